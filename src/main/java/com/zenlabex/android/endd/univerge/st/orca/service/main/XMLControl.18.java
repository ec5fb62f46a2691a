/*
 * Reads terminal configuration elements from an XML pull parser and copies their integer "val"
 * attributes into a ConfigData object, or into the static MainController.audioTestSettingInfo,
 * logging each value that changes. Leaf readers use the attributes of the start tag the parser is
 * already on and leave the parser there. Group readers advance through the child elements one
 * level below the current tag and stop at the first event at another depth. All readers share the
 * xmlEventType field, which holds the last event returned by next(). They report a bad value by
 * returning false and naming the element in the error info.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcelable;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import org.xmlpull.v1.XmlPullParser;

/**
 * Each reader takes the parser, its target ConfigData, a shared TerminalInportChk and the error
 * info; xmlEventType and logger are the only instance fields they touch directly, so two imports
 * running on one instance would overwrite each other's event state.
 */
public class XMLControl implements Parcelable, Cloneable {

    /**
     * Event type of the most recent pull-parser call; group readers overwrite it on every next()
     * and compare it with 2, the XmlPullParser.START_TAG value, to pick out child elements; it
     * starts as START_DOCUMENT before any reader has run.
     */
    private int xmlEventType = XmlPullParser.START_DOCUMENT;

    /**
     * Terminal Inport flag
     * for Terminal confing element check flag
     */
    private class TerminalInportChk {
        /**
         * Nine independent flags, all false in a new holder; one holder is passed through every
         * reader signature so that the readers of one import share the same set.
         */
        boolean inportCheckA = false;
        boolean inportCheckB = false;
        boolean inportCheckC = false;
        boolean inportCheckD = false;
        boolean inportCheckE = false;
        boolean inportCheckF = false;
        boolean inportCheckG = false;
        boolean inportCheckH = false;
        boolean inportCheckI = false;
    }

    /**
     * Messages go out under the "MainController" tag: i() carries the old->new value lines and e()
     * carries parser exceptions.
     */
    iMeRuLogger logger = iMeRuLogger.getLogger("MainController");

