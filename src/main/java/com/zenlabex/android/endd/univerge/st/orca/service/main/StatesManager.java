package com.zenlabex.android.endd.univerge.st.orca.service.main;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.TransitionDrawable;
import android.media.ToneGenerator;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenlabex.android.endd.univerge.st.orca.R;
import com.zenlabex.android.endd.univerge.st.orca.service.common.ModelInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.media.HoldToneInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.media.MediaController;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.IPhsController;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.ISipController;
import java.util.LinkedList;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds call-state fields, the timed helper threads and broadcast receivers, and the device setup
 * applied while a call is active.
 */
public class StatesManager {
	
	/**
	 * Queues event 2096 after time ms (5 s by default). Interrupting the sleep cancels the event
	 * and leaves busyToneStopThread set.
	 */
	private class BusyToneStopThread extends Thread {
		
		public int time = 5*1000;
		
		public void run() {
			super.run();
			
			try {
				Thread.sleep(time);
			}
			catch(InterruptedException e) {
				logger.i("sleep error ["+e.getMessage()+"]");
				return;
			}
			
			// Cleared before the event is queued, so anything reached from addStatesEventData
			// already sees no pending stop thread.
			busyToneStopThread = null;
			
			StatesEventData eventData = new StatesEventData();
			eventData.eventType = 2096;
			
			addStatesEventData(eventData);
		}
	}
	
	
	/**
	 * Queues event 3002 after time ms (3 s by default). An interrupt cancels the event and resets
	 * isRunning instead.
	 */
	private class ImRingtoneStopThread extends Thread {
		
		public int time = 3*1000;
		
		public void run() {
			super.run();
			
			try {
				Thread.sleep(time);
			}
			catch(InterruptedException e) {
				logger.i("sleep error ["+e.getMessage()+"]");
				isRunning = false;
				return;
			}
			
			imRingtoneStopThread = null;
			
			StatesEventData eventData = new StatesEventData();
			eventData.eventType = 3002;
			
			addStatesEventData(eventData);
		}
	}

	
	/**
	 * Queues event 3102 after 3 s. An interrupt cancels it and resets isStopped instead.
	 */
	private class VmRingtoneStopThread extends Thread {
		
		public int time = 3*1000;
		
		public void run() {
			super.run();
			
			try {
				Thread.sleep(time);
			}
			catch(InterruptedException e) {
				logger.i("sleep error ["+e.getMessage()+"]");
				isStopped = false;
				return;
			}
			
			vmRingtoneStopThread = null;
			
			StatesEventData eventData = new StatesEventData();
			eventData.eventType = 3102;
			
			addStatesEventData(eventData);
		}
	}
	
	
	/**
	 * Queues event 7201 after 3 s. An interrupt cancels it and resets busyFlag instead.
	 */
	private class InUcImRingtoneStopThread extends Thread {
		
		public int time = 3*1000;
		
		public void run() {
			super.run();
			
			try {
				Thread.sleep(time);
			}
			catch(InterruptedException e) {
				logger.i("sleep error ["+e.getMessage()+"]");
				busyFlag = false;
				return;
			}
			
			inUcImRingtoneStopThread = null;
			
			StatesEventData eventData = new StatesEventData();
			eventData.eventType = 7201;
			
			addStatesEventData(eventData);
		}
	}
	
	
	/**
	 * Queues eventId once every time ms, loop times. With the defaults, 2405 arrives 5 times one
	 * second apart with subType 1 to 5. An interrupt stops further events and leaves
	 * deviceChangeThread set.
	 */
	private class DeviceChangeThread extends Thread {
	
		public int time = 1*1000;
		public int loop = 5;
		public int eventId = 2405;
		
		public void run() {
			super.run();
			
			logger.i("DeviceChangeThread start");
			
			for(int i=0;i<loop;i++) {
				
				try {
					Thread.sleep(time);
				}
				catch(InterruptedException e) {
					logger.i("DeviceChangeThread end. sleep interrupted");
					return;
				}
				
				StatesEventData eventData = new StatesEventData();
				eventData.eventType = eventId;
				eventData.subType = i+1;
				addStatesEventData(eventData);
			}
			
			deviceChangeThread = null;
			
			logger.i("DeviceChangeThread end");
		}
	}

	
	/**
	 * Waits time ms (60000 by default; -1 skips the wait), then retries the Wi-Fi connect. An
	 * interrupted sleep still goes on to connect.
	 */
	private class RetryWifiConnectThread extends Thread {
	
