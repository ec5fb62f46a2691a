package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * All public methods except the dial plan insert are synchronized on this instance and run in
 * their own transaction on orcaDataBase.
 */
public class DBControll extends SQLiteOpenHelper {

    private SQLiteDatabase orcaDataBase;
    iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
    /**
     * Every field is zero-padded and fixed-width, and the order runs from year down to second. So
     * comparing trigger_time as text gives the same order as comparing times, which the ORDER BY
     * trigger_time queries rely on. The doubled quote at the end emits one literal apostrophe.
     */
    private SimpleDateFormat dateStringFormat = new SimpleDateFormat("yyyy'/'MM'/'dd'/'HH'/'mm'/'ss''",
            MainControllerInfo.DATE_FORMAT_LOCALE);
    /**
     * Per profile, these cap unprotected and protected instant message history rows.
     */
    private int max_im_history = 500;
    private int max_im_protect_history = 100;

    /**
     * Replaces all dial plans and rules of the profile: both tables are cleared for the profile
     * first, then refilled from the list. An empty list leaves the profile with none. This method
     * opens no transaction and is not synchronized, so a thrown DBControllException leaves the
     * deletes and earlier inserts in place unless the caller wraps the call in a transaction.
     */
    public void OrcaDBInsertProfileDialPlanInfoList(int a_nProfileID, ArrayList<DialPlanInfo> a_oDialPlanInfoList)
        throws DBControllException {
        String workStr;
        String sql;
        int i, j;
        ContentValues cv;
        long id;
        DialPlanInfo oDialPlanInfo;
        DialPlanRuleInfo oDialPlanRuleInfo;
        String a_strProfileID = Integer.toString(a_nProfileID);

        // 現在有効なダイアルプランを削除する
        sql = String.format("DELETE FROM dial_plan WHERE profile_id = %s", a_strProfileID);
        orcaDataBase.execSQL(sql);
        sql = String.format("DELETE FROM dial_plan_rule WHERE profile_id = %s", a_strProfileID);
        orcaDataBase.execSQL(sql);

        for (i = 0; i < a_oDialPlanInfoList.size(); i++) {
            oDialPlanInfo = a_oDialPlanInfoList.get(i);
            // ダイアルプラン情報を登録する
            cv = new ContentValues();
            cv.put("profile_id",  a_nProfileID);
            cv.put("plan_id",   oDialPlanInfo.planId);
            cv.put("plan_name", oDialPlanInfo.planName);
            cv.put("editable",  oDialPlanInfo.editable);
            id = orcaDataBase.insert("dial_plan", null, cv);
            if ( id == -1 ){
                workStr = "insert error [" + cv.toString() + "]";
                logger.e(workStr);
                throw new DBControllException(workStr);
            }

            // Rules are inserted under the plan_id stored in each rule, not the enclosing plan's
            // planId.
            for (j = 0; j < oDialPlanInfo.dialPlanRules.size(); j++) {
                oDialPlanRuleInfo = (DialPlanRuleInfo) oDialPlanInfo.dialPlanRules.get(j);

                // ルール情報を登録する
                cv = new ContentValues();
                cv.put("profile_id",  a_nProfileID);
                cv.put("plan_id",     oDialPlanRuleInfo.planId);
                cv.put("rule_id",     oDialPlanRuleInfo.ruleId);
                cv.put("rule_name",   oDialPlanRuleInfo.ruleName);
                cv.put("editable",    oDialPlanRuleInfo.editable);
                cv.put("enable",      oDialPlanRuleInfo.enable);
                cv.put("pattern",     oDialPlanRuleInfo.pattern);
                cv.put("prefix_add",  oDialPlanRuleInfo.prefixAdd);
                cv.put("prefix_del",  oDialPlanRuleInfo.prefixDel);
                id = orcaDataBase.insert("dial_plan_rule", null, cv);
                if ( id == -1 ){
                    workStr = "insert error [" + cv.toString() + "]";
                    logger.e(workStr);
                    throw new DBControllException(workStr);
                }
            }
        }

    }

