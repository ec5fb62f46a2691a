package com.zenlabex.android.endd.univerge.st.orca.service.main;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.CallInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.ISipController;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

/**
 * ステータス状態監視処理.
 */
public class StatesManager {
	iMeRuLogger logger = iMeRuLogger.getLogger("MainController"); //$NON-NLS-1$

	/** プロファイル管理情報   */
	ProfileManager profileManager = null;

	/** コール履歴管理  */
	CallHistoryManager callHistoryManager = null;

	/** sphere_call_id毎のコール履歴ID  */
	ConcurrentHashMap sessionMap = new ConcurrentHashMap();

	/** 通知処理  */
	NotificationsManager notificationsManager = null;

	/** SIPライブラリ制御  */
	ISipController sipController = null;

	/** デバイス制御  */
	public DeviceManager deviceManager = null;

	/** ステータス制御 ヘルパークラス  */
	public StatesManagerHelper statesManagerHelper = null;

	Timer timer = null;

	int waitTimeout = 20000;

	/** アクティブな通話情報 */
	public TelephoneState activeTelState = null;

	public boolean connectWaitFlag = false;

	/** GT890端末フラグ　*/
	public boolean mIsGT890 = false;

	/** コール画面表示フラグ */
	public int openCallActivityFlag = 0;

	/** ロック. */
	Object stateLock = null;

	BusyToneStopThread busyToneStopThread = null;

	ImRingtoneStopThread imRingtoneStopThread = null;

	long lastEventTime = 0;

	/**
	 * ステータス監視のスレッド.
	 */
	private class StatesThread extends Thread {

		/** 通信状態.  */
		CommunicationState communicationState = new CommunicationState();

		boolean stopRequested = false;

		/** ロック.  */
		Object threadLock = new Object();

		boolean running = false;

		/** API・Callback処理テスト用ロガー.  */
		iMeRuLogger apiCallbackLogger = iMeRuLogger.getLogger("API_CALLBACK_TEST");

