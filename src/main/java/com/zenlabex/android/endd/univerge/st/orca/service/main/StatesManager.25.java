package com.zenlabex.android.endd.univerge.st.orca.service.main;
import android.os.Environment;
import android.os.RemoteException;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.LogUtil;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.common.network.SimOperator;
import com.zenlabex.android.endd.univerge.st.orca.service.media.MediaController;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.IPhsController;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.AlarmRecv;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.ISipController;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.SipProperty;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The shown code synchronizes on stateLock, so stateLock must be assigned before any StatesThread
 * method runs. Synchronizing on a null lock throws NullPointerException.
 */
public class StatesManager {

	/* メインコントローラクラス */
	private MainController mainCtrl = null;

	StatesManager parentStatesManager = null;

	/* プロファイルデータ管理クラス */
	ProfileManager profileManager = null;

	/* 発着信ログデータ管理クラス */
	CallHistoryManager callHistoryManager = null;

	/* IMデータ管理クラス */
	ImManager imManager = null;

	ConcurrentHashMap sessionMap = new ConcurrentHashMap<>();

	/* 通知/ステータスバー管理クラス */
	NotificationsManager notificationsManager = null;

	/* VoIP処理クラス */
	ISipController sipController = null;

	/* 音声処理クラス */
	MediaController mediaController = null;

	/* PHS処理クラス */
	IPhsController phsController = null;

	/* デバイス関連処理クラス */
	public DeviceManager deviceManager = null;

	/* ロガー */
	iMeRuLogger logger = iMeRuLogger.getLogger("MainController");

	/* WI-FIスキャン情報収集用ロガー */
	iMeRuLogger wifiScanLogger = iMeRuLogger.getLogger("WI-FI_SCAN");

	Timer timeoutTimer = null;
	int timeoutMillis = 20000;

	Timer timer = null;
	int waitTimeout = 20000;
	public TelephoneState activeTelState = null;
	Object stateLock = null;
	BusyToneStopThread busyToneStopThread = null;
	ImRingtoneStopThread imRingtoneStopThread = null;

	boolean isRunning = false;

	long lastEventTime = 0;
	VmRingtoneStopThread vmRingtoneStopThread = null;
	NetworkManager networkManager = new NetworkManager();

	int counter = 0;

	public String myIPAddress = "";

	Thread holdToneThread = null;
	DeviceChangeThread deviceChangeThread = null;
	Thread bluetoothThread = null;

	TerminalIncomingDeviceChangeThread terminalIncomingDeviceChangeThread = null;

	long lastNetworkChangeTime = 0;

	int defaultProfile = 0;

	/**
	 * SipStack状態を管理するクラス (実体は専用スレッド)
	 */
	private class StatesThread extends Thread {

		CommunicationStateThread communicationStateThread = null;

		CommunicationState communicationState = new CommunicationState();

		boolean stopRequested = false;

		/** プッシュ通知処理用スレッド */
		PushProcessThread pushProcessThread = null;

		/** スレッドロック処理用オブジェクト */
		Object threadLock = new Object();

		boolean running = false;

		/** API呼び出し開始・終了ログ用Logger */
		iMeRuLogger apiCallbackLogger = iMeRuLogger.getLogger("API_CALLBACK_TEST");

		boolean paused = false;