    /**
     * Keeps at most one row per profile and service name, holding the latest number, time and
     * result. When a_nResult is 1, the row of the paired service is also removed in the same
     * transaction. The pairs are 1 and 2, 3 and 4, 5 and 6, 7 and 8.
     */
    public synchronized boolean OrcaDBModifyAdditionalServiceAdditionalServiceHistory(int a_nProfileID,
                                                                                      int a_nServiceID,
                                                                                      String a_strNumber,
                                                                                      int a_nResult){
        String[] strings;
        String strProfileID;
        String strName = "";
        String strTemp;
        int    nServiceID = 0;
        String strExecuteTime;
        ContentValues cv;
        Cursor cursor;
        long id;
        boolean ret = false;
        boolean select_ret;
        strTemp = getAdditionalServiceName(a_nServiceID);
        strProfileID = Integer.toString(a_nProfileID);
        // An empty name for a_nServiceID ends the call with false before any database access.
        if(strTemp.length() <= 0){
            return ret;
        }
        if(a_nResult == 1){
            // 対になるサービスの履歴は成功時に削除する
            switch(a_nServiceID){
                case 1:
                    nServiceID = 2;
                    break;
                case 2:
                    nServiceID = 1;
                    break;
                case 3:
                    nServiceID = 4;
                    break;
                case 4:
                    nServiceID = 3;
                    break;
                case 5:
                    nServiceID = 6;
                    break;
                case 6:
                    nServiceID = 5;
                    break;
                case 7:
                    nServiceID = 8;
                    break;
                case 8:
                    nServiceID = 7;
                    break;
                default:
                    nServiceID = 0;
                    break;
            }
            // Any id outside 1 to 8 is looked up as 0.
            strName = getAdditionalServiceName(nServiceID);
        }
        try{
            orcaDataBase.beginTransaction();

            // 追加サービス履歴登録
            strings = new String[] { strProfileID, strTemp };
            cursor = orcaDataBase.rawQuery("SELECT service_name FROM additionalservice_history WHERE profile_id = ? AND service_name = ?;", strings );
            select_ret = cursor.moveToFirst();
            cursor.close();
            cursor = null;
            cv = new ContentValues();
            strExecuteTime = getDateUtc();
            // The existence check followed by insert or update is done inside the transaction, and
            // the method is synchronized, so two calls on this object cannot both insert a row for
            // the same profile and service.
            if (!select_ret) {
                // 指定した条件に該当するデータが見つからない場合、追加サービス履歴を追加する。
                cv.put("profile_id",   a_nProfileID);
                cv.put("number",       a_strNumber);
                cv.put("service_name", strTemp);
                cv.put("execute_time", strExecuteTime);
                cv.put("result",       a_nResult);
                id = orcaDataBase.insert("additionalservice_history", null, cv);
                if (id == -1) {
                    logger.e("insert error [" + cv.toString() + "]");
                } else {
                    ret = true;
                }
            } else {

                // 指定した条件に該当するデータがある場合、追加サービス履歴を更新する。
                strings = new String[] { strProfileID, strTemp };
                cv.put("number",       a_strNumber);
                cv.put("execute_time", strExecuteTime);
                cv.put("result",       a_nResult);
                id = orcaDataBase.update("additionalservice_history", cv, "profile_id = ? AND service_name = ?", strings);
                if (id == -1) {
                    logger.e("update error [" + cv.toString() + "]");
                } else {
                    ret = true;
                }

            }
            if (a_nResult == 1) {

                // 対になるサービスの履歴があれば削除する。
                strings = new String[] { strProfileID, strName };
                cursor = orcaDataBase.rawQuery("SELECT service_name FROM additionalservice_history WHERE profile_id = ? AND service_name = ?;", strings );
                select_ret = cursor.moveToFirst();
                cursor.close();
                cursor = null;
                if(select_ret) {
                    id = orcaDataBase.delete("additionalservice_history", "profile_id = ? AND service_name = ?", strings);
                    if (id == -1) {
                        logger.e("additionalservice_history delete error");
                    }
                }
            }
            orcaDataBase.setTransactionSuccessful();

        } catch (SQLException e){
            logger.e("error [" + e.getMessage() + "]", e);
            return ret;
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached. Otherwise every
            // change made in this call is rolled back.
            orcaDataBase.endTransaction();
        }

        return ret;
    }

