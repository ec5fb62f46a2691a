package com.zenlabex.android.endd.univerge.st.orca.service.main;
import android.media.ToneGenerator;
import android.os.RemoteException;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.StringHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.common.push.GroupCallManager;
import com.zenlabex.android.endd.univerge.st.orca.service.media.MediaController;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.IPhsController;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.CallInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.ISipController;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

public class StatesManager {

    private MainController mainCtrl = null;
    ProfileManager profileManager = null;
    CallHistoryManager callHistoryManager = null;
    ConcurrentHashMap sessionMap = new ConcurrentHashMap();
    NotificationsManager notificationsManager = null;
    ISipController sipController = null;
    MediaController mediaController = null;
    IPhsController phsController = null;
    public StatesManagerHelper statesManagerHelper = null;
    public ToneGenerator toneGenerator = null;
    iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
    iMeRuLogger networkLogger = iMeRuLogger.getLogger("Network");
    Timer timer = null;
    public TelephoneState activeTelState = null;
    Object stateLock = null;

    ImRingtoneStopThread imRingtoneStopThread = null;
    boolean isRunning = false;
    long lastEventTime = 0;
    boolean busyFlag = false;
    String statusText = "";
    public boolean recallFlag = false;
    public boolean connectWaitFlag = false; // 接続待機中かどうかを示すフラグ
    public boolean mIsGT890 = false; // GT890のためのフラグ
    public int openCallActivityFlag = 0;

    private class StatesThread extends Thread {

        CommunicationState communicationState = new CommunicationState();
        boolean stopRequested = false;
        Object threadLock = new Object();
        boolean running = false;
        iMeRuLogger apiCallbackLogger = iMeRuLogger.getLogger("API_CALLBACK_TEST");
        boolean paused = false;

