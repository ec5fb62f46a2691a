package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

/**
 * Every public operation is synchronized on this instance and runs in its own transaction on
 * orcaDataBase, ended in finally.
 */
public class DBControll extends SQLiteOpenHelper {

	private SQLiteDatabase orcaDataBase;
	iMeRuLogger logger = iMeRuLogger.getLogger("MainController");

	/**
	 * Fields are joined by '/' at second precision, and the trailing '' adds a literal apostrophe.
	 * Every use shown here is inside a synchronized method. That matters because SimpleDateFormat
	 * is not thread-safe.
	 */
	private SimpleDateFormat dateStringFormat = new SimpleDateFormat("yyyy'/'MM'/'dd'/'HH'/'mm'/'ss''",MainControllerInfo.DATE_FORMAT_LOCALE);

	/**
	 * Both limits start at 0 and are checked against row counts per profile.
	 */
	private int max_favorite = 0;
	private int max_call_history = 0;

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
				if(is_answer==1)
				{
					String strConTime = (String) cur.getString(0);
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
			data_values.put("is_answer", 9);
			data_values.put("drop_type", 0);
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

}
