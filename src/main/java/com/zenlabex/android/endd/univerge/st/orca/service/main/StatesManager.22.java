package com.zenlabex.android.endd.univerge.st.orca.service.main;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.RemoteException;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.IPhsController;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.CallInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.ISipController;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

public class StatesManager {

	private MainController mainCtrl = null;
	ProfileManager profileManager = null;
	CallHistoryManager callHistoryManager = null;
	/**
	 * Maps sphere_call_id to a call history ID, which heldCall reads back and removes.
	 */
	ConcurrentHashMap sessionMap = new ConcurrentHashMap();
	NotificationsManager notificationsManager = null;
	ISipController sipController = null;
	IPhsController phsController = null;
	public VibrationManager vibrationManager = null;

	public RingtonePlayManager ringtonePlayManager = null;
	public StatesManagerHelper statesManagerHelper = null;


	iMeRuLogger logger = iMeRuLogger.getLogger("MainController");

	Timer timer = null;

	/**
	 * Active Talk
	 */
	public TelephoneState activeTelState = null;

	/**
	 * Must be assigned before any method below runs, because synchronized on null throws
	 * NullPointerException.
	 */
	Object stateLock = null;

	/**
	 * Ringtone stop Thread.
	 */
	ImRingtoneStopThread imRingtoneStopThread = null;

	long lastEventTime = 0;
	Object waitLock = new Object();

	public boolean recallFlag = false;

	/**
	 * Whether to await call.
	 */
	public boolean connectWaitFlag = false;

	/**
	 * StatesThread Definition
	 */
	private class StatesThread extends Thread {

		boolean running = false;
		CommunicationState communicationState = new CommunicationState();
		boolean stopRequested = false;
		Object threadLock = new Object();
		iMeRuLogger apiCallbackLogger = iMeRuLogger.getLogger("API_CALLBACK_TEST");


