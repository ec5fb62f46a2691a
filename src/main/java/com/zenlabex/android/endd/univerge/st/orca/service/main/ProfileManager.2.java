package com.zenlabex.android.endd.univerge.st.orca.service.main;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.LogUtil;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.main.gs.GsNvramItemMap;
import com.zenlabex.android.endd.univerge.st.orca.service.main.gs.GsNvramManager;

//=======================================================================================
//
//	Class:	Profile Manager
//
//=======================================================================================
public class ProfileManager {


	//######################################################################################
	//
	//	Members
	//
	//######################################################################################
	DBControll dbControl = null;
	iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
// data
	public ProfileData[] profileData = null;
	ConfigData configData = null;
// login data
	public int loginProfileId = 0;
	public ProfileData loginProfileData = null;
	public ConfigData loginConfigData = null;

	//######################################################################################
	//
	//	Profile
	//
	//######################################################################################
	// create login profile data
	//
	synchronized public int createLoginProfileData(int profileIndex) {
		int result = 1;

		if (profileData == null) {
			logger.e("no profile error 2");
			loginProfileData = null;
			return 0;
		} else if (profileData.length <= 0) {
			logger.e("no profile error 1");
			loginProfileData = null;
			return 0;
		} else {
			int i;
			for (i=0; i<profileData.length; i++) {
				if (profileData[i].profileIndex == profileIndex) {
					try {
						loginProfileData = profileData[i].clone();
						// loginProfileId is set only after a successful clone, so on failure it
						// keeps its previous value.
						loginProfileId = profileIndex;
					} catch (final CloneNotSupportedException e) {
						logger.e("profileData clone error ["+e.getMessage()+"]");
						loginProfileData = null;
						result = 0;
					}
					// Breaking here leaves i below the array length, so a clone failure is not
					// also reported as "not found".
					break;
				}
			}
			// i reaches the length only when the loop finished without a match.
			if (i >= profileData.length) {
				logger.e("profile is not found error");
				loginProfileData = null;
				result = 0;
			}
		}

		return result;
	}

	// delete login config data
	//
	synchronized public int deleteLoginConfigData() {
		loginConfigData = null;
		return 1;
	}

	// delete login profile data
	//
	synchronized public int deleteLoginProfileData() {
		loginProfileData = null;
		loginProfileId = 0;
		return 1;
	}

	// export DBファイル出力
	//
	public synchronized int exportDbFile(final String exportPath) {
		String path = exportPath;
		// A null or empty path falls back to the log directory.
		if ((path == null) || (path.length() <= 0)){
			path = LogUtil.WRITE_LOG_PATH;
		}
		
		if (!dbControl.exportDataBase(path, 0)) {
			logger.e("DBControll exportDataBase error");
			return 0;
		}
		return 1;
	}

