package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Build;
import android.os.RemoteException;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.PermissionUtil;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.StringHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.IPhsController;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.CallInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.ISipController;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the active telephone state and passes state changes to listeners through callbackQueue.
 * Changes to activeTelState are made under stateLock, and queue access under queueLock.
 */
public class StatesManager {
	// 親オブジェクト
	private MainController mainCtrl = null;
	/* package */ StatesManager parentStatesManager = null;

	// 子マネージャ
	/* package */ ProfileManager profileManager = null;
	/* package */ CallHistoryManager callHistoryManager = null;
	/* package */ ConcurrentHashMap sessionMap = new ConcurrentHashMap();
	/* package */ NotificationsManager notificationsManager = null;
	/* package */ ISipController sipController = null;
	/* package */ IPhsController phsController = null;
	public DeviceManager deviceManager = null;
	public StatesManagerHelper statesManagerHelper = null;

	// ログ出力
	/* package */ iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
	/* package */ iMeRuLogger wifiScanLogger = iMeRuLogger.getLogger("WI-FI_SCAN");


	// 管理状態データ
	// アプリの実行状態
	/* package */ Timer timer = null;
	/**
	 * Shared and mutated in place. Listeners receive clones of it, never this object.
	 */
	public TelephoneState activeTelState = null;
	/* package */ Object stateLock = null;
	/* package */ BusyToneStopThread busyToneStopThread = null;
	/* package */ ImRingtoneStopThread imRingtoneStopThread = null;

	// その他
	/* package */ boolean isRunning = false;
	/* package */ String statusText = "";

	public int additionalServiceType = 0;
	public String additionalServiceNumber = "";

	// コールバックイベントキュー
	/* package */ LinkedList callbackQueue = null;
	/* package */ Object queueLock = null;

	// Outgoing時 Activityを開く場合
	public int openCallActivityFlag = 0;
	// BT Discovery Id
	int	bluetoothDiscoveryId = 0;

	//===========================================================================
	// その他 スレッド処理
	//===========================================================================

	private class StatesThread extends Thread {
		CommunicationStateThread communicationStateThread = null;
		CommunicationState communicationState = new CommunicationState();
		boolean stopRequested = false;
		Object threadLock = new Object();
		boolean running = false;
		iMeRuLogger apiCallbackLogger = iMeRuLogger.getLogger("API_CALLBACK_TEST");

		public void notifyOnInUcInfo(int onInUcInfo, int isSync) {
			// activeTelState
			StatesCallbackEventData eventData = new StatesCallbackEventData();
			// This event alone uses type 1040 and carries isSync in param. Every
			// notifyOnTelephoneState* variant uses 1001 and differs only in the fields filled on
			// the copy.
			eventData.eventType = 1040;
			try {
				// The state is cloned so the queued event is a snapshot. updateInfoType and the
				// other per-event fields are set on the copy, never on the shared activeTelState.
				// If the clone throws, the event is still queued with telState and payload left
				// unset.
				eventData.telState = (TelephoneState)activeTelState.clone();
				eventData.telState.updateInfoType = onInUcInfo;
				eventData.payload = statesManagerHelper.getAllCallSession();
				eventData.param = isSync;
			} catch (CloneNotSupportedException ce) {
				logger.logError("activeTelState clone error [" + ce.getMessage() + "]");
			}
			// The offer happens under queueLock, and notifyAll wakes the consumer waiting on that
			// lock. When callbackQueue is null the event is silently dropped.
			synchronized(queueLock) {
				if (null != callbackQueue) {
					callbackQueue.offer(eventData);
					queueLock.notifyAll();
				}
			}
		}

		public void notifyOnTelephoneState(int updateInfoType) {
			// activeTelState
			StatesCallbackEventData eventData = new StatesCallbackEventData();
			eventData.eventType = 1001;
			try {
				eventData.telState = (TelephoneState)activeTelState.clone();
				eventData.telState.updateInfoType = updateInfoType;
				eventData.payload = statesManagerHelper.getAllCallSession();
			} catch (CloneNotSupportedException ce) {
				logger.logError("activeTelState clone error [" + ce.getMessage() + "]");
			}
			synchronized(queueLock) {
				if (null != callbackQueue) {
					callbackQueue.offer(eventData);
					queueLock.notifyAll();
				}
			}
		}

