package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Handler;
import android.os.RemoteException;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.IPhsController;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.ISipController;
import java.util.concurrent.ConcurrentHashMap;

public class StatesManager {

    StatesManager parentStatesManager = null;

    ProfileManager profileManager = null;

    CallHistoryManager callHistoryManager = null;

    ConcurrentHashMap sessionMap = new ConcurrentHashMap();

    ISipController sipController = null;
    IPhsController phsController = null;

    public DeviceManager deviceManager = null;

    public StatesManagerHelper statesManagerHelper = null;

    iMeRuLogger logger = iMeRuLogger.getLogger("MainController");

    int waitTimeout = 20000;
    public TelephoneState activeTelState = null;

    /**
     * This starts as null. It must be assigned before any method that synchronizes on it runs,
     * because synchronizing on null throws NullPointerException.
     */
    Object stateLock = null;

    ImRingtoneStopThread imRingtoneStopThread = null;

    boolean isRunning = false;

    long lastEventTime = 0;

    VmRingtoneStopThread vmRingtoneStopThread = null;

    public int appDisplayType = 0;

    public boolean mIsGT890 = false;

    private final Handler mainHandler = new Handler();

    boolean stateFlag = false;

    private class StatesThread extends Thread {
        CommunicationStateThread communicationStateThread = null;
        CommunicationState communicationState = new CommunicationState();
        boolean stopRequested = false;
        Object threadLock = new Object();

        iMeRuLogger apiCallbackLogger = iMeRuLogger.getLogger("API_CALLBACK_TEST");

        /**
         * Always returns 1. Does nothing when there is no active telephone state.
         */
        public int changeHdmiConnectState(int HdmiConnect) {

            if (null != activeTelState) {

                activeTelState.hdmiConnect = HdmiConnect;
                // In hold-tone test mode, the current audio device is reapplied whatever the login
                // or call state.
                if (1 == activeTelState.testHoldtone) {
                    logger.t("changeHdmiConnectState audioDevice reset");
                    statesManagerHelper.setAudioDevice(activeTelState.audioDevice, false);
                } else {
                    if (true == isLogin()) {
                        // States 0, 19 and 3 leave the audio routing unchanged.
                        switch (activeTelState.callState) {
                        case 0:
                        case 19:
                        case 3:
                            break;
                        default:
                            if (1 == activeTelState.hdmiConnect) {
                                logger.t("changeHdmiConnectState audioDevice reset.");
                                statesManagerHelper.setAudioDevice(activeTelState.audioDevice, false);

                            } else if (6 == activeTelState.audioDevice) {
                                logger.t("changeHdmiConnectState audioDevice speaker");
                                activeTelState.audioDevice = 1;
                                statesManagerHelper.updateCallSession(activeTelState.callID, activeTelState);
                                statesManagerHelper.setAudioDevice(activeTelState.audioDevice, false);
                                statesManagerHelper.setAudioVolume(activeTelState.audioDevice);

                                notifyOnTelephoneState(8);
                            }
                            notifyOnTelephoneState(28);

                            break;
                        }
                    }
                }

                // This applies only to GT890 with display type 1. The normal device is reset only
                // when there is no call, no incoming call and a terminal call state of 0.
                if (true == mIsGT890 && 1 == appDisplayType) {
                    if (0 == activeTelState.callState
                            && false == statesManagerHelper.doseIncomingCallExistInCallSession()) {

                        if (0 == activeTelState.terminalCallState) {
                            logger.i("changeHdmiConnectState set dial device");
                            deviceManager.setNomalDevice(0);
                        }
                    }
                }
            }
            return 1;
        }

        /**
         * Event 23 is sent only when the value changes, so repeating the same value sends nothing.
         */
        public int changeHeadsetOffHook(int headsetOffHook) {
            logger.t("changeHeadsetOffHook[" + headsetOffHook + "]");
            if (null == activeTelState) {
                return 1;
            }

            if (activeTelState.headsetOffHook != headsetOffHook) {
                activeTelState.headsetOffHook = headsetOffHook;
                notifyOnTelephoneState(23);
            }

            return 1;
        }

