package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Helper for the OrcaDB database. Every typed insert helper stores its value as text in the value
 * column of common_item or profile_item, and throws DBControllException when the insert returns
 * -1.
 */
public class DBControll extends SQLiteOpenHelper {
    /**
     * SQLiteOpenHelper compares this number with the version stored in the database file. Raising
     * it triggers the upgrade path when the database is next opened.
     */
    private static final int DB_VERSION = 33;

    public static final String DB_NAME = "OrcaDB";
    public static final String DB_BACKUP_NAME = "OrcaDB_Backup";
    public static final String DB_OPEN_BACKUP_NAME = "OrcaDB_Open_Backup";
    private static final String USINGPROFILE_ELM = "20";
    /**
     * This is static, so each new instance overwrites the context seen by all instances.
     */
    static Context context;

    /**
     * Every method dereferences this handle directly, so it must be open before any of them is
     * called.
     */
    private SQLiteDatabase orcaDataBase;
    /**
     * Log lines from this class appear under the "MainController" tag.
     */
    iMeRuLogger logger = iMeRuLogger.getLogger("MainController");

    private boolean importConfigureFileHistoryEnable = true;

    // 日時文字列フォーマット
    private SimpleDateFormat dateStringFormat = new SimpleDateFormat("yyyy'/'MM'/'dd'/'HH'/'mm'/'ss''",
            MainControllerInfo.DATE_FORMAT_LOCALE);

    private int using_profile = 0;

    // お気に入り最大保持件数
    private int max_favorite = 0;
    // 履歴最大保持件数
    private int max_call_history = 0;
    // IMメッセージ履歴最大保持件数
    private int max_im_history = 500;
    // プロテクトIMメッセージ履歴最大保持件数
    private int max_im_protect_history = 100;
    // IMメッセージ同報送信履歴最大保持件数
    private int max_im_multi_send_history = 10;

    public List<Map<String, Object>> DBEditableList = new ArrayList<Map<String, Object>>();
    public List<Map<String, Object>> DBCommonItem = new ArrayList<Map<String, Object>>();
    public List<Map<String, Object>> DBProfileItem = new ArrayList<Map<String, Object>>();

    /**
     * Insert the common item in order to DB
     * 
     * Method for [Integer]
     * 
     * @param item_id
     *            item ID
     * @param editable
     *            Editable
     * @param value
     *            unit data
     * @throws DBControllException
     *             DB access error
     */
    private void OrcaDBInsertCommonItem(int item_id, int editable, int value) throws DBControllException {
        Integer.toString(item_id);
        ContentValues values = new ContentValues();
        long ret;

        values.put("item_id", item_id);
        values.put("editable", editable);
        // The int is stored as decimal text. For example, 42 becomes "42".
        values.put("value", Integer.toString(value));
        ret = orcaDataBase.insert("common_item", null, values);
        // SQLiteDatabase.insert returns -1 on failure instead of throwing. The check turns that
        // into a DBControllException for the caller.
        if (ret == -1) {
            logger.e("insert error [" + values.toString() + "][" + item_id + "][" + editable + "][" + value
                    + "]");
            throw new DBControllException("insert error [" + values.toString() + "][" + item_id + "][" + editable + "]["
                    + value + "]");
        }
    }

    /**
     * Insert the profile item in order to DB
     * 
     * Method for [Integer]
     * 
     * @param profile_id
     *            Profile ID
     * @param item_id
     *            item ID
     * @param editable
     *            Editable
     * @param value
     *            unit data
     * @throws DBControllException
     *             DB access error
     */
    private void OrcaDBInsertProfileItem(int profile_id, int item_id, int editable, int value)
            throws DBControllException {
        Integer.toString(item_id);
        ContentValues values = new ContentValues();
        long ret;

        values.put("profile_id", profile_id);
        values.put("item_id", item_id);
        values.put("editable", editable);
        // The int is stored as decimal text. For example, -1 becomes "-1".
        values.put("value", Integer.toString(value));
        ret = orcaDataBase.insert("profile_item", null, values);
        if (ret == -1) {
            logger.e("insert error [" + values.toString() + "][" + profile_id + "][" + item_id + "][" + editable
                    + "][" + value + "]");
            throw new DBControllException("insert error [" + values.toString() + "][" + profile_id + "][" + item_id
                    + "][" + editable + "][" + value + "]");
        }
    }