    /*
     * for Terminal AudioTestSetting tag read
     */
    private boolean readTerminalAudioTestSettingInfo(XmlPullParser pullPerser, ConfigData configData, TerminalInportChk terCheckFlag, ImportConfigureFileErrorInfo errorinfo) {
        // Children sit one level deeper than the tag the parser is on now; e.g. called on
        // AudioTestSetting at depth 3, children are read at depth 4 and the loop ends at the
        // parent's end tag, which reports depth 3.
        int element = pullPerser.getDepth() + 1;
        try {
            // Step off the parent start tag first; if next() throws, the group ends with false,
            // and any fields already written stay written.
            xmlEventType = pullPerser.next();
        } catch (Exception e) {
            logger.e("error", e);
            return false;
        }
        // A child's start and end tags both report the child depth, so each child takes at least
        // two passes, and only the start-tag pass does any work.
        while (pullPerser.getDepth() == element) {
            // If an XML element is Start_tag
            if (xmlEventType == 2) {
                // Tag names map to slots 0-15; a name not listed keeps -1, matches no case below,
                // and so is skipped without error.
                int itemindex = -1; // It is error value
                switch (pullPerser.getName()) {
                    case "MinPtime":
                        itemindex = 0;
                        break;
                    case "MaxPlaybackRate":
                        itemindex = 1;
                        break;
                    case "Ptime":
                        itemindex = 2;
                        break;
                    case "SendLostEnable":
                        itemindex = 3;
                        break;
                    case "SendLostInterval":
                        itemindex = 4;
                        break;
                    case "SendLostSize":
                        itemindex = 5;
                        break;
                    case "SendDelayEnable":
                        itemindex = 6;
                        break;
                    case "SendDelayInterval":
                        itemindex = 7;
                        break;
                    case "SendDelaySize":
                        itemindex = 8;
                        break;
                    case "SendDelayLostSize":
                        itemindex = 9;
                        break;
                    case "SendOverlapEnable":
                        itemindex = 10;
                        break;
                    case "SendOverlapInterval":
                        itemindex = 11;
                        break;
                    case "SendReplaceEnable":
                        itemindex = 12;
                        break;
                    case "SendReplaceInterval":
                        itemindex = 13;
                        break;
                    case "SendReplaceSize":
                        itemindex = 14;
                        break;
                    case "SendMenuett":
                        itemindex = 15;
                        break;
                }
                // value before the import, used for the change log
                int radix;
                // Unlike the other readers, this group writes into the static
                // MainController.audioTestSettingInfo rather than configData, with no range check
                // and no editable flag; the previous value is passed to getStringToInteger and
                // printed as the "before" half of each change line.
                switch (itemindex) {
                    case 0: // MinPtime
                        radix = MainController.audioTestSettingInfo.minptime;
                        MainController.audioTestSettingInfo.minptime = getStringToInteger(radix, pullPerser.getAttributeValue(null, "val"));
                        logger.i("Terminal AudioTestSetting MinPtime " + radix + "->" + MainController.audioTestSettingInfo.minptime);
                        break;
                    case 1: // MaxPlaybackRate
                        radix = MainController.audioTestSettingInfo.maxplaybackrate;
                        MainController.audioTestSettingInfo.maxplaybackrate = getStringToInteger(radix, pullPerser.getAttributeValue(null, "val"));
                        logger.i("Terminal AudioTestSetting MaxPlaybackRate " + radix + "->" + MainController.audioTestSettingInfo.maxplaybackrate);
                        break;
                    case 2: // Ptime
                        radix = MainController.audioTestSettingInfo.ptime;
                        MainController.audioTestSettingInfo.ptime = getStringToInteger(radix, pullPerser.getAttributeValue(null, "val"));
                        logger.i("Terminal AudioTestSetting Ptime " + radix + "->" + MainController.audioTestSettingInfo.ptime);
                        break;
                    case 3: // SendLostEnable
                        radix = MainController.audioTestSettingInfo.sendLostEnable;
                        MainController.audioTestSettingInfo.sendLostEnable = getStringToInteger(radix, pullPerser.getAttributeValue(null, "val"));
                        logger.i("Terminal AudioTestSetting SendLostEnable " + radix + "->" + MainController.audioTestSettingInfo.sendLostEnable);
                        break;
                    case 4: // SendLostInterval
                        radix = MainController.audioTestSettingInfo.sendLostInterval;
                        MainController.audioTestSettingInfo.sendLostInterval = getStringToInteger(radix, pullPerser.getAttributeValue(null, "val"));
                        logger.i("Terminal AudioTestSetting SendLostInterval " + radix + "->" + MainController.audioTestSettingInfo.sendLostInterval);
                        break;
                    case 5: // SendLostSize
                        radix = MainController.audioTestSettingInfo.sendLostSize;
                        MainController.audioTestSettingInfo.sendLostSize = getStringToInteger(radix, pullPerser.getAttributeValue(null, "val"));
                        logger.i("Terminal AudioTestSetting SendLostSize " + radix + "->" + MainController.audioTestSettingInfo.sendLostSize);
                        break;
                    case 6: // SendDelayEnable
                        radix = MainController.audioTestSettingInfo.sendDelayEnable;
                        MainController.audioTestSettingInfo.sendDelayEnable = getStringToInteger(radix, pullPerser.getAttributeValue(null, "val"));
                        logger.i("Terminal AudioTestSetting SendDelayEnable " + radix + "->" + MainController.audioTestSettingInfo.sendDelayEnable);
                        break;
                    case 7: // SendDelayInterval
                        radix = MainController.audioTestSettingInfo.sendDelayInterval;
                        MainController.audioTestSettingInfo.sendDelayInterval = getStringToInteger(radix, pullPerser.getAttributeValue(null, "val"));
                        logger.i("Terminal AudioTestSetting SendDelayInterval " + radix + "->" + MainController.audioTestSettingInfo.sendDelayInterval);
                        break;
                    case 8: // SendDelaySize
                        radix = MainController.audioTestSettingInfo.sendDelaySize;
                        MainController.audioTestSettingInfo.sendDelaySize= getStringToInteger(radix, pullPerser.getAttributeValue(null, "val"));
                        logger.i("Terminal AudioTestSetting SendDelaySize " + radix + "->" + MainController.audioTestSettingInfo.sendDelaySize);
                        break;
                    case 9: // SendDelayLostSize
                        radix = MainController.audioTestSettingInfo.sendDelayLostSize;
                        MainController.audioTestSettingInfo.sendDelayLostSize = getStringToInteger(radix, pullPerser.getAttributeValue(null, "val"));
                        logger.i("Terminal AudioTestSetting SendDelayLostSize " + radix + "->" + MainController.audioTestSettingInfo.sendDelayLostSize);
                        break;
                    case 10: // SendOverlapEnable
                        radix = MainController.audioTestSettingInfo.sendOverlapEnable;
                        MainController.audioTestSettingInfo.sendOverlapEnable = getStringToInteger(radix, pullPerser.getAttributeValue(null, "val"));
                        logger.i("Terminal AudioTestSetting SendOverlapEnable " + radix + "->" + MainController.audioTestSettingInfo.sendOverlapEnable);
                        break;
                    case 11: // SendOverlapInterval
                        radix = MainController.audioTestSettingInfo.sendOverlapInterval;
                        MainController.audioTestSettingInfo.sendOverlapInterval = getStringToInteger(radix, pullPerser.getAttributeValue(null, "val"));
                        logger.i("Terminal AudioTestSetting SendOverlapInterval " + radix + "->" + MainController.audioTestSettingInfo.sendOverlapInterval);
                        break;
                    case 12: // SendReplaceEnable
                        radix = MainController.audioTestSettingInfo.sendReplaceEnable;
                        MainController.audioTestSettingInfo.sendReplaceEnable = getStringToInteger(radix, pullPerser.getAttributeValue(null, "val"));
                        logger.i("Terminal AudioTestSetting SendReplaceEnable " + radix + "->" + MainController.audioTestSettingInfo.sendReplaceEnable);
                        break;
                    case 13: // SendReplaceInterval
                        radix = MainController.audioTestSettingInfo.sendReplaceInterval;
                        MainController.audioTestSettingInfo.sendReplaceInterval = getStringToInteger(radix, pullPerser.getAttributeValue(null, "val"));
                        logger.i("Terminal AudioTestSetting SendReplaceInterval " + radix + "->" + MainController.audioTestSettingInfo.sendReplaceInterval);
                        break;
                    case 14: // SendReplaceSize
                        radix = MainController.audioTestSettingInfo.sendReplaceSize;
                        MainController.audioTestSettingInfo.sendReplaceSize = getStringToInteger(radix, pullPerser.getAttributeValue(null, "val"));
                        logger.i("Terminal AudioTestSetting SendReplaceSize " + radix + "->" + MainController.audioTestSettingInfo.sendReplaceSize);
                        break;
                    case 15: // SendMenuett
                        radix = MainController.audioTestSettingInfo.sendMenuett;
                        MainController.audioTestSettingInfo.sendMenuett = getStringToInteger(radix, pullPerser.getAttributeValue(null, "val"));
                        logger.i("Terminal AudioTestSetting SendMenuett " + radix + "->" + MainController.audioTestSettingInfo.sendMenuett);
                        break;
                }
            }
            try {
                // Advance after every event, start tag or not, so the loop always moves on; the
                // group returns true unless next() throws.
                xmlEventType = pullPerser.next();
            } catch (Exception e) {
                logger.e("error", e);
                return false;
            }
        }
        // Reached with the parser on the first event outside the child depth, normally the
        // parent's end tag.
        return true;
    }

