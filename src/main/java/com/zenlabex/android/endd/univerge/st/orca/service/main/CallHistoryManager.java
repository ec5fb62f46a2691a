/*
 * Classifies incoming calls, keeps the call history database through DBControll, and adds contact
 * details from the Android contacts provider to history rows. A call type comes from the SIP
 * ringer name when it is one of three built-in names, and otherwise from prefix tables in the
 * login profile. PHS missed calls first turn their signal and lamp values into a ringer name
 * through getXRingerInfoPhs, and that name then goes through the same classification. Insert
 * methods write the row first, then search contacts by normalized number for an exact match, but
 * only while useLocalAddressbook is not OFF. While useLocalCallhistory is OFF, the whole history
 * for the login is deleted after each end update and after each missed-call insert that stored a
 * row.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;

import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.PermissionUtil;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.StringHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.btcoms.BtMissedCalledInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * 通話履歴管理
 * 通話履歴DBとアドレス帳の参照を処理する
 *
 */
public class CallHistoryManager {

    /**
     * Supplies the content resolver for contact queries and the login profile (incomingJudges,
     * phsRingerTransform); uninitialize sets it to null.
     */
    private MainController mainCtrl = null;
    /**
     * FAIL and SUCCESS are int result codes; the methods shown here only ever return SUCCESS.
     */
    public static final int FAIL = 0;
    public static final int SUCCESS = 1;
    Context context = null;
    /**
     * Each DB wrapper below checks this for null, logs an error and returns null or false instead
     * of calling through.
     */
    DBControll dbControl = null;
    iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
    /**
     * Starts ON; setUseCallHistory replaces it, and while it is OFF chkUseCallhistory deletes the
     * whole history for the login.
     */
    private int useLocalCallhistory = MainControllerInfo.CALL_HISTORY_DISPLAY_USE_LOCAL_CALL_HISTORY_ON;
    /**
     * Starts ON; when OFF, the contact lookups are skipped and only the anonymous or recall labels
     * are applied.
     */
    private int useLocalAddressbook = MainControllerInfo.ADDRESSBOOK_SETTING_USE_LOCAL_ADDRESSBOOK_ON;

    /**
     * Columns are read back by name through getColumnIndex, so the order of this projection does
     * not matter.
     */
    private static final String[] CONTACTS_GET_ITEM = new String[] {
        ContactsContract.CommonDataKinds.Phone.NUMBER,
        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
        ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
        ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
        ContactsContract.CommonDataKinds.Phone.CUSTOM_RINGTONE,
    };

    /**
     * Projection for getCompanyName, which reads only the organization's company column.
     */
    private static final String[] COMPANY_PROJECTION = new String[] {
            Organization.COMPANY
    };

    /**
     * コンストラクタ
     */
    public CallHistoryManager(MainController mainCtrl, Context cont, DBControll dbControl) {
        this.mainCtrl = mainCtrl;
        this.context = cont;
        this.dbControl = dbControl;
    }

    /**
     * 使用する着信種別取得
     *
     * @param number 電話番号
     * 
     * @param sipRinger SIP着信音
     * 
     * @return int 着信種別
     *         1: 内線着信
     *         2: 公衆着信
     *         3: 加入着信
     *         4: その他着信
     */
    public int getIncomingType(String number, String sipRinger) {

        // SIP Ringer Call
        if (sipRinger != null && sipRinger.length() > 0) {
            // A String switch compares with equals, so only these three exact names decide the
            // type here; any other non-empty name, such as a Nurse-Call-Ringer name, falls through
            // to the number tables.
            switch (sipRinger) {
            case "Internal-Call-Ringer":
                // SIP buildin Internal Ringer
                return MainControllerInfo.INCOMINGCALL_TYPE_EXTENSION;
            case "External-Public-Call-Ringer":
                // SIP buildin Public Ringer
                return MainControllerInfo.INCOMINGCALL_TYPE_OUTSIDELINE;
            case "External-Private-Call-Ringer":
                // SIP buildin Ex.Prv Ringer
                return MainControllerInfo.INCOMINGCALL_TYPE_LEASEDLINE;
            default:
                // custom ringer
                break;
            }
        }

        // number null check
        if (number.length() <= 0) {
            // An empty number is classed as anonymous; number must not be null, because length()
            // is called on it.
            return MainControllerInfo.INCOMINGCALL_TYPE_ANONYMOUS;
        }

        // Falls back to prefix matching against the login profile's judge table, whose first two
        // entries stand for the public and private external lines.
        return getIncomingTypeNumber(number, mainCtrl.profileManager.loginProfileData.incomingJudges);

    }

