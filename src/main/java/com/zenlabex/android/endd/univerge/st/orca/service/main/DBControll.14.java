package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;

/**
 * Database helper for the orca service. Every public method is synchronized on this instance, so
 * orcaDataBase and the shared dateStringFormat are only touched by one thread at a time;
 * SimpleDateFormat needs that lock.
 */
public class DBControll extends SQLiteOpenHelper {
	iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
	/**
	 * trigger_time text must parse with this pattern. A row that does not parse throws
	 * ParseException and makes the whole select return null.
	 */
	private SimpleDateFormat dateStringFormat = new SimpleDateFormat(
			"yyyy'/'MM'/'dd'/'HH'/'mm'/'ss''",
			MainControllerInfo.DATE_FORMAT_LOCALE);
	private SQLiteDatabase orcaDataBase;
	/**
	 * Favorite and call history limits stay 0 until OrcaDBSetHistoryMax is called; the IM limits
	 * start at the values shown.
	 */
	private int max_favorite = 0;
	private int max_call_history = 0;
	private int max_im_history = 500;
	private int max_im_protect_history = 100;
	private int max_im_multi_send_history = 10;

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
						if (history.type == 2) {
							imHistorySummaryList[historyIndex].sumRecv++;
						} else {
							imHistorySummaryList[historyIndex].sumSend++;
						}

						if (history.protect == 1) {
							imHistorySummaryList[historyIndex].sumProtect++;
						}

						// send_result 0 is counted as a send error, which is also the value
						// waiting rows are set to by OrcaDBSelectUpdateIMHistoryBySendWait.
						if (history.sendResult == 0) {
							imHistorySummaryList[historyIndex].sumSendError++;
						}

						if (history.read == 0) {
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
					imHistoryList[i].sendResult = 0;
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
			this.max_im_protect_history = 100;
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
					DialPlanRuleInfo dialPlanRuleInfo = (DialPlanRuleInfo) dialPlanInfo.dialPlanRules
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

}
