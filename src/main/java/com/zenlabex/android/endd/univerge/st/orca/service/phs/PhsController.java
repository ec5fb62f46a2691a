/*
 * Exposes a bound Android service through which remote clients drive a PhsManager and receive its
 * events. The binder stub holds the only PhsManager reference: init builds a fresh manager after
 * tearing down any previous one, while uninit and onDestroy drop it. Most other commands copy the
 * field into a local, return false when it is null, and otherwise pass their arguments on. Events
 * travel the other way through the public notifyOn methods, and each of them broadcasts to every
 * client registered with addCallback. A client must call init before any manager-backed command
 * can succeed, and callbackLock serializes registration against broadcasting.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.phs;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;

import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.main.MainController;
import com.zenlabex.android.endd.univerge.st.orca.service.main.PhsSettingInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.TelephoneState;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.btcoms.BtIncomingCallInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.btcoms.BtMissedCalledInfo;

import java.util.Arrays;
import java.util.List;

/**
 * Phsコントローラ.
 */
public class PhsController extends Service {
    Context appContext;
    /**
     * Set to this service in onCreate and handed to every new PhsManager by init, so each manager
     * receives the object that also carries the notifyOn broadcast methods.
     */
    PhsController controller;

    iMeRuLogger logger = iMeRuLogger.getLogger("PhsController");
    /**
     * Remote clients registered through the binder. RemoteCallbackList allows only one
     * beginBroadcast/finishBroadcast pass at a time, so every register, unregister and broadcast
     * in this class runs under callbackLock.
     */
    private RemoteCallbackList<IPhsControllerCallback> callbackList = new RemoteCallbackList<IPhsControllerCallback>();
    /**
     * Monitor guarding callbackList. A notify method holds it for its whole broadcast pass, so a
     * client that adds or removes itself during a broadcast waits until all clients have been
     * called.
     */
    Object callbackLock = new Object();

    /**
     * The live manager, or null before init and after uninit or onDestroy. Only init, uninit and
     * onDestroy replace it, and all three hold the stub's monitor. Commands read it without that
     * lock, copy it into a local once, and then test and use only the copy.
     */
    PhsManager phsManager = null;

    /**
     * Checksum setting kept across init calls. It starts false and changes only through
     * setRecvChksumEnable. init applies it to each new manager, so a value set once carries over
     * when the manager is rebuilt.
     */
    private boolean isRecvChksumEnable = false;

