package com.zenlabex.android.endd.univerge.st.orca.service.main;
import android.os.RemoteException;
import android.os.SystemClock;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.media.MediaController;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.IPhsController;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the active telephone state and the managers that act on it. Most changes to activeTelState
 * in these methods are made inside synchronized (stateLock), usually together with the matching
 * call-session update.
 */
public class StatesManager {
    ProfileManager profileManager = null;
    ImManager imManager = null;
    ConcurrentHashMap sessionMap = new ConcurrentHashMap();
    NotificationsManager notificationsManager = null;
    MediaController mediaController = null;
    IPhsController phsController = null;
    public DeviceManager deviceManager = null;
    public StatesManagerHelper statesManagerHelper = null;
	iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
	Timer timeoutTimer = null;
	Timer timer = null;
    int waitTimeout = 20*1000;
	public TelephoneState activeTelState = null;
	Object stateLock = null;
	BusyToneStopThread busyToneStopThread = null;
	ImRingtoneStopThread imRingtoneStopThread = null;

	boolean isRunning = false;
	boolean isStopped = false;
	Object waitLock = new Object();

	// ネットワーク
	NetworkManager networkManager = new NetworkManager();

	int counter = 0;

    // 3Gトランスファ提示待合せ
    public boolean outgoingTransferFlag = false;

    // 発着信開始完了待ち合せ
    public boolean connectWaitFlag = false;

    // アプリプロセス表示状態管理
    public int appDisplayType = 0;
    // アプリ表示着信番号
    public String appDisplayNumber = "";
    // 機種フラグ
    public boolean mIsGT890 = false;

    private class StatesThread extends Thread {
		CommunicationState communicationState = new CommunicationState();
		PushProcessThread pushProcessThread = null;
		Object threadLock = new Object();
		boolean running = false;
		boolean stopped = false;

        /**
         * Dials the voice-mail access code from the login profile. The checks run in order (login,
         * call state, 3G call state), and only the first failure is reported through notifyOnError
         * before returning 0. On success the result of dialCall is returned.
         */
        public int callVm(int num, int openCallActivityFlag) {
            int errorCode;
            int ret = 0;

            // login状態チェック.
            if (isLogin() == false) {
                logger.logError(loginStatesError());
                errorCode = -2147482367;
            } else if (activeTelState.callState != 0) {
                logger.logError("call states[" + activeTelState.callState + "] error");
                errorCode = -2147482366;
            } else if (activeTelState.terminalCallState != 0) {
                logger.logError("3G call states error [" + activeTelState.terminalCallState + "]");
                errorCode = -2147482365;
            } else {
                String callvmNumber;

                // 着信メッセージ確認番号取得.
                String voiceMailAccessCode = profileManager.loginProfileData.voiceMailAccessCode;
                if (null == voiceMailAccessCode || voiceMailAccessCode.length() == 0) {
                    logger.logError("voiceMailAccessCode error");
                    notifyOnError(-2147466492);
                    callvmNumber = "";
                } else {
                    callvmNumber = profileManager.loginProfileData.voiceMailAccessCode;
                }
                logger.logTrace("callVm dialCall [" + callvmNumber + "][" + num + "][" + openCallActivityFlag + "]");
                ret = dialCall(callvmNumber, null, num, false, openCallActivityFlag, null, null);
                return ret;
            }
            notifyOnError(errorCode);
            return 0;
        }