		public void notifyOnTelephoneStateDrop(int updateInfoType, int drop, int statusCode) {
			// activeTelState
			StatesCallbackEventData eventData = new StatesCallbackEventData();
			eventData.eventType = 1001;
			try {
				eventData.telState = (TelephoneState)activeTelState.clone();
				eventData.telState.updateInfoType = updateInfoType;
				eventData.telState.drop = drop;
				eventData.telState.statusCode = statusCode;
				eventData.payload = statesManagerHelper.getAllCallSession();
			} catch (CloneNotSupportedException ce) {
				logger.logError("activeTelState clone error [" + ce.getMessage() + "]");
			}
			synchronized(queueLock) {
				if (null != callbackQueue) {
					callbackQueue.offer(eventData);
					queueLock.notifyAll();
				}
			}
		}

		public void notifyOnTelephoneStateError(int updateInfoType, int error) {
			// activeTelState
			StatesCallbackEventData eventData = new StatesCallbackEventData();
			eventData.eventType = 1001;
			try {
				eventData.telState = (TelephoneState)activeTelState.clone();
				eventData.telState.updateInfoType = updateInfoType;
				eventData.telState.error = error;
				eventData.payload = statesManagerHelper.getAllCallSession();
			} catch (CloneNotSupportedException ce) {
				logger.logError("activeTelState clone error [" + ce.getMessage() + "]");
			}
			synchronized(queueLock) {
				if (null != callbackQueue) {
					callbackQueue.offer(eventData);
					queueLock.notifyAll();
				}
			}
		}

		public void notifyOnTelephoneStateErrorDrop(int updateInfoType, int drop, int statusCode, int error) {
			// activeTelState
			StatesCallbackEventData eventData = new StatesCallbackEventData();
			eventData.eventType = 1001;
			try {
				eventData.telState = (TelephoneState)activeTelState.clone();
				eventData.telState.updateInfoType = updateInfoType;
				eventData.telState.drop = drop;
				eventData.telState.statusCode = statusCode;
				eventData.telState.error = error;
				eventData.payload = statesManagerHelper.getAllCallSession();
			} catch (CloneNotSupportedException ce) {
				logger.logError("activeTelState clone error [" + ce.getMessage() + "]");
			}
			synchronized(queueLock) {
				if (null != callbackQueue) {
					callbackQueue.offer(eventData);
					queueLock.notifyAll();
				}
			}
		}

		public void notifyOnTelephoneStateIm(int updateInfoType, int im, ImHistory imHistory) {
			// activeTelState
			StatesCallbackEventData eventData = new StatesCallbackEventData();
			eventData.eventType = 1001;
			try {
				// Unlike the other state variants, the IM events attach no call-session payload.
				eventData.telState = (TelephoneState)activeTelState.clone();
				eventData.telState.updateInfoType = updateInfoType;
				eventData.telState.imUpdate = im;
				eventData.telState.imHistory = imHistory;
			} catch (CloneNotSupportedException ce) {
				logger.logError("activeTelState clone error [" + ce.getMessage() + "]");
			}
			synchronized(queueLock) {
				if (null != callbackQueue) {
					callbackQueue.offer(eventData);
					queueLock.notifyAll();
				}
			}
		}

		public void notifyOnTelephoneStateImError(int updateInfoType, int im, ImHistory imHistory, int error) {
			// activeTelState
			StatesCallbackEventData eventData = new StatesCallbackEventData();
			eventData.eventType = 1001;
			try {
				eventData.telState = (TelephoneState)activeTelState.clone();
				eventData.telState.updateInfoType = updateInfoType;
				eventData.telState.imUpdate = im;
				eventData.telState.imHistory = imHistory;
				eventData.telState.error = error;
			} catch (CloneNotSupportedException ce) {
				logger.logError("activeTelState clone error [" + ce.getMessage() + "]");
			}
			synchronized(queueLock) {
				if (null != callbackQueue) {
					callbackQueue.offer(eventData);
					queueLock.notifyAll();
				}
			}
		}