    /**
     * Binder stub handed out by onBind. Its synchronized methods lock the stub object itself, and
     * onDestroy locks mBinder, which is that same object. Building, clearing and destroying the
     * manager therefore never overlap.
     */
    private final IPhsController.Stub mBinder = new IPhsController.Stub() {
        // Registers a client for the notifyOn broadcasts. The boolean from register is ignored, so
        // this returns true even when the list has already been killed by onDestroy and the client
        // was not added.
        @Override
        public boolean addCallback(IPhsControllerCallback callback) {
            logger.t("addCallback START");
            synchronized(callbackLock) {
                callbackList.register(callback);
            }
            logger.i("addCallback END");
            return true;
        }

        // Returns false when init has not run or uninit has cleared the manager. Otherwise it
        // forwards the call and returns true, whatever the manager does with the request.
        @Override
        public boolean alertIndicate() {
            logger.t("alertIndicate START");

            // Reading the field once keeps the check and the call on the same object: if uninit
            // nulls phsManager right after the check, the call still reaches the checked manager
            // and does not throw NullPointerException.
            final PhsManager manager = phsManager;
            if (manager == null) {
                logger.e("PhsManager is null error");
                return false;
            }

            manager.alertIndicate();
            logger.i("alertIndicate END");
            return true;
        }

        // True here reports only that a manager existed to take the request. Any answer from the
        // device is not returned by this method.
        @Override
        public boolean configureSyncRequest() {
            logger.t("configureSyncRequest START");

            final PhsManager manager = phsManager;
            if (manager == null) {
                logger.e("PhsManager is null error");
                return false;
            }

            manager.configureSyncRequest();
            logger.i("configureSyncRequest END");
            return true;
        }

        // start is passed through unchanged. The result is false only when no manager exists.
        @Override
        public boolean configureTestMode(boolean start) {
            logger.t("configureTestMode START "
                    + " start:" + start);
            final PhsManager manager = phsManager;
            if (manager == null) {
                logger.e("PhsManager is null error");
                return false;
            }

            manager.configureTestMode(start);
            logger.i("configureTestMode END");
            return true;
        }

        // timeoutMs is only written to the log: the manager receives btId and type alone. The log
        // labels btId as name and type as peerType. The result is false only when there is no
        // manager.
        @Override
        public boolean connect(int timeoutMs, String btId, int type) {
            logger.t("connect START "
                    + " timeoutMs:" + timeoutMs
                    + " name:" + btId
                    + " peerType:" + type);

            final PhsManager manager = phsManager;
            if (manager == null) {
                logger.e("PhsManager is null error");
                return false;
            }

            manager.connect(btId, type);
            logger.i("connect END");
            return true;
        }

        @Override
        public boolean disconnect() {
            logger.t("disconnect START");
            final PhsManager manager = phsManager;
            if (manager == null) {
                logger.e("PhsManager is null error");
                return false;
            }

            manager.disconnect();
            logger.i("disconnect END");
            return true;
        }

        // Only logs. It touches no manager and returns true even before init has run.
        @Override
        public boolean fwDlDataRequest() {
            logger.t("fwDlDataRequest START");
            logger.i("fwDlDataRequest END");
            return true;
        }

        // Like fwDlDataRequest, this only logs and returns true, with or without a manager.
        @Override
        public boolean fwDlEndRequest() {
            logger.t("fwDlEndRequest START");
            logger.i("fwDlEndRequest END");
            return true;
        }

        // The flags reach the manager in parameter order, start first and then consoleLock, even
        // though the log prints consoleLock first.
        @Override
        public boolean fwDlStartRequest(boolean start, boolean consoleLock) {
            logger.t("fwDlStartRequest START "
                    + " consoleLock:" + consoleLock
                    + " start:" + start);
            final PhsManager manager = phsManager;
            if (manager == null) {
                logger.e("PhsManager is null error");
                return false;
            }

            manager.fwDlStartRequest(start, consoleLock);
            logger.i("fwDlStartRequest END");
            return true;
        }

        // The hold flag is forwarded unchanged. False is returned only when there is no manager.
        @Override
        public boolean holdRequest(boolean hold) {
            logger.t("holdRequest START"
                    + " onoff:" + hold);
            final PhsManager manager = phsManager;
            if (manager == null) {
                logger.e("PhsManager is null error");
                return false;
            }

            manager.holdRequest(hold);
            logger.i("holdRequest END");
            return true;

        }

        // No arguments. The result is false only before init or after uninit.
        @Override
        public boolean incomingCallAnswer() {
            logger.t("incomingCallAnswer START");
            final PhsManager manager = phsManager;
            if (manager == null) {
                logger.e("PhsManager is null error");
                return false;
            }
            manager.incomingCallAnswer();
            logger.i("incomingCallAnswer END");
            return true;
        }

        // Builds the manager. Any existing one is uninit first so that two managers never run
        // together. The new manager is initialized with this service and given the remembered
        // checksum flag before it is stored in phsManager. Calling init twice leaves exactly one
        // live manager.
        @Override
        public synchronized boolean init() {
            logger.t("init START");
            if (phsManager != null) {
                phsManager.uninit();
            }
            final PhsManager manager = new PhsManager();
            manager.init(controller);
            // Reapplies the last value accepted by setRecvChksumEnable. Without this step a
            // rebuilt manager would not receive the checksum setting chosen for the earlier one.
            manager.setRecvChksumEnable(isRecvChksumEnable);
            // Stored last, so a command that reads phsManager sees either the previous value or a
            // manager that has finished init and has its checksum flag set.
            phsManager = manager;
            logger.i("init END");
            return true;
        }

        // The byte array is forwarded as received. Arrays.toString prints "null" for a null array,
        // so a null array is logged and still reaches the manager.
        @Override
        public boolean keyPadFacility(byte[] digits) {
            logger.t("keyPadFacility START"
                    + " digitsByte:" + Arrays.toString(digits));
            final PhsManager manager = phsManager;
            if (manager == null) {
                logger.e("PhsManager is null error");
                return false;
            }

            manager.keyPadFacility(digits);
            logger.i("keyPadFacility END");
            return true;
        }

        // The number string is passed on unchanged. No format check happens here.
        @Override
        public boolean originateCall(String number) {
            logger.t("originateCall START"
                    + " number:" + number);
            final PhsManager manager = phsManager;
            if (manager == null) {
                logger.e("PhsManager is null error");
                return false;
            }

            manager.originateCall(number);
            logger.i("originateCall END");
            return true;
        }

        // The reason byte is passed through unchanged. The result is false only when no manager
        // exists.
        @Override
        public boolean releaseRequest(byte reason) {
            logger.t("releaseRequest START"
                    + " reason:" + reason);
            final PhsManager manager = phsManager;
            if (manager == null) {
                logger.e("PhsManager is null error");
                return false;
            }

            manager.releaseRequest(reason);
            logger.i("releaseRequest END");
            return true;
        }

        // No arguments. The result is false only when there is no manager.
        @Override
        public boolean releaseResponse() {
            logger.t("releaseResponse START");
            final PhsManager manager = phsManager;
            if (manager == null) {
                logger.e("PhsManager is null error");
                return false;
            }

            manager.releaseResponse();
            logger.i("releaseResponse END");
            return true;
        }

        // unregister returns false for a client that was never registered, but that result is
        // ignored, so this method returns true in every case.
        @Override
        public boolean removeCallback(IPhsControllerCallback callback) {
            logger.t("removeCallback START");
            synchronized(callbackLock) {
                callbackList.unregister(callback);
            }
            logger.i("removeCallback END");
            return true;
        }

        // Only reports whether a manager existed to receive the status request.
        @Override
        public boolean requestBcPhsStatus() {
            logger.t("requestBcPhsStatus START");
            final PhsManager manager = phsManager;
            if (manager == null) {
                logger.e("PhsManager is null error");
                return false;
            }

            manager.requestBcPhsStatus();
            logger.i("requestBcPhsStatus END");
            return true;
        }

        // The reset is forwarded to the current manager. This does not clear phsManager, so later
        // commands still reach the same manager.
        @Override
        public boolean resetRequest() {
            logger.t("resetRequest START");
            final PhsManager manager = phsManager;
            if (manager == null) {
                logger.e("PhsManager is null error");
                return false;
            }

            manager.resetRequest();
            logger.i("resetRequest END");
            return true;
        }

        // The result is false only before init or after uninit.
        @Override
        public boolean searchAntenna() {
            logger.t("searchAntenna START");
            final PhsManager manager = phsManager;
            if (manager == null) {
                logger.e("PhsManager is null error");
                return false;
            }

            manager.searchAntenna();
            logger.i("searchAntenna END");
            return true;
        }

        // Both ints are forwarded unchanged. Unlike most commands, this one writes no END log
        // line.
        @Override
        public boolean setKeepAliveInterval(int kai_isOn, int kai_intervalTime) {
            logger.t("setKeepAliveInterval [" + kai_isOn + "] [" + kai_intervalTime +"]");
            final PhsManager manager = phsManager;
            if (manager == null) {
                logger.e("PhsManager is null error");
                return false;
            }
            manager.setKeepAliveInterval(kai_isOn, kai_intervalTime);
            return true;
        }

        // The value is stored only after the manager check. Before init the call returns false and
        // the flag is dropped, so it must be called after init to take effect. Once stored, later
        // init calls carry it to each new manager.
        @Override
        public boolean setRecvChksumEnable(boolean checksum) {
            logger.t("setRecvChksumEnable START [" + checksum + "]");
            final PhsManager manager = phsManager;
            if (manager == null) {
                logger.e("PhsManager is null error");
                return false;
            }

            isRecvChksumEnable = checksum;
            manager.setRecvChksumEnable(isRecvChksumEnable);
            logger.i("setRecvChksumEnable END");
            return true;
        }

        // settings must be non-null. Its fields are read for the log before the manager check, so
        // a null argument throws NullPointerException here instead of returning false.
        @Override
        public boolean settingRequest(PhsSettingInfo settings) {
            logger.t("settingRequest START "
                    + " consoleLock:" + settings.consoleLock
                    + " sleepMode:" + settings.sleepMode
                    + " sleepTime:" + settings.sleepTime
                    + " bluetoothClass:" + settings.bluetoothClass);
            final PhsManager manager = phsManager;
            if (manager == null) {
                logger.e("PhsManager is null error");
                return false;
            }

            manager.settingRequest(settings);
            logger.i("settingRequest END");
            return true;
        }

        // index is logged as boxNo and passed through unchanged.
        @Override
        public boolean soSelect(int index) {
            logger.t("soSelect START "
                    + " boxNo:" + index);
            final PhsManager manager = phsManager;
            if (manager == null) {
                logger.e("PhsManager is null error");
                return false;
            }

            manager.soSelect(index);
            logger.i("soSelect END");
            return true;
        }

        // The result is false only when no manager exists.
        @Override
        public boolean soStartRequest() {
            logger.t("soStartRequest START");
            final PhsManager manager = phsManager;
            if (manager == null) {
                logger.e("PhsManager is null error");
                return false;
            }

            manager.soStartRequest();
            logger.i("soStartRequest END");
            return true;
        }

        // Unlike most commands, this one returns the manager's own boolean, so false can mean
        // either that no manager exists or that the manager rejected the write.
        @Override
        public boolean soWriteRequest(int boxNo, String phsNumber, String password) {
            // the password itself is not written to the log
            logger.t("soWriteRequest START "
                    + " boxNo:" + boxNo
                    + " psNo:" + phsNumber
                    + " passwd:" + (password == null ? null : "****"));
            final PhsManager manager = phsManager;
            if (manager == null) {
                logger.e("PhsManager is null error");
                return false;
            }

            boolean ret = manager.soWriteRequest(boxNo, phsNumber, password);
            logger.i("soWriteRequest END [" + ret + "]");
            return ret;
        }

        // Only checks for a manager and logs. It makes no manager call either way, and as a void
        // method it reports nothing back to the caller.
        @Override
        public void stopBluetoothConnect() {
            logger.t("stopBluetoothConnect START");
            if (phsManager == null) {
                logger.e("PhsManager is null error");
                return;
            }

            logger.i("stopBluetoothConnect END");
        }

        // soprofNo is logged as testType and the array as para. Both are forwarded unchanged.
        @Override
        public boolean testCommand(int soprofNo, byte[] testCommand) {
            logger.t("testCommand START "
                    + " testType:" + soprofNo
                    + " para:" + Arrays.toString(testCommand));
            final PhsManager manager = phsManager;
            if (manager == null) {
                logger.e("PhsManager is null error");
                return false;
            }

            manager.testCommand(soprofNo, testCommand);
            logger.i("testCommand END");
            return true;
        }

        // Can be called again with no effect: a second call finds phsManager null and only clears
        // it once more. Afterwards every manager-backed command returns false until init runs.
        @Override
        public synchronized boolean uninit() {
            logger.t("uninit START");
            if (phsManager != null) {
                phsManager.uninit();
            }
            // Cleared after uninit, so a command that copied the old reference may still call into
            // the old manager while it shuts down.
            phsManager = null;
            logger.i("uninit END");
            return true;
        }

        // The result is false only when there is no manager.
        @Override
        public boolean versionRequest() {
            logger.t("versionRequest START");
            final PhsManager manager = phsManager;
            if (manager == null) {
                logger.e("PhsManager is null error");
                return false;
            }

            manager.versionRequest();
            logger.i("versionRequest END");
            return true;
        }

        // No arguments. The result is false only when no manager exists.
        @Override
        public boolean versionResponse() {
            logger.t("versionResponse START");
            final PhsManager manager = phsManager;
            if (manager == null) {
                logger.e("PhsManager is null error");
                return false;
            }

            manager.versionResponse();
            logger.i("versionResponse END");
            return true;
        }
    };