    /**
     * Remove the favorite (remove all)
     * 
     * @param profile_id
     *            Profile ID
     * 
     * @return Processing result (-1 : failure, 1 : success)
     */
    synchronized public int OrcaDBDeleteFavorite(int profile_id) {
        try {
            int ret = -1;

            String[] whereArgs = new String[1];
            whereArgs[0] = (Integer.toString(profile_id));

            ret = orcaDataBase.delete("favorite_item", "profile_id = ?", whereArgs);

            // delete returns the number of rows removed, so zero matches still gives a result of
            // 1.
            if (ret == -1) {
                logger.e("favorite_item delete error.");
                return ret;
            }
        } catch (Exception e) {
            logger.e("error [" + e.getMessage() + "]", e);
        }
        return 1;
    }

    /**
     * Selection favorites (all)
     * 
     * @param profile_id
     *            Profile ID
     * 
     * @return the favorite
     */
    synchronized public FavoriteItem[] OrcaDBSelectFavorite(int profile_id) {
        FavoriteItem[] ret_info = null;
        String sql;
        Cursor cr;

        try {
            sql = "SELECT group_id, display_index, contact_id, phone_number_id, favorite_type FROM favorite_item"
                    + " WHERE profile_id = ? ORDER BY display_index;";
            String[] selectionArgs = new String[1];
            selectionArgs[0] = Integer.toString(profile_id);
            cr = orcaDataBase.rawQuery(sql, selectionArgs);
            // The empty branch leaves the cursor on the first row. When there are no rows, null is
            // returned instead of an empty array, so callers must check for null.
            if (cr.moveToFirst())
                ; // 最初のレコードへ移動
            else {
                // 0件
                cr.close(); // データ行セットクローズ
                return null;
            }

            // 該当件数分の領域を確保する
            ret_info = new FavoriteItem[cr.getCount()];

            for (int i = 0; i < cr.getCount(); i++) {
                ret_info[i] = new FavoriteItem();
                // profile_id is not read back, so it keeps the FavoriteItem default.
                ret_info[i].group_id = cr.getInt(0);
                ret_info[i].display_index = cr.getInt(1);
                ret_info[i].contact_id = cr.getString(2);
                ret_info[i].phone_number_id = cr.getString(3);
                ret_info[i].favorite_type = cr.getInt(4);
                cr.moveToNext(); // 次のレコードへ移動
            }

            cr.close(); // データ行セットクローズ

        } catch (Exception e) {
            logger.e("error [" + e.getMessage() + "]", e);
        }

        return ret_info;
    }

    /**
     * Insert the common item in order to DB
     * 
     * Method for [Float]
     * 
     * @param item_id
     *            item ID
     * @param editable
     *            Editable
     * @param value
     *            unit data
     * 
     * @throws DBControllException
     *             DB access error
     */
    private void OrcaDBInsertCommonItem(int item_id, int editable, Float value) throws DBControllException {
        Integer.toString(item_id);
        ContentValues values = new ContentValues();
        long ret;

        values.put("item_id", item_id);
        values.put("editable", editable);
        // value is unboxed, so a null Float throws NullPointerException. For example, 2.0f is
        // stored as "2.0".
        values.put("value", Float.toString(value));
        ret = orcaDataBase.insert("common_item", null, values);
        if (ret == -1) {
            logger.e("insert error [" + values.toString() + "][" + item_id + "][" + editable + "][" + value
                    + "]");
            throw new DBControllException("insert error [" + values.toString() + "][" + item_id + "][" + editable + "]["
                    + value + "]");
        }
    }

