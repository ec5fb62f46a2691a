/*
 * Exposes a SIP call-control API to bound clients through a Binder stub and forwards each request
 * to an NECPJSIPManager. That manager is created and handed this service instance in initialize,
 * and discarded in unInitialize. The isSipControllerRunning flag gates the call-control methods,
 * so initialize must succeed before they do anything other than return ERROR. The public event
 * methods further down convert native orca_call_info values into CallInfo and broadcast them, or
 * query answers, across every client registered in the callback list. The service also owns CPU
 * wake locks and a Wi-Fi lock, chosen by the power supply management level and released in
 * onDestroy.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.sip;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.necpj.generated.orca_call_info;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.necpj.generated.orca_x_ringer_info_type;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.necpj.generated.orca_x_tone_info_type;

import org.bouncycastle.util.encoders.Base64;

public class SipController extends Service{

    private static iMeRuLogger logger = iMeRuLogger.getLogger("SipController");
    /**
     * RemoteCallbackList keys each callback by its binder and drops callbacks whose process has
     * died. It may only be iterated between beginBroadcast and finishBroadcast, and every
     * broadcast method below follows that pairing.
     */
    private RemoteCallbackList<ISipControllerCallback> mCallbackList = new RemoteCallbackList<ISipControllerCallback>();

    /**
     * Stays null until the first initialize and is set back to null by unInitialize. Methods gated
     * by isSipControllerRunning rely on it being non-null whenever that flag is true, because both
     * are set and cleared together.
     */
    private NECPJSIPManager sipManager = null;

    /**
     * Static, so the reference is shared across instances. It is rebuilt on every initialize call
     * and is null before the first one. on_wake_lock therefore needs initialize to have run first.
     */
    public static PowerManager.WakeLock incomingWakeLock;
    /**
     * Partial wake lock held by acquireKeepAliveForDeepSleep until it is released. At most one
     * instance is referenced at a time, because acquiring releases the previous one first.
     */
    private PowerManager.WakeLock wakeLockBackground;
    /**
     * Screen-dim wake lock for the not-sleep power level. Like the background lock, it is released
     * before it is replaced.
     */
    private PowerManager.WakeLock wakeLockNotSleep;

    /**
     * Looked up again on each createWiFiLock call. It is cleared only when releaseWiFiLock
     * releases a held lock.
     */
    private WifiManager wifiManager;
    private WifiManager.WifiLock wifiLock;

    /**
     * Timeout in milliseconds passed to incomingWakeLock.acquire(long) in on_wake_lock. The lock
     * releases itself once this much time has passed.
     */
    public static long wakelockTime = 1000;

    /**
     * Current SipStack state.
     */
    public boolean isSipStackStarted = false;
    /**
     * Set true after sipManager.initialize returns in initialize, and false in unInitialize. It is
     * read directly by the gated API methods and reported to clients by isSipControllerRunning().
     */
    private boolean isSipControllerRunning = false;

    /**
     * Holds the timer type from the most recent initialize call and defaults to USE_ALARM before
     * any call. getmTimerType exposes it.
     */
    private int mTimerType = SIPUTIL.TIMER_TYPE.USE_ALARM;

    /**
     * Set true when a registration request is accepted, and cleared by initialize, unInitialize
     * and resultRegistration. Clients poll it through isRegisterInProcess.
     */
    public boolean isRegistrationProcessing = false;

    /**
     * Binder exposed to bound clients.
     */
    private final ISipController.Stub mBinder = new ISipController.Stub() {
        // Because callbacks are keyed by their binder, registering the same callback again does
        // not make it receive each broadcast twice.
        @Override
        public void addCallback(ISipControllerCallback callback) throws RemoteException {
            logger.t("[API] addCallback.");
            mCallbackList.register(callback);
        }

        @Override
        public void removeCallback(ISipControllerCallback callback) throws RemoteException {
            logger.t("[API] removeCallback.");
            mCallbackList.unregister(callback);
        }

        @Override
        public void notifyNowNetwork() throws RemoteException {
            // Unlike the other call-control methods, this one does not check
            // isSipControllerRunning. If it is called before initialize, the resulting exception
            // from the null manager is caught here and only logged.
            try {
                sipManager.notifyNowNetwork();
            } catch (Exception e){
                logger.e(e);
            }
        }

        @Override
        public boolean isSipControllerRunning() throws RemoteException {
            return isSipControllerRunning;
        }

        @Override
        public boolean isRegisterInProcess() throws  RemoteException{
            logger.t("isRegistrationProcessing [" + isRegistrationProcessing + "]");
            return isRegistrationProcessing;
        }

        // Collapses every outcome into SUCCESS or ERROR. Only a SUCCESS code from the manager is
        // passed on, and any other manager code or any exception becomes ERROR. A SUCCESS also
        // marks the registration as in progress until resultRegistration arrives.
        @Override
        public int registration(boolean isRegister) throws RemoteException {
            // The null check only chooses which log line to write. The actual guard against a
            // missing manager is the isSipControllerRunning test below.
            if (sipManager != null){
                logger.t("[API] registration Start. REG[" + isRegister + "] SipStack["+ sipManager.getSipStackState() +"] PhoneState["+ sipManager.getPhoneState() +"]");
            } else {
                logger.t("[API] registration Start. REG[" + isRegister + "]");
            }
            int resultRegistration = SIPUTIL.RETURN_CODE.ERROR;
            if (isSipControllerRunning){
                try {
                    resultRegistration = sipManager.registration(isRegister);
                } catch (Exception e){
                    logger.e("[API] registration End. (Error)", e);
                    return SIPUTIL.RETURN_CODE.ERROR;
                }

                logger.t("[API] registration End. [" + resultRegistration + "]");
                if (resultRegistration == SIPUTIL.RETURN_CODE.SUCCESS){
                    // Set only after the manager accepted the request. A failed attempt therefore
                    // never leaves clients seeing a registration in progress.
                    isRegistrationProcessing = true;
                    return SIPUTIL.RETURN_CODE.SUCCESS;
                }

                return SIPUTIL.RETURN_CODE.ERROR;
            } else {
                logger.t("[API] registration End. (Error:SipController is not initializing)");
                return SIPUTIL.RETURN_CODE.ERROR;
            }
        }

        @Override
        public int dropCall(String callId) throws RemoteException {
            logger.t("[API] dropCall Start. [" + callId + "]");
            if (isSipControllerRunning){
                sipManager.hangupCall(callId);
                logger.t("[API] dropCall End.");
                return SIPUTIL.RETURN_CODE.SUCCESS;
            } else {
                logger.t("[API] dropCall End. (Error:SipController is not initializing)");
                return SIPUTIL.RETURN_CODE.ERROR;
            }
        }

        @Override
        public int holdCall(boolean isHold, String callId) throws RemoteException {
            logger.t("[API] holdCall Start. [" + isHold + "]");
            if (isSipControllerRunning){
                if (isHold){
                    sipManager.holdCall(callId);
                } else {
                    sipManager.unHoldCall(callId, 0);
                }
                logger.t("[API] holdCall End.");
                return SIPUTIL.RETURN_CODE.SUCCESS;
            } else {
                logger.t("[API] holdCall End. (Error:SipController is not initializing)");
                return SIPUTIL.RETURN_CODE.ERROR;
            }
        }

        @Override
        public int unInitialize() throws RemoteException {
            if (sipManager != null){
                logger.t("[API] unInitialize Start. SipStack["+ sipManager.getSipStackState() +"] PhoneState["+ sipManager.getPhoneState() +"]");
            } else {
                logger.t("[API] unInitialize Start.");
            }
            if (isSipControllerRunning){
                // A running controller with a null manager is only logged. The flags are still
                // cleared below, so the controller ends up stopped either way.
                if (sipManager != null){
                    logger.t("[API] mSipManager.stop()...");
                    sipManager.stop();
                    logger.t("[API] unInitialize ...... SipStack["+ sipManager.getSipStackState() +"] PhoneState["+ sipManager.getPhoneState() +"]");
                    sipManager.unInitialize();
                    sipManager = null;
                } else {
                    logger.w("[API] already NULL.");
                }
                isRegistrationProcessing = false;
                isSipControllerRunning = false;
                logger.t("[API] unInitialize End.");
                return SIPUTIL.RETURN_CODE.UNINITIALIZE_SUCCESS;
            } else {
                logger.t("[API] unInitialize End. (Error:SipController is not initializing)");
                return SIPUTIL.RETURN_CODE.UNINITIALIZE_ALREADY; // Sip Controller is not running
            }
        }

        @Override
        public int setSipInfo(SipProperty sipProperty) throws RemoteException {
            if (sipManager != null){
                logger.t("[API] setSipProperty Start. SipStack["+ sipManager.getSipStackState() +"] PhoneState["+ sipManager.getPhoneState() +"]");
            } else {
                logger.t("[API] setSipProperty Start.");
            }
            int setSipProperty = SIPUTIL.RETURN_CODE.ERROR;
            if (isSipControllerRunning()){
                setSipProperty = sipManager.setSipProperty(sipProperty);
                logger.t("[API] setSipProperty ...... SipStack["+ sipManager.getSipStackState() +"] PhoneState["+ sipManager.getPhoneState() +"]");
                if (setSipProperty == SIPUTIL.RETURN_CODE.SUCCESS){
                    logger.t("[API] setSipProperty End.");
                    return SIPUTIL.RETURN_CODE.SUCCESS;
                }
            }

            logger.t("[API] setSipProperty End. (Error)");
            return SIPUTIL.RETURN_CODE.ERROR;
        }

        @Override
        public int initialize(int timerType) throws RemoteException {
            if (sipManager != null){
                logger.t("[API] initialize Start. SipStack["+ sipManager.getSipStackState() +"] PhoneState["+ sipManager.getPhoneState() +"]");
            } else {
                logger.t("[API] initialize Start.");
            }
            logger.t("[API] initialize....");

            // The timer type is stored before the manager is initialized. That way it is already
            // in place when the manager receives this service and calls getmTimerType.
            SipController.this.mTimerType = timerType;
            PowerManager power = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
            // A new lock object replaces the static reference on every call, including a
            // re-initialize of a running controller.
            incomingWakeLock = power.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ORCA:com.zenlabex.android.endd.univerge.st.orca.service.sip.SIP_SOCKET");
            // With reference counting off, repeated acquire calls in on_wake_lock do not build up
            // counts, so one timeout or release is enough to drop the lock.
            incomingWakeLock.setReferenceCounted(false);
            if (!isSipControllerRunning){
                sipManager = new NECPJSIPManager();
                logger.t("[API] initialize()...");
                sipManager.initialize(SipController.this);
                // The flag is set only after sipManager.initialize returns. If that call throws,
                // the controller stays marked as not running.
                isSipControllerRunning = true;
            } else {
                logger.t("[API] stop()...");
                // Re-initializing reuses the same manager instance instead of constructing a new
                // one.
                sipManager.stop();
            }

            isRegistrationProcessing = false;
            logger.t("[API] initialize End.");
            return SIPUTIL.RETURN_CODE.INITIALIZE_SUCCESS;

        }

        @Override
        public int mediaReplacesCall(String callId, boolean isVideo) throws RemoteException {
            logger.t("[API] mediaReplacesCall Start. ["+callId+"]["+isVideo+"]");
            if (isSipControllerRunning){
                // The boolean is passed to the manager as an int: 1 for video and 0 otherwise.
                sipManager.mediaReplacesCall(callId,isVideo?1:0);
                logger.t("[API] mediaReplacesCall End.");
                return SIPUTIL.RETURN_CODE.SUCCESS;
            } else {
                logger.t("[API] mediaReplacesCall End. (Error:SipController is not initializing)");
                return SIPUTIL.RETURN_CODE.ERROR;
            }
        }

        @Override
        public int replacesCall(String callId, boolean isHoldCall, int resultHoldCall, int maxMediaSize) throws RemoteException {
            return SIPUTIL.RETURN_CODE.ERROR;
        }

        @Override
        public int unholdCallForConferenceMember(String callId) throws RemoteException {
            logger.t("[API] unholdCallForConferenceMember Start.");
            if (isSipControllerRunning){
                // Like holdCall's unhold path, this passes 0 as the manager's second argument. The
                // result is always SUCCESS while running.
                sipManager.unHoldCallForConferenceMember(callId, 0);
                logger.t("[API] unholdCallForConferenceMember End.");
                return SIPUTIL.RETURN_CODE.SUCCESS;
            } else {
                logger.t("[API] unholdCallForConferenceMember End. (Error:SipController is not initializing)");
                return SIPUTIL.RETURN_CODE.ERROR;
            }
        }

        @Override
        public int conference(String callId1, String callId2) throws RemoteException {
            logger.t("[API] conference Start. ["+callId1+"] [" + callId2 + "]");
            if (isSipControllerRunning){
                // Issues the merge of the two calls and reports SUCCESS without examining what the
                // manager did.
                sipManager.conference(callId1, callId2);
                logger.t("[API] conference End.");
                return SIPUTIL.RETURN_CODE.SUCCESS;
            } else {
                logger.t("[API] conference End. (Error:SipController is not initializing)");
                return SIPUTIL.RETURN_CODE.ERROR;
            }

        }

        @Override
        public int blindTransfer(String callId, String blindDestination) throws RemoteException {
            logger.t("[API] blindTransfer Start.");
            if (isSipControllerRunning){
                // Fire-and-forget, like the other transfer methods: the return value only reflects
                // whether the controller was running.
                sipManager.blindTransfer(callId, blindDestination);
                logger.t("[API] blindTransfer End.");
                return SIPUTIL.RETURN_CODE.SUCCESS;
            } else {
                logger.t("[API] blindTransfer End. (Error:SipController is not initializing)");
                return SIPUTIL.RETURN_CODE.ERROR;
            }

        }

        @Override
        public int blindTransferFor3C(String callId, String blindDestination) throws RemoteException {
            logger.t("[API] blindTransferFor3C Start.");
            if (isSipControllerRunning){
                // Same gating and return behaviour as blindTransfer, routed to the manager's 3C
                // variant.
                sipManager.blindTransferFor3C(callId, blindDestination);
                logger.t("[API] blindTransferFor3C End.");
                return SIPUTIL.RETURN_CODE.SUCCESS;
            } else {
                logger.t("[API] blindTransferFor3C End. (Error:SipController is not initializing)");
                return SIPUTIL.RETURN_CODE.ERROR;
            }
        }

        @Override
        public int attendantTransfer(String callId1, String callId2) throws RemoteException {
            logger.t("[API] attendantTransfer Start.");
            if (isSipControllerRunning){
                // Hands both call IDs to the manager. Any later progress is not reflected in this
                // return value.
                sipManager.attendantTransfer(callId1, callId2);
                logger.t("[API] attendantTransfer End.");
                return SIPUTIL.RETURN_CODE.SUCCESS;
            } else {
                logger.t("[API] attendantTransfer End. (Error:SipController is not initializing)");
                return SIPUTIL.RETURN_CODE.ERROR;
            }
        }

        @Override
        public int sendDTMF(String callId, String tone) throws RemoteException {
            logger.t("[API] sendDtmf Start.");
            if (isSipControllerRunning){
                // Hands the digits to the manager's sendDtmf. sendDTMFInband below uses the
                // manager's inband variant instead.
                sipManager.sendDtmf(callId, tone);
                logger.t("[API] sendDtmf End.");
                return SIPUTIL.RETURN_CODE.SUCCESS;
            } else {
                logger.t("[API] sendDtmf End. (Error:SipController is not initializing)");
                return SIPUTIL.RETURN_CODE.ERROR;
            }

        }

        @Override
        public int sendDTMFInband(String callId, String tone) throws RemoteException {
            logger.t("[API] sendDtmfInband Start.");
            if (isSipControllerRunning){
                // Same shape as sendDTMF, differing only in which manager method carries the
                // tones.
                sipManager.sendDtmfInband(callId, tone);
                logger.t("[API] sendDtmfInband End.");
                return SIPUTIL.RETURN_CODE.SUCCESS;
            } else {
                logger.t("[API] sendDtmfInband End. (Error:SipController is not initializing)");
                return SIPUTIL.RETURN_CODE.ERROR;
            }
        }

        @Override
        public int sendIM(String destination, String message, String[] MID) throws RemoteException {
            logger.t("[API] sendIM Start.");
            if (isSipControllerRunning){
                String mid = sipManager.sendIM(destination, message);
                MID[0] = mid;
                logger.t("[API] sendIM End. [" +mid + "]");
                return SIPUTIL.RETURN_CODE.SUCCESS;
            } else {
                logger.t("[API] sendIM End. (Error:SipController is not initializing)");
                return SIPUTIL.RETURN_CODE.ERROR;
            }
        }

        @Override
        public int sendInfoVideo(String callId) throws RemoteException {
            logger.t("[API] sendInfoVideo Start. [" + callId + "]");
            if (isSipControllerRunning){
                int sendInfoVideo = sipManager.sendInfoVideo(callId);
                logger.t("[API] sendInfoVideo End. " + sendInfoVideo);
                // The manager signals success with 0. Any other value becomes ERROR.
                if (sendInfoVideo == 0){
                    return SIPUTIL.RETURN_CODE.SUCCESS;
                }
                return SIPUTIL.RETURN_CODE.ERROR;
            } else {
                logger.t("[API] sendInfoVideo End. (Error:SipController is not initializing)");
                return SIPUTIL.RETURN_CODE.ERROR;
            }
        }

        @Override
        public int answerCall(String callId, boolean isAudio) throws RemoteException {
            logger.t("[API] answerCall Start. [" + callId +"]");
            if (isSipControllerRunning){
                // isAudio is converted to the int flag the manager expects: true gives 1 and false
                // gives 0.
                sipManager.answerCall(callId, isAudio?1:0);
                logger.t("[API] answerCall End.");
                return SIPUTIL.RETURN_CODE.SUCCESS;
            } else {
                logger.t("[API] answerCall End. (Error:SipController is not initializing)");
                return SIPUTIL.RETURN_CODE.ERROR;
            }

        }

        @Override
        public int makeCall(String destination, boolean isUseHoldCall, String[] callId, String attendantDestination, boolean overIpv6) throws RemoteException {
            logger.t("[API] makeCall Start.");
            if (isSipControllerRunning){
                // isUseHoldCall is passed to the manager as 1 or 0. attendantDestination and
                // overIpv6 are forwarded unchanged.
                int callid = sipManager.makeCall(destination, isUseHoldCall?1:0, attendantDestination, overIpv6);
                callId[0] = String.valueOf(callid);
                if (-1 == callid){
                    logger.t("[API] makeCall End. (Failure) [" + callid + "] [" + callId[0] + "]");
                    return SIPUTIL.RETURN_CODE.ERROR;
                }
                logger.t("[API] makeCall End. (Success) [" + callid + "] [" + callId[0] + "]");
                return SIPUTIL.RETURN_CODE.SUCCESS;
            } else {
                logger.t("[API] makeCall End. (Error:SipController is not initializing)");
                return SIPUTIL.RETURN_CODE.ERROR;
            }
        }

        @Override
        public int setLoggingLevel(int level) throws RemoteException {
            logger.t("[API] setLoggingLevel Start. [" + level + "]");
            if (isSipControllerRunning){
                // Only forwarded while running. Before initialize the level is dropped and ERROR
                // is returned.
                sipManager.setLoggingLevel(level);
                logger.t("[API] setLoggingLevel End.");
                return SIPUTIL.RETURN_CODE.SUCCESS;
            } else {
                logger.t("[API] setLoggingLevel End. (Error:SipController is not initializing)");
                return SIPUTIL.RETURN_CODE.ERROR;
            }
        }

        @Override
        public int setPowerSupplyManagementLevel(int type) throws RemoteException {
            logger.t("[Power supply management]Power supply management level is [" + type + "].");
            switch (type) {
                // Nothing to do.
                case SIPUTIL.POWER_SUPPLY_TYPE.NONE_1:
                case SIPUTIL.POWER_SUPPLY_TYPE.NONE_2:
                case SIPUTIL.POWER_SUPPLY_TYPE.NONE_3:
                case SIPUTIL.POWER_SUPPLY_TYPE.NONE_4:
                case SIPUTIL.POWER_SUPPLY_TYPE.NONE_5:
                case SIPUTIL.POWER_SUPPLY_TYPE.NONE_6:
                    logger.t("[Power supply management]Power supply management level is [NONE].");
                    return SIPUTIL.RETURN_CODE.SUCCESS;
                // CPU Only.
                case SIPUTIL.POWER_SUPPLY_TYPE.CPU_1:
                case SIPUTIL.POWER_SUPPLY_TYPE.CPU_2:
                case SIPUTIL.POWER_SUPPLY_TYPE.CPU_3:
                case SIPUTIL.POWER_SUPPLY_TYPE.CPU_4:
                case SIPUTIL.POWER_SUPPLY_TYPE.CPU_5:
                case SIPUTIL.POWER_SUPPLY_TYPE.CPU_6:
                    logger.t("[Power supply management]Power supply management level is [CPU].");
                    // The CPU group takes only the partial wake lock, replacing any partial lock
                    // already held.
                    acquireKeepAliveForDeepSleep();
                    return SIPUTIL.RETURN_CODE.SUCCESS;
                // CPU and WiFi.
                case SIPUTIL.POWER_SUPPLY_TYPE.CPU_WIFI_1:
                case SIPUTIL.POWER_SUPPLY_TYPE.CPU_WIFI_2:
                case SIPUTIL.POWER_SUPPLY_TYPE.CPU_WIFI_3:
                case SIPUTIL.POWER_SUPPLY_TYPE.CPU_WIFI_4:
                case SIPUTIL.POWER_SUPPLY_TYPE.CPU_WIFI_5:
                case SIPUTIL.POWER_SUPPLY_TYPE.CPU_WIFI_6:
                    logger.t("[Power supply management]Power supply management level is [WIFI_MODE_FULL].");
                    // The Wi-Fi lock is taken before the CPU wake lock. The two are independent
                    // objects, so each one replaces only the previous lock of its own kind.
                    createWiFiLock(WifiManager.WIFI_MODE_FULL);
                    logger.t("[Power supply management]Power supply management level is [CPU].");
                    acquireKeepAliveForDeepSleep();
                    return SIPUTIL.RETURN_CODE.SUCCESS;
                // NOT SLEEP.
                case SIPUTIL.POWER_SUPPLY_TYPE.NOT_SLEEP_1:
                case SIPUTIL.POWER_SUPPLY_TYPE.NOT_SLEEP_2:
                case SIPUTIL.POWER_SUPPLY_TYPE.NOT_SLEEP_3:
                case SIPUTIL.POWER_SUPPLY_TYPE.NOT_SLEEP_4:
                case SIPUTIL.POWER_SUPPLY_TYPE.NOT_SLEEP_5:
                case SIPUTIL.POWER_SUPPLY_TYPE.NOT_SLEEP_6:
                    logger.t("[Power supply management]Power supply management level is [NOT SLEEP].");
                    // Takes the screen-dim lock, which keeps the display on as well as the CPU,
                    // unlike the partial lock used by the CPU levels.
                    acquireKeepAliveForNotSleep();
                    return SIPUTIL.RETURN_CODE.SUCCESS;
                // Wi-Fi-only levels create the Wi-Fi lock without touching either wake lock.
                case SIPUTIL.POWER_SUPPLY_TYPE.W_FULL:
                    logger.t("[Power supply management]Power supply management level is [WIFI_MODE_FULL].");
                    createWiFiLock(WifiManager.WIFI_MODE_FULL);
                    return SIPUTIL.RETURN_CODE.SUCCESS;
                case SIPUTIL.POWER_SUPPLY_TYPE.W_FULL_P:
                case SIPUTIL.POWER_SUPPLY_TYPE.W_FULL_P2:
                case SIPUTIL.POWER_SUPPLY_TYPE.W_FULL_P3:
                    logger.t("[Power supply management]Power supply management level is [WIFI_MODE_FULL_HIGH_PERF].");
                    createWiFiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF);
                    return SIPUTIL.RETURN_CODE.SUCCESS;
                case SIPUTIL.POWER_SUPPLY_TYPE.W_SCAN:
                    logger.t("[Power supply management]Power supply management level is [WIFI_MODE_SCAN_ONLY].");
                    createWiFiLock(WifiManager.WIFI_MODE_SCAN_ONLY);
                    return SIPUTIL.RETURN_CODE.SUCCESS;
                case SIPUTIL.POWER_SUPPLY_TYPE.W_FULL_P_CPU:
                    logger.t("[Power supply management]Power supply management level is [WIFI_MODE_FULL_HIGH_PERF].");
                    createWiFiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF);
                    logger.t("[Power supply management]Power supply management level is [CPU].");
                    acquireKeepAliveForDeepSleep();
                    return SIPUTIL.RETURN_CODE.SUCCESS;
                case SIPUTIL.POWER_SUPPLY_TYPE.W_SCAN_CPU:
                    logger.t("[Power supply management]Power supply management level is [WIFI_MODE_SCAN_ONLY].");
                    createWiFiLock(WifiManager.WIFI_MODE_SCAN_ONLY);
                    logger.t("[Power supply management]Power supply management level is [CPU].");
                    acquireKeepAliveForDeepSleep();
                    return SIPUTIL.RETURN_CODE.SUCCESS;
                default:
                    logger.t("[Power supply management]Power supply management level is [OTHER].");
                    break;
            }
            return SIPUTIL.RETURN_CODE.SUCCESS;
        }
    };

    /**
     *
     * @param WifiLockMode WifiLock Mode
     */
    public void createWiFiLock(int WifiLockMode){

        // WifiLock set
        if (wifiLock != null && wifiLock.isHeld()){
            // The previously held lock is released before the field is overwritten below.
            // Otherwise the old object would stay held with no reference left to release it.
            wifiLock.release();
        }
        wifiManager = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // Only the three modes used by setPowerSupplyManagementLevel create a lock. Any other
        // value leaves wifiLock pointing at whatever object it held before.
        switch(WifiLockMode){
            case WifiManager.WIFI_MODE_FULL:
                wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "ST500_WIFI_MODE_FULL.sip");
                break;
            case WifiManager.WIFI_MODE_SCAN_ONLY:
                wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_SCAN_ONLY, "ST500_WIFI_MODE_SCAN_ONLY.sip");
                break;
            case WifiManager.WIFI_MODE_FULL_HIGH_PERF:
                wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "ST500_WIFI_MODE_FULL_HIGH_PERFORMANCE.sip");
                break;
            default:
                break;
        }

        if(wifiManager != null){
            // The lock is acquired only if Wi-Fi is enabled at this moment. Otherwise it is
            // created but left unheld, and nothing here tries again when Wi-Fi comes up.
            if(wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED){
                // A lock created just above is never already held, but the check also covers the
                // case where an earlier object is reused.
                if(!wifiLock.isHeld()){
                    logger.t("createWiFiLock() Set [WIFI_MODE] type[" + WifiLockMode + "]");
                    wifiLock.acquire();
                }
            }
        }
    }

    public void releaseWiFiLock(){

        // WifiLock release
        if(wifiLock != null){
            // References are cleared only when the lock was held. A lock that was created but
            // never acquired stays referenced and is simply replaced on the next createWiFiLock.
            if(wifiLock.isHeld()){
                logger.t("releaseWiFiLock() Release [WIFI_MODE]");
                try {
                    // A failing release is logged, and the references below are still cleared.
                    wifiLock.release();
                } catch (Exception e){
                    logger.e("releaseWiFiLock() wifiLock.release()", e);
                }
                wifiLock = null;
                wifiManager = null;
            }
        }
    }

    public void acquireKeepAliveForDeepSleep(){

        logger.t("acquireKeepAliveForDeepSleep() Set [PARTIAL_WAKE_LOCK]");
        PowerManager power = (PowerManager)getApplicationContext().getSystemService(Context.POWER_SERVICE);
        // Releasing first keeps a single partial lock alive. The new lock is reference counted by
        // default, so acquire() without a timeout holds it until releaseKeepAliveForDeepSleep
        // runs.
        releaseKeepAliveForDeepSleep();
        wakeLockBackground = power.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ORCA:com.zenlabex.android.endd.univerge.st.orca.service.sip.SIP_KEEPALIVE_FOR_DEEPSLEEP");
        wakeLockBackground.acquire();
    }

    public void releaseKeepAliveForDeepSleep(){
        if (wakeLockBackground != null){
            logger.t("releaseKeepAliveForDeepSleep() Release [PARTIAL_WAKE_LOCK]");
            // One release matches the single acquire made in acquireKeepAliveForDeepSleep, which
            // frees the lock entirely before the reference is dropped.
            wakeLockBackground.release();
            wakeLockBackground = null;
        }
    }

    public void acquireKeepAliveForNotSleep(){

        logger.t("acquireKeepAliveForNotSleep() Set [SCREEN_DIM_WAKE_LOCK]");
        PowerManager power = (PowerManager)getApplicationContext().getSystemService(Context.POWER_SERVICE);
        releaseKeepAliveForNotSleep();
        // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire time. ON_AFTER_RELEASE resets the
        // user-activity timer on release, so the screen does not go dark immediately afterwards.
        wakeLockNotSleep = power.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "ORCA:com.zenlabex.android.endd.univerge.st.orca.service.sip.SIP_KEEPALIVE_FOR_NOTSLEEP");
        wakeLockNotSleep.acquire();
    }

    public void releaseKeepAliveForNotSleep(){
        if (wakeLockNotSleep != null){
            logger.t("releaseKeepAliveForNotSleep() Release [SCREEN_DIM_WAKE_LOCK]");
            // Paired with the single acquire in acquireKeepAliveForNotSleep. Clearing the field
            // makes a second call a no-op.
            wakeLockNotSleep.release();
            wakeLockNotSleep = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The same stub is returned for every bind. All clients therefore share the one callback
        // list and manager.
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The version string has to be written before the log line below, because that line reads
        // the same static field.
        setVersionName();
        logger.t(String.format("############################ SipController Start. Version[%s] ############################", SIPUTIL.HEADER.UA_VERSION));
    }

    @Override
    public void onDestroy() {
        try {
            // kill unregisters every callback and stops later registrations. Any exception in
            // these steps is swallowed so super.onDestroy still runs, though a throw skips the
            // release steps after it. The SIP manager itself is stopped only through unInitialize.
            mCallbackList.kill();
            releaseKeepAliveForDeepSleep();
            releaseKeepAliveForNotSleep();
            releaseWiFiLock();
        } catch (Exception e) {}
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        if (logger != null){
            try {
                // Only logs the event. Nothing is freed in response, and a logging failure is
                // ignored so the super call is always reached.
                logger.t("Low Memory...");
            } catch (Exception e) {}

        }
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        if (logger != null){
            try {
                // Logs the trim level and defers to the platform. This service frees no memory of
                // its own here.
                logger.t("Trim Memory...[" + level + "]");
            } catch (Exception e) {}
        }
        super.onTrimMemory(level);
    }

    public int getmTimerType() {
        // Returns the type stored by the latest initialize, or USE_ALARM if initialize has not
        // been called.
        return mTimerType;
    }

    private void setVersionName(){
        // Writes a static field shared with everything that reads SIPUTIL.HEADER.UA_VERSION.
        // onCreate calls this before logging the start banner.
        SIPUTIL.HEADER.UA_VERSION = "7.0.10.2.010007";
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        logger.t("Start... ID[" + startId + "] Intent["+ intent +"]");

        if (intent == null){
            // A null intent means the service may have been restarted by the OS.
            logger.t("There is a possibility that ST500 was restarted by OS.");
        }

        // START_STICKY asks the system to recreate the service after it is killed. A recreated
        // service receives a null intent, which is the case logged above.
        return START_STICKY;
    }

    private CallInfo setCallInfo(orca_call_info info){
        // Builds a CallInfo from the native record. Integer call IDs become decimal strings, the
        // display name may be Base64-decoded, and the tone and ringer enums become fixed text
        // labels.
        CallInfo callInfo = new CallInfo();
        String display_name;

        callInfo.setCallID(String.valueOf(info.getCall_id()));
        callInfo.conferencePartnerCallID = String.valueOf(info.getConference_partner_call_id());
        callInfo.sphere_call_id = info.getSphere_call_id();
        callInfo.setNumber(info.getNumber());

        display_name = info.getDisplay_name();
        logger.t("Base64["+ info.getIsEncodingUtf8Base64() +"] ["+display_name+"]");
        // The name is decoded only when the record says it is Base64 and the name is non-null.
        // Otherwise the raw value is copied unchanged.
        if ((info.getIsEncodingUtf8Base64()) && (display_name != null)){
            try {
                Base64 base64 = new Base64();
                byte[] decode = base64.decode(display_name);
                // new String(byte[]) uses the platform default charset, which is UTF-8 on Android.
                callInfo.setDisplayName(new String(decode));
            } catch (Exception e) {
                logger.e("Base64["+ info.getIsEncodingUtf8Base64() +"] Display-Name["+display_name+"]", e);
                // If decoding fails, the raw encoded text is used, so callers still receive a
                // display name.
                callInfo.setDisplayName(display_name);
            }
        } else {
            callInfo.setDisplayName(display_name);
        }

        callInfo.setDiversion(info.getDiversion());
        callInfo.isAudio = info.getIsEalry();
        callInfo.isVideo = info.getIsVideo();
        callInfo.isEncodingUtf8Base64 = info.getIsEncodingUtf8Base64();
        callInfo.disconnectType = info.getDisconnect_type();
        callInfo.setURL(info.getX_url_info());
        // Only ORCA_SERVICE_SET_TONE yields a label. Every other tone type becomes an empty string
        // rather than null.
        callInfo.setXToneInfo(orca_x_tone_info_type.ORCA_SERVICE_SET_TONE == info.getX_tone_info_type() ? "Service-Set-Tone" : "");
        // Each known ringer type maps to a fixed label. Any unrecognised type falls through to
        // "No-Ringer", the same label as ORCA_NO_RINGER.
        if (orca_x_ringer_info_type.ORCA_NO_RINGER == info.getX_ringer_info_type()){
            callInfo.setXRingerInfo("No-Ringer");
        } else if (orca_x_ringer_info_type.ORCA_NURSE_CALL_RINGER1 == info.getX_ringer_info_type()){
            callInfo.setXRingerInfo("Nurse-Call-Ringer1");
        } else if (orca_x_ringer_info_type.ORCA_NURSE_CALL_RINGER2 == info.getX_ringer_info_type()){
            callInfo.setXRingerInfo("Nurse-Call-Ringer2");
        } else if (orca_x_ringer_info_type.ORCA_NURSE_CALL_RINGER3 == info.getX_ringer_info_type()){
            callInfo.setXRingerInfo("Nurse-Call-Ringer3");
        } else if (orca_x_ringer_info_type.ORCA_NURSE_CALL_RINGER4 == info.getX_ringer_info_type()){
            callInfo.setXRingerInfo("Nurse-Call-Ringer4");
        } else if (orca_x_ringer_info_type.ORCA_NURSE_CALL_RINGER5 == info.getX_ringer_info_type()){
            callInfo.setXRingerInfo("Nurse-Call-Ringer5");
        } else if (orca_x_ringer_info_type.ORCA_NURSE_CALL_RINGER6 == info.getX_ringer_info_type()){
            callInfo.setXRingerInfo("Nurse-Call-Ringer6");
        } else if (orca_x_ringer_info_type.ORCA_NURSE_CALL_RINGER7 == info.getX_ringer_info_type()){
            callInfo.setXRingerInfo("Nurse-Call-Ringer7");
        } else if (orca_x_ringer_info_type.ORCA_NURSE_CALL_RINGER8 == info.getX_ringer_info_type()){
            callInfo.setXRingerInfo("Nurse-Call-Ringer8");
        } else if (orca_x_ringer_info_type.ORCA_NURSE_CALL_RINGER9 == info.getX_ringer_info_type()){
            callInfo.setXRingerInfo("Nurse-Call-Ringer9");
        } else if (orca_x_ringer_info_type.ORCA_NURSE_CALL_RINGER10 == info.getX_ringer_info_type()){
            callInfo.setXRingerInfo("Nurse-Call-Ringer10");
        } else if (orca_x_ringer_info_type.ORCA_NURSE_CALL_RINGER11 == info.getX_ringer_info_type()){
            callInfo.setXRingerInfo("Nurse-Call-Ringer11");
        } else if (orca_x_ringer_info_type.ORCA_NURSE_CALL_RINGER12 == info.getX_ringer_info_type()){
            callInfo.setXRingerInfo("Nurse-Call-Ringer12");
        } else if (orca_x_ringer_info_type.ORCA_NURSE_CALL_RINGER13 == info.getX_ringer_info_type()){
            callInfo.setXRingerInfo("Nurse-Call-Ringer13");
        } else if (orca_x_ringer_info_type.ORCA_NURSE_CALL_RINGER14 == info.getX_ringer_info_type()){
            callInfo.setXRingerInfo("Nurse-Call-Ringer14");
        } else if (orca_x_ringer_info_type.ORCA_NURSE_CALL_RINGER15 == info.getX_ringer_info_type()){
            callInfo.setXRingerInfo("Nurse-Call-Ringer15");
        } else if (orca_x_ringer_info_type.ORCA_EXTERNAL_PRIVATE_CALL_RINGER == info.getX_ringer_info_type()){
            callInfo.setXRingerInfo("External-Private-Call-Ringer");
        } else if (orca_x_ringer_info_type.ORCA_EXTERNAL_PUBLIC_CALL_RINGER == info.getX_ringer_info_type()){
            callInfo.setXRingerInfo("External-Public-Call-Ringer");
        } else if (orca_x_ringer_info_type.ORCA_INTERNAL_CALL_RINGER == info.getX_ringer_info_type()){
            callInfo.setXRingerInfo("Internal-Call-Ringer");
        } else {
            callInfo.setXRingerInfo("No-Ringer");
        }

        return callInfo;
    }

    /**
     * Notifies callbacks that the SIP stack state changed.
     */
    public void onSipStackStateChanged() {
        // beginBroadcast takes a snapshot of the registered callbacks and must be matched by
        // finishBroadcast. Starting a second broadcast before the first finishes throws
        // IllegalStateException, so these methods must not overlap. A RemoteException from one
        // client is ignored so the rest are still notified.
        final int count = mCallbackList.beginBroadcast();
        for (int i = 0; i < count; i++) {
            try {
                logger.t("[CB] onSipStackStateChanged()");
                mCallbackList.getBroadcastItem(i).onSipStackStateChanged();
            } catch (RemoteException e) {
            }
        }
        mCallbackList.finishBroadcast();
    }

    /**
     * Notifies callbacks that the SIP stack stopped.
     */
    public void onSipStackStop() {
        // Same broadcast pattern as onSipStackStateChanged. A client that has died is skipped
        // silently.
        final int count = mCallbackList.beginBroadcast();
        for (int i = 0; i < count; i++) {
            try {
                logger.t("[CB] onSipStackStop()");
                mCallbackList.getBroadcastItem(i).onSipStackStop();
            } catch (RemoteException e) {
            }
        }
        mCallbackList.finishBroadcast();
    }

    /**
     * Notifies callbacks of the registration result.
     * @param expires          time of registration.
     */
    public void resultRegistration(int statusCode, int expires, boolean isUnRegistration) {
        // Every client is notified before the in-progress flag is cleared. The manager's
        // releaseReREGISTER is called only when a manager still exists, which avoids a null
        // dereference after unInitialize.
        final int count = mCallbackList.beginBroadcast();
        for (int i = 0; i < count; i++) {
            try {
                logger.t("[CB] resultRegistration(" + statusCode + ") expires:"+expires);
                mCallbackList.getBroadcastItem(i).resultRegistration(statusCode, expires, isUnRegistration);
            } catch (RemoteException e) {
            }
        }
        mCallbackList.finishBroadcast();
        // Clearing the flag here ends the window that began when registration() returned SUCCESS.
        // From now on isRegisterInProcess reports false.
        isRegistrationProcessing = false;
        if(sipManager != null){
            sipManager.releaseReREGISTER();
        }
    }

    /**
     * Incoming call notification to callbacks.
     */
    public void incomingCall(orca_call_info callInfo) {
        logger.t("incomingCall() Start.");

        // The native record is converted once, and the same CallInfo object is passed to every
        // client in the loop.
        CallInfo info = setCallInfo(callInfo);

        final int count = mCallbackList.beginBroadcast();
        for (int i = 0; i < count; i++) {
            try {
                logger.t("[CB] incomingCall()");
                mCallbackList.getBroadcastItem(i).incomingCall(info);
            } catch (RemoteException e) {
            }
        }
        mCallbackList.finishBroadcast();
    }

    /**
     * Outgoing call notification to callbacks.
     */
    public void outgoingCall(orca_call_info callInfo) {
        // The conversion happens outside the broadcast, so a decoding problem in setCallInfo never
        // leaves a broadcast open.
        CallInfo info = setCallInfo(callInfo);

        final int count = mCallbackList.beginBroadcast();
        for (int i = 0; i < count; i++) {
            try {
                logger.t("[CB] outgoingCall()");
                mCallbackList.getBroadcastItem(i).outgoingCall(info);
            } catch (RemoteException e) {
            }
        }
        mCallbackList.finishBroadcast();
    }

    /**
     * Connected Call.
     */
    public void connectCall(orca_call_info callInfo) {
        // Uses the same conversion and broadcast shape as incomingCall.
        CallInfo info = setCallInfo(callInfo);

        final int count = mCallbackList.beginBroadcast();
        for (int i = 0; i < count; i++) {
            try {
                logger.t("[CB] connectCall()");
                mCallbackList.getBroadcastItem(i).connectCall(info);
            } catch (RemoteException e) {
            }
        }
        mCallbackList.finishBroadcast();
    }

    /**
     * Disconnected Call.
     */
    public void disconnectCall(orca_call_info callInfo) {
        // The converted info carries disconnectType, which is logged once per client so each
        // delivery is traceable.
        CallInfo info = setCallInfo(callInfo);

        final int count = mCallbackList.beginBroadcast();
        for (int i = 0; i < count; i++) {
            try {
                logger.t("[CB] disconnectCall("+info.disconnectType+")");
                mCallbackList.getBroadcastItem(i).disconnectCall(info);
            } catch (RemoteException e) {
            }
        }
        mCallbackList.finishBroadcast();
    }

    /**
     * Notifies callbacks of a hold result.
     */
    public void resultHoldCall(int typeHold, String callId, int type, orca_call_info callInfo) {
        // typeHold, callId and type are forwarded as-is alongside the converted call info.
        CallInfo info = setCallInfo(callInfo);

        final int count = mCallbackList.beginBroadcast();
        for (int i = 0; i < count; i++) {
            try {
                logger.t("[CB] resultHoldCall()");
                mCallbackList.getBroadcastItem(i).resultHoldCall(typeHold, callId, type, info);
            } catch (RemoteException e) {
            }
        }
        mCallbackList.finishBroadcast();
    }

    /**
     * Notifies callbacks that a call is held.
     */
    public void heldCall(boolean isResultHold, String callId, int type, orca_call_info callInfo) {
        // The native record is converted the same way as in resultHoldCall, and the boolean result
        // is passed through untouched.
        CallInfo info = setCallInfo(callInfo);

        final int count = mCallbackList.beginBroadcast();
        for (int i = 0; i < count; i++) {
            try {
                logger.t("[CB] heldCall()");
                mCallbackList.getBroadcastItem(i).heldCall(isResultHold, callId, type, info);
            } catch (RemoteException e) {
            }
        }
        mCallbackList.finishBroadcast();
    }


    /**
     * 	Call ID Changed
     *
     * @param before Before Call ID
     * @param after After Call ID
     */
    public void on_call_id_changed(int before, int after) {
        // Relays the old and new numeric IDs unchanged to the clients' callIdChange.
        final int count = mCallbackList.beginBroadcast();
        for (int i = 0; i < count; i++) {
            try {
                logger.t("[CB] on_call_id_changed("+before+") -> ("+after+")");
                mCallbackList.getBroadcastItem(i).callIdChange(before, after);
            } catch (RemoteException e) {
            }
        }
        mCallbackList.finishBroadcast();
    }

    /**
     * 	Sphere Call ID Updated
     */
    public void sphere_call_id_update(int call_id, int sphere_call_id_old, int sphere_call_id_new) {
        logger.t("sphere_call_id_update() Start. call_id["+call_id+"] sphere_call_id_old["+sphere_call_id_old+"] sphere_call_id_new["+sphere_call_id_new+"]");
        // Passes all three IDs through as received. The leading log line records them once, before
        // any client is notified.
        final int count = mCallbackList.beginBroadcast();
        for (int i = 0; i < count; i++) {
            try {
                logger.t("[CB] sphere_call_id_update()");
                mCallbackList.getBroadcastItem(i).sphere_call_id_update(call_id, sphere_call_id_old, sphere_call_id_new);
            } catch (RemoteException e) {
            }
        }
        mCallbackList.finishBroadcast();
    }

    /**
     *
     * @param isSendResult send message result.
     * @param mid MID
     */
    public void resultSendIM(String mid, boolean isSendResult) {
        final int count = mCallbackList.beginBroadcast();
        // The boolean is turned into the int clients receive: true gives 0 and false gives 1.
        int result = isSendResult?0:1;
        for (int i = 0; i < count; i++) {
            try {
                logger.t("[CB] resultSendIM()");
                mCallbackList.getBroadcastItem(i).resultSendIM(result, mid);
            } catch (RemoteException e) {
            }
        }
        mCallbackList.finishBroadcast();
    }

    /**
     *
     * @param user User Infomations
     * @param body Message Contents
     */
    public void recvIM(String user, String body) {
        // User and body are forwarded exactly as received, with no decoding.
        final int count = mCallbackList.beginBroadcast();
        for (int i = 0; i < count; i++) {
            try {
                logger.t("[CB] recvIM()");
                mCallbackList.getBroadcastItem(i).recvIM(user, body);
            } catch (RemoteException e) {
            }
        }
        mCallbackList.finishBroadcast();
    }

    public void notifyMWI(int status) {
        // The status value is forwarded unchanged and logged once for each client.
        final int count = mCallbackList.beginBroadcast();
        for (int i = 0; i < count; i++) {
            try {
                logger.t("[CB] notifyMWI("+status+")");
                mCallbackList.getBroadcastItem(i).notifyMWI(status);
            } catch (RemoteException e) {
            }
        }
        mCallbackList.finishBroadcast();
    }

    public void on_csta_record_and_stop(int type, int status, String recordingId, String call_owner, String call_id) {
        // All five arguments are relayed to each client without conversion.
        final int count = mCallbackList.beginBroadcast();
        for (int i = 0; i < count; i++) {
            try {
                logger.t("[CB] on_csta_record_and_stop()");
                mCallbackList.getBroadcastItem(i).on_csta_record_and_stop(type, status, recordingId, call_owner, call_id);
            } catch (RemoteException e) {
            }
        }
        mCallbackList.finishBroadcast();
    }

    public void on_csta_do_not_disturb(int type, String user, boolean sync_rsp_status) {
        // Forwarded to the clients' on_csta_do_not_disturb_event, which has a different name from
        // this method.
        final int count = mCallbackList.beginBroadcast();
        for (int i = 0; i < count; i++) {
            try {
                logger.t("[CB] on_csta_do_not_disturb()");
                mCallbackList.getBroadcastItem(i).on_csta_do_not_disturb_event(type, user, sync_rsp_status);
            } catch (RemoteException e) {
            }
        }
        mCallbackList.finishBroadcast();
    }

    public void on_csta_forwarding(int type, String call_user, boolean sync_rsp_status, String call_forward_direction) {
        // Forwarded to on_csta_forwarding_event with the arguments in the same order.
        final int count = mCallbackList.beginBroadcast();
        for (int i = 0; i < count; i++) {
            try {
                logger.t("[CB] on_csta_forwarding()");
                mCallbackList.getBroadcastItem(i).on_csta_forwarding_event(type, call_user, sync_rsp_status, call_forward_direction);
            } catch (RemoteException e) {
            }
        }
        mCallbackList.finishBroadcast();
    }

    public void notifyNetworkEventUI(int networkStatus) {
        logger.t("notifyNetworkEventUI() Start.");
        final int count = mCallbackList.beginBroadcast();
        for (int i = 0; i < count; i++) {
            try {
                logger.t("[CB] notifyNetworkEvent()");
                mCallbackList.getBroadcastItem(i).notifyNetworkEvent(networkStatus);
            } catch (Exception e) {
                logger.e(e);
            }
        }
        mCallbackList.finishBroadcast();
    }

    public ClientCertificateInfo getClientCertificateInfo() {
        logger.t("getClientCertificateInfo() Start.");
        ClientCertificateInfo info = null;
        // Queries every client, and each answer overwrites the previous one. The result is the
        // answer of the last client that replied without a RemoteException, or null when none
        // replied. For example, if client 0 returns info A and client 1 throws, A is returned.
        final int count = mCallbackList.beginBroadcast();
        for (int i = 0; i < count; i++) {
            try {
                logger.t("[CB] getClientCertificateInfo()");
                info = mCallbackList.getBroadcastItem(i).getClientCertificateInfo();
            } catch (RemoteException e) {
            }
        }
        mCallbackList.finishBroadcast();

        logger.t("getClientCertificateInfo() End.");
        return info;
    }

    public boolean getUseVideoActivationKey() {
        logger.t("getUseVideoActivationKey() Start.");
        boolean info = false;
        // Same last-answer-wins query as getClientCertificateInfo, with false as the result when
        // no client answers.
        final int count = mCallbackList.beginBroadcast();
        for (int i = 0; i < count; i++) {
            try {
                logger.t("[CB] getUseVideoActivationKey()");
                info = mCallbackList.getBroadcastItem(i).getUseVideoActivationKey();
            } catch (RemoteException e) {
            }
        }
        mCallbackList.finishBroadcast();

        logger.t("getUseVideoActivationKey() End.");
        return info;
    }

    public void on_check_sync() {
        logger.t("on_check_sync() Start.");
        // Plain notification with no return value. Failures from individual clients are ignored.
        final int count = mCallbackList.beginBroadcast();
        for (int i = 0; i < count; i++) {
            try {
                logger.t("[CB] on_check_sync()");
                mCallbackList.getBroadcastItem(i).on_check_sync();
            } catch (RemoteException e) {
            }
        }
        mCallbackList.finishBroadcast();

        logger.t("on_check_sync() End.");
    }

    public int doesCallSessionExist() {
        logger.t("doesCallSessionExist() Start.");
        int info = 0;
        // Last-answer-wins query. The result is 0 when there are no clients or every call fails.
        final int count = mCallbackList.beginBroadcast();
        for (int i = 0; i < count; i++) {
            try {
                logger.t("[CB] doesCallSessionExist()");
                info = mCallbackList.getBroadcastItem(i).doesCallSessionExist();
            } catch (RemoteException e) {
            }
        }
        mCallbackList.finishBroadcast();

        logger.t("doesCallSessionExist() End.");
        return info;
    }

    public boolean notifyWiFiConnect() {
        logger.t("notifyWiFiConnect() Start.");
        boolean info = false;
        // Uses the same query pattern, defaulting to false when no client replies.
        final int count = mCallbackList.beginBroadcast();
        for (int i = 0; i < count; i++) {
            try {
                logger.t("[CB] notifyWiFiConnect()");
                info = mCallbackList.getBroadcastItem(i).notifyWiFiConnect();
            } catch (RemoteException e) {
            }
        }
        mCallbackList.finishBroadcast();

        logger.t("notifyWiFiConnect() End.");
        return info;
    }

    public void on_wake_lock() {
        // Needs initialize to have created incomingWakeLock first. The lock releases itself after
        // wakelockTime milliseconds, and because it is not reference counted, another call before
        // then just restarts the timeout instead of stacking.
        incomingWakeLock.acquire(wakelockTime);
        logger.t("on_wake_lock() Start. wakelock ["+wakelockTime+"]msec");
    }

    public void on_presence(String user, String note, String from) {
        // The user, note and from strings are passed through to each client unchanged.
        final int count = mCallbackList.beginBroadcast();
        for (int i = 0; i < count; i++) {
            try {
                logger.t("[CB] on_presence()");
                mCallbackList.getBroadcastItem(i).on_presence(user, note, from);
            } catch (RemoteException e) {
            }
        }
        mCallbackList.finishBroadcast();
    }
}
