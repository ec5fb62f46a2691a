/*
 * Reads terminal settings from an XML configuration file into a ConfigData object, one element at
 * a time, using an XmlPullParser. Each reader takes the element's "val" attribute, converts it
 * with getStringToInteger or getStringToString, checks its range where one applies, and records
 * the "editable" attribute through setConfigEditableMap. It logs a line only when the value
 * actually changed. A reader returns false and names the offending element in errorResult.element
 * when a value is out of range, and returns false after logging when the parser throws. The
 * readers share the xmlEventType field, which holds the last event returned by xpp.next(). The
 * LoginSetting reader walks the element's children and sets errorResult.relogin when most of them
 * change.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;
import android.os.Parcelable;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import org.xmlpull.v1.XmlPullParser;

/**
 * The class is declared Parcelable and Cloneable. Its readers log through the logger named
 * "MainController" and advance the parser through the shared xmlEventType field, so calls that use
 * the same instance and the same parser see one another's parser position.
 */
public class XMLControl implements Parcelable, Cloneable {
    /*--------------------------------------------------------------------------*
     * ロガーの定義
     *--------------------------------------------------------------------------*/
    iMeRuLogger logger = iMeRuLogger.getLogger("MainController");

    /*--------------------------------------------------------------------------*
     * XMLイベントタイプ
     *--------------------------------------------------------------------------*/
    private int xmlEventType = 0;

    /**
     * A flag set handed to every terminal reader, with nine booleans that all start false. It is a
     * non-static inner class, so an instance can only be created through an XMLControl object.
     */
    private class TerminalInportChk {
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

    /*--------------------------------------------------------------------------*/
    /* Terminal DoNotDisturbNotification読み取り                                      */
    /*--------------------------------------------------------------------------*/
    private boolean readTerminalDoNotDisturbNotification(
            XmlPullParser xpp,
            ConfigData conf,
            TerminalInportChk inportChk,
            ImportConfigureFileErrorInfo errorResult) {
        // The old value is kept before it is overwritten, so the change can be logged afterwards.
        // getStringToInteger receives this current value together with the raw attribute text,
        // which XmlPullParser gives as null when "val" is absent.
        int cmpFlagQ0 = conf.flagQ0;
        conf.flagQ0 = getStringToInteger(cmpFlagQ0, xpp.getAttributeValue(null, "val"));
        // Only 0 and 1 are accepted. The check runs after the assignment, so on failure conf
        // already holds the rejected value and the editable map is left untouched. For example,
        // val="2" stores 2, sets element to "DoNotDisturbNotification" and returns false.
        if (0 > conf.flagQ0 || 1 < conf.flagQ0) {
            errorResult.element = "DoNotDisturbNotification";
            return false;
        }
        // The editable attribute is stored under the string form of the DBItemMap ID, and this
        // happens only after the value has passed the range check.
        setConfigEditableMap(
                conf,
                DBItemMap.ID._DoNotDisturbNotification.toString(),
                xpp.getAttributeValue(null, "editable"));
        // A log line is written only on a real change. For example, a value going from 0 to 1 logs
        // "Terminal DoNotDisturbNotification 0->1", while re-importing the same value logs
        // nothing.
        if (cmpFlagQ0 != conf.flagQ0) {
            logger.i(
                    "Terminal DoNotDisturbNotification " + cmpFlagQ0 + "->" + conf.flagQ0);
        }
        return true;
    }

    /*--------------------------------------------------------------------------*/
    /* Terminal GroupCallRingTone読み取り                                           */
    /*--------------------------------------------------------------------------*/
    private boolean readTerminalGroupCallRingTone(
            XmlPullParser xpp,
            ConfigData conf,
            TerminalInportChk inportChk,
            ImportConfigureFileErrorInfo errorResult) {
        String coarseT0 = conf.textT0;
        // A string setting has no range to check, so this reader always returns true once the
        // value is stored.
        conf.textT0 = getStringToString(conf.textT0, xpp.getAttributeValue(null, "val"));
        setConfigEditableMap(
                conf,
                DBItemMap.ID._GroupCallRingTone.toString(),
                xpp.getAttributeValue(null, "editable"));
        // The null test keeps equals from being called on a missing old value. As a result, a null
        // previous value is always logged, even when the new value is also null.
        if (coarseT0 == null || !coarseT0.equals(conf.textT0)) {
            logger.i("Terminal GroupCallRingTone " + coarseT0 + "->" + conf.textT0);
        }
        return true;
    }

