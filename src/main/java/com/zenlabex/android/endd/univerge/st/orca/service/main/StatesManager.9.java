package com.zenlabex.android.endd.univerge.st.orca.service.main;
import android.content.Intent;
import android.os.RemoteException;
import android.os.SystemClock;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.media.MediaController;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.IPhsController;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.btcoms.BtIncomingCallInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.CallInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.ISipController;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @brief State管理クラス.<BR>
 *
 */
public class StatesManager {

	/************************************************************************/
	/* 変数定義                                                             */
	/************************************************************************/

	/** 管理対象オブジェクト */
	private MainController 			mainCtrl				= null;
	/** StatesManagerオブジェクト */
	StatesManager 							stateManager			= null;
	/** 管理対象オブジェクト */
	ProfileManager							profileManager			= null;
	/** 管理対象オブジェクト */
	CallHistoryManager						callHistoryManager		= null;
	/** 管理対象オブジェクト */
	ImManager								imManager				= null;
	/** 管理対象オブジェクト */
	ConcurrentHashMap			 			sessionMap				= new ConcurrentHashMap();
	/** 管理対象オブジェクト */
	NotificationsManager					notificationsManager	= null;
	/** 管理対象オブジェクト */
	ISipController							sipController			= null;
	/** 管理対象オブジェクト */
	MediaController							mediaController			= null;
	/** 管理対象オブジェクト */
	IPhsController							phsController			= null;
	/** StatesManagerHelperオブジェクト */
	public StatesManagerHelper				statesManagerHelper		= null;
	/** Logger */
	iMeRuLogger				logger				= iMeRuLogger.getLogger("MainController");
	/** Logger */
	iMeRuLogger				networkLogger		= iMeRuLogger.getLogger("Network");
	/** Logger */
	iMeRuLogger				wifiScanLogger		= iMeRuLogger.getLogger("WI-FI_SCAN");
	/** 管理対象オブジェクト */
	Timer									timeoutTimer			= null;
	/** タイムアウト時間 */
	int										timeoutMillis			= 20000;
	/** 管理対象オブジェクト */
	Timer									stateTimer				= null;
	/** 管理object(State管理用) */
	public TelephoneState						activeTelState			= null;
	/** 管理用object */
	Object									stateLock				= null;

	/** BUSYトーン停止スレッド */
	BusyToneStopThread						busyToneStopThread		= null;
	/** IMリングトーン停止スレッド */
	ImRingtoneStopThread					imRingtoneStopThread		= null;

	/** 動作中フラグ */
	boolean									isRunning				= false;

	/** 状態文字列 */
	String									statusText				= "";

	/** 再発信中フラグ */
	public boolean							recallFlag				= false;
	/** 転送先発信中フラグ */
	public boolean							outgoingTransferFlag	= false;
	/** 転送先接続待ちフラグ */
	public boolean							connectWaitFlag			= false;

	/** コールバックキュー */
	LinkedList								callbackQueue 			= null;
	/** コールバックキュー操作時の同期用オブジェクト */
	Object									queueLock 				= null;

	/** 通話アクティビティ起動済フラグ */
	public int									openCallActivityFlag	= 0;

	/**
	 * @brief 状態管理スレッド
	 * @attention なし
	 */
	private class StatesThread extends Thread {

		/** 通信状態管理スレッドオブジェクト */
		CommunicationStateThread					communicationStateThread	= null;
		/** 通信状態 */
		CommunicationState							communicationState			= new CommunicationState();
		/** 停止要求フラグ */
		boolean										stopRequested				= false;
		/** プッシュ処理スレッド */
		PushProcessThread							pushProcessThread			= null;
		/** 同期用オブジェクト */
		Object										threadLock					= new Object();
		/** 動作中フラグ */
		boolean										running						= false;
		/** APIコールバック確認Logger */
		iMeRuLogger									apiCallbackLogger			= iMeRuLogger.getLogger("API_CALLBACK_TEST");
		/** 着信アクティビティ起動済フラグ */
		boolean										incomingCallActivityStarted	= false;