		/**
		 * Drop call
		 * @param callID
		 * @param missedCall
		 * @param reason
		 * @param resultCode
		 */
		public int dropCall(String callID, boolean missedCall, int reason, int resultCode) {
			printStartLog();
			logger.logTrace("dropCall() Start. CallID[" + callID + "]");
			
			OrcaTelState otherOrcaTelState = null;
			OrcaTelState orcaTelState = null;

			int callState = activeTelState.callState;
			int dialType = activeTelState.dialType;
			int cause_b;
			boolean terminalDropFlag;


			if(!isLogin()){
				logger.logError(loginStatesError());
				notifyOnError(-2147478015);
				return 0;
			}

			
			// A null or empty callID means the active call.
			if(isStringNullOrEmpty(callID)){
				logger.logTrace("CallID -> [" + activeTelState.callID + "]");
				callID = activeTelState.callID;
			}


			// A session must exist for callID, because its fields are read without a null check.
			// The partner lookup uses "-1" when the call has no conference partner.
			orcaTelState = statesManagerHelper.getCallSession(callID);
			otherOrcaTelState = statesManagerHelper.getCallSession(orcaTelState.conferencePartnerCallID);
			callState = orcaTelState.callState;
			dialType = orcaTelState.dialType;
			int notificationID = orcaTelState.notificationId;
			int callHistoryID = orcaTelState.callHistoryId;
			
			logger.logTrace("callID[" + callID + "] notificationID [" + notificationID + "] callHistoryId[" + callHistoryID + "] PickUp[" + activeTelState.isCallPickUpNumber + "] GroupCall[" + activeTelState.isPushGroupCall + "]");
			// In state 18 only the busy tone is stopped. No session, notification or history work
			// follows.
			if(activeTelState.callState == 18){
				return stopBusyTone(true);

			}

			// Release cause: terminal-initiated drops use the drop reason, others the call situation
			if(activeTelState.terminalCallState != 5){
				// A missed call gives cause 8 even for group or pickup calls. Group or pickup
				// calls give 11. Otherwise state 3 gives 7, states 1 and 2 give 6, and any other
				// state gives 1.
				if(missedCall) {
					cause_b = 8;
				}else if(!activeTelState.isPushGroupCall && !activeTelState.isCallPickUpNumber) {
					if(callState == 3) {
						cause_b = 7;
					}else if(callState != 1 && callState != 2) {
						cause_b = 1;
					}else {
						cause_b = 6;
					}
				}else {
					cause_b = 11;
				}
				terminalDropFlag = false;

			}else{
				// A drop with terminalCallState 5 counts as a terminal drop. Reason 2 gives cause
				// 23, reason 3 gives 22, and any other reason gives 21.
				terminalDropFlag = true;
				if(reason == 2) {
					cause_b = 23;
				}else if(reason == 3) {
					cause_b = 22;
				}else {
					cause_b = 21;
				}
			}

			String telNumber = orcaTelState.telNumber;
			String userName = orcaTelState.name;

            // Under stateLock the session for callID always moves to 17, but the active state
            // moves to 17 only when callID is the active call. Its previous state is kept in
            // oldCallState, and connectWaitFlag is cleared.
            synchronized (stateLock) {
				logger.logTrace("change activeTelState call disconnect wait");
				if (callID.equals(activeTelState.callID)) {

					activeTelState.oldCallState = activeTelState.callState;
					activeTelState.callState = 17;

					connectWaitFlag = false;

				}
				statesManagerHelper.updateCallSessionState(callID, 17);
			}


			if(resultCode == 1) {
				notifyOnTelephoneStateDrop(3, cause_b, 0);
			}else {
				// These three result codes force cause 99. The cause is also written to call
				// history below, so the history records 99 as well.
				if(resultCode == -2147481341 || resultCode == -2147469055 || resultCode == -2147467263) {
					cause_b = 99;
				}
				notifyOnTelephoneStateErrorDrop(3, cause_b, 0, resultCode);
			}

			//drop call sip
			if(2 != activeTelState.dialType && 2 != orcaTelState.dialType ) {
				dropCall_Sip(callID,  missedCall,  reason, resultCode, callState, terminalDropFlag);
			}else {
				dropCall_Phs( missedCall,  reason, resultCode, callState, terminalDropFlag);
			}

			// When the active call is dropped and its conference partner is in state 5 or 9, the
			// partner becomes the active call. Its fields are copied into activeTelState and the
			// conference link is cleared on both sides with "-1".
			if (callID.equals(activeTelState.callID)) {
				if (!"-1".equals(orcaTelState.conferencePartnerCallID) && otherOrcaTelState != null){
					int otherCallState = otherOrcaTelState.callState;
					if(5 == otherCallState || 9 == otherCallState) {
						CallInfo callInfo = new CallInfo();
						callInfo.callID = otherOrcaTelState.callID;
						callInfo.number = otherOrcaTelState.telNumber;
						callInfo.displayName = otherOrcaTelState.displayName;
						callInfo.sphere_call_id = otherOrcaTelState.sphere_call_id;
						callInfo.conferencePartnerCallID = "-1";
						setTelState(otherOrcaTelState.callState,callInfo,1, activeTelState, null);
						activeTelState.name = otherOrcaTelState.name;
						activeTelState.photo = otherOrcaTelState.photo;
						activeTelState.company = otherOrcaTelState.company;
						activeTelState.callHistoryId = otherOrcaTelState.callHistoryId;
						activeTelState.conferencePartnerCallID = "-1";
						if(1 == profileManager.loginProfileData.callSettings.notifyCall){
							notificationsManager.showNotificationMain(new NotificationInfo(otherOrcaTelState.notificationId,1,2,5,callInfo.number, callInfo.displayName,0,true,callInfo.callID,orcaTelState));
							// The partner's notification ID is handed over to the main
							// notification, so the partner session no longer owns it.
							otherOrcaTelState.notificationId = -1;
						}
						statesManagerHelper.updateCallSession(otherOrcaTelState.callID, activeTelState);
						statesManagerHelper.updateCallSessionConferenceCancel(otherOrcaTelState.callID);
					}else{
						resetActiveTalkState();
						if(otherOrcaTelState != null) {
							statesManagerHelper.updateCallSessionConferenceCancel(otherOrcaTelState.callID);
						}
						if(1 == profileManager.loginProfileData.callSettings.notifyCall){
							notificationsManager.showNotificationMain(new NotificationInfo(notificationID,dialType,2,0,"", "",0,true,"-1"));
						}else{
							notificationsManager.showNotificationMain(new NotificationInfo(notificationID,dialType,2,0,"", "",0,false,"-1"));
						}
					}
				}else{
					resetActiveTalkState();
					if(otherOrcaTelState != null) {
						statesManagerHelper.updateCallSessionConferenceCancel(otherOrcaTelState.callID);
					}
					if(1 == profileManager.loginProfileData.callSettings.notifyCall){
						notificationsManager.showNotificationMain(new NotificationInfo(notificationID,dialType,2,0,"", "",0,true,"-1"));
					}else{
						notificationsManager.showNotificationMain(new NotificationInfo(notificationID,dialType,2,0,"", "",0,false,"-1"));
					}
				}
			}else{
				activeTelState.conferencePartnerCallID = "-1";
				if (!"-1".equals(orcaTelState.conferencePartnerCallID) && otherOrcaTelState != null){
					statesManagerHelper.updateCallSessionConferenceCancel(otherOrcaTelState.callID);
				}

				if(1 == profileManager.loginProfileData.callSettings.notifyCall){
					notificationsManager.showNotificationMain(new NotificationInfo(notificationID,dialType,2,0,"", "",0,true,"-1"));
				}else{
					notificationsManager.showNotificationMain(new NotificationInfo(notificationID,dialType,2,0,"", "",0,false,"-1"));
				}
			}


			// The session is deleted before isOtherCallExist runs, so the dropped call is not
			// counted as remaining.
			statesManagerHelper.delCallSession(callID);
			if(missedCall){
				int icon = statesManagerHelper.getIncomingCallLampId(activeTelState.incomingType, activeTelState.xRingerInfo);


				//MissCall Notification
				showNotificationMissedCall(telNumber, userName, dialType, icon);
			}

			//Check to make sure you do not have any call
			if(!statesManagerHelper.isOtherCallExist(callID)){
				stopCallProcessing(true);
			}


			int loginID = profileManager.loginProfileId;

			// States 1 to 4 count as result 0 and every other state as 1. A recall that ends with
			// result 0 has its history entry removed instead of closed.
			int callResult = 0;
			if(callState != 1 && callState != 2 && callState != 3 && callState != 4){
				callResult = 1;
			}

			if ((recallFlag && callResult == 0)) {
				callHistoryManager.removeCallHistoryId(loginID, callHistoryID);
			}
			else {
				callHistoryManager.updateCallHistoryEnd (loginID, callHistoryID, callResult, cause_b, 0);

			}

			updateMediaInfo(callID);
			// A terminal drop is reported with a separate state code instead of 3.
			if(!terminalDropFlag) {
				notifyOnTelephoneState(3);
			}else {
				notifyOnTelephoneState(-2147477759);
			}
			if(2 == dialType) {
				notifyNowNetwork();
			}

			printEndLog();
			return 1;
		}

