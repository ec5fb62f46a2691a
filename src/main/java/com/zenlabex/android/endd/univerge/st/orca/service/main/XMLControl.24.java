/*
 * Reads two sections of a terminal settings import from an XmlPullParser into a ConfigData: the
 * audio settings section and the timer section. Each reader is entered with the parser on the
 * section's opening tag and walks the events one level deeper. For each known child element it
 * parses the val attribute into a ConfigData field, range-checks it, records the editable
 * attribute through setConfigEditableMap, and logs the value if it changed. A change also raises
 * the relogin or reinitialize flag in ImportConfigureFileErrorInfo, and a few elements mark a
 * TerminalInportChk flag as seen. The first out-of-range value stops the walk with false and names
 * the element in outErrInfo.element.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;
import android.os.Parcelable;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import org.xmlpull.v1.XmlPullParser;

/**
 * Both readers write the xmlEventType field on every step, so two parses running on one instance
 * at the same time would overwrite each other's event type.
 */
public class XMLControl implements Parcelable, Cloneable {

    /**
     * Messages from both readers go out under the "MainController" logger name, including every
     * before/after value change and every parser exception.
     */
    iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
    /**
     * Holds the type of the last event the parser returned, and both loops test this field rather
     * than asking the parser again. It starts as START_DOCUMENT, and after a reader returns it
     * holds the event that stopped that reader's loop.
     */
    private int xmlEventType = XmlPullParser.START_DOCUMENT;

    /**
     * A caller-owned record of which required elements an import has supplied, passed into the
     * readers as outChk and only ever set to true by them. Of its nine flags,
     * readTerminalSysAudioSetting sets G, H and I, and readTerminalSysTimer sets none, so a flag
     * still false afterwards means its element was absent or never reached.
     */
    private class TerminalInportChk {
        boolean inportCheckA = false;
        boolean inportCheckB = false;
        boolean inportCheckC = false;
        boolean inportCheckD = false;
        boolean inportCheckE = false;
        boolean inportCheckF = false;
        /**
         * Set by the AudioMode branch, but only after its value has passed the 1 to 3 range check,
         * because a failing check returns first.
         */
        boolean inportCheckG = false;
        /**
         * Set by the AudioSource branch once its value lies within 1 to 8, whether or not the
         * value changed.
         */
        boolean inportCheckH = false;
        /**
         * Set by the ToneAudioStream branch once its value lies within 1 to 2, whether or not the
         * value changed.
         */
        boolean inportCheckI = false;
    }

