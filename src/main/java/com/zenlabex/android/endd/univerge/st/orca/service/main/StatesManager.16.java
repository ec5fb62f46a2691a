package com.zenlabex.android.endd.univerge.st.orca.service.main;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.IPhsController;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the active telephone state and the managers that the hook handlers below read and drive;
 * the nested thread applies external hook changes to them.
 */
public class StatesManager {

    private MainController mainCtrl = null;
    public int appDisplayType = 0;

    StatesManager parentStatesManager = null;
    ProfileManager profileManager = null;
    ImManager imManager = null;
    ConcurrentHashMap sessionMap = new ConcurrentHashMap();
    IPhsController phsController = null;
    public DeviceManager deviceManager = null;
    public StatesManagerHelper statesManagerHelper = null;
    NetworkManager networkManager = new NetworkManager();

    iMeRuLogger logger = iMeRuLogger.getLogger("MainController");

    public TelephoneState activeTelState = null;
    ImRingtoneStopThread imRingtoneStopThread = null;

    boolean isStopped = false;

    View chatView = null;

    int counter = 0;
    public boolean mIsGT890 = false;

    private class StatesThread extends Thread {
        CommunicationStateThread communicationStateThread = null;
        CommunicationState communicationState = new CommunicationState();
        PushProcessThread pushProcessThread = null;
        Object threadLock = new Object();

