package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.zenlabex.android.endd.univerge.st.orca.service.common.ModelInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.main.gs.GsNvramManager;

/**
 * SQLiteOpenHelper subclass for the Orca database. Each upgrade step changes items and then writes
 * its own target number into version_info.version.
 */
public class DBControll extends SQLiteOpenHelper {

	iMeRuLogger logger = iMeRuLogger.getLogger("MainController");

	/**
	 * データベースインスタンス
	 */
	private SQLiteDatabase orcaDataBase = null;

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
		OrcaDBUpgradeItem(559,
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
				560,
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
				if (type == 1) {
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
		OrcaDBUpgradeItem(574,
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
		if (Build.VERSION.SDK_INT >= 28) {
			orcaDataBase
					.execSQL("UPDATE common_item SET value = 2 WHERE item_id = 558;");
			orcaDataBase
					.execSQL("UPDATE profile_item SET value = 1 WHERE item_id = 518;");
		}
		orcaDataBase
				.execSQL("UPDATE common_item SET value = 1 WHERE item_id = 343;");

		// SH-M05 needs API 28 or higher, while SH-M08 matches on any API level.
		if ((android.os.Build.MODEL.equals("SH-M05") && Build.VERSION.SDK_INT >= 28) || android.os.Build.MODEL.equals("SH-M08")) {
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

		OrcaDBUpgradeItem(577,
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
		OrcaDBUpgradeItem(535, new String[] { "SoftwareAecSettingType",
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
		OrcaDBUpgradeItem(593, new String[] { "SysAudioEHSType", },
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
		OrcaDBUpgradeItem(594, new String[] { "VideoSettingEncodeOpenGLES", },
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
				|| (android.os.Build.MODEL.equals("SH-M05") && Build.VERSION.SDK_INT >= 28)) {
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
		OrcaDBUpgradeItem(595, new String[] { "SysAudioUseHook", },
				new int[] { 1 }, new int[] { 1 }, new String[] { "1" });

		if (android.os.Build.MODEL.equals("ITX-3370")
				|| (android.os.Build.MODEL.equals("SH-M05") && Build.VERSION.SDK_INT >= 28)) {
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
		OrcaDBUpgradeItem(596, new String[] { "UseLocalAddressbookRingtone", },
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
		OrcaDBUpgradeItem(597,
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
		OrcaDBUpgradeItem(602,
				new String[] { "PowerManagePushPowerSavingMode" , "ReceiveAutoRelogin01", "SystemLoginTimeoutTimer01"},
				new int[] { 1, 2, 2 },
				new int[] { 1, 1, 1 },
				new String[] { "1", "0", "3" });

		//API 28以上はcommon_item(379)を0にする
		if (android.os.Build.VERSION.SDK_INT >= 28) {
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
		OrcaDBUpgradeItem(605,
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
		OrcaDBUpgradeItem(606,
				new String[] { "SipLibrarySettingStreamKeepAlive" , "WiFiReconnectTimer01", "AllowUserContactRewrite"},
				new int[] { 2, 2, 1 },
				new int[] { 1, 1, 1 },
				new String[] { "0", "9", "0" });
		orcaDataBase.execSQL("UPDATE common_item SET value = 2 WHERE item_id = 471;");

		orcaDataBase.execSQL("UPDATE version_info SET version = 32;");
	}

}
