/*
 * Process-wide singleton, built lazily by its holder class, that reads, deletes and saves shortcut
 * records for a profile through DBControll. When profileManager.isGt890 is set, it re-exports that
 * profile's shortcuts and applies the config after changes. initialize must supply both
 * collaborators first: the database calls log and return null or false while dbControll is null,
 * and removeShortcutId and updateShortcut also read profileManager.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;

/**
 * ショートカット情報を管理する。
 */
public class ShortcutManager {
	DBControll dbControll = null;
	ProfileManager profileManager = null;
	final iMeRuLogger logger = iMeRuLogger.getLogger("MainController");

	private ShortcutManager() {

	}

	/**
	 * The holder class is initialized on the first call, so the instance is created once without
	 * explicit locking.
	 */
	public static ShortcutManager getInstance() {
		return ShortcutManagerInstance.INSTANCE;
	}

	/**
	 * ShortcutManager 初期化
	 * @param dbControll DBControll
	 * @param profileManager ProfileManager
	 * @return int SUCCESS
	 */
	public int initialize(DBControll dbControll, ProfileManager profileManager) {
		this.dbControll = dbControll;
		this.profileManager = profileManager;
		return MainControllerInfo.SUCCESS;
	}

	/**
	 * ShortcutManager 終了
	 * @return int SUCCESS
	 */
	public int uninitialize() {
		this.dbControll = null;
		this.profileManager = null;
		return MainControllerInfo.SUCCESS;
	}

	/**
	 * ショートカット情報を取得します。
	 * 
	 * @param profileId
	 *            プロファイル ID
	 * @return ShortcutInfo[] ショートカット情報、失敗時は null
	 */
	public ShortcutInfo[] getShortcut(int profileId) {
		ShortcutInfo[] shortcutList = null;		
		if (dbControll != null) {
			shortcutList = dbControll.OrcaDBSelectShortcutList(profileId);
		} else {
			logger.e("DBControll is null error");
		}
		return shortcutList;
	}

	/**
	 * 全ショートカットレコードを削除
	 * @param profileId profileId
	 */
	public boolean removeShortcutAll(int profileId) {
		boolean ret = false;
		if (dbControll != null) {
			ret = dbControll.OrcaDBDeleteAllShortcut(profileId);
		} else {
			logger.e("DBControll is null error");
		}
		return ret;
	}

	/**
	 * ショートカットレコードを削除
	 * @param profileId profileId
	 * @param shortcutId shortcutId
	 */
	public boolean removeShortcutId(int profileId, int shortcutId) {
		boolean ret = false;
		if (dbControll != null) {
			ret = dbControll.OrcaDBDeleteShortcut(profileId, shortcutId);
		} else {
			logger.e("DBControll is null error");
		}
		// The export runs whether or not the delete succeeded.
		if(profileManager.isGt890){
			profileManager.exportGT890Shortcut(profileId);
			profileManager.exportGT890ApplyConfig();
		}
		return ret;
	}

	/**
	 * ショートカット情報を新規登録or更新します。
	 * 
	 * @param profileId
	 *            プロファイル ID
	 * @param info
	 *            ShortcutInfo
	 * @return boolean true：成功、false：失敗
	 */
	public boolean updateShortcut(int profileId, ShortcutInfo info, boolean export) {
		// A negative result from chkProfileData means the profile is missing, and nothing is
		// written.
		if (profileManager.chkProfileData(profileId) < 0) {
			logger.e("profile is not found error");
			return false;
		}

		if (info != null) {
			// Allowed ids run inclusively from 0 to 10 on GT890 and from 0 to 20 otherwise; e.g.
			// id 15 passes only when isGt890 is false.
			int shortcutMaxId = profileManager.isGt890 ? 10 : 20;
			if (info.shortcutId < 0	|| info.shortcutId > shortcutMaxId) {
				logger.e("shortcutId error ["+ info.shortcutId + "]");
				return false;
			}
			logger.i("profileId:" + profileId
					+ "\tshortcutId:" + info.shortcutId
					+ "\tname:" + info.name
					+ "\taccessCode:" + info.accessCode);
			if (dbControll.OrcaDBUpdateShortcut(profileId, info)) {
				// The export runs only after a successful write and only when the caller passes
				// export true.
				if(profileManager.isGt890 && export){
					profileManager.exportGT890Shortcut(profileId);
					profileManager.exportGT890ApplyConfig();
				}
				return true;
			} else {
				logger.e("OrcaDBUpdateShortcut error");
			}
		} else {
			logger.e("ShortcutInfo is null error");
		}
		return false;
	}

	private static class ShortcutManagerInstance {
		private static final ShortcutManager INSTANCE = new ShortcutManager();
	}
}