    /**
     * Insert a profile (1) item in order to DB Method for [Double]
     * 
     * @param profile_id
     *            Profile ID
     * @param item_id
     *            item ID
     * @param editable
     *            Editable
     * @param value
     *            unit data
     * 
     * @throws DBControllException
     *             DB access error
     */
    private void OrcaDBInsertProfileItem(int profile_id, int item_id, int editable, Double value)
            throws DBControllException {
        Integer.toString(item_id);
        ContentValues values = new ContentValues();
        long ret;

        values.put("profile_id", profile_id);
        values.put("item_id", item_id);
        values.put("editable", editable);
        // value is unboxed, so a null Double throws NullPointerException. For example, 0.25 is
        // stored as "0.25".
        values.put("value", Double.toString(value));
        ret = orcaDataBase.insert("profile_item", null, values);
        if (ret == -1) {
            logger.e("insert error [" + values.toString() + "][" + profile_id + "][" + item_id + "][" + editable
                    + "][" + value + "]");
            throw new DBControllException("insert error [" + values.toString() + "][" + profile_id + "][" + item_id
                    + "][" + editable + "][" + value + "]");
        }
    }

    /**
     * Remove the favorite item (1)
     * 
     * @param info
     *            Favorite information
     * 
     * @return Processing result (-1 : failure, 1 : success)
     */
    synchronized public int OrcaDBDeleteFavorite(FavoriteItem info) {
        try {
            int ret = -1;

            String[] whereArgs = new String[4];
            whereArgs[0] = (Integer.toString(info.profile_id));
            whereArgs[1] = info.contact_id;
            whereArgs[2] = info.phone_number_id;
            whereArgs[3] = Integer.toString(info.favorite_type);

            // A row is removed only when all four columns match. favorite_type is compared as text
            // bound from the int.
            ret = orcaDataBase.delete("favorite_item",
                    "profile_id = ? AND contact_id = ? AND phone_number_id = ? AND favorite_type = ?", whereArgs);

            if (ret == -1) {
                logger.e("favorite_item delete error.");
                return ret;
            }
        } catch (Exception e) {
            logger.e("error [" + e.getMessage() + "]", e);
        }

        return 1;
    }

    /**
     * Select the favorite(s)
     * 
     * @param profile_id
     *            Profile ID
     * @param contact_id
     *            Contact ID
     * 
     * @return the favorite item offered
     */
    synchronized public FavoriteItem[] OrcaDBSelectFavorite(int profile_id, long contact_id) {
        FavoriteItem[] ret_info = null;
        String sql;
        Cursor cr;

        try {
            sql = "SELECT group_id, display_index, phone_number_id, favorite_type FROM favorite_item"
                    + " WHERE profile_id = ? AND contact_id = ? ORDER BY display_index;";
            String[] selectionArgs = new String[2];
            selectionArgs[0] = Integer.toString(profile_id);
            // contact_id is bound as decimal text from the long.
            selectionArgs[1] = Long.toString(contact_id);
            cr = orcaDataBase.rawQuery(sql, selectionArgs);
            if (cr.moveToFirst())
                ; // 最初のレコードへ移動
            else {
                // 0件
                cr.close(); // データ行セットクローズ
                return null;
            }

            // 該当件数分の領域を確保する
            ret_info = new FavoriteItem[cr.getCount()];

            for (int i = 0; i < cr.getCount(); i++) {
                ret_info[i] = new FavoriteItem();
                // contact_id is not selected, so the returned items carry only the columns listed
                // in this query.
                ret_info[i].group_id = cr.getInt(0);
                ret_info[i].display_index = cr.getInt(1);
                ret_info[i].phone_number_id = cr.getString(2);
                ret_info[i].favorite_type = cr.getInt(3);
                cr.moveToNext(); // 次のレコードへ移動
            }

            cr.close(); // データ行セットクローズ

        } catch (Exception e) {
            logger.e("error [" + e.getMessage() + "]", e);
        }

        return ret_info;
    }