		public int dropCall_Phs(boolean missedCall, int reason, int resultCode, int callState, boolean terminalDropFlag) {
			// Reason 0 in state 3 gives release type 2, reason 0 in other states gives 0, and any
			// nonzero reason gives 1.
			int releaseType = reason == 0 ? callState == 3 ? 2 : 0 : 1;
			phsReleaseRequest((byte) releaseType);
			return 1;
		}

		public int dropCall_Sip(String callID, boolean missedCall, int reason, int resultCode, int callState, boolean terminalDropFlag) {
			printStartLog();
			logger.logTrace("dropCall_Sip() Start. CallID[" + callID + "]");
			// In state 16 the SIP drop goes to the active call's transferCallID instead of callID.
			if(16 == callState) {
				logger.logTrace("System[AspireUX/SV91] State[" + CallStates.getCallStates(activeTelState.callState) +"] ..");
				sipDropCall(activeTelState.transferCallID);
			}else {
				sipDropCall(callID);
			}

			// Encryption is reset for states 2 and 14 only with early media, and always for states
			// 5, 15, 6, 11 and 16.
			if(callState == 2 || callState == 14) {
				if(activeTelState.earlyMedia == true) {
					activeTelState.encryption = 0;
				}
			}

			if(callState == 5 || callState == 15 || callState == 6 || callState == 11 || callState == 16) {
				activeTelState.encryption = 0;

			}
			printEndLog();
			return 1;
		}