		/**
		 * コール・モバイル接続.
		 * @param telInfo コール・モバイル（CallInfo）
		 * @return 1:成功 0:失敗
		 */
	    public int connectCallAnswer(CallInfo telInfo) {
			printStartLog();
			// Each connect method returns 0 without touching state when not logged in or when the
			// current callState does not allow the transition. State changes are made under
			// stateLock; notification and media steps run after it is released.
			if (!isLogin()) {
				logger.e(loginStatesError());
				return 0;
			}
			int curNotificationId = -1;

	    	// Only states 4 and 3 can be answered; setTelState below moves the call to state 5.
	    	if (4 != activeTelState.callState && 3 != activeTelState.callState) {
	    		logger.e("call states[" + activeTelState.callState + "] error");
	    		return 0;
	    	}

	    	if (isForcedDisconnectionVersion()) {
	    		if (2 == activeTelState.audioDevice && 3 == activeTelState.terminalCallState) {
	    			logger.t("Forced disconnection of Device Call (Bluetooth Device)");
	    			deviceManager.ForcedDisconnectionOfDeviceCall();
	    		}
	    	}

	    	// 通話種別判別フラグ
	    	boolean isVideoAnswer = false;

	    	// stateLock must be assigned before any connect method runs, because synchronizing on
	    	// a null reference throws NullPointerException.
	    	synchronized (stateLock) {
	    		logger.t("change activeTelState call connect");
	    		setTelState(5, telInfo, 1, activeTelState, null);
		    	activeTelState.callID = telInfo.callID;
		    	OrcaTelState orcaTelState = statesManagerHelper.getCallSession(activeTelState.callID);
		    	// The session's notification ID is taken while the lock is held and is used for
		    	// the notification shown after the lock is released.
		    	curNotificationId = orcaTelState.notificationId;
		    	logger.t("notificationID[" + curNotificationId + "]");

		    	// isVideoAnswer is read and then cleared under the lock, so the choice made when
		    	// the user answered applies to this connection only and is not reused by a later
		    	// connect of the same session.
		    	isVideoAnswer = orcaTelState.isVideoAnswer;
		    	// 設定していたら初期化する。
		    	orcaTelState.isVideoAnswer = false;

		    	// 画面遷移の判別フラグを初期化する
		    	openCallActivityFlag = 0;

		    	statesManagerHelper.updateCallSession(activeTelState.callID, activeTelState);
	    	}

			// With call notifications turned off, a notification is still shown, but with state 0,
			// an empty number and name, and the flag set to false.
			if (1 == profileManager.loginProfileData.notifySetting.notifyCall) {
				statesManagerHelper.getIncomingCallLampId(activeTelState.incomingType, activeTelState.xRingerInfo);
				String notificationName = getNotificationName(activeTelState.name, activeTelState.displayName, activeTelState.xRingerInfo);
				notificationsManager.showNotificationMain(new NotificationInfo(curNotificationId, 1, 2,
                        5, activeTelState.telNumber, notificationName, 0, true, telInfo.callID));

			} else {
				notificationsManager.showNotificationMain(new NotificationInfo(curNotificationId, 1, 2,
                        0, "", "", 0, false, telInfo.callID)); //$NON-NLS-1$ //$NON-NLS-2$
			}

			// 通話履歴を接続済みに更新
			int loginProfileId = profileManager.loginProfileId;
			int callHistoryId = activeTelState.callHistoryId;
			callHistoryManager.updateCallHistoryConnect(loginProfileId, callHistoryId, null);

			// Terminal type 3 registers event 1 while a call is connected; the unhold path does
			// the same.
			if (3 == profileManager.loginConfigData.terminalType) {
				logger.t("<SHARP> 通話中のため、3G着信拒否設定をします(for SHARP)");
				addSharpApiEventData(1);
			}

			// Accelerometer Sensor停止
			deviceManager.resetAccelerometerSensorState(false);

			// メディア情報更新
			updateMediaInfo(telInfo.callID);

			// There are three cases. If both the call and the answer are video, video starts. If
			// the user answered with video on a voice call, media is replaced with video (true).
			// If the call offers video but was answered by voice, video is dropped (false). A
			// voice call answered by voice needs no media change.
			if (telInfo.isVideo && isVideoAnswer) {
				startVideo(0, null);
			} else {
				// A failing or throwing mediaReplacesCall is only logged; the call stays
				// connected, notifyOnTelephoneState(3) still runs and the method still returns 1.
				try{
					if (!telInfo.isVideo && isVideoAnswer) {
						// ビデオ答えた
						logger.t("answered the video. ");
						logger.t("sip mediaReplacesCall[" + telInfo.callID + "][true]");
		    			int ret = sipController.mediaReplacesCall(telInfo.callID, true);
		    			if (0 != ret) {
		    				logger.e("sip mediaReplacesCall error [" + ret + "]");
		    			}
					} else if (telInfo.isVideo) {
						logger.t("Only answered the voice so it disable the video.");

						logger.t("sip mediaReplacesCall[" + telInfo.callID + "][false]");
		    			int ret = sipController.mediaReplacesCall(telInfo.callID, false);
		    			if (0 != ret) {
		    				logger.e("sip mediaReplacesCall error [" + ret + "]");
		    			}
					}
				} catch (Exception e) {
					logger.e(e);
				}
			}

			notifyOnTelephoneState(3);

			printEndLog();

			return 1;
	    }

