package com.zenlabex.android.endd.univerge.st.orca.service.main;
import android.os.RemoteException;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.media.HoldToneInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.IPhsController;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.CallInfo;
import java.util.LinkedList;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

public class StatesManager {
	
	private MainController mainCtrl = null;
	
	StatesManager    parentStatesManager = null;
	
	ProfileManager            profileManager = null;
	CallHistoryManager        callHistoryManager = null;
	ImManager imManager = null;
	
	ConcurrentHashMap sessionMap = new ConcurrentHashMap();
	
	NotificationsManager notificationsManager = null;
	IPhsController                    phsController = null;
	public  DeviceManager             deviceManager = null;
	public  StatesManagerHelper       statesManagerHelper = null;
	
	iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
	
	/** タイマクラス. */
    Timer timer = null;
	/**
	 * 20 * 1000 = 20000 ms, i.e. 20 s.
	 */
	int waitTimeout = 20*1000;
	
	/** 通話状態 */
	public  TelephoneState activeTelState    = null;
	/**
	 * Lock for changes to activeTelState and the call sessions.
	 */
	Object                 stateLock         = null;
	HoldToneInfo[]         holdToneInfos     = null;

	/* ビジー音停止用スレッド */
	BusyToneStopThread busyToneStopThread = null;
	/* IMリング音停止用スレッド */
	ImRingtoneStopThread imRingtoneStopThread = null;
	boolean   isRunning = false;
	long lastEventTime = 0;
	/* VMリング音停止用スレッド */
	VmRingtoneStopThread vmRingtoneStopThread = null;
	boolean   isStopped = false;

	/* IM通知中に着信があった時用 */
	InUcImRingtoneStopThread inUcImRingtoneStopThread = null;
	boolean busyFlag = false;

	String statusText = "";
	Object waitLock = new Object();
	public boolean connectWaitFlag = false;
	public boolean mIsGT890 = false;
	
	LinkedList callbackQueue  = null;
	/**
	 * Lock for callbackQueue. Producers offer under it and then call notifyAll.
	 */
	Object     queueLock = null;
	
	/* APP側通話画面アクティビティ遷移フラグ */
	public int openCallActivityFlag = 0;

	/** 状態遷移スレッド. */
    private class StatesThread extends Thread {
    	CommunicationStateThread communicationStateThread = null;
    	CommunicationState       communicationState       = new CommunicationState();
    	boolean                  stopRequested     = false;
    	PushProcessThread        pushProcessThread        = null;
    	Object                   pushLock                 = new Object();
    	boolean                  running           = false;
    	