    public synchronized boolean OrcaDBModifyGroupData(int a_nProfileID, int a_nAction, int a_nGroupID, long a_lAndroidPhonebookID){

        String[] strings;
        String strProfileID;
        ContentValues cv;
        Cursor cursor;
        long id;
        boolean select_ret;
        boolean ret = false;
        String strAndroidPhonebookID;
        String strGroupID;

        strProfileID      = Integer.toString(a_nProfileID);
        strGroupID        = Integer.toString(a_nGroupID);
        strAndroidPhonebookID     = Long.toString(a_lAndroidPhonebookID);

        try{

            orcaDataBase.beginTransaction();
            // Actions 0 and 1 both add the membership. An existing identical row is left as is and
            // still counts as success. Any other action changes nothing, commits an empty
            // transaction and returns false.
            switch(a_nAction) {
                case 0:
                case 1:

                    // 指定した条件に該当するデータを取得する。
                    strings = new String[] { strProfileID, strGroupID, strAndroidPhonebookID };
                    cursor = orcaDataBase.rawQuery("SELECT android_phonebook_id FROM group_data WHERE profile_id = ? AND group_id = ? AND android_phonebook_id = ?;", strings );
                    select_ret = cursor.moveToFirst();
                    cursor.close();
                    cursor = null;
                    cv = new ContentValues();
                    if (!select_ret) {

                        // 指定した条件に該当するデータが見つからない場合、グループデータを追加する。
                        cv.put("profile_id",   a_nProfileID);
                        cv.put("group_id",     a_nGroupID);
                        cv.put("android_phonebook_id",  a_lAndroidPhonebookID);
                        id = orcaDataBase.insert("group_data", null, cv);
                        if (id == -1) {
                            logger.e("insert error [" + cv.toString() + "]");
                        } else {
                            ret = true;
                        }
                    } else {

                        // 指定した条件に該当するデータがある場合、更新はしない。
                        logger.w("groupdata update");
                        ret = true;

                    }

                    break;

                // Removing a membership that is not there still returns true, so callers cannot
                // tell a delete from a no-op.
                case 2:

                    // 指定した条件に該当するデータがある場合、グループデータを削除する。
                    strings = new String[] { strProfileID, strGroupID, strAndroidPhonebookID };
                    cursor = orcaDataBase.rawQuery("SELECT android_phonebook_id FROM group_data WHERE profile_id = ? AND group_id = ? AND android_phonebook_id = ?;", strings );
                    select_ret = cursor.moveToFirst();
                    cursor.close();
                    cursor = null;
                    if(select_ret) {
                        id = orcaDataBase.delete("group_data", "profile_id = ? AND group_id = ? AND android_phonebook_id = ?", strings);
                    } else {
                        logger.w("groupdata delete no target");
                    }
                    // 削除対象の有無にかかわらず成功とする
                    ret = true;

                    break;
                default:
            }

            orcaDataBase.setTransactionSuccessful();

        } catch (SQLException e){
            logger.e("error [" + e.getMessage() + "]", e);
        } finally {
            orcaDataBase.endTransaction();
        }

        return ret;

    }

