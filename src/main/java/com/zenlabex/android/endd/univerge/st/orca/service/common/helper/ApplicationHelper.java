package com.zenlabex.android.endd.univerge.st.orca.service.common.helper;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.google.firebase.messaging.FirebaseMessaging;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;

import java.util.List;

/**
 * Process-wide helpers of the engine: whether MainController runs, the push token, and the forced
 * end of the process when a worker thread has frozen.
 */
public class ApplicationHelper {

    private static final String SERVICE_CLASS_NAME_MAIN = "com.zenlabex.android.endd.univerge.st.orca.service.main.MainController";

    private static iMeRuLogger logger = iMeRuLogger.getLogger("ApplicationHelper");

    /**
     * Ends the process at once. The service is START_STICKY, so the system starts it again.
     */
    public static void APP_COMPULSORILY_END() {
        logger.logError("APP_COMPULSORILY_END");
        Process.killProcess(Process.myPid());
    }

    /**
     * Asks Firebase for the push token and keeps it where PushReceiveService.onNewToken keeps a
     * new one. Without Firebase the stored token stays as it is.
     */
    public static void getPushToken(final Context context) {
        try {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                if (task.isSuccessful() && StringHelper.isNotNullAndNone(task.getResult())) {
                    logger.logTrace("[PUSH] getPushToken[" + task.getResult() + "]");
                    GuiPreferenceHelper.setFirebaseToken(context, task.getResult());
                } else {
                    logger.logError("[PUSH] getPushToken failed. [" + task.getException() + "]");
                }
            });
        } catch (Exception e) {
            logger.logErrorWithCause("[PUSH] getPushToken error", e);
        }
    }

    /**
     * True while MainController runs in this application.
     */
    public static boolean isServiceRunning(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> runningServices = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (runningServices == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : runningServices) {
            if (SERVICE_CLASS_NAME_MAIN.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
