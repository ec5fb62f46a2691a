/*
 * Wraps a bound controller service into a single shared SIP soft phone that a caller starts,
 * drives and stops. The order of setup is initialize(Context), then setCallback, then startPhone:
 * startPhone starts and binds the service, onServiceConnected stores the proxy and registers
 * listeners, and each successful state event from the controller runs maintenance. maintenance
 * moves the controller through its stages. It initializes it, checks the activation key, rebuilds
 * profile 1 from StartInfo and logs in, and after stopPhone or a logged error it steps down
 * through logout and uninitialize, then unbinds and stops the service. Call actions take a line
 * id, the sphere call id as a string, and translate it through mOrcaCallIds, which updateCalls
 * keeps current from each call event. Most settings setters act only while the phone is Started
 * and rewrite profile 1 by reading it, changing one field and writing it back.
 */
package com.zenlabex.univerge3c;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.firebase.messaging.RemoteMessage;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.GuiPreferenceHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.main.ActivationInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.ActivationManager;
import com.zenlabex.android.endd.univerge.st.orca.service.main.ActivityIntentExtraSetting;
import com.zenlabex.android.endd.univerge.st.orca.service.main.ActivityIntentSetting;
import com.zenlabex.android.endd.univerge.st.orca.service.main.ActivitySettings;
import com.zenlabex.android.endd.univerge.st.orca.service.main.AdvancedInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.CallHistory;
import com.zenlabex.android.endd.univerge.st.orca.service.main.CallStates;
import com.zenlabex.android.endd.univerge.st.orca.service.main.CommunicationState;
import com.zenlabex.android.endd.univerge.st.orca.service.main.CstaDoNotDisturb;
import com.zenlabex.android.endd.univerge.st.orca.service.main.CstaForwarding;
import com.zenlabex.android.endd.univerge.st.orca.service.main.CstaRecordAndStop;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IMainController;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IMainControllerCallback;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IPushRawMessageCallback;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IncomingActionInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.MainController;
import com.zenlabex.android.endd.univerge.st.orca.service.main.MainControllerInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.MainControllerResources;
import com.zenlabex.android.endd.univerge.st.orca.service.main.OrcaTelState;
import com.zenlabex.android.endd.univerge.st.orca.service.main.Presence;
import com.zenlabex.android.endd.univerge.st.orca.service.main.ProfileListInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.PushMessageInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.PushRawMessage;
import com.zenlabex.android.endd.univerge.st.orca.service.main.QualityInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.RingtoneInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.SvInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.SystemAudioSettingInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.TelephoneState;
import com.zenlabex.android.endd.univerge.st.orca.service.main.UserInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.VideoCallSettingInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.VolumeInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.ClientCertificateInfo;
import com.zenlabex.univerge3c.smplib.OrcaActivity;
import com.zenlabex.univerge3c.smplib.StartInfo;

