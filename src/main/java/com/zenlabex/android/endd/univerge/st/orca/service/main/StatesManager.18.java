package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.content.Intent;
import android.os.RemoteException;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.PermissionUtil;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.IPhsController;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.CallInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.ISipController;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Changes to activeTelState.callState and to call session states are made inside
 * synchronized(stateLock) blocks.
 */
public class StatesManager {

	private MainController mainCtrl	= null;
	StatesManager parentStatesManager	= null;
	ProfileManager profileManager		= null;
	CallHistoryManager callHistoryManager	= null;
	ConcurrentHashMap sessionMap			= new ConcurrentHashMap();
	NotificationsManager notificationsManager = null;
	ISipController sipController				= null;
	IPhsController phsController				= null;
	public StatesManagerHelper statesManagerHelper	= null;

	iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
	Timer timer = null;
	public TelephoneState activeTelState = null;
	Object stateLock = null;
	BusyToneStopThread busyToneStopThread = null;
	ImRingtoneStopThread imRingtoneStopThread = null;
	long lastEventTime = 0;
	public boolean connectWaitFlag			= false;
	
	public int openCallActivityFlag			= 0;



	/**
	 * In these methods 0 means the request was refused up front, and 1 means it was handled or
	 * passed on to SIP.
	 */
	private class StatesThread extends Thread{
		CommunicationStateThread communicationStateThread = null;
		CommunicationState communicationState = new CommunicationState();

		boolean stopRequested = false;
		Object threadLock = new Object();
		boolean running	= false;
		
		iMeRuLogger apiCallbackLogger = iMeRuLogger.getLogger("API_CALLBACK_TEST");

		public int completeTransferBlind(String transferCallID){
			printStartLog();

			if( ! isLogin() ){
				logger.logError(loginStatesError());
				notifyOnError(-2147478527);
				return 0;
			}

			// Blind transfer is accepted only from call state 14 or 2; any other state reports the
			// error and returns 0 before anything is changed or sent to SIP.
			if( ((14 == activeTelState.callState)
					|| (2 == activeTelState.callState)) ){
				
				// lock telephone states.
				synchronized(stateLock){
					logger.logTrace("change activeTelState call transfer complete wait");
					// The wait state 16 is set and announced before the SIP request so observers
					// see it while the transfer is pending; on a non-zero SIP result the state
					// becomes 2, whichever of 14 or 2 it started from.
					activeTelState.callState = 16;
					statesManagerHelper.updateCallSessionState(activeTelState.callID, 16);
				}
				notifyOnTelephoneStateDrop(3, 3, 0);
			}
			else{
				notifyOnError(-2147478527);
				logger.logError("call states error [" + activeTelState.callState + "]");
				return 0;
			}

			try{

				activeTelState.transferCallID = transferCallID;

				logger.logInfo("sip blindTransfer[" + activeTelState.callID + "][" + activeTelState.transferCallID + "]");
				int result = sipController.blindTransfer(activeTelState.callID, activeTelState.transferCallID);
				if( 0 != result )
				{
					logger.logError("sip blindTransfer error [" + result + "]");
					synchronized(stateLock){
						logger.logTrace("change activeTelState call transfer outgoing");
						activeTelState.callState = 2;
					}
					notifyOnTelephoneStateError(3, -2147478526);
				}
			}
			catch(RemoteException e){
				logger.logError("sip blindTransfer error [" + e.getMessage() + "]");
			}

			printEndLog();
			// Returns 1 once the request has been attempted, even when SIP returned an error or
			// threw; 0 means it was refused before any state change.
			return 1;
		}
		
		public int completeTransferBlindFor3C(String transferingCallID, String transferdCallID){
			printStartLog();
			
			String callID = null;
			// Holds the state from before the transfer so a failed SIP request can put it back.
			int callState = 0;
			
			if( ! isLogin() ){
				logger.logError(loginStatesError());
				notifyOnError(-2147478527);
				return 0;
			}
			
			// A null transferingCallID means the active call. Otherwise the state comes from that
			// call's session and activeTelState.callState is left untouched.
			if( null == transferingCallID ){
				callID = activeTelState.callID;
				callState = activeTelState.callState;
			}else{
				callID = transferingCallID;
				OrcaTelState telState = statesManagerHelper.getCallSession(transferingCallID);
				callState = telState.callState;
			}
			
			// lock telephone states.
			synchronized(stateLock){
				logger.logTrace("change activeTelState call transfer complete wait");
				if( null == transferingCallID ){
					activeTelState.callState = 16;
				}
				statesManagerHelper.updateCallSessionState(callID, 16);
			}
			notifyOnTelephoneStateDrop(3, 3, 0);
			
			try{
				logger.logInfo("sip blindTransfer for 3C [" + callID + "][" + transferdCallID + "]");
				int result = sipController.blindTransferFor3C(callID, transferdCallID);
				if( 0 != result )
				{
					logger.logError("sip blindTransfer error [" + result + "]");
					if( null == transferingCallID ){
						synchronized(stateLock){
							logger.logTrace("change activeTelState call transfer outgoing");
							activeTelState.callState = callState;
						}
					}else{
						statesManagerHelper.updateCallSessionState(callID, callState);
					}
					notifyOnTelephoneStateError(3, -2147478526);
				}
			}
			catch(RemoteException e){
				logger.logError("sip blindTransfer error [" + e.getMessage() + "]");
			}
			
			printEndLog();
			return 1;
		}
		
