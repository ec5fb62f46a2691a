package com.zenlabex.android.endd.univerge.st.orca.service.main;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.PermissionUtil;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.media.MediaController;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.IPhsController;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.CallInfo;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

public class StatesManager {        
	
	private MainController mainCtrl = null;
	ProfileManager profileManager = null;	
	CallHistoryManager callHistoryManager = null;
	ConcurrentHashMap sessionMap = new ConcurrentHashMap();
	NotificationsManager notificationsManager = null;
	MediaController mediaController = null;
	IPhsController phsController = null;
	public StatesManagerHelper statesManagerHelper = null;
		
	iMeRuLogger logger = iMeRuLogger.getLogger("MainController");

	Timer timer = null;
	int waitTimeout = 20000;

	public TelephoneState activeTelState = null;
	Object stateLock = null;

	BusyToneStopThread busyToneStopThread = null;
	ImRingtoneStopThread imRingtoneStopThread = null;
	
	long lastEventTime = 0;
	String infoText = "";
	public int openCallActivityFlag = 0;
	View chatView = null;

	private class StatesThread extends Thread {

		CommunicationState communicationState = new CommunicationState();
		boolean stopRequested = false;
		Object threadLock = new Object();
		boolean running = false;
		boolean paused = false;

		public int incomingCall(CallInfo callInfo) {
			printStartLog();
			logger.logTrace("incomingCall Start. Call-ID[" + callInfo.callID + "] " + 
					"Number[" + callInfo.number + "] " +
					"video[" + callInfo.isVideo + "] " +
					"sphere_call_id[" + callInfo.sphere_call_id + "] " +
					"UTF-8 ? [" + callInfo.isEncodingUtf8Base64 + "]");
			
			// ログインチェック
			if (isLogin() == false) {
				logger.logError(loginStatesError());
				return 0;
			}
			
			// ビデオは可能か？		
			if (callInfo.isVideo && !PermissionUtil.checkPermissionCamera(mainCtrl)) {
				logger.logError("incomingCall Camera Permission error");
				callInfo.isVideo = false;
			} else if (activeTelState.video != 1) {
				logger.logTrace("incomingCall video is disable");
				callInfo.isVideo = false;
			}

			boolean isPhsHoldExist = statesManagerHelper.dosePhsHoldCallExistInCallSession();
			String xRingerInfo = getXRingerInfo(callInfo, null);

			// Any of these conditions rejects the call. It is logged as a blocked missed call,
			// dropped, and 0 is returned without creating a session.
			if ((activeTelState.terminalCallState != 0 
					&& activeTelState.terminalCallState != 3)
					|| 2 == activeTelState.dialType
					|| statesManagerHelper.dosePhsIncomingCallExistInCallSession() // PHS着信中は不在着信
					|| isPhsHoldExist // PHS保留中は不在着信
					|| doNotDisturbCheck()
					) {
				logger.logTrace("MissedCall. terminal call states connect or incoming call"); 
				int reason = 21;
				
				// Reason precedence: a DND match overrides everything, then dial type 2 or a PHS
				// hold gives 10, then the terminal call state picks 23 or 22, else 21.
				if (2 == activeTelState.dialType || true == isPhsHoldExist) {
					reason = 10;
				} else if (activeTelState.terminalCallState == 2) {
					reason = 23;
				} else if (activeTelState.terminalCallState == 3) {
					reason = 22;
				}
				
				if(doNotDisturbCheck()){// DND時
					reason = 7; 
				}
				DBCallHistoryInfo info = callHistoryManager.insertBlockingIncomingCallHistory(
						profileManager.loginProfileId,
						1,
						callInfo.getNumber(),
						null,
						callInfo.getDisplayName(),
						xRingerInfo,
						reason);
				sipDropCall(callInfo.getCallID());
				
				// Falls back to lamp 1 if the helper throws, so the missed-call notification is
				// still shown.
				int incomingCallLampId = 1;
				try{
					incomingCallLampId = statesManagerHelper.getIncomingCallLampId(activeTelState.incomingType, xRingerInfo);
				}catch(Exception e){
					logger.logException(e);
				}
				showNotificationMissedCall(info.number, info.name, 1, incomingCallLampId);				
				return 0;
			}
			
			// Get Settings 
			String number = callInfo.getNumber();
			String displayName = callInfo.getDisplayName();
			String xUrlInfo = callInfo.getURL();
			// Captured before setTelState changes the state, so the check below sees the state
			// from before this call arrived.
			int currentTelState = activeTelState.callState;
			try {
				// Get Dial Number
				number = MainControllerUtil.getDialNumber(number);
			} catch (Exception e) {
				logger.logError("getDialNumber error [" + e.getMessage() + "]");
			}
			
			// Change Next state and Get Incomig Type			
			activeTelState.incomingType = callHistoryManager.getIncomingType(number, xRingerInfo);

			// Data Base Update (Insert CallHistory)
			DBCallHistoryInfo callHisutoryInfo = callHistoryManager.insertCallHistory(
					profileManager.loginProfileId, 
					1, 
					activeTelState.incomingType,
					number, 
					2, 
					displayName,
					xRingerInfo);
			if (callHisutoryInfo == null) {
				logger.logError("insertCallHistory error");
			}

			// Change Next Telephone State 
			logger.logTrace("change subTelState call incoming [" + number + "][" + activeTelState.incomingType + "][" + displayName + "][" + xRingerInfo + "][" + callInfo.isVideo + "]");
			TelephoneState nextTelState = new TelephoneState();
			nextTelState.incomingType = activeTelState.incomingType;
			nextTelState.video = activeTelState.video;
			nextTelState.isEncodingUtf8Base64 = callInfo.isEncodingUtf8Base64;
			nextTelState.xUrlInfo = xUrlInfo;
			if(profileManager.loginProfileData.p.useLocalAddressbookRingtone == 1) {//端末アドレス帳の着信音が有効に設定されている
				nextTelState.customRingtone = callHisutoryInfo.customRingtone;
			}
			openCallActivityFlag = 0;
			setTelState(
					3, 
					callInfo,
					1,
					nextTelState, 
					null);
			setTelStateDstInfoFromCallHistory(callHisutoryInfo, nextTelState);
			
			// When the previous state was 18, leftover sessions in state 17 or 18 are purged and
			// audio is stopped before the new call takes over.
			if (currentTelState == 18) {
				synchronized (stateLock) {
					resetActiveTalkState();
					for (OrcaTelState ev : statesManagerHelper.getAllCallSession()) {
						logger.logTrace("stopBusyTone() Del? callID[" + ev.callID + "] States[" + CallStates.getCallStates(ev.callState) + "]");
						if (ev.callState == 17
								|| ev.callState == 18) {
							statesManagerHelper.delCallSession(ev.callID);
						}
					}
					// Notification
					if (profileManager.loginProfileData.o.notifyCall == 1) {
						notificationsManager.showNotificationMain(
								new NotificationInfo(
										-1, 
										1,
										2,
										0,
										"",
										"",
										0,
										true,
										"-1"));
					} else {
						notificationsManager.showNotificationMain(
								new NotificationInfo(
										-1, 
										1,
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
				int result = mediaController.stopAudio();
				if (result != 1) {
					logger.logError("media stopAudio error [" + result + "]");
				}
				activeTelState.dtmf = "";
				activeTelState.callSessionStartTime = 0;
			}
			// Cleared for every accepted call. It is set again only if the incoming-call activity
			// is actually launched.
			paused = false;
			int incomingCallLampId = statesManagerHelper.getIncomingCallLampId(activeTelState.incomingType, xRingerInfo);
			boolean activeStart = false;
			if (profileManager.loginProfileData.o.notifyCall == 1) {
				activeStart = true;
				String iconName = getNotificationName(nextTelState.name, nextTelState.displayName, nextTelState.xRingerInfo);
				// The session is added before the notification is shown and updated afterwards, so
				// it ends up holding the notification ID.
				statesManagerHelper.addCallSession(callInfo.callID, nextTelState);
				nextTelState.notificationId = notificationsManager.showNotificationMain(
						new NotificationInfo(
								-1, 
								1,
								2,
								3,
								nextTelState.telNumber,
								iconName,
								incomingCallLampId,
								true,
								callInfo.callID,
								callInfo.isVideo));
				logger.logTrace("notificationID[" + nextTelState.notificationId + "]");
				statesManagerHelper.updateCallSession(callInfo.callID, nextTelState);
				// The state notification is sent here or below, never both, as activeStart
				// decides.
				notifyOnTelephoneStateUrlInfo(3, xUrlInfo);
				
				// Call Activity				
				if(statesManagerHelper.isOtherCallExist(callInfo.callID) == false &&
						(activeTelState.terminalCallState != 3) &&
						(mainCtrl.mainActivityhSettings != null) &&
						(profileManager.loginProfileData.o.openActivity >= 1)
						&&(mainCtrl.isIncomingCallDisplay() ||((chatView != null) &&(chatView.getVisibility() == View.VISIBLE)))) {
					logger.logTrace("[incoming call] IncomingCallActivity");
					try {
						String packagegName = mainCtrl.mainActivityhSettings.incomingcall.packagegName;
						String className = mainCtrl.mainActivityhSettings.incomingcall.className;
						logger.logTrace("intent incomingCall Activity[" + packagegName + "][" + className + "]");
		
						Intent cls = new Intent();
						cls.setClassName(packagegName, className);
						cls.setAction(Intent.ACTION_VIEW);
						cls.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						int requestCode = 0;
						int flags = 0;
						// From API 31 a PendingIntent must state its mutability, so FLAG_MUTABLE
						// is passed there. Older versions use 0.
						if(Build.VERSION.SDK_INT >= 31)
							flags = PendingIntent.FLAG_MUTABLE;
						PendingIntent pi = PendingIntent.getActivity(mainCtrl, requestCode, cls, flags);
						// Intentを実行
						pi.send();

						// This is reached only if the send succeeded. An exception leaves paused
						// false.
						paused = true;
					} catch (Exception e) {
						logger.logErrorWithCause("incoming startActivity error (IncomingCallActivity)", e);
					}
				}
			} else {
				statesManagerHelper.addCallSession(callInfo.callID, nextTelState);
			}
			// Call processing and the proximity screen lock start only when no call is already
			// active.
			if (statesManagerHelper.isActiveCallExist() == false) {
				startCallProcessing();
				if (1 == activeTelState.proximityState) {//近接センサー有効時
					screenLock();
				}
			}
			
			// Update misc.
			updateMediaInfo(callInfo.callID);			

			// Notify
			if (activeStart == false) {
				notifyOnTelephoneStateUrlInfo(3, xUrlInfo);
			}

			// Early video starts only when the new state uses video and incoming early media is
			// set to 1.
			if (nextTelState.useVideo == 1 && getUseIncomingEarlyMedia() == 1) {
				startVideo(0, nextTelState.callID);
			}
			printEndLog();
			return 1;
		}

		public boolean isSMP() {
			logger.logTrace("Server type [" + profileManager.loginProfileData.v.id + "]");
			// Server type 4 is treated as SMP.
			return (profileManager.loginProfileData.v.id == 4);
		}

		public boolean isTopVideoActivity() {
			boolean result = false;
			try {
				// アクティビティスタックの最上位がビデオ画面か判定
				ActivityManager am = (ActivityManager)mainCtrl.getSystemService(Context.ACTIVITY_SERVICE);
				ActivityManager.RunningTaskInfo foregroundTaskInfo = am.getRunningTasks(1).get(0);
				String topActivity = foregroundTaskInfo.topActivity.getClassName();
				result = topActivity.equals("com.zenlabex.android.endd.univerge.st.orca.VideoActivity");
			} catch (Exception e) {
				logger.logErrorWithCause("isTopVideoActivity error", e);				
			}
			return result;
		}

	} // Class StatesThread
}