	// export GT890 NVRAM設定
	//
	// mode 1: skip the profile check and use series 1
	//
	synchronized public int exportGT890(final int item, final int seriesNo, final int mode) {
		int result = 1;
		String tmp, param;
		
		tmp = param = null;
		int profileSeriesNo = seriesNo;
		int chkProfileIndex = -1;
		// Mode 1 leaves chkProfileIndex at -1, so callers must pass only items that read
		// configData or nothing; any item that indexes profileData would use profileData[-1] and
		// throw.
		if (mode != 1) {
			chkProfileIndex = chkProfileData(profileSeriesNo);
			if (chkProfileIndex < 0) {
				logger.e("exportGt890 "
						+ "profile is not found error. item:" + item + " profileId:" + profileSeriesNo);
				return -1;
			}
		} else {
			profileSeriesNo = 1;
		}
		// The NVRAM id depends on both the item and the series number, so in mode 1 it always uses
		// series 1.
		final int id = GsNvramItemMap.getId(item, profileSeriesNo);

		final GsNvramManager nvramManager = GsNvramManager.getInstance();
		if (nvramManager == null) {
			logger.e("exportGt890 "
					+ "GsNvramManager is null error. item:" + item + " profileId:" + profileSeriesNo);
			return -4;
		}
		final String before = nvramManager.getNvram(id);
		String nvramData = before;
		// A missing NVRAM value is compared as "", which lets the equals checks below run without
		// a null check and treats an empty profile string as unchanged.
		if (nvramData == null) {
			nvramData = "";
		}
		String after = "";
		// The item name is used only in the log line, so a lookup failure is ignored and leaves it
		// as "".
		try {
			after = GsNvramItemMap.getItemName(item);
		} catch (final Exception e) {
		}
		
		switch (item) {
		case 0:
			if (!profileData[chkProfileIndex].profileName.equals(nvramData)) {
				tmp = profileData[chkProfileIndex].profileName;
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 1:											// サーバアドレス
			result = 1;
			// Port 5060 is left out of the stored address, so "host" is written for 5060 and
			// "host:5070" for 5070.
			if (profileData[chkProfileIndex].svInfo.port == 5060) {
				tmp = profileData[chkProfileIndex].svInfo.address;
			} else {
				tmp = profileData[chkProfileIndex].svInfo.address
								+ ":"
								+ Integer.toString(profileData[chkProfileIndex].svInfo.port);
			}
			if (tmp.equals(nvramData)) {
				result = 0;
			} else {
				nvramManager.setNvram(id, tmp);
			}
			break;
		case 2:											// サブスクライバID
			result = 1;
			if (!profileData[chkProfileIndex].userInfo.id.equals(nvramData)) {
				tmp = profileData[chkProfileIndex].userInfo.id;
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 3:											// 認証ユーザID
			if (!profileData[chkProfileIndex].userInfo.credentialUserID.equals(nvramData)) {
				tmp = profileData[chkProfileIndex].userInfo.credentialUserID;
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 4:											// 認証パスワード
			if (!profileData[chkProfileIndex].userInfo.passwd.equals(nvramData)) {
				tmp = profileData[chkProfileIndex].userInfo.passwd;
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 5:											// 表示名(2番目の名前)
			if (!profileData[chkProfileIndex].userNote.equals(nvramData)) {
				tmp = profileData[chkProfileIndex].userNote;
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 6:											// 登録有効期間(分)
			result = 1;
			// Converts the registration period in seconds to whole minutes, rounding up: 3600
			// gives "60", 3601 gives "61", 90 gives "2".
			if ((profileData[chkProfileIndex].svInfo.register % 60) == 0) {
				tmp = Integer.toString(profileData[chkProfileIndex].svInfo.register / 60);
			} else {
				tmp = Integer.toString((profileData[chkProfileIndex].svInfo.register / 60) + 1);
			}
			if (tmp.equals(nvramData)) {
				result = 0;
			} else {
				nvramManager.setNvram(id, tmp);
			}
			break;
		case 7:											// 通知種別
			if (profileData[chkProfileIndex].incomingAction.notifyVm != getStringToInteger(1, nvramData)) {
				tmp = Integer.toString(profileData[chkProfileIndex].incomingAction.notifyVm);
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 8:											// サーバタイプ
			if (profileData[chkProfileIndex].svInfo.protocol != getStringToInteger(0, nvramData)) {
				tmp = Integer.toString(profileData[chkProfileIndex].svInfo.protocol);
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 9:											// AudioCodec(3G) 優先順位1
		case 10:										// AudioCodec(3G) 優先順位2
		case 11:										// AudioCodec(3G) 優先順位3
		case 12:										// AudioCodec(3G) 優先順位4
		case 13:										// AudioCodec(3G) 優先順位5
		case 14:										// AudioCodec(3G) 優先順位6
			result = 1;
			{
				// Items 9 to 14 map to array positions 0 to 5.
				final int priority = item - 9;
				final int []values = profileData[chkProfileIndex].qualityInfo.audioCodec_3G;
				// When the codec list has fewer entries than this priority slot, the slot is
				// cleared to "", and nothing is written if it is already empty.
				if (values.length < priority + 1) {
					if (nvramData.equals("")) {
						result = 0;
					} else {
						tmp = "";
						nvramManager.setNvram(id, tmp);
					}
				} else {
					tmp = Integer.toString(values[priority]);
					// convert to the embedded codec number
					if (tmp.equals(Integer.toString(125))) {
						tmp = "123";
					} else if (tmp.equals(Integer.toString(118))) {
						tmp = "98";
					}
					if (tmp.equals(nvramData)) {
						result = 0;
					} else {
						nvramManager.setNvram(id, tmp);
					}
				}
			}
			break;
		// These items are never written, so they always report 0.
		case 15:										// not exported
		case 16:
		case 68:
			result = 0;
			break;
		case 17:										// 暗号化有効
			if (profileData[chkProfileIndex].svInfo.useSrtp != getStringToInteger(0, nvramData)) {
				tmp = Integer.toString(profileData[chkProfileIndex].svInfo.useSrtp);
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 18:										// サーバ起動設定(TLS Keep Alive Interval(Power Supply Management))
			if (configData.powerSupplyManagement.tlsKeepAliveInterval != getStringToInteger(60, nvramData)) {
				tmp = Integer.toString(configData.powerSupplyManagement.tlsKeepAliveInterval);
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 19:										// ビデオコーデック, VPXフレームスキップ設定
			if (profileData[chkProfileIndex].qualityInfo.videoSkipLostFrame != getStringToInteger(1, nvramData)) {
				tmp = Integer.toString(profileData[chkProfileIndex].qualityInfo.videoSkipLostFrame);
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 20:										// アクティベーション共有鍵
			if (!configData.activationInfo.key.equals(nvramData)) {
				tmp = configData.activationInfo.key;
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 21:										// サーバポート情報(SIP信号ポート(from))
			if (configData.servicePorts.sipPort.min != getStringToInteger(5060, nvramData)) {
				tmp = Integer.toString(configData.servicePorts.sipPort.min);
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 22:										// サーバポート情報(SIP信号ポート(to))
			if (configData.servicePorts.sipPort.max != getStringToInteger(5070, nvramData)) {
				tmp = Integer.toString(configData.servicePorts.sipPort.max);
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 23:										// サーバポート情報(音声RTPポート(from))
			if (configData.servicePorts.audioPort.min != getStringToInteger(4000, nvramData)) {
				tmp = Integer.toString(configData.servicePorts.audioPort.min);
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 24:										// サーバポート情報(音声RTPポート(to))
			if (configData.servicePorts.audioPort.max != getStringToInteger(4008, nvramData)) {
				tmp = Integer.toString(configData.servicePorts.audioPort.max);
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 25:										// サーバポート情報(映像RTPポート(from))
			if (configData.servicePorts.videoPort.min != getStringToInteger(60010, nvramData)) {
				tmp = Integer.toString(configData.servicePorts.videoPort.min);
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 26:										// サーバポート情報(映像RTPポート(to))
			if (configData.servicePorts.videoPort.max != getStringToInteger(60018, nvramData)) {
				tmp = Integer.toString(configData.servicePorts.videoPort.max);
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 27:										// プロファイル優先度
			// Joins the priority list with commas, so {2, 1, 3} is stored as "2,1,3" and a null
			// list as "".
			param = "";
			if (configData.profilePriority.priorityList != null) {
				for (int i=0; i<configData.profilePriority.priorityList.length; i++) {
					if (i > 0) {
						param = param + ",";
					}
					param = param + configData.profilePriority.priorityList[i];
				}
			}
			if (!param.equals(nvramData)) {
				tmp = param;
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 28:										// サーバ識別子
			if (profileData[chkProfileIndex].svInfo.id != getStringToInteger(1, nvramData)) {
				tmp = Integer.toString(profileData[chkProfileIndex].svInfo.id);
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 29:										// ドメイン
			if (!profileData[chkProfileIndex].svInfo.domain.equals(nvramData)) {
				tmp = profileData[chkProfileIndex].svInfo.domain;
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 30:										// ADDRESS FAMILY
			if (profileData[chkProfileIndex].svInfo.addressFamily != getStringToInteger(0, nvramData)) {
				tmp = Integer.toString(profileData[chkProfileIndex].svInfo.addressFamily);
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 31:										// サーバアドレス(セカンダリ)
			if (!profileData[chkProfileIndex].svInfo.address_secondary.equals(nvramData)) {
				tmp = profileData[chkProfileIndex].svInfo.address_secondary;
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 32:										// サーバアドレス(3番目)
			if (!profileData[chkProfileIndex].svInfo.address_tertiary.equals(nvramData)) {
				tmp = profileData[chkProfileIndex].svInfo.address_tertiary;
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 33:										// サーバアドレス(4番目)
			if (!profileData[chkProfileIndex].svInfo.address_quaternary.equals(nvramData)) {
				tmp = profileData[chkProfileIndex].svInfo.address_quaternary;
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 34:										// サーバアドレス(5番目)
			if (!profileData[chkProfileIndex].svInfo.address_quinary.equals(nvramData)) {
				tmp = profileData[chkProfileIndex].svInfo.address_quinary;
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 35:										// サーバアドレス(6番目)
			if (!profileData[chkProfileIndex].svInfo.address_senary.equals(nvramData)) {
				tmp = profileData[chkProfileIndex].svInfo.address_senary;
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 36:										// サーバアドレス(7番目)
			if (!profileData[chkProfileIndex].svInfo.address_septenary.equals(nvramData)) {
				tmp = profileData[chkProfileIndex].svInfo.address_septenary;
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 37:										// サーバアドレス(8番目)
			if (!profileData[chkProfileIndex].svInfo.address_octonary.equals(nvramData)) {
				tmp = profileData[chkProfileIndex].svInfo.address_octonary;
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 38:										// LOCALE
			if (!profileData[chkProfileIndex].svInfo.toneLocale.equals(nvramData)) {
				tmp = profileData[chkProfileIndex].svInfo.toneLocale;
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 39:										// UCユーザID
			if (!profileData[chkProfileIndex].svInfo.ucUser.equals(nvramData)) {
				tmp = profileData[chkProfileIndex].svInfo.ucUser;
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 40:										// UCパスワード
			if (!profileData[chkProfileIndex].svInfo.ucPasswd.equals(nvramData)) {
				tmp = profileData[chkProfileIndex].svInfo.ucPasswd;
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 41:										// UCサーバアドレス
			if (!profileData[chkProfileIndex].svInfo.ucAddress.equals(nvramData)) {
				tmp = profileData[chkProfileIndex].svInfo.ucAddress;
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 42:										// UCサーバポート
			if (profileData[chkProfileIndex].svInfo.ucPort != getStringToInteger(0, nvramData)) {
				tmp = Integer.toString(profileData[chkProfileIndex].svInfo.ucPort);
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 43:										// MEMO
			if (!profileData[chkProfileIndex].userMemo.equals(nvramData)) {
				tmp = profileData[chkProfileIndex].userMemo;
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 44:										// DPMNSサービス情報1
		case 45:										// DPMNSサービス情報2
		case 46:										// DPMNSサービス情報3
		case 47:										// DPMNSサービス情報4
		case 48:										// DPMNSサービス情報5
		case 49:										// DPMNSサービス情報6
		case 50:										// DPMNSサービス情報7
		case 51:										// DPMNSサービス情報8
			{
				// Items 44 to 51 map to additionalServices positions 0 to 7, so that array must
				// hold at least eight entries.
				final int serviceNo = item - 44;
				if (!profileData[chkProfileIndex].additionalServices[serviceNo].accessCode.equals(nvramData)) {
					tmp = profileData[chkProfileIndex].additionalServices[serviceNo].accessCode;
					nvramManager.setNvram(id, tmp);
				} else {
					result = 0;
				}
			}
			break;
		case 52:										// ショートカットキー
		case 53:
		case 54:
		case 55:
		case 56:
		case 57:
		case 58:
		case 59:
		case 60:
		case 61:
			// All ten shortcut items export together for the series, and the result comes from
			// exportGT890Shortcut instead of this switch.
			result = exportGT890Shortcut(profileSeriesNo);
			break;
		case 62:										// ビデオ解像度設定
			result = 1;
			if (profileData[chkProfileIndex].qualityInfo.videoEncodeSettingResolution != getStringToInteger(3, nvramData)) {
				tmp = Integer.toString(profileData[chkProfileIndex].qualityInfo.videoEncodeSettingResolution);
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 63:										// ビットレート設定
			result = 1;
			if (profileData[chkProfileIndex].qualityInfo.videoEncodeSettingBitrate != getStringToInteger(1, nvramData)) {
				tmp = Integer.toString(profileData[chkProfileIndex].qualityInfo.videoEncodeSettingBitrate);
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 64:										// フレームレート設定
			result = 1;
			if (profileData[chkProfileIndex].qualityInfo.videoEncodeSettingFramerate != getStringToInteger(2, nvramData)) {
				tmp = Integer.toString(profileData[chkProfileIndex].qualityInfo.videoEncodeSettingFramerate);
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 65:										// H264 Profile Level
			result = 1;
			{
				final String _VideoH264ProfileLevelId = profileData[chkProfileIndex].qualityInfo.videoH264ProfileLevelId;
				// "3.1" is kept when the id is null, not 6 characters long, not hex, or holds a
				// level not listed below.
				tmp = "3.1";
				if ((_VideoH264ProfileLevelId != null) && (_VideoH264ProfileLevelId.length() == 6)) {
					try {
						// The last two hex digits of the 6-digit profile-level-id are read as base
						// 16, so the decimal case labels match hex text: "1f" is 31 and gives
						// "3.1", "0c" is 12 and gives "1.2", "28" is 40 and gives "4".
						int ProfileLevel = Integer.parseInt(_VideoH264ProfileLevelId.substring(4, 6), 16);
						switch (ProfileLevel) {
						case 12:	// 1.2
							tmp = "1.2";
							break;
						case 13:	// 1.3
							tmp = "1.3";
							break;
						case 20:	// 2
							tmp = "2";
							break;
						case 21:	// 2.1
							tmp = "2.1";
							break;
						case 22:	// 2.2
							tmp = "2.2";
							break;
						case 30:	// 3
							tmp = "3";
							break;
						case 31:	// 3.1
							tmp = "3.1";
							break;
						case 32:	// 3.2
							tmp = "3.2";
							break;
						case 40:	// 4
							tmp = "4";
							break;
						default:
							logger.e("exportGT890 _VideoH264ProfileLevelId is not found error");
							break;
						}
					} catch (Exception e) {
						logger.e("exportGT890 _VideoH264ProfileLevelId error");
					}
				}
				if (tmp.equals(nvramData)) {
					result = 0;
				} else {
					// NVRAM設定
					nvramManager.setNvram(id, tmp);
				}
			}
			break;
		case 66:										// 再試行回数
			if (profileData[chkProfileIndex].retryCount != getStringToInteger(0, nvramData)) {
				tmp = Integer.toString(profileData[chkProfileIndex].retryCount);
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 67:										// タイムアウト
			if (profileData[chkProfileIndex].timeout != getStringToInteger(0, nvramData)) {
				tmp = Integer.toString(profileData[chkProfileIndex].timeout);
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 69:										// 最優先着信設定
			tmp = getRingtoneInfoXml(69, profileData[chkProfileIndex].ringtones[0]);
			if (nvramData.equals(tmp)) {
				result = 0;
			} else {
				// NVRAM設定
				nvramManager.setNvram(id, tmp);
			}
			break;
		case 70:										// 2番目の高い優先着信設定
			tmp = getRingtoneInfoXml(70, profileData[chkProfileIndex].ringtones[1]);
			if (nvramData.equals(tmp)) {
				result = 0;
			} else {
				// NVRAM設定
				nvramManager.setNvram(id, tmp);
			}
			break;
		case 71:										// 3番目の高い優先着信設定
			tmp = getRingtoneInfoXml(71, profileData[chkProfileIndex].ringtones[2]);
			if (nvramData.equals(tmp)) {
				result = 0;
			} else {
				// NVRAM設定
				nvramManager.setNvram(id, tmp);
			}
			break;
		case 72:										// 4番目の高い優先着信設定
			tmp = getRingtoneInfoXml(72, profileData[chkProfileIndex].ringtones[3]);
			if (nvramData.equals(tmp)) {
				result = 0;
			} else {
				// NVRAM設定
				nvramManager.setNvram(id, tmp);
			}
			break;
		case 73:										// 6番目の高い優先着信設定
			// Items 73 and 74 read ringtones[5] and ringtones[6], so ringtones[4] is never
			// exported by this method.
			tmp = getRingtoneInfoXml(73, profileData[chkProfileIndex].ringtones[5]);
			if (nvramData.equals(tmp)) {
				result = 0;
			} else {
				// NVRAM設定
				nvramManager.setNvram(id, tmp);
			}
			break;
		case 74:										// 7番目の高い優先着信設定
			tmp = getRingtoneInfoXml(74, profileData[chkProfileIndex].ringtones[6]);
			if (nvramData.equals(tmp)) {
				result = 0;
			} else {
				// NVRAM設定
				nvramManager.setNvram(id, tmp);
			}
			break;
		case 75:
			if (configData.flagD != getStringToInteger(0, nvramData)) {
				tmp = Integer.toString(configData.flagD);
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 76:										// OpenGLES有効
			if (configData.videoSetting.encodeOpenGLES != getStringToInteger(0, nvramData)) {
				tmp = Integer.toString(configData.videoSetting.encodeOpenGLES);
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 77:
			if (configData.stateE != getStringToInteger(1, nvramData)) {
				tmp = Integer.toString(configData.stateE);
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		default:
			// An unknown item reports 0, the same as "unchanged", not a negative error code.
			logger.e("exportGT890 item is not found error");
			result = 0;
			break;
		}

		final String outLog = "exportGT890 "
						+ result + " id:" + id + " item:" + item + " profile:" + profileSeriesNo
						+ " " + after + " " + nvramData + "->" + tmp;
		// Writes are always logged; unchanged items are logged only at the higher log level.
		if (result != 0) {
			logger.t(outLog);
		} else if (logger.isLevelHigh()) {
			logger.i(outLog);
		}

		return result;
	}

}