    /**
     * Insert the common item in order to DB
     * 
     * Method for [String type]
     * 
     * @param item_id
     *            Item ID
     * @param editable
     *            Editable
     * @param value
     *            Set value
     * 
     * @throws DBControllException
     *             DB access error
     */
    private void OrcaDBInsertCommonItem(int item_id, int editable, String value) throws DBControllException {
        Integer.toString(item_id);
        ContentValues values = new ContentValues();
        long ret;

        values.put("item_id", item_id);
        values.put("editable", editable);
        // A null value is stored as an empty string, so readers of common_item never see NULL from
        // this helper.
        if (value != null) {
            values.put("value", value);
        } else {
            values.put("value", "");
        }
        ret = orcaDataBase.insert("common_item", null, values);
        if (ret == -1) {
            logger.e("insert error [" + values.toString() + "][" + item_id + "][" + editable + "][" + value
                    + "]");
            throw new DBControllException("insert error [" + values.toString() + "][" + item_id + "][" + editable + "]["
                    + value + "]");
        }
    }

    /**
     * Insert the profile (1) item in order to DB
     * 
     * Method for [Float]
     * 
     * @param profile_id
     *            Profile ID
     * @param item_id
     *            Item ID
     * @param editable
     *            Editable
     * @param value
     *            Set value
     * 
     * @throws DBControllException
     *             DB access error
     */
    private void OrcaDBInsertProfileItem(int profile_id, int item_id, int editable, Float value)
            throws DBControllException {
        Integer.toString(item_id);
        ContentValues values = new ContentValues();
        long ret;

        values.put("profile_id", profile_id);
        values.put("item_id", item_id);
        values.put("editable", editable);
        // value is unboxed, so a null Float throws NullPointerException before any insert. For
        // example, 1.5f is stored as "1.5".
        values.put("value", Float.toString(value));
        ret = orcaDataBase.insert("profile_item", null, values);
        if (ret == -1) {
            logger.e("insert error [" + values.toString() + "][" + profile_id + "][" + item_id + "][" + editable
                    + "][" + value + "]");
            throw new DBControllException("insert error [" + values.toString() + "][" + profile_id + "][" + item_id
                    + "][" + editable + "][" + value + "]");
        }
    }

    /**
     * Insert the common item in order to DB
     * 
     * method for [bool type]
     * 
     * @param item_id
     *            Iiem ID
     * @param editable
     *            Editable
     * @param value
     *            Set value
     * 
     * @throws DBControllException
     *             DB access error
     */
    private void OrcaDBInsertCommonItem(int item_id, int editable, boolean value) throws DBControllException {
        Integer.toString(item_id);
        ContentValues values = new ContentValues();
        long ret;

        values.put("item_id", item_id);
        values.put("editable", editable);
        // Booleans are stored as "1" for true and "0" for false. Readers must compare against
        // these strings.
        if (value) {
            values.put("value", "1");
        } else {
            values.put("value", "0");
        }
        ret = orcaDataBase.insert("common_item", null, values);
        if (ret == -1) {
            logger.e("insert error [" + values.toString() + "][" + item_id + "][" + editable + "][" + value
                    + "]");
            throw new DBControllException("insert error [" + values.toString() + "][" + item_id + "][" + editable + "]["
                    + value + "]");
        }
    }

    /**
     * Insert the profile item in order to DB
     * 
     * Method for [String]
     * 
     * @param profile_id
     *            Profile ID
     * @param item_id
     *            Item ID
     * @param editable
     *            Editable
     * @param value
     *            Set value
     * 
     * @throws DBControllException
     *             DB access error
     */
    private void OrcaDBInsertProfileItem(int profile_id, int item_id, int editable, String value)
            throws DBControllException {
        Integer.toString(item_id);
        ContentValues values = new ContentValues();
        long ret;

        values.put("profile_id", profile_id);
        values.put("item_id", item_id);
        values.put("editable", editable);
        // Unlike the common String variant, a null value is passed through as-is, so the row gets
        // SQL NULL rather than an empty string.
        values.put("value", value);
        ret = orcaDataBase.insert("profile_item", null, values);
        if (ret == -1) {
            logger.e("insert error [" + values.toString() + "][" + profile_id + "][" + item_id + "][" + editable
                    + "][" + value + "]");
            throw new DBControllException("insert error [" + values.toString() + "][" + profile_id + "][" + item_id
                    + "][" + editable + "][" + value + "]");
        }
    }