    /*
     * for Terminal AutoStart tag read
     */
    private boolean readTerminalAutoStart(XmlPullParser pullPerser, ConfigData configData, TerminalInportChk terCheckFlag, ImportConfigureFileErrorInfo errorinfo) {
        // Leaf reader: it works on the attributes of the start tag the caller is positioned on and
        // never calls next(), so moving past AutoStart is the caller's job.
        boolean success = true;
        // The boolean is bridged to 0/1 so it can serve as the prior value for the integer
        // conversion; e.g. enabledFlag false and val="1" give radix 1, enabledFlag becomes true
        // and the log shows false->true.
        boolean led = configData.enabledFlag;
        int radix = getStringToInteger(led ? 1 : 0, pullPerser.getAttributeValue(null, "val"));
        // A result of 0x80000000, which is Integer.MIN_VALUE as an int, is rejected the same way
        // as any value other than 0 or 1, and enabledFlag keeps its old value.
        if ((int) 0x80000000 != radix) {
            if (radix == 0 || 1 == radix) {
                configData.enabledFlag = (radix > 0) ? true : false;
                // setConfigEditableMap is called with the item ID and the editable attribute only
                // when the value has been accepted.
                setConfigEditableMap(configData, DBItemMap.ID._AutoStart.toString(), pullPerser.getAttributeValue(null, "editable"));
                if (led != configData.enabledFlag) {
                    logger.i("Terminal AutoStart " + led + "->" + configData.enabledFlag);
                }
            } else {
                success = false;
                // errorinfo.element names the rejected tag for the caller's error report.
                errorinfo.element = "AutoStart";
            }
        } else {
            success = false;
            errorinfo.element = "AutoStart";
        }
        return success;
    }

