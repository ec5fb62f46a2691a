package com.zenlabex.android.endd.univerge.st.orca.service.main;
import android.os.SystemClock;
import com.zenlabex.android.endd.univerge.st.orca.service.common.AppCommonSetting;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.media.HoldToneInfo;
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
 * Owns the event queue that StatesThread consumes. pendingStatesEvents, profileLock and
 * queueStopped together form the hand-off between producers and that single consumer thread.
 */
public class StatesManager {

	StatesManager parentStatesManager = null;
	ProfileManager profileManager = null;
    CallHistoryManager callHistoryManager = null;
    ImManager imManager = null;
    /**
     * ConcurrentHashMap rejects null keys and values, so anything stored here must be non-null.
     */
    ConcurrentHashMap sessionMap = new ConcurrentHashMap<>();
	NotificationsManager notificationsManager = null;
	ISipController sipController = null;
	MediaController mediaController = null;
    IPhsController phsController = null;
	iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
	iMeRuLogger networkLogger = iMeRuLogger.getLogger("Network");
	iMeRuLogger wifiScanLogger = iMeRuLogger.getLogger("WI-FI_SCAN");

	/**
	 * Payload for queue event 2104. The consumer casts eventData.data to this type, so a producer
	 * of 2104 must store an instance of it there. Otherwise the cast fails, and the event is
	 * logged and dropped by the catch in the queue loop.
	 */
	class SphereCallIdUpdate{
		int callId;
		int newCallId;
		int sphereCallIdNew;
        
        public SphereCallIdUpdate() {}
        public SphereCallIdUpdate(int callId, int newCallId, int sphereCallIdNew) {
        	this.callId = callId;
        	this.newCallId = newCallId;
        	this.sphereCallIdNew = sphereCallIdNew;
        }
    }

    Timer timeoutTimer = null;
	/**
	 * 20000 ms is 20 seconds.
	 */
	int timeoutMillis = 20000;
	Timer timer = null;
	int waitTimeout = 20000;
	Object stateLock = null;
	
	HoldToneInfo[] holdToneInfos = null;
	BusyToneStopThread busyToneStopThread = null;
	ImRingtoneStopThread imRingtoneStopThread = null;
	
	boolean isRunning = false;
	
	long lastEventTime = 0;

	VmRingtoneStopThread vmRingtoneStopThread = null;
	boolean isStopped = false;
	InUcImRingtoneStopThread inUcImRingtoneStopThread = null;
	boolean busyFlag = false;

	String statusText = "";
	Object waitLock = new Object();

	boolean audioResetPending = false;
	NetworkManager networkManager = new NetworkManager();

	int counter = 0;
	Thread busyTonePlayThread = null;


    Thread logoutThread = null;
	
	Thread holdToneThread = null;
	Thread ringtoneTestThread = null;
	
	DeviceChangeThread deviceChangeThread = null;
	Thread bluetoothThread = null;
	TerminalIncomingDeviceChangeThread terminalIncomingDeviceChangeThread = null;

	long lastNetworkChangeTime = 0;
	long pushSuspendStartTime = 0;

	/**
	 * StatesThread reads this under profileLock at the empty-queue check and again at the top of
	 * its outer loop. Setting it ends the consumer, but only at those points, so events already
	 * queued are normally still handled first.
	 */
	boolean queueStopped = false;
	/**
	 * FIFO queue of StatesEventData, guarded by profileLock. It must be assigned before
	 * StatesThread starts. The thread sets it to null when it ends, so anything enqueued after
	 * that is never handled.
	 */
	LinkedList pendingStatesEvents = null;
	/**
	 * Monitor for pendingStatesEvents and for the consumer's wait. Producers must add to the queue
	 * and call notify on this object while holding it; otherwise the consumer can stay in wait()
	 * with an event queued. It must be non-null before the thread starts, because every pass of
	 * the loop synchronizes on it.
	 */
	Object profileLock = null;
	
	/**
	 * Single consumer of pendingStatesEvents. Events are handled one at a time, in the order they
	 * were queued, on this thread. A handler that blocks holds back every later event.
	 */
	private class StatesThread extends Thread {
		CommunicationStateThread communicationStateThread = null;
		CommunicationState communicationState = new CommunicationState();
		boolean stopRequested = false;
		PushProcessThread pushProcessThread = null;
		Object threadLock = new Object();
		boolean running = false;
		iMeRuLogger apiCallbackLogger = iMeRuLogger.getLogger("API_CALLBACK_TEST");
		boolean paused = false;
		
