/*
 * Runs as an Android bound service that sits in front of the telephony stack. Its IMainController
 * binder sends profile, history, favorite and IM requests to the managers that initialize builds,
 * and sends call control to StatesManager. It also binds the SIP, PHS and keep-alive helper
 * services and relays their callbacks back into StatesManager. Nearly every binder method first
 * checks the static initState. That state goes from uninitialized to initialize-wait in
 * initialize, to initialized once the wait thread sees both bindings succeed, and back through an
 * uninitializing value in uninitialize. Client callbacks share one RemoteCallbackList guarded by
 * callbackLock, and a non-negative sessionId marks a reinitialize that notifyOnTelStateChange
 * drives step by step.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.view.Surface;
import com.zenlabex.android.endd.univerge.st.orca.service.common.AppCommonSetting;
import com.zenlabex.android.endd.univerge.st.orca.service.common.IKeepAliveService;
import com.zenlabex.android.endd.univerge.st.orca.service.common.LocaleManager;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.main.gs.GsManager;
import com.zenlabex.android.endd.univerge.st.orca.service.media.MediaController;
import com.zenlabex.android.endd.univerge.st.orca.service.media.VideoController;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.IPhsController;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.ClientCertificateInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.ISipController;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.IPhsControllerCallback;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.btcoms.BtIncomingCallInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.btcoms.BtMissedCalledInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.CallInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.ISipControllerCallback;
import android.app.ActivityManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import com.zenlabex.android.endd.univerge.st.orca.service.common.network.MacAddress;
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;
import com.zenlabex.android.endd.univerge.st.orca.R;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.GuiPreferenceHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.PermissionUtil;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.StringHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.LogUtil;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import com.zenlabex.android.endd.univerge.st.orca.service.common.KeepAliveService;
import com.zenlabex.android.endd.univerge.st.orca.service.common.ModelInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.PhsController;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.SipController;
import android.widget.Toast;
import com.zenlabex.android.endd.univerge.st.orca.service.common.customview.PhsTestModeView;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.MessageHelper;

/**
 * onCreate publishes this object in the static instance field that every static helper goes
 * through, and onBind hands the same mBinder to every client, so all clients share one set of
 * managers and one callback list.
 */
public class MainController extends Service {

	//iMeRu Logger
	static iMeRuLogger  logger    = iMeRuLogger.getLogger("MainController");

	/**
	 * Application context captured in onCreate; initialize hands it to the permission check and to
	 * every manager and controller constructor, so onCreate must have run before any
	 * initialization.
	 */
	static Context appContext;
	
	public static final String SERVICE_CLASS_NAME_SIP = "com.zenlabex.android.endd.univerge.st.orca.service.sip.SipController";
	public static final String SERVICE_CLASS_NAME_PHS = "com.zenlabex.android.endd.univerge.st.orca.service.phs.PhsController";
	public static final String SERVICE_CLASS_NAME_KA = "com.zenlabex.android.endd.univerge.st.orca.service.common.KeepAliveService";
	
	public static final String ST500_PACKAGENAME = "com.zenlabex.android.endd.univerge.st.st500";
	public static final String ST500_PACKAGENAME_ORCA_LIB = "com.zenlabex.android.endd.univerge.st.orca";

	
	/**
	 * Registered client callbacks. Each beginBroadcast/finishBroadcast pair in this class runs
	 * under callbackLock, because RemoteCallbackList throws IllegalStateException when a second
	 * broadcast begins before the first has finished. addCallback keeps at most one entry per
	 * implementation class name.
	 */
	private RemoteCallbackList<IMainControllerCallback> callbackList = new RemoteCallbackList<IMainControllerCallback>();
     
     /**
      * The live service, set in onCreate; the static helpers and the binder's initialize,
      * uninitialize and isIncomingCallDisplay entry points all reach the controller through it.
      */
     static MainController instance = null;
	 
	/**
	 * Test setting holders created in onCreate and set back to null in onDestroy; being static,
	 * they are shared by all code in the process rather than tied to a binder call.
	 */
	static public VideoTestSettingInfo videoTestSettingInfo = null;
	static public AudioTestSettingInfo audioTestSettingInfo = null;
	
	/**
	 * Cached result of isAppBackground, refreshed only when a callback is added or removed;
	 * isAppBackgroundStatic returns this cached value instead of scanning the callback list again.
	 */
	private static boolean isAppBackground = true;

    /** 初期化状態 (0:未初期化, 1:初期化中, 2:初期化済) */
    private static int initState = MainControllerInfo.INITIALIZE_UNINITIALIZE;
	
	/**
	 * Built with the no-argument Handler constructor, so it posts to the looper of the thread that
	 * created the service; the initialize setup runnable and every toast method run there.
	 */
	final private Handler mainHandler = new Handler();
	
	//Various manager
	DBControll dbController = null;
	/**
	 * Created in onCreate rather than in initialize, so initialize can pass it the activity
	 * settings before its posted setup runs; both uninitialize and onDestroy call its
	 * uninitialize.
	 */
	NotificationsManager notificationsManager = null;
	/**
	 * Managers built one after another by the initialize setup runnable and released by the
	 * uninitialize thread. Binder methods that use them without a null check depend on the
	 * initState check, because statesManager and profileManager are both present whenever
	 * initState is initialized.
	 */
	StatesManager statesManager = null;
	ProfileManager profileManager = null;
	CallHistoryManager callHistoryManager = null;
	FavoriteManager favoriteManager = null;
	ShortcutManager shortcutManager = null;
	/**
	 * Only created when isGt890 is true. The methods that rewrite profiles or the priority list
	 * pause its callbacks with stopCallback and resume them with startCallback around the change.
	 */
	GsManager gsManager = null;
	ImManager imManager = null;
	
	//Logger
	iMeRuLogger logger2  = iMeRuLogger.getLogger("MainController");
	/**
	 * Receives the device and package report that writeSystemInfo produces at creation and on log
	 * export.
	 */
	iMeRuLogger settingLog  = iMeRuLogger.getLogger("MainController_Setting");
	iMeRuLogger catLogger  = iMeRuLogger.getLogger("LOG_CAT");
	
	//SIP Service
	ISipController sipController = null;
	/**
	 * Built once in onCreate and reused to start, bind and stop the SIP service, so the same
	 * Intent identifies the service in every call.
	 */
	Intent sipIntent = null;
	/**
	 * Pending flag for the SIP binding: set true by the setup runnable and cleared by the SIP
	 * onServiceConnected, which then wakes the wait thread through initLock.
	 */
	boolean initWaiting = false;
	/**
	 * 1 while the SIP binding is usable; set to -1 when asInterface gives null or addCallback
	 * throws. The wait thread completes initialization only while it is still 1.
	 */
	int sipConnectStatus = 1;
	
	//PHS Service
	IPhsController phsController = null;
	/**
	 * Built once in onCreate and reused to start, bind and stop the PHS service.
	 */
	Intent phsIntent = null;
	/**
	 * True while the PHS binding is still pending: the setup runnable sets it true and the PHS
	 * onServiceConnected sets it false, so it plays the same role for PHS that initWaiting plays
	 * for SIP.
	 */
	boolean phsConnected = false;
	/**
	 * PHS counterpart of sipConnectStatus: 1 normally and -1 after the PHS controller could not be
	 * obtained, given the callback or initialized. The wait thread calls uninit on the failure
	 * path only while it is still 1.
	 */
	int mode = 1;
	
	//Media
	MediaController mediaController = null;
	
	//Video
	VideoController videoController = null;
	
	//KeepAlive Service
	IKeepAliveService keepAliveService = null;
	/**
	 * Created only for the package name compared in onCreate, and every start, bind and stop of
	 * the keep-alive service is behind the same package comparison.
	 */
	Intent keepAliveIntent = null;
	
	
	//PackageName of st500
	private String THIS_PACKAGENAME = "";
	
	/**
	 * Monitor the initialize wait thread waits on. Both service-connected callbacks call notifyAll
	 * after clearing their pending flag, so the thread wakes before its 5 second timeout.
	 */
	Object initLock = new Object();
	/**
	 * Serializes every traversal of callbackList. Java monitors are reentrant, so addCallback and
	 * removeCallback can call isAppBackground, which takes the same lock, while they still hold
	 * it.
	 */
	Object callbackLock = new Object();
	
	
	/**
	 * Used only in writeSystemInfo to print install and update times with milliseconds;
	 * SimpleDateFormat keeps internal state, so sharing this instance between threads would need
	 * locking.
	 */
	private DateFormat dateStringFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS",MainControllerInfo.DATE_FORMAT_LOCALE);
	

	
	/**
	 * -1 when no reinitialize is running. reinitialize stores its argument here, and while the
	 * value is 0 or more, client login, logout, uninitialize and initialize requests are refused.
	 * reinitializeWork logs in with it when it is above 0 and sets it back to -1 at the end.
	 */
	int sessionId = -1;
	
	/**
	 * Last non-null settings passed to initialize. They are kept across reinitialization because
	 * reinitializeWork calls initialize with null settings.
	 */
	public ActivitySettings mainActivityhSettings = null;
	
	/**
	 * Created in onCreate and reset at each initialize. setSpecialLogSetting only ever turns flags
	 * on, and both getters hand out clones rather than this object.
	 */
	public SpecialLogSettingInfo specialLogSettingInfo = null;
	
	/**
	 * Set by clients through setClientCertificateInfo and given to the SIP service when it asks
	 * through getClientCertificateInfo. initialize sets it to null, so a certificate has to be
	 * supplied after initialize is called.
	 */
	ClientCertificateInfo clientCertificateInfo = null;
	
	/**
	 * Set in onCreate from ModelInfo. It decides whether GsManager is created and its
	 * configuration imported during setup, and whether the forced-stop preference is written in
	 * initialize and uninitialize.
	 */
	public boolean isGt890 = false;
	
	/**
	 * Receives raw push messages and new tokens in receivePushMessages. setPushRawMessageCallback
	 * ignores null, so once a callback is set it can be replaced but not cleared.
	 */
	public IPushRawMessageCallback pushRawMessageCallback = null;
	
	/**
	 * Binder returned by onBind. Its methods run on binder threads, concurrently with the setup
	 * runnable, the wait thread and the uninitialize thread, so each reads initState first and
	 * returns a neutral value when the controller is not initialized.
	 */
	private final IMainController.Stub mBinder = new IMainController.Stub() {
		// Stores a shortcut through ShortcutManager, passing true as the last argument. Before
		// initialization it reports ERROR_DIALCALL_SYSTEM through onError and returns true, so a
		// true result alone does not prove the shortcut was stored.
		@Override
		public boolean updateShortcut(int id,ShortcutInfo shortcutInfo) {
			logger2.t("updateShortcut START.");
			if (initState != MainControllerInfo.INITIALIZE_INITIALIZE) {
				logger2.e("Initialize states[" + initState + "] error");
				startNotifyOnErrorThread(MainControllerInfo.ERROR_DIALCALL_SYSTEM);
				return true; 
			}
            boolean ret = false;
            if(null != shortcutManager){
            	ret = shortcutManager.updateShortcut(id,shortcutInfo,true);

            }else{
            	logger2.e("shortcutManager is null error");
            }
            logger2.i("updateShortcut END");
            return ret;
		}
		
		// Returns the shortcuts of profile id, or null when the controller is not initialized or
		// shortcutManager is missing; only the uninitialized case also queues an onError
		// notification.
		@Override
		public ShortcutInfo[] getShortcut(int id) {
			logger2.t("getShortcut START.");
			if (initState != MainControllerInfo.INITIALIZE_INITIALIZE) {
				logger2.e("Initialize states[" + initState + "] error");
				startNotifyOnErrorThread(MainControllerInfo.ERROR_DIALCALL_SYSTEM);
				return null;
			}
			ShortcutInfo[] ret = null;
	        if(null != shortcutManager){
	        	ret = shortcutManager.getShortcut(id);
	
	        }else{
	        	logger2.e("shortcutManager is null error");
	        }
	        logger2.i("getShortcut END");
	        return ret;
		}
		
		// Removes one shortcut of a profile. As in updateShortcut, the uninitialized path returns
		// true after queuing an error, while a missing shortcutManager gives false.
		@Override
		public boolean removeShortcutId(int id, int shortcutId) {
			logger2.t("removeShortcutId START.");
			if (initState != MainControllerInfo.INITIALIZE_INITIALIZE) {
				logger2.e("Initialize states[" + initState + "] error");
				startNotifyOnErrorThread(MainControllerInfo.ERROR_DIALCALL_SYSTEM);
				return true; 
			}
            boolean ret = false;
            if(null != shortcutManager){
            	ret=	shortcutManager.removeShortcutId(id,shortcutId);
            }else{
            	logger2.e("shortcutManager is null error");
            }
            logger2.i("removeShortcutId END");
            return ret;
		}

		// Client entry point. check is false, so a reinitialize in progress (sessionId 0 or more)
		// is refused; the work itself runs later, and its progress reaches clients through
		// onTelStateChange.
		@Override
		public boolean initialize(ActivitySettings activitySettings) {
			return instance.initialize(false,activitySettings);
		}

		// Client entry point with isActive false, so it is refused while a reinitialize holds
		// sessionId, unlike the internal call that reinitializeWork makes.
		@Override
		public boolean uninitialize() {
			return instance.uninitialize(false);
		}

		// Registers a client callback and brings it up to date. Any registered callback with the
		// same class name is unregistered first, so each implementation class has one live entry
		// and a reconnecting client replaces its old registration. After registering, the client
		// receives the current state: statesManager pushes the real state when the controller is
		// initialized, and otherwise a thread sends a synthetic TelephoneState whose init field
		// mirrors initState.
		@Override
		public boolean addCallback(final IMainControllerCallback callback) {
		
			// callback must not be null; its class name is read for this log line before any
			// locking.
			logger2.t("addCallback START [" + callback.getClass().getName() + "]");
			synchronized (callbackLock) {
				
				try{
					// The broadcast snapshot is used only to find a duplicate. It is closed with
					// finishBroadcast before unregister changes the list.
					int cnt = callbackList.beginBroadcast();
					
					IMainControllerCallback callbackDuplicate = null;
					
					if (cnt > 0) {
						
						for(int i=0; i<cnt; i++) {
							try 
							{
								IMainControllerCallback callbackItem = callbackList.getBroadcastItem(i);
								if(callbackItem.getClass().getName().equals(callback.getClass().getName())){
									logger2.t("callback overlap");
									callbackDuplicate = callbackList.getBroadcastItem(i);
									break;
								}
								
							} 
							catch (Exception e) 
							{
								logger2.e("callbackList error",e);
							}
						}
					}
					callbackList.finishBroadcast();
					
					// Removing the older duplicate before register means a client whose previous
					// binder died or was replaced does not receive every notification twice.
					if(callbackDuplicate != null){
						logger2.t("removeCallback [" + callbackDuplicate.getClass().getName() + "]");
						callbackList.unregister(callbackDuplicate);
					}
				}catch(Exception e)
				{
					logger2.e("callbackList error",e);
				}

				// Registration happens even when the duplicate scan threw, because that exception
				// is caught and only logged above.
				callbackList.register(callback);
				
				// Refreshed under callbackLock so that isAppBackgroundStatic reflects the set of
				// clients that now includes this callback.
				isAppBackground = isAppBackground();
			}
		
			// The state is read without a lock; if initialization completes just after this check,
			// the thread below rereads initState and forwards to statesManager instead.
			if (initState == MainControllerInfo.INITIALIZE_INITIALIZE){
				if (statesManager != null) {
					statesManager.notifyOnTelephoneState (0);
				}else{
					logger2.e("statesManager is null error");
				}
			}else{
			
			// A separate thread sends the synthetic state, so addCallback returns to the client
			// before its onTelStateChange is called.
			new Thread(new Runnable(){
					
				@Override
				public void run() {
					TelephoneState telState = null;
						
						// Each waiting or uninitialized state maps to a TelephoneState whose only
						// set fields are updateInfoType NONE and init equal to that state; any
						// other value falls through to statesManager.
						if (initState == MainControllerInfo.INITIALIZE_UNINITIALIZE) {
							telState = new TelephoneState();
							telState.updateInfoType = MainControllerInfo.UPDATE_TYPE_NONE;
							telState.init = MainControllerInfo.INITIALIZE_UNINITIALIZE;
						}else if(initState == MainControllerInfo.INITIALIZE_UNINITIALIZE_WAIT) {
							telState = new TelephoneState();
							telState.updateInfoType = MainControllerInfo.UPDATE_TYPE_NONE;
							telState.init = MainControllerInfo.INITIALIZE_UNINITIALIZE_WAIT;
						}else if(initState == MainControllerInfo.INITIALIZE_INITIALIZE_WAIT){
							telState = new TelephoneState();
							telState.updateInfoType = MainControllerInfo.UPDATE_TYPE_NONE;
							telState.init = MainControllerInfo.INITIALIZE_INITIALIZE_WAIT;
						} else {
							if (statesManager != null) {
								statesManager.notifyOnTelephoneState (0);
							}else{
								logger2.e("statesManager is null error");
							}
							return;
						}
						if ( null != telState){
							notifyOnTelStateChange(telState);
						}
					
				}
			}).start();
			}
			logger2.i("addCallback END");
			return true;
		
		}

		// Unregisters the client and refreshes the cached background flag.
		// RemoteCallbackList.unregister simply returns false for a callback that was never
		// registered, so a double removal does nothing.
		@Override
		public boolean removeCallback(IMainControllerCallback callback) {

			logger2.t("removeCallback START [" + callback.getClass().getName() + "]");
			
			synchronized (callbackLock) {
				callbackList.unregister(callback);
				isAppBackground = isAppBackground();
			}
			logger2.i("removeCallback END");
			return true;
		}

		// Creates a profile and, when the new id is non-zero, adds it to the login priority list
		// and marks it auto. With terminal_type 0 the id is always appended: a list of [2,5] with
		// new id 7 becomes [2,5,7], and an empty list becomes [7]. With any other terminal_type
		// the id is appended only when the terminal_type value itself occurs in the list, so
		// terminal_type 5 with [2,5] gives [2,5,7] while terminal_type 3 leaves the list and the
		// auto flag unchanged.
		@Override
		public int makeNewProfile(int terminal_type, String name) {
		
			logger2.t("makeNewProfile START [" + terminal_type + "][" + name +  "]");

			int result = 0;
			// Returns 0 without an onError notification, the same value ProfileManager uses for a
			// failed creation.
			if (initState != MainControllerInfo.INITIALIZE_INITIALIZE) {
				logger2.e("Initialize states[" + initState + "] error");
				return 0;
			}
				
			// GS callbacks are paused before anything is written and restarted after every path
			// below, including when creation returned 0.
			if(null != gsManager)
			{
				gsManager.stopCallback();
			}
			
			// profileManager has no null check here; the initState check above guarantees it
			// exists.
			result = profileManager.makeNewProfile(terminal_type, name, 0);
			if (0 != result) {
				try {
					ProfilePrioritySettingInfo orgProfilePrioInfo = profileManager.getProfilePrioritySettingInfo();
					UserInfo originalUserInfo = profileManager.getProfileUserInfo(result);
					boolean isAutoUpdate = false;
					// Non-zero terminal types append only when a matching entry is found; the user
					// info is written back only in that case, through isAutoUpdate.
					if (terminal_type != 0) {
						if (orgProfilePrioInfo != null && orgProfilePrioInfo.priorityList != null && orgProfilePrioInfo.priorityList.length > 0) {
							int containsOrgPriority = 0;
							for(int i=0; i<orgProfilePrioInfo.priorityList.length; i++){
								if(terminal_type == orgProfilePrioInfo.priorityList[i]){
									containsOrgPriority = 1;
									break;
								}
							}
							if (containsOrgPriority == 1) {
								// Copies the old list into an array one element longer and puts
								// the new id last, so existing priorities keep their order.
								int[] addIntArray = new int[orgProfilePrioInfo.priorityList.length + 1];
								System.arraycopy(orgProfilePrioInfo.priorityList, 0, addIntArray, 0, orgProfilePrioInfo.priorityList.length);
								addIntArray[orgProfilePrioInfo.priorityList.length] = result;
								
								ProfilePrioritySettingInfo prioInfo = new ProfilePrioritySettingInfo();
								prioInfo.priorityList = addIntArray;
								profileManager.setProfilePrioritySettingInfo(prioInfo);
								
								originalUserInfo.auto = 1;
								isAutoUpdate = true;
							}
						}
					} else {
						// Terminal type 0 always builds a fresh setting holding the old entries
						// plus the new id.
						ProfilePrioritySettingInfo prioInfo = new ProfilePrioritySettingInfo();
						if (orgProfilePrioInfo != null && orgProfilePrioInfo.priorityList != null && orgProfilePrioInfo.priorityList.length > 0) {
							int[] addIntArray = new int[orgProfilePrioInfo.priorityList.length + 1];
							System.arraycopy(orgProfilePrioInfo.priorityList, 0, addIntArray, 0, orgProfilePrioInfo.priorityList.length);
							addIntArray[orgProfilePrioInfo.priorityList.length] = result;
							prioInfo.priorityList = addIntArray;
						} else {
							prioInfo.priorityList = new int[1];
							prioInfo.priorityList[0] = result;
						}
						profileManager.setProfilePrioritySettingInfo(prioInfo);
						
						originalUserInfo.auto = 1;
						isAutoUpdate = true;
					}
					// The user info is only written back when the profile was added to the priority list
					if (isAutoUpdate) {
						profileManager.setProfileUserInfo(result, originalUserInfo, false);
					}
				
				} catch (Exception ex) {
					logger2.e("[RE_LOGIN] ", ex);
				}
			}
			
			
			// The restart also runs when creation returned 0 or when the priority update threw,
			// because the exception is only logged above.
			if(null != gsManager)
			{
				gsManager.startCallback();	
			}
			
			logger2.i("makeNewProfile END");
			return result;
		}

		// Deletes a profile and, when ProfileManager reports 1, drops its id from the priority
		// list. For example, [3,5,8] with id 5 becomes [3,8]. A failure while updating the list is
		// only logged, and the method still returns true because the profile itself was removed.
		@Override
		public boolean removeProfile(int id, boolean relogin) {
		
			logger2.t("removeProfile START [" + id + "][" + relogin +  "]");

			boolean result = false;
			if (initState != MainControllerInfo.INITIALIZE_INITIALIZE) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			
			if(null != gsManager)
			{
				gsManager.stopCallback();
			}
			
			
			
			// ProfileManager decides whether relogin applies; a return of 1 is the only value
			// treated as success.
			int ret = profileManager.removeProfile(id, relogin);
			if (1 == ret) {
				
				try {
					ProfilePrioritySettingInfo orgProfilePrioInfo = profileManager.getProfilePrioritySettingInfo();
					ArrayList<Integer> addList = new ArrayList<Integer>();
					// A null or empty priority list needs no update, so the removal still counts
					// as success.
					if (orgProfilePrioInfo != null && orgProfilePrioInfo.priorityList != null && orgProfilePrioInfo.priorityList.length > 0) {
						for(int deleteId : orgProfilePrioInfo.priorityList){
							if(deleteId != id){
								addList.add(deleteId);
							}
						}
						// A shorter filtered list means at least one entry matched id; every copy
						// of the id is dropped, and an id that was not listed causes no write.
						if(addList.size()!=orgProfilePrioInfo.priorityList.length){
							orgProfilePrioInfo.priorityList = null;
							orgProfilePrioInfo.priorityList = new int[addList.size()];
							int num=0;
							for(int addId : addList){
								orgProfilePrioInfo.priorityList[num]=addId;
								num++;
							}
							profileManager.setProfilePrioritySettingInfo(orgProfilePrioInfo);
						}
					}
				} catch (Exception ex) {
					logger2.e("[RE_LOGIN] ", ex);
				}
				result = true;
			} else {
				logger2.e("profileManager removeProfile error [" + ret + "]");
			}
			if(null != gsManager)
			{	
				gsManager.startCallback();
			}
			logger2.i("removeProfile END");
			return result;
		}

		// Status-code wrappers like this one treat 1 from ProfileManager as success and log any
		// other code. Before initialization they return false without an onError notification.
		@Override
		public boolean renameProfile(int id, String newName) {
			
			logger2.t("renameProfile START [" + id + "][" + newName +  "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret = profileManager.renameProfile(id, newName);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager renameProfile error [" + ret + "]");
			}
			logger2.i("renameProfile END");
			return result;
		}