        /**
         * Cancels or completes a transfer and brings back the held call. PHS calls (dialType 2)
         * are handed to cancelTransferPhs. Other calls are accepted only in states 12 to 15 or 20,
         * and anything else notifies an error and returns 0.
         */
        public int cancelTransfer(boolean complete, int statusCode, int sipErrorCode) {
            int preState = 0;

            printStartLog();

            // Read before any check so that a failed sipDropCall at the end can put callState back
            // to the value it had on entry.
            preState = activeTelState.callState;

            // login状態チェック.
            if(isLogin() == false) {
                logger.logError(loginStatesError());
                notifyOnError(-2147478271);
                return 0;
            } else if (activeTelState.dialType == 2) {
                return cancelTransferPhs(complete, statusCode, sipErrorCode);
            } else {
                int callState = activeTelState.callState;
                if (callState != 12 &&
                        callState != 13 &&
                        callState != 14 &&
                        callState != 15 &&
                        callState != 20) {
                    logger.logError("call states error [" + activeTelState.callState + "]");
                    notifyOnError(-2147478271);
                    return 0;
                }

                boolean isDrop = false;
                // Only a completed transfer from states 13, 14, 15 or 20 drops the transfer leg.
                // From state 12 nothing is dropped, even when complete is true.
                if (complete) {
                    if (callState == 13
                            || callState == 14
                            || callState == 15
                            || callState == 20) {
                        isDrop = true;
                    }
                }

                int disconnectReason = 2;
                int dropStatusCode = 0;
                if (callState == 20) {
                    MediaControllerHelper.stopPlayTone(
                            6,
                            mediaController,
                            logger);
                } else if (callState == 14) {
                    if (!activeTelState.earlyMedia) {
                        MediaControllerHelper.stopPlayTone(
                                4,
                                mediaController,
                                logger);
                    } else {
                        statesManagerHelper.setSpeakerOff();
                        activeTelState.encryption = 0;
                    }
                } else if( callState == 15 ) {
                    statesManagerHelper.setSpeakerOff();
                    activeTelState.encryption = 0;
                } else if (callState == 13
                        || callState == 12) {
                    MediaControllerHelper.stopPlayTone(
                            1,
                            mediaController,
                            logger);
                }

                int ret;
                // An empty callID means no held call is left. Audio is stopped, the device and
                // ringer mode are restored, the session is removed and call processing stops.
                // Otherwise the held call's details become the active call again in state 7 with
                // the hold tone.
                if (activeTelState.callID.equals("")) {
                    ret = mediaController.stopAudio();
                    if (ret != 1) {
                        logger.logError("media stopAudio error [" + ret + "]");
                    }
                    statesManagerHelper.setNomalDevice();
                    int ringType = profileManager.loginConfigData.notifyRingerType;
                    if (4 == ringType) {
                        deviceManager.setRingerModeSilent(false);
                    } else {
                        deviceManager.setRingerModeFilter(false);
                    }
                    synchronized (stateLock) {
                        resetActiveTalkState();
                        statesManagerHelper.delCallSession(activeTelState.callID);
                    }
                    stopCallProcessing(true);
                } else {
                    synchronized (stateLock) {
                        logger.logTrace("change activeTelState call hold ["
                                + activeTelState.holdCallNumber + "]["
                                + activeTelState.holdCallName + "]["
                                + activeTelState.holdCallPhoto + "]["
                                + activeTelState.holdCallDisplayName + "]["
                                + activeTelState.holdCallXRingerInfo + "]");
                        activeTelState.callState = 7;
                        activeTelState.telNumber = activeTelState.holdCallNumber;
                        activeTelState.name = activeTelState.holdCallName;
                        activeTelState.photo = activeTelState.holdCallPhoto;
                        activeTelState.displayName = activeTelState.holdCallDisplayName;
                        activeTelState.xRingerInfo = activeTelState.holdCallXRingerInfo;
                        // Keeps an earlier hold start time. Only an unset (0) value is replaced.
                        if(activeTelState.holdSessionStartTime == 0) {
                            activeTelState.holdSessionStartTime = SystemClock.elapsedRealtime();
                        }

                        // 発着信開始完了待ちフラグをfalseにする
                        connectWaitFlag = false;
                    }

                    int callDevice = activeTelState.audioDevice;
                    ret = statesManagerHelper.setAudioDevice(
                            callDevice,
                            false);
                    // setAudioDevice may settle on a different device than the one requested. The
                    // device actually used is stored and the session updated so later volume and
                    // routing match it.
                    if(ret != callDevice) {
                        synchronized (stateLock) {
                            logger.logInfo("change activeTelState audioDevice["
                                    + ret + "]");
                            activeTelState.audioDevice = ret;
                            statesManagerHelper.updateCallSession(
                                    activeTelState.callID,
                                    activeTelState);
                        }
                    }
                    statesManagerHelper.setAudioVolume(activeTelState.audioDevice);

                    String path = getHoldTonePath(profileManager.loginProfileData.holdTone);
                    MediaControllerHelper.startPlayHoldTone(
                            path,
                            false,
                            false,
                            mediaController,
                            profileManager,
                            logger);
                }

                // Maps the result to a drop reason. For example, statusCode 1 with SIP 486 gives
                // reason 4 and dropStatusCode 486, and statusCode 3 with SIP 0 gives reason 32 and
                // dropStatusCode 0. statusCode 2 or 5 gives 99, statusCode 4 keeps 2, and any
                // other value gives 99.
                if (statusCode == 2 ||
                        statusCode == 5) {
                    disconnectReason = 99;
                } else if (statusCode == 1
                        || statusCode == 3) {
                    if (sipErrorCode == 486) {
                        disconnectReason = 4;
                    } else if (sipErrorCode == 487) {
                        disconnectReason = 5;
                    } else {
                        disconnectReason = 32;
                    }
                    // Only real SIP response codes (100 and above) are passed on. Anything lower
                    // leaves dropStatusCode at 0.
                    if (sipErrorCode >= 100) {
                        dropStatusCode = sipErrorCode;
                    }
                } else if (statusCode != 4) {
                    disconnectReason = 99;
                }

                // stateを通知
                if (statusCode == 0) {
                    notifyOnTelephoneState(3);
                } else if (statusCode == 5) {
                    notifyOnTelephoneStateErrorDrop(
                            3,
                            disconnectReason,
                            dropStatusCode,
                            -2147478237);
                } else {
                    notifyOnTelephoneStateDrop(
                            3,
                            disconnectReason,
                            dropStatusCode);
                }

                // The drop runs only after the state has been reported. If it fails, callState
                // returns to preState and a separate error is notified. The method still returns
                // 1, because validation has already passed.
                if (isDrop) {
                    int dropRet = sipDropCall(activeTelState.transferCallID);
                    if (dropRet != 1) {
                        synchronized (stateLock) {
                            logger.logTrace("change activeTelState call [" + preState + "]");
                            activeTelState.callState = preState;
                        }
                        notifyOnTelephoneStateError(
                                3,
                                -2147478270);
                    }
                }

                // Built after any rollback, so the notification shows the callState that finally
                // applies.
                if (1 == profileManager.loginProfileData.notificationSetting.notifyCall) {
                    notificationsManager.showNotificationMain(new NotificationInfo(
                            -1,
                            1,
                            2,
                            activeTelState.callState,
                            activeTelState.telNumber,
                            activeTelState.name,
                            0,
                            true, "-1"));
                }

                printEndLog();

                return 1;
            }
        }

