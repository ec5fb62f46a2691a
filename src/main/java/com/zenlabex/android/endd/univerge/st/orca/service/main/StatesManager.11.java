package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.content.Context;
import android.net.wifi.WifiManager;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.StringHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.media.PortInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.IPhsController;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class StatesManager {
    private MainController mainCtrl = null;
    StatesManager statesManager = null;
    ProfileManager profileManager = null;
    CallHistoryManager callHistoryManager = null;
    ConcurrentHashMap stateMap = new ConcurrentHashMap<>();
    NotificationsManager notificationsManager = null;
    IPhsController phsController = null;
    public VibrationManager vibrationManager = null;
    public RingtonePlayManager ringtonePlayManager = null;
    public StatesManagerHelper statesManagerHelper = null;
    iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
    iMeRuLogger wifiScanLogger = iMeRuLogger.getLogger("WI-FI_SCAN");
    public TelephoneState activeTelState = null;
    ImRingtoneStopThread imRingtoneStopThread = null;
    boolean stateFlag = false;
    long stateTime = 0L;
    public int myAudioRtpPort = 0;
    public int myAudioRtcpPort = 0;
    Thread workerThread = null;

    private class StatesThread extends Thread {
        CommunicationStateThread communicationStateThread = null;
        CommunicationState communicationState = new CommunicationState();
        boolean running = false;
        Object lock = new Object();
        boolean stopRequested = false;

        public void updateMediaInfo(String callId, String busyTone, int mediaStatus, boolean sendReleaseTone, boolean startRingtone) {
            int incomingType = 0;
            int oldCallState = 0;
            boolean incomingCallExist = false;
            String priorityCallID = null;
            long priorityRealtime = 0;

            logger.logTrace("+++ updateMediaInfo Start callID[" + callId + "] xToneInfo[" + busyTone + "] heldType[" + mediaStatus + "] shouldPlayTone["
                    + startRingtone + "] +++");

            // 全通話セッションの状態を取得する
            OrcaTelState sessions[] = statesManagerHelper.getAllCallSession();

            int incomingCalls = 0;
            for (int i = 0; i < sessions.length; i++) {
                int callState = sessions[i].callState;
                switch (callState) {
                    case 3:
                        // The earliest ringing session wins priority because the smaller realtime
                        // replaces the current pick. The comparison is strict, so on a tie the
                        // session seen first keeps priority.
                        if (    (null == priorityCallID)
                                || (priorityRealtime > sessions[i].realtime)    ) {
                            priorityCallID = sessions[i].callID;
                            // incomingType on the session is 1-based, and the result indexes
                            // ringtones. For example, a type of 1 selects ringtones[0]. The value
                            // is read only in the incoming branch below, so it staying 0 with no
                            // ringing call is harmless.
                            incomingType = sessions[i].incomingType - 1;
                            priorityRealtime = sessions[i].realtime;
                        }
                        incomingCalls++;
                        incomingCallExist = true;
                        break;
                    case 2:
                    case 5:
                        // callId must be non-null here whenever any session is in state 2 or 5.
                        // oldCallState stays 0 unless the session for callId is in one of those
                        // states.
                        if (callId.equals(sessions[i].callID)) {
                            oldCallState = sessions[i].oldCallState;
                        }
                        break;
                }
            }
            logger.logTrace("++ priorityCallId[" + priorityCallID + "] "
                    + "isIncoming[" + incomingCallExist + "] "
                    + "oldState[" + CallStates.getCallStates(oldCallState) + "] "
                    + "activeTelState.terminalCallState[" + CallStates.getCallStates(activeTelState.terminalCallState) + "]"
                    +" ++");


            switch(activeTelState.callState) {
                case 0: // IDLE
                    if (incomingCallExist) {
                        logger.logTrace("+++++ updateMediaInfo [CallStates.IDLE / INCOMING_CALL] +++++");
                        OrcaTelState callSession = statesManagerHelper.getCallSession(callId);
                        // priorityCallID is non-null here, because incomingCallExist is set only
                        // in the loop branch that also assigns it. Nothing is done when several
                        // calls ring, this call is still ringing, and it is not the priority one.
                        if (    (1 < incomingCalls)
                                && (false == priorityCallID.equals(callId))
                                && (callSession != null)
                                && (3 == callSession.callState)    ) {
                            logger.logTrace("+++++ 優先着信がある場合は、処理無し +++++");

                        } else if(priorityCallID.equals(ringtonePlayManager.getRingtoneCallID())) {
                            logger.logTrace("+++++ 対象着信音鳴動中の場合は、処理無し +++++");

                        } else if (3 == activeTelState.terminalCallState) {
                            logger.logTrace("+++++ 3G着信音鳴動中の場合は、アクティブデバイス再設定 +++++");
                            // This break leaves the switch before
                            // updatePriorityHighIncomingCallNotification. Every other branch of
                            // this if-chain reaches that call.
                            break;

                        } else if (5 == activeTelState.terminalCallState) {
                            logger.logTrace("+++++ 3G通話中に移行した場合は、通知バー更新 +++++");

                        } else if (sendReleaseTone) {
                            logger.logTrace("+++++ 3G終話及び発信キャンセルした場合は、処理無し +++++");

                        } else {
                            //着信音停止
                            ringtonePlayManager.stopRingtone();
                            vibrationManager.stopVibration();
                            stopRingtoneTest();
                            stopBusyToneStopThread();
                            stopVmRingtone();
                            logger.logTrace("+++++ 着信音停止/バイブ停止/ビジートーン停止/着信音テスト停止 +++++");
                            //メディア
                            statesManagerHelper.setMediaIncomingCall(priorityCallID);
                            logger.logTrace("+++++ メディア設定(setMediaIncomingCall) :トーン音停止(CWT含む)/送受話停止/オーディオデバイス設定 +++++");

                            OrcaTelState priorityCallSession = statesManagerHelper.getCallSession(priorityCallID);
                            // A result of 0 means no special type. Any other value n selects
                            // specialIncomingCalls[n - 1], so 2 reads index 1.
                            int speIncomingType = CallHistoryManager.getSpecialIncomingType(priorityCallSession.xRingerInfo);
                            //着信音セット
                            if (1 == profileManager.loginProfileData.ringtones[incomingType].useRingtone) {
                                setRingtoneDevice();
                                //着信音取得
                                String ringtone = profileManager.loginProfileData.ringtones[incomingType].ringtoneName;
                                if (0 != speIncomingType) {
                                    ringtone = profileManager
                                            .loginProfileData.specialIncomingCalls[speIncomingType - 1].ringtoneName;
                                }

                                // A custom ringtone on the session overrides both the normal and
                                // the special ringtone name.
                                if (StringHelper.isNotNullAndNone(priorityCallSession.customRingtone)) {
                                    // カスタム着信音の場合
                                    ringtonePlayManager.startRingtone(priorityCallSession.customRingtone, false, true);

                                } else {
                                    // カスタム着信音では無い場合
                                    ringtonePlayManager.startRingtone(ringtone, false);
                                }
                                ringtonePlayManager.setRingtoneCallID(priorityCallID);

                                logger.logTrace("+++++ 着信音開始 +++++");
                            }
                            //バイブ開始
                            int vibe = profileManager.loginProfileData.ringtones[incomingType].normalModeVibration;
                            int vibrationId = profileManager.loginProfileData.ringtones[incomingType].vibrationId;
                            if (0 != speIncomingType) {
                                vibe = profileManager.loginProfileData.specialIncomingCalls[speIncomingType - 1].normalModeVibration;
                                vibrationId = profileManager.loginProfileData.specialIncomingCalls[speIncomingType - 1].vibrationId;
                            }
                            int extraRingerMode = activeTelState.extraRingerMode;
                            // A mode of 1 always vibrates, and a mode of 2 vibrates only when the
                            // chosen profile vibration flag is 1. Any other mode never vibrates.
                            if((1 == extraRingerMode)
                                    ||((2 == extraRingerMode)&&(1 == vibe))){
                                vibrationManager.startVibration(vibrationId);
                                logger.logTrace("+++++ バイブ開始 +++++");
                            }
                        }
                        // 仮想着信を表示させる
                        updatePriorityHighIncomingCallNotification(priorityCallID);

                        break;
                    } else {
                        logger.logTrace("+++++ updateMediaInfo [CallStates.IDLE] +++++");

                        // 仮想着信を消す
                        ringtonePlayManager.stopRingtone();
                        vibrationManager.stopVibration();
                        logger.logTrace("+++++ 着信音停止/バイブ停止 +++++");
                        //メディア
                        statesManagerHelper.setMediaIdle();
                        logger.logTrace("+++++ メディア設定(setMediaIdle) :トーン音停止(CWT含む)/送受話停止/Audio停止/オーディオデバイス設定(ノーマルモード)/ +++++");
                    }
                    break;
                case 1: // OUTGOING_START_WAIT
                    logger.logTrace("+++++ updateMediaInfo [CallStates.OUTGOING_START_WAIT] +++++");
                    //着信音停止
                    stopRingtoneTest();
                    ringtonePlayManager.stopRingtone();
                    vibrationManager.stopVibration();
                    logger.logTrace("+++++ 着信音停止/バイブ停止/着信音テスト停止 +++++");
                    // Ringtones are always stopped on entering this state. Media is set up only
                    // when a call is ringing or terminalCallState is 3.
                    if ((false == incomingCallExist)
                            && (3 != activeTelState.terminalCallState)) break;
                    logger.logTrace("+++++ updateMediaInfo [CallStates.OUTGOING_START_WAIT / INCOMING_CALL] +++++");
                    //メディア
                    statesManagerHelper.setMediaOutgoingStartWait();
                    logger.logTrace("+++++ メディア設定(setMediaOutgoingStartWait) " +
                            ":Audio開始(play&record)/トーン音停止(CWT含む)/送受話停止/CWT開始 +++++");
                    break;
                case 2: // OUTGOING_RING
                    logger.logTrace("+++++ updateMediaInfo [CallStates.OUTGOING_RING] +++++");
                    // Ringtones are stopped only on the first update into this state. A repeat
                    // update with oldCallState already 2 goes straight to media setup.
                    if (2 != oldCallState) {
                        //着信音停止
                        stopRingtoneTest();
                        stopVmRingtone();
                        ringtonePlayManager.stopRingtone();
                        vibrationManager.stopVibration();
                        logger.logTrace("+++++ 着信音停止/バイブ停止/着信音テスト停止/VM着信音停止 +++++");
                    }
                    //メディア
                    statesManagerHelper.setMediaOutgoingCall();
                    logger.logTrace("+++++ メディア設定(setMediaOutgoingCall) :Audio開始(play&record)/" +
                            "earlyMedia以外(トーン音停止(CWT含む)/RBT開始/送受話停止)/" +
                            "earlyMedia(トーン音停止(CWT含む)/受話開始) /CWT開始 +++++");
                    break;
                case 3: // INCOMING_RING
                    logger.logTrace("+++++ updateMediaInfo [CallStates.INCOMING_RING] +++++");
                    break;
                case 4: // CONNECT_START_WAIT
                    logger.logTrace("+++++ updateMediaInfo [CallStates.CONNECT_START_WAIT] +++++");
                    break;
                case 5: // CONNECT
                    logger.logTrace("+++++ updateMediaInfo [CallStates.CONNECT] +++++");
                    //着信音停止
                    ringtonePlayManager.stopRingtone();
                    vibrationManager.stopVibration();
                    stopRingtoneTest();
                    logger.logTrace("+++++ 着信音停止/バイブ停止/着信音テスト停止 +++++");
                    //メディア
                    statesManagerHelper.setMediaConnectCall();
                    logger.logTrace("+++++ メディア設定(setMediaConnectCall) :Audio開始(play&record)/送受話開始/トーン音停止(CWT含む)/CWT開始 +++++");
                    break;
                case 6: // HOLD_START_WAIT
                    logger.logTrace("+++++ updateMediaInfo [CallStates.HOLD_START_WAIT] +++++");
                    break;
                case 7: // HOLD
                    logger.logTrace("+++++ updateMediaInfo [CallStates.HOLD] +++++");
                    break;
                case 8: // HOLD_END_WAIT
                    logger.logTrace("+++++ updateMediaInfo [CallStates.HOLD_END_WAIT] +++++");
                    break;
                case 9: // HELD
                    logger.logTrace("+++++ updateMediaInfo [CallStates.HELD] +++++");
                    //ビジートーンを停止する
                    stopBusyTone(false);
                    //メディア
                    //着信があるかないかによってCWTの有り無し
                    if(mediaStatus >= 0){
                        statesManagerHelper.setMediaHeldCall(mediaStatus);
                        logger.logTrace("+++++ メディア設定(setMediaHeldCall) :Audio開始(play&record)/" +
                                "RECV_ONLY(受話開始)/RECVONLY以外(トーン音停止(CWT含む)/保留音再生開始) +++++");
                    }else{
                        if(incomingCallExist){
                            //CWT開始
                            statesManagerHelper.setMediaCallWaitingTone(true);
                            logger.logTrace("+++++ CWT開始 +++++");
                        }else{
                            //CWT停止
                            statesManagerHelper.setMediaCallWaitingTone(false);
                            logger.logTrace("+++++ CWT停止 +++++");
                        }
                    }
                    break;
                case 10: // HELD_END_WAIT
                    logger.logTrace("+++++ updateMediaInfo [CallStates.HELD_END_WAIT] +++++");
                    break;
                case 17: // DROP_COMPLETE_WAIT
                    logger.logTrace("+++++ updateMediaInfo [CallStates.DROP_COMPLETE_WAIT] +++++");
                    break;
                case 18: // DISCONNECT_BUSY_TONE
                    logger.logTrace("+++++ updateMediaInfo [CallStates.DISCONNECT_BUSY_TONE] +++++");
                    // Nothing plays unless a tone string was given and startRingtone is true.
                    if((null == busyTone) || (false == startRingtone)) break;
                    ringtonePlayManager.stopRingtone();
                    vibrationManager.stopVibration();
                    // Drop types 4 and 5 play the fast busy tone. Every other type plays the given
                    // busyTone.
                    if((4 == activeTelState.dropType)
                            || (5 == activeTelState.dropType)){
                        logger.logTrace("+++++ updateMediaInfo play fast busy +++++");
                        statesManagerHelper.setMediaFastBusyTone();
                    }else{
                        logger.logTrace("+++++ updateMediaInfo play busy +++++");
                        statesManagerHelper.setMediaBusyTone(busyTone);
                    }
                    break;
                // Unlisted states do nothing. The return here behaves the same as a break would.
                default:
                    return;
            }

            return;
        }

        /**
         * This overload forwards mediaStatus -1 and sendReleaseTone false.
         */
        public void updateMediaInfo(String callId, String xToneInfo, boolean startRingtone) {
            updateMediaInfo(callId, xToneInfo, -1, false, startRingtone);
        }

        /**
         * This overload forwards a null tone, so state 18 plays nothing through it.
         */
        public void updateMediaInfo(String callId, boolean sendReleaseTone, boolean startRingtone) {
            updateMediaInfo(callId, null, -1, sendReleaseTone, startRingtone);
        }

        /**
         * Returns false when no login profile is loaded. loginConfigData is read without a null
         * check, so it must already be set.
         */
        private boolean activationFunctionUseCheck() {
            boolean result = false;

            if (null == profileManager.loginProfileData) {
                logger.logError("profileData is null");
                return false;
            }

            int sv = profileManager.loginProfileData.svInfo.id;

            // When useSIP is 0, sv values 1 to 5 are rejected. Otherwise only sv values 1 to 5 are
            // accepted.
            if (0 == profileManager.loginConfigData.activationInfo.useSIP) {
                if ((1 == sv)
                        || (2 == sv)
                        || (3 == sv)
                        || (4 == sv)
                        || (5 == sv)) {
                    logger.logError("login profile activationInfo SV -- sv error [" + sv+"]");
                } else {
                    result = true;
                }
            } else {
                if ((1 == sv)
                        || (2 == sv)
                        || (3 == sv)
                        || (4 == sv)
                        || (5 == sv)) {
                    result = true;
                }
            }

            // PHS or DECT use with usePhoneMode 2 makes the result true, whatever the SV check
            // decided.
            if (((1 == profileManager.loginConfigData.activationInfo.usePHS)
                    || (1 == profileManager.loginConfigData.activationInfo.useDECT))
                    && (2 == profileManager.loginProfileData.userInfo.usePhoneMode)) {
                result = true;
            }

            // sv 4 always passes. With useSIP 0 this happens after the error above has already
            // been logged.
            if (4 == sv) {
                result = true;
            }

            return result;
        }

        //BIND_AUDIO
        private int bindAudioPort() {
            PortInfo pi = new PortInfo();

            pi.rtp = profileManager.loginConfigData.servicePorts.audioPort.min;
            // RTCP takes the port one above RTP. An audio min of 5004 gives RTP 5004 and RTCP
            // 5005. The method always returns 1.
            pi.rtcp = pi.rtp + 1;
            return 1;
        }

        //CHANGE_AUDIO
        private int changeAudioPort() {
            PortInfo pi = new PortInfo();

            pi.rtp = profileManager.loginConfigData.servicePorts.audioPort.min;
            pi.rtcp = pi.rtp + 1;

            // Only the range minimum is used, and it always returns 1. A min of 10000 stores 10000
            // and 10001.
            myAudioRtpPort = pi.rtp;
            myAudioRtcpPort = pi.rtcp;
            logger.logTrace("audio port[" + myAudioRtpPort + "][" + myAudioRtcpPort + "]");
            return 1;
        }

        //範囲の確認
        private int checkPortRange(int min, int max, int indType) {
            // Both bounds are inclusive, and min <= max is not checked. Type 0 allows 1024 to
            // 65535, type 1 allows 1 to 65535, and any other type allows 0 to 65535. Returns 1
            // when in range and 0 otherwise.
            if (0 == indType) {
                if ((1024 > min) || (min > 65535)
                        || (1024 > max) || (max > 65535)) {
                    return 0;
                }
            } else if (1 == indType) {
                if ((1 > min) || (min > 65535)
                        || (1 > max) || (max > 65535)) {
                    return 0;
                }
            } else {
                if ((0 > min) || (min > 65535)
                        || (0 > max) || (max > 65535)) {
                    return 0;
                }
            }
            return 1;
        }

        //競合の確認
        private int checkPortRangeCompetition() {
            int inftemp1 = profileManager.loginConfigData.servicePorts.sipPort.min;
            int suptemp1 = profileManager.loginConfigData.servicePorts.sipPort.max;
            int inftemp2 = profileManager.loginConfigData.servicePorts.audioPort.min;
            int suptemp2 = profileManager.loginConfigData.servicePorts.audioPort.max;
            int inftemp3 = profileManager.loginConfigData.servicePorts.videoPort.min;
            int suptemp3 = profileManager.loginConfigData.servicePorts.videoPort.max;

            java.util.List<Integer> tempArray = new java.util.ArrayList<>();
            tempArray.add(inftemp2);
            tempArray.add(suptemp2);
            tempArray.add(inftemp3);
            tempArray.add(suptemp3);
            for (int i = 0; i < tempArray.size(); i++) {
                // A value v conflicts when inf + 1 <= v <= sup + 1. With a SIP range of 5060 to
                // 5070, an audio or video endpoint from 5061 to 5071 returns 0.
                if ((inftemp1 <= tempArray.get(i) - 1) && (tempArray.get(i) <= suptemp1 + 1)) {
                    return 0;
                }
            }
            tempArray.clear();
            tempArray.add(inftemp2);
            tempArray.add(suptemp2);
            tempArray.add(inftemp1);
            tempArray.add(suptemp1);
            for (int i = 0; i < tempArray.size(); i++) {
                if ((inftemp3 <= tempArray.get(i) - 1) && (tempArray.get(i) <= suptemp3 + 1)) {
                    return 0;
                }
            }
            tempArray.clear();
            tempArray.add(inftemp3);
            tempArray.add(suptemp3);
            tempArray.add(inftemp1);
            tempArray.add(suptemp1);
            for (int i = 0; i < tempArray.size(); i++) {
                if ((inftemp2 <= tempArray.get(i) - 1) && (tempArray.get(i) <= suptemp2 + 1)) {
                    return 0;
                }
            }
            return 1;
        }

        /**
         * Returns true only when this call turned Wi-Fi on. It returns false when Wi-Fi was
         * already on or restore does not apply.
         */
        private boolean checkWiFiStatusAndRestore() {
            logger.logTrace("checkWiFiStatusAndRestore() Start.");

            // ログインプロファイル、ログインコンフィグが無い場合、falseを返す
            if(null == profileManager.loginConfigData || null == profileManager.loginProfileData) {
                logger.logTrace("checkWiFiStatusAndRestore() End.");
                return false;
            }

            // Wi-Fi自動戻し設定値が0、または、ネットワーク種別が1ではない場合、falseを返す
            if((0 == profileManager.loginConfigData.powerSupplyManagement.autoWiFiRestore)
                    || (1 != profileManager.loginProfileData.svInfo.network)) {
                logger.logTrace("checkWiFiStatusAndRestore() End.");
                return false;
            }

            // mainCtrl must be set before this runs, because it supplies the application context.
            WifiManager wifiManager = (WifiManager)mainCtrl.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            boolean isWifiEnabled = wifiManager.isWifiEnabled();

            // Wi-Fi状態が「無効」の場合、Wi-Fi状態を回復し、trueを返す。
            if(!isWifiEnabled) {
                logger.logTrace("Wi-Fi restore");
                setWifiEnabled(true);
                logger.logTrace("checkWiFiStatusAndRestore() End.");
                return true;
            }
            logger.logTrace("checkWiFiStatusAndRestore() End.");
            return false;
        }
    }
}
