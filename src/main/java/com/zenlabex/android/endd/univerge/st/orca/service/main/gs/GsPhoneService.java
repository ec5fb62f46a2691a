/*
 * Phone-service subclass that reacts to hook, line and view events from the base service and
 * launches activities of another app. Off-hook and defined-view events can start its splash
 * activity, gated by NVRAM checks from GsNvramManager and by whether the MainController service is
 * already running. The emergency button reads a comma-separated number list from NVRAM. It picks a
 * target activity from the current call state held by MainController and sends the result through
 * a PendingIntent.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main.gs;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.gs.nvram.NvramManager;
import com.gs.phone.service.BasePhoneService;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.StringHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.main.CallStates;
import com.zenlabex.android.endd.univerge.st.orca.service.main.MainController;
import com.zenlabex.android.endd.univerge.st.orca.service.main.OrcaTelState;
import com.zenlabex.android.endd.univerge.st.orca.service.main.TelephoneState;

import java.util.List;

public class GsPhoneService extends BasePhoneService {

    private static final String TAG = GsPhoneService.class.getSimpleName();

    iMeRuLogger logger = iMeRuLogger.getLogger("MainController");

    /**
     * 指定したクラス名の実行状態を判断するメソッド
     *
     * @param className    調べるクラス名
     * @param serviceClass ActivityManagerを取得するコンテキスト
     * @return 起動済みの時trueを返す
     */
    public boolean isServiceRunning(String className, Context serviceClass) {
        //クラス名から起動状態かを判断
        ActivityManager am = (ActivityManager) serviceClass.getSystemService(Context.ACTIVITY_SERVICE);
        // Compares against the exact class name of each running service; the first match returns
        // true, and an empty list gives false.
        List<ActivityManager.RunningServiceInfo> rs = am.getRunningServices(Integer.MAX_VALUE);
        for (int i = 0; i < rs.size(); i++) {
            ActivityManager.RunningServiceInfo rsi = rs.get(i);
            if (rsi.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when the default-application check passes and the value for item
     * GsNvramItemMap.getId(77, 1) is non-null and not "0". Any exception gives false.
     */
    public boolean isUseHook() {
        boolean isGs = false;
        try {
            String basestring = NvramManager.instance().get(Integer.toString(GsNvramItemMap.getId(77, 1)));

            if (GsNvramManager.isDefaultApplicationPhone() && basestring != null && !basestring.equals("0")) {
                isGs = true;
            }
        } catch (Exception e) {
            logger.logErrorWithCause("GT890 isUseHook ApiClient build error..", e);
        }
        return isGs;
    }

    @Override
    public void onEHSHookEvent(boolean isOffHook) {
        super.onEHSHookEvent(isOffHook);
        logger.logTrace("GT890 onEHSHookEvent isOffHook:" + isOffHook);
    }

    /**
     * Always returns true, even when building or sending the intent throws.
     */
    public boolean onEmergencyCallButtonClicked() {
        try {
            String emergencyNumber = NvramManager.instance().get(Integer.toString(25675));

            logger.logTrace("GT890 onEmergencyCallButtonClicked number:" + emergencyNumber);

            Intent commandIntent = new Intent();
            commandIntent.setAction(Intent.ACTION_VIEW);
            commandIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            String className;

            TelephoneState telephoneState = MainController.getTelephoneStateStatic();
            // While a call is not idle, the call activity is targeted without any dial or
            // emergency extras.
            if (telephoneState != null && telephoneState.callState != CallStates.IDLE) {
                className = "com.zenlabex.android.endd.univerge.st.st500.CallActivity";
            } else {

                commandIntent.putExtra("ACTION", 0);
                commandIntent.putExtra("DIAL_TYPE", 1);
                commandIntent.putExtra("VIDEO_CALL", 0);

                boolean isStartSplash = false;
                boolean isStartIncoming = false;
                boolean isStartCall = false;
                try {
                    OrcaTelState[] states = MainController.getAllCallSessionStatic();
                    // When either the session list or the telephone state is null, the splash
                    // activity is chosen. When the lookup throws, all three flags stay false and
                    // MainActivity is chosen.
                    if (states != null && telephoneState != null) {
                        for (OrcaTelState sessionState : states) {
                            int callState = sessionState.callState;
                            if (CallStates.HOLD == callState) {
                                isStartCall = true;
                            } else if (CallStates.INCOMING_RING == callState) {
                                isStartIncoming = true;
                            }
                        }
                    } else {
                        isStartSplash = true;
                    }
                } catch (Exception e) {
                    logger.logErrorWithCause("GT890 onEmergencyCallButtonClicked", e);
                }

                // Emergency extras are added only when no session is held or ringing. For example,
                // a stored value of "111,222" becomes the array ["111", "222"]; an empty value
                // omits the array but still sets EMERGENCY_CALL.
                if (!isStartIncoming && !isStartCall) {
                    String[] emergencyCallNumbers = null;
                    if (StringHelper.isNotNullAndNone(emergencyNumber)) {
                        emergencyCallNumbers = emergencyNumber.split(",");
                    }
                    if (emergencyCallNumbers != null) {
                        commandIntent.putExtra("EMERGENCY_CALL_NUMBERS", emergencyCallNumbers);
                    }
                    commandIntent.putExtra("EMERGENCY_CALL", true);

                }
                // ST500起動処理
                if (isStartSplash) {
                    className = "com.zenlabex.android.endd.univerge.st.st500.SplashActivity";
                } else if (isStartIncoming) {
                    className = "com.zenlabex.android.endd.univerge.st.st500.IncomingCallActivity";
                } else {
                    className = "com.zenlabex.android.endd.univerge.st.st500.MainActivity";
                }
            }
            commandIntent.setClassName("com.zenlabex.android.endd.univerge.st.st500", className);

            // FLAG_UPDATE_CURRENT makes the extras computed above replace those of an existing
            // matching PendingIntent. From Android 12 (S), a PendingIntent must state its
            // mutability, so FLAG_MUTABLE is added.
            int pendingIntentFlag = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntentFlag |= PendingIntent.FLAG_MUTABLE;
            }
            // Request code 0 is the same on every call, so a matching existing PendingIntent is
            // reused with its extras replaced by the current ones.
            PendingIntent commandPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, commandIntent, pendingIntentFlag);
            commandPendingIntent.send();
        } catch (Exception e) {
            logger.logErrorWithCause("GT890 onEmergencyCallButtonClicked error", e);
        }
        return true;
    }

    @Override
    public void onHookEvent(boolean isOffHook) {
        super.onHookEvent(isOffHook);
        logger.logTrace("GT890 onHookEvent isOffHook:" + isOffHook);
        // Only going off-hook launches the app; on-hook events are only logged.
        if (isOffHook) {
            startST500();
        }
    }

    @Override
    public void onLineStateChanged(int lineID, int newStatus) {
        super.onLineStateChanged(lineID, newStatus);
        logger.logTrace("GT890 onLineStateChanged:" + lineID + ", new status:" + newStatus);
    }

    @Override
    public void onShowDefinedView() {
        super.onShowDefinedView();
        try {

            if (GsNvramManager.isDefaultApplicationPhone()) {
                logger.logTrace("GT890 onShowDefinedView start MainActivity");
                startMainActivity();
            } else {
                logger.logTrace("GT890 onShowDefinedView");
            }
        } catch (Exception e) {
            logger.logErrorWithCause("GT890 onShowDefinedView error", e);
        }
    }

    /**
     * ST500をSplashActivityから起動する
     */
    public void startMainActivity() {
        Context context = this.getApplicationContext();
        try {

            // ST500起動処理
            Intent commandIntent = new Intent();
            commandIntent.setClassName("com.zenlabex.android.endd.univerge.st.st500", "com.zenlabex.android.endd.univerge.st.st500.SplashActivity");
            commandIntent.setAction(Intent.ACTION_VIEW);
            commandIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Flags of 0 with the fixed request code let an existing matching PendingIntent be
            // reused as is, which works here because this intent never carries extras.
            int pendingIntentFlag = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntentFlag |= PendingIntent.FLAG_MUTABLE;
            }
            PendingIntent commandPendingIntent = PendingIntent.getActivity(context, 0, commandIntent, pendingIntentFlag);
            commandPendingIntent.send();
        } catch (Exception e) {
            logger.logErrorWithCause("GT890 startMainActivity error.", e);
        }
    }

    public void startST500() {
        // Launches only when the MainController service is not running and isUseHook holds, so an
        // off-hook event does not relaunch the app over a live controller.
        if (!isServiceRunning("com.zenlabex.android.endd.univerge.st.orca.service.main.MainController", this.getApplicationContext())) {
            if (isUseHook()) {
                logger.logTrace("GT890 startST500 start ST500");
                startMainActivity();
            }
        }
    }
}
