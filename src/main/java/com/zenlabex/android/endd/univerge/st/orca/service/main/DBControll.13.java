package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 제어 기반 데이터 관리 제어 클래스
 */
public class DBControll extends SQLiteOpenHelper {

    private SQLiteDatabase orcaDataBase;

    iMeRuLogger logger = iMeRuLogger.getLogger("MainController");

    /**
     * The pattern is shared by every date column read here and must match the stored text exactly:
     * six numeric fields joined by slashes, followed by a literal single quote (the trailing '').
     * SimpleDateFormat keeps parse state, so it is only used from the synchronized methods of this
     * class.
     */
    private SimpleDateFormat dateStringFormat = new SimpleDateFormat(
            "yyyy'/'MM'/'dd'/'HH'/'mm'/'ss''", MainControllerInfo.DATE_FORMAT_LOCALE);

    /**
     * Returns the export history newest first, with ties broken by the higher history_id. Returns
     * null both when there are no rows and when a query or date parse fails. One unparsable date
     * discards the whole result.
     */
    public synchronized ExportProfileHistory[] OrcaDBSelectExportProfileHistory() {
        ExportProfileHistory[] exportProfileHistory = null;
        try {
            String sql = "SELECT history_id, profile_id, path, date FROM export_profile_history ORDER BY date desc, history_id desc;";
            Cursor cursor = orcaDataBase.rawQuery(sql
                    , null);
            if (cursor.moveToFirst()) {
                int count = cursor.getCount();
                exportProfileHistory = new ExportProfileHistory[count];
                for (int i = 0; i < count; i++) {
                    exportProfileHistory[i] = new ExportProfileHistory();
                    exportProfileHistory[i].id = cursor.getInt(0);
                    exportProfileHistory[i].profileId = cursor.getInt(1);
                    exportProfileHistory[i].path = cursor.getString(2);
                    exportProfileHistory[i].date = dateStringFormat.parse(cursor.getString(3));
                    cursor.moveToNext();
                }
            }
            cursor.close();
            return exportProfileHistory;
        } catch (SQLException e) {
            logger.e("error [" + e.getMessage() + "]", e);
            return null;
        } catch (ParseException e) {
            logger.e("error [" + e.getMessage() + "]", e);
            return null;
        }
    }

    /**
     * Returns the rows matching both the profile and the group, or null if there are none or on a
     * SQLException.
     */
    public synchronized GroupData[] OrcaDBSelectGroupDataByBroupId(int profileId, int group_id) {
        GroupData[] groupData = null;
        try {
            String sql = "SELECT group_id, android_phonebook_id FROM group_data WHERE profile_id = ? AND group_id = ?;";
            String[] params = new String[2];
            params[0] = Integer.toString(profileId);
            params[1] = Integer.toString(group_id);
            Cursor cursor = orcaDataBase.rawQuery(sql
                    , params);
            if (cursor.moveToFirst()) {
                int count = cursor.getCount();
                groupData = new GroupData[count];
                for (int i = 0; i < count; i++) {
                    groupData[i] = new GroupData();
                    groupData[i].id = cursor.getInt(0);
                    groupData[i].telId = cursor.getLong(1);
                    cursor.moveToNext();
                }
            }
            cursor.close();
            return groupData;
        } catch (SQLException e) {
            logger.e("error [" + e.getMessage() + "]", e);
            return null;
        }
    }