    /**
     * Checks judgeid[0] and then judgeid[1]; an entry matches when the number starts with any
     * non-empty target prefix and with no non-empty noterget prefix. The first entry that matches
     * decides the type, and if neither matches, idx ends at 2 and the default branch returns
     * extension. Example: with entry 0 target ["0"] and noterget ["0120"], "0312345" is outside
     * line, while "0120111" is excluded from entry 0 and goes on to entry 1. judgeid needs at
     * least two non-null entries.
     */
    public int getIncomingTypeNumber(String number, IncomingJudgeInfo[] judgeid) {
        int idx = 0;
        boolean taege = false;
        
        // 番号判定テーブル検索
        for (idx = 0; idx < 2; idx++) {
            IncomingJudgeInfo _info = judgeid[idx];
            int TargetCount;
            int notTargetCount;
            int i;

            // Reset for each entry, so a match in entry 0 cannot carry over into entry 1.
            taege = false;
            if (_info.target == null){
                TargetCount = 0;
            } else {
                TargetCount = _info.target.size();
            }
            if (_info.noterget == null) {
                notTargetCount = 0;
            } else {
                notTargetCount = _info.noterget.size();
            }

            // target check
            if (TargetCount != 0) {
                for (i = 0; i < TargetCount; i++) {
                    // Empty prefixes are skipped, because indexOf("") returns 0 and would match
                    // every number.
                    if(_info.target.get(i).length() > 0){
                        // string match
                        if(number.indexOf(_info.target.get(i)) == 0){
                            // num ok, line match
                            taege = true;
                            break;
                        }
                    }
                }
            }

            // Exclusions are checked only after a target prefix matched, so an entry with no
            // targets never matches, whatever its noterget list holds.
            if (taege == true) {
                if (notTargetCount != 0) {
                    // not target check
                    for (i = 0; i < notTargetCount; i++) {
                        if(_info.noterget.get(i).length() > 0){
                            // string match: excluded from this line
                            if(number.indexOf(_info.noterget.get(i)) == 0){
                                taege = false;
                                break;
                            }
                        }
                    }
                }
            }
            if (taege == false) {
                // next line Check
            } else {
                // target match
                break;
            }
        }

        // idx is the entry where the loop stopped (0 or 1), or 2 when no entry matched.
        switch(idx){
        // external public
        case 0:
            return MainControllerInfo.INCOMINGCALL_TYPE_OUTSIDELINE;
        // external private
        case 1:
            return MainControllerInfo.INCOMINGCALL_TYPE_LEASEDLINE;
        // internal
        default:
            return MainControllerInfo.INCOMINGCALL_TYPE_EXTENSION;
        }
    }

    /**
     * イニシャライズ
     *
     * @return int
     */
    public int initialize() {
        // No setup is needed; all state is set in the constructor.
        return SUCCESS;
    }

    /**
     * アンイニシャライズ
     *
     * @return int
     */
    public int uninitialize() {
        // After this, the DB wrappers log and return null or false, because dbControl is null.
        mainCtrl = null;
        context = null;
        dbControl = null;
        return SUCCESS;
    }

    /**
     * 着信履歴DB保存
     * @param loginId IMEIID
     * @param callId 通話ID
     * @param downUpKbn 着信区分
     * @param callNum 着信電話番号
     * @param callType 着信種別
     * @param ringerId 着信前呼出音
     * @param disp 通話履歴表示名
     * @return 通話履歴DB作成結果
     */
    public DBCallHistoryInfo insertCallHistory (int loginId, int callId, int downUpKbn, String callNum, int callType, String ringerId, String disp) {
        // Returns null when there is no DB controller or the insert fails; otherwise it returns
        // the inserted row with display fields filled in.
        if (this.dbControl == null) {
            logger.logError("DBControll is null error");
            return null;
        }

        // The contact details below are set only on the returned object; this method makes no
        // further DB call to store them.
        DBCallHistoryInfo calld=dbControl.OrcaDBInsertCallHistory(loginId, callId, downUpKbn, callNum, callType, ringerId, disp);
        if ( calld == null ) {
            return null;
        }
        // A contact lookup needs both the address book setting and the contacts permission; if
        // either is missing, the else branch applies only labels.
        if(useLocalAddressbook != MainControllerInfo.ADDRESSBOOK_SETTING_USE_LOCAL_ADDRESSBOOK_OFF && PermissionUtil.checkPermissionContact(context)) {
            if (StringHelper.isNotNullAndNone(callNum)) {
                // getOSPhoneBookInfo returns null when no contact has exactly this number, and
                // then the fields from the DB are kept.
                DBCallHistoryInfo call = getOSPhoneBookInfo(callNum);
                if (null != call) {
                    calld.name = call.name;
                    calld.photo = call.photo;
                    calld.company = call.company;
                    calld.customRingtone = call.customRingtone;
                }

            } else {
                // A null or empty number shows the anonymous label with no photo.
                calld.name = MainControllerResources
                        .main_notification_number_anonymous;
                calld.photo = "";
            }
            // 転送着信の場合のみ名前を上書き
            if(callType == MainControllerInfo.CALL_HISTORY_TYPE_RECALL){
                // Runs after the lookup, so for a recall the recall label replaces even a
                // contact's name.
                calld.name = MainControllerResources.main_notification_number_recall;
            }

            return calld;
        }
        else {
            // Without a lookup, the name changes only for an anonymous or recall call; otherwise
            // the name from the DB is kept.
            if((callNum == null) || (callNum.length() == 0)){
                // 取得できなかった場合は非通知とする

                calld.name = MainControllerResources.main_notification_number_anonymous;
            }
            // 転送着信の場合のみ名前を上書き
            if(callType == MainControllerInfo.CALL_HISTORY_TYPE_RECALL){
                calld.name = MainControllerResources.main_notification_number_recall;
            }
            return calld;
        }
    }

