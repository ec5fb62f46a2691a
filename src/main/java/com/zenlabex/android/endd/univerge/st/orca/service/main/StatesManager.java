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
import android.app.PendingIntent;
import android.os.Build;
import android.os.SystemClock;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.ApplicationHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.GuiPreferenceHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.StringHelper;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.net.wifi.WifiConfiguration;
import android.os.RemoteException;
import android.transition.TransitionManager;
import androidx.constraintlayout.widget.ConstraintSet;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.AlarmRecv;
import java.util.Calendar;
import java.util.List;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.telephony.TelephonyManager;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.btcoms.BtIncomingCallInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.CallInfo;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import android.media.AudioManager;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.btcoms.BtMissedCalledInfo;
import android.net.wifi.SupplicantState;
import android.net.Uri;
import android.transition.AutoTransition;
import android.transition.Transition;
import com.zenlabex.android.endd.univerge.st.orca.service.common.customview.PhsTestModeView;
import com.zenlabex.android.endd.univerge.st.orca.service.media.PortInfo;
import android.net.LinkAddress;
import java.net.InetAddress;
import java.util.TimerTask;
import com.zenlabex.android.endd.univerge.st.orca.service.media.VideoController;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.PermissionUtil;
import com.zenlabex.android.endd.univerge.st.orca.service.common.push.GroupCallManager;
import android.app.ActivityManager;
import android.os.Environment;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.LogUtil;
import com.zenlabex.android.endd.univerge.st.orca.service.common.network.SimOperator;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.SipProperty;
import android.bluetooth.BluetoothDevice;
import java.util.Set;
import com.zenlabex.android.endd.univerge.st.orca.service.common.AppCommonSetting;
import android.webkit.JavascriptInterface;
import com.zenlabex.android.endd.univerge.st.orca.service.common.customview.OrcaWebView;
import org.json.JSONArray;
import com.zenlabex.android.endd.univerge.st.orca.service.media.ToneType;
import com.zenlabex.android.endd.univerge.st.orca.service.media.MediaControllerInfo;
import android.media.MediaRecorder;

/**
 * Holds call-state fields, the timed helper threads and broadcast receivers, and the device setup
 * applied while a call is active.
 */
public class StatesManager {
	
	/**
	 * Queues EVENT_CALL_BUSY_TONE_STOP after time ms (5 s by default). Interrupting the sleep cancels the event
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
			eventData.eventType = StatesManagerQueueEvent.EVENT_CALL_BUSY_TONE_STOP;
			
			addStatesEventData(eventData);
		}
	}
	
	
	/**
	 * Queues EVENT_IM_RECV_RINGTONE_STOP after time ms (3 s by default). An interrupt cancels the event and resets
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
			eventData.eventType = StatesManagerQueueEvent.EVENT_IM_RECV_RINGTONE_STOP;
			
			addStatesEventData(eventData);
		}
	}

	
	/**
	 * Queues EVENT_VM_RECV_RINGTONE_STOP after 3 s. An interrupt cancels it and resets isStopped instead.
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
			eventData.eventType = StatesManagerQueueEvent.EVENT_VM_RECV_RINGTONE_STOP;
			
			addStatesEventData(eventData);
		}
	}
	
	
	/**
	 * Queues EVENT_INUC_IM_RECV_RINGTONE_STOP after 3 s. An interrupt cancels it and resets busyFlag instead.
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
			eventData.eventType = StatesManagerQueueEvent.EVENT_INUC_IM_RECV_RINGTONE_STOP;
			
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
		public int eventId = StatesManagerQueueEvent.EVENT_3G_CALL_IDLE_CHANGE_DEVICE;
		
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
			logger.t("[Power supply management]NetworkMaintenanceType[" + profileManager.loginConfigData.powerSupplyManagement.networkMaintenanceType + "]");
			int nwMainteType = profileManager.loginConfigData.powerSupplyManagement.networkMaintenanceType;

			// These ranges must match the ones in stopCallProcessing so every start event (2) gets
			// a matching stop event (1). For example 0-3 and 24-29 qualify, while 12 and 30 do
			// not.
			if ((0 <= nwMainteType && nwMainteType <= 3)
					|| (8 <= nwMainteType && nwMainteType <= 11)
					|| (16 <= nwMainteType && nwMainteType <= 19)
					|| (24 <= nwMainteType && nwMainteType <= 29)
					|| (31 <= nwMainteType && nwMainteType <= 32)) {
				logger.t("[Power supply management] HandOver app start...");
				addMediasApiEventData(DeviceManager.WIFI_VOIP_STATUS_COMMUNICATING);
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
		if ((1 == profileManager.loginConfigData.powerSupplyManagement.uLiveConnectAutoWiFiOff)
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
			logger.t("[Power supply management]NetworkMaintenanceType[" + profileManager.loginConfigData.powerSupplyManagement.networkMaintenanceType + "]");
			int nwMainteType = profileManager.loginConfigData.powerSupplyManagement.networkMaintenanceType;

			// These are the same ranges as in startCallProcessing; change both together.
			if ((0 <= nwMainteType && nwMainteType <= 3)
					|| (8 <= nwMainteType && nwMainteType <= 11)
					|| (16 <= nwMainteType && nwMainteType <= 19)
					|| (24 <= nwMainteType && nwMainteType <= 29)
					|| (31 <= nwMainteType && nwMainteType <= 32)) {
				logger.t("[Power supply management] HandOver app stop...");
				addMediasApiEventData(DeviceManager.WIFI_VOIP_STATUS_WAITING);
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

		if (1 == profileManager.loginConfigData.powerSupplyManagement.uLiveConnectAutoWiFiOff) {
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
    private static final String CALL_REJECT_ACTION = "com.android.phone.NCMC_ST460_CALL_REJECT";
    private static final String NUM_SEPARATOR = ": ";
    View chatView = null;
    int closeTrayMode = 1;
    String pendingStatusText;

    void sendCallRejectBroadcast(boolean isGTE) {
        Intent intent = new Intent(CALL_REJECT_ACTION);
        // The receiver reads "state" as 1 for GTE and 0 otherwise.
        intent.putExtra("state", isGTE ? 1 : 0);
        this.mainCtrl.sendBroadcast(intent);
    }

    public int systemLogin(int reRegister) {
        this.logger.t("systemLogin");
        StatesEventData data = new StatesEventData();
        data.eventType = StatesManagerQueueEvent.EVENT_LOGIN;
        data.subType = reRegister;
        // Login is only queued here, so the constant 1 does not report the login result.
        addStatesEventData(data);
        return 1;
    }

    public int systemLoginChangeProfile(int status) {
        StatesEventData data = new StatesEventData();
        data.eventType = StatesManagerQueueEvent.EVENT_LOGIN_CHANGE_PROFILE;
        data.subType = status;
        data.muted = false;
        addStatesEventData(data);
        return 1;
    }

    private boolean usePushNotificationCheck(SvInfo svInfo) {
        try {
            this.logger.t("[PUSH] usePushNotificationCheck() Start.");
            // The GT890 model never uses push. Otherwise both the activation setting and the
            // server flag must allow it.
            if (svInfo == null || this.mIsGT890) {
                this.logger.t("[PUSH] usePushNotificationCheck() End. [false]");
                return false;
            } else if (1 == this.profileManager.configData.activationInfo.usePush) {
                return svInfo.usePushNotification;
            } else {
                return false;
            }
        } catch (Exception err) {
            this.logger.e(err);
            this.logger.t("[PUSH] usePushNotificationCheck() End. [false]");
            return false;
        }
    }

    public int systemLogin(int reRegister, String[] outgoingNumber) {
        this.logger.t("systemLogin [" + reRegister + "] Numbers[" + Arrays.toString(outgoingNumber) + "]");
        StatesEventData data = new StatesEventData();
        data.eventType = StatesManagerQueueEvent.EVENT_LOGIN;
        data.subType = reRegister;
        data.data = outgoingNumber;
        addStatesEventData(data);
        return 1;
    }

    public int systemLoginChangeProfile(int status, String[] outgoingNumber) {
        this.logger.t("systemLoginChangeProfile ID[" + status + "] Numbers[" + Arrays.toString(outgoingNumber) + "]");
        // A profile change restarts server selection at the primary address. The single-argument
        // overload leaves the cursor where it was.
        this.alarmRequestCode = 0;
        this.defaultProfile = 0;
        StatesEventData data = new StatesEventData();
        data.eventType = StatesManagerQueueEvent.EVENT_LOGIN_CHANGE_PROFILE;
        data.subType = status;
        data.data = outgoingNumber;
        data.muted = false;
        addStatesEventData(data);
        return 1;
    }

    public StatesManager(MainController mainController) {
        this.mainCtrl = mainController;
        // The manager is its own parent.
        this.parentStatesManager = this;
        if (this.mainCtrl != null) {
            this.RES = this.mainCtrl.getResources();
            this.mIsGT890 = ModelInfo.isGT890(MainControllerInfo.GT890.FOR_MODEL_NAME);
            this.mIsTablet = this.RES.getBoolean(R.bool.is_tablet);
        }
        // GT890 is never treated as a tablet, whatever the resource says. Without a controller,
        // RES stays null and the resource-based methods cannot be used.
        if (this.mIsGT890) {
            this.mIsTablet = false;
        }
    }

    private void addStatesEventData(StatesEventData eventData) {
        // The queues and locks start null and must be set before any add call, because
        // synchronizing on a null lock throws NullPointerException. Offers and existStatesEvent
        // share profileLock, and notifyAll wakes the consumer waiting on it.
        synchronized (this.profileLock) {
            if (this.pendingStatesEvents != null) {
                // Force the application to end when the states thread has been stuck for over a minute
                if (this.lastNetworkChangeTime > this.pushSuspendStartTime) {
                    long curTime = SystemClock.elapsedRealtime();
                    if (curTime - this.lastNetworkChangeTime > 60000) {
                        this.logger.e("StatesThread freeze error. " + (curTime - this.lastNetworkChangeTime) + "ms");
                        ApplicationHelper.APP_COMPULSORILY_END();
                        return;
                    }
                }
                if (eventData != null) {
                    this.logger.i("[Queue] offer " + StatesManagerQueueEvent.eventIdToString(eventData.eventType));
                } else {
                    this.logger.i("[Queue] offer [null]");
                }
                // A null event is queued as well, so the consumer must accept null entries.
                this.pendingStatesEvents.offer(eventData);
                this.profileLock.notifyAll();
            } else {
                this.logger.e("statesEventQueue is null. " + StatesManagerQueueEvent.eventIdToString(eventData.eventType));
            }
        }
    }

    private void addMediasApiEventData(int eventId) {
        synchronized (this.mediasApiLock) {
            if (this.mediaEventQueue != null) {
                // The int is boxed into the queue. With no queue the event is logged and dropped.
                this.mediaEventQueue.offer(eventId);
                this.mediasApiLock.notifyAll();
            } else {
                this.logger.e("mediasapiEventQueue is null [" + eventId + "]");
            }
        }
    }

    private void addSharpApiEventData(int eventId) {
        synchronized (this.sharpApiLock) {
            if (this.pendingSipEvents != null) {
                this.pendingSipEvents.offer(eventId);
                this.sharpApiLock.notifyAll();
            } else {
                this.logger.e("<SHARP> sharpapiEventQueue is null [" + eventId + "]");
            }
        }
    }

    private void addDtmfApiEventData(String phoneNumber) {
        synchronized (this.dtmfApiLock) {
            if (this.dtmfApiEventQueue != null) {
                this.dtmfApiEventQueue.offer(phoneNumber);
                this.dtmfApiLock.notifyAll();
            } else {
                this.logger.e("<DTMF> dtmfapiEventQueue is null [" + phoneNumber + "]");
            }
        }
    }

    private int isRestartWiFi() {
        SvInfo pConfigCameSvInfo = this.profileManager.loginProfileData.svInfo;
        int network = pConfigCameSvInfo.network;
        int protocol = pConfigCameSvInfo.protocol;
        // Three-way result. -1 when the profile is not network 1 with protocol 0. 0 when the used
        // network type is 1. Otherwise 1.
        if (1 != network || MainControllerInfo.PROTOCOL_TYPE_UDP != protocol) {
            this.logger.t("NW_NOT_RESTART_WIFI");
            return -1;
        } else if (1 == this.networkManager.usedType) {
            this.logger.t("NW_RESTART_WIFI");
            return 0;
        } else {
            this.logger.t("NW_SCAN_WIFI");
            return 1;
        }
    }

    private String createPushRegContactParam(int activated) throws Exception {
        String pushContactParam = "";
        // Returns "" whenever push is off, and the contact then carries no push parameters.
        if (usePushNotificationCheck()) {
            this.logger.t("[PUSH] TOKEN[" + GuiPreferenceHelper.getFirebaseToken(this.mainCtrl.getApplicationContext()) + "]");
            String token = GuiPreferenceHelper.getFirebaseToken(this.mainCtrl.getApplicationContext());
            // A missing token throws instead of returning "", so registration cannot go out with
            // an empty pn-prid.
            if (!StringHelper.isNotNullAndNone(token)) {
                throw new Exception("[PUSH] TOKEN is null.");
            }
            // The token is read again here, so the logged token and the sent token come from
            // separate reads. Example: activated 2 gives ";pn-type=fcm:<app
            // id>;pn-prid=<token>;x-nec-profileid=2".
            pushContactParam = ";pn-type=fcm:" + "com.zenlabex.android.endd.univerge.st.st500" + ";pn-prid=" + token + ";x-nec-profileid=" + activated;
        }
        return pushContactParam;
    }

    private boolean doNotDisturbCheck() {
        try {
            if (this.mIsGT890) {
                return false;
            }
            // Any nonzero setting counts as do-not-disturb. GT890 never reports it, and read
            // failures report false.
            if (this.profileManager.getDoNotDisturb() != 0) {
                return true;
            }
            return false;
        } catch (Exception e) {
            this.logger.e(e);
            return false;
        }
    }

    private boolean enableNurseCall() {
        // Each link is checked for null, so a missing profile manager or login configuration
        // simply disables nurse call.
        if (this.profileManager != null && this.profileManager.loginConfigData != null && 1 == this.profileManager.loginConfigData.activationInfo.useNC) {
            return true;
        }
        return false;
    }

    private boolean existStatesEvent(int eventType) {
        synchronized (this.profileLock) {
            if (this.pendingStatesEvents != null) {
                Iterator iterator = this.pendingStatesEvents.iterator();
                while (iterator.hasNext()) {
                    if (((StatesEventData) iterator.next()).eventType == eventType) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    private String getNotificationName(String disp_name, String phone_number, String addtionalInfo) {
        this.logger.t("name[" + disp_name + "] displayName[" + phone_number + "] xRinger[" + addtionalInfo + "]");
        // Special incoming types show the number even when a display name exists. An empty or null
        // name also falls back to the number.
        if (CallHistoryManager.getSpecialIncomingType(addtionalInfo) > 0) {
            return phone_number;
        }
        if (disp_name == null || disp_name.isEmpty()) {
            return phone_number;
        }
        return disp_name;
    }

    private String getServerAddress() {
        this.logger.t("[RE_LOGIN] getServerAddress() Start. Get Server[" + this.defaultProfile + "]");
        if (-1 == this.defaultProfile) {
            this.logger.e("[RE_LOGIN] getServerAddress()");
            this.defaultProfile = 0;
        }
        String[] addressArray = new String[8];
        SvInfo getSvInfo = this.profileManager.loginProfileData.svInfo;
        addressArray[0] = getSvInfo.address;
        addressArray[1] = getSvInfo.address_secondary;
        addressArray[2] = getSvInfo.address_tertiary;
        addressArray[3] = getSvInfo.address_quaternary;
        addressArray[4] = getSvInfo.address_quinary;
        addressArray[5] = getSvInfo.address_senary;
        addressArray[6] = getSvInfo.address_septenary;
        addressArray[7] = getSvInfo.address_octonary;
        // defaultProfile is a cursor over eight server slots, 0..7, with -1 meaning the list was
        // used up. Example: only slots 0, 1 and 4 set. Successive calls return slot 0, slot 1,
        // then slot 4. After slot 4 the cursor passes 5..7 and reaches 8, which becomes -1. The
        // next call logs an error and starts again at slot 0.
        String address = addressArray[this.defaultProfile];
        // An empty current slot returns that null or empty address and marks the list as used up.
        // Callers must check the result.
        if (address == null || address.isEmpty()) {
            this.logger.e("[RE_LOGIN] Address is NULL. nextLoginServerCount[" + this.defaultProfile + "]");
            this.defaultProfile = -1;
            return address;
        }
        try {
            // Advance to the next configured server address, skipping empty entries
            if (7 != this.defaultProfile) {
                int nextLoginServerCount = this.defaultProfile + 1;
                this.defaultProfile = nextLoginServerCount;
                // The bound test comes before the array access, so the skip stops at 8 instead of
                // indexing past the end.
                while (nextLoginServerCount <= 7 && (addressArray[nextLoginServerCount] == null || addressArray[nextLoginServerCount].isEmpty())) {
                    nextLoginServerCount++;
                    this.defaultProfile++;
                }
            } else {
                this.defaultProfile = -1;
            }
        } catch (Exception e) {
            this.logger.e("[RE_LOGIN] ", e);
        }
        this.logger.t("[RE_LOGIN] nextLoginServerCount[" + this.defaultProfile + "]");
        if (7 < this.defaultProfile) {
            this.logger.w("[RE_LOGIN] !!! Profile ID [" + this.profileManager.loginProfileData.profileIndex + "] -> Next Profile...");
            this.defaultProfile = -1;
        }
        this.logger.t("[RE_LOGIN] getServerAddress() End. address[" + address + "] nextLoginServerCount[" + this.defaultProfile + "]");
        return address;
    }

    private int getPhsAntennaLevel() {
        this.logger.t("getPhsAntennaLevel() Start.");
        // chatView must be set before this call, since this lookup runs outside the try.
        TextView memo = (TextView) this.chatView.findViewById(R.id.webview_phs_antenna_text);
        int antennaSummary = 0;
        int location = 0;
        try {
            PhsSettingInfo pPhsSettingInfo = this.profileManager.getPhsSettingInfo();
            if (pPhsSettingInfo != null) {
                antennaSummary = pPhsSettingInfo.antennaLevel;
                location = pPhsSettingInfo.location;
            }
            // When a telephone state exists and is not PHS-connected, the level-0 image is
            // returned and the memo is left as it was.
            if (!(this.activeTelState == null || PhsStates.CONNECT == this.activeTelState.phsConnectState)) {
                return R.drawable.phs_antenna_0_loc_0_image;
            }
        } catch (Exception e) {
            this.logger.e(e);
        }
        this.logger.t("getPhsAntennaLevel() Antenna[" + antennaSummary + "] Location[" + location + "]");
        // Antenna level indexes PHS_ANTENNA and must stay in 0..6. Location must be 0 or 1.
        // Anything outside shows the level-0 image.
        if (antennaSummary < 0 || 6 < antennaSummary || location < 0 || 1 < location) {
            return R.drawable.phs_antenna_0_loc_0_image;
        }
        if (memo != null) {
            if (location > 0) {
                memo.setVisibility(0);
                memo.setText(this.pendingStatusText);
            } else {
                memo.setVisibility(8);
            }
        }
        return PHS_ANTENNA[antennaSummary];
    }

    private int getPhsBatteryLevel() {
        this.logger.t("getPhsBatteryLevel() Start.");
        int batteryLV = 0;
        try {
            PhsSettingInfo pPhsSettingInfo = this.profileManager.getPhsSettingInfo();
            if (pPhsSettingInfo != null) {
                batteryLV = pPhsSettingInfo.batteryLevel;
            }
            if (!(this.activeTelState == null || PhsStates.CONNECT == this.activeTelState.phsConnectState)) {
                return R.drawable.phs_battery_unknown_image;
            }
        } catch (Exception e) {
            this.logger.e(e);
        }
        this.logger.t("getPhsBattery() Start. Batterey[" + batteryLV + "]");
        // Out-of-range levels, including values from a failed read, show the unknown image instead
        // of indexing out of bounds.
        if (batteryLV < 0 || 4 < batteryLV) {
            return R.drawable.phs_battery_unknown_image;
        }
        this.logger.t("getPhsBatteryLevel End.");
        return PHS_BATTERY[batteryLV];
    }

    private String getPhsNumberText() {
        this.logger.t("getPhsNumberText() Start.");
        String ret = "";
        PhsSettingInfo phsSetting = this.profileManager.getPhsSettingInfo();
        if (phsSetting != null && (phsSetting.os == 0 || 1 == phsSetting.os || 2 == phsSetting.os)) {
            // Only OS values 0..2 are shown, labelled one-based. Example: os 1 with number "201"
            // gives "OS2: 201". Other values give "", and a null number gives only the label.
            ret = "OS" + String.valueOf(phsSetting.os + 1);
            String phsNum = getPsNoOrExtension(phsSetting);
            if (phsNum != null) {
                return ret + NUM_SEPARATOR + phsNum;
            }
        }
        return ret;
    }

    private String getPhsLoginStatusText() {
        this.logger.t("getPhsLoginStatusText() Start.");
        switch (this.activeTelState.phsConnectState) {
            case 0:
                return String.format(this.mainCtrl.getApplicationContext().getString(R.string.main_status_login_wait_phs), new Object[]{this.pendingStatusText});
            default:
                break;
            case 1:
                // A call state not listed, such as 13, falls to the waiting text.
                switch (this.activeTelState.callState) {
                    case CallStates.IDLE:
                        return this.mainCtrl.getApplicationContext().getString(R.string.main_status_login);
                    case CallStates.OUTGOING_START_WAIT:
                        return this.mainCtrl.getApplicationContext().getString(R.string.main_status_outgoing_start_wait);
                    case CallStates.OUTGOING_RING:
                        return this.mainCtrl.getApplicationContext().getString(R.string.main_status_outgoing_ring);
                    case CallStates.INCOMING_RING:
                        return this.mainCtrl.getApplicationContext().getString(R.string.main_status_incoming_ring);
                    case CallStates.CONNECT_START_WAIT:
                    case CallStates.CONNECT:
                    case CallStates.HOLD_START_WAIT:
                        return this.mainCtrl.getApplicationContext().getString(R.string.main_status_connect);
                    case CallStates.HOLD:
                    case CallStates.HOLD_END_WAIT:
                        return this.mainCtrl.getApplicationContext().getString(R.string.main_status_hold);
                    case CallStates.HELD:
                    case CallStates.HELD_END_WAIT:
                        return this.mainCtrl.getApplicationContext().getString(R.string.main_status_held);
                    case CallStates.TRANSFER_DIAL_WAIT:
                    case CallStates.TRANSFER_DIAL:
                    case CallStates.TRANSFER_OUTGOING:
                    case CallStates.TRANSFER_CONNECT:
                        return this.mainCtrl.getApplicationContext().getString(R.string.main_status_transfer);
                    case CallStates.TRANSFER_COMPLETE_WAIT:
                    case CallStates.DROP_COMPLETE_WAIT:
                    case CallStates.DISCONNECT_BUSY_TONE:
                        return this.mainCtrl.getApplicationContext().getString(R.string.main_status_call_finish);
                    default:
                        return String.format(this.mainCtrl.getApplicationContext().getString(R.string.main_status_login_wait_phs), new Object[]{this.pendingStatusText});
                }
        }
        // Reached only for a PHS connect state other than 0 or 1.
        if (this.activeTelState.login_system == MainControllerInfo.LOGIN_LOGOUT) {
            return String.format(this.mainCtrl.getApplicationContext().getString(R.string.main_status_logout_phs), new Object[]{this.pendingStatusText});
        }
        return String.format(this.mainCtrl.getApplicationContext().getString(R.string.main_status_login_wait_phs), new Object[]{this.pendingStatusText});
    }

    private String getSipLoginStatusText() {
        this.logger.t("getSipLoginStatusText() Start.");
        // Only login state 2 is treated as logged in. States 1 and 3..6 show waiting, and any
        // other value shows logged out.
        switch (this.activeTelState.login) {
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
                return this.mainCtrl.getApplicationContext().getString(R.string.main_status_login_wait);
            case 2:
                switch (this.activeTelState.callState) {
                    case CallStates.IDLE:
                        return this.mainCtrl.getApplicationContext().getString(R.string.main_status_login);
                    case CallStates.OUTGOING_START_WAIT:
                        return this.mainCtrl.getApplicationContext().getString(R.string.main_status_outgoing_start_wait);
                    case CallStates.OUTGOING_RING:
                        return this.mainCtrl.getApplicationContext().getString(R.string.main_status_outgoing_ring);
                    case CallStates.INCOMING_RING:
                        return this.mainCtrl.getApplicationContext().getString(R.string.main_status_incoming_ring);
                    case CallStates.CONNECT_START_WAIT:
                    case CallStates.CONNECT:
                    case CallStates.HOLD_START_WAIT:
                        return this.mainCtrl.getApplicationContext().getString(R.string.main_status_connect);
                    case CallStates.HOLD:
                    case CallStates.HOLD_END_WAIT:
                        return this.mainCtrl.getApplicationContext().getString(R.string.main_status_hold);
                    case CallStates.HELD:
                    case CallStates.HELD_END_WAIT:
                        return this.mainCtrl.getApplicationContext().getString(R.string.main_status_held);
                    case CallStates.TRANSFER_DIAL_WAIT:
                    case CallStates.TRANSFER_DIAL:
                    case CallStates.TRANSFER_OUTGOING:
                    case CallStates.TRANSFER_CONNECT:
                        return this.mainCtrl.getApplicationContext().getString(R.string.main_status_transfer);
                    case CallStates.TRANSFER_COMPLETE_WAIT:
                    case CallStates.DROP_COMPLETE_WAIT:
                    case CallStates.DISCONNECT_BUSY_TONE:
                        return this.mainCtrl.getApplicationContext().getString(R.string.main_status_call_finish);
                    default:
                        return this.mainCtrl.getApplicationContext().getString(R.string.main_status_login_wait);
                }
            default:
                return this.mainCtrl.getApplicationContext().getString(R.string.main_status_logout);
        }
    }

    private String getPsNoOrExtension(PhsSettingInfo phsval) {
        this.logger.t("getPsNoOrExtension() Start.");
        // An unmatched display type falls through to the next OS's settings
        switch (phsval.os) {
            case 0:
                switch (phsval.os1NumberDisplayType) {
                    case 0:
                        return null;
                    case 1:
                        return phsval.os1ExtensionNumber;
                    case 2:
                        return phsval.os1psNumber;
                }
            case 1:
                switch (phsval.os2NumberDisplayType) {
                    case 0:
                        return null;
                    case 1:
                        return phsval.os2ExtensionNumber;
                    case 2:
                        return phsval.os2psNumber;
                }
            case 2:
                // OS3 has no case for display type 0, so any type other than 1 or 2 ends in the
                // default null.
                switch (phsval.os3NumberDisplayType) {
                    case 1:
                        return phsval.os3ExtensionNumber;
                    case 2:
                        return phsval.os3psNumber;
                }
            default:
                return null;
        }
    }

    private boolean isCallPickUpNumber(String digits) {
        try {
            return digits.startsWith(this.profileManager.loginProfileData.userMemo);
        } catch (Exception e) {
            this.logger.e(e);
            return false;
        }
    }

    private boolean checkLoginProfileSSID() {
        if (this.profileManager.loginProfileData == null) {
            this.logger.t("[RE_LOGIN] checkLoginProfileSSID() loginProfileData is NULL.");
            return false;
        }
        SvInfo svInfo = this.profileManager.loginProfileData.svInfo;
        if (1 == svInfo.network) {
            String loginSsid = svInfo.ssid;
            if (loginSsid != null && !loginSsid.isEmpty()) {
                if (getWiFiInfo() != null) {
                    String currentSsid = getWiFiInfo().getSSID();
                    if (currentSsid != null && !currentSsid.isEmpty() && !currentSsid.equals("<unknown ssid>")) {
                        // The compared SSID has its double quotes removed. Example: "\"Lab\""
                        // becomes "Lab".
                        String currentSsid2 = currentSsid.replaceAll("\"", "");
                        int wifiStatus = getNetworkType(null);
                        this.logger.t("[RE_LOGIN] SSID[" + currentSsid2 + "] ? Setting SSID[" + loginSsid + "] [" + wifiStatus + "]");
                        // An SSID mismatch blocks login only while the network type is 1. A
                        // missing Wi-Fi info, an empty SSID or "<unknown ssid>" all let login
                        // proceed.
                        if (loginSsid.equals(currentSsid2) || 1 != wifiStatus) {
                            return true;
                        }
                        return false;
                    }
                }
            } else {
                this.logger.t("[RE_LOGIN] checkLoginProfileSSID() no settings.");
            }
        }
        return true;
    }

    private String getRecFilePath() {
        Date now = new Date();
        // kk runs 1..24, so the midnight hour is written as 24. Names have one-second resolution,
        // so two recordings started within the same second get the same name.
        String fileName = new SimpleDateFormat("yyyyMMdd_kkmmss", MainControllerInfo.DATE_FORMAT_LOCALE).format(now);
        int saveType = this.profileManager.loginProfileData.recordingSave.play;
        if (1 == saveType) {
            // The directory is joined to the name with no separator, so the stored paths must end
            // with one. play 1 uses terminal storage, 2 uses the SD card, and any other value
            // gives a bare file name.
            return this.profileManager.loginProfileData.recordingSave.terminalPath + fileName;
        }
        if (2 != saveType) {
            return fileName;
        }
        return this.profileManager.loginProfileData.recordingSave.sdcardPath + fileName;
    }

    private int getGuideLineMarginOpen() {
        // Converts 124 dp to pixels. Example: density 2.0 gives 248 px, and the cast truncates
        // fractions.
        return (int) (this.RES.getDisplayMetrics().density * 124.0f);
    }

    private int getGuideLineMarginClose() {
        // Converts 80 dp to pixels. Example: density 1.5 gives 120 px.
        return (int) (this.RES.getDisplayMetrics().density * 80.0f);
    }

    private boolean isCloseTrayStatus() {
        // Mode 2 follows the PHS connection. Every other mode follows SIP login state 2. A null
        // telephone state is always false.
        if (2 == this.closeTrayMode) {
            if (this.activeTelState == null || PhsStates.CONNECT != this.activeTelState.phsConnectState) {
                return false;
            }
            return true;
        } else if (this.activeTelState == null || MainControllerInfo.LOGIN_LOGIN != this.activeTelState.login) {
            return false;
        } else {
            return true;
        }
    }

    private void mWebViewStateIconClickStartMainActivity() {
        try {
            Intent intent = new Intent();
            this.logger.t("mWebViewStateIcon click start MainActivity");
            intent.setClassName("com.zenlabex.android.endd.univerge.st.st500", "com.zenlabex.android.endd.univerge.st.st500.SplashActivity");
            intent.setAction("android.intent.action.VIEW");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            int pendingIntentFlags = 0;
            // The extra flag is applied only from API level 31. Older releases pass 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntentFlags = PendingIntent.FLAG_MUTABLE;
            }
            PendingIntent.getActivity(this.mainCtrl, 0, intent, pendingIntentFlags).send();
        } catch (Exception e) {
            this.logger.e(e);
        }
    }

    private boolean isContainsPriorityList(ProfilePrioritySettingInfo profilePriority, int priority) {
        // A null or empty priority list never matches.
        if (profilePriority == null || profilePriority.priorityList == null || profilePriority.priorityList.length <= 0) {
            return false;
        }
        ArrayList<Integer> list = new ArrayList<>();
        for (int pro : profilePriority.priorityList) {
            list.add(Integer.valueOf(pro));
        }
        return list.contains(Integer.valueOf(priority));
    }
    PowerManager.WakeLock proximityWakeLock;

    private int phsReleaseRequest(byte causeReason) {
        int ret = 0;
        try {
            logger.i("phs releaseRequest[" + causeReason + "]");
            // Exceptions are logged and give 0, the same as a false result.
            if (phsController.releaseRequest(causeReason)) {
                ret = 1;
            } else {
                logger.e("phs releaseRequest error");
            }
        } catch (Exception e) {
            logger.e("phs releaseRequest error [" + e.getMessage() + "]", e);
        }
        return ret;
    }

    /**
     * 画面ロック処理を行う.
     *
     * @param なし
     */
    private void screenLock() {
        if (0 == phsRetryCount
                || 6 == phsRetryCount) {
            // Any existing overlay is removed first. Both runnables go to the same handler in
            // order, so the removal runs before this addView.
            screenUnlock();
            logger.t("Screen Lock.");
            // Window changes are posted to mainHandler, so they run on the Looper thread that
            // created it.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // From Android O apps must use TYPE_APPLICATION_OVERLAY, and TYPE_SYSTEM_ERROR
                    // is used only below O.
                    WindowManager.LayoutParams params = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            ? new WindowManager.LayoutParams(
                            WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            PixelFormat.TRANSLUCENT
                    )
                            : new WindowManager.LayoutParams(
                            WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            PixelFormat.TRANSLUCENT
                    );
                    windowManager = (WindowManager) mainCtrl.getApplicationContext()
                            .getSystemService(Context.WINDOW_SERVICE);
                    try {
                        lockView = MainControllerResources.getActivityLockView(mainCtrl.getApplicationContext());
                    } catch (Exception e) {
                        logger.e("getActivityLockView error", e);
                    }
                    windowManager.addView(lockView, params);

                }
            });
        }
        if (5 == phsRetryCount
                || 7 == phsRetryCount
                || 6 == phsRetryCount) {

            releaseDim();
            acquireProximity();
        }
    }

    /**
     * 画面ロック解除処理を行う.
     *
     * @param なし
     */
    private void screenUnlock() {
        if (0 == phsRetryCount
                || 6 == phsRetryCount) {
            logger.t("Screen UnLock.");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (windowManager != null) {
                        windowManager.removeView(lockView);
                        // Clearing the field makes a second unlock a no-op until the next lock.
                        windowManager = null;
                    }
                }
            });
        }
        if (5 == phsRetryCount
                || 7 == phsRetryCount
                || 6 == phsRetryCount && windowManager != null) {
            releaseProximity();
            if (isLogin()) {
                logger.t("Screen UnLock. acquireDim().");
                acquireDim();
            } else {
                logger.t("Screen Not UnLock.");
            }
        }
    }

    /**
     * アラーム処理を開始する.
     *
     * @return 成功  true  失敗  false
     */
    private boolean setSuspendPushWifiAPConnectionTimer(int profileId) {

        // The static lock serializes receiver registration and alarm setup across all instances.
        // The receiver is therefore registered at most once while isPushSuspended stays true.
        synchronized (pushAlarmLock) {
            try {
                logger.t("[PUSH] setSuspendPushWifiAPConnectionTimer() Start. isPushSuspended["+isPushSuspended+"]");
                if (isPushSuspended == false) {
                    IntentFilter intentFilter = new IntentFilter();

                    intentFilter.addAction("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.PUSH_SUSPEND_WIFI_CONNECT");
                    // Only AlarmRecv, within this app, sends this action.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        mainCtrl.registerReceiver(
                                pushAlermBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED); // [PUSH] Broadcast Receiverの登録
                    } else {
                        mainCtrl.registerReceiver(
                                pushAlermBroadcastReceiver, intentFilter); // [PUSH] Broadcast Receiverの登録
                    }
                    isPushSuspended = true;
                }

                Intent intent = new Intent(mainCtrl.getApplicationContext(), AlarmRecv.class);
                intent.setType("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.PUSH_SUSPEND_WIFI_CONNECT");

                int flag;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
                } else {
                    flag = PendingIntent.FLAG_UPDATE_CURRENT;
                }
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so a repeated
                // call replaces the pending alarm instead of adding another. From Android 12 a
                // mutability flag is required.
                PendingIntent pIntent = PendingIntent.getBroadcast(mainCtrl.getApplicationContext(), 0, intent, flag);
                AlarmManager am = (AlarmManager) mainCtrl.getApplicationContext()
                        .getSystemService(Context.ALARM_SERVICE);

                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(System.currentTimeMillis());
                // The alarm fires 12 seconds from now. setAlarmClock is used so it still fires
                // while the device is idle.
                cal.add(Calendar.SECOND, 12); // 12秒後に登録

                AlarmManager.AlarmClockInfo alarmClockInfo = new AlarmManager.AlarmClockInfo(cal.getTimeInMillis(), pIntent);
                am.setAlarmClock(alarmClockInfo, pIntent);

                // payloadProfileId is updated only after the alarm is set. On an exception it
                // keeps its old value and false is returned.
                payloadProfileId = profileId;
            } catch (Exception e) {
                logger.e(e);
                return false;
            }
        }

        return true;
    }

    private void setSwipeRefreshLayout() {
        {

            // All four entries are the same color, so the spinner never changes color.
            swipeRefreshLayout.setColorSchemeResources(
                    R.color.orca_inuc_refresh
                    , R.color.orca_inuc_refresh
                    , R.color.orca_inuc_refresh
                    , R.color.orca_inuc_refresh
            );

            swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.orca_white);

            swipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE);

            // The trigger distance is 128 dp in pixels. For example, density 3.0 gives 384.
            int dimens = (int) (64 * RES.getDisplayMetrics().density * 2);
            distanceToTriggerSync = dimens;
            swipeRefreshLayout.setDistanceToTriggerSync(distanceToTriggerSync);

        }
    }

    private int showNotificationMissedCall(String number, String dispName, int time, int missedcallNum) {
        // The missed call count saturates at callHistoryMax. For example, with a max of 50 it
        // stays at 50. It is counted before the try, so a failed notification still counts.
        activeTelState.missedCallCount = (activeTelState.missedCallCount < profileManager.loginConfigData.advancedInfo.callHistoryMax) ? activeTelState.missedCallCount + 1 : profileManager.loginConfigData.advancedInfo.callHistoryMax;

        int useLocalCallhistory = 0;
        int useServerCallhistory = 0;

        try {
            CallHistoryDisplaySettingInfo callHistoryDisplaySettingInfo = profileManager.loginProfileData.callHistoryDisplay;
            useLocalCallhistory = callHistoryDisplaySettingInfo.useLocalCallhistory;
            useServerCallhistory = callHistoryDisplaySettingInfo.useServerCallhistory;

            // In do-not-disturb mode only the do-not-disturb notification is shown, and only if it
            // is enabled.
            if (doNotDisturbCheck()) {
                if (profileManager.getDoNotDisturbNotification() != 0) {
                    notificationsManager.showNotificationDoNotDisturb(1, missedcallNum);
                }
            } else {
                IncomingActionInfo apInfo = profileManager.loginProfileData.incomingAction;
                if (apInfo.notifyMissedCall == MainControllerInfo.INCOMING_MISSED_CALL_ACTION_NOTIFICATION_ON) {
                    if (apInfo.notifyMissedCallLamp == MainControllerInfo.INCOMING_MISSED_CALL_ACTION_NOTIFICATION_LAMP_ON) {
                        notificationsManager.showNotificationMissedCall(number, dispName, time, missedcallNum, useLocalCallhistory);
                    } else {
                        // With the lamp setting off, 0 is passed as the count.
                        notificationsManager.showNotificationMissedCall(number, dispName, time, 0, useLocalCallhistory);
                    }
                }
            }
        } catch (Exception e) {
            logger.e("showNotificationMissedCall error [" + e.getMessage() + "]", e);
        }
        // If reading the settings throws, both flags stay 0 and 20202 is not sent.
        if (useLocalCallhistory == MainControllerInfo.CALL_HISTORY_DISPLAY_USE_LOCAL_CALL_HISTORY_ON && useServerCallhistory == MainControllerInfo.CALL_HISTORY_DISPLAY_USE_SERVER_CALL_HISTORY_OFF) {
            notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_PHS_MISSED_CALL_RECEIVE);
        }
        return 1;
    }

    /**
     * 通話を切断する.
     *
     * @param callId    発着信ID
     * @return API実行結果 成功:1 エラー：0
     */
    private int sipDropCall(String callId) {
        int ret = 0;
        try {
            logger.i("sip dropCall[" + callId + "]");
            // Only error code 0 counts as success. Exceptions are logged and give 0.
            int errCode = sipController.dropCall(callId);
            if (errCode == 0) {
                ret = 1;
            } else {
                logger.e("sip dropCall error [" + errCode + "]");
            }
        } catch (Exception e) {
            logger.e("sip dropCall error [" + e.getMessage() + "]", e);
        }
        return ret;
    }

    /**
     * SIPの終了処理を行う.
     *
     * @param なし
     */
    private void sipUninit() {
        int errCod = 0;
        try {
            logger.t("sip unInitialize");
            // Only RemoteException is caught, so other exceptions reach the caller. A non-zero
            // code is logged but not returned.
            errCod = sipController.unInitialize();
            if (errCod != 0) {
                logger.i("sip unInitialize error [" + errCod + "]");
            }
        } catch (RemoteException e) {
            logger.e("sip unInitialize error [" + e.getMessage() + "]");
        }
    }

    private void startReloginScan() {
        try {
            // The scan runs only when the setting is 1. A failure reading the configuration is
            // logged and ignored.
            if (1 == profileManager.configData.powerSupplyManagement.reloginWifiScan) { // 再Login時にWi-Fi Scanを行う
                if (deviceManager != null) {
                    logger.t("[Wi-Fi Scan] login failed, so scan is started.");
                    deviceManager.wifiScan();
                }
            }
        } catch (Exception e) {
            logger.e(e);
        }
    }
    int distanceToTriggerSync = -1;

    ConstraintLayout callInfoLayout = null;
    ConstraintLayout callControlLayout = null;

    private synchronized void statusTrayOpen() {
        try {
            if (mIsGT890 == true || isStatusHidden == true) {
                return;
            } else {
                if (callControlLayout != null) {
                    callControlLayout.setVisibility(View.VISIBLE);
                    // The transition must begin before applyTo so that the guideline move is
                    // animated.
                    TransitionManager.beginDelayedTransition(callInfoLayout);
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(callInfoLayout);
                    int guideLineUpMargin = getGuideLineMarginOpen();
                    constraintSet.setGuidelineBegin(R.id.web_guideline_horizontal, guideLineUpMargin);
                    constraintSet.applyTo(callInfoLayout);

                    // Any pending close is cancelled first, so at most one delayed close is
                    // queued.
                    if (hideStatusRunnable != null) mainHandler.removeCallbacks(hideStatusRunnable);
                    hideStatusRunnable = statusTrayClose();
                    if (isCloseTrayStatus())
                        mainHandler.postDelayed(hideStatusRunnable, STATUS_TRAY_DELAY_CLOSE_TIME);
                }
            }
        } catch (Exception e) {

        } finally {
            // This finally block also runs on the early return and on exceptions. Once the flag is
            // true, every later call returns at once until the flag is cleared elsewhere.
            isStatusHidden = true;
        }
    }

    Runnable hideStatusRunnable = null;
    boolean isStatusHidden = false;

    @SuppressLint("MissingPermission")
    public int WifiConnect() {
        iMeRuLogger logger = wifiScanLogger;
        logger.i("WifiConnect Start.");

        // With no active telephone state this returns 1 without touching Wi-Fi.
        if (activeTelState == null) {
            return 1;
        }

        // 自端末のSSIDのネットワークを有効にする
        if (mySSID != null) {
            wifiScanLogger.t("WifiConnect() ### mySSID[" + mySSID + "]");
            deviceManager.wifiEnableNW(mySSID);
        }

        WifiManager wifiMgr = (WifiManager) mainCtrl.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);

        if (wifiMgr == null) {
            wifiScanLogger.e("WifiConnect() Get WifiConfiguration is fail, because WifiManager is null.");
            return 0;
        }

        // A null list means none of the saved networks are read. Scan and retry are then skipped
        // and 0 is returned.
        List<WifiConfiguration> config = wifiMgr.getConfiguredNetworks();
        if (config != null) {
            try {
                for (WifiConfiguration bytSavedWifiConf : config) {
                    if (bytSavedWifiConf == null) continue;

                    // Errors are caught per entry, so one bad configuration does not stop the
                    // loop.
                    try {
                        // Saved SSIDs are stored in double quotes, so these are stripped before
                        // comparing with mySSID.
                        String ssid = bytSavedWifiConf.SSID.replace("\"", "");
                        // The own SSID was already enabled above and is skipped here. If mySSID is
                        // null, every saved network is enabled.
                        if (ssid != null && !ssid.equals(mySSID)) {
                            wifiScanLogger.t("WifiConnect() ### ssid[" + ssid + "]");
                            deviceManager.wifiEnableNW(ssid);
                        } else {
                            wifiScanLogger.i("WifiConnect() It's identical SSID[" + ssid + "], so enableNetwork isn't performed.");
                        }
                    } catch (Exception e) {
                        wifiScanLogger.e("WifiConnect() SSID error.", e);
                    }
                }
            } catch (Exception e) {
                wifiScanLogger.e("WifiConnect() WifiConfiguration ", e);
            }

            if (deviceManager != null) {
                wifiScanLogger.t("[Wi-Fi Scan] Wi-Fi Scan. [Marshmallow]");
                deviceManager.wifiScan();
            }

            // The scan is requested before the retry so fresh results can be used.
            retryWiFiConnect();

            wifiScanLogger.i("WifiConnect End.");
            return 1;
        } else {
            wifiScanLogger.e("WifiConnect() Get WifiConfiguration is fail, because WifiManager.getConfiguredNetworks() is null.");
            return 0;
        }
    }

    /**
     * 着信応答要求を登録する.
     *
     * @return 常に1
     */
    public int answerCall(String number, int answerMode, int videoAnswerMexx, int callDirect) {
        // The answer is queued as an event, so 1 means queued, not answered.
        StatesEventData event = new StatesEventData();
        event.eventType = StatesManagerQueueEvent.EVENT_CALL_ANSWER;
        event.number = number;
        VideoStartInfo videoInfo = new VideoStartInfo();
        // The three answer parameters travel in VideoStartInfo in this order.
        videoInfo.firstValue = answerMode;
        videoInfo.secondValue = videoAnswerMexx;
        videoInfo.thirdValue = callDirect;
        event.data = videoInfo;
        addStatesEventData(event);
        return 1;
    }

    public void acquireDim() {
        // Any previous dim lock is released first, so only one is held at a time.
        releaseDim();
        logger.t("[SCREEN LOCK][SCREEN_DIM_WAKE_LOCK] acquire()");
        PowerManager pManager = (PowerManager) mainCtrl.getApplicationContext()
                .getSystemService(Context.POWER_SERVICE);

        // 画面消灯等の制御
        dimWakeLock = pManager.newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE,
                "ORCA:com.zenlabex.android.endd.univerge.st.orca.service.main.proximity");

        // ACQUIRE_CAUSES_WAKEUP turns the screen on now. ON_AFTER_RELEASE keeps it on briefly
        // after release.
        dimWakeLock.acquire();

        if (7 == phsRetryCount) {
            logger.t("Type TC55");
            acquireProximity();
        }
    }

    public void acquireProximity() {
        if (phsRetryCount != 7) {
            releaseProximity();
        }
        // The proximity lock is created once and reused while the field is non-null. For values
        // other than 7 it is released first.
        if (proximityWakeLock == null) {
            PowerManager pManager = (PowerManager) mainCtrl.getApplicationContext()
                    .getSystemService(Context.POWER_SERVICE);
            // 近接センサーによる画面のOFF/ONの制御
            proximityWakeLock = pManager.newWakeLock(
                    mediaRetryCount,
                    "ORCA:com.zenlabex.android.endd.univerge.st.orca.service.main.proximity");
            // Reference counting is off, so repeated acquire() calls are undone by a single
            // release().
            proximityWakeLock.setReferenceCounted(false);
        }
        if (7 == phsRetryCount) {
            // For value 7, isMuted allows only one acquire until it is cleared.
            if (isMuted) {
                // Nothing to do
                return;
            } else {
                logger.t("[SCREEN LOCK][PROXIMITY_SCREEN_OFF_WAKE_LOCK] acquire()");
                isMuted = true;
            }
        } else {
            logger.t("[SCREEN LOCK][PROXIMITY_SCREEN_OFF_WAKE_LOCK] acquire()");
        }
        proximityWakeLock.acquire();
    }

    /**
     * Re-Registerを行うためにパーシャルWakeLockをセットする
     */
    public void acquireReREGISTER() {
        // Any previous hold is released first, so only one is held at a time.
        releaseReREGISTER();
        // Create wake lock
        logger.t("Set [PARTIAL_WAKE_LOCK]");
        PowerManager pManager = (PowerManager) mainCtrl.getApplicationContext()
                .getSystemService(Context.POWER_SERVICE);
        wakeLockReREGISTER = pManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                "ORCA:com.zenlabex.android.endd.univerge.st.orca.service.main.MAIN_RE_REGISTER");
        // acquire() without a timeout keeps the CPU awake until this lock is released.
        wakeLockReREGISTER.acquire();
    }

    /**
     * Retry Wi-Fi connectionを行うためにパーシャルWakeLockをセットする
     */
    public void acquireRetryConnect() {
        wifiScanLogger.i("Set [PARTIAL_WAKE_LOCK]");
        PowerManager pManager = (PowerManager) mainCtrl.getApplicationContext()
                .getSystemService(Context.POWER_SERVICE);
        wakeLockRetryConnect = pManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                "ORCA:com.zenlabex.android.endd.univerge.st.orca.service.main.MAIN_RETRY_WIFI_CONNECT");
        // acquire() without a timeout keeps the CPU awake until this lock is released.
        wakeLockRetryConnect.acquire();
    }

    /**
     * 端末種別に応じてWakeLockを取得する
     */
    public void acquireWakeLock() {

        // Value 4 takes no wake lock. Values 1 and 3 get the proximity lock only with forceFlagJ,
        // and value 1 can end up holding both locks.
        if (phsRetryCount != 4)
        {

            if (1 == phsRetryCount
                    || 3 == phsRetryCount)
            {
                if (forceFlagJ)
                {
                    acquireProximity();
                }
            }

            if (0 == phsRetryCount
                    || 2 == phsRetryCount
                    || 1 == phsRetryCount
                    || 5 == phsRetryCount
                    || 7 == phsRetryCount
                    || 6 == phsRetryCount) {

                acquireDim();
            }
        }
    }

    /**
     * 自動再ログイン処理を行う
     *
     * @param priority 再ログイン種別
     */
    public void autoRelogin(int priority) {
        logger.t("[RE_LOGIN] autoRelogin(" + priority + ") Start.");
        // This flag is set on every call and is never cleared in this method.
        isReloginInProgress = true;
        // Without auto profile change, or with priority 2, the current login profile is retried
        // and the list position is cleared.
        if (!isAutoProfileChangeID() || 2 == priority) {
            alarmRequestCode = 0;  // 初期化
            StatesEventData event = new StatesEventData();
            event.eventType = StatesManagerQueueEvent.EVENT_LOGIN_CHANGE_PROFILE;
            event.data = null;
            event.muted = false;

            event.subType = profileManager.loginProfileId;

            // A defaultProfile of -1 is set back to 0 here, and with priority 1 the event is also
            // marked muted.
            if (-1 == defaultProfile) {

                if (1 == priority) {
                    event.muted = true;
                }

                defaultProfile = 0;
            }
            logger.t("[RE_LOGIN] event.flag = [" + event.muted + "]");
            addStatesEventData(event);
            logger.t("[RE_LOGIN] autoRelogin() End.");
        } else {
            StatesEventData event = new StatesEventData();
            event.eventType = StatesManagerQueueEvent.EVENT_LOGIN_CHANGE_PROFILE;
            event.data = null;
            // The tab refresh flag is set on every auto-profile relogin, whatever the outcome.
            GuiPreferenceHelper.setMainActivityTabRefresh(mainCtrl.getApplicationContext(), true);

            if (0 == priority) {
                logger.t("[RE_LOGIN] AUTO_RELOGIN_RESET");
                alarmRequestCode = 0;  // 初期化
                defaultProfile = 0; // プロファイル内の使用するサーバを選択
            }

            boolean reset = false;
            // The list is rewound only when both conditions hold: the index sits on the last entry
            // and defaultProfile is -1. Example: with three entries, alarmRequestCode 2 and
            // defaultProfile -1, reset is true. Any other combination keeps the current position.
            if (alarmRequestCode != (profileManager.configData.profilePriority.priorityList.length - 1)
                    || -1 != defaultProfile) {
                reset = false;
            } else {
                reset = true;
            }
            logger.t("[RE_LOGIN] prevLoginCount[" + alarmRequestCode + "] autoProfileChangeID.length["
                    + profileManager.configData.profilePriority.priorityList.length + "] isReset[" + reset + "]");

            int loginProfileId;
            if (0 == priority || reset) { // リストの先頭にする

                logger.t("[RE_LOGIN] リストリセット");
                alarmRequestCode = 0;  // 初期化
                defaultProfile = 0; // プロファイル内の使用するサーバを選択
                // priorityList must not be empty, because index 0 is read here and in the other
                // branches.
                loginProfileId = profileManager.configData.profilePriority.priorityList[alarmRequestCode];
                mainCtrl.profileManager.setUseProfileInfo(loginProfileId);

                event.subType = loginProfileId;

                logger.t("[RE_LOGIN] autoRelogin() Next Profile ID [" + loginProfileId + "] Server address [" + defaultProfile
                        + "]");

                // A reset caused by running out of entries sends the event with muted set. A reset
                // requested with priority 0 sends it with muted cleared.
                if (reset) {
                    logger.t("[RE_LOGIN] Setting only.");
                    event.muted = true;
                } else {
                    event.muted = false;
                }
                logger.t("[RE_LOGIN] event.flag = [" + event.muted + "]");
            } else {
                logger.t("[RE_LOGIN] nextLoginServerCount[" + defaultProfile + "]");

                event.muted = false;

                if (-1 == defaultProfile) {

                    logger.t("[RE_LOGIN] ##########################");
                    // プロファイルのリストを巡回する
                    int listNo;
                    // alarmRequestCode is only incremented when it is below the last index,
                    // because the last-index case is taken by the reset branch. listNo therefore
                    // stays inside priorityList. If the head entry was left pending on the
                    // previous round, that index is reused without advancing.
                    if (autoProfileChanging) {
                        listNo = alarmRequestCode;
                    } else {
                        if (alarmRequestCode == 0) {
                            // The head entry is skipped when it is the profile already logged in,
                            // so the same profile is not tried twice in a row.
                            if (profileManager.configData.profilePriority.priorityList[0] == profileManager.loginProfileId) {
                                alarmRequestCode++;
                                listNo = alarmRequestCode;
                            } else {
                                listNo = alarmRequestCode;
                            }
                        } else {
                            alarmRequestCode++;
                            listNo = alarmRequestCode;
                        }
                    }
                    logger.t("[RE_LOGIN] listNo[" + listNo + "] headUnacted(" + autoProfileChanging + ")");
                    autoProfileChanging = false;
                    loginProfileId = profileManager.configData.profilePriority.priorityList[listNo];
                    defaultProfile = 0; // プロファイル内の使用するサーバを選択
                } else {
                    loginProfileId = profileManager.configData.profilePriority.priorityList[alarmRequestCode];
                    // When the head entry differs from the running profile, the running profile
                    // gets one more round first. autoProfileChanging makes the next advance land
                    // on index 0 rather than index 1.
                    if (alarmRequestCode == 0) {
                        if (loginProfileId != profileManager.loginProfileId) {
                            logger.t("[RE_LOGIN] リストの先頭だが、実行中のIDと一致しない場合は実行中を一巡させ、その後先頭に");
                            loginProfileId = profileManager.loginProfileId;
                            autoProfileChanging = true;
                        }
                    }
                }

                logger.t("[RE_LOGIN] autoRelogin() Next Profile ID [" + loginProfileId + "] Server address [" + defaultProfile + "]");
                event.subType = loginProfileId;
                // The profile is selected before the event is queued, so the queued login sees it.
                mainCtrl.profileManager.setUseProfileInfo(loginProfileId);
            }

            addStatesEventData(event);
            logger.t("[RE_LOGIN] autoRelogin(" + priority + ") End.");
        }
    }

    /**
     * 発着信IDの変更を通知する
     *
     * @param prevId 移動元発着信ID
     * @param nextId 移動先発着信ID
     * @return 常に1
     */
    public int callIdChange(int prevId, int nextId) {
        String callId1 = String.valueOf(prevId);
        String callId2 = String.valueOf(nextId);

        StatesEventData event = new StatesEventData();
        // Both IDs are sent as strings in the number and uri fields.
        event.eventType = StatesManagerQueueEvent.EVENT_CALL_ID_CHANGE;
        event.number = callId1;
        event.uri = callId2;
        addStatesEventData(event);
        return 1;
    }

    /**
     * コールピックアップ指示
     *
     * @return 実行成功:1 実行失敗:0
     */
    public int callPickup(String number, int calleenCallId, int transferMate) {

        iMeRuLogger log;
        String msg;

        if (!isLogin()) {
            log = logger;
            msg = loginStatesError();
            log.e(msg);
            return 0;
        }

        // Pickup is allowed only when callState is 0 or 12 and terminalCallState is 0.
        if (activeTelState.callState != CallStates.IDLE
                && activeTelState.callState != CallStates.TRANSFER_DIAL) {

            log = logger;
            msg = "call states[" + activeTelState.callState + "] error";
            log.e(msg);
            return 0;
        }
        if (activeTelState.terminalCallState != 0) {

            log = logger;
            msg = "3G call states error [" + activeTelState.terminalCallState + "]";
            log.e(msg);
            return 0;
        }

        StatesEventData event = new StatesEventData();
        event.eventType = StatesManagerQueueEvent.EVENT_CALL_DIAL_CALLPICKUP;
        event.name = number;
        event.index = calleenCallId;
        event.level = transferMate;
        addStatesEventData(event);
        return 1;
    }

    /**
     * VM発信指示
     *
     * @return 実行成功:1 実行失敗:0
     */
    public int callVm(int CallingId, int VoicemailflgPlace) {
        iMeRuLogger log;
        String msg;

        if (!isLogin()) {
            log = logger;
            msg = loginStatesError();
            log.e(msg);
            return 0;
        }

        // The same state checks as pickup apply before a voicemail call is queued.
        if (activeTelState.callState != CallStates.IDLE
                && activeTelState.callState != CallStates.TRANSFER_DIAL) {

            log = logger;
            msg = "call states[" + activeTelState.callState + "] error";
            log.e(msg);
            return 0;
        }
        if (activeTelState.terminalCallState != 0) {

            log = logger;
            msg = "3G call states error [" + activeTelState.terminalCallState + "]";
            log.e(msg);
            return 0;
        }

        StatesEventData event = new StatesEventData();
        event.eventType = StatesManagerQueueEvent.EVENT_CALL_DIAL_VM;
        event.index = CallingId;
        event.level = VoicemailflgPlace;
        addStatesEventData(event);
        return 1;
    }

    public int cancelNotificationDoNotDisturb() {
        // When not logged in, 0 is returned and the missed count is left unchanged.
        if (!isLogin()) return 0;

        activeTelState.missedCallCount = 0;
        notificationsManager.cancelNotificationDoNotDisturb();
        return 1;
    }

    public int cancelNotificationIm(String number) {
        if (!isLogin()) {
            logger.e(loginStatesError());
            return 0;
        }

        StatesEventData eventData = new StatesEventData();
        eventData.eventType = StatesManagerQueueEvent.EVENT_IM_CANCEL_NOTIFICATION;
        eventData.name = number;
        addStatesEventData(eventData);

        return 1;
    }

    /**
     * Unlike the other cancel methods, this acts directly instead of posting an event. The counter
     * is reset before the notification is cancelled.
     */
    public int cancelNotificationMissedCall() {
        if (!isLogin()) {
            return 0;
        }
        activeTelState.missedCallCount = 0;
        notificationsManager.cancelNotificationMissedCall();
        return 1;
    }

    public int cancelNotificationVm() {
        if (!isLogin()) {
            logger.e(loginStatesError());
            return 0;
        }

        StatesEventData eventData = new StatesEventData();
        eventData.eventType = StatesManagerQueueEvent.EVENT_VM_CANCEL_NOTIFICATION;
        addStatesEventData(eventData);

        return 1;
    }

    /**
     * Runs under the static pushAlarmLock, which is shared by every instance. It does nothing
     * unless isPushSuspended is set, and both flags are reset only inside that branch.
     */
    public void cancelSuspendPushWifiAPConnectionTimer() {
        synchronized (pushAlarmLock) {
            logger.t("[PUSH] cancelSuspendPushWifiAPConnectionTimer() Start. isPushSuspended[" + isPushSuspended + "]");
            if (isPushSuspended) {
                try {
                    Intent intent = new Intent(mainCtrl.getApplicationContext(), AlarmRecv.class);
                    // AlarmManager.cancel matches by Intent equality, so class, type and request
                    // code 0 must match the PendingIntent the alarm was set with. Otherwise the
                    // alarm silently stays armed.
                    intent.setType("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.PUSH_SUSPEND_WIFI_CONNECT");

                    int flags = PendingIntent.FLAG_UPDATE_CURRENT;
                    // From API 31 a PendingIntent must declare its mutability explicitly, and
                    // getBroadcast throws without it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        flags |= PendingIntent.FLAG_MUTABLE;
                    }

                    PendingIntent alarmIntent = PendingIntent.getBroadcast(mainCtrl.getApplicationContext(), 0, intent, flags);
                    AlarmManager alarmManager = (AlarmManager) mainCtrl.getApplicationContext().getSystemService(mainCtrl.ALARM_SERVICE);
                    alarmManager.cancel(alarmIntent);
                } catch (Exception e) {
                    logger.e(e);
                }

                // Kept in its own try so that a failed alarm cancel still unregisters the
                // receiver. unregisterReceiver throws if the receiver is not registered, which is
                // logged and ignored.
                try{
                    logger.t("[AlarmManager] SuspendPushWifiAPConnectionTimer Delete");
                    mainCtrl.unregisterReceiver(pushAlermBroadcastReceiver);
                }catch(Exception ex){
                    logger.e(ex);
                }

                isPushSuspended = false;
                payloadProfileId = -1;
            }
        }
    }

    /**
     * This and the change/call methods below only pass an event to addStatesEventData and always
     * return 1. The result does not say whether the event was handled.
     */
    public int cancelTransfer() {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = StatesManagerQueueEvent.EVENT_CALL_TRANSFER_CANCEL;
        addStatesEventData(eventData);
        return 1;
    }

    public int changeAppDisplay(int value, String msg) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = StatesManagerQueueEvent.EVENT_CHANGE_APP_DISPLAY;
        eventData.subType = value;
        eventData.name = msg;
        addStatesEventData(eventData);
        return 1;
    }

    public int changeAudioDevice(int device) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = StatesManagerQueueEvent.EVENT_CHANGE_AUDIO_DEVICE;
        eventData.subType = device;
        addStatesEventData(eventData);
        return 1;
    }

    public int changeAudioVolume() {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = StatesManagerQueueEvent.EVENT_CHANGE_AUDIO_VOLUME;
        addStatesEventData(eventData);
        return 1;
    }

    public int changeBluetoothConnectState(int connectState) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = StatesManagerQueueEvent.EVENT_BLUETOOTH_CONNECT;
        eventData.subType = connectState;
        addStatesEventData(eventData);
        return 1;
    }

    public int changeCameraDevice(int device) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = StatesManagerQueueEvent.EVENT_VIDEO_CHANGE_CAMERA;
        eventData.subType = device;
        addStatesEventData(eventData);
        return 1;
    }

    public int changeEarphoneConnectState(int connectState) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = StatesManagerQueueEvent.EVENT_EARPHONE_CONNECT;
        eventData.subType = connectState;
        addStatesEventData(eventData);
        return 1;
    }

    public int changeEhsConnectState(int connectState) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = StatesManagerQueueEvent.EVENT_EHS_CONNECT;
        eventData.subType = connectState;
        addStatesEventData(eventData);
        return 1;
    }

    /**
     * The off-hook value travels in index, not subType, as in the other off-hook methods.
     */
    public int changeEhsOffHook(int offHook) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = StatesManagerQueueEvent.EVENT_EHS_OFF_HOOK;
        eventData.index = offHook;
        addStatesEventData(eventData);
        return 1;
    }

    public int changeHandsetOffHook(int offHook) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = StatesManagerQueueEvent.EVENT_HANDSET_OFF_HOOK;
        eventData.index = offHook;
        addStatesEventData(eventData);
        return 1;
    }

    public int changeHdmiConnectState(int connectState) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = StatesManagerQueueEvent.EVENT_HDMI_CONNECT;
        eventData.subType = connectState;
        addStatesEventData(eventData);
        return 1;
    }

    public int changeHeadsetOffHook(int offHook) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = StatesManagerQueueEvent.EVENT_HEADSET_OFF_HOOK;
        eventData.index = offHook;
        addStatesEventData(eventData);
        return 1;
    }

    public int changePasswordLock(int passwordLock) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = StatesManagerQueueEvent.EVENT_CHANGE_PASSWORD_LOCK;
        eventData.subType = passwordLock;
        addStatesEventData(eventData);
        return 1;
    }

    public int changeProximityState(int connectState) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = StatesManagerQueueEvent.EVENT_PROXIMITY_STATE;
        eventData.subType = connectState;
        addStatesEventData(eventData);
        return 1;
    }

    public int changeRingerMode(int ringMode) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = StatesManagerQueueEvent.EVENT_CHANGE_RINGER_MODE;
        eventData.subType = ringMode;
        addStatesEventData(eventData);
        return 1;
    }

    public int changeTerminalOrientation(int terminalState) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = StatesManagerQueueEvent.EVENT_CHANGE_TERMINAL_ORIENTATION;
        eventData.subType = terminalState;
        addStatesEventData(eventData);
        return 1;
    }

    public int changeUsbConnectState(int connectState) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = StatesManagerQueueEvent.EVENT_USB_CONNECT;
        eventData.subType = connectState;
        addStatesEventData(eventData);
        return 1;
    }

    /**
     * The transfer URI is carried in data, not number.
     */
    public int completeTransfer(String number, String transferUri) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = StatesManagerQueueEvent.EVENT_CALL_TRANSFER_COMPLETE_ATTENDANT;
        eventData.number = number;
        eventData.data = transferUri;
        addStatesEventData(eventData);
        return 1;
    }

    /**
     * The destination goes in number and the source in name, so receivers must read those fields
     * in that order.
     */
    public int completeTransferFor3C(String dstNumber, String srcNumber) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = StatesManagerQueueEvent.EVENT_CALL_TRANSFER_COMPLETE_FOR_3C;
        eventData.number = dstNumber;
        eventData.name = srcNumber;
        addStatesEventData(eventData);

        return 1;
    }

    public int conferenceDrop(String targetUri) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = StatesManagerQueueEvent.EVENT_CALL_CONFERENCE_DROP;
        eventData.number = targetUri;
        addStatesEventData(eventData);

        return 1;
    }

    public int conferenceHold() {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = StatesManagerQueueEvent.EVENT_CALL_CONFERENCE_HOLD;
        addStatesEventData(eventData);
        return 1;
    }

    /**
     * The call UUID goes in data while the target URI goes in number.
     */
    public int conferenceMake(String targetUri, String callUuid) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = StatesManagerQueueEvent.EVENT_CALL_CONFERENCE_MAKE;
        eventData.number = targetUri;
        eventData.data = callUuid;
        addStatesEventData(eventData);
        return 1;
    }

    public int conferenceMakeForSV() {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = StatesManagerQueueEvent.EVENT_CALL_CONFERENCE_MAKE_FOR_SV;
        addStatesEventData(eventData);
        return 1;
    }

    /**
     * The call UUID is carried in the number field.
     */
    public int conferenceUnHold(String callUUID) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = StatesManagerQueueEvent.EVENT_CALL_CONFERENCE_UN_HOLD;
        eventData.number = callUUID;
        addStatesEventData(eventData);

        return 1;
    }

    public int connectCall(CallInfo callInfo) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = StatesManagerQueueEvent.EVENT_CALL_CONNECT;
        eventData.callInfo = callInfo;
        addStatesEventData(eventData);
        return 1;
    }

    /**
     * A dial is refused when this state has no call (callState 0) but terminalCallState is
     * nonzero. This overload sends muted false and carries callUuid in displayName.
     */
    public int dialCall(String numbers, String callUuid, int number, int localCommand, int  muted, int outgoingDial, int oneWayCommand, String dialMode) {

        if (!isLogin()) {
            logger.e(loginStatesError());
            return 0;
        } else if (activeTelState.callState == CallStates.IDLE
                && activeTelState.terminalCallState != 0) {
            logger.e("3G " + "call states error [" + activeTelState.terminalCallState + "]");
            return 0;
        }

        StatesEventData eventData = new StatesEventData();
        eventData.eventType = StatesManagerQueueEvent.EVENT_CALL_DIAL;
        eventData.name = numbers;
        eventData.index = number;
        eventData.muted = false;
        // oneWayCommand travels in the level field.
        eventData.level = oneWayCommand;
        // The three int arguments travel in VideoStartInfo in argument order: localCommand, muted,
        // outgoingDial.
        VideoStartInfo videoStartInfo = new VideoStartInfo();
        videoStartInfo.firstValue = localCommand;
        videoStartInfo.secondValue = muted;
        videoStartInfo.thirdValue = outgoingDial;
        eventData.displayName = callUuid;
        eventData.data = videoStartInfo;

        eventData.text = dialMode;
        addStatesEventData(eventData);
        return 1;
    }

    public int dialCallHandsfree(String numbers, int number, int localCommand, int  muted, int outgoingDial, int oneWayCommand, String dialMode) {

        if (!isLogin()) {
            logger.e(loginStatesError());
            return 0;
        } else if (activeTelState.callState == CallStates.IDLE
                && activeTelState.terminalCallState != 0) {
            logger.e("3G " + "call states error [" + activeTelState.terminalCallState + "]");
            return 0;
        }

        StatesEventData eventData = new StatesEventData();
        eventData.eventType = StatesManagerQueueEvent.EVENT_CALL_DIAL;
        eventData.name = numbers;
        eventData.index = number;
        // The only differences from dialCall are muted true and no callUuid being set.
        eventData.muted = true;
        eventData.level = oneWayCommand;
        VideoStartInfo videoStartInfo = new VideoStartInfo();
        videoStartInfo.firstValue = localCommand;
        videoStartInfo.secondValue = muted;
        videoStartInfo.thirdValue = outgoingDial;
        eventData.data = videoStartInfo;
        eventData.text = dialMode;
        addStatesEventData(eventData);
        return 1;
    }

    public int dialPush(String str) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = StatesManagerQueueEvent.EVENT_DIAL_PUSH;
        eventData.name = str;
        addStatesEventData(eventData);
        return 1;
    }

    public int disconnectCall(CallInfo callInfo) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = StatesManagerQueueEvent.EVENT_CALL_DISCONNECT;
        eventData.callInfo = callInfo;
        addStatesEventData(eventData);
        return 1;
    }

    public int dropCall(String targetUri) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = StatesManagerQueueEvent.EVENT_CALL_DROP;
        eventData.number = targetUri;
        addStatesEventData(eventData);
        return 1;
    }

    public OrcaTelState[] getAllCallSession() {
        OrcaTelState list[] = null;
        if (statesManagerHelper == null) {
            logger.e("getAllCallSession statesManagerHelper is null error");
        }
        try {
            list = statesManagerHelper.getAllCallSession();
        } catch (Exception e) {
            logger.e("getAllCallSession error", e);
        }
        return list;
    }

    public int getAudioSessionId() {
        return audioSessionId;
    }

    /**
     * 1 only on a tablet whose earphoneConnect is not 1; every other case gives 0.
     */
    public int getDefaultDeviceType() {

        if (mIsTablet && activeTelState.earphoneConnect != MainControllerInfo.EARPHONE_CONNECT_ON) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * holdToneInfos is filled only by getHoldToneList, so that must run first. The first entry
     * with an equal name wins, and 0 is returned when none matches.
     */
    public int getHoldToneId(String path) {
        int id = 0;
        int length = holdToneInfos.length;
        for (int i = 0; i < length; i++) {
            if (path.equals(holdToneInfos[i].name)) {
                id = holdToneInfos[i].id;
                break;
            }
        }
        return id;
    }

    /**
     * Refreshes the cached holdToneInfos that the id and path lookups read, then copies only id
     * and name out to the caller.
     */
    public HoldToneList[] getHoldToneList() {
        holdToneInfos = mediaController.getHoldToneList();

        int length = holdToneInfos.length;
        HoldToneList list[] = new HoldToneList[length];
        for (int i = 0; i < length; i++) {
            list[i] = new HoldToneList();
            list[i].id = holdToneInfos[i].id;
            list[i].name = holdToneInfos[i].name;
        }
        return list;
    }

    /**
     * Same precondition and matching as getHoldToneId; null is returned when no name matches.
     */
    public String getHoldTonePath(String holdToneName) {
        String holdTonePath = null;
        int length = holdToneInfos.length;
        for (int i = 0; i < length; i++) {
            if (holdToneName.equals(holdToneInfos[i].name)) {
                holdTonePath = holdToneInfos[i].path;
                break;
            }
        }
        return holdTonePath;
    }

    public IncomingLampList[] getIncomingLampList() {
        return notificationsManager.getIncomingLampList();
    }

    /**
     * Maps the configured network choice to a transport code: 1 for Wi-Fi, 0 for mobile, -1 when
     * none fits. Any exception, including a null lookup result, is caught and also yields -1.
     */
    public int getNetworkType(SvInfo svInfoM) {

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) mainCtrl.getApplicationContext().getSystemService(mainCtrl.CONNECTIVITY_SERVICE);

            if (svInfoM == null) {
                // A null argument falls back to the logged-in profile's server info, so
                // loginProfileData must be set before calling without one.
                svInfoM = profileManager.loginProfileData.svInfo;
            }

            // ネットワーク選択
            if (1 == svInfoM.network) {
                // With network set to 1, only a Wi-Fi transport counts; if no network has one the
                // loop ends and the method returns -1 rather than falling back to mobile.
                Network[] networks = connectivityManager.getAllNetworks();
                for (Network network : networks) {
                    NetworkCapabilities caps = connectivityManager.getNetworkCapabilities(network);

                    if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        LinkProperties properties = connectivityManager.getLinkProperties(network);
                        logger.t("[NetworkMonitor] LinkProperties [" + properties.toString());
                        logger.t("[NetworkMonitor] Capabilities   [" + caps.toString() + "]");

                        // An unvalidated Wi-Fi network is still accepted as 1; the missing
                        // validation is only logged.
                        if (!caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                            logger.e("[NetworkMonitor] No internet connection. Use local network.");
                        }

                        return 1;
                    }
                }
            } else {
                Network activeNetwork = connectivityManager.getActiveNetwork();
                LinkProperties properties = connectivityManager.getLinkProperties(activeNetwork);
                if (properties != null) {
                    logger.t("[NetworkMonitor] LinkProperties [" + properties.toString());
                } else {
                    logger.t("[NetworkMonitor] LinkProperties is NULL.");
                }

                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                if (networkCapabilities != null) {
                    logger.t("[NetworkMonitor] Capabilities   [" + networkCapabilities.toString() + "]");
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        return 1;
                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        return 0;
                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                        WifiManager wifiManager = (WifiManager) mainCtrl.getApplicationContext().getSystemService(mainCtrl.WIFI_SERVICE);
                        if (wifiManager != null && wifiManager.isWifiEnabled()) {
                            if (3 != svInfoM.network) {
                                logger.w("VPN -> Wi-FI");
                                return 1;
                            } else {
                                TelephonyManager telephonyManager = (TelephonyManager) mainCtrl.getSystemService(mainCtrl.TELEPHONY_SERVICE);
                                if (TelephonyManager.SIM_STATE_ABSENT == telephonyManager.getSimState()) {
                                    logger.e("VPN -> None");
                                    return -1;
                                } else {
                                    logger.w("VPN -> Mobile");
                                    return 0;
                                }
                            }
                        } else {
                            if (1 != svInfoM.network) {
                                logger.w("VPN -> Mobile");
                                return 0;
                            } else {
                                logger.e("VPN -> None");
                                return -1;
                            }
                        }
                    }
                } else {
                    logger.t("[NetworkMonitor] Capabilities is NULL.");
                }
            }
        } catch (Exception e) {
            logger.e(e);
        }

        return -1;
    }

    public RingtoneList[] getRingtoneList() {
        return ringtonePlayManager.getRingtoneList();
    }

    /**
     * Returns 0 when no activeTelState exists yet, instead of throwing.
     */
    public int getStatus() {

        if (activeTelState == null) {
            return 0;
        }
        return activeTelState.callState;
    }

    /**
     * The returned callState starts from activeTelState but is replaced by the first session that
     * statesManagerHelper reports as active. A null session array makes the whole method return
     * null.
     */
    public TalkState getTalkState() {
        TalkState talkState = new TalkState();

        talkState.callState = activeTelState.callState;

        talkState.callSessionStartTime = activeTelState.callSessionStartTime;
        talkState.holdSessionStartTime = activeTelState.holdSessionStartTime;
        talkState.dtmf = activeTelState.dtmf;
        talkState.encryption = activeTelState.encryption;

        OrcaTelState[] sessions = statesManagerHelper.getAllCallSession();
        if(sessions != null){
            for (OrcaTelState session : sessions) {
                if (statesManagerHelper.isActiveCall(session.callState)) {
                    talkState.callState = session.callState;
                    break;
                }
            }

            // A start time of 0 means that phase has not begun, so its duration stays unset. The
            // differences are only meaningful if the start times came from elapsedRealtime too.
            // Example: start 10000, now 25000 gives talkTime 15000 ms.
            long time = SystemClock.elapsedRealtime();
            if (activeTelState.callSessionStartTime != 0) {
                talkState.talkTime = time - activeTelState.callSessionStartTime;
            }
            if (activeTelState.holdSessionStartTime != 0) {
                talkState.holdTime = time - activeTelState.holdSessionStartTime;
            }
            return talkState;
        }else{
            return null;
        }

    }

    /**
     * Returns whatever clone() gives, or null when clone throws, so callers must handle null.
     */
    public TelephoneState getTelephoneState() {
        TelephoneState telState = null;
        try {
            telState = activeTelState.clone();
        } catch (CloneNotSupportedException e) {
            logger.e("activeTelState clone error [" + e.getMessage() + "]");
        }
        return telState;
    }

    public VibrationList[] getVibrationList() {
        return vibrationManager.getVibrationList();
    }

    public WifiInfo getWiFiInfo() {
        WifiManager wifiManager = (WifiManager)mainCtrl.getApplicationContext().getSystemService(mainCtrl.WIFI_SERVICE);
        WifiInfo wifiInfo = null;
        if (wifiManager != null) {
            wifiInfo = wifiManager.getConnectionInfo();
        } else {
            networkLogger.e("WifiManager is null.");
        }
        return wifiInfo;
    }

    /**
     * A non-null callInfo takes precedence over the Bluetooth incoming info; with both null the
     * result is null.
     */
    public String getXRingerInfo(CallInfo callInfo, BtIncomingCallInfo btIncomingCallInfo) {

        String xRingerInfo = null;
        if (callInfo != null) {
            xRingerInfo = callInfo.getXRingerInfo();
        } else if (btIncomingCallInfo != null) {
            xRingerInfo = callHistoryManager.getXRingerInfoPhs(btIncomingCallInfo.cs, btIncomingCallInfo.signal);
        }

        // Any value containing "Nurse" is dropped when enableNurseCall() is false. It is also
        // cleared on callInfo, so later reads of that call see null as well.
        if (xRingerInfo != null && xRingerInfo.contains("Nurse") && !enableNurseCall()) {
            if (callInfo != null) {
                callInfo.setXRingerInfo(null);
            }
            xRingerInfo = null;
        }

        return xRingerInfo;
    }

    /**
     * holdResult travels in index and the CallInfo in data rather than callInfo.
     */
    public int heldCall(String targetUri, int holdResult, CallInfo callInfo) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = StatesManagerQueueEvent.EVENT_CALL_HELD;
        eventData.number = targetUri;
        eventData.index = holdResult;
        eventData.data = callInfo;
        addStatesEventData(eventData);
        return 1;
    }

    public int holdCall(String targetUri) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = StatesManagerQueueEvent.EVENT_CALL_HOLD;
        eventData.number = targetUri;
        addStatesEventData(eventData);
        return 1;
    }

    /**
     * The hold result is carried in the muted field and the CallInfo in data.
     */
    public int holdCallResult(boolean result, String targetUri, CallInfo callInfo) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = StatesManagerQueueEvent.EVENT_CALL_HOLD_RESULT;
        eventData.muted = result;
        eventData.number = targetUri;
        eventData.data = callInfo;
        addStatesEventData(eventData);
        return 1;
    }

    public int incomingCall(CallInfo callInfo) {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = StatesManagerQueueEvent.EVENT_CALL_INCOMING;
        eventData.callInfo = callInfo;
        addStatesEventData(eventData);
        return 1;
    }

    public int initAudio() {
        StatesEventData eventData = new StatesEventData();
        eventData.eventType = StatesManagerQueueEvent.EVENT_AUDIO_INIT;
        addStatesEventData(eventData);
        return 1;
    }

    /**
     * phsRetryCount takes the configured proximityType. mediaRetryCount receives the PowerManager
     * constant read by reflection, and forceFlagJ receives the support check for that level.
     */
    public void initSupportProximity() {
        phsRetryCount = profileManager.loginConfigData.powerSupplyManagement.proximityType;
        // Checks via reflection whether the proximity screen-off wake lock level is supported.
         try {
             PowerManager mPm = (PowerManager) mainCtrl.getApplicationContext().getSystemService(mainCtrl.POWER_SERVICE);
             Field proximityWakeLockField = PowerManager.class.getDeclaredField("PROXIMITY_SCREEN_OFF_WAKE_LOCK");
             mediaRetryCount = (Integer) proximityWakeLockField.get(null);
             Method isWakeLockSupported = mPm.getClass().getDeclaredMethod("isWakeLockLevelSupported", int.class);
             forceFlagJ = (Boolean) isWakeLockSupported.invoke(mPm, mediaRetryCount);
         }catch(Exception e) {
             forceFlagJ = false;
         }

    }
    ConcurrentHashMap stateMap = new ConcurrentHashMap<>();
    boolean requestFlag = false;
    boolean pendingFlag = false;

    /**
     * Returns 1 on success and 0 at the first step that fails. Steps already done are not undone,
     * so a later failure leaves earlier managers and started threads in place. mainCtrl and its
     * profileManager must be set before this runs, since nothing here checks them for null.
     */
    public int initialize() {
        profileManager = mainCtrl.profileManager;
        callHistoryManager = mainCtrl.callHistoryManager;
        imManager = mainCtrl.imManager;
        statusText = Build.MODEL;

        vibrationManager = new VibrationManager(mainCtrl);
        int ret = vibrationManager.initialize();
        if (ret != VibrationManager.SUCCESS) {
            logger.e("VibrationManager initialize error [" + ret + "]");
            return 0;
        }

        vibrationManagerForOutOfRange = new VibrationManagerForOutOfRange(mainCtrl);
        ret = vibrationManagerForOutOfRange.initialize();
        if (ret != VibrationManagerForOutOfRange.SUCCESS) {
            logger.e("VibrationManagerForOutOfRange initialize error [" + ret + "]");
            return 0;
        }

        vibrationManagerForOutOfRangeBluetooth = new VibrationManagerForOutOfRangeBluetooth(mainCtrl);
        ret = vibrationManagerForOutOfRangeBluetooth.initialize();
        if (ret != VibrationManagerForOutOfRangeBluetooth.SUCCESS) {
            logger.e("VibrationManagerForOutOfRangeBluetooth initialize error [" + ret + "]");
            return 0;
        }

        ringtonePlayManager = new RingtonePlayManager(mainCtrl);
        ret = ringtonePlayManager.initialize();
        if (ret != RingtonePlayManager.SUCCESS) {
            logger.e("RingtonePlayManager initialize error [" + ret + "]");
            return 0;
        }
        // This needs profileManager, which is assigned at the top of this method.
        ringtonePlayManager.setAudioRescueProcessD(profileManager.configData.audioRescueProcess);

        // Every lock and queue below is created before any worker thread starts, so the threads
        // never see them null.
        stateLock = new Object();

        activeTelState = new TelephoneState();
        activeTelState.init = MainControllerInfo.INITIALIZE_INITIALIZE_WAIT;

        statesManagerHelper = new StatesManagerHelper();
        // The helper is handed parentStatesManager, not this instance.
        statesManagerHelper.initialize(parentStatesManager);

        profileLock = new Object();
        queueLock = new Object();
        mediasApiLock = new Object();
        sharpApiLock = new Object();
        dtmfApiLock = new Object();

        pendingStatesEvents = new LinkedList();
        callbackQueue = new LinkedList();
        mediaEventQueue = new LinkedList();
        pendingSipEvents = new LinkedList();
        dtmfApiEventQueue = new LinkedList();

        lastNetworkChangeTime = 0L;
        pushSuspendStartTime = 0L;

        // Each thread's flag is reset just before that thread starts, so a value left over from an
        // earlier run is not seen by the new thread.
        queueStopped = false;
        // The thread fields do not match the classes they hold; for example, busyTonePlayThread
        // runs a StatesThread. Go by the thread names set here.
        busyTonePlayThread = new StatesThread();
        busyTonePlayThread.setName("statesThread");
        busyTonePlayThread.start();

        callbackStopRequested = false;
        logoutThread = new StatesCallbackThread();
        logoutThread.setName("statesCallbackThread");
        logoutThread.start();

        audioPlaying = false;
        holdToneThread = new MediasApiThread();
        holdToneThread.setName("mediasapiThread");
        holdToneThread.start();

        isRetryPending = false;
        ringtoneTestThread = new SharpApiThread();
        ringtoneTestThread.setName("sharpapiThread");
        ringtoneTestThread.start();

        dtmfApiStopped = false;
        bluetoothThread = new DtmfApiThread();
        bluetoothThread.setName("dtmfapiThread");
        bluetoothThread.start();

        deviceManager = new DeviceManager(mainCtrl, parentStatesManager);

        logger.t("[Power supply management]MODE " + profileManager.configData.powerSupplyManagement.networkMaintenanceType + ".");

        boolean mediasApiFlag = false;
        if (ModelInfo.isNec()) {
            int netMaintenanceType = profileManager.configData.powerSupplyManagement.networkMaintenanceType;
            // The MEDIAS API is enabled only on NEC models, and only for these maintenance types.
            // For example, 30 leaves it false while 31 sets it true; 33 and 34 fall outside every
            // range.
            if ((0 <= netMaintenanceType && netMaintenanceType <= 3)
                    || (8 <= netMaintenanceType && netMaintenanceType <= 11)
                    || (16 <= netMaintenanceType && netMaintenanceType <= 19)
                    || (24 <= netMaintenanceType && netMaintenanceType <= 29)
                    || (31 <= netMaintenanceType && netMaintenanceType <= 32)) {
                mediasApiFlag = true;
            }
        }

        // This does not depend on the model check. Types 31 and 33 select the switch wifi lock
        // mode (1) and 32 and 34 the dual mode (2). Any other type leaves wifiLockHeld at 0, and
        // no wifi lock is taken below.
        if (31 == profileManager.configData.powerSupplyManagement.networkMaintenanceType || 33 == profileManager.configData.powerSupplyManagement.networkMaintenanceType) {
            logger.t("[WIFI_LOCK] MODE SWITCH.");
            wifiLockHeld = 1;
        } else if (32 == profileManager.configData.powerSupplyManagement.networkMaintenanceType || 34 == profileManager.configData.powerSupplyManagement.networkMaintenanceType) {
            logger.t("[WIFI_LOCK] MODE DUAL.");
            wifiLockHeld = 2;
        }

        logger.t("[Power supply management]DeviceManager MEDIAS API is " + mediasApiFlag + ".");
        ret = deviceManager.initialize(mediasApiFlag);
        if (ret != DeviceManager.SUCCESS) {
            logger.e("DeviceManager initialize error [" + ret + "]");
            return 0;
        }

        deviceManager.setAccelerometerSensorSetting(profileManager.configData.senserSetting);
        deviceManager.initScan(profileManager.configData.powerSupplyManagement.wifiScanActive);
        // initWifiLock runs before wifiLockF takes the lock, and both run only after
        // deviceManager.initialize succeeded.
        if (wifiLockHeld != 0) {
            deviceManager.initWifiLock();
            deviceManager.wifiLockF(true);
        }

        activeTelState.terminalCallState = deviceManager.getTerminalCallState();
        activeTelState.extraRingerMode = deviceManager.getRingerMode();
        activeTelState.earphoneConnect = deviceManager.getEarphoneConnectState();

        if (profileManager.configData.bluetoothUse == 1) {
            // Bluetooth state is read from the device only when the profile enables bluetooth;
            // otherwise it is forced to 0.
            activeTelState.bluetooth = deviceManager.getBluetoothConnectState();
        } else {
            activeTelState.bluetooth = 0;
        }

        activeTelState.pwLock = deviceManager.getlcdState();
        activeTelState.handsetOffHook = deviceManager.getHandsetOffHookState();

        // ToneGenerator takes volumes from 0 to 100, so out-of-range values are logged and clamped
        // after the cast: -5 becomes 0, 150 becomes 100.
        int value = (int) profileManager.configData.systemVolumes.DialPushTone;
        if (value < 0) {
            logger.e("systemVolume DialPushTone error [" + value + "]");
            value = 0;
        } else if (value > 100) {
            logger.e("systemVolume DialPushTone error [" + value + "]");
            value = 100;
        }

        toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, value);
        setActivationInfo();
        counter = 0;

        // This setup runs only below API level 28.
        if (Build.VERSION_CODES.P > Build.VERSION.SDK_INT) {
            deviceManager.initForcedDisconnectionOfDeviceCall();
        }

        deviceManager.initChangeInCallSound();

        retryWiFiConnect();

        return 1;
    }

    /**
     * A null callID and an empty one both mean there is no active call. This reads activeTelState
     * without a null check.
     */
    public boolean isActiveTelstateExist() {
        if ((activeTelState.callID != null) && !activeTelState.callID.isEmpty()) {
            logger.t("Active call is exist.");
            return true;
        }

        logger.t("Active call is not exist.");
        return false;
    }

    /**
     * A null or empty priority list never matches. Otherwise this returns true when the logged-in
     * profile ID appears anywhere in the list.
     */
    public boolean isAutoProfileChangeID() {
        int[] autoProfileChangeList = profileManager.configData.profilePriority.priorityList;
        if (null == autoProfileChangeList) {
            return false;
        }

        for (int changeID : autoProfileChangeList) {
            if (changeID == profileManager.loginProfileId) {
                return true;
            }
        }

        return false;
    }

    public boolean isCallStateTalking() {
        // Talking covers callState 1 through 16 and 19. The values 0, 17, 18 and anything above 19
        // count as not talking.
        if (CallStates.OUTGOING_START_WAIT == activeTelState.callState ||
                CallStates.OUTGOING_RING == activeTelState.callState ||
                CallStates.INCOMING_RING == activeTelState.callState ||
                CallStates.CONNECT_START_WAIT == activeTelState.callState ||
                CallStates.CONNECT == activeTelState.callState ||
                CallStates.HOLD_START_WAIT == activeTelState.callState ||
                CallStates.HOLD == activeTelState.callState ||
                CallStates.HOLD_END_WAIT == activeTelState.callState ||
                CallStates.HELD == activeTelState.callState ||
                CallStates.HELD_END_WAIT == activeTelState.callState ||
                CallStates.TRANSFER_DIAL_WAIT == activeTelState.callState ||
                CallStates.TRANSFER_DIAL == activeTelState.callState ||
                CallStates.TRANSFER_OUTGOING_START_WAIT == activeTelState.callState ||
                CallStates.TRANSFER_OUTGOING == activeTelState.callState ||
                CallStates.TRANSFER_CONNECT == activeTelState.callState ||
                CallStates.TRANSFER_COMPLETE_WAIT == activeTelState.callState ||
                CallStates.ADDITIONAL_SERVICE_WAIT == activeTelState.callState) {
            return true;
        }
        return false;
    }

    public boolean isForcedDisconnectionVersion() {
        // True below API level 26 and from 28 upward, so 26 and 27 are the only levels that return
        // false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || Build.VERSION_CODES.P <= Build.VERSION.SDK_INT) {
            return true;
        }
        return false;
    }

    /**
     * login_system holds the system login state and login the SIP login state; the value 2 means
     * logged in for both.
     */
    public boolean isLogin() {
        if(activeTelState == null) {
            return false;
        }

        return (MainControllerInfo.LOGIN_LOGIN == activeTelState.login_system);
    }

    /**
     * Values 5 and 6 in either field count as waiting for a login cancel.
     */
    public boolean isLoginCancelWait() {
        if(activeTelState == null) {
            return false;
        }

        return ((MainControllerInfo.LOGIN_LOGIN_CANCEL_WAIT == activeTelState.login) || (MainControllerInfo.LOGIN_RELOGIN_CANCEL_WAIT == activeTelState.login)
                || (MainControllerInfo.LOGIN_LOGIN_CANCEL_WAIT == activeTelState.login_system) || (MainControllerInfo.LOGIN_RELOGIN_CANCEL_WAIT == activeTelState.login_system));
    }

    public boolean isLoginSip() {
        if(activeTelState == null) {
            return false;
        }

        return (MainControllerInfo.LOGIN_LOGIN == activeTelState.login);
    }

    public boolean isLoginWait() {
        if(activeTelState == null) {
            return false;
        }

        return ((MainControllerInfo.LOGIN_LOGIN_WAIT == activeTelState.login)
                || (MainControllerInfo.LOGIN_LOGIN_WAIT == activeTelState.login_system));
    }

    /**
     * Before initialize, activeTelState is null and this reports logged out, while the login and
     * wait checks report false. Logout holds when either login or login_system is 0.
     */
    public boolean isLogout() {
        if(activeTelState == null) {
            return true;
        }

        return ((MainControllerInfo.LOGIN_LOGOUT == activeTelState.login)
                || (MainControllerInfo.LOGIN_LOGOUT == activeTelState.login_system));
    }

    public boolean isLogoutSystem() {
        if(activeTelState == null) {
            return true;
        }

        return (MainControllerInfo.LOGIN_LOGOUT == activeTelState.login_system);
    }

    public boolean isLogoutWait() {
        if(activeTelState == null) {
            return false;
        }

        return ((MainControllerInfo.LOGIN_LOGOUT_WAIT == activeTelState.login)
                || (MainControllerInfo.LOGIN_LOGOUT_WAIT == activeTelState.login_system));
    }

    /**
     * Unlike the login checks, these two have no null guard and need initialize to have run.
     */
    public boolean isPhsConnect() {
        return (PhsStates.CONNECT == activeTelState.phsConnectState);
    }

    public boolean isPhsDisonnect() {
        return (PhsStates.DISCONNECT == activeTelState.phsConnectState);
    }

    public boolean isReLoginWait() {
        if(activeTelState == null) {
            return false;
        }

        return ((MainControllerInfo.LOGIN_RELOGIN_WAIT == activeTelState.login)
                || (MainControllerInfo.LOGIN_RELOGIN_WAIT == activeTelState.login_system));
    }

    public boolean isStringNullOrEmpty(String str) {
        if(str == null) {
            return true;
        }
        return (str.isEmpty()) ? true : false;
    }

    /**
     * Returns 1 only when login_system is 0 and counter is 0. A nonzero counter is logged as a
     * profile change, and either failure is logged as a warning.
     */
    public int isSystemLogout() {
        if(!isLogoutSystem()) {
            logger.w(loginStatesError());
            return 0;
        }

        if(counter != 0) {
            logger.w("login states is change profile");
            return 0;
        }

        return 1;
    }

    /**
     * Call screens are display types 4 and 8, and main screens are 1, 7, 9 and 10; any other value
     * is neither.
     */
    public boolean isTopCallActivity() {
        boolean ret = (MainControllerInfo.APP_DISPLAY_TYPE_AUDIO == appDisplayType
                || MainControllerInfo.APP_DISPLAY_TYPE_VIDEO == appDisplayType) ? true : false;
        logger.i("isTopCallActivity " + ret + " appDisplayType:" + appDisplayType);
        return ret;
    }

    public boolean isTopMainActivity() {
        boolean ret = (MainControllerInfo.APP_DISPLAY_TYPE_MAIN == appDisplayType
                || MainControllerInfo.APP_DISPLAY_TYPE_DIAL == appDisplayType
                || MainControllerInfo.APP_DISPLAY_TYPE_CALL_HISTOY == appDisplayType
                || MainControllerInfo.APP_DISPLAY_TYPE_CONTACT == appDisplayType) ? true : false;
        logger.i("isTopMainActivity " + ret + " appDisplayType:" + appDisplayType);
        return ret;
    }

    public String loginStatesError() {
        return "Login states error System["
                + MainControllerInfo.getLoginState(activeTelState.login_system)
                + "](" + activeTelState.login_system + ")";
    }

    /**
     * Like the other notify, on_, p2s and phs methods, this only queues an event through
     * addStatesEventData and always returns 1; the handling result is not reported back.
     */
    public int notifyMWI(int level) {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = StatesManagerQueueEvent.EVENT_CALL_MWI;
        statesEvent.index = level;
        addStatesEventData(statesEvent);
        return 1;
    }

    /**
     * Level -1 tells this network event apart from a packet loss report, which also uses type
     * 5006.
     */
    public void notifyNetworkEvent(int reason) {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = StatesManagerQueueEvent.EVENT_AUDIO_PACKET_LOST_RATE;
        statesEvent.level = -1;
        statesEvent.index = reason;
        addStatesEventData(statesEvent);
    }

    /**
     * Skipped while a PHS call exists in the call session. Any exception is logged and swallowed,
     * so the End line is always logged.
     */
    public void notifyNowNetwork() {
        try {
            logger.t("notifyNowNetwork() Start.");
            if (!statesManagerHelper.dosePhsCallExistInCallSession()) {
                logger.t("notifyNowNetwork()...");
                sipController.notifyNowNetwork();
            } else {
                logger.t("not notifyNowNetwork()");
            }
        } catch (Exception e) {
            logger.e(e);
        }
        logger.t("notifyNowNetwork() End.");
    }

    public int notifyOnBluetoothDeviceDiscoveryFinish() {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = StatesManagerQueueEvent.EVENT_PHS_BLUETOOTH_DEVICE_DISCOVERY_FINISHED;
        addStatesEventData(statesEvent);
        return 1;
    }

    public int notifyOnError(int reason) {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = StatesManagerQueueEvent.EVENT_CALLBACK_ERROR;
        statesEvent.subType = reason;
        addStatesEventData(statesEvent);
        return 1;
    }

    public int notifyOnTelephoneState(int reason) {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = StatesManagerQueueEvent.EVENT_CALLBACK_TELEPHONE_STATE;
        statesEvent.subType = reason;
        addStatesEventData(statesEvent);
        return 1;
    }

    public void notifyPacketLostRate(int index, int subType) {
        StatesEventData statesEvent = new StatesEventData();
        // This shares EVENT_AUDIO_PACKET_LOST_RATE with notifyNetworkEvent. The two differ only in their
        // fields: this one sets index to -1000, while notifyNetworkEvent sets level to -1 and
        // index to the reason.
        statesEvent.eventType = StatesManagerQueueEvent.EVENT_AUDIO_PACKET_LOST_RATE;
        statesEvent.level = index;
        statesEvent.subType = subType;
        statesEvent.index = -1000;
        addStatesEventData(statesEvent);
    }

    public int notifyStartVideoDecode() {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = StatesManagerQueueEvent.EVENT_VIDEO_NOTIFY_START_DECODE;
        addStatesEventData(statesEvent);
        return 1;
    }

    public int notifyStopVideoDecode() {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = StatesManagerQueueEvent.EVENT_VIDEO_NOTIFY_STOP_DECODE;
        addStatesEventData(statesEvent);
        return 1;
    }

    public int onBluetoothStateChange(boolean isAvailable) {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = StatesManagerQueueEvent.EVENT_BLUETOOTH_STATE_CHANGE;
        // For this event type the muted field carries the availability flag; the
        // p2sSoSelectResponse and p2sSoWriteResponse events reuse it the same way.
        statesEvent.muted = isAvailable;
        addStatesEventData(statesEvent);
        return 1;
    }

    public int onPhsBridgeConnect() {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = StatesManagerQueueEvent.EVENT_PHS_BRIDGE_CONNECT;
        addStatesEventData(statesEvent);
        return 1;
    }

    public int onPhsBridgeDisconnect() {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = StatesManagerQueueEvent.EVENT_PHS_BRIDGE_DISCONNECT;
        addStatesEventData(statesEvent);
        return 1;
    }

    public int onSipStackStateChanged() {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = StatesManagerQueueEvent.EVENT_SIP_STACK_STATE_CHANGE;
        addStatesEventData(statesEvent);
        return 1;
    }

    public int on_check_sync() {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = 7030;
        addStatesEventData(statesEvent);
        return 1;
    }

    public int on_csta_do_not_disturb_event(int monitorCrossRefID, String device, boolean doNotDisturbOn) {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = StatesManagerQueueEvent.EVENT_CSTA_DO_NOT_DISTURB;

        CstaDoNotDisturb cstaEvent = new CstaDoNotDisturb();
        cstaEvent.monitorCrossRefID = monitorCrossRefID;
        cstaEvent.device = device;
        cstaEvent.doNotDisturbOn = doNotDisturbOn;
        statesEvent.data = cstaEvent;
        addStatesEventData(statesEvent);
        return 1;
    }

    public int on_csta_forwarding_event(int monitorCrossRefID, String device, boolean forwardStatus, String forwardingType) {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = StatesManagerQueueEvent.EVENT_CSTA_FORWARDING;

        CstaForwarding cstaEvent = new CstaForwarding();
        cstaEvent.monitorCrossRefID = monitorCrossRefID;
        cstaEvent.device = device;
        cstaEvent.forwardStatus = forwardStatus;
        cstaEvent.forwardingType = forwardingType;
        statesEvent.data = cstaEvent;
        addStatesEventData(statesEvent);
        return 1;
    }

    public int on_csta_record_and_stop(int type, int monitorCrossRefID, String callID, String deviceID, String cause) {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = StatesManagerQueueEvent.EVENT_CSTA_RECORDANDSTOP;

        CstaRecordAndStop cstaEvent = new CstaRecordAndStop();
        cstaEvent.type = type;
        cstaEvent.monitorCrossRefID = monitorCrossRefID;
        cstaEvent.callID = callID;
        cstaEvent.deviceID = deviceID;
        cstaEvent.cause = cause;
        statesEvent.data = cstaEvent;
        addStatesEventData(statesEvent);
        return 1;
    }

    public int on_presence(String extensionNumber, String status, String msnSubStatus) {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = StatesManagerQueueEvent.EVENT_PRESENCE;

        Presence cstaEvent = new Presence();
        cstaEvent.extensionNumber = extensionNumber;
        cstaEvent.status = status;
        cstaEvent.msnSubStatus = msnSubStatus;
        statesEvent.data = cstaEvent;
        addStatesEventData(statesEvent);
        return 1;
    }

    public int outgoingCall(CallInfo callInfo) {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = StatesManagerQueueEvent.EVENT_CALL_OUTGOING;
        statesEvent.callInfo = callInfo;
        addStatesEventData(statesEvent);
        return 1;
    }

    public int p2sAlert() {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = StatesManagerQueueEvent.EVENT_PHS_P2S_ALERT;
        addStatesEventData(statesEvent);
        return 1;
    }

    public int p2sConfigureSyncResponse(PhsSettingInfo phsInfo) {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = StatesManagerQueueEvent.EVENT_PHS_P2S_CONFIGURE_SYNC_RESPONSE;
        statesEvent.data = phsInfo;
        addStatesEventData(statesEvent);
        return 1;
    }

    public int p2sConnect(String displayName) {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = StatesManagerQueueEvent.EVENT_PHS_P2S_CONNECT;
        statesEvent.displayName = displayName;
        addStatesEventData(statesEvent);
        return 1;
    }

    public int p2sIncomingCall(BtIncomingCallInfo btCalledInfo) {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = StatesManagerQueueEvent.EVENT_PHS_P2S_INCOMING_CALL;
        statesEvent.data = btCalledInfo;
        addStatesEventData(statesEvent);
        return 1;
    }

    public int p2sPhsQualityAlerm(PhsSettingInfo phsInfo) {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = StatesManagerQueueEvent.EVENT_PHS_P2S_PHS_QUALITY_ALARM;
        statesEvent.data = phsInfo;
        logger.t("[PHS-Bridge] Status [" + phsInfo + "]");
        addStatesEventData(statesEvent);
        return 1;
    }

    public int p2sPhsStatusReport(PhsSettingInfo phsInfo) {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = StatesManagerQueueEvent.EVENT_PHS_P2S_PHS_STATUS_REPORT;
        statesEvent.data = phsInfo;
        logger.t("[PHS-Bridge] Status [" + phsInfo + "]");
        addStatesEventData(statesEvent);
        return 1;
    }

    public int p2sPhsStatusRes(PhsSettingInfo phsInfo) {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = StatesManagerQueueEvent.EVENT_PHS_P2S_PHS_STATUS_RESPONSE;
        statesEvent.data = phsInfo;
        logger.t("[PHS-Bridge] Status [" + phsInfo + "]");
        addStatesEventData(statesEvent);
        return 1;
    }

    public int p2sProgressIndication() {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = StatesManagerQueueEvent.EVENT_PHS_P2S_PROGRESS_INDICATION;
        addStatesEventData(statesEvent);
        return 1;
    }

    public int p2sReleaseRequest(int reason) {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = StatesManagerQueueEvent.EVENT_PHS_P2S_RELEASE_REQUEST;
        statesEvent.index = reason;
        addStatesEventData(statesEvent);
        return 1;
    }

    public int p2sSettingResponse(PhsSettingInfo phsInfo) {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = StatesManagerQueueEvent.EVENT_PHS_P2S_SETTING_RESPONSE;
        statesEvent.data = phsInfo;
        addStatesEventData(statesEvent);
        return 1;
    }

    public int p2sSoSelectResponse(boolean isAvailable) {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = StatesManagerQueueEvent.EVENT_PHS_P2S_SO_SELECT_RESPONSE;
        statesEvent.muted = isAvailable;
        addStatesEventData(statesEvent);
        return 1;
    }

    public int p2sSoWriteResponse(boolean isAvailable) {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = StatesManagerQueueEvent.EVENT_PHS_P2S_SO_WRITE_RESPONSE;
        statesEvent.muted = isAvailable;
        addStatesEventData(statesEvent);
        return 1;
    }

    public int p2sSoWriteState(int reason) {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = StatesManagerQueueEvent.EVENT_PHS_P2S_SO_WRITE_STATE;
        statesEvent.subType = reason;
        addStatesEventData(statesEvent);
        return 1;
    }

    public int p2sTestInfo(String testInfo) {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = StatesManagerQueueEvent.EVENT_PHS_P2S_TEST_INFO;
        statesEvent.extra = testInfo;
        addStatesEventData(statesEvent);
        return 1;
    }

    public int phsLogin() {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = StatesManagerQueueEvent.EVENT_PHS_LOGIN;
        addStatesEventData(statesEvent);
        return 1;
    }

    public String phsLoginStatesError() {
        return "PHS Login states error PHS[" + PhsStates.getPhsStates(activeTelState.phsConnectState)
                + "] System[" + MainControllerInfo.getLoginState(activeTelState.login_system)
                + "](" + activeTelState.login_system + ")";
    }

    public int phsP2sMissedIncomingCall(List<BtMissedCalledInfo> missedCallData) {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = StatesManagerQueueEvent.EVENT_PHS_P2S_MISSED_INCOMING_CALL;
        statesEvent.data = missedCallData;
        addStatesEventData(statesEvent);
        return 1;
    }

    public int phsReLogin(String reason) {
        StatesEventData statesEvent = new StatesEventData();
        statesEvent.eventType = StatesManagerQueueEvent.EVENT_PHS_RELOGIN;
        statesEvent.reason = reason;
        addStatesEventData(statesEvent);
        return 1;
    }

    public void reLoginTimerCancel() {
        synchronized (alarmLock) {
            logger.t("[RE_LOGIN] _/_/_/_/_/_/_/_/_/_/_/_/_/ [Relogin Timer Cancel.] _/_/_/_/_/_/_/_/_/_/_/_/_/");
            try {
                Intent intent = new Intent(mainCtrl.getApplicationContext(), AlarmRecv.class);
                intent.setType("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.SIP_RE_LOGIN");

                int flags = PendingIntent.FLAG_UPDATE_CURRENT;
                if (Build.VERSION_CODES.S <= Build.VERSION.SDK_INT) {
                    // FLAG_MUTABLE, required to be explicit from API 31
                    flags |= PendingIntent.FLAG_MUTABLE;
                }

                // AlarmManager cancels an alarm only when this PendingIntent matches the one the
                // alarm was set with: same receiver class, same type string and request code 0.
                // Flags take no part in that match, so changing the type or request code here
                // would leave the scheduled re-login alarm running.
                PendingIntent sender = PendingIntent.getBroadcast(mainCtrl.getApplicationContext(), 0, intent, flags);

                AlarmManager am = (AlarmManager) mainCtrl.getApplicationContext().getSystemService(mainCtrl.getApplicationContext().ALARM_SERVICE);
                am.cancel(sender);
            } catch (Exception e) {
                // Failures are logged and swallowed; the caller gets no sign that the alarm may
                // still be pending.
                logger.t("[RE_LOGIN] Exception[" + e.getMessage() + "] [" + e.getCause() + "]");
            }
        }
    }
    HoldToneInfo[] holdToneInfo = null;

    /**
     * Schedules the re-login alarm time seconds ahead; each call replaces the pending one, because
     * the PendingIntent below is always equal.
     */
    @SuppressLint("NewApi")
    public void reLoginTimerSet(int time, int regid, boolean RegType){
        // 「再ログイン処理」の Timer start.

        synchronized (alarmLock) {

            logger.t("[RE_LOGIN] [AlarmManager] reLoginTimerSet ?[" + reloginReceiverRegist + "] sendonly["+ RegType +"]");

            try {
                // 新たに発行するのでレジストレーションを実施
                if(!reloginReceiverRegist){
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.SIP_RE_LOGIN");
                    // Only AlarmRecv, within this app, sends this action.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        mainCtrl.registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
                    } else {
                        mainCtrl.registerReceiver(broadcastReceiver, filter);
                    }
                    reloginReceiverRegist = true;
                }

                // AlarmManager Start
                Intent intent = new Intent(mainCtrl.getApplicationContext(), AlarmRecv.class);
                // Extras are not part of PendingIntent equality, so with FLAG_UPDATE_CURRENT a new
                // call overwrites regid and RegType on the pending alarm.
                intent.putExtra("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.SIP_RE_LOGIN", regid);	// ActionではなくreqIDを送信する・・・
                intent.putExtra("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.SIP_RE_LOGIN_TYPE", RegType);	// 送信だけ実施するかの状態
                // The type, not the extras, tells this alarm apart from the Wi-Fi retry alarm,
                // which uses the same component and request code 0.
                intent.setType("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.SIP_RE_LOGIN");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                int flgPendingIntent = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ?  (0x0a000000) : (PendingIntent.FLAG_UPDATE_CURRENT);

                PendingIntent sender = PendingIntent.getBroadcast(mainCtrl.getApplicationContext(), 0, intent, flgPendingIntent);
                Calendar calendar = Calendar.getInstance();
                // Calendar serves only as a millisecond holder; with time 30 the trigger is
                // elapsedRealtime() + 30000, matching ELAPSED_REALTIME_WAKEUP.
                calendar.setTimeInMillis(SystemClock.elapsedRealtime());
                calendar.add(Calendar.SECOND, time);
                AlarmManager alarmManager = (AlarmManager) mainCtrl.getApplicationContext().getSystemService(Context.ALARM_SERVICE);

                startReloginScan();
                boolean timerType = (2 == profileManager.configData.powerSupplyManagement.registerTimerType);
                logger.t("[RE_LOGIN] _/_/_/_/_/_/_/_/_/_/_/_/_/ [Relogin Timer Start.] _/_/_/_/_/_/_/_/_/_/_/_/_/ [" + time + "]sec.");
                if( !ModelInfo.necessaryToUseAlarmClockManufacturer()
                        && !timerType) {
                    alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, calendar.getTimeInMillis(), sender);
                } else {
                    logger.t("MANUFACTURER[" + Build.MANUFACTURER + "] or AlarmClock[" + timerType  + "]");
                    // setAlarmClock takes wall-clock time, so the trigger is rebuilt from
                    // currentTimeMillis instead of the elapsed-realtime value above.
                    calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    if (time!=0) {
                        calendar.add(Calendar.SECOND, time);
                    }
                    // The same sender is given as the show intent for the alarm clock.
                    alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(calendar.getTimeInMillis(), sender), sender);
                }
            } catch (Exception e) {
                // Failures are only logged. The receiver may already be registered by then, and
                // its flag stays true.
                logger.e("[RE_LOGIN] ", e);
            }
        }

    }

    /**
     * The muted field carries the flag for this event.
     */
    public int reScanBluetoothDevice(boolean muted){
        StatesEventData event = new StatesEventData();

        event.eventType = StatesManagerQueueEvent.EVENT_PHS_RE_SCAN_BLUETOOTH_DEVICE_NAME;
        event.muted = muted;

        addStatesEventData(event);
        return(1);
    }

    public int receivePushMessages(PushMessageInfo info){
        StatesEventData event = new StatesEventData();
        event.eventType = StatesManagerQueueEvent.EVENT_PUSH_RECEIVE;
        event.data = info;
        event.muted = false;
        addStatesEventData(event);
        return 1;
    }

    /**
     * The event's name field holds displayName, and its displayName field holds the message text.
     */
    public int recvIm(String displayName, String ddImText) {
        StatesEventData event = new StatesEventData();
        event.eventType = StatesManagerQueueEvent.EVENT_IM_RECV;
        event.name = displayName;
        event.displayName = ddImText;

        addStatesEventData(event);
        return 1;
    }

    public void releaseDim(){
        // The reference is cleared after release, so a second call does nothing.
        if(dimWakeLock!=null && dimWakeLock.isHeld()){
            logger.t("[SCREEN LOCK][SCREEN_DIM_WAKE_LOCK] release()");
            dimWakeLock.release();
            dimWakeLock = null;
        }
    }
    public void releaseProximity(){
        if(proximityWakeLock!=null && proximityWakeLock.isHeld()){
            logger.t("[SCREEN LOCK][PROXIMITY_SCREEN_OFF_WAKE_LOCK] release()");
            proximityWakeLock.release();
            proximityWakeLock = null;
            // Mute is cleared only when a held proximity lock is actually released.
            isMuted = false;
        }
    }
    public void releaseReREGISTER(){
        logger.t("releaseReREGISTER() Start.");

        if(wakeLockReREGISTER!=null){
            logger.t("Release [PARTIAL_WAKE_LOCK]");
            wakeLockReREGISTER.release();
            wakeLockReREGISTER = null;
        }
    }
    public void releaseRetryConnect(){
        if (wakeLockRetryConnect != null) {
            wifiScanLogger.i("Release [PARTIAL_WAKE_LOCK]");
            wakeLockRetryConnect.release();
            wakeLockRetryConnect = null;
        }
    }
    public void releaseWakeLock(){
        releaseDim();
        releaseProximity();
    }

    /**
     * subType carries the result code; displayName carries the message id.
     */
    public int resendIm(int result, String displayName, String ddMsgId) {
        StatesEventData event = new StatesEventData();
        event.eventType = StatesManagerQueueEvent.EVENT_IM_RESEND;
        event.subType = result;
        event.name = displayName;
        event.displayName = ddMsgId;

        addStatesEventData(event);
        return 1;
    }
    public int resetAudioDevice(){
        // On statesThread the change runs directly. Posting EVENT_AUDIO_DEVICE_RESTART and waiting there would
        // block the very thread that handles it until the 5 s timeout.
        if (Thread.currentThread().getName().equals("statesThread")) {
            deviceManager.changeAudioDevice(activeTelState.audioDevice,
                    profileManager.loginConfigData.audioMode, true);
        }else {
            synchronized(waitLock) {
                // Set before the event is posted, so the handler can see that a caller is waiting.
                audioResetPending = true;

                StatesEventData  event = new StatesEventData();
                event.eventType = StatesManagerQueueEvent.EVENT_AUDIO_DEVICE_RESTART;

                addStatesEventData(event);

                try {
                    // Returns when waitLock is notified or after 5000 ms, whichever comes first;
                    // no result is passed back.
                    waitLock.wait(5000);
                } catch (Exception e) {
                    logger.e("wait error", e);
                }
                audioResetPending = false;
            }
        }

        return(1);
    }

    public int resultService(int result, CallInfo callInfo) {
        StatesEventData event = new StatesEventData();

        event.eventType = StatesManagerQueueEvent.EVENT_CALL_OUTGOING_ADDITIONAL_SERVICE;
        // The level field carries the result code.
        event.level = result;
        event.callInfo = callInfo;

        addStatesEventData(event);
        return 1;
    }

    public void retryWiFiConnect(){
        wifiScanLogger.i("retryWiFiConnect Start.");
        if (mainCtrl == null) {
            wifiScanLogger.e("retryWiFiConnect End. mainCtrl is null");
            return;
        }
        // When SIP is disabled, no retry timer is started and none pending is cancelled.
        if (0 == profileManager.configData.activationInfo.useSIP) {
            wifiScanLogger.e("retryWiFiConnect End. SIP is disabled.");
            return;
        }

        // -1 の場合はタイマーを開始しない
        int tim = -1;
        try {
            if (1 == profileManager.configData.powerSupplyManagement.retryWifiEnableNW
               && !profileManager.isProfilePushAndPowerSavingMode()) {
                //NWが接続されていないか、または別のSSIDに接続中の場合、リトライ開始
                WifiInfo wifiInfo = getWiFiInfo();
                if (null != wifiInfo) {
                    //SupplicantState (状態）を取得
                    SupplicantState supplicantState = wifiInfo.getSupplicantState();
                    String str;
                    //SSIDの確認
                    if (null != (str = wifiInfo.getSSID())) {

                        // getSSID may return the name wrapped in double quotes, so they are
                        // stripped before comparing with mySSID.
                        wifiScanLogger.t("mySSID["+ mySSID +"] wifiInfo.getSSID()[" + str.replace("\"","") + "] SupplicantState Name ["+ supplicantState.name() +"]");
                        // A retry is due if the device is on an SSID other than mySSID, or the
                        // supplicant is not COMPLETED. If mySSID is null, only the supplicant
                        // state counts.
                        if( (null != mySSID && !mySSID.equals(str.replace("\"",""))) || !SupplicantState.COMPLETED.name().equals(supplicantState.name())) {
                            // retryWifiInterval is in seconds.
                            tim = profileManager.configData.powerSupplyManagement.retryWifiInterval;
                            wifiScanLogger.t("_/_/_/_/_/_/_/_/_/_/_/_/_/ [Retry Wi-Fi Connect Timer Start.] _/_/_/_/_/_/_/_/_/_/_/_/_/ ["+ tim + "]sec.");
                        }else{
                            // mySSIDに接続されているので動作しない
                            // タイマーのキャンセルは実施する
                            retryWifiConnectTimerCancel();
                        }
                    }else{
                        wifiScanLogger.e("getSSID is null.");
                    }
                }else{
                    wifiScanLogger.e("WifiInfo is null.");
                }

                if( -1 != tim){
                    if( reloginUseAlarm ){
                        // アラームで実施する
                        retryWifiConnectTimerCancel();
                        retryWifiConnectTimerSet(tim);
                    }else{
                        // スレッドによるタイマー
                        RetryWifiConnectThread retryWifiThread = new RetryWifiConnectThread();
                        // Seconds to milliseconds for Thread.sleep; for example, 30 becomes 30000.
                        retryWifiThread.time = tim * 1000;
                        retryWifiThread.start();
                    }
                }
            }else{
                wifiScanLogger.i("RETRY_WIFI_ENABLENW_ON is OFF.");
            }
        } catch (Exception e) {
            wifiScanLogger.e("retryWiFiConnect Error.",e);
        }
        wifiScanLogger.i("retryWiFiConnect End.");
    }

    /**
     * Rebuilds an intent equal to the one in retryWifiConnectTimerSet (same component, type and
     * request code 0), so cancel matches the scheduled alarm.
     */
    public void retryWifiConnectTimerCancel(){
        synchronized (alarmLock) {
            wifiScanLogger.i("[AlarmManager] retryWifiConnectTimerCancel");
            try{
                // AlarmManager Stop
                Intent intent = new Intent(mainCtrl.getApplicationContext(),AlarmRecv.class);
                intent.setType("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.RETRY_WIFI_CONNECT");
                int flgPendingIntent = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? (PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT) : (PendingIntent.FLAG_UPDATE_CURRENT);
                PendingIntent sender = PendingIntent.getBroadcast(mainCtrl.getApplicationContext(),0, intent, flgPendingIntent);
                AlarmManager alarmManager = (AlarmManager) mainCtrl.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(sender);

                // Unregisters only if registered; unregistering an unknown receiver would throw.
                if(retryWifiReceiverRegist){
                    mainCtrl.unregisterReceiver(retryWifiConnectBroadcastReceiver);
                }
            }catch (Exception e) {
                wifiScanLogger.e("Exception"+ "["+ e.getMessage() +"] ["+ e.getCause() +"]");
            } finally {
                // Cleared even if unregistering throws, so the next set registers the receiver
                // again.
                retryWifiReceiverRegist = false;
            }
        }
    }

    /**
     * Wi-Fi接続リトライアラームをセットする
     * @param time (int)秒
     */
    @SuppressLint("NewApi")
    public void retryWifiConnectTimerSet(int time) {
        // Same scheduling rules as reLoginTimerSet: setExact on elapsed realtime, or setAlarmClock
        // on wall-clock time when the manufacturer check or registerTimerType 2 requires it.
        synchronized (alarmLock) {
            wifiScanLogger.i("[AlarmManager] retryWifiConnectTimerSet");
            if (!retryWifiReceiverRegist) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.RETRY_WIFI_CONNECT");
                // Only AlarmRecv, within this app, sends this action.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    mainCtrl.registerReceiver(retryWifiConnectBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    mainCtrl.registerReceiver(retryWifiConnectBroadcastReceiver, filter);
                }
                retryWifiReceiverRegist = true;
            }

            Intent intent = new Intent(mainCtrl.getApplicationContext(), AlarmRecv.class);
            intent.setType("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.RETRY_WIFI_CONNECT");

            int flgPendingIntent = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? (PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT) : (PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent sender = PendingIntent.getBroadcast(mainCtrl.getApplicationContext(), 0, intent, flgPendingIntent);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(SystemClock.elapsedRealtime());
            calendar.add(Calendar.SECOND, time);
            AlarmManager alarmManager = (AlarmManager) mainCtrl.getApplicationContext().getSystemService(Context.ALARM_SERVICE);

            boolean timerType = (2 == profileManager.configData.powerSupplyManagement.registerTimerType);
            if (!ModelInfo.necessaryToUseAlarmClockManufacturer()
                    && !timerType) {
                alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, calendar.getTimeInMillis(), sender);
            } else {
                wifiScanLogger.t("MANUFACTURER[" + Build.MANUFACTURER + "] or AlarmClock[" + timerType + "]");
                calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                if (time != 0) {
                    calendar.add(Calendar.SECOND, time);
                }
                alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(calendar.getTimeInMillis(), sender), sender);
            }
        }
    }


    public int reupholsteringRequest(CallInfo callInfo){
        StatesEventData  event = new StatesEventData();
        event.eventType = StatesManagerQueueEvent.EVENT_CALL_UNHELD_REUPHOLSTERING_REQUEST;
        event.callInfo = callInfo;

        addStatesEventData(event);

        return(1);
    }
    /**
     * enterOrExit travels in the muted field.
     */
    public int s2pConfigureTestMode(boolean enterOrExit){
        StatesEventData  event = new StatesEventData();

        event.eventType = StatesManagerQueueEvent.EVENT_PHS_S2P_CONFIGURE_TEST_MODE;
        event.muted = enterOrExit;

        addStatesEventData(event);
        return(1);
    }
    public int s2pFwDlDataRequest(){
        StatesEventData  event = new StatesEventData();

        event.eventType = StatesManagerQueueEvent.EVENT_PHS_S2P_FW_DL_DATA_REQUEST;

        addStatesEventData(event);
        return(1);
    }
    public int s2pFwDlEndRequest(){
        StatesEventData  event = new StatesEventData();

        event.eventType = StatesManagerQueueEvent.EVENT_PHS_S2P_FW_DL_END_REQUEST;

        addStatesEventData(event);
        return(1);
    }
    public int s2pFwDlStartRequest(){
        StatesEventData  event = new StatesEventData();

        event.eventType = StatesManagerQueueEvent.EVENT_PHS_S2P_FW_DL_START_REQUEST;

        addStatesEventData(event);
        return(1);
    }
    public int s2pResetRequest(){
        StatesEventData  event = new StatesEventData();

        event.eventType = StatesManagerQueueEvent.EVENT_PHS_S2P_RESET_REQUEST;

        addStatesEventData(event);
        return(1);
    }
    public int s2pSearchAntenna(){
        StatesEventData  event = new StatesEventData();
        event.eventType = StatesManagerQueueEvent.EVENT_PHS_S2P_SEARCH_ANTENNA;
        addStatesEventData(event);

        return(1);
    }

    public int s2pSettingRequest(PhsSettingInfo info){
        StatesEventData  event = new StatesEventData();

        event.eventType = StatesManagerQueueEvent.EVENT_PHS_S2P_SETTING_REQUEST;
        event.data = info;
        addStatesEventData(event);
        return(1);
    }
    public int s2pSoSelect(int state){
        StatesEventData  event = new StatesEventData();
        event.eventType = StatesManagerQueueEvent.EVENT_PHS_S2P_SO_SELECT;
        event.subType = state;

        addStatesEventData(event);

        return(1);
    }
    public int s2pSoWriteRequest(int result, String displayName, String ddPsAddress) {
        StatesEventData event = new StatesEventData();
        event.eventType = StatesManagerQueueEvent.EVENT_PHS_S2P_SO_WRITE_REQUEST;
        event.subType = result;
        event.name = displayName;
        event.displayName = ddPsAddress;

        addStatesEventData(event);
        return 1;
    }

    /**
     * index carries the test number and data carries the raw parameter bytes.
     */
    public int s2pTestCommand(int ddS2PTest, byte[] paramData){
        StatesEventData  event = new StatesEventData();
        event.eventType = StatesManagerQueueEvent.EVENT_PHS_S2P_TEST_COMMAND;
        event.index = ddS2PTest;
        event.data = paramData;

        addStatesEventData(event);

        return(1);
    }

    public int sendIm(String displayName, String ddImText) {
        StatesEventData event = new StatesEventData();
        event.eventType = StatesManagerQueueEvent.EVENT_IM_SEND;
        event.name = displayName;
        event.displayName = ddImText;

        addStatesEventData(event);
        return 1;
    }

    /**
     * values carries the file ids; displayName carries the history id.
     */
    public int sendImMulti(String[] ddFileId, String ddHistoryId) {
        StatesEventData event = new StatesEventData();
        event.eventType = StatesManagerQueueEvent.EVENT_IM_MULTI_SEND;
        event.values = ddFileId;
        event.displayName = ddHistoryId;

        addStatesEventData(event);
        return 1;
    }

    /**
     * level carries the result and number carries the message id.
     */
    public int sendImResult(int result, String ddMsgId) {
        StatesEventData event = new StatesEventData();
        event.eventType = StatesManagerQueueEvent.EVENT_IM_SEND_RESULT;
        event.level = result;
        event.number = ddMsgId;

        addStatesEventData(event);
        return 1;
    }

    public int sendInfoVideo(){
        StatesEventData  event = new StatesEventData();

        event.eventType = StatesManagerQueueEvent.EVENT_VIDEO_SEND_INFO;

        addStatesEventData(event);
        return(1);
    }

    public int sendREGISTER(){
        StatesEventData  event = new StatesEventData();
        event.eventType = StatesManagerQueueEvent.EVENT_PUSH_SEND_REGISTER;
        addStatesEventData(event);

        return(1);
    }
    public int setActivationInfo(){
        StatesEventData  event = new StatesEventData();
        event.eventType = StatesManagerQueueEvent.EVENT_ACTIVATION_SETTING;

        addStatesEventData(event);

        return(1);
    }

    public int setAudioSessionId(int audioSessionId){
        this.audioSessionId = audioSessionId;
        return 1;
    }
    public int setLoggingLevel(){
        StatesEventData  event = new StatesEventData();
        event.eventType = StatesManagerQueueEvent.EVENT_PJSIP_LOG_LEVEL_SET;

        addStatesEventData(event);

        return(1);
    }
    /**
     * stateLock must be assigned before any of these state setters run.
     */
    public void setLoginStates(int login) {
        synchronized(stateLock) {
            activeTelState.login_system = login;
        }
    }

    public void setMainInitState(int init) {
        synchronized(stateLock) {
            activeTelState.init = init;
        }
    }

    public int setMicMute(boolean muted){
        StatesEventData  event = new StatesEventData();
        event.eventType = StatesManagerQueueEvent.EVENT_MIC_MUTE;
        event.muted = muted;

        addStatesEventData(event);

        return(1);
    }

    public int setPhsBluetoothDevice(String reason){
        StatesEventData  event = new StatesEventData();

        event.eventType = StatesManagerQueueEvent.EVENT_PHS_SET_BLUETOOTH_DEVICE_NAME;
        event.reason = reason;

        addStatesEventData(event);
        return(1);
    }
    /**
     * Records the PHS state and derives login_system from both the SIP login and the PHS state.
     */
    public void setPhsLoginStates(int login) {
        synchronized(stateLock){
            logger.t("setPhsLoginStates Start(" + MainControllerInfo.getLoginState(login) + "), Now PHS Status is [" + PhsStates.getPhsStates(activeTelState.phsConnectState) + "]");

            // A PHS login of 2 sets phsConnectState to 1, and any other value sets it to 2. The
            // SIP branches below therefore apply whenever login is not 2.
            if(MainControllerInfo.LOGIN_LOGIN == login){
                activeTelState.phsConnectState = PhsStates.CONNECT;
            }else{
                activeTelState.phsConnectState = PhsStates.DISCONNECT;
            }

            // While SIP login is 2, login_system is left as it is.
            if(MainControllerInfo.LOGIN_LOGIN == activeTelState.login){
                // SIPの状態によりLoginStateは変更しない
                logger.t("Only login states of PHS is changed [" + MainControllerInfo.getLoginState(activeTelState.login_system) + "] ->| [" + MainControllerInfo.getLoginState(login) + "]");
            }else if((MainControllerInfo.LOGIN_LOGIN_WAIT == activeTelState.login || MainControllerInfo.LOGIN_RELOGIN_WAIT == activeTelState.login) && PhsStates.DISCONNECT == activeTelState.phsConnectState){
                // SIPの状態をLoginStateに反映する
                if(MainControllerInfo.LOGIN_LOGIN_WAIT == activeTelState.login){
                    logger.t("Login states is changed [" + MainControllerInfo.getLoginState(activeTelState.login_system) + "] -> [" + MainControllerInfo.getLoginState(MainControllerInfo.LOGIN_LOGIN_WAIT) + "]");
                    activeTelState.login_system = MainControllerInfo.LOGIN_LOGIN_WAIT;
                }else{
                    logger.t("Login states is changed [" + MainControllerInfo.getLoginState(activeTelState.login_system) + "] -> [" + MainControllerInfo.getLoginState(MainControllerInfo.LOGIN_RELOGIN_WAIT) + "]");
                    activeTelState.login_system = MainControllerInfo.LOGIN_RELOGIN_WAIT;
                }
            }else if(MainControllerInfo.LOGIN_LOGOUT_WAIT == activeTelState.login && PhsStates.DISCONNECT == activeTelState.phsConnectState){
                logger.t("Only login states of PHS is changed [" + MainControllerInfo.getLoginState(activeTelState.login_system) + "] ->| [" + MainControllerInfo.getLoginState(MainControllerInfo.LOGIN_LOGOUT_WAIT) + "]");
                activeTelState.login_system = MainControllerInfo.LOGIN_LOGOUT_WAIT;
            }else {
                // Reached when PHS login is 2, or SIP is in a state not handled above. For
                // example, SIP 1 with PHS 2 sets login_system to 2.
                logger.t("Login states is changed [" + MainControllerInfo.getLoginState(activeTelState.login_system) + "] -> [" + MainControllerInfo.getLoginState(login) + "]");
                activeTelState.login_system = login;
            }
        }
    }

    /**
     * MainController が保持する各コントローラを取得する
     */
    public void setServiceInstance(){
        // Copies the controller references held at this moment. It must run after mainCtrl has
        // created them, and again if they are replaced.
        notificationsManager = mainCtrl.notificationsManager;
        sipController = mainCtrl.sipController;
        mediaController = mainCtrl.mediaController;
        phsController = mainCtrl.phsController;
        if (null!= statesManagerHelper) {
            statesManagerHelper.setServiceInstance();
        }
    }

    public void setSipLoginStates(int login) {
        synchronized(stateLock) {

            // PHSもすでにログイン済みの場合は、骨組みのLoginStateを変更しない
            if (PhsStates.CONNECT != activeTelState.phsConnectState) {
                logger.t("Login states is changed [" + MainControllerInfo.getLoginState(activeTelState.login_system) + "] -> [" + MainControllerInfo.getLoginState(login) + "]");
                activeTelState.login_system = login;
            }
            else{
                logger.t("Only login states of SIP is changed [" + MainControllerInfo.getLoginState(activeTelState.login) + "] ->| [" + MainControllerInfo.getLoginState(login) + "]");
            }

            // The SIP login is always stored, so setPhsLoginStates can use it later.
            activeTelState.login = login;
        }
    }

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

    boolean isInitialized = false;

    /**
     * Wi-Fi is switched on from a background thread, so the caller does not wait for the retries.
     * While that thread runs, isInitialized stops a second one from starting, and the thread
     * clears the flag when it finishes. Switching off is done inline. The method always returns
     * true, even when a thread was already running.
     */
    public synchronized boolean setWifiEnabled(boolean enabled) {

        if (enabled) {

            if (isInitialized) {
                networkLogger.logTrace("Wi-Fi processing has started already.");
                return true;
            }
            isInitialized = true;

            new Thread(new Runnable() {
                @Override
                public void run() {
                    WifiManager wifiManager;
                    wifiManager = (WifiManager) mainCtrl.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

                    // Up to 10 attempts 500 ms apart, about 5 seconds in all. The loop stops as
                    // soon as Wi-Fi reports enabled. An exception in one attempt skips that
                    // attempt's sleep and goes straight to the next.
                    for (int i = 0; i < 10; i++) {
                        try {
                            if (wifiManager.isWifiEnabled()) {
                                networkLogger.logTrace("Wi-Fi is already ON.");
                                isInitialized = false;
                                return;
                            }
                            networkLogger.logTrace("Wi-Fi [ON...]");
                            wifiManager.setWifiEnabled(true);
                            Thread.sleep(500);
                        } catch (Exception e) {
                            // retried on the next iteration
                        }
                    }
                    isInitialized = false;
                }
            }).start();
        } else {

            WifiManager wifiManager;
            wifiManager = (WifiManager) mainCtrl.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            networkLogger.logTrace("Wi-Fi [OFF...]");
            wifiManager.setWifiEnabled(false);
        }
        return true;
    }

    /**
     * Every path returns true, including unknown schemes and caught exceptions, so the caller
     * never loads the URI itself. If the URI has no scheme, getScheme() returns null, the equals
     * call throws, and the exception is logged.
     */
    public boolean shouldOverrideUrlLoadingFunc(Uri uri) {

        try {
            logger.logTrace("URI[" + uri + "]");

            if (uri.getScheme().equals("st500")) {


                logger.logTrace("*** shouldOverrideUrlLoadingFunc : scheme [st500] ***");

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(uri);

                // The started activity receives the current closeTrayMode under this key.
                intent.putExtra("INUC_DIAL_TYPE", closeTrayMode);
                mainCtrl.startActivity(intent);

                return true;

            } else if (uri.getScheme().equals("http") || uri.getScheme().equals("https")) {

                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mainCtrl.startActivity(intent);

                return true;

            } else if (uri.getScheme().equals("mailto")) {

                // The intent is rebuilt from the scheme-specific part alone, so any fragment of
                // the original URI is dropped.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", uri.getSchemeSpecificPart(), null));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mainCtrl.startActivity(intent);

                return true;
            }
        } catch (Exception e) {
            logger.logException(e);
        }

        return true;
    }

    /**
     * Like the other event methods here, this only queues the event and always returns 1. The work
     * happens when the queue consumer handles the event.
     */
    public int sphere_call_id_update(int call_id, int newId, int netId) {
        SphereCallIdUpdate updateCallId = new SphereCallIdUpdate(call_id, newId, netId);

        StatesEventData data = new StatesEventData();
        data.eventType = StatesManagerQueueEvent.EVENT_CALL_SPHERE_CALL_ID_UPDATE;
        data.data = updateCallId;
        addStatesEventData(data);

        return 1;
    }

    public int startDialTone() {

        StatesEventData data = new StatesEventData();
        data.eventType = StatesManagerQueueEvent.EVENT_START_DIAL_TONE;
        addStatesEventData(data);

        return 1;
    }

    public int startGroupCallRintoneTest(String name) {

        StatesEventData data = new StatesEventData();
        data.eventType = StatesManagerQueueEvent.EVENT_GROUP_RINGTONE_TEST_START;
        data.name = name;
        addStatesEventData(data);

        return 1;
    }

    public int startHoldToneTest(String name) {

        StatesEventData data = new StatesEventData();
        data.eventType = StatesManagerQueueEvent.EVENT_HOLDTONE_TEST_START;
        data.name = name;
        addStatesEventData(data);

        return 1;
    }

    public int startIncomingLampTest(int duration) {

        StatesEventData data = new StatesEventData();
        data.eventType = StatesManagerQueueEvent.EVENT_LAMP_TEST_START;
        data.subType = duration;
        addStatesEventData(data);

        return 1;
    }

    public int startRec() {

        StatesEventData data = new StatesEventData();
        data.eventType = StatesManagerQueueEvent.EVENT_REC_START;
        addStatesEventData(data);

        return 1;
    }

    public int startRintoneTest(String name) {

        StatesEventData data = new StatesEventData();
        data.eventType = StatesManagerQueueEvent.EVENT_RINGTONE_TEST_START;
        data.name = name;
        addStatesEventData(data);

        return 1;
    }

    public int startTransfer() {

        StatesEventData data = new StatesEventData();
        data.eventType = StatesManagerQueueEvent.EVENT_CALL_TRANSFER;
        addStatesEventData(data);

        return 1;
    }

    public int startVibrationTest(int pattern) {

        StatesEventData data = new StatesEventData();
        data.eventType = StatesManagerQueueEvent.EVENT_VIBRAION_TEST_START;
        data.subType = pattern;
        addStatesEventData(data);

        return 1;
    }

    public int startVideo(int nCallReason, int nIPcallFlag) {
        StatesEventData data = new StatesEventData();
        data.eventType = StatesManagerQueueEvent.EVENT_VIDEO_START;
        VideoStartInfo videoStartInfo = new VideoStartInfo();
        // From here the first value is always 1. The other two carry the call reason and the
        // IP-call flag.
        videoStartInfo.firstValue = 1;
        videoStartInfo.secondValue = nCallReason;
        videoStartInfo.thirdValue = nIPcallFlag;
        data.data = videoStartInfo;
        addStatesEventData(data);

        return 1;
    }

    public int startVideoTest() {
        StatesEventData data = new StatesEventData();
        data.eventType = StatesManagerQueueEvent.EVENT_VIDEO_TEST_START;
        addStatesEventData(data);

        return 1;
    }

    public int startWifiScan() {
        StatesEventData data = new StatesEventData();
        data.eventType = StatesManagerQueueEvent.EVENT_WIFI_SCAN_START;
        addStatesEventData(data);

        return 1;
    }

    /**
     * Returned as a Runnable for the caller to post. It does nothing when mIsGT890 is set or
     * chatView is GONE, and nothing unless callControlLayout exists.
     */
    public Runnable statusTrayClose() {
        return new Runnable() {
            @Override
            public void run() {
                if (mIsGT890) {
                    return;
                }
                if (chatView != null && chatView.getVisibility() == View.GONE) {
                    return;
                }
                if (callControlLayout != null) {
                    // The delayed transition must be started before applyTo so the guideline move
                    // animates over 100 ms instead of jumping.
                    TransitionManager.beginDelayedTransition(callInfoLayout,
                            new AutoTransition().setDuration(100).addListener(new Transition.TransitionListener() {
                                @Override
                                public void onTransitionCancel(Transition transition) {
                                }

                                @Override
                                public void onTransitionEnd(Transition transition) {
                                    // callControlLayout is hidden only once the animation ends. If
                                    // the transition is cancelled, the layout stays visible and
                                    // isStatusHidden keeps its value.
                                    callControlLayout.setVisibility(View.GONE);
                                    isStatusHidden = false;
                                }

                                @Override
                                public void onTransitionPause(Transition transition) {
                                }

                                @Override
                                public void onTransitionResume(Transition transition) {
                                }

                                @Override
                                public void onTransitionStart(Transition transition) {
                                }
                            }));
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(callInfoLayout);
                    constraintSet.setGuidelineBegin(R.id.web_guideline_horizontal, getGuideLineMarginClose());
                    constraintSet.applyTo(callInfoLayout);
                }
            }
        };
    }

    public int stopDialTone() {

        StatesEventData data = new StatesEventData();
        data.eventType = StatesManagerQueueEvent.EVENT_STOP_DIAL_TONE;
        addStatesEventData(data);

        return 1;
    }

    public int stopGroupCallRintoneTest() {

        StatesEventData data = new StatesEventData();
        data.eventType = StatesManagerQueueEvent.EVENT_GROUP_RINGTONE_TEST_STOP;
        addStatesEventData(data);

        return 1;
    }

    public int stopHoldToneTest() {

        StatesEventData data = new StatesEventData();
        data.eventType = StatesManagerQueueEvent.EVENT_HOLDTONE_TEST_STOP;
        addStatesEventData(data);

        return 1;
    }

    public int stopImIncomingAction() {

        StatesEventData data = new StatesEventData();
        data.eventType = StatesManagerQueueEvent.EVENT_IM_RECV_RINGTONE_STOP;
        addStatesEventData(data);

        return 1;
    }

    public int stopIncomingCallAction(boolean isCsRingtone, boolean isIpRingtone, boolean isIpVibration) {

        StatesEventData data = new StatesEventData();
        data.eventType = StatesManagerQueueEvent.EVENT_CALL_INCOMING_ACTION_STOP;
        // Three flags are packed as text in displayName. For example, true, false, true gives
        // "true,false,true", so the reader must split in the same order.
        data.displayName = isCsRingtone + "," + isIpRingtone + "," + isIpVibration;
        addStatesEventData(data);

        return 1;
    }

    public int stopIncomingLampTest() {

        StatesEventData data = new StatesEventData();
        data.eventType = StatesManagerQueueEvent.EVENT_LAMP_TEST_STOP;
        addStatesEventData(data);

        return 1;
    }

    public int stopRec() {

        StatesEventData data = new StatesEventData();
        data.eventType = StatesManagerQueueEvent.EVENT_REC_STOP;
        addStatesEventData(data);

        return 1;
    }

    public int stopRintoneTest() {

        StatesEventData data = new StatesEventData();
        data.eventType = StatesManagerQueueEvent.EVENT_RINGTONE_TEST_STOP;
        addStatesEventData(data);

        return 1;
    }

    public int stopVibrationTest() {

        StatesEventData data = new StatesEventData();
        data.eventType = StatesManagerQueueEvent.EVENT_VIBRAION_TEST_STOP;
        addStatesEventData(data);

        return 1;
    }

    public int stopVideo() {

        StatesEventData data = new StatesEventData();
        data.eventType = StatesManagerQueueEvent.EVENT_VIDEO_STOP;
        addStatesEventData(data);

        return 1;
    }

    public int stopVmIncomingAction() {

        StatesEventData data = new StatesEventData();
        data.eventType = StatesManagerQueueEvent.EVENT_VM_RECV_RINGTONE_STOP;
        addStatesEventData(data);

        return 1;
    }

    public int systemLoginCancel() {

        logger.logTrace("systemLoginCancel");

        StatesEventData data = new StatesEventData();
        data.eventType = StatesManagerQueueEvent.EVENT_LOGIN_CANCEL;
        addStatesEventData(data);

        return 1;
    }

    public int systemLoginResult(int nResult, int nTelId, boolean isAlarm) {

        logger.logTrace("systemLoginResult");

        StatesEventData data = new StatesEventData();
        // The result code, telephone id and alarm flag reuse the level, index and muted fields.
        data.eventType = StatesManagerQueueEvent.EVENT_LOGIN_RESULT;
        data.level = nResult;
        data.index = nTelId;
        data.muted = isAlarm;
        addStatesEventData(data);

        return 1;
    }

    public int systemLogout(boolean isGlobal, boolean qRelogin) {

        logger.logTrace("systemLogout");

        StatesEventData data = new StatesEventData();
        data.eventType = StatesManagerQueueEvent.EVENT_LOGOUT;
        data.muted = isGlobal;
        // qRelogin travels as subType: false gives 0, true gives 1. isGlobal is carried in muted.
        if (qRelogin == false) {
            data.subType = 0;
        } else {
            data.subType = 1;
        }

        addStatesEventData(data);

        return 1;
    }

    public int terminalConnectCall() {
        StatesEventData data = new StatesEventData();
        data.eventType = StatesManagerQueueEvent.EVENT_3G_CALL_CONNECT;
        addStatesEventData(data);

        return 1;
    }

    public int terminalIdleCall() {

        StatesEventData data = new StatesEventData();
        data.eventType = StatesManagerQueueEvent.EVENT_3G_CALL_IDLE;
        addStatesEventData(data);

        return 1;
    }

    public int terminalIncomingCall() {

        StatesEventData data = new StatesEventData();
        data.eventType = StatesManagerQueueEvent.EVENT_3G_CALL_INCOMING;
        addStatesEventData(data);

        return 1;
    }

    public int terminateCall() {

        StatesEventData data = new StatesEventData();
        data.eventType = StatesManagerQueueEvent.EVENT_CALL_TERMINATE;
        addStatesEventData(data);

        return 1;
    }

    public int unheldCall(String toCallNumber, int sphereSessionId) {

        StatesEventData data = new StatesEventData();
        data.eventType = StatesManagerQueueEvent.EVENT_CALL_UNHELD;
        data.number = toCallNumber;
        addStatesEventData(data);

        return 1;
    }

    public int unholdCall(String newDestinationNumber, boolean isConference) {

        StatesEventData data = new StatesEventData();
        data.eventType = StatesManagerQueueEvent.EVENT_CALL_UNHOLD;
        data.number = newDestinationNumber;
        data.muted = isConference;
        addStatesEventData(data);

        return 1;
    }

    public int unholdCallResult(boolean isGlobal, String number, CallInfo callInfo) {

        StatesEventData data = new StatesEventData();
        data.eventType = StatesManagerQueueEvent.EVENT_CALL_UNHOLD_RESULT;
        data.muted = isGlobal;
        data.number = number;
        data.data = callInfo;
        addStatesEventData(data);

        return 1;
    }

    public int uninitialize() {
        activeTelState.init = 0x00000003;

        sessionMap.clear();

        // The relogin and Wi-Fi retry registration flags are read and cleared only while alarmLock
        // is held.
        synchronized (alarmLock) {
            if (reloginUseAlarm) {
                if (reloginReceiverRegist) {

                    try {
                        String ACTION_SIP_RELOGIN = "com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.SIP_RE_LOGIN";

                        Intent intent = new Intent(mainCtrl.getApplicationContext(),
                                AlarmRecv.class);
                        intent.setType(ACTION_SIP_RELOGIN);


                        int pending;
                        // From Android 12 (S) a PendingIntent must state its mutability, so
                        // FLAG_MUTABLE is added there. Earlier versions take FLAG_UPDATE_CURRENT
                        // alone.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                            pending = PendingIntent.FLAG_UPDATE_CURRENT;
                        } else {
                            pending = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
                        }

                        // Cancel only matches if this PendingIntent equals the one used to set the
                        // alarm: same component, same type string and request code 0. If any of
                        // these differ from where the alarm is set, the alarm stays armed.
                        PendingIntent pending_intent = PendingIntent
                                .getBroadcast(mainCtrl.getApplicationContext(), 0,
                                        intent, pending);

                        AlarmManager alarm_manager = (AlarmManager) mainCtrl
                                .getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                        alarm_manager.cancel(pending_intent);
                    } catch (Exception e) {
                        logger.logTrace("Exception["+e.getMessage()+"] ["+e.getCause()+"]");
                    }

                    // A failed unregister is logged and ignored. The registration flag is cleared
                    // below either way, so the receiver is not unregistered twice.
                    try {
                        logger.logTrace("[AlarmManager] reLoginTimer Delete");
                        mainCtrl.unregisterReceiver(broadcastReceiver);
                    } catch (Exception e) {
                        logger.logErrorWithCause(
                                "unregisterReceiver is fail, but processing is continued.", e);
                    }

                    reloginReceiverRegist = false;
                }

                if (retryWifiReceiverRegist) {

                    try {
                        String ACTION_SIP_RETRY_WIFI =
                                "com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.RETRY_WIFI_CONNECT";

                        Intent intent = new Intent(mainCtrl.getApplicationContext(), AlarmRecv.class);
                        intent.setType(ACTION_SIP_RETRY_WIFI);

                        int pending;
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                            pending = PendingIntent.FLAG_UPDATE_CURRENT;
                        } else {
                            pending = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
                        }

                        PendingIntent pending_intent = PendingIntent.getBroadcast(mainCtrl.getApplicationContext(), 0, intent, pending);

                        AlarmManager alarm_manager = (AlarmManager) mainCtrl.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                        alarm_manager.cancel(pending_intent);
                    } catch (Exception e) {
                        logger.logTrace("Exception[" + e.getMessage() + "] [" + e.getCause() + "]");
                    }

                    try {
                        logger.logTrace("[AlarmManager] retryWifiConnectTimer Delete");
                        mainCtrl.unregisterReceiver(retryWifiConnectBroadcastReceiver);
                    } catch (Exception e) {
                        logger.logErrorWithCause("unregisterReceiver is fail, but processing is continued.", e);
                    }

                    retryWifiReceiverRegist = false;
                }
            }
        }

        cancelSuspendPushWifiAPConnectionTimer();

        releaseReREGISTER();

        // The normal device is reset only for display types 1 and 3, and only when
        // terminalCallState is 0. Mode 1 selects device 0, and any other mode selects -1.
        if (appDisplayType == MainControllerInfo.APP_DISPLAY_TYPE_DIAL ||
                appDisplayType == MainControllerInfo.APP_DISPLAY_TYPE_HOLDTONE_SETTING) {
            if (activeTelState != null) {
                if (activeTelState.terminalCallState == 0) {
                    if (profileManager.configData.nomalDeviceMode == 1) {
                        deviceManager.setNomalDevice(0);
                    } else {
                        deviceManager.setNomalDevice(-1);
                    }
                }
            }
        }
        // Reset only after the check above, which reads the old value.
        appDisplayType = 0;


        // Each lock is released and then set to null, so a second uninitialize does not release
        // the same lock again.
        if (dimWakeLock != null) {
            dimWakeLock.release();
            dimWakeLock = null;
        }

        if (proximityWakeLock != null) {
            proximityWakeLock.release();
            proximityWakeLock = null;
        }

        if (deviceChangeThread != null) {
            deviceChangeThread.interrupt();
            deviceChangeThread = null;
        }

        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        addSharpApiEventData(2);

        if (vibrationManager != null) {
            vibrationManager.uninitialize();
            vibrationManager = null;
        }
        if (vibrationManagerForOutOfRange != null) {
            vibrationManagerForOutOfRange.uninitialize();
            vibrationManagerForOutOfRange = null;
        }
        if (vibrationManagerForOutOfRangeBluetooth != null) {
            vibrationManagerForOutOfRangeBluetooth.uninitialize();
            vibrationManagerForOutOfRangeBluetooth = null;
        }
        if (ringtonePlayManager != null) {
            ringtonePlayManager.uninitialize();
            ringtonePlayManager = null;
        }
        if (deviceManager != null) {

            // The Wi-Fi lock is released through deviceManager, so this must run before
            // deviceManager is uninitialized and set to null.
            if (wifiLockHeld != 0) {
                deviceManager.uninitWifiLock();
                wifiLockHeld = 0;
            }
            deviceManager.uninitialize();
            deviceManager = null;
        }
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }

        // Each worker shutdown below follows the same order: set the stop flag, then call
        // notifyAll under that worker's lock so a waiting thread wakes and sees the flag, then
        // join for at most 5000 ms. A thread still running after the timeout is left running and
        // uninitialize carries on.
        queueStopped = true;
        synchronized (profileLock) {
            logger.logInfo("[Queue] notifyAll() before");
            profileLock.notifyAll();
            logger.logInfo("[Queue] notifyAll() after");
        }
        // This thread is also interrupted before the join, so a sleep or wait outside profileLock
        // is broken too. The later threads are only woken through their locks.
        if (busyTonePlayThread != null) {
            try {
                busyTonePlayThread.interrupt();
                busyTonePlayThread.join(5000);
            } catch (Exception ex) {
                logger.logError("statesThread join error [" + ex.toString() + "]");
            }
        }

        callbackStopRequested = true;
        synchronized (queueLock) {
            queueLock.notifyAll();
        }
        if (logoutThread != null) {
            try {
                logoutThread.join(5000);
            } catch (InterruptedException e) {
                logger.logError("statesThread join error [" + e.toString() + "]");
            }
        }

        audioPlaying = true;
        synchronized (mediasApiLock) {
            mediasApiLock.notifyAll();
        }

        if (holdToneThread != null) {
            try {
                holdToneThread.join(5000);
            } catch (InterruptedException e) {
                logger.logError("mediasapiThread join error [" + e.toString() + "]");
            }
        }


        isRetryPending = true;
        synchronized(sharpApiLock){
            sharpApiLock.notifyAll();
        }

        if(ringtoneTestThread !=null) {
            try {
                ringtoneTestThread.join(5000);
            } catch (InterruptedException ex) {
                logger.logError("<SHARP> sharpapiThread join error [" + ex.toString() + "]");
            }
        }



        dtmfApiStopped = true;
        synchronized(dtmfApiLock){
            dtmfApiLock.notifyAll();
        }

        if(bluetoothThread !=null) {
            try {
                bluetoothThread.join(5000);
            } catch (InterruptedException ex) {
                logger.logError("<DTMF> dtmfapiThread join error [" + ex.toString() + "]");
            }
        }



        if (statesManagerHelper != null) {
            statesManagerHelper.uninitialize();
            statesManagerHelper = null;
        }

        if (activeTelState != null) {
            // When testLed is 1, a notification built from login_system is shown before
            // activeTelState is dropped below.
            if (activeTelState.testLed == MainControllerInfo.TEST_LED_ON) {
                notificationsManager.showNotificationMain(new NotificationInfo(-1, -1, activeTelState.login_system, 0, "", "", 0, false, "-1"));
            }
        }
        activeTelState = null;

        // These references are cleared last, after every step above that still uses them.
        profileManager = null;
        notificationsManager = null;
        callHistoryManager = null;
        sipController = null;
        mediaController = null;
        phsController = null;
        imManager = null;

        return 1;
    }

    // Label shown in front of the PHS login status in the action bar
    String phsLabelText;

    Thread backgroundThread = null;

    TextView sipStatusView = null;
    TextView extensionView = null;
    TextView phsStatusView = null;
    TextView phsNumberView = null;
    ImageView phsAntennaView = null;
    TextView phsBatteryTextView = null;
    ImageView phsBatteryView = null;

    public void updateWebViewActionBar(){
        logger.logTrace("updateWebViewActionBar() Start.");
        try{
            String sipLoginStatusText = getSipLoginStatusText();
            String phsLoginStatusText = getPhsLoginStatusText();
            // usePhoneMode 2 hides the SIP views and 3 hides the PHS views. 0 is View.VISIBLE and
            // 8 is View.GONE.
            if(MainControllerInfo.USE_PHONE_MODE_PHS_ONLY != profileManager.loginProfileData.userInfo.usePhoneMode){
                sipStatusView.setText("SIP: " + sipLoginStatusText);
                // The extension number is shown only while login is 2.
                if(activeTelState != null && activeTelState.login == MainControllerInfo.LOGIN_LOGIN){
                    extensionView.setText("Ext: " + profileManager.loginProfileData.userInfo.id);
                }
                else{
                    extensionView.setText("Ext: ");
                }
                sipStatusView.setVisibility(0);
                extensionView.setVisibility(0);
            }
            else{
                sipStatusView.setVisibility(8);
                extensionView.setVisibility(8);
            }
            if(MainControllerInfo.USE_PHONE_MODE_SIP_ONLY != profileManager.loginProfileData.userInfo.usePhoneMode){
                phsStatusView.setText(phsLabelText + ": " + phsLoginStatusText);
                if(PhsStates.DISCONNECT == activeTelState.phsConnectState){
                    // With phsConnectState 2 the number field is cleared.
                    phsNumberView.setText(null);
                }
                else{
                    phsNumberView.setText(getPhsNumberText());
                }
                phsAntennaView.setImageResource(getPhsAntennaLevel());
                phsBatteryView.setImageResource(getPhsBatteryLevel());
                phsStatusView.setVisibility(0);
                phsNumberView.setVisibility(0);
                phsAntennaView.setVisibility(0);
                phsBatteryView.setVisibility(0);
                phsBatteryTextView.setVisibility(0);
            }
            else{
                phsStatusView.setVisibility(8);
                phsNumberView.setVisibility(8);
                phsAntennaView.setVisibility(8);
                phsBatteryView.setVisibility(8);
                phsBatteryTextView.setVisibility(8);
            }
            // Open the status tray when a status text changed or SIP is not logged in
            if(!"".equals(prevSipStatusText) && !prevSipStatusText.equals(sipLoginStatusText) || !isLoginSip()
                    || !"".equals(prevPhsStatusText) && !prevPhsStatusText.equals(phsLoginStatusText)){
                statusTrayOpen();
            }
            // Saved after the check. While these are still empty (first run), a text change alone
            // does not open the tray.
            prevSipStatusText = sipLoginStatusText;
            prevPhsStatusText = phsLoginStatusText;
        }
        catch(Exception e){
            // Exceptions are logged only once a login profile exists. Before that, failures here
            // are silent.
            if(profileManager.loginProfileData != null){
                logger.logException(e);
            }
        }
        logger.logTrace("updateWebViewActionBar End.");
    }

    private class TerminalIncomingDeviceChangeThread extends Thread{
        public int deviceType = -1;
        public int oldDevice = -1;

        @Override
        public void run(){
            super.run();
            logger.logInfo("TerminalIncomingDeviceChangeThread start");
            int count = 0;
            // Three events 200 ms apart, about 600 ms in all. Each carries the same deviceType and
            // oldDevice.
            while(count < 3){
                try{
                    Thread.sleep(200L);
                }
                catch(InterruptedException e){
                    logger.logInfo("TerminalIncomingDeviceChangeThread end. sleep interrupted");
                    return;
                }
                StatesEventData statesEventData = new StatesEventData();
                statesEventData.eventType = StatesManagerQueueEvent.EVENT_3G_CALL_INCOMING_CHANGE_DEVICE;
                statesEventData.subType = deviceType;
                statesEventData.index = oldDevice;
                addStatesEventData(statesEventData);
                count++;
            }
            terminalIncomingDeviceChangeThread = null;
            logger.logInfo("TerminalIncomingDeviceChangeThread end");
        }
    }

    private class StatesThread extends Thread{

		private class CommunicationStateThread extends Thread {
			public int type = -1;
			public int time = 5000;

			public CommunicationStateThread()
			{
				super();
			}
			public CommunicationStateThread(int time)
			{
				super();
				this.time= time;
			}

			@Override
			public void run() {
				super.run();
				
				try {

					// Any exception during the sleep, an interrupt included, cancels the timer
					// without posting callback 1050.
					Thread.sleep(time);

				} catch (Exception ex) {
					return;
				}


				// The reference held by StatesThread is cleared before the callback is posted.
				communicationStateThread = null;
				// 状態が変化したが通知してよいかをチェックする
				communicationState.updateNotifyCommunicationState = true;
				StatesCallbackEventData availableStatesCallbackEventData = new StatesCallbackEventData();
				availableStatesCallbackEventData.callbackType = CALLBACK_EVENT_COMMUNICATION_STATE;
				// The shared communicationState instance is queued, not a copy, so later changes
				// to it are seen by the callback thread.
				availableStatesCallbackEventData.payload = communicationState;
				synchronized (queueLock) {
					if (callbackQueue != null) {
						callbackQueue.offer(availableStatesCallbackEventData);
						queueLock.notifyAll();

						logger.t("CommunicationStateThread Timeout");
					}


				}

			}
		}

        /**
         * type and profileId must be set before start. They are copied into the push event.
         */
        private class PushProcessThread extends Thread{
            public int time = 3000;
            public int profileId = 0;
            public String type = null;
			@Override
			public void run() {
				super.run();
				logger.t("[PUSH] PushProcessThread run()...");
				try {
					ApplicationHelper.getPushToken(mainCtrl.getApplicationContext());
					// The event is posted only after the full delay (3000 ms by default); an
					// interrupt during the wait ends the thread with no event.
					Thread.sleep(time);
				} catch (InterruptedException e) {
					logger.e("[PUSH] PushProcessThread interrupt. [" + e.getMessage() + "]");
					return;
				}
				
				PushMessageInfo pushMessageInfo = new PushMessageInfo();
				pushMessageInfo.pushType = type;
				pushMessageInfo.pushProfileId = profileId;
				pushMessageInfo.isServiceRunning = true;

				StatesEventData eventData = new StatesEventData();
				// Posted as EVENT_PUSH_RECEIVE with muted set, carrying the push type and profile ID and
				// marked as the service running.
				eventData.eventType = StatesManagerQueueEvent.EVENT_PUSH_RECEIVE;
				eventData.data = pushMessageInfo;
				eventData.muted = true;
				addStatesEventData(eventData);
			}
			
			public PushProcessThread() {
				
				super();
			}
        }

        public static final boolean IS_CONFERENCE_TEST = false;
        CommunicationStateThread communicationStateThread = null;
        CommunicationState communicationState = new CommunicationState();
        boolean stopRequested = false;
        PushProcessThread pushProcessThread = null;
        Object threadLock = new Object();
        boolean pending = false;
        iMeRuLogger apiCallbackTestLogger = iMeRuLogger.getLogger("API_CALLBACK_TEST");
        boolean handled = false;

        int phsP2sTestInfo(String info){
            logger.logTrace("phsP2sTestInfo [" + info + "]");
            // View work is posted to mainHandler so it runs on that handler's looper thread. The
            // info refresh below runs on every call, even when init returns false.
            if(PhsTestModeView.init(mainCtrl.getApplicationContext())){
                mainHandler.post(new Runnable(){
                    @Override
                    public void run(){
                        try{
                            PhsTestModeView.startPhsTestMode();
                            GuiPreferenceHelper.setPhsTestMode(mainCtrl.getApplicationContext(), true);
                        }catch(Exception e){
                            logger.logException(e);
                        }
                    }
                });
            }
            PhsTestModeView.refleshPhsTestModeInfo(info);
            return 1;
        }

        /**
         * Unsupported kinds are answered with 1, the same value the handled requests return.
         */
        int unsupportedRequest(){
            return 1;
        }

        int unsupportedNotify(){
            return 1;
        }

        int unsupportedCommand(){
            return 1;
        }

        int unsupportedSetting(){
            return 1;
        }

        int unsupportedStatus(){
            return 1;
        }

        int phsResetRequest(){
            try{
                logger.logInfo("phs resetRequest");
                phsController.resetRequest();
            }catch(RemoteException e){
                logger.logError("phs resetRequest error [" + e.getMessage() + "]");
            }
            return 1;
        }

        int phsSearchAntenna(){
            try{
                // As in phsSettingRequest and phsTestCommand, a RemoteException is dropped without
                // logging and 1 is still returned.
                phsController.searchAntenna();
            }catch(RemoteException e){}
            return 1;
        }

        int phsSettingRequest(PhsSettingInfo phsSettingInfo){
            try{
                phsController.settingRequest(phsSettingInfo);
            }catch(RemoteException e){}
            return 1;
        }

        int phsSoSelect(int area){
            try{
                logger.logInfo("phs soSelect[" + area + "]");
                phsController.soSelect(area);
            }catch(RemoteException e){
                logger.logError("phs soSelect error [" + e.getMessage() + "]");
            }
            return 1;
        }

        int phsSoWriteRequest(int area, String address, String value){
            boolean result = false;
            try{
                logger.logInfo("phs soWriteRequest[" + area + "][" + address + "][" + value + "]");
                result = phsController.soWriteRequest(area, address, value);
            }catch(RemoteException e){
                logger.logError("phs soWriteRequest error [" + e.getMessage() + "]");
            }
            // phsSoWriteState becomes 1 only when soWriteRequest returned true. A RemoteException
            // leaves result false.
            if(result){
                synchronized(stateLock){
                    logger.logTrace("change activeTelState phsSoWriteState start");
                    activeTelState.phsSoWriteState = 1;
                }
            }
            // The callback is queued whether or not the write succeeded. Only a success sets
            // result, and a failed clone still queues the callback without the copied state.
            StatesCallbackEventData statesCallbackEventData = new StatesCallbackEventData();
            statesCallbackEventData.callbackType = CALLBACK_EVENT_TELEPHONE_STATE;
            try{
                statesCallbackEventData.telephoneState = activeTelState.clone();
                statesCallbackEventData.telephoneState.updateInfoType = MainControllerInfo.UPDATE_TYPE_PHS_SO_WRITE_STATUS;
                if(result){
                    statesCallbackEventData.result = MainControllerInfo.ERROR_PHS_SO_WRITE;
                }
            }catch(CloneNotSupportedException ex){
                logger.logError("activeTelState clone error [" + ex.getMessage() + "]");
            }
            synchronized(queueLock){
                if(callbackQueue != null){
                    callbackQueue.offer(statesCallbackEventData);
                    queueLock.notifyAll();
                }
            }
            return 1;
        }

        int phsTestCommand(int command, byte[] data){
            try{
                phsController.testCommand(command, data);
            }catch(RemoteException e){}
            return 1;
        }

        int onBluetoothStateChange2(boolean state){
            logger.logTrace("[Bluetooth] onBluetoothStateChange(" + state + ")");
            // Bluetooth on acts only when a login profile is loaded and usePhoneMode is not 3.
            if(state){
                if(profileManager.loginProfileData != null && MainControllerInfo.USE_PHONE_MODE_SIP_ONLY != profileManager.loginProfileData.userInfo.usePhoneMode){
                    // A pending stop request turns the enable into a rescan instead of a PHS
                    // login, and the flag is consumed here.
                    if(stopRequested){
                        stopRequested = false;
                        reScanBluetoothDevice(false);
                    }
                    else if(!isPhsConnect()){
                        phsLogin();
                    }
                }
            }
            else{
                // Turn Bluetooth back on when automatic restore is enabled
                if(profileManager.loginConfigData != null && MainControllerInfo.AUTO_BLUETOOTH_RESTORE_ON == profileManager.configData.powerSupplyManagement.autoBluetoothRestore){
                    logger.logTrace("[Bluetooth] OFF -> ON");
                    deviceManager.blueToothEnable();
                }
            }
            return 1;
        }

        int phsBridgeConnect2(){
            logger.logTrace("phsBridgeConnect() Start.");
            synchronized(stateLock){
                logger.logTrace("change PHS-Bridge State connect");
                setPhsLoginStates(MainControllerInfo.LOGIN_LOGIN);
            }
            deviceManager.stopDiscovery();

            // API Callback
            StatesCallbackEventData statesCallbackEventData = new StatesCallbackEventData();
            statesCallbackEventData.callbackType = CALLBACK_EVENT_TELEPHONE_STATE;
            try{
                statesCallbackEventData.telephoneState = activeTelState.clone();
                statesCallbackEventData.telephoneState.updateInfoType = MainControllerInfo.UPDATE_TYPE_PHS_STATUS;
            }catch(CloneNotSupportedException ex){
                logger.logError("activeTelState clone error [" + ex.getMessage() + "]");
            }
            synchronized(queueLock){
                if(callbackQueue != null){
                    callbackQueue.offer(statesCallbackEventData);
                    queueLock.notifyAll();
                }
            }

            if(profileManager.loginProfileData != null && MainControllerInfo.INCOMING_CALL_ACTION_NOTIFICATION_ON == profileManager.loginProfileData.incomingAction.notifyCall){
                notificationsManager.showNotificationMain(new NotificationInfo(-1, 2, 2, 0, "", "", 0, false, "-1"));
            }

            // This is skipped while bluetoothVibrationActive is set, that is when the bridge
            // dropped during an IP call and no disconnect vibration was given. The reconnect then
            // does not vibrate either.
            if(vibrationManagerForOutOfRangeBluetooth != null && profileManager.loginProfileData != null
                    && profileManager.loginProfileData.incomingAction.phsConnection == MainControllerInfo.NOTIFICATION_PHS_CONNECTION_ON && !bluetoothVibrationActive){
                // Vibrates unless an IP call (dialType 1) is in progress. A null state or
                // callState 0 counts as no call.
                if(activeTelState == null || activeTelState.callState == CallStates.IDLE || MainControllerInfo.DIAL_TYPE.SIP != activeTelState.dialType){
                    vibrationManagerForOutOfRangeBluetooth.startVibration(true);
                }
            }
            // Cleared on every connect, so a deferred disconnect affects only the next reconnect.
            bluetoothVibrationActive = false;

            logger.logTrace("phsBridgeConnect() End.");
            return 1;
        }

        int phsBridgeDisconnect2(){
            logger.logTrace("phsBridgeDisconnect() Start.");
            // Returns 0 with no changes when the system is logged out or PHS is already
            // disconnected.
            if(isLogoutSystem()){
                logger.logError(loginStatesError());
                return 0;
            }
            if(isPhsDisonnect()){
                logger.logError(phsLoginStatesError());
                return 0;
            }
            // Disconnect any active, held or incoming PHS call
            if(activeTelState.callState != CallStates.IDLE && activeTelState.dialType == MainControllerInfo.DIAL_TYPE.PHS){
                disconnectPhsCall(1);
            }
            String held_callId = statesManagerHelper.getHoldCallCallID();
            if(held_callId != null){
                OrcaTelState state = statesManagerHelper.getCallSession(held_callId);
                if(state != null && state.dialType == MainControllerInfo.DIAL_TYPE.PHS){
                    disconnectPhsCall(1);
                }
            }
            String incoming_callId = statesManagerHelper.getIncomingCallCallID();
            if(incoming_callId != null){
                OrcaTelState state = statesManagerHelper.getCallSession(incoming_callId);
                if(state != null && state.dialType == MainControllerInfo.DIAL_TYPE.PHS){
                    disconnectPhsCall(1);
                }
            }
            // The state moves to 0 only after the PHS calls above were disconnected.
            synchronized(stateLock){
                logger.logTrace("change PHS-Bridge State disconnect");
                setPhsLoginStates(MainControllerInfo.LOGIN_LOGOUT);
            }
            PhsSettingInfo phsSettingInfo = profileManager.getPhsSettingInfo();
            // The antenna level is stored as 0 while the bridge is down.
            phsSettingInfo.antennaLevel = 0;
            profileManager.setPhsSettingInfoPhsSync(phsSettingInfo);

            // API Callback
            StatesCallbackEventData statesCallbackEventData = new StatesCallbackEventData();
            statesCallbackEventData.callbackType = CALLBACK_EVENT_TELEPHONE_STATE;
            try{
                statesCallbackEventData.telephoneState = activeTelState.clone();
                statesCallbackEventData.telephoneState.updateInfoType = MainControllerInfo.UPDATE_TYPE_PHS_STATUS;
            }catch(CloneNotSupportedException ex){
                logger.logError("activeTelState clone error [" + ex.getMessage() + "]");
            }
            synchronized(queueLock){
                if(callbackQueue != null){
                    callbackQueue.offer(statesCallbackEventData);
                    queueLock.notifyAll();
                }
            }

            if(profileManager.loginProfileData != null && MainControllerInfo.INCOMING_CALL_ACTION_NOTIFICATION_ON == profileManager.loginProfileData.incomingAction.notifyCall){
                notificationsManager.showNotificationMain(new NotificationInfo(-1, 2, 1, 0, "", "", 0, false, "-1"));
            }

            // Reset first so the flag reflects only this disconnect.
            bluetoothVibrationActive = false;
            if(vibrationManagerForOutOfRangeBluetooth != null && profileManager.loginProfileData != null
                    && profileManager.loginProfileData.incomingAction.phsConnection == MainControllerInfo.NOTIFICATION_PHS_CONNECTION_ON){
                // No vibration while a logout or login cancel is pending. That branch only logs.
                if(!isLogoutWait() && !isLoginCancelWait()){
                    if(activeTelState != null && activeTelState.callState != CallStates.IDLE && MainControllerInfo.DIAL_TYPE.SIP == activeTelState.dialType){
                        // During an IP call the vibration is deferred
                        bluetoothVibrationActive = true;
                    }
                    else{
                        vibrationManagerForOutOfRangeBluetooth.startVibration(false);
                    }
                }
                else{
                    logger.logTrace("\u30ed\u30b0\u30a2\u30a6\u30c8\u4e2d\u3001\u307e\u305f\u306f\u30ed\u30b0\u30a4\u30f3\u30ad\u30e3\u30f3\u30bb\u30eb\u51e6\u7406\u4e2d\u306a\u306e\u3067\u901a\u77e5\u3057\u307e\u305b\u3093 ["
                            + MainControllerInfo.getLoginState(activeTelState.login_system) + "]");
                }
            }

            logger.logTrace("phsBridgeDisconnect() End.");
            return 1;
        }
		/** 動作中フラグ */
		boolean										running						= false;
		/** APIコールバック確認Logger */
		iMeRuLogger									apiCallbackLogger			= iMeRuLogger.getLogger("API_CALLBACK_TEST");
		/** 着信アクティビティ起動済フラグ */
		boolean										incomingCallActivityStarted	= false;

		/** 
		 * @brief 発信処理.
		 * @attention なし
		 */		
		int startOutgoingCall() {
			// 1 means started or already dialing; 0 means rejected by login, dial type or state.
			int				ret				= 1;

			if(isLogin() == false) {
				// なし
				logger.e(loginStatesError());
				ret = 0;
				return ret;
			}
			if(activeTelState.dialType != MainControllerInfo.DIAL_TYPE.PHS) {
				// なし
				logger.e("call dialType[" + activeTelState.dialType + "] error");
				ret = 0;
				return ret;
			}
			// A call already in state 2, or a transfer dial in state 12, counts as success and is
			// not started twice. Only state 1 moves on to dialing.
			if(activeTelState.callState == CallStates.OUTGOING_RING) {
				// なし
				ret = 1;
				return ret;
			}
			else if((activeTelState.callState == CallStates.TRANSFER_DIAL) && (outgoingTransferFlag == true)) {
				// なし
				ret = 1;
				return ret;
			}
			else if(activeTelState.callState == CallStates.OUTGOING_START_WAIT) {
				// 処理なし
			}
			else {
				// なし
				logger.e("call states[" + activeTelState.callState + "] error");
				ret = 0;
				return ret;
			}

			// The state change is made under stateLock because other threads read activeTelState.
			synchronized(stateLock) {
				logger.t("change activeTelState call outgoing");
				activeTelState.callState	= CallStates.OUTGOING_RING;
			}
			updateMediaInfo(activeTelState.callID);
			
			if(openCallActivityFlag == 1) {
				try {
					String	openActivityClass	= profileManager.loginProfileData.incomingAction.openActivityClass;
					// The package is the class name up to its last dot, so "a.b.CallActivity"
					// gives "a.b". A name with no dot makes substring throw, and a null login
					// profile throws too; the catch below logs both and the call still proceeds.
					String	openActivityPackage	= openActivityClass.substring(0, openActivityClass.lastIndexOf("."));
					logger.t("intent outgoingCall Activity[" + openActivityPackage + "][" + openActivityClass +"]");
					Intent i = new Intent();
					i.setClassName(openActivityPackage, openActivityClass);
					i.setAction(Intent.ACTION_VIEW);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mainCtrl.startActivity(i);
				}
				catch(Exception e) {
					logger.e("outgoing startActivity error", e);
				}
				openCallActivityFlag = 1;
			}

			// Listeners are notified only after the state is 2 and the media info is updated.
			notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_CALL);
			startCallProcessing();
			
			// 正常
			return ret;
		}

		/** 
		 * @brief 発信処理.
		 * @attention なし
		 */		
		public int dialCallPhs(String strDial, int captureFlag, int openCallActivityFlag) {
			return dialCallPhs(strDial, captureFlag, openCallActivityFlag, false);
		}
		
		/** 
		 * @brief PHS設定情報通知.
		 * @attention なし
		 */		
		int notifyPhsSettingInfo(PhsSettingInfo phsSettingInfo) {
			// PHS設定情報保存
			profileManager.setPhsSettingInfoPhsSync(phsSettingInfo);
			
			// コールバックイベント通知
			StatesCallbackEventData	callbackEventData	= new StatesCallbackEventData();
			callbackEventData.callbackType				= CALLBACK_EVENT_TELEPHONE_STATE;
			try {
				// The event holds a clone, so later changes to activeTelState do not alter queued
				// events. If cloning fails, the event is still queued, but without the snapshot or
				// the session payload.
				callbackEventData.telephoneState	= activeTelState.clone();
				callbackEventData.telephoneState.updateInfoType
								 					= 20;
				callbackEventData.payload = statesManagerHelper.getAllCallSession();
			}
			catch(CloneNotSupportedException e) {
				logger.e("activeTelState clone error [" + e.getMessage() + "]");
			}
			// A null queue means no consumer, and the event is dropped. notifyAll wakes the
			// threads waiting on queueLock to drain it.
			synchronized(queueLock) {
				if(callbackQueue != null) {
					callbackQueue.offer(callbackEventData);
					queueLock.notifyAll();
				}
			}

			// ステータスバー更新
			if((profileManager.loginProfileData != null) && (MainControllerInfo.USE_PHONE_MODE_SIP_ONLY != profileManager.loginProfileData.userInfo.usePhoneMode)) {
				if(activeTelState.callState == CallStates.IDLE) {
						notificationsManager.showNotificationMain(
							new NotificationInfo(
									-1,
									2,
									2,
									0,
									"",
									"",
									0,
									false,
									"-1")
							);
				}
				else if (activeTelState.dialType == MainControllerInfo.DIAL_TYPE.PHS) {
					return 1;
				}
				else {
						notificationsManager.showNotificationMain(
							new NotificationInfo(
									-1,
									2,
									2,
									0,
									"",
									"",
									0,
									false,
									"-1")
							);
				}
			}

			// 正常
			return 1;
		}

		/** 
		 * @brief Connect処理.
		 * @attention なし
		 */		
		int connectCall2(String strDisplayName) {
			String					recallName			= null;

			if(isLogin() == false) {
				logger.e(loginStatesError());
				return 0;
			}
			if(activeTelState.dialType != MainControllerInfo.DIAL_TYPE.PHS) {
				// なし
				logger.e("call dialType[" + activeTelState.dialType + "] error");
				return 0;
			}
			// Only the listed states, or state 12 during a transfer dial, can be connected. Any
			// other state returns 0 without changes.
			if(	(activeTelState.callState == CallStates.OUTGOING_START_WAIT)
				|| (activeTelState.callState == CallStates.OUTGOING_RING)
				|| (activeTelState.callState == CallStates.CONNECT_START_WAIT)
				|| (activeTelState.callState == CallStates.HOLD_END_WAIT)
				|| (activeTelState.callState == CallStates.HELD)
				|| (activeTelState.callState == CallStates.HELD_END_WAIT)
				|| (activeTelState.callState == CallStates.TRANSFER_OUTGOING_START_WAIT)
				|| (activeTelState.callState == CallStates.TRANSFER_OUTGOING)
				|| (activeTelState.callState == CallStates.CONNECT)
				|| (activeTelState.callState == CallStates.TRANSFER_CONNECT)
				|| (activeTelState.callState == CallStates.TRANSFER_HELD_END_WAIT)) {
				// なし
			}
			else if((activeTelState.callState == CallStates.TRANSFER_DIAL) && (outgoingTransferFlag == true)) {
				// なし
			}
			else {
				logger.e("call states[" + activeTelState.callState + "] error");
				return 0;
			}

			// For a recall, the name is taken from index 0 of the three-slot array filled from
			// call history. An empty number leaves the current name unchanged.
			if(recallFlag == true) {
				if((activeTelState.telNumber != null) && (activeTelState.telNumber.length() > 0)) {
					String[]						name = new String[3];
					callHistoryManager.getCallInfo(activeTelState.telNumber, name);
					recallName = name[0];
				}
			}

			// The state, the timestamps, both transfer flags and the "PHS" session copy are
			// updated together under the lock, so readers never see them half-changed.
			synchronized(stateLock) {
				logger.t("change activeTelState call connect [" + strDisplayName + "]");
				activeTelState.callState = CallStates.CONNECT;
				// A null or empty display name keeps the existing one.
				if((strDisplayName != null) && (strDisplayName.length() > 0)) {
					activeTelState.displayName = strDisplayName;
				}
				// elapsedRealtime is monotonic, so the call duration is not affected by wall-clock
				// changes.
				activeTelState.callSessionStartTime = SystemClock.elapsedRealtime();
				activeTelState.holdSessionStartTime = 0;
				activeTelState.callPickup			= false;
				connectWaitFlag						= false;
				outgoingTransferFlag				= false;
				if(recallName != null) {
					activeTelState.name = recallName;
				}
				statesManagerHelper.updateCallSession("PHS", activeTelState);

				updateMediaInfo("PHS");
			}
			if((profileManager.loginProfileData != null) && (profileManager.loginProfileData.incomingAction.notifyCall == MainControllerInfo.INCOMING_CALL_ACTION_NOTIFICATION_ON)) {
				notificationsManager.showNotificationMain(
						new NotificationInfo(
								activeTelState.notificationId,
								2,
								2,
								5,
								activeTelState.telNumber,
								activeTelState.name,
								0,
								true,
								"-1")
						);
			}
			// The connected notification reuses the old ID above. Both the active state and the
			// session copy are then set to -1, so that ID is not reused again.
			activeTelState.notificationId = -1;
			// The "PHS" session may be absent, in which case only the active state is reset.
			OrcaTelState subTelState = statesManagerHelper.getCallSession("PHS");
			if(subTelState != null) {
				subTelState.notificationId = -1;
				statesManagerHelper.updateCallSession("PHS", subTelState);
			}
			if(openCallActivityFlag == 1) {
				try {
					String	openActivityClass	= profileManager.loginProfileData.incomingAction.openActivityClass;
					String	openActivityPackage	= openActivityClass.substring(0, openActivityClass.lastIndexOf("."));
					logger.t("intent connectCall Activity[" + openActivityPackage + "][" + openActivityClass +"]");
					Intent i = new Intent();
					i.setClassName(openActivityPackage, openActivityClass);
					i.setAction(Intent.ACTION_VIEW);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mainCtrl.startActivity(i);
				}
				catch(Exception e) {
					logger.e("connect startActivity error", e);
				}
				openCallActivityFlag = 1;
			}
			
			notifyOnTelephoneStateUrlInfo(MainControllerInfo.UPDATE_TYPE_CALL, "");
			int								loginProfileId;
			int								callHistoryId;
			loginProfileId = profileManager.loginProfileId;
			callHistoryId = activeTelState.callHistoryId;
			callHistoryManager.updateCallHistoryConnect(loginProfileId, callHistoryId, strDisplayName);

			return 1;
		}

		/**
		 * @brief PHS登録完了通知.
		 * @attention なし
		 */		
		int onPhsRegisterOk() {
			// This only acknowledges the event and always returns 1.
			return 1;
		}

		/**
		 * @brief PHS登録（Unregister）完了通知.
		 * @attention なし
		 */		
		int onPhsUnregisterOk() {
			return 1;
		}

		/**
		 * @brief PHS同期完了.
		 * @attention なし
		 */		
		int onPhsSyncOk() {
			return 1;
		}

		/**
		 * @brief PHS電源投入完了通知.
		 * @attention なし
		 */		
		int onPhsPowerOk() {
			return 1;
		}

		/**
		 * @brief PHS着信通知.
		 * @attention なし
		 */		
		int handleIncomingCall(BtIncomingCallInfo btIncomingCallInfo) {
			if(isLogin() == false) {
				logger.e(loginStatesError());
				return 0;
			}

			// This is computed before the busy checks because the blocked-call history entries and
			// lamp lookups also need it.
			String						xRingerInfo			= getXRingerInfo(null, btIncomingCallInfo);

			// While the terminal is busy, the call is logged as blocked, the PHS line is released
			// and a missed-call notification is shown. The blocked reason is 23 for terminal state
			// 2, 22 for state 3 and 21 otherwise.
			if(activeTelState.terminalCallState != 0) {
				// 端末状態により着信不可
				int								notificationStates;
				int								lampNo;
				DBCallHistoryInfo				dbCallHistoryInfo;

				// A recall is dropped here without a history entry, a line release or a
				// notification.
				if(CallHistoryManager.isRecall(btIncomingCallInfo.signal) == true) {
					logger.t("MissedCall(recall). terminal call states connect or incoming call");
					return 0;
				}
				else {
					logger.t("MissedCall. terminal call states connect or incoming call");
				}

				if(activeTelState.terminalCallState == 2) {
					notificationStates =  23;
				}
				else if(activeTelState.terminalCallState == 3) {
					notificationStates =  22;
				}
				else {
					notificationStates =  21;
				}

				dbCallHistoryInfo = callHistoryManager.insertBlockingIncomingCallHistory(profileManager.loginProfileId, 2, btIncomingCallInfo.number, btIncomingCallInfo.subAddress, btIncomingCallInfo.display, xRingerInfo, notificationStates);

				phsReleaseRequest((byte) 1);

				lampNo = statesManagerHelper.getIncomingCallLampId(activeTelState.incomingType, xRingerInfo);
				showNotificationMissedCall(dbCallHistoryInfo.number, dbCallHistoryInfo.name, 2, lampNo);

				return 0;
			}
			// A call of dial type 1, or an existing incoming or held session, also blocks the PHS
			// call. It is recorded with blocked reason 9.
			if(	(activeTelState.dialType == MainControllerInfo.DIAL_TYPE.SIP)
				|| (statesManagerHelper.doseIncomingCallExistInCallSession() == true)
				|| (statesManagerHelper.doseHoldCallExistInCallSession() == true)) {
				int								lampNo;
				DBCallHistoryInfo				dbCallHistoryInfo;
	
				if(CallHistoryManager.isRecall(btIncomingCallInfo.signal) == true) {
					logger.t("MissedCall(recall). sip call states connect");
					return 0;
				}
				else {
					logger.t("MissedCall. sip call states connect");
				}

				dbCallHistoryInfo = callHistoryManager.insertBlockingIncomingCallHistory(profileManager.loginProfileId, 2, btIncomingCallInfo.number, btIncomingCallInfo.subAddress, btIncomingCallInfo.display, xRingerInfo, 9);
	
				phsReleaseRequest((byte) 1);
	
				lampNo = statesManagerHelper.getIncomingCallLampId(activeTelState.incomingType, xRingerInfo);
				showNotificationMissedCall(dbCallHistoryInfo.number, dbCallHistoryInfo.name, 2, lampNo);
	
				return 0;
			}
			
			// Only the idle state 0 accepts a new PHS call.
			if(activeTelState.callState == CallStates.IDLE) {
				// 処理なし
			}
			else {
				// なし
				logger.e("call states[" + activeTelState.callState + "] error");
				return 0;
			}

			// A failed alert is logged, and the incoming call is still processed.
			try {
				logger.i("phs alertIndicate");
				phsController.alertIndicate();
			}
			catch(RemoteException e) {
				logger.e("phs alertIndicate error [" + e.getMessage() + "]");
			}

			// If getDialNumber returns "123" for the number and "45" for the subaddress,
			// displayName is "123*45". An empty subaddress adds nothing. If an exception occurs,
			// whatever was built so far is kept.
			String							displayName				= "";
			// The state is captured before setTelState overwrites the active state, so the
			// busy-state cleanup below can see what was active when the call arrived.
			int									preStates				= activeTelState.callState;
			try{
				if(btIncomingCallInfo.number != null) {
					displayName = MainControllerUtil.getDialNumber(btIncomingCallInfo.number);
				}
				else {
					displayName = "";
				}
				if(btIncomingCallInfo.subAddress != null) {
					String				subaddrDispStr = MainControllerUtil.getDialNumber(btIncomingCallInfo.subAddress);
					if(subaddrDispStr.length() > 0) {
						displayName += "*" + subaddrDispStr;
					}
				}
			}
			catch(Exception e) {
				logger.e("getDialNumber error [" + e.getMessage() + "]");
			}

			activeTelState.incomingType = callHistoryManager.getIncomingType(displayName, xRingerInfo);

			DBCallHistoryInfo				dbCallHistoryInfo;
			int								loginProfileId;
			int 							callType;
			loginProfileId = profileManager.loginProfileId;
			// A recall is recorded as call type 4 and a normal incoming call as type 2.
			if(CallHistoryManager.isRecall(btIncomingCallInfo.signal) == true) {
				callType = 4;
			}
			else {
				callType = 2;
			}
			dbCallHistoryInfo = callHistoryManager.insertCallHistory(loginProfileId, 2, activeTelState.incomingType, displayName, callType, btIncomingCallInfo.display, xRingerInfo);
			// A failed insert is only logged, and the incoming call is still presented.
			if(dbCallHistoryInfo == null) {
				logger.e("insertCallHistory error");
			}

			logger.t("change subTelState call incoming [" + displayName + "][" + activeTelState.incomingType + "][" + btIncomingCallInfo.display + "][" + xRingerInfo + "]");
			// The incoming call is kept in a separate state object under the "PHS" key. The active
			// state only receives the incoming type.
			TelephoneState subTelState		= new TelephoneState();
			subTelState.incomingType			= activeTelState.incomingType;

			// 通話アクティビティ起動済フラグ初期化
			openCallActivityFlag				= 0;

			CallInfo callInfo = new CallInfo();
			callInfo.callID = "PHS";
			callInfo.displayName = btIncomingCallInfo.display;
			callInfo.number	= btIncomingCallInfo.number;
			callInfo.setXRingerInfo(xRingerInfo);
			callInfo.conferencePartnerCallID = "-1";

			setTelState(CallStates.INCOMING_RING, callInfo, MainControllerInfo.DIAL_TYPE.PHS, subTelState, null);
			setTelStateDstInfoFromCallHistory(dbCallHistoryInfo, subTelState);
			// When the previous state was 18, sessions in state 17 or 18 are deleted and the
			// active call ID is cleared under stateLock. Audio is stopped after the lock is
			// released.
			if(18 == preStates) {
				synchronized(stateLock) {
					resetActiveTalkState();
					OrcaTelState[] telState = statesManagerHelper.getAllCallSession();
					for(int i=0;i<telState.length;i++) {
						logger.t("stopBusyTone() Del? callID[" + telState[i].callID + "] States[" + CallStates.getCallStates(telState[i].callState) + "]");
						if( (CallStates.DROP_COMPLETE_WAIT  == telState[i].callState)
							|| (CallStates.DISCONNECT_BUSY_TONE == telState[i].callState)){
								statesManagerHelper.delCallSession(telState[i].callID);
						}
					}
					if(MainControllerInfo.INCOMING_CALL_ACTION_NOTIFICATION_ON == profileManager.loginProfileData.incomingAction.notifyCall){
						notificationsManager.showNotificationMain(
							new NotificationInfo(
								-1,
								2,
								2,
								0,
								"",
								"",
								0,
								true,
								"-1"));
					}
					else{
						notificationsManager.showNotificationMain(
							new NotificationInfo(
								-1,
								2,
								2,
								0,
								"",
								"",
								0,
								false,
								"-1"));
					}
					activeTelState.callID = "";
				}
				int ret = mediaController.stopAudio();
				if(ret != MediaControllerInfo.SUCCESS) {
					logger.e("media stopAudio error [" + ret + "]");
				}
				activeTelState.dtmf = "";
				activeTelState.callSessionStartTime = 0;
			}

			int lampNo = statesManagerHelper.getIncomingCallLampId(activeTelState.incomingType, xRingerInfo);

			// With notifyCall set to 1, the notification ID is stored in the session before it is
			// added, so a later connect can replace that notification.
			if(MainControllerInfo.INCOMING_CALL_ACTION_NOTIFICATION_ON == profileManager.loginProfileData.incomingAction.notifyCall){
				int notificationId = notificationsManager.showNotificationMain(
						new NotificationInfo(
								-1,
								2,
								2,
								3,
								subTelState.telNumber,
								subTelState.name,
								lampNo,
								true,
								"PHS")
						);

				subTelState.notificationId = notificationId;
				statesManagerHelper.addCallSession("PHS", subTelState);
			
				// The incoming-call activity opens only when PHS is the sole session, openActivity
				// is 1 and the terminal state is not 3. Otherwise the sessions are only logged.
				if(	statesManagerHelper.isOtherCallExist("PHS") == false
					&& (MainControllerInfo.INCOMING_CALL_ACTION_OPEN_ON == profileManager.loginProfileData.incomingAction.openActivity)
					&& (3 != activeTelState.terminalCallState) ) {
					if(mainCtrl.isIncomingCallDisplay() == true) {
						if(mainCtrl.mainActivityhSettings != null) {
							logger.t("[incoming call] IncomingCallActivity");
							try {
								String								openActivityPackage	= mainCtrl.mainActivityhSettings.incomingcall.packagegName;
								String								openActivityClass	= mainCtrl.mainActivityhSettings.incomingcall.className;
								logger.t("intent incomingCall Activity[" + openActivityPackage + "][" + openActivityClass +"]");
								Intent i = new Intent();
								i.setClassName(openActivityPackage, openActivityClass);
								i.setAction(Intent.ACTION_VIEW);
								i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								mainCtrl.startActivity(i);
								incomingCallActivityStarted = true;
							}
							catch(Exception e) {
								logger.e("incoming startActivity error (IncomingCallActivity)", e);
							}
						}
					}
				}
				else {
					logger.t("[incoming call] not CallActivity Session[" + statesManagerHelper.getAllCallSession().length + "]"
									+ " notifyCall[" + profileManager.loginProfileData.incomingAction.notifyCall + "]"
									+ " openActivity[" + profileManager.loginProfileData.incomingAction.openActivity + "]");
					OrcaTelState[] telState = statesManagerHelper.getAllCallSession();
					for(int i=0; i< telState.length; i++){
						logger.t("CallActivity ? CallID[" + telState[i].callID + "] [" + CallStates.getCallStates(telState[i].callState) + "]");
					}
				}
			}
			else{
				// Without a notification, the session is added with subTelState's default
				// notificationId.
				statesManagerHelper.addCallSession("PHS", subTelState);
			}

			startCallProcessing();
			// The screen is locked only while proximity state 1 is reported.
			if(1 == activeTelState.proximityState){
				screenLock();
			}

			updateMediaInfo("PHS");
			notifyOnTelephoneStateUrlInfo(MainControllerInfo.UPDATE_TYPE_CALL, xRingerInfo);

			return 1;
		}

		/**
		 * @brief PHS通信回線確立完了通知.
		 * @attention なし
		 */		
		int onPhsLinkOk() {
			return 1;
		}
		
		/**
		 * @brief PHS不在着信通知.
		 * @attention なし
		 */
		int handlePhsMissedIncomingCall(List missedlist) {

			int								lampNo;
			DBCallHistoryInfo				dbCallHistoryInfo;

			logger.t("phsP2sMissedIncomingCall Start.");

            /* 不在着信履歴挿入 */
			dbCallHistoryInfo = callHistoryManager.insertMissedCallHistory(profileManager.loginProfileId, missedlist);
			// If the insert fails, 0 is returned and no notification is shown.
			if(dbCallHistoryInfo == null) {
                /* 不在着信履歴挿入失敗 */
				return 0;
			}

            /* 通知LAMP取得 */
			lampNo = statesManagerHelper.getIncomingCallLampId(activeTelState.incomingType, activeTelState.xRingerInfo);

            /* 通知アイコン表示 */
			showNotificationMissedCall(dbCallHistoryInfo.number, dbCallHistoryInfo.name, 2, lampNo);

			return 1;

		}

		/**
		 * @brief PHS使用可完了通知.
		 * @attention なし
		 */		
		int onPhsReadyOk() {
			return 1;
		}
		
		/**
		 * @brief PHS通信品質アラーム通知.
		 * @attention なし
		 */		
		int notifyPhsQualityAlarm(PhsSettingInfo phsSettingInfo) {

			logger.t("phsP2sPhsQualityAlarm Start.");

			// PHS設定情報保存
			profileManager.setPhsSettingInfoPhsQualityAlerm(phsSettingInfo.alerm);
			
			// コールバックイベント通知
			StatesCallbackEventData	callbackEventData	= new StatesCallbackEventData();
			callbackEventData.callbackType				= CALLBACK_EVENT_TELEPHONE_STATE;
			try {
				// Unlike the setting notification, no session payload is attached to this event.
				callbackEventData.telephoneState	= activeTelState.clone();
				callbackEventData.telephoneState.updateInfoType
								 					= 20;
			}
			catch(CloneNotSupportedException e) {
				logger.e("activeTelState clone error [" + e.getMessage() + "]");
			}
			synchronized(queueLock) {
				if(callbackQueue != null) {
					callbackQueue.offer(callbackEventData);
					queueLock.notifyAll();
				}
			}

			// ステータスバー更新
			if((profileManager.loginProfileData != null) && (MainControllerInfo.USE_PHONE_MODE_SIP_ONLY != profileManager.loginProfileData.userInfo.usePhoneMode)) {
				if(activeTelState.callState == CallStates.IDLE) {
						notificationsManager.showNotificationMain(
							new NotificationInfo(
									-1,
									2,
									2,
									0,
									"",
									"",
									0,
									false,
									"-1")
							);
				}
				else if (activeTelState.dialType == MainControllerInfo.DIAL_TYPE.PHS) {
					return 1;
				}
				else {
						notificationsManager.showNotificationMain(
							new NotificationInfo(
									-1,
									2,
									2,
									0,
									"",
									"",
									0,
									false,
									"-1")
							);					
				}
			}

			// 正常
			return 1;
		}
    	Object                   pushLock                 = new Object();
    	
    	/**
    	 * PHS状態報告
    	 */
    	int reportPhsStatus( PhsSettingInfo phsSettingInfo ) {
    		logger.logTrace("phsP2sPhsStatusReport Start.");
    		
    		profileManager.setPhsSettingInfoPhsStatusReport(phsSettingInfo.location, phsSettingInfo.antennaLevel, phsSettingInfo.batteryLevel);
    		profileManager.setPhsSettingInfoPhsQualityAlerm(phsSettingInfo.alerm);
    		
    		StatesCallbackEventData callbackEventData = new StatesCallbackEventData();
            callbackEventData.callbackType = CALLBACK_EVENT_TELEPHONE_STATE; 
            try {
            	callbackEventData.telephoneState = activeTelState.clone();
            	callbackEventData.telephoneState.updateInfoType = MainControllerInfo.UPDATE_TYPE_PHS_STATUS;
            	callbackEventData.payload        = statesManagerHelper.getAllCallSession();
            }
            catch (CloneNotSupportedException e) {
            	logger.logError("activeTelState clone error [" + e.getMessage() + "]");
            }
    		// The consumer waits on queueLock, so notifyAll wakes it for the new event. If
    		// callbackQueue is null, the event is dropped.
    		synchronized(queueLock) {
    			if (callbackQueue != null) {
    				callbackQueue.offer( callbackEventData );
    				queueLock.notifyAll();
    			}
    		}
    		
    		ProfileData profileData = profileManager.loginProfileData;
            if (profileData != null && MainControllerInfo.USE_PHONE_MODE_SIP_ONLY != profileData.userInfo.usePhoneMode) {
            	if (CallStates.IDLE == activeTelState.callState) {
                    notificationsManager.showNotificationMain(new NotificationInfo(-1,
                    		                                                       2,
                                                                                   2,
                                                                                   0,
                                                                                   "", "", 0, false, "-1"));
            	}
            	else {
                    // During a call of dial type 2 the status report leaves the main notification
                    // as it is.
                    if (MainControllerInfo.DIAL_TYPE.PHS == activeTelState.dialType) {
                    	return 1;
                    }
                    notificationsManager.showNotificationMain(new NotificationInfo(-1,
                                                                                   2,
                                                                                   2,
                    		                                                       0,
                                              									   "",
                                              									   "",
                                              									   0,
                                              									   false,
                                              									   "-1")
                                             );
            	}
            }
            
            return 1;
    	}
    	
    	int respondPhsStatus( PhsSettingInfo phsSettingInfo ) {
    		logger.logTrace("phsP2sPhsStatusResponse Start.");
    		
    		profileManager.setPhsSettingInfoPhsStatusReport(phsSettingInfo.location, phsSettingInfo.antennaLevel, phsSettingInfo.batteryLevel);
    		profileManager.setPhsSettingInfoPhsQualityAlerm(phsSettingInfo.alerm);
    		
    		StatesCallbackEventData callbackEventData = new StatesCallbackEventData();
            callbackEventData.callbackType = CALLBACK_EVENT_TELEPHONE_STATE; 
            try {
            	callbackEventData.telephoneState = activeTelState.clone();
            	callbackEventData.telephoneState.updateInfoType = MainControllerInfo.UPDATE_TYPE_PHS_STATUS;
            	callbackEventData.payload        = statesManagerHelper.getAllCallSession();
            }
            catch (CloneNotSupportedException e) {
            	logger.logError("activeTelState clone error [" + e.getMessage() + "]");
            }
    		synchronized(queueLock) {
    			if (callbackQueue != null) {
    				callbackQueue.offer( callbackEventData );
    				queueLock.notifyAll();
    			}
    		}
    		
    		ProfileData profileData = profileManager.loginProfileData;
            if (profileData != null && MainControllerInfo.USE_PHONE_MODE_SIP_ONLY != profileData.userInfo.usePhoneMode) {
            	if (CallStates.IDLE == activeTelState.callState) {
            		// While a PHS incoming call exists, the notification is not replaced, so the
            		// ringing notification stays.
            		if ( statesManagerHelper.dosePhsIncomingCallExistInCallSession() ) {
            			/* PHS着信呼が存在する場合はアップデートスルー */
            		}
            		else {
                	    notificationsManager.showNotificationMain(new NotificationInfo(-1, 2, 2, 0, "", "", 0, false, "-1"));
            		}
            	}
            	else {
                    if (MainControllerInfo.DIAL_TYPE.PHS == activeTelState.dialType) {
                    	return 1;
                    }
                    notificationsManager.showNotificationMain(new NotificationInfo(-1,
                                                                                   2,
                                                                                   2,
                    		                                                       0,
                                              									   "",
                                              									   "",
                                              									   0,
                                              									   false,
                                              									   "-1")
                                             );
            	}
            }
            
            return 1;
    	}
    	
    	int retryPhsState() {
    		return startOutgoingCall();
    	}

    	int acknowledgePhsStart() {
        	return 1;
    	}
    	
    	/**
    	 * Returns 0 and changes nothing when there is no PHS session, the user is not logged in,
    	 * or the call is not dial type 2. Returns 1 once the drop has been processed.
    	 */
    	int disconnectPhsCall(int disconnectMode) {
    		
    		int endType = 1;
    		String oldTelNumber = "";
    		String oldName = "";
    		int oldIncomingType = -1;
    		int topID = -1;
    		
    		TelephoneState tmpTelephoneState = null;
    		try {
    			tmpTelephoneState = activeTelState.clone();
    		}
    		catch (Exception e) {
    			logger.logError("activeTelState.clone", e);
    		}
    		
    		OrcaTelState orcaTelState = statesManagerHelper.getCallSession("PHS");
    		
    		if (orcaTelState == null) {
    			logger.logError("orcaTelState is NULL.");
    			return 0;
    		}

    		statesManagerHelper.setActiveTelInfo(tmpTelephoneState, orcaTelState);
    		
    		// The call ID is forced to "PHS" so that the equals() checks below ask whether the
    		// active call is this PHS call.
    		tmpTelephoneState.callID = "PHS";
    		
    		int notificationID = orcaTelState.notificationId;
    		
    		logger.logTrace("callID    activeTelState[" + activeTelState.callID + "] tmp[" + tmpTelephoneState.callID + "]");
    		logger.logTrace("callState activeTelState[" + CallStates.getCallStates(activeTelState.callState) + "] orcaTelState[" + CallStates.getCallStates(orcaTelState.callState) + "] tmp[" + CallStates.getCallStates(tmpTelephoneState.callState) + "] notificationID[" + notificationID + "]");
    		
    		// Captured before any state change. It picks the ringing or connected branch and the
    		// history end type, so it must stay ahead of the updates under stateLock.
    		int oldCallStates = tmpTelephoneState.callState;
    		
    		if (isLogin() == false) {
    			logger.logError(loginStatesError());
    			return 0;
    		}
    		
    		if (MainControllerInfo.DIAL_TYPE.PHS != tmpTelephoneState.dialType) {
    			logger.logError("call dialType[" + tmpTelephoneState.dialType + "] error");
    			return 0;
    		}
    		
    		boolean incomingCallFlag = false;
    		
    		if (CallStates.INCOMING_RING == tmpTelephoneState.callState) {

    			incomingCallFlag = true;
    			
    		}
    		
    		// Drop type: 8 for a ringing incoming call, 32 when disconnectMode is 1 or the active
    		// state is 1 or 4, otherwise 2. The same value goes to the drop notification and to
    		// the call history.
    		int dropType = 0;
    		
    		if (incomingCallFlag) {
    			dropType = 8;
    		}
    		else {
	    		
    			if (1 == disconnectMode) {
    				dropType = 32;
    			}
    			else {
    	    		if (activeTelState.callState == CallStates.CONNECT_START_WAIT || activeTelState.callState == CallStates.OUTGOING_START_WAIT) {
    	    			dropType = 32;
    	    		}
    	    		else {
    	    			dropType = 2;
    	    		}
    			}
    		}
    		
    		oldTelNumber = tmpTelephoneState.telNumber;
    		oldName = tmpTelephoneState.name;
    		oldIncomingType = tmpTelephoneState.incomingType;
    		topID = tmpTelephoneState.callHistoryId;
    		
    		// The session is marked 17 in all cases. Only when the active call is this PHS call
    		// does the active state move: to another connected call if there is one, otherwise to
    		// 17. connectWaitFlag is cleared only in that case.
    		synchronized(stateLock) {
    			logger.logTrace("change activeTelState call disconnect wait ?");
        		statesManagerHelper.updateCallSessionState("PHS", CallStates.DROP_COMPLETE_WAIT);
    			if (activeTelState.callID.equals(tmpTelephoneState.callID) == true) {
    				String activeConnectCallID = statesManagerHelper.isActiveConnectCallExist("PHS");

    				if (activeConnectCallID != null) {
    					statesManagerHelper.setActiveTelInfo(activeConnectCallID);
    				}
    				else {
    					activeTelState.oldCallState = activeTelState.callState;
    					activeTelState.callState = CallStates.DROP_COMPLETE_WAIT;
    				}
    				connectWaitFlag = false;
    			}
    		}
    		
    		/* 処理結果：切断完了通知 */
    		if (     activeTelState.callID.equals(tmpTelephoneState.callID)
    			  && activeTelState.callPickup == true) {
        		notifyOnTelephoneStateErrorDrop(MainControllerInfo.UPDATE_TYPE_CALL, dropType, 0, MainControllerInfo.ERROR_CALLPICKUP_SYSTEM);
    		}
    		else {
        		notifyOnTelephoneStateDrop(MainControllerInfo.UPDATE_TYPE_CALL, dropType, 0);
    		}
    		
    		// Ringing branch. The active state is reset only when no other active or incoming call
    		// remains, but the PHS session is always deleted. A missed-call notification follows
    		// only for an incoming call.
    		if (CallStates.INCOMING_RING == oldCallStates) {
    			logger.logTrace("duringVoIPprocessingStop ??? CallStates.INCOMING_RING == oldCallStates");

    			if (     false == statesManagerHelper.isActiveCallExist("PHS")
    				  && false == statesManagerHelper.doseIncomingCallExistInCallSession()
    			   ) {
    				synchronized(stateLock) {
    					resetActiveTalkState();
    					activeTelState.callID = "";
    				}
    				stopCallProcessing( true );
    			}
    			
    			statesManagerHelper.delCallSession("PHS");
    			
        		if (profileManager.loginProfileData.incomingAction.notifyCall == MainControllerInfo.INCOMING_CALL_ACTION_NOTIFICATION_ON) {
                    notificationsManager.showNotificationMain(new NotificationInfo(notificationID, 2, 2, 0, "", "", 0, true, "-1"));
        		}
        		else {
                    notificationsManager.showNotificationMain(new NotificationInfo(notificationID, 2, 2, 0, "", "", 0, false, "-1"));
        		}
    			
        		if (incomingCallFlag) {
        			showNotificationMissedCall( oldTelNumber, oldName, 2, statesManagerHelper.getIncomingCallLampId( oldIncomingType, null ));
        		}

        		updateMediaInfo("PHS");
    		}
    		else {
    			logger.logTrace("activeTelState.callState[" + activeTelState.callState + "] tmpTelephoneState.callState[" + tmpTelephoneState.callState + "]");
    			
    			int notifyUpdateType;
    			boolean notifyFlag;
    			
    			// The busy tone plays only when the active call is this one, disconnectMode is not
    			// 1, and either no incoming call waits or the call had reached state 5 or 9.
    			if (     activeTelState.callID.equals(tmpTelephoneState.callID)
    				  && (     statesManagerHelper.doseIncomingCallExistInCallSession() == false
    					    || (     statesManagerHelper.doseIncomingCallExistInCallSession()
    					          && (CallStates.CONNECT == oldCallStates || CallStates.HELD == oldCallStates)
    					       )
    					  )
    				  && 1 != disconnectMode
    			   ) {
					synchronized(stateLock) {
						logger.logTrace("change tmpTelephoneState call disconnect busy tone");
						activeTelState.oldCallState = activeTelState.callState;
						activeTelState.callState = CallStates.DISCONNECT_BUSY_TONE;
						statesManagerHelper.updateCallSessionState("PHS", CallStates.DISCONNECT_BUSY_TONE);
					}
					
					// After 5 s the thread posts EVENT_CALL_BUSY_TONE_STOP. The field is overwritten without
					// touching any earlier thread.
					busyToneStopThread = new BusyToneStopThread();
					busyToneStopThread.start();

					if (profileManager.loginProfileData.incomingAction.notifyCall == MainControllerInfo.INCOMING_CALL_ACTION_NOTIFICATION_ON) {
						notifyFlag       = true;
						notifyUpdateType = 18;
					}
					else {
						notifyUpdateType = 0;
						notifyFlag       = false;
					}
					updateMediaInfo("PHS");
    			}
    			else {
					logger.logTrace("#__#__# activeTelState.callID[" + activeTelState.callID + "] tmpTelephoneState.callID[" + tmpTelephoneState.callID + "]");
    				if (activeTelState.callID.equals(tmpTelephoneState.callID) == true) {
        				logger.logTrace("resetActiveTalkState");
    					resetActiveTalkState();
    				}
					statesManagerHelper.delCallSession("PHS");
					updateMediaInfo("PHS");
					notifyFlag       = false;
					notifyUpdateType = 0;
    			}
    			
    			// The notification is refreshed when the phone is idle, the busy tone is playing,
    			// or the session carried a notification ID.
    			if (     activeTelState.callState == CallStates.IDLE
    			      || activeTelState.callState == CallStates.DISCONNECT_BUSY_TONE
    			      || -1 != notificationID) {
    				
        			logger.logTrace("activeTelState.callState[" + activeTelState.callState + "] tmpTelephoneState.callState[" + tmpTelephoneState.callState + "]");
    				
                    notificationsManager.showNotificationMain(new NotificationInfo(notificationID, 2, 2, notifyUpdateType, "", "", 0, notifyFlag, "-1"));
    			}
    			
    			// Call processing stops only when no call other than this one remains.
    			if (statesManagerHelper.isOtherCallExist(tmpTelephoneState.callID) == false) {
    				stopCallProcessing( false );
    			}
    			
    		}
    		
    		/* 履歴終話追加 */
    		int loginProfileId = profileManager.loginProfileId;
    		// End type is 0 for calls that were still in states 1 to 4 and 1 for all others. A
    		// picked-up call has its history entry removed instead of closed.
    		if (    CallStates.OUTGOING_START_WAIT == oldCallStates
    			 || CallStates.OUTGOING_RING == oldCallStates
    			 || CallStates.INCOMING_RING == oldCallStates
    			 || CallStates.CONNECT_START_WAIT == oldCallStates
    		   ) {
    			endType = 0;
    		}
    		
    		if (tmpTelephoneState.callPickup) {
        		callHistoryManager.removeCallHistoryId(loginProfileId, topID);
    		}
    		else {
        		callHistoryManager.updateCallHistoryEnd(loginProfileId, topID, endType, dropType, 0);
    		}
    		
    		notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_CALL);
    		
    		notifyNowNetwork();
    		
    		return 1;
    	}
    	
    	int acknowledgePhsStop() {
    		return 1;
    	}

		/**
		 * Defaults: no extra info, voice type -1, false, true.
		 */
		public void updateMediaInfo(String callId) {
    		updateMediaInfo(callId, null, -1, false, true);
    	}
    	
    	int respondPhsSettingRequest( PhsSettingInfo phsSettingInfo ) {
    		profileManager.setPhsSettingInfoPhsSettingRequest(phsSettingInfo);
    		
    		StatesCallbackEventData callbackEventData = new StatesCallbackEventData();
            callbackEventData.callbackType = CALLBACK_EVENT_TELEPHONE_STATE; 
            try {
            	callbackEventData.telephoneState = activeTelState.clone();
            	callbackEventData.telephoneState.updateInfoType = MainControllerInfo.UPDATE_TYPE_PHS_STATUS;
            	callbackEventData.payload        = statesManagerHelper.getAllCallSession();
            }
            catch (CloneNotSupportedException e) {
            	logger.logError("activeTelState clone error [" + e.getMessage() + "]");
            }
    		synchronized(queueLock) {
    			if (callbackQueue != null) {
    				callbackQueue.offer( callbackEventData );
    				queueLock.notifyAll();
    			}
    		}
    		
    		return 1;
    	}
    	
    	/**
    	 * Maps the result to 20201 on success and 20200 on failure. finishPhsSoWrite uses 20101
    	 * and 20100.
    	 */
    	int notifyPhsSoWrite( boolean result ) {
    		if (result) {
    			notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_PHS_OS_SELECT_RESPONSE_SUCCESS);
    		}
    		else {
    			notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_PHS_OS_SELECT_RESPONSE_FAIL);
    		}
    		
    		return 1;
    	}

    	int acknowledgePhsSoWrite() {
    		return 1;
    	}
    	
    	int finishPhsSoWrite( boolean result ) {
    		if (result) {
        		notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_PHS_OS_WRITE_RESPONSE_SUCCESS);
        		mainCtrl.showTostSoWriteResponseSuccess();
    		}
    		else {
        		notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_PHS_OS_WRITE_RESPONSE_FAIL);
        		mainCtrl.showTostSoWriteResponseFail();
    		}
    		
    		// The write state is reset before the snapshot below is cloned, so the queued state
    		// already shows the write as ended.
    		synchronized(stateLock) {
    			logger.logTrace("change activeTelState phsSoWriteState end");
    			activeTelState.phsSoWriteState = MainControllerInfo.PHS_SO_WRITE_STATE_NONE;
    		}
    		
    		StatesCallbackEventData callbackEventData = new StatesCallbackEventData();
            callbackEventData.callbackType = CALLBACK_EVENT_TELEPHONE_STATE; 
            try {
            	callbackEventData.telephoneState = activeTelState.clone();
            	callbackEventData.telephoneState.updateInfoType = MainControllerInfo.UPDATE_TYPE_PHS_SO_WRITE_STATUS;
            	// A result code is set only on failure. On success it keeps its default.
            	if (false == result) callbackEventData.result = MainControllerInfo.ERROR_PHS_SO_WRITE;
            }
            catch (CloneNotSupportedException e) {
            	logger.logError("activeTelState clone error [" + e.getMessage() + "]");
            }
    		synchronized(queueLock) {
    			if (callbackQueue != null) {
    				callbackQueue.offer( callbackEventData );
    				queueLock.notifyAll();
    			}
    		}
    		
    	    return 1;
    	}
   		
    	/**
    	 * Steps other than 1 and 2 show nothing.
    	 */
    	int showPhsSoWriteStep( int step ) {
    		if (step == 1) {
        		mainCtrl.showTostSoWriteStateStart();
    		}
    		else if (step == 2) {
    			mainCtrl.showTostSoWriteStateWrite();
    		}

    		return 1;
    	}

		/**
		 * Returns 1 once the call is originated. Otherwise it reports an error code through
		 * notifyOnError and returns 0. A dial made while a PHS call is on hold becomes a transfer,
		 * and its result is returned directly.
		 */
		public int dialCallPhs(final String dialNumber, final int callType, int openCallActFlag, boolean speaker) {
			
			int result = MainControllerInfo.ERROR_DIALCALL_LOGIN_STATE;
			String callNumber = null;
			int incomingType = -1;
			
			if(     isLogin() == true
				 && isPhsConnect() == true) {
				
				// Dialing is allowed only from state 0 or 12.
				if (     CallStates.IDLE != activeTelState.callState
					  && CallStates.TRANSFER_DIAL != activeTelState.callState
				   ) {
					logger.logError("call states[" + activeTelState.callState + "] error");
					result = MainControllerInfo.ERROR_DIALCALL_CALL_STATE;
				}
				else {
					if ( statesManagerHelper.dosePhsHoldCallExistInCallSession() ) {
						final String number = dialNumber;
						return dialCallTransferPhs(number);
					}
					
					// A non-zero terminal call state blocks the PHS dial.
					if (     0 != activeTelState.terminalCallState) {
						logger.logError("3G call states error [" + activeTelState.terminalCallState + "]");
						result = MainControllerInfo.ERROR_DIALCALL_3GCALL_CONFLICT;
					}
					else {
						
						/* Pauseダイアルの処理 */
						String phoneNumber = dialNumber;
						// Without specialFlag the number is normalized in steps. A step that
						// throws leaves the previous value in place.
						if (profileManager.loginProfileData.specialFlag == false) {
							try {
								phoneNumber = MainControllerUtil.getDialNumber(dialNumber);
							}
							catch (Exception e) {
								logger.logError("getDialNumber error [" + e.getMessage() + "]");
							}
							// A one-element array that getPauseDialNumber fills with the part
							// after the pause.
							String[] tmpPauseDial = {""};
							callNumber = modifyCallNum(phoneNumber);
							
							//ここでpauseが存在するかチェック
							if (callNumber.contains(",")) {
								try {
									callNumber = MainControllerUtil.getPauseDialNumber(callNumber, tmpPauseDial);
								}
								catch (Exception e) {
									logger.logError("getDialNumberPause error [" + e.getMessage() + "]");
								}
								// The new pause digits are put in front of any pause digits
								// already held.
								activeTelState.pauseDial = tmpPauseDial[0] + activeTelState.pauseDial;
							}
							
							try {
								callNumber = MainControllerUtil.getDialNumber2(callNumber);
							}
							catch (Exception e) {
								logger.logError("getDialNumber2 error", e);
							}
						}
						else {
							// With specialFlag the number is dialed and recorded unchanged.
							callNumber = dialNumber;
							phoneNumber = callNumber;

						}
						
						/* 着信種別取得 */
						incomingType = callHistoryManager.getIncomingType(phoneNumber, null);
						
						/* 履歴追加 */
						int loginProfileId = profileManager.loginProfileId;

						DBCallHistoryInfo callHistoryInfo =
							callHistoryManager.insertCallHistory(loginProfileId,
																 2,
																 incomingType,
																 phoneNumber,
																 1,
																 "",
																 ""
																);
						
						synchronized(stateLock) {
							logger.logTrace("change activeTelState call outgoing start wait");
							CallInfo callInfo = new CallInfo();
							callInfo.number = callNumber;
							callInfo.conferencePartnerCallID = "-1";
							
							StatesManager.this.openCallActivityFlag = openCallActFlag;
							setTelState(CallStates.OUTGOING_START_WAIT, callInfo, MainControllerInfo.DIAL_TYPE.PHS, StatesManager.this.activeTelState, null);
							setTelStateDstInfoFromCallHistory(callHistoryInfo, StatesManager.this.activeTelState);
						}
						
						startCallProcessing();
						
						/* ランプON確認 */
						int iLed = activeTelState.testLed;
						
						stopRingtoneTest();
						// Ringer mode 4 switches the device to silent for the outgoing call.
						if (profileManager.loginConfigData.ringerMode == 4) {
							deviceManager.setRingerModeSilent(true);
						}
						
						try {
							phsController.originateCall(callNumber);
						}
						catch (RemoteException e) {
							logger.logError("phs originateCall error [" + e.getMessage() + "]");
						}

						/* スピーカーフォンでダイアルの場合 */
						if (speaker == true) {
							// On the GT890 the speaker request is ignored.
							if (mIsGT890 == false) {
								activeTelState.isHandsfree = speaker;
							}
						}
						
						synchronized(stateLock) {
							statesManagerHelper.addCallSession("PHS", activeTelState);
						}

						// The call ID and dial type are set after the session is added and before
						// the media update and notification, which read them.
						activeTelState.callID   = "PHS";
						/* Call　Dial Typeの設定 */
						activeTelState.dialType = MainControllerInfo.DIAL_TYPE.PHS;

						updateMediaInfo("PHS");
						
						if (profileManager.loginProfileData.incomingAction.notifyCall == MainControllerInfo.INCOMING_CALL_ACTION_NOTIFICATION_ON) {
							notificationsManager.showNotificationMain(new NotificationInfo(-1, 2, 2, 2, activeTelState.telNumber, activeTelState.name, 0, true, activeTelState.callID));
						}
						else {
							if (iLed == 1) {
								notificationsManager.showNotificationMain(new NotificationInfo(-1, 2, 2, 0, "", "", 0, false, activeTelState.callID));
							}
						}
						
						/* 通話状況通知(通話状態) */
						notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_CALL);
						
						return 1;
					}
						
				}
			}
			else {
				logger.logError(loginStatesError());
				result = MainControllerInfo.ERROR_DIALCALL_LOGIN_STATE;
			}
			
			notifyOnError(result);
			return 0;
		}//End Of dialCallPHS

		/**
		 * Same as the one-argument form, with an explicit voice type and last flag.
		 */
		public void updateMediaInfo(String callId, int voiceType, boolean startRingtone) {
			updateMediaInfo(callId, null, voiceType, false, startRingtone);
		}
        Object lock = new Object();

        public void updateMediaInfo(String callId, String busyTone, int mediaStatus, boolean sendReleaseTone, boolean startRingtone) {
            int incomingType = 0;
            int oldCallState = CallStates.IDLE;
            boolean incomingCallExist = false;
            String priorityCallID = null;
            long priorityRealtime = 0;

            logger.logTrace("+++ updateMediaInfo Start callID[" + callId + "] xToneInfo[" + busyTone + "] heldType[" + mediaStatus + "] shouldPlayTone["
                    + startRingtone + "] +++");

            // 全通話セッションの状態を取得する
            OrcaTelState sessions[] = statesManagerHelper.getAllCallSession();

            int incomingCalls = 0;
            for (int i = 0; i < sessions.length; i++) {
                int callState = sessions[i].callState;
                switch (callState) {
                    case CallStates.INCOMING_RING:
                        // The earliest ringing session wins priority because the smaller realtime
                        // replaces the current pick. The comparison is strict, so on a tie the
                        // session seen first keeps priority.
                        if (    (null == priorityCallID)
                                || (priorityRealtime > sessions[i].realtime)    ) {
                            priorityCallID = sessions[i].callID;
                            // incomingType on the session is 1-based, and the result indexes
                            // ringtones. For example, a type of 1 selects ringtones[0]. The value
                            // is read only in the incoming branch below, so it staying 0 with no
                            // ringing call is harmless.
                            incomingType = sessions[i].incomingType - 1;
                            priorityRealtime = sessions[i].realtime;
                        }
                        incomingCalls++;
                        incomingCallExist = true;
                        break;
                    case CallStates.OUTGOING_RING:
                    case CallStates.CONNECT:
                        // callId must be non-null here whenever any session is in state 2 or 5.
                        // oldCallState stays 0 unless the session for callId is in one of those
                        // states.
                        if (callId.equals(sessions[i].callID)) {
                            oldCallState = sessions[i].oldCallState;
                        }
                        break;
                }
            }
            logger.logTrace("++ priorityCallId[" + priorityCallID + "] "
                    + "isIncoming[" + incomingCallExist + "] "
                    + "oldState[" + CallStates.getCallStates(oldCallState) + "] "
                    + "activeTelState.terminalCallState[" + CallStates.getCallStates(activeTelState.terminalCallState) + "]"
                    +" ++");


            switch(activeTelState.callState) {
                case CallStates.IDLE: // IDLE
                    if (incomingCallExist) {
                        logger.logTrace("+++++ updateMediaInfo [CallStates.IDLE / INCOMING_CALL] +++++");
                        OrcaTelState callSession = statesManagerHelper.getCallSession(callId);
                        // priorityCallID is non-null here, because incomingCallExist is set only
                        // in the loop branch that also assigns it. Nothing is done when several
                        // calls ring, this call is still ringing, and it is not the priority one.
                        if (    (1 < incomingCalls)
                                && (false == priorityCallID.equals(callId))
                                && (callSession != null)
                                && (CallStates.INCOMING_RING == callSession.callState)    ) {
                            logger.logTrace("+++++ 優先着信がある場合は、処理無し +++++");

                        } else if(priorityCallID.equals(ringtonePlayManager.getRingtoneCallID())) {
                            logger.logTrace("+++++ 対象着信音鳴動中の場合は、処理無し +++++");

                        } else if (3 == activeTelState.terminalCallState) {
                            logger.logTrace("+++++ 3G着信音鳴動中の場合は、アクティブデバイス再設定 +++++");
                            // This break leaves the switch before
                            // updatePriorityHighIncomingCallNotification. Every other branch of
                            // this if-chain reaches that call.
                            break;

                        } else if (5 == activeTelState.terminalCallState) {
                            logger.logTrace("+++++ 3G通話中に移行した場合は、通知バー更新 +++++");

                        } else if (sendReleaseTone) {
                            logger.logTrace("+++++ 3G終話及び発信キャンセルした場合は、処理無し +++++");

                        } else {
                            //着信音停止
                            ringtonePlayManager.stopRingtone();
                            vibrationManager.stopVibration();
                            stopRingtoneTest();
                            stopBusyToneStopThread();
                            stopVmRingtone();
                            logger.logTrace("+++++ 着信音停止/バイブ停止/ビジートーン停止/着信音テスト停止 +++++");
                            //メディア
                            statesManagerHelper.setMediaIncomingCall(priorityCallID);
                            logger.logTrace("+++++ メディア設定(setMediaIncomingCall) :トーン音停止(CWT含む)/送受話停止/オーディオデバイス設定 +++++");

                            OrcaTelState priorityCallSession = statesManagerHelper.getCallSession(priorityCallID);
                            // A result of 0 means no special type. Any other value n selects
                            // specialIncomingCalls[n - 1], so 2 reads index 1.
                            int speIncomingType = CallHistoryManager.getSpecialIncomingType(priorityCallSession.xRingerInfo);
                            //着信音セット
                            if (MainControllerInfo.RINGTONE_ON == profileManager.loginProfileData.ringtones[incomingType].useRingtone) {
                                setRingtoneDevice();
                                //着信音取得
                                String ringtone = profileManager.loginProfileData.ringtones[incomingType].ringtoneName;
                                if (0 != speIncomingType) {
                                    ringtone = profileManager
                                            .loginProfileData.specialIncomingCalls[speIncomingType - 1].ringtoneName;
                                }

                                // A custom ringtone on the session overrides both the normal and
                                // the special ringtone name.
                                if (StringHelper.isNotNullAndNone(priorityCallSession.customRingtone)) {
                                    // カスタム着信音の場合
                                    ringtonePlayManager.startRingtone(priorityCallSession.customRingtone, false, true);

                                } else {
                                    // カスタム着信音では無い場合
                                    ringtonePlayManager.startRingtone(ringtone, false);
                                }
                                ringtonePlayManager.setRingtoneCallID(priorityCallID);

                                logger.logTrace("+++++ 着信音開始 +++++");
                            }
                            //バイブ開始
                            int vibe = profileManager.loginProfileData.ringtones[incomingType].normalModeVibration;
                            int vibrationId = profileManager.loginProfileData.ringtones[incomingType].vibrationId;
                            if (0 != speIncomingType) {
                                vibe = profileManager.loginProfileData.specialIncomingCalls[speIncomingType - 1].normalModeVibration;
                                vibrationId = profileManager.loginProfileData.specialIncomingCalls[speIncomingType - 1].vibrationId;
                            }
                            int extraRingerMode = activeTelState.extraRingerMode;
                            // A mode of 1 always vibrates, and a mode of 2 vibrates only when the
                            // chosen profile vibration flag is 1. Any other mode never vibrates.
                            if((AudioManager.RINGER_MODE_VIBRATE == extraRingerMode)
                                    ||((AudioManager.RINGER_MODE_NORMAL == extraRingerMode)&&(MainControllerInfo.VIBRATION_NORMAL_MODE_ON == vibe))){
                                vibrationManager.startVibration(vibrationId);
                                logger.logTrace("+++++ バイブ開始 +++++");
                            }
                        }
                        // 仮想着信を表示させる
                        updatePriorityHighIncomingCallNotification(priorityCallID);

                        break;
                    } else {
                        logger.logTrace("+++++ updateMediaInfo [CallStates.IDLE] +++++");

                        // 仮想着信を消す
                        ringtonePlayManager.stopRingtone();
                        vibrationManager.stopVibration();
                        logger.logTrace("+++++ 着信音停止/バイブ停止 +++++");
                        //メディア
                        statesManagerHelper.setMediaIdle();
                        logger.logTrace("+++++ メディア設定(setMediaIdle) :トーン音停止(CWT含む)/送受話停止/Audio停止/オーディオデバイス設定(ノーマルモード)/ +++++");
                    }
                    break;
                case CallStates.OUTGOING_START_WAIT: // OUTGOING_START_WAIT
                    logger.logTrace("+++++ updateMediaInfo [CallStates.OUTGOING_START_WAIT] +++++");
                    //着信音停止
                    stopRingtoneTest();
                    ringtonePlayManager.stopRingtone();
                    vibrationManager.stopVibration();
                    logger.logTrace("+++++ 着信音停止/バイブ停止/着信音テスト停止 +++++");
                    // Ringtones are always stopped on entering this state. Media is set up only
                    // when a call is ringing or terminalCallState is 3.
                    if ((false == incomingCallExist)
                            && (3 != activeTelState.terminalCallState)) break;
                    logger.logTrace("+++++ updateMediaInfo [CallStates.OUTGOING_START_WAIT / INCOMING_CALL] +++++");
                    //メディア
                    statesManagerHelper.setMediaOutgoingStartWait();
                    logger.logTrace("+++++ メディア設定(setMediaOutgoingStartWait) " +
                            ":Audio開始(play&record)/トーン音停止(CWT含む)/送受話停止/CWT開始 +++++");
                    break;
                case CallStates.OUTGOING_RING: // OUTGOING_RING
                    logger.logTrace("+++++ updateMediaInfo [CallStates.OUTGOING_RING] +++++");
                    // Ringtones are stopped only on the first update into this state. A repeat
                    // update with oldCallState already 2 goes straight to media setup.
                    if (CallStates.OUTGOING_RING != oldCallState) {
                        //着信音停止
                        stopRingtoneTest();
                        stopVmRingtone();
                        ringtonePlayManager.stopRingtone();
                        vibrationManager.stopVibration();
                        logger.logTrace("+++++ 着信音停止/バイブ停止/着信音テスト停止/VM着信音停止 +++++");
                    }
                    //メディア
                    statesManagerHelper.setMediaOutgoingCall();
                    logger.logTrace("+++++ メディア設定(setMediaOutgoingCall) :Audio開始(play&record)/" +
                            "earlyMedia以外(トーン音停止(CWT含む)/RBT開始/送受話停止)/" +
                            "earlyMedia(トーン音停止(CWT含む)/受話開始) /CWT開始 +++++");
                    break;
                case CallStates.INCOMING_RING: // INCOMING_RING
                    logger.logTrace("+++++ updateMediaInfo [CallStates.INCOMING_RING] +++++");
                    break;
                case CallStates.CONNECT_START_WAIT: // CONNECT_START_WAIT
                    logger.logTrace("+++++ updateMediaInfo [CallStates.CONNECT_START_WAIT] +++++");
                    break;
                case CallStates.CONNECT: // CONNECT
                    logger.logTrace("+++++ updateMediaInfo [CallStates.CONNECT] +++++");
                    //着信音停止
                    ringtonePlayManager.stopRingtone();
                    vibrationManager.stopVibration();
                    stopRingtoneTest();
                    logger.logTrace("+++++ 着信音停止/バイブ停止/着信音テスト停止 +++++");
                    //メディア
                    statesManagerHelper.setMediaConnectCall();
                    logger.logTrace("+++++ メディア設定(setMediaConnectCall) :Audio開始(play&record)/送受話開始/トーン音停止(CWT含む)/CWT開始 +++++");
                    break;
                case CallStates.HOLD_START_WAIT: // HOLD_START_WAIT
                    logger.logTrace("+++++ updateMediaInfo [CallStates.HOLD_START_WAIT] +++++");
                    break;
                case CallStates.HOLD: // HOLD
                    logger.logTrace("+++++ updateMediaInfo [CallStates.HOLD] +++++");
                    break;
                case CallStates.HOLD_END_WAIT: // HOLD_END_WAIT
                    logger.logTrace("+++++ updateMediaInfo [CallStates.HOLD_END_WAIT] +++++");
                    break;
                case CallStates.HELD: // HELD
                    logger.logTrace("+++++ updateMediaInfo [CallStates.HELD] +++++");
                    //ビジートーンを停止する
                    stopBusyTone(false);
                    //メディア
                    //着信があるかないかによってCWTの有り無し
                    if(mediaStatus >= 0){
                        statesManagerHelper.setMediaHeldCall(mediaStatus);
                        logger.logTrace("+++++ メディア設定(setMediaHeldCall) :Audio開始(play&record)/" +
                                "RECV_ONLY(受話開始)/RECVONLY以外(トーン音停止(CWT含む)/保留音再生開始) +++++");
                    }else{
                        if(incomingCallExist){
                            //CWT開始
                            statesManagerHelper.setMediaCallWaitingTone(true);
                            logger.logTrace("+++++ CWT開始 +++++");
                        }else{
                            //CWT停止
                            statesManagerHelper.setMediaCallWaitingTone(false);
                            logger.logTrace("+++++ CWT停止 +++++");
                        }
                    }
                    break;
                case CallStates.HELD_END_WAIT: // HELD_END_WAIT
                    logger.logTrace("+++++ updateMediaInfo [CallStates.HELD_END_WAIT] +++++");
                    break;
                case CallStates.DROP_COMPLETE_WAIT: // DROP_COMPLETE_WAIT
                    logger.logTrace("+++++ updateMediaInfo [CallStates.DROP_COMPLETE_WAIT] +++++");
                    break;
                case CallStates.DISCONNECT_BUSY_TONE: // DISCONNECT_BUSY_TONE
                    logger.logTrace("+++++ updateMediaInfo [CallStates.DISCONNECT_BUSY_TONE] +++++");
                    // Nothing plays unless a tone string was given and startRingtone is true.
                    if((null == busyTone) || (false == startRingtone)) break;
                    ringtonePlayManager.stopRingtone();
                    vibrationManager.stopVibration();
                    // Drop types 4 and 5 play the fast busy tone. Every other type plays the given
                    // busyTone.
                    if((4 == activeTelState.dropType)
                            || (5 == activeTelState.dropType)){
                        logger.logTrace("+++++ updateMediaInfo play fast busy +++++");
                        statesManagerHelper.setMediaFastBusyTone();
                    }else{
                        logger.logTrace("+++++ updateMediaInfo play busy +++++");
                        statesManagerHelper.setMediaBusyTone(busyTone);
                    }
                    break;
                // Unlisted states do nothing. The return here behaves the same as a break would.
                default:
                    return;
            }

            return;
        }

        /**
         * This overload forwards mediaStatus -1 and sendReleaseTone false.
         */
        public void updateMediaInfo(String callId, String xToneInfo, boolean startRingtone) {
            updateMediaInfo(callId, xToneInfo, -1, false, startRingtone);
        }

        /**
         * This overload forwards a null tone, so state 18 plays nothing through it.
         */
        public void updateMediaInfo(String callId, boolean sendReleaseTone, boolean startRingtone) {
            updateMediaInfo(callId, null, -1, sendReleaseTone, startRingtone);
        }

        /**
         * Returns false when no login profile is loaded. loginConfigData is read without a null
         * check, so it must already be set.
         */
        private boolean activationFunctionUseCheck() {
            boolean result = false;

            if (null == profileManager.loginProfileData) {
                logger.logError("profileData is null");
                return false;
            }

            int sv = profileManager.loginProfileData.svInfo.id;

            // When useSIP is 0, sv values 1 to 5 are rejected. Otherwise only sv values 1 to 5 are
            // accepted.
            if (0 == profileManager.loginConfigData.activationInfo.useSIP) {
                if ((1 == sv)
                        || (2 == sv)
                        || (3 == sv)
                        || (4 == sv)
                        || (5 == sv)) {
                    logger.logError("login profile activationInfo SV -- sv error [" + sv+"]");
                } else {
                    result = true;
                }
            } else {
                if ((1 == sv)
                        || (2 == sv)
                        || (3 == sv)
                        || (4 == sv)
                        || (5 == sv)) {
                    result = true;
                }
            }

            // PHS or DECT use with usePhoneMode 2 makes the result true, whatever the SV check
            // decided.
            if (((1 == profileManager.loginConfigData.activationInfo.usePHS)
                    || (1 == profileManager.loginConfigData.activationInfo.useDECT))
                    && (MainControllerInfo.USE_PHONE_MODE_PHS_ONLY == profileManager.loginProfileData.userInfo.usePhoneMode)) {
                result = true;
            }

            // sv 4 always passes. With useSIP 0 this happens after the error above has already
            // been logged.
            if (4 == sv) {
                result = true;
            }

            return result;
        }

        //BIND_AUDIO
        private int bindAudioPort() {
            PortInfo pi = new PortInfo();

            pi.rtp = profileManager.loginConfigData.servicePorts.audioPort.min;
            // RTCP takes the port one above RTP. An audio min of 5004 gives RTP 5004 and RTCP
            // 5005. The method always returns 1.
            pi.rtcp = pi.rtp + 1;
            return 1;
        }

        //CHANGE_AUDIO
        private int changeAudioPort() {
            PortInfo pi = new PortInfo();

            pi.rtp = profileManager.loginConfigData.servicePorts.audioPort.min;
            pi.rtcp = pi.rtp + 1;

            // Only the range minimum is used, and it always returns 1. A min of 10000 stores 10000
            // and 10001.
            myAudioRtpPort = pi.rtp;
            myAudioRtcpPort = pi.rtcp;
            logger.logTrace("audio port[" + myAudioRtpPort + "][" + myAudioRtcpPort + "]");
            return 1;
        }

        //範囲の確認
        private int checkPortRange(int min, int max, int indType) {
            // Both bounds are inclusive, and min <= max is not checked. Type 0 allows 1024 to
            // 65535, type 1 allows 1 to 65535, and any other type allows 0 to 65535. Returns 1
            // when in range and 0 otherwise.
            if (0 == indType) {
                if ((1024 > min) || (min > 65535)
                        || (1024 > max) || (max > 65535)) {
                    return 0;
                }
            } else if (1 == indType) {
                if ((1 > min) || (min > 65535)
                        || (1 > max) || (max > 65535)) {
                    return 0;
                }
            } else {
                if ((0 > min) || (min > 65535)
                        || (0 > max) || (max > 65535)) {
                    return 0;
                }
            }
            return 1;
        }

        //競合の確認
        private int checkPortRangeCompetition() {
            int inftemp1 = profileManager.loginConfigData.servicePorts.sipPort.min;
            int suptemp1 = profileManager.loginConfigData.servicePorts.sipPort.max;
            int inftemp2 = profileManager.loginConfigData.servicePorts.audioPort.min;
            int suptemp2 = profileManager.loginConfigData.servicePorts.audioPort.max;
            int inftemp3 = profileManager.loginConfigData.servicePorts.videoPort.min;
            int suptemp3 = profileManager.loginConfigData.servicePorts.videoPort.max;

            java.util.List<Integer> tempArray = new java.util.ArrayList<>();
            tempArray.add(inftemp2);
            tempArray.add(suptemp2);
            tempArray.add(inftemp3);
            tempArray.add(suptemp3);
            for (int i = 0; i < tempArray.size(); i++) {
                // A value v conflicts when inf + 1 <= v <= sup + 1. With a SIP range of 5060 to
                // 5070, an audio or video endpoint from 5061 to 5071 returns 0.
                if ((inftemp1 <= tempArray.get(i) - 1) && (tempArray.get(i) <= suptemp1 + 1)) {
                    return 0;
                }
            }
            tempArray.clear();
            tempArray.add(inftemp2);
            tempArray.add(suptemp2);
            tempArray.add(inftemp1);
            tempArray.add(suptemp1);
            for (int i = 0; i < tempArray.size(); i++) {
                if ((inftemp3 <= tempArray.get(i) - 1) && (tempArray.get(i) <= suptemp3 + 1)) {
                    return 0;
                }
            }
            tempArray.clear();
            tempArray.add(inftemp3);
            tempArray.add(suptemp3);
            tempArray.add(inftemp1);
            tempArray.add(suptemp1);
            for (int i = 0; i < tempArray.size(); i++) {
                if ((inftemp2 <= tempArray.get(i) - 1) && (tempArray.get(i) <= suptemp2 + 1)) {
                    return 0;
                }
            }
            return 1;
        }

        /**
         * Returns true only when this call turned Wi-Fi on. It returns false when Wi-Fi was
         * already on or restore does not apply.
         */
        private boolean checkWiFiStatusAndRestore() {
            logger.logTrace("checkWiFiStatusAndRestore() Start.");

            // ログインプロファイル、ログインコンフィグが無い場合、falseを返す
            if(null == profileManager.loginConfigData || null == profileManager.loginProfileData) {
                logger.logTrace("checkWiFiStatusAndRestore() End.");
                return false;
            }

            // Wi-Fi自動戻し設定値が0、または、ネットワーク種別が1ではない場合、falseを返す
            if((MainControllerInfo.AUTO_WIFI_RESTORE_OFF == profileManager.loginConfigData.powerSupplyManagement.autoWiFiRestore)
                    || (1 != profileManager.loginProfileData.svInfo.network)) {
                logger.logTrace("checkWiFiStatusAndRestore() End.");
                return false;
            }

            // mainCtrl must be set before this runs, because it supplies the application context.
            WifiManager wifiManager = (WifiManager)mainCtrl.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            boolean isWifiEnabled = wifiManager.isWifiEnabled();

            // Wi-Fi状態が「無効」の場合、Wi-Fi状態を回復し、trueを返す。
            if(!isWifiEnabled) {
                logger.logTrace("Wi-Fi restore");
                setWifiEnabled(true);
                logger.logTrace("checkWiFiStatusAndRestore() End.");
                return true;
            }
            logger.logTrace("checkWiFiStatusAndRestore() End.");
            return false;
        }

        private String getIP(LinkProperties linkProperties) {
            try {
                List<LinkAddress> linkAddresses = null;
                if (null != linkProperties) {
                    linkAddresses = linkProperties.getLinkAddresses();
                }

                if (null != linkAddresses) {
                    for (LinkAddress linkAddress : linkAddresses) {
                        InetAddress inetAddress = linkAddress.getAddress();
                        String hostAddress = inetAddress.getHostAddress();
                        if (null != hostAddress
                                && !"127.0.0.1".equals(hostAddress) && !"0.0.0.0".equals(hostAddress) && !hostAddress.contains(":")
                                && !isLinkLocalAddress(hostAddress)) {
                            return hostAddress;
                        }
                    }
                }
            } catch (Exception e) {
                StatesManager.this.logger.logException(e);
            }
            return null;
        }

        private int getUseIncomingEarlyMedia() {
            // Requires loginProfileData to be non-null.
            return StatesManager.this.profileManager.loginProfileData.svInfo.useIncomingEarlyMedia;
        }

        private int getUseReconnectAutoVideoAnswer() {
            // Requires loginProfileData to be non-null.
            return StatesManager.this.profileManager.loginProfileData.svInfo.useReconnectAutoVideoAnswer;
        }

        private boolean isLinkLocalAddress(String ipAddr) {
            boolean result = false;
            // This is a plain prefix test on the text form of the address; no parsing is done.
            if (ipAddr.startsWith("169.254")) {
                result = true;
            }

            return result;
        }

        private int loginError(int loginErrorCode) {
            StatesManager.this.logger.logTrace("loginError() Start. Error Code[" + loginErrorCode + "]");

            // The logged-out state and profile 0 are published under stateLock before SIP is torn
            // down and the login data is deleted. Always returns 1, regardless of the error code.
            synchronized (StatesManager.this.stateLock) {
                StatesManager.this.logger.logTrace("change activeTelState logout");
                StatesManager.this.setSipLoginStates(0);
                StatesManager.this.activeTelState.profile = 0;
            }
            StatesManager.this.sipUninit();
            StatesManager.this.profileManager.deleteLoginConfigData();
            StatesManager.this.profileManager.deleteLoginProfileData();
            setActivationInfo();
            StatesManager.this.notificationsManager.showNotificationMain(new NotificationInfo(-1,
                    1, 0, 0, "", "", 0, true, "-1"));
            notifyOnTelephoneStateError(MainControllerInfo.UPDATE_TYPE_LOGIN, loginErrorCode);
            return 1;
        }

        private NetworkManager networkIFCheck() {
            ConnectivityManager connectivityManager;
            NetworkCapabilities networkCapabilities;
            LinkProperties linkProperties;
            NetworkManager neds = new NetworkManager();

            connectivityManager = (ConnectivityManager) StatesManager.this.mainCtrl.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null != connectivityManager) {
                Network activeNetwork = connectivityManager.getActiveNetwork();
                StatesManager.this.logger.logTrace("AllNetworks Size[" + connectivityManager.getAllNetworks().length + "]");
                int i = 0;
                // When more than one network is validated, the last one in getAllNetworks order
                // sets usedType and myIPAddress. The active network only changes the "[x]" marker
                // in the log. If no network is validated, myIPAddress keeps its previous value.
                for (Network network : connectivityManager.getAllNetworks()) {
                    networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                    linkProperties = connectivityManager.getLinkProperties(network);

                    String strCheck = "[ ] ";
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        neds.wifi.isConnected = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);

                        neds.wifi.ipAddress = getIP(linkProperties);
                        if (neds.wifi.isConnected) {
                            StatesManager.this.logger.logTrace("Wi-Fi is connected to the Internet.");
                            neds.usedType = ConnectivityManager.TYPE_WIFI;
                            StatesManager.this.myIPAddress = neds.wifi.ipAddress;
                        }

                        if (activeNetwork != null && activeNetwork.equals(network)) {
                            strCheck = "[x] ";
                        }
                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        neds.mobile.isConnected = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);

                        neds.mobile.ipAddress = getIP(linkProperties);
                        if (neds.mobile.isConnected) {
                            StatesManager.this.logger.logTrace("Mobile is connected to the Internet.");
                            neds.usedType = ConnectivityManager.TYPE_MOBILE;
                            StatesManager.this.myIPAddress = neds.mobile.ipAddress;
                        }

                        if (activeNetwork != null && activeNetwork.equals(network)) {
                            strCheck = "[x] ";
                        }
                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        neds.ether.isConnected = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);

                        neds.ether.ipAddress = getIP(linkProperties);
                        if (neds.ether.isConnected) {
                            StatesManager.this.logger.logTrace("Ether is connected to the Internet.");
                            neds.usedType = ConnectivityManager.TYPE_ETHERNET;
                            StatesManager.this.myIPAddress = neds.ether.ipAddress;
                        }

                        if (activeNetwork != null && activeNetwork.equals(network)) {
                            strCheck = "[x] ";
                        }
                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                        if (activeNetwork != null && activeNetwork.equals(network)) {
                            strCheck = "[x] ";
                        }
                    }

                    i++;
                    // The index is zero-padded to two digits; for example, the third network logs
                    // as "[03]".
                    StatesManager.this.logger.logTrace(strCheck + "[" + String.format(MainControllerInfo.DATE_FORMAT_LOCALE, "%1$02d", i) + "] " + "LinkProperties [" + linkProperties.toString());
                    StatesManager.this.logger.logTrace(strCheck + "[" + String.format(MainControllerInfo.DATE_FORMAT_LOCALE, "%1$02d", i) + "] " + "Capabilities   [" + networkCapabilities.toString() + "]");
                }

                ProfileData loginProfile = StatesManager.this.profileManager.loginProfileData;
                // A profile network setting of 1 overrides the loop result with Wi-Fi and Wi-Fi's
                // address, even when Wi-Fi was not validated.
                if (null != loginProfile && 1 == loginProfile.svInfo.network) {
                    StatesManager.this.logger.logWarning("Force use of Wi-Fi.");
                    neds.usedType = ConnectivityManager.TYPE_WIFI;
                    StatesManager.this.myIPAddress = neds.wifi.ipAddress;
                }

                StatesManager.this.logger.logTrace("Set My NW IP Address[" + StatesManager.this.myIPAddress + "]");
            }
            return neds;
        }

        private void on_check_sync() {
            StatesManager.this.logger.logTrace("[3C] on_check_sync Start.");

            StatesCallbackEventData cbEvent = new StatesCallbackEventData();
            cbEvent.callbackType = CALLBACK_EVENT_CHECK_SYNC;

            // The event is enqueued and waiting consumers are woken while queueLock is held. If
            // the queue is null, the event is silently dropped.
            synchronized (StatesManager.this.queueLock) {
                if (null != StatesManager.this.callbackQueue) {
                    StatesManager.this.callbackQueue.offer(cbEvent);
                    StatesManager.this.queueLock.notifyAll();
                }
            }
            StatesManager.this.logger.logTrace("[3C] on_presence End.");
        }

        private void on_presence(Presence state) {
            StatesManager.this.logger.logTrace("[CSTA] on_presence Start.");

            StatesCallbackEventData cbEvent = new StatesCallbackEventData();
            cbEvent.callbackType = CALLBACK_EVENT_PRESENCE;
            cbEvent.payload = state;

            // Same queueing rule as on_check_sync, with type 1020 and the presence as payload.
            synchronized (StatesManager.this.queueLock) {
                if (null != StatesManager.this.callbackQueue) {
                    StatesManager.this.callbackQueue.offer(cbEvent);
                    StatesManager.this.queueLock.notifyAll();
                }
            }
            StatesManager.this.logger.logTrace("[CSTA] on_presence End.");
        }

        private void printEndLog() {
            StackTraceElement[] ste = Thread.currentThread().getStackTrace();
            // Index 3 names the method that called this helper directly, so it must be called
            // straight from the callback being logged. Adding a wrapper would shift the frame and
            // log the wrong name.
            this.apiCallbackLogger.logTrace(ste[3].getMethodName() + "() End. Active CallID[" + StatesManager.this.activeTelState.callID + "]");
        }

        private void printStartLog() {
            StackTraceElement[] ste = Thread.currentThread().getStackTrace();
            // Same frame-depth rule as printEndLog.
            this.apiCallbackLogger.logTrace(ste[3].getMethodName() + "() Start. Active CallID[" + StatesManager.this.activeTelState.callID + "]");
        }

        private void resetActiveTalkState() {
            StatesManager.this.logger.logTrace("resetActiveTalkState() change activeTelState call idle");

            // Every call field is returned to its idle value under stateLock. Here -1 means "none"
            // for dialType and audioDevice, and "-1" means "none" for conferencePartnerCallID.
            synchronized (StatesManager.this.stateLock) {
                StatesManager.this.activeTelState.callID = "";
                StatesManager.this.activeTelState.sphere_call_id = 0;
                StatesManager.this.activeTelState.conferencePartnerCallID = "-1";
                StatesManager.this.additionalServiceNumber = "";
                StatesManager.this.additionalServiceType = 0;
                StatesManager.this.activeTelState.callSessionStartTime = 0;
                StatesManager.this.connectWaitFlag = false;
                StatesManager.this.activeTelState.dtmf = "";
                StatesManager.this.activeTelState.callHistoryId = 0;
                StatesManager.this.activeTelState.callState = CallStates.IDLE;
                StatesManager.this.activeTelState.dialType = MainControllerInfo.DIAL_TYPE.NONE;
                StatesManager.this.activeTelState.name = "";
                StatesManager.this.activeTelState.diversion = "";
                StatesManager.this.activeTelState.photo = "";
                StatesManager.this.activeTelState.displayName = "";
                StatesManager.this.activeTelState.telNumber = "";
                StatesManager.this.activeTelState.useVideo = MainControllerInfo.VIDEO_DISABLE;
                StatesManager.this.activeTelState.xRingerInfo = "";
                StatesManager.this.activeTelState.xUrlInfo = "";
                StatesManager.this.activeTelState.isHandsfree = false;
                StatesManager.this.activeTelState.oldCallState = CallStates.IDLE;
                StatesManager.this.activeTelState.audioDevice = MainControllerInfo.DEVICE_TYPE_UNKNOWN;
                StatesManager.this.activeTelState.customRingtone = null;
                StatesManager.this.activeTelState.isPushGroupCall = false;
                StatesManager.this.activeTelState.isCallPickUpNumber = false;
                StatesManager.this.openCallActivityFlag = 0;

                this.communicationState.packetLostRate = 0;
                this.communicationState.connectState = MainControllerInfo.CONNECT_STATE.DISCONNECT;
                this.communicationState.prevConnectType = -1;
                try {
                    if (null != this.communicationStateThread) {
                        // The monitor thread is interrupted and dropped. Any exception is ignored
                        // so the reset always finishes.
                        this.communicationStateThread.interrupt();
                        this.communicationStateThread = null;
                    }
                } catch (Exception ex) {
                    /* Nothing to do. */
                }

                StatesManager.this.notificationsManager.cancelNotificationCommunicationStatus();

                if (null != StatesManager.this.mainCtrl) {
                    GuiPreferenceHelper.setDialPadVisible(StatesManager.this.mainCtrl.getApplicationContext(), false);
                    GuiPreferenceHelper.setDialpadDial(StatesManager.this.mainCtrl.getApplicationContext(), "");
                }

                showNotificationVmOnIdle();
            }

            // The DTMF queue is cleared only after stateLock is released, so this method never
            // holds both locks at once.
            synchronized (StatesManager.this.dtmfApiLock) {
                if (null != StatesManager.this.dtmfApiEventQueue && 0 < StatesManager.this.dtmfApiEventQueue.size()) {
                    StatesManager.this.dtmfApiEventQueue.clear();
                }
            }
        }

        private void restartBluetooth() {
            StatesManager.this.logger.logTrace("[Bluetooth] ON -> OFF");

            StatesManager.this.deviceManager.blueToothDisable();

            /* Turn Bluetooth back on after a delay unless automatic restore is configured. */
            if (StatesManager.this.profileManager.loginConfigData != null
                    && MainControllerInfo.AUTO_BLUETOOTH_RESTORE_ON == StatesManager.this.profileManager.configData.powerSupplyManagement.autoBluetoothRestore) {
                /* Automatic restore is configured; nothing to do here. */
            } else {
                // Daemon timer, so it does not keep the process alive. Bluetooth is re-enabled
                // after 1 second.
                Timer timer = new Timer(true);
                TimerTask restartBlueToothTask = new TimerTask() {
                    @Override
                    public void run() {
                        StatesManager.this.logger.logTrace("[Bluetooth] OFF -> ON");
                        StatesManager.this.deviceManager.blueToothEnable();
                    }
                };
                timer.schedule(restartBlueToothTask, 1000L);
            }

        }

        private void restartWiFi() {
            /* Turn Wi-Fi off, then on again after a delay. */
            StatesManager.this.setWifiEnabled(false);

            // Daemon timer; Wi-Fi is re-enabled after 10 seconds.
            Timer timer = new Timer(true);
            TimerTask restartWifiTask = new TimerTask() {
                @Override
                public void run() {
                    StatesManager.this.setWifiEnabled(true);
                }
            };

            timer.schedule(restartWifiTask, 10000L);
        }

        private int setActiveCallDevice(boolean handSetUpDevice) {

            int audioDevice = StatesManager.this.activeTelState.audioDevice;
            boolean isBT;
            // Without handset-up, Bluetooth is allowed only in activate mode 2. With handset-up,
            // modes 1 and 2 are both allowed, and a connected earphone (earphoneConnect 1) makes
            // device 0 the starting choice.
            if (!handSetUpDevice) {
                isBT = (2 == StatesManager.this.profileManager.configData.bluetoothActivateMode);
            } else {
                if (MainControllerInfo.EARPHONE_CONNECT_ON == StatesManager.this.activeTelState.earphoneConnect) {
                    audioDevice = MainControllerInfo.DEVICE_TYPE_DEFAULT;
                }

                isBT = (2 == StatesManager.this.profileManager.configData.bluetoothActivateMode)
                        || (1 == StatesManager.this.profileManager.configData.bluetoothActivateMode);
            }
            int newAudioDevice = StatesManager.this.statesManagerHelper.setAudioDevice(audioDevice, isBT);
            // State and the call session are updated only when the helper picks a different
            // device. The chosen device is returned either way.
            if (newAudioDevice != audioDevice) {
                audioDevice = newAudioDevice;
                synchronized (StatesManager.this.stateLock) {
                    StatesManager.this.logger.logTrace("change activeTelState audioDevice[" + newAudioDevice + "]");
                    StatesManager.this.activeTelState.audioDevice = newAudioDevice;
                    StatesManager.this.statesManagerHelper.updateCallSession(StatesManager.this.activeTelState.callID, StatesManager.this.activeTelState);
                }
            }

            // Volume is applied only on the path without handset-up. At this point the field
            // already holds the new device if it changed.
            if (!handSetUpDevice) {
                StatesManager.this.statesManagerHelper.setAudioVolume(StatesManager.this.activeTelState.audioDevice);
            }

            return audioDevice;
        }

        /**
         * Caller supplies the state to update; this parameter shadows the field of the same name.
         * Everything here writes the parameter, except the GT890 branch of state 4, which reads
         * and writes StatesManager.this.activeTelState. Field updates happen under stateLock, but
         * the audio switch for a stopped video runs after the lock is released. oldUseVideo is
         * read before the lock is taken.
         */
        private void setTelState(int callState, CallInfo callInfo, int dialType, TelephoneState activeTelState, VideoStartInfo videoStartInfo) {
            StatesManager.this.logger.logTrace("setTelState() Start. [" + CallStates.getCallStates(callState) + "]");
            int oldUseVideo = activeTelState.useVideo;
            int newUseVideo;
            synchronized (StatesManager.this.stateLock) {
                activeTelState.oldCallState = activeTelState.callState;
                activeTelState.callState = callState;
                activeTelState.dialType = dialType;
                if (null != callInfo) {
                    activeTelState.telNumber = callInfo.number;
                    if (null != callInfo.displayName && !callInfo.displayName.isEmpty()) {
                        StatesManager.this.logger.logTrace("Copy Display-Name, [" + activeTelState.displayName + "] <- [" + callInfo.displayName + "]");
                        activeTelState.displayName = callInfo.displayName;
                    } else {
                        activeTelState.displayName = "";
                    }

                    // sphere_call_id, X-Ringer-Info, the URL and callID are overwritten only when
                    // the new value is present, so an empty update keeps the previous value. By
                    // contrast, displayName and diversion are cleared to "" when empty. A
                    // "No-Ringer" value is ignored.
                    if (0 < callInfo.sphere_call_id) {
                        activeTelState.sphere_call_id = callInfo.sphere_call_id;
                    }
                    if (null != callInfo.getXRingerInfo() && !callInfo.getXRingerInfo().isEmpty()
                            && !"No-Ringer".equals(callInfo.getXRingerInfo())) {

                        StatesManager.this.logger.logTrace("X-Ringer-Info[" + activeTelState.xRingerInfo + "] <- [" + callInfo.getXRingerInfo() + "]");
                        activeTelState.xRingerInfo = callInfo.getXRingerInfo();
                    }

                    if (StringHelper.isNotNullAndNone(callInfo.getURL())) {
                        activeTelState.xUrlInfo = callInfo.getURL();
                    }
                    if (null != callInfo.diversion && !callInfo.diversion.isEmpty()) {
                        activeTelState.diversion = callInfo.diversion;
                    } else {
                        activeTelState.diversion = "";
                    }

                    if (null != callInfo.callID && !callInfo.callID.isEmpty()) {
                        activeTelState.callID = callInfo.callID;
                    }

                    //Conference
                    StatesManager.this.logger.logTrace("setTelState() conferencePartnerCallID[" + callInfo.conferencePartnerCallID + "]");
                    // Copied unconditionally, including a null value.
                    activeTelState.conferencePartnerCallID = callInfo.conferencePartnerCallID;
                }
                switch (callState) {
                    case CallStates.OUTGOING_START_WAIT:
                        activeTelState.micMute = MainControllerInfo.MIC_MUTE_OFF;
                        activeTelState.incomingType = 0;
                        activeTelState.encryption = MainControllerInfo.ENCRYPTION_OFF;
                        activeTelState.earlyMedia = false;
                        activeTelState.callPickup = false;
                        StatesManager.this.recallFlag = false;
                        StatesManager.this.outgoingTransferFlag = false;
                        StatesManager.this.connectWaitFlag = false;

                        if (1 != activeTelState.video) {
                            /* Video call is disable */
                            activeTelState.useVideo = MainControllerInfo.VIDEO_DISABLE;
                        } else {
                            if (null != videoStartInfo) {
                                // A value of 0 in videoStartInfo means "use the profile default".
                                // For example, firstValue 0 gives videoCallSetting.start, while
                                // firstValue 2 gives 2. thirdValue applies the same rule with the
                                // test written the other way round.
                                activeTelState.useVideo = videoStartInfo.firstValue == 0 ? StatesManager.this.profileManager.loginProfileData.videoCallSetting.start : videoStartInfo.firstValue;
                                activeTelState.videoSend = videoStartInfo.secondValue == 0 ? StatesManager.this.profileManager.loginProfileData.videoCallSetting.send : videoStartInfo.secondValue;
                                activeTelState.videoPreview = videoStartInfo.thirdValue != 0 ? videoStartInfo.thirdValue : StatesManager.this.profileManager.loginProfileData.videoCallSetting.preview;
                            } else {
                                // Use the "start" in LoginProfileData
                                activeTelState.useVideo = StatesManager.this.profileManager.loginProfileData.videoCallSetting.start;
                                activeTelState.videoSend = StatesManager.this.profileManager.loginProfileData.videoCallSetting.send;
                                activeTelState.videoPreview = StatesManager.this.profileManager.loginProfileData.videoCallSetting.preview;
                            }
                        }
                        break;
                    case CallStates.INCOMING_RING:
                        activeTelState.earlyMedia = false;
                        activeTelState.callPickup = false;
                        StatesManager.this.recallFlag = false;
                        StatesManager.this.outgoingTransferFlag = false;
                        StatesManager.this.connectWaitFlag = false;
                        activeTelState.encryption = MainControllerInfo.ENCRYPTION_OFF;

                        if (1 != activeTelState.video) {
                            /* Video is disabled */
                            StatesManager.this.logger.logTrace("telState.useVideo = MainControllerInfo.VIDEO_DISABLE");
                            activeTelState.useVideo = MainControllerInfo.VIDEO_DISABLE;
                        } else if (callInfo.isVideo) {
                            //Video enabled
                            activeTelState.useVideo = MainControllerInfo.VIDEO_ENABLE;
                            if (1 == getUseIncomingEarlyMedia()) {
                                //Use Early Media and Video is valid
                                activeTelState.videoSend = 2;
                            } else {
                                activeTelState.videoSend = StatesManager.this.profileManager.loginProfileData.videoCallSetting.send;
                            }
                            activeTelState.videoPreview = StatesManager.this.profileManager.loginProfileData.videoCallSetting.preview;
                        } else {
                            /* Not Video-call */
                            StatesManager.this.logger.logTrace("telState.useVideo = MainControllerInfo.VIDEO_DISABLE");
                            activeTelState.useVideo = MainControllerInfo.VIDEO_DISABLE;
                        }

                        break;
                    case CallStates.CONNECT_START_WAIT:
                        if (1 == activeTelState.video) {
                            if (null != videoStartInfo) {
                                activeTelState.useVideo = videoStartInfo.firstValue == 0 ? StatesManager.this.profileManager.loginProfileData.videoCallSetting.start : videoStartInfo.firstValue;
                                activeTelState.videoSend = videoStartInfo.secondValue == 0 ? StatesManager.this.profileManager.loginProfileData.videoCallSetting.send : videoStartInfo.secondValue;
                                activeTelState.videoPreview = videoStartInfo.thirdValue != 0 ? videoStartInfo.thirdValue : StatesManager.this.profileManager.loginProfileData.videoCallSetting.preview;
                            } else {
                                activeTelState.useVideo = StatesManager.this.profileManager.loginProfileData.videoCallSetting.start;
                                activeTelState.videoSend = StatesManager.this.profileManager.loginProfileData.videoCallSetting.send;
                                activeTelState.videoPreview = StatesManager.this.profileManager.loginProfileData.videoCallSetting.preview;
                            }
                        } else {
                            activeTelState.useVideo = MainControllerInfo.VIDEO_DISABLE;
                        }

                        /* On GT890, answer with the default audio device. */
                        if (StatesManager.this.mIsGT890) {
                            int defaultAudioDevice = StatesManager.this.statesManagerHelper.getDefaultAudioDevice(true);
                            if (StatesManager.this.activeTelState.audioDevice != defaultAudioDevice) {
                                StatesManager.this.activeTelState.audioDevice = defaultAudioDevice;
                                StatesManager.this.logger.logTrace("answer set audio device. device:" + StatesManager.this.activeTelState.audioDevice);
                                StatesManager.this.statesManagerHelper.setAudioDevice(StatesManager.this.activeTelState.audioDevice, false);
                                StatesManager.this.statesManagerHelper.setAudioVolume(StatesManager.this.activeTelState.audioDevice);
                            }
                        }
                        break;
                    case CallStates.CONNECT:
                        StatesManager.this.logger.logTrace("callSessionStartTime[" + activeTelState.callSessionStartTime + "]");
                        // The start time is set only when it is still zero, so re-entering state 5
                        // (for example after state 7) keeps the original start. It is cleared only
                        // in resetActiveTalkState. elapsedRealtime is monotonic, so later
                        // durations are not affected by wall-clock changes.
                        if (0L == activeTelState.callSessionStartTime) {
                            activeTelState.callSessionStartTime = SystemClock.elapsedRealtime();
                        }
                        activeTelState.holdSessionStartTime = 0L;
                        activeTelState.callPickup = false;
                        StatesManager.this.connectWaitFlag = false;
                        activeTelState.notificationId = -1;

                        // callInfo is dereferenced only when video is 1, thanks to short-circuit
                        // evaluation, so callInfo must be non-null in state 5 whenever video is
                        // enabled.
                        if (1 == activeTelState.video && callInfo.isVideo) {
                            activeTelState.useVideo = MainControllerInfo.VIDEO_ENABLE;
                        } else {
                            activeTelState.useVideo = MainControllerInfo.VIDEO_DISABLE;
                        }

                        break;
                    case CallStates.HOLD:
                        // Hold start is stamped on entering state 7 and cleared to 0 on entering
                        // state 5.
                        activeTelState.holdSessionStartTime = SystemClock.elapsedRealtime();
                        StatesManager.this.connectWaitFlag = false;
                        break;
                }
                newUseVideo = activeTelState.useVideo;
                /* Set videoSend, videoPreview even when video call is disabled. */
                if (newUseVideo == 0) {
                    activeTelState.videoSend = StatesManager.this.profileManager.loginProfileData.videoCallSetting.send;
                    activeTelState.videoPreview = StatesManager.this.profileManager.loginProfileData.videoCallSetting.preview;
                }
            }

            if (oldUseVideo != newUseVideo) {
                StatesManager.this.logger.logTrace("change video useVideo:" + activeTelState.useVideo + " videoSend:" + activeTelState.videoSend + " videoPreview:" + activeTelState.videoPreview);
                // Only a change from 1 to 0 is handled. The audio device moves to 0 only when it
                // is currently 1, the profile asks for it, and the device is neither GT890 nor
                // IP-DTG.
                if (oldUseVideo == MainControllerInfo.VIDEO_ENABLE && activeTelState.useVideo == MainControllerInfo.VIDEO_DISABLE) {
                    /* Video stopped: switch the audio device if the profile asks for it (not on GT890 or IP-DTG). */
                    if (MainControllerInfo.DEVICE_TYPE_SPEAKER == StatesManager.this.activeTelState.audioDevice &&
                            MainControllerInfo.VIDEO_CALL_SETTING_AUDIO_DEVIDE_WHEN_STOPPING_ENABLE == StatesManager.this.profileManager.loginProfileData.videoCallSetting.audioDeviceWhenStopping &&
                            !StatesManager.this.mIsGT890) {
                        if (false == StatesManager.this.activeTelState.isIpdtg) {
                            changeAudioDevice(0);
                        } else {
                            StatesManager.this.logger.logTrace("Not change IP-DTG");
                        }
                    }
                }
            }
        }

        private void setTelStateDstInfoFromCallHistory(DBCallHistoryInfo callHistoryInfo, TelephoneState activeTelState) {
            // When nothing is found, id, name and photo are cleared, but company keeps its
            // previous value.
            if (callHistoryInfo != null) {//destination found in call history
                StatesManager.this.logger.logTrace("change telState call history [" + callHistoryInfo.id + "][" + callHistoryInfo.name + "][" + callHistoryInfo.photo + "]");
                activeTelState.callHistoryId = callHistoryInfo.id;
                activeTelState.name = callHistoryInfo.name;
                activeTelState.photo = callHistoryInfo.photo;
                activeTelState.company = callHistoryInfo.company;
            } else {//destination not found
                activeTelState.callHistoryId = 0;
                activeTelState.name = "";
                activeTelState.photo = "";
            }
        }

        private int setVideoPort() {
            PortInfo portInfo = new PortInfo();
            int videoPortMin = StatesManager.this.profileManager.loginConfigData.servicePorts.videoPort.min;
            // RTCP uses the port right after RTP. For example, a minimum of 5000 gives RTP 5000
            // and RTCP 5001. Requires loginConfigData to be set. Always returns 1.
            portInfo.rtp = videoPortMin;
            portInfo.rtcp = videoPortMin + 1;
            StatesManager.this.myVideoRtpPort = videoPortMin;
            StatesManager.this.myVideoRtcpPort = portInfo.rtcp;
            StatesManager.this.logger.logTrace("video port[" + StatesManager.this.myVideoRtpPort + "][" + StatesManager.this.myVideoRtcpPort + "]");
            return 1;
        }
        boolean paused = false;
        
        private void showNotificationVmOnIdle() {
        	if (MainControllerInfo.INCOMING_VM_ACTION_NOTIFICATION_ON == profileManager.loginProfileData.incomingAction.notifyVm &&
        			statesManagerHelper.isIDLE()) {
        		notificationsManager.showNotificationVmOnIdle();
        	}
        }
        
        private void stopBusyToneStopThread() {
    		// The thread is interrupted, so it posts no EVENT_CALL_BUSY_TONE_STOP, and the reference dropped.
    		if (busyToneStopThread != null) {
    			busyToneStopThread.interrupt();
    			busyToneStopThread = null;
    		}

    		// Only tone types 2 and 3 are stopped, and any other value leaves the tone untouched.
    		switch (playBusyToneType) {
    		case ToneType.BUSY_TONE:
    			// BZ(音)停止	
    			MediaControllerHelper.stopPlayTone(ToneType.BUSY_TONE, mediaController, logger);
    			break;
    		case ToneType.SERVICESET_TONE:
    			// BZ(音)停止	
    			MediaControllerHelper.stopPlayTone(ToneType.SERVICESET_TONE, mediaController, logger);
    			break;
    		default:
    			break;
    		}
        }

        private int stopDeviceChangeThread(int eventID) {
        	int rc = 1;
        	
			if (null != deviceChangeThread) {
				// Only a thread started for the same event id is interrupted, and the result is
				// always 1.
				if (eventID == deviceChangeThread.eventId) {
					deviceChangeThread.interrupt();
					deviceChangeThread = null;
				}
			}
			
        	return rc;
        }

        private void stopPhsTestMode() {
    		PhsSettingInfo info = null;
    		
    		try {
    			info = profileManager.getPhsSettingInfo();

    			// Test mode is switched off in the PHS controller, the view and the stored
    			// preference, and only when it is currently on. Any exception is logged and
    			// swallowed.
    			if (null != info && 1 == info.testMode) {
					phsS2pConfigureTestMode(false);
			        PhsTestModeView.stopPhsTestMode();
			        GuiPreferenceHelper.setPhsTestMode(mainCtrl.getApplicationContext(), false);
    			}
    		} catch (Exception e) {
    			logger.e(e);
    		}
        }
        
        private int stopTerminalIncomingCallDeviceChangeThread() {
        	int rc = 1;
        	
			if (null != terminalIncomingDeviceChangeThread) {
				terminalIncomingDeviceChangeThread.interrupt();
				terminalIncomingDeviceChangeThread = null;
			}

        	return rc;
        }
        
        private boolean suspendPushNotificationProcessUntilWifiAPConnectionIfNeeded
        					(SvInfo svInfo, PushMessageInfo pushMessageInfo) {

        	logger.t("[PUSH] suspendPushNotificationProcessUntilWifiAPConnectionIfNeeded() Start.");

        	try {
            	// A suspend is considered only for network setting 1. A null svInfo throws here
            	// and ends in the catch, which returns false.
            	if(1 != svInfo.network) {
            		logger.t("[PUSH] svInfo.network[" + svInfo.network + "] return false");
            		return false;
            	}

            	// ネットワーク設定が一致している場合は待機しない
            	if(usedNetWorkTypeCheck(svInfo)) {
            		logger.t("[PUSH] !usedNetWorkTypeCheck() return false");
            		return false;
            	}

            	// フォアグラウンドは待機しない
            	if(!mainCtrl.isAppBackground()) {
            		logger.t("[PUSH] !isAppBackground() return false");
            		return false;
            	}

            	// 12秒待機は未待機の場合のみ有効
            	if( false == isPushSuspended )
            	{
            		// 12秒待機
            		if(setSuspendPushWifiAPConnectionTimer(pushMessageInfo.pushProfileId))
            		{
            			return true;
            		}
            		else
            		{
                		logger.t("[PUSH] Not wait 12 seconds. return false");
            			return false;
            		}
        		}
        		else
        		{
            		logger.t("[PUSH] Not wait 12 seconds. return false");
        			return false;
        		}

        	} catch (Exception e) {
        		logger.e(e);
        		return false;
        	}


        }
        
        private void updatePriorityHighIncomingCallNotification(String callId) {
        	// 通知ランプ設定の着信ありがOFFの場合は何もしない
        	if (MainControllerInfo.INCOMING_CALL_ACTION_NOTIFICATION_ON == profileManager.loginProfileData.incomingAction.notifyCall) {
        		// 優先着信が自身の1件のみの場合は通知バーを更新しない
        		if (!statesManagerHelper.doseOtherIncomingCallExistInCallSession(callId)) {
        			logger.t("+++++ 着信が自身の1件のみなので通知バーをアップデートしない +++++");
        			return;
        		}
        		
        		// ********** 現在の通知バーを再描画 **********
        		OrcaTelState info = statesManagerHelper.getCallSession(callId);
        		if (info != null) {
        			logger.t("+++++ 優先着信の通知バーをアップデート +++++ notificationId[" + info.notificationId + "]");

        			// ランプID
        			int ledId = statesManagerHelper.getIncomingCallLampId(info.incomingType, info.xRingerInfo);
					// 発信元名称
					String name = getNotificationName(info.name, info.displayName, info.xRingerInfo);

	                // 通話発着信バーを再描画
	                notificationsManager.showNotificationMainIncomingUpdate(info.notificationId, info.telNumber, name, ledId, true, callId, info.useVideo, paused, info.dialType);
	                // The paused flag applies to a single redraw only and is cleared once it has
	                // been passed on.
	                paused = false;
        		}
        	}
        }
        
        private boolean usedNetWorkTypeCheck(SvInfo svInfo) {
        	logger.t("[PUSH] usedNetWorkTypeCheck() Start.");
        	int apnNetwork = 0;

        	// This flag short-circuits before the null check, so true is returned even when svInfo
        	// is null.
        	if (mIsGT890) {
            	logger.t("[PUSH] mIsGT890[" + mIsGT890 + "] usedNetWorkTypeCheck() return True");
            	return true;
        	}

        	if(null == svInfo) {
            	logger.t("[PUSH] usedNetWorkTypeCheck() return False");
        		return false;
        	}

        	// APN設定を取得
        	apnNetwork = getNetworkType(svInfo);
        	// 利用設定
			int settingNetworkType  = svInfo.network;

			logger.t("[PUSH] networkType[" + apnNetwork + "] settingNetworkType[" + settingNetworkType + "]");
        	
        	// APNと保存されている設定値が一致する場合
        	if(    (1 == settingNetworkType && 1 == apnNetwork)
        		|| (3 == settingNetworkType && 0 == apnNetwork)
        		|| (2 == settingNetworkType 
        			&& (1 == apnNetwork || 0 == apnNetwork))
        	) {
                logger.t("[PUSH] usedNetWorkTypeCheck() return True");
        		return true;
        	}
        	else
        	{
                logger.w("[PUSH] Not match network settings. OS[" + apnNetwork + "] Settings[" + settingNetworkType + "]");
                logger.t("[PUSH] usedNetWorkTypeCheck() return False");
        		return false;
        	}
        }
        
        // アイドルから応答
        public int answerCall(String callID, VideoStartInfo videoStartInfo) {
        	printStartLog();

        	// ログインチェック
			if (false == isLogin()) {
				logger.e(loginStatesError());
				notifyOnError(MainControllerInfo.ERROR_ANSWERCALL_CALL_STATE);
				return 0;
			}            
			OrcaTelState info = statesManagerHelper.getCallSession(callID);
			if (null != info) {
				// PHS routing is decided before any RTP port is set, so a PHS answer never touches
				// the SIP audio port.
				if ((MainControllerInfo.DIAL_TYPE.PHS == activeTelState.dialType) || (MainControllerInfo.DIAL_TYPE.PHS == info.dialType)) {
					// 応答(PHS)処理
					return answerCallPhs();
				}
			}
			
			// ********** RTP用ポートを設定 **********
			if (changeAudioPort() == 0) {
				logger.e("audio port error");
				dropCall(callID, false, 0, MainControllerInfo.ERROR_ANSWERCALL_AUDIO_PORT_BIND);
				return 0;
			}
        	
			// An empty id falls back to the active call. The session lookup above still used the
			// id as passed, so it may have returned null.
			if (isStringNullOrEmpty(callID)) {
				callID = activeTelState.callID;
			}
			
        	// activeTelState保存
			logger.t("#####_##### statesManagerHelper.setActiveTelInfo(callID)");
			statesManagerHelper.setActiveTelInfo(callID);
			
			if(null == info) {
				return 1;
			}
			
			// The notification id is saved before setTelState and written back afterwards, so the
			// answered session keeps the id of its incoming notification.
			int backupNotificationID = info.notificationId;
			
			// ********** Callセッションステート更新 **********
			synchronized(stateLock)
			{
				logger.t("change activeTelState call connect start wait");
				setTelState(CallStates.CONNECT_START_WAIT, null, MainControllerInfo.DIAL_TYPE.SIP, activeTelState, videoStartInfo);
				activeTelState.notificationId = backupNotificationID;
				statesManagerHelper.updateCallSession(callID, activeTelState);
			}
			
			notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_CALL);
			
			// ********** SIP着信応答処理 **********
			boolean useVideo = false;
			if (MainControllerInfo.VIDEO_ENABLE == activeTelState.useVideo) {
				useVideo = true;
			}
			try {
				logger.i("sip answerCall[" + callID + "][" + useVideo + "]");
				
				int rc = sipController.answerCall(callID, useVideo);

				// On failure the session goes back to incoming state, but this method still
				// returns 1 and sets connectWaitFlag below.
				if(0 != rc) {
					logger.e("sip answerCall error [" + rc + "]");

					// ********** Callセッション着信ステートへ復帰 **********
					synchronized(stateLock)
					{
						logger.t("change activeTelState call incoming");
						activeTelState.callState = CallStates.IDLE;
						statesManagerHelper.updateCallSessionState(callID, CallStates.INCOMING_RING);
					}

					notifyOnTelephoneStateError(MainControllerInfo.UPDATE_TYPE_CALL, MainControllerInfo.ERROR_ANSWERCALL_SYSTEM);
				}else{
					info = statesManagerHelper.getCallSession(callID);
					info.isVideoAnswer = useVideo;
			        statesManagerHelper.updateCallSession(callID, info);
				}

			} catch (RemoteException e) {
				logger.e("sip answerCall error [" + e.getMessage() + "]");
			}

			connectWaitFlag = true;
			
			printEndLog();
			return 1;
        }

        // 応答処理(PHS)
        public int answerCallPhs() {
        	// ログインチェック
			if (false == isLogin()) {
				logger.e(loginStatesError());
				notifyOnError(MainControllerInfo.ERROR_ANSWERCALL_CALL_STATE);
				return 0;
			}            
			
        	// activeTelState保存
			logger.t("#####_##### statesManagerHelper.setActiveTelInfo(callID)");
			// A PHS call is always kept under the fixed session key "PHS".
			statesManagerHelper.setActiveTelInfo("PHS");
			
			OrcaTelState info = statesManagerHelper.getCallSession("PHS");
			if(null == info) {
				return 1;
			}
			
			int backupNotificationID = info.notificationId;
			
			// ********** Callセッションステート更新 **********
			synchronized(stateLock)
			{
				logger.t("change activeTelState call connect start wait");
				// Video is turned off, the call timer restarts now, hold time is cleared and
				// pickup is cleared, because a PHS answer supplies none of these.
				setTelState(CallStates.CONNECT_START_WAIT, null, MainControllerInfo.DIAL_TYPE.PHS, activeTelState, null);
				activeTelState.notificationId = backupNotificationID;
				activeTelState.useVideo = MainControllerInfo.VIDEO_DISABLE;
				activeTelState.callSessionStartTime = SystemClock.elapsedRealtime();
				activeTelState.holdSessionStartTime = 0;
				activeTelState.callPickup = false;
				statesManagerHelper.updateCallSession("PHS", activeTelState);
			}

			notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_CALL);
			
			// ********** PHS着信応答処理 **********
			try {
				phsController.incomingCallAnswer();
				
				info = statesManagerHelper.getCallSession("PHS");
		        statesManagerHelper.updateCallSession("PHS", info);

			} catch (RemoteException e) {
				logger.e("phs incomingCallAnswer error [" + e.getMessage() + "]");
			}

			return 1;
        }


        public void callIDChange(String oldCallID, String newCallID) {
        	printStartLog();

        	logger.t("callIDChange() activeTelState.callID[" + activeTelState.callID + "]");

        	// Only the active call is renamed. The session is copied to the new id before the old
        	// entry is examined, then the old entry is deleted if its callState is 1 and otherwise
        	// marked with state 17.
        	if(activeTelState.callID.equals(oldCallID)) {
        		logger.t("callIDChange() oldCallID[" + oldCallID + "] -> newCallID[" + newCallID + "]");
        		statesManagerHelper.copyCallSession(oldCallID, newCallID);
        		statesManagerHelper.setActiveTelInfo(newCallID);
        		
        		OrcaTelState info = statesManagerHelper.getCallSession(oldCallID);
        		if (null != info &&  CallStates.OUTGOING_START_WAIT == info.callState) {
        			statesManagerHelper.delCallSession(oldCallID);
            	}
        		else
            	{
            		statesManagerHelper.updateCallSessionState(oldCallID, CallStates.DROP_COMPLETE_WAIT);
            	}        		
        	}
        	logger.t("callIDChange() activeTelState.callID[" + activeTelState.callID + "]");
        	printEndLog();
        }

        public int callPickup(String dstPartyInfo, int requestDialType, String callID, int openCallActivity_flag) {
        	String dstPhoneNumber;
        	logger.t("callPickup [" + dstPartyInfo + "] [" + requestDialType + "] [" + openCallActivity_flag + "]");

            // ログインチェック
			if (false == isLogin()) {
				logger.e(loginStatesError());
				notifyOnError(MainControllerInfo.ERROR_CALLPICKUP_LOGIN_STATE);
				return 0;
			}            
			
			// ********** デバイス状況チェック **********
			if (CallStates.IDLE != activeTelState.callState) {
				logger.e("call states[" + activeTelState.callState + "] error");
				notifyOnError(MainControllerInfo.ERROR_CALLPICKUP_CALL_STATE);
				return 0;
			}

			if(0 != activeTelState.terminalCallState) {
				logger.e("3G call states error [" + activeTelState.terminalCallState + "]");
				notifyOnError(MainControllerInfo.ERROR_CALLPICKUP_3GCALL_CONFLICT);
				return 0;
			}

			// ********** 呼情報チェック **********
			// アクセスコードを取得
			String accessCode = profileManager.loginProfileData.accessCode;
			// A missing access code is reported but does not stop the call, which is dialled with
			// an empty prefix.
			if(null == accessCode || 0 == accessCode.length()) {
				logger.e("access code error");
				notifyOnError(MainControllerInfo.ERROR_CALLPICKUP_ACCESS_CODE);
				accessCode = "";
			} else {
				accessCode = profileManager.loginProfileData.accessCode;
			}

			// CUG-IDを排除して内線番号を取得
			try {
				dstPhoneNumber = accessCode + MainControllerUtil.getDialNumber2(dstPartyInfo);
			} catch (Exception e) {
				// If the CUG-ID cannot be stripped, the number is dialled as given, still with the
				// access code prefix.
				logger.e("getDialNumber2 error [" + e.getMessage() + "]");
				dstPhoneNumber = accessCode + dstPartyInfo;
			}			

			// ********** PHS情報を取得 **********
			PhsSettingInfo phsInfo = profileManager.getPhsSettingInfo();
			int antennaLevel = 0;
			int alermStatus = 0;
			
			if (null != phsInfo) {
				antennaLevel = phsInfo.antennaLevel;
				alermStatus  = phsInfo.alerm;
			}			
			
			// ********** 発信制御 **********
			if (MainControllerInfo.DIAL_TYPE.DEFAULT == requestDialType) {
				logger.t("発信フラグ Default");
				if (MainControllerInfo.USE_PHONE_MODE_PHS_ONLY == profileManager.loginProfileData.userInfo.usePhoneMode) {
					logger.t("PHSのみ PHS発信");
					return dialCallPhs(dstPhoneNumber, requestDialType, openCallActivity_flag);
				} else if (MainControllerInfo.USE_PHONE_MODE_PHS_FIRST == profileManager.loginProfileData.userInfo.usePhoneMode) {
					// PHS優先
					if((PhsStates.CONNECT == activeTelState.phsConnectState) 
								&& (antennaLevel > 0)
								&& (0 == alermStatus)
							) {
						logger.t("PHS優先 PHS発信");
						return dialCallPhs(dstPhoneNumber, requestDialType, openCallActivity_flag);
					} else {
						logger.t("PHS優先 PHS圏外");
					}
				} else if (MainControllerInfo.USE_PHONE_MODE_SIP_FIRST == profileManager.loginProfileData.userInfo.usePhoneMode) {
					// SIP優先
					if((MainControllerInfo.LOGIN_LOGIN != activeTelState.login)
						&&  (PhsStates.CONNECT == activeTelState.phsConnectState)
						&& (antennaLevel > 0)
						&& (0 == alermStatus)
					) {
						logger.t("SIP優先 PHS発信");
						return dialCallPhs(dstPhoneNumber, requestDialType, openCallActivity_flag);
					} else {
						logger.t("SIP優先 SIP圏外");
					}
				}
			}
			
			// タイプがPHSの場合
			if ((MainControllerInfo.DIAL_TYPE.PHS == requestDialType) || (MainControllerInfo.DIAL_TYPE.PHS == activeTelState.dialType)) {
				// PHS接続状態
				if ((antennaLevel > 0)
						&& (0 == alermStatus)
					) {
					logger.t("発信フラグ PHS");
					return dialCallPhs(dstPhoneNumber, requestDialType, openCallActivity_flag);
				}
			}

			// ********** SIP接続状態チェック **********
			if (false == isLoginSip()) {
				logger.e(loginStatesError());
				notifyOnError(MainControllerInfo.ERROR_DIALCALL_LOGIN_STATE);
				return 0;
			}

			// ********** 発信履歴を作成 **********
			int profileID = profileManager.loginProfileId;
			// The outgoing history row is created before the session, so each failure path below
			// must remove it again.
			DBCallHistoryInfo callHistoryInfo = callHistoryManager.insertCallHistory(
					profileID, 
					1, 
					1, 
					dstPhoneNumber, 
					3,
					"", 
					"");
			
			// ********** Callセッション生成 **********
			synchronized(stateLock)
			{
				logger.t("change activeTelState call outgoing start wait");
				CallInfo callInfo = new CallInfo();
				callInfo.number = dstPhoneNumber;
				callInfo.conferencePartnerCallID = "-1";
				openCallActivityFlag = openCallActivity_flag;
				setTelState(CallStates.OUTGOING_START_WAIT, callInfo, MainControllerInfo.DIAL_TYPE.SIP, activeTelState, null);
				setTelStateDstInfoFromCallHistory(callHistoryInfo, activeTelState);
			}
			
			notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_CALL);

			// ********** RTP用ポートを設定 **********
			if (changeAudioPort() == 0) {
				logger.e("audio port error");
				// ********** 発信履歴削除 **********	
				int callHistoryID = activeTelState.callHistoryId;

				synchronized(stateLock)
				{
					resetActiveTalkState();
				}
				callHistoryManager.removeCallHistoryId(profileID, callHistoryID);

				
				notifyOnTelephoneStateError(MainControllerInfo.UPDATE_TYPE_CALL, MainControllerInfo.ERROR_CALLPICKUP_AUDIO_PORT_BIND);
				return 0;
			}

			// ********** SIP発信処理 **********
			boolean useVideo = false;
			if(MainControllerInfo.VIDEO_ENABLE == activeTelState.useVideo) {
				useVideo = true;
			}

			int audioRtpPort = myAudioRtpPort;
			int videoRtpPort = myVideoRtpPort;
			String[] newCallID = new String[1];
			newCallID[0] = "";
			try {
				logger.i("sip makeCall[" + dstPhoneNumber + "][" + useVideo + "][" + audioRtpPort + "][" + videoRtpPort + "]");
				
				int rc = -1;
				// Push機能利用判定
				boolean usePushFunction = usePushNotificationCheck();
				// Push is never requested while another call exists or on SMP. Otherwise the saved
				// network setting must match the OS network, and a mismatch is treated as makeCall
				// failing with rc 1.
				if( statesManagerHelper.isCallExist() || isSMP() ) {
					// 既に通話中のセッションが存在する場合、またはSMPの場合はPush無しで実行
					rc = sipController.makeCall(dstPhoneNumber, useVideo, newCallID, callID, false);
				} else {
					// 通話が無い場合はNW設定判定後に実施
					if(usedNetWorkTypeCheck(profileManager.loginProfileData.svInfo)) {
						rc = sipController.makeCall(dstPhoneNumber, useVideo, newCallID, callID, usePushFunction);							
					} else {
						// NW設定が一致しない場合はエラー扱い
						rc = 1;
					}
				}
				
				if(0 != rc) {
					logger.e("sip makeCall error [" + rc + "]");

					// ********** 発信履歴削除 **********	
					int callHistoryID = activeTelState.callHistoryId;

					synchronized(stateLock)
					{
						resetActiveTalkState();
					}
					callHistoryManager.removeCallHistoryId(profileID,
					callHistoryID);
					
					notifyOnTelephoneStateError(MainControllerInfo.UPDATE_TYPE_CALL, MainControllerInfo.ERROR_CALLPICKUP_SYSTEM);
					return 0;
				}
				
			} catch (RemoteException e) {
				logger.e("sip makeCall error [" + e.getMessage() + "]");
			}

			// ********** CallIDをセット **********
			activeTelState.callID = newCallID[0];

			startCallProcessing();
			
			return 1;
        }
		boolean stopped = false;

        /**
         * Dials the voice-mail access code from the login profile. The checks run in order (login,
         * call state, 3G call state), and only the first failure is reported through notifyOnError
         * before returning 0. On success the result of dialCall is returned.
         */
        public int callVm(int num, int openCallActivityFlag) {
            int errorCode;
            int ret = 0;

            // login状態チェック.
            if (isLogin() == false) {
                logger.logError(loginStatesError());
                errorCode = MainControllerInfo.ERROR_DIALCALL_LOGIN_STATE;
            } else if (activeTelState.callState != CallStates.IDLE) {
                logger.logError("call states[" + activeTelState.callState + "] error");
                errorCode = MainControllerInfo.ERROR_DIALCALL_CALL_STATE;
            } else if (activeTelState.terminalCallState != 0) {
                logger.logError("3G call states error [" + activeTelState.terminalCallState + "]");
                errorCode = MainControllerInfo.ERROR_DIALCALL_3GCALL_CONFLICT;
            } else {
                String callvmNumber;

                // 着信メッセージ確認番号取得.
                String voiceMailAccessCode = profileManager.loginProfileData.userNote;
                if (null == voiceMailAccessCode || voiceMailAccessCode.length() == 0) {
                    logger.logError("voiceMailAccessCode error");
                    notifyOnError(MainControllerInfo.ERROR_VM_ACCESS_CODE);
                    callvmNumber = "";
                } else {
                    callvmNumber = profileManager.loginProfileData.userNote;
                }
                logger.logTrace("callVm dialCall [" + callvmNumber + "][" + num + "][" + openCallActivityFlag + "]");
                ret = dialCall(callvmNumber, null, num, false, openCallActivityFlag, null, null);
                return ret;
            }
            notifyOnError(errorCode);
            return 0;
        }

        /**
         * Cancels or completes a transfer and brings back the held call. PHS calls (dialType 2)
         * are handed to cancelTransferPhs. Other calls are accepted only in states 12 to 15 or 20,
         * and anything else notifies an error and returns 0.
         */
        public int cancelTransfer(boolean complete, int statusCode, int sipErrorCode) {
            int preState = 0;

            printStartLog();

            // Read before any check so that a failed sipDropCall at the end can put callState back
            // to the value it had on entry.
            preState = activeTelState.callState;

            // login状態チェック.
            if(isLogin() == false) {
                logger.logError(loginStatesError());
                notifyOnError(MainControllerInfo.ERROR_TRANSFER_CANCEL_CALL_STATE);
                return 0;
            } else if (activeTelState.dialType == MainControllerInfo.DIAL_TYPE.PHS) {
                return cancelTransferPhs(complete, statusCode, sipErrorCode);
            } else {
                int callState = activeTelState.callState;
                if (callState != CallStates.TRANSFER_DIAL &&
                        callState != CallStates.TRANSFER_OUTGOING_START_WAIT &&
                        callState != CallStates.TRANSFER_OUTGOING &&
                        callState != CallStates.TRANSFER_CONNECT &&
                        callState != CallStates.TRANSFER_HELD) {
                    logger.logError("call states error [" + activeTelState.callState + "]");
                    notifyOnError(MainControllerInfo.ERROR_TRANSFER_CANCEL_CALL_STATE);
                    return 0;
                }

                boolean isDrop = false;
                // Only a completed transfer from states 13, 14, 15 or 20 drops the transfer leg.
                // From state 12 nothing is dropped, even when complete is true.
                if (complete) {
                    if (callState == CallStates.TRANSFER_OUTGOING_START_WAIT
                            || callState == CallStates.TRANSFER_OUTGOING
                            || callState == CallStates.TRANSFER_CONNECT
                            || callState == CallStates.TRANSFER_HELD) {
                        isDrop = true;
                    }
                }

                int disconnectReason = 2;
                int dropStatusCode = 0;
                if (callState == CallStates.TRANSFER_HELD) {
                    MediaControllerHelper.stopPlayTone(
                            ToneType.HOLD_TONE,
                            mediaController,
                            logger);
                } else if (callState == CallStates.TRANSFER_OUTGOING) {
                    if (!activeTelState.earlyMedia) {
                        MediaControllerHelper.stopPlayTone(
                                ToneType.RINGBACK_TONE,
                                mediaController,
                                logger);
                    } else {
                        statesManagerHelper.setSpeakerOff();
                        activeTelState.encryption = MainControllerInfo.ENCRYPTION_OFF;
                    }
                } else if( callState == CallStates.TRANSFER_CONNECT ) {
                    statesManagerHelper.setSpeakerOff();
                    activeTelState.encryption = MainControllerInfo.ENCRYPTION_OFF;
                } else if (callState == CallStates.TRANSFER_OUTGOING_START_WAIT
                        || callState == CallStates.TRANSFER_DIAL) {
                    MediaControllerHelper.stopPlayTone(
                            ToneType.DIAL_TONE,
                            mediaController,
                            logger);
                }

                int ret;
                // An empty callID means no held call is left. Audio is stopped, the device and
                // ringer mode are restored, the session is removed and call processing stops.
                // Otherwise the held call's details become the active call again in state 7 with
                // the hold tone.
                if (activeTelState.callID.equals("")) {
                    ret = mediaController.stopAudio();
                    if (ret != MediaControllerInfo.SUCCESS) {
                        logger.logError("media stopAudio error [" + ret + "]");
                    }
                    statesManagerHelper.setNomalDevice();
                    int ringType = profileManager.loginConfigData.notifyRingerType;
                    if (4 == ringType) {
                        deviceManager.setRingerModeSilent(false);
                    } else {
                        deviceManager.setRingerModeFilter(false);
                    }
                    synchronized (stateLock) {
                        resetActiveTalkState();
                        statesManagerHelper.delCallSession(activeTelState.callID);
                    }
                    stopCallProcessing(true);
                } else {
                    synchronized (stateLock) {
                        logger.logTrace("change activeTelState call hold ["
                                + activeTelState.holdCallNumber + "]["
                                + activeTelState.holdCallName + "]["
                                + activeTelState.holdCallPhoto + "]["
                                + activeTelState.holdCallDisplayName + "]["
                                + activeTelState.holdCallXRingerInfo + "]");
                        activeTelState.callState = CallStates.HOLD;
                        activeTelState.telNumber = activeTelState.holdCallNumber;
                        activeTelState.name = activeTelState.holdCallName;
                        activeTelState.photo = activeTelState.holdCallPhoto;
                        activeTelState.displayName = activeTelState.holdCallDisplayName;
                        activeTelState.xRingerInfo = activeTelState.holdCallXRingerInfo;
                        // Keeps an earlier hold start time. Only an unset (0) value is replaced.
                        if(activeTelState.holdSessionStartTime == 0) {
                            activeTelState.holdSessionStartTime = SystemClock.elapsedRealtime();
                        }

                        // 発着信開始完了待ちフラグをfalseにする
                        connectWaitFlag = false;
                    }

                    int callDevice = activeTelState.audioDevice;
                    ret = statesManagerHelper.setAudioDevice(
                            callDevice,
                            false);
                    // setAudioDevice may settle on a different device than the one requested. The
                    // device actually used is stored and the session updated so later volume and
                    // routing match it.
                    if(ret != callDevice) {
                        synchronized (stateLock) {
                            logger.logInfo("change activeTelState audioDevice["
                                    + ret + "]");
                            activeTelState.audioDevice = ret;
                            statesManagerHelper.updateCallSession(
                                    activeTelState.callID,
                                    activeTelState);
                        }
                    }
                    statesManagerHelper.setAudioVolume(activeTelState.audioDevice);

                    String path = getHoldTonePath(profileManager.loginProfileData.holdTone);
                    MediaControllerHelper.startPlayHoldTone(
                            path,
                            false,
                            false,
                            mediaController,
                            profileManager,
                            logger);
                }

                // Maps the result to a drop reason. For example, statusCode 1 with SIP 486 gives
                // reason 4 and dropStatusCode 486, and statusCode 3 with SIP 0 gives reason 32 and
                // dropStatusCode 0. statusCode 2 or 5 gives 99, statusCode 4 keeps 2, and any
                // other value gives 99.
                if (statusCode == 2 ||
                        statusCode == 5) {
                    disconnectReason = 99;
                } else if (statusCode == 1
                        || statusCode == 3) {
                    if (sipErrorCode == 486) {
                        disconnectReason = 4;
                    } else if (sipErrorCode == 487) {
                        disconnectReason = 5;
                    } else {
                        disconnectReason = 32;
                    }
                    // Only real SIP response codes (100 and above) are passed on. Anything lower
                    // leaves dropStatusCode at 0.
                    if (sipErrorCode >= 100) {
                        dropStatusCode = sipErrorCode;
                    }
                } else if (statusCode != 4) {
                    disconnectReason = 99;
                }

                // stateを通知
                if (statusCode == 0) {
                    notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_CALL);
                } else if (statusCode == 5) {
                    notifyOnTelephoneStateErrorDrop(
                            MainControllerInfo.UPDATE_TYPE_CALL,
                            disconnectReason,
                            dropStatusCode,
                            MainControllerInfo.ERROR_TRANSFER_DIALCALL_AUDIO_PORT_BIND);
                } else {
                    notifyOnTelephoneStateDrop(
                            MainControllerInfo.UPDATE_TYPE_CALL,
                            disconnectReason,
                            dropStatusCode);
                }

                // The drop runs only after the state has been reported. If it fails, callState
                // returns to preState and a separate error is notified. The method still returns
                // 1, because validation has already passed.
                if (isDrop) {
                    int dropRet = sipDropCall(activeTelState.transferCallID);
                    if (dropRet != 1) {
                        synchronized (stateLock) {
                            logger.logTrace("change activeTelState call [" + preState + "]");
                            activeTelState.callState = preState;
                        }
                        notifyOnTelephoneStateError(
                                MainControllerInfo.UPDATE_TYPE_CALL,
                                MainControllerInfo.ERROR_TRANSFER_CANCEL_SYSTEM);
                    }
                }

                // Built after any rollback, so the notification shows the callState that finally
                // applies.
                if (MainControllerInfo.INCOMING_CALL_ACTION_NOTIFICATION_ON == profileManager.loginProfileData.incomingAction.notifyCall) {
                    notificationsManager.showNotificationMain(new NotificationInfo(
                            -1,
                            1,
                            2,
                            activeTelState.callState,
                            activeTelState.telNumber,
                            activeTelState.name,
                            0,
                            true, "-1"));
                }

                printEndLog();

                return 1;
            }
        }

        /**
         * PHS version: accepted only for dialType 2 in state 12. Any failed check notifies one
         * common error code and returns 0.
         */
        public int cancelTransferPhs(boolean complete, int statusCode, int sipErrorCode) {
            // login状態チェック.
            if (isLogin() == false) {
                logger.logError(loginStatesError());
            } else if (activeTelState.dialType != MainControllerInfo.DIAL_TYPE.PHS) {
                logger.logError("call dialType error [" + activeTelState.dialType + "]");
            } else if (activeTelState.callState != CallStates.TRANSFER_DIAL) {
                logger.logError("call states error [" + activeTelState.callState + "]");
            } else {
                // トランスファ提示待合せが完了していない場合は、保留状態へ戻す要求を行わない
                boolean execHoldFlag = !outgoingTransferFlag;

                synchronized (stateLock) {
                    // If the flag is set, the transfer presentation has not finished yet. The call
                    // returns to the outgoing state (2) instead of the connected state (5), and no
                    // hold-release request or tone stop follows.
                    if (!outgoingTransferFlag) {
                        logger.logTrace("change activeTelState call connect ["
                                + activeTelState.holdCallNumber + "]["
                                + activeTelState.holdCallName + "]["
                                + activeTelState.holdCallPhoto + "]["
                                + activeTelState.holdCallDisplayName + "]["
                                + activeTelState.holdCallXRingerInfo + "]");
                        activeTelState.callState = CallStates.CONNECT;
                    } else {
                        // 発信状態にもどす
                        logger.logTrace("change activeTelState call outgoing ["
                                + activeTelState.holdCallNumber + "]["
                                + activeTelState.holdCallName + "]["
                                + activeTelState.holdCallPhoto + "]["
                                + activeTelState.holdCallDisplayName + "]["
                                + activeTelState.holdCallXRingerInfo + "]");
                        activeTelState.callState = CallStates.OUTGOING_RING;
                    }
                    activeTelState.telNumber = activeTelState.holdCallNumber;
                    activeTelState.name = activeTelState.holdCallName;
                    activeTelState.photo = activeTelState.holdCallPhoto;
                    activeTelState.displayName = activeTelState.holdCallDisplayName;
                    activeTelState.xRingerInfo = activeTelState.holdCallXRingerInfo;
                    if (activeTelState.holdSessionStartTime == 0) {
                        activeTelState.holdSessionStartTime = SystemClock.elapsedRealtime();
                    }

                    // 発着信開始完了待ちフラグをfalseにする
                    connectWaitFlag = false;
                    // 発着信中フラグをfalseにする
                    outgoingTransferFlag = false;
                    activeTelState.holdSessionStartTime = 0;
                }

                if (execHoldFlag) {
                    // 電話本体への接続要求
                    try {
                        logger.logInfo("phs holdRequest(false)");
                        phsController.holdRequest(false);
                    } catch (RemoteException e) {
                        logger.logError("phs holdRequest error [" + e.getMessage() + "]");
                    }

                    MediaControllerHelper.stopPlayTone(
                            ToneType.DIAL_TONE,
                            mediaController,
                            logger);
                }

                if (MainControllerInfo.INCOMING_CALL_ACTION_NOTIFICATION_ON == profileManager.loginProfileData.incomingAction.notifyCall) {
                    notificationsManager.showNotificationMain(new NotificationInfo(
                            -1,
                            2,
                            2,
                            activeTelState.callState,
                            activeTelState.telNumber,
                            activeTelState.name,
                            0,
                            true, "-1"));
                }

                notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_CALL);
                return 1;
            }
            notifyOnError(MainControllerInfo.ERROR_TRANSFER_CANCEL_CALL_STATE);
            return 0;
        }


        /**
         * A null or empty ID cancels through the no-argument overload. imReceive is cleared in
         * both cases.
         */
        public void cancelImNotification(String strIMNotificationID) {
            if (activeTelState == null) {
                logger.logError("telState is null error");
                return;
            }

            if (strIMNotificationID != null && !strIMNotificationID.isEmpty()) {
                notificationsManager.cancelNotificationIm(strIMNotificationID);
            } else {
                notificationsManager.cancelNotificationIm();
            }

            synchronized (stateLock) {
                logger.logInfo("change imReceive off");
                activeTelState.imReceive = 0;
            }
        }


        public void cancelVmNotification() {
            if (activeTelState == null) {
                logger.logError("activeTelState is null error");
                return;
            }

            notificationsManager.cancelNotificationVm();
        }

        public int changeAppDisplay(int displayType, String displayNumber) {
            // The previous value is kept so that entering or leaving display type 3 can be
            // detected. These transitions are only acted on while no call is up.
            int prevDisplayType = appDisplayType;
            appDisplayType = displayType;
            appDisplayNumber = displayNumber == null ? "" : displayNumber;

            if (prevDisplayType != displayType) {
                // Leaving type 3 while idle restores the normal device and marks the audio device
                // unset (-1).
                if (prevDisplayType == MainControllerInfo.APP_DISPLAY_TYPE_HOLDTONE_SETTING && activeTelState.callState == CallStates.IDLE) {
                    statesManagerHelper.setNomalDevice();
                    activeTelState.audioDevice = MainControllerInfo.DEVICE_TYPE_UNKNOWN;
                }
                if (appDisplayType == MainControllerInfo.APP_DISPLAY_TYPE_HOLDTONE_SETTING
                        && activeTelState.callState == CallStates.IDLE
                        && activeTelState.terminalCallState == 0) {
                    setAudioDeviceIdle(true);
                }
            }

            // 機種依存: 待受表示時は発信用デバイスに切り替える
            if (mIsGT890 && MainControllerInfo.APP_DISPLAY_TYPE_DIAL == appDisplayType && activeTelState.callState == CallStates.IDLE
                    && !statesManagerHelper.doseIncomingCallExistInCallSession()
                    && activeTelState.terminalCallState == 0) {
                // Unlike the transition checks above, this runs on every call, even when the
                // display type did not change.
                logger.logInfo("changeAppDisplay set dial device");
                deviceManager.setNomalDevice(0);
            }

            return 1;
        }

        /**
         * Accepts devices 0, 1, 2, 4 and 6. Bluetooth and EHS must also be usable right now. The
         * stored device and session change only after deviceManager reports success, and state 8
         * is then notified.
         */
        public int changeAudioDevice(int device) {
            int ret;

            // login状態チェック.
            if (isLogin() == false) {
                logger.logError(loginStatesError());
                notifyOnError(MainControllerInfo.ERROR_CHANGE_DEVICE_CALL_STATE);
                return 0;
            } else if (activeTelState.callState == CallStates.IDLE) {
                logger.logError("call states[" + activeTelState.callState
                        + "] error");
                notifyOnError(MainControllerInfo.ERROR_CHANGE_DEVICE_CALL_STATE);
                return 0;
            // デバイスタイプチェック.
            } else if (device != MainControllerInfo.DEVICE_TYPE_DEFAULT && device != MainControllerInfo.DEVICE_TYPE_SPEAKER
                    && device != MainControllerInfo.DEVICE_TYPE_BLUETOOTH && device != MainControllerInfo.DEVICE_TYPE_EHS_HEADSET
                    && device != MainControllerInfo.DEVICE_TYPE_HDMI) {
                logger.logError("deviceType[" + device + "] error");
                notifyOnError(MainControllerInfo.ERROR_CHANGE_DEVICE);
                return 0;
            }

            // デバイス状態チェック.
            // Bluetooth.
            if (device == MainControllerInfo.DEVICE_TYPE_BLUETOOTH) {
                // Bluetooth needs all three: a connected headset, Bluetooth enabled in the config,
                // and phone mode 3.
                if (activeTelState.bluetooth == 0) {
                    logger.logError("Bluetooth device disconnect error");
                    notifyOnError(MainControllerInfo.ERROR_CHANGE_DEVICE_BLUETOOTH_OFF);
                    return 0;
                }
                if (profileManager.configData.bluetoothEnable == 0) {
                    logger.logError("Bluetooth disable error");
                    notifyOnError(MainControllerInfo.ERROR_CHANGE_DEVICE_BLUETOOTH_OFF);
                    return 0;
                }
                if (MainControllerInfo.USE_PHONE_MODE_SIP_ONLY != profileManager.loginProfileData.userInfo.usePhoneMode) {
                    logger.logError("Bluetooth disable error");
                    notifyOnError(MainControllerInfo.ERROR_CHANGE_DEVICE_BLUETOOTH_OFF);
                    return 0;
                }
            }
            // EHS.
            if (device == MainControllerInfo.DEVICE_TYPE_EHS_HEADSET) {
                // With hook detection on, the EHS must be off-hook. Without it, being connected is
                // enough.
                if (0 != profileManager.configData.ehsHookDetection) {
                    if (activeTelState.ehsOffHook == 0) {
                        logger.logError("EHS device on hook error");
                        notifyOnError(MainControllerInfo.ERROR_CHANGE_DEVICE_EHS_OFF);
                        return 0;
                    }
                } else {
                    if (activeTelState.ehsConnect == MainControllerInfo.EHS_CONNECT_OFF) {
                        logger.logError("EHS device disconnect error");
                        notifyOnError(MainControllerInfo.ERROR_CHANGE_DEVICE_EHS_OFF);
                        return 0;
                    }
                }
            }
            // Unless forced disconnection is supported, Bluetooth is refused while a 3G call is
            // active.
            if (false == isForcedDisconnectionVersion()) {
                if (MainControllerInfo.DEVICE_TYPE_BLUETOOTH == device) {
                    if (0 != activeTelState.terminalCallState) {
                        notifyOnError(MainControllerInfo.ERROR_CHANGE_DEVICE_BLUETOOTH_OFF);
                        return 0;
                    }
                }
            }

            // デバイス切り替え.
            ret = deviceManager.changeAudioDevice(
                    device,
                    profileManager.loginConfigData.audioDeviceSetting,
                    false);
            if (ret != DeviceManager.SUCCESS) {
                logger.logError("changeAudioDevice error ["
                        + ret + "]");
                notifyOnError(MainControllerInfo.ERROR_CHANGE_DEVICE);
                return 0;
            }
            statesManagerHelper.setAudioVolume(device);

            // オーディオデバイス番号変更.
            synchronized (stateLock) {
                logger.logTrace("change activeTelState audioDevice["
                        + device + "]");
                activeTelState.audioDevice = device;
                statesManagerHelper.updateCallSession(
                        activeTelState.callID,
                        activeTelState);
            }

            // 通知　状態コールバック
            notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_DEVICE_CHANGE);

            return 1;
        }

        /**
         * Returns 0 without any error notification when not logged in.
         */
        public int changeAudioVolume() {
            // login状態チェック.
            if (isLogin() == false) {
                return 0;
            }
            statesManagerHelper.setAudioVolume(activeTelState.audioDevice);

            return 1;
        }

        /**
         * Re-checks the Bluetooth route for an ongoing call. A null state returns 0, a call or
         * device that no longer qualifies returns 1, and both call stopDeviceChangeThread. While
         * the route is still wanted, it returns 1 without stopping.
         */
        public int changeBluetoothConnectChangeDevice(int count) {

            logger.logInfo("bluetooth connect change device. count:" + count);

            // A do-while(false) block, so break can leave early and fall through to the stop call
            // below.
            do {
                if (activeTelState == null) {
                    logger.logError("activeTelState is null");
                    stopDeviceChangeThread(StatesManagerQueueEvent.EVENT_BLUETOOTH_CONNECT_CHANGE_DEVICE);
                    return 0;
                }

                if ((false == isLogin()) ||
                        (CallStates.IDLE == activeTelState.callState) ||
                        (CallStates.ADDITIONAL_SERVICE_WAIT == activeTelState.callState) ||
                        (CallStates.INCOMING_RING == activeTelState.callState) ||
                        (CallStates.CONNECT_START_WAIT == activeTelState.callState) ||
                        (CallStates.TRANSFER_COMPLETE_WAIT == activeTelState.callState)) {
                    logger.logTrace("call state is not connected.");
                    break;
                }

                // Stops if the headset is no longer connected (1) or the call has moved off
                // Bluetooth (2).
                if ((false == (1 == activeTelState.bluetooth ? true : false)) ||
                        (false == (MainControllerInfo.DEVICE_TYPE_BLUETOOTH == activeTelState.audioDevice ? true : false))) {
                    logger.logTrace("device state was changed.");
                    break;
                }

                // The device and volume are reapplied only when the Bluetooth route is no longer
                // in use.
                if (false == deviceManager.chkUseAudioDevice(
                        activeTelState.audioDevice,
                        profileManager.loginConfigData.audioDeviceSetting)) {

                    logger.logTrace("bluetooth connect change device. set audio device. count:" + count);

                    statesManagerHelper.setAudioDevice(activeTelState.audioDevice, false);
                    statesManagerHelper.setAudioVolume(activeTelState.audioDevice);
                }

                return 1;
            } while (false);

            stopDeviceChangeThread(StatesManagerQueueEvent.EVENT_BLUETOOTH_CONNECT_CHANGE_DEVICE);

            return 1;
        }

        /**
         * Does nothing when there is no active call state or no VideoController. The result is
         * always 1.
         */
        public int changeCameraDevice(int cameraDevice)
        {
            if (StatesManager.this.activeTelState == null) {
                return 1;
            }
            VideoController ctl = VideoController.getInstance();
            if (ctl != null) {
                ctl.changeCamera(cameraDevice);
            }

            return 1;
        }

        /**
         * Returns early without changing anything when there is no active call state, when the
         * bluetooth value is unchanged, or when configData.useBluetooth is 0.
         */
        public int changeBluetoothConnectState(int bluetoothConnect) {
            if (StatesManager.this.activeTelState == null) {
                return 1;
            }

            if (StatesManager.this.activeTelState.bluetooth == bluetoothConnect) {
                return 1;
            }

            if (StatesManager.this.profileManager.configData.useBluetooth == 0) {
                return 1;
            }

            synchronized (StatesManager.this.stateLock) {
                StatesManager.this.logger.t("change activeTelState bluetooth connect [" + bluetoothConnect + "]");
                StatesManager.this.activeTelState.bluetooth = bluetoothConnect;
            }

            // In call state 18, or while testHoldtone is 1, the idle audio path is used instead of
            // the in-call logic below.
            if ((StatesManager.this.activeTelState.callState == CallStates.DISCONNECT_BUSY_TONE) || (StatesManager.this.activeTelState.testHoldtone == MainControllerInfo.TEST_HOLDTONE_ON))
            {
                setAudioDeviceIdle(true);

                StatesManager.this.statesManagerHelper.setAudioVolume(StatesManager.this.activeTelState.audioDevice);
            }
            else
            {
                if (!StatesManager.this.isLogin()) {
                    return 1;
                }

                // On a GT890 with appDisplayType 1 that is idle, with no incoming call and
                // terminalCallState 0, only the dial device is reset. The method returns here, so
                // no notification is sent.
                if ((StatesManager.this.mIsGT890) && (MainControllerInfo.APP_DISPLAY_TYPE_DIAL == StatesManager.this.appDisplayType) && (StatesManager.this.activeTelState.callState == CallStates.IDLE)) {
                    if (!StatesManager.this.statesManagerHelper.doseIncomingCallExistInCallSession()) {
                        if (StatesManager.this.activeTelState.terminalCallState == 0) {
                            StatesManager.this.logger.i("changeBluetoothConnectState set dial device");
                            StatesManager.this.deviceManager.setNomalDevice(0);
                            return 1;
                        }
                    }
                }

                // These values are read here but used only by the incoming-call block further
                // down. That block is reached only for call states 0, 3, 16, 17, 18 and 19.
                boolean incomingCall = StatesManager.this.statesManagerHelper.doseIncomingCallExistInCallSession();
                ArrayList<String> incomingCallId = StatesManager.this.statesManagerHelper.getCallIdIncomingAndHoldCallExistInCallSession();

                // Call states 0, 3, 16, 17, 18 and 19 skip the in-call switch. Every other state
                // is treated as an active call and always ends with notification 9.
                if ((StatesManager.this.activeTelState.callState != CallStates.IDLE) &&
                        (StatesManager.this.activeTelState.callState != CallStates.INCOMING_RING) &&
                        (StatesManager.this.activeTelState.callState != CallStates.TRANSFER_COMPLETE_WAIT) &&
                        (StatesManager.this.activeTelState.callState != CallStates.DROP_COMPLETE_WAIT) &&
                        (StatesManager.this.activeTelState.callState != CallStates.DISCONNECT_BUSY_TONE) &&
                        (StatesManager.this.activeTelState.callState != CallStates.ADDITIONAL_SERVICE_WAIT))
                {
                    if (StatesManager.this.activeTelState.bluetooth == 1) {
                        // Equivalent to "forced-disconnection version, or terminalCallState is 0".
                        // Otherwise a bluetooth connect during a call leaves the audio device as
                        // it is.
                        if ((StatesManager.this.isForcedDisconnectionVersion())
                                || ((!StatesManager.this.isForcedDisconnectionVersion())
                                && (StatesManager.this.activeTelState.terminalCallState == 0))) {
                            if (StatesManager.this.activeTelState.isHandsfree) {
                                StatesManager.this.activeTelState.isHandsfree = false;
                            }
                            if (StatesManager.this.mIsGT890) {
                                StatesManager.this.deviceManager.changeAudioDevice(StatesManager.this.activeTelState.audioDevice, StatesManager.this.profileManager.loginConfigData.deviceConfig, false);
                            }

                            // Device 2 is chosen only when usePhoneMode is 3. The new device is
                            // written back to the call session under the same lock.
                            synchronized (StatesManager.this.stateLock)
                            {
                                if (MainControllerInfo.USE_PHONE_MODE_SIP_ONLY == StatesManager.this.profileManager.loginProfileData.userInfo.usePhoneMode)
                                {
                                    StatesManager.this.logger.t("change activeTelState audioDevice bluetooth");
                                    StatesManager.this.activeTelState.audioDevice = MainControllerInfo.DEVICE_TYPE_BLUETOOTH;
                                }
                                else
                                {
                                    StatesManager.this.logger.t("change activeTelState audioDevice default device");
                                    StatesManager.this.activeTelState.audioDevice = StatesManager.this.getDefaultDeviceType();
                                }

                                StatesManager.this.statesManagerHelper.updateCallSession(StatesManager.this.activeTelState.callID, StatesManager.this.activeTelState);
                            }

                            // Any pending retry thread is interrupted and replaced. This means
                            // only one DeviceChangeThread posts events at a time.
                            if (StatesManager.this.deviceChangeThread != null) {
                                StatesManager.this.deviceChangeThread.interrupt();
                                StatesManager.this.deviceChangeThread = null;
                            }

                            // Posts EVENT_BLUETOOTH_CONNECT_CHANGE_DEVICE five times, one second apart, with subType 1 to 5,
                            // over about 5 s.
                            StatesManager.this.deviceChangeThread = new DeviceChangeThread();
                            StatesManager.this.deviceChangeThread.time = 1000;
                            StatesManager.this.deviceChangeThread.loop = 5;
                            StatesManager.this.deviceChangeThread.eventId = StatesManagerQueueEvent.EVENT_BLUETOOTH_CONNECT_CHANGE_DEVICE;
                            StatesManager.this.deviceChangeThread.start();
                            StatesManager.this.logger.i("start DeviceChangeThread.");
                        }

                    }
                    else if (StatesManager.this.activeTelState.audioDevice == MainControllerInfo.DEVICE_TYPE_BLUETOOTH) {
                        stopDeviceChangeThread(StatesManagerQueueEvent.EVENT_BLUETOOTH_CONNECT_CHANGE_DEVICE);
                        stopTerminalIncomingCallDeviceChangeThread();
                        int resetAudioDevice = StatesManager.this.statesManagerHelper.getDefaultAudioDevice(true);
                        StatesManager.this.deviceManager.changeAudioDevice(resetAudioDevice, StatesManager.this.profileManager.loginConfigData.deviceConfig, false);
                        StatesManager.this.statesManagerHelper.setAudioVolume(resetAudioDevice);
                        synchronized (StatesManager.this.stateLock) {
                            StatesManager.this.logger.t("change activeTelState audioDevice:" + resetAudioDevice);
                            StatesManager.this.activeTelState.audioDevice = resetAudioDevice;
                            StatesManager.this.statesManagerHelper.updateCallSession(StatesManager.this.activeTelState.callID, StatesManager.this.activeTelState);
                        }
                    }

                    notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_BLUETOOTH_CONNECT);
                    return 1;
                }

                // With an incoming call, the chosen device is stored on every incoming and held
                // session, not on the active session.
                if ((incomingCall) && (incomingCallId != null)) {
                    synchronized (StatesManager.this.stateLock) {
                        if ((StatesManager.this.activeTelState.bluetooth == 1) && (MainControllerInfo.USE_PHONE_MODE_SIP_ONLY == StatesManager.this.profileManager.loginProfileData.userInfo.usePhoneMode))
                        {
                            StatesManager.this.activeTelState.audioDevice = MainControllerInfo.DEVICE_TYPE_BLUETOOTH;
                        } else if ((StatesManager.this.activeTelState.useVideo == MainControllerInfo.VIDEO_ENABLE) && (StatesManager.this.activeTelState.earphoneConnect == MainControllerInfo.EARPHONE_CONNECT_OFF) && (StatesManager.this.activeTelState.usbConnect == MainControllerInfo.USB_CONNECT_OFF))
                        {
                            StatesManager.this.activeTelState.audioDevice = MainControllerInfo.DEVICE_TYPE_SPEAKER;
                        } else {
                            StatesManager.this.activeTelState.audioDevice = MainControllerInfo.DEVICE_TYPE_DEFAULT;
                        }

                        // Builds without forced disconnection never route an incoming call to
                        // device 2. The default device is used instead.
                        if (!StatesManager.this.isForcedDisconnectionVersion()) {
                            if (StatesManager.this.activeTelState.audioDevice == MainControllerInfo.DEVICE_TYPE_BLUETOOTH) {
                                StatesManager.this.activeTelState.audioDevice = StatesManager.this.getDefaultDeviceType();
                            }

                        }

                        Iterator<String> iterator = incomingCallId.iterator();

                        while (iterator.hasNext())
                        {
                            String incomingId = iterator.next();

                            StatesManager.this.statesManagerHelper.updateCallSessionAudioDevice(incomingId, StatesManager.this.activeTelState.audioDevice);
                        }
                    }
                }
            }

            return 1;
        }

        /**
         * cnt is used only in the log text. The result is 0 only when there is no active call
         * state.
         */
        public int changeEarphoneDisconnectChangeDevice(int cnt)
        {
            StatesManager.this.logger.i("earphone disconnect change device. count:" + cnt);

            if (StatesManager.this.activeTelState == null) {
                StatesManager.this.logger.e("activeTelState is null");
                stopDeviceChangeThread(StatesManagerQueueEvent.EVENT_EARPHONE_DISCONNECT_CHANGE_DEVICE);
                return 0;
            }

            // The 2432 retries stop once the user is logged out or the call is in state 0, 3, 4,
            // 16 or 19.
            if ((!StatesManager.this.isLogin()) ||
                    (StatesManager.this.activeTelState.callState == CallStates.IDLE) ||
                    (StatesManager.this.activeTelState.callState == CallStates.ADDITIONAL_SERVICE_WAIT) ||
                    (StatesManager.this.activeTelState.callState == CallStates.INCOMING_RING) ||
                    (StatesManager.this.activeTelState.callState == CallStates.CONNECT_START_WAIT) ||
                    (StatesManager.this.activeTelState.callState == CallStates.TRANSFER_COMPLETE_WAIT)) {
                StatesManager.this.logger.t("call state is not connected.");
                stopDeviceChangeThread(StatesManagerQueueEvent.EVENT_EARPHONE_DISCONNECT_CHANGE_DEVICE);
                return 1;
            }

            // The audio device is applied again only when the device manager reports that the
            // stored device is not the one in use. Repeated calls are therefore harmless.
            if (!StatesManager.this.deviceManager.chkUseAudioDevice(StatesManager.this.activeTelState.audioDevice, StatesManager.this.profileManager.loginConfigData.deviceConfig)) {
                StatesManager.this.logger.t("earphone disconnect change device. reset audio device. count:" + cnt);
                StatesManager.this.statesManagerHelper.setAudioDevice(StatesManager.this.activeTelState.audioDevice, false);
                StatesManager.this.statesManagerHelper.setAudioVolume(StatesManager.this.activeTelState.audioDevice);
            }

            return 1;
        }

        /**
         * Notification 31 is sent for every change once an active call state and a device manager
         * exist, even when the call is idle.
         */
        public int changeEhsConnectState(int ehsConnect)
        {
            if (StatesManager.this.activeTelState == null) {
                return 1;
            }

            if (StatesManager.this.deviceManager == null) {
                return 1;
            }

            StatesManager.this.logger.t("changeEhsConnectState[" + ehsConnect + "]");
            StatesManager.this.activeTelState.ehsConnect = ehsConnect;

            notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_EHS_CONNECT);

            if (StatesManager.this.activeTelState.testHoldtone == MainControllerInfo.TEST_HOLDTONE_ON)
            {
                setAudioDeviceIdle(true);

                StatesManager.this.statesManagerHelper.setAudioVolume(StatesManager.this.activeTelState.audioDevice);
            }
            else if (StatesManager.this.isLogin())
            {
                // Only states 0, 3 and 19 are excluded here, which is a narrower set than the
                // bluetooth handler uses.
                if ((StatesManager.this.activeTelState.callState != CallStates.IDLE) &&
                        (StatesManager.this.activeTelState.callState != CallStates.ADDITIONAL_SERVICE_WAIT) &&
                        (StatesManager.this.activeTelState.callState != CallStates.INCOMING_RING))
                {
                    int useAudioDevice = StatesManager.this.statesManagerHelper.getDefaultAudioDevice(true);

                    int audioDevice = StatesManager.this.statesManagerHelper.setAudioDevice(useAudioDevice, false);
                    // Notification 8 and the session update happen only when the device actually
                    // applied differs from the stored one.
                    if (audioDevice != StatesManager.this.activeTelState.audioDevice) {
                        StatesManager.this.logger.t("change activeTelState audioDevice[" + audioDevice + "]");
                        StatesManager.this.activeTelState.audioDevice = audioDevice;
                        StatesManager.this.statesManagerHelper.updateCallSession(StatesManager.this.activeTelState.callID, StatesManager.this.activeTelState);
                        notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_DEVICE_CHANGE);
                    }

                    StatesManager.this.statesManagerHelper.setAudioVolume(StatesManager.this.activeTelState.audioDevice);
                }

            }

            // The same GT890 idle dial-device reset as in the bluetooth handler. Here it runs
            // after the other handling and does not skip the notification.
            if ((StatesManager.this.mIsGT890) && (MainControllerInfo.APP_DISPLAY_TYPE_DIAL == StatesManager.this.appDisplayType) && (StatesManager.this.activeTelState.callState == CallStates.IDLE)) {
                if (!StatesManager.this.statesManagerHelper.doseIncomingCallExistInCallSession()) {
                    if (StatesManager.this.activeTelState.terminalCallState == 0) {
                        StatesManager.this.logger.i("changeEhsConnectState set dial device");
                        StatesManager.this.deviceManager.setNomalDevice(0);
                    }
                }
            }

            return 1;
        }

        /**
         * The argument is stored as earphoneConnect, and 1 is handled as connected.
         */
        public int changeEarphoneConnectState(int earphoneDisconnect)
        {
            if (StatesManager.this.activeTelState == null) {
                return 1;
            }
            StatesManager.this.activeTelState.earphoneConnect = earphoneDisconnect;

            if (StatesManager.this.activeTelState.testHoldtone == MainControllerInfo.TEST_HOLDTONE_ON)
            {
                setAudioDeviceIdle(true);

                StatesManager.this.statesManagerHelper.setAudioVolume(StatesManager.this.activeTelState.audioDevice);
            }
            else if (StatesManager.this.isLogin())
            {
                if ((StatesManager.this.activeTelState.callState != CallStates.IDLE) &&
                        (StatesManager.this.activeTelState.callState != CallStates.ADDITIONAL_SERVICE_WAIT) &&
                        (StatesManager.this.activeTelState.callState != CallStates.INCOMING_RING))
                {
                    // On connect, pending 2432 retries are stopped and handsfree is cleared. The
                    // device is then forced to 0.
                    if (StatesManager.this.activeTelState.earphoneConnect == MainControllerInfo.EARPHONE_CONNECT_ON)
                    {
                        stopDeviceChangeThread(StatesManagerQueueEvent.EVENT_EARPHONE_DISCONNECT_CHANGE_DEVICE);

                        if (StatesManager.this.activeTelState.isHandsfree) {
                            StatesManager.this.activeTelState.isHandsfree = false;
                        }

                        int audioDevice = StatesManager.this.statesManagerHelper.setAudioDevice(0, false);
                        if (audioDevice != StatesManager.this.activeTelState.audioDevice) {
                            StatesManager.this.logger.t("change activeTelState audioDevice[" + audioDevice + "]");
                            StatesManager.this.activeTelState.audioDevice = audioDevice;
                            StatesManager.this.statesManagerHelper.updateCallSession(StatesManager.this.activeTelState.callID, StatesManager.this.activeTelState);
                            notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_DEVICE_CHANGE);
                        }

                        StatesManager.this.statesManagerHelper.setAudioVolume(StatesManager.this.activeTelState.audioDevice);
                    }
                    else if (StatesManager.this.activeTelState.audioDevice == MainControllerInfo.DEVICE_TYPE_DEFAULT)
                    {
                        // The call session is only updated when a new device was picked
                        boolean deviceChanged = true;
                        if ((StatesManager.this.activeTelState.bluetooth == 1) && (MainControllerInfo.USE_PHONE_MODE_SIP_ONLY == StatesManager.this.profileManager.loginProfileData.userInfo.usePhoneMode)) {
                            StatesManager.this.logger.t("change activeTelState audioDevice bluetooth");
                            StatesManager.this.activeTelState.audioDevice = MainControllerInfo.DEVICE_TYPE_BLUETOOTH;
                        } else if (StatesManager.this.activeTelState.usbConnect == MainControllerInfo.USB_CONNECT_ON) {
                            StatesManager.this.logger.t("change activeTelState audioDevice usb");
                            StatesManager.this.activeTelState.audioDevice = MainControllerInfo.DEVICE_TYPE_DEFAULT;
                        } else if ((StatesManager.this.activeTelState.useVideo == MainControllerInfo.VIDEO_ENABLE) && (!StatesManager.this.mIsGT890)) {
                            StatesManager.this.logger.t("change activeTelState audioDevice speaker.(video)");
                            StatesManager.this.activeTelState.audioDevice = MainControllerInfo.DEVICE_TYPE_SPEAKER;
                        } else if ((StatesManager.this.profileManager.configData.ehsMode == 0) && (StatesManager.this.activeTelState.ehsConnect == MainControllerInfo.EHS_CONNECT_ON)) {
                            StatesManager.this.logger.t("change activeTelState audioDevice ehs.(normal)");
                            StatesManager.this.activeTelState.audioDevice = MainControllerInfo.DEVICE_TYPE_EHS_HEADSET;
                        } else if ((StatesManager.this.profileManager.configData.ehsMode == 1) && (StatesManager.this.activeTelState.ehsOffHook == 1)) {
                            StatesManager.this.logger.t("change activeTelState audioDevice ehs.(hook)");
                            StatesManager.this.activeTelState.audioDevice = MainControllerInfo.DEVICE_TYPE_EHS_HEADSET;
                        } else if (StatesManager.this.activeTelState.handsetOffHook == MainControllerInfo.HANDSET_ON_HOOK) {
                            StatesManager.this.logger.t("change activeTelState audioDevice speaker.(onhook)");
                            StatesManager.this.activeTelState.audioDevice = MainControllerInfo.DEVICE_TYPE_SPEAKER;
                        } else {
                            deviceChanged = false;
                        }

                        if (deviceChanged) {
                            StatesManager.this.statesManagerHelper.updateCallSession(StatesManager.this.activeTelState.callID, StatesManager.this.activeTelState);
                        }

                        if (!StatesManager.this.deviceManager.chkUseAudioDevice(StatesManager.this.activeTelState.audioDevice, StatesManager.this.profileManager.loginConfigData.deviceConfig))
                        {
                            StatesManager.this.statesManagerHelper.setAudioDevice(StatesManager.this.activeTelState.audioDevice, false);
                            StatesManager.this.statesManagerHelper.setAudioVolume(StatesManager.this.activeTelState.audioDevice);
                        }

                        // Three 2432 events follow at one-second intervals, about 3 s in total.
                        // Each one rechecks the device through
                        // changeEarphoneDisconnectChangeDevice.
                        if (StatesManager.this.deviceChangeThread != null) {
                            StatesManager.this.deviceChangeThread.interrupt();
                            StatesManager.this.deviceChangeThread = null;
                        }

                        StatesManager.this.deviceChangeThread = new DeviceChangeThread();
                        StatesManager.this.deviceChangeThread.time = 1000;
                        StatesManager.this.deviceChangeThread.loop = 3;
                        StatesManager.this.deviceChangeThread.eventId = StatesManagerQueueEvent.EVENT_EARPHONE_DISCONNECT_CHANGE_DEVICE;
                        StatesManager.this.deviceChangeThread.start();
                        StatesManager.this.logger.i("start DeviceChangeThread.");

                        // Notification 8 is sent only when a device other than 0 was selected.
                        if (StatesManager.this.activeTelState.audioDevice != MainControllerInfo.DEVICE_TYPE_DEFAULT) {
                            notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_DEVICE_CHANGE);
                        }

                    }

                    notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_EARPHONE_CONNECT);
                }
            }

            if ((StatesManager.this.mIsGT890) && (MainControllerInfo.APP_DISPLAY_TYPE_DIAL == StatesManager.this.appDisplayType) && (StatesManager.this.activeTelState.callState == CallStates.IDLE)) {
                if (!StatesManager.this.statesManagerHelper.doseIncomingCallExistInCallSession()) {
                    if (StatesManager.this.activeTelState.terminalCallState == 0) {
                        StatesManager.this.logger.i("changeEarphoneConnectState set dial device");
                        StatesManager.this.deviceManager.setNomalDevice(0);
                    }
                }
            }

            return 1;
        }

        /**
         * Applies an EHS hook change (1 = off hook) to the active call state. Every path returns
         * 1, so the return value never tells the caller whether anything was done.
         */
        public int changeEhsOffHook(int ehsOffHook) {
            // Both are checked here because deviceManager is used further down in the display-type
            // branch.
            if (activeTelState == null || deviceManager == null) {
                return 1;
            }
            iMeRuLogger log;
            int previous;
            // Only the off-hook direction waits. After the 200 ms pause, a pending EVENT_EHS_OFF_HOOK
            // cancels the change before any state is stored.
            if (ehsOffHook == 1) {
                try {
                    Thread.sleep(200);
                } catch (Exception e) {
                }
                if (existStatesEvent(StatesManagerQueueEvent.EVENT_EHS_OFF_HOOK)) {
                    logger.logTrace("changeEhsOffHook[" + ehsOffHook + "] fail");
                    return 1;
                }
            }
            // previous first holds the old hook value; it is reused further down for the old audio
            // device.
            previous = activeTelState.ehsOffHook;
            log = logger;
            // A repeated report of the same hook value is ignored, so duplicates never re-trigger
            // call handling.
            if (ehsOffHook == previous) {
                log.logTrace("changeEhsOffHook[" + ehsOffHook + "] fail(not change)");
                return 1;
            } else {
                log.logTrace("changeEhsOffHook[" + ehsOffHook + "]");
                // The new value is stored before the init and login checks. A change that arrives
                // before init reaches 2 or while logged out is still remembered, but nothing acts
                // on it.
                activeTelState.ehsOffHook = ehsOffHook;
                if (activeTelState.init != MainControllerInfo.INITIALIZE_INITIALIZE) {
                    logger.logTrace("changeEhsOffHook init error [" + activeTelState.init + "]");
                    return 1;
                } else if (isLogin()) {
                    // With EHS type 0, only an off-hook event switches the persisted type to 1. An
                    // on-hook event returns here, so notification 29 is not sent for it.
                    if (profileManager.configData.sysAudioEhsType == 0) {
                        if (activeTelState.ehsOffHook != 1) {
                            logger.logTrace("changeEhsOffHook ehs type error");
                            return 1;
                        }
                        logger.logTrace("changeEhsOffHook ehs type setting. normal -> hook");
                        SystemAudioSettingInfo sysAudioInfo = profileManager.getSystemAudioSettingInfo();
                        sysAudioInfo.sysAudioEHSType = 1;
                        profileManager.setSystemAudioSettingInfo(sysAudioInfo);
                    }
                    // Sent for every accepted change while logged in, before the package-specific
                    // handling below.
                    notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_EHS_OFF_HOOK);
                    String pgkName = mainCtrl.getPackageName();
                    // All call control and audio rerouting below apply only when running in this
                    // package; other packages get just the notification.
                    if (pgkName != null && pgkName.equals("com.zenlabex.android.endd.univerge.st.st500")) {
                        boolean sysAudioUseHookEnabled = false;
                        if (profileManager.configData.sysAudioUseHook == 0) {
                            logger.logInfo("changeEhsOffHook sysAudioUseHook is disable");
                        } else if (activeTelState.ehsOffHook != 1) {
                            if (activeTelState.callState != CallStates.IDLE) {
                                if (statesManagerHelper.getHoldCallCount() > 0) {
                                    if (activeTelState.audioDevice == MainControllerInfo.DEVICE_TYPE_EHS_HEADSET) {
                                        String callID;
                                        // In call state 2 the transfer is completed with the held
                                        // call's ID. In any other state it uses the active call's
                                        // ID.
                                        if (activeTelState.callState == CallStates.OUTGOING_RING) {
                                            callID = statesManagerHelper.getHoldCallCallID();
                                            logger.logTrace("changeEhsOffHook complete transfer. callId:" + activeTelState.callID + " callState:" + activeTelState.callState + " hold callId:" + callID);
                                            parentStatesManager.completeTransfer(callID, null);
                                            // Marks that the hook already ended or transferred the
                                            // call, so the on-hook audio rerouting below is
                                            // skipped.
                                            sysAudioUseHookEnabled = true;
                                        } else {
                                            logger.logTrace("changeEhsOffHook complete transfer. callId:" + activeTelState.callID + " callState:" + activeTelState.callState);
                                            parentStatesManager.completeTransfer(activeTelState.callID, null);
                                            sysAudioUseHookEnabled = true;
                                        }
                                    }
                                } else if (activeTelState.audioDevice == MainControllerInfo.DEVICE_TYPE_EHS_HEADSET) {
                                    logger.logTrace("changeEhsOffHook drop call. callId:" + activeTelState.callID + " callState:" + activeTelState.callState);
                                    parentStatesManager.dropCall(activeTelState.callID);
                                    sysAudioUseHookEnabled = true;
                                }
                            }
                        } else if (activeTelState.callState == CallStates.IDLE) {
                            boolean isAnswered = false;
                            // Answers only when exactly one call is ringing. With none or several
                            // it falls through to opening the main screen.
                            if (statesManagerHelper.getIncomingCallCount() == 1) {
                                String incomingCallID = statesManagerHelper.getIncomingCallCallID();
                                if (incomingCallID != null) {
                                    OrcaTelState callSession = statesManagerHelper.getCallSession(incomingCallID);
                                    if (callSession != null) {
                                        // Answers with video mode 1 only when the session's
                                        // useVideo is 1; every other value answers with 2.
                                        int video = 2;
                                        if (MainControllerInfo.VIDEO_ENABLE == callSession.useVideo) {
                                            video = 1;
                                        }
                                        logger.logTrace("changeEhsOffHook answer call. callId:" + incomingCallID + " video:" + video);
                                        parentStatesManager.answerCall(incomingCallID, video, 0, 0);
                                        isAnswered = true;
                                        if (!isTopCallActivity()) {
                                            try {
                                                Intent intent = new Intent();
                                                logger.logTrace("changeEhsOffHook start CallActivity.");
                                                intent.setClassName("com.zenlabex.android.endd.univerge.st.st500", "com.zenlabex.android.endd.univerge.st.st500.CallActivity");
                                                intent.setAction("android.intent.action.VIEW");
                                                // A new task: the launch comes from mainCtrl, which
                                                // is used here as the Context and is not an
                                                // activity.
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                // From API 31 a PendingIntent must state its
                                                // mutability, or getActivity throws. Any failure is
                                                // only logged and does not undo the answer.
                                                PendingIntent.getActivity(mainCtrl, 0, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE: 0).send();
                                            } catch (Exception e) {
                                                logger.logErrorWithCause("changeEhsOffHook startActivity error.", e);
                                            }
                                        }
                                    }
                                }
                            }
                            // An off-hook that answered nothing brings SplashActivity to the front
                            // unless the main activity is already on top.
                            if (!isAnswered && !isTopMainActivity()) {
                                try {
                                    Intent newIntent = new Intent();
                                    logger.logTrace("changeEhsOffHook start MainActivity");
                                    newIntent.setClassName("com.zenlabex.android.endd.univerge.st.st500", "com.zenlabex.android.endd.univerge.st.st500.SplashActivity");
                                    newIntent.setAction("android.intent.action.VIEW");
                                    // An existing instance is reused instead of stacked.
                                    newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    PendingIntent.getActivity(mainCtrl, 0, newIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE: 0).send();
                                } catch (Exception e) {
                                    logger.logErrorWithCause("changeEhsOffHook startActivity error", e);
                                }
                            }
                        } else if (!isTopCallActivity()) {
                            try {
                                Intent newIntent = new Intent();
                                logger.logTrace("changeEhsOffHook start CallActivity");
                                newIntent.setClassName("com.zenlabex.android.endd.univerge.st.st500", "com.zenlabex.android.endd.univerge.st.st500.CallActivity");
                                newIntent.setAction("android.intent.action.VIEW");
                                newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                PendingIntent.getActivity(mainCtrl, 0, newIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE: 0).send();
                            } catch (Exception e) {
                                logger.logErrorWithCause("changeEhsOffHook startActivity error", e);
                            }
                        }
                        previous = activeTelState.audioDevice;
                        int callState = activeTelState.callState;
                        if (callState != CallStates.IDLE) {
                            // No rerouting while idle (0) or in states 19, 3, 4 or 16.
                            if (!(callState == CallStates.ADDITIONAL_SERVICE_WAIT || callState == CallStates.INCOMING_RING || callState == CallStates.CONNECT_START_WAIT || callState == CallStates.TRANSFER_COMPLETE_WAIT)) {
                                if (activeTelState.ehsOffHook == 1) {
                                    // Off-hook device priority: Bluetooth (2) when enabled in
                                    // config and connected, then wired earphone or USB (0),
                                    // otherwise device 4.
                                    if (profileManager.configData.useBluetooth == 1 && 1 == activeTelState.bluetooth) {
                                        activeTelState.audioDevice = MainControllerInfo.DEVICE_TYPE_BLUETOOTH;
                                    } else if (activeTelState.earphoneConnect == MainControllerInfo.EARPHONE_CONNECT_ON || MainControllerInfo.USB_CONNECT_ON == activeTelState.usbConnect) {
                                        activeTelState.audioDevice = MainControllerInfo.DEVICE_TYPE_DEFAULT;
                                    } else {
                                        activeTelState.audioDevice = MainControllerInfo.DEVICE_TYPE_EHS_HEADSET;
                                    }
                                    logger.logTrace("changeEhsOffHook off hook. set audio device. " + previous + "->" + activeTelState.audioDevice);
                                    // The session is updated before the device is switched, so
                                    // later session reads already see the new device.
                                    statesManagerHelper.updateCallSession(activeTelState.callID, activeTelState);
                                    statesManagerHelper.setAudioDevice(activeTelState.audioDevice, false);
                                    statesManagerHelper.setAudioVolume(activeTelState.audioDevice);
                                    // Notification 8 is sent only on an actual device change. For
                                    // example, 0 -> 0 with an earphone still plugged in stays
                                    // silent.
                                    if (previous != activeTelState.audioDevice) {
                                        notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_DEVICE_CHANGE);
                                    }
                                } else if (previous == 4 && !sysAudioUseHookEnabled) {
                                    if (profileManager.configData.useBluetooth == 1 && 1 == activeTelState.bluetooth) {
                                        activeTelState.audioDevice = MainControllerInfo.DEVICE_TYPE_BLUETOOTH;
                                    } else if (activeTelState.earphoneConnect == MainControllerInfo.EARPHONE_CONNECT_ON || MainControllerInfo.USB_CONNECT_ON == activeTelState.usbConnect) {
                                        activeTelState.audioDevice = MainControllerInfo.DEVICE_TYPE_DEFAULT;
                                    } else {
                                        // Without Bluetooth or earphone, on-hook audio falls back
                                        // to device 1 instead of 4.
                                        activeTelState.audioDevice = MainControllerInfo.DEVICE_TYPE_SPEAKER;
                                    }
                                    logger.logTrace("changeEhsOffHook on hook. set audio device. " + previous + "->" + activeTelState.audioDevice);
                                    statesManagerHelper.updateCallSession(activeTelState.callID, activeTelState);
                                    statesManagerHelper.setAudioDevice(activeTelState.audioDevice, false);
                                    statesManagerHelper.setAudioVolume(activeTelState.audioDevice);
                                    if (previous != activeTelState.audioDevice) {
                                        notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_DEVICE_CHANGE);
                                    }
                                }
                            }
                        }
                        // On GT890 with display type 1, the dial device is reset only when
                        // everything is idle: no active call, no ringing session and terminal call
                        // state 0.
                        if (mIsGT890 && appDisplayType == MainControllerInfo.APP_DISPLAY_TYPE_DIAL && activeTelState.callState == CallStates.IDLE && !statesManagerHelper.doseIncomingCallExistInCallSession() && activeTelState.terminalCallState == 0) {
                            logger.logInfo("changeEhsOffHook set dial device");
                            deviceManager.setNomalDevice(0);
                        }
                    }
                    return 1;
                } else {
                    logger.logTrace("changeEhsOffHook login error [" + activeTelState.login + "]");
                    return 1;
                }
            }
        }

        /**
         * Same flow as changeEhsOffHook for the handset. It has no 200 ms wait or event check,
         * sends notification 24, and uses device 0 in place of 4.
         */
        public int changeHandsetOffHook(int handsetOffHook) {
            iMeRuLogger iMeRuLogger = logger;
            StringBuilder stringBuilder = new StringBuilder();
            StringBuilder append = stringBuilder.append("changeHandsetOffHook[");
            append.append(handsetOffHook);
            iMeRuLogger.logTrace(stringBuilder.append("]").toString());
            // The value is logged before this check, so ignored duplicates still appear in the
            // trace.
            if (activeTelState == null || activeTelState.handsetOffHook == handsetOffHook) {
                return 1;
            }
            // Stored before the init and login checks, as in the EHS handler.
            activeTelState.handsetOffHook = handsetOffHook;

            if (activeTelState.init != MainControllerInfo.INITIALIZE_INITIALIZE) {
                logger.logTrace("changeHandsetOffHook init error [" + activeTelState.init + "]");
                return 1;
            } else if (isLogin()) {
                notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_HANDSET_OFF_HOOK);
                String pgkName = mainCtrl.getPackageName();
                if (pgkName != null && pgkName.equals("com.zenlabex.android.endd.univerge.st.st500")) {
                    boolean sysAudioUseHookEnabled = false;
                    if (profileManager.configData.sysAudioUseHook == 0) {
                        logger.logInfo("changeHandsetOffHook sysAudioUseHook is disable");
                    } else if (activeTelState.handsetOffHook != MainControllerInfo.HANDSET_OFF_HOOK) {
                        if (activeTelState.callState != CallStates.IDLE) {
                            if (statesManagerHelper.getHoldCallCount() > 0) {
                                // Device 0 is shared with wired earphone and USB. The extra checks
                                // make sure only a handset on-hook ends the call, not one while a
                                // headset carries the audio.
                                if (activeTelState.audioDevice == MainControllerInfo.DEVICE_TYPE_DEFAULT && activeTelState.earphoneConnect == MainControllerInfo.EARPHONE_CONNECT_OFF && activeTelState.usbConnect == MainControllerInfo.USB_CONNECT_OFF) {
                                    String holdCallId = statesManagerHelper.getHoldCallCallID();
                                    logger.logTrace("changeHandsetOffHook complete transfer. callId:" + activeTelState.callID + " callState:" + activeTelState.callState + " hold callId:" + holdCallId);
                                    parentStatesManager.completeTransfer(holdCallId, null);
                                    sysAudioUseHookEnabled = true;
                                }
                            } else if (activeTelState.audioDevice == MainControllerInfo.DEVICE_TYPE_DEFAULT && activeTelState.earphoneConnect == MainControllerInfo.EARPHONE_CONNECT_OFF && activeTelState.usbConnect == MainControllerInfo.USB_CONNECT_OFF) {
                                logger.logTrace("changeHandsetOffHook drop call. callId:" + activeTelState.callID + " callState:" + activeTelState.callState);
                                parentStatesManager.dropCall(activeTelState.callID);
                                sysAudioUseHookEnabled = true;
                            }
                        } else {
                            View view = chatView;
                        }
                    } else if (activeTelState.callState == CallStates.IDLE) {
                        boolean isAnswered = false;
                        if (statesManagerHelper.getIncomingCallCount() == 1) {
                            String incomingCallID = statesManagerHelper.getIncomingCallCallID();
                            if (incomingCallID != null) {
                                OrcaTelState callSession = statesManagerHelper.getCallSession(incomingCallID);
                                if (callSession != null) {
                                    int video = 2;
                                    if (MainControllerInfo.VIDEO_ENABLE == callSession.useVideo) {
                                        video = 1;
                                    }
                                    logger.logTrace("changeHandsetOffHook answer call. callId:" + incomingCallID + " video:" + video);
                                    parentStatesManager.answerCall(incomingCallID, video, 0, 0);
                                    isAnswered = true;
                                    if (!isTopCallActivity()) {
                                        try {
                                            Intent intent = new Intent();
                                            logger.logTrace("changeHandsetOffHook start CallActivity.");
                                            intent.setClassName("com.zenlabex.android.endd.univerge.st.st500", "com.zenlabex.android.endd.univerge.st.st500.CallActivity");
                                            intent.setAction("android.intent.action.VIEW");
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            PendingIntent.getActivity(mainCtrl, 0, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0).send();
                                        } catch (Exception e) {
                                            logger.logErrorWithCause("changeHandsetOffHook startActivity error.", e);
                                        }
                                    }
                                }
                            }
                        }
                        if (!isAnswered && !isTopMainActivity()) {
                            try {
                                Intent pgkIntent = new Intent();
                                logger.logTrace("changeHandsetOffHook start MainActivity");
                                pgkIntent.setClassName("com.zenlabex.android.endd.univerge.st.st500", "com.zenlabex.android.endd.univerge.st.st500.SplashActivity");
                                pgkIntent.setAction("android.intent.action.VIEW");
                                pgkIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                PendingIntent.getActivity(mainCtrl, 0, pgkIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0).send();
                            } catch (Exception e) {
                                logger.logErrorWithCause("changeHandsetOffHook startActivity error", e);
                            }
                        }
                    } else if (!isTopCallActivity()) {
                        try {
                            Intent ct500Intent = new Intent();
                            logger.logTrace("changeHandsetOffHook start CallActivity");
                            ct500Intent.setClassName("com.zenlabex.android.endd.univerge.st.st500", "com.zenlabex.android.endd.univerge.st.st500.CallActivity");
                            ct500Intent.setAction("android.intent.action.VIEW");
                            ct500Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            PendingIntent.getActivity(mainCtrl, 0, ct500Intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0).send();
                        } catch (Exception e) {
                            logger.logErrorWithCause("changeHandsetOffHook startActivity error", e);
                        }
                    }
                    int oldAudioDevice = activeTelState.audioDevice;
                    int callState = activeTelState.callState;
                    if (callState != CallStates.IDLE) {
                        if (!(callState == CallStates.ADDITIONAL_SERVICE_WAIT || callState == CallStates.INCOMING_RING || callState == CallStates.CONNECT_START_WAIT || callState == CallStates.TRANSFER_COMPLETE_WAIT)) {
                            // Off-hook handset audio goes to Bluetooth when available, otherwise
                            // to device 0. Earphone and USB state are not consulted here.
                            if (activeTelState.handsetOffHook == MainControllerInfo.HANDSET_OFF_HOOK) {
                                if (profileManager.configData.useBluetooth == 1 && 1 == activeTelState.bluetooth) {
                                    activeTelState.audioDevice = MainControllerInfo.DEVICE_TYPE_BLUETOOTH;
                                } else {
                                    activeTelState.audioDevice = MainControllerInfo.DEVICE_TYPE_DEFAULT;
                                }
                                logger.logTrace("changeHandsetOffHook off hook. set audio device. " + oldAudioDevice + "->" + activeTelState.audioDevice);
                                statesManagerHelper.updateCallSession(activeTelState.callID, activeTelState);
                                statesManagerHelper.setAudioDevice(activeTelState.audioDevice, false);
                                statesManagerHelper.setAudioVolume(activeTelState.audioDevice);
                                if (oldAudioDevice != activeTelState.audioDevice) {
                                    notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_DEVICE_CHANGE);
                                }
                            } else if (oldAudioDevice == 0 && !sysAudioUseHookEnabled) {
                                if (profileManager.configData.useBluetooth == 1 && 1 == activeTelState.bluetooth) {
                                    activeTelState.audioDevice = MainControllerInfo.DEVICE_TYPE_BLUETOOTH;
                                } else if (activeTelState.earphoneConnect == MainControllerInfo.EARPHONE_CONNECT_ON || MainControllerInfo.USB_CONNECT_ON == activeTelState.usbConnect) {
                                    activeTelState.audioDevice = MainControllerInfo.DEVICE_TYPE_DEFAULT;
                                } else {
                                    activeTelState.audioDevice = MainControllerInfo.DEVICE_TYPE_SPEAKER;
                                }
                                logger.logTrace("changeHandsetOffHook on hook. set audio device. " + oldAudioDevice + "->" + activeTelState.audioDevice);
                                statesManagerHelper.updateCallSession(activeTelState.callID, activeTelState);
                                statesManagerHelper.setAudioDevice(activeTelState.audioDevice, false);
                                statesManagerHelper.setAudioVolume(activeTelState.audioDevice);
                                if (oldAudioDevice != activeTelState.audioDevice) {
                                    notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_DEVICE_CHANGE);
                                }
                            }
                        }
                    }
                }
            } else {
                logger.logTrace("changeHandsetOffHook login error [" + activeTelState.login + "]");
                return 1;
            }
            // Returns 1 whether or not the change was acted on.
            return 1;
        }

        /**
         * Always returns 1. Does nothing when there is no active telephone state.
         */
        public int changeHdmiConnectState(int HdmiConnect) {

            if (null != activeTelState) {

                activeTelState.hdmiConnect = HdmiConnect;
                // In hold-tone test mode, the current audio device is reapplied whatever the login
                // or call state.
                if (MainControllerInfo.TEST_HOLDTONE_ON == activeTelState.testHoldtone) {
                    logger.t("changeHdmiConnectState audioDevice reset");
                    statesManagerHelper.setAudioDevice(activeTelState.audioDevice, false);
                } else {
                    if (true == isLogin()) {
                        // States 0, 19 and 3 leave the audio routing unchanged.
                        switch (activeTelState.callState) {
                        case CallStates.IDLE:
                        case CallStates.ADDITIONAL_SERVICE_WAIT:
                        case CallStates.INCOMING_RING:
                            break;
                        default:
                            if (MainControllerInfo.HDMI_CONNECT_ON == activeTelState.hdmiConnect) {
                                logger.t("changeHdmiConnectState audioDevice reset.");
                                statesManagerHelper.setAudioDevice(activeTelState.audioDevice, false);

                            } else if (MainControllerInfo.DEVICE_TYPE_HDMI == activeTelState.audioDevice) {
                                logger.t("changeHdmiConnectState audioDevice speaker");
                                activeTelState.audioDevice = MainControllerInfo.DEVICE_TYPE_SPEAKER;
                                statesManagerHelper.updateCallSession(activeTelState.callID, activeTelState);
                                statesManagerHelper.setAudioDevice(activeTelState.audioDevice, false);
                                statesManagerHelper.setAudioVolume(activeTelState.audioDevice);

                                notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_DEVICE_CHANGE);
                            }
                            notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_HDMI_CONNECT);

                            break;
                        }
                    }
                }

                // This applies only to GT890 with display type 1. The normal device is reset only
                // when there is no call, no incoming call and a terminal call state of 0.
                if (true == mIsGT890 && MainControllerInfo.APP_DISPLAY_TYPE_DIAL == appDisplayType) {
                    if (CallStates.IDLE == activeTelState.callState
                            && false == statesManagerHelper.doseIncomingCallExistInCallSession()) {

                        if (0 == activeTelState.terminalCallState) {
                            logger.i("changeHdmiConnectState set dial device");
                            deviceManager.setNomalDevice(0);
                        }
                    }
                }
            }
            return 1;
        }

        /**
         * Event 23 is sent only when the value changes, so repeating the same value sends nothing.
         */
        public int changeHeadsetOffHook(int headsetOffHook) {
            logger.t("changeHeadsetOffHook[" + headsetOffHook + "]");
            if (null == activeTelState) {
                return 1;
            }

            if (activeTelState.headsetOffHook != headsetOffHook) {
                activeTelState.headsetOffHook = headsetOffHook;
                notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_HEADSET_OFF_HOOK);
            }

            return 1;
        }

        public int changePasswordLock(int passwordLock) {
            if (null == activeTelState) {
                return 1;
            }

            if (1 == passwordLock) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            synchronized (stateLock) {
                logger.t("change password lock [" + passwordLock + "]");

                activeTelState.pwLock = passwordLock;
            }
            return 1;
        }

        /**
         * A value of 1 may lock the screen. Any other value may only unlock it.
         */
        public int changeProximityState(int proximityState) {
            logger.t("changeProximityState[" + proximityState + "] telState[" + activeTelState.callState + "]");

            activeTelState.proximityState = proximityState;

            if (1 == proximityState) {
                if (statesManagerHelper.isActiveCallExistForProximity()) {
                    // Lock only while the receiver is in use and no earphone is connected
                    if (MainControllerInfo.DEVICE_TYPE_DEFAULT != activeTelState.audioDevice || MainControllerInfo.EARPHONE_CONNECT_OFF != activeTelState.earphoneConnect) {
                        logger.t("Not Screen Lock.");

                        screenUnlock();

                        return 1;
                    }
                } else {
                    // With no active call, the screen locks only while an incoming call exists.
                    if (false == statesManagerHelper.doseIncomingCallExistInCallSession()) {
                        logger.t("Not Screen Lock.");

                        screenUnlock();

                        return 1;
                    }
                }

                logger.t("Screen Lock.");
                screenLock();

            } else {
                // The screen is unlocked only while some call or incoming call exists. Otherwise
                // it is left as it is.
                if (CallStates.IDLE != activeTelState.callState
                        || true == statesManagerHelper.doseIncomingCallExistInCallSession()) {
                    logger.t("Screen UnLock.");

                    screenUnlock();

                } else {
                    logger.t("Not Screen UnLock. [" + CallStates.getCallStates(activeTelState.callState) + "]");
                }
            }

            return 1;
        }

        /**
         * Only in hold-tone test mode are the idle audio device and its volume reapplied after the
         * ringer mode is stored.
         */
        public int changeRingerMode(int ringerMode) {
            if (null != activeTelState) {
                activeTelState.extraRingerMode = ringerMode;

                if (MainControllerInfo.TEST_HOLDTONE_ON == activeTelState.testHoldtone) {
                    setAudioDeviceIdle(true);
                    statesManagerHelper.setAudioVolume(activeTelState.audioDevice);
                }
            }
            return 1;
        }

        /**
         * The orientation is ignored and 1 is always returned.
         */
        public int changeTerminalOrientation(int orientation) {
            return 1;
        }

        public int changeUsbConnectState(int UsbConnect) {

            if (null != activeTelState) {
                activeTelState.usbConnect = UsbConnect;

                if (MainControllerInfo.TEST_HOLDTONE_ON == activeTelState.testHoldtone) {
                    logger.t("changeUsbConnectState audioDevice reset");
                    statesManagerHelper.setAudioDevice(activeTelState.audioDevice, false);
                } else {
                    if (true == isLogin()) {
                        switch (activeTelState.callState) {
                        case CallStates.IDLE:
                        case CallStates.ADDITIONAL_SERVICE_WAIT:
                        case CallStates.INCOMING_RING:
                            break;
                        default:
                            logger.t("changeUsbConnectState reset audioDevice");

                            // The device from before the change is kept so that event 8 is sent
                            // only when the default device really differs. Event 30 is always
                            // sent.
                            int saveBeforeDevice = activeTelState.audioDevice;

                            // The default device is recomputed on any USB change, replacing what
                            // the user had chosen during the call.
                            activeTelState.audioDevice = statesManagerHelper.getDefaultAudioDevice(true);

                            statesManagerHelper.updateCallSession(activeTelState.callID, activeTelState);
                            statesManagerHelper.setAudioDevice(activeTelState.audioDevice, false);
                            statesManagerHelper.setAudioVolume(activeTelState.audioDevice);

                            if (saveBeforeDevice != activeTelState.audioDevice) {
                                notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_DEVICE_CHANGE);
                            }
                            notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_USB_CONNECT);

                            break;
                        }
                    }
                }

                // This is the same idle-only reset of the normal device as in
                // changeHdmiConnectState.
                if (true == mIsGT890 && MainControllerInfo.APP_DISPLAY_TYPE_DIAL == appDisplayType) {
                    if (CallStates.IDLE == activeTelState.callState
                            && false == statesManagerHelper.doseIncomingCallExistInCallSession()) {

                        if (0 == activeTelState.terminalCallState) {
                            logger.i("changeUsbConnectState set dial device");
                            deviceManager.setNomalDevice(0);
                        }
                    }
                }
            }
            return 1;
        }

        /**
         * Checks the login profile and config in a fixed order and returns 1 if every check
         * passes. Otherwise it returns the negative code of the first check that fails. Some codes
         * are shared by several checks, such as the sip port being null and being out of range.
         */
        public int chkLoginProfile() {

            if (null == profileManager.loginProfileData) {
                logger.e("login profile is not found error");
                return MainControllerInfo.ERROR_LOGIN_PROFILE_NOT_FOUND;
            }

            String actinfovalue = null;
            if (null == profileManager.loginConfigData.c.key) {
                logger.e("login profile activationInfo.key is null error");
                return -2147482862;
            }

            if (0 >= profileManager.loginConfigData.c.key.length()) {
                logger.e("login profile activationInfo.key is zero error");
                return -2147482862;
            }

            ActivationManager actInfo = new ActivationManager();

            actinfovalue = actInfo.getActivationInfo(profileManager.loginConfigData.c.key);

            if (true == "ACTIVATION_INVALID".equals(actinfovalue)) {
                logger.e("login profile activationInfo.key is error.");
                return -2147482862;
            }

            // This runs before the usePHS, useDECT and useSIP checks below, which read this same
            // ActivationInfo object.
            profileManager.loginConfigData.c.setUseFunction(actinfovalue);

            SvInfo svInfo = profileManager.loginProfileData.v;

            int useSV = svInfo.id;

            ActivationInfo activationInfo = profileManager.loginConfigData.c;

            // When neither PHS nor DECT is activated, usePhoneMode must be 3. In both branches,
            // when SIP is not activated, server ids 1 to 5 are rejected. Phone mode 2 skips that
            // check in the PHS or DECT branch.
            if (1 == activationInfo.usePHS || 1 == activationInfo.useDECT) {

                if (2 != profileManager.loginProfileData.u.usePhoneMode) {
                    if (activationInfo.useSIP == 0) {
                        if (1 == useSV || 2 == useSV || 3 == useSV || 4 == useSV || 5 == useSV) {
                            logger.e("login profile activationInfo SV -- sv error [" + useSV + "]");
                            return -2147482814;
                        }
                    }
                }

            } else {
                if (3 != profileManager.loginProfileData.u.usePhoneMode) {
                    logger.e("login profile activationInfo not use ["
                            + profileManager.loginProfileData.u.usePhoneMode + "]");
                    return -2147482813;
                }

                if (activationInfo.useSIP == 0) {
                    if (1 == useSV || 2 == useSV || 3 == useSV || 4 == useSV || 5 == useSV) {
                        logger.e("login profile activationInfo SV -- sv error [" + useSV + "]");
                        return -2147482814;
                    }
                }
            }

            // Phone mode 2 skips the server address and domain checks, and later the user id and
            // password checks as well.
            if (MainControllerInfo.USE_PHONE_MODE_PHS_ONLY != profileManager.loginProfileData.userInfo.usePhoneMode) {
                if (null == svInfo.address) {
                    logger.e("login profile svInfo.address is null error");
                    return MainControllerInfo.ERROR_LOGIN_PROFILE_SV_IP;
                }

                if (0 >= svInfo.address.length()) {
                    logger.e("login profile svInfo.address is zero error");
                    return MainControllerInfo.ERROR_LOGIN_PROFILE_SV_IP;
                }

                // A domain is required for every server id except 2, 3 and 5.
                if (!(2 == useSV || 3 == useSV || 5 == useSV)) {
                    if (null == profileManager.loginProfileData.svInfo.domain) {
                        logger.e("login profile svInfo.domain is null error");
                        return MainControllerInfo.ERROR_LOGIN_PROFILE_SV_DOMAIN;
                    }

                    if (0 >= profileManager.loginProfileData.svInfo.domain.length()) {
                        logger.e("login profile svInfo.domain is zero error");
                        return MainControllerInfo.ERROR_LOGIN_PROFILE_SV_DOMAIN;
                    }
                }

            } else {
                logger.t("Not check SV Settings(IP/Domain...), because PHS only.");
            }

            ServicePorts servicePort = profileManager.loginConfigData.servicePorts;

            if (null == servicePort.sipPort) {
                logger.e("login profile sipPort is null error");
                return MainControllerInfo.ERROR_LOGIN_PROFILE_PORT_SIP;
            }

            if (null == servicePort.audioPort) {
                logger.e("login profile audioPort is null error");
                return MainControllerInfo.ERROR_LOGIN_PROFILE_PORT_AUDIO;
            }

            if (null == servicePort.videoPort) {
                logger.e("login profile videoPort is null error");
                return MainControllerInfo.ERROR_LOGIN_PROFILE_PORT_VIDEO;
            }

            // The port ranges are checked for overlap before each range is checked on its own. A
            // result of 0 from either check means failure.
            if (0 == checkPortRangeCompetition()) {
                logger.e("login profile checkPortRangeCompetition error");
                return MainControllerInfo.ERROR_LOGIN_PROFILE_PORT_CONFLICT;
            }

            if (0 == checkPortRange(profileManager.loginConfigData.servicePorts.sipPort.min, profileManager.loginConfigData.servicePorts.sipPort.max, 0)) {
                logger.e("login profile checkPortRange sip rtp error");
                return MainControllerInfo.ERROR_LOGIN_PROFILE_PORT_SIP;
            }

            if (0 == checkPortRange(profileManager.loginConfigData.servicePorts.audioPort.min, profileManager.loginConfigData.servicePorts.audioPort.max, 0)) {
                logger.e("login profile checkPortRange audio rtp error");
                return MainControllerInfo.ERROR_LOGIN_PROFILE_PORT_AUDIO;
            }

            // RTCP runs on the port above each RTP port, so the audio range is checked a second
            // time shifted by one. For example, min 5000 and max 5010 checks RTP 5000 to 5010 and
            // RTCP 5001 to 5011.
            if (0 == checkPortRange(profileManager.loginConfigData.servicePorts.audioPort.min + 1, profileManager.loginConfigData.servicePorts.audioPort.max + 1, 0)) {
                logger.e("login profile checkPortRange audio rtcp error");
                return MainControllerInfo.ERROR_LOGIN_PROFILE_PORT_AUDIO;
            }

            // The audio range must hold at least one RTP and RTCP pair plus more. min 5000 with
            // max 5001 is rejected because 5001 >= 5001.
            if (profileManager.loginConfigData.servicePorts.audioPort.min + 1 >= profileManager.loginConfigData.servicePorts.audioPort.max) {
                logger.e("login profile audio port error");
                return MainControllerInfo.ERROR_LOGIN_PROFILE_PORT_AUDIO;
            }

            if (0 == checkPortRange(profileManager.loginConfigData.servicePorts.videoPort.min, profileManager.loginConfigData.servicePorts.videoPort.max, 0)) {
                logger.e("login profile checkPortRange video rtp error");
                return MainControllerInfo.ERROR_LOGIN_PROFILE_PORT_VIDEO;
            }

            // The video ports follow the same rule as audio: an RTCP range one above RTP, and min
            // + 1 strictly below max.
            if (0 == checkPortRange(profileManager.loginConfigData.servicePorts.videoPort.min + 1, profileManager.loginConfigData.servicePorts.videoPort.max + 1, 0)) {
                logger.e("login profile checkPortRange video rtcp error");
                return MainControllerInfo.ERROR_LOGIN_PROFILE_PORT_VIDEO;
            }

            if (profileManager.loginConfigData.servicePorts.videoPort.min + 1 >= profileManager.loginConfigData.servicePorts.videoPort.max) {
                logger.e("login profile video port error");
                return MainControllerInfo.ERROR_LOGIN_PROFILE_PORT_VIDEO;
            }

            if (MainControllerInfo.USE_PHONE_MODE_PHS_ONLY != profileManager.loginProfileData.userInfo.usePhoneMode) {
                if (null == profileManager.loginProfileData.userInfo.id) {
                    logger.e("login profile userInfo.id is null error");
                    return MainControllerInfo.ERROR_LOGIN_PROFILE_USER_ID;
                }

                if (0 >= profileManager.loginProfileData.userInfo.id.length()) {
                    logger.e("login profile userInfo.id is zero error");
                    return MainControllerInfo.ERROR_LOGIN_PROFILE_USER_ID;
                }

                if (null == profileManager.loginProfileData.userInfo.passwd) {
                    logger.e("login profile userInfo.passwd is null error");
                    return MainControllerInfo.ERROR_LOGIN_PROFILE_USER_PASSWORD;
                }

                if (0 >= profileManager.loginProfileData.userInfo.passwd.length()) {
                    logger.e("login profile userInfo.passwd is zero error");
                    return MainControllerInfo.ERROR_LOGIN_PROFILE_USER_PASSWORD;
                }

            } else {
                logger.t("Not check Use ID & Password, because PHS only.");
            }

            if (null == profileManager.loginProfileData.qualityInfo.audioCodec) {
                logger.e("login profile audioCodec is null error");
                return MainControllerInfo.ERROR_LOGIN_PROFILE_AUDIO_CODEC;
            }

            if (0 >= profileManager.loginProfileData.qualityInfo.audioCodec.length) {
                logger.e("login profile audioCodec is zero error");
                return MainControllerInfo.ERROR_LOGIN_PROFILE_AUDIO_CODEC;
            }

            if (null == profileManager.loginProfileData.qualityInfo.videoCodec) {
                logger.e("login profile videoCodec is null error");
                return MainControllerInfo.ERROR_LOGIN_PROFILE_VIDEO_CODEC;
            }

            if (0 >= profileManager.loginProfileData.qualityInfo.videoCodec.length) {
                logger.e("login profile videoCodec is zero error");
                return MainControllerInfo.ERROR_LOGIN_PROFILE_VIDEO_CODEC;
            }

            // A value of 3 is kept only on a forced-disconnection version. Otherwise it is
            // rewritten to 0 in the stored config.
            if (3 == profileManager.loginConfigData.p && true == !isForcedDisconnectionVersion()) {
                profileManager.loginConfigData.p = 0;
            }

            return 1;
        }

        /**
         * Returns 0 and reports an error when not logged in or when the call state does not allow
         * a transfer. Returns 1 once the SIP transfer has been attempted. A nonzero SIP result is
         * reported through notifyOnTelephoneStateError, not through the return value.
         */
        public int completeTransferAttendant(String callID, String callIDSub) {
            printStartLog();
            logger.t("completeTransferAttendant() callID[" + callID + "] callIdSub[" + callIDSub + "]");

            if (true == isLogin()) {
                // Only when no second call is named must the active call be in state 14, 15, 2 or
                // 5.
                if (null == callIDSub) {
                    switch (activeTelState.callState) {
                    case CallStates.TRANSFER_OUTGOING:
                    case CallStates.TRANSFER_CONNECT:
                    case CallStates.OUTGOING_RING:
                    case CallStates.CONNECT:
                        break;
                    default:
                        logger.e("call states error [" + activeTelState.callState + "]");

                        notifyOnError(MainControllerInfo.ERROR_TRANSFER_COMPLETE_CALL_STATE);
                        return 0;
                    }
                }

                // In state 14 or 2, this falls back to a blind transfer unless the server id is 4
                // or 5, even when callIDSub is given.
                if (((CallStates.TRANSFER_OUTGOING == activeTelState.callState) || (CallStates.OUTGOING_RING == activeTelState.callState))
                        && (4 != profileManager.loginProfileData.svInfo.id && 5 != profileManager.loginProfileData.svInfo.id)) {

                    return completeTransferBlind(callID);
                }

                int tmpState = 0;
                String session = null;

                // The named call is transferred only when it differs from the active call.
                // Otherwise the active call is used.
                if ((null != callIDSub) && (false == callIDSub.equals(activeTelState.callID))) {

                    logger.t("指定されたCallIDに転送");
                    tmpState = statesManagerHelper.getCallSession(callIDSub).callState;
                    session = callIDSub;
                } else {

                    logger.t("アクティブ呼を指定されたCallIDに転送");
                    tmpState = activeTelState.callState;
                    session = activeTelState.callID;
                }

                // The active call's own state changes only when it is the session being
                // transferred. The session store is always set to 16.
                synchronized (stateLock) {
                    logger.t("change activeTelState call transfer complete wait");
                    if ((null == callIDSub) || (callIDSub.equals(activeTelState.callID))) {
                        activeTelState.callState = CallStates.TRANSFER_COMPLETE_WAIT;
                    }
                    statesManagerHelper.updateCallSessionState(session, CallStates.TRANSFER_COMPLETE_WAIT);
                }
                notifyOnTelephoneStateDrop(MainControllerInfo.UPDATE_TYPE_CALL, 3, 0);
                try {
                    activeTelState.transferCallID = callID;
                    logger.i("sip attendantTransfer[" + session + "][" + activeTelState.transferCallID + "]");
                    int ret = sipController.attendantTransfer(session, activeTelState.transferCallID);
                    // On a nonzero SIP result, the state saved in tmpState before the change to 16
                    // is put back.
                    if (ret != 0) {
                        logger.e("sip attendantTransfer error [" + ret + "]");
                        if ((null == callIDSub) || (callIDSub.equals(activeTelState.callID))) {
                            synchronized (stateLock) {
                                logger.t("change activeTelState call transfer connect");
                                activeTelState.callState = tmpState;
                            }
                        } else {
                            statesManagerHelper.updateCallSessionState(session, tmpState);
                        }
                        notifyOnTelephoneStateError(MainControllerInfo.UPDATE_TYPE_CALL, MainControllerInfo.ERROR_TRANSFER_COMPLETE_SYSTEM);
                    }

                } catch (RemoteException e) {
                    logger.e("sip attendantTransfer error [" + e.getMessage() + "]");
                }

                printEndLog();

                return 1;
            }

            logger.e(loginStatesError());

            notifyOnError(MainControllerInfo.ERROR_TRANSFER_COMPLETE_CALL_STATE);

            return 0;
        }

		public int completeTransferBlind(String transferCallID){
			printStartLog();

			if( ! isLogin() ){
				logger.logError(loginStatesError());
				notifyOnError(MainControllerInfo.ERROR_TRANSFER_COMPLETE_CALL_STATE);
				return 0;
			}

			// Blind transfer is accepted only from call state 14 or 2; any other state reports the
			// error and returns 0 before anything is changed or sent to SIP.
			if( ((CallStates.TRANSFER_OUTGOING == activeTelState.callState)
					|| (CallStates.OUTGOING_RING == activeTelState.callState)) ){
				
				// lock telephone states.
				synchronized(stateLock){
					logger.logTrace("change activeTelState call transfer complete wait");
					// The wait state 16 is set and announced before the SIP request so observers
					// see it while the transfer is pending; on a non-zero SIP result the state
					// becomes 2, whichever of 14 or 2 it started from.
					activeTelState.callState = CallStates.TRANSFER_COMPLETE_WAIT;
					statesManagerHelper.updateCallSessionState(activeTelState.callID, CallStates.TRANSFER_COMPLETE_WAIT);
				}
				notifyOnTelephoneStateDrop(MainControllerInfo.UPDATE_TYPE_CALL, 3, 0);
			}
			else{
				notifyOnError(MainControllerInfo.ERROR_TRANSFER_COMPLETE_CALL_STATE);
				logger.logError("call states error [" + activeTelState.callState + "]");
				return 0;
			}

			try{

				activeTelState.transferCallID = transferCallID;

				logger.logInfo("sip blindTransfer[" + activeTelState.callID + "][" + activeTelState.transferCallID + "]");
				int result = sipController.blindTransfer(activeTelState.callID, activeTelState.transferCallID);
				if( 0 != result )
				{
					logger.logError("sip blindTransfer error [" + result + "]");
					synchronized(stateLock){
						logger.logTrace("change activeTelState call transfer outgoing");
						activeTelState.callState = CallStates.OUTGOING_RING;
					}
					notifyOnTelephoneStateError(MainControllerInfo.UPDATE_TYPE_CALL, MainControllerInfo.ERROR_TRANSFER_COMPLETE_SYSTEM);
				}
			}
			catch(RemoteException e){
				logger.logError("sip blindTransfer error [" + e.getMessage() + "]");
			}

			printEndLog();
			// Returns 1 once the request has been attempted, even when SIP returned an error or
			// threw; 0 means it was refused before any state change.
			return 1;
		}
		
		public int completeTransferBlindFor3C(String transferingCallID, String transferdCallID){
			printStartLog();
			
			String callID = null;
			// Holds the state from before the transfer so a failed SIP request can put it back.
			int callState = CallStates.IDLE;
			
			if( ! isLogin() ){
				logger.logError(loginStatesError());
				notifyOnError(MainControllerInfo.ERROR_TRANSFER_COMPLETE_CALL_STATE);
				return 0;
			}
			
			// A null transferingCallID means the active call. Otherwise the state comes from that
			// call's session and activeTelState.callState is left untouched.
			if( null == transferingCallID ){
				callID = activeTelState.callID;
				callState = activeTelState.callState;
			}else{
				callID = transferingCallID;
				OrcaTelState telState = statesManagerHelper.getCallSession(transferingCallID);
				callState = telState.callState;
			}
			
			// lock telephone states.
			synchronized(stateLock){
				logger.logTrace("change activeTelState call transfer complete wait");
				if( null == transferingCallID ){
					activeTelState.callState = CallStates.TRANSFER_COMPLETE_WAIT;
				}
				statesManagerHelper.updateCallSessionState(callID, CallStates.TRANSFER_COMPLETE_WAIT);
			}
			notifyOnTelephoneStateDrop(MainControllerInfo.UPDATE_TYPE_CALL, 3, 0);
			
			try{
				logger.logInfo("sip blindTransfer for 3C [" + callID + "][" + transferdCallID + "]");
				int result = sipController.blindTransferFor3C(callID, transferdCallID);
				if( 0 != result )
				{
					logger.logError("sip blindTransfer error [" + result + "]");
					if( null == transferingCallID ){
						synchronized(stateLock){
							logger.logTrace("change activeTelState call transfer outgoing");
							activeTelState.callState = callState;
						}
					}else{
						statesManagerHelper.updateCallSessionState(callID, callState);
					}
					notifyOnTelephoneStateError(MainControllerInfo.UPDATE_TYPE_CALL, MainControllerInfo.ERROR_TRANSFER_COMPLETE_SYSTEM);
				}
			}
			catch(RemoteException e){
				logger.logError("sip blindTransfer error [" + e.getMessage() + "]");
			}
			
			printEndLog();
			return 1;
		}
		
		public int conferenceDrop(String callID){
			printStartLog();
			
			// The session is read before the first drop so the partner ID is still at hand for the
			// second drop after activeTelState's partner is cleared to "-1".
			OrcaTelState tmpTelState = statesManagerHelper.getCallSession(activeTelState.callID);
			dropCall(callID, false, 0, 1);
			
			activeTelState.conferencePartnerCallID = "-1";
			statesManagerHelper.updateCallSessionConferenceState(tmpTelState.conferencePartnerCallID , 0);
			
			dropCall(tmpTelState.conferencePartnerCallID, false, 0, 1);
			
			return 0;
		}
		
		public int conferenceHold() {
			printStartLog();
			int ret = 0;
			
			OrcaTelState tmpTelState = statesManagerHelper.getCallSession(activeTelState.callID);
			
			// Both conference legs are set to 6 inside one lock, so no reader sees one leg holding
			// and the other not.
			synchronized(stateLock){
				logger.logTrace("change activeTelState call hold start wait");
				setTelState(CallStates.HOLD_START_WAIT, null, MainControllerInfo.DIAL_TYPE.SIP, activeTelState, null);
				statesManagerHelper.updateCallSessionState(activeTelState.callID, CallStates.HOLD_START_WAIT);
				statesManagerHelper.updateCallSessionState(tmpTelState.conferencePartnerCallID, CallStates.HOLD_START_WAIT);
			}
			notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_CALL);
			try{
				logger.logInfo("sip holdCall[true][" + activeTelState.callID + "]");
				ret = sipController.holdCall(true, activeTelState.callID);
				if( 0 != ret )
				{
					logger.logError("sip holdCall error [" + ret + "]");
					notifyOnTelephoneStateError(MainControllerInfo.UPDATE_TYPE_CALL, MainControllerInfo.ERROR_HOLDCALL_SYSTEM);
				}
				
				// The second leg is held even if the first hold failed; ret ends up with only the
				// second result.
				logger.logInfo("sip holdCall[true][" + tmpTelState.conferencePartnerCallID + "]");
				ret = sipController.holdCall(true, tmpTelState.conferencePartnerCallID);
				if( 0 != ret )
				{
					logger.logError("sip holdCall error [" + ret + "]");
					notifyOnTelephoneStateError(MainControllerInfo.UPDATE_TYPE_CALL, MainControllerInfo.ERROR_HOLDCALL_SYSTEM);
				}
			}
			catch(RemoteException e){
				logger.logError("sip holdCall error [" + e.getMessage() + "]");
			}
			
			
			return ret;
		}
		
		public int conferenceMake(String callID1, String callID2) {
			printStartLog();
			int ret = 0;
			String conferenceFrom = callID1;
			String conferenceTo = callID2;
			try{
				
				// check Param NULL
				if( null == callID1 ){
					conferenceFrom = activeTelState.callID;
				}else if( null == callID2 ){
					conferenceTo = activeTelState.callID;
				}
				
				// conference start
				logger.logTrace("#__#__# conference !!! [" + conferenceFrom + "] [" + conferenceTo + "]");
				// The sessions are linked before the SIP request; if it fails, both sides get
				// conference state 0 again.
				statesManagerHelper.updateCallSessionConference(conferenceTo, conferenceFrom);
				ret = sipController.conference(conferenceTo, conferenceFrom);
				if (0 != ret)
				{
					logger.logError("sip conference error [" + ret + "]");
					// lock telephone states.
					synchronized(stateLock){
						statesManagerHelper.updateCallSessionConferenceState(conferenceTo, 0);
						statesManagerHelper.updateCallSessionConferenceState(conferenceFrom, 0);
					}
					notifyOnTelephoneStateError(MainControllerInfo.UPDATE_TYPE_CALL, MainControllerInfo.ERROR_TRANSFER_COMPLETE_SYSTEM);	
				}
			}
			catch (Exception e){
				logger.logErrorWithCause("#__#__# conference !!!",e);
			}
			return ret;
		}

		public int conferenceMakeForSV() {
			printStartLog();
			try{
				
				OrcaTelState[] orcaTelStates = statesManagerHelper.getAllCallSession();
				
				// Only the first call found in state 7 is unheld; the method always returns 0.
				for (OrcaTelState orcaTelState : orcaTelStates) {
					if(CallStates.HOLD == orcaTelState.callState){
						unholdCall(orcaTelState.callID, true);
						break;
					}
				}
				
			}catch(Exception e){
				logger.logException(e);
			}		
			return 0;
		}
		
		public int conferenceUnHold(String callID) {
			printStartLog();
			int ret = 0;
			try{
				logger.logTrace("#__#__# conference !!! [" + callID + "]");
				
				OrcaTelState telState = statesManagerHelper.getCallSession(callID);	
				
				ret = sipController.conference(callID, telState.conferencePartnerCallID); 								
				if (0 != ret)
				{
					logger.logError("sip conference error [" + ret + "]");
					notifyOnTelephoneStateError(MainControllerInfo.UPDATE_TYPE_CALL, MainControllerInfo.ERROR_TRANSFER_COMPLETE_SYSTEM);	
				}
			}
			catch (Exception e){
				logger.logErrorWithCause("#__#__# conference !!!",e);
			}
			return ret;
		}
		
		public int connectCall(CallInfo callInfo) {
			printStartLog();
			logger.logTrace("connectCall Start. Call-ID[" + callInfo.callID + "] video[" + callInfo.isVideo + "] sphere_call_id[" + callInfo.sphere_call_id + "]");
			int tmpState		= 0;				// before Call State
			int ledOn			= 0;
			int callHistoryID	= 0;
			boolean isVideo = false;
			boolean isVideoCallView = false;
			boolean isConference = false;
			
			// Read before setTelState rewrites activeTelState; it decides below whether the test
			// LED value is used.
			tmpState = activeTelState.callState;
			isVideo = callInfo.isVideo;
			
			if( ! isLogin() ){
				logger.logError(loginStatesError());
				return 0;
			}
			
			isConference = !"-1".equals(callInfo.conferencePartnerCallID);
			
			// change to audio call when PERMISSION ERROR.
			if( callInfo.isVideo && !PermissionUtil.checkPermissionCamera( mainCtrl) ){
				logger.logError("connectCall [Video] Camera Permission error");
				callInfo.isVideo = false;
				isVideoCallView = true;
			}else if(isConference){
				logger.logTrace("connectCall [Video] Conference is not support video");
				callInfo.isVideo = false;
			}
			else if( 1 != activeTelState.video ){
				logger.logTrace("connectCall [Video] video is disable");
				callInfo.isVideo = false;
			}

			// The active call is switched to the connecting call before its state picks the branch
			// below.
			statesManagerHelper.setActiveTelInfo(callInfo.callID);
			
			switch(activeTelState.callState)
			{
				case CallStates.CONNECT_START_WAIT:
				case CallStates.INCOMING_RING:
					return connectCallAnswer(callInfo);
				case CallStates.TRANSFER_OUTGOING:
				case CallStates.TRANSFER_OUTGOING_START_WAIT:
					return connectCallTransfer(callInfo);
				case CallStates.HOLD_END_WAIT:
				case CallStates.HOLD:
					return connectCallUnhold(callInfo);
				case CallStates.HELD_END_WAIT:
				case CallStates.HELD:
				case CallStates.TRANSFER_HELD_END_WAIT:
					return connectCallUnheld(callInfo);
				case CallStates.CONNECT:
				// States 5 and 15 go to the reconnect path only while connectWaitFlag is set;
				// otherwise they run the default connect.
				case CallStates.TRANSFER_CONNECT:
					if( connectWaitFlag ){
						return connectCallAnswerReconnect(callInfo);
					}
					// falls through when not waiting for a reconnect
				default:
					synchronized(stateLock){
						logger.logTrace("change activeTelState call connect");
						// System type 4 takes name, photo and company from call history. Other
						// types rebuild CallInfo from the stored session's number and display name
						// and keep the rest of the incoming info.
						if(MainControllerInfo.SV_TYPE_SMP == profileManager.loginProfileData.svInfo.id){
							String[] strCallInfo = new String[3];
							callHistoryManager.getCallInfo(callInfo.number, strCallInfo);
							activeTelState.name = strCallInfo[0];
							activeTelState.photo = strCallInfo[1];
							activeTelState.company = strCallInfo[2];
							setTelState(CallStates.CONNECT, callInfo, 1, activeTelState, null);
						}else{
						try{
							OrcaTelState currentState = statesManagerHelper.getCallSession(callInfo.callID);
							CallInfo tmpCallInfo = new CallInfo();
							tmpCallInfo.number	= currentState.telNumber;
							tmpCallInfo.displayName = currentState.displayName;
							tmpCallInfo.callID = callInfo.callID;
							tmpCallInfo.conferencePartnerCallID = callInfo.conferencePartnerCallID;
							tmpCallInfo.sphere_call_id = callInfo.sphere_call_id;
							tmpCallInfo.XRingerInfo = callInfo.XRingerInfo;
							tmpCallInfo.XToneInfo = callInfo.XToneInfo;
							tmpCallInfo.setURL(callInfo.getURL());
							tmpCallInfo.isAudio = callInfo.isAudio;
							tmpCallInfo.isVideo = callInfo.isVideo;
							tmpCallInfo.disconnectType = callInfo.disconnectType;
							setTelState(CallStates.CONNECT, tmpCallInfo, 1, activeTelState, null);
						}catch(Exception e){
							logger.logError("tmpOrcaTelState is NULL.");
							return 0;
						}}
						statesManagerHelper.updateCallSession(callInfo.callID, activeTelState);
						
						if(isConference){
							logger.logTrace("Conference conferencePartnerCallID[" + callInfo.conferencePartnerCallID + "]");
							statesManagerHelper.updateCallSessionConference(callInfo.callID, callInfo.conferencePartnerCallID);
						}
					}
					
					if(1 == tmpState){
						ledOn = activeTelState.testLed;
					}

					if( activeTelState.earlyMedia ) { //early Media Session
						statesManagerHelper.setSpeakerOff();
						activeTelState.encryption = MainControllerInfo.ENCRYPTION_OFF;
					}

					// seamless handover
					callHistoryID = activeTelState.callHistoryId;
					// Seamless handover: if a call history ID is already stored for this
					// sphere_call_id, it is reused so the connect updates that existing history
					// entry.
					if( sessionMap.containsKey( callInfo.sphere_call_id ) )
					{
						callHistoryID = (Integer) sessionMap.get(callInfo.sphere_call_id);
						logger.logTrace("[Seamless HO] CallHistory ID is 0? Call-ID[" + activeTelState.callID + "] sphere_call_id[" + activeTelState.sphere_call_id + "] CallHistory-ID A[" + activeTelState.callHistoryId + "] O[" + callHistoryID + "] conferencePartnerCallID[" + callInfo.conferencePartnerCallID + "]");
						activeTelState.callHistoryId = callHistoryID;
						sessionMap.remove(Integer.valueOf(callInfo.sphere_call_id));				
						statesManagerHelper.updateCallSession( activeTelState.callID, activeTelState );
					}

					// call notify
					if(MainControllerInfo.INCOMING_CALL_ACTION_NOTIFICATION_ON == profileManager.loginProfileData.incomingAction.notifyCall){
						OrcaTelState confTmpOrcaTelState = null;
						if(isConference){
							confTmpOrcaTelState = statesManagerHelper.getCallSession(callInfo.conferencePartnerCallID);
						}
						notificationsManager.showNotificationMain(new NotificationInfo(-1, 1, 2, 5, activeTelState.telNumber, getNotificationName(activeTelState.name, activeTelState.displayName, activeTelState.xRingerInfo), 0, true, activeTelState.callID, confTmpOrcaTelState));
					}else{
						// The LED-only notification is shown only when call notification is off
						// and the previous state was 1.
						if( 1 == ledOn ){
							notificationsManager.showNotificationMain(new NotificationInfo(-1, 1, 2, 0,"","",0, false, activeTelState.callID));
						}
					}

					int loginProfileId = profileManager.loginProfileId;
					callHistoryManager.updateCallHistoryConnect( loginProfileId, callHistoryID, null );
					
					if( activeTelState.useVideo == 1){
						startVideo(0,null);
					}

					if( isVideo && (isConference || isVideoCallView) ){
						logger.logTrace("mediaReplacesCall()....");
						StatesEventData item = new StatesEventData();
						item.eventType = StatesManagerQueueEvent.EVENT_VIDEO_STOP;	
						addStatesEventData(item);
					}

					// Each pause-dial character becomes its own DTMF event, so "12" queues "1"
					// then "2". The field is then emptied and saved so the digits are not sent
					// again.
					if( activeTelState.pauseDial.length() > 0)
					{
						for( int i = 0; i < activeTelState.pauseDial.length(); i++ )
						{
							addDtmfApiEventData( activeTelState.pauseDial.substring(i, i + 1) );
						}
						activeTelState.pauseDial = "";
						statesManagerHelper.updateCallSession( activeTelState.callID, activeTelState );
					}
					
					updateMediaInfo(callInfo.callID);
					notifyOnTelephoneStateUrlInfo( MainControllerInfo.UPDATE_TYPE_CALL, callInfo.getURL() );
					if( 1 == openCallActivityFlag ){
						try{
							String activityName = profileManager.loginProfileData.incomingAction.openActivityClass;
							// The package is everything before the last dot of the class name, so
							// "a.b.CallActivity" gives "a.b". A name with no dot throws here, and
							// the exception is caught and logged.
							String activityPackage = activityName.substring(0, activityName.lastIndexOf("."));
							logger.logTrace("intent connectCall Activity[" + activityPackage + "][" + activityName + "]");
							
							Intent intent = new Intent();
							intent.setClassName(activityPackage, activityName);
							intent.setAction(Intent.ACTION_VIEW); 
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							
							mainCtrl.startActivity(intent);
						}catch(Exception e){
							logger.logErrorWithCause("connect startActivity error", e);
						}
						
						openCallActivityFlag = 1;
					}
					
					// SMP: hold the call again when the terminal call state is 5
					if( isSMP() && (5 == activeTelState.terminalCallState) ){
						holdCall(callInfo.callID);
					}
					break;
			}
			printEndLog();
			// Returns 1 after the connect branch. It returns 0 only when not logged in or when the
			// session lookup fails.
			return 1;
		}

		/**
		 * コール・モバイル接続.
		 * @param telInfo コール・モバイル（CallInfo）
		 * @return 1:成功 0:失敗
		 */
	    public int connectCallAnswer(CallInfo telInfo) {
			printStartLog();
			// Each connect method returns 0 without touching state when not logged in or when the
			// current callState does not allow the transition. State changes are made under
			// stateLock; notification and media steps run after it is released.
			if (!isLogin()) {
				logger.e(loginStatesError());
				return 0;
			}
			int curNotificationId = -1;

	    	// Only states 4 and 3 can be answered; setTelState below moves the call to state 5.
	    	if (CallStates.CONNECT_START_WAIT != activeTelState.callState && CallStates.INCOMING_RING != activeTelState.callState) {
	    		logger.e("call states[" + activeTelState.callState + "] error");
	    		return 0;
	    	}

	    	if (isForcedDisconnectionVersion()) {
	    		if (MainControllerInfo.DEVICE_TYPE_BLUETOOTH == activeTelState.audioDevice && 3 == activeTelState.terminalCallState) {
	    			logger.t("Forced disconnection of Device Call (Bluetooth Device)");
	    			deviceManager.ForcedDisconnectionOfDeviceCall();
	    		}
	    	}

	    	// 通話種別判別フラグ
	    	boolean isVideoAnswer = false;

	    	// stateLock must be assigned before any connect method runs, because synchronizing on
	    	// a null reference throws NullPointerException.
	    	synchronized (stateLock) {
	    		logger.t("change activeTelState call connect");
	    		setTelState(CallStates.CONNECT, telInfo, 1, activeTelState, null);
		    	activeTelState.callID = telInfo.callID;
		    	OrcaTelState orcaTelState = statesManagerHelper.getCallSession(activeTelState.callID);
		    	// The session's notification ID is taken while the lock is held and is used for
		    	// the notification shown after the lock is released.
		    	curNotificationId = orcaTelState.notificationId;
		    	logger.t("notificationID[" + curNotificationId + "]");

		    	// isVideoAnswer is read and then cleared under the lock, so the choice made when
		    	// the user answered applies to this connection only and is not reused by a later
		    	// connect of the same session.
		    	isVideoAnswer = orcaTelState.isVideoAnswer;
		    	// 設定していたら初期化する。
		    	orcaTelState.isVideoAnswer = false;

		    	// 画面遷移の判別フラグを初期化する
		    	openCallActivityFlag = 0;

		    	statesManagerHelper.updateCallSession(activeTelState.callID, activeTelState);
	    	}

			// With call notifications turned off, a notification is still shown, but with state 0,
			// an empty number and name, and the flag set to false.
			if (MainControllerInfo.INCOMING_CALL_ACTION_NOTIFICATION_ON == profileManager.loginProfileData.incomingAction.notifyCall) {
				statesManagerHelper.getIncomingCallLampId(activeTelState.incomingType, activeTelState.xRingerInfo);
				String notificationName = getNotificationName(activeTelState.name, activeTelState.displayName, activeTelState.xRingerInfo);
				notificationsManager.showNotificationMain(new NotificationInfo(curNotificationId, 1, 2,
                        5, activeTelState.telNumber, notificationName, 0, true, telInfo.callID));

			} else {
				notificationsManager.showNotificationMain(new NotificationInfo(curNotificationId, 1, 2,
                        0, "", "", 0, false, telInfo.callID)); //$NON-NLS-1$ //$NON-NLS-2$
			}

			// 通話履歴を接続済みに更新
			int loginProfileId = profileManager.loginProfileId;
			int callHistoryId = activeTelState.callHistoryId;
			callHistoryManager.updateCallHistoryConnect(loginProfileId, callHistoryId, null);

			// Terminal type 3 registers event 1 while a call is connected; the unhold path does
			// the same.
			if (3 == profileManager.loginConfigData.terminalType) {
				logger.t("<SHARP> 通話中のため、3G着信拒否設定をします(for SHARP)");
				addSharpApiEventData(MainControllerInfo.SHARP_API_START_CHANGE_IN_CALL_SOUND);
			}

			// Accelerometer Sensor停止
			deviceManager.resetAccelerometerSensorState(false);

			// メディア情報更新
			updateMediaInfo(telInfo.callID);

			// There are three cases. If both the call and the answer are video, video starts. If
			// the user answered with video on a voice call, media is replaced with video (true).
			// If the call offers video but was answered by voice, video is dropped (false). A
			// voice call answered by voice needs no media change.
			if (telInfo.isVideo && isVideoAnswer) {
				startVideo(0, null);
			} else {
				// A failing or throwing mediaReplacesCall is only logged; the call stays
				// connected, notifyOnTelephoneState(3) still runs and the method still returns 1.
				try{
					if (!telInfo.isVideo && isVideoAnswer) {
						// ビデオ答えた
						logger.t("answered the video. ");
						logger.t("sip mediaReplacesCall[" + telInfo.callID + "][true]");
		    			int ret = sipController.mediaReplacesCall(telInfo.callID, true);
		    			if (0 != ret) {
		    				logger.e("sip mediaReplacesCall error [" + ret + "]");
		    			}
					} else if (telInfo.isVideo) {
						logger.t("Only answered the voice so it disable the video.");

						logger.t("sip mediaReplacesCall[" + telInfo.callID + "][false]");
		    			int ret = sipController.mediaReplacesCall(telInfo.callID, false);
		    			if (0 != ret) {
		    				logger.e("sip mediaReplacesCall error [" + ret + "]");
		    			}
					}
				} catch (Exception e) {
					logger.e(e);
				}
			}

			notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_CALL);

			printEndLog();

			return 1;
	    }

		/**
		 * コール応答の再接続.
		 * @param telInfo コール・モバイル（CallInfo）
		 * @return 1:成功 0:失敗
		 */
	    public int connectCallAnswerReconnect(CallInfo telInfo) {
			printStartLog();
			logger.t("connectCallAnswerReconnect Start.");
			if (!isLogin()) {
				logger.e(loginStatesError());
				return 0;
			}

	    	// Reconnect is accepted only in states 5 and 15, which are the states set by the
	    	// answer, unheld, unhold and transfer paths.
	    	if (CallStates.CONNECT != activeTelState.callState && CallStates.TRANSFER_CONNECT != activeTelState.callState) {
	    		logger.e("call states[" + activeTelState.callState + "] error");
	    		return 0;
	    	}

	    	synchronized (stateLock) {
		    	connectWaitFlag = false;
		    	statesManagerHelper.updateCallSession(activeTelState.callID, activeTelState);
	    	}

	    	statesManagerHelper.setMediaConnectCall();

			if (telInfo.isVideo) {
				// video
				startVideo(0, null);
			}

			printEndLog();

			return 1;
	    }

		/**
		 * コール・モバイル転送.
		 * @param telInfo コール・モバイル（CallInfo）
		 * @return 1:成功 0:失敗
		 */
	    public int connectCallTransfer(CallInfo telInfo) {
			printStartLog();

	    	// 転送開始中 or 転送接続中の判断をするため、old Stateが必要となる
			int oldCallState = activeTelState.callState;
			if (!isLogin()) {
				logger.e(loginStatesError());
				return 0;
			}

	    	// oldCallState was read before this check so that it keeps 14 or 13 after callState is
	    	// overwritten with 15 below.
	    	if (CallStates.TRANSFER_OUTGOING != activeTelState.callState && CallStates.TRANSFER_OUTGOING_START_WAIT != activeTelState.callState) {
	    		logger.e("call states[" + activeTelState.callState + "] error");
	    		return 0;
	    	}

	    	synchronized (stateLock) {
	    		logger.t("change activeTelState call connect");
		    	activeTelState.callState = CallStates.TRANSFER_CONNECT;
	    		// ホールド開始時間をリセットする
		    	activeTelState.holdSessionStartTime = 0;
		    	connectWaitFlag = false;
	    	}

	        // アーリーメディア再生中ならスピーカーを停止
	        if(CallStates.TRANSFER_OUTGOING == oldCallState && activeTelState.earlyMedia){
	        	statesManagerHelper.setSpeakerOff();
	    		// Encryption is reset to 0 only on this early-media path, together with stopping
	    		// the speaker.
	    		activeTelState.encryption = MainControllerInfo.ENCRYPTION_OFF;
	        }

	    	statesManagerHelper.setMediaConnectCall();

		    //通知設定
		    if (MainControllerInfo.INCOMING_CALL_ACTION_NOTIFICATION_ON == profileManager.loginProfileData.incomingAction.notifyCall){
		    	// The transfer notification uses ID -1 and call ID "-1" instead of the session
		    	// values used by the other connect paths.
		    	notificationsManager.showNotificationMain(new NotificationInfo(-1, 1, 2,
                        15, activeTelState.telNumber, activeTelState.name, 0, true, "-1")); //$NON-NLS-1$
		    }

			// コール接続を通知
		    notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_CALL);

		    if (telInfo.isVideo) {
		        // video
		    	startVideo(0, null);
		    }

			printEndLog();

			return 1;
	    }

		/**
		 * コール・モバイル保留解除（相手側）.
		 * @param telInfo コール・モバイル（CallInfo）
		 * @return 1:成功 0:失敗
		 */
	    public int connectCallUnheld(CallInfo telInfo) {
			printStartLog();
			if (!isLogin()) {
				logger.e(loginStatesError());
				return 0;
			}

	    	// Unlike the other connect methods, this one checks no callState before moving the
	    	// call to state 5.
	    	synchronized (stateLock) {
	    		logger.t("change activeTelState call connect");

	    		// 保持しているコール履歴IDがあれば引き継ぐ
	    		if (sessionMap.containsKey(telInfo.sphere_call_id)) {
	    			int callHistoryId = (Integer) sessionMap.get(telInfo.sphere_call_id);
	    			logger.t("[Seamless HO] CallHistory ID is 0? Call-ID["
	    					+ activeTelState.callID + "] sphere_call_id["
	    					+ activeTelState.sphere_call_id + "] CallHistory-ID A["
	    					+ activeTelState.callHistoryId + "] O[" + callHistoryId
	    					+ "] conferencePartnerCallID[" + telInfo.conferencePartnerCallID + "]");
	    			activeTelState.callHistoryId = callHistoryId;
	    			sessionMap.remove(Integer.valueOf(telInfo.sphere_call_id));
	    		}

		    	// For contact source 4, name, photo and company are filled from call history as
		    	// array indexes 0, 1 and 2 before setTelState runs.
		    	if (MainControllerInfo.SV_TYPE_SMP == profileManager.loginProfileData.svInfo.id) {
		    		//通話履歴から名前・写真・会社名を取得して設定する
					String[] resultHistoryInfo = new String[3];
				    callHistoryManager.getCallInfo(telInfo.number, resultHistoryInfo);
				    activeTelState.name = resultHistoryInfo[0];
				    activeTelState.photo = resultHistoryInfo[1];
				    activeTelState.company = resultHistoryInfo[2];
					setTelState(CallStates.CONNECT, telInfo, 1, activeTelState, null);
		    	} else {
			    	// Number and display name come from the stored session, and everything else
			    	// comes from telInfo. If building from the session throws, telInfo is used as
			    	// it is.
			    	try{
			    		OrcaTelState orcaTelState = statesManagerHelper.getCallSession(telInfo.callID);
						CallInfo callInfo = new CallInfo();
						callInfo.number = orcaTelState.telNumber;
						callInfo.displayName = orcaTelState.displayName;
						callInfo.callID = telInfo.callID;
						callInfo.conferencePartnerCallID = telInfo.conferencePartnerCallID;
						callInfo.sphere_call_id = telInfo.sphere_call_id;
						callInfo.XRingerInfo = telInfo.XRingerInfo;
						callInfo.XToneInfo = telInfo.XToneInfo;
						callInfo.setURL(telInfo.getURL());
						callInfo.isAudio = telInfo.isAudio;
						callInfo.isVideo = telInfo.isVideo;
						callInfo.disconnectType = telInfo.disconnectType;

						setTelState(CallStates.CONNECT, callInfo, 1, activeTelState, null);
			    	}catch(Exception e){
				    	//セッションが存在しない場合
			    		logger.e("tmpOrcaTelState is NULL.");
						setTelState(CallStates.CONNECT, telInfo, 1, activeTelState, null);
			    	}
		    	}
		    	statesManagerHelper.updateCallSession(telInfo.callID, activeTelState);
		    	// "-1" means no conference partner; otherwise the two sessions are linked to each
		    	// other in both directions.
		    	if (!"-1".equals(telInfo.conferencePartnerCallID)) {
					statesManagerHelper.updateCallSessionConference(telInfo.callID,
							telInfo.conferencePartnerCallID);
					statesManagerHelper.updateCallSessionConference(telInfo.conferencePartnerCallID,
							telInfo.callID);
		    	}
	    	}

	    	OrcaTelState tmpOrcaTelState = statesManagerHelper.getCallSession(telInfo.conferencePartnerCallID);

		    //通知設定
		    if (MainControllerInfo.INCOMING_CALL_ACTION_NOTIFICATION_ON == profileManager.loginProfileData.incomingAction.notifyCall){
		    	String notificationName = getNotificationName(activeTelState.name, activeTelState.displayName, activeTelState.xRingerInfo);
		        notificationsManager.showNotificationMain(new NotificationInfo(-1, 1, 2,
                        5, activeTelState.telNumber, notificationName, 0, true, telInfo.callID, tmpOrcaTelState));
		    }

			if (telInfo.isVideo) {
		        // video
		    	startVideo(0, null);
		    }

			updateMediaInfo(telInfo.callID);

			// コール接続を通知
			notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_CALL);

			printEndLog();

			return 1;
	    }

		/**
		 * コール・モバイル保留解除.
		 * @param telInfo コール・モバイル（CallInfo）
		 * @return 1:成功 0:失敗
		 */
	    public int connectCallUnhold(CallInfo telInfo) {
			printStartLog();
			boolean isConference = !"-1".equals(telInfo.conferencePartnerCallID);
			if (!isLogin()) {
				logger.e(loginStatesError());
				return 0;
			}

	    	if (CallStates.HOLD_END_WAIT != activeTelState.callState && CallStates.HOLD != activeTelState.callState) {
	    		logger.e("call states[" + activeTelState.callState + "] error");
	    		return 0;
	    	}

	    	int curNotificationId;
	    	synchronized (stateLock) {
	    		logger.t("change activeTelState call connect");

	    		OrcaTelState orcaTelState = statesManagerHelper.getCallSession(telInfo.callID);
	    		curNotificationId = orcaTelState.notificationId;

		    	// Here only this call is linked to its partner, not the reverse as in
		    	// connectCallUnheld.
		    	if (isConference) {
					statesManagerHelper.updateCallSessionConference(telInfo.callID,
							telInfo.conferencePartnerCallID);
		    	}
		    	if (MainControllerInfo.SV_TYPE_SMP == profileManager.loginProfileData.svInfo.id) {
		    		//通話履歴から名前・写真・会社名を取得して設定する
					String[] resultHistoryInfo = new String[3];
				    callHistoryManager.getCallInfo(telInfo.number, resultHistoryInfo);
				    activeTelState.name = resultHistoryInfo[0];
				    activeTelState.photo = resultHistoryInfo[1];
				    activeTelState.company = resultHistoryInfo[2];
					// setActiveTelInfo runs before setTelState in every branch of unhold.
					statesManagerHelper.setActiveTelInfo(telInfo.callID);
					setTelState(CallStates.CONNECT, telInfo, 1, activeTelState, null);
		    	} else {
			    	try{
						CallInfo callInfo = new CallInfo();
						callInfo.number = orcaTelState.telNumber;
						callInfo.displayName = orcaTelState.displayName;
						callInfo.callID = telInfo.callID;
						callInfo.conferencePartnerCallID = telInfo.conferencePartnerCallID;
						callInfo.sphere_call_id = telInfo.sphere_call_id;
						callInfo.XRingerInfo = telInfo.XRingerInfo;
						callInfo.XToneInfo = telInfo.XToneInfo;
						callInfo.setURL(telInfo.getURL());
						callInfo.isAudio = telInfo.isAudio;
						callInfo.isVideo = telInfo.isVideo;
						callInfo.disconnectType = telInfo.disconnectType;

						statesManagerHelper.setActiveTelInfo(telInfo.callID);
						setTelState(CallStates.CONNECT, callInfo, 1, activeTelState, null);
			    	}catch(Exception e){
				    	//セッションが存在しない場合
			    		logger.e("tmpOrcaTelState is NULL.");
						statesManagerHelper.setActiveTelInfo(telInfo.callID);
						setTelState(CallStates.CONNECT, telInfo, 1, activeTelState, null);
			    	}
		    	}
		    	statesManagerHelper.updateCallSession(telInfo.callID, activeTelState);
	    	}

		    //通知設定
		    if (MainControllerInfo.INCOMING_CALL_ACTION_NOTIFICATION_ON == profileManager.loginProfileData.incomingAction.notifyCall){

		    	OrcaTelState tmpOrcaTelState = isConference
		    			? statesManagerHelper.getCallSession(telInfo.conferencePartnerCallID) : null;

		    	String notificationName = getNotificationName(activeTelState.name, activeTelState.displayName, activeTelState.xRingerInfo);
		        notificationsManager.showNotificationMain(new NotificationInfo(curNotificationId, 1, 2,
                        5, activeTelState.telNumber, notificationName, 0, true, activeTelState.callID, tmpOrcaTelState));
		    }

			if(3 == profileManager.loginConfigData.terminalType){
				logger.t("<SHARP> 通話中(保留解除)のため、3G着信拒否設定をします(for SHARP)");
				addSharpApiEventData(MainControllerInfo.SHARP_API_START_CHANGE_IN_CALL_SOUND);
			}

			if (telInfo.isVideo) {
		        // video
		    	startVideo(0, null);
		    }

		    // On GT890 terminals, audioDevice is reset to -1 after unhold, before the media info
		    // is updated.
		    if (mIsGT890) {
		    	activeTelState.audioDevice = -1;
		    }

			updateMediaInfo(telInfo.callID);

			// コール接続を通知
			notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_CALL);

			printEndLog();

			return 1;
	    }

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
                notifyOnError(MainControllerInfo.ERROR_DIALCALL_LOGIN_STATE);
                return 0;
            }

            try {
                // A pending Bluetooth connect (state 2) is stopped before dialing. Failures are
                // only logged so dialing goes on.
                if (PhsStates.DISCONNECT == activeTelState.phsConnectState) {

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
                if (MainControllerInfo.USE_PHONE_MODE_PHS_ONLY == profileManager.loginProfileData.userInfo.usePhoneMode) {

                    logger.t("PHSのみ PHS発信");
                    return dialCallPhs(number, dialFlag, openCallActivityFlag, isHandsfree);
                }

                if (MainControllerInfo.USE_PHONE_MODE_PHS_FIRST == profileManager.loginProfileData.userInfo.usePhoneMode) {

                    // PHS優先：PHS接続中かつ圏内の場合はPHS経由で発信する
                    if (activeTelState.phsConnectState == PhsStates.CONNECT && level > 0 && alerm == 0) {

                        logger.t("PHS優先 PHS発信");
                        return dialCallPhs(number, dialFlag, openCallActivityFlag, isHandsfree);
                    }
                    logger.t("PHS優先 PHS圏外");
                } else if (MainControllerInfo.USE_PHONE_MODE_SIP_FIRST == profileManager.loginProfileData.userInfo.usePhoneMode) {

                    // SIP優先：ログイン状態が2以外かつPHS接続中・圏内の場合はPHS経由で発信する
                    if (activeTelState.login != MainControllerInfo.LOGIN_LOGIN
                            && activeTelState.phsConnectState == PhsStates.CONNECT && level > 0 && alerm == 0) {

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
            if (MainControllerInfo.DIAL_TYPE.PHS == activeTelState.dialType) {

                // dialType == 2 の場合、PHS経由で発信する。
                logger.t("発信フラグ PHS");
                return dialCallPhs(number, dialFlag, openCallActivityFlag, isHandsfree);
            }

            if (!isLoginSip()) {

                logger.e(loginStatesError());
                notifyOnError(MainControllerInfo.ERROR_DIALCALL_LOGIN_STATE);
                return 0;
            }

            // A SIP call is refused while the terminal's own call state is not 0.
            if (activeTelState.terminalCallState != 0) {

                logger.e("3G call states error [" + activeTelState.terminalCallState + "]");
                notifyOnError(MainControllerInfo.ERROR_DIALCALL_3GCALL_CONFLICT);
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
                        if (MainControllerInfo.SV_TYPE_SMP == profileManager.loginProfileData.svInfo.id) {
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
                setTelState(CallStates.OUTGOING_START_WAIT, callInfo, 1, activeTelState, videoStartInfo);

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
                notifyOnTelephoneStateError(MainControllerInfo.UPDATE_TYPE_CALL, MainControllerInfo.ERROR_DIALCALL_AUDIO_PORT_BIND);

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

                    notifyOnTelephoneStateError(MainControllerInfo.UPDATE_TYPE_CALL, MainControllerInfo.ERROR_DIALCALL_SYSTEM);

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

                notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_CALL);

            } catch (RemoteException e) {

                logger.e("sip makeCall error [" + e.getMessage() + "]");
            }

            setActiveCallDevice(false);
            printEndLog();

            return 1;
        }

        public int dialCallTransferPhs(String number) {

            if (!isLogin()) {

                logger.e(loginStatesError());
                notifyOnError(MainControllerInfo.ERROR_DIALCALL_LOGIN_STATE);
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
            orcaTelState.callState = CallStates.CONNECT;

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

            if (MainControllerInfo.INCOMING_CALL_ACTION_NOTIFICATION_ON == profileManager.loginProfileData.incomingAction.notifyCall) {

                // 通話中通知の更新
                NotificationInfo notificationInfo = new NotificationInfo(notifyId, 2, 2,
                        activeTelState.callState, activeTelState.telNumber, activeTelState.name, 0, true, "-1");
                notificationsManager.showNotificationMain(notificationInfo);

            }

            notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_CALL);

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
                notifyOnError(MainControllerInfo.ERROR_DIALPUSH_STATE);
                return 0;
            }

            if (!isLogin()) {

                logger.e(loginStatesError());
                notifyOnError(MainControllerInfo.ERROR_DIALPUSH_STATE);
                return 0;
            }


            // On PHS in call state 5 or 2, "H" is passed straight to the PHS key pad. It plays no
            // tone and is not added to the dtmf string.
            if (keyValue.equals("H") && activeTelState.dialType == MainControllerInfo.DIAL_TYPE.PHS && (StatesManager.this.activeTelState.callState == CallStates.CONNECT || StatesManager.this.activeTelState.callState == CallStates.OUTGOING_RING)) {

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
            boolean isDtmfMode = (callState != CallStates.IDLE && callState != CallStates.ADDITIONAL_SERVICE_WAIT);


            // キーヴァリュー文字列を整数値に変換
            int index = "123456789*0#ABCD".indexOf(keyValue);
            if (index < 0) {

                logger.e("dialKey[" + keyValue + "] error");
                notifyOnError(MainControllerInfo.ERROR_DIALPUSH);
                return 0;
            }

            if (profileManager.loginProfileData.keyToneEnabled) { // 設定からキートーンの設定取得

                if (!isDtmfMode) {

                    if (activeTelState.extraRingerMode == AudioManager.RINGER_MODE_NORMAL) {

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

                if (activeTelState.dialType == MainControllerInfo.DIAL_TYPE.PHS) {

                    // PHS keys are not sent while call state is 12, but the key is still added to
                    // the dtmf string.
                    if (activeTelState.callState != CallStates.TRANSFER_DIAL) {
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

                notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_DTMF);
            }
            return 1;
        }
        boolean threadRunnigFlag = false;

        /**
         * Returns 0 when no session exists for the call or the user is not logged in, and 1 once
         * the disconnect has been handled.
         */
        public int disconnectCall(CallInfo callInfo) {
            printStartLog();
            logger.t("disconnectCall Start. Call-ID[" + callInfo.callID + "] video[" + callInfo.isVideo +
                            "] sphere_call_id[" + callInfo.sphere_call_id + "]");

            // Snapshot of the active state. activeTelState may be switched to another call below,
            // so the number, name, history id and old state are all read from this copy.
            TelephoneState tmpTActiveTelState = null;
            try { tmpTActiveTelState = activeTelState.clone(); }
            catch(Exception e) {
                logger.e("activeTelState.clone", e);
            }

            OrcaTelState orcaTelState =
                    statesManagerHelper.getCallSession(callInfo.callID);
            if(orcaTelState == null) {
                logger.e("orcaTelState is NULL.");
                return(0);
            }
            int dialType = orcaTelState.dialType;
            // The snapshot is filled from the dropped call's session. Its callID is then forced to
            // the dropped call, so the later equals() checks on activeTelState.callID test whether
            // the dropped call is still the active one.
            statesManagerHelper.setActiveTelInfo(tmpTActiveTelState, orcaTelState);
            // activeTelState.callID初期化のため、現在のactiveTelStateをtmpTActiveTelStateに退避
            tmpTActiveTelState.callID = callInfo.callID;
            // Any partner id other than "-1" marks the call as part of a conference.
            boolean TNotificationIFFlag = false;
            if(! "-1".equals(orcaTelState.conferencePartnerCallID))
                TNotificationIFFlag = true;
            String conferencePartnerCallID = orcaTelState.conferencePartnerCallID;

            int notificationID = orcaTelState.notificationId;
            String tmpNumber = tmpTActiveTelState.telNumber;
            String tmpName = tmpTActiveTelState.name;
            int tmpIncomingType = tmpTActiveTelState.incomingType;

            String lampXRingerInfo = tmpTActiveTelState.xRingerInfo;
            // For nurse-call ringers, a non-empty display name replaces the name shown in the
            // missed-call notice.
            if(lampXRingerInfo != null && lampXRingerInfo.startsWith("Nurse-Call-Ringer")) {
                if(tmpTActiveTelState.displayName != null && !tmpTActiveTelState.displayName.isEmpty())
                    tmpName = tmpTActiveTelState.displayName;
            }

            int tmpCallHistoryId = tmpTActiveTelState.callHistoryId;

            logger.t("callID    activeTelState[" + activeTelState.callID + "] callInfo[" +
                            callInfo.callID + "] tmp[" + tmpTActiveTelState.callID + "]");
            logger.t("callState activeTelState[" + activeTelState.callState + "] orcaTelState[" +
                            orcaTelState.callState + "] tmp[" + tmpTActiveTelState.callState + "] notificationID[" +
                            notificationID + "]");

            // The pre-disconnect state, taken before any state changes. The branches and the
            // history flag below depend on it.
            int oldCallStates = tmpTActiveTelState.callState;

            // The login check runs before any state change, so a rejected call leaves all state
            // untouched.
            if(! isLogin()) {
                logger.e(loginStatesError());
                return(0);
            }

            boolean missedCallIdFlag = false;
            if(CallStates.INCOMING_RING == tmpTActiveTelState.callState ||
               orcaTelState.isPushGroupCall || orcaTelState.isCallPickUpNumber)
                missedCallIdFlag = true;

            // 不着識別で利用
            int sendDropType = 0;
            int sendOptionalCode = 0;
            // This disconnect type always gives drop type 31, whatever the call state.
            if(MainControllerInfo.ERROR_CALL_COMMON_NETWORK == callInfo.disconnectType) {
                sendDropType = 31;
                sendOptionalCode = 0;
            }
            else {
                logger.t("####_#### Disconnect type [" + callInfo.disconnectType +
                               "] missedCallIdFlag[" + missedCallIdFlag + "] [" +
                               CallStates.getCallStates(tmpTActiveTelState.callState) +
                               "](" + tmpTActiveTelState.callState + ")");

                if(missedCallIdFlag) {
                    if(orcaTelState.isPushGroupCall || orcaTelState.isCallPickUpNumber)
                        sendDropType = 11;
                    else
                        sendDropType = 8;

                    sendOptionalCode = callInfo.disconnectType;
                    // Codes under 100 are reported as 0. For example, 99 gives 0 and 486 gives
                    // 486.
                    if(sendOptionalCode < 100) sendOptionalCode = 0;
                }
                else if(CallStates.CONNECT_START_WAIT == tmpTActiveTelState.callState) {
                    logger.t("####_#### Disconnect type tmpTelephoneState.callState == CallStates.CONNECT_START_WAIT");
                    sendDropType = 32;
                    sendOptionalCode = 0;
                }
                else if(CallStates.OUTGOING_START_WAIT == tmpTActiveTelState.callState || CallStates.OUTGOING_RING == tmpTActiveTelState.callState) {
                    sendDropType = 6;
                    if(404 == callInfo.disconnectType)
                        sendDropType = 2;
                    else if(486 == callInfo.disconnectType || 603 == callInfo.disconnectType)
                        sendDropType = 4;
                    else if(487 == callInfo.disconnectType)
                        sendDropType = 5;
                    else if(99 == callInfo.disconnectType)
                        logger.t("3PCC Canceled.");
                    else
                        sendDropType = 32;
                    sendOptionalCode = callInfo.disconnectType;
                    if(sendOptionalCode < 100) sendOptionalCode = 0;
                }
                else if(99 == callInfo.disconnectType) {
                    sendDropType = 6;
                    logger.t("3PCC Canceled.");
                }
                else {
                    sendDropType = 2;
                }
            }

            logger.t("[RCO] setting drop type:" + sendDropType);
            // dropType is written to the live state, outside the lock, before the drop
            // notification reads it.
            activeTelState.dropType = sendDropType;

            String tmpXToneInfo = callInfo.getXToneInfo();

            synchronized(stateLock) {
                logger.t("change activeTelState call disconnect wait ?");
                // The session is marked 17 even when the dropped call is not the active one.
                statesManagerHelper.updateCallSessionState(callInfo.callID, 17);
                // Only when the dropped call is active and not in a conference: switch to another
                // connected call if one exists, otherwise set the active state to 17.
                if(activeTelState.callID.equals(tmpTActiveTelState.callID) && !TNotificationIFFlag) {
                    // 待ち呼確認
                    String nextTelCallID = statesManagerHelper.isActiveConnectCallExist(callInfo.callID);
                    if(nextTelCallID != null)
                        statesManagerHelper.setActiveTelInfo(nextTelCallID);
                    else {
                        activeTelState.oldCallState = activeTelState.callState;
                        activeTelState.callState = CallStates.DROP_COMPLETE_WAIT;
                    }
                    connectWaitFlag = false;
                }
                // Conference case: the partner's conference state is reset to 0, and the partner
                // becomes active only if it is in state 5 or 9.
                if(TNotificationIFFlag) {
                    statesManagerHelper.updateCallSessionConferenceState(conferencePartnerCallID, 0);
                    OrcaTelState partnerSession = statesManagerHelper.getCallSession(conferencePartnerCallID);
                    if(partnerSession != null) {
                        if(CallStates.CONNECT == partnerSession.callState ||
                           CallStates.HELD == partnerSession.callState) {
                            statesManagerHelper.setActiveTelInfo(conferencePartnerCallID);
                        }
                    }
                }
            }

            // This runs after any switch above. If another call became active, the plain drop
            // notice is sent instead of the error drop.
            if(activeTelState.callID.equals(tmpTActiveTelState.callID) && activeTelState.callPickup)
                notifyOnTelephoneStateErrorDrop(MainControllerInfo.UPDATE_TYPE_CALL, sendDropType, sendOptionalCode, MainControllerInfo.ERROR_CALLPICKUP_SYSTEM);
            else
                notifyOnTelephoneStateDrop(MainControllerInfo.UPDATE_TYPE_CALL, sendDropType, sendOptionalCode);

            logger.t("disconnectCall() notificationId[" + notificationID + "]");

            // A ringing call that is dropped is deleted at once. Call processing stops only if no
            // other active or incoming call remains.
            if(CallStates.INCOMING_RING == oldCallStates) {
                logger.t("duringVoIPprocessingStop ??? CallStates.INCOMING_RING == oldCallStates");
                if(!statesManagerHelper.isActiveCallExist(callInfo.callID) &&
                !statesManagerHelper.doseIncomingCallExistInCallSession()) {
                    synchronized(stateLock) {
                        resetActiveTalkState();
                        activeTelState.callID = "";
                    }
                    stopCallProcessing(true);
                }

                statesManagerHelper.delCallSession(callInfo.callID);

                if(profileManager.loginProfileData.incomingAction.notifyCall == MainControllerInfo.INCOMING_CALL_ACTION_NOTIFICATION_ON)
                    notificationsManager.showNotificationMain(
                            new NotificationInfo(notificationID, 1,
                                                 2, 0, "", "",
                                                 0, true, "-1"));
                else
                    notificationsManager.showNotificationMain(
                            new NotificationInfo(notificationID, 1,
                                                 2, 0, "", "",
                                                 0, false, "-1"));

                if(missedCallIdFlag) {
                    int missedLampStatus = statesManagerHelper.getIncomingCallLampId(tmpIncomingType, lampXRingerInfo);
                    showNotificationMissedCall(tmpNumber, tmpName, 1, missedLampStatus);
                }

                updateMediaInfo(callInfo.callID, tmpXToneInfo, true);
            }
            else {
                logger.t("activeTelState.callState[" + activeTelState.callState +
                        "] tmpTelephoneState.callState[" + tmpTActiveTelState.callState + "]");
                int lampCallState;
                boolean notifyFlag;

                // Busy-tone path: the dropped call is still active, either no incoming call is
                // waiting or the dropped call was connected (5 or 9), and it was not in state 16.
                // The session is kept in state 18, not deleted, until the busy-tone timeout event
                // arrives.
                if(activeTelState.callID.equals(tmpTActiveTelState.callID) &&
                   (!statesManagerHelper.doseIncomingCallExistInCallSession() || // 待ち呼がない場合
                    (statesManagerHelper.doseIncomingCallExistInCallSession() &&
                     (CallStates.CONNECT == oldCallStates || CallStates.HELD == oldCallStates))) && // 通話呼を剥がしたとき
                   CallStates.TRANSFER_COMPLETE_WAIT != oldCallStates) {
                    synchronized(stateLock) {
                        logger.t("change tmpTelephoneState call disconnect busy tone");
                        activeTelState.oldCallState = activeTelState.callState;
                        activeTelState.callState = CallStates.DISCONNECT_BUSY_TONE;
                        statesManagerHelper.updateCallSessionState(callInfo.callID, 18);
                    }
                    busyToneStopThread = new BusyToneStopThread();
                    busyToneStopThread.start();
                    if(profileManager.loginProfileData.incomingAction.notifyCall == MainControllerInfo.INCOMING_CALL_ACTION_NOTIFICATION_ON) {
                        lampCallState = CallStates.DISCONNECT_BUSY_TONE;
                        notifyFlag = true;
                    }
                    else {
                        lampCallState = CallStates.IDLE;
                        notifyFlag = false;
                    }
                    // Disconnect type 99 updates the media with false instead of true.
                    updateMediaInfo(callInfo.callID, tmpXToneInfo, callInfo.disconnectType != 99);
                }
                else {
                    logger.t("#__#__# activeTelState.callID[" + activeTelState.callID +
                                    "] tmpTelephoneState.callID[" + tmpTActiveTelState.callID + "]");
                    // Any other case deletes the session immediately, and the lamp is off with no
                    // alert.
                    if(activeTelState.callID.equals(tmpTActiveTelState.callID)) {
                        logger.t("resetActiveTalkState");
                        resetActiveTalkState();
                    }
                    statesManagerHelper.delCallSession(callInfo.callID);
                    updateMediaInfo(callInfo.callID, tmpXToneInfo, true);
                    lampCallState = CallStates.IDLE;
                    notifyFlag = false;
                }
                // A notification is shown when the phone is idle, in busy tone, or when the
                // session had a notification id.
                if(activeTelState.callState == CallStates.IDLE || CallStates.DISCONNECT_BUSY_TONE == activeTelState.callState
                || notificationID != -1) {
					logger.t("activeTelState.callState[" + activeTelState.callState +
									"] tmpTelephoneState.callState[" + tmpTActiveTelState.callState + "]");
					notificationsManager.showNotificationMain(
							new NotificationInfo(notificationID, 1, 2, lampCallState,
									"", "", 0, notifyFlag, "-1"));
                }
                // stopCallProcessing(false) runs only when no other call remains.
                if(!statesManagerHelper.isOtherCallExist(tmpTActiveTelState.callID))
                    stopCallProcessing(false);
            }

            // 不着というかコールログ
            int uid = profileManager.loginProfileId;
            // History flag: 0 for calls that were in state 1 or 2, ringing, or waiting to connect;
            // 1 for all others.
            int missedFlag = 1;
            if(CallStates.OUTGOING_START_WAIT == oldCallStates ||
                    CallStates.OUTGOING_RING == oldCallStates ||
                    CallStates.INCOMING_RING == oldCallStates ||
                    CallStates.CONNECT_START_WAIT == oldCallStates)
                missedFlag = 0;
            int callHistoryId = tmpCallHistoryId;

            // A picked-up call removes its history entry instead of closing it.
            if(tmpTActiveTelState.callPickup)
                callHistoryManager.removeCallHistoryId(uid, callHistoryId);
            else
                callHistoryManager.updateCallHistoryEnd(uid, callHistoryId, missedFlag,
                        sendDropType, sendOptionalCode);

            notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_CALL);

            if(MainControllerInfo.DIAL_TYPE.PHS == dialType) {
                notifyNowNetwork();
            }
            showNotificationVmOnIdle();
            printEndLog();
            return(1);
        }

        /**
         * Ends a call that was transferred away. History is closed with flag 1, drop type 3 and
         * code 0. Returns 0 only when not logged in.
         */
        public int disconnectCallTransfer(String callID) {
            printStartLog();
            logger.t("disconnectCallTransfer() Start. callID[" + callID + "]");

            if(! isLogin()) {
                logger.e(loginStatesError());
                return(0);
            }
            statesManagerHelper.setMediaIdle();
            int notificationID = -1;
            activeTelState.encryption = MainControllerInfo.ENCRYPTION_OFF;
            // The history id is read before resetActiveTalkState runs, so the id of the
            // transferred call is the one closed.
            int tmpCallHistoryId = activeTelState.callHistoryId;

            synchronized(stateLock) {
                resetActiveTalkState();

                OrcaTelState orcaTelState =
                        statesManagerHelper.getCallSession(callID);
                // Without a session the notification id stays -1.
                if(orcaTelState != null) {
                    logger.t("disconnectCallTransfer() notificationId[" + orcaTelState.notificationId + "]");
                    notificationID = orcaTelState.notificationId;
                }
                else
                    logger.t("disconnectCallTransfer() notificationId is NULL.");

                statesManagerHelper.delCallSession(callID);
            }

            activeTelState.transferCallID = "";

            if(profileManager.loginProfileData.incomingAction.notifyCall == MainControllerInfo.INCOMING_CALL_ACTION_NOTIFICATION_ON)
                notificationsManager.showNotificationMain(
                        new NotificationInfo(notificationID, 1, 2,
                                             0, "", "", 0,
                                             true, "-1"));

            stopCallProcessing(true);

            int uid = profileManager.loginProfileId;
            int callHistoryId = tmpCallHistoryId;

            callHistoryManager.updateCallHistoryEnd(uid, callHistoryId, 1, 3, 0);

            notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_CALL);

            printEndLog();
            return(1);
        }

        /**
         * Takes back a call that was on hold during a transfer. Returns 0 when not logged in or
         * idle, and 1 without changes when callID is not the active call.
         */
        public int disconnectCallTransferHold(String callID) {
            printStartLog();

            if(! isLogin()) {
                logger.e(loginStatesError());
                return(0);
            }
            if(activeTelState.callState == CallStates.IDLE) {
                logger.e("call states error [" + activeTelState.callState + "]");
                return(0);
            }
            if(! callID.equals(activeTelState.callID)) {
                logger.e("call callID error [" + callID + "]");
                return(1);
            }

            synchronized(stateLock) {
                logger.t("change activeTelState call connect");
                // State 20 returns to 9; any other state returns to 5.
                if(activeTelState.callState == CallStates.TRANSFER_HELD)
                    activeTelState.callState = CallStates.HELD;
                else
                    activeTelState.callState = CallStates.CONNECT;
                // The held call becomes the active call, and all held-call display fields are
                // cleared.
                activeTelState.callID = activeTelState.transferCallID;
                activeTelState.transferCallID = "";
                activeTelState.holdCallNumber = "";
                activeTelState.holdCallName = "";
                activeTelState.holdCallPhoto = "";
                activeTelState.holdCallDisplayName = "";
                activeTelState.holdCallXRingerInfo = "";

                connectWaitFlag = false;
            }

            if(profileManager.loginProfileData.incomingAction.notifyCall == MainControllerInfo.INCOMING_CALL_ACTION_NOTIFICATION_ON) {
                notificationsManager.showNotificationMain(
                        new NotificationInfo(-1, 1, 2,
                                             5, activeTelState.telNumber,
                                             activeTelState.name, 0, true, "-1"));
            }

            notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_CALL);

            printEndLog();
            return(1);
        }


		/**
		 * Drop call
		 * @param callID
		 * @param missedCall
		 * @param reason
		 * @param resultCode
		 */
		public int dropCall(String callID, boolean missedCall, int reason, int resultCode) {
			printStartLog();
			logger.logTrace("dropCall() Start. CallID[" + callID + "]");
			
			OrcaTelState otherOrcaTelState = null;
			OrcaTelState orcaTelState = null;

			int callState = activeTelState.callState;
			int dialType = activeTelState.dialType;
			int cause_b;
			boolean terminalDropFlag;


			if(!isLogin()){
				logger.logError(loginStatesError());
				notifyOnError(MainControllerInfo.ERROR_DROPCALL_CALL_STATE);
				return 0;
			}

			
			// A null or empty callID means the active call.
			if(isStringNullOrEmpty(callID)){
				logger.logTrace("CallID -> [" + activeTelState.callID + "]");
				callID = activeTelState.callID;
			}


			// A session must exist for callID, because its fields are read without a null check.
			// The partner lookup uses "-1" when the call has no conference partner.
			orcaTelState = statesManagerHelper.getCallSession(callID);
			otherOrcaTelState = statesManagerHelper.getCallSession(orcaTelState.conferencePartnerCallID);
			callState = orcaTelState.callState;
			dialType = orcaTelState.dialType;
			int notificationID = orcaTelState.notificationId;
			int callHistoryID = orcaTelState.callHistoryId;
			
			logger.logTrace("callID[" + callID + "] notificationID [" + notificationID + "] callHistoryId[" + callHistoryID + "] PickUp[" + activeTelState.isCallPickUpNumber + "] GroupCall[" + activeTelState.isPushGroupCall + "]");
			// In state 18 only the busy tone is stopped. No session, notification or history work
			// follows.
			if(activeTelState.callState == CallStates.DISCONNECT_BUSY_TONE){
				return stopBusyTone(true);

			}

			// Release cause: terminal-initiated drops use the drop reason, others the call situation
			if(activeTelState.terminalCallState != 5){
				// A missed call gives cause 8 even for group or pickup calls. Group or pickup
				// calls give 11. Otherwise state 3 gives 7, states 1 and 2 give 6, and any other
				// state gives 1.
				if(missedCall) {
					cause_b = 8;
				}else if(!activeTelState.isPushGroupCall && !activeTelState.isCallPickUpNumber) {
					if(callState == CallStates.INCOMING_RING) {
						cause_b = 7;
					}else if(callState != CallStates.OUTGOING_START_WAIT && callState != CallStates.OUTGOING_RING) {
						cause_b = 1;
					}else {
						cause_b = 6;
					}
				}else {
					cause_b = 11;
				}
				terminalDropFlag = false;

			}else{
				// A drop with terminalCallState 5 counts as a terminal drop. Reason 2 gives cause
				// 23, reason 3 gives 22, and any other reason gives 21.
				terminalDropFlag = true;
				if(reason == 2) {
					cause_b = 23;
				}else if(reason == 3) {
					cause_b = 22;
				}else {
					cause_b = 21;
				}
			}

			String telNumber = orcaTelState.telNumber;
			String userName = orcaTelState.name;

            // Under stateLock the session for callID always moves to 17, but the active state
            // moves to 17 only when callID is the active call. Its previous state is kept in
            // oldCallState, and connectWaitFlag is cleared.
            synchronized (stateLock) {
				logger.logTrace("change activeTelState call disconnect wait");
				if (callID.equals(activeTelState.callID)) {

					activeTelState.oldCallState = activeTelState.callState;
					activeTelState.callState = CallStates.DROP_COMPLETE_WAIT;

					connectWaitFlag = false;

				}
				statesManagerHelper.updateCallSessionState(callID, 17);
			}


			if(resultCode == 1) {
				notifyOnTelephoneStateDrop(MainControllerInfo.UPDATE_TYPE_CALL, cause_b, 0);
			}else {
				// These three result codes force cause 99. The cause is also written to call
				// history below, so the history records 99 as well.
				if(resultCode == MainControllerInfo.ERROR_ANSWERCALL_AUDIO_PORT_BIND || resultCode == MainControllerInfo.ERROR_UNHELDCALL_AUDIO_PORT_BIND || resultCode == MainControllerInfo.ERROR_UNHELDCALL_TRANSFER_AUDIO_PORT_BIND) {
					cause_b = 99;
				}
				notifyOnTelephoneStateErrorDrop(MainControllerInfo.UPDATE_TYPE_CALL, cause_b, 0, resultCode);
			}

			//drop call sip
			if(MainControllerInfo.DIAL_TYPE.PHS != activeTelState.dialType && MainControllerInfo.DIAL_TYPE.PHS != orcaTelState.dialType ) {
				dropCall_Sip(callID,  missedCall,  reason, resultCode, callState, terminalDropFlag);
			}else {
				dropCall_Phs( missedCall,  reason, resultCode, callState, terminalDropFlag);
			}

			// When the active call is dropped and its conference partner is in state 5 or 9, the
			// partner becomes the active call. Its fields are copied into activeTelState and the
			// conference link is cleared on both sides with "-1".
			if (callID.equals(activeTelState.callID)) {
				if (!"-1".equals(orcaTelState.conferencePartnerCallID) && otherOrcaTelState != null){
					int otherCallState = otherOrcaTelState.callState;
					if(CallStates.CONNECT == otherCallState || CallStates.HELD == otherCallState) {
						CallInfo callInfo = new CallInfo();
						callInfo.callID = otherOrcaTelState.callID;
						callInfo.number = otherOrcaTelState.telNumber;
						callInfo.displayName = otherOrcaTelState.displayName;
						callInfo.sphere_call_id = otherOrcaTelState.sphere_call_id;
						callInfo.conferencePartnerCallID = "-1";
						setTelState(otherOrcaTelState.callState,callInfo,1, activeTelState, null);
						activeTelState.name = otherOrcaTelState.name;
						activeTelState.photo = otherOrcaTelState.photo;
						activeTelState.company = otherOrcaTelState.company;
						activeTelState.callHistoryId = otherOrcaTelState.callHistoryId;
						activeTelState.conferencePartnerCallID = "-1";
						if(MainControllerInfo.INCOMING_CALL_ACTION_NOTIFICATION_ON == profileManager.loginProfileData.incomingAction.notifyCall){
							notificationsManager.showNotificationMain(new NotificationInfo(otherOrcaTelState.notificationId,1,2,5,callInfo.number, callInfo.displayName,0,true,callInfo.callID,orcaTelState));
							// The partner's notification ID is handed over to the main
							// notification, so the partner session no longer owns it.
							otherOrcaTelState.notificationId = -1;
						}
						statesManagerHelper.updateCallSession(otherOrcaTelState.callID, activeTelState);
						statesManagerHelper.updateCallSessionConferenceCancel(otherOrcaTelState.callID);
					}else{
						resetActiveTalkState();
						if(otherOrcaTelState != null) {
							statesManagerHelper.updateCallSessionConferenceCancel(otherOrcaTelState.callID);
						}
						if(MainControllerInfo.INCOMING_CALL_ACTION_NOTIFICATION_ON == profileManager.loginProfileData.incomingAction.notifyCall){
							notificationsManager.showNotificationMain(new NotificationInfo(notificationID,dialType,2,0,"", "",0,true,"-1"));
						}else{
							notificationsManager.showNotificationMain(new NotificationInfo(notificationID,dialType,2,0,"", "",0,false,"-1"));
						}
					}
				}else{
					resetActiveTalkState();
					if(otherOrcaTelState != null) {
						statesManagerHelper.updateCallSessionConferenceCancel(otherOrcaTelState.callID);
					}
					if(MainControllerInfo.INCOMING_CALL_ACTION_NOTIFICATION_ON == profileManager.loginProfileData.incomingAction.notifyCall){
						notificationsManager.showNotificationMain(new NotificationInfo(notificationID,dialType,2,0,"", "",0,true,"-1"));
					}else{
						notificationsManager.showNotificationMain(new NotificationInfo(notificationID,dialType,2,0,"", "",0,false,"-1"));
					}
				}
			}else{
				activeTelState.conferencePartnerCallID = "-1";
				if (!"-1".equals(orcaTelState.conferencePartnerCallID) && otherOrcaTelState != null){
					statesManagerHelper.updateCallSessionConferenceCancel(otherOrcaTelState.callID);
				}

				if(MainControllerInfo.INCOMING_CALL_ACTION_NOTIFICATION_ON == profileManager.loginProfileData.incomingAction.notifyCall){
					notificationsManager.showNotificationMain(new NotificationInfo(notificationID,dialType,2,0,"", "",0,true,"-1"));
				}else{
					notificationsManager.showNotificationMain(new NotificationInfo(notificationID,dialType,2,0,"", "",0,false,"-1"));
				}
			}


			// The session is deleted before isOtherCallExist runs, so the dropped call is not
			// counted as remaining.
			statesManagerHelper.delCallSession(callID);
			if(missedCall){
				int icon = statesManagerHelper.getIncomingCallLampId(activeTelState.incomingType, activeTelState.xRingerInfo);


				//MissCall Notification
				showNotificationMissedCall(telNumber, userName, dialType, icon);
			}

			//Check to make sure you do not have any call
			if(!statesManagerHelper.isOtherCallExist(callID)){
				stopCallProcessing(true);
			}


			int loginID = profileManager.loginProfileId;

			// States 1 to 4 count as result 0 and every other state as 1. A recall that ends with
			// result 0 has its history entry removed instead of closed.
			int callResult = 0;
			if(callState != CallStates.OUTGOING_START_WAIT && callState != CallStates.OUTGOING_RING && callState != CallStates.INCOMING_RING && callState != CallStates.CONNECT_START_WAIT){
				callResult = 1;
			}

			if ((recallFlag && callResult == 0)) {
				callHistoryManager.removeCallHistoryId(loginID, callHistoryID);
			}
			else {
				callHistoryManager.updateCallHistoryEnd (loginID, callHistoryID, callResult, cause_b, 0);

			}

			updateMediaInfo(callID);
			// A terminal drop is reported with a separate state code instead of 3.
			if(!terminalDropFlag) {
				notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_CALL);
			}else {
				notifyOnTelephoneState(-2147477759);
			}
			if(MainControllerInfo.DIAL_TYPE.PHS == dialType) {
				notifyNowNetwork();
			}

			printEndLog();
			return 1;
		}

		public int dropCall_Phs(boolean missedCall, int reason, int resultCode, int callState, boolean terminalDropFlag) {
			// Reason 0 in state 3 gives release type 2, reason 0 in other states gives 0, and any
			// nonzero reason gives 1.
			int releaseType = reason == 0 ? callState == CallStates.INCOMING_RING ? 2 : 0 : 1;
			phsReleaseRequest((byte) releaseType);
			return 1;
		}

		public int dropCall_Sip(String callID, boolean missedCall, int reason, int resultCode, int callState, boolean terminalDropFlag) {
			printStartLog();
			logger.logTrace("dropCall_Sip() Start. CallID[" + callID + "]");
			// In state 16 the SIP drop goes to the active call's transferCallID instead of callID.
			if(CallStates.TRANSFER_COMPLETE_WAIT == callState) {
				logger.logTrace("System[AspireUX/SV91] State[" + CallStates.getCallStates(activeTelState.callState) +"] ..");
				sipDropCall(activeTelState.transferCallID);
			}else {
				sipDropCall(callID);
			}

			// Encryption is reset for states 2 and 14 only with early media, and always for states
			// 5, 15, 6, 11 and 16.
			if(callState == CallStates.OUTGOING_RING || callState == CallStates.TRANSFER_OUTGOING) {
				if(activeTelState.earlyMedia == true) {
					activeTelState.encryption = MainControllerInfo.ENCRYPTION_OFF;
				}
			}

			if(callState == CallStates.CONNECT || callState == CallStates.TRANSFER_CONNECT || callState == CallStates.HOLD_START_WAIT || callState == CallStates.TRANSFER_DIAL_WAIT || callState == CallStates.TRANSFER_COMPLETE_WAIT) {
				activeTelState.encryption = MainControllerInfo.ENCRYPTION_OFF;

			}
			printEndLog();
			return 1;
		}

		/**
		 * Drops the active call at logout with the fixed cause 31. States 18 and 19 hand off to
		 * their own handlers before any state changes.
		 */
		public int dropCallLogout(){
			printStartLog();
			
			int drop_reason = 31;
			int callState = activeTelState.callState;
			
			if(callState == CallStates.DISCONNECT_BUSY_TONE){
				return stopBusyTone(true);

			}
			if(callState == CallStates.ADDITIONAL_SERVICE_WAIT){
				return dropCallAdditionalService(false);

			}

            synchronized (stateLock) {
            	logger.logTrace("change activeTelState call disconnect wait");
            	activeTelState.callState = CallStates.DROP_COMPLETE_WAIT;

            	connectWaitFlag = false;

            }

			notifyOnTelephoneStateDrop(MainControllerInfo.UPDATE_TYPE_CALL, drop_reason, 0);

			// Ringtone and vibration are stopped only in states 3 and 4, the states where they can
			// be playing.
			if(callState == CallStates.INCOMING_RING || callState == CallStates.CONNECT_START_WAIT ){
				ringtonePlayManager.stopRingtone();
				vibrationManager.stopVibration();
			}
			
			statesManagerHelper.setMediaIdle();

			if(callState == CallStates.OUTGOING_RING ||
				callState == CallStates.TRANSFER_OUTGOING){
				if(activeTelState.earlyMedia == true){
					activeTelState.encryption = MainControllerInfo.ENCRYPTION_OFF;
				}
			}
			if(callState == CallStates.CONNECT ||
				callState == CallStates.TRANSFER_CONNECT ||
				callState == CallStates.HOLD_START_WAIT ||
				callState == CallStates.TRANSFER_DIAL_WAIT){
				activeTelState.encryption = MainControllerInfo.ENCRYPTION_OFF;
			}

			// CallHistory得る
			int callHistoryID = activeTelState.callHistoryId;

            synchronized (stateLock) {
            	resetActiveTalkState();
                statesManagerHelper.delCallSession(activeTelState.callID);
            }
			stopCallProcessing(true);

			int loginID = profileManager.loginProfileId;
			
			int callResult = 0;
			if (callState != CallStates.OUTGOING_START_WAIT
					&& callState != CallStates.OUTGOING_RING 
					&& callState != CallStates.INCOMING_RING
					&& callState != CallStates.CONNECT_START_WAIT) {

				callResult = 1;
			}

			//Recall record delete.
			if (activeTelState.callPickup ||
				(recallFlag && callResult == 0)) {
				callHistoryManager.removeCallHistoryId(loginID, callHistoryID);
			}
			else {
				callHistoryManager.updateCallHistoryEnd (loginID, callHistoryID,  callResult, drop_reason, 0);
			}

			notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_CALL);
			printEndLog();
			return 1;
		}

		public int getConnectType() {
			try {
				ConnectivityManager cm = (ConnectivityManager) mainCtrl.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
				
				int preference = profileManager.loginProfileData.svInfo.network;
				
				Network[] networks = null;
				LinkProperties linkProperties = null;
				NetworkCapabilities networkCapabilities = null;
				
				// Preference 1 returns TYPE_WIFI for the first Wi-Fi network found, even one that
				// is not validated. Other transports are ignored in this mode.
				if(1 == preference) {
					networks = cm.getAllNetworks();
					
					for(Network network : networks) {
						networkCapabilities = cm.getNetworkCapabilities(network);

						if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
							linkProperties = cm.getLinkProperties(network);
							
							logger.logTrace("[NetworkMonitor] LinkProperties [" + linkProperties.toString());
							logger.logTrace("[NetworkMonitor] Capabilities   [" + networkCapabilities.toString() + "]");

							if (false == networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
								logger.logError("[NetworkMonitor] No internet connection. Use local network.");
							}

							return ConnectivityManager.TYPE_WIFI;
						}
						
					}

					
				} else {
					// Otherwise the active network decides, checked in the order Wi-Fi, cellular,
					// Ethernet. An unvalidated network is still used and only logged.
					Network network = cm.getActiveNetwork();
					linkProperties = cm.getLinkProperties(network);
					
					logger.logTrace("[NetworkMonitor] LinkProperties [" + linkProperties.toString());
					
					networkCapabilities = cm.getNetworkCapabilities(network);
					logger.logTrace("[NetworkMonitor] Capabilities   [" + networkCapabilities.toString()  + "]");

					if(false == networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
						logger.logError("[NetworkMonitor] No internet connection. Use local network.");
					}

					if(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
						//WiFi
						return ConnectivityManager.TYPE_WIFI;
					}

					if(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
						//Mobile(3G or 4G)
						return ConnectivityManager.TYPE_MOBILE;
					}
					
					if(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
						return 9; //ConnectivityManager.TYPE_ETHERNET
					}
				}
				
			} catch (Exception e) {
				/*
				 * We should always consider the possibility of error,
				 * because it is related to network connections.
				 */
				logger.logException(e);
			}
			
			// -100 is returned when nothing matched or any exception occurred. This includes a
			// lookup that returned null, whose toString call throws into the catch.
			return -100;
		}
		
		/**
		 * heldCall
		 * @param callID
		 * @param mediaType
		 * @param callInfo
		 */
		public int heldCall(String callID, int mediaType, CallInfo callInfo) {
			printStartLog();
			
			OrcaTelState orcaTelState =  statesManagerHelper.getCallSession(callID);

			// With no session for callID, one is built from callInfo into activeTelState. A call
			// history ID kept in sessionMap under sphere_call_id is restored first, and the
			// conference link is recorded in both directions.
			if(orcaTelState == null){
				logger.logTrace("orcaTelState is NULL.");
				setTelState(CallStates.HELD, callInfo, 1, activeTelState, null);
				if(sessionMap.containsKey(callInfo.sphere_call_id)){
					int cause_dTmp = (Integer)sessionMap.get(callInfo.sphere_call_id);
					logger.logTrace("[Seamless HO] CallHistory ID is 0? Call-ID["+callID+"] sphere_call_id[" + activeTelState.sphere_call_id + "] CallHistory-ID A["+activeTelState.callHistoryId+"] O["+cause_dTmp+"] conferencePartnerCallID[" + callInfo.conferencePartnerCallID + "]");
					activeTelState.callHistoryId = cause_dTmp;
					sessionMap.remove(Integer.valueOf(callInfo.sphere_call_id));
				}
				statesManagerHelper.addCallSession(callID, activeTelState);

				if(!"-1".equals(callInfo.conferencePartnerCallID)){
					statesManagerHelper.updateCallSessionConference(callID,callInfo.conferencePartnerCallID);
					statesManagerHelper.updateCallSessionConference(callInfo.conferencePartnerCallID,callID);
				}
				orcaTelState = statesManagerHelper.getCallSession(callID);
			}



			// The login check comes after the session may already have been created above.
			if(!isLogin()){
				logger.logError(loginStatesError());
				return 0;
			}

			String number = activeTelState.telNumber;
			String userName = activeTelState.name;

            synchronized (stateLock) {


            	// Only the active call updates activeTelState, clears connectWaitFlag and updates
            	// media. A held background call gets a fresh TelephoneState copied from its
            	// session.
            	if(callID.equals(activeTelState.callID)){
            		logger.logTrace("change activeTelState call held");

            		setTelState(CallStates.HELD , null,1, activeTelState, null);
            		activeTelState.useVideo = 0;
            		logger.logTrace("change useVideo " + activeTelState.useVideo);
            		connectWaitFlag = false;
            		statesManagerHelper.updateCallSession(callID, activeTelState);
            		updateMediaInfo(callID, mediaType, true);

            	}else{
            		TelephoneState bgTelState = new TelephoneState();
            		number = orcaTelState.telNumber;
            		statesManagerHelper.setActiveTelInfo(bgTelState, orcaTelState);

            		setTelState(CallStates.HELD,null,1, bgTelState, null);
            		bgTelState.useVideo = 0;
            		logger.logTrace("change useVideo " + bgTelState.useVideo);
            		statesManagerHelper.updateCallSession(callID, bgTelState);
            	}
            }
            
			notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_CALL);

			// The held notification is shown only for the active call when it has no conference
			// partner.
			if(MainControllerInfo.INCOMING_CALL_ACTION_NOTIFICATION_ON == profileManager.loginProfileData.incomingAction.notifyCall && callID.equals(activeTelState.callID) && "-1".equals(orcaTelState.conferencePartnerCallID)){
				String displayName = getNotificationName(activeTelState.name,activeTelState.displayName,activeTelState.xRingerInfo);
				notificationsManager.showNotificationMain(new NotificationInfo(-1,1,2,9,number, displayName,0,true,callID));
			}
			printEndLog();
			return 1;
		}
		
		public int holdCall(String callID) {
			printStartLog();
			logger.logTrace("holdCall() Start. [" + callID + "]");

			if (!isLogin()) {
				logger.logError(loginStatesError());

			} else {

				// PHS calls have their own hold path.
				if(activeTelState.dialType == MainControllerInfo.DIAL_TYPE.PHS) {
					return holdCallPhs();
				}

				int callState = activeTelState.callState;
				String orgCallID = activeTelState.callID;
				// A null callID means the active call. A non-null callID must have a session.
				if(null != callID){
					callState = statesManagerHelper.getCallSession(callID).callState;
					orgCallID = callID;
				}

				// Only a connected call (state 5) can be held. It moves to 6 before the SIP
				// request and goes back to 5 if SIP returns nonzero.
				if (CallStates.CONNECT == callState) {

                    synchronized (stateLock) {
                    	logger.logTrace("change activeTelState call hold start wait");

                    	setTelState(CallStates.HOLD_START_WAIT , null,1, activeTelState, null);
                    	statesManagerHelper.updateCallSessionState(orgCallID, 6);

                    }

					notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_CALL);


					try {
						ISipController sipCtrl = sipController;
						logger.logInfo("sip " + "holdCall" + "[true][" + orgCallID + "][0][0]");
						int res = sipCtrl.holdCall(true, orgCallID);
						if (res != 0) {
							logger.logError("sip " + "holdCall" + " error [" + res + "]");


							synchronized (stateLock) {
								logger.logTrace("change activeTelState call connect");
								if(null == callID){
									activeTelState.callState = CallStates.CONNECT;
								}
								statesManagerHelper.updateCallSessionState(orgCallID, 5);
							}


							notifyOnTelephoneStateError(MainControllerInfo.UPDATE_TYPE_CALL, MainControllerInfo.ERROR_HOLDCALL_SYSTEM);

						}
					} catch (RemoteException exc) {
						logger.logError("sip " + "holdCall" + " error [" + exc.getMessage() + "]");
					}
					printEndLog();
					return 1;

				}else{
					logger.logError("call states error [" + callState + "]");
				}
			}


			// Reached when not logged in or the state is not 5. Both cases report the same error
			// code and return 0.
			notifyOnError(MainControllerInfo.ERROR_HOLDCALL_CALL_STATE);

			return 0;
		}

		
		/**
		 * Ends an additional-service call, which is valid only in state 19. The local state is
		 * reset first, then SIP is asked to drop only when kickSipDropCall is true. The error
		 * notification is always sent.
		 */
		public int dropCallAdditionalService( boolean kickSipDropCall){
			if(!isLogin()){
				logger.logError(loginStatesError());
				return 0;
			}

			if(activeTelState.callState != CallStates.ADDITIONAL_SERVICE_WAIT){
				logger.logError("call states[" + activeTelState.callState + "] error");
				return 0;
			}

            synchronized (stateLock) {


            	resetActiveTalkState();
	            statesManagerHelper.delCallSession(activeTelState.callID);
			}

			if(kickSipDropCall == true) {
					sipDropCall(activeTelState.callID); 
			}


			
			if(MainControllerInfo.INCOMING_CALL_ACTION_NOTIFICATION_ON == profileManager.loginProfileData.incomingAction.notifyCall){
				notificationsManager.showNotificationMain(new NotificationInfo(-1,1,2,0,"", "",0,true,"-1"));
			}
			
			notifyOnTelephoneStateError(MainControllerInfo.UPDATE_TYPE_CALL, MainControllerInfo.ERROR_ADDITIONAL_SERVICECALL_CANCEL);
			return 1;
		}

		// **************************************************
		// public method
		// **************************************************
		/**
		 * [コール系] [HOLD]<br>
		 * #holdCallPhs<br>
		 */
		public int holdCallPhs() {
			logger.t("holdCallPhs() Start. Active(" + activeTelState.callID + "]");
			if (   !isLogin() ) {
				logger.e(loginStatesError());
				notifyOnError(MainControllerInfo.ERROR_HOLDCALL_CALL_STATE);
				return 0;
			}

			// Without a PHS session the hold request is never sent and 0 is returned.
			OrcaTelState orcaTelState = statesManagerHelper.getCallSession("PHS");
			if(orcaTelState == null){
				return 0;
			}

			try {
				logger.i("phs holdRequest(true)");
				// A failed hold request is only logged, and the state still moves to hold (7) and
				// 1 is returned.
				phsController.holdRequest(true);
			} catch (RemoteException e) {
				logger.e("phs holdRequest error [" + e.getMessage() + "]");
			}

			synchronized (stateLock) {
				logger.t("change activeTelState call hold");
				// The active call state changes only when PHS is the active call.
				if("PHS".equals(activeTelState.callID)){
					logger.t("setTelState() " +
							"[" + CallStates.getCallStates(activeTelState.callState) + "]" +
							" -> [" + CallStates.getCallStates(CallStates.HOLD) + "]");
					setTelState(CallStates.HOLD, // 次の通話状態
							null, // 発行された通話ID
							2,  // 次の画面状態
							activeTelState, null);
				}
			}

			// ステータス変更通知
			int notifyId = -1;
			if(MainControllerInfo.INCOMING_CALL_ACTION_NOTIFICATION_ON == profileManager.loginProfileData.incomingAction.notifyCall) {
				String telNumber = orcaTelState.telNumber;
				String name = orcaTelState.name;

				// 古い情報の削除
				if(-1 != orcaTelState.notificationId) {
					notificationsManager.cancelSubStatusNotification(orcaTelState.notificationId);
				}

				notifyId = notificationsManager.showNotificationMain(new NotificationInfo(
						-1,
						2,
						2,
						7,
						telNumber, name,
						0,
						true,
						"PHS"));

				if("PHS".equals(activeTelState.callID)){
					// A second notification with state 0 is shown only when the held call was the
					// active one.
					notificationsManager.showNotificationMain(new NotificationInfo(
							-1,
							2,
							2,
							0,
							telNumber, name,
							0,
							true,
							"PHS"));
				}
			}
			// notifyId is set here so that updateCallSession copies it into the stored PHS session
			// before the active state is reset.
			activeTelState.notificationId = notifyId;

			// コール種別を変更(アクティブ⇔非アクティブ)
			if ( "PHS".equals(activeTelState.callID) ) {
				// The session must be updated before resetActiveTalkState, or the held state would
				// be lost.
				statesManagerHelper.updateCallSession("PHS", activeTelState);
				// アクティブ通話情報を初期化
				resetActiveTalkState();
			}

			// 通知領域再設定済のマークをリセット
			activeTelState.notificationId = -1;
			// SHARP端末の場合、保留により3G着信拒否設定を解除する
			if ( CallStates.IDLE == activeTelState.callState &&
					3 == profileManager.loginConfigData.vendorType) {
				logger.t("<SHARP> 保留したため、3G着信拒否設定を解除します(for SHARP)");
				addSharpApiEventData(MainControllerInfo.SHARP_API_END_CHANGE_IN_CALL_SOUND);
			}

			// イベント通知
			updateMediaInfo("PHS");
			notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_CALL);

			return 1;
		}

		/**
		 * [コール系] [Hold Call Result]<br>
		 * #holdCallResult<br>
		 */
		public int holdCallResult(boolean result, String callID, CallInfo info){
			logger.t("holdCallResult() Start. Call-ID[" + callID + "] Active(" + activeTelState.callID + "]");
			if(!isLogin()) {
				logger.e(loginStatesError());
				return 0;
			}

			// 通話情報が存在しない場合
			OrcaTelState orcaTelState = statesManagerHelper.getCallSession(callID);
			// With no stored session, one is built from info, so info must not be null in this
			// branch.
			if(null == orcaTelState){
				logger.t("orcaTelState is NULL.");
				setTelState(CallStates.HOLD,    // 次の通話状態
						info,    // 発行された通話ID
						1,     // 次の画面状態,
						activeTelState,            // 保持するアクティブ通話情報
						null);
				// [Seamless HO] 退避していた通話履歴IDを引き継ぐ
				if( sessionMap.containsKey( info.sphere_call_id ) ) {
					// The saved history ID is removed once it is used, so it is carried over to
					// only one session.
					int oriID = (Integer) sessionMap.get(info.sphere_call_id);
					logger.t("[Seamless HO] CallHistory ID is 0? Call-ID[" + activeTelState.callID + "] " +
							"sphere_call_id[" + activeTelState.sphere_call_id + "] " +
							"CallHistory-ID A[" + activeTelState.callHistoryId + "] " +
							"O[" + oriID + "] " +
							"conferencePartnerCallID[" + info.conferencePartnerCallID + "]");
					sessionMap.remove( info.sphere_call_id );
					activeTelState.callHistoryId = oriID;
				}
				activeTelState.conferencePartnerCallID = info.conferencePartnerCallID;
				statesManagerHelper.addCallSession(callID, activeTelState);
				// Fetched again so that orcaTelState refers to the session just stored.
				orcaTelState = statesManagerHelper.getCallSession(callID);
			}

			// 会議パートナーのコールIDから、管理情報を取得
			OrcaTelState conferenceOrcaTelState = statesManagerHelper.getCallSession(orcaTelState.conferencePartnerCallID);
			if(result) {

				// アクティブ通話情報の更新
				synchronized (stateLock) {
					logger.t("change activeTelState call hold");
					if(callID.equals(activeTelState.callID)) {
						logger.t("setTelState() " +
								"[" + CallStates.getCallStates(activeTelState.callState) + "]" +
								" -> [" + CallStates.getCallStates(CallStates.HOLD) + "]");
						setTelState(CallStates.HOLD,    // 次の通話状態
								null,   // 発行された通話ID
								1,    // 次の画面状態,
								activeTelState,            // 保持するアクティブ通話情報
								null);
					}
				}

				// 通知情報の作成
				int notifyId = -1;
				if(MainControllerInfo.INCOMING_CALL_ACTION_NOTIFICATION_ON == profileManager.loginProfileData.incomingAction.notifyCall) {
					String telNumber = orcaTelState.telNumber;
					String name = orcaTelState.name;

					// 古い情報の削除
					if(-1 != orcaTelState.notificationId) {
						notificationsManager.cancelSubStatusNotification(orcaTelState.notificationId);
					}

					String displayName = getNotificationName(name,
							orcaTelState.displayName,
							orcaTelState.xRingerInfo);
					notifyId = notificationsManager.showNotificationMain(new NotificationInfo(
							-1,
							1,
							2,
							7,
							telNumber,
							displayName,
							0,
							true,
							callID,
							conferenceOrcaTelState));
					if(activeTelState.callID.equals(callID)) {
						notificationsManager.showNotificationMain(new NotificationInfo(
								-1,
								1,
								2,
								0,
								telNumber,
								displayName,
								0,
								true,
								callID,
								conferenceOrcaTelState));
					}
				}

				// 会議パートナーが通話中の場合、パートナーをアクティブ通話とする
				if(!"-1".equals(orcaTelState.conferencePartnerCallID)
						&& (CallStates.CONNECT == conferenceOrcaTelState.callState
						|| CallStates.HELD == conferenceOrcaTelState.callState)) {
					// 通話情報を構築し、アクティブ状態に
					CallInfo conferCallInfo = new CallInfo();
					conferCallInfo.callID = conferenceOrcaTelState.callID;
					conferCallInfo.number = conferenceOrcaTelState.telNumber;
					conferCallInfo.displayName = conferenceOrcaTelState.displayName;
					conferCallInfo.sphere_call_id = conferenceOrcaTelState.sphere_call_id;
					conferCallInfo.conferencePartnerCallID = conferenceOrcaTelState.conferencePartnerCallID;
					setTelState(conferenceOrcaTelState.callState,    // 次の通話状態
							conferCallInfo,    // 発行された通話ID
							1,    // 次の画面状態,
							activeTelState,            // 保持するアクティブ通話情報
							null);

					// CallInfo does not carry these fields, so they are copied directly from the
					// partner session.
					activeTelState.callHistoryId   = conferenceOrcaTelState.callHistoryId;
					activeTelState.name            = conferenceOrcaTelState.name;
					activeTelState.photo           = conferenceOrcaTelState.photo;
					activeTelState.company         = conferenceOrcaTelState.company;
					activeTelState.callSessionStartTime = conferenceOrcaTelState.callSessionStartTime;
					// 通知(設定時のみ)
					if(MainControllerInfo.INCOMING_CALL_ACTION_NOTIFICATION_ON == profileManager.loginProfileData.incomingAction.notifyCall) {
						notificationsManager.showNotificationMain(new NotificationInfo(
								conferenceOrcaTelState.notificationId,
								1,
								2,
								5,
								conferCallInfo.number,
								conferCallInfo.displayName,
								0,
								true,
								conferCallInfo.callID,
								orcaTelState));
						// The partner's notification has been reused above, so its ID is cleared
						// to stop it being cancelled again.
						conferenceOrcaTelState.notificationId = -1;
					}
					// 管理情報を更新
					statesManagerHelper.updateCallSession(conferenceOrcaTelState.callID, activeTelState);
				}
				activeTelState.notificationId = notifyId;

				// コール種別を変更(アクティブ⇔非アクティブ)
				if( activeTelState.callID.equals(callID) ) {
					statesManagerHelper.updateCallSession(callID, activeTelState);
					// アクティブ通話情報を初期化
					resetActiveTalkState();
				} else {
					// 非アクティブ通話情報を更新
					TelephoneState tmpState = new TelephoneState();
					statesManagerHelper.setActiveTelInfo(tmpState, orcaTelState);
					tmpState.callState = CallStates.HOLD;
					tmpState.notificationId = notifyId;
					statesManagerHelper.updateCallSession(callID, tmpState);
				}
				// 通知領域再設定済のマークをリセット
				activeTelState.notificationId = -1;

				// SHARP端末の場合、保留により3G着信拒否設定を解除する
				if ( CallStates.IDLE == activeTelState.callState &&
						3 == profileManager.loginConfigData.vendorType) {
					logger.t("<SHARP> 保留したため、3G着信拒否設定を解除します(for SHARP)");
					addSharpApiEventData(MainControllerInfo.SHARP_API_END_CHANGE_IN_CALL_SOUND);
				}
			} else {
				// 保留失敗のため通話中に戻す
				synchronized (stateLock) {
					logger.t("change activeTelState call connect");
					// A failed hold puts the call back into state 5, and the state-change event
					// below is sent only on success.
					activeTelState.callState = CallStates.CONNECT;
				}
				notifyOnTelephoneStateError(MainControllerInfo.UPDATE_TYPE_CALL, MainControllerInfo.ERROR_HOLDCALL_SYSTEM);
			}

			// イベント通知
			updateMediaInfo(callID);
			if(result) {
				notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_CALL);
			}
			printEndLog();
			return 1;
		}

		/**
		 * <h3>[[IEM] Import Configure]</h3>
		 *
		 * 渡された設定文字列をプロビジョニングとして取り込み、
		 * プロファイルの自動設定と優先順位を見直す。
		 */
		public void importIemConfigureString(String providedLineConfig) {
			if(null != profileManager) {
				// スペースジャンク除去
				String removedJunkConfig = providedLineConfig.replaceAll(" +<", "<");
				String removedJunkURLConfig = removedJunkConfig.replaceAll("\r\n","");
				String removedJunkURLConfig2 = removedJunkURLConfig.replaceAll("\n","");
				logger.t("importConfigureString()... \r\n[" + removedJunkURLConfig2 + "]");

				// GetSetting処理を停止
				if(null != mainCtrl) {
					if(null != mainCtrl.gsManager) {
						mainCtrl.gsManager.stopCallback();
					}
				}

				// 変更前のプロファイル優先順位を退避しておく
				ProfilePrioritySettingInfo oldPriorityInfo = profileManager.getProfilePrioritySettingInfo();

				// 渡されたプロビジョニングを取り込む
				ImportConfigureFileErrorInfo errorInfo = profileManager.importConfigureString(removedJunkURLConfig2, 1, 7, true);
				logger.t("importConfigureString() [" + errorInfo.result + "] [" + errorInfo.element +  "]");
				setActivationInfo();
				// イベント作成
				StatesEventData statesData = new StatesEventData();
				statesData.eventType = StatesManagerQueueEvent.EVENT_LOGIN_CHANGE_PROFILE;
				int viewResult = MainControllerInfo.RESULT_CODE_IEM4K_SUCCESS;
				if(1 == errorInfo.result) {
					logger.t("importIemConfigureString result SUCCESS[" + errorInfo.result + "]");
					mainCtrl.profileManager.setUseProfileInfo(21);
					statesData.subType = 21;

					try {
						// 変更後のプロファイル優先順位の見直しを行う
						ProfilePrioritySettingInfo newPriorityInfo = profileManager.getProfilePrioritySettingInfo();

						// 全プロファイルの自動設定を見直す
						ProfileListInfo[] profileList = profileManager.getProfileListInfo();
						ArrayList<Integer> targetProfileList = new ArrayList<Integer>();
						// Rules for each profile: an auto profile in neither list is queued for
						// appending, an auto profile that dropped out of the new list is switched
						// off, and a non-auto profile in the new list is switched on.
						for(ProfileListInfo profileListInfo : profileList){
							int profileId = profileListInfo.id;
							UserInfo tmpuserInfo = profileManager.getProfileUserInfo(profileId);
							if(1 == tmpuserInfo.auto) {
								if(!isContainsPriorityList(newPriorityInfo, profileId)
										&& !isContainsPriorityList(oldPriorityInfo, profileId)
										) {
									// 新旧どちらの優先順位にも無い場合は追加対象として登録しておく
									logger.t("[RE_LOGIN] List add ID[" + profileId + "]");
									targetProfileList.add(profileId);
								} else {
									if(!isContainsPriorityList(newPriorityInfo, profileId)) {
										// 新しい優先順位から外れた場合はOFFに
										tmpuserInfo.auto = 0;
										logger.t("[RE_LOGIN] Auto OFF ID[" + profileId + "]");
										profileManager.setProfileUserInfo(profileId, tmpuserInfo, false);
									}
								}
							} else {
								if(isContainsPriorityList(newPriorityInfo, profileId)) {
									// 新しい対象になった場合はONに
									tmpuserInfo.auto = 1;
									logger.t("[RE_LOGIN] Auto ON ID[" + profileId + "]");
									profileManager.setProfileUserInfo(profileId, tmpuserInfo, false);
								}
							}
						}
						// 追加対象があれば優先順位リストの末尾に追加する
						if(0 < targetProfileList.size()) {
							// Despite its name, this holds the length of the new priority list,
							// and stays 0 when that list is null or empty.
							int oldPrioSize = 0;
							if ((null != newPriorityInfo)
									&& (null != newPriorityInfo.priorityList)
									&& (0 < newPriorityInfo.priorityList.length)) {
								oldPrioSize = newPriorityInfo.priorityList.length;
							}
							// For example, a new list [3,5] plus queued IDs [8] gives a list of
							// size 3, [3,5,8]; existing order is kept and queued IDs go at the
							// end.
							int targetPrioSize = targetProfileList.size() + oldPrioSize;
							ProfilePrioritySettingInfo tmpPriorityInfo = new ProfilePrioritySettingInfo();
							tmpPriorityInfo.priorityList = new int[targetPrioSize];
							int pos = 0;
							if(0 < oldPrioSize) {
								for(int old : newPriorityInfo.priorityList) {
									logger.t("[RE_LOGIN] New list ID[" + old + "] (" + pos + ") DB");
									tmpPriorityInfo.priorityList[pos] = old;
									pos++;
								}
							}
							for(Integer newId : targetProfileList) {
								logger.t("[RE_LOGIN] New list ID[" + newId + "] (" + pos + ") Add");
								tmpPriorityInfo.priorityList[pos] = newId;
								pos++;
							}
							// リストを再登録する
							profileManager.setProfilePrioritySettingInfo(tmpPriorityInfo);
						}
					} catch (Exception e) {
						logger.e("[RE_LOGIN]", e);
					}
				} else {
					logger.t("importIemConfigureString result FAIL[" + errorInfo.result + "][" + errorInfo.element +  "]");
					// 状態復帰用イベント
					statesData.subType = profileManager.getUseProfileInfo();
					viewResult = MainControllerInfo.RESULT_CODE_IEM4K_ERROR_IMR;
				}
				statesData.muted = false;

				addStatesEventData(statesData);

				// This is called on success too, with the success result code.
				notifyOnError(viewResult);

				// GetSetting処理を開始
				if(null != mainCtrl) {
					if(null != mainCtrl.gsManager) {
						mainCtrl.gsManager.startCallback();
					}
				}
			} else {
				// With no ProfileManager nothing is imported, and no event or notification is
				// sent.
				logger.t("Not called importConfigureString()");
			}
		}

		public int incomingCall(CallInfo callInfo) {
			printStartLog();
			logger.logTrace("incomingCall Start. Call-ID[" + callInfo.callID + "] " + 
					"Number[" + callInfo.number + "] " +
					"video[" + callInfo.isVideo + "] " +
					"sphere_call_id[" + callInfo.sphere_call_id + "] " +
					"UTF-8 ? [" + callInfo.isEncodingUtf8Base64 + "]");
			
			// ログインチェック
			if (isLogin() == false) {
				logger.logError(loginStatesError());
				return 0;
			}
			
			// ビデオは可能か？		
			if (callInfo.isVideo && !PermissionUtil.checkPermissionCamera(mainCtrl)) {
				logger.logError("incomingCall Camera Permission error");
				callInfo.isVideo = false;
			} else if (activeTelState.video != 1) {
				logger.logTrace("incomingCall video is disable");
				callInfo.isVideo = false;
			}

			boolean isPhsHoldExist = statesManagerHelper.dosePhsHoldCallExistInCallSession();
			String xRingerInfo = getXRingerInfo(callInfo, null);

			// Any of these conditions rejects the call. It is logged as a blocked missed call,
			// dropped, and 0 is returned without creating a session.
			if ((activeTelState.terminalCallState != 0 
					&& activeTelState.terminalCallState != 3)
					|| MainControllerInfo.DIAL_TYPE.PHS == activeTelState.dialType
					|| statesManagerHelper.dosePhsIncomingCallExistInCallSession() // PHS着信中は不在着信
					|| isPhsHoldExist // PHS保留中は不在着信
					|| doNotDisturbCheck()
					) {
				logger.logTrace("MissedCall. terminal call states connect or incoming call"); 
				int reason = 21;
				
				// Reason precedence: a DND match overrides everything, then dial type 2 or a PHS
				// hold gives 10, then the terminal call state picks 23 or 22, else 21.
				if (MainControllerInfo.DIAL_TYPE.PHS == activeTelState.dialType || true == isPhsHoldExist) {
					reason = 10;
				} else if (activeTelState.terminalCallState == 2) {
					reason = 23;
				} else if (activeTelState.terminalCallState == 3) {
					reason = 22;
				}
				
				if(doNotDisturbCheck()){// DND時
					reason = 7; 
				}
				DBCallHistoryInfo info = callHistoryManager.insertBlockingIncomingCallHistory(
						profileManager.loginProfileId,
						1,
						callInfo.getNumber(),
						null,
						callInfo.getDisplayName(),
						xRingerInfo,
						reason);
				sipDropCall(callInfo.getCallID());
				
				// Falls back to lamp 1 if the helper throws, so the missed-call notification is
				// still shown.
				int incomingCallLampId = 1;
				try{
					incomingCallLampId = statesManagerHelper.getIncomingCallLampId(activeTelState.incomingType, xRingerInfo);
				}catch(Exception e){
					logger.logException(e);
				}
				showNotificationMissedCall(info.number, info.name, 1, incomingCallLampId);				
				return 0;
			}
			
			// Get Settings 
			String number = callInfo.getNumber();
			String displayName = callInfo.getDisplayName();
			String xUrlInfo = callInfo.getURL();
			// Captured before setTelState changes the state, so the check below sees the state
			// from before this call arrived.
			int currentTelState = activeTelState.callState;
			try {
				// Get Dial Number
				number = MainControllerUtil.getDialNumber(number);
			} catch (Exception e) {
				logger.logError("getDialNumber error [" + e.getMessage() + "]");
			}
			
			// Change Next state and Get Incomig Type			
			activeTelState.incomingType = callHistoryManager.getIncomingType(number, xRingerInfo);

			// Data Base Update (Insert CallHistory)
			DBCallHistoryInfo callHisutoryInfo = callHistoryManager.insertCallHistory(
					profileManager.loginProfileId, 
					1, 
					activeTelState.incomingType,
					number, 
					2, 
					displayName,
					xRingerInfo);
			if (callHisutoryInfo == null) {
				logger.logError("insertCallHistory error");
			}

			// Change Next Telephone State 
			logger.logTrace("change subTelState call incoming [" + number + "][" + activeTelState.incomingType + "][" + displayName + "][" + xRingerInfo + "][" + callInfo.isVideo + "]");
			TelephoneState nextTelState = new TelephoneState();
			nextTelState.incomingType = activeTelState.incomingType;
			nextTelState.video = activeTelState.video;
			nextTelState.isEncodingUtf8Base64 = callInfo.isEncodingUtf8Base64;
			nextTelState.xUrlInfo = xUrlInfo;
			if(profileManager.loginProfileData.addressbookSetting.useLocalAddressbookRingtone == 1) {//端末アドレス帳の着信音が有効に設定されている
				nextTelState.customRingtone = callHisutoryInfo.customRingtone;
			}
			openCallActivityFlag = 0;
			setTelState(
					CallStates.INCOMING_RING, 
					callInfo,
					1,
					nextTelState, 
					null);
			setTelStateDstInfoFromCallHistory(callHisutoryInfo, nextTelState);
			
			// When the previous state was 18, leftover sessions in state 17 or 18 are purged and
			// audio is stopped before the new call takes over.
			if (currentTelState == 18) {
				synchronized (stateLock) {
					resetActiveTalkState();
					for (OrcaTelState ev : statesManagerHelper.getAllCallSession()) {
						logger.logTrace("stopBusyTone() Del? callID[" + ev.callID + "] States[" + CallStates.getCallStates(ev.callState) + "]");
						if (ev.callState == CallStates.DROP_COMPLETE_WAIT
								|| ev.callState == CallStates.DISCONNECT_BUSY_TONE) {
							statesManagerHelper.delCallSession(ev.callID);
						}
					}
					// Notification
					if (profileManager.loginProfileData.incomingAction.notifyCall == MainControllerInfo.INCOMING_CALL_ACTION_NOTIFICATION_ON) {
						notificationsManager.showNotificationMain(
								new NotificationInfo(
										-1, 
										1,
										2,
										0,
										"",
										"",
										0,
										true,
										"-1"));
					} else {
						notificationsManager.showNotificationMain(
								new NotificationInfo(
										-1, 
										1,
										2,
										0,
										"",
										"",
										0,
										false,
										"-1"));
					}
					activeTelState.callID = "";
				}
				int result = mediaController.stopAudio();
				if (result != MediaControllerInfo.SUCCESS) {
					logger.logError("media stopAudio error [" + result + "]");
				}
				activeTelState.dtmf = "";
				activeTelState.callSessionStartTime = 0;
			}
			// Cleared for every accepted call. It is set again only if the incoming-call activity
			// is actually launched.
			paused = false;
			int incomingCallLampId = statesManagerHelper.getIncomingCallLampId(activeTelState.incomingType, xRingerInfo);
			boolean activeStart = false;
			if (profileManager.loginProfileData.incomingAction.notifyCall == MainControllerInfo.INCOMING_CALL_ACTION_NOTIFICATION_ON) {
				activeStart = true;
				String iconName = getNotificationName(nextTelState.name, nextTelState.displayName, nextTelState.xRingerInfo);
				// The session is added before the notification is shown and updated afterwards, so
				// it ends up holding the notification ID.
				statesManagerHelper.addCallSession(callInfo.callID, nextTelState);
				nextTelState.notificationId = notificationsManager.showNotificationMain(
						new NotificationInfo(
								-1, 
								1,
								2,
								3,
								nextTelState.telNumber,
								iconName,
								incomingCallLampId,
								true,
								callInfo.callID,
								callInfo.isVideo));
				logger.logTrace("notificationID[" + nextTelState.notificationId + "]");
				statesManagerHelper.updateCallSession(callInfo.callID, nextTelState);
				// The state notification is sent here or below, never both, as activeStart
				// decides.
				notifyOnTelephoneStateUrlInfo(MainControllerInfo.UPDATE_TYPE_CALL, xUrlInfo);
				
				// Call Activity				
				if(statesManagerHelper.isOtherCallExist(callInfo.callID) == false &&
						(activeTelState.terminalCallState != 3) &&
						(mainCtrl.mainActivityhSettings != null) &&
						(profileManager.loginProfileData.incomingAction.openActivity >= 1)
						&&(mainCtrl.isIncomingCallDisplay() ||((chatView != null) &&(chatView.getVisibility() == View.VISIBLE)))) {
					logger.logTrace("[incoming call] IncomingCallActivity");
					try {
						String packagegName = mainCtrl.mainActivityhSettings.incomingcall.packagegName;
						String className = mainCtrl.mainActivityhSettings.incomingcall.className;
						logger.logTrace("intent incomingCall Activity[" + packagegName + "][" + className + "]");
		
						Intent cls = new Intent();
						cls.setClassName(packagegName, className);
						cls.setAction(Intent.ACTION_VIEW);
						cls.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						int requestCode = 0;
						int flags = 0;
						// From API 31 a PendingIntent must state its mutability, so FLAG_MUTABLE
						// is passed there. Older versions use 0.
						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
							flags = PendingIntent.FLAG_MUTABLE;
						PendingIntent pi = PendingIntent.getActivity(mainCtrl, requestCode, cls, flags);
						// Intentを実行
						pi.send();

						// This is reached only if the send succeeded. An exception leaves paused
						// false.
						paused = true;
					} catch (Exception e) {
						logger.logErrorWithCause("incoming startActivity error (IncomingCallActivity)", e);
					}
				}
			} else {
				statesManagerHelper.addCallSession(callInfo.callID, nextTelState);
			}
			// Call processing and the proximity screen lock start only when no call is already
			// active.
			if (statesManagerHelper.isActiveCallExist() == false) {
				startCallProcessing();
				if (1 == activeTelState.proximityState) {//近接センサー有効時
					screenLock();
				}
			}
			
			// Update misc.
			updateMediaInfo(callInfo.callID);			

			// Notify
			if (activeStart == false) {
				notifyOnTelephoneStateUrlInfo(MainControllerInfo.UPDATE_TYPE_CALL, xUrlInfo);
			}

			// Early video starts only when the new state uses video and incoming early media is
			// set to 1.
			if (nextTelState.useVideo == 1 && getUseIncomingEarlyMedia() == 1) {
				startVideo(0, nextTelState.callID);
			}
			printEndLog();
			return 1;
		}

		public boolean isSMP() {
			logger.logTrace("Server type [" + profileManager.loginProfileData.svInfo.id + "]");
			// Server type 4 is treated as SMP.
			return (profileManager.loginProfileData.svInfo.id == MainControllerInfo.SV_TYPE_SMP);
		}

		public boolean isTopVideoActivity() {
			boolean result = false;
			try {
				// アクティビティスタックの最上位がビデオ画面か判定
				ActivityManager am = (ActivityManager)mainCtrl.getSystemService(Context.ACTIVITY_SERVICE);
				ActivityManager.RunningTaskInfo foregroundTaskInfo = am.getRunningTasks(1).get(0);
				String topActivity = foregroundTaskInfo.topActivity.getClassName();
				result = topActivity.equals("com.zenlabex.android.endd.univerge.st.orca.VideoActivity");
			} catch (Exception e) {
				logger.logErrorWithCause("isTopVideoActivity error", e);				
			}
			return result;
		}

		/**
		 * 
		 * ログイン処理
		 * 
		 * @param profile ログイン対象Profile ID
		 * @param relogin 再ログインからの呼び出しなら true
		 * @param extensions 監視対象の内線番号 (null可)
		 * 
		 * @return 1/0
		 */
		public int login(int profile, boolean relogin, String[] extensions) {
			// Returns 1 on a full SIP login, on the phone mode 2 path at 783, and also after a
			// registration RemoteException when the mode is not 3. Most other failures return 0,
			// and some of them report no error.
			logger.t("login() Start. profileId[" + profile + "] reloginFlag[" + relogin + "]");
			// Profile指定イベント初期化処理
			synchronized (stateLock) {

				// 未確認メッセージ制御、未確認着信制御
				activeTelState.isMessageExists = MainControllerInfo.MWI.MESSAGE_NOT_EXISTS;
				// These counters are cleared before the cancel and logout checks, so they are
				// reset even when this call is then refused.
				activeTelState.missedCallCount = 0;

			}
			// キャンセル中・ログアウト中はログイン処理しない
			if (isLoginCancelWait() || isLogoutWait()) {
				return 0;
			}

			// The relogin timer and the push thread are stopped before the logout check, so a
			// pending retry from an earlier attempt ends even when this login is rejected.
			reLoginTimerCancel();

			stopPushProcessThread();

			// Login is accepted only from the logged-out state. Any other state is reported as a
			// state error.
			if (!isLogout()) {
				logger.e(loginStatesError());
				notifyOnError(MainControllerInfo.ERROR_LOGIN_LOGIN_STATE);
				return 0;
			}

			// コンフィグファイルデータ作成
			profileManager.createLoginConfigData();

			// プロファイルデータ作成
			profileManager.createLoginProfileData(profile);
			profileManager.logExportLoginProfileData();

			// 契約状況の作成
			setActivationInfo();

			// Changing the state and the profile under stateLock pairs this with loginCancel,
			// which changes the same fields under the same lock. This makes the check at 177 see
			// either the login wait state or a cancel, never a half-updated state.
			synchronized (stateLock) {
				logger.t("change activeTelState login wait");
				setSipLoginStates(1);
				activeTelState.profile = profile;
			}

			notificationsManager.showNotificationMain(new NotificationInfo(-1, -1, 1, 0, "", "", 0, true, "-1"));

			// ログインウェイト通知
			notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_LOGIN);

			// ログイン関連設定ファイルをチェックする
			int ret = chkLoginProfile();
			if (ret != 1) {
				loginError(ret);
				return 0;
			}

			checkWiFiStatusAndRestore();

			// DBのバックアップ
			mainCtrl.dbController.backupDataBase();

			// This re-checks the state set at 156 because the steps in between take time and
			// loginCancel may run meanwhile. A cancel moves the state to 5 or 6, and this check
			// then ends login quietly with 0.
			if (isLoginWait() || isReLoginWait()) {
				logger.i("login state login_system[" + activeTelState.login_system + "] callState[" + activeTelState.callState + "]");
			} else {
				logger.i("login state unmatch [" + activeTelState.login_system + "]");
				return 0;
			}

			// 契約状況チェック
			if (!activationFunctionUseCheck()) {
				logger.e("activation rank is unmatch");
				return 0;
			}

			// 未ログイン時のみ通知表示を切り換える
			if (!isLogin()) {
				// The notification style changes only when not already logged in, so a relogin
				// keeps the current notification.
				if (profileManager.configData.displaySetting.notification == 1) {
					notificationsManager.switchNotification(profileManager.loginProfileData.userInfo.usePhoneMode);
				} else {
					notificationsManager.uninitialize();
				}
			}

			// NW情報取得
			if (MainControllerInfo.USE_PHONE_MODE_PHS_ONLY != profileManager.loginProfileData.userInfo.usePhoneMode) {
				// Phone mode 2 skips the network check and keeps the previous myIPAddress.
				myIPAddress = "";

				networkManager = networkIFCheck();
			}

			// 発着信履歴の利用設定
			callHistoryManager.setUseCallHistory(profileManager.loginProfileData.profileIndex,
					profileManager.loginProfileData.callHistoryDisplay.useLocalCallhistory, profileManager.loginProfileData.addressbookSetting.useLocalAddressbook);

			initSupportProximity();

			int network = profileManager.loginProfileData.svInfo.network;

			// ======================
			// SIP Stack 初期化処理
			// ======================
			if (MainControllerInfo.USE_PHONE_MODE_PHS_ONLY != profileManager.loginProfileData.userInfo.usePhoneMode) {

				String protocol = null;
				// Unknown protocol values fall back to UDP.
				switch (profileManager.loginProfileData.svInfo.protocol) {
				case MainControllerInfo.PROTOCOL_TYPE_TCP:
					protocol = "TCP";
					break;
				case MainControllerInfo.PROTOCOL_TYPE_TLS:
					protocol = "TLS";
					break;
				case MainControllerInfo.PROTOCOL_TYPE_UDP:
				default:
					protocol = "UDP";
					break;
				}

				int[] sipPort = new int[] { profileManager.loginConfigData.servicePorts.sipPort.min, profileManager.loginConfigData.servicePorts.sipPort.max };

				try {
					logger.i("sip initialize[" + sipPort[0] + "-" + sipPort[1] + "]");
					// Equal min and max are allowed. Only an inverted range is rejected.
					if (sipPort[0] > sipPort[1]) {
						logger.e("SIP setPort no success error");
						loginError(MainControllerInfo.ERROR_LOGIN_SYSTEM);
						return 0;
					}

					deviceManager.bluetoothInitialize(profileManager.loginConfigData.powerSupplyManagement.autoBluetoothRestore);
					sipController.setPowerSupplyManagementLevel(profileManager.loginConfigData.powerSupplyManagement.networkMaintenanceType);

					int result = sipController.initialize(profileManager.loginConfigData.powerSupplyManagement.registerTimerType);
					if (result != 0) {
						logger.e("sip initialize error [" + result + "]");
						return 0;
					}
				} catch (RemoteException e) {
					logger.e("sip initialize error [" + e.getMessage() + "]");
					loginError(MainControllerInfo.ERROR_LOGIN_SYSTEM);
					return 0;
				}

				int port = profileManager.loginProfileData.svInfo.port;

				String ipAddress = getServerAddress();

				if ((null == ipAddress || ipAddress.isEmpty()) && (-1 != defaultProfile)) {
					logger.e("[RE_LOGIN] Server address error.");
					return 0;
				}

				logger.t("[RE_LOGIN] " + (relogin ? "setting... Profile ID [" : "regist... Profile ID [") + profileManager.loginProfileData.profileIndex + "] Server address [" + ipAddress
						+ "]");

				int addressFamily = profileManager.loginProfileData.svInfo.addressFamily;
				String registerServer = profileManager.loginProfileData.svInfo.registrarServer;
				String userId = profileManager.loginProfileData.userInfo.id;
				String password = profileManager.loginProfileData.userInfo.passwd;
				String sipDomain = profileManager.loginProfileData.svInfo.domain;
				int registerExpire = profileManager.loginProfileData.svInfo.register;
				String commendUserId = profileManager.loginProfileData.userInfo.credentialUserID;
				// An empty credential user falls back to the login id.
				if (null == commendUserId || commendUserId.isEmpty()) {
					commendUserId = userId;
				}

				try {

					logger.i("sip setSipProperty[" + userId + "][****][" + sipDomain + "]");

					SipProperty info = new SipProperty();
					info.put("USER", userId);
					info.put("PASS", password);
					info.put("CREDENTIAL_USER", commendUserId);
					info.put("MAC_ADDRESS", profileManager.loginProfileData.userInfo.macAddress);

					// The user agent is chosen in this order: the Aspire agent when useAspireUA is
					// 1 and the server id is 3, then the R agent when reservation1 is 0. Only
					// otherwise is a non-empty custom user agent used.
					String userAgent = "ACME-ST500-ANDROID/7.0.10.2.010007";
					if ((1 == profileManager.loginConfigData.activationInfo.useAspireUA) && (3 == profileManager.loginProfileData.svInfo.id)) {
						userAgent = "ACME-ST500-A-ANDROID/7.0.10.2.010007";
					} else if (0 == profileManager.loginConfigData.activationInfo.reservation1) {
						userAgent = "ACME-R-ST500-ANDROID/7.0.10.2.010007";
					} else {
						if (null == profileManager.loginProfileData.userInfo.customUserAgent || profileManager.loginProfileData.userInfo.customUserAgent.isEmpty()) {
							userAgent = "ACME-ST500-ANDROID/7.0.10.2.010007";
						} else {
							userAgent = profileManager.loginProfileData.userInfo.customUserAgent;
						}
					}

					info.put("CUSTOM_USER_AGENT", userAgent);
					info.put("DOMAIN", sipDomain);
					info.put("ADDRESS_FAMILY", String.valueOf(addressFamily));
					info.put("SERVER_IP", ipAddress);
					// Without a registrar server, the SIP domain is used as the registrar.
					if (null != registerServer && !registerServer.isEmpty()) {
						info.put("REGISTRAR_SERVER_IP", registerServer);
					} else {
						info.put("REGISTRAR_SERVER_IP", sipDomain);
					}

					info.put("SERVER_PORT", String.valueOf(port));
					info.put("PROTOCOL", protocol);
					info.put("SECURE_RTP", String.valueOf(profileManager.loginProfileData.svInfo.useSrtp));
					info.put("REGISTER_EXPIRE", String.valueOf(registerExpire));
					// SIP_PORT_RANGE gets the upper port itself, while the RTP ranges at 320 and
					// 323 get max minus min. For example, SIP 5060..5070 sends 5060/5070, but
					// audio 10000..10100 sends 10000/100.
					info.put("SIP_PORT", String.valueOf(sipPort[0]));
					info.put("SIP_PORT_RANGE", String.valueOf(sipPort[1]));
					info.put("RTP_PORT", String.valueOf(profileManager.loginConfigData.servicePorts.audioPort.min));
					info.put("RTP_PORT_RANGE",
							String.valueOf((profileManager.loginConfigData.servicePorts.audioPort.max - profileManager.loginConfigData.servicePorts.audioPort.min)));
					info.put("RTP_VIDEO_PORT", String.valueOf(profileManager.loginConfigData.servicePorts.videoPort.min));
					info.put("RTP_VIDEO_PORT_RANGE",
							String.valueOf((profileManager.loginConfigData.servicePorts.videoPort.max - profileManager.loginConfigData.servicePorts.videoPort.min)));
					info.put("USE_INCOMING_EARLYMEDIA", String.valueOf(getUseIncomingEarlyMedia()));
					info.put("USE_RECONNECT_AUTO_VIDEO_ANSWER", String.valueOf(getUseReconnectAutoVideoAnswer()));
					info.put("SSID", profileManager.loginProfileData.svInfo.ssid);

					// The value is inverted: reservation2 0 gives IS_ULIVE 1, and any other value
					// gives 0.
					int enableUAlive = 1;
					if (0 == profileManager.loginConfigData.activationInfo.reservation2) {
						enableUAlive = 1;
					} else {
						enableUAlive = 0;
					}
					info.put("IS_ULIVE", String.valueOf(enableUAlive));

					info.put("ALLOW_CONTACT_REWRITE", String.valueOf(0));
					info.put("ALLOW_VIA_REWRITE", String.valueOf(0));
					info.put("ALLOW_SDP_NAT_REWRITE", String.valueOf(0));
					info.put("CONTACT_USE_SRC_PORT", String.valueOf(0));
					info.put("CONTACT_REWRITE_METHOD", String.valueOf(6));

					String renewSubscribeOnRegister;
					// When building the push contact parameters fails, a "register" retry is
					// started on the push thread before the error is reported. Automatic
					// registration refresh under push is allowed only on SMP.
					if (usePushNotificationCheck()) {

						String regContactParams = null;
						try {
							// プッシュ通知メッセージ送信先情報を設定
							regContactParams = createPushRegContactParam(profile);
						} catch (Exception e) {
							logger.e(e);
							// リトライ処理開始
							startPushProcessThread("register", profile);

							loginError(MainControllerInfo.ERROR_LOGIN_SYSTEM);

							return 0;
						}

						info.put("REG_CONTACT_PARAMS", regContactParams);
						info.put("ALLOW_AUTO_REGISTRATION_REFRESH", isSMP() ? "1" : "0");
						renewSubscribeOnRegister = "1";
					} else {
						info.put("REG_CONTACT_PARAMS", null);
						info.put("ALLOW_AUTO_REGISTRATION_REFRESH", "1");
						renewSubscribeOnRegister = "0";
					}

					info.put("MWI_RENEW_SUBSCRIBE_ON_REGISTER", renewSubscribeOnRegister);

					info.put("IM_USE", activeTelState.im == 1 ? String.valueOf(1) : String.valueOf(0));
					// Extensions are joined with commas and no spaces, e.g. {"201","202"} gives
					// "201,202". A null array leaves the key out, and an empty array puts "".
					if (extensions != null) {
						StringBuilder monitoringNumbers = new StringBuilder();
						for (int i = 0; i < extensions.length; i++) {
							if (i > 0) {
								monitoringNumbers.append(",");
							}
							monitoringNumbers.append(extensions[i]);
						}
						info.put("MONITORING_EXTENSION_NUMBERS", monitoringNumbers.toString());
					}

					info.put("REGION", profileManager.loginProfileData.svInfo.toneLocale);

					int tos = profileManager.loginProfileData.qualityInfo.sipTos;
					// Only network 1 uses the Wi-Fi TOS values. Every other network value takes
					// the _3G ones.
					info.put("SIP_QOS", String.valueOf((1 != network) ? profileManager.loginProfileData.qualityInfo.sipTos_3G : tos));

					tos = profileManager.loginProfileData.qualityInfo.audioTos;
					info.put("AUDIO_QOS", String.valueOf((1 != network) ? profileManager.loginProfileData.qualityInfo.audioTos_3G : tos));

					tos = profileManager.loginProfileData.qualityInfo.videoTos;
					info.put("VIDEO_QOS", String.valueOf((1 != network) ? profileManager.loginProfileData.qualityInfo.videoTos_3G : tos));

					// MWI is turned on only when userNote is non-empty.
					info.put("MWI", (null != profileManager.loginProfileData.userNote) && !profileManager.loginProfileData.userNote.isEmpty() ? String.valueOf(1)
							: String.valueOf(0));
					info.put("SESSION_EXPIRES", String.valueOf(180));
					info.put("SESSION_EXPIRES_MIN", String.valueOf(90));

					int reloginInterval = profileManager.loginConfigData.powerSupplyManagement.reloginInterval;

					// Wi-Fi (network 1) puts no keep-alive keys. Push power saving puts all three
					// as 0, and unless SMP it also zeroes the retry interval. sXGP over UDP puts
					// none. LOGIN_RETRY_INTERVAL must stay after this block to pick up that
					// change.
					if (1 == profileManager.loginProfileData.svInfo.network)// Wi-Fi
					{
						logger.t("Not set keep-alive. (Wi-Fi)");
					} else {
						if (usePushNotificationCheck() && (0 != profileManager.loginConfigData.powerSupplyManagement.pushPowerSavingMode)) {
							logger.t("Not set keep-alive. (PUSH)");

							if (!isSMP()) {
								reloginInterval = 0;
							}

							info.put("KEEPALIVE_INTERVAL", String.valueOf(0));
							info.put("TCP_KEEPALIVE_INTERVAL", String.valueOf(0));
							info.put("TLS_KEEPALIVE_INTERVAL", String.valueOf(0));
						} else if ("UDP".equals(protocol)) {
							// sXGP環境では、keep-aliveの送信を抑制する
							if (SimOperator.isSimOperatorSXGP(mainCtrl)) {
								logger.t("Not set keep-alive. (sXGP)");
							} else {
								logger.t("Set keep-alive. (UDP)");

								int keepAliveInterval = profileManager.loginConfigData.powerSupplyManagement.udpKeepAliveInterval;

								info.put("KEEPALIVE_INTERVAL", String.valueOf(keepAliveInterval));
							}
						} else {
							logger.t("Set keep-alive. (TCP/TLS)");

							int keepAliveInterval = profileManager.loginConfigData.powerSupplyManagement.tlsKeepAliveInterval;

							if ("TCP".equals(protocol)) {
								info.put("TCP_KEEPALIVE_INTERVAL", String.valueOf(keepAliveInterval));
							} else {
								info.put("TLS_KEEPALIVE_INTERVAL", String.valueOf(keepAliveInterval));
							}
						}
					}

					info.put("LOGIN_RETRY_INTERVAL", String.valueOf(reloginInterval));

					info.put("DTMF_INBAND_TEMPO", String.valueOf(64));
					info.put("DTMF_INBAND_GAIN", String.valueOf(0));

					int[] audioCodec = null;
					if (MainControllerInfo.NETWORK_TYPE_WIFI == network) // Wi-Fi
					{
						audioCodec = profileManager.loginProfileData.qualityInfo.audioCodec;
					} else {
						audioCodec = profileManager.loginProfileData.qualityInfo.audioCodec_3G;
					}

					// Each codec's value is its index in the configured list, so the list order
					// sets the priority. Unknown payload types are skipped, and so is 125 when
					// OPUS is not activated, which leaves gaps. For example, [0,125,18] with OPUS
					// off gives G711U=0 and G729A=2.
					for (int i = 0; i < audioCodec.length; i++) {
						switch (audioCodec[i]) {
						case MainControllerInfo.AUDIO_CODEC_G729A: {
							info.put("G729A", String.valueOf(i));
							break;
						}
						case MainControllerInfo.AUDIO_CODEC_G711U: {
							info.put("G711U", String.valueOf(i));
							break;
						}
						case MainControllerInfo.AUDIO_CODEC_G7221: {
							info.put("G7221", String.valueOf(i));
							break;
						}
						case MainControllerInfo.AUDIO_CODEC_G711A: {
							info.put("G711A", String.valueOf(i));
							break;
						}
						case MainControllerInfo.AUDIO_CODEC_G722: {
							info.put("G722", String.valueOf(i));
							break;
						}
						case MainControllerInfo.AUDIO_CODEC_OPUS: {
							if (1 == profileManager.loginConfigData.activationInfo.useOPUS) {
								info.put("OPUS", String.valueOf(i));
							}
							break;
						}
						default: {
							break;
						}
						}

					}

					// EC_OPTIONS packs the AEC settings into one number: 64 plus type, 32 for
					// FIFO, 128 for NS, aggressiveness times 256 and delayLogMetrics times 4096.
					// For example, type 2 with FIFO and NS on, aggressiveness 1 and delay 0 gives
					// 64+2+32+128+256 = 482. The fields only stay apart while type is below 32 and
					// aggressiveness below 16.
					long ec_option = 0;

					int delayAudioLocking = 0;
					int tail_length_ms = 0;
					int play_latency_ms = 160;

					// SoftwareAECの設定
					if (0 != profileManager.loginConfigData.softwareAecSetting.type) {
						ec_option = 64 + profileManager.loginConfigData.softwareAecSetting.type;
						if (1 == profileManager.loginConfigData.softwareAecSetting.useFifo) {
							ec_option += 32;
						}

						if (1 == profileManager.loginConfigData.softwareAecSetting.useNs) {
							ec_option += 128;
						}

						ec_option += profileManager.loginConfigData.softwareAecSetting.aggressiveness * 256;
						ec_option += profileManager.loginConfigData.softwareAecSetting.delayLogMetrics * 4096;
						tail_length_ms = profileManager.loginConfigData.softwareAecSetting.tailLength;

						// AEC delay logging is signalled only in this branch. The mode 2 branch
						// puts no SPECIAL_LOG_TYPE_AEC_DELAY key.
						if (0 < profileManager.loginConfigData.softwareAecSetting.delayLogMetrics) {
							delayAudioLocking = 1;
						}

						play_latency_ms = profileManager.loginConfigData.softwareAecSetting.playLatency;
					}

					info.put("EC_OPTIONS", String.valueOf(ec_option));
					info.put("ECHO_TAIL_MS", String.valueOf(tail_length_ms));
					info.put("SND_REC_LATENCY", "100");
					info.put("SND_PLAY_LATENCY", String.valueOf(play_latency_ms));

					// Jitter buffer設定
					info.put("JB_INIT", "-1");
					info.put("JB_MIN_PRE", "-1");
					info.put("JB_MAX_PRE", "-1");
					info.put("JB_MAX", "-1");
					info.put("JB_UPPER_LIMIT", String.valueOf(profileManager.loginConfigData.jbUpperLimit));
					info.put("JB_LOWER_LIMIT", String.valueOf(profileManager.loginConfigData.jbLowerLimit));
					info.put("JB_UPPER_SAFE", String.valueOf(profileManager.loginConfigData.jbUpperSafe));
					info.put("JB_LOWER_SAFE", String.valueOf(profileManager.loginConfigData.jbLowerSafe));

					info.put("USE_RTCP", String.valueOf(profileManager.loginProfileData.svInfo.useRtcp));
					info.put("USE_STREAM_KA", String.valueOf(profileManager.loginProfileData.sipLibrarySetting.streamKeepAlive));

					info.put("VIDEO_H264_PROFILE_LEVEL_ID", profileManager.loginProfileData.qualityInfo.videoH264ProfileLevelId);
					info.put("VIDEO_H264_PACKETIZATION_MODE", "1");

					info.put("LEVEL", String.valueOf(profileManager.loginConfigData.advancedInfo.logLevel));
					info.put("TYPE", String.valueOf(profileManager.loginConfigData.advancedInfo.logType));
					info.put("SIZE", String.valueOf(profileManager.loginConfigData.advancedInfo.logSize));
					info.put("GENERATION", String.valueOf(profileManager.loginConfigData.advancedInfo.generation));
					info.put("FOLDER_PATH", LogUtil.WRITE_LOG_PATH);

					info.put("SPECIAL_LOG_PATH", Environment.getExternalStorageDirectory().getPath() + "/ST500" + "/" + "special_log");

					// Send and receive RTP logging both follow the single audioRtpPacket flag.
					// Video at 549 works the same way.
					info.put("SPECIAL_LOG_TYPE_AUDIO_RTP_SEND", mainCtrl.specialLogSettingInfo.audioRtpPacket ? "1" : "0");
					info.put("SPECIAL_LOG_TYPE_AUDIO_RTP_RECV", mainCtrl.specialLogSettingInfo.audioRtpPacket ? "1" : "0");
					info.put("SPECIAL_LOG_TYPE_AUDIO_JB", mainCtrl.specialLogSettingInfo.audioJitterBuffer ? "1" : "0");
					info.put("SPECIAL_LOG_TYPE_AUDIO_ENCODE_PCM", mainCtrl.specialLogSettingInfo.audioEncodePcm ? "1" : "0");
					info.put("SPECIAL_LOG_TYPE_AUDIO_DECODE_PCM", mainCtrl.specialLogSettingInfo.audioDecodePcm ? "1" : "0");
					info.put("SPECIAL_LOG_TYPE_VIDEO_RTP_SEND", mainCtrl.specialLogSettingInfo.videoRtpPacket ? "1" : "0");
					info.put("SPECIAL_LOG_TYPE_VIDEO_RTP_RECV", mainCtrl.specialLogSettingInfo.videoRtpPacket ? "1" : "0");
					info.put("SPECIAL_LOG_TYPE_VIDEO_JB", mainCtrl.specialLogSettingInfo.videoJitterBuffer ? "1" : "0");
					info.put("SPECIAL_LOG_TYPE_AEC_DELAY", String.valueOf(delayAudioLocking));

					if (null != MainController.audioTestSettingInfo) {
						info.put("TEST_AUDIO_SEND_LOST_ENABLE", String.valueOf(MainController.audioTestSettingInfo.sendLostEnable));
						info.put("TEST_AUDIO_SEND_LOST_INTERVAL", String.valueOf(MainController.audioTestSettingInfo.sendLostInterval));
						info.put("TEST_AUDIO_SEND_LOST_SIZE", String.valueOf(MainController.audioTestSettingInfo.sendLostSize));
						info.put("TEST_AUDIO_SEND_REPLACE_ENABLE", String.valueOf(MainController.audioTestSettingInfo.sendReplaceEnable));
						info.put("TEST_AUDIO_SEND_REPLACE_INTERVAL", String.valueOf(MainController.audioTestSettingInfo.sendReplaceInterval));
						info.put("TEST_AUDIO_SEND_REPLACE_SIZE", String.valueOf(MainController.audioTestSettingInfo.sendReplaceSize));
						info.put("TEST_AUDIO_SEND_OVERLAP_ENABLE", String.valueOf(MainController.audioTestSettingInfo.sendOverlapEnable));
						info.put("TEST_AUDIO_SEND_OVERLAP_INTERVAL", String.valueOf(MainController.audioTestSettingInfo.sendOverlapInterval));
						info.put("TEST_AUDIO_SEND_DELAY_ENABLE", String.valueOf(MainController.audioTestSettingInfo.sendDelayEnable));
						info.put("TEST_AUDIO_SEND_DELAY_INTERVAL", String.valueOf(MainController.audioTestSettingInfo.sendDelayInterval));
						info.put("TEST_AUDIO_SEND_DELAY_SIZE", String.valueOf(MainController.audioTestSettingInfo.sendDelaySize));
						info.put("TEST_AUDIO_SEND_DELAY_LOST_SIZE", String.valueOf(MainController.audioTestSettingInfo.sendDelayLostSize));
						info.put("TEST_AUDIO_PTIME", String.valueOf(MainController.audioTestSettingInfo.ptime));
						info.put("TEST_AUDIO_MINPTIME", String.valueOf(MainController.audioTestSettingInfo.minptime));
						info.put("TEST_AUDIO_MAXPLAYBACKRATE", String.valueOf(MainController.audioTestSettingInfo.maxplaybackrate));
					}

					// The timer is configured in milliseconds, and the stack takes whole seconds.
					// Integer division truncates, so 30500 becomes 30.
					info.put("LOGOUT_DETECT_TIMER", String.valueOf(profileManager.loginConfigData.loginSetting.logoutDetectTimer / 1000));

					info.put("USE_NETWORK_TYPE", String.valueOf(profileManager.loginProfileData.svInfo.network));
					info.put("WAKELOCK_WHEN_RECEIVING", String.valueOf(profileManager.loginConfigData.requestTimeout));

					info.put("USE_VPN", String.valueOf(profileManager.loginProfileData.svInfo.useVpn));

					info.put("USE_PHONE_MODE", String.valueOf(profileManager.loginProfileData.userInfo.usePhoneMode));

					// ======================
					// SIP Stackに設定を反映
					// ======================
					int result = 1;
					// With no sipController the result stays 1 and is treated as a setSipInfo
					// failure.
					if (null != sipController) {
						result = sipController.setSipInfo(info);
					}
					if (0 != result) {
						logger.e("sip setSipUserInfo error [" + result + "]");
						throw new Exception("sip setSipUserInfo error");
					}
				} catch (Exception e) {
					logger.e("sip setSipUserInfo error [" + e.getMessage() + "]");

					// A relogin failure reschedules the timer instead of reporting a failed login
					// result.
					if (relogin) {
						// 再ログイン待ちタイマー
						reLoginTimerSet(profileManager.loginConfigData.powerSupplyManagement.reloginInterval, activeTelState.profile, false);
					} else {
						systemLoginResult(1, profileManager.loginProfileData.svInfo.register, false);

					}

					return 0;
				}

			} else {
				try {
					int result = sipController.initialize(profileManager.loginConfigData.powerSupplyManagement.registerTimerType);

					if (0 != result) {
						logger.e("sip initialize error [" + result + "]");
						return 0;
					}
					SipProperty info = new SipProperty();

					info.put("LEVEL", String.valueOf(profileManager.loginConfigData.advancedInfo.logLevel));
					info.put("TYPE", String.valueOf(profileManager.loginConfigData.advancedInfo.logType));
					info.put("SIZE", String.valueOf(profileManager.loginConfigData.advancedInfo.logSize));
					info.put("GENERATION", String.valueOf(profileManager.loginConfigData.advancedInfo.generation));
					info.put("FOLDER_PATH", LogUtil.WRITE_LOG_PATH);
					info.put("SPECIAL_LOG_PATH", Environment.getExternalStorageDirectory().getPath() + "/ST500" + "/" + "special_log");

					info.put("SPECIAL_LOG_TYPE_AUDIO_RTP_SEND", mainCtrl.specialLogSettingInfo.audioRtpPacket ? "1" : "0");
					info.put("SPECIAL_LOG_TYPE_AUDIO_RTP_RECV", mainCtrl.specialLogSettingInfo.audioRtpPacket ? "1" : "0");
					info.put("SPECIAL_LOG_TYPE_AUDIO_JB", mainCtrl.specialLogSettingInfo.audioJitterBuffer ? "1" : "0");
					info.put("SPECIAL_LOG_TYPE_AUDIO_ENCODE_PCM", mainCtrl.specialLogSettingInfo.audioEncodePcm ? "1" : "0");
					info.put("SPECIAL_LOG_TYPE_AUDIO_DECODE_PCM", mainCtrl.specialLogSettingInfo.audioDecodePcm ? "1" : "0");
					info.put("SPECIAL_LOG_TYPE_VIDEO_RTP_SEND", mainCtrl.specialLogSettingInfo.videoRtpPacket ? "1" : "0");
					info.put("SPECIAL_LOG_TYPE_VIDEO_RTP_RECV", mainCtrl.specialLogSettingInfo.videoRtpPacket ? "1" : "0");
					info.put("SPECIAL_LOG_TYPE_VIDEO_JB", mainCtrl.specialLogSettingInfo.videoJitterBuffer ? "1" : "0");

					info.put("REGION", profileManager.loginProfileData.svInfo.toneLocale);

					long ec_option = 0;

					int tail_length_ms = 0;
					int play_latency_ms = 160;
					// SoftwareAECの設定
					if (0 != profileManager.loginConfigData.softwareAecSetting.type) {
						ec_option = 64 + profileManager.loginConfigData.softwareAecSetting.type;
						if (1 == profileManager.loginConfigData.softwareAecSetting.useFifo) {
							ec_option += 32;
						}
						if (1 == profileManager.loginConfigData.softwareAecSetting.useNs) {
							ec_option += 128;
						}

						ec_option += profileManager.loginConfigData.softwareAecSetting.aggressiveness * 256;
						ec_option += profileManager.loginConfigData.softwareAecSetting.delayLogMetrics * 4096;
						tail_length_ms = profileManager.loginConfigData.softwareAecSetting.tailLength;
						play_latency_ms = profileManager.loginConfigData.softwareAecSetting.playLatency;
					}

					info.put("EC_OPTIONS", String.valueOf(ec_option));
					info.put("ECHO_TAIL_MS", String.valueOf(tail_length_ms));
					info.put("SND_REC_LATENCY", "100");
					info.put("SND_PLAY_LATENCY", String.valueOf(play_latency_ms));

					info.put("JB_INIT", "-1");
					info.put("JB_MIN_PRE", "-1");
					info.put("JB_MAX_PRE", "-1");
					info.put("JB_MAX", "-1");
					info.put("JB_UPPER_LIMIT", String.valueOf(profileManager.loginConfigData.jbUpperLimit));
					info.put("JB_LOWER_LIMIT", String.valueOf(profileManager.loginConfigData.jbLowerLimit));
					info.put("JB_UPPER_SAFE", String.valueOf(profileManager.loginConfigData.jbUpperSafe));
					info.put("JB_LOWER_SAFE", String.valueOf(profileManager.loginConfigData.jbLowerSafe));

					info.put("USE_PHONE_MODE", String.valueOf(profileManager.loginProfileData.userInfo.usePhoneMode));

					result = 1;
					if (null != sipController) {
						result = sipController.setSipInfo(info);
					}
					if (0 != result) {
						logger.e("sip setSipUserInfo error [" + result + "]");
						throw new Exception("sip setSipUserInfo error");
					}
				} catch (Exception e) {
					logger.e(e);
				}
			}

			// Push power saving turns off the LCD-off alarm and the network-active listener.
			// Otherwise both are turned on.
			if (usePushNotificationCheck() && (0 != profileManager.loginConfigData.powerSupplyManagement.pushPowerSavingMode)) {
				AlarmRecv.useLcdOffAlarm = false;

				deviceManager.setNetworkActiveListener(false);
			} else {
				AlarmRecv.useLcdOffAlarm = true;

				deviceManager.setNetworkActiveListener(true);
			}

			// ======================
			// メディアライブラリ設定変更
			// ======================
			try {
				// This translates the configured audio source into the media library's value.
				// Values outside 1..8 keep 7, the same as config 3.
				int audioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
				switch (profileManager.loginConfigData.maxRetry) {
				case MainControllerInfo.AUDIO_SETTING_SOURCE_MIC: {
					audioSource = MediaRecorder.AudioSource.MIC;
					break;
				}
				case MainControllerInfo.AUDIO_SETTING_SOURCE_VOICE_COMMUNICATION: {
					audioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
					break;
				}
				case MainControllerInfo.AUDIO_SETTING_SOURCE_CAMCORDER: {
					audioSource = MediaRecorder.AudioSource.CAMCORDER;
					break;
				}
				case MainControllerInfo.AUDIO_SETTING_SOURCE_DEFAULT: {
					audioSource = MediaRecorder.AudioSource.DEFAULT;
					break;
				}
				case MainControllerInfo.AUDIO_SETTING_SOURCE_VOICE_CALL: {
					audioSource = MediaRecorder.AudioSource.VOICE_CALL;
					break;
				}
				case MainControllerInfo.AUDIO_SETTING_SOURCE_VOICE_DOWNLINK: {
					audioSource = MediaRecorder.AudioSource.VOICE_DOWNLINK;
					break;
				}
				case MainControllerInfo.AUDIO_SETTING_SOURCE_VOICE_RECOGNITION: {
					audioSource = MediaRecorder.AudioSource.VOICE_RECOGNITION;
					break;
				}
				case MainControllerInfo.AUDIO_SETTING_SOURCE_VOICE_UPLINK: {
					audioSource = MediaRecorder.AudioSource.VOICE_UPLINK;
					break;
				}

				}

				logger.i("media setAudioSource[" + audioSource + "]");

				// Failures to set the audio source and mode are only logged and do not stop login.
				ret = mediaController.setAudioSource(audioSource);
				if (MediaControllerInfo.SUCCESS != ret) {
					logger.e("media setAudioSource error [" + ret + "]");
				}
			} catch (Exception e) {
				logger.e("media setAudioSource error [" + e.getMessage() + "]");
			}
			try {
				int audioMode = profileManager.loginConfigData.audioMode;
				logger.i("media setAudioMode[" + audioMode + "]");

				ret = mediaController.setAudioMode(audioMode);
				if (MediaControllerInfo.SUCCESS != ret) {
					logger.e("media setAudioMode error [" + ret + "]");
				}
			} catch (Exception e) {
				logger.e("media setAudioMode error [" + e.getMessage() + "]");
			}

			// The audio port is bound only when no call is in progress (callState 0). During a
			// call the bind is skipped.
			if (CallStates.IDLE == activeTelState.callState && 0 == bindAudioPort()) {
				logger.e("audio port error");
				// ログインエラー
				loginError(MainControllerInfo.ERROR_LOGIN_AUDIO_PORT_BIND);

				return 0;
			}

			if (0 == setVideoPort()) {
				logger.e("video port error");
				// ログインエラー
				loginError(MainControllerInfo.ERROR_LOGIN_SYSTEM);

				return 0;
			}

			// PhoneModeチェック
			if (MainControllerInfo.USE_PHONE_MODE_SIP_ONLY != profileManager.loginProfileData.userInfo.usePhoneMode) {

				if (isPhsConnect()) {
					if (MainControllerInfo.INCOMING_CALL_ACTION_NOTIFICATION_ON == profileManager.loginProfileData.incomingAction.notifyCall) {
						// Notification生成
						notificationsManager.showNotificationMain(new NotificationInfo(-1, 2, 2, 0, "", "", 0, false, "-1"));
					}
				} else {
					// PHSログイン
					phsLogin();
					// Phone mode 2 completes here after the PHS login, so the SSID check and SIP
					// registration below apply only to the other modes.
					if (MainControllerInfo.USE_PHONE_MODE_PHS_ONLY == profileManager.loginProfileData.userInfo.usePhoneMode) {
						loginResult(0, 1, -1, false);
						return 1;
					}
				}
			}

			if (MainControllerInfo.USE_PHONE_MODE_PHS_ONLY != profileManager.loginProfileData.userInfo.usePhoneMode) {
				boolean isSupportSsid = checkLoginProfileSSID();
				if (!isSupportSsid) {
					logger.e("[RE_LOGIN] SSID Error.");
					defaultProfile = -1;
					
					if (relogin) {
						// 再ログイン待ちタイマー
						reLoginTimerSet(profileManager.loginConfigData.powerSupplyManagement.reloginInterval, activeTelState.profile, false);
					} else {
						systemLoginResult(1, profileManager.loginProfileData.svInfo.register, false);

					}

					return 0;
				}

				// A first login registers at once. A relogin instead arms the relogin timer, with
				// true as its last argument.
				if (!relogin) {
					{
						try {
							// レジスタ
							logger.t("sip registration[true]");

							int result = sipController.registration(true);
							if (0 != result) {
								logger.e("sip registration error [" + result + "]");
								systemLoginResult(1, profileManager.loginProfileData.svInfo.register, false);
								return 0;
							}
						} catch (RemoteException e) {
							logger.e("sip registration error [" + e.getMessage() + "]");
							loginError(MainControllerInfo.ERROR_LOGIN_SYSTEM);
							if (MainControllerInfo.USE_PHONE_MODE_SIP_ONLY == profileManager.loginProfileData.userInfo.usePhoneMode) {
								return 0;
							}
						}
					}
				} else {
					// 再ログイン待ちタイマー
					reLoginTimerSet(profileManager.loginConfigData.powerSupplyManagement.reloginInterval, activeTelState.profile, true);
				}
			}

			logger.t("login() End.");

			return 1;

		}

		/**
		 * 
		 * ログインキャンセル処理
		 * 
		 * @param logoutFlag ログアウトフラグ
		 * 
		 * @return 1/0
		 */
		public int loginCancel(boolean logoutFlag) {
			// Valid only in login wait or relogin wait. These move to cancel wait 5 or 6 under
			// stateLock, and the profile is cleared to 0.
			logger.t("loginCancel() Start.");

			if (isLoginWait() || isReLoginWait()) {
				// ログインキャンセル待ちへ遷移
				synchronized (stateLock) {
					logger.t("change activeTelState login cancel wait");

					if (isLoginWait()) {
						setSipLoginStates(5);
					} else {
						setSipLoginStates(6);
					}
					activeTelState.profile = 0;
				}

				/* 状態通知 */
				notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_LOGIN);

				// PhoneControllerリセット(PHS)
				if ((null != profileManager.loginProfileData) && (MainControllerInfo.USE_PHONE_MODE_SIP_ONLY != profileManager.loginProfileData.userInfo.usePhoneMode)) {
					try {
						logger.t("[PHS-Bridge] resetRequest()...");
						phsController.resetRequest();

						logger.t("[PHS-Bridge] disconnect()...");
						phsController.disconnect();

					} catch (RemoteException e1) {
						logger.e("phs disconnect error [" + e1.getMessage() + "]");
					}
				}

				logoutResult(logoutFlag);
			} else {
				logger.e(loginStatesError());
				notifyOnError(MainControllerInfo.ERROR_LOGIN_CANCEL_LOGIN_STATE);
				return 0;
			}

			logger.t("loginCancel() End.");
			return 1;
		}

		/**
		 * ログイン結果を受け取った時の処理
		 * @param loginResult 0:ログイン成功<br />0以外:ログイン失敗(3:NW切り替え 100:強制解除)
		 * @param authFlag 0の場合はログイン状態を設定し通知を表示する
		 * @param minExpires 有効期限(0より大きい場合に再ログイン判定を行う)
		 * @param isIpdtg false：非IPDTG登録 true:IPDTG登録
		 * @return ログアウト待ちの場合はログアウト処理の結果、ログインキャンセル待ちの場合は0、それ以外は1
		 */
		public int loginResult(final int loginResult, final int authFlag,
				final int minExpires, final boolean isIpdtg) {

			logger.t("loginResult() Start. [" + loginResult + "] expiration[" + minExpires + "] ipdtg:[" + isIpdtg + "]");

			// Cleared on every result. It is set again only when a logged-in SIP session fails
			// with result 100.
			activeTelState.forceDeregistration = false;
			activeTelState.isIpdtg = isIpdtg;

			releaseReREGISTER();

			// A pending logout takes precedence over any result, including success, so no login
			// state is applied in that case.
			if (isLogoutWait()) {

				logger.t("[RE_LOGIN] loginResult() -> logoutResult()");
				return logoutResult(false);

			}

			// A pending login cancel also ignores the result and returns 0 without changing state.
			if (isLoginCancelWait()) {

				logger.t("loginResult() Failure.");
				return 0;

			}

			if (loginResult == 0) {

				// A success that arrives outside a login or relogin wait only repeats the state
				// notice. The media settings below are applied only when a login was awaited.
				if (!isLoginWait() && !isReLoginWait()) {

					logger.w("login login");
					notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_LOGIN);

				} else {

					// profileIdLoginFailed of -1 means no retry profile is pending.
					alarmRequestCode = 0;
					defaultProfile = 0;
					profileIdLoginFailed = -1;

					// Held under stateLock so the login state, the Bluetooth state and the call
					// sessions change together with respect to other holders of the lock.
					synchronized(stateLock) {
						logger.t("change activeTelState login");

						if (authFlag == 0) {

							setSipLoginStates(2);
						}

						logger.t("change activeTelState idle");

						// The Bluetooth state is read only when the setting is 1; otherwise it is
						// forced to 0.
						if(profileManager.configData.useBluetooth == 1){
							activeTelState.bluetooth = deviceManager.getBluetoothConnectState();
						}else{
							activeTelState.bluetooth = 0;
						}

						resetActiveTalkState();

						statesManagerHelper.delCallSession();
					}

					// Each media setting sits in its own try, so one failure or exception does not
					// skip the rest. A result other than 1 is only logged, and the login still
					// counts as successful.
					try{

						float clGain = profileManager.loginConfigData.audioClGain;
						float cnGain = profileManager.loginConfigData.audioCnGain;

						logger.i("media setAudioClCnGain[" + clGain + "]" + "[" + cnGain + "]");

						int result = mediaController.setAudioClCnGain(clGain, cnGain);

						if (result == MediaControllerInfo.SUCCESS) {
							/* 成功 */
						} else {
							/* 失敗 */
							logger.e("media setAudioClCnGain error [" + result + "]");
						}

					}catch(Exception e){
						logger.e("media setAudioClCnGain error [" + e.getMessage() + "]");
					}

					try{

						boolean enableA = (profileManager.loginConfigData.audioEffectFirst == 1) ? true : false;
						boolean enableB = (profileManager.loginConfigData.audioEffectSecond == 1) ? true : false;
						boolean enableC = (profileManager.loginConfigData.audioEffectThird == 1) ? true : false;

						logger.i("media setAudioEffect[" + enableA + "]" + "[" + enableB + "]" + "[" + enableC + "]");

						int result = mediaController.setAudioEffect(enableA, enableB, enableC);

						if (result == MediaControllerInfo.SUCCESS) {
							/* 成功 */
						} else {
							/* 失敗 */
							logger.e("media setAudioEffect error [" + result + "]");
						}

					}catch(Exception e){
						logger.e("media setAudioEffect error [" + e.getMessage() + "]");
					}

					try{

						int rescueProcessB = profileManager.loginConfigData.audioRescueProcessB;

						logger.i("media setAudioRescueProcessB[" + rescueProcessB + "]");

						int result = mediaController.setAudioRescueProcessB(rescueProcessB);

						if (result == MediaControllerInfo.SUCCESS) {
							/* 成功 */
						} else {
							/* 失敗 */
							logger.e("media setAudioRescueProcessB error [" + result + "]");
						}

					}catch(Exception e){
						logger.e("media setAudioRescueProcessB error [" + e.getMessage() + "]");
					}

					try{

						int rescueProcessC = profileManager.loginConfigData.audioRescueProcessC;

						logger.i("media setAudioRescueProcessC[" + rescueProcessC + "]");

						int result = mediaController.setAudioRescueProcessC(rescueProcessC);

						if (result == MediaControllerInfo.SUCCESS) {
							/* 成功 */
						} else {
							/* 失敗 */
							logger.e("media setAudioRescueProcessC error [" + result + "]");
						}

					}catch(Exception e){
						logger.e("media setAudioRescueProcessC error [" + e.getMessage() + "]");
					}

					try{

						int rescueProcessG = profileManager.loginConfigData.audioRescueProcessG;

						logger.i("media setAudioRescueProcessG[" + rescueProcessG + "]");

						int result = mediaController.setAudioRescueProcessG(rescueProcessG);

						if (result == MediaControllerInfo.SUCCESS) {
							/* 成功 */
						} else {
							/* 失敗 */
							logger.e("media setAudioRescueProcessG error [" + result + "]");
						}

					}catch(Exception e){
						logger.e("media setAudioRescueProcessG error [" + e.getMessage() + "]");
					}

					try{

						int rescueProcessJ = profileManager.loginConfigData.audioRescueProcessJ;

						logger.i("media setAudioRescueProcessJ[" + rescueProcessJ + "]");

						int result = mediaController.setAudioRescueProcessJ(rescueProcessJ);

						if (result == MediaControllerInfo.SUCCESS) {
							/* 成功 */
						} else {
							/* 失敗 */
							logger.e("media setAudioRescueProcessJ error [" + result + "]");
						}

					}catch(Exception e){
						logger.e("media setAudioRescueProcessJ error [" + e.getMessage() + "]");
					}

					try{

						int modeFirst = profileManager.loginConfigData.lowLatencyModeFirst;
						int modeSecond = profileManager.loginConfigData.lowLatencyModeSecond;

						logger.i("media setAudioTrackLowLatencyMode[" + modeFirst + "]" + "[" + modeSecond + "]");

						int result = mediaController.setAudioTrackLowLatencyMode(modeFirst, modeSecond);

						if (result == MediaControllerInfo.SUCCESS) {
							/* 成功 */
						} else {
							/* 失敗 */
							logger.e("media setAudioTrackLowLatencyMode error [" + result + "]");
						}

					}catch(Exception e){
						logger.e("media setAudioTrackLowLatencyMode error [" + e.getMessage() + "]");
					}

					//プロファイルのバッファ最適化レベルの設定値をセット
					try{

						int bufferOptimization = profileManager.loginConfigData.audioTrackBufferOptimization;

						logger.i("media setAudioTrackBufferOptimization[" + bufferOptimization + "]");

						int result = mediaController.setAudioTrackBufferOptimization(bufferOptimization);
						if (result == MediaControllerInfo.SUCCESS) {
							/* 成功 */
						} else {
							/* 失敗 */
							logger.e("media setAudioTrackBufferOptimization error [" + result + "]");
						}

					}catch(Exception e){
						logger.e("media setAudioTrackBufferOptimization error [" + e.getMessage() + "]");
					}

					try{

						int bufferFirst = profileManager.loginConfigData.jitterBufferFirst;
						int bufferSecond = profileManager.loginConfigData.jitterBufferSecond;
						int bufferThird = profileManager.loginConfigData.jitterBufferThird;
						int bufferFourth = profileManager.loginConfigData.jitterBufferFourth;

						logger.i("media setJitterBufferSetting[" + bufferFirst + "]"
								+ "[" + bufferSecond + "]"
								+ "[" + bufferThird + "]"
								+ "[" + bufferFourth + "]");

						int result = mediaController.setJitterBufferSetting(bufferFirst, bufferSecond, bufferThird, bufferFourth);
						if (result == MediaControllerInfo.SUCCESS) {
							/* 成功 */
						} else {
							/* 失敗 */
							logger.e("media setJitterBufferSetting error [" + result + "]");
						}

					}catch(Exception e){
						logger.e("media setJitterBufferSetting error [" + e.getMessage() + "]");
					}

					try{

						int logcat = profileManager.loginConfigData.advancedInfo.confortNoiseLogcat;

						logger.i("media setConfortNoiseLogcat[" + logcat + "]");

						int result = mediaController.setConfortNoiseLogcat(logcat);
						if (result == MediaControllerInfo.SUCCESS) {
							/* 成功 */
						} else {
							/* 失敗 */
							logger.e("media setConfortNoiseLogcat error [" + result + "]");
						}

					}catch(Exception e){
						logger.e("media setConfortNoiseLogcat error [" + e.getMessage() + "]");
					}

					try{

						int position = profileManager.loginConfigData.advancedInfo.audioTrackPositionLog;

						logger.i("media setAudioTrackPositionLog[" + position + "]");

						int result = mediaController.setAudioTrackPositionLog(position);
						if (result == MediaControllerInfo.SUCCESS) {
							/* 成功 */
						} else {
							/* 失敗 */
							logger.e("media setAudioTrackPositionLog error [" + result + "]");
						}

					}catch(Exception e){
						logger.e("media setAudioTrackPositionLog error [" + e.getMessage() + "]");
					}

					try{
						//音声データの確認用にAudioTrackへの書き込みログを設定
						mediaController.setLogAudioTrackWriteEnable(mainCtrl.specialLogSettingInfo.audioAudioTrackWrite);
						//音声データの確認用にAudioRecordからの読み込みログを設定
						mediaController.setLogAudioRecordReadEnable(mainCtrl.specialLogSettingInfo.audioAudioRecordRead);

						logger.i("media special log play:" + mainCtrl.specialLogSettingInfo.audioAudioTrackWrite + " rec:" + mainCtrl.specialLogSettingInfo.audioAudioRecordRead);
					}catch(Exception e){
						logger.e("media special log setting error [" + e.getMessage() + "]");
					}

					// When getInstance returns null, the video settings are skipped.
					VideoController media = VideoController.getInstance();

					if (media != null) {

						int result = media.setVideoPictureFastUpdateInterval(profileManager.loginProfileData.qualityInfo.videoPictureFastUpdateInterval);

						if (result == MediaControllerInfo.SUCCESS) {
							/* 成功 */
						} else {
							/* 失敗 */
							logger.e("video setVideoPictureFastUpdateInterval error [" + result + "]");
						}

						media.setVideoFpsDisplay(mainCtrl.specialLogSettingInfo.videoFpsDisplay);
					}
					GuiPreferenceHelper.setMainActivityTabRefresh(mainCtrl.getApplicationContext(), true);
					notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_LOGIN);
					if (authFlag == 0) {

						notificationsManager.showNotificationMain(new NotificationInfo(
								-1,
								1,
								2,
								0,
								"",
								"",
								0,
								true,
								"-1"));
					}

				}

				// Runs for every success, including one that arrives outside a login wait.
				GroupCallManager.delGroupCall(mainCtrl.getApplicationContext(), mainCtrl.profileManager.getUseProfileInfo());
				NotificationsManager.showPushNotification(mainCtrl.getApplicationContext(),
						GroupCallManager.getGroupCallList(mainCtrl.getApplicationContext()), false);

			} else {

				networkManager = networkIFCheck();

				if (!isLoginWait() && !isReLoginWait()) {

					// A failure that arrives while SIP is not logged in and no login is awaited
					// changes nothing, not even profileIdLoginFailed.
					if (isLoginSip()) {

						/* ログイン処理確認クラスとの排他 */
						synchronized(stateLock) {

							logger.t("change activeTelState relogin wait");

							setSipLoginStates(4);
						}

						/** 発信中のセッション有無 */
						int originating = 0;
						/** 切断通知を行うセッション有無 */
						int notifyDrop = 0;
						int dropType = 0;

						OrcaTelState[] callSession = statesManagerHelper.getAllCallSession();

						if (callSession != null) {

							int profileId = profileManager.loginProfileId;

							// 一度1になると以降のセッションでも1のまま
							int end = 0;

							for (OrcaTelState otstate : callSession) {

								logger.t("updateCallHistoryEnd... History ID[" + otstate.callHistoryId + "] State[" + CallStates.getCallStates(otstate.callState) + "]");

								if (CallStates.CONNECT == otstate.callState || CallStates.HOLD == otstate.callState || CallStates.HELD == otstate.callState) {
									end = 1;
								}

								if (CallStates.OUTGOING_START_WAIT == otstate.callState) {

									originating = 1;
								}

								//SeamlessHO
								if (otstate.sphere_call_id > 0) {

									logger.t("[Seamless HO] sphere_call_id[" + otstate.sphere_call_id + "]"
											+ " CallHistory ID[" + otstate.callHistoryId + "]");

									// putIfAbsent keeps the first history ID per sphere_call_id.
									// Any entry here makes sessionMap non-empty, which blocks both
									// the automatic relogin and the final state notice further
									// down.
									sessionMap.putIfAbsent(otstate.sphere_call_id, otstate.callHistoryId);
								}

								// Every session's history is closed with code 31, whatever its
								// state.
								callHistoryManager.updateCallHistoryEnd(profileId, otstate.callHistoryId, end, 31, 0);

								// notifyDrop is set if any session with dialType 1 is not in state
								// 3.
								if ((CallStates.INCOMING_RING != otstate.callState)
										&& (MainControllerInfo.DIAL_TYPE.SIP == otstate.dialType)) {

									notifyDrop = 1;
								}
							}

							// dropType becomes 31 whenever the session array is non-null, even
							// when it is empty, so the plain state-2 notice below is sent only
							// when the array is null. An empty array leaves the notice to the
							// later sessionMap branch.
							dropType = 31;
						}

						// All stops share one try, so an exception skips the remaining stops. The
						// session reset after the try still runs.
						try {

							ringtonePlayManager.stopRingtone();
							vibrationManager.stopVibration();

							stopRingtoneTest();
							stopBusyToneStopThread();

							stopVmRingtone();

							stopCallProcessing(true);

							statesManagerHelper.setMediaIdle();

						} catch(Exception e) {

							logger.e(e);
						}

						resetActiveTalkState();
						statesManagerHelper.delCallSession();

						notificationsManager.cancelSubStatusNotification();

						notificationsManager.showNotificationMain(new NotificationInfo(
								-1,
								1,
								4,
								0,
								"",
								"",
								0,
								true,
								"-1"));

						// Result 100 is the forced release, so the flag cleared at the start is
						// set again here.
						if (loginResult == 100) {

							logger.t("Force");
							activeTelState.forceDeregistration = true;

						} else {

							logger.t("Not Force");
						}

						logger.t("dropType["+ dropType + "]");

						if (dropType == 0) {

							notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_LOGIN);

						} else if (notifyDrop != 0) {

							notifyOnTelephoneStateDrop(MainControllerInfo.UPDATE_TYPE_LOGIN, dropType, 0);
						}

						// With push enabled, a positive expiry and a pending profile ID, that
						// profile is logged into instead. The method then returns 1 early,
						// skipping the network-switch decisions and the end log.
						if( minExpires > 0
							&& profileManager.loginProfileData.svInfo.usePushNotification
							&& profileIdLoginFailed != -1 ){

							logger.t("login failed. log in to profileId["+ profileIdLoginFailed + "]");

							systemLoginChangeProfile(profileIdLoginFailed, null, false);
							profileIdLoginFailed = -1;

							//以下のプロファイル切り替え判断は行わない
							return 1;
						}
						profileIdLoginFailed = -1;

						// Automatic profile switching happens only in phone mode 3, and only while
						// no seamless handover session is recorded.
						if( sessionMap.size() == 0
								&& (MainControllerInfo.USE_PHONE_MODE_SIP_ONLY == profileManager.loginProfileData.userInfo.usePhoneMode )){

							// 3:NW切り替え
							if( 3 == loginResult ){

								int osNwkindType = getNetworkType(null);

								if( 2 == profileManager.loginProfileData.svInfo.network ){

									// With network setting 2, only a loss of both Wi-Fi and mobile
									// is reported. A change between them does nothing.
									if( (1 != osNwkindType)
											&& (0 != osNwkindType) ){
										logger.t("[RE_LOGIN] ログイン中 NW切り替え 圏外 NOP");
										notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_LOGIN);
									}

								}else{

									logger.t("[RE_LOGIN] ログイン中 NW切り替え"
												+ " Settings[" + ((profileManager.loginProfileData.svInfo.network == 1)?"Wi-Fi":"Mobile") + "]"
												+ " OS[" + ((osNwkindType == 1)?"Wi-Fi":(osNwkindType == 0)?"Mobile":"圏外") + "]");

									if( 1 == osNwkindType ){

										// Wi-Fi returning on a Wi-Fi profile is treated as a brief
										// drop. The profile changes only if the SSID no longer
										// matches.
										if( 1 == profileManager.loginProfileData.svInfo.network ){

											logger.t("[RE_LOGIN] 瞬断");

											// プロファイル固定（SSID合致）のチェック -> 合致しない場合、プロファイル変更を行う
											if( !checkLoginProfileSSID() ){

												logger.t("[RE_LOGIN] SSID違いでプロファイル切り替え");
												autoRelogin(0);
											}

										}else{

											logger.t("[RE_LOGIN] プロファイル切り替え");
											autoRelogin(0);
										}

									}else if( 0 == osNwkindType ){

										// Likewise, mobile returning on a network-3 profile is a
										// brief drop, and no relogin starts.
										if( 3 == profileManager.loginProfileData.svInfo.network ){

											logger.t("[RE_LOGIN] 瞬断");

										}else{

											logger.t("[RE_LOGIN] プロファイル切り替え");
											autoRelogin(0);
										}

									}else{
										logger.t("[RE_LOGIN] 圏外 -> プロファイル切り替え");
										autoRelogin(0);
									}
								}

							}else if( originating != 0 ){

								logger.t("[RE_LOGIN] ログイン中 !NW切り替え(発信中) -> プロファイル切り替え(今のIDで) ID["
										+ profileManager.loginProfileId + "]");
								// Mode 2 is used when a call was being originated. Per the log, it
								// relogs with the current profile ID.
								autoRelogin(2);

							}else{

								logger.t("[RE_LOGIN] ログイン中 !NW切り替え -> プロファイル切り替え");
								autoRelogin(0);
							}

						}else if( sessionMap.size() == 0 && 31 == dropType ){

							if( MainControllerInfo.USE_PHONE_MODE_SIP_ONLY != profileManager.loginProfileData.userInfo.usePhoneMode ){

								logger.t("Notify Login result.");

								notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_LOGIN);
							}
						}

					}

				} else {

					if( minExpires > 0
						&& profileManager.loginProfileData.svInfo.usePushNotification
						&& profileIdLoginFailed != -1 ){

						logger.t("login failed. log in to profileId["+ profileIdLoginFailed + "]");

						systemLoginChangeProfile(profileIdLoginFailed, null, false);
						profileIdLoginFailed = -1;
						//以下のプロファイル切り替え判断は行わない
						return 1;
					}
					profileIdLoginFailed = -1;
					if( MainControllerInfo.USE_PHONE_MODE_SIP_ONLY != profileManager.loginProfileData.userInfo.usePhoneMode ){

						logger.t("[RE_LOGIN] 未ログイン中 Not SIP only.");

					}else if( 3 != loginResult ){

						// A zero or negative expiry means no retry here.
						if( minExpires > 0 ){
							logger.t("[RE_LOGIN] 未ログイン中 !NW切り替え Expires["+ minExpires + "] -> プロファイル切り替え");
							autoRelogin(1);
						}

					}else{

						int osNwkindType = getNetworkType(null);
						if( 2 == profileManager.loginProfileData.svInfo.network ){

							// Here only out-of-service is logged. No relogin follows for network
							// setting 2 in either case.
							if( (1 != osNwkindType)
									&& (0 != osNwkindType) ){
								logger.t("[RE_LOGIN] 未ログイン中 NW切り替え 圏外 NOP");
							}

						}else{

							logger.t("[RE_LOGIN] 未ログイン中 NW切り替え -> プロファイル切り替え");
							autoRelogin(0);
						}
					}
				}
			}

			logger.t("loginResult() End.");

			return 1;
		}
        
        
        /**
         * Needs a logged-in state and call state 0. Otherwise it reports an error callback and
         * returns 0. It returns 1 once logout has begun, even if PHS or SIP calls failed.
         */
        public int logout(boolean isSip) {
            logger.t("logout() Start. [" + isSip + "]");
            if (!isLogin()) {
                logger.e(loginStatesError());
                notifyOnError(MainControllerInfo.ERROR_LOGOUT_LOGIN_STATE);
                return 0;
            }

            // 通話系
            if (CallStates.IDLE != activeTelState.callState) {
                logger.e("call states error [" + activeTelState.callState + "]");
                notifyOnError(MainControllerInfo.ERROR_LOGOUT_CALL_STATE);
                return 0;
            }

            // PHS is torn down unless usePhoneMode is 3. The PHS login state moves to 3 only if
            // both remote calls succeed.
            if(null != profileManager.loginProfileData && MainControllerInfo.USE_PHONE_MODE_SIP_ONLY != profileManager.loginProfileData.userInfo.usePhoneMode) {
                stopPhsTestMode();
                try {
                    logger.t("[PHS-Bridge] resetRequest()...");
                    phsController.resetRequest();
                    logger.t("[PHS-Bridge] disconnect()...");
                    phsController.disconnect();
                    synchronized (stateLock) {
                        logger.t("change activeTelState logout wait");
                        setPhsLoginStates(3);
                    }
                } catch (RemoteException e) {
                    logger.e("phs disconnect error [" + e.getMessage() + "]");
                }
                logger.t("[PHS-Bridge] disconnect()!!!");
            }

            // Read before setSipLoginStates(3) so that the unregistration decision below uses the
            // login state as it was on entry.
            int preLoginSessionState = activeTelState.login;
            synchronized (stateLock) {
                logger.t("change activeTelState logout wait");
                setSipLoginStates(3);
            }
            notificationsManager.showNotificationMain(new NotificationInfo(-1, -1, 3, 0, "", "", 0, true, "-1"));
            // 端末状態通知
            notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_LOGIN);
            // SIP登録解除を行わない場合は直ちにログアウト結果処理
            if(null != profileManager.loginProfileData && MainControllerInfo.USE_PHONE_MODE_PHS_ONLY == profileManager.loginProfileData.userInfo.usePhoneMode || 
                    !isSip || 2 != preLoginSessionState) {
                logoutResult(false);
            } else {
                try {
                    logger.i("sip registration[false]");
                    int l_ret = sipController.registration(false);
                    // Only a nonzero return leads to logoutResult here. A zero return and a
                    // RemoteException both leave it uncalled.
                    if(0 != l_ret) {
                        logger.e("sip registration error [" + l_ret + "]");
                        logoutResult(false);
                    }
                } catch (RemoteException e) {
                    logger.e("sip registration error [" + e.getMessage() + "]");
                }
            }
            logger.t("logout() End.");
            return 1;
        }

        /**
         * Rejected while already logged out or during a call. A logged-in state goes to logout and
         * a waiting state is cancelled. It returns 1 even when neither applies.
         */
        public int logout2(boolean isSip) {
            logger.t("logout2() Start.");
            if (isLogoutSystem()) {
                logger.e(loginStatesError());
                notifyOnError(MainControllerInfo.ERROR_LOGOUT_LOGIN_STATE);
                return 0;
            }

            // 通話系
            if (CallStates.IDLE != activeTelState.callState) {
                logger.e("call states error [" + activeTelState.callState + "]");
                notifyOnError(MainControllerInfo.ERROR_LOGOUT_CALL_STATE);
                return 0;
            }

            if (isLogin()) {
                logout(isSip);
            } else if (isLoginWait() || isReLoginWait()) {
                loginCancel(false);
            }
            logger.t("logout2() End.");
            return 1;
        }

        /**
         * case ログアウト処理中
         *          通信停止、ログアウト状態遷移、通知、パラメタ消去、return
         */
        public int logoutResult(boolean isSip) {
            logger.t("logoutResult() Start.");

            if (!isLoginCancelWait() && !isLogoutWait()) {
                logger.e(loginStatesError());
                return 0;
            }
            
            // 着信／留守電の着信音停止
            ringtonePlayManager.stopRingtone();
            vibrationManager.stopVibration();
            
            stopRingtoneTest();
            stopBusyToneStopThread();
            
            //*** 留守電着鳴タイマ解除
            stopVmRingtone();
            
            // コール系
            stopCallProcessing(true);
            statesManagerHelper.setMediaIdle();
            
            resetActiveTalkState();
            
            statesManagerHelper.delCallSession();

            profileManager.deleteLoginConfigData();
            
            // ログイン中ProfileData削除
            profileManager.deleteLoginProfileData();
            
            // Login states, profile, MWI and missed-call count are reset together under stateLock.
            synchronized (stateLock) {
                logger.t("change activeTelState logout");
                setSipLoginStates(0);
                     
                setPhsLoginStates(0);
                activeTelState.profile = 0;
                activeTelState.isMessageExists = MainControllerInfo.MWI.MESSAGE_NOT_EXISTS;
                activeTelState.missedCallCount = 0;
            }
            
            // 不在着信通知キャンセル
            notificationsManager.cancelNotificationMissedCall();
            // 留守電通知キャンセル
            notificationsManager.cancelNotificationVm();
            // IM新着通知キャンセル
            notificationsManager.cancelNotificationIm();
            // 通信通信ステータス表示通知キャンセル
            notificationsManager.cancelNotificationCommunicationStatus();
            // プッシュ通知の登録失敗通知キャンセル
            notificationsManager.cancelNotificationFailPushToken();
            
            notificationsManager.cancelNotificationDoNotDisturb();
            
            setActivationInfo();
           
            // 端末状態通知
            if (!isReloginInProgress) {
                logger.t("[RE_LOGIN] logoutResult 端末状態通知");
                notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_LOGIN);
            }
            
            notificationsManager.showNotificationMain(new NotificationInfo(-1, -1, 0, 0, "", "", 0, true, "-1"));
            logger.t("logoutResult isAutoProfileChange = false;");

            isReloginInProgress = false;

            // A pending profile number starts its login after teardown and is then reset to 0.
            // Without one, SIP is uninitialised.
            if (0 != counter) {
                logger.t("logoutResult login(" + counter + ")");
                mainCtrl.profileManager.setUseProfileInfo(counter);
                login(counter, isSip, null);
                counter = 0;
            } else {
                sipUninit();
            }

            logger.t("logoutResult() End.");
            return 1;
        }

        public String modifyCallNum(String number) {
            boolean ruleMatched = false;
            String ret = number;
            int retryCount = profileManager.loginProfileData.retryCount;
            int assignFlag = profileManager.loginProfileData.timeout;
            // A null or empty number is returned unchanged, but loginProfileData has already been
            // read above.
            if (number == null || number.length() == 0) {
                return number;
            }
            List<DialPlanRuleInfo> dialPlanRules = null;
            // retryCount is used as the plan id to look up and timeout as the list selector. A
            // value of 1 reads the profile's dial plans and anything else reads the config's. With
            // no positive id, no rule applies.
            if (0 < retryCount) {
                if (1 == assignFlag) {
                    for (int i = 0; i < profileManager.loginProfileData.dialPlanList.size(); i++) {
                        DialPlanInfo dialPlanInfo = profileManager.loginProfileData.dialPlanList.get(i);
                        if (dialPlanInfo.planId == retryCount) {
                            dialPlanRules = dialPlanInfo.dialPlanRules;
                            break;
                        }
                    }
                } else {
                    for (int i = 0; i < profileManager.loginConfigData.dialPlans.size(); i++) {
                        DialPlanInfo dialPlanInfo = profileManager.loginConfigData.dialPlans.get(i);
                        if (dialPlanInfo.planId == retryCount) {
                            dialPlanRules = dialPlanInfo.dialPlanRules;
                            break;
                        }
                    }
                }
            }
            
            if (dialPlanRules != null) {
                for (int i = 0; i <dialPlanRules.size(); i++) {
                    DialPlanRuleInfo dialPlanRule = dialPlanRules.get(i);
                    try {
                        if (1 == dialPlanRule.enable 
                                && StringHelper.isNotNullAndNone(dialPlanRule.pattern) 
                                && (number.matches(dialPlanRule.pattern) 
                                || ((number + activeTelState.pauseDial).matches(dialPlanRule.pattern)))) {
                            if (StringHelper.isNotNullAndNone(dialPlanRule.prefixAdd)) {
                                if (StringHelper.isNotNullAndNone(dialPlanRule.prefixDel) && number.startsWith(dialPlanRule.prefixDel)) {
                                    // Example: prefixDel "0", prefixAdd "9" and number "0312" give
                                    // "9312".
                                    ret = number.substring(dialPlanRule.prefixDel.length());
                                    ret = dialPlanRule.prefixAdd + ret;
                                } else if (StringHelper.isNotNullAndNone(dialPlanRule.prefixDel)) {
                                    // 削除プレフィックス不一致のためダイヤルプレフィックス処理へ
                                    break;
                                } else {
                                    ret = dialPlanRule.prefixAdd + number;
                                }
                            } else if (StringHelper.isNotNullAndNone(dialPlanRule.prefixDel) && number.startsWith(dialPlanRule.prefixDel)) {
                                ret = number.substring(dialPlanRule.prefixDel.length());
                            }
                            ruleMatched = true;
                            logger.t("change number. number:" + ret + " id:" + dialPlanRule.ruleId + " pattern:" + dialPlanRule.pattern
                                    + " prefixAdd:" + dialPlanRule.prefixAdd + " prefixDel:" + dialPlanRule.prefixDel);
                            break;
                        }
                    }catch (Exception e) {
                        logger.e("DialPlanRule matches error. number:" + ret + " id:" + dialPlanRule.ruleId 
                                + " pattern:" + dialPlanRule.pattern
                                + " prefixAdd:" + dialPlanRule.prefixAdd + " prefixDel:" + dialPlanRule.prefixDel, e);
                    }
                }
            }
            
            if (!ruleMatched) {
                ret = modifyCallNumDialPrefix(number);
            }
            return ret;
        }
        
        /**
         * Applies addNumber when the number starts with a non-empty target entry and with no
         * non-empty noterget entry, so exclusion wins. Example: target "0", noterget "00" and
         * addNumber "9" give "0312" -> getDialNumber("90312"), while "00312" stays as it is.
         */
        public String modifyCallNumDialPrefix(String number) {
            String ret = number;
            DialPrefixSettingInfo dialPrefixInfo = profileManager.loginProfileData.dialPrefixSetting;
            List<String> targetList = dialPrefixInfo.target;
            List<String> notergetList = dialPrefixInfo.noterget;
            String addNumber = dialPrefixInfo.addNumber;
            boolean isChangeCallNumber = false;
            int targetCount = (targetList != null)? targetList.size() : 0;
            int notergetCount = (notergetList != null)? notergetList.size() : 0;
            
            if (0 != targetCount) {
                for (int i = 0 ; i < targetCount ; i++) {
                    // Empty entries are skipped because indexOf("") is 0 and would match every
                    // number.
                    if(0 < targetList.get(i).length() && 0 == number.indexOf(targetList.get(i))) {
                        isChangeCallNumber = true;
                        break;
                    }
                }
            }
            
            if (isChangeCallNumber && (0 != notergetCount)) {
                for (int i = 0 ; i < notergetCount ; i++) {
                    if(0 < notergetList.get(i).length() && 0 == number.indexOf(notergetList.get(i))) {
                        isChangeCallNumber = false;
                        break;
                    }
                }
            }
            
            if (isChangeCallNumber) {
                try {
                    ret = MainControllerUtil.getDialNumber(addNumber + number);
                } catch (Exception e) {
                    logger.e("getDialNumber error [" + e.getMessage() + "]");
                    // If getDialNumber fails, the plain concatenation is dialled instead.
                    ret = addNumber + number;
                }
                logger.t("change number. number:" + ret);
            }
            
            return ret;
        }
        
        public void notifyMWI(int isMessageExists) {
            logger.t("notifyMWI() Start.");
            if (!isLogin()) {
                logger.e(loginStatesError());
                return;
            }
            
            // A repeated "exists" is ignored. A repeated "not exists" still runs, which stops the
            // VM ringtone again.
            if ((MainControllerInfo.MWI.MESSAGE_EXISTS == isMessageExists) && (isMessageExists == activeTelState.isMessageExists)) {
                logger.t("notifyMWI NOP.");
                return;
            }
            
            // While not idle, the VM notification is deferred and isMessageExists is left
            // unchanged, so a later "exists" is not swallowed as a repeat.
            if ((!statesManagerHelper.isIDLE()) 
                    && (MainControllerInfo.MWI.MESSAGE_EXISTS == isMessageExists)) {
               logger.t("notifyMWI NOP.");
               notificationsManager.setShowNotificationVmWait(); 
               return;
            } else if (MainControllerInfo.MWI.MESSAGE_EXISTS == isMessageExists) {
                // The VM tone plays only in call state 0 or 19 with terminal call state 0 and no
                // incoming call session.
                if(((CallStates.IDLE == activeTelState.callState)||
                    (CallStates.ADDITIONAL_SERVICE_WAIT == activeTelState.callState)) &&
                    0 == activeTelState.terminalCallState &&
                    (!statesManagerHelper.doseIncomingCallExistInCallSession())){
                    //*** 留守着鳴
                    if (CallStates.IDLE == activeTelState.callState) {
                        stopRingtoneTest();
                    }
                    if (activeTelState.isPlay_Dial_Tone && mIsGT890) {
                        statesManagerHelper.stopDialTone();
                    }
                    // Any running stop timer is cancelled so that the new one below starts the
                    // full play time over.
                    if (null != vmRingtoneStopThread) {
                        // 留守着鳴タイマー停止
                        vmRingtoneStopThread.interrupt();
                        vmRingtoneStopThread = null;
                    }
                    RingtoneInfo ringtoneInfo = profileManager.loginProfileData.ringtones[5];
                    int ringtoneTime = ringtoneInfo.ringtoneTime;
                    String ringtoneTimeName = ringtoneInfo.ringtoneName;
                    int playtime = 0;
                    boolean isLoop = (0 == ringtoneTime) ? false: true;
                    if(MainControllerInfo.RINGTONE_ON == ringtoneInfo.useRingtone) {
                        setRingtoneDevice();
                        playtime = ringtonePlayManager.startRingtoneIm(ringtoneTimeName, isLoop, true);
                    }

                    // A non-looping tone with a known length stops after that length. Otherwise
                    // ringtoneTime picks the time from the table, and 0, 2 and unknown values give
                    // 3000 ms. When useRingtone is not 1, playtime is 0 and the table is used.
                    if (!isLoop && 0 < playtime ) {
                        // 着鳴時間をリングトーンの再生時間に設定
                    } else { 
                        switch (ringtoneTime) {
                            case 1:{
                                playtime = 1000;
                                break;
                            }
                            case 3:{
                                playtime = 5000;
                                break;
                            }
                            case 4:{
                                playtime = 7000; 
                                break;
                            }
                            case 5:{
                                playtime = 10000;
                                break;
                            }

                            case 6:{
                                playtime = 15000;
                                break;
                            }
                            case 7:{
                                playtime = 20000;
                                break;
                            }
                            case 8:{
                                playtime = 25000;
                                break;
                            }
                            case 9:{
                                playtime = 30000;
                                break;
                            }
                            default:{
                                playtime = 3000;
                                break;
                            }

                        }
                    }
                    // Set before the stop timer starts. The timer clears it only when interrupted.
                    isStopped = true;
                    // The stop timer runs even when no tone was started, so that EVENT_VM_RECV_RINGTONE_STOP still
                    // follows after playtime.
                    vmRingtoneStopThread = new VmRingtoneStopThread();
                    vmRingtoneStopThread.time = playtime;
                    vmRingtoneStopThread.start();
                    // バイブレーションID引数
                    if(activeTelState.extraRingerMode == AudioManager.RINGER_MODE_VIBRATE ||
                            (activeTelState.extraRingerMode == AudioManager.RINGER_MODE_NORMAL 
                                    && profileManager.loginProfileData.ringtones[5].normalModeVibration == MainControllerInfo.VIBRATION_NORMAL_MODE_ON)) {
                        int vibratorId = profileManager.loginProfileData.ringtones[5].vibrationId;
                        vibrationManager.startVibration(vibratorId);
                    } else {
                        logger.i("not start vibration (mode)");
                    }
                    // ランプID引数

                    int lampPlayId = profileManager.loginProfileData.ringtones[5].lampId;
                    notificationsManager.showNotificationMain(new NotificationInfo(-1, -1, 2, 0, "", "", lampPlayId, false, "-1"));
                } else {
                    logger.i("not play ringtone");
                }
            } else {
                stopVmRingtone();
            }
           
            synchronized (stateLock) {
                activeTelState.isMessageExists = isMessageExists;
            }
            
            if (MainControllerInfo.INCOMING_VM_ACTION_NOTIFICATION_ON == profileManager.loginProfileData.incomingAction.notifyVm) {
                if (MainControllerInfo.MWI.MESSAGE_EXISTS == isMessageExists) {
                    // VM通知表示
                    notificationsManager.showNotificationVm();
                } else {
                    // VM通知非表示
                    notificationsManager.cancelNotificationVm();
                }
            }
            // Sent on every path that passes the early returns above.
            notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_MWI);
        }

        /**
         * Queues callback 1002 with the error code as its result. It is dropped if callbackQueue
         * is null.
         */
        public void notifyOnError(int errorCode) {
            StatesCallbackEventData callbackStateEvent = new StatesCallbackEventData();
            
            callbackStateEvent.callbackType = 1002;
            callbackStateEvent.result = errorCode;
            synchronized (queueLock) {
                if (null != callbackQueue) {
                    callbackQueue.offer(callbackStateEvent);
                    queueLock.notifyAll();
                }
            }
        }
    
        public void notifyOnCommunicationState(int packetLostRate, int level) {
            // Nothing is reported when display is disabled or no call is active.
            if (profileManager.configData.displaySetting.enableCommunicationStateDisplay == 0) return;
            if (activeTelState.callState == CallStates.IDLE) return;
            int connectType;
            StatesCallbackEventData callbackStateEvent = new StatesCallbackEventData();
            callbackStateEvent.callbackType = 1050;
            connectType = getConnectType();
            // connectType -100 gives state 0 and level 1000 gives state 3. These come before the
            // connection type comparison.
            if (-100 == connectType) {
                communicationState.connectState = MainControllerInfo.CONNECT_STATE.DISCONNECT;
            } else if (1000 == level) {
                communicationState.connectState = 3;
            } else if (communicationState.prevConnectType == connectType || -1 == communicationState.prevConnectType) {
                communicationState.connectState = MainControllerInfo.CONNECT_STATE.NOT_CHANGE;
            } else if (communicationState.prevConnectType != connectType) {
                communicationState.connectState = MainControllerInfo.CONNECT_STATE.CHANGE;
                // On a connection type change the rate is forced negative so the event-0 path
                // below restarts the timer.
                packetLostRate = -1;
            } else {
                logger.w("ELSE");
            }
            // Updated only after the comparisons above, which need the previous value.
            communicationState.prevConnectType = connectType;
            if (0 > packetLostRate) {
                communicationState.eventType = 0;
                if(null != communicationStateThread) {
                    try {
                        communicationStateThread.interrupt();
                        communicationStateThread = null;
                    } catch(Exception e) {
                    }
                }
                communicationStateThread = new CommunicationStateThread();
                communicationState.updateNotifyCommunicationState = true;
                communicationStateThread.type = 0;
                communicationStateThread.start();
            } else {
                communicationState.packetLostRate = packetLostRate;
                communicationState.eventType = 1;
                if(mainCtrl.specialLogSettingInfo.rtpPacketLossDisplay) {
                    communicationState.updateNotifyCommunicationState = true;
                } else {
                    if(null != communicationStateThread) {
                        if(0 == communicationStateThread.type ||
                                communicationState.packetLostRate < profileManager.loginConfigData.packetLossThreshold) {
                            communicationState.updateNotifyCommunicationState = false;
                        } else {
                            try {
                                communicationStateThread.interrupt();
                                communicationStateThread = null;
                            } catch(Exception e) {
                            }
                            communicationStateThread = new CommunicationStateThread();
                            communicationStateThread.type = 1;
                            communicationStateThread.start();
                            communicationState.updateNotifyCommunicationState = true;
                        }
                    } else {
                        // With no timer running, every sample is posted, and a rate at or above
                        // the threshold also starts a type-1 timer. Example with threshold 5: rate
                        // 3 is posted with no timer, and rate 7 is posted and starts one.
                        if(communicationState.packetLostRate < profileManager.loginConfigData.packetLossThreshold) {
                        } else {
                            communicationStateThread = new CommunicationStateThread();
                            communicationStateThread.type = 1;
                            communicationStateThread.start();
                        }
                        communicationState.updateNotifyCommunicationState = true;
                    }
                }
            }
            
            // Every 1050 event carries this same shared CommunicationState instance, so later
            // calls change what an unconsumed queued event holds.
            callbackStateEvent.payload = communicationState;
        
            synchronized (queueLock) {
                if (null != callbackQueue) {
                    callbackQueue.offer(callbackStateEvent);
                    queueLock.notifyAll();
                }
            }
        }
        
        public void notifyOnBluetoothDeviceDiscoveryFinish() {
            logger.t("[Bluetooth] notifyOnBluetoothDeviceDiscoveryFinish Start.");
            // No device list is posted when PHS is already connected (phsConnectState 1).
            if (activeTelState != null && PhsStates.CONNECT == activeTelState.phsConnectState) {
                logger.t("[Bluetooth] notifyOnBluetoothDeviceDiscoveryFinish End, because alredy connected.");
                return;
            }
            StatesCallbackEventData callbackStateEvent = new StatesCallbackEventData();
            
            // Callback 1003 carries the newly found Bluetooth devices.
            callbackStateEvent.callbackType = 1003;
            callbackStateEvent.callbackList = deviceManager.getNewBluetoothDevices();
            synchronized (queueLock) {
                if (null != callbackQueue) {
                    callbackQueue.offer(callbackStateEvent);
                    queueLock.notifyAll();
                }
            }
            
            logger.t("[Bluetooth] notifyOnBluetoothDeviceDiscoveryFinish End.");
            return;
        }

		public void notifyOnInUcInfo(int onInUcInfo, int isSync) {
			// activeTelState
			StatesCallbackEventData eventData = new StatesCallbackEventData();
			// This event alone uses type 1040 and carries isSync in param. Every
			// notifyOnTelephoneState* variant uses 1001 and differs only in the fields filled on
			// the copy.
			eventData.callbackType = 1040;
			try {
				// The state is cloned so the queued event is a snapshot. updateInfoType and the
				// other per-event fields are set on the copy, never on the shared activeTelState.
				// If the clone throws, the event is still queued with telephoneState and payload left
				// unset.
				eventData.telephoneState = activeTelState.clone();
				eventData.telephoneState.updateInfoType = onInUcInfo;
				eventData.payload = statesManagerHelper.getAllCallSession();
				eventData.payload = isSync;
			} catch (CloneNotSupportedException ce) {
				logger.logError("activeTelState clone error [" + ce.getMessage() + "]");
			}
			// The offer happens under queueLock, and notifyAll wakes the consumer waiting on that
			// lock. When callbackQueue is null the event is silently dropped.
			synchronized(queueLock) {
				if (null != callbackQueue) {
					callbackQueue.offer(eventData);
					queueLock.notifyAll();
				}
			}
		}

		public void notifyOnTelephoneState(int updateInfoType) {
			// activeTelState
			StatesCallbackEventData eventData = new StatesCallbackEventData();
			eventData.callbackType = 1001;
			try {
				eventData.telephoneState = activeTelState.clone();
				eventData.telephoneState.updateInfoType = updateInfoType;
				eventData.payload = statesManagerHelper.getAllCallSession();
			} catch (CloneNotSupportedException ce) {
				logger.logError("activeTelState clone error [" + ce.getMessage() + "]");
			}
			synchronized(queueLock) {
				if (null != callbackQueue) {
					callbackQueue.offer(eventData);
					queueLock.notifyAll();
				}
			}
		}

		public void notifyOnTelephoneStateDrop(int updateInfoType, int drop, int statusCode) {
			// activeTelState
			StatesCallbackEventData eventData = new StatesCallbackEventData();
			eventData.callbackType = 1001;
			try {
				eventData.telephoneState = activeTelState.clone();
				eventData.telephoneState.updateInfoType = updateInfoType;
				eventData.telephoneState.drop = drop;
				eventData.telephoneState.statusCode = statusCode;
				eventData.payload = statesManagerHelper.getAllCallSession();
			} catch (CloneNotSupportedException ce) {
				logger.logError("activeTelState clone error [" + ce.getMessage() + "]");
			}
			synchronized(queueLock) {
				if (null != callbackQueue) {
					callbackQueue.offer(eventData);
					queueLock.notifyAll();
				}
			}
		}

		public void notifyOnTelephoneStateError(int updateInfoType, int error) {
			// activeTelState
			StatesCallbackEventData eventData = new StatesCallbackEventData();
			eventData.callbackType = 1001;
			try {
				eventData.telephoneState = activeTelState.clone();
				eventData.telephoneState.updateInfoType = updateInfoType;
				eventData.telephoneState.error = error;
				eventData.payload = statesManagerHelper.getAllCallSession();
			} catch (CloneNotSupportedException ce) {
				logger.logError("activeTelState clone error [" + ce.getMessage() + "]");
			}
			synchronized(queueLock) {
				if (null != callbackQueue) {
					callbackQueue.offer(eventData);
					queueLock.notifyAll();
				}
			}
		}

		public void notifyOnTelephoneStateErrorDrop(int updateInfoType, int drop, int statusCode, int error) {
			// activeTelState
			StatesCallbackEventData eventData = new StatesCallbackEventData();
			eventData.callbackType = 1001;
			try {
				eventData.telephoneState = activeTelState.clone();
				eventData.telephoneState.updateInfoType = updateInfoType;
				eventData.telephoneState.drop = drop;
				eventData.telephoneState.statusCode = statusCode;
				eventData.telephoneState.error = error;
				eventData.payload = statesManagerHelper.getAllCallSession();
			} catch (CloneNotSupportedException ce) {
				logger.logError("activeTelState clone error [" + ce.getMessage() + "]");
			}
			synchronized(queueLock) {
				if (null != callbackQueue) {
					callbackQueue.offer(eventData);
					queueLock.notifyAll();
				}
			}
		}

		public void notifyOnTelephoneStateIm(int updateInfoType, int im, ImHistory imHistory) {
			// activeTelState
			StatesCallbackEventData eventData = new StatesCallbackEventData();
			eventData.callbackType = 1001;
			try {
				// Unlike the other state variants, the IM events attach no call-session payload.
				eventData.telephoneState = activeTelState.clone();
				eventData.telephoneState.updateInfoType = updateInfoType;
				eventData.telephoneState.imUpdate = im;
				eventData.telephoneState.imHistory = imHistory;
			} catch (CloneNotSupportedException ce) {
				logger.logError("activeTelState clone error [" + ce.getMessage() + "]");
			}
			synchronized(queueLock) {
				if (null != callbackQueue) {
					callbackQueue.offer(eventData);
					queueLock.notifyAll();
				}
			}
		}

		public void notifyOnTelephoneStateImError(int updateInfoType, int im, ImHistory imHistory, int error) {
			// activeTelState
			StatesCallbackEventData eventData = new StatesCallbackEventData();
			eventData.callbackType = 1001;
			try {
				eventData.telephoneState = activeTelState.clone();
				eventData.telephoneState.updateInfoType = updateInfoType;
				eventData.telephoneState.imUpdate = im;
				eventData.telephoneState.imHistory = imHistory;
				eventData.telephoneState.error = error;
			} catch (CloneNotSupportedException ce) {
				logger.logError("activeTelState clone error [" + ce.getMessage() + "]");
			}
			synchronized(queueLock) {
				if (null != callbackQueue) {
					callbackQueue.offer(eventData);
					queueLock.notifyAll();
				}
			}
		}

		public void notifyOnTelephoneStateUrlInfo(int updateInfoType, String xUrlInfo) {
			// activeTelState
			StatesCallbackEventData eventData = new StatesCallbackEventData();
			eventData.callbackType = 1001;
			try {
				eventData.telephoneState = activeTelState.clone();
				eventData.telephoneState.updateInfoType = updateInfoType;
				eventData.telephoneState.xUrlInfo = xUrlInfo;
				eventData.payload = statesManagerHelper.getAllCallSession();
			} catch (CloneNotSupportedException ce) {
				logger.logError("activeTelState clone error [" + ce.getMessage() + "]");
			}
			synchronized(queueLock) {
				if (null != callbackQueue) {
					callbackQueue.offer(eventData);
					queueLock.notifyAll();
				}
			}
		}

		/**
		 * パケットロス率(0～100)を算出して通知する
		 */
		public void notifyPacketLostRate(int packetLostRate, int packetLostRate2, int totalPacketSend) {
			// The two rates are summed and clamped to 0..100. For example, 70 + 45 gives 100, and
			// -5 + 0 gives 0. The value is stored on activeTelState before the communication-state
			// callback is sent.
			int num = packetLostRate + packetLostRate2;
			if (num > 100) {
				num = 100;
			} else if (num < 0) {
				num = 0;
			}

			logger.logInfo("notifyPacketLostRate lost:" + packetLostRate + " empty:" + packetLostRate2 + " lostRate:" + num);

			activeTelState.packetLostRate = num;
            notifyOnCommunicationState(num , totalPacketSend);
		}

		public int notifyStartVideoDecode() {

			// This guard is needed because notifyOnTelephoneState clones activeTelState. The
			// return value is 1 whether or not anything was sent.
			if (null == activeTelState) {
				return 1;
			}

            notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_VIDEO_RECV_START);
			return 1;
		}

		public int notifyStopVideoDecode() {

			if (null == activeTelState) {
				return 1;
			}

            notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_VIDEO_RECV_STOP);
			return 1;
		}

		/**
		 * OnSipStackStateChanged
		 */
		public int onSipStackStateChanged() {

			logger.logTrace("[RE_LOGIN] onSipStackStateChanged() Start. [" + MainControllerInfo.getLoginState(activeTelState.login)+"]");

			try {
				// タイマーをCancel
				reLoginTimerCancel();

				// ログイン待機中なら再登録
				if (sipController != null && checkLoginProfileSSID()) {
					if (isLoginWait() || isReLoginWait()) {
						logger.logTrace("[RE_LOGIN] onSipStackStateChanged() registration!!!");
						sipController.registration(true);
					}
				}

			} catch (Exception ex) {
				logger.logErrorWithCause("[RE_LOGIN] ", ex);
			}

			return 1;
		}

		public void on_csta_do_not_disturb_event (CstaDoNotDisturb csta_do_not_disturb_event) {
			logger.logTrace("[CSTA] on_csta_do_not_disturb_event Start.");

			StatesCallbackEventData eventData = new StatesCallbackEventData();
			eventData.callbackType = 1010;
			eventData.payload = csta_do_not_disturb_event;

			synchronized(queueLock) {
				if (null != callbackQueue) {
					callbackQueue.offer(eventData);
					queueLock.notifyAll();
				}
			}
			logger.logTrace("[CSTA] on_csta_do_not_disturb_event End.");
		}

		public void on_csta_forwarding_event (CstaForwarding csta_forwarding_event) {
			logger.logTrace("[CSTA] on_csta_forwarding_event Start.");

			StatesCallbackEventData eventData = new StatesCallbackEventData();
			eventData.callbackType = 1011;
			eventData.payload = csta_forwarding_event;

			synchronized(queueLock) {
				if (null != callbackQueue) {
					callbackQueue.offer(eventData);
					queueLock.notifyAll();
				}
			}
			logger.logTrace("[CSTA] on_csta_forwarding_event End.");
		}

		public void on_csta_record_and_stop_event (CstaRecordAndStop csta_record_and_stop_event) {
			logger.logTrace("[CSTA] on_csta_record_and_stop_event Start.");

			StatesCallbackEventData eventData = new StatesCallbackEventData();
			eventData.callbackType = 1012;
			eventData.payload = csta_record_and_stop_event;

			synchronized(queueLock) {
				if (null != callbackQueue) {
					callbackQueue.offer(eventData);
					queueLock.notifyAll();
				}
			}
			logger.logTrace("[CSTA] on_csta_record_and_stop_event End.");
		}

		public int outgoingCall(CallInfo callInfo) {
			printStartLog();

			logger.logTrace("outgoingCall Start. Call-ID[" + callInfo.callID + "] video[" + callInfo.isVideo 	+"] sphere_call_id[" + callInfo.sphere_call_id + "]");


			int result = 0;

			TelephoneState telState = activeTelState;
			int callState = telState.callState;
			boolean isEarlyMedia = telState.earlyMedia;

			if (false == isLogin()) {
				logger.logError(loginStatesError());

				result = 0;
				return result;
			}
			// A video call without camera permission is downgraded to audio. With permission,
			// video is still cleared unless the state allows it (video == 1).
			if (true == callInfo.isVideo && false == PermissionUtil.checkPermissionCamera(mainCtrl)) {
				logger.logError("outgoingCall Camera Permission error");
				callInfo.isVideo = false;
			} else {
				if (activeTelState.video != 1) {
					logger.logTrace("outgoingCall video is disable");
					callInfo.isVideo = false;
				}
			}
			telState.earlyMedia = callInfo.isAudio;

			// 発信前の状態が発信中(2)かを保持する
			boolean isCallStateOutgoing = false;
			// A repeated outgoingCall while already outgoing (state 2) skips the notification and
			// the state callback. Only in that case does an earlier early-media state turn the
			// speaker off and reset encryption.
			if (CallStates.OUTGOING_RING == telState.callState) {
				isCallStateOutgoing = true;
			}

			synchronized(stateLock) {
				logger.logTrace("change activeTelState call outgoing. video:" + callInfo.isVideo);

				TelephoneState newTelState = activeTelState;

				// 現在の通話セッションに番号があれば発信先番号とする
				OrcaTelState payInfo = statesManagerHelper.getCallSession(activeTelState.callID );
				// A number already held by the current call session takes precedence over the
				// number passed in callInfo.
				if( null!=payInfo && StringHelper.isNotNullAndNone(payInfo.telNumber) ) {
					callInfo.number = payInfo.telNumber;
				}

				setTelState( CallStates.OUTGOING_RING, callInfo, 1, newTelState, null);


				// History is inserted only when no session exists yet for this Call-ID, so
				// repeated calls for the same call add no duplicate rows. The active Call-ID is
				// then switched to the new one before the session is stored.
				OrcaTelState call = statesManagerHelper.getCallSession(callInfo.callID );
				if( null == call ) {
					// 発信履歴を登録
					String[] dstNameKana = new String[3];
					callHistoryManager.getCallInfo(callInfo.number, dstNameKana);
					int dstType = callHistoryManager.getIncomingType(callInfo.number, null);

					int loginProfileId = profileManager.loginProfileId;

					DBCallHistoryInfo callHistoryInfo = callHistoryManager.insertCallHistory(
							loginProfileId, 1, dstType, callInfo.number,
							1, "", "" );

					setTelStateDstInfoFromCallHistory(callHistoryInfo, activeTelState);
					activeTelState.callID = callInfo.callID;
				}

				statesManagerHelper.updateCallSession(activeTelState.callID , activeTelState);
			}

			if( !isCallStateOutgoing ) {
				// 発信中でない場合、通知を表示
				int testLed = 0;
				if( CallStates.OUTGOING_START_WAIT == callState ) {
					testLed = activeTelState.testLed;
				}
				if(MainControllerInfo.INCOMING_CALL_ACTION_NOTIFICATION_ON == profileManager.loginProfileData.incomingAction.notifyCall) {
					NotificationInfo notifyInfo = new NotificationInfo(	-1, 1,
							2, 2, activeTelState.telNumber, activeTelState.name,
							0, true, activeTelState.callID);
					notificationsManager.showNotificationMain(notifyInfo);
				} else {
					if( testLed == MainControllerInfo.TEST_LED_ON ) {
						NotificationInfo notifyInfo = new NotificationInfo(	-1, 1,
								2, 0, "", "",
								0, false, activeTelState.callID);
						notificationsManager.showNotificationMain(notifyInfo);
					}
				}
			} else if( isEarlyMedia ) {
				// EarlyMediaの場合はスピーカーオフ
				statesManagerHelper.setSpeakerOff();
				activeTelState.encryption = MainControllerInfo.ENCRYPTION_OFF;
			}

			//通話開始処理
			startCallProcessing();

			updateMediaInfo(callInfo.callID);
			//アクティブビデオ有効ならばビデオ映像の開始
			if (1 == activeTelState.useVideo) {
				startVideo(0, null);
			}
			if( openCallActivityFlag == 1 ) {
				try {
					String className;
					String packageName;
					className = profileManager.loginProfileData.incomingAction.openActivityClass;
					// The package is everything before the last dot, e.g. "a.b.CallActivity" gives
					// "a.b". A class name without a dot makes substring throw, which the catch
					// below logs.
					packageName = className.substring(0, className.lastIndexOf("."));
					logger.logTrace("intent outgoingCall Activity[" + packageName + "][" + className	+"]");

					Intent activityIntent = new Intent();
					activityIntent.setClassName(packageName, className);
					activityIntent.setAction(Intent.ACTION_VIEW);
					activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					int mutable = 0;
					// From Android 12 (S) a PendingIntent must declare its mutability, so
					// FLAG_MUTABLE is passed there and no flag before.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
						mutable = PendingIntent.FLAG_MUTABLE;
					}
					PendingIntent pending = PendingIntent.getActivity(mainCtrl.getApplicationContext(),
							0, activityIntent, mutable);
					pending.send();
				} catch(Exception e) {
					logger.logErrorWithCause("outgoing startActivity error", e);
				}
				openCallActivityFlag = 1;
			}

			if( !isCallStateOutgoing ) {
				// コールバック通知
				notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_CALL);
			}

			result = 1;

			printEndLog();
			return result;
		}
		public int outgoingCallAdditionalService(int errorCode, CallInfo callInfo) {

			if (false == isLogin()) {
				logger.logError(loginStatesError());

				return 0;
			}

			TelephoneState tempState = activeTelState;

			// An additional-service result is accepted only in call state 19. Otherwise nothing is
			// recorded and 0 is returned.
			if (tempState.callState != CallStates.ADDITIONAL_SERVICE_WAIT) {
				logger.logError("call states["+tempState.callState+"] error");

				return 0;
			}

			// 履歴へ追加
			int isEnable = (errorCode == 0) ? 1 : 0;
			profileManager.setAdditionalServiceHistory(
					tempState.profile, additionalServiceType, additionalServiceNumber, isEnable);

			synchronized(stateLock) {
				// 通話状態のリセット
				resetActiveTalkState();
			}

			// 通知更新
			if( MainControllerInfo.INCOMING_CALL_ACTION_NOTIFICATION_ON == profileManager.loginProfileData.incomingAction.notifyCall )
			{
				NotificationInfo notifyInfo = new NotificationInfo(
						-1, 1, 2,
						0, "", "",
						0, true, "-1");
				notificationsManager.showNotificationMain(notifyInfo);
			}

			// コールバック通知
			if (errorCode == 0) {
				notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_CALL);
			} else {
				notifyOnTelephoneStateError(MainControllerInfo.UPDATE_TYPE_CALL, MainControllerInfo.ERROR_ADDITIONAL_SERVICECALL_SYSTEM);
			}

			return 1;
		}

		/**
		 * PHS接続
		 */
		public boolean phsConnect(int deviceId, String deviceName, int connectTimeoutSec) throws RemoteException {

			logger.logTrace("[PHS-Bridge] phsConnect Start.");

            // 接続先のデバイス名を保持する
            try {
                // deviceName is expected as "name\address", the form built in phsLogin. Only the
                // part before the backslash is stored. Without a backslash, substring throws,
                // which is logged, and connect is still attempted with the full string.
                String devName = deviceName.substring(0, deviceName.indexOf("\\"));
                profileManager.setPhsSettingInfoPhsDeviceName(devName);
            } catch (Exception e) {
                logger.logErrorWithCause("[PHS-Bridge] phsConnect", e);
            }

			return phsController.connect(deviceId, deviceName, connectTimeoutSec);
		}

		/**
		 * PHSログイン
		 */
		@SuppressLint("MissingPermission")
		public int phsLogin() {

			logger.logTrace("[PHS-Bridge] phsLogin Start.");

			// SIPonly?
			int usePhoneMode = profileManager.loginProfileData.userInfo.usePhoneMode;
			// SIP-only mode (3) returns 1, so the caller sees success without any PHS setup.
			if (MainControllerInfo.USE_PHONE_MODE_SIP_ONLY == usePhoneMode) {
				logger.logError("[PHS-Bridge] Not use PHS (SIP only)");

				return 1;
			}

			// BT.初期化
			int autoBTRecovery = profileManager.loginConfigData.powerSupplyManagement.autoBluetoothRestore;
			boolean isSuccess = deviceManager.bluetoothInitialize(autoBTRecovery);
			// Bluetooth initialisation failure is the only case that returns 0. A keep-alive setup
			// failure below is only logged.
			if (!isSuccess) {
				logger.logError("[PHS-Bridge] Bluetooth error.");

				return 0;
			}

			// KeepAlive間隔設定
			try {
				PhsSettingInfo phsSetInfo = profileManager.loginConfigData.phsSetting;
				phsController.setKeepAliveInterval( phsSetInfo.keepAliveInterval, phsSetInfo.incomingCallKeepAliveInterval );
			} catch(RemoteException re) {
				logger.logError("[PHS-Bridge] setKeepAliveInterval error");
			}

			// PHSペアリング済みデバイスを取得
			Set<BluetoothDevice> bondedDevices = deviceManager.isBluetoothBondedDeviceHistory();
			if (null != bondedDevices) {

				// デバイス名一覧と、デバイス名とアドレスを連結した一覧を取得
				ArrayList<String> devices = new ArrayList<String>();
				ArrayList<String> devicesNameAndAddress = new ArrayList<String>();
				// Only paired devices whose name starts with the prefix are kept. Both lists are
				// filled in the same order, so index 0 matches in each.
				for (BluetoothDevice btDevice : bondedDevices) {
					// Carrity-BR以外は除外して格納する
					if ( null != btDevice.getName() && btDevice.getName().startsWith("Carrity-BR") ) {
						devices.add(btDevice.getName());
						devicesNameAndAddress.add(btDevice.getName() +"\\"+ btDevice.getAddress());
					}
				}
				deviceManager.setNewBluetoothDevices(devices);
				deviceManager.setNewBluetoothDevicesNameAndAddress(devicesNameAndAddress);

				// 自動ペアリングが有効か？
				int autoReconnect = profileManager.loginConfigData.phsSetting.autoReconnect;
				if (MainControllerInfo.PHS_AUTO_RECONNECT_ON == autoReconnect) {
					logger.logTrace("[PHS-Bridge] 自動ペアリングON");
					// ペアリング済みが一つか？
					if (1 == devices.size()) {
						logger.logTrace("[PHS-Bridge] Device 1つ 自動ペアリングON");
						try {
							String devName = devicesNameAndAddress.get(0);
							phsConnect(0, devName, 0);
							return 1;
						} catch (RemoteException re) {
							logger.logErrorWithCause("[PHS-Bridge] Device 1つ 自動ペアリングON", re);
							return 1;
						}
					}

					logger.logTrace("[PHS-Bridge] Device 複数 自動ペアリングON");

					// 設定のデバイス名で始まるデバイスがあればconnect
					String phsDeviceName = profileManager.loginConfigData.phsSetting.deviceName;
					boolean isMatch = false;
					// The configured name is matched as a prefix of "name\address". Only the first
					// match is tried, and the loop stops after that attempt even if it failed.
					// Zero candidates also take this path.
					for (String btName : deviceManager.getNewBluetoothDevicesNameAndAddress()) {
						if (!btName.startsWith(phsDeviceName)) {
							continue;
						}

						try {
							phsConnect(0, btName, 0);
							isMatch = true;
						} catch (RemoteException re) {
							logger.logErrorWithCause("[PHS-Bridge] Device 複数 自動ログインON", re);
						}
						break;
					}

					// If no connection was made, the method falls through to showing the candidate
					// list for manual choice.
					if (isMatch) {
						return 1;
					}
					logger.logTrace("[PHS-Bridge] Device 自動ペアリングON ペア済みデバイスなし");
				}
				else
				{
					logger.logTrace("[PHS-Bridge] Device 自動ペアリングOFF");
				}

				// 検出済みのデバイスを一覧表示
				mainCtrl.notifyOnBluetoothDeviceDiscoveryFinish(devices, bluetoothDiscoveryId);
			}
			else
			{
				// 指定時間スキャンし、検出したデバイスを一覧表示
				deviceManager.startDiscovery();
			}

			return 1;
		}

		public int receivePushMessages(PushMessageInfo pushMsgInfo,
				boolean isFinishPushProcess) {
			try {
				logger.logTrace("[PUSH] receivePushMessages() type["
						+ pushMsgInfo.pushType + "]" + " profileId["
						+ pushMsgInfo.pushProfileId + "]" + " isServiceRunning["
						+ pushMsgInfo.isServiceRunning + "]" + " isFinishPushProcess["+isFinishPushProcess+"]");

				// on_new_token only logs. kickoff and unknown types are logged as warnings and
				// ignored.
				if ("on_new_token".equals(pushMsgInfo.pushType)){
				  return receivePushMessagesNewToken(pushMsgInfo, isFinishPushProcess);
				}else if ("register".equals(pushMsgInfo.pushType)
						|| "mwi".equals(pushMsgInfo.pushType)
						|| "grp-call".equals(pushMsgInfo.pushType)) {
					return receivePushMessagesLogin(pushMsgInfo, isFinishPushProcess);

				} else if ("kickoff"
						.equals(pushMsgInfo.pushType)) {
					logger.logWarning("[PUSH] receivePushMessages() Know a little type["
							+ pushMsgInfo.pushType + "]");
				} else {
					logger.logWarning("[PUSH] receivePushMessages() Unknown type["
							+ pushMsgInfo.pushType + "]");
				}
			} catch (Exception e) {
				logger.logException(e);
			}

			return 1;
		}

		public int receivePushMessagesNewToken(PushMessageInfo msgInfo, boolean isFinishPushProcess) {
			logger.logTrace("[PUSH] receivePushMessagesNewToken()"
					+ " type["
					+ msgInfo.pushType + "]"
					+ " profileId[" + msgInfo.pushProfileId + "]"
					+ " isServiceRunning[" + msgInfo.isServiceRunning + "]"
					+ " isFinishPushProcess[" + isFinishPushProcess +"]");
			return 1;
		}

		/**
		 * Handles register, mwi and grp-call pushes. It checks in order: push enabled for the
		 * profile, token present, priority, network, then profile match and subtype. A login
		 * always targets the profile in use, never the pushed one.
		 */
		public int receivePushMessagesLogin(PushMessageInfo msgInfo, boolean isFinishPushProcess) {
			try {

				logger.logTrace("[PUSH] receivePushMessagesLogin()"
						+ " type["
						+ msgInfo.pushType + "]"
						+ " profileId[" + msgInfo.pushProfileId + "]"
						+ " isFinishPushProcess[" + isFinishPushProcess + "]");

				int useProfileId = profileManager.getUseProfileInfo();
				SvInfo usedSvInfo = profileManager.getProfileSvInfo(useProfileId);

				SvInfo svInfo = profileManager.getProfileSvInfo(msgInfo.pushProfileId);

				//　待ち受け、転送について有効状態かチェックする。
				if (svInfo != null && usePushNotificationCheck(svInfo)) {
					logger.logTrace("[PUSH] ## 1 ## Push notification is enable. profileid[" + msgInfo.pushProfileId + "]");

					// トークンの存在をチェックする
					String pushToken = GuiPreferenceHelper.getFirebaseToken(mainCtrl.getApplicationContext());
					if (StringHelper.isNotNullAndNone(pushToken) ) {
						logger.logTrace("[PUSH] ## 2 ## pushToken[***]");

						// フラグを設定する
						boolean restartFlag = false;

						// When not logged in, a full profile login is needed. When already logged
						// in, re-sending REGISTER is enough.
						if (isLogin()) {
							restartFlag = false;
						} else {
							restartFlag = true; // restart
						}

						boolean priorityFlag = false;
						ProfilePrioritySettingInfo info = profileManager
								.getProfilePrioritySettingInfo();
						if (info != null && info.priorityList != null) {
							for (int priorityProfileId : info.priorityList) {
								if (msgInfo.pushProfileId == priorityProfileId) {
									// 優先ユーザーと一致する。
									priorityFlag = true;
									break;
								}
							}
						}

						if ( priorityFlag ){
							logger.logTrace("[PUSH] ## 3 ## priorityFlag[" + priorityFlag + "] pushType[" + msgInfo.pushType + "]");

							if (usedSvInfo != null && usedNetWorkTypeCheck(usedSvInfo)) {
								logger.logTrace("[PUSH] ## 4 ## useProfileId[" + useProfileId + "] svInfo.network[" + usedSvInfo.network + "]");

								if (msgInfo.pushProfileId == useProfileId) {
									logger.logTrace("[PUSH] ## 5 ## useProfileId[" + useProfileId + "]");

									profileIdLoginFailed = -1 ;

										if ("broadcast"
												.equals(msgInfo.pushSubType)) {
											logger.logTrace("[PUSH] ## 6 ## info.subType[" + msgInfo.pushSubType + "]");
											// A broadcast push that arrives during an outgoing or
											// incoming call only sets the flag and returns, so the
											// re-login is deferred. This method never clears the
											// flag.
											if (statesManagerHelper.isCallExist()) {
												// 発信、着信があったら再ログイン（登録）を遅延する。
												existFailBackRequestOnCalling = true;
												logger.logTrace("[PUSH] ## 8 ## End. existFailBackRequestOnCalling[" + existFailBackRequestOnCalling + "]");
												return 1; // ★★★
											}

											logger.logTrace("[PUSH] ## 7 ## systemLoginChangeProfile(" + useProfileId + ")");
											systemLoginChangeProfile(useProfileId, null, false);
										} else {
											logger.logTrace("[PUSH] ## 9 ## info.subType[" + msgInfo.pushSubType + "]");
											// 再ログイン（登録）する。
											if (restartFlag) {
												logger.logTrace("[PUSH] ## 10 ## shouldRestartSipLibrary["
																+ restartFlag
																+ "] -> systemLoginChangeProfile("
																+ useProfileId + ")");

												systemLoginChangeProfile(
														useProfileId, null, false);
											} else {
												logger.logTrace("[PUSH] ## 11 ## shouldRestartSipLibrary["
																+ restartFlag
																+ "] -> sendREGISTER()");

												sendREGISTER();
											}
										}
								} else {

									logger.logTrace("[PUSH] ## 12 ## useProfileId[" + useProfileId + "] info.pushProfileId[" + msgInfo.pushProfileId + "]");

									if ("broadcast"
											.equals(msgInfo.pushSubType)) {
										logger.logTrace("[PUSH] ## 13 ## End. info.subType[" + msgInfo.pushSubType + "]");

										// Do Nothing
									} else {
										logger.logTrace("[PUSH] ## 14 ## info.subType[" + msgInfo.pushSubType + "]");

										// A priority profile other than the one in use got a push,
										// but the login still targets useProfileId. The pushed id
										// is recorded here so it can be told apart from the -1
										// "none" value that other branches reset to.
										profileIdLoginFailed = msgInfo.pushProfileId ;

										if (restartFlag) {
											logger.logTrace("[PUSH] ## 15 ## shouldRestartSipLibrary[" + restartFlag + "] -> systemLoginChangeProfile(" + useProfileId + ")");

											systemLoginChangeProfile(
													useProfileId, null, false);
										} else {
											logger.logTrace("[PUSH] ## 16 ## shouldRestartSipLibrary["
															+ restartFlag
															+ "] -> sendREGISTER()");

											sendREGISTER();
										}

									}
								}


							} else {
								// The in-use profile failed the network check, so the pushed
								// profile may wait for a Wi-Fi access point. If it does not wait,
								// the failed-profile marker is cleared and processing ends.
								if (suspendPushNotificationProcessUntilWifiAPConnectionIfNeeded(svInfo, msgInfo)) {
									logger.logTrace("[PUSH] ## 17 ## Wait 12 seconds.");
								} else {
									logger.logTrace("[PUSH] ## 18 ## End.");

									profileIdLoginFailed = -1 ;
									return 1;
								}
							}

						} else {
							logger.logTrace("[PUSH] ## 19 ## priorityFlag[" + priorityFlag + "]");

							// Without priority, a push only matters for the profile currently in
							// use. Pushes for any other profile are dropped.
							if (msgInfo.pushProfileId != useProfileId) {
								logger.logTrace("[PUSH] ## 29 ## useProfileId[" + useProfileId + "] info.pushProfileId["
										+ msgInfo.pushProfileId + "]");

								return 1;
							}else{
								logger.logTrace("[PUSH] ## 20 ## useProfileId[" + useProfileId + "]");

								if (suspendPushNotificationProcessUntilWifiAPConnectionIfNeeded(svInfo, msgInfo)) {
									logger.logTrace("[PUSH] ## 21 ## Wait 12 seconds.");
								} else {
									logger.logTrace("[PUSH] ## 22 ## svInfo.network[" + usedSvInfo.network + "]");
									profileIdLoginFailed = -1 ;

									if ("broadcast"
											.equals(msgInfo.pushSubType)) {
										logger.logTrace("[PUSH] ## 23 ## info.subType[" + msgInfo.pushSubType + "]");

										if (statesManagerHelper.isCallExist()) {
											// 発信、着信があったら再ログイン（登録）を遅延する。
											existFailBackRequestOnCalling = true;
											logger.logTrace("[PUSH] ## 25 ## End. existFailBackRequestOnCalling[" + existFailBackRequestOnCalling + "]");
											return 1; // ★★★
										}

										logger.logTrace("[PUSH] ## 24 ## systemLoginChangeProfile(" + useProfileId + ")");
										systemLoginChangeProfile(useProfileId, null, false);
									} else {
										logger.logTrace("[PUSH] ## 26 ## info.subType[" + msgInfo.pushSubType + "]");

										// 再ログイン（登録）する。
										if (restartFlag) {
											logger.logTrace("[PUSH] ## 27 ## systemLoginChangeProfile(" + useProfileId + ")");
											systemLoginChangeProfile(useProfileId, null, false);
										} else {
											logger.logTrace("[PUSH] ## 28 ## sendREGISTER()");
											sendREGISTER();
										}
									}
								}
							}
						}
					} else {
						logger.logWarning("[PUSH] ## 30 ## TOKEN is empty.");
						if (isFinishPushProcess) {
							logger.logTrace("showNotificationFailPushToken()");
							notifyOnError(MainControllerInfo.ERROR_PUSH_NOTIFICATION_FETCH_PUSH_TOKEN);
						}
					}

				}else {
                       logger.logTrace("[PUSH] ## 31 ## Push notification is disable. profileid[" + msgInfo.pushProfileId + "]");
                       return 1;
				}

			} catch (Exception e) {
				logger.logException(e);
			}
			logger.logTrace("[PUSH] receivePushMessagesLogin() End.");
			return 1;
		}

		/**
		 * Handles a push for a profile with no login yet. It either logs that profile in or, if
		 * the service was started only for this push, stops it.
		 */
		public int receivePushMessagesNotLogin(PushMessageInfo msgInfo, boolean isFinishPushProcess) {
			try {

				logger.logTrace("[PUSH] receivePushMessagesNotLogin() type["
						+ msgInfo.pushType + "]" + " profileId["
						+ msgInfo.pushProfileId + "]" + " isServiceRunning["
						+ msgInfo.isServiceRunning + "]");

				boolean stopServiceFlag = false;
				SvInfo svInfo = profileManager.getProfileSvInfo(msgInfo.pushProfileId);
				if (svInfo != null && usePushNotificationCheck(svInfo)) {
					logger.logTrace("[PUSH] ## 1 ## usePushNotification[" + svInfo.usePushNotification + "]");

					// プライオリティチェック
					boolean priorityFlag = false;
					ProfilePrioritySettingInfo info = profileManager
							.getProfilePrioritySettingInfo();
					if (info != null && info.priorityList != null) {
						for (int priorityProfileId : info.priorityList) {
							if (msgInfo.pushProfileId == priorityProfileId) {
								// 優先ユーザーと一致する。
								priorityFlag = true;
								break;
							}
						}
					}

					// A group call push skips the priority check, so a non-priority profile can
					// still be logged in for it.
					if ( priorityFlag || "grp-call".equals(msgInfo.pushType)) {
						// プライオリティーチェックで対象
                        // or 	グループ発信
						logger.logTrace("[PUSH] ## 2 ## priorityFlag[" + priorityFlag + "] pushType[" + msgInfo.pushType + "]");

						// トークンの存在をチェックする
						String pushToken = GuiPreferenceHelper.getFirebaseToken(mainCtrl.getApplicationContext());
						if (StringHelper.isNotNullAndNone(pushToken) ) {
                            logger.logTrace("pushToken[***]");

							if ( usedNetWorkTypeCheck(svInfo) ){
								logger.logTrace("[PUSH] ## 3 ## systemLoginChangeProfile(" + msgInfo.pushProfileId + ")");

								systemLoginChangeProfile(msgInfo.pushProfileId,	null, false);
							}else {
								// ログインしない。
								logger.logTrace("[PUSH] ## 4 ## stopServiceFlag[false]->[true] isServiceRunning[" + msgInfo.isServiceRunning + "]");
								stopServiceFlag = true;
							}
						}else {
							logger.logWarning("[PUSH] TOKEN is empty.");

							// The token error is reported only on the final attempt of the push
							// process, which keeps earlier attempts from raising it again.
							if (isFinishPushProcess) {
								logger.logTrace("showNotificationFailPushToken()");
								notifyOnError(MainControllerInfo.ERROR_PUSH_NOTIFICATION_FETCH_PUSH_TOKEN);
							}
						}
					}else {
						//　待ち受け、転送について有効状態だが、優先ユーザーフラグがOFF状態
						logger.logTrace("[PUSH] ## 5 ## stopServiceFlag[" + stopServiceFlag + "]->[true] isServiceRunning[" + msgInfo.isServiceRunning + "]");
						stopServiceFlag = true;
					}
				}else {
					logger.logTrace("[PUSH] ## 6 ## stopServiceFlag[" + stopServiceFlag + "]->[true]");
					stopServiceFlag = true;
				}

				// The service is stopped only if it was not already running before this push. A
				// running service is left alone. An empty token leaves the flag false, so that
				// path never stops it.
				if (stopServiceFlag && msgInfo.isServiceRunning == false) {
					logger.logTrace("[PUSH] stopServiceFlag[" + stopServiceFlag + "] isServiceRunning["	+ msgInfo.isServiceRunning + "]");
					MainController.stopServiceSelf();
				}

			} catch (Exception e) {

				// On any exception, a service that the push itself started is stopped, the same as
				// the normal stop path.
				if (msgInfo.isServiceRunning == false) {
					MainController.stopServiceSelf();
				}
			}

			logger.logTrace("[PUSH] receivePushMessagesNotLogin End");
			return 1;
		}

		/**
		 * Exceptions from the controller are logged and not passed to the caller.
		 */
		public int phsS2pConfigureTestMode(boolean setTest) {

			try {
				logger.logTrace("phsS2pConfigureTestMode() [" + setTest + "]");
				phsController.configureTestMode(setTest);
			} catch (Exception e) {
				logger.logException(e);
			}
			return 1;
		}

		public int phsReLogin(String phsMacadress)  {
			logger.logTrace("[PHS-Bridge] phsReLogin Start. ["+phsMacadress+"]");
			try {

				// The pending request is reset and the link disconnected before reconnecting, so
				// the new connect starts from an idle controller.
				logger.logTrace("[PHS-Bridge] resetRequest()...");
				phsController.resetRequest();

				logger.logTrace("[PHS-Bridge] disconnect()...");
				phsController.disconnect();

				String target = null;
				// The device entry is matched by prefix, because each entry starts with the
				// address. If nothing matches, target stays null and null is passed to phsConnect.
				for (String nad : deviceManager.getNewBluetoothDevicesNameAndAddress()) {
					if (nad.startsWith(phsMacadress)) {
						target = nad;
						break;
					}
				}
				logger.logTrace("[PHS-Bridge] phsReLogin devNameAndAddress["+target+"]");

				phsConnect(0, target, 0);
			}catch (Exception e){
				logger.logErrorWithCause("[PHS-Bridge] phsReLogin error.", e);
			}
			logger.logTrace("[PHS-Bridge] phsReLogin End.");
			return 1;
		}

		/**
		 *
		 * @param scanTarget true:Bluetoothデバイスの再スキャン対象
		 */
		public void reScanBluetoothDevice(boolean scanTarget)  {
			if (scanTarget){
				bluetoothDiscoveryId++;
			}else  {
				bluetoothDiscoveryId = 0;
			}

			try {
				logger.logTrace("[PHS-Bridge] reScanBluetoothDevice Start. ["+bluetoothDiscoveryId+"]");
				logger.logTrace("[PHS-Bridge] resetRequest()...");
				phsController.resetRequest();

				logger.logTrace("[PHS-Bridge] disconnect()...");
				phsController.disconnect();

				// 3回目の再スキャンではBluetoothを再起動する
				if (3 == bluetoothDiscoveryId){
					bluetoothDiscoveryId = 0;

					// This is set before restartBluetooth so the thread sees a stop request while
					// Bluetooth restarts. Plain rediscovery clears it.
					stopRequested = true;

					restartBluetooth();
				}else {
					stopRequested = false;
					deviceManager.reStartDiscovery();
				}

			}catch (Exception e){
				logger.logError("[PHS-Bridge] reScanBluetoothDevice");
			}
		}

		
		/**
		 * Returns 1 once the IM is stored and 0 on any rejection. Rejections before
		 * insertImHistoryRecv store nothing.
		 */
		public int recvIm(String srcNumber, String message) 
		{
			if(srcNumber == null)
			{
				logger.e("dstNumber is null error");
				return 0;
			}

			if(!isLogin())
			{
				logger.e(loginStatesError());
				return 0;
			}
			

			if(profileManager.loginConfigData.activationInfo.useIM == 0)
			{
				logger.e("activation rank error");
				return 0;
			}
			
			ImHistory imHistory = imManager.insertImHistoryRecv(activeTelState.profile, srcNumber, message);
			if(imHistory == null)
			{
				logger.e("DB insert error");
				return 0;
			}
			
			boolean notify = true;
			
			long currentTime = SystemClock.elapsedRealtime();

			// IMs arriving within one second of the last one do not ring again
			if(currentTime - lastEventTime < 1000L)
			{
				logger.i("not notified. short time(" + (currentTime - lastEventTime) + ")");
				notify = false;
			}
			else
			{
				lastEventTime = currentTime;
			}
			
			if(notify)
			{
				// Rings only when callState is 0 or 19, terminalCallState is 0 and no incoming
				// call session exists.
				if((activeTelState.callState == CallStates.IDLE 
						|| activeTelState.callState == CallStates.ADDITIONAL_SERVICE_WAIT) 
						&& activeTelState.terminalCallState == 0
						&& !statesManagerHelper.doseIncomingCallExistInCallSession())
				{
					if(activeTelState.callState == CallStates.IDLE)
					{
						stopRingtoneTest();
					}
					if(activeTelState.isPlay_Dial_Tone && mIsGT890)
					{
						statesManagerHelper.stopDialTone();
					}
					// Cancels any pending stop timers before the new ringtone starts. An
					// interrupted ImRingtoneStopThread posts nothing, so it cannot stop this
					// ringtone early.
					if(imRingtoneStopThread != null)
					{
						imRingtoneStopThread.interrupt();
						imRingtoneStopThread = null;
					}
					if(vmRingtoneStopThread != null)
					{
						vmRingtoneStopThread.interrupt();
						vmRingtoneStopThread = null;
					}
					if(inUcImRingtoneStopThread != null)
					{
						inUcImRingtoneStopThread.interrupt();
						inUcImRingtoneStopThread = null;
					}
					
					int time = 0;
					RingtoneInfo ringtoneInfo = profileManager.loginProfileData.ringtones[4];
					String ringtoneFileSrc = ringtoneInfo.ringtoneName;
					
					// ringtoneTime 0 plays once; any other value loops until the stop event.
					boolean isLoop = ringtoneInfo.ringtoneTime != 0;
					
					int ringtonResult = 0;
					if(ringtoneInfo.useRingtone == MainControllerInfo.RINGTONE_ON)
					{
						setRingtoneDevice();
						ringtonResult = ringtonePlayManager.startRingtoneIm(ringtoneFileSrc, isLoop, true);
					}
					// Duration in ms comes from the ringtoneTime table when looping or when
					// ringtonResult is 0 or less, which also covers useRingtone != 1. Unlisted
					// values, including 0 and 2, keep 3000. Example: ringtoneTime 5 gives 10000
					// ms. Otherwise the positive ringtonResult is used as the duration.
					if(isLoop || ringtonResult <= 0)
					{
						time = 3000;
						switch(ringtoneInfo.ringtoneTime)
						{
						case 1:
							time = 1000;
							break;
							
						case 3:
							time = 5000;
							break;
							
						case 4:
							time = 7000;
							break;
							
						case 5:
							time = 10000;
							break;
							
						case 6:
							time = 15000;
							break;
							
						case 7:
							time = 20000;
							break;
							
						case 8:
							time = 25000;
							break;
							
						case 9:
							time = 30000;
							break;
						}
					}
					else
					{
						time = ringtonResult;
					}
					
					isRunning = true;
					
					imRingtoneStopThread = new ImRingtoneStopThread();
					imRingtoneStopThread.time = time;
					imRingtoneStopThread.start();
					
					// Vibrates in vibrate mode, or in normal mode when normalModeVibration is 1.
					if(activeTelState.extraRingerMode == AudioManager.RINGER_MODE_VIBRATE
							|| (activeTelState.extraRingerMode == AudioManager.RINGER_MODE_NORMAL
									&& profileManager.loginProfileData.ringtones[4].normalModeVibration == MainControllerInfo.VIBRATION_NORMAL_MODE_ON))
					{
						int vibrateInfo = profileManager.loginProfileData.ringtones[4].vibrationId;

						vibrationManager.startVibration(vibrateInfo);
					}
					else
					{
						logger.i("not start vibration (mode)");
					}
					
					int lampInfo = profileManager.loginProfileData.ringtones[4].lampId;
					notificationsManager.showNotificationMain(new NotificationInfo(-1, -1, 2, 0, "", "", lampInfo, false, "-1"));
				}
				else
				{
					logger.i("not play ringtone");
				}
			}
			
			// No IM notification when appDisplayType is 5 and the sender equals appDisplayNumber.
			// imReceive and the state callback below still run.
			if((appDisplayType == 5) && srcNumber.equals(appDisplayNumber))
			{
				logger.i("not show notification");
			}
			else if(profileManager.loginProfileData.incomingAction.notifyIm == MainControllerInfo.INCOMING_IM_ACTION_NOTIFICATION_ON)
			{
				boolean contextSpecifyRequired = false;
				
				if(profileManager.loginProfileData.incomingAction.notifyImContext != MainControllerInfo.INCOMING_IM_ACTION_NOTIFICATION_CONTEXT_OFF)
				{
					contextSpecifyRequired = true;
				}
				
				String name = "";
				
				if(profileManager.loginProfileData.addressbookSetting.useLocalAddressbook == MainControllerInfo.ADDRESSBOOK_SETTING_USE_LOCAL_ADDRESSBOOK_ON)
				{
					// Without the permission the notification shows an empty name.
					if(PermissionUtil.checkPermissionContactAndUseAddressBook(mainCtrl))
					{
						name = MainControllerUtil.getContactName(mainCtrl, srcNumber);
					}
				}

				notificationsManager.showNotificationIm(contextSpecifyRequired, srcNumber, name, message);
			}

			synchronized (stateLock)
			{
				logger.i("change imReceive on");
				activeTelState.imReceive = 1;
			}
			
			notifyOnTelephoneStateIm(MainControllerInfo.UPDATE_TYPE_IM_RECEIVE, 1, imHistory);
			
			return 1;
		}
		

		public int resendIm(int refId, String srcNumber, String message) 
		{
			if(!isLogin())
			{
				logger.e(loginStatesError());
				notifyOnError(MainControllerInfo.ERROR_IM_LOGIN_STATE);
				return 0;
			}
			
			if(srcNumber == null)
			{
				logger.e("number is null error");
				notifyOnError(MainControllerInfo.ERROR_IM_SEND_NUMBER);
				return 0;
			}
			
			if(srcNumber.length() == 0)
			{
				logger.e("number size zero error");
				notifyOnError(MainControllerInfo.ERROR_IM_SEND_NUMBER);
				return 0;
			}

			if(message == null)
			{
				logger.w("textMessage is null");
				message = "";
			}
			
			if(!profileManager.loginProfileData.specialFlag)
			{
				try
				{
					// If getDialNumber throws, the number given by the caller is kept and still
					// checked below.
					srcNumber = MainControllerUtil.getDialNumber(srcNumber);
				}
				catch(Exception e)
				{
					logger.e("getDialNumber error [" + e.getMessage() + "]");
				}
			
				if(srcNumber == null)
				{
					logger.e("dialNumber is null error");
					notifyOnError(MainControllerInfo.ERROR_IM_SEND_NUMBER);
					return 0;
				}
				
				if(srcNumber.length() == 0)
				{
					logger.e("dialNumber size zero error");
					notifyOnError(MainControllerInfo.ERROR_IM_SEND_NUMBER);
					return 0;
				}
			}
			
			// Single-element out parameter that receives the message id from sendIM. It stays ""
			// unless sendIM sets it.
			String[] messageIdOut = new String[1];
			messageIdOut[0] = "";
			
			try
			{
				logger.i("sip sendIM[" + srcNumber + "][" + message + "][" + messageIdOut[0] + "]");
				
				int rtn = sipController.sendIM(srcNumber, message, messageIdOut);
				
				// A nonzero result records a failed resend under refId and reports it instead of
				// the success callback.
				if(rtn != 0)
				{
					logger.e("sip sendIM error [" + rtn + "]");
					
					ImHistory imHistory = imManager.insertImHistoryResendFail(activeTelState.profile, srcNumber, message, messageIdOut[0], refId);
					notifyOnTelephoneStateImError(MainControllerInfo.UPDATE_TYPE_IM_SEND, 1, imHistory, MainControllerInfo.ERROR_IM_SYSTEM);
					return 0;
				}
			}
			catch(RemoteException e)
			{
				logger.e("sip sendIM error [" + e.getMessage() + "]");
			}
			
			ImHistory imHistory = imManager.insertImHistoryResend(activeTelState.profile, srcNumber, message, messageIdOut[0], refId);

			notifyOnTelephoneStateIm(MainControllerInfo.UPDATE_TYPE_IM_SEND, 1, imHistory);

			return 1;
		}
		

		/**
		 * Always returns 1. The device is changed only when logged in and callState is none of 0,
		 * 16, 17, 18, 19.
		 */
		public int resetAudioDevice() 
		{
			logger.t("START");
			
			if(!isLogin())
			{
				logger.e(loginStatesError());
			}
			else if(activeTelState.callState == CallStates.IDLE 
					|| activeTelState.callState == CallStates.DROP_COMPLETE_WAIT
					|| activeTelState.callState == CallStates.DISCONNECT_BUSY_TONE 
					|| activeTelState.callState == CallStates.TRANSFER_COMPLETE_WAIT 
					|| activeTelState.callState == CallStates.ADDITIONAL_SERVICE_WAIT)
			{
				logger.e("callState states[" + activeTelState.callState + "] error");
			}
			else
			{
				int result = deviceManager.changeAudioDevice(activeTelState.audioDevice, profileManager.loginConfigData.audioSetting, true);
				
				if(result != DeviceManager.SUCCESS)
				{
					logger.e("changeAudioDevice error [" + result + "]");
				}
			}
			
			// wake up a caller waiting for the audio device reset
			synchronized (waitLock) 
			{
				// The waiter is woken whether or not the device change succeeded. notify wakes a
				// single waiter.
				if(audioResetPending)
				{
					waitLock.notify();
				}
			}
			logger.i("END");
			return 1;
		}
		
		@Override
		public void run() {
			super.run();

			// setThreadPriority applies to the calling thread only, so it is set here at the start
			// of run(), before any event is handled.
			android.os.Process.setThreadPriority(AppCommonSetting.mainThreadPriority);
			logger.t("[Queue] START");
			logger.i("ThreadPriority:" + AppCommonSetting.mainThreadPriority);
			
			// The loop ends either here, once queueStopped is seen true, or through the break in
			// the empty-queue check below.
			while(queueStopped == false) {
				// handle queued events back to back until the queue is empty or an event fails
				while (true) {
				// Reset on every pass. A failed poll or an empty queue leaves it null, and that
				// ends the inner loop.
				StatesEventData eventData = null;
				try {
                    // Only the poll is done under the lock. Handlers run after the lock is
                    // released, so producers are not blocked while an event is processed.
                    synchronized (profileLock) {

                        try {
                            if (pendingStatesEvents.size() > 0) {
                                eventData = (StatesEventData) pendingStatesEvents.poll();
                            }
                        } catch (Exception e) {
                            // A failure while polling is logged and treated like an empty queue,
                            // because eventData stays null.
                            logger.e("[Queue] poll error", e);
                        }
                    }
					if (eventData != null) {
                        int id = eventData.eventType;
                        logger.i("[Queue] poll " + StatesManagerQueueEvent.eventIdToString(id));
                        // SystemClock.elapsedRealtime() counts from boot and includes deep sleep,
                        // so this timestamp does not move when the wall clock is changed. It is
                        // taken before dispatch, so it is updated even when the handler then
                        // throws.
                        lastNetworkChangeTime = SystemClock.elapsedRealtime();
                        // Ids without a case fall to default and are dropped; the poll log line
                        // above is their only trace. Each case casts eventData.data to its own
                        // type, so a producer must store the matching type for that id, or the
                        // event ends in the catch below.
                        switch (id) {
                            case StatesManagerQueueEvent.EVENT_CALLBACK_TELEPHONE_STATE:
                                notifyOnTelephoneState(eventData.subType);
                                break;
                            case StatesManagerQueueEvent.EVENT_CALLBACK_INUC_INFO:
                                notifyOnInUcInfo(eventData.subType, eventData.index);
                                break;
                            case StatesManagerQueueEvent.EVENT_START_DIAL_TONE:
                                startDialTone();
                                break;
                            case StatesManagerQueueEvent.EVENT_STOP_DIAL_TONE:
                                stopDialTone();
                                break;
                            case StatesManagerQueueEvent.EVENT_CALLBACK_ERROR: {
                                // Reports the error first, then applies the same call id change as
                                // EVENT_CALL_ID_CHANGE, using number and uri.
                                notifyOnError(eventData.subType);
                                callIDChange(eventData.number, eventData.uri);
                            }
                            break;
                            case StatesManagerQueueEvent.EVENT_LOGIN: {
                                // Events 1001 and 1006 both call login(). 1001 keeps the
                                // subscription and passes the app info from data; 1006 removes the
                                // subscription and passes no app info.
                                int loginId = eventData.subType;
                                boolean removeSubscription = false;
                                String[] appInfo = (String[]) eventData.data;
                                login(loginId, removeSubscription, appInfo);
                            }
                            break;
                            case StatesManagerQueueEvent.EVENT_RELOGIN: {
                                int loginId = eventData.subType;
                                boolean removeSubscription = true;
                                // releaseReREGISTER() runs only when login() returns 0.
                                if (login(loginId, removeSubscription, null) == 0) {
                                    releaseReREGISTER();
                                }
                            }
                            break;
                            case StatesManagerQueueEvent.EVENT_LOGIN_RESULT:
                                // The second argument is always 0 when the call comes from this
                                // queue.
                                loginResult(eventData.level, 0, eventData.index, eventData.muted);
                                break;
                            case StatesManagerQueueEvent.EVENT_LOGIN_CHANGE_PROFILE: {
                                int changeLoginId = eventData.subType;
                                String[] changeAppInfo = (String[]) eventData.data;
                                // For this event, the muted field carries the cleanup flag.
                                boolean cleanup = eventData.muted;
                                systemLoginChangeProfile(changeLoginId, changeAppInfo, cleanup);
                            }
                            break;
                            case StatesManagerQueueEvent.EVENT_LOGIN_CANCEL:
                                loginCancel(false);
                                break;
                            case StatesManagerQueueEvent.EVENT_LOGOUT: {
                                // A subType of 0 selects logout(); any other value selects
                                // logout2(). Both receive the muted flag.
                                if (eventData.subType == 0) {
                                    logout(eventData.muted);
                                } else {
                                    logout2(eventData.muted);
                                }
                            }
                            break;
                            case StatesManagerQueueEvent.EVENT_LOGOUT_RESULT:
                                logoutResult(false);
                                break;
                            case StatesManagerQueueEvent.EVENT_CALL_DIAL: {
                                // data must be a VideoStartInfo or null. Any other type fails the
                                // cast before dialCall runs.
                                dialCall(eventData.name, eventData.displayName, eventData.index, eventData.muted, eventData.level, (VideoStartInfo) eventData.data, eventData.text);
                            }
                            break;
                            case StatesManagerQueueEvent.EVENT_CALL_OUTGOING_ADDITIONAL_SERVICE: {
                                outgoingCallAdditionalService(eventData.level, eventData.callInfo);
                            }
                            break;
                            case StatesManagerQueueEvent.EVENT_CALL_OUTGOING:
                                outgoingCall(eventData.callInfo);
                                break;
                            case StatesManagerQueueEvent.EVENT_CALL_INCOMING:
                                incomingCall(eventData.callInfo);
                                break;
                            case StatesManagerQueueEvent.EVENT_CALL_ANSWER:
                                answerCall(eventData.number, (VideoStartInfo) eventData.data);
                                break;
                            case StatesManagerQueueEvent.EVENT_CALL_INCOMING_ACTION_STOP:
                                stopIncomingCallAction(eventData.displayName);
                                break;
                            case StatesManagerQueueEvent.EVENT_CALL_DIAL_CALLPICKUP:
                                callPickup(eventData.name, eventData.index, eventData.text, eventData.level);
                                break;
                            case StatesManagerQueueEvent.EVENT_CALL_DIAL_VM:
                                callVm(eventData.index, eventData.level);
                                break;
                            case StatesManagerQueueEvent.EVENT_CALL_CONNECT:
                                connectCall(eventData.callInfo);
                                break;
                            case StatesManagerQueueEvent.EVENT_CALL_CONNECT_ANSWER:
                                connectCallAnswer(eventData.callInfo);
                                break;
                            case StatesManagerQueueEvent.EVENT_CALL_CONNECT_TRANSFER:
                                connectCallTransfer(eventData.callInfo);
                                break;
                            case StatesManagerQueueEvent.EVENT_CALL_CONNECT_UNHOLD:
                                connectCallUnhold(eventData.callInfo);
                                break;
                            case StatesManagerQueueEvent.EVENT_CALL_CONNECT_UNHELD:
                                connectCallUnheld(eventData.callInfo);
                                break;
                            case StatesManagerQueueEvent.EVENT_CALL_CONNECT_RECONNECT:
                                connectCallAnswerReconnect(eventData.callInfo);
                                break;
                            case StatesManagerQueueEvent.EVENT_CALL_HOLD:
                                holdCall(eventData.number);
                                break;
                            case StatesManagerQueueEvent.EVENT_CALL_HOLD_RESULT:
                                holdCallResult(eventData.muted, eventData.number, (CallInfo) eventData.data);
                                break;
                            case StatesManagerQueueEvent.EVENT_CALL_UNHOLD:
                                unholdCall(eventData.number, eventData.muted);
                                break;
                            case StatesManagerQueueEvent.EVENT_CALL_UNHOLD_RESULT:
                                unholdCallResult(eventData.muted, (CallInfo) eventData.data);
                                break;
                            case StatesManagerQueueEvent.EVENT_CALL_HELD:
                                heldCall(eventData.number, eventData.index, (CallInfo) eventData.data);
                                break;
                            case StatesManagerQueueEvent.EVENT_CALL_UNHELD:
                                unheldCall(eventData.number);
                                break;
                            case StatesManagerQueueEvent.EVENT_CALL_DISCONNECT:
                                disconnectCall(eventData.callInfo);
                                break;
                            case StatesManagerQueueEvent.EVENT_CALL_DISCONNECT_TRANSFER:
                                disconnectCallTransfer(eventData.number);
                                break;
                            case StatesManagerQueueEvent.EVENT_CALL_DISCONNECT_TRANSFER_HOLD:
                                disconnectCallTransferHold(eventData.number);
                                break;
                            case StatesManagerQueueEvent.EVENT_CALL_TERMINATE:
                                terminateCall();
                                break;
                            case StatesManagerQueueEvent.EVENT_CALL_BUSY_TONE_STOP:
                                stopBusyTone(true);
                                break;
                            case StatesManagerQueueEvent.EVENT_CALL_DROP:
                                // Only the number comes from the event; the other arguments are
                                // fixed at false, 0 and 1.
                                dropCall(eventData.number, false, 0, 1);
                                break;
                            case StatesManagerQueueEvent.EVENT_CALL_TRANSFER:
                                startTransfer();
                                break;
                            case StatesManagerQueueEvent.EVENT_CALL_TRANSFER_COMPLETE_BLIND:
                                completeTransferBlind(eventData.number);
                                break;
                            case StatesManagerQueueEvent.EVENT_CALL_TRANSFER_COMPLETE_ATTENDANT:
                                completeTransferAttendant(eventData.number, (String) eventData.data);
                                break;
                            case StatesManagerQueueEvent.EVENT_CALL_TRANSFER_CANCEL:
                                cancelTransfer(true, 0, 0);
                                break;
                            case StatesManagerQueueEvent.EVENT_CALL_MWI:
                                notifyMWI(eventData.index);
                                break;
                            case StatesManagerQueueEvent.EVENT_IM_RECV:
                                recvIm(eventData.name, eventData.displayName);
                                break;
                            case StatesManagerQueueEvent.EVENT_IM_SEND:
                                sendIm(eventData.name, eventData.displayName, 0);
                                break;
                            case StatesManagerQueueEvent.EVENT_IM_MULTI_SEND:
                                sendImMulti(eventData.values, eventData.displayName);
                                break;
                            case StatesManagerQueueEvent.EVENT_IM_RESEND:
                                resendIm(eventData.subType, eventData.name, eventData.displayName);
                                break;
                            case StatesManagerQueueEvent.EVENT_IM_SEND_RESULT:
                                sendImResult(eventData.level, eventData.number);
                                break;
                            case StatesManagerQueueEvent.EVENT_IM_RECV_RINGTONE_STOP:
                                stopImRingtone();
                                break;
                            case StatesManagerQueueEvent.EVENT_IM_CANCEL_NOTIFICATION:
                                cancelImNotification(eventData.name);
                                break;
                            case StatesManagerQueueEvent.EVENT_VM_CANCEL_NOTIFICATION:
                                cancelVmNotification();
                                break;
                            case StatesManagerQueueEvent.EVENT_VM_RECV_RINGTONE_STOP:
                                stopVmRingtone();
                                break;
                            case StatesManagerQueueEvent.EVENT_PJSIP_LOG_LEVEL_SET:
                                setLoggingLevel();
                                break;
                            case StatesManagerQueueEvent.EVENT_ACTIVATION_SETTING:
                                setActivationInfo();
                                break;
                            case StatesManagerQueueEvent.EVENT_AUDIO_DEVICE_RESTART:
                                resetAudioDevice();
                                break;
                            case StatesManagerQueueEvent.EVENT_WIFI_SCAN_START:
                                startWifiScan();
                                break;
                            case StatesManagerQueueEvent.EVENT_PHS_S2P_FW_DL_START_REQUEST: {
                                unsupportedRequest();
                            }
                            break;
                            case StatesManagerQueueEvent.EVENT_PHS_S2P_FW_DL_DATA_REQUEST:
                                unsupportedRequest();
                                break;
                            case StatesManagerQueueEvent.EVENT_PHS_S2P_FW_DL_END_REQUEST:
                                unsupportedRequest();
                                break;
                            case StatesManagerQueueEvent.EVENT_PHS_P2S_VERSION_REQUEST:
                                unsupportedNotify();
                                break;
                            case StatesManagerQueueEvent.EVENT_PHS_P2S_VERSION_RESPONSE:
                                unsupportedNotify();
                                break;
                            case StatesManagerQueueEvent.EVENT_PHS_P2S_ORIGINATE_CALL_RESPONSE: {
                                onPhsRegisterOk();
                            }
                            break;
                            case StatesManagerQueueEvent.EVENT_PHS_P2S_ALERT: {
                                onPhsLinkOk();
                            }
                            break;
                            case StatesManagerQueueEvent.EVENT_PHS_P2S_RELEASE_RESPONSE: {
                                onPhsPowerOk();
                            }
                            break;
                            case StatesManagerQueueEvent.EVENT_PHS_P2S_PROGRESS_INDICATION: {
                                onPhsUnregisterOk();
                            }
                            break;
                            case StatesManagerQueueEvent.EVENT_PHS_P2S_CS_INFO: {
                                onPhsSyncOk();
                            }
                            break;
                            case StatesManagerQueueEvent.EVENT_PHS_S2P_SETTING_REQUEST:
                                phsSettingRequest((PhsSettingInfo) eventData.data);
                                break;
                            case StatesManagerQueueEvent.EVENT_PHS_S2P_SO_WRITE_REQUEST:
                                phsSoWriteRequest(eventData.subType, eventData.name, eventData.displayName);
                                break;
                            case StatesManagerQueueEvent.EVENT_PHS_S2P_SO_SELECT:
                                phsSoSelect(eventData.subType);
                                break;
                            case StatesManagerQueueEvent.EVENT_PHS_S2P_SEARCH_ANTENNA:
                                phsSearchAntenna();
                                break;
                            case StatesManagerQueueEvent.EVENT_PHS_P2S_PHS_STATUS_RESPONSE:
                                respondPhsSettingRequest((PhsSettingInfo) eventData.data);
                                break;
                            case StatesManagerQueueEvent.EVENT_PHS_RE_SCAN_BLUETOOTH_DEVICE_NAME:
                                reScanBluetoothDevice(eventData.muted);
                                break;
                            case StatesManagerQueueEvent.EVENT_PHS_S2P_TEST_COMMAND:
                                phsTestCommand(eventData.index, (byte[]) eventData.data);
                                break;
                            case StatesManagerQueueEvent.EVENT_PHS_S2P_CONFIGURE_TEST_MODE:
                                phsS2pConfigureTestMode(eventData.muted);
                                break;
                            case StatesManagerQueueEvent.EVENT_BLUETOOTH_STATE_CHANGE:
                                onBluetoothStateChange2(eventData.muted);
                                break;
                            case StatesManagerQueueEvent.EVENT_PHS_SET_BLUETOOTH_DEVICE_NAME:
                                setPhsBluetoothDevice(eventData.reason);
                                break;
                            case StatesManagerQueueEvent.EVENT_PHS_P2S_SO_WRITE_STATE:
                                showPhsSoWriteStep(eventData.subType);
                                break;
                            case StatesManagerQueueEvent.EVENT_PHS_BLUETOOTH_DEVICE_DISCOVERY_FINISHED:
                                notifyOnBluetoothDeviceDiscoveryFinish();
                                break;
                            case StatesManagerQueueEvent.EVENT_VIDEO_STOP:
                                stopVideoRequest();
                                break;
                            case StatesManagerQueueEvent.EVENT_VIDEO_START:
                                startVideoRequest(0, (VideoStartInfo) eventData.data);
                                break;
                            case StatesManagerQueueEvent.EVENT_VIDEO_TEST_START:
                                startVideoTest();
                                break;
                            case StatesManagerQueueEvent.EVENT_VIDEO_CHANGE_CAMERA:
                                changeCameraDevice(eventData.subType);
                                break;
                            case StatesManagerQueueEvent.EVENT_VIDEO_SEND_INFO:
                                sendInfoVideo();
                                break;

                            case StatesManagerQueueEvent.EVENT_PHS_RELOGIN:
                                phsReLogin(eventData.reason);
                                break;
                            case StatesManagerQueueEvent.EVENT_PHS_LOGIN:
                                phsLogin();
                                break;
                            case StatesManagerQueueEvent.EVENT_PHS_BRIDGE_DISCONNECT:
                                phsBridgeDisconnect2();
                                break;
                            case StatesManagerQueueEvent.EVENT_PHS_BRIDGE_CONNECT:
                                phsBridgeConnect2();
                                break;
                            case StatesManagerQueueEvent.EVENT_PUSH_RECEIVE:
                                receivePushMessages((PushMessageInfo) eventData.data, eventData.muted);
                                break;
                            case StatesManagerQueueEvent.EVENT_PHS_P2S_PHS_STATUS_REPORT:
                                notifyPhsSettingInfo((PhsSettingInfo) eventData.data);
                                break;
                            case StatesManagerQueueEvent.EVENT_PHS_P2S_TEST_INFO: {
                                phsP2sTestInfo(eventData.extra);
                            }
                            break;
                            case StatesManagerQueueEvent.EVENT_PHS_P2S_CONFIGURE_SYNC_RESPONSE:
                                reportPhsStatus((PhsSettingInfo) eventData.data);
                                break;
                            case StatesManagerQueueEvent.EVENT_PHS_P2S_PHS_QUALITY_ALARM:
                                respondPhsStatus((PhsSettingInfo) eventData.data);
                                break;
                            case StatesManagerQueueEvent.EVENT_PHS_P2S_FW_DL_START_RESPONSE: {
                                acknowledgePhsStart();
                            }
                            break;
                            case StatesManagerQueueEvent.EVENT_PHS_P2S_RESET_INDICATION: {
                                acknowledgePhsStop();
                            }
                            break;
                            case StatesManagerQueueEvent.EVENT_PHS_P2S_SETTING_RESPONSE: {
                                notifyPhsQualityAlarm((PhsSettingInfo) eventData.data);
                            }
                            break;
                            case StatesManagerQueueEvent.EVENT_PHS_P2S_SO_WRITE_RESPONSE: {
                                notifyPhsSoWrite(eventData.muted);
                            }
                            break;
                            case StatesManagerQueueEvent.EVENT_PHS_P2S_SO_SELECT_RESPONSE: {
                                finishPhsSoWrite(eventData.muted);
                            }
                            break;
                            case StatesManagerQueueEvent.EVENT_PHS_P2S_SO_START_RESPONSE: {
                                acknowledgePhsSoWrite();
                            }
                            break;
                            case StatesManagerQueueEvent.EVENT_AUDIO_PACKET_LOST_RATE: {
                                notifyPacketLostRate(eventData.level, eventData.subType, eventData.index);
                            }
                            break;
                            case StatesManagerQueueEvent.EVENT_PHS_P2S_LOW_BATTERY_ALARM: {
                                retryPhsState();
                            }
                            break;
                            case StatesManagerQueueEvent.EVENT_PHS_P2S_RELEASE_REQUEST:
                                disconnectPhsCall(eventData.index);
                                break;
                            case StatesManagerQueueEvent.EVENT_PHS_P2S_MISSED_INCOMING_CALL: {
                                handlePhsMissedIncomingCall((List) eventData.data);
                            }
                            break;
                            case StatesManagerQueueEvent.EVENT_IEM4000_GET_PROFILE: {
                                importIemConfigureString((String) eventData.data);
                            }
                            break;
                            case StatesManagerQueueEvent.EVENT_DIAL_PUSH:
                                dialPush(eventData.name);
                                break;
                            case StatesManagerQueueEvent.EVENT_PHS_P2S_INCOMING_CALL: {
                                handleIncomingCall((BtIncomingCallInfo) eventData.data);
                            }
                            break;
                            case StatesManagerQueueEvent.EVENT_SIP_STACK_STATE_CHANGE: {
                                onSipStackStateChanged();
                            }
                            break;
                            case StatesManagerQueueEvent.EVENT_PHS_P2S_CONNECT:
                                connectCall2(eventData.displayName);
                                break;
                            case StatesManagerQueueEvent.EVENT_CALL_ID_CHANGE: {
                                callIDChange(eventData.number, eventData.uri);
                            }
                            break;
                            case StatesManagerQueueEvent.EVENT_CSTA_DO_NOT_DISTURB:
                                on_csta_do_not_disturb_event((CstaDoNotDisturb) eventData.data);
                                break;
                            case StatesManagerQueueEvent.EVENT_CSTA_FORWARDING:
                                on_csta_forwarding_event((CstaForwarding) eventData.data);
                                break;
                            case StatesManagerQueueEvent.EVENT_CSTA_RECORDANDSTOP:
                                on_csta_record_and_stop_event((CstaRecordAndStop) eventData.data);
                                break;
                            case StatesManagerQueueEvent.EVENT_PRESENCE:
                                on_presence((Presence) eventData.data);
                                break;
                            case 7030:
                                on_check_sync();
                                break;

                            case StatesManagerQueueEvent.EVENT_PUSH_SEND_REGISTER: {
                                sendREGISTER();
                            }
                            break;
                            case StatesManagerQueueEvent.EVENT_CALL_CONFERENCE_DROP:
                                conferenceDrop(eventData.number);
                                break;

                            case StatesManagerQueueEvent.EVENT_CALL_CONFERENCE_MAKE_FOR_SV: {
                                conferenceMakeForSV();
                            }
                            break;

                            case StatesManagerQueueEvent.EVENT_CALL_CONFERENCE_MAKE:
                                conferenceMake(eventData.number, (String) eventData.data);
                                break;
                            case StatesManagerQueueEvent.EVENT_CALL_CONFERENCE_HOLD:
                                conferenceHold();
                                break;
                            case StatesManagerQueueEvent.EVENT_CALL_CONFERENCE_UN_HOLD:
                                conferenceUnHold(eventData.number);
                                break;
                            case StatesManagerQueueEvent.EVENT_VIDEO_NOTIFY_START_DECODE: {
                                notifyStartVideoDecode();
                            }
                            break;
                            case StatesManagerQueueEvent.EVENT_VIDEO_NOTIFY_STOP_DECODE: {
                                notifyStopVideoDecode();
                            }
                            break;

                            case StatesManagerQueueEvent.EVENT_CALL_TRANSFER_COMPLETE_FOR_3C:
                                completeTransferBlindFor3C(eventData.number, eventData.name);
                                break;
                            case StatesManagerQueueEvent.EVENT_PHS_P2S_FW_DL_DATA_RESPONSE: {
                                startOutgoingCall();
                            }
                            break;

                            case StatesManagerQueueEvent.EVENT_PHS_S2P_RESET_REQUEST:
                                phsResetRequest();
                                break;
                            case StatesManagerQueueEvent.EVENT_CALL_SPHERE_CALL_ID_UPDATE:
                                // data must be a SphereCallIdUpdate built by the producer of event
                                // 2104.
                                sphere_call_id_update((SphereCallIdUpdate) eventData.data);
                                break;

                            case StatesManagerQueueEvent.EVENT_REC_START:
                                startRec();
                                break;
                            case StatesManagerQueueEvent.EVENT_REC_STOP:
                                stopRec();
                                break;
                            case StatesManagerQueueEvent.EVENT_MIC_MUTE:
                                setMicMute(eventData.muted);
                                break;
                            case StatesManagerQueueEvent.EVENT_CHANGE_AUDIO_DEVICE:
                                changeAudioDevice(eventData.subType);
                                break;
                            case StatesManagerQueueEvent.EVENT_CHANGE_APP_DISPLAY:
                                changeAppDisplay(eventData.subType, eventData.name);
                                break;
                            case StatesManagerQueueEvent.EVENT_SET_AUDIO_DEVICE_IDLE:
                                setAudioDeviceIdle(true);
                                break;
                            case StatesManagerQueueEvent.EVENT_CHANGE_AUDIO_VOLUME:
                                changeAudioVolume();
                                break;
                            case StatesManagerQueueEvent.EVENT_RINGTONE_TEST_START:
                                startRintoneTest(eventData.name);
                                break;
                            case StatesManagerQueueEvent.EVENT_RINGTONE_TEST_STOP:
                                stopRintoneTest();
                                break;
                            case StatesManagerQueueEvent.EVENT_VIBRAION_TEST_START:
                                startVibrationTest(eventData.subType);
                                break;
                            case StatesManagerQueueEvent.EVENT_VIBRAION_TEST_STOP:
                                stopVibrationTest();
                                break;
                            case StatesManagerQueueEvent.EVENT_LAMP_TEST_START:
                                startIncomingLampTest(eventData.subType);
                                break;
                            case StatesManagerQueueEvent.EVENT_LAMP_TEST_STOP:
                                stopIncomingLampTest();
                                break;
                            case StatesManagerQueueEvent.EVENT_HOLDTONE_TEST_START:
                                startHoldToneTest(eventData.name);
                                break;
                            case StatesManagerQueueEvent.EVENT_HOLDTONE_TEST_STOP:
                                stopHoldToneTest();
                                break;
                            case StatesManagerQueueEvent.EVENT_GROUP_RINGTONE_TEST_START:
                                startGroupCallRintoneTest(eventData.name);
                                break;
                            case StatesManagerQueueEvent.EVENT_GROUP_RINGTONE_TEST_STOP:
                                stopGroupCallRintoneTest();
                                break;
                            case StatesManagerQueueEvent.EVENT_BLUETOOTH_CONNECT:
                                changeBluetoothConnectState(eventData.subType);
                                break;
                            case StatesManagerQueueEvent.EVENT_BLUETOOTH_CONNECT_CHANGE_DEVICE:
                                changeBluetoothConnectChangeDevice(eventData.subType);
                                break;
                            case StatesManagerQueueEvent.EVENT_EARPHONE_CONNECT:
                                changeEarphoneConnectState(eventData.subType);
                                break;
                            case StatesManagerQueueEvent.EVENT_EARPHONE_DISCONNECT_CHANGE_DEVICE:
                                changeEarphoneDisconnectChangeDevice(eventData.subType);
                                break;
                            case StatesManagerQueueEvent.EVENT_PROXIMITY_STATE:
                                changeProximityState(eventData.subType);
                                break;
                            case StatesManagerQueueEvent.EVENT_CHANGE_RINGER_MODE:
                                changeRingerMode(eventData.subType);
                                break;

                            case StatesManagerQueueEvent.EVENT_CHANGE_PASSWORD_LOCK:
                                changePasswordLock(eventData.subType);
                                break;
                            case StatesManagerQueueEvent.EVENT_CHANGE_TERMINAL_ORIENTATION:
                                changeTerminalOrientation(eventData.subType);
                                break;

                            case StatesManagerQueueEvent.EVENT_PHS_P2S_FW_DL_END_RESPONSE:
                                unsupportedNotify();
                                break;
                            case StatesManagerQueueEvent.EVENT_HDMI_CONNECT:
                                changeHdmiConnectState(eventData.subType);
                                break;
                            case StatesManagerQueueEvent.EVENT_HEADSET_OFF_HOOK:
                                changeHeadsetOffHook(eventData.index);
                                break;
                            case StatesManagerQueueEvent.EVENT_HANDSET_OFF_HOOK:
                                changeHandsetOffHook(eventData.index);
                                break;
                            case StatesManagerQueueEvent.EVENT_EHS_OFF_HOOK:
                                changeEhsOffHook(eventData.index);
                                break;
                            case StatesManagerQueueEvent.EVENT_EHS_CONNECT:
                                changeEhsConnectState(eventData.subType);
                                break;
                            case StatesManagerQueueEvent.EVENT_USB_CONNECT:
                                changeUsbConnectState(eventData.subType);
                                break;
                            default:
                                break;
                        }
                        // Reached when the handler returned normally; the catch below stamps the
                        // end of a handler that throws.
                        pushSuspendStartTime = SystemClock.elapsedRealtime();
                        // go on with the next queued event without waiting
                        continue;
					}
				} catch(Exception e) {
					// The event was already removed from the queue, so a handler that throws loses
					// that event. It is logged and not retried. The break that follows leaves the
					// inner loop, and the outer loop resumes polling without waiting if more
					// events remain.
					pushSuspendStartTime = SystemClock.elapsedRealtime();
					if (eventData != null) {
						logger.e("[Queue] Error[" + StatesManagerQueueEvent.eventIdToString(eventData.eventType) +"]", e);
					} else {
						logger.e("[Queue] Error", e);
					}
				}
				// Reached when the queue was empty at the poll or when a handler threw.
				break;
				}
                try {
                    synchronized (profileLock) {
                        // The size check and the wait happen under the same lock, so an event that
                        // a producer adds and notifies in between cannot be missed.
                        if (pendingStatesEvents.size() <= 0) {
                            // Stopping is honoured here only once the queue is empty, so pending
                            // events are drained first.
                            if (queueStopped) {
                                logger.t("[Queue] stop...");
                                break;
                            } else {
								logger.i("[Queue] wait() before");
                                // wait() releases profileLock until a notify arrives. A spurious
                                // wake-up just loops back to an empty poll and waits again.
                                profileLock.wait();
								logger.i("[Queue] wait() after");
                            }
                        }
                    }
                } catch (Exception e) {
                    // An interrupt or any other failure while waiting is only logged, and the loop
                    // keeps running. Only queueStopped ends this thread.
                    logger.w("wait [" + e.getMessage() + "]");
                }
			}
			logger.t("[Queue] END");
			// Runs after the loop ends. From here on pendingStatesEvents is null, so code that
			// enqueues must check for null first.
			pendingStatesEvents = null;
		}

        /**
         * InstantMessaging送信する。<br>
         */
        public int sendIm(String number, String textMessage, int multi) {

            // Login is checked before any parameter, so a logged-out caller gets the login error
            // even with bad input.
            if (!isLogin()) {
                /* 未ログイン状態のためエラー */
                logger.e(loginStatesError());

                notifyOnError(MainControllerInfo.ERROR_IM_LOGIN_STATE);
                return 0;
            }

            if (number == null) {
                /* パラメーターエラー */
                logger.e("number is null error");

                notifyOnError(MainControllerInfo.ERROR_IM_SEND_NUMBER);
                return 0;
            }

            if (number.length() == 0) {
                /* パラメーターエラー */
                logger.e("number size zero error");

                notifyOnError(MainControllerInfo.ERROR_IM_SEND_NUMBER);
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

                    notifyOnError(MainControllerInfo.ERROR_IM_SEND_NUMBER);
                    return 0;
                }

                if (dialNumber.length() == 0) {
                    /* パラメーターエラー */
                    logger.e("dialNumber size zero error");

                    notifyOnError(MainControllerInfo.ERROR_IM_SEND_NUMBER);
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

                    notifyOnTelephoneStateImError(MainControllerInfo.UPDATE_TYPE_IM_SEND, 1, imHistory, MainControllerInfo.ERROR_IM_SYSTEM);

                    return 0;
                }
            } catch (RemoteException e) {
                logger.e("sip sendIM error [" + e.getMessage() + "]");
            }
            /* DB登録 */
            imHistory = imManager.insertImHistorySend(activeTelState.profile, dialNumber, textMessage, sipMessageId[0], multi);

            notifyOnTelephoneStateIm(MainControllerInfo.UPDATE_TYPE_IM_SEND, 1, imHistory);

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

                notifyOnError(MainControllerInfo.ERROR_IM_LOGIN_STATE);
                return 0;
            }

            int i;

            if (numberList == null) {
                /* パラメーターエラー */
                logger.e("number list is null error");

                notifyOnError(MainControllerInfo.ERROR_IM_SEND_NUMBER);
                return 0;
            }

            if (numberList.length == 0) {
                /* パラメーターエラー */
                logger.e("number list zero error");

                notifyOnError(MainControllerInfo.ERROR_IM_SEND_NUMBER);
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

                notifyOnError(MainControllerInfo.ERROR_IM_SEND_NUMBER);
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

                notifyOnError(MainControllerInfo.ERROR_IM_SYSTEM_INTERNAL);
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
                notifyOnTelephoneStateIm(MainControllerInfo.UPDATE_TYPE_IM_SEND, 2, imHistory);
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
                if (profileManager.loginProfileData.svInfo.id == MainControllerInfo.SV_TYPE_8500 ||
                        profileManager.loginProfileData.svInfo.id == MainControllerInfo.SV_TYPE_8300) {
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

            int audioDevice = MainControllerInfo.DEVICE_TYPE_DEFAULT;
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
            if(profileManager.configData.bluetooth == MainControllerInfo.AUDIO_SETTING_BLUETOOTH_ENABLE && activeTelState.bluetooth == 1) {
                audioDevice = MainControllerInfo.DEVICE_TYPE_BLUETOOTH;
            } else if(activeTelState.earphoneConnect == MainControllerInfo.EARPHONE_CONNECT_ON || activeTelState.usbConnect == MainControllerInfo.USB_CONNECT_ON) {
                /* イヤホン接続あり */
                audioDevice = MainControllerInfo.DEVICE_TYPE_DEFAULT;
            } else {
                /* イヤホン接続なし */
                if(profileManager.configData.audioEhsType == MainControllerInfo.AUDIO_SETTING_EHS_TYPE_NORMAL && activeTelState.ehsConnect == MainControllerInfo.EHS_CONNECT_ON) {
                    /* 拡張ヘッドセット接続あり */
                    audioDevice = MainControllerInfo.DEVICE_TYPE_EHS_HEADSET;
                } else if(profileManager.configData.audioEhsType == MainControllerInfo.AUDIO_SETTING_EHS_TYPE_HOOK && activeTelState.ehsOffHook == 1) {
                    /* 拡張ヘッドセットオフフック */
                    audioDevice = MainControllerInfo.DEVICE_TYPE_EHS_HEADSET;
                } else if(activeTelState.extraRingerMode == AudioManager.RINGER_MODE_NORMAL) {
                    audioDevice = MainControllerInfo.DEVICE_TYPE_SPEAKER;
                }
            }

            // Unless this is the forced-disconnection version, Bluetooth is replaced by the
            // default device while the terminal has a call.
            if(!isForcedDisconnectionVersion()) {
                if(MainControllerInfo.DEVICE_TYPE_BLUETOOTH == audioDevice) {
                    if (activeTelState.terminalCallState != 0) {
                        audioDevice = getDefaultDeviceType();
                    }
                }
            }

            // Bluetooth is kept only when usePhoneMode is 3. Otherwise the same non-Bluetooth
            // choice is made again, ending at 0. This applies only while login profile data
            // exists.
            if(null != profileManager.loginProfileData) {
                if (MainControllerInfo.DEVICE_TYPE_BLUETOOTH == audioDevice) {
                    if (MainControllerInfo.USE_PHONE_MODE_SIP_ONLY != profileManager.loginProfileData.userInfo.usePhoneMode) {
                        // Re-select a non-Bluetooth device
                        if (activeTelState.earphoneConnect == MainControllerInfo.EARPHONE_CONNECT_ON || activeTelState.usbConnect == MainControllerInfo.USB_CONNECT_ON) {
                            /* イヤホン接続あり */
                            audioDevice = MainControllerInfo.DEVICE_TYPE_DEFAULT;
                        } else {
                            /* イヤホン接続なし */
                            if (profileManager.configData.audioEhsType == MainControllerInfo.AUDIO_SETTING_EHS_TYPE_NORMAL && activeTelState.ehsConnect == MainControllerInfo.EHS_CONNECT_ON) {
                                /* 拡張ヘッドセット接続あり */
                                audioDevice = MainControllerInfo.DEVICE_TYPE_EHS_HEADSET;
                            } else if (profileManager.configData.audioEhsType == MainControllerInfo.AUDIO_SETTING_EHS_TYPE_HOOK && activeTelState.ehsOffHook == 1) {
                                /* 拡張ヘッドセットオフフック */
                                audioDevice = MainControllerInfo.DEVICE_TYPE_EHS_HEADSET;
                            } else if (activeTelState.extraRingerMode == AudioManager.RINGER_MODE_NORMAL) {
                                audioDevice = MainControllerInfo.DEVICE_TYPE_SPEAKER;
                            } else {
                                audioDevice = MainControllerInfo.DEVICE_TYPE_DEFAULT;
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
                ringerMode = tmpConfigData.audioMode;
            }

            int result = deviceManager.changeAudioDevice(audioDevice, ringerMode, false);

            // A failed device change is only logged, and the chosen device is still stored in the
            // state and session.
            if(result != DeviceManager.SUCCESS) {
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
                if (callState != CallStates.IDLE) {
                    // Only these states reach the media server. In other states just the state
                    // flag changes.
                    if (callState == CallStates.CONNECT || callState == CallStates.TRANSFER_CONNECT || activeTelState.dialType == MainControllerInfo.DIAL_TYPE.PHS) {
                        /* mediaServerのミュート設定 */
                        try {
                            /* ミュートを設定する */
                            logger.i("media setAudioMute[" + (micMute ? 1 : 0) + "]");
                            int result = mediaController.setAudioMute(micMute ? 1 : 0);
                            // A media failure returns before the state is changed. An exception is
                            // only logged and the state is still updated.
                            if (result != MediaControllerInfo.SUCCESS) {
                                /* エラー */
                                logger.e("media setAudioMute error [" + result + "]");

                                notifyOnError(MainControllerInfo.ERROR_MIC_MUTE);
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

                    notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_MIC_MUTE);

                    return 1;
                }

                logger.e("call states error [" + activeTelState.callState + "]");
            }

            // This is reached both when not logged in and when there is no call, with the same
            // error code.
            notifyOnError(MainControllerInfo.ERROR_MIC_MUTE_CALL_STATE);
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
                    notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_CALL);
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
                    activeTelState.login_system == MainControllerInfo.LOGIN_LOGIN &&
                    activeTelState.callState == CallStates.IDLE && !statesManagerHelper.doseIncomingCallExistInCallSession() && !isRunning && !isStopped && !busyFlag) {
                statesManagerHelper.startDialTone();
            }
        }

        /**
         * 着信音（グループ着信音（特殊着信））をテストする。<br>
         */
        public int startGroupCallRintoneTest(String ringToneName) {

            logger.t("startGroupCallRintoneTest ringToneName[" + ringToneName + "]");

            if(activeTelState.callState != CallStates.IDLE) {
                /* コールステートエラー */
                logger.e("call states error [" + activeTelState.callState + "]");

                notifyOnError(MainControllerInfo.ERROR_TEST_CALL_STATE);
                return 0;
            }

            if(activeTelState.terminalCallState != 0) {
                /* 3G回線コールステートエラー */
                logger.e("3G call states error [" + activeTelState.terminalCallState + "]");

                notifyOnError(MainControllerInfo.ERROR_TEST_CALL_STATE);
                return 0;
            }

            // Test conflicts are checked in this order, and the first active test decides the
            // error code.
            if(activeTelState.testRingtone == 1) {
                /* テスト実行衝突エラー */
                logger.e("ringtone test conflict error");

                notifyOnError(MainControllerInfo.ERROR_TEST_CONFLICT_RINGTONE);
                return 0;
            }

            if(activeTelState.testVibrate == 1) {
                /* テスト実行衝突エラー */
                logger.e("vibration test conflict error");

                notifyOnError(MainControllerInfo.ERROR_TEST_CONFLICT_VIBRATION);
                return 0;
            }

            if(activeTelState.testLed == MainControllerInfo.TEST_LED_ON) {
                /* テスト実行衝突エラー */
                logger.e("incoming lamp test conflict error");

                notifyOnError(MainControllerInfo.ERROR_TEST_CONFLICT_INCOMINGLAMP);
                return 0;
            }

            if(activeTelState.testHoldtone == MainControllerInfo.TEST_HOLDTONE_ON) {
                /* テスト実行衝突エラー */
                logger.e("holdtone test conflict error");

                notifyOnError(MainControllerInfo.ERROR_TEST_CONFLICT_HOLDTONE);
                return 0;
            }

            /* 着信音設定 */
            setRingtoneDevice();

            /* 着信音を鳴らす */
            int result = ringtonePlayManager.startGroupCallRingtone(ringToneName);
            // Only this specific return value is treated as a start failure. Any other value
            // continues and marks the test as running.
            if(result == MainControllerInfo.ERROR_INCOMING_NO_RINGTONE) {
                /* 着信音開始コマンドエラー */
                notifyOnError(MainControllerInfo.ERROR_TEST_RINGTONE_NO_RINGTONE);
                return 0;
            }

            synchronized (stateLock) {
                logger.t("change activeTelState ringtone test on");

                // The flag is set only after playback started. It makes a second test request fail
                // above.
                activeTelState.testRingtone = 1;
            }

            notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_TEST_RINGTONE);

            return 1;
        }

		
		
		
		
		/**
		 * ホールドトーン再生指示.
		 * @param name トーンの名前
		 * @return 応答結果
		 */
		public int startHoldToneTest(String name) {

			// The checks run in a fixed order and the first failure decides the error code; a busy
			// call blocks the test before any test conflict is checked.
			if (isLogout()) {
				logger.e("login states error ["
						+ activeTelState.callState + "]");
				notifyOnError(MainControllerInfo.ERROR_TEST_CALL_STATE);
				return 0;
			}

			if (activeTelState.callState != CallStates.IDLE) {
				logger.e("call states error ["
						+ activeTelState.callState + "]");
				notifyOnError(MainControllerInfo.ERROR_TEST_CALL_STATE);
				return 0;
			}

			if (activeTelState.terminalCallState != 0) {
				logger.e("3G call states error ["
						+ activeTelState.terminalCallState + "]");
				notifyOnError(MainControllerInfo.ERROR_TEST_CALL_STATE);
				return 0;
			}

			if (activeTelState.testRingtone == 1) {
				logger.e("ringtone test conflict error");
				notifyOnError(MainControllerInfo.ERROR_TEST_CONFLICT_RINGTONE);
				return 0;
			}

			if (activeTelState.testVibrate == 1) {
				logger.e("vibration test conflict error");
				notifyOnError(MainControllerInfo.ERROR_TEST_CONFLICT_VIBRATION);
				return 0;
			}

			if (activeTelState.testLed == MainControllerInfo.TEST_LED_ON) {
				logger.e("incoming lamp test conflict error");
				notifyOnError(MainControllerInfo.ERROR_TEST_CONFLICT_INCOMINGLAMP);
				return 0;
			}

			if (activeTelState.testHoldtone == MainControllerInfo.TEST_HOLDTONE_ON) {
				logger.e("holdtone test conflict error");
				notifyOnError(MainControllerInfo.ERROR_TEST_CONFLICT_HOLDTONE);
				return 0;
			}

			if (name == null) {
				logger.e("name is null error");
				notifyOnError(MainControllerInfo.ERROR_HELDCALL_NO_HOLDTONE);
				return 0;
			}
			if (name.length() <= 0) {
				logger.e("name size error");
				notifyOnError(MainControllerInfo.ERROR_HELDCALL_NO_HOLDTONE);
				return 0;
			}

			// Audio関連設定
			float mic = statesManagerHelper.getAudioVolume(
					profileManager.configData.systemVolumes.HandsFreeMic, 0);
			float speaker = statesManagerHelper.getAudioVolume(
					profileManager.configData.systemVolumes.HandsFreeSpk, 0);
			// The defaults come from the base config at level 0; when logged in, both volumes are
			// replaced by the login config scaled by the profile's hands-free settings.
			if (isLogin()) {
				mic = statesManagerHelper.getAudioVolume(
						profileManager.loginConfigData.systemVolumes.HandsFreeMic,
						profileManager.loginProfileData.volume.handsfreeMic);
				speaker = statesManagerHelper.getAudioVolume(
						profileManager.loginConfigData.systemVolumes.HandsFreeSpk,
						profileManager.loginProfileData.volume.handsfreeSpk);
			}
			try {
				logger.i("media setMicVolume[" + mic + "]");
				int result = mediaController.setMicVolume(mic);
				if (result != MediaControllerInfo.SUCCESS) {
					logger.e("media setMicVolume error [" + result
							+ "]");
				}
			} catch (Exception e) {
				logger.e("media setMicVolume error ["
						+ e.getMessage() + "]");
			}
			try {
				logger.i("media setSpeakerVolume[" + speaker + "]");
				int result = mediaController.setSpeakerVolume(speaker);
				if (result != MediaControllerInfo.SUCCESS) {
					logger.e("media setSpeakerVolume error ["
							+ result + "]");
				}
			} catch (Exception e) {
				logger.e("media setSpeakerVolume error ["
						+ e.getMessage() + "]");
			}
			// The audio device is marked idle before startAudio; a failed startAudio is only
			// logged and the tone is still attempted.
			setAudioDeviceIdle(true);
			int phs = 0;
			if (MainControllerInfo.DIAL_TYPE.PHS == activeTelState.dialType) {
				phs = 1;
			}
			int audioResult = mediaController.startAudio(1, phs);
			if (audioResult != MediaControllerInfo.SUCCESS) {
				logger.e("media startAudio error [" + audioResult + "]");
			}

			// ホールドトーン再生
			String path = getHoldTonePath(name);
			// Only "Menuett" may have no file path; it goes on with a null path, while any other
			// name with no path is rejected as an argument error.
			if (path == null && (!name.equals("Menuett"))) {
				notifyOnError(MainControllerInfo.ERROR_HELDCALL_NO_HOLDTONE);
				return 0;
			}

			int result = MediaControllerHelper.startPlayHoldTone(path, true,
					true, mediaController, profileManager, logger);
			if (result != MediaControllerInfo.SUCCESS) {
				logger.e("media startPlayTone error [" + result + "]");

				// 内部でのトーン再生を停止する
				logger.i("media stopPlayTone[6]");
				// On a failed start, tone 6 is stopped before the error is reported, so no
				// half-started tone is left playing.
				MediaControllerHelper.stopPlayTone(
						ToneType.HOLD_TONE, mediaController,
						logger);

				// A result of -2 is reported as an argument error; any other failure gets the
				// separate play error code.
				if (result == MediaControllerInfo.PLAYTONE_FILEOPENERROR) {
					notifyOnError(MainControllerInfo.ERROR_HELDCALL_NO_HOLDTONE);
					return 0;
				} else {
					notifyOnError(MainControllerInfo.ERROR_HELDCALL_FORMAT);
					return 0;
				}

			}

			// ホールドトーンテスト状態にする
			synchronized (stateLock) {
				logger.t("change activeTelState holdtone test on");
				activeTelState.testHoldtone = MainControllerInfo.TEST_HOLDTONE_ON;
			}
			notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_TEST_HOLDTONE);
			return 1;
		}

		/**
		 * 着信ランプテスト開始通知.
		 * @param pattern 点灯パターン
		 * @return 応答結果
		 */
		public int startIncomingLampTest(int pattern) {

			if (activeTelState.callState != CallStates.IDLE) {
				logger.e("call states error ["
						+ activeTelState.callState + "]");
				notifyOnError(MainControllerInfo.ERROR_TEST_CALL_STATE);
				return 0;
			}

			if (activeTelState.terminalCallState != 0) {
				logger.e("3G call states error ["
						+ activeTelState.terminalCallState + "]");
				notifyOnError(MainControllerInfo.ERROR_TEST_CALL_STATE);
				return 0;
			}

			if (activeTelState.testRingtone == 1) {
				logger.e("ringtone test conflict error");
				notifyOnError(MainControllerInfo.ERROR_TEST_CONFLICT_RINGTONE);
				return 0;
			}

			if (activeTelState.testVibrate == 1) {
				logger.e("vibration test conflict error");
				notifyOnError(MainControllerInfo.ERROR_TEST_CONFLICT_VIBRATION);
				return 0;
			}

			if (activeTelState.testLed == MainControllerInfo.TEST_LED_ON) {
				logger.e("incoming lamp test conflict error");
				notifyOnError(MainControllerInfo.ERROR_TEST_CONFLICT_INCOMINGLAMP);
				return 0;
			}

			if (activeTelState.testHoldtone == MainControllerInfo.TEST_HOLDTONE_ON) {
				logger.e("holdtone test conflict error");
				notifyOnError(MainControllerInfo.ERROR_TEST_CONFLICT_HOLDTONE);
				return 0;
			}

			// Lamp patterns 0 to 7 are accepted, while the vibration test rejects 0.
			if (pattern < 0 || pattern > 7) {
			   // 通知パターンエラー
				notifyOnError(MainControllerInfo.ERROR_TEST_INCOMINGLAMP_NO_INCOMINGLAMP);
				return 0;
			}

			synchronized (stateLock) {
				logger.t("change activeTelState led test on");
				activeTelState.testLed = MainControllerInfo.TEST_LED_ON;
			}
			notificationsManager
					.showNotificationMain(new NotificationInfo(
							-1,
							1,
							activeTelState.login_system, 0, "", "", pattern,
							false, "-1"));
			notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_TEST_LED);
			return 1;
		}
		
		public synchronized void startPushProcessThread(String type, int profileId) {
			// Any running push thread is stopped before a new one starts, so at most one is
			// pending at a time.
			synchronized (threadLock) {
				try {
					stopPushProcessThread();
					pushProcessThread = new PushProcessThread();
					pushProcessThread.type = type;
					pushProcessThread.profileId = profileId;
					pushProcessThread.start();
				} catch (Exception e) {
					logger.e(e);
				}
			}
		}
		
		public int startRec() {
			if (!isLogin()) {
				logger.e(loginStatesError());
			} else {
				// While in a call this returns 1 even when recording is off; the failure is then
				// reported only through notifyOnError.
				if (activeTelState.callState != CallStates.IDLE) {
					if (activeTelState.rec == 1) {
						notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_REC);
					} else {
						// 録音開始に失敗した場合
						notifyOnError(MainControllerInfo.ERROR_REC_START);
					}
					return 1;
				} else {
					logger.e("call states error ["
							+ activeTelState.callState + "]");
				}
			}
			notifyOnError(MainControllerInfo.ERROR_REC_START);
			return 0;
		}

		/**
		 * 着信音テスト開始通知.
		 * @param name 着信音の名前
		 * @return 応答結果
		 */
		public int startRintoneTest(String name) {
			if (activeTelState.callState != CallStates.IDLE) {
				logger.e("call states error ["
						+ activeTelState.callState + "]");
				notifyOnError(MainControllerInfo.ERROR_TEST_CALL_STATE);
				return 0;
			}

			if (activeTelState.terminalCallState != 0) {
				logger.e("3G call states error ["
						+ activeTelState.terminalCallState + "]");
				notifyOnError(MainControllerInfo.ERROR_TEST_CALL_STATE);
				return 0;
			}

			if (activeTelState.testRingtone == 1) {
				logger.e("ringtone test conflict error");
				notifyOnError(MainControllerInfo.ERROR_TEST_CONFLICT_RINGTONE);
				return 0;
			}

			if (activeTelState.testVibrate == 1) {
				logger.e("vibration test conflict error");
				notifyOnError(MainControllerInfo.ERROR_TEST_CONFLICT_VIBRATION);
				return 0;
			}

			if (activeTelState.testLed == MainControllerInfo.TEST_LED_ON) {
				logger.e("incoming lamp test conflict error");
				notifyOnError(MainControllerInfo.ERROR_TEST_CONFLICT_INCOMINGLAMP);
				return 0;
			}

			if (activeTelState.testHoldtone == MainControllerInfo.TEST_HOLDTONE_ON) {
				logger.e("holdtone test conflict error");
				notifyOnError(MainControllerInfo.ERROR_TEST_CONFLICT_HOLDTONE);
				return 0;
			}

			// 着信音デバイスの設定
			setRingtoneDevice();

			// 着信音再生開始
			int result = ringtonePlayManager.startRingtone(name, true);
			// Only this one result code counts as failure; any other result still puts the state
			// into ringtone test.
			if (result == MainControllerInfo.ERROR_INCOMING_NO_RINGTONE) {
				notifyOnError(MainControllerInfo.ERROR_TEST_RINGTONE_NO_RINGTONE);
				return 0;
			}

			// 着信音テスト状態にする
			synchronized (stateLock) {
				logger.t("change activeTelState ringtone test on");
				activeTelState.testRingtone = 1;
			}
			notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_TEST_RINGTONE);
			return 1;
		}

		/**
		 * 通話転送要求.
		 * @return 応答結果
		 */
		public int startTransfer() {
			printStartLog();
			if (!isLogin()) {
				logger.e(loginStatesError());
				notifyOnError(MainControllerInfo.ERROR_TRANSFER_START_CALL_STATE);
				return 0;

			} else {
				// Only dial type 2 is handled; for any other dial type this returns 1 and does
				// nothing.
				if (activeTelState.dialType == MainControllerInfo.DIAL_TYPE.PHS) {
					return startTransferPhs();
				}

				return 1;
			}
		}

		/**
	 * 	転送要求.
	 * 	@return 応答結果
	 **/
		public int startTransferPhs() {
			if (!isLogin()) {
				logger.e(loginStatesError());
			} else {
				if (activeTelState.dialType != MainControllerInfo.DIAL_TYPE.PHS) {
					logger.e("call dialType error ["
							+ activeTelState.dialType + "]");
					notifyOnError(MainControllerInfo.ERROR_TRANSFER_START_CALL_STATE);
				}
				if (activeTelState.callState == CallStates.OUTGOING_RING
						|| activeTelState.callState == CallStates.CONNECT) {
					// Call state 2 gives mode 0, which marks an outgoing transfer; state 5 gives
					// mode 1, which also puts the PHS call on hold and plays tone 1.
					int mode = 1;
					if (activeTelState.callState == CallStates.OUTGOING_RING) {
						mode = 0;
					}
					synchronized (stateLock) {
						logger.t("change activeTelState call transfer dial");
						activeTelState.callState = CallStates.TRANSFER_DIAL;
						activeTelState.holdSessionStartTime = SystemClock.elapsedRealtime();
						connectWaitFlag = false;
						if (mode == 0) {
							outgoingTransferFlag = true;
						} else {
							outgoingTransferFlag = false;
						}

					}
					// 転送用に保留通話の各メンバ保持
					activeTelState.holdCallNumber = activeTelState.telNumber;
					activeTelState.holdCallName = activeTelState.name;
					activeTelState.holdCallPhoto = activeTelState.photo;
					activeTelState.holdCallDisplayName = activeTelState.displayName;
					activeTelState.holdCallXRingerInfo = activeTelState.xRingerInfo;

					if (mode != 0) {
						try {
							logger.i("phs holdRequest(true)");
							phsController.holdRequest(true);
						} catch (RemoteException e) {
							logger.e("phs holdRequest error ["
									+ e.getMessage() + "]");
						}

						// トーン再生開始
						MediaControllerHelper.startPlayTone(
								ToneType.DIAL_TONE,
								mediaController, profileManager, logger);
					}
					// The status bar notice is shown only when notifyCall is 1; the state change
					// and the return value do not depend on it.
					if (MainControllerInfo.INCOMING_CALL_ACTION_NOTIFICATION_ON == profileManager.loginProfileData.incomingAction.notifyCall) {
						// 転送ダイアル開始のステータスバー
						notificationsManager
								.showNotificationMain(new NotificationInfo(
										-1,
										2,
										2,
										12,
										activeTelState.telNumber,
										activeTelState.name, 0, true,
										"-1"));
					}

					notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_CALL);
					return 1;

				} else {
					logger.e("call states error ["
							+ activeTelState.callState + "]");
				}

			}
			notifyOnError(MainControllerInfo.ERROR_TRANSFER_START_CALL_STATE);
			return 0;
		}
		
		/**
		 * 振動テスト開始.
		 * @param pattern 振動パターン
		 * @return 応答結果
		 */
		public int startVibrationTest(int pattern) {
			if (activeTelState.callState != CallStates.IDLE) {
				logger.e("call states error ["
						+ activeTelState.callState + "]");
				notifyOnError(MainControllerInfo.ERROR_TEST_CALL_STATE);
				return 0;
			}

			if (activeTelState.terminalCallState != 0) {
				logger.e("3G call states error ["
						+ activeTelState.terminalCallState + "]");
				notifyOnError(MainControllerInfo.ERROR_TEST_CALL_STATE);
				return 0;
			}

			if (activeTelState.testRingtone == 1) {
				logger.e("ringtone test conflict error");
				notifyOnError(MainControllerInfo.ERROR_TEST_CONFLICT_RINGTONE);
				return 0;
			}

			if (activeTelState.testVibrate == 1) {
				logger.e("vibration test conflict error");
				notifyOnError(MainControllerInfo.ERROR_TEST_CONFLICT_VIBRATION);
				return 0;
			}

			if (activeTelState.testLed == MainControllerInfo.TEST_LED_ON) {
				logger.e("incoming lamp test conflict error");
				notifyOnError(MainControllerInfo.ERROR_TEST_CONFLICT_INCOMINGLAMP);
				return 0;
			}

			if (activeTelState.testHoldtone == MainControllerInfo.TEST_HOLDTONE_ON) {
				logger.e("holdtone test conflict error");
				notifyOnError(MainControllerInfo.ERROR_TEST_CONFLICT_HOLDTONE);
				return 0;
			}

			// Only patterns 1 to 7 are accepted; 0 is rejected here, unlike the lamp test.
			if (pattern < 1 || pattern > 7) {
				// パターンエラー
				notifyOnError(MainControllerInfo.ERROR_TEST_VAIBRATION_NO_VAIBRATION);
				return 0;
			}

			// The vibrate test flag is set before vibration starts.
			synchronized (stateLock) {
				logger.t("change activeTelState vibrate test on");
				activeTelState.testVibrate = 1;
			}
			// パターンで振動開始
			vibrationManager.startVibration(pattern);

			notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_TEST_VIBRATE);
			return 1;

		}

		/**
		 * テレビ電話画面起動.
		 * @param mode 1:テストモード
		 * @param sessionId セッションIDを渡す
		 * @return 応答結果
		 */
		public int startVideo(int mode, String sessionId) {

			// activeTelState が存在しない場合は即時リターンする
			if (activeTelState == null) {
				return 1;
			}

			// If the video screen is already on top, nothing is changed and 1 is returned.
			if (!isTopVideoActivity()) {

				int state = activeTelState.callState;
				int videoSend = activeTelState.videoSend;
				int videoPreview = activeTelState.videoPreview;
				
				// When the call state is idle but exactly one session is listed, that session's
				// state and video flags are used instead, and only if it is in call state 3.
				if (CallStates.IDLE == activeTelState.callState && null != sessionId && callSessionList.size() == 1) {
					OrcaTelState orcaTelState = callSessionList.get(sessionId);
					if (null != orcaTelState && CallStates.INCOMING_RING == orcaTelState.callState) {
						state = 3;
						videoSend = orcaTelState.videoSend;
						videoPreview = orcaTelState.videoPreview;
					} else {
						logger.t("not video start. call states error");
						return 1;
					}
				}
				
				VideoController videoController = VideoController.getInstance();
				if (null != videoController) {
					// If the video has already started, it is not configured again and no second
					// screen is opened.
					if (videoController.isStartVideo()) {
						logger.t("not video startActivity. VideoActivity is started");
						return 1;
					}
					videoController.setVideoTestMode(mode);
					videoController.setVideoEncodeSetting(profileManager.loginProfileData.qualityInfo, profileManager.configData.videoSetting.encodeOpenGLES);
					videoController.setRevarseAtTopAndBottomOfPreview(profileManager.configData.videoSetting.revarseAtTopAndBottomOfPreview);
					videoController.setPictureWhenStopping(profileManager.loginProfileData.videoCallSetting.pictureWhenStopping);
					videoController.setUseDefaultVideoDevice(profileManager.loginProfileData.defaultDevice.videoDevice);
					videoController.setSkipLostFrame(profileManager.loginProfileData.qualityInfo.videoSkipLostFrame);
					videoController.setRemoteZoom(profileManager.loginProfileData.videoCallSetting.zoom);
					videoController.setPortrait(profileManager.loginProfileData.videoCallSetting.portrait);
					if (mIsGT890) {
						videoController.setDirectEncodeFromCamera(true);
					}
					// Test mode forces send and preview both to 1 with encode profile level 51 and
					// skips the audio device change and screen unlock.
					if (mode == 1) {
						videoController.setVideoStartInfo(1, 1);
						videoController.setEncodeProfileLevel(51);
					} else {
						videoController.setVideoStartInfo(videoSend, videoPreview);
						// The audio device is switched to 1 only when no earphone or USB device is
						// connected, the current device is 0, and mIsGT890 is false.
						if (activeTelState.earphoneConnect != MainControllerInfo.EARPHONE_CONNECT_ON
								&& activeTelState.usbConnect != MainControllerInfo.USB_CONNECT_ON
								&& activeTelState.audioDevice == MainControllerInfo.DEVICE_TYPE_DEFAULT &&
								!mIsGT890) {
							changeAudioDevice(1);
						}
						screenUnlock();
					}
				}

				// State 27 is sent only when the state is 2 or 3, including the state taken from
				// the single listed session.
				if (2 == state || 3 == state) {
					notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_VIDEO_ACTIVITY_START);
				}

				// ビデオ電話画面を開く
				try {
					// packageName を使用し Activity 画面を開く
					String packageName = AppCommonSetting.packageName;
					Intent intent = new Intent();
					logger.t("intent video Activity[" + packageName
							+ "][com.zenlabex.android.endd.univerge.st.orca.VideoActivity]");
					intent.setClassName(packageName, "com.zenlabex.android.endd.univerge.st.orca.VideoActivity");
					intent.setAction(Intent.ACTION_VIEW);
					// The activity is started from a service context, so a new task is required.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mainCtrl.startActivity(intent);
				} catch (Exception e) {
					logger.e("video startActivity error", e);
				}
			} else {
				logger.t("not video startActivity. VideoActivity is topActivity");
				return 1;
			}

			// Every path through startVideo returns 1; failures are only logged.
			return 1;

		}

		public int startVideoRequest(int mode, VideoStartInfo videoInfo) {
			logger.t("startVideoRequest mode:" + mode);
			// A missing active state or a video that has already started returns 1 with no SIP
			// request.
			if (null == activeTelState) {
				return 1;
			}

			VideoController vc = VideoController.getInstance();
			if (null != vc && vc.isStartVideo()) {
				return 1;
			}

			String callID = activeTelState.callID;

			// 画面遷移を行う前にSIP側にmediaReplaceを投げる
			try {
				logger.i("sip mediaReplacesCall[" + callID + "][true]");
				int result = sipController.mediaReplacesCall(callID, true);
				if (result != 0) {
					logger.e("sip mediaReplacesCall error [" + result
							+ "]");
				}
			} catch (RemoteException e) {
				logger.e("sip mediaReplacesCall error ["
						+ e.getMessage() + "]");
			}

			synchronized (stateLock) {
				activeTelState.useVideo = 1;
				// A value of 0 in the request means use the send or preview setting from the login
				// profile.
				activeTelState.videoSend = (videoInfo.secondValue == 0) ? profileManager.loginProfileData.videoCallSetting.send : videoInfo.secondValue;
				activeTelState.videoPreview = (videoInfo.thirdValue == 0) ? profileManager.loginProfileData.videoCallSetting.preview : videoInfo.thirdValue;
				logger.t("change useVideo:" + activeTelState.useVideo
						+ " videoSend:" + activeTelState.videoSend
						+ " videoPreview:" + activeTelState.videoPreview);
			}
			statesManagerHelper.updateCallSession(activeTelState.callID, activeTelState);
			notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_VIDEO);
			// A null session ID skips the single-session lookup in startVideo, so the active call
			// state is used.
			startVideo(mode, null);
			return 1;
		}

		/**
		 * start video test.
		 * 
		 * @return
		 */
		public int startVideoTest() {
			// Every exit returns 1, including the refusals for a missing state, disabled video or
			// missing camera permission.
			if (activeTelState == null) {
				return 1;
			}

			if (activeTelState.video != 1) {
				logger.t("startVideoTest video is disable");
				return 1;
			}
			if (PermissionUtil.checkPermissionCamera(mainCtrl) == false) {
				logger.e("startVideoTest Camera Permission error");
				return 1;
			}
			// All three video flags change together under stateLock, before the session copy and
			// the state notification are updated.
			synchronized (stateLock) {
				activeTelState.useVideo = 1;
				activeTelState.videoSend = 1;
				activeTelState.videoPreview = 1;
				logger.t("change useVideo:" + activeTelState.useVideo
						+ " videoSend:" + activeTelState.videoSend
						+ " videoPreview:" + activeTelState.videoPreview);
			}
			if (isActiveTelstateExist()) {
				statesManagerHelper.updateCallSession(activeTelState.callID,
						activeTelState);
			}
			notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_VIDEO);

			startVideo(1, null);
			return 1;
		}

		/**
		 * start Wi-Fi scan while not logged in.
		 */
		public int startWifiScan() {

			if (activeTelState == null) {
				return 1;
			}
			// Scanning is allowed only while not logged in: login wait, relogin wait or logout.
			// When logged in, 0 is returned.
			if (!isLoginWait() && !isReLoginWait() && !isLogout()) {
				logger.e(loginStatesError());
				return 0;
			}

			logger.t("[Wi-Fi Scan] Wi-Fi Scan.");
			deviceManager.wifiScan();
			return 1;
		}// end of Wi-Fi scan

		/**
		 * stop busy tone.
		 * 
		 * @param isStateUpdated
		 *            stateUpdated
		 * @return
		 */
		public int stopBusyTone(boolean isStateUpdated) {
			printStartLog();

			boolean flg = false;
			if (!isLogin()) {
				logger.e(loginStatesError());
				return 0;
			}

			// stop busyTone thread
			stopBusyToneStopThread();

			synchronized (stateLock) {
				// Calls in state 17 or 18 never count as active, so the active talk state is reset
				// and its callID cleared.
				if (activeTelState.callState == CallStates.DISCONNECT_BUSY_TONE
						|| activeTelState.callState == CallStates.DROP_COMPLETE_WAIT) {
					flg = false;
				} else {
					flg = statesManagerHelper
							.isActiveCall(activeTelState.callState);
				}
				// stop busyTone
				if (!flg) {
					resetActiveTalkState();
				}

				// Works on an array copy of the sessions, so deleting sessions inside the loop
				// does not affect the iteration.
				OrcaTelState[] allCallsession = statesManagerHelper
						.getAllCallSession();
				int cnt = allCallsession.length;
				for (int i = 0; i < cnt; i++) {
					OrcaTelState call = allCallsession[i];
					logger.t("stopBusyTone() Del? callID["
							+ call.callID + "] States["
							+ CallStates.getCallStates(call.callState) + "]");
					if (CallStates.DROP_COMPLETE_WAIT == call.callState
							|| CallStates.DISCONNECT_BUSY_TONE == call.callState) {
						if (MainControllerInfo.INCOMING_CALL_ACTION_NOTIFICATION_ON == profileManager.loginProfileData.incomingAction.notifyCall) {
							notificationsManager
									.showNotificationMain(new NotificationInfo(
											-1, call.dialType,
											2,
											0,
											"", "", 0, true, "-1"));
						}
						statesManagerHelper.delCallSession(call.callID);
					}
				}
				// Cleared before updateMediaInfo below, which then receives the empty callID.
				if (!flg) {
					activeTelState.callID = "";
				}
			}

			if (isStateUpdated) {

				// stop Call Processing
				stopCallProcessing(true);
				updateMediaInfo(activeTelState.callID);
			}

			notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_CALL);
			printEndLog();
			return 1;
		}// end of end busy tone

		/**
		 * stop dial tone.
		 */
		public void stopDialTone() {
			statesManagerHelper.stopDialTone();
		}

		
		/**
		 * stop IM ringtone.
		 */
		public

		void stopImRingtone() {

			if (imRingtoneStopThread != null) {
				logger.i("stop imRingtoneStopThread");
				imRingtoneStopThread.interrupt();
				imRingtoneStopThread = null;
			}

			if (activeTelState == null) {
				logger.e("telState is null error");
				return;
			}

			// isRunning is cleared before the checks below, so a second call returns here even if
			// an earlier one returned before stopping the ringtone.
			if (isRunning == false) {
				logger.i("im ringtone is stop");
				return;
			}

			isRunning = false;
			// The ringtone is shared: it keeps playing while an incoming call, a VM ringtone
			// (isStopped) or busyFlag still holds it.
			if (statesManagerHelper.doseIncomingCallExistInCallSession()) {
				logger.i("call states incoming ring");
				return;
			}

			if (isStopped) {
				logger.i("vm ringtone is playing");
				return;
			}

			if (busyFlag) {
				logger.i("InUC im ringtone is playing");
				return;
			}

			logger.i("ringtone test stop");
			ringtonePlayManager.stopRingtone();

			// set audio device
			if (activeTelState.callState == CallStates.IDLE
					|| activeTelState.callState == CallStates.ADDITIONAL_SERVICE_WAIT) {
				statesManagerHelper.setNomalDevice();
			} else {
				statesManagerHelper.setAudioDevice(activeTelState.audioDevice,
						false);
			}

			logger.t("change audio device["
					+ activeTelState.audioDevice + "]");
			statesManagerHelper.setAudioVolume(activeTelState.audioDevice);
			// stop vibration
			logger.i("vibrate test stop");
			vibrationManager.stopVibration();

			// stop led
			logger.i("lec test stop");
			notificationsManager
					.showNotificationMain(new NotificationInfo(-1,
							-1,
							2, 0,
							activeTelState.telNumber, activeTelState.name, 0,
							false, "-1"));
			// Only mIsGT890 devices also get state 30005 after the ringtone stops.
			if (mIsGT890) {
				notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_DIAL_TONE);
			}
		}
		
		/**
		 * stop incoming call action (ringtone, vibration, lamp).
		 * 
		 * @param callInfo
		 *            comma separated flags
		 * @return
		 */
		public int stopIncomingCallAction(String callInfo) {
			printStartLog();

			if (!isLogin()) {
				logger.e(loginStatesError());
				notifyOnError(MainControllerInfo.ERROR_ANSWERCALL_CALL_STATE);
				return 0;
			}

			// Exactly three fields are needed, for ringtone, vibration and lamp, and only the
			// exact text "true" acts. "true,false,true" stops the ringtone and lamp. String.split
			// drops trailing empty fields, so "true,," yields one field and is rejected.
			String[] callInfoArray = callInfo.split(",");

			if (callInfoArray != null && callInfoArray.length == 3) {
				// stop ringtone
				if (callInfoArray[0].equals("true")) {
					logger.t("stop ringtone");
					ringtonePlayManager.stopRingtone();
				}

				// stop vibration
				if (callInfoArray[1].equals("true")) {
					logger.t("stop vibration");
					vibrationManager.stopVibration();
				}

				// stop lamp
				if (callInfoArray[2].equals("true")) {
					if (MainControllerInfo.INCOMING_CALL_ACTION_NOTIFICATION_ON == profileManager.loginProfileData.incomingAction.notifyCall) {
						logger.t("stop lamp");
						notificationsManager
								.showNotificationMain(new NotificationInfo(-1,
										1, 2, 3,
										activeTelState.telNumber,
										activeTelState.name,
										0, false, "-1"));
					}
				}
				printEndLog();
				return 1;
			} else {
				logger.e("message error. [" + callInfo + "]");
				return 0;
			}
		}

		/**
		 * stop incoming lamp test.
		 * 
		 * @return
		 */
		public int stopIncomingLampTest() {

			if (activeTelState.testLed != MainControllerInfo.TEST_LED_ON) {
				logger.w("testLed states error");
				return 0;
			} else {
				// stop Lec
				notificationsManager.showNotificationMain(new NotificationInfo(
						-1, 1,
						activeTelState.login_system, 0, "", "", 0, false, "-1"));

				// update status
				synchronized (stateLock) {
					logger.t("change activeTelState led test off");
					activeTelState.testLed = 0;
				}
				notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_TEST_LED);
				return 1;
			}
		}// end of stopIncomingLampTest

		/**
		 * stop push process thread.
		 */
		public synchronized void stopPushProcessThread() {

			synchronized (threadLock) {

				try {
					// join waits at most 100 ms; the reference is dropped even if the thread has
					// not ended yet. If the join is interrupted, the catch leaves the reference in
					// place.
					if (pushProcessThread != null) {
						pushProcessThread.interrupt();
						pushProcessThread.join(100);
						pushProcessThread = null;
					}
				} catch (Exception e) {
					logger.e(e);
				}
			}

		}

		/**
		 * stop Recording.<br>
		 * 
		 * @return
		 */
		public int stopRec() {
			// While a call is up the result is 1 in both branches: the state notification when rec
			// is not 1, the error notification when it is.
			if (!isLogin()) {
				logger.e(loginStatesError());
			} else if (activeTelState.callState != CallStates.IDLE) {
				if (activeTelState.rec != 1) {
					notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_REC);
				} else {
					notifyOnError(MainControllerInfo.ERROR_REC_STOP);
				}
				return 1;
			} else {
				logger.e("call states error ["
						+ activeTelState.callState + "]");
			}
			notifyOnError(MainControllerInfo.ERROR_REC_STOP);
			return 0;
		}

		/**
		 * stop ringtone, vibration, led and hold tone tests.
		 */
		public void stopRingtoneTest() {

			// Each test flag is reset only after its own player stops. These writes are made
			// outside stateLock, and nothing is notified.
			if (activeTelState.testRingtone == 1) {
				logger.i("ringtone test stop");
				ringtonePlayManager.stopRingtone();
				activeTelState.testRingtone = 0;
			}

			if (activeTelState.testVibrate == 1) {
				logger.i("vibrate test stop");
				vibrationManager.stopVibration();
				activeTelState.testVibrate = 0;
			}

			if (activeTelState.testLed == MainControllerInfo.TEST_LED_ON) {
				logger.i("lec test stop");
				activeTelState.testLed = 0;
			}

			if (activeTelState.testHoldtone == MainControllerInfo.TEST_HOLDTONE_ON) {
				logger.i("holdtone test stop");
				MediaControllerHelper.stopPlayTone(ToneType.HOLD_TONE,
						mediaController, logger);
				activeTelState.testHoldtone = 0;
			}

		}

		/**
		 * stop ringtone test.
		 * 
		 * @return
		 */
		public int stopRintoneTest() {

			if (activeTelState.testRingtone != 1) {
				logger.w("testRingtone states error");
				return 0;
			} else {

				ringtonePlayManager.stopRingtone();
				statesManagerHelper.setNomalDevice();

				// update status
				synchronized (stateLock) {
					logger.t("change activeTelState ringtone test off");
					activeTelState.testRingtone = 0;
				}
				notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_TEST_RINGTONE);
				return 1;
			}
		}

		/**
		 * stop group call ringtone test.
		 * 
		 * @return
		 */
		public int stopGroupCallRintoneTest() {
			logger.t("stopGroupCallRintoneTest");

			if (activeTelState.testRingtone != 1) {
				logger.w("testRingtone states error");
				return 0;
			} else {

				ringtonePlayManager.stopRingtone();
				statesManagerHelper.setNomalDevice();

				// update status
				synchronized (stateLock) {
					logger.t("change activeTelState ringtone test off");
					activeTelState.testRingtone = 0;
				}
				notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_TEST_RINGTONE);
				return 1;
			}
		}

		/**
		 * stop hold tone test.
		 * 
		 * @return
		 */
		public int stopHoldToneTest() {

			if (activeTelState.testHoldtone != MainControllerInfo.TEST_HOLDTONE_ON) {
				logger.w("testHoldtone states error");
				return 0;
			} else {

				MediaControllerHelper.stopPlayTone(ToneType.HOLD_TONE,
						mediaController, logger);
				mediaController.stopAudio();

				// update status
				synchronized (stateLock) {
					logger.t("change activeTelState holdtone test off");
					activeTelState.testHoldtone = 0;
					// -1 clears the audio device the hold tone test used.
					activeTelState.audioDevice = -1;
				}
				notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_TEST_HOLDTONE);
				return 1;
			}
		}

		public int stopVibrationTest() {

			if (activeTelState.testVibrate != 1) {
				logger.w("testVibration states error");
				return 0;
			} else {

				vibrationManager.stopVibration();

				// update state
				synchronized (stateLock) {
					logger.t("change activeTelState vibrate test off");
					activeTelState.testVibrate = 0;
				}
				notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_TEST_VIBRATE);
				return 1;
			}
		}

		/**
		 * stop video of the active call.<br>
		 * 
		 */
		public int stopVideoRequest() {
			// Local video is stopped before any signalling, so it stops even when the hold or
			// media replace below fails; those failures are only logged and the method still
			// returns 1.
			logger.t("stopVideoRequest() Start.");

			if (activeTelState == null) {
				return 1;
			}

			// stop video
			VideoController videocontroller = VideoController.getInstance();
			if (videocontroller != null) {
				if (videocontroller.isStartVideo()) {
					videocontroller.stopVideo();
				}
			}
			// Captured before useVideo is cleared below; both the session update and the audio
			// device switch at the end depend on this earlier value.
			boolean isVideo = isActiveTelstateExist();
			if (activeTelState.useVideo == 1) {

				if (activeTelState.callState == CallStates.CONNECT) {
					String callID = activeTelState.callID;
					try {
						// only hold the call on SMP
						if (isSMP()
								&& (5 == activeTelState.terminalCallState)) {
							logger.t("holdCall[" + callID + "]");
							holdCall(callID);

							OrcaTelState state = statesManagerHelper
									.getCallSession(callID);

							if (state != null) {
								statesManagerHelper.setActiveTelInfo(
										activeTelState, state);
							}
						} else {
							logger.t("sip mediaReplacesCall["
									+ callID + "][fales]");
							int ret = sipController.mediaReplacesCall(
									callID, false);
							if (ret != 0) {
								// if error, only log
								logger.e("sip mediaReplacesCall error ["
										+ ret + "]");
							}
						}
					} catch (RemoteException e) {
						// if error, only log
						logger.e("sip mediaReplacesCall error ["
								+ e.getMessage() + "]");
					}

				}

				synchronized (stateLock) {
					// update status
					activeTelState.useVideo = 0;
					logger.t("change useVideo "
							+ activeTelState.useVideo);
				}

				// update call info of call session
				if (isVideo
						&& null != statesManagerHelper
								.getCallSession(activeTelState.callID)) {

					statesManagerHelper.updateCallSession(
							activeTelState.callID, activeTelState);

				}

				notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_VIDEO);
			}

			// Audio device 1 moves to 0 only when the profile asks for it and mIsGT890 is false.
			if (isVideo && !mIsGT890
					&& MainControllerInfo.VIDEO_CALL_SETTING_AUDIO_DEVIDE_WHEN_STOPPING_ENABLE == profileManager.loginProfileData.videoCallSetting.audioDeviceWhenStopping
					&& activeTelState.audioDevice == MainControllerInfo.DEVICE_TYPE_SPEAKER) {
				changeAudioDevice(0);
			}

			logger.t("stopVideoRequest() End.");
			return 1;
		}

		/**
		 * stop vm ringtone.
		 */
		public

		void stopVmRingtone() {

			if (vmRingtoneStopThread != null) {
				logger.i("stop vmRingtoneStopThread");
				vmRingtoneStopThread.interrupt();
				vmRingtoneStopThread = null;
			}

			if (activeTelState == null) {
				logger.e("activeTelState is null error");
				return;
			}

			// Mirror of stopImRingtone with the roles swapped: isStopped marks the VM ringtone and
			// isRunning now blocks the stop.
			if (isStopped == false) {
				logger.i("vm ringtone is stop");
				return;
			}

			isStopped = false;
			if (statesManagerHelper.doseIncomingCallExistInCallSession()) {
				logger.i("call states incoming ring");
				return;
			}

			if (isRunning) {
				logger.i("im ringtone is playing");
				return;
			}

			if (busyFlag) {
				logger.i("InUC im ringtone is playing");
				return;
			}

			logger.i("ringtone stop");
			ringtonePlayManager.stopRingtone();

			// set audio device
			if (activeTelState.callState == CallStates.IDLE
					|| activeTelState.callState == CallStates.ADDITIONAL_SERVICE_WAIT) {
				statesManagerHelper.setNomalDevice();
			} else {
				statesManagerHelper.setAudioDevice(activeTelState.audioDevice,
						false);
			}

			statesManagerHelper.setAudioVolume(activeTelState.audioDevice);

			// stop vibration
			logger.i("vibrate test stop");
			vibrationManager.stopVibration();

			// stop led
			logger.i("lec test stop");
			notificationsManager
					.showNotificationMain(new NotificationInfo(-1,
							-1,
							activeTelState.login_system,
							activeTelState.callState, activeTelState.telNumber,
							activeTelState.name, 0, false, "-1"));

			if (mIsGT890) {
				notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_DIAL_TONE);
			}
		}

		/**
		 * change the profile used for system login.
		 * 
		 * @param profileNo
		 */
		public int systemLoginChangeProfile(int profileNo, String[] p2p_enabler,
				boolean special_nosend_register) {

			logger.t("systemLoginChangeProfile() Start. ["
					+ profileNo
					+ "] isNotSendRegister["
					+ special_nosend_register + "]");

			// Switching profile is refused while any call is up.
			if (activeTelState.callState != CallStates.IDLE) {
				logger.e("call states error ["
						+ activeTelState.callState + "]");
				notifyOnError(MainControllerInfo.ERROR_LOGIN_CHANGE_PROFILE_CALL_STATE);
				return 0;
			}
			logger.t("systemLoginChangeProfile() ID[" + counter + "] -> ["
					+ profileNo + "]");
			// counter holds the requested profile number. It goes back to 0 only on the direct
			// login path; after a logout or login cancel it keeps the number.
			counter = profileNo;

			if (isPhsConnect()) {
				UserInfo userInfo = profileManager
						.getProfileUserInfo(profileNo);
				// The PHS link is reset only when the target profile uses phone mode 3.
				if (userInfo != null
						&& userInfo.usePhoneMode == MainControllerInfo.USE_PHONE_MODE_SIP_ONLY) {
					stopPhsTestMode();
					phsResetRequest();
				}
			}

			if (isLogout()) { // Logout(non connect)
				// While disconnected, the profile is applied and login starts at once. While
				// connected or connecting, logout or login cancel is requested first and the
				// profile is set afterwards.
				mainCtrl.profileManager.setUseProfileInfo(profileNo);
				logger.t("systemLoginChangeProfile login(" + profileNo
						+ ")");
				login(profileNo, false, p2p_enabler);
				counter = 0;

			} else { // Login (connect)
				if (isLogin()) { // Login
					logger.t("systemLoginChangeProfile logout(true)");
					logout(true);
				} else if (isLoginWait() || isReLoginWait()) {
					logger.t("systemLoginChangeProfile loginCancel()");
					loginCancel(special_nosend_register);
				}
				mainCtrl.profileManager.setUseProfileInfo(profileNo);
			}

			logger.t("systemLoginChangeProfile() End.");
			return 1;

		}

		/**
		 * Handles the device's own call becoming connected and always returns 1.
		 */
		public int terminalConnectCall() {
			logger.t("terminalConnectCall() Start.");
			int beforState;

			stopTerminalIncomingCallDeviceChangeThread();

			// The previous terminal state is captured before it is overwritten with 5. The values
			// 3 and 5 are kept, and any other value is reported as 2.
			if (3 == activeTelState.terminalCallState) {
				beforState = 3;
			} else if (5 == activeTelState.terminalCallState) {
				beforState = 5;
			} else {
				beforState = 2;
			}
			activeTelState.terminalCallState = 5;

			logger.i("3G call state connect");

			// check login states
			if(isLogin() == false) {
				logger.i("login states ["+activeTelState.login_system+"]");
			} else if (CallStates.IDLE == activeTelState.callState
					|| CallStates.TRANSFER_COMPLETE_WAIT == activeTelState.callState
					|| CallStates.DROP_COMPLETE_WAIT == activeTelState.callState
					|| CallStates.DISCONNECT_BUSY_TONE == activeTelState.callState
					|| CallStates.ADDITIONAL_SERVICE_WAIT == activeTelState.callState
			) {
				logger.i("call states ["+activeTelState.callState+"]");
				notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_CALL);

				// With no active call (0 or 16 to 19), sessions are dropped only in the
				// forced-disconnection version, and only ringing sessions (3) on audio device 2.
				OrcaTelState[] telStates = statesManagerHelper.getAllCallSession();

				for (OrcaTelState telState : telStates) {
					if (isForcedDisconnectionVersion()) {
						if (CallStates.INCOMING_RING != telState.callState) {
							continue;
						}
						if (MainControllerInfo.DEVICE_TYPE_BLUETOOTH == telState.audioDevice) {
							dropCall(telState.callID, true, beforState, 1);
							continue;
						}
					}
					ringtonePlayManager.stopRingtone();
					vibrationManager.stopVibration();
					updateMediaInfo(telState.callID);
				}
				return 1;
			} else {
				// beforeRinging starts from the active state and is recomputed for each session
				// that reaches the last else. A state-5 session that is not held is dropped with
				// the value left over from before.
				boolean beforeRinging = false;
				if(CallStates.INCOMING_RING == activeTelState.callState) {
					beforeRinging = true;
				}

				// execute terminate call
				OrcaTelState[] telStates = statesManagerHelper.getAllCallSession();

				for (OrcaTelState telState : telStates) {
					// Sessions in state 5 are held rather than dropped only when isSMP() is true.
					// Sessions in state 6 or 7 are left alone.
					if (CallStates.CONNECT == telState.callState) {
						if (isSMP()) {
							holdCall(telState.callID);
							continue;
						}
					} else if (CallStates.HOLD == telState.callState ||
							CallStates.HOLD_START_WAIT == telState.callState) {
						continue;
					} else {
						beforeRinging = (CallStates.INCOMING_RING == telState.callState);
					}
					dropCall(telState.callID, beforeRinging, beforState, 1);
				}
			}
			logger.t("terminalConnectCall() End.");
			return 1;
		}

		public int terminalIdleCall() {
			//着信制御用Thread終了
			stopTerminalIncomingCallDeviceChangeThread();

			// Both flags come from the terminal state before it is reset to 0. Nothing happens to
			// sessions if that state was already idle, and updateMediaInfo gets doTerminalHold
			// when it was connected (5).
			boolean doTerminalHold = false;
			boolean isStateConnect = true;

			if (0 == activeTelState.terminalCallState) {
				isStateConnect = false;
			}

			if (5 == activeTelState.terminalCallState) {
				doTerminalHold = true;
			}

			activeTelState.terminalCallState = 0;

			logger.i("3G call state idle");

			if(isPlayCallWaitingTone){
				logger.t("stop call waiting tone");
				MediaControllerHelper.stopPlayTone(ToneType.CALL_WAITING_TONE, mediaController, logger);
				isPlayCallWaitingTone = false;
			}

			// Proximity handling needs phsRetryCount to be exactly 6, matching releaseProximity
			// when a device call comes in.
			if(phsRetryCount == 6){
				if(windowManager != null) {
					acquireProximity();
				}
			}

			if(isStateConnect == true) {
				String conferenceCallID =
						statesManagerHelper.getPriorityCallId();

				if(isForcedDisconnectionVersion() == false) {
					OrcaTelState[] orcaTelStates = statesManagerHelper.getAllCallSession();
					// Restores each session's device recorded in oldAudioDevice and clears the
					// record with -1. A recorded device 2 is swapped for the default device unless
					// the session is in state 3 or 7.
					for(OrcaTelState orcaTelState : orcaTelStates) {
						if(orcaTelState.oldAudioDevice != -1) {
							int deviceType = orcaTelState.oldAudioDevice;
							if((orcaTelState.oldAudioDevice == MainControllerInfo.DEVICE_TYPE_BLUETOOTH)
								&& (orcaTelState.callState != CallStates.INCOMING_RING)
								&& (orcaTelState.callState != CallStates.HOLD)) {
								deviceType
									= getDefaultDeviceType();
							}
							statesManagerHelper.updateCallSessionAudioDevice(
									orcaTelState.callID,
									deviceType,
									-1);
						}
					}

					// The active device follows the priority session, or becomes -1 when that
					// session no longer exists.
					OrcaTelState priorityTelState
							= statesManagerHelper.getCallSession(conferenceCallID);
					if (priorityTelState != null) {
						activeTelState.audioDevice = priorityTelState.audioDevice;
					} else {
						activeTelState.audioDevice = -1;
					}
				}
				if (CallStates.HELD == activeTelState.callState) {
					if (MainControllerInfo.DEVICE_TYPE_BLUETOOTH == activeTelState.audioDevice) {
						changeAudioDevice(activeTelState.audioDevice);

					} else {
						updateMediaInfo(conferenceCallID,
							doTerminalHold, true);
					}
				}
				else {
					updateMediaInfo(conferenceCallID,
						doTerminalHold, true);
				}
				if(MainControllerInfo.DEVICE_TYPE_BLUETOOTH == activeTelState.audioDevice
						&& activeTelState != null) {
					// Any running DeviceChangeThread is interrupted first, so only one thread
					// posts 2405 events.
					if(deviceChangeThread != null) {
						deviceChangeThread.interrupt();
						deviceChangeThread = null;
					}
					// Device変更イベントをMsgQueueに投入
					deviceChangeThread = new DeviceChangeThread();
					deviceChangeThread.time = 1000;
					deviceChangeThread.loop = 5;
					deviceChangeThread.eventId = StatesManagerQueueEvent.EVENT_3G_CALL_IDLE_CHANGE_DEVICE;
					deviceChangeThread.start();
				}

				notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_CALL);
			}

			return 1;
		}

		public int terminalIdleCallChangeDevice(int count) {

			logger.t("3G call state idle change device. count:"+ count);
			// Acts only while the device call is still idle, the user is logged in, and the call
			// is neither idle (0 or 19) nor ringing (3).
			if(0 == activeTelState.terminalCallState) {
				if (activeTelState != null && true == isLogin()) {

					if(CallStates.IDLE != activeTelState.callState
							&& CallStates.ADDITIONAL_SERVICE_WAIT != activeTelState.callState
							&& CallStates.INCOMING_RING != activeTelState.callState) {
						if (MainControllerInfo.DEVICE_TYPE_BLUETOOTH == activeTelState.audioDevice) {
							// Device 2 is reapplied only while SCO is off, so a headset link that
							// is already up is not set up again.
							if(deviceManager.isBluetoothScoOn() == false) {
								logger.t("[RE_LOGIN] 3G call state idle change device. count:"+ count);
								statesManagerHelper.setAudioDevice(activeTelState.audioDevice, false);
								statesManagerHelper.setAudioVolume(activeTelState.audioDevice);

							}
						}else {
							statesManagerHelper.setAudioDevice(activeTelState.audioDevice, false);
							statesManagerHelper.setAudioVolume(activeTelState.audioDevice);

							// 3回目の時だけAudioTrackの再起動をする
							if(count == 3){
								// The restart also needs audioTrackRestartMode 0. A result other
								// than 1 is only logged.
								if (profileManager.loginConfigData.audioTrackRestartMode == 0) {
									logger.i("media setAudioTrackRestart");
									int ret = mediaController.setAudioTrackRestart();
									if (ret != MediaControllerInfo.SUCCESS) {
										logger.e("media setAudioTrackRestart error [" + ret + "]");
									}
								}
							}
						}
					}
				}
			}

			return 1;
		}

		public int terminalIncomingCall() {
			logger.t("terminalIncomingCall() Start.");
			// The terminal state is set to 3 before any check. terminalIncomingCallChangeDevice
			// keeps working only while it stays 3.
			activeTelState.terminalCallState = 3;

			logger.i("3G call state incoming");

			// check login states
			if(isLogin() == true) {
				if(phsRetryCount == 6){
					releaseProximity();
				}
				// check incoming call
				boolean findIncomingCall = statesManagerHelper.doseIncomingCallExistInCallSession();

				// check hold call
				boolean findHoldCall = statesManagerHelper.doseHoldCallExistInCallSession();

				// check call states
				if (CallStates.IDLE == activeTelState.callState
						&& (findIncomingCall == true || findHoldCall == true)) {
					// With no active call but with ringing or held sessions,
					// forcedDisconnectionType picks the reaction. Type 2 only logs.
					if (isForcedDisconnectionVersion()) {
						if (1 == profileManager.loginConfigData.forcedDisconnectionType) {
							logger.t("Forced disconnection of Device Call (Android API)");
							deviceManager.ForcedDisconnectionOfDeviceCall();
						} else if (2 == profileManager.loginConfigData.forcedDisconnectionType) {
							logger.t("Forced disconnection of Device Call (MEDIAS API)");
						} else if (3 == profileManager.loginConfigData.forcedDisconnectionType) {
							logger.t("Forced disconnection of Device Call (SHARP API)");
							if (statesManagerHelper.doseBluetoothDeviceExistInCallSession()) {
								logger.t("Forced disconnection of Device Call (Bluetooth Device)");
								deviceManager.ForcedDisconnectionOfDeviceCall();
							} else {
								if (findIncomingCall == true) {
									ringtonePlayManager.stopRingtone();
									vibrationManager.stopVibration();
								}
							}
						} else {
							if (statesManagerHelper.doseBluetoothDeviceExistInCallSession()) {
								logger.t("Forced disconnection of Device Call (Bluetooth Device)");
								deviceManager.ForcedDisconnectionOfDeviceCall();
							} else {
								notifyOnError(MainControllerInfo.WARNING_CALL_COMMON_3GCALL_INCOMING);
							}
						}
					} else {
						if (2 == profileManager.loginConfigData.forcedDisconnectionType) {
							logger.t("Forced disconnection of Device Call (MEDIAS API)");

						} else if (3 == profileManager.loginConfigData.forcedDisconnectionType) {
							logger.t("Forced disconnection of Device Call (SHARP API)");
							if (statesManagerHelper.doseBluetoothDeviceExistInCallSession()) {
								logger.t("Forced disconnection of Device Call (Bluetooth Device)");
								deviceManager.ForcedDisconnectionOfDeviceCall();
							} else {
								if (findIncomingCall == true) {
									ringtonePlayManager.stopRingtone();
									vibrationManager.stopVibration();
								}
							}
						} else {
							// Sessions on device 2 are moved to the default device with 2 recorded
							// as their old device, so terminalIdleCall can restore it.
							ArrayList<String> bluetoothDeviceTargetCallIDList = statesManagerHelper.getCallIdBluetoothDeviceExistInCallSession();
							if (bluetoothDeviceTargetCallIDList != null) {
								for (String callID : bluetoothDeviceTargetCallIDList) {
									statesManagerHelper.updateCallSessionAudioDevice(
											callID, getDefaultDeviceType(),
											2);
								}
							}
							notifyOnError(MainControllerInfo.WARNING_CALL_COMMON_3GCALL_INCOMING);

							if (findIncomingCall == true) {
								ringtonePlayManager.stopRingtone();
								vibrationManager.stopVibration();
							}
						}
					}
				} else if (CallStates.IDLE != activeTelState.callState
						&& CallStates.TRANSFER_COMPLETE_WAIT != activeTelState.callState
						&& CallStates.DROP_COMPLETE_WAIT != activeTelState.callState
						&& CallStates.DISCONNECT_BUSY_TONE != activeTelState.callState
						&& CallStates.ADDITIONAL_SERVICE_WAIT != activeTelState.callState) {

					if (isForcedDisconnectionVersion()) {
						if (1 == profileManager.loginConfigData.forcedDisconnectionType) {
							logger.t("Forced disconnection of Device Call (Android API)");
							deviceManager.ForcedDisconnectionOfDeviceCall();

						} else if (2 == profileManager.loginConfigData.forcedDisconnectionType) {
							logger.t("Forced disconnection of Device Call (MEDIAS API)");
						} else if (3 == profileManager.loginConfigData.forcedDisconnectionType) {
							logger.t("Forced disconnection of Device Call (SHARP API)");
							if (MainControllerInfo.DEVICE_TYPE_BLUETOOTH == activeTelState.audioDevice) {
								logger.t("Forced disconnection of Device Call (Bluetooth Device)");
								deviceManager.ForcedDisconnectionOfDeviceCall();
							}
						} else if (MainControllerInfo.DEVICE_TYPE_BLUETOOTH == activeTelState.audioDevice) {
							logger.t("Forced disconnection of Device Call (Bluetooth Device)");
							deviceManager.ForcedDisconnectionOfDeviceCall();

						} else if (4 == profileManager.loginConfigData.forcedDisconnectionType) {
							if (CallStates.OUTGOING_START_WAIT == activeTelState.callState) {
								updateMediaInfo(activeTelState.callID);
								notifyOnError(MainControllerInfo.WARNING_CALL_COMMON_3GCALL_INCOMING);

							} else {
								logger.t("start call waiting tone");

								statesManagerHelper.setMediaCallWaitingTone(true); // 待ち受けトーン制御
								isPlayCallWaitingTone = true;
								notifyOnError(MainControllerInfo.WARNING_CALL_COMMON_3GCALL_INCOMING);

							}
						} else {
							notifyOnError(MainControllerInfo.WARNING_CALL_COMMON_3GCALL_INCOMING);
						}
					} else {
						if (2 == profileManager.loginConfigData.forcedDisconnectionType) {
							logger.t("Forced disconnection of Device Call (MEDIAS API)");

						} else if (3 == profileManager.loginConfigData.forcedDisconnectionType) {
							logger.t("Forced disconnection of Device Call (SHARP API)");
							if (MainControllerInfo.DEVICE_TYPE_BLUETOOTH == activeTelState.audioDevice) {
								logger.t("Forced disconnection of Device Call (Bluetooth Device)");
								deviceManager.ForcedDisconnectionOfDeviceCall();
							}
						} else {
							if (CallStates.OUTGOING_START_WAIT == activeTelState.callState) {
    							updateMediaInfo(activeTelState.callID);
				    			notifyOnError(MainControllerInfo.WARNING_CALL_COMMON_3GCALL_INCOMING);

    						} else {
    							logger.t("start call waiting tone");
    							// A waiting call on device 2 is moved to the default device by
    							// TerminalIncomingDeviceChangeThread. Any previous thread is
    							// interrupted first so only one runs.
    							int deviceType = activeTelState.audioDevice;
    							if(activeTelState.audioDevice == MainControllerInfo.DEVICE_TYPE_BLUETOOTH) {
    								deviceType = getDefaultDeviceType();
    							}
    							if(activeTelState != null) {
    							if(terminalIncomingDeviceChangeThread != null) {
    								terminalIncomingDeviceChangeThread.interrupt();
    								terminalIncomingDeviceChangeThread = null;
    							}
    							terminalIncomingDeviceChangeThread = new TerminalIncomingDeviceChangeThread();
    							terminalIncomingDeviceChangeThread.deviceType = deviceType;
    					    	terminalIncomingDeviceChangeThread.oldDevice = activeTelState.audioDevice;
    							terminalIncomingDeviceChangeThread.start();
    							}

								statesManagerHelper.setMediaCallWaitingTone(true); // 待ち受けトーン制御
								isPlayCallWaitingTone = true;
								notifyOnError(MainControllerInfo.WARNING_CALL_COMMON_3GCALL_INCOMING);
    						}
						}
					}
                } else if (CallStates.DISCONNECT_BUSY_TONE == activeTelState.callState) {
                	// State 18 ends the call through terminateCall, which stops the busy tone.
                	logger.t("Forced terminate call");
                    terminateCall();

				} else {
					logger.i("call states ["+activeTelState.callState+"]");
				}
			} else {
				logger.i("login states ["+activeTelState.login_system+"]");
			}
			logger.t("terminalIncomingCall() End.");
			return 1;
		}

		public int terminalIncomingCallChangeDevice(int audioDevice, int oldAudioDevice) {
			// Returns 0 only when there is no active state, and 1 on every other path. The thread
			// is stopped once the device call leaves state 3, the user is logged out, or the call
			// state is 0, 3, 4, 16 or 19.
			if (activeTelState == null) {
				logger.e("activeTelState is null");
				stopTerminalIncomingCallDeviceChangeThread();
				return 0;
			}
			if (activeTelState.terminalCallState != 3) {
				logger.t("3G call state is changed.");
				stopTerminalIncomingCallDeviceChangeThread();
				return 1;
			}
			// check login states
			if (isLogin()) {
				if (CallStates.IDLE != activeTelState.callState
						&& CallStates.ADDITIONAL_SERVICE_WAIT != activeTelState.callState
						&& CallStates.INCOMING_RING != activeTelState.callState
						&& CallStates.CONNECT_START_WAIT != activeTelState.callState
						&& CallStates.TRANSFER_COMPLETE_WAIT != activeTelState.callState) {
					activeTelState.audioDevice = audioDevice;
					deviceManager.changeAudioDevice(audioDevice,
							profileManager.loginConfigData.audioDeviceSetting, false);
					statesManagerHelper.setAudioVolume(activeTelState.audioDevice);
					// Only the session table update is guarded by stateLock. The device change
					// itself runs outside it.
					synchronized (stateLock) {
						statesManagerHelper.updateCallSessionAudioDevice(
								activeTelState.callID,
								activeTelState.audioDevice,
								oldAudioDevice);
					}
					notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_DEVICE_CHANGE);
					return 1;
				}
			}
			stopTerminalIncomingCallDeviceChangeThread();
			return 1;
		}

		public int terminateCall() {

	    	printStartLog();

	    	// check login states
	    	if(isLogin() == false) {
	    		logger.e(loginStatesError());
				return 0;
	    	}

			// check call states
	    	if(activeTelState.callState != CallStates.DISCONNECT_BUSY_TONE) {
				logger.e("call states error ["+activeTelState.callState+"]");

				// A state-16 call on systemType 3 is dropped through dropCall with no call ID
				// instead of being rejected.
				if(CallStates.TRANSFER_COMPLETE_WAIT == activeTelState.callState
					&& MainControllerInfo.SV_TYPE_8100 == profileManager.loginProfileData.svInfo.id) {
					logger.t("System[AspireUX/SV91] State["+CallStates.getCallStates(activeTelState.callState)+"] .");
					return dropCall(null,false, 0, 1);
				}

	    		notifyOnError(MainControllerInfo.ERROR_TERMINATECALL_CALL_STATE);
				return 0;
	    	}

			// stop busy tone
			return stopBusyTone(true);
		}
		
		public StatesThread() {

			super();
		}
		
		public int unheldCall(String call_id) {

			printStartLog();
			
			if (!isLogin()) {
				
				logger.e(loginStatesError());
				
				return 0;
			}
			
			if ((activeTelState.callState != CallStates.HELD) 
				&& (activeTelState.callState != CallStates.HOLD)
				&& (activeTelState.callState != CallStates.TRANSFER_HELD)) {
				
				logger.e("call states error [" + activeTelState.callState + "]");
				
				return 0;
			}
			
			synchronized (stateLock) {
				
				// The accepted states map one-to-one under stateLock: 9 to 10 (held end wait), 7
				// to 8 (hold end wait), and 20 to 21 (transfer held end wait).
				if (activeTelState.callState == CallStates.HELD) {				
					
					logger.t("change activeTelState call held end wait");
					activeTelState.callState = CallStates.HELD_END_WAIT;
				} 
				else if (activeTelState.callState == CallStates.HOLD) {
					
					logger.t("change activeTelState call hold end wait");
					activeTelState.callState = CallStates.HOLD_END_WAIT;
				} 
				else {

					logger.t("change activeTelState call transfer held end wait");
					activeTelState.callState = CallStates.TRANSFER_HELD_END_WAIT;
				}
				statesManagerHelper.updateCallSession(activeTelState.callID, activeTelState);
			}
			notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_CALL);
			
			// The new state is notified before the audio port changes. If the port change fails,
			// the call is dropped and 0 is returned.
			if (changeAudioPort() == 0) {
				
				logger.e("audio port error");
				dropCall(call_id, false, 0, MainControllerInfo.ERROR_UNHELDCALL_AUDIO_PORT_BIND);
				return 0;
			}

			//　保留解除、発呼/着呼待ち音を停止する
			MediaControllerHelper.stopPlayTone(ToneType.HOLD_TONE, mediaController, logger);

			boolean use_video = false;
			if (1 == activeTelState.useVideo) {
				use_video = true;
			}
			int recv_audio_port = myAudioRtpPort;
			int recv_video_port = myVideoRtpPort;
			
			// In state 21 the existing callID is kept. Every other state takes the callID passed
			// in.
			if (activeTelState.callState != CallStates.TRANSFER_HELD_END_WAIT) {
				activeTelState.callID = call_id;
			}
			
			try {
				
				logger.i("sip answerCall[" + call_id + "][" + use_video + "][" + recv_audio_port + "][" + recv_video_port + "]");				
				int sip_result = sipController.answerCall(call_id, use_video);
				if (sip_result != 0) {
					
					logger.e("sip answerCall error [" + sip_result + "]");
				}
			} 
			catch (RemoteException e) {
				
				logger.e("sip answerCall error [" + e.getMessage() + "]");
			}

			// The answerCall result is only logged, so connectWaitFlag is set and 1 is returned
			// even when answerCall fails or throws.
			connectWaitFlag = true;

			printEndLog();
			
			
			return 1;
		}
		
		public int unholdCall(String call_id, boolean supplementary) {
			
			printStartLog();
			
			if (!isLogin()) {
				
				logger.e(loginStatesError());
			}
			else {
				OrcaTelState orcaTelState = statesManagerHelper.getCallSession(call_id);

				if (orcaTelState != null) {
					
					if (orcaTelState.callState == CallStates.HOLD) {
						// dialType 2 (PHS) takes the separate PHS path and does not use the
						// intermediate state 8.
						if(MainControllerInfo.DIAL_TYPE.PHS == orcaTelState.dialType) {

							//PHSの場合
							return unholdCallPhs(call_id);
						}
						synchronized (stateLock) {
							
							logger.t("change activeTelState call hold end wait");
							activeTelState.callState = CallStates.HOLD_END_WAIT;
							statesManagerHelper.updateCallSessionState(call_id, 8);
						}
						
						activeTelState.callID = call_id;
						notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_CALL);
						
						int recv_audio_port = myAudioRtpPort;
						int recv_video_port = myVideoRtpPort;
						
						try {
							
							logger.i("sip holdCall[false][" + call_id + "][" + recv_audio_port + "][" + recv_video_port + "]");
							int sip_result = -1;
							// When supplementary is true, the unhold goes out as holdCall(false,
							// ...). Otherwise it goes out as the conference-member unhold.
							if (supplementary) {
								sip_result = sipController.holdCall(false, call_id);
							} else {
								sip_result = sipController.unholdCallForConferenceMember(call_id);	
							}
							if (sip_result != 0) {
								
								logger.e("sip holdCall error [" + sip_result + "]");
								
								// A non-zero SIP result puts only activeTelState back to 7 and
								// reports the error. A RemoteException is only logged, and 1 is
								// still returned.
								synchronized (stateLock) {
									
									logger.t("change activeTelState call hold");
									activeTelState.callState = CallStates.HOLD;
								}

								notifyOnTelephoneStateError(MainControllerInfo.UPDATE_TYPE_CALL, MainControllerInfo.ERROR_UNHOLDCALL_SYSTEM);
							}
						} 
						catch (RemoteException e) {
							
							logger.e("sip holdCall error [" + e.getMessage() + "]");
						}

						printEndLog();
						
						return 1;
					} 
					else {

						logger.e("call states error [" + activeTelState.callState + "]");
					}
				} 
				else {

					logger.e("call states error [" + activeTelState.callState + "]");
				}
			}
			
			// Every rejected case, not-logged-in included, ends here with the same error code and
			// returns 0.
			notifyOnError(MainControllerInfo.ERROR_UNHOLDCALL_CALL_STATE);
			
			return 0;
		}

		public int unholdCallPhs(String callID) {
			
			logger.t("unholdCallPhs Start. Call-ID[" + callID + "]");

			//Orca未ログイン時の対応
			if (!isLogin()) {
				
				logger.e(loginStatesError());
				
				notifyOnError(MainControllerInfo.ERROR_UNHOLDCALL_CALL_STATE);
				
				return 0;
			}

			OrcaTelState orcaTelState = statesManagerHelper.getCallSession(callID);
			
			//---------------------------------------------------------------------
			//CallState current check 
			//---------------------------------------------------------------------
			if (orcaTelState != null
					&& CallStates.HOLD == orcaTelState.callState) {
				
				//Hold Off
				int notificationID = -1;
				synchronized (stateLock) {
					
					logger.t("change activeTelState call connect");
					
					// The notification ID is taken and reset to -1 under the lock, so the new
					// notification below reuses that ID.
					notificationID = orcaTelState.notificationId;
					orcaTelState.notificationId = -1;
					// For PHS the state goes straight to 5, with no wait for a result.
					orcaTelState.callState = CallStates.CONNECT;
					statesManagerHelper.setActiveTelInfo(activeTelState, orcaTelState);
					statesManagerHelper.updateCallSession(callID, orcaTelState);

				}
				
				//Hold Off Request
				try {
					logger.i("phs holdRequest(false)");
					phsController.holdRequest(false);
					updateMediaInfo("PHS");
				} 
				catch (RemoteException e) {
					logger.e("phs holdRequest error [" + e.getMessage() + "]");
				}
				
				//NotificationStatus change on Notification bar
				if (MainControllerInfo.INCOMING_CALL_ACTION_NOTIFICATION_ON == profileManager.loginProfileData.incomingAction.notifyCall) {
					
					notificationsManager.showNotificationMain(new NotificationInfo(notificationID,
						2,
						2,
						5,
						orcaTelState.telNumber,
						orcaTelState.name,
						0,
						true,
						callID));
				}

				notifyOnTelephoneState(MainControllerInfo.UPDATE_TYPE_CALL);
				
				
			}
			else {
				notifyOnError(MainControllerInfo.ERROR_UNHOLDCALL_CALL_STATE);
				
				return 0;
			}
			
			return 1;
		}

		public int unholdCallResult(boolean forConference, CallInfo callInfo) {

			printStartLog();
			
			if (!isLogin()) {
				
				logger.e(loginStatesError());
				
				return 0;
			}
			// Only state 8 is accepted, which is the state set by unholdCall.
			if (activeTelState.callState != CallStates.HOLD_END_WAIT) {
				
				logger.e("call states error [" + activeTelState.callState + "]");
				
				return 0;
			}
			
			// For a conference, only connectWaitFlag is cleared and the call state stays 8.
			if (forConference) {
				
				connectWaitFlag = false;
			}
			else {

				synchronized (stateLock) {
					
					logger.t("change activeTelState call hold");
					// Outside a conference the state goes back to 7.
					activeTelState.callState = CallStates.HOLD;
				}

				// 切断前に切断したコールが残っているかを確認する
				String orcaTelState = statesManagerHelper.isActiveConnectCallExist(callInfo.callID);
				// The error is reported only when no active connected call remains for this
				// callID. The session is set to 7 and the talk state is reset first.
				if (orcaTelState == null) {
					logger.t("notifyOnTelephoneStateError() call.");
					statesManagerHelper.updateCallSessionState(callInfo.callID, 7);
					resetActiveTalkState();
					notifyOnTelephoneStateError(MainControllerInfo.UPDATE_TYPE_CALL, MainControllerInfo.ERROR_UNHOLDCALL_SYSTEM);
					// トースト
					if (profileManager.configData.displaySetting.toastLevel == 1) {
						mainCtrl.showTostUnholdResultFail();
					}
				}
				else
				{
					logger.t("notifyOnTelephoneStateError() not call.");
				}
			}

			updateMediaInfo(callInfo.callID);
			
			printEndLog();
			
			return 1;
		}
    }
	/** StatesManagerオブジェクト */
	StatesManager 							stateManager			= null;
	/** 管理対象オブジェクト */
	Timer									stateTimer				= null;
    StatesManager statesManager = null;
    boolean stateFlag = false;
    long stateTime = 0L;
    Thread workerThread = null;
    boolean imRingtoneFlag = false;
    long imRingtoneTime = 0L;
    boolean vmRingtoneFlag = false;
    String dialNumber = "";
	StatesManager instance = null;
	String infoText = "";
	//		
	//==============================================================================
	// StatesCallbackThread
	//==============================================================================
	private class StatesCallbackThread extends Thread {
		public void notifyOnTelStateChange(TelephoneState telState,
				OrcaTelState[] orcaTelStates) {

			// Fail-back is tried only when the session list is non-null and empty and
			// updateInfoType is 3 or 40000. This happens before mainCtrl is notified.
			if( orcaTelStates != null ) {
				if(orcaTelStates.length == 0 ) {
					if( MainControllerInfo.UPDATE_TYPE_CALL == telState.updateInfoType
							|| MainControllerInfo.UPDATE_TYPE_PUSH_GROUP_CALL == telState.updateInfoType ) {
						failBackServerIfNeeded();
					}
				}
			}
			mainCtrl.notifyOnTelStateChange(telState, orcaTelStates);
		}

		public void failBackServerIfNeeded() {
			if (existFailBackRequestOnCalling) {
				// The flag is cleared before the re-login, so one pending request triggers one
				// fail-back.
				existFailBackRequestOnCalling = false;
				systemLoginChangeProfile(profileManager.getUseProfileInfo(), null);
			}
		}

		
		public void notifyOnBluetoothDeviceDiscoveryFinish(ArrayList<String> deviceList) {
			
			mainCtrl.notifyOnBluetoothDeviceDiscoveryFinish(deviceList, bluetoothDiscoveryId);
		}
		
		public void notifyOnError(int error) {
			mainCtrl.notifyOnError(error);
		}

		public void notifyOnInUcInfo(TelephoneState telself, int type) {
			mainCtrl.notifyOnInUcInfo(telself, type);
		}

		public void notifyOnCstaForwarding(CstaForwarding cstaForwarding) {
			mainCtrl.notifyOnCstaForwarding(cstaForwarding);
		}

		public void notifyOnCstaDoNotDisturb(CstaDoNotDisturb cstaDoNotDisturb) {
			mainCtrl.notifyOnCstaDoNotDisturb(cstaDoNotDisturb);
		}

		public void notifyOnCstaRecordAndStop(CstaRecordAndStop cstaRecordAndStop) {
			mainCtrl.notifyOnCstaRecordAndStop(cstaRecordAndStop);
		}
		public void notifyOnCheckSync() {
			mainCtrl.notifyOnCheckSync();
		}
		public void notifyOnPresence(Presence presence) {
			mainCtrl.notifyOnPresence(presence);
		}
		public void notifyOnCommunicationState(CommunicationState communicationState) {
			mainCtrl.notifyOnCommunicationState(communicationState);
			
			// For this package, the notification bar shows the communication status only during
			// state 5 and only when dialType is not 2.
			if ("com.zenlabex.android.endd.univerge.st.st500".equals(AppCommonSetting.packageName)) {
				// 通話中(PHS以外)は通知バーに通信状況を表示する
				if ((CallStates.CONNECT == activeTelState.callState)) {
					if(MainControllerInfo.DIAL_TYPE.PHS != activeTelState.dialType) {
						notificationsManager.showNotificationCommunicationStatus(communicationState);
					}
				}
			}
		}
		
		@Override
		public void run() {
			
			super.run();
			
			// The loop ends only once callbackStopRequested is set and the thread is woken from
			// queueLock.wait(), because the flag is checked only after the inner loop breaks on an
			// empty queue. An interrupt is only logged and the loop goes on.
			while (!callbackStopRequested) {
				
				while (true) {
					
					StatesCallbackEventData statesCallbackEventData = null;
					
					synchronized (queueLock) {
						
						try {

							if (callbackQueue.size() > 0) {
							
								statesCallbackEventData = (StatesCallbackEventData) callbackQueue.poll();
							}
						} 
						catch (Exception ex) {
							
							logger.e("poll error", ex);
						}
					}
					if (statesCallbackEventData == null) {
						
						try {
							
							synchronized (queueLock) {
								
								// The size is checked again under the lock before waiting, so an
								// offer plus notifyAll that arrives between the poll and this
								// point is not missed.
								if (callbackQueue.size() <= 0) {
									
									queueLock.wait();
								}
							}
							
						} 
						catch (InterruptedException e) {
							
							logger.e("wait error [" + e.getMessage() + "]");
						}
						
						break;
					}
					
					switch(statesCallbackEventData.callbackType) {
					case 1001:
						
						notifyOnTelStateChange(statesCallbackEventData.telephoneState,
							(OrcaTelState[]) statesCallbackEventData.payload);
						
						break;
						
					case 1040:
						
						notifyOnInUcInfo(statesCallbackEventData.telephoneState,
							statesCallbackEventData.slot);
						
						break;
						
					case 1002:
						
						notifyOnError(statesCallbackEventData.result);
						
						break;
						
					case 1011:
						
						notifyOnCstaForwarding((CstaForwarding) statesCallbackEventData.payload);
						
						break;
						
					case 1010:
						
						notifyOnCstaDoNotDisturb((CstaDoNotDisturb) statesCallbackEventData.payload);
						
						break;
						
					case 1012:
						
						notifyOnCstaRecordAndStop((CstaRecordAndStop) statesCallbackEventData.payload);
						
						break;
					
					case 1030:
						
						notifyOnCheckSync();
						
						break;
					case 1020:
						
						notifyOnPresence((Presence) statesCallbackEventData.payload);
						
						break;
					case 1050:
						
						notifyOnCommunicationState((CommunicationState) statesCallbackEventData.payload);
						
						break;
					case 1003:
					{
						
						notifyOnBluetoothDeviceDiscoveryFinish(statesCallbackEventData.callbackList);
						
						break;
					}
					// Unknown callback types are consumed and ignored.
					default:
						
						break;
					}
				}
			}
			// Once this thread ends, the queue is nulled. Producers such as
			// CommunicationStateThread check for null and then drop their event.
			callbackQueue = null;
		}
	}
	
	//		
	//==============================================================================
	// MediasApiThread
	//==============================================================================
	private class MediasApiThread extends Thread {
		
		@Override
		public void run() {

			super.run();
			
			logger.t("Start");
			
			// The loop runs until audioPlaying becomes true and the thread is woken from
			// mediasApiLock.wait().
			while (!audioPlaying) {
				
				while (true) {
					
					int mediaEvent = 0;
					
					synchronized (mediasApiLock) {
						
						try {
							
							if (mediaEventQueue.size() > 0) {
								
								mediaEvent = (Integer) mediaEventQueue.poll();
							} 
						}
						catch (Exception ex) {
							
							logger.e("poll error", ex);
						}
					}

					// A value of 0 means nothing was polled, so event code 0 cannot be used: a
					// queued 0 is consumed and treated as an empty queue.
					if (mediaEvent == 0) {
						
						try {
							
							synchronized (mediasApiLock) {
								
								if (mediaEventQueue.size() <= 0) {
									
									mediasApiLock.wait();
								}
							}
						} 
						catch (InterruptedException e) {
							
							logger.e("wait error [" + e.getMessage() + "]");
						}
						
						break;
					}
					else {
						
						switch(mediaEvent) {
							
							case DeviceManager.WIFI_VOIP_STATUS_COMMUNICATING: 
								
								if (null != deviceManager) {
									deviceManager.setWifiAppStatus(DeviceManager.WIFI_VOIP_STATUS_COMMUNICATING);
								}
								
								// Only one timer runs at a time. It fires at once (delay 0) and
								// then every timeoutMillis, 20 * 1000 = 20000 ms.
								if (timeoutTimer == null) {
									
									timeoutTimer = new Timer("HandoverIntentTimer");
									HandoverIntentTimer timerTask = new HandoverIntentTimer(mainCtrl);
									timeoutTimer.scheduleAtFixedRate(timerTask, 0L, timeoutMillis);
								}
								break;
							case DeviceManager.WIFI_VOIP_STATUS_WAITING: 
								
								if (null != deviceManager) {
									deviceManager.setWifiAppStatus(DeviceManager.WIFI_VOIP_STATUS_WAITING);
								}
								
								if (timeoutTimer != null)
								{
									timeoutTimer.cancel();
									// The reference is nulled after cancel because a cancelled
									// Timer cannot be scheduled again. The next event 2 then
									// builds a fresh Timer.
									timeoutTimer = null;
								}
								break;
						}
					}
				}
			}
			
			mediaEventQueue = null;
			
			logger.t("End");
		}
	}
	
	//		
	//==============================================================================
	// SharpApiThread
	//==============================================================================
	private class SharpApiThread extends Thread {
		
		@Override
		public void run() {

			super.run();
			
			logger.t("<SHARP> Start");
			
			// This uses the same drain-then-wait pattern as MediasApiThread, but it exits on
			// isRetryPending and waits on sharpApiLock.
			while (!isRetryPending) {
				
				while (true) {
					
					int sharpEvent = 0;
					
					synchronized (sharpApiLock) {
						
						try {
							
							if (pendingSipEvents.size() > 0) {
								
								sharpEvent = (Integer) pendingSipEvents.poll();
							} 
						}
						catch (Exception ex) {
							
							logger.e("<SHARP> poll error", ex);
						}
					}

					if (sharpEvent == 0) {
						
						try {
							
							synchronized (sharpApiLock) {
								
								if (pendingSipEvents.size() <= 0) {
									
									sharpApiLock.wait();
								}
							}
						} 
						catch (InterruptedException e) {
							
							logger.e("<SHARP> wait error [" + e.getMessage() + "]");
						}
						
						break;
					}
					else {
						
						switch(sharpEvent) {
							
							case MainControllerInfo.SHARP_API_START_CHANGE_IN_CALL_SOUND: 
								deviceManager.StartChangeInCallSound();
								deviceManager.StartSetAliveNotify();

								break;
							case MainControllerInfo.SHARP_API_END_CHANGE_IN_CALL_SOUND: 
								if (null != deviceManager)
								{
									deviceManager.EndChangeInCallSound();
								}
								if (null != deviceManager)
								{
									deviceManager.StopSetAliveNotify();
								}

								break;
								
							default:
								logger.t("<SHARP> Event: Other(" + sharpEvent + ")");
								break;
								
						}
					}
				}
			}
			
			pendingSipEvents = null;

			logger.t("<SHARP> End");
		}
	}

	long timestamp = 0L;
	String incomingImIndex = null;
	boolean incomingImChatting = false;
	
	
	//DTMFのＡＰＩ
	private class DtmfApiThread extends Thread {
		
		@Override
		public void run() {
			super.run();
	
			logger.t("<DTMF> Start");
			
			String buffer = "";
			
			while (dtmfApiStopped != true) {
				
				while (true) {
					//ないときはデキュー
					buffer = "";
					synchronized (dtmfApiLock) {
						try {
							if (dtmfApiEventQueue.size() > 0) {
								buffer = (String)dtmfApiEventQueue.poll();
							}
						} catch (Exception e) {
							logger.e("<DTMF> poll error", e);
						}
					}
					
					if (isStringNullOrEmpty(buffer) == false) {
		
						if (",".equals(buffer)) {
							//２秒停止させる。
							try {
								// A "," entry is a 2-second pause, after which the next entry is
								// polled. If interrupted, the pause is cut short and the thread
								// falls through to the wait step.
								Thread.sleep(2000);
								continue;
							} catch (InterruptedException e) {
								//割り込み時は待機へ進む
							}
						}
						else {
							//DTMFのＡＰＩを実行する。
							if (null != sipController) {
								
								// When dialType is 2 or dtmf_info is 1, the digit is consumed
								// without being sent.
								if (activeTelState.dialType != MainControllerInfo.DIAL_TYPE.PHS && profileManager.loginProfileData.svInfo.dtmf_info != 1) {
									
									try {
										int ret = sipController.sendDTMF(activeTelState.callID, buffer);
										if (ret != 0) {
											logger.e("sip sendDtmf error [" + ret + "]");
										}
									} catch (RemoteException e) {
										logger.e("sip sendDtmf error [" + e.getMessage() + "]");
									}
								}
								
							}
							continue;
						}
					}

					try {

	    				synchronized (dtmfApiLock) {
	    					//ない場合は待つ
		    				if (dtmfApiEventQueue.size() <= 0) {
		    					// Waits only while the queue is empty, checked under dtmfApiLock,
		    					// so anything that enqueues must add to the queue and notify while
		    					// holding dtmfApiLock. Otherwise the wake-up can be missed.
		    					dtmfApiLock.wait();
		    				}
	    				}
						
					} catch (InterruptedException e) {
						logger.e("<DTMF> wait error [" + e.getMessage() + "]");
					}
					// Goes back to the outer loop only after a wake-up, so dtmfApiStopped is
					// re-checked only then. A stop request needs a notify or an interrupt to take
					// effect.
					break;
				}
				
			}//while

			
			//実行リストを、完全停止
			dtmfApiEventQueue = null;
			
			//終了
			logger.t("<DTMF> End");
		}	
	}

	//--------------------------------------------
	// IncomingImイベント
	// inUCからの着信イベント(JavaScriptInterface)から呼ばれる
	//--------------------------------------------
	class JSInterface
	{
		private final iMeRuLogger logger = iMeRuLogger.getLogger("iMeRuUI");
		private OrcaWebView webView;

		public JSInterface(OrcaWebView webView)
		{
			this.webView = webView;
		}

		@JavascriptInterface
		public void notifyIncomingImOfInUC(String rawImData)
		{
			logger.t("*** IncomingIm Start. ***");
			logger.t(rawImData);

			try {
				// A single object is wrapped so both forms parse: {"from":...} becomes
				// [{"from":...}]. Only the first element is read.
				final String json = rawImData.indexOf("[") == 0 ? rawImData : "[" + rawImData + "]" ;

				InUCRawImData rawDataObj = new InUCRawImData();

				JSONArray jar=new JSONArray(json);
				rawDataObj.from = jar.getJSONObject(0).getString("from");
				rawDataObj.message = jar.getJSONObject(0).getString("message");
				rawDataObj.index = jar.getJSONObject(0).getString("index");
				rawDataObj.isChatting = jar.getJSONObject(0).getString("isChatting").equals("true");

				// Both fields are assigned only after all four keys parse, so a missing key or bad
				// JSON leaves the previous values untouched.
				incomingImIndex = rawDataObj.index;
				incomingImChatting = rawDataObj.isChatting;

				if (chatView != null && incomingImChatting) {
					chatView.getVisibility();
				}
			}
			catch(Exception e) {
				logger.e(e);
			}

			logger.t("*** IncomingIm End. ***");
		}

		@JavascriptInterface
		public void notifyLogoutOfInUC()
		{
			logger.t("*** Logout Start. ***");
			// The WebView calls are posted to mainHandler instead of run on the JavaScript-bridge
			// thread. "Logout End" is therefore logged before they run.
			mainHandler.post(new Runnable() {
				
				@Override
				public void run() {

					try {
						logger.t("*** loadUrl Start. *** [" + webView.getUrl() + "]");

						webView.clearCache(true);
						webView.clearHistory();
					    webView.clearFormData();

						webView.loadUrl("file:///android_asset/inuc_logout.html");
						logger.t("*** loadUrl End. *** [" + webView.getUrl() + "]");
					}
					catch (Exception e) {
						logger.e("*** Logout ***", e);
					}
				}// run()
			});
			logger.t("*** Logout End. ***");
		}

	}
	
	//Relogin用スレッド
	//sendonlyの引数で、 true = SIP登録のみ     false=最初からを判定して処理します。
	private class ReloginThread extends Thread {
		
		//停止秒数
		public int time = 60*1000;
		public int profileId = 0;
		public boolean sendonly = false;
		
		@Override
		public void run() {
			super.run();
            logger.t("[RE_LOGIN] ReloginThread run()...");
			if (-1 != time) {
				try {
					Thread.sleep(time);
				} catch (InterruptedException e) {
					logger.e("sleep error [" + e.getMessage() + "]");
				}
			}

		    logger.t("[RE_LOGIN] _/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/ [Relogin Timer Expired.] _/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/ [" + sendonly + "]");
            
		    // rst stays 0 on the full-relogin path and when registration throws, so a failure is
		    // reported only for a non-zero registration result.
		    int rst = 0;
		    
		    try {
			    if (sendonly != true) {
					logger.t("[RE_LOGIN] 最初から");
					autoRelogin(0);

			    }
			    else {
					//SIP登録を行います。
					logger.t("[RE_LOGIN] sip registration Start.");
			    	rst = sipController.registration(true);
			    }
		    }
		    catch (Exception e) {
		    	logger.e("[RE_LOGIN] ", e);
		    }
		    
			//SIP登録がエラーの場合は、SystemLogin resultで不具合を返す。
			if (sendonly == true && rst != 0) {
				
				logger.e("[RE_LOGIN] sip registration error [" + rst + "]");
				systemLoginResult(1, profileManager.loginProfileData.svInfo.register, false);
				
			}

		}	
	}
	
}
