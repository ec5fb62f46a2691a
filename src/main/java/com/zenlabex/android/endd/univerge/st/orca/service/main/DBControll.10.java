package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.UUID;

public class DBControll extends SQLiteOpenHelper {
	private SQLiteDatabase orcaDataBase;
	iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
	private boolean importConfigureFileHistoryEnable = true;

	private SimpleDateFormat dateStringFormat = new SimpleDateFormat(
			"yyyy'/'MM'/'dd'/'HH'/'mm'/'ss''", MainControllerInfo.DATE_FORMAT_LOCALE);

	/**
	 * This is the limit of unprotected IM history rows kept per profile.
	 */
	private int max_im_history = 500;
	/**
	 * This is the limit of multi-send rows kept per profile. All rows count toward it, because
	 * this table has no protect filter.
	 */
	private int max_im_multi_send_history = 10;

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

}