    /**
     * Insert the common item into DB
     * 
     * method for [int array type]
     * 
     * @param item_id
     *            item ID
     * @param editable
     *            Editable
     * @param value
     *            Set value
     * 
     * @throws DBControllException
     *             DB access error
     */
    private void OrcaDBInsertCommonItem(int item_id, int editable, int[] value) throws DBControllException {
        Integer.toString(item_id);
        String set_value;

        long ret;

        // The string from getStringFromIntListComma is what gets stored and logged, not the array
        // itself.
        set_value = getStringFromIntListComma(value);
        ContentValues values = new ContentValues();

        values.put("item_id", item_id);
        values.put("editable", editable);
        values.put("value", set_value);
        ret = orcaDataBase.insert("common_item", null, values);
        if (ret == -1) {
            logger.e("insert error [" + values.toString() + "][" + item_id + "][" + editable + "][" + set_value
                    + "]");
            throw new DBControllException("insert error [" + values.toString() + "][" + item_id + "][" + editable + "]["
                    + set_value + "]");
        }
    }

    /**
     * Insert the profile (1) into DB
     * 
     * Method for [bool type]
     * 
     * @param profile_id
     *            Profile ID
     * @param item_id
     *            item ID
     * @param editable
     *            Editable
     * @param value
     *            unit data
     * 
     * @throws DBControllException
     *             DB access error
     */
    private void OrcaDBInsertProfileItem(int profile_id, int item_id, int editable, boolean value)
            throws DBControllException {
        Integer.toString(item_id);
        ContentValues values = new ContentValues();
        long ret;

        values.put("profile_id", profile_id);
        values.put("item_id", item_id);
        values.put("editable", editable);
        // Same encoding as the common bool variant: "1" for true, "0" for false.
        if (value) {
            values.put("value", "1");
        } else {
            values.put("value", "0");
        }
        ret = orcaDataBase.insert("profile_item", null, values);
        if (ret == -1) {
            logger.e("insert error [" + values.toString() + "][" + profile_id + "][" + item_id + "][" + editable
                    + "][" + value + "]");
            throw new DBControllException("insert error [" + values.toString() + "][" + profile_id + "][" + item_id
                    + "][" + editable + "][" + value + "]");
        }
    }

    /**
     * Constructor
     * 
     * @param context
     *            Context
     */
    public DBControll(Context context) {
        // No CursorFactory is passed, so default cursors are used. The database file is named by
        // DB_NAME.
        super(context, DB_NAME, null, DB_VERSION);
        DBControll.context = context;
    }

    /**
     * Insert the shortcut information into DB
     * 
     * @param profileNo
     *            The profile number
     * @param shortcutInfoList
     *            The shortcut information
     * @throws DBControllException
     *             DB access error
     */
    private void OrcaDBInsertProfileShortcutInfoList(int profileNo, ArrayList<ShortcutInfo> shortcutInfoList)
            throws DBControllException {
        int i;
        ShortcutInfo shortcutInfo;

        ContentValues values;
        String exec_sql;

        long ret;
        int shortcut_id = 0;

        // A null list returns before the delete, so the profile keeps its existing shortcuts. An
        // empty list clears them all.
        if (shortcutInfoList == null) {
            return;
        }

        // プロファイルのショートカットを削除
        exec_sql = String.format("DELETE FROM shortcut WHERE profile_id = %s", Integer.toString(profileNo));
        // Only an int is formatted into this statement, so its text holds digits only. Existing
        // rows must go first, because shortcut_id is renumbered below.
        orcaDataBase.execSQL(exec_sql);

        for (i = 0; i < shortcutInfoList.size(); i++) {
            shortcutInfo = shortcutInfoList.get(i);

            values = new ContentValues();
            values.put("profile_id", profileNo);
            // Ids restart at 1 in list order on every call. For example, three entries get 1, 2
            // and 3.
            values.put("shortcut_id", ++shortcut_id);
            values.put("name", shortcutInfo.name);
            values.put("access_code", shortcutInfo.accessCode);

            // No transaction is opened here. If an insert fails and throws, the delete and the
            // earlier inserts stay applied unless a caller's transaction rolls them back.
            ret = orcaDataBase.insert("shortcut", null, values);
            if (ret == -1) {
                logger.e("insert error [" + values.toString() + "]");
                throw new DBControllException("insert error [" + values.toString() + "]");
            }
        }
    }