		/** 
		 * @brief 発信処理.
		 * @attention なし
		 */		
		int startOutgoingCall() {
			// 1 means started or already dialing; 0 means rejected by login, dial type or state.
			int				ret				= 1;

			if(isLogin() == false) {
				// なし
				logger.e(loginStatesError());
				ret = 0;
				return ret;
			}
			if(activeTelState.dialType != 2) {
				// なし
				logger.e("call dialType[" + activeTelState.dialType + "] error");
				ret = 0;
				return ret;
			}
			// A call already in state 2, or a transfer dial in state 12, counts as success and is
			// not started twice. Only state 1 moves on to dialing.
			if(activeTelState.callState == 2) {
				// なし
				ret = 1;
				return ret;
			}
			else if((activeTelState.callState == 12) && (outgoingTransferFlag == true)) {
				// なし
				ret = 1;
				return ret;
			}
			else if(activeTelState.callState == 1) {
				// 処理なし
			}
			else {
				// なし
				logger.e("call states[" + activeTelState.callState + "] error");
				ret = 0;
				return ret;
			}

			// The state change is made under stateLock because other threads read activeTelState.
			synchronized(stateLock) {
				logger.t("change activeTelState call outgoing");
				activeTelState.callState	= 2;
			}
			updateMediaInfo(activeTelState.callID);
			
			if(openCallActivityFlag == 1) {
				try {
					String	openActivityClass	= profileManager.loginProfileData.incomingAction.openActivityClass;
					// The package is the class name up to its last dot, so "a.b.CallActivity"
					// gives "a.b". A name with no dot makes substring throw, and a null login
					// profile throws too; the catch below logs both and the call still proceeds.
					String	openActivityPackage	= openActivityClass.substring(0, openActivityClass.lastIndexOf("."));
					logger.t("intent outgoingCall Activity[" + openActivityPackage + "][" + openActivityClass +"]");
					Intent i = new Intent();
					i.setClassName(openActivityPackage, openActivityClass);
					i.setAction(Intent.ACTION_VIEW);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mainCtrl.startActivity(i);
				}
				catch(Exception e) {
					logger.e("outgoing startActivity error", e);
				}
				openCallActivityFlag = 1;
			}

			// Listeners are notified only after the state is 2 and the media info is updated.
			notifyOnTelephoneState(3);
			startCallProcessing();
			
			// 正常
			return ret;
		}

		/** 
		 * @brief 発信処理.
		 * @attention なし
		 */		
		public int dialCallPhs(String strDial, int captureFlag, int openCallActivityFlag) {
			return StatesManager.this.dialCallPhs(strDial, captureFlag, openCallActivityFlag, false);
		}
		
		/** 
		 * @brief PHS設定情報通知.
		 * @attention なし
		 */		
		int notifyPhsSettingInfo(PhsSettingInfo phsSettingInfo) {
			// PHS設定情報保存
			profileManager.setPhsSettingInfoPhsSync(phsSettingInfo);
			
			// コールバックイベント通知
			StatesCallbackEventData	callbackEventData	= new StatesCallbackEventData();
			callbackEventData.callbackType				= 1001;
			try {
				// The event holds a clone, so later changes to activeTelState do not alter queued
				// events. If cloning fails, the event is still queued, but without the snapshot or
				// the session payload.
				callbackEventData.telephoneState	= activeTelState.clone();
				callbackEventData.telephoneState.updateInfoType
								 					= 20;
				callbackEventData.payload = statesManagerHelper.getAllCallSession();
			}
			catch(CloneNotSupportedException e) {
				logger.e("activeTelState clone error [" + e.getMessage() + "]");
			}
			// A null queue means no consumer, and the event is dropped. notifyAll wakes the
			// threads waiting on queueLock to drain it.
			synchronized(queueLock) {
				if(callbackQueue != null) {
					callbackQueue.offer(callbackEventData);
					queueLock.notifyAll();
				}
			}

			// ステータスバー更新
			if((profileManager.loginProfileData != null) && (3 != profileManager.loginProfileData.userInfo.usePhoneMode)) {
				if(activeTelState.callState == 0) {
						notificationsManager.showNotificationMain(
							new NotificationInfo(
									-1,
									2,
									2,
									0,
									"",
									"",
									0,
									false,
									"-1")
							);
				}
				else if (activeTelState.dialType == 2) {
					return 1;
				}
				else {
						notificationsManager.showNotificationMain(
							new NotificationInfo(
									-1,
									2,
									2,
									0,
									"",
									"",
									0,
									false,
									"-1")
							);
				}
			}

			// 正常
			return 1;
		}