		public int time = 60000; // [ms]
		
		public void run() {
			super.run();
			
			if (-1 != time) {
				try {
					Thread.sleep(time);
				}
				catch(InterruptedException e) {
					wifiScanLogger.e("sleep error ["+e.getMessage()+"]");
				}
			}
			
			wifiScanLogger.t("_/_/_/_/_/_/_/_/_/_/_/_/_/ [Retry Wi-Fi Connect Timer Expired.] _/_/_/_/_/_/_/_/_/_/_/_/_/");
			
			WifiConnect();
			// Runs after WifiConnect returns, so the hold taken by acquireRetryConnect in the
			// receiver covers the whole attempt.
			releaseRetryConnect();
		}
	}
	
	public  final static int SUCCESS = 1;
	public  final static int FAIL = 0;
	
	private static final String SCHEME_ST500 = "st500";
	private static final String SCHEME_HTTP = "http";
	private static final String SCHEME_HTTPS = "https";
	private static final String SCHEME_FTP = "ftp";
	private static final String SCHEME_E_MAIL = "mailto";
	
	private static final int WIFI_MODE_NONE = 0;
	private static final int WIFI_MODE_SWITCH = 1;
	private static final int WIFI_MODE_DUAL = 2;
	
	private static final boolean RE_LOGIN_ALL_PROCESS = false;
	private static final boolean RE_LOGIN_SETTING_ONLY = true;

	private static final int AUTO_RELOGIN_RESET = 0;
	private static final int AUTO_RELOGIN_CONTINUED = 1;
	private static final int AUTO_RELOGIN_RETRY = 2;
	
	private static final int NEXT_LOGIN_SERVER_COUNT_RESET = -1;
	private static final int MAX_SERVER_ADDRESS_COUNT = 7;

	/**
	 * Seven images; an index outside 0 to 6 throws.
	 */
	private static final int[] PHS_ANTENNA = {R.drawable.phs_antenna_0_loc_0_image,
			R.drawable.phs_antenna_1_loc_0_image, R.drawable.phs_antenna_2_loc_0_image,
			R.drawable.phs_antenna_3_loc_0_image, R.drawable.phs_antenna_4_loc_0_image,
			R.drawable.phs_antenna_5_loc_0_image, R.drawable.phs_antenna_6_loc_0_image};
	/**
	 * Five images, indices 0 to 4; the last one is the charging image.
	 */
	private static final int[] PHS_BATTERY = {R.drawable.phs_battery_0_image, R.drawable.phs_battery_1_image,
			R.drawable.phs_battery_2_image, R.drawable.phs_battery_3_image, R.drawable.phs_battery_charge_image};
	
	StatesManager parentStatesManager = null;
	ProfileManager profileManager = null;
	CallHistoryManager callHistoryManager = null;
	ImManager imManager = null;
	ConcurrentHashMap sessionMap = new ConcurrentHashMap();
	NotificationsManager notificationsManager=null;
	ISipController sipController=null;
	MediaController mediaController=null;
	IPhsController phsController=null;
	public VibrationManager vibrationManager = null;
	public VibrationManagerForOutOfRange vibrationManagerForOutOfRange = null;
	public VibrationManagerForOutOfRangeBluetooth vibrationManagerForOutOfRangeBluetooth = null;
	public RingtonePlayManager ringtonePlayManager=null;
	public DeviceManager deviceManager = null;
	public StatesManagerHelper statesManagerHelper = null;
	public ToneGenerator toneGenerator = null;
	
	iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
	iMeRuLogger networkLogger = iMeRuLogger.getLogger("Network");
	iMeRuLogger wifiScanLogger = iMeRuLogger.getLogger("WI-FI_SCAN");
	
	Timer timeoutTimer = null;
	int timeoutMillis = 20000;
	Timer timer = null;
	/**
	 * Period in ms of the forced-disconnect timer scheduled in startCallProcessing.
	 */
	int waitTimeout = 20000;
	
	public TelephoneState activeTelState= null;
	
	Object stateLock = null;
	
	HoldToneInfo [] holdToneInfos = null;
	