    public synchronized boolean OrcaDBModifyGroupName(int a_nProfileID, int a_nAction, int a_nGroupID, String a_strGroupName){

        String[] strings;
        String strProfileID;
        ContentValues cv;
        Cursor cursor;
        long id;
        boolean ret = false;
        boolean select_ret;
        String strGroupID;

        strProfileID      = Integer.toString(a_nProfileID);
        strGroupID        = Integer.toString(a_nGroupID);

        try{

            orcaDataBase.beginTransaction();
            // Actions 0 and 1 both set the name: insert when the group has none, otherwise
            // overwrite. Action 2 removes it and succeeds whether or not a row existed. Other
            // actions return false.
            switch(a_nAction) {
                case 0:
                case 1:

                    // 指定した条件に該当するデータを取得する。
                    strings = new String[] { strProfileID, strGroupID };
                    cursor = orcaDataBase.rawQuery("SELECT name FROM group_name WHERE profile_id = ? AND group_id = ?;", strings );
                    select_ret = cursor.moveToFirst();
                    cursor.close();
                    cursor = null;
                    if (!select_ret) {
                        // 指定した条件に該当するデータが見つからない場合、グループ表示名を追加する。
                        cv = new ContentValues();
                        cv.put("profile_id",   a_nProfileID);
                        cv.put("group_id",     a_nGroupID);
                        cv.put("name", a_strGroupName);
                        id = orcaDataBase.insert("group_name", null, cv);
                        if (id == -1) {
                            logger.e("insert error [" + cv.toString() + "]");
                        } else {
                            ret = true;
                        }
                    } else {
                        // 指定した条件に該当するデータがある場合、グループ表示名を更新する。
                        cv = new ContentValues();
                        cv.put("name", a_strGroupName);
                        id = orcaDataBase.update("group_name", cv, "profile_id = ? AND group_id = ?", strings);
                        if (id == -1) {
                            logger.e("update error [" + cv.toString() + "]");
                        } else {
                            ret = true;
                        }
                    }



                    break;

                case 2:

                    // 指定した条件に該当するデータを取得する。
                    strings = new String[] { strProfileID, strGroupID};
                    cursor = orcaDataBase.rawQuery("SELECT name FROM group_name WHERE profile_id = ? AND group_id = ?;", strings );
                    select_ret = cursor.moveToFirst();
                    cursor.close();
                    cursor = null;

                    if(select_ret) {
                        // 指定した条件に該当するデータがある場合、グループ表示名を削除する。
                        id = orcaDataBase.delete("group_name", "profile_id = ? AND group_id = ?", strings);

                    } else {
                        logger.w("roupname delete no target");
                    }
                    // 削除するかしないかにかかわらず成功とする
                    ret = true;

                    break;
                default:
            }

            orcaDataBase.setTransactionSuccessful();

        } catch (SQLException e){
            logger.e("error [" + e.getMessage() + "]", e);
        } finally {
            orcaDataBase.endTransaction();
        }

        return ret;

    }

    //インスタントメッセージ履歴の保護フラグ変更
    public synchronized boolean OrcaDBProtectUpdateIMHistory(int a_nProfileID, int a_nHistory_id, int a_nProtect){
        int nHistoryID = 0;

        ContentValues cv;
        Cursor cursor;
        String strProfileID;
        String strHistoryID;
        String[] strings;

        int nProtectCount = 0;
        boolean ret = false;
        String workStr;
        try{
            orcaDataBase.beginTransaction();

            // 保護フラグを設定する場合、保護数のチェックを行う
            if (a_nProtect == 1) {
                strProfileID = Integer.toString(a_nProfileID);
                cursor = orcaDataBase.rawQuery("SELECT count(profile_id) FROM im_history WHERE profile_id = ? AND protect = 1;",
                        new String[] { strProfileID } );
                if(cursor.moveToFirst()) {
                    nProtectCount = cursor.getInt(0);
                }
                cursor.close();
                cursor = null;
                // The limit is checked before the target row is looked up. Once a profile already
                // has max_im_protect_history protected rows, any request with a_nProtect == 1
                // fails, even for a row that is already protected. Clearing protection is never
                // limited.
                if(nProtectCount >= max_im_protect_history){
                    // This is caught below. Because setTransactionSuccessful is skipped,
                    // endTransaction rolls back and the method returns false.
                    throw new DBControllException("protect count error");
                }
            }

            strProfileID = Integer.toString(a_nProfileID);
            strHistoryID = Integer.toString(a_nHistory_id);
            strings = new String[] { strProfileID, strHistoryID };
            cursor = orcaDataBase.rawQuery("SELECT trigger_time FROM im_history WHERE profile_id = ? AND history_id = ?;", strings );
            // A missing row makes the method return false without any update.
            if(!cursor.moveToFirst()){
                cursor.close();
                throw new DBControllException("select error");
            }
            cursor.close();
            cursor = null;

            cv = new ContentValues();
            cv.put("protect", a_nProtect);

            nHistoryID = orcaDataBase.update("im_history", cv, "profile_id = ? AND history_id = ?", strings);
            if(nHistoryID == -1){
                workStr = "update error [" + cv.toString() + "]";
                logger.e(workStr);
            } else {
                ret = true;
            }

            orcaDataBase.setTransactionSuccessful();

        } catch (SQLException e){
            logger.e("error [" + e.getMessage() + "]", e);
            return ret;
        } catch (DBControllException e){
            logger.e("error [" + e.getMessage() + "]");
            return ret;
        } finally {
            orcaDataBase.endTransaction();
        }

        return ret;
    }