		public void notifyOnTelephoneStateUrlInfo(int updateInfoType, String xUrlInfo) {
			// activeTelState
			StatesCallbackEventData eventData = new StatesCallbackEventData();
			eventData.eventType = 1001;
			try {
				eventData.telState = (TelephoneState)activeTelState.clone();
				eventData.telState.updateInfoType = updateInfoType;
				eventData.telState.xUrlInfo = xUrlInfo;
				eventData.payload = statesManagerHelper.getAllCallSession();
			} catch (CloneNotSupportedException ce) {
				logger.logError("activeTelState clone error [" + ce.getMessage() + "]");
			}
			synchronized(queueLock) {
				if (null != callbackQueue) {
					callbackQueue.offer(eventData);
					queueLock.notifyAll();
				}
			}
		}

		/**
		 * パケットロス率(0～100)を算出して通知する
		 */
		public void notifyPacketLostRate(int packetLostRate, int packetLostRate2, int totalPacketSend) {
			// The two rates are summed and clamped to 0..100. For example, 70 + 45 gives 100, and
			// -5 + 0 gives 0. The value is stored on activeTelState before the communication-state
			// callback is sent.
			int num = packetLostRate + packetLostRate2;
			if (num > 100) {
				num = 100;
			} else if (num < 0) {
				num = 0;
			}

			logger.logInfo("notifyPacketLostRate lost:" + packetLostRate + " empty:" + packetLostRate2 + " lostRate:" + num);

			activeTelState.packetLostRate = num;
            notifyOnCommunicationState(num , totalPacketSend);
		}

		public int notifyStartVideoDecode() {

			// This guard is needed because notifyOnTelephoneState clones activeTelState. The
			// return value is 1 whether or not anything was sent.
			if (null == activeTelState) {
				return 1;
			}

			int updateInfoType = 25;
            notifyOnTelephoneState(updateInfoType);
			return 1;
		}

		public int notifyStopVideoDecode() {

			if (null == activeTelState) {
				return 1;
			}

			int updateInfoType = 26;
            notifyOnTelephoneState(updateInfoType);
			return 1;
		}

		/**
		 * OnSipStackStateChanged
		 */
		public int onSipStackStateChanged() {

			logger.logTrace("[RE_LOGIN] onSipStackStateChanged() Start. [" + MainControllerInfo.getLoginState(activeTelState.login)+"]");

			try {
				// タイマーをCancel
				reLoginTimerCancel();

				// ログイン待機中なら再登録
				if (sipController != null && checkLoginProfileSSID()) {
					if (isLoginWait() || isReLoginWait()) {
						logger.logTrace("[RE_LOGIN] onSipStackStateChanged() registration!!!");
						sipController.registration(true);
					}
				}

			} catch (Exception ex) {
				logger.logErrorWithCause("[RE_LOGIN] ", ex);
			}

			return 1;
		}

		public void on_csta_do_not_disturb_event (CstaDoNotDisturb csta_do_not_disturb_event) {
			logger.logTrace("[CSTA] on_csta_do_not_disturb_event Start.");

			StatesCallbackEventData eventData = new StatesCallbackEventData();
			eventData.eventType = 1010;
			eventData.payload = csta_do_not_disturb_event;

			synchronized(queueLock) {
				if (null != callbackQueue) {
					callbackQueue.offer(eventData);
					queueLock.notifyAll();
				}
			}
			logger.logTrace("[CSTA] on_csta_do_not_disturb_event End.");
		}

		public void on_csta_forwarding_event (CstaForwarding csta_forwarding_event) {
			logger.logTrace("[CSTA] on_csta_forwarding_event Start.");

			StatesCallbackEventData eventData = new StatesCallbackEventData();
			eventData.eventType = 1011;
			eventData.payload = csta_forwarding_event;

			synchronized(queueLock) {
				if (null != callbackQueue) {
					callbackQueue.offer(eventData);
					queueLock.notifyAll();
				}
			}
			logger.logTrace("[CSTA] on_csta_forwarding_event End.");
		}

		public void on_csta_record_and_stop_event (CstaRecordAndStop csta_record_and_stop_event) {
			logger.logTrace("[CSTA] on_csta_record_and_stop_event Start.");

			StatesCallbackEventData eventData = new StatesCallbackEventData();
			eventData.eventType = 1012;
			eventData.payload = csta_record_and_stop_event;

			synchronized(queueLock) {
				if (null != callbackQueue) {
					callbackQueue.offer(eventData);
					queueLock.notifyAll();
				}
			}
			logger.logTrace("[CSTA] on_csta_record_and_stop_event End.");
		}