        /**
         * Applies an EHS hook change (1 = off hook) to the active call state. Every path returns
         * 1, so the return value never tells the caller whether anything was done.
         */
        public int changeEhsOffHook(int ehsOffHook) {
            // Both are checked here because deviceManager is used further down in the display-type
            // branch.
            if (activeTelState == null || deviceManager == null) {
                return 1;
            }
            iMeRuLogger log;
            int previous;
            // Only the off-hook direction waits. After the 200 ms pause, a pending event 2493
            // cancels the change before any state is stored.
            if (ehsOffHook == 1) {
                try {
                    Thread.sleep(200);
                } catch (Exception e) {
                }
                if (existStatesEvent(2493)) {
                    logger.logTrace("changeEhsOffHook[" + ehsOffHook + "] fail");
                    return 1;
                }
            }
            // previous first holds the old hook value; it is reused further down for the old audio
            // device.
            previous = activeTelState.ehsOffHook;
            log = logger;
            // A repeated report of the same hook value is ignored, so duplicates never re-trigger
            // call handling.
            if (ehsOffHook == previous) {
                log.logTrace("changeEhsOffHook[" + ehsOffHook + "] fail(not change)");
                return 1;
            } else {
                log.logTrace("changeEhsOffHook[" + ehsOffHook + "]");
                // The new value is stored before the init and login checks. A change that arrives
                // before init reaches 2 or while logged out is still remembered, but nothing acts
                // on it.
                activeTelState.ehsOffHook = ehsOffHook;
                if (activeTelState.init != 2) {
                    logger.logTrace("changeEhsOffHook init error [" + activeTelState.init + "]");
                    return 1;
                } else if (isLogin()) {
                    // With EHS type 0, only an off-hook event switches the persisted type to 1. An
                    // on-hook event returns here, so notification 29 is not sent for it.
                    if (profileManager.configData.sysAudioEhsType == 0) {
                        if (activeTelState.ehsOffHook != 1) {
                            logger.logTrace("changeEhsOffHook ehs type error");
                            return 1;
                        }
                        logger.logTrace("changeEhsOffHook ehs type setting. normal -> hook");
                        SystemAudioSettingInfo sysAudioInfo = profileManager.getSystemAudioSettingInfo();
                        sysAudioInfo.sysAudioEHSType = 1;
                        profileManager.setSystemAudioSettingInfo(sysAudioInfo);
                    }
                    // Sent for every accepted change while logged in, before the package-specific
                    // handling below.
                    notifyOnTelephoneState(29);
                    String pgkName = mainCtrl.getPackageName();
                    // All call control and audio rerouting below apply only when running in this
                    // package; other packages get just the notification.
                    if (pgkName != null && pgkName.equals("com.zenlabex.android.endd.univerge.st.st500")) {
                        boolean sysAudioUseHookEnabled = false;
                        if (profileManager.configData.sysAudioUseHook == 0) {
                            logger.logInfo("changeEhsOffHook sysAudioUseHook is disable");
                        } else if (activeTelState.ehsOffHook != 1) {
                            if (activeTelState.callState != 0) {
                                if (statesManagerHelper.getHoldCallCount() > 0) {
                                    if (activeTelState.audioDevice == 4) {
                                        String callID;
                                        // In call state 2 the transfer is completed with the held
                                        // call's ID. In any other state it uses the active call's
                                        // ID.
                                        if (activeTelState.callState == 2) {
                                            callID = statesManagerHelper.getHoldCallCallID();
                                            logger.logTrace("changeEhsOffHook complete transfer. callId:" + activeTelState.callID + " callState:" + activeTelState.callState + " hold callId:" + callID);
                                            parentStatesManager.completeTransfer(callID, null);
                                            // Marks that the hook already ended or transferred the
                                            // call, so the on-hook audio rerouting below is
                                            // skipped.
                                            sysAudioUseHookEnabled = true;
                                        } else {
                                            logger.logTrace("changeEhsOffHook complete transfer. callId:" + activeTelState.callID + " callState:" + activeTelState.callState);
                                            parentStatesManager.completeTransfer(activeTelState.callID, null);
                                            sysAudioUseHookEnabled = true;
                                        }
                                    }
                                } else if (activeTelState.audioDevice == 4) {
                                    logger.logTrace("changeEhsOffHook drop call. callId:" + activeTelState.callID + " callState:" + activeTelState.callState);
                                    parentStatesManager.dropCall(activeTelState.callID);
                                    sysAudioUseHookEnabled = true;
                                }
                            }
                        } else if (activeTelState.callState == 0) {
                            boolean isAnswered = false;
                            // Answers only when exactly one call is ringing. With none or several
                            // it falls through to opening the main screen.
                            if (statesManagerHelper.getIncomingCallCount() == 1) {
                                String incomingCallID = statesManagerHelper.getIncomingCallCallID();
                                if (incomingCallID != null) {
                                    OrcaTelState callSession = statesManagerHelper.getCallSession(incomingCallID);
                                    if (callSession != null) {
                                        // Answers with video mode 1 only when the session's
                                        // useVideo is 1; every other value answers with 2.
                                        int video = 2;
                                        if (1 == callSession.useVideo) {
                                            video = 1;
                                        }
                                        logger.logTrace("changeEhsOffHook answer call. callId:" + incomingCallID + " video:" + video);
                                        parentStatesManager.answerCall(incomingCallID, video, 0, 0);
                                        isAnswered = true;
                                        if (!isTopCallActivity()) {
                                            try {
                                                Intent intent = new Intent();
                                                logger.logTrace("changeEhsOffHook start CallActivity.");
                                                intent.setClassName("com.zenlabex.android.endd.univerge.st.st500", "com.zenlabex.android.endd.univerge.st.st500.CallActivity");
                                                intent.setAction("android.intent.action.VIEW");
                                                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK. The
                                                // launch comes from mainCtrl, which is used here as
                                                // the Context and is not an activity.
                                                intent.setFlags(268435456);
                                                // From API 31 a PendingIntent must state its
                                                // mutability, or getActivity throws. Any failure is
                                                // only logged and does not undo the answer.
                                                PendingIntent.getActivity(mainCtrl, 0, intent, Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE: 0).send();
                                            } catch (Exception e) {
                                                logger.logErrorWithCause("changeEhsOffHook startActivity error.", e);
                                            }
                                        }
                                    }
                                }
                            }
                            // An off-hook that answered nothing brings SplashActivity to the front
                            // unless the main activity is already on top.
                            if (!isAnswered && !isTopMainActivity()) {
                                try {
                                    Intent newIntent = new Intent();
                                    logger.logTrace("changeEhsOffHook start MainActivity");
                                    newIntent.setClassName("com.zenlabex.android.endd.univerge.st.st500", "com.zenlabex.android.endd.univerge.st.st500.SplashActivity");
                                    newIntent.setAction("android.intent.action.VIEW");
                                    // 603979776 is FLAG_ACTIVITY_CLEAR_TOP |
                                    // FLAG_ACTIVITY_SINGLE_TOP (0x04000000 | 0x20000000), so an
                                    // existing instance is reused instead of stacked.
                                    newIntent.addFlags(603979776);
                                    PendingIntent.getActivity(mainCtrl, 0, newIntent, Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE: 0).send();
                                } catch (Exception e) {
                                    logger.logErrorWithCause("changeEhsOffHook startActivity error", e);
                                }
                            }
                        } else if (!isTopCallActivity()) {
                            try {
                                Intent newIntent = new Intent();
                                logger.logTrace("changeEhsOffHook start CallActivity");
                                newIntent.setClassName("com.zenlabex.android.endd.univerge.st.st500", "com.zenlabex.android.endd.univerge.st.st500.CallActivity");
                                newIntent.setAction("android.intent.action.VIEW");
                                newIntent.setFlags(268435456);
                                PendingIntent.getActivity(mainCtrl, 0, newIntent, Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE: 0).send();
                            } catch (Exception e) {
                                logger.logErrorWithCause("changeEhsOffHook startActivity error", e);
                            }
                        }
                        previous = activeTelState.audioDevice;
                        int callState = activeTelState.callState;
                        if (callState != 0) {
                            // No rerouting while idle (0) or in states 19, 3, 4 or 16.
                            if (!(callState == 19 || callState == 3 || callState == 4 || callState == 16)) {
                                if (activeTelState.ehsOffHook == 1) {
                                    // Off-hook device priority: Bluetooth (2) when enabled in
                                    // config and connected, then wired earphone or USB (0),
                                    // otherwise device 4.
                                    if (profileManager.configData.useBluetooth == 1 && 1 == activeTelState.bluetooth) {
                                        activeTelState.audioDevice = 2;
                                    } else if (activeTelState.earphoneConnect == 1 || 1 == activeTelState.usbConnect) {
                                        activeTelState.audioDevice = 0;
                                    } else {
                                        activeTelState.audioDevice = 4;
                                    }
                                    logger.logTrace("changeEhsOffHook off hook. set audio device. " + previous + "->" + activeTelState.audioDevice);
                                    // The session is updated before the device is switched, so
                                    // later session reads already see the new device.
                                    statesManagerHelper.updateCallSession(activeTelState.callID, activeTelState);
                                    statesManagerHelper.setAudioDevice(activeTelState.audioDevice, false);
                                    statesManagerHelper.setAudioVolume(activeTelState.audioDevice);
                                    // Notification 8 is sent only on an actual device change. For
                                    // example, 0 -> 0 with an earphone still plugged in stays
                                    // silent.
                                    if (previous != activeTelState.audioDevice) {
                                        notifyOnTelephoneState(8);
                                    }
                                } else if (previous == 4 && !sysAudioUseHookEnabled) {
                                    if (profileManager.configData.useBluetooth == 1 && 1 == activeTelState.bluetooth) {
                                        activeTelState.audioDevice = 2;
                                    } else if (activeTelState.earphoneConnect == 1 || 1 == activeTelState.usbConnect) {
                                        activeTelState.audioDevice = 0;
                                    } else {
                                        // Without Bluetooth or earphone, on-hook audio falls back
                                        // to device 1 instead of 4.
                                        activeTelState.audioDevice = 1;
                                    }
                                    logger.logTrace("changeEhsOffHook on hook. set audio device. " + previous + "->" + activeTelState.audioDevice);
                                    statesManagerHelper.updateCallSession(activeTelState.callID, activeTelState);
                                    statesManagerHelper.setAudioDevice(activeTelState.audioDevice, false);
                                    statesManagerHelper.setAudioVolume(activeTelState.audioDevice);
                                    if (previous != activeTelState.audioDevice) {
                                        notifyOnTelephoneState(8);
                                    }
                                }
                            }
                        }
                        // On GT890 with display type 1, the dial device is reset only when
                        // everything is idle: no active call, no ringing session and terminal call
                        // state 0.
                        if (mIsGT890 && appDisplayType == 1 && activeTelState.callState == 0 && !statesManagerHelper.doseIncomingCallExistInCallSession() && activeTelState.terminalCallState == 0) {
                            logger.logInfo("changeEhsOffHook set dial device");
                            deviceManager.setNomalDevice(0);
                        }
                    }
                    return 1;
                } else {
                    logger.logTrace("changeEhsOffHook login error [" + activeTelState.login + "]");
                    return 1;
                }
            }
        }