    /**
     * Returns one IM history entry and marks it as received, or null if it is absent or on error.
     */
    public synchronized ImHistory OrcaDBSelectIMHistoryByHistoryId(int profileId, int history_id) {
        ImHistory imHistory = null;
        try {
            // The select and the read-flag update share one transaction, so the update is
            // committed only if the read succeeded.
            orcaDataBase.beginTransaction();
            String sql = "SELECT history_id, phone_number, caller, send_result, trigger_time, message, protect, receive_check FROM im_history WHERE profile_id = ? AND history_id = ? ORDER BY trigger_time desc;";
            String[] params = new String[2];
            params[0] = Integer.toString(profileId);
            params[1] = Integer.toString(history_id);

            Cursor cursor = orcaDataBase.rawQuery(sql, params);
            if (cursor.moveToFirst()) {
                imHistory = new ImHistory();
                imHistory.id = cursor.getInt(0);
                imHistory.number = cursor.getString(1);
                imHistory.type = cursor.getInt(2);
                imHistory.sendResult = cursor.getInt(3);
                imHistory.date = dateStringFormat.parse(cursor.getString(4));
                imHistory.message = cursor.getString(5);
                imHistory.protect = cursor.getInt(6);
                imHistory.read = cursor.getInt(7);
                // At most one row is used. Any further rows are ignored.
                cursor.moveToNext();
            }
            cursor.close();

            // The row was read before this update, so the returned entry still shows read == 0 on
            // the first fetch. Callers see "unread" once, and the database already holds it as
            // read.
            if (imHistory != null && imHistory.read == 0) {
                // Both values are ints formatted as decimal text, so the statement holds only
                // digits where the values go.
                sql = String.format("UPDATE im_history SET receive_check = 1 WHERE profile_id = %s AND history_id = %s",
                        Integer.toString(profileId), Integer.toString(history_id));
                orcaDataBase.execSQL(sql);
            }

            orcaDataBase.setTransactionSuccessful();
        } catch (SQLException e) {
            logger.e("error [" + e.getMessage() + "]", e);
            return null;
        } catch (ParseException e) {
            logger.e("error [" + e.getMessage() + "]", e);
            return null;
        } finally {
            // If a SQLException or ParseException skips setTransactionSuccessful, this rolls back,
            // so the receive_check update is discarded and the message stays unread.
            orcaDataBase.endTransaction();
        }
        return imHistory;
    }

    /**
     * Returns the IM history for one number, newest first, or null if there is none or on error.
     */
    public synchronized ImHistory[] OrcaDBSelectIMHistoryByNumber(int profileId, String number) {
        ImHistory[] imHistory = null;
        try {
            orcaDataBase.beginTransaction();
            String sql = "SELECT history_id, phone_number, caller, send_result, trigger_time, message, protect, receive_check FROM im_history WHERE profile_id = ? AND phone_number = ? ORDER BY trigger_time desc, history_id desc;";
            String[] params = new String[2];
            params[0] = Integer.toString(profileId);
            params[1] = number;

            Cursor cursor = orcaDataBase.rawQuery(sql, params);
            if (cursor.moveToFirst()) {
                int count = cursor.getCount();
                imHistory = new ImHistory[count];
                for (int i = 0; i < count; i++) {
                    imHistory[i] = new ImHistory();
                    imHistory[i].id = cursor.getInt(0);
                    imHistory[i].number = cursor.getString(1);
                    imHistory[i].type = cursor.getInt(2);
                    imHistory[i].sendResult = cursor.getInt(3);
                    imHistory[i].date = dateStringFormat.parse(cursor.getString(4));
                    imHistory[i].message = cursor.getString(5);
                    imHistory[i].protect = cursor.getInt(6);
                    imHistory[i].read = cursor.getInt(7);
                    cursor.moveToNext();
                }
            }
            cursor.close();

            // This marks every unread message for this number as read, not only the rows returned.
            // The returned entries keep the receive_check values they had before this update.
            if (imHistory != null) {
                sql = "UPDATE im_history SET receive_check = 1 WHERE profile_id = ? AND phone_number = ? AND receive_check = 0";
                orcaDataBase.execSQL(sql, new Object[]{Integer.toString(profileId), number});
            }

            orcaDataBase.setTransactionSuccessful();
        } catch (SQLException e) {
            logger.e("error [" + e.getMessage() + "]", e);
            return null;
        } catch (ParseException e) {
            logger.e("error [" + e.getMessage() + "]", e);
            return null;
        } finally {
            orcaDataBase.endTransaction();
        }
        return imHistory;
    }