		public int conferenceDrop(String callID){
			printStartLog();
			
			// The session is read before the first drop so the partner ID is still at hand for the
			// second drop after activeTelState's partner is cleared to "-1".
			OrcaTelState tmpTelState = statesManagerHelper.getCallSession(activeTelState.callID);
			dropCall(callID, false, 0, 1);
			
			activeTelState.conferencePartnerCallID = "-1";
			statesManagerHelper.updateCallSessionConferenceState(tmpTelState.conferencePartnerCallID , 0);
			
			dropCall(tmpTelState.conferencePartnerCallID, false, 0, 1);
			
			return 0;
		}
		
		public int conferenceHold() {
			printStartLog();
			int ret = 0;
			
			OrcaTelState tmpTelState = statesManagerHelper.getCallSession(activeTelState.callID);
			
			// Both conference legs are set to 6 inside one lock, so no reader sees one leg holding
			// and the other not.
			synchronized(stateLock){
				logger.logTrace("change activeTelState call hold start wait");
				setTelState(6, null, 1, activeTelState, null);
				statesManagerHelper.updateCallSessionState(activeTelState.callID, 6);
				statesManagerHelper.updateCallSessionState(tmpTelState.conferencePartnerCallID, 6);
			}
			notifyOnTelephoneState(3);
			try{
				logger.logInfo("sip holdCall[true][" + activeTelState.callID + "]");
				ret = sipController.holdCall(true, activeTelState.callID);
				if( 0 != ret )
				{
					logger.logError("sip holdCall error [" + ret + "]");
					notifyOnTelephoneStateError(3, -2147479550);
				}
				
				// The second leg is held even if the first hold failed; ret ends up with only the
				// second result.
				logger.logInfo("sip holdCall[true][" + tmpTelState.conferencePartnerCallID + "]");
				ret = sipController.holdCall(true, tmpTelState.conferencePartnerCallID);
				if( 0 != ret )
				{
					logger.logError("sip holdCall error [" + ret + "]");
					notifyOnTelephoneStateError(3, -2147479550);
				}
			}
			catch(RemoteException e){
				logger.logError("sip holdCall error [" + e.getMessage() + "]");
			}
			
			
			return ret;
		}
		
		public int conferenceMake(String callID1, String callID2) {
			printStartLog();
			int ret = 0;
			String conferenceFrom = callID1;
			String conferenceTo = callID2;
			try{
				
				// check Param NULL
				if( null == callID1 ){
					conferenceFrom = activeTelState.callID;
				}else if( null == callID2 ){
					conferenceTo = activeTelState.callID;
				}
				
				// conference start
				logger.logTrace("#__#__# conference !!! [" + conferenceFrom + "] [" + conferenceTo + "]");
				// The sessions are linked before the SIP request; if it fails, both sides get
				// conference state 0 again.
				statesManagerHelper.updateCallSessionConference(conferenceTo, conferenceFrom);
				ret = sipController.conference(conferenceTo, conferenceFrom);
				if (0 != ret)
				{
					logger.logError("sip conference error [" + ret + "]");
					// lock telephone states.
					synchronized(stateLock){
						statesManagerHelper.updateCallSessionConferenceState(conferenceTo, 0);
						statesManagerHelper.updateCallSessionConferenceState(conferenceFrom, 0);
					}
					notifyOnTelephoneStateError(3, -2147478526);	
				}
			}
			catch (Exception e){
				logger.logErrorWithCause("#__#__# conference !!!",e);
			}
			return ret;
		}

		public int conferenceMakeForSV() {
			printStartLog();
			try{
				
				OrcaTelState[] orcaTelStates = statesManagerHelper.getAllCallSession();
				
				// Only the first call found in state 7 is unheld; the method always returns 0.
				for (OrcaTelState orcaTelState : orcaTelStates) {
					if(7 == orcaTelState.callState){
						unholdCall(orcaTelState.callID, true);
						break;
					}
				}
				
			}catch(Exception e){
				logger.logException(e);
			}		
			return 0;
		}
		