		/**
		 * Drops the active call at logout with the fixed cause 31. States 18 and 19 hand off to
		 * their own handlers before any state changes.
		 */
		public int dropCallLogout(){
			printStartLog();
			
			int drop_reason = 31;
			int callState = activeTelState.callState;
			
			if(callState == 18){
				return stopBusyTone(true);

			}
			if(callState == 19){
				return dropCallAdditionalService(false);

			}

            synchronized (stateLock) {
            	logger.logTrace("change activeTelState call disconnect wait");
            	activeTelState.callState = 17;

            	connectWaitFlag = false;

            }

			notifyOnTelephoneStateDrop(3, drop_reason, 0);

			// Ringtone and vibration are stopped only in states 3 and 4, the states where they can
			// be playing.
			if(callState == 3 || callState == 4 ){
				ringtonePlayManager.stopRingtone();
				vibrationManager.stopVibration();
			}
			
			statesManagerHelper.setMediaIdle();

			if(callState == 2 ||
				callState == 14){
				if(activeTelState.earlyMedia == true){
					activeTelState.encryption = 0;
				}
			}
			if(callState == 5 ||
				callState == 15 ||
				callState == 6 ||
				callState == 11){
				activeTelState.encryption = 0;
			}

			// CallHistory得る
			int callHistoryID = activeTelState.callHistoryId;

            synchronized (stateLock) {
            	resetActiveTalkState();
                statesManagerHelper.delCallSession(activeTelState.callID);
            }
			stopCallProcessing(true);

			int loginID = profileManager.loginProfileId;
			
			int callResult = 0;
			if (callState != 1
					&& callState != 2 
					&& callState != 3
					&& callState != 4) {

				callResult = 1;
			}

			//Recall record delete.
			if (activeTelState.callPickup ||
				(recallFlag && callResult == 0)) {
				callHistoryManager.removeCallHistoryId(loginID, callHistoryID);
			}
			else {
				callHistoryManager.updateCallHistoryEnd (loginID, callHistoryID,  callResult, drop_reason, 0);
			}

			notifyOnTelephoneState(3);
			printEndLog();
			return 1;
		}