        public int dialCall(String number, String name, int dialFlag,
                            boolean isHandsfree, int openCallActivityFlag, VideoStartInfo videoStartInfo, String callType) {

            printStartLog();

            String displayName = name;
            if (name == null) {
                displayName = "";
            }

            // Every refusal returns 0 after notifying an error. SIP-side refusals also undo
            // activeTelState and close the history entry. Routes to PHS return dialCallPhs's
            // result.
            if (!isLogin()) {

                logger.e(loginStatesError());
                notifyOnError(-2147482367);
                return 0;
            }

            try {
                // A pending Bluetooth connect (state 2) is stopped before dialing. Failures are
                // only logged so dialing goes on.
                if (2 == activeTelState.phsConnectState) {

                    logger.t("[Bluetooth] connect Stop...");
                    phsController.stopBluetoothConnect();
                }
            } catch (Exception e) {

                logger.e("[Bluetooth] connect Stop...", e);
            }

            // ポーズ付きダイヤル文字列（ポーズ付き／なし）の分解
            String pauseDial[] = new String[]{""};
            try {
                // If splitting throws, number stays as given and pauseDial[0] stays "".
                number = MainControllerUtil.getPauseDialNumber(number, pauseDial);
            } catch (Exception e) {
                logger.e("getDialNumberPause error [" + e.getMessage() + "]");
            }

            // ポーズ付きダイヤル文字列の判断
            String dialNumberPause = null;
            // pauseDial is written on every dial, "" when there is no pause part. So a pause
            // string from an earlier call never carries over into this one.
            activeTelState.pauseDial = pauseDial[0];
            if (StringHelper.isNotNullAndNone(pauseDial[0])) {

                dialNumberPause = pauseDial[0];
            }

            // アンテナレベルの取得
            PhsSettingInfo phsSettingInfo = profileManager.getPhsSettingInfo();
            int level = 0;
            int alerm = 0;
            if (phsSettingInfo != null) {

                level = phsSettingInfo.antennaLevel;
                alerm = phsSettingInfo.alerm;
            }

            // dialFlag == 0 の場合、利用モードに応じてPHS発信かどうかを判断する
            if (dialFlag == 0) {

                logger.t("発信フラグ Default");
                // PHSのみの場合はPHS経由で発信する
                if (2 == profileManager.loginProfileData.phoneModeSetting.usePhoneMode) {

                    logger.t("PHSのみ PHS発信");
                    return dialCallPhs(number, dialFlag, openCallActivityFlag, isHandsfree);
                }

                if (0 == profileManager.loginProfileData.phoneModeSetting.usePhoneMode) {

                    // PHS優先：PHS接続中かつ圏内の場合はPHS経由で発信する
                    if (activeTelState.phsConnectState == 1 && level > 0 && alerm == 0) {

                        logger.t("PHS優先 PHS発信");
                        return dialCallPhs(number, dialFlag, openCallActivityFlag, isHandsfree);
                    }
                    logger.t("PHS優先 PHS圏外");
                } else if (1 == profileManager.loginProfileData.phoneModeSetting.usePhoneMode) {

                    // SIP優先：ログイン状態が2以外かつPHS接続中・圏内の場合はPHS経由で発信する
                    if (activeTelState.login != 2
                            && activeTelState.phsConnectState == 1 && level > 0 && alerm == 0) {

                        logger.t("SIP優先 PHS発信");
                        return dialCallPhs(number, dialFlag, openCallActivityFlag, isHandsfree);
                    }
                    logger.t("SIP優先 SIP圏外");
                }
            }

            // dialFlag == 2 の場合、PHS経由で発信する。
            if (2 == dialFlag) {

                logger.t("発信フラグ PHS");
                return dialCallPhs(number, dialFlag, openCallActivityFlag, isHandsfree);
            }

            // dialType 2 on the current state sends the call over PHS even when the caller asked
            // for SIP.
            if (2 == activeTelState.dialType) {

                // dialType == 2 の場合、PHS経由で発信する。
                logger.t("発信フラグ PHS");
                return dialCallPhs(number, dialFlag, openCallActivityFlag, isHandsfree);
            }

            if (!isLoginSip()) {

                logger.e(loginStatesError());
                notifyOnError(-2147482367);
                return 0;
            }

            // A SIP call is refused while the terminal's own call state is not 0.
            if (activeTelState.terminalCallState != 0) {

                logger.e("3G call states error [" + activeTelState.terminalCallState + "]");
                notifyOnError(-2147482365);
                return 0;
            }

            String dialNumber = number;
            // When conversion is skipped, the SIP number is the input with only its first pause
            // part removed.
            String dialNumber2 = dialNumber;
            if (!profileManager.loginProfileData.skipDialNumberConversion) {

                // ダイヤル文字列の変換
                try {

                    String convertedNumber;
                    if (dialNumber.indexOf("PUSH_GROUP_CALL") == -1) {

                        convertedNumber = MainControllerUtil.getDialNumber(dialNumber);
                    } else {
                        String[] dialNumbers = dialNumber.split("PUSH_GROUP_CALL");
                        String groupCallID = "PUSH_GROUP_CALL" + dialNumbers[1];
                        convertedNumber = dialNumbers[0];
                        GroupCallManager.delGroupCall(mainCtrl.getApplicationContext(), groupCallID, true, false);
                        GroupCallManager.stopGroupCallTimer(mainCtrl.getApplicationContext(), groupCallID);
                        NotificationsManager.showPushNotification(mainCtrl.getApplicationContext(),
                                GroupCallManager.getGroupCallList(mainCtrl.getApplicationContext()), false);
                        activeTelState.isPushGroupCall = true;
                    }
                    dialNumber = convertedNumber;
                } catch (Exception e) {
                    logger.e("getDialNumber error [" + e.getMessage() + "]");
                }
                dialNumber2 = modifyCallNum(dialNumber);
                // ポーズ付きダイヤル文字列（ポーズ付き／なし）の分解
                if (dialNumber2.contains(",")) {
                    String pauseDial2[] = new String[]{""};
                    try {
                        dialNumber2 = MainControllerUtil.getPauseDialNumber(dialNumber2, pauseDial2);
                    } catch (Exception e) {
                        logger.e("getDialNumberPause error [" + e.getMessage() + "]");
                    }
                    activeTelState.pauseDial = pauseDial2[0] + activeTelState.pauseDial;
                }


                try {
                    // Push group call numbers skip the second conversion. Server id 4 uses
                    // getDialNumber, all others getDialNumber2.
                    if (!activeTelState.isPushGroupCall) {
                        if (4 == profileManager.loginProfileData.svInfo.id) {
                            dialNumber2 = MainControllerUtil.getDialNumber(dialNumber2);
                        } else {
                            dialNumber2 = MainControllerUtil.getDialNumber2(dialNumber2);
                        }
                    }
                } catch (Exception e) {
                    logger.e("getDialNumber2 error", e);
                }
            }

            // 着信区分を取得する
            int incoming = callHistoryManager.getIncomingType(dialNumber, null);

            // ポーズ付き文字列で出力
            String trueDialNumber = dialNumber2 + activeTelState.pauseDial;

            // ポーズ付き文字列の場合はDB登録用に連結
            if (StringHelper.isNotNullAndNone(dialNumberPause)) {

                dialNumber = dialNumber + dialNumberPause;
            }

            // CallHistoryに発信の際に登録を行う。
            DBCallHistoryInfo callHistoryInfo;
            int id = profileManager.loginProfileId;
            // For push group calls the history number is the text after the first "cid". For
            // example, "12cid34" gives "34". With no "cid", trueDialNumber becomes null, and that
            // value also replaces the number later placed in CallInfo.
            String[] dialNumbers = dialNumber.split("cid");
            if (activeTelState.isPushGroupCall && null != dialNumbers) {

                if (dialNumbers.length > 1) {
                    trueDialNumber = dialNumbers[1];
                } else {
                    trueDialNumber = null;
                }
                if (StringHelper.isGroupCallAnonymous(trueDialNumber)) {

                    // Anonymous group calls are recorded with an empty number and name, and are
                    // dialled with an empty display number.
                    callHistoryInfo = callHistoryManager.insertCallHistory(id,
                            1, incoming, "", 2, "", "");
                    trueDialNumber = "";
                } else {

                    if (!StringHelper.isGroupCallOperator(trueDialNumber)) {
                        displayName = name;
                    } else {
                        displayName = "";
                    }
                    callHistoryInfo = callHistoryManager.insertCallHistory(id,
                            1, incoming, trueDialNumber, 2, displayName, "");
                }
            } else {

                callHistoryInfo = callHistoryManager.insertCallHistory(id,
                        1, incoming, dialNumber, 1, displayName, "");
            }

            // State and history fields are set together under stateLock, so other holders of the
            // lock do not see a half-filled outgoing state.
            synchronized (stateLock) {

                logger.t("change activeTelState call outgoing start wait");

                CallInfo callInfo = new CallInfo();
                callInfo.number = trueDialNumber;
                callInfo.displayName = displayName;
                callInfo.conferencePartnerCallID = "-1";

                // ActiveTelephoneStatas の状態をセット
                StatesManager.this.openCallActivityFlag = openCallActivityFlag;
                setTelState(1, callInfo, 1, activeTelState, videoStartInfo);

                // ActiveTelephoneStatas の履歴部分をセット
                setTelStateDstInfoFromCallHistory(callHistoryInfo, activeTelState);
            }

            // オーディオポートをCALL用ポートに設定
            if (changeAudioPort() == 0) {

                logger.e("audio port error");

                // The id is read before resetActiveTalkState runs, so the history entry can still
                // be closed as an outgoing failure (32) afterwards.
                int callHistoryId = activeTelState.callHistoryId;

                // ActiveTelephoneStateを破棄する
                synchronized (stateLock) {
                    resetActiveTalkState();
                }
                // 発信NGを履歴に登録してエラーを返す。
                callHistoryManager.updateCallHistoryEnd(id, callHistoryId, 0, 32, 0);
                notifyOnTelephoneStateError(3, -2147482363);

                return 0;
            }

            boolean isVideoCall = (1 == activeTelState.useVideo);

            // SIPコントローラを呼び出す
            String[] callID = new String[]{""};
            int ret = 0;
            try {

                boolean isPushEnabled = usePushNotificationCheck();

                // With a call already present, or when isSMP() is true, makeCall always gets false
                // for the push flag. Otherwise a failed network-type check sets ret to 1, which
                // takes the same error path as a makeCall failure.
                if (statesManagerHelper.isCallExist() || isSMP()) {

                    logger.t("sip makeCall dialNumber[" + dialNumber2 + "] video[" + isVideoCall + "] callID[" + callID + "] false");
                    ret = sipController.makeCall(dialNumber2, isVideoCall, callID, callType, false);
                } else {

                    if (usedNetWorkTypeCheck(profileManager.loginProfileData.svInfo)) {

                        logger.t("sip makeCall dialNumber[" + dialNumber2 + "] video[" + isVideoCall + "] callID[" + callID + "] isPushEnabled[" + isPushEnabled + "]");
                        ret = sipController.makeCall(dialNumber2, isVideoCall, callID, callType, isPushEnabled);
                    } else {

                        ret = 1;
                    }
                }

                if (ret != 0) {

                    logger.e("sip makeCall error [" + ret + "]");

                    int callHistoryId = activeTelState.callHistoryId;

                    // ActiveTelephoneStateを破棄する
                    synchronized (stateLock) {
                        resetActiveTalkState();
                    }

                    // 発信NGを履歴に登録してエラーを返す。
                    callHistoryManager.updateCallHistoryEnd(id, callHistoryId, 0, 32, 0);

                    notifyOnTelephoneStateError(3, -2147482364);

                    return 0;

                }

                // HandsFree 設定
                if (isHandsfree) {

                    // On GT890 the handsfree request is not stored in the state.
                    if (!mIsGT890) {
                        activeTelState.isHandsfree = isHandsfree;
                    }
                }
                // ActiveTalkStateにCallSessionを追加
                synchronized (stateLock) {

                    // The session is keyed by the call id that makeCall wrote into callID[0].
                    statesManagerHelper.addCallSession(callID[0], activeTelState);
                }

                activeTelState.callID = callID[0];
                updateMediaInfo(activeTelState.callID);

                notifyOnTelephoneState(3);

            } catch (RemoteException e) {

                logger.e("sip makeCall error [" + e.getMessage() + "]");
            }

            StatesManager.this.afterDialCall();
            printEndLog();

            return 1;
        }