import java.io.File;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class OrcaSoftPhone {

    /**
     * Where call audio goes. setAudioRoute hands Speaker, Bluetooth and the others to the
     * controller as audio devices 1, 2 and 0.
     */
    public enum AudioRoute {
        /**
         * Unknown means no route has been applied yet or the route was reset by a Bluetooth
         * connect event; getAudioRoute then computes the default instead of returning this value.
         */
        Unknown,
        Earpiece,
        Speaker,
        Bluetooth,
        AnalogHeadset
    }

    private static int TEMP_SPHERE_CALL_ID = 60000;

    /**
     * Created on the first getInstance call and never cleared, so every start and stop cycle
     * reuses the same fields, including the call id map and the last StartInfo.
     */
    private static OrcaSoftPhone sInstance;

    /**
     * Changed only through setPhoneState. It becomes Starting when the service starts or the
     * controller reports initialize-wait, Started when the controller is initialized, Stopping on
     * uninitialize-wait, and Stopped on a start failure or on uninitialized during a stop. Most
     * setters and getAccountState act only when it is Started.
     */
    private SoftPhoneState mPhoneState = SoftPhoneState.Stopped;
    /**
     * Only meaningful while the phone is Started; getAccountState reports NotRunning in every
     * other phase whatever this field holds.
     */
    private AccountState mAccountState = AccountState.NotRunning;
    /**
     * Last route sent to the controller by setAudioRoute without an exception; answerCall and
     * dialCall also set it to the default route on older Android versions.
     */
    private AudioRoute mCurrentAudioRoute = AudioRoute.Unknown;

    /**
     * Receives all log output and events. Many methods call it without a null check, and
     * startPhone refuses to run while it is null, so it has to be set before starting.
     */
    private Callback mCallback;
    /**
     * Binder proxy for the controller service. onServiceConnected sets it and
     * onServiceDisconnected clears it, and isInitialized reports whether it is set.
     */
    private IMainController mMainController = null;
    /**
     * Built by startPhone and reused by maintenance to stop the same service once the controller
     * has uninitialized during a stop.
     */
    private Intent mMainControllerIntent = null;
    /**
     * Set by initialize. It is used to start, bind, unbind and stop the service, to read the
     * active network, and to build the log path in the private files directory.
     */
    private Context mContext;

    /**
     * Configuration from the last startPhone. The profile rebuild, initializeLogger and
     * getAddressNumber read it, and it stays after a stop.
     */
    private StartInfo mStartInfo;
    /**
     * True once a stop is requested or any error goes through logError. While it is true,
     * maintenance and onError step the controller down (cancel login, log out, uninitialize)
     * instead of logging in. startPhone resets it to false.
     */
    private boolean mStopService = false;

    /**
     * Makes the controller be initialized once per start. It takes the result of
     * initializeMainController when an uninitialized state arrives with no stop pending, and
     * stopPhone clears it. A failed initialize leaves it false, so the next such event tries
     * again.
     */
    private boolean mSoftPhoneStarted = false;

    /**
     * One-shot flag set by refreshAccountState so that the next setAccountState notifies the
     * callback even when the state is the same; setAccountState clears it when it fires.
     */
    private boolean notifyAccountState = false;

    public static final String PBX_TYPE_3C_SMP = "3C_SMP";
    public static final String PBX_TYPE_SV_8100_9100 = "SV8100_9100";
    public static final String PBX_TYPE_SV_8300_9300 = "SV8300_9300";
    public static final String PBX_TYPE_SV_8500_9500 = "SV8500_9500";

    public static final String LOG_TAG = "[OrcaSoftPhone]";

    /**
     * Latest call list from a call event, replaced as a whole by onTelCallStateChanged;
     * holdAllOtherCalls walks it. It is null before the first call event and whenever an event
     * brings a null list.
     */
    private OrcaTelState[] mCalls;

    /**
     * Keys are String.valueOf of the sphere call id, the same form the public call methods take as
     * line arguments. The map is created in initialize, and updateCalls adds and removes its
     * entries.
     */
    private HashMap<String, String> mOrcaCallIds; // sphere call ids to orca call ids

    public enum SoftPhoneState {
        Stopped,
        Starting,
        Started,
        Stopping,
    }

    /**
     * Registering covers the first login wait, the re-login wait and the login-cancel wait.
     * ForceUnregistered is set on a forced deregistration, just before stopPhone runs.
     * RegisteredOverCellular is also reported when no active network is found.
     */
    public enum AccountState {
        NotRunning,
        Registering,
        RegisteredOverWifi,
        RegisteredOverCellular,
        NotRegistered,
        ForceUnregistered,
    }

    /**
     * maintenance writes this key into the controller when the controller holds no activation
     * info, when the stored key fails isActivated, or when the stored key is a different string.
     */
    private static final String ACTIVATION_KEY = "ACTIVATION_KEY_PLACEHOLDER";

    /**
     * Every result and event of this class goes through this interface. Route, mute and hook
     * changes carry the event's sphere call id as a string, the same key form the call methods
     * use. onCallStateChange receives null, right after failAllSmpCalls, when registration is
     * lost.
     */
    public interface Callback {
        void onCallStateChange(ArrayList<OrcaTelState> calls);
        void hookStateDidChange(String callID, boolean active);
        void messageWaitingIndicatorDidChange(boolean active);
        void accountStateDidChange();
        void dndStateChanged(boolean on);
        void muteStateDidChange(String line);
        void audioRouteDidChange(String line);
        void failAllSmpCalls();
        void configurationChanged();
        void receivedPushMessage(RemoteMessage remoteMessage);
        void debug(String tag, String msg);
        void error(String tag, String msg);
        void info(String tag, String msg);
        void orcaInternalDebug(String tag, String msg);
    }

    /**
     * Builds the activity intent settings handed to the main controller.
     */
    private ActivitySettings createActivitySettings() {
        // Each intent setting built here targets OrcaActivity in its own package with ACTION_VIEW
        // and FLAG_ACTIVITY_NEW_TASK; only the slot name differs between them.
        ActivitySettings activitySettings = new ActivitySettings();

        activitySettings.start = new ActivityIntentSetting();
        activitySettings.start.packagegName = OrcaActivity.class.getPackage().getName();
        activitySettings.start.className = OrcaActivity.class.getName();
        activitySettings.start.action = Intent.ACTION_VIEW;
        activitySettings.start.flags = Intent.FLAG_ACTIVITY_NEW_TASK;

        activitySettings.restart = new ActivityIntentSetting();
        activitySettings.restart.packagegName = OrcaActivity.class.getPackage().getName();
        activitySettings.restart.className = OrcaActivity.class.getName();
        activitySettings.restart.action = Intent.ACTION_VIEW;
        activitySettings.restart.flags = Intent.FLAG_ACTIVITY_NEW_TASK;

        // restart and kpResetProfile each carry one extra entry left at its default values; no key
        // or value is filled in here.
        activitySettings.restart.extraList = new ActivityIntentExtraSetting[1];
        activitySettings.restart.extraList[0] = new ActivityIntentExtraSetting();

        activitySettings.makecall = new ActivityIntentSetting();
        activitySettings.makecall.packagegName = OrcaActivity.class.getPackage().getName();
        activitySettings.makecall.className = OrcaActivity.class.getName();
        activitySettings.makecall.action = Intent.ACTION_VIEW;
        activitySettings.makecall.flags = Intent.FLAG_ACTIVITY_NEW_TASK;

        activitySettings.incomingcall = new ActivityIntentSetting();
        activitySettings.incomingcall.packagegName = OrcaActivity.class.getPackage().getName();
        activitySettings.incomingcall.className = OrcaActivity.class.getName();
        activitySettings.incomingcall.action = Intent.ACTION_VIEW;
        activitySettings.incomingcall.flags = Intent.FLAG_ACTIVITY_NEW_TASK;

        activitySettings.connected = new ActivityIntentSetting();
        activitySettings.connected.packagegName = OrcaActivity.class.getPackage().getName();
        activitySettings.connected.className = OrcaActivity.class.getName();
        activitySettings.connected.action = Intent.ACTION_VIEW;
        activitySettings.connected.flags = Intent.FLAG_ACTIVITY_NEW_TASK;

        activitySettings.endcall = new ActivityIntentSetting();
        activitySettings.endcall.packagegName = OrcaActivity.class.getPackage().getName();
        activitySettings.endcall.className = OrcaActivity.class.getName();
        activitySettings.endcall.action = Intent.ACTION_VIEW;
        activitySettings.endcall.flags = Intent.FLAG_ACTIVITY_NEW_TASK;

        activitySettings.refusalReasonImMessage = new ActivityIntentSetting();
        activitySettings.refusalReasonImMessage.packagegName = OrcaActivity.class.getPackage().getName();
        activitySettings.refusalReasonImMessage.className = OrcaActivity.class.getName();
        activitySettings.refusalReasonImMessage.action = Intent.ACTION_VIEW;
        activitySettings.refusalReasonImMessage.flags = Intent.FLAG_ACTIVITY_NEW_TASK;

        activitySettings.kpResetProfile = new ActivityIntentSetting();
        activitySettings.kpResetProfile.packagegName = OrcaActivity.class.getPackage().getName();
        activitySettings.kpResetProfile.className = OrcaActivity.class.getName();
        activitySettings.kpResetProfile.action = Intent.ACTION_VIEW;
        activitySettings.kpResetProfile.flags = Intent.FLAG_ACTIVITY_NEW_TASK;

        activitySettings.kpResetProfile.extraList = new ActivityIntentExtraSetting[1];
        activitySettings.kpResetProfile.extraList[0] = new ActivityIntentExtraSetting();

        activitySettings.notification = 0;

        activitySettings.toastLevel = 2;

        return activitySettings;
    }

    /**
     * getAvailableAudioRoutes always appends Earpiece and Speaker, so the list is not empty there.
     * The result is Bluetooth when the controller reports it connected and Earpiece otherwise.
     */
    private AudioRoute getDefaultAudioRoute() {
        ArrayList<AudioRoute> availableRoutes = getAvailableAudioRoutes();
        if (availableRoutes == null || availableRoutes.isEmpty()) {
            return AudioRoute.Earpiece;
        } else {
            return availableRoutes.get(0);
        }
    }

    /**
     * Creates the shared instance lazily on the first call; every later call returns that same
     * object.
     */
    public static OrcaSoftPhone getInstance() {
        if (sInstance == null) {
            sInstance = new OrcaSoftPhone();
        }

        return sInstance;
    }

    /**
     * Picks the tone locale for the profile from the device's default country code. For example, a
     * device set to de_DE reports DE, which is listed and used as is, while fr_FR reports FR,
     * which is not listed, so US is used.
     */
    private String getLocale() {
        String locale = Locale.getDefault().getCountry();

        List<String> orcaRingLocales = Arrays.asList(
                "JP", "US", "CA", "AU", "HK", "MY", "SG", "PH", "VN", "GB",
                "MX", "TW", "NZ", "KR", "BR", "CN", "TH", "LK",
                "DE", "IT", "NL", "DK", "SE", "ES", "AT", "BE", "GR",
                "CH", "ZA", "RU"
        );

        if (!orcaRingLocales.contains(locale)) {
            locale = "US";
        }

        return locale;
    }

    /**
     * Holds every call in the last snapshot except exceptionCallID, skipping calls already in HOLD
     * or HELD. A null argument, as dialCall passes, holds every call, because equals against null
     * is false. A remote failure ends the loop and reaches the caller's catch, which stops that
     * caller's action as well.
     */
    private void holdAllOtherCalls(String exceptionCallID) throws RemoteException {
        mCallback.debug(LOG_TAG, "holdAllOtherCalls: " + exceptionCallID);
        if (mCalls != null && mCalls.length > 0) {
            for (OrcaTelState call : mCalls) {
                if (!call.callID.equals(exceptionCallID)) {
                    if (call.callState != CallStates.HOLD && call.callState != CallStates.HELD) {
                        mMainController.holdCallWithCallID(call.callID);
                    }
                }
            }
        }
    }

    /**
     * Sends the controller library's log lines to the callback. Lines containing [SIP] are also
     * copied to debug, every line goes to orcaInternalDebug, and nothing is forwarded while no
     * callback is set. initialize runs this before any StartInfo exists, and
     * initializeMainController runs it again after a start to apply the configured level.
     */
    private void initializeLogger() {
        // Setup log callback
        iMeRuLogger.setLogCallBack(new iMeRuLogger.LogCallback() {
            @Override
            public void log(String tag, String msg) {
                if (mCallback != null) {
                    if (msg.contains("[SIP]"))
                        mCallback.debug(LOG_TAG, msg);

                    mCallback.orcaInternalDebug(tag, msg);
                }
            }
        });

        // A negative log_level leaves the logger level as it was; zero and above are applied
        // locally and, when Started, in the controller.
        if (mStartInfo != null && mStartInfo.log_level >= 0) {
            int log_level = mStartInfo.log_level;
            setLogLevel(log_level);
        }
    }

    /**
     * Returns the controller's initialize result. If it throws, the exception is reported to the
     * callback, the logger is not set up again, and false is returned, which leaves
     * mSoftPhoneStarted false so a later uninitialized event retries.
     */
    private boolean initializeMainController() {
        boolean initialized = false;

        try {
            initialized = mMainController.initialize(createActivitySettings());
            initializeLogger();
        } catch (Exception e) {
            mCallback.error(LOG_TAG, e.toString());
        }

        return initialized;
    }

    /**
     * Asks a fresh ActivationManager about the stored key. The string ACTIVATION_INVALID means not
     * activated; any other result is recorded on the passed ActivationInfo through setUseFunction,
     * so a successful check also changes that object.
     */
    private boolean isActivated(ActivationInfo activationInfo) {
        mCallback.debug(LOG_TAG, "isActivated Start.");

        ActivationManager activationManager = new ActivationManager();
        String ret = activationManager.getActivationInfo(activationInfo.key);

        if ("ACTIVATION_INVALID".equals(ret)) {
            mCallback.error(LOG_TAG, "isActivated error.");
            return false;
        } else {
            activationInfo.setUseFunction(ret);
            return true;
        }
    }

    /**
     * Besides reporting, this sets mStopService. Any remote failure logged here, even during
     * profile setup, turns the next state events into a shutdown instead of a login.
     */
    private void logError(String errorString) {
        mStopService = true;

        mCallback.error(LOG_TAG, errorString);
    }

    /**
     * Runs for every successful state event and from refreshAccountState. It maps the controller's
     * init stage to mPhoneState. Once the controller is initialized, it either drives the
     * controller down when a stop is pending or maps the login stage to AccountState and starts a
     * login when logged out.
     */
    private void maintenance(TelephoneState telephoneState) throws RemoteException {
        if (telephoneState.init == MainControllerInfo.INITIALIZE_INITIALIZE_WAIT) {
            setPhoneState(SoftPhoneState.Starting);
        } else if (telephoneState.init == MainControllerInfo.INITIALIZE_INITIALIZE) {
            setPhoneState(SoftPhoneState.Started);

            // With a stop pending, the login stage picks one step: uninitialize when logged out,
            // cancel a login or re-login wait, or log out when logged in. The next state event
            // that comes here takes the following step.
            if (mStopService) {
                try {
                    switch (telephoneState.login) {
                        case MainControllerInfo.LOGIN_LOGOUT:
                            mCallback.debug(LOG_TAG, "onTelStateChange: mStopService is TRUE. un-initialize.");
                            mMainController.uninitialize();
                            break;
                        case MainControllerInfo.LOGIN_LOGIN_WAIT:
                        case MainControllerInfo.LOGIN_RELOGIN_WAIT:
                            mCallback.debug(LOG_TAG, "onTelStateChange: mStopService is TRUE. systemLoginCancel.");
                            mMainController.systemLoginCancel();
                            break;
                        case MainControllerInfo.LOGIN_LOGIN:
                            mCallback.debug(LOG_TAG, "onTelStateChange: mStopService is TRUE. systemLogout.");
                            mMainController.systemLogout(true, true);
                            break;
                    }
                } catch (RemoteException e) {
                    logError(e.toString());
                }
            } else {
                switch (telephoneState.login) {
                    // Logged out with no stop pending: make sure the activation key is set,
                    // rebuild profile 1 from StartInfo, then log in with the first listed profile.
                    // When the controller lists no profile, no login is attempted and the account
                    // stays NotRegistered.
                    case MainControllerInfo.LOGIN_LOGOUT:
                        setAccountState(AccountState.NotRegistered);

                        ActivationInfo activationInfo = mMainController.getActivationInfo();
                        if (activationInfo == null) {
                            mMainController.setActivationKey(ACTIVATION_KEY);
                        } else {
                            boolean isActivated = isActivated(activationInfo);
                            // The key is written again when the activation check fails or the
                            // stored key differs. isActivated runs first, so it records the
                            // functions of a valid stored key even when that key is then replaced.
                            if (!isActivated || !activationInfo.key.equals(ACTIVATION_KEY)) {
                                mMainController.setActivationKey(ACTIVATION_KEY);
                            }
                        }

                        // Every existing profile is deleted and one is rebuilt, so each logged-out
                        // state seen here without a pending stop rebuilds the profile from the
                        // current StartInfo before logging in.
                        resetAndCreateActiveProfileProfile();

                        ProfileListInfo[] profileListInfoList = mMainController.getProfileListInfo();
                        if (profileListInfoList != null && profileListInfoList.length > 0) {
                            mCallback.debug(LOG_TAG, "systemLogin3C()...");
                            mMainController.systemLogin3C(profileListInfoList[0].id, null);
                        }

                        break;
                    // Waiting for login means registration was lost. All calls are failed and the
                    // call list is cleared through onCallStateChange(null) before the account
                    // state changes, and on a forced deregistration the whole phone is stopped.
                    case MainControllerInfo.LOGIN_LOGIN_WAIT:
                        mCallback.failAllSmpCalls();
                        mCallback.onCallStateChange(null);

                        if (telephoneState.forceDeregistration) {
                            setAccountState(AccountState.ForceUnregistered);
                            stopPhone();
                        } else {
                            setAccountState(AccountState.Registering);
                        }

                        break;
                    case MainControllerInfo.LOGIN_RELOGIN_WAIT:
                        // A re-login wait fails the calls only on a forced deregistration; an
                        // ordinary re-login keeps them and just reports Registering.
                        if (telephoneState.forceDeregistration) {
                            mCallback.failAllSmpCalls();
                            mCallback.onCallStateChange(null);

                            setAccountState(AccountState.ForceUnregistered);
                            stopPhone();
                        } else {
                            setAccountState(AccountState.Registering);
                        }

                        break;
                    case MainControllerInfo.LOGIN_LOGIN:
                        // Registered: the type of the active network decides the state. No active
                        // network or a mobile network gives RegisteredOverCellular, and any other
                        // network type gives RegisteredOverWifi.
                        ConnectivityManager connectivityManager = (ConnectivityManager)
                                mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

                        if (networkInfo == null || (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)) {
                            setAccountState(AccountState.RegisteredOverCellular);
                        } else {
                            setAccountState(AccountState.RegisteredOverWifi);
                        }

                        break;
                    // A login-cancel wait is handled like a login wait: calls are failed and the
                    // list is cleared, and then the phone is either stopped or reported as
                    // Registering.
                    case MainControllerInfo.LOGIN_LOGIN_CANCEL_WAIT:
                        mCallback.failAllSmpCalls();
                        mCallback.onCallStateChange(null);

                        if (telephoneState.forceDeregistration) {
                            setAccountState(AccountState.ForceUnregistered);
                            stopPhone();
                        } else {
                            setAccountState(AccountState.Registering);
                        }

                        break;
                }
            }
        } else if (telephoneState.init == MainControllerInfo.INITIALIZE_UNINITIALIZE_WAIT) {
            setPhoneState(SoftPhoneState.Stopping);
        } else if (telephoneState.init == MainControllerInfo.INITIALIZE_UNINITIALIZE) {
            // Uninitialized with a stop pending: mark the phone Stopped, report NotRunning, detach
            // the listeners, unbind, and stop the service. Without a pending stop, the controller
            // is initialized here unless that was already done for this start.
            if (mStopService) {
                setPhoneState(SoftPhoneState.Stopped);
                if (mMainController != null) {
                    setAccountState(AccountState.NotRunning);

                    removeCallback();
                    try {
                        mCallback.debug(LOG_TAG, "unbindService");
                        mContext.unbindService(mServiceConnection);
                    } catch (Exception e) {
                        try {
                            mCallback.error(LOG_TAG, "unbindService error: " + e.toString());
                        } catch (Exception ex) {
                            mCallback.error(LOG_TAG, "unbindService Error.["
                                    + ex.getMessage() + "][" + ex.getCause() + "]");
                        }
                    }
                } else {
                    mCallback.debug(LOG_TAG, "Already unbindService.");
                }

                try {
                    // The service is stopped even when the controller proxy was already gone; any
                    // failure of the call is ignored.
                    mContext.stopService(mMainControllerIntent);
                } catch (Exception ex) {
                    // do nothing
                }
            } else {
                if (!mSoftPhoneStarted) {
                    mSoftPhoneStarted = initializeMainController();
                }
            }
        }
    }

    /**
     * Logs the event and each call in the list, stores the list for holdAllOtherCalls, updates the
     * id map through updateCalls, and then gives the list to the callback. A null list reaches the
     * callback as an empty list, while mCalls becomes null.
     */
    private void onTelCallStateChanged(TelephoneState telephoneState, OrcaTelState[] telStateList) {
        StringBuilder logTelState = new StringBuilder();

        if (telStateList != null && telStateList.length > 0) {
            for (OrcaTelState t : telStateList) {
                logTelState.append("---Number:")
                        .append(t.telNumber)
                        .append("|Name:")
                        .append(t.displayName)
                        .append("|CallID:")
                        .append(t.callID)
                        .append("|SphereID:")
                        .append(t.sphere_call_id)
                        .append("|State:")
                        .append(t.callState);
            }
        }

        mCallback.debug(LOG_TAG, "[CALL][EVENT]onTelCallStateChanged: Number:" + telephoneState.telNumber
                + " CallID:" + telephoneState.callID
                + " SphereID:" + telephoneState.sphere_call_id
                + " State:" + telephoneState.callState
                + " Video:" + telephoneState.useVideo
                + " Name:" + telephoneState.name
                + logTelState.toString());

        mCalls = telStateList;
        ArrayList<OrcaTelState> calls = updateCalls(telStateList);
        mCallback.onCallStateChange(calls);
    }

    /**
     * Rewrites the list in place into the fixed order 118, 9, 0, 8, 18, keeping only the values
     * present. For example, [8, 0, 9] becomes [9, 0, 8], a duplicate such as [0, 0] collapses to
     * [0], and values outside that set are dropped.
     */
    private void orderAudioCodecs(ArrayList<Integer> codecs) {
        ArrayList<Integer> orderedAudioCodecs = new ArrayList<>();
        if (codecs.contains(118)) {
            orderedAudioCodecs.add(118);
        }

        if (codecs.contains(9)) {
            orderedAudioCodecs.add(9);
        }

        if (codecs.contains(0)) {
            orderedAudioCodecs.add(0);
        }

        if (codecs.contains(8)) {
            orderedAudioCodecs.add(8);
        }

        if (codecs.contains(18)) {
            orderedAudioCodecs.add(18);
        }

        codecs.clear();
        codecs.addAll(orderedAudioCodecs);
    }

    /**
     * Keeps only 109 when it is present; every other value is removed, so a list without it ends
     * up empty.
     */
    private void orderVideoCodecs(ArrayList<Integer> codecs) {
        ArrayList<Integer> orderedVideoCodecs = new ArrayList<>();
        if (codecs.contains(109)) {
            orderedVideoCodecs.add(109);
        }

        codecs.clear();
        codecs.addAll(orderedVideoCodecs);
    }

    /**
     * Deletes every profile the controller holds and creates one named by the user name. It then
     * writes server, quality, volume, incoming-action, video, system audio, ringtone, voicemail,
     * certificate and logging settings from StartInfo to profile id 1, and switches login to that
     * profile. All settings come from mStartInfo, so startPhone must have run.
     */
    private void resetAndCreateActiveProfileProfile() {
        try {
            // The instance id goes into a static field of the SIP StartInfo class rather than into
            // the profile, so every reader of that field in the process sees it.
            com.zenlabex.android.endd.univerge.st.orca.service.sip.StartInfo.rfc5626InstanceId = mStartInfo.rfc5626InstanceId;
            ProfileListInfo[] profileList = mMainController.getProfileListInfo();

            if (profileList != null) {
                for (ProfileListInfo p : profileList) {
                    try {
                        // A failed removal goes through logError, which sets mStopService, but the
                        // loop goes on and the profile is still rebuilt.
                        mMainController.removeProfile(p.id, true);
                    } catch (RemoteException e) {
                        logError(e.toString());
                    }
                }
            }

            mMainController.makeNewProfile(0, mStartInfo.userName);

            UserInfo userInfo = new UserInfo();
            userInfo.auto = 0;
            userInfo.id = mStartInfo.smpAddressNumber;
            // An empty password or user name falls back to the address number. For example,
            // address number 2001 with both empty gives 2001 as id, password and credential user.
            userInfo.passwd = TextUtils.isEmpty(mStartInfo.password) ? mStartInfo.smpAddressNumber : mStartInfo.password;
            userInfo.credentialUserID = TextUtils.isEmpty(mStartInfo.userName) ? mStartInfo.smpAddressNumber : mStartInfo.userName;
            userInfo.macAddress = mStartInfo.macAddress;
            userInfo.usePhoneMode = MainControllerInfo.USE_PHONE_MODE_SIP_ONLY;
            userInfo.customUserAgent = mStartInfo.customUserAgent;

            SvInfo svInfo = new SvInfo();
            svInfo.id = MainControllerInfo.SV_TYPE_SMP;
            // With no outbound proxy, the SIP server and its port are the connection target;
            // otherwise the proxy's address and port are used. The registrar is set separately
            // either way.
            if (TextUtils.isEmpty(mStartInfo.outboundProxy)) {
                svInfo.address = mStartInfo.sipServer;
                svInfo.port = mStartInfo.sipServerPort;
            } else {
                svInfo.address = mStartInfo.outboundProxy;
                svInfo.port = mStartInfo.outboundProxyPort;
            }
            svInfo.registrarServer = mStartInfo.registrarServer;

            switch (mStartInfo.transport) {
                case TCP:
                    svInfo.protocol = MainControllerInfo.PROTOCOL_TYPE_TCP;
                    break;
                case UDP:
                    svInfo.protocol = MainControllerInfo.PROTOCOL_TYPE_UDP;
                    break;
                case TLS:
                    svInfo.protocol = MainControllerInfo.PROTOCOL_TYPE_TLS;
                    break;
            }

            svInfo.domain = mStartInfo.realm;
            svInfo.register = (int) mStartInfo.expiry;

            // SRTP has three levels here: 0 when disabled, 1 for both optional modes, and 2 for
            // both mandatory modes. The secure variants are not told apart.
            switch (mStartInfo.srtpState) {
                case DISABLED:
                    svInfo.useSrtp = 0;
                    break;
                case OPTIONAL:
                case OPTIONAL_SECURE:
                    svInfo.useSrtp = 1;
                    break;
                case MANDATORY:
                case MANDATORY_SECURE:
                    svInfo.useSrtp = 2;
                    break;
            }

            // Allowing cellular selects the hybrid network type, otherwise Wi-Fi only;
            // setEnabledOverCellular later changes the same field in the stored profile.
            if (mStartInfo.allowedOverCellular) {
                svInfo.network = MainControllerInfo.NETWORK_TYPE_HYBRID;
            } else {
                svInfo.network = MainControllerInfo.NETWORK_TYPE_WIFI;
            }

            svInfo.toneLocale = getLocale();
            svInfo.useIncomingEarlyMedia = MainControllerInfo.USE_INCOMING_EARLYMEDIA_OFF;
            svInfo.addressFamily = mStartInfo.forceUseIPv6 ? MainControllerInfo.ADDRESS_FAMILY_IPV6 : MainControllerInfo.ADDRESS_FAMILY_IPV4;
            svInfo.useVpn = mStartInfo.use_vpn ? MainControllerInfo.USE_VPN_ON : MainControllerInfo.USE_VPN_OFF;
            svInfo.usePushNotification = mStartInfo.pushNotificationsEnabled;
            mCallback.debug(LOG_TAG, "push notifications enabled: " + svInfo.usePushNotification);

            QualityInfo qualityInfo = new QualityInfo();

            // Codecs are added in flag order G.722.1, G.722, G.711u, G.711a, G.729, Opus, and that
            // order is what the controller receives. With every flag off, the array is empty.
            ArrayList<Integer> audioCodecs = new ArrayList<>();

            if (mStartInfo.codecG7221Enabled) {
                audioCodecs.add(118);
            }

            if (mStartInfo.codecG722Enabled) {
                audioCodecs.add(9);
            }

            if (mStartInfo.codecG711uEnabled) {
                audioCodecs.add(0);
            }

            if (mStartInfo.codecG711aEnabled) {
                audioCodecs.add(8);
            }

            if (mStartInfo.codecG729Enabled) {
                audioCodecs.add(18);
            }

            if (mStartInfo.codecOpusEnabled) {
                audioCodecs.add(125);
            }

            qualityInfo.audioCodec = new int[audioCodecs.size()];
            for (int i = 0; i < audioCodecs.size(); i++) {
                qualityInfo.audioCodec[i] = audioCodecs.get(i);
            }

            // The _3G field gets the same array object, so both network kinds share one codec
            // list; the video and DSCP fields below follow the same pattern.
            qualityInfo.audioCodec_3G = qualityInfo.audioCodec;

            // With H.264 off, the video codec fields keep whatever a new QualityInfo holds.
            if (mStartInfo.codecH264Enabled) {
                qualityInfo.videoCodec = new int[] { 109 };
                qualityInfo.videoCodec_3G = qualityInfo.videoCodec;
            }

            qualityInfo.sipTos = (int) mStartInfo.dscpValueSip;
            qualityInfo.sipTos_3G = qualityInfo.sipTos;

            qualityInfo.audioTos = (int) mStartInfo.dscpValueRtpAudio;
            qualityInfo.audioTos_3G = qualityInfo.audioTos;

            qualityInfo.videoTos = (int) mStartInfo.dscpValueRtpVideo;
            qualityInfo.videoTos_3G = qualityInfo.videoTos;

            qualityInfo.videoEncodeSettingBitrate = mStartInfo.bitrateLevel;
            qualityInfo.videoEncodeSettingFramerate = mStartInfo.frameRateLevel;
            qualityInfo.videoEncodeSettingResolution = mStartInfo.resolutionLevel;
            qualityInfo.videoH264ProfileLevelId = "428016";

            VolumeInfo volumeInfo = new VolumeInfo();
            // One speaker boost and one microphone boost are applied alike to the Bluetooth,
            // hands-free and normal devices; setSpeakerBoost and setMicrophoneBoost later keep
            // that rule.
            volumeInfo.bluetoothSpk = mStartInfo.speaker_boost;
            volumeInfo.handsfreeSpk = volumeInfo.bluetoothSpk;
            volumeInfo.normalSpk = volumeInfo.bluetoothSpk;

            volumeInfo.bluetoothMic = mStartInfo.mic_boost;
            volumeInfo.handsfreeMic = volumeInfo.bluetoothMic;
            volumeInfo.normalMic = volumeInfo.bluetoothMic;

            IncomingActionInfo incomingActionInfo = new IncomingActionInfo();
            // Every incoming call, missed call, IM and voicemail notification, lamp and activity
            // launch by the controller is switched off for this profile.
            incomingActionInfo.notifyCall = MainControllerInfo.INCOMING_CALL_ACTION_NOTIFICATION_OFF;
            incomingActionInfo.notifyMissedCall = MainControllerInfo.INCOMING_MISSED_CALL_ACTION_NOTIFICATION_OFF;
            incomingActionInfo.openActivity = MainControllerInfo.INCOMING_CALL_ACTION_OPEN_OFF;
            incomingActionInfo.notifyMissedCallLamp = MainControllerInfo.INCOMING_MISSED_CALL_ACTION_NOTIFICATION_LAMP_OFF;
            incomingActionInfo.notifyIm = MainControllerInfo.INCOMING_IM_ACTION_NOTIFICATION_OFF;
            incomingActionInfo.notifyVm = MainControllerInfo.INCOMING_VM_ACTION_NOTIFICATION_OFF;
            incomingActionInfo.notifyImContext = MainControllerInfo.INCOMING_IM_ACTION_NOTIFICATION_CONTEXT_OFF;
            incomingActionInfo.openImActivity = MainControllerInfo.INCOMING_IM_ACTION_OPEN_OFF;
            incomingActionInfo.openVmActivity = MainControllerInfo.INCOMING_VM_ACTION_OPEN_OFF;

            VideoCallSettingInfo videoCallSettingInfo = new VideoCallSettingInfo();
            videoCallSettingInfo.audioDeviceWhenStopping = MainControllerInfo.VIDEO_CALL_SETTING_AUDIO_DEVIDE_WHEN_STOPPING_ENABLE;
            videoCallSettingInfo.pictureWhenStopping = MainControllerInfo.VIDEO_CALL_SETTING_PICTURE_WHEN_STOPPING_ENABLE;
            videoCallSettingInfo.send = MainControllerInfo.VIDEO_CALL_SETTING_SEND_DISABLE;

            // The controller's current system audio settings are read first, so only the buffer
            // optimization flag changes; a null result starts from a fresh object.
            SystemAudioSettingInfo systemAudioSettingInfo = mMainController.getSystemAudioSettingInfo();
            if (systemAudioSettingInfo == null) {
                systemAudioSettingInfo = new SystemAudioSettingInfo();
            }

            systemAudioSettingInfo.sysAudioTrackBufferOptimization = mStartInfo.useAudioOptimization ? MainControllerInfo.AUDIO_SETTING_AUDIO_TRACK_BUFFER_OPTIMIZATION_ENABLE : MainControllerInfo.AUDIO_SETTING_AUDIO_TRACK_BUFFER_OPTIMIZATION_DISABLE;

            // ringtoneInfoSet goes to ringtone slots 1 to 4 and ringtoneInfoNoUse to slots 0, 5
            // and 6 further down; setRingtone and setVibrationEnabled later rewrite only slots 1
            // to 4.
            RingtoneInfo ringtoneInfoSet = new RingtoneInfo();
            ringtoneInfoSet.useRingtone = MainControllerInfo.RINGTONE_ON;
            ringtoneInfoSet.ringtoneName = mStartInfo.ringtone;
            ringtoneInfoSet.vibrationId = 1;
            ringtoneInfoSet.normalModeVibration = (mStartInfo.vibrationEnabled) ? MainControllerInfo.VIBRATION_NORMAL_MODE_ON : MainControllerInfo.VIBRATION_NORMAL_MODE_OFF;
            ringtoneInfoSet.lampId = 1;

            RingtoneInfo ringtoneInfoNoUse = new RingtoneInfo();
            ringtoneInfoNoUse.useRingtone = MainControllerInfo.RINGTONE_OFF;
            ringtoneInfoNoUse.vibrationId = -1;
            ringtoneInfoNoUse.normalModeVibration = MainControllerInfo.VIBRATION_NORMAL_MODE_OFF;
            ringtoneInfoNoUse.lampId = 0;

            // A client certificate is passed only when both the certificate and its private key
            // are present; otherwise setClientCertificateInfo receives null.
            ClientCertificateInfo clientCertificateInfo = null;

            X509Certificate certificate = mStartInfo.clientCertificate;
            PrivateKey privateKey = mStartInfo.certificatePrivateKey;
            if (certificate != null && privateKey != null) {
                clientCertificateInfo = new ClientCertificateInfo(certificate, privateKey);
            }

            AdvancedInfo advancedInfo = new AdvancedInfo();
            advancedInfo.logLevel = mStartInfo.log_level;
            // Log files go to OrcaPhoneLog in the app's private files directory; setLogLevel
            // builds the same path.
            advancedInfo.logPath = mContext.getFilesDir() + File.separator + "OrcaPhoneLog";

            // Every profile write here targets id 1, the same id all runtime setters in this class
            // read and write.
            mMainController.setProfileUserInfo(1, userInfo);
            mMainController.setProfileSvInfo(1, svInfo);
            mMainController.setProfileQualityInfo(1, qualityInfo);
            mMainController.setProfileVolumeInfo(1, volumeInfo);
            mMainController.setProfileIncomingCallActionInfo(1, incomingActionInfo);
            mMainController.setProfileVideoCallSettingInfo(1, videoCallSettingInfo);
            mMainController.setSystemAudioSettingInfo(systemAudioSettingInfo);
            mMainController.setProfileRingtoneInfo(1, 0, ringtoneInfoNoUse);
            mMainController.setProfileRingtoneInfo(1, 1, ringtoneInfoSet);
            mMainController.setProfileRingtoneInfo(1, 2, ringtoneInfoSet);
            mMainController.setProfileRingtoneInfo(1, 3, ringtoneInfoSet);
            mMainController.setProfileRingtoneInfo(1, 4, ringtoneInfoSet);
            mMainController.setProfileRingtoneInfo(1, 5, ringtoneInfoNoUse);
            mMainController.setProfileRingtoneInfo(1, 6, ringtoneInfoNoUse);
            mMainController.setProfileVoiceMailAccessCode(1, mStartInfo.voiceMailExtension);

            // Login is switched to profile 1 only after all of its settings are written.
            mMainController.systemLoginChangeProfile3C(1, null);
            mMainController.setBlockingIncomingCallInfo(0);
            mMainController.setClientCertificateInfo(clientCertificateInfo);

            System.out.println("setting the orca log to logcat - reset and create profile");
            mMainController.setAdvancedInfo(advancedInfo);

        } catch (RemoteException e) {
            // Any remote failure skips the rest of the setup and, through logError, marks the
            // service for stopping.
            logError(e.toString());
        }
    }

    /**
     * Assigns only when the state differs. No callback fires for phone state changes;
     * getPhoneState reads the field.
     */
    private void setPhoneState(SoftPhoneState state) {
        if (state != mPhoneState) {
            mCallback.debug(LOG_TAG, "Setting phone state: " + mPhoneState.name());
            mPhoneState = state;
        }
    }

    /**
     * Keeps mOrcaCallIds in step with the call list. Idle, ringing in either direction, connected,
     * holding, held and outgoing transfer map the sphere id to the call id, and drop-complete-wait
     * and busy tone remove it. Other states leave the map as it is. For example, sphere id 7 with
     * call id abc in CONNECT stores "7" to abc, and a later DROP_COMPLETE_WAIT for 7 removes it.
     * Every call is returned, whatever its state.
     */
    private ArrayList<OrcaTelState> updateCalls(OrcaTelState[] telStateList) {
        ArrayList<OrcaTelState> calls = new ArrayList<>();
        if (telStateList != null && telStateList.length > 0) {
            for (OrcaTelState t : telStateList) {
                switch (t.callState) {
                    case CallStates.IDLE:
                    case CallStates.OUTGOING_RING:
                    case CallStates.INCOMING_RING:
                    case CallStates.CONNECT:
                    case CallStates.HOLD:
                    case CallStates.HELD:
                    case CallStates.TRANSFER_OUTGOING:
                        mOrcaCallIds.put(String.valueOf(t.sphere_call_id), t.callID);
                        break;

                    case CallStates.DROP_COMPLETE_WAIT:
                    case CallStates.DISCONNECT_BUSY_TONE:
                        mOrcaCallIds.remove(String.valueOf(t.sphere_call_id));
                        break;
                }

                calls.add(t);
            }
        }

        return calls;
    }

    /**
     * Registers the state listener and the push listener on the controller; onServiceConnected
     * calls it. A remote failure goes through logError and so marks the service for stopping.
     */
    public void addCallback() {
        if (mMainController != null) {
            try {
                mMainController.addCallback(mMainControllerCallback);
                mMainController.setPushRawMessageCallback(mPushRawMessageCallback);
            } catch (RemoteException e) {
                logError(e.toString());
            }
        }
    }

    /**
     * Looks up the call id for currentLine, or for previousLine when only that one is known, holds
     * every other call, then answers. true passes 1 and false passes 2 for both video arguments.
     * On success the microphone is unmuted and, below Android 7.1, the default route is applied.
     * Returns false when neither line is mapped.
     */
    public boolean answerCall(String currentLine, String previousLine, boolean video) {
        try {
            mCallback.debug(LOG_TAG, "answerCall: " + currentLine + " previousCall:" + previousLine + "videoEnabled:" + video);

            boolean found = false;
            boolean result = false;
            String callId = null;
            if (mOrcaCallIds.containsKey(currentLine)) {
                callId = mOrcaCallIds.get(currentLine);
                found = true;
            } else if (mOrcaCallIds.containsKey(previousLine)) {
                callId = mOrcaCallIds.get(previousLine);
                found = true;
            }

            if (found) {
                holdAllOtherCalls(callId);
                int videoEnabled = video ? 1 : 2;
                result = mMainController.answerCallWithCallID(callId,
                        videoEnabled,
                        videoEnabled,
                        1);

                if (result) {
                    mMainController.setMicMute(false);

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                        mCurrentAudioRoute = getDefaultAudioRoute();
                        setAudioRoute(mCurrentAudioRoute);
                    }
                }
            }

            return result;
        } catch (RemoteException e) {
            mCallback.error(LOG_TAG, e.toString());
            return false;
        }
    }

    /**
     * Transfers the call on currentLine, or on previousLine when only that one is mapped, to dest.
     * Returns false when neither line is mapped or the remote call fails.
     */
    public boolean blindTransfer(String currentLine, String previousLine, String dest) {
        try {
            mCallback.debug(LOG_TAG, "blindTransfer: " + currentLine + " to number:" + dest);

            boolean result = false;

            if (mOrcaCallIds.containsKey(currentLine)) {
                result = mMainController.completeTransferFor3C(mOrcaCallIds.get(currentLine), dest);
            } else if (mOrcaCallIds.containsKey(previousLine)) {
                result = mMainController.completeTransferFor3C(mOrcaCallIds.get(previousLine), dest);
            }

            return result;
        } catch (RemoteException e) {
            mCallback.error(LOG_TAG, e.toString());
            return false;
        }
    }

    /**
     * Clears the history kept under id 1, the same id getCallHistory reads. A failure only prints
     * a stack trace and nothing reaches the callback.
     */
    public void clearCallHistory() {
        if (mMainController != null) {
            try {
                mMainController.removeCallHistoryAll(1);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /** Removes the entry of getCallHistory with this id. */
    public void removeCallHistory(int historyId) {
        if (mMainController != null) {
            try {
                mMainController.removeCallHistoryId(1, historyId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both lines must be mapped. The previous call id goes to the controller first and the current
     * one second.
     */
    public boolean completeTransferWithCallID(String currentLine, String previousLine) {
        try {
            mCallback.debug(LOG_TAG, "completeTransferWithCallId: " + currentLine + " - " + previousLine);

            if (mOrcaCallIds.containsKey(currentLine) && mOrcaCallIds.containsKey(previousLine)) {
                String currentCallId = mOrcaCallIds.get(currentLine);
                String previousCallId = mOrcaCallIds.get(previousLine);

                return mMainController.completeTransferWithCallID(previousCallId, currentCallId);
            }

            return false;
        } catch (RemoteException e) {
            mCallback.error(LOG_TAG, e.toString());
            return false;
        }
    }

    /**
     * Holds every existing call first, since null matches no call id, then dials. The video flag
     * becomes 1 or 2 for both video arguments, and gps is passed through. On success the
     * microphone is unmuted and, below Android 7.1, the default route is applied.
     */
    public boolean dialCall(String phoneNumber, boolean video, String gps) {
        try {
            mCallback.debug(LOG_TAG, "dialCall: " + phoneNumber + " videoEnabled: " + video + " locationData:" + gps);

            holdAllOtherCalls(null);

            boolean result = mMainController.dialCall(
                    phoneNumber,
                    1,
                    video ? 1 : 2,
                    video ? 1 : 2,
                    1,
                    0,
                    gps
            );

            if (result) {
                mMainController.setMicMute(false);

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                    mCurrentAudioRoute = getDefaultAudioRoute();
                    setAudioRoute(mCurrentAudioRoute);
                }
            }

            return result;
        } catch (RemoteException e) {
            mCallback.error(LOG_TAG, e.toString());
            return false;
        }
    }

    /**
     * Only true starts video; false makes no call to the controller.
     */
    public void enableVideo(boolean enable) {
        try {
            if (enable) {
                mMainController.startVideo(1, 1);
            }
        } catch (RemoteException e) {
            mCallback.error(LOG_TAG, e.toString());
        }
    }

    /**
     * Drops the call mapped to currentLine. An unknown line returns false without calling the
     * controller.
     */
    public boolean endCall(String currentLine) {
        try {
            mCallback.debug(LOG_TAG, "endCall: " + currentLine);

            if (mOrcaCallIds.containsKey(currentLine)) {
                return mMainController.dropCallWithCallID(mOrcaCallIds.get(currentLine));
            } else {
                return false;
            }
        } catch (RemoteException e) {
            mCallback.error(LOG_TAG, e.toString());
            return false;
        }
    }

    /**
     * Reports NotRunning in every phase except Started, so an account state stored during a stop
     * is not seen.
     */
    public AccountState getAccountState() {
        if (mPhoneState == SoftPhoneState.Started) {
            return mAccountState;
        } else {
            return AccountState.NotRunning;
        }
    }

    /**
     * Returns the address number from the last StartInfo, or null before the first startPhone.
     */
    public String getAddressNumber() {
        return mStartInfo != null ? mStartInfo.smpAddressNumber : null;
    }

    /**
     * Returns the last route that was applied. When none is set, it computes the default from the
     * current device list but does not apply it.
     */
    public AudioRoute getAudioRoute() {
        if (mCurrentAudioRoute != AudioRoute.Unknown) {
            return mCurrentAudioRoute;
        } else {
            return getDefaultAudioRoute();
        }
    }

    /**
     * Bluetooth comes first when the controller reports bluetooth as 1, then Earpiece and Speaker
     * are always listed. A remote failure only leaves Bluetooth out, and AnalogHeadset is never
     * listed.
     */
    public ArrayList<AudioRoute> getAvailableAudioRoutes() {
        ArrayList<AudioRoute> result = new ArrayList<>();

        try {
            TelephoneState telephoneState = mMainController.getTelephoneState();
            if (telephoneState.bluetooth == 1) {
                result.add(AudioRoute.Bluetooth);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        result.add(AudioRoute.Earpiece);
        result.add(AudioRoute.Speaker);

        return result;
    }

    /**
     * Returns an empty list when unbound or when the controller returns null; entries keep the
     * controller's order.
     */
    public ArrayList<CallHistory> getCallHistory() {
        ArrayList<CallHistory> result = new ArrayList<>();

        if (mMainController == null) {
            return result;
        }

        try {
            CallHistory[] history = mMainController.getCallHistory(1);
            if (history != null) {
                Collections.addAll(result, history);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Muted only when the controller reports micMute as 1. It reports false while unbound or when
     * the remote call fails.
     */
    public boolean getMuteState() {
        boolean muted = false;
        try {
            if (mMainController != null) {
                muted = 1 == mMainController.getTelephoneState().micMute;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return muted;
    }

    public SoftPhoneState getPhoneState() {
        return mPhoneState;
    }

    /**
     * With hold true, every other call is held and this line's call id goes to
     * unholdCallWithCallID. With hold false, it goes to holdCallWithCallID. An unknown line
     * returns false.
     */
    public boolean holdCall(String currentLine, boolean hold) {
        try {
            mCallback.debug(LOG_TAG, "holdCall: " + currentLine);

            if (mOrcaCallIds.containsKey(currentLine)) {
                String callId = mOrcaCallIds.get(currentLine);
                if (hold) {
                    holdAllOtherCalls(callId);
                    return mMainController.unholdCallWithCallID(callId);
                } else {
                    return mMainController.holdCallWithCallID(callId);
                }
            } else {
                return false;
            }
        } catch (RemoteException e) {
            mCallback.error(LOG_TAG, e.toString());
            return false;
        }
    }

    /**
     * With hold true, every other call is held and conferenceUnHold gets this line's call id. With
     * hold false, conferenceHold is called with no id. An unknown line returns false.
     */
    public boolean holdConferenceCall(String currentLine, boolean hold) {
        try {
            mCallback.debug(LOG_TAG, "holdConferenceCall: " + currentLine);

            if (mOrcaCallIds.containsKey(currentLine)) {
                String callId = mOrcaCallIds.get(currentLine);

                if (hold) {
                    holdAllOtherCalls(callId);
                    return mMainController.conferenceUnHold(callId);
                } else {
                    return mMainController.conferenceHold();
                }
            } else {
                return false;
            }
        } catch (RemoteException e) {
            mCallback.error(LOG_TAG, e.toString());
            return false;
        }
    }

    /**
     * Must run before startPhone. It supplies the context startPhone checks for and creates the
     * call id map that every call method reads. The logger is hooked here without a StartInfo, so
     * no log level is applied yet.
     */
    public void initialize(Context context) {
        mContext = context;

        initializeLogger();

        mOrcaCallIds = new HashMap<String, String>();

        MainControllerResources.setResourcePackageName(context);

        GuiPreferenceHelper.setLogExport(context, true);
    }

    public boolean isInitialized() {
        return mMainController != null;
    }

    /**
     * False unless Started; otherwise true when either the handset or the headset reports off
     * hook.
     */
    public boolean isOffHook() {
        if (mPhoneState != SoftPhoneState.Started) {
            return false;
        }

        try {
            TelephoneState telephoneState = mMainController.getTelephoneState();
            if (telephoneState != null) {
                return MainControllerInfo.HANDSET_OFF_HOOK == telephoneState.handsetOffHook
                        || MainControllerInfo.HEADSET_OFF_HOOK == telephoneState.headsetOffHook;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Goes through getAccountState, so it is false in every phase except Started, whatever account
     * state is stored.
     */
    public boolean isRegistered() {
        return getAccountState() == AccountState.RegisteredOverCellular
                || getAccountState() == AccountState.RegisteredOverWifi;
    }

    /**
     * Both lines must be mapped. On a successful conference the microphone is unmuted; a failure
     * returns false.
     */
    public boolean joinCalls(String currentLine, String previousLine) {
        try {
            mCallback.debug(LOG_TAG, "joinCalls: " + currentLine + " + " + previousLine);

            boolean result = false;

            if (mOrcaCallIds.containsKey(currentLine) && mOrcaCallIds.containsKey(previousLine)) {
                String currentCallId = mOrcaCallIds.get(currentLine);
                String previousCallId = mOrcaCallIds.get(previousLine);
                result = mMainController.conferenceMake(currentCallId, previousCallId);
                if (result) {
                    mMainController.setMicMute(false);
                }
            }

            return result;
        } catch (RemoteException e) {
            mCallback.error(LOG_TAG, e.toString());
            return false;
        }
    }

    /**
     * true starts recording and false stops it; the controller's result is returned, or false on a
     * remote failure.
     */
    public boolean recordCall(boolean active) {
        try {
            if (active) {
                return mMainController.startRec();
            } else {
                return mMainController.stopRec();
            }
        } catch (RemoteException e) {
            mCallback.error(LOG_TAG, e.toString());
            return false;
        }
    }

    /**
     * Forces one accountStateDidChange by setting the one-shot flag and rerunning maintenance on
     * the current state. Since maintenance also acts on the login stage, calling this while logged
     * out rebuilds the profile and logs in again, and calling it with a stop pending takes the
     * next shutdown step.
     */
    public void refreshAccountState() {
        if (mPhoneState == SoftPhoneState.Started && mMainController != null) {
            try {
                notifyAccountState = true;
                maintenance(mMainController.getTelephoneState());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hands the controller a register push for the profile in use, as the push service builds
     * one; a logged-in controller sends REGISTER again. Does nothing while unbound.
     */
    public void register() {
        try {
            if (mMainController != null) {
                PushMessageInfo info = new PushMessageInfo();
                info.pushType = "register";
                info.pushProfileId = mMainController.getUseProfileInfo();
                info.isServiceRunning = true;
                mMainController.receivePushMessages(info);
            }
        } catch (RemoteException e) {
            mCallback.error(LOG_TAG, e.toString());
        }
    }

    /**
     * Drops the call on currentLine, or on previousLine when only that one is mapped; returns
     * false when neither is mapped or on a remote failure.
     */
    public boolean rejectCall(String currentLine, String previousLine) {
        try {
            mCallback.debug(LOG_TAG, "rejectCall: " + currentLine);

            if (mOrcaCallIds.containsKey(currentLine)) {
                return mMainController.dropCallWithCallID(mOrcaCallIds.get(currentLine));
            } else if (mOrcaCallIds.containsKey(previousLine)) {
                return mMainController.dropCallWithCallID(mOrcaCallIds.get(previousLine));
            }
        } catch (RemoteException e) {
            mCallback.error(LOG_TAG, e.toString());
        }

        return false;
    }

    /**
     * Detaches both listeners. maintenance calls this before unbinding, so no further state events
     * reach this object after a stop.
     */
    public void removeCallback() {
        if (mMainController != null) {
            try {
                mMainController.removeCallback(mMainControllerCallback);
                mMainController.setPushRawMessageCallback(null);
            } catch (RemoteException e) {
                logError(e.toString());
            }
        }
    }

    /**
     * Passes the tone string to dialPush; nothing happens while unbound.
     */
    public void sendDtmf(String tone) {
        try {
            if (mMainController != null) {
                mMainController.dialPush(tone);
            }
        } catch (RemoteException e) {
            mCallback.error(LOG_TAG, e.toString());
        }
    }

    /**
     * Drops the call on currentLine with the same dropCallWithCallID that endCall and rejectCall
     * use; an unknown line is ignored.
     */
    public void sendToVoicemail(String currentLine) {
        try {
            if (mOrcaCallIds.containsKey(currentLine)) {
                mMainController.dropCallWithCallID(mOrcaCallIds.get(currentLine));
            }
        } catch (RemoteException e) {
            mCallback.error(LOG_TAG, e.toString());
        }
    }

    /**
     * Notifies the callback on a real change or when refreshAccountState has asked for a
     * notification; the first call that fires clears that request.
     */
    public void setAccountState(AccountState state) {
    	System.out.println("setting account state " + state.name());
        if (state != mAccountState || notifyAccountState) {
            mAccountState = state;
            notifyAccountState = false;
            mCallback.accountStateDidChange();
        }
    }

    /**
     * Reorders the caller's list in place, then writes it as profile 1's audio codec list for both
     * network kinds. Returns true in every path, also before Started, when nothing is written.
     */
    public boolean setAudioCodecs(ArrayList<Integer> codecs) {
        if (mPhoneState != SoftPhoneState.Started) {
            return true;
        }

        try {
            QualityInfo qualityInfo = mMainController.getProfileQualityInfo(1);
            if (qualityInfo != null) {
                orderAudioCodecs(codecs);
                qualityInfo.audioCodec = new int[codecs.size()];
                for (int i = 0; i < codecs.size(); i++) {
                    qualityInfo.audioCodec[i] = codecs.get(i);
                }

                qualityInfo.audioCodec_3G = qualityInfo.audioCodec;
                mMainController.setProfileQualityInfo(1, qualityInfo);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Returns false only when not Started; a remote failure still returns true. The buffer
     * optimization flag is written as 1 or 0.
     */
    public boolean setAudioOptimizations(boolean enable) {
        if (mPhoneState != SoftPhoneState.Started) {
            return false;
        }

        try {
            SystemAudioSettingInfo audioSettingInfo = mMainController.getSystemAudioSettingInfo();
            if (audioSettingInfo == null) {
                audioSettingInfo = new SystemAudioSettingInfo();
            }

            audioSettingInfo.sysAudioTrackBufferOptimization = enable ? 1 : 0;
            mMainController.setSystemAudioSettingInfo(audioSettingInfo);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * mCurrentAudioRoute changes only after changeAudioDevice returns without throwing, so a
     * failure keeps the previous route. Storing Unknown makes getAudioRoute report the computed
     * default.
     */
    public void setAudioRoute(AudioRoute audioRoute) {
        int am;
        switch (audioRoute) {
            case Speaker:
                am = MainControllerInfo.DEVICE_TYPE_SPEAKER;
                break;
            case Bluetooth:
                am = MainControllerInfo.DEVICE_TYPE_BLUETOOTH;
                break;
            default:
                am = MainControllerInfo.DEVICE_TYPE_DEFAULT;
                break;
        }

        try {
            mMainController.changeAudioDevice(am);
            mCurrentAudioRoute = audioRoute;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads profile 1's quality info, changes one field and writes it back. Nothing happens before
     * Started or when the controller returns null; setFrameRateLevel and setResolutionLevel follow
     * the same pattern.
     */
    public void setBitrateLevel(int level) {
        if (mPhoneState != SoftPhoneState.Started) {
            return;
        }

        try {
            QualityInfo qualityInfo = mMainController.getProfileQualityInfo(1);
            if (qualityInfo != null) {
                qualityInfo.videoEncodeSettingBitrate = level;
                mMainController.setProfileQualityInfo(1, qualityInfo);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Same read-modify-write on profile 1's server info: hybrid network when enabled, Wi-Fi only
     * otherwise.
     */
    public void setEnabledOverCellular(boolean enabled) {
        if (mPhoneState != SoftPhoneState.Started) {
            return;
        }

        try {
            SvInfo svInfo = mMainController.getProfileSvInfo(1);
            if (svInfo != null) {
                if (enabled) {
                    svInfo.network = MainControllerInfo.NETWORK_TYPE_HYBRID;
                } else {
                    svInfo.network = MainControllerInfo.NETWORK_TYPE_WIFI;
                }

                mMainController.setProfileSvInfo(1, svInfo);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setFrameRateLevel(int level) {
        if (mPhoneState != SoftPhoneState.Started) {
            return;
        }

        try {
            QualityInfo qualityInfo = mMainController.getProfileQualityInfo(1);
            if (qualityInfo != null) {
                qualityInfo.videoEncodeSettingFramerate = level;
                mMainController.setProfileQualityInfo(1, qualityInfo);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The local logger level changes at once. The controller's advanced info, including the log
     * path, is rewritten only while Started.
     */
    public void setLogLevel(int level) {
        iMeRuLogger.setLevel(level);

        if (mPhoneState == SoftPhoneState.Started) {
            try {
                AdvancedInfo advancedInfo = mMainController.getAdvancedInfo();
                advancedInfo.logLevel = level;
                advancedInfo.logPath = mContext.getFilesDir() + File.separator + "OrcaPhoneLog";
                mMainController.setAdvancedInfo(advancedInfo);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the level to the Bluetooth, hands-free and normal microphone fields alike, keeping
     * the single-value rule the profile rebuild set up.
     */
    public void setMicrophoneBoost(int level) {
        if (mPhoneState != SoftPhoneState.Started) {
            return;
        }

        try {
            VolumeInfo volumeInfo = mMainController.getProfileVolumeInfo(1);
            if (volumeInfo != null) {
                volumeInfo.bluetoothMic = level;
                volumeInfo.handsfreeMic = level;
                volumeInfo.normalMic = level;
                mMainController.setProfileVolumeInfo(1, volumeInfo);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the flag straight to the controller with no state check; getMuteState reads the
     * result back from the controller.
     */
    public void setMute(boolean muted) {
        try {
            mMainController.setMicMute(muted);
        } catch (RemoteException e) {
            mCallback.error(LOG_TAG, e.toString());
        }
    }

    public void setResolutionLevel(int level) {
        if (mPhoneState != SoftPhoneState.Started) {
            return;
        }

        try {
            QualityInfo qualityInfo = mMainController.getProfileQualityInfo(1);
            if (qualityInfo != null) {
                qualityInfo.videoEncodeSettingResolution = level;
                mMainController.setProfileQualityInfo(1, qualityInfo);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads slot 1, changes its name and writes that object to slots 1 to 4, so those slots all
     * take slot 1's other values too; slots 0, 5 and 6 are not touched. Returns true even on a
     * remote failure.
     */
    public boolean setRingtone(String ringtoneName) {
        if (mPhoneState != SoftPhoneState.Started) {
            return false;
        }

        try {
            RingtoneInfo ringtoneInfo = mMainController.getProfileRingtoneInfo(1, 1);
            ringtoneInfo.ringtoneName = ringtoneName;
            mMainController.setProfileRingtoneInfo(1, 1, ringtoneInfo);
            mMainController.setProfileRingtoneInfo(1, 2, ringtoneInfo);
            mMainController.setProfileRingtoneInfo(1, 3, ringtoneInfo);
            mMainController.setProfileRingtoneInfo(1, 4, ringtoneInfo);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Writes the level to the Bluetooth, hands-free and normal speaker fields alike.
     */
    public void setSpeakerBoost(int level) {
        if (mPhoneState != SoftPhoneState.Started) {
            return;
        }

        try {
            VolumeInfo volumeInfo = mMainController.getProfileVolumeInfo(1);
            if (volumeInfo != null) {
                volumeInfo.bluetoothSpk = level;
                volumeInfo.handsfreeSpk = level;
                volumeInfo.normalSpk = level;
                mMainController.setProfileVolumeInfo(1, volumeInfo);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies slot 1 into slots 1 to 4 like setRingtone, changing only normal-mode vibration to 1
     * or 0.
     */
    public boolean setVibrationEnabled(boolean enabled) {
        if (mPhoneState != SoftPhoneState.Started) {
            return false;
        }

        try {
            RingtoneInfo ringtoneInfo = mMainController.getProfileRingtoneInfo(1, 1);
            ringtoneInfo.normalModeVibration = enabled ? 1 : 0;
            mMainController.setProfileRingtoneInfo(1, 1, ringtoneInfo);
            mMainController.setProfileRingtoneInfo(1, 2, ringtoneInfo);
            mMainController.setProfileRingtoneInfo(1, 3, ringtoneInfo);
            mMainController.setProfileRingtoneInfo(1, 4, ringtoneInfo);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Keeps only the supported video codec in the caller's list, in place, and writes it for both
     * network kinds. Returns true in every path, also before Started.
     */
    public boolean setVideoCodecs(ArrayList<Integer> codecs) {
        if (mPhoneState != SoftPhoneState.Started) {
            return true;
        }

        try {
            QualityInfo qualityInfo = mMainController.getProfileQualityInfo(1);
            if (qualityInfo != null) {
                orderVideoCodecs(codecs);
                qualityInfo.videoCodec = new int[codecs.size()];
                for (int i = 0; i < codecs.size(); i++) {
                    qualityInfo.videoCodec[i] = codecs.get(i);
                }

                qualityInfo.videoCodec_3G = qualityInfo.videoCodec;
                mMainController.setProfileQualityInfo(1, qualityInfo);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Needs initialize and setCallback first. It stores the StartInfo, clears any pending stop,
     * starts the controller service and binds with flags 0, which does not create the service, so
     * the bind relies on the startService just before it. true means only that binding began;
     * registration is reported later through accountStateDidChange.
     */
    public boolean startPhone(StartInfo info) {
    	System.out.println("[SMP] OrcaSoftPhone:startPhone: context is null: " + (mContext == null) + " | callback is null: " + (mCallback == null));
        if (mContext == null || mCallback == null) {
            return false;
        }

        mCallback.debug(LOG_TAG, "Starting the SMP");

        mStartInfo = info;
        mStopService = false;

        mCallback.debug(LOG_TAG, "initialize Start.");

        boolean ret = false;
        mMainControllerIntent = new Intent(mContext, MainController.class);
        ComponentName componentName = mContext.startService(mMainControllerIntent);

        if (componentName != null) {
            setPhoneState(SoftPhoneState.Starting);

            ret = mContext.bindService(mMainControllerIntent, mServiceConnection, 0);
            // A failed bind marks the stop, stops the service just started and returns the phone
            // to Stopped.
            if (!ret) {
                mCallback.error(LOG_TAG, "bindService Error");
                mStopService = true;
                mContext.stopService(mMainControllerIntent);
                setPhoneState(SoftPhoneState.Stopped);
            }
        } else {
            mCallback.error(LOG_TAG, "startService Error." + componentName);
            setPhoneState(SoftPhoneState.Stopped);
        }

        mCallback.debug(LOG_TAG, "initialize End.");

        return ret;
    }

    public void startVideoTest() {
        try {
            mMainController.startVideoTest();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels a login wait, or drops calls and logs out when logged in, then marks the stop and
     * asks the controller to uninitialize. Unbinding and stopping the service happen later in
     * maintenance when the uninitialized state arrives. Nothing happens while unbound.
     */
    public void stopPhone() {
        if (mMainController != null) {
            mCallback.debug(LOG_TAG, "Stopping the SMP");

            try {
                if (mMainController.getTelephoneState().login == MainControllerInfo.LOGIN_LOGIN_WAIT) {
                    mMainController.systemLoginCancel();
                } else if (mMainController.getTelephoneState().login == MainControllerInfo.LOGIN_LOGIN) {
                    mMainController.dropCall();
                    mMainController.systemLogout(true, true);
                }

                mStopService = true;
                mMainController.uninitialize();
                mSoftPhoneStarted = false;
            } catch (RemoteException e) {
                mCallback.error(LOG_TAG, "unInitialize error: " + e.toString());
            }
        }
    }

    /**
     * True only when the controller reports that messages exist; unbound or a failed remote call
     * gives false.
     */
    public boolean unreadVoicemails() {
        if (mMainController != null) {
            try {
                return mMainController.getTelephoneState().isMessageExists == MainControllerInfo.MWI.MESSAGE_EXISTS;
            } catch (RemoteException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    // Emits callbacks
    private IMainControllerCallback mMainControllerCallback = new IMainControllerCallback.Stub() {
        @Override
        public void notifyOnCheckSync() {
            mCallback.debug(LOG_TAG, "notifyOnCheckSync");
            mCallback.configurationChanged();
        }

        // Communication state events are ignored, and presence, recording-stop and forwarding
        // events are only logged.
        @Override
        public void notifyOnCommunicationState(CommunicationState communicationState) {
        }

        @Override
        public void notifyOnPresence(Presence presence) {
            mCallback.debug(LOG_TAG, "notifyOnPresence");
        }

        @Override
        public void notifyOnCstaRecordAndStop(CstaRecordAndStop cstaRecordAndStop) {
            mCallback.debug(LOG_TAG, "notifyOnCstaRecordAndStop");
        }

        @Override
        public void notifyOnCstaForwarding(CstaForwarding cstaForwarding) {
            mCallback.debug(LOG_TAG, "notifyOnCstaForwarding");
        }

        @Override
        public void notifyOnCstaDoNotDisturb(CstaDoNotDisturb cstaDoNotDisturb) {
            mCallback.debug(LOG_TAG, "notifyOnCstaDoNotDisturb");
            // Passes only the on/off flag of the do-not-disturb event.
            mCallback.dndStateChanged(cstaDoNotDisturb.doNotDisturbOn);
        }

        @Override
        public void onTelStateChange(TelephoneState telephoneState) {
        }

        @Override
        public void onTelStateChange2(TelephoneState telephoneState, OrcaTelState[] orcaTelStates) throws RemoteException {

            mCallback.debug(LOG_TAG, "onTelStateChange Start. update type[" + telephoneState.updateInfoType
                    + "] init[" + telephoneState.init + "] login[] login(SIP)["
                    + MainControllerInfo.getLoginState(telephoneState.login) + "] forceDeregistration ["
                    + telephoneState.forceDeregistration + "] callState["
                    + CallStates.getCallStates(telephoneState.callState) + "] recording["
                    + telephoneState.rec + "] error["
                    + telephoneState.error + "]");

            if (telephoneState.isMessageExists == MainControllerInfo.MWI.MESSAGE_EXISTS) {
                mCallback.debug(LOG_TAG, "onTelStateChange there are messages waiting");
            }

            if (telephoneState.error == MainControllerInfo.SUCCESS) {
                maintenance(telephoneState);

                switch (telephoneState.updateInfoType) {
                    case MainControllerInfo.UPDATE_TYPE_CALL:
                        // The call list and the id map are updated before the callback sees the
                        // list, so call actions made from the callback already find the new lines.
                        onTelCallStateChanged(telephoneState, orcaTelStates);
                        break;

                    case MainControllerInfo.UPDATE_TYPE_REC:
                        if (mCallback != null) {
                            mCallback.debug(LOG_TAG, "recording status changed");
                        }
                        break;

                    case MainControllerInfo.UPDATE_TYPE_MWI:
                        if (mCallback != null) {
                            mCallback.messageWaitingIndicatorDidChange(telephoneState.isMessageExists == MainControllerInfo.MWI.MESSAGE_EXISTS);
                        }
                        break;

                    case MainControllerInfo.UPDATE_TYPE_DEVICE_CHANGE:
                        if (mCallback != null) {
                            // Route, Bluetooth and mute events carry the event's sphere call id as
                            // a string, the same key form mOrcaCallIds uses.
                            mCallback.audioRouteDidChange(String.valueOf(telephoneState.sphere_call_id));
                        }
                        break;

                    case MainControllerInfo.UPDATE_TYPE_BLUETOOTH_CONNECT:
                        // the current route is re-read from the available routes
                        mCurrentAudioRoute = AudioRoute.Unknown;
                        if (mCallback != null) {
                            mCallback.audioRouteDidChange(String.valueOf(telephoneState.sphere_call_id));
                        }
                        break;

                    case MainControllerInfo.UPDATE_TYPE_MIC_MUTE:
                        if (mCallback != null) {
                            mCallback.muteStateDidChange(String.valueOf(telephoneState.sphere_call_id));
                        }
                        break;

                    case MainControllerInfo.UPDATE_TYPE_HEADSET_OFF_HOOK:
                    case MainControllerInfo.UPDATE_TYPE_HANDSET_OFF_HOOK:
                        String callID = String.valueOf(telephoneState.sphere_call_id);
                        // Off hook when either the handset or the headset says so, the same test
                        // isOffHook uses.
                        mCallback.hookStateDidChange(callID,
                                MainControllerInfo.HANDSET_OFF_HOOK == telephoneState.handsetOffHook
                                        || MainControllerInfo.HEADSET_OFF_HOOK == telephoneState.headsetOffHook);
                        break;
                }
            }
        }

        @Override
        public void notifyOnInUcInfo(TelephoneState telephoneState, int inUcInfoType) {
            // Nothing to do
        }

        @Override
        public void notifyOnBluetoothDeviceDiscoveryFinish(List<String> list, int i) {
        }

        @Override
        public void onError(int errorCode) throws RemoteException {
            // Handles a refused uninitialize while the controller is still initialized or logged
            // in. With a stop pending, it reads the current state and takes the needed step:
            // uninitialize when logged out and initialized, cancel a login or re-login wait, or
            // log out. Without a pending stop, and for every other error code, nothing happens.
            switch (errorCode) {
                case MainControllerInfo.ERROR_UNINITIALIZE_INITIALIZE_STATE:
                case MainControllerInfo.ERROR_UNINITIALIZE_LOGIN_STATE:
                    if (mStopService) {
                        TelephoneState ts = mMainController.getTelephoneState();
                        if (ts != null) {
                            switch (ts.login) {
                                case MainControllerInfo.LOGIN_LOGOUT:
                                    if (ts.init == MainControllerInfo.INITIALIZE_INITIALIZE) {
                                        mMainController.uninitialize();
                                    }
                                    break;
                                case MainControllerInfo.LOGIN_LOGIN_WAIT:
                                case MainControllerInfo.LOGIN_RELOGIN_WAIT:
                                    mMainController.systemLoginCancel();
                                    break;
                                case MainControllerInfo.LOGIN_LOGIN:
                                    mMainController.systemLogout(true, true);
                                    break;
                            }
                        }
                    }
                    break;
            }
        }

    };

    // Receives push notifications
    private IPushRawMessageCallback mPushRawMessageCallback = new IPushRawMessageCallback.Stub() {
        @Override
        public void onMessageReceived(PushRawMessage pushRawMessage) {
            // Logs the payload data and passes the push message to the callback unchanged.
            mCallback.debug(LOG_TAG, "Received message: " + pushRawMessage.remoteMessage.getData().toString());
            mCallback.receivedPushMessage(pushRawMessage.remoteMessage);
        }

        @Override
        public void onNewToken(String fcmToken) {
            // The new token is only logged; nothing here stores it or passes it to the callback.
            mCallback.debug(LOG_TAG, "Received new token: " + fcmToken);
        }
    };

    /**
     * startPhone binds this connection, and maintenance unbinds it once the controller has
     * uninitialized during a stop.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            mCallback.debug(LOG_TAG, "onServiceConnected");
            // The listeners are registered as soon as the proxy exists, so from then on state
            // events reach onTelStateChange2 and drive maintenance.
            mMainController = IMainController.Stub.asInterface(service);
            addCallback();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mCallback.debug(LOG_TAG, "onServiceDisconnected");
            // Only clears the proxy; the phone and account states are left as they are.
            mMainController = null;
        }
    };
}