		/** 
		 * @brief Connect処理.
		 * @attention なし
		 */		
		int connectCall2(String strDisplayName) {
			String					recallName			= null;

			if(isLogin() == false) {
				logger.e(loginStatesError());
				return 0;
			}
			if(activeTelState.dialType != 2) {
				// なし
				logger.e("call dialType[" + activeTelState.dialType + "] error");
				return 0;
			}
			// Only the listed states, or state 12 during a transfer dial, can be connected. Any
			// other state returns 0 without changes.
			if(	(activeTelState.callState == 1)
				|| (activeTelState.callState == 2)
				|| (activeTelState.callState == 4)
				|| (activeTelState.callState == 8)
				|| (activeTelState.callState == 9)
				|| (activeTelState.callState == 10)
				|| (activeTelState.callState == 13)
				|| (activeTelState.callState == 14)
				|| (activeTelState.callState == 5)
				|| (activeTelState.callState == 15)
				|| (activeTelState.callState == 21)) {
				// なし
			}
			else if((activeTelState.callState == 12) && (outgoingTransferFlag == true)) {
				// なし
			}
			else {
				logger.e("call states[" + activeTelState.callState + "] error");
				return 0;
			}

			// For a recall, the name is taken from index 0 of the three-slot array filled from
			// call history. An empty number leaves the current name unchanged.
			if(recallFlag == true) {
				if((activeTelState.telNumber != null) && (activeTelState.telNumber.length() > 0)) {
					String[]						name = new String[3];
					callHistoryManager.getCallInfo(activeTelState.telNumber, name);
					recallName = name[0];
				}
			}

			// The state, the timestamps, both transfer flags and the "PHS" session copy are
			// updated together under the lock, so readers never see them half-changed.
			synchronized(stateLock) {
				logger.t("change activeTelState call connect [" + strDisplayName + "]");
				activeTelState.callState = 5;
				// A null or empty display name keeps the existing one.
				if((strDisplayName != null) && (strDisplayName.length() > 0)) {
					activeTelState.displayName = strDisplayName;
				}
				// elapsedRealtime is monotonic, so the call duration is not affected by wall-clock
				// changes.
				activeTelState.callSessionStartTime = SystemClock.elapsedRealtime();
				activeTelState.holdSessionStartTime = 0;
				activeTelState.callPickup			= false;
				connectWaitFlag						= false;
				outgoingTransferFlag				= false;
				if(recallName != null) {
					activeTelState.name = recallName;
				}
				statesManagerHelper.updateCallSession("PHS", activeTelState);

				updateMediaInfo("PHS");
			}
			if((profileManager.loginProfileData != null) && (profileManager.loginProfileData.incomingAction.notifyCall == 1)) {
				notificationsManager.showNotificationMain(
						new NotificationInfo(
								activeTelState.notificationId,
								2,
								2,
								5,
								activeTelState.telNumber,
								activeTelState.name,
								0,
								true,
								"-1")
						);
			}
			// The connected notification reuses the old ID above. Both the active state and the
			// session copy are then set to -1, so that ID is not reused again.
			activeTelState.notificationId = -1;
			// The "PHS" session may be absent, in which case only the active state is reset.
			OrcaTelState subTelState = statesManagerHelper.getCallSession("PHS");
			if(subTelState != null) {
				subTelState.notificationId = -1;
				statesManagerHelper.updateCallSession("PHS", subTelState);
			}
			if(openCallActivityFlag == 1) {
				try {
					String	openActivityClass	= profileManager.loginProfileData.incomingAction.openActivityClass;
					String	openActivityPackage	= openActivityClass.substring(0, openActivityClass.lastIndexOf("."));
					logger.t("intent connectCall Activity[" + openActivityPackage + "][" + openActivityClass +"]");
					Intent i = new Intent();
					i.setClassName(openActivityPackage, openActivityClass);
					i.setAction(Intent.ACTION_VIEW);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mainCtrl.startActivity(i);
				}
				catch(Exception e) {
					logger.e("connect startActivity error", e);
				}
				openCallActivityFlag = 1;
			}
			
			notifyOnTelephoneStateUrlInfo(3, "");
			int								loginProfileId;
			int								callHistoryId;
			loginProfileId = profileManager.loginProfileId;
			callHistoryId = activeTelState.callHistoryId;
			callHistoryManager.updateCallHistoryConnect(loginProfileId, callHistoryId, strDisplayName);

			return 1;
		}

