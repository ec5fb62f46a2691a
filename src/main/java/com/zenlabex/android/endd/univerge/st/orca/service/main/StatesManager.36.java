package com.zenlabex.android.endd.univerge.st.orca.service.main;
import android.os.RemoteException;
import com.zenlabex.android.endd.univerge.st.orca.service.common.AppCommonSetting;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.ApplicationHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.media.HoldToneInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.media.MediaController;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.IPhsController;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.CallInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.ISipController;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

/**
 * メインロジック実装かつシステム稼動中の待ち受けループスレッド
 */
public class StatesManager {
	
	private MainController mainCtrl = null;
	
	StatesManager parentStatesManager = null;
	
	ProfileManager profileManager = null;
	CallHistoryManager callHistoryManager = null;
	ImManager imManager = null;
	ConcurrentHashMap sessionMap = new ConcurrentHashMap();
	
	NotificationsManager notificationsManager = null;
	
	ISipController sipController = null;
	
	MediaController mediaController = null;
	
	IPhsController phsController = null;
	
	public DeviceManager deviceManager = null;
	public StatesManagerHelper statesManagerHelper = null;
	
	iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
	
	Timer timeoutTimer = null;
	int timeoutMillis = 20 * 1000;
	
	Timer timer = null;
	
	public TelephoneState activeTelState = null;
	
	Object stateLock = null;
	
	HoldToneInfo[] holdToneInfos = null;
	
	ImRingtoneStopThread imRingtoneStopThread = null;
	
	public int myAudioRtpPort = 0;
	public int myVideoRtpPort = 0;

	public boolean connectWaitFlag = false;
		
	boolean callbackStopRequested = false;
	
	boolean audioPlaying = false;

	boolean isRetryPending = false;
	
	LinkedList pendingStatesEvents = null;
	
	LinkedList callbackQueue = null;
	LinkedList mediaEventQueue = null;
	LinkedList pendingSipEvents = null;		//<SHARP>
	Object queueLock = null;
	
	Object mediasApiLock = null;
	
	Object sharpApiLock = null;		//<SHARP>	

	int bluetoothDiscoveryId = 0;

	private boolean existFailBackRequestOnCalling = false;
		
//==============================================================================
// StatesThread
//==============================================================================
	private class StatesThread extends Thread {
		
		//----------------------------------------------------------------------
		// CommunicationState
		//----------------------------------------------------------------------
		CommunicationState communicationState = new CommunicationState();
		//----------------------------------------------------------------------
		
		boolean stopRequested = false;
		PushProcessThread pushProcessThread = null;
		CommunicationStateThread communicationStateThread = null;
		Object threadLock = new Object();
		boolean running = false;
		iMeRuLogger apiCallbackLogger = iMeRuLogger.getLogger("API_CALLBACK_TEST");
		boolean paused = false;

		private class PushProcessThread extends Thread {
			
			public int time = 3000;
			public int profileId = 0;
			public String type = null;
			
			public PushProcessThread() {
				
				super();
			}
						
			@Override
			public void run() {
				super.run();
				
				logger.t("[PUSH] PushProcessThread run()...");
				
				try {
					
					// The push token is requested first. The event is queued only after waiting
					// time ms, 3000 by default.
					ApplicationHelper.getPushToken(mainCtrl.getApplicationContext());
					Thread.sleep(time);
					
				} catch (InterruptedException ex) {
					
					// An interrupt during the wait drops event 8001 entirely.
					logger.e("[PUSH] PushProcessThread interrupt. [" + ex.getMessage() + "]");
					return;
				}
				
				PushMessageInfo pushMessageInfo = new PushMessageInfo();
				pushMessageInfo.pushType = type;
				pushMessageInfo.pushProfileId = profileId;
				pushMessageInfo.isServiceRunning = true;
				StatesEventData availableStatesEventData = new StatesEventData();
				availableStatesEventData.eventType = 8001;
				availableStatesEventData.data = pushMessageInfo;
				availableStatesEventData.enabled = true;
				
				addStatesEventData(availableStatesEventData);

			}
		}

