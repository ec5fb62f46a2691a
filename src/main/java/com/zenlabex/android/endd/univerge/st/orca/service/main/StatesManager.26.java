package com.zenlabex.android.endd.univerge.st.orca.service.main;
import android.os.PowerManager;

import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.GuiPreferenceHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.common.push.GroupCallManager;
import com.zenlabex.android.endd.univerge.st.orca.service.media.MediaController;
import com.zenlabex.android.endd.univerge.st.orca.service.media.VideoController;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.IPhsController;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 接続状態管理クラス
 */
public class StatesManager {

	/** メインコントローラ */
	private MainController mainCtrl = null;

	/** プロファイル管理 */
	ProfileManager profileManager = null;

	/** 発着信履歴管理 */
	CallHistoryManager callHistoryManager = null;

	/** ユーザメッセージ管理 */
	ImManager imManager = null;

	/** SessionMap */
	ConcurrentHashMap sessionMap = new ConcurrentHashMap();

	/** 通知機能 */
	NotificationsManager notificationsManager = null;

	/** メディア制御管理 */
	MediaController mediaController = null;

	/** PHS制御管理 */
	IPhsController phsController = null;

	/** バイブレーション制御 */
	public VibrationManager vibrationManager = null;

	/** 着信音制御 */
	public RingtonePlayManager ringtonePlayManager = null;

	/** デバイス情報取得 */
	public DeviceManager deviceManager = null;

	/** 状態管理補助 */
	public StatesManagerHelper statesManagerHelper = null;

	/** ロガー */
	iMeRuLogger logger = iMeRuLogger.getLogger("MainController");

	int timeoutMillis = 20000;

	/** 接続状態 */
	public TelephoneState activeTelState = null;
	Object stateLock = null;

	/** BusyTone停止用 */
	BusyToneStopThread busyToneStopThread = null;

	/** IM着信音停止用 */
	ImRingtoneStopThread imRingtoneStopThread = null;
	boolean isRunning = false;
	long lastEventTime = 0l;

	/** VM着信音停止用 */
	VmRingtoneStopThread vmRingtoneStopThread = null;

	boolean isStopped = false;

	/** IM着信音停止用 */
	InUcImRingtoneStopThread inUcImRingtoneStopThread = null;

	boolean busyFlag = false;

	String statusText = "";

	Object waitLock = new Object();

	NetworkManager networkManager = new NetworkManager();

	/** デバイスチェンジスレッド用変数 */
	DeviceChangeThread deviceChangeThread = null;

	Thread bluetoothThread = null;
	/** 端末着信デバイスチェンジスレッド用変数 */
	TerminalIncomingDeviceChangeThread terminalIncomingDeviceChangeThread = null;

	long lastNetworkChangeTime = 0l;

	LinkedList callbackQueue  = null;

	Object mediasApiLock = null;

	Object sharpApiLock = null;
	Object dtmfApiLock = null;

	PowerManager.WakeLock dimWakeLock = null;

	int bluetoothDiscoveryId = 0;

	/** ログインできなかった場合にログインし直すプロファイルID */
	private int profileIdLoginFailed = -1;

	boolean forceFlagJ = false;

	boolean forceFlagM = false;

	int alarmRequestCode = 0;

	int defaultProfile = 0;

	private class StatesThread extends Thread {

		CommunicationState communicationState = new CommunicationState();
		boolean stopRequested = false;
		PushProcessThread pushProcessThread = null;

		Object threadLock = new Object();

		boolean running = false;
		boolean paused = false;