    /**
     * Walks the children of the audio settings element and applies each recognised one to
     * outConfig. It returns true when the walk leaves the child level. It returns false on a
     * parser exception, or on the first value out of range; in the range case outErrInfo.element
     * names the offending tag. Elements that came before a failure stay applied to outConfig,
     * along with their editable entries and change flags, so a false result does not roll anything
     * back.
     */
    private boolean readTerminalSysAudioSetting(XmlPullParser xmlPullParser, ConfigData outConfig, TerminalInportChk outChk, ImportConfigureFileErrorInfo outErrInfo) {
        // Children are expected one level below the depth at entry. Worked example: entered on the
        // section's opening tag at depth 2, thisDepth is 3, so child start and end tags (both
        // depth 3) keep the loop going. The section's closing tag reports depth 2 and ends the
        // loop.
        int thisDepth = (xmlPullParser.getDepth() + 1);
        try {
            // This step moves the parser off the section's own opening tag; without it the loop
            // test would see the entry depth and stop at once. If it throws, the method returns
            // false without setting outErrInfo.element.
            xmlEventType = xmlPullParser.next();
        } catch (Exception e) {
            logger.e("error", e);
            return false;
        }
        // The loop stops at the first event whose depth differs from thisDepth. This covers the
        // section's closing tag, but also any grandchild element, which sits one level deeper.
        while (xmlPullParser.getDepth() == thisDepth) {
            // Only start tags are acted on. End tags and other events fall through to the next()
            // call at the bottom of the loop.
            if (xmlEventType == XmlPullParser.START_TAG) {
                String name = xmlPullParser.getName();
                // The switch has no default branch, so an element name not listed here is skipped
                // without error. If the same element appears twice, the later value overwrites the
                // earlier one, and the change check compares it against the earlier value.
                switch (name) {
                    case "AudioMode":
                        // The previous value is kept before the field is overwritten, so that a
                        // change can be detected and logged after validation. Every integer branch
                        // below follows this same save, parse, check, record, compare pattern.
                        int modeU_old = outConfig.modeU;
                        // getStringToInteger receives both the current field value and the val
                        // attribute text. Its result is stored straight into outConfig before any
                        // range check.
                        outConfig.modeU = getStringToInteger(outConfig.modeU, xmlPullParser.getAttributeValue(null, "val"));
                        // Because the field is assigned before this test, a false return leaves
                        // the out-of-range value in outConfig.modeU. Worked example: val "4"
                        // stores 4, fails 3 < 4, sets element to "AudioMode" and returns false.
                        if ((1 > outConfig.modeU) || (3 < outConfig.modeU)) {
                            outErrInfo.element = "AudioMode";
                            return false;
                        } else {
                            // The editable attribute is recorded only for values that passed the
                            // range check, and it is keyed by the DBItemMap ID name of the
                            // setting.
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAudioMode.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            // Worked example: a previous modeU of 1 and val "2" gives 2, which is
                            // within 1 to 3. The log line reads "1->2" and relogin becomes 1. An
                            // unchanged value logs nothing and leaves the flags alone.
                            if (modeU_old != outConfig.modeU) {
                                logger.i("Terminal SysAudioSetting AudioMode " + modeU_old + "->" + outConfig.modeU);
                                // The readers only ever set relogin to 1 and never clear it, so
                                // one changed setting anywhere in the import is enough to leave it
                                // raised.
                                outErrInfo.relogin = 1;
                            }
                        }
                        outChk.inportCheckG = true;
                        break;
                    case "AcousticEchoCanceler":
                        int flagA0_old = outConfig.flagA0;
                        outConfig.flagA0 = getStringToInteger(outConfig.flagA0, xmlPullParser.getAttributeValue(null, "val"));
                        // Two-state setting: only 0 and 1 pass, so val "2" or "-1" is reported as
                        // AcousticEchoCanceler.
                        if ((0 > outConfig.flagA0) || (1 < outConfig.flagA0)) {
                            outErrInfo.element = "AcousticEchoCanceler";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAcousticEchoCanceler.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (flagA0_old != outConfig.flagA0) {
                                logger.i("Terminal SysAudioSetting AcousticEchoCanceler " + flagA0_old + "->" + outConfig.flagA0);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "JitterBufferLowerSafe":
                        int countM_old = outConfig.countM;
                        outConfig.countM = getStringToInteger(outConfig.countM, xmlPullParser.getAttributeValue(null, "val"));
                        // Accepts 0 to 200 inclusive. For example, 200 passes and 201 fails.
                        if ((0 > outConfig.countM) || (200 < outConfig.countM)) {
                            outErrInfo.element = "JitterBufferLowerSafe";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysJitterBufferLowerSafe.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (countM_old != outConfig.countM) {
                                logger.i("Terminal SysAudioSetting JitterBufferLowerSafe " + countM_old + "->" + outConfig.countM);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "ComfortNoisePlayGain":
                        // The previous gain is held as a boxed Float and unboxed for the
                        // comparison below. The float branches differ from the integer ones only
                        // in parsing and in how the range is tested.
                        Float comfortNoisePlayGain_old = outConfig.comfortNoisePlayGain;
                        // getStringToFloat receives the current value, the attribute text and the
                        // constant 3. The result replaces comfortNoisePlayGain before the range
                        // test.
                        outConfig.comfortNoisePlayGain = getStringToFloat(outConfig.comfortNoisePlayGain, xmlPullParser.getAttributeValue(null, "val"), 3);
                        // The test is written as the negation of "inside 0 to 1", so the bounds
                        // are inclusive. Worked example: 0.5 passes and 1.2 fails. A NaN result
                        // would also fail, because both comparisons with NaN are false.
                        if (!((0 <= outConfig.comfortNoisePlayGain) && (outConfig.comfortNoisePlayGain <= 1))) {
                            outErrInfo.element = "ComfortNoisePlayGain";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysComfortNoisePlayGain.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            // floatValue() turns the comparison into a numeric one, so an equal
                            // value held in a different Float object does not count as a change.
                            if (comfortNoisePlayGain_old.floatValue() != outConfig.comfortNoisePlayGain) {
                                logger.i("Terminal SysAudioSetting ComfortNoisePlayGain " + comfortNoisePlayGain_old + "->" + outConfig.comfortNoisePlayGain);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "CopyLastDataSize":
                        int countS_old = outConfig.countS;
                        outConfig.countS = getStringToInteger(outConfig.countS, xmlPullParser.getAttributeValue(null, "val"));
                        // Accepts 0 to 100. Any change raises relogin like most audio settings.
                        if ((0 > outConfig.countS) || (100 < outConfig.countS)) {
                            outErrInfo.element = "CopyLastDataSize";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysCopyLastDataSize.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (countS_old != outConfig.countS) {
                                logger.i("Terminal SysAudioSetting CopyLastDataSize " + countS_old + "->" + outConfig.countS);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "AudioTrackLowLatencyModeStereo":
                        int optionZ_old = outConfig.optionZ;
                        outConfig.optionZ = getStringToInteger(outConfig.optionZ, xmlPullParser.getAttributeValue(null, "val"));
                        // Two-state flag, 0 or 1. It is checked separately from the non-stereo
                        // AudioTrackLowLatencyMode element further down.
                        if ((0 > outConfig.optionZ) || (1 < outConfig.optionZ)) {
                            outErrInfo.element = "AudioTrackLowLatencyModeStereo";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAudioTrackLowLatencyModeStereo.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (optionZ_old != outConfig.optionZ) {
                                logger.i("Terminal SysAudioSetting AudioTrackLowLatencyModeStereo " + optionZ_old + "->" + outConfig.optionZ);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "RtpReceiveQueueSize":
                        int sizeV_old = outConfig.sizeV;
                        outConfig.sizeV = getStringToInteger(outConfig.sizeV, xmlPullParser.getAttributeValue(null, "val"));
                        // The lower bound here is 20, not 0. For example, val "10" is rejected and
                        // val "20" is accepted.
                        if ((20 > outConfig.sizeV) || (100 < outConfig.sizeV)) {
                            outErrInfo.element = "RtpReceiveQueueSize";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysRtpReceiveQueueSize.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (sizeV_old != outConfig.sizeV) {
                                logger.i("Terminal SysAudioSetting RtpReceiveQueueSize " + sizeV_old + "->" + outConfig.sizeV);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "JitterBufferControllerType":
                        int indexN_old = outConfig.indexN;
                        outConfig.indexN = getStringToInteger(outConfig.indexN, xmlPullParser.getAttributeValue(null, "val"));
                        // Only 1 or 2 pass. A value of 0 fails even though many neighbouring flags
                        // accept it.
                        if ((1 > outConfig.indexN) || (2 < outConfig.indexN)) {
                            outErrInfo.element = "JitterBufferControllerType";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysJitterBufferControllerType.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (indexN_old != outConfig.indexN) {
                                logger.i("Terminal SysAudioSetting JitterBufferControllerType " + indexN_old + "->" + outConfig.indexN);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "NoiseSuppressor":
                        int flagB0_old = outConfig.flagB0;
                        outConfig.flagB0 = getStringToInteger(outConfig.flagB0, xmlPullParser.getAttributeValue(null, "val"));
                        if ((0 > outConfig.flagB0) || (1 < outConfig.flagB0)) {
                            outErrInfo.element = "NoiseSuppressor";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysNoiseSuppressor.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (flagB0_old != outConfig.flagB0) {
                                logger.i("Terminal SysAudioSetting NoiseSuppressor " + flagB0_old + "->" + outConfig.flagB0);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "JitterBufferUpperSafe":
                        int lengthL_old = outConfig.lengthL;
                        outConfig.lengthL = getStringToInteger(outConfig.lengthL, xmlPullParser.getAttributeValue(null, "val"));
                        // Accepts 40 to 2000. Its lower bound differs from JitterBufferLowerSafe's
                        // range of 0 to 200.
                        if ((40 > outConfig.lengthL) || (2000 < outConfig.lengthL)) {
                            outErrInfo.element = "JitterBufferUpperSafe";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysJitterBufferUpperSafe.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (lengthL_old != outConfig.lengthL) {
                                logger.i("Terminal SysAudioSetting JitterBufferUpperSafe " + lengthL_old + "->" + outConfig.lengthL);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "AudioTrackWatchInterval":
                        int countC_old = outConfig.countC;
                        outConfig.countC = getStringToInteger(outConfig.countC, xmlPullParser.getAttributeValue(null, "val"));
                        // Only 1 or 2 pass.
                        if ((1 > outConfig.countC) || (2 < outConfig.countC)) {
                            outErrInfo.element = "AudioTrackWatchInterval";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAudioTrackWatchInterval.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (countC_old != outConfig.countC) {
                                logger.i("Terminal SysAudioSetting AudioTrackWatchInterval " + countC_old + "->" + outConfig.countC);
                                // A change here raises reinitialize instead of relogin. The same
                                // holds for AudioTrackBufferSize, AudioThreadPriority,
                                // AudioRescueProcessD and AudioSocketThreadPriority.
                                outErrInfo.reinitialize = 1;
                            }
                        }
                        break;
                    case "EHSType":
                        int flagD_old = outConfig.flagD;
                        outConfig.flagD = getStringToInteger(outConfig.flagD, xmlPullParser.getAttributeValue(null, "val"));
                        if ((0 > outConfig.flagD) || (1 < outConfig.flagD)) {
                            outErrInfo.element = "EHSType";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAudioEHSType.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            // A change is logged but raises neither relogin nor reinitialize. The
                            // same holds for RtpPacketLossDetectionThreshold, Bluetooth, UseHook,
                            // ToneAudioStream and AudioRescueProcessF.
                            if (flagD_old != outConfig.flagD) {
                                logger.i("Terminal SysAudioSetting EHSType " + flagD_old + "->" + outConfig.flagD);
                            }
                        }
                        break;
                    case "CopyLastDataPlayMax":
                        int lengthT_old = outConfig.lengthT;
                        outConfig.lengthT = getStringToInteger(outConfig.lengthT, xmlPullParser.getAttributeValue(null, "val"));
                        if ((0 > outConfig.lengthT) || (100 < outConfig.lengthT)) {
                            outErrInfo.element = "CopyLastDataPlayMax";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysCopyLastDataPlayMax.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (lengthT_old != outConfig.lengthT) {
                                logger.i("Terminal SysAudioSetting CopyLastDataPlayMax " + lengthT_old + "->" + outConfig.lengthT);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "DecLPFType":
                        int indexX_old = outConfig.indexX;
                        outConfig.indexX = getStringToInteger(outConfig.indexX, xmlPullParser.getAttributeValue(null, "val"));
                        if ((1 > outConfig.indexX) || (2 < outConfig.indexX)) {
                            outErrInfo.element = "DecLPFType";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAudioDecLPFType.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (indexX_old != outConfig.indexX) {
                                logger.i("Terminal SysAudioSetting DecLPFType " + indexX_old + "->" + outConfig.indexX);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "RtpPacketLossDetectionThreshold":
                        int thresholdF_old = outConfig.thresholdF;
                        outConfig.thresholdF = getStringToInteger(outConfig.thresholdF, xmlPullParser.getAttributeValue(null, "val"));
                        // Accepts 1 to 100, so val "0" is rejected.
                        if ((1 > outConfig.thresholdF) || (100 < outConfig.thresholdF)) {
                            outErrInfo.element = "RtpPacketLossDetectionThreshold";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAudioRtpPacketLossDetectionThreshold.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (thresholdF_old != outConfig.thresholdF) {
                                logger.i("Terminal SysAudioSetting RtpPacketLossDetectionThreshold " + thresholdF_old + "->" + outConfig.thresholdF);
                            }
                        }
                        break;
                    case "AudioTrackLowLatencyMode":
                        int optionY_old = outConfig.optionY;
                        outConfig.optionY = getStringToInteger(outConfig.optionY, xmlPullParser.getAttributeValue(null, "val"));
                        if ((0 > outConfig.optionY) || (1 < outConfig.optionY)) {
                            outErrInfo.element = "AudioTrackLowLatencyMode";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAudioTrackLowLatencyMode.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (optionY_old != outConfig.optionY) {
                                logger.i("Terminal SysAudioSetting AudioTrackLowLatencyMode " + optionY_old + "->" + outConfig.optionY);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "JitterBufferCopyGain":
                        Float gainO_old = outConfig.gainO;
                        outConfig.gainO = getStringToFloat(outConfig.gainO, xmlPullParser.getAttributeValue(null, "val"), 3);
                        // Same inclusive 0 to 1 test as the other gains. For example, -0.1 is
                        // rejected.
                        if (!((0 <= outConfig.gainO) && (outConfig.gainO <= 1))) {
                            outErrInfo.element = "JitterBufferCopyGain";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysJitterBufferCopyGain.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (gainO_old.floatValue() != outConfig.gainO) {
                                logger.i("Terminal SysAudioSetting JitterBufferCopyGain " + gainO_old + "->" + outConfig.gainO);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "Bluetooth":
                        int optionX_old = outConfig.optionX;
                        outConfig.optionX = getStringToInteger(outConfig.optionX, xmlPullParser.getAttributeValue(null, "val"));
                        // Accepts only 0 or 1. A change is logged without raising any flag.
                        if ((0 > outConfig.optionX) || (1 < outConfig.optionX)) {
                            outErrInfo.element = "Bluetooth";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysBluetooth.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (optionX_old != outConfig.optionX) {
                                logger.i("Terminal SysAudioSetting Bluetooth " + optionX_old + "->" + outConfig.optionX);
                            }
                        }
                        break;
                    case "EncLPFType":
                        int indexW_old = outConfig.indexW;
                        outConfig.indexW = getStringToInteger(outConfig.indexW, xmlPullParser.getAttributeValue(null, "val"));
                        if ((1 > outConfig.indexW) || (2 < outConfig.indexW)) {
                            outErrInfo.element = "EncLPFType";
                            return false;
                        } else {
                            // The editable attribute for EncLPFType is recorded under the key
                            // _SysAudioEndLPFType, as written.
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAudioEndLPFType.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (indexW_old != outConfig.indexW) {
                                logger.i("Terminal SysAudioSetting EncLPFType " + indexW_old + "->" + outConfig.indexW);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "DecHPFType":
                        int flagZ_old = outConfig.flagZ;
                        outConfig.flagZ = getStringToInteger(outConfig.flagZ, xmlPullParser.getAttributeValue(null, "val"));
                        if ((0 > outConfig.flagZ) || (1 < outConfig.flagZ)) {
                            outErrInfo.element = "DecHPFType";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAudioDecHPFType.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (flagZ_old != outConfig.flagZ) {
                                logger.i("Terminal SysAudioSetting DecHPFType " + flagZ_old + "->" + outConfig.flagZ);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "AutomaticGainControl":
                        int flagC0_old = outConfig.flagC0;
                        outConfig.flagC0 = getStringToInteger(outConfig.flagC0, xmlPullParser.getAttributeValue(null, "val"));
                        if ((0 > outConfig.flagC0) || (1 < outConfig.flagC0)) {
                            outErrInfo.element = "AutomaticGainControl";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAutomaticGainControl.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (flagC0_old != outConfig.flagC0) {
                                logger.i("Terminal SysAudioSetting AutomaticGainControl " + flagC0_old + "->" + outConfig.flagC0);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "JitterBufferLowerLimit":
                        int limitK_old = outConfig.limitK;
                        outConfig.limitK = getStringToInteger(outConfig.limitK, xmlPullParser.getAttributeValue(null, "val"));
                        // Shares the 0 to 200 range of JitterBufferLowerSafe, but each bound is
                        // validated on its own. No check relates this limit to the upper limit.
                        if ((0 > outConfig.limitK) || (200 < outConfig.limitK)) {
                            outErrInfo.element = "JitterBufferLowerLimit";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysJitterBufferLowerLimit.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (limitK_old != outConfig.limitK) {
                                logger.i("Terminal SysAudioSetting JitterBufferLowerLimit " + limitK_old + "->" + outConfig.limitK);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "AudioTrackBufferSize":
                        int sizeB_old = outConfig.sizeB;
                        outConfig.sizeB = getStringToInteger(outConfig.sizeB, xmlPullParser.getAttributeValue(null, "val"));
                        // Accepts 200 to 400. A change raises reinitialize.
                        if ((200 > outConfig.sizeB) || (400 < outConfig.sizeB)) {
                            outErrInfo.element = "AudioTrackBufferSize";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAudioTrackBufferSize.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (sizeB_old != outConfig.sizeB) {
                                logger.i("Terminal SysAudioSetting AudioTrackBufferSize " + sizeB_old + "->" + outConfig.sizeB);
                                outErrInfo.reinitialize = 1;
                            }
                        }
                        break;
                    case "EncHPFType":
                        int flagY_old = outConfig.flagY;
                        outConfig.flagY = getStringToInteger(outConfig.flagY, xmlPullParser.getAttributeValue(null, "val"));
                        if ((0 > outConfig.flagY) || (1 < outConfig.flagY)) {
                            outErrInfo.element = "EncHPFType";
                            return false;
                        } else {
                            // The editable attribute for EncHPFType is recorded under the key
                            // _SysAudioEndHPFType, as written.
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAudioEndHPFType.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (flagY_old != outConfig.flagY) {
                                logger.i("Terminal SysAudioSetting EncHPFType " + flagY_old + "->" + outConfig.flagY);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "JitterBufferSizeMax":
                        int delayI_old = outConfig.delayI;
                        outConfig.delayI = getStringToInteger(outConfig.delayI, xmlPullParser.getAttributeValue(null, "val"));
                        // Accepts 300 to 2000, which is the same range as JitterBufferUpperLimit
                        // below.
                        if ((300 > outConfig.delayI) || (2000 < outConfig.delayI)) {
                            outErrInfo.element = "JitterBufferSizeMax";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysJitterBufferSizeMax.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (delayI_old != outConfig.delayI) {
                                logger.i("Terminal SysAudioSetting JitterBufferSizeMax " + delayI_old + "->" + outConfig.delayI);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "SortBufferThreshold":
                        int modeP_old = outConfig.modeP;
                        outConfig.modeP = getStringToInteger(outConfig.modeP, xmlPullParser.getAttributeValue(null, "val"));
                        // Accepts 2 to 10, so both 0 and 1 are rejected.
                        if ((2 > outConfig.modeP) || (10 < outConfig.modeP)) {
                            outErrInfo.element = "SortBufferThreshold";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysSortBufferThreshold.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (modeP_old != outConfig.modeP) {
                                logger.i("Terminal SysAudioSetting SortBufferThreshold " + modeP_old + "->" + outConfig.modeP);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "ComfortNoiseSize":
                        int stateQ_old = outConfig.stateQ;
                        outConfig.stateQ = getStringToInteger(outConfig.stateQ, xmlPullParser.getAttributeValue(null, "val"));
                        // Accepts 0 to 100 inclusive.
                        if ((0 > outConfig.stateQ) || (100 < outConfig.stateQ)) {
                            outErrInfo.element = "ComfortNoiseSize";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysComfortNoiseSize.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (stateQ_old != outConfig.stateQ) {
                                logger.i("Terminal SysAudioSetting ComfortNoiseSize " + stateQ_old + "->" + outConfig.stateQ);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "CopyLastDataPlayGain":
                        Float gainU_old = outConfig.gainU;
                        outConfig.gainU = getStringToFloat(outConfig.gainU, xmlPullParser.getAttributeValue(null, "val"), 3);
                        // Inclusive 0 to 1 test. For example, exactly 1.0 passes.
                        if (!((0 <= outConfig.gainU) && (outConfig.gainU <= 1))) {
                            outErrInfo.element = "CopyLastDataPlayGain";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysCopyLastDataPlayGain.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (gainU_old.floatValue() != outConfig.gainU) {
                                logger.i("Terminal SysAudioSetting CopyLastDataPlayGain " + gainU_old + "->" + outConfig.gainU);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "JitterBufferUpperLimit":
                        int limitJ_old = outConfig.limitJ;
                        outConfig.limitJ = getStringToInteger(outConfig.limitJ, xmlPullParser.getAttributeValue(null, "val"));
                        // Accepts 300 to 2000. No check compares it with JitterBufferSizeMax.
                        if ((300 > outConfig.limitJ) || (2000 < outConfig.limitJ)) {
                            outErrInfo.element = "JitterBufferUpperLimit";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysJitterBufferUpperLimit.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (limitJ_old != outConfig.limitJ) {
                                logger.i("Terminal SysAudioSetting JitterBufferUpperLimit " + limitJ_old + "->" + outConfig.limitJ);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "UseHook":
                        int stateE_old = outConfig.stateE;
                        outConfig.stateE = getStringToInteger(outConfig.stateE, xmlPullParser.getAttributeValue(null, "val"));
                        // Two-state flag. A change is logged but raises no flag.
                        if ((0 > outConfig.stateE) || (1 < outConfig.stateE)) {
                            outErrInfo.element = "UseHook";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAudioUseHook.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (stateE_old != outConfig.stateE) {
                                logger.i("Terminal SysAudioSetting UseHook " + stateE_old + "->" + outConfig.stateE);
                            }
                        }
                        break;
                    case "ToneAudioStream":
                        int optionW_old = outConfig.optionW;
                        outConfig.optionW = getStringToInteger(outConfig.optionW, xmlPullParser.getAttributeValue(null, "val"));
                        // Accepts 1 or 2. Passing also marks inportCheckI, even when the value is
                        // unchanged.
                        if ((1 > outConfig.optionW) || (2 < outConfig.optionW)) {
                            outErrInfo.element = "ToneAudioStream";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysToneAudioStream.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (optionW_old != outConfig.optionW) {
                                logger.i("Terminal SysAudioSetting ToneAudioStream " + optionW_old + "->" + outConfig.optionW);
                            }
                        }
                        outChk.inportCheckI = true;
                        break;
                    case "AudioTrackBufferOptimization":
                        int levelA_old = outConfig.levelA;
                        outConfig.levelA = getStringToInteger(outConfig.levelA, xmlPullParser.getAttributeValue(null, "val"));
                        // Accepts 0 or 1. A change raises relogin.
                        if ((0 > outConfig.levelA) || (1 < outConfig.levelA)) {
                            outErrInfo.element = "AudioTrackBufferOptimization";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAudioTrackBufferOptimization.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (levelA_old != outConfig.levelA) {
                                logger.i("Terminal SysAudioSetting AudioTrackBufferOptimization " + levelA_old + "->" + outConfig.levelA);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "AudioThreadPriority":
                        int offsetG_old = outConfig.offsetG;
                        outConfig.offsetG = getStringToInteger(outConfig.offsetG, xmlPullParser.getAttributeValue(null, "val"));
                        // Signed range of -19 to 19. For example, -20 and 20 are rejected and 0
                        // passes. A change raises reinitialize.
                        if ((-19 > outConfig.offsetG) || (19 < outConfig.offsetG)) {
                            outErrInfo.element = "AudioThreadPriority";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAudioThreadPriority.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (offsetG_old != outConfig.offsetG) {
                                logger.i("Terminal SysAudioSetting AudioThreadPriority " + offsetG_old + "->" + outConfig.offsetG);
                                outErrInfo.reinitialize = 1;
                            }
                        }
                        break;
                    case "AudioRescueProcessA":
                        int flagD0_old = outConfig.flagD0;
                        outConfig.flagD0 = getStringToInteger(outConfig.flagD0, xmlPullParser.getAttributeValue(null, "val"));
                        // Accepts 0 to 3.
                        if ((0 > outConfig.flagD0) || (3 < outConfig.flagD0)) {
                            outErrInfo.element = "AudioRescueProcessA";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAudioRescueProcessA.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (flagD0_old != outConfig.flagD0) {
                                logger.i("Terminal SysAudioSetting AudioRescueProcessA " + flagD0_old + "->" + outConfig.flagD0);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "AudioRescueProcessB":
                        int enabledE0_old = outConfig.enabledE0;
                        outConfig.enabledE0 = getStringToInteger(outConfig.enabledE0, xmlPullParser.getAttributeValue(null, "val"));
                        // Accepts 0 or 1.
                        if ((0 > outConfig.enabledE0) || (1 < outConfig.enabledE0)) {
                            outErrInfo.element = "AudioRescueProcessB";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAudioRescueProcessB.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (enabledE0_old != outConfig.enabledE0) {
                                logger.i("Terminal SysAudioSetting AudioRescueProcessB " + enabledE0_old + "->" + outConfig.enabledE0);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "AudioRescueProcessC":
                        int flagF0_old = outConfig.flagF0;
                        outConfig.flagF0 = getStringToInteger(outConfig.flagF0, xmlPullParser.getAttributeValue(null, "val"));
                        // Accepts 0 to 800.
                        if ((0 > outConfig.flagF0) || (800 < outConfig.flagF0)) {
                            outErrInfo.element = "AudioRescueProcessC";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAudioRescueProcessC.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (flagF0_old != outConfig.flagF0) {
                                logger.i("Terminal SysAudioSetting AudioRescueProcessC " + flagF0_old + "->" + outConfig.flagF0);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "AudioRescueProcessD":
                        int valueG0_old = outConfig.valueG0;
                        outConfig.valueG0 = getStringToInteger(outConfig.valueG0, xmlPullParser.getAttributeValue(null, "val"));
                        // Same 0 to 800 range as process C. A change raises reinitialize rather
                        // than relogin.
                        if ((0 > outConfig.valueG0) || (800 < outConfig.valueG0)) {
                            outErrInfo.element = "AudioRescueProcessD";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAudioRescueProcessD.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (valueG0_old != outConfig.valueG0) {
                                logger.i("Terminal SysAudioSetting AudioRescueProcessD " + valueG0_old + "->" + outConfig.valueG0);
                                outErrInfo.reinitialize = 1;
                            }
                        }
                        break;
                    case "AudioRescueProcessE":
                        int valueH0_old = outConfig.valueH0;
                        outConfig.valueH0 = getStringToInteger(outConfig.valueH0, xmlPullParser.getAttributeValue(null, "val"));
                        // Accepts 0 to 20.
                        if ((0 > outConfig.valueH0) || (20 < outConfig.valueH0)) {
                            outErrInfo.element = "AudioRescueProcessE";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAudioRescueProcessE.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (valueH0_old != outConfig.valueH0) {
                                logger.i("Terminal SysAudioSetting AudioRescueProcessE " + valueH0_old + "->" + outConfig.valueH0);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "AudioRescueProcessF":
                        int flagI0_old = outConfig.flagI0;
                        outConfig.flagI0 = getStringToInteger(outConfig.flagI0, xmlPullParser.getAttributeValue(null, "val"));
                        // Accepts 0 or 1. A change is logged without raising any flag.
                        if ((0 > outConfig.flagI0) || (1 < outConfig.flagI0)) {
                            outErrInfo.element = "AudioRescueProcessF";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAudioRescueProcessF.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (flagI0_old != outConfig.flagI0) {
                                logger.i("Terminal SysAudioSetting AudioRescueProcessF " + flagI0_old + "->" + outConfig.flagI0);
                            }
                        }
                        break;
                    case "AudioRescueProcessG":
                        int flagJ0_old = outConfig.flagJ0;
                        outConfig.flagJ0 = getStringToInteger(outConfig.flagJ0, xmlPullParser.getAttributeValue(null, "val"));
                        // Accepts 0 to 50.
                        if ((0 > outConfig.flagJ0) || (50 < outConfig.flagJ0)) {
                            outErrInfo.element = "AudioRescueProcessG";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAudioRescueProcessG.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (flagJ0_old != outConfig.flagJ0) {
                                logger.i("Terminal SysAudioSetting AudioRescueProcessG " + flagJ0_old + "->" + outConfig.flagJ0);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "AudioRescueProcessH":
                        int flagK0_old = outConfig.flagK0;
                        outConfig.flagK0 = getStringToInteger(outConfig.flagK0, xmlPullParser.getAttributeValue(null, "val"));
                        if ((0 > outConfig.flagK0) || (1 < outConfig.flagK0)) {
                            outErrInfo.element = "AudioRescueProcessH";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAudioRescueProcessH.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (flagK0_old != outConfig.flagK0) {
                                logger.i("Terminal SysAudioSetting AudioRescueProcessH " + flagK0_old + "->" + outConfig.flagK0);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "AudioRescueProcessI":
                        int flagL0_old = outConfig.flagL0;
                        outConfig.flagL0 = getStringToInteger(outConfig.flagL0, xmlPullParser.getAttributeValue(null, "val"));
                        // Accepts 0 to 20.
                        if ((0 > outConfig.flagL0) || (20 < outConfig.flagL0)) {
                            outErrInfo.element = "AudioRescueProcessI";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAudioRescueProcessI.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (flagL0_old != outConfig.flagL0) {
                                logger.i("Terminal SysAudioSetting AudioRescueProcessI " + flagL0_old + "->" + outConfig.flagL0);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "AudioRescueProcessJ":
                        int flagM0_old = outConfig.flagM0;
                        outConfig.flagM0 = getStringToInteger(outConfig.flagM0, xmlPullParser.getAttributeValue(null, "val"));
                        if ((0 > outConfig.flagM0) || (1 < outConfig.flagM0)) {
                            outErrInfo.element = "AudioRescueProcessJ";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAudioRescueProcessJ.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (flagM0_old != outConfig.flagM0) {
                                logger.i("Terminal SysAudioSetting AudioRescueProcessJ " + flagM0_old + "->" + outConfig.flagM0);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "AudioSocketThreadPriority":
                        int codeH_old = outConfig.codeH;
                        outConfig.codeH = getStringToInteger(outConfig.codeH, xmlPullParser.getAttributeValue(null, "val"));
                        // Same signed -19 to 19 range as AudioThreadPriority. A change raises
                        // reinitialize.
                        if ((-19 > outConfig.codeH) || (19 < outConfig.codeH)) {
                            outErrInfo.element = "AudioSocketThreadPriority";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAudioSocketThreadPriority.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (codeH_old != outConfig.codeH) {
                                logger.i("Terminal SysAudioSetting AudioSocketThreadPriority " + codeH_old + "->" + outConfig.codeH);
                                outErrInfo.reinitialize = 1;
                            }
                        }
                        break;
                    case "AudioSource":
                        int maxRetry_old = outConfig.maxRetry;
                        outConfig.maxRetry = getStringToInteger(outConfig.maxRetry, xmlPullParser.getAttributeValue(null, "val"));
                        // The AudioSource element is stored in the maxRetry field and must lie
                        // within 1 to 8. Passing also marks inportCheckH.
                        if ((1 > outConfig.maxRetry) || (8 < outConfig.maxRetry)) {
                            outErrInfo.element = "AudioSource";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAudioSource.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (maxRetry_old != outConfig.maxRetry) {
                                logger.i("Terminal SysAudioSetting AudioSource " + maxRetry_old + "->" + outConfig.maxRetry);
                                outErrInfo.relogin = 1;
                            }
                        }
                        outChk.inportCheckH = true;
                        break;
                }
            }
            // Each pass of the loop advances exactly one event here, after any handling. A parser
            // exception ends the walk with false and leaves outErrInfo.element unset by this
            // method.
            try {
                xmlEventType = xmlPullParser.next();
            } catch (Exception e) {
                logger.e("error", e);
                return false;
            }
        }
        // Returns with the parser on the event that ended the loop, normally the section's closing
        // tag, and with xmlEventType holding that event's type.
        return true;
    }

    /**
     * Walks the children of the timer element in the same way as the audio reader. It recognises
     * two elements, returns false on a parser exception or on the first out-of-range value, and
     * never touches outChk.
     */
    private boolean readTerminalSysTimer(XmlPullParser xmlPullParser, ConfigData outConfig, TerminalInportChk outChk, ImportConfigureFileErrorInfo outErrInfo) {
        // Worked example: entered on the timer section's opening tag at depth 2, the children are
        // read at depth 3 until the closing tag brings the depth back to 2.
        int thisDepth = (xmlPullParser.getDepth() + 1);
        try {
            // Moves off the section's opening tag so that the loop starts on its first child
            // event.
            xmlEventType = xmlPullParser.next();
        } catch (Exception e) {
            logger.e("error", e);
            return false;
        }
        // The loop ends on any event not at the child level. A nested element inside a timer child
        // would therefore also end it.
        while (xmlPullParser.getDepth() == thisDepth) {
            if (xmlEventType == XmlPullParser.START_TAG) {
                String name = xmlPullParser.getName();
                // Plain if-tests are used instead of a switch. Because the two names differ, at
                // most one branch runs for each tag, and any other name is ignored.
                if (name.equals("WaitMakeCallResponseTimer")) {
                    int registerTimeout_old = outConfig.registerTimeout;
                    outConfig.registerTimeout = getStringToInteger(outConfig.registerTimeout, xmlPullParser.getAttributeValue(null, "val"));
                    // The WaitMakeCallResponseTimer element is stored in registerTimeout and must
                    // lie within 180 to 3600. For example, 120 is rejected, leaving 120 in the
                    // field and the element name in outErrInfo.
                    if ((180 > outConfig.registerTimeout) || (3600 < outConfig.registerTimeout)) {
                        outErrInfo.element = "WaitMakeCallResponseTimer";
                        return false;
                    } else {
                        setConfigEditableMap(outConfig, DBItemMap.ID._WaitMakeCallResponseTimer.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                        if (registerTimeout_old != outConfig.registerTimeout) {
                            logger.i("Terminal SysTimer WaitMakeCallResponseTimer " + registerTimeout_old + "->" + outConfig.registerTimeout);
                            outErrInfo.relogin = 1;
                        }
                    }
                }
                // This test also runs after the first branch has handled a tag, but it cannot
                // match the same name.
                if (name.equals("WakelockWhenReceiving")) {
                    int requestTimeout_old = outConfig.requestTimeout;
                    outConfig.requestTimeout = getStringToInteger(outConfig.requestTimeout, xmlPullParser.getAttributeValue(null, "val"));
                    // The WakelockWhenReceiving element is stored in requestTimeout and must lie
                    // within 1000 to 10000. For example, 999 is rejected and 1000 passes.
                    if ((1000 > outConfig.requestTimeout) || (10000 < outConfig.requestTimeout)) {
                        outErrInfo.element = "WakelockWhenReceiving";
                        return false;
                    } else {
                        setConfigEditableMap(outConfig, DBItemMap.ID._WakelockWhenReceiving.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                        if (requestTimeout_old != outConfig.requestTimeout) {
                            logger.i("Terminal SysTimer WakelockWhenReceiving " + requestTimeout_old + "->" + outConfig.requestTimeout);
                            // A changed timer value raises relogin in the same way as most audio
                            // settings.
                            outErrInfo.relogin = 1;
                        }
                    }
                }
            }
            // Advances one event per loop pass. A parser exception ends the walk with false.
            try {
                xmlEventType = xmlPullParser.next();
            } catch (Exception e) {
                logger.e("error", e);
                return false;
            }
        }
        // Leaves the parser on the event that ended the loop, for the caller to continue from.
        return true;
    }

}