        /**
         * PHS version: accepted only for dialType 2 in state 12. Any failed check notifies one
         * common error code and returns 0.
         */
        public int cancelTransferPhs(boolean complete, int statusCode, int sipErrorCode) {
            // login状態チェック.
            if (isLogin() == false) {
                logger.logError(loginStatesError());
            } else if (activeTelState.dialType != 2) {
                logger.logError("call dialType error [" + activeTelState.dialType + "]");
            } else if (activeTelState.callState != 12) {
                logger.logError("call states error [" + activeTelState.callState + "]");
            } else {
                // トランスファ提示待合せが完了していない場合は、保留状態へ戻す要求を行わない
                boolean execHoldFlag = !outgoingTransferFlag;

                synchronized (stateLock) {
                    // If the flag is set, the transfer presentation has not finished yet. The call
                    // returns to the outgoing state (2) instead of the connected state (5), and no
                    // hold-release request or tone stop follows.
                    if (!outgoingTransferFlag) {
                        logger.logTrace("change activeTelState call connect ["
                                + activeTelState.holdCallNumber + "]["
                                + activeTelState.holdCallName + "]["
                                + activeTelState.holdCallPhoto + "]["
                                + activeTelState.holdCallDisplayName + "]["
                                + activeTelState.holdCallXRingerInfo + "]");
                        activeTelState.callState = 5;
                    } else {
                        // 発信状態にもどす
                        logger.logTrace("change activeTelState call outgoing ["
                                + activeTelState.holdCallNumber + "]["
                                + activeTelState.holdCallName + "]["
                                + activeTelState.holdCallPhoto + "]["
                                + activeTelState.holdCallDisplayName + "]["
                                + activeTelState.holdCallXRingerInfo + "]");
                        activeTelState.callState = 2;
                    }
                    activeTelState.telNumber = activeTelState.holdCallNumber;
                    activeTelState.name = activeTelState.holdCallName;
                    activeTelState.photo = activeTelState.holdCallPhoto;
                    activeTelState.displayName = activeTelState.holdCallDisplayName;
                    activeTelState.xRingerInfo = activeTelState.holdCallXRingerInfo;
                    if (activeTelState.holdSessionStartTime == 0) {
                        activeTelState.holdSessionStartTime = SystemClock.elapsedRealtime();
                    }

                    // 発着信開始完了待ちフラグをfalseにする
                    connectWaitFlag = false;
                    // 発着信中フラグをfalseにする
                    outgoingTransferFlag = false;
                    activeTelState.holdSessionStartTime = 0;
                }

                if (execHoldFlag) {
                    // 電話本体への接続要求
                    try {
                        logger.logInfo("phs holdRequest(false)");
                        phsController.holdRequest(false);
                    } catch (RemoteException e) {
                        logger.logError("phs holdRequest error [" + e.getMessage() + "]");
                    }

                    MediaControllerHelper.stopPlayTone(
                            1,
                            mediaController,
                            logger);
                }

                if (1 == profileManager.loginProfileData.notificationSetting.notifyCall) {
                    notificationsManager.showNotificationMain(new NotificationInfo(
                            -1,
                            2,
                            2,
                            activeTelState.callState,
                            activeTelState.telNumber,
                            activeTelState.name,
                            0,
                            true, "-1"));
                }

                notifyOnTelephoneState(3);
                return 1;
            }
            notifyOnError(-2147478271);
            return 0;
        }