    /*
     * for Terminal BlockingIncomingCall tag read
     */
    private boolean readTerminalBlockingIncomingCall(XmlPullParser pullPerser, ConfigData configData, TerminalInportChk terCheckFlag, ImportConfigureFileErrorInfo errorinfo) {
        boolean success = true;
        // The converted value is stored before it is checked, so on rejection the out-of-range
        // number is already in pollInterval; e.g. val="5" sets pollInterval to 5, returns false
        // and names BlockingIncomingCall.
        int radix = configData.pollInterval;
        configData.pollInterval = getStringToInteger(radix, pullPerser.getAttributeValue(null, "val"));
        // Accepted range is 0 through 4 inclusive; only then is the editable attribute passed on
        // and a change logged.
        if (0 <= configData.pollInterval && 4 >= configData.pollInterval) {
            setConfigEditableMap(configData, DBItemMap.ID._BlockingIncomingCall.toString(), pullPerser.getAttributeValue(null, "editable"));
            if (radix != configData.pollInterval) {
                logger.i("Terminal BlockingIncomingCall " + radix + "->" + configData.pollInterval);
            }
        } else {
            success = false;
            errorinfo.element = "BlockingIncomingCall";
        }
        return success;
    }

    /*
     * for Terminal CallKitSetting tag read
     */
    private boolean readTerminalCallKitSetting(XmlPullParser pullPerser, ConfigData configData, TerminalInportChk terCheckFlag, ImportConfigureFileErrorInfo errorinfo) {
        boolean success = true;
        // Same depth scheme as the AudioTestSetting reader: children one level below the
        // CallKitSetting tag.
        int element = pullPerser.getDepth() + 1;
        int radix;
        try {
            xmlEventType = pullPerser.next();
        } catch (Exception e) {
            logger.e("error", e);
            return false;
        }
        while (pullPerser.getDepth() == element) {
            // If an XML element is Start_tag
            if (xmlEventType != 2) {
                try {
                    xmlEventType = pullPerser.next();
                } catch (Exception e) {
                    logger.e("error", e);
                    return false;
                }
            } else {
                // The two names are tested one after the other; a child matching neither falls
                // through to the advance step and is skipped.
                if (pullPerser.getName().equals("RecordCallHistoryOnPhoneApp")) {
                    radix = configData.recordCallHistoryOnPhoneApp;
                    configData.recordCallHistoryOnPhoneApp = getStringToInteger(radix, pullPerser.getAttributeValue(null, "val"));
                    // Both CallKit items accept only 0 or 1, and like the leaf readers they store
                    // the new value before the check.
                    if (0 <= configData.recordCallHistoryOnPhoneApp && 1 >= configData.recordCallHistoryOnPhoneApp) {
                        setConfigEditableMap(configData, DBItemMap.ID._CallKitSettingRecordCallHistoryOnPhoneApp.toString(), pullPerser.getAttributeValue(null, "editable"));
                        if (radix != configData.recordCallHistoryOnPhoneApp) {
                            logger.i("Terminal SysTimer RecordCallHistoryOnPhoneApp " + radix + "->" + configData.recordCallHistoryOnPhoneApp);
                        }
                    } else {
                        success = false;
                        errorinfo.element = "RecordCallHistoryOnPhoneApp";
                        // break leaves the loop with the parser still on the rejected start tag,
                        // so later siblings are not read and the method returns false.
                        break;
                    }
                }
                if (pullPerser.getName().equals("UseCallKit")) {
                    radix = configData.useCallKit;
                    configData.useCallKit = getStringToInteger(radix, pullPerser.getAttributeValue(null, "val"));
                    if (0 <= configData.useCallKit && 1 >= configData.useCallKit) {
                        setConfigEditableMap(configData, DBItemMap.ID._CallKitSettingUseCallKit.toString(), pullPerser.getAttributeValue(null, "editable"));
                        if (radix != configData.useCallKit) {
                            logger.i("Terminal SysTimer UseCallKit " + radix + "->" + configData.useCallKit);
                        }
                    } else {
                        success = false;
                        errorinfo.element = "UseCallKit";
                        break;
                    }
                }
                // Reached only when no check broke out, so an accepted child moves the parser on
                // like any other event.
                try {
                    xmlEventType = pullPerser.next();
                } catch (Exception e) {
                    logger.e("error", e);
                    return false;
                }
            }
        }
        return success;
    }