		/**
		 * ログイン結果を受け取った時の処理
		 * @param loginResult 0:ログイン成功<br />0以外:ログイン失敗(3:NW切り替え 100:強制解除)
		 * @param authFlag 0の場合はログイン状態を設定し通知を表示する
		 * @param minExpires 有効期限(0より大きい場合に再ログイン判定を行う)
		 * @param isIpdtg false：非IPDTG登録 true:IPDTG登録
		 * @return ログアウト待ちの場合はログアウト処理の結果、ログインキャンセル待ちの場合は0、それ以外は1
		 */
		public int loginResult(final int loginResult, final int authFlag,
				final int minExpires, final boolean isIpdtg) {

			logger.t("loginResult() Start. [" + loginResult + "] expiration[" + minExpires + "] ipdtg:[" + isIpdtg + "]");

			// Cleared on every result. It is set again only when a logged-in SIP session fails
			// with result 100.
			activeTelState.forceDeregistration = false;
			activeTelState.isIpdtg = isIpdtg;

			releaseReREGISTER();

			// A pending logout takes precedence over any result, including success, so no login
			// state is applied in that case.
			if (isLogoutWait()) {

				logger.t("[RE_LOGIN] loginResult() -> logoutResult()");
				return logoutResult(false);

			}

			// A pending login cancel also ignores the result and returns 0 without changing state.
			if (isLoginCancelWait()) {

				logger.t("loginResult() Failure.");
				return 0;

			}

			if (loginResult == 0) {

				// A success that arrives outside a login or relogin wait only repeats the state
				// notice. The media settings below are applied only when a login was awaited.
				if (!isLoginWait() && !isReLoginWait()) {

					logger.w("login login");
					notifyOnTelephoneState(2);

				} else {

					// profileIdLoginFailed of -1 means no retry profile is pending.
					alarmRequestCode = 0;
					defaultProfile = 0;
					profileIdLoginFailed = -1;

					// Held under stateLock so the login state, the Bluetooth state and the call
					// sessions change together with respect to other holders of the lock.
					synchronized(stateLock) {
						logger.t("change activeTelState login");

						if (authFlag == 0) {

							setSipLoginStates(2);
						}

						logger.t("change activeTelState idle");

						// The Bluetooth state is read only when the setting is 1; otherwise it is
						// forced to 0.
						if(profileManager.configData.bluetoothSetting == 1){
							activeTelState.bluetooth = deviceManager.getBluetoothConnectState();
						}else{
							activeTelState.bluetooth = 0;
						}

						resetActiveTalkState();

						statesManagerHelper.delCallSession();
					}

					// Each media setting sits in its own try, so one failure or exception does not
					// skip the rest. A result other than 1 is only logged, and the login still
					// counts as successful.
					try{

						float clGain = profileManager.loginConfigData.audioClGain;
						float cnGain = profileManager.loginConfigData.audioCnGain;

						logger.i("media setAudioClCnGain[" + clGain + "]" + "[" + cnGain + "]");

						int result = mediaController.setAudioClCnGain(clGain, cnGain);

						if (result == 1) {
							/* 成功 */
						} else {
							/* 失敗 */
							logger.e("media setAudioClCnGain error [" + result + "]");
						}

					}catch(Exception e){
						logger.e("media setAudioClCnGain error [" + e.getMessage() + "]");
					}

					try{

						boolean enableA = (profileManager.loginConfigData.audioEffectFirst == 1) ? true : false;
						boolean enableB = (profileManager.loginConfigData.audioEffectSecond == 1) ? true : false;
						boolean enableC = (profileManager.loginConfigData.audioEffectThird == 1) ? true : false;

						logger.i("media setAudioEffect[" + enableA + "]" + "[" + enableB + "]" + "[" + enableC + "]");

						int result = mediaController.setAudioEffect(enableA, enableB, enableC);

						if (result == 1) {
							/* 成功 */
						} else {
							/* 失敗 */
							logger.e("media setAudioEffect error [" + result + "]");
						}

					}catch(Exception e){
						logger.e("media setAudioEffect error [" + e.getMessage() + "]");
					}

					try{

						int rescueProcessB = profileManager.loginConfigData.audioRescueProcessB;

						logger.i("media setAudioRescueProcessB[" + rescueProcessB + "]");

						int result = mediaController.setAudioRescueProcessB(rescueProcessB);

						if (result == 1) {
							/* 成功 */
						} else {
							/* 失敗 */
							logger.e("media setAudioRescueProcessB error [" + result + "]");
						}

					}catch(Exception e){
						logger.e("media setAudioRescueProcessB error [" + e.getMessage() + "]");
					}

					try{

						int rescueProcessC = profileManager.loginConfigData.audioRescueProcessC;

						logger.i("media setAudioRescueProcessC[" + rescueProcessC + "]");

						int result = mediaController.setAudioRescueProcessC(rescueProcessC);

						if (result == 1) {
							/* 成功 */
						} else {
							/* 失敗 */
							logger.e("media setAudioRescueProcessC error [" + result + "]");
						}

					}catch(Exception e){
						logger.e("media setAudioRescueProcessC error [" + e.getMessage() + "]");
					}

					try{

						int rescueProcessG = profileManager.loginConfigData.audioRescueProcessG;

						logger.i("media setAudioRescueProcessG[" + rescueProcessG + "]");

						int result = mediaController.setAudioRescueProcessG(rescueProcessG);

						if (result == 1) {
							/* 成功 */
						} else {
							/* 失敗 */
							logger.e("media setAudioRescueProcessG error [" + result + "]");
						}

					}catch(Exception e){
						logger.e("media setAudioRescueProcessG error [" + e.getMessage() + "]");
					}

					try{

						int rescueProcessJ = profileManager.loginConfigData.audioRescueProcessJ;

						logger.i("media setAudioRescueProcessJ[" + rescueProcessJ + "]");

						int result = mediaController.setAudioRescueProcessJ(rescueProcessJ);

						if (result == 1) {
							/* 成功 */
						} else {
							/* 失敗 */
							logger.e("media setAudioRescueProcessJ error [" + result + "]");
						}

					}catch(Exception e){
						logger.e("media setAudioRescueProcessJ error [" + e.getMessage() + "]");
					}

					try{

						int modeFirst = profileManager.loginConfigData.lowLatencyModeFirst;
						int modeSecond = profileManager.loginConfigData.lowLatencyModeSecond;

						logger.i("media setAudioTrackLowLatencyMode[" + modeFirst + "]" + "[" + modeSecond + "]");

						int result = mediaController.setAudioTrackLowLatencyMode(modeFirst, modeSecond);

						if (result == 1) {
							/* 成功 */
						} else {
							/* 失敗 */
							logger.e("media setAudioTrackLowLatencyMode error [" + result + "]");
						}

					}catch(Exception e){
						logger.e("media setAudioTrackLowLatencyMode error [" + e.getMessage() + "]");
					}

					//プロファイルのバッファ最適化レベルの設定値をセット
					try{

						int bufferOptimization = profileManager.loginConfigData.audioTrackBufferOptimization;

						logger.i("media setAudioTrackBufferOptimization[" + bufferOptimization + "]");

						int result = mediaController.setAudioTrackBufferOptimization(bufferOptimization);
						if (result == 1) {
							/* 成功 */
						} else {
							/* 失敗 */
							logger.e("media setAudioTrackBufferOptimization error [" + result + "]");
						}

					}catch(Exception e){
						logger.e("media setAudioTrackBufferOptimization error [" + e.getMessage() + "]");
					}

					try{

						int bufferFirst = profileManager.loginConfigData.jitterBufferFirst;
						int bufferSecond = profileManager.loginConfigData.jitterBufferSecond;
						int bufferThird = profileManager.loginConfigData.jitterBufferThird;
						int bufferFourth = profileManager.loginConfigData.jitterBufferFourth;

						logger.i("media setJitterBufferSetting[" + bufferFirst + "]"
								+ "[" + bufferSecond + "]"
								+ "[" + bufferThird + "]"
								+ "[" + bufferFourth + "]");

						int result = mediaController.setJitterBufferSetting(bufferFirst, bufferSecond, bufferThird, bufferFourth);
						if (result == 1) {
							/* 成功 */
						} else {
							/* 失敗 */
							logger.e("media setJitterBufferSetting error [" + result + "]");
						}

					}catch(Exception e){
						logger.e("media setJitterBufferSetting error [" + e.getMessage() + "]");
					}

					try{

						int logcat = profileManager.loginConfigData.advancedInfo.confortNoiseLogcat;

						logger.i("media setConfortNoiseLogcat[" + logcat + "]");

						int result = mediaController.setConfortNoiseLogcat(logcat);
						if (result == 1) {
							/* 成功 */
						} else {
							/* 失敗 */
							logger.e("media setConfortNoiseLogcat error [" + result + "]");
						}

					}catch(Exception e){
						logger.e("media setConfortNoiseLogcat error [" + e.getMessage() + "]");
					}

					try{

						int position = profileManager.loginConfigData.advancedInfo.audioTrackPositionLog;

						logger.i("media setAudioTrackPositionLog[" + position + "]");

						int result = mediaController.setAudioTrackPositionLog(position);
						if (result == 1) {
							/* 成功 */
						} else {
							/* 失敗 */
							logger.e("media setAudioTrackPositionLog error [" + result + "]");
						}

					}catch(Exception e){
						logger.e("media setAudioTrackPositionLog error [" + e.getMessage() + "]");
					}

					try{
						//音声データの確認用にAudioTrackへの書き込みログを設定
						mediaController.setLogAudioTrackWriteEnable(mainCtrl.specialLogSettingInfo.audioAudioTrackWrite);
						//音声データの確認用にAudioRecordからの読み込みログを設定
						mediaController.setLogAudioRecordReadEnable(mainCtrl.specialLogSettingInfo.audioAudioRecordRead);

						logger.i("media special log play:" + mainCtrl.specialLogSettingInfo.audioAudioTrackWrite + " rec:" + mainCtrl.specialLogSettingInfo.audioAudioRecordRead);
					}catch(Exception e){
						logger.e("media special log setting error [" + e.getMessage() + "]");
					}

					// When getInstance returns null, the video settings are skipped.
					VideoController media = VideoController.getInstance();

					if (media != null) {

						int result = media.setVideoPictureFastUpdateInterval(profileManager.loginProfileData.videoSetting.videoPictureFastUpdateInterval);

						if (result == 1) {
							/* 成功 */
						} else {
							/* 失敗 */
							logger.e("video setVideoPictureFastUpdateInterval error [" + result + "]");
						}

						media.setVideoFpsDisplay(mainCtrl.specialLogSettingInfo.videoFpsDisplay);
					}
					GuiPreferenceHelper.setMainActivityTabRefresh(mainCtrl.getApplicationContext(), true);
					notifyOnTelephoneState(2);
					if (authFlag == 0) {

						notificationsManager.showNotificationMain(new NotificationInfo(
								-1,
								1,
								2,
								0,
								"",
								"",
								0,
								true,
								"-1"));
					}

				}

				// Runs for every success, including one that arrives outside a login wait.
				GroupCallManager.delGroupCall(mainCtrl.getApplicationContext(), mainCtrl.profileManager.getUseProfileInfo());
				NotificationsManager.showPushNotification(mainCtrl.getApplicationContext(),
						GroupCallManager.getGroupCallList(mainCtrl.getApplicationContext()), false);

			} else {

				networkManager = networkIFCheck();

				if (!isLoginWait() && !isReLoginWait()) {

					// A failure that arrives while SIP is not logged in and no login is awaited
					// changes nothing, not even profileIdLoginFailed.
					if (isLoginSip()) {

						/* ログイン処理確認クラスとの排他 */
						synchronized(stateLock) {

							logger.t("change activeTelState relogin wait");

							setSipLoginStates(4);
						}

						/** 発信中のセッション有無 */
						int originating = 0;
						/** 切断通知を行うセッション有無 */
						int notifyDrop = 0;
						int dropType = 0;

						OrcaTelState[] callSession = statesManagerHelper.getAllCallSession();

						if (callSession != null) {

							int profileId = profileManager.loginProfileId;

							// 一度1になると以降のセッションでも1のまま
							int end = 0;

							for (OrcaTelState otstate : callSession) {

								logger.t("updateCallHistoryEnd... History ID[" + otstate.callHistoryId + "] State[" + CallStates.getCallStates(otstate.callState) + "]");

								if (5 == otstate.callState || 7 == otstate.callState || 9 == otstate.callState) {
									end = 1;
								}

								if (1 == otstate.callState) {

									originating = 1;
								}

								//SeamlessHO
								if (otstate.sphere_call_id > 0) {

									logger.t("[Seamless HO] sphere_call_id[" + otstate.sphere_call_id + "]"
											+ " CallHistory ID[" + otstate.callHistoryId + "]");

									// putIfAbsent keeps the first history ID per sphere_call_id.
									// Any entry here makes sessionMap non-empty, which blocks both
									// the automatic relogin and the final state notice further
									// down.
									sessionMap.putIfAbsent(otstate.sphere_call_id, otstate.callHistoryId);
								}

								// Every session's history is closed with code 31, whatever its
								// state.
								callHistoryManager.updateCallHistoryEnd(profileId, otstate.callHistoryId, end, 31, 0);

								// notifyDrop is set if any session with dialType 1 is not in state
								// 3.
								if ((3 != otstate.callState)
										&& (1 == otstate.dialType)) {

									notifyDrop = 1;
								}
							}

							// dropType becomes 31 whenever the session array is non-null, even
							// when it is empty, so the plain state-2 notice below is sent only
							// when the array is null. An empty array leaves the notice to the
							// later sessionMap branch.
							dropType = 31;
						}

						// All stops share one try, so an exception skips the remaining stops. The
						// session reset after the try still runs.
						try {

							ringtonePlayManager.stopRingtone();
							vibrationManager.stopVibration();

							stopRingtoneTest();
							stopBusyToneStopThread();

							stopVmRingtone();

							stopCallProcessing(true);

							statesManagerHelper.setMediaIdle();

						} catch(Exception e) {

							logger.e(e);
						}

						resetActiveTalkState();
						statesManagerHelper.delCallSession();

						notificationsManager.cancelSubStatusNotification();

						notificationsManager.showNotificationMain(new NotificationInfo(
								-1,
								1,
								4,
								0,
								"",
								"",
								0,
								true,
								"-1"));

						// Result 100 is the forced release, so the flag cleared at the start is
						// set again here.
						if (loginResult == 100) {

							logger.t("Force");
							activeTelState.forceDeregistration = true;

						} else {

							logger.t("Not Force");
						}

						logger.t("dropType["+ dropType + "]");

						if (dropType == 0) {

							notifyOnTelephoneState(2);

						} else if (notifyDrop != 0) {

							notifyOnTelephoneStateDrop(2, dropType, 0);
						}

						// With push enabled, a positive expiry and a pending profile ID, that
						// profile is logged into instead. The method then returns 1 early,
						// skipping the network-switch decisions and the end log.
						if( minExpires > 0
							&& profileManager.loginProfileData.networkSetting.usePushNotification
							&& profileIdLoginFailed != -1 ){

							logger.t("login failed. log in to profileId["+ profileIdLoginFailed + "]");

							systemLoginChangeProfile(profileIdLoginFailed, null, false);
							profileIdLoginFailed = -1;

							//以下のプロファイル切り替え判断は行わない
							return 1;
						}
						profileIdLoginFailed = -1;

						// Automatic profile switching happens only in phone mode 3, and only while
						// no seamless handover session is recorded.
						if( sessionMap.size() == 0
								&& (3 == profileManager.loginProfileData.phoneSetting.usePhoneMode )){

							// 3:NW切り替え
							if( 3 == loginResult ){

								int osNwkindType = getNetworkType(null);

								if( 2 == profileManager.loginProfileData.networkSetting.network ){

									// With network setting 2, only a loss of both Wi-Fi and mobile
									// is reported. A change between them does nothing.
									if( (1 != osNwkindType)
											&& (0 != osNwkindType) ){
										logger.t("[RE_LOGIN] ログイン中 NW切り替え 圏外 NOP");
										notifyOnTelephoneState(2);
									}

								}else{

									logger.t("[RE_LOGIN] ログイン中 NW切り替え"
												+ " Settings[" + ((profileManager.loginProfileData.networkSetting.network == 1)?"Wi-Fi":"Mobile") + "]"
												+ " OS[" + ((osNwkindType == 1)?"Wi-Fi":(osNwkindType == 0)?"Mobile":"圏外") + "]");

									if( 1 == osNwkindType ){

										// Wi-Fi returning on a Wi-Fi profile is treated as a brief
										// drop. The profile changes only if the SSID no longer
										// matches.
										if( 1 == profileManager.loginProfileData.networkSetting.network ){

											logger.t("[RE_LOGIN] 瞬断");

											// プロファイル固定（SSID合致）のチェック -> 合致しない場合、プロファイル変更を行う
											if( !checkLoginProfileSSID() ){

												logger.t("[RE_LOGIN] SSID違いでプロファイル切り替え");
												autoRelogin(0);
											}

										}else{

											logger.t("[RE_LOGIN] プロファイル切り替え");
											autoRelogin(0);
										}

									}else if( 0 == osNwkindType ){

										// Likewise, mobile returning on a network-3 profile is a
										// brief drop, and no relogin starts.
										if( 3 == profileManager.loginProfileData.networkSetting.network ){

											logger.t("[RE_LOGIN] 瞬断");

										}else{

											logger.t("[RE_LOGIN] プロファイル切り替え");
											autoRelogin(0);
										}

									}else{
										logger.t("[RE_LOGIN] 圏外 -> プロファイル切り替え");
										autoRelogin(0);
									}
								}

							}else if( originating != 0 ){

								logger.t("[RE_LOGIN] ログイン中 !NW切り替え(発信中) -> プロファイル切り替え(今のIDで) ID["
										+ profileManager.loginProfileId + "]");
								// Mode 2 is used when a call was being originated. Per the log, it
								// relogs with the current profile ID.
								autoRelogin(2);

							}else{

								logger.t("[RE_LOGIN] ログイン中 !NW切り替え -> プロファイル切り替え");
								autoRelogin(0);
							}

						}else if( sessionMap.size() == 0 && 31 == dropType ){

							if( 3 != profileManager.loginProfileData.phoneSetting.usePhoneMode ){

								logger.t("Notify Login result.");

								notifyOnTelephoneState(2);
							}
						}

					}

				} else {

					if( minExpires > 0
						&& profileManager.loginProfileData.networkSetting.usePushNotification
						&& profileIdLoginFailed != -1 ){

						logger.t("login failed. log in to profileId["+ profileIdLoginFailed + "]");

						systemLoginChangeProfile(profileIdLoginFailed, null, false);
						profileIdLoginFailed = -1;
						//以下のプロファイル切り替え判断は行わない
						return 1;
					}
					profileIdLoginFailed = -1;
					if( 3 != profileManager.loginProfileData.phoneSetting.usePhoneMode ){

						logger.t("[RE_LOGIN] 未ログイン中 Not SIP only.");

					}else if( 3 != loginResult ){

						// A zero or negative expiry means no retry here.
						if( minExpires > 0 ){
							logger.t("[RE_LOGIN] 未ログイン中 !NW切り替え Expires["+ minExpires + "] -> プロファイル切り替え");
							autoRelogin(1);
						}

					}else{

						int osNwkindType = getNetworkType(null);
						if( 2 == profileManager.loginProfileData.networkSetting.network ){

							// Here only out-of-service is logged. No relogin follows for network
							// setting 2 in either case.
							if( (1 != osNwkindType)
									&& (0 != osNwkindType) ){
								logger.t("[RE_LOGIN] 未ログイン中 NW切り替え 圏外 NOP");
							}

						}else{

							logger.t("[RE_LOGIN] 未ログイン中 NW切り替え -> プロファイル切り替え");
							autoRelogin(0);
						}
					}
				}
			}

			logger.t("loginResult() End.");

			return 1;
		}
	}

}