    /**
     * Android 通話履歴削除
     * @param loginId IMEIID
     * @param callId 通話ID
     * @return boolean 通話履歴削除結果
     */
    public boolean removeCallHistoryId (int loginId, int callId) {
        boolean ret = false;

        if (this.dbControl != null) {
            // Deletes one row by login and call ID; the result is false when dbControl is null.
            ret = dbControl.OrcaDBDeleteCallHistory(loginId, callId);
        } else {
            logger.logError("DBControll is null error");
        }

        return ret;
    }

    /**
     * Android 通話履歴一括削除
     * @param loginId IMEIID
     * @return boolean
     */
    public boolean removeCallHistoryAll (int loginId) {
        boolean ret = false;

        if (this.dbControl != null) {
            // The bulk delete uses the same DB call as the single-row delete, passing call ID 0.
            ret = dbControl.OrcaDBDeleteCallHistory(loginId, 0);
        } else {
            logger.logError("DBControll is null error");
        }

        return ret;
    }

    /**
     * Android 通話履歴削除（電話番号と着信区分指定）
     * @param loginId IMEIID
     * @param num 電話番号
     * @param callType 着信種別
     * @return boolean
     */
    public boolean removeCallHistoryTel (int loginId, String num, int callType) {
        boolean ret = false;

        if (this.dbControl != null) {
            // Deletes the rows that match both the number and the call type for this login.
            ret = dbControl.OrcaDBDeleteCallHistoryByNumber(loginId, num, callType);
        } else {
            logger.logError("DBControll is null error");
        }

        return ret;
    }

    /**
     * Android 通話履歴ステータス更新
     * @param loginId IMEIID
     * @param callId 通話ID
     * @param num 電話番号
     * @return boolean
     */
    public boolean updateCallHistoryConnect (int loginId, int callId, String num) {
        boolean ret = false;

        if (this.dbControl != null) {
            // Marks the history row as connected; the number is passed so DBControll can record it
            // with the status.
            ret = dbControl.OrcaDBConnectUpdateCallHistory(loginId, callId, num);
        } else {
            logger.logError("DBControll is null error");
        }
        return ret;
    }

    /**
     * Android 通話履歴終了更新
     * @param loginId IMEIID
     * @param callId 通話ID
     * @param connect 通話を取れたかどうか
     * @param releaseKbn 切断区分
     * @param callKind FarEndDriven判定
     * @return boolean
     */
    public boolean updateCallHistoryEnd (int loginId, int callId, int connect, int releaseKbn, int callKind) {
        boolean ret = false;
        logger.logTrace("updateCallHistoryEnd() Start. History ID[" + callId + "]");
        if (this.dbControl != null) {
            // Records the connect result, release kind and call kind for this call's row.
            ret = dbControl.OrcaDBEndUpdateCallHistory( loginId, callId, connect, releaseKbn, callKind);
        } else {
            logger.logError("DBControll is null error");
        }
        // Runs even when the update was skipped; if local history is OFF, this wipes every row for
        // the login, including the one just ended.
        chkUseCallhistory(loginId);
        return ret;
    }

    /**
     * Android 通話履歴取得
     * @param loginId IMEIID
     * @return CallHistory[] 通話履歴
     */
    public CallHistory[] getCallHistory (int loginId) {
        CallHistory[] hist = null;

        if (this.dbControl != null) {
            // Returns null when dbControl is null; otherwise returns what DBControll selected for
            // the login.
            hist = dbControl.OrcaDBSelectAllCallHistory(loginId);
        } else {
            logger.logError("DBControll is null error");
        }
        return hist;
    }

    /**
     * Android 通話履歴最終発信取得
     * @param loginId IMEIID
     * @return CallHistory 通話履歴(1件のみ)
     */
    public CallHistory getCallHistoryLastDialCall (int loginId) {
        CallHistory hist = null;

        if (this.dbControl != null) {
            // Fetches the single most recent dialed call for the login.
            hist = dbControl.OrcaDBSelectAllCallHistoryLastDialCall(loginId);
        } else {
            logger.logError("DBControll is null error");
        }
        return hist;
    }

