package com.zenlabex.android.endd.univerge.st.orca.service.main;
import android.os.Parcelable;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import org.xmlpull.v1.XmlPullParser;

/**
 * Carries Parcelable and Cloneable, and through readTerminalAdvance turns the advanced terminal
 * settings element of an imported XML configuration into sipConfig.advancedInfo fields, checking
 * each value against a fixed range.
 */
public class XMLControl implements Parcelable, Cloneable {
    /**
     * Logger tagged "MainController"; readTerminalAdvance writes parser exceptions at error level
     * and writes each setting whose value actually changed at info level, in the form old->new.
     */
    iMeRuLogger logger = iMeRuLogger.getLogger("MainController");

    /*
     * システム詳細設定
     */
    private static final String XML_HANDOVER = "HandoverTone";
    private static final String XML_PHSPRIORITY = "PhsThreadPriority";
    private static final String XML_LOGCATPASS = "LogcatPass";
    private static final String XML_HISTORYMAX = "HistoryMax";
    private static final String XML_FAVORITEMAX = "FavoriteMax";
    private static final String XML_CONFORTNOISELOGCAT = "ConfortNoiseLogcat";
    private static final String XML_LOG = "Log";
    private static final String XML_MAINPRIORITY = "MainThreadPriority";
    private static final String XML_ZIPSIZE = "ZipSize";
    private static final String XML_SIPPRIORITY = "SipThreadPriority";
    private static final String XML_AUDIOLOG = "AudioTrackPositionLog";
    private static final String XML_LOGSIZE= "LogSize";
    private static final String XML_LOGTYPE= "LogType";
    private static final String XML_TP_RESCUE_A = "TouchPanelRescueProcessA";
    private static final String XML_LOG_GENERATION = "LogGeneration";

    /**
     * Last event returned by xmlPullParser.next(). It is an instance field rather than a local, so
     * after readTerminalAdvance returns it still holds the event that ended the loop, or the last
     * event read before a failure. It starts at 0, which is XmlPullParser.START_DOCUMENT.
     */
    private int xmlEventType = 0;

    /**
     * Nine boolean flags, A to I, that the constructor clears to false; an instance is passed into
     * readTerminalAdvance alongside the config and result objects.
     */
    private class TerminalInportChk {
        boolean inportCheckA, inportCheckB, inportCheckC, inportCheckD, inportCheckE, inportCheckF;
        boolean inportCheckG, inportCheckH, inportCheckI;

        TerminalInportChk() {
            inportCheckA = false;
            inportCheckB = false;
            inportCheckC = false;
            inportCheckD = false;
            inportCheckE = false;
            inportCheckF = false;
            inportCheckG = false;
            inportCheckH = false;
            inportCheckI = false;
        }
    }

