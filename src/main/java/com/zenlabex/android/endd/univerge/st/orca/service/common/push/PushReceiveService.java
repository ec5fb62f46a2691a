/*
 * Receives Firebase Cloud Messaging pushes and token updates and hands them to MainController as
 * PushMessageInfo objects. onMessageReceived drops a message if the package is suspended or the
 * MainController service is not listed as running. It also drops it if activation info does not
 * enable push, or if MainController.CanItBePushProcessed() returns false. Otherwise it takes a
 * short partial wake lock, rewrites the payload text, parses it with Gson and routes it: group
 * calls go to GroupCallManager, In-UC IM pushes are dropped, and everything else goes to
 * MainController. If parsing or routing throws, a dummy message with profile 1 is forwarded
 * instead. onNewToken stores each new token and forwards it when the service is running.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.common.push;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.PowerManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.GuiPreferenceHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.main.ActivationInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.MainController;
import com.zenlabex.android.endd.univerge.st.orca.service.main.MainControllerInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.PushMessageInfo;

import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public class PushReceiveService extends FirebaseMessagingService {
    // private fields
    private iMeRuLogger logger = iMeRuLogger.getLogger("PUSH");    // ログ初期化

    // 定数定義
    private static final String SERVICE_CLASS_NAME_MAIN = "com.zenlabex.android.endd.univerge.st.orca.service.main.MainController";
    // Pushスリープ
    private static final int PUSH_WAKE_LOCK_TIME = 5000; // msec
    // パワーマネージャのロック
    private PowerManager.WakeLock pushWakeLock;


    /**
     * スリープ状態対策(CPUに電源を入れるなど)
     */
    private void wakeLock() {
        // The lock is created once per service instance and then reused. Each call acquires it
        // with a 5000 ms timeout, so the platform releases it on its own. If PowerManager is null,
        // requireNonNull throws; that exception is logged here, and the message is still processed
        // without the lock.
        try {
            if( this.pushWakeLock == null ) {
                Context context = this.getApplicationContext();
                Object systemService = context.getSystemService(Context.POWER_SERVICE);
                Objects.requireNonNull(systemService);
                PowerManager powerManager = (PowerManager) systemService;
                String tag = "ORCA:com.zenlabex.android.endd.univerge.st.orca.service.common.push";
                pushWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,tag);
            }
            logger.logTrace("[PUSH] wakeLock() [" + PUSH_WAKE_LOCK_TIME + "]msec");
            this.pushWakeLock.acquire(PUSH_WAKE_LOCK_TIME);
        } catch (Exception e) {
            logger.logException(e);
        }
    }

    /**
     * サービスが起動しているか否かのチェック
     *
     * @param serviceName チェックするサービス名
     * @param context   コンテキスト
     * @return true：指定したサービスが起動中, false：指定したサービスが未起動
     */
    public boolean isServiceRunning(String serviceName, Context context) {
        // Scans the list from getRunningServices, whose size limit here is Integer.MAX_VALUE,
        // comparing each component's class name exactly with serviceName. The first match returns
        // true; an empty list returns false.
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningServiceInfo> runningServices =
                activityManager.getRunningServices(Integer.MAX_VALUE);
        for (int i = 0; i < runningServices.size(); i++) {
            ComponentName componentName = runningServices.get(i).service;
            if (componentName.getClassName().equals(serviceName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * FirebaseからPush通知を受信
     *
     * @param remoteMessage Push情報
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if( remoteMessage == null ) {
            logger.logError("[PUSH] onMessageReceived() RemoteMessage is NULL.");
            return;
        }

        logger.logTrace("[PUSH] onMessageReceived() Priority[" + remoteMessage.getPriority() + "]");
        // From Android Q a package can be suspended; while it is suspended, the push is discarded
        // before any other check runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            PackageManager pm = getPackageManager();
            if (pm.isPackageSuspended()) {
                logger.logWarning("[PUSH] onMessageReceived() Application is paused.");
                return;
            }
        }

        Context context = getApplicationContext();
        // Pushes are handled only while the MainController service is running; otherwise the
        // message is dropped without the dummy fallback.
        if (!isServiceRunning(SERVICE_CLASS_NAME_MAIN, context)) {
            // サービス未起動
            logger.logTrace("[PUSH] onMessageReceived() Service not started.");
            return;
        }

        // Activation info comes from MainController's static state. A null value, or a usePush of
        // 0 as set by ActivationInfo.setUseFunction, drops the message.
        ActivationInfo info = MainController.getActivationInfoStatic();
        if (info == null || info.usePush == 0) {
            logger.logTrace("[PUSH] onMessageReceived() [Push] Activation NOTUSE.");
            return;
        }

        logger.logTrace("[PUSH] onMessageReceived() [Push] CanItBePushProcessed()...");
        // When MainController reports that it cannot take a push, the message is discarded, not
        // queued.
        if (!MainController.CanItBePushProcessed()) {
            logger.logTrace("[PUSH] onMessageReceived() [Push] REGISTER processing.");
            return;
        }

        try {

            // The wake lock is taken only after all the early checks pass, so a dropped message
            // never holds the CPU awake.
            wakeLock(); // CPU電源をONに

            logger.logTrace("[PUSH] ORG[" + remoteMessage.getData().toString() + "]");
            // The data map is turned into text by its toString, so before any key renaming the
            // text has the form {key=value, ...}.
            String messageStr = remoteMessage.getData().toString();
            // キーの"-"を"_"に置換
            messageStr = messageStr.replaceAll("ph-sid", "ph_sid");
            messageStr = messageStr.replaceAll("calr-no", "calr_no");
            messageStr = messageStr.replaceAll("calr-nm", "calr_nm");
            messageStr = messageStr.replaceAll("plt-no", "plt_no");
            messageStr = messageStr.replaceAll("plt-nm", "plt_nm");

            messageStr = messageStr.replaceAll("pkup-no", "pkup_no");
            messageStr = messageStr.replaceAll("svr-pb-tm", "svr_pb_tm");

            logger.logTrace("[PUSH] " + messageStr);

            // Unwraps nesting. While the text starts with a default key, quoted or not, the value
            // under default replaces the whole text; for example, {default={...}} becomes {...}
            // after one pass. A JSON parse error here throws into the dummy path.
            while (messageStr.startsWith("{\"default") || messageStr.startsWith("{default")) {
                // default属性が入れ子になっている場合は中身を取り出す
                JSONObject repairJson = new JSONObject(messageStr);
                messageStr = repairJson.get("default").toString();
                logger.logWarning("[PUSH] Multiple default. " + messageStr);
            }
            // Integer.valueOf throws NumberFormatException when profileId is null or not numeric,
            // and an unparseable payload can leave pushMessage null. Both cases end in the dummy
            // path.
            PushMessage pushMessage = new Gson().fromJson(messageStr, PushMessage.class);
            int profile = Integer.valueOf(pushMessage.profileId);
            String pushType = pushMessage.type;

            if ("grp-call".equals(pushType)) {
                // グループコールのPush

                if (info.usePush == 0) {
                    logger.logTrace("[PUSH] onMessageReceived() [GroupCall] Activation NOTUSE.");
                    return;
                }

                // Group calls receive the rewritten text and the parsed object, not the
                // RemoteMessage.
                GroupCallManager.receivePushGroupCall(context, pushMessage, messageStr);
            } else if ("im".equals(pushType) &&
                       pushMessage.data != null &&
                       "In-UC".equals(pushMessage.data.subtype)) {
                // In-UC IMのPush
                logger.logTrace("[PUSH] onMessageReceived() [In-UC] IM !!!");
                // In-UC IM pushes end here, and MainController never receives them.
                return;
            } else {
                // Every other type, including unknown ones, is forwarded with the parsed type and
                // profile, the subtype when data is present, and the raw RemoteMessage.
                // isServiceRunning is true because the running check above has already passed.
                PushMessageInfo messageInfo = new PushMessageInfo();
                messageInfo.pushType = pushMessage.type;
                messageInfo.pushProfileId = profile;
                if (pushMessage.data != null) {
                    messageInfo.pushSubType = pushMessage.data.subtype;
                }
                messageInfo.isServiceRunning = true;
                messageInfo.remoteMessage = remoteMessage;
                MainController.receivePushMessages(messageInfo);
            }
        } catch (Exception e) {
            // 解析に失敗した場合はダミーで通知
            logger.logException(e);
            // Any exception after the early checks, such as a JSON, Gson or number-parsing error,
            // forwards a placeholder of type dummy with profile 1 and the raw message. This way
            // MainController still receives the push.
            PushMessageInfo messageInfo = new PushMessageInfo();
            messageInfo.pushType = "dummy";
            messageInfo.pushProfileId = 1;
            messageInfo.isServiceRunning = true;
            messageInfo.remoteMessage = remoteMessage;
            MainController.receivePushMessages(messageInfo);
            return;
        }
    }

    /**
     * 新しいトークン通知を生成
     * （初回、または既存のトークンを更新したとき）
     *
     * @param token 新しいトークン
     */
    @Override
    public void onNewToken(String token){
        // The token is saved to preferences every time, whether or not the service runs. It is
        // forwarded, with PUSH_PROFILE_ID_NEW_TOKEN as its profile, only while MainController is
        // running.
        try {
            logger.logTrace("[PUSH] onNewToken[" + token + "]");
            GuiPreferenceHelper.setFirebaseToken(getApplicationContext(), token);

            Context context = getApplicationContext();
            if( isServiceRunning(SERVICE_CLASS_NAME_MAIN, context) ){
                // サービス起動済み
                PushMessageInfo messageInfo = new PushMessageInfo();
                messageInfo.pushType = "on_new_token";
                messageInfo.pushProfileId = MainControllerInfo.PUSH_PROFILE_ID_NEW_TOKEN;
                messageInfo.isServiceRunning = true;
                messageInfo.token = token;
                MainController.receivePushMessages(messageInfo);
            }
        } catch (Exception e) {
            logger.logException(e);
        }
    }
}