		public int getConnectType() {
			try {
				ConnectivityManager cm = (ConnectivityManager) mainCtrl.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
				
				int preference = profileManager.loginProfileData.networkSettings.network;
				
				Network[] networks = null;
				LinkProperties linkProperties = null;
				NetworkCapabilities networkCapabilities = null;
				
				// Preference 1 returns TYPE_WIFI for the first Wi-Fi network found, even one that
				// is not validated. Other transports are ignored in this mode.
				if(1 == preference) {
					networks = cm.getAllNetworks();
					
					for(Network network : networks) {
						networkCapabilities = cm.getNetworkCapabilities(network);

						if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
							linkProperties = cm.getLinkProperties(network);
							
							logger.logTrace("[NetworkMonitor] LinkProperties [" + linkProperties.toString());
							logger.logTrace("[NetworkMonitor] Capabilities   [" + networkCapabilities.toString() + "]");

							if (false == networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
								logger.logError("[NetworkMonitor] No internet connection. Use local network.");
							}

							return ConnectivityManager.TYPE_WIFI;
						}
						
					}

					
				} else {
					// Otherwise the active network decides, checked in the order Wi-Fi, cellular,
					// Ethernet. An unvalidated network is still used and only logged.
					Network network = cm.getActiveNetwork();
					linkProperties = cm.getLinkProperties(network);
					
					logger.logTrace("[NetworkMonitor] LinkProperties [" + linkProperties.toString());
					
					networkCapabilities = cm.getNetworkCapabilities(network);
					logger.logTrace("[NetworkMonitor] Capabilities   [" + networkCapabilities.toString()  + "]");

					if(false == networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
						logger.logError("[NetworkMonitor] No internet connection. Use local network.");
					}

					if(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
						//WiFi
						return ConnectivityManager.TYPE_WIFI;
					}

					if(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
						//Mobile(3G or 4G)
						return ConnectivityManager.TYPE_MOBILE;
					}
					
					if(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
						return 9; //ConnectivityManager.TYPE_ETHERNET
					}
				}
				
			} catch (Exception e) {
				/*
				 * We should always consider the possibility of error,
				 * because it is related to network connections.
				 */
				logger.logException(e);
			}
			
			// -100 is returned when nothing matched or any exception occurred. This includes a
			// lookup that returned null, whose toString call throws into the catch.
			return -100;
		}
		
		/**
		 * heldCall
		 * @param callID
		 * @param mediaType
		 * @param callInfo
		 */
		public int heldCall(String callID, int mediaType, CallInfo callInfo) {
			printStartLog();
			
			OrcaTelState orcaTelState =  statesManagerHelper.getCallSession(callID);

			// With no session for callID, one is built from callInfo into activeTelState. A call
			// history ID kept in sessionMap under sphere_call_id is restored first, and the
			// conference link is recorded in both directions.
			if(orcaTelState == null){
				logger.logTrace("orcaTelState is NULL.");
				setTelState(9, callInfo, 1, activeTelState, null);
				if(sessionMap.containsKey(callInfo.sphere_call_id)){
					int cause_dTmp = (Integer)sessionMap.get(callInfo.sphere_call_id);
					logger.logTrace("[Seamless HO] CallHistory ID is 0? Call-ID["+callID+"] sphere_call_id[" + activeTelState.sphere_call_id + "] CallHistory-ID A["+activeTelState.callHistoryId+"] O["+cause_dTmp+"] conferencePartnerCallID[" + callInfo.conferencePartnerCallID + "]");
					activeTelState.callHistoryId = cause_dTmp;
					sessionMap.remove(Integer.valueOf(callInfo.sphere_call_id));
				}
				statesManagerHelper.addCallSession(callID, activeTelState);

				if(!"-1".equals(callInfo.conferencePartnerCallID)){
					statesManagerHelper.updateCallSessionConference(callID,callInfo.conferencePartnerCallID);
					statesManagerHelper.updateCallSessionConference(callInfo.conferencePartnerCallID,callID);
				}
				orcaTelState = statesManagerHelper.getCallSession(callID);
			}



			// The login check comes after the session may already have been created above.
			if(!isLogin()){
				logger.logError(loginStatesError());
				return 0;
			}

			String number = activeTelState.telNumber;
			String userName = activeTelState.name;

            synchronized (stateLock) {


            	// Only the active call updates activeTelState, clears connectWaitFlag and updates
            	// media. A held background call gets a fresh TelephoneState copied from its
            	// session.
            	if(callID.equals(activeTelState.callID)){
            		logger.logTrace("change activeTelState call held");

            		setTelState(9 , null,1, activeTelState, null);
            		activeTelState.useVideo = 0;
            		logger.logTrace("change useVideo " + activeTelState.useVideo);
            		connectWaitFlag = false;
            		statesManagerHelper.updateCallSession(callID, activeTelState);
            		updateMediaInfo(callID, mediaType, true);

            	}else{
            		TelephoneState bgTelState = new TelephoneState();
            		number = orcaTelState.telNumber;
            		statesManagerHelper.setActiveTelInfo(bgTelState, orcaTelState);

            		setTelState(9,null,1, bgTelState, null);
            		bgTelState.useVideo = 0;
            		logger.logTrace("change useVideo " + bgTelState.useVideo);
            		statesManagerHelper.updateCallSession(callID, bgTelState);
            	}
            }
            
			notifyOnTelephoneState(3);

			// The held notification is shown only for the active call when it has no conference
			// partner.
			if(1 == profileManager.loginProfileData.callSettings.notifyCall && callID.equals(activeTelState.callID) && "-1".equals(orcaTelState.conferencePartnerCallID)){
				String displayName = getNotificationName(activeTelState.name,activeTelState.displayName,activeTelState.xRingerInfo);
				notificationsManager.showNotificationMain(new NotificationInfo(-1,1,2,9,number, displayName,0,true,callID));
			}
			printEndLog();
			return 1;
		}
		