        /**
         * A null or empty ID cancels through the no-argument overload. imReceive is cleared in
         * both cases.
         */
        public void cancelImNotification(String strIMNotificationID) {
            if (activeTelState == null) {
                logger.logError("telState is null error");
                return;
            }

            if (strIMNotificationID != null && !strIMNotificationID.isEmpty()) {
                notificationsManager.cancelNotificationIm(strIMNotificationID);
            } else {
                notificationsManager.cancelNotificationIm();
            }

            synchronized (stateLock) {
                logger.logInfo("change imReceive off");
                activeTelState.imReceive = 0;
            }
        }


        public void cancelVmNotification() {
            if (activeTelState == null) {
                logger.logError("activeTelState is null error");
                return;
            }

            notificationsManager.cancelNotificationVm();
        }

        public int changeAppDisplay(int displayType, String displayNumber) {
            // The previous value is kept so that entering or leaving display type 3 can be
            // detected. These transitions are only acted on while no call is up.
            int prevDisplayType = appDisplayType;
            appDisplayType = displayType;
            appDisplayNumber = displayNumber == null ? "" : displayNumber;

            if (prevDisplayType != displayType) {
                // Leaving type 3 while idle restores the normal device and marks the audio device
                // unset (-1).
                if (prevDisplayType == 3 && activeTelState.callState == 0) {
                    statesManagerHelper.setNomalDevice();
                    activeTelState.audioDevice = -1;
                }
                if (appDisplayType == 3
                        && activeTelState.callState == 0
                        && activeTelState.terminalCallState == 0) {
                    setAudioDeviceIdle(true);
                }
            }

            // 機種依存: 待受表示時は発信用デバイスに切り替える
            if (mIsGT890 && 1 == appDisplayType && activeTelState.callState == 0
                    && !statesManagerHelper.doseIncomingCallExistInCallSession()
                    && activeTelState.terminalCallState == 0) {
                // Unlike the transition checks above, this runs on every call, even when the
                // display type did not change.
                logger.logInfo("changeAppDisplay set dial device");
                deviceManager.setNomalDevice(0);
            }

            return 1;
        }