    /**
     * Reads the direct children of the element the parser is positioned on. For each known child
     * tag it overwrites one or more advancedInfo fields from the tag's attributes, range-checks
     * them, records the tag's "editable" attribute through setConfigEditableMap, and logs any
     * change. It returns true once the parser leaves child depth. It returns false on a parser
     * exception or on the first out-of-range value. In the second case result.element names the
     * offending tag, and sipConfig already holds the rejected value. Children read before the
     * failure stay applied.
     */
    private boolean readTerminalAdvance(XmlPullParser xmlPullParser,
                                        ConfigData sipConfig,
                                        TerminalInportChk inportChk,
                                        ImportConfigureFileErrorInfo result) {
        // Children of the current element report a depth one greater, so readDepth is the only
        // depth the loop accepts; for example, a parent at depth 2 gives readDepth 3.
        int readDepth = xmlPullParser.getDepth();
        ++readDepth;
        String value;
        int currentValue;
        try {
            // Steps off the parent's start tag onto its first content event before the loop tests
            // the depth.
            xmlEventType = xmlPullParser.next();
        }
        catch (Exception e) {
            // A parse or I/O failure is logged and reported only through the false return;
            // result.element is not set on this path.
            logger.e("error", e);
            return false;
        }

        // The loop continues only while each event sits exactly at child depth. A child's
        // START_TAG and its END_TAG both report readDepth. Text directly inside the parent, or the
        // parent's own END_TAG (depth readDepth-1), ends the loop with a true result, and so does
        // a grandchild tag (readDepth+1). With the parent at depth 2, the child tags at 3 are
        // processed, and the parent's end tag at 2 stops the loop.
        while (xmlPullParser.getDepth() == readDepth) {
            // Only start tags carry settings; END_TAG and any other event at child depth fall to
            // the default branch and the parser just advances.
            switch (xmlEventType) {
                case XmlPullParser.START_TAG :
                    // Dispatch is on the exact, case-sensitive tag name, compared with the
                    // constants above.
                    switch (xmlPullParser.getName()) {
                        case XML_LOGCATPASS :
                            // The old password is captured before the overwrite so the change log
                            // can print both the old and the new value.
                            value = sipConfig.advancedInfo.logcatPass;
                            // getStringToString receives the current password together with the
                            // "val" attribute text, and its result replaces the field before any
                            // check runs.
                            sipConfig.advancedInfo.logcatPass = getStringToString(sipConfig.advancedInfo.logcatPass,
                                                                                  xmlPullParser.getAttributeValue(null, "val"));
                            // The password is accepted when empty, or when it is 1 to 20 ASCII
                            // letters or digits. "" passes through the length-zero exception and
                            // "abc123" passes. "abc_1" fails the pattern, and a 21-character
                            // alphanumeric string fails the length test. A failure puts LogcatPass
                            // in result.element and stops the whole read.
                            if ((!sipConfig.advancedInfo.logcatPass.matches("^[0-9A-Za-z]+$") || sipConfig.advancedInfo.logcatPass.length() > 20)
                                 && sipConfig.advancedInfo.logcatPass.length() != 0) {
                                result.element = XML_LOGCATPASS;
                                return false;
                            }
                            else {
                                // Editability is recorded only after the value passes, keyed by
                                // the DBItemMap id string for this setting.
                                setConfigEditableMap(sipConfig, DBItemMap.ID._LogcatPass.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                                // 変更時ログ出力
                                if (value == null || !value.equals(sipConfig.advancedInfo.logcatPass)) {
                                    // A null old value always counts as a change, so it is logged
                                    // as null->new.
                                    logger.i("Terminal Advance LogcatPass " + value + "->" + sipConfig.advancedInfo.logcatPass);
                                }
                            }
                            break;

                        case XML_LOG_GENERATION :
                            // The old value is kept for the change log. Valid generations are 5 to
                            // 50 inclusive: a resulting 4 or 51 fails with LogGeneration, while 5
                            // and 50 pass.
                            currentValue = sipConfig.advancedInfo.generation;
                            sipConfig.advancedInfo.generation = getStringToInteger(sipConfig.advancedInfo.generation,
                                                                                   xmlPullParser.getAttributeValue(null, "val"));
                            if (sipConfig.advancedInfo.generation < 5 || sipConfig.advancedInfo.generation > 50) {
                                result.element = XML_LOG_GENERATION;
                                return false;
                            }
                            else {
                                setConfigEditableMap(sipConfig, DBItemMap.ID._LogGeneration.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                                // 変更時ログ出力
                                if (currentValue != sipConfig.advancedInfo.generation) {
                                    logger.i("Terminal Advance LogGeneration " + currentValue + "->" + sipConfig.advancedInfo.generation);
                                }
                            }
                            break;

                        case XML_HANDOVER :
                            // HandoverTone accepts only 0 or 1; a resulting 2 or -1 fails with
                            // HandoverTone.
                            currentValue = sipConfig.advancedInfo.handoverTone;
                            sipConfig.advancedInfo.handoverTone = getStringToInteger(sipConfig.advancedInfo.handoverTone,
                                                                                     xmlPullParser.getAttributeValue(null, "val"));
                            if (sipConfig.advancedInfo.handoverTone < 0 || sipConfig.advancedInfo.handoverTone > 1) {
                                result.element = XML_HANDOVER;
                                return false;
                            }
                            else {
                                setConfigEditableMap(sipConfig, DBItemMap.ID._HandoverTone.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                                // 変更時ログ出力
                                if (currentValue != sipConfig.advancedInfo.handoverTone) {
                                    logger.i("Terminal Advance HandoverTone " + currentValue + "->" + sipConfig.advancedInfo.handoverTone);
                                }
                            }
                            break;

                        case XML_PHSPRIORITY :
                            // PhsThreadPriority accepts -19 to 19 inclusive; a change also sets
                            // result.reinitialize.
                            currentValue = sipConfig.advancedInfo.phsThreadPriority;
                            sipConfig.advancedInfo.phsThreadPriority = getStringToInteger(sipConfig.advancedInfo.phsThreadPriority,
                                                                                          xmlPullParser.getAttributeValue(null, "val"));
                            if (sipConfig.advancedInfo.phsThreadPriority < -19 || sipConfig.advancedInfo.phsThreadPriority > 19) {
                                result.element = XML_PHSPRIORITY;
                                return false;
                            }
                            else {
                                setConfigEditableMap(sipConfig, DBItemMap.ID._PhsThreadPriority.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                                // 変更時ログ出力
                                if (currentValue != sipConfig.advancedInfo.phsThreadPriority) {
                                    logger.i("Terminal Advance PhsThreadPriority " + currentValue + "->" + sipConfig.advancedInfo.phsThreadPriority);
                                    // The flags in result are only ever raised to 1 here, never
                                    // cleared, so one changed priority or history limit keeps
                                    // reinitialize set for the rest of the read.
                                    result.reinitialize = 1;
                                }
                            }
                            break;

                        case XML_HISTORYMAX :
                            // All four history limits are backed up first, and all four attributes
                            // (call, im, improtect, immultisend) are read before any check,
                            // because change logging for the group waits until every limit has
                            // passed.
                            int callBack = sipConfig.advancedInfo.callHistoryMax;
                            int imBack = sipConfig.advancedInfo.imHistoryMax;
                            int imProtectBack = sipConfig.advancedInfo.imProtectHistoryMax;
                            int imMultiSendBack = sipConfig.advancedInfo.imMultiSendHistoryMax;

                            sipConfig.advancedInfo.callHistoryMax = getStringToInteger(sipConfig.advancedInfo.callHistoryMax,
                                                                                       xmlPullParser.getAttributeValue(null, "call"));
                            sipConfig.advancedInfo.imHistoryMax = getStringToInteger(sipConfig.advancedInfo.imHistoryMax,
                                                                                     xmlPullParser.getAttributeValue(null, "im"));
                            sipConfig.advancedInfo.imProtectHistoryMax = getStringToInteger(sipConfig.advancedInfo.imProtectHistoryMax,
                                                                                            xmlPullParser.getAttributeValue(null, "improtect"));
                            sipConfig.advancedInfo.imMultiSendHistoryMax = getStringToInteger(sipConfig.advancedInfo.imMultiSendHistoryMax,
                                                                                              xmlPullParser.getAttributeValue(null, "immultisend"));
                            // The limits are checked in order: call 0 to 2000, im 100 to 5000,
                            // improtect 100 to 1000, immultisend 0 to 100. Every failure reports
                            // the single name HistoryMax, so result.element does not say which
                            // limit failed. For example, call 500 with im 50 fails on im after
                            // call's editability has already been recorded.
                            if (sipConfig.advancedInfo.callHistoryMax < 0 || sipConfig.advancedInfo.callHistoryMax > 2000) {
                                result.element = XML_HISTORYMAX;
                                return false;
                            }
                            else {
                                // The same "editable" attribute of the HistoryMax tag is applied
                                // to all four item ids.
                                setConfigEditableMap(sipConfig, DBItemMap.ID._MaxCallHistory.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            }
                            if (sipConfig.advancedInfo.imHistoryMax < 100 || sipConfig.advancedInfo.imHistoryMax > 5000) {
                                result.element = XML_HISTORYMAX;
                                return false;
                            }
                            else {
                                setConfigEditableMap(sipConfig, DBItemMap.ID._MaxIMHistory.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            }
                            if (sipConfig.advancedInfo.imProtectHistoryMax < 100 || sipConfig.advancedInfo.imProtectHistoryMax > 1000) {
                                result.element = XML_HISTORYMAX;
                                return false;
                            }
                            else {
                                setConfigEditableMap(sipConfig, DBItemMap.ID._MaxIMProtectHistory.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            }
                            if (sipConfig.advancedInfo.imMultiSendHistoryMax < 0 || sipConfig.advancedInfo.imMultiSendHistoryMax > 100) {
                                result.element = XML_HISTORYMAX;
                                return false;
                            }
                            else {
                                setConfigEditableMap(sipConfig, DBItemMap.ID._MaxIMMultiSendHistory.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            }
                            // 変更時ログ出力
                            if (callBack != sipConfig.advancedInfo.callHistoryMax) {
                                logger.i("Terminal Advance HistoryMax call " + callBack + "->" + sipConfig.advancedInfo.callHistoryMax);
                                result.reinitialize = 1;
                            }
                            if (imBack != sipConfig.advancedInfo.imHistoryMax) {
                                logger.i("Terminal Advance HistoryMax im " + imBack + "->" + sipConfig.advancedInfo.imHistoryMax);
                                result.reinitialize = 1;
                            }
                            if (imProtectBack != sipConfig.advancedInfo.imProtectHistoryMax) {
                                logger.i("Terminal Advance HistoryMax improtect " + imProtectBack + "->" + sipConfig.advancedInfo.imProtectHistoryMax);
                                result.reinitialize = 1;
                            }
                            if (imMultiSendBack != sipConfig.advancedInfo.imMultiSendHistoryMax) {
                                logger.i("Terminal Advance HistoryMax immultisend " + imMultiSendBack + "->" + sipConfig.advancedInfo.imMultiSendHistoryMax);
                                result.reinitialize = 1;
                            }
                            break;

                        case XML_FAVORITEMAX :
                            // FavoriteMax accepts 0 to 2000 inclusive; a change is only logged and
                            // raises no flag.
                            currentValue = sipConfig.advancedInfo.favoriteMax;
                            sipConfig.advancedInfo.favoriteMax = getStringToInteger(sipConfig.advancedInfo.favoriteMax,
                                                                                    xmlPullParser.getAttributeValue(null, "val"));
                            if (sipConfig.advancedInfo.favoriteMax < 0 || sipConfig.advancedInfo.favoriteMax > 2000) {
                                result.element = XML_FAVORITEMAX;
                                return false;
                            }
                            else {
                                setConfigEditableMap(sipConfig, DBItemMap.ID._MaxFavorite.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                                // 変更時ログ出力
                                if (currentValue != sipConfig.advancedInfo.favoriteMax) {
                                    logger.i("Terminal Advance FavoriteMax " + currentValue + "->" + sipConfig.advancedInfo.favoriteMax);
                                }
                            }
                            break;

                        case XML_CONFORTNOISELOGCAT :
                            // ConfortNoiseLogcat accepts only 0 or 1.
                            currentValue = sipConfig.advancedInfo.confortNoiseLogcat;
                            sipConfig.advancedInfo.confortNoiseLogcat = getStringToInteger(sipConfig.advancedInfo.confortNoiseLogcat,
                                                                                           xmlPullParser.getAttributeValue(null, "val"));
                            if (sipConfig.advancedInfo.confortNoiseLogcat < 0 || sipConfig.advancedInfo.confortNoiseLogcat > 1) {
                                result.element = XML_CONFORTNOISELOGCAT;
                                return false;
                            }
                            else {
                                setConfigEditableMap(sipConfig, DBItemMap.ID._ConfortNoiseLogcat.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                                // 変更時ログ出力
                                if (currentValue != sipConfig.advancedInfo.confortNoiseLogcat) {
                                    logger.i("Terminal Advance ConfortNoiseLogcat " + currentValue + "->" + sipConfig.advancedInfo.confortNoiseLogcat);
                                    // A change here sets relogin rather than reinitialize; like
                                    // reinitialize, relogin is only ever set to 1.
                                    result.relogin = 1;
                                }
                            }
                            break;

                        case XML_LOG:
                            // Level and path are both saved, then both overwritten from the
                            // "level" and "path" attributes before either is checked.
                            currentValue = sipConfig.advancedInfo.logLevel;
                            value = sipConfig.advancedInfo.logPath;
                            sipConfig.advancedInfo.logLevel = getStringToInteger(sipConfig.advancedInfo.logLevel,
                                                                                     xmlPullParser.getAttributeValue(null, "level"));
                            sipConfig.advancedInfo.logPath = getStringToString(sipConfig.advancedInfo.logPath,
                                                                               xmlPullParser.getAttributeValue(null, "path"));
                            // The level must be 0 to 3. The path is examined only after the level
                            // passes, so LogLevel editability is already recorded if the path then
                            // fails.
                            if (sipConfig.advancedInfo.logLevel < 0 || sipConfig.advancedInfo.logLevel > 3) {
                                result.element = XML_LOG;
                                return false;
                            }
                            else {
                                setConfigEditableMap(sipConfig, DBItemMap.ID._LogLevel.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                                // The path must be empty, or 1 to 64 characters of ASCII letters,
                                // digits and '/'. "log/app" passes, and "" passes through the
                                // length-zero branch. "log-app" or "log app" fails with element
                                // Log.
                                if (!sipConfig.advancedInfo.logPath.matches("^[0-9A-Za-z/]+$") || sipConfig.advancedInfo.logPath.length() > 64) {
                                    if(sipConfig.advancedInfo.logPath.length() != 0){
                                        result.element = XML_LOG;
                                        return false;
                                    }else {
                                        // An empty path still has its LogFilePath editability
                                        // recorded, the same as a valid one.
                                        setConfigEditableMap(sipConfig, DBItemMap.ID._LogFilePath.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                                    }
                                }
                                else {
                                    setConfigEditableMap(sipConfig, DBItemMap.ID._LogFilePath.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                                }
                                // 変更時ログ出力
                                if (currentValue != sipConfig.advancedInfo.logLevel) {
                                    logger.i("Terminal Advance Log level " + currentValue + "->" + sipConfig.advancedInfo.logLevel);
                                }
                                // A null old path always logs, as null->new.
                                if (value == null || !value.equals(sipConfig.advancedInfo.logPath)) {
                                    logger.i("Terminal Advance Log path " + value + "->" + sipConfig.advancedInfo.logPath);
                                }
                            }
                            break;

                        case XML_MAINPRIORITY:
                        // MainThreadPriority uses the same -19 to 19 range as PhsThreadPriority,
                        // and a change likewise sets reinitialize.
                        currentValue = sipConfig.advancedInfo.mainThreadPriority;
                        sipConfig.advancedInfo.mainThreadPriority = getStringToInteger(sipConfig.advancedInfo.mainThreadPriority,
                                                                                       xmlPullParser.getAttributeValue(null, "val"));
                        if(sipConfig.advancedInfo.mainThreadPriority < -19 || sipConfig.advancedInfo.mainThreadPriority > 19 ){
                            result.element = XML_MAINPRIORITY;
                            return false;
                        }else{
                            setConfigEditableMap(sipConfig, DBItemMap.ID._MainThreadPriority.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            // 変更時ログ出力
                            if (currentValue != sipConfig.advancedInfo.mainThreadPriority) {
                                logger.i("Terminal Advance MainThreadPriority " + currentValue + "->" + sipConfig.advancedInfo.mainThreadPriority);
                                result.reinitialize = 1;
                            }
                        }
                        break;
                        case XML_ZIPSIZE:
                            // ZipSize accepts 10 to 100 inclusive; 9 or 101 fails with ZipSize,
                            // and a change is only logged.
                            currentValue = sipConfig.advancedInfo.zipSize;
                            sipConfig.advancedInfo.zipSize = getStringToInteger(sipConfig.advancedInfo.zipSize,
                                                                                xmlPullParser.getAttributeValue(null, "val"));
                            if(sipConfig.advancedInfo.zipSize < 10 || sipConfig.advancedInfo.zipSize > 100 ){
                                result.element = XML_ZIPSIZE;
                                return false;
                            }else{
                                setConfigEditableMap(sipConfig, DBItemMap.ID._ZipSize.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                                // 変更時ログ出力
                                if (currentValue != sipConfig.advancedInfo.zipSize) {
                                    logger.i("Terminal Advance ZipSize " + currentValue + "->" + sipConfig.advancedInfo.zipSize);
                                }
                            }
                            break;

                        case XML_SIPPRIORITY:
                            // SipThreadPriority has a narrower range of 1 to 10, so 0 fails here
                            // even though it is valid for the other two priorities; a change sets
                            // reinitialize.
                            currentValue = sipConfig.advancedInfo.sipThreadPriority;
                            sipConfig.advancedInfo.sipThreadPriority = getStringToInteger(sipConfig.advancedInfo.sipThreadPriority,
                                                                                          xmlPullParser.getAttributeValue(null, "val"));
                            if(sipConfig.advancedInfo.sipThreadPriority < 1 || sipConfig.advancedInfo.sipThreadPriority > 10 ){
                                result.element = XML_SIPPRIORITY;
                                return false;
                            }else {
                                setConfigEditableMap(sipConfig, DBItemMap.ID._SipThreadPriority.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                                // 変更時ログ出力
                                if (currentValue != sipConfig.advancedInfo.sipThreadPriority) {
                                    logger.i("Terminal Advance SipThreadPriority " + currentValue + "->" + sipConfig.advancedInfo.sipThreadPriority);
                                    result.reinitialize = 1;
                                }
                            }
                        break;
                        case XML_AUDIOLOG:
                            // AudioTrackPositionLog accepts only 0 or 1, and a change sets
                            // relogin, as ConfortNoiseLogcat does.
                            currentValue = sipConfig.advancedInfo.audioTrackPositionLog;
                            sipConfig.advancedInfo.audioTrackPositionLog = getStringToInteger(sipConfig.advancedInfo.audioTrackPositionLog,
                                                                                              xmlPullParser.getAttributeValue(null, "val"));
                            if(sipConfig.advancedInfo.audioTrackPositionLog < 0 || sipConfig.advancedInfo.audioTrackPositionLog > 1 ){
                                result.element = XML_AUDIOLOG;
                                return false;
                            }else{
                                setConfigEditableMap(sipConfig, DBItemMap.ID._AudioTrackPositionLog.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                                // 変更時ログ出力
                                if (currentValue != sipConfig.advancedInfo.audioTrackPositionLog) {
                                    logger.i("Terminal Advance AudioTrackPositionLog " + currentValue + "->" + sipConfig.advancedInfo.audioTrackPositionLog);
                                    result.relogin = 1;
                                }
                            }
                            break;
                        case XML_LOGSIZE:
                            // LogSize accepts 300 to 1000 inclusive; 299 fails with LogSize, and a
                            // change is only logged.
                            currentValue = sipConfig.advancedInfo.logSize;
                            sipConfig.advancedInfo.logSize = getStringToInteger(sipConfig.advancedInfo.logSize,
                                                                                xmlPullParser.getAttributeValue(null, "val"));
                            if(sipConfig.advancedInfo.logSize < 300 || sipConfig.advancedInfo.logSize > 1000 ){
                                result.element = XML_LOGSIZE;
                                return false;
                            }else{
                                setConfigEditableMap(sipConfig, DBItemMap.ID._LogSize.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                                // 変更時ログ出力
                                if (currentValue != sipConfig.advancedInfo.logSize) {
                                    logger.i("Terminal Advance LogSize " + currentValue + "->" + sipConfig.advancedInfo.logSize);
                                }
                            }
                            break;

                        case XML_LOGTYPE:
                            // LogType accepts 0, 1 or 2; 3 fails with LogType.
                            currentValue = sipConfig.advancedInfo.logType;
                            sipConfig.advancedInfo.logType = getStringToInteger(sipConfig.advancedInfo.logType,
                                                                                xmlPullParser.getAttributeValue(null, "val"));
                            if(sipConfig.advancedInfo.logType < 0 || sipConfig.advancedInfo.logType > 2 ){
                                result.element = XML_LOGTYPE;
                                return false;
                            }else{
                                setConfigEditableMap(sipConfig, DBItemMap.ID._LogType.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                                // 変更時ログ出力
                                if (currentValue != sipConfig.advancedInfo.logType) {
                                    logger.i("Terminal Advance LogType " + currentValue + "->" + sipConfig.advancedInfo.logType);
                                }
                            }
                            break;
                        case XML_TP_RESCUE_A:
                            // TouchPanelRescueProcessA accepts only 0 or 1; a change is logged but
                            // raises neither reinitialize nor relogin.
                            currentValue = sipConfig.advancedInfo.touchPanelRescueProcessA;
                            sipConfig.advancedInfo.touchPanelRescueProcessA = getStringToInteger(sipConfig.advancedInfo.touchPanelRescueProcessA,
                                                                                                 xmlPullParser.getAttributeValue(null, "val"));
                            if (sipConfig.advancedInfo.touchPanelRescueProcessA < 0 || sipConfig.advancedInfo.touchPanelRescueProcessA > 1) {
                                result.element = XML_TP_RESCUE_A;
                                return false;
                            } else {
                                setConfigEditableMap(sipConfig, DBItemMap.ID._TouchPanelRescueProcessA.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                                // 変更時ログ出力
                                if (currentValue != sipConfig.advancedInfo.touchPanelRescueProcessA) {
                                    logger.i("Terminal Advance TouchPanelRescueProcessA " + currentValue + "->" + sipConfig.advancedInfo.touchPanelRescueProcessA);
                                }
                            }
                            break;
                        // Unrecognised child names are skipped, so an unknown setting does not
                        // fail the import.
                        default :
                            break;
                    }
                    break;

                default :
                    break;
            }
            // The parser advances after every event, handled or not, so the depth test on the next
            // iteration sees the new event. A child's END_TAG is consumed here like any other
            // event.
            try {
                xmlEventType = xmlPullParser.next();
            }
            catch (Exception e) {
                logger.e("error", e);
                // Same handling as the first read: the exception is logged and false is returned
                // without naming an element, and values already written to sipConfig stay.
                return false;
            }
        }
        // On a normal exit, xmlEventType holds the first event that was not at child depth, such
        // as the parent's END_TAG.
        return true;
    }

}