    /**
     * Insert the preset dial plan information into DB
     * 
     * @param dialPlanInfoList
     *            The dial plan list
     * @throws DBControllException
     *             DB access error
     */
    private void OrcaDBInsertTerminalPresetDialPlanInfoList(ArrayList<DialPlanInfo> dialPlanInfoList)
            throws DBControllException {
        int i, j;
        DialPlanInfo dialPlanInfo;
        DialPlanRuleInfo dialPlanRuleInfo;

        ContentValues values;

        long ret;

        // テーブルのクリア
        orcaDataBase.execSQL("DELETE FROM preset_dial_plan");
        orcaDataBase.execSQL("DELETE FROM preset_dial_plan_rule");

        // ---------------------------------------------------------------
        // プリセットダイヤルプラン情報をDBに書き込む
        // ---------------------------------------------------------------
        for (i = 0; i < dialPlanInfoList.size(); i++) {
            dialPlanInfo = dialPlanInfoList.get(i);

            values = new ContentValues();
            // Preset plans and rules are always written with profile_id 0 and editable 0.
            values.put("profile_id", 0);
            values.put("plan_id", dialPlanInfo.planId);
            values.put("plan_name", dialPlanInfo.planName);
            values.put("editable", 0);

            ret = orcaDataBase.insert("preset_dial_plan", null, values);
            if (ret == -1) {
                logger.e("insert error [" + values.toString() + "]");
                throw new DBControllException("insert error [" + values.toString() + "]");
            }

            for (j = 0; j < dialPlanInfo.dialPlanRules.size(); j++) {
                dialPlanRuleInfo = (DialPlanRuleInfo) dialPlanInfo.dialPlanRules.get(j);

                values = new ContentValues();
                values.put("profile_id", 0);
                values.put("plan_id", dialPlanInfo.planId);
                values.put("rule_id", dialPlanRuleInfo.ruleId);
                values.put("rule_name", dialPlanRuleInfo.ruleName);
                values.put("editable", 0);
                values.put("enable", dialPlanRuleInfo.enable);
                values.put("pattern", dialPlanRuleInfo.pattern);
                values.put("prefix_add", dialPlanRuleInfo.prefixAdd);
                values.put("prefix_del", dialPlanRuleInfo.prefixDel);

                // Each rule row repeats its plan's plan_id. That is the key the select below uses
                // to attach rules to their plan.
                ret = orcaDataBase.insert("preset_dial_plan_rule", null, values);
                if (ret == -1) {
                    logger.e("insert error [" + values.toString() + "]");
                    throw new DBControllException("insert error [" + values.toString() + "]");
                }
            }
        }
    }