		/**
		 * コール応答の再接続.
		 * @param telInfo コール・モバイル（CallInfo）
		 * @return 1:成功 0:失敗
		 */
	    public int connectCallAnswerReconnect(CallInfo telInfo) {
			printStartLog();
			logger.t("connectCallAnswerReconnect Start.");
			if (!isLogin()) {
				logger.e(loginStatesError());
				return 0;
			}

	    	// Reconnect is accepted only in states 5 and 15, which are the states set by the
	    	// answer, unheld, unhold and transfer paths.
	    	if (5 != activeTelState.callState && 15 != activeTelState.callState) {
	    		logger.e("call states[" + activeTelState.callState + "] error");
	    		return 0;
	    	}

	    	synchronized (stateLock) {
		    	connectWaitFlag = false;
		    	statesManagerHelper.updateCallSession(activeTelState.callID, activeTelState);
	    	}

	    	statesManagerHelper.setMediaConnectCall();

			if (telInfo.isVideo) {
				// video
				startVideo(0, null);
			}

			printEndLog();

			return 1;
	    }

		/**
		 * コール・モバイル転送.
		 * @param telInfo コール・モバイル（CallInfo）
		 * @return 1:成功 0:失敗
		 */
	    public int connectCallTransfer(CallInfo telInfo) {
			printStartLog();

	    	// 転送開始中 or 転送接続中の判断をするため、old Stateが必要となる
			int oldCallState = activeTelState.callState;
			if (!isLogin()) {
				logger.e(loginStatesError());
				return 0;
			}

	    	// oldCallState was read before this check so that it keeps 14 or 13 after callState is
	    	// overwritten with 15 below.
	    	if (14 != activeTelState.callState && 13 != activeTelState.callState) {
	    		logger.e("call states[" + activeTelState.callState + "] error");
	    		return 0;
	    	}

	    	synchronized (stateLock) {
	    		logger.t("change activeTelState call connect");
		    	activeTelState.callState = 15;
	    		// ホールド開始時間をリセットする
		    	activeTelState.holdSessionStartTime = 0;
		    	connectWaitFlag = false;
	    	}

	        // アーリーメディア再生中ならスピーカーを停止
	        if(14 == oldCallState && activeTelState.earlyMedia){
	        	statesManagerHelper.setSpeakerOff();
	    		// Encryption is reset to 0 only on this early-media path, together with stopping
	    		// the speaker.
	    		activeTelState.encryption = 0;
	        }

	    	statesManagerHelper.setMediaConnectCall();

		    //通知設定
		    if (1 == profileManager.loginProfileData.notifySetting.notifyCall){
		    	// The transfer notification uses ID -1 and call ID "-1" instead of the session
		    	// values used by the other connect paths.
		    	notificationsManager.showNotificationMain(new NotificationInfo(-1, 1, 2,
                        15, activeTelState.telNumber, activeTelState.name, 0, true, "-1")); //$NON-NLS-1$
		    }

			// コール接続を通知
		    notifyOnTelephoneState(3);

		    if (telInfo.isVideo) {
		        // video
		    	startVideo(0, null);
		    }

			printEndLog();

			return 1;
	    }