    /*
     * for Terminal DisplaySetting tag read
     */
    private boolean readTerminalDisplaySetting(XmlPullParser pullPerser, ConfigData configData, TerminalInportChk terCheckFlag, ImportConfigureFileErrorInfo errorinfo) {
        // success changes to false only through one of the range checks below; a parser exception
        // returns false directly instead.
        boolean success = true;
        int element = pullPerser.getDepth() + 1;
        int radix;
        try {
            xmlEventType = pullPerser.next();
        } catch (Exception e) {
            logger.e("error", e);
            return false;
        }
        // The loop runs while the parser stays at the DisplaySetting child depth and ends at the
        // first event at any other depth.
        while (pullPerser.getDepth() == element) {
            // If an XML element is Start_tag
            if (xmlEventType != 2) {
                try {
                    xmlEventType = pullPerser.next();
                } catch (Exception e) {
                    logger.e("error", e);
                    return false;
                }
            } else {
                if (pullPerser.getName().equals("Notification")) {
                    radix = configData.displaySetting.notification;
                    configData.displaySetting.notification = getStringToInteger(radix, pullPerser.getAttributeValue(null, "val"));
                    if (0 <= configData.displaySetting.notification && 1 >= configData.displaySetting.notification) {
                        setConfigEditableMap(configData, DBItemMap.ID._DisplaySettingNotification.toString(), pullPerser.getAttributeValue(null, "editable"));
                        if (radix != configData.displaySetting.notification) {
                            logger.i("Terminal DisplaySetting Notification " + radix + "->" + configData.displaySetting.notification);
                            // A changed Notification value also sets errorinfo.reinitialize to 1;
                            // an unchanged or rejected value leaves that field as it was.
                            errorinfo.reinitialize = 1;
                        }
                    } else {
                        success = false;
                        errorinfo.element = "Notification";
                        break;
                    }
                }
                if (pullPerser.getName().equals("ToastLevel")) {
                    radix = configData.displaySetting.toastLevel;
                    configData.displaySetting.toastLevel = getStringToInteger(radix, pullPerser.getAttributeValue(null, "val"));
                    // ToastLevel is the one item here whose range is 1-2 rather than 0-1; e.g.
                    // val="0" or val="3" fails with element ToastLevel.
                    if (1 <= configData.displaySetting.toastLevel && 2 >= configData.displaySetting.toastLevel) {
                        setConfigEditableMap(configData, DBItemMap.ID._DisplaySettingToastLevel.toString(), pullPerser.getAttributeValue(null, "editable"));
                        if (radix != configData.displaySetting.toastLevel) {
                            logger.i("Terminal DisplaySetting ToastLevel " + radix + "->" + configData.displaySetting.toastLevel);
                        }
                    } else {
                        success = false;
                        errorinfo.element = "ToastLevel";
                        // As in the CallKit reader, break leaves the parser on the rejected tag
                        // and skips the remaining siblings.
                        break;
                    }
                }
                if (pullPerser.getName().equals("EnableCommunicationStateDisplay")) {
                    radix = configData.displaySetting.enableCommunicationStateDisplay;
                    configData.displaySetting.enableCommunicationStateDisplay = getStringToInteger(radix, pullPerser.getAttributeValue(null, "val"));
                    if (0 <= configData.displaySetting.enableCommunicationStateDisplay && 1 >= configData.displaySetting.enableCommunicationStateDisplay) {
                        setConfigEditableMap(configData, DBItemMap.ID._DisplaySettingEnableCommunicationStateDisplay.toString(), pullPerser.getAttributeValue(null, "editable"));
                        if (radix != configData.displaySetting.enableCommunicationStateDisplay) {
                            logger.i("Terminal DisplaySetting EnableCommunicationStateDisplay " + radix + "->" + configData.displaySetting.enableCommunicationStateDisplay);
                        }
                    } else {
                        success = false;
                        errorinfo.element = "EnableCommunicationStateDisplay";
                        break;
                    }
                }
                // Runs after all three name checks, so a child whose name matches none of them is
                // skipped here.
                try {
                    xmlEventType = pullPerser.next();
                } catch (Exception e) {
                    logger.e("error", e);
                    return false;
                }
            }
        }
        return success;
    }

    /*
     * for Terminal DoNotDisturb tag read
     */
    private boolean readTerminalDoNotDisturb(XmlPullParser pullPerser, ConfigData configData, TerminalInportChk terCheckFlag, ImportConfigureFileErrorInfo errorinfo) {
        // Leaf reader like AutoStart: the parser does not move, only 0 or 1 is accepted, and an
        // out-of-range number stays in doNotDisturb when false is returned.
        boolean success = true;
        int radix = configData.doNotDisturb;
        configData.doNotDisturb = getStringToInteger(radix, pullPerser.getAttributeValue(null, "val"));
        // Only an accepted value leads to the setConfigEditableMap call and, if the value changed,
        // to the log line.
        if (0 <= configData.doNotDisturb && 1 >= configData.doNotDisturb) {
            setConfigEditableMap(configData, DBItemMap.ID._DoNotDisturb.toString(), pullPerser.getAttributeValue(null, "editable"));
            if (radix != configData.doNotDisturb) {
                logger.i("Terminal DoNotDisturb " + radix + "->" + configData.doNotDisturb);
            }
        } else {
            success = false;
            errorinfo.element = "DoNotDisturb";
        }
        return success;
    }

}