		/**
		 * 
		 * ログイン処理
		 * 
		 * @param profile ログイン対象Profile ID
		 * @param relogin 再ログインからの呼び出しなら true
		 * @param extensions 監視対象の内線番号 (null可)
		 * 
		 * @return 1/0
		 */
		public int login(int profile, boolean relogin, String[] extensions) {
			// Returns 1 on a full SIP login, on the phone mode 2 path at 783, and also after a
			// registration RemoteException when the mode is not 3. Most other failures return 0,
			// and some of them report no error.
			logger.t("login() Start. profileId[" + profile + "] reloginFlag[" + relogin + "]");
			// Profile指定イベント初期化処理
			synchronized (stateLock) {

				// 未確認メッセージ制御、未確認着信制御
				activeTelState.isMessageExists = MainControllerInfo.MWI.MESSAGE_NOT_EXISTS;
				// These counters are cleared before the cancel and logout checks, so they are
				// reset even when this call is then refused.
				activeTelState.missedCallCount = 0;

			}
			// キャンセル中・ログアウト中はログイン処理しない
			if (isLoginCancelWait() || isLogoutWait()) {
				return 0;
			}

			// The relogin timer and the push thread are stopped before the logout check, so a
			// pending retry from an earlier attempt ends even when this login is rejected.
			reLoginTimerCancel();

			stopPushProcessThread();

			// Login is accepted only from the logged-out state. Any other state is reported as a
			// state error.
			if (!isLogout()) {
				logger.e(loginStatesError());
				notifyOnError(-2147482878);
				return 0;
			}

			// コンフィグファイルデータ作成
			profileManager.createLoginConfigData();

			// プロファイルデータ作成
			profileManager.createLoginProfileData(profile);
			profileManager.logExportLoginProfileData();

			// 契約状況の作成
			setActivationInfo();

			// Changing the state and the profile under stateLock pairs this with loginCancel,
			// which changes the same fields under the same lock. This makes the check at 177 see
			// either the login wait state or a cancel, never a half-updated state.
			synchronized (stateLock) {
				logger.t("change activeTelState login wait");
				setSipLoginStates(1);
				activeTelState.profile = profile;
			}

			notificationsManager.showNotificationMain(new NotificationInfo(-1, -1, 1, 0, "", "", 0, true, "-1"));

			// ログインウェイト通知
			notifyOnTelephoneState(2);

			// ログイン関連設定ファイルをチェックする
			int ret = chkLoginProfile();
			if (ret != 1) {
				loginError(ret);
				return 0;
			}

			checkWiFiStatusAndRestore();

			// DBのバックアップ
			mainCtrl.dbController.backupDataBase();

			// This re-checks the state set at 156 because the steps in between take time and
			// loginCancel may run meanwhile. A cancel moves the state to 5 or 6, and this check
			// then ends login quietly with 0.
			if (isLoginWait() || isReLoginWait()) {
				logger.i("login state login_system[" + activeTelState.login_system + "] callState[" + activeTelState.callState + "]");
			} else {
				logger.i("login state unmatch [" + activeTelState.login_system + "]");
				return 0;
			}

			// 契約状況チェック
			if (!activationFunctionUseCheck()) {
				logger.e("activation rank is unmatch");
				return 0;
			}

			// 未ログイン時のみ通知表示を切り換える
			if (!isLogin()) {
				// The notification style changes only when not already logged in, so a relogin
				// keeps the current notification.
				if (profileManager.configData.notificationSetting.notification == 1) {
					notificationsManager.switchNotification(profileManager.loginProfileData.userInfo.usePhoneMode);
				} else {
					notificationsManager.uninitialize();
				}
			}

			// NW情報取得
			if (2 != profileManager.loginProfileData.userInfo.usePhoneMode) {
				// Phone mode 2 skips the network check and keeps the previous myIPAddress.
				myIPAddress = "";

				networkManager = networkIFCheck();
			}

			// 発着信履歴の利用設定
			callHistoryManager.setUseCallHistory(profileManager.loginProfileData.profileIndex,
					profileManager.loginProfileData.callHistoryDisplay.useLocalCallhistory, profileManager.loginProfileData.addressbookSetting.useLocalAddressbook);

			initSupportProximity();

			int network = profileManager.loginProfileData.svInfo.network;

			// ======================
			// SIP Stack 初期化処理
			// ======================
			if (2 != profileManager.loginProfileData.userInfo.usePhoneMode) {

				String protocol = null;
				// Unknown protocol values fall back to UDP.
				switch (profileManager.loginProfileData.svInfo.protocol) {
				case 1:
					protocol = "TCP";
					break;
				case 2:
					protocol = "TLS";
					break;
				case 0:
				default:
					protocol = "UDP";
					break;
				}

				int[] sipPort = new int[] { profileManager.loginConfigData.portSetting.sipPort.min, profileManager.loginConfigData.portSetting.sipPort.max };

				try {
					logger.i("sip initialize[" + sipPort[0] + "-" + sipPort[1] + "]");
					// Equal min and max are allowed. Only an inverted range is rejected.
					if (sipPort[0] > sipPort[1]) {
						logger.e("SIP setPort no success error");
						loginError(-2147482816);
						return 0;
					}

					deviceManager.bluetoothInitialize(profileManager.loginConfigData.connectionSetting.autoBluetoothRestore);
					sipController.setPowerSupplyManagementLevel(profileManager.loginConfigData.connectionSetting.networkMaintenanceType);

					int result = sipController.initialize(profileManager.loginConfigData.connectionSetting.registerTimerType);
					if (result != 0) {
						logger.e("sip initialize error [" + result + "]");
						return 0;
					}
				} catch (RemoteException e) {
					logger.e("sip initialize error [" + e.getMessage() + "]");
					loginError(-2147482816);
					return 0;
				}

				int port = profileManager.loginProfileData.svInfo.port;

				String ipAddress = getServerAddress();

				if ((null == ipAddress || ipAddress.isEmpty()) && (-1 != defaultProfile)) {
					logger.e("[RE_LOGIN] Server address error.");
					return 0;
				}

				logger.t("[RE_LOGIN] " + (relogin ? "setting... Profile ID [" : "regist... Profile ID [") + profileManager.loginProfileData.profileIndex + "] Server address [" + ipAddress
						+ "]");

				int addressFamily = profileManager.loginProfileData.svInfo.addressFamily;
				String registerServer = profileManager.loginProfileData.svInfo.registrarServer;
				String userId = profileManager.loginProfileData.userInfo.id;
				String password = profileManager.loginProfileData.userInfo.passwd;
				String sipDomain = profileManager.loginProfileData.svInfo.domain;
				int registerExpire = profileManager.loginProfileData.svInfo.register;
				String commendUserId = profileManager.loginProfileData.userInfo.credentialUserID;
				// An empty credential user falls back to the login id.
				if (null == commendUserId || commendUserId.isEmpty()) {
					commendUserId = userId;
				}

				try {

					logger.i("sip setSipProperty[" + userId + "][****][" + sipDomain + "]");

					SipProperty info = new SipProperty();
					info.put("USER", userId);
					info.put("PASS", password);
					info.put("CREDENTIAL_USER", commendUserId);
					info.put("MAC_ADDRESS", profileManager.loginProfileData.userInfo.macAddress);

					// The user agent is chosen in this order: the Aspire agent when useAspireUA is
					// 1 and the server id is 3, then the R agent when reservation1 is 0. Only
					// otherwise is a non-empty custom user agent used.
					String userAgent = "ACME-ST500-ANDROID/7.0.10.2.010007";
					if ((1 == profileManager.loginConfigData.activationInfo.useAspireUA) && (3 == profileManager.loginProfileData.svInfo.id)) {
						userAgent = "ACME-ST500-A-ANDROID/7.0.10.2.010007";
					} else if (0 == profileManager.loginConfigData.activationInfo.reservation1) {
						userAgent = "ACME-R-ST500-ANDROID/7.0.10.2.010007";
					} else {
						if (null == profileManager.loginProfileData.userInfo.customUserAgent || profileManager.loginProfileData.userInfo.customUserAgent.isEmpty()) {
							userAgent = "ACME-ST500-ANDROID/7.0.10.2.010007";
						} else {
							userAgent = profileManager.loginProfileData.userInfo.customUserAgent;
						}
					}

					info.put("CUSTOM_USER_AGENT", userAgent);
					info.put("DOMAIN", sipDomain);
					info.put("ADDRESS_FAMILY", String.valueOf(addressFamily));
					info.put("SERVER_IP", ipAddress);
					// Without a registrar server, the SIP domain is used as the registrar.
					if (null != registerServer && !registerServer.isEmpty()) {
						info.put("REGISTRAR_SERVER_IP", registerServer);
					} else {
						info.put("REGISTRAR_SERVER_IP", sipDomain);
					}

					info.put("SERVER_PORT", String.valueOf(port));
					info.put("PROTOCOL", protocol);
					info.put("SECURE_RTP", String.valueOf(profileManager.loginProfileData.svInfo.useSrtp));
					info.put("REGISTER_EXPIRE", String.valueOf(registerExpire));
					// SIP_PORT_RANGE gets the upper port itself, while the RTP ranges at 320 and
					// 323 get max minus min. For example, SIP 5060..5070 sends 5060/5070, but
					// audio 10000..10100 sends 10000/100.
					info.put("SIP_PORT", String.valueOf(sipPort[0]));
					info.put("SIP_PORT_RANGE", String.valueOf(sipPort[1]));
					info.put("RTP_PORT", String.valueOf(profileManager.loginConfigData.portSetting.audioPort.min));
					info.put("RTP_PORT_RANGE",
							String.valueOf((profileManager.loginConfigData.portSetting.audioPort.max - profileManager.loginConfigData.portSetting.audioPort.min)));
					info.put("RTP_VIDEO_PORT", String.valueOf(profileManager.loginConfigData.portSetting.videoPort.min));
					info.put("RTP_VIDEO_PORT_RANGE",
							String.valueOf((profileManager.loginConfigData.portSetting.videoPort.max - profileManager.loginConfigData.portSetting.videoPort.min)));
					info.put("USE_INCOMING_EARLYMEDIA", String.valueOf(getUseIncomingEarlyMedia()));
					info.put("USE_RECONNECT_AUTO_VIDEO_ANSWER", String.valueOf(getUseReconnectAutoVideoAnswer()));
					info.put("SSID", profileManager.loginProfileData.svInfo.ssid);

					// The value is inverted: reservation2 0 gives IS_ULIVE 1, and any other value
					// gives 0.
					int enableUAlive = 1;
					if (0 == profileManager.loginConfigData.activationInfo.reservation2) {
						enableUAlive = 1;
					} else {
						enableUAlive = 0;
					}
					info.put("IS_ULIVE", String.valueOf(enableUAlive));

					info.put("ALLOW_CONTACT_REWRITE", String.valueOf(0));
					info.put("ALLOW_VIA_REWRITE", String.valueOf(0));
					info.put("ALLOW_SDP_NAT_REWRITE", String.valueOf(0));
					info.put("CONTACT_USE_SRC_PORT", String.valueOf(0));
					info.put("CONTACT_REWRITE_METHOD", String.valueOf(6));

					String renewSubscribeOnRegister;
					// When building the push contact parameters fails, a "register" retry is
					// started on the push thread before the error is reported. Automatic
					// registration refresh under push is allowed only on SMP.
					if (usePushNotificationCheck()) {

						String regContactParams = null;
						try {
							// プッシュ通知メッセージ送信先情報を設定
							regContactParams = createPushRegContactParam(profile);
						} catch (Exception e) {
							logger.e(e);
							// リトライ処理開始
							startPushProcessThread("register", profile);

							loginError(-2147482816);

							return 0;
						}

						info.put("REG_CONTACT_PARAMS", regContactParams);
						info.put("ALLOW_AUTO_REGISTRATION_REFRESH", isSMP() ? "1" : "0");
						renewSubscribeOnRegister = "1";
					} else {
						info.put("REG_CONTACT_PARAMS", null);
						info.put("ALLOW_AUTO_REGISTRATION_REFRESH", "1");
						renewSubscribeOnRegister = "0";
					}

					info.put("MWI_RENEW_SUBSCRIBE_ON_REGISTER", renewSubscribeOnRegister);

					info.put("IM_USE", activeTelState.im == 1 ? String.valueOf(1) : String.valueOf(0));
					// Extensions are joined with commas and no spaces, e.g. {"201","202"} gives
					// "201,202". A null array leaves the key out, and an empty array puts "".
					if (extensions != null) {
						StringBuilder monitoringNumbers = new StringBuilder();
						for (int i = 0; i < extensions.length; i++) {
							if (i > 0) {
								monitoringNumbers.append(",");
							}
							monitoringNumbers.append(extensions[i]);
						}
						info.put("MONITORING_EXTENSION_NUMBERS", monitoringNumbers.toString());
					}

					info.put("REGION", profileManager.loginProfileData.svInfo.toneLocale);

					int tos = profileManager.loginProfileData.qualityInfo.sipTos;
					// Only network 1 uses the Wi-Fi TOS values. Every other network value takes
					// the _3G ones.
					info.put("SIP_QOS", String.valueOf((1 != network) ? profileManager.loginProfileData.qualityInfo.sipTos_3G : tos));

					tos = profileManager.loginProfileData.qualityInfo.audioTos;
					info.put("AUDIO_QOS", String.valueOf((1 != network) ? profileManager.loginProfileData.qualityInfo.audioTos_3G : tos));

					tos = profileManager.loginProfileData.qualityInfo.videoTos;
					info.put("VIDEO_QOS", String.valueOf((1 != network) ? profileManager.loginProfileData.qualityInfo.videoTos_3G : tos));

					// MWI is turned on only when userNote is non-empty.
					info.put("MWI", (null != profileManager.loginProfileData.userNote) && !profileManager.loginProfileData.userNote.isEmpty() ? String.valueOf(1)
							: String.valueOf(0));
					info.put("SESSION_EXPIRES", String.valueOf(180));
					info.put("SESSION_EXPIRES_MIN", String.valueOf(90));

					int reloginInterval = profileManager.loginConfigData.connectionSetting.reloginInterval;

					// Wi-Fi (network 1) puts no keep-alive keys. Push power saving puts all three
					// as 0, and unless SMP it also zeroes the retry interval. sXGP over UDP puts
					// none. LOGIN_RETRY_INTERVAL must stay after this block to pick up that
					// change.
					if (1 == profileManager.loginProfileData.svInfo.network)// Wi-Fi
					{
						logger.t("Not set keep-alive. (Wi-Fi)");
					} else {
						if (usePushNotificationCheck() && (0 != profileManager.loginConfigData.connectionSetting.pushPowerSavingMode)) {
							logger.t("Not set keep-alive. (PUSH)");

							if (!isSMP()) {
								reloginInterval = 0;
							}

							info.put("KEEPALIVE_INTERVAL", String.valueOf(0));
							info.put("TCP_KEEPALIVE_INTERVAL", String.valueOf(0));
							info.put("TLS_KEEPALIVE_INTERVAL", String.valueOf(0));
						} else if ("UDP".equals(protocol)) {
							// sXGP環境では、keep-aliveの送信を抑制する
							if (SimOperator.isSimOperatorSXGP(mainCtrl)) {
								logger.t("Not set keep-alive. (sXGP)");
							} else {
								logger.t("Set keep-alive. (UDP)");

								int keepAliveInterval = profileManager.loginConfigData.connectionSetting.udpKeepAliveInterval;

								info.put("KEEPALIVE_INTERVAL", String.valueOf(keepAliveInterval));
							}
						} else {
							logger.t("Set keep-alive. (TCP/TLS)");

							int keepAliveInterval = profileManager.loginConfigData.connectionSetting.tlsKeepAliveInterval;

							if ("TCP".equals(protocol)) {
								info.put("TCP_KEEPALIVE_INTERVAL", String.valueOf(keepAliveInterval));
							} else {
								info.put("TLS_KEEPALIVE_INTERVAL", String.valueOf(keepAliveInterval));
							}
						}
					}

					info.put("LOGIN_RETRY_INTERVAL", String.valueOf(reloginInterval));

					info.put("DTMF_INBAND_TEMPO", String.valueOf(64));
					info.put("DTMF_INBAND_GAIN", String.valueOf(0));

					int[] audioCodec = null;
					if (1 == network) // Wi-Fi
					{
						audioCodec = profileManager.loginProfileData.qualityInfo.audioCodec;
					} else {
						audioCodec = profileManager.loginProfileData.qualityInfo.audioCodec_3G;
					}

					// Each codec's value is its index in the configured list, so the list order
					// sets the priority. Unknown payload types are skipped, and so is 125 when
					// OPUS is not activated, which leaves gaps. For example, [0,125,18] with OPUS
					// off gives G711U=0 and G729A=2.
					for (int i = 0; i < audioCodec.length; i++) {
						switch (audioCodec[i]) {
						case 18: {
							info.put("G729A", String.valueOf(i));
							break;
						}
						case 0: {
							info.put("G711U", String.valueOf(i));
							break;
						}
						case 118: {
							info.put("G7221", String.valueOf(i));
							break;
						}
						case 8: {
							info.put("G711A", String.valueOf(i));
							break;
						}
						case 9: {
							info.put("G722", String.valueOf(i));
							break;
						}
						case 125: {
							if (1 == profileManager.loginConfigData.activationInfo.useOPUS) {
								info.put("OPUS", String.valueOf(i));
							}
							break;
						}
						default: {
							break;
						}
						}

					}

					// EC_OPTIONS packs the AEC settings into one number: 64 plus type, 32 for
					// FIFO, 128 for NS, aggressiveness times 256 and delayLogMetrics times 4096.
					// For example, type 2 with FIFO and NS on, aggressiveness 1 and delay 0 gives
					// 64+2+32+128+256 = 482. The fields only stay apart while type is below 32 and
					// aggressiveness below 16.
					long ec_option = 0;

					int delayAudioLocking = 0;
					int tail_length_ms = 0;
					int play_latency_ms = 160;

					// SoftwareAECの設定
					if (0 != profileManager.loginConfigData.aecSetting.type) {
						ec_option = 64 + profileManager.loginConfigData.aecSetting.type;
						if (1 == profileManager.loginConfigData.aecSetting.useFifo) {
							ec_option += 32;
						}

						if (1 == profileManager.loginConfigData.aecSetting.useNs) {
							ec_option += 128;
						}

						ec_option += profileManager.loginConfigData.aecSetting.aggressiveness * 256;
						ec_option += profileManager.loginConfigData.aecSetting.delayLogMetrics * 4096;
						tail_length_ms = profileManager.loginConfigData.aecSetting.tailLength;

						// AEC delay logging is signalled only in this branch. The mode 2 branch
						// puts no SPECIAL_LOG_TYPE_AEC_DELAY key.
						if (0 < profileManager.loginConfigData.aecSetting.delayLogMetrics) {
							delayAudioLocking = 1;
						}

						play_latency_ms = profileManager.loginConfigData.aecSetting.playLatency;
					}

					info.put("EC_OPTIONS", String.valueOf(ec_option));
					info.put("ECHO_TAIL_MS", String.valueOf(tail_length_ms));
					info.put("SND_REC_LATENCY", "100");
					info.put("SND_PLAY_LATENCY", String.valueOf(play_latency_ms));

					// Jitter buffer設定
					info.put("JB_INIT", "-1");
					info.put("JB_MIN_PRE", "-1");
					info.put("JB_MAX_PRE", "-1");
					info.put("JB_MAX", "-1");
					info.put("JB_UPPER_LIMIT", String.valueOf(profileManager.loginConfigData.jbUpperLimit));
					info.put("JB_LOWER_LIMIT", String.valueOf(profileManager.loginConfigData.jbLowerLimit));
					info.put("JB_UPPER_SAFE", String.valueOf(profileManager.loginConfigData.jbUpperSafe));
					info.put("JB_LOWER_SAFE", String.valueOf(profileManager.loginConfigData.jbLowerSafe));

					info.put("USE_RTCP", String.valueOf(profileManager.loginProfileData.svInfo.useRtcp));
					info.put("USE_STREAM_KA", String.valueOf(profileManager.loginProfileData.sipLibrarySetting.streamKeepAlive));

					info.put("VIDEO_H264_PROFILE_LEVEL_ID", profileManager.loginProfileData.qualityInfo.videoH264ProfileLevelId);
					info.put("VIDEO_H264_PACKETIZATION_MODE", "1");

					info.put("LEVEL", String.valueOf(profileManager.loginConfigData.logSetting.logLevel));
					info.put("TYPE", String.valueOf(profileManager.loginConfigData.logSetting.logType));
					info.put("SIZE", String.valueOf(profileManager.loginConfigData.logSetting.logSize));
					info.put("GENERATION", String.valueOf(profileManager.loginConfigData.logSetting.generation));
					info.put("FOLDER_PATH", LogUtil.WRITE_LOG_PATH);

					info.put("SPECIAL_LOG_PATH", Environment.getExternalStorageDirectory().getPath() + "/ST500" + "/" + "special_log");

					// Send and receive RTP logging both follow the single audioRtpPacket flag.
					// Video at 549 works the same way.
					info.put("SPECIAL_LOG_TYPE_AUDIO_RTP_SEND", mainCtrl.specialLogSettingInfo.audioRtpPacket ? "1" : "0");
					info.put("SPECIAL_LOG_TYPE_AUDIO_RTP_RECV", mainCtrl.specialLogSettingInfo.audioRtpPacket ? "1" : "0");
					info.put("SPECIAL_LOG_TYPE_AUDIO_JB", mainCtrl.specialLogSettingInfo.audioJitterBuffer ? "1" : "0");
					info.put("SPECIAL_LOG_TYPE_AUDIO_ENCODE_PCM", mainCtrl.specialLogSettingInfo.audioEncodePcm ? "1" : "0");
					info.put("SPECIAL_LOG_TYPE_AUDIO_DECODE_PCM", mainCtrl.specialLogSettingInfo.audioDecodePcm ? "1" : "0");
					info.put("SPECIAL_LOG_TYPE_VIDEO_RTP_SEND", mainCtrl.specialLogSettingInfo.videoRtpPacket ? "1" : "0");
					info.put("SPECIAL_LOG_TYPE_VIDEO_RTP_RECV", mainCtrl.specialLogSettingInfo.videoRtpPacket ? "1" : "0");
					info.put("SPECIAL_LOG_TYPE_VIDEO_JB", mainCtrl.specialLogSettingInfo.videoJitterBuffer ? "1" : "0");
					info.put("SPECIAL_LOG_TYPE_AEC_DELAY", String.valueOf(delayAudioLocking));

					if (null != MainController.audioTestSettingInfo) {
						info.put("TEST_AUDIO_SEND_LOST_ENABLE", String.valueOf(MainController.audioTestSettingInfo.sendLostEnable));
						info.put("TEST_AUDIO_SEND_LOST_INTERVAL", String.valueOf(MainController.audioTestSettingInfo.sendLostInterval));
						info.put("TEST_AUDIO_SEND_LOST_SIZE", String.valueOf(MainController.audioTestSettingInfo.sendLostSize));
						info.put("TEST_AUDIO_SEND_REPLACE_ENABLE", String.valueOf(MainController.audioTestSettingInfo.sendReplaceEnable));
						info.put("TEST_AUDIO_SEND_REPLACE_INTERVAL", String.valueOf(MainController.audioTestSettingInfo.sendReplaceInterval));
						info.put("TEST_AUDIO_SEND_REPLACE_SIZE", String.valueOf(MainController.audioTestSettingInfo.sendReplaceSize));
						info.put("TEST_AUDIO_SEND_OVERLAP_ENABLE", String.valueOf(MainController.audioTestSettingInfo.sendOverlapEnable));
						info.put("TEST_AUDIO_SEND_OVERLAP_INTERVAL", String.valueOf(MainController.audioTestSettingInfo.sendOverlapInterval));
						info.put("TEST_AUDIO_SEND_DELAY_ENABLE", String.valueOf(MainController.audioTestSettingInfo.sendDelayEnable));
						info.put("TEST_AUDIO_SEND_DELAY_INTERVAL", String.valueOf(MainController.audioTestSettingInfo.sendDelayInterval));
						info.put("TEST_AUDIO_SEND_DELAY_SIZE", String.valueOf(MainController.audioTestSettingInfo.sendDelaySize));
						info.put("TEST_AUDIO_SEND_DELAY_LOST_SIZE", String.valueOf(MainController.audioTestSettingInfo.sendDelayLostSize));
						info.put("TEST_AUDIO_PTIME", String.valueOf(MainController.audioTestSettingInfo.ptime));
						info.put("TEST_AUDIO_MINPTIME", String.valueOf(MainController.audioTestSettingInfo.minptime));
						info.put("TEST_AUDIO_MAXPLAYBACKRATE", String.valueOf(MainController.audioTestSettingInfo.maxplaybackrate));
					}

					// The timer is configured in milliseconds, and the stack takes whole seconds.
					// Integer division truncates, so 30500 becomes 30.
					info.put("LOGOUT_DETECT_TIMER", String.valueOf(profileManager.loginConfigData.timerSetting.logoutDetectTimer / 1000));

					info.put("USE_NETWORK_TYPE", String.valueOf(profileManager.loginProfileData.svInfo.network));
					info.put("WAKELOCK_WHEN_RECEIVING", String.valueOf(profileManager.loginConfigData.wakelockWhenReceiving));

					info.put("USE_VPN", String.valueOf(profileManager.loginProfileData.svInfo.useVpn));

					info.put("USE_PHONE_MODE", String.valueOf(profileManager.loginProfileData.userInfo.usePhoneMode));

					// ======================
					// SIP Stackに設定を反映
					// ======================
					int result = 1;
					// With no sipController the result stays 1 and is treated as a setSipInfo
					// failure.
					if (null != sipController) {
						result = sipController.setSipInfo(info);
					}
					if (0 != result) {
						logger.e("sip setSipUserInfo error [" + result + "]");
						throw new Exception("sip setSipUserInfo error");
					}
				} catch (Exception e) {
					logger.e("sip setSipUserInfo error [" + e.getMessage() + "]");

					// A relogin failure reschedules the timer instead of reporting a failed login
					// result.
					if (relogin) {
						// 再ログイン待ちタイマー
						reLoginTimerSet(profileManager.loginConfigData.connectionSetting.reloginInterval, activeTelState.profile, false);
					} else {
						systemLoginResult(1, profileManager.loginProfileData.svInfo.register, false);

					}

					return 0;
				}

			} else {
				try {
					int result = sipController.initialize(profileManager.loginConfigData.connectionSetting.registerTimerType);

					if (0 != result) {
						logger.e("sip initialize error [" + result + "]");
						return 0;
					}
					SipProperty info = new SipProperty();

					info.put("LEVEL", String.valueOf(profileManager.loginConfigData.logSetting.logLevel));
					info.put("TYPE", String.valueOf(profileManager.loginConfigData.logSetting.logType));
					info.put("SIZE", String.valueOf(profileManager.loginConfigData.logSetting.logSize));
					info.put("GENERATION", String.valueOf(profileManager.loginConfigData.logSetting.generation));
					info.put("FOLDER_PATH", LogUtil.WRITE_LOG_PATH);
					info.put("SPECIAL_LOG_PATH", Environment.getExternalStorageDirectory().getPath() + "/ST500" + "/" + "special_log");

					info.put("SPECIAL_LOG_TYPE_AUDIO_RTP_SEND", mainCtrl.specialLogSettingInfo.audioRtpPacket ? "1" : "0");
					info.put("SPECIAL_LOG_TYPE_AUDIO_RTP_RECV", mainCtrl.specialLogSettingInfo.audioRtpPacket ? "1" : "0");
					info.put("SPECIAL_LOG_TYPE_AUDIO_JB", mainCtrl.specialLogSettingInfo.audioJitterBuffer ? "1" : "0");
					info.put("SPECIAL_LOG_TYPE_AUDIO_ENCODE_PCM", mainCtrl.specialLogSettingInfo.audioEncodePcm ? "1" : "0");
					info.put("SPECIAL_LOG_TYPE_AUDIO_DECODE_PCM", mainCtrl.specialLogSettingInfo.audioDecodePcm ? "1" : "0");
					info.put("SPECIAL_LOG_TYPE_VIDEO_RTP_SEND", mainCtrl.specialLogSettingInfo.videoRtpPacket ? "1" : "0");
					info.put("SPECIAL_LOG_TYPE_VIDEO_RTP_RECV", mainCtrl.specialLogSettingInfo.videoRtpPacket ? "1" : "0");
					info.put("SPECIAL_LOG_TYPE_VIDEO_JB", mainCtrl.specialLogSettingInfo.videoJitterBuffer ? "1" : "0");

					info.put("REGION", profileManager.loginProfileData.svInfo.toneLocale);

					long ec_option = 0;

					int tail_length_ms = 0;
					int play_latency_ms = 160;
					// SoftwareAECの設定
					if (0 != profileManager.loginConfigData.aecSetting.type) {
						ec_option = 64 + profileManager.loginConfigData.aecSetting.type;
						if (1 == profileManager.loginConfigData.aecSetting.useFifo) {
							ec_option += 32;
						}
						if (1 == profileManager.loginConfigData.aecSetting.useNs) {
							ec_option += 128;
						}

						ec_option += profileManager.loginConfigData.aecSetting.aggressiveness * 256;
						ec_option += profileManager.loginConfigData.aecSetting.delayLogMetrics * 4096;
						tail_length_ms = profileManager.loginConfigData.aecSetting.tailLength;
						play_latency_ms = profileManager.loginConfigData.aecSetting.playLatency;
					}

					info.put("EC_OPTIONS", String.valueOf(ec_option));
					info.put("ECHO_TAIL_MS", String.valueOf(tail_length_ms));
					info.put("SND_REC_LATENCY", "100");
					info.put("SND_PLAY_LATENCY", String.valueOf(play_latency_ms));

					info.put("JB_INIT", "-1");
					info.put("JB_MIN_PRE", "-1");
					info.put("JB_MAX_PRE", "-1");
					info.put("JB_MAX", "-1");
					info.put("JB_UPPER_LIMIT", String.valueOf(profileManager.loginConfigData.jbUpperLimit));
					info.put("JB_LOWER_LIMIT", String.valueOf(profileManager.loginConfigData.jbLowerLimit));
					info.put("JB_UPPER_SAFE", String.valueOf(profileManager.loginConfigData.jbUpperSafe));
					info.put("JB_LOWER_SAFE", String.valueOf(profileManager.loginConfigData.jbLowerSafe));

					info.put("USE_PHONE_MODE", String.valueOf(profileManager.loginProfileData.userInfo.usePhoneMode));

					result = 1;
					if (null != sipController) {
						result = sipController.setSipInfo(info);
					}
					if (0 != result) {
						logger.e("sip setSipUserInfo error [" + result + "]");
						throw new Exception("sip setSipUserInfo error");
					}
				} catch (Exception e) {
					logger.e(e);
				}
			}

			// Push power saving turns off the LCD-off alarm and the network-active listener.
			// Otherwise both are turned on.
			if (usePushNotificationCheck() && (0 != profileManager.loginConfigData.connectionSetting.pushPowerSavingMode)) {
				AlarmRecv.useLcdOffAlarm = false;

				deviceManager.setNetworkActiveListener(false);
			} else {
				AlarmRecv.useLcdOffAlarm = true;

				deviceManager.setNetworkActiveListener(true);
			}

			// ======================
			// メディアライブラリ設定変更
			// ======================
			try {
				// This translates the configured audio source into the media library's value.
				// Values outside 1..8 keep 7, the same as config 3.
				int audioSource = 7;
				switch (profileManager.loginConfigData.audioSource) {
				case 1: {
					audioSource = 1;
					break;
				}
				case 3: {
					audioSource = 7;
					break;
				}
				case 7: {
					audioSource = 5;
					break;
				}
				case 8: {
					audioSource = 0;
					break;
				}
				case 2: {
					audioSource = 4;
					break;
				}
				case 4: {
					audioSource = 3;
					break;
				}
				case 5: {
					audioSource = 6;
					break;
				}
				case 6: {
					audioSource = 2;
					break;
				}

				}

				logger.i("media setAudioSource[" + audioSource + "]");

				// Failures to set the audio source and mode are only logged and do not stop login.
				ret = mediaController.setAudioSource(audioSource);
				if (1 != ret) {
					logger.e("media setAudioSource error [" + ret + "]");
				}
			} catch (Exception e) {
				logger.e("media setAudioSource error [" + e.getMessage() + "]");
			}
			try {
				int audioMode = profileManager.loginConfigData.audioMode;
				logger.i("media setAudioMode[" + audioMode + "]");

				ret = mediaController.setAudioMode(audioMode);
				if (1 != ret) {
					logger.e("media setAudioMode error [" + ret + "]");
				}
			} catch (Exception e) {
				logger.e("media setAudioMode error [" + e.getMessage() + "]");
			}

			// The audio port is bound only when no call is in progress (callState 0). During a
			// call the bind is skipped.
			if (0 == activeTelState.callState && 0 == bindAudioPort()) {
				logger.e("audio port error");
				// ログインエラー
				loginError(-2147482830);

				return 0;
			}

			if (0 == setVideoPort()) {
				logger.e("video port error");
				// ログインエラー
				loginError(-2147482816);

				return 0;
			}

			// PhoneModeチェック
			if (3 != profileManager.loginProfileData.userInfo.usePhoneMode) {

				if (isPhsConnect()) {
					if (1 == profileManager.loginProfileData.incomingAction.notifyCall) {
						// Notification生成
						notificationsManager.showNotificationMain(new NotificationInfo(-1, 2, 2, 0, "", "", 0, false, "-1"));
					}
				} else {
					// PHSログイン
					phsLogin();
					// Phone mode 2 completes here after the PHS login, so the SSID check and SIP
					// registration below apply only to the other modes.
					if (2 == profileManager.loginProfileData.userInfo.usePhoneMode) {
						loginResult(0, 1, -1, false);
						return 1;
					}
				}
			}

			if (2 != profileManager.loginProfileData.userInfo.usePhoneMode) {
				boolean isSupportSsid = checkLoginProfileSSID();
				if (!isSupportSsid) {
					logger.e("[RE_LOGIN] SSID Error.");
					defaultProfile = -1;
					
					if (relogin) {
						// 再ログイン待ちタイマー
						reLoginTimerSet(profileManager.loginConfigData.connectionSetting.reloginInterval, activeTelState.profile, false);
					} else {
						systemLoginResult(1, profileManager.loginProfileData.svInfo.register, false);

					}

					return 0;
				}

				// A first login registers at once. A relogin instead arms the relogin timer, with
				// true as its last argument.
				if (!relogin) {
					{
						try {
							// レジスタ
							logger.t("sip registration[true]");

							int result = sipController.registration(true);
							if (0 != result) {
								logger.e("sip registration error [" + result + "]");
								systemLoginResult(1, profileManager.loginProfileData.svInfo.register, false);
								return 0;
							}
						} catch (RemoteException e) {
							logger.e("sip registration error [" + e.getMessage() + "]");
							loginError(-2147482816);
							if (3 == profileManager.loginProfileData.userInfo.usePhoneMode) {
								return 0;
							}
						}
					}
				} else {
					// 再ログイン待ちタイマー
					reLoginTimerSet(profileManager.loginConfigData.connectionSetting.reloginInterval, activeTelState.profile, true);
				}
			}

			logger.t("login() End.");

			return 1;

		}