	BusyToneStopThread busyToneStopThread = null;
	ImRingtoneStopThread imRingtoneStopThread = null;
	boolean isRunning = false;
	long lastEventTime = 0;
	private static final Object pushAlarmLock = new Object();
	
	VmRingtoneStopThread vmRingtoneStopThread = null;
	boolean isStopped = false;
	
	InUcImRingtoneStopThread inUcImRingtoneStopThread = null;
	boolean busyFlag = false;
	
	String statusText="";
	
	Object waitLock = new Object();
	
	boolean audioResetPending = false;
	
	NetworkManager networkManager = new NetworkManager();
	
	int counter = 0;
	
	public String myIPAddress = "";
	
	public  int myAudioRtpPort=0;
	public  int myAudioRtcpPort=0;
	public  int myVideoRtpPort=0;
	public  int myVideoRtcpPort=0;
	
	public String mySSID=null;
	public String myBSSID=null;
	
	public boolean recallFlag = false;
	public boolean outgoingTransferFlag=false;
	
	public int additionalServiceType = 0;
	public String additionalServiceNumber = "";
	
	public int playBusyToneType = 0;
	public boolean isPlayCallWaitingTone = false;
	
	public boolean connectWaitFlag=false;
	
	public long oSessionVersion = -1;
	
	public int audioSessionId = 0;
	
	public int appDisplayType = 0;
	public String appDisplayNumber = "";
	
	public boolean mIsTablet = false;
	public boolean mIsGT890 = false;
	
	Thread busyTonePlayThread=null;
	Thread logoutThread=null;
	Thread holdToneThread=null;
	Thread ringtoneTestThread=null;
	DeviceChangeThread deviceChangeThread=null;
	Thread bluetoothThread=null;
	TerminalIncomingDeviceChangeThread terminalIncomingDeviceChangeThread=null;

	public static int STATUS_TRAY_DELAY_CLOSE_TIME = 2000;

	long lastNetworkChangeTime=0;
	long pushSuspendStartTime=0;
	
	boolean queueStopped = false;
	
	boolean callbackStopRequested = false;
	
	boolean audioPlaying = false;
	boolean isRetryPending = false;
	
	boolean dtmfApiStopped = false;
	
	public final static int CALLBACK_EVENT_TELEPHONE_STATE = 1001;
	public final static int CALLBACK_EVENT_ERROR = 1002;
	public final static int CALLBACK_EVENT_BLUETOOTH_DISCOVERY_FINISHED = 1003;
	public final static int CALLBACK_EVENT_CSTA_DO_NOT_DISTURB = 1010;
	public final static int CALLBACK_EVENT_CSTA_FORWARDING = 1011;
	public final static int CALLBACK_EVENT_CSTA_RECORD_AND_STOP = 1012;
	public final static int CALLBACK_EVENT_PRESENCE= 1020;
	public final static int CALLBACK_EVENT_INUC_INFO = 1040;
	public final static int CALLBACK_EVENT_CHECK_SYNC = 1030;
	public final static int CALLBACK_EVENT_COMMUNICATION_STATE = 1050;
	
	LinkedList pendingStatesEvents = null;
	LinkedList callbackQueue = null;
	LinkedList mediaEventQueue = null;

	LinkedList pendingSipEvents = null;
	
	LinkedList dtmfApiEventQueue = null;
	
	Object profileLock = null;
	Object queueLock = null;
	Object mediasApiLock = null;
	Object sharpApiLock = null;
	Object dtmfApiLock = null;
	
	public int openCallActivityFlag = 0;
	boolean bluetoothVibrationActive = false;
	PowerManager.WakeLock dimWakeLock=null;
	
	public static final int DEFAULT_NOTIFICATION_ID = -1;
	
	public final static String PHS_CALL_ID = "PHS";
	public final static String NO_CALL_ID = "-1";
	
	private boolean reloginUseAlarm = RE_LOGIN_SETTING_ONLY;
	private boolean reloginReceiverRegist = false;
	private boolean retryWifiReceiverRegist = false;
	private final Object alarmLock = new Object();
	int bluetoothDiscoveryId = 0;
	// 0: no Wi-Fi lock, 1: WifiLock F in use
	int wifiLockHeld = 0;
	
	private Resources RES = null;
	
	private MainController mainCtrl = null;
	
	private boolean existFailBackRequestOnCalling = false;