        public int dialCallTransferPhs(String number) {

            if (!isLogin()) {

                logger.e(loginStatesError());
                notifyOnError(-2147482367);
                return 0;
            }

            String dialNumber = number;

            // PHSで出力にダイヤル文字列の変換
            try {

                dialNumber = MainControllerUtil.getDialNumber(number);
            } catch (Exception e) {

                logger.e("getDialNumber error [" + e.getMessage() + "]");
            }
            // ポーズ付き文字列で出力
            String trueDialNumber = modifyCallNum(dialNumber);
            // ポーズ付きダイヤル文字列（ポーズ付き／なし）の分解
            if (trueDialNumber.contains(",")) {
                String pauseDial[] = new String[]{""};
                try {
                    trueDialNumber = MainControllerUtil.getPauseDialNumber(trueDialNumber, pauseDial);
                } catch (Exception e) {
                    logger.e("getDialNumberPause error [" + e.getMessage() + "]");
                }
                activeTelState.pauseDial = pauseDial[0] + activeTelState.pauseDial;
            }

            try {
                trueDialNumber = MainControllerUtil.getDialNumber2(trueDialNumber);
            } catch (Exception e) {
                logger.e("getDialNumber2 error", e);
            }

            // 名前・写真・会社名を取得する。
            String[] infos = new String[3];
            callHistoryManager.getCallInfo(dialNumber, infos);

            // 通知IDをクリア
            OrcaTelState orcaTelState = statesManagerHelper.getCallSession("PHS");
            // The PHS session's notification id is cleared to -1. The old id is reused below to
            // update the same notification.
            int notifyId = orcaTelState.notificationId;
            orcaTelState.notificationId = -1;
            orcaTelState.callState = 5;

            synchronized (stateLock) {

                logger.t("change activeTelState call transfer outgoing start wait [" + trueDialNumber + "][" + infos[0] + "][" + infos[1] + "]");

                statesManagerHelper.setActiveTelInfo(activeTelState, orcaTelState);
                activeTelState.telNumber = trueDialNumber;
                activeTelState.displayName = "";
                activeTelState.xRingerInfo = "";
                activeTelState.name = infos[0];
                activeTelState.photo = infos[1];
                activeTelState.company = infos[2];
                activeTelState.useVideo = 0;
                activeTelState.earlyMedia = false;
                activeTelState.callPickup = false;
                StatesManager.this.openCallActivityFlag = 0;
                recallFlag = false;
                activeTelState.holdSessionStartTime = 0;
                connectWaitFlag = false;

                statesManagerHelper.updateCallSession("PHS", activeTelState);
            }

            // 近接センサー
            changeProximityState(activeTelState.proximityState);

            if (1 == profileManager.loginProfileData.notifySetting.notifyCall) {

                // 通話中通知の更新
                NotificationInfo notificationInfo = new NotificationInfo(notifyId, 2, 2,
                        activeTelState.callState, activeTelState.telNumber, activeTelState.name, 0, true, "-1");
                notificationsManager.showNotificationMain(notificationInfo);

            }

            notifyOnTelephoneState(3);

            // 転送開始のキーを送出
            try {

                // The transfer key goes first. Then, after 500 ms, each digit is sent as one byte
                // with 200 ms between them. A 10-digit number blocks this thread for about 0.5 +
                // 10 × 0.2 = 2.5 s. Interrupts are ignored.
                byte[] key = new byte[1];
                key[0] = 0x48;
                logger.t("phs keyPadFacility[" + key[0] + "]");
                phsController.keyPadFacility(key);
            } catch (RemoteException e) {

                logger.e("phs keyPadFacility error [" + e.getMessage() + "]");
            }

            try {
                Thread.sleep(500); // ミリ秒Sleep
            } catch (InterruptedException e) {
            }

            // getBytes uses the default charset; dial digits are ASCII, so each becomes one byte.
            byte[] data = trueDialNumber.getBytes();
            byte[] key = new byte[1];
            int dataSize = data.length;
            for (int i = 0; i < dataSize; i++) {

                key[0] = data[i];
                try {

                    logger.t("phs keyPadFacility[" + key[0] + "]");
                    phsController.keyPadFacility(key);
                } catch (RemoteException e) {

                    logger.e("phs keyPadFacility error [" + e.getMessage() + "]");
                }

                try {
                    Thread.sleep(200); // ミリ秒Sleep
                } catch (InterruptedException e) {
                }
            }

            try {

                // ホールド解除
                logger.i("phs holdRequest(false)");
                // Hold is released only after all digits have been sent.
                phsController.holdRequest(false);
            } catch (RemoteException e) {

                logger.e("phs holdRequest error [" + e.getMessage() + "]");
            }


            updateMediaInfo("PHS");
            return 1;
        }

