package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.RemoteCallbackList;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import com.zenlabex.android.endd.univerge.st.orca.service.common.IKeepAliveService;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.common.network.MacAddress;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class MainController extends Service {
     
     static MainController instance = null;
     
     static iMeRuLogger staticLogger = iMeRuLogger.getLogger("MainController");
     
     ShortcutManager shortcutManager = null;
     ImManager imManager = null;
     
     iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
     iMeRuLogger settingLog = iMeRuLogger.getLogger("MainController_Setting");
     
     static private int initState;
     /**
      * Starts as background, so isAppBackgroundStatic reports background until something sets it
      * otherwise.
      */
     static private boolean isAppBackground = true;
     
     private DateFormat dateStringFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS", MainControllerInfo.DATE_FORMAT_LOCALE);
     
     // 0以上の場合、状態通知時に再初期化処理を行う（0より大きい場合は再ログインに使用）
     int sessionId = -1;
     
     public SpecialLogSettingInfo specialLogSettingInfo = null;
     public IPushRawMessageCallback pushRawMessageCallback = null;
     
     @SuppressLint("NewApi")
     private void writeSystemInfo() {
          settingLog.t("System info brand             ["+Build.BRAND+"]");
          String[] cpu32bit = Build.SUPPORTED_32_BIT_ABIS;
          for (String cpuInfo : cpu32bit) {
               settingLog.t("System info cpu (32bit)       ["+cpuInfo+"]");
          }
          String[] cpu64bit = Build.SUPPORTED_64_BIT_ABIS;
          for (String cpuInfo : cpu64bit) {
               settingLog.t("System info cpu (64bit)       ["+cpuInfo+"]");
          }
          settingLog.t("System info manufacturer      ["+Build.MANUFACTURER+"]");
          settingLog.t("System info model             ["+Build.MODEL+"]");
          settingLog.t("System info version release   ["+Build.VERSION.RELEASE+"]");
          settingLog.t("System info version sdk       ["+Build.VERSION.SDK_INT+"]");
          settingLog.t("System info build No.         ["+Build.ID+"]");
          settingLog.t("System info build No. (S)     ["+ android.os.Build.VERSION.INCREMENTAL+"]");
          settingLog.t("System info Security patch    ["+Build.VERSION.SECURITY_PATCH+"]");
          settingLog.t("System info tags              ["+Build.TAGS+"]");
          // ネットワークOperator
          try {
               TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
               String networkOperatorName = tm.getNetworkOperatorName();
               String networkOperator = tm.getNetworkOperator();
               settingLog.t("Network Operator              ["+networkOperatorName+" ("+networkOperator+")]");
               String simOperatorName = tm.getSimOperatorName();
               String simOperator = tm.getSimOperator();
               settingLog.t("SIM Operator                  ["+simOperatorName+" ("+simOperator+")]");
               settingLog.t("MAC Address (Wi-Fi)           [**.**.**.**.**.**]");
               Map<String, String> macList = MacAddress.getMacAddress();
               Iterator<Map.Entry<String, String>> macIte = macList.entrySet().iterator();
               Map.Entry<String, String> entry;
               while ( macIte.hasNext() ) {
                    entry = macIte.next();
                    settingLog.t("MAC Address                   ["+entry.getValue()+" ("+entry.getKey()+")]");
               }
          } catch(Exception e) {
               logger.e("Exception ["+e.getMessage()+"] ["+e.getCause()+"]", e);
          }
          // デバイス起動からの経過時間
          long time = SystemClock.elapsedRealtime();
          settingLog.t("System info time since boot   ["+time+"ms]");
          try {
               long day, hour, min, sec;
               // Splits uptime in milliseconds into day, hour, minute and second. For example,
               // 90061001 ms gives 1 day, 1 hour, 1 minute and 1 second, with leftover
               // milliseconds dropped.
               day  = time/86400000;
               hour = time%86400000/3600000;
               min  = time%86400000%3600000/60000;
               sec  = time%86400000%3600000%60000/1000;
               settingLog.t("                              [約 "+day+"日"+hour+"時間"+min+"分"+sec+"秒]");
          } catch(Exception e) {
          }
          // タイムゾーン
          TimeZone tz = TimeZone.getDefault();
          // Integer division truncates toward zero, so a +5:30 zone (19800000 ms) logs as +5 and
          // -3:30 logs as -3. Raw offset excludes daylight saving. Zero prints as "+0".
          int tz_hour = tz.getRawOffset()/(60*60*1000);
          settingLog.t("System info TimeZone          ["+tz.getID()+" "+tz.getDisplayName()+" UTC"+(tz_hour < 0 ? tz_hour : "+"+tz_hour)+"時間]");
          // ST500ライブラリバージョン
          settingLog.t("ST500Lib versionCode          [7010002]");
          settingLog.t("ST500Lib versionName          [7.0.10.2.010007]");
          // Package details are logged only when the package manager is available. Install and
          // update times use dateStringFormat.
          PackageManager pm = getPackageManager();
          if(pm != null) {
               try {
                    PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
                    settingLog.t("package info packageName      ["+packageInfo.packageName+"]");
                    settingLog.t("package info versionCode      ["+packageInfo.versionCode+"]");
                    settingLog.t("package info versionName      ["+packageInfo.versionName+"]");
                    Date date;
                    date = new Date(packageInfo.firstInstallTime);
                    settingLog.t("package info firstInstallTime ["+dateStringFormat.format(date)+"]");
                    date = new Date(packageInfo.lastUpdateTime);
                    settingLog.t("package info lastUpdateTime   ["+dateStringFormat.format(date)+"]");
                    // applicationInfo is checked before targetSdkVersion is read, since only that
                    // field is dereferenced from it.
                    if(packageInfo.applicationInfo != null) {
                         settingLog.t("targetSdkVersion              ["+packageInfo.applicationInfo.targetSdkVersion+"]");
                    }
               }  catch (Exception e) {
                    logger.e("getPackageInfo error", e);
               }
          } else {
               logger.e("getPackageManager error");
          }
          
          // 画面のピクセル密度情報
          DisplayMetrics metrics = getResources().getDisplayMetrics();
          double density = metrics.density;
          // Buckets are checked from highest down, so the xhdpi branch covers 2.0 up to 3.0. A
          // density below 1.0 logs nothing.
          if(density >= 4.0) {
               settingLog.t("ピクセル密度            [xxxhdpi]");
          } else if(3.0 <= density && density < 4.0) {
               settingLog.t("ピクセル密度            [xxhdpi]");
          } else if(2.0 <= density) {
               settingLog.t("ピクセル密度            [xhdpi]");
          } else if(1.5 <= density && density < 2.0) {
               settingLog.t("ピクセル密度            [hdpi]");
          } else if(density >= 1.0 && density < 1.5) {
               settingLog.t("ピクセル密度            [mdpi]");
          }
          
          // Wi-Fiスリープポリシー（Wi-Fi接続の状態維持時間）
          String wifiSleepPolicy = Settings.System.getString(getContentResolver(), "wifi_sleep_policy");
          String wifiSleepPolicyStr = "Unknown settings";
          if("0".equals(wifiSleepPolicy)) {
               wifiSleepPolicyStr = "Turn off when screen off";
          } else if("1".equals(wifiSleepPolicy)) {
               wifiSleepPolicyStr = "Never when plugged in";
          } else if("2".equals(wifiSleepPolicy)) {
               wifiSleepPolicyStr = "Never";
          }
          settingLog.t("System Wi-Fi Info {Keep Wi-Fi on during sleep}[" + wifiSleepPolicyStr + "("+ wifiSleepPolicy +")]");
          
          // Mono audio is queried only on Android N or later.
          if(Build.VERSION_CODES.N <= Build.VERSION.SDK_INT) {
               try {
                    String master_mono = Settings.System.getString(getContentResolver(), "master_mono");
                    settingLog.t("System Mono audio             ["+master_mono+"]");
               } catch (Exception e) {
                    settingLog.e("System Mono audio error. " + e.getMessage());
               }
          }
     }
     
     public void notifyOnTelStateChange(TelephoneState activeTelState, OrcaTelState[] orcaTelStates) {
          logger.t("notifyOnTelStateChange start. type["+activeTelState.updateInfoType+"] init["+activeTelState.init+
                  "] login["+activeTelState.login+
                  "] state["+activeTelState.callState+
                  "] profile["+activeTelState.profile+
                  "] err["+activeTelState.error+
                  "] drop["+activeTelState.drop+
                  "]"
          );
          printOrcaTelStates(activeTelState, orcaTelStates);
          //TelephoneStateの上書き（システムログイン再初期化）
          if(sessionId >= 0) {
               // While sessionId is 0 or more, every state notification is routed through
               // reinitializeWork with reinit set to 1. Only the type 1 / init 2 branch there
               // clears reinit and resets sessionId to -1, which ends the cycle.
               activeTelState.reinit = 1;
               reinitializeWork(activeTelState);
          }
          
          // Drop toasts are shown only when running under the package named here.
          if (instance.getPackageName().equals("com.zenlabex.android.endd.univerge.st.st500")) {
               //切断＆エラー発生時Tost表示
               if (activeTelState.drop != 0) {
                    // callStates 16 and 17 are reported with the same code, 17. Only 7, 16, 17 and
                    // 0 produce a toast, and only when drop is non-zero.
                    switch (activeTelState.callState) {
                         case 7:
                              showTostDropCallMessage(7, activeTelState.drop, activeTelState.statusCode);
                              break;
                         case 16:
                         case 17:
                              showTostDropCallMessage(17, activeTelState.drop, activeTelState.statusCode);
                              break;
                         case 0:
                              showTostDropCallMessage(0, activeTelState.drop, activeTelState.statusCode);
                              break;
                         default:
                              break;
                    }
               }
          }
          
          // RemoteCallbackList allows only one active broadcast at a time. The lock serializes
          // concurrent notifiers so beginBroadcast is never nested.
          synchronized(callbackLock) {
               try {
                    int nbrOfCallbacks = callbackList.getRegisteredCallbackCount();
                    if(nbrOfCallbacks > 0) {
                         callbackList.beginBroadcast();
                         for(int i = 0; i < nbrOfCallbacks; i++) {
                              // Per-client try keeps one failing or dead client from stopping
                              // delivery to the rest and guarantees finishBroadcast is reached. If
                              // onTelStateChange2 throws, that client does not get
                              // onTelStateChange for this notification.
                              try {
                                   logger.i("callback ["+callbackList.getBroadcastItem(i).getClass().getName()+"]");
                                   // CallStateの詳細情報を保持したコールバック
                                   callbackList.getBroadcastItem(i).onTelStateChange2(activeTelState, orcaTelStates);
                                   callbackList.getBroadcastItem(i).onTelStateChange(activeTelState);
                              } catch (Exception e) {
                                   logger.e("callback error", e);
                              }
                         }
                         callbackList.finishBroadcast();
                    }
               
               } catch (Exception e) {
                    logger.e("callback list error", e);
               }
          }
          logger.i("notifyOnTelStateChange end");
     }
     
     /**
      * リインシャライズ 作業
      * @param activeTelState
      */
     private void reinitializeWork(TelephoneState activeTelState){
          logger.t("reinitializeWork start");
          // Each call acts on the one notification it receives. Logout, uninitialize, initialize
          // and re-login happen on separate notifications whose type and state match each branch.
          // Each step catches its own exception, so a failing step still lets the broadcast below
          // run.
          if (activeTelState.updateInfoType == 3) {
               if (activeTelState.callState == 0) {
                    logger.t("reinitializeWork logout");
                    try { 
                         statesManager.systemLogout(true, true);
                    } catch (Exception e) {
                         logger.e("reinitializeWork systemLogout error", e);
                    }
               }
          }else if (activeTelState.updateInfoType == 2) {
               if (activeTelState.login == 0) {
                    logger.t("reinitializeWork unInitialize");
                    try {
                         uninitialize(true);
                    } catch (Exception e) {
                         logger.e("reinitializeWork unInitialize error", e);
                    }
               }
          }else if (activeTelState.updateInfoType == 1) {
               if (activeTelState.init == 2) {
                    // リインシャライズ処理
                    if (sessionId > 0) {
                         logger.t("reinitializeWork login");
                         try {
                              statesManager.systemLogin(sessionId);
                         } catch (Exception e){
                              logger.e("reinitializeWork systemLogin error", e);
                         }
                    }
                    logger.t("reinitializeWork reinitialize finish");
                    activeTelState.reinit = 0;
                    sessionId = -1;
               }else if (activeTelState.init == 0) {
                    logger.t("reinitializeWork initialize");
                    try {
                         initialize(true, null);
                    } catch (Exception e) {
                         logger.e("reinitializeWork initialize error", e);
                    }
               }
          }
          logger.t("reinitializeWork end");
     }
     
     private RemoteCallbackList<IMainControllerCallback> callbackList = new RemoteCallbackList<IMainControllerCallback>();
     Object callbackLock = new Object();
     
     StatesManager       statesManager       = null;
     ProfileManager      profileManager      = null;
     CallHistoryManager  callHistoryManager  = null;
     
     boolean phsConnected = false;
     int mode = 1;
     
     IKeepAliveService keepAliveService = null;
     
     iMeRuLogger catLogger = iMeRuLogger.getLogger("LOG_CAT");
     
     public static boolean CanItBePushProcessed() {
          try {
               MainController controller = instance;
               if(controller != null) {
                    StatesManager manager = controller.statesManager;
                    if(manager != null) {
                         TelephoneState activeTelState = manager.activeTelState;
                         if(activeTelState != null) {
                              // login_system 2 accepts pushes at once. Otherwise the answer
                              // depends on the register manager: pushes are accepted only while no
                              // registration is in progress. Any missing object or exception
                              // yields false.
                              if(2 == activeTelState.login_system) {
                                   staticLogger.t("CanItBePushProcessed() LOGIN.");
                                   return true;
                              }
                              if(manager.registerManager != null) {
                                   staticLogger.t("CanItBePushProcessed() REGISTER ?receivePushMessages");
                                   return !instance.statesManager.registerManager.isRegisterInProcess();
                              }
                         }
                    }
               }
          } catch(Exception e) {
               staticLogger.e(e);
          }
          return false;
     }
     
     public static ActivationInfo getActivationInfoStatic() {
          if(instance != null) {
               return instance._getActivationInfo();
          }
          return null;
     }
     
     public ActivationInfo _getActivationInfo() {
          
          ActivationInfo activationInfo = null;
          
          // Only initState 2 counts as initialized here and in the other accessors. Any other
          // value returns the method's empty result: null, -1 or false.
          if(initState != 2) {
               logger.w("Initialize states["+initState+"] error.");
               return null;
          }
          // Profileのの取得
          if(profileManager != null) {
               activationInfo = profileManager.getActivationInfo();
          }
          
          return activationInfo;
     }
     
     /**
      * Static entry points return null, -1 or false when no service instance exists.
      */
     public static int getUseProfileIdStatic() {
          if(instance != null) {
               return instance._getUseProfileId();
          }
          return -1;
     }
     
     public int _getUseProfileId() {
          
          logger.t("getUseProfileInfo START");
          int useProfileId = -1;
          
          if(initState != 2) {
               logger.w("Initialize states["+initState+"] error.");
               return -1;
          }
          // Profileのの取得
          if(profileManager != null) {
               useProfileId = profileManager.getUseProfileInfo();
          }
          
          logger.i("getUseProfileInfo END");
          return useProfileId;
     }
     
     //PHSセッティング情報を取得
     public static PhsSettingInfo getPhsSettingInfoStatic() {
          if(instance != null) {
               return instance._getPhsSettingInfo();
          }
          return null;
     }
     
     public PhsSettingInfo _getPhsSettingInfo() {
          logger.t("_getPhsSettingInfo START");
          PhsSettingInfo info = null;
          // 初期化完了
          if(initState != 2) {
               logger.e("Initialize states["+initState+"] error");
               return null;
          }
          // Phs設定情報を取得
          info  = profileManager.getPhsSettingInfo();
          
          logger.i("_getPhsSettingInfo END");
          return info;
     }
     
     //SpecialLog設定情報を取得（メンバーを clone して返す）
     public SpecialLogSettingInfo _getSpecialLogSetting() {
          // Returns null when cloning is not supported.
          SpecialLogSettingInfo info = null;
          try {
               info = specialLogSettingInfo.clone();
          } catch (CloneNotSupportedException e) {
               logger.e("SpecialLogSettingInfo clone error");
          }
          return info;
     }
     
     public static TelephoneState getTelephoneStateStatic() {
          if(instance != null) {
               return instance._getTelephoneState();
          }
          return null;
     }
     
     public TelephoneState _getTelephoneState() {
          logger.i("TelephoneState START");
          TelephoneState info = null;
          // 初期化完了
          if(initState != 2) {
               // Before initialization completes, a synthetic state is returned instead of the
               // manager's. initState 1 reports init 3, and any other value except 2 reports init
               // 1.
               info = new TelephoneState();
               if(initState == 1) {
                    if(initState == 3) {
                         info.init = 0;
                    } else {
                         info.init = 3;
                    }
               } else {
                    info.init = 1;
               }
          } else {
               // TelephoneStateを取得
               if(statesManager != null) {
                    info = statesManager.getTelephoneState();
               } else {
                    logger.e("statesManager is null error");
               }
          }
          
          logger.i("TelephoneState END");
          return info;
     }
     
     public static boolean systemLoginChangeProfileStatic(int profileKey) {
          if(instance != null) {
               return instance._systemLoginChangeProfile(profileKey);
          }
          return false;
     }
     
     public static boolean isAppBackgroundStatic() {
          try {
               // Any exception while logging reports foreground (false).
               staticLogger.t("isAppBackgroundStatic() App is "+(isAppBackground ? "background" : "foreground"));
               return isAppBackground;
          } catch(Exception e) {
               staticLogger.e(e);
               return false;
          }
     }
     
     public static void notifyOnTelephoneState() {
          try {
               if(instance != null) {
                    instance.statesManager.notifyOnTelephoneState(40000);
               }
          } catch(Exception e) {
               staticLogger.e(e);
          }
     }
     
     @SuppressLint("MissingPermission")
     public static List<String> getPhsBluetoothDeviceStatic() {
          List<String> bluetoothDeviceNames = null;
          // Returns null before initialization, without an instance or manager, or when no bonded
          // history is available. Otherwise it returns a list, possibly empty, of names starting
          // with "Carrity-BR". Devices with no name are skipped.
          if(initState != 2) {
               return null;
          }
          if(instance != null) {
               if(instance.statesManager != null) {
                    Set<BluetoothDevice> devices = instance.statesManager.deviceManager.isBluetoothBondedDeviceHistory();
                    
                    if(devices != null) {
                         bluetoothDeviceNames = new ArrayList<String>();
                         Iterator<BluetoothDevice> deviceIte = devices.iterator();
                         BluetoothDevice device;
                         while(deviceIte.hasNext()) {
                              device = deviceIte.next();
                              if(device.getName()!=null && device.getName().startsWith("Carrity-BR")) {
                                   bluetoothDeviceNames.add(device.getName());
                              }
                         }
                    }
               }
          }
          return bluetoothDeviceNames;
     }
     
     public static void stopServiceSelf() {
          try {
               // Work runs on a new thread so the caller returns at once. uninitialize(false) runs
               // before stopSelf, and both are skipped if no instance exists.
               new Thread(new Runnable(){
                    @Override
                    public void run() {
                         try {
                              if(instance != null) {
                                   instance.uninitialize(false);
                                   instance.stopSelf();
                              }
                         } catch(Exception e) {
                              staticLogger.e(e);
                         }
                    }
               }).start();
          } catch(Exception e) {
               staticLogger.e(e);
          }
     }
     
     public static boolean receivePushMessages(PushMessageInfo pushMessageInfo ) {
          
          // The raw push callback, when registered, sees the message first. Its exceptions are
          // logged and do not block delivery to statesManager. A push of type "on_new_token"
          // passes only the token.
          if(instance != null && instance.pushRawMessageCallback != null ) {
               try {
                    if(pushMessageInfo.pushType.equals("on_new_token")) {
                         instance.pushRawMessageCallback.onNewToken(pushMessageInfo.token);
                    } else {
                         PushRawMessage pushRawMessage = new PushRawMessage();
                         pushRawMessage.remoteMessage = pushMessageInfo.remoteMessage;
                         instance.pushRawMessageCallback.onMessageReceived(pushRawMessage);
                    }
               } catch(Exception e) {
                    staticLogger.e(e);
               }
          }
          // Returns true only when statesManager received the message, regardless of whether the
          // raw callback ran.
          if(instance != null && instance.statesManager != null) {
               instance.statesManager.receivePushMessages(pushMessageInfo);
               return true;
          }
          return false;
     }
     
     public static OrcaTelState[] getAllCallSessionStatic() {
          if(instance != null) {
               return instance._getAllCallSession();
          }
          return null;
     }
     
     public OrcaTelState[] _getAllCallSession() {
          logger.i("getAllCallSession START");
          
          OrcaTelState[] callSessions = null;
          // 初期化完了
          if(initState != 2) {
               // 初期化未完了のリターンではログ出力しない
          } else {
               if(statesManager != null) {
                    callSessions = statesManager.getAllCallSession();
               } else {
                    logger.e("statesManager is null error");
               }
          }
          
          logger.i("getAllCallSession END");
          return callSessions;
     }
     
     public static boolean setDBItemDirect(int profile,int item,String value) {
          boolean useProfileId = false;
          if(instance != null) {
               useProfileId = instance._setDBItemDirect(profile,item,value);
          }
          return useProfileId;
     }
     public boolean _setDBItemDirect(int profile, int item, String value) {
          
          logger.t("_setDBItemDirect START. profileId:"+profile + " itemId:"+item + " value:"+value);
          boolean result = false;
          // 初期化完了
          if (initState != 2) {
               logger.e("Initialize states[" + initState + "] error");
               return false;
          }
          int sqlResult = profileManager.setDBItemDirect(profile, item, value);
          // Success requires the profile manager to report exactly 1. Any other count, including
          // more than one, returns false.
          if (sqlResult == 1) {
               result = true;
          }
          
          logger.i("_setDBItemDirect END");
          return result;
     }

     public static String getDBItemDirect(int profile,int item) {
          String useProfileId = null;
          if(instance != null) {
               useProfileId = instance._getDBItemDirect(profile, item);
          }
          return useProfileId;
     }
     
     
     public String _getDBItemDirect(int profile,int item) {
          
          logger.t("_getDBItemDirect START. profileId:"+profile + " itemId:"+item);
          String result = null;
          // 初期化完了
          if(initState != 2) {
               logger.e("Initialize states["+initState+"] error");
               return null;
          }
          
          result = profileManager.getDBItemDirect(profile, item);
          
          logger.i("_getDBItemDirect END. " + result );
          return result;
     }
     
     public void MediaController_onAudioSessionId(int audioSessionId) {
          logger.t("onAudioSessionId START["+audioSessionId+"]");
          if(statesManager == null) {
               logger.e("statesManager is null error");
               return;
          }
          statesManager.setAudioSessionId(audioSessionId);
     }
     
     public void MediaController_onError(int errorCode) {
          logger.t("onError START ["+errorCode+"]");
     }
     
     public void MediaController_onNotifyPacketLostRate(int channel, int lostRate) {
          if(statesManager == null) {
               logger.e("statesManager is null error");
          }
     }
     
     public void MediaController_onResetAudioDevice() {
          logger.t("onResetAudioDevice START");
          if(statesManager == null) {
               logger.e("statesManager is null error");
               return;
          }
          statesManager.resetAudioDevice();
     }

     private boolean isServiceRunning(String ServiceClass){
         ActivityManager am = (ActivityManager)getApplicationContext().getSystemService(ACTIVITY_SERVICE);
         // Integer.MAX_VALUE asks for every running service, so the match is not limited by a
         // count. The comparison is against the fully qualified class name.
         List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
         for (int i = 0; i < services.size(); i++) {
             if ((services.get(i).service.getClassName()).equals(ServiceClass)) {
                 return true;
             }
         }
         return false;
     }
}