    /**
     * Correct the first call history record whose drop type is still 0
     * 
     */
    private void OrcaDBSalvageUpdateCallHistory() {
        String tableName;
        String[] columns;
        String selection;
        String sql;

        try {

            int profile_id;
            int history_id;
            int isAnswer;
            int drop_type;
            long talk_time;

            // endTransaction in the finally block commits only if setTransactionSuccessful was
            // reached. Any exception before that rolls back the update.
            orcaDataBase.beginTransaction();

            tableName = "call_history";

            columns = new String[3];
            columns[0] = "profile_id";
            columns[1] = "history_id";
            columns[2] = "is_answer";
            selection = "drop_type = ?";

            sql = "SELECT " + columns[0] + ", " + columns[1] + ", " + columns[2] + " FROM " + tableName + " WHERE "
                    + selection + ";";

            String selectionArgs[] = new String[1];
            selectionArgs[0] = Integer.toString(0);
            Cursor cr = orcaDataBase.rawQuery(sql, selectionArgs);
            if (cr.moveToFirst()) {
                profile_id = cr.getInt(0);
                history_id = cr.getInt(1);
                isAnswer = cr.getInt(2);

                // is_answer が 9 の場合は 0 とする
                if (isAnswer == 9) {
                    isAnswer = 0;
                }

                String where[] = new String[2];
                where[0] = Integer.toString(profile_id);
                where[1] = Integer.toString(history_id);
                ContentValues values = new ContentValues();
                values.put("is_answer", isAnswer);
                drop_type = 32;
                values.put("drop_type", drop_type);
                talk_time = 0;
                values.put("talk_time", talk_time);
                // Only the first row returned for drop_type 0 is corrected, because there is no
                // loop. With no ORDER BY, which row comes first is not fixed. Run the method again
                // to correct the next row.
                long ret = orcaDataBase.update(tableName, values, "profile_id = ? AND history_id = ?", where);

                if (ret == -1) {
                    logger.e("update error [" + values.toString() + "]");
                }
            }

            cr.close();

            orcaDataBase.setTransactionSuccessful();
        } catch (Exception e) {
            logger.e("error [" + e.getMessage() + "]", e);
        } finally {
            orcaDataBase.endTransaction();
        }
    }

    /**
     * Set all preset dial plan information
     * 
     * @param ret_info
     *            Return information acquisition
     */
    synchronized private void OrcaDBSelectPresetDialPlanInfoList(ConfigData ret_info) {
        DialPlanInfo dialPlanInfo;
        DialPlanRuleInfo dialPlanRuleInfo;

        try {
            String sql;

            // The list is cleared first, so when no preset plan exists it ends up empty rather
            // than keeping stale entries.
            ret_info.dialPlans.clear();

            sql = "SELECT plan_id, plan_name FROM preset_dial_plan ORDER BY plan_id asc;";
            Cursor cr = orcaDataBase.rawQuery(sql, null);
            if (cr.moveToFirst())
                ; // 最初のレコードへ移動
            else {
                // 0件
                cr.close(); // データ行セットクローズ
                return;
            }

            for (int i = 0; i < cr.getCount(); i++) {
                dialPlanInfo = new DialPlanInfo();

                dialPlanInfo.planId = cr.getInt(0);
                dialPlanInfo.planName = cr.getString(1);
                // editable and type are always forced to 0 for presets, whatever the stored rows
                // hold.
                dialPlanInfo.editable = 0;
                dialPlanInfo.type = 0;

                sql = "SELECT rule_id, rule_name, enable, pattern, prefix_add, prefix_del FROM preset_dial_plan_rule"
                        + " WHERE plan_id = ? ORDER BY rule_id asc;";
                String[] selectionArgs = new String[1];
                selectionArgs[0] = Integer.toString(dialPlanInfo.planId);

                // A second cursor is opened for each plan and closed before the outer cursor moves
                // on. Rules come back in rule_id order.
                Cursor cr2 = orcaDataBase.rawQuery(sql, selectionArgs);

                if (cr2.moveToFirst()) // 最初のレコードへ移動
                {
                    for (int j = 0; j < cr2.getCount(); j++) {
                        dialPlanRuleInfo = new DialPlanRuleInfo();

                        dialPlanRuleInfo.planId = dialPlanInfo.planId;
                        dialPlanRuleInfo.ruleId = cr2.getInt(0);
                        dialPlanRuleInfo.ruleName = cr2.getString(1);
                        dialPlanRuleInfo.editable = 0;
                        dialPlanRuleInfo.enable = cr2.getInt(2);
                        dialPlanRuleInfo.pattern = cr2.getString(3);
                        dialPlanRuleInfo.prefixAdd = cr2.getString(4);
                        dialPlanRuleInfo.prefixDel = cr2.getString(5);

                        dialPlanInfo.dialPlanRules.add(dialPlanRuleInfo);

                        cr2.moveToNext(); // 次のレコードへ移動
                    }
                }
                cr2.close(); // データ行セットクローズ

                ret_info.dialPlans.add(dialPlanInfo);

                cr.moveToNext(); // 次のレコードへ移動
            }

            cr.close(); // データ行セットクローズ
        } catch (SQLException e) {
            logger.e("error [" + e.getMessage() + "]", e);
        }
    }