    /**
     * getTelephoneState.
     * @return TelephoneState
     */
    public TelephoneState getTelephoneState() {
        logger.i("getTelephoneState START");
        TelephoneState state = null;

        // Any exception from MainController is logged and swallowed. Callers get null both when no
        // state is available and when the lookup failed, so they must handle null.
        try {
            state = MainController.getTelephoneStateStatic();
        } catch (Exception e) {
            logger.e("getTelephoneState error", e);
        }

        logger.i("getTelephoneState END");
        return state;
    }

    /**
     * notifyOnAlert.
     */
    public void notifyOnAlert() {
        logger.t("notifyOnAlert start");

        // Broadcast pattern shared by every notify method: beginBroadcast takes a snapshot of the
        // registered clients and returns their count N, each client is called in turn, and
        // finishBroadcast must follow before the next broadcast can start. Holding callbackLock
        // keeps two notify methods on different threads from opening overlapping broadcasts.
        synchronized (callbackLock) {
            try {
                final int N = callbackList.beginBroadcast();
                if (N > 0) {
                    for (int i = 0; i < N; i++) {
                        // Each client has its own try block. A client that has died or that throws
                        // is logged and skipped, and the remaining clients still get the event.
                        try {
                            logger.i("onAlert callback [" + callbackList.getBroadcastItem(i).getClass().getName() + "]");
                            callbackList.getBroadcastItem(i).onAlert();
                        } catch (Exception e) {
                            logger.e("onAlert callback error", e);
                        }
                    }
                }
                // Runs whether N is zero or not, so every beginBroadcast is closed.
                callbackList.finishBroadcast();
            } catch (Exception e) {
                logger.e("onAlert callback error", e);
            }
        }
        logger.i("notifyOnAlert end");
    }