		private class CommunicationStateThread extends Thread {
			public int type = -1;
			public int time = 5000;

			public CommunicationStateThread()
			{
				super();
			}
			public CommunicationStateThread(int time)
			{
				super();
				this.time= time;
			}

			@Override
			public void run() {
				super.run();
				
				try {

					// Any exception during the sleep, an interrupt included, cancels the timer
					// without posting callback 1050.
					Thread.sleep(time);

				} catch (Exception ex) {
					return;
				}


				// The reference held by StatesThread is cleared before the callback is posted.
				communicationStateThread = null;
				// 状態が変化したが通知してよいかをチェックする
				communicationState.updateNotifyCommunicationState = true;
				StatesCallbackEventData availableStatesCallbackEventData = new StatesCallbackEventData();
				availableStatesCallbackEventData.callbackType = 1050;
				// The shared communicationState instance is queued, not a copy, so later changes
				// to it are seen by the callback thread.
				availableStatesCallbackEventData.payload = communicationState;
				synchronized (queueLock) {
					if (callbackQueue != null) {
						callbackQueue.offer(availableStatesCallbackEventData);
						queueLock.notifyAll();

						logger.t("CommunicationStateThread Timeout");
					}


				}

			}
		}
		
		public StatesThread() {

			super();
		}
		
		public int unheldCall(String call_id) {

			printStartLog();
			
			if (!isLogin()) {
				
				logger.e(loginStatesError());
				
				return 0;
			}
			
			if ((activeTelState.callState != 9) 
				&& (activeTelState.callState != 7)
				&& (activeTelState.callState != 20)) {
				
				logger.e("call states error [" + activeTelState.callState + "]");
				
				return 0;
			}
			
			synchronized (stateLock) {
				
				// The accepted states map one-to-one under stateLock: 9 to 10 (held end wait), 7
				// to 8 (hold end wait), and 20 to 21 (transfer held end wait).
				if (activeTelState.callState == 9) {				
					
					logger.t("change activeTelState call held end wait");
					activeTelState.callState = 10;
				} 
				else if (activeTelState.callState == 7) {
					
					logger.t("change activeTelState call hold end wait");
					activeTelState.callState = 8;
				} 
				else {

					logger.t("change activeTelState call transfer held end wait");
					activeTelState.callState = 21;
				}
				statesManagerHelper.updateCallSession(activeTelState.callID, activeTelState);
			}
			notifyOnTelephoneState(3);
			
			// The new state is notified before the audio port changes. If the port change fails,
			// the call is dropped and 0 is returned.
			if (changeAudioPort() == 0) {
				
				logger.e("audio port error");
				dropCall(call_id, false, 0, -2147469055);
				return 0;
			}

			//　保留解除、発呼/着呼待ち音を停止する
			MediaControllerHelper.stopPlayTone(6, mediaController, logger);

			boolean use_video = false;
			if (1 == activeTelState.useVideo) {
				use_video = true;
			}
			int recv_audio_port = myAudioRtpPort;
			int recv_video_port = myVideoRtpPort;
			
			// In state 21 the existing callID is kept. Every other state takes the callID passed
			// in.
			if (activeTelState.callState != 21) {
				activeTelState.callID = call_id;
			}
			
			try {
				
				logger.i("sip answerCall[" + call_id + "][" + use_video + "][" + recv_audio_port + "][" + recv_video_port + "]");				
				int sip_result = sipController.answerCall(call_id, use_video);
				if (sip_result != 0) {
					
					logger.e("sip answerCall error [" + sip_result + "]");
				}
			} 
			catch (RemoteException e) {
				
				logger.e("sip answerCall error [" + e.getMessage() + "]");
			}

			// The answerCall result is only logged, so connectWaitFlag is set and 1 is returned
			// even when answerCall fails or throws.
			connectWaitFlag = true;

			printEndLog();
			
			
			return 1;
		}
		