    //インスタントメッセージ受信チェックフラグ変更
    public synchronized boolean  OrcaDBReceiveCheckUpdateIMHistory(int a_nProfileID, int a_nHistory_id, int a_nReceiveCheck){
        Cursor cursor;
        String strProfileID;
        String strHistoryID;
        String[] strings;
        ContentValues cv;
        int nHistoryID = 0;
        boolean ret = false;
        String workStr;

        try{
            orcaDataBase.beginTransaction();

            strProfileID = Integer.toString(a_nProfileID);
            strHistoryID = Integer.toString(a_nHistory_id);

            strings = new String[] { strProfileID,strHistoryID };
            cursor = orcaDataBase.rawQuery("SELECT trigger_time FROM im_history WHERE profile_id = ? AND history_id = ?;", strings );
            if(!cursor.moveToFirst()){
                cursor.close();
                throw new DBControllException("select error");
            }
            cursor.close();
            cursor = null;

            cv = new ContentValues();
            cv.put("receive_check", a_nReceiveCheck );

            nHistoryID = orcaDataBase.update("im_history", cv, "profile_id = ? AND history_id = ?", strings);
            if(nHistoryID == -1){
                workStr = "update error [" + cv.toString() + "]";
                logger.e(workStr);
            } else {
                ret = true;
            }
            orcaDataBase.setTransactionSuccessful();

        } catch (SQLException e){
            logger.e("error [" + e.getMessage() + "]", e);
            return ret;
        } catch (DBControllException e){
            logger.e("error [" + e.getMessage() + "]");
            return ret;
        } finally {
            orcaDataBase.endTransaction();
        }

        return ret;
    }

