package com.zenlabex.android.endd.univerge.st.orca.service.main;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.CallInfo;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the live activeTelState for the phone; stateLock guards changes to activeTelState and to
 * the call-session states.
 */
public class StatesManager {
    ProfileManager profileManager = null;
    CallHistoryManager callHistoryManager = null;
    ConcurrentHashMap sessionMap = new ConcurrentHashMap<>();
    NotificationsManager notificationsManager = null;
    public StatesManagerHelper statesManagerHelper = null;
    iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
    Timer timer = null;
    public TelephoneState activeTelState = null;

    Object stateLock = null;
    BusyToneStopThread busyToneStopThread = null;
    /**
     * Waits time ms (5000 by default), then posts event 2096. An interrupt during the sleep
     * returns without posting, so interrupting the thread cancels the timeout.
     */
    private class BusyToneStopThread extends Thread {
        public int time = 5000;
        public void run() {
            super.run();
            try { Thread.sleep(time); }
            catch(InterruptedException e) {
                logger.i("sleep error [" + e.getMessage() + "]");
                return;
            }
            // The reference is cleared before the event is posted, so the handler never sees this
            // finished thread as pending.
            busyToneStopThread = null;
            // busy tone timeout event
            StatesEventData statesEventData = new StatesEventData();
            statesEventData.eventType = 2096;
            addStatesEventData(statesEventData);
        }
    }
    ImRingtoneStopThread imRingtoneStopThread = null;
    Object waitLock = new Object();
    public boolean connectWaitFlag = false;


    private class StatesThread extends Thread {
        CommunicationState communicationState = new CommunicationState();
        boolean stopRequested = false;
        Object threadLock = new Object();
        boolean threadRunnigFlag = false;