		/**
		 * @brief PHS登録完了通知.
		 * @attention なし
		 */		
		int onPhsRegisterOk() {
			// This only acknowledges the event and always returns 1.
			return 1;
		}

		/**
		 * @brief PHS登録（Unregister）完了通知.
		 * @attention なし
		 */		
		int onPhsUnregisterOk() {
			return 1;
		}

		/**
		 * @brief PHS同期完了.
		 * @attention なし
		 */		
		int onPhsSyncOk() {
			return 1;
		}

		/**
		 * @brief PHS電源投入完了通知.
		 * @attention なし
		 */		
		int onPhsPowerOk() {
			return 1;
		}

		/**
		 * @brief PHS着信通知.
		 * @attention なし
		 */		
		int handleIncomingCall(BtIncomingCallInfo btIncomingCallInfo) {
			if(isLogin() == false) {
				logger.e(loginStatesError());
				return 0;
			}

			// This is computed before the busy checks because the blocked-call history entries and
			// lamp lookups also need it.
			String						xRingerInfo			= getXRingerInfo(null, btIncomingCallInfo);

			// While the terminal is busy, the call is logged as blocked, the PHS line is released
			// and a missed-call notification is shown. The blocked reason is 23 for terminal state
			// 2, 22 for state 3 and 21 otherwise.
			if(activeTelState.terminalCallState != 0) {
				// 端末状態により着信不可
				int								notificationStates;
				int								lampNo;
				DBCallHistoryInfo				dbCallHistoryInfo;

				// A recall is dropped here without a history entry, a line release or a
				// notification.
				if(CallHistoryManager.isRecall(btIncomingCallInfo.signal) == true) {
					logger.t("MissedCall(recall). terminal call states connect or incoming call");
					return 0;
				}
				else {
					logger.t("MissedCall. terminal call states connect or incoming call");
				}

				if(activeTelState.terminalCallState == 2) {
					notificationStates =  23;
				}
				else if(activeTelState.terminalCallState == 3) {
					notificationStates =  22;
				}
				else {
					notificationStates =  21;
				}

				dbCallHistoryInfo = callHistoryManager.insertBlockingIncomingCallHistory(profileManager.loginProfileId, 2, btIncomingCallInfo.number, btIncomingCallInfo.subAddress, btIncomingCallInfo.display, xRingerInfo, notificationStates);

				phsReleaseRequest((byte) 1);

				lampNo = statesManagerHelper.getIncomingCallLampId(activeTelState.incomingType, xRingerInfo);
				showNotificationMissedCall(dbCallHistoryInfo.number, dbCallHistoryInfo.name, 2, lampNo);

				return 0;
			}
			// A call of dial type 1, or an existing incoming or held session, also blocks the PHS
			// call. It is recorded with blocked reason 9.
			if(	(activeTelState.dialType == 1)
				|| (statesManagerHelper.doseIncomingCallExistInCallSession() == true)
				|| (statesManagerHelper.doseHoldCallExistInCallSession() == true)) {
				int								lampNo;
				DBCallHistoryInfo				dbCallHistoryInfo;
	
				if(CallHistoryManager.isRecall(btIncomingCallInfo.signal) == true) {
					logger.t("MissedCall(recall). sip call states connect");
					return 0;
				}
				else {
					logger.t("MissedCall. sip call states connect");
				}

				dbCallHistoryInfo = callHistoryManager.insertBlockingIncomingCallHistory(profileManager.loginProfileId, 2, btIncomingCallInfo.number, btIncomingCallInfo.subAddress, btIncomingCallInfo.display, xRingerInfo, 9);
	
				phsReleaseRequest((byte) 1);
	
				lampNo = statesManagerHelper.getIncomingCallLampId(activeTelState.incomingType, xRingerInfo);
				showNotificationMissedCall(dbCallHistoryInfo.number, dbCallHistoryInfo.name, 2, lampNo);
	
				return 0;
			}
			
			// Only the idle state 0 accepts a new PHS call.
			if(activeTelState.callState == 0) {
				// 処理なし
			}
			else {
				// なし
				logger.e("call states[" + activeTelState.callState + "] error");
				return 0;
			}

			// A failed alert is logged, and the incoming call is still processed.
			try {
				logger.i("phs alertIndicate");
				phsController.alertIndicate();
			}
			catch(RemoteException e) {
				logger.e("phs alertIndicate error [" + e.getMessage() + "]");
			}

			// If getDialNumber returns "123" for the number and "45" for the subaddress,
			// displayName is "123*45". An empty subaddress adds nothing. If an exception occurs,
			// whatever was built so far is kept.
			String							displayName				= "";
			// The state is captured before setTelState overwrites the active state, so the
			// busy-state cleanup below can see what was active when the call arrived.
			int									preStates				= activeTelState.callState;
			try{
				if(btIncomingCallInfo.number != null) {
					displayName = MainControllerUtil.getDialNumber(btIncomingCallInfo.number);
				}
				else {
					displayName = "";
				}
				if(btIncomingCallInfo.subAddress != null) {
					String				subaddrDispStr = MainControllerUtil.getDialNumber(btIncomingCallInfo.subAddress);
					if(subaddrDispStr.length() > 0) {
						displayName += "*" + subaddrDispStr;
					}
				}
			}
			catch(Exception e) {
				logger.e("getDialNumber error [" + e.getMessage() + "]");
			}

			activeTelState.incomingType = callHistoryManager.getIncomingType(displayName, xRingerInfo);

			DBCallHistoryInfo				dbCallHistoryInfo;
			int								loginProfileId;
			int 							callType;
			loginProfileId = profileManager.loginProfileId;
			// A recall is recorded as call type 4 and a normal incoming call as type 2.
			if(CallHistoryManager.isRecall(btIncomingCallInfo.signal) == true) {
				callType = 4;
			}
			else {
				callType = 2;
			}
			dbCallHistoryInfo = callHistoryManager.insertCallHistory(loginProfileId, 2, activeTelState.incomingType, displayName, callType, btIncomingCallInfo.display, xRingerInfo);
			// A failed insert is only logged, and the incoming call is still presented.
			if(dbCallHistoryInfo == null) {
				logger.e("insertCallHistory error");
			}

			logger.t("change subTelState call incoming [" + displayName + "][" + activeTelState.incomingType + "][" + btIncomingCallInfo.display + "][" + xRingerInfo + "]");
			// The incoming call is kept in a separate state object under the "PHS" key. The active
			// state only receives the incoming type.
			TelephoneState subTelState		= new TelephoneState();
			subTelState.incomingType			= activeTelState.incomingType;

			// 通話アクティビティ起動済フラグ初期化
			openCallActivityFlag				= 0;

			CallInfo callInfo = new CallInfo();
			callInfo.callID = "PHS";
			callInfo.displayName = btIncomingCallInfo.display;
			callInfo.number	= btIncomingCallInfo.number;
			callInfo.setXRingerInfo(xRingerInfo);
			callInfo.conferencePartnerCallID = "-1";

			setTelState(3, callInfo, 2, subTelState, null);
			setTelStateDstInfoFromCallHistory(dbCallHistoryInfo, subTelState);
			// When the previous state was 18, sessions in state 17 or 18 are deleted and the
			// active call ID is cleared under stateLock. Audio is stopped after the lock is
			// released.
			if(18 == preStates) {
				synchronized(stateLock) {
					resetActiveTalkState();
					OrcaTelState[] telState = statesManagerHelper.getAllCallSession();
					for(int i=0;i<telState.length;i++) {
						logger.t("stopBusyTone() Del? callID[" + telState[i].callID + "] States[" + CallStates.getCallStates(telState[i].callState) + "]");
						if( (17  == telState[i].callState)
							|| (18 == telState[i].callState)){
								statesManagerHelper.delCallSession(telState[i].callID);
						}
					}
					if(1 == profileManager.loginProfileData.incomingAction.notifyCall){
						notificationsManager.showNotificationMain(
							new NotificationInfo(
								-1,
								2,
								2,
								0,
								"",
								"",
								0,
								true,
								"-1"));
					}
					else{
						notificationsManager.showNotificationMain(
							new NotificationInfo(
								-1,
								2,
								2,
								0,
								"",
								"",
								0,
								false,
								"-1"));
					}
					activeTelState.callID = "";
				}
				int ret = mediaController.stopAudio();
				if(ret != 1) {
					logger.e("media stopAudio error [" + ret + "]");
				}
				activeTelState.dtmf = "";
				activeTelState.callSessionStartTime = 0;
			}

			int lampNo = statesManagerHelper.getIncomingCallLampId(activeTelState.incomingType, xRingerInfo);

			// With notifyCall set to 1, the notification ID is stored in the session before it is
			// added, so a later connect can replace that notification.
			if(1 == profileManager.loginProfileData.incomingAction.notifyCall){
				int notificationId = notificationsManager.showNotificationMain(
						new NotificationInfo(
								-1,
								2,
								2,
								3,
								subTelState.telNumber,
								subTelState.name,
								lampNo,
								true,
								"PHS")
						);

				subTelState.notificationId = notificationId;
				statesManagerHelper.addCallSession("PHS", subTelState);
			
				// The incoming-call activity opens only when PHS is the sole session, openActivity
				// is 1 and the terminal state is not 3. Otherwise the sessions are only logged.
				if(	statesManagerHelper.isOtherCallExist("PHS") == false
					&& (1 == profileManager.loginProfileData.incomingAction.openActivity)
					&& (3 != activeTelState.terminalCallState) ) {
					if(mainCtrl.isIncomingCallDisplay() == true) {
						if(mainCtrl.mainActivityhSettings != null) {
							logger.t("[incoming call] IncomingCallActivity");
							try {
								String								openActivityPackage	= mainCtrl.mainActivityhSettings.incomingcall.packagegName;
								String								openActivityClass	= mainCtrl.mainActivityhSettings.incomingcall.className;
								logger.t("intent incomingCall Activity[" + openActivityPackage + "][" + openActivityClass +"]");
								Intent i = new Intent();
								i.setClassName(openActivityPackage, openActivityClass);
								i.setAction(Intent.ACTION_VIEW);
								i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								mainCtrl.startActivity(i);
								incomingCallActivityStarted = true;
							}
							catch(Exception e) {
								logger.e("incoming startActivity error (IncomingCallActivity)", e);
							}
						}
					}
				}
				else {
					logger.t("[incoming call] not CallActivity Session[" + statesManagerHelper.getAllCallSession().length + "]"
									+ " notifyCall[" + profileManager.loginProfileData.incomingAction.notifyCall + "]"
									+ " openActivity[" + profileManager.loginProfileData.incomingAction.openActivity + "]");
					OrcaTelState[] telState = statesManagerHelper.getAllCallSession();
					for(int i=0; i< telState.length; i++){
						logger.t("CallActivity ? CallID[" + telState[i].callID + "] [" + CallStates.getCallStates(telState[i].callState) + "]");
					}
				}
			}
			else{
				// Without a notification, the session is added with subTelState's default
				// notificationId.
				statesManagerHelper.addCallSession("PHS", subTelState);
			}

			startCallProcessing();
			// The screen is locked only while proximity state 1 is reported.
			if(1 == activeTelState.proximityState){
				screenLock();
			}

			updateMediaInfo("PHS");
			notifyOnTelephoneStateUrlInfo(3, xRingerInfo);

			return 1;
		}