		/**
		 * 
		 * ログインキャンセル処理
		 * 
		 * @param logoutFlag ログアウトフラグ
		 * 
		 * @return 1/0
		 */
		public int loginCancel(boolean logoutFlag) {
			// Valid only in login wait or relogin wait. These move to cancel wait 5 or 6 under
			// stateLock, and the profile is cleared to 0.
			logger.t("loginCancel() Start.");

			if (isLoginWait() || isReLoginWait()) {
				// ログインキャンセル待ちへ遷移
				synchronized (stateLock) {
					logger.t("change activeTelState login cancel wait");

					if (isLoginWait()) {
						setSipLoginStates(5);
					} else {
						setSipLoginStates(6);
					}
					activeTelState.profile = 0;
				}

				/* 状態通知 */
				notifyOnTelephoneState(2);

				// PhoneControllerリセット(PHS)
				if ((null != profileManager.loginProfileData) && (3 != profileManager.loginProfileData.userInfo.usePhoneMode)) {
					try {
						logger.t("[PHS-Bridge] resetRequest()...");
						phsController.resetRequest();

						logger.t("[PHS-Bridge] disconnect()...");
						phsController.disconnect();

					} catch (RemoteException e1) {
						logger.e("phs disconnect error [" + e1.getMessage() + "]");
					}
				}

				logoutResult(logoutFlag);
			} else {
				logger.e(loginStatesError());
				notifyOnError(-2147482607);
				return 0;
			}

			logger.t("loginCancel() End.");
			return 1;
		}

	}
}