	public boolean isPushSuspended = false;
	public int payloadProfileId = -1;
	
	private int profileIdLoginFailed = -1;
	
	public ConcurrentHashMap<String, OrcaTelState> callSessionList = new ConcurrentHashMap<String, OrcaTelState>();
	
	PowerManager.WakeLock wakeLockInRegister = null;
	
	int phsRetryCount = 0;
	int mediaRetryCount = 0;
	boolean forceFlagJ = false;
	
	boolean isMuted = false;
	// set when Wi-Fi was switched off for a 3G/LTE call
	boolean forceFlagM = false;

	private final Handler mainHandler = new Handler();

	WindowManager windowManager = null;
	View lockView = null;

	private PowerManager.WakeLock wakeLockRetryConnect = null;
	private PowerManager.WakeLock wakeLockReREGISTER = null;

	private BroadcastReceiver retryWifiConnectBroadcastReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(action.equals("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.RETRY_WIFI_CONNECT")) {			
				wifiScanLogger.i("[AlarmManager] MainControllerInfo.COMMAND_RETRY_WIFI_CONNECT");
				// Acquired before the thread starts and released by that thread when it ends. time
				// -1 skips the sleep, so the connect runs at once.
				acquireRetryConnect();
				RetryWifiConnectThread thread = new RetryWifiConnectThread();
				thread.time = -1;
				thread.start();
			}
			else {
				wifiScanLogger.e("Other action["+action+"]");
			}
		}
	};
	
	boolean isReloginInProgress = false;
	
	int alarmRequestCode = 0;
	
	int defaultProfile = 0;
	boolean autoProfileChanging = false;

	/**
	 * ReLoginBroadCastReceiver
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			
			if(action.equals("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.SIP_RE_LOGIN")) {
				// Acquired before the relogin thread starts. The profile id and send-only flag
				// come from the intent extras, under the action key and its _TYPE key.
				acquireReREGISTER();
				ReloginThread thread = new ReloginThread();
				thread.profileId = intent.getExtras().getInt("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.SIP_RE_LOGIN");
				thread.time = -1;
				thread.sendonly = intent.getExtras().getBoolean("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.SIP_RE_LOGIN_TYPE");
				logger.t("[RE_LOGIN] [AlarmManager] MainControllerInfo.COMMAND_RE_LOGIN [" + thread.sendonly + "] [" + thread.profileId + "]");
				thread.start();
			}
			else {
				logger.t("[RE_LOGIN] Other action[" + action + "]");
			}
		}
		
	};

	View overlayView = null;
	SwipeRefreshLayout swipeRefreshLayout = null;
	WindowManager overlayWindowManager = null;
	ImageView overlayImageView = null;
	RelativeLayout overlayLayout = null;
	boolean overlayShown = false;
	int selectedIndex = -1;
	ConstraintLayout statusTrayLayout = null;
	ConstraintLayout statusTrayContentLayout = null;
	TextView trayTitleText = null;
	TextView traySubText = null;
	TextView trayInfoText = null;
	TextView trayDetailText = null;
	TextView trayNoteText = null;
	ImageView trayIconImage = null;
	TextView trayLabelText = null;
	ImageView trayAnimatedImage = null;
	Animation trayAnimation = null;
	TransitionDrawable trayTransition = null;
	ConstraintLayout indicatorLayout = null;
	ImageView indicatorImage = null;
	ImageView subIndicatorImage = null;
	AlphaAnimation fadeInAnimation = null;
	AlphaAnimation fadeOutAnimation = null;
	int displayMode = 1;
	public String prevSipStatusText = "";
	public String prevPhsStatusText = "";
	String prevStatusText;
	Runnable pendingRunnable = null;
	boolean runnablePosted = false;
	private final Object WEBVIEW_LOCK = new Object();
	boolean webViewLoading = false;
	boolean webViewVisible = false;
	boolean webViewRequested = false;
	String pendingUrl = null;
	boolean urlPending = false;
	private String callStatus = "unknown";
	boolean callStatusChanged = false;

	/**
	 * Push Alerm BroadCastReceiver
	 */
	private BroadcastReceiver pushAlermBroadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any exception is logged and not rethrown, so it never leaves onReceive.
			try {
				String action = intent.getAction();
				
				if(action.equals("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.PUSH_SUSPEND_WIFI_CONNECT")) {			
					logger.t("[PUSH] onReceive COMMAND_PUSH_SUSPEND_WIFI_CONNECT");
					cancelSuspendPushWifiAPConnectionTimer();
				}
				else {
					logger.t("[RE_LOGIN] Other action[" + action + "]");
				}
			} catch ( Exception e ) {
				logger.e( e );
			}
		}
	};
	
	/**
	 * Returns false on any exception, so a failed lookup counts as push notification not in use.
	 */
	private boolean usePushNotificationCheck() {
		try {
			int useProfileId = profileManager.getUseProfileInfo();
			logger.t("[PUSH] usePushNotificationCheck() Start. [" + useProfileId + "]");
			return usePushNotificationCheck(profileManager.getProfileSvInfo(useProfileId));
		}catch ( Exception e ) {
			logger.e( e );
			logger.t("[PUSH] usePushNotificationCheck() End. [false]");
			return false;
		}

	}

	/**
	 * Sets up the device for an active call: proximity sensor, wake lock, vendor handover and
	 * call-reject events, Wi-Fi off on mobile data, Wi-Fi lock swap and accelerometer.
	 */
	void startCallProcessing() {
		logger.t("duringVoIPprocessingStart() Start.");
		
		int usedNwType = networkManager.usedType;
		deviceManager.startProximitySensor();
		
		// Read before changeProximityState below, which applies this value.
		activeTelState.proximityState = deviceManager.getProximityState();
		
		acquireWakeLock();
		
		if (ModelInfo.isNec()) {
			logger.t("[Power supply management]NetworkMaintenanceType[" + profileManager.loginConfigData.optionData.networkMaintenanceType + "]");
			int nwMainteType = profileManager.loginConfigData.optionData.networkMaintenanceType;

			// These ranges must match the ones in stopCallProcessing so every start event (2) gets
			// a matching stop event (1). For example 0-3 and 24-29 qualify, while 12 and 30 do
			// not.
			if ((0 <= nwMainteType && nwMainteType <= 3)
					|| (8 <= nwMainteType && nwMainteType <= 11)
					|| (16 <= nwMainteType && nwMainteType <= 19)
					|| (24 <= nwMainteType && nwMainteType <= 29)
					|| (31 <= nwMainteType && nwMainteType <= 32)) {
				logger.t("[Power supply management] HandOver app start...");
				addMediasApiEventData(2);
			}
		}

		if (ModelInfo.isNECWhereForcedDisconnectSupport() && 2 == profileManager.loginConfigData.miracastFlag) {
			logger.t("通話中のため、3G着信拒否設定をします(for MEDIAS)");
			sendCallRejectBroadcast(true);

			// The null check keeps a repeated call start from scheduling a second timer. The task
			// runs at once, then every waitTimeout ms (20000 by default), until stopCallProcessing
			// cancels it.
			if(timer == null) {
				timer = new Timer("ForceDisconnectDeviceCallForMEDIASTimer");
				ForceDisconnectDeviceCallForMEDIASTimer task = new ForceDisconnectDeviceCallForMEDIASTimer(mainCtrl);
				timer.scheduleAtFixedRate(task, 0, waitTimeout);
			}
		}

		if (3 == profileManager.loginConfigData.miracastFlag) {
			logger.t("<SHARP> 通話中のため、3G着信拒否設定をします(for SHARP)");
			// The start event is sent only when an active call exists, but the stop event (2) is
			// sent on every stop.
			if (statesManagerHelper.isActiveCallExist()) {
				addSharpApiEventData(1);			
			}
		}
		// Cleared at every call start so a flag left from an earlier call cannot make the stop
		// step re-enable Wi-Fi. It becomes true only when Wi-Fi was on while the call used network
		// type 0.
		forceFlagM = false;
		if ((1 == profileManager.currentConfigData.optionData.uLiveConnectAutoWiFiOff)
				&& (0 == usedNwType)) {
			WifiManager wifiManager = (WifiManager) mainCtrl.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			if (wifiManager.isWifiEnabled()) {
				logger.t("<ULIVE> 3G/LTEで通話中のため、端末のWi-FiをOFFに設定します。");
				forceFlagM = true;
				wifiManager.setWifiEnabled(false);
			} else {
				forceFlagM = false;
			}
		}

		// The locks are swapped here and swapped back in reverse order in stopCallProcessing. For
		// wifiLockHeld 1, wifiLockF is released before wifiLockFHP is taken.
		if (0 != wifiLockHeld) {
			if (1 == wifiLockHeld) {
				deviceManager.wifiLockF(false);
				}
			deviceManager.wifiLockFHP(true);
		}
		changeProximityState(activeTelState.proximityState);
		// The accelerometer runs only when shaking or horizontal mode is non-zero; both 0 leaves
		// it off.
		if((0 == profileManager.loginProfileData.shakingMode) &&
		  (0 == profileManager.loginProfileData.horizontalMode)) {
			logger.i("Accelerometer sensor doesn't start.");
		}
		else {
			deviceManager.startAccelerometerSensor(false);
		}
	}
	
	/**
	 * Undoes what startCallProcessing set up and stops any out-of-range vibration.
	 */
	void stopCallProcessing(boolean isCallEnd) {
		logger.t("duringVoIPprocessingStop("+isCallEnd+") Start.");
			
		// Screen, wake lock and sensors are released only when the call really ends. Every step
		// below runs on each call, so the vendor and Wi-Fi settings are undone even when isCallEnd
		// is false.
		if(isCallEnd) {
			screenUnlock();
			
			releaseWakeLock();
			
			deviceManager.stopProximitySensor();
			
			activeTelState.proximityState = 0;
			deviceManager.stopAccelerometerSensor();
		}
		
		if (ModelInfo.isNec()) {
			logger.t("[Power supply management]NetworkMaintenanceType[" + profileManager.loginConfigData.optionData.networkMaintenanceType + "]");
			int nwMainteType = profileManager.loginConfigData.optionData.networkMaintenanceType;

			// These are the same ranges as in startCallProcessing; change both together.
			if ((0 <= nwMainteType && nwMainteType <= 3)
					|| (8 <= nwMainteType && nwMainteType <= 11)
					|| (16 <= nwMainteType && nwMainteType <= 19)
					|| (24 <= nwMainteType && nwMainteType <= 29)
					|| (31 <= nwMainteType && nwMainteType <= 32)) {
				logger.t("[Power supply management] HandOver app stop...");
				addMediasApiEventData(1);
			}
		}

		if (ModelInfo.isNECWhereForcedDisconnectSupport() && 2 == profileManager.loginConfigData.miracastFlag) {
			logger.t("終話したため、3G着信拒否設定を解除します(for MEDIAS)");
			sendCallRejectBroadcast(false);

			// Nulled after cancel because a cancelled Timer cannot schedule again; the next call
			// start creates a new one.
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
		}

		if (3 == profileManager.loginConfigData.miracastFlag) {
			logger.t("<SHARP> 終話したため、3G着信拒否設定を解除します(for SHARP)");			
			addSharpApiEventData(2);
		}

		if (1 == profileManager.currentConfigData.optionData.uLiveConnectAutoWiFiOff) {
			WifiManager wifiManager = (WifiManager) mainCtrl.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			// Wi-Fi is turned back on only if this class turned it off at call start (forceFlagM)
			// and it is still off. A user who had Wi-Fi off keeps it off.
			if (forceFlagM && (!wifiManager.isWifiEnabled())) {
				logger.t("<ULIVE> 3G/LTEでの通話が終了したため、端末のWi-FiをONに設定します。");
				wifiManager.setWifiEnabled(true);
			}
		}
		forceFlagM = false;
		// Reverse of the start sequence: wifiLockFHP is dropped before wifiLockF is taken again
		// for wifiLockHeld 1, restoring the locks held before the call.
		if (0 != wifiLockHeld) {
			deviceManager.wifiLockFHP(false);
			if (1 == wifiLockHeld) {
				deviceManager.wifiLockF(true);
			}
		}

		if(vibrationManagerForOutOfRange != null && vibrationManagerForOutOfRange.isStarted()) {
			logger.t("[STOP] VibrationManagerForOutOfRange");
			vibrationManagerForOutOfRange.stopVibration();
		}
		
		// Cleared before startVibration(false) so this block runs only once per activation.
		if(bluetoothVibrationActive) {
			bluetoothVibrationActive = false;
			if(vibrationManagerForOutOfRangeBluetooth != null) {
				vibrationManagerForOutOfRangeBluetooth.startVibration(false);
			}
		}
	}
	
}
