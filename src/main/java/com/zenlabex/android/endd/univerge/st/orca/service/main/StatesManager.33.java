package com.zenlabex.android.endd.univerge.st.orca.service.main;
import android.content.Intent;
import android.os.RemoteException;
import android.os.SystemClock;
import com.zenlabex.android.endd.univerge.st.orca.service.common.AppCommonSetting;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.ApplicationHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.media.HoldToneInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.media.MediaController;
import com.zenlabex.android.endd.univerge.st.orca.service.media.VideoController;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.IPhsController;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.ISipController;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

public class StatesManager {

	private MainController mainCtrl = null;
	ProfileManager profileManager = null;
	CallHistoryManager callHistoryManager = null;
	ImManager imManager = null;
	ConcurrentHashMap sessionMap = new ConcurrentHashMap();
	NotificationsManager notificationsManager = null;
	
	ISipController sipController = null;
	MediaController mediaController = null;
	IPhsController phsController = null;
	
	public VibrationManager vibrationManager = null;
	public RingtonePlayManager ringtonePlayManager = null;
	public StatesManagerHelper statesManagerHelper = null;
	
	iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
	int timeoutMillis = 20000;
	
	Timer timer = null;
	public TelephoneState activeTelState = null;
	Object stateLock = null;
	
	// ホールドトーン関連
	HoldToneInfo[] holdToneInfos = null;
	
	// IM 着信音停止用スレッド
	ImRingtoneStopThread imRingtoneStopThread = null;
	// VM 着信音停止用スレッド
	VmRingtoneStopThread vmRingtoneStopThread = null;
	
	public boolean outgoingTransferFlag = false;
	public boolean connectWaitFlag = false;
	public boolean mIsGT890 = false;
	
	/**
	 * Call sessions are keyed by session ID string.
	 */
	public ConcurrentHashMap<String, OrcaTelState> callSessionList = new ConcurrentHashMap<String, OrcaTelState>();
	


	private class StatesThread extends Thread {

		CommunicationState communicationState = new CommunicationState();		
		boolean stopRequested = false;
		
		PushProcessThread pushProcessThread = null;
		Object threadLock = new Object();
		boolean running = false;
		iMeRuLogger apiCallbackLogger = iMeRuLogger.getLogger("API_CALLBACK_TEST");
		boolean paused = false;
		private class PushProcessThread extends Thread {
			public int time = 3000;
			public int profileId = 0;
			public String type = null;
			@Override
			public void run() {
				super.run();
				logger.t("[PUSH] PushProcessThread run()...");
				try {
					ApplicationHelper.getPushToken(mainCtrl.getApplicationContext());
					// The event is posted only after the full delay (3000 ms by default); an
					// interrupt during the wait ends the thread with no event.
					Thread.sleep(time);
				} catch (InterruptedException e) {
					logger.e("[PUSH] PushProcessThread interrupt. [" + e.getMessage() + "]");
					return;
				}
				
				PushMessageInfo pushMessageInfo = new PushMessageInfo();
				pushMessageInfo.pushType = type;
				pushMessageInfo.pushProfileId = profileId;
				pushMessageInfo.isServiceRunning = true;

				StatesEventData eventData = new StatesEventData();
				// Posted as event 8001 with muted set, carrying the push type and profile ID and
				// marked as the service running.
				eventData.eventType = 8001;
				eventData.data = pushMessageInfo;
				eventData.muted = true;
				addStatesEventData(eventData);
			}
		};

		
		
		
		