		/**
		 * @brief PHS通信回線確立完了通知.
		 * @attention なし
		 */		
		int onPhsLinkOk() {
			return 1;
		}
		
		/**
		 * @brief PHS不在着信通知.
		 * @attention なし
		 */
		int handlePhsMissedIncomingCall(List missedlist) {

			int								lampNo;
			DBCallHistoryInfo				dbCallHistoryInfo;

			logger.t("phsP2sMissedIncomingCall Start.");

            /* 不在着信履歴挿入 */
			dbCallHistoryInfo = callHistoryManager.insertMissedCallHistory(profileManager.loginProfileId, missedlist);
			// If the insert fails, 0 is returned and no notification is shown.
			if(dbCallHistoryInfo == null) {
                /* 不在着信履歴挿入失敗 */
				return 0;
			}

            /* 通知LAMP取得 */
			lampNo = statesManagerHelper.getIncomingCallLampId(activeTelState.incomingType, activeTelState.xRingerInfo);

            /* 通知アイコン表示 */
			showNotificationMissedCall(dbCallHistoryInfo.number, dbCallHistoryInfo.name, 2, lampNo);

			return 1;

		}

		/**
		 * @brief PHS使用可完了通知.
		 * @attention なし
		 */		
		int onPhsReadyOk() {
			return 1;
		}
		