        /**
         * Same flow as changeEhsOffHook for the handset. It has no 200 ms wait or event check,
         * sends notification 24, and uses device 0 in place of 4.
         */
        public int changeHandsetOffHook(int handsetOffHook) {
            iMeRuLogger iMeRuLogger = logger;
            StringBuilder stringBuilder = new StringBuilder();
            StringBuilder append = stringBuilder.append("changeHandsetOffHook[");
            append.append(handsetOffHook);
            iMeRuLogger.logTrace(stringBuilder.append("]").toString());
            // The value is logged before this check, so ignored duplicates still appear in the
            // trace.
            if (activeTelState == null || activeTelState.handsetOffHook == handsetOffHook) {
                return 1;
            }
            // Stored before the init and login checks, as in the EHS handler.
            activeTelState.handsetOffHook = handsetOffHook;

            if (activeTelState.init != 2) {
                logger.logTrace("changeHandsetOffHook init error [" + activeTelState.init + "]");
                return 1;
            } else if (isLogin()) {
                notifyOnTelephoneState(24);
                String pgkName = mainCtrl.getPackageName();
                if (pgkName != null && pgkName.equals("com.zenlabex.android.endd.univerge.st.st500")) {
                    boolean sysAudioUseHookEnabled = false;
                    if (profileManager.configData.sysAudioUseHook == 0) {
                        logger.logInfo("changeHandsetOffHook sysAudioUseHook is disable");
                    } else if (activeTelState.handsetOffHook != 1) {
                        if (activeTelState.callState != 0) {
                            if (statesManagerHelper.getHoldCallCount() > 0) {
                                // Device 0 is shared with wired earphone and USB. The extra checks
                                // make sure only a handset on-hook ends the call, not one while a
                                // headset carries the audio.
                                if (activeTelState.audioDevice == 0 && activeTelState.earphoneConnect == 0 && activeTelState.usbConnect == 0) {
                                    String holdCallId = statesManagerHelper.getHoldCallCallID();
                                    logger.logTrace("changeHandsetOffHook complete transfer. callId:" + activeTelState.callID + " callState:" + activeTelState.callState + " hold callId:" + holdCallId);
                                    parentStatesManager.completeTransfer(holdCallId, null);
                                    sysAudioUseHookEnabled = true;
                                }
                            } else if (activeTelState.audioDevice == 0 && activeTelState.earphoneConnect == 0 && activeTelState.usbConnect == 0) {
                                logger.logTrace("changeHandsetOffHook drop call. callId:" + activeTelState.callID + " callState:" + activeTelState.callState);
                                parentStatesManager.dropCall(activeTelState.callID);
                                sysAudioUseHookEnabled = true;
                            }
                        } else {
                            View view = chatView;
                        }
                    } else if (activeTelState.callState == 0) {
                        boolean isAnswered = false;
                        if (statesManagerHelper.getIncomingCallCount() == 1) {
                            String incomingCallID = statesManagerHelper.getIncomingCallCallID();
                            if (incomingCallID != null) {
                                OrcaTelState callSession = statesManagerHelper.getCallSession(incomingCallID);
                                if (callSession != null) {
                                    int video = 2;
                                    if (1 == callSession.useVideo) {
                                        video = 1;
                                    }
                                    logger.logTrace("changeHandsetOffHook answer call. callId:" + incomingCallID + " video:" + video);
                                    parentStatesManager.answerCall(incomingCallID, video, 0, 0);
                                    isAnswered = true;
                                    if (!isTopCallActivity()) {
                                        try {
                                            Intent intent = new Intent();
                                            logger.logTrace("changeHandsetOffHook start CallActivity.");
                                            intent.setClassName("com.zenlabex.android.endd.univerge.st.st500", "com.zenlabex.android.endd.univerge.st.st500.CallActivity");
                                            intent.setAction("android.intent.action.VIEW");
                                            intent.setFlags(268435456);
                                            PendingIntent.getActivity(mainCtrl, 0, intent, Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0).send();
                                        } catch (Exception e) {
                                            logger.logErrorWithCause("changeHandsetOffHook startActivity error.", e);
                                        }
                                    }
                                }
                            }
                        }
                        if (!isAnswered && !isTopMainActivity()) {
                            try {
                                Intent pgkIntent = new Intent();
                                logger.logTrace("changeHandsetOffHook start MainActivity");
                                pgkIntent.setClassName("com.zenlabex.android.endd.univerge.st.st500", "com.zenlabex.android.endd.univerge.st.st500.SplashActivity");
                                pgkIntent.setAction("android.intent.action.VIEW");
                                pgkIntent.addFlags(603979776);
                                PendingIntent.getActivity(mainCtrl, 0, pgkIntent, Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0).send();
                            } catch (Exception e) {
                                logger.logErrorWithCause("changeHandsetOffHook startActivity error", e);
                            }
                        }
                    } else if (!isTopCallActivity()) {
                        try {
                            Intent ct500Intent = new Intent();
                            logger.logTrace("changeHandsetOffHook start CallActivity");
                            ct500Intent.setClassName("com.zenlabex.android.endd.univerge.st.st500", "com.zenlabex.android.endd.univerge.st.st500.CallActivity");
                            ct500Intent.setAction("android.intent.action.VIEW");
                            ct500Intent.setFlags(268435456);
                            PendingIntent.getActivity(mainCtrl, 0, ct500Intent, Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0).send();
                        } catch (Exception e) {
                            logger.logErrorWithCause("changeHandsetOffHook startActivity error", e);
                        }
                    }
                    int oldAudioDevice = activeTelState.audioDevice;
                    int callState = activeTelState.callState;
                    if (callState != 0) {
                        if (!(callState == 19 || callState == 3 || callState == 4 || callState == 16)) {
                            // Off-hook handset audio goes to Bluetooth when available, otherwise
                            // to device 0. Earphone and USB state are not consulted here.
                            if (activeTelState.handsetOffHook == 1) {
                                if (profileManager.configData.useBluetooth == 1 && 1 == activeTelState.bluetooth) {
                                    activeTelState.audioDevice = 2;
                                } else {
                                    activeTelState.audioDevice = 0;
                                }
                                logger.logTrace("changeHandsetOffHook off hook. set audio device. " + oldAudioDevice + "->" + activeTelState.audioDevice);
                                statesManagerHelper.updateCallSession(activeTelState.callID, activeTelState);
                                statesManagerHelper.setAudioDevice(activeTelState.audioDevice, false);
                                statesManagerHelper.setAudioVolume(activeTelState.audioDevice);
                                if (oldAudioDevice != activeTelState.audioDevice) {
                                    notifyOnTelephoneState(8);
                                }
                            } else if (oldAudioDevice == 0 && !sysAudioUseHookEnabled) {
                                if (profileManager.configData.useBluetooth == 1 && 1 == activeTelState.bluetooth) {
                                    activeTelState.audioDevice = 2;
                                } else if (activeTelState.earphoneConnect == 1 || 1 == activeTelState.usbConnect) {
                                    activeTelState.audioDevice = 0;
                                } else {
                                    activeTelState.audioDevice = 1;
                                }
                                logger.logTrace("changeHandsetOffHook on hook. set audio device. " + oldAudioDevice + "->" + activeTelState.audioDevice);
                                statesManagerHelper.updateCallSession(activeTelState.callID, activeTelState);
                                statesManagerHelper.setAudioDevice(activeTelState.audioDevice, false);
                                statesManagerHelper.setAudioVolume(activeTelState.audioDevice);
                                if (oldAudioDevice != activeTelState.audioDevice) {
                                    notifyOnTelephoneState(8);
                                }
                            }
                        }
                    }
                }
            } else {
                logger.logTrace("changeHandsetOffHook login error [" + activeTelState.login + "]");
                return 1;
            }
            // Returns 1 whether or not the change was acted on.
            return 1;
        }
    }
}