		/**
		 * コール・モバイル保留解除（相手側）.
		 * @param telInfo コール・モバイル（CallInfo）
		 * @return 1:成功 0:失敗
		 */
	    public int connectCallUnheld(CallInfo telInfo) {
			printStartLog();
			if (!isLogin()) {
				logger.e(loginStatesError());
				return 0;
			}

	    	// Unlike the other connect methods, this one checks no callState before moving the
	    	// call to state 5.
	    	synchronized (stateLock) {
	    		logger.t("change activeTelState call connect");

	    		// 保持しているコール履歴IDがあれば引き継ぐ
	    		if (sessionMap.containsKey(telInfo.sphere_call_id)) {
	    			int callHistoryId = (Integer) sessionMap.get(telInfo.sphere_call_id);
	    			logger.t("[Seamless HO] CallHistory ID is 0? Call-ID["
	    					+ activeTelState.callID + "] sphere_call_id["
	    					+ activeTelState.sphere_call_id + "] CallHistory-ID A["
	    					+ activeTelState.callHistoryId + "] O[" + callHistoryId
	    					+ "] conferencePartnerCallID[" + telInfo.conferencePartnerCallID + "]");
	    			activeTelState.callHistoryId = callHistoryId;
	    			sessionMap.remove(Integer.valueOf(telInfo.sphere_call_id));
	    		}

		    	// For contact source 4, name, photo and company are filled from call history as
		    	// array indexes 0, 1 and 2 before setTelState runs.
		    	if (4 == profileManager.loginProfileData.contactSource.id) {
		    		//通話履歴から名前・写真・会社名を取得して設定する
					String[] resultHistoryInfo = new String[3];
				    callHistoryManager.getCallInfo(telInfo.number, resultHistoryInfo);
				    activeTelState.name = resultHistoryInfo[0];
				    activeTelState.photo = resultHistoryInfo[1];
				    activeTelState.company = resultHistoryInfo[2];
					setTelState(5, telInfo, 1, activeTelState, null);
		    	} else {
			    	// Number and display name come from the stored session, and everything else
			    	// comes from telInfo. If building from the session throws, telInfo is used as
			    	// it is.
			    	try{
			    		OrcaTelState orcaTelState = statesManagerHelper.getCallSession(telInfo.callID);
						CallInfo callInfo = new CallInfo();
						callInfo.number = orcaTelState.telNumber;
						callInfo.displayName = orcaTelState.displayName;
						callInfo.callID = telInfo.callID;
						callInfo.conferencePartnerCallID = telInfo.conferencePartnerCallID;
						callInfo.sphere_call_id = telInfo.sphere_call_id;
						callInfo.XRingerInfo = telInfo.XRingerInfo;
						callInfo.XToneInfo = telInfo.XToneInfo;
						callInfo.setURL(telInfo.getURL());
						callInfo.isAudio = telInfo.isAudio;
						callInfo.isVideo = telInfo.isVideo;
						callInfo.disconnectType = telInfo.disconnectType;

						setTelState(5, callInfo, 1, activeTelState, null);
			    	}catch(Exception e){
				    	//セッションが存在しない場合
			    		logger.e("tmpOrcaTelState is NULL.");
						setTelState(5, telInfo, 1, activeTelState, null);
			    	}
		    	}
		    	statesManagerHelper.updateCallSession(telInfo.callID, activeTelState);
		    	// "-1" means no conference partner; otherwise the two sessions are linked to each
		    	// other in both directions.
		    	if (!"-1".equals(telInfo.conferencePartnerCallID)) {
					statesManagerHelper.updateCallSessionConference(telInfo.callID,
							telInfo.conferencePartnerCallID);
					statesManagerHelper.updateCallSessionConference(telInfo.conferencePartnerCallID,
							telInfo.callID);
		    	}
	    	}

	    	OrcaTelState tmpOrcaTelState = statesManagerHelper.getCallSession(telInfo.conferencePartnerCallID);

		    //通知設定
		    if (1 == profileManager.loginProfileData.notifySetting.notifyCall){
		    	String notificationName = getNotificationName(activeTelState.name, activeTelState.displayName, activeTelState.xRingerInfo);
		        notificationsManager.showNotificationMain(new NotificationInfo(-1, 1, 2,
                        5, activeTelState.telNumber, notificationName, 0, true, telInfo.callID, tmpOrcaTelState));
		    }

			if (telInfo.isVideo) {
		        // video
		    	startVideo(0, null);
		    }

			updateMediaInfo(telInfo.callID);

			// コール接続を通知
			notifyOnTelephoneState(3);

			printEndLog();

			return 1;
	    }