    /**
     * Android 通話履歴取得（電話番号指定）
     * @param loginId IMEIID
     * @param callNum 着信電話番号
     * @return CallHistory[] 通話履歴
     */
    public CallHistory[] getCallHistoryTel (int loginId, String callNum) {
        CallHistory[] hist = null;

        // A null number returns null without querying.
        if ( callNum == null ) {
            logger.logError("number is null error");
            return hist;
        }

        if (this.dbControl != null) {
            hist = dbControl.OrcaDBSelectAllCallHistoryByNumber(loginId, callNum);
        } else {
            logger.logError("DBControll is null error");
        }
        return hist;
    }

    /**
     * アドレス帳より発信者情報取得
     * @param number 電話番号
     * @param callInfo 取得結果 [0]:表示名 [1]:写真URI [2]:会社名
     */
    public void getCallInfo (String number, String[] callInfo) {
        // callInfo needs at least three slots; [0] and [1] are always written, but [2] only when a
        // contact matches. When the address book is OFF, [0] is empty for a known number or the
        // anonymous label, and [1] is empty.
        if (useLocalAddressbook == MainControllerInfo.ADDRESSBOOK_SETTING_USE_LOCAL_ADDRESSBOOK_OFF) {
            if ((number != null) && (number.length() > 0)) {
                callInfo[0] = "";
            } else {
                callInfo[0] = MainControllerResources.main_notification_number_anonymous;
            }
            callInfo[1] = "";
            return;
        }
        if ((number != null) && (number.length() > 0)) {
            callInfo[0] = "";
            callInfo[1] = "";
            // CONTENT_FILTER_URI can return near matches, so each row is normalized and compared
            // exactly below.
            Cursor cursor = mainCtrl.getContentResolver().query(
                Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_FILTER_URI, Uri.encode(number)),
                CONTACTS_GET_ITEM, null, null, CONTACTS_LIST_SORT_ORDER);
            try {
                if (cursor == null) {
                    logger.logError("cursor is null");
                }
                else if (cursor.moveToFirst()) {
                    do {
                        // The contact number goes through the same getDialNumber normalization as
                        // the caller's number; if that throws, the raw stored string is compared
                        // instead.
                        String strPhone = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                        try {
                            strPhone = MainControllerUtil.getDialNumber(strPhone);
                        } catch (Exception e) {
                            logger.logError("getDialNumber error [" + e.getMessage() + "]");
                        }
                        // 電話番号が完全一致しているか検査
                        if (number.equals(strPhone)) {
                            // The first exact match in CONTACTS_LIST_SORT_ORDER wins, so with two
                            // contacts on one number, the name that sorts first is used.
                            String photo_str = cursor.getString(cursor.getColumnIndex(Phone.PHOTO_URI));
                            callInfo[0] = cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME));
                            callInfo[1] = photo_str;
                            callInfo[2] = getCompanyName(cursor.getInt(cursor.getColumnIndex(Phone.CONTACT_ID)));
                            break;
                        }
                    } while (cursor.moveToNext());
                }
            } finally {
                // Closed in finally, so the cursor is released even when normalization or column
                // reads throw.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        else {
            // A null or empty number gets the anonymous label and an empty photo.
            callInfo[0] = MainControllerResources.main_notification_number_anonymous;
            callInfo[1] = "";
        }
    }


    /**
     * 特殊着信種別チェック
     * @param ringerName SIP着信音
     * @return int 特殊着信種別 0:特殊着信でない,1～15:ナースコール呼制呼出音
     */
    public static int getSpecialIncomingType (String ringerName) {
        // Maps the exact names Nurse-Call-Ringer1 to Nurse-Call-Ringer15 to 1 to 15; null, empty
        // or any other name, such as Nurse-Call-Ringer16, gives 0.
        int iSpecialKbn = 0;
        if (ringerName == null) {
            return iSpecialKbn;
        }

        if (ringerName.length() <= 0) {
            return iSpecialKbn;
        }


        switch (ringerName) {
        case "Nurse-Call-Ringer1":
            iSpecialKbn = 1;
            break;
        case "Nurse-Call-Ringer2":
            iSpecialKbn = 2;
            break;
        case "Nurse-Call-Ringer3":
            iSpecialKbn = 3;
            break;
        case "Nurse-Call-Ringer4":
            iSpecialKbn = 4;
            break;
        case "Nurse-Call-Ringer5":
            iSpecialKbn = 5;
            break;
        case "Nurse-Call-Ringer6":
            iSpecialKbn = 6;
            break;
        case "Nurse-Call-Ringer7":
            iSpecialKbn = 7;
            break;
        case "Nurse-Call-Ringer8":
            iSpecialKbn = 8;
            break;
        case "Nurse-Call-Ringer9":
            iSpecialKbn = 9;
            break;
        case "Nurse-Call-Ringer10":
            iSpecialKbn = 10;
            break;
        case "Nurse-Call-Ringer11":
            iSpecialKbn = 11;
            break;
        case "Nurse-Call-Ringer12":
            iSpecialKbn = 12;
            break;
        case "Nurse-Call-Ringer13":
            iSpecialKbn = 13;
            break;
        case "Nurse-Call-Ringer14":
            iSpecialKbn = 14;
            break;
        case "Nurse-Call-Ringer15":
            iSpecialKbn = 15;
            break;
        default:
            break;
        }
        return iSpecialKbn;
    }

    /**
     * PHS着信情報からSIP着信音名を取得
     * @param lampCS 発着灯のCS (signalで判定できない場合に使用)
     * @param signal 着信信号種別
     * @return SIP着信音名
     */
    public String getXRingerInfoPhs(int lampCS, int signal){

        // Reverses the mapping in getSpecialIncomingType: a line category cs (1 internal, 2
        // public, 3 private) picks a ringer number from the profile's phsRingerTransform. 0 there
        // means the built-in ringer name, 1 to 15 means Nurse-Call-RingerN, and any other value
        // gives "". Example: signal 0x41 gives cs 2; with trunk 0 the result is
        // External-Public-Call-Ringer, and with trunk 4 it is Nurse-Call-Ringer4.
        String ringerName = "";
        int ringerNo = 0;
        int cs = 0;

        switch (signal) {
        case 0x40 :  // ex.P/v着信
            cs = 3;
            break;
        case 0x41 :  // 公衆着信
            cs = 2;
            break;
        case 0x42 :  // 内線着信
            cs = 1;
            break;
        // Signals other than the three listed fall back to the lamp value; an unknown lamp value
        // leaves cs at 0.
        default:
            switch (lampCS) {
            case 0x03 :  // 内線
                cs = 1;
                break;
            case 0x01 : // 外線A
                cs = 2;
                break;
            case 0x02 :  // 外線B
                cs = 3;
                break;
            default:
                break;
            }
        }
        // Read on every call, so a change in the login profile takes effect at once.
        PhsRingerTransformInfo info=mainCtrl.profileManager.loginProfileData.phsRingerTransform;
        switch (cs) {
        case 1 :  // 内線着信
            ringerNo = info.extention;
            if(ringerNo == 0){
                ringerName = "Internal-Call-Ringer";
                return ringerName;
            }
            break;

        case 2 :  // 公衆着信
            ringerNo = info.trunk;
            if(ringerNo == 0){
                ringerName = "External-Public-Call-Ringer";
                return ringerName;
            }
            break;

        case 3 :  // ex.P/v着信
            ringerNo = info.exLine;
            if(ringerNo == 0){
                ringerName = "External-Private-Call-Ringer";
                return ringerName;
            }
            break;

        default:
            break;
        }

        // Reached when cs is 0 (ringerNo stays 0 and gives "") or when the configured number is
        // not 0; values outside 1 to 15 also give "".
        switch (ringerNo){
        case 1 :
            ringerName = "Nurse-Call-Ringer1";
            break;
        case 2 :
            ringerName = "Nurse-Call-Ringer2";
            break;
        case 3 :
            ringerName = "Nurse-Call-Ringer3";
            break;
        case 4 :
            ringerName = "Nurse-Call-Ringer4";
            break;
        case 5 :
            ringerName = "Nurse-Call-Ringer5";
            break;
        case 6 :
            ringerName = "Nurse-Call-Ringer6";
            break;
        case 7 :
            ringerName = "Nurse-Call-Ringer7";
            break;
        case 8 :
            ringerName = "Nurse-Call-Ringer8";
            break;
        case 9 :
            ringerName = "Nurse-Call-Ringer9";
            break;
        case 10 :
            ringerName = "Nurse-Call-Ringer10";
            break;
        case 11 :
            ringerName = "Nurse-Call-Ringer11";
            break;
        case 12 :
            ringerName = "Nurse-Call-Ringer12";
            break;
        case 13 :
            ringerName = "Nurse-Call-Ringer13";
            break;
        case 14 :
            ringerName = "Nurse-Call-Ringer14";
            break;
        case 15 :
            ringerName = "Nurse-Call-Ringer15";
            break;

        default:
            break;
        }
        return ringerName;

    }
    /**
     *
     * Android 不在着信履歴DB保存
     * @param loginId IMEIID
     * @param callId 通話ID
     * @param callNum 着信電話番号
     * @param ringSub 着信サブアドレス
     * @param disp 通話履歴表示名
     * @param ringerName SIP着信音
     * @param cs 履歴種別
     * @return DBCallHistoryInfo 通話履歴情報
     */
    public DBCallHistoryInfo insertBlockingIncomingCallHistory (int loginId, int callId, String callNum, String ringSub, String disp, String ringerName, int cs) {
        // Builds the stored number as the normalized caller number, plus "*" and the normalized
        // sub-address when that is non-empty. If normalizing the main number throws, num stays "";
        // if only the sub-address throws, the main number is kept without a suffix.
        int incomingType = 0;
        String num = "";

        try {
            if (callNum != null) {
                num = MainControllerUtil.getDialNumber(callNum);
            }

            if (ringSub != null) {
                String sub;
                sub = MainControllerUtil.getDialNumber(ringSub);
                if (0 < sub.length()) {
                    num += ("*" + sub);
                }
            }
        } catch (Exception e) {
            logger.logError("getDialNumber error [" + e.getMessage() + "]");
        }


        // 着信種別取得
        incomingType = getIncomingType(num , ringerName);

        if (this.dbControl != null) {
            // The row is inserted before the contact lookup; a failed insert returns null, and
            // chkUseCallhistory does not run.
            DBCallHistoryInfo calld=dbControl.OrcaDBInsertMissedCallHistory(loginId, callId, incomingType, num, 2, disp, ringerName, 0, cs, 0, null);
            if ( calld == null ) {
                return null;
            }
            // The returned object carries the normalized number, sub-address suffix included,
            // which the lookup below matches against.
            calld.number = num;
            // The same exact-match contact search as getCallInfo, done inline here; the results go
            // only into the returned object.
            if(useLocalAddressbook != MainControllerInfo.ADDRESSBOOK_SETTING_USE_LOCAL_ADDRESSBOOK_OFF) {
                if((num != null) && (num.length() > 0)){
                    // num check
                    Cursor cursor = null;
                    cursor = mainCtrl.getContentResolver().query(
                    Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_FILTER_URI, Uri.encode(num)),
                    CONTACTS_GET_ITEM,null, null, CONTACTS_LIST_SORT_ORDER);
                    String strPhone = "";
                    try {
                        if (cursor == null) {
                            logger.logError("cursor is null");
                        }
                        else if (cursor.moveToFirst()) {
                            do {
                                strPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                try {
                                    strPhone = MainControllerUtil.getDialNumber(strPhone);
                                } catch (Exception e) {
                                    logger.logError("getDialNumber error [" + e.getMessage() + "]");
                                }
                                // 電話番号が完全一致しているか検査
                                if (num.equals(strPhone) == true) {
                                    String photo_str = cursor.getString(cursor.getColumnIndex(Phone.PHOTO_URI));
                                    String name_str = cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME));
                                    calld.name = name_str;
                                    calld.photo = photo_str;
                                    calld.company = getCompanyName(cursor.getInt(cursor.getColumnIndex(Phone.CONTACT_ID)));

                                    break;
                                }
                            } while (cursor.moveToNext());
                        }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
                else {
                    // An empty number shows the anonymous label with no photo.
                    calld.name = MainControllerResources.main_notification_number_anonymous;
                    calld.photo = "";
                }
                // If local history is OFF, the row just inserted is deleted here, but the caller
                // still gets its details, for example for a notification.
                chkUseCallhistory(loginId);
                return calld;
            }
            else {
                if((num == null) || (num.length() == 0)){
                    // 取得できなかった場合は非通知とする

                    calld.name = MainControllerResources.main_notification_number_anonymous;
                }
                chkUseCallhistory(loginId);
                return calld;
            }

        } else {
            logger.logError("DBControll is null error");
        }
        // Reached only when dbControl is null.
        return null;
    }

    /**
     * Android 不在着信履歴DB保存
     * @param loginId IMEIID
     * @param lstMissedCalls 不在着信情報
     * @return DBCallHistoryInfo 最終不在着信履歴情報
     */
    public DBCallHistoryInfo insertMissedCallHistory (int loginId, List<BtMissedCalledInfo>lstMissedCalls) {
        // Stores each missed call in the list and returns the last row stored, with contact
        // details added, or null when none was stored.
        int incomingType = 0;
        String num = "";
        DBCallHistoryInfo dbCallHist = null;
        String sipRinger = "";

        // lstMissedCalls must not be null; an empty list returns null.
        for(int i = 0; i<lstMissedCalls.size(); i++) {
            BtMissedCalledInfo MissedCalls = lstMissedCalls.get(i);
            try{
                if (MissedCalls.mCalledNo != null) {
                    num = MainControllerUtil.getDialNumber(MissedCalls.mCalledNo);
                } else {
                    num = "";
                }

                if (MissedCalls.mCalledSub != null) {
                    String sub;
                    sub = MainControllerUtil.getDialNumber(MissedCalls.mCalledSub);
                    if (0 < sub.length()) {
                        num += ("*" + sub);
                    }
                }

            } catch (Exception e) {
                logger.logError("getDialNumber error [" + e.getMessage() + "]");
                // An entry whose number cannot be normalized is skipped entirely, unlike
                // insertBlockingIncomingCallHistory, which keeps whatever it built.
                continue;
            }

            // ringer info
            sipRinger = getXRingerInfoPhs(MissedCalls.mCs, MissedCalls.mSignal);

            // 着信種別取得
            incomingType = getIncomingType(num , sipRinger);

            // 不在着信表示
            String strName = MissedCalls.mDisplay;

            //UTC時間に変換
            Calendar jstTime = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            DateFormat Date = new SimpleDateFormat("yyyy'/'MM'/'dd'/'HH'/'mm'/'ss''",
                MainControllerInfo.DATE_FORMAT_LOCALE);
            // The calendar and the formatter both use UTC, so the fields from the missed-call
            // record are written out unchanged, with no time zone shift.
            Date.setTimeZone(TimeZone.getTimeZone("UTC"));
            // clear() removes the current time, including milliseconds, so only the fields set
            // next count.
            jstTime.clear();
            // The record's month counts from 1 and Calendar's from 0, so mMonth 1 becomes Calendar
            // month 0.
            jstTime.set(MissedCalls.mYear, MissedCalls.mMonth - 1 ,MissedCalls.mDay,
                MissedCalls.mHour,MissedCalls.mMinute,MissedCalls.mSecond);
            String jst = Date.format(jstTime.getTime());


            // Entries whose signal isRecall reports are only logged and never stored.
            if(isRecall(MissedCalls.mSignal) == true){
                logger.logTrace("Not InsertMissedCallHistory [" + jst + "]["  + num + "]["  + strName + "][" + sipRinger + "][" + incomingType + "]");
                // ４３の場合は何もしない
            }
            else {
                if (this.dbControl != null) {
                    logger.logTrace("DB OrcaDBInsertMissedCallHistory [" + jst + "]["  + num + "]["  + strName + "][" + sipRinger + "][" + incomingType + "]");
                    // The formatted timestamp jst is passed, so the row carries the time from the
                    // missed-call record.
                    DBCallHistoryInfo inserted = dbControl.OrcaDBInsertMissedCallHistory(loginId, 2
                        , incomingType, num, 2, strName
                        , sipRinger, 0, 8, 0, jst);
                    // 登録に失敗した場合は直前の履歴を保持する
                    if (inserted != null) {
                        // Only a successful insert replaces dbCallHist, so a failed later insert
                        // still returns the last row stored.
                        inserted.number = num;
                        dbCallHist = inserted;
                    }

                } else {
                    logger.logError("DBControll is null error");
                    // Without a DB controller, the rest of the list is abandoned; rows stored
                    // earlier are still returned.
                    break;
                }
            }
        }
        // When nothing was stored, the method returns null before chkUseCallhistory, so no history
        // is deleted.
        if ( dbCallHist == null) {
            return null;
        }
        // Only the last stored row gets the contact lookup; earlier rows in the list keep the
        // display text from their records.
        if(useLocalAddressbook != MainControllerInfo.ADDRESSBOOK_SETTING_USE_LOCAL_ADDRESSBOOK_OFF) {
            if((dbCallHist.number != null) && (dbCallHist.number.length() > 0)){
                // num check
                Cursor cursor = null;
                cursor = mainCtrl.getContentResolver().query(
                Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_FILTER_URI, Uri.encode(dbCallHist.number)),
                CONTACTS_GET_ITEM,null, null, CONTACTS_LIST_SORT_ORDER);
                String strPhone = "";
                try {
                    if (cursor == null) {
                        logger.logError("cursor is null");
                    }
                    else if (cursor.moveToFirst()) {
                        do {
                            strPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            try {
                                strPhone = MainControllerUtil.getDialNumber(strPhone);
                            } catch (Exception e) {
                                logger.logError("getDialNumber error [" + e.getMessage() + "]");
                            }
                            // 電話番号が完全一致しているか検査
                            if (dbCallHist.number.equals(strPhone) == true) {
                                dbCallHist.name = cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME));
                                dbCallHist.photo = cursor.getString(cursor.getColumnIndex(Phone.PHOTO_URI));
                                dbCallHist.company = getCompanyName(cursor.getInt(cursor.getColumnIndex(Phone.CONTACT_ID)));
                                break;
                            }
                        } while (cursor.moveToNext());
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            else {
                dbCallHist.name = MainControllerResources.main_notification_number_anonymous;
                dbCallHist.photo = "";
            }
            // If local history is OFF, everything just stored is deleted, but the last row is
            // still returned.
            chkUseCallhistory(loginId);
            return dbCallHist;
        }
        else {
            if((dbCallHist.number == null) || (dbCallHist.number.length() == 0)){
                // 取得できなかった場合は非通知とする

                dbCallHist.name = MainControllerResources.main_notification_number_anonymous;
            }
            chkUseCallhistory(loginId);
            return dbCallHist;
        }
    }

    /**
     * True only for signal 0x43; insertMissedCallHistory uses it to leave such entries out.
     */
    public static boolean isRecall(int signal){

        if(signal == 0x43)
        {
            // ４３の場合はtrue
            return true;
        }
        return false;
    }

    /**
     * Contact rows come sorted by number and then name, so the first exact match found is also the
     * first name in this order.
     */
    private static final String CONTACTS_LIST_SORT_ORDER = Phone.NUMBER + " ASC, " + Phone.DISPLAY_NAME + " ASC";
    /**
     * アドレス帳より検索
     * @param strApiNum 検索キー
     * @return 一致した連絡先情報、なければnull
     */
    private DBCallHistoryInfo getOSPhoneBookInfo(String strApiNum) {

        // A new object is created only on an exact match, so null means no contact; unlike the
        // inline lookups, this one also reads the custom ringtone.
        DBCallHistoryInfo dbCallHist = null;
        Cursor cursor = null;
        cursor = mainCtrl.getContentResolver().query(
            Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_FILTER_URI, Uri.encode(strApiNum)),
            CONTACTS_GET_ITEM,null, null, CONTACTS_LIST_SORT_ORDER);

        String strPhone = "";
        try {
            if (cursor == null) {
                logger.logError("cursor is null");
            }
            else if (cursor.moveToFirst()) {
                do {
                    // getColumnIndex returns -1 for a missing column; strPhone is then null and,
                    // unless getDialNumber turns it into the same string, cannot equal strApiNum.
                    int index = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    if (index >= 0) {
                        strPhone = cursor.getString(index);
                    } else {
                        strPhone = null;
                    }
                    try {
                        strPhone = MainControllerUtil.getDialNumber(strPhone);
                    } catch (Exception e) {
                        logger.logError("getDialNumber error [" + e.getMessage() + "]");
                    }
                    // 電話番号が完全一致しているか検査
                    if (strApiNum.equals(strPhone) == true) {
                        dbCallHist = new DBCallHistoryInfo();
                        dbCallHist.name = cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME));
                        dbCallHist.photo =cursor.getString(cursor.getColumnIndex(Phone.PHOTO_URI));
                        dbCallHist.company = getCompanyName(cursor.getInt(cursor.getColumnIndex(Phone.CONTACT_ID)));
                        dbCallHist.customRingtone = cursor.getString(cursor.getColumnIndex(Phone.CUSTOM_RINGTONE));
                        break;
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return dbCallHist;
    }

    public final String getCompanyName(int contactId){
        // Stays null when the query fails or the contact has no organization row.
        String companyName = null;

        // The contact ID and the organization MIME type are bound as selection arguments, so only
        // the organization rows of that contact are read.
        String[] args = { String.valueOf(contactId), Organization.CONTENT_ITEM_TYPE };

        Cursor cursor =   mainCtrl.getContentResolver().query(
                ContactsContract.Data.CONTENT_URI,
                COMPANY_PROJECTION,
                Organization.CONTACT_ID + " = ? AND "+Data.MIMETYPE + " = ?",
                args,
                null);

        if (cursor != null) {
            try {
                // If the contact has several organization rows, only the first one returned is
                // used.
                if (cursor.moveToFirst()) {
                    companyName = cursor.getString(cursor.getColumnIndex(Organization.COMPANY));
                }
            } finally {
                cursor.close();
            }
        }
        return companyName;
    }

    /**
     * 通話履歴の使用を通知する(電話アプリ)
     * @param loginId IMEIID
     * @param useCallHistory 端末通話履歴の使用 0:使用しない
     * @param useAddressbook 端末アドレス帳の使用 0:使用しない
     * @return int 1:成功
     */
    public int setUseCallHistory(int loginId, int useCallHistory, int useAddressbook) {

        // Both flags take effect at once for every later insert and lookup; switching history OFF
        // also deletes the existing history for the login right away, and SUCCESS is returned in
        // every case.
        useLocalCallhistory = useCallHistory;
        useLocalAddressbook = useAddressbook;
        if(useLocalCallhistory == MainControllerInfo.CALL_HISTORY_DISPLAY_USE_LOCAL_CALL_HISTORY_OFF) {
            logger.logTrace("remove call history");
            removeCallHistoryAll(loginId);
        }
        return SUCCESS;
    }

    /**
     * 通話履歴を使用しない設定の場合は全削除
     * @param loginId IMEID
     */
    private void chkUseCallhistory(int loginId){
        // Called after end updates and after missed-call inserts that stored a row, so while
        // history is OFF no rows stay behind after those calls.
        if(useLocalCallhistory == MainControllerInfo.CALL_HISTORY_DISPLAY_USE_LOCAL_CALL_HISTORY_OFF) {
            logger.logTrace("local call history off. remove call history all");
            removeCallHistoryAll(loginId);
        }
    }
}