        /**
         * Accepts devices 0, 1, 2, 4 and 6. Bluetooth and EHS must also be usable right now. The
         * stored device and session change only after deviceManager reports success, and state 8
         * is then notified.
         */
        public int changeAudioDevice(int device) {
            int ret;

            // login状態チェック.
            if (isLogin() == false) {
                logger.logError(loginStatesError());
                notifyOnError(-2147477503);
                return 0;
            } else if (activeTelState.callState == 0) {
                logger.logError("call states[" + activeTelState.callState
                        + "] error");
                notifyOnError(-2147477503);
                return 0;
            // デバイスタイプチェック.
            } else if (device != 0 && device != 1
                    && device != 2 && device != 4
                    && device != 6) {
                logger.logError("deviceType[" + device + "] error");
                notifyOnError(-2147477504);
                return 0;
            }

            // デバイス状態チェック.
            // Bluetooth.
            if (device == 2) {
                // Bluetooth needs all three: a connected headset, Bluetooth enabled in the config,
                // and phone mode 3.
                if (activeTelState.bluetooth == 0) {
                    logger.logError("Bluetooth device disconnect error");
                    notifyOnError(-2147477502);
                    return 0;
                }
                if (profileManager.configData.bluetoothEnable == 0) {
                    logger.logError("Bluetooth disable error");
                    notifyOnError(-2147477502);
                    return 0;
                }
                if (3 != profileManager.loginProfileData.phoneModeSetting.usePhoneMode) {
                    logger.logError("Bluetooth disable error");
                    notifyOnError(-2147477502);
                    return 0;
                }
            }
            // EHS.
            if (device == 4) {
                // With hook detection on, the EHS must be off-hook. Without it, being connected is
                // enough.
                if (0 != profileManager.configData.ehsHookDetection) {
                    if (activeTelState.ehsOffHook == 0) {
                        logger.logError("EHS device on hook error");
                        notifyOnError(-2147477501);
                        return 0;
                    }
                } else {
                    if (activeTelState.ehsConnect == 0) {
                        logger.logError("EHS device disconnect error");
                        notifyOnError(-2147477501);
                        return 0;
                    }
                }
            }
            // Unless forced disconnection is supported, Bluetooth is refused while a 3G call is
            // active.
            if (false == isForcedDisconnectionVersion()) {
                if (2 == device) {
                    if (0 != activeTelState.terminalCallState) {
                        notifyOnError(-2147477502);
                        return 0;
                    }
                }
            }

            // デバイス切り替え.
            ret = deviceManager.changeAudioDevice(
                    device,
                    profileManager.loginConfigData.audioDeviceSetting,
                    false);
            if (ret != 1) {
                logger.logError("changeAudioDevice error ["
                        + ret + "]");
                notifyOnError(-2147477504);
                return 0;
            }
            statesManagerHelper.setAudioVolume(device);

            // オーディオデバイス番号変更.
            synchronized (stateLock) {
                logger.logTrace("change activeTelState audioDevice["
                        + device + "]");
                activeTelState.audioDevice = device;
                statesManagerHelper.updateCallSession(
                        activeTelState.callID,
                        activeTelState);
            }

            // 通知　状態コールバック
            notifyOnTelephoneState(8);

            return 1;
        }

        /**
         * Returns 0 without any error notification when not logged in.
         */
        public int changeAudioVolume() {
            // login状態チェック.
            if (isLogin() == false) {
                return 0;
            }
            statesManagerHelper.setAudioVolume(activeTelState.audioDevice);

            return 1;
        }

        /**
         * Re-checks the Bluetooth route for an ongoing call. A null state returns 0, a call or
         * device that no longer qualifies returns 1, and both call stopDeviceChangeThread. While
         * the route is still wanted, it returns 1 without stopping.
         */
        public int changeBluetoothConnectChangeDevice(int count) {

            logger.logInfo("bluetooth connect change device. count:" + count);

            // A do-while(false) block, so break can leave early and fall through to the stop call
            // below.
            do {
                if (activeTelState == null) {
                    logger.logError("activeTelState is null");
                    stopDeviceChangeThread(2422);
                    return 0;
                }

                if ((false == isLogin()) ||
                        (0 == activeTelState.callState) ||
                        (19 == activeTelState.callState) ||
                        (3 == activeTelState.callState) ||
                        (4 == activeTelState.callState) ||
                        (16 == activeTelState.callState)) {
                    logger.logTrace("call state is not connected.");
                    break;
                }

                // Stops if the headset is no longer connected (1) or the call has moved off
                // Bluetooth (2).
                if ((false == (1 == activeTelState.bluetooth ? true : false)) ||
                        (false == (2 == activeTelState.audioDevice ? true : false))) {
                    logger.logTrace("device state was changed.");
                    break;
                }

                // The device and volume are reapplied only when the Bluetooth route is no longer
                // in use.
                if (false == deviceManager.chkUseAudioDevice(
                        activeTelState.audioDevice,
                        profileManager.loginConfigData.audioDeviceSetting)) {

                    logger.logTrace("bluetooth connect change device. set audio device. count:" + count);

                    statesManagerHelper.setAudioDevice(activeTelState.audioDevice, false);
                    statesManagerHelper.setAudioVolume(activeTelState.audioDevice);
                }

                return 1;
            } while (false);

            stopDeviceChangeThread(2422);

            return 1;
        }
    }
}