    /**
     * Returns one multi-send history with its recipient numbers, or null if it is absent or on
     * error.
     */
    public synchronized ImMultiSendHistory OrcaDBSelectIMMultiSendHistoryByHistoryId(int profileId, int history_id) {
        ImMultiSendHistory imMultiSendHistory = null;
        try {
            // Only reads happen in this transaction. It keeps the history row and its number rows
            // from one consistent view.
            orcaDataBase.beginTransaction();
            String sql = "SELECT multi_send_history_id, message, trigger_time FROM im_multi_send_history WHERE profile_id = ? AND multi_send_history_id = ? ORDER BY trigger_time desc;";
            String[] params = new String[2];
            params[0] = Integer.toString(profileId);
            params[1] = Integer.toString(history_id);

            Cursor cursor = orcaDataBase.rawQuery(sql, params);
            if (cursor.moveToFirst()) {
                imMultiSendHistory = new ImMultiSendHistory();
                imMultiSendHistory.id = cursor.getInt(0);
                imMultiSendHistory.message = cursor.getString(1);
                imMultiSendHistory.date = dateStringFormat.parse(cursor.getString(2));

                sql = "SELECT phone_number FROM im_multi_send_history_number WHERE profile_id = ? AND multi_send_history_id = ?;";
                // This reuses params, which still hold (profileId, history_id).
                Cursor cursor_number = orcaDataBase.rawQuery(sql, params);
                if (cursor_number.moveToFirst()) {
                    int number_cnt = cursor_number.getCount();
                    // If there are no number rows, number is left as set by the ImMultiSendHistory
                    // constructor.
                    imMultiSendHistory.number = new String[number_cnt];
                    for (int i = 0; i < number_cnt; i++) {
                        imMultiSendHistory.number[i] = cursor_number.getString(0);
                        cursor_number.moveToNext();
                    }
                }
                cursor_number.close();

                cursor.moveToNext();
            }
            cursor.close();

            orcaDataBase.setTransactionSuccessful();
        } catch (SQLException e) {
            logger.e("error [" + e.getMessage() + "]", e);
            return null;
        } catch (ParseException e) {
            logger.e("error [" + e.getMessage() + "]", e);
            return null;
        } finally {
            orcaDataBase.endTransaction();
        }
        return imMultiSendHistory;
    }