    	/**
    	 * PHS状態報告
    	 */
    	int reportPhsStatus( PhsSettingInfo phsSettingInfo ) {
    		logger.logTrace("phsP2sPhsStatusReport Start.");
    		
    		profileManager.setPhsSettingInfoPhsStatusReport(phsSettingInfo.location, phsSettingInfo.antennaLevel, phsSettingInfo.batteryLevel);
    		profileManager.setPhsSettingInfoPhsQualityAlerm(phsSettingInfo.alerm);
    		
    		StatesCallbackEventData callbackEventData = new StatesCallbackEventData();
            callbackEventData.callbackType = 1001; 
            try {
            	callbackEventData.telephoneState = (TelephoneState) activeTelState.clone();
            	callbackEventData.telephoneState.updateInfoType = 20;
            	callbackEventData.payload        = statesManagerHelper.getAllCallSession();
            }
            catch (CloneNotSupportedException e) {
            	logger.logError("activeTelState clone error [" + e.getMessage() + "]");
            }
    		// The consumer waits on queueLock, so notifyAll wakes it for the new event. If
    		// callbackQueue is null, the event is dropped.
    		synchronized(queueLock) {
    			if (callbackQueue != null) {
    				callbackQueue.offer( callbackEventData );
    				queueLock.notifyAll();
    			}
    		}
    		
    		ProfileData profileData = profileManager.loginProfileData;
            if (profileData != null && 3 != profileData.userInfo.usePhoneMode) {
            	if (0 == activeTelState.callState) {
                    notificationsManager.showNotificationMain(new NotificationInfo(-1,
                    		                                                       2,
                                                                                   2,
                                                                                   0,
                                                                                   "", "", 0, false, "-1"));
            	}
            	else {
                    // During a call of dial type 2 the status report leaves the main notification
                    // as it is.
                    if (2 == activeTelState.dialType) {
                    	return 1;
                    }
                    notificationsManager.showNotificationMain(new NotificationInfo(-1,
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
            
            return 1;
    	}
    	
    	int respondPhsStatus( PhsSettingInfo phsSettingInfo ) {
    		logger.logTrace("phsP2sPhsStatusResponse Start.");
    		
    		profileManager.setPhsSettingInfoPhsStatusReport(phsSettingInfo.location, phsSettingInfo.antennaLevel, phsSettingInfo.batteryLevel);
    		profileManager.setPhsSettingInfoPhsQualityAlerm(phsSettingInfo.alerm);
    		
    		StatesCallbackEventData callbackEventData = new StatesCallbackEventData();
            callbackEventData.callbackType = 1001; 
            try {
            	callbackEventData.telephoneState = (TelephoneState) activeTelState.clone();
            	callbackEventData.telephoneState.updateInfoType = 20;
            	callbackEventData.payload        = statesManagerHelper.getAllCallSession();
            }
            catch (CloneNotSupportedException e) {
            	logger.logError("activeTelState clone error [" + e.getMessage() + "]");
            }
    		synchronized(queueLock) {
    			if (callbackQueue != null) {
    				callbackQueue.offer( callbackEventData );
    				queueLock.notifyAll();
    			}
    		}
    		
    		ProfileData profileData = profileManager.loginProfileData;
            if (profileData != null && 3 != profileData.userInfo.usePhoneMode) {
            	if (0 == activeTelState.callState) {
            		// While a PHS incoming call exists, the notification is not replaced, so the
            		// ringing notification stays.
            		if ( statesManagerHelper.dosePhsIncomingCallExistInCallSession() ) {
            			/* PHS着信呼が存在する場合はアップデートスルー */
            		}
            		else {
                	    notificationsManager.showNotificationMain(new NotificationInfo(-1, 2, 2, 0, "", "", 0, false, "-1"));
            		}
            	}
            	else {
                    if (2 == activeTelState.dialType) {
                    	return 1;
                    }
                    notificationsManager.showNotificationMain(new NotificationInfo(-1,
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
            
            return 1;
    	}
    	
    	int retryPhsState() {
    		return startOutgoingCall();
    	}

    	int acknowledgePhsStart() {
        	return 1;
    	}
    	
    	/**
    	 * Returns 0 and changes nothing when there is no PHS session, the user is not logged in,
    	 * or the call is not dial type 2. Returns 1 once the drop has been processed.
    	 */
    	int disconnectPhsCall(int disconnectMode) {
    		
    		int endType = 1;
    		String oldTelNumber = "";
    		String oldName = "";
    		int oldIncomingType = -1;
    		int topID = -1;
    		
    		TelephoneState tmpTelephoneState = null;
    		try {
    			tmpTelephoneState = (TelephoneState) activeTelState.clone();
    		}
    		catch (Exception e) {
    			logger.logError("activeTelState.clone", e);
    		}
    		
    		OrcaTelState orcaTelState = statesManagerHelper.getCallSession("PHS");
    		
    		if (orcaTelState == null) {
    			logger.logError("orcaTelState is NULL.");
    			return 0;
    		}

    		statesManagerHelper.setActiveTelInfo(tmpTelephoneState, orcaTelState);
    		
    		// The call ID is forced to "PHS" so that the equals() checks below ask whether the
    		// active call is this PHS call.
    		tmpTelephoneState.callID = "PHS";
    		
    		int notificationID = orcaTelState.notificationId;
    		
    		logger.logTrace("callID    activeTelState[" + activeTelState.callID + "] tmp[" + tmpTelephoneState.callID + "]");
    		logger.logTrace("callState activeTelState[" + CallStates.getCallStates(activeTelState.callState) + "] orcaTelState[" + CallStates.getCallStates(orcaTelState.callState) + "] tmp[" + CallStates.getCallStates(tmpTelephoneState.callState) + "] notificationID[" + notificationID + "]");
    		
    		// Captured before any state change. It picks the ringing or connected branch and the
    		// history end type, so it must stay ahead of the updates under stateLock.
    		int oldCallStates = tmpTelephoneState.callState;
    		
    		if (isLogin() == false) {
    			logger.logError(loginStatesError());
    			return 0;
    		}
    		
    		if (2 != tmpTelephoneState.dialType) {
    			logger.logError("call dialType[" + tmpTelephoneState.dialType + "] error");
    			return 0;
    		}
    		
    		boolean incomingCallFlag = false;
    		
    		if (3 == tmpTelephoneState.callState) {

    			incomingCallFlag = true;
    			
    		}
    		
    		// Drop type: 8 for a ringing incoming call, 32 when disconnectMode is 1 or the active
    		// state is 1 or 4, otherwise 2. The same value goes to the drop notification and to
    		// the call history.
    		int dropType = 0;
    		
    		if (incomingCallFlag) {
    			dropType = 8;
    		}
    		else {
	    		
    			if (1 == disconnectMode) {
    				dropType = 32;
    			}
    			else {
    	    		if (activeTelState.callState == 4 || activeTelState.callState == 1) {
    	    			dropType = 32;
    	    		}
    	    		else {
    	    			dropType = 2;
    	    		}
    			}
    		}
    		
    		oldTelNumber = tmpTelephoneState.telNumber;
    		oldName = tmpTelephoneState.name;
    		oldIncomingType = tmpTelephoneState.incomingType;
    		topID = tmpTelephoneState.callHistoryId;
    		
    		// The session is marked 17 in all cases. Only when the active call is this PHS call
    		// does the active state move: to another connected call if there is one, otherwise to
    		// 17. connectWaitFlag is cleared only in that case.
    		synchronized(stateLock) {
    			logger.logTrace("change activeTelState call disconnect wait ?");
        		statesManagerHelper.updateCallSessionState("PHS", 17);
    			if (activeTelState.callID.equals(tmpTelephoneState.callID) == true) {
    				String activeConnectCallID = statesManagerHelper.isActiveConnectCallExist("PHS");

    				if (activeConnectCallID != null) {
    					statesManagerHelper.setActiveTelInfo(activeConnectCallID);
    				}
    				else {
    					activeTelState.oldCallState = activeTelState.callState;
    					activeTelState.callState = 17;
    				}
    				connectWaitFlag = false;
    			}
    		}
    		
    		/* 処理結果：切断完了通知 */
    		if (     activeTelState.callID.equals(tmpTelephoneState.callID)
    			  && activeTelState.callPickup == true) {
        		notifyOnTelephoneStateErrorDrop(3, dropType, 0, -2147469311);
    		}
    		else {
        		notifyOnTelephoneStateDrop(3, dropType, 0);
    		}
    		
    		// Ringing branch. The active state is reset only when no other active or incoming call
    		// remains, but the PHS session is always deleted. A missed-call notification follows
    		// only for an incoming call.
    		if (3 == oldCallStates) {
    			logger.logTrace("duringVoIPprocessingStop ??? CallStates.INCOMING_RING == oldCallStates");

    			if (     false == statesManagerHelper.isActiveCallExist("PHS")
    				  && false == statesManagerHelper.doseIncomingCallExistInCallSession()
    			   ) {
    				synchronized(stateLock) {
    					resetActiveTalkState();
    					activeTelState.callID = "";
    				}
    				stopCallProcessing( true );
    			}
    			
    			statesManagerHelper.delCallSession("PHS");
    			
        		if (profileManager.loginProfileData.incomingAction.notifyCall == 1) {
                    notificationsManager.showNotificationMain(new NotificationInfo(notificationID, 2, 2, 0, "", "", 0, true, "-1"));
        		}
        		else {
                    notificationsManager.showNotificationMain(new NotificationInfo(notificationID, 2, 2, 0, "", "", 0, false, "-1"));
        		}
    			
        		if (incomingCallFlag) {
        			showNotificationMissedCall( oldTelNumber, oldName, 2, statesManagerHelper.getIncomingCallLampId( oldIncomingType, null ));
        		}

        		updateMediaInfo("PHS");
    		}
    		else {
    			logger.logTrace("activeTelState.callState[" + activeTelState.callState + "] tmpTelephoneState.callState[" + tmpTelephoneState.callState + "]");
    			
    			int notifyUpdateType;
    			boolean notifyFlag;
    			
    			// The busy tone plays only when the active call is this one, disconnectMode is not
    			// 1, and either no incoming call waits or the call had reached state 5 or 9.
    			if (     activeTelState.callID.equals(tmpTelephoneState.callID)
    				  && (     statesManagerHelper.doseIncomingCallExistInCallSession() == false
    					    || (     statesManagerHelper.doseIncomingCallExistInCallSession()
    					          && (5 == oldCallStates || 9 == oldCallStates)
    					       )
    					  )
    				  && 1 != disconnectMode
    			   ) {
					synchronized(stateLock) {
						logger.logTrace("change tmpTelephoneState call disconnect busy tone");
						activeTelState.oldCallState = activeTelState.callState;
						activeTelState.callState = 18;
						statesManagerHelper.updateCallSessionState("PHS", 18);
					}
					
					// After 5 s the thread posts event 2096. The field is overwritten without
					// touching any earlier thread.
					busyToneStopThread = new BusyToneStopThread();
					busyToneStopThread.start();

					if (profileManager.loginProfileData.incomingAction.notifyCall == 1) {
						notifyFlag       = true;
						notifyUpdateType = 18;
					}
					else {
						notifyUpdateType = 0;
						notifyFlag       = false;
					}
					updateMediaInfo("PHS");
    			}
    			else {
					logger.logTrace("#__#__# activeTelState.callID[" + activeTelState.callID + "] tmpTelephoneState.callID[" + tmpTelephoneState.callID + "]");
    				if (activeTelState.callID.equals(tmpTelephoneState.callID) == true) {
        				logger.logTrace("resetActiveTalkState");
    					resetActiveTalkState();
    				}
					statesManagerHelper.delCallSession("PHS");
					updateMediaInfo("PHS");
					notifyFlag       = false;
					notifyUpdateType = 0;
    			}
    			
    			// The notification is refreshed when the phone is idle, the busy tone is playing,
    			// or the session carried a notification ID.
    			if (     activeTelState.callState == 0
    			      || activeTelState.callState == 18
    			      || -1 != notificationID) {
    				
        			logger.logTrace("activeTelState.callState[" + activeTelState.callState + "] tmpTelephoneState.callState[" + tmpTelephoneState.callState + "]");
    				
                    notificationsManager.showNotificationMain(new NotificationInfo(notificationID, 2, 2, notifyUpdateType, "", "", 0, notifyFlag, "-1"));
    			}
    			
    			// Call processing stops only when no call other than this one remains.
    			if (statesManagerHelper.isOtherCallExist(tmpTelephoneState.callID) == false) {
    				stopCallProcessing( false );
    			}
    			
    		}
    		
    		/* 履歴終話追加 */
    		int loginProfileId = profileManager.loginProfileId;
    		// End type is 0 for calls that were still in states 1 to 4 and 1 for all others. A
    		// picked-up call has its history entry removed instead of closed.
    		if (    1 == oldCallStates
    			 || 2 == oldCallStates
    			 || 3 == oldCallStates
    			 || 4 == oldCallStates
    		   ) {
    			endType = 0;
    		}
    		
    		if (tmpTelephoneState.callPickup) {
        		callHistoryManager.removeCallHistoryId(loginProfileId, topID);
    		}
    		else {
        		callHistoryManager.updateCallHistoryEnd(loginProfileId, topID, endType, dropType, 0);
    		}
    		
    		notifyOnTelephoneState(3);
    		
    		notifyNowNetwork();
    		
    		return 1;
    	}
    	
    	int acknowledgePhsStop() {
    		return 1;
    	}

		/**
		 * Defaults: no extra info, voice type -1, false, true.
		 */
		public void updateMediaInfo(String callId) {
    		StatesManager.this.updateMediaInfo(callId, null, -1, false, true);
    	}
    	
    	int respondPhsSettingRequest( PhsSettingInfo phsSettingInfo ) {
    		profileManager.setPhsSettingInfoPhsSettingRequest(phsSettingInfo);
    		
    		StatesCallbackEventData callbackEventData = new StatesCallbackEventData();
            callbackEventData.callbackType = 1001; 
            try {
            	callbackEventData.telephoneState = (TelephoneState) activeTelState.clone();
            	callbackEventData.telephoneState.updateInfoType = 20;
            	callbackEventData.payload        = statesManagerHelper.getAllCallSession();
            }
            catch (CloneNotSupportedException e) {
            	logger.logError("activeTelState clone error [" + e.getMessage() + "]");
            }
    		synchronized(queueLock) {
    			if (callbackQueue != null) {
    				callbackQueue.offer( callbackEventData );
    				queueLock.notifyAll();
    			}
    		}
    		
    		return 1;
    	}
    	
    	/**
    	 * Maps the result to 20201 on success and 20200 on failure. finishPhsSoWrite uses 20101
    	 * and 20100.
    	 */
    	int notifyPhsSoWrite( boolean result ) {
    		if (result) {
    			notifyOnTelephoneState(20201);
    		}
    		else {
    			notifyOnTelephoneState(20200);
    		}
    		
    		return 1;
    	}

    	int acknowledgePhsSoWrite() {
    		return 1;
    	}
    	
    	int finishPhsSoWrite( boolean result ) {
    		if (result) {
        		notifyOnTelephoneState(20101);
        		mainCtrl.showTostSoWriteResponseSuccess();
    		}
    		else {
        		notifyOnTelephoneState(20100);
        		mainCtrl.showTostSoWriteResponseFail();
    		}
    		
    		// The write state is reset before the snapshot below is cloned, so the queued state
    		// already shows the write as ended.
    		synchronized(stateLock) {
    			logger.logTrace("change activeTelState phsSoWriteState end");
    			activeTelState.phsSoWriteState = 0;
    		}
    		
    		StatesCallbackEventData callbackEventData = new StatesCallbackEventData();
            callbackEventData.callbackType = 1001; 
            try {
            	callbackEventData.telephoneState = (TelephoneState) activeTelState.clone();
            	callbackEventData.telephoneState.updateInfoType = 21;
            	// A result code is set only on failure. On success it keeps its default.
            	if (false == result) callbackEventData.result = -2147466751;
            }
            catch (CloneNotSupportedException e) {
            	logger.logError("activeTelState clone error [" + e.getMessage() + "]");
            }
    		synchronized(queueLock) {
    			if (callbackQueue != null) {
    				callbackQueue.offer( callbackEventData );
    				queueLock.notifyAll();
    			}
    		}
    		
    	    return 1;
    	}
   		
    	/**
    	 * Steps other than 1 and 2 show nothing.
    	 */
    	int showPhsSoWriteStep( int step ) {
    		if (step == 1) {
        		mainCtrl.showTostSoWriteStateStart();
    		}
    		else if (step == 2) {
    			mainCtrl.showTostSoWriteStateWrite();
    		}

    		return 1;
    	}

		/**
		 * Returns 1 once the call is originated. Otherwise it reports an error code through
		 * notifyOnError and returns 0. A dial made while a PHS call is on hold becomes a transfer,
		 * and its result is returned directly.
		 */
		public int dialCallPhs(final String dialNumber, final int callType, int openCallActFlag, boolean speaker) {
			
			int result = -2147482367;
			String callNumber = null;
			int incomingType = -1;
			
			if(     isLogin() == true
				 && isPhsConnect() == true) {
				
				// Dialing is allowed only from state 0 or 12.
				if (     0 != activeTelState.callState
					  && 12 != activeTelState.callState
				   ) {
					logger.logError("call states[" + activeTelState.callState + "] error");
					result = -2147482366;
				}
				else {
					if ( statesManagerHelper.dosePhsHoldCallExistInCallSession() ) {
						final String number = dialNumber;
						return dialCallTransferPhs(number);
					}
					
					// A non-zero terminal call state blocks the PHS dial.
					if (     0 != activeTelState.terminalCallState) {
						logger.logError("3G call states error [" + activeTelState.terminalCallState + "]");
						result = -2147482365;
					}
					else {
						
						/* Pauseダイアルの処理 */
						String phoneNumber = dialNumber;
						// Without specialFlag the number is normalized in steps. A step that
						// throws leaves the previous value in place.
						if (profileManager.loginProfileData.specialFlag == false) {
							try {
								phoneNumber = MainControllerUtil.getDialNumber(dialNumber);
							}
							catch (Exception e) {
								logger.logError("getDialNumber error [" + e.getMessage() + "]");
							}
							// A one-element array that getPauseDialNumber fills with the part
							// after the pause.
							String[] tmpPauseDial = {""};
							callNumber = modifyCallNum(phoneNumber);
							
							//ここでpauseが存在するかチェック
							if (callNumber.contains(",")) {
								try {
									callNumber = MainControllerUtil.getPauseDialNumber(callNumber, tmpPauseDial);
								}
								catch (Exception e) {
									logger.logError("getDialNumberPause error [" + e.getMessage() + "]");
								}
								// The new pause digits are put in front of any pause digits
								// already held.
								activeTelState.pauseDial = tmpPauseDial[0] + activeTelState.pauseDial;
							}
							
							try {
								callNumber = MainControllerUtil.getDialNumber2(callNumber);
							}
							catch (Exception e) {
								logger.logError("getDialNumber2 error", e);
							}
						}
						else {
							// With specialFlag the number is dialed and recorded unchanged.
							callNumber = dialNumber;
							phoneNumber = callNumber;

						}
						
						/* 着信種別取得 */
						incomingType = callHistoryManager.getIncomingType(phoneNumber, null);
						
						/* 履歴追加 */
						int loginProfileId = profileManager.loginProfileId;

						DBCallHistoryInfo callHistoryInfo =
							callHistoryManager.insertCallHistory(loginProfileId,
																 2,
																 incomingType,
																 phoneNumber,
																 1,
																 "",
																 ""
																);
						
						synchronized(stateLock) {
							logger.logTrace("change activeTelState call outgoing start wait");
							CallInfo callInfo = new CallInfo();
							callInfo.number = callNumber;
							callInfo.conferencePartnerCallID = "-1";
							
							StatesManager.this.openCallActivityFlag = openCallActFlag;
							setTelState(1, callInfo, 2, StatesManager.this.activeTelState, null);
							setTelStateDstInfoFromCallHistory(callHistoryInfo, StatesManager.this.activeTelState);
						}
						
						startCallProcessing();
						
						/* ランプON確認 */
						int iLed = activeTelState.testLed;
						
						stopRingtoneTest();
						// Ringer mode 4 switches the device to silent for the outgoing call.
						if (profileManager.loginConfigData.ringerMode == 4) {
							deviceManager.setRingerModeSilent(true);
						}
						
						try {
							phsController.originateCall(callNumber);
						}
						catch (RemoteException e) {
							logger.logError("phs originateCall error [" + e.getMessage() + "]");
						}

						/* スピーカーフォンでダイアルの場合 */
						if (speaker == true) {
							// On the GT890 the speaker request is ignored.
							if (mIsGT890 == false) {
								activeTelState.isHandsfree = speaker;
							}
						}
						
						synchronized(stateLock) {
							statesManagerHelper.addCallSession("PHS", activeTelState);
						}

						// The call ID and dial type are set after the session is added and before
						// the media update and notification, which read them.
						activeTelState.callID   = "PHS";
						/* Call　Dial Typeの設定 */
						activeTelState.dialType = 2;

						updateMediaInfo("PHS");
						
						if (profileManager.loginProfileData.incomingAction.notifyCall == 1) {
							notificationsManager.showNotificationMain(new NotificationInfo(-1, 2, 2, 2, activeTelState.telNumber, activeTelState.name, 0, true, activeTelState.callID));
						}
						else {
							if (iLed == 1) {
								notificationsManager.showNotificationMain(new NotificationInfo(-1, 2, 2, 0, "", "", 0, false, activeTelState.callID));
							}
						}
						
						/* 通話状況通知(通話状態) */
						notifyOnTelephoneState(3);
						
						return 1;
					}
						
				}
			}
			else {
				logger.logError(loginStatesError());
				result = -2147482367;
			}
			
			notifyOnError(result);
			return 0;
		}//End Of dialCallPHS

		/**
		 * Same as the one-argument form, with an explicit voice type and last flag.
		 */
		public void updateMediaInfo(String callId, int voiceType, boolean z) {
			StatesManager.this.updateMediaInfo(callId, null, voiceType, false, z);
		}

    }
    // end of StatesThread

    /** ビジー音停止スレッド. */
    private class BusyToneStopThread extends Thread {
    	/**
    	 * Busy tone duration in milliseconds.
    	 */
    	public int time = 5000;           // ビジー音再生時間
    	
		@Override
		public void run() {
			super.run();
			
			try {
				Thread.sleep(time); 
			}
			catch (InterruptedException e) {
				logger.logInfo("sleep error [" + e.getMessage() + "]");
				return ;
			}

			// Cleared before event 2096 is posted, so the handler sees no running busy-tone
			// thread.
			busyToneStopThread = null;

			StatesEventData eventData = new StatesEventData();
			eventData.eventType    = 2096;
			
			addStatesEventData(eventData);
		}
    }
    
}
/* end of StatesManager */
