package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.LogUtil;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DBControll extends SQLiteOpenHelper { 
	
	private SQLiteDatabase orcaDataBase;
	static Context context;
	iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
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
		OrcaDBUpgradeItem(542, commonItemNames, commonItemTypes, commonItemFlags, commonItemValues);
		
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
		OrcaDBUpgradeItem(557, commonItemNames, commonItemTypes, commonItemFlags, commonItemValues);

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
		OrcaDBUpgradeItem(558, itemNames, typeID, flagID, dataID);
		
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
	
}