		@Override
		public void run() {
			super.run();

			// setThreadPriority applies to the calling thread only, so it is set here at the start
			// of run(), before any event is handled.
			android.os.Process.setThreadPriority(AppCommonSetting.mainThreadPriority);
			logger.t("[Queue] START");
			logger.i("ThreadPriority:" + AppCommonSetting.mainThreadPriority);
			
			// The loop ends either here, once queueStopped is seen true, or through the break in
			// the empty-queue check below.
			while(queueStopped == false) {
				// handle queued events back to back until the queue is empty or an event fails
				while (true) {
				// Reset on every pass. A failed poll or an empty queue leaves it null, and that
				// ends the inner loop.
				StatesEventData eventData = null;
				try {
                    // Only the poll is done under the lock. Handlers run after the lock is
                    // released, so producers are not blocked while an event is processed.
                    synchronized (profileLock) {

                        try {
                            if (pendingStatesEvents.size() > 0) {
                                eventData = (StatesEventData) pendingStatesEvents.poll();
                            }
                        } catch (Exception e) {
                            // A failure while polling is logged and treated like an empty queue,
                            // because eventData stays null.
                            logger.e("[Queue] poll error", e);
                        }
                    }
					if (eventData != null) {
                        int id = eventData.eventType;
                        logger.i("[Queue] poll " + StatesManagerQueueEvent.eventIdToString(id));
                        // SystemClock.elapsedRealtime() counts from boot and includes deep sleep,
                        // so this timestamp does not move when the wall clock is changed. It is
                        // taken before dispatch, so it is updated even when the handler then
                        // throws.
                        lastNetworkChangeTime = SystemClock.elapsedRealtime();
                        // Ids without a case fall to default and are dropped; the poll log line
                        // above is their only trace. Each case casts eventData.data to its own
                        // type, so a producer must store the matching type for that id, or the
                        // event ends in the catch below.
                        switch (id) {
                            case 10001:
                                notifyOnTelephoneState(eventData.subType);
                                break;
                            case 7205:
                                notifyOnInUcInfo(eventData.subType, eventData.index);
                                break;
                            case 7206:
                                startDialTone();
                                break;
                            case 7207:
                                stopDialTone();
                                break;
                            case 10002: {
                                // Reports the error first, then applies the same call id change as
                                // event 7000, using number and uri.
                                notifyOnError(eventData.subType);
                                callIDChange(eventData.number, eventData.uri);
                            }
                            break;
                            case 1001: {
                                // Events 1001 and 1006 both call login(). 1001 keeps the
                                // subscription and passes the app info from data; 1006 removes the
                                // subscription and passes no app info.
                                int loginId = eventData.subType;
                                boolean removeSubscription = false;
                                String[] appInfo = (String[]) eventData.data;
                                login(loginId, removeSubscription, appInfo);
                            }
                            break;
                            case 1006: {
                                int loginId = eventData.subType;
                                boolean removeSubscription = true;
                                // releaseReREGISTER() runs only when login() returns 0.
                                if (login(loginId, removeSubscription, null) == 0) {
                                    releaseReREGISTER();
                                }
                            }
                            break;
                            case 1002:
                                // The second argument is always 0 when the call comes from this
                                // queue.
                                loginResult(eventData.level, 0, eventData.index, eventData.muted);
                                break;
                            case 1007: {
                                int changeLoginId = eventData.subType;
                                String[] changeAppInfo = (String[]) eventData.data;
                                // For this event, the muted field carries the cleanup flag.
                                boolean cleanup = eventData.muted;
                                systemLoginChangeProfile(changeLoginId, changeAppInfo, cleanup);
                            }
                            break;
                            case 1005:
                                loginCancel(false);
                                break;
                            case 1003: {
                                // A subType of 0 selects logout(); any other value selects
                                // logout2(). Both receive the muted flag.
                                if (eventData.subType == 0) {
                                    logout(eventData.muted);
                                } else {
                                    logout2(eventData.muted);
                                }
                            }
                            break;
                            case 1004:
                                logoutResult(false);
                                break;
                            case 2011: {
                                // data must be a VideoStartInfo or null. Any other type fails the
                                // cast before dialCall runs.
                                dialCall(eventData.name, eventData.displayName, eventData.index, eventData.muted, eventData.level, (VideoStartInfo) eventData.data, eventData.text);
                            }
                            break;
                            case 2018: {
                                outgoingCallAdditionalService(eventData.level, eventData.callInfo);
                            }
                            break;
                            case 2016:
                                outgoingCall(eventData.callInfo);
                                break;
                            case 2021:
                                incomingCall(eventData.callInfo);
                                break;
                            case 2023:
                                answerCall(eventData.number, (VideoStartInfo) eventData.data);
                                break;
                            case 2024:
                                stopIncomingCallAction(eventData.displayName);
                                break;
                            case 2014:
                                callPickup(eventData.name, eventData.index, eventData.text, eventData.level);
                                break;
                            case 2015:
                                callVm(eventData.index, eventData.level);
                                break;
                            case 2031:
                                connectCall(eventData.callInfo);
                                break;
                            case 2032:
                                connectCallAnswer(eventData.callInfo);
                                break;
                            case 2033:
                                connectCallTransfer(eventData.callInfo);
                                break;
                            case 2034:
                                connectCallUnhold(eventData.callInfo);
                                break;
                            case 2035:
                                connectCallUnheld(eventData.callInfo);
                                break;
                            case 2036:
                                connectCallAnswerReconnect(eventData.callInfo);
                                break;
                            case 2041:
                                holdCall(eventData.number);
                                break;
                            case 2042:
                                holdCallResult(eventData.muted, eventData.number, (CallInfo) eventData.data);
                                break;
                            case 2043:
                                unholdCall(eventData.number, eventData.muted);
                                break;
                            case 2044:
                                unholdCallResult(eventData.muted, (CallInfo) eventData.data);
                                break;
                            case 2045:
                                heldCall(eventData.number, eventData.index, (CallInfo) eventData.data);
                                break;
                            case 2046:
                                unheldCall(eventData.number);
                                break;
                            case 2091:
                                disconnectCall(eventData.callInfo);
                                break;
                            case 2092:
                                disconnectCallTransfer(eventData.number);
                                break;
                            case 2093:
                                disconnectCallTransferHold(eventData.number);
                                break;
                            case 2095:
                                terminateCall();
                                break;
                            case 2096:
                                stopBusyTone(true);
                                break;
                            case 2094:
                                // Only the number comes from the event; the other arguments are
                                // fixed at false, 0 and 1.
                                dropCall(eventData.number, false, 0, 1);
                                break;
                            case 2051:
                                startTransfer();
                                break;
                            case 2053:
                                completeTransferBlind(eventData.number);
                                break;
                            case 2054:
                                completeTransferAttendant(eventData.number, (String) eventData.data);
                                break;
                            case 2055:
                                cancelTransfer(true, 0, 0);
                                break;
                            case 2058:
                                notifyMWI(eventData.index);
                                break;
                            case 3001:
                                recvIm(eventData.name, eventData.displayName);
                                break;
                            case 3011:
                                sendIm(eventData.name, eventData.displayName, 0);
                                break;
                            case 3013:
                                sendImMulti(eventData.values, eventData.displayName);
                                break;
                            case 3012:
                                resendIm(eventData.subType, eventData.name, eventData.displayName);
                                break;
                            case 3014:
                                sendImResult(eventData.level, eventData.number);
                                break;
                            case 3002:
                                stopImRingtone();
                                break;
                            case 3021:
                                cancelImNotification(eventData.name);
                                break;
                            case 3121:
                                cancelVmNotification();
                                break;
                            case 3102:
                                stopVmRingtone();
                                break;
                            case 5201:
                                setLoggingLevel();
                                break;
                            case 5001:
                                setActivationInfo();
                                break;
                            case 5003:
                                resetAudioDevice();
                                break;
                            case 5004:
                                startWifiScan();
                                break;
                            case 6019: {
                                acknowledgeFmtFront();
                            }
                            break;
                            case 6020:
                                acknowledgeFmtBack();
                                break;
                            case 6021:
                                acknowledgeSoSelected();
                                break;
                            case 6023:
                                acknowledgeF33hOn();
                                break;
                            case 6024:
                                acknowledgeF33hOff();
                                break;
                            case 6025: {
                                onPhsRegisterOk();
                            }
                            break;
                            case 6026: {
                                onPhsLinkOk();
                            }
                            break;
                            case 6030: {
                                onPhsPowerOk();
                            }
                            break;
                            case 6031: {
                                onPhsUnregisterOk();
                            }
                            break;
                            case 6033: {
                                onPhsSyncOk();
                            }
                            break;
                            case 6022:
                                phsSettingRequest((PhsSettingInfo) eventData.data);
                                break;
                            case 6017:
                                phsSoWriteRequest(eventData.subType, eventData.name, eventData.displayName);
                                break;
                            case 6018:
                                phsSoSelect(eventData.subType);
                                break;
                            case 6038:
                                phsSearchAntenna();
                                break;
                            case 6034:
                                respondPhsSettingRequest((PhsSettingInfo) eventData.data);
                                break;
                            case 6051:
                                reScanBluetoothDevice(eventData.muted);
                                break;
                            case 6014:
                                phsTestCommand(eventData.index, (byte[]) eventData.data);
                                break;
                            case 6013:
                                phsS2pConfigureTestMode(eventData.muted);
                                break;
                            case 6056:
                                onBluetoothStateChange2(eventData.muted);
                                break;
                            case 6049:
                                setPhsBluetoothDevice(eventData.reason);
                                break;
                            case 6057:
                                showPhsSoWriteStep(eventData.subType);
                                break;
                            case 6048:
                                notifyOnBluetoothDeviceDiscoveryFinish();
                                break;
                            case 5103:
                                stopVideoRequest();
                                break;
                            case 5101:
                                startVideoRequest(0, (VideoStartInfo) eventData.data);
                                break;
                            case 5102:
                                startVideoTest();
                                break;
                            case 5105:
                                changeCameraDevice(eventData.subType);
                                break;
                            case 5104:
                                sendInfoVideo();
                                break;

                            case 6055:
                                phsReLogin(eventData.reason);
                                break;
                            case 6054:
                                phsLogin();
                                break;
                            case 6053:
                                phsBridgeDisconnect2();
                                break;
                            case 6052:
                                phsBridgeConnect2();
                                break;
                            case 8001:
                                receivePushMessages((PushMessageInfo) eventData.data, eventData.muted);
                                break;
                            case 6035:
                                notifyPhsSettingInfo((PhsSettingInfo) eventData.data);
                                break;
                            case 6037: {
                                showPhsTestInfo(eventData.extra);
                            }
                            break;
                            case 6036:
                                reportPhsStatus((PhsSettingInfo) eventData.data);
                                break;
                            case 6040:
                                respondPhsStatus((PhsSettingInfo) eventData.data);
                                break;
                            case 6003: {
                                acknowledgePhsStart();
                            }
                            break;
                            case 6015: {
                                acknowledgePhsStop();
                            }
                            break;
                            case 6047: {
                                notifyPhsQualityAlarm((PhsSettingInfo) eventData.data);
                            }
                            break;
                            case 6042: {
                                notifyPhsSoWrite(eventData.muted);
                            }
                            break;
                            case 6043: {
                                finishPhsSoWrite(eventData.muted);
                            }
                            break;
                            case 6041: {
                                acknowledgePhsSoWrite();
                            }
                            break;
                            case 5006: {
                                notifyPacketLostRate(eventData.level, eventData.subType, eventData.index);
                            }
                            break;
                            case 6039: {
                                retryPhsState();
                            }
                            break;
                            case 6029:
                                disconnectPhsCall(eventData.index);
                                break;
                            case 6032: {
                                handlePhsMissedIncomingCall((List) eventData.data);
                            }
                            break;
                            case 7100: {
                                importIemConfigureString((String) eventData.data);
                            }
                            break;
                            case 2301:
                                dialPush(eventData.name);
                                break;
                            case 6028: {
                                handleIncomingCall((BtIncomingCallInfo) eventData.data);
                            }
                            break;
                            case 6058: {
                                onSipStackStateChanged();
                            }
                            break;
                            case 6027:
                                connectCall2(eventData.displayName);
                                break;
                            case 7000: {
                                callIDChange(eventData.number, eventData.uri);
                            }
                            break;
                            case 7010:
                                on_csta_do_not_disturb_event((CstaDoNotDisturb) eventData.data);
                                break;
                            case 7011:
                                on_csta_forwarding_event((CstaForwarding) eventData.data);
                                break;
                            case 7012:
                                on_csta_record_and_stop_event((CstaRecordAndStop) eventData.data);
                                break;
                            case 7020:
                                on_presence((Presence) eventData.data);
                                break;
                            case 7030:
                                on_check_sync();
                                break;

                            case 8000: {
                                sendREGISTER();
                            }
                            break;
                            case 2102:
                                conferenceDrop(eventData.number);
                                break;

                            case 2103: {
                                conferenceMakeForSV();
                            }
                            break;

                            case 2099:
                                conferenceMake(eventData.number, (String) eventData.data);
                                break;
                            case 2100:
                                conferenceHold();
                                break;
                            case 2101:
                                conferenceUnHold(eventData.number);
                                break;
                            case 5106: {
                                notifyStartVideoDecode();
                            }
                            break;
                            case 5107: {
                                notifyStopVideoDecode();
                            }
                            break;

                            case 2098:
                                completeTransferBlindFor3C(eventData.number, eventData.name);
                                break;
                            case 6045: {
                                startOutgoingCall();
                            }
                            break;

                            case 6044:
                                phsResetRequest();
                                break;
                            case 2104:
                                // data must be a SphereCallIdUpdate built by the producer of event
                                // 2104.
                                sphere_call_id_update((SphereCallIdUpdate) eventData.data);
                                break;

                            case 2201:
                                startRec();
                                break;
                            case 2202:
                                stopRec();
                                break;
                            case 2302:
                                setMicMute(eventData.muted);
                                break;
                            case 2303:
                                changeAudioDevice(eventData.subType);
                                break;
                            case 2304:
                                changeAppDisplay(eventData.subType, eventData.name);
                                break;
                            case 2305:
                                setAudioDeviceIdle(true);
                                break;
                            case 2306:
                                changeAudioVolume();
                                break;
                            case 2341:
                                startRintoneTest(eventData.name);
                                break;
                            case 2342:
                                stopRintoneTest();
                                break;
                            case 2343:
                                startVibrationTest(eventData.subType);
                                break;
                            case 2344:
                                stopVibrationTest();
                                break;
                            case 2345:
                                startIncomingLampTest(eventData.subType);
                                break;
                            case 2346:
                                stopIncomingLampTest();
                                break;
                            case 2347:
                                startHoldToneTest(eventData.name);
                                break;
                            case 2348:
                                stopHoldToneTest();
                                break;
                            case 9000:
                                startGroupCallRintoneTest(eventData.name);
                                break;
                            case 9001:
                                stopGroupCallRintoneTest();
                                break;
                            case 2421:
                                changeBluetoothConnectState(eventData.subType);
                                break;
                            case 2422:
                                changeBluetoothConnectChangeDevice(eventData.subType);
                                break;
                            case 2431:
                                changeEarphoneConnectState(eventData.subType);
                                break;
                            case 2432:
                                changeEarphoneDisconnectChangeDevice(eventData.subType);
                                break;
                            case 2441:
                                changeProximityState(eventData.subType);
                                break;
                            case 2451:
                                changeRingerMode(eventData.subType);
                                break;

                            case 2461:
                                changePasswordLock(eventData.subType);
                                break;
                            case 2481:
                                changeTerminalOrientation(eventData.subType);
                                break;

                            case 6046:
                                sendingResume();
                                break;
                            case 2501:
                                changeHdmiConnectState(eventData.subType);
                                break;
                            case 2491:
                                changeHeadsetOffHook(eventData.index);
                                break;
                            case 2492:
                                changeHandsetOffHook(eventData.index);
                                break;
                            case 2493:
                                changeEhsOffHook(eventData.index);
                                break;
                            case 2494:
                                changeEhsConnectState(eventData.subType);
                                break;
                            case 2511:
                                changeUsbConnectState(eventData.subType);
                                break;
                            default:
                                break;
                        }
                        // Reached only when the handler returned normally; an exception skips this
                        // update.
                        pushSuspendStartTime = SystemClock.elapsedRealtime();
                        // go on with the next queued event without waiting
                        continue;
					}
				} catch(Exception e) {
					// The event was already removed from the queue, so a handler that throws loses
					// that event. It is logged and not retried. The break that follows leaves the
					// inner loop, and the outer loop resumes polling without waiting if more
					// events remain.
					if (eventData != null) {
						logger.e("[Queue] Error[" + StatesManagerQueueEvent.eventIdToString(eventData.eventType) +"]", e);
					} else {
						logger.e("[Queue] Error", e);
					}
				}
				// Reached when the queue was empty at the poll or when a handler threw.
				break;
				}
                try {
                    synchronized (profileLock) {
                        // The size check and the wait happen under the same lock, so an event that
                        // a producer adds and notifies in between cannot be missed.
                        if (pendingStatesEvents.size() <= 0) {
                            // Stopping is honoured here only once the queue is empty, so pending
                            // events are drained first.
                            if (queueStopped) {
                                logger.t("[Queue] stop...");
                                break;
                            } else {
								logger.i("[Queue] wait() before");
                                // wait() releases profileLock until a notify arrives. A spurious
                                // wake-up just loops back to an empty poll and waits again.
                                profileLock.wait();
								logger.i("[Queue] wait() after");
                            }
                        }
                    }
                } catch (Exception e) {
                    // An interrupt or any other failure while waiting is only logged, and the loop
                    // keeps running. Only queueStopped ends this thread.
                    logger.w("wait [" + e.getMessage() + "]");
                }
			}
			logger.t("[Queue] END");
			// Runs after the loop ends. From here on pendingStatesEvents is null, so code that
			// enqueues must check for null first.
			pendingStatesEvents = null;
		}
	}
}