		public int outgoingCall(CallInfo callInfo) {
			printStartLog();

			logger.logTrace("outgoingCall Start. Call-ID[" + callInfo.callID + "] video[" + callInfo.isVideo 	+"] sphere_call_id[" + callInfo.sphere_call_id + "]");


			int result = 0;

			TelephoneState telState = activeTelState;
			int callState = telState.callState;
			boolean isEarlyMedia = telState.earlyMedia;

			if (false == isLogin()) {
				logger.logError(loginStatesError());

				result = 0;
				return result;
			}
			// A video call without camera permission is downgraded to audio. With permission,
			// video is still cleared unless the state allows it (video == 1).
			if (true == callInfo.isVideo && false == PermissionUtil.checkPermissionCamera(mainCtrl)) {
				logger.logError("outgoingCall Camera Permission error");
				callInfo.isVideo = false;
			} else {
				if (activeTelState.video != 1) {
					logger.logTrace("outgoingCall video is disable");
					callInfo.isVideo = false;
				}
			}
			telState.earlyMedia = callInfo.isAudio;

			// 発信前の状態が発信中(2)かを保持する
			boolean isCallStateOutgoing = false;
			// A repeated outgoingCall while already outgoing (state 2) skips the notification and
			// the state callback. Only in that case does an earlier early-media state turn the
			// speaker off and reset encryption.
			if (2 == telState.callState) {
				isCallStateOutgoing = true;
			}

			synchronized(stateLock) {
				logger.logTrace("change activeTelState call outgoing. video:" + callInfo.isVideo);

				TelephoneState newTelState = activeTelState;

				// 現在の通話セッションに番号があれば発信先番号とする
				OrcaTelState payInfo = statesManagerHelper.getCallSession(activeTelState.callID );
				// A number already held by the current call session takes precedence over the
				// number passed in callInfo.
				if( null!=payInfo && StringHelper.isNotNullAndNone(payInfo.telNumber) ) {
					callInfo.number = payInfo.telNumber;
				}

				setTelState( 2, callInfo, 1, newTelState, null);


				// History is inserted only when no session exists yet for this Call-ID, so
				// repeated calls for the same call add no duplicate rows. The active Call-ID is
				// then switched to the new one before the session is stored.
				OrcaTelState call = statesManagerHelper.getCallSession(callInfo.callID );
				if( null == call ) {
					// 発信履歴を登録
					String[] dstNameKana = new String[3];
					callHistoryManager.getCallInfo(callInfo.number, dstNameKana);
					int dstType = callHistoryManager.getIncomingType(callInfo.number, null);

					int loginProfileId = profileManager.loginProfileId;

					DBCallHistoryInfo callHistoryInfo = callHistoryManager.insertCallHistory(
							loginProfileId, 1, dstType, callInfo.number,
							1, "", "" );

					setTelStateDstInfoFromCallHistory(callHistoryInfo, activeTelState);
					activeTelState.callID = callInfo.callID;
				}

				statesManagerHelper.updateCallSession(activeTelState.callID , activeTelState);
			}

			if( !isCallStateOutgoing ) {
				// 発信中でない場合、通知を表示
				int testLed = 0;
				if( 1 == callState ) {
					testLed = activeTelState.testLed;
				}
				if(1 == profileManager.loginProfileData.callSettingInfo.notifyCall) {
					NotificationInfo notifyInfo = new NotificationInfo(	-1, 1,
							2, 2, activeTelState.telNumber, activeTelState.name,
							0, true, activeTelState.callID);
					notificationsManager.showNotificationMain(notifyInfo);
				} else {
					if( testLed == 1 ) {
						NotificationInfo notifyInfo = new NotificationInfo(	-1, 1,
								2, 0, "", "",
								0, false, activeTelState.callID);
						notificationsManager.showNotificationMain(notifyInfo);
					}
				}
			} else if( isEarlyMedia ) {
				// EarlyMediaの場合はスピーカーオフ
				statesManagerHelper.setSpeakerOff();
				activeTelState.encryption = 0;
			}

			//通話開始処理
			startCallProcessing();

			updateMediaInfo(callInfo.callID);
			//アクティブビデオ有効ならばビデオ映像の開始
			if (1 == activeTelState.useVideo) {
				startVideo(0, null);
			}
			if( openCallActivityFlag == 1 ) {
				try {
					String className;
					String packageName;
					className = profileManager.loginProfileData.callSettingInfo.openActivityClass;
					// The package is everything before the last dot, e.g. "a.b.CallActivity" gives
					// "a.b". A class name without a dot makes substring throw, which the catch
					// below logs.
					packageName = className.substring(0, className.lastIndexOf("."));
					logger.logTrace("intent outgoingCall Activity[" + packageName + "][" + className	+"]");

					Intent activityIntent = new Intent();
					activityIntent.setClassName(packageName, className);
					activityIntent.setAction(Intent.ACTION_VIEW);
					activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					int mutable = 0;
					// From Android 12 (S) a PendingIntent must declare its mutability, so
					// FLAG_MUTABLE is passed there and no flag before.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
						mutable = PendingIntent.FLAG_MUTABLE;
					}
					PendingIntent pending = PendingIntent.getActivity(mainCtrl.getApplicationContext(),
							0, activityIntent, mutable);
					pending.send();
				} catch(Exception e) {
					logger.logErrorWithCause("outgoing startActivity error", e);
				}
				openCallActivityFlag = 1;
			}