    /*--------------------------------------------------------------------------*/
    /* Terminal GroupCallSortMode読み取り                                             */
    /*--------------------------------------------------------------------------*/
    private boolean readTerminalGroupCallSortMode(
            XmlPullParser xpp,
            ConfigData conf,
            TerminalInportChk inportChk,
            ImportConfigureFileErrorInfo errorResult) {
        int cmpModeU0 = conf.modeU0;
        conf.modeU0 = getStringToInteger(cmpModeU0, xpp.getAttributeValue(null, "val"));
        // Sort mode accepts only 0 or 1. As with the other integer readers, a rejected value stays
        // stored in conf when the method returns false.
        if (0 > conf.modeU0 || 1 < conf.modeU0) {
            errorResult.element = "GroupCallSortMode";
            return false;
        }
        setConfigEditableMap(
                conf,
                DBItemMap.ID._GroupCallSortMode.toString(),
                xpp.getAttributeValue(null, "editable"));
        if (cmpModeU0 != conf.modeU0) {
            logger.i("Terminal GroupCallSortMode " + cmpModeU0 + "->" + conf.modeU0);
        }
        return true;
    }

    /*--------------------------------------------------------------------------*/
    /* Terminal LoginSetting読み取り                                                */
    /*--------------------------------------------------------------------------*/
    private boolean readTerminalLoginSetting(
            XmlPullParser xpp,
            ConfigData conf,
            TerminalInportChk inportChk,
            ImportConfigureFileErrorInfo errorResult) {
        // The parser is expected to sit on the LoginSetting start tag. Its children lie one level
        // deeper, and that depth is the only one the loop below processes.
        int orgLoginDepth = xpp.getDepth() + 1;
        try {
            // This first advance moves off the LoginSetting tag itself. If it throws, the error is
            // logged and false is returned without setting errorResult.element.
            xmlEventType = xpp.next();
        } catch (Exception e) {
            logger.e("error", e);
            return false;
        }
        // The loop stops at the first event whose depth differs from the child depth, such as the
        // closing LoginSetting tag, and leaves the parser on that event for the caller.
        while (xpp.getDepth() == orgLoginDepth) {
            // Only start tags are read. Every other event is passed over by the advance at the
            // bottom of the loop.
            if (XmlPullParser.START_TAG == xmlEventType) {
                // Children are matched by exact, case-sensitive name. Any other name falls through
                // to default and is ignored without an error.
                switch (xpp.getName()) {
                    case "DisplayNameEOLCheck":
                        int cmpDisplayNameEolCheck = conf.loginSetting.displayNameEolCheck;
                        conf.loginSetting.displayNameEolCheck =
                                getStringToInteger(
                                        conf.loginSetting.displayNameEolCheck,
                                        xpp.getAttributeValue(null, "val"));
                        // The check accepts 0 or 1. On failure the method returns at once, so any
                        // later siblings are not read, while the values already written by earlier
                        // children stay in conf.
                        if (0 > conf.loginSetting.displayNameEolCheck
                                || 1 < conf.loginSetting.displayNameEolCheck) {
                            errorResult.element = "DisplayNameEOLCheck";
                            return false;
                        }
                        setConfigEditableMap(
                                conf,
                                DBItemMap.ID._LoginSettingDisplayNameEOLCheck.toString(),
                                xpp.getAttributeValue(null, "editable"));
                        if (cmpDisplayNameEolCheck != conf.loginSetting.displayNameEolCheck) {
                            logger.i(
                                    "Terminal LoginSetting DisplayNameEOLCheck "
                                            + cmpDisplayNameEolCheck
                                            + "->"
                                            + conf.loginSetting.displayNameEolCheck);
                            // A change here requires a new login. The flag is only ever set to 1
                            // and never cleared in this method, so one changed child among several
                            // is enough to leave it at 1.
                            errorResult.relogin = 1;
                        }
                        break;
                    case "ToHeaderCheck":
                        int cmpToHeaderCheck = conf.loginSetting.toHeaderCheck;
                        conf.loginSetting.toHeaderCheck =
                                getStringToInteger(
                                        conf.loginSetting.toHeaderCheck,
                                        xpp.getAttributeValue(null, "val"));
                        // ToHeaderCheck is the one LoginSetting child that allows three values.
                        // For example, 2 is accepted and 3 is rejected with the element name
                        // "ToHeaderCheck".
                        if (0 > conf.loginSetting.toHeaderCheck
                                || 2 < conf.loginSetting.toHeaderCheck) {
                            errorResult.element = "ToHeaderCheck";
                            return false;
                        }
                        setConfigEditableMap(
                                conf,
                                DBItemMap.ID._LoginSettingToHeaderCheck.toString(),
                                xpp.getAttributeValue(null, "editable"));
                        if (cmpToHeaderCheck != conf.loginSetting.toHeaderCheck) {
                            logger.i(
                                    "Terminal LoginSetting ToHeaderCheck "
                                            + cmpToHeaderCheck
                                            + "->"
                                            + conf.loginSetting.toHeaderCheck);
                            errorResult.relogin = 1;
                        }
                        break;
                    case "TagParamAlphanum":
                        // The same pattern applies here: keep the old value, parse it, check 0..1,
                        // record editable, then log and request re-login on a change.
                        int cmpTagParamAlphanum = conf.loginSetting.tagParamAlphanum;
                        conf.loginSetting.tagParamAlphanum =
                                getStringToInteger(
                                        conf.loginSetting.tagParamAlphanum,
                                        xpp.getAttributeValue(null, "val"));
                        if (0 > conf.loginSetting.tagParamAlphanum
                                || 1 < conf.loginSetting.tagParamAlphanum) {
                            errorResult.element = "TagParamAlphanum";
                            return false;
                        }
                        setConfigEditableMap(
                                conf,
                                DBItemMap.ID._LoginSettingTagParamAlphanum.toString(),
                                xpp.getAttributeValue(null, "editable"));
                        if (cmpTagParamAlphanum != conf.loginSetting.tagParamAlphanum) {
                            logger.i(
                                    "Terminal LoginSetting TagParamAlphanum "
                                            + cmpTagParamAlphanum
                                            + "->"
                                            + conf.loginSetting.tagParamAlphanum);
                            errorResult.relogin = 1;
                        }
                        break;
                    case "SV8100":
                        // The old value is kept so the change can be logged and compared
                        // afterwards.
                        int cmpSV8100 = conf.loginSetting.sv8100;
                        conf.loginSetting.sv8100 =
                                getStringToInteger(
                                        conf.loginSetting.sv8100, xpp.getAttributeValue(null, "val"));
                        // SV8100 accepts only 0 or 1. Any other value stops the whole LoginSetting
                        // read.
                        if (0 > conf.loginSetting.sv8100 || 1 < conf.loginSetting.sv8100) {
                            errorResult.element = "SV8100";
                            return false;
                        }
                        setConfigEditableMap(
                                conf,
                                DBItemMap.ID._LoginSettingSV8100.toString(),
                                xpp.getAttributeValue(null, "editable"));
                        if (cmpSV8100 != conf.loginSetting.sv8100) {
                            logger.i(
                                    "Terminal LoginSetting SV8100 "
                                            + cmpSV8100
                                            + "->"
                                            + conf.loginSetting.sv8100);
                            errorResult.relogin = 1;
                        }
                        break;
                    case "SV8100IM":
                        // The old value is kept so the change can be logged afterwards.
                        int cmpSV8100IM = conf.loginSetting.sv8100Im;
                        conf.loginSetting.sv8100Im =
                                getStringToInteger(
                                        conf.loginSetting.sv8100Im, xpp.getAttributeValue(null, "val"));
                        // SV8100IM accepts only 0 or 1. Any other value stops the whole
                        // LoginSetting read.
                        if (0 > conf.loginSetting.sv8100Im || 1 < conf.loginSetting.sv8100Im) {
                            errorResult.element = "SV8100IM";
                            return false;
                        }
                        setConfigEditableMap(
                                conf,
                                DBItemMap.ID._LoginSettingSV8100IM.toString(),
                                xpp.getAttributeValue(null, "editable"));
                        // Changes to SV8100IM are logged here, but this branch contains no
                        // errorResult.relogin assignment.
                        if (cmpSV8100IM != conf.loginSetting.sv8100Im) {
                            logger.i(
                                    "Terminal LoginSetting SV8100IM "
                                            + cmpSV8100IM
                                            + "->"
                                            + conf.loginSetting.sv8100Im);
                        }
                        break;
                    case "SV8300IM":
                        int cmpSV8300IM = conf.loginSetting.sv8300Im;
                        conf.loginSetting.sv8300Im =
                                getStringToInteger(
                                        conf.loginSetting.sv8300Im, xpp.getAttributeValue(null, "val"));
                        // SV8300IM accepts only 0 or 1.
                        if (0 > conf.loginSetting.sv8300Im || 1 < conf.loginSetting.sv8300Im) {
                            errorResult.element = "SV8300IM";
                            return false;
                        }
                        setConfigEditableMap(
                                conf,
                                DBItemMap.ID._LoginSettingSV8300IM.toString(),
                                xpp.getAttributeValue(null, "editable"));
                        if (cmpSV8300IM != conf.loginSetting.sv8300Im) {
                            logger.i(
                                    "Terminal LoginSetting SV8300IM "
                                            + cmpSV8300IM
                                            + "->"
                                            + conf.loginSetting.sv8300Im);
                            errorResult.relogin = 1;
                        }
                        break;
                    case "SV8500IM":
                        int cmpSV8500IM = conf.loginSetting.sv8500Im;
                        conf.loginSetting.sv8500Im =
                                getStringToInteger(
                                        conf.loginSetting.sv8500Im, xpp.getAttributeValue(null, "val"));
                        // SV8500IM accepts only 0 or 1.
                        if (0 > conf.loginSetting.sv8500Im || 1 < conf.loginSetting.sv8500Im) {
                            errorResult.element = "SV8500IM";
                            return false;
                        }
                        setConfigEditableMap(
                                conf,
                                DBItemMap.ID._LoginSettingSV8500IM.toString(),
                                xpp.getAttributeValue(null, "editable"));
                        if (cmpSV8500IM != conf.loginSetting.sv8500Im) {
                            logger.i(
                                    "Terminal LoginSetting SV8500IM "
                                            + cmpSV8500IM
                                            + "->"
                                            + conf.loginSetting.sv8500Im);
                            errorResult.relogin = 1;
                        }
                        break;
                    case "LogoutDetectTimer":
                        // The old timer value is kept so the change can be logged after parsing.
                        int coarseLoginDetectTimer = conf.loginSetting.logoutDetectTimer;
                        conf.loginSetting.logoutDetectTimer =
                                getStringToInteger(
                                        conf.loginSetting.logoutDetectTimer,
                                        xpp.getAttributeValue(null, "val"));
                        // The accepted range is inclusive from 5000 to 60000. For example, 4999 is
                        // rejected, while 5000 and 60000 both pass.
                        if (5000 > conf.loginSetting.logoutDetectTimer
                                || 60000 < conf.loginSetting.logoutDetectTimer) {
                            errorResult.element = "LogoutDetectTimer";
                            return false;
                        }
                        setConfigEditableMap(
                                conf,
                                DBItemMap.ID._LogoutDetectTimer.toString(),
                                xpp.getAttributeValue(null, "editable"));

                        // A changed timer is logged and, like most LoginSetting children, requests
                        // a re-login.
                        if (coarseLoginDetectTimer != conf.loginSetting.logoutDetectTimer) {
                            logger.i(
                                    "Terminal LoginSetting LogoutDetectTimer "
                                            + coarseLoginDetectTimer
                                            + "->"
                                            + conf.loginSetting.logoutDetectTimer);
                            errorResult.relogin = 1;
                        }
                        break;
                    default:
                        break;
                }
            }
            try {
                // The parser advances once at the end of every pass, whether or not the event was
                // used. A parser exception ends the read with false, and values changed before
                // that point stay in conf.
                xmlEventType = xpp.next();
            } catch (Exception e) {
                logger.e("error", e);
                return false;
            }
        }
        // Reached only when the loop has left the child depth without a range error or a parser
        // exception.
        return true;
    }
}