        /**
         * Returns 0 when no session exists for the call or the user is not logged in, and 1 once
         * the disconnect has been handled.
         */
        public int disconnectCall(CallInfo callInfo) {
            printStartLog();
            logger.t("disconnectCall Start. Call-ID[" + callInfo.callID + "] video[" + callInfo.isVideo +
                            "] sphere_call_id[" + callInfo.sphere_call_id + "]");

            // Snapshot of the active state. activeTelState may be switched to another call below,
            // so the number, name, history id and old state are all read from this copy.
            TelephoneState tmpTActiveTelState = null;
            try { tmpTActiveTelState = activeTelState.clone(); }
            catch(Exception e) {
                logger.e("activeTelState.clone", e);
            }

            OrcaTelState orcaTelState =
                    statesManagerHelper.getCallSession(callInfo.callID);
            if(orcaTelState == null) {
                logger.e("orcaTelState is NULL.");
                return(0);
            }
            int dialType = orcaTelState.dialType;
            // The snapshot is filled from the dropped call's session. Its callID is then forced to
            // the dropped call, so the later equals() checks on activeTelState.callID test whether
            // the dropped call is still the active one.
            statesManagerHelper.setActiveTelInfo(tmpTActiveTelState, orcaTelState);
            // activeTelState.callID初期化のため、現在のactiveTelStateをtmpTActiveTelStateに退避
            tmpTActiveTelState.callID = callInfo.callID;
            // Any partner id other than "-1" marks the call as part of a conference.
            boolean TNotificationIFFlag = false;
            if(! "-1".equals(orcaTelState.conferencePartnerCallID))
                TNotificationIFFlag = true;
            String conferencePartnerCallID = orcaTelState.conferencePartnerCallID;

            int notificationID = orcaTelState.notificationId;
            String tmpNumber = tmpTActiveTelState.telNumber;
            String tmpName = tmpTActiveTelState.name;
            int tmpIncomingType = tmpTActiveTelState.incomingType;

            String lampXRingerInfo = tmpTActiveTelState.xRingerInfo;
            // For nurse-call ringers, a non-empty display name replaces the name shown in the
            // missed-call notice.
            if(lampXRingerInfo != null && lampXRingerInfo.startsWith("Nurse-Call-Ringer")) {
                if(tmpTActiveTelState.displayName != null && !tmpTActiveTelState.displayName.isEmpty())
                    tmpName = tmpTActiveTelState.displayName;
            }

            int tmpCallHistoryId = tmpTActiveTelState.callHistoryId;

            logger.t("callID    activeTelState[" + activeTelState.callID + "] callInfo[" +
                            callInfo.callID + "] tmp[" + tmpTActiveTelState.callID + "]");
            logger.t("callState activeTelState[" + activeTelState.callState + "] orcaTelState[" +
                            orcaTelState.callState + "] tmp[" + tmpTActiveTelState.callState + "] notificationID[" +
                            notificationID + "]");

            // The pre-disconnect state, taken before any state changes. The branches and the
            // history flag below depend on it.
            int oldCallStates = tmpTActiveTelState.callState;

            // The login check runs before any state change, so a rejected call leaves all state
            // untouched.
            if(! isLogin()) {
                logger.e(loginStatesError());
                return(0);
            }

            boolean missedCallIdFlag = false;
            if(CallStates.INCOMING_RING == tmpTActiveTelState.callState ||
               orcaTelState.isPushGroupCall || orcaTelState.isCallPickUpNumber)
                missedCallIdFlag = true;

            // 不着識別で利用
            int sendDropType = 0;
            int sendOptionalCode = 0;
            // This disconnect type always gives drop type 31, whatever the call state.
            if(-2147477757 == callInfo.disconnectType) {
                sendDropType = 31;
                sendOptionalCode = 0;
            }
            else {
                logger.t("####_#### Disconnect type [" + callInfo.disconnectType +
                               "] missedCallIdFlag[" + missedCallIdFlag + "] [" +
                               CallStates.getCallStates(tmpTActiveTelState.callState) +
                               "](" + tmpTActiveTelState.callState + ")");

                if(missedCallIdFlag) {
                    if(orcaTelState.isPushGroupCall || orcaTelState.isCallPickUpNumber)
                        sendDropType = 11;
                    else
                        sendDropType = 8;

                    sendOptionalCode = callInfo.disconnectType;
                    // Codes under 100 are reported as 0. For example, 99 gives 0 and 486 gives
                    // 486.
                    if(sendOptionalCode < 100) sendOptionalCode = 0;
                }
                else if(CallStates.CONNECT_START_WAIT == tmpTActiveTelState.callState) {
                    logger.t("####_#### Disconnect type tmpTelephoneState.callState == CallStates.CONNECT_START_WAIT");
                    sendDropType = 32;
                    sendOptionalCode = 0;
                }
                else if(1 == tmpTActiveTelState.callState || 2 == tmpTActiveTelState.callState) {
                    sendDropType = 6;
                    if(404 == callInfo.disconnectType)
                        sendDropType = 2;
                    else if(486 == callInfo.disconnectType || 603 == callInfo.disconnectType)
                        sendDropType = 4;
                    else if(487 == callInfo.disconnectType)
                        sendDropType = 5;
                    else if(99 == callInfo.disconnectType)
                        logger.t("3PCC Canceled.");
                    else
                        sendDropType = 32;
                    sendOptionalCode = callInfo.disconnectType;
                    if(sendOptionalCode < 100) sendOptionalCode = 0;
                }
                else if(99 == callInfo.disconnectType) {
                    sendDropType = 6;
                    logger.t("3PCC Canceled.");
                }
                else {
                    sendDropType = 2;
                }
            }

            logger.t("[RCO] setting drop type:" + sendDropType);
            // dropType is written to the live state, outside the lock, before the drop
            // notification reads it.
            activeTelState.dropType = sendDropType;

            String tmpXToneInfo = callInfo.getXToneInfo();

            synchronized(stateLock) {
                logger.t("change activeTelState call disconnect wait ?");
                // The session is marked 17 even when the dropped call is not the active one.
                statesManagerHelper.updateCallSessionState(callInfo.callID, 17);
                // Only when the dropped call is active and not in a conference: switch to another
                // connected call if one exists, otherwise set the active state to 17.
                if(activeTelState.callID.equals(tmpTActiveTelState.callID) && !TNotificationIFFlag) {
                    // 待ち呼確認
                    String nextTelCallID = statesManagerHelper.isActiveConnectCallExist(callInfo.callID);
                    if(nextTelCallID != null)
                        statesManagerHelper.setActiveTelInfo(nextTelCallID);
                    else {
                        activeTelState.oldCallState = activeTelState.callState;
                        activeTelState.callState = 17;
                    }
                    connectWaitFlag = false;
                }
                // Conference case: the partner's conference state is reset to 0, and the partner
                // becomes active only if it is in state 5 or 9.
                if(TNotificationIFFlag) {
                    statesManagerHelper.updateCallSessionConferenceState(conferencePartnerCallID, 0);
                    OrcaTelState partnerSession = statesManagerHelper.getCallSession(conferencePartnerCallID);
                    if(partnerSession != null) {
                        if(5 == partnerSession.callState ||
                           9 == partnerSession.callState) {
                            statesManagerHelper.setActiveTelInfo(conferencePartnerCallID);
                        }
                    }
                }
            }

            // This runs after any switch above. If another call became active, the plain drop
            // notice is sent instead of the error drop.
            if(activeTelState.callID.equals(tmpTActiveTelState.callID) && activeTelState.callPickup)
                notifyOnTelephoneStateErrorDrop(3, sendDropType, sendOptionalCode, -2147469311);
            else
                notifyOnTelephoneStateDrop(3, sendDropType, sendOptionalCode);

            logger.t("disconnectCall() notificationId[" + notificationID + "]");

            // A ringing call that is dropped is deleted at once. Call processing stops only if no
            // other active or incoming call remains.
            if(CallStates.INCOMING_RING == oldCallStates) {
                logger.t("duringVoIPprocessingStop ??? CallStates.INCOMING_RING == oldCallStates");
                if(!statesManagerHelper.isActiveCallExist(callInfo.callID) &&
                !statesManagerHelper.doseIncomingCallExistInCallSession()) {
                    synchronized(stateLock) {
                        resetActiveTalkState();
                        activeTelState.callID = "";
                    }
                    stopCallProcessing(true);
                }

                statesManagerHelper.delCallSession(callInfo.callID);

                if(profileManager.loginProfileData.notifySettings.notifyCall == 1)
                    notificationsManager.showNotificationMain(
                            new NotificationInfo(notificationID, 1,
                                                 2, 0, "", "",
                                                 0, true, "-1"));
                else
                    notificationsManager.showNotificationMain(
                            new NotificationInfo(notificationID, 1,
                                                 2, 0, "", "",
                                                 0, false, "-1"));

                if(missedCallIdFlag) {
                    int missedLampStatus = statesManagerHelper.getIncomingCallLampId(tmpIncomingType, lampXRingerInfo);
                    showNotificationMissedCall(tmpNumber, tmpName, 1, missedLampStatus);
                }

                updateMediaInfo(callInfo.callID, tmpXToneInfo, true);
            }
            else {
                logger.t("activeTelState.callState[" + activeTelState.callState +
                        "] tmpTelephoneState.callState[" + tmpTActiveTelState.callState + "]");
                int lampCallState;
                boolean notifyFlag;

                // Busy-tone path: the dropped call is still active, either no incoming call is
                // waiting or the dropped call was connected (5 or 9), and it was not in state 16.
                // The session is kept in state 18, not deleted, until the busy-tone timeout event
                // arrives.
                if(activeTelState.callID.equals(tmpTActiveTelState.callID) &&
                   (!statesManagerHelper.doseIncomingCallExistInCallSession() || // 待ち呼がない場合
                    (statesManagerHelper.doseIncomingCallExistInCallSession() &&
                     (5 == oldCallStates || 9 == oldCallStates))) && // 通話呼を剥がしたとき
                   16 != oldCallStates) {
                    synchronized(stateLock) {
                        logger.t("change tmpTelephoneState call disconnect busy tone");
                        activeTelState.oldCallState = activeTelState.callState;
                        activeTelState.callState = 18;
                        statesManagerHelper.updateCallSessionState(callInfo.callID, 18);
                    }
                    busyToneStopThread = new BusyToneStopThread();
                    busyToneStopThread.start();
                    if(profileManager.loginProfileData.notifySettings.notifyCall == 1) {
                        lampCallState = 18;
                        notifyFlag = true;
                    }
                    else {
                        lampCallState = 0;
                        notifyFlag = false;
                    }
                    // Disconnect type 99 updates the media with false instead of true.
                    updateMediaInfo(callInfo.callID, tmpXToneInfo, callInfo.disconnectType != 99);
                }
                else {
                    logger.t("#__#__# activeTelState.callID[" + activeTelState.callID +
                                    "] tmpTelephoneState.callID[" + tmpTActiveTelState.callID + "]");
                    // Any other case deletes the session immediately, and the lamp is off with no
                    // alert.
                    if(activeTelState.callID.equals(tmpTActiveTelState.callID)) {
                        logger.t("resetActiveTalkState");
                        resetActiveTalkState();
                    }
                    statesManagerHelper.delCallSession(callInfo.callID);
                    updateMediaInfo(callInfo.callID, tmpXToneInfo, true);
                    lampCallState = 0;
                    notifyFlag = false;
                }
                // A notification is shown when the phone is idle, in busy tone, or when the
                // session had a notification id.
                if(activeTelState.callState == 0 || 18 == activeTelState.callState
                || notificationID != -1) {
					logger.t("activeTelState.callState[" + activeTelState.callState +
									"] tmpTelephoneState.callState[" + tmpTActiveTelState.callState + "]");
					notificationsManager.showNotificationMain(
							new NotificationInfo(notificationID, 1, 2, lampCallState,
									"", "", 0, notifyFlag, "-1"));
                }
                // stopCallProcessing(false) runs only when no other call remains.
                if(!statesManagerHelper.isOtherCallExist(tmpTActiveTelState.callID))
                    stopCallProcessing(false);
            }

            // 不着というかコールログ
            int uid = profileManager.loginProfileId;
            // History flag: 0 for calls that were in state 1 or 2, ringing, or waiting to connect;
            // 1 for all others.
            int missedFlag = 1;
            if(1 == oldCallStates ||
                    2 == oldCallStates ||
                    CallStates.INCOMING_RING == oldCallStates ||
                    CallStates.CONNECT_START_WAIT == oldCallStates)
                missedFlag = 0;
            int callHistoryId = tmpCallHistoryId;

            // A picked-up call removes its history entry instead of closing it.
            if(tmpTActiveTelState.callPickup)
                callHistoryManager.removeCallHistoryId(uid, callHistoryId);
            else
                callHistoryManager.updateCallHistoryEnd(uid, callHistoryId, missedFlag,
                        sendDropType, sendOptionalCode);

            notifyOnTelephoneState(3);

            if(2 == dialType) {
                notifyNowNetwork();
            }
            showNotificationVmOnIdle();
            printEndLog();
            return(1);
        }