    /**
     * notifyOnConfigureSyncResponse.
     * @param settings PhsSettingInfo
     */
    public void notifyOnConfigureSyncResponse(PhsSettingInfo settings) {
        // settings must be non-null, because all of its fields are read for this log line before
        // any client is called. Every client receives the same settings object.
        logger.t("notifyOnConfigureSyncResponse start. "
                + " antennaLevel:" + settings.antennaLevel
                + " batteryLevel:" + settings.batteryLevel
                + " fwVersion:" + settings.fwVersion
                + " modelName:" + settings.modelName
                + " os:" + settings.os
                + " os1psNumber:" + settings.os1psNumber
                + " os2psNumber:" + settings.os2psNumber
                + " os3psNumber:" + settings.os3psNumber
                + " location:" + settings.location
                + " testMode:" + settings.testMode
                + " alerm:" + settings.alerm);

        synchronized(callbackLock) {
            try {
                final int N = callbackList.beginBroadcast();
                if (N > 0) {
                    for (int i = 0; i < N; i++) {
                        try {
                            logger.i("onConfigureSyncResponse callback [" + callbackList.getBroadcastItem(i).getClass().getName() + "]");
                            callbackList.getBroadcastItem(i).onConfigureSyncResponse(settings);
                        } catch (Exception e) {
                            logger.e("onConfigureSyncResponse callback error", e);
                        }
                    }
                }
                callbackList.finishBroadcast();
            } catch (Exception e) {
                logger.e("onConfigureSyncResponse callback error", e);
            }
        }

        logger.i("notifyOnConfigureSyncResponse end");
    }