		/**
		 * ホールドトーン再生指示.
		 * @param name トーンの名前
		 * @return 応答結果
		 */
		public int startHoldToneTest(String name) {

			// The checks run in a fixed order and the first failure decides the error code; a busy
			// call blocks the test before any test conflict is checked.
			if (isLogout()) {
				logger.e("login states error ["
						+ activeTelState.callState + "]");
				notifyOnError(-2147470078);
				return 0;
			}

			if (activeTelState.callState != 0) {
				logger.e("call states error ["
						+ activeTelState.callState + "]");
				notifyOnError(-2147470078);
				return 0;
			}

			if (activeTelState.terminalCallState != 0) {
				logger.e("3G call states error ["
						+ activeTelState.terminalCallState + "]");
				notifyOnError(-2147470078);
				return 0;
			}

			if (activeTelState.testRingtone == 1) {
				logger.e("ringtone test conflict error");
				notifyOnError(-2147470063);
				return 0;
			}

			if (activeTelState.testVibrate == 1) {
				logger.e("vibration test conflict error");
				notifyOnError(-2147470062);
				return 0;
			}

			if (activeTelState.testLed == 1) {
				logger.e("incoming lamp test conflict error");
				notifyOnError(-2147470061);
				return 0;
			}

			if (activeTelState.testHoldtone == 1) {
				logger.e("holdtone test conflict error");
				notifyOnError(-2147470060);
				return 0;
			}

			if (name == null) {
				logger.e("name is null error");
				notifyOnError(-2147479039);
				return 0;
			}
			if (name.length() <= 0) {
				logger.e("name size error");
				notifyOnError(-2147479039);
				return 0;
			}

			// Audio関連設定
			float mic = statesManagerHelper.getAudioVolume(
					profileManager.configData.audioConfig.HandsFreeMic, 0);
			float speaker = statesManagerHelper.getAudioVolume(
					profileManager.configData.audioConfig.HandsFreeSpk, 0);
			// The defaults come from the base config at level 0; when logged in, both volumes are
			// replaced by the login config scaled by the profile's hands-free settings.
			if (isLogin()) {
				mic = statesManagerHelper.getAudioVolume(
						profileManager.loginConfigData.audioConfig.HandsFreeMic,
						profileManager.loginProfileData.volumeSetting.handsfreeMic);
				speaker = statesManagerHelper.getAudioVolume(
						profileManager.loginConfigData.audioConfig.HandsFreeSpk,
						profileManager.loginProfileData.volumeSetting.handsfreeSpk);
			}
			try {
				logger.i("media setMicVolume[" + mic + "]");
				int result = mediaController.setMicVolume(mic);
				if (result != 1) {
					logger.e("media setMicVolume error [" + result
							+ "]");
				}
			} catch (Exception e) {
				logger.e("media setMicVolume error ["
						+ e.getMessage() + "]");
			}
			try {
				logger.i("media setSpeakerVolume[" + speaker + "]");
				int result = mediaController.setSpeakerVolume(speaker);
				if (result != 1) {
					logger.e("media setSpeakerVolume error ["
							+ result + "]");
				}
			} catch (Exception e) {
				logger.e("media setSpeakerVolume error ["
						+ e.getMessage() + "]");
			}
			// The audio device is marked idle before startAudio; a failed startAudio is only
			// logged and the tone is still attempted.
			setAudioDeviceIdle(true);
			int phs = 0;
			if (2 == activeTelState.dialType) {
				phs = 1;
			}
			int audioResult = mediaController.startAudio(1, phs);
			if (audioResult != 1) {
				logger.e("media startAudio error [" + audioResult + "]");
			}

			// ホールドトーン再生
			String path = getHoldTonePath(name);
			// Only "Menuett" may have no file path; it goes on with a null path, while any other
			// name with no path is rejected as an argument error.
			if (path == null && (!name.equals("Menuett"))) {
				notifyOnError(-2147479039);
				return 0;
			}

			int result = MediaControllerHelper.startPlayHoldTone(path, true,
					true, mediaController, profileManager, logger);
			if (result != 1) {
				logger.e("media startPlayTone error [" + result + "]");

				// 内部でのトーン再生を停止する
				logger.i("media stopPlayTone[6]");
				// On a failed start, tone 6 is stopped before the error is reported, so no
				// half-started tone is left playing.
				MediaControllerHelper.stopPlayTone(
						6, mediaController,
						logger);

				// A result of -2 is reported as an argument error; any other failure gets the
				// separate play error code.
				if (result == -2) {
					notifyOnError(-2147479039);
					return 0;
				} else {
					notifyOnError(-2147479038);
					return 0;
				}

			}

			// ホールドトーンテスト状態にする
			synchronized (stateLock) {
				logger.t("change activeTelState holdtone test on");
				activeTelState.testHoldtone = 1;
			}
			notifyOnTelephoneState(15);
			return 1;
		}