		public int unholdCall(String call_id, boolean supplementary) {
			
			printStartLog();
			
			if (!isLogin()) {
				
				logger.e(loginStatesError());
			}
			else {
				OrcaTelState orcaTelState = statesManagerHelper.getCallSession(call_id);

				if (orcaTelState != null) {
					
					if (orcaTelState.callState == 7) {
						// dialType 2 (PHS) takes the separate PHS path and does not use the
						// intermediate state 8.
						if(2 == orcaTelState.dialType) {

							//PHSの場合
							return unholdCallPhs(call_id);
						}
						synchronized (stateLock) {
							
							logger.t("change activeTelState call hold end wait");
							activeTelState.callState = 8;
							statesManagerHelper.updateCallSessionState(call_id, 8);
						}
						
						activeTelState.callID = call_id;
						notifyOnTelephoneState(3);
						
						int recv_audio_port = myAudioRtpPort;
						int recv_video_port = myVideoRtpPort;
						
						try {
							
							logger.i("sip holdCall[false][" + call_id + "][" + recv_audio_port + "][" + recv_video_port + "]");
							int sip_result = -1;
							// When supplementary is true, the unhold goes out as holdCall(false,
							// ...). Otherwise it goes out as the conference-member unhold.
							if (supplementary) {
								sip_result = sipController.holdCall(false, call_id);
							} else {
								sip_result = sipController.unholdCallForConferenceMember(call_id);	
							}
							if (sip_result != 0) {
								
								logger.e("sip holdCall error [" + sip_result + "]");
								
								// A non-zero SIP result puts only activeTelState back to 7 and
								// reports the error. A RemoteException is only logged, and 1 is
								// still returned.
								synchronized (stateLock) {
									
									logger.t("change activeTelState call hold");
									activeTelState.callState = 7;
								}

								notifyOnTelephoneStateError(3, -2147479294);
							}
						} 
						catch (RemoteException e) {
							
							logger.e("sip holdCall error [" + e.getMessage() + "]");
						}

						printEndLog();
						
						return 1;
					} 
					else {

						logger.e("call states error [" + activeTelState.callState + "]");
					}
				} 
				else {

					logger.e("call states error [" + activeTelState.callState + "]");
				}
			}
			
			// Every rejected case, not-logged-in included, ends here with the same error code and
			// returns 0.
			notifyOnError(-2147479295);
			
			return 0;
		}

		public int unholdCallPhs(String callID) {
			
			logger.t("unholdCallPhs Start. Call-ID[" + callID + "]");

			//Orca未ログイン時の対応
			if (!isLogin()) {
				
				logger.e(loginStatesError());
				
				notifyOnError(-2147479295);
				
				return 0;
			}

			OrcaTelState orcaTelState = statesManagerHelper.getCallSession(callID);
			
			//---------------------------------------------------------------------
			//CallState current check 
			//---------------------------------------------------------------------
			if (orcaTelState != null
					&& 7 == orcaTelState.callState) {
				
				//Hold Off
				int notificationID = -1;
				synchronized (stateLock) {
					
					logger.t("change activeTelState call connect");
					
					// The notification ID is taken and reset to -1 under the lock, so the new
					// notification below reuses that ID.
					notificationID = orcaTelState.notificationId;
					orcaTelState.notificationId = -1;
					// For PHS the state goes straight to 5, with no wait for a result.
					orcaTelState.callState = 5;
					statesManagerHelper.setActiveTelInfo(activeTelState, orcaTelState);
					statesManagerHelper.updateCallSession(callID, orcaTelState);

				}
				
				//Hold Off Request
				try {
					logger.i("phs holdRequest(false)");
					phsController.holdRequest(false);
					updateMediaInfo("PHS");
				} 
				catch (RemoteException e) {
					logger.e("phs holdRequest error [" + e.getMessage() + "]");
				}
				
				//NotificationStatus change on Notification bar
				if (1 == profileManager.loginProfileData.phsSettingData.notifyCall) {
					
					notificationsManager.showNotificationMain(new NotificationInfo(notificationID,
						2,
						2,
						5,
						orcaTelState.telNumber,
						orcaTelState.name,
						0,
						true,
						callID));
				}

				notifyOnTelephoneState(3);
				
				
			}
			else {
				notifyOnError(-2147479295);
				
				return 0;
			}
			
			return 1;
		}