			if( !isCallStateOutgoing ) {
				// コールバック通知
				int updateInfoType = 3;
				notifyOnTelephoneState(updateInfoType);
			}

			result = 1;

			printEndLog();
			return result;
		}
		public int outgoingCallAdditionalService(int errorCode, CallInfo callInfo) {

			if (false == isLogin()) {
				logger.logError(loginStatesError());

				return 0;
			}

			TelephoneState tempState = activeTelState;

			// An additional-service result is accepted only in call state 19. Otherwise nothing is
			// recorded and 0 is returned.
			if (tempState.callState != 19) {
				logger.logError("call states["+tempState.callState+"] error");

				return 0;
			}

			// 履歴へ追加
			int isEnable = (errorCode == 0) ? 1 : 0;
			profileManager.setAdditionalServiceHistory(
					tempState.profile, additionalServiceType, additionalServiceNumber, isEnable);

			synchronized(stateLock) {
				// 通話状態のリセット
				resetActiveTalkState();
			}

			// 通知更新
			if( 1 == profileManager.loginProfileData.callSettingInfo.notifyCall )
			{
				NotificationInfo notifyInfo = new NotificationInfo(
						-1, 1, 2,
						0, "", "",
						0, true, "-1");
				notificationsManager.showNotificationMain(notifyInfo);
			}

			// コールバック通知
			if (errorCode == 0) {
				int updateInfoType = 3;
				notifyOnTelephoneState(updateInfoType);
			} else {
				int updateInfoType = 3;
				notifyOnTelephoneStateError(updateInfoType, -2147473917);
			}

			return 1;
		}

		/**
		 * PHS接続
		 */
		public boolean phsConnect(int deviceId, String deviceName, int connectTimeoutSec) throws RemoteException {

			logger.logTrace("[PHS-Bridge] phsConnect Start.");

            // 接続先のデバイス名を保持する
            try {
                // deviceName is expected as "name\address", the form built in phsLogin. Only the
                // part before the backslash is stored. Without a backslash, substring throws,
                // which is logged, and connect is still attempted with the full string.
                String devName = deviceName.substring(0, deviceName.indexOf("\\"));
                profileManager.setPhsSettingInfoPhsDeviceName(devName);
            } catch (Exception e) {
                logger.logErrorWithCause("[PHS-Bridge] phsConnect", e);
            }

			return phsController.connect(deviceId, deviceName, connectTimeoutSec);
		}