		/**
		 * 着信ランプテスト開始通知.
		 * @param pattern 点灯パターン
		 * @return 応答結果
		 */
		public int startIncomingLampTest(int pattern) {

			if (activeTelState.callState != 0) {
				logger.e("call states error ["
						+ activeTelState.callState + "]");
				notifyOnError(-2147470078);
				return 0;
			}

			if (activeTelState.terminalCallState != 0) {
				logger.e("3G call states error ["
						+ activeTelState.terminalCallState + "]");
				notifyOnError(-2147470078);
				return 0;
			}

			if (activeTelState.testRingtone == 1) {
				logger.e("ringtone test conflict error");
				notifyOnError(-2147470063);
				return 0;
			}

			if (activeTelState.testVibrate == 1) {
				logger.e("vibration test conflict error");
				notifyOnError(-2147470062);
				return 0;
			}

			if (activeTelState.testLed == 1) {
				logger.e("incoming lamp test conflict error");
				notifyOnError(-2147470061);
				return 0;
			}

			if (activeTelState.testHoldtone == 1) {
				logger.e("holdtone test conflict error");
				notifyOnError(-2147470060);
				return 0;
			}

			// Lamp patterns 0 to 7 are accepted, while the vibration test rejects 0.
			if (pattern < 0 || pattern > 7) {
			   // 通知パターンエラー
				notifyOnError(-2147470335);
				return 0;
			}

			synchronized (stateLock) {
				logger.t("change activeTelState led test on");
				activeTelState.testLed = 1;
			}
			notificationsManager
					.showNotificationMain(new NotificationInfo(
							-1,
							1,
							activeTelState.login_system, 0, "", "", pattern,
							false, "-1"));
			notifyOnTelephoneState(14);
			return 1;
		}
		
		public synchronized void startPushProcessThread(String type, int profileId) {
			// Any running push thread is stopped before a new one starts, so at most one is
			// pending at a time.
			synchronized (threadLock) {
				try {
					stopPushProcessThread();
					pushProcessThread = new PushProcessThread();
					pushProcessThread.type = type;
					pushProcessThread.profileId = profileId;
					pushProcessThread.start();
				} catch (Exception e) {
					logger.e(e);
				}
			}
		}
		
		public int startRec() {
			if (!isLogin()) {
				logger.e(loginStatesError());
			} else {
				// While in a call this returns 1 even when recording is off; the failure is then
				// reported only through notifyOnError.
				if (activeTelState.callState != 0) {
					if (activeTelState.rec == 1) {
						notifyOnTelephoneState(4);
					} else {
						// 録音開始に失敗した場合
						notifyOnError(-2147475440);
					}
					return 1;
				} else {
					logger.e("call states error ["
							+ activeTelState.callState + "]");
				}
			}
			notifyOnError(-2147475440);
			return 0;
		}