		public int unholdCallResult(boolean forConference, CallInfo callInfo) {

			printStartLog();
			
			if (!isLogin()) {
				
				logger.e(loginStatesError());
				
				return 0;
			}
			// Only state 8 is accepted, which is the state set by unholdCall.
			if (activeTelState.callState != 8) {
				
				logger.e("call states error [" + activeTelState.callState + "]");
				
				return 0;
			}
			
			// For a conference, only connectWaitFlag is cleared and the call state stays 8.
			if (forConference) {
				
				connectWaitFlag = false;
			}
			else {

				synchronized (stateLock) {
					
					logger.t("change activeTelState call hold");
					// Outside a conference the state goes back to 7.
					activeTelState.callState = 7;
				}

				// 切断前に切断したコールが残っているかを確認する
				OrcaTelState orcaTelState = statesManagerHelper.isActiveConnectCallExist(callInfo.callID);
				// The error is reported only when no active connected call remains for this
				// callID. The session is set to 7 and the talk state is reset first.
				if (orcaTelState == null) {
					logger.t("notifyOnTelephoneStateError() call.");
					statesManagerHelper.updateCallSessionState(callInfo.callID, 7);
					resetActiveTalkState();
					notifyOnTelephoneStateError(3, -2147479294);
					// トースト
					if (profileManager.configData.displaySettingData.toastLevel == 1) {
						mainCtrl.showTostUnholdResultFail();
					}
				}
				else
				{
					logger.t("notifyOnTelephoneStateError() not call.");
				}
			}

			updateMediaInfo(callInfo.callID);
			
			printEndLog();
			
			return 1;
		}
	}
	//		
	//==============================================================================
	// StatesCallbackThread
	//==============================================================================
	private class StatesCallbackThread extends Thread {
		public void notifyOnTelStateChange(TelephoneState telState,
				OrcaTelState[] orcaTelStates) {

			// Fail-back is tried only when the session list is non-null and empty and
			// updateInfoType is 3 or 40000. This happens before mainCtrl is notified.
			if( orcaTelStates != null ) {
				if(orcaTelStates.length == 0 ) {
					if( 3 == telState.updateInfoType
							|| 40000 == telState.updateInfoType ) {
						failBackServerIfNeeded();
					}
				}
			}
			mainCtrl.notifyOnTelStateChange(telState, orcaTelStates);
		}

		public void failBackServerIfNeeded() {
			if (existFailBackRequestOnCalling) {
				// The flag is cleared before the re-login, so one pending request triggers one
				// fail-back.
				existFailBackRequestOnCalling = false;
				systemLoginChangeProfile(profileManager.getUseProfileInfo(), null);
			}
		}

		
		public void notifyOnBluetoothDeviceDiscoveryFinish(ArrayList<String> deviceList) {
			
			mainCtrl.notifyOnBluetoothDeviceDiscoveryFinish(deviceList, bluetoothDiscoveryId);
		}
		
		public void notifyOnError(int error) {
			mainCtrl.notifyOnError(error);
		}

		public void notifyOnInUcInfo(TelephoneState telself, int type) {
			mainCtrl.notifyOnInUcInfo(telself, type);
		}

		public void notifyOnCstaForwarding(CstaForwarding cstaForwarding) {
			mainCtrl.notifyOnCstaForwarding(cstaForwarding);
		}

		public void notifyOnCstaDoNotDisturb(CstaDoNotDisturb cstaDoNotDisturb) {
			mainCtrl.notifyOnCstaDoNotDisturb(cstaDoNotDisturb);
		}

