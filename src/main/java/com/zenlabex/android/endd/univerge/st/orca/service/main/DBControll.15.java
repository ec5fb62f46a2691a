package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenlabex.android.endd.univerge.st.orca.service.common.ModelInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class DBControll extends SQLiteOpenHelper {

	/* ** log instances ** */
	iMeRuLogger logger = iMeRuLogger.getLogger("MainController");

	/* SQLite Database **/
	private SQLiteDatabase orcaDataBase;
	/**
	 * Static, so every instance shares the last context assigned.
	 */
	static Context context;

	/* Help List */
	public List<Map<String, Object>> DBEditableList = new ArrayList<>();
	public List<Map<String, Object>> DBCommonItem = new ArrayList<>();
	public List<Map<String, Object>> DBProfileItem = new ArrayList<>();

	/**
	 * Fields are joined by '/' and the trailing '' adds a literal single quote at the end.
	 */
	private SimpleDateFormat dateStringFormat = new SimpleDateFormat(
			"yyyy'/'MM'/'dd'/'HH'/'mm'/'ss''",
			MainControllerInfo.DATE_FORMAT_LOCALE);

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

		return copyDataBasePrivate(copyPath, fileName);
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
				return -2147483388;

			case 4:
				logger.logError("backup open restore");
				return -2147483386;

			case -1:
				// open error
				logger.logError("open error");
				return -2147483389;

			default:
				break;
			}

		} catch (DBDowngradeException ex) {
			logger.logError("Downgrade error [" + ex.getMessage() + "]");
			return -2147483390;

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