		public int holdCall(String callID) {
			printStartLog();
			logger.logTrace("holdCall() Start. [" + callID + "]");

			if (!isLogin()) {
				logger.logError(loginStatesError());

			} else {

				// PHS calls have their own hold path.
				if(activeTelState.dialType == 2) {
					return holdCallPhs();
				}

				int callState = activeTelState.callState;
				String orgCallID = activeTelState.callID;
				// A null callID means the active call. A non-null callID must have a session.
				if(null != callID){
					callState = statesManagerHelper.getCallSession(callID).callState;
					orgCallID = callID;
				}

				// Only a connected call (state 5) can be held. It moves to 6 before the SIP
				// request and goes back to 5 if SIP returns nonzero.
				if (5 == callState) {

                    synchronized (stateLock) {
                    	logger.logTrace("change activeTelState call hold start wait");

                    	setTelState(6 , null,1, activeTelState, null);
                    	statesManagerHelper.updateCallSessionState(orgCallID, 6);

                    }

					notifyOnTelephoneState(3);


					try {
						ISipController sipCtrl = sipController;
						logger.logInfo("sip " + "holdCall" + "[true][" + orgCallID + "][0][0]");
						int res = sipCtrl.holdCall(true, orgCallID);
						if (res != 0) {
							logger.logError("sip " + "holdCall" + " error [" + res + "]");


							synchronized (stateLock) {
								logger.logTrace("change activeTelState call connect");
								if(null == callID){
									activeTelState.callState = 5;
								}
								statesManagerHelper.updateCallSessionState(orgCallID, 5);
							}


							notifyOnTelephoneStateError(3, -2147479550);

						}
					} catch (RemoteException exc) {
						logger.logError("sip " + "holdCall" + " error [" + exc.getMessage() + "]");
					}
					printEndLog();
					return 1;

				}else{
					logger.logError("call states error [" + callState + "]");
				}
			}


			// Reached when not logged in or the state is not 5. Both cases report the same error
			// code and return 0.
			notifyOnError(-2147479551);

			return 0;
		}

		
		/**
		 * Ends an additional-service call, which is valid only in state 19. The local state is
		 * reset first, then SIP is asked to drop only when kickSipDropCall is true. The error
		 * notification is always sent.
		 */
		public int dropCallAdditionalService( boolean kickSipDropCall){
			if(!isLogin()){
				logger.logError(loginStatesError());
				return 0;
			}

			if(activeTelState.callState != 19){
				logger.logError("call states[" + activeTelState.callState + "] error");
				return 0;
			}

            synchronized (stateLock) {


            	resetActiveTalkState();
	            statesManagerHelper.delCallSession(activeTelState.callID);
			}

			if(kickSipDropCall == true) {
					sipDropCall(activeTelState.callID); 
			}


			
			if(1 == profileManager.loginProfileData.callSettings.notifyCall){
				notificationsManager.showNotificationMain(new NotificationInfo(-1,1,2,0,"", "",0,true,"-1"));
			}
			
			notifyOnTelephoneStateError(3, -2147473914);
			return 1;
		}
		
	}
	
}