		public void notifyOnCstaRecordAndStop(CstaRecordAndStop cstaRecordAndStop) {
			mainCtrl.notifyOnCstaRecordAndStop(cstaRecordAndStop);
		}
		public void notifyOnCheckSync() {
			mainCtrl.notifyOnCheckSync();
		}
		public void notifyOnPresence(Presence presence) {
			mainCtrl.notifyOnPresence(presence);
		}
		public void notifyOnCommunicationState(CommunicationState communicationState) {
			mainCtrl.notifyOnCommunicationState(communicationState);
			
			// For this package, the notification bar shows the communication status only during
			// state 5 and only when dialType is not 2.
			if ("com.zenlabex.android.endd.univerge.st.st500".equals(AppCommonSetting.packageName)) {
				// 通話中(PHS以外)は通知バーに通信状況を表示する
				if ((5 == activeTelState.callState)) {
					if(2 != activeTelState.dialType) {
						notificationsManager.showNotificationCommunicationStatus(communicationState);
					}
				}
			}
		}
		
		@Override
		public void run() {
			
			super.run();
			
			// The loop ends only once callbackStopRequested is set and the thread is woken from
			// queueLock.wait(), because the flag is checked only after the inner loop breaks on an
			// empty queue. An interrupt is only logged and the loop goes on.
			while (!callbackStopRequested) {
				
				while (true) {
					
					StatesCallbackEventData statesCallbackEventData = null;
					
					synchronized (queueLock) {
						
						try {

							if (callbackQueue.size() > 0) {
							
								statesCallbackEventData = (StatesCallbackEventData) callbackQueue.poll();
							}
						} 
						catch (Exception ex) {
							
							logger.e("poll error", ex);
						}
					}
					if (statesCallbackEventData == null) {
						
						try {
							
							synchronized (queueLock) {
								
								// The size is checked again under the lock before waiting, so an
								// offer plus notifyAll that arrives between the poll and this
								// point is not missed.
								if (callbackQueue.size() <= 0) {
									
									queueLock.wait();
								}
							}
							
						} 
						catch (InterruptedException e) {
							
							logger.e("wait error [" + e.getMessage() + "]");
						}
						
						break;
					}
					
					switch(statesCallbackEventData.callbackType) {
					case 1001:
						
						notifyOnTelStateChange(statesCallbackEventData.telephoneState,
							(OrcaTelState[]) statesCallbackEventData.payload);
						
						break;
						
					case 1040:
						
						notifyOnInUcInfo(statesCallbackEventData.telephoneState,
							statesCallbackEventData.slot);
						
						break;
						
					case 1002:
						
						notifyOnError(statesCallbackEventData.result);
						
						break;
						
					case 1011:
						
						notifyOnCstaForwarding((CstaForwarding) statesCallbackEventData.payload);
						
						break;
						
					case 1010:
						
						notifyOnCstaDoNotDisturb((CstaDoNotDisturb) statesCallbackEventData.payload);
						
						break;
						
					case 1012:
						
						notifyOnCstaRecordAndStop((CstaRecordAndStop) statesCallbackEventData.payload);
						
						break;
					
					case 1030:
						
						notifyOnCheckSync();
						
						break;
					case 1020:
						
						notifyOnPresence((Presence) statesCallbackEventData.payload);
						
						break;
					case 1050:
						
						notifyOnCommunicationState((CommunicationState) statesCallbackEventData.payload);
						
						break;
					case 1003:
					{
						
						notifyOnBluetoothDeviceDiscoveryFinish(statesCallbackEventData.callbackList);
						
						break;
					}
					// Unknown callback types are consumed and ignored.
					default:
						
						break;
					}
				}
			}
			// Once this thread ends, the queue is nulled. Producers such as
			// CommunicationStateThread check for null and then drop their event.
			callbackQueue = null;
		}
	}
	
	//		
	//==============================================================================
	// MediasApiThread
	//==============================================================================
	private class MediasApiThread extends Thread {
		