    /**
     * notifyOnConnect.
     * @param connectName String
     */
    public void notifyOnConnect(String connectName) {
        // connectName is logged as display and passed to every client unchanged. A null value does
        // not fail here, since string concatenation prints it as "null".
        logger.t("notifyOnConnect start."
                + " display:" + connectName);

        synchronized(callbackLock) {
            try {
                final int N = callbackList.beginBroadcast();
                if (N > 0) {
                    for (int i = 0; i < N; i++) {
                        try {
                            logger.i("onConnect callback [" + callbackList.getBroadcastItem(i).getClass().getName() + "]");
                            callbackList.getBroadcastItem(i).onConnect(connectName);
                        } catch (Exception e) {
                            logger.e("onConnect callback error", e);
                        }
                    }
                }
                callbackList.finishBroadcast();
            } catch (Exception e) {
                logger.e("onConnect callback error", e);
            }
        }

        logger.i("notifyOnConnect end");
    }

    /**
     * notifyOnConnectStatesChange.
     * @param btConnectStatus int
     */
    public void notifyOnConnectStatesChange(int btConnectStatus) {
        // The status int is forwarded unchanged to every registered client. Its meaning is left to
        // the clients.
        logger.t("notifyOnConnectStatesChange start."
                + " state:" + btConnectStatus);

        synchronized(callbackLock) {
            try {
                final int N = callbackList.beginBroadcast();
                if (N > 0) {
                    for (int i = 0; i < N; i++) {
                        try {
                            logger.i("onConnectStatesChange callback [" + callbackList.getBroadcastItem(i).getClass().getName() + "]");
                            callbackList.getBroadcastItem(i).onConnectStatesChange(btConnectStatus);
                        } catch (Exception e) {
                            logger.e("onConnectStatesChange callback error", e);
                        }
                    }
                }
                callbackList.finishBroadcast();
            } catch (Exception e) {
                logger.e("onConnectStatesChange callback error", e);
            }
        }

        logger.i("notifyOnConnectStatesChange end");
    }

    /**
     * notifyOnIncomingCall.
     * @param info BtIncomingCallInfo
     */
    public void notifyOnIncomingCall(BtIncomingCallInfo info) {
        // info must be non-null, because its fields are read for the log before the broadcast
        // starts. Every client is then passed that same info object.
        logger.t("notifyOnIncomingCall start. "
                + " number:" + info.number
                + " subAddress:" + info.subAddress
                + " pi:" + info.pi
                + " cs:" + info.cs
                + " display:" + info.display
                + " signal:" + info.signal);

        synchronized(callbackLock) {
            try {
                final int N = callbackList.beginBroadcast();
                if (N > 0) {
                    for (int i = 0; i < N; i++) {
                        try {
                            logger.i("onIncomingCall callback [" + callbackList.getBroadcastItem(i).getClass().getName() + "]");
                            callbackList.getBroadcastItem(i).onIncomingCall(info);
                        } catch (Exception e) {
                            logger.e("onIncomingCall callback error", e);
                        }
                    }
                }
                callbackList.finishBroadcast();
            } catch (Exception e) {
                logger.e("onIncomingCall callback error", e);
            }
        }

        logger.i("notifyOnIncomingCall end");
    }