		/**
		 * 着信音テスト開始通知.
		 * @param name 着信音の名前
		 * @return 応答結果
		 */
		public int startRintoneTest(String name) {
			if (activeTelState.callState != 0) {
				logger.e("call states error ["
						+ activeTelState.callState + "]");
				notifyOnError(-2147470078);
				return 0;
			}

			if (activeTelState.terminalCallState != 0) {
				logger.e("3G call states error ["
						+ activeTelState.terminalCallState + "]");
				notifyOnError(-2147470078);
				return 0;
			}

			if (activeTelState.testRingtone == 1) {
				logger.e("ringtone test conflict error");
				notifyOnError(-2147470063);
				return 0;
			}

			if (activeTelState.testVibrate == 1) {
				logger.e("vibration test conflict error");
				notifyOnError(-2147470062);
				return 0;
			}

			if (activeTelState.testLed == 1) {
				logger.e("incoming lamp test conflict error");
				notifyOnError(-2147470061);
				return 0;
			}

			if (activeTelState.testHoldtone == 1) {
				logger.e("holdtone test conflict error");
				notifyOnError(-2147470060);
				return 0;
			}

			// 着信音デバイスの設定
			setRingtoneDevice();

			// 着信音再生開始
			int result = ringtonePlayManager.startRingtone(name, true);
			// Only this one result code counts as failure; any other result still puts the state
			// into ringtone test.
			if (result == -2147481855) {
				notifyOnError(-2147473149);
				return 0;
			}

			// 着信音テスト状態にする
			synchronized (stateLock) {
				logger.t("change activeTelState ringtone test on");
				activeTelState.testRingtone = 1;
			}
			notifyOnTelephoneState(12);
			return 1;
		}

		/**
		 * 通話転送要求.
		 * @return 応答結果
		 */
		public int startTransfer() {
			printStartLog();
			if (!isLogin()) {
				logger.e(loginStatesError());
				notifyOnError(-2147478783);
				return 0;

			} else {
				// Only dial type 2 is handled; for any other dial type this returns 1 and does
				// nothing.
				if (activeTelState.dialType == 2) {
					return startTransferPhs();
				}

				return 1;
			}
		}

		/**
	 * 	転送要求.
	 * 	@return 応答結果
	 **/
		public int startTransferPhs() {
			if (!isLogin()) {
				logger.e(loginStatesError());
			} else {
				if (activeTelState.dialType != 2) {
					logger.e("call dialType error ["
							+ activeTelState.dialType + "]");
					notifyOnError(-2147478783);
				}
				if (activeTelState.callState == 2
						|| activeTelState.callState == 5) {
					// Call state 2 gives mode 0, which marks an outgoing transfer; state 5 gives
					// mode 1, which also puts the PHS call on hold and plays tone 1.
					int mode = 1;
					if (activeTelState.callState == 2) {
						mode = 0;
					}
					synchronized (stateLock) {
						logger.t("change activeTelState call transfer dial");
						activeTelState.callState = 12;
						activeTelState.holdSessionStartTime = SystemClock.elapsedRealtime();
						connectWaitFlag = false;
						if (mode == 0) {
							outgoingTransferFlag = true;
						} else {
							outgoingTransferFlag = false;
						}

					}
					// 転送用に保留通話の各メンバ保持
					activeTelState.holdCallNumber = activeTelState.telNumber;
					activeTelState.holdCallName = activeTelState.name;
					activeTelState.holdCallPhoto = activeTelState.photo;
					activeTelState.holdCallDisplayName = activeTelState.displayName;
					activeTelState.holdCallXRingerInfo = activeTelState.xRingerInfo;

					if (mode != 0) {
						try {
							logger.i("phs holdRequest(true)");
							phsController.holdRequest(true);
						} catch (RemoteException e) {
							logger.e("phs holdRequest error ["
									+ e.getMessage() + "]");
						}

						// トーン再生開始
						MediaControllerHelper.startPlayTone(
								1,
								mediaController, profileManager, logger);
					}
					// The status bar notice is shown only when notifyCall is 1; the state change
					// and the return value do not depend on it.
					if (1 == profileManager.loginProfileData.notificationSetting.notifyCall) {
						// 転送ダイアル開始のステータスバー
						notificationsManager
								.showNotificationMain(new NotificationInfo(
										-1,
										2,
										2,
										12,
										activeTelState.telNumber,
										activeTelState.name, 0, true,
										"-1"));
					}

					notifyOnTelephoneState(3);
					return 1;

				} else {
					logger.e("call states error ["
							+ activeTelState.callState + "]");
				}

			}
			notifyOnError(-2147478783);
			return 0;
		}
		
