package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * SQLiteOpenHelper wrapper that reads and updates the history, profile, group, config and dial
 * plan tables. Read methods return null or an empty value on failure instead of throwing, so
 * callers cannot tell "no rows" from "query failed".
 */
public class DBControll extends SQLiteOpenHelper {

	private SQLiteDatabase orcaDataBase;

	iMeRuLogger logger = iMeRuLogger.getLogger("MainController");

	// 日時型フォーマット
	private SimpleDateFormat		dateStringFormat = new SimpleDateFormat("yyyy'/'MM'/'dd'/'HH'/'mm'/'ss''", MainControllerInfo.DATE_FORMAT_LOCALE);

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
			String[] stArgs = {Integer.toString(profileId), Integer.toString(0)};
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
					histList[i].rec = 0;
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
			String[] stArgs = {Integer.toString(profileId), number, Integer.toString(0)};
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
					histList[i].rec = 0;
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
			String[] stArgs = {Integer.toString(profile), Integer.toString(0)};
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
				histList.rec = 0;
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
		configData.servicePorts.sipPort.min			= 5060;
		configData.servicePorts.sipPort.max			= 5070;
		configData.servicePorts.audioPort			= new PortRange();
		configData.servicePorts.audioPort.min		= 60000;
		configData.servicePorts.audioPort.max		= 60008;
		configData.servicePorts.videoPort			= new PortRange();
		configData.servicePorts.videoPort.min		= 60010;
		configData.servicePorts.videoPort.max		= 60018;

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
					dialPlanInfo.type 		= 1;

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

}