    /**
     * notifyOnMissedIncomingCall.
     * @param infs List<BtMissedCalledInfo>
     */
    public void notifyOnMissedIncomingCall(List<BtMissedCalledInfo> infs) {
        // The list is not logged, so a null list does not fail here. Every client receives the
        // same list reference.
        logger.t("notifyOnMissedIncomingCall start");

        synchronized(callbackLock) {
            try {
                final int N = callbackList.beginBroadcast();
                if (N > 0) {
                    for (int i = 0; i < N; i++) {
                        try {
                            logger.i("onMissedIncomingCall callback [" + callbackList.getBroadcastItem(i).getClass().getName() + "]");
                            callbackList.getBroadcastItem(i).onMissedIncomingCall(infs);
                        } catch (Exception e) {
                            logger.e("onMissedIncomingCall callback error", e);
                        }
                    }
                }
                callbackList.finishBroadcast();
            } catch (Exception e) {
                logger.e("onMissedIncomingCall callback error", e);
            }
        }

        logger.i("notifyOnMissedIncomingCall end");
    }

    /**
     * notifyOnOriginateCallResponse.
     */
    public void notifyOnOriginateCallResponse() {
        // Carries no data. Clients only learn that the event happened.
        logger.t("notifyOnOriginateCallResponse start");

        synchronized(callbackLock) {
            try {
                final int N = callbackList.beginBroadcast();
                if (N > 0) {
                    for (int i = 0; i < N; i++) {
                        try {
                            logger.i("onOriginateCallResponse callback [" + callbackList.getBroadcastItem(i).getClass().getName() + "]");
                            callbackList.getBroadcastItem(i).onOriginateCallResponse();
                        } catch (Exception e) {
                            logger.e("onOriginateCallResponse callback error", e);
                        }
                    }
                }
                callbackList.finishBroadcast();
            } catch (Exception e) {
                logger.e("onOriginateCallResponse callback error", e);
            }
        }

        logger.i("notifyOnOriginateCallResponse end");
    }

    /**
     * notifyOnPhsQualityAlerm.
     * @param settings PhsSettingInfo.
     */
    public void notifyOnPhsQualityAlerm(PhsSettingInfo settings) {
        // Only the alerm field is logged, but the whole settings object goes to the clients, and
        // it must be non-null.
        logger.t("notifyOnPhsQualityAlerm start. "
                + " alerm:" + settings.alerm);

        synchronized (callbackLock) {
            try {
                final int N = callbackList.beginBroadcast();
                if (N > 0) {
                    for (int i = 0; i < N; i++) {
                        try {
                            logger.i("onPhsQualityAlerm callback [" + callbackList.getBroadcastItem(i).getClass().getName() + "]");
                            callbackList.getBroadcastItem(i).onPhsQualityAlerm(settings);
                        } catch (Exception e) {
                            logger.e("onPhsQualityAlerm callback error", e);
                        }
                    }
                }
                callbackList.finishBroadcast();
            } catch (Exception e) {
                logger.e("onPhsQualityAlerm callback error", e);
            }
        }

        logger.i("notifyOnPhsQualityAlerm end");
    }

    /**
     * notifyOnPhsStatusReport.
     * @param settings PhsSettingInfo.
     */
    public void notifyOnPhsStatusReport(PhsSettingInfo settings) {
        // Logs three fields, antennaLevel, batteryLevel and location, while notifyOnPhsStatusRes
        // also logs alerm. Both send the whole settings object, which must be non-null.
        logger.t("notifyOnPhsStatusReport start. "
                + " antennaLevel:" + settings.antennaLevel
                + " batteryLevel:" + settings.batteryLevel
                + " location:" + settings.location);

        synchronized (callbackLock) {
            try {
                final int N = callbackList.beginBroadcast();
                if (N > 0) {
                    for (int i = 0; i < N; i++) {
                        try {
                            logger.i("onPhsStatusReport callback [" + callbackList.getBroadcastItem(i).getClass().getName() + "]");
                            callbackList.getBroadcastItem(i).onPhsStatusReport(settings);
                        } catch (Exception e) {
                            logger.e("onPhsStatusReport callback error", e);
                        }
                    }
                }
                callbackList.finishBroadcast();
            } catch (Exception e) {
                logger.e("onPhsStatusReport callback error", e);
            }
        }

        logger.i("notifyOnPhsStatusReport end");
    }