    /**
     * Get the terminal information
     * 
     * @return Terminal information read from the database
     */
    private TerminalInfo OrcaDBSelectTerminalInfo() {
        TerminalInfo ret_info = new TerminalInfo();

        try {
            String sql;
            Cursor cr;

            // 端末ID情報の取得
            sql = "SELECT value FROM common_item WHERE item_id = 397;";

            cr = orcaDataBase.rawQuery(sql, null);
            // A missing row is only logged, and the field keeps its TerminalInfo default. The same
            // applies to the three queries below.
            if (!cr.moveToFirst()) {
                // 無い
                logger.e("TerminalId is not found");
            } else {
                ret_info.terminalId = cr.getString(0);
            }
            cr.close();

            // モデルNo.情報の取得
            sql = "SELECT value FROM common_item WHERE item_id = 398;";

            cr = orcaDataBase.rawQuery(sql, null);
            if (!cr.moveToFirst()) {
                // 無い
                logger.e("ModelNo is not found");
            } else {
                ret_info.modelNo = cr.getString(0);
            }
            cr.close();

            // Android OS Verison情報の取得
            sql = "SELECT value FROM common_item WHERE item_id = 399;";

            cr = orcaDataBase.rawQuery(sql, null);
            if (!cr.moveToFirst()) {
                // 無い
                logger.e("AndroidVersion is not found");
            } else {
                ret_info.androidVersion = cr.getString(0);
            }
            cr.close();

            // ビルド番号Verison情報の取得
            sql = "SELECT value FROM common_item WHERE item_id = 400;";

            cr = orcaDataBase.rawQuery(sql, null);
            if (!cr.moveToFirst()) {
                // 無い
                logger.e("BildNo is not found");
            } else {
                ret_info.bildNo = cr.getString(0);
            }
            cr.close();
        } catch (SQLException e) {
            logger.e("error [" + e.getMessage() + "]", e);
        }
        // A TerminalInfo object is always returned, never null, even when every lookup fails.
        return ret_info;
    }

    /**
     * Acquire internal version information
     * 
     * @return internal version (1 when it cannot be read)
     */
    private int OrcaDBSelectVersion() {
        // 1 is returned when the table has no row, when the cursor is null, or when an
        // SQLException occurs.
        int ret = 1;
        try {
            int version;
            int original_version;

            String sql = "SELECT version, original_version FROM version_info;";

            // 読み出し
            Cursor cr = orcaDataBase.rawQuery(sql, null);
            if (cr == null) {
                return ret;
            }
            if (cr.moveToFirst()) {
                version = cr.getInt(0);
                original_version = cr.getInt(1);
                logger.t("DB version info [" + version + "][" + original_version + "]");
                // Only the first row is read. original_version is logged but never returned.
                ret = version;
            } else {
                // 無い
                logger.e("version info table is not found");
            }
            cr.close();

        } catch (SQLException e) {
            logger.e("error [" + e.getMessage() + "]", e);
        }
        return ret;
    }

    /**
     * DB app version info.
     * 
     * @return app version code (1 when it cannot be read)
     */
    private int OrcaDBSelectVersionCode() {
        // 1 is returned when there is no row or when an SQLException occurs.
        int ret = 1;
        try {
            int version_code;
            String version_name;

            String sql = "SELECT version_code, version_name FROM app_version_info;";

            // 読み出し
            Cursor cr = orcaDataBase.rawQuery(sql, null);

            if (cr.moveToFirst()) {
                version_code = cr.getInt(0);
                version_name = cr.getString(1);
                logger.t("DB app version info [" + version_code + "][" + version_name + "]");
                // Only the first row is read. version_name is logged, and version_code is
                // returned.
                ret = version_code;
            } else {
                // 無い
                logger.e("version info table is not found");
            }
            cr.close();
        } catch (SQLException e) {
            logger.e("error [" + e.getMessage() + "]", e);
        }

        return ret;
    }
}