		/**
		 * コール・モバイル保留解除.
		 * @param telInfo コール・モバイル（CallInfo）
		 * @return 1:成功 0:失敗
		 */
	    public int connectCallUnhold(CallInfo telInfo) {
			printStartLog();
			boolean isConference = !"-1".equals(telInfo.conferencePartnerCallID);
			if (!isLogin()) {
				logger.e(loginStatesError());
				return 0;
			}

	    	if (8 != activeTelState.callState && 7 != activeTelState.callState) {
	    		logger.e("call states[" + activeTelState.callState + "] error");
	    		return 0;
	    	}

	    	int curNotificationId;
	    	synchronized (stateLock) {
	    		logger.t("change activeTelState call connect");

	    		OrcaTelState orcaTelState = statesManagerHelper.getCallSession(telInfo.callID);
	    		curNotificationId = orcaTelState.notificationId;

		    	// Here only this call is linked to its partner, not the reverse as in
		    	// connectCallUnheld.
		    	if (isConference) {
					statesManagerHelper.updateCallSessionConference(telInfo.callID,
							telInfo.conferencePartnerCallID);
		    	}
		    	if (4 == profileManager.loginProfileData.contactSource.id) {
		    		//通話履歴から名前・写真・会社名を取得して設定する
					String[] resultHistoryInfo = new String[3];
				    callHistoryManager.getCallInfo(telInfo.number, resultHistoryInfo);
				    activeTelState.name = resultHistoryInfo[0];
				    activeTelState.photo = resultHistoryInfo[1];
				    activeTelState.company = resultHistoryInfo[2];
					// setActiveTelInfo runs before setTelState in every branch of unhold.
					statesManagerHelper.setActiveTelInfo(telInfo.callID);
					setTelState(5, telInfo, 1, activeTelState, null);
		    	} else {
			    	try{
						CallInfo callInfo = new CallInfo();
						callInfo.number = orcaTelState.telNumber;
						callInfo.displayName = orcaTelState.displayName;
						callInfo.callID = telInfo.callID;
						callInfo.conferencePartnerCallID = telInfo.conferencePartnerCallID;
						callInfo.sphere_call_id = telInfo.sphere_call_id;
						callInfo.XRingerInfo = telInfo.XRingerInfo;
						callInfo.XToneInfo = telInfo.XToneInfo;
						callInfo.setURL(telInfo.getURL());
						callInfo.isAudio = telInfo.isAudio;
						callInfo.isVideo = telInfo.isVideo;
						callInfo.disconnectType = telInfo.disconnectType;

						statesManagerHelper.setActiveTelInfo(telInfo.callID);
						setTelState(5, callInfo, 1, activeTelState, null);
			    	}catch(Exception e){
				    	//セッションが存在しない場合
			    		logger.e("tmpOrcaTelState is NULL.");
						statesManagerHelper.setActiveTelInfo(telInfo.callID);
						setTelState(5, telInfo, 1, activeTelState, null);
			    	}
		    	}
		    	statesManagerHelper.updateCallSession(telInfo.callID, activeTelState);
	    	}

		    //通知設定
		    if (1 == profileManager.loginProfileData.notifySetting.notifyCall){

		    	OrcaTelState tmpOrcaTelState = isConference
		    			? statesManagerHelper.getCallSession(telInfo.conferencePartnerCallID) : null;

		    	String notificationName = getNotificationName(activeTelState.name, activeTelState.displayName, activeTelState.xRingerInfo);
		        notificationsManager.showNotificationMain(new NotificationInfo(curNotificationId, 1, 2,
                        5, activeTelState.telNumber, notificationName, 0, true, activeTelState.callID, tmpOrcaTelState));
		    }

			if(3 == profileManager.loginConfigData.terminalType){
				logger.t("<SHARP> 通話中(保留解除)のため、3G着信拒否設定をします(for SHARP)");
				addSharpApiEventData(1);
			}

			if (telInfo.isVideo) {
		        // video
		    	startVideo(0, null);
		    }

		    // On GT890 terminals, audioDevice is reset to -1 after unhold, before the media info
		    // is updated.
		    if (mIsGT890) {
		    	activeTelState.audioDevice = -1;
		    }

			updateMediaInfo(telInfo.callID);

			// コール接続を通知
			notifyOnTelephoneState(3);

			printEndLog();

			return 1;
	    }
	}
}
