package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import java.util.HashMap;

/**
 * Every method uses orcaDataBase, so it must be open before any call. All methods are
 * synchronized, so on one instance the transactions started here never overlap.
 */
public class DBControll extends SQLiteOpenHelper {

	private SQLiteDatabase orcaDataBase;
	iMeRuLogger logger = iMeRuLogger.getLogger("MainController");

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
				values.put("is_answer", 1);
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
						cursor2.moveToNext();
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
						cursor2.moveToNext();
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
				sarr_arg[2] = Integer.toString(2);
				sarr_arg[3] = Integer.toString(1);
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
				sarr_arg[2] = Integer.toString(1);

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
				sarr_arg[2] = Integer.toString(2);
				sarr_arg[3] = Integer.toString(0);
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
}