		/**
		 * @brief PHS通信品質アラーム通知.
		 * @attention なし
		 */		
		int notifyPhsQualityAlarm(PhsSettingInfo phsSettingInfo) {

			logger.t("phsP2sPhsQualityAlarm Start.");

			// PHS設定情報保存
			profileManager.setPhsSettingInfoPhsQualityAlerm(phsSettingInfo.alerm);
			
			// コールバックイベント通知
			StatesCallbackEventData	callbackEventData	= new StatesCallbackEventData();
			callbackEventData.callbackType				= 1001;
			try {
				// Unlike the setting notification, no session payload is attached to this event.
				callbackEventData.telephoneState	= activeTelState.clone();
				callbackEventData.telephoneState.updateInfoType
								 					= 20;
			}
			catch(CloneNotSupportedException e) {
				logger.e("activeTelState clone error [" + e.getMessage() + "]");
			}
			synchronized(queueLock) {
				if(callbackQueue != null) {
					callbackQueue.offer(callbackEventData);
					queueLock.notifyAll();
				}
			}

			// ステータスバー更新
			if((profileManager.loginProfileData != null) && (3 != profileManager.loginProfileData.userInfo.usePhoneMode)) {
				if(activeTelState.callState == 0) {
						notificationsManager.showNotificationMain(
							new NotificationInfo(
									-1,
									2,
									2,
									0,
									"",
									"",
									0,
									false,
									"-1")
							);
				}
				else if (activeTelState.dialType == 2) {
					return 1;
				}
				else {
						notificationsManager.showNotificationMain(
							new NotificationInfo(
									-1,
									2,
									2,
									0,
									"",
									"",
									0,
									false,
									"-1")
							);					
				}
			}

			// 正常
			return 1;
		}
	}

}