    /**
     * notifyOnPhsStatusRes.
     * @param settings PhsSettingInfo.
     */
    public void notifyOnPhsStatusRes(PhsSettingInfo settings) {
        // Same broadcast as notifyOnPhsStatusReport, but it calls onPhsStatusRes on each client.
        // settings must be non-null.
        logger.t("notifyOnPhsStatusRes start. "
                + " antennaLevel:" + settings.antennaLevel
                + " batteryLevel:" + settings.batteryLevel
                + " location:" + settings.location
                + " alerm:" + settings.alerm);

        synchronized (callbackLock) {
            try {
                final int N = callbackList.beginBroadcast();
                if (N > 0) {
                    for (int i = 0; i < N; i++) {
                        try {
                            logger.i("onPhsStatusRes callback [" + callbackList.getBroadcastItem(i).getClass().getName() + "]");
                            callbackList.getBroadcastItem(i).onPhsStatusRes(settings);
                        } catch (Exception e) {
                            logger.e("onPhsStatusRes callback error", e);
                        }
                    }
                }
                callbackList.finishBroadcast();
            } catch (Exception e) {
                logger.e("onPhsStatusRes callback error", e);
            }
        }

        logger.i("notifyOnPhsStatusRes end");
    }

    /**
     * notifyOnProgressIndication.
     */
    public void notifyOnProgressIndication() {
        // Carries no data. It runs the same per-client broadcast under callbackLock.
        logger.t("notifyOnProgressIndication start");

        synchronized(callbackLock) {
            try {
                final int N = callbackList.beginBroadcast();
                if (N > 0) {
                    for (int i = 0; i < N; i++) {
                        try {
                            logger.i("onProgressIndication callback [" + callbackList.getBroadcastItem(i).getClass().getName() + "]");
                            callbackList.getBroadcastItem(i).onProgressIndication();
                        } catch (Exception e) {
                            logger.e("onProgressIndication callback error", e);
                        }
                    }
                }
                callbackList.finishBroadcast();
            } catch (Exception e) {
                logger.e("onProgressIndication callback error", e);
            }
        }

        logger.i("notifyOnProgressIndication end");
    }

    /**
     * notifyOnReleaseRequest.
     */
    public void notifyOnReleaseRequest() {
        // Carries no data. A client that throws is skipped and the rest are still called.
        logger.t("notifyOnReleaseRequest start");

        synchronized(callbackLock) {
            try {
                final int N = callbackList.beginBroadcast();
                if (N > 0) {
                    for (int i = 0; i < N; i++) {
                        try {
                            logger.i("onReleaseRequest callback [" + callbackList.getBroadcastItem(i).getClass().getName() + "]");
                            callbackList.getBroadcastItem(i).onReleaseRequest();
                        } catch (Exception e) {
                            logger.e("onReleaseRequest callback error", e);
                        }
                    }
                }
                callbackList.finishBroadcast();
            } catch (Exception e) {
                logger.e("onReleaseRequest callback error", e);
            }
        }

        logger.i("notifyOnReleaseRequest end");
    }

    /**
     * notifyOnReleaseResponse.
     */
    public void notifyOnReleaseResponse() {
        // Carries no data. finishBroadcast runs even when no clients are registered.
        logger.t("notifyOnReleaseResponse start");

        synchronized(callbackLock) {
            try {
                final int N = callbackList.beginBroadcast();
                if (N > 0) {
                    for (int i = 0; i < N; i++) {
                        try {
                            logger.i("onReleaseResponse callback [" + callbackList.getBroadcastItem(i).getClass().getName() + "]");
                            callbackList.getBroadcastItem(i).onReleaseResponse();
                        } catch (Exception e) {
                            logger.e("onReleaseResponse callback error", e);
                        }
                    }
                }
                callbackList.finishBroadcast();
            } catch (Exception e) {
                logger.e("onReleaseResponse callback error", e);
            }
        }

        logger.i("notifyOnReleaseResponse end");
    }

    /**
     * notifyOnSettingResponse.
     * @param settings PhsSettingInfo.
     */
    public void notifyOnSettingResponse(PhsSettingInfo settings) {
        // Logs the same four fields that settingRequest logs on the way in. settings must be
        // non-null.
        logger.t("notifyOnSettingResponse start. "
                + " consoleLock:" + settings.consoleLock
                + " sleepMode:" + settings.sleepMode
                + " sleepTime:" + settings.sleepTime
                + " bluetoothClass:" + settings.bluetoothClass);

        synchronized(callbackLock) {
            try {
                final int N = callbackList.beginBroadcast();
                if (N > 0) {
                    for (int i = 0; i < N; i++) {
                        try {
                            logger.i("onSettingResponse callback [" + callbackList.getBroadcastItem(i).getClass().getName() + "]");
                            callbackList.getBroadcastItem(i).onSettingResponse(settings);
                        } catch (Exception e) {
                            logger.e("onSettingResponse callback error", e);
                        }
                    }
                }
                callbackList.finishBroadcast();
            } catch (Exception e) {
                logger.e("onSettingResponse callback error", e);
            }
        }

        logger.i("notifyOnSettingResponse end");
    }