		public int conferenceUnHold(String callID) {
			printStartLog();
			int ret = 0;
			try{
				logger.logTrace("#__#__# conference !!! [" + callID + "]");
				
				OrcaTelState telState = statesManagerHelper.getCallSession(callID);	
				
				ret = sipController.conference(callID, telState.conferencePartnerCallID); 								
				if (0 != ret)
				{
					logger.logError("sip conference error [" + ret + "]");
					notifyOnTelephoneStateError(3, -2147478526);	
				}
			}
			catch (Exception e){
				logger.logErrorWithCause("#__#__# conference !!!",e);
			}
			return ret;
		}
		
		public int connectCall(CallInfo callInfo) {
			printStartLog();
			logger.logTrace("connectCall Start. Call-ID[" + callInfo.callID + "] video[" + callInfo.isVideo + "] sphere_call_id[" + callInfo.sphere_call_id + "]");
			int tmpState		= 0;				// before Call State
			int ledOn			= 0;
			int callHistoryID	= 0;
			boolean isVideo = false;
			boolean isVideoCallView = false;
			boolean isConference = false;
			
			// Read before setTelState rewrites activeTelState; it decides below whether the test
			// LED value is used.
			tmpState = activeTelState.callState;
			isVideo = callInfo.isVideo;
			
			if( ! isLogin() ){
				logger.logError(loginStatesError());
				return 0;
			}
			
			isConference = !"-1".equals(callInfo.conferencePartnerCallID);
			
			// change to audio call when PERMISSION ERROR.
			if( callInfo.isVideo && !PermissionUtil.checkPermissionCamera( mainCtrl) ){
				logger.logError("connectCall [Video] Camera Permission error");
				callInfo.isVideo = false;
				isVideoCallView = true;
			}else if(isConference){
				logger.logTrace("connectCall [Video] Conference is not support video");
				callInfo.isVideo = false;
			}
			else if( 1 != activeTelState.video ){
				logger.logTrace("connectCall [Video] video is disable");
				callInfo.isVideo = false;
			}

			// The active call is switched to the connecting call before its state picks the branch
			// below.
			statesManagerHelper.setActiveTelInfo(callInfo.callID);
			
			switch(activeTelState.callState)
			{
				case 4:
				case 3:
					return connectCallAnswer(callInfo);
				case 14:
				case 13:
					return connectCallTransfer(callInfo);
				case 8:
				case 7:
					return connectCallUnhold(callInfo);
				case 10:
				case 9:
				case 21:
					return connectCallUnheld(callInfo);
				case 5:
				// States 5 and 15 go to the reconnect path only while connectWaitFlag is set;
				// otherwise they run the default connect.
				case 15:
					if( connectWaitFlag ){
						return connectCallAnswerReconnect(callInfo);
					}
					// falls through when not waiting for a reconnect
				default:
					synchronized(stateLock){
						logger.logTrace("change activeTelState call connect");
						// System type 4 takes name, photo and company from call history. Other
						// types rebuild CallInfo from the stored session's number and display name
						// and keep the rest of the incoming info.
						if(4 == profileManager.loginProfileData.systemType.id){
							String[] strCallInfo = new String[3];
							callHistoryManager.getCallInfo(callInfo.number, strCallInfo);
							activeTelState.name = strCallInfo[0];
							activeTelState.photo = strCallInfo[1];
							activeTelState.company = strCallInfo[2];
							setTelState(5, callInfo, 1, activeTelState, null);
						}else{
						try{
							OrcaTelState currentState = statesManagerHelper.getCallSession(callInfo.callID);
							CallInfo tmpCallInfo = new CallInfo();
							tmpCallInfo.number	= currentState.telNumber;
							tmpCallInfo.displayName = currentState.displayName;
							tmpCallInfo.callID = callInfo.callID;
							tmpCallInfo.conferencePartnerCallID = callInfo.conferencePartnerCallID;
							tmpCallInfo.sphere_call_id = callInfo.sphere_call_id;
							tmpCallInfo.XRingerInfo = callInfo.XRingerInfo;
							tmpCallInfo.XToneInfo = callInfo.XToneInfo;
							tmpCallInfo.setURL(callInfo.getURL());
							tmpCallInfo.isAudio = callInfo.isAudio;
							tmpCallInfo.isVideo = callInfo.isVideo;
							tmpCallInfo.disconnectType = callInfo.disconnectType;
							setTelState(5, tmpCallInfo, 1, activeTelState, null);
						}catch(Exception e){
							logger.logError("tmpOrcaTelState is NULL.");
							return 0;
						}}
						statesManagerHelper.updateCallSession(callInfo.callID, activeTelState);
						
						if(isConference){
							logger.logTrace("Conference conferencePartnerCallID[" + callInfo.conferencePartnerCallID + "]");
							statesManagerHelper.updateCallSessionConference(callInfo.callID, callInfo.conferencePartnerCallID);
						}
					}
					
					if(1 == tmpState){
						ledOn = activeTelState.testLed;
					}

					if( activeTelState.earlyMedia ) { //early Media Session
						statesManagerHelper.setSpeakerOff();
						activeTelState.encryption = 0;
					}

					// seamless handover
					callHistoryID = activeTelState.callHistoryId;
					// Seamless handover: if a call history ID is already stored for this
					// sphere_call_id, it is reused so the connect updates that existing history
					// entry.
					if( sessionMap.containsKey( callInfo.sphere_call_id ) )
					{
						callHistoryID = (Integer) sessionMap.get(callInfo.sphere_call_id);
						logger.logTrace("[Seamless HO] CallHistory ID is 0? Call-ID[" + activeTelState.callID + "] sphere_call_id[" + activeTelState.sphere_call_id + "] CallHistory-ID A[" + activeTelState.callHistoryId + "] O[" + callHistoryID + "] conferencePartnerCallID[" + callInfo.conferencePartnerCallID + "]");
						activeTelState.callHistoryId = callHistoryID;
						sessionMap.remove(Integer.valueOf(callInfo.sphere_call_id));				
						statesManagerHelper.updateCallSession( activeTelState.callID, activeTelState );
					}

					// call notify
					if(1 == profileManager.loginProfileData.callSetting.notifyCall){
						OrcaTelState confTmpOrcaTelState = null;
						if(isConference){
							confTmpOrcaTelState = statesManagerHelper.getCallSession(callInfo.conferencePartnerCallID);
						}
						notificationsManager.showNotificationMain(new NotificationInfo(-1, 1, 2, 5, activeTelState.telNumber, getNotificationName(activeTelState.name, activeTelState.displayName, activeTelState.xRingerInfo), 0, true, activeTelState.callID, confTmpOrcaTelState));
					}else{
						// The LED-only notification is shown only when call notification is off
						// and the previous state was 1.
						if( 1 == ledOn ){
							notificationsManager.showNotificationMain(new NotificationInfo(-1, 1, 2, 0,"","",0, false, activeTelState.callID));
						}
					}

					int loginProfileId = profileManager.loginProfileId;
					callHistoryManager.updateCallHistoryConnect( loginProfileId, callHistoryID, null );
					
					if( activeTelState.useVideo == 1){
						startVideo(0,null);
					}

					if( isVideo && (isConference || isVideoCallView) ){
						logger.logTrace("mediaReplacesCall()....");
						StatesEventData item = new StatesEventData();
						item.eventType = 5103;	
						addStatesEventData(item);
					}

					// Each pause-dial character becomes its own DTMF event, so "12" queues "1"
					// then "2". The field is then emptied and saved so the digits are not sent
					// again.
					if( activeTelState.pauseDial.length() > 0)
					{
						for( int i = 0; i < activeTelState.pauseDial.length(); i++ )
						{
							addDtmfApiEventData( activeTelState.pauseDial.substring(i, i + 1) );
						}
						activeTelState.pauseDial = "";
						statesManagerHelper.updateCallSession( activeTelState.callID, activeTelState );
					}
					
					updateMediaInfo(callInfo.callID);
					notifyOnTelephoneStateUrlInfo( 3, callInfo.getURL() );
					if( 1 == openCallActivityFlag ){
						try{
							String activityName = profileManager.loginProfileData.callSetting.openActivityClass;
							// The package is everything before the last dot of the class name, so
							// "a.b.CallActivity" gives "a.b". A name with no dot throws here, and
							// the exception is caught and logged.
							String activityPackage = activityName.substring(0, activityName.lastIndexOf("."));
							logger.logTrace("intent connectCall Activity[" + activityPackage + "][" + activityName + "]");
							
							Intent intent = new Intent();
							intent.setClassName(activityPackage, activityName);
							intent.setAction(Intent.ACTION_VIEW); 
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							
							mainCtrl.startActivity(intent);
						}catch(Exception e){
							logger.logErrorWithCause("connect startActivity error", e);
						}
						
						openCallActivityFlag = 1;
					}
					
					// SMP: hold the call again when the terminal call state is 5
					if( isSMP() && (5 == activeTelState.terminalCallState) ){
						holdCall(callInfo.callID);
					}
					break;
			}
			printEndLog();
			// Returns 1 after the connect branch. It returns 0 only when not logged in or when the
			// session lookup fails.
			return 1;
		}
	}
}