        /**
         * Ends a call that was transferred away. History is closed with flag 1, drop type 3 and
         * code 0. Returns 0 only when not logged in.
         */
        public int disconnectCallTransfer(String callID) {
            printStartLog();
            logger.t("disconnectCallTransfer() Start. callID[" + callID + "]");

            if(! isLogin()) {
                logger.e(loginStatesError());
                return(0);
            }
            statesManagerHelper.setMediaIdle();
            int notificationID = -1;
            activeTelState.encryption = 0;
            // The history id is read before resetActiveTalkState runs, so the id of the
            // transferred call is the one closed.
            int tmpCallHistoryId = activeTelState.callHistoryId;

            synchronized(stateLock) {
                resetActiveTalkState();

                OrcaTelState orcaTelState =
                        statesManagerHelper.getCallSession(callID);
                // Without a session the notification id stays -1.
                if(orcaTelState != null) {
                    logger.t("disconnectCallTransfer() notificationId[" + orcaTelState.notificationId + "]");
                    notificationID = orcaTelState.notificationId;
                }
                else
                    logger.t("disconnectCallTransfer() notificationId is NULL.");

                statesManagerHelper.delCallSession(callID);
            }

            activeTelState.transferCallID = "";

            if(profileManager.loginProfileData.notifySettings.notifyCall == 1)
                notificationsManager.showNotificationMain(
                        new NotificationInfo(notificationID, 1, 2,
                                             0, "", "", 0,
                                             true, "-1"));

            stopCallProcessing(true);

            int uid = profileManager.loginProfileId;
            int callHistoryId = tmpCallHistoryId;

            callHistoryManager.updateCallHistoryEnd(uid, callHistoryId, 1, 3, 0);

            notifyOnTelephoneState(3);

            printEndLog();
            return(1);
        }