        public int dialPush(String keyValue) {

            if (StatesManager.this.activeTelState == null) {

                logger.e("activeTelState is null error");
                notifyOnError(-2147469567);
                return 0;
            }

            if (!isLogin()) {

                logger.e(loginStatesError());
                notifyOnError(-2147469567);
                return 0;
            }


            // On PHS in call state 5 or 2, "H" is passed straight to the PHS key pad. It plays no
            // tone and is not added to the dtmf string.
            if (keyValue.equals("H") && activeTelState.dialType == 2 && (StatesManager.this.activeTelState.callState == 5 || StatesManager.this.activeTelState.callState == 2)) {

                try {
                    byte[] key = new byte[1];
                    key[0] = keyValue.getBytes()[0];

                    logger.t("phs keyPadFacility[" + key[0] + "]");
                    phsController.keyPadFacility(key);
                } catch (RemoteException e) {

                    logger.e("phs keyPadFacility error [" + e.getMessage() + "]");
                }
                return 1;
            }


            int callState = activeTelState.callState;
            // CallStateが0と19以外かどうか変数にセット
            boolean isDtmfMode = (callState != 0 && callState != 19);


            // キーヴァリュー文字列を整数値に変換
            int index = "123456789*0#ABCD".indexOf(keyValue);
            if (index < 0) {

                logger.e("dialKey[" + keyValue + "] error");
                notifyOnError(-2147469568);
                return 0;
            }

            if (profileManager.loginProfileData.keyToneEnabled) { // 設定からキートーンの設定取得

                if (!isDtmfMode) {

                    if (activeTelState.extraRingerMode == 2) {

                        int toneCode = 0;
                        // Cases follow the order of the key string, so index 9 ('*') maps to
                        // TONE_DTMF_S and index 11 ('#') to TONE_DTMF_P.
                        switch (index) {
                            case 0:
                                toneCode = ToneGenerator.TONE_DTMF_1;
                                break;
                            case 1:
                                toneCode = ToneGenerator.TONE_DTMF_2;
                                break;
                            case 2:
                                toneCode = ToneGenerator.TONE_DTMF_3;
                                break;
                            case 3:
                                toneCode = ToneGenerator.TONE_DTMF_4;
                                break;
                            case 4:
                                toneCode = ToneGenerator.TONE_DTMF_5;
                                break;
                            case 5:
                                toneCode = ToneGenerator.TONE_DTMF_6;
                                break;
                            case 6:
                                toneCode = ToneGenerator.TONE_DTMF_7;
                                break;
                            case 7:
                                toneCode = ToneGenerator.TONE_DTMF_8;
                                break;
                            case 8:
                                toneCode = ToneGenerator.TONE_DTMF_9;
                                break;
                            case 9:
                                toneCode = ToneGenerator.TONE_DTMF_S;
                                break;
                            case 10:
                                toneCode = ToneGenerator.TONE_DTMF_0;
                                break;
                            case 11:
                                toneCode = ToneGenerator.TONE_DTMF_P;
                                break;
                            case 12:
                                toneCode = ToneGenerator.TONE_DTMF_A;
                                break;
                            case 13:
                                toneCode = ToneGenerator.TONE_DTMF_B;
                                break;
                            case 14:
                                toneCode = ToneGenerator.TONE_DTMF_C;
                                break;
                            case 15:
                                toneCode = ToneGenerator.TONE_DTMF_D;
                                break;
                        }
                        logger.i("ToneGenerator startTone [" + toneCode + "]");
                        toneGenerator.startTone(toneCode, 160);

                    }
                } else {

                    // ダイヤルプッシュトーン再生
                    int numData = index + (int) '0';
                    MediaControllerHelper.startPlayDialPushTone(numData, mediaController, profileManager, logger);
                }
            }

            if (isDtmfMode) {

                if (activeTelState.dialType == 2) {

                    // PHS keys are not sent while call state is 12, but the key is still added to
                    // the dtmf string.
                    if (activeTelState.callState != 12) {
                        try {

                            byte[] key = new byte[1];
                            key[0] = keyValue.getBytes()[0];

                            logger.t("phs keyPadFacility[" + key[0] + "]");
                            phsController.keyPadFacility(key);
                        } catch (RemoteException e) {

                            logger.e("phs keyPadFacility error [" + e.getMessage() + "]");
                        }
                    }

                } else {

                    // A SIP DTMF event is queued unless the server's dtmf_info is 1.
                    if (profileManager.loginProfileData.svInfo.dtmf_info != 1) {

                        addDtmfApiEventData(keyValue);
                    }

                }

                synchronized (stateLock) {

                    // Keys accumulate in order, under stateLock, into the state's dtmf string.
                    String dtmf = activeTelState.dtmf + keyValue;
                    logger.t("change activeTelState dtmf[" + dtmf + "]");
                    activeTelState.dtmf = dtmf;
                }

                notifyOnTelephoneState(19);
            }
            return 1;
        }

    }

}