        public int changePasswordLock(int passwordLock) {
            if (null == activeTelState) {
                return 1;
            }

            if (1 == passwordLock) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            synchronized (stateLock) {
                logger.t("change password lock [" + passwordLock + "]");

                activeTelState.pwLock = passwordLock;
            }
            return 1;
        }

        /**
         * A value of 1 may lock the screen. Any other value may only unlock it.
         */
        public int changeProximityState(int proximityState) {
            logger.t("changeProximityState[" + proximityState + "] telState[" + activeTelState.callState + "]");

            activeTelState.proximityState = proximityState;

            if (1 == proximityState) {
                if (statesManagerHelper.isActiveCallExistForProximity()) {
                    // Lock only while the receiver is in use and no earphone is connected
                    if (0 != activeTelState.audioDevice || 0 != activeTelState.earphoneConnect) {
                        logger.t("Not Screen Lock.");

                        screenUnlock();

                        return 1;
                    }
                } else {
                    // With no active call, the screen locks only while an incoming call exists.
                    if (false == statesManagerHelper.doseIncomingCallExistInCallSession()) {
                        logger.t("Not Screen Lock.");

                        screenUnlock();

                        return 1;
                    }
                }

                logger.t("Screen Lock.");
                screenLock();

            } else {
                // The screen is unlocked only while some call or incoming call exists. Otherwise
                // it is left as it is.
                if (0 != activeTelState.callState
                        || true == statesManagerHelper.doseIncomingCallExistInCallSession()) {
                    logger.t("Screen UnLock.");

                    screenUnlock();

                } else {
                    logger.t("Not Screen UnLock. [" + CallStates.getCallStates(activeTelState.callState) + "]");
                }
            }

            return 1;
        }

        /**
         * Only in hold-tone test mode are the idle audio device and its volume reapplied after the
         * ringer mode is stored.
         */
        public int changeRingerMode(int ringerMode) {
            if (null != activeTelState) {
                activeTelState.extraRingerMode = ringerMode;

                if (1 == activeTelState.testHoldtone) {
                    setAudioDeviceIdle(true);
                    statesManagerHelper.setAudioVolume(activeTelState.audioDevice);
                }
            }
            return 1;
        }

        /**
         * The orientation is ignored and 1 is always returned.
         */
        public int changeTerminalOrientation(int orientation) {
            return 1;
        }

        public int changeUsbConnectState(int UsbConnect) {

            if (null != activeTelState) {
                activeTelState.usbConnect = UsbConnect;

                if (1 == activeTelState.testHoldtone) {
                    logger.t("changeUsbConnectState audioDevice reset");
                    statesManagerHelper.setAudioDevice(activeTelState.audioDevice, false);
                } else {
                    if (true == isLogin()) {
                        switch (activeTelState.callState) {
                        case 0:
                        case 19:
                        case 3:
                            break;
                        default:
                            logger.t("changeUsbConnectState reset audioDevice");

                            // The device from before the change is kept so that event 8 is sent
                            // only when the default device really differs. Event 30 is always
                            // sent.
                            int saveBeforeDevice = activeTelState.audioDevice;

                            // The default device is recomputed on any USB change, replacing what
                            // the user had chosen during the call.
                            activeTelState.audioDevice = statesManagerHelper.getDefaultAudioDevice(true);

                            statesManagerHelper.updateCallSession(activeTelState.callID, activeTelState);
                            statesManagerHelper.setAudioDevice(activeTelState.audioDevice, false);
                            statesManagerHelper.setAudioVolume(activeTelState.audioDevice);

                            if (saveBeforeDevice != activeTelState.audioDevice) {
                                notifyOnTelephoneState(8);
                            }
                            notifyOnTelephoneState(30);

                            break;
                        }
                    }
                }

                // This is the same idle-only reset of the normal device as in
                // changeHdmiConnectState.
                if (true == mIsGT890 && 1 == appDisplayType) {
                    if (0 == activeTelState.callState
                            && false == statesManagerHelper.doseIncomingCallExistInCallSession()) {

                        if (0 == activeTelState.terminalCallState) {
                            logger.i("changeUsbConnectState set dial device");
                            deviceManager.setNomalDevice(0);
                        }
                    }
                }
            }
            return 1;
        }