    /**
     * notifyOnSoSelectResponse.
     * @param supported SO-Selectの結果
     */
    public void notifyOnSoSelectResponse(boolean supported) {
        // The boolean is passed to every client unchanged.
        logger.t("notifyOnSoSelectResponse start "
                + "[" + supported + "]");

        synchronized(callbackLock) {
            try {
                final int N = callbackList.beginBroadcast();
                if (N > 0) {
                    for (int i = 0; i < N; i++) {
                        try {
                            logger.i("onSoSelectResponse callback [" + callbackList.getBroadcastItem(i).getClass().getName() + "]");
                            callbackList.getBroadcastItem(i).onSoSelectResponse(supported);
                        } catch (Exception e) {
                            logger.e("onSoSelectResponse callback error", e);
                        }
                    }
                }
                callbackList.finishBroadcast();
            } catch (Exception e) {
                logger.e("onSoSelectResponse callback error", e);
            }
        }

        logger.i("notifyOnSoSelectResponse end");
    }

    /**
     * notifyOnSoWriteResponse.
     * @param success true：成功 false：失敗
     */
    public void notifyOnSoWriteResponse(boolean success) {
        // The boolean is passed to every client unchanged.
        logger.t("notifyOnSoWriteResponse start "
                + "[" + success + "]");

        synchronized(callbackLock) {
            try {
                final int N = callbackList.beginBroadcast();
                if (N > 0) {
                    for (int i = 0; i < N; i++) {
                        try {
                            logger.i("onSoWriteResponse callback [" + callbackList.getBroadcastItem(i).getClass().getName() + "]");
                            callbackList.getBroadcastItem(i).onSoWriteResponse(success);
                        } catch (Exception e) {
                            logger.e("onSoWriteResponse callback error", e);
                        }
                    }
                }
                callbackList.finishBroadcast();
            } catch (Exception e) {
                logger.e("onSoWriteResponse callback error", e);
            }
        }

        logger.i("notifyOnSoWriteResponse end");
    }

    /**
     * notifyOnSoWriteState.
     * SO Writeの状態通知が来た場合のコールバック
     * @param state 状態
     */
    public void notifyOnSoWriteState(int state) {
        // The state int is forwarded without interpretation.
        logger.t("notifyOnSoWriteState start "
                + "[" + state + "]");

        synchronized(callbackLock) {
            try {
                final int N = callbackList.beginBroadcast();
                if (N > 0) {
                    for (int i = 0; i < N; i++) {
                        try {
                            logger.i("onSoWriteState callback [" + callbackList.getBroadcastItem(i).getClass().getName() + "]");
                            callbackList.getBroadcastItem(i).onSoWriteState(state);
                        } catch (Exception e) {
                            logger.e("onSoWriteState callback error", e);
                        }
                    }
                }
                callbackList.finishBroadcast();
            } catch (Exception e) {
                logger.e("onSoWriteState callback error", e);
            }
        }

        logger.i("notifyOnSoWriteState end");
    }

    /**
     * notifyOnTestInfo.
     * @param testInfo String
     */
    public void notifyOnTestInfo(String testInfo) {
        // The whole text is logged after a line break. A null value prints as "null" and is passed
        // to the clients as null.
        logger.t("notifyOnTestInfo start. \n" + testInfo);

        synchronized(callbackLock) {
            try {
                final int N = callbackList.beginBroadcast();
                if (N > 0) {
                    for (int i = 0; i < N; i++) {
                        try {
                            logger.i("onTestInfo callback [" + callbackList.getBroadcastItem(i).getClass().getName() + "]");
                            callbackList.getBroadcastItem(i).onTestInfo(testInfo);
                        } catch (Exception e) {
                            logger.e("onTestInfo callback error", e);
                        }
                    }
                }
                callbackList.finishBroadcast();
            } catch (Exception e) {
                logger.e("onTestInfo callback error", e);
            }
        }

        logger.i("notifyOnTestInfo end");
    }

    /**
     * Every bind gets the same stub, so all clients share one manager and one callback list. The
     * intent is not examined.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * onCreate runs before any client can bind, so controller is already set by the time a
     * client's init passes it to a new manager.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this.getApplicationContext();
        controller = this;
    }

    @Override
    public void onDestroy() {
        // Takes the same monitor as the stub's synchronized init and uninit, so an init in
        // progress cannot store a new manager while teardown clears the field.
        synchronized (mBinder) {
            if (phsManager != null) {
                phsManager.uninit();
            }
            phsManager = null;
        }
        // kill unregisters all clients and makes later register calls fail. addCallback ignores
        // that failure, so a client that registers late is silently not added.
        synchronized (callbackLock) {
            callbackList.kill();
        }
        super.onDestroy();
    }
}