    /**
     * Returns every multi-send history that includes the number, or null if there is none or on
     * error.
     */
    public synchronized ImMultiSendHistory[] OrcaDBSelectIMMultiSendHistoryByNumber(int profileId, String number) {
        ImMultiSendHistory[] imMultiSendHistory = null;
        try {
            // DISTINCT keeps a history that lists the same number more than once from appearing
            // twice.
            String sql = "SELECT DISTINCT multi_send_history_id FROM im_multi_send_history_number WHERE profile_id = ? AND phone_number = ?;";
            String[] params = new String[2];
            params[0] = Integer.toString(profileId);
            params[1] = number;

            Cursor cursor = orcaDataBase.rawQuery(sql, params);
            if (cursor.moveToFirst()) {
                int count = cursor.getCount();
                imMultiSendHistory = new ImMultiSendHistory[count];
                for (int i = 0; i < count; i++) {
                    int history_id = cursor.getInt(0);
                    // This overwrites the phone number in params with the history id. The outer
                    // query has already run, so params now serves the two inner queries as
                    // (profileId, history_id).
                    params[1] = Integer.toString(history_id);
                    sql = "SELECT multi_send_history_id, message, trigger_time FROM im_multi_send_history WHERE profile_id = ? AND multi_send_history_id = ? ORDER BY trigger_time desc;";
                    Cursor cursor_num = orcaDataBase.rawQuery(sql, params);
                    // If no im_multi_send_history row matches, slot i stays null, so the returned
                    // array can hold null entries. Array order follows the DISTINCT query, not
                    // trigger_time.
                    if (cursor_num.moveToFirst()) {
                        imMultiSendHistory[i] = new ImMultiSendHistory();
                        imMultiSendHistory[i].id = cursor_num.getInt(0);
                        imMultiSendHistory[i].message = cursor_num.getString(1);
                        imMultiSendHistory[i].date = dateStringFormat.parse(cursor_num.getString(2));

                        sql = "SELECT phone_number FROM im_multi_send_history_number WHERE profile_id = ? AND multi_send_history_id = ?;";
                        Cursor cursor_number = orcaDataBase.rawQuery(sql, params);
                        if (cursor_number.moveToFirst()) {
                            int number_cnt = cursor_number.getCount();
                            imMultiSendHistory[i].number = new String[number_cnt];
                            for (int j = 0; j < number_cnt; j++) {
                                imMultiSendHistory[i].number[j] = cursor_number.getString(0);
                                cursor_number.moveToNext();
                            }
                        }
                        cursor_number.close();
                    }
                    cursor_num.close();
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (SQLException e) {
            logger.e("error [" + e.getMessage() + "]", e);
            return null;
        } catch (ParseException e) {
            logger.e("error [" + e.getMessage() + "]", e);
            return null;
        }
        return imMultiSendHistory;
    }

    /**
     * Returns the import history newest first, with ties broken by the higher history_id. Returns
     * null if there are no rows or on error.
     */
    public synchronized ImportConfigureFileHistory[] OrcaDBSelectImportConfigureFileHistory() {
        ImportConfigureFileHistory[] importConfigureFileHistory = null;
        try {
            String sql = "SELECT history_id, path, date, terminal, type FROM import_configure_file_history ORDER BY date desc, history_id desc;";
            Cursor cursor = orcaDataBase.rawQuery(sql
                    , null);
            if (cursor.moveToFirst()) {
                int count = cursor.getCount();
                importConfigureFileHistory = new ImportConfigureFileHistory[count];
                for (int i = 0; i < count; i++) {
                    importConfigureFileHistory[i] = new ImportConfigureFileHistory();
                    importConfigureFileHistory[i].id = cursor.getInt(0);
                    importConfigureFileHistory[i].path = cursor.getString(1);
                    importConfigureFileHistory[i].date = dateStringFormat.parse(cursor.getString(2));
                    importConfigureFileHistory[i].terminal = cursor.getInt(3);
                    importConfigureFileHistory[i].type = cursor.getInt(4);
                    cursor.moveToNext();
                }
            }
            cursor.close();
            return importConfigureFileHistory;
        } catch (SQLException e) {
            logger.e("error [" + e.getMessage() + "]", e);
            return null;
        } catch (ParseException e) {
            logger.e("error [" + e.getMessage() + "]", e);
            return null;
        }
    }

    /**
     * Builds one ProfileData per profile id. The defaults are set first, then the item rows are
     * applied, then the dial plans, then the codec lists are trimmed.
     */
    public synchronized ProfileData[] OrcaDBSelectProfile() {
        ProfileData[] ProfileData = null;
        Cursor cursor = null;
        // These are declared outside the try so the catch block can log which profile index, item
        // count, item id and value were being processed.
        int i = 0;
        int item_cnt = 0;
        int itemId = 0;
        String param = "";
        try {
            // A profile exists only if it has at least one profile_item row. Profiles come back in
            // ascending id order.
            String sql = "SELECT DISTINCT profile_id FROM profile_item ORDER BY profile_id asc;";
            cursor = orcaDataBase.rawQuery(sql
                    , null);
            if (cursor.moveToFirst()) {
                int count = cursor.getCount();
                ProfileData = new ProfileData[count];
                for (i = 0; i < count; i++) {
                    int profileIndex = cursor.getInt(0);
                    ProfileData[i] = new ProfileData();
                    ProfileData[i].profileIndex = profileIndex;
                    ProfileData[i].ringtones[0] = new RingtoneInfo();
                    ProfileData[i].ringtones[1] = new RingtoneInfo();
                    ProfileData[i].ringtones[2] = new RingtoneInfo();
                    ProfileData[i].ringtones[3] = new RingtoneInfo();
                    ProfileData[i].ringtones[4] = new RingtoneInfo();
                    ProfileData[i].ringtones[5] = new RingtoneInfo();
                    ProfileData[i].ringtones[6] = new RingtoneInfo();

                    // Six slots are preset to -1, meaning unused, before the item rows are
                    // applied. The trim below depends on this marker.
                    ProfileData[i].qualityInfo.audioCodec = new int[6];
                    ProfileData[i].qualityInfo.audioCodec[0] = -1;
                    ProfileData[i].qualityInfo.audioCodec[1] = -1;
                    ProfileData[i].qualityInfo.audioCodec[2] = -1;
                    ProfileData[i].qualityInfo.audioCodec[3] = -1;
                    ProfileData[i].qualityInfo.audioCodec[4] = -1;
                    ProfileData[i].qualityInfo.audioCodec[5] = -1;
                    ProfileData[i].qualityInfo.videoCodec = new int[1];
                    // The video defaults are set before setProfileData runs, so a matching item
                    // row can replace them.
                    ProfileData[i].qualityInfo.videoCodec[0] = 109;

                    ProfileData[i].qualityInfo.audioCodec_3G = new int[6];
                    ProfileData[i].qualityInfo.audioCodec_3G[0] = -1;
                    ProfileData[i].qualityInfo.audioCodec_3G[1] = -1;
                    ProfileData[i].qualityInfo.audioCodec_3G[2] = -1;
                    ProfileData[i].qualityInfo.audioCodec_3G[3] = -1;
                    ProfileData[i].qualityInfo.audioCodec_3G[4] = -1;
                    ProfileData[i].qualityInfo.audioCodec_3G[5] = -1;
                    ProfileData[i].qualityInfo.videoCodec_3G = new int[1];
                    ProfileData[i].qualityInfo.videoCodec_3G[0] = 109;

                    ProfileData[i].incomingAction.openActivityClass =
                            "com.zenlabex.android.endd.univerge.st.st500.CallActivity";
                    ProfileData[i].incomingAction.openImActivityClass =
                            "com.zenlabex.android.endd.univerge.st.st500.ImDialogActivity";

                    ProfileData[i].incomingJudges[0] = new IncomingJudgeInfo();
                    ProfileData[i].incomingJudges[1] = new IncomingJudgeInfo();

                    // Every slot is allocated, so none of the 8 entries is null.
                    ProfileData[i].additionalServices = new AdditionalServiceInfo[8];
                    ProfileData[i].additionalServices[0] = new AdditionalServiceInfo();
                    ProfileData[i].additionalServices[1] = new AdditionalServiceInfo();
                    ProfileData[i].additionalServices[2] = new AdditionalServiceInfo();
                    ProfileData[i].additionalServices[3] = new AdditionalServiceInfo();
                    ProfileData[i].additionalServices[4] = new AdditionalServiceInfo();
                    ProfileData[i].additionalServices[5] = new AdditionalServiceInfo();
                    ProfileData[i].additionalServices[6] = new AdditionalServiceInfo();
                    ProfileData[i].additionalServices[7] = new AdditionalServiceInfo();

                    // Every slot is allocated, so none of the 15 entries is null.
                    ProfileData[i].specialIncomingCalls = new SpecialIncomingCallInfo[15];
                    ProfileData[i].specialIncomingCalls[0] = new SpecialIncomingCallInfo();
                    ProfileData[i].specialIncomingCalls[1] = new SpecialIncomingCallInfo();
                    ProfileData[i].specialIncomingCalls[2] = new SpecialIncomingCallInfo();
                    ProfileData[i].specialIncomingCalls[3] = new SpecialIncomingCallInfo();
                    ProfileData[i].specialIncomingCalls[4] = new SpecialIncomingCallInfo();
                    ProfileData[i].specialIncomingCalls[5] = new SpecialIncomingCallInfo();
                    ProfileData[i].specialIncomingCalls[6] = new SpecialIncomingCallInfo();
                    ProfileData[i].specialIncomingCalls[7] = new SpecialIncomingCallInfo();
                    ProfileData[i].specialIncomingCalls[8] = new SpecialIncomingCallInfo();
                    ProfileData[i].specialIncomingCalls[9] = new SpecialIncomingCallInfo();
                    ProfileData[i].specialIncomingCalls[10] = new SpecialIncomingCallInfo();
                    ProfileData[i].specialIncomingCalls[11] = new SpecialIncomingCallInfo();
                    ProfileData[i].specialIncomingCalls[12] = new SpecialIncomingCallInfo();
                    ProfileData[i].specialIncomingCalls[13] = new SpecialIncomingCallInfo();
                    ProfileData[i].specialIncomingCalls[14] = new SpecialIncomingCallInfo();

                    String[] params = new String[1];
                    params[0] = Integer.toString(profileIndex);
                    sql = "SELECT item_id, value FROM profile_item WHERE profile_id = ? ORDER BY item_id asc;";
                    Cursor cursor_item = orcaDataBase.rawQuery(sql
                            , params);
                    // The result of moveToFirst is not checked. With no item rows, item_cnt is 0
                    // and the loop does not run.
                    cursor_item.moveToFirst();
                    item_cnt = cursor_item.getCount();
                    for (int j = 0; j < item_cnt; j++) {
                        itemId = cursor_item.getInt(0);
                        param = cursor_item.getString(1);
                        setProfileData(ProfileData[i], itemId, param);
                        cursor_item.moveToNext();
                    }

                    // This runs after the item rows have been applied to the profile.
                    OrcaDBSelectDialPlanInfoList(ProfileData[i]);

                    // Trim the codec lists at the first unused (-1) slot
                    int audio_count;
                    // Slots are preset to -1, and only the leading run before the first -1 is
                    // kept. For example, {0, 8, -1, 4, -1, -1} becomes {0, 8}, and the 4 is
                    // dropped. If slot 0 is -1, the list becomes null rather than an empty array.
                    for (audio_count = 0; audio_count < 6; audio_count++) {
                        if (ProfileData[i].qualityInfo.audioCodec[audio_count] == -1) {
                            break;
                        }
                    }
                    if (audio_count > 0) {
                        int[] audio = new int[audio_count];
                        System.arraycopy(ProfileData[i].qualityInfo.audioCodec, 0, audio, 0, audio_count);
                        ProfileData[i].qualityInfo.audioCodec = audio;
                    } else {
                        ProfileData[i].qualityInfo.audioCodec = null;
                    }

                    for (audio_count = 0; audio_count < 6; audio_count++) {
                        if (ProfileData[i].qualityInfo.audioCodec_3G[audio_count] == -1) {
                            break;
                        }
                    }
                    if (audio_count > 0) {
                        int[] audio = new int[audio_count];
                        System.arraycopy(ProfileData[i].qualityInfo.audioCodec_3G, 0, audio, 0, audio_count);
                        ProfileData[i].qualityInfo.audioCodec_3G = audio;
                    } else {
                        ProfileData[i].qualityInfo.audioCodec_3G = null;
                    }
                    cursor.moveToNext();
                }
            } else {
                logger.i("no data");
            }
            cursor.close();

        } catch (SQLiteException e) {
            // Only SQLiteException is caught. On failure the partially built array is returned
            // rather than null, and entries not yet reached are null.
            logger.e("error [" + i + "][" + item_cnt + "][" + itemId + "][" + param + "]", e);
        }
        return ProfileData;
    }

    /**
     * Unlike the other methods, this one is not synchronized. Returns "" when no row matches or on
     * a SQLiteException.
     */
    public String OrcaDBSelectProfileData(int profileIndex, int itemId) {
        Cursor cursor = null;
        String ret = "";

        try {
            String sql = "SELECT profile_id, item_id, value FROM profile_item WHERE profile_id = "
                    + profileIndex + " AND item_id = " + itemId;
            cursor = orcaDataBase.rawQuery(sql, null);

            if (cursor.moveToFirst()) {
                ret = cursor.getString(2);
            } else {
                logger.e("no data");
            }
            cursor.close();

        } catch (SQLiteException e) {
            logger.e("error [" + e.getMessage() + "]", e);
        }
        return ret;
    }

    /**
     * Lists only profiles that have a _ProfileName item. Returns null if there are none or on a
     * SQLiteException.
     */
    public synchronized ProfileListInfo[] OrcaDBSelectProfileList() {
        ProfileListInfo[] ProfileListInfo = null;
        try {
            String sql = "SELECT item_id, profile_id, value FROM profile_item WHERE item_id = ? ORDER BY profile_id asc;";
            String[] params = new String[1];
            params[0] = Integer.toString(DBItemMap.ID._ProfileName.intValue());
            Cursor cursor = orcaDataBase.rawQuery(sql
                    , params);
            if (cursor.moveToFirst()) {
                int count = cursor.getCount();
                ProfileListInfo = new ProfileListInfo[count];
                for (int i = 0; i < count; i++) {
                    // 結果を取得する
                    ProfileListInfo[i] = new ProfileListInfo();
                    ProfileListInfo[i].id = cursor.getInt(1);
                    ProfileListInfo[i].name = cursor.getString(2);
                    cursor.moveToNext();
                }
            } else {
                logger.i("no data");
            }
            cursor.close();
        } catch (SQLiteException e) {
            logger.e("error [" + e.getMessage() + "]", e);
        }
        return ProfileListInfo;
    }

    /**
     * Returns the shortcuts in shortcut_id order. Returns null if there are none, or on any
     * exception, since all exceptions are caught.
     */
    public synchronized ShortcutInfo[] OrcaDBSelectShortcutList(int profileId) {
        ShortcutInfo[] shortcutInfo = null;
        try {
            String sql = "SELECT shortcut_id, name, access_code FROM shortcut WHERE profile_id = ? ORDER BY shortcut_id;";
            String[] params = new String[1];
            params[0] = Integer.toString(profileId);
            Cursor cursor = orcaDataBase.rawQuery(sql, params);
            if (cursor.moveToFirst()) {
                int count = cursor.getCount();
                shortcutInfo = new ShortcutInfo[count];
                for (int i = 0; i < count; i++) {
                    // 結果を取得する
                    shortcutInfo[i] = new ShortcutInfo();
                    shortcutInfo[i].shortcutId = cursor.getInt(0);
                    shortcutInfo[i].name = cursor.getString(1);
                    shortcutInfo[i].accessCode = cursor.getString(2);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Exception e) {
            logger.e("error [" + e.getMessage() + "]", e);
        }
        return shortcutInfo;
    }

}