        /**
         * Checks the login profile and config in a fixed order and returns 1 if every check
         * passes. Otherwise it returns the negative code of the first check that fails. Some codes
         * are shared by several checks, such as the sip port being null and being out of range.
         */
        public int chkLoginProfile() {

            if (null == profileManager.loginProfileData) {
                logger.e("login profile is not found error");
                return -2147482863;
            }

            String actinfovalue = null;
            if (null == profileManager.loginConfigData.c.key) {
                logger.e("login profile activationInfo.key is null error");
                return -2147482862;
            }

            if (0 >= profileManager.loginConfigData.c.key.length()) {
                logger.e("login profile activationInfo.key is zero error");
                return -2147482862;
            }

            ActivationManager actInfo = new ActivationManager();

            actinfovalue = actInfo.getActivationInfo(profileManager.loginConfigData.c.key);

            if (true == "ACTIVATION_INVALID".equals(actinfovalue)) {
                logger.e("login profile activationInfo.key is error.");
                return -2147482862;
            }

            // This runs before the usePHS, useDECT and useSIP checks below, which read this same
            // ActivationInfo object.
            profileManager.loginConfigData.c.setUseFunction(actinfovalue);

            SvInfo svInfo = profileManager.loginProfileData.v;

            int useSV = svInfo.id;

            ActivationInfo activationInfo = profileManager.loginConfigData.c;

            // When neither PHS nor DECT is activated, usePhoneMode must be 3. In both branches,
            // when SIP is not activated, server ids 1 to 5 are rejected. Phone mode 2 skips that
            // check in the PHS or DECT branch.
            if (1 == activationInfo.usePHS || 1 == activationInfo.useDECT) {

                if (2 != profileManager.loginProfileData.u.usePhoneMode) {
                    if (activationInfo.useSIP == 0) {
                        if (1 == useSV || 2 == useSV || 3 == useSV || 4 == useSV || 5 == useSV) {
                            logger.e("login profile activationInfo SV -- sv error [" + useSV + "]");
                            return -2147482814;
                        }
                    }
                }

            } else {
                if (3 != profileManager.loginProfileData.u.usePhoneMode) {
                    logger.e("login profile activationInfo not use ["
                            + profileManager.loginProfileData.u.usePhoneMode + "]");
                    return -2147482813;
                }

                if (activationInfo.useSIP == 0) {
                    if (1 == useSV || 2 == useSV || 3 == useSV || 4 == useSV || 5 == useSV) {
                        logger.e("login profile activationInfo SV -- sv error [" + useSV + "]");
                        return -2147482814;
                    }
                }
            }

            // Phone mode 2 skips the server address and domain checks, and later the user id and
            // password checks as well.
            if (2 != profileManager.loginProfileData.u.usePhoneMode) {
                if (null == svInfo.address) {
                    logger.e("login profile svInfo.address is null error");
                    return -2147482861;
                }

                if (0 >= svInfo.address.length()) {
                    logger.e("login profile svInfo.address is zero error");
                    return -2147482861;
                }

                // A domain is required for every server id except 2, 3 and 5.
                if (!(2 == useSV || 3 == useSV || 5 == useSV)) {
                    if (null == profileManager.loginProfileData.v.domain) {
                        logger.e("login profile svInfo.domain is null error");
                        return -2147482859;
                    }

                    if (0 >= profileManager.loginProfileData.v.domain.length()) {
                        logger.e("login profile svInfo.domain is zero error");
                        return -2147482859;
                    }
                }

            } else {
                logger.t("Not check SV Settings(IP/Domain...), because PHS only.");
            }

            ServicePorts servicePort = profileManager.loginConfigData.a;

            if (null == servicePort.sipPort) {
                logger.e("login profile sipPort is null error");
                return -2147482858;
            }

            if (null == servicePort.audioPort) {
                logger.e("login profile audioPort is null error");
                return -2147482857;
            }

            if (null == servicePort.videoPort) {
                logger.e("login profile videoPort is null error");
                return -2147482856;
            }

            // The port ranges are checked for overlap before each range is checked on its own. A
            // result of 0 from either check means failure.
            if (0 == checkPortRangeCompetition()) {
                logger.e("login profile checkPortRangeCompetition error");
                return -2147482851;
            }

            if (0 == checkPortRange(profileManager.loginConfigData.a.sipPort.min, profileManager.loginConfigData.a.sipPort.max, 0)) {
                logger.e("login profile checkPortRange sip rtp error");
                return -2147482858;
            }

            if (0 == checkPortRange(profileManager.loginConfigData.a.audioPort.min, profileManager.loginConfigData.a.audioPort.max, 0)) {
                logger.e("login profile checkPortRange audio rtp error");
                return -2147482857;
            }

            // RTCP runs on the port above each RTP port, so the audio range is checked a second
            // time shifted by one. For example, min 5000 and max 5010 checks RTP 5000 to 5010 and
            // RTCP 5001 to 5011.
            if (0 == checkPortRange(profileManager.loginConfigData.a.audioPort.min + 1, profileManager.loginConfigData.a.audioPort.max + 1, 0)) {
                logger.e("login profile checkPortRange audio rtcp error");
                return -2147482857;
            }

            // The audio range must hold at least one RTP and RTCP pair plus more. min 5000 with
            // max 5001 is rejected because 5001 >= 5001.
            if (profileManager.loginConfigData.a.audioPort.min + 1 >= profileManager.loginConfigData.a.audioPort.max) {
                logger.e("login profile audio port error");
                return -2147482857;
            }

            if (0 == checkPortRange(profileManager.loginConfigData.a.videoPort.min, profileManager.loginConfigData.a.videoPort.max, 0)) {
                logger.e("login profile checkPortRange video rtp error");
                return -2147482856;
            }

            // The video ports follow the same rule as audio: an RTCP range one above RTP, and min
            // + 1 strictly below max.
            if (0 == checkPortRange(profileManager.loginConfigData.a.videoPort.min + 1, profileManager.loginConfigData.a.videoPort.max + 1, 0)) {
                logger.e("login profile checkPortRange video rtcp error");
                return -2147482856;
            }

            if (profileManager.loginConfigData.a.videoPort.min + 1 >= profileManager.loginConfigData.a.videoPort.max) {
                logger.e("login profile video port error");
                return -2147482856;
            }

            if (2 != profileManager.loginProfileData.u.usePhoneMode) {
                if (null == profileManager.loginProfileData.u.id) {
                    logger.e("login profile userInfo.id is null error");
                    return -2147482855;
                }

                if (0 >= profileManager.loginProfileData.u.id.length()) {
                    logger.e("login profile userInfo.id is zero error");
                    return -2147482855;
                }

                if (null == profileManager.loginProfileData.u.passwd) {
                    logger.e("login profile userInfo.passwd is null error");
                    return -2147482854;
                }

                if (0 >= profileManager.loginProfileData.u.passwd.length()) {
                    logger.e("login profile userInfo.passwd is zero error");
                    return -2147482854;
                }

            } else {
                logger.t("Not check Use ID & Password, because PHS only.");
            }

            if (null == profileManager.loginProfileData.w.audioCodec) {
                logger.e("login profile audioCodec is null error");
                return -2147482853;
            }

            if (0 >= profileManager.loginProfileData.w.audioCodec.length) {
                logger.e("login profile audioCodec is zero error");
                return -2147482853;
            }

            if (null == profileManager.loginProfileData.w.videoCodec) {
                logger.e("login profile videoCodec is null error");
                return -2147482852;
            }

            if (0 >= profileManager.loginProfileData.w.videoCodec.length) {
                logger.e("login profile videoCodec is zero error");
                return -2147482852;
            }

            // A value of 3 is kept only on a forced-disconnection version. Otherwise it is
            // rewritten to 0 in the stored config.
            if (3 == profileManager.loginConfigData.p && true == !isForcedDisconnectionVersion()) {
                profileManager.loginConfigData.p = 0;
            }

            return 1;
        }