		/**
		 * PHSログイン
		 */
		@SuppressLint("MissingPermission")
		public int phsLogin() {

			logger.logTrace("[PHS-Bridge] phsLogin Start.");

			// SIPonly?
			int usePhoneMode = profileManager.loginProfileData.usePhoneInfo.usePhoneMode;
			// SIP-only mode (3) returns 1, so the caller sees success without any PHS setup.
			if (3 == usePhoneMode) {
				logger.logError("[PHS-Bridge] Not use PHS (SIP only)");

				return 1;
			}

			// BT.初期化
			int autoBTRecovery = profileManager.loginConfigData.bluetoothSettingInfo.autoBluetoothRestore;
			boolean isSuccess = deviceManager.bluetoothInitialize(autoBTRecovery);
			// Bluetooth initialisation failure is the only case that returns 0. A keep-alive setup
			// failure below is only logged.
			if (!isSuccess) {
				logger.logError("[PHS-Bridge] Bluetooth error.");

				return 0;
			}

			// KeepAlive間隔設定
			try {
				PhsSettingInfo phsSetInfo = profileManager.loginConfigData.phsSettingInfo;
				phsController.setKeepAliveInterval( phsSetInfo.keepAliveInterval, phsSetInfo.incomingCallKeepAliveInterval );
			} catch(RemoteException re) {
				logger.logError("[PHS-Bridge] setKeepAliveInterval error");
			}

			// PHSペアリング済みデバイスを取得
			Set<BluetoothDevice> bondedDevices = deviceManager.isBluetoothBondedDeviceHistory();
			if (null != bondedDevices) {

				// デバイス名一覧と、デバイス名とアドレスを連結した一覧を取得
				ArrayList<String> devices = new ArrayList<String>();
				ArrayList<String> devicesNameAndAddress = new ArrayList<String>();
				// Only paired devices whose name starts with the prefix are kept. Both lists are
				// filled in the same order, so index 0 matches in each.
				for (BluetoothDevice btDevice : bondedDevices) {
					// Carrity-BR以外は除外して格納する
					if ( null != btDevice.getName() && btDevice.getName().startsWith("Carrity-BR") ) {
						devices.add(btDevice.getName());
						devicesNameAndAddress.add(btDevice.getName() +"\\"+ btDevice.getAddress());
					}
				}
				deviceManager.setNewBluetoothDevices(devices);
				deviceManager.setNewBluetoothDevicesNameAndAddress(devicesNameAndAddress);

				// 自動ペアリングが有効か？
				int autoReconnect = profileManager.loginConfigData.phsSettingInfo.autoReconnect;
				if (1 == autoReconnect) {
					logger.logTrace("[PHS-Bridge] 自動ペアリングON");
					// ペアリング済みが一つか？
					if (1 == devices.size()) {
						logger.logTrace("[PHS-Bridge] Device 1つ 自動ペアリングON");
						try {
							String devName = devicesNameAndAddress.get(0);
							phsConnect(0, devName, 0);
							return 1;
						} catch (RemoteException re) {
							logger.logErrorWithCause("[PHS-Bridge] Device 1つ 自動ペアリングON", re);
							return 1;
						}
					}

					logger.logTrace("[PHS-Bridge] Device 複数 自動ペアリングON");

					// 設定のデバイス名で始まるデバイスがあればconnect
					String phsDeviceName = profileManager.loginConfigData.phsSettingInfo.deviceName;
					boolean isMatch = false;
					// The configured name is matched as a prefix of "name\address". Only the first
					// match is tried, and the loop stops after that attempt even if it failed.
					// Zero candidates also take this path.
					for (String btName : deviceManager.getNewBluetoothDevicesNameAndAddress()) {
						if (!btName.startsWith(phsDeviceName)) {
							continue;
						}

						try {
							phsConnect(0, btName, 0);
							isMatch = true;
						} catch (RemoteException re) {
							logger.logErrorWithCause("[PHS-Bridge] Device 複数 自動ログインON", re);
						}
						break;
					}

					// If no connection was made, the method falls through to showing the candidate
					// list for manual choice.
					if (isMatch) {
						return 1;
					}
					logger.logTrace("[PHS-Bridge] Device 自動ペアリングON ペア済みデバイスなし");
				}
				else
				{
					logger.logTrace("[PHS-Bridge] Device 自動ペアリングOFF");
				}

				// 検出済みのデバイスを一覧表示
				mainCtrl.notifyOnBluetoothDeviceDiscoveryFinish(devices, bluetoothDiscoveryId);
			}
			else
			{
				// 指定時間スキャンし、検出したデバイスを一覧表示
				deviceManager.startDiscovery();
			}

			return 1;
		}
	}


}
