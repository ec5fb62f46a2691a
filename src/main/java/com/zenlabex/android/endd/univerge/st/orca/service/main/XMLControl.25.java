/*
 * Reads the volume and gain settings under a SysVolumeCollection element of an imported XML
 * configuration into a ConfigData object. A pull parser that sits on the collection's start tag is
 * stepped through the collection's direct children. For each recognised child tag, the spk/mic or
 * val attributes are turned into floats, range-checked and written into configData.systemVolumes,
 * and the editable attribute is recorded against the matching DBItemMap IDs. A failed check stops
 * the walk with false and names the element in ImportConfigureFileErrorInfo. Any accepted value
 * that differs from the one it replaced sets the error info's relogin to 1, and a
 * TerminalInportChk records which speaker and microphone pairs were accepted.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;
import android.os.Parcelable;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import org.xmlpull.v1.XmlPullParser;

/**
 * The xmlEventType field is shared state for this class's parsing. The reading loop advances it
 * with every parser.next() call and switches on it, so the field always holds the event the parser
 * currently sits on.
 */
public class XMLControl implements Parcelable,Cloneable
    {

        /**
         * Holds one flag per speaker or microphone setting. All flags are false when an instance
         * is created. The collection reader sets a flag to true only after the matching element
         * passes its range check. In that reader, only the Normal, HandsFree and BlueTooth pairs
         * raise flags, and the seventh to ninth flags are never set.
         */
        private class TerminalInportChk
        {
            boolean normalSpkImported = false;
            boolean normalMicImported = false;
            boolean handsFreeSpkImported = false;
            boolean handsFreeMicImported = false;
            boolean blueToothSpkImported = false;
            boolean blueToothMicImported = false;
            boolean seventhItemImported = false;
            boolean eighthItemImported = false;
            boolean ninthItemImported = false;
        }

        /**
         * Errors and value changes found while reading are written to the logger obtained for the
         * name MainController, not to one named after this class.
         */
        iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
        /**
         * Starts as START_DOCUMENT and is overwritten by every parser.next() call. Because it is a
         * field and not a local, it still holds the event that ended the most recent walk after
         * the reader returns.
         */
        private int xmlEventType = XmlPullParser.START_DOCUMENT;

        // Reads the child elements of SysVolumeCollection; any changed value requests a relogin
        private boolean readTerminalSysVolumeCollection(XmlPullParser parser, ConfigData configData, TerminalInportChk inportChk, ImportConfigureFileErrorInfo errorInfo)
        {
            // The reader expects the parser to sit on the collection's own start tag. Its direct
            // children are one level deeper, so if the collection tag is at depth 3 the loop
            // accepts events at depth 4. It stops at the first event reported at another depth,
            // such as the collection's end tag at depth 3 or a grandchild tag at depth 5.
            int layerLevel = parser.getDepth() + 1;
            // Only DialPushTone and ComfortNoise use this; it briefly holds their value while it
            // is compared with the 0 to 100 bounds.
            float changeVol = 0.0f;

            try
            {
                // Steps past the collection's start tag so the first depth test already sees a
                // child-level event. A parse or I/O failure here is logged and returns false
                // before configData or errorInfo is touched.
                this.xmlEventType = parser.next();
            } catch (Exception e)
            {
                logger.e("error",e);
                return false;
            }

            // The loop has no other exit besides the depth test and the early returns, so an empty
            // collection returns true at once and changes nothing.
            while (parser.getDepth() == layerLevel)
            {
                // Only start tags carry data. End tags, text and any other event type match no
                // case and are simply stepped over by the next() call at the bottom of the loop.
                switch (this.xmlEventType)
                {
                    case XmlPullParser.START_TAG:
                        // These hold the values stored before this element, so the new ones can be
                        // compared after assignment. The test is an exact float comparison, so 5.0
                        // replaced by 5.01 counts as a change, while a file that repeats the
                        // stored value leaves relogin alone.
                        Float oldVal;
                        Float oldValMic;
                        // Tag names must match exactly, including case. A child with any other
                        // name is skipped without error, and its settings keep their previous
                        // values.
                        switch (parser.getName())
                        {
                            case "Normal":
                                oldVal = configData.systemVolumes.NormalSpk;
                                oldValMic = configData.systemVolumes.NormalMic;
                                // Both spk and mic are stored before either is checked. When the
                                // check below fails, the out-of-range value and the other value of
                                // the pair stay in configData after false is returned.
                                configData.systemVolumes.NormalSpk = this.getStringToFloat(configData.systemVolumes.NormalSpk, parser.getAttributeValue(null, "spk"), 5);
                                configData.systemVolumes.NormalMic = this.getStringToFloat(configData.systemVolumes.NormalMic, parser.getAttributeValue(null, "mic"), 5);
                                // checkVolumeGainRange decides the allowed range. If either value
                                // of the pair fails, the walk stops at this element and the parser
                                // is left on its start tag.
                                if (!checkVolumeGainRange(configData.systemVolumes.NormalSpk) || !checkVolumeGainRange(configData.systemVolumes.NormalMic))
                                {
                                    // Both values of the pair are logged even when only one is out
                                    // of range, so the message shows which one was rejected.
                                    logger.e("SysVolumeCollection Normal error [" + configData.systemVolumes.NormalSpk + "][" + configData.systemVolumes.NormalMic + "]");
                                    // The failing element's name goes back to the caller. relogin
                                    // is not changed on this path, but an earlier child may
                                    // already have set it to 1.
                                    errorInfo.element = "Normal";
                                    return false;
                                }
                                // A single editable attribute governs both items of the pair, so
                                // the same string is recorded against the speaker ID and the
                                // microphone ID.
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysSpeakerNormal.toString(), parser.getAttributeValue(null, "editable"));
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysMicNormal.toString(), parser.getAttributeValue(null, "editable"));
                                // Set only after the range check has passed, so a rejected Normal
                                // element leaves both flags false.
                                inportChk.normalSpkImported = true;
                                inportChk.normalMicImported = true;
                                // Speaker and microphone are compared separately, so a file that
                                // changes only the mic logs only the mic line but still raises
                                // relogin.
                                if (oldVal.floatValue() != configData.systemVolumes.NormalSpk)
                                {
                                    logger.i("Terminal SysVolumeCollection NormalSpk " + oldVal + "->" + configData.systemVolumes.NormalSpk);
                                    // relogin is only ever set to 1 in this method and never
                                    // cleared, so one changed value anywhere in the collection
                                    // keeps it at 1 for the rest of the walk and on return.
                                    errorInfo.relogin = 1;
                                }

                                if (oldValMic.floatValue() != configData.systemVolumes.NormalMic)
                                {
                                    logger.i("Terminal SysVolumeCollection NormalMic " + oldValMic + "->" + configData.systemVolumes.NormalMic);
                                    errorInfo.relogin = 1;
                                }
                                break;
                            case "Earphone":
                                oldVal = configData.systemVolumes.EarphoneSpk;
                                oldValMic = configData.systemVolumes.EarphoneMic;
                                // Earphone is stored, checked and given editable entries the same
                                // way as Normal, but no TerminalInportChk flag is raised for it.
                                configData.systemVolumes.EarphoneSpk = this.getStringToFloat(configData.systemVolumes.EarphoneSpk, parser.getAttributeValue(null, "spk"), 5);
                                configData.systemVolumes.EarphoneMic = this.getStringToFloat(configData.systemVolumes.EarphoneMic, parser.getAttributeValue(null, "mic"), 5);
                                if (!checkVolumeGainRange(configData.systemVolumes.EarphoneSpk) || !checkVolumeGainRange(configData.systemVolumes.EarphoneMic))
                                {
                                    logger.e("SysVolumeCollection Earphone error [" + configData.systemVolumes.EarphoneSpk + "][" + configData.systemVolumes.EarphoneMic + "]");
                                    errorInfo.element = "Earphone";
                                    return false;
                                }
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysSpeakerEarphone.toString(), parser.getAttributeValue(null, "editable"));
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysMicEarphone.toString(), parser.getAttributeValue(null, "editable"));
                                // The log line shows the old and new values side by side, for
                                // example "Terminal SysVolumeCollection EarphoneSpk 3.0->5.0".
                                if (oldVal.floatValue() != configData.systemVolumes.EarphoneSpk)
                                {
                                    logger.i("Terminal SysVolumeCollection EarphoneSpk " + oldVal + "->" + configData.systemVolumes.EarphoneSpk);
                                    errorInfo.relogin = 1;
                                }

                                if (oldValMic.floatValue() != configData.systemVolumes.EarphoneMic)
                                {
                                    logger.i("Terminal SysVolumeCollection EarphoneMic " + oldValMic + "->" + configData.systemVolumes.EarphoneMic);
                                    errorInfo.relogin = 1;

                                }
                                break;
                            case "HandsFree":
                                oldVal = configData.systemVolumes.HandsFreeSpk;
                                oldValMic = configData.systemVolumes.HandsFreeMic;
                                // HandsFree follows the same order as Normal: store both values,
                                // check both, record editable, raise the handsFree flags, then
                                // compare with the old values.
                                configData.systemVolumes.HandsFreeSpk = this.getStringToFloat(configData.systemVolumes.HandsFreeSpk, parser.getAttributeValue(null, "spk"), 5);
                                configData.systemVolumes.HandsFreeMic = this.getStringToFloat(configData.systemVolumes.HandsFreeMic, parser.getAttributeValue(null, "mic"), 5);
                                if (!checkVolumeGainRange(configData.systemVolumes.HandsFreeSpk) || !checkVolumeGainRange(configData.systemVolumes.HandsFreeMic))
                                {
                                    logger.e("SysVolumeCollection HandsFree error [" + configData.systemVolumes.HandsFreeSpk + "][" + configData.systemVolumes.HandsFreeMic + "]");
                                    errorInfo.element = "HandsFree";
                                    return false;
                                }
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysSpeakerHandsFree.toString(), parser.getAttributeValue(null, "editable"));
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysMicHandsFree.toString(), parser.getAttributeValue(null, "editable"));
                                // These flags are raised before the change comparison, so they are
                                // true whether or not the values actually changed.
                                inportChk.handsFreeSpkImported = true;
                                inportChk.handsFreeMicImported = true;
                                if (oldVal.floatValue() != configData.systemVolumes.HandsFreeSpk)
                                {
                                    logger.i("Terminal SysVolumeCollection HandsFreeSpk " + oldVal + "->" + configData.systemVolumes.HandsFreeSpk);
                                    errorInfo.relogin = 1;
                                }

                                if (oldValMic.floatValue() != configData.systemVolumes.HandsFreeMic)
                                {
                                    logger.i("Terminal SysVolumeCollection HandsFreeMic " + oldValMic + "->" + configData.systemVolumes.HandsFreeMic);
                                    errorInfo.relogin = 1;
                                }
                                break;
                            case "BlueTooth":
                                oldVal = configData.systemVolumes.BlueToothSpk;
                                oldValMic = configData.systemVolumes.BlueToothMic;
                                // BlueTooth is the last of the three pairs that raise import
                                // flags. Its spelling in the tag, the ID names and the flags
                                // differs only in letter case.
                                configData.systemVolumes.BlueToothSpk = this.getStringToFloat(configData.systemVolumes.BlueToothSpk, parser.getAttributeValue(null, "spk"), 5);
                                configData.systemVolumes.BlueToothMic = this.getStringToFloat(configData.systemVolumes.BlueToothMic, parser.getAttributeValue(null, "mic"), 5);
                                if (!checkVolumeGainRange(configData.systemVolumes.BlueToothSpk) || !checkVolumeGainRange(configData.systemVolumes.BlueToothMic))
                                {
                                    logger.e("SysVolumeCollection BlueTooth error [" + configData.systemVolumes.BlueToothSpk + "][" + configData.systemVolumes.BlueToothMic + "]");
                                    errorInfo.element = "BlueTooth";
                                    return false;
                                }
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysSpeakerBluetooth.toString(), parser.getAttributeValue(null, "editable"));
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysMicBluetooth.toString(), parser.getAttributeValue(null, "editable"));
                                // Set only when both BlueTooth values pass the range check, just
                                // as for Normal and HandsFree.
                                inportChk.blueToothSpkImported = true;
                                inportChk.blueToothMicImported = true;
                                if (oldVal.floatValue() != configData.systemVolumes.BlueToothSpk)
                                {
                                    logger.i("Terminal SysVolumeCollection BlueToothSpk " + oldVal + "->" + configData.systemVolumes.BlueToothSpk);
                                    errorInfo.relogin = 1;
                                }
                                if (oldValMic.floatValue() != configData.systemVolumes.BlueToothMic)
                                {
                                    logger.i("Terminal SysVolumeCollection BlueToothMic " + oldValMic + "->" + configData.systemVolumes.BlueToothMic);
                                    errorInfo.relogin = 1;

                                }
                                break;
                            case "EHS":
                                oldVal = configData.systemVolumes.EhsSpk;
                                oldValMic = configData.systemVolumes.EhsMic;
                                // EHS, like Earphone, updates values and editable entries but
                                // raises no import flag. HDMI and USB below behave the same way.
                                configData.systemVolumes.EhsSpk = this.getStringToFloat(configData.systemVolumes.EhsSpk, parser.getAttributeValue(null, "spk"), 5);
                                configData.systemVolumes.EhsMic = this.getStringToFloat(configData.systemVolumes.EhsMic, parser.getAttributeValue(null, "mic"), 5);
                                if (!checkVolumeGainRange(configData.systemVolumes.EhsSpk) || !checkVolumeGainRange(configData.systemVolumes.EhsMic))
                                {
                                    logger.e("SysVolumeCollection EHS error [" + configData.systemVolumes.EhsSpk + "][" + configData.systemVolumes.EhsMic + "]");
                                    errorInfo.element = "EHS";
                                    return false;
                                }
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysSpeakerEhs.toString(), parser.getAttributeValue(null, "editable"));
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysMicEhs.toString(), parser.getAttributeValue(null, "editable"));
                                if (oldVal.floatValue() != configData.systemVolumes.EhsSpk)
                                {
                                    logger.i("Terminal SysVolumeCollection EhsSpk " + oldVal + "->" + configData.systemVolumes.EhsSpk);
                                    errorInfo.relogin = 1;
                                }
                                if (oldValMic.floatValue() != configData.systemVolumes.EhsMic)
                                {
                                    logger.i("Terminal SysVolumeCollection EhsMic " + oldValMic + "->" + configData.systemVolumes.EhsMic);
                                    errorInfo.relogin = 1;
                                }
                                break;
                            case "HDMI":
                                oldVal = configData.systemVolumes.HdmiSpk;
                                oldValMic = configData.systemVolumes.HdmiMic;
                                // HDMI uses the same spk and mic attribute names and the same
                                // range check as the audio-path pairs above.
                                configData.systemVolumes.HdmiSpk = this.getStringToFloat(configData.systemVolumes.HdmiSpk, parser.getAttributeValue(null, "spk"), 5);
                                configData.systemVolumes.HdmiMic = this.getStringToFloat(configData.systemVolumes.HdmiMic, parser.getAttributeValue(null, "mic"), 5);
                                if (!checkVolumeGainRange(configData.systemVolumes.HdmiSpk) || !checkVolumeGainRange(configData.systemVolumes.HdmiMic))
                                {
                                    logger.e("SysVolumeCollection HDMI error [" + configData.systemVolumes.HdmiSpk + "][" + configData.systemVolumes.HdmiMic + "]");
                                    errorInfo.element = "HDMI";
                                    return false;
                                }
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysSpeakerHdmi.toString(), parser.getAttributeValue(null, "editable"));
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysMicHdmi.toString(), parser.getAttributeValue(null, "editable"));
                                if (oldVal.floatValue() != configData.systemVolumes.HdmiSpk)
                                {
                                    logger.i("Terminal SysVolumeCollection HdmiSpk " + oldVal + "->" + configData.systemVolumes.HdmiSpk);
                                    errorInfo.relogin = 1;
                                }
                                if (oldValMic.floatValue() != configData.systemVolumes.HdmiMic)
                                {
                                    logger.i("Terminal SysVolumeCollection HdmiMic " + oldValMic + "->" + configData.systemVolumes.HdmiMic);
                                    errorInfo.relogin = 1;
                                }
                                break;
                            case "USB":
                                oldVal = configData.systemVolumes.UsbSpk;
                                oldValMic = configData.systemVolumes.UsbMic;
                                // USB values go through the same store-then-check order, so a
                                // rejected pair is still left in configData.
                                configData.systemVolumes.UsbSpk = this.getStringToFloat(configData.systemVolumes.UsbSpk, parser.getAttributeValue(null, "spk"), 5);
                                configData.systemVolumes.UsbMic = this.getStringToFloat(configData.systemVolumes.UsbMic, parser.getAttributeValue(null, "mic"), 5);
                                if (!checkVolumeGainRange(configData.systemVolumes.UsbSpk) || !checkVolumeGainRange(configData.systemVolumes.UsbMic))
                                {
                                    logger.e("SysVolumeCollection USB error [" + configData.systemVolumes.UsbSpk + "][" + configData.systemVolumes.UsbMic + "]");
                                    errorInfo.element = "USB";
                                    return false;
                                }
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysSpeakerUsb.toString(), parser.getAttributeValue(null, "editable"));
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysMicUsb.toString(), parser.getAttributeValue(null, "editable"));
                                if (oldVal.floatValue() != configData.systemVolumes.UsbSpk)
                                {
                                    logger.i("Terminal SysVolumeCollection UsbSpk " + oldVal + "->" + configData.systemVolumes.UsbSpk);
                                    errorInfo.relogin = 1;
                                }
                                if (oldValMic.floatValue() != configData.systemVolumes.UsbMic)
                                {
                                    logger.i("Terminal SysVolumeCollection UsbMic " + oldValMic + "->" + configData.systemVolumes.UsbMic);
                                    errorInfo.relogin = 1;
                                }
                                break;
                            // The tag is matched with its leading underscore, but the name
                            // reported in errorInfo.element and in the logs is 3GOffset without
                            // it.
                            case "_3GOffset":
                                oldVal = configData.systemVolumes.Speaker3GOffset;
                                oldValMic = configData.systemVolumes.Mic3GOffset;
                                // The offset values are validated with the same
                                // checkVolumeGainRange test as the absolute volumes, not with a
                                // separate offset range.
                                configData.systemVolumes.Speaker3GOffset = this.getStringToFloat(configData.systemVolumes.Speaker3GOffset, parser.getAttributeValue(null, "spk"), 5);
                                configData.systemVolumes.Mic3GOffset = this.getStringToFloat(configData.systemVolumes.Mic3GOffset, parser.getAttributeValue(null, "mic"), 5);
                                if (!checkVolumeGainRange(configData.systemVolumes.Speaker3GOffset) || !checkVolumeGainRange(configData.systemVolumes.Mic3GOffset))
                                {
                                    logger.e("SysVolumeCollection 3GOffset error [" + configData.systemVolumes.Speaker3GOffset + "][" + configData.systemVolumes.Mic3GOffset + "]");
                                    errorInfo.element = "3GOffset";
                                    return false;
                                }
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysSpeaker3GOffset.toString(), parser.getAttributeValue(null, "editable"));
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysMic3GOffset.toString(), parser.getAttributeValue(null, "editable"));
                                if (oldVal.floatValue() != configData.systemVolumes.Speaker3GOffset)
                                {
                                    logger.i("Terminal SysVolumeCollection 3GOffset spk " + oldVal + "->" + configData.systemVolumes.Speaker3GOffset);
                                    errorInfo.relogin = 1;
                                }
                                if (oldValMic.floatValue() != configData.systemVolumes.Mic3GOffset)
                                {
                                    logger.i("Terminal SysVolumeCollection 3GOffset mic " + oldValMic + "->" + configData.systemVolumes.Mic3GOffset);
                                    errorInfo.relogin = 1;

                                }
                                break;
                            case "PHSOffset":
                                oldVal = configData.systemVolumes.SpeakerPHSOffset;
                                oldValMic = configData.systemVolumes.MicPHSOffset;
                                // PHSOffset mirrors _3GOffset, except that its reported element
                                // name is the same as its tag.
                                configData.systemVolumes.SpeakerPHSOffset = this.getStringToFloat(configData.systemVolumes.SpeakerPHSOffset, parser.getAttributeValue(null, "spk"), 5);
                                configData.systemVolumes.MicPHSOffset = this.getStringToFloat(configData.systemVolumes.MicPHSOffset, parser.getAttributeValue(null, "mic"), 5);
                                if (!checkVolumeGainRange(configData.systemVolumes.SpeakerPHSOffset) || !checkVolumeGainRange(configData.systemVolumes.MicPHSOffset))
                                {
                                    logger.e("SysVolumeCollection PHSOffset error [" + configData.systemVolumes.SpeakerPHSOffset + "][" + configData.systemVolumes.MicPHSOffset + "]");
                                    errorInfo.element = "PHSOffset";
                                    return false;
                                }
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysSpeakerPHSOffset.toString(), parser.getAttributeValue(null, "editable"));
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysMicPHSOffset.toString(), parser.getAttributeValue(null, "editable"));
                                if (oldVal.floatValue() != configData.systemVolumes.SpeakerPHSOffset)
                                {
                                    logger.i("Terminal SysVolumeCollection PHSOffset spk " + oldVal + "->" + configData.systemVolumes.SpeakerPHSOffset);
                                    errorInfo.relogin = 1;
                                }
                                if (oldValMic.floatValue() != configData.systemVolumes.MicPHSOffset)
                                {
                                    logger.i("Terminal SysVolumeCollection PHSOffset mic " + oldValMic + "->" + configData.systemVolumes.MicPHSOffset);
                                    errorInfo.relogin = 1;
                                }
                                break;
                            case "DialPushTone":
                                // Single-value tone elements read a val attribute in place of spk
                                // and mic, and record editable against a single ID.
                                oldVal = configData.systemVolumes.DialPushTone;
                                configData.systemVolumes.DialPushTone = this.getStringToFloat(configData.systemVolumes.DialPushTone, parser.getAttributeValue(null, "val"), 5);
                                // DialPushTone is checked against a fixed inclusive range of 0 to
                                // 100 instead of checkVolumeGainRange. For example, 0.0 and 100.0
                                // pass, while -0.5 and 100.5 fail. The assignment inside the
                                // condition puts the stored value in changeVol before both bounds
                                // are tested.
                                if (!(0.0 <= (changeVol = configData.systemVolumes.DialPushTone) && changeVol <= 100.0))
                                {
                                    logger.e("SysVolumeCollection DialPushTone error [" + configData.systemVolumes.DialPushTone + "]");
                                    errorInfo.element = "DialPushTone";
                                    return false;
                                }
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysDialPushTone.toString(), parser.getAttributeValue(null, "editable"));
                                // A rejected value has already returned above, so relogin is
                                // raised only for changes that passed their check.
                                if (oldVal.floatValue() != configData.systemVolumes.DialPushTone)
                                {
                                    logger.i("Terminal SysVolumeCollection DialPushTone " + oldVal + "->" + configData.systemVolumes.DialPushTone);
                                    errorInfo.relogin = 1;
                                }
                                break;
                            case "RingBackTone":
                                oldVal = configData.systemVolumes.RingBackTone;
                                configData.systemVolumes.RingBackTone = this.getStringToFloat(configData.systemVolumes.RingBackTone, parser.getAttributeValue(null, "val"), 5);
                                // RingBackTone and the tones after it, except ComfortNoise, use
                                // the same gain range test as the speaker and microphone values.
                                if (!checkVolumeGainRange(configData.systemVolumes.RingBackTone))
                                {
                                    logger.e("SysVolumeCollection RingBackTone error [" + configData.systemVolumes.RingBackTone + "]");
                                    errorInfo.element = "RingBackTone";
                                    return false;
                                }
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysRingBackTone.toString(), parser.getAttributeValue(null, "editable"));
                                if (oldVal.floatValue() != configData.systemVolumes.RingBackTone)
                                {
                                    logger.i("Terminal SysVolumeCollection RingBackTone " + oldVal + "->" + configData.systemVolumes.RingBackTone);
                                    errorInfo.relogin = 1;
                                }
                                break;
                            case "BusyTone":
                                oldVal = configData.systemVolumes.BusyTone;
                                configData.systemVolumes.BusyTone = this.getStringToFloat(configData.systemVolumes.BusyTone, parser.getAttributeValue(null, "val"), 5);
                                if (!checkVolumeGainRange(configData.systemVolumes.BusyTone))
                                {
                                    logger.e("SysVolumeCollection BusyTone error [" + configData.systemVolumes.BusyTone + "]");
                                    errorInfo.element = "BusyTone";
                                    return false;
                                }
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysBusyTone.toString(), parser.getAttributeValue(null, "editable"));
                                if (oldVal.floatValue() != configData.systemVolumes.BusyTone)
                                {
                                    logger.i("Terminal SysVolumeCollection BusyTone " + oldVal + "->" + configData.systemVolumes.BusyTone);
                                    errorInfo.relogin = 1;
                                }
                                break;
                            case "ServiceSetTone":
                                oldVal = configData.systemVolumes.ServiceSetTone;
                                configData.systemVolumes.ServiceSetTone = this.getStringToFloat(configData.systemVolumes.ServiceSetTone, parser.getAttributeValue(null, "val"), 5);
                                if (!checkVolumeGainRange(configData.systemVolumes.ServiceSetTone))
                                {
                                    logger.e("SysVolumeCollection ServiceSetTone error [" + configData.systemVolumes.ServiceSetTone + "]");
                                    errorInfo.element = "ServiceSetTone";
                                    return false;
                                }
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysServiceSetTone.toString(), parser.getAttributeValue(null, "editable"));
                                if (oldVal.floatValue() != configData.systemVolumes.ServiceSetTone)
                                {
                                    logger.i("Terminal SysVolumeCollection ServiceSetTone " + oldVal + "->" + configData.systemVolumes.ServiceSetTone);
                                    errorInfo.relogin = 1;
                                }
                                break;
                            case "HoldTone":
                                oldVal = configData.systemVolumes.HoldTone;
                                configData.systemVolumes.HoldTone = this.getStringToFloat(configData.systemVolumes.HoldTone, parser.getAttributeValue(null, "val"), 5);
                                if (!checkVolumeGainRange(configData.systemVolumes.HoldTone))
                                {
                                    logger.e("SysVolumeCollection HoldTone error [" + configData.systemVolumes.HoldTone + "]");
                                    errorInfo.element = "HoldTone";
                                    return false;
                                }
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysHoldTone.toString(), parser.getAttributeValue(null, "editable"));
                                if (oldVal.floatValue() != configData.systemVolumes.HoldTone)
                                {
                                    logger.i("Terminal SysVolumeCollection HoldTone " + oldVal + "->" + configData.systemVolumes.HoldTone);
                                    errorInfo.relogin = 1;
                                }
                                break;
                            case "DialTone":
                                oldVal = configData.systemVolumes.DialTone;
                                configData.systemVolumes.DialTone = this.getStringToFloat(configData.systemVolumes.DialTone, parser.getAttributeValue(null, "val"), 5);
                                if (!checkVolumeGainRange(configData.systemVolumes.DialTone))
                                {
                                    logger.e("SysVolumeCollection DialTone error [" + configData.systemVolumes.DialTone + "]");
                                    errorInfo.element = "DialTone";
                                    return false;
                                }
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysDialTone.toString(), parser.getAttributeValue(null, "editable"));
                                if (oldVal.floatValue() != configData.systemVolumes.DialTone)
                                {
                                    logger.i("Terminal SysVolumeCollection DialTone " + oldVal + "->" + configData.systemVolumes.DialTone);
                                    errorInfo.relogin = 1;
                                }
                                break;
                            case "DtmfTone":
                                oldVal = configData.systemVolumes.DtmfTone;
                                configData.systemVolumes.DtmfTone = this.getStringToFloat(configData.systemVolumes.DtmfTone, parser.getAttributeValue(null, "val"), 5);
                                if (!checkVolumeGainRange(configData.systemVolumes.DtmfTone))
                                {
                                    logger.e("SysVolumeCollection DtmfTone error [" + configData.systemVolumes.DtmfTone + "]");
                                    errorInfo.element = "DtmfTone";
                                    return false;
                                }
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysDtmfTone.toString(), parser.getAttributeValue(null, "editable"));
                                if (oldVal.floatValue() != configData.systemVolumes.DtmfTone)
                                {
                                    logger.i("Terminal SysVolumeCollection DtmfTone " + oldVal + "->" + configData.systemVolumes.DtmfTone);
                                    errorInfo.relogin = 1;
                                }
                                break;
                            case "IncomingIdentificationTone":
                                oldVal = configData.systemVolumes.IncomingIdentificationTone;
                                // The call is wrapped across two lines only for length; the
                                // current value, the val attribute and 5 are passed just as for
                                // the other tones.
                                configData.systemVolumes.IncomingIdentificationTone = this.getStringToFloat(configData.systemVolumes.IncomingIdentificationTone,
                                        parser.getAttributeValue(null, "val"), 5);
                                if (!checkVolumeGainRange(configData.systemVolumes.IncomingIdentificationTone))
                                {
                                    logger.e("SysVolumeCollection IncomingIdentificationTone error [" + configData.systemVolumes.IncomingIdentificationTone + "]");
                                    errorInfo.element = "IncomingIdentificationTone";
                                    return false;
                                }
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysIncomingIdentificationTone.toString(), parser.getAttributeValue(null, "editable"));
                                if (oldVal.floatValue() != configData.systemVolumes.IncomingIdentificationTone)
                                {
                                    logger.i("Terminal SysVolumeCollection IncomingIdentificationTone " + oldVal + "->" + configData.systemVolumes.IncomingIdentificationTone);
                                    errorInfo.relogin = 1;
                                }
                                break;
                            case "DialPushToneOfConnect":
                                oldVal = configData.systemVolumes.DialPushToneOfConnect;
                                configData.systemVolumes.DialPushToneOfConnect = this.getStringToFloat(configData.systemVolumes.DialPushToneOfConnect,
                                        parser.getAttributeValue(null, "val"), 5);
                                if (!checkVolumeGainRange(configData.systemVolumes.DialPushToneOfConnect))
                                {
                                    logger.e("SysVolumeCollection DialPushToneOfConnect error [" + configData.systemVolumes.DialPushToneOfConnect + "]");
                                    errorInfo.element = "DialPushToneOfConnect";
                                    return false;
                                }
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysDialPushToneOfConnect.toString(), parser.getAttributeValue(null, "editable"));
                                if (oldVal.floatValue() != configData.systemVolumes.DialPushToneOfConnect)
                                {
                                    logger.i("Terminal SysVolumeCollection DialPushToneOfConnect " + oldVal + "->" + configData.systemVolumes.DialPushToneOfConnect);
                                    errorInfo.relogin = 1;
                                }
                                break;
                            case "CallWaitingTone":
                                oldVal = configData.systemVolumes.CallWaitingTone;
                                configData.systemVolumes.CallWaitingTone = this.getStringToFloat(configData.systemVolumes.CallWaitingTone, parser.getAttributeValue(null, "val"), 5);
                                if (!checkVolumeGainRange(configData.systemVolumes.CallWaitingTone))
                                {
                                    logger.e("SysVolumeCollection CallWaitingTone error [" + configData.systemVolumes.CallWaitingTone + "]");
                                    errorInfo.element = "CallWaitingTone";
                                    return false;
                                }
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysCallWaitingTone.toString(), parser.getAttributeValue(null, "editable"));
                                if (oldVal.floatValue() != configData.systemVolumes.CallWaitingTone)
                                {
                                    logger.i("Terminal SysVolumeCollection CallWaitingTone " + oldVal + "->" + configData.systemVolumes.CallWaitingTone);
                                    errorInfo.relogin = 1;
                                }
                                break;
                            case "ComfortNoise":
                                oldVal = configData.systemVolumes.ComfortNoise;
                                configData.systemVolumes.ComfortNoise = this.getStringToFloat(configData.systemVolumes.ComfortNoise, parser.getAttributeValue(null, "val"), 5);
                                // ComfortNoise uses the same fixed 0 to 100 inclusive bounds as
                                // DialPushTone, again storing the value in changeVol inside the
                                // condition.
                                if (!(0.0 <= (changeVol = configData.systemVolumes.ComfortNoise) && changeVol <= 100.0))
                                {
                                    logger.e("SysVolumeCollection ComfortNoise error [" + configData.systemVolumes.ComfortNoise + "]");
                                    errorInfo.element = "ComfortNoise";
                                    return false;
                                }
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysComfortNoise.toString(), parser.getAttributeValue(null, "editable"));
                                if (oldVal.floatValue() != configData.systemVolumes.ComfortNoise)
                                {
                                    logger.i("Terminal SysVolumeCollection ComfortNoise " + oldVal + "->" + configData.systemVolumes.ComfortNoise);
                                    errorInfo.relogin = 1;
                                }
                                break;
                            case "HoldConfirmTone":
                                oldVal = configData.systemVolumes.HoldConfirmTone;
                                // HoldConfirmTone is the last recognised child. Any tag after it
                                // in the file that is not listed here is ignored.
                                configData.systemVolumes.HoldConfirmTone = this.getStringToFloat(configData.systemVolumes.HoldConfirmTone, parser.getAttributeValue(null, "val"), 5);
                                if (!checkVolumeGainRange(configData.systemVolumes.HoldConfirmTone))
                                {
                                    logger.e("SysVolumeCollection HoldConfirmTone error [" + configData.systemVolumes.HoldConfirmTone + "]");
                                    errorInfo.element = "HoldConfirmTone";
                                    return false;
                                }
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysHoldConfirmTone.toString(), parser.getAttributeValue(null, "editable"));
                                if (oldVal.floatValue() != configData.systemVolumes.HoldConfirmTone)
                                {
                                    logger.i("Terminal SysVolumeCollection HoldConfirmTone " + oldVal + "->" + configData.systemVolumes.HoldConfirmTone);
                                    errorInfo.relogin = 1;
                                }
                                break;
                        }
                        // Leaves the START_TAG case. The breaks inside the name switch only leave
                        // that inner switch.
                        break;
                }

                try
                {

                    // Advances after every event, handled or not; without this the loop would test
                    // the same event forever. The depth of the event read here is what the while
                    // condition checks next.
                    this.xmlEventType = parser.next();
                } catch (Exception e)
                {
                    // A failure in mid-walk returns false after earlier children have already been
                    // written into configData and may have set relogin. errorInfo.element is not
                    // set on this path.
                    logger.e("error",e);
                    return false;
                }
            }

            // Reached when the parser leaves the child level. True means every recognised child
            // passed its check, and the event that ended the loop is the one kept in xmlEventType.
            return true;
        }

}