		@Override
		public void run() {

			super.run();
			
			logger.t("Start");
			
			// The loop runs until audioPlaying becomes true and the thread is woken from
			// mediasApiLock.wait().
			while (!audioPlaying) {
				
				while (true) {
					
					int mediaEvent = 0;
					
					synchronized (mediasApiLock) {
						
						try {
							
							if (mediaEventQueue.size() > 0) {
								
								mediaEvent = (Integer) mediaEventQueue.poll();
							} 
						}
						catch (Exception ex) {
							
							logger.e("poll error", ex);
						}
					}

					// A value of 0 means nothing was polled, so event code 0 cannot be used: a
					// queued 0 is consumed and treated as an empty queue.
					if (mediaEvent == 0) {
						
						try {
							
							synchronized (mediasApiLock) {
								
								if (mediaEventQueue.size() <= 0) {
									
									mediasApiLock.wait();
								}
							}
						} 
						catch (InterruptedException e) {
							
							logger.e("wait error [" + e.getMessage() + "]");
						}
						
						break;
					}
					else {
						
						switch(mediaEvent) {
							
							case 2: 
								
								if (null != deviceManager) {
									deviceManager.setWifiAppStatus(2);
								}
								
								// Only one timer runs at a time. It fires at once (delay 0) and
								// then every timeoutMillis, 20 * 1000 = 20000 ms.
								if (timeoutTimer == null) {
									
									timeoutTimer = new Timer("HandoverIntentTimer");
									HandoverIntentTimer timerTask = new HandoverIntentTimer(mainCtrl);
									timeoutTimer.scheduleAtFixedRate(timerTask, 0L, timeoutMillis);
								}
								break;
							case 1: 
								
								if (null != deviceManager) {
									deviceManager.setWifiAppStatus(1);
								}
								
								if (timeoutTimer != null)
								{
									timeoutTimer.cancel();
									// The reference is nulled after cancel because a cancelled
									// Timer cannot be scheduled again. The next event 2 then
									// builds a fresh Timer.
									timeoutTimer = null;
								}
								break;
						}
					}
				}
			}
			
			mediaEventQueue = null;
			
			logger.t("End");
		}
	}
	
	//		
	//==============================================================================
	// SharpApiThread
	//==============================================================================
	private class SharpApiThread extends Thread {
		
		@Override
		public void run() {

			super.run();
			
			logger.t("<SHARP> Start");
			
			// This uses the same drain-then-wait pattern as MediasApiThread, but it exits on
			// isRetryPending and waits on sharpApiLock.
			while (!isRetryPending) {
				
				while (true) {
					
					int sharpEvent = 0;
					
					synchronized (sharpApiLock) {
						
						try {
							
							if (pendingSipEvents.size() > 0) {
								
								sharpEvent = (Integer) pendingSipEvents.poll();
							} 
						}
						catch (Exception ex) {
							
							logger.e("<SHARP> poll error", ex);
						}
					}

					if (sharpEvent == 0) {
						
						try {
							
							synchronized (sharpApiLock) {
								
								if (pendingSipEvents.size() <= 0) {
									
									sharpApiLock.wait();
								}
							}
						} 
						catch (InterruptedException e) {
							
							logger.e("<SHARP> wait error [" + e.getMessage() + "]");
						}
						
						break;
					}
					else {
						
						switch(sharpEvent) {
							
							case 1: 
								deviceManager.StartChangeInCallSound();
								deviceManager.StartSetAliveNotify();

								break;
							case 2: 
								if (null != deviceManager)
								{
									deviceManager.EndChangeInCallSound();
								}
								if (null != deviceManager)
								{
									deviceManager.StopSetAliveNotify();
								}

								break;
								
							default:
								logger.t("<SHARP> Event: Other(" + sharpEvent + ")");
								break;
								
						}
					}
				}
			}
			
			pendingSipEvents = null;

			logger.t("<SHARP> End");
		}
	}
}
