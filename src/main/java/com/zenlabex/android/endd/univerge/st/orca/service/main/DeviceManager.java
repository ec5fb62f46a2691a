/*
 * Tracks the handset's hardware, audio, power and network state for the calling service and routes
 * call audio. A BroadcastReceiver registered in initialize() caches hook, headset, Bluetooth,
 * ringer, screen and power changes in int fields and forwards most changes to StatesManager. The
 * audio methods set the AudioManager mode, speakerphone and Bluetooth SCO, and also GsManager when
 * statesMgr.mIsGT890 is true. Proximity and accelerometer listeners turn sensor readings into a
 * face-down, face-up or sideways orientation. Wi-Fi and connectivity broadcasts are queued through
 * changeNetworkConnect to a NetworkLogThread, which logs the connection and can turn Wi-Fi back
 * on. initialize() must run before most methods because it fetches the system services, and
 * uninitialize() unregisters the receiver, stops the thread and clears those services.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.BatteryManager;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.zenlabex.android.endd.univerge.st.orca.service.common.AppCommonSetting;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.ApplicationHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.GuiPreferenceHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.PermissionUtil;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.common.network.ChannelUtil;
import com.zenlabex.android.endd.univerge.st.orca.service.main.gs.GsManager;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.AlarmRecv;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class DeviceManager {

	/**
	 * WIFI_VOIP_STATUS_* values are passed by reflection to setWifiAppStatusHO: WAITING from
	 * initialize(), EXIT from uninitialize(), and any value the caller chooses through
	 * setWifiAppStatus().
	 */
	public static final int		WIFI_VOIP_STATUS_EXIT					= 0;								//!< MEDIAS STATUS EXIT
	public static final int		WIFI_VOIP_STATUS_WAITING				= 1;								//!< MEDIAS STATUS WAITING
	public static final int		WIFI_VOIP_STATUS_COMMUNICATING			= 2;								//!< MEDIAS STATUS COMMUNICATING
	/**
	 * The GT890_* strings are custom broadcast actions added to the filter in initialize() and
	 * handled in broadcastReceiver. Each handler reads its state from the extra key
	 * "android.intent.extra.STATE", as a boolean for the handset hook and as an int for the
	 * others.
	 */
	private static final String	GT890_HOOK_STATE_CHANGED				= "android.device.hook.STATE_CHANGED";			//!< 受話器の状態変化
	private static final String	GT890_EHS_HOOK_STATE_CHANGED			= "android.audio.ehshook.STATE_CHANGED";		//!< EHSのオフフック状態変化
	private static final String	GT890_EARPHONE_STATE_CHANGED			= "android.audio.earphone.STATE_CHANGED";		//!< 4極ジャックの状態変化
	private static final String	GT890_USB_HEADSET_STATE_CHANGED			= "android.audio.usbheadset.STATE_CHANGED";		//!< USBヘッドセットの状態変化
	private static final String	GT890_EHS_STATE_CHANGED					= "android.audio.ehs.STATE_CHANGED";			//!< EHSの状態変化
	private static final String	GT890_HDMI_STATE_CHANGED				= "android.device.hdmi.STATE_CHANGED";			//!< HDMIの状態変化
	/**
	 * Timeout given to wakeLock.acquire() when a supplicant state broadcast arrives while the
	 * connection is COMPLETED. Because acquire(timeout) is used, the partial wake lock releases
	 * itself after 10000 ms even if the next broadcast never comes.
	 */
	private static final int	SUPPLICANT_STATE_CHANGE_WAKE_INTERVAL	= 10000;										//!< SUPPLICANT_STATE_CHANGEイベント受信時のWakeLock取得時間（msec）
	/**
	 * Return codes of the public int methods. Most of them return SUCCESS on every path;
	 * setAccelerometerSensorSetting is the one that returns FAIL, when the accelerometer is
	 * already running.
	 */
	public static final int		SUCCESS									= 1;											//!< onSuccess
	public static final int		FAIL									= 0;											//!< onFailure

	/**
	 * Static because the static alarm helpers setAlarmClock and cancelAlarmClock log through it as
	 * well.
	 */
	static iMeRuLogger									logger					= iMeRuLogger.getLogger("MainController");
	private MainController								mainCtrl				= null;										//MainControllerクラスのインスタンス
	private StatesManager								statesMgr				= null;										//StatesManagerクラスのインスタンス
	iMeRuLogger											networkLogger			= iMeRuLogger.getLogger("Network");
	iMeRuLogger											wifiScanLogger			= iMeRuLogger.getLogger("WI-FI_SCAN");

	int													terminalCallState		= TelephonyManager.CALL_STATE_IDLE;							//キャッシュした通話状態
	/**
	 * Written by the headset profile listener and the connection-state broadcast.
	 * setUseAudioDevice and chkUseAudioDevice both refuse Bluetooth routing while it is 0.
	 */
	int													bluetoothConnectState	= 0;		//Bluetoothヘッドセットの接続状態 0：切断 / 1：接続
	int													earphoneConnectState	= MainControllerInfo.EARPHONE_CONNECT_OFF;		//有線ヘッドセットの接続状態 0：切断 / 1：接続
	int													usbConnectState			= MainControllerInfo.USB_CONNECT_OFF;		//USBヘッドセットの接続状態 0：切断 / 1：接続
	int													hdmiConnectState		= MainControllerInfo.HDMI_CONNECT_OFF;		//HDMIの接続状態 0：切断 / 1：接続
	int													ehsConnectState			= MainControllerInfo.EHS_CONNECT_OFF;		//EHSの接続状態 0：切断 / 1：接続
	/**
	 * Starts at 1 (off hook) until the first hook broadcast. setNomalDevice picks the speaker on
	 * GT890 whenever this is not 1.
	 */
	int													handsetOffHookState		= 1;		//受話器の状態 0：オンフック / 1：オフフック
	/**
	 * Also starts off hook. It is overwritten from gsManager in initialize() on GT890, and the EHS
	 * connect and disconnect broadcasts force it to match the connection.
	 */
	int													ehsOffHookState			= 1;		//EHSの状態 0：オンフック / 1：オフフック
	/**
	 * Always holds the last mode reported by the system, even while the app has silenced the
	 * ringer. setRingerModeSilent(false) compares it with savedRingerMode to decide whether a
	 * restore is needed.
	 */
	int													ringerMode				= AudioManager.RINGER_MODE_NORMAL;											//着信音モード
	/**
	 * Ringer mode captured when silencing starts. getRingerMode returns it while ringerSilenced is
	 * true, so callers see the user's mode rather than the app's forced SILENT.
	 */
	int													savedRingerMode			= AudioManager.RINGER_MODE_NORMAL;											//消音前に保存した着信音モード
	/**
	 * 0 means no interruption filter is saved. setRingerModeFilter stores INTERRUPTION_FILTER_NONE
	 * here when it relaxes the filter to ALARMS, and restores it later.
	 */
	int													savedInterruptionFilter	= 0;
	/**
	 * True between setRingerModeSilent(true) and setRingerModeSilent(false). While it is set, the
	 * ringer broadcast handler forces SILENT back instead of notifying StatesManager.
	 */
	boolean												ringerSilenced			= false;
	int													lcdState				= 0;		//LCD状態 0：点灯 / 1：消灯
	int													proximityState			= 0;		//近接センサー状態 0：非近接 / 1：近接
	/**
	 * Becomes true when the first proximity event arrives or the one-second wait in
	 * startProximitySensor runs out. The listener uses its false state to recognise that first
	 * event.
	 */
	boolean												proximitySensorRegistered	= false;				//近接センサー登録済みか
	/**
	 * Read by the proximity listener under proximityStateLock. Events that arrive after
	 * stopProximitySensor cleared it are ignored.
	 */
	boolean												proximitySensorStarted		= false;				//近接センサーが動作中か
	Object												proximityStateLock			= new Object();			//近接センサー状態のロックオブジェクト
	/**
	 * Created in initialize() and set to null in uninitialize(). startProximitySensor waits on it,
	 * so that method must not be called outside that window.
	 */
	Object												proximityWaitLock			= null;					//近接センサー登録待ちのロックオブジェクト
	ProximitySensorEventListener						proximitySensorListener		= null;					// 近接センサーリスナ
	/**
	 * Reset to 0 by startAccelerometerSensor and resetAccelerometerSensorState. Only
	 * AccelerometerSensorEventListener moves it to 1, 2 or 3, and it reports each move through
	 * statesMgr.changeTerminalOrientation.
	 */
	private int											terminalOrientation			= 3;					//!< 本端末状態 0：未確定 / 1：上向き / 2：横 / 3：うつ伏せ
	/**
	 * The face-down and face-up threshold sets are both replaced by setAccelerometerSensorSetting.
	 * On each event the listener uses the face-down set for every transition when
	 * isVibrationEnable is true, and the face-up set otherwise.
	 */
	private float										faceDownThresholdGravity	= 7.0f;					//!< うつ伏せ検知の重力ベクトル閾値
	private long										faceDownThresholdTime		= 1000L;				//!< うつ伏せ検知の重力ベクトル閾値安定時間（msec）
	private long										faceDownThresholdCancelTime	= 1000L;				//!< うつ伏せ検知の重力ベクトル閾値の持続マージン時間（msec）
	private float										faceUpThresholdGravity		= 9.0f;					//!< 上向き検知の重力ベクトル閾値
	private long										faceUpThresholdTime			= 1000L;				//!< 上向き検知の重力ベクトル閾値安定時間（msec）
	private long										faceUpThresholdCancelTime	= 1000L;				//!< 上向き検知の重力ベクトル閾値の持続マージン時間（msec）
	/**
	 * A face-down or face-up candidate is accepted only when both filtered accelerations are below
	 * this value, unless isVibrationEnable lifts the requirement.
	 */
	private float										swingThresholdAcceleration	= 0.1f;					//!< 揺れ検知の加速度ベクトル閾値
	/**
	 * The three wait fields hold the SystemClock.elapsedRealtime() value when a candidate
	 * orientation was first seen. 0L means no wait is running.
	 */
	private long										faceDownWaitTime			= 0L;					//!< うつ伏せ待ち開始時刻
	private long										faceUpWaitTime				= 0L;					//!< 上向き待ち開始時刻
	private long										sidewaysWaitTime			= 0L;					//!< 横待ち開始時刻
	/**
	 * Low-pass weight used as g = 0.8*g + 0.2*a. For example, a filtered value of 0 with a reading
	 * of 9.8 becomes 1.96 after one sample, which is why the first sample seeds the filter
	 * directly.
	 */
	private float										gravityAlpha				= 0.8f;					//!< 重力の時定数α
	private float										gravityX					= 0f;					//!< X軸重力ベクトル（m/s^2）
	private float										gravityY					= 0f;					//!< Y軸重力ベクトル（m/s^2）
	private float										gravityZ					= 0f;					//!< Z軸重力ベクトル（m/s^2）
	/**
	 * When true, the next accelerometer event copies its raw values into gravityX/Y/Z before
	 * filtering. Without this the filter would ramp up from 0 and read as "sideways" for several
	 * samples.
	 */
	private boolean										gravityResetFlag			= true;					//!< 重力リセットフラグ
	/**
	 * Absolute difference between the raw reading and the filtered gravity on the X and Y axes. It
	 * works as a high-pass measure of shaking that is compared with swingThresholdAcceleration.
	 */
	private float										accelerationX				= 0f;					//!< X軸加速度ベクトル（絶対値）
	private float										accelerationY				= 0f;					//!< Y軸加速度ベクトル（絶対値）
	AccelerometerSensorEventListener					accelerometerListener		= null;					// 加速度センサーリスナ
	Object												accelerometerLock			= new Object();			//加速度センサー状態のロックオブジェクト
	/**
	 * Reset to true whenever the accelerometer starts. The first event whose accuracy is not
	 * SENSOR_STATUS_UNRELIABLE clears it and writes a log line.
	 */
	private boolean 									isAccelerationSensorStatusUnreliable = true;		// 加速度センサーステータスが「信頼性不可」の場合は True
	/**
	 * Set by startAccelerometerSensor and resetAccelerometerSensorState. It chooses the face-down
	 * threshold set and skips the swing check in every orientation test.
	 */
	private boolean 									isVibrationEnable					= false;		// 振動の受話検知を有効にする場合は True
	AudioManager										audioManager	= null;																	//AudioManagerクラスのインスタンス
	SensorManager										sensorManager	= null;																	//SensorManagerクラスのインスタンス
	PowerManager										powerManager	= null;																	//PowerManagerクラスのインスタンス
	/**
	 * Replaced on every SUPPLICANT_STATE_CHANGED broadcast. A previously held lock is released
	 * first, so at most one instance is held at a time.
	 */
	PowerManager.WakeLock								wakeLock		= null;																	//SUPPLICANT_STATE_CHANGED_ACTIONのSupplicantStateがCOMPLETEDの場合のWakeLock
	TelephonyManager									telephonyManager= null;																	//TelephonyManagerクラスのインスタンス
	WifiManager											wifiManager		= null;																	//WifiManagerクラスのインスタンス
	BluetoothAdapter									bluetoothAdapter= null;																	//BluetoothAdapterクラスのインスタンス
	GsManager											gsManager		= null;																	//GsManagerクラスのインスタンス
	/**
	 * Remembers the initialize() argument so that uninitialize() sends the EXIT status only when
	 * WAITING was sent before.
	 */
	boolean												mediasApiEnabled		= false;
	/**
	 * Serializes the ringer broadcast handler with setStreamRingMute. A system ringer change
	 * therefore cannot interleave with the app saving and forcing the silent mode.
	 */
	private Object										audioLock 				= new Object();														//!< 着信音消音に使用するロックオブジェクト
	/**
	 * True only when setStreamRingMute itself muted STREAM_RING because the ringer was NORMAL.
	 * Unmuting then undoes only the app's own mute.
	 */
	boolean												ringMuteByApp = false;


	/**
	 * Looked up by initMediasAPI on WifiManager. They stay null when the platform class lacks
	 * them, and the later invoke calls fail inside their try blocks.
	 */
	public											Method setWifiAppNameHO	= null;															//!< setWifiAppNameHOメソッドの情報
	public											Method setWifiAppStatusHO= null;														//!< setWifiAppStatusHOメソッドの情報

	/**
	 * Reflected phone-service binder, fetched again by each init* method below, each of which
	 * overwrites it. The Method fields are invoked on it only when both are non-null.
	 */
	public								Object iTelephony	= null;														//ITelephonyのインスタンス
	public Method endCall 		= null;								//通話を終了させるメソッド
	public Method getCallState 	= null;								//通話状態を取得するメソッド
	public Method startScanActive = null;			//アクティブスキャンを開始するメソッド

	/**
	 * Kept so that uninitialize() can hand the same proxy back to closeProfileProxy.
	 */
	private BluetoothProfile headsetProxy = null;		// 取得したヘッドセットプロファイルのプロキシ

	/**
	 * Receives the headset profile proxy that initialize() requests asynchronously. On connect it
	 * scans the connected devices once and sets bluetoothConnectState to 1 without calling
	 * StatesManager, so an accessory already connected at start-up shows only through the getter.
	 * On disconnect it clears the state and notifies StatesManager, but only on a real change.
	 */
	private BluetoothProfile.ServiceListener profileListener = new BluetoothProfile.ServiceListener()
	{
		@Override
		@SuppressLint("MissingPermission")
		public void onServiceConnected(int profile, BluetoothProfile proxy)
		{
			if(profile == BluetoothProfile.HEADSET)
			{
				headsetProxy					= proxy;
				BluetoothHeadset headset		= (BluetoothHeadset) proxy;
				List<BluetoothDevice> deviceList =  headset.getConnectedDevices();
				Iterator<BluetoothDevice> it  = deviceList.iterator();
				while(it.hasNext())
				{
					BluetoothDevice headDev = it.next();

					// The state is checked per device because only a device reported as
					// STATE_CONNECTED may mark the headset as connected; every other device is
					// just logged.
					int connectStatus	= headset.getConnectionState(headDev);
					boolean isAudioConnected	= headset.isAudioConnected(headDev);
					if(BluetoothProfile.STATE_CONNECTED == connectStatus)
					{
						bluetoothConnectState	= 1;
						logger.logTrace("BluetoothHeadset connected[" + headDev.getName() + "][" + isAudioConnected + "]");
					}
					else
					{
						logger.logTrace("BluetoothHeadset [" + headDev.getName() + "][" + connectStatus + "][" + isAudioConnected + "]");
					}//if
				}//while
			}//if
		}//onServiceConnected

		@Override
		public void onServiceDisconnected(int profile)
		{
			if(profile == BluetoothProfile.HEADSET)
			{
				logger.logTrace("BluetoothHeadset disconnect");

				// Notifying only when the state changes keeps StatesManager from seeing duplicate
				// disconnects when the broadcast path has already cleared the flag.
				if(bluetoothConnectState != 0)
				{
					bluetoothConnectState	= 0;
					statesMgr.changeBluetoothConnectState(bluetoothConnectState);
				}//if
			}//if
		}//onServiceDisconnected
	};//BluetoothProfile.ServiceListener


	/**
	 * Created in initialize() and by setNetworkActiveListener(true), and removed by uninitialize()
	 * or setNetworkActiveListener(false).
	 */
	NetworkActiveListener			networkActiveListener;
	/**
	 * Incremented once per network broadcast and wrapped back to 1 when it reaches Long.MAX_VALUE.
	 * It travels to NetworkLogThread in the event's timestamp field, so each Start/End pair in the
	 * network log can be matched to its broadcast.
	 */
	private        long					networkEventID			= 0;

	//端末状態の変化を受信するBroadcastReceiver
	private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver()
	{
		// Main dispatcher for everything registered in initialize(). Each case updates a cached
		// field and then notifies StatesManager, schedules or cancels an alarm, or queues a
		// network event. Almost every case catches its own exceptions, so a broadcast with missing
		// extras only produces an error log.
		@Override
		@SuppressLint({ "NewApi", "MissingPermission" })
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();

			switch(action)
			{
			case AudioManager.RINGER_MODE_CHANGED_ACTION :
			{
				try
				{
					synchronized (audioLock) {
						// -1 is returned when the extra is absent, and it falls into the final
						// else, which records the mode as NORMAL.
						int ringerModeNew = intent.getIntExtra(AudioManager.EXTRA_RINGER_MODE, -1);
						if(ringerModeNew == AudioManager.RINGER_MODE_VIBRATE)
						{
							ringerMode	= AudioManager.RINGER_MODE_VIBRATE;
							logger.logTrace("change ringer mode vibrate");
						}
						else if(ringerModeNew == AudioManager.RINGER_MODE_SILENT)
						{
							ringerMode	= AudioManager.RINGER_MODE_SILENT;
							logger.logTrace("change ringer mode silent");
						}
						else
						{
							ringerMode	= AudioManager.RINGER_MODE_NORMAL;
							logger.logTrace("change ringer mode normal");
						}//if

						// While the app holds the ringer silenced, a change to any mode other than
						// silent is reverted at once and StatesManager is not told. ringerMode
						// still records the requested mode for the later restore comparison.
						if(ringerSilenced)
						{
							if(ringerMode != AudioManager.RINGER_MODE_SILENT)
							{
								logger.logTrace("set ringer mode 0");
								audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
							}
						}
						else
						{
							statesMgr.changeRingerMode(ringerMode);
						}//if
					}//synchronized
				}
				catch(final Exception e)
				{
					logger.logErrorWithCause("[RINGER_MODE_CHANGED_ACTION] error:", e);
				}//try
			}
			break;

			case GT890_HOOK_STATE_CHANGED:
			{
				try
				{
					// A broadcast without extras throws here and ends in the catch. false means
					// the handset is on the hook (0) and true means off hook (1).
					if(intent.getExtras().getBoolean("android.intent.extra.STATE") == false)
					{
						handsetOffHookState		= 0;
						logger.logTrace("GT890 handset isOffHook:false");
					}
					else
					{
						handsetOffHookState		= 1;
						logger.logTrace("GT890 handset isOffHook:true");
					}//if

					// Sent on every broadcast, even if the value is the same as before, unlike the
					// EHS hook case just below.
					statesMgr.changeHandsetOffHook(handsetOffHookState);
				}
				catch(final Exception e)
				{
					logger.logErrorWithCause("[GT890_HOOK_STATE_CHANGED] error:", e);
				}//try
			}//case
			break;

			case GT890_EHS_HOOK_STATE_CHANGED:
			{
				try
				{
					// The previous value is kept so that StatesManager only hears real changes in
					// the EHS hook state.
					int oldEhsOffHookState = ehsOffHookState;
					if(intent.getExtras().getInt("android.intent.extra.STATE") == 1)
					{
						ehsOffHookState		= 1;
						logger.logTrace("GT890 EHS isOffHook:true");
					}
					else
					{
						ehsOffHookState		= 0;
						logger.logTrace("GT890 EHS isOffHook:false");
					}//if
					if(oldEhsOffHookState != ehsOffHookState)
					{
						statesMgr.changeEhsOffHook(ehsOffHookState);
					}//if
				}
				catch(final Exception e)
				{
					logger.logErrorWithCause("[GT890_EHS_HOOK_STATE_CHANGED] error:", e);
				}//try
			}//case
			break;

			case GT890_EARPHONE_STATE_CHANGED:
			{
				try
				{
					// Only 0 counts as unplugged; any other value marks the 4-pole jack as
					// connected.
					if(intent.getExtras().getInt("android.intent.extra.STATE") == 0)
					{
						earphoneConnectState	= MainControllerInfo.EARPHONE_CONNECT_OFF;
						logger.logTrace("GT890 earphone plug disconnect");
					}
					else
					{
						earphoneConnectState	= MainControllerInfo.EARPHONE_CONNECT_ON;
						logger.logTrace("GT890 earphone plug connect");
					}//if

					statesMgr.changeEarphoneConnectState(earphoneConnectState);
				}
				catch(final Exception e)
				{
					logger.logErrorWithCause("[GT890_EARPHONE_STATE_CHANGED] error:", e);
				}//try
			}//case
			break;

			case GT890_USB_HEADSET_STATE_CHANGED:
			{
				try
				{
					if(intent.getExtras().getInt("android.intent.extra.STATE") == 0)
					{
						usbConnectState	= MainControllerInfo.USB_CONNECT_OFF;
						logger.logTrace("GT890 usb headset disconnect");
					}
					else
					{
						usbConnectState	= MainControllerInfo.USB_CONNECT_ON;
						logger.logTrace("GT890 usb headset connect");
					}//if

					statesMgr.changeUsbConnectState(usbConnectState);
				}
				catch(final Exception e)
				{
					logger.logErrorWithCause("[GT890_USB_HEADSET_STATE_CHANGED] error:", e);
				}//try
			}//case
			break;

			case GT890_EHS_STATE_CHANGED:
			{
				try
				{
					// Only STATE == 1 counts as connected. On connect, the hook state is taken
					// from gsManager, and off hook is forced and reported. On disconnect, a cached
					// off-hook state is forced back to on hook so a removed EHS cannot keep audio
					// routed to it. gsManager is assigned only on GT890, so elsewhere this call
					// throws and ends in the catch.
					if( intent.getExtras().getInt("android.intent.extra.STATE") == 1 )
					{
						ehsConnectState	= MainControllerInfo.EHS_CONNECT_ON;
						statesMgr.changeEhsConnectState(ehsConnectState);

						if(gsManager.getEhsOffHook() == 0)
						{
							logger.logTrace("GT890 EHS connect");
						}
						else
						{
							ehsOffHookState		= 1;
							logger.logTrace("GT890 EHS connect(isOffHook:true)");
							statesMgr.changeEhsOffHook(ehsOffHookState);
						}//if
					}
					else
					{
						ehsConnectState	= MainControllerInfo.EHS_CONNECT_OFF;
						statesMgr.changeEhsConnectState(ehsConnectState);
						if(ehsOffHookState == 0)
						{
							logger.logTrace("GT890 EHS disconnect");
						}
						else
						{
							ehsOffHookState		= 0;
							logger.logTrace("GT890 EHS disconnect(isOffHook:false)");
							statesMgr.changeEhsOffHook(ehsOffHookState);
						}//if
					}//if
				}
				catch(final Exception e)
				{
					logger.logErrorWithCause("[GT890_EHS_STATE_CHANGED] error:", e);
				}//try
			}//case
			break;

			case GT890_HDMI_STATE_CHANGED:
			{
				try
				{
					// The explicit default of 0 treats a missing state as unplugged.
					if(intent.getExtras().getInt("android.intent.extra.STATE", 0) == 0)
					{
						hdmiConnectState	= MainControllerInfo.HDMI_CONNECT_OFF;
						logger.logTrace("GT890 HDMI plug disconnect");
					}
					else
					{
						hdmiConnectState	= MainControllerInfo.HDMI_CONNECT_ON;
						logger.logTrace("GT890 HDMI plug connect");
					}//if

					statesMgr.changeHdmiConnectState(hdmiConnectState);
				}
				catch(final Exception e)
				{
					logger.logErrorWithCause("[GT890_HDMI_STATE_CHANGED] error:", e);
				}//try
			}//case
			break;

			case BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED :
			{
				try
				{
					// A missing state reads as DISCONNECTED. The cache update and notification run
					// before the log line reads the device, so a missing EXTRA_DEVICE only costs
					// the log entry.
					int state						= intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, BluetoothHeadset.STATE_DISCONNECTED);
					BluetoothDevice headSetDevie	= intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

					if(state == BluetoothHeadset.STATE_CONNECTED)
					{
						if(bluetoothConnectState != 1)
						{
							bluetoothConnectState	= 1;
							statesMgr.changeBluetoothConnectState(bluetoothConnectState);
						}//if
						logger.logTrace("change bluetooth connect [" + headSetDevie.getName() + "][" + headSetDevie.getBondState() + "]");
					}
					else
					{
						if(bluetoothConnectState != 0)
						{
							bluetoothConnectState	= 0;
							statesMgr.changeBluetoothConnectState(bluetoothConnectState);
						}//if
						logger.logTrace("change bluetooth disconnect [" + state + "][" + headSetDevie.getName() + "][" + headSetDevie.getBondState() + "]");
					}//if
				}
				catch(final Exception e)
				{
					logger.logErrorWithCause("[ACTION_CONNECTION_STATE_CHANGED] error:", e);
				}//try
			}//case
			break;

			case AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED :
			{
				try
				{
					int state						= intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);

					logger.logTrace("AudioManager.ACTION_SCO_AUDIO_STATE[" + action + "] state[" + state + "] isBluetoothScoOn[" + audioManager.isBluetoothScoOn() + "] isBluetoothScoAvailableOffCall[" + audioManager.isBluetoothScoAvailableOffCall() + "]");

					// When SCO connects on API 26+ while the SCO routing flag is off,
					// bluetoothRescue is armed so that the next SCO disconnect restarts SCO
					// instead of tearing it down.
					if(AudioManager.SCO_AUDIO_STATE_CONNECTED == state)
					{
						if(audioManager != null)
						{
							if(audioManager.isBluetoothScoOn() == true || Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
							{
								bluetoothRescue = false;
							}
							else
							{
								bluetoothRescue = true;
							}//if
							logger.logTrace("AudioManager.ACTION_SCO_AUDIO_STATE[" + action + "] mBluetoothRescue:[" + bluetoothRescue + "] setBluetoothScoOn(true)");
						}
						else
						{
							logger.logTrace("AudioManager.ACTION_SCO_AUDIO_STATE[" + action + "] mBluetoothRescue:[" + bluetoothRescue + "] audioManager is NULL.");
						}//if
					}
					else if(AudioManager.SCO_AUDIO_STATE_DISCONNECTED == state)
					{
						if(audioManager != null)
						{
							// Example on API 30: SCO connects with isBluetoothScoOn() false, so
							// rescue becomes true. The next DISCONNECTED restarts SCO once and
							// clears the flag, and a second disconnect then stops SCO and turns
							// routing off.
							if(bluetoothRescue)
							{
								logger.logTrace("AudioManager.ACTION_SCO_AUDIO_STATE[" + action + "] mBluetoothRescue:[" + bluetoothRescue + "] restartBluetoothSco()");
								audioManager.setBluetoothScoOn(true);
								audioManager.startBluetoothSco();
							}
							else
							{
								logger.logTrace("AudioManager.ACTION_SCO_AUDIO_STATE[" + action + "] mBluetoothRescue:[" + bluetoothRescue + "] setBluetoothScoOn(false)");
								audioManager.stopBluetoothSco();
								audioManager.setBluetoothScoOn(false);
							}//if

							bluetoothRescue = false;
						}
						else
						{
							logger.logTrace("AudioManager.ACTION_SCO_AUDIO_STATE[" + action + "] audioManager is NULL.");
						}//if
					}
					else if(AudioManager.SCO_AUDIO_STATE_CONNECTING == state)
					{
						logger.logTrace("AudioManager.ACTION_SCO_AUDIO_STATE[" + action + "] AudioManager.SCO_AUDIO_STATE_CONNECTING");
					}
					else if(AudioManager.SCO_AUDIO_STATE_ERROR == state)
					{
						logger.logTrace("AudioManager.ACTION_SCO_AUDIO_STATE[" + action + "] AudioManager.SCO_AUDIO_STATE_ERROR");
					}
					else
					{
						logger.logTrace("AudioManager.ACTION_SCO_AUDIO_STATE[" + action + "] State[" + state + "]");
					}//if
				}
				catch(final Exception e)
				{
					logger.logErrorWithCause("[ACTION_SCO_AUDIO_STATE_UPDATED] error:", e);
				}//try
			}//case
			break;

			case Intent.ACTION_HEADSET_PLUG :
			{
				try
				{
					// The standard headset-plug extra "state" is greater than 0 while a wired
					// headset is plugged in.
					if( intent.getIntExtra("state", 0) > 0 )
					{
						earphoneConnectState	= MainControllerInfo.EARPHONE_CONNECT_ON;
						logger.logTrace("earphone plug connect");
					}
					else
					{
						earphoneConnectState	= MainControllerInfo.EARPHONE_CONNECT_OFF;
						logger.logTrace("earphone plug disconnect");
					}//if

					statesMgr.changeEarphoneConnectState(earphoneConnectState);
				}
				catch(final Exception e)
				{
					logger.logErrorWithCause("[ACTION_HEADSET_PLUG] error:", e);
				}//try
			}//case
			break;

			case Intent.ACTION_SCREEN_ON:
			{
				try
				{
					// Times only the changePasswordLock call, so the logged figure shows how long
					// StatesManager took to handle the screen change.
					long startTime = SystemClock.elapsedRealtime();

					lcdState	= 0;
					statesMgr.changePasswordLock( lcdState );

					long endTime = SystemClock.elapsedRealtime();
					long elapsedTime = endTime - startTime;
					// Cancels the same LCD-off alarm that ACTION_SCREEN_OFF schedules. The command
					// string must match exactly, because it becomes the intent type that
					// identifies the PendingIntent.
					if (AlarmRecv.useLcdOffAlarm){
						cancelAlarmClock(mainCtrl.getApplicationContext(), "com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND_LCD_OFF_ALARM");
					}

					logger.logTrace("change screen on\t" + elapsedTime);
				}
				catch(final Exception e)
				{
					logger.logErrorWithCause("[ACTION_SCREEN_ON] error:", e);
				}//try
			}//case
			break;

			case Intent.ACTION_SCREEN_OFF:
			{
				try
				{
					long startTime = SystemClock.elapsedRealtime();

					lcdState	= 1;
					statesMgr.changePasswordLock( lcdState );

					long endTime = SystemClock.elapsedRealtime();
					long elapsedTime = endTime - startTime;
					// Scheduled 240 seconds ahead, and only while statesMgr.getStatus() is 0 at
					// the moment the screen goes off.
					if (AlarmRecv.useLcdOffAlarm && statesMgr.getStatus() == 0){
						setAlarmClock(mainCtrl.getApplicationContext(), "com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND_LCD_OFF_ALARM", 240);
					}
					logger.logTrace("change screen off\t" + elapsedTime);
				}
				catch(final Exception e)
				{
					logger.logErrorWithCause("[ACTION_SCREEN_OFF] error:", e);
				}//try
			}//case
			break;
			case Intent.ACTION_USER_PRESENT:{
				// Only clears the unlock-for-transfer preference once the user unlocks; no
				// activity is started in this handler.
				if(GuiPreferenceHelper.isUnlockForTransfer(context)) {
					logger.logTrace("ACTION_USER_PRESENT - start CallActivity");
					GuiPreferenceHelper.setUnlockForTransfer(context, false);
				}
			}
			break;

			case BluetoothAdapter.ACTION_STATE_CHANGED:
			{
				try
				{
					int i = intent.getExtras().getInt("android.bluetooth.adapter.extra.STATE");
					logger.logTrace("[BluetoothAdapter.ACTION_STATE_CHANGED] [" + i + "]");
					// Only fully ON and fully OFF are forwarded. The transitional TURNING_ON and
					// TURNING_OFF states fall into the empty default.
					switch (i) {
						case BluetoothAdapter.STATE_OFF:
						{
							statesMgr.onBluetoothStateChange(false);
						} // end case
						break;

						case BluetoothAdapter.STATE_ON:
						{
							statesMgr.onBluetoothStateChange(true);
						}
						break;

						default : {}
						break;
					} // end switch
				}
				catch(final Exception e)
				{
					logger.logErrorWithCause("[ACTION_STATE_CHANGED] error:", e);
				}//try
			}//case
			break;

			case PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED :
			{

				try {
					// On entering Doze, an alarm with a 0-second offset is set for the current
					// time. Leaving Doze cancels it using the same command string.
					if( powerManager.isDeviceIdleMode() )
					{
						logger.logTrace("[ACTION_DEVICE_IDLE_MODE_CHANGED] Doze Mode...");
						if (AlarmRecv.useLcdOffAlarm){
							setAlarmClock(mainCtrl.getApplicationContext(), "com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND_DOZE_ALARM", 0);
						}
					}
					else
					{
						logger.logTrace("[ACTION_DEVICE_IDLE_MODE_CHANGED] Not Doze Mode.");
						if(AlarmRecv.useLcdOffAlarm)
						{
							cancelAlarmClock(mainCtrl.getApplicationContext() , "com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND_DOZE_ALARM");
						}
					}//if
				}
				catch(final Exception e)
				{
					logger.logErrorWithCause("[ACTION_DEVICE_IDLE_MODE_CHANGED] error:", e);
				}//try
			}//case
			break;

			case PowerManager.ACTION_POWER_SAVE_MODE_CHANGED :
			{
				if( powerManager.isPowerSaveMode() )
				{
					logger.logTrace("[ACTION_POWER_SAVE_MODE_CHANGED] Power Save Mode...");
				}
				else
				{
					logger.logTrace("[ACTION_POWER_SAVE_MODE_CHANGED] Not Power Save Mode.");
				}//if
			}//case
			break;

			case Intent.ACTION_SHUTDOWN :
			{
				logger.logTrace("A shutdown event of a OS.");
			}//case
			break;

			case Intent.ACTION_BATTERY_LOW :
			{
				logger.logTrace("A battery decline event of a OS.");
			}//case
			break;

			case Intent.ACTION_MY_PACKAGE_SUSPENDED : {
				logger.logTrace("change PackageSuspended true");
				try {
					// The suspend and unsuspend actions are registered only on API 29+. Suspension
					// logs the user out, and unsuspension logs in again with the profile currently
					// selected in profileManager.
					statesMgr.systemLogout(true, true);
				} catch (final Exception e) {
					logger.logException(e);
				}//try
			}
			break;

			case Intent.ACTION_MY_PACKAGE_UNSUSPENDED : {
				logger.logTrace("change PackageSuspended false");

				try {
					statesMgr.systemLoginChangeProfile(statesMgr.profileManager.getUseProfileInfo());
				} catch (final Exception e) {
					logger.logException(e);
				}//try
			}
			break;

			case WifiManager.NETWORK_STATE_CHANGED_ACTION :
			case WifiManager.SUPPLICANT_STATE_CHANGED_ACTION :
			case "android.net.wifi.LINK_CONFIGURATION_CHANGED" :
			case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION :
			case WifiManager.NETWORK_IDS_CHANGED_ACTION :
			case WifiManager.WIFI_STATE_CHANGED_ACTION :
			{
				// Wraps the shared ID before incrementing so it never overflows into negative
				// values.
				if(Long.MAX_VALUE <= networkEventID)
				{
					networkEventID = 1;
				}
				else
				{
					networkEventID++;
				}//if

				networkLogger.logTrace("### NW ### [" + action + "] ID:" + networkEventID);

				// Maps each Wi-Fi broadcast to a subtype for NetworkLogThread.
				// NETWORK_STATE_CHANGED becomes NETWORK_TYPE_WIFI_STATE_CHANGE, SCAN_RESULTS
				// becomes NETWORK_TYPE_SCAN_RESULT, LINK_CONFIGURATION_CHANGED becomes subtype 3
				// with the flag true, and the other three become NETWORK_TYPE_STATE_CHANGE with
				// the flag false.
				switch(action)
				{
				case WifiManager.NETWORK_STATE_CHANGED_ACTION : // Wi-Fi の接続状態が切り替わった
					changeNetworkConnect(MainControllerInfo.NETWORK_TYPE_WIFI_STATE_CHANGE, false, networkEventID);
					break;

				case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION : // Wi-Fi AP のスキャンが完了
					changeNetworkConnect(MainControllerInfo.NETWORK_TYPE_SCAN_RESULT, false, networkEventID);
					break;

				case "android.net.wifi.LINK_CONFIGURATION_CHANGED" :
					changeNetworkConnect(3, true, networkEventID);
					break;

				default :
				{
					if(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action))
					{
						// The old lock is released and dropped before a new one is created, so
						// repeated supplicant events never stack wake locks.
						if(wakeLock != null)
						{
							if(wakeLock.isHeld())
							{
								networkLogger.logTrace("### NW ### Wakelock is released once. ID:" + networkEventID);
								wakeLock.release();
							}//if
							wakeLock	= null;
						}//if
						wakeLock = ((PowerManager)mainCtrl.getApplicationContext().getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ORCA:com.zenlabex.android.endd.univerge.st.orca.service.main.SUPPLICANT_STATE_CHANGED_ACTION");
						// Reads the supplicant state from getConnectionInfo() at this moment
						// rather than from the broadcast extras. The wake lock is acquired only
						// when that state is COMPLETED.
						SupplicantState prevState = wifiManager.getConnectionInfo().getSupplicantState();

						if(SupplicantState.COMPLETED.name().equals(prevState.name()))
						{
							// The timed acquire keeps the CPU awake for up to
							// SUPPLICANT_STATE_CHANGE_WAKE_INTERVAL while the queued network event
							// is processed.
							wakeLock.acquire(SUPPLICANT_STATE_CHANGE_WAKE_INTERVAL);
							networkLogger.logTrace("### NW ### Wakelock " + SUPPLICANT_STATE_CHANGE_WAKE_INTERVAL + "msec, because SupplicantState is COMPLETED. ID:" + networkEventID);
						}//if
					}//if

					changeNetworkConnect(MainControllerInfo.NETWORK_TYPE_STATE_CHANGE, false, networkEventID);
				}//case
				break;

				}//switch Wi-Fi events
			}//case
			break;

			case ConnectivityManager.CONNECTIVITY_ACTION:
			{
				if(Long.MAX_VALUE <= networkEventID)
				{
					networkEventID = 1;
				}
				else
				{
					networkEventID++;
				}//if

				networkLogger.logTrace("Network connection change event. ID:" + networkEventID);

				try
				{
					ConnectivityManager cm = (ConnectivityManager)mainCtrl.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
					// Logs link properties, capabilities and validation status for every current
					// network. listCount ends equal to the number of networks. Any exception
					// inside the loop lands in the catch, and then no event is queued for this
					// broadcast.
					Network[] networks = cm.getAllNetworks();

					int listCount = 0;
					int networkCount = networks.length;

					for(int i = 0; i < networkCount; i ++)
					{
						Network network = networks[i];

						NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(network);
						LinkProperties linkProperties = cm.getLinkProperties(network);
						networkLogger.logTrace("[" + String.format(MainControllerInfo.DATE_FORMAT_LOCALE, "%1$02d", ++listCount) + "] LinkProperties [" + linkProperties.toString());
						networkLogger.logTrace("[" + String.format(MainControllerInfo.DATE_FORMAT_LOCALE, "%1$02d", listCount) + "] Capabilities   [" + networkCapabilities.toString() + "]");

						if(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
						{
							if(networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED))
							{
								networkLogger.logTrace("Wi-Fi is connected to the Internet.");
							}
							else
							{
								networkLogger.logWarning("Wi-Fi is not connected to the Internet.");
							}//if
						}
						else if(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
						{
							if(networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED))
							{
								networkLogger.logTrace("Mobile is connected to the Internet.");
							}
							else
							{
								networkLogger.logWarning("Mobile is not connected to the Internet.");
							}//if
						}
						else if(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
						{
							if(networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED))
							{
								networkLogger.logTrace("Ether is connected to the Internet.");
							}
							else
							{
								networkLogger.logWarning("Ether is not connected to the Internet.");
							}//if
						}//if
					}//for

					// The flag is true when at least one network exists. NetworkLogThread uses it,
					// together with SV_TYPE_8100, to mark the active call for reconnection.
					changeNetworkConnect(MainControllerInfo.NETWORK_TYPE_STATE_CHANGE, (listCount > 0 ? true : false), networkEventID);
				}
				catch(final Exception e)
				{
					logger.logException(e);
				}//try

			}//case
			break;

			case Intent.ACTION_LOCALE_CHANGED :
				logger.logTrace("[ACTION_LOCALE_CHANGED] change.");
				break;

			default :
				break;
			}// switch
		}// onReceive
	};// BroadcastReceiver


	/**
	 * Read and written only by the SCO audio case of broadcastReceiver. It is cleared after every
	 * SCO disconnect.
	 */
	boolean												bluetoothRescue					= false;				//Bluetooth接続状態異常復旧フラグ
	// 加速度センサー判定で使用する閾値
	float												thresholdGravity				= 9.0f;
	/**
	 * Working thresholds that AccelerometerSensorEventListener overwrites on every event from
	 * either the face-down or the face-up set, chosen by isVibrationEnable.
	 */
	long												thresholdTime					= 1000L;
	long												thresholdCancelTime				= 1000L;
	/**
	 * Set through initScan. wifiScan skips the scan only when it equals 2; any other value starts
	 * a scan.
	 */
	private int											isActiveScan					= 1;
	/**
	 * Both locks are created by initWifiLock as non-reference-counted, so a single release undoes
	 * any number of acquires.
	 */
	private WifiManager.WifiLock						wifiLock_FULL					= null;
	private WifiManager.WifiLock						wifiLock_FULL_HIGH_PERF			= null;
	/**
	 * Prevents registering bluetoothDevieFoundReceiver twice and tells stopDiscovery whether there
	 * is anything to unregister.
	 */
	boolean												bluetoothReceiverRegistered		= false;				//BluetoothReceiver登録済みの場合はtrue
	/**
	 * Filled by bluetoothDevieFoundReceiver and replaced by resetBluetoothDeviceList.
	 * startDiscovery resets them before registering the receiver, so they are non-null when
	 * discovery events arrive.
	 */
	private ArrayList<String>							mNewBluetoothDevices			= null;
	private ArrayList<String>							mNewBluetoothDevicesNameAndAddress=null;

	/**
	 * Collects discovered devices whose names start with the fixed prefix tested below. They are
	 * de-duplicated by name: the name list gets the bare name and the second list gets name and
	 * address. DISCOVERY_FINISHED tells StatesManager that the lists are complete.
	 */
	@SuppressLint("MissingPermission")
	private final BroadcastReceiver						bluetoothDevieFoundReceiver		= new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Get the action from the Intent.
			String action = intent.getAction();
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

			if(BluetoothDevice.ACTION_FOUND.equals(action) || BluetoothDevice.ACTION_NAME_CHANGED.equals(action))
			{
				if(device != null && device.getName() != null && device.getName().startsWith("Carrity-BR") == true)
				{
					// De-duplication is by name only. A second device with the same name but a
					// different address is not added to either list.
					if(mNewBluetoothDevices.contains(device.getName()) == false)
					{
						logger.logTrace("[Bluetooth] onReceive [" + action + "] add (" + device.getName() + ")");
						mNewBluetoothDevices.add(device.getName());
						// The Java literal "\\" is one backslash, so the entry has the form
						// name\address.
						mNewBluetoothDevicesNameAndAddress.add(device.getName() + "\\" + device.getAddress());
					}
					else
					{
						logger.logTrace("[Bluetooth] onReceive [" + action + "] not add (" + device.getName() + ")");
					}//if
				}
				else
				{
					logger.logTrace("[Bluetooth] onReceive [" + action + "] not add (" + ((device == null) ? "<null>" : device.getName()) + ")");
				}//if
			}
			else if(BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action))
			{
				logger.logTrace("[Bluetooth] onReceive [" + action + "]");
				statesMgr.notifyOnBluetoothDeviceDiscoveryFinish();
			}
			else
			{
				if(device != null)
				{
					logger.logTrace("[Bluetooth] onReceive [" + action + "] (" + device.getName() + ")");
				}//if
			}//if
		}//fun onReceive
	};//fun bluetoothDevieFoundReceiver

	/**
	 * Reflected methods found by initChangeInCallSound on devices below API 29. They stay null
	 * elsewhere, and their invoke calls are then skipped.
	 */
	Method startChangeInCallSoundMethod = null;				// startChangeInCallSoundメソッド
	Method endChangeInCallSoundMethod = null;				// endChangeInCallSoundメソッド
	Method setAliveNotifyMethod = null;						// setAliveNotifyメソッド

	/**
	 * Period in milliseconds of the repeating task in StartSetAliveNotify, which runs every 20
	 * seconds.
	 */
	int aliveNotifyPeriod = 20000;
	Timer aliveNotifyTimer = null;

	/*******************************************************
	 * 通話中の音声重畳開始メソッド
	 *******************************************************/
	public void StartChangeInCallSound()
	{
		// On API 29+ an explicit SUPERIMPOSED_SOUND_START broadcast is sent to the
		// com.android.phone package. Below that, the reflected method is invoked if
		// initChangeInCallSound found it. Failures are only logged, so the call never throws to
		// its caller.
		logger.logTrace("<SHARP> StartChangeInCallSound Start.");
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q)
		{
			try
			{
				logger.logTrace("<SHARP> intent SUPERIMPOSED_SOUND_START");
				Intent intent = new Intent("jp.co.sharp.android.phone.SUPERIMPOSED_SOUND_START");
				intent.setPackage("com.android.phone");
				mainCtrl.sendBroadcast(intent);
			}
			catch (Exception e)
			{
				logger.logErrorWithCause("<SHARP> SUPERIMPOSED_SOUND_START", e);
			}//try
		}
		else {
			try {
				if ((startChangeInCallSoundMethod != null) && (iTelephony != null)) {
					logger.logTrace("<SHARP> startChangeInCallSound.invoke!");
					startChangeInCallSoundMethod.invoke(iTelephony);
				}//if
			} catch (Exception e) {
				logger.logInfoWithCause("<SHARP> startChangeInCallSound.invoke", e);
			}//try
		}
	}//fun StartChangeInCallSound

	/*******************************************************
	 * 通話中の音声重畳終了メソッド
	 *******************************************************/
	public void EndChangeInCallSound()
	{
		// Mirror of StartChangeInCallSound: the END broadcast on API 29+, and the reflected end
		// method on older releases.
		logger.logTrace("<SHARP> endChangeInCallSound Start.");
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q)
		{
			try
			{
				logger.logTrace("<SHARP> intent SUPERIMPOSED_SOUND_END");
				Intent intent = new Intent("jp.co.sharp.android.phone.SUPERIMPOSED_SOUND_END");
				intent.setPackage("com.android.phone");
				mainCtrl.sendBroadcast(intent);
			}
			catch (Exception e)
			{
				logger.logErrorWithCause("<SHARP> SUPERIMPOSED_SOUND_END", e);
			}//try
		}
		else
		{
			try
			{
				if ((endChangeInCallSoundMethod != null) && (iTelephony != null))
				{
					logger.logTrace("<SHARP> endChangeInCallSound.invoke!");
					endChangeInCallSoundMethod.invoke(iTelephony);
				}//if
			}
			catch (Exception e)
			{
				logger.logInfoWithCause("<SHARP> endChangeInCallSound.invoke", e);
			}//try
		}
	}//fun endChangeInCallSound

	/*******************************************************
	 * SetAliveNotify開始メソッド
	 *******************************************************/
	public void StartSetAliveNotify()
	{
		// Any running timer is cancelled first, so only one task exists. scheduleAtFixedRate with
		// delay 0 sends the first notification at once and then one every aliveNotifyPeriod ms, on
		// the timer's own thread, until StopSetAliveNotify.
		logger.logTrace("<SHARP> setAliveNotify Start.");
		if (aliveNotifyTimer != null) {
			StopSetAliveNotify();
		}
		aliveNotifyTimer = new Timer("setAliveNotify");
		aliveNotifyTimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
					try {
						logger.logTrace("<SHARP> intent SUPERIMPOSED_SOUND_ALIVE");
						Intent intent = new Intent("jp.co.sharp.android.phone.SUPERIMPOSED_SOUND_ALIVE");
						intent.setPackage("com.android.phone");
						mainCtrl.sendBroadcast(intent);
					} catch (Exception e) {
						logger.logErrorWithCause("<SHARP> SUPERIMPOSED_SOUND_ALIVE", e);
					}//try
				} else{
					try {
						if ((setAliveNotifyMethod != null) && (iTelephony != null)) {
							logger.logTrace("<SHARP> setAliveNotify.invoke!");
							setAliveNotifyMethod.invoke(iTelephony);
						}//if
					} catch (Exception e) {
						logger.logInfoWithCause("<SHARP> setAliveNotify.invoke", e);
					}//try
				}
			}
		}, 0, aliveNotifyPeriod);
	}//fun setAliveNotify

	/*******************************************************
	 * SetAliveNotify停止メソッド
	 *******************************************************/
	public void StopSetAliveNotify()
	{
		// Can be called repeatedly; after the first call the timer is null and nothing happens.
		if (aliveNotifyTimer != null) {
			logger.logTrace("<SHARP> StopSetAliveNotify Start.");
			aliveNotifyTimer.cancel();
			aliveNotifyTimer = null;
		}
	}//fun StopSetAliveNotify


	Thread																networkLogThread			= null;		//!< ネットワークログを出力するスレッド
	/**
	 * Producer/consumer queue between addStatesEventData (receiver thread) and NetworkLogThread.
	 * Every access is guarded by networkLogSynchronize, and it is null before initialize() and
	 * after the thread exits.
	 */
	private LinkedList<StatesEventData>									networkLogQueue				= null;		//!< ネットワークログ出力用のイベントキュー
	private final Object												networkLogSynchronize		= new Object();	//!< ネットワークログ出力の情報を排他制御するオブジェクト
	boolean																networkLogStopped			= false;	//!< ネットワークログ出力スレッドを停止する場合はtrue
	/**
	 * networkLogThread sets the start time before each event and the end time in a finally block.
	 * Start greater than end therefore means an event is still being processed.
	 */
	private long														networkLogThreadEventStartTime	= 0L;		//!< スレッドイベント処理開始時刻
	private long														networkLogThreadEventEndTime	= 0L;		//!< スレッドイベント処理終了時刻

	iMeRuLogger															connectionLogger			= iMeRuLogger.getLogger("Network");	// 接続ログ出力用

	/**
	 * コンストラクタ
	 * @param mainCtrl			MainControllerクラスのインスタンス
	 * @param statesMgr			StatesManagerクラスのインスタンス
	 */
	public DeviceManager(MainController mainCtrl, StatesManager statesMgr)
	{
		// Only stores the collaborators; services, receivers and the network thread are created in
		// initialize().
		this.mainCtrl			= mainCtrl;
		this.statesMgr			= statesMgr;
	}//fun DeviceManager

	/**
	 * ネットワークログのキューにイベントデータを格納する
	 * @param input			イベントデータ
	 */
	private void addStatesEventData(StatesEventData input)
	{
		// Producer side of the network queue. Before offering, it checks whether the event in
		// progress has run too long. For example, start 100000 and end 95000 at now 170000 give
		// 70000 ms, above 60000, so the app is ended instead of queueing more work. notifyAll then
		// wakes the waiting thread.
		synchronized (networkLogSynchronize)
		{
			if(networkLogQueue != null)
			{
				if(networkLogThreadEventStartTime > networkLogThreadEventEndTime)
				{
					long eventTime = SystemClock.elapsedRealtime() - networkLogThreadEventStartTime;
					// 処理中のイベントが60秒を超えた場合はスレッド停止とみなしてアプリを終了する
					if(eventTime > 60000L)
					{
						logger.logError("NetworkLogThread freeze error. " + eventTime + "ms");
						ApplicationHelper.APP_COMPULSORILY_END();
						return;
					}
				}//if

				if(input != null)
				{
					logger.logInfo("[Queue] offer " + StatesManagerQueueEvent.eventIdToString(input.eventType));
				}
				else
				{
					logger.logInfo("[Queue] offer [null]");
				}//if

				networkLogQueue.offer(input);
				networkLogSynchronize.notifyAll();
			}
			else
			{
				// The queue is null before initialize() or after the thread has finished, and the
				// event is dropped with only this log.
				logger.logError("statesEventQueue is null. " + StatesManagerQueueEvent.eventIdToString(input.eventType));
			}//if
		}//synchronized
	}

	/**
	 * Builds a PendingIntent to AlarmRecv whose intent type is the command string and whose
	 * request code is 0. Intent.filterEquals compares the type, so each command is its own alarm
	 * and cancelAlarmClock can rebuild the identical intent. A sec of 0 schedules for the current
	 * time. On API 31+ the alarm is skipped without error when exact alarms are not allowed.
	 */
	@SuppressLint("NewApi")
	public static void setAlarmClock(Context context,String command,int sec)
	{
		logger.logInfo("setAlarmClock [" + command + "] (" + sec + "sec)");
		Intent intent = new Intent(context.getApplicationContext(), AlarmRecv.class);
		intent.setType(command);
		int flag = 0;
		// From API 31 a PendingIntent must state its mutability, so FLAG_MUTABLE is passed there
		// and 0 on older releases.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
			flag = PendingIntent.FLAG_MUTABLE;
		}
		PendingIntent pendingIntent =
				PendingIntent.getBroadcast(context.getApplicationContext(), 0, intent, flag);

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());

		if(sec != 0)
		{calendar.add(Calendar.SECOND , sec);}

		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		AlarmManager.AlarmClockInfo ac;
		// Both branches build the same AlarmClockInfo; only API 31+ first requires
		// canScheduleExactAlarms().
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			if (!alarmManager.canScheduleExactAlarms()) return;
			ac = new AlarmManager.AlarmClockInfo(calendar.getTimeInMillis(), pendingIntent);
		}else {
			ac = new AlarmManager.AlarmClockInfo(calendar.getTimeInMillis(), pendingIntent);
		}
		// The same PendingIntent serves as the alarm's show intent and as the operation fired at
		// the alarm time.
		alarmManager.setAlarmClock(ac, pendingIntent);
	}

	/**
	 * Matches setAlarmClock's intent (same class, type, request code and flags), so AlarmManager
	 * finds and cancels the alarm set for that command.
	 */
	public static void cancelAlarmClock(Context context,String command){

		logger.logInfo("cancelAlarmClock [" + command + "]");
		Intent intent = new Intent(context.getApplicationContext(), AlarmRecv.class);
		intent.setType(command);
		int flag = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
			flag = PendingIntent.FLAG_MUTABLE;
		}
		PendingIntent pendingIntent =
				PendingIntent.getBroadcast(context.getApplicationContext(), 0, intent, flag);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
	}

	/**
	 * バッテリー情報インテントの整数値を表示用の文字列に変換する。
	 *
	 * @param intent	バッテリー情報インテント
	 * @param key		取得するExtraのキー
	 * @return			表示用文字列
	 */
	private static String getIntExtra(Intent intent, String key)
	{
		// Formats one battery extra by key. A missing extra reads as 0, and an unknown key returns
		// an empty string. Level 85 gives "85%". Temperature is divided as an int before the cast,
		// so 253 gives 25.0 followed by the degree sign.
		StringBuilder	builder		= new StringBuilder();
		int				value		= intent.getIntExtra(key, 0);

		switch(key)
		{
			case "health":
				builder.append(value);
				switch(value)
				{
					case BatteryManager.BATTERY_HEALTH_UNKNOWN: builder.append("(UNKNOWN)"); break;
					case BatteryManager.BATTERY_HEALTH_GOOD: builder.append("(GOOD)"); break;
					case BatteryManager.BATTERY_HEALTH_OVERHEAT: builder.append("(OVERHEAT)"); break;
					case BatteryManager.BATTERY_HEALTH_DEAD: builder.append("(DEAD)"); break;
					case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE: builder.append("(OVER_VOLTAGE)"); break;
					case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE: builder.append("(UNSPECIFIED_FAILURE)"); break;
					case BatteryManager.BATTERY_HEALTH_COLD: builder.append("(COLD)"); break;
					default: builder.append("(OTHER)"); break;
				}//switch
				break;

			case "status":
				builder.append(value);
				switch(value)
				{
					case BatteryManager.BATTERY_STATUS_UNKNOWN: builder.append("(UNKNOWN)"); break;
					case BatteryManager.BATTERY_STATUS_CHARGING: builder.append("(CHARGING)"); break;
					case BatteryManager.BATTERY_STATUS_DISCHARGING: builder.append("(DISCHARGING)"); break;
					case BatteryManager.BATTERY_STATUS_NOT_CHARGING: builder.append("(NOT_CHARGING)"); break;
					case BatteryManager.BATTERY_STATUS_FULL: builder.append("(FULL)"); break;
					default: builder.append("(OTHER)"); break;
				}//switch
				break;

			case "plugged":
				builder.append(value);
				switch(value)
				{
					case BatteryManager.BATTERY_PLUGGED_AC: builder.append("(AC)"); break;
					case BatteryManager.BATTERY_PLUGGED_USB: builder.append("(USB)"); break;
					default: builder.append("(OTHER)"); break;
				}//switch
				break;

			case "level":
				builder.append(value);
				builder.append("%");
				break;

			case "temperature":
				builder.append((float) (value / 10));
				builder.append("\u2103");
				break;

			default:
				break;
		}//switch

		return builder.toString();
	}//fun getIntExtra

	/**
	 * Looks up both MEDIAS handover methods on WifiManager. getMethod throws rather than returning
	 * null, so if the first lookup fails the second is never tried and both fields keep their
	 * previous values.
	 */
	private void initMediasAPI()
	{
		logger.logTrace("[MEDIAS API] initMediasAPI()");
		try
		{
			setWifiAppNameHO	= WifiManager.class.getMethod("setWifiAppNameHO", new Class[]{String.class});
			if(setWifiAppNameHO != null)
			{
				logger.logTrace("[MEDIAS API] setWifiAppNameHO.setAccessible(true)");
				setWifiAppNameHO.setAccessible(true);
			}//if

			setWifiAppStatusHO	= WifiManager.class.getMethod("setWifiAppStatusHO", new Class[]{int.class});
			if(setWifiAppStatusHO != null)
			{
				logger.logTrace("[MEDIAS API] setWifiAppStatusHO.setAccessible(true)");
				setWifiAppStatusHO.setAccessible(true);
			}//if
		}
		catch(NoSuchMethodException e)
		{
			logger.logErrorWithCause("[MEDIAS API] NoSuchMethodException", e);
		}
		catch(IllegalArgumentException e)
		{
			logger.logErrorWithCause("[MEDIAS API] IllegalArgumentException", e);
		}
	}//fun initMediasAPI

	/**
	 * 音声入出力デバイスを設定する。
	 *
	 * @param useAudioDevice	0：標準 / 1：スピーカー / 2：Bluetooth / 4：EHS / 6：HDMI
	 * @param isBTonly			標準デバイス選択時にスピーカーを一度ONにする場合はtrue
	 * @return					処理結果
	 */
	private int setUseAudioDevice( int useAudioDevice , boolean isBTonly){

		// Applies one routing target to AudioManager. It returns 0 before changing anything if
		// Bluetooth or EHS is requested while that accessory is disconnected, and 1 otherwise,
		// even for an unknown type. Every path that returns 1 then updates GsManager on GT890 and
		// clears the microphone mute.
		switch(useAudioDevice) {
			case MainControllerInfo.DEVICE_TYPE_DEFAULT :
				if( audioManager.isSpeakerphoneOn() == false ) {
					// With isBTonly and the speaker already off, the speaker is briefly turned on
					// and off again, so the default route is set explicitly rather than left as it
					// was.
					if(isBTonly){
						audioManager.setSpeakerphoneOn(true);
						logger.logTrace("change speakerphone on");
						audioManager.setSpeakerphoneOn(false);
						logger.logTrace("change speakerphone off");
					}
				} else {
					audioManager.setSpeakerphoneOn(false);
					logger.logTrace("change speakerphone off");
				}//if
				if( audioManager.isBluetoothScoOn() == true ) {
					audioManager.stopBluetoothSco();
					audioManager.setBluetoothScoOn(false);
					logger.logTrace("change bluetooth sco off");
				}//if
				logger.logInfo("change audio device default");
				break;

			case MainControllerInfo.DEVICE_TYPE_SPEAKER :
				if( audioManager.isBluetoothScoOn() == true ) {
					audioManager.stopBluetoothSco();
					audioManager.setBluetoothScoOn(false);
					logger.logTrace("change bluetooth sco off");
				}//if
				if( audioManager.isSpeakerphoneOn() == false ) {
					audioManager.setSpeakerphoneOn(true);
					logger.logTrace("change speakerphone on");
				}//if
				logger.logInfo("change audio device speaker");
				break;

			case MainControllerInfo.DEVICE_TYPE_BLUETOOTH :
				if( bluetoothConnectState == 0 ) {
					logger.logError("bluetooth audio device disconnect error");
					return 0;
				}//if
				if( audioManager.isSpeakerphoneOn() == true ) {
					audioManager.setSpeakerphoneOn(false);
					logger.logTrace("change speakerphone off");
				}//if

				// SCO is started only if a bonded audio-capable device exists and SCO is usable
				// off call, and it is not restarted when the routing flag is already on.
				if(canUseBluetooth() && !audioManager.isBluetoothScoOn()) {
					audioManager.setBluetoothScoOn(true);
					audioManager.startBluetoothSco();
					logger.logTrace("change bluetooth sco on");
				}//if

				logger.logInfo("change audio device bluetooth");
				break;

			case MainControllerInfo.DEVICE_TYPE_HDMI :
				if( audioManager.isBluetoothScoOn() == true ) {
					audioManager.stopBluetoothSco();
					audioManager.setBluetoothScoOn(false);
					logger.logTrace("change bluetooth sco off");
				}//if
				if( audioManager.isSpeakerphoneOn() == true ) {
					audioManager.setSpeakerphoneOn(false);
					logger.logTrace("change speakerphone off");
				}//if
				logger.logInfo("change audio device HDMI");
				break;

			case MainControllerInfo.DEVICE_TYPE_EHS_HEADSET :
				if( ehsConnectState == MainControllerInfo.EHS_CONNECT_OFF ) {
					logger.logError("EHS audio device disconnect error");
					return 0;
				}//if
				if( audioManager.isBluetoothScoOn() == true ) {
					audioManager.stopBluetoothSco();
					audioManager.setBluetoothScoOn(false);
					logger.logTrace("change bluetooth sco off");
				}//if
				if( audioManager.isSpeakerphoneOn() == true ) {
					audioManager.setSpeakerphoneOn(false);
					logger.logTrace("change speakerphone off");
				}//if
				logger.logInfo("change audio device EHS");
				break;

			default :
				logger.logError("unknown audio device [" + useAudioDevice + "]");
				break;

		}//switch

		// GT-890
		if(statesMgr.mIsGT890){
			int setAudioDevice = useAudioDevice;
			// GsManager is told the concrete accessory: a default request goes to the wired
			// earphone if one is plugged in, otherwise to a USB headset, otherwise it stays
			// default.
			if(useAudioDevice == MainControllerInfo.DEVICE_TYPE_DEFAULT){
				if(earphoneConnectState == MainControllerInfo.EARPHONE_CONNECT_ON){
					setAudioDevice = MainControllerInfo.DEVICE_TYPE_EARPHONE;
				}else if(usbConnectState == MainControllerInfo.USB_CONNECT_ON){
					setAudioDevice = MainControllerInfo.DEVICE_TYPE_USB_HEADSET;
				}
			}
			gsManager.setUseAudioDevice(setAudioDevice);
		}//if

		// Clears any microphone mute so that a new route never starts muted.
		if( audioManager.isMicrophoneMute() == true ) {
			audioManager.setMicrophoneMute(false);
			logger.logTrace("change microphone mute off");
		}//if

		return 1;
	}//setUseAudioDevice

	/**
	 * 端末のBluetooth機能をチェックする。
	 *
	 * @return	サポートしている場合はtrue
	 */
	private boolean isBlueToothSupport()
	{
		// Reflects the bluetoothAdapter field, which only bluetoothInitialize and
		// isBluetoothBondedDeviceHistory set. Before those calls it reports no support even on
		// capable hardware.
		boolean		isSupport	= false;
		logger.logTrace("[Bluetooth] isBlueToothSupport() Start.");

		if(bluetoothAdapter != null)
		{
			isSupport	= true;
			logger.logTrace("[Bluetooth] support.");
		}
		else
		{
			logger.logTrace("[Bluetooth] not support.");
		}//if

		return isSupport;

	}//fun isBlueToothSupport


	/**
	 * Order of start-up: system services, reflection lookups, MEDIAS status, the headset proxy
	 * request, cached ringer and screen states, receiver registration, network monitor, GT890
	 * state, and finally the network queue and its thread. Network broadcasts that reach
	 * addStatesEventData before the queue exists below are logged and dropped. Always returns
	 * SUCCESS.
	 */
	public int initialize(boolean enableMedias)
	{
		logger.logTrace("dm initialize START [" + enableMedias + "]");

		IntentFilter				filter			= null;
		int audioMode = 0;
		int	sdkVersion	= android.os.Build.VERSION.SDK_INT;

		audioManager	= (AudioManager)mainCtrl.getSystemService(Context.AUDIO_SERVICE);
		sensorManager	= (SensorManager)mainCtrl.getSystemService(Context.SENSOR_SERVICE);
		powerManager	= (PowerManager)mainCtrl.getSystemService(Context.POWER_SERVICE);
		wifiManager		= (WifiManager)mainCtrl.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

		try
		{
			// getMethod throws NoSuchMethodException when the method is absent, which leaves
			// startScanActive null and only logs a warning.
			startScanActive	= WifiManager.class.getMethod("startScanActive");
			if(startScanActive != null)
			{
				logger.logTrace("startScanActive.setAccessible(true)");
				startScanActive.setAccessible(true);
			}//if
		}
		catch (NoSuchMethodException e)
		{
			logger.logWarning("[Android API (less than 4.2)] startScanActive");
		}//try

		mediasApiEnabled	= enableMedias;

		if(enableMedias == true)
		{
			initMediasAPI();
			try {
				// Any failure here, including a null Method from a failed lookup, is caught by the
				// generic handler, and initialize() continues.
				setWifiAppNameHO.invoke(wifiManager, AppCommonSetting.packageName);
				setWifiAppStatusHO.invoke(wifiManager, WIFI_VOIP_STATUS_WAITING);
			}
			catch(Exception e1) {
				logger.logErrorWithCause("[MEDIAS API]", e1);
			}
			logger.logInfo("[MEDIAS API] voip states waiting");
		}//if

		audioMode = audioManager.getMode();
		logger.logTrace("audio mode [" + audioMode + "]");

		BluetoothAdapter defaultAdapter	= BluetoothAdapter.getDefaultAdapter();

		if(defaultAdapter == null)
		{
			logger.logTrace("not support Bluetooth");
		}
		else
		{
			// getProfileProxy answers asynchronously through profileListener, so
			// bluetoothConnectState may still be 0 when initialize() returns.
			defaultAdapter.getProfileProxy(mainCtrl.getApplicationContext(), profileListener, BluetoothProfile.HEADSET);
		}//if

		int currentRingerMode = audioManager.getRingerMode();
		if( currentRingerMode == AudioManager.RINGER_MODE_VIBRATE )
		{
			ringerMode	= AudioManager.RINGER_MODE_VIBRATE;
			logger.logTrace("ringer mode vibrate");
		}
		else if( currentRingerMode == AudioManager.RINGER_MODE_SILENT )
		{
			ringerMode	= AudioManager.RINGER_MODE_SILENT;
			logger.logTrace("ringer mode silent");
		}
		else
		{
			ringerMode	= AudioManager.RINGER_MODE_NORMAL;
			logger.logTrace("ringer mode normal");
		}//if

		// Clears any earlier silencing so the receiver starts by forwarding ringer changes to
		// StatesManager.
		ringerSilenced	= false;

		if( powerManager.isScreenOn() == true )
		{
			lcdState	= 0;
			logger.logTrace("lcd on");
			if(AlarmRecv.useLcdOffAlarm){
				cancelAlarmClock(mainCtrl.getApplicationContext(), "com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND_LCD_OFF_ALARM");
			}

		}
		else
		{
			lcdState	= 1;
			logger.logTrace("lcd off");
			// Mirrors the screen handlers, so the LCD-off alarm state is correct even if the
			// screen was already off before any broadcast arrived.
			if (AlarmRecv.useLcdOffAlarm && statesMgr.getStatus() == 0){
				setAlarmClock(mainCtrl.getApplicationContext(), "com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND_LCD_OFF_ALARM", 240);
			}
		}//if

		if( powerManager.isPowerSaveMode() == true )
		{
			logger.logTrace("Power save mode ON.");
		}
		else
		{
			logger.logTrace("Power save mode OFF.");
		}//if

		if( powerManager.isDeviceIdleMode() == true ) {
			logger.logTrace("Doze mode ON.");
		}
		else
		{
			logger.logTrace("Doze mode OFF.");
		}//if

		// Must exist before startProximitySensor synchronizes on it.
		proximityWaitLock			= new Object();

		filter			= new IntentFilter();
		filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
		filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
		filter.addAction(Intent.ACTION_HEADSET_PLUG);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		filter.addAction(Intent.ACTION_SHUTDOWN);
		filter.addAction(Intent.ACTION_BATTERY_LOW);

		// 29 is API level Q, the first release with the package suspend and unsuspend actions.
		if(29 <= sdkVersion)
		{
			filter.addAction(Intent.ACTION_MY_PACKAGE_SUSPENDED);
			filter.addAction(Intent.ACTION_MY_PACKAGE_UNSUSPENDED);
		}//if

		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.NETWORK_IDS_CHANGED_ACTION);
		filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		filter.addAction("android.net.wifi.LINK_CONFIGURATION_CHANGED");
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED);
		filter.addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED);
		filter.addAction(GT890_HOOK_STATE_CHANGED);			// GT-890 受話器の状態変化
		filter.addAction(GT890_EHS_HOOK_STATE_CHANGED);		// GT-890 EHSのオフフック状態変化
		filter.addAction(GT890_EARPHONE_STATE_CHANGED);		// GT-890 4極ジャックの状態変化
		filter.addAction(GT890_USB_HEADSET_STATE_CHANGED);	// GT-890 USBヘッドセットの状態変化
		filter.addAction(GT890_EHS_STATE_CHANGED);			// GT-890 EHSの状態変化
		filter.addAction(GT890_HDMI_STATE_CHANGED);			// GT-890 HDMIの状態変化
		filter.addAction(Intent.ACTION_LOCALE_CHANGED);

		// From here on, onReceive can run for every action added above; the matching
		// unregisterReceiver is the first step of uninitialize().
		mainCtrl.registerReceiver(broadcastReceiver, filter);

		// 回線ネットワークのActive状態を監視する
		networkActiveListener = new NetworkActiveListener(mainCtrl);
		// 監視周期の設定
		networkActiveListener.setMillis(1000);
		// 回線ネットワークの監視開始
		try {
			// The listener polls the default network every 1000 ms, set just before. A failure to
			// start it is only logged.
			logger.logTrace("addDefaultNetworkActiveListener()");
			networkActiveListener.addDefaultNetworkActiveListener();
		} catch (Exception e) {
			logger.logErrorWithCause("addDefaultNetworkActiveListener() failure." , e);
		}

		if(statesMgr.mIsGT890)
		{
			// gsManager is assigned only on GT890, and the initial EHS and USB states are read
			// from it because no broadcast has arrived yet.
			gsManager	= mainCtrl.gsManager;
			gsManager.startMonitorHandset();
			ehsConnectState = gsManager.getEhsConnected();
			ehsOffHookState = gsManager.getEhsOffHook();
			usbConnectState = gsManager.getUsbConnected();
		}//if

		// A fresh queue and cleared times are set before the thread starts, so its first poll
		// finds a non-null queue and the hang check sees no stale event.
		networkLogQueue						= new LinkedList<StatesEventData>();
		networkLogThreadEventStartTime		= 0L;
		networkLogThreadEventEndTime		= 0L;
		networkLogStopped					= false;

		networkLogThread					= new NetworkLogThread();
		networkLogThread.setName("networkLogThread");
		networkLogThread.start();

		logger.logInfo("dm initialize END");

		return(SUCCESS);
	}// initialize

	/**
	 * Tear-down in the reverse direction: the receiver is unregistered first so no new events are
	 * queued, then the network thread is stopped, Bluetooth and network listeners are released,
	 * EXIT is sent, sensors are stopped and the service references are cleared. Methods that use
	 * audioManager or wifiManager afterwards find them null. Always returns SUCCESS.
	 */
	public int uninitialize()
	{
		logger.logTrace("dm unInitialize START");

		try
		{
			mainCtrl.unregisterReceiver(broadcastReceiver);
		}
		catch(final IllegalArgumentException e)
		{
			logger.logError("unregisterReceiver error [" + e.getMessage() + "]");
		}//try

		// The stop flag is set before notifyAll, so the thread sees it whether it is waiting or
		// about to check. The interrupt below also breaks a wait that started in between.
		networkLogStopped					= true;
		synchronized (networkLogSynchronize)
		{
			logger.logInfo("[Queue] notifyAll() before");
			networkLogSynchronize.notifyAll();
			logger.logInfo("[Queue] notifyAll() after");
		}//synchronized

		if(networkLogThread != null)
		{
			try
			{
				networkLogThread.interrupt();
				// join(5000) limits shutdown to five seconds even if the thread is stuck in an
				// event; the thread itself sets networkLogQueue to null when it leaves run().
				networkLogThread.join(5000);
			}
			catch (Exception e)
			{
				logger.logError("networkLogThread join error [" + e.toString() + "]");
			}
		}//if
		// Cleared so that a restarted queue cannot trip the 60-second hang check with times left
		// over from this run.
		networkLogThreadEventStartTime		= 0L;
		networkLogThreadEventEndTime		= 0L;

		// Only unregisters the discovery receiver if it was registered; the adapter's discovery
		// itself is not cancelled here.
		stopDiscovery();

		if(headsetProxy != null)
		{
			BluetoothAdapter proxyAdapter	= BluetoothAdapter.getDefaultAdapter();
			if(proxyAdapter != null)
			{
				proxyAdapter.closeProfileProxy(BluetoothProfile.HEADSET, headsetProxy);
			}//if
			headsetProxy	= null;
		}//if

		try
		{
			if	( networkActiveListener != null ) {
				// 回線ネットワークの監視終了
				logger.logTrace("removeDefaultNetworkActiveListener()");
				networkActiveListener.removeDefaultNetworkActiveListener();
				networkActiveListener = null;
			}//if
		} catch (Exception e) {
			logger.logErrorWithCause("removeDefaultNetworkActiveListener() failure." , e);
		}//try

		if(wifiManager != null)
		{
			if(mediasApiEnabled == true)
			{
				try {
					// Sends EXIT only when initialize() sent WAITING, before wifiManager is
					// dropped just below.
					setWifiAppStatusHO.invoke(wifiManager, WIFI_VOIP_STATUS_EXIT);
				}
				catch(final Exception e) {
					logger.logErrorWithCause("[MEDIAS API]", e);
				}
				logger.logInfo("[MEDIAS API] voip states exit");
			}//if

			wifiManager			= null;
		}//if

		if(sensorManager != null)
		{
			stopProximitySensor();
			stopAccelerometerSensor();
			sensorManager		= null;
		}//if
		proximityWaitLock			= null;

		if(audioManager != null)
		{
			audioManager	= null;
		}//if

		if(powerManager != null)
		{
			powerManager	= null;
		}//if

		endCall 		= null;
		getCallState		= null;

		iTelephony	= null;
		startChangeInCallSoundMethod = null;
		endChangeInCallSoundMethod = null;
		setAliveNotifyMethod = null;

		if(gsManager != null)
		{
			gsManager.stopMonitorHandset();
			gsManager		= null;
		}//if

		logger.logTrace("dm unInitialize END");

		return(SUCCESS);
	}//fun uninitialize

	/**
	 * Registers the first proximity sensor once and then blocks the caller for up to one second,
	 * until the listener's first event marks it registered and calls notifyAll. After a timeout
	 * the flag is set anyway, so a sensor that never reports does not block later calls. A second
	 * call while registered does nothing.
	 */
	public int startProximitySensor()
	{
		List<Sensor>	plist			= null;
		Sensor			sensor			= null;

		if( (sensorManager != null) && (proximitySensorRegistered == false) )
		{
			plist	= sensorManager.getSensorList(Sensor.TYPE_PROXIMITY);
			if(plist.size() > 0)
			{
				logger.logTrace("proximity sensor start");

				synchronized(proximityStateLock)
				{
					logger.logTrace("isProximitySensorStart = true");
					proximitySensorStarted	= true;
				}//synchronized

				// Starts from "not near" so the first real reading can be compared; that reading
				// is stored but not sent to StatesManager.
				proximityState			= 0;
				sensor					= plist.get(0);
				proximitySensorListener	= new ProximitySensorEventListener();
				sensorManager.registerListener(proximitySensorListener, sensor, SensorManager.SENSOR_DELAY_UI);

				try
				{
					synchronized(proximityWaitLock)
					{
						// 最初のセンサーイベントを最大1秒待つ
						if(proximitySensorRegistered == false)
						{
							// wait releases proximityWaitLock, which the listener needs in order
							// to notify; the check above avoids waiting when the first event
							// arrived before this block.
							proximityWaitLock.wait(1000);
						}//if
					}//synchronized
				}
				catch(Exception e)
				{
					logger.logErrorWithCause("wait error", e);
				}//try

				proximitySensorRegistered	= true;
			}
			else
			{
				logger.logError("proximity sensor not supported");
			}//if
		}//if

		return(SUCCESS);
	}//fun startProximitySensor

	public int stopProximitySensor()
	{
		// The listener is unregistered inside proximityStateLock, so an event already running
		// finishes before the flags are cleared, and later events find proximitySensorStarted
		// false.
		if( (sensorManager != null) && (proximitySensorRegistered == true) )
		{
			logger.logTrace("proximity sensor stop");

			synchronized(proximityStateLock)
			{
				logger.logTrace("isProximitySensorStart = false");
				proximitySensorStarted		= false;
				sensorManager.unregisterListener(proximitySensorListener);
				proximitySensorRegistered	= false;
				proximitySensorListener		= null;
				proximityState				= 0;
			}//synchronized
		}//if

		return(SUCCESS);
	}//fun stopProximitySensor

	/**
	 * Android機能状態変化を、ネットワークイベントキューに格納する
	 *
	 * @param eventType		ネットワークイベント種別
	 * @param resultCode	イベント付加情報
	 * @param eventID		ネットワークイベントID
	 * @return				処理結果
	 */
	public int changeNetworkConnect(int eventType, boolean resultCode, long eventID)
	{
		// Producer entry for network events. The three values are packed into fields of
		// StatesEventData: the type into subType, the flag into muted and the ID into timestamp.
		// NetworkLogThread reads the same fields back in its own changeNetworkConnect. It always
		// returns SUCCESS, even when the event is dropped.
		StatesEventData			event			= new StatesEventData();

		event.eventType				= StatesManagerQueueEvent.EVENT_CHANGE_NETWORK_CONNECT;
		event.subType				= eventType;
		event.muted					= resultCode;
		event.timestamp				= eventID;

		addStatesEventData(event);

		return(SUCCESS);

	}//fun changeNetworkConnect

	/**
	 * Audio機能状態により、対応するAndroid機能がセットされているかをチェックする
	 *
	 * @param	audio_device
	 * @param	mode
	 *
	 * @return	true/false
	 */
	public boolean chkUseAudioDevice(int audio_device , int mode)
	{
		// Checks whether AudioManager already matches a routing request. Mode 2 expects
		// MODE_IN_CALL, 3 expects MODE_NORMAL and anything else expects MODE_IN_COMMUNICATION. It
		// checks every condition instead of stopping at the first mismatch, so all differences are
		// logged. Only default, speaker and Bluetooth can pass; other device types return false.
		boolean result = true;
		int curr_mode = AudioManager.MODE_NORMAL;

		if( audioManager == null )
		{
			logger.logError("audioManager is null");
			result = false;
		} else {
			switch( mode )
			{
				case 2 :
					curr_mode = AudioManager.MODE_IN_CALL;
					break;

				case 3 :
					curr_mode = AudioManager.MODE_NORMAL;
					break;

				default :
					curr_mode = AudioManager.MODE_IN_COMMUNICATION;
					break;
			}//switch
			if(	audioManager.getMode() !=  curr_mode ){
				logger.logTrace("AudioMode is unmatch");
				result = false;
			}//if

			switch(audio_device) {
				case MainControllerInfo.DEVICE_TYPE_DEFAULT :
					if( audioManager.isSpeakerphoneOn() == true ) {
						logger.logTrace("SpeakerphoneOn is unmatch");
						result = false;
					}//if
					if( audioManager.isBluetoothScoOn() == true ) {
						logger.logTrace("BluetoothScoOn is unmatch");
						result = false;
					}//if
					break;

				case MainControllerInfo.DEVICE_TYPE_SPEAKER :
					if( audioManager.isBluetoothScoOn() == true ) {
						logger.logTrace("BluetoothScoOn is unmatch");
						result = false;
					}//if
					if( audioManager.isSpeakerphoneOn() == false ) {
						logger.logTrace("SpeakerphoneOn is unmatch");
						result = false;
					}//if
					break;

				case MainControllerInfo.DEVICE_TYPE_BLUETOOTH :
					if( bluetoothConnectState == 0 ) {
						logger.logTrace("bluetooth device disconnect");
						result = false;
					}//if
					if( audioManager.isSpeakerphoneOn() == true ) {
						logger.logTrace("SpeakerphoneOn is unmatch");
						result = false;
					}//if
					if( audioManager.isBluetoothScoOn() == false ) {
						logger.logTrace("BluetoothScoOn is unmatch");
						result = false;
					}//if
					break;

				default :
					logger.logError("unknown audio device [" + audio_device + "]");
					result = false;
					break;
			}//switch

			// The GsManager cross-check runs only when the AudioManager checks all passed, using
			// the same default-to-accessory mapping as setUseAudioDevice.
			if(result && statesMgr.mIsGT890){
				int chkAudioDevice = audio_device;
				if(chkAudioDevice == MainControllerInfo.DEVICE_TYPE_DEFAULT){
					if(earphoneConnectState == MainControllerInfo.EARPHONE_CONNECT_ON){
						chkAudioDevice = MainControllerInfo.DEVICE_TYPE_EARPHONE;
					}else if(usbConnectState == MainControllerInfo.USB_CONNECT_ON){
						chkAudioDevice = MainControllerInfo.DEVICE_TYPE_USB_HEADSET;
					}
				}
				int currDevice = gsManager.getUseAudioDevice();
				if(chkAudioDevice != currDevice) {
					result = false;
					logger.logTrace("audio device is unmatch [" +  chkAudioDevice + "][" + currDevice + "]");
				}//if
			}
		}//if

		return result;
	}//fun chkUseAudioDevice

	/**
	 * 通話状態に応じてオーディオモードと音声入出力デバイスを設定する
	 *
	 * @param	audioDevice	音声入出力デバイス
	 * @param	callStatus	通話状態
	 * @param	isBTonly
	 *
	 * @return	処理結果
	 */
	public int changeAudioDevice(int audioDevice, int callStatus, boolean isBTonly)
	{
		// Status 1 sets MODE_IN_COMMUNICATION, 2 sets MODE_IN_CALL and 3 sets MODE_NORMAL. Any
		// other status leaves the mode unchanged. Routing is applied below only on releases older
		// than API 25, and the stream volumes are then logged.
		boolean		isCommunicationMode	= false;
		int			useMode				= AudioManager.MODE_IN_COMMUNICATION;

		switch(callStatus)
		{
			case 1 :
			{
				isCommunicationMode	= true;
				useMode				= AudioManager.MODE_IN_COMMUNICATION;
			}//case
			break;

			case 2 :
			{
				isCommunicationMode	= true;
				useMode				= AudioManager.MODE_IN_CALL;
			}//case
			break;

			case 3 :
			{
				isCommunicationMode	= true;
				useMode				= AudioManager.MODE_NORMAL;
			}//case
			break;

			default :
			{
				isCommunicationMode	= false;
				useMode				= AudioManager.MODE_IN_CALL;
			}//case
			break;
		}//switch

		if(isCommunicationMode == true)
		{
			audioManager.setMode(useMode);
			audioManager.setMode(useMode);
			logger.logTrace("change audio mode [call(" + useMode + ")]");
		}//if

		// N_MR1 is API 25; from there on this method changes only the mode, never the speaker or
		// SCO routing.
		if( android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N_MR1 )
		{
			setUseAudioDevice(audioDevice , isBTonly);
		}//if

		logStreamVolume();

		return(SUCCESS);
	}//fun changeAudioDevice

	/**
	 * 着信音消音処理
	 *
	 * @param	modeSilent	着信音を消音する場合はtrue
	 *
	 * @return	処理結果
	 */
	public int setRingerModeSilent(boolean modeSilent)
	{
		// Idempotent in both directions. ringerSilenced is set before setRingerMode(SILENT), so
		// the resulting broadcast is absorbed instead of reported. When unsilencing, the flag is
		// cleared first, so the restore broadcast reaches StatesManager. On API 28+ the ring
		// stream is also muted and unmuted.
		if(modeSilent == true)
		{
			if(ringerSilenced == false)
			{
				savedRingerMode			= ringerMode;
				ringerSilenced			= true;

				if(savedRingerMode != AudioManager.RINGER_MODE_SILENT)
				{
					logger.logTrace("set ringer mode 0");
					audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
				}//if

				// Runs after ringerSilenced is already true, so setRingerModeFilter skips its own
				// save of savedRingerMode and only stores and relaxes a NONE interruption filter.
				setRingerModeFilter(true);

				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
					logger.logTrace("set ringer mute");
					audioManager.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_MUTE, 0);
				}

			}//if
		}
		else
		{
			if(ringerSilenced == true)
			{
				ringerSilenced	= false;

				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
					logger.logTrace("set ringer unmute");
					audioManager.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_UNMUTE, 0);
				}

				// Restores only if the system mode now differs from what was saved. For example,
				// saved VIBRATE with the current mode SILENT sets VIBRATE back, while a user who
				// switched to VIBRATE in the meantime is left alone.
				if(savedRingerMode != ringerMode)
				{
					logger.logTrace("set ringer mode " + savedRingerMode);
					audioManager.setRingerMode(savedRingerMode);
				}//if

				// setRingerModeFilter(false) restores the saved filter only when the saved ringer
				// mode was SILENT.
				setRingerModeFilter(false);
			}//if
		}//if

		return(SUCCESS);

	}//fun setRingerModeSilent

	/**
	 * Silences under audioLock. The ringer mode is read before setRingerModeSilent changes it, so
	 * the extra STREAM_RING mute is applied, and remembered, only if the user's ringer was NORMAL.
	 * Unmuting reverses that mute first and then restores the ringer mode.
	 */
	public void setStreamRingMute(boolean mute) {

		synchronized (audioLock) {
			if(audioManager != null) {
				int ringerMode = audioManager.getRingerMode();

				if(mute) {
					setRingerModeSilent(mute);
					if(ringerMode == AudioManager.RINGER_MODE_NORMAL) {
						audioManager.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_MUTE, 0);
						ringMuteByApp = true;
					}//if
				} else {
					if(ringMuteByApp) {
						audioManager.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_UNMUTE, 0);
						ringMuteByApp = false;
					}//if
					setRingerModeSilent(mute);
				}//if
			}//if
		}//synchronized
	}//fun setStreamRingMute()

	public int getRingerMode()
	{
		// While silenced, the saved mode is returned so that the app's own SILENT is never seen as
		// the user's setting.
		if(ringerSilenced == true)
		{
			return savedRingerMode;
		}
		else
		{
			return ringerMode;
		}//if

	}//fun getRingerMode

	public int getBluetoothConnectState()
	{
		return bluetoothConnectState;
	}//fun getBluetoothConnectState

	public int getEarphoneConnectState()
	{
		return earphoneConnectState;
	}//fun getEarphoneConnectState

	public int getHandsetOffHookState()
	{
		return handsetOffHookState;
	}//fun getHandsetOffHookState

	public int resetAccelerometerSensorState(boolean isVibrationEnable)
	{
		// Restarts orientation detection from "undetermined" without re-registering the sensor.
		// Gravity is reseeded unless the previous state was sideways (2), in which case the
		// current filter keeps its history. Always returns SUCCESS.
		synchronized(accelerometerLock)
		{
			if (terminalOrientation != 2) {
				gravityResetFlag = true;
			}
			terminalOrientation = 0;
			faceDownWaitTime 	= 0L;
			faceUpWaitTime		= 0L;
			sidewaysWaitTime	= 0L;
			this.isVibrationEnable = isVibrationEnable;
		}//synchronized
		logger.logTrace("Accelerometer sensor state reset. " + terminalOrientation);

		return(SUCCESS);
	}//fun resetAccelerometerSensorState

	public int setAccelerometerSensorSetting(SenserSettingInfo info)
	{
		// Thresholds may change only while the accelerometer is stopped, so a detection in
		// progress never mixes two threshold sets; callers set them before
		// startAccelerometerSensor.
		if (accelerometerListener != null) {
			logger.logError("Accelerometer sensor state error");
			return FAIL;
		}
		this.faceDownThresholdGravity 		= info.faceDownThresholdGravity;
		this.faceDownThresholdTime 			= info.faceDownThresholdTime;
		this.faceDownThresholdCancelTime 	= info.faceDownThresholdCancelTime;
		this.faceUpThresholdGravity 		= info.faceUpThresholdGravity;
		this.faceUpThresholdTime 			= info.faceUpThresholdTime;
		this.faceUpThresholdCancelTime 		= info.faceUpThresholdCancelTime;
		this.swingThresholdAcceleration 	= info.swingThresholdAcceleration;
		return(SUCCESS);
	}//fun setAccelerometerSensorSetting

	public int startAccelerometerSensor(boolean isVibrationEnable)
	{
		List<Sensor>	plist			= null;
		Sensor			sensor			= null;

		// Resets every detection variable and then registers the first accelerometer at
		// SENSOR_DELAY_UI. A second start while running only logs an error, and SUCCESS is
		// returned in every case.
		if(sensorManager != null)
		{
			if(accelerometerListener == null)
			{
				plist	= sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
				if(plist.size() > 0)
				{
					terminalOrientation = 0;
					faceDownWaitTime 	= 0L;
					faceUpWaitTime 		= 0L;
					sidewaysWaitTime 	= 0L;
					gravityX 			= 0f;
					gravityY 			= 0f;
					gravityZ 			= 0f;
					isAccelerationSensorStatusUnreliable = true;	// 加速度センサーステータスが「信頼性不可」の場合は True
					this.isVibrationEnable = isVibrationEnable;
					gravityResetFlag 	= true;
					accelerometerListener	= new AccelerometerSensorEventListener();
					sensor					= plist.get(0);
					sensorManager.registerListener(accelerometerListener, sensor, SensorManager.SENSOR_DELAY_UI);
					logger.logTrace("Accelerometer sensor start");
				}
				else
				{
					logger.logError("Accelerometer sensor not supported");
				}//if
			}
			else
			{
				logger.logError("Accelerometer sensor is started");
			}//if
		}
		else
		{
			logger.logError("sensorManager is null");
		}//if

		return(SUCCESS);
	}//fun startAccelerometerSensor

	public int stopAccelerometerSensor()
	{
		// The listener reference is cleared so that setAccelerometerSensorSetting and
		// startAccelerometerSensor accept calls again.
		if(sensorManager != null)
		{
			if(accelerometerListener != null)
			{
				sensorManager.unregisterListener(accelerometerListener);
				accelerometerListener		= null;
				logger.logTrace("Accelerometer sensor stop");
			}//if
		}//if

		return(SUCCESS);
	}//fun stopAccelerometerSensor

	public int getTerminalOrientation()
	{
		return terminalOrientation;
	}//fun getTerminalOrientation

	/**
	 * LCD点灯状態を返す。
	 *
	 * @return
	 */
	public int getlcdState()
	{
		return lcdState;
	}//fun getLcdState

	/**
	 * 近接センサー状態を返す。
	 *
	 * @return
	 */
	public int getProximityState()
	{
		return proximityState;
	}//fun getProximityState

	/**
	 * 回線ネットワークのActive状態の監視を開始・停止する。
	 *
	 * @param isStart = true ：start() false：stop()
	 */
	public void setNetworkActiveListener(boolean isStart)
	{
		// Idempotent: true creates and starts the monitor only if none exists, and false removes
		// it only if present. Failures are logged and not thrown.
		if(isStart)
		{
			try {
				if (networkActiveListener == null) {
					networkActiveListener = new NetworkActiveListener(mainCtrl);
					networkActiveListener.setMillis(1000);
					logger.logTrace("addDefaultNetworkActiveListener()");
					networkActiveListener.addDefaultNetworkActiveListener();
				}//if
			}
			catch (Exception e)
			{
				logger.logErrorWithCause("addDefaultNetworkActiveListener() failure." , e);
			}
		}
		else
		{
			try
			{
				if(networkActiveListener != null)
				{
					logger.logTrace("removeDefaultNetworkActiveListener()");
					networkActiveListener.removeDefaultNetworkActiveListener();
					networkActiveListener = null;
				}//if
			}
			catch (final Exception e)
			{
				logger.logErrorWithCause("removeDefaultNetworkActiveListener() faileure." , e);
			}//try
		}//if

		return;
	}

	/**
	 * ログレベルが3以上の場合にはストリームボリュームをログ出力する。
	 */
	public void logStreamVolume()
	{
		// Reads the three stream volumes only when the logger level is at least 3, so lower log
		// levels do no AudioManager work.
		if( logger.getLevel() >= 3 )
		{
			int streamVolumeCall	= audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
			int streamVolumeMusic	= audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			int streamVolumeRing	= audioManager.getStreamVolume(AudioManager.STREAM_RING);
			logger.logInfo("stream volume call[" + streamVolumeCall + "] music[" + streamVolumeMusic + "] ring[" + streamVolumeRing + "]");
		}//if
	}//fun logStreamVolume

	/**
	 * Wi-Fi・Wake Lock制御
	 *
	 * @param	mode
	 *
	 */
	public void wifiLockF(boolean mode)
	{
		// Requires initWifiLock to have created the lock. Because it is not reference-counted,
		// several acquires are undone by one release, and release is skipped when the lock is not
		// held.
		if(wifiLock_FULL == null)
		{
			logger.logError("[WIFI_LOCK][WIFI_MODE_FULL] Error.");
		}
		else
		{
			if(mode == true)
			{
				logger.logTrace("[WIFI_LOCK][WIFI_MODE_FULL] acquire.");
				wifiLock_FULL.acquire();
			}
			else
			{
				if(wifiLock_FULL.isHeld() == true)
				{
					logger.logTrace("[WIFI_LOCK][WIFI_MODE_FULL] release.");
					wifiLock_FULL.release();
				}//if
			}//if
		}//if

	}//fun wifiLockF

	/**
	 * Wi-Fi・Wake Lock制御
	 *
	 * @param	mode
	 *
	 */
	public void wifiLockFHP(boolean mode)
	{
		// Same contract as wifiLockF for the high-performance lock.
		if(wifiLock_FULL_HIGH_PERF == null)
		{
			logger.logError("[WIFI_LOCK][WIFI_MODE_FULL_HIGH_PERF] Error.");
		}
		else
		{
			if(mode == true)
			{
				logger.logTrace("[WIFI_LOCK][WIFI_MODE_FULL_HIGH_PERF] acquire.");
				wifiLock_FULL_HIGH_PERF.acquire();
			}
			else
			{
				if(wifiLock_FULL_HIGH_PERF.isHeld() == true)
				{
					logger.logTrace("[WIFI_LOCK][WIFI_MODE_FULL_HIGH_PERF] release.");
					wifiLock_FULL_HIGH_PERF.release();
				}//if
			}//if
		}//if

	}//fun wifiLockFHP

	/**
	 * Wi-Fi・Wake Lock初期化
	 *
	 *
	 */
	public void initWifiLock()
	{
		// Needs wifiManager, so it works only after initialize() and before uninitialize();
		// otherwise both locks stay null and the lock methods log errors.
		if(wifiManager != null)
		{
			logger.logTrace("[WIFI_LOCK] Start.");
			wifiLock_FULL				= wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "ST500_WIFI_MODE_FULL");
			wifiLock_FULL_HIGH_PERF		= wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "ST500_WIFI_MODE_FULL_HIGH_PERFORMANCE");
			wifiLock_FULL.setReferenceCounted(false);
			wifiLock_FULL_HIGH_PERF.setReferenceCounted(false);
			logger.logTrace("[WIFI_LOCK] End.");
		}
		else
		{
			logger.logError("[WIFI_LOCK] Error.");
		}//if

	}//fun initWifiLock

	/**
	 * Wi-Fi・Wake Lock解放
	 *
	 *
	 */
	public void uninitWifiLock()
	{
		// Releases before dropping the references so that a held lock is not left active without
		// an owner.
		logger.logTrace("[WIFI_LOCK] Start.");
		wifiLockF(false);
		wifiLockFHP(false);
		wifiLock_FULL				= null;
		wifiLock_FULL_HIGH_PERF		= null;
		logger.logTrace("[WIFI_LOCK] End.");
	}//fun uninitWifiLock

	/**
	 * スキャン種別値をセーブします。
	 *
	 * @param mode		スキャン種別
	 *
	 */
	public void initScan(int mode)
	{
		isActiveScan		= mode;
		logger.logTrace("Wi-Fi scan active is [" + isActiveScan + "]");
	}//fun initScan

	/**
	 * Wi-Fiスキャン開始
	 *
	 *
	 */
	public void wifiScan()
	{
		// Only starts a scan when Wi-Fi is enabled and the scan mode is not 2. The results come
		// back later as SCAN_RESULTS_AVAILABLE through broadcastReceiver.
		if(wifiManager != null)
		{
			if(wifiManager.isWifiEnabled() == true)
			{
				if(2 == isActiveScan)
				{
					wifiScanLogger.logTrace("Not start Wi-Fi scan.");
				}
				else
				{
					wifiScanLogger.logTrace("Start Wi-Fi scan.");
					wifiManager.startScan();
				}//if
			}
			else
			{
				wifiScanLogger.logInfo("It isn't scanned because Wi-Fi setting is off.");
			}//if
		}//if

	}//fun wifiScan

	/**
	 * Wi-Fi有効化
	 *
	 *
	 */
	@SuppressLint("MissingPermission")
	public void wifiEnableNW(String networkSSID)
	{
		// Acts only when Wi-Fi is on and the supplicant is DISCONNECTED or SCANNING, so an
		// existing connection is never disturbed. The first saved configuration whose SSID equals
		// the argument, after removing quotes, is enabled; a saved "\"office\"" matches "office".
		List<WifiConfiguration>	configs			= null;

		wifiScanLogger.logInfo("wifiEnableNW Start. [" + networkSSID + "]");

		if(wifiManager != null)
		{
			if(wifiManager.isWifiEnabled())
			{
				SupplicantState	state			= wifiManager.getConnectionInfo().getSupplicantState();
				if(SupplicantState.DISCONNECTED.name().equals(state.name()) == true
						|| SupplicantState.SCANNING.name().equals(state.name()) == true)
				{
					configs = wifiManager.getConfiguredNetworks();

					if(configs != null)
					{
						WifiConfiguration	enableNW	= null;

						for(WifiConfiguration config : configs)
						{
							if(config.SSID.replace("\"", "").equals(networkSSID) == true)
							{
								enableNW	= config;
								break;
							}//if
						}//for

						if(enableNW != null)
						{
							// Passing false enables the network without disabling the others, so
							// the system still chooses which network to join.
							wifiScanLogger.logInfo("Wi-Fi enableNetwork(SSID[" + networkSSID + "], false)");
							//接続試行は任せる
							boolean result = wifiManager.enableNetwork(enableNW.networkId, false);
							if(!result)
							{
								wifiScanLogger.logError("Wi-Fi enableNetwork(SSID[" + networkSSID + "], false) failed.");
							}//if
						}
						else
						{
							wifiScanLogger.logWarning("It isn't enableNW because doesn't found SSID[" + networkSSID + "] in WifiConfiguration.");
						}//if
					}
					else
					{
						wifiScanLogger.logTrace("wifiEnableNW End. getConfiguredNetworks() is NULL.");
						return;
					}//if
				}
				else
				{
					wifiScanLogger.logTrace("wifiEnableNW End. [" + networkSSID + "] SupplicantState is [" + state.name() + "]");
					return;
				}//if
			}
			else
			{
				wifiScanLogger.logInfo("It isn't enableNW because Wi-Fi setting is off.");
			}//if
		}//if

		wifiScanLogger.logInfo("wifiEnableNW End. [" + networkSSID + "]");

	}//fun wifiEnableNW

	/**
	 * Bluetoothオーディオ機器が使用可能かを判定する
	 *
	 * @return	使用可能な場合はtrue
	 */
	@SuppressLint("MissingPermission")
	public boolean canUseBluetooth()
	{
		// True only if the adapter is enabled, a bonded device has the rendering service or a
		// car-audio, hands-free or wearable-headset class, and AudioManager reports SCO usable off
		// call. It needs audioManager, so it works only between initialize() and uninitialize().
		boolean canConnect	= false;
		BluetoothAdapter bluetoothAdapter = null;
		Set<BluetoothDevice> bluetoothDevices = null;

		bluetoothAdapter	= BluetoothAdapter.getDefaultAdapter();

		if(bluetoothAdapter == null)
		{
			return canConnect;
		} else {
			if(bluetoothAdapter.isEnabled()){

				bluetoothDevices = bluetoothAdapter.getBondedDevices();
				for(BluetoothDevice bt : bluetoothDevices)
				{
					BluetoothClass cs = bt.getBluetoothClass();
					if(cs != null)
					{
						int cls = cs.getDeviceClass();
						if(cs.hasService(BluetoothClass.Service.RENDER) || BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO == cls
								|| BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE == cls || BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET == cls)
						{
							canConnect = true;
							break;
						}
					}
				}
			}
		}
		if(canConnect)
		{
			if(!audioManager.isBluetoothScoAvailableOffCall())
			{
				canConnect = false;
			}
		}
		return canConnect;
	}//fun canUseBluetooth

    /**
     * Wi-Fi MEDIAS APIのVoIPステータスを設定する
     * @param wifiAppStatus ステータス(WIFI_VOIP_STATUS_WAITING/WIFI_VOIP_STATUS_COMMUNICATING)
     * @return
     */
    public int setWifiAppStatus(int wifiAppStatus)
    {
        // Does nothing before initialize() or after uninitialize(), when wifiManager is null.
        if ( wifiManager == null )
            return SUCCESS;

        logger.logTrace("voip states [" + wifiAppStatus + "] Start.");
        try {
            setWifiAppStatusHO.invoke(wifiManager, wifiAppStatus);
        }//try
		catch (final IllegalArgumentException | InvocationTargetException | IllegalAccessException e)
		{
			logger.logErrorWithCause("[MEDIAS API]", e);
		}//try

        logger.logTrace("[MEDIAS API] voip states [" + wifiAppStatus + "] End  .");

        return( SUCCESS );
    }

    /**
     * Bluetooth Discovery開始。
     */
    @SuppressLint("MissingPermission")
	public void startDiscovery()
    {
    	// Requires bluetoothInitialize to have set bluetoothAdapter. A running discovery is
    	// cancelled and given 200 ms to stop, the lists are reset, the receiver is registered
    	// once, and a new discovery is started.
    	logger.logTrace("[Bluetooth] startDiscovery() Start.");

    	if(bluetoothAdapter.isDiscovering())
    	{
    		bluetoothAdapter.cancelDiscovery();

    		try
    		{
    			Thread.sleep(200);
    		}
    		catch (Exception e)
    		{
    			// NOP
    		}//try
    	}//if

    	resetBluetoothDeviceList();

		if(bluetoothReceiverRegistered == false)
		{
			//マッチした機器が見つかった場合に呼び出されるレシーバを登録
			IntentFilter	filter	= new IntentFilter();
			filter.addAction(BluetoothDevice.ACTION_FOUND);							// Discovery で Bluetooth Device が見つかった時
			filter.addAction(BluetoothDevice.ACTION_NAME_CHANGED);					// Bluetoothデバイスの名称が変化した時
			filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);			// Bluetooth Discovery 完了時

			mainCtrl.registerReceiver(bluetoothDevieFoundReceiver, filter);
			bluetoothReceiverRegistered	= true;
		}//if

		bluetoothAdapter.startDiscovery();

		logger.logTrace("[Bluetooth] startDiscovery() End.");

    }//fun startDiscovery

    /**
     * Bluetooth Discovery終了。
     */
    public void stopDiscovery()
    {
    	// Only unregisters the receiver. If unregisterReceiver throws, the registered flag stays
    	// true because the assignment after it is skipped.
    	logger.logTrace("[Bluetooth] stopDiscovery() Start.");

		try
		{
			if(bluetoothReceiverRegistered == true)
			{
				mainCtrl.unregisterReceiver(bluetoothDevieFoundReceiver);
			}//if

			bluetoothReceiverRegistered	= false;
		}
		catch (final IllegalArgumentException e)
		{
			logger.logError("unregisterReceiver error [" + e.getMessage() + "]");
		}//try


    	logger.logTrace("[Bluetooth] stopDiscovery() End.");
    }//fun stopDiscovery

    /**
     * Bluetooth Discoveryを再開始する。
     */
    public void reStartDiscovery()
    {
    	// The 100 ms pause separates the unregister from the new registration and discovery that
    	// startDiscovery performs.
    	logger.logTrace("[Bluetooth] reStartDiscovery() Start.");

    	stopDiscovery();

    	try
    	{
    		Thread.sleep(100);
    	}
    	catch (Exception e)
    	{
    		// NOP
    	}//try

    	startDiscovery();

    	logger.logTrace("[Bluetooth] reStartDiscovery() End.");
    }//fun reStartDiscovery

    /**
     * Bluetoothデバイスリストの初期化を行います。
     */
    public void resetBluetoothDeviceList()
    {
		// Replaces both lists with new empty ones. A caller still holding an old list finds it
		// cleared rather than frozen.
		if(mNewBluetoothDevices != null)
		{
			logger.logTrace("mNewBluetoothDevices is clear.");
			mNewBluetoothDevices.clear();
			mNewBluetoothDevices	= null;
		}//if

		if(mNewBluetoothDevicesNameAndAddress != null)
		{
			logger.logTrace("mNewBluetoothDevicesNameAndAddress is clear.");
			mNewBluetoothDevicesNameAndAddress.clear();
			mNewBluetoothDevicesNameAndAddress	= null;
		}//if

		mNewBluetoothDevices					= new ArrayList<String>();
		mNewBluetoothDevicesNameAndAddress		= new ArrayList<String>();
    }//fun resetBluetoothDeviceList

    /**
     * Bluetoothデバイスリストへデバイス情報を追加します。
     * @param deviceName					追加するBluetoothデバイス名
     */
    public void addNewBluetoothDevices(String deviceName)
    {
    	// Ignored until resetBluetoothDeviceList or a setter has created the list; duplicates are
    	// skipped.
    	logger.logTrace("[Bluetooth] addNewBluetoothDevices() Start.");

    	if(mNewBluetoothDevices != null)
    	{
    		if(mNewBluetoothDevices.contains(deviceName) == false)
    		{
    			logger.logTrace("[Bluetooth] addNewBluetoothDevices() add[" + deviceName + "]");
    			mNewBluetoothDevices.add(deviceName);
    		}//if
    	}//if
    }//fun addNewBluetoothDevices

    /**
     * Bluetoothデバイス(Device,Address)リストへデバイス情報を追加します。
     * @param deviceName					追加するBluetoothデバイス情報
     */
    public void addNewBluetoothDevicesNameAndAddress(String deviceName)
    {
    	logger.logTrace("[Bluetooth] addNewBluetoothDevicesNameAndAddress() Start.");

    	if(mNewBluetoothDevicesNameAndAddress != null)
    	{
    		if(mNewBluetoothDevicesNameAndAddress.contains(deviceName) == false)
    		{
    			logger.logTrace("[Bluetooth] addNewBluetoothDevicesNameAndAddress() add[" + deviceName + "]");
    			mNewBluetoothDevicesNameAndAddress.add(deviceName);
    		}//if
    	}//if
    }//fun addNewBluetoothDevicesNameAndAddress

    /**
     * Bluetoothデバイスリストを取得します。
     */
    public ArrayList<String> getNewBluetoothDevices()
    {
    	// Returns the live list, not a copy, so the receiver may still add to it during discovery.
    	logger.logTrace("[Bluetooth] getNewBluetoothDevices() Start.");
    	return mNewBluetoothDevices;
    }//fun getNewBluetoothDevices

    /**
     * Bluetoothデバイス(Device,Address)リストを取得します。
     */
    public ArrayList<String> getNewBluetoothDevicesNameAndAddress()
    {
    	logger.logTrace("[Bluetooth] getNewBluetoothDevicesNameAndAddress() Start.");
    	return mNewBluetoothDevicesNameAndAddress;
    }//fun getNewBluetoothDevicesNameAndAddress

    /**
     * Bluetoothデバイスリストを設定します。
     */
    public void setNewBluetoothDevices(ArrayList<String> devices)
    {
    	logger.logTrace("[Bluetooth] setNewBluetoothDevices() Start.");
    	mNewBluetoothDevices	= devices;
    }//fun setNewBluetoothDevices

    /**
     * Bluetoothデバイス(Device,Address)リストを設定します。
     */
    public void setNewBluetoothDevicesNameAndAddress(ArrayList<String> devices)
    {
    	logger.logTrace("[Bluetooth] setNewBluetoothDevicesNameAndAddress() Start.");
    	mNewBluetoothDevicesNameAndAddress	= devices;
    }//fun setNewBluetoothDevicesNameAndAddress

    /**
     * Caches the default adapter. When startMode is 1, Bluetooth is switched on if it is off. The
     * result of enable() is not waited for, so the adapter may still be turning on when this
     * returns. Returns false only when the device has no adapter.
     */
    public boolean bluetoothInitialize(int startMode)
    {
    	logger.logTrace("[Bluetooth] bluetoothInitialize() Start.");
		bluetoothAdapter	= BluetoothAdapter.getDefaultAdapter();
    	if(isBlueToothSupport() == true)
    	{
    		if(isBlueToothEnable() == false && 1 == startMode)
    		{
    			logger.logTrace("[Bluetooth] bluetoothInitialize() OFF -> ON");
    			blueToothEnable();
    		}//if
    	}
    	else
    	{
    		return false;
    	}//if

    	return true;
    }//fun bluetoothInitialize

    public boolean isBluetoothInitialize()
    {
    	// Only tells whether bluetoothInitialize or the bonded-device query has cached an adapter,
    	// not whether Bluetooth is on.
    	if(bluetoothAdapter != null)
    	{
    		return true;
    	}
    	else
    	{
    		return false;
    	}//if
    }//fun isBluetoothInitialize

    /**
     * Bluetoothを有効にする。
     *
     * @return
     */
    @SuppressLint("MissingPermission")
	public boolean blueToothEnable()
	{
		logger.logTrace("[Bluetooth] blueToothEnable() Start.");

    	boolean enable	= false;

    	if(bluetoothAdapter != null)
    	{
    		enable	= bluetoothAdapter.enable();
    	}
    	else
    	{
			logger.logTrace("[Bluetooth] adapter is null.");
    	}//if

    	return enable;
    }//fun blueToothEnable

    @SuppressLint("MissingPermission")
	public boolean blueToothDisable()
    {
    	logger.logTrace("[Bluetooth] blueToothDisable() Start.");

    	boolean disable	= false;

    	if(bluetoothAdapter != null)
    	{
    		disable	= bluetoothAdapter.disable();
    	}
    	else
    	{
			logger.logTrace("[Bluetooth] adapter is null.");
    	}//if

    	return disable;
    }//fun blueToothDisable

    public boolean isBlueToothEnable()
    {
    	logger.logTrace("[Bluetooth] isBlueToothEnable() Start.");

    	boolean isEnable	= true;

    	if(bluetoothAdapter != null)
    	{
    		isEnable	= bluetoothAdapter.isEnabled();
    	}
    	else
    	{
    		isEnable	= false;
			logger.logTrace("[Bluetooth] not enable.");
    	}//if

    	return isEnable;
    }//fun isBlueToothEnable

    /**
     * Bluetoothのペアリングデバイスを取得する。
     *
     * @return
     */
    @SuppressLint("MissingPermission")
	public Set<BluetoothDevice> isBluetoothBondedDeviceHistory()
    {
    	// Caches the default adapter on first use. It returns null instead of an empty set when
    	// nothing is paired, so callers must check for null.
    	Set<BluetoothDevice> bluetoothDevices	= null;

    	logger.logTrace("[Bluetooth] isBluetoothBondedDeviceHistory() Start.");

    	if(bluetoothAdapter == null)
    	{
    		logger.logTrace("[Bluetooth] isBluetoothBondedDeviceHistory() adapter is null.");
    		bluetoothAdapter	= BluetoothAdapter.getDefaultAdapter();
    	}//if

    	bluetoothDevices	= bluetoothAdapter.getBondedDevices();

    	if(bluetoothDevices.size() > 0)
    	{
    		logger.logTrace("[Bluetooth] isBluetoothBondedDeviceHistory() End.");
    		return bluetoothDevices;
    	}
    	else
    	{
    		logger.logTrace("[Bluetooth] isBluetoothBondedDeviceHistory() End(null)");
    		return null;
    	}//if
    }//fun isBluetoothBondedDeviceHistory

    public boolean isBluetoothScoOn()
    {
    	boolean bluetoothScoOn	= false;

    	// Returns false before initialize() or after uninitialize(), instead of throwing.
    	if(audioManager != null)
    	{
    		bluetoothScoOn	= audioManager.isBluetoothScoOn();
    	}
    	else
    	{
    		logger.logTrace("audioManager is null");
    	}//if

    	return bluetoothScoOn;
    }//fun isBluetoothScoOn

    public boolean isSpeakerphoneOn()
    {
    	boolean speakerphoneOn	= false;

    	if(audioManager != null)
    	{
    		speakerphoneOn	= audioManager.isSpeakerphoneOn();
    	}
    	else
    	{
    		logger.logTrace("audioManager is null");
    	}//if

    	return speakerphoneOn;
    }//fun isSpeakerphoneOn

    public int setSpeakerOff()
	{

		// The speakerphone is always switched off; the check only decides whether to log the
		// change.
		if( audioManager.isSpeakerphoneOn() == true )
		{
			logger.logTrace("change speakerphone off");
		}//if
		audioManager.setSpeakerphoneOn(false);

		return SUCCESS;
	}//setSpeakerOff

    public int			getTerminalCallState()
    {
    	return terminalCallState;

    }//fun getTerminalCallState

    public int setRingtoneDevice()
	{

		// Sets the ringtone mode. Below API 25 on GT890 only, the ringer is routed to Bluetooth
		// (2) when connected, to the default device (0) when a wired or USB headset is plugged in,
		// and to the speaker (1) otherwise.
		audioManager.setMode(AudioManager.MODE_RINGTONE);
		audioManager.setMode(AudioManager.MODE_RINGTONE);
		logger.logTrace("change audio mode [ringtone]");

		if( android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N_MR1 )
		{
			if(statesMgr.mIsGT890)
			{
				if ( bluetoothConnectState == 1 )
				{
					setUseAudioDevice( 2 , false);
				}
				else if ( earphoneConnectState == MainControllerInfo.EARPHONE_CONNECT_ON )
				{
					// 4極ジャック接続時は標準デバイス
					setUseAudioDevice( 0 , false);
				}
				else if ( usbConnectState == MainControllerInfo.USB_CONNECT_ON )
				{
					// USBヘッドセット接続時は標準デバイス
					setUseAudioDevice( 0 , false);
				} else
				{
					setUseAudioDevice( 1 , false);
				}//if
			}//if
		} // if

		return SUCCESS;
	}//setRingtoneDevice

    public int		setNomalDevice(int change_device)
	{

		// Below API 25, -1 keeps the current routing. Otherwise non-GT890 devices apply
		// change_device as given, while GT890 ignores its value and picks from the hardware state.
		// The mode is then set back to MODE_NORMAL. On API 25+ nothing is changed.
		if( android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N_MR1 )
		{
			if(change_device != -1 )
			{
				if(!statesMgr.mIsGT890)
				{
					setUseAudioDevice( change_device , false);
				}
				else
				{
					logger.logInfo("setNomalDevice handset:" + handsetOffHookState + " bluetooth:" + bluetoothConnectState + " earphone:" + earphoneConnectState + " usb:" + usbConnectState + " ehs:" + mainCtrl.profileManager.configData.ehsMode + "," + ehsConnectState + "," + ehsOffHookState);
					if (bluetoothConnectState != 1
							&& earphoneConnectState != MainControllerInfo.EARPHONE_CONNECT_ON
							&& usbConnectState != MainControllerInfo.USB_CONNECT_ON
						)
					{
						// With no Bluetooth, wired or USB accessory: ehsMode 0 uses the EHS when
						// it is connected, and ehsMode 1 uses it when it is off hook. Otherwise an
						// on-hook handset gives the speaker. For example, ehsMode 1 with
						// ehsOffHookState 0 and handsetOffHookState 0 selects the speaker.
						int ehsMode = mainCtrl.profileManager.configData.ehsMode;
						if ((ehsMode == 0 && ehsConnectState == MainControllerInfo.EHS_CONNECT_ON)
							|| (ehsMode == 1 && ehsOffHookState == 1)
						) {
							setUseAudioDevice(MainControllerInfo.DEVICE_TYPE_EHS_HEADSET, false);
						} else if (handsetOffHookState != 1)
						{
							setUseAudioDevice(MainControllerInfo.DEVICE_TYPE_SPEAKER, false);
						} else
						{
							setUseAudioDevice(MainControllerInfo.DEVICE_TYPE_DEFAULT, false);
						}//if
					} else
					{
						setUseAudioDevice(MainControllerInfo.DEVICE_TYPE_DEFAULT, false);
					}//if
				}//if
			} // if

			audioManager.setMode(AudioManager.MODE_NORMAL);
			audioManager.setMode(AudioManager.MODE_NORMAL);
			logger.logTrace("change audio mode [normal]");
		} // if

		return SUCCESS;
	}//setNomalDevice

    	public int		audioRescueProcessH(){

    		// Only on non-GT890 devices with neither a wired earphone nor Bluetooth connected. The
    		// speaker is forced on if it was off and then switched off, so the route always ends
    		// on the earpiece. Always returns SUCCESS.
    		if( ((earphoneConnectState == MainControllerInfo.EARPHONE_CONNECT_OFF) && bluetoothConnectState == 0) && !statesMgr.mIsGT890 )
    	{
    		if( audioManager.isSpeakerphoneOn() == false ) {
    			logger.logTrace("change speakerphone on");
    			audioManager.setSpeakerphoneOn(true);
    		}//if
			logger.logTrace("change speakerphone off");
    		audioManager.setSpeakerphoneOn(false);
    	}//if
    	return SUCCESS;
	}//audioRescueProcessH


    /**
     * Saves and relaxes the Do Not Disturb filter when silencing starts, and puts it back
     * afterwards. For example, a filter of NONE at silencing is saved and replaced by ALARMS, and
     * restoring sets NONE again, but only when the ringer mode saved earlier was SILENT. When
     * called before silencing, it returns early if a filter is already saved, and otherwise
     * captures savedRingerMode itself.
     */
    public void		 setRingerModeFilter(boolean useSilentMode){

    	// 割り込みフィルタ（通知を非表示）の退避と復帰

    	if(useSilentMode)
    	{
    		if(ringerSilenced == false)
    		{
    			if(savedInterruptionFilter != 0)
    			{
    				return;
    			}//if
    			savedRingerMode = ringerMode;
    		}//if

    		savedInterruptionFilter = 0;

    		NotificationManager nm = (NotificationManager)mainCtrl.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
    		int interrupt = nm.getCurrentInterruptionFilter();

    		if(interrupt == NotificationManager.INTERRUPTION_FILTER_NONE)
    		{
    			savedInterruptionFilter = interrupt;

    			logger.logTrace("set ringer mode(filter) " + interrupt + "->" + NotificationManager.INTERRUPTION_FILTER_ALARMS);
    			nm.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALARMS);
    		}
    	}
    	else
    	{
    		if(savedRingerMode != AudioManager.RINGER_MODE_SILENT)
    		{
    			return;
    		}//if

    		if(savedInterruptionFilter != 0)
    		{
    			NotificationManager nm = (NotificationManager)mainCtrl.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
    			int interrupt = nm.getCurrentInterruptionFilter();

    			logger.logTrace("set ringer mode(filter) " + interrupt + "->" + savedInterruptionFilter);
    			nm.setInterruptionFilter(savedInterruptionFilter);

    			savedInterruptionFilter = 0;
    		}
    	}
    }//fun setRingerModeFilter

	public void initChangeInCallSound()
	{
		// The reflected methods are needed only below API 29, where StartChangeInCallSound and the
		// other senders call them instead of sending broadcasts. Each init call fetches iTelephony
		// again.
		logger.logTrace("<SHARP> initChangeInCallSound Start.");
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q)
		{
			logger.logTrace("<SHARP> initChangeInCallSound End.(skip)");
		}
		else
		{
			initStartChangeInCallSound();
			initEndChangeInCallSound();
			initSetAliveNotify();
			logger.logTrace("<SHARP> initChangeInCallSound End.");
		}

	}//fun initChangeInCallSound

	/**
	 * 端末の通話を強制切断する
	 *
	 */
	public void ForcedDisconnectionOfDeviceCall()
	{
		// On API 28+ the call is ended through TelecomManager, but only when ANSWER_PHONE_CALLS
		// has been granted; otherwise it returns silently. Older releases use the reflected
		// endCall when initForcedDisconnectionOfDeviceCall found it. All exceptions are logged.
		try {
			if(Build.VERSION_CODES.P <= Build.VERSION.SDK_INT)
			{
				TelecomManager telecom =  (TelecomManager) mainCtrl.getApplicationContext().getSystemService(Context.TELECOM_SERVICE);
				if(ContextCompat.checkSelfPermission(mainCtrl.getApplicationContext(), android.Manifest.permission.ANSWER_PHONE_CALLS) != PackageManager.PERMISSION_GRANTED)
				{
					return;
				}
				else
				{
					telecom.endCall();
				}//if
			}
			else
			{
				if(endCall != null  && iTelephony != null)
				{
					endCall.invoke(iTelephony);
				}//if
			}//if
		}
		catch(Exception e)
		{
			logger.logException(e);
		}//try
	}//fun ForcedDisconnectionOfDeviceCall

	/**
	 * ITelephonyから端末の通話状態を取得する
	 *
	 */
	public int getTelephonyManagerCallState()
	{
		// Returns CALL_STATE_IDLE when the reflected method is unavailable or its invoke fails, so
		// callers cannot tell a failure from a truly idle phone.
		int callState = TelephonyManager.CALL_STATE_IDLE;


		try {
			if(getCallState != null  && iTelephony != null) {
				callState = (Integer) getCallState.invoke(iTelephony);
			}//if
		}
		catch(Exception e)
		{
			logger.logException(e);
		}//try


		return callState;
	}//fun getTelephonyManagerCallState

	/**
	 * ITelephonyのendCall、getCallStateメソッドを取得する
	 *
	 */
	public void initForcedDisconnectionOfDeviceCall()
	{
		// Gets the "phone" binder through ServiceManager.getService, turns it into an ITelephony
		// through the Stub's asInterface, and then looks up endCall and getCallState on the
		// result. Any step that throws stops the sequence, and the fields assigned after it keep
		// their earlier values.
		try
		{
			final Class<?> c	= Class.forName("android.os.ServiceManager");
			final Method m		= c.getMethod("getService", String.class);
			final Object ret	= m.invoke( null, "phone" );

			final Class<?> c2	= Class.forName("com.android.internal.telephony.ITelephony$Stub");
			final Method m2		= c2.getMethod("asInterface", IBinder.class);
			iTelephony			= m2.invoke( null, ret );
			final Class<?> c3	= iTelephony.getClass();
			endCall				= c3.getMethod("endCall");
			getCallState		= c3.getMethod("getCallState");
		}
		catch (final ClassNotFoundException e)
		{
			logger.logError("ClassNotFoundException [" + e.getMessage() + "] [" + e.getCause() + "]");
		}
		catch (final NoSuchMethodException e)
		{
			logger.logError("NoSuchMethodException [" + e.getMessage() + "] [" + e.getCause() + "]");
		}
		catch (final IllegalArgumentException e)
		{
			logger.logError("IllegalArgumentException [" + e.getMessage() + "] [" + e.getCause() + "]");
		}
		catch (final IllegalAccessException e)
		{
			logger.logError("IllegalAccessException [" + e.getMessage() + "] [" + e.getCause() + "]");
		}
		catch (final InvocationTargetException e)
		{
			logger.logError("InvocationTargetException [" + e.getMessage() + "] [" + e.getCause() + "]");
		}
		catch (final Exception e)
		{
			logger.logErrorWithCause("Exception [" + e.getMessage() + "] [" + e.getCause() + "]", e);
		}//try
	}//fun initForcedDisconnectionOfDeviceCall

	/**
	 * Same reflection sequence as initForcedDisconnectionOfDeviceCall, looking up
	 * startChangeInCallSound. Failures are logged at info level only, so missing support is not
	 * treated as an error.
	 */
	public void initStartChangeInCallSound()
	{
		logger.logTrace("<SHARP> initStartChangeInCallSound Start.");
		try
		{
			final Class<?> c	= Class.forName("android.os.ServiceManager");
			final Method m		= c.getMethod("getService", String.class);
			final Object ret	= m.invoke( null, "phone" );

			final Class<?> c2	= Class.forName("com.android.internal.telephony.ITelephony$Stub");
			final Method m2		= c2.getMethod("asInterface", IBinder.class);
			iTelephony			= m2.invoke( null, ret );
			startChangeInCallSoundMethod	= iTelephony.getClass().getMethod("startChangeInCallSound");
			if( startChangeInCallSoundMethod == null ){
				logger.logInfo("<SHARP> startChangeInCallSound is null.");
			}//if
		}
		catch (final ClassNotFoundException e)
		{
			logger.logInfo("<SHARP> ClassNotFoundException [" + e.getMessage() + "] [" + e.getCause() + "]");
		}
		catch (final NoSuchMethodException e)
		{
			logger.logInfo("<SHARP> NoSuchMethodException [" + e.getMessage() + "] [" + e.getCause() + "]");
		}
		catch (final IllegalArgumentException e)
		{
			logger.logInfo("<SHARP> IllegalArgumentException [" + e.getMessage() + "] [" + e.getCause() + "]");
		}
		catch (final IllegalAccessException e)
		{
			logger.logInfo("<SHARP> IllegalAccessException [" + e.getMessage() + "] [" + e.getCause() + "]");
		}
		catch (final InvocationTargetException e)
		{
			logger.logInfo("<SHARP> InvocationTargetException [" + e.getMessage() + "] [" + e.getCause() + "]");
		}
		catch (final Exception e)
		{
			logger.logInfo("<SHARP> Exception [" + e.getMessage() + "] [" + e.getCause() + "]");
		}//try
		logger.logTrace("<SHARP> initStartChangeInCallSound End.");
	}//fun initStartChangeInCallSound


	/**
	 * Same sequence, looking up endChangeInCallSound; it replaces iTelephony again.
	 */
	public void initEndChangeInCallSound()
	{
		logger.logTrace("<SHARP> initEndChangeInCallSound Start.");
		try
		{
			final Class<?> c	= Class.forName("android.os.ServiceManager");
			final Method m		= c.getMethod("getService", String.class);
			final Object ret	= m.invoke( null, "phone" );

			final Class<?> c2	= Class.forName("com.android.internal.telephony.ITelephony$Stub");
			final Method m2		= c2.getMethod("asInterface", IBinder.class);
			iTelephony			= m2.invoke( null, ret );
			endChangeInCallSoundMethod	= iTelephony.getClass().getMethod("endChangeInCallSound");
			if( startChangeInCallSoundMethod == null ){
				logger.logInfo("<SHARP> endChangeInCallSound is null.");
			}//if
		}
		catch (final ClassNotFoundException e)
		{
			logger.logInfo("<SHARP> ClassNotFoundException [" + e.getMessage() + "] [" + e.getCause() + "]");
		}
		catch (final NoSuchMethodException e)
		{
			logger.logInfo("<SHARP> NoSuchMethodException [" + e.getMessage() + "] [" + e.getCause() + "]");
		}
		catch (final IllegalArgumentException e)
		{
			logger.logInfo("<SHARP> IllegalArgumentException [" + e.getMessage() + "] [" + e.getCause() + "]");
		}
		catch (final IllegalAccessException e)
		{
			logger.logInfo("<SHARP> IllegalAccessException [" + e.getMessage() + "] [" + e.getCause() + "]");
		}
		catch (final InvocationTargetException e)
		{
			logger.logInfo("<SHARP> InvocationTargetException [" + e.getMessage() + "] [" + e.getCause() + "]");
		}
		catch (final Exception e)
		{
			logger.logInfo("<SHARP> Exception [" + e.getMessage() + "] [" + e.getCause() + "]");
		}//try
		logger.logTrace("initEndChangeInCallSound End.");
	}//fun initEndChangeInCallSound

	/**
	 * Same sequence, looking up setAliveNotify, which the StartSetAliveNotify timer invokes on
	 * releases below API 29.
	 */
	public void initSetAliveNotify()
	{
		logger.logTrace("<SHARP> initSetAliveNotify Start.");
		try
		{
			final Class<?> c	= Class.forName("android.os.ServiceManager");
			final Method m		= c.getMethod("getService", String.class);
			final Object ret	= m.invoke( null, "phone" );

			final Class<?> c2	= Class.forName("com.android.internal.telephony.ITelephony$Stub");
			final Method m2		= c2.getMethod("asInterface", IBinder.class);
			iTelephony			= m2.invoke( null, ret );
			setAliveNotifyMethod	= iTelephony.getClass().getMethod("setAliveNotify");
			if( startChangeInCallSoundMethod == null ){
				logger.logInfo("<SHARP> setAliveNotify is null.");
			}//if
		}
		catch (final ClassNotFoundException e)
		{
			logger.logInfo("<SHARP> ClassNotFoundException [" + e.getMessage() + "] [" + e.getCause() + "]");
		}
		catch (final NoSuchMethodException e)
		{
			logger.logInfo("<SHARP> NoSuchMethodException [" + e.getMessage() + "] [" + e.getCause() + "]");
		}
		catch (final IllegalArgumentException e)
		{
			logger.logInfo("<SHARP> IllegalArgumentException [" + e.getMessage() + "] [" + e.getCause() + "]");
		}
		catch (final IllegalAccessException e)
		{
			logger.logInfo("<SHARP> IllegalAccessException [" + e.getMessage() + "] [" + e.getCause() + "]");
		}
		catch (final InvocationTargetException e)
		{
			logger.logInfo("<SHARP> InvocationTargetException [" + e.getMessage() + "] [" + e.getCause() + "]");
		}
		catch (final Exception e)
		{
			logger.logInfo("<SHARP> Exception [" + e.getMessage() + "] [" + e.getCause() + "]");
		}//try
		logger.logTrace("<SHARP> initSetAliveNotify End.");
	}//fun initSetAliveNotify

	/**
	 * 近接センサーのイベントリスナ
	 */
	public class ProximitySensorEventListener implements SensorEventListener
	{
		/**
		 * Treats any reading above 0.0 as "not near" (0) and 0.0 or below as "near" (1); the
		 * maximum range is only logged. A reading of 5.0 gives 0 and 0.0 gives 1. The first event
		 * after registration only releases startProximitySensor. Later events reach StatesManager
		 * only when the state changes.
		 */
		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {}

		@Override
		public void onSensorChanged(SensorEvent event)
		{
			logger.logTrace("onSensorChanged() Start.");

			synchronized(proximityStateLock)
			{
				// Events that were already queued when stopProximitySensor ran are dropped here,
				// because the flag is checked under the same lock.
				if(!proximitySensorStarted)
				{
					logger.logTrace("Proximity sensor is not running.");
					return;
				}//if

				if(event.sensor.getType() != Sensor.TYPE_PROXIMITY)
				{
					return;
				}//if

				float value			= event.values[0];
				float maximumRange	= event.sensor.getMaximumRange();
				logger.logTrace("Event Value[" + value + "] MAX Value[" + maximumRange + "]");

				int oldProximityState = proximityState;
				if(value > 0.0f)
				{
					logger.logTrace("ProximityState [" + proximityState + "] -> [false]");
					proximityState	= 0;
				}
				else
				{
					logger.logTrace("ProximityState [" + proximityState + "] -> [true]");
					proximityState	= 1;
				}//if

				// 登録直後の最初のイベントは登録待ちを解除するのみ
				if(!proximitySensorRegistered)
				{
					// The locks are always taken in the same order, proximityStateLock then
					// proximityWaitLock, and startProximitySensor holds only the wait lock, so
					// they cannot deadlock. Returning here keeps the first reading from being
					// reported as a change.
					synchronized(proximityWaitLock)
					{
						proximitySensorRegistered	= true;
						proximityWaitLock.notifyAll();
						return;
					}//synchronized
				}//if

				if(proximityState != oldProximityState)
				{
					logger.logTrace("Notified to StatesManager.");
					statesMgr.changeProximityState(proximityState);
					return;
				}//if

				logger.logTrace("Processing is ended because the proximity state is same.");
			}//synchronized
		}//fun onSensorChanged
	}//class ProximitySensorEventListener

	/**
	 * 加速度センサーのイベントリスナ
	 * 重力ベクトルと近接センサー状態から端末の向き（うつ伏せ・上向き・横）を判定する
	 */
	public class AccelerometerSensorEventListener implements SensorEventListener
	{
		/**
		 * Turns filtered gravity, shaking and proximity into an orientation: 0 undetermined, 1
		 * face up, 2 sideways, 3 face down. A face-up or face-down candidate must hold for
		 * thresholdTime ms, and sideways is chosen after thresholdCancelTime ms without a face
		 * decision. Every change is reported through statesMgr.changeTerminalOrientation.
		 */
		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {}

		@Override
		public void onSensorChanged(SensorEvent event)
		{
			// Checked outside accelerometerLock because it affects only this one-time log line.
			if(event.accuracy != SensorManager.SENSOR_STATUS_UNRELIABLE && isAccelerationSensorStatusUnreliable)
			{
				isAccelerationSensorStatusUnreliable = false;
				logger.logTrace("AccelerometerSensorEvent Sensor status is reliable");
			}//if

			synchronized(accelerometerLock)
			{
				if(event.sensor.getType() != Sensor.TYPE_ACCELEROMETER)
				{
					return;
				}//if

				long now = SystemClock.elapsedRealtime();

				// The threshold set is chosen again on every event, so a reset that flips
				// isVibrationEnable takes effect on the next sample.
				if(isVibrationEnable)
				{
					thresholdGravity		= faceDownThresholdGravity;
					thresholdTime			= faceDownThresholdTime;
					thresholdCancelTime		= faceDownThresholdCancelTime;
				}
				else
				{
					thresholdGravity		= faceUpThresholdGravity;
					thresholdTime			= faceUpThresholdTime;
					thresholdCancelTime		= faceUpThresholdCancelTime;
				}//if

				// Seeding from the first raw sample makes the filter below return that sample
				// unchanged, so detection starts from the true gravity instead of from 0.
				if(gravityResetFlag)
				{
					gravityX			= event.values[0];
					gravityY			= event.values[1];
					gravityZ			= event.values[2];
					gravityResetFlag	= false;
				}//if

				// ローパスフィルタで重力成分を抽出する
				gravityX		= gravityAlpha * gravityX + (1.0f - gravityAlpha) * event.values[0];
				// With alpha 0.8, a step in z from 9.8 to -9.8 moves the filtered value to 5.88
				// after one sample and below -7.0 only after about a dozen samples, which slows
				// down flips.
				gravityY		= gravityAlpha * gravityY + (1.0f - gravityAlpha) * event.values[1];
				gravityZ		= gravityAlpha * gravityZ + (1.0f - gravityAlpha) * event.values[2];
				// Only the X and Y residuals are measured. Shaking along Z does not block a face
				// decision.
				accelerationX	= Math.abs(event.values[0] - gravityX);
				accelerationY	= Math.abs(event.values[1] - gravityY);

				// Undetermined: face-down and face-up candidates each run their own timer, and a
				// sideways timer runs on every event. Once a face candidate has held longer than
				// thresholdTime/3, the sideways timer is cleared and restarts in the same event.
				// For example, with 1000 ms thresholds a phone lying still and face up gets its
				// face-up wait at t0, the sideways timer keeps restarting after about 333 ms, and
				// face up wins at about t0+1001.
				if(terminalOrientation == 0)
				{
					// 未確定
					if(gravityZ <= -thresholdGravity && proximityState == 1
							&& (isVibrationEnable || accelerationX < swingThresholdAcceleration && accelerationY < swingThresholdAcceleration))
					{
						// The first qualifying event only records the start; a later event decides
						// once more than thresholdTime has passed.
						if(faceDownWaitTime == 0L)
						{
							faceDownWaitTime = now;
							logger.logInfo("AccelerometerSensorEvent face down wait start. ax=" + accelerationX + " ay=" + accelerationY + " gz=" + gravityZ + " proximity=" + proximityState);
						}
						else if(thresholdTime < now - faceDownWaitTime)
						{
							logger.logTrace("AccelerometerSensorEvent set face down. ax=" + accelerationX + " ay=" + accelerationY + " gz=" + gravityZ + " proximity=" + proximityState);
							terminalOrientation	= 3;
							faceDownWaitTime	= 0L;
							faceUpWaitTime		= 0L;
							statesMgr.changeTerminalOrientation(terminalOrientation);
						}
						else if(thresholdTime / 3L < now - faceDownWaitTime && sidewaysWaitTime != 0L)
						{
							sidewaysWaitTime	= 0L;
							logger.logInfo("AccelerometerSensorEvent sideways wait chancel. ax=" + accelerationX + " ay=" + accelerationY + " gz=" + gravityZ + " proximity=" + proximityState);
						}//if
					}
					else if(faceDownWaitTime != 0L)
					{
						// A single event that fails the conditions cancels the wait, so the whole
						// interval must qualify without a break.
						faceDownWaitTime	= 0L;
						logger.logInfo("AccelerometerSensorEvent face down wait chancel. ax=" + accelerationX + " ay=" + accelerationY + " gz=" + gravityZ + " proximity=" + proximityState);
					}//if

					if(gravityZ >= thresholdGravity && proximityState == 0
							&& (isVibrationEnable || accelerationX < swingThresholdAcceleration && accelerationY < swingThresholdAcceleration))
					{
						if(faceUpWaitTime == 0L)
						{
							faceUpWaitTime = now;
							logger.logInfo("AccelerometerSensorEvent face up wait start. ax=" + accelerationX + " ay=" + accelerationY + " gz=" + gravityZ + " proximity=" + proximityState);
						}
						else if(thresholdTime < now - faceUpWaitTime)
						{
							logger.logTrace("AccelerometerSensorEvent set face up. ax=" + accelerationX + " ay=" + accelerationY + " gz=" + gravityZ + " proximity=" + proximityState);
							terminalOrientation	= 1;
							faceDownWaitTime	= 0L;
							faceUpWaitTime		= 0L;
							statesMgr.changeTerminalOrientation(terminalOrientation);
						}
						else if(thresholdTime / 3L < now - faceUpWaitTime && sidewaysWaitTime != 0L)
						{
							sidewaysWaitTime	= 0L;
							logger.logInfo("AccelerometerSensorEvent sideways wait chancel. ax=" + accelerationX + " ay=" + accelerationY + " gz=" + gravityZ + " proximity=" + proximityState);
						}//if
					}
					else if(faceUpWaitTime != 0L)
					{
						faceUpWaitTime	= 0L;
						logger.logInfo("AccelerometerSensorEvent face up wait chancel. ax=" + accelerationX + " ay=" + accelerationY + " gz=" + gravityZ + " proximity=" + proximityState);
					}//if

					// Sideways fires only if neither face wait has kept resetting this timer for
					// thresholdCancelTime ms.
					if(sidewaysWaitTime == 0L)
					{
						sidewaysWaitTime = now;
						logger.logInfo("AccelerometerSensorEvent sideways wait start. ax=" + accelerationX + " ay=" + accelerationY + " gz=" + gravityZ + " proximity=" + proximityState);
					}
					else if(thresholdCancelTime < now - sidewaysWaitTime)
					{
						logger.logTrace("AccelerometerSensorEvent set sideways. ax=" + accelerationX + " ay=" + accelerationY + " gz=" + gravityZ + " proximity=" + proximityState);
						terminalOrientation	= 2;
						sidewaysWaitTime	= 0L;
						statesMgr.changeTerminalOrientation(terminalOrientation);
					}//if
				}
				else if(terminalOrientation == 3)
				{
					// うつ伏せ
					if(!(gravityZ > -thresholdGravity) && proximityState != 0)
					{
						if(faceUpWaitTime != 0L)
						{
							faceUpWaitTime	= 0L;
							logger.logInfo("AccelerometerSensorEvent face up wait chancel. ax=" + accelerationX + " ay=" + accelerationY + " gz=" + gravityZ + " proximity=" + proximityState);
						}//if
						if(sidewaysWaitTime != 0L)
						{
							sidewaysWaitTime	= 0L;
							logger.logInfo("AccelerometerSensorEvent sideways wait chancel. ax=" + accelerationX + " ay=" + accelerationY + " gz=" + gravityZ + " proximity=" + proximityState);
						}//if
					}
					else
					{
						if(gravityZ >= thresholdGravity && proximityState == 0
								&& (isVibrationEnable || accelerationX < swingThresholdAcceleration && accelerationY < swingThresholdAcceleration))
						{
							if(faceUpWaitTime != 0L)
							{
								if(thresholdTime < now - faceUpWaitTime)
								{
									logger.logTrace("AccelerometerSensorEvent set face up. ax=" + accelerationX + " ay=" + accelerationY + " gz=" + gravityZ + " proximity=" + proximityState);
									terminalOrientation	= 1;
									faceUpWaitTime		= 0L;
									sidewaysWaitTime	= 0L;
									statesMgr.changeTerminalOrientation(terminalOrientation);
								}//if
							}
							else
							{
								faceUpWaitTime = now;
								logger.logInfo("AccelerometerSensorEvent face up wait start. ax=" + accelerationX + " ay=" + accelerationY + " gz=" + gravityZ + " proximity=" + proximityState);
							}//if
						}
						else if(faceUpWaitTime != 0L)
						{
							faceUpWaitTime	= 0L;
							logger.logInfo("AccelerometerSensorEvent face up wait chancel. ax=" + accelerationX + " ay=" + accelerationY + " gz=" + gravityZ + " proximity=" + proximityState);
						}//if

						if(sidewaysWaitTime == 0L)
						{
							sidewaysWaitTime = now;
							logger.logInfo("AccelerometerSensorEvent sideways wait start. ax=" + accelerationX + " ay=" + accelerationY + " gz=" + gravityZ + " proximity=" + proximityState);
						}
						else if(thresholdCancelTime < now - sidewaysWaitTime)
						{
							logger.logTrace("AccelerometerSensorEvent set sideways. ax=" + accelerationX + " ay=" + accelerationY + " gz=" + gravityZ + " proximity=" + proximityState);
							terminalOrientation	= 2;
							sidewaysWaitTime	= 0L;
							statesMgr.changeTerminalOrientation(terminalOrientation);
						}//if
					}//if
				}
				else if(terminalOrientation == 1)
				{
					// 上向き
					if(!(gravityZ < thresholdGravity) && proximityState != 1)
					{
						if(faceDownWaitTime != 0L)
						{
							faceDownWaitTime	= 0L;
							logger.logInfo("AccelerometerSensorEvent face down wait chancel. ax=" + accelerationX + " ay=" + accelerationY + " gz=" + gravityZ + " proximity=" + proximityState);
						}//if
						if(sidewaysWaitTime != 0L)
						{
							sidewaysWaitTime	= 0L;
							logger.logInfo("AccelerometerSensorEvent sideways wait chancel. ax=" + accelerationX + " ay=" + accelerationY + " gz=" + gravityZ + " proximity=" + proximityState);
						}//if
					}
					else
					{
						if(gravityZ <= -thresholdGravity && proximityState == 1
								&& (isVibrationEnable || accelerationX < swingThresholdAcceleration && accelerationY < swingThresholdAcceleration))
						{
							if(faceDownWaitTime != 0L)
							{
								if(thresholdTime < now - faceDownWaitTime)
								{
									logger.logTrace("AccelerometerSensorEvent set face down. ax=" + accelerationX + " ay=" + accelerationY + " gz=" + gravityZ + " proximity=" + proximityState);
									terminalOrientation	= 3;
									faceDownWaitTime	= 0L;
									sidewaysWaitTime	= 0L;
									statesMgr.changeTerminalOrientation(terminalOrientation);
								}//if
							}
							else
							{
								faceDownWaitTime = now;
								logger.logInfo("AccelerometerSensorEvent turn over wait start. ax=" + accelerationX + " ay=" + accelerationY + " gz=" + gravityZ + " proximity=" + proximityState);
							}//if
						}
						else if(faceDownWaitTime != 0L)
						{
							faceDownWaitTime	= 0L;
							logger.logInfo("AccelerometerSensorEvent face down wait chancel. ax=" + accelerationX + " ay=" + accelerationY + " gz=" + gravityZ + " proximity=" + proximityState);
						}//if

						if(sidewaysWaitTime == 0L)
						{
							sidewaysWaitTime = now;
							logger.logInfo("AccelerometerSensorEvent sideways wait start. ax=" + accelerationX + " ay=" + accelerationY + " gz=" + gravityZ + " proximity=" + proximityState);
						}
						else if(thresholdCancelTime < now - sidewaysWaitTime)
						{
							logger.logTrace("AccelerometerSensorEvent set sideways. ax=" + accelerationX + " ay=" + accelerationY + " gz=" + gravityZ + " proximity=" + proximityState);
							terminalOrientation	= 2;
							sidewaysWaitTime	= 0L;
							statesMgr.changeTerminalOrientation(terminalOrientation);
						}//if
					}//if
				}
				else
				{
					// 横
					if(gravityZ <= -thresholdGravity && proximityState == 1
							&& (isVibrationEnable || accelerationX < swingThresholdAcceleration && accelerationY < swingThresholdAcceleration))
					{
						if(faceDownWaitTime != 0L)
						{
							if(thresholdTime < now - faceDownWaitTime)
							{
								logger.logTrace("AccelerometerSensorEvent set face down. ax=" + accelerationX + " ay=" + accelerationY + " gz=" + gravityZ + " proximity=" + proximityState);
								terminalOrientation	= 3;
								faceDownWaitTime	= 0L;
								faceUpWaitTime		= 0L;
								statesMgr.changeTerminalOrientation(terminalOrientation);
							}//if
						}
						else
						{
							faceDownWaitTime = now;
							logger.logInfo("AccelerometerSensorEvent face down wait start. ax=" + accelerationX + " ay=" + accelerationY + " gz=" + gravityZ + " proximity=" + proximityState);
						}//if
					}
					else if(faceDownWaitTime != 0L)
					{
						faceDownWaitTime	= 0L;
						logger.logInfo("AccelerometerSensorEvent face down wait chancel. ax=" + accelerationX + " ay=" + accelerationY + " gz=" + gravityZ + " proximity=" + proximityState);
					}//if

					if(gravityZ >= thresholdGravity && proximityState == 0
							&& (isVibrationEnable || accelerationX < swingThresholdAcceleration && accelerationY < swingThresholdAcceleration))
					{
						if(faceUpWaitTime != 0L)
						{
							if(thresholdTime < now - faceUpWaitTime)
							{
								logger.logTrace("AccelerometerSensorEvent set face up. ax=" + accelerationX + " ay=" + accelerationY + " gz=" + gravityZ + " proximity=" + proximityState);
								terminalOrientation	= 1;
								faceDownWaitTime	= 0L;
								faceUpWaitTime		= 0L;
								statesMgr.changeTerminalOrientation(terminalOrientation);
							}//if
						}
						else
						{
							faceUpWaitTime = now;
							logger.logInfo("AccelerometerSensorEvent face up wait start. ax=" + accelerationX + " ay=" + accelerationY + " gz=" + gravityZ + " proximity=" + proximityState);
						}//if
					}
					else if(faceUpWaitTime != 0L)
					{
						faceUpWaitTime	= 0L;
						logger.logInfo("AccelerometerSensorEvent face up wait chancel. ax=" + accelerationX + " ay=" + accelerationY + " gz=" + gravityZ + " proximity=" + proximityState);
					}//if
				}//if
			}//synchronized
		}//fun onSensorChanged
	}//class AccelerometerSensorEventListener

	/**
	 * ネットワークイベントを処理し、ネットワークログを出力するスレッド
	 */
	private class NetworkLogThread extends Thread
	{
		/**
		 * Turns Wi-Fi back on only when login config and profile data exist, automatic Wi-Fi
		 * restore is not AUTO_WIFI_RESTORE_OFF, the profile's svInfo.network is 1, and Wi-Fi is
		 * currently disabled. Returns true when the restore was requested.
		 */
		private boolean checkWiFiStatusAndRestore()
		{
			logger.logTrace("checkWiFiStatusAndRestore() Start.");

			if(statesMgr.profileManager.loginConfigData != null
					&& statesMgr.profileManager.loginProfileData != null
					&& statesMgr.profileManager.loginConfigData.powerSupplyManagement.autoWiFiRestore != MainControllerInfo.AUTO_WIFI_RESTORE_OFF
					&& 1 == statesMgr.profileManager.loginProfileData.svInfo.network
					&& !((WifiManager)mainCtrl.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled())
			{
				logger.logTrace("Wi-Fi restore");
				statesMgr.setWifiEnabled(true);
				logger.logTrace("checkWiFiStatusAndRestore() End.");
				return true;
			}//if

			logger.logTrace("checkWiFiStatusAndRestore() End.");
			return false;
		}//fun checkWiFiStatusAndRestore

		private boolean connectionInfo()
		{
			// Compares the current BSSID with statesMgr.myBSSID. A change plays the handover tone
			// only when a previous BSSID was known, so the first connection is silent, and a later
			// roam between access points plays it. Returns true on any BSSID change.
			WifiInfo	wifiInfo	= statesMgr.getWiFiInfo();
			boolean		isChanged	= false;

			if(wifiInfo != null)
			{
				String ssid = wifiInfo.getSSID();
				if(ssid != null)
				{
					ssid = ssid.replace("\"", "");
				}//if
				String bssid = wifiInfo.getBSSID();

				connectionLogger.logTrace("Now connection AP.\t" + ssid + "\t" + bssid + "\t" + wifiInfo.getNetworkId());

				if(bssid != null)
				{
					if(!bssid.equals(statesMgr.myBSSID))
					{
						connectionLogger.logTrace("BSSID is changed [" + statesMgr.myBSSID + "]\t->\t[" + bssid + "]");
						if(statesMgr.myBSSID != null)
						{
							playHandoverTone();
						}//if
						isChanged = true;
					}
					else
					{
						connectionLogger.logTrace("BSSID is same [" + statesMgr.myBSSID + "]\t->\t[" + bssid + "]");
					}//if

					statesMgr.myBSSID = bssid;

					// mySSID is updated only with a real SSID: the listed placeholder strings and
					// an all-zero BSSID leave the previous value in place.
					if(ssid != null && !"0x".equals(ssid) && !"<unknown ssid>".equals(ssid)
							&& !"00:00:00:00:00:00".equals(statesMgr.myBSSID))
					{
						connectionLogger.logTrace("Set mySSID [" + ssid + "]");
						statesMgr.mySSID = ssid;
					}
					else
					{
						connectionLogger.logTrace("SSID is null or unknown or BSSID is 0[" + ssid + "]");
					}//if
				}
				else
				{
					try
					{
						connectionLogger.logTrace("BSSID is null [" + statesMgr.myBSSID + "]\t--\t[" + bssid + "]");
					}
					catch (Exception e)
					{
						// NOP
					}//try
				}//if
			}
			else
			{
				connectionLogger.logTrace("Not connection AP.");
			}//if

			return isChanged;
		}//fun connectionInfo

		private int playHandoverTone()
		{
			// Plays tone 12 only for a logged-in user with the handover tone enabled, and only
			// when the call is in none of the listed idle, ringing, waiting, busy-tone or transfer
			// states. Returns 1 when the tone starts and 0 otherwise.
			if(statesMgr.activeTelState == null)
			{
				logger.logError("activeTelState is null error");
				return 0;
			}//if

			if(!statesMgr.isLogin())
			{
				logger.logError(statesMgr.loginStatesError());
				return 0;
			}//if

			if(statesMgr.profileManager.configData.advancedInfo.handoverTone == MainControllerInfo.HANDOVER_TONE_OFF)
			{
				logger.logInfo("config handover tone off");
				return 0;
			}//if

			int callState = statesMgr.activeTelState.callState;
			if(callState != CallStates.INCOMING_RING && callState != CallStates.CONNECT_START_WAIT && callState != CallStates.IDLE && callState != CallStates.OUTGOING_START_WAIT
					&& callState != CallStates.ADDITIONAL_SERVICE_WAIT && callState != CallStates.DROP_COMPLETE_WAIT && callState != CallStates.DISCONNECT_BUSY_TONE && callState != CallStates.TRANSFER_COMPLETE_WAIT)
			{
				MediaControllerHelper.startPlayTone(12, statesMgr.mediaController, statesMgr.profileManager, logger);
				return 1;
			}//if

			logger.logInfo("callState fail [" + statesMgr.activeTelState.callState + "]");
			return 0;
		}//fun playHandoverTone

		@SuppressLint("MissingPermission")
		private void scanResultInfo()
		{
			// Without ACCESS_FINE_LOCATION the scan results are not read at all, so the table is
			// skipped with an info log instead of an error.
			if(!PermissionUtil.checkPermissionAccessFineLocation(mainCtrl))
			{
				logger.logInfo("It failed in acquisition of the scan result, because it don't have ACCESS_FINE_LOCATION.");
				return;
			}//if

			WifiManager manager = (WifiManager)mainCtrl.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			if(manager == null)
			{
				logger.logError("It failed in acquisition of the scan result, because WifiManager is null.");
				return;
			}//if

			List<ScanResult> scanResults = manager.getScanResults();
			if(scanResults == null)
			{
				logger.logError("It failed in acquisition of the scan result, because List<ScanResult> is null.");
				return;
			}//if

			// One tab-separated row per access point under this header. The channel is derived
			// from the frequency by ChannelUtil.
			connectionLogger.logInfo("SSID\tBSSID\tCapabilities\tFrequency(MHz)\tChannel\tLevel(dBm)");
			try
			{
				for(ScanResult result : scanResults)
				{
					if(result != null)
					{
						connectionLogger.logInfo(result.SSID + "\t" + result.BSSID + "\t" + result.capabilities + "\t"
								+ result.frequency + "\t" + ChannelUtil.getChannel(result.frequency) + "\t" + result.level);
					}//if
				}//for
			}
			catch (Exception e)
			{
				connectionLogger.logErrorWithCause("ScanResult ", e);
			}//try
		}//fun scanResultInfo

		@SuppressLint("MissingPermission")
		private void wifiConfigurationInfo()
		{
			// Writes the saved network list as a tab-separated table; a null list from
			// getConfiguredNetworks ends the method after one error line.
			WifiManager manager = (WifiManager)mainCtrl.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

			if(manager == null)
			{
				connectionLogger.logError("Get WifiConfiguration is fail, because WifiManager is null.");
				return;
			}//if

			List<WifiConfiguration> configuredNetworks = manager.getConfiguredNetworks();
			if(configuredNetworks == null)
			{
				connectionLogger.logError("Get WifiConfiguration is fail, because WifiManager.getConfiguredNetworks() is null.");
				return;
			}//if

			connectionLogger.logInfo("SSID\tBSSID\tStatus\tNetworkID\tis Hidden SSID");
			try
			{
				for(WifiConfiguration configuration : configuredNetworks)
				{
					if(configuration != null)
					{
						connectionLogger.logInfo(configuration.SSID + "\t" + configuration.BSSID + "\t"
								+ configuration.status + "\t" + configuration.networkId + "\t" + configuration.hiddenSSID);
					}//if
				}//for
			}
			catch (Exception e)
			{
				connectionLogger.logErrorWithCause("WifiConfiguration ", e);
			}//try
		}//fun wifiConfigurationInfo

		/**
		 * ネットワークイベントを処理する
		 *
		 * @param eventType		ネットワークイベント種別
		 * @param resultCode	イベント付加情報
		 * @param eventID		ネットワークイベントID
		 * @return				処理結果
		 */
		public int changeNetworkConnect(int eventType, boolean resultCode, long eventID)
		{
			// Consumer side of changeNetworkConnect. Its guarded first step marks the active call
			// for reconnection when the server type is SV_TYPE_8100, the event is
			// NETWORK_TYPE_STATE_CHANGE and a network existed; a missing activeTelState only logs
			// an exception. Then: PHS-only users are just logged. When no login or relogin is
			// active, connection info is updated and Wi-Fi restore is checked. Otherwise the Wi-Fi
			// state is logged and the subtype decides what is done.
			WifiManager manager = (WifiManager)mainCtrl.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

			connectionLogger.logTrace("-------------------------------------------------------------- Start. ID:" + eventID);

			try
			{
				if(statesMgr.profileManager.loginProfileData != null
						&& MainControllerInfo.SV_TYPE_8100 == statesMgr.profileManager.loginProfileData.svInfo.id && MainControllerInfo.NETWORK_TYPE_STATE_CHANGE == eventType && resultCode)
				{
					statesMgr.activeTelState.willUCReconnect = true;
				}//if
			}
			catch (Exception e)
			{
				logger.logException(e);
			}//try

			if(statesMgr.profileManager.loginProfileData != null
					&& MainControllerInfo.USE_PHONE_MODE_PHS_ONLY == statesMgr.profileManager.loginProfileData.userInfo.usePhoneMode)
			{
				connectionLogger.logTrace("PHS Only. ID:" + eventID);
			}
			else if(!statesMgr.isLoginSip() && !statesMgr.isLoginWait() && !statesMgr.isReLoginWait())
			{
				connectionInfo();
				checkWiFiStatusAndRestore();
			}
			else
			{
				// Reached only while a SIP login, login wait or relogin wait is active, so the
				// detailed Wi-Fi state is logged only when it matters for registration.
				SupplicantState	supplicantState	= manager.getConnectionInfo().getSupplicantState();
				int				wifiState		= manager.getWifiState();
				String			wifiStateName;

				if(wifiState == WifiManager.WIFI_STATE_DISABLING)
				{
					wifiStateName = "WIFI_STATE_DISABLING";
				}
				else if(WifiManager.WIFI_STATE_DISABLED == wifiState)
				{
					wifiStateName = "WIFI_STATE_DISABLED";
				}
				else if(WifiManager.WIFI_STATE_ENABLING == wifiState)
				{
					wifiStateName = "WIFI_STATE_ENABLING";
				}
				else if(WifiManager.WIFI_STATE_ENABLED == wifiState)
				{
					wifiStateName = "WIFI_STATE_ENABLED";
				}
				else if(WifiManager.WIFI_STATE_UNKNOWN == wifiState)
				{
					wifiStateName = "WIFI_STATE_UNKNOWN";
				}
				else
				{
					wifiStateName = "Other state";
				}//if

				connectionLogger.logTrace("Wi-Fi State [" + wifiStateName + "(" + wifiState + ")] SupplicantState Name [" + supplicantState.name() + "]");

				if(MainControllerInfo.NETWORK_TYPE_SCAN_RESULT == eventType)
				{
					connectionLogger.logInfo("### NW ### Wi-Fi Scan results.");
					try
					{
						scanResultInfo();
						connectionInfo();
					}
					catch (Exception e)
					{
						logger.logErrorWithCause("Network error.", e);
					}//try
				}
				else
				{
					// Subtype 3 comes from LINK_CONFIGURATION_CHANGED. Wi-Fi state changes also
					// attempt a restore and a reconnect, and every non-scan subtype ends by
					// updating the connection info.
					if(3 == eventType)
					{
						connectionLogger.logInfo("### NW ### Link configuration change.");
						wifiConfigurationInfo();
					}
					else if(MainControllerInfo.NETWORK_TYPE_WIFI_STATE_CHANGE == eventType)
					{
						connectionLogger.logInfo("### NW ### Wi-Fi state change.");
						checkWiFiStatusAndRestore();
						statesMgr.retryWiFiConnect();
					}//if
					connectionInfo();
				}//if
			}//if

			connectionLogger.logTrace("-------------------------------------------------------------- End. ID:" + eventID);

			return 1;
		}//fun changeNetworkConnect

		/**
		 * Reads loginProfileData without a null check, so it works only while a login profile is
		 * loaded.
		 */
		public boolean isSMP()
		{
			logger.logTrace("Server type [" + statesMgr.profileManager.loginProfileData.svInfo.id + "]");
			return MainControllerInfo.SV_TYPE_SMP == statesMgr.profileManager.loginProfileData.svInfo.id;
		}//fun isSMP

		/**
		 * Drains the queue and then waits until addStatesEventData notifies it or uninitialize
		 * stops it. Once the stop flag is set, the outer loop ends after the current wake-up even
		 * if events remain, and the queue is then dropped.
		 */
		@Override
		public void run()
		{
			super.run();

			while(!networkLogStopped)
			{
				try
				{
					// キューが空になるまでイベントを処理する
					while(true)
					{
						StatesEventData data;
						// An event is polled under the lock but processed outside it, so the
						// receiver thread can keep queueing while a slow event (logging or a tone)
						// runs.
						synchronized(networkLogSynchronize)
						{
							try
							{
								if(networkLogQueue.size() > 0)
								{
									data = networkLogQueue.poll();
								}
								else
								{
									data = null;
								}//if
							}
							catch (Exception e)
							{
								logger.logErrorWithCause("[Queue] poll error", e);
								data = null;
							}//try
						}//synchronized

						if(data == null)
						{
							break;
						}//if

						int eventType = data.eventType;
						logger.logInfo("[Queue] poll " + StatesManagerQueueEvent.eventIdToString(eventType));
						// Start before processing and end in finally make start greater than end
						// exactly while an event is in progress, which is what
						// addStatesEventData's 60-second check relies on.
						networkLogThreadEventStartTime = SystemClock.elapsedRealtime();
						try
						{
						if(eventType == StatesManagerQueueEvent.EVENT_CHANGE_NETWORK_CONNECT)
						{
							changeNetworkConnect(data.subType, data.muted, data.timestamp);
						}//if
						}
						finally
						{
							networkLogThreadEventEndTime = SystemClock.elapsedRealtime();
						}//try
					}//while
				}
				catch (Exception e)
				{
					// NOP
				}//try

				try
				{
					synchronized(networkLogSynchronize)
					{
						// The emptiness check, the stop flag and the wait share the lock that
						// uninitialize uses for notifyAll, so a stop request either is seen here
						// or wakes this wait.
						if(networkLogQueue.size() <= 0)
						{
							if(networkLogStopped)
							{
								logger.logTrace("[Queue] stop...");
								break;
							}//if

							logger.logInfo("[Queue] wait() before");
							// uninitialize's interrupt ends this wait with an exception that is
							// only logged as a warning; the outer loop then sees the stop flag.
							networkLogSynchronize.wait();
							logger.logInfo("[Queue] wait() after");
						}//if
					}//synchronized
				}
				catch (Exception e)
				{
					logger.logWarning("wait [" + e.getMessage() + "]");
				}//try
			}//while

			// Cleared on exit, so later addStatesEventData calls log an error and drop their
			// events until initialize() creates a new queue.
			networkLogQueue = null;
		}//fun run
	}//class NetworkLogThread

}//class DeviceManager