    // リトライ
    public synchronized ImHistory OrcaDBResendUpdateIMHistory(int a_nProfileID, String a_strNumber, String a_strMessage, String a_strSessionID, int a_nHistoryID, int a_nSendResult){

        ImHistory ret = new ImHistory();
        int  nProtect = 0;
        int    nHistoryID = 0;
        int    nMultiSendHistoryID = 0;
        int    nCount;
        int    i;
        String strTriggerTime;
        ContentValues cv;
        Cursor cursor;
        String strProfileID;
        String strHistoryID;
        String[] strings;
        ArrayList<String[]> arrIMHistoryID = null;
        Date tCur;

        strTriggerTime = getDateUtc();

        try{
            orcaDataBase.beginTransaction();

            //誰に対して、何を送ったかという履歴
            strProfileID = Integer.toString(a_nProfileID);
            strHistoryID = Integer.toString(a_nHistoryID);

            strings = new String[] {strProfileID, strHistoryID};
            cursor = orcaDataBase.rawQuery("SELECT history_id, protect FROM im_history WHERE profile_id = ? AND history_id = ?;", strings );
            // A resend replaces the old row rather than editing it. The old row's protect flag
            // carries over to the new row, and when no old row exists the new row is unprotected.
            if(cursor.moveToFirst()){
                nProtect = cursor.getInt(1);
                cursor.close();

                // Deleting by the exact key found just above normally removes one row. A count of
                // 0 is only logged and does not stop the resend.
                nCount = orcaDataBase.delete("im_history", "profile_id = ? AND history_id = ?", strings);
                if(nCount == 0){
                    logger.i("im_history delete　by id　is not found error");
                } else if(nCount == -1){
                    logger.e("im_history delete　by id error");
                }

            } else {
                cursor.close();
                nProtect = 0;
            }

            // ID採番
            cursor = orcaDataBase.rawQuery("SELECT history_id FROM im_history WHERE profile_id = ? ORDER BY trigger_time desc, history_id desc;", new String[] { strProfileID } );
            // The new id is the history_id of the row with the latest trigger_time (ties broken by
            // the higher id) plus one, not necessarily the table's maximum id. For example, a
            // newest row with id 41 gives 42. With no rows for the profile, or when that id is
            // Integer.MAX_VALUE, numbering restarts at 1.
            if(cursor.moveToFirst() && (cursor.getInt(0)< Integer.MAX_VALUE)){
                nHistoryID = cursor.getInt(0) + 1;
            } else {
                nHistoryID = 1;
            }
            cursor.close();
            cursor = null;

            ret.id = nHistoryID;
            ret.number = a_strNumber;
            ret.message = a_strMessage;
            ret.type = 1;
            // The string from getDateUtc is parsed back with the same pattern, so ret.date matches
            // the stored trigger_time. If the two formats disagree, a ParseException reaches the
            // generic catch, the method returns null and nothing is committed.
            tCur = dateStringFormat.parse(strTriggerTime);
            ret.date = tCur;
            // 送信結果設定
            ret.sendResult = a_nSendResult;
            ret.protect = nProtect;
            ret.read = 1;

            cv = new ContentValues();
            cv.put("history_id", ret.id);
            cv.put("profile_id", a_nProfileID);
            cv.put("phone_number", ret.number);
            cv.put("caller", ret.type);
            cv.put("send_result", ret.sendResult);
            cv.put("trigger_time", strTriggerTime );
            cv.put("receive_check", ret.read);
            cv.put("message", ret.message);
            cv.put("protect", ret.protect);
            cv.put("session_id", a_strSessionID );
            // A resent message is stored with no multi-send group, always 0.
            cv.put("multi_send_history_id", nMultiSendHistoryID );

            if(orcaDataBase.insert("im_history", null, cv) == -1){
                logger.e("insert error [" + cv.toString() + "]");
                // On a failed insert the caller gets null, but the transaction still runs on to
                // the pruning step and commits.
                ret = null;
            }

            // 上限を超えた保護なしの履歴を古い順に削除する
            cursor = orcaDataBase.rawQuery("SELECT history_id FROM im_history WHERE profile_id = ? AND protect = 0 ORDER BY trigger_time asc, history_id asc;", new String[] { strProfileID } );
            nCount = 0;
            if(cursor.moveToFirst()){
                nCount = cursor.getCount();
                if(nCount > max_im_history){
                    arrIMHistoryID = new ArrayList<String[]>();
                    nCount = nCount - max_im_history;
                    // The ids are copied out first because the cursor is closed before any delete
                    // runs, so rows are not removed while the cursor is still walking them.
                    for(i=0; i<nCount; i++) {
                        arrIMHistoryID.add( new String[] { strProfileID, Integer.toString(cursor.getInt(0)) } );
                        cursor.moveToNext();
                    }
                }
            }
            cursor.close();
            cursor = null;

            if(arrIMHistoryID!= null){
                logger.t("IMHistory max over delete [" + arrIMHistoryID.size() + "]");
                // Each collected id is deleted on its own, inside the same transaction as the
                // insert.
                for(i=0; i<arrIMHistoryID.size(); i++){
                    strings = arrIMHistoryID.get(i);
                    orcaDataBase.delete("im_history", "profile_id = ? AND history_id = ?", strings);
                }
                arrIMHistoryID.clear();
                arrIMHistoryID = null;
            }

            orcaDataBase.setTransactionSuccessful();

        } catch (SQLException e){
            logger.e("error [" + e.getMessage() + "]", e);
            return null;
        } catch (Exception e){
            logger.e("error", e);
            return null;
        }finally {
            orcaDataBase.endTransaction();
        }

        return ret;

    }
}