        /**
         * Returns 0 and reports an error when not logged in or when the call state does not allow
         * a transfer. Returns 1 once the SIP transfer has been attempted. A nonzero SIP result is
         * reported through notifyOnTelephoneStateError, not through the return value.
         */
        public int completeTransferAttendant(String callID, String callIDSub) {
            printStartLog();
            logger.t("completeTransferAttendant() callID[" + callID + "] callIdSub[" + callIDSub + "]");

            if (true == isLogin()) {
                // Only when no second call is named must the active call be in state 14, 15, 2 or
                // 5.
                if (null == callIDSub) {
                    switch (activeTelState.callState) {
                    case 14:
                    case 15:
                    case 2:
                    case 5:
                        break;
                    default:
                        logger.e("call states error [" + activeTelState.callState + "]");

                        notifyOnError(-2147478527);
                        return 0;
                    }
                }

                // In state 14 or 2, this falls back to a blind transfer unless the server id is 4
                // or 5, even when callIDSub is given.
                if (((14 == activeTelState.callState) || (2 == activeTelState.callState))
                        && (4 != profileManager.loginProfileData.v.id && 5 != profileManager.loginProfileData.v.id)) {

                    return completeTransferBlind(callID);
                }

                int tmpState = 0;
                String session = null;

                // The named call is transferred only when it differs from the active call.
                // Otherwise the active call is used.
                if ((null != callIDSub) && (false == callIDSub.equals(activeTelState.callID))) {

                    logger.t("指定されたCallIDに転送");
                    tmpState = statesManagerHelper.getCallSession(callIDSub).callState;
                    session = callIDSub;
                } else {

                    logger.t("アクティブ呼を指定されたCallIDに転送");
                    tmpState = activeTelState.callState;
                    session = activeTelState.callID;
                }

                // The active call's own state changes only when it is the session being
                // transferred. The session store is always set to 16.
                synchronized (stateLock) {
                    logger.t("change activeTelState call transfer complete wait");
                    if ((null == callIDSub) || (callIDSub.equals(activeTelState.callID))) {
                        activeTelState.callState = 16;
                    }
                    statesManagerHelper.updateCallSessionState(session, 16);
                }
                notifyOnTelephoneStateDrop(3, 3, 0);
                try {
                    activeTelState.transferCallID = callID;
                    logger.i("sip attendantTransfer[" + session + "][" + activeTelState.transferCallID + "]");
                    int ret = sipController.attendantTransfer(session, activeTelState.transferCallID);
                    // On a nonzero SIP result, the state saved in tmpState before the change to 16
                    // is put back.
                    if (ret != 0) {
                        logger.e("sip attendantTransfer error [" + ret + "]");
                        if ((null == callIDSub) || (callIDSub.equals(activeTelState.callID))) {
                            synchronized (stateLock) {
                                logger.t("change activeTelState call transfer connect");
                                activeTelState.callState = tmpState;
                            }
                        } else {
                            statesManagerHelper.updateCallSessionState(session, tmpState);
                        }
                        notifyOnTelephoneStateError(3, -2147478526);
                    }

                } catch (RemoteException e) {
                    logger.e("sip attendantTransfer error [" + e.getMessage() + "]");
                }

                printEndLog();

                return 1;
            }

            logger.e(loginStatesError());

            notifyOnError(-2147478527);

            return 0;
        }
    }
}