		/**
		 * 振動テスト開始.
		 * @param pattern 振動パターン
		 * @return 応答結果
		 */
		public int startVibrationTest(int pattern) {
			if (activeTelState.callState != 0) {
				logger.e("call states error ["
						+ activeTelState.callState + "]");
				notifyOnError(-2147470078);
				return 0;
			}

			if (activeTelState.terminalCallState != 0) {
				logger.e("3G call states error ["
						+ activeTelState.terminalCallState + "]");
				notifyOnError(-2147470078);
				return 0;
			}

			if (activeTelState.testRingtone == 1) {
				logger.e("ringtone test conflict error");
				notifyOnError(-2147470063);
				return 0;
			}

			if (activeTelState.testVibrate == 1) {
				logger.e("vibration test conflict error");
				notifyOnError(-2147470062);
				return 0;
			}

			if (activeTelState.testLed == 1) {
				logger.e("incoming lamp test conflict error");
				notifyOnError(-2147470061);
				return 0;
			}

			if (activeTelState.testHoldtone == 1) {
				logger.e("holdtone test conflict error");
				notifyOnError(-2147470060);
				return 0;
			}

			// Only patterns 1 to 7 are accepted; 0 is rejected here, unlike the lamp test.
			if (pattern < 1 || pattern > 7) {
				// パターンエラー
				notifyOnError(-2147470591);
				return 0;
			}

			// The vibrate test flag is set before vibration starts.
			synchronized (stateLock) {
				logger.t("change activeTelState vibrate test on");
				activeTelState.testVibrate = 1;
			}
			// パターンで振動開始
			vibrationManager.startVibration(pattern);

			notifyOnTelephoneState(13);
			return 1;

		}

