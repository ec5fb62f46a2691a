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
import android.os.Build;
import com.zenlabex.android.endd.univerge.st.orca.service.common.ModelInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.gs.GsNvramManager;
import android.database.sqlite.SQLiteException;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.LogUtil;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import com.zenlabex.android.endd.univerge.st.orca.service.common.push.GroupCallManager;
import com.zenlabex.android.endd.univerge.st.orca.service.main.DBItemMap.ID;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.text.ParseException;
import java.util.UUID;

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
	 * データベースインスタンス
	 */
	private SQLiteDatabase orcaDataBase = null;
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
    private int max_im_history = MainControllerInfo.IM_HISTORY_MAX_DEFAULT;
    // プロテクトIMメッセージ履歴最大保持件数
    private int max_im_protect_history = MainControllerInfo.IM_PROTECT_HISTORY_MAX_DEFAULT;
    // IMメッセージ同報送信履歴最大保持件数
    private int max_im_multi_send_history = MainControllerInfo.IM_MULTI_SEND_HISTORY_MAX_DEFAULT;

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
                dialPlanRuleInfo = dialPlanInfo.dialPlanRules.get(j);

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
            selectionArgs[0] = Integer.toString(MainControllerInfo.CALL_HISTORY_DROP_END_CALL_BEFORE);
            Cursor cr = orcaDataBase.rawQuery(sql, selectionArgs);
            if (cr.moveToFirst()) {
                profile_id = cr.getInt(0);
                history_id = cr.getInt(1);
                isAnswer = cr.getInt(2);

                // is_answer が 9 の場合は 0 とする
                if (isAnswer == MainControllerInfo.CALL_HISTORY_ANSWER_UNKNOWN) {
                    isAnswer = MainControllerInfo.CALL_HISTORY_ANSWER_NG;
                }

                String where[] = new String[2];
                where[0] = Integer.toString(profile_id);
                where[1] = Integer.toString(history_id);
                ContentValues values = new ContentValues();
                values.put("is_answer", isAnswer);
                drop_type = MainControllerInfo.CALL_HISTORY_DROP_SYSTEM_ERROR;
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
                dialPlanInfo.type = MainControllerInfo.DIAL_PLAN_TYPE_PRESET;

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

	/**
	 * Runs every step from oldVersion upward inside one transaction and returns true only if all
	 * steps and the version code write finish. newVersion is only logged. Any exception is logged
	 * and not rethrown, and the finally block then rolls everything back, including each step's
	 * version_info update.
	 */
	private boolean OrcaDBUpgrade(int oldVersion, int newVersion,
			int versionCode, String versionName) {
		logger.t(
				"db upgrade [" + oldVersion + "]->[" + newVersion + "]");

		try {
			// データベース未オープンの場合
			if (orcaDataBase.isOpen() == false) {
				openDataBase();
			}

			// ソースバージョンの履歴に合わせて、アップグレード
			// DBアップグレードのトランザクション開始
			orcaDataBase.beginTransaction();

			// Each test compares against the starting oldVersion, not the version reached so far,
			// so a database at 5 runs 5→6 and then every later step in order. Keep the steps in
			// ascending order because several of them write the same items (401, 471, 479, 528 to
			// 530), and the last write wins.
			if (oldVersion <= 1) {
				OrcaDBUpgrade1to2();
			}

			if (oldVersion <= 2) {
				OrcaDBUpgrade2to3();
			}

			if (oldVersion <= 3) {
				OrcaDBUpgrade3to4();
			}

			if (oldVersion <= 4) {
				OrcaDBUpgrade4to5();
			}

			if (oldVersion <= 5) {
				OrcaDBUpgrade5to6();
			}

			if (oldVersion <= 6) {
				OrcaDBUpgrade6to7();
			}

			if (oldVersion <= 7) {
				OrcaDBUpgrade7to8();
			}

			if (oldVersion <= 8) {
				OrcaDBUpgrade8to9();
			}

			if (oldVersion <= 9) {
				OrcaDBUpgrade9to10();
			}

			if (oldVersion <= 10) {
				OrcaDBUpgrade10to11();
			}

			if (oldVersion <= 11) {
				OrcaDBUpgrade11to12();
			}

			if (oldVersion <= 12) {
				OrcaDBUpgrade12to13();
			}

			if (oldVersion <= 13) {
				OrcaDBUpgrade13to14();
			}

			if (oldVersion <= 14) {
				OrcaDBUpgrade14to15();
			}

			// バージョン16は存在しないため15から17へ
			if (oldVersion <= 15) {
				OrcaDBUpgrade15to17();
			}
			// Since there is no version 16, this test also runs for databases that have just gone
			// through 15→17. A stored 16 would start here.
			if (oldVersion <= 17) {
				OrcaDBUpgrade17to18();
			}
			if (oldVersion <= 18) {
				OrcaDBUpgrade18to19();
			}
			if (oldVersion <= 19) {
				OrcaDBUpgrade19to20();
			}
			if (oldVersion <= 20) {
				OrcaDBUpgrade20to21();
			}
			if (oldVersion <= 21) {
				OrcaDBUpgrade21to22();
			}
			// バージョン23は存在しないため22から24へ
			if (oldVersion <= 23) {
				OrcaDBUpgrade22to24();
			}
			if (oldVersion <= 24) {
				OrcaDBUpgrade24to25();
			}
			if (oldVersion <= 25) {
				OrcaDBUpgrade25to26();
			}
			if (oldVersion <= 26) {
				OrcaDBUpgrade26to27();
			}
			if (oldVersion <= 27) {
				OrcaDBUpgrade27to28();
			}
			if (oldVersion <= 28) {
				OrcaDBUpgrade28to29();
			}
			if (oldVersion <= 29) {
				OrcaDBUpgrade29to30();
			}
			if (oldVersion <= 30) {
				OrcaDBUpgrade30to31();
			}
			if (oldVersion <= 31) {
				OrcaDBUpgrade31to32();
			}
			if (oldVersion <= 32) {
				OrcaDBUpgrade32to33();
			}
			// 現在のSourceProgramのVersionCodeをversion_infoに設定する
			OrcaDBUpgradeVersionCode(versionCode, versionName);

			// このメソッド内のすべてのDB操作が成功したことをTransactionにマークする
            orcaDataBase.setTransactionSuccessful();
            // Returning here still passes through finally, and endTransaction commits because
            // setTransactionSuccessful was just called.
            return true;
		} catch (SQLException e) {
			logger.e("DB Upgrade error", e);
		} catch (Exception e) {
			logger.e("Exception error", e);
		} finally {
			// DBアップグレードのトランザクション終了
			orcaDataBase.endTransaction();
		}
		// Reached only after an exception. The transaction has been rolled back, so the tables and
		// version_info are as they were before the call.
		return false;
	}

	/**
	 * ver10 → ver11：DoNotDisturbNotificationの追加
	 */
	private void OrcaDBUpgrade10to11() {
		logger.t("db upgrade 10->11");

		// Orca Common Item
		OrcaDBUpgradeItem(DBItemMap.ID._DoNotDisturbNotification.intValue(),
				new String[] { "DoNotDisturbNotification", }, new int[] { 1 },
				new int[] { 1 }, new String[] { "0" });

		// version_info
		orcaDataBase.execSQL("UPDATE version_info SET version = 11;");
	}

	/**
	 * ver11 → ver12：UC接続先情報等の追加、dial_plan_ruleテーブルの再作成
	 */
	private void OrcaDBUpgrade11to12() {
		logger.t("db upgrade 11->12");

		// The name array and the two int arrays and the value array are read by position and must
		// have the same length, here 14 each. The first arguments follow on from each other: 560 +
		// 14 names = 574 (15→17), 574 + 3 = 577 (19→20), 577 + 16 = 593 (21→22).
		OrcaDBUpgradeItem(
				DBItemMap.ID._VideoSkipLostFrame.intValue(),
				new String[] { "VideoSkipLostFrame", "UCUser01", "UCPassword01",
						"UCAddress01", "UCPort01", "RingtoneSoundUCIM",
						"RingtoneUseSoundUCIM", "RingtoneVibeUCIM",
						"RingtoneVibeEffectUCIM", "RingtoneRumblingTimeUCIM",
						"RingtoneLampUCIM", "NoticeUCIMRecv",
						"NoticeUCIMRecvContext", "SysAudioTrackLowLatencyMode" },
				new int[] { 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 1 },
				new int[] { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 },
				new String[] { "1", "", "", "", "0", "", "1", "1", "1", "2",
						"1", "1", "1", "1" });

		// dial_plan_rule is dropped and rebuilt with prefix_add and prefix_del in place of type
		// and prefix, so every row is read into memory first.
		Cursor cursor = orcaDataBase
				.rawQuery(
						"SELECT profile_id, plan_id, rule_id, rule_name, editable, enable, type, pattern, prefix FROM dial_plan_rule;",
						null);
		int[][] intDataTemp = null;
		String[][] strDataTemp = null;
		int maxDialPlanRowNum = 0;
		// intDataTemp holds profile_id, plan_id, rule_id, editable and enable. strDataTemp holds
		// rule_name, pattern, prefix_add and prefix_del. On an empty table both stay null and
		// maxDialPlanRowNum stays 0, so the reinsert loop below does nothing.
		if (cursor.moveToFirst() && cursor.getCount() > 0) {
			maxDialPlanRowNum = cursor.getCount();
			intDataTemp = new int[maxDialPlanRowNum][5];
			strDataTemp = new String[maxDialPlanRowNum][4];
			for (int i = 0; i < maxDialPlanRowNum; i++) {
				intDataTemp[i][0] = cursor.getInt(0);
				intDataTemp[i][1] = cursor.getInt(1);
				intDataTemp[i][2] = cursor.getInt(2);
				strDataTemp[i][0] = cursor.getString(3);
				intDataTemp[i][3] = cursor.getInt(4);
				intDataTemp[i][4] = cursor.getInt(5);
				int type = cursor.getInt(6);
				// pattern
				strDataTemp[i][1] = cursor.getString(7);
				// type 1 は prefix_add、それ以外は prefix_del に移す
				if (type == MainControllerInfo.DIAL_PLAN_RULE_TYPE_ADD) {
					// Example: type 1 with prefix "0" becomes prefix_add "0" and prefix_del "".
					// Any other type gives the reverse.
					strDataTemp[i][2] = cursor.getString(8);
					strDataTemp[i][3] = "";
				} else {
					strDataTemp[i][2] = "";
					strDataTemp[i][3] = cursor.getString(8);
				}
				cursor.moveToNext();
			}
		}
		// Closed before the DROP so that no cursor is still reading the table being removed.
		cursor.close();

		orcaDataBase
				.execSQL("UPDATE profile_item SET value = '42800C' WHERE item_id = 479;");

		orcaDataBase.execSQL("UPDATE profile_item SET value = 1 WHERE item_id = 528;");
		orcaDataBase.execSQL("UPDATE profile_item SET value = 1 WHERE item_id = 529;");
		orcaDataBase.execSQL("UPDATE profile_item SET value = 1 WHERE item_id = 530;");

		orcaDataBase
				.execSQL("DROP TABLE dial_plan_rule;");

		// Orca Dial Plan Rule Table
		orcaDataBase
				.execSQL("DROP TABLE preset_dial_plan_rule;");

		// Orca Dial Plan Rule Table
		orcaDataBase
				.execSQL("CREATE TABLE dial_plan_rule (profile_id NUMERIC, plan_id NUMERIC, rule_id NUMERIC, rule_name TEXT, editable NUMERIC, enable NUMERIC, pattern TEXT, prefix_add TEXT, prefix_del TEXT);");

		// preset_dial_plan_rule is recreated empty. Unlike dial_plan_rule, its old rows are not
		// copied.
		orcaDataBase
		.execSQL("CREATE TABLE preset_dial_plan_rule (profile_id NUMERIC, plan_id NUMERIC, rule_id NUMERIC, rule_name TEXT, editable NUMERIC, enable NUMERIC, pattern TEXT, prefix_add TEXT, prefix_del TEXT);");
		ContentValues dialPlanInitValues;
		for (int i = 0; i < maxDialPlanRowNum; i++) {
			dialPlanInitValues = new ContentValues();
			dialPlanInitValues.put("profile_id", intDataTemp[i][0]);
			dialPlanInitValues.put("plan_id", intDataTemp[i][1]);
			dialPlanInitValues.put("rule_id", intDataTemp[i][2]);
			dialPlanInitValues.put("rule_name", strDataTemp[i][0]);
			dialPlanInitValues.put("editable", intDataTemp[i][3]);
			dialPlanInitValues.put("enable", intDataTemp[i][4]);
			dialPlanInitValues.put("pattern", strDataTemp[i][1]);
			dialPlanInitValues.put("prefix_add", strDataTemp[i][2]);
			dialPlanInitValues.put("prefix_del", strDataTemp[i][3]);

			// A failed insert returns -1 and is only logged. The upgrade still continues and
			// commits without that rule.
			if (orcaDataBase.insert("dial_plan_rule", null,
					dialPlanInitValues) == -1) {
				logger.e("insert dial_plan_rule error ["
						+ dialPlanInitValues.toString() + "]");
			}
		}

		orcaDataBase
				.execSQL("UPDATE common_item SET value = 2 WHERE item_id = 471;");

		// version_info
		orcaDataBase.execSQL("UPDATE version_info SET version = 12;");
	}

	/**
	 * ver12 → ver13：common_item(534)の値を340に更新
	 */
	private void OrcaDBUpgrade12to13() {
		logger.t("db upgrade 12->13");

		orcaDataBase
				.execSQL("UPDATE common_item SET value = 340 WHERE item_id = 534;");

		// version_info
		orcaDataBase.execSQL("UPDATE version_info SET version = 13;");
	}

	/**
	 * ver13 → ver14：ZTE V0840の場合common_item(401)を1に更新
	 */
	private void OrcaDBUpgrade13to14() {
		logger.t("db upgrade 13->14");

		if (android.os.Build.MODEL.equals("ZTE V0840")) {
			orcaDataBase
					.execSQL("UPDATE common_item SET value = 1 WHERE item_id = 401;");
		}

		// version_info
		orcaDataBase.execSQL("UPDATE version_info SET version = 14;");
	}

	/**
	 * ver14 → ver15：common_item(471)の値を2にする
	 */
	private void OrcaDBUpgrade14to15() {
		logger.t("db upgrade 14->15");

		orcaDataBase
				.execSQL("UPDATE common_item SET value = 2 WHERE item_id = 471;");

		// version_info
		orcaDataBase.execSQL("UPDATE version_info SET version = 15;");
	}

	/**
	 * ver15 → ver17：DisplaySettingEnableCommunicationStateDisplay等の追加
	 */
	private void OrcaDBUpgrade15to17() {
		logger.t("db upgrade 15->17");

		// Orca Common Item 追加分の挿入
		OrcaDBUpgradeItem(DBItemMap.ID._DisplaySettingEnableCommunicationStateDisplay.intValue(),
				new String[] { "DisplaySettingEnableCommunicationStateDisplay", "SysAudioRtpPacketLossDetectionThreshold", "PhsSettingIncomingCallKeepAliveInterval" },
				new int[] { 1, 1, 1 },
				new int[] { 1, 0, 0 },
				new String[] { "1", "5", "1000" });

		// version_info
		orcaDataBase.execSQL("UPDATE version_info SET version = 17;");
	}

	/**
	 * ver17 → ver18：API 28以上、および機種別の設定値の更新
	 */
	private void OrcaDBUpgrade17to18() {
		logger.t("db upgrade 17->18");

		// SDK_INT is the API level the device runs at the moment of the upgrade, not the level in
		// use when the database was created.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			orcaDataBase
					.execSQL("UPDATE common_item SET value = 2 WHERE item_id = 558;");
			orcaDataBase
					.execSQL("UPDATE profile_item SET value = 1 WHERE item_id = 518;");
		}
		orcaDataBase
				.execSQL("UPDATE common_item SET value = 1 WHERE item_id = 343;");

		// SH-M05 needs API 28 or higher, while SH-M08 matches on any API level.
		if ((android.os.Build.MODEL.equals("SH-M05") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) || android.os.Build.MODEL.equals("SH-M08")) {
			orcaDataBase
					.execSQL("UPDATE common_item SET value = 1 WHERE item_id = 401;");
		}

		// version_info
		orcaDataBase.execSQL("UPDATE version_info SET version = 18;");
	}

	/**
	 * ver18 → ver19：common_item(574)の値を0にする
	 */
	private void OrcaDBUpgrade18to19() {
		logger.t("db upgrade 18->19");
		// 574 is the same start number that 15→17 passes to OrcaDBUpgradeItem.
		orcaDataBase
				.execSQL("UPDATE common_item SET value = 0 WHERE item_id = 574;");

		// version_info
		orcaDataBase.execSQL("UPDATE version_info SET version = 19;");
	}

	/**
	 * ver19 → ver20：音声に関する項目の追加
	 */
	private void OrcaDBUpgrade19to20() {
		logger.t("db upgrade 19->20");

		OrcaDBUpgradeItem(DBItemMap.ID._SysSpeakerEarphone.intValue(),
				new String[] { "SysSpeakerEarphone", "SysMicEarphone",
						"SysSpeakerUsb", "SysMicUsb", "SysSpeakerHdmi",
						"SysMicHdmi", "SysSpeakerEhs", "SysMicEhs",
						"ProfSpeakerEarphone", "ProfMicEarphone",
						"ProfSpeakerUsb", "ProfMicUsb", "ProfSpeakerHdmi",
						"ProfMicHdmi", "ProfSpeakerEhs", "ProfMicEhs" },
				new int[] { 1, 1, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2 },
				new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 1, 1 },
				new String[] { "0", "-5", "0", "-5", "0", "-5", "0", "-5", "0",
						"0", "0", "0", "0", "0", "0", "0" });

		// version_info
		orcaDataBase.execSQL("UPDATE version_info SET version = 20;");
	}

	/**
	 * ver1 → ver2：ソフトAEC関連項目の追加
	 */
	private void OrcaDBUpgrade1to2() {

		logger.t("db upgrade 1->2");
		// Orca Common Item
		OrcaDBUpgradeItem(DBItemMap.ID._SoftwareAecSettingType.intValue(), new String[] { "SoftwareAecSettingType",
				"SoftwareAecSettingUseFifo", "SoftwareAecSettingUseNs",
				"SoftwareAecSettingAggressiveness",
				"SoftwareAecSettingTailLength", "SoftwareAecSettingPlayLatency",
				"SoftwareAecSettingDelayLogMetrics" },
				new int[] { 1, 1, 1, 1, 1, 1, 1 }, new int[] { 0, 0, 0, 0, 0,
						0, 0 }, new String[] { "0", "0", "0", "2", "128",
						"160", "0" });

		// version_info
		orcaDataBase.execSQL("UPDATE version_info SET version = 2;");
	}

	/**
	 * ver20 → ver21：GT890およびITX-3370の設定値更新
	 */
	private void OrcaDBUpgrade20to21() {
		logger.t("db upgrade 20->21");

		if (ModelInfo.isGT890(null)) {
			orcaDataBase
					.execSQL("UPDATE profile_item SET value = '42801F' WHERE item_id = 479;");

			orcaDataBase
					.execSQL("UPDATE profile_item SET value = 3 WHERE item_id = 528;");
			orcaDataBase
					.execSQL("UPDATE profile_item SET value = 2 WHERE item_id = 529;");
			orcaDataBase
					.execSQL("UPDATE profile_item SET value = 1 WHERE item_id = 530;");

			orcaDataBase
					.execSQL("UPDATE profile_item SET value = 2 WHERE item_id = 58;");
		}

		if (android.os.Build.MODEL.equals("ITX-3370")) {
			orcaDataBase
					.execSQL("UPDATE common_item SET value = 1 WHERE item_id = 401;");
		}

		// version_info
		orcaDataBase.execSQL("UPDATE version_info SET version = 21;");
	}

	/**
	 * ver21 → ver22：EHS種別設定の追加(SysAudioEHSType)
	 */
	private void OrcaDBUpgrade21to22() {
		logger.t("db upgrade 21->22");

		// Orca Common Item
		OrcaDBUpgradeItem(DBItemMap.ID._SysAudioEHSType.intValue(), new String[] { "SysAudioEHSType", },
				new int[] { 1 }, new int[] { 1 }, new String[] { "0" });

		// version_info
		orcaDataBase.execSQL("UPDATE version_info SET version = 22;");
	}

	/**
	 * ver22 → ver24：OpenGLES使用有無の追加(VideoSettingEncodeOpenGLES)
	 */
	private void OrcaDBUpgrade22to24() {
		logger.t("db upgrade 22->24");

		// Orca Common Item
		OrcaDBUpgradeItem(DBItemMap.ID._VideoSettingEncodeOpenGLES.intValue(), new String[] { "VideoSettingEncodeOpenGLES", },
				new int[] { 1 }, new int[] { 0 }, new String[] { "1" });

		if (ModelInfo.isGT890(null)) {
			orcaDataBase
					.execSQL("UPDATE profile_item SET value = '428016' WHERE item_id = 479;");
			orcaDataBase
					.execSQL("UPDATE profile_item SET value = 2 WHERE item_id = 528;");
			orcaDataBase
					.execSQL("UPDATE profile_item SET value = 2 WHERE item_id = 529;");
			orcaDataBase
					.execSQL("UPDATE profile_item SET value = 2 WHERE item_id = 530;");
		}

		if (android.os.Build.MODEL.equals("ITX-3370")
				|| android.os.Build.MODEL.equals("SH-M08")
				|| (android.os.Build.MODEL.equals("SH-M05") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)) {
			orcaDataBase
					.execSQL("UPDATE common_item SET value = 1 WHERE item_id = 401;");

		}

		orcaDataBase
				.execSQL("UPDATE common_item SET value = 2 WHERE item_id = 471;");

		// version_info
		orcaDataBase.execSQL("UPDATE version_info SET version = 24;");
	}

	/**
	 * ver24 → ver25：SysAudioUseHookの追加
	 */
	private void OrcaDBUpgrade24to25() {
		logger.t("db upgrade 24->25");

		// Orca Common Item
		OrcaDBUpgradeItem(DBItemMap.ID._SysAudioUseHook.intValue(), new String[] { "SysAudioUseHook", },
				new int[] { 1 }, new int[] { 1 }, new String[] { "1" });

		if (android.os.Build.MODEL.equals("ITX-3370")
				|| (android.os.Build.MODEL.equals("SH-M05") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)) {
			orcaDataBase
					.execSQL("UPDATE common_item SET value = 1 WHERE item_id = 401;");
		}

		// version_info
		orcaDataBase.execSQL("UPDATE version_info SET version = 25;");
	}

	/**
	 * ver25 → ver26：UseLocalAddressbookRingtoneの追加
	 */
	private void OrcaDBUpgrade25to26() {
		logger.t("db upgrade 25->26");

		// Orca Common Item
		OrcaDBUpgradeItem(DBItemMap.ID._UseLocalAddressbookRingtone.intValue(), new String[] { "UseLocalAddressbookRingtone", },
				new int[] { 2 }, new int[] { 1 }, new String[] { "0" });

		if (ModelInfo.isGT890(null)) {
			orcaDataBase
					.execSQL("UPDATE profile_item SET value = '42801f' WHERE item_id = 479;");

			orcaDataBase
					.execSQL("UPDATE profile_item SET value = 3 WHERE item_id = 528;");
			orcaDataBase
					.execSQL("UPDATE profile_item SET value = 2 WHERE item_id = 529;");
			orcaDataBase
					.execSQL("UPDATE profile_item SET value = 1 WHERE item_id = 530;");

			// NVRAM側にも同じ値を反映する
			GsNvramManager nvramManager = GsNvramManager.getInstance();
			// The NVRAM writes are outside the SQLite transaction, so a later rollback does not
			// undo them. When the manager is null only an error is logged, and the profile rows
			// above still change while NVRAM does not.
			if (nvramManager == null) {
				logger.e("OrcaDBUpgrade25to26 GsNvramManager is null error");
			}else{
				// The values match the SQL above: 65 gets the item 479 value, 62 gets the 528
				// value, 64 gets the 529 value and 63 gets the 530 value.
				nvramManager.setNvramProfile(65, "42801f");
				nvramManager.setNvramProfile(62, "3");
				nvramManager.setNvramProfile(64, "2");
				nvramManager.setNvramProfile(63, "1");
				nvramManager.applyConfig();
			}
		}

		if (android.os.Build.MODEL.equals("ITX-3370")) {
			orcaDataBase
					.execSQL("UPDATE common_item SET value = 1 WHERE item_id = 401;");
		}

		// version_info
		orcaDataBase.execSQL("UPDATE version_info SET version = 26;");
	}

	/**
	 * ver26 → ver27：item_map更新
	 */
	private void OrcaDBUpgrade26to27() {
		logger.t("db upgrade 26->27");

		// Every item_map row with type 0 becomes type 2, so no row keeps type 0 after this step.
		orcaDataBase
				.execSQL("UPDATE item_map SET type = 2 WHERE type = 0;");

		// version_info
		orcaDataBase.execSQL("UPDATE version_info SET version = 27;");
	}

	/**
	 * ver27 → ver28：SH-M12の設定値とcommon_item(471)の更新
	 */
	private void OrcaDBUpgrade27to28() {
		logger.t("db upgrade 27->28");

		if ((android.os.Build.MODEL.equals("SH-M12"))) {
			orcaDataBase.execSQL("UPDATE common_item SET value = 1 WHERE item_id = 401;");
		}

		// Item 471 is set to 2 again in the steps to 12, 15, 24, 28 and 32, so it ends at 2
		// whatever value it held before.
		orcaDataBase.execSQL("UPDATE common_item SET value = 2 WHERE item_id = 471;");

		// version_info
		orcaDataBase.execSQL("UPDATE version_info SET version = 28;");
	}

	/**
	 * ver28 → ver29：SysAudioRescueProcessJ等の追加、機種別の設定値更新
	 */
	private void OrcaDBUpgrade28to29() {
		logger.t("db upgrade 28->29");
		// Orca Common Item追加分の挿入
		OrcaDBUpgradeItem(DBItemMap.ID._SysAudioRescueProcessJ.intValue(),
				new String[] { "SysAudioRescueProcessJ", "GroupCallRingTone", "GroupCallSortMode", "SecurityLevel", "SysAudioTrackLowLatencyModeStereo" },
				new int[] { 1, 1, 1, 1, 1 },
				new int[] { 0, 1, 1, 1, 1 },
				new String[] { "0", "", "1", "0", "0" });

		if (android.os.Build.MODEL.equals("SH-03G") || android.os.Build.MODEL.equals("SH-01H") || android.os.Build.MODEL.equals("SH-M12") || android.os.Build.MODEL.equals("ITX-3370")) {
            orcaDataBase.execSQL("UPDATE common_item SET value = 1 WHERE item_id = 401;");
		}
		orcaDataBase.execSQL("UPDATE version_info SET version = 29;");
	}

	/**
	 * ver29 → ver30：PowerManagePushPowerSavingMode等の追加
	 */
	private void OrcaDBUpgrade29to30() {
		logger.t("db upgrade 29->30");
		// Orca Common Item
		OrcaDBUpgradeItem(DBItemMap.ID._PowerManagePushPowerSavingMode.intValue(),
				new String[] { "PowerManagePushPowerSavingMode" , "ReceiveAutoRelogin01", "SystemLoginTimeoutTimer01"},
				new int[] { 1, 2, 2 },
				new int[] { 1, 1, 1 },
				new String[] { "1", "0", "3" });

		//API 28以上はcommon_item(379)を0にする
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
			orcaDataBase.execSQL("UPDATE common_item SET value = 0 WHERE item_id = 379;");
		}
		orcaDataBase.execSQL("UPDATE version_info SET version = 30;");
	}

    /**
     * ver2 → ver3：SH-M05の設定値更新、item_id 71の値0を5060に変換
     */
    private void OrcaDBUpgrade2to3() {
        logger.t("db upgrade 2->3");

        // Build.MODEL is compared by exact, case-sensitive string equality, so the string has to
        // match exactly.
        if (android.os.Build.MODEL.equals("SH-M05")) {
            orcaDataBase.execSQL("UPDATE common_item SET value = 1 WHERE item_id = 401;");
        }


        //item_id 71の値0は5060に変換
        orcaDataBase
                .execSQL("UPDATE profile_item SET value = 5060 WHERE item_id = 71 AND value = 0;");

        // version_info
        orcaDataBase.execSQL("UPDATE version_info SET version = 3;");
    }

	/**
	 * ver30 → ver31：Rtcp取得有無の追加
	 */
	private void OrcaDBUpgrade30to31() {
		logger.t("db upgrade 30->31");

		//Orca Common Item
		OrcaDBUpgradeItem(DBItemMap.ID._UseRtcp01.intValue(),
				new String[] { "UseRtcp01" },
				new int[] { 2 },
				new int[] { 1 },
				new String[] { "1" });

		// version_info
		orcaDataBase.execSQL("UPDATE version_info SET version = 31;");
	}

	/**
	 * ver31 → ver32：SipLibrarySettingStreamKeepAlive、WiFiReconnectTimer01、AllowUserContactRewrite追加
	 */
	private void OrcaDBUpgrade31to32() {
		logger.t("db upgrade 31->32");

		// Orca Common Item
		OrcaDBUpgradeItem(DBItemMap.ID._SipLibrarySettingStreamKeepAlive.intValue(),
				new String[] { "SipLibrarySettingStreamKeepAlive" , "WiFiReconnectTimer01", "AllowUserContactRewrite"},
				new int[] { 2, 2, 1 },
				new int[] { 1, 1, 1 },
				new String[] { "0", "9", "0" });
		orcaDataBase.execSQL("UPDATE common_item SET value = 2 WHERE item_id = 471;");

		orcaDataBase.execSQL("UPDATE version_info SET version = 32;");
	}
	private void OrcaDBUpgrade32to33(){

		logger.t("db upgrade 32->33");

		// The same value is set by the 9->10 step, so it is reapplied here for databases already
		// past that step.
		orcaDataBase.execSQL("UPDATE common_item SET value = 2 WHERE item_id = 471;");

		OrcaDBSortDialPlanRuleList();

		// バージョン更新
		orcaDataBase.execSQL("UPDATE version_info SET version = 33;");
		
	}

	/************************************************************************************************/
	/* DB情報をアップグレードする（V3→V4）
	/************************************************************************************************/
	private void OrcaDBUpgrade3to4(){
		logger.t("db upgrade 3->4");

		// 新規共通項目追加
		final String [] commonItemNames = {
				"CallKitSettingRecordCallHistoryOnPhoneApp",	// 発着信履歴に電話アプリから発着信を追加する
				"SipLibrarySettingAllowContactRewrite",			// SIP Contactアドレス書き換え
				"SipLibrarySettingContactRewriteMethod",		// SIP Contactアドレス書き換え方式
				"SipLibrarySettingContactUseSrcPort",			// SIP Contactアドレス書き換えでsrcPortを使用
				"SipLibrarySettingAllowViaRewrite",				// SIP Viaアドレス書き換え
				"SipLibrarySettingAllowSdpNatRewrite",			// SIP SDPアドレス書き替え(NAT向け)
				"DoNotDisturb",									// おやすみモード
				"ProfilePrioritySettingPriorityList",			// プロファイル優先順位リスト
				"PBXSSID01",									// PBX SSID1
				"PBXAddress03",									// PBXアドレス3
				"PBXAddress04",									// PBXアドレス4
				"PBXAddress05",									// PBXアドレス5
				"PBXAddress06",									// PBXアドレス6
				"PBXAddress07",									// PBXアドレス7
				"PBXAddress08",									// PBXアドレス8
		};
		
		// 1:共通項目 それ以外:プロファイル項目
		final int commonItemTypes[] = {
				1,			//　発着信履歴に電話アプリから発着信を追加する
				2,			//　SIP Contactアドレス書き換え
				2,			//　SIP Contactアドレス書き換え方式
				2,			//　SIP Contactアドレス書き換えでsrcPortを使用
				2,			//　SIP Viaアドレス書き換え
				2,			//　SIP SDPアドレス書き替え(NAT向け)
				1,			//　おやすみモード
				1,			//　プロファイル優先順位リスト
				2,			//　PBX SSID1
				2,			//　PBXアドレス3
				2,			//　PBXアドレス4
				2,			//　PBXアドレス5
				2,			//　PBXアドレス6
				2,			//　PBXアドレス7
				2,			//　PBXアドレス8
		};
		
		// Flags and values follow the same order as commonItemNames and commonItemTypes. A type of
		// 1 writes one common_item row, and any other type writes a row per profile.
		final int commonItemFlags[] = {
				1,		// 発着信履歴に電話アプリから発着信を追加する
				1,		// SIP Contactアドレス書き換え
				1,		// SIP Contactアドレス書き換え方式
				1,		// SIP Contactアドレス書き換えでsrcPortを使用
				1,		// SIP Viaアドレス書き換え
				1,		// SIP SDPアドレス書き替え(NAT向け)
				1,		// おやすみモード
				1,		// プロファイル優先順位リスト
				1,		// PBX SSID1
				1,		// PBXアドレス3
				1,		// PBXアドレス4
				1,		// PBXアドレス5
				1,		// PBXアドレス6
				1,		// PBXアドレス7
				1,		// PBXアドレス8
		};
		
		final String commonItemValues[] = {
				"1",		// 発着信履歴に電話アプリから発着信を追加する
				"0",		// SIP Contactアドレス書き換え
				"2",		// SIP Contactアドレス書き換え方式
				"1",		// SIP Contactアドレス書き換えでsrcPortを使用
				"0",		// SIP Viaアドレス書き換え
				"1",		// SIP SDPアドレス書き替え(NAT向け)
				"0",		// おやすみモード
				"",			// プロファイル優先順位リスト
				"",			// PBX SSID1
				"",			// PBXアドレス3
				"",			// PBXアドレス4
				"",			// PBXアドレス5
				"",			// PBXアドレス6
				"",			// PBXアドレス7
				"",			// PBXアドレス8
		};
		
		// Ids are read in ascending order, so the default priority list follows profile_id order.
		StringBuilder profileList = new StringBuilder();						// プロファイルID一覧

		// プロファイルID一覧
		Cursor cursor = orcaDataBase.rawQuery("SELECT DISTINCT profile_id FROM profile_item ORDER BY profile_id asc;",null);
		
		if (cursor.moveToFirst()) {
			int profileCount = cursor.getCount();
    		
			for(int i = 0; i < profileCount; i++) {	
				int pID = cursor.getInt(0);
				
				// The first id replaces the builder, so the list never starts with a comma.
				if(i ==0) {
					profileList = new StringBuilder(String.valueOf(pID));
				}
				else {
					profileList.append(",");
					profileList.append(String.valueOf(pID));
				}
				cursor.moveToNext();
			}
			
			// Index 7 is ProfilePrioritySettingPriorityList, so reordering commonItemNames means
			// changing this index too. Profiles 1, 2 and 3 give "1,2,3". With an empty
			// profile_item the value stays "".
			commonItemValues[7] = profileList.toString();
		}
		else{
			logger.i("no data");
		}
		cursor.close();
		// 新規共通項目追加
		OrcaDBUpgradeItem(DBItemMap.ID._CallKitSettingRecordCallHistoryOnPhoneApp.intValue(), commonItemNames, commonItemTypes, commonItemFlags, commonItemValues);
		
		// 新規プロファイル項目編集可否追加
		orcaDataBase.execSQL("UPDATE profile_item SET editable = 1 WHERE item_id = 77;");
		// item_map is keyed by _id, while profile_item uses item_id; both refer to item 77.
		orcaDataBase.execSQL("UPDATE item_map SET editable = 1 WHERE _id = 77;");
		
		// 項目値変更
		orcaDataBase.execSQL("UPDATE profile_item SET value = 1 WHERE item_id = 66;");
		orcaDataBase.execSQL("UPDATE common_item SET value = 1 WHERE item_id = 522;");

		// バージョン更新
		orcaDataBase.execSQL("UPDATE version_info SET version = 4;");
		
	}
	
	private void OrcaDBUpgrade4to5(){
		logger.t("db upgrade 4->5");

		// 新規項目追加
		final String [] commonItemNames = {
				"UsePush01",		// PUSH使用設定1
		};
		
		final int commonItemTypes[] = {
				2,					// PUSH使用設定1
		};
		
		final int commonItemFlags[] = {
				1,					// PUSH使用設定1
		};
		
		final String commonItemValues[] = {
				"0",				// PUSH使用設定1
		};
		
		// 新規項目追加
		OrcaDBUpgradeItem(DBItemMap.ID._UsePush01.intValue(), commonItemNames, commonItemTypes, commonItemFlags, commonItemValues);

		// バージョン更新
		orcaDataBase.execSQL("UPDATE version_info SET version = 5;");

	}
	
	private void OrcaDBUpgrade5to6(){
		logger.t("db upgrade 5->6");
		// The match is exact and case-sensitive; other models keep their current item 401 value.
		String model = Build.MODEL;
		if(model.equals("SH-M05")){			
			orcaDataBase.execSQL("UPDATE common_item SET value = 1 WHERE item_id = 401;");
		}
		else if(model.equals("rk3288")){
			orcaDataBase.execSQL("UPDATE common_item SET value = 1 WHERE item_id = 401;");
		}
		// バージョン更新
		orcaDataBase.execSQL("UPDATE version_info SET version = 6;");
		
	}
	
private void OrcaDBUpgrade6to7(){
		
		logger.t("db upgrade 6->7");
		
		String model = Build.MODEL;
		// Only these listed models get item 401 set to 1; every model still moves to version 7.
		if(model.equals("rk3288")||model.equals("SH-03G")||model.equals("SH-M02")||model.equals("SH-M04")||model.equals("SH-M05")||model.equals("SH-04G")||model.equals("SH-01H")||model.equals("SH-02H")||model.equals("SH-04H")||model.equals("506SH")){		
			orcaDataBase.execSQL("UPDATE common_item SET value = 1 WHERE item_id = 401;");
		}
		// バージョン更新
		orcaDataBase.execSQL("UPDATE version_info SET version = 7;");
		
	}
	
	private void OrcaDBUpgrade7to8(){
		logger.t("db upgrade 7->8");
		String model = Build.MODEL;
		if(model.equals("SH-01H")){
			orcaDataBase.execSQL("UPDATE common_item SET value = 1 WHERE item_id = 401;");
		}
		// バージョン更新
		orcaDataBase.execSQL("UPDATE version_info SET version = 8;");
		
	}
	/**********************************************************************
	 * DB情報をアップグレードする（V8→V9）
	 **********************************************************************/
	private void OrcaDBUpgrade8to9(){
		logger.t("db upgrade 8->9");
		
		// Camera APIバージョン設定追加
		final String[] itemNames = {
            "VideoSettingCameraApiVer",       // Camera APIバージョン設定項目
		};

		final int[] typeID = {
				1                             // Camera APIバージョン設定項目
		};
		
		final int[] flagID = {
				0                             // Camera APIバージョン設定項目    
		};
		
		final String[] dataID = {
				"1",                          // Camera APIバージョン設定項目
		};

		// The 4->5 step used 557, so this item takes 558.
		OrcaDBUpgradeItem(DBItemMap.ID._VideoSettingCameraApiVer.intValue(), itemNames, typeID, flagID, dataID);
		
		// バージョン更新
		orcaDataBase.execSQL("UPDATE version_info SET version = 9;");
		
	}
	
	/**********************************************************************
	 * DB情報をアップグレードする（V9→V10）
	 **********************************************************************/
	private void OrcaDBUpgrade9to10(){
		logger.t("db upgrade 9->10");
		
		orcaDataBase.execSQL("UPDATE common_item SET value = 2 WHERE item_id = 471;");
		
		// バージョン更新
		orcaDataBase.execSQL("UPDATE version_info SET version = 10;");
		
	}

	/************************************************************************
	 * DBアイテム追加Methood
	 ***********************************************************************/
	private void OrcaDBUpgradeItem(int keyId, String[] itemNames, int[] itemTypes, int[] itemFlags, String[] itemValues){

		// itemTypes, itemFlags and itemValues are read by position and must be at least as long as
		// itemNames. Item ids run from keyId upwards, so the next upgrade must start after the
		// last id used here.
		int key = keyId;
		int cnt = 0;
		//対応表追加
		for(String s : itemNames){
			orcaDataBase.execSQL("INSERT INTO item_map values(?,?,?,?)",
					new Object[]{key,
					s,
					itemTypes[cnt],
					itemFlags[cnt]});
			cnt++;
			key++;
		}

		int blockCnt = 0;

		// One cursor over the profiles is reused for every per-profile item. moveToFirst rewinds
		// it each time, and it is closed only after the loop. It lists the profiles that have a
		// ProfileName row, so a profile without one gets none of the new items.
		Cursor cursor = orcaDataBase.rawQuery("SELECT profile_id, value FROM profile_item WHERE item_id = ? ORDER BY profile_id asc;",
				new String[]{Integer.toString(DBItemMap.ID._ProfileName.intValue())});

		//item追加（種別1は共通項目、それ以外はプロファイルごとの項目）
		for( String s : itemNames){
			if(itemTypes[blockCnt] == 1) {
				// keyId advances in step with key in the first loop, so each value row gets the
				// same id as its item_map entry. Example: keyId 542 with 15 names uses ids 542 to
				// 556.
				orcaDataBase.execSQL("INSERT INTO common_item values(?,?,?)",
						new Object[]{
						keyId,
						itemFlags[blockCnt],
						itemValues[blockCnt]});
			}
			else {
				// With no profiles, a per-profile item gets only its item_map entry and no value
				// rows.
				if (cursor.moveToFirst()) {

					int rowCount = cursor.getCount();
					for(int i = 0; i < rowCount; i++){
						orcaDataBase.execSQL("INSERT INTO profile_item values(?,?,?,?)",
								new Object[]{keyId,
								cursor.getInt(0),
								itemFlags[blockCnt],
								itemValues[blockCnt]});

						cursor.moveToNext();
					}
				}
			}
			blockCnt++;
			keyId++;
		}

		cursor.close();
	}

	/************************************************************************
	 * DBバージョンコード更新メソッド
	 ***********************************************************************/
	private void OrcaDBUpgradeVersionCode(int versionCode, String versionName) {
		logger.t("db upgrade [" + versionCode + "][" + versionName + "]");

		// バージョンコード更新
		orcaDataBase.execSQL("UPDATE app_version_info SET version_code = ?, version_name = ?;",
				new Object[]{versionCode, versionName});
	}

	/************************************************************************
	 * DB復旧File展開メソッド
	 ***********************************************************************/
	private synchronized boolean backupRestoreDataBase() {

		String filesDir = context.getFilesDir() + "/OrcaDB_Backup";
		
		// The journal is removed along with the database, so an old rollback journal is not paired
		// with the restored copy.
		deleteDataBase("OrcaDB");
		deleteDataBase("OrcaDB-journal");
		
		return copyDataBasePrivate(filesDir, "OrcaDB");
	}

	/************************************************************************
	 * DB復旧File展開Openメソッド
	 ***********************************************************************/
	private synchronized boolean backupRestoreOpenDataBase() {

		// Same as the backup restore above, but it reads the separate Open backup file.
		String filesDir = context.getFilesDir() + "/OrcaDB_Open_Backup";
		
		deleteDataBase("OrcaDB");
		deleteDataBase("OrcaDB-journal");
		
		return copyDataBasePrivate(filesDir, "OrcaDB");
	}	
	
	/************************************************************************
	 * DBEntry情報チェックメソッド
	 * 戻り値 0:正常 1:ファイルなし/異常 2:オープン異常
	 ***********************************************************************/
	private int checkDataBaseExists(int localCheckParam) {
	    
		int checkResult = 0;		
		SQLiteDatabase checkDB = null;
		
		try {
			// The database lives in the app files directory, the same place copyDataBaseFromAsset
			// writes it.
			File checkFile = context.getFileStreamPath("OrcaDB");
		    String myPath = checkFile.getAbsolutePath();
	    
		    if(checkFile.exists()) {
		    	// The file is opened read-only, so the check cannot change the file that may be
		    	// exported afterwards.
		    	checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
		    	
		    	if(checkDB != null) {
		    		if(!checkVersionTable(checkDB)) {
		    			logger.e("version info table is not found");
		    			checkResult = 2;
		    		}
		    	}
		    	else {
		    		logger.e("openDatabase error");
		    		checkResult = 2;
		    	}
		    }
		    else {
		    	logger.e("db file is not found error");
		    	checkResult = 1;
		    }
		} catch(SQLiteException sle) {
			logger.e("db file open error", sle);
			checkResult = 2;
	    } catch(Exception e) {
			logger.e("Exception error", e);
			checkResult = 1;
	    }
				
		// The handle is closed on every path, including a failed version check, before any export.
		if (checkDB != null) {	
			checkDB.close();
		}
		
		// オープン異常時（チェック種別1以外）には、DBファイルをログ領域に退避させる
		if((checkResult == 2) && (localCheckParam != 1)) {
			exportDataBase(LogUtil.WRITE_LOG_PATH,localCheckParam);
		}
		
		return checkResult;
	}			

	/************************************************************************
	 * DBバーション情報テーブルチェックメソッド
	 ***********************************************************************/
	private boolean checkVersionTable(SQLiteDatabase checkDB) {
		Cursor localCursor = null;
		boolean result = false;
		
		try {

			localCursor = checkDB.rawQuery("SELECT version, original_version FROM version_info;", null);
			if (localCursor != null) {

				// A version_info table with no rows also counts as a failure. Any exception is
				// logged and gives false.
				if(localCursor.moveToFirst() == true) {
					result = true;
				}
				
				localCursor.close();
			}
		}
		catch (SQLException sqle) {
			logger.e("SQLException error", sqle);
		} catch (Exception e) {
			logger.e("Exception error", e);
		}
		return result;		
	}

	/************************************************************************
	 * DBFileコピーメソッド
	 ***********************************************************************/
    private synchronized boolean copyDataBase(String inPath, String outPath) {
		boolean copyResult = false;
    	 
    	InputStream myInput = null;  
	    OutputStream myOutput = null;  
		byte[] buffer = new byte[1024];  
		int length;  
	    
		try {
			myInput = new FileInputStream(inPath);  
		    myOutput = new FileOutputStream(outPath);  
		    
		    while ((length = myInput.read(buffer)) > 0) {  
				myOutput.write(buffer, 0, length);  
		    }  
		    myOutput.flush();
		    
			// True only after the whole input was written and flushed. On failure a partly written
			// output file can remain.
			copyResult = true;
		}
		catch(FileNotFoundException fnfe) {
			logger.e("FileNotFoundException error [" + outPath + "]",fnfe);
		}
		catch(IOException ioe) {
			logger.e("IOException error [" + outPath + "]",ioe);
		}
		catch(Exception e) {
			logger.e("Exception error [" + outPath + "]",e);
		}
		finally {
			if (myInput!=null) {
				try {
					myInput.close();
				}
				catch(Exception e) {
					logger.e("input close error",e);
				}
			}
			if (myOutput!=null) {
				try {
					myOutput.close();
				}
				catch(Exception e) {
					logger.e("output close error",e);
				}
			}
		}

		return copyResult;
    	
    }
	
	/************************************************************************
	 * DBFile出力(assets→内部)メソッド
	 ***********************************************************************/
	private void copyDataBaseFromAsset() {
		
		InputStream myInput = null;  
	    FileOutputStream myOutput = null;  
		byte[] buffer = new byte[1024];  
		int length;  
	    
		try {
			myInput = context.getAssets().open("OrcaDB");  
		    // MODE_PRIVATE truncates any existing OrcaDB. Errors are only logged, so the caller
		    // cannot tell whether the copy completed.
		    myOutput = context.openFileOutput("OrcaDB",Context.MODE_PRIVATE);
			
		    while ((length = myInput.read(buffer)) > 0) {
		    	myOutput.write(buffer, 0, length);  
		    }  
		    
			myOutput.flush();
		}
		catch(FileNotFoundException fnfe) {
			logger.e("FileNotFoundException error",fnfe);
		}
		catch(IOException ioe) {
			logger.e("IOException error",ioe);
		}
		catch(Exception e) {
			logger.e("Exception error",e);
		}
		finally {
			if (myInput!=null) {
				try {
					myInput.close();
				}
				catch(Exception e) {
					logger.e("input close error",e);
				}
			}
			if (myOutput!=null) {
				try {
					myOutput.close();
				}
				catch(Exception e) {
					logger.e("output close error",e);
				}
			}
		}
    	
	}

	synchronized private void deleteDataBase(String name) {
		try {
			// The name resolves inside the app files directory. A missing file is ignored, and
			// delete failures are only logged.
			File f  = context.getFileStreamPath(name);
			if(f.exists()) {
				if(f.delete() == false) {
					logger.logError("db delete error [" + name + "]");
				}
			}
		} catch(Exception e) {
			logger.logErrorWithCause("Exception error [" + name + "]", e);
		}
	}
	
	synchronized private boolean copyDataBasePrivate(String fromName, String toName) {
	
		FileInputStream istream = null;
		FileOutputStream ostream = null;
		try {
			istream = new FileInputStream(fromName);
			// MODE_PRIVATE truncates any existing target in the app files directory. fromName is
			// opened as a path as given.
			ostream = context.openFileOutput(toName, Context.MODE_PRIVATE);
			int size;
			byte[] buffer = new byte[1024];
			while((size = istream.read(buffer)) > 0) {
				ostream.write(buffer, 0, size);
			}
			ostream.flush();
				
			// Returns true only after the whole copy and a flush. Both streams are closed in every
			// case.
			return true;
		} catch(FileNotFoundException e) {
			logger.logErrorWithCause("FileNotFoundException error [" + toName + "]", e);
		} catch(IOException e) {
			logger.logErrorWithCause("IOException error [" + toName + "]", e);
		} catch(Exception e) {
			logger.logErrorWithCause("Exception error [" + toName + "]", e);
		} finally {
			if(istream != null) {
				try {
					istream.close();
				} catch(Exception e) {
					logger.logErrorWithCause("input close error", e);
				}
			}
			if(ostream != null) {
				try {
					ostream.close();
				} catch(Exception e) {
					logger.logErrorWithCause("output close error", e);
				}
			}
		}
		return false;
	
	}
	
	private int createDefaultDataBase() throws DBDowngradeException {
		int dbcodeNeedUpdate = 0;
		
		int checkDbExist = checkDataBaseExists(0);
		// Each open check retries after a 100 ms pause. A result of 2 means open error. Two plain
		// retries are followed by a restore from backup and then a restore from the open backup.
		// If all of these fail, the method returns -1.
		if(checkDbExist == 2) {
			// OPEN ERROR
			logger.logError("open 1 error");
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				logger.logError("sleep error");
			}
			
			checkDbExist = checkDataBaseExists(1);
			if(checkDbExist == 2) {
				// OPEN ERROR
				logger.logError("open 2 error");
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					logger.logError("sleep error");
				}
				
				checkDbExist = checkDataBaseExists(1);
				if(checkDbExist == 2) {
					// OPEN ERROR
					logger.logError("open 3 error");
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						logger.logError("sleep error");
					}
					
					if(backupRestoreDataBase() == false) {
						logger.logError("backup restore error");
					} else {
						dbcodeNeedUpdate = 1;
					}
					
					checkDbExist = checkDataBaseExists(2);
					if(checkDbExist == 2) {
						// OPEN ERROR
						logger.logError("open 4 error");
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							logger.logError("sleep error");
						}
						
						if(backupRestoreOpenDataBase() == false) {
							logger.logError("backup open restore error");
						} else {
							dbcodeNeedUpdate = 2;
						}
						
						checkDbExist = checkDataBaseExists(3);
						if(checkDbExist == 2) {
							// OPEN ERROR
							logger.logError("open 5 error");
							return -1;
						}
					}
				}
			}
		}
		
		// Any result other than 0 that gets here replaces the file with the asset copy. A copy
		// failure is rethrown as Error, not returned.
		if(checkDbExist != 0) {
			try {
				copyDataBaseFromAsset();
			} catch(Exception e) {
				logger.logErrorWithCause("copy error", e);
				throw new Error("Error copying database");
			}
		}
		
		openDataBase();
		backupOpenDataBase();
		
		int dbVersion = OrcaDBSelectVersion();
		int dbVersionCode = OrcaDBSelectVersionCode();
		// If the package info cannot be read, the code falls back to 1.
		int versionCode = 1;
		String versionName = "";
		
		PackageManager packageManager = context.getPackageManager();
		if(packageManager != null) {
			try {
				PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName() , 128);
				versionCode = packageInfo.versionCode;
				versionName = packageInfo.versionName;
				logger.logTrace("package version info [" + versionCode + "][" + versionName + "]");
			} catch(Exception e) {
				logger.logErrorWithCause("getPackageInfo error", e);
			}
		} else {
			logger.logError("getPackageManager error");
		}
		
		// 33 is the latest database schema version
		if(dbVersionCode < versionCode && dbVersion <= 33) {
			if(OrcaDBUpgrade(dbVersion, 33, versionCode, versionName) == false) {
				throw new Error("update error [" + dbVersion + "][33][" + versionCode + "][" + versionName + "]");
			}
		}

		// These checks run after the upgrade but use the values read before it. A newer schema or
		// a newer stored version code aborts with DBDowngradeException.
		if(dbVersion > 33)
		{
			throw new DBDowngradeException("version error ["+dbVersion+"][33]");
		}

		if(dbVersionCode > versionCode)
		{
			throw new DBDowngradeException("versionCode error ["+dbVersionCode+"]["+versionCode+"]");
		}
		
		OrcaDBSalvageUpdateCallHistory();
		
		// A backup restore takes precedence over the existence result. Returns 3 for a backup
		// restore, 4 for an open-backup restore, 1 for an existing file and 2 for a fresh asset
		// copy.
		if(dbcodeNeedUpdate == 1) {
			return 3;
		} else if(dbcodeNeedUpdate == 2) {
			return 4;
		} else if(checkDbExist == 0) {
			return 1;
		} else {
			// Only a fresh asset copy gets the log path set.
			String path = Environment.getExternalStorageDirectory().getPath() + "/ST500/Logs";
			OrcaDBUpdateCommonItem(DBItemMap.ID._LogFilePath.intValue(), path);

			return 2;
		}
	}
	
	private SQLiteDatabase openDataBase() {
		String path = context.getFileStreamPath("OrcaDB").getAbsolutePath();
		try {
			orcaDataBase = SQLiteDatabase.openDatabase(path, null, 0);
		}catch(SQLiteException e) {
			logger.logErrorWithCause("db file open error", e);
		} catch(Exception e) {
			logger.logErrorWithCause("Exception error", e);
		}

		// On failure the field keeps its earlier value, and that value is returned.
		return orcaDataBase;
	}
	
	private String getDateUtc() {
		Calendar now = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		// The trailing '' is a literal quote, so the output is yyyy/MM/dd/HH/mm/ss followed by '.
		DateFormat dateFormat = new SimpleDateFormat("yyyy'/'MM'/'dd'/'HH'/'mm'/'ss''", MainControllerInfo.DATE_FORMAT_LOCALE);
		dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		Date date = now.getTime();
		return dateFormat.format(date);
	}
	
	private String getDateJst() {
		Calendar now = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		DateFormat dateFormat = new SimpleDateFormat("yyyy'/'MM'/'dd'/'HH'/'mm'/'ss''", MainControllerInfo.DATE_FORMAT_LOCALE);
		dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		// The time is shifted 9 hours but formatted in UTC, so it shows UTC+9 wall time. For
		// example, 15:00 UTC prints as 00 hours of the next day.
		now.add(Calendar.HOUR_OF_DAY, 9);
		Date date = now.getTime();
		return dateFormat.format(date);
	}
	
	private int getAudioCodecId(String aSipAudioPrefVal) {
		try {
			// Null, non-numeric or unlisted values all give -1.
			int audioCodec = Integer.parseInt(aSipAudioPrefVal);
			switch(audioCodec) {
			case MainControllerInfo.AUDIO_CODEC_G711U:
				return MainControllerInfo.AUDIO_CODEC_G711U;
			case MainControllerInfo.AUDIO_CODEC_G711A:
				return MainControllerInfo.AUDIO_CODEC_G711A;
			case MainControllerInfo.AUDIO_CODEC_G722:
				return MainControllerInfo.AUDIO_CODEC_G722;
			case MainControllerInfo.AUDIO_CODEC_G729A:
				return MainControllerInfo.AUDIO_CODEC_G729A;
			case MainControllerInfo.AUDIO_CODEC_G7221:
				return MainControllerInfo.AUDIO_CODEC_G7221;
			case MainControllerInfo.AUDIO_CODEC_OPUS:
				return MainControllerInfo.AUDIO_CODEC_OPUS;
			default:
				break;
			}
		} catch(Exception e) {
			logger.logErrorWithCause("getAudioCodecId error. value:" + aSipAudioPrefVal, e);
		}
		
		return MainControllerInfo.AUDIO_CODEC_UNKNOWN;
	}
	
	private String getAdditionalServiceName(int additionalServiceId) {
		String additionalServiceName = "";
		// Only ids 1 to 8 map to a name. Any other id gives an empty string.
		switch(additionalServiceId) {
		case MainControllerInfo.ADDITIONAL_SERVICE_TYPE_1:
			additionalServiceName = "CFAllSet";
			break;
		case MainControllerInfo.ADDITIONAL_SERVICE_TYPE_2:
			additionalServiceName = "CFAllReset";
			break;
		case MainControllerInfo.ADDITIONAL_SERVICE_TYPE_3:
			additionalServiceName = "CFNASetNumber";
			break;
		case MainControllerInfo.ADDITIONAL_SERVICE_TYPE_4:
			additionalServiceName = "CFNAReset";
			break;
		case MainControllerInfo.ADDITIONAL_SERVICE_TYPE_5:
			additionalServiceName = "CFBusySet";
			break;
		case MainControllerInfo.ADDITIONAL_SERVICE_TYPE_6:
			additionalServiceName = "CFBusyReset";
			break;
		case MainControllerInfo.ADDITIONAL_SERVICE_TYPE_7:
			additionalServiceName = "CFOutOfZoneSet";
			break;
		case MainControllerInfo.ADDITIONAL_SERVICE_TYPE_8:
			additionalServiceName = "CFOutOfZoneReset";
			break;
		default:
			logger.logError("Not Supported kind");
			break;
		}
		
		return additionalServiceName;
	}
	
	/**
	 * {1,2,3} gives "1,2,3". Null or empty input gives "".
	 */
	public static String getStringFromIntListComma(int[] container) {
		StringBuilder sb = new StringBuilder();
		if(container != null && container.length > 0) {
			for(int i = 0; i < container.length; i++) {
				if(i == 0) {
					sb = new StringBuilder(Integer.toString(container[i]));
				} else {
					sb.append(",");
					sb.append(Integer.toString(container[i]));
				}
			}
		}
		
		return sb.toString();
	}
	
	/**
	 * Null or empty input gives null, and so does ",," because split drops trailing empty pieces.
	 * Empty middle pieces stay 0, so "1,,3" gives {1,0,3}.
	 */
	public static int[] getIntListFromStringComma(String line) {
		int[] ret = null;
		if(line != null && line.length() != 0) {
			try {
				String[] array = line.split(",");
				if(array.length > 0) {
					ret = new int[array.length];
					for(int i = 0; i < array.length; i++) {
						String tmp = array[i].replaceAll(",", "");
						if(tmp.length() > 0) {
							ret[i] = Integer.parseInt(tmp);
						}
					}
				}
			} catch(Exception e) {
				// a malformed entry leaves it and the following entries at 0
			}
		}
		
		return ret;
	}
	/**
	 * Applies one stored setting, given as an id and its text value, to the matching field of cd.
	 * The ids are checked one after another and only the first match is applied, so two ids with
	 * the same int value would never reach the later branch. An id with no branch leaves cd
	 * unchanged and raises no error. Numeric branches throw if the text does not parse, and
	 * nothing has been written to cd at that point. String branches store the text exactly as
	 * given, including an empty string or null.
	 */
	private void setConfigData(ConfigData cd, int nId, String sValue)
	{
		if( nId == ID._ActivationKey.intValue() )
		{
			cd.activation.key = sValue;
		}
		else if( nId == ID._AutoStart.intValue() )
		{
			// Only text that parses to exactly 1 gives true. Text like "0", "2" or "-1" gives
			// false. Integer.parseInt does not trim, so " 1" throws instead of giving true.
			cd.enabledFlag = Integer.parseInt( sValue ) == 1 ? true : false;
		}
		else if( nId == ID._SysSpeakerNormal.intValue() )
		{
			// Float.parseFloat trims surrounding whitespace and also accepts forms like "1e-1",
			// "NaN" and "Infinity". No range is enforced here, so "1.5" is stored as 1.5f and "
			// 0.8 " as 0.8f. The same holds for every Float branch below.
			cd.systemVolumes.NormalSpk = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysMicNormal.intValue() )
		{
			cd.systemVolumes.NormalMic = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysSpeakerHandsFree.intValue() )
		{
			cd.systemVolumes.HandsFreeSpk = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysMicHandsFree.intValue() )
		{
			cd.systemVolumes.HandsFreeMic = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysSpeakerBluetooth.intValue() )
		{
			cd.systemVolumes.BlueToothSpk = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysMicBluetooth.intValue() )
		{
			cd.systemVolumes.BlueToothMic = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysSpeakerEarphone.intValue() )
		{
			cd.systemVolumes.EarphoneSpk = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysMicEarphone.intValue() )
		{
			cd.systemVolumes.EarphoneMic = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysSpeakerUsb.intValue() )
		{
			cd.systemVolumes.UsbSpk = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysMicUsb.intValue() )
		{
			cd.systemVolumes.UsbMic = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysSpeakerHdmi.intValue() )
		{
			cd.systemVolumes.HdmiSpk = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysMicHdmi.intValue() )
		{
			cd.systemVolumes.HdmiMic = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysSpeakerEhs.intValue() )
		{
			cd.systemVolumes.EhsSpk = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysMicEhs.intValue() )
		{
			cd.systemVolumes.EhsMic = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysAudioMode.intValue() )
		{
			// Integer.parseInt accepts a leading sign but not surrounding whitespace or a decimal
			// point. For example, "-2" gives -2, while "2.0" or " 2" throws NumberFormatException.
			// The same holds for every integer branch below.
			cd.audioMode = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysAudioSource.intValue() )
		{
			cd.maxRetry = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysToneAudioStream.intValue() )
		{
			cd.toneAudioStream = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysBluetooth.intValue() )
		{
			cd.bluetooth = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysAudioTrackLowLatencyMode.intValue() )
		{
			cd.audioTrackLowLatencyMode = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysAudioTrackLowLatencyModeStereo.intValue() )
		{
			cd.audioTrackLowLatencyModeStereo = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysAudioTrackBufferOptimization.intValue() )
		{
			cd.audioTrackBufferOptimization = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysAudioTrackBufferSize.intValue() )
		{
			cd.audioTrackBufferSize = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysAudioTrackWatchInterval.intValue() )
		{
			cd.audioTrackWatchInterval = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysAudioEHSType.intValue() )
		{
			cd.audioEhsType = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysAudioUseHook.intValue() )
		{
			cd.audioUseHook = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysAudioRtpPacketLossDetectionThreshold.intValue() )
		{
			cd.audioRtpPacketLossDetectionThreshold = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysAudioThreadPriority.intValue() )
		{
			cd.audioThreadPriority = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysAudioSocketThreadPriority.intValue() )
		{
			cd.audioSocketThreadPriority = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysJitterBufferSizeMax.intValue() )
		{
			// The jitter buffer sizes, limits and safe values are each stored as they arrive. No
			// ordering between them is enforced here.
			cd.jitterBufferSizeMax = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysJitterBufferUpperLimit.intValue() )
		{
			cd.jitterBufferUpperLimit = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysJitterBufferLowerLimit.intValue() )
		{
			cd.jitterBufferLowerLimit = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysJitterBufferUpperSafe.intValue() )
		{
			cd.jitterBufferUpperSafe = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysJitterBufferLowerSafe.intValue() )
		{
			cd.jitterBufferLowerSafe = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysJitterBufferControllerType.intValue() )
		{
			cd.jitterBufferControllerType = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysJitterBufferCopyGain.intValue() )
		{
			// This gain is a float, unlike the integer jitter buffer values around it. Text such
			// as "1.5" would throw if it were sent to one of the integer branches.
			cd.jitterBufferCopyGain = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysSortBufferThreshold.intValue() )
		{
			cd.sortBufferThreshold = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysComfortNoiseSize.intValue() )
		{
			cd.comfortNoiseSize = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysComfortNoisePlayGain.intValue() )
		{
			cd.comfortNoisePlayGain = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysCopyLastDataSize.intValue() )
		{
			cd.copyLastDataSize = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysCopyLastDataPlayMax.intValue() )
		{
			cd.copyLastDataPlayMax = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysCopyLastDataPlayGain.intValue() )
		{
			cd.copyLastDataPlayGain = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysRtpReceiveQueueSize.intValue() )
		{
			cd.rtpReceiveQueueSize = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysAudioEndLPFType.intValue() )
		{
			cd.audioEndLpfType = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysAudioDecLPFType.intValue() )
		{
			cd.audioDecLpfType = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysAudioEndHPFType.intValue() )
		{
			cd.audioEndHpfType = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysAudioDecHPFType.intValue() )
		{
			cd.audioDecHpfType = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysAcousticEchoCanceler.intValue() )
		{
			cd.acousticEchoCanceler = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysNoiseSuppressor.intValue() )
		{
			cd.noiseSuppressor = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysAutomaticGainControl.intValue() )
		{
			cd.automaticGainControl = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysAudioRescueProcessA.intValue() )
		{
			cd.audioRescueProcessA = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysAudioRescueProcessB.intValue() )
		{
			cd.audioRescueProcessB = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysAudioRescueProcessC.intValue() )
		{
			cd.audioRescueProcessC = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysAudioRescueProcessD.intValue() )
		{
			cd.audioRescueProcessD = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysAudioRescueProcessE.intValue() )
		{
			cd.audioRescueProcessE = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysAudioRescueProcessF.intValue() )
		{
			cd.audioRescueProcessF = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysAudioRescueProcessG.intValue() )
		{
			cd.audioRescueProcessG = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysAudioRescueProcessH.intValue() )
		{
			cd.audioRescueProcessH = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysAudioRescueProcessI.intValue() )
		{
			cd.audioRescueProcessI = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysAudioRescueProcessJ.intValue() )
		{
			cd.audioRescueProcessJ = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysDialTone.intValue() )
		{
			cd.systemVolumes.DialTone = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysBusyTone.intValue() )
		{
			cd.systemVolumes.BusyTone = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysRingBackTone.intValue() )
		{
			cd.systemVolumes.RingBackTone = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysCallWaitingTone.intValue() )
		{
			cd.systemVolumes.CallWaitingTone = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysHoldTone.intValue() )
		{
			cd.systemVolumes.HoldTone = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysIncomingIdentificationTone.intValue() )
		{
			cd.systemVolumes.IncomingIdentificationTone = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysDialPushTone.intValue() )
		{
			cd.systemVolumes.DialPushTone = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysDtmfTone.intValue() )
		{
			cd.systemVolumes.DtmfTone = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysDialPushToneOfConnect.intValue() )
		{
			cd.systemVolumes.DialPushToneOfConnect = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysServiceSetTone.intValue() )
		{
			cd.systemVolumes.ServiceSetTone = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysHoldConfirmTone.intValue() )
		{
			cd.systemVolumes.HoldConfirmTone = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysComfortNoise.intValue() )
		{
			cd.systemVolumes.ComfortNoise = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysSpeaker3GOffset.intValue() )
		{
			cd.systemVolumes.Speaker3GOffset = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysMic3GOffset.intValue() )
		{
			cd.systemVolumes.Mic3GOffset = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysSpeakerPHSOffset.intValue() )
		{
			cd.systemVolumes.SpeakerPHSOffset = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysMicPHSOffset.intValue() )
		{
			cd.systemVolumes.MicPHSOffset = Float.parseFloat( sValue );
		}
		else if( nId == ID._SoftwareAecSettingType.intValue() )
		{
			cd.softwareAecSetting.type = Integer.parseInt( sValue );
		}
		else if( nId == ID._SoftwareAecSettingUseFifo.intValue() )
		{
			cd.softwareAecSetting.useFifo = Integer.parseInt( sValue );
		}
		else if( nId == ID._SoftwareAecSettingUseNs.intValue() )
		{
			cd.softwareAecSetting.useNs = Integer.parseInt( sValue );
		}
		else if( nId == ID._SoftwareAecSettingAggressiveness.intValue() )
		{
			cd.softwareAecSetting.aggressiveness = Integer.parseInt( sValue );
		}
		else if( nId == ID._SoftwareAecSettingTailLength.intValue() )
		{
			cd.softwareAecSetting.tailLength = Integer.parseInt( sValue );
		}
		else if( nId == ID._SoftwareAecSettingPlayLatency.intValue() )
		{
			cd.softwareAecSetting.playLatency = Integer.parseInt( sValue );
		}
		else if( nId == ID._SoftwareAecSettingDelayLogMetrics.intValue() )
		{
			cd.softwareAecSetting.delayLogMetrics = Integer.parseInt( sValue );
		}
		else if( nId == ID._SIPPortMin.intValue() )
		{
			// Each port bound arrives as a separate id, so min and max are set independently.
			// Nothing here checks that min is no greater than max or that either lies in the port
			// range. The order in which the two ids are loaded makes no difference.
			cd.servicePorts.sipPort.min = Integer.parseInt( sValue );
		}
		else if( nId == ID._SIPPortMax.intValue() )
		{
			cd.servicePorts.sipPort.max = Integer.parseInt( sValue );
		}
		else if( nId == ID._AudioPortMin.intValue() )
		{
			cd.servicePorts.audioPort.min = Integer.parseInt( sValue );
		}
		else if( nId == ID._AudioPortMax.intValue() )
		{
			cd.servicePorts.audioPort.max = Integer.parseInt( sValue );
		}
		else if( nId == ID._VideoPortMin.intValue() )
		{
			cd.servicePorts.videoPort.min = Integer.parseInt( sValue );
		}
		else if( nId == ID._VideoPortMax.intValue() )
		{
			cd.servicePorts.videoPort.max = Integer.parseInt( sValue );
		}
		else if( nId == ID._VideoQuality.intValue() )
		{
			cd.echoMode = Integer.parseInt( sValue );
		}
		else if( nId == ID._VideoSettingRevarseAtTopAndBottomOfPreview.intValue() )
		{
			cd.videoSetting.revarseAtTopAndBottomOfPreview = Integer.parseInt( sValue );
		}
		else if( nId == ID._VideoSettingCameraApiVer.intValue() )
		{
			cd.videoSetting.cameraApiVer = Integer.parseInt( sValue );
		}
		else if( nId == ID._VideoSettingEncodeOpenGLES.intValue() )
		{
			cd.videoSetting.encodeOpenGLES = Integer.parseInt( sValue );
		}
		else if( nId == ID._PhsSettingDeviceName.intValue() )
		{
			// Stored as text, with no trimming or parsing. An empty value stays empty.
			cd.phsSetting.deviceName = sValue;
		}
		else if( nId == ID._PhsSettingAutoReconnect.intValue() )
		{
			cd.phsSetting.autoReconnect = Integer.parseInt( sValue );
		}
		else if( nId == ID._PhsSettingKeepAliveInterval.intValue() )
		{
			cd.phsSetting.keepAliveInterval = Integer.parseInt( sValue );
		}
		else if( nId == ID._PhsSettingIncomingCallKeepAliveInterval.intValue() )
		{
			cd.phsSetting.incomingCallKeepAliveInterval = Integer.parseInt( sValue );
		}
		else if( nId == ID._PhsSettingOs1NumberDisplayType.intValue() )
		{
			cd.phsSetting.os1NumberDisplayType = Integer.parseInt( sValue );
		}
		else if( nId == ID._PhsSettingOs1ExtensionNumber.intValue() )
		{
			// The extension number is kept as a string rather than parsed. Leading zeros such as
			// "0123" therefore survive unchanged.
			cd.phsSetting.os1ExtensionNumber = sValue;
		}
		else if( nId == ID._PhsSettingOs2NumberDisplayType.intValue() )
		{
			cd.phsSetting.os2NumberDisplayType = Integer.parseInt( sValue );
		}
		else if( nId == ID._PhsSettingOs2ExtensionNumber.intValue() )
		{
			cd.phsSetting.os2ExtensionNumber = sValue;
		}
		else if( nId == ID._PhsSettingOs3NumberDisplayType.intValue() )
		{
			cd.phsSetting.os3NumberDisplayType = Integer.parseInt( sValue );
		}
		else if( nId == ID._PhsSettingOs3ExtensionNumber.intValue() )
		{
			cd.phsSetting.os3ExtensionNumber = sValue;
		}
		else if( nId == ID._LogoutDetectTimer.intValue() )
		{
			cd.loginSetting.logoutDetectTimer = Integer.parseInt( sValue );
		}
		else if( nId == ID._LoginSettingSV8100.intValue() )
		{
			cd.loginSetting.sv8100 = Integer.parseInt( sValue );
		}
		else if( nId == ID._LoginSettingSV8500IM.intValue() )
		{
			cd.loginSetting.sv8500Im = Integer.parseInt( sValue );
		}
		else if( nId == ID._LoginSettingSV8300IM.intValue() )
		{
			cd.loginSetting.sv8300Im = Integer.parseInt( sValue );
		}
		else if( nId == ID._LoginSettingSV8100IM.intValue() )
		{
			cd.loginSetting.sv8100Im = Integer.parseInt( sValue );
		}
		else if( nId == ID._LoginSettingToHeaderCheck.intValue() )
		{
			cd.loginSetting.toHeaderCheck = Integer.parseInt( sValue );
		}
		else if( nId == ID._LoginSettingDisplayNameEOLCheck.intValue() )
		{
			cd.loginSetting.displayNameEolCheck = Integer.parseInt( sValue );
		}
		else if( nId == ID._LoginSettingTagParamAlphanum.intValue() )
		{
			cd.loginSetting.tagParamAlphanum = Integer.parseInt( sValue );
		}
		else if( nId == ID._WaitMakeCallResponseTimer.intValue() )
		{
			cd.registerTimeout = Integer.parseInt( sValue );
		}
		else if( nId == ID._WakelockWhenReceiving.intValue() )
		{
			cd.requestTimeout = Integer.parseInt( sValue );
		}
		else if( nId == ID._SenserSettingFaceDownThresholdGravity.intValue() )
		{
			// Gravity thresholds are floats, while the matching time and cancel-time thresholds
			// are integers.
			cd.senserSetting.faceDownThresholdGravity = Float.parseFloat( sValue );
		}
		else if( nId == ID._SenserSettingFaceDownThresholdTime.intValue() )
		{
			cd.senserSetting.faceDownThresholdTime = Integer.parseInt( sValue );
		}
		else if( nId == ID._SenserSettingFaceDownThresholdCancelTime.intValue() )
		{
			cd.senserSetting.faceDownThresholdCancelTime = Integer.parseInt( sValue );
		}
		else if( nId == ID._SenserSettingFaceUpThresholdGravity.intValue() )
		{
			cd.senserSetting.faceUpThresholdGravity = Float.parseFloat( sValue );
		}
		else if( nId == ID._SenserSettingFaceUpThresholdTime.intValue() )
		{
			cd.senserSetting.faceUpThresholdTime = Integer.parseInt( sValue );
		}
		else if( nId == ID._SenserSettingFaceUpThresholdCancelTime.intValue() )
		{
			cd.senserSetting.faceUpThresholdCancelTime = Integer.parseInt( sValue );
		}
		else if( nId == ID._SenserSettingSwingThresholdAcceleration.intValue() )
		{
			// The acceleration threshold is a float, parsed the same way as the gravity
			// thresholds.
			cd.senserSetting.swingThresholdAcceleration = Float.parseFloat( sValue );
		}
		else if( nId == ID._PowerManageNetworkMaintenanceType.intValue() )
		{
			cd.powerSupplyManagement.networkMaintenanceType = Integer.parseInt( sValue );
		}
		else if( nId == ID._PowerManageProximityType.intValue() )
		{
			cd.powerSupplyManagement.proximityType = Integer.parseInt( sValue );
		}
		else if( nId == ID._PowerManageRegisterTimerType.intValue() )
		{
			cd.powerSupplyManagement.registerTimerType = Integer.parseInt( sValue );
		}
		else if( nId == ID._PowerManageAutoWiFiRestore.intValue() )
		{
			cd.powerSupplyManagement.autoWiFiRestore = Integer.parseInt( sValue );
		}
		else if( nId == ID._PowerManageAutoBluetoothRestore.intValue() )
		{
			cd.powerSupplyManagement.autoBluetoothRestore = Integer.parseInt( sValue );
		}
		else if( nId == ID._PowerManageUDPKeepAliveInterval.intValue() )
		{
			cd.powerSupplyManagement.udpKeepAliveInterval = Integer.parseInt( sValue );
		}
		else if( nId == ID._PowerManageTLSKeepAliveInterval.intValue() )
		{
			cd.powerSupplyManagement.tlsKeepAliveInterval = Integer.parseInt( sValue );
		}
		else if( nId == ID._PowerManageReloginInterval.intValue() )
		{
			cd.powerSupplyManagement.reloginInterval = Integer.parseInt( sValue );
		}
		else if( nId == ID._PowerManageReloginWifiScan.intValue() )
		{
			cd.powerSupplyManagement.reloginWifiScan = Integer.parseInt( sValue );
		}
		else if( nId == ID._PowerManageWifiScanActive.intValue() )
		{
			cd.powerSupplyManagement.wifiScanActive = Integer.parseInt( sValue );
		}
		else if( nId == ID._PowerManageRetryWifiInterval.intValue() )
		{
			cd.powerSupplyManagement.retryWifiInterval = Integer.parseInt( sValue );
		}
		else if( nId == ID._PowerManageRetryWifiEnableNW.intValue() )
		{
			cd.powerSupplyManagement.retryWifiEnableNW = Integer.parseInt( sValue );
		}
		else if( nId == ID._PowerManageULiveConnectAutoWiFiOff.intValue() )
		{
			cd.powerSupplyManagement.uLiveConnectAutoWiFiOff = Integer.parseInt( sValue );
		}
		else if( nId == ID._PowerManagePushPowerSavingMode.intValue() )
		{
			cd.powerSupplyManagement.pushPowerSavingMode = Integer.parseInt( sValue );
		}
		else if( nId == ID._BlockingIncomingCall.intValue() )
		{
			cd.pollInterval = Integer.parseInt( sValue );
		}
		else if( nId == ID._CallKitSettingUseCallKit.intValue() )
		{
			cd.useCallKit = Integer.parseInt( sValue );
		}
		else if( nId == ID._CallKitSettingRecordCallHistoryOnPhoneApp.intValue() )
		{
			cd.recordCallHistoryOnPhoneApp = Integer.parseInt( sValue );
		}
		else if( nId == ID._DisplaySettingNotification.intValue() )
		{
			cd.displaySetting.notification = Integer.parseInt( sValue );
		}
		else if( nId == ID._DisplaySettingToastLevel.intValue() )
		{
			cd.displaySetting.toastLevel = Integer.parseInt( sValue );
		}
		else if( nId == ID._DisplaySettingEnableCommunicationStateDisplay.intValue() )
		{
			cd.displaySetting.enableCommunicationStateDisplay = Integer.parseInt( sValue );
		}
		else if( nId == ID._LogLevel.intValue() )
		{
			cd.advancedInfo.logLevel = Integer.parseInt( sValue );
		}
		else if( nId == ID._LogFilePath.intValue() )
		{
			// The path is stored exactly as given. Nothing here checks that it exists or is
			// non-empty.
			cd.advancedInfo.logPath = sValue;
		}
		else if( nId == ID._LogSize.intValue() )
		{
			cd.advancedInfo.logSize = Integer.parseInt( sValue );
		}
		else if( nId == ID._LogGeneration.intValue() )
		{
			cd.advancedInfo.generation = Integer.parseInt( sValue );
		}
		else if( nId == ID._ZipSize.intValue() )
		{
			cd.advancedInfo.zipSize = Integer.parseInt( sValue );
		}
		else if( nId == ID._LogcatPass.intValue() )
		{
			// Stored as the raw text, unchanged.
			cd.advancedInfo.logcatPass = sValue;
		}
		else if( nId == ID._LogType.intValue() )
		{
			cd.advancedInfo.logType = Integer.parseInt( sValue );
		}
		else if( nId == ID._ConfortNoiseLogcat.intValue() )
		{
			cd.advancedInfo.confortNoiseLogcat = Integer.parseInt( sValue );
		}
		else if( nId == ID._AudioTrackPositionLog.intValue() )
		{
			cd.advancedInfo.audioTrackPositionLog = Integer.parseInt( sValue );
		}
		else if( nId == ID._HandoverTone.intValue() )
		{
			cd.advancedInfo.handoverTone = Integer.parseInt( sValue );
		}
		else if( nId == ID._MainThreadPriority.intValue() )
		{
			cd.advancedInfo.mainThreadPriority = Integer.parseInt( sValue );
		}
		else if( nId == ID._SipThreadPriority.intValue() )
		{
			cd.advancedInfo.sipThreadPriority = Integer.parseInt( sValue );
		}
		else if( nId == ID._PhsThreadPriority.intValue() )
		{
			cd.advancedInfo.phsThreadPriority = Integer.parseInt( sValue );
		}
		else if( nId == ID._TouchPanelRescueProcessA.intValue() )
		{
			cd.advancedInfo.touchPanelRescueProcessA = Integer.parseInt( sValue );
		}
		else if( nId == ID._MaxCallHistory.intValue() )
		{
			cd.advancedInfo.callHistoryMax = Integer.parseInt( sValue );
		}
		else if( nId == ID._MaxFavorite.intValue() )
		{
			cd.advancedInfo.favoriteMax = Integer.parseInt( sValue );
		}
		else if( nId == ID._MaxIMHistory.intValue() )
		{
			cd.advancedInfo.imHistoryMax = Integer.parseInt( sValue );
		}
		else if( nId == ID._MaxIMProtectHistory.intValue() )
		{
			cd.advancedInfo.imProtectHistoryMax = Integer.parseInt( sValue );
		}
		else if( nId == ID._MaxIMMultiSendHistory.intValue() )
		{
			cd.advancedInfo.imMultiSendHistoryMax = Integer.parseInt( sValue );
		}

		else if( nId == ID._TerminalInfoTerminalId.intValue() )
		{
			// The terminal info text fields are copied without parsing. Only the two reimport
			// flags below are converted to integers.
			cd.terminalInfo.terminalId = sValue;
		}
		else if( nId == ID._TerminalInfoModelNo.intValue() )
		{
			cd.terminalInfo.modelNo = sValue;
		}
		else if( nId == ID._TerminalInfoAndroidVersion.intValue() )
		{
			cd.terminalInfo.androidVersion = sValue;
		}
		else if( nId == ID._TerminalInfoBildNo.intValue() )
		{
			cd.terminalInfo.bildNo = sValue;
		}
		else if( nId == ID._TerminalInfoImrReimportFlag.intValue() )
		{
			cd.terminalInfo.imrReimportFlag = Integer.parseInt( sValue );
		}
		else if( nId == ID._TerminalInfoDialPlanReimportFlag.intValue() )
		{
			cd.terminalInfo.dialPlanReimportFlag = Integer.parseInt( sValue );
		}
		else if( nId == ID._ProvisioningInfoUseIEM4000.intValue() )
		{
			cd.provisioningInfo.useIem4000 = Integer.parseInt( sValue );
		}
		else if( nId == ID._ProvisioningInfoIEM4000Address.intValue() )
		{
			// The address, location tag and id are stored as text with no format check. Only
			// useIem4000 is numeric.
			cd.provisioningInfo.iem4000Address = sValue;
		}
		else if( nId == ID._ProvisioningInfoIEM4000LocationTag.intValue() )
		{
			cd.provisioningInfo.iem4000LocationTag = sValue;
		}
		else if( nId == ID._ProvisioningInfoIEM4000ID.intValue() )
		{
			cd.provisioningInfo.iem4000Id = sValue;
		}
		else if( nId == ID._DoNotDisturb.intValue() )
		{
			cd.doNotDisturb = Integer.parseInt( sValue );
		}
		else if( nId == ID._DoNotDisturbNotification.intValue() )
		{
			cd.doNotDisturbNotification = Integer.parseInt( sValue );
		}
		else if( nId == ID._ProfilePrioritySettingPriorityList.intValue() )
		{
			// The comma-separated text is converted by getIntListFromStringComma. Whatever list it
			// returns replaces the previous priority list as a whole.
			cd.profilePriority.priorityList = getIntListFromStringComma(sValue);
		}
		else if (nId == ID._GroupCallRingTone.intValue())
		{
			cd.groupCallRingTone = sValue;
			// Besides filling cd, this branch pushes the value to GroupCallManager. cd is assigned
			// first, so if this call throws, cd already holds the new tone while the manager does
			// not.
			GroupCallManager.setGroupCallNotificationTone(context, sValue);
		}
		else if (nId == ID._GroupCallSortMode.intValue())
		{
			// The value is parsed again on the next line with the same result. If the text is not
			// an integer, the first parse throws, and neither cd nor GroupCallManager is updated.
			cd.groupCallSortMode = Integer.parseInt(sValue);
			GroupCallManager.setSortMode(context, Integer.parseInt(sValue));
		}
		else if (nId == ID._SecurityLevel.intValue())
		{
			// Same pattern as the sort mode. A failed parse leaves both cd and GroupCallManager
			// unchanged. Once this line succeeds, both receive the same number.
			cd.securityLevel = Integer.parseInt(sValue);
			GroupCallManager.setSecurityLevel(context, Integer.parseInt(sValue));
		}
		else if( nId == ID._AllowUserContactRewrite.intValue() )
		{
			cd.terminalPushSetting.allowUserContactRewrite = Integer.parseInt( sValue );
		}
		else if( nId == ID._TerminalInport.intValue() )
		{
			cd.terminalImport = Integer.parseInt( sValue );
		}
		else if( nId == ID._UseProfile.intValue() )
		{
			cd.useProfile = Integer.parseInt( sValue );
		}
		
	}

    private void setProfileData(ProfileData item, int id, String value) {
        if (id == DBItemMap.ID._RingtoneSoundExt.intValue()) {
            // Each ringtone slot i, from 0 to 6, gets kind i + 1, and only when its Sound id
            // arrives. For example, the Trunk sound sets ringtones[1].kind = 2. Other ids for the
            // same slot leave kind untouched, so kind stays at its prior value until the Sound id
            // is seen. ringtones must hold at least seven non-null entries.
            item.ringtones[0].kind = 1;
            item.ringtones[0].ringtoneName = value;
        } else if (id == DBItemMap.ID._RingtoneUseSoundExt.intValue()) {
            // useRingtone keeps the raw integer, unlike the settings below that are reduced to a
            // boolean with == 1.
            item.ringtones[0].useRingtone = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeExt.intValue()) {
            item.ringtones[0].vibrationId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeEffectExt.intValue()) {
            item.ringtones[0].normalModeVibration = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneRumblingTimeExt.intValue()) {
            item.ringtones[0].ringtoneTime = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneLampExt.intValue()) {
            item.ringtones[0].lampId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneSoundTrunk.intValue()) {
            // Slot 1 is Trunk, kind 2. Its kind is set only through this Sound id.
            item.ringtones[1].kind = 2;
            item.ringtones[1].ringtoneName = value;
        } else if (id == DBItemMap.ID._RingtoneUseSoundTrunk.intValue()) {
            item.ringtones[1].useRingtone = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeTrunk.intValue()) {
            item.ringtones[1].vibrationId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeEffectTrunk.intValue()) {
            item.ringtones[1].normalModeVibration = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneRumblingTimeTrunk.intValue()) {
            item.ringtones[1].ringtoneTime = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneLampTrunk.intValue()) {
            item.ringtones[1].lampId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneSoundExLine.intValue()) {
            // Slot 2 is ExLine, kind 3.
            item.ringtones[2].kind = 3;
            item.ringtones[2].ringtoneName = value;
        } else if (id == DBItemMap.ID._RingtoneUseSoundExLine.intValue()) {
            item.ringtones[2].useRingtone = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeExLine.intValue()) {
            item.ringtones[2].vibrationId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeEffectExLine.intValue()) {
            item.ringtones[2].normalModeVibration = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneRumblingTimeExLine.intValue()) {
            item.ringtones[2].ringtoneTime = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneLampExLine.intValue()) {
            item.ringtones[2].lampId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneSoundAnonymous.intValue()) {
            // Slot 3 is Anonymous, kind 4.
            item.ringtones[3].kind = 4;
            item.ringtones[3].ringtoneName = value;
        } else if (id == DBItemMap.ID._RingtoneUseSoundAnonymous.intValue()) {
            item.ringtones[3].useRingtone = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeAnonymous.intValue()) {
            item.ringtones[3].vibrationId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeEffectAnonymous.intValue()) {
            item.ringtones[3].normalModeVibration = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneRumblingTimeAnonymous.intValue()) {
            item.ringtones[3].ringtoneTime = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneLampAnonymous.intValue()) {
            item.ringtones[3].lampId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneSoundIM.intValue()) {
            // Slot 4 is IM, kind 5.
            item.ringtones[4].kind = 5;
            item.ringtones[4].ringtoneName = value;
        } else if (id == DBItemMap.ID._RingtoneUseSoundIM.intValue()) {
            item.ringtones[4].useRingtone = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeIM.intValue()) {
            item.ringtones[4].vibrationId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeEffectIM.intValue()) {
            item.ringtones[4].normalModeVibration = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneRumblingTimeIM.intValue()) {
            item.ringtones[4].ringtoneTime = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneLampIM.intValue()) {
            item.ringtones[4].lampId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneSoundVM.intValue()) {
            // Slot 5 is VM, kind 6.
            item.ringtones[5].kind = 6;
            item.ringtones[5].ringtoneName = value;
        } else if (id == DBItemMap.ID._RingtoneUseSoundVM.intValue()) {
            item.ringtones[5].useRingtone = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeVM.intValue()) {
            item.ringtones[5].vibrationId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeEffectVM.intValue()) {
            item.ringtones[5].normalModeVibration = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneRumblingTimeVM.intValue()) {
            item.ringtones[5].ringtoneTime = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneLampVM.intValue()) {
            item.ringtones[5].lampId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneSoundUCIM.intValue()) {
            // Slot 6 is UCIM, kind 7. This is the highest index this method writes in ringtones.
            item.ringtones[6].kind = 7;
            item.ringtones[6].ringtoneName = value;
        } else if (id == DBItemMap.ID._RingtoneUseSoundUCIM.intValue()) {
            item.ringtones[6].useRingtone = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeUCIM.intValue()) {
            item.ringtones[6].vibrationId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeEffectUCIM.intValue()) {
            item.ringtones[6].normalModeVibration = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneRumblingTimeUCIM.intValue()) {
            item.ringtones[6].ringtoneTime = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneLampUCIM.intValue()) {
            item.ringtones[6].lampId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._UseOtherPhoneApp.intValue()) {
            // Only exactly 1 gives true. "0", "2" and "-1" all give false, but a non-numeric value
            // throws rather than giving false.
            item.silentMode = Integer.parseInt(value) == 1;
        } else if (id == DBItemMap.ID._ActivationKey_ST450.intValue()) {
            item.ringtoneTitle = value;
        } else if (id == DBItemMap.ID._QuickSilent.intValue()) {
            item.defaultAction = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._PuttingFlatly.intValue()) {
            item.selectedPosition = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._UseDefaultSoundDevice.intValue()) {
            item.defaultDevice.audioDevice = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._UseDefaultVideoDevice.intValue()) {
            item.defaultDevice.videoDevice = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._TouchSoundEffect.intValue()) {
            // Same rule: true only for 1, and non-numeric values throw.
            item.enabled = Integer.parseInt(value) == 1;
        } else if (id == DBItemMap.ID._HoldSound.intValue()) {
            item.ringtoneName = value;
        } else if (id == DBItemMap.ID._HoldConfirmSound.intValue()) {
            item.ringerName = value;
        } else if (id == DBItemMap.ID._ProfSpeakerNormal.intValue()) {
            item.volume.normalSpk = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._ProfMicNormal.intValue()) {
            item.volume.normalMic = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._ProfSpeakerHandsFree.intValue()) {
            item.volume.handsfreeSpk = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._ProfMicHandsFree.intValue()) {
            item.volume.handsfreeMic = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._ProfSpeakerBluetooth.intValue()) {
            item.volume.bluetoothSpk = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._ProfMicBluetooth.intValue()) {
            item.volume.bluetoothMic = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._ProfSpeakerEarphone.intValue()) {
            item.volume.earphoneSpk = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._ProfMicEarphone.intValue()) {
            item.volume.earphoneMic = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._ProfSpeakerUsb.intValue()) {
            item.volume.usbSpk = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._ProfMicUsb.intValue()) {
            item.volume.usbMic = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._ProfSpeakerHdmi.intValue()) {
            item.volume.hdmiSpk = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._ProfMicHdmi.intValue()) {
            item.volume.hdmiMic = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._ProfSpeakerEhs.intValue()) {
            item.volume.ehsSpk = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._ProfMicEhs.intValue()) {
            item.volume.ehsMic = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._NoticeIncomingCall.intValue()) {
            // incomingAction settings keep the raw integer, so values other than 0 and 1 pass
            // through unchanged.
            item.incomingAction.notifyCall = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._NoticeBackGround.intValue()) {
            item.incomingAction.openActivity = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._NoticeAbsenceCall.intValue()) {
            item.incomingAction.notifyMissedCall = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._NoticeAbsenceCallLamp.intValue()) {
            item.incomingAction.notifyMissedCallLamp = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._NoticeIMRecv.intValue()) {
            item.incomingAction.notifyIm = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._NoticeIMRecvContext.intValue()) {
            item.incomingAction.notifyImContext = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._NoticeIMBackGround.intValue()) {
            item.incomingAction.openImActivity = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._NoticeVM.intValue()) {
            item.incomingAction.notifyVm = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._NoticeVMBackGround.intValue()) {
            item.incomingAction.openVmActivity = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._NoticeUCIMRecv.intValue()) {
            item.incomingAction.notifyUcIm = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._NoticeUCIMRecvContext.intValue()) {
            item.incomingAction.notifyUcImContext = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._NotificationOutOfRange.intValue()) {
            item.incomingAction.outOfRange = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._NotificationOutOfRangeThreshold.intValue()) {
            // The out-of-range threshold is stored as parsed, with no bound check.
            item.incomingAction.outOfRangeThreshold = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._NotificationPhsConnection.intValue()) {
            item.incomingAction.phsConnection = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._UseLocalAddressbook.intValue()) {
            item.addressbookSetting.useLocalAddressbook = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._UseServerAddressbook.intValue()) {
            item.addressbookSetting.useServerAddressbook = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._KP_addressbook.intValue()) {
            // KP_ values are stored as raw strings without parsing, so any text, including an
            // empty one, is accepted.
            item.addressbookSetting.kp_addressbook = value;
        } else if (id == DBItemMap.ID._KP_addressbook_transfer.intValue()) {
            item.addressbookSetting.kp_addressbook_transfer = value;
        } else if (id == DBItemMap.ID._KP_addressbook_org.intValue()) {
            item.addressbookSetting.kp_addressbook_org = value;
        } else if (id == DBItemMap.ID._KP_addressbook_transfer_org.intValue()) {
            item.addressbookSetting.kp_addressbook_transfer_org = value;
        } else if (id == DBItemMap.ID._UseLocalAddressbookRingtone.intValue()) {
            item.addressbookSetting.useLocalAddressbookRingtone = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._CallHistoryDisplayMode.intValue()) {
            item.callHistoryDisplay.callHistoryDisplayMode = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._UseLocalCallhistory.intValue()) {
            item.callHistoryDisplay.useLocalCallhistory = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._UseServerCallhistory.intValue()) {
            item.callHistoryDisplay.useServerCallhistory = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._KP_callhistory.intValue()) {
            // The call history KP_ values are likewise stored as raw strings.
            item.callHistoryDisplay.kp_callhistory = value;
        } else if (id == DBItemMap.ID._KP_callhistory_transfer.intValue()) {
            item.callHistoryDisplay.kp_callhistory_transfer = value;
        } else if (id == DBItemMap.ID._KP_callhistory_org.intValue()) {
            item.callHistoryDisplay.kp_callhistory_org = value;
        } else if (id == DBItemMap.ID._VideoCallSettingStart.intValue()) {
            // Video call settings keep raw integers.
            item.videoCallSetting.start = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._VideoCallSettingSend.intValue()) {
            item.videoCallSetting.send = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._VideoCallSettingPreview.intValue()) {
            item.videoCallSetting.preview = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._VideoCallSettingZoom.intValue()) {
            item.videoCallSetting.zoom = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._VideoCallSettingPortrait.intValue()) {
            item.videoCallSetting.portrait = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._VideoCallSettingAudioDeviceWhenStopping.intValue()) {
            item.videoCallSetting.audioDeviceWhenStopping = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._VideoCallSettingPictureWhenStopping.intValue()) {
            item.videoCallSetting.pictureWhenStopping = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._SilentSoundSettingUseSilentSound.intValue()) {
            item.version = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._SilentSoundSettingSoundInterval.intValue()) {
            item.status = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RefusalReasonIMType.intValue()) {
            // The refusal type is an int, while the three messages that follow are kept as
            // strings.
            item.refusalIm.type = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RefusalReasonIMMessage1.intValue()) {
            item.refusalIm.message1 = value;
        } else if (id == DBItemMap.ID._RefusalReasonIMMessage2.intValue()) {
            item.refusalIm.message2 = value;
        } else if (id == DBItemMap.ID._RefusalReasonIMMessage3.intValue()) {
            item.refusalIm.message3 = value;
        } else if (id == DBItemMap.ID._ProfileName.intValue()) {
            item.ringtoneFileName = value;
        } else if (id == DBItemMap.ID._UseTransceiverMode.intValue()) {
            // Same rule: true only for 1.
            item.specialFlag = Integer.parseInt(value) == 1;
        } else if (id == DBItemMap.ID._KP_profileId.intValue()) {
            item.profileName = value;
        } else if (id == DBItemMap.ID._KP_otherCustomField.intValue()) {
            item.profileDescription = value;
        } else if (id == DBItemMap.ID._UserID.intValue()) {
            // userInfo strings, including the password, are stored exactly as given, with no
            // trimming.
            item.userInfo.id = value;
        } else if (id == DBItemMap.ID._UserPassword.intValue()) {
            item.userInfo.passwd = value;
        } else if (id == DBItemMap.ID._CredentialUserID.intValue()) {
            item.userInfo.credentialUserID = value;
        } else if (id == DBItemMap.ID._MACAddress.intValue()) {
            item.userInfo.macAddress = value;
        } else if (id == DBItemMap.ID._CustomUserAgent.intValue()) {
            item.userInfo.customUserAgent = value;
        } else if (id == DBItemMap.ID._AutoLogin.intValue()) {
            item.userInfo.auto = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._UsePhoneMode.intValue()) {
            item.userInfo.usePhoneMode = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._PBXType01.intValue()) {
            // Ids ending in 01 write the plain svInfo fields. Ids ending in 02 write the
            // _secondary fields further down.
            item.svInfo.id = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._UseNetwork01.intValue()) {
            item.svInfo.network = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._AddressFamily01.intValue()) {
            item.svInfo.addressFamily = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._UseVpn01.intValue()) {
            item.svInfo.useVpn = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._Domain01.intValue()) {
            item.svInfo.domain = value;
        } else if (id == DBItemMap.ID._PBXAddress01.intValue()) {
            item.svInfo.address = value;
        } else if (id == DBItemMap.ID._PBXSSID01.intValue()) {
            item.svInfo.ssid = value;
        } else if (id == DBItemMap.ID._PBXPort01.intValue()) {
            // The port is parsed as a decimal int with no range check, so "0" or "70000" are
            // stored as they are.
            item.svInfo.port = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RegistrarServer01.intValue()) {
            item.svInfo.registrarServer = value;
        } else if (id == DBItemMap.ID._ProtocolType01.intValue()) {
            item.svInfo.protocol = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._UseSrtp01.intValue()) {
            item.svInfo.useSrtp = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._UseRtcp01.intValue()) {
            item.svInfo.useRtcp = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RegisterInterval01.intValue()) {
            // The register interval is stored as parsed, with no unit conversion or lower bound
            // applied here.
            item.svInfo.register = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._IncomingTimeoutTimer01.intValue()) {
            item.svInfo.incomingTimeoutTimer = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._UseInfoOfDTMF01.intValue()) {
            item.svInfo.dtmf_info = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._ToneLocale01.intValue()) {
            item.svInfo.toneLocale = value;
        } else if (id == DBItemMap.ID._UseVideo01.intValue()) {
            item.svInfo.useVideo = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._UseIncomingEarlyMedia01.intValue()) {
            item.svInfo.useIncomingEarlyMedia = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._UseReconnectAutoVideoAnswer01.intValue()) {
            item.svInfo.useReconnectAutoVideoAnswer = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._UsePush01.intValue()) {
            // Same rule: true only for 1, stored as a boolean even though the neighbouring svInfo
            // flags are kept as ints.
            item.svInfo.usePushNotification = Integer.parseInt(value) == 1;
        } else if (id == DBItemMap.ID._ReceiveAutoRelogin01.intValue()) {
            item.svInfo.isReceiveAutoRelogin = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._SystemLoginTimeoutTimer01.intValue()) {
            item.svInfo.systemLoginTimeoutTimer = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._WiFiReconnectTimer01.intValue()) {
            item.svInfo.wifiReconnectTimer = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._UCUser01.intValue()) {
            // UC user, password and address are stored as given. Only ucPort is parsed.
            item.svInfo.ucUser = value;
        } else if (id == DBItemMap.ID._UCPassword01.intValue()) {
            item.svInfo.ucPasswd = value;
        } else if (id == DBItemMap.ID._UCAddress01.intValue()) {
            item.svInfo.ucAddress = value;
        } else if (id == DBItemMap.ID._UCPort01.intValue()) {
            // ucPort is parsed as a decimal int with no range check.
            item.svInfo.ucPort = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._PBXType02.intValue()) {
            // From here on, ids ending in 02 fill the _secondary fields, using the same parsing as
            // their 01 counterparts.
            item.svInfo.id_secondary = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._UseNetwork02.intValue()) {
            item.svInfo.network_secondary = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._AddressFamily02.intValue()) {
            item.svInfo.addressFamily_secondary = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._UseVpn02.intValue()) {
            item.svInfo.useVpn_secondary = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._Domain02.intValue()) {
            item.svInfo.domain_secondary = value;
        } else if (id == DBItemMap.ID._PBXAddress02.intValue()) {
            item.svInfo.address_secondary = value;
        } else if (id == DBItemMap.ID._PBXPort02.intValue()) {
            // The secondary port has the same decimal parse and no range check.
            item.svInfo.port_secondary = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RegistrarServer02.intValue()) {
            item.svInfo.registrarServer_secondary = value;
        } else if (id == DBItemMap.ID._ProtocolType02.intValue()) {
            item.svInfo.protocol_secondary = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._UseSrtp02.intValue()) {
            item.svInfo.useSrtp_secondary = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RegisterInterval02.intValue()) {
            item.svInfo.register_secondary = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._IncomingTimeoutTimer02.intValue()) {
            item.svInfo.incomingTimeoutTimer_secondary = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._UseInfoOfDTMF02.intValue()) {
            item.svInfo.dtmf_info_secondary = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._ToneLocale02.intValue()) {
            item.svInfo.toneLocale_secondary = value;
        } else if (id == DBItemMap.ID._UseVideo02.intValue()) {
            item.svInfo.useVideo_secondary = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._UseIncomingEarlyMedia02.intValue()) {
            item.svInfo.useIncomingEarlyMedia_secondary = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._UseReconnectAutoVideoAnswer02.intValue()) {
            item.svInfo.useReconnectAutoVideoAnswer_secondary = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._PBXAddress03.intValue()) {
            // PBXAddress03 to 08 set address_tertiary through address_octonary. These are strings
            // only; no port or type ids for those addresses are handled in this method.
            item.svInfo.address_tertiary = value;
        } else if (id == DBItemMap.ID._PBXAddress04.intValue()) {
            item.svInfo.address_quaternary = value;
        } else if (id == DBItemMap.ID._PBXAddress05.intValue()) {
            item.svInfo.address_quinary = value;
        } else if (id == DBItemMap.ID._PBXAddress06.intValue()) {
            item.svInfo.address_senary = value;
        } else if (id == DBItemMap.ID._PBXAddress07.intValue()) {
            item.svInfo.address_septenary = value;
        } else if (id == DBItemMap.ID._PBXAddress08.intValue()) {
            item.svInfo.address_octonary = value;
        } else if (id == DBItemMap.ID._WiFi1stAudioCodec.intValue()) {
            // The six WiFi audio codec ids fill audioCodec[0] to [5] in 1st-to-6th order, so
            // audioCodec needs a length of at least 6. The text is handed to getAudioCodecId
            // instead of being parsed here.
            item.qualityInfo.audioCodec[0] = getAudioCodecId(value);
        } else if (id == DBItemMap.ID._WiFi2ndAudioCodec.intValue()) {
            item.qualityInfo.audioCodec[1] = getAudioCodecId(value);
        } else if (id == DBItemMap.ID._WiFi3rdAudioCodec.intValue()) {
            item.qualityInfo.audioCodec[2] = getAudioCodecId(value);
        } else if (id == DBItemMap.ID._WiFi4thAudioCodec.intValue()) {
            item.qualityInfo.audioCodec[3] = getAudioCodecId(value);
        } else if (id == DBItemMap.ID._WiFi5thAudioCodec.intValue()) {
            item.qualityInfo.audioCodec[4] = getAudioCodecId(value);
        } else if (id == DBItemMap.ID._WiFi6thAudioCodec.intValue()) {
            item.qualityInfo.audioCodec[5] = getAudioCodecId(value);
        } else if (id == DBItemMap.ID._WiFi1stVideoCodec.intValue()) {
            // Only the numbers 109 and 98 are kept as given. Any other number, including 0 or a
            // negative one, is stored as -1. A non-numeric value throws before slot 0 is written.
            // The value may be parsed twice, once per comparison. Only slot 0 of videoCodec is
            // ever written by this method.
            if (Integer.parseInt(value) == MainControllerInfo.VIDEO_CODEC_H264) {
                item.qualityInfo.videoCodec[0] = MainControllerInfo.VIDEO_CODEC_H264;
            } else if (Integer.parseInt(value) == MainControllerInfo.VIDEO_CODEC_MPEG4) {
                item.qualityInfo.videoCodec[0] = MainControllerInfo.VIDEO_CODEC_MPEG4;
            } else {
                item.qualityInfo.videoCodec[0] = MainControllerInfo.VIDEO_CODEC_UNKNOWN;
            }
        } else if (id == DBItemMap.ID._WiFi2ndVideoCodec.intValue()) {
            // not stored
        } else if (id == DBItemMap.ID._3G1stAudioCodec.intValue()) {
            // The 3G audio codecs fill their own six-slot array in the same order, independent of
            // the WiFi list.
            item.qualityInfo.audioCodec_3G[0] = getAudioCodecId(value);
        } else if (id == DBItemMap.ID._3G2ndAudioCodec.intValue()) {
            item.qualityInfo.audioCodec_3G[1] = getAudioCodecId(value);
        } else if (id == DBItemMap.ID._3G3rdAudioCodec.intValue()) {
            item.qualityInfo.audioCodec_3G[2] = getAudioCodecId(value);
        } else if (id == DBItemMap.ID._3G4thAudioCodec.intValue()) {
            item.qualityInfo.audioCodec_3G[3] = getAudioCodecId(value);
        } else if (id == DBItemMap.ID._3G5thAudioCodec.intValue()) {
            item.qualityInfo.audioCodec_3G[4] = getAudioCodecId(value);
        } else if (id == DBItemMap.ID._3G6thAudioCodec.intValue()) {
            item.qualityInfo.audioCodec_3G[5] = getAudioCodecId(value);
        } else if (id == DBItemMap.ID._3G1stVideoCodec.intValue()) {
            // Same rule as the WiFi slot above, but written into the separate videoCodec_3G array:
            // 109 or 98 are kept, anything else becomes -1. The WiFi and 3G lists never affect
            // each other.
            if (Integer.parseInt(value) == MainControllerInfo.VIDEO_CODEC_H264) {
                item.qualityInfo.videoCodec_3G[0] = MainControllerInfo.VIDEO_CODEC_H264;
            } else if (Integer.parseInt(value) == MainControllerInfo.VIDEO_CODEC_MPEG4) {
                item.qualityInfo.videoCodec_3G[0] = MainControllerInfo.VIDEO_CODEC_MPEG4;
            } else {
                item.qualityInfo.videoCodec_3G[0] = MainControllerInfo.VIDEO_CODEC_UNKNOWN;
            }
        } else if (id == DBItemMap.ID._3G2ndVideoCodec.intValue()) {
            // not stored
        } else if (id == DBItemMap.ID._VideoH264ProfileLevelId.intValue()) {
            // The H264 profile-level-id is kept as text, not parsed.
            item.qualityInfo.videoH264ProfileLevelId = value;
        } else if (id == DBItemMap.ID._VideoEncodeSettingResolution.intValue()) {
            // The encode settings below are plain decimal ints. No bounds are applied here, so
            // zero or negative sizes and rates are stored unchanged.
            item.qualityInfo.videoEncodeSettingResolution = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._VideoEncodeSettingFramerate.intValue()) {
            item.qualityInfo.videoEncodeSettingFramerate = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._VideoEncodeSettingBitrate.intValue()) {
            item.qualityInfo.videoEncodeSettingBitrate = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._VideoEncodeManualSettingUseManual.intValue()) {
            item.qualityInfo.VideoEncodeManualSettingUseManual = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._VideoEncodeManualSettingWidth.intValue()) {
            item.qualityInfo.VideoEncodeManualSettingWidth = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._VideoEncodeManualSettingHeight.intValue()) {
            item.qualityInfo.VideoEncodeManualSettingHeight = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._VideoEncodeManualSettingFPS.intValue()) {
            item.qualityInfo.VideoEncodeManualSettingFps = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._VideoEncodeManualSettingBitrate.intValue()) {
            item.qualityInfo.VideoEncodeManualSettingBitrate = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._VideoEncodeManualSettingIFrameInterval.intValue()) {
            item.qualityInfo.videoEncodeManualSettingIFrameInterval = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._VideoEncodeManualSettingIFrameIntervalNumber.intValue()) {
            item.qualityInfo.videoEncodeManualSettingIFrameIntervalNumber = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._VideoEncodeManualSettingCameraWidth.intValue()) {
            item.qualityInfo.VideoEncodeManualSettingCameraWidth = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._VideoEncodeManualSettingCameraHeight.intValue()) {
            item.qualityInfo.VideoEncodeManualSettingCameraHeight = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._VideoEncodeManualSettingAspectRatioWidth.intValue()) {
            item.qualityInfo.VideoEncodeManualSettingAspectRatioWidth = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._VideoEncodeManualSettingAspectRatioHeight.intValue()) {
            item.qualityInfo.VideoEncodeManualSettingAspectRatioHeight = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._VideoPictureFastUpdateInterval.intValue()) {
            item.qualityInfo.videoPictureFastUpdateInterval = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._VideoSkipLostFrame.intValue()) {
            item.qualityInfo.videoSkipLostFrame = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._WiFiJitterAlpha.intValue()) {
            // Double.parseDouble accepts forms such as "0.5" and "5e-1" and ignores surrounding
            // whitespace. "NaN" and "Infinity" parse without error and are stored as they are.
            item.qualityInfo.jitterBufferAlpha = Double.parseDouble(value);
        } else if (id == DBItemMap.ID._WiFiJitterBeta.intValue()) {
            item.qualityInfo.jitterBufferBeta = Double.parseDouble(value);
        } else if (id == DBItemMap.ID._WiFiJitterGamma.intValue()) {
            item.qualityInfo.jitterBufferGamma = Double.parseDouble(value);
        } else if (id == DBItemMap.ID._WiFiToSSIP.intValue()) {
            // Integer.decode accepts a radix prefix, so "0x10" and "#10" both give 16, while "010"
            // is read as octal and gives 8. "08" throws because the leading zero selects octal and
            // 8 is not an octal digit. A leading minus sign is accepted and stored without any
            // range check.
            item.qualityInfo.sipTos =  Integer.decode(value);
        } else if (id == DBItemMap.ID._WiFiToSAudio.intValue()) {
            item.qualityInfo.audioTos =  Integer.decode(value);
        } else if (id == DBItemMap.ID._WiFiToSVideo.intValue()) {
            item.qualityInfo.videoTos =  Integer.decode(value);
        } else if (id == DBItemMap.ID._3GJitterAlpha.intValue()) {
            // Same double parsing as the WiFi jitter values, written into the separate 3G fields.
            item.qualityInfo.jitterBufferAlpha_3G = Double.parseDouble(value);
        } else if (id == DBItemMap.ID._3GJitterBeta.intValue()) {
            item.qualityInfo.jitterBufferBeta_3G = Double.parseDouble(value);
        } else if (id == DBItemMap.ID._3GJitterGamma.intValue()) {
            item.qualityInfo.jitterBufferGamma_3G = Double.parseDouble(value);
        } else if (id == DBItemMap.ID._3GToSSIP.intValue()) {
            // Same decode rules as the WiFi ToS values: hex, # and leading-zero octal forms are
            // all accepted, and "08" throws.
            item.qualityInfo.sipTos_3G = Integer.decode(value);
        } else if (id == DBItemMap.ID._3GToSAudio.intValue()) {
            item.qualityInfo.audioTos_3G = Integer.decode(value);
        } else if (id == DBItemMap.ID._3GToSVideo.intValue()) {
            item.qualityInfo.videoTos_3G = Integer.decode(value);
        } else if (id == DBItemMap.ID._DialPrefixTarget.intValue()) {
            // The value is a list split on single spaces, and a new list replaces any earlier one
            // on each call. For example, "a b" gives [a, b], while "a  b" with two spaces gives
            // [a, "", b]. Trailing spaces are dropped, so "a b " gives [a, b]. An empty value
            // yields a one-element list holding "", not an empty list.
            item.dialPrefixSetting.target = new ArrayList<String>();
            String[] pairs = value.split(" ");
            item.dialPrefixSetting.target.addAll(Arrays.asList(pairs));
        } else if (id == DBItemMap.ID._DialPrefixAddNumber.intValue()) {
            item.dialPrefixSetting.addNumber = value;
        } else if (id == DBItemMap.ID._DialPrefixException.intValue()) {
            // Same splitting as the target list. The target and the exception list arrive under
            // separate ids, so either may be set without the other.
            item.dialPrefixSetting.noterget = new ArrayList<String>();
            String[] pairs = value.split(" ");
            item.dialPrefixSetting.noterget.addAll(Arrays.asList(pairs));
        } else if (id == DBItemMap.ID._IncomingTrunkPrefixTarget.intValue()) {
            // Trunk prefixes go to incomingJudges[0] and ExLine prefixes to incomingJudges[1].
            // Both entries must already exist. Collections.addAll builds the same list contents as
            // addAll(Arrays.asList(...)) above, with the same empty-string and double-space
            // results.
            item.incomingJudges[0].target = new ArrayList<String>();
            String[] pairs = value.split(" ");
            Collections.addAll(item.incomingJudges[0].target, pairs);
        } else if (id == DBItemMap.ID._IncomingTrunkPrefixException.intValue()) {
            item.incomingJudges[0].noterget = new ArrayList<String>();
            String[] pairs = value.split(" ");
            Collections.addAll(item.incomingJudges[0].noterget, pairs);
        } else if (id == DBItemMap.ID._IncomingExLinePrefixTarget.intValue()) {
            // Index 1 holds ExLine. Splitting and replacement follow the same rules as index 0.
            item.incomingJudges[1].target = new ArrayList<String>();
            String[] pairs = value.split(" ");
            Collections.addAll(item.incomingJudges[1].target, pairs);
        } else if (id == DBItemMap.ID._IncomingExLinePrefixException.intValue()) {
            item.incomingJudges[1].noterget = new ArrayList<String>();
            String[] pairs = value.split(" ");
            Collections.addAll(item.incomingJudges[1].noterget, pairs);
        } else if (id == DBItemMap.ID._UseDialPlanId.intValue()) {
            item.retryCount = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._UseDialPlanType.intValue()) {
            item.timeout = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._CFAllSetNumber.intValue()) {
            // additionalServices pairs come as set at even indices and reset at odd ones: CFAll is
            // 0/1, CFNA is 2/3, CFBusy is 4/5 and CFOutOfZone is 6/7. The array needs 8 non-null
            // entries. accessCode is kept as a string, so leading zeros and characters such as *
            // or # survive.
            item.additionalServices[0].accessCode = value;
        } else if (id == DBItemMap.ID._CFAllSetAdditionalNumber.intValue()) {
            // The matching AdditionalNumber setting for each slot is parsed as an int and written
            // to the same index as its access code.
            item.additionalServices[0].isNumber = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._CFAllResetNumber.intValue()) {
            item.additionalServices[1].accessCode = value;
        } else if (id == DBItemMap.ID._CFAllResetAdditionalNumber.intValue()) {
            item.additionalServices[1].isNumber = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._CFNASetNumber.intValue()) {
            item.additionalServices[2].accessCode = value;
        } else if (id == DBItemMap.ID._CFNASetAdditionalNumber.intValue()) {
            item.additionalServices[2].isNumber = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._CFNAResetNumber.intValue()) {
            item.additionalServices[3].accessCode = value;
        } else if (id == DBItemMap.ID._CFNAResetAdditionalNumber.intValue()) {
            item.additionalServices[3].isNumber = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._CFBusySetNumber.intValue()) {
            item.additionalServices[4].accessCode = value;
        } else if (id == DBItemMap.ID._CFBusySetAdditionalNumber.intValue()) {
            item.additionalServices[4].isNumber = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._CFBusyResetNumber.intValue()) {
            item.additionalServices[5].accessCode = value;
        } else if (id == DBItemMap.ID._CFBusyResetAdditionalNumber.intValue()) {
            item.additionalServices[5].isNumber = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._CFOutOfZoneSetNumber.intValue()) {
            item.additionalServices[6].accessCode = value;
        } else if (id == DBItemMap.ID._CFOutOfZoneSetAdditionalNumber.intValue()) {
            item.additionalServices[6].isNumber = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._CFOutOfZoneResetNumber.intValue()) {
            item.additionalServices[7].accessCode = value;
        } else if (id == DBItemMap.ID._CFOutOfZoneResetAdditionalNumber.intValue()) {
            item.additionalServices[7].isNumber = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._CallPickupAccessCode.intValue()) {
            item.userMemo = value;
        } else if (id == DBItemMap.ID._VoiceMailAccessCode.intValue()) {
            item.userNote = value;
        } else if (id == DBItemMap.ID._PhsRingerTransformExLine.intValue()) {
            // PHS ringer transform values keep raw integers for each of the three line kinds.
            item.phsRingerTransform.exLine = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._PhsRingerTransformTrunk.intValue()) {
            item.phsRingerTransform.trunk = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._PhsRingerTransformExtention.intValue()) {
            item.phsRingerTransform.extention = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneSoundNurse01.intValue()) {
            // Nurse NN writes specialIncomingCalls[NN - 1]; for example, Nurse01 goes to [0] and
            // Nurse15 to [14]. The array needs 15 non-null entries. Unlike ringtones, these slots
            // never get a kind, and their RumblingTime ids are dropped without parsing.
            item.specialIncomingCalls[0].ringtoneName = value;
        } else if (id == DBItemMap.ID._RingtoneVibeNurse01.intValue()) {
            item.specialIncomingCalls[0].vibrationId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeEffectNurse01.intValue()) {
            item.specialIncomingCalls[0].normalModeVibration = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneRumblingTimeNurse01.intValue()) {
            // not stored
        } else if (id == DBItemMap.ID._RingtoneLampNurse01.intValue()) {
            item.specialIncomingCalls[0].lampId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneIconNurse01.intValue()) {
            item.specialIncomingCalls[0].icon = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMessageNurse01.intValue()) {
            // The message is stored as given, with no trimming or length check.
            item.specialIncomingCalls[0].message = value;
        } else if (id == DBItemMap.ID._RingtoneFlashNurse01.intValue()) {
            item.specialIncomingCalls[0].flash = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMenuNurse01.intValue()) {
            // useMenu, useDialpad, useChangeDevice and useMicMute keep the raw integer rather than
            // a boolean.
            item.specialIncomingCalls[0].useMenu = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneDialpadNurse01.intValue()) {
            item.specialIncomingCalls[0].useDialpad = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneChangeDeviceNurse01.intValue()) {
            item.specialIncomingCalls[0].useChangeDevice = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMicMuteNurse01.intValue()) {
            item.specialIncomingCalls[0].useMicMute = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneSoundNurse02.intValue()) {
            item.specialIncomingCalls[1].ringtoneName = value;
        } else if (id == DBItemMap.ID._RingtoneVibeNurse02.intValue()) {
            item.specialIncomingCalls[1].vibrationId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeEffectNurse02.intValue()) {
            item.specialIncomingCalls[1].normalModeVibration = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneRumblingTimeNurse02.intValue()) {
            // not stored
        } else if (id == DBItemMap.ID._RingtoneLampNurse02.intValue()) {
            item.specialIncomingCalls[1].lampId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneIconNurse02.intValue()) {
            item.specialIncomingCalls[1].icon = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMessageNurse02.intValue()) {
            item.specialIncomingCalls[1].message = value;
        } else if (id == DBItemMap.ID._RingtoneFlashNurse02.intValue()) {
            item.specialIncomingCalls[1].flash = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMenuNurse02.intValue()) {
            item.specialIncomingCalls[1].useMenu = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneDialpadNurse02.intValue()) {
            item.specialIncomingCalls[1].useDialpad = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneChangeDeviceNurse02.intValue()) {
            item.specialIncomingCalls[1].useChangeDevice = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMicMuteNurse02.intValue()) {
            item.specialIncomingCalls[1].useMicMute = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneSoundNurse03.intValue()) {
            item.specialIncomingCalls[2].ringtoneName = value;
        } else if (id == DBItemMap.ID._RingtoneVibeNurse03.intValue()) {
            item.specialIncomingCalls[2].vibrationId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeEffectNurse03.intValue()) {
            item.specialIncomingCalls[2].normalModeVibration = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneRumblingTimeNurse03.intValue()) {
            // not stored
        } else if (id == DBItemMap.ID._RingtoneLampNurse03.intValue()) {
            item.specialIncomingCalls[2].lampId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneIconNurse03.intValue()) {
            item.specialIncomingCalls[2].icon = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMessageNurse03.intValue()) {
            item.specialIncomingCalls[2].message = value;
        } else if (id == DBItemMap.ID._RingtoneFlashNurse03.intValue()) {
            item.specialIncomingCalls[2].flash = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMenuNurse03.intValue()) {
            item.specialIncomingCalls[2].useMenu = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneDialpadNurse03.intValue()) {
            item.specialIncomingCalls[2].useDialpad = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneChangeDeviceNurse03.intValue()) {
            item.specialIncomingCalls[2].useChangeDevice = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMicMuteNurse03.intValue()) {
            item.specialIncomingCalls[2].useMicMute = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneSoundNurse04.intValue()) {
            item.specialIncomingCalls[3].ringtoneName = value;
        } else if (id == DBItemMap.ID._RingtoneVibeNurse04.intValue()) {
            item.specialIncomingCalls[3].vibrationId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeEffectNurse04.intValue()) {
            item.specialIncomingCalls[3].normalModeVibration = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneRumblingTimeNurse04.intValue()) {
            // not stored
        } else if (id == DBItemMap.ID._RingtoneLampNurse04.intValue()) {
            item.specialIncomingCalls[3].lampId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneIconNurse04.intValue()) {
            item.specialIncomingCalls[3].icon = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMessageNurse04.intValue()) {
            item.specialIncomingCalls[3].message = value;
        } else if (id == DBItemMap.ID._RingtoneFlashNurse04.intValue()) {
            item.specialIncomingCalls[3].flash = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMenuNurse04.intValue()) {
            item.specialIncomingCalls[3].useMenu = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneDialpadNurse04.intValue()) {
            item.specialIncomingCalls[3].useDialpad = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneChangeDeviceNurse04.intValue()) {
            item.specialIncomingCalls[3].useChangeDevice = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMicMuteNurse04.intValue()) {
            item.specialIncomingCalls[3].useMicMute = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneSoundNurse05.intValue()) {
            item.specialIncomingCalls[4].ringtoneName = value;
        } else if (id == DBItemMap.ID._RingtoneVibeNurse05.intValue()) {
            item.specialIncomingCalls[4].vibrationId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeEffectNurse05.intValue()) {
            item.specialIncomingCalls[4].normalModeVibration = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneRumblingTimeNurse05.intValue()) {
            // not stored
        } else if (id == DBItemMap.ID._RingtoneLampNurse05.intValue()) {
            item.specialIncomingCalls[4].lampId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneIconNurse05.intValue()) {
            item.specialIncomingCalls[4].icon = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMessageNurse05.intValue()) {
            item.specialIncomingCalls[4].message = value;
        } else if (id == DBItemMap.ID._RingtoneFlashNurse05.intValue()) {
            item.specialIncomingCalls[4].flash = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMenuNurse05.intValue()) {
            item.specialIncomingCalls[4].useMenu = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneDialpadNurse05.intValue()) {
            item.specialIncomingCalls[4].useDialpad = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneChangeDeviceNurse05.intValue()) {
            item.specialIncomingCalls[4].useChangeDevice = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMicMuteNurse05.intValue()) {
            item.specialIncomingCalls[4].useMicMute = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneSoundNurse06.intValue()) {
            item.specialIncomingCalls[5].ringtoneName = value;
        } else if (id == DBItemMap.ID._RingtoneVibeNurse06.intValue()) {
            item.specialIncomingCalls[5].vibrationId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeEffectNurse06.intValue()) {
            item.specialIncomingCalls[5].normalModeVibration = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneRumblingTimeNurse06.intValue()) {
            // not stored
        } else if (id == DBItemMap.ID._RingtoneLampNurse06.intValue()) {
            item.specialIncomingCalls[5].lampId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneIconNurse06.intValue()) {
            item.specialIncomingCalls[5].icon = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMessageNurse06.intValue()) {
            item.specialIncomingCalls[5].message = value;
        } else if (id == DBItemMap.ID._RingtoneFlashNurse06.intValue()) {
            item.specialIncomingCalls[5].flash = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMenuNurse06.intValue()) {
            item.specialIncomingCalls[5].useMenu = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneDialpadNurse06.intValue()) {
            item.specialIncomingCalls[5].useDialpad = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneChangeDeviceNurse06.intValue()) {
            item.specialIncomingCalls[5].useChangeDevice = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMicMuteNurse06.intValue()) {
            item.specialIncomingCalls[5].useMicMute = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneSoundNurse07.intValue()) {
            item.specialIncomingCalls[6].ringtoneName = value;
        } else if (id == DBItemMap.ID._RingtoneVibeNurse07.intValue()) {
            item.specialIncomingCalls[6].vibrationId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeEffectNurse07.intValue()) {
            item.specialIncomingCalls[6].normalModeVibration = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneRumblingTimeNurse07.intValue()) {
            // not stored
        } else if (id == DBItemMap.ID._RingtoneLampNurse07.intValue()) {
            item.specialIncomingCalls[6].lampId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneIconNurse07.intValue()) {
            item.specialIncomingCalls[6].icon = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMessageNurse07.intValue()) {
            item.specialIncomingCalls[6].message = value;
        } else if (id == DBItemMap.ID._RingtoneFlashNurse07.intValue()) {
            item.specialIncomingCalls[6].flash = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMenuNurse07.intValue()) {
            item.specialIncomingCalls[6].useMenu = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneDialpadNurse07.intValue()) {
            item.specialIncomingCalls[6].useDialpad = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneChangeDeviceNurse07.intValue()) {
            item.specialIncomingCalls[6].useChangeDevice = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMicMuteNurse07.intValue()) {
            item.specialIncomingCalls[6].useMicMute = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneSoundNurse08.intValue()) {
            item.specialIncomingCalls[7].ringtoneName = value;
        } else if (id == DBItemMap.ID._RingtoneVibeNurse08.intValue()) {
            item.specialIncomingCalls[7].vibrationId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeEffectNurse08.intValue()) {
            item.specialIncomingCalls[7].normalModeVibration = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneRumblingTimeNurse08.intValue()) {
            // not stored
        } else if (id == DBItemMap.ID._RingtoneLampNurse08.intValue()) {
            item.specialIncomingCalls[7].lampId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneIconNurse08.intValue()) {
            item.specialIncomingCalls[7].icon = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMessageNurse08.intValue()) {
            item.specialIncomingCalls[7].message = value;
        } else if (id == DBItemMap.ID._RingtoneFlashNurse08.intValue()) {
            item.specialIncomingCalls[7].flash = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMenuNurse08.intValue()) {
            item.specialIncomingCalls[7].useMenu = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneDialpadNurse08.intValue()) {
            item.specialIncomingCalls[7].useDialpad = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneChangeDeviceNurse08.intValue()) {
            item.specialIncomingCalls[7].useChangeDevice = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMicMuteNurse08.intValue()) {
            item.specialIncomingCalls[7].useMicMute = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneSoundNurse09.intValue()) {
            item.specialIncomingCalls[8].ringtoneName = value;
        } else if (id == DBItemMap.ID._RingtoneVibeNurse09.intValue()) {
            item.specialIncomingCalls[8].vibrationId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeEffectNurse09.intValue()) {
            item.specialIncomingCalls[8].normalModeVibration = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneRumblingTimeNurse09.intValue()) {
            // not stored
        } else if (id == DBItemMap.ID._RingtoneLampNurse09.intValue()) {
            item.specialIncomingCalls[8].lampId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneIconNurse09.intValue()) {
            item.specialIncomingCalls[8].icon = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMessageNurse09.intValue()) {
            item.specialIncomingCalls[8].message = value;
        } else if (id == DBItemMap.ID._RingtoneFlashNurse09.intValue()) {
            item.specialIncomingCalls[8].flash = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMenuNurse09.intValue()) {
            item.specialIncomingCalls[8].useMenu = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneDialpadNurse09.intValue()) {
            item.specialIncomingCalls[8].useDialpad = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneChangeDeviceNurse09.intValue()) {
            item.specialIncomingCalls[8].useChangeDevice = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMicMuteNurse09.intValue()) {
            item.specialIncomingCalls[8].useMicMute = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneSoundNurse10.intValue()) {
            item.specialIncomingCalls[9].ringtoneName = value;
        } else if (id == DBItemMap.ID._RingtoneVibeNurse10.intValue()) {
            item.specialIncomingCalls[9].vibrationId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeEffectNurse10.intValue()) {
            item.specialIncomingCalls[9].normalModeVibration = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneRumblingTimeNurse10.intValue()) {
            // not stored
        } else if (id == DBItemMap.ID._RingtoneLampNurse10.intValue()) {
            item.specialIncomingCalls[9].lampId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneIconNurse10.intValue()) {
            item.specialIncomingCalls[9].icon = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMessageNurse10.intValue()) {
            item.specialIncomingCalls[9].message = value;
        } else if (id == DBItemMap.ID._RingtoneFlashNurse10.intValue()) {
            item.specialIncomingCalls[9].flash = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMenuNurse10.intValue()) {
            item.specialIncomingCalls[9].useMenu = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneDialpadNurse10.intValue()) {
            item.specialIncomingCalls[9].useDialpad = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneChangeDeviceNurse10.intValue()) {
            item.specialIncomingCalls[9].useChangeDevice = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMicMuteNurse10.intValue()) {
            item.specialIncomingCalls[9].useMicMute = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneSoundNurse11.intValue()) {
            item.specialIncomingCalls[10].ringtoneName = value;
        } else if (id == DBItemMap.ID._RingtoneVibeNurse11.intValue()) {
            item.specialIncomingCalls[10].vibrationId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeEffectNurse11.intValue()) {
            item.specialIncomingCalls[10].normalModeVibration = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneRumblingTimeNurse11.intValue()) {
            // not stored
        } else if (id == DBItemMap.ID._RingtoneLampNurse11.intValue()) {
            item.specialIncomingCalls[10].lampId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneIconNurse11.intValue()) {
            item.specialIncomingCalls[10].icon = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMessageNurse11.intValue()) {
            item.specialIncomingCalls[10].message = value;
        } else if (id == DBItemMap.ID._RingtoneFlashNurse11.intValue()) {
            item.specialIncomingCalls[10].flash = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMenuNurse11.intValue()) {
            item.specialIncomingCalls[10].useMenu = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneDialpadNurse11.intValue()) {
            item.specialIncomingCalls[10].useDialpad = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneChangeDeviceNurse11.intValue()) {
            item.specialIncomingCalls[10].useChangeDevice = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMicMuteNurse11.intValue()) {
            item.specialIncomingCalls[10].useMicMute = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneSoundNurse12.intValue()) {
            item.specialIncomingCalls[11].ringtoneName = value;
        } else if (id == DBItemMap.ID._RingtoneVibeNurse12.intValue()) {
            item.specialIncomingCalls[11].vibrationId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeEffectNurse12.intValue()) {
            item.specialIncomingCalls[11].normalModeVibration = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneRumblingTimeNurse12.intValue()) {
            // not stored
        } else if (id == DBItemMap.ID._RingtoneLampNurse12.intValue()) {
            item.specialIncomingCalls[11].lampId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneIconNurse12.intValue()) {
            item.specialIncomingCalls[11].icon = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMessageNurse12.intValue()) {
            item.specialIncomingCalls[11].message = value;
        } else if (id == DBItemMap.ID._RingtoneFlashNurse12.intValue()) {
            item.specialIncomingCalls[11].flash = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMenuNurse12.intValue()) {
            item.specialIncomingCalls[11].useMenu = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneDialpadNurse12.intValue()) {
            item.specialIncomingCalls[11].useDialpad = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneChangeDeviceNurse12.intValue()) {
            item.specialIncomingCalls[11].useChangeDevice = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMicMuteNurse12.intValue()) {
            item.specialIncomingCalls[11].useMicMute = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneSoundNurse13.intValue()) {
            item.specialIncomingCalls[12].ringtoneName = value;
        } else if (id == DBItemMap.ID._RingtoneVibeNurse13.intValue()) {
            item.specialIncomingCalls[12].vibrationId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeEffectNurse13.intValue()) {
            item.specialIncomingCalls[12].normalModeVibration = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneRumblingTimeNurse13.intValue()) {
            // not stored
        } else if (id == DBItemMap.ID._RingtoneLampNurse13.intValue()) {
            item.specialIncomingCalls[12].lampId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneIconNurse13.intValue()) {
            item.specialIncomingCalls[12].icon = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMessageNurse13.intValue()) {
            item.specialIncomingCalls[12].message = value;
        } else if (id == DBItemMap.ID._RingtoneFlashNurse13.intValue()) {
            item.specialIncomingCalls[12].flash = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMenuNurse13.intValue()) {
            item.specialIncomingCalls[12].useMenu = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneDialpadNurse13.intValue()) {
            item.specialIncomingCalls[12].useDialpad = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneChangeDeviceNurse13.intValue()) {
            item.specialIncomingCalls[12].useChangeDevice = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMicMuteNurse13.intValue()) {
            item.specialIncomingCalls[12].useMicMute = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneSoundNurse14.intValue()) {
            item.specialIncomingCalls[13].ringtoneName = value;
        } else if (id == DBItemMap.ID._RingtoneVibeNurse14.intValue()) {
            item.specialIncomingCalls[13].vibrationId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeEffectNurse14.intValue()) {
            item.specialIncomingCalls[13].normalModeVibration = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneRumblingTimeNurse14.intValue()) {
            // not stored
        } else if (id == DBItemMap.ID._RingtoneLampNurse14.intValue()) {
            item.specialIncomingCalls[13].lampId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneIconNurse14.intValue()) {
            item.specialIncomingCalls[13].icon = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMessageNurse14.intValue()) {
            item.specialIncomingCalls[13].message = value;
        } else if (id == DBItemMap.ID._RingtoneFlashNurse14.intValue()) {
            item.specialIncomingCalls[13].flash = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMenuNurse14.intValue()) {
            item.specialIncomingCalls[13].useMenu = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneDialpadNurse14.intValue()) {
            item.specialIncomingCalls[13].useDialpad = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneChangeDeviceNurse14.intValue()) {
            item.specialIncomingCalls[13].useChangeDevice = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMicMuteNurse14.intValue()) {
            item.specialIncomingCalls[13].useMicMute = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneSoundNurse15.intValue()) {
            item.specialIncomingCalls[14].ringtoneName = value;
        } else if (id == DBItemMap.ID._RingtoneVibeNurse15.intValue()) {
            item.specialIncomingCalls[14].vibrationId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeEffectNurse15.intValue()) {
            item.specialIncomingCalls[14].normalModeVibration = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneRumblingTimeNurse15.intValue()) {
            // not stored
        } else if (id == DBItemMap.ID._RingtoneLampNurse15.intValue()) {
            item.specialIncomingCalls[14].lampId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneIconNurse15.intValue()) {
            item.specialIncomingCalls[14].icon = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMessageNurse15.intValue()) {
            item.specialIncomingCalls[14].message = value;
        } else if (id == DBItemMap.ID._RingtoneFlashNurse15.intValue()) {
            item.specialIncomingCalls[14].flash = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMenuNurse15.intValue()) {
            item.specialIncomingCalls[14].useMenu = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneDialpadNurse15.intValue()) {
            item.specialIncomingCalls[14].useDialpad = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneChangeDeviceNurse15.intValue()) {
            item.specialIncomingCalls[14].useChangeDevice = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMicMuteNurse15.intValue()) {
            item.specialIncomingCalls[14].useMicMute = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._SipLibrarySettingAllowContactRewrite.intValue()) {
            // SIP library settings keep raw integers. This is the last branch, so any id not
            // matched up to here is ignored.
            item.sipLibrarySetting.allowContactRewrite = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._SipLibrarySettingContactRewriteMethod.intValue()) {
            item.sipLibrarySetting.contactRewriteMethod = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._SipLibrarySettingContactUseSrcPort.intValue()) {
            item.sipLibrarySetting.contactUseSrcPort = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._SipLibrarySettingAllowViaRewrite.intValue()) {
            item.sipLibrarySetting.allowViaRewrite = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._SipLibrarySettingAllowSdpNatRewrite.intValue()) {
            item.sipLibrarySetting.allowSdpNatRewrite = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._SipLibrarySettingStreamKeepAlive.intValue()) {
            item.sipLibrarySetting.streamKeepAlive = Integer.parseInt(value);
        }
    }

	/**
	 *
	 * IM通話履歴すべて削除
	 *
	 * @param int_profile_id プロファイルid
	 * @param int_normal_delete	1:すべて削除 それ以外:保護されていない履歴のみ削除
	 */
	public synchronized boolean OrcaDBAllDeleteIMHistory(int int_profile_id, int int_normal_delete){
		// int_normal_delete is reused to hold the deleted row count after the mode check. Mode 1
		// also removes protected rows; any other value keeps rows whose protect is not 0.
		String sql_where;
		boolean boo_ret;

		try {
			sql_where = "profile_id = ?";
			String[] sarr_arg = new String[1];
			sarr_arg[0] = Integer.toString(int_profile_id);

			if (int_normal_delete == 1) {
				int_normal_delete = orcaDataBase.delete("im_history", sql_where, sarr_arg);
			}
			else {
				sql_where = "profile_id = ? AND protect = 0";
				int_normal_delete = orcaDataBase.delete("im_history", sql_where, sarr_arg);
			}

			if (int_normal_delete == -1) {
				logger.e("im_history all_delete error");
				boo_ret = false;
			}
			else {
				boo_ret = true;
			}
		} catch(SQLException e) {
			logger.e("error [" + e.getMessage() + "]", e);
			boo_ret = false;
		}
		return boo_ret;
	}


	/**
	 *
	 * IMマルチ送信履歴一括削除
	 *
	 * @param int_pId プロファイルID
	 */
	public synchronized boolean OrcaDBAllDeleteIMMultiSendHistory(int int_pId) {
		// Both tables are cleared in one transaction. If either step throws, boo_flag stays false
		// and endTransaction rolls back both deletes.
		boolean boo_flag;
		String sql_where;

		boo_flag = false;
		try {

			orcaDataBase.beginTransaction();

			sql_where = "profile_id = ?";
			String[] sarr_arg = new String[1];
			sarr_arg[0] = Integer.toString(int_pId);

			// IMマルチ送信履歴テーブル一括削除
			if (orcaDataBase.delete("im_multi_send_history", sql_where, sarr_arg) == -1) {
				throw new DBControllException("im_multi_send_history delete\u3000by id error");
			}

			// IMマルチ送信履歴宛先番号テーブル一括削除
			if (orcaDataBase.delete("im_multi_send_history_number", sql_where, sarr_arg) == -1) {
				throw new DBControllException("im_multi_send_history_number delete\u3000by id error");
			}

			boo_flag = true;
			orcaDataBase.setTransactionSuccessful();

		} catch (SQLException e) {
			logger.e("error [" + e.getMessage() + "]", e);
		} catch (DBControllException e) {
			logger.e("error [" + e.getMessage() + "]");
		} finally {
			orcaDataBase.endTransaction();
		}
		return boo_flag;
	}


	/**
	 *
	 * 着信履歴 通話開始時間更新
	 * @param pID:プロファイルID
	 * @param historyId 履歴ID
	 * @param displayName 表示名
	 * @return true：成功　false：失敗
	 */
	public synchronized boolean OrcaDBConnectUpdateCallHistory(int pID, int historyId, String displayName) {
		// connect_time is written only once per call record. A later call for the same record
		// finds it set and returns true without writing. The time is taken before the transaction
		// starts. A missing record returns false.
		boolean boo_flag = false;

		// 通話開始時間セット
		String callSessionStartTime = getDateUtc();

		try {
			orcaDataBase.beginTransaction();
			String[] sarr_arg = new String[2];
			sarr_arg[0] = Integer.toString(pID);
			sarr_arg[1] = Integer.toString(historyId);
			// 通話開始時間確認
			Cursor cur = orcaDataBase.rawQuery("SELECT trigger_time, connect_time FROM call_history WHERE profile_id = ? AND history_id = ?;", sarr_arg);
			// レコード取得失敗
			if (cur.moveToFirst() == false) {
				// The cursor is closed before the throw because the catch blocks do not close it.
				cur.close();
				throw new DBControllException("select error");
			}
			// 通話開始時間反映し更新
			String callSessionStartTime2 = cur.getString(1);
			logger.t("callSessionStartTime[" + callSessionStartTime2 + "]");
			if (callSessionStartTime2 == null || callSessionStartTime2.isEmpty()) {
				cur.close();
				ContentValues values = new ContentValues();
				values.put("connect_time",callSessionStartTime);
				values.put("is_answer", MainControllerInfo.CALL_HISTORY_ANSWER_OK);
				// A null or empty displayName leaves the stored name unchanged.
				if (displayName != null && displayName.length() > 0) {
					values.put("display_name", displayName);
				}

				if (orcaDataBase.update("call_history", values, "profile_id = ? AND history_id = ?", sarr_arg) == -1) {
					logger.e("update error [" + values.toString() + "]");
					boo_flag = false;
				} else {
					boo_flag = true;
				}
			} else {
				logger.t("Already connect update callSessionStartTime");
				// 通話開始時間取得済みなので更新不要
				cur.close();
				// Returning here skips setTransactionSuccessful, so endTransaction in finally
				// rolls back. Nothing has been written on this path.
				return true;
			}
			orcaDataBase.setTransactionSuccessful();
		} catch (SQLException e) {
			logger.e("error [" + e.getMessage() + "]", e);
		} catch (DBControllException e) {
			logger.e("error [" + e.getMessage() + "]");
		} catch(Exception e) {
			logger.e("error [" + e.getMessage() + "]", e);
		} finally {
			// トランザクション終了
			orcaDataBase.endTransaction();
		}
		return boo_flag;
	}

	/**
	 *
	 * 編集可否マップ作成
	 * @param int_pID プロファイルID
	 * @param int_mode 動作モード
	 * @return 編集可否マップ
	 */
	public synchronized HashMap<String, Integer> OrcaDBCreateUsingProfileEditableMap(int int_pID, int int_mode) {
		// Builds a map from element name to editable flag. int_mode 1 gives only common items, 2
		// gives only profile items, and any other value gives both. When both run, profile entries
		// are put second, so a profile value replaces a common one for the same element. Returns
		// null on SQLiteException.
		HashMap<String, Integer> ret_map = new HashMap<String, Integer>();

		try {
			// 共通編集可否
			if(int_mode != 2) {

				Cursor cursor1 = orcaDataBase.rawQuery("SELECT _id, element, editable FROM item_map WHERE type = 1 ORDER BY _id;",
						null);
				cursor1.moveToFirst();
				Cursor cursor2 = orcaDataBase.rawQuery("SELECT item_id, editable FROM common_item ORDER BY item_id;", null);
				boolean b_cont = cursor2.moveToFirst();
				int i_ndx = 0;
				int i_cnt = cursor1.getCount();

				// This merges two lists sorted by id. A matching override row supplies its
				// editable value; otherwise the item_map default is used. Only cursor1 always
				// advances, so override ids must be a subset of the item_map ids. An override id
				// missing from item_map holds cursor2 in place, and every later item then takes
				// the default. Example: item_map ids 1, 2 and 3, all editable 1, with a
				// common_item row for id 2 set to 0, give 1, 0, 1.
				while(i_ndx < i_cnt) {
					if( b_cont == true && cursor1.getInt(0) == cursor2.getInt(0) ) {
						ret_map.put(cursor1.getString(1), cursor2.getInt(1));
						cursor1.moveToNext();
						b_cont = cursor2.moveToNext();
					}
					else {
						ret_map.put(cursor1.getString(1), cursor1.getInt(2));
						cursor1.moveToNext();
					}
					i_ndx++;
				}
				cursor1.close();
				cursor2.close();
			}
			// 個別編集可否
			if(int_mode != 1) {

				Cursor cursor1 = orcaDataBase.rawQuery("SELECT _id, element, editable FROM item_map WHERE type = 2 ORDER BY _id;",
						null);
				cursor1.moveToFirst();
				Cursor cursor2 = orcaDataBase.rawQuery("SELECT item_id, editable FROM profile_item WHERE profile_id = ? ORDER BY item_id;",
						new String[]{Integer.toString(int_pID)});
				boolean b_cont = cursor2.moveToFirst();
				int i_ndx = 0;
				int i_cnt = cursor1.getCount();

				// This is the same merge for per-profile overrides, limited to the rows of
				// int_pID.
				while(i_ndx < i_cnt) {
					if( b_cont == true && cursor1.getInt(0) == cursor2.getInt(0) ) {
						ret_map.put(cursor1.getString(1), cursor2.getInt(1));
						cursor1.moveToNext();
						b_cont = cursor2.moveToNext();
					}
					else {
						ret_map.put(cursor1.getString(1), cursor1.getInt(2));
						cursor1.moveToNext();
					}
					i_ndx++;
				}
				cursor1.close();
				cursor2.close();
			}
		} catch (SQLiteException e) {
			logger.e("error [" + e.getMessage() + "]", e);
			ret_map.clear();
			ret_map = null;
		}

		return ret_map;
	}

	/**
	 *
	 * 着信先全件削除
	 * @param int_profile_id プロファイルid
	 * @return 削除可否
	 */
	public synchronized boolean OrcaDBDeleteAllDialPlan(int int_profile_id) {
		// Rules are deleted before their plans, inside one transaction. A -1 result is only
		// logged. False comes only from an exception, which rolls back both deletes.
		int int_ret;
		try {
			orcaDataBase.beginTransaction();

			String[] sarr_arg = new String[1];
			sarr_arg[0] = Integer.toString(int_profile_id);
			String table = "dial_plan_rule";
			String sql_where = "profile_id = ?";

			// 着信先ルール情報削除
			int_ret = orcaDataBase.delete(table, sql_where, sarr_arg);
			if (int_ret == -1) {
				logger.e("delete dial_plan_rule error");
			}
			// 着信先プラン削除
			table = "dial_plan";
			int_ret = orcaDataBase.delete(table, sql_where, sarr_arg);
			if (int_ret == -1) {
				logger.e("delete dial_plan error");
			}

			orcaDataBase.setTransactionSuccessful();

		} catch(Exception e) {
			logger.e("error [" + e.getMessage() + "]", e);
			return false;
		} finally {
			// トランザクション終了
			orcaDataBase.endTransaction();

		}
		return true;
	}

	/**
	 *
	 * 短縮ダイアル全件削除
	 *
	 * @param int_profile_id
	 */
	public synchronized boolean OrcaDBDeleteAllShortcut(int int_profile_id) {

		// Returns false only when an exception is thrown. A profile with no shortcuts still
		// returns true.
		int int_ret;
		try {
			orcaDataBase.beginTransaction();

			String[] sarr_arg = new String[1];
			sarr_arg[0] = Integer.toString(int_profile_id);
			String table = "shortcut";
			String sql_where = "profile_id = ?";

			int_ret = orcaDataBase.delete(table, sql_where, sarr_arg);
			if (int_ret == -1) {
				logger.e("delete shortcut error");
			}

			orcaDataBase.setTransactionSuccessful();

		} catch (Exception e) {
			logger.e("error [" + e.getMessage() + "]", e);
			return false;
		} finally {
			// トランザクション終了
			orcaDataBase.endTransaction();

		}
		return true;
	}

	/**
	 *
	 * 通話履歴削除
	 *
	 * @param profileId プロファイルID
	 * @param historyId 履歴ID
	 */
	public synchronized boolean OrcaDBDeleteCallHistory(int profileId, int historyId) {
		String sql_where;
		boolean ret;

		try {
			// historyId 0 means every call record of the profile.
			if (historyId == 0) {
				// 全件削除
				sql_where = "profile_id = ?";
				String[] sarr_arg = new String[1];
				sarr_arg[0] = Integer.toString(profileId);
				if (orcaDataBase.delete("call_history", sql_where, sarr_arg) == -1) {
					logger.e("call_history all_delete error");
					ret = false;
				} else {
					ret = true;
				}
			} else {
				// 単独削除
				sql_where = "profile_id = ? AND history_id = ?";
				String[] sarr_arg = new String[2];
				sarr_arg[0] = Integer.toString(profileId);
				sarr_arg[1] = Integer.toString(historyId);
				if (orcaDataBase.delete("call_history", sql_where, sarr_arg) == -1) {
					logger.e("call_history delete\u3000by id error");
					ret = false;
				} else {
					ret = true;
				}
			}
		} catch(SQLException e) {
			logger.e("error [" + e.getMessage() + "]", e);
			ret = false;
		} catch (Exception e) {
			logger.e("error", e);
			ret = false;
		}
		return ret;
	}

	/**
	 *
	 * 通話履歴削除_相手番号指定
	 *
	 * @param int_pId プロファイルID
	 * @param phoneNumber 相手番号
	 * @param answerFlag 削除対象種別
	 */
	public synchronized boolean OrcaDBDeleteCallHistoryByNumber(int int_pId, String phoneNumber, int answerFlag)
	{
		String sql_where;
		boolean ret = false;

		try {
			// As the branch comments show, flag 1 deletes incoming calls (caller 2) with is_answer
			// 1 and flag 2 deletes outgoing calls (caller 1). Flag 3 deletes incoming calls with
			// is_answer 0, and any other value deletes every record for the number.
			if (answerFlag == 1) {
			// 着信のみ一括削除
				sql_where = "profile_id = ? AND phone_number = ? AND caller = ? AND is_answer = ?";
				String[] sarr_arg = new String[4];
				sarr_arg[0] = Integer.toString(int_pId);
				sarr_arg[1] = phoneNumber;
				sarr_arg[2] = Integer.toString(MainControllerInfo.CALL_HISTORY_TYPE_INCOMINGCALL);
				sarr_arg[3] = Integer.toString(MainControllerInfo.CALL_HISTORY_ANSWER_OK);
				if (orcaDataBase.delete("call_history", sql_where, sarr_arg) == -1) {
					logger.e("call_history delete\u3000by number error");
					ret = false;
				} else {
					ret = true;
				}

			} else if (answerFlag == 2) {
			// 発信のみ一括削除
				sql_where = "profile_id = ? AND phone_number = ? AND caller = ?";
				String[] sarr_arg = new String[3];
				sarr_arg[0] = Integer.toString(int_pId);
				sarr_arg[1] = phoneNumber;
				sarr_arg[2] = Integer.toString(MainControllerInfo.CALL_HISTORY_TYPE_OUTGOINGCALL);

				if (orcaDataBase.delete("call_history", sql_where, sarr_arg) == -1) {
					logger.e("call_history delete\u3000by number error");
					ret = false;
				} else {
					ret = true;
				}

			} else if (answerFlag == 3) {
				sql_where = "profile_id = ? AND phone_number = ? AND caller = ? AND is_answer = ?";
				String[] sarr_arg = new String[4];
				sarr_arg[0] = Integer.toString(int_pId);
				sarr_arg[1] = phoneNumber;
				sarr_arg[2] = Integer.toString(MainControllerInfo.CALL_HISTORY_TYPE_INCOMINGCALL);
				sarr_arg[3] = Integer.toString(MainControllerInfo.CALL_HISTORY_ANSWER_NG);
				if (orcaDataBase.delete("call_history", sql_where, sarr_arg) == -1) {
					logger.e("call_history delete\u3000by number error");
					ret = false;
				} else {
					ret = true;
				}
			} else {
				sql_where = "profile_id = ? AND phone_number = ?";
				String[] sarr_arg = new String[2];
				sarr_arg[0] = Integer.toString(int_pId);
				sarr_arg[1] = phoneNumber;
				if (orcaDataBase.delete("call_history", sql_where, sarr_arg) == -1) {
					logger.e("call_history delete\u3000by number error");
					ret = false;
				} else {
					ret = true;
				}
			}
		} catch(SQLException e) {
			logger.e("error [" + e.getMessage() + "]", e);
			ret = false;
		} catch (Exception e) {
			logger.e("error", e);
			ret = false;
		}

		return ret;
	}

	/**
	 *
	 * 着信先一括削除
	 * @param profile_id プロファイルID
	 * @param i32PlanID プランID
	 * @return 削除可否
	 */
	public synchronized boolean OrcaDBDeleteDialPlan(int profile_id, int i32PlanID) {
		int int_ret;

		// Rules and then the plan itself are removed for one plan_id, with the same transaction
		// and return rules as OrcaDBDeleteAllDialPlan.
		try {
			orcaDataBase.beginTransaction();

			String[] sarr_arg = new String[2];
			sarr_arg[0] = Integer.toString(profile_id);
			sarr_arg[1] = Integer.toString(i32PlanID);
			String table = "dial_plan_rule";
			String sql_where = "profile_id = ? AND plan_id = ?";
			// ルール情報削除
			int_ret = orcaDataBase.delete(table, sql_where, sarr_arg);
			if (int_ret == -1) {
				logger.e("delete dial_plan_rule error");
			}
			// プラン削除
			table = "dial_plan";
			int_ret = orcaDataBase.delete(table, sql_where, sarr_arg);
			if (int_ret == -1) {
				logger.e("delete dial_plan error");
			}

			orcaDataBase.setTransactionSuccessful();

		} catch (Exception e) {
			logger.e("error [" + e.getMessage() + "]", e);
			return false;
		} finally {
			// トランザクション終了
			orcaDataBase.endTransaction();
		}
		return true;
	}

	/**
	 *
	 * ルール1件削除、後続ルールのrule_idを再構築
	 * @param profileID プロファイルID
	 * @param planID プランID
	 * @param ruleID ルールID
	 * @return 削除可否
	 */
	public synchronized boolean OrcaDBDeleteDialPlanRule(int profileID, int planID, int ruleID) {
		// Rule ids of a plan are kept dense from 1. For example, with rules 1, 2, 3 and 4,
		// deleting rule 2 leaves rules 1, 2 and 3, and each keeps its name, flags, pattern and
		// prefixes. All steps run in one transaction, so an exception rolls back the delete and
		// the renumbering together and the method returns false.
		int int_ret;

		try {
			orcaDataBase.beginTransaction();

			String[] sarr_arg = new String[3];
			sarr_arg[0] = Integer.toString(profileID);
			sarr_arg[1] = Integer.toString(planID);
			sarr_arg[2] = Integer.toString(ruleID);

			String table = "dial_plan_rule";
			String sql_where = "profile_id = ? AND plan_id = ? AND rule_id = ?";

			// ルール1件情報削除
			int_ret = orcaDataBase.delete(table, sql_where, sarr_arg);
			if (int_ret == -1) {
				logger.e("delete dial_plan_rule error");
			}

			// ルール情報読出し
			sql_where = "SELECT rule_id, rule_name, editable, enable, pattern, prefix_add, prefix_del FROM dial_plan_rule WHERE profile_id = ? AND plan_id = ? ORDER BY rule_id asc;";
			sarr_arg = new String[2];
			sarr_arg[0] = Integer.toString(profileID);
			sarr_arg[1] = Integer.toString(planID);
			Cursor cur = orcaDataBase.rawQuery(sql_where, sarr_arg);
			// The remaining rules are read into this cursor before the plan's rows are cleared,
			// and the loop reinserts them from it. If no rule is left, nothing is cleared or
			// reinserted.
			if (cur.moveToFirst()){
				// 一度ルール情報削除
				sql_where = "profile_id = ? AND plan_id = ?";
				String[] sarr_arg2 = new String[2];
				sarr_arg2[0] = Integer.toString(profileID);
				sarr_arg2[1] = Integer.toString(planID);
				int_ret = orcaDataBase.delete(table, sql_where, sarr_arg2);
				if (int_ret == -1) {
					logger.e("delete dial_plan_rule error");
				}
				// New ids follow the ORDER BY rule_id of the query, so the rules keep their
				// relative order.
				int new_rule_id = 1;
				// 削除したルールIDの後続ルールを繰り上げる
				for (int cnt = 0; cnt < cur.getCount(); cnt++, new_rule_id++) {

					ContentValues dialPlanRuleValues = new ContentValues();

					dialPlanRuleValues.put("profile_id", profileID);
					dialPlanRuleValues.put("plan_id", planID);
					dialPlanRuleValues.put("rule_id", new_rule_id);
					dialPlanRuleValues.put("rule_name", cur.getString(1));
					dialPlanRuleValues.put("editable", cur.getInt(2));
					dialPlanRuleValues.put("enable", cur.getInt(3));
					dialPlanRuleValues.put("pattern", cur.getString(4));
					dialPlanRuleValues.put("prefix_add", cur.getString(5));
					dialPlanRuleValues.put("prefix_del", cur.getString(6));

					// 着信先ルール情報新規保存
					if (orcaDataBase.insert("dial_plan_rule", null, dialPlanRuleValues) == -1) {
						logger.e("insert error [" + dialPlanRuleValues.toString() + "]");
					}
					cur.moveToNext();
				}
			}

			cur.close();

			orcaDataBase.setTransactionSuccessful();

		} catch (Exception e) {
			logger.e("error [" + e.getMessage() + "]", e);
			return false;
		} finally {
			// トランザクション終了
			orcaDataBase.endTransaction();
		}
		return true;
	}

	/**
	 *
	 * IM通話履歴単独削除
	 *
	 * @param int_pId プロファイルID
	 * @param int_Id 履歴ID
	 */
	public synchronized boolean OrcaDBDeleteIMHistory(int int_pId, int int_Id) {
		String sql_where;
		boolean boo_ret;

		try {
			// Protected rows are never removed here. Zero deleted rows counts as success, whether
			// the id is unknown or the row is protected.
			sql_where = "profile_id = ? AND history_id = ? AND protect = 0";
			String[] sarr_arg = new String[2];
			sarr_arg[0] = Integer.toString(int_pId);
			sarr_arg[1] = Integer.toString(int_Id);

			int int_ret = orcaDataBase.delete("im_history", sql_where, sarr_arg);
			if (int_ret == 0) {
				logger.i("im_history delete\u3000by id\u3000is not found");
				boo_ret = true;
			}
			else if (int_ret == -1) {
				logger.e("im_history delete\u3000by id error");
				boo_ret = false;
			}
			else {
				boo_ret = true;
			}
		} catch(SQLException e) {
			logger.e("error [" + e.getMessage() + "]", e);
			boo_ret = false;
		}
		return boo_ret;
	}

	/**
	 *
	 * IM通話履歴削除_相手番号指定
	 *
	 * @param int_pId プロファイルID
	 * @param phoneNumber 相手番号
	 * @param int_mode 1:すべて削除 それ以外:保護されていない履歴のみ削除
	 */
	public synchronized boolean OrcaDBDeleteIMHistoryByNumber(int int_pId, String phoneNumber, int int_mode) {

		// int_mode is reused for the row count, as in OrcaDBAllDeleteIMHistory. Mode 1 also
		// removes protected rows.
		String sql_where;
		boolean boo_ret;

		try {
			sql_where = "profile_id = ? AND phone_number = ?";
			String[] sarr_arg = new String[2];
			sarr_arg[0] = Integer.toString(int_pId);
			sarr_arg[1] = phoneNumber;

			if (int_mode == 1) {
				int_mode = orcaDataBase.delete("im_history", sql_where, sarr_arg);
			}
			else {
				sql_where = "profile_id = ? AND phone_number = ? AND protect = 0";
				int_mode = orcaDataBase.delete("im_history", sql_where, sarr_arg);
			}
			if (int_mode == -1) {
				logger.e("im_history delete\u3000by number error");
				boo_ret = false;
			}
			else {
				boo_ret = true;
			}
		} catch(SQLException e) {
			logger.e("error [" + e.getMessage() + "]", e);
			boo_ret = false;
		}
		return boo_ret;
	}

	/**
	 *
	 * IMマルチ送信履歴単独削除
	 *
	 * @param int_pId プロファイルID
	 * @param int_Id マルチ送信履歴ID
	 */
	public synchronized boolean OrcaDBDeleteIMMultiSendHistory(int int_pId, int int_Id) {
		// The same one-transaction rule applies for a single multi_send_history_id. Both deletes
		// commit together or not at all.
		String sql_where;
		boolean boo_flag;
		boo_flag = false;
		try {

			orcaDataBase.beginTransaction();

			sql_where = "profile_id = ? AND multi_send_history_id = ?";
			String[] sarr_arg = new String[2];
			sarr_arg[0] = Integer.toString(int_pId);
			sarr_arg[1] = Integer.toString(int_Id);

			// IMマルチ送信履歴テーブル削除
			if (orcaDataBase.delete("im_multi_send_history", sql_where, sarr_arg) == -1) {
				throw new DBControllException("im_multi_send_history delete\u3000by id error");
			}

			// IMマルチ送信履歴宛先番号テーブル削除
			if (orcaDataBase.delete("im_multi_send_history_number", sql_where, sarr_arg) == -1) {
				throw new DBControllException("im_multi_send_history_number delete\u3000by id error");
			}

			boo_flag = true;
			orcaDataBase.setTransactionSuccessful();

		} catch (SQLException e) {
			logger.e("error [" + e.getMessage() + "]", e);
		} catch (DBControllException e) {
			logger.e("error [" + e.getMessage() + "]");
		} finally {
			orcaDataBase.endTransaction();
		}
		return boo_flag;
	}

	/**
	*
	* 共通アイテム情報削除・挿入処理
	*
	* @param iItemID 共通アイテムID
	* @param strEditable 編集可否の値
	* @param strValue 設定値の値
	*/
	public synchronized boolean OrcaDBDeleteInsertCommonItem(int iItemID, String strEditable, String strValue) {
		// Replaces the row for iItemID by a delete and then an insert in one transaction. Only the
		// insert result decides the return value, and having no row to delete is not an error. No
		// exception is caught here, so it ends the transaction without a commit and reaches the
		// caller.
		boolean bRet = true;
		try {
			orcaDataBase.beginTransaction();
			String table = "common_item";
			String sql_where = "item_id = ?";
			String[] sarr_arg = new String[1];
			sarr_arg[0] = Integer.toString(iItemID);
			// 共通アイテム削除
			orcaDataBase.delete(table, sql_where, sarr_arg);

			ContentValues values = new ContentValues();
			values.put("item_id", iItemID);
			// A null or non-numeric strEditable makes Integer.parseInt throw NumberFormatException
			// after the delete. The delete is then rolled back.
			values.put("editable", Integer.parseInt(strEditable));
			values.put("value", strValue);
			// 共通アイテム挿入
			if (orcaDataBase.insert(table, null, values) == -1) {
				logger.e("insert error [" + values.toString() + "]");
				bRet = false;
			}
			orcaDataBase.setTransactionSuccessful();

		} finally {
			// トランザクション終了
			orcaDataBase.endTransaction();
		}
		return bRet;
	}

    synchronized public boolean OrcaDBDeleteInsertCommonProfile(ConfigData configData, ArrayList<ProfileData> profileList) {
        // Nothing is committed until setTransactionSuccessful near the end. The finally block ends
        // the transaction on every path, so any exit before that point rolls back every DELETE and
        // INSERT made since here, whether the exception is caught or not. That includes the full
        // common_item wipe.
        try {
            //---トランザクション開始---
            this.orcaDataBase.beginTransaction();

            // A null configData leaves common_item and the terminal preset dial plans untouched
            // and skips the GroupCallManager calls; only the profile loop runs. A non-null
            // configData must carry every nested object read below.
            if(configData != null) {
                //---共通情報DELETE処理---
                String sqlString_Delete_common_Item = "DELETE FROM common_item";
                // Deletes every row, not only the IDs written below. Any common setting not
                // reinserted in this block is gone after commit, so a new DBItemMap ID meant to
                // persist needs its own insert here. If an insert later fails, this delete is
                // rolled back with it and the old rows return.
                orcaDataBase.execSQL(sqlString_Delete_common_Item);
            
                // Each call pairs a DBItemMap ID with the settingsMap entry looked up by that ID's
                // toString(), so the two must name the same constant. The third argument is the
                // value from configData to store under the ID. Whichever field is passed here is
                // what later reads of that ID get, since this is the only place the pairing is
                // made. settingsMap must be non-null, and so must activationInfo and every other
                // nested object read below. A null one throws NullPointerException, uncaught, and
                // the save rolls back.
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._ActivationKey.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._ActivationKey.toString()),
                        configData.activationInfo.key);

                OrcaDBInsertCommonItem(
                        DBItemMap.ID._AutoStart.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._AutoStart.toString()),
                        configData.enabledFlag);
                // The system volumes come from systemVolumes as speaker then mic for each device.
                // Each float is boxed with Float.valueOf, as every float setting in this block is;
                // int and other fields are passed as they are.
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysSpeakerNormal.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysSpeakerNormal.toString()),
                        Float.valueOf(configData.systemVolumes.NormalSpk));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysMicNormal.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysMicNormal.toString()),
                        Float.valueOf(configData.systemVolumes.NormalMic));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysSpeakerHandsFree.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysSpeakerHandsFree.toString()),
                        Float.valueOf(configData.systemVolumes.HandsFreeSpk));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysMicHandsFree.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysMicHandsFree.toString()),
                        Float.valueOf(configData.systemVolumes.HandsFreeMic));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysSpeakerBluetooth.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysSpeakerBluetooth.toString()),
                        Float.valueOf(configData.systemVolumes.BlueToothSpk));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysMicBluetooth.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysMicBluetooth.toString()),
                        Float.valueOf(configData.systemVolumes.BlueToothMic));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysSpeakerEarphone.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysSpeakerEarphone.toString()),
                        Float.valueOf(configData.systemVolumes.EarphoneSpk));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysMicEarphone.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysMicEarphone.toString()),
                        Float.valueOf(configData.systemVolumes.EarphoneMic));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysSpeakerUsb.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysSpeakerUsb.toString()),
                        Float.valueOf(configData.systemVolumes.UsbSpk));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysMicUsb.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysMicUsb.toString()),
                        Float.valueOf(configData.systemVolumes.UsbMic));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysSpeakerHdmi.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysSpeakerHdmi.toString()),
                        Float.valueOf(configData.systemVolumes.HdmiSpk));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysMicHdmi.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysMicHdmi.toString()),
                        Float.valueOf(configData.systemVolumes.HdmiMic));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysSpeakerEhs.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysSpeakerEhs.toString()),
                        Float.valueOf(configData.systemVolumes.EhsSpk));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysMicEhs.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysMicEhs.toString()),
                        Float.valueOf(configData.systemVolumes.EhsMic));
                // Audio tuning values are read from top-level configData fields. Only the gain
                // values among them are boxed as Float, the same way as the volumes.
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAudioMode.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAudioMode.toString()),
                        configData.audioMode);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAudioSource.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAudioSource.toString()),
                        configData.maxRetry);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysToneAudioStream.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysToneAudioStream.toString()),
                        configData.toneAudioStream);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysBluetooth.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysBluetooth.toString()),
                        configData.bluetooth);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAudioTrackLowLatencyMode.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAudioTrackLowLatencyMode.toString()),
                        configData.audioTrackLowLatencyMode);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAudioTrackLowLatencyModeStereo.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAudioTrackLowLatencyModeStereo.toString()),
                        configData.audioTrackLowLatencyModeStereo);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAudioTrackBufferOptimization.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAudioTrackBufferOptimization.toString()),
                        configData.audioTrackBufferOptimization);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAudioTrackBufferSize.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAudioTrackBufferSize.toString()),
                        configData.audioTrackBufferSize);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAudioTrackWatchInterval.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAudioTrackWatchInterval.toString()),
                        configData.audioTrackWatchInterval);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAudioEHSType.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAudioEHSType.toString()),
                        configData.audioEhsType);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAudioUseHook.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAudioUseHook.toString()),
                        configData.audioUseHook);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAudioRtpPacketLossDetectionThreshold.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAudioRtpPacketLossDetectionThreshold.toString()),
                        configData.audioRtpPacketLossDetectionThreshold);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAudioThreadPriority.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAudioThreadPriority.toString()),
                        configData.audioThreadPriority);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAudioSocketThreadPriority.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAudioSocketThreadPriority.toString()),
                        configData.audioSocketThreadPriority);
                // The jitter buffer sizes, limits and safe values are stored one row each. No
                // relation between them is checked here; each is stored as its field holds it.
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysJitterBufferSizeMax.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysJitterBufferSizeMax.toString()),
                        configData.jitterBufferSizeMax);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysJitterBufferUpperLimit.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysJitterBufferUpperLimit.toString()),
                        configData.jitterBufferUpperLimit);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysJitterBufferLowerLimit.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysJitterBufferLowerLimit.toString()),
                        configData.jitterBufferLowerLimit);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysJitterBufferUpperSafe.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysJitterBufferUpperSafe.toString()),
                        configData.jitterBufferUpperSafe);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysJitterBufferLowerSafe.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysJitterBufferLowerSafe.toString()),
                        configData.jitterBufferLowerSafe);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysJitterBufferControllerType.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysJitterBufferControllerType.toString()),
                        configData.jitterBufferControllerType);
                // CopyGain is the one Float among the jitter buffer settings and is boxed like the
                // volumes.
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysJitterBufferCopyGain.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysJitterBufferCopyGain.toString()),
                        Float.valueOf(configData.jitterBufferCopyGain));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysSortBufferThreshold.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysSortBufferThreshold.toString()),
                        configData.sortBufferThreshold);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysComfortNoiseSize.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysComfortNoiseSize.toString()),
                        configData.comfortNoiseSize);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysComfortNoisePlayGain.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysComfortNoisePlayGain.toString()),
                        Float.valueOf(configData.comfortNoisePlayGain));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysCopyLastDataSize.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysCopyLastDataSize.toString()),
                        configData.copyLastDataSize);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysCopyLastDataPlayMax.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysCopyLastDataPlayMax.toString()),
                        configData.copyLastDataPlayMax);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysCopyLastDataPlayGain.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysCopyLastDataPlayGain.toString()),
                        Float.valueOf(configData.copyLastDataPlayGain));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysRtpReceiveQueueSize.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysRtpReceiveQueueSize.toString()),
                        configData.rtpReceiveQueueSize);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAudioEndLPFType.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAudioEndLPFType.toString()),
                        configData.audioEndLpfType);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAudioDecLPFType.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAudioDecLPFType.toString()),
                        configData.audioDecLpfType);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAudioEndHPFType.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAudioEndHPFType.toString()),
                        configData.audioEndHpfType);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAudioDecHPFType.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAudioDecHPFType.toString()),
                        configData.audioDecHpfType);
                // Echo canceller, noise suppressor and gain control flags are stored as their
                // fields are, one row each.
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAcousticEchoCanceler.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAcousticEchoCanceler.toString()),
                        configData.acousticEchoCanceler);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysNoiseSuppressor.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysNoiseSuppressor.toString()),
                        configData.noiseSuppressor);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAutomaticGainControl.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAutomaticGainControl.toString()),
                        configData.automaticGainControl);
                // Rescue processes A to J each take the field with the same letter. Adding a
                // letter needs a DBItemMap ID and an insert here, because the delete above removes
                // every common row.
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAudioRescueProcessA.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAudioRescueProcessA.toString()),
                        configData.audioRescueProcessA);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAudioRescueProcessB.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAudioRescueProcessB.toString()),
                        configData.audioRescueProcessB);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAudioRescueProcessC.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAudioRescueProcessC.toString()),
                        configData.audioRescueProcessC);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAudioRescueProcessD.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAudioRescueProcessD.toString()),
                        configData.audioRescueProcessD);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAudioRescueProcessE.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAudioRescueProcessE.toString()),
                        configData.audioRescueProcessE);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAudioRescueProcessF.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAudioRescueProcessF.toString()),
                        configData.audioRescueProcessF);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAudioRescueProcessG.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAudioRescueProcessG.toString()),
                        configData.audioRescueProcessG);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAudioRescueProcessH.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAudioRescueProcessH.toString()),
                        configData.audioRescueProcessH);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAudioRescueProcessI.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAudioRescueProcessI.toString()),
                        configData.audioRescueProcessI);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAudioRescueProcessJ.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAudioRescueProcessJ.toString()),
                        configData.audioRescueProcessJ);
                // Tone volumes and, further down, the 3G and PHS offsets also come from
                // systemVolumes and are all boxed as Float.
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysDialTone.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysDialTone.toString()),
                        Float.valueOf(configData.systemVolumes.DialTone));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysBusyTone.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysBusyTone.toString()),
                        Float.valueOf(configData.systemVolumes.BusyTone));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysRingBackTone.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysRingBackTone.toString()),
                        Float.valueOf(configData.systemVolumes.RingBackTone));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysCallWaitingTone.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysCallWaitingTone.toString()),
                        Float.valueOf(configData.systemVolumes.CallWaitingTone));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysHoldTone.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysHoldTone.toString()),
                        Float.valueOf(configData.systemVolumes.HoldTone));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysIncomingIdentificationTone.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysIncomingIdentificationTone.toString()),
                        Float.valueOf(configData.systemVolumes.IncomingIdentificationTone));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysDialPushTone.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysDialPushTone.toString()),
                        Float.valueOf(configData.systemVolumes.DialPushTone));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysDtmfTone.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysDtmfTone.toString()),
                        Float.valueOf(configData.systemVolumes.DtmfTone));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysDialPushToneOfConnect.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysDialPushToneOfConnect.toString()),
                        Float.valueOf(configData.systemVolumes.DialPushToneOfConnect));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysServiceSetTone.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysServiceSetTone.toString()),
                        Float.valueOf(configData.systemVolumes.ServiceSetTone));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysHoldConfirmTone.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysHoldConfirmTone.toString()),
                        Float.valueOf(configData.systemVolumes.HoldConfirmTone));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysComfortNoise.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysComfortNoise.toString()),
                        Float.valueOf(configData.systemVolumes.ComfortNoise));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysSpeaker3GOffset.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysSpeaker3GOffset.toString()),
                        Float.valueOf(configData.systemVolumes.Speaker3GOffset));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysMic3GOffset.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysMic3GOffset.toString()),
                        Float.valueOf(configData.systemVolumes.Mic3GOffset));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysSpeakerPHSOffset.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysSpeakerPHSOffset.toString()),
                        Float.valueOf(configData.systemVolumes.SpeakerPHSOffset));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysMicPHSOffset.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysMicPHSOffset.toString()),
                        Float.valueOf(configData.systemVolumes.MicPHSOffset));
                // The software AEC values all come from softwareAecSetting, which must be non-null
                // for this block.
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SoftwareAecSettingType.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SoftwareAecSettingType.toString()),
                        configData.softwareAecSetting.type);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SoftwareAecSettingUseFifo.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SoftwareAecSettingUseFifo.toString()),
                        configData.softwareAecSetting.useFifo);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SoftwareAecSettingUseNs.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SoftwareAecSettingUseNs.toString()),
                        configData.softwareAecSetting.useNs);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SoftwareAecSettingAggressiveness.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SoftwareAecSettingAggressiveness.toString()),
                        configData.softwareAecSetting.aggressiveness);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SoftwareAecSettingTailLength.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SoftwareAecSettingTailLength.toString()),
                        configData.softwareAecSetting.tailLength);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SoftwareAecSettingPlayLatency.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SoftwareAecSettingPlayLatency.toString()),
                        configData.softwareAecSetting.playLatency);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SoftwareAecSettingDelayLogMetrics.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SoftwareAecSettingDelayLogMetrics.toString()),
                        configData.softwareAecSetting.delayLogMetrics);
                // Each port range is stored as two independent rows. min and max are not compared
                // here, so a reversed range is stored as given.
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SIPPortMin.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SIPPortMin.toString()),
                        configData.servicePorts.sipPort.min);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SIPPortMax.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SIPPortMax.toString()),
                        configData.servicePorts.sipPort.max);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._AudioPortMin.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._AudioPortMin.toString()),
                        configData.servicePorts.audioPort.min);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._AudioPortMax.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._AudioPortMax.toString()),
                        configData.servicePorts.audioPort.max);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._VideoPortMin.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._VideoPortMin.toString()),
                        configData.servicePorts.videoPort.min);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._VideoPortMax.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._VideoPortMax.toString()),
                        configData.servicePorts.videoPort.max);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._VideoQuality.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._VideoQuality.toString()),
                        configData.echoMode);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._VideoSettingRevarseAtTopAndBottomOfPreview.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._VideoSettingRevarseAtTopAndBottomOfPreview.toString()),
                        configData.videoSetting.revarseAtTopAndBottomOfPreview);
                // The video settings come from videoSetting, which must be non-null.
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._VideoSettingCameraApiVer.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._VideoSettingCameraApiVer.toString()),
                        configData.videoSetting.cameraApiVer);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._VideoSettingEncodeOpenGLES.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._VideoSettingEncodeOpenGLES.toString()),
                        configData.videoSetting.encodeOpenGLES);
                // PHS values come from phsSetting. Slots Os1 to Os3 each store a display type and
                // an extension number under separate IDs.
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._PhsSettingDeviceName.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._PhsSettingDeviceName.toString()),
                        configData.phsSetting.deviceName);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._PhsSettingAutoReconnect.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._PhsSettingAutoReconnect.toString()),
                        configData.phsSetting.autoReconnect);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._PhsSettingKeepAliveInterval.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._PhsSettingKeepAliveInterval.toString()),
                        configData.phsSetting.keepAliveInterval);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._PhsSettingIncomingCallKeepAliveInterval.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._PhsSettingIncomingCallKeepAliveInterval.toString()),
                        configData.phsSetting.incomingCallKeepAliveInterval);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._PhsSettingOs1NumberDisplayType.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._PhsSettingOs1NumberDisplayType.toString()),
                        configData.phsSetting.os1NumberDisplayType);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._PhsSettingOs1ExtensionNumber.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._PhsSettingOs1ExtensionNumber.toString()),
                        configData.phsSetting.os1ExtensionNumber);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._PhsSettingOs2NumberDisplayType.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._PhsSettingOs2NumberDisplayType.toString()),
                        configData.phsSetting.os2NumberDisplayType);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._PhsSettingOs2ExtensionNumber.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._PhsSettingOs2ExtensionNumber.toString()),
                        configData.phsSetting.os2ExtensionNumber);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._PhsSettingOs3NumberDisplayType.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._PhsSettingOs3NumberDisplayType.toString()),
                        configData.phsSetting.os3NumberDisplayType);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._PhsSettingOs3ExtensionNumber.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._PhsSettingOs3ExtensionNumber.toString()),
                        configData.phsSetting.os3ExtensionNumber);
                // The login timer and the per-system login flags all come from loginSetting.
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._LogoutDetectTimer.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._LogoutDetectTimer.toString()),
                        configData.loginSetting.logoutDetectTimer);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._LoginSettingSV8100.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._LoginSettingSV8100.toString()),
                        configData.loginSetting.sv8100);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._LoginSettingSV8500IM.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._LoginSettingSV8500IM.toString()),
                        configData.loginSetting.sv8500Im);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._LoginSettingSV8300IM.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._LoginSettingSV8300IM.toString()),
                        configData.loginSetting.sv8300Im);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._LoginSettingSV8100IM.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._LoginSettingSV8100IM.toString()),
                        configData.loginSetting.sv8100Im);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._LoginSettingToHeaderCheck.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._LoginSettingToHeaderCheck.toString()),
                        configData.loginSetting.toHeaderCheck);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._LoginSettingDisplayNameEOLCheck.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._LoginSettingDisplayNameEOLCheck.toString()),
                        configData.loginSetting.displayNameEolCheck);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._LoginSettingTagParamAlphanum.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._LoginSettingTagParamAlphanum.toString()),
                        configData.loginSetting.tagParamAlphanum);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._WaitMakeCallResponseTimer.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._WaitMakeCallResponseTimer.toString()),
                        configData.registerTimeout);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._WakelockWhenReceiving.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._WakelockWhenReceiving.toString()),
                        configData.requestTimeout);
                // Gravity and acceleration thresholds are floats and are boxed; the time and
                // cancel-time thresholds are passed as their fields are.
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SenserSettingFaceDownThresholdGravity.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SenserSettingFaceDownThresholdGravity.toString()),
                        Float.valueOf(configData.senserSetting.faceDownThresholdGravity));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SenserSettingFaceDownThresholdTime.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SenserSettingFaceDownThresholdTime.toString()),
                        configData.senserSetting.faceDownThresholdTime);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SenserSettingFaceDownThresholdCancelTime.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SenserSettingFaceDownThresholdCancelTime.toString()),
                        configData.senserSetting.faceDownThresholdCancelTime);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SenserSettingFaceUpThresholdGravity.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SenserSettingFaceUpThresholdGravity.toString()),
                        Float.valueOf(configData.senserSetting.faceUpThresholdGravity));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SenserSettingFaceUpThresholdTime.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SenserSettingFaceUpThresholdTime.toString()),
                        configData.senserSetting.faceUpThresholdTime);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SenserSettingFaceUpThresholdCancelTime.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SenserSettingFaceUpThresholdCancelTime.toString()),
                        configData.senserSetting.faceUpThresholdCancelTime);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SenserSettingSwingThresholdAcceleration.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SenserSettingSwingThresholdAcceleration.toString()),
                        Float.valueOf(configData.senserSetting.swingThresholdAcceleration));
                // Each powerSupplyManagement field becomes one common row; the object must be
                // non-null.
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._PowerManageNetworkMaintenanceType.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._PowerManageNetworkMaintenanceType.toString()),
                        configData.powerSupplyManagement.networkMaintenanceType);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._PowerManageProximityType.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._PowerManageProximityType.toString()),
                        configData.powerSupplyManagement.proximityType);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._PowerManageRegisterTimerType.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._PowerManageRegisterTimerType.toString()),
                        configData.powerSupplyManagement.registerTimerType);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._PowerManageAutoWiFiRestore.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._PowerManageAutoWiFiRestore.toString()),
                        configData.powerSupplyManagement.autoWiFiRestore);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._PowerManageAutoBluetoothRestore.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._PowerManageAutoBluetoothRestore.toString()),
                        configData.powerSupplyManagement.autoBluetoothRestore);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._PowerManageUDPKeepAliveInterval.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._PowerManageUDPKeepAliveInterval.toString()),
                        configData.powerSupplyManagement.udpKeepAliveInterval);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._PowerManageTLSKeepAliveInterval.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._PowerManageTLSKeepAliveInterval.toString()),
                        configData.powerSupplyManagement.tlsKeepAliveInterval);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._PowerManageReloginInterval.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._PowerManageReloginInterval.toString()),
                        configData.powerSupplyManagement.reloginInterval);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._PowerManageReloginWifiScan.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._PowerManageReloginWifiScan.toString()),
                        configData.powerSupplyManagement.reloginWifiScan);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._PowerManageWifiScanActive.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._PowerManageWifiScanActive.toString()),
                        configData.powerSupplyManagement.wifiScanActive);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._PowerManageRetryWifiInterval.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._PowerManageRetryWifiInterval.toString()),
                        configData.powerSupplyManagement.retryWifiInterval);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._PowerManageRetryWifiEnableNW.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._PowerManageRetryWifiEnableNW.toString()),
                        configData.powerSupplyManagement.retryWifiEnableNW);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._PowerManageULiveConnectAutoWiFiOff.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._PowerManageULiveConnectAutoWiFiOff.toString()),
                        configData.powerSupplyManagement.uLiveConnectAutoWiFiOff);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._PowerManagePushPowerSavingMode.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._PowerManagePushPowerSavingMode.toString()),
                        configData.powerSupplyManagement.pushPowerSavingMode);
                // CallKit settings are read from top-level configData fields, not from a nested
                // object.
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._CallKitSettingUseCallKit.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._CallKitSettingUseCallKit.toString()),
                        configData.useCallKit);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._CallKitSettingRecordCallHistoryOnPhoneApp.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._CallKitSettingRecordCallHistoryOnPhoneApp.toString()),
                        configData.recordCallHistoryOnPhoneApp);
                
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._BlockingIncomingCall.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._BlockingIncomingCall.toString()),
                        configData.pollInterval);
                // The display settings come from displaySetting, one row per field.
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._DisplaySettingNotification.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._DisplaySettingNotification.toString()),
                        configData.displaySetting.notification);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._DisplaySettingToastLevel.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._DisplaySettingToastLevel.toString()),
                        configData.displaySetting.toastLevel);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._DisplaySettingEnableCommunicationStateDisplay.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._DisplaySettingEnableCommunicationStateDisplay.toString()),
                        configData.displaySetting.enableCommunicationStateDisplay);
                // The terminal preset dial plans are written here, inside the configData check and
                // the same transaction. They are skipped when configData is null and roll back
                // with everything else on failure.
                OrcaDBInsertTerminalPresetDialPlanInfoList(configData.dialPlans);
                // The log and advanced settings come from advancedInfo. Row order inside the
                // transaction does not change the stored result, since all rows commit together.
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._LogLevel.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._LogLevel.toString()), 
                        configData.advancedInfo.logLevel);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._LogFilePath.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._LogFilePath.toString()), 
                        configData.advancedInfo.logPath);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._LogSize.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._LogSize.toString()),
                        configData.advancedInfo.logSize);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._LogGeneration.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._LogGeneration.toString()),
                        configData.advancedInfo.generation);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._ZipSize.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._ZipSize.toString()),
                        configData.advancedInfo.zipSize);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._LogcatPass.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._LogcatPass.toString()),
                        configData.advancedInfo.logcatPass);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._LogType.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._LogType.toString()),
                        configData.advancedInfo.logType);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._ConfortNoiseLogcat.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._ConfortNoiseLogcat.toString()),
                        configData.advancedInfo.confortNoiseLogcat);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._AudioTrackPositionLog.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._AudioTrackPositionLog.toString()),
                        configData.advancedInfo.audioTrackPositionLog);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._HandoverTone.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._HandoverTone.toString()),
                        configData.advancedInfo.handoverTone);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._MainThreadPriority.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._MainThreadPriority.toString()),
                        configData.advancedInfo.mainThreadPriority);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SipThreadPriority.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SipThreadPriority.toString()),
                        configData.advancedInfo.sipThreadPriority);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._PhsThreadPriority.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._PhsThreadPriority.toString()),
                        configData.advancedInfo.phsThreadPriority);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._TouchPanelRescueProcessA.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._TouchPanelRescueProcessA.toString()),
                        configData.advancedInfo.touchPanelRescueProcessA);
                // History and favourite maximums are stored as they are; nothing here limits their
                // range.
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._MaxCallHistory.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._MaxCallHistory.toString()),
                        configData.advancedInfo.callHistoryMax);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._MaxFavorite.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._MaxFavorite.toString()),
                        configData.advancedInfo.favoriteMax);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._MaxIMHistory.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._MaxIMHistory.toString()), 
                        configData.advancedInfo.imHistoryMax);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._MaxIMProtectHistory.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._MaxIMProtectHistory.toString()), 
                        configData.advancedInfo.imProtectHistoryMax);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._MaxIMMultiSendHistory.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._MaxIMMultiSendHistory.toString()),
                        configData.advancedInfo.imMultiSendHistoryMax);
                // The terminal identity values come from terminalInfo, which must be non-null.
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._TerminalInfoTerminalId.intValue(), 
                        configData.settingsMap.get(DBItemMap.ID._TerminalInfoTerminalId.toString()),
                        configData.terminalInfo.terminalId);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._TerminalInfoModelNo.intValue(), 
                        configData.settingsMap.get(DBItemMap.ID._TerminalInfoModelNo.toString()),
                        configData.terminalInfo.modelNo);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._TerminalInfoAndroidVersion.intValue(), 
                        configData.settingsMap.get(DBItemMap.ID._TerminalInfoAndroidVersion.toString()),
                        configData.terminalInfo.androidVersion);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._TerminalInfoBildNo.intValue(), 
                        configData.settingsMap.get(DBItemMap.ID._TerminalInfoBildNo.toString()),
                        configData.terminalInfo.bildNo);
                
                // The reimport flags are rewritten on every save with whatever terminalInfo holds
                // at that moment.
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._TerminalInfoImrReimportFlag.intValue(), 
                        configData.settingsMap.get(DBItemMap.ID._TerminalInfoImrReimportFlag.toString()),
                        configData.terminalInfo.imrReimportFlag);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._TerminalInfoDialPlanReimportFlag.intValue(), 
                        configData.settingsMap.get(DBItemMap.ID._TerminalInfoDialPlanReimportFlag.toString()),
                        configData.terminalInfo.dialPlanReimportFlag);
                // The provisioning values come from provisioningInfo, one row per field.
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._ProvisioningInfoUseIEM4000.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._ProvisioningInfoUseIEM4000.toString()), 
                        configData.provisioningInfo.useIem4000);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._ProvisioningInfoIEM4000Address.intValue(), 
                        configData.settingsMap.get(DBItemMap.ID._ProvisioningInfoIEM4000Address.toString()),
                        configData.provisioningInfo.iem4000Address);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._ProvisioningInfoIEM4000LocationTag.intValue(), 
                        configData.settingsMap.get(DBItemMap.ID._ProvisioningInfoIEM4000LocationTag.toString()),
                        configData.provisioningInfo.iem4000LocationTag);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._ProvisioningInfoIEM4000ID.intValue(), 
                        configData.settingsMap.get(DBItemMap.ID._ProvisioningInfoIEM4000ID.toString()),
                        configData.provisioningInfo.iem4000Id);
                
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._DoNotDisturb.intValue(), 
                        configData.settingsMap.get(DBItemMap.ID._DoNotDisturb.toString()),
                        configData.doNotDisturb);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._DoNotDisturbNotification.intValue(), 
                        configData.settingsMap.get(DBItemMap.ID._DoNotDisturbNotification.toString()),
                        configData.doNotDisturbNotification);
                // The priority list is passed as the field itself; how it is stored is decided by
                // OrcaDBInsertCommonItem.
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._ProfilePrioritySettingPriorityList.intValue(), 
                        configData.settingsMap.get(DBItemMap.ID._ProfilePrioritySettingPriorityList.toString()),
                        configData.profilePriority.priorityList);
            
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._GroupCallRingTone.intValue(), 
                        configData.settingsMap.get(DBItemMap.ID._GroupCallRingTone.toString()),
                        configData.groupCallRingTone);
                // Called right after the ring tone row is inserted, with the same value, so the
                // manager only receives it once that insert has returned without throwing. If a
                // later insert or profile fails, the row is rolled back, but this call has already
                // been made with the new value.
                GroupCallManager.setGroupCallNotificationTone(context, configData.groupCallRingTone);

                OrcaDBInsertCommonItem(
                        DBItemMap.ID._GroupCallSortMode.intValue(), 
                        configData.settingsMap.get(DBItemMap.ID._GroupCallSortMode.toString()),
                        configData.groupCallSortMode);
                // Same ordering as the ring tone: the row goes in first, then the same value is
                // handed to GroupCallManager with the shared static context.
                GroupCallManager.setSortMode(context, configData.groupCallSortMode);

                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SecurityLevel.intValue(), 
                        configData.settingsMap.get(DBItemMap.ID._SecurityLevel.toString()),
                        configData.securityLevel);
                // Same pattern for the security level. This is the last GroupCallManager call, and
                // it runs before any profile is written.
                GroupCallManager.setSecurityLevel(context, configData.securityLevel);
            
                // This value comes from terminalPushSetting, which must be non-null.
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._AllowUserContactRewrite.intValue(), 
                        configData.settingsMap.get(DBItemMap.ID._AllowUserContactRewrite.toString()),
                        configData.terminalPushSetting.allowUserContactRewrite);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._TerminalInport.intValue(), 
                        configData.settingsMap.get(DBItemMap.ID._TerminalInport.toString()),
                        configData.terminalImport);
                // This is the last common row. Any new common item belongs inside this block so
                // that it keeps the configData null check.
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._UseProfile.intValue(), 
                        configData.settingsMap.get(DBItemMap.ID._UseProfile.toString()),
                                configData.useProfile);
            }
            
            //---プロファイル情報DELETE/INSERT処理---
            for(int count = 0; count < profileList.size(); ++count) {
                
                // Profiles are handled in list order. If two entries share a profileIndex, the
                // later one deletes and rewrites what the earlier one wrote, so the last entry
                // wins. The default groups are created on the first pass, and the group check then
                // finds them on the second. A null entry throws NullPointerException while the
                // delete statement is built. That exception is uncaught and rolls the whole save
                // back, common rows included.
                ProfileData profile = profileList.get(count);

                //---プロファイル項目DELETE処理---
                String sqlString_Delete_Profile_Item = String.format("DELETE FROM profile_item WHERE profile_id = %s",
                                                                     Integer.toString(profile.profileIndex));
                // Only this profile's items are deleted; profiles not in profileList keep their
                // stored rows untouched. profileIndex is an int, so the formatted statement holds
                // only digits and an optional minus sign. For example, index 3 gives DELETE FROM
                // profile_item WHERE profile_id = 3.
                orcaDataBase.execSQL(sqlString_Delete_Profile_Item);

                //プロファイル情報
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneSoundExt.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneSoundExt.toString()),
                        profile.ringtones[0].ringtoneName);
                // Each ringtone slot stores six IDs: sound name, use flag, vibration, vibration
                // effect, ring time and lamp. ringtones[0] feeds the Ext IDs, and extraParams must
                // be non-null for the lookups.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneUseSoundExt.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneUseSoundExt.toString()),
                        profile.ringtones[0].useRingtone);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeExt.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeExt.toString()),
                        profile.ringtones[0].vibrationId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeEffectExt.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeEffectExt.toString()),
                        profile.ringtones[0].normalModeVibration);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneRumblingTimeExt.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneRumblingTimeExt.toString()),
                        profile.ringtones[0].ringtoneTime);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneLampExt.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneLampExt.toString()),
                        profile.ringtones[0].lampId);
                
                // ringtones[1] feeds the Trunk IDs. The array positions are fixed: 0 Ext, 1 Trunk,
                // 2 ExLine, 3 Anonymous, 4 IM, 5 VM, 6 UCIM. The array needs at least seven
                // non-null entries. A shorter array throws ArrayIndexOutOfBoundsException, which
                // is not caught and rolls the save back.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneSoundTrunk.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneSoundTrunk.toString()),
                        profile.ringtones[1].ringtoneName);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneUseSoundTrunk.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneUseSoundTrunk.toString()),
                        profile.ringtones[1].useRingtone);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeTrunk.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeTrunk.toString()),
                        profile.ringtones[1].vibrationId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeEffectTrunk.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeEffectTrunk.toString()),
                        profile.ringtones[1].normalModeVibration);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneRumblingTimeTrunk.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneRumblingTimeTrunk.toString()),
                        profile.ringtones[1].ringtoneTime);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneLampTrunk.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneLampTrunk.toString()),
                        profile.ringtones[1].lampId);

                // ringtones[2] feeds the ExLine IDs.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneSoundExLine.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneSoundExLine.toString()),
                        profile.ringtones[2].ringtoneName);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneUseSoundExLine.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneUseSoundExLine.toString()),
                        profile.ringtones[2].useRingtone);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeExLine.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeExLine.toString()),
                        profile.ringtones[2].vibrationId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeEffectExLine.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeEffectExLine.toString()) ,
                        profile.ringtones[2].normalModeVibration);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneRumblingTimeExLine.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneRumblingTimeExLine.toString()),
                        profile.ringtones[2].ringtoneTime); 
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneLampExLine.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneLampExLine.toString()), 
                        profile.ringtones[2].lampId);
                
                // ringtones[3] feeds the Anonymous IDs.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneSoundAnonymous.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneSoundAnonymous.toString()),
                        profile.ringtones[3].ringtoneName);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneUseSoundAnonymous.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneUseSoundAnonymous.toString()),
                        profile.ringtones[3].useRingtone);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeAnonymous.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeAnonymous.toString()),
                        profile.ringtones[3].vibrationId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeEffectAnonymous.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeEffectAnonymous.toString()),
                        profile.ringtones[3].normalModeVibration);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneRumblingTimeAnonymous.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneRumblingTimeAnonymous.toString()),
                        profile.ringtones[3].ringtoneTime);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneLampAnonymous.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneLampAnonymous.toString()),
                        profile.ringtones[3].lampId);
                
                // ringtones[4] feeds the IM IDs.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneSoundIM.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneSoundIM.toString()),
                        profile.ringtones[4].ringtoneName);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneUseSoundIM.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneUseSoundIM.toString()),
                        profile.ringtones[4].useRingtone);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeIM.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeIM.toString()),
                        profile.ringtones[4].vibrationId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeEffectIM.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeEffectIM.toString()),
                        profile.ringtones[4].normalModeVibration);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneRumblingTimeIM.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneRumblingTimeIM.toString()),
                        profile.ringtones[4].ringtoneTime);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneLampIM.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneLampIM.toString()),
                        profile.ringtones[4].lampId);
                
                // ringtones[5] feeds the VM IDs.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneSoundVM.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneSoundVM.toString()),
                        profile.ringtones[5].ringtoneName);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneUseSoundVM.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneUseSoundVM.toString()),
                        profile.ringtones[5].useRingtone);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeVM.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeVM.toString()),
                        profile.ringtones[5].vibrationId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeEffectVM.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeEffectVM.toString()),
                        profile.ringtones[5].normalModeVibration);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneRumblingTimeVM.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneRumblingTimeVM.toString()),
                        profile.ringtones[5].ringtoneTime);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneLampVM.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneLampVM.toString()),
                        profile.ringtones[5].lampId);
                
                // ringtones[6] feeds the UCIM IDs; this is the highest ringtone index read.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneSoundUCIM.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneSoundUCIM.toString()),
                        profile.ringtones[6].ringtoneName);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneUseSoundUCIM.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneUseSoundUCIM.toString()),
                        profile.ringtones[6].useRingtone);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeUCIM.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeUCIM.toString()),
                        profile.ringtones[6].vibrationId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeEffectUCIM.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeEffectUCIM.toString()),
                        profile.ringtones[6].normalModeVibration);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneRumblingTimeUCIM.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneRumblingTimeUCIM.toString()),
                        profile.ringtones[6].ringtoneTime);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneLampUCIM.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneLampUCIM.toString()),
                        profile.ringtones[6].lampId);

                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UseOtherPhoneApp.intValue(), 
                        profile.extraParams.get(DBItemMap.ID._UseOtherPhoneApp.toString()),
                                                                       profile.silentMode);

                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._ActivationKey_ST450.intValue(),
                        profile.extraParams.get(DBItemMap.ID._ActivationKey_ST450.toString()),
                        profile.activationKeySt450);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._QuickSilent.intValue(),
                        profile.extraParams.get(DBItemMap.ID._QuickSilent.toString()),
                        profile.defaultAction);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._PuttingFlatly.intValue(),
                        profile.extraParams.get(DBItemMap.ID._PuttingFlatly.toString()),
                        profile.selectedPosition);
                // defaultDevice must be non-null; the audio and video device choices are separate
                // rows.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UseDefaultSoundDevice.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UseDefaultSoundDevice.toString()),
                        profile.defaultDevice.audioDevice);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UseDefaultVideoDevice.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UseDefaultVideoDevice.toString()),
                        profile.defaultDevice.videoDevice);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._TouchSoundEffect.intValue(),
                        profile.extraParams.get(DBItemMap.ID._TouchSoundEffect.toString()),
                        profile.enabled);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._HoldSound.intValue(),
                        profile.extraParams.get(DBItemMap.ID._HoldSound.toString()),
                        profile.ringerName);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._HoldConfirmSound.intValue(),
                        profile.extraParams.get(DBItemMap.ID._HoldConfirmSound.toString()),
                        profile.holdConfirmSound);
                // Per-profile volumes come from profile.volume as speaker then mic for each
                // device. Unlike the common system volumes, they are passed without Float.valueOf.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._ProfSpeakerNormal.intValue(),
                        profile.extraParams.get(DBItemMap.ID._ProfSpeakerNormal.toString()),
                        profile.volume.normalSpk);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._ProfMicNormal.intValue(),
                        profile.extraParams.get(DBItemMap.ID._ProfMicNormal.toString()),
                        profile.volume.normalMic);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._ProfSpeakerHandsFree.intValue(),
                        profile.extraParams.get(DBItemMap.ID._ProfSpeakerHandsFree.toString()),
                        profile.volume.handsfreeSpk);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._ProfMicHandsFree.intValue(),
                        profile.extraParams.get(DBItemMap.ID._ProfMicHandsFree.toString()),
                                                                       profile.volume.handsfreeMic);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._ProfSpeakerBluetooth.intValue(),
                        profile.extraParams.get(DBItemMap.ID._ProfSpeakerBluetooth.toString()),
                        profile.volume.bluetoothSpk);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._ProfMicBluetooth.intValue(),
                        profile.extraParams.get(DBItemMap.ID._ProfMicBluetooth.toString()),
                        profile.volume.bluetoothMic);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._ProfSpeakerEarphone.intValue(),
                        profile.extraParams.get(DBItemMap.ID._ProfSpeakerEarphone.toString()),
                        profile.volume.earphoneSpk);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._ProfMicEarphone.intValue(),
                        profile.extraParams.get(DBItemMap.ID._ProfMicEarphone.toString()), 
                        profile.volume.earphoneMic);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._ProfSpeakerUsb.intValue(), 
                        profile.extraParams.get(DBItemMap.ID._ProfSpeakerUsb.toString()),
                        profile.volume.usbSpk);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._ProfMicUsb.intValue(),
                        profile.extraParams.get(DBItemMap.ID._ProfMicUsb.toString()),
                        profile.volume.usbMic);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._ProfSpeakerHdmi.intValue(),
                        profile.extraParams.get(DBItemMap.ID._ProfSpeakerHdmi.toString()),
                        profile.volume.hdmiSpk);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._ProfMicHdmi.intValue(),
                        profile.extraParams.get(DBItemMap.ID._ProfMicHdmi.toString()),
                        profile.volume.hdmiMic);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._ProfSpeakerEhs.intValue(),
                        profile.extraParams.get(DBItemMap.ID._ProfSpeakerEhs.toString()),
                        profile.volume.ehsSpk);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._ProfMicEhs.intValue(),
                        profile.extraParams.get(DBItemMap.ID._ProfMicEhs.toString()),
                        profile.volume.ehsMic);

                // Incoming-call and message notification behaviour comes from incomingAction, one
                // row per field.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._NoticeIncomingCall.intValue(),
                        profile.extraParams.get(DBItemMap.ID._NoticeIncomingCall.toString()),
                        profile.incomingAction.notifyCall);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._NoticeBackGround.intValue(),
                        profile.extraParams.get(DBItemMap.ID._NoticeBackGround.toString()),
                        profile.incomingAction.openActivity);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._NoticeAbsenceCall.intValue(),
                        profile.extraParams.get(DBItemMap.ID._NoticeAbsenceCall.toString()),
                        profile.incomingAction.notifyMissedCall);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._NoticeAbsenceCallLamp.intValue(),
                        profile.extraParams.get(DBItemMap.ID._NoticeAbsenceCallLamp.toString()),
                        profile.incomingAction.notifyMissedCallLamp);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._NoticeIMRecv.intValue(),
                        profile.extraParams.get(DBItemMap.ID._NoticeIMRecv.toString()),
                        profile.incomingAction.notifyIm);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._NoticeIMRecvContext.intValue(),
                        profile.extraParams.get(DBItemMap.ID._NoticeIMRecvContext.toString()),
                        profile.incomingAction.notifyImContext);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._NoticeIMBackGround.intValue(),
                        profile.extraParams.get(DBItemMap.ID._NoticeIMBackGround.toString()),
                        profile.incomingAction.openImActivity);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._NoticeVM.intValue(),
                        profile.extraParams.get(DBItemMap.ID._NoticeVM.toString()),
                        profile.incomingAction.notifyVm);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._NoticeVMBackGround.intValue(),
                        profile.extraParams.get(DBItemMap.ID._NoticeVMBackGround.toString()),
                        profile.incomingAction.openVmActivity);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._NoticeUCIMRecv.intValue(),
                        profile.extraParams.get(DBItemMap.ID._NoticeUCIMRecv.toString()),
                        profile.incomingAction.notifyUcIm);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._NoticeUCIMRecvContext.intValue(),
                        profile.extraParams.get(DBItemMap.ID._NoticeUCIMRecvContext.toString()),
                        profile.incomingAction.notifyUcImContext);

                // The out-of-range notification and its threshold are separate rows, and the
                // threshold is stored as given.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._NotificationOutOfRange.intValue(), 
                        profile.extraParams.get(DBItemMap.ID._NotificationOutOfRange.toString()),
                        profile.incomingAction.outOfRange);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, DBItemMap.ID._NotificationOutOfRangeThreshold.intValue(), 
                        profile.extraParams.get(DBItemMap.ID._NotificationOutOfRangeThreshold.toString()),
                        profile.incomingAction.outOfRangeThreshold);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._NotificationPhsConnection.intValue(), 
                        profile.extraParams.get(DBItemMap.ID._NotificationPhsConnection.toString()),
                        profile.incomingAction.phsConnection);
                // Address book choices come from addressbookSetting; the local and server flags
                // are independent rows.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UseLocalAddressbook.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UseLocalAddressbook.toString()),
                        profile.addressbookSetting.useLocalAddressbook);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UseServerAddressbook.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UseServerAddressbook.toString()),
                        profile.addressbookSetting.useServerAddressbook);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._KP_addressbook.intValue(),
                        profile.extraParams.get(DBItemMap.ID._KP_addressbook.toString()),
                        profile.addressbookSetting.kp_addressbook);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._KP_addressbook_transfer.intValue(),
                        profile.extraParams.get(DBItemMap.ID._KP_addressbook_transfer.toString()),
                        profile.addressbookSetting.kp_addressbook_transfer);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._KP_addressbook_org.intValue(),
                        profile.extraParams.get(DBItemMap.ID._KP_addressbook_org.toString()),
                        profile.addressbookSetting.kp_addressbook_org);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._KP_addressbook_transfer_org.intValue(),
                        profile.extraParams.get(DBItemMap.ID._KP_addressbook_transfer_org.toString()),
                        profile.addressbookSetting.kp_addressbook_transfer_org);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UseLocalAddressbookRingtone.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UseLocalAddressbookRingtone.toString()),
                        profile.addressbookSetting.useLocalAddressbookRingtone);
                // The call history display mode and its sources come from callHistoryDisplay.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._CallHistoryDisplayMode.intValue(),
                        profile.extraParams.get(DBItemMap.ID._CallHistoryDisplayMode.toString()),
                        profile.callHistoryDisplay.callHistoryDisplayMode);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UseLocalCallhistory.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UseLocalCallhistory.toString()),
                        profile.callHistoryDisplay.useLocalCallhistory);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UseServerCallhistory.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UseServerCallhistory.toString()),
                        profile.callHistoryDisplay.useServerCallhistory);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._KP_callhistory.intValue(),
                        profile.extraParams.get(DBItemMap.ID._KP_callhistory.toString()),
                        profile.callHistoryDisplay.kp_callhistory);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._KP_callhistory_transfer.intValue(),
                        profile.extraParams.get(DBItemMap.ID._KP_callhistory_transfer.toString()),
                        profile.callHistoryDisplay.kp_callhistory_transfer);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._KP_callhistory_org.intValue(),
                        profile.extraParams.get(DBItemMap.ID._KP_callhistory_org.toString()),
                        profile.callHistoryDisplay.kp_callhistory_org);
                // The video call behaviour comes from videoCallSetting, which must be non-null.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._VideoCallSettingStart.intValue(),
                        profile.extraParams.get(DBItemMap.ID._VideoCallSettingStart.toString()),
                        profile.videoCallSetting.start);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._VideoCallSettingSend.intValue(),
                        profile.extraParams.get(DBItemMap.ID._VideoCallSettingSend.toString()),
                        profile.videoCallSetting.send);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._VideoCallSettingPreview.intValue(),
                        profile.extraParams.get(DBItemMap.ID._VideoCallSettingPreview.toString()),
                        profile.videoCallSetting.preview);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._VideoCallSettingZoom.intValue(),
                        profile.extraParams.get(DBItemMap.ID._VideoCallSettingZoom.toString()),
                        profile.videoCallSetting.zoom);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._VideoCallSettingPortrait.intValue(),
                        profile.extraParams.get(DBItemMap.ID._VideoCallSettingPortrait.toString()),
                        profile.videoCallSetting.portrait);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._VideoCallSettingAudioDeviceWhenStopping.intValue(),
                        profile.extraParams.get(
                                DBItemMap.ID._VideoCallSettingAudioDeviceWhenStopping.toString()),
                        profile.videoCallSetting.audioDeviceWhenStopping);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._VideoCallSettingPictureWhenStopping.intValue(),
                        profile.extraParams.get(
                                DBItemMap.ID._VideoCallSettingPictureWhenStopping.toString()),
                        profile.videoCallSetting.pictureWhenStopping);
                // The silent sound values are read from profile fields directly, not from a nested
                // object.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._SilentSoundSettingUseSilentSound.intValue(),
                        profile.extraParams.get(
                            DBItemMap.ID._SilentSoundSettingUseSilentSound.toString()),
                            profile.useSilentSound);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._SilentSoundSettingSoundInterval.intValue(),
                        profile.extraParams.get(
                                DBItemMap.ID._SilentSoundSettingSoundInterval.toString()),
                                profile.silentSoundInterval);
                // The refusal type and its three messages come from refusalIm.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RefusalReasonIMType.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RefusalReasonIMType.toString()),
                        profile.refusalIm.type);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RefusalReasonIMMessage1.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RefusalReasonIMMessage1.toString()),
                        profile.refusalIm.message1);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RefusalReasonIMMessage2.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RefusalReasonIMMessage2.toString()),
                        profile.refusalIm.message2);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RefusalReasonIMMessage3.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RefusalReasonIMMessage3.toString()),
                        profile.refusalIm.message3);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._ProfileName.intValue(),
                        profile.extraParams.get(DBItemMap.ID._ProfileName.toString()),
                                       profile.ringtoneFileName);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UseTransceiverMode.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UseTransceiverMode.toString()),
                                       profile.specialFlag);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._KP_profileId.intValue(),
                        profile.extraParams.get(DBItemMap.ID._KP_profileId.toString()),
                                       profile.profileName);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._KP_otherCustomField.intValue(),
                        profile.extraParams.get(DBItemMap.ID._KP_otherCustomField.toString()),
                                       profile.profileDescription);

                // Account values come from userInfo, which must be non-null.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UserID.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UserID.toString()),
                                       profile.userInfo.id);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UserPassword.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UserPassword.toString()),
                                       profile.userInfo.passwd);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._CredentialUserID.intValue(),
                        profile.extraParams.get(DBItemMap.ID._CredentialUserID.toString()),
                                       profile.userInfo.credentialUserID);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._MACAddress.intValue(),
                        profile.extraParams.get(DBItemMap.ID._MACAddress.toString()),
                                       profile.userInfo.macAddress);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._CustomUserAgent.intValue(),
                        profile.extraParams.get(DBItemMap.ID._CustomUserAgent.toString()),
                                       profile.userInfo.customUserAgent);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._AutoLogin.intValue(),
                        profile.extraParams.get(DBItemMap.ID._AutoLogin.toString()),
                                       profile.userInfo.auto);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UsePhoneMode.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UsePhoneMode.toString()),
                                       profile.userInfo.usePhoneMode);
                // Server 01 values come from the svInfo fields without a suffix. The matching 02
                // values further down come from the fields ending in _secondary.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._PBXType01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._PBXType01.toString()),
                                       profile.svInfo.id);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UseNetwork01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UseNetwork01.toString()),
                                       profile.svInfo.network);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._AddressFamily01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._AddressFamily01.toString()),
                                       profile.svInfo.addressFamily);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UseVpn01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UseVpn01.toString()),
                                       profile.svInfo.useVpn);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._Domain01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._Domain01.toString()),
                                       profile.svInfo.domain);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._PBXAddress01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._PBXAddress01.toString()),
                                       profile.svInfo.address);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._PBXSSID01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._PBXSSID01.toString()), 
                                       profile.svInfo.ssid);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._PBXPort01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._PBXPort01.toString()),
                                       profile.svInfo.port);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RegistrarServer01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RegistrarServer01.toString()),
                                       profile.svInfo.registrarServer);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._ProtocolType01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._ProtocolType01.toString()),
                                       profile.svInfo.protocol);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UseSrtp01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UseSrtp01.toString()), 
                                       profile.svInfo.useSrtp);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UseRtcp01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UseRtcp01.toString()),
                                       profile.svInfo.useRtcp);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RegisterInterval01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RegisterInterval01.toString()),
                                       profile.svInfo.register);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._IncomingTimeoutTimer01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._IncomingTimeoutTimer01.toString()),
                                       profile.svInfo.incomingTimeoutTimer);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UseInfoOfDTMF01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UseInfoOfDTMF01.toString()),
                                       profile.svInfo.dtmf_info);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._ToneLocale01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._ToneLocale01.toString()),
                                       profile.svInfo.toneLocale);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UseVideo01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UseVideo01.toString()),
                                       profile.svInfo.useVideo);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UseIncomingEarlyMedia01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UseIncomingEarlyMedia01.toString()),
                                       profile.svInfo.useIncomingEarlyMedia);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UseReconnectAutoVideoAnswer01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UseReconnectAutoVideoAnswer01.toString()),
                                       profile.svInfo.useReconnectAutoVideoAnswer);
                // The boolean is stored as 1 or 0, so a reader of this ID gets an int, not a
                // boolean.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UsePush01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UsePush01.toString()),
                                       profile.svInfo.usePushNotification?1:0);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._ReceiveAutoRelogin01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._ReceiveAutoRelogin01.toString()),
                                       profile.svInfo.isReceiveAutoRelogin);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._SystemLoginTimeoutTimer01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._SystemLoginTimeoutTimer01.toString()),
                                       profile.svInfo.systemLoginTimeoutTimer);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._WiFiReconnectTimer01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._WiFiReconnectTimer01.toString()),
                                       profile.svInfo.wifiReconnectTimer);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UCUser01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UCUser01.toString()),
                                       profile.svInfo.ucUser);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UCPassword01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UCPassword01.toString()),
                                       profile.svInfo.ucPasswd);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UCAddress01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UCAddress01.toString()),
                                       profile.svInfo.ucAddress);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UCPort01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UCPort01.toString()),
                                       profile.svInfo.ucPort);
                // Server 02 covers only part of the 01 IDs. There is no 02 row here for SSID,
                // RTCP, push, auto relogin, login timeout, Wi-Fi reconnect or the UC values.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._PBXType02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._PBXType02.toString()),
                                       profile.svInfo.id_secondary);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UseNetwork02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UseNetwork02.toString()),
                                       profile.svInfo.network_secondary);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._AddressFamily02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._AddressFamily02.toString()),
                                       profile.svInfo.addressFamily_secondary);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UseVpn02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UseVpn02.toString()),
                                       profile.svInfo.useVpn_secondary);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._Domain02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._Domain02.toString()),
                                       profile.svInfo.domain_secondary);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._PBXAddress02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._PBXAddress02.toString()),
                                       profile.svInfo.address_secondary);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._PBXPort02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._PBXPort02.toString()),
                                       profile.svInfo.port_secondary);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RegistrarServer02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RegistrarServer02.toString()),
                                       profile.svInfo.registrarServer_secondary);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._ProtocolType02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._ProtocolType02.toString()),
                                       profile.svInfo.protocol_secondary);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UseSrtp02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UseSrtp02.toString()),
                                       profile.svInfo.useSrtp_secondary);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RegisterInterval02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RegisterInterval02.toString()),
                                       profile.svInfo.register_secondary);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._IncomingTimeoutTimer02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._IncomingTimeoutTimer02.toString()),
                                       profile.svInfo.incomingTimeoutTimer_secondary);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UseInfoOfDTMF02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UseInfoOfDTMF02.toString()),
                                       profile.svInfo.dtmf_info_secondary);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._ToneLocale02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._ToneLocale02.toString()),
                                       profile.svInfo.toneLocale_secondary);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UseVideo02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UseVideo02.toString()),
                                       profile.svInfo.useVideo_secondary);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UseIncomingEarlyMedia02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UseIncomingEarlyMedia02.toString()),
                                       profile.svInfo.useIncomingEarlyMedia_secondary);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UseReconnectAutoVideoAnswer02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UseReconnectAutoVideoAnswer02.toString()),
                                       profile.svInfo.useReconnectAutoVideoAnswer_secondary);
                // Addresses 03 to 08 take the tertiary to octonary fields in that order; only the
                // address is stored for these servers.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._PBXAddress03.intValue(),
                        profile.extraParams.get(DBItemMap.ID._PBXAddress03.toString()),
                                       profile.svInfo.address_tertiary);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._PBXAddress04.intValue(),
                        profile.extraParams.get(DBItemMap.ID._PBXAddress04.toString()),
                                       profile.svInfo.address_quaternary);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._PBXAddress05.intValue(),
                        profile.extraParams.get(DBItemMap.ID._PBXAddress05.toString()),
                                       profile.svInfo.address_quinary);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._PBXAddress06.intValue(),
                        profile.extraParams.get(DBItemMap.ID._PBXAddress06.toString()),
                                       profile.svInfo.address_senary);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._PBXAddress07.intValue(),
                        profile.extraParams.get(DBItemMap.ID._PBXAddress07.toString()),
                                       profile.svInfo.address_septenary);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._PBXAddress08.intValue(),
                        profile.extraParams.get(DBItemMap.ID._PBXAddress08.toString()),
                                       profile.svInfo.address_octonary);
                
                
                // A null audioCodec array writes none of the six Wi-Fi audio codec rows. This
                // profile's profile_item rows were deleted above, so those IDs are absent for the
                // profile after commit. A non-null array always writes all six: slot n takes
                // audioCodec[n-1] when the array is long enough, otherwise -1. Example: audioCodec
                // {5, 7} stores 5 under 1st, 7 under 2nd, and -1 under 3rd through 6th. Entries
                // past index 5 are never stored.
                if(profile.qualityInfo.audioCodec != null) {
                    // An empty but non-null array still reaches this point and takes every else
                    // branch. All six rows then hold -1 instead of being left out, as they are for
                    // null.
                    if(profile.qualityInfo.audioCodec.length > 0) {
                        OrcaDBInsertProfileItem(
                                profile.profileIndex,
                                DBItemMap.ID._WiFi1stAudioCodec.intValue(),
                                profile.extraParams.get(DBItemMap.ID._WiFi1stAudioCodec.toString()),
                                                               profile.qualityInfo.audioCodec[0]);
                    } else {
                        // -1 fills a slot the array does not reach. Every later slot uses the same
                        // filler, so a reader sees a row for each of the six IDs whenever the
                        // array was non-null.
                        OrcaDBInsertProfileItem(
                                profile.profileIndex,
                                DBItemMap.ID._WiFi1stAudioCodec.intValue(),
                                profile.extraParams.get(DBItemMap.ID._WiFi1stAudioCodec.toString()),
                                                               -1);
                    }
                    if(profile.qualityInfo.audioCodec.length > 1) {
                        OrcaDBInsertProfileItem(
                                profile.profileIndex,
                                DBItemMap.ID._WiFi2ndAudioCodec.intValue(),
                                profile.extraParams.get(DBItemMap.ID._WiFi2ndAudioCodec.toString()),
                                                               profile.qualityInfo.audioCodec[1]);
                    } else {
                        OrcaDBInsertProfileItem(
                                profile.profileIndex,
                                DBItemMap.ID._WiFi2ndAudioCodec.intValue(),
                                profile.extraParams.get(DBItemMap.ID._WiFi2ndAudioCodec.toString()),
                                                               -1);
                    }
                    // Each slot tests that the length exceeds the zero-based index it reads. Here
                    // length must be above 2 before audioCodec[2] is read; an array of length 2
                    // stores -1.
                    if(profile.qualityInfo.audioCodec.length > 2) {
                        
                        OrcaDBInsertProfileItem(
                                profile.profileIndex,
                                DBItemMap.ID._WiFi3rdAudioCodec.intValue(),
                                profile.extraParams.get(DBItemMap.ID._WiFi3rdAudioCodec.toString()),
                                                               profile.qualityInfo.audioCodec[2]);
                    }
                    else{
                            
                        OrcaDBInsertProfileItem(
                                profile.profileIndex,
                                DBItemMap.ID._WiFi3rdAudioCodec.intValue(),
                                profile.extraParams.get(DBItemMap.ID._WiFi3rdAudioCodec.toString()), 
                                -1);
                        }
                        // Slot 4 reads index 3, so any array of length 3 or less stores -1 here.
                        if(profile.qualityInfo.audioCodec.length > 3) {
                            OrcaDBInsertProfileItem(
                                    profile.profileIndex,
                                    DBItemMap.ID._WiFi4thAudioCodec.intValue(),
                                    profile.extraParams.get(DBItemMap.ID._WiFi4thAudioCodec.toString()), 
                                    profile.qualityInfo.audioCodec[3]);
                        }else{
                                OrcaDBInsertProfileItem(
                                        profile.profileIndex,
                                        DBItemMap.ID._WiFi4thAudioCodec.intValue(),
                                        profile.extraParams.get(DBItemMap.ID._WiFi4thAudioCodec.toString()), 
                                        -1);
                            }
                            // Slot 5 reads index 4; an array of length 4 or less stores -1.
                            if(profile.qualityInfo.audioCodec.length > 4) {
                                OrcaDBInsertProfileItem(
                                        profile.profileIndex,
                                        DBItemMap.ID._WiFi5thAudioCodec.intValue(),
                                        profile.extraParams.get(DBItemMap.ID._WiFi5thAudioCodec.toString()), 
                                                                       profile.qualityInfo.audioCodec[4]);
                            }else{
                                OrcaDBInsertProfileItem(
                                    profile.profileIndex,
                                    DBItemMap.ID._WiFi5thAudioCodec.intValue(),
                                    profile.extraParams.get(DBItemMap.ID._WiFi5thAudioCodec.toString()), 
                                                            -1);
                            }
                            // Slot 6 reads index 5, the last one stored. A longer array's seventh
                            // and later entries are dropped.
                            if(profile.qualityInfo.audioCodec.length > 5) {
                                OrcaDBInsertProfileItem(
                                    profile.profileIndex,
                                    DBItemMap.ID._WiFi6thAudioCodec.intValue(),
                                    profile.extraParams.get(DBItemMap.ID._WiFi6thAudioCodec.toString()), 
                                    profile.qualityInfo.audioCodec[5]);
                            }else{
                                    OrcaDBInsertProfileItem(
                                            profile.profileIndex,
                                            DBItemMap.ID._WiFi6thAudioCodec.intValue(),
                                            profile.extraParams.get(DBItemMap.ID._WiFi6thAudioCodec.toString()), 
                                            -1);
                                }
                }
                // Only the first video codec is stored, under the single 1st ID. A null or empty
                // videoCodec writes no row at all rather than -1. Unlike the audio slots, this ID
                // can therefore be missing for the profile after the delete above, even when the
                // array exists but is empty.
                if(profile.qualityInfo.videoCodec != null && profile.qualityInfo.videoCodec.length > 0){
                    OrcaDBInsertProfileItem(
                            profile.profileIndex,
                            DBItemMap.ID._WiFi1stVideoCodec.intValue(),
                            profile.extraParams.get(DBItemMap.ID._WiFi1stVideoCodec.toString()), 
                            profile.qualityInfo.videoCodec[0]);
                }
                // Same six-slot rule as the Wi-Fi audio codecs, applied to audioCodec_3G. Null
                // writes nothing; otherwise every slot gets its array entry or -1. An empty array
                // yields six rows of -1.
                if(profile.qualityInfo.audioCodec_3G != null){
                    if(profile.qualityInfo.audioCodec_3G.length > 0) {
                        OrcaDBInsertProfileItem(
                                profile.profileIndex,
                                DBItemMap.ID._3G1stAudioCodec.intValue(),
                                profile.extraParams.get(DBItemMap.ID._3G1stAudioCodec.toString()),
                                                               profile.qualityInfo.audioCodec_3G[0]);
                    } else {
                        OrcaDBInsertProfileItem(
                                profile.profileIndex,
                                DBItemMap.ID._3G1stAudioCodec.intValue(),
                                profile.extraParams.get(DBItemMap.ID._3G1stAudioCodec.toString()),
                                                               -1);
                    }
                    if(profile.qualityInfo.audioCodec_3G.length > 1) {
                        OrcaDBInsertProfileItem(
                                profile.profileIndex,
                                DBItemMap.ID._3G2ndAudioCodec.intValue(),
                                profile.extraParams.get(DBItemMap.ID._3G2ndAudioCodec.toString()),
                                                               profile.qualityInfo.audioCodec_3G[1]);
                    } else {
                        OrcaDBInsertProfileItem(
                                profile.profileIndex,
                                DBItemMap.ID._3G2ndAudioCodec.intValue(),
                                profile.extraParams.get(DBItemMap.ID._3G2ndAudioCodec.toString()),
                                                               -1);
                    }
                    if(profile.qualityInfo.audioCodec_3G.length > 2) {
                        OrcaDBInsertProfileItem(
                                profile.profileIndex,
                                DBItemMap.ID._3G3rdAudioCodec.intValue(),
                                profile.extraParams.get(DBItemMap.ID._3G3rdAudioCodec.toString()),
                                                               profile.qualityInfo.audioCodec_3G[2]);
                    } else {
                        OrcaDBInsertProfileItem(
                                profile.profileIndex,
                                DBItemMap.ID._3G3rdAudioCodec.intValue(),
                                profile.extraParams.get(DBItemMap.ID._3G3rdAudioCodec.toString()),
                                                               -1);
                    }
                    if(profile.qualityInfo.audioCodec_3G.length > 3) {
                        OrcaDBInsertProfileItem(
                                profile.profileIndex,
                                DBItemMap.ID._3G4thAudioCodec.intValue(),
                                profile.extraParams.get(DBItemMap.ID._3G4thAudioCodec.toString()),
                                                               profile.qualityInfo.audioCodec_3G[3]);
                    } else {
                        OrcaDBInsertProfileItem(
                                profile.profileIndex,
                                DBItemMap.ID._3G4thAudioCodec.intValue(),
                                profile.extraParams.get(DBItemMap.ID._3G4thAudioCodec.toString()),
                                                               -1);
                    }
                    if(profile.qualityInfo.audioCodec_3G.length > 4) {
                        OrcaDBInsertProfileItem(
                                profile.profileIndex,
                                DBItemMap.ID._3G5thAudioCodec.intValue(),
                                profile.extraParams.get(DBItemMap.ID._3G5thAudioCodec.toString()),
                                                               profile.qualityInfo.audioCodec_3G[4]);
                    } else {
                        OrcaDBInsertProfileItem(
                                profile.profileIndex,
                                DBItemMap.ID._3G5thAudioCodec.intValue(),
                                profile.extraParams.get(DBItemMap.ID._3G5thAudioCodec.toString()),
                                                               -1);
                    }
                    if(profile.qualityInfo.audioCodec_3G.length > 5) {
                        OrcaDBInsertProfileItem(
                                profile.profileIndex,
                                DBItemMap.ID._3G6thAudioCodec.intValue(),
                                profile.extraParams.get(DBItemMap.ID._3G6thAudioCodec.toString()),
                                                               profile.qualityInfo.audioCodec_3G[5]);
                    } else {
                        OrcaDBInsertProfileItem(
                                profile.profileIndex,
                                DBItemMap.ID._3G6thAudioCodec.intValue(),
                                profile.extraParams.get(DBItemMap.ID._3G6thAudioCodec.toString()),
                                                                -1);
                    }
                }
                // Same as the Wi-Fi video codec: only index 0 is stored, and no row is written
                // when the 3G array is null or empty.
                if(profile.qualityInfo.videoCodec_3G != null && 
                        profile.qualityInfo.videoCodec_3G.length > 0){
                    OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._3G1stVideoCodec.intValue(),
                        profile.extraParams.get(DBItemMap.ID._3G1stVideoCodec.toString()), 
                        profile.qualityInfo.videoCodec_3G[0]);
                }
                // The video encode values from qualityInfo are stored whether or not the codec
                // rows above were written.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._VideoH264ProfileLevelId.intValue(),
                        profile.extraParams.get(DBItemMap.ID._VideoH264ProfileLevelId.toString()),
                                                       profile.qualityInfo.videoH264ProfileLevelId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._VideoEncodeSettingResolution.intValue(),
                        profile.extraParams.get(DBItemMap.ID._VideoEncodeSettingResolution.toString()),
                                       profile.qualityInfo.videoEncodeSettingResolution);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._VideoEncodeSettingFramerate.intValue(),
                        profile.extraParams.get(DBItemMap.ID._VideoEncodeSettingFramerate.toString()),
                                       profile.qualityInfo.videoEncodeSettingFramerate);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._VideoEncodeSettingBitrate.intValue(),
                        profile.extraParams.get(DBItemMap.ID._VideoEncodeSettingBitrate.toString()),
                                       profile.qualityInfo.videoEncodeSettingBitrate);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._VideoEncodeManualSettingUseManual.intValue(),
                        profile.extraParams.get(DBItemMap.ID._VideoEncodeManualSettingUseManual.toString()),
                                               profile.qualityInfo.VideoEncodeManualSettingUseManual);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._VideoEncodeManualSettingWidth.intValue(),
                        profile.extraParams.get(DBItemMap.ID._VideoEncodeManualSettingWidth.toString()),
                                               profile.qualityInfo.VideoEncodeManualSettingWidth);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._VideoEncodeManualSettingHeight.intValue(),
                        profile.extraParams.get(DBItemMap.ID._VideoEncodeManualSettingHeight.toString()),
                                               profile.qualityInfo.VideoEncodeManualSettingHeight);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._VideoEncodeManualSettingFPS.intValue(),
                        profile.extraParams.get(DBItemMap.ID._VideoEncodeManualSettingFPS.toString()),
                                               profile.qualityInfo.VideoEncodeManualSettingFps);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._VideoEncodeManualSettingBitrate.intValue(),
                        profile.extraParams.get(DBItemMap.ID._VideoEncodeManualSettingBitrate.toString()),
                                               profile.qualityInfo.VideoEncodeManualSettingBitrate);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._VideoEncodeManualSettingIFrameInterval.intValue(),
                        profile.extraParams.get(DBItemMap.ID._VideoEncodeManualSettingIFrameInterval.toString()),
                                               profile.qualityInfo.videoEncodeManualSettingIFrameInterval);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._VideoEncodeManualSettingIFrameIntervalNumber.intValue(),
                        profile.extraParams.get(DBItemMap.ID._VideoEncodeManualSettingIFrameIntervalNumber.toString()),
                                               profile.qualityInfo.videoEncodeManualSettingIFrameIntervalNumber);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._VideoEncodeManualSettingCameraWidth.intValue(),
                        profile.extraParams.get(DBItemMap.ID._VideoEncodeManualSettingCameraWidth.toString()),
                                               profile.qualityInfo.VideoEncodeManualSettingCameraWidth);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._VideoEncodeManualSettingCameraHeight.intValue(),
                        profile.extraParams.get(DBItemMap.ID._VideoEncodeManualSettingCameraHeight.toString()),
                                               profile.qualityInfo.VideoEncodeManualSettingCameraHeight);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._VideoEncodeManualSettingAspectRatioWidth.intValue(),
                        profile.extraParams.get(DBItemMap.ID._VideoEncodeManualSettingAspectRatioWidth.toString()),
                                               profile.qualityInfo.VideoEncodeManualSettingAspectRatioWidth);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._VideoEncodeManualSettingAspectRatioHeight.intValue(),
                        profile.extraParams.get(DBItemMap.ID._VideoEncodeManualSettingAspectRatioHeight.toString()),
                                               profile.qualityInfo.VideoEncodeManualSettingAspectRatioHeight);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._VideoPictureFastUpdateInterval.intValue(),
                        profile.extraParams.get(DBItemMap.ID._VideoPictureFastUpdateInterval.toString()),
                                               profile.qualityInfo.videoPictureFastUpdateInterval);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._VideoSkipLostFrame.intValue(),
                        profile.extraParams.get(DBItemMap.ID._VideoSkipLostFrame.toString()),
                                               profile.qualityInfo.videoSkipLostFrame);
                // Jitter alpha, beta and gamma are boxed with Double.valueOf, not the Float boxing
                // used in the common block.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._WiFiJitterAlpha.intValue(),
                        profile.extraParams.get(DBItemMap.ID._WiFiJitterAlpha.toString()), 
                                                Double.valueOf(profile.qualityInfo.jitterBufferAlpha));
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._WiFiJitterBeta.intValue(),
                        profile.extraParams.get(DBItemMap.ID._WiFiJitterBeta.toString()), 
                                                Double.valueOf(profile.qualityInfo.jitterBufferBeta));
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._WiFiJitterGamma.intValue(),
                        profile.extraParams.get(DBItemMap.ID._WiFiJitterGamma.toString()), 
                                                Double.valueOf(profile.qualityInfo.jitterBufferGamma));
                // The ToS values for SIP, audio and video are stored per network: these three for
                // Wi-Fi, and the _3G fields further down.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._WiFiToSSIP.intValue(),
                        profile.extraParams.get(DBItemMap.ID._WiFiToSSIP.toString()),
                                                            profile.qualityInfo.sipTos);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._WiFiToSAudio.intValue(), 
                        profile.extraParams.get(DBItemMap.ID._WiFiToSAudio.toString()),
                                                              profile.qualityInfo.audioTos);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._WiFiToSVideo.intValue(),
                        profile.extraParams.get(DBItemMap.ID._WiFiToSVideo.toString()),
                                                              profile.qualityInfo.videoTos);
                // The 3G jitter values are boxed as Double, the same way as the Wi-Fi ones.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._3GJitterAlpha.intValue(),
                        profile.extraParams.get(DBItemMap.ID._3GJitterAlpha.toString()), 
                                                Double.valueOf(profile.qualityInfo.jitterBufferAlpha_3G));
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._3GJitterBeta.intValue(),
                        profile.extraParams.get(DBItemMap.ID._3GJitterBeta.toString()),
                                                Double.valueOf(profile.qualityInfo.jitterBufferBeta_3G));
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._3GJitterGamma.intValue(),
                        profile.extraParams.get(DBItemMap.ID._3GJitterGamma.toString()), 
                                                Double.valueOf(profile.qualityInfo.jitterBufferGamma_3G));
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._3GToSSIP.intValue(),
                        profile.extraParams.get(DBItemMap.ID._3GToSSIP.toString()),
                                                            profile.qualityInfo.sipTos_3G);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._3GToSAudio.intValue(), 
                        profile.extraParams.get(DBItemMap.ID._3GToSAudio.toString()),
                                                              profile.qualityInfo.audioTos_3G);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._3GToSVideo.intValue(),
                        profile.extraParams.get(DBItemMap.ID._3GToSVideo.toString()),
                                                              profile.qualityInfo.videoTos_3G);
                // Joins the target list into one string with a single space between entries, after
                // stripping every space character inside each entry. Example: target ["0 3", "06"]
                // is stored as "03 06". Because spaces inside entries are removed first, the
                // separators are the only spaces left. Splitting the stored value on a space then
                // gives the entries back, except that an entry made only of spaces comes back as
                // an empty token.
                StringBuilder builder = new StringBuilder();
                // A null list stores an empty string under the ID instead of skipping the row. An
                // empty list stores the same, so a reader cannot tell the two apart.
                if(profile.dialPrefixSetting.target != null) {
                    // replaceAll takes a regular expression. A one-space pattern removes only the
                    // plain space character, so tabs or other whitespace inside an entry stay in
                    // the stored text.
                    for(int i=0; i < profile.dialPrefixSetting.target.size(); i++) {
                        // Only the first entry is written without a leading space, so the result
                        // has no leading or trailing separator. A null entry in the list throws
                        // NullPointerException at replaceAll. That exception is not caught here
                        // and rolls the whole save back.
                        if(i == 0)
                            builder.append(profile.dialPrefixSetting.target.get(i).replaceAll(" ", ""));
                        else
                            builder.append(" ").append(profile.dialPrefixSetting.target.get(i).replaceAll(" ", ""));
                    }
                }
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._DialPrefixTarget.intValue(),
                        profile.extraParams.get(DBItemMap.ID._DialPrefixTarget.toString()),
                        builder.toString());
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._DialPrefixAddNumber.intValue(),
                        profile.extraParams.get(DBItemMap.ID._DialPrefixAddNumber.toString()),
                        profile.dialPrefixSetting.addNumber);
                // Same join as above, for the exception list in noterget, stored under
                // _DialPrefixException. A null list again stores an empty string.
                StringBuilder builder1 = new StringBuilder();
                if(profile.dialPrefixSetting.noterget != null) {
                    for(int i=0; i<profile.dialPrefixSetting.noterget.size(); i++) {
                        if(i == 0)
                            builder1.append(profile.dialPrefixSetting.noterget.get(i).replaceAll(" ", ""));
                        else
                            builder1.append(" ").append(profile.dialPrefixSetting.noterget.get(i).replaceAll(" ", ""));
                    }
                }
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._DialPrefixException.intValue(),
                        profile.extraParams.get(DBItemMap.ID._DialPrefixException.toString()),
                        builder1.toString());
                // incomingJudges[0] feeds the trunk prefix IDs, and incomingJudges[1] feeds the
                // ex-line IDs further down. The array needs at least two non-null entries. Each
                // list is joined the same way as the dial prefix lists.
                StringBuilder builder2 = new StringBuilder();
                if(profile.incomingJudges[0].target != null) {
                    for(int i=0; i < profile.incomingJudges[0].target.size(); i++) {
                        if(i == 0)
                            builder2.append(profile.incomingJudges[0].target.get(i).replaceAll(" ", ""));
                        else
                            builder2.append(" ").append(profile.incomingJudges[0].target.get(i).replaceAll(" ", ""));
                    }
                }
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._IncomingTrunkPrefixTarget.intValue(),
                        profile.extraParams.get(DBItemMap.ID._IncomingTrunkPrefixTarget.toString()),
                        builder2.toString());
                // Exception list for the trunk judge, joined and defaulted like the target list
                // above.
                StringBuilder builder3 = new StringBuilder();
                if(profile.incomingJudges[0].noterget != null) {
                    for(int i=0; i<profile.incomingJudges[0].noterget.size(); i++) {
                        if(i == 0)
                            builder3.append(profile.incomingJudges[0].noterget.get(i).replaceAll(" ", ""));
                        else
                            builder3.append(" ").append(profile.incomingJudges[0].noterget.get(i).replaceAll(" ", ""));
                    }
                }
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._IncomingTrunkPrefixException.intValue(),
                        profile.extraParams.get(DBItemMap.ID._IncomingTrunkPrefixException.toString()),
                        builder3.toString());
                // incomingJudges[1] is the ex-line judge. A one-element array throws
                // ArrayIndexOutOfBoundsException here, uncaught, and the save rolls back.
                StringBuilder builder4 = new StringBuilder();
                if(profile.incomingJudges[1].target != null) {
                    for(int i=0; i < profile.incomingJudges[1].target.size(); i++) {
                        if(i == 0)
                            builder4.append(profile.incomingJudges[1].target.get(i).replaceAll(" ", ""));
                        else
                            builder4.append(" ").append(profile.incomingJudges[1].target.get(i).replaceAll(" ", ""));
                    }
                }
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._IncomingExLinePrefixTarget.intValue(),
                        profile.extraParams.get(DBItemMap.ID._IncomingExLinePrefixTarget.toString()),
                        builder4.toString());
                // Exception list for the ex-line judge, same join and null handling.
                StringBuilder builder5 = new StringBuilder();
                if(profile.incomingJudges[1].noterget != null) {
                    for(int i=0; i<profile.incomingJudges[1].noterget.size(); i++) {
                        if(i == 0)
                            builder5.append(profile.incomingJudges[1].noterget.get(i).replaceAll(" ", ""));
                        else
                            builder5.append(" ").append(profile.incomingJudges[1].noterget.get(i).replaceAll(" ", ""));
                    }
                }
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._IncomingExLinePrefixException.intValue(),
                        profile.extraParams.get(DBItemMap.ID._IncomingExLinePrefixException.toString()),
                        builder5.toString());
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UseDialPlanId.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UseDialPlanId.toString()),
                        profile.retryCount);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UseDialPlanType.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UseDialPlanType.toString()),
                        profile.timeout);
                // The profile dial plan list is written with this profileIndex between the item
                // inserts, inside the same transaction.
                OrcaDBInsertProfileDialPlanInfoList(profile.profileIndex, profile.dialPlanList);
                

                // additionalServices positions pair up as set then reset: 0 and 1 CFAll, 2 and 3
                // CFNA, 4 and 5 CFBusy, 6 and 7 CFOutOfZone. The array needs at least eight
                // non-null entries. Each entry gives an access code row and an additional number
                // row.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._CFAllSetNumber.intValue(),
                        profile.extraParams.get(DBItemMap.ID._CFAllSetNumber.toString()),
                                       profile.additionalServices[0].accessCode);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._CFAllSetAdditionalNumber.intValue(),
                        profile.extraParams.get(DBItemMap.ID._CFAllSetAdditionalNumber.toString()),
                                       profile.additionalServices[0].isNumber);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._CFAllResetNumber.intValue(),
                        profile.extraParams.get(DBItemMap.ID._CFAllResetNumber.toString()),
                                       profile.additionalServices[1].accessCode);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._CFAllResetAdditionalNumber.intValue(),
                        profile.extraParams.get(DBItemMap.ID._CFAllResetAdditionalNumber.toString()),
                                       profile.additionalServices[1].isNumber);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._CFNASetNumber.intValue(),
                        profile.extraParams.get(DBItemMap.ID._CFNASetNumber.toString()),
                                       profile.additionalServices[2].accessCode);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._CFNASetAdditionalNumber.intValue(),
                        profile.extraParams.get(DBItemMap.ID._CFNASetAdditionalNumber.toString()),
                                       profile.additionalServices[2].isNumber);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._CFNAResetNumber.intValue(),
                        profile.extraParams.get(DBItemMap.ID._CFNAResetNumber.toString()),
                                       profile.additionalServices[3].accessCode);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._CFNAResetAdditionalNumber.intValue(),
                        profile.extraParams.get(DBItemMap.ID._CFNAResetAdditionalNumber.toString()),
                                       profile.additionalServices[3].isNumber);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._CFBusySetNumber.intValue(),
                        profile.extraParams.get(DBItemMap.ID._CFBusySetNumber.toString()),
                                       profile.additionalServices[4].accessCode);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._CFBusySetAdditionalNumber.intValue(),
                        profile.extraParams.get(DBItemMap.ID._CFBusySetAdditionalNumber.toString()),
                                       profile.additionalServices[4].isNumber);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._CFBusyResetNumber.intValue(),
                        profile.extraParams.get(DBItemMap.ID._CFBusyResetNumber.toString()),
                                       profile.additionalServices[5].accessCode);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._CFBusyResetAdditionalNumber.intValue(),
                        profile.extraParams.get(DBItemMap.ID._CFBusyResetAdditionalNumber.toString()),
                                       profile.additionalServices[5].isNumber);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._CFOutOfZoneSetNumber.intValue(),
                        profile.extraParams.get(DBItemMap.ID._CFOutOfZoneSetNumber.toString()),
                                       profile.additionalServices[6].accessCode);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._CFOutOfZoneSetAdditionalNumber.intValue(),
                        profile.extraParams.get(DBItemMap.ID._CFOutOfZoneSetAdditionalNumber.toString()),
                                       profile.additionalServices[6].isNumber);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._CFOutOfZoneResetNumber.intValue(),
                        profile.extraParams.get(DBItemMap.ID._CFOutOfZoneResetNumber.toString()),
                                       profile.additionalServices[7].accessCode);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._CFOutOfZoneResetAdditionalNumber.intValue(),
                        profile.extraParams.get(DBItemMap.ID._CFOutOfZoneResetAdditionalNumber.toString()),
                                       profile.additionalServices[7].isNumber);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._CallPickupAccessCode.intValue(),
                        profile.extraParams.get(DBItemMap.ID._CallPickupAccessCode.toString()),
                                       profile.userMemo);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._VoiceMailAccessCode.intValue(),
                        profile.extraParams.get(DBItemMap.ID._VoiceMailAccessCode.toString()),
                                       profile.userNote);
                // The shortcut list is written with this profileIndex inside the same transaction,
                // so a failure there also undoes this profile's deletes.
                OrcaDBInsertProfileShortcutInfoList(profile.profileIndex, profile.extraList);
                // The ringer transform values for ex-line, trunk and extension come from
                // phsRingerTransform, which must be non-null.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._PhsRingerTransformExLine.intValue(),
                        profile.extraParams.get(DBItemMap.ID._PhsRingerTransformExLine.toString()),
                                       profile.phsRingerTransform.exLine );
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._PhsRingerTransformTrunk.intValue(),
                        profile.extraParams.get(DBItemMap.ID._PhsRingerTransformTrunk.toString()),
                                       profile.phsRingerTransform.trunk);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._PhsRingerTransformExtention.intValue(),
                        profile.extraParams.get(
                                DBItemMap.ID._PhsRingerTransformExtention.toString()),
                                               profile.phsRingerTransform.extention);
                // specialIncomingCalls[n-1] feeds the Nurse IDs numbered n, eleven IDs each:
                // Nurse01 reads index 0 and Nurse15 reads index 14. The array needs at least
                // fifteen non-null entries, or the save throws and rolls back.
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneSoundNurse01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneSoundNurse01.toString()),
                                               profile.specialIncomingCalls[0].ringtoneName);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeNurse01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeNurse01.toString()),
                                               profile.specialIncomingCalls[0].vibrationId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeEffectNurse01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeEffectNurse01.toString()),
                                               profile.specialIncomingCalls[0].normalModeVibration);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneLampNurse01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneLampNurse01.toString()),
                                               profile.specialIncomingCalls[0].lampId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneIconNurse01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneIconNurse01.toString()),
                                               profile.specialIncomingCalls[0].icon);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMessageNurse01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMessageNurse01.toString()),
                                               profile.specialIncomingCalls[0].message);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneFlashNurse01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneFlashNurse01.toString()),
                                               profile.specialIncomingCalls[0].flash);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMenuNurse01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMenuNurse01.toString()),
                                               profile.specialIncomingCalls[0].useMenu);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneDialpadNurse01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneDialpadNurse01.toString()),
                                               profile.specialIncomingCalls[0].useDialpad);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneChangeDeviceNurse01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneChangeDeviceNurse01.toString()),
                                               profile.specialIncomingCalls[0].useChangeDevice);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMicMuteNurse01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMicMuteNurse01.toString()),
                                               profile.specialIncomingCalls[0].useMicMute);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneSoundNurse02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneSoundNurse02.toString()),
                                               profile.specialIncomingCalls[1].ringtoneName);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeNurse02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeNurse02.toString()),
                                               profile.specialIncomingCalls[1].vibrationId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeEffectNurse02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeEffectNurse02.toString()),
                                               profile.specialIncomingCalls[1].normalModeVibration);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneLampNurse02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneLampNurse02.toString()),
                                               profile.specialIncomingCalls[1].lampId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneIconNurse02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneIconNurse02.toString()),
                                               profile.specialIncomingCalls[1].icon);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMessageNurse02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMessageNurse02.toString()),
                                               profile.specialIncomingCalls[1].message);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneFlashNurse02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneFlashNurse02.toString()),
                                               profile.specialIncomingCalls[1].flash);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMenuNurse02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMenuNurse02.toString()),
                                               profile.specialIncomingCalls[1].useMenu);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneDialpadNurse02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneDialpadNurse02.toString()),
                                               profile.specialIncomingCalls[1].useDialpad);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneChangeDeviceNurse02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneChangeDeviceNurse02.toString()),
                                               profile.specialIncomingCalls[1].useChangeDevice);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneMicMuteNurse02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMicMuteNurse02.toString()),
                                               profile.specialIncomingCalls[1].useMicMute);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneSoundNurse03.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneSoundNurse03.toString()),
                                               profile.specialIncomingCalls[2].ringtoneName);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeNurse03.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeNurse03.toString()),
                                               profile.specialIncomingCalls[2].vibrationId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeEffectNurse03.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeEffectNurse03.toString()),
                                               profile.specialIncomingCalls[2].normalModeVibration);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneLampNurse03.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneLampNurse03.toString()),
                                               profile.specialIncomingCalls[2].lampId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneIconNurse03.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneIconNurse03.toString()),
                                               profile.specialIncomingCalls[2].icon);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMessageNurse03.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMessageNurse03.toString()),
                                               profile.specialIncomingCalls[2].message);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneFlashNurse03.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneFlashNurse03.toString()),
                                               profile.specialIncomingCalls[2].flash);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneMenuNurse03.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMenuNurse03.toString()),
                                               profile.specialIncomingCalls[2].useMenu);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneDialpadNurse03.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneDialpadNurse03.toString()),
                                               profile.specialIncomingCalls[2].useDialpad);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneChangeDeviceNurse03.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneChangeDeviceNurse03.toString()),
                                               profile.specialIncomingCalls[2].useChangeDevice);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMicMuteNurse03.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMicMuteNurse03.toString()),
                                               profile.specialIncomingCalls[2].useMicMute);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneSoundNurse04.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneSoundNurse04.toString()),
                                               profile.specialIncomingCalls[3].ringtoneName);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeNurse04.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeNurse04.toString()),
                                               profile.specialIncomingCalls[3].vibrationId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeEffectNurse04.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeEffectNurse04.toString()),
                                               profile.specialIncomingCalls[3].normalModeVibration);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneLampNurse04.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneLampNurse04.toString()),
                                               profile.specialIncomingCalls[3].lampId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneIconNurse04.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneIconNurse04.toString()),
                                               profile.specialIncomingCalls[3].icon);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMessageNurse04.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMessageNurse04.toString()),
                                               profile.specialIncomingCalls[3].message);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneFlashNurse04.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneFlashNurse04.toString()),
                                               profile.specialIncomingCalls[3].flash);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMenuNurse04.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMenuNurse04.toString()),
                                               profile.specialIncomingCalls[3].useMenu);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneDialpadNurse04.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneDialpadNurse04.toString()),
                                               profile.specialIncomingCalls[3].useDialpad);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneChangeDeviceNurse04.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneChangeDeviceNurse04.toString()),
                                               profile.specialIncomingCalls[3].useChangeDevice);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMicMuteNurse04.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMicMuteNurse04.toString()),
                                               profile.specialIncomingCalls[3].useMicMute);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneSoundNurse05.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneSoundNurse05.toString()),
                                               profile.specialIncomingCalls[4].ringtoneName);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeNurse05.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeNurse05.toString()),
                                               profile.specialIncomingCalls[4].vibrationId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneVibeEffectNurse05.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeEffectNurse05.toString()),
                                               profile.specialIncomingCalls[4].normalModeVibration);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneLampNurse05.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneLampNurse05.toString()),
                                               profile.specialIncomingCalls[4].lampId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneIconNurse05.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneIconNurse05.toString()),
                                               profile.specialIncomingCalls[4].icon);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMessageNurse05.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMessageNurse05.toString()),
                                               profile.specialIncomingCalls[4].message);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneFlashNurse05.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneFlashNurse05.toString()),
                                               profile.specialIncomingCalls[4].flash);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMenuNurse05.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMenuNurse05.toString()),
                                               profile.specialIncomingCalls[4].useMenu);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneDialpadNurse05.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneDialpadNurse05.toString()),
                                               profile.specialIncomingCalls[4].useDialpad);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneChangeDeviceNurse05.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneChangeDeviceNurse05.toString()),
                                               profile.specialIncomingCalls[4].useChangeDevice);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMicMuteNurse05.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMicMuteNurse05.toString()),
                                               profile.specialIncomingCalls[4].useMicMute);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneSoundNurse06.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneSoundNurse06.toString()),
                                               profile.specialIncomingCalls[5].ringtoneName);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeNurse06.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeNurse06.toString()),
                                               profile.specialIncomingCalls[5].vibrationId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeEffectNurse06.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeEffectNurse06.toString()),
                                               profile.specialIncomingCalls[5].normalModeVibration);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneLampNurse06.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneLampNurse06.toString()),
                                               profile.specialIncomingCalls[5].lampId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneIconNurse06.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneIconNurse06.toString()),
                                               profile.specialIncomingCalls[5].icon);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMessageNurse06.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMessageNurse06.toString()),
                                               profile.specialIncomingCalls[5].message);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneFlashNurse06.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneFlashNurse06.toString()),
                                               profile.specialIncomingCalls[5].flash);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMenuNurse06.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMenuNurse06.toString()),
                                               profile.specialIncomingCalls[5].useMenu);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneDialpadNurse06.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneDialpadNurse06.toString()),
                                               profile.specialIncomingCalls[5].useDialpad);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneChangeDeviceNurse06.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneChangeDeviceNurse06.toString()),
                                               profile.specialIncomingCalls[5].useChangeDevice);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneMicMuteNurse06.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMicMuteNurse06.toString()),
                                               profile.specialIncomingCalls[5].useMicMute);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneSoundNurse07.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneSoundNurse07.toString()),
                                               profile.specialIncomingCalls[6].ringtoneName);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeNurse07.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeNurse07.toString()),
                                               profile.specialIncomingCalls[6].vibrationId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeEffectNurse07.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeEffectNurse07.toString()),
                                               profile.specialIncomingCalls[6].normalModeVibration);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneLampNurse07.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneLampNurse07.toString()),
                                               profile.specialIncomingCalls[6].lampId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneIconNurse07.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneIconNurse07.toString()),
                                               profile.specialIncomingCalls[6].icon);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMessageNurse07.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMessageNurse07.toString()),
                                               profile.specialIncomingCalls[6].message);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneFlashNurse07.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneFlashNurse07.toString()),
                                               profile.specialIncomingCalls[6].flash);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMenuNurse07.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMenuNurse07.toString()),
                                               profile.specialIncomingCalls[6].useMenu);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneDialpadNurse07.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneDialpadNurse07.toString()),
                                               profile.specialIncomingCalls[6].useDialpad);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneChangeDeviceNurse07.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneChangeDeviceNurse07.toString()),
                                               profile.specialIncomingCalls[6].useChangeDevice);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneMicMuteNurse07.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMicMuteNurse07.toString()),
                                               profile.specialIncomingCalls[6].useMicMute);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneSoundNurse08.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneSoundNurse08.toString()),
                                               profile.specialIncomingCalls[7].ringtoneName);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneVibeNurse08.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeNurse08.toString()),
                                               profile.specialIncomingCalls[7].vibrationId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeEffectNurse08.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeEffectNurse08.toString()),
                                               profile.specialIncomingCalls[7].normalModeVibration);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneLampNurse08.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneLampNurse08.toString()),
                                               profile.specialIncomingCalls[7].lampId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneIconNurse08.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneIconNurse08.toString()),
                                               profile.specialIncomingCalls[7].icon);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMessageNurse08.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMessageNurse08.toString()),
                                               profile.specialIncomingCalls[7].message);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneFlashNurse08.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneFlashNurse08.toString()),
                                               profile.specialIncomingCalls[7].flash);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMenuNurse08.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMenuNurse08.toString()),
                                               profile.specialIncomingCalls[7].useMenu);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneDialpadNurse08.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneDialpadNurse08.toString()),
                                               profile.specialIncomingCalls[7].useDialpad);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneChangeDeviceNurse08.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneChangeDeviceNurse08.toString()),
                                               profile.specialIncomingCalls[7].useChangeDevice);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneMicMuteNurse08.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMicMuteNurse08.toString()),
                                               profile.specialIncomingCalls[7].useMicMute);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneSoundNurse09.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneSoundNurse09.toString()),
                                               profile.specialIncomingCalls[8].ringtoneName);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeNurse09.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeNurse09.toString()),
                                               profile.specialIncomingCalls[8].vibrationId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeEffectNurse09.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeEffectNurse09.toString()),
                                               profile.specialIncomingCalls[8].normalModeVibration);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneLampNurse09.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneLampNurse09.toString()),
                                               profile.specialIncomingCalls[8].lampId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneIconNurse09.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneIconNurse09.toString()),
                                               profile.specialIncomingCalls[8].icon);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneMessageNurse09.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMessageNurse09.toString()),
                                               profile.specialIncomingCalls[8].message);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneFlashNurse09.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneFlashNurse09.toString()),
                                               profile.specialIncomingCalls[8].flash);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneMenuNurse09.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMenuNurse09.toString()),
                                               profile.specialIncomingCalls[8].useMenu);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneDialpadNurse09.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneDialpadNurse09.toString()),
                                               profile.specialIncomingCalls[8].useDialpad);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneChangeDeviceNurse09.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneChangeDeviceNurse09.toString()),
                                               profile.specialIncomingCalls[8].useChangeDevice);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneMicMuteNurse09.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMicMuteNurse09.toString()),
                                               profile.specialIncomingCalls[8].useMicMute);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneSoundNurse10.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneSoundNurse10.toString()),
                                               profile.specialIncomingCalls[9].ringtoneName);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneVibeNurse10.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeNurse10.toString()),
                                               profile.specialIncomingCalls[9].vibrationId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneVibeEffectNurse10.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeEffectNurse10.toString()),
                                               profile.specialIncomingCalls[9].normalModeVibration);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneLampNurse10.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneLampNurse10.toString()),
                                               profile.specialIncomingCalls[9].lampId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneIconNurse10.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneIconNurse10.toString()),
                                               profile.specialIncomingCalls[9].icon);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneMessageNurse10.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMessageNurse10.toString()),
                                               profile.specialIncomingCalls[9].message);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneFlashNurse10.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneFlashNurse10.toString()),
                                               profile.specialIncomingCalls[9].flash);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMenuNurse10.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMenuNurse10.toString()),
                                               profile.specialIncomingCalls[9].useMenu);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneDialpadNurse10.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneDialpadNurse10.toString()),
                                               profile.specialIncomingCalls[9].useDialpad);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneChangeDeviceNurse10.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneChangeDeviceNurse10.toString()),
                                               profile.specialIncomingCalls[9].useChangeDevice);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMicMuteNurse10.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMicMuteNurse10.toString()),
                                               profile.specialIncomingCalls[9].useMicMute);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneSoundNurse11.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneSoundNurse11.toString()),
                                               profile.specialIncomingCalls[10].ringtoneName);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneVibeNurse11.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeNurse11.toString()),
                                               profile.specialIncomingCalls[10].vibrationId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeEffectNurse11.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeEffectNurse11.toString()),
                                               profile.specialIncomingCalls[10].normalModeVibration);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneLampNurse11.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneLampNurse11.toString()),
                                               profile.specialIncomingCalls[10].lampId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneIconNurse11.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneIconNurse11.toString()),
                                               profile.specialIncomingCalls[10].icon);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMessageNurse11.intValue(), 
                        profile.extraParams.get(DBItemMap.ID._RingtoneMessageNurse11.toString()),
                                               profile.specialIncomingCalls[10].message);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneFlashNurse11.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneFlashNurse11.toString()),
                                               profile.specialIncomingCalls[10].flash);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMenuNurse11.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMenuNurse11.toString()),
                                               profile.specialIncomingCalls[10].useMenu);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneDialpadNurse11.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneDialpadNurse11.toString()),
                                               profile.specialIncomingCalls[10].useDialpad);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneChangeDeviceNurse11.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneChangeDeviceNurse11.toString()),
                                               profile.specialIncomingCalls[10].useChangeDevice);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneMicMuteNurse11.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMicMuteNurse11.toString()),
                                               profile.specialIncomingCalls[10].useMicMute);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneSoundNurse12.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneSoundNurse12.toString()), 
                                               profile.specialIncomingCalls[11].ringtoneName);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeNurse12.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeNurse12.toString()),
                                               profile.specialIncomingCalls[11].vibrationId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeEffectNurse12.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeEffectNurse12.toString()),
                                               profile.specialIncomingCalls[11].normalModeVibration);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneLampNurse12.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneLampNurse12.toString()),
                                               profile.specialIncomingCalls[11].lampId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneIconNurse12.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneIconNurse12.toString()),
                                               profile.specialIncomingCalls[11].icon);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneMessageNurse12.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMessageNurse12.toString()),
                                               profile.specialIncomingCalls[11].message);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneFlashNurse12.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneFlashNurse12.toString()),
                                               profile.specialIncomingCalls[11].flash);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMenuNurse12.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMenuNurse12.toString()),
                                               profile.specialIncomingCalls[11].useMenu);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneDialpadNurse12.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneDialpadNurse12.toString()),
                                               profile.specialIncomingCalls[11].useDialpad);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneChangeDeviceNurse12.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneChangeDeviceNurse12.toString()),
                                               profile.specialIncomingCalls[11].useChangeDevice);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneMicMuteNurse12.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMicMuteNurse12.toString()),
                                               profile.specialIncomingCalls[11].useMicMute);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneSoundNurse13.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneSoundNurse13.toString()),
                                               profile.specialIncomingCalls[12].ringtoneName);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneVibeNurse13.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeNurse13.toString()),
                                               profile.specialIncomingCalls[12].vibrationId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeEffectNurse13.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeEffectNurse13.toString()),
                                               profile.specialIncomingCalls[12].normalModeVibration);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneLampNurse13.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneLampNurse13.toString()),
                                               profile.specialIncomingCalls[12].lampId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneIconNurse13.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneIconNurse13.toString()),
                                               profile.specialIncomingCalls[12].icon);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMessageNurse13.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMessageNurse13.toString()),
                                               profile.specialIncomingCalls[12].message);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneFlashNurse13.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneFlashNurse13.toString()),
                                               profile.specialIncomingCalls[12].flash);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMenuNurse13.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMenuNurse13.toString()),
                                               profile.specialIncomingCalls[12].useMenu);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneDialpadNurse13.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneDialpadNurse13.toString()),
                                               profile.specialIncomingCalls[12].useDialpad);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneChangeDeviceNurse13.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneChangeDeviceNurse13.toString()),
                                               profile.specialIncomingCalls[12].useChangeDevice);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMicMuteNurse13.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMicMuteNurse13.toString()),
                                               profile.specialIncomingCalls[12].useMicMute);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneSoundNurse14.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneSoundNurse14.toString()),
                                               profile.specialIncomingCalls[13].ringtoneName);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeNurse14.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeNurse14.toString()),
                                               profile.specialIncomingCalls[13].vibrationId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeEffectNurse14.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeEffectNurse14.toString()),
                                               profile.specialIncomingCalls[13].normalModeVibration);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneLampNurse14.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneLampNurse14.toString()),
                                               profile.specialIncomingCalls[13].lampId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneIconNurse14.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneIconNurse14.toString()),
                                               profile.specialIncomingCalls[13].icon);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMessageNurse14.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMessageNurse14.toString()),
                                               profile.specialIncomingCalls[13].message);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneFlashNurse14.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneFlashNurse14.toString()),
                                               profile.specialIncomingCalls[13].flash);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMenuNurse14.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMenuNurse14.toString()),
                                               profile.specialIncomingCalls[13].useMenu);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneDialpadNurse14.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneDialpadNurse14.toString()),
                                               profile.specialIncomingCalls[13].useDialpad);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneChangeDeviceNurse14.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneChangeDeviceNurse14.toString()),
                                               profile.specialIncomingCalls[13].useChangeDevice);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMicMuteNurse14.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMicMuteNurse14.toString()),
                                               profile.specialIncomingCalls[13].useMicMute);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneSoundNurse15.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneSoundNurse15.toString()),
                                               profile.specialIncomingCalls[14].ringtoneName);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneVibeNurse15.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeNurse15.toString()),
                                               profile.specialIncomingCalls[14].vibrationId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneVibeEffectNurse15.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeEffectNurse15.toString()),
                                               profile.specialIncomingCalls[14].normalModeVibration);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneLampNurse15.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneLampNurse15.toString()),
                                               profile.specialIncomingCalls[14].lampId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneIconNurse15.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneIconNurse15.toString()),
                                               profile.specialIncomingCalls[14].icon);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMessageNurse15.intValue(), 
                        profile.extraParams.get(DBItemMap.ID._RingtoneMessageNurse15.toString()),
                                                       profile.specialIncomingCalls[14].message);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneFlashNurse15.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneFlashNurse15.toString()),
                                               profile.specialIncomingCalls[14].flash);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMenuNurse15.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMenuNurse15.toString()),
                                               profile.specialIncomingCalls[14].useMenu);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneDialpadNurse15.intValue(), 
                        profile.extraParams.get(DBItemMap.ID._RingtoneDialpadNurse15.toString()),
                                                       profile.specialIncomingCalls[14].useDialpad);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneChangeDeviceNurse15.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneChangeDeviceNurse15.toString()),
                                               profile.specialIncomingCalls[14].useChangeDevice);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneMicMuteNurse15.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMicMuteNurse15.toString()),
                                               profile.specialIncomingCalls[14].useMicMute);
                // The SIP library flags come from sipLibrarySetting, which must be non-null. These
                // are the last profile_item rows written before the group check.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._SipLibrarySettingAllowContactRewrite.intValue(), 
                                                profile.extraParams.get(DBItemMap.ID._SipLibrarySettingAllowContactRewrite.toString()),
                                                       profile.sipLibrarySetting.allowContactRewrite);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._SipLibrarySettingContactRewriteMethod.intValue(), 
                                                profile.extraParams.get(DBItemMap.ID._SipLibrarySettingContactRewriteMethod.toString()),
                                                       profile.sipLibrarySetting.contactRewriteMethod);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._SipLibrarySettingContactUseSrcPort.intValue(), 
                                                profile.extraParams.get(DBItemMap.ID._SipLibrarySettingContactUseSrcPort.toString()),
                                                       profile.sipLibrarySetting.contactUseSrcPort);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._SipLibrarySettingAllowViaRewrite.intValue(), 
                                                profile.extraParams.get(DBItemMap.ID._SipLibrarySettingAllowViaRewrite.toString()),
                                                       profile.sipLibrarySetting.allowViaRewrite);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._SipLibrarySettingAllowSdpNatRewrite.intValue(), 
                        profile.extraParams.get(DBItemMap.ID._SipLibrarySettingAllowSdpNatRewrite.toString()),
                                                       profile.sipLibrarySetting.allowSdpNatRewrite);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._SipLibrarySettingStreamKeepAlive.intValue(), 
                                                profile.extraParams.get(DBItemMap.ID._SipLibrarySettingStreamKeepAlive.toString()),
                                                       profile.sipLibrarySetting.streamKeepAlive);
                
                //既にグループが存在するかチェックする
                Cursor group_key_cursor = this.orcaDataBase.rawQuery("SELECT group_id FROM group_name WHERE profile_id = ?;", new String[]{ Integer.toString(profile.profileIndex) });
                // moveToFirst returns false only when the query found no row. The flag therefore
                // says whether this profile already has at least one group row, whatever its
                // group_id.
                boolean isMovedFirst = group_key_cursor.moveToFirst();
                // The cursor is closed before the inserts below run, so no cursor on group_name is
                // still open while rows are added to that table.
                group_key_cursor.close();
                // Default groups are created only for a profile with no group row at all. Existing
                // groups are left exactly as they are, including renamed ones or a profile holding
                // only group 2. Unlike profile_item, group_name rows are never deleted here, so
                // groups survive every later save of the same profile.
                if (!isMovedFirst) {
                    // VALUES without a column list fills group_name's columns in table order. This
                    // relies on the table having exactly three columns: profile_id, group_id, then
                    // the name. For profileIndex 4 the first statement reads INSERT INTO
                    // group_name VALUES(4,1,'Group1').
                    String sqlString_Insert_group_name = String.format("INSERT INTO group_name VALUES(%s,1,'Group1')", Integer.toString(profile.profileIndex));
                    orcaDataBase.execSQL(sqlString_Insert_group_name);

                    // Group numbers 1 to 3 and their names are fixed. All three rows are added
                    // together in this transaction and roll back together if a later profile
                    // fails.
                    sqlString_Insert_group_name = String.format("INSERT INTO group_name VALUES(%s,2,'Group2')", Integer.toString(profile.profileIndex));
                    orcaDataBase.execSQL(sqlString_Insert_group_name);

                    sqlString_Insert_group_name = String.format("INSERT INTO group_name VALUES(%s,3,'Group3')", Integer.toString(profile.profileIndex));
                    orcaDataBase.execSQL(sqlString_Insert_group_name);
                }
            }


            //---トランザクションをコミットする---
            this.orcaDataBase.setTransactionSuccessful();

        } catch (SQLException e) {
            // Caught failures return false. The finally block then ends the transaction without it
            // being marked successful, so the common_item delete and every profile change made so
            // far are undone.
            logger.e("error [" + e.getMessage() + "]", e);
            return false;
        } catch (IllegalStateException e) {
            // Handled the same way as SQLException, with the exception object passed to the logger
            // as well.
            logger.e("error [" + e.getMessage() + "]", e);
            return false;
        } catch (DBControllException e) {
            // Unlike the two handlers above, only the message is logged, without the exception
            // object.
            logger.e("error [" + e.getMessage() + "]");
            return false;
        } finally {
            //---トランザクション終了---
            this.orcaDataBase.endTransaction();
        }
        // Reached only when no exception left the try block, that is, after
        // setTransactionSuccessful ran. By then the finally block has ended the transaction as
        // successful.
        return true;
    }

	//
	// プロフィールアイテムの削除と挿入
	//
	public synchronized boolean OrcaDBDeleteInsertProfileItem(int item_id ,int profile_id, String editable, String value){

		boolean ret_flag=false;
		try{
			orcaDataBase.beginTransaction();
			{
				String query = String.format("DELETE FROM profile_item WHERE item_id = %s AND profile_id = %s",
						Integer.toString(item_id), Integer.toString(profile_id));
				// A failed delete is ignored, so the insert is still attempted.
				try{
					orcaDataBase.execSQL(query);
				}catch (SQLException e) {
					// nop
				}
			}
			ContentValues insert_values = new ContentValues();
			insert_values.put("item_id", item_id);
			insert_values.put("profile_id", profile_id);
			// editable must be a decimal integer string. Otherwise NumberFormatException leaves
			// the method uncaught, after the finally block rolls back.
			insert_values.put("editable", Integer.parseInt(editable));
			insert_values.put("value", value);
			{
				if(orcaDataBase.insert("profile_item", null, insert_values) == -1){
					logger.e("insert error [" + insert_values.toString() + "]");
				}else{
					ret_flag=true;
				}
			}
			// Reached even when the insert failed. The delete is then committed, and the method
			// returns false.
			orcaDataBase.setTransactionSuccessful();

		}catch (SQLException e) {
			logger.e("error [" + e.getMessage() + "]", e);
		}finally {
			orcaDataBase.endTransaction();
		}

		return ret_flag;
	}

	//
	// プロフィールの削除
	//
	public synchronized boolean OrcaDBDeleteProfile(int profile_id){
		
		boolean ret_flag=false;
		try{
			// All ten deletes share one transaction. Any SQLException rolls them all back and
			// returns false.
			orcaDataBase.beginTransaction();
			{
				String query = String.format("DELETE FROM profile_item WHERE profile_id = %s", Integer.toString(profile_id));
				orcaDataBase.execSQL(query);
			}
			{
				String query = String.format("DELETE FROM call_history WHERE profile_id = %s", Integer.toString(profile_id));
				orcaDataBase.execSQL(query);
			}
			{
				String query = String.format("DELETE FROM im_history WHERE profile_id = %s", Integer.toString(profile_id));
				orcaDataBase.execSQL(query);
			}
			{
				String query = String.format("DELETE FROM im_multi_send_history WHERE profile_id = %s", Integer.toString(profile_id));
				orcaDataBase.execSQL(query);
			}
			{
				String query = String.format("DELETE FROM im_multi_send_history_number WHERE profile_id = %s", Integer.toString(profile_id));
				orcaDataBase.execSQL(query);
			}
			{
				String query = String.format("DELETE FROM additionalservice_history WHERE profile_id = %s", Integer.toString(profile_id));
				orcaDataBase.execSQL(query);
			}
			{
				String query = String.format("DELETE FROM shortcut WHERE profile_id = %s", Integer.toString(profile_id));
				orcaDataBase.execSQL(query);
			}
			{
				String query = String.format("DELETE FROM dial_plan_rule WHERE profile_id = %s", Integer.toString(profile_id));
				orcaDataBase.execSQL(query);
			}
			{
				String query = String.format("DELETE FROM dial_plan WHERE profile_id = %s", Integer.toString(profile_id));
				orcaDataBase.execSQL(query);
			}
			{
				String query = String.format("DELETE FROM favorite_item WHERE profile_id = %s", Integer.toString(profile_id));
				orcaDataBase.execSQL(query);
			}
			ret_flag=true;
			orcaDataBase.setTransactionSuccessful();
		}catch (SQLException e) {
			logger.e("delete error [" + e.getMessage() + "]", e);
		}finally {
			orcaDataBase.endTransaction();
		}

		return ret_flag;
	}
	
	//
	// 短縮操作の削除
	//
	public synchronized boolean OrcaDBDeleteShortcut(int profile_id ,int shortcut_id){
		
		boolean ret_flag=false;
		try{
			orcaDataBase.beginTransaction();
			{
				String[] query_args = new String[2];
				query_args[0] = Integer.toString(profile_id);
				query_args[1] = Integer.toString(shortcut_id);
				if(orcaDataBase.delete("shortcut", "profile_id = ? AND shortcut_id = ?",query_args) == -1){
					logger.e("delete shortcut error");
				}
				query_args = new String[1];
				query_args[0] = Integer.toString(profile_id);
	            
				// The remaining shortcuts are renumbered 1..n in their old order. With ids 1, 2, 3
				// and 4, deleting 2 turns 1, 3 and 4 into 1, 2 and 3.
				Cursor cur=orcaDataBase.rawQuery(
						"SELECT shortcut_id, name, access_code FROM shortcut WHERE profile_id = ? ORDER BY shortcut_id asc;",query_args);
				if(cur.moveToFirst())
				{
					if(orcaDataBase.delete("shortcut", "profile_id = ?" ,query_args)==-1)
					{ logger.e("delete shortcut error");}
					
					/* Delete 後のID採番 */
					int nxt_id=1;

	            	for(int i=0; i< cur.getCount(); i++)
	            	{
	            		ContentValues insert_values = new ContentValues();
	            		insert_values.put("profile_id", profile_id);
	            		insert_values.put("shortcut_id",nxt_id);
	            		insert_values.put("name", cur.getString(1));
	            		insert_values.put("access_code", cur.getString(2));

	            		if(orcaDataBase.insert("shortcut", null, insert_values) == -1){
	            				logger.e("insert error [" + insert_values.toString() + "]");
	            		}
	            		nxt_id++;
	            		cur.moveToNext();
	            	}
				}
				cur.close();
				ret_flag=true;
			}
			orcaDataBase.setTransactionSuccessful();
		}catch (Exception e) {
			logger.e("error [" + e.getMessage() + "]", e);
		}finally {
			orcaDataBase.endTransaction();
		}

		return ret_flag;
	}
	//
	// 履歴情報の終了更新
	//
	public synchronized boolean OrcaDBEndUpdateCallHistory
	(int profile_id,int call_history_id,int is_answer,int drop_type,int status_code)
	{
		
		boolean ret_flag=false;
		String select_args[] = new String[2];
		String updateDate = getDateUtc();
		try{
			orcaDataBase.beginTransaction();

			//開始日時の取得
			long talk_time=0;
			boolean set_talk_time=false;
			select_args[0] = Integer.toString(profile_id);
			select_args[1] = Integer.toString(call_history_id);
			Cursor cur = orcaDataBase.rawQuery("SELECT connect_time FROM call_history WHERE profile_id = ? AND history_id = ?;", select_args);
			// A missing row throws, which rolls back the transaction and returns false. The backup
			// below still runs.
			if (cur.moveToFirst()) {
				//通話終了の時は相手が生きているので通話時間を取得する。
				if(is_answer==MainControllerInfo.CALL_HISTORY_ANSWER_OK)
				{
					String strConTime = cur.getString(0);
					if((strConTime!=null) && strConTime.length()>0)
					{
						//通話時間の取得			
						Date conDate = dateStringFormat.parse(strConTime);
						Date nowDate = dateStringFormat.parse(updateDate);
						// Both strings are parsed with the same second-precision format. A connect
						// time 90 seconds before now gives 90.
						talk_time=(nowDate.getTime()-conDate.getTime())/1000;
					}else //接続時刻が無い場合は現在時刻を接続時刻とする
					{
						// With no connect time stored, the update time becomes the connect time
						// and talk_time stays 0.
						set_talk_time=true;	
					}
				}
			}else{
				cur.close();
				throw new DBControllException("select error");
			}
			cur.close();

			{
				ContentValues update_values = new ContentValues();
				update_values.put("is_answer", is_answer);
				update_values.put("drop_type", drop_type);
	        	update_values.put("status_code", status_code);
	        	update_values.put("talk_time", talk_time);
	        	//接続時刻の設定
				if(set_talk_time==true)
				{
		        	update_values.put("connect_time", updateDate);
				}
	        	if(orcaDataBase.update("call_history", update_values,
	        			"profile_id = ? AND history_id = ?",select_args)==-1){
	        		logger.e("update error [" + update_values.toString() + "]");
	        		ret_flag=false;
	        	}else
	        	{
	        		ret_flag=true;
	        	}

        		// Rows are read oldest first, so the first (count - max_call_history) rows are
        		// removed. With a limit of 100 and 103 rows, the three oldest go. With
        		// max_call_history at 0, every row of the profile is removed, including the one
        		// just updated.
        		cur = orcaDataBase.rawQuery("SELECT history_id FROM call_history" +
        				" WHERE profile_id = ? ORDER BY trigger_time asc, history_id asc;",new String[]{Integer.toString(profile_id)});
        		// MAXオーバーしているデータ削除
        		ArrayList<String[]> delete_list;
        		delete_list = null;
        		if(cur.moveToFirst()){
        			int over_count = cur.getCount() - max_call_history;
        			if(over_count > 0){
        				delete_list = new ArrayList<String[]>();
        				// Ids are collected and the cursor is closed before any delete runs, so
        				// the table is not changed while the cursor is open.
        				for(int i = 0; i < over_count; i ++){
        					String[] data_set = {
        							Integer.toString(profile_id),
        							Integer.toString(cur.getInt(0))
        					};
        					delete_list.add(data_set);
        					cur.moveToNext();
        				}
        			}
        		}
				cur.close();
        		if(delete_list!=null){
        			logger.t("CallHistory max over delete [" + delete_list.size() + "]");
        			for(int i = 0; i < delete_list.size(); i ++){
        				String[] arg = delete_list.get(i);
        				orcaDataBase.delete("call_history", "profile_id = ? AND history_id = ?", arg);
        			}
        			delete_list.clear();
        		}
	           
			}
	        orcaDataBase.setTransactionSuccessful();
		}catch (SQLException | ParseException e) {
			logger.e("error [" + e.getMessage() + "]", e);
		}catch (DBControllException e) {
			logger.e("error [" + e.getMessage() + "]");
		}catch (Exception e) {
			logger.e("error [" + e.getMessage() + "]", e);
		}finally {
			orcaDataBase.endTransaction();
		}

		// backup DB
		backupDataBase();

		return ret_flag;
	}
	//
	// 履歴情報の挿入
	//
	public synchronized DBCallHistoryInfo OrcaDBInsertCallHistory
	(int profile_id,int mode,int call_kind,String phone_number
	,int caller,String display_name,String x_ringer_info)
	{
		int history_id=1;
		DBCallHistoryInfo ret_data = new DBCallHistoryInfo();
		String insertDate = getDateUtc();
		// Each row gets its own random UUID.
		String kp_id = UUID.randomUUID().toString();
		try{
			orcaDataBase.beginTransaction();

			// The next id starts one past the newest row's id, ordered by trigger_time then
			// history_id, not past the largest id. If the newest id is 5 and ids 6, 7 and 9 exist,
			// the scan below skips 6 and 7 and picks 8.
			Cursor cursor = orcaDataBase.rawQuery("SELECT history_id FROM call_history" +
					" WHERE profile_id = ? ORDER BY trigger_time desc, history_id desc;",new String[]{Integer.toString(profile_id)});
			if(cursor.moveToFirst()){
				// 最新IDの次を候補とする
				int max_id = cursor.getInt(0);
				// If the newest id is already Integer.MAX_VALUE, the candidate stays 1.
				if(max_id < Integer.MAX_VALUE){
					history_id = max_id + 1;
				}
			}
			cursor.close();
			String select_args[] = new String [2];

			select_args[0] = Integer.toString(profile_id);
			select_args[1] = Integer.toString(history_id);
			cursor = orcaDataBase.rawQuery("SELECT DISTINCT history_id FROM call_history" +
					" WHERE profile_id = ? AND history_id >= ? ORDER BY history_id asc;",select_args);

			boolean isData = cursor.moveToFirst();
			int add_cnt = 0;

			if(isData){
				int rec_cnt = cursor.getCount();
				for(int indexCntr = 0; indexCntr < rec_cnt; indexCntr ++){
					int working_id = cursor.getInt(0);
					// Counts only a run of consecutive taken ids starting at the candidate. It
					// stops before reaching Integer.MAX_VALUE so the id never overflows.
					if(history_id + indexCntr == working_id && (history_id + indexCntr) != Integer.MAX_VALUE){
						add_cnt ++;
						cursor.moveToNext();
					}else{
						break;
					}
				}
			}

			history_id += add_cnt;
			cursor.close();

			// When the run reaches Integer.MAX_VALUE, the search restarts from 1 and takes the
			// lowest free id. With ids 1, 2 and 4 present, the row gets 3.
			if(isData && history_id == Integer.MAX_VALUE){
				/* 最大値に達した場合は1から空き番号を探す */
				history_id = 1;
				select_args[1] = Integer.toString(history_id);
				cursor = orcaDataBase.rawQuery("SELECT DISTINCT history_id FROM call_history" +
						" WHERE profile_id = ? AND history_id >= ? ORDER BY history_id asc;",select_args);
				add_cnt = 0;
				if(cursor.moveToFirst()){
					int rec_cnt = cursor.getCount();
					for(int indexCntr = 0; indexCntr < rec_cnt; indexCntr ++){
						int working_id = cursor.getInt(0);
						if(working_id == (indexCntr + 1)){
							add_cnt ++;
							cursor.moveToNext();
						}else{
							break;
						}
					}
				}

				history_id += add_cnt;

				cursor.close();
			}

			ContentValues data_values = new ContentValues();
			data_values.put("history_id",history_id);
			data_values.put("profile_id",profile_id);
			data_values.put("mode", mode);
			data_values.put("call_kind", call_kind);
			data_values.put("phone_number", phone_number);
			data_values.put("caller", caller);
			// is_answer is overwritten later by OrcaDBEndUpdateCallHistory.
			data_values.put("is_answer", MainControllerInfo.CALL_HISTORY_ANSWER_UNKNOWN);
			data_values.put("drop_type", MainControllerInfo.CALL_HISTORY_DROP_END_CALL_BEFORE);
			data_values.put("status_code", 0);
			data_values.put("trigger_time", insertDate);
			data_values.put("display_name", display_name);
			data_values.put("x_ringer_info", x_ringer_info);
			data_values.put("kp_id", kp_id);
			{
				ret_data.id=history_id;
				// Parsed from the same string that is stored, so the returned time matches the row
				// to the second.
				ret_data.trigger_time = dateStringFormat.parse(insertDate);
				if(orcaDataBase.insert("call_history", null, data_values) == -1){
					logger.e("insert error [" + data_values.toString() + "]");
					ret_data=null;
				}
			}
	        orcaDataBase.setTransactionSuccessful();

		}catch (Exception e) {
			logger.e("error [" + e.getMessage() + "]", e);
			ret_data=null;
		}finally {
			orcaDataBase.endTransaction();
		}

		return ret_data;
	}
	//
	// エクスポートプロファイルの履歴を挿入
	//
	public synchronized boolean OrcaDBInsertExportProfileHistory
	(String path, int profile_id)
	{
		int history_id=1;
		boolean ret_flag=false;
		String insertDate = getDateUtc();
		try{
			orcaDataBase.beginTransaction();

			// Same allocation as call history, but ids here span the whole table, not one profile.
			// history_id starts at 1, so adding max_id gives max_id + 1.
			Cursor cursor = orcaDataBase.rawQuery("SELECT history_id FROM export_profile_history" +
					" ORDER BY date desc, history_id desc;",null);
			if(cursor.moveToFirst()){
				// 最新IDの次を候補とする
				int max_id = cursor.getInt(0);
				if(max_id < Integer.MAX_VALUE){
					history_id += max_id;
				}
			}else{
				history_id = 1;
			}
			cursor.close();
			String select_args[] = new String [1];

			select_args[0] = Integer.toString(history_id);
			cursor = orcaDataBase.rawQuery("SELECT DISTINCT history_id FROM export_profile_history" +
					" WHERE history_id >= ? ORDER BY history_id asc;",select_args);
			
			boolean isData = cursor.moveToFirst();
			int add_cnt = 0;
				
			if(isData){	
		        int rec_cnt = cursor.getCount();
				for(int indexCntr = 0; indexCntr < rec_cnt; indexCntr ++){
					int working_id = cursor.getInt(0);
					if(history_id + indexCntr == working_id && (history_id + indexCntr ) != Integer.MAX_VALUE){
						add_cnt ++;
						cursor.moveToNext();
					}else{
						break;
					}
				}
			}
				
			history_id += add_cnt;
			cursor.close();

			if(isData && history_id == Integer.MAX_VALUE){
				/* 最大値に達した場合は1から空き番号を探す */
				history_id = 1;
				select_args[0] = Integer.toString(history_id);
				cursor = orcaDataBase.rawQuery("SELECT DISTINCT history_id FROM export_profile_history" +
						" WHERE history_id >= ? ORDER BY history_id asc;",select_args);
				add_cnt = 0;
				if(cursor.moveToFirst()){
			        int rec_cnt = cursor.getCount();
					for(int indexCntr = 0; indexCntr < rec_cnt; indexCntr ++){
						int working_id = cursor.getInt(0);
						if(working_id == (indexCntr + 1)){
							add_cnt ++;
							cursor.moveToNext();
						}else{
							break;
						}
					}
				}
				
				history_id += add_cnt;
				
				cursor.close();
			}

			ContentValues data_values = new ContentValues();
			data_values.put("history_id",history_id);
			data_values.put("profile_id",profile_id);
			data_values.put("path",path);
			data_values.put("date", insertDate);
			{
				if(orcaDataBase.insert("export_profile_history", null, data_values) == -1){
					logger.e("insert error [" + data_values.toString() + "]");
					ret_flag=false;
				}else{
					ret_flag=true;
				}
			}
	        orcaDataBase.setTransactionSuccessful();
		}catch (SQLException e) {
			logger.e("error [" + e.getMessage() + "]", e);
			ret_flag=false;
		}finally {
			orcaDataBase.endTransaction();
		}

		return ret_flag;
	}

	//
	// お気に入りの追加
	//
	public synchronized int OrcaDBInsertFavorite(FavoriteItem item){
		// 1 means no limit or duplicate was hit. It stays 1 even if the insert fails.
		int ret = 1;

		try{
			orcaDataBase.beginTransaction();

			String select_args[] = new String [1];
			{
				select_args[0] = Integer.toString(item.profile_id);
				Cursor cursor = orcaDataBase.rawQuery("SELECT count(profile_id) FROM favorite_item" +
						" WHERE profile_id = ?;",select_args);
				int favorite_count = 0;
				int not_favorite_count = 0;
				if(cursor.moveToFirst()){
					favorite_count = cursor.getInt(0);
				}
				cursor.close();
				// Returns -1 when the profile already holds max_favorite items. With max_favorite
				// at 0, every call returns -1.
				if(max_favorite <= favorite_count){
					ret = -1;
				}else{
					String select_args_tmp[];
					select_args_tmp = new String [4];
					select_args_tmp[0] = Integer.toString(item.profile_id);
					select_args_tmp[1] = item.contact_id;
					select_args_tmp[2] = item.phone_number_id;
					select_args_tmp[3] = Integer.toString(item.favorite_type);
					cursor = orcaDataBase.rawQuery("SELECT count(profile_id) FROM favorite_item" +
							" WHERE profile_id = ? AND contact_id = ? AND phone_number_id = ? AND favorite_type = ?;",select_args_tmp);
					not_favorite_count = favorite_count;
	
					if(cursor.moveToFirst()){
						not_favorite_count = cursor.getInt(0);
					}
	
					cursor.close();
					// Returns -2 when the same contact, phone number and type already exist for
					// the profile.
					if(1 <= not_favorite_count){
						ret = -2;
					}else{
						// no record
						select_args[0] = Integer.toString(item.profile_id);
	
						// On a profile with no favorites MAX is NULL, read as 0, so the first item
						// gets display_index 1.
						cursor = orcaDataBase.rawQuery("SELECT MAX(display_index) FROM favorite_item" +
								" WHERE profile_id = ?;",select_args);
						int disp_index = 0;
						if(cursor.moveToFirst()){
							disp_index = cursor.getInt(0);
						}
						cursor.close();
	
						ContentValues data_values = new ContentValues();
						data_values.put("profile_id", item.profile_id);
						data_values.put("group_id", item.group_id);
						data_values.put("display_index", disp_index + 1);
						data_values.put("contact_id", item.contact_id);
						data_values.put("phone_number_id", item.phone_number_id);
						data_values.put("favorite_type", item.favorite_type);
						{
							if(orcaDataBase.insert("favorite_item", null, data_values) == -1){
								logger.e("insert error [" + data_values.toString() + "]");
							}
						}
					}
				}
			}
			orcaDataBase.setTransactionSuccessful();
		}catch (Exception e) {
			logger.e("error [" + e.getMessage() + "]", e);
		}finally {
			orcaDataBase.endTransaction();
		}
	
		return ret;
	}

	public synchronized ImHistory OrcaDBInsertIMHistory(int profile_id,
			String number, int caller, int receive_check, String message,
			int protect, String session_id, int multi_send_history_id,
			int send_result) {
		Cursor cur;
		String[] args;
		int id;

		ImHistory historyObj = new ImHistory();
		String dateString = getDateUtc();

		try {
			// Running the ID search, the insert and the trim in one transaction, inside a
			// synchronized method, keeps two callers on this object from picking the same ID. Any
			// exception returns null, and endTransaction rolls back because
			// setTransactionSuccessful was not reached.
			orcaDataBase.beginTransaction();

			// The candidate ID follows the newest row by trigger_time, not the largest ID, so
			// after a wrap the search continues from the small IDs. For example, a newest row with
			// ID 7 gives a candidate of 8, and a newest row with ID Integer.MAX_VALUE gives 1.
			cur = orcaDataBase
					.rawQuery(
							"SELECT history_id FROM im_history WHERE profile_id = ? ORDER BY trigger_time desc, history_id desc;",
							new String[] { Integer.toString(profile_id) });
			if (cur.moveToFirst()) {
				id = cur.getInt(0);
				if (id < Integer.MAX_VALUE) {
					id = id + 1; // auto_increment
				} else {
					id = 1;
				}
			} else {
				id = 1;
			}
			cur.close();

			// This walks the used IDs at or above the candidate and stops at the first gap. For
			// example, with candidate 8 and used IDs 8, 9, 11, the walk stops at i = 2 and the new
			// ID is 10. The walk also stops on reaching Integer.MAX_VALUE, so that value never
			// becomes the ID here.
			int base_num = id;
			int order_num = 0;
			args = new String[] { Integer.toString(profile_id),
					Integer.toString(base_num) };
			cur = orcaDataBase
					.rawQuery(
							"SELECT DISTINCT history_id FROM im_history WHERE profile_id = ? AND history_id >= ? ORDER BY history_id asc;",
							args);
			boolean found = cur.moveToFirst();
			if (found) {
				order_num = cur.getCount();
				int i = 0;
				for (; i < order_num; i++) {
					int ten = cur.getInt(0);
					if (((base_num + i) == ten)
							&& ((base_num + i) != Integer.MAX_VALUE)) {
						cur.moveToNext();
					} else {
						break;
					}
				}
				id = base_num + i;
			}
			cur.close();

			// The upward walk hit the cap, so search again from 1 for the lowest free ID. With
			// used IDs 1, 2, 4 the new ID is 3. With 1, 2, 3 and no gap, the new ID is the row
			// count plus one.
			if (found && (id == Integer.MAX_VALUE)) {
				base_num = 1;
				order_num = 0;
				args = new String[] { Integer.toString(profile_id),
						Integer.toString(base_num) };
				cur = orcaDataBase
						.rawQuery(
								"SELECT DISTINCT history_id FROM im_history WHERE profile_id = ? AND history_id >= ? ORDER BY history_id asc;",
								args);
				if (cur.moveToFirst()) {
					order_num = cur.getCount();
					int i = 0;
					for (; i < order_num; i++) {
						int ten = cur.getInt(0);
						if ((base_num + i) == ten) {
							cur.moveToNext();
						} else {
							break;
						}
					}
					id = base_num + i;
				} else {
					id = base_num;
				}
				cur.close();
			}

			historyObj.id = id;
			historyObj.number = number;
			historyObj.message = message;
			historyObj.type = caller;
			// The date is parsed back from the same string that is stored, so the returned date
			// matches trigger_time in the row.
			historyObj.date = dateStringFormat.parse(dateString);
			historyObj.sendResult = send_result;
			historyObj.protect = protect;
			historyObj.read = receive_check;

			ContentValues values = new ContentValues();
			values.put("history_id", Integer.valueOf(historyObj.id));
			values.put("profile_id", Integer.valueOf(profile_id));
			values.put("phone_number", historyObj.number);
			values.put("caller", Integer.valueOf(historyObj.type));
			values.put("send_result", Integer.valueOf(historyObj.sendResult));
			values.put("trigger_time", dateString);
			values.put("receive_check", Integer.valueOf(receive_check));
			values.put("message", historyObj.message);
			values.put("protect", Integer.valueOf(historyObj.protect));
			values.put("session_id", session_id);
			values.put("multi_send_history_id",
					Integer.valueOf(multi_send_history_id));

			// A failed insert makes the method return null, but the trim still runs and the
			// transaction still commits.
			if (orcaDataBase.insert("im_history",
					null, values) == -1L) {
				this.logger.e("insert error [" + values.toString() + "]");
				historyObj = null;
			}

			// Only unprotected rows of this profile are counted and trimmed, oldest first. With
			// 503 unprotected rows, the 3 oldest are deleted, and protected rows are never
			// removed.
			cur = orcaDataBase
					.rawQuery(
							"SELECT history_id FROM im_history WHERE profile_id = ? AND protect = 0 ORDER BY trigger_time asc, history_id asc;",
							new String[] { Integer.toString(profile_id) });
			// The IDs are collected first and deleted only after this cursor is closed, so the
			// rows are not deleted while the cursor is still reading them.
			ArrayList delDataList = null;
			if (cur.moveToFirst()) {
				order_num = cur.getCount();
				if (order_num > max_im_history) {
					int del_num = order_num - max_im_history;
					delDataList = new ArrayList();
					for (int i = 0; i < del_num; i++) {
						String[] del_data_args;
						del_data_args = new String[] {
								Integer.toString(profile_id),
								Integer.toString(cur.getInt(0)) };
						delDataList.add(del_data_args);
						cur.moveToNext();
					}
				}
			}
			cur.close();

			if (delDataList != null) {
				this.logger.t("IMHistory max over delete ["
						+ delDataList.size() + "]");
				for (int i = 0; i < delDataList.size(); i++) {
					args = (String[]) delDataList.get(i);
					orcaDataBase.delete(
							"im_history",
							"profile_id = ? AND history_id = ?", args);
				}
				delDataList.clear();
			}
			orcaDataBase.setTransactionSuccessful();
		} catch (SQLException e) {
			this.logger.e("error [" + e.getMessage() + "]", e);
			return null;
		} catch (Exception e) {
			this.logger.e("error", e);
			return null;
		} finally {
			orcaDataBase.endTransaction();
		}

		return historyObj;
	}

	/**
	 * IDs are allocated the same way as in OrcaDBInsertIMHistory. A null number array throws
	 * inside the try and the method returns null. An empty array stores a header row with no
	 * numbers.
	 */
	public synchronized DBIMMultiSendHistoryInfo OrcaDBInsertIMMultiSendHistory(
			int profile_id, String[] number, String message) {
		Cursor cur;
		String[] args;
		int id;

		DBIMMultiSendHistoryInfo historyObj = new DBIMMultiSendHistoryInfo();
		String dateString = getDateUtc();

		try {
			orcaDataBase.beginTransaction();

			cur = orcaDataBase
					.rawQuery(
							"SELECT multi_send_history_id FROM im_multi_send_history WHERE profile_id = ? ORDER BY trigger_time desc, multi_send_history_id desc;",
							new String[] { Integer.toString(profile_id) });
			if (cur.moveToFirst()) {
				id = cur.getInt(0);
				if (id < Integer.MAX_VALUE) {
					id = id + 1; // auto_increment
				} else {
					id = 1;
				}
			} else {
				id = 1;
			}
			cur.close();

			int base_num = id;
			int order_num = 0;
			args = new String[] { Integer.toString(profile_id),
					Integer.toString(base_num) };
			cur = orcaDataBase
					.rawQuery(
							"SELECT DISTINCT multi_send_history_id FROM im_multi_send_history WHERE profile_id = ? "
									+ "AND multi_send_history_id >= ? ORDER BY multi_send_history_id asc;",
							args);
			boolean found = cur.moveToFirst();
			if (found) {
				order_num = cur.getCount();
				int i = 0;
				for (; i < order_num; i++) {
					int ten = cur.getInt(0);
					if (((base_num + i) == ten)
							&& ((base_num + i) != Integer.MAX_VALUE)) {
						cur.moveToNext();
					} else {
						break;
					}
				}
				id = base_num + i;
			}
			cur.close();

			if (found && (id == Integer.MAX_VALUE)) {
				base_num = 1;
				order_num = 0;
				args = new String[] { Integer.toString(profile_id),
						Integer.toString(base_num) };
				cur = orcaDataBase
						.rawQuery(
								"SELECT DISTINCT multi_send_history_id FROM im_multi_send_history WHERE profile_id = ? "
										+ "AND multi_send_history_id >= ? ORDER BY multi_send_history_id asc;",
								args);
				if (cur.moveToFirst()) {
					order_num = cur.getCount();
					int i = 0;
					for (; i < order_num; i++) {
						int ten = cur.getInt(0);
						if ((base_num + i) == ten) {
							cur.moveToNext();
						} else {
							break;
						}
					}
					id = base_num + i;
				} else {
					id = base_num;
				}
				cur.close();
			}

			ContentValues values = new ContentValues();
			values.put("multi_send_history_id", Integer.valueOf(id));
			values.put("profile_id", Integer.valueOf(profile_id));
			values.put("trigger_time", dateString);
			values.put("message", message);

			historyObj.id = id;
			historyObj.trigger_time = dateStringFormat.parse(dateString);

			if (orcaDataBase.insert(
					"im_multi_send_history", null,
					values) == -1L) {
				this.logger.e("insert error [" + values.toString() + "]");
				historyObj = null;
			}

			// values2 is reused, so each pass only replaces phone_number. Every number row shares
			// the header's ID.
			ContentValues values2 = new ContentValues();
			values2.put("multi_send_history_id", Integer.valueOf(id));
			values2.put("profile_id", Integer.valueOf(profile_id));
			for (int i = 0; i < number.length; i++) {
				values2.put("phone_number", number[i]);
				if (orcaDataBase
						.insert("im_multi_send_history_number",
								null, values2) == -1L) {
					this.logger.e("insert error [" + values2.toString()
							+ "]");
					historyObj = null;
				}
			}

			cur = orcaDataBase
					.rawQuery(
							"SELECT multi_send_history_id FROM im_multi_send_history WHERE profile_id = ? ORDER BY trigger_time asc, multi_send_history_id asc;",
							new String[] { Integer.toString(profile_id) });
			ArrayList delDataList = null;
			if (cur.moveToFirst()) {
				order_num = cur.getCount();
				if (order_num > max_im_multi_send_history) {
					int del_num = order_num - max_im_multi_send_history;
					delDataList = new ArrayList();
					for (int i = 0; i < del_num; i++) {
						String[] del_data_args;
						del_data_args = new String[] {
								Integer.toString(profile_id),
								Integer.toString(cur.getInt(0)) };
						delDataList.add(del_data_args);
						cur.moveToNext();
					}
				}
			}
			cur.close();

			if (delDataList != null) {
				this.logger.t("IMMultiSendHistory max over delete ["
						+ delDataList.size() + "]");
				this.logger
						.t("IMMultiSendHistoryNumber delete with multi_send_history_id. ");
				for (int i = 0; i < delDataList.size(); i++) {
					args = (String[]) delDataList.get(i);
					orcaDataBase
							.delete("im_multi_send_history",
									"profile_id = ? AND multi_send_history_id = ?",
									args);
					// Number rows are deleted together with their header, so no number rows are
					// left without a header.
					orcaDataBase
							.delete("im_multi_send_history_number",
									"profile_id = ? AND multi_send_history_id = ?",
									args);
				}
				delDataList.clear();
			}
			orcaDataBase.setTransactionSuccessful();
		} catch (SQLException e) {
			this.logger.e("error [" + e.getMessage() + "]", e);
			return null;
		} catch (Exception e) {
			this.logger.e("error", e);
			return null;
		} finally {
			orcaDataBase.endTransaction();
		}

		return historyObj;
	}

	/**
	 * When history is disabled, this reports success without writing anything.
	 */
	public synchronized boolean OrcaDBInsertImportConfigureFileHistory(
			String path, int terminal, int type) {
		String dateStr = getDateUtc();
		if (!importConfigureFileHistoryEnable) {
			logger.t("ImportConfigureFileHistory is disabled");
			return true;
		}
		boolean result = true;
		// an error while committing keeps the insert result
		boolean inserted = false;
		try {
			orcaDataBase.beginTransaction();
			// This table has no profile filter, so one ID sequence is shared by all rows.
			Cursor cur = orcaDataBase
					.rawQuery(
							"SELECT history_id FROM import_configure_file_history ORDER BY date desc, history_id desc;",
							null);
			int id = 0;
			if (cur.moveToFirst()) {
				id = cur.getInt(0);
				// 	履歴IDの最大値を超える場合、最小値とする
				if (id < Integer.MAX_VALUE) {
					id = id + 1; // auto_increment
				} else {
					id = 1;
				}
			} else {
				id = 1;
			}

			cur.close();
			// 	IDが連続かどうか調査　履歴ID最大を上限に移行する
			int base_num = id;
			int order_num = 0;
			String[] para = new String[] { Integer.toString(base_num) };
			cur = orcaDataBase
					.rawQuery(
							"SELECT DISTINCT history_id FROM import_configure_file_history WHERE history_id >= ?"
									+ " ORDER BY history_id asc;", para);

			boolean found = cur.moveToFirst();
			if (found) {
				order_num = cur.getCount();
				int i = 0;
				for (; i < order_num; i++) {
					int ten = cur.getInt(0);
					if (((base_num + i) == ten)
							&& ((base_num + i) != Integer.MAX_VALUE)) {
						cur.moveToNext();
					} else {
						break;
					}
				}
				id = base_num + i;
			}

			cur.close();

			// 	IDが上限に達した場合、1から空きIDを探し直す
			if (found && (id == Integer.MAX_VALUE)) {
				base_num = 1;
				order_num = 0;
				para = new String[] { Integer.toString(base_num) };
				cur = orcaDataBase
						.rawQuery(
								"SELECT DISTINCT history_id FROM import_configure_file_history WHERE history_id >= ?"
										+ " ORDER BY history_id asc;", para);
				if (cur.moveToFirst()) {
					order_num = cur.getCount();
					int i = 0;
					for (; i < order_num; i++) {
						int ten = cur.getInt(0);
						if ((base_num + i) == ten) {
							cur.moveToNext();
						} else {
							break;
						}
					}
					id = base_num + i;
				} else {
					id = base_num;
				}
				cur.close();
			}

			ContentValues vals = new ContentValues();
			vals.put("history_id", id);
			vals.put("path", path);
			vals.put("date", dateStr);
			vals.put("terminal", terminal);
			vals.put("type", type);
			// insert
			if (orcaDataBase
					.insert("import_configure_file_history",
							null, vals) == -1L) {
				logger.e("insert error [" + vals.toString() + "]");
				result = false;
			}
			inserted = true;
			orcaDataBase.setTransactionSuccessful();
		} catch (SQLException e) {
			logger.e("error [" + e.getMessage() + "]", e);
			if (!inserted) {
				result = false;
			}
		} finally {
			orcaDataBase.endTransaction();
		}
		return result;
	}

	/**
	 * If time is null, the current UTC time is used. A time given by the caller must match
	 * dateStringFormat, or the parse fails and the method returns null with nothing written.
	 */
	public synchronized DBCallHistoryInfo OrcaDBInsertMissedCallHistory(
			int profile_id, int key_type, int mode, String number,
			int call_type, String displayname, String callinfo, int is_ansewr,
			int drop_type, int status_code, String time) {
		Cursor cur;
		String[] args;
		int id;
		// kp_id is a fresh random UUID for each inserted call, separate from history_id.
		String kp_id = UUID.randomUUID().toString();

		DBCallHistoryInfo callHistoryObj = new DBCallHistoryInfo();

		String dateString = time;
		if (time == null) {
			dateString = getDateUtc();
		}

		try {
			orcaDataBase.beginTransaction();

			// A row with the same profile, number and trigger_time is treated as a duplicate. The
			// early return skips setTransactionSuccessful, so nothing is committed.
			args = new String[] { Integer.toString(profile_id), number,
					dateString };
			cur = orcaDataBase
					.rawQuery(
							"SELECT history_id, call_kind, x_ringer_info, phone_number, caller, is_answer, "
									+ "drop_type, status_code, trigger_time, connect_time, talk_time, display_name, "
									+ "kp_id FROM call_history WHERE profile_id = ? AND phone_number = ? AND "
									+ "trigger_time = ? ORDER BY trigger_time desc, history_id desc;",
							args);
			boolean rtn = cur.moveToFirst();
			cur.close();
			if (rtn == true) {
				this.logger.e("overlap error");
				return null;
			}

			cur = orcaDataBase
					.rawQuery(
							"SELECT history_id FROM call_history WHERE profile_id = ? ORDER BY trigger_time desc, history_id desc;",
							new String[] { Integer.toString(profile_id) });
			if (cur.moveToFirst()) {
				id = cur.getInt(0);
				if (id < Integer.MAX_VALUE) {
					id = id + 1; // auto_increment
				} else {
					id = 1;
				}
			} else {
				id = 1;
			}
			cur.close();

			int base_num = id;
			int order_num = 0;
			args = new String[] { Integer.toString(profile_id),
					Integer.toString(base_num) };
			cur = orcaDataBase
					.rawQuery(
							"SELECT DISTINCT history_id FROM call_history WHERE profile_id = ? AND history_id "
									+ ">= ? ORDER BY history_id asc;", args);
			boolean found = cur.moveToFirst();
			if (found) {
				order_num = cur.getCount();
				int i = 0;
				for (; i < order_num; i++) {
					int ten = cur.getInt(0);
					if (((base_num + i) == ten)
							&& ((base_num + i) != Integer.MAX_VALUE)) {
						cur.moveToNext();
					} else {
						break;
					}
				}
				id = base_num + i;
			}
			cur.close();

			if (found && (id == Integer.MAX_VALUE)) {
				base_num = 1;
				order_num = 0;
				args = new String[] { Integer.toString(profile_id),
						Integer.toString(base_num) };
				cur = orcaDataBase
						.rawQuery(
								"SELECT DISTINCT history_id FROM call_history WHERE profile_id = ? AND history_id >= ? ORDER BY history_id asc;",
								args);
				if (cur.moveToFirst()) {
					order_num = cur.getCount();
					int i = 0;
					for (; i < order_num; i++) {
						int ten = cur.getInt(0);
						if ((base_num + i) == ten) {
							cur.moveToNext();
						} else {
							break;
						}
					}
					id = base_num + i;
				} else {
					id = base_num;
				}
				cur.close();
			}

			ContentValues values = new ContentValues();
			values.put("history_id", Integer.valueOf(id));
			values.put("profile_id", Integer.valueOf(profile_id));
			values.put("mode", Integer.valueOf(key_type));
			values.put("call_kind", Integer.valueOf(mode));
			values.put("phone_number", number);
			values.put("caller", Integer.valueOf(call_type));
			values.put("is_answer", Integer.valueOf(is_ansewr));
			values.put("drop_type", Integer.valueOf(drop_type));
			values.put("status_code", Integer.valueOf(status_code));
			values.put("trigger_time", dateString);
			values.put("display_name", displayname);
			values.put("x_ringer_info", callinfo);
			values.put("kp_id", kp_id);

			callHistoryObj.id = id;
			callHistoryObj.trigger_time = dateStringFormat
					.parse(dateString);

			// A failed insert returns null but still commits. Here that commit has no other writes
			// in it.
			if (orcaDataBase.insert("call_history", null, values) == -1L) {
				this.logger.e("insert error [" + values.toString() + "]");
				callHistoryObj = null;
			}

			orcaDataBase.setTransactionSuccessful();
		} catch (Exception e) {
			this.logger.e("error [" + e.getMessage() + "]", e);
			return null;
		} finally {
			orcaDataBase.endTransaction();
		}

		return callHistoryObj;
	}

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
                oDialPlanRuleInfo = oDialPlanInfo.dialPlanRules.get(j);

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
        if(a_nResult == MainControllerInfo.ADDITIONAL_SERVICE_RESULT_OK){
            // 対になるサービスの履歴は成功時に削除する
            switch(a_nServiceID){
                case MainControllerInfo.ADDITIONAL_SERVICE_TYPE_1:
                    nServiceID = MainControllerInfo.ADDITIONAL_SERVICE_TYPE_2;
                    break;
                case MainControllerInfo.ADDITIONAL_SERVICE_TYPE_2:
                    nServiceID = MainControllerInfo.ADDITIONAL_SERVICE_TYPE_1;
                    break;
                case MainControllerInfo.ADDITIONAL_SERVICE_TYPE_3:
                    nServiceID = MainControllerInfo.ADDITIONAL_SERVICE_TYPE_4;
                    break;
                case MainControllerInfo.ADDITIONAL_SERVICE_TYPE_4:
                    nServiceID = MainControllerInfo.ADDITIONAL_SERVICE_TYPE_3;
                    break;
                case MainControllerInfo.ADDITIONAL_SERVICE_TYPE_5:
                    nServiceID = MainControllerInfo.ADDITIONAL_SERVICE_TYPE_6;
                    break;
                case MainControllerInfo.ADDITIONAL_SERVICE_TYPE_6:
                    nServiceID = MainControllerInfo.ADDITIONAL_SERVICE_TYPE_5;
                    break;
                case MainControllerInfo.ADDITIONAL_SERVICE_TYPE_7:
                    nServiceID = MainControllerInfo.ADDITIONAL_SERVICE_TYPE_8;
                    break;
                case MainControllerInfo.ADDITIONAL_SERVICE_TYPE_8:
                    nServiceID = MainControllerInfo.ADDITIONAL_SERVICE_TYPE_7;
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
            if (a_nResult == MainControllerInfo.ADDITIONAL_SERVICE_RESULT_OK) {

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
                case MainControllerInfo.FAVORITE_GROUP_DATA_INSERT:
                case MainControllerInfo.FAVORITE_GROUP_DATA_UPDATE:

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
                case MainControllerInfo.FAVORITE_GROUP_DATA_DELETE:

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
                case MainControllerInfo.FAVORITE_GROUP_INSERT:
                case MainControllerInfo.FAVORITE_GROUP_UPDATE:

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

                case MainControllerInfo.FAVORITE_GROUP_DELETE:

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
            if (a_nProtect == MainControllerInfo.MESSAGE_PROTECT_ON) {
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
            ret.type = MainControllerInfo.IM_TYPE_SEND;
            // The string from getDateUtc is parsed back with the same pattern, so ret.date matches
            // the stored trigger_time. If the two formats disagree, a ParseException reaches the
            // generic catch, the method returns null and nothing is committed.
            tCur = dateStringFormat.parse(strTriggerTime);
            ret.date = tCur;
            // 送信結果設定
            ret.sendResult = a_nSendResult;
            ret.protect = nProtect;
            ret.read = MainControllerInfo.MESSAGE_READ_ON;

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

	/**
	 * Sets send_result on the im_history row matching profile and session, and returns that row
	 * with sendResult already replaced by the new value. Returns null when no row matches, because
	 * the DBControllException is caught here.
	 */
	public synchronized ImHistory OrcaDBResultUpdateIMHistory(int profileId, String session, int sendResult) {
		ImHistory	resImHistoryInfo = null;

		try {
			resImHistoryInfo = null;

			// Read and update share one transaction. endTransaction in finally commits only if
			// setTransactionSuccessful was reached, so any caught exception rolls it back.
			this.orcaDataBase.beginTransaction();

			// The same profile/session arguments are reused for the UPDATE where clause below, so
			// the read and the write target the same rows.
			String[] stArgs = {Integer.toString(profileId), session};
			Cursor tmpC = this.orcaDataBase.rawQuery("SELECT history_id, phone_number, caller, send_result, trigger_time, message, protect, receive_check FROM im_history WHERE profile_id = ? AND session_id = ?;", stArgs);

			if(!tmpC.moveToFirst()) {
				tmpC.close();
				throw new DBControllException("select error");
			}

			// データを設定
			resImHistoryInfo = new ImHistory();
			resImHistoryInfo.id		= tmpC.getInt(0);
			resImHistoryInfo.number	= tmpC.getString(1);
			resImHistoryInfo.message	= tmpC.getString(5);		// 本文
			resImHistoryInfo.type		= tmpC.getInt(2);		// caller
			resImHistoryInfo.date		= this.dateStringFormat.parse(tmpC.getString(4));
			resImHistoryInfo.sendResult	= tmpC.getInt(3);
			resImHistoryInfo.protect	= tmpC.getInt(6);
			resImHistoryInfo.read		= tmpC.getInt(7);

			tmpC.close();

			// DBを更新
			ContentValues initialValues = new ContentValues();
			initialValues.put("send_result", sendResult);
			resImHistoryInfo.sendResult	= sendResult;

			// Every row with this profile and session is updated, while only the first one is
			// returned.
			if(this.orcaDataBase.update("im_history", initialValues, "profile_id = ? AND session_id = ?", stArgs) == -1) {
				logger.e("update error [" + initialValues.toString() + "]");
			}

			// トランザクション正常終了
			this.orcaDataBase.setTransactionSuccessful();
		} catch (DBControllException dbEx) {
			logger.e("error [" + dbEx.getMessage() + "]");
		} catch (SQLException sqlEx) {
			logger.e("error [" + sqlEx.getMessage() + "]", sqlEx);
		} catch (ParseException e) {
			logger.e("error [" + e.getMessage() + "]", e);
		} finally {
			// トランザクション終了/ロールバック
			this.orcaDataBase.endTransaction();
		}

		return(resImHistoryInfo);
	}

	/**
	 * Returns the lowest profile id from 1 to 20 that has no profile_item rows. If all 20 are in
	 * use, the loop runs out and returns 21. On an SQLite error it returns 0.
	 */
	public synchronized int OrcaDBReturnEmptyProfileNumber() {
		int ret = 1;

		try {
			for(ret = 1; ret <= 20; ret++) {
				String[] stArgs = {Integer.toString(ret)};
				Cursor tmpC = this.orcaDataBase.rawQuery("SELECT item_id, value FROM profile_item WHERE profile_id = ? ORDER BY item_id;", stArgs);

				if(tmpC.moveToFirst()) {
					tmpC.close();
				} else {
					// 空いているProfileIdのため、ループを抜ける
					break;
				}

			}
		} catch (SQLiteException ex) {
			logger.e("error [" + ex.getMessage() + "]", ex);
			ret = 0;
		}

		return(ret);
	}

	/**
	 * Returns the first additionalservice_history row for this profile whose service_name matches
	 * the name mapped from service. Returns null when the service maps to an empty name, when no
	 * row matches, or on an SQL or date parse error.
	 */
	public synchronized AdditionalServiceHistory OrcaDBSelectAllAdditionalServiceHistory(int profileId, int service) {
		String name = getAdditionalServiceName(service);

		try {
			if(name.length() <= 0) {
				return(null);
			}

			String where = "SELECT service_name, execute_time, result, number FROM additionalservice_history WHERE profile_id = ?";
			String[] args = new String[2];
			args[0] = Integer.toString(profileId);
			args[1] = name;

			Cursor tmpC = this.orcaDataBase.rawQuery(where + " AND service_name = ?;", args);

			if(!tmpC.moveToFirst()) {
				tmpC.close();
				return(null);
			} else {
				// データを設定
				AdditionalServiceHistory info = new AdditionalServiceHistory();
				info.name = tmpC.getString(0);
				info.date = this.dateStringFormat.parse(tmpC.getString(1));
				info.result = tmpC.getInt(2);
				info.number = tmpC.getString(3);

				tmpC.close();

				return(info);
			}
		} catch (SQLException | ParseException sqlEx) {
			logger.e("error [" + sqlEx.getMessage() + "]", sqlEx);
		}

		return(null);
	}

	/**
	 * Rows with drop_type 0 are left out. Results run newest first, and history_id breaks ties on
	 * equal trigger_time. Returns null, not an empty array, when nothing matches. Any SQL or parse
	 * error discards the whole list.
	 */
	public synchronized CallHistory[] OrcaDBSelectAllCallHistory(int profileId) {
		CallHistory[] histList;

		try {
			String[] stArgs = {Integer.toString(profileId), Integer.toString(MainControllerInfo.CALL_HISTORY_DROP_END_CALL_BEFORE)};
			Cursor tmpC = this.orcaDataBase.rawQuery("SELECT history_id, call_kind, x_ringer_info, phone_number, caller, is_answer, drop_type, status_code, trigger_time, connect_time, talk_time, display_name, kp_id, mode FROM call_history WHERE profile_id = ? AND drop_type != ? ORDER BY trigger_time desc, history_id desc;", stArgs);

			if(!tmpC.moveToFirst()) {
				tmpC.close();
				return(null);
			} else {
				int recordCnt = tmpC.getCount();
				histList = new CallHistory[recordCnt];

				// ループ処理
				for(int i = 0; i < recordCnt; i++) {
					// データを設定
					histList[i] = new CallHistory();
					histList[i].id = tmpC.getInt(0);
					histList[i].callKind = tmpC.getInt(1);
					histList[i].xRingerInfo = tmpC.getString(2);
					histList[i].number = tmpC.getString(3);
					histList[i].type = tmpC.getInt(4);
					histList[i].answer = tmpC.getInt(5);
					histList[i].drop = tmpC.getInt(6);
					histList[i].statusCode = tmpC.getInt(7);
					histList[i].date = this.dateStringFormat.parse(tmpC.getString(8));
					// connect_time may be null or empty for calls that never connected. In that
					// case connectDate stays unset instead of failing the parse.
					if(null != tmpC.getString(9) && tmpC.getString(9).length() > 0) {
						histList[i].connectDate = this.dateStringFormat.parse(tmpC.getString(9));
					}
					histList[i].callTimers = tmpC.getLong(10);
					histList[i].displayName = tmpC.getString(11);
					// rec is not stored in call_history and is always reported as 0.
					histList[i].rec = MainControllerInfo.REC_OFF;
					histList[i].kp_id = tmpC.getString(12);
					histList[i].mode = tmpC.getInt(13);

					// 次レコードへ
					tmpC.moveToNext();
				}

				tmpC.close();
			}
		} catch (SQLException sqlEx) {
			logger.e("error [" + sqlEx.getMessage() + "]", sqlEx);
			histList = null;
		} catch (ParseException e) {
			logger.e("error [" + e.getMessage() + "]", e);
			histList = null;
		}

		return(histList);
	}

	/**
	 * Same filter, order and mapping as OrcaDBSelectAllCallHistory, narrowed to an exact
	 * phone_number match.
	 */
	public synchronized CallHistory[] OrcaDBSelectAllCallHistoryByNumber(int profileId, String number) {
		CallHistory[] histList;

		try {
			String[] stArgs = {Integer.toString(profileId), number, Integer.toString(MainControllerInfo.CALL_HISTORY_DROP_END_CALL_BEFORE)};
			Cursor tmpC = this.orcaDataBase.rawQuery("SELECT history_id, call_kind, x_ringer_info, phone_number, caller, is_answer, drop_type, status_code, trigger_time, connect_time, talk_time, display_name, kp_id, mode FROM call_history WHERE profile_id = ? AND phone_number = ? AND drop_type != ? ORDER BY trigger_time desc, history_id desc;", stArgs);

			if(!tmpC.moveToFirst()) {
				tmpC.close();
				return(null);
			} else {
				int recordCnt = tmpC.getCount();
				histList = new CallHistory[recordCnt];

				// ループ処理
				for(int i = 0; i < recordCnt; i++) {
					// データを設定
					histList[i] = new CallHistory();
					histList[i].id = tmpC.getInt(0);
					histList[i].callKind = tmpC.getInt(1);
					histList[i].xRingerInfo = tmpC.getString(2);
					histList[i].number = tmpC.getString(3);
					histList[i].type = tmpC.getInt(4);
					histList[i].answer = tmpC.getInt(5);
					histList[i].drop = tmpC.getInt(6);
					histList[i].statusCode = tmpC.getInt(7);
					histList[i].date = this.dateStringFormat.parse(tmpC.getString(8));
					if(null != tmpC.getString(9) && tmpC.getString(9).length() > 0) {
						histList[i].connectDate = this.dateStringFormat.parse(tmpC.getString(9));
					}
					histList[i].callTimers = tmpC.getLong(10);
					histList[i].displayName = tmpC.getString(11);
					histList[i].rec = MainControllerInfo.REC_OFF;
					histList[i].kp_id = tmpC.getString(12);
					histList[i].mode = tmpC.getInt(13);

					// 次レコードへ
					tmpC.moveToNext();
				}

				tmpC.close();
			}
		} catch (SQLException sqlEx) {
			logger.e("error [" + sqlEx.getMessage() + "]", sqlEx);
			histList = null;
		} catch (ParseException e) {
			logger.e("error [" + e.getMessage() + "]", e);
			histList = null;
		}

		return(histList);
	}

	/**
	 * Only rows with caller = 1 are considered, and LIMIT 1 with the newest-first order picks the
	 * latest one. Returns null when there is none or on error.
	 */
	public synchronized CallHistory OrcaDBSelectAllCallHistoryLastDialCall(int profile) {
		CallHistory histList = new CallHistory();

		try {
			String[] stArgs = {Integer.toString(profile), Integer.toString(MainControllerInfo.CALL_HISTORY_DROP_END_CALL_BEFORE)};
			Cursor tmpC = this.orcaDataBase.rawQuery("SELECT history_id, call_kind, x_ringer_info, phone_number, caller, is_answer, drop_type, status_code, trigger_time, connect_time, talk_time, display_name, kp_id, mode FROM call_history WHERE profile_id = ? AND caller = 1 AND drop_type != ? ORDER BY trigger_time desc, history_id desc LIMIT 1;", stArgs);

			if(!tmpC.moveToFirst()) {
				tmpC.close();
				return(null);
			} else {
				// データを設定
				histList.id = tmpC.getInt(0);
				histList.callKind = tmpC.getInt(1);
				histList.xRingerInfo = tmpC.getString(2);
				histList.number = tmpC.getString(3);
				histList.type = tmpC.getInt(4);
				histList.answer = tmpC.getInt(5);
				histList.drop = tmpC.getInt(6);
				histList.statusCode = tmpC.getInt(7);
				histList.date = this.dateStringFormat.parse(tmpC.getString(8));
				if(null != tmpC.getString(9) && tmpC.getString(9).length() > 0) {
					histList.connectDate = this.dateStringFormat.parse(tmpC.getString(9));
				}
				histList.callTimers = tmpC.getLong(10);
				histList.displayName = tmpC.getString(11);
				histList.rec = MainControllerInfo.REC_OFF;
				histList.kp_id = tmpC.getString(12);
				histList.mode = tmpC.getInt(13);

				tmpC.close();
			}
		} catch (SQLException sqlEx) {
			logger.e("error [" + sqlEx.getMessage() + "]", sqlEx);
			histList = null;
		} catch (ParseException e) {
			logger.e("error [" + e.getMessage() + "]", e);
			histList = null;
		}

		return(histList);
	}

	/**
	 * Ordered by group_id descending, unlike OrcaDBSelectAllGroupName, which is ascending.
	 */
	public synchronized GroupData [] OrcaDBSelectAllGroupData(int profileId) {
		GroupData[] resData;

		try {
			String[] stArgs = {Integer.toString(profileId)};
			Cursor tmpC = this.orcaDataBase.rawQuery("SELECT group_id, android_phonebook_id FROM group_data WHERE profile_id = ? ORDER BY group_id desc;", stArgs);

			if(!tmpC.moveToFirst()) {
				tmpC.close();
				return(null);
			} else {
				int recordCnt = tmpC.getCount();
				resData = new GroupData[recordCnt];

				// ループ処理
				for(int i = 0; i < recordCnt; i++) {
					// データを設定
					resData[i] = new GroupData();
					resData[i].id = tmpC.getInt(0);
					resData[i].telId = tmpC.getLong(1);

					// 次レコードへ
					tmpC.moveToNext();
				}

				tmpC.close();
			}
		} catch (SQLException sqlEx) {
			logger.e("error [" + sqlEx.getMessage() + "]", sqlEx);
			resData = null;
		}

		return(resData);
	}

	public synchronized GroupList[] OrcaDBSelectAllGroupName(int profileId) {
		GroupList[] resData;

		try {
			String[] stArgs = {Integer.toString(profileId)};
			Cursor tmpC = this.orcaDataBase.rawQuery("SELECT group_id, name FROM group_name WHERE profile_id = ? ORDER BY group_id asc;", stArgs);

			if(!tmpC.moveToFirst()) {
				tmpC.close();
				return(null);
			} else {
				int recordCnt = tmpC.getCount();
				resData = new GroupList[recordCnt];

				// ループ処理
				for(int i = 0; i < recordCnt; i++) {
					// データを設定
					resData[i] = new GroupList();
					resData[i].id = tmpC.getInt(0);
					resData[i].name = tmpC.getString(1);

					// 次レコードへ
					tmpC.moveToNext();
				}

				tmpC.close();
			}
		} catch (SQLException sqlEx) {
			logger.e("error [" + sqlEx.getMessage() + "]", sqlEx);
			resData = null;
		}

		return(resData);
	}

	/**
	 * Returns null both when the profile has no IM history and on any SQL or parse error.
	 */
	public synchronized ImHistory[] OrcaDBSelectAllIMHistory(int profileId) {
		ImHistory[] imList;

		try {
			String[] stArgs = {Integer.toString(profileId)};
			Cursor tmpC = this.orcaDataBase.rawQuery("SELECT history_id, phone_number, caller, send_result, trigger_time, message, protect, receive_check FROM im_history WHERE profile_id = ? ORDER BY trigger_time desc, history_id desc;", stArgs);

			if(!tmpC.moveToFirst()) {
				imList = null;
			} else {
				int recordCnt = tmpC.getCount();
				imList = new ImHistory[recordCnt];

				// ループ処理
				for(int i = 0; i < recordCnt; i++) {
					// データを設定
					imList[i] = new ImHistory();
					imList[i].id = tmpC.getInt(0);
					imList[i].number = tmpC.getString(1);
					imList[i].type = tmpC.getInt(2);			// caller
					imList[i].sendResult = tmpC.getInt(3);	// send_result
					imList[i].date = this.dateStringFormat.parse(tmpC.getString(4));
					imList[i].message = tmpC.getString(5);	// 本文
					imList[i].protect = tmpC.getInt(6);		// protect
					imList[i].read = tmpC.getInt(7);		// receive_check

					// 次レコードへ
					tmpC.moveToNext();
				}
			}

			tmpC.close();
		} catch (SQLException sqlEx) {
			logger.e("error [" + sqlEx.getMessage() + "]", sqlEx);
			imList = null;
		} catch (ParseException e) {
			logger.e("error [" + e.getMessage() + "]", e);
			imList = null;
		}

		return(imList);
	}

	/**
	 * For each entry, a second query loads its destination numbers. If an entry has no rows in
	 * im_multi_send_history_number, its number array is left unassigned.
	 */
	public synchronized ImMultiSendHistory[] OrcaDBSelectAllIMMultiSendHistory(int profileId) {
		ImMultiSendHistory[] imList;

		try {
			String[] stArgs = {Integer.toString(profileId)};
			Cursor tmpC = this.orcaDataBase.rawQuery("SELECT multi_send_history_id, message, trigger_time FROM im_multi_send_history WHERE profile_id = ? ORDER BY trigger_time desc, multi_send_history_id desc;", stArgs);

			if(!tmpC.moveToFirst()) {
				imList = null;
			} else {
				int recordCnt = tmpC.getCount();
				imList = new ImMultiSendHistory[recordCnt];

				// ループ処理
				for(int i = 0; i < recordCnt; i++) {
					// データを設定
					imList[i] = new ImMultiSendHistory();
					imList[i].id = tmpC.getInt(0);
					imList[i].message = tmpC.getString(1);
					imList[i].date = this.dateStringFormat.parse(tmpC.getString(2));

					// 送信先番号
					String[] stSubArgs = new String[2];
					stSubArgs[0] = Integer.toString(profileId);
					stSubArgs[1] = Integer.toString(imList[i].id);
					// Every row here has the same multi_send_history_id, so this ORDER BY does not
					// fix the order of the numbers.
					Cursor numC = this.orcaDataBase.rawQuery("SELECT phone_number FROM im_multi_send_history_number WHERE profile_id = ? AND multi_send_history_id = ? ORDER BY multi_send_history_id asc;", stSubArgs);

					if(numC.moveToFirst()) {
						// 登録されている番号を取得
						int numCnt = numC.getCount();
						imList[i].number = new String[numCnt];
						for(int j = 0; j < numCnt; j++) {
							imList[i].number[j] = numC.getString(0);
							// 次レコードへ
							numC.moveToNext();
						}
					}	

					numC.close();

					// 次レコードへ
					tmpC.moveToNext();
				}
			}

			tmpC.close();
		} catch (SQLException sqlEx) {
			logger.e("error [" + sqlEx.getMessage() + "]", sqlEx);
			imList = null;
		} catch (ParseException e) {
			logger.e("error [" + e.getMessage() + "]", e);
			imList = null;
		}

		return(imList);
	}

	/**
	 * Always returns a ConfigData. Built-in port defaults are set first, and common_item rows may
	 * override them through setConfigData. If the table is empty or the query fails, the defaults
	 * stand.
	 */
	public synchronized ConfigData OrcaDBSelectCommon() {
		ConfigData configData = new ConfigData();

		// ポート範囲の初期値
		configData.servicePorts.sipPort				= new PortRange();
		configData.servicePorts.sipPort.min			= MainControllerInfo.PORT_SIP_MIN_DEFAULT;
		configData.servicePorts.sipPort.max			= MainControllerInfo.PORT_SIP_MAX_DEFAULT;
		configData.servicePorts.audioPort			= new PortRange();
		configData.servicePorts.audioPort.min		= MainControllerInfo.PORT_AUDIO_RTP_MIN_DEFAULT;
		configData.servicePorts.audioPort.max		= MainControllerInfo.PORT_AUDIO_RTP_MAX_DEFAULT;
		configData.servicePorts.videoPort			= new PortRange();
		configData.servicePorts.videoPort.min		= MainControllerInfo.PORT_VIDEO_RTP_MIN_DEFAULT;
		configData.servicePorts.videoPort.max		= MainControllerInfo.PORT_VIDEO_RTP_MAX_DEFAULT;

		try {
			Cursor tmpC = this.orcaDataBase.rawQuery("SELECT item_id, value FROM common_item ORDER BY item_id;", null);

			if(!tmpC.moveToFirst()) {
				logger.i("no data");
			} else {
				int recordCnt = tmpC.getCount();
				for(int i = 0; i < recordCnt; i++) {

					// configにデータを設定
					setConfigData(configData, tmpC.getInt(0), tmpC.getString(1));

					tmpC.moveToNext();
				}
			}

			tmpC.close();
		} catch (SQLiteException e) {
			logger.e("error [" + e.getMessage() + "]", e);
		}

		// Preset dial plans are loaded even when reading common_item failed.
		OrcaDBSelectPresetDialPlanInfoList(configData);

		return(configData);
	}

	/**
	 * Returns the value of the first common_item row with this id, or "" when there is none or on
	 * error. This method is not synchronized, unlike the others here.
	 */
	public String OrcaDBSelectConfigData( int item ) {
		String ret = "";

		try {
			Cursor tmpC = this.orcaDataBase.rawQuery("SELECT item_id, value FROM common_item WHERE item_id = " + item, null);

			if(!tmpC.moveToFirst()) {
				logger.e("no data");
			} else {
				ret = tmpC.getString(1);
			}

			tmpC.close();
		} catch (SQLiteException e) {
			logger.e("error [" + e.getMessage() + "]", e);
		}

		return( ret );
	}

	/**
	 * Replaces profile.dialPlanList with the plans stored for profile.profileIndex, each with its
	 * rules. The list is cleared before querying, so an SQL error leaves it empty or partly
	 * filled.
	 */
	public synchronized void OrcaDBSelectDialPlanInfoList(ProfileData profile) {
		int	i,j;

		try {
			// Listのクリア
			profile.dialPlanList.clear();

			String[] stArgs = {Integer.toString(profile.profileIndex)};
			Cursor tmpC = this.orcaDataBase.rawQuery("SELECT plan_id, plan_name, editable FROM dial_plan WHERE profile_id = ? ORDER BY plan_id asc;", stArgs);
			if(tmpC.moveToFirst()) {
				// ループ処理
				for(i = 0; i < tmpC.getCount(); i++) {
					// データを設定
					DialPlanInfo dialPlanInfo = new DialPlanInfo();
					dialPlanInfo.planId 	= tmpC.getInt(0);
					dialPlanInfo.planName 	= tmpC.getString(1);
					dialPlanInfo.editable 	= tmpC.getInt(2);
					// Plans read from dial_plan are marked with type 1.
					dialPlanInfo.type 		= MainControllerInfo.DIAL_PLAN_TYPE_CUSTOM;

					String[] stSubArgs = {Integer.toString(profile.profileIndex), Integer.toString(dialPlanInfo.planId)};
					Cursor subTmpC = this.orcaDataBase.rawQuery("SELECT rule_id, rule_name, editable, enable, pattern, prefix_add, prefix_del FROM dial_plan_rule WHERE profile_id = ? AND plan_id = ? ORDER BY rule_id asc;", stSubArgs);
					if(subTmpC.moveToFirst()) {
						// ループ処理
						for(j = 0; j < subTmpC.getCount(); j++) {
							// データを設定
							DialPlanRuleInfo dialPlanRuleInfo = new DialPlanRuleInfo();
							dialPlanRuleInfo.planId 		= dialPlanInfo.planId;
							dialPlanRuleInfo.ruleId 		= subTmpC.getInt(0);
							dialPlanRuleInfo.ruleName 		= subTmpC.getString(1);
							dialPlanRuleInfo.editable 		= subTmpC.getInt(2);
							dialPlanRuleInfo.enable 		= subTmpC.getInt(3);
							dialPlanRuleInfo.pattern 		= subTmpC.getString(4);
							dialPlanRuleInfo.prefixAdd 	= subTmpC.getString(5);
							dialPlanRuleInfo.prefixDel 	= subTmpC.getString(6);

							// ListにDialPlanRuleInfoデータを設定
							dialPlanInfo.dialPlanRules.add(dialPlanRuleInfo);
							// 次レコードへ
							subTmpC.moveToNext();
						}
					}	

					// SubCursorを閉じる
					subTmpC.close();
					// ListにDialPlanInfoデータを設定
					profile.dialPlanList.add(dialPlanInfo);
					// 次レコードへ
					tmpC.moveToNext();
				}
			}

			tmpC.close();
		} catch (SQLException e) {
			logger.e("error [" + e.getMessage() + "]", e);
		}
	}

	/**
	 * Replaces dialPlanInfo.dialPlanRules with the stored rules for this profile and plan. Returns
	 * false on any exception, and the list may then hold only the rules read before the failure.
	 * No matching rules is still a true result, with an empty list.
	 */
	public synchronized boolean OrcaDBSelectDialPlanRuleList(int profileId, DialPlanInfo dialPlanInfo) {
		// Listのクリア
		dialPlanInfo.dialPlanRules.clear();

		try {
			String[] stArgs = {Integer.toString(profileId) ,Integer.toString(dialPlanInfo.planId)};
			Cursor tmpC = this.orcaDataBase.rawQuery("SELECT rule_id, rule_name, editable, enable, pattern, prefix_add, prefix_del FROM dial_plan_rule WHERE profile_id = ? AND plan_id = ? ORDER BY rule_id asc;", stArgs);
			if(tmpC.moveToFirst()) {
				// ループ処理
				for(int c = 0; c < tmpC.getCount(); c++) {
					// データを設定
					DialPlanRuleInfo dialPlanRuleInfo = new DialPlanRuleInfo();
					dialPlanRuleInfo.planId 		= dialPlanInfo.planId;
					dialPlanRuleInfo.ruleId 		= tmpC.getInt(0);
					dialPlanRuleInfo.ruleName 		= tmpC.getString(1);
					dialPlanRuleInfo.editable 		= tmpC.getInt(2);
					dialPlanRuleInfo.enable 		= tmpC.getInt(3);
					dialPlanRuleInfo.pattern 		= tmpC.getString(4);
					dialPlanRuleInfo.prefixAdd 	= tmpC.getString(5);
					dialPlanRuleInfo.prefixDel 	= tmpC.getString(6);

					// ListにDialPlanRuleInfoデータを設定
					dialPlanInfo.dialPlanRules.add(dialPlanRuleInfo);
					// 次レコードへ
					tmpC.moveToNext();
				}
			}	
			tmpC.close();
		} catch (Exception e) {
			logger.e("error [" + e.getMessage() + "]", e);
			return false;
		}
		return true;
	}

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
            if (imHistory != null && imHistory.read == MainControllerInfo.MESSAGE_READ_OFF) {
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
                    ProfileData[i].qualityInfo.audioCodec[0] = MainControllerInfo.AUDIO_CODEC_UNKNOWN;
                    ProfileData[i].qualityInfo.audioCodec[1] = MainControllerInfo.AUDIO_CODEC_UNKNOWN;
                    ProfileData[i].qualityInfo.audioCodec[2] = MainControllerInfo.AUDIO_CODEC_UNKNOWN;
                    ProfileData[i].qualityInfo.audioCodec[3] = MainControllerInfo.AUDIO_CODEC_UNKNOWN;
                    ProfileData[i].qualityInfo.audioCodec[4] = MainControllerInfo.AUDIO_CODEC_UNKNOWN;
                    ProfileData[i].qualityInfo.audioCodec[5] = MainControllerInfo.AUDIO_CODEC_UNKNOWN;
                    ProfileData[i].qualityInfo.videoCodec = new int[1];
                    // The video defaults are set before setProfileData runs, so a matching item
                    // row can replace them.
                    ProfileData[i].qualityInfo.videoCodec[0] = MainControllerInfo.VIDEO_CODEC_H264;

                    ProfileData[i].qualityInfo.audioCodec_3G = new int[6];
                    ProfileData[i].qualityInfo.audioCodec_3G[0] = MainControllerInfo.AUDIO_CODEC_UNKNOWN;
                    ProfileData[i].qualityInfo.audioCodec_3G[1] = MainControllerInfo.AUDIO_CODEC_UNKNOWN;
                    ProfileData[i].qualityInfo.audioCodec_3G[2] = MainControllerInfo.AUDIO_CODEC_UNKNOWN;
                    ProfileData[i].qualityInfo.audioCodec_3G[3] = MainControllerInfo.AUDIO_CODEC_UNKNOWN;
                    ProfileData[i].qualityInfo.audioCodec_3G[4] = MainControllerInfo.AUDIO_CODEC_UNKNOWN;
                    ProfileData[i].qualityInfo.audioCodec_3G[5] = MainControllerInfo.AUDIO_CODEC_UNKNOWN;
                    ProfileData[i].qualityInfo.videoCodec_3G = new int[1];
                    ProfileData[i].qualityInfo.videoCodec_3G[0] = MainControllerInfo.VIDEO_CODEC_H264;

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
                        if (ProfileData[i].qualityInfo.audioCodec[audio_count] == MainControllerInfo.AUDIO_CODEC_UNKNOWN) {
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
                        if (ProfileData[i].qualityInfo.audioCodec_3G[audio_count] == MainControllerInfo.AUDIO_CODEC_UNKNOWN) {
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

	/**
	 * Builds one summary per distinct phone number of the profile. Returns null when the profile
	 * has no IM history or when any query or parse fails.
	 */
	public synchronized ImHistorySummary[] OrcaDBSelectSummaryIMHistory(int profileId) {
		ImHistorySummary[] imHistorySummaryList = null;
		int historyIndex = -1;
		// next free slot in the summary array, one slot per distinct number
		int nextIndex = 0;
		HashMap<String, Integer> summaryIndex = new HashMap<String, Integer>();

		try {
			String[] param = { Integer.toString(profileId) };

			Cursor dbReturnValue1 = this.orcaDataBase.rawQuery(
					"SELECT DISTINCT phone_number FROM im_history WHERE profile_id = ?;",
					param);
			// Newest first is required: the first row met for a number fills the summary's last*
			// fields, so changing this ORDER BY changes which message is shown as latest.
			Cursor dbReturnValue2 = this.orcaDataBase.rawQuery(
					"SELECT history_id, phone_number, caller, send_result, trigger_time, message, protect, receive_check FROM im_history WHERE profile_id = ? ORDER BY trigger_time desc, history_id desc;",
					param);

			// Both cursors must have rows; otherwise the method returns null rather than an empty
			// array.
			if (dbReturnValue1.moveToFirst() && dbReturnValue2.moveToFirst()) {
				int numberCount = dbReturnValue1.getCount();
				int historyCount = dbReturnValue2.getCount();

				// Column indexes follow the column order of the second SELECT.
				int historyIdColum = 0;
				int phoneNumberColum = 1;
				int callerColum = 2;
				int sendResultColum = 3;
				int triggerTimeColum = 4;
				int messageColum = 5;
				int protectColum = 6;
				int receiveCheckColum = 7;

				ImHistory history;

				summaryIndex.clear();
				// Sized by the DISTINCT count, so each number found in the history rows gets
				// exactly one slot.
				imHistorySummaryList = new ImHistorySummary[numberCount];

				for (int i = 0; i < historyCount; i++) {
					history = new ImHistory();

					history.id = dbReturnValue2.getInt(historyIdColum);
					history.number = dbReturnValue2.getString(phoneNumberColum);
					history.type = dbReturnValue2.getInt(callerColum);
					history.sendResult = dbReturnValue2
							.getInt(sendResultColum);
					history.date = this.dateStringFormat
							.parse(dbReturnValue2.getString(triggerTimeColum));
					history.message = dbReturnValue2.getString(messageColum);
					history.protect = dbReturnValue2.getInt(protectColum);
					history.read = dbReturnValue2.getInt(receiveCheckColum);

					// First sighting of a number creates its summary from this row; later rows
					// only add to its counters.
					Integer storedIndex = summaryIndex.get(history.number);
					if (storedIndex == null) {
						// Guards the array bound if the history rows ever hold more numbers than
						// the DISTINCT query returned; such rows are logged and left out of every
						// count.
						if (nextIndex < numberCount) {
							historyIndex = nextIndex;
							nextIndex++;
							ImHistorySummary summaryHistory = new ImHistorySummary();
							imHistorySummaryList[historyIndex] = summaryHistory;
							summaryHistory.lastId = history.id;
							summaryHistory.number = history.number;
							summaryHistory.lastType = history.type;
							summaryHistory.lastSendResult = history.sendResult;
							summaryHistory.lastDate = history.date;
							summaryHistory.lastMessage = history.message;
							summaryHistory.lastProtect = history.protect;
							summaryHistory.lastRead = history.read;
							summaryHistory.sumRecv = 0;
							summaryHistory.sumSend = 0;
							summaryHistory.sumProtect = 0;
							summaryHistory.sumSendError = 0;
							summaryHistory.sumUnread = 0;
							summaryIndex.put(history.number, historyIndex);
						} else {
							this.logger.e("count error");
							historyIndex = -1;
						}
					} else {
						historyIndex = storedIndex;
					}

					if (historyIndex >= 0) {
						// caller 2 counts as received; any other value counts as sent.
						if (history.type == MainControllerInfo.IM_TYPE_RECV) {
							imHistorySummaryList[historyIndex].sumRecv++;
						} else {
							imHistorySummaryList[historyIndex].sumSend++;
						}

						if (history.protect == MainControllerInfo.MESSAGE_PROTECT_ON) {
							imHistorySummaryList[historyIndex].sumProtect++;
						}

						// send_result 0 is counted as a send error, which is also the value
						// waiting rows are set to by OrcaDBSelectUpdateIMHistoryBySendWait.
						if (history.sendResult == MainControllerInfo.IM_SEND_NG) {
							imHistorySummaryList[historyIndex].sumSendError++;
						}

						if (history.read == MainControllerInfo.MESSAGE_READ_OFF) {
							imHistorySummaryList[historyIndex].sumUnread++;
						}
					}

					dbReturnValue2.moveToNext();
				}
			}

			dbReturnValue1.close();
			dbReturnValue2.close();
		} catch (SQLException e) {
			this.logger.e(
					"error [" + e.getMessage() + "]", e);
			imHistorySummaryList = null;
		} catch (NullPointerException e) {
			this.logger.e(
					"error [" + e.getMessage() + "]", e);
			imHistorySummaryList = null;
		} catch (ParseException e) {
			this.logger.e(
					"error [" + e.getMessage() + "]", e);
			imHistorySummaryList = null;
		}

		return imHistorySummaryList;
	}

	/**
	 * Returns the profile's rows still in send_result 2, newest first, and moves them all to
	 * send_result 0. Returns null when there are none, in which case nothing is updated.
	 */
	public synchronized ImHistory[] OrcaDBSelectUpdateIMHistoryBySendWait(int profileId) {
		ImHistory[] imHistoryList = null;

		try {
			String[] param = { Integer.toString(profileId) };

			Cursor dbReturnValue = this.orcaDataBase.rawQuery(
					"SELECT history_id, phone_number, caller, send_result, trigger_time, message, protect, receive_check FROM im_history WHERE profile_id = ? AND send_result = 2 ORDER BY trigger_time desc, history_id desc;",
					param);

			if (dbReturnValue.moveToFirst()) {
				int count = dbReturnValue.getCount();

				int historyIdColum = 0;
				int phoneNumberColum = 1;
				int callerColum = 2;
				// The send_result column is not read, because the value is forced below.
				int triggerTimeColum = 4;
				int messageColum = 5;
				int protectColum = 6;
				int receiveCheckColum = 7;

				imHistoryList = new ImHistory[count];

				for (int i = 0; i < count; i++) {
					imHistoryList[i] = new ImHistory();

					imHistoryList[i].id = dbReturnValue.getInt(historyIdColum);
					imHistoryList[i].number = dbReturnValue
							.getString(phoneNumberColum);
					imHistoryList[i].type = dbReturnValue.getInt(callerColum);
					// Reported as 0 so the returned list matches what the UPDATE below writes.
					imHistoryList[i].sendResult = MainControllerInfo.IM_SEND_NG;
					imHistoryList[i].date = this.dateStringFormat
							.parse(dbReturnValue.getString(triggerTimeColum));
					imHistoryList[i].message = dbReturnValue
							.getString(messageColum);
					imHistoryList[i].protect = dbReturnValue
							.getInt(protectColum);
					imHistoryList[i].read = dbReturnValue
							.getInt(receiveCheckColum);

					dbReturnValue.moveToNext();

					this.logger.i("update im send result ["
							+ imHistoryList[i].id + "]");
				}

				// Runs after the rows are read, so the returned list is exactly the set being
				// changed by this statement.
				this.orcaDataBase
						.execSQL(
								"UPDATE im_history SET send_result = 0 WHERE profile_id = ? AND send_result = 2;",
								param);
			}

			dbReturnValue.close();
		} catch (SQLException e) {
			this.logger.e(
					"error [" + e.getMessage() + "]", e);
			imHistoryList = null;
		} catch (ParseException e) {
			this.logger.e(
					"error [" + e.getMessage() + "]", e);
			imHistoryList = null;
		}

		return imHistoryList;
	}

	/**
	 * Clamps each limit to its range instead of rejecting it: favorites and call history 0..2000,
	 * IM history 100..5000, protected IM 100..1000, multi-send 0..100. For example, maxImHistory
	 * 50 is stored as 100 and 9000 as 5000.
	 */
	public synchronized void OrcaDBSetHistoryMax(int maxFavorite,
			int maxCallHistory, int maxImHistory, int maxImProtectHistory,
			int maxImMultiSendHistory) {
		if (maxFavorite < 0) {
			this.max_favorite = 0;
		} else if (maxFavorite > 2000) {
			this.max_favorite = 2000;
		} else {
			this.max_favorite = maxFavorite;
		}

		if (maxCallHistory < 0) {
			this.max_call_history = 0;
		} else if (maxCallHistory > 2000) {
			this.max_call_history = 2000;
		} else {
			this.max_call_history = maxCallHistory;
		}

		if (maxImHistory < 100) {
			this.max_im_history = 100;
		} else if (maxImHistory > 5000) {
			this.max_im_history = 5000;
		} else {
			this.max_im_history = maxImHistory;
		}

		if (maxImProtectHistory < 100) {
			this.max_im_protect_history = MainControllerInfo.IM_PROTECT_HISTORY_MAX_DEFAULT;
		} else if (maxImProtectHistory > 1000) {
			this.max_im_protect_history = 1000;
		} else {
			this.max_im_protect_history = maxImProtectHistory;
		}

		if (maxImMultiSendHistory < 0) {
			this.max_im_multi_send_history = 0;
		} else if (maxImMultiSendHistory > 100) {
			this.max_im_multi_send_history = 100;
		} else {
			this.max_im_multi_send_history = maxImMultiSendHistory;
		}
	}

	/**
	 * Renumbers rule_id consecutively from 1 within each profile/plan pair. For example, ids 2, 5,
	 * 9 in one plan become 1, 2, 3. Returns false if any exception is thrown.
	 */
	public synchronized boolean OrcaDBSortDialPlanRuleList() {
		boolean ret = true;
		String[] param = new String[3];
		int indexOn = 0;
		int indexPlanId = 1;
		int indexRuleId = 2;
		int indexRuleName = 3;

		try {
			Cursor dbReturnValue = this.orcaDataBase
					.rawQuery(
							"SELECT profile_id, plan_id, rule_id, rule_name FROM dial_plan_rule ORDER BY profile_id, plan_id, rule_id asc;",
							null);

			if (dbReturnValue.moveToFirst()) {
				// Starting at 0 still gives 1 for the first row: either the pair differs and
				// resets to 1, or it matches 0/0 and 0 is incremented to 1.
				int lastProfileId = 0;
				int lastPlanId = 0;
				int lastRuleId = 0;

				for (int i = 0; i < dbReturnValue.getCount(); i++) {
					int nowProfileId = dbReturnValue.getInt(indexOn);
					int nowPlanId = dbReturnValue.getInt(indexPlanId);
					int nowRuleId = dbReturnValue.getInt(indexRuleId);

					// renumber rules consecutively from 1 within each profile/plan
					if ((lastProfileId != nowProfileId)
							|| (lastPlanId != nowPlanId)) {
						lastRuleId = 1;
					} else {
						lastRuleId++;
					}

					// Only changed ids are logged, but the update below runs for every row.
					if (nowRuleId != lastRuleId) {
						this.logger
								.t("OrcaDBSortDialPlanRuleList update profileId:"
										+ nowProfileId
										+ " planId:"
										+ nowPlanId
										+ " ruleId:"
										+ nowRuleId
										+ "->"
										+ lastRuleId
										+ " ruleName:"
										+ dbReturnValue
												.getString(indexRuleName));
					}

					ContentValues values = new ContentValues();
					values.put("rule_id", lastRuleId);

					param[0] = Integer.toString(nowProfileId);
					param[1] = Integer.toString(nowPlanId);
					// The row is matched by its old id. Because rows are read in ascending id
					// order, the new id is never larger than the old one; with unique ids it lands
					// on a slot that is free or already vacated.
					param[2] = Integer.toString(nowRuleId);

					if (this.orcaDataBase.update("dial_plan_rule",
							values,
							"profile_id = ? AND plan_id = ? AND rule_id = ?",
							param) == -1) {
						this.logger.e("update error ["
								+ values.toString() + "]");
					}

					lastProfileId = nowProfileId;
					lastPlanId = nowPlanId;

					dbReturnValue.moveToNext();
				}
			}

			dbReturnValue.close();
		} catch (Exception e) {
			ret = false;
			this.logger.e("error [" + e.getMessage() + "]", e);
		}

		return ret;
	}

	/**
	 * Inserts or updates one common item inside a transaction, so the read and the write happen
	 * together. An existing row keeps its editable value; a new row gets editable 1. Exceptions
	 * are not caught: the transaction is rolled back and the exception reaches the caller.
	 */
	public synchronized boolean OrcaDBUpdateCommonItem(int itemId, String value) {
		boolean ret = true;

		try {
			this.orcaDataBase.beginTransaction();

			int editable = 1;
			int indexEditable = 1;

			String[] param = { Integer.toString(itemId) };

			Cursor dbReturnValue = this.orcaDataBase.rawQuery(
					"SELECT item_id, editable, value FROM common_item WHERE item_id = ?;", param);

			if (dbReturnValue.moveToFirst()) {
				editable = dbReturnValue.getInt(indexEditable);

				ContentValues values = new ContentValues();
				values.put("item_id", itemId);
				values.put("editable", editable);
				values.put("value", value);

				if (this.orcaDataBase.update("common_item",
						values, "item_id = ?",
						param) == -1) {
					ret = false;

					this.logger.e("update error [" + values.toString()
							+ "]");
				}
			} else {
				ContentValues values = new ContentValues();
				values.put("item_id", itemId);
				values.put("editable", editable);
				values.put("value", value);

				if (this.orcaDataBase.insert("common_item", null,
						values) == -1) {
					ret = false;

					this.logger.e("insert error [" + values.toString()
							+ "]");
				}
			}

			dbReturnValue.close();

			this.orcaDataBase.setTransactionSuccessful();
		} finally {
			this.orcaDataBase.endTransaction();
		}

		return ret;
	}

	/**
	 * If the plan already exists, only the plan row is updated and its rules are left as they are.
	 * A new plan is inserted together with all of its rules, keeping the rule ids given. Any
	 * exception rolls the whole change back and returns false.
	 */
	public synchronized boolean OrcaDBUpdateDialPlan(int profileId, DialPlanInfo dialPlanInfo) {
		boolean ret = true;

		try {
			this.orcaDataBase.beginTransaction();

			Boolean dialPlanExist;
			String[] param = { Integer.toString(profileId),
					Integer.toString(dialPlanInfo.planId) };

			Cursor dbReturnValue = this.orcaDataBase.rawQuery(
					"SELECT plan_id, plan_name, editable FROM dial_plan WHERE profile_id = ? AND plan_id = ?;", param);

			dialPlanExist = dbReturnValue.moveToFirst();

			dbReturnValue.close();

			if (dialPlanExist) {
				ContentValues values = new ContentValues();
				values.put("profile_id", profileId);
				values.put("plan_id", dialPlanInfo.planId);
				values.put("plan_name",
						dialPlanInfo.planName);
				values.put("editable",
						dialPlanInfo.editable);

				if (this.orcaDataBase.update("dial_plan", values,
						"profile_id = ? AND plan_id = ?", param) == -1) {
					this.logger.e("update error [" + values.toString()
							+ "]");
				}
			} else {
				ContentValues values = new ContentValues();
				values.put("profile_id", profileId);
				values.put("plan_id", dialPlanInfo.planId);
				values.put("plan_name",
						dialPlanInfo.planName);
				values.put("editable",
						dialPlanInfo.editable);

				if (this.orcaDataBase.insert("dial_plan", null,
						values) == -1) {
					this.logger.e("insert error [" + values.toString()
							+ "]");
				}

				for (int i = 0; i < dialPlanInfo.dialPlanRules.size(); i++) {
					DialPlanRuleInfo dialPlanRuleInfo = dialPlanInfo.dialPlanRules
							.get(i);

					values = new ContentValues();
					values.put("profile_id",
							profileId);
					values.put("plan_id",
							dialPlanInfo.planId);
					values.put("rule_id",
							dialPlanRuleInfo.ruleId);
					values.put(
							"rule_name",
                            dialPlanRuleInfo.ruleName);
					values.put("editable",
                            dialPlanRuleInfo.editable);
					values.put("enable",
                            dialPlanRuleInfo.enable);
					values.put("pattern",
                            dialPlanRuleInfo.pattern);
					values.put("prefix_add",
                            dialPlanRuleInfo.prefixAdd);
					values.put("prefix_del",
                            dialPlanRuleInfo.prefixDel);

					if (this.orcaDataBase.insert(
							"dial_plan_rule", null, values) == -1) {
						this.logger.e("insert error ["
								+ values.toString() + "]");
					}
				}
			}

			this.orcaDataBase.setTransactionSuccessful();
		} catch (Exception e) {
			ret = false;
			this.logger.e("error [" + e.getMessage() + "]", e);
		} finally {
			this.orcaDataBase.endTransaction();
		}

		return ret;
	}

	/**
	 * Inserts or updates a single rule, keyed by profile, plan and rule id, within one
	 * transaction.
	 */
	public synchronized boolean OrcaDBUpdateDialPlanRule(int profileId, DialPlanRuleInfo dialPlanRuleInfo) {
		boolean ret = true;

		try {
			this.orcaDataBase.beginTransaction();

			Boolean dialPlanRuleExist;
			String[] param = { Integer.toString(profileId),
					Integer.toString(dialPlanRuleInfo.planId),
					Integer.toString(dialPlanRuleInfo.ruleId) };

			Cursor dbReturnValue = this.orcaDataBase.rawQuery(
					"SELECT plan_id, rule_id FROM dial_plan_rule WHERE profile_id = ? AND plan_id = ? AND rule_id = ?;", param);

			dialPlanRuleExist = dbReturnValue.moveToFirst();

			dbReturnValue.close();

			if (dialPlanRuleExist) {
				ContentValues values = new ContentValues();
				values.put("profile_id", profileId);
				values.put("plan_id", dialPlanRuleInfo.planId);
				values.put("rule_id", dialPlanRuleInfo.ruleId);
				values.put("rule_name", dialPlanRuleInfo.ruleName);
				values.put("editable", dialPlanRuleInfo.editable);
				values.put("enable", dialPlanRuleInfo.enable);
				values.put("pattern", dialPlanRuleInfo.pattern);
				values.put("prefix_add", dialPlanRuleInfo.prefixAdd);
				values.put("prefix_del", dialPlanRuleInfo.prefixDel);

				if (this.orcaDataBase.update(
						"dial_plan_rule",
						values,
						"profile_id = ? AND plan_id = ? AND rule_id = ?",
						param) == -1) {
					this.logger.e("update error [" + values.toString()
							+ "]");
				}
			} else {
				ContentValues values = new ContentValues();
				values.put("profile_id", profileId);
				values.put("plan_id", dialPlanRuleInfo.planId);
				values.put("rule_id", dialPlanRuleInfo.ruleId);
				values.put("rule_name", dialPlanRuleInfo.ruleName);
				values.put("editable", dialPlanRuleInfo.editable);
				values.put("enable", dialPlanRuleInfo.enable);
				values.put("pattern", dialPlanRuleInfo.pattern);
				values.put("prefix_add", dialPlanRuleInfo.prefixAdd);
				values.put("prefix_del", dialPlanRuleInfo.prefixDel);

				if (this.orcaDataBase.insert("dial_plan_rule", null, values) == -1) {
					this.logger.e("insert error [" + values.toString()
							+ "]");
				}
			}

			this.orcaDataBase.setTransactionSuccessful();
		} catch (Exception e) {
			ret = false;
			this.logger.e("error [" + e.getMessage() + "]", e);
		} finally {
			this.orcaDataBase.endTransaction();
		}

		return ret;
	}


	/**
	 * Replaces all rules of the plan with the given list. Input rule ids are ignored: ids are
	 * assigned 1, 2, 3... in array order. An empty array leaves the plan with no rules. The delete
	 * and the inserts commit together, or are all rolled back on an exception.
	 */
	public synchronized boolean OrcaDBUpdateDialPlanRuleList(int profileId, int planId,
			DialPlanRuleInfo[] dialPlanRuleInfoList) {
		boolean ret = true;

		try {
			this.orcaDataBase.beginTransaction();

			int nowRuleId = 1;
			String[] param = { Integer.toString(profileId),
					Integer.toString(planId) };

			if (this.orcaDataBase.delete("dial_plan_rule",
                    "profile_id = ? AND plan_id = ?", param) == -1) {
				this.logger.e("delete dial_plan_rule error");
			}

			// rules are stored with rule ids renumbered from 1
			for (DialPlanRuleInfo dialPlanRuleInfo : dialPlanRuleInfoList) {
				ContentValues values = new ContentValues();
				values.put("profile_id", profileId);
				values.put("plan_id", planId);
				values.put("rule_id", nowRuleId);
				values.put("rule_name", dialPlanRuleInfo.ruleName);
				values.put("editable", dialPlanRuleInfo.editable);
				values.put("enable", dialPlanRuleInfo.enable);
				values.put("pattern", dialPlanRuleInfo.pattern);
				values.put("prefix_add", dialPlanRuleInfo.prefixAdd);
				values.put("prefix_del", dialPlanRuleInfo.prefixDel);

				if (this.orcaDataBase.insert("dial_plan_rule", null, values) == -1) {
					this.logger.e("insert error [" + values.toString()
							+ "]");
				}

				nowRuleId++;
			}

			this.orcaDataBase.setTransactionSuccessful();
		} catch (Exception e) {
			ret = false;
			this.logger.e("error [" + e.getMessage() + "]", e);
		} finally {
			this.orcaDataBase.endTransaction();
		}

		return ret;
	}

	/**
	 * Writes only display_index, for all items in one transaction. Each row is matched by the
	 * item's own profile_id, contact_id, phone_number_id and favorite_type.
	 */
	public synchronized int OrcaDBUpdateFavoriteDisplayIndexAll(int profileId,
            FavoriteItem[] list) {
		int ret = 1;

		try {
			this.orcaDataBase.beginTransaction();

			for (FavoriteItem item : list) {
				ContentValues values = new ContentValues();
				values.put("display_index",
						item.display_index);

				String[] param = { Integer.toString(item.profile_id),
						item.contact_id, item.phone_number_id,
						Integer.toString(item.favorite_type) };

				if (this.orcaDataBase
						.update("favorite_item",
								values,
								"profile_id = ? AND contact_id = ? AND phone_number_id = ? AND favorite_type = ?",
								param) == -1) {
					this.logger.e("update error [" + values.toString()
							+ "]");
				}
			}

			this.orcaDataBase.setTransactionSuccessful();
		} catch (Exception e) {
			this.logger.e("error [" + e.getMessage() + "]", e);
		} finally {
			this.orcaDataBase.endTransaction();
		}

		return ret;
	}

	/**
	 * Same upsert rule as OrcaDBUpdateCommonItem, keyed by profile and item. Returns true only
	 * when the update or insert call did not report -1.
	 */
	public synchronized boolean OrcaDBUpdateProfileItem(int profileId, int itemId, String value) {
		boolean ret = false;

		try {
			this.orcaDataBase.beginTransaction();

			int editable = 1;
			// editable is the third column of this SELECT.
			int indexEditable = 2;

			String[] param = { Integer.toString(profileId),
					Integer.toString(itemId) };

			Cursor dbReturnValue = this.orcaDataBase.rawQuery(
					"SELECT profile_id, item_id, editable, value FROM profile_item WHERE profile_id = ? and item_id = ?;", param);

			if (dbReturnValue.moveToFirst()) {
				editable = dbReturnValue.getInt(indexEditable);

				ContentValues values = new ContentValues();
				values.put("profile_id", profileId);
				values.put("item_id", itemId);
				values.put("editable", editable);
				values.put("value", value);

				if (this.orcaDataBase
						.update("profile_item",
								values,
								"profile_id = ? and item_id = ?",
								param) != -1) {
					ret = true;
				} else {
					ret = false;

					this.logger.e("update error [" + values.toString()
							+ "]");
				}
			} else {
				ContentValues values = new ContentValues();
				values.put("profile_id", profileId);
				values.put("item_id", itemId);
				values.put("editable", editable);
				values.put("value", value);

				if (this.orcaDataBase.insert("profile_item", null,
						values) != -1) {
					ret = true;
				} else {
					ret = false;

					this.logger.e("insert error [" + values.toString()
							+ "]");
				}
			}

			dbReturnValue.close();

			this.orcaDataBase.setTransactionSuccessful();
		} finally {
			this.orcaDataBase.endTransaction();
		}

		return ret;
	}

	/**
	 * Orca DB upstateProfile Items
	 * @param profileid int[] (Must be same length. profileid.length == itemid.length == value.length)
	 * @param itemid int[] (Must be same length. profileid.length == itemid.length == value.length)
	 * @param value String[] (Must be same length. profileid.length == itemid.length == value.length)
	 * @return boolean true = Success
	 */
	public synchronized boolean OrcaDBUpdateProfileItems(int[] profileid,
			int[] itemid, String[] value) {

		int length, i;
		boolean result = false;
		Cursor cursor = null;
		ContentValues values;
		String where_args[];
		logger.logTrace("OrcaDBUpdateProfileItems() Start.");

		// Value Check
		if ((profileid == null) || (profileid.length == 0)
				|| (itemid == null) || (itemid.length == 0) || (value == null)
				|| (value.length == 0) || (profileid.length != itemid.length)
				|| (itemid.length != value.length)
				|| (value.length != profileid.length)) {
			// Null, empty or unequal-length arrays are rejected before any transaction starts.
			logger.logError("OrcaDBUpdateProfileItems() End.");
			return false;
		}

		// get Length (All length is same. already ensured)
		length = profileid.length;

		try {
			// Transaction Start
			orcaDataBase.beginTransaction();

			// Any exception inside the loop skips setTransactionSuccessful, so endTransaction
			// rolls back every row of this call; failed inserts or updates are only logged and the
			// rest are still committed.
			for (i = 0; i < length; i++) {
				where_args = new String[] { Integer.toString(profileid[i]),
						Integer.toString(itemid[i]) };

				cursor = this.orcaDataBase
						.rawQuery(
								"SELECT profile_id, item_id, editable, value FROM profile_item "
										+ "WHERE profile_id = ? and item_id = ?;",
								where_args);

				if (!cursor.moveToFirst()) {
					// item is not exist
					// new insert
					values = new ContentValues();
					values.put("profile_id", Integer.valueOf(profileid[i]));
					values.put("item_id", Integer.valueOf(itemid[i]));
					values.put("editable", Integer.valueOf(1));
					values.put("value", value[i]);

					// Insert record
					if (this.orcaDataBase.insert("profile_item", null, values) == -1L) {
						// insert error
						logger.logError("insert error [" + values.toString()
								+ "]");
					} else {
						// result is true once any single row succeeds, so true does not mean every
						// item was written.
						result = true;
					}

				} else {
					// item is exist
					// update with editable
					values = new ContentValues();
					values.put("profile_id", Integer.valueOf(profileid[i]));
					values.put("item_id", Integer.valueOf(itemid[i]));
					// An existing row keeps its stored editable flag; only new rows get editable =
					// 1.
					values.put("editable",
							Integer.valueOf(cursor.getInt(2)));
					values.put("value", value[i]);

					// Update record
					if (this.orcaDataBase.update("profile_item", values,
							"profile_id = ? and item_id = ?", where_args) == -1) {
						// update error
						logger.logError("update error [" + values.toString()
								+ "]");
					} else {
						result = true;
					}
				}

				cursor.close();
			}

			// Transaction end(commit)
			this.orcaDataBase.setTransactionSuccessful();
		} finally {
			this.orcaDataBase.endTransaction();
		}

		logger.logTrace("OrcaDBUpdateProfileItems() End.");

		return result;
	}

	/**
	 * Orca DB UpdateShortcut
	 * @param profileid int
	 * @param value ShortCutInfo
	 * @return boolean true = Success
	 */
	public synchronized boolean OrcaDBUpdateShortcut(int profileid,
			ShortcutInfo value) {

		boolean result = false;
		Cursor cursor = null;
		ContentValues values;
		String where_args[];

		int max_shortcut_id = 0;
		int shortcut_id = 0;

		try {
			// Transaction Start
			orcaDataBase.beginTransaction();

			where_args = new String[] { Integer.toString(profileid),
					Integer.toString(value.shortcutId) };

			cursor = this.orcaDataBase
					.rawQuery(
							"SELECT shortcut_id, name, access_code FROM shortcut "
									+ "WHERE profile_id = ? AND shortcut_id = ?;",
							where_args);

			if (cursor.moveToFirst()) {
				result = true;
			}

			cursor.close();

			if (result) {
				// shortcut_id is exist
				// update
				values = new ContentValues();
				values.put("profile_id", Integer.valueOf(profileid));
				values.put("shortcut_id", Integer.valueOf(value.shortcutId));
				values.put("name", value.name);
				values.put("access_code", value.accessCode);

				// Update record
				if (this.orcaDataBase.update("shortcut", values,
						"profile_id = ? AND shortcut_id = ?", where_args) == -1L) {
					// update error
					logger.logError("update error [" + values.toString() + "]");
				}
			} else {
				// shortcut_id is not exist
				// insert (Get Last Value +1)
				where_args = new String[] { Integer.toString(profileid) };

				// A missing shortcut gets a new id one above the profile's highest, not
				// value.shortcutId; for example existing ids 3 and 7 give 8, and no rows give 1.
				cursor = this.orcaDataBase
						.rawQuery(
								"SELECT shortcut_id FROM shortcut "
										+ "WHERE profile_id = ? ORDER BY shortcut_id desc;",
								where_args);

				if (cursor.moveToFirst()) {
					shortcut_id = cursor.getInt(0) + 1;
				} else {
					shortcut_id = 1;
				}
				cursor.close();
				// maximum number of shortcuts depends on the model
				max_shortcut_id = ModelInfo.isGT890(null) ? 10 : 20;
				if (shortcut_id <= max_shortcut_id) {
					
					values = new ContentValues();
					values.put("profile_id", Integer.valueOf(profileid));
					values.put("shortcut_id", Integer.valueOf(shortcut_id));
					values.put("name", value.name);
					values.put("access_code", value.accessCode);
					
					// Insert record
					if (this.orcaDataBase.insert("shortcut", null, values) == -1L) {
						// insert error
						logger.logError("insert error [" + values.toString()
								+ "]");
					}
				} else {
					logger.logError("insert shortcut_id max error [" + shortcut_id
							+ "]");
					
				}

			}

			// Transaction end(commit)
			this.orcaDataBase.setTransactionSuccessful();
		} catch (Exception ex) {
			logger.logErrorWithCause("error [" + ex.getMessage() + "]", ex);
			return false;
		} finally {
			this.orcaDataBase.endTransaction();
		}

		// true unless an exception was thrown; update or insert failures are only logged.
		return true;
	}

	/**
	 * Orca DB Update Shortcut List <br/>
	 * Replaces all shortcuts of the profile with the given list.
	 * @param profile_id Target profileID
	 * @param shortcutList target ShortCutInfo List
	 * @return boolean true = Success
	 */
	public synchronized boolean OrcaDBUpdateShortcutList(int profile_id,
			ShortcutInfo[] shortcutList) {
		boolean result = false;
		ContentValues values;
		String where_args[];

		// Delete and inserts share one transaction, so an exception restores the profile's
		// previous shortcuts.
		try {
			// Transaction Start
			this.orcaDataBase.beginTransaction();

			where_args = new String[] { Integer.toString(profile_id)};

			// An empty list leaves the profile with no shortcuts; ids are stored exactly as given.
			if(this.orcaDataBase.delete("shortcut", "profile_id = ?", where_args) == -1L){
				logger.logError("delete shortcut error");
			}
			
			for (ShortcutInfo sinfo : shortcutList){
				values = new ContentValues();
				values.put("profile_id", Integer.valueOf(profile_id));
				values.put("shortcut_id", Integer.valueOf(sinfo.shortcutId));
				values.put("name", sinfo.name);
				values.put("access_code", sinfo.accessCode);
				
				// insert record
				if (this.orcaDataBase.insert("shortcut", null, values) == -1L) {
					// insert error
					logger.logError("insert error [" + values.toString() + "]");
				}
				
				
			}			

			// Transaction end(commit)
			this.orcaDataBase.setTransactionSuccessful();
		} catch (Exception ex) {
			logger.logErrorWithCause("error [" + ex.getMessage() + "]", ex);
			return false;
		} finally {
			this.orcaDataBase.endTransaction();
		}

		return true;
	}
	
	/**
	 * backup factory
	 * @return boolean
	 */
	public synchronized boolean backupDataBase(){
		
		boolean result;
		String filePath = context.getFilesDir() + "/" + "OrcaDB";
		String fileName = "OrcaDB_Backup";
		
		// The previous backup is removed before the new copy is written.
		deleteDataBase("OrcaDB_Backup");
		result = copyDataBasePrivate(filePath, fileName);
		
		return result;
	}
	
	/**
	 * backup open communication settings
	 * @return boolean
	 */
	public synchronized boolean backupOpenDataBase(){
		
		boolean result;
		String filePath = context.getFilesDir() + "/" + "OrcaDB";
		String fileName = "OrcaDB_Open_Backup";
		
		deleteDataBase("OrcaDB_Open_Backup");
		result = copyDataBasePrivate(filePath, fileName);
		
		return result;
	}

	/**
	 * No tables are created here; onUpgrade likewise does no migration.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	@Override
	public synchronized void close() {

		try {
			if (orcaDataBase != null) {
				if (orcaDataBase.isOpen()) {
					orcaDataBase.close();
				}

				// Cleared to null so a second close() does nothing for this field.
				orcaDataBase = null;
			}

		} catch (Exception ex) {
			// Exceptions are only logged so super.close() below always runs.
			logger.logErrorWithCause("Exception error", ex);
		}

		super.close();
		return;
	}

	/**
	 * Always returns true; the help lists are cleared after the database is closed.
	 */
	public synchronized boolean uninitialize() {

		// Close DataBase
		close();
		// Clear Help List
		DBEditableList.clear();
		DBCommonItem.clear();
		DBProfileItem.clear();

		return true;
	}

	/**
	 * copy Database File to the given directory
	 * @param copyPath String
	 * @param mode int
	 * @return boolean
	 */
	public synchronized boolean exportDataBase(String copyPath, int mode) {
		boolean flg = false;
		FileInputStream fis = null;
		OutputStream output = null;

		try {
			String sourcePath = null;
			String fileName = "OrcaDB";

			// Mode 2 selects the backup, mode 3 the open backup, any other value the main OrcaDB
			// file.
			if (mode == 2) {
				fileName = "OrcaDB_Backup";
			} else if (mode == 3) {
				fileName = "OrcaDB_Open_Backup";
			}
			sourcePath = context.getFilesDir() + "/" + fileName;
			// The target is copyPath plus the file name, e.g. "dir" with mode 2 gives
			// "dir/OrcaDB_Backup".
			copyPath += "/" + fileName;

			this.logger.logError("Export DB:"
					+ fileName);

			fis = new FileInputStream(sourcePath);
			output = new FileOutputStream(copyPath);

			byte[] buf = new byte[1024];
			int len;

			while ((len = fis.read(buf)) > 0) {
				output.write(buf, 0, len);
			}

			output.flush();
			// Set only after the whole file is copied and flushed; close errors in finally do not
			// change it.
			flg = true;

		} catch (FileNotFoundException ex) {
			logger.logErrorWithCause("FileNotFoundException error", ex);

		} catch (IOException ex) {
			logger.logErrorWithCause("IOException error", ex);

		} catch (Exception ex) {
			logger.logErrorWithCause("Exception error", ex);

		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception ex) {
					logger.logErrorWithCause("input close error", ex);
				}
			}

			if (output != null) {
				try {
					output.close();
				} catch (Exception ex) {
					logger.logErrorWithCause("output close error", ex);
				}
			}
		}

		return flg;
	}

	/**
	 * copy given file to Database File
	 * @param copyPath String
	 * @param mode int
	 * @return boolean
	 */
	public synchronized boolean importDataBase(String copyPath, int mode) {

		// getFileStreamPath only accepts a plain name without path separators; a missing file
		// returns false before anything is deleted.
		File srcFile = context.getFileStreamPath(copyPath);
		if (!srcFile.exists()) {
			return false;
		}

		String fileName;

		if (mode == 2) {
			deleteDataBase("OrcaDB_Backup");
			fileName = "OrcaDB_Backup";
			
		} else if (mode == 3) {
			deleteDataBase("OrcaDB_Open_Backup");
			fileName = "OrcaDB_Open_Backup";
			
		} else {
			deleteDataBase("OrcaDB");
			fileName = "OrcaDB";
		}

		return copyDataBasePrivate(srcFile.getPath(), fileName);
	}

	/**
	 * initialize
	 * @return int
	 */
	public synchronized int initialize() {

		try {
			// Codes 3 and 4 and -1 return early, so the UTC time zone below is set only on the
			// normal path.
			switch (createDefaultDataBase()) {
			case 3:
				logger.logTrace("backup restore");
				return MainControllerInfo.ERROR_INITIALIZE_DB_BACKUP_RESTORE;

			case 4:
				logger.logError("backup open restore");
				return MainControllerInfo.ERROR_INITIALIZE_DB_BACKUP_OPEN_RESTORE;

			case -1:
				// open error
				logger.logError("open error");
				return MainControllerInfo.ERROR_INITIALIZE_DB_OPEN;

			default:
				break;
			}

		} catch (DBDowngradeException ex) {
			logger.logError("Downgrade error [" + ex.getMessage() + "]");
			return MainControllerInfo.ERROR_INITIALIZE_DOWNGRADE;

		} catch (Error ex) {
			logger.logError("createDefaultDataBase error [" + ex.getMessage()
					+ "]");
			return -1;

		} catch (Exception ex) {
			logger.logErrorWithCause("createDefaultDataBase Exception error", ex);
			return -1;
		}

		dateStringFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

		return 1;
	}
}