        /**
         * Takes back a call that was on hold during a transfer. Returns 0 when not logged in or
         * idle, and 1 without changes when callID is not the active call.
         */
        public int disconnectCallTransferHold(String callID) {
            printStartLog();

            if(! isLogin()) {
                logger.e(loginStatesError());
                return(0);
            }
            if(activeTelState.callState == 0) {
                logger.e("call states error [" + activeTelState.callState + "]");
                return(0);
            }
            if(! callID.equals(activeTelState.callID)) {
                logger.e("call callID error [" + callID + "]");
                return(1);
            }

            synchronized(stateLock) {
                logger.t("change activeTelState call connect");
                // State 20 returns to 9; any other state returns to 5.
                if(activeTelState.callState == 20)
                    activeTelState.callState = 9;
                else
                    activeTelState.callState = 5;
                // The held call becomes the active call, and all held-call display fields are
                // cleared.
                activeTelState.callID = activeTelState.transferCallID;
                activeTelState.transferCallID = "";
                activeTelState.holdCallNumber = "";
                activeTelState.holdCallName = "";
                activeTelState.holdCallPhoto = "";
                activeTelState.holdCallDisplayName = "";
                activeTelState.holdCallXRingerInfo = "";

                connectWaitFlag = false;
            }

            if(profileManager.loginProfileData.notifySettings.notifyCall == 1) {
                notificationsManager.showNotificationMain(
                        new NotificationInfo(-1, 1, 2,
                                             5, activeTelState.telNumber,
                                             activeTelState.name, 0, true, "-1"));
            }

            notifyOnTelephoneState(3);

            printEndLog();
            return(1);
        }
    }
}