		/**
		 * テレビ電話画面起動.
		 * @param mode 1:テストモード
		 * @param sessionId セッションIDを渡す
		 * @return 応答結果
		 */
		public int startVideo(int mode, String sessionId) {

			// activeTelState が存在しない場合は即時リターンする
			if (activeTelState == null) {
				return 1;
			}

			// If the video screen is already on top, nothing is changed and 1 is returned.
			if (!isTopVideoActivity()) {

				int state = activeTelState.callState;
				int videoSend = activeTelState.videoSend;
				int videoPreview = activeTelState.videoPreview;
				
				// When the call state is idle but exactly one session is listed, that session's
				// state and video flags are used instead, and only if it is in call state 3.
				if (0 == activeTelState.callState && null != sessionId && callSessionList.size() == 1) {
					OrcaTelState orcaTelState = callSessionList.get(sessionId);
					if (null != orcaTelState && 3 == orcaTelState.callState) {
						state = 3;
						videoSend = orcaTelState.videoSend;
						videoPreview = orcaTelState.videoPreview;
					} else {
						logger.t("not video start. call states error");
						return 1;
					}
				}
				
				VideoController videoController = VideoController.getInstance();
				if (null != videoController) {
					// If the video has already started, it is not configured again and no second
					// screen is opened.
					if (videoController.isStartVideo()) {
						logger.t("not video startActivity. VideoActivity is started");
						return 1;
					}
					videoController.setVideoTestMode(mode);
					videoController.setVideoEncodeSetting(profileManager.loginProfileData.videoEncodeSetting, profileManager.configData.videoConfig.encodeOpenGLES);
					videoController.setRevarseAtTopAndBottomOfPreview(profileManager.configData.videoConfig.revarseAtTopAndBottomOfPreview);
					videoController.setPictureWhenStopping(profileManager.loginProfileData.videoSetting.pictureWhenStopping);
					videoController.setUseDefaultVideoDevice(profileManager.loginProfileData.deviceSetting.videoDevice);
					videoController.setSkipLostFrame(profileManager.loginProfileData.videoEncodeSetting.videoSkipLostFrame);
					videoController.setRemoteZoom(profileManager.loginProfileData.videoSetting.zoom);
					videoController.setPortrait(profileManager.loginProfileData.videoSetting.portrait);
					if (mIsGT890) {
						videoController.setDirectEncodeFromCamera(true);
					}
					// Test mode forces send and preview both to 1 with encode profile level 51 and
					// skips the audio device change and screen unlock.
					if (mode == 1) {
						videoController.setVideoStartInfo(1, 1);
						videoController.setEncodeProfileLevel(51);
					} else {
						videoController.setVideoStartInfo(videoSend, videoPreview);
						// The audio device is switched to 1 only when no earphone or USB device is
						// connected, the current device is 0, and mIsGT890 is false.
						if (activeTelState.earphoneConnect != 1
								&& activeTelState.usbConnect != 1
								&& activeTelState.audioDevice == 0 &&
								!mIsGT890) {
							changeAudioDevice(1);
						}
						screenUnlock();
					}
				}

				// State 27 is sent only when the state is 2 or 3, including the state taken from
				// the single listed session.
				if (2 == state || 3 == state) {
					notifyOnTelephoneState(27);
				}

				// ビデオ電話画面を開く
				try {
					// packageName を使用し Activity 画面を開く
					String packageName = AppCommonSetting.packageName;
					Intent intent = new Intent();
					logger.t("intent video Activity[" + packageName
							+ "][com.zenlabex.android.endd.univerge.st.orca.VideoActivity]");
					intent.setClassName(packageName, "com.zenlabex.android.endd.univerge.st.orca.VideoActivity");
					intent.setAction(Intent.ACTION_VIEW);
					// The activity is started from a service context, so a new task is required.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mainCtrl.startActivity(intent);
				} catch (Exception e) {
					logger.e("video startActivity error", e);
				}
			} else {
				logger.t("not video startActivity. VideoActivity is topActivity");
				return 1;
			}

			// Every path through startVideo returns 1; failures are only logged.
			return 1;

		}

		public int startVideoRequest(int mode, VideoStartInfo videoInfo) {
			logger.t("startVideoRequest mode:" + mode);
			// A missing active state or a video that has already started returns 1 with no SIP
			// request.
			if (null == activeTelState) {
				return 1;
			}

			VideoController vc = VideoController.getInstance();
			if (null != vc && vc.isStartVideo()) {
				return 1;
			}

			String callID = activeTelState.callID;

			// 画面遷移を行う前にSIP側にmediaReplaceを投げる
			try {
				logger.i("sip mediaReplacesCall[" + callID + "][true]");
				int result = sipController.mediaReplacesCall(callID, true);
				if (result != 0) {
					logger.e("sip mediaReplacesCall error [" + result
							+ "]");
				}
			} catch (RemoteException e) {
				logger.e("sip mediaReplacesCall error ["
						+ e.getMessage() + "]");
			}

			synchronized (stateLock) {
				activeTelState.useVideo = 1;
				// A value of 0 in the request means use the send or preview setting from the login
				// profile.
				activeTelState.videoSend = (videoInfo.secondValue == 0) ? profileManager.loginProfileData.videoSetting.send : videoInfo.secondValue;
				activeTelState.videoPreview = (videoInfo.thirdValue == 0) ? profileManager.loginProfileData.videoSetting.preview : videoInfo.thirdValue;
				logger.t("change useVideo:" + activeTelState.useVideo
						+ " videoSend:" + activeTelState.videoSend
						+ " videoPreview:" + activeTelState.videoPreview);
			}
			statesManagerHelper.updateCallSession(activeTelState.callID, activeTelState);
			notifyOnTelephoneState(5);
			// A null session ID skips the single-session lookup in startVideo, so the active call
			// state is used.
			startVideo(mode, null);
			return 1;
		}
	}

}
