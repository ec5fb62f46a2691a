package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.os.RemoteException;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.media.MediaController;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.IPhsController;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.ISipController;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class StatesManager {
    StatesManager parentStatesManager = null;

    ProfileManager profileManager = null;

    CallHistoryManager callHistoryManager = null;

    ImManager imManager = null;

    ConcurrentHashMap sessionMap = new ConcurrentHashMap();

    ISipController sipController = null;
    MediaController mediaController = null;
    IPhsController phsController = null;

    public RingtonePlayManager ringtonePlayManager = null;

    public DeviceManager deviceManager = null;

    public StatesManagerHelper statesManagerHelper = null;

    iMeRuLogger logger = iMeRuLogger.getLogger("MainController");

    /**
     * 20000 ms is 20 seconds.
     */
    int timeoutMillis = 20000;

    public TelephoneState activeTelState = null;

    Object stateLock = null;

    ImRingtoneStopThread imRingtoneStopThread = null;

    boolean isRunning = false;

    long lastEventTime = 0L;

    VmRingtoneStopThread vmRingtoneStopThread = null;

    boolean isStopped = false;

    boolean busyFlag = false;

    NetworkManager networkManager = new NetworkManager();

    int defaultProfile = 0;

    /**
     * This carries a call id with its old and new sphere ids. The old id acts as a guard in
     * sphere_call_id_update.
     */
    class SphereCallIdUpdate {
        int callId;
        int sphereCallIdOld;
        int sphereCallIdNew;

        public SphereCallIdUpdate() {
        }

        public SphereCallIdUpdate(int callId, int sphereCallIdOld, int sphereCallIdNew) {
            this.callId = callId;
            this.sphereCallIdOld = sphereCallIdOld;
            this.sphereCallIdNew = sphereCallIdNew;
        }
    }

    /**
     * Methods here return 1 on success and 0 on failure. Most failures are also reported through
     * notifyOnError.
     */
    private class StatesThread extends Thread {

        CommunicationStateThread communicationStateThread = null;

        CommunicationState communicationState = new CommunicationState();

        boolean stopRequested = false;

        PushProcessThread pushProcessThread = null;

        Object threadLock = new Object();

        iMeRuLogger apiCallbackLogger = iMeRuLogger.getLogger("API_CALLBACK_TEST");

        boolean paused = false;

        /**
         * InstantMessaging送信する。<br>
         */
        public int sendIm(String number, String textMessage, int multi) {

            // Login is checked before any parameter, so a logged-out caller gets the login error
            // even with bad input.
            if (!isLogin()) {
                /* 未ログイン状態のためエラー */
                logger.e(loginStatesError());

                notifyOnError(-2147473663);
                return 0;
            }

            if (number == null) {
                /* パラメーターエラー */
                logger.e("number is null error");

                notifyOnError(-2147473661);
                return 0;
            }

            if (number.length() == 0) {
                /* パラメーターエラー */
                logger.e("number size zero error");

                notifyOnError(-2147473661);
                return 0;
            }

            if (textMessage == null) {
                /* パラメーターが未設定の場合、文字なし */
                logger.w("textMessage is null");

                // A null text is sent as an empty message rather than rejected.
                textMessage = "";
            }

            String dialNumber;

            // Unless useRawNumber is set, the number is converted. A conversion exception falls
            // back to the raw number, but a null or empty converted result is rejected.
            if(!profileManager.loginProfileData.useRawNumber) {
                try {
                    dialNumber = MainControllerUtil.getDialNumber(number);
                } catch (Exception e) {
                    logger.e("getDialNumber error [" + e.getMessage() + "]");
                    dialNumber = number;
                }

                if (dialNumber == null) {
                    /* パラメーターエラー */
                    logger.e("dialNumber is null error");

                    notifyOnError(-2147473661);
                    return 0;
                }

                if (dialNumber.length() == 0) {
                    /* パラメーターエラー */
                    logger.e("dialNumber size zero error");

                    notifyOnError(-2147473661);
                    return 0;
                }
            } else {
                dialNumber = number;
            }

            // This one-element array is an out-parameter that sendIM fills with the message id. It
            // starts empty so the history row gets "" if it is never filled.
            String[] sipMessageId = new String[1];
            sipMessageId[0] = "";

            /* DB登録 */
            ImHistory imHistory;

            try {
                int result;

                /* IMを送信 */
                logger.i("sip sendIM["+dialNumber+"]["+textMessage+"]["+sipMessageId[0]+"]");
                result = sipController.sendIM(dialNumber, textMessage, sipMessageId);
                // A nonzero result records a failed-send history entry and returns 0 without
                // recording a successful send.
                if(result != 0) {
                    /* エラー */
                    logger.e("sip sendIM error [" + result + "]");

                    /* DB登録 */
                    imHistory = imManager.insertImHistorySendFail(activeTelState.profile, dialNumber, textMessage, sipMessageId[0], multi);

                    notifyOnTelephoneStateImError(17, 1, imHistory, -2147473662);

                    return 0;
                }
            } catch (RemoteException e) {
                logger.e("sip sendIM error [" + e.getMessage() + "]");
            }
            /* DB登録 */
            imHistory = imManager.insertImHistorySend(activeTelState.profile, dialNumber, textMessage, sipMessageId[0], multi);

            notifyOnTelephoneStateIm(17, 1, imHistory);

            return 1;
        }

        /**
         * インスタントメッセージ送信する。（複数宛）<br>
         */
        public int sendImMulti(String[] numberList, String textMessage) {

            boolean chk;

            chk = isLogin();
            if(!chk) {
                /* 未ログイン状態のためエラー */
                logger.e(loginStatesError());

                notifyOnError(-2147473663);
                return 0;
            }

            int i;

            if (numberList == null) {
                /* パラメーターエラー */
                logger.e("number list is null error");

                notifyOnError(-2147473661);
                return 0;
            }

            if (numberList.length == 0) {
                /* パラメーターエラー */
                logger.e("number list zero error");

                notifyOnError(-2147473661);
                return 0;
            }

            if (textMessage == null) {
                /* パラメーターが未設定の場合、文字なし */
                logger.w("textMessage is null");

                textMessage = "";
            }

            String[] dialNumberList = new String[numberList.length];

            // Null entries stay null, and a conversion exception falls back to the raw entry. Both
            // are filtered out later only if null or empty.
            for(i=0;i<numberList.length;i++) {
                if(!profileManager.loginProfileData.useRawNumber) {
                    if (numberList[i] == null) {
                        logger.e("numberList is null error [" + i + "]");
                        dialNumberList[i] = numberList[i];
                    } else {
                        // 電話番号取得
                        String dialNumber = null;
                        try {
                            dialNumber = MainControllerUtil.getDialNumber(numberList[i]);
                            dialNumberList[i] = dialNumber;
                        } catch (Exception e) {
                            logger.e("getDialNumber error [" + e.getMessage() + "]");
                            dialNumberList[i] = numberList[i];
                        }
                    }
                } else {
                    dialNumberList[i] = numberList[i];
                }
            }

            int count = 0;

            // This first pass only counts usable numbers so the send array can be sized exactly.
            // Null and empty entries are logged and dropped. For example, {"100", null, ""} gives
            // count 1 and a send array of {"100"}.
            for(i=0;i<dialNumberList.length;i++) {

                String chkDial = null;

                chkDial = dialNumberList[i];

                if(chkDial != null) {
                    if(chkDial.length() != 0) {
                        count++;
                    } else {
                        logger.e("number error [" + i + "]");
                    }
                } else {
                    logger.e("number error [" + i + "]");
                }
            }

            if(count <=0 ) {
                logger.e("dialnumber is zero error");

                notifyOnError(-2147473661);
                return 0;
            }

            String[] dialNumberListSend = new String[count];

            // count is reused as the write index, so after this loop it again equals the array
            // length used by the send loop.
            count = 0;

            for(i=0;i<dialNumberList.length;i++) {
                String chkDial = null;

                chkDial = dialNumberList[i];

                if(chkDial != null) {
                    if(chkDial.length() > 0) {
                        dialNumberListSend[count] = chkDial;
                        count++;
                    }
                }
            }

            int multi = 0;

            // The batch history row is written before any message is sent. A result of 0 means
            // nothing is sent at all, and the returned value links each single send to this batch.
            multi = imManager.insertImMultiSendHistory(activeTelState.profile, dialNumberListSend, textMessage);
            if(multi == 0) {
                /* DB登録失敗 */
                logger.e("DB insert error");

                notifyOnError(-2147473664);
                return 0;
            }

            // Results of the single sends are not collected. The method returns 1 once the batch
            // row exists, and each sendIm reports its own errors through notifications.
            for(i=0;i<count;i++) {
                sendIm(dialNumberListSend[i], textMessage, multi);
            }

            return 1;
        }

        /**
         * インスタントメッセージ送信結果応答を受け付ける。<br>
         */
        public int sendImResult(int result, String imRoomId) {

            boolean chk;

            chk = isLogin();
            if(!chk) {
                /* 未ログイン状態のためエラー */
                logger.e(loginStatesError());
                // Unlike the send methods, this returns 0 without an error notification.
                return 0;
            }

            int status = 0;

            // Only result 0 marks the send as successful, and any other value stores status 0.
            if(result == 0) {
                status = 1;
            }

            ImHistory imHistory = imManager.updateImHistorySendResult(activeTelState.profile, imRoomId, status);

            // Null means no history matched imRoomId, so nothing is notified.
            if (imHistory != null) {
                notifyOnTelephoneStateIm(17, 2, imHistory);
            }

            return 1;
        }

        /**
         * 動画受信のリクエストを送信する。<br>
         */
        public int sendInfoVideo() {

            if(activeTelState == null) {
                // なにもせずに終わり
                return 1;
            }

            // Only an active call using video sends the request. All paths return 1, including a
            // send failure.
            if(activeTelState.useVideo != 1) {
                // なにもせずに終わり
                return 1;
            }

            try {
                /* INFOを送信 */
                logger.i("sip sendInfoVideo["+ activeTelState.callID + "]");
                int result = sipController.sendInfoVideo(activeTelState.callID);
                if (result != 0) {
                    /* エラー */
                    logger.e("sip sendInfoVideo error [" + result + "]");
                }
            } catch (RemoteException e) {
                logger.e("sip sendInfoVideo error [" + e.getMessage() + "]");
            }

            return 1;
        }

        /**
         * REGISTERを再送する。<br>
         */
        public int sendREGISTER() {

            try {
                // A null controller is skipped, and any exception is only logged. The result is
                // always 1.
                if (sipController != null) {
                    sipController.registration(true);
                }
            } catch (Exception e) {
                logger.e(e);
            }

            return 1;
        }

        /**
         * setting value activationInfo.<br>
         */
        public int setActivationInfo() {
            if (activeTelState == null) {
                logger.e("activeTelState is null error");
                return 0;
            }

            ActivationInfo activationInfo = profileManager.configData.activationInfo;
            ActivationManager manager = new ActivationManager();
            activeTelState.isActivated = manager.getActivationInfo(activationInfo.key);

            // An invalid key returns before setUseFunction, so the config and the state's im and
            // video flags are left unchanged.
            if("ACTIVATION_INVALID".equals(activeTelState.isActivated)) {
                logger.e("login profile activationInfo.key is error.");
                return 0;
            }

            profileManager.configData.activationInfo.setUseFunction(activeTelState.isActivated);


            // Only useIM 0 disables IM, and any other value enables it.
            if (activationInfo.useIM == 0) {
                // IMの機能が無効
                activeTelState.im = 0;
            } else {
                // IMの機能が有効
                activeTelState.im = 1;
            }

            // Video is always enabled regardless of activation info.
            activeTelState.video = 1;

            // While logged in with login data, IM can only be narrowed here to server ids 1 and 2,
            // never turned on. When logged out, the activation value stands.
            if (activeTelState.im == 1 && !isLogout() && profileManager.loginConfigData != null && profileManager.loginProfileData != null) {
                // IM is available only for server types 1 and 2
                if (profileManager.loginProfileData.svInfo.id == 1 ||
                        profileManager.loginProfileData.svInfo.id == 2) {
                    activeTelState.im = 1;
                } else {
                    activeTelState.im = 0;
                }
            }

            logger.t("activeTelState change activation [" + activeTelState.video + "][" + activeTelState.im + "]");

            return 1;
        }


        /**
         * オーディオのデバイスを設定する。<br>
         */
        public void setAudioDeviceIdle(boolean rcvResume) {

            int audioDevice = 0;
            int ringerMode = 0;

            if(activeTelState == null) {
                /* ステート未作成エラー */
                logger.e("activeTelState is null error");
                return;
            }


            // Priority order is Bluetooth (only when optionX is 1), then earphone or USB (0), then
            // extended headset (4), then extraRingerMode 2 (1). Otherwise the device stays 0. With
            // flagD 0 the headset needs only to be connected, and with flagD 1 it must be
            // off-hook.
            if(profileManager.configData.optionX == 1 && activeTelState.bluetooth == 1) {
                audioDevice = 2;
            } else if(activeTelState.earphoneConnect == 1 || activeTelState.usbConnect == 1) {
                /* イヤホン接続あり */
                audioDevice = 0;
            } else {
                /* イヤホン接続なし */
                if(profileManager.configData.flagD == 0 && activeTelState.ehsConnect == 1) {
                    /* 拡張ヘッドセット接続あり */
                    audioDevice = 4;
                } else if(profileManager.configData.flagD == 1 && activeTelState.ehsOffHook == 1) {
                    /* 拡張ヘッドセットオフフック */
                    audioDevice = 4;
                } else if(activeTelState.extraRingerMode == 2) {
                    audioDevice = 1;
                }
            }

            // Unless this is the forced-disconnection version, Bluetooth is replaced by the
            // default device while the terminal has a call.
            if(!isForcedDisconnectionVersion()) {
                if(2 == audioDevice) {
                    if (activeTelState.terminalCallState != 0) {
                        audioDevice = getDefaultDeviceType();
                    }
                }
            }

            // Bluetooth is kept only when usePhoneMode is 3. Otherwise the same non-Bluetooth
            // choice is made again, ending at 0. This applies only while login profile data
            // exists.
            if(null != profileManager.loginProfileData) {
                if (2 == audioDevice) {
                    if (3 != profileManager.loginProfileData.userInfo.usePhoneMode) {
                        // Re-select a non-Bluetooth device
                        if (activeTelState.earphoneConnect == 1 || activeTelState.usbConnect == 1) {
                            /* イヤホン接続あり */
                            audioDevice = 0;
                        } else {
                            /* イヤホン接続なし */
                            if (profileManager.configData.flagD == 0 && activeTelState.ehsConnect == 1) {
                                /* 拡張ヘッドセット接続あり */
                                audioDevice = 4;
                            } else if (profileManager.configData.flagD == 1 && activeTelState.ehsOffHook == 1) {
                                /* 拡張ヘッドセットオフフック */
                                audioDevice = 4;
                            } else if (activeTelState.extraRingerMode == 2) {
                                audioDevice = 1;
                            } else {
                                audioDevice = 0;
                            }
                        }
                    }
                }
            }

            // ringerMode stays 0 unless rcvResume is set. In that case it comes from the login
            // config when present, otherwise from the base config.
            if(rcvResume) {
                ConfigData tmpConfigData;
                if (null == profileManager.loginConfigData) {
                    tmpConfigData = profileManager.configData;
                } else {
                    tmpConfigData = profileManager.loginConfigData;
                }
                ringerMode = tmpConfigData.modeU;
            }

            int result = deviceManager.changeAudioDevice(audioDevice, ringerMode, false);

            // A failed device change is only logged, and the chosen device is still stored in the
            // state and session.
            if(result != 1) {
                /* デバイス変更エラー */
                logger.e("changeAudioDevice error [" + result + "]");
            }

            logger.t("change activeTelState audioDevice[" + audioDevice + "]");

            activeTelState.audioDevice = audioDevice;

            statesManagerHelper.updateCallSession(activeTelState.callID, activeTelState);

            return;
        }
        /**
         * log level を設定する。<br>
         */
        public int setLoggingLevel() {
            // Without an active state, nothing is sent. Send errors are only logged and 1 is
            // returned.
            if(activeTelState == null) {
                return 1;
            }

            try {
                /* log level を設定する */
                int logLevel = profileManager.configData.advancedInfo.logLevel;

                logger.i("sip setLoggingLevel[" + logLevel + "]");
                int result = sipController.setLoggingLevel(logLevel);
                if(result != 0) {
                    /* エラー */
                    logger.e("sip setLoggingLevel error [" + result + "]");
                }
            } catch (RemoteException e) {
                logger.e("sip setLoggingLevel error [" + e.getMessage() + "]");
            }

            return 1;
        }

        /**
         * オーディオのミュートを設定する。<br>
         */
        public int setMicMute(boolean micMute) {

            boolean chk;

            chk = isLogin();
            // Not logged in falls through to the shared error below.
            if(!chk) {
                /* 未ログイン状態のためエラー */
                logger.e(loginStatesError());
            } else {
                /* コールステート取得 */
                int callState = activeTelState.callState;

                // Call state 0 means no call, so muting is refused.
                if (callState != 0) {
                    // Only these states reach the media server. In other states just the state
                    // flag changes.
                    if (callState == 5 || callState == 15 || activeTelState.dialType == 2) {
                        /* mediaServerのミュート設定 */
                        try {
                            /* ミュートを設定する */
                            logger.i("media setAudioMute[" + (micMute ? 1 : 0) + "]");
                            int result = mediaController.setAudioMute(micMute ? 1 : 0);
                            // A media failure returns before the state is changed. An exception is
                            // only logged and the state is still updated.
                            if (result != 1) {
                                /* エラー */
                                logger.e("media setAudioMute error [" + result + "]");

                                notifyOnError(-2147469824);
                                return 0;
                            }
                        } catch (Exception e) {
                            logger.e("media setAudioMute error [" + e.getMessage() + "]");
                        }
                    }

                    synchronized (stateLock) {
                        logger.t("change activeTelState mic mute[" + (micMute ? 1 : 0) + "]");

                        activeTelState.micMute = (micMute ? 1 : 0);

                        statesManagerHelper.updateCallSession(activeTelState.callID, activeTelState);
                    }

                    notifyOnTelephoneState(7);

                    return 1;
                }

                logger.e("call states error [" + activeTelState.callState + "]");
            }

            // This is reached both when not logged in and when there is no call, with the same
            // error code.
            notifyOnError(-2147469823);
            return 0;
        }

        /**
         * PHSブリッジのBluetooth端末に接続する。<br>
         */
        @SuppressLint("MissingPermission")
        public void setPhsBluetoothDevice(String deviceName) {
            try {
                logger.t("[PHS-Bridge] connect. [" + deviceName + "]");

                // Bonded devices whose names start with this prefix are added to both candidate
                // lists, by name and as "name\address" with a single backslash.
                Set<BluetoothDevice> bondedDevices = deviceManager.isBluetoothBondedDeviceHistory();
                if (bondedDevices != null) {
                    for (BluetoothDevice device : bondedDevices) {
                        if (device.getName() != null && device.getName().startsWith("Carrity-BR")) {
                            deviceManager.addNewBluetoothDevices(device.getName());
                            deviceManager.addNewBluetoothDevicesNameAndAddress(device.getName()
                                    + "\\" + device.getAddress());
                        }
                    }
                }

                /* 名前が一致する端末の「名前\アドレス」を検索 */
                String nameAndAddress = null;
                Iterator<String> iterator = deviceManager.getNewBluetoothDevicesNameAndAddress().iterator();
                while (iterator.hasNext()) {
                    String candidate = iterator.next();
                    // This is a prefix match, and the first hit in iteration order wins. If
                    // nothing matches, nameAndAddress stays null and is passed on as null.
                    if (candidate.startsWith(deviceName)) {
                        nameAndAddress = candidate;
                        break;
                    }
                }

                // Without a login profile, this starts a login with the configured profile and
                // returns without connecting.
                if (profileManager.loginProfileData == null) {
                    logger.t("setPhsBluetoothDevice[" + profileManager.configData.loginProfile + "]");
                    login(profileManager.configData.loginProfile, false, null);
                    return;
                }

                int chkLoginProfile = chkLoginProfile();
                // Any value other than 1 is treated as a login profile error.
                if (1 != chkLoginProfile) {
                    loginError(chkLoginProfile);
                    return;
                }

                phsConnect(0, nameAndAddress, 0);
            } catch (RemoteException e) {
                logger.e("[PHS-Bridge] connect. [" + deviceName + "]", e);
            }
        }

        /**
         * 着信音のデバイスを設定する。<br>
         */
        public void setRingtoneDevice() {

            if(activeTelState == null) {
                logger.e("activeTelState is null error");
                return;
            }

            deviceManager.setRingtoneDevice();
        }

        /*
         * 通話セッションの sphere_call_id を更新する。
         */
        public int sphere_call_id_update(SphereCallIdUpdate sphereIdUpdate) {
            // Call sessions are looked up by the string form of the numeric call id.
            String callIdString = String.valueOf(sphereIdUpdate.callId);
            int sphere_call_id_old = sphereIdUpdate.sphereCallIdOld;
            int sphere_call_id_new = sphereIdUpdate.sphereCallIdNew;
            logger.t("sphere_call_id_update() Start." +
                    " call_id[" + callIdString + "]" +
                    " sphere_call_id_old[" + sphere_call_id_old + "]" +
                    " sphere_call_id_new[" + sphere_call_id_new + "]");
            try {
                OrcaTelState callSession = statesManagerHelper.getCallSession(callIdString);
                // The update applies only when the stored id still equals the old id and the new
                // id differs. For example, stored 7 with old 7 and new 9 becomes 9, but old 5 or
                // new 7 is ignored and nothing is notified.
                if (callSession != null && (callSession.sphere_call_id == sphere_call_id_old) && sphere_call_id_old != sphere_call_id_new) {
                    callSession.sphere_call_id = sphere_call_id_new;
                    statesManagerHelper.updateCallSession(callIdString, callSession);
                    // The active state is mirrored only when it belongs to the same call. The copy
                    // is changed under stateLock, and the session store is updated first.
                    if (activeTelState != null && activeTelState.callID.equals(callIdString)) {
                        synchronized (stateLock) {
                            activeTelState.sphere_call_id = sphere_call_id_new;
                        }
                    }
                    notifyOnTelephoneState(3);
                }
            } catch (Exception e) {
                logger.e(e);
            }

            return 1;
        }

        /**
         * ダイヤルトーンを開始する。<br>
         */
        public void startDialTone() {
            // The dial tone starts only when idle, with login_system 2, no incoming call in any
            // session, and all of isRunning, isStopped and busyFlag false.
            if(activeTelState != null &&
                    activeTelState.login_system == 2 &&
                    activeTelState.callState == 0 && !statesManagerHelper.doseIncomingCallExistInCallSession() && !isRunning && !isStopped && !busyFlag) {
                statesManagerHelper.startDialTone();
            }
        }

        /**
         * 着信音（グループ着信音（特殊着信））をテストする。<br>
         */
        public int startGroupCallRintoneTest(String ringToneName) {

            logger.t("startGroupCallRintoneTest ringToneName[" + ringToneName + "]");

            if(activeTelState.callState != 0) {
                /* コールステートエラー */
                logger.e("call states error [" + activeTelState.callState + "]");

                notifyOnError(-2147470078);
                return 0;
            }

            if(activeTelState.terminalCallState != 0) {
                /* 3G回線コールステートエラー */
                logger.e("3G call states error [" + activeTelState.terminalCallState + "]");

                notifyOnError(-2147470078);
                return 0;
            }

            // Test conflicts are checked in this order, and the first active test decides the
            // error code.
            if(activeTelState.testRingtone == 1) {
                /* テスト実行衝突エラー */
                logger.e("ringtone test conflict error");

                notifyOnError(-2147470063);
                return 0;
            }

            if(activeTelState.testVibrate == 1) {
                /* テスト実行衝突エラー */
                logger.e("vibration test conflict error");

                notifyOnError(-2147470062);
                return 0;
            }

            if(activeTelState.testLed == 1) {
                /* テスト実行衝突エラー */
                logger.e("incoming lamp test conflict error");

                notifyOnError(-2147470061);
                return 0;
            }

            if(activeTelState.testHoldtone == 1) {
                /* テスト実行衝突エラー */
                logger.e("holdtone test conflict error");

                notifyOnError(-2147470060);
                return 0;
            }

            /* 着信音設定 */
            setRingtoneDevice();

            /* 着信音を鳴らす */
            int result = ringtonePlayManager.startGroupCallRingtone(ringToneName);
            // Only this specific return value is treated as a start failure. Any other value
            // continues and marks the test as running.
            if(result == -2147481855) {
                /* 着信音開始コマンドエラー */
                notifyOnError(-2147473149);
                return 0;
            }

            synchronized (stateLock) {
                logger.t("change activeTelState ringtone test on");

                // The flag is set only after playback started. It makes a second test request fail
                // above.
                activeTelState.testRingtone = 1;
            }

            notifyOnTelephoneState(12);

            return 1;
        }
    }

}