		// Copies the dial plan at src_index of profile src_id to profile dest_id under dest_name;
		// the closing log line records the boolean outcome.
		@Override
		public boolean copyProfileDialPlanInfo(int src_id, int src_index, int dest_id, String dest_name) {
			logger2.t("copyProfileDialPlanInfo START [" + src_id + "][" + src_index +   "][" + dest_id + "][" + dest_name +  "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret = profileManager.copyProfileDialPlanInfo(src_id, src_index, dest_id, dest_name);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager copyProfileDialPlanInfo error [" + ret + "]");
			}
			logger2.i("copyProfileDialPlanInfo END [" + result + "]");
			return result;
		}

		// Returns the id of the profile in use, or -1 before initialization, which is logged as a
		// warning; _getUseProfileId uses the same -1 sentinel for the static path.
		@Override
		public int getUseProfileInfo() {
			
			logger2.t("getUseProfileInfo START");

			int result = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.w("Initialize states[" + initState + "] error.");
				return result;
			}

			result = profileManager.getUseProfileInfo();
			
			logger2.i("getUseProfileInfo END");
			return result;
		}

		// Makes profile id the one in use; it succeeds only when ProfileManager returns exactly 1.
		@Override
		public boolean setUseProfileInfo(int id) {
			
			logger2.t("setUseProfileInfo START [" + id + "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret = profileManager.setUseProfileInfo(id);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager setUseProfileInfo error [" + ret + "]");
			}

			logger2.i("setUseProfileInfo END");
			return result;
		}

		// Returns ProfileManager's profile list as is, or null before initialization.
		@Override
		public ProfileListInfo[] getProfileListInfo() {
			
			logger2.t("getProfileListInfo START");

			ProfileListInfo[] result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}

			result = profileManager.getProfileListInfo();

			logger2.i("getProfileListInfo END");
			return result;
		}

		// Returns the user info of profile id, or null before initialization, which is logged as a
		// warning rather than an error.
		@Override
		public UserInfo getProfileUserInfo(int id) {
			
			logger2.t("getProfileUserInfo START [" + id + "]");

			UserInfo result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.w("Initialize states[" + initState + "] error.");
				return result;
			}
			
			result = profileManager.getProfileUserInfo (id);
			
			logger2.i("getProfileUserInfo END");
			return result;
		}

		// Writes a profile's user info without touching the priority list; the auto flag is kept
		// in step with the list only by setProfilePrioritySettingInfo and the profile create,
		// remove and import paths.
		@Override
		public boolean setProfileUserInfo(int id, UserInfo userInfo) {
			
			logger2.t("setProfileUserInfo START [" + id + "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret = profileManager.setProfileUserInfo(id, userInfo, false);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager setProfileUserInfo error [" + ret + "]");
			}

			logger2.i("setProfileUserInfo END");
			return result;
		}

		// Returns the provisioning settings, or null before initialization.
		@Override
		public ProvisioningInfo getProvisioningInfo() {
			
			logger2.t("getProvisioningInfo START");

			ProvisioningInfo result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}

			result = profileManager.getProvisioningInfo();

			logger2.i("getProvisioningInfo END");
			return result;
		}

		// Stores provisioning settings; any ProfileManager code other than 1 is logged and gives
		// false.
		@Override
		public boolean setProvisioningInfo(ProvisioningInfo provInfo) {
			
			logger2.t("setProvisioningInfo START");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret = profileManager.setProvisioningInfo(provInfo);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager setProvisioningInfo error [" + ret + "]");
			}

			logger2.i("setProvisioningInfo END");
			return result;
		}

		// Looks up one dial plan of profile id by its index and type, or returns null before
		// initialization.
		@Override
		public DialPlanInfo getProfileDialPlanInfo(int id, int index, int type) {
			
			logger2.t("getProfileDialPlanInfo START [" + id + "][" + index + "][" + type + "]");

			DialPlanInfo result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}

			result = profileManager.getProfileDialPlanInfo(id, index, type);

			logger2.i("getProfileDialPlanInfo END");
			return result;
		}

		// Stores a dial plan for profile id; the closing log line records whether ProfileManager
		// returned 1.
		@Override
		public boolean setProfileDialPlanInfo(int id, DialPlanInfo dialPlanInfo) {
			
			logger2.t("setProfileDialPlanInfo START [" + id + "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret = profileManager.setProfileDialPlanInfo(id, dialPlanInfo, false);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager setProfileDialPlanInfo error [" + ret + "]");
			}

			logger2.i("setProfileDialPlanInfo END [" + result + "]");
			return result;
		}

		// Deletes the dial plan at index from profile id; the same 1-is-success rule applies.
		@Override
		public boolean removeProfileDialPlanInfo(int id, int index) {
			
			logger2.t("removeProfileDialPlanInfo START [" + id + "][" + index +  "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret = profileManager.removeProfileDialPlanInfo(id, index);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager removeProfileDialPlanInfo error [" + ret + "]");
			}

			logger2.i("removeProfileDialPlanInfo END [" + result + "]");
			return result;
		}

		// Returns which dial plans profile id uses, or null before initialization.
		@Override
		public UseDialPlanInfo getProfileUseDialPlan(int id) {
			
			logger2.t("getProfileUseDialPlan START [" + id + "]");

			UseDialPlanInfo result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}

			result = profileManager.getProfileUseDialPlan(id);

			logger2.i("getProfileUseDialPlan END");
			return result;
		}

		// Stores which dial plans profile id uses; any code other than 1 is logged.
		@Override
		public boolean setProfileUseDialPlan(int id, UseDialPlanInfo useInfo) {
			
			logger2.t("setProfileUseDialPlan START [" + id + "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret = profileManager.setProfileUseDialPlan(id, useInfo, false);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager setProfileUseDialPlan error [" + ret + "]");
			}

			logger2.i("setProfileUseDialPlan END");
			return result;
		}

		// Returns the incoming-call action settings of profile id, or null before initialization.
		@Override
		public IncomingActionInfo getIncomingCallActionInfo(int id) {
			
			logger2.t("getIncomingCallActionInfo START [" + id + "]");

			IncomingActionInfo result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}

			result = profileManager.getIncomingCallActionInfo(id);

			logger2.i("getIncomingCallActionInfo END");
			return result;
		}

		// Stores the incoming-call action settings of profile id; these are the settings
		// isIncomingCallDisplay later reads through loginProfileData.
		@Override
		public boolean setProfileIncomingCallActionInfo(int id, IncomingActionInfo incomingInfo) {
			
			logger2.t("setProfileIncomingCallActionInfo START [" + id + "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret = profileManager.setProfileIncomingCallActionInfo(id, incomingInfo, false);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager setProfileIncomingCallActionInfo error [" + ret + "]");
			}

			logger2.i("setProfileIncomingCallActionInfo END");
			return result;
		}

		// Returns how call history is displayed for profile id, or null before initialization.
		@Override
		public CallHistoryDisplaySettingInfo getProfileCallHistoryDisplaySettingInfo(int id) {
			
			logger2.t("getProfileCallHistoryDisplaySettingInfo START [" + id + "]");

			CallHistoryDisplaySettingInfo result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}

			result = profileManager.getProfileCallHistoryDisplaySettingInfo(id);

			logger2.i("getProfileCallHistoryDisplaySettingInfo END");
			return result;
		}

		// Stores the call history display settings of profile id.
		@Override
		public boolean setProfileCallHistoryDisplaySettingInfo(int id, CallHistoryDisplaySettingInfo callHistoryInfo ) {
			
			logger2.t("setProfileCallHistoryDisplaySettingInfo START [" + id + "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret = profileManager.setProfileCallHistoryDisplaySettingInfo(id, callHistoryInfo, false);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager setProfileCallHistoryDisplaySettingInfo error [" + ret + "]");
			}

			logger2.i("setProfileCallHistoryDisplaySettingInfo END");
			return result;
		}

		// Returns the additional service settings of profile id for the given activation value, or
		// null before initialization.
		@Override
		public AdditionalServiceInfo getProfileAdditionalServiceInfo(int id, int activationInfo) {
			
			logger2.t("getProfileAdditionalServiceInfo START [" + id + "][" + activationInfo + "]");

			AdditionalServiceInfo result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}

			result = profileManager.getProfileAdditionalServiceInfo(id, activationInfo);

			logger2.i("getProfileAdditionalServiceInfo END");
			return result;
		}

		// Stores additional service settings of profile id under the activation value istAct.
		@Override
		public boolean setProfileAdditionalServiceInfo(int id, int istAct, AdditionalServiceInfo additionalServiceInfo ) {
			
			logger2.t("setProfileAdditionalServiceInfo START [" + id + "][" + istAct + "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret = profileManager.setProfileAdditionalServiceInfo(id, istAct, additionalServiceInfo, false);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager setProfileAdditionalServiceInfo error [" + ret + "]");
			}

			logger2.i("setProfileAdditionalServiceInfo END");
			return result;
		}

		// Returns the address book settings of profile id.
		@Override
		public AddressbookSettingInfo getProfileAddressbookSettingInfo(int id) {
			
			logger2.t("getProfileAddressbookSettingInfo START [" + id + "]");

			AddressbookSettingInfo result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}

			result = profileManager.getProfileAddressbookSettingInfo(id);

			logger2.i("getProfileAddressbookSettingInfo END");
			return result;
		}

		// Stores the address book settings of profile id.
		@Override
		public boolean setProfileAddressbookSettingInfo(int id, AddressbookSettingInfo addressbookSettingInfo) {
			
			logger2.t("setProfileAddressbookSettingInfo START [" + id + "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret = profileManager.setProfileAddressbookSettingInfo(id, addressbookSettingInfo, false);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager setProfileAddressbookSettingInfo error [" + ret + "]");
			}

			logger2.i("setProfileAddressbookSettingInfo END");
			return result;
		}

		// Returns the global video settings, which are not tied to a profile id.
		@Override
		public VideoSettingInfo getVideoSettingInfo() {
			
			logger2.t("getVideoSettingInfo START");

			VideoSettingInfo result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}

			result = profileManager.getVideoSettingInfo();

			logger2.i("getVideoSettingInfo END");
			return result;
		}

		// Stores the global video settings.
		@Override
		public boolean setVideoSettingInfo(VideoSettingInfo videoSettingInfo) {
			
			logger2.t("setVideoSettingInfo START");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret = profileManager.setVideoSettingInfo(videoSettingInfo);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager setVideoSettingInfo error [" + ret + "]");
			}

			logger2.i("setVideoSettingInfo END");
			return result;
		}

		// Returns the video quality value, or 0 before initialization, so callers cannot tell an
		// unset quality of 0 from the uninitialized case.
		@Override
		public int getVideoQualityInfo() {
		
			logger2.t("getVideoQualityInfo START");

			int result = 0;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return result;
			}
			
			result = profileManager.getVideoQualityInfo();

			logger2.i("getVideoQualityInfo END");
			return result;
		}

		// Stores the video quality value q_quality.
		@Override
		public boolean setVideoQualityInfo(int q_quality) {
			
			logger2.t("setVideoQualityInfo START [" + q_quality + "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret = profileManager.setVideoQualityInfo(q_quality);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager setVideoQualityInfo error [" + ret + "]");
			}

			logger2.i("setVideoQualityInfo END");
			return result;
		}

		// Returns the sensor settings; this binder offers no matching setter.
		@Override
		public SenserSettingInfo getSenserSettingInfo() {
			
			logger2.t("getSenserSettingInfo START");

			SenserSettingInfo result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}

			result = profileManager.getSenserSettingInfo();

			logger2.i("getSenserSettingInfo END");
			return result;
		}

		// Returns the advanced settings, the same object whose thread priorities and log level
		// initialize copies into AppCommonSetting.
		@Override
		public AdvancedInfo getAdvancedInfo() {
		
			logger2.t("getAdvancedInfo START");

			AdvancedInfo result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}
			
			result = profileManager.getAdvancedInfo();

			logger2.i("getAdvancedInfo END");
			return result;
		}

		// Stores advanced settings. The copies made into AppCommonSetting and the logger during
		// initialize are not refreshed here.
		@Override
		public boolean setAdvancedInfo(AdvancedInfo advInfo) {
		
			logger2.t("setAdvancedInfo START");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret = profileManager.setAdvancedInfo(advInfo);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager setAdvancedInfo error [" + ret + "]");
			}

			logger2.i("setAdvancedInfo END");
			return result;
		}

		// Returns the quality settings of profile id.
		@Override
		public QualityInfo getProfileQualityInfo(int id) {
			
			logger2.t("getProfileQualityInfo START [" + id + "]");

			QualityInfo result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}

			result = profileManager.getProfileQualityInfo(id);

			logger2.i("getProfileQualityInfo END");
			return result;
		}

		// Stores the quality settings of profile id.
		@Override
		public boolean setProfileQualityInfo(int id, QualityInfo quality) {
			
			logger2.t("setProfileQualityInfo START [" + id + "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret = profileManager.setProfileQualityInfo(id, quality, false);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager setProfileQualityInfo error [" + ret + "]");
			}

			logger2.i("setProfileQualityInfo END");
			return result;
		}

		// Returns the ringtone settings of profile id for call_type, with vibrationName and
		// lampName filled in from the lists that statesManager holds so that clients can show
		// names instead of ids.
		@Override
		public RingtoneInfo getProfileRingtoneInfo(int id, int call_type) {
			
			logger2.t("getProfileRingtoneInfo START [" + id + "][" + call_type +  "]");

			RingtoneInfo result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}

			result = profileManager.getProfileRingtoneInfo(id, call_type);
			
			if(null != result)
			{
				// statesManager has no null check; it is always set while initState is
				// initialized.
				VibrationList[] tmpVib = statesManager.getVibrationList();
				// vibrationId counts from 1: with five vibrations, ids 1 to 5 map to indexes 0 to
				// 4, and an id of 0 or 6 leaves the name as ProfileManager returned it.
				if ((0 < result.vibrationId) && (tmpVib.length >= result.vibrationId))
				{
					result.vibrationName = tmpVib[result.vibrationId - 1].name;	
				}
				
				IncomingLampList[] tmpLamp = statesManager.getIncomingLampList();
				// lampId counts from 0: with five lamps, ids 0 to 4 are valid, so lampId 5 leaves
				// lampName unset.
				if ((0 <= result.lampId) && (tmpLamp.length > result.lampId))
				{
					result.lampName = tmpLamp[result.lampId].name;
				}
			}

			logger2.i("getProfileRingtoneInfo END");
			return result;
		}

		// Stores the ringtone as given; the display names that the getter fills in are not read
		// from the argument here.
		@Override
		public boolean setProfileRingtoneInfo(int id, int call_type, RingtoneInfo ringTone) {
			
			logger2.t("setProfileRingtoneInfo START [" + id + "][" + call_type +  "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret = profileManager.setProfileRingtoneInfo(id, call_type, ringTone, false);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager setProfileRingtoneInfo error [" + ret + "]");
			}

			logger2.i("setProfileRingtoneInfo END");
			return result;
		}

		// Returns the incoming-call judgement settings of profile id for activationInfo.
		@Override
		public IncomingJudgeInfo getProfileIncomingJudgeInfo(int id, int activationInfo) {
			
			logger2.t("getProfileIncomingJudgeInfo START [" + id + "][" + activationInfo +  "]");

			IncomingJudgeInfo result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}
			
			result = profileManager.getProfileIncomingJudgeInfo(id, activationInfo);

			logger2.i("getProfileIncomingJudgeInfo END");
			return result;
		}

		// Stores the incoming-call judgement settings of profile id for activationInfo.
		@Override
		public boolean setProfileIncomingJudgeInfo(int id, int activationInfo, IncomingJudgeInfo incomingJudge) {
			
			logger2.t("setProfileIncomingJudgeInfo START [" + id + "][" + activationInfo +  "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret = profileManager.setProfileIncomingJudgeInfo(id, activationInfo, incomingJudge, false);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager setProfileIncomingJudgeInfo error [" + ret + "]");
			}

			logger2.i("setProfileIncomingJudgeInfo END");
			return result;
		}

		// Returns one special incoming-call entry, with names filled in exactly as in
		// getProfileRingtoneInfo: vibration ids count from 1 and lamp ids from 0.
		@Override
		public SpecialIncomingCallInfo getProfileSpecialIncomingCallInfo(int id, int activation_id) {
			
			logger2.t("getProfileSpecialIncomingCallInfo START [" + id + "][" + activation_id +  "]");

			SpecialIncomingCallInfo result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}

			result = profileManager.getProfileSpecialIncomingCallInfo(id, activation_id);

			if(null != result)
			{
				VibrationList[] tmpVib = statesManager.getVibrationList();
				if ((0 < result.vibrationId) && (tmpVib.length >= result.vibrationId))
				{
					// With vibrationId 3 and a list of five vibrations, the name comes from index
					// 2.
					result.vibrationName = tmpVib[result.vibrationId - 1].name;
				}
				
				IncomingLampList[] tmpLamp = statesManager.getIncomingLampList();
				if ((0 <= result.lampId) && (tmpLamp.length > result.lampId))
				{
					result.lampName = tmpLamp[result.lampId].name;
				}
			}
			
			logger2.i("getProfileSpecialIncomingCallInfo END");
			return result;
		}

		// Stores one special incoming-call entry of profile id under activation_id.
		@Override
		public boolean setProfileSpecialIncomingCallInfo(int id, int activation_id, SpecialIncomingCallInfo specialInfo) {
			
			logger2.t("setProfileSpecialIncomingCallInfo START [" + id + "][" + activation_id +  "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret = profileManager.setProfileSpecialIncomingCallInfo(id, activation_id, specialInfo, false);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager setProfileSpecialIncomingCallInfo error [" + ret + "]");
			}

			logger2.i("setProfileSpecialIncomingCallInfo END");
			return result;
		}

		@Override
		public GroupList[] getFavoriteGroupList(int id) {
			
			logger2.t("getFavoriteGroupList START [" + id + "]");

			GroupList[] result = null;
			logger2.i("getFavoriteGroupList END");
			return result;
		}

		@Override
		public GroupData[] getFavoriteGroupData(int id, int group_id) {
			
			logger2.t("getFavoriteGroupData START [" + id + "][" + group_id +  "]");

			GroupData[] result = null;
			logger2.i("getFavoriteGroupData END");
			return result;
		}

		@Override
		public int setFavoriteGroup(int id, int group_id, int edit_type, String name) {
			
			logger2.t("setFavoriteGroup START [" + id + "][" + group_id +  "][" + edit_type +  "][" + name +  "]");

			int result = -1;
			logger2.i("setFavoriteGroup END");
			return result;
		}

		@Override
		public boolean setFavoriteGroupData(int id, int edit_type, int group_id, long contact_id) {
			logger2.i("setFavoriteGroupData END");
			return false;
		}

		// Returns the favorites of profile id. favoriteManager is used without a null check, so
		// the initState check is its only guard.
		@Override
		public FavoriteItem[] getFavoriteItem(int id) {

			logger2.t("getFavoriteItem START [" + id + "]");

			FavoriteItem[] result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}
			
			result = favoriteManager.getFavoriteItem(id);
			logger2.i("getFavoriteItem END");
			return result;
		}

		// item must not be null: its fields are read for the log before the state check. Returns
		// FavoriteManager's result, or -1 before initialization.
		@Override
		public int setFavoriteItem(FavoriteItem item) {

			logger2.t("setFavoriteItem START [" + item.profile_id + "][" + item.contact_id +  "][" + item.phone_number_id +  "][" + item.favorite_type +  "]");

			int result = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return result;
			}
			
			result = favoriteManager.setFavoriteItem(item);

			logger2.i("setFavoriteItem END [" + result + "]");
			return result;
		}

		// Removes one favorite; as in setFavoriteItem, item must not be null and -1 means the
		// controller was not initialized.
		@Override
		public int deleteFavoriteItem(FavoriteItem item) {

			logger2.t("deleteFavoriteItem START [" + item.profile_id + "][" + item.contact_id +  "][" + item.phone_number_id +  "][" + item.favorite_type +  "]");

			int result = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return result;
			}

			result = favoriteManager.deleteFavoriteItem(item);

			logger2.i("deleteFavoriteItem END [" + result + "]");
			return result;
		}

		// Passes the whole ordered array to FavoriteManager so it can rewrite the display order of
		// profile id's favorites, and returns its result, or -1 before initialization.
		@Override
		public int updateFavoriteDisplayIndexAll(int id, FavoriteItem[] listItem) {

			logger2.t("deleteFavoriteItem START [" + id + "]");

			int result = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return result;
			}

			result = favoriteManager.updateFavoriteDisplayIndexAll(id, listItem);

			logger2.i("deleteFavoriteItem END [" + result + "]");
			return result;
		}

		// Removes every favorite of profile id and returns FavoriteManager's result, or -1 before
		// initialization.
		@Override
		public int deleteFavoriteAll(int id) {

			logger2.t("deleteFavoriteItem START [" + id + "]");

			int result = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return result;
			}

			result = favoriteManager.deleteFavoriteAll(id);

			logger2.i("deleteFavoriteItem END [" + result + "]");
			return result;
		}

		// Returns the volume settings of profile id.
		@Override
		public VolumeInfo getProfileVolumeInfo(int id) {
			
			logger2.t("getProfileVolumeInfo START [" + id + "]");

			VolumeInfo result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}
			
			result = profileManager.getProfileVolumeInfo(id);
			
			logger2.i("getProfileVolumeInfo END");
			return result;
		}

		// Stores the volume settings of profile id and then calls changeAudioVolume even when the
		// store failed, so audio is set again from whatever ProfileManager now holds.
		@Override
		public boolean setProfileVolumeInfo(int id, VolumeInfo volumeInfo) {

			logger2.t("setProfileVolumeInfo START [" + id + "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret = profileManager.setProfileVolumeInfo(id, volumeInfo, false);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager setProfileVolumeInfo error [" + ret + "]");
			}
			
			statesManager.changeAudioVolume();
			
			logger2.i("setProfileVolumeInfo END");
			return result;
		}

		// Returns the do-not-disturb value, or 0 before initialization.
		@Override
		public int getDoNotDisturb() {
			
			logger2.t("getDoNotDisturb START");

			int result = 0;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return result;
			}

			result = profileManager.getDoNotDisturb();

			logger2.i("getDoNotDisturb END");
			return result;
		}

		// Stores the do-not-disturb activation value.
		@Override
		public boolean setDoNotDisturb(int activation) {
			
			logger2.t("setDoNotDisturb START [" + activation + "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret = profileManager.setDoNotDisturb(activation);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager setDoNotDisturb error [" + ret + "]");
			}

			logger2.i("setDoNotDisturb END");
			return result;
		}

		// Returns the do-not-disturb notification type, or 0 before initialization.
		@Override
		public int getDoNotDisturbNotification() {
			
			logger2.t("getDoNotDisturbNotification START");

			int result = 0;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return result;
			}

			result = profileManager.getDoNotDisturbNotification();

			logger2.i("getDoNotDisturbNotification END");
			return result;
		}

		// Stores the do-not-disturb notification type.
		@Override
		public boolean setDoNotDisturbNotification(int type) {
			
			logger2.t("setDoNotDisturbNotification START [" + type + "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret = profileManager.setDoNotDisturbNotification(type);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager setDoNotDisturbNotification error [" + ret + "]");
			}

			logger2.i("setDoNotDisturbNotification END");
			return result;
		}

		// The list getters ask statesManager and, unlike the ProfileManager calls, check it for
		// null, returning null after an error log.
		@Override
		public RingtoneList[] getRingtoneList() {
			
			logger2.t("getRingtoneList START");

			RingtoneList[] result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}
			
			if(null != statesManager)
			{
				result = statesManager.getRingtoneList();
			}
			else
			{
				logger2.e("statesManager is null error");
			}
			
			logger2.i("getRingtoneList END");
			return result;
		}

		// Returns the vibration list whose positions, counting from 1, are the vibrationId values
		// used in ringtone settings.
		@Override
		public VibrationList[] getVibrationList() {
			
			logger2.t("getVibrationList START");

			VibrationList[] result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}

			if(null != statesManager)
			{
				result = statesManager.getVibrationList();
			}
			else
			{
				logger2.e("statesManager is null error");
			}
			
			logger2.i("getVibrationList END");
			return result;
		}

		// Returns the lamp list whose positions, counting from 0, are the lampId values used in
		// ringtone settings.
		@Override
		public IncomingLampList[] getIncomingLampList() {
			
			logger2.t("getIncomingLampList START");

			IncomingLampList[] result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}
			
			if(null != statesManager)
			{
				result = statesManager.getIncomingLampList();
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("getIncomingLampList END");
			return result;
		}

		// Returns the hold tone list; the hold tone getters below turn tone names into ids against
		// this list.
		@Override
		public HoldToneList[] getHoldToneList() {

			logger2.t("getHoldToneList START");

			HoldToneList[] result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}
			
			if(null != statesManager)
			{
				result = statesManager.getHoldToneList();
			}
			else
			{
				logger2.e("statesManager is null error");
			}
			
			logger2.i("getHoldToneList END");
			return result;
		}

		// Returns the call history of profile id, or null before initialization.
		@Override
		public CallHistory[] getCallHistory(int id) {

			logger2.t("getCallHistory START");

			CallHistory[] result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}

			result = callHistoryManager.getCallHistory(id);

			logger2.i("getCallHistory END");
			return result;
		}

		// Returns the call history entries of profile id for number tel.
		@Override
		public CallHistory[] getCallHistoryTel(int id, String tel) {

			logger2.t("getCallHistoryTel START [" + tel + "]");

			CallHistory[] result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}
			
			result = callHistoryManager.getCallHistoryTel(id, tel);
			
			logger2.i("getCallHistoryTel END");
			return result;
		}

		// Removes the call history entry cid of profile id.
		@Override
		public boolean removeCallHistoryId(int id, int cid) {

			logger2.t("removeCallHistoryId START [" + cid + "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			result = callHistoryManager.removeCallHistoryId(id, cid);
			
			logger2.i("removeCallHistoryId END");
			return result;
		}

		// Removes tel's entries with call type 0, then reads the history back; once it is null or
		// empty, the missed-call and do-not-disturb notifications are cancelled because nothing is
		// left for them to point at.
		@Override
		public boolean removeCallHistoryTel(int id, String tel) {

			logger2.t("removeCallHistoryTel START [" + tel + "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			result = callHistoryManager.removeCallHistoryTel(id, tel, 0);
			
			CallHistory[] resultCallHistory = callHistoryManager.getCallHistory(id);
			if(resultCallHistory == null || resultCallHistory.length == 0){
				statesManager.cancelNotificationMissedCall();
				statesManager.cancelNotificationDoNotDisturb();
			}
			
			logger2.i("removeCallHistoryTel END");
			return result;
		}

		// Removes tel's entries of callType only; unlike removeCallHistoryTel it leaves
		// notifications alone even when the history becomes empty.
		@Override
		public boolean removeCallHistoryTelWithType(int id, String tel, int callType) {

			logger2.t("removeCallHistoryTel START [" + tel + "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			result = callHistoryManager.removeCallHistoryTel(id, tel, callType);
			
			logger2.i("removeCallHistoryTel END");
			return result;
		}

		// Removes the whole call history of profile id; notifications are not cancelled here.
		@Override
		public boolean removeCallHistoryAll(int id) {

			logger2.t("removeCallHistoryAll START");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}
			
			result = callHistoryManager.removeCallHistoryAll(id);
			
			logger2.i("removeCallHistoryAll END");
			return result;
		}

		// Returns the names of bonded Bluetooth devices that start with the fixed prefix in the
		// loop. It returns null when not initialized, when statesManager is null or when the
		// bonded set is null, and an empty list when no name matches.
		@Override
		@SuppressLint("MissingPermission")
		public List<String> getPhsBluetoothDevice() {
			logger2.t("getPhsBluetoothDevice START");

			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}
			
			if(null != statesManager){
				
				Set<BluetoothDevice> devList = statesManager.deviceManager.isBluetoothBondedDeviceHistory();
				ArrayList<String> deviceNameArray = null;
				if (devList != null) {
					deviceNameArray = new ArrayList<String>();
					for(BluetoothDevice device:devList){
						// getName can return null for a bonded device, so the null test comes
						// before the prefix test.
						if(device.getName()!=null&&device.getName().startsWith("Carrity-BR")){
							deviceNameArray.add(device.getName());
						}
					}

					return deviceNameArray;		
				}
				return null;
				
			}else{
				logger2.e("statesManager is null error");
				}
			logger2.i("setPhsBluetoothDevice END");
			return null;

		}
		
		
		// Selects the PHS Bluetooth device by name; the method returns nothing, so a result other
		// than 1 is only logged as a warning.
		@Override
		public void setPhsBluetoothDevice(String name) {

			logger2.t("setPhsBluetoothDevice START");

			int result = 1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return;
			}
			
			if(null != statesManager){
				result = statesManager.setPhsBluetoothDevice(name);
				if(1 != result){
					logger2.w("statesManager setPhsBluetoothDevice error [" + result + "]");
				}
			}else{
				logger2.e("statesManager is null error");
				}
			logger2.i("setPhsBluetoothDevice END");
		}
				

		// Returns the service port settings, or null before initialization.
		@Override
		public ServicePorts getServicePortsInfo() {

			logger2.t("getServicePortsInfo START");

			ServicePorts result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}

			result = profileManager.getServicePortsInfo();

			logger2.i("getServicePortsInfo END");
			return result;
		}

		// Stores the service port settings.
		@Override
		public boolean setServicePortsInfo(ServicePorts servicePorts) {

			logger2.t("setServicePortsInfo START");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret = profileManager.setServicePortsInfo(servicePorts);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager setServicePortsInfo error [" + ret + "]");
			}

			logger2.i("setServicePortsInfo END");
			return result;
		}

		// Returns whether the service starts automatically, or false before initialization.
		@Override
		public boolean getServiceAutoStartInfo() {

			logger2.t("getServiceAutoStartInfo START");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return result;
			}

			result = profileManager.getServiceAutoStartInfo();

			logger2.i("getServiceAutoStartInfo END");
			return result;
		}

		// Stores the auto-start flag.
		@Override
		public boolean setServiceAutoStartInfo(boolean auto_start) {

			logger2.t("setServiceAutoStartInfo START [" + auto_start + "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret = profileManager.setServiceAutoStartInfo(auto_start);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager setServiceAutoStartInfo error [" + ret + "]");
			}

			logger2.i("setServiceAutoStartInfo END");
			return result;
		}

		// No initState check: with statesManager null, ret stays -1, so the method logs a warning
		// and returns false.
		@Override
		public boolean startDialTone() {

			boolean result = false;
			int ret = -1;
			if(null != statesManager)
			{
				ret = statesManager.startDialTone();
			}
			
			if (1 == ret) {
				result = true;
			} else {
				logger2.w("statesManager startDialTone error [" + ret + "]");
			}

			return result;
		}

		// Same shape as startDialTone: false whenever statesManager is null or its stop does not
		// return 1.
		@Override
		public boolean stopDialTone() {

			boolean result = false;
			int ret = -1;
			if(null != statesManager)
			{
				ret = statesManager.stopDialTone();
			}
			
			if (1 == ret) {
				result = true;
			} else {
				logger2.w("statesManager stopDialTone error [" + ret + "]");
			}

			return result;
		}

		// Delegates with a null display name, so both dial entry points share one set of checks.
		@Override
		public boolean dialCall(String tel, int call_type, int is_vta, int send_flag, int receive_flag, int hold_activity, String header_AlertInfo) {
			return dialCallWithDisplayName(tel, null, call_type, is_vta, send_flag, receive_flag, hold_activity, header_AlertInfo);
		}

		// Returns false before initialization without an onError notification, unlike most
		// call-control methods, and true only when statesManager.dialCall returns 1.
		@Override
		public boolean dialCallWithDisplayName(String tel, String callDisplyName, int call_type, int is_vta, int send_flag, int receive_flag, int hold_activity, String header_AlertInfo) {

			logger2.t("dialCall START. number:" + tel + " type:" + call_type + 
					" video:" + is_vta + " videoSend:" + send_flag + " videoPreview:" + receive_flag
					+ " isScreen:" + hold_activity);

			int ret = -1;
			boolean result = false;
			if (initState != MainControllerInfo.INITIALIZE_INITIALIZE) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			if(null != statesManager)
			{
				ret = statesManager.dialCall(tel,callDisplyName, call_type, is_vta, send_flag, receive_flag,hold_activity, header_AlertInfo);
				if (1 == ret) {				
					result = true;
				} else {
					logger2.w("statesManager dialCall error [" + ret + "]");
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("dialCall END");
			return result;
		}

		// Hands-free dial with the same checks as dialCallWithDisplayName; it has no display name
		// parameter.
		@Override
		public boolean dialCallHandsfree(String tel, int call_type, int is_vta, int send_flag, int receive_flag, int hold_activity, String header_AlertInfo) {

			logger2.t("dialCallHandsfree START. number:" + tel + " type:" + call_type + 
					" video:" + is_vta + " videoSend:" + send_flag + " videoPreview:" + receive_flag
					+ " isScreen:" + hold_activity);

			boolean result = false;
			int ret = -1;
			if (initState != MainControllerInfo.INITIALIZE_INITIALIZE) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			if(null != statesManager)
			{
				ret = statesManager.dialCallHandsfree(tel, call_type, is_vta, send_flag, receive_flag,hold_activity, header_AlertInfo);
				if (1 == ret) {				
					result = true;
				} else {
					logger2.w("statesManager dialCallHandsfree error [" + ret + "]");
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("dialCallHandsfree END");
			return result;
		}

		// Before initialization it queues ERROR_DIALPUSH_STATE and returns true, so the caller
		// learns of the refusal only through onError.
		@Override
		public boolean dialPush(String pushUri) {

			logger2.t("dialPush START [" + pushUri + "]");

			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				startNotifyOnErrorThread(MainControllerInfo.ERROR_DIALPUSH_STATE);
				return true;
			}

			if(null != statesManager)
			{
				ret = statesManager.dialPush(pushUri);
				if (1 == ret) {				
					result = true;
				} else {
					logger2.w("statesManager dialPush error [" + ret + "]");
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("dialPush END");
			return result;
		}

		// Delegates with a null call id, which statesManager.dropCall receives unchanged.
		@Override
		public boolean dropCall() {
			return dropCallWithCallID(null);
		}

		// callID may be null and is passed through as is. Before initialization it returns true
		// after queuing ERROR_DROPCALL_CALL_STATE.
		@Override
		public boolean dropCallWithCallID(String callID) {

			logger2.t("dropCall START");

			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				startNotifyOnErrorThread(MainControllerInfo.ERROR_DROPCALL_CALL_STATE);
				return true;
			}

			if(null != statesManager)
			{
				ret = statesManager.dropCall(callID);
				if (1 == ret) {				
					result = true;
				} else {
					logger2.w("statesManager dropCall error [" + ret + "]");
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("dropCall END");
			return result;
		}

		// Before initialization it returns true after queuing ERROR_TERMINATECALL_CALL_STATE;
		// otherwise true only when statesManager returns 1.
		@Override
		public boolean terminateCall() {

			logger2.t("terminateCall START");

			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				startNotifyOnErrorThread(MainControllerInfo.ERROR_TERMINATECALL_CALL_STATE);
				return true;
			}

			if(null != statesManager)
			{
				ret = statesManager.terminateCall();
				if (1 == ret) {				
					result = true;
				} else {
					logger2.w("statesManager terminateCall error [" + ret + "]");
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("terminateCall END");
			return result;
		}

		// Delegates with a null call id and the same video flags.
		@Override
		public boolean answerCall(int is_vta, int send_flag, int receive_flag) {
			return answerCallWithCallID(null, is_vta, send_flag, receive_flag);
		}
		
		// Answers a call with the given video flags. The refusal before initialization reports
		// ERROR_ANSWERCALL_CALL_STATE and returns true.
		@Override
		public boolean answerCallWithCallID(String callID,int is_vta, int send_flag, int receive_flag) {
			logger2.t("answerCallWithCallID START. video:" + is_vta + 
					" videoSend:" + send_flag + " videoPreview:" + receive_flag);

			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				startNotifyOnErrorThread(MainControllerInfo.ERROR_ANSWERCALL_CALL_STATE);
				return true;
			}
			
			if(null != statesManager)
			{
				ret = statesManager.answerCall(callID,is_vta, send_flag, receive_flag);
				if (1 == ret) {				
					result = true;
				} else {
					logger2.w("statesManager answerCall error [" + ret + "]");
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("answerCallWithCallID END");
			return result;
		}

		// Delegates with a null call id.
		@Override
		public boolean holdCall() {
			return holdCallWithCallID(null);
		}
		
		// Holds callID, or the null id forwarded by holdCall. Before initialization it returns
		// true after queuing ERROR_HOLDCALL_CALL_STATE.
		@Override
		public boolean holdCallWithCallID(String callID) {

			logger2.t("holdCall START");

			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				startNotifyOnErrorThread(MainControllerInfo.ERROR_HOLDCALL_CALL_STATE);
				return true;
			}

			if(null != statesManager)
			{
				ret = statesManager.holdCall(callID);
				if (1 == ret) {				
					result = true;
				} else {
					logger2.w("statesManager holdCall error [" + ret + "]");
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("holdCall END");
			return result;
		}

		// Delegates with a null call id and isSvRequest true.
		@Override
		public boolean unholdCall() {
			return unholdCallWithCallID(null);
		}

		// Passes isSvRequest true, the only difference from the conference-member variant below.
		@Override
		public boolean unholdCallWithCallID(String callID) {
			return _unholdCallWithCallID(callID, true);
		}

		// Passes isSvRequest false for unholding a conference member.
		@Override
		public boolean unholdCallWithCallIDForConferenceMember(String callID) {
			return _unholdCallWithCallID(callID, false);
		}

		// Shared body of the unhold entry points. isSvRequest reaches statesManager.unholdCall
		// unchanged, and the refusal before initialization returns true with
		// ERROR_UNHOLDCALL_CALL_STATE.
		private boolean _unholdCallWithCallID(String callID, boolean isSvRequest) {

			logger2.t("unHoldCall START");

			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				startNotifyOnErrorThread(MainControllerInfo.ERROR_UNHOLDCALL_CALL_STATE);
				return true;
			}

			if(null != statesManager)
			{
				ret = statesManager.unholdCall(callID, isSvRequest);
				if (1 == ret) {				
					result = true;
				} else {
					logger2.w("statesManager unHoldCall error [" + ret + "]");
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("unHoldCall END");
			return result;
		}

		// Starts a transfer. Before initialization it returns true after queuing
		// ERROR_TRANSFER_START_CALL_STATE.
		@Override
		public boolean startTransfer() {

			logger2.t("startTransfer START");

			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				startNotifyOnErrorThread(MainControllerInfo.ERROR_TRANSFER_START_CALL_STATE);
				return true;
			}

			if(null != statesManager)
			{
				ret = statesManager.startTransfer();
				if (1 == ret) {				
					result = true;
				} else {
					logger2.w("statesManager startTransfer error [" + ret + "]");
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("startTransfer END");
			return result;
		}

		// Cancels a transfer, with ERROR_TRANSFER_CANCEL_CALL_STATE for the refusal before
		// initialization.
		@Override
		public boolean cancelTransfer() {

			logger2.t("cancelTransfer START");

			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				startNotifyOnErrorThread(MainControllerInfo.ERROR_TRANSFER_CANCEL_CALL_STATE);
				return true;
			}

			if(null != statesManager)
			{
				ret = statesManager.cancelTransfer();
				if (1 == ret) {				
					result = true;
				} else {
					logger2.w("statesManager cancelTransfer error [" + ret + "]");
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("cancelTransfer END");
			return result;
		}

		// Delegates with null hold and active call ids.
		@Override
		public boolean completeTransfer() {
			return completeTransferWithCallID(null, null);
		}

		// Completes a transfer between holdCallID and activeCallID, either of which may be null.
		@Override
		public boolean completeTransferWithCallID(String holdCallID, String activeCallID) {
			
			logger2.t("completeTransfer START");

			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				startNotifyOnErrorThread(MainControllerInfo.ERROR_TRANSFER_COMPLETE_CALL_STATE);
				return true;
			}

			if(null != statesManager)
			{
				ret = statesManager.completeTransfer(holdCallID, activeCallID);
				if (1 == ret) {				
					result = true;
				} else {
					logger2.w("statesManager completeTransfer error [" + ret + "]");
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("completeTransfer END");
			return result;
		}
		
		// Same checks and error code as completeTransferWithCallID, but calls
		// completeTransferFor3C with the transferred and transferring call ids.
		@Override
		public boolean completeTransferFor3C(String transferedCallID, String transferingCallID) {
			
			logger2.t("completeTransfer START");

			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				startNotifyOnErrorThread(MainControllerInfo.ERROR_TRANSFER_COMPLETE_CALL_STATE);
				return true;
			}

			if(null != statesManager)
			{
				ret = statesManager.completeTransferFor3C(transferedCallID, transferingCallID);
				if (1 == ret) {				
					result = true;
				} else {
					logger2.w("statesManager completeTransfer error [" + ret + "]");
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("completeTransfer END");
			return result;
		}
		
		// The conference methods all report ERROR_DIALCALL_SYSTEM when not initialized and return
		// true in that case.
		@Override
		public boolean conferenceMakeForSV() {

			logger2.t("conferenceMakeForSV START.");

			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				startNotifyOnErrorThread(MainControllerInfo.ERROR_DIALCALL_SYSTEM);
				return true;
			}

			if(null != statesManager)
			{
				ret = statesManager.conferenceMakeForSV();
				if (1 == ret) {				
					result = true;
				} else {
					logger2.w("statesManager conferenceMakeForSV error [" + ret + "]");
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("conferenceMakeForSV END.");
			return result;
		}

		// Joins activeCallID and holdCallID into a conference; only activeCallID is logged.
		@Override
		public boolean conferenceMake(String activeCallID, String holdCallID) {

			logger2.t("conferenceMake START. CallID:" + activeCallID);

			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				startNotifyOnErrorThread(MainControllerInfo.ERROR_DIALCALL_SYSTEM);
				return true;
			}
			
			if(null != statesManager)
			{
				ret = statesManager.conferenceMake(activeCallID, holdCallID);
				if (1 == ret) {				
					result = true;
				} else {
					logger2.w("statesManager conferenceMake error [" + ret + "]");
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("conferenceMake END");
			return result;
		}

		// Drops callID from the conference.
		@Override
		public boolean conferenceDrop(String callID) {

			logger2.t("conferenceDrop START. CallID:" + callID);

			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				startNotifyOnErrorThread(MainControllerInfo.ERROR_DIALCALL_SYSTEM);
				return true;
			}

			if(null != statesManager)
			{
				ret = statesManager.conferenceDrop(callID);
				if (1 == ret) {				
					result = true;
				} else {
					logger2.w("statesManager conferenceDrop error [" + ret + "]");
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("conferenceDrop END");
			return result;
		}

		// Holds the conference; it takes no call id.
		@Override
		public boolean conferenceHold() {

			logger2.t("conferenceHold START.");

			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				startNotifyOnErrorThread(MainControllerInfo.ERROR_DIALCALL_SYSTEM);
				return true;
			}

			if(null != statesManager)
			{
				ret = statesManager.conferenceHold();
				if (1 == ret) {				
					result = true;
				} else {
					logger2.w("statesManager conferenceHold error [" + ret + "]");
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("conferenceHold END");
			return result;
		}

		// Unholds the conference through callID.
		@Override
		public boolean conferenceUnHold(String callID) {

			logger2.t("conferenceUnHold START. CallID:" + callID);

			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				startNotifyOnErrorThread(MainControllerInfo.ERROR_DIALCALL_SYSTEM);
				return true;
			}

			if(null != statesManager)
			{
				ret = statesManager.conferenceUnHold(callID);
				if (1 == ret) {				
					result = true;
				} else {
					logger2.w("statesManager conferenceUnHold error [" + ret + "]");
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("conferenceUnHold END");
			return result;
		}

		@Override
		public void onTabWebChanged(int tabId) {
		}

		// Stops ringing and other incoming actions with the three flags passed to statesManager;
		// the refusal before initialization reuses ERROR_ANSWERCALL_CALL_STATE.
		@Override
		public boolean stopIncomingCallAction(boolean stopDisplayCallingScreen, boolean removePush, boolean limitForIphone) { 

			logger2.t("stopIncomingCallAction START [" + stopDisplayCallingScreen + "][" + removePush + "][" + limitForIphone + "]");

			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				startNotifyOnErrorThread(MainControllerInfo.ERROR_ANSWERCALL_CALL_STATE);
				return true;
			}

			if(null != statesManager)
			{
				ret = statesManager.stopIncomingCallAction(stopDisplayCallingScreen, removePush, limitForIphone);
				if (1 == ret) {				
					result = true;
				} else {
					logger2.w("statesManager stopIncomingCallAction error [" + ret + "]");
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("stopIncomingCallAction END");
			return result;
		}

		// Delegates with null display names.
		@Override
		public boolean systemLoginChangeProfile(int profileID) {
			return systemLoginChangeProfile3C(profileID, null);
		}

		// Refused, each with its own error code, both before initialization and while a
		// reinitialize holds sessionId at 0 or more; both refusals return true. Otherwise it
		// returns true only when statesManager returns 1.
		@Override
		public  boolean systemLoginChangeProfile3C(int profileID, String displayname_callnumber[]) {
			
			logger2.t("systemLoginChangeProfile START [" + profileID + "]");

			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				startNotifyOnErrorThread(MainControllerInfo.ERROR_LOGIN_CHANGE_PROFILE_INITIALIZE_STATE);
				return true;
			}
			
			if(sessionId >= 0)
			{
				logger2.e("reinitialize states error");
				startNotifyOnErrorThread(MainControllerInfo.ERROR_LOGIN_CHANGE_PROFILE_REINITIALIZE);
				return true;
			}

			if(null != statesManager)
			{
				ret = statesManager.systemLoginChangeProfile(profileID, displayname_callnumber);
				if (1 == ret) {				
					result = true;
				} else {
					logger2.w("statesManager systemLoginChangeProfile error [" + ret + "]");
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("systemLoginChangeProfile END");
			return result;
		}

		// Delegates with null display names.
		@Override
		public boolean systemLogin(int profileID) {
			return systemLogin3C(profileID, null);
		}

		// Same two refusals as the change-profile login, using the ERROR_LOGIN codes; the work is
		// then done by statesManager.systemLogin.
		@Override
		public boolean systemLogin3C(int profileID, String displayname_callnumber[]) {

			logger2.t("systemLogin START [" + profileID + "]");

			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				startNotifyOnErrorThread(MainControllerInfo.ERROR_LOGIN_INITIALISE_STATE);
				return true;
			}
			
			if(sessionId >= 0)
			{
				logger2.e("reinitialize states error");
				startNotifyOnErrorThread(MainControllerInfo.ERROR_LOGIN_REINITIALIZE);
				return true;
			}

			if(null != statesManager)
			{
				ret = statesManager.systemLogin(profileID, displayname_callnumber);
				if (1 == ret) {				
					result = true;
				} else {
					logger2.w("statesManager systemLogin error [" + ret + "]");
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("systemLogin END");
			return result;
		}

		// Cancels a pending login, refused before initialization and during a reinitialize like
		// the login itself.
		@Override
		public boolean systemLoginCancel() {
			
			logger2.t("systemLoginCancel START");

			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				startNotifyOnErrorThread(MainControllerInfo.ERROR_LOGIN_INITIALISE_STATE);
				return true;
			}
			
			if(sessionId >= 0)
			{
				logger2.e("reinitialize states error");
				startNotifyOnErrorThread(MainControllerInfo.ERROR_LOGIN_CANCEL_REINITIALIZE);
				return true;
			}

			if(null != statesManager)
			{
				ret = statesManager.systemLoginCancel();
				if (1 == ret) {				
					result = true;
				} else {
					logger2.w("statesManager systemLoginCancel error [" + ret + "]");
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("systemLoginCancel END");
			return result;
		}

		// Logs out with the two flags forwarded to statesManager; reinitialize calls
		// statesManager.systemLogout directly, which is why this client path can refuse while
		// sessionId is set.
		@Override
		public boolean systemLogout(boolean exec_logout, boolean do_destroy) {

			logger2.t("systemLogout START [" + exec_logout + "][" + do_destroy + "]");

			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				startNotifyOnErrorThread(MainControllerInfo.ERROR_LOGOUT_LOGIN_STATE);
				return true;
			}
			
			if(sessionId >= 0)
			{
				logger2.e("reinitialize states error");
				startNotifyOnErrorThread(MainControllerInfo.ERROR_LOGOUT_REINITIALIZE);
				return true;
			}

			if(null != statesManager)
			{
				ret = statesManager.systemLogout(exec_logout, do_destroy);
				if (1 == ret) {				
					result = true;
				} else {
					logger2.w("statesManager systemLogout error [" + ret + "]");
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("systemLogout END");
			return result;
		}

		// Returns the login settings, or null before initialization.
		@Override
		public LoginSettingInfo getLoginSettingInfo() {

			logger2.t("getLoginSettingInfo START");

			LoginSettingInfo result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}

			result = profileManager.getLoginSettingInfo();

			logger2.i("getLoginSettingInfo END");
			return result;
		}

		// Stores the login settings.
		@Override
		public boolean setLoginSettingInfo(LoginSettingInfo loginSettingInfo) {

			logger2.t("setLoginSettingInfo START");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret = profileManager.setLoginSettingInfo(loginSettingInfo);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager setLoginSettingInfo error [" + ret + "]");
			}

			logger2.i("setLoginSettingInfo END");
			return result;
		}

		// Returns the logout detection timer value, or 0 before initialization.
		@Override
		public int getLogoutDetectTimer() {

			logger2.t("getLogoutDetectTimer START");

			int result = 0;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return result;
			}

			result = profileManager.getLogoutDetectTimer();

			logger2.i("getLogoutDetectTimer END");
			return result;
		}

		// Exports profile profileID to exportFilePath; ProfileManager's 1 means success.
		@Override
		public boolean exportProfile(int profileID, String exportFilePath) {

			logger2.t("exportProfile START [" + profileID + "][" + exportFilePath + "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret = profileManager.exportProfile(profileID,exportFilePath);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager exportProfile error [" + ret + "]");
			}

			logger2.i("exportProfile END");
			return result;
		}

		// Exports the database file to the given path.
		@Override
		public boolean exportDbFile(String exportDbFile) {

			logger2.t("exportDbFile START [" + exportDbFile + "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret = profileManager.exportDbFile(exportDbFile);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager exportDbFile error [" + ret + "]");
			}

			logger2.i("exportDbFile END");
			return result;
		}

		// Imports a configuration file and then reconciles each profile's auto flag with the
		// priority list. The list captured before the import and the list after it decide the
		// outcome. A profile marked auto that neither list holds is appended to the new list, one
		// that only the old list held loses auto, and an unmarked profile present in the new list
		// gains auto. GS callbacks are paused throughout.
		@Override
		public ImportConfigureFileErrorInfo importConfigureFileWithGetError(String filePath,int importMode) {
			logger2.t("importConfigureFileWithGetError START [" + filePath + "][" + importMode +  "]");

			ImportConfigureFileErrorInfo errorInfo = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}

			if(null != gsManager)
			{
				gsManager.stopCallback();
			}
			
			// Read before the import so the reconciliation can tell which ids the import itself
			// removed from the list.
			ProfilePrioritySettingInfo orgProfilePrioInfo = profileManager.getProfilePrioritySettingInfo();

			try {
				// An exception here leaves errorInfo null; activation info is still refreshed, and
				// the method then returns null.
				errorInfo = profileManager.importConfigureFile(filePath,importMode,0,true);
				
				if(errorInfo.result == 0)
				{
					logger2.e("profileManager importConfigureFile error [" + errorInfo.element + "][" + errorInfo.profile + "]");
				}	
			} catch (Exception ex) {
				logger2.e("importConfigureFileWithGetError importConfigureFile error.",ex);
			}
				
			// Activation info is refreshed whether or not the import succeeded; statesManager has
			// no null check here.
			statesManager.setActivationInfo();
			
			if (errorInfo != null && errorInfo.result != 0){
				
				try {						
					ProfilePrioritySettingInfo currentProfilePrioInfo = profileManager.getProfilePrioritySettingInfo();
					ProfileListInfo[] profileList = profileManager.getProfileListInfo();
					
					ArrayList<Integer> reLoginChangeIDList = new ArrayList<Integer>();
					
					// Example: old list [2,4], new list [2], and auto profiles 2, 4 and 6. Profile
					// 2 is kept, profile 4 is in the old list only so its auto is cleared, and
					// profile 6 is in neither list so it is queued for appending.
					for (ProfileListInfo profileInfo : profileList){
						UserInfo originalUserInfo = profileManager.getProfileUserInfo(profileInfo.id);
						if(1 == originalUserInfo.auto)
						{
							if ((!isContainsPriorityList(currentProfilePrioInfo, profileInfo.id)) && (!isContainsPriorityList(orgProfilePrioInfo, profileInfo.id))){
								logger2.t("[RE_LOGIN] List add ID[" + profileInfo.id + "]");
								reLoginChangeIDList.add(profileInfo.id);
							}else if (isContainsPriorityList(currentProfilePrioInfo, profileInfo.id)){
							}else {
								originalUserInfo.auto = 0;
								logger2.t("[RE_LOGIN] Auto OFF ID[" + profileInfo.id + "]");
								profileManager.setProfileUserInfo(profileInfo.id, originalUserInfo, false);
							}
						}else{
							// A profile not marked auto but listed after the import is marked auto
							// so that it takes part in automatic login.
							if (isContainsPriorityList(currentProfilePrioInfo, profileInfo.id)){
								originalUserInfo.auto = 1;
								logger2.t("[RE_LOGIN] Auto ON ID[" + profileInfo.id + "]");
								profileManager.setProfileUserInfo(profileInfo.id, originalUserInfo, false);
							}
						}
					}
					
					// Appends the queued ids after the current entries: [2] plus queued [6] gives
					// [2,6], and with no current list the result is just the queued ids.
					if (reLoginChangeIDList.size() > 0){

						int baseNumber = 0;
						if ((currentProfilePrioInfo == null) || (currentProfilePrioInfo.priorityList == null) || (currentProfilePrioInfo.priorityList.length <= 0)){
							baseNumber = 0;
						}else{
							baseNumber = currentProfilePrioInfo.priorityList.length;
						}
						
						int plusNumber = baseNumber + reLoginChangeIDList.size();
						ProfilePrioritySettingInfo prioInfo = new ProfilePrioritySettingInfo();
						int[] addIntArray = new int[plusNumber];
							prioInfo.priorityList = addIntArray;
							int cnt = 0;
							if (baseNumber > 0){
								int[] bufIntArray = currentProfilePrioInfo.priorityList;
								for (int listID : bufIntArray){
									logger2.t("[RE_LOGIN] New list ID[" + listID + "] (" + cnt + ") DB");
									prioInfo.priorityList[cnt] = listID;
									cnt ++;
								}
							}
							for (int listID : reLoginChangeIDList){
								logger2.t("[RE_LOGIN] New list ID[" + listID + "] (" + cnt + ") Add");
								prioInfo.priorityList[cnt] = listID;
								cnt ++;
							}
						profileManager.setProfilePrioritySettingInfo(prioInfo);
					}
					
				} catch (Exception  ex) {
					logger2.e("[RE_LOGIN]", ex);
				}
			}
			
			if(null != gsManager)
			{	
				gsManager.startCallback();
			}

			if (errorInfo != null) {
				logger2.t("importConfigureFileWithGetError END. reinitialize:" + errorInfo.reinitialize
						 + " relogin:" + errorInfo.relogin);
			}

			return errorInfo;
		
		}

		// Imports a file through the Kp path, with no GS pause and no priority reconciliation.
		// errorInfo is read without a null check, so ProfileManager must return a result object.
		@Override
		public ImportConfigureFileErrorInfo importKpConfigureFile(String filePath) {
			logger2.t("importKpConfigureFile START [" + filePath + "]");		

			ImportConfigureFileErrorInfo errorInfo = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}
				
			errorInfo = profileManager.importKpConfigureFile(filePath);
			
			if(errorInfo.result == 0)
			{
				logger2.e("profileManager importKpConfigureFile error [" + errorInfo.element + "][" + errorInfo.profile + "]");
			}	
				
			statesManager.setActivationInfo();

			logger2.t("importKpConfigureFile END. reinitialize:" + errorInfo.reinitialize
					 + " relogin:" + errorInfo.relogin);

			return errorInfo;
		}

		// Returns null both before initialization and for a null string, logging in either case,
		// and otherwise follows importKpConfigureFile.
		@Override
		public ImportConfigureFileErrorInfo importKpConfigureString(
				String importString) {
			logger2.t("importKpConfigureString START");
			ImportConfigureFileErrorInfo ret = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				  
			}else if(importString == null){
				logger2.e("importKpConfigureString importString is null");
				  
			}else{
				
				ret = profileManager.importKpConfigureString(importString);
				if(ret.result == 0)
				{
					logger2.e("profileManager importKpConfigureString error [" + ret.element + "][" + ret.profile + "]");
				}	
					
				statesManager.setActivationInfo();

				logger2.t("importKpConfigureString END. reinitialize:" + ret.reinitialize
						 + " relogin:" + ret.relogin);
			}
			return ret;
		}

		// Also used by setActivationKey and iem4kConfigDataSendResult. Password values are masked
		// in the log through the XML_PASSWORD_VAL pattern, and String.valueOf keeps a null
		// argument from throwing in the log line before the null check. Unlike the file import, it
		// does not reconcile the priority list.
		@Override
		public ImportConfigureFileErrorInfo importConfigureStringWithGetError(String configureString,int importMode,int hasConfig) {
			logger2.t("importConfigureStringWithGetError START [" + String.valueOf(configureString).replaceAll(XMLControl.XML_PASSWORD_VAL, "$1****$2") + "]");

			ImportConfigureFileErrorInfo errorInfo = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			} else if (configureString == null) {
				logger2.e("Initialize importString is null");
				return null;
			}

			if(null != gsManager)
			{
				gsManager.stopCallback();
			}
				// errorInfo is read without a null check, so ProfileManager must return a result
				// object.
				errorInfo = profileManager.importConfigureString(configureString,importMode,hasConfig,true);
				
				if(errorInfo.result == 0)
				{
					logger2.e("profileManager importConfigureString error [" + errorInfo.element + "][" + errorInfo.profile + "]");
				}	
				
			statesManager.setActivationInfo();
			if(null != gsManager)
			{	
				gsManager.startCallback();
			}

			logger2.t("importConfigureStringWithGetError END. reinitialize:" + errorInfo.reinitialize
					 + " relogin:" + errorInfo.relogin);

			return errorInfo;
		}
		
		// Returns false for a null setting, a null list or an empty list; otherwise it tests
		// membership, so [2,6] contains 6 but not 4.
		private boolean isContainsPriorityList(ProfilePrioritySettingInfo prioritySettingInfo, int id){
			boolean isContains = false;
			if ((prioritySettingInfo != null) && (prioritySettingInfo.priorityList != null) && (prioritySettingInfo.priorityList.length > 0)){
				List<Integer> bufList = new ArrayList<Integer>();
				for (int listID : prioritySettingInfo.priorityList){
					bufList.add(listID);
				}
				if (bufList.contains(id)){
					isContains = true;
				}
			}
			return isContains;
		}

		// Tells statesManager which screen the app shows and where; it returns false before
		// initialization without notifying an error.
		@Override
		public boolean notifyAppDisplay(int appDisplay, String location) {

			logger2.t("notifyAppDisplay START [" + appDisplay + "][" + location +  "]");

			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}
			
			if(null != statesManager)
			{
				ret = statesManager.changeAppDisplay(appDisplay, location);
				if (1 == ret) {				
					result = true;
				} else {
					logger2.w("statesManager changeAppDisplay error [" + ret + "]");
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("notifyAppDisplay END");
			return result;
		}

		// Returns the default device settings of profile id.
		@Override
		public DefaultDeviceInfo getProfileDefaultDeviceInfo(int id) {
			
			logger2.t("getProfileDefaultDeviceInfo START [" + id + "]");

			DefaultDeviceInfo result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}

			result = profileManager.getProfileDefaultDeviceInfo(id);

			logger2.i("getProfileDefaultDeviceInfo END");
			return result;
		}

		// Stores the default device settings of profile id.
		@Override
		public boolean setProfileDefaultDeviceInfo(int id, DefaultDeviceInfo defaultDeviceInfo) {
			
			logger2.t("setProfileDefaultDeviceInfo START [" + id + "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret = profileManager.setProfileDefaultDeviceInfo(id, defaultDeviceInfo, false);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager setProfileDefaultDeviceInfo error [" + ret + "]");
			}

			logger2.i("setProfileDefaultDeviceInfo END");
			return result;
		}

		// Mutes or unmutes the microphone. The refusal before initialization returns true with
		// ERROR_MIC_MUTE_CALL_STATE.
		@Override
		public boolean setMicMute(boolean isMicMute) {

			logger2.t("setMicMute START ["  + isMicMute +  "]");

			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				startNotifyOnErrorThread(MainControllerInfo.ERROR_MIC_MUTE_CALL_STATE);
				return true;
			}

			if(null != statesManager)
			{
				ret = statesManager.setMicMute(isMicMute);
				if (1 == ret) {				
					result = true;
				} else {
					logger2.w("statesManager setMicMute error [" + ret + "]");
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("setMicMute END");
			return result;
		}

		// Switches the audio device. The refusal before initialization returns true with
		// ERROR_CHANGE_DEVICE_CALL_STATE.
		@Override
		public boolean changeAudioDevice(int audioDevice) {
			logger2.t("changeAudioDevice START [" + audioDevice + "]");
			
			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				startNotifyOnErrorThread(MainControllerInfo.ERROR_CHANGE_DEVICE_CALL_STATE);
				return true;
			}

			if(null != statesManager)
			{
				ret =  statesManager.changeAudioDevice(audioDevice);
				if (1 == ret) {				
					result = true;
				} else {
					logger2.w("statesManager changeAudioDevice error [" + ret + "]");
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("changeAudioDevice END");
			return result;
		}

		// Before initialization it returns a new TelephoneState whose init field is
		// INITIALIZE_INITIALIZE_WAIT or INITIALIZE_UNINITIALIZE_WAIT when initState holds that
		// value, and INITIALIZE_UNINITIALIZE for any other value. After initialization it returns
		// statesManager's state, or null if statesManager is missing.
		@Override
		public TelephoneState getTelephoneState() {
			logger2.t("TelephoneState START");

			TelephoneState result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				result = new TelephoneState();

				if (initState != MainControllerInfo.INITIALIZE_INITIALIZE_WAIT) {
					if (initState == MainControllerInfo.INITIALIZE_UNINITIALIZE_WAIT) {
						result.init = MainControllerInfo.INITIALIZE_UNINITIALIZE_WAIT;
					} else {
						result.init = MainControllerInfo.INITIALIZE_UNINITIALIZE;
					}
				} else {
					result.init = MainControllerInfo.INITIALIZE_INITIALIZE_WAIT;
				}
				
			} else {
			
				if(null != statesManager)
				{
					result = statesManager.getTelephoneState();
				}
				else
				{
					logger2.e("statesManager is null error");
				}

			}
			
			logger2.i("TelephoneState END");
			return result;
			
		}

		@Override
		public boolean playRecCallHistory(int id, String recPath) {
			return true;
		}

		// Starts recording; it returns false before initialization without notifying an error.
		@Override
		public boolean startRec() {

			logger2.t("startRec START");

			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}
			
			if(null != statesManager)
			{
				ret =  statesManager.startRec();
				if (1 == ret) {				
					result = true;
				} else {
					logger2.w("statesManager startRec error [" + ret + "]");
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("startRec END");
			return result;
		}

		// Stops recording, following startRec's rules.
		@Override
		public boolean stopRec() {

			logger2.t("stopRec START");

			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}
			
			if(null != statesManager)
			{
				ret =  statesManager.stopRec();
				if (1 == ret) {				
					result = true;
				} else {
					logger2.w("statesManager stopRec error [" + ret + "]");
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("stopRec END");
			return result;
		}

		@Override
		public boolean stopPlayLocalRecFile(int id) {
			return true;
		}

		// Returns the terminal information, or null before initialization.
		@Override
		public TerminalInfo getTerminalInfo() {

			logger2.t("getTerminalInfo START");

			TerminalInfo result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}

			result = profileManager.getTerminalInfo();

			logger2.i("getTerminalInfo END");
			return result;
		}

		// The test methods queue ERROR_TEST_INITIALIZE_STATE when not initialized but, unlike call
		// control, also return false.
		@Override
		public boolean startIncomingLampTest(int id) {

			logger2.t("startIncomingLampTest START [" + id + "]");

			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				startNotifyOnErrorThread(MainControllerInfo.ERROR_TEST_INITIALIZE_STATE);
				return false;
			}

			if(null != statesManager)
			{
				ret=  statesManager.startIncomingLampTest(id);
				if (1 == ret) {				
					result = true;
				} else {
					logger2.w("statesManager startIncomingLampTest error [" + ret + "]");
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}
			
			logger2.i("startIncomingLampTest END");
			return result;
		}

		// Stops the lamp test started with startIncomingLampTest.
		@Override
		public boolean stopIncomingLampTest() {

			logger2.t("stopIncomingLampTest START");

			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				startNotifyOnErrorThread(MainControllerInfo.ERROR_TEST_INITIALIZE_STATE);
				return false;
			}

			if(null != statesManager)
			{
				ret= statesManager.stopIncomingLampTest();
				if (1 == ret) {				
					result = true;
				} else {
					logger2.w("statesManager stopIncomingLampTest error [" + ret + "]");
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("stopIncomingLampTest END");
			return result;
		}

		@Override
		public boolean stopInUcImRingtone() {
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
			}
			return false;
		}

		@Override
		public boolean sendStartVideostream() {
			return true;
		}

		@Override
		public boolean sendStopVideostream() {
			return true;
		}

		@Override
		public boolean receiveStartVideoStream(Surface render,Surface remoteviewrender) {
			return true;
		}

		@Override
		public boolean receiveStopVideoStream() {
			return true;
		}

		// Starts the vibration test for vibration id.
		@Override
		public boolean startVibrationTest(int id) {

			logger2.t("startVibrationTest START [" + id + "]");

			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				startNotifyOnErrorThread(MainControllerInfo.ERROR_TEST_INITIALIZE_STATE);
				return false;
			}

			if(null != statesManager)
			{
				ret = statesManager.startVibrationTest(id);
				if (1 == ret) {				
					result = true;
				} else {
					logger2.w("statesManager startVibrationTest error [" + ret + "]");
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("startVibrationTest END");
			return result;
		}

		// Stops the vibration test.
		@Override
		public boolean stopVibrationTest() {

			logger2.t("stopVibrationTest START");

			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				startNotifyOnErrorThread(MainControllerInfo.ERROR_TEST_INITIALIZE_STATE);
				return false;
			}
			
			if(null != statesManager)
			{
				ret = statesManager.stopVibrationTest();
				if (1 == ret) {				
					result = true;
				} else {
					logger2.w("statesManager stopVibrationTest error [" + ret + "]");
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("stopVibrationTest END");
			return result;
		}

		// Starts a ringtone test for the tone given by hexID.
		@Override
		public boolean startRintoneTest(String hexID) {

			logger2.t("startRintoneTest START [" + hexID + "]");

			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				startNotifyOnErrorThread(MainControllerInfo.ERROR_TEST_INITIALIZE_STATE);
				return false;
			}
			
			if(null != statesManager)
			{
				ret = statesManager.startRintoneTest(hexID);
				if (1 == ret) {				
					result = true;
				} else {
					logger2.w("statesManager startRintoneTest error [" + ret + "]");
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("startRintoneTest END");
			return result;
		}

		// Stops the ringtone test.
		@Override
		public boolean stopRintoneTest() {

			logger2.t("stopRintoneTest START");

			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				startNotifyOnErrorThread(MainControllerInfo.ERROR_TEST_INITIALIZE_STATE);
				return false;
			}

			if(null != statesManager)
			{
				ret = statesManager.stopRintoneTest();
				if (1 == ret) {				
					result = true;
				} else {
					logger2.w("statesManager stopRintoneTest error [" + ret + "]");
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("stopRintoneTest END");
			return result;
		}

		// Starts the group-call ringtone test for hexID.
		@Override
		public boolean startGroupCallRintoneTest(String hexID) {

			logger2.t("startGroupCallRintoneTest START [" + hexID + "]");

			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				startNotifyOnErrorThread(MainControllerInfo.ERROR_TEST_INITIALIZE_STATE);
				return false;
			}
			
			if(null != statesManager)
			{
				ret = statesManager.startGroupCallRintoneTest(hexID);
				if (1 == ret) {				
					result = true;
				} else {
					logger2.w("statesManager startGroupCallRintoneTest error [" + ret + "]");
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("startGroupCallRintoneTest END");
			return result;
		}

		// Stops the group-call ringtone test.
		@Override
		public boolean stopGroupCallRintoneTest() {
			logger2.t("stopGroupCallRintoneTest START");

			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				startNotifyOnErrorThread(MainControllerInfo.ERROR_TEST_INITIALIZE_STATE);
				return false;
			}

			if(null != statesManager)
			{
				ret = statesManager.stopGroupCallRintoneTest();
				if (1 == ret) {				
					result = true;
				} else {
					logger2.w("statesManager stopGroupCallRintoneTest error [" + ret + "]");
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("stopGroupCallRintoneTest END");
			return result;
		}

		// Starts a hold tone test for hexID.
		@Override
		public boolean startHoldToneTest(String hexID) {
			logger2.t("startHoldToneTest START [" + hexID + "]");

			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				startNotifyOnErrorThread(MainControllerInfo.ERROR_TEST_INITIALIZE_STATE);
				return false;
			}

			if(null != statesManager)
			{
				ret = statesManager.startHoldToneTest(hexID);
				if (1 == ret) {				
					result = true;
				} else {
					logger2.w("statesManager startHoldToneTest error [" + ret + "]");
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("startHoldToneTest END");
			return result;
		}

		// Stops the hold tone test.
		@Override
		public boolean stopHoldToneTest() {

			logger2.t("stopHoldToneTest START");

			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				startNotifyOnErrorThread(MainControllerInfo.ERROR_TEST_INITIALIZE_STATE);
				return false;
			}

			if(null != statesManager)
			{
				ret = statesManager.stopHoldToneTest();
				if (1 == ret) {				
					result = true;
				} else {
					logger2.w("statesManager stopHoldToneTest error [" + ret + "]");
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("stopHoldToneTest END");
			return result;
		}

		// Before initialization it reports ERROR_ADDITIONAL_SERVICECALL_LOGIN_STATE and returns
		// true; a result other than 1 is logged as an error rather than a warning.
		@Override
		public boolean startWifiScan() {

			logger2.t("startWifiScan START");

			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				startNotifyOnErrorThread(MainControllerInfo.ERROR_ADDITIONAL_SERVICECALL_LOGIN_STATE);
				return true;
			}

			if(null != statesManager)
			{
				ret = statesManager.startWifiScan();
				if (1 == ret) {				
					result = true;
				} else {
					logger2.e("statesManager startWifiScan error [" + ret + "]");
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("startWifiScan END");
			return result;
		}

		// Builds the codec list from fixed entries. Audio gives five codecs, or six with OPUS when
		// useOPUS is 1, and video gives only H.264. Any other codecType returns null. useOPUS is
		// read before codecType is checked, so configData must be loaded even for a video request.
		@Override
		public SupportCodecInfo[] getSupportCodecList(int codecType) {
			
			logger2.t("getSupportCodecList START [" + codecType +  "]");

			SupportCodecInfo[] result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}
			
			int useOPUS = profileManager.configData.codecSettings.useOPUS;
			int cnt = 5;
			if (1 == useOPUS){
				cnt = 6;
			}

			int count = 0;
			// 1: audio codecs, 2: video codecs
			if (codecType == MainControllerInfo.SUPPORT_CODEC_LIST_AUDIO) {
				count = cnt;
				result = new SupportCodecInfo[count];
				
				result[0] = new SupportCodecInfo();
				result[0].id = MainControllerInfo.AUDIO_CODEC_G711U;
				result[0].name = "G.711-u";
				result[1] = new SupportCodecInfo();
				result[1].id = MainControllerInfo.AUDIO_CODEC_G711A;
				result[1].name = "G.711-A";
				result[2] = new SupportCodecInfo();
				result[2].id = MainControllerInfo.AUDIO_CODEC_G722;
				result[2].name = "G.722";
				result[3] = new SupportCodecInfo();
				result[3].id = MainControllerInfo.AUDIO_CODEC_G729A;
				result[3].name = "G.729a";
				result[4] = new SupportCodecInfo();
				result[4].id = MainControllerInfo.AUDIO_CODEC_G7221;
				result[4].name = "G.722.1";
				if (1 == useOPUS){
					result[5] = new SupportCodecInfo();
					result[5].id = MainControllerInfo.AUDIO_CODEC_OPUS;
					result[5].name = "OPUS";
				}
			} else if (codecType == MainControllerInfo.SUPPORT_CODEC_LIST_VIDEO) {
				count = 1;
				result = new SupportCodecInfo[count];
				
				result[0] = new SupportCodecInfo();
				result[0].id = MainControllerInfo.VIDEO_CODEC_H264;
				result[0].name = "H.264";
			}

			logger2.i("getSupportCodecList END");
			return result;
		}

		// Returns the camera list from videoController, or null when the video controller was not
		// created or its initialization was skipped.
		@Override
		public CameraList[] getCameraInfo() {
			
			logger2.t("getCameraInfo START");

			CameraList[] result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}

			if(null != videoController)
			{
				result = videoController.getCameraInfo();
			}
			else
			{
				logger2.e("videoCtrl is null error");
			}

			logger2.i("getCameraInfo END");
			return result;
		}

		// Forwards to statesManager.s2pSoSelect. This method and the other s2p forwarders below
		// count 1 as success and return false before initialization without notifying an error.
		@Override
		public boolean soSelect(int soID) {

			logger2.t("requestSoSelect START {" + soID +  "]");

			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}
			
			if(null != statesManager)
			{
				ret = statesManager.s2pSoSelect(soID);
				if (1 == ret) {				
					result = true;
				} else {
					logger2.w("statesManager requestSoSelect error [" + ret + "]");
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("requestSoSelect END");
			return result;
		}

		// Sends a write request with mode and the min and max strings.
		@Override
		public boolean soWriteRequest(int mode, String min, String max) {

			logger2.t("soWriteRequest START [" + mode + "][" + min +   "][" + max + "]");

			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}
			
			if(null != statesManager)
			{
				ret = statesManager.s2pSoWriteRequest(mode, min, max);
				if (1 == ret) {				
					result = true;
				} else {
					logger2.w("statesManager s2pSoWriteRequest error [" + ret + "]");
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("soWriteRequest END");
			return result;
		}

		// Sends a PHS test command with its raw buffer unchanged.
		@Override
		public boolean phsTestCommand(int command, byte[] buffer) {

			logger2.t("phsTestCommand START");

			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}
			
			if(null != statesManager)
			{
				ret = statesManager.s2pTestCommand(command, buffer);
				if (1 == ret) {				
					result = true;
				} else {
					logger2.w("statesManager TestCommand error [" + ret + "]");
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("phsTestCommand END");
			return result;
		}

		// phsSettingInfo must not be null, because four of its fields are logged before the state
		// check.
		@Override
		public boolean phsSettingRequest(PhsSettingInfo phsSettingInfo) {

			logger2.t("phsSettingRequest START [" + phsSettingInfo.consoleLock +  "][" + phsSettingInfo.sleepMode +  "][" +
		phsSettingInfo.sleepTime +  "][" + phsSettingInfo.bluetoothClass +  "]");

			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}
			
			if(null != statesManager)
			{
				ret = statesManager.s2pSettingRequest(phsSettingInfo);
				if (1 == ret) {				
					result = true;
				} else {
					logger2.w("statesManager s2pSettingRequest error [" + ret + "]");
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("phsSettingRequest END");
			return result;
		}

		// Switches PHS test mode on or off.
		@Override
		public boolean phsConfigureTestMode(boolean isTest) {

			logger2.t("phsConfigureTestMode START [" + isTest + "]");

			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			if(null != statesManager)
			{
				ret = statesManager.s2pConfigureTestMode(isTest);
				if (1 == ret) {				
					result = true;
				} else {
					logger2.w("statesManager requestTestMode error [" + ret + "]");
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("phsConfigureTestMode END");
			return result;
		}

		// Requests a PHS reset.
		@Override
		public boolean phsResetRequest() {

			logger2.t("phsResetRequest START");

			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			if(null != statesManager)
			{
				ret = statesManager.s2pResetRequest();
				if (1 == ret) {				
					result = true;
				} else {
					logger2.w("statesManager ResetRequest error [" + ret + "]");
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("phsResetRequest END");
			return result;
		}

		// Requests an antenna search.
		@Override
		public boolean phsSearchAntenna() {

			logger2.t("phsSearchAntenna START");

			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			if(null != statesManager)
			{
				ret = statesManager.s2pSearchAntenna();
				if (1 == ret) {				
					result = true;
				} else {
					logger2.w("statesManager SearchAntenna error [" + ret + "]");
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("phsSearchAntenna END");
			return result;
		}

		// Re-logs the PHS side in under name; it returns nothing, so a failure is only logged.
		@Override
		public void phsReLogin(String name) {

			logger2.t("phsReLogin START");

			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return;
			}

			if(null != statesManager)
			{
				ret = statesManager.phsReLogin(name);
				if (1 != ret) {				
					logger2.w("statesManager phsReLogin error [" + ret + "]");
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("phsReLogin END");
		}

		// Clears the current login before fetching the configuration. A logged-in state is logged
		// out and the method returns at once, while a pending login or relogin is cancelled. It
		// always returns true, and exceptions are only logged.
		@Override
		public boolean getProfileForIem4k() {
			logger2.t("getProfileForIem4k() Start.");
			try {
				if (profileManager != null && profileManager.getProvisioningInfo() != null) {
					// Calls this binder's own getTelephoneState, so before initialization the
					// synthetic state shows no login and neither branch runs.
					TelephoneState telState = getTelephoneState();
					if (telState != null) {
						int loginSystem = telState.login_system;
						if (loginSystem == MainControllerInfo.LOGIN_LOGIN) {
							logger2.t("systemLogout -> systemLogout");
							systemLogout(true, true);
							return true;
						}
						if (loginSystem == MainControllerInfo.LOGIN_LOGIN_WAIT || loginSystem == MainControllerInfo.LOGIN_RELOGIN_WAIT) {
							logger2.t("systemLogout -> systemLoginCancel");
							systemLoginCancel();
						}
					} else {
						logger2.e("main api result is null");
					}
				}
			} catch (Exception ex) {
				logger2.e("getIem4000Cfg", ex);
			}
			return true;
		}

		@Override
		public boolean cancelGetProfileForIem4k(boolean reInitialize) {
			return true;
		}

		// Requires a non-zero im value in statesManager's active state; statesManager is read
		// without a null check, which the initState check makes unnecessary.
		@Override
		public boolean stopImIncomingAction() {
			logger2.t("stopImIncomingAction START");

			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return result;
			}

			if(statesManager.activeTelState.im == 0)
			{
				logger2.e("activation rank error");
				return result;
			}

			ret= statesManager.stopImIncomingAction();

			if (1 == ret) {				
				result = true;
			} else {
				logger2.w("statesManager stopImIncomingAction error [" + ret + "]");
			}

			logger2.i("stopImIncomingAction END");
			return result;
		}

		// Stops the voice-mail incoming action; unlike the IM variant it checks no activation
		// flag.
		@Override
		public boolean stopVmIncomingAction() {

			logger2.t("stopVmIncomingAction START");

			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return result;
			}

			ret= statesManager.stopVmIncomingAction();
			
			if (1 == ret) {				
				result = true;
			} else {
				logger2.w("statesManager stopVmIncomingAction error [" + ret + "]");
			}

			logger2.i("stopVmIncomingAction END");
			return result;
		}

		// Requires useIM from getActivationInfo to be non-zero; that call is safe from null here
		// only because the initState check has already passed.
		@Override
		public boolean sendIm(String toUrl, String body) {

			logger2.t("sendIm START [" + toUrl + "][" + body +  "]");

			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return result;
			}

			if(getActivationInfo().useIM == 0)
			{
				logger2.e("activation rank error");
				return result;
			}

			ret = statesManager.sendIm(toUrl, body);
			
			if (1 == ret) {				
				result = true;
			} else {
				logger2.w("statesManager sendIm error [" + ret + "]");
			}

			logger2.i("sendIm END");
			return result;
		}

		// Resends IM history entry id with the same useIM check as sendIm.
		@Override
		public boolean resendIm(int id, String toUrl, String body) {

			logger2.t("resendIm START [" + id + "][" + toUrl + "][" + body +  "]");
			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return result;
			}

			if(getActivationInfo().useIM == 0)
			{
				logger2.e("activation rank error");
				return result;
			}

			ret = statesManager.resendIm(id, toUrl, body);
			
			if (1 == ret) {				
				result = true;
			} else {
				logger2.w("statesManager resendIm error [" + ret + "]");
			}

			logger2.i("resendIm END");
			return result;
		}

		// Sets the protection value of one IM history entry; ImManager's boolean is returned
		// directly.
		@Override
		public boolean setImHistoryProtect(int id, int history_id, int val) {

			logger2.t("setImHistoryProtect START [" + id + "][" + history_id + "][" + val +  "]");
			boolean result = false;
			
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return result;
			}

			result = imManager.updateImHistoryProtect(id, history_id, val);
			
			logger2.i("setImHistoryProtect END");
			return result;
		}

		// Reading one entry also cancels every IM notification, since null is passed as the
		// number.
		@Override
		public ImHistory getImHistoryId(int id, int history_id) {

			logger2.t("getImHistoryId START [" + id + "][" + history_id +  "]");

			ImHistory result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return result;
			}

			result = imManager.getImHistoryId(id, history_id);

			statesManager.cancelNotificationIm(null);
			
			logger2.i("getImHistoryId END");
			return result;
		}

		// Reading the history of tel cancels only that number's IM notification.
		@Override
		public ImHistory[] getImHistoryTel(int id, String tel) {
		
			logger2.t("getImHistoryTel START [" + id + "][" + tel +  "]");
			
			ImHistory[] result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return result;
			}
			
			result = imManager.getImHistoryTel(id, tel);

			statesManager.cancelNotificationIm(tel);
			
			logger2.i("getImHistoryTel END");
			return result;
		}

		// Returns the IM history of profile id without touching notifications.
		@Override
		public ImHistory[] getImHistory(int id) {
			logger2.t("getImHistory START [" + id +  "]");

			ImHistory[] result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return result;
			}

			result = imManager.getImHistory(id);
			logger2.i("getImHistory END");
			return result;
		}

		// Removes one IM history entry.
		@Override
		public boolean removeImHistoryId(int id, int history_id) {

			logger2.t("removeImHistoryId START [" + id + "][" + history_id + "]");
			boolean result = false;

			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return result;
			}
			
			result = imManager.removeImHistoryId(id, history_id);
			logger2.i("removeImHistoryId END");
			return result;
		}

		// Also cancels tel's IM notification and stops the IM incoming action, whatever the
		// removal returned.
		@Override
		public boolean removeImHistoryTel(int id, String tel,int status_type) {
			
			logger2.t("removeImHistoryTel START [" + id + "][" + tel + "]["+ status_type + "]");
			boolean result = false;	

			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return result;
			}
			
			result = imManager.removeImHistoryTel(id, tel,status_type);

			statesManager.notificationsManager.cancelNotificationIm(tel);
			statesManager.stopImIncomingAction();
			
			logger2.i("removeImHistoryTel END");
			return result;
		}

		// Removes all IM history of profile id whose status matches status_type.
		@Override
		public boolean removeImHistoryAll(int id, int status_type) {

			logger2.t("removeImHistoryAll START [" + id + "][" + status_type + "]");
			boolean result = false;

			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return result;
			}
			
			result = imManager.removeImHistoryAll(id, status_type);
			logger2.i("removeImHistoryAll END");
			return result;
		}

		// No initState check; each call replaces the stored info, and initialize resets it to
		// null.
		@Override
		public void setClientCertificateInfo(
				ClientCertificateInfo certificateInfo) {

			logger2.t("setClientCertificateInfo() Start.");

			clientCertificateInfo = certificateInfo;
		}
		
		// Starts a reinitialize that ends by logging in to profile id. Storing id in sessionId
		// makes notifyOnTelStateChange run reinitializeWork on each later state change. From a
		// logged-in state, id 5 runs logout, then uninitialize(true) when the logout is reported,
		// then initialize(true) when uninitialized, and finally systemLogin(5). An id of 0
		// reinitializes without the final login.
		@Override
		public boolean reinitialize(int id) {
			
			logger2.t("reinitialize START [" + id + "]");
			if(initState != MainControllerInfo.INITIALIZE_INITIALIZE){
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			if(sessionId >= 0)
			{
				logger2.e("reinitialize states error");
				return false;
			}
			
			sessionId = id;
			
			TelephoneState	 tmp = statesManager.getTelephoneState();
			// The first step depends on the current login state: logged out goes straight to
			// uninitialize, logged in logs out, and anything else cancels the pending login.
			if(MainControllerInfo.LOGIN_LOGOUT == tmp.login)
			{
				instance.uninitialize(true);
			}
			else if(tmp.login == MainControllerInfo.LOGIN_LOGIN)
			{
				statesManager.systemLogout(true,true);
			}
			else
			{
				statesManager.systemLoginCancel();
			}
			
			logger2.i("reinitialize END");
			return true;
		}

		// Returns the PHS ringer transform settings of profile id.
		@Override
		public PhsRingerTransformInfo getPhsRingerTransformInfo(int id) {
			
			logger2.t("getPhsRingerTransformInfo START [" + id + "]");

			PhsRingerTransformInfo result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}

			result = profileManager.getPhsRingerTransformInfo(id);

			logger2.i("getPhsRingerTransformInfo END");
			return result;
		}

		// phsRingerTransformInfo must not be null because its fields are logged before the state
		// check.
		@Override
		public boolean setPhsRingerTransformInfo(int id, PhsRingerTransformInfo phsRingerTransformInfo) {
			
			logger2.t("setPhsRingerTransformInfo START [" + id 
					+ "][" + phsRingerTransformInfo.exLine + "][" + phsRingerTransformInfo.trunk
					+ "][" + phsRingerTransformInfo.extention + "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret = profileManager.setPhsRingerTransformInfo(id, phsRingerTransformInfo, false);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager setPhsRingerTransformInfo error [" + ret + "]");
			}

			logger2.i("setPhsRingerTransformInfo END");
			return result;
		}

		
		// Returns the PHS settings, the same data _getPhsSettingInfo returns to static callers.
		@Override
		public PhsSettingInfo getPhsSettingInfo() {
			
			logger2.t("getPhsSettingInfo START");

			PhsSettingInfo result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}

			result = profileManager.getPhsSettingInfo();

			logger2.i("getPhsSettingInfo END");
			return result;
		}

		// Stores the PHS settings.
		@Override
		public boolean setPhsSettingInfo(PhsSettingInfo phsSettingInfo) {
			
			logger2.t("setPhsSettingInfo START");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret = profileManager.setPhsSettingInfo(phsSettingInfo);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager setPhsSettingInfo error [" + ret + "]");
			}

			logger2.i("setPhsSettingInfo END");
			return result;
		}

		// The three firmware download steps are forwarded separately as s2pFwDl requests; no order
		// between start, data and end is enforced here.
		@Override
		public boolean fwDlStartRequest() {
			
			logger2.t("fwDlStartRequest START");

			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}
			
			if(null != statesManager)
			{
				ret = statesManager.s2pFwDlStartRequest();
				if (1 == ret) {				
					result = true;
				} else {
					logger2.w("statesManager FwDlStartRequest error [" + ret + "]");
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("fwDlStartRequest END");
			return result;
		}

		// Forwards the firmware data step.
		@Override
		public boolean fwDlDataRequest() {
			
			logger2.t("fwDlDataRequest START");

			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}
			
			if(null != statesManager)
			{
				ret = statesManager.s2pFwDlDataRequest();
				if (1 == ret) {				
					result = true;
				} else {
					logger2.w("statesManager FwDlDataRequest error [" + ret + "]");
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("fwDlDataRequest END");
			return result;
		}
	
		// Forwards the firmware end step.
		@Override
		public boolean fwDlEndRequest() {
			
			logger2.t("fwDlEndRequest START");

			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}
			
			if(null != statesManager)
			{
				ret = statesManager.s2pFwDlEndRequest();
				if (1 == ret) {				
					result = true;
				} else {
					logger2.w("statesManager FwDlEndRequest error [" + ret + "]");
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("fwDlEndRequest END");
			return result;
		}

		// Returns statesManager's talk state, or null before initialization or when statesManager
		// is missing.
		@Override
		public TalkState getTalkState() {
			
			logger2.i("getTalkState START");

			TalkState result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}
			
			if(null != statesManager)
			{
				result = statesManager.getTalkState();
			}
			else
			{
				logger2.e("statesManager is null error");
			}
			
			logger2.i("getTalkState END");
			return result;
		}

		// Returns the putting-flatly value of profile id, or 0 before initialization.
		@Override
		public int getProfilePuttingFlatly(int id) {
			
			logger2.t("getProfilePuttingFlatly START [" + id + "]");

			int result = 0;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return result;
			}

			result = profileManager.getProfilePuttingFlatly(id);

			logger2.i("getProfilePuttingFlatly END");
			return result;
		}

		// Stores the putting-flatly value val for profile id.
		@Override
		public boolean setProfilePuttingFlatly(int id, int val) {

			logger2.t("setProfilePuttingFlatly START [" + id + "][" + val + "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret = profileManager.setProfilePuttingFlatly(id, val, false);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager setProfilePuttingFlatly error [" + ret + "]");
			}
			
			logger2.i("setProfilePuttingFlatly END");
			return result;

		}
		
		@Override
		public boolean getRecTone() {
			return true;
		}

		@Override
		public boolean setRecTone(boolean recTone) {
			return true;
		}
		
		// Sends one IM body to several addresses, guarded by the active state's im value like
		// stopImIncomingAction rather than by useIM.
		@Override
		public boolean sendImMulti(String[] toUrl, String body) {
			logger2.t("sendImMulti START [" + body +  "]");

			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return result;
			}
			if(statesManager.activeTelState.im == 0)
			{
				logger2.e("activation rank error");
				return result;
			}
			ret = statesManager.sendImMulti(toUrl, body);
			
			if (1 == ret) {
				result = true;
			} else {
				logger2.w("statesManager sendImMulti error [" + ret + "]");
			}

			logger2.i("sendImMulti END");
			return result;
		}
		
		// Stores the IM refusal settings of profile id.
		@Override
		public boolean setRefusaIMInfo(int id, RefusalIMInfo refusalIMInfo) {
			
			logger2.t("setRefusaIMInfo START [" + id +  "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return result;
			}

			int ret = profileManager.setRefusaIMInfo(id, refusalIMInfo, false);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager setRefusaIMInfo error [" + ret + "]");
			}

			logger2.i("setRefusaIMInfo END");
			return result;
		}
		
		// Returns the IM refusal settings of profile id, or null before initialization.
		@Override
		public RefusalIMInfo getRefusaIMInfo(int id) {
			
			logger2.t("getRefusaIMInfo START [" + id +  "]");

			RefusalIMInfo result = null;
			
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return result;
			}

			result = profileManager.getRefusaIMInfo(id);

			logger2.i("getRefusaIMInfo END");
			return result;
		}

		// Picks up a call at tel; isScreen is forwarded as given.
		@Override
		public boolean callPickup(String tel, int type, int isScreen) {
			logger2.t("callPickup START [" + tel + "] isScreen(" + isScreen + ")");

			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			if(null != statesManager)
			{
				ret = statesManager.callPickup(tel, type, isScreen);
				if (1 == ret) {
					result = true;
				} else {
					logger2.w("statesManager callPickup error [" + ret + "]");
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("callPickup END");
			return result;
		}

		// Calls voice mail with the given type.
		@Override
		public boolean callVm(int type, int isScreen) {
			logger2.t("callVm START [" + type + "] isScreen(" + isScreen + ")");

			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			if(null != statesManager)
			{
				ret = statesManager.callVm(type, isScreen);
				if (1 == ret) {
					result = true;
				} else {
					logger2.w("statesManager callVm error [" + ret + "]");
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("callVm END");
			return result;
		}

		// Cancels the do-not-disturb notification; statesManager is present whenever the state
		// check passes.
		@Override
		public boolean cancelNotificationDoNotDisturb() {
			logger2.t("cancelNotificationDoNotDisturb START");
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}
			statesManager.cancelNotificationDoNotDisturb();
			logger2.i("cancelNotificationDoNotDisturb END");
			return true;
		}

		// No initState check; statesManager is null-checked and any exception is only logged, so
		// it always returns true.
		@Override
		public boolean cancelNotificationIM() {
			try {
				if (statesManager != null) {
					statesManager.cancelNotificationIm(null);
				}
			} catch (Exception ex) {
				logger2.e(ex);
			}
			return true;
		}

		// Cancels the missed-call notification.
		@Override
		public boolean cancelNotificationMissedCall() {
			logger2.t("cancelNotificationMissedCall START");
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}
			statesManager.cancelNotificationMissedCall();
			logger2.i("cancelNotificationMissedCall END");
			return true;
		}

		// Cancels the voice-mail notification.
		@Override
		public boolean cancelNotificationVm() {
			logger2.t("cancelNotificationVm START");
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}
			statesManager.cancelNotificationVm();
			logger2.i("cancelNotificationVm END");
			return true;
		}

		// Switches the camera to cameraId through statesManager.
		@Override
		public boolean changeCameraDevice(int cameraId) {
			logger2.t("changeCameraDevice START. cameraId:" + cameraId);

			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			if(null != statesManager)
			{
				ret = statesManager.changeCameraDevice(cameraId);
				if (1 == ret) {
					result = true;
				} else {
					logger2.w("statesManager changeCameraDevice error [" + ret + "]");
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("changeCameraDevice END");
			return result;
		}

		@Override
		public boolean exportLocalRecFile(int id, String recPath, String exportPath) {
			return true;
		}

		// Returns null before initialization; sendIm and resendIm read useIM from the result only
		// after their own state check.
		@Override
		public ActivationInfo getActivationInfo() {
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.w("Initialize states[" + initState + "] error.");
				return null;
			}
			return profileManager.getActivationInfo();
		}

		// Returns the audio session id stored through MediaController_onAudioSessionId, or 0
		// before initialization.
		@Override
		public int getAudioSessionId() {
			logger2.i("getAudioSessionId START");

			int result = 0;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return 0;
			}

			if(null != statesManager)
			{
				result = statesManager.getAudioSessionId();
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("getAudioSessionId END");
			return result;
		}

		// Returns the call-blocking value, or 0 before initialization.
		@Override
		public int getBlockingIncomingCallInfo() {
			logger2.t("getBlockingIncomingCallInfo START");

			int result = 0;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return result;
			}

			result = profileManager.getBlockingIncomingCallInfo();

			logger2.i("getBlockingIncomingCallInfo END");
			return result;
		}

		// Returns the last dialled entry in profile id's history.
		@Override
		public CallHistory getCallHistoryLastDialCall(int id) {
			logger2.t("getCallHistoryTel START");

			CallHistory result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}

			result = callHistoryManager.getCallHistoryLastDialCall(id);

			logger2.i("getCallHistoryTel END");
			return result;
		}

		// Returns, for profile id, the map of editable configuration item names.
		@Override
		public Map<String, Integer> getConfigEditableMapInfo(int id) {
			logger2.t("getConfigEditableMapInfo START [" + id + "]");

			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}

			HashMap<String, Integer> result = profileManager.getConfigEditableMapInfo(id);

			logger2.i("getConfigEditableMapInfo END");
			return result;
		}

		// Returns the display settings that initialize may have overwritten from the activity
		// settings.
		@Override
		public DisplaySettingInfo getDisplaySettingInfo() {
			logger2.t("getDisplaySettingInfo START");

			DisplaySettingInfo result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}

			result = profileManager.getDisplaySettingInfo();

			logger2.i("getDisplaySettingInfo END");
			return result;
		}

		// Returns the export history.
		@Override
		public ExportProfileHistory[] getExportProfileHistory() {
			logger2.t("getExportProfileHistory START");

			ExportProfileHistory[] result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}

			result = profileManager.getExportProfileHistory();

			logger2.i("getExportProfileHistory END");
			return result;
		}

		// Returns the favorites of profile id that belong to contactId.
		@Override
		public FavoriteItem[] getFavoriteItemWithContactID(int id, long contactId) {
			logger2.t("getFavoriteItem START [" + id + "] [" + contactId + "]");

			FavoriteItem[] result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}

			result = favoriteManager.getFavoriteItem(id, contactId);
			logger2.i("getFavoriteItem END");
			return result;
		}

		// Returns IM history summaries for profile id.
		@Override
		public ImHistorySummary[] getImHistorySummary(int id) {
			logger2.t("getImHistorySummary START [" + id + "]");

			ImHistorySummary[] result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}

			result = imManager.getImHistorySummary(id);
			logger2.i("getImHistorySummary END");
			return result;
		}

		// Returns the multi-send IM history of profile id.
		@Override
		public ImMultiSendHistory[] getImMultiSendHistory(int id) {
			logger2.t("getImMultiSendHistory START [" + id + "]");

			ImMultiSendHistory[] result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}

			result = imManager.getImMultiSendHistory(id);
			logger2.i("getImMultiSendHistory END");
			return result;
		}

		// Returns one multi-send IM history entry.
		@Override
		public ImMultiSendHistory getImMultiSendHistoryId(int id, int history_id) {
			logger2.t("getImMultiSendHistoryId START [" + id + "][" + history_id + "]");

			ImMultiSendHistory result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}

			result = imManager.getImMultiSendHistoryId(id, history_id);
			logger2.i("getImMultiSendHistoryId END");
			return result;
		}

		// Returns the multi-send IM history entries for tel.
		@Override
		public ImMultiSendHistory[] getImMultiSendHistoryTel(int id, String tel) {
			logger2.t("getImMultiSendHistoryTel START [" + id + "][" + tel + "]");

			ImMultiSendHistory[] result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}

			result = imManager.getImMultiSendHistoryTel(id, tel);
			logger2.i("getImMultiSendHistoryTel END");
			return result;
		}

		// Returns the import history of configuration files.
		@Override
		public ImportConfigureFileHistory[] getImportConfigureFileHistory() {
			logger2.t("getImportConfigureFileHistory START");

			ImportConfigureFileHistory[] result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}

			result = profileManager.getImportConfigureFileHistory();

			logger2.i("getImportConfigureFileHistory END");
			return result;
		}

		// Returns the power supply management settings.
		@Override
		public PowerSupplyManagementInfo getPowerSupplyManagementInfo() {
			logger2.t("getPowerSupplyManagementInfo START");

			PowerSupplyManagementInfo result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}

			result = profileManager.getPowerSupplyManagementInfo();

			logger2.i("getPowerSupplyManagementInfo END");
			return result;
		}

		// Returns an empty string rather than null before initialization.
		@Override
		public String getProfileActivationKeyST450Info(int id) {
			logger2.t("getProfileActivationKeyST450Info START [" + id + "]");

			String result = "";
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return result;
			}

			result = profileManager.getProfileActivationKeyST450Info(id);

			logger2.i("getProfileActivationKeyST450Info END");
			return result;
		}

		// Returns -1 before initialization.
		@Override
		public int getProfileCallHistoryDisplayMode(int id) {
			logger2.t("getProfileCallHistoryDisplayMode START [" + id + "]");

			int result = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return result;
			}

			result = profileManager.getProfileCallHistoryDisplayMode(id);

			logger2.i("getProfileCallHistoryDisplayMode END");
			return result;
		}

		// Returns the call pickup string of profile id, or null before initialization.
		@Override
		public String getProfileCallPickupInfo(int id) {
			logger2.t("getProfileCallPickupInfo START [" + id + "]");

			String result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}

			result = profileManager.getProfileCallPickupInfo(id);

			logger2.i("getProfileCallPickupInfo END");
			return result;
		}

		// Returns every dial plan of profile id.
		@Override
		public DialPlanInfo[] getProfileDialPlanInfoList(int id) {
			logger2.t("getProfileDialPlanInfoList START [" + id + "]");

			DialPlanInfo[] result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}

			result = profileManager.getProfileDialPlanInfoList(id);

			logger2.i("getProfileDialPlanInfoList END");
			return result;
		}

		// Returns one rule of a dial plan, chosen by index, type and ruleIndex.
		@Override
		public DialPlanRuleInfo getProfileDialPlanRuleInfo(int id, int index, int type, int ruleIndex) {
			logger2.t("getProfileDialPlanRuleInfo START [" + id + "][" + index + "][" + type + "][" + ruleIndex + "]");

			DialPlanRuleInfo result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}

			result = profileManager.getProfileDialPlanRuleInfo(id, index, type, ruleIndex);

			logger2.i("getProfileDialPlanRuleInfo END");
			return result;
		}

		// Returns all rules of one dial plan.
		@Override
		public DialPlanRuleInfo[] getProfileDialPlanRuleInfoList(int id, int index, int type) {
			logger2.t("getProfileDialPlanRuleInfoList START [" + id + "][" + index + "][" + type + "]");

			DialPlanRuleInfo[] result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}

			result = profileManager.getProfileDialPlanRuleInfoList(id, index, type);

			logger2.i("getProfileDialPlanRuleInfoList END");
			return result;
		}

		// Returns the dial prefix settings of profile id.
		@Override
		public DialPrefixSettingInfo getProfileDialPrefixInfo(int id) {
			logger2.t("getProfileDialPrefixInfo START [" + id + "]");

			DialPrefixSettingInfo result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}

			result = profileManager.getProfileDialPrefixInfo(id);

			logger2.i("getProfileDialPrefixInfo END");
			return result;
		}

		// Fills result.id from statesManager by tone name, so ProfileManager must return a
		// non-null entry; the id then matches the position used by getHoldToneList.
		@Override
		public HoldToneList getProfileHoldConfirmToneInfo(int id) {
			logger2.t("getProfileHoldConfirmToneInfo START [" + id + "]");

			HoldToneList result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}

			result = profileManager.getProfileHoldConfirmToneInfo(id);
			result.id = statesManager.getHoldToneId(result.name);

			logger2.i("getProfileHoldConfirmToneInfo END");
			return result;
		}

		// Same lookup as getProfileHoldConfirmToneInfo, applied to the hold tone.
		@Override
		public HoldToneList getProfileHoldToneInfo(int id) {
			logger2.t("getProfileHoldToneInfo START [" + id + "]");

			HoldToneList result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}

			result = profileManager.getProfileHoldToneInfo(id);
			result.id = statesManager.getHoldToneId(result.name);

			logger2.i("getProfileHoldToneInfo END");
			return result;
		}

		// Returns an empty string before initialization.
		@Override
		public String getProfileKpProfileIdInfo(int id) {
			logger2.t("getProfileKpProfileIdInfo START [" + id + "]");

			String result = "";
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return result;
			}

			result = profileManager.getProfileKpProfileIdInfo(id);

			logger2.i("getProfileKpProfileIdInfo END");
			return result;
		}

		// Returns the stored priority list, whose order is the order profiles are tried for
		// automatic login.
		@Override
		public ProfilePrioritySettingInfo getProfilePrioritySettingInfo() {
			logger2.t("getProfilePrioritySettingInfo START");

			ProfilePrioritySettingInfo result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}

			result = profileManager.getProfilePrioritySettingInfo();

			logger2.i("getProfilePrioritySettingInfo END");
			return result;
		}

		// Returns the quick-silent value, or 0 before initialization.
		@Override
		public int getProfileQuickSilent(int id) {
			logger2.t("getProfileQuickSilent START [" + id + "]");

			int result = 0;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return result;
			}

			result = profileManager.getProfileQuickSilent(id);

			logger2.i("getProfileQuickSilent END");
			return result;
		}

		// Returns the common recording settings of profile id.
		@Override
		public RecCommon getProfileRecCommonInfo(int id) {
			logger2.t("getProfileRecCommonInfo START [" + id + "]");

			RecCommon result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}

			result = profileManager.getProfileRecCommonInfo(id);

			logger2.i("getProfileRecCommonInfo END");
			return result;
		}

		// Returns the recording save settings of profile id.
		@Override
		public RecSaveInfo getProfileRecSaveInfo(int id) {
			logger2.t("getProfileRecSaveInfo START [" + id + "]");

			RecSaveInfo result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}

			result = profileManager.getProfileRecSaveInfo(id);

			logger2.i("getProfileRecSaveInfo END");
			return result;
		}

		// Returns the recording server settings of profile id.
		@Override
		public RecServerInfo getProfileRecServerInfo(int id) {
			logger2.t("getProfileRecServerInfo START [" + id + "]");

			RecServerInfo result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}

			result = profileManager.getProfileRecServerInfo(id);

			logger2.i("getProfileRecServerInfo END");
			return result;
		}

		// Returns the SIP library settings of profile id.
		@Override
		public SipLibrarySettingInfo getProfileSipLibrarySettingInfo(int id) {
			logger2.t("getProfileSipLibrarySettingInfo START [" + id + "]");

			SipLibrarySettingInfo result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}

			result = profileManager.getProfileSipLibrarySettingInfo(id);

			logger2.i("getProfileSipLibrarySettingInfo END");
			return result;
		}

		// Fills names into every entry, using the same index rules as getProfileRingtoneInfo. The
		// loop reads exactly 15 entries, so ProfileManager must return at least 15 non-null
		// elements.
		@Override
		public SpecialIncomingCallInfo[] getProfileSpecialIncomingCallInfoAll(int id) {
			logger2.t("getProfileSpecialIncomingCallInfoAll START [" + id + "]");

			SpecialIncomingCallInfo[] result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}

			result = profileManager.getProfileSpecialIncomingCallInfoAll(id);

			if(null != result)
			{
				VibrationList[] tmpVib = statesManager.getVibrationList();
				IncomingLampList[] tmpLamp = statesManager.getIncomingLampList();
				for (int index = 0; index < 15; index++) {
					SpecialIncomingCallInfo info = result[index];
					if ((0 < info.vibrationId) && (tmpVib.length >= info.vibrationId))
					{
						info.vibrationName = tmpVib[info.vibrationId - 1].name;
					}
					if ((0 <= info.lampId) && (tmpLamp.length > info.lampId))
					{
						info.lampName = tmpLamp[info.lampId].name;
					}
				}
			}

			logger2.i("getProfileSpecialIncomingCallInfoAll END");
			return result;
		}

		// Returns the SV settings of profile id.
		@Override
		public SvInfo getProfileSvInfo(int id) {
			logger2.t("getProfileSvInfo START [" + id + "]");

			SvInfo result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}

			result = profileManager.getProfileSvInfo(id);

			logger2.i("getProfileSvInfo END");
			return result;
		}

		// Returns the transceiver mode flag, or false before initialization.
		@Override
		public boolean getProfileTransceiverMoceInfo(int id) {
			logger2.t("getProfileTransceiverMoceInfo START [" + id + "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			result = profileManager.getProfileTransceiverMoceInfo(id);

			logger2.i("getProfileTransceiverMoceInfo END");
			return result;
		}

		// Returns the dial push tone flag, or false before initialization.
		@Override
		public boolean getProfileUseDialPushToneInfo(int id) {
			logger2.t("getProfileUseDialPushToneInfo START [" + id + "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			result = profileManager.getProfileUseDialPushToneInfo(id);

			logger2.i("getProfileUseDialPushToneInfo END");
			return result;
		}

		// Returns the open-app flag, or false before initialization.
		@Override
		public boolean getProfileUseOpenAppInfo(int id) {
			logger2.t("getProfileUseOpenAppInfo START [" + id + "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			result = profileManager.getProfileUseOpenAppInfo(id);

			logger2.i("getProfileUseOpenAppInfo END");
			return result;
		}

		// Returns the video call settings of profile id.
		@Override
		public VideoCallSettingInfo getProfileVideoCallSettingInfo(int id) {
			logger2.t("getProfileVideoCallSettingInfo START [" + id + "]");

			VideoCallSettingInfo result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}

			result = profileManager.getProfileVideoCallSettingInfo(id);

			logger2.i("getProfileVideoCallSettingInfo END");
			return result;
		}

		// Returns the voice mail access code, or null before initialization.
		@Override
		public String getProfileVoiceMailAccessCode(int id) {
			logger2.t("getProfileVoiceMailAccessCode START [" + id + "]");

			String result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}

			result = profileManager.getProfileVoiceMailAccessCode(id);

			logger2.i("getProfileVoiceMailAccessCode END");
			return result;
		}

		// Returns the software AEC settings.
		@Override
		public SoftwareAecSettingInfo getSoftwareAecSettingInfo() {
			logger2.t("getSoftwareAecSettingInfo START");

			SoftwareAecSettingInfo result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}

			result = profileManager.getSoftwareAecSettingInfo();

			logger2.i("getSoftwareAecSettingInfo END");
			return result;
		}

		// Returns a clone, so clients cannot change the live flags; there is no initState check,
		// so it works from onCreate until onDestroy clears the field.
		@Override
		public SpecialLogSettingInfo getSpecialLogSetting() {
			SpecialLogSettingInfo result;
			try {
				result = specialLogSettingInfo.clone();
			} catch (CloneNotSupportedException ex) {
				logger2.e("SpecialLogSettingInfo clone error");
				result = null;
			}
			return result;
		}

		// Returns the system audio settings.
		@Override
		public SystemAudioSettingInfo getSystemAudioSettingInfo() {
			logger2.t("getSystemAudioSettingInfo START");

			SystemAudioSettingInfo result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}

			result = profileManager.getSystemAudioSettingInfo();

			logger2.i("getSystemAudioSettingInfo END");
			return result;
		}

		// Returns the system volume settings.
		@Override
		public SystemVolumeCollection getSystemVolumeInfo() {
			logger2.t("getSystemVolumeInfo START");

			SystemVolumeCollection result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return null;
			}

			result = profileManager.getSystemVolumeInfo();

			logger2.i("getSystemVolumeInfo END");
			return result;
		}

		// Returns null before initialization with no error logged; otherwise it asks
		// statesManagerHelper for every call session.
		@Override
		public OrcaTelState[] getTelephoneStates() {
			logger2.t("getTelephoneStates Start.");

			OrcaTelState[] result = null;
			if (MainControllerInfo.INITIALIZE_INITIALIZE == initState) {
				logger2.t("getTelephoneStates ...");
				result = statesManager.statesManagerHelper.getAllCallSession();
			}

			logger2.i("getTelephoneStates() End.");
			return result;
		}

		// Returns the terminal import value, or 0 before initialization.
		@Override
		public int getTerminalInportInfo() {
			logger2.t("getTerminalInportInfo START");

			int result = 0;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return result;
			}

			result = profileManager.getTerminalInportInfo();

			logger2.i("getTerminalInportInfo END");
			return result;
		}

		// Returns the make-call response timer, or 0 before initialization.
		@Override
		public int getWaitMakeCallResponseTimer() {
			logger2.t("getWaitMakeCallResponseTimer START");

			int result = 0;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return result;
			}

			result = profileManager.getWaitMakeCallResponseTimer();

			logger2.i("getWaitMakeCallResponseTimer END");
			return result;
		}

		// Returns the wakelock-on-receive value, or 0 before initialization.
		@Override
		public int getWakelockWhenReceiving() {
			logger2.t("getWakelockWhenReceiving START");

			int result = 0;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return result;
			}

			result = profileManager.getWakelockWhenReceiving();

			logger2.i("getWakelockWhenReceiving END");
			return result;
		}

		// Boolean variant fixed to importMode 1 and hasConfig 0. It needs result exactly 1, while
		// importConfigureFileWithGetError accepts any non-zero result, and it skips the priority
		// reconciliation.
		@Override
		public boolean importConfigureFile(String filePath) {
			logger2.t("importConfigureFile START [" + filePath + "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			if(null != gsManager)
			{
				gsManager.stopCallback();
			}

			// errorInfo is read without a null check, so the import must return a result object.
			ImportConfigureFileErrorInfo errorInfo = profileManager.importConfigureFile(filePath, 1, 0, true);
			if (errorInfo.result == 1) {
				result = true;
			} else {
				logger2.e("profileManager importConfigureFile error [" + errorInfo.element + "]");
			}

			statesManager.setActivationInfo();

			if(null != gsManager)
			{
				gsManager.startCallback();
			}

			logger2.t("importConfigureFile END. reinitialize:" + errorInfo.reinitialize
					+ " relogin:" + errorInfo.relogin);
			return result;
		}

		// No initState check; the instance method reads loginProfileData, so profileManager must
		// exist.
		@Override
		public boolean isIncomingCallDisplay() {
			return instance.isIncomingCallDisplay();
		}

		// Returns -1 when not initialized or when Bluetooth is not initialized, -2 when Bluetooth
		// is off, and otherwise statesManager's code with 1 turned into 0. A rescan returning 1
		// gives 0, and one returning 5 gives 5 with a warning.
		@Override
		public int reScanBluetoothDevice(boolean isReScan) {
			logger2.t("reScanBluetoothDevice START");

			int result = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return -1;
			}

			if(null != statesManager)
			{
				if (statesManager.deviceManager.isBluetoothInitialize()) {
					result = !statesManager.deviceManager.isBlueToothEnable() ? -2
							: statesManager.reScanBluetoothDevice(isReScan);
					if (1 != result) {
						logger2.w("statesManager reScanBluetoothDevice error [" + result + "]");
					} else {
						result = 0;
					}
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("reScanBluetoothDevice END");
			return result;
		}

		// No initState check; it returns true only when statesManager exists and accepts the
		// message with 1.
		@Override
		public boolean receivePushMessages(PushMessageInfo info) {
			boolean result = false;
			int ret = -1;
			if(null != statesManager)
			{
				ret = statesManager.receivePushMessages(info);
			}

			if (1 == ret) {
				result = true;
			} else {
				logger2.w("statesManager receivePushMessages error [" + ret + "]");
			}
			return result;
		}

		// Removes all multi-send IM history of profile id.
		@Override
		public boolean removeImMultiSendHistoryAll(int id) {
			logger2.t("removeImMultiSendHistoryAll START [" + id + "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return result;
			}

			result = imManager.removeImMultiSendHistoryAll(id);
			logger2.i("removeImMultiSendHistoryAll END");
			return result;
		}

		// Removes one multi-send IM history entry.
		@Override
		public boolean removeImMultiSendHistoryId(int id, int history_id) {
			logger2.t("removeImMultiSendHistoryId START [" + id + "][" + history_id + "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return result;
			}

			result = imManager.removeImMultiSendHistoryId(id, history_id);
			logger2.i("removeImMultiSendHistoryId END");
			return result;
		}

		// Removes one rule from a dial plan; the closing log line records the outcome.
		@Override
		public boolean removeProfileDialPlanRuleInfo(int id, int index, int ruleIndex) {
			logger2.t("removeProfileDialPlanRuleInfo START [" + id + "][" + index + "][" + ruleIndex + "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret = profileManager.removeProfileDialPlanRuleInfo(id, index, ruleIndex);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager removeProfileDialPlanRuleInfo error [" + ret + "]");
			}

			logger2.i("removeProfileDialPlanRuleInfo END [" + result + "]");
			return result;
		}

		// Writes the activation key by importing a small XML document with importMode 1 and
		// hasConfig 4. Escaping the five XML special characters keeps the key inside the attribute
		// value; for example, a"b is written as a&quot;b.
		@Override
		public boolean setActivationKey(String activationKey) {
			logger2.t("setActivationKey START [" + activationKey + "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			// Escape the key so it cannot break out of the XML attribute
			String escapedKey = activationKey == null ? null : activationKey.replace("&", "&amp;")
					.replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
			ImportConfigureFileErrorInfo errorInfo = importConfigureStringWithGetError(String.format("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><Terminal><ActivationKey val=\"%s\" editable=\"0\" /></Terminal></root>",
					escapedKey), 1, 4);
			if (errorInfo.result == 1) {
				result = true;
			} else {
				logger2.e("importConfigureStringWithGetError error [" + errorInfo.element + "]");
			}

			logger2.i("setActivationKey END");
			return result;
		}

		// Stores the call-blocking value.
		@Override
		public boolean setBlockingIncomingCallInfo(int blocking) {
			logger2.t("setBlockingIncomingCallInfo START [" + blocking + "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret = profileManager.setBlockingIncomingCallInfo(blocking);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager setBlockingIncomingCallInfo error [" + ret + "]");
			}

			logger2.i("setBlockingIncomingCallInfo END");
			return result;
		}

		// Stores display settings; initialize may later overwrite notification and toastLevel with
		// the values from the activity settings.
		@Override
		public boolean setDisplaySettingInfo(DisplaySettingInfo dispInfo) {
			logger2.t("setDisplaySettingInfo START");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret = profileManager.setDisplaySettingInfo(dispInfo);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager setDisplaySettingInfo error [" + ret + "]");
			}

			logger2.i("setDisplaySettingInfo END");
			return result;
		}

		// Sets the shared static flag without a state check; onCreate resets it to false.
		@Override
		public boolean setGT890ReceptionApp(boolean isGT890ReceptionApp) {
			logger2.t("setGT890ReceptionApp " + isGT890ReceptionApp);
			AppCommonSetting.isGT890ReceptionApp = isGT890ReceptionApp;
			return true;
		}

		// Hands the map to LocaleManager without a state check.
		@Override
		public void setLanguageResources(Map map) {
			LocaleManager.getInstance().setLocaleResource(map);
		}

		// When automatic Bluetooth restore is on and Bluetooth is off, it turns Bluetooth on
		// before storing the settings. A failure there is only logged, so the settings are still
		// stored.
		@Override
		public boolean setPowerSupplyManagementInfo(PowerSupplyManagementInfo powerInfo) {
			logger2.t("setPowerSupplyManagementInfo START");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			try {
				if (MainControllerInfo.AUTO_BLUETOOTH_RESTORE_ON == powerInfo.autoBluetoothRestore && !statesManager.deviceManager.isBlueToothEnable()) {
					logger2.t("[Bluetooth] bluetoothInitialize() OFF -> ON");
					statesManager.deviceManager.blueToothEnable();
				}
			} catch (Exception ex) {
				logger2.e("setPowerSupplyManagementInfo error.", ex);
			}

			int ret = profileManager.setPowerSupplyManagementInfo(powerInfo);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager setPowerSupplyManagementInfo error [" + ret + "]");
			}

			logger2.i("setPowerSupplyManagementInfo END");
			return result;
		}

		// Stores the call history display mode of profile id.
		@Override
		public boolean setProfileCallHistoryDisplayMode(int id, int displayMode) {
			logger2.t("setProfileCallHistoryDisplayMode START [" + id + "][" + displayMode + "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret = profileManager.setProfileCallHistoryDisplayMode(id, displayMode, false);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager setProfileCallHistoryDisplayMode error [" + ret + "]");
			}

			logger2.i("setProfileCallHistoryDisplayMode END");
			return result;
		}

		// Stores the call pickup string of profile id.
		@Override
		public boolean setProfileCallPickupInfo(int id, String callPickup) {
			logger2.t("setProfileCallPickupInfo START [" + id + "][" + callPickup + "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret = profileManager.setProfileCallPickupInfo(id, callPickup, false);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager setProfileAdditionalServiceInfo error [" + ret + "]");
			}

			logger2.i("setProfileCallPickupInfo END");
			return result;
		}

		// Stores one dial plan rule.
		@Override
		public boolean setProfileDialPlanRuleInfo(int id, DialPlanRuleInfo ruleInfo) {
			logger2.t("setProfileDialPlanRuleInfo START [" + id + "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret = profileManager.setProfileDialPlanRuleInfo(id, ruleInfo, false);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager setProfileDialPlanRuleInfo error [" + ret + "]");
			}

			logger2.i("setProfileDialPlanRuleInfo END [" + result + "]");
			return result;
		}

		// Stores every rule of a dial plan at once.
		@Override
		public boolean setProfileDialPlanRuleInfoList(int id, DialPlanRuleInfo[] ruleInfos) {
			logger2.t("setProfileDialPlanRuleInfoList START [" + id + "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret = profileManager.setProfileDialPlanRuleInfoList(id, ruleInfos, false);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager setProfileDialPlanRuleInfoList error [" + ret + "]");
			}

			logger2.i("setProfileDialPlanRuleInfoList END [" + result + "]");
			return result;
		}

		// Stores the dial prefix settings of profile id.
		@Override
		public boolean setProfileDialPrefixInfo(int id, DialPrefixSettingInfo prefixInfo) {
			logger2.t("setProfileDialPrefixInfo START [" + id + "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret = profileManager.setProfileDialPrefixInfo(id, prefixInfo, false);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager setProfileDialPrefixInfo error [" + ret + "]");
			}

			logger2.i("setProfileDialPrefixInfo END");
			return result;
		}

		// Stores the hold confirmation tone by name; the getter turns the name back into an id.
		@Override
		public boolean setProfileHoldConfirmToneInfo(int id, String toneName) {
			logger2.t("setProfileHoldConfirmToneInfo START [" + id + "][" + toneName + "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret = profileManager.setProfileHoldConfirmToneInfo(id, toneName, false);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager setProfileHoldToneInfo error [" + ret + "]");
			}

			logger2.i("setProfileHoldConfirmToneInfo END");
			return result;
		}

		// Stores the hold tone by name.
		@Override
		public boolean setProfileHoldToneInfo(int id, String toneName) {
			logger2.t("setProfileHoldToneInfo START [" + id + "][" + toneName + "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret = profileManager.setProfileHoldToneInfo(id, toneName, false);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager setProfileHoldToneInfo error [" + ret + "]");
			}

			logger2.i("setProfileHoldToneInfo END");
			return result;
		}

		// Stores a new priority list and brings every profile's auto flag into line with it:
		// listed profiles get 1 and unlisted ones get 0, in one batch write. For the list [1,3]
		// with profiles 1 (auto 0), 2 (auto 1) and 3 (auto 1), only 1 becomes 1 and 2 becomes 0.
		// prioInfo must have a non-null list, because it is iterated after a successful store.
		@Override
		public boolean setProfilePrioritySettingInfo(ProfilePrioritySettingInfo prioInfo) {
			logger2.t("setProfilePrioritySettingInfo START");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			if(null != gsManager)
			{
				gsManager.stopCallback();
			}

			int ret = profileManager.setProfilePrioritySettingInfo(prioInfo);
			if (1 == ret) {
				ArrayList<Integer> priorityIdList = new ArrayList<Integer>();
				for (int listID : prioInfo.priorityList) {
					priorityIdList.add(listID);
				}
				ArrayList<Integer> changeIdList = new ArrayList<Integer>();
				ArrayList<Integer> changeValueList = new ArrayList<Integer>();
				try {
					for (ProfileListInfo profileInfo : profileManager.getProfileListInfo()) {
						UserInfo userInfo = profileManager.getProfileUserInfo(profileInfo.id);
						if (priorityIdList.contains(profileInfo.id)) {
							if (userInfo.auto != 0) {
								continue;
							}
							logger2.t("[RE_LOGIN] ID[" + profileInfo.id + "] Auto 0 -> 1");
							changeIdList.add(profileInfo.id);
							changeValueList.add(1);
						} else {
							if (1 != userInfo.auto) {
								continue;
							}
							logger2.t("[RE_LOGIN] ID[" + profileInfo.id + "] Auto 1 -> 0");
							changeIdList.add(profileInfo.id);
							changeValueList.add(0);
						}
					}
					// Only changed profiles are written, so an already consistent set causes no
					// database write.
					if (changeIdList.size() > 0) {
						profileManager.setProfileUserInfoAuto(changeIdList, changeValueList);
					}
				} catch (Exception ex) {
					logger2.e("[RE_LOGIN]", ex);
				}
				result = true;
			} else {
				logger2.e("profileManager setProfilePrioritySettingInfo error [" + ret + "]");
			}

			if(null != gsManager)
			{
				gsManager.startCallback();
			}

			logger2.i("setProfilePrioritySettingInfo END");
			return result;
		}

		// Stores the quick-silent value of profile id.
		@Override
		public boolean setProfileQuickSilent(int id, int quickSilent) {
			logger2.t("setProfileQuickSilent START [" + id + "][" + quickSilent + "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret = profileManager.setProfileQuickSilent(id, quickSilent, false);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager setProfileQuickSilent error [" + ret + "]");
			}

			logger2.i("setProfileQuickSilent END");
			return result;
		}

		// Stores the common recording settings of profile id.
		@Override
		public boolean setProfileRecCommonInfo(int id, RecCommon recCommon) {
			logger2.t("setProfileRecCommonInfo START [" + id + "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret = profileManager.setProfileRecCommonInfo(id, recCommon, false);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager setProfileRecCommonInfo error [" + ret + "]");
			}

			logger2.i("setProfileRecCommonInfo END");
			return result;
		}

		// Stores the recording save settings of profile id.
		@Override
		public boolean setProfileRecSaveInfo(int id, RecSaveInfo recSaveInfo) {
			logger2.t("setProfileRecSaveInfo START [" + id + "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret = profileManager.setProfileRecSaveInfo(id, recSaveInfo, false);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager setProfileRecSaveInfo error [" + ret + "]");
			}

			logger2.i("setProfileRecSaveInfo END");
			return result;
		}

		// Stores the recording server settings of profile id.
		@Override
		public boolean setProfileRecServerInfo(int id, RecServerInfo recServerInfo) {
			logger2.t("setProfileRecServerInfo START [" + id + "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret = profileManager.setProfileRecServerInfo(id, recServerInfo, false);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager setProfileRecServerInfo error [" + ret + "]");
			}

			logger2.i("setProfileRecServerInfo END");
			return result;
		}

		// Stores the SIP library settings of profile id.
		@Override
		public boolean setProfileSipLibrarySettingInfo(int id, SipLibrarySettingInfo sipLibraryInfo) {
			logger2.t("setProfileSipLibrarySettingInfo START [" + id + "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret = profileManager.setProfileSipLibrarySettingInfo(id, sipLibraryInfo, false);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager setProfileSipLibrarySettingInfo error [" + ret + "]");
			}

			logger2.i("setProfileSipLibrarySettingInfo END");
			return result;
		}

		// Stores the SV settings of profile id.
		@Override
		public boolean setProfileSvInfo(int id, SvInfo svInfo) {
			logger2.t("setProfileSvInfo START [" + id + "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret = profileManager.setProfileSvInfo(id, svInfo, false);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager setProfileSvInfo error [" + ret + "]");
			}

			logger2.i("setProfileSvInfo END");
			return result;
		}

		// Stores the transceiver mode flag of profile id.
		@Override
		public boolean setProfileTransceiverModeInfo(int id, boolean transceiverMode) {
			logger2.t("setProfileTransceiverModeInfo START [" + id + "][" + transceiverMode + "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret = profileManager.setProfileTransceiverModeInfo(id, transceiverMode, false);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager setProfileTransceiverModeInfo error [" + ret + "]");
			}

			logger2.i("setProfileTransceiverModeInfo END");
			return result;
		}

		// Stores the dial push tone flag of profile id.
		@Override
		public boolean setProfileUseDialPushToneInfo(int id, boolean useDialPushTone) {
			logger2.t("setProfileUseDialPushToneInfo START [" + id + "][" + useDialPushTone + "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret = profileManager.setProfileUseDialPushToneInfo(id, useDialPushTone, false);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager setProfileUseDialPushToneInfo error [" + ret + "]");
			}

			logger2.i("setProfileUseDialPushToneInfo END");
			return result;
		}

		// Stores the open-app flag of profile id.
		@Override
		public boolean setProfileUseOpenAppInfo(int id, boolean useOpenApp) {
			logger2.t("setProfileUseOpenAppInfo START [" + id + "][" + useOpenApp + "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret = profileManager.setProfileUseOpenAppInfo(id, useOpenApp, false);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager setProfileUseOpenAppInfo error [" + ret + "]");
			}

			logger2.i("setProfileUseOpenAppInfo END");
			return result;
		}

		// Stores the video call settings of profile id.
		@Override
		public boolean setProfileVideoCallSettingInfo(int id, VideoCallSettingInfo videoCallInfo) {
			logger2.t("setProfileVideoCallSettingInfo START [" + id + "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret = profileManager.setProfileVideoCallSettingInfo(id, videoCallInfo, false);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager setProfileVideoCallSettingInfo error [" + ret + "]");
			}

			logger2.i("setProfileVideoCallSettingInfo END");
			return result;
		}

		// Stores the voice mail access code of profile id.
		@Override
		public boolean setProfileVoiceMailAccessCode(int id, String accessCode) {
			logger2.t("setProfileVoiceMailAccessCode START [" + id + "][" + accessCode + "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret = profileManager.setProfileVoiceMailAccessCode(id, accessCode, false);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager setProfileVoiceMailAccessCode error [" + ret + "]");
			}

			logger2.i("setProfileVoiceMailAccessCode END");
			return result;
		}

		// A null argument is ignored, so a registered raw-message callback stays until it is
		// replaced.
		@Override
		public void setPushRawMessageCallback(IPushRawMessageCallback pushRawMessageCallback) {
			if (pushRawMessageCallback != null) {
				MainController.this.pushRawMessageCallback = pushRawMessageCallback;
			}
		}

		// Stores the software AEC settings.
		@Override
		public boolean setSoftwareAecSettingInfo(SoftwareAecSettingInfo aecInfo) {
			logger2.t("setSoftwareAecSettingInfo START");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret = profileManager.setSoftwareAecSettingInfo(aecInfo);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager setSoftwareAecSettingInfo error [" + ret + "]");
			}

			logger2.i("setSoftwareAecSettingInfo END");
			return result;
		}

		// Turns one diagnostic log flag on by number, from 1 to 11; no value turns a flag off.
		// Cases 3, 4 and 9 set the flag when the info object exists, but their result depends only
		// on the media or video controller call. Case 1 succeeds even if the media call fails,
		// case 10 goes only to the PHS service, and any other number returns false.
		@Override
		public boolean setSpecialLogSetting(int type) {
			logger2.t("setSpecialLogSetting START [" + type + "]");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret;
			switch (type) {
				case 1:
					if (specialLogSettingInfo != null) {
						logger2.i("audioRtpPacket true");
						specialLogSettingInfo.audioRtpPacket = true;
						if (mediaController != null) {
							ret = mediaController.setLogRtpPacketEnable(true);
							if (ret != 1) {
								logger2.e("media setLogRtpPacketEnable error[" + ret + "]");
							}
						} else {
							logger2.e("mediaCtrl is null error");
						}
						result = true;
					} else {
						logger2.e("specialLogSettingInfo is null error");
					}
					break;
				case 2:
					if (specialLogSettingInfo != null) {
						logger2.i("audioJitterBuffer true");
						specialLogSettingInfo.audioJitterBuffer = true;
						result = true;
					} else {
						logger2.e("specialLogSettingInfo is null error");
					}
					break;
				case 3:
					if (specialLogSettingInfo != null) {
						specialLogSettingInfo.audioAudioTrackWrite = true;
					} else {
						logger2.e("specialLogSettingInfo is null error");
					}
					if (mediaController != null) {
						logger2.i("media setLogAudioTrackWriteEnable[true]");
						ret = mediaController.setLogAudioTrackWriteEnable(true);
						if (ret != 1) {
							logger2.e("media setLogAudioTrackWriteEnable error[" + ret + "]");
						} else {
							result = true;
						}
					} else {
						logger2.e("mediaCtrl is null error");
					}
					break;
				case 4:
					if (specialLogSettingInfo != null) {
						specialLogSettingInfo.audioAudioRecordRead = true;
					} else {
						logger2.e("specialLogSettingInfo is null error");
					}
					if (mediaController != null) {
						logger2.i("media setLogAudioRecordReadEnable[true]");
						ret = mediaController.setLogAudioRecordReadEnable(true);
						if (ret != 1) {
							logger2.e("media setLogAudioRecordReadEnable error[" + ret + "]");
						} else {
							result = true;
						}
					} else {
						logger2.e("mediaCtrl is null error");
					}
					break;
				case 5:
					if (specialLogSettingInfo != null) {
						logger2.i("audioEncodePcm true");
						specialLogSettingInfo.audioEncodePcm = true;
						result = true;
					} else {
						logger2.e("specialLogSettingInfo is null error");
					}
					break;
				case 6:
					if (specialLogSettingInfo != null) {
						logger2.i("audioDecodePcm true");
						specialLogSettingInfo.audioDecodePcm = true;
						result = true;
					} else {
						logger2.e("specialLogSettingInfo is null error");
					}
					break;
				case 7:
					if (specialLogSettingInfo != null) {
						logger2.i("videoRtpPacket true");
						specialLogSettingInfo.videoRtpPacket = true;
						result = true;
					} else {
						logger2.e("specialLogSettingInfo is null error");
					}
					break;
				case 8:
					if (specialLogSettingInfo != null) {
						logger2.i("videoJitterBuffer true");
						specialLogSettingInfo.videoJitterBuffer = true;
						result = true;
					} else {
						logger2.e("specialLogSettingInfo is null error");
					}
					break;
				case 9:
					if (specialLogSettingInfo != null) {
						specialLogSettingInfo.videoFpsDisplay = true;
					} else {
						logger2.e("specialLogSettingInfo is null error");
					}
					if (videoController != null) {
						logger2.i("video setVideoFpsDisplay[true]");
						ret = videoController.setVideoFpsDisplay(true);
						if (ret != 1) {
							logger2.e("video setVideoFpsDisplay error[" + ret + "]");
						} else {
							result = true;
						}
					} else {
						logger2.e("videoCtrl is null error");
					}
					break;
				case 10:
					if (phsController != null) {
						try {
							logger2.i("phs setRecvChksumEnable[true]");
							// RemoteException leaves result false, because the assignment above
							// never completed.
							result = phsController.setRecvChksumEnable(true);
							if (!result) {
								logger2.e("phs setRecvChksumEnable error");
							}
						} catch (RemoteException ex) {
							logger2.e("RemoteException error");
						}
					} else {
						logger2.e("phsCtrl is null error");
					}
					break;
				case 11:
					if (specialLogSettingInfo != null) {
						specialLogSettingInfo.rtpPacketLossDisplay = true;
						result = true;
					} else {
						logger2.e("specialLogSettingInfo is null error");
					}
					break;
				default:
					break;
			}

			logger2.i("setSpecialLogSetting END");
			return result;
		}

		// Stores the system audio settings.
		@Override
		public boolean setSystemAudioSettingInfo(SystemAudioSettingInfo audioInfo) {
			logger2.t("setSystemAudioSettingInfo START");

			boolean result = false;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			int ret = profileManager.setSystemAudioSettingInfo(audioInfo);
			if (1 == ret) {
				result = true;
			} else {
				logger2.e("profileManager SystemAudioSettingInfo error [" + ret + "]");
			}

			logger2.i("setSystemAudioSettingInfo END");
			return result;
		}

		// Starts video with send and preview flags, returning false before initialization without
		// an onError notification.
		@Override
		public boolean startVideo(int send, int preview) {
			logger2.t("startVideo START. send:" + send + " preview:" + preview);

			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			if(null != statesManager)
			{
				ret = statesManager.startVideo(send, preview);
				if (1 == ret) {
					result = true;
				} else {
					logger2.w("statesManager startVideo error [" + ret + "]");
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("startVideo END");
			return result;
		}

		// Starts the video test through statesManager.
		@Override
		public boolean startVideoTest() {
			logger2.t("startVideoTest START");

			boolean result = false;
			int ret = -1;
			if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
				logger2.e("Initialize states[" + initState + "] error");
				return false;
			}

			if(null != statesManager)
			{
				ret = statesManager.startVideoTest();
				if (1 == ret) {
					result = true;
				} else {
					logger2.w("statesManager startVideoTest error [" + ret + "]");
				}
			}
			else
			{
				logger2.e("statesManager is null error");
			}

			logger2.i("startVideoTest END");
			return result;
		}
	};
	
	/**
	 * Convenience overload for callers that have no per-call session array.
	 */
	public void notifyOnTelStateChange(TelephoneState telState) {
		notifyOnTelStateChange(telState, null);
	}
	
	/**
	 * Binding for the SIP service, used by the initialize setup and by the teardown paths that
	 * unbind it.
	 */
	private ServiceConnection sipCtrlConnection = new ServiceConnection(){

		// Clears initWaiting even on failure, so the wait thread wakes and then judges success
		// from sipController and sipConnectStatus.
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			logger2.t("sip connected");
			sipController = ISipController.Stub.asInterface(service);
			try {
				if (null != sipController) {
					sipController.addCallback(sipConfCallback);
				} else {
					sipConnectStatus = -1;
					logger2.e("sipCtrl is null error");
				}
			} catch (RemoteException e) {
				sipConnectStatus = -1;
				logger2.e("RemoteException error");
			}
			initWaiting = false;
			synchronized (initLock) {
				initLock.notifyAll();
			}
		}

		// Only forgets the controller; nothing is rebound and initState is not changed.
		@Override
		public void onServiceDisconnected(ComponentName name) {
			logger2.t("sip disconnected");
			sipController = null;
		}
		
	};

	/**
	 * Callbacks from the SIP service, arriving on binder threads. Most check statesManager for
	 * null before forwarding; the ones without a check need the controller to be initialized while
	 * SIP events arrive.
	 */
	private ISipControllerCallback sipConfCallback = new ISipControllerCallback.Stub() {

		@Override
		public void connectCall(CallInfo call) {
			logger2.t("connectCall START");
			if (null != statesManager) {
				statesManager.connectCall(call);
			} else {
				logger2.e("statesManager is null error");
			}
		}

		@Override
		public void disconnectCall(CallInfo call) {
			logger2.t("disconnectCall START[" + call.callID + "][" + call.disconnectType + "]");
			if (null != statesManager) {
				statesManager.disconnectCall(call);
			} else {
				logger2.e("statesManager is null error");
			}
		}

		// held true goes to heldCall with the CallInfo, and held false goes to unheldCall with
		// only the number and id.
		@Override
		public void heldCall(boolean held, String number, int callID, CallInfo call) {
			logger2.t("heldCall START[" + held + "][" + number + "][" + callID + "]");
			if (null != statesManager) {
				if (held) {
					statesManager.heldCall(number, callID, call);
				} else {
					statesManager.unheldCall(number, callID);
				}
			} else {
				logger2.e("statesManager is null error");
			}
		}

		@Override
		public void incomingCall(CallInfo call) {
			logger2.t("incomingCall START");
			if (null != statesManager) {
				statesManager.incomingCall(call);
			} else {
				logger2.e("statesManager is null error");
			}
		}

		@Override
		public void outgoingCall(CallInfo call) {
			logger2.t("outgoingCall START");
			if (null != statesManager) {
				statesManager.outgoingCall(call);
			} else {
				logger2.e("statesManager is null error");
			}
		}

		@Override
		public void recvIM(String callID, String message) {
			logger2.t("recvIM START[" + callID + "]");
			if (null != statesManager) {
				statesManager.recvIm(callID, message);
			} else {
				logger2.e("statesManager is null error");
			}
		}

		// Result 0 is a successful hold, 1 a failed hold and 2 a failed unhold; any other code is
		// ignored.
		@Override
		public void resultHoldCall(int result, String number, int callID, CallInfo call) {
			logger2.t("resultHoldCall START[" + result + "][" + number + "][" + callID + "]");
			if (null != statesManager) {
				if (0 == result) {
					statesManager.holdCallResult(true, number, call);
				} else if (1 == result) {
					statesManager.holdCallResult(false, number, call);
				} else if (2 == result) {
					statesManager.unholdCallResult(false, number, call);
				}
			} else {
				logger2.e("statesManager is null error");
			}
		}

		// Forwards the registration result to systemLoginResult; any exception is logged so it is
		// not thrown back into the SIP service.
		@Override
		public void resultRegistration(int result, int reason, boolean ipdtg) {
			try {
				logger2.t("resultRegistration START[" + result + "] ipdtg:[" + ipdtg + "]");
				if (null != statesManager) {
					statesManager.systemLoginResult(result, reason, ipdtg);
				} else {
					logger2.e("statesManager is null error");
				}
			}
			catch (Exception e) {
				logger2.e(e);
			}
		}

		@Override
		public void resultSendIM(int result, String message) {
			logger2.t("resultSendIM START[" + result + "]");
			if (null != statesManager) {
				statesManager.sendImResult(result, message);
			} else {
				logger2.e("statesManager is null error");
			}
		}


		@Override
		public void resultService(int result, CallInfo call) {
			logger2.t("resultService START[" + result + "]");
			if (null != statesManager) {
				statesManager.resultService(result, call);
			} else {
				logger2.e("statesManager is null error");
			}
		}

		// statesManager is used without a null check, so a missing manager surfaces as a logged
		// exception.
		@Override
		public void notifyNetworkEvent(int evId) {
			try {
				statesManager.notifyNetworkEvent(evId);
			}
			catch (Exception e) {
				logger2.e(e);
			}
		}

		// Stops video and every audio path, then cancels the sub-status notification, so no media
		// or status notification outlives the SIP stack.
		@Override
		public void onSipStackStop() {
			logger2.t("onSipStackStop() Start.");
			if (null != videoController) {
				logger2.t("onSipStackStop() stopVideo()");
				videoController.stopVideo();
			}
			if (null != mediaController) {
				logger2.t("onSipStackStop() stopAudio()");
				mediaController.stopPlayTone(0);
				mediaController.stopAudioRecordVoice();
				mediaController.stopAudioPlayVoice();
				mediaController.stopAudio();
			}
			
			if (null != statesManager && null != statesManager.notificationsManager) {
				logger2.t("onSipStackStop() cancelSubStatusNotification()");
				statesManager.notificationsManager.cancelSubStatusNotification();
			}
			logger2.t("onSipStackStop() End.");
		}

		@Override
		public void onSipStackStateChanged() {
			logger2.t("onSipStackStateChanged() Start.");
			try {
				if(null != statesManager)
					statesManager.onSipStackStateChanged();
			}
			catch (Exception e) {
				logger2.e(e);
			}
			logger2.t("onSipStackStateChanged() End.");
		}

		// Reports NONE when there is no call or statesManager is null, BOTH when SIP and PHS calls
		// coexist, and SIP or PHS for one kind alone. Exceptions are logged and also give NONE.
		@Override
		public int doesCallSessionExist() {
			try
			{
				if(null != statesManager)
				{
					// call Session が存在しない場合
					if(!statesManager.statesManagerHelper.isCallExist())
					{
						logger2.t("doesCallSessionExist() End.");
						return MainControllerInfo.CALL_TYPE.NONE;
					}
					
					// call Session が存在する場合
					boolean isSipCall = statesManager.statesManagerHelper.doseSipCallExistInCallSession();
					boolean isPhsCall = statesManager.statesManagerHelper.dosePhsCallExistInCallSession();
					
					if(isSipCall && isPhsCall)
					{
						logger2.t("doesCallSessionExist() End.");
						return MainControllerInfo.CALL_TYPE.BOTH;
					}
					else if(isSipCall)
					{
						logger2.t("doesCallSessionExist() End.");
						return MainControllerInfo.CALL_TYPE.SIP;
					}
					else if(isPhsCall)
					{
						logger2.t("doesCallSessionExist() End.");
						return MainControllerInfo.CALL_TYPE.PHS;
					}
				} 
			} catch(Exception e) {
				logger2.e(e);
			}

			logger2.t("doesCallSessionExist() End.");
			return MainControllerInfo.CALL_TYPE.NONE;
		}
		
		// True only when the useVideo setting is exactly 1.
		@Override
		public boolean getUseVideoActivationKey() {
			if(1 == profileManager.configData.settings.useVideo)
				return true;
			else
				return false;
		}

		@Override
		public void reupholsteringRequest(CallInfo info) {
			logger2.t("reupholsteringRequest START");
			if (null != statesManager) {
				statesManager.reupholsteringRequest(info);
			} else {
				logger2.e("statesManager is null error");
			}
		}

		// When push handling was suspended waiting for Wi-Fi, it cancels that timer and logs in to
		// the profile from the push payload, returning true; otherwise it returns false.
		@Override
		public boolean notifyWiFiConnect() {
			boolean supposeRun  = statesManager.isPushSuspended;
			if(supposeRun){
				int profileID = statesManager.payloadProfileId;
				statesManager.cancelSuspendPushWifiAPConnectionTimer();
				statesManager.systemLoginChangeProfile(profileID);
				return true;
			}
			return false;
		}

		// Hands the SIP service the certificate most recently set through
		// setClientCertificateInfo, or null.
		@Override
		public ClientCertificateInfo getClientCertificateInfo(){
			logger2.t("getClientCertificateInfo() Start.");
			return clientCertificateInfo;
		}

		// The CSTA, presence and sync callbacks here forward straight to statesManager without a
		// null check.
		@Override
		public void notifyMWI(int command) {
			statesManager.notifyMWI(command);
		}

		// Tells statesManager that a call id changed from oldCallId to newCallId.
		@Override
		public void callIdChange(int oldCallId, int newCallId) {
			statesManager.callIdChange(oldCallId, newCallId);

		}

		@Override
		public void on_csta_forwarding_event(int linkedCallId, String displayNumber, boolean voicemailFlag, String callerDisplay) {
			statesManager.on_csta_forwarding_event(linkedCallId, displayNumber, voicemailFlag, callerDisplay);

		}

		@Override
		public void on_csta_record_and_stop(int statusCD, int subcommand, String number, String linkedCallId, String dialID) {
			statesManager.on_csta_record_and_stop(statusCD, subcommand, number, linkedCallId, dialID);
		}

		@Override
		public void on_csta_do_not_disturb_event(int statusCD, String displayNumber, boolean messageWaitingFlag) {
			statesManager.on_csta_do_not_disturb_event(statusCD, displayNumber, messageWaitingFlag);
		}

		@Override
		public void on_presence(String name, String comment, String number) {
			statesManager.on_presence(name, comment, number);

		}

		// Exceptions are logged, so a failing update does not reach the SIP service.
		@Override
		public void sphere_call_id_update(int oldId, int newId, int state){
			try {
				if(null != statesManager)
					statesManager.sphere_call_id_update(oldId, newId, state);
			}
			catch (Exception e) {
				logger2.e(e);
			}
		}

		@Override
		public void on_check_sync() {
			statesManager.on_check_sync();

		}	
	};

	/********************* PHS *******************************/
	
	private ServiceConnection phsCtrlConnection = new ServiceConnection(){

		// Registers the callback and calls init on the PHS controller; either failure sets mode to
		// -1. Clearing phsConnected and notifying initLock happen on every path, so the wait
		// thread can always decide.
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			logger2.t("phs connected");
			phsController = IPhsController.Stub.asInterface(service);
			try {
				if (null != phsController) {
					phsController.addCallback(phsCtrlCallback);
					phsController.init();
				} else {
					mode = -1;
					logger2.e("phsCtrl is null error");
				}
			} catch (RemoteException e) {
				mode = -1;
				logger2.e("RemoteException error");
			}
			phsConnected = false;
			synchronized (initLock) {
				initLock.notifyAll();
			}
		}

		// Only forgets the controller, just like the SIP disconnect handler.
		@Override
		public void onServiceDisconnected(ComponentName name) {
			logger2.t("phs disconnected");
			phsController = null;
		}
		
	};

    /**
     * Events from the PHS service, each passed to the matching p2s method of statesManager when it
     * exists and logged otherwise.
     */
    private IPhsControllerCallback phsCtrlCallback = new IPhsControllerCallback.Stub() {

		@Override
		public void onAlert() {
			logger2.t("onAlert");
			if (null != statesManager) {
				statesManager.p2sAlert();
			} else {
				logger2.e("statesManager is null error");
			}
		}

		// setting must not be null; its fields are logged before the null check on statesManager.
		@Override
		public void onConfigureSyncResponse(PhsSettingInfo setting) {
			logger2.t("onConfigureSyncResponse [" + setting.antennaLevel + "]["
					+ setting.batteryLevel + "][" + setting.fwVersion + "][" + setting.modelName
					+ "][" + setting.os + "][" + setting.os1psNumber + "]["
					+ setting.os2psNumber + "][" + setting.os3psNumber + "]");
			if (null != statesManager) {
				statesManager.p2sConfigureSyncResponse(setting);
			} else {
				logger2.e("statesManager is null error");
			}
		}

		@Override
		public void onConnect(String commandData) {
			logger2.t("onConnect [" + commandData + "]");
			if (null != statesManager) {
				statesManager.p2sConnect(commandData);
			} else {
				logger2.e("statesManager is null error");
			}
		}
		
		// A status of 1 is a bridge connect; every other value counts as a disconnect.
		@Override
		public void onConnectStatesChange(int connectStatus) {
			logger2.t("onConnectStatesChange [" + connectStatus + "]");
			if (null != statesManager) {
				if (connectStatus == 1) {
					statesManager.onPhsBridgeConnect();
				} else {
					statesManager.onPhsBridgeDisconnect();
				}
			} else {
				logger2.e("statesManager is null error");
			}
        }

		// incomingCallData must not be null, because its fields are logged first.
		@Override
		public void onIncomingCall(BtIncomingCallInfo incomingCallData) {
			logger2.t("onConnect [" + incomingCallData.number + "]["
					+ incomingCallData.subAddress + "][" + incomingCallData.pi + "]["
					+ incomingCallData.cs + "][" + incomingCallData.display + "]["
					+ incomingCallData.signal + "]");
			if (null != statesManager) {
				statesManager.p2sIncomingCall(incomingCallData);
			} else {
				logger2.e("statesManager is null error");
			}
		}

		@Override
		public void onMissedIncomingCall(List<BtMissedCalledInfo> missedCalledList) {
			logger2.t("onMissedIncomingCall");
			if (null != statesManager) {
				statesManager.phsP2sMissedIncomingCall(missedCalledList);
			} else {
				logger2.e("statesManager is null error");
			}
		}


		@Override
		public void onOriginateCallResponse() {
			logger2.t("onOriginateCallResponse");
		}


		@Override
		public void onPhsStatusReport(PhsSettingInfo statusReport) {
			if (null != statesManager) {
				statesManager.p2sPhsStatusReport(statusReport);
			} else {
				logger2.e("statesManager is null error");
			}
		}

		@Override
		public void onPhsStatusRes(PhsSettingInfo statusRes) {
			if (null != statesManager) {
				statesManager.p2sPhsStatusRes(statusRes);
			} else {
				logger2.e("statesManager is null error");
			}
		}
		
		@Override
		public void onProgressIndication() {
			logger2.t("onProgressIndication");
			if (null != statesManager) {
				statesManager.p2sProgressIndication();
			} else {
				logger2.e("statesManager is null error");
			}
		}

		// Forwards a release request with 0 as the argument.
		@Override
		public void onReleaseRequest() {
			logger2.t("onReleaseRequest");
			if (null != statesManager) {
				statesManager.p2sReleaseRequest(0);
			} else {
				logger2.e("statesManager is null error");
			}
		}

		@Override
		public void onReleaseResponse() {
			logger2.t("onReleaseResponse");
		}

		// setting must not be null, because its fields are logged first.
		@Override
		public void onSettingResponse(PhsSettingInfo setting) {
			logger2.t("onSettingResponse [" + setting.consoleLock + "][" + setting.sleepMode
					+ "][" + setting.sleepTime + "][" + setting.bluetoothClass + "]");
			if (null != statesManager) {
				statesManager.p2sSettingResponse(setting);
			} else {
				logger2.e("statesManager is null error");
			}
		}

		@Override
		public void onSoSelectResponse(boolean result) {
			logger2.t("onSoSelectResponse [" + result + "]");
			if (null != statesManager) {
				statesManager.p2sSoSelectResponse(result);
			} else {
				logger2.e("statesManager is null error");
			}
		}

		@Override
		public void onSoWriteResponse(boolean result) {
			logger2.t("onSoWriteResponse [" + result + "]");
			if (null != statesManager) {
				statesManager.p2sSoWriteResponse(result);
			} else {
				logger2.e("statesManager is null error");
			}
		}

		
		@Override
		public void onSoWriteState(int state) {
			logger2.t("onSoWriteState [" + state + "]");
			if (null != statesManager) {
				statesManager.p2sSoWriteState(state);
			} else {
				logger2.e("statesManager is null error");
			}
		}

		@Override
		public void onTestInfo(String bleMacAddress) {
			logger2.t("onTestInfo [" + bleMacAddress + "]");
			if (null != statesManager) {
				statesManager.p2sTestInfo(bleMacAddress);
			} else {
				logger2.e("statesManager is null error");
			}
		}

		@Override
		public void onPhsQualityAlerm(PhsSettingInfo info) {
			if (null != statesManager) {
				statesManager.p2sPhsQualityAlerm(info);
			} else {
				logger2.e("statesManager is null error");
			}
		}

	};
	
	/**
	 * Binding for the keep-alive service. Its disconnect handler starts and rebinds the service,
	 * so the binding comes back on its own after the service process goes away.
	 */
	private ServiceConnection kaConnection = new ServiceConnection(){

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			logger2.t("[Main]->[KeepAlive] onServiceConnected()");
			keepAliveService = IKeepAliveService.Stub.asInterface(service);
		}
		
		// Restarts the service only when it is not already running, then binds again; if
		// startService returns null, the rebind is skipped.
		@Override
		public void onServiceDisconnected(ComponentName name) {
			logger2.t("[Main]->[KeepAlive] onServiceDisconnected()");
			keepAliveService = null;
			if (!isServiceRunning("com.zenlabex.android.endd.univerge.st.orca.service.common.KeepAliveService")) {
				logger2.t("[KeepAlive] startService()");
				if (null == startService(keepAliveIntent)) {
					logger2.e("[KeepAlive] KA startService error");
					return;
				}
			}
			logger2.t("[KeepAlive] bindService()");
			if (!bindService(keepAliveIntent, kaConnection, BIND_AUTO_CREATE)) {
				logger2.e("[KeepAlive] KA bindService error");
			}
		}
		
	};
     
     /**
      * Logger for the static helpers, which cannot use the instance loggers.
      */
     static iMeRuLogger staticLogger = iMeRuLogger.getLogger("MainController");
     
     /**
      * Writes a one-time report to the settings log. It covers build properties, operator and MAC
      * information, uptime, time zone, package details, display density and two system settings.
      * Each risky lookup has its own try block, so one failure does not stop the report.
      */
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
               // The operator names can be empty on devices without a SIM; any exception from the
               // telephony or MAC lookups ends only this block.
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
               // Splits the uptime into days, hours, minutes and seconds. For example, 90061000 ms
               // gives 1 day, 1 hour, 1 minute and 1 second.
               day  = time/86400000;
               hour = time%86400000/3600000;
               min  = time%86400000%3600000/60000;
               sec  = time%86400000%3600000%60000/1000;
               settingLog.t("                              [約 "+day+"日"+hour+"時間"+min+"分"+sec+"秒]");
          } catch(Exception e) {
          }
          // タイムゾーン
          TimeZone tz = TimeZone.getDefault();
          // Integer division drops part-hour offsets, so a +5:30 zone prints as +5 and a -3:30
          // zone as -3; a positive value gets an explicit plus sign.
          int tz_hour = tz.getRawOffset()/(60*60*1000);
          settingLog.t("System info TimeZone          ["+tz.getID()+" "+tz.getDisplayName()+" UTC"+(tz_hour < 0 ? tz_hour : "+"+tz_hour)+"時間]");
          // ST500ライブラリバージョン
          settingLog.t("ST500Lib versionCode          [7010002]");
          settingLog.t("ST500Lib versionName          [7.0.10.2.010007]");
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
          // Maps the density to a bucket name. The xhdpi test needs no upper bound because 3.0 and
          // above were handled earlier, so 2.625 prints xhdpi. A density below 1.0 prints nothing.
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
          // Settings values 0, 1 and 2 get readable names; a missing or other value stays Unknown
          // settings, and the raw value is printed beside it.
          if("0".equals(wifiSleepPolicy)) {
               wifiSleepPolicyStr = "Turn off when screen off";
          } else if("1".equals(wifiSleepPolicy)) {
               wifiSleepPolicyStr = "Never when plugged in";
          } else if("2".equals(wifiSleepPolicy)) {
               wifiSleepPolicyStr = "Never";
          }
          settingLog.t("System Wi-Fi Info {Keep Wi-Fi on during sleep}[" + wifiSleepPolicyStr + "("+ wifiSleepPolicy +")]");
          
          // The mono audio setting is only read from API level 24 (N) upward.
          if(Build.VERSION_CODES.N <= Build.VERSION.SDK_INT) {
               try {
                    String master_mono = Settings.System.getString(getContentResolver(), "master_mono");
                    settingLog.t("System Mono audio             ["+master_mono+"]");
               } catch (Exception e) {
                    settingLog.e("System Mono audio error. " + e.getMessage());
               }
          }
     }
     
     /**
      * Central state broadcast. It logs the state, advances a pending reinitialize, may show a
      * toast for dropped calls, and then calls onTelStateChange2 and onTelStateChange on every
      * client in that order. Clients that implement both receive each change twice.
      */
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
               // reinit is set on the object that clients receive; reinitializeWork switches it
               // off on the final step, so clients see reinit ON for every intermediate state.
               activeTelState.reinit = MainControllerInfo.REINITIALIZE_ON;
               reinitializeWork(activeTelState);
          }
          
          // Drop toasts are only shown when the running package equals the one in the comparison.
          // HOLD, the two wait states and IDLE each choose a message category, and other call
          // states show none.
          if (instance.getPackageName().equals("com.zenlabex.android.endd.univerge.st.st500")) {
               //切断＆エラー発生時Tost表示
               if (activeTelState.drop != 0) {
                    switch (activeTelState.callState) {
                         case CallStates.HOLD:
                              showTostDropCallMessage(CallStates.HOLD, activeTelState.drop, activeTelState.statusCode);
                              break;
                         case CallStates.TRANSFER_COMPLETE_WAIT:
                         case CallStates.DROP_COMPLETE_WAIT:
                              showTostDropCallMessage(CallStates.DROP_COMPLETE_WAIT, activeTelState.drop, activeTelState.statusCode);
                              break;
                         case CallStates.IDLE:
                              showTostDropCallMessage(CallStates.IDLE, activeTelState.drop, activeTelState.statusCode);
                              break;
                         default:
                              break;
                    }
               }
          }
          
          synchronized(callbackLock) {
               try {
                    // The loop runs to getRegisteredCallbackCount, taken before beginBroadcast; a
                    // failing client is logged and skipped, so the rest still get the state.
                    int nbrOfCallbacks = callbackList.getRegisteredCallbackCount();
                    if(nbrOfCallbacks > 0) {
                         callbackList.beginBroadcast();
                         for(int i = 0; i < nbrOfCallbacks; i++) {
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
          // Advances one step per state change. An IDLE call logs out, a logout uninitializes, an
          // uninitialized state initializes again, and an initialized state logs in with sessionId
          // if it is above 0. That last step then ends the reinitialize by setting sessionId to
          // -1.
          if (activeTelState.updateInfoType == MainControllerInfo.UPDATE_TYPE_CALL) {
               if (activeTelState.callState == CallStates.IDLE) {
                    logger.t("reinitializeWork logout");
                    try { 
                         statesManager.systemLogout(true, true);
                    } catch (Exception e) {
                         logger.e("reinitializeWork systemLogout error", e);
                    }
               }
          }else if (activeTelState.updateInfoType == MainControllerInfo.UPDATE_TYPE_LOGIN) {
               if (activeTelState.login == MainControllerInfo.LOGIN_LOGOUT) {
                    logger.t("reinitializeWork unInitialize");
                    try {
                         uninitialize(true);
                    } catch (Exception e) {
                         logger.e("reinitializeWork unInitialize error", e);
                    }
               }
          }else if (activeTelState.updateInfoType == MainControllerInfo.UPDATE_TYPE_INITIALIZE) {
               if (activeTelState.init == MainControllerInfo.INITIALIZE_INITIALIZE) {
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
                    activeTelState.reinit = MainControllerInfo.REINITIALIZE_OFF;
                    sessionId = -1;
               }else if (activeTelState.init == MainControllerInfo.INITIALIZE_UNINITIALIZE) {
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
     
     /**
      * Push messages can be processed when the system login is LOGIN. Otherwise they can be
      * processed when a SIP controller exists and is not registering. Without an instance, a
      * manager, a state or a controller the answer is false, and so is any exception.
      */
     public static boolean CanItBePushProcessed() {
          try {
               MainController controller = instance;
               if(controller != null) {
                    StatesManager manager = controller.statesManager;
                    if(manager != null) {
                         TelephoneState activeTelState = manager.activeTelState;
                         if(activeTelState != null) {
                              if(MainControllerInfo.LOGIN_LOGIN == activeTelState.login_system) {
                                   staticLogger.t("CanItBePushProcessed() LOGIN.");
                                   return true;
                              }
                              if(manager.sipController != null) {
                                   staticLogger.t("CanItBePushProcessed() REGISTER ?receivePushMessages");
                                   return !instance.statesManager.sipController.isRegisterInProcess();
                              }
                         }
                    }
               }
          } catch(Exception e) {
               staticLogger.e(e);
          }
          return false;
     }
     
     /**
      * Static access to the activation info, returning null when no instance exists.
      */
     public static ActivationInfo getActivationInfoStatic() {
          if(instance != null) {
               return instance._getActivationInfo();
          }
          return null;
     }
     
     /**
      * Unlike the binder getter, this checks profileManager for null and logs a warning rather
      * than an error when not initialized.
      */
     public ActivationInfo _getActivationInfo() {
          
          ActivationInfo activationInfo = null;
          
          if(initState != MainControllerInfo.INITIALIZE_INITIALIZE) {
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
      * Static access to the profile in use, returning -1 when no instance exists.
      */
     public static int getUseProfileIdStatic() {
          if(instance != null) {
               return instance._getUseProfileId();
          }
          return -1;
     }
     
     /**
      * Returns -1 both before initialization and when profileManager is missing, matching the
      * binder getter's sentinel.
      */
     public int _getUseProfileId() {
          
          logger.t("getUseProfileInfo START");
          int useProfileId = -1;
          
          if(initState != MainControllerInfo.INITIALIZE_INITIALIZE) {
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
          // Returns null when no instance exists.
          if(instance != null) {
               return instance._getPhsSettingInfo();
          }
          return null;
     }
     
     /**
      * profileManager has no null check; the state check guards it as in the binder getter.
      */
     public PhsSettingInfo _getPhsSettingInfo() {
          logger.t("_getPhsSettingInfo START");
          PhsSettingInfo info = null;
          // 初期化完了
          if(initState != MainControllerInfo.INITIALIZE_INITIALIZE) {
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
          // Returns null if specialLogSettingInfo cannot be cloned; a null field throws from the
          // clone call instead.
          SpecialLogSettingInfo info = null;
          try {
               info = specialLogSettingInfo.clone();
          } catch (CloneNotSupportedException e) {
               logger.e("SpecialLogSettingInfo clone error");
          }
          return info;
     }
     
     /**
      * Static access to the telephone state, returning null when no instance exists.
      */
     public static TelephoneState getTelephoneStateStatic() {
          if(instance != null) {
               return instance._getTelephoneState();
          }
          return null;
     }
     
     /**
      * Same mapping as the binder's getTelephoneState, reused for callers outside the binder.
      */
     public TelephoneState _getTelephoneState() {
          logger.i("TelephoneState START");
          TelephoneState info = null;
          // 初期化完了
          if(initState != MainControllerInfo.INITIALIZE_INITIALIZE) {
               // Before initialization completes, a synthetic state is returned instead of the
               // manager's. Its init is initState (0, 1 or 3), as addCallback reports it.
               info = new TelephoneState();
               if(initState != MainControllerInfo.INITIALIZE_INITIALIZE_WAIT) {
                    if(initState == MainControllerInfo.INITIALIZE_UNINITIALIZE_WAIT) {
                         info.init = MainControllerInfo.INITIALIZE_UNINITIALIZE_WAIT;
                    } else {
                         info.init = MainControllerInfo.INITIALIZE_UNINITIALIZE;
                    }
               } else {
                    info.init = MainControllerInfo.INITIALIZE_INITIALIZE_WAIT;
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
     
     /**
      * Static path to _systemLoginChangeProfile, returning false when no instance exists.
      */
     public static boolean systemLoginChangeProfileStatic(int profileKey) {
          if(instance != null) {
               return instance._systemLoginChangeProfile(profileKey);
          }
          return false;
     }
     
     /**
      * Returns the value cached by addCallback and removeCallback, so it can lag behind a client
      * that moved without re-registering.
      */
     public static boolean isAppBackgroundStatic() {
          try {
               staticLogger.t("isAppBackgroundStatic() App is "+(isAppBackground ? "background" : "foreground"));
               return isAppBackground;
          } catch(Exception e) {
               staticLogger.e(e);
               return false;
          }
     }
     
     /**
      * Passes 40000 to statesManager.notifyOnTelephoneState; any exception, including a null
      * statesManager before initialization, is only logged.
      */
     public static void notifyOnTelephoneState() {
          try {
               if(instance != null) {
                    instance.statesManager.notifyOnTelephoneState(40000);
               }
          } catch(Exception e) {
               staticLogger.e(e);
          }
     }
     
     /**
      * Same device filter as the binder's getPhsBluetoothDevice. It returns null when not
      * initialized, when there is no instance or statesManager, or when the bonded set is null.
      */
     @SuppressLint("MissingPermission")
     public static List<String> getPhsBluetoothDeviceStatic() {
          List<String> bluetoothDeviceNames = null;
          if(initState != MainControllerInfo.INITIALIZE_INITIALIZE) {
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
     
     /**
      * Runs uninitialize(false) and then stopSelf on a new thread. stopSelf follows as soon as
      * uninitialize returns, which happens while its teardown thread is still working, and it also
      * runs when uninitialize refused, for example because a login is active.
      */
     public static void stopServiceSelf() {
          try {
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
     
     /**
      * Sends the message to the raw push callback first: a new token goes to onNewToken and
      * anything else to onMessageReceived. The message then goes to statesManager, and the method
      * returns true only when statesManager existed.
      */
     public static boolean receivePushMessages(PushMessageInfo pushMessageInfo ) {
          
          if(instance != null && instance.pushRawMessageCallback != null ) {
               try {
                    // pushType must not be null; a null value throws and is logged, and the
                    // statesManager delivery below still runs.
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
          if(instance != null && instance.statesManager != null) {
               instance.statesManager.receivePushMessages(pushMessageInfo);
               return true;
          }
          return false;
     }
     
     /**
      * Static access to the call sessions, returning null when no instance exists.
      */
     public static OrcaTelState[] getAllCallSessionStatic() {
          if(instance != null) {
               return instance._getAllCallSession();
          }
          return null;
     }
     
     /**
      * Returns null before initialization without logging; it asks statesManager directly, while
      * the binder's getTelephoneStates goes through statesManagerHelper.
      */
     public OrcaTelState[] _getAllCallSession() {
          logger.i("getAllCallSession START");
          
          OrcaTelState[] callSessions = null;
          // 初期化完了
          if(initState != MainControllerInfo.INITIALIZE_INITIALIZE) {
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
     
     /**
      * Static write of one database item, returning false when no instance exists.
      */
     public static boolean setDBItemDirect(int profile,int item,String value) {
          boolean useProfileId = false;
          if(instance != null) {
               useProfileId = instance._setDBItemDirect(profile,item,value);
          }
          return useProfileId;
     }
     /**
      * Writes one item straight to the database through ProfileManager; only a result of 1 counts
      * as success.
      */
     public boolean _setDBItemDirect(int profile, int item, String value) {
          
          logger.t("_setDBItemDirect START. profileId:"+profile + " itemId:"+item + " value:"+value);
          boolean result = false;
          // 初期化完了
          if (initState != MainControllerInfo.INITIALIZE_INITIALIZE) {
               logger.e("Initialize states[" + initState + "] error");
               return false;
          }
          int sqlResult = profileManager.setDBItemDirect(profile, item, value);
          if (sqlResult == 1) {
               result = true;
          }
          
          logger.i("_setDBItemDirect END");
          return result;
     }

     /**
      * Static read of one database item, returning null when no instance exists.
      */
     public static String getDBItemDirect(int profile,int item) {
          String useProfileId = null;
          if(instance != null) {
               useProfileId = instance._getDBItemDirect(profile, item);
          }
          return useProfileId;
     }
     
     
     /**
      * Reads one item straight from the database, or returns null before initialization; the value
      * read is written to the log.
      */
     public String _getDBItemDirect(int profile,int item) {
          
          logger.t("_getDBItemDirect START. profileId:"+profile + " itemId:"+item);
          String result = null;
          // 初期化完了
          if(initState != MainControllerInfo.INITIALIZE_INITIALIZE) {
               logger.e("Initialize states["+initState+"] error");
               return null;
          }
          
          result = profileManager.getDBItemDirect(profile, item);
          
          logger.i("_getDBItemDirect END. " + result );
          return result;
     }
     
     /**
      * Stores the session id that MediaController reports, which getAudioSessionId later returns
      * to clients.
      */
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
     
     /**
      * Asks statesManager to reset the audio device when MediaController reports a reset.
      */
     public void MediaController_onResetAudioDevice() {
          logger.t("onResetAudioDevice START");
          if(statesManager == null) {
               logger.e("statesManager is null error");
               return;
          }
          statesManager.resetAudioDevice();
     }

     /**
      * Scans the running-service list for an exact class-name match, which decides whether
      * startService is needed before binding.
      */
     private boolean isServiceRunning(String ServiceClass){
         ActivityManager am = (ActivityManager)getApplicationContext().getSystemService(ACTIVITY_SERVICE);
         List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
         for (int i = 0; i < services.size(); i++) {
             if ((services.get(i).service.getClassName()).equals(ServiceClass)) {
                 return true;
             }
         }
         return false;
     }

    /**
     * プロファイル変更
     */
    public boolean _systemLoginChangeProfile(int profileNumber) {
        // Static-path twin of the binder's change-profile login. The refusals and error codes are
        // the same, but it calls the one-argument statesManager overload and returns false when
        // statesManager is null or returns anything but 1.
        logger2.t("_systemLoginChangeProfile START [" + profileNumber + "]");

        // 初期化状態チェック
        if (initState != MainControllerInfo.INITIALIZE_INITIALIZE) {
            logger2.e("Initialize states[" + initState + "] error");
            startNotifyOnErrorThread(MainControllerInfo.ERROR_LOGIN_CHANGE_PROFILE_INITIALIZE_STATE);
            return true;
        }
        if (sessionId >= 0) {
            logger2.e("reinitialize states error");
            startNotifyOnErrorThread(MainControllerInfo.ERROR_LOGIN_CHANGE_PROFILE_REINITIALIZE);
            return true;
        }

        boolean resultBool = true;
        if (this.statesManager != null) {
            int resultInt = statesManager.systemLoginChangeProfile(profileNumber);
            if (resultInt != 1) {
                logger2.w("statesManager systemLoginChangeProfile error [" + resultInt + "]");
                resultBool = false;
            }
        } else {
            logger2.e("statesManager is null error");
            resultBool = false;
        }

        logger2.i("_systemLoginChangeProfile END");
        return resultBool;
    }

    /**
     * 初期化
     */
    public boolean initialize(final boolean check, ActivitySettings settings) {
        // Checks preconditions on the calling thread, moves initState to initialize-wait and posts
        // the real setup to mainHandler. It returns true on every refusal as well, and clients
        // learn of failures through onError and onTelStateChange. check true, used by
        // reinitializeWork, skips the sessionId refusal that client calls hit.
        logger2.t("initialize START");

        // Marks the app as needing a forced stop until uninitialize clears the flag; skipped when
        // isGt890 is true.
        if (!isGt890) {
            GuiPreferenceHelper.setForcedStop(getApplicationContext(), true);
        }
        // A stored push token is replayed as an on_new_token push, so the raw push callback learns
        // it before any of the checks below can refuse.
        String token = GuiPreferenceHelper.getFirebaseToken(getApplicationContext());
        if (StringHelper.isNotNullAndNone(token)) {
            PushMessageInfo pushInfo = new PushMessageInfo();
            pushInfo.pushType = "on_new_token";
            pushInfo.pushProfileId = MainControllerInfo.PUSH_PROFILE_ID_NEW_TOKEN;
            pushInfo.isServiceRunning = true;
            pushInfo.token = token;
            MainController.receivePushMessages(pushInfo);
        }

        // 権限チェック
        if (!PermissionUtil.checkMinimalPermission(appContext)) {
            // A permission failure returns true like the other refusals; clients see
            // ERROR_INITIALIZE through onError.
            logger2.e("initialize permission error");
            startNotifyOnErrorThread(MainControllerInfo.ERROR_INITIALIZE);
            return true;
        }

        // 初期化状態チェック
        if (initState != MainControllerInfo.INITIALIZE_UNINITIALIZE) {
            logger2.e("Initialize states[" + initState + "] error");
            startNotifyOnErrorThread(MainControllerInfo.ERROR_INITIALIZE_INITIALIZE_STATE);
            return true;
        }
        // check true means reinitializeWork is the caller, which is itself driven by sessionId, so
        // the reinitialize refusal must not apply to it.
        if (!check && sessionId >= 0) {
            logger2.e("reinitialize states error");
            startNotifyOnErrorThread(MainControllerInfo.ERROR_INITIALIZE_REINITIALIZE);
            return true;
        }
        // Set before posting, so a second initialize that arrives before the setup runs is refused
        // by the state check above.
        initState = MainControllerInfo.INITIALIZE_INITIALIZE_WAIT;

        // アプリ共通設定を保持
        specialLogSettingInfo.reset();
        // Null settings, as reinitializeWork passes, keep the settings from the previous call.
        if(null != settings) {
            mainActivityhSettings = settings;
        }
        notificationsManager.setActivity(mainActivityhSettings);

        // 各種初期化アクション
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                int resultInt;

                // Runs on the handler's looper after initialize has returned. It checks initState
                // again because the state may have changed between posting and running.
                logger2.i("InitializeThread START");

                // 初期化状態チェック
                if (initState != MainControllerInfo.INITIALIZE_INITIALIZE_WAIT) {
                    logger2.e("Initialize thread states[" + initState + "] error");
                    return;
                }

                // 電話情報レスポンス
                TelephoneState state = new TelephoneState();
                state.updateInfoType = MainControllerInfo.UPDATE_TYPE_INITIALIZE;
                state.init = MainControllerInfo.INITIALIZE_INITIALIZE_WAIT;
                // Clients learn that initialization is under way before the slow database and
                // manager setup starts.
                notifyOnTelStateChange(state);

                // The pending flags are armed before bindService below. The connection callbacks
                // that clear them are delivered on this same looper, so they cannot run until this
                // runnable returns.
                initWaiting = true;
                sipConnectStatus = 1;
                phsConnected = true;
                mode = 1;

                if (isGt890) {
                    // GS初期化
                    gsManager = new GsManager();
                    gsManager.initialize();
                }

                // DB初期化
                dbController = new DBControll(appContext);
                // The result is 1 for a clean open, one of two backup-restore codes for a database
                // restored from backup, or another code for failure.
                int dbInit = dbController.initialize();

                if (dbInit == MainControllerInfo.ERROR_INITIALIZE_DB_BACKUP_RESTORE) {
                    logger2.t("DBControll backup restore");
                    startNotifyOnErrorThread(MainControllerInfo.ERROR_INITIALIZE_DB_BACKUP_RESTORE);
                } else if (dbInit == MainControllerInfo.ERROR_INITIALIZE_DB_BACKUP_OPEN_RESTORE) {
                    logger2.t("DBControll backup open restore");
                    startNotifyOnErrorThread(MainControllerInfo.ERROR_INITIALIZE_DB_BACKUP_OPEN_RESTORE);
                }

                // The two backup-restore codes count as a usable database: they were reported
                // above and setup continues. Any other code except 1 ends initialization here.
                if (dbInit != 1) {

                    if (dbInit != MainControllerInfo.ERROR_INITIALIZE_DB_BACKUP_RESTORE &&
                            dbInit != MainControllerInfo.ERROR_INITIALIZE_DB_BACKUP_OPEN_RESTORE)
                    {
                        logger2.e("DBControll initialize error [" + dbInit + "]");
                        initState = MainControllerInfo.INITIALIZE_UNINITIALIZE;

                        TelephoneState dbState = new TelephoneState();
                        dbState.updateInfoType = MainControllerInfo.UPDATE_TYPE_INITIALIZE;
                        dbState.init = MainControllerInfo.INITIALIZE_UNINITIALIZE;
                        dbState.error = MainControllerInfo.ERROR_INITIALIZE;
                        // Open and downgrade failures carry their own error code; any other
                        // failure keeps ERROR_INITIALIZE and also exports the database to the log
                        // path.
                        if (dbInit == MainControllerInfo.ERROR_INITIALIZE_DB_OPEN) {
                            logger2.e("DBControll open error");
                            dbState.error = MainControllerInfo.ERROR_INITIALIZE_DB_OPEN;
                        } else if (dbInit == MainControllerInfo.ERROR_INITIALIZE_DOWNGRADE) {
                            dbState.error = MainControllerInfo.ERROR_INITIALIZE_DOWNGRADE;
                        } else {
                            if (!dbController.exportDataBase(
                                    LogUtil.WRITE_LOG_PATH,
                                    0
                            )) {
                                logger2.e("DBControll exportDataBase error");
                            }
                        }
                        notifyOnTelStateChange(dbState);

                        dbController = null;

                        // GS開放
                        if (gsManager != null) {
                            gsManager.uninitialize();
                            gsManager = null;
                        }

                        return;
                    }
                }

                // プロファイル管理初期化
                profileManager = new ProfileManager(MainController.instance, appContext, dbController);
                // From here on each failed manager calls abortInitialize, which resets the state
                // and tells clients.
                resultInt = profileManager.initialize();
                if (resultInt != 1) {
                    logger2.e("ProfileManager initialize error [" + resultInt + "]");
                    abortInitialize();
                    return;
                }

                //ショートカット管理初期化
                shortcutManager = ShortcutManager.getInstance();
                // ShortcutManager is a shared instance that needs both the database and the
                // profile manager.
                resultInt = shortcutManager.initialize(dbController,profileManager);
                if (resultInt != 1) {
                    logger2.e("ShortcutManager initialize error [" + resultInt + "]");
                    abortInitialize();
                    return;
                }

                // gt890からコンフィグ情報を取得する。
                if (isGt890) {
                    // Imports all configuration through importGT890All and starts GS callbacks
                    // only after ProfileManager exists.
                    gsManager.setProfileManager(profileManager);
                    profileManager.importGT890All(true);
                    gsManager.startCallback();
                }

                profileManager.autoTerminalSetting();

                // Activity settings win for notification and toastLevel. When either differs from
                // the stored display setting, both are written back and
                // enableCommunicationStateDisplay keeps its stored value.
                if ( (null != mainActivityhSettings)
                        && ( (mainActivityhSettings.notification != profileManager.configData.displaySetting.notification)
                            || (mainActivityhSettings.toastLevel != profileManager.configData.displaySetting.toastLevel) ) ) {
                    logger2.t("DisplaySettingInfo update");
                    DisplaySettingInfo displaySettingInfo = new DisplaySettingInfo();
                    displaySettingInfo.notification = mainActivityhSettings.notification;
                    displaySettingInfo.toastLevel = mainActivityhSettings.toastLevel;
                    displaySettingInfo.enableCommunicationStateDisplay = profileManager.configData.displaySetting.enableCommunicationStateDisplay;
                    profileManager.setDisplaySettingInfo(displaySettingInfo);
                }

                // ログレベル，スレッド優先度，世代設定
                AppCommonSetting.sysAudioThreadPriority = profileManager.configData.sysAudioThreadPriority;
                // Thread priorities and log settings are copied into static holders, so components
                // created later read them without going through ProfileManager.
                AppCommonSetting.sysAudioSocketThreadPriority = profileManager.configData.sysAudioSocketThreadPriority;
                AppCommonSetting.mainThreadPriority = profileManager.configData.advancedInfo.mainThreadPriority;
                AppCommonSetting.sipThreadPriority = profileManager.configData.advancedInfo.sipThreadPriority;
                AppCommonSetting.phsThreadPriority = profileManager.configData.advancedInfo.phsThreadPriority;
                iMeRuLogger.setLevel(profileManager.configData.advancedInfo.logLevel);
                iMeRuLogger.setGeneration(profileManager.configData.advancedInfo.generation);

                // 除外対象フォルダ名の一覧
                ArrayList<String> exceptArrayList = new ArrayList<>();
                exceptArrayList.add("DEBUG");
                exceptArrayList.add("crash_dump64");
                exceptArrayList.add("iverge.st.st50");
                exceptArrayList.add("AEE_AED");
                String[] exceptFolderArray = exceptArrayList.toArray(new String[0]);

                // 通話履歴管理初期化
                callHistoryManager = new CallHistoryManager(MainController.instance, appContext, dbController);
                // Call history, IM and favorite managers share the one database controller and
                // each aborts initialization on a code other than 1.
                resultInt = callHistoryManager.initialize();
                if (resultInt != 1) {
                    logger2.e("CallHistoryManager initialize error [" + resultInt + "]");
                    abortInitialize();
                    return;
                }

                // IM管理初期化
                imManager = new ImManager(MainController.instance, appContext, dbController);
                resultInt = imManager.initialize();
                if (resultInt != 1) {
                    logger2.e("ImManager initialize error [" + resultInt + "]");
                    abortInitialize();
                    return;
                }

                // お気に入り管理初期化
                favoriteManager = new FavoriteManager(MainController.instance, appContext, dbController);
                resultInt = favoriteManager.initialize();
                if (resultInt != 1) {
                    logger2.e("FavoriteManager initialize error [" + resultInt + "]");
                    abortInitialize();
                    return;
                }

                // ステータス管理を初期化
                statesManager = new StatesManager(MainController.instance);
                // statesManager is created last among the managers because it works on top of the
                // others through the controller instance.
                resultInt = statesManager.initialize();
                if (resultInt != 1) {
                    logger2.e("StatesManager initialize error [" + resultInt + "]");
                    abortInitialize();
                    return;
                }

                // メディアコントローラー初期化
                mediaController = MediaController.getInstance();
                // MediaController is a shared instance reused if it already exists. Its and
                // VideoController's initialization failures are only logged, so setup continues
                // without working media.
                if(null == mediaController) {
                    mediaController = new MediaController();
                }
                // Defaults used only when profileManager is null: Wi-Fi policy 0, buffer size 200
                // and watch interval 1.
                int wifipolicy = 0;
                int socketBufSize = 200; // バッファサイズ
                int socketCntSize = 1; // 監視間隔
                if (profileManager != null) {
                    wifipolicy = profileManager.configData.powerSupplyManagement.networkMaintenanceType;
                    socketBufSize = profileManager.configData.audioTrackBufferSize;
                    socketCntSize = profileManager.configData.audioTrackWatchInterval;
                }
                logger2.t("[Power supply management]WIFI_MODE[" + wifipolicy + "]");
                logger2.t("AudioTrack buffer size [" + socketBufSize + "]");
                logger2.t("AudioTrack watch interval [" + socketCntSize + "]");
                resultInt = mediaController.initialize(MainController.instance, appContext, 0, wifipolicy, socketBufSize, socketCntSize);
                if (resultInt != 1) {
                    logger2.e("MediaController initialize error[" + resultInt + "]");
                } else {
                    logger2.i("MediaController initialize success");
                }

                // ビデオコントローラー初期化
                videoController = VideoController.getInstance();
                if(null == videoController) {
                    videoController = new VideoController();
                }
                resultInt = videoController.initialize(MainController.instance, appContext, statesManager, profileManager.configData.videoSetting.cameraApiVer);
                if (resultInt != 1) {
                    logger2.e("VideoController initialize error[" + resultInt + "]");
                } else {
                    logger2.i("VideoController initialize success");
                }

                // SIPコントローラー初期化
                if (!isServiceRunning("com.zenlabex.android.endd.univerge.st.orca.service.sip.SipController")) {
                    // The SIP service is started only if it is not running, and then bound; either
                    // step failing aborts.
                    ComponentName name = startService(sipIntent);
                    if (name == null) {
                        logger2.e("sip startService error");
                        abortInitialize();
                        return;
                    }
                }
                if (!bindService(sipIntent, sipCtrlConnection, Context.BIND_AUTO_CREATE)) {
                    logger2.e("sip bindService error");
                    abortInitialize();
                    return;
                }

                // PHSコントローラー初期化
                if (!isServiceRunning("com.zenlabex.android.endd.univerge.st.orca.service.phs.PhsController")) {
                    // The PHS service is started and bound the same way as SIP.
                    ComponentName name = startService(phsIntent);
                    if (name == null) {
                        logger2.e("phs startService error");
                        abortInitialize();
                        return;
                    }
                }
                if (!bindService(phsIntent, phsCtrlConnection, Context.BIND_AUTO_CREATE)) {
                    logger2.e("phs bindService error");
                    abortInitialize();
                    return;
                }

                // KAサービス起動
                if ("com.zenlabex.android.endd.univerge.st.st500".equals(THIS_PACKAGENAME)) {
                    // The keep-alive service runs only for the compared package. A start failure
                    // aborts, a bind that returns false aborts, and a bind that throws is only
                    // logged.
                    if (!isServiceRunning("com.zenlabex.android.endd.univerge.st.orca.service.common.KeepAliveService")) {
                        logger2.t("[KeepAlive] startService()");
                        try {
                            ComponentName name = startService(keepAliveIntent);
                            if (name == null) {
                                logger2.e("[KeepAlive] KA startService error");
                                abortInitialize();
                                return;
                            }
                        } catch (Exception e) {
                            logger2.e("[KeepAlive] KA startService exception [" + e.getMessage() + "]");
                            abortInitialize();
                            return;
                        }
                    }
                    logger2.t("[KeepAlive] bindService()");
                    try {
                        if (!bindService(keepAliveIntent, kaConnection, Context.BIND_AUTO_CREATE)) {
                            logger2.e("[KeepAlive] KA bindService error");
                            abortInitialize();
                            return;
                        }
                    } catch (Exception e) {
                        logger2.e("[KeepAlive] KA bindService exception [" + e.getMessage() + "]");
                    }
                }

                // 各コントローラー初期化待ち
                new Thread(new Runnable() {
                    // The wait has to run on its own thread: blocking the looper would stop
                    // onServiceConnected, which arrives on that looper, from ever clearing the
                    // pending flags.
                    @Override
                    public void run() {
                        logger2.i("InitializeWaitThread START");

                        while (true) {
                            // Leaves the loop once initState moves away from initialize-wait,
                            // which the success and failure branches below both do.
                            if (initState != MainControllerInfo.INITIALIZE_INITIALIZE_WAIT) {
                                break;
                            }

                            synchronized (initLock) {
                                // Waits at most 5 seconds at a time; the notifyAll from either
                                // connection ends the wait early, and the loop then checks the
                                // flags again.
                                if (initWaiting || phsConnected) {
                                    try {
                                        initLock.wait(5000L);
                                    } catch (InterruptedException e) {
                                        logger2.e("InitializeThred wait error");
                                    }
                                }
                            }

                            // Both flags are clear only after both connected callbacks have run,
                            // whether or not they succeeded.
                            if (!initWaiting && !phsConnected) {
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    logger2.i("sleep error [" + e.getMessage() + "]");
                                }
                                // Success needs both controllers and both status values still at
                                // 1; any failure instead releases everything bound or created
                                // above.
                                if (sipController != null && phsController != null &&
                                        sipConnectStatus == 1 &&
                                        mode == 1) {

                                    // サービスインスタンス設定
                                    statesManager.setServiceInstance();

                                    // 保留音リスト取得
                                    try {
                                        statesManager.getHoldToneList();
                                    } catch (Exception e) {
                                        logger2.e("statesManager getHoldToneList error");
                                    }

                                    // ドロワ常駐表示有効判定
                                    if (profileManager.configData.displaySetting.notification == MainControllerInfo.DISPLAY_SETTING_NOTIFICATION_ON) {
                                        // ドロワ設定
                                        logger2.t("PHS [" + ((1 == profileManager.configData.activationInfo.usePHS) ? "Enable" : "Disable") + "]");
                                        logger2.t("DECT[" + ((1 == profileManager.configData.activationInfo.useDECT) ? "Enable" : "Disable") + "]");
                                        String subText;
                                        // PHS is chosen when enabled, DECT next, and PHS again
                                        // when neither is enabled.
                                        if (1 == profileManager.configData.activationInfo.usePHS) {
                                            logger2.t("PHS");
                                            subText = getString(R.string.phs);
                                        } else if (1 == profileManager.configData.activationInfo.useDECT) {
                                            logger2.t("DECT");
                                            subText = getString(R.string.dect);
                                        } else {
                                            logger2.t("PHS");
                                            subText = getString(R.string.phs);
                                        }
                                        notificationsManager.readResource(subText);
                                        if (notificationsManager.initialize(MainControllerInfo.USE_PHONE_MODE_SIP_ONLY) != 1) {
                                            logger2.e("notificationsManager initialize error");
                                        }
                                    }
                                    else if ("com.zenlabex.android.endd.univerge.st.st500".equals(THIS_PACKAGENAME)) {
                                        // With notifications off, the foreground placeholder
                                        // started in onCreate is stopped again.
                                        logger2.t("notification off");
                                        notificationsManager.stopForegroundDummy();
                                    }

                                    // Set only after the services are wired into statesManager, so
                                    // binder methods admitted by the state check find everything
                                    // in place.
                                    initState = MainControllerInfo.INITIALIZE_INITIALIZE;
                                    statesManager.setMainInitState(initState);

                                    // statesManager broadcasts the initialized state to clients,
                                    // as the initial-state push in addCallback does.
                                    statesManager.notifyOnTelephoneState(1);

                                } else {
                                    if (sipController != null) {
                                        unbindService(sipCtrlConnection);
                                    } else {
                                        logger2.e("sip connect error");
                                    }
                                    stopService(sipIntent);
                                    if (phsController != null) {
                                        if (mode == 1) {
                                            try {
                                                phsController.uninit();
                                            } catch (RemoteException e) {
                                                logger2.e("phs RemoteException error");
                                            }
                                        }
                                        unbindService(phsCtrlConnection);
                                    } else {
                                        logger2.e("phs connect error");
                                    }
                                    stopService(phsIntent);

                                    if (mediaController != null) {
                                        int result = mediaController.uninitialize();
                                        if (result != 1) {
                                            logger2.e("mediaCtrl unInitialize error");
                                        }
                                        mediaController = null;
                                    } else {
                                        logger2.e("mediaCtrl connect error");
                                    }

                                    if (videoController != null) {
                                        int result = videoController.uninitialize();
                                        if (result != 1) {
                                            logger2.e("videoCtrl unInitialize error");
                                        }
                                        videoController = null;
                                    } else {
                                        logger2.e("videoCtrl connect error");
                                    }

                                    if ("com.zenlabex.android.endd.univerge.st.st500".equals(THIS_PACKAGENAME)) {
                                        // KAサービスをアンバインド
                                        if (null != keepAliveService && null != kaConnection) {
                                            logger2.t("[KeepAlive] unbindService()");
                                            try {
                                                unbindService(kaConnection);
                                            } catch (Exception e) {
                                                logger2.e("[KeepAlive] KA unbind exception [" + e.getMessage() + "]");
                                            }
                                        } else {
                                            logger2.e("[KeepAlive] KA connect error");
                                        }
                                        // KAサービス終了
                                        logger2.t("[KeepAlive] stopService()");
                                        try {
                                            stopService(keepAliveIntent);
                                        } catch (Exception e) {
                                            logger2.e("[KeepAlive] KA stopService exception [" + e.getMessage() + "]");
                                        }
                                    }

                                    // The failure path ends in the uninitialized state with
                                    // ERROR_INITIALIZE, so a client can call initialize again.
                                    initState = MainControllerInfo.INITIALIZE_UNINITIALIZE;
                                    if (null != statesManager) {
                                        statesManager.setMainInitState(initState);
                                    }

                                    TelephoneState state = new TelephoneState();
                                    state.updateInfoType = MainControllerInfo.UPDATE_TYPE_INITIALIZE;
                                    state.init = MainControllerInfo.INITIALIZE_UNINITIALIZE;
                                    state.error = MainControllerInfo.ERROR_INITIALIZE;

                                    notifyOnTelStateChange(state);
                                }
                            }
                        }

                        logger2.i("InitializeWaitThread END");
                    }
                }).start();

                logger2.i("InitializeThread END");
            }
        });

        // Runs right away, before the posted setup executes; clearing clientCertificateInfo here
        // means a certificate must be set after calling initialize.
        GuiPreferenceHelper.setPhsTestMode(getApplicationContext(), false);

        // クライアント証明書情報を初期化
        clientCertificateInfo = null;

        logger2.i("initialize END");
        return true;
    }

    /**
     * Reports background, true, when no client is registered or when every registered callback
     * class lies outside the two package prefixes. A single callback from inside those packages
     * makes the result foreground. If the list cannot be scanned, the method returns false.
     */
    public boolean isAppBackground() {
        boolean ret = true;
        logger2.t("isAppBackground() start.");
        int listNum;

        boolean orcaMode = false;
        boolean openApiMode = false;
        // callbackListの中に２つ以上登録されている場合、どちらかが前面に居て、どちらかがバックグラウンドのパターンがある。
        // すべてがバックグラウンドの場合は、バックグラウンドとする。
        // どこかに前面に居る場合は、フォアグランドとする。
        synchronized (callbackLock){
            try {
                listNum = callbackList.getRegisteredCallbackCount();
                if (listNum > 0) {
                    callbackList.beginBroadcast();
                    for (int i = 0; i < listNum; i++) {
                        try {
                            if (callbackList.getBroadcastItem(i).getClass().getName().startsWith("com.zenlabex.android.endd.univerge.st.st500") ||
                                    callbackList.getBroadcastItem(i).getClass().getName().startsWith("com.zenlabex.android.endd.univerge.st.orca")) {
                                orcaMode = true;
                            } else {
                                openApiMode = true;
                            }
                        } catch (Exception ex) {
                            logger2.e("isAppBackground() end, callbackList error. 1", ex);
                        }
                    }
                    callbackList.finishBroadcast();
                }
            } catch (Exception e) {
                logger2.e("isAppBackground() end, callbackList error. 2", e);
                return false;
            }
        }
        // With one or more callbacks, foreground means an in-package callback was seen or, failing
        // that, no outside callback was seen either.
        if ((listNum > 0)&&((orcaMode==true)||(openApiMode==false))) {
            ret = false;
        }
        logger2.t("isAppBackground() end. App is " + ((ret) ? "background." : "foreground."));
        return ret;
    }

    /**
     * Decides whether an incoming call should open the call screen. The always-open setting wins
     * first, then any in-package client. With no clients at all, the screen opens only while the
     * keyguard is locked.
     */
    public boolean isIncomingCallDisplay() {
        logger2.t("isIncomingCallDisplay() start.");
        boolean ret = true;
        int listNum;
        // profileManager and loginProfileData are read without checks, so this needs the
        // controller to be initialized with a profile loaded.
        if (profileManager.loginProfileData.incomingAction.openActivity == MainControllerInfo.INCOMING_CALL_ACTION_OPEN_ALWAYS_ON) {
            return true;
        }
        boolean orcaMode = false;
        boolean openApiMode = false;
        synchronized (callbackLock) {
            try {
                listNum = callbackList.beginBroadcast();
                if (listNum > 0) {
                    for (int i = 0; i < listNum; i++) {
                        try {
                            if (callbackList.getBroadcastItem(i).getClass().getName().startsWith("com.zenlabex.android.endd.univerge.st.st500") ||
                                    callbackList.getBroadcastItem(i).getClass().getName().startsWith("com.zenlabex.android.endd.univerge.st.orca")) {
                                orcaMode = true;
                            } else {
                                openApiMode = true;
                            }
                        } catch (Exception ex) {
                            logger2.e("callbackList error", ex);
                        }
                    }
                }
                callbackList.finishBroadcast();
            } catch (Exception e) {
                logger2.e("callback list error", e);
                return false;
            }
        }
        // The lock state matters only when no client is registered.
        KeyguardManager keyguardManager = (KeyguardManager)this.getApplicationContext().getSystemService(KEYGUARD_SERVICE);
        boolean flagIsLock = keyguardManager.isKeyguardLocked();
        logger2.t("isIncomingCallDisplay() listNum[" + listNum + "]");
        if (listNum > 0) {
            if ((orcaMode == true) || (openApiMode == false)) {
                logger2.t("isIncomingCallDisplay() Foreground.");
            }
            else {
                ret = false;
                logger2.t("isIncomingCallDisplay() OpenAPI.");
            }
        } else {
            if(flagIsLock==true){
                logger2.t("isIncomingCallDisplay() Lock.");
            } else {
                ret = false;
            }
        }
        logger2.t("isIncomingCallDisplay() end. (" + ret + ")");
        return ret;
    }

    /**
     * All notifyOn broadcasters share one pattern: the count from beginBroadcast bounds the loop,
     * each failing client is logged and skipped, and finishBroadcast closes the scan under
     * callbackLock.
     */
    public void notifyOnPresence(Presence presence) {
        logger2.t("[CSTA] notifyOnPresence Start.");
        synchronized (callbackLock) {
            try {
                int listNum = callbackList.beginBroadcast();
                if (listNum > 0) {
                    for (int i = 0; i < listNum; i++) {
                        try {
                            logger2.i("callback [" + callbackList.getBroadcastItem(i).getClass().getName() + "]");
                            callbackList.getBroadcastItem(i).notifyOnPresence(presence);
                        } catch (Exception ex) {
                            logger2.e("callback error", ex);
                            continue;
                        }
                    }
                }
                callbackList.finishBroadcast();
            } catch (Exception e) {
                logger2.e("callback list error", e);
                return;
            }
        }
    }

    /**
     * Broadcasts a CSTA forwarding event to every client.
     */
    public void notifyOnCstaForwarding(CstaForwarding forwarding) {
        logger2.t("[CSTA] notifyOnCstaForwarding Start.");
        synchronized (callbackLock) {
            try {
                int listNum = callbackList.beginBroadcast();
                if (listNum > 0) {
                    for (int i = 0; i < listNum; i++) {
                        try {
                            logger2.i("callback [" + callbackList.getBroadcastItem(i).getClass().getName() + "]");
                            callbackList.getBroadcastItem(i).notifyOnCstaForwarding(forwarding);
                        } catch (Exception ex) {
                            logger2.e("callback error", ex);
                            continue;
                        }
                    }
                }
                callbackList.finishBroadcast();
            } catch (Exception e) {
                logger2.e("callback list error", e);
                return;
            }
        }
    }

    /**
     * Broadcasts a CSTA do-not-disturb event to every client.
     */
    public void notifyOnCstaDoNotDisturb(CstaDoNotDisturb disturb) {
        logger2.t("[CSTA] notifyOnCstaDoNotDisturb Start.");
        synchronized (callbackLock) {
            try {
                int listNum = callbackList.beginBroadcast();
                if (listNum > 0) {
                    for (int i = 0; i < listNum; i++) {
                        try {
                            logger2.i("callback [" + callbackList.getBroadcastItem(i).getClass().getName() + "]");
                            callbackList.getBroadcastItem(i).notifyOnCstaDoNotDisturb(disturb);
                        } catch (Exception ex) {
                            logger2.e("callback error", ex);
                            continue;
                        }
                    }
                }
                callbackList.finishBroadcast();
            } catch (Exception e) {
                logger2.e("callback list error", e);
                return;
            }
        }
    }

    /**
     * Broadcasts a CSTA record-and-stop event to every client.
     */
    public void notifyOnCstaRecordAndStop(CstaRecordAndStop status) {
        logger2.t("[CSTA] notifyOnCstaRecordAndStop Start.");
        synchronized (callbackLock) {
            try {
                int listNum = callbackList.beginBroadcast();
                if (listNum > 0) {
                    for (int i = 0; i < listNum; i++) {
                        try {
                            logger2.i("callback [" + callbackList.getBroadcastItem(i).getClass().getName() + "]");
                            callbackList.getBroadcastItem(i).notifyOnCstaRecordAndStop(status);
                        } catch (Exception ex) {
                            logger2.e("callback error", ex);
                            continue;
                        }
                    }
                }
                callbackList.finishBroadcast();
            } catch (Exception e) {
                logger2.e("callback list error", e);
                return;
            }
        }
    }

    /**
     * Broadcasts the state together with ucType to every client.
     */
    public void notifyOnInUcInfo(TelephoneState teleInfo, int ucType) {
        logger2.t("notifyOnInUcInfo Start.");
        synchronized (callbackLock) {
            try {
                int listNum = callbackList.beginBroadcast();
                if (listNum > 0) {
                    for (int i = 0; i < listNum; i++) {
                        try {
                            logger2.i("callback [" + callbackList.getBroadcastItem(i).getClass().getName() + "]");
                            callbackList.getBroadcastItem(i).notifyOnInUcInfo(teleInfo,ucType);
                        } catch (Exception ex) {
                            logger2.e("callback error", ex);
                            continue;
                        }
                    }
                }
                callbackList.finishBroadcast();
            } catch (Exception e) {
                logger2.e("callback list error", e);
            }
        }
        logger2.i("notifyOnInUcInfo end");
    }

    /**
     * Broadcasts a sync check to every client.
     */
    public void notifyOnCheckSync() {
        logger2.t("[3C] notifyOnCheckSync Start.");
        synchronized (callbackLock) {
            try {
                int listNum = callbackList.beginBroadcast();
                if (listNum > 0) {
                    for (int i = 0; i < listNum; i++) {
                        try {
                            logger2.i("callback [" + callbackList.getBroadcastItem(i).getClass().getName() + "]");
                            callbackList.getBroadcastItem(i).notifyOnCheckSync();
                        } catch (Exception ex) {
                            logger2.e("callback error", ex);
                            continue;
                        }
                    }
                }
                callbackList.finishBroadcast();
            } catch (Exception e) {
                logger2.e("callback list error", e);
                return;
            }
        }
    }

    /**
     * Called from NotifyOnErrorThread, so clients receive onError on that thread rather than the
     * thread that caused the error.
     */
    public void notifyOnError(int errorCode) {
        logger2.t("notifyOnError start [" + errorCode + "]");
        synchronized (callbackLock) {
            try {
                int listNum = callbackList.beginBroadcast();
                if (listNum > 0) {
                    for (int i = 0; i < listNum; i++) {
                        try {
                            logger2.i("error callback [" + callbackList.getBroadcastItem(i).getClass().getName() + "]");
                            callbackList.getBroadcastItem(i).onError(errorCode);
                        } catch (Exception ex) {
                            logger2.e("error callback error", ex);
                            continue;
                        }
                    }
                }
                callbackList.finishBroadcast();
            } catch (Exception e) {
                logger2.e("error callback error", e);
            }
        }
        logger2.i("notifyOnError end");
    }

    /**
     * communicationState must not be null; its packetLostRate is logged before the broadcast.
     */
    public void notifyOnCommunicationState(CommunicationState communicationState) {
        logger2.t("notifyOnCommunicationState Start. lost:"+communicationState.packetLostRate);
        synchronized (callbackLock) {
            try {
                int listNum = callbackList.beginBroadcast();
                if (listNum > 0) {
                    for (int i = 0; i < listNum; i++) {
                        try {
                            logger2.i("callback [" + callbackList.getBroadcastItem(i).getClass().getName() + "]");
                            callbackList.getBroadcastItem(i).notifyOnCommunicationState(communicationState);
                        } catch (Exception ex) {
                            logger2.e("callback error", ex);
                            continue;
                        }
                    }
                }
                callbackList.finishBroadcast();
            } catch (Exception e) {
                logger2.e("callback list error", e);
            }
        }
        logger2.i("notifyOnCommunicationState end");
    }

    /**
     * backgroundFlg becomes false as soon as one client is reached, even if its call throws. The
     * stored flag is therefore true only when no client received the discovery result.
     */
    public void notifyOnBluetoothDeviceDiscoveryFinish(ArrayList<String> discoveredList, int state) {
        logger2.t("[Bluetooth] notifyOnBluetoothDeviceDiscoveryFinish Start.");
        boolean backgroundFlg = true;
        synchronized (callbackLock) {
            try {
                int listNum = callbackList.beginBroadcast();
                if (listNum > 0) {
                    for (int i = 0; i < listNum; i++) {
                        try {
                            logger2.i("callback [" + callbackList.getBroadcastItem(i).getClass().getName() + "]");
                            backgroundFlg =false;
                            callbackList.getBroadcastItem(i).notifyOnBluetoothDeviceDiscoveryFinish(discoveredList, state);
                        } catch (Exception ex) {
                            logger2.e("callback error", ex);
                            continue;
                        }
                    }
                }
                callbackList.finishBroadcast();
            } catch (Exception e) {
                logger2.e("callback list error", e);
            }
        }
        // The flag is stored only for the compared package, which reads it later to show the
        // device list.
        if(instance.getPackageName().equals("com.zenlabex.android.endd.univerge.st.st500") ){
            // NotifyフラグをSetする。
            GuiPreferenceHelper.setNotifyBLuetoothDeviceList(getApplicationContext(), backgroundFlg);
        }
        logger2.i("notifyOnTelStateChange end");
    }

    /**
     * Every client gets the same binder; no per-client state is created here.
     */
    @Override
    public IBinder onBind(Intent intent) {
        logger2.t("bind");
        return mBinder;
    }

    /**
     * Prepares everything that initialize needs: the context, the instance, resources, model
     * flags, settings holders, the notification manager and the service intents. initState starts
     * uninitialized, so a client's first initialize call passes the state check.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        logger2.t("onCreate START");
        appContext = getApplicationContext();
        instance = this;

        MainControllerResources.setResourcePackageName(appContext);
        AppCommonSetting.packageName = appContext.getPackageName();
        logger2.t("onCreate packageName:"+AppCommonSetting.packageName);

        AppCommonSetting.isGT890ReceptionApp = false;
        // Decided once per service instance; setGT890ReceptionApp changes only the reception-app
        // flag, not this one.
        isGt890 = ModelInfo.isGT890(null);

        GuiPreferenceHelper.setLogExport(appContext, false);
        initState = MainControllerInfo.INITIALIZE_UNINITIALIZE;
        specialLogSettingInfo = new SpecialLogSettingInfo();
        audioTestSettingInfo = new AudioTestSettingInfo();
        videoTestSettingInfo = new VideoTestSettingInfo();
        // Written on every creation, before any manager exists, so the report does not depend on
        // initialization.
        writeSystemInfo();
        try {
            MainControllerResources.readResource(appContext);
        } catch (Exception e) {
            logger2.e("onCreate read resource error", e);
        }
        NotificationManager manager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        notificationsManager = new NotificationsManager(this, appContext, manager);

        THIS_PACKAGENAME = AppCommonSetting.packageName;

        // Only the compared package runs the placeholder foreground notification.
        if ("com.zenlabex.android.endd.univerge.st.st500".equals(THIS_PACKAGENAME)) {
            notificationsManager.startForegroundDummy();
        } else {
            logger2.t("not startForegroundDummy(), because package name is [" + THIS_PACKAGENAME + "]");
        }

        if (sipIntent == null) {
            sipIntent = new Intent(MainController.this, SipController.class);
        }

        if (phsIntent == null) {
            phsIntent = new Intent(MainController.this, PhsController.class);
        }

        if ("com.zenlabex.android.endd.univerge.st.st500".equals(THIS_PACKAGENAME)) {
            logger2.t("new Intent of KeepAliveService.");
            if (keepAliveIntent == null) {
                keepAliveIntent = new Intent(MainController.this, KeepAliveService.class);
            }
        } else {
            logger2.t("not new Intent of KeepAliveService, because package name is [" + THIS_PACKAGENAME + "]");
        }

        logger2.t("onCreate END");
    }

    /**
     * Tears down without waiting for uninitialize. Callbacks are killed first so that no client
     * hears the teardown, then managers, SIP and PHS, media and keep-alive are released. Every
     * unbind tolerates a binding that is already gone.
     */
    @Override
    public void onDestroy() {
        logger2.t("onDestroy START");
        synchronized (callbackLock) {
            // After kill, the list ignores later registrations and broadcasts reach nobody.
            callbackList.kill();
        }

        if (statesManager != null) {
            statesManager.uninitialize();
            statesManager = null;
        }

        if (dbController != null) {
            dbController.uninitialize();
            dbController = null;
        }

        if (sipController != null) {
            try {
                sipController.unInitialize();
            } catch (RemoteException e) {
                logger2.e("sip unInitialize error");
            }
            try {
                unbindService(sipCtrlConnection);
            } catch (IllegalArgumentException e) {
                logger2.e("sip unbindService error");
            }
            sipController = null;
        }

        stopService(sipIntent);

        if (phsController != null) {
            try {
                phsController.disconnect();
            } catch (RemoteException e) {
                logger2.e("phs disconnect error");
            }
            try {
                phsController.uninit();
            } catch (RemoteException e) {
                logger2.e("phs unInitialize error");
            }
            try {
                unbindService(phsCtrlConnection);
            } catch (IllegalArgumentException e) {
                logger2.e("phs unbindService error");
            }
            phsController = null;
        }

        stopService(phsIntent);
        if (videoController != null) {
            videoController.uninitialize();
            videoController = null;
        }

        if (mediaController != null) {
            mediaController.uninitialize();
            mediaController = null;
        }

        if ("com.zenlabex.android.endd.univerge.st.st500".equals(THIS_PACKAGENAME)) {
            // KeepAliveService
            if (keepAliveService != null) {
                try {
                    logger2.t("[KeepAlive] unbindService()");
                    unbindService(kaConnection);
                } catch (IllegalArgumentException e) {
                    logger2.e("[KeepAlive] KA unbindService error");
                }
                keepAliveService = null;
            }
            logger2.t("[KeepAlive] stopService()");
            stopService(keepAliveIntent);
        }

        specialLogSettingInfo = null;
        audioTestSettingInfo = null;
        videoTestSettingInfo = null;
        // Reset so that a new service instance in the same process starts from the uninitialized
        // state.
        initState = MainControllerInfo.INITIALIZE_UNINITIALIZE;
        if (notificationsManager != null) {
            notificationsManager.uninitialize();
            notificationsManager = null;
        }

        logger2.t("onDestroy END");
        super.onDestroy();
        iMeRuLogger.clearLogInfo();
    }

    /**
     * Only logs; any logging exception is swallowed so the system callback always completes.
     */
    @Override
    public void onLowMemory() {
        if(logger2 != null){
            try {
                logger2.t("Low Memory...");
            }catch(Exception e){
                // Nothing operation
            }
        }
        super.onLowMemory();
    }

    /**
     * Logs the trim level the system passed and then defers to Service.
     */
    @Override
    public void onTrimMemory(int level) {
        if(logger2 != null){
            try {
                logger2.t("Trim Memory...["+ level +"]");
            }catch(Exception e){
                // Nothing operation
            }
        }
        super.onTrimMemory(level);
    }

    /**
     * A null intent is what a START_STICKY service receives when the system restarts it. For the
     * compared package it then launches that package's splash activity with ACTION set to
     * OS-REBOOT, as a new task. A pending log export flag triggers a fresh system report.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        logger2.t("onStartCommand START ID[" + startId + "] Flags[" + flags + "] Intent[" + intent + "]");
        if(intent == null){
            logger2.t("There is a possibility that ST500 was restarted by OS.");
            try {
                String packageName = instance.getPackageName();
                if(packageName.equals("com.zenlabex.android.endd.univerge.st.st500")) {
                    String restartActivityName = "com.zenlabex.android.endd.univerge.st.st500.SplashActivity";
                    logger2.t( "intent service restart Activity[" + "com.zenlabex.android.endd.univerge.st.st500" + "][" + restartActivityName + "]");
                    Intent actIntent = new Intent();
                    actIntent.setClassName("com.zenlabex.android.endd.univerge.st.st500", restartActivityName);
                    actIntent.setAction(Intent.ACTION_VIEW);
                    actIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    actIntent.putExtra("ACTION", "OS-REBOOT");

                    instance.startActivity(actIntent);
                }else{
                    logger2.t("un-match package name. not startActivity. packageName[" + packageName + "]");
                }
            }catch(Exception e){
                logger2.e("startActivity error", e);
            }
        }

        if(GuiPreferenceHelper.isLogExport(appContext)){
            GuiPreferenceHelper.setLogExport(appContext, false);
            writeSystemInfo();
        }

        logger2.t("onStartCommand END");

        // START_STICKY asks the system to recreate the service after it is killed, which leads to
        // the null-intent branch above.
        return Service.START_STICKY;
    }

    /**
     * Logs the active call and then each session; a null array logs only the active call.
     */
    public void printOrcaTelStates(TelephoneState state, OrcaTelState[] states) {
        if(state != null) {
            logger2.t("################# Call-ID[" + state.callID + "]"
                    + " Number[" + state.telNumber + "] Name[" + state.name + "] States[" + CallStates.getCallStates(state.callState) + "]"
                    + " Conf Call-ID[" + state.conferencePartnerCallID + "]"
                    + " [" + state.sphere_call_id + "]"
                    + " HistoryID[" + state.callHistoryId + "]");
        }
        if(states == null){
            return;
        }
        for(OrcaTelState telState : states){
            logger2.t("onTelStateChange2 Call-ID[" + telState.callID + "]"
                    + " Number[" + telState.telNumber + "] Name[" + telState.name + "] States[" + CallStates.getCallStates(telState.callState) + "]"
                    + " Conf Call-ID[" + telState.conferencePartnerCallID + "]"
                    + " [" + telState.sphere_call_id + "]"
                    + " HistoryID[" + telState.callHistoryId + "]");
        }
    }
    /**
     * Private init-state values that uninitialize compares against and stores: 2 is required to
     * start, 3 marks uninitializing and 0 marks done.
     */
    private static final int MAIN_INIT_UNINITIALIZE = 0;
    private static final int MAIN_INIT_INITIALIZED = 2;
    private static final int MAIN_INIT_UNINITIALIZING = 3;

    /**
     * The message comes from MessageHelper for the category, reason and detail given; an empty or
     * null message shows no toast. Posting to mainHandler lets binder and worker threads call
     * this, because a Toast needs a looper thread.
     */
    public void showTostDropCallMessage(int category, int reason, int detail) {
        final String message = MessageHelper.getDropCallMessage(getApplicationContext(), category, reason, detail);
        if (message != null && message.length() > 0) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {

                    logger2.t("showTostDropCallMessage START. " + message);
                    try {
                        Toast.makeText(getApplicationContext(),
                                message, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        logger2.e("error", e);
                    }
                }
            });
        }
    }

    /**
     * Each toast method posts to mainHandler, so the caller's thread never touches the Toast
     * itself, and a failure is only logged.
     */
    public void showTostSoWriteResponseFail() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {

                logger2.t("showTostSoWriteResponseFail START");
                try {
                    Toast.makeText(getApplicationContext(),
                            MainControllerResources.main_toast_so_write_response_fail, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    logger2.e("error", e);
                }
            }
        });
    }

    /**
     * Shows the write-response success toast on the handler's looper.
     */
    public void showTostSoWriteResponseSuccess() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                logger2.t("showTostSoWriteResponseSuccess START");
                try {
                    Toast.makeText(getApplicationContext(),
                            MainControllerResources.main_toast_so_write_response_success, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    logger2.e("error", e);
                }
            }
        });
    }

    /**
     * Shows the write-state start toast on the handler's looper.
     */
    public void showTostSoWriteStateStart() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                logger2.t("showTostSoWriteStateStart START");
                try {
                    Toast.makeText(getApplicationContext(),
                            MainControllerResources.main_toast_so_write_state_start, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    logger2.e("error", e);
                }
            }
        });
    }

    /**
     * Shows the write-state write toast on the handler's looper.
     */
    public void showTostSoWriteStateWrite() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                logger2.t("showTostSoWriteStateWrite START");
                try {
                    Toast.makeText(getApplicationContext(),
                            MainControllerResources.main_toast_so_write_state_write, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    logger2.e("error", e);
                }
            }
        });
    }

    /**
     * Shows the terminal-incoming toast on the handler's looper.
     */
    public void showTostTerminalIncoming() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                logger2.t("showTostTerminalIncoming START");
                try {
                    Toast.makeText(getApplicationContext(),
                            MainControllerResources.main_toast_terminal_incomming, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    logger2.e("error", e);
                }
            }
        });
    }

    /**
     * Shows the terminal-outgoing toast on the handler's looper.
     */
    public void showTostTerminalOutgoing() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                logger2.t("showTostTerminalOutgoing START");
                try {
                    Toast.makeText(getApplicationContext(),
                            MainControllerResources.main_toast_terminal_outgoing, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    logger2.e("error", e);
                }
            }
        });
    }

    /**
     * Shows the unhold failure toast on the handler's looper.
     */
    public void showTostUnholdResultFail() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                logger2.t("showTostUnholdResultFail START");
                try {
                    Toast.makeText(getApplicationContext(),
                            MainControllerResources.callback_error_unholdcall_system, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    logger2.e("error", e);
                }
            }
        });
    }

    /**
     * Result of fetching the iem4k configuration: on success the configuration is imported like a
     * configuration string; an error code is reported to the clients through onError.
     */
    public boolean iem4kConfigDataSendResult(int result, String data) {
        logger2.t("iem4kConfigDataSendResult [" + result + "]");
        // A non-success code, or success with no data, is passed to clients as the onError code
        // itself.
        if (result != MainControllerInfo.RESULT_CODE_IEM4K_SUCCESS || data == null) {
            startNotifyOnErrorThread(result);
            return false;
        }
        try {
            // Imports with importMode 0 and hasConfig 1 through the binder method, so the
            // initialization check and GS pause apply; any non-zero result counts as success.
            ImportConfigureFileErrorInfo info = mBinder.importConfigureStringWithGetError(data, 0, 1);
            return info != null && info.result != 0;
        } catch (RemoteException e) {
            logger2.e("iem4kConfigDataSendResult import error", e);
            return false;
        }
    }

    /**
     * Errors go out on a new thread, so a binder method can return before clients' onError runs.
     * Because each call starts its own thread, errors raised close together may reach clients in
     * either order.
     */
    public void startNotifyOnErrorThread(int error) {
        NotifyOnErrorThread notifyOnErrorThread = new NotifyOnErrorThread();
        notifyOnErrorThread.error = error;
        notifyOnErrorThread.start();
    }

    /**
     * Returns the state to 0 after a failed initialization step, releases the SIP and PHS
     * services bound so far and notifies listeners with init = 0.
     */
    private void abortInitialize() {
        // An unbind before any bind throws IllegalArgumentException, which is only logged so the
        // rest of the reset still runs.
        try {
            unbindService(sipCtrlConnection);
        } catch (IllegalArgumentException e) {
            logger2.e("sip unbindService error");
        }
        stopService(sipIntent);
        try {
            unbindService(phsCtrlConnection);
        } catch (IllegalArgumentException e) {
            logger2.e("phs unbindService error");
        }
        stopService(phsIntent);
        initState = MainControllerInfo.INITIALIZE_UNINITIALIZE;
        if (null != statesManager) {
            statesManager.setMainInitState(initState);
        }
        TelephoneState state = new TelephoneState();
        state.updateInfoType = MainControllerInfo.UPDATE_TYPE_INITIALIZE;
        state.init = MainControllerInfo.INITIALIZE_UNINITIALIZE;
        state.error = MainControllerInfo.ERROR_INITIALIZE;
        notifyOnTelStateChange(state);
    }

    /**
     * Starts an asynchronous teardown. It requires initState to be MAIN_INIT_INITIALIZED and the
     * system to be logged out, and unless isActive it also refuses during a reinitialize. Every
     * refusal returns true with an onError code, so true does not mean the teardown started.
     */
    public boolean uninitialize(boolean isActive) {
        logger2.t("unInitialize START");

        // Clears the forced-stop mark set by initialize, even when the request is refused below.
        if (!isGt890){
            GuiPreferenceHelper.setForcedStop(getApplicationContext(), false);
        }

        if (initState != MAIN_INIT_INITIALIZED) {
            logger2.e("Initialize states[" + initState + "] error");
            startNotifyOnErrorThread(MainControllerInfo.ERROR_UNINITIALIZE_INITIALIZE_STATE);
            return true;
        }

        // statesManager is present whenever initState is initialized; anything but 1 here means a
        // login is still active.
        if (statesManager.isSystemLogout() != 1) {
            logger2.e("login states error");
            startNotifyOnErrorThread(MainControllerInfo.ERROR_UNINITIALIZE_LOGIN_STATE);
            return true;
        }

        if (!isActive && sessionId >= 0) {
            logger2.e("reinitialize states error");
            startNotifyOnErrorThread(MainControllerInfo.ERROR_UNINITIALIZE_REINITIALIZE);
            return true;
        }


        // Set before the thread starts, so a second uninitialize arriving meanwhile is refused by
        // the state check.
        initState = MAIN_INIT_UNINITIALIZING;

        if (statesManager != null) {
            statesManager.setMainInitState(initState);
        }

        // Teardown order: media, video, states, shortcut, GS, profile and database, then the SIP,
        // PHS and keep-alive services and the notifications. Clients are told before it starts and
        // after it ends.
        new Thread(new Runnable() {
            public void run() {
                logger2.i("Uninitialize thread START");

                // The thread checks the state again before doing anything, in case it changed
                // after the request was accepted.
                if (initState != MAIN_INIT_UNINITIALIZING) {
                    logger2.e("Uninitialize thread states[" + initState + "] error");
                    return;
                }
                TelephoneState telState = new TelephoneState();
                telState.updateInfoType = MainControllerInfo.UPDATE_TYPE_INITIALIZE;
                telState.init = MainControllerInfo.INITIALIZE_UNINITIALIZE_WAIT;
                notifyOnTelStateChange(telState);

                if (mediaController != null) {
                    int ret = mediaController.uninitialize();
                    if (ret != 1) {
                        logger2.e("mediaCtrl unInitialize error ["+ret+"]");
                    }
                    mediaController   = null;
                } else {
                    logger2.e("mediaCtrl is null error");
                }

                if (videoController != null) {
                    int ret = videoController.uninitialize();
                    if (ret != 1) {
                        logger2.e("videoCtrl unInitialize error ["+ret+"]");
                    }
                    videoController   = null;
                } else {
                    logger2.e("videoCtrl is null error");
                }


                if (statesManager != null) {
                    int ret = statesManager.uninitialize();
                    if (ret != 1) {
                        logger2.e("statesManager unInitialize error ["+ret+"]");
                    }
                } else {
                    logger2.e("statesManager is null error");
                }

                if (shortcutManager != null) {
                    int ret = shortcutManager.uninitialize();
                    if (ret != 1) {
                        logger2.e("shortcutManager uninitialize error ["+ret+"]");
                    }
                    videoController   = null;
                } else {
                    logger2.e("shortcutManager is null error");
                }

                if (gsManager != null) {
                    gsManager.uninitialize();
                }


                if (profileManager != null) {
                    int ret = profileManager.uninitialize();
                    if (ret != 1) {
                        logger2.e("profileManager unInitialize error ["+ret+"]");
                    }
                } else {
                    logger2.e("profileManager is null error");
                }

                if (dbController != null) {
                    boolean ret = dbController.uninitialize();
                    if (!ret) {
                        logger2.e("dbCtrl unInitialize error ["+ret+"]");
                    }
                } else {
                    logger2.e("dbCtrl is null error");
                }

                statesManager = null;
                shortcutManager = null;
                favoriteManager = null;
                callHistoryManager = null;
                gsManager = null;
                profileManager = null;
                dbController = null;

                // The SIP callback is removed before unbinding, so the service stops calling back
                // into a controller that is going away.
                if (sipController != null) {
                    try {
                        sipController.removeCallback(sipConfCallback);
                    } catch (RemoteException e) {
                        logger2.e("sip removeCallback error");
                    }
                    unbindService(sipCtrlConnection);
                    sipController = null;
                }
                stopService(sipIntent);

                // PHS gets uninit before its callback is removed and the binding dropped; a
                // RemoteException there does not stop the unbind.
                if (phsController != null) {
                    try {
                        phsController.uninit();
                    } catch (RemoteException e1) {
                        logger2.e("phs unInitialize error");
                    }
                }

                if (phsController != null) {
                    try {
                        phsController.removeCallback(phsCtrlCallback);
                    } catch (RemoteException e) {
                        logger2.e("phs removeCallback error");
                    }
                    unbindService(phsCtrlConnection);
                    phsController = null;
                }
                stopService(phsIntent);

                if ("com.zenlabex.android.endd.univerge.st.st500".equals(THIS_PACKAGENAME)) {
                    if (keepAliveService != null && kaConnection != null) {
                        logger2.t("[KeepAlive] unbindService()");
                        try {
                            unbindService(kaConnection);
                        } catch (Exception ex) {
                            logger2.t("[KeepAlive] unbindService exception [" + ex.getMessage() + "]");
                        }
                        keepAliveService = null;
                    }

                    logger2.t("[KeepAlive] stopService()");
                    try {
                        stopService(keepAliveIntent);
                    } catch (Exception ex) {
                        logger2.t("[KeepAlive] stopService exception [" + ex.getMessage() + "]");
                    }
                }

                // notificationsManager is not nulled here, because onCreate created it for the
                // life of the service and onDestroy still uses it.
                notificationsManager.uninitialize();

                // Once initState is back at 0, a later initialize passes its state check.
                initState = MAIN_INIT_UNINITIALIZE;

                telState = new TelephoneState();
                telState.updateInfoType = MainControllerInfo.UPDATE_TYPE_INITIALIZE;
                telState.init = MainControllerInfo.INITIALIZE_UNINITIALIZE;
                notifyOnTelStateChange(telState);

                PhsTestModeView.stopPhsTestMode();
                GuiPreferenceHelper.setPhsTestMode(getApplicationContext(), false);
                logger2.i("Uninitialize thread END");
            }
        }).start();
        logger2.i("unInitialize END");
        return true;
    }

    /**
     * Carries one error code to notifyOnError; -1 stays the value only when the field was never
     * set before start.
     */
    private class NotifyOnErrorThread extends Thread {
        public int error = -1;
        @Override
        public void run() {
            super.run();
            notifyOnError(error);
        }
    }
}
