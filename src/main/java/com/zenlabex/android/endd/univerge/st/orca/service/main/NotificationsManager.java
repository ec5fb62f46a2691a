/*
 * Builds, posts and cancels the service's status-bar notifications, all through one
 * NotificationManager held for the service's lifetime. These are the persistent SIP and PHS status
 * notifications that also hold the foreground service, per-call incoming and hold
 * sub-notifications, and missed-call, voicemail, IM, push-token-failure, do-not-disturb,
 * link-quality and group-call push alerts. initialize(mode) has to run first: most show methods
 * return early unless initState equals INITIALIZE_INITIALIZE, and uninitialize cancels everything
 * and leaves foreground, with switchNotification chaining the two. Taps, dismissals and action
 * buttons come back as broadcasts to NotificationIntentReceive, which reaches the service through
 * a static StatesManager that the show methods fill in. When isGt890 is set, the lamp is driven
 * directly through GsLightsManager, and notifications tagged RELIGHT_LED mark the ones that should
 * keep it lit.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.ContactsContract;
import android.service.notification.StatusBarNotification;
import android.view.View;

import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;

import com.gs.core.light.GsLightsManager;
import com.zenlabex.android.endd.univerge.st.orca.R;
import com.zenlabex.android.endd.univerge.st.orca.service.common.ModelInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.ApplicationHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.PermissionUtil;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.StringHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.common.push.GroupCallManager;
import com.zenlabex.android.endd.univerge.st.orca.service.common.push.PushMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NotificationsManager {

	/**
	 * Logs under the "MainController" tag, so this class's trace lines appear together with the
	 * controller's output.
	 */
	iMeRuLogger logger = iMeRuLogger.getLogger("MainController");

	///////////////////////////////////////////////////////
	// Constants & Enums
	///////////////////////////////////////////////////////
	
	public static String CHANNEL_MAIN_ID = "orca_service_main2";
	/**
	 * Not final: the static initializer replaces both the main and popup channel ids on API 29 (Q)
	 * and later, so every builder reads the id at run time and channelInit creates channels under
	 * whichever id is current.
	 */
	public static String CHANNEL_POPUP_ID = "orca_service_popup2";
	public static final String CHANNEL_PUSH_ID = "push_orca_service_push";
	/**
	 * Reassigned by readResource to the PHS method name plus a full-width colon, or to an empty
	 * string when no name is given. PHS texts get this prefix only when the mode is not PHS-only.
	 */
	private static String HEADER_PHS = "PHS：";
	private static String HEADER_SIP = "SIP：";
	/**
	 * Each subStatusIdList entry is this prefix followed by a decimal notification id. The cancel
	 * loops strip exactly SUB_TAG.length() characters before parsing, so "SUB:12" yields id 12.
	 */
	private static final String SUB_TAG = "SUB:";
	/**
	 * First id given to per-call sub-notifications. initialize resets the counter to this value,
	 * and showNotificationMain counts upward from it for each incoming or held call it posts
	 * separately.
	 */
	private static final int NOTIFY_SUB_STATUS_ID_DEFAULT = 10;
	/**
	 * Tag added to notify/cancel calls when isGt890 is set. A tagged notification and an untagged
	 * one with the same id are different notifications, so posting and cancelling must use the
	 * same form. closeLightsForGt890 looks for this tag to decide whether to relight the lamp.
	 */
	private static final String RELIGHT_LED = "RELIGHT_LED";
	/** メインアクティビティ名 */
	static String mainPackageName = "com.zenlabex.android.endd.univerge.st.st500";
	/**
	 * These activity targets are static, so setActivity or changeNotificationMainActivity on any
	 * instance also changes where the receiver's group-call intent points.
	 */
	static String mainActivityClassName = "com.zenlabex.android.endd.univerge.st.st500.SplashActivity";
	/** メインアクティビティ-(着発)コンタクト名 */
	static String mainCallPackageName = "com.zenlabex.android.endd.univerge.st.st500";
	static String mainCallClassName = "com.zenlabex.android.endd.univerge.st.st500.CallActivity";

	public static final String CHANNEL_MAIN_NAME = "orca_service_main_notifications";
	public static final String CHANNEL_POPUP_NAME = "orca_service_popup_notifications";
	public static final String CHANNEL_PUSH_NAME = "push_orca_service_push_notifications";

	/**
	 * Columns read by getNameForContacts: the stored number, which is compared after
	 * normalisation, and the display name that is returned. The static initializer fills it in.
	 */
	private static final String[] DISPLAY_NAME_PROJECTION;

	public static final String DIRECT_REPLY_IM = "DIRECT_REPLY_IM";

	public static final String GROUP_KEY_IM = "GROUP_KEY_IM";
	public static final String GROUP_KEY_VM = "GROUP_KEY_VM";
	public static final String GROUP_KEY_FAIL_PUSH_TOKEN = "GROUP_KEY_FAIL_PUSH_TOKEN";
	public static final String GROUP_KEY_DO_NOT_DISTURB = "GROUP_KEY_DO_NOT_DISTURB";
	public static final String GROUP_KEY_MISSED_CALL = "GROUP_KEY_MISSED_CALL";
	public static final String GROUP_KEY_COMMUNICATION_STATUS = "GROUP_KEY_COMMUNICATION_STATUS";

	public final static int LAMP_COLOR_ID_MIN = 0;
	/**
	 * Together with LAMP_COLOR_ID_MIN this sets the selectable range 0..7, so getIncomingLampList
	 * allocates 7 - 0 + 1 = 8 slots, one per id.
	 */
	public final static int LAMP_COLOR_ID_MAX = 7;
	public final static int LAMP_COLOR_NONE_ID = 0;
	public final static int LAMP_COLOR_BLUE_ID = 1;
	public final static int LAMP_COLOR_CYAN_ID = 2;
	public final static int LAMP_COLOR_LIME_ID = 3;
	public final static int LAMP_COLOR_YELLOW_ID = 4;
	public final static int LAMP_COLOR_RED_ID = 5;
	public final static int LAMP_COLOR_MAGENTA_ID = 6;
	public final static int LAMP_COLOR_WHITE_ID = 7;

	public final static String LAMP_COLOR_NONE_NAME = "なし";
	public final static String LAMP_COLOR_BLUE_NAME = "Blue";
	public final static String LAMP_COLOR_CYAN_NAME = "Cyan";
	public final static String LAMP_COLOR_LIME_NAME = "Lime";
	public final static String LAMP_COLOR_YELLOW_NAME = "Yellow";
	public final static String LAMP_COLOR_RED_NAME = "Red";
	public final static String LAMP_COLOR_MAGENTA_NAME = "Magenta";
	public final static String LAMP_COLOR_WHITE_NAME = "White";

	/**
	 * Opaque black doubles as the "no lamp" sentinel. buildNotificationMain and setLightsForGt890
	 * compare a colour with this value to decide whether to light anything.
	 */
	public final static int LAMP_COLOR_NONE_CODE = 0xff000000;
	public final static int LAMP_COLOR_BLUE_CODE = 0xff0000ff;
	public final static int LAMP_COLOR_CYAN_CODE = 0xff00ffff;
	public final static int LAMP_COLOR_LIME_CODE = 0xff00ff00;
	public final static int LAMP_COLOR_YELLOW_CODE = 0xffffff00;
	public final static int LAMP_COLOR_RED_CODE = 0xffff0000;
	public final static int LAMP_COLOR_MAGENTA_CODE = 0xffff00ff;
	public final static int LAMP_COLOR_WHITE_CODE = 0xffffffff;

	public static final int FAIL = 0;
	/**
	 * SUCCESS is what the public setup methods return. FAIL (0) is also the starting value of
	 * initState, which initialize treats as "not initialized".
	 */
	public static final int SUCCESS = 1;

	/**
	 * Used both as the request code of the group-call content intent and as the notification id,
	 * so each new push replaces the single group-call notification instead of adding another.
	 */
	public static final int NOTIFY_PUSH_GROUP_CALL_ID = 3;

	///////////////////////////////////////////////////////
	// Member variables
	///////////////////////////////////////////////////////

	private MainController mainCtrl = null;
	Context context = null;
	private NotificationManager	notifiManager = null;
	
	// 0: not initialized, 1: initializing, 2: initialized, 3: uninitializing
	private int	initState = FAIL;

	private Notification notifyMain                = null;
	private Notification notifyMissedCall          = null;
	private Notification notifyPhs                 = null;
	private Notification notifyVm                  = null;
	private Notification notifiIm                  = null;
	private Notification mNotifyCommunicationStatus= null;
	private Notification notifyFailPushToken       = null;
	private Notification notifyDoNotDisturb        = null;

	/**
	 * Serves as the notification id of the SIP/main status notification, as the foreground-service
	 * id and as the request code of the main content intent. Reusing it lets FLAG_UPDATE_CURRENT
	 * replace the extras of the previous main intent.
	 */
	private int	notifyMainId	= 1;
	private int notifyMissedCallId = 2;
	/**
	 * Base id for IM notifications. IM_NOTIFICATION_COUNT is initialised from it, and each new
	 * sender number takes the next value.
	 */
	private int notifyImId = 10000;
	private int notifyPhsId = 4;
	private int notifyVmId = 5;
	private int mNotifyCommunicationStatusId = 9;
	private int notifyFailPushTokenId = 11;
	private int notifyDoNotDisturbId = 12;
	/**
	 * Counter for per-call sub-notification ids. Incoming and held calls take the current value
	 * and bump it, so two simultaneous held calls get ids 10 and 11 after a fresh initialize.
	 */
	private int notifySubStatusId = NOTIFY_SUB_STATUS_ID_DEFAULT;
	/**
	 * Records every sub-notification id currently posted, as tagged strings, so that uninitialize
	 * and cancelSubStatusNotification can cancel them without the caller keeping ids.
	 */
	private ArrayList<String> subStatusIdList = new ArrayList<String>();
	
	PendingIntent	mainContentIntent	 	= null;
	
	PendingIntent	missedCallContentIntent	= null;
	PendingIntent	missedCallDeleteIntent	= null;

	PendingIntent	vmContentIntent	 		= null;
	PendingIntent	vmDeleteIntent	 	 	= null;

	PendingIntent	imContentIntent	 		= null;
	PendingIntent	imDeleteIntent	 	 	= null;

	PendingIntent   communicationStatusIntent = null;

	PendingIntent	failPushTokenContentIntent	 	= null;
	PendingIntent	failPushTokenDeleteIntent	 	= null;

	PendingIntent	doNotDisturbContentIntent	 	= null;
	PendingIntent	doNotDisturbDeleteIntent	 	= null;

	String incomingCallClassName = "com.zenlabex.android.endd.univerge.st.st500.IncomingCallActivity";
	String missedCallPackageName = "com.zenlabex.android.endd.univerge.st.st500";
	String missedCallClassName = "com.zenlabex.android.endd.univerge.st.st500.SplashActivity";
	String vmPackageName = "com.zenlabex.android.endd.univerge.st.st500";
	String vmClassName = "com.zenlabex.android.endd.univerge.st.st500.SplashActivity";
	String imPackageName = "com.zenlabex.android.endd.univerge.st.st500";
	String imClassName = "com.zenlabex.android.endd.univerge.st.st500.SplashActivity";
	String doNotDisturbPackageName = "com.zenlabex.android.endd.univerge.st.st500";
	String doNotDisturbClassName = "com.zenlabex.android.endd.univerge.st.st500.SplashActivity";

	public String 	tickerLogout			= "システム未接続";
	public String	tickerLogoutPhs					= "PHS未接続";
	public String	tickerLoginWait					= "システム接続中…";
	public String	tickerLoginWaitPhs				= "PHS接続中…";

	public String 	tickerIdle				= "通話可能";
	public String 	tickerDisconnectBusyTone= "終話";
	public String	tickerOutgoing			= "呼出中：[%s]";
	public String	tickerIncoming			= "着信中：[%s]";
	public String	tickerConnect			= "通話中：[%s]";
	public String	tickerConferenceConnect	= "会議中：[%s:%s]";
	public String	tickerHold				= "保留中：[%s]";
	public String	tickerHeld				= "被保留中：[%s]";
	public String   tickerTransferDial		= "転送";
	public String	tickerTransfer			= "転送中：[%s]";
	
	public String	tickerMissedCall		= "不在着信：[%s]";
	public String	tickerMissedCallCecure	= "不在着信";
	public String	tickerVm				= "VMあり";
	public String	tickerVmNoContext		= "VMあり";
	public String	tickerIem4k				= "処理を中断しました";
	public String	tickerIm				= "IM受信：[%s] %s";
	public String	tickerImNoContext		= "IM受信：[%s]";
	public String	tickerFailPushToken		= "Push利用に必要な情報が取得できませんでした。";
	public String	tickerDoNotDisturb		= "設定により着信を拒否しました";
	
	public String	titleApp				= "ST500";
	
	public String	textLogout			= "システム未接続";
	public String	textLogoutPhs		= "PHS未接続";
	public String	textLoginWait		= "システム接続中…";
	public String	textLoginWaitPhs	= "PHS接続中…";

	public String   textIdle				= "通話可能";
	public String   textDisconnectBusyTone	= "終話";
	public String	textOutgoing			= "呼出中：[%s]";
	public String	textIncoming			= "着信中：[%s]";
	public String	textConnect				= "通話中：[%s]";
	public String	textConferenceConnect	= "会議中：[%s:%s]";
	public String	textHold				= "保留中：[%s]";
	public String	textHeld				= "被保留中：[%s]";
	public String textTransferDial               = "転送";
	public String	textTransfer			= "転送中：[%s]";
	
	public String	textMissedCall			= "不在着信：[%s]";
	public String	textMissedCallCecure	= "不在着信";
	public String	textVm					= "VMあり";
	public String	textVmNoContext			= "VMあり";
	public String	textIem4k				= "処理を中断しました";
	public String	textIm					= "IM受信：[%s] %s";
	public String	textImNoContext			= "IM受信：[%s]";
	public String	textInUcImNoContext		= "メッセージがあります。";
	public String	textFailPushToken		= "Push利用に必要な情報が取得できませんでした。";
	public String textDoNotDisturb 		= "設定により着信を拒否しました";
	public String	textAnonymous	= "非通知";

	/**
	 * Incremented after each use, so each pending intent created with it has its own request code.
	 * FLAG_UPDATE_CURRENT therefore cannot overwrite the call id or number extras of an earlier,
	 * still-visible notification.
	 */
	public int REQUEST_CODE_INTENT = 1000;
	public String DIRECT_REPLY_IM_TEXT = "";
	public String DIRECT_REPLY_IM_TEXT_FOCUS = "";

	// 2: PHS only, 3: SIP only, otherwise both
	int   notificationMode = MainControllerInfo.USE_PHONE_MODE_SIP_ONLY;
	/**
	 * Set by switchNotification just before re-initialising, so that initialize shows the logout
	 * icons rather than the not-connected icons. initialize clears it once it finishes.
	 */
	boolean isSwitching = false;
	/**
	 * Refreshed from ModelInfo on every initialize call. It selects direct lamp control through
	 * GsLightsManager and the RELIGHT_LED tagging instead of builder.setLights.
	 */
	boolean isGt890 = false;

    /**
     * 　着信画面アクティビィティ起動の試行中を示すフラグ
	  */
	boolean mIsStartIncomingCallActivity = false;
	
	/**
	 * Never assigned in this class, so it stays false. It is passed wherever a notification is
	 * built without conference handling.
	 */
	private static boolean IS_NO_CONFERENCE;
	/**
	 * Set when a voicemail notice arrives while a call is active. showNotificationVmOnIdle replays
	 * it once the call ends, and cancelNotificationVm clears it.
	 */
	private boolean showNotificationVmWait = false;

	/**
	 * Maps each sender number to the notification id assigned to it, so repeated IMs from one
	 * number replace one notification while different numbers stack. ConcurrentHashMap rejects
	 * null keys.
	 */
	public ConcurrentHashMap<String, Integer> imNotificationGroupList = new ConcurrentHashMap<String, Integer>();

	/**
	 * Field initialisers run in textual order, so this starts at notifyImId's 10000. It is never
	 * reset, so the ids keep rising for the life of the instance.
	 */
	public int IM_NOTIFICATION_COUNT = notifyImId;

	String defaultPackageName           = "com.zenlabex.android.endd.univerge.st.st500";
	String settingsClassName            = "com.zenlabex.android.endd.univerge.st.st500.SettingsActivity";

	// symbols shown in the communication status notification
	int[] networkNotConnectedCodePoints;
	/**
	 * Built in the constructor from single code points. Each code point above U+FFFF becomes a
	 * two-char surrogate pair in the resulting string.
	 */
	String networkNotConnectedIcon;
	int[] networkChangedCodePoints;
	String networkChangedIcon;
	int[] unstableCodePoints;
	String unstableIcon;
	String largeCircleSymbol;

	/**
	 * 通知ボタンのIntent受信
	 */
	public static final class NotificationIntentReceive extends BroadcastReceiver
	{
		/**
		 * Overwritten by buildNotificationMain just before it adds the refuse action, so the
		 * refusal branch opens the incoming-call activity currently configured.
		 */
		public static String className = "com.zenlabex.android.endd.univerge.st.st500.IncomingCallActivity";
		public static String packageName = "com.zenlabex.android.endd.univerge.st.st500";
		/**
		 * Static so that broadcasts arriving in a fresh receiver instance can reach the service.
		 * It stays null until a show method or buildNotificationMain assigns it, and most branches
		 * check for that.
		 */
		public static StatesManager  statesManager;

		iMeRuLogger logger = iMeRuLogger.getLogger("MainController");

		/**
		 * Dispatches on the intent's MIME type, which the senders set with setType as a command
		 * name, so one receiver component serves every notification button and delete intent. The
		 * whole body runs inside one try, so a failing branch is only logged.
		 */
		@Override
		@SuppressLint("NotificationTrampoline")
		public void onReceive(final Context context, Intent intent)
		{
			try {
				String type = intent.getType();
				logger.t("NotificationIntentReceive.onReceive() type[" + type + "]");
				// Dismissing or opening the voicemail notification stops the voicemail alert and
				// clears the notification's state, so the next message notice creates a new one.
				if ("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.NOTIFICATION_MWI".equals(type)) {
		    		if (statesManager != null) {
		    			statesManager.stopVmIncomingAction();
			    		statesManager.notificationsManager.cancelNotificationVm();
		    		}
				} else if ("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.NOTIFICATION_IEM4K".equals(type)) {
					// nothing to do
				} else if ("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.NOTIFICATION_IM_RECV".equals(type)) {
		    		// Sent as the IM delete intent. The number extra selects which per-sender
		    		// notification and map entry to remove.
		    		if (statesManager != null) {
		    			statesManager.stopImIncomingAction();
						String number = intent.getStringExtra("NOTIFICATION_IM_NUMBER");
		    			statesManager.notificationsManager.cancelNotificationIm(number);
		    		}
				} else if ("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.NOTIFICATION_DROP".equals(type)) {
		    		if (statesManager != null) {
		    			// When the refusal flag is true, the incoming-call screen is opened with
		    			// the call id so the user can choose a refusal message. Otherwise the call
		    			// is dropped straight away.
		    			boolean refual = intent.getBooleanExtra("NOTIFICATION_REFUSAL", false);
		    			String CallId = intent.getStringExtra("NOTIFICATION_CALL_ID");
		    			if(refual){
		    				Intent mIntent = new Intent(); 
		    			    mIntent.setAction(Intent.ACTION_VIEW);
				    		mIntent.setClassName(packageName, className); 
		    				mIntent.putExtra("NOTIFICATION_REFUSAL", true);
		    				mIntent.putExtra("NOTIFICATION_CALL_ID", CallId); 
		    				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    				context.startActivity(mIntent);
		    			} else {
		    				intent.removeExtra("NOTIFICATION_CALL_ID");
		    				statesManager.dropCall(CallId);
		    			}
		    		}
				} else if ("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.NOTIFICATION_INUC_IM_RECV".equals(type)) {
					// nothing to do
				} else if ("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.NOTIFICATION_INUC_IM_RECV_FOR_SERVICE".equals(type)) {
					// nothing to do
				} else if ("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.NOTIFICATION_IM_DIRECT".equals(type)) {
					// Direct reply: getMessageText returns the text typed under the
					// DIRECT_REPLY_IM key. If it returns null, toString throws, the inner catch
					// logs it, and the notification stays up.
					try {
						CharSequence message = getMessageText(intent);
						String number = intent.getStringExtra("NOTIFICATION_IM_NUMBER");
						String[] to = {number};
						statesManager.sendImMulti(to, message.toString());
						statesManager.notificationsManager.cancelNotificationIm(number);
		    			statesManager.stopImIncomingAction();
					} catch (Exception e) {
						logger.e(e);
					}
				} else if ("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.NOTIFICATION_MISSED_CALL".equals(type)) {
		    		if (statesManager != null) {
		    			statesManager.notificationsManager.cancelNotificationMissedCall();
		    		}
				} else if ("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.NOTIFICATION_FAIL_PUSH_TOKEN".equals(type)) {
		    		if (statesManager != null) {
		    			statesManager.notificationsManager.cancelNotificationFailPushToken();
		    		}
				} else if ("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.NOTIFICATION_DO_NOT_DISTURB".equals(type)) {
		    		if (statesManager != null) {
		    			statesManager.notificationsManager.cancelNotificationDoNotDisturb();
		    		}
				} else if ("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.NOTIFICATION_PUSH_GROUP_CALL".equals(type)) {
					// Group-call push tapped. The tone stops first, then the code decides between
					// placing the pickup call directly and opening the main screen.
					GroupCallManager.stopTone();
					TelephoneState telState = MainController.getTelephoneStateStatic();
					ArrayList<PushMessage> subscribeMessages = GroupCallManager.getGroupCallList(context);
					if (ApplicationHelper.isServiceRunning(context) && telState != null && MainControllerInfo.LOGIN_LOGIN == telState.login_system)
					{
						// isOut becomes true if any session is ringing in, on hold or waiting to
						// start hold. A busy session rules out the direct pickup below.
						boolean isOut = false;
						OrcaTelState[] telStates = MainController.getAllCallSessionStatic();
						if (telStates != null)
						{
							for (OrcaTelState telState2 : telStates)
							{
								int callState = telState2.callState;
								if (CallStates.INCOMING_RING == callState || CallStates.HOLD == callState || CallStates.HOLD_START_WAIT == callState)
								{
									isOut = true;
									break;
								}
							}
						}
						
						// Picks up directly only when exactly one incoming push is pending,
						// security is not HIGH, no session is busy and the push's profile id
						// equals the profile in use. Otherwise control falls through to opening
						// the main activity.
						if (1 == subscribeMessages.size()
							&& "incoming".equals(subscribeMessages.get(0).data.subtype) 
							&& GroupCallManager.getSecurityLevel(context) != MainControllerInfo.SECURITY.HIGH 
							&& !isOut
							&& subscribeMessages.get(0).profileId.equals(String.valueOf(MainController.getUseProfileIdStatic())))
						{
							// Dial string built by plain concatenation. For example pkup_no "#8",
							// plt_no "200", calr_no "301" and ph_sid "7" give
							// "#8200cid301PUSH_GROUP_CALL7".
							String DialReceiveNumber = subscribeMessages.get(0).data.pkup_no + subscribeMessages.get(0).data.plt_no + "cid" + subscribeMessages.get(0).data.calr_no + "PUSH_GROUP_CALL" + subscribeMessages.get(0).data.ph_sid;
							String displayName = subscribeMessages.get(0).data.calr_nm;

							Intent notificationIntent = new Intent();
							notificationIntent.setClassName(mainPackageName, mainActivityClassName);
							notificationIntent.setAction(Intent.ACTION_VIEW);
							notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							// This second setClassName replaces the first, so the pending intent
							// targets the call activity.
							notificationIntent.setClassName(mainCallPackageName, mainCallClassName);
        					notificationIntent.putExtra("ACTION", 0);
							notificationIntent.putExtra("NUMBER", DialReceiveNumber);
							notificationIntent.putExtra("DIAL_TYPE", 1);
							notificationIntent.putExtra("VIDEO_CALL", 0);
							notificationIntent.putExtra("DEVICE_SPEAKER", false);
							notificationIntent.putExtra("DISPLAY_NAME", displayName);
							// From API 31 (S) a PendingIntent must declare its mutability, so
							// FLAG_MUTABLE is added there. Earlier versions keep
							// FLAG_UPDATE_CURRENT alone. The same pattern repeats throughout the
							// class.
							int intenntFlag = PendingIntent.FLAG_UPDATE_CURRENT;
					    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { intenntFlag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE; }
			    			PendingIntent callPendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, intenntFlag); 
			    			// Sending the pending intent starts the activity right away. The
			    			// return skips the generic main-screen path below.
			    			callPendingIntent.send();
				            return;
						}
					}
					
					// Fallback path: opens the main activity with PUSH_TYPE "grp-call" so it can
					// show the group-call list.
					Intent notificationIntent = new Intent();
					notificationIntent.setClassName(mainPackageName, mainActivityClassName);
					notificationIntent.setAction(Intent.ACTION_VIEW);
					notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					notificationIntent.putExtra("PUSH_TYPE", "grp-call");
					// Entered when telState is null (with a message list present) or when the
					// system login is not LOGIN_LOGIN. The activity then receives a profile id to
					// log in with.
					if ((null != subscribeMessages && null == telState) || MainControllerInfo.LOGIN_LOGIN != telState.login_system)
					{
						// Walks backward from the end of the list, so the last incoming entry in
						// list order supplies PUSH_PROFILE_ID.
						ListIterator<PushMessage> iter = subscribeMessages.listIterator(subscribeMessages.size());
						
						while (iter.hasPrevious())
						{
							PushMessage msg= iter.previous();
							if ("incoming".equals(msg.data.subtype))
							{
								notificationIntent.putExtra("PUSH_PROFILE_ID", Integer.valueOf(msg.profileId));
								break;
							}
						}
					}
					int intenntFlag = PendingIntent.FLAG_UPDATE_CURRENT;
			    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { intenntFlag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE; }
	    			PendingIntent pIntent = PendingIntent.getActivity(context, 0, notificationIntent, intenntFlag); 
					
	    			pIntent.send();
				}
			} catch (Exception ee) {
				logger.e(ee);
			}
		}
	}
	
	///////////////////////////////////////////////////////
	// Public methods
	///////////////////////////////////////////////////////

	public IncomingLampList[] getIncomingLampList()
	{
		// Index equals lamp id for all eight entries, so callers can index the array by a stored
		// colour id.
		IncomingLampList[] incomingLampLists = new IncomingLampList[(LAMP_COLOR_ID_MAX - LAMP_COLOR_ID_MIN) + 1];
		
		IncomingLampList lampList = new IncomingLampList();
		lampList.id = LAMP_COLOR_NONE_ID;
		lampList.name = MainControllerResources.main_incoming_lamp_color_none;
		incomingLampLists[0] = lampList;
		
		lampList = new IncomingLampList();
		lampList.id = LAMP_COLOR_BLUE_ID;
		lampList.name = MainControllerResources.main_incoming_lamp_color_blue;
		incomingLampLists[1] = lampList;
		
		lampList = new IncomingLampList();
		lampList.id = LAMP_COLOR_CYAN_ID;
		lampList.name = MainControllerResources.main_incoming_lamp_color_cyan;
		incomingLampLists[2] = lampList;
		
		lampList = new IncomingLampList();
		lampList.id = LAMP_COLOR_LIME_ID;
		lampList.name = MainControllerResources.main_incoming_lamp_color_lime;
		incomingLampLists[3] = lampList;

		lampList = new IncomingLampList();
		lampList.id = LAMP_COLOR_YELLOW_ID;
		lampList.name = MainControllerResources.main_incoming_lamp_color_yellow;
		incomingLampLists[4] = lampList;

		lampList = new IncomingLampList();
		lampList.id = LAMP_COLOR_RED_ID;
		lampList.name = MainControllerResources.main_incoming_lamp_color_red;
		incomingLampLists[5] = lampList;

		lampList = new IncomingLampList();
		lampList.id = LAMP_COLOR_MAGENTA_ID;
		lampList.name = MainControllerResources.main_incoming_lamp_color_magenta;
		incomingLampLists[6] = lampList;

		lampList = new IncomingLampList();
		lampList.id = LAMP_COLOR_WHITE_ID;
		lampList.name = MainControllerResources.main_incoming_lamp_color_white;
		incomingLampLists[7] = lampList;

		return incomingLampLists;
	}

	/**
	 * Maps a stored lamp id to an ARGB colour. An unknown id is logged and falls back to blue, so
	 * id 9 gives 0xff0000ff rather than failing.
	 */
	public int getIncomingLampRgb( int id )
	{
		int rgb;
		
		switch (id) {
		case LAMP_COLOR_NONE_ID:
			rgb = LAMP_COLOR_NONE_CODE;
			break;
		case LAMP_COLOR_BLUE_ID:
			rgb = LAMP_COLOR_BLUE_CODE;
			break;
		case LAMP_COLOR_CYAN_ID:
			rgb = LAMP_COLOR_CYAN_CODE;
			break;
		case LAMP_COLOR_LIME_ID:
			rgb = LAMP_COLOR_LIME_CODE;
			break;
		case LAMP_COLOR_YELLOW_ID:
			rgb = LAMP_COLOR_YELLOW_CODE;
			break;
		case LAMP_COLOR_RED_ID:
			rgb = LAMP_COLOR_RED_CODE;
			break;
		case LAMP_COLOR_MAGENTA_ID:
			rgb = LAMP_COLOR_MAGENTA_CODE;
			break;
		case LAMP_COLOR_WHITE_ID:
			rgb = LAMP_COLOR_WHITE_CODE;
			break;
		default:
			logger.e("lamp id error ["+id+"]");
			rgb = LAMP_COLOR_BLUE_CODE;
			break;
		}

		return rgb;
	}

	/**
	 * 関連するクラスの初期化処理
	 */
	public NotificationsManager(MainController ctrl, Context context, NotificationManager notification)
	{
		// Turns each code point into a string with the String(int[], offset, count) constructor.
		// The original arrays are kept next to the strings, and readResource(null) then loads the
		// localised texts with an empty PHS header.
		int[] notConnected = {128308};
		networkNotConnectedCodePoints = notConnected;
		networkNotConnectedIcon = new String(notConnected, 0, notConnected.length);
		int[] changed = {128309};
		networkChangedCodePoints = changed;
		networkChangedIcon = new String(changed, 0, changed.length);
		int[] unstable = {128310};
		unstableCodePoints = unstable;
		unstableIcon = new String(unstable, 0, unstable.length);
		largeCircleSymbol = "\u2b55";

		mainCtrl = ctrl;
		this.context = context;
		this.notifiManager = notification;
		
		// 機能の初期化
		initState = FAIL;

		// メッセージの初期化
        readResource(null);
	}

	/**
	 * Static so it can run without a service instance. It builds one group-call notification from
	 * the pending push messages, or cancels it when none of them is incoming.
	 */
	@SuppressLint("NotificationTrampoline")
	public static void showPushNotification(Context context, ArrayList<PushMessage> pushList, boolean isIncoming)
	{
		iMeRuLogger logger = iMeRuLogger.getLogger("PUSH");
		try {
			if (null != pushList && pushList.size() > 0)
			{
				logger.t("showPushNotification() Start.");
				
				NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE); 

				// Tapping the notification broadcasts NOTIFICATION_PUSH_GROUP_CALL to
				// NotificationIntentReceive, which decides between a direct pickup and opening the
				// main screen.
				Intent intent = new Intent(context, NotificationIntentReceive.class);
				intent.setType("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.NOTIFICATION_PUSH_GROUP_CALL");
				intent.putExtra("PUSH_TYPE", "grp-call");
				
				int intenntFlag = PendingIntent.FLAG_UPDATE_CURRENT;
		    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { intenntFlag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE; }
				
				PendingIntent	contentIntent	= PendingIntent.getBroadcast(context, NOTIFY_PUSH_GROUP_CALL_ID, intent, intenntFlag);

				NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
				builder.setContentIntent(contentIntent);				
				builder.setSmallIcon(MainControllerResources.main_notification_icon_group_call);
				
				List<String> dialogNames = new ArrayList<String>();
				// Collects distinct pilot names of incoming messages, newest first. A name already
				// present is skipped, so each pilot gets exactly one group.
				ListIterator<PushMessage> iter = pushList.listIterator(pushList.size());
				while (iter.hasPrevious())
				{
					PushMessage msg= iter.previous();
					if ("incoming".equals(msg.data.subtype))
					{
						if (!dialogNames.contains(msg.data.plt_nm))
						{
							dialogNames.add(msg.data.plt_nm);
						}
					}
				}
				
				// Only non-incoming messages were present, so any existing group-call notification
				// is cancelled and the tone stopped.
				if (dialogNames.size() <= 0)
				{
					logger.t("showPushNotification() End.");
					cancelPushNotification(context);
					return;
				}

				// 0: low, 2: high
				int securityLevel = GroupCallManager.getSecurityLevel(context);

				// One group per pilot name, at the same index as dialogNames, so indexOf on a
				// message's pilot name finds its group.
				GroupCallNotification[] notificationGroupCalls = new GroupCallNotification[dialogNames.size()];
				
				for (int i = 0; i < dialogNames.size(); i++) {
					String plt_nm = dialogNames.get(i); 
					notificationGroupCalls[i] = new GroupCallNotification(plt_nm);
				}
				
				iter = pushList.listIterator(pushList.size());
				while (iter.hasPrevious())
				{
					PushMessage msg= iter.previous();
					if ("incoming".equals(msg.data.subtype))
					{
						String plt_nm   = msg.data.plt_nm;
						String calr_no  = msg.data.calr_no;
						// Looks the caller number up in the device contacts. A null result falls
						// back to the pushed caller name.
						String devName = getNameForContacts(context.getContentResolver(), calr_no);
						String text = "";
						// Row formats: anonymous callers show the localised anonymous text,
						// operator numbers show the bare number, and others show a name only at
						// security level 0. For example, contact "Reception" with calr_no "301"
						// gives "・Reception [ 301 ]".
						if (StringHelper.isGroupCallAnonymous(calr_no))
						{
							text += "・";
							text += context.getResources().getString(R.string.main_notification_number_anonymous);
						}
						else if (StringHelper.isGroupCallOperator(calr_no))
						{
							text += "・";
							text += calr_no;
						}
						else
						{
							text += "・";
							boolean isStartShowName = false;
							if (0 == securityLevel)
							{
								if (StringHelper.isNotNullAndNone(devName)) {
									text += devName;
								} else if (StringHelper.isNotNullAndNone(msg.data.calr_nm)) {
									text += msg.data.calr_nm;
								}
								// Text is still just "・" (length 1) when no name was found, so the
								// brackets are skipped and the row reads "・301".
								if(1 != text.length()) {
									text += " [ ";
									isStartShowName = true ;
								}
							}
							text += calr_no;
							if(0 == securityLevel && isStartShowName) {
								text += " ]";
							}
						}
						
						GroupCallNotification gcNotification = null;
						gcNotification = notificationGroupCalls[dialogNames.indexOf(plt_nm)];
						gcNotification.row.add(text);
					}
				}
				
				// With pilots A (rows x, y) and B (row z) at low security, the title is "A" and
				// the body "・x\n・y\nB\n・z\n". At HIGH security rows are hidden, and each name
				// carries ": " plus its row count and the history_count text.
				StringBuilder tickerText = new StringBuilder();
				for (int i = 0; i < dialogNames.size(); i++) {
					String plt_nm = "";
					if (StringHelper.isNotNullAndNone(notificationGroupCalls[i].plt_nm))
					{
						plt_nm += notificationGroupCalls[i].plt_nm;
					} else {
						plt_nm += context.getResources().getString(R.string.group_call_default_pilotname);
					}
					
					String notHistoryText = "";
					if (MainControllerInfo.SECURITY.HIGH == securityLevel)
					{
						plt_nm += ": " + notificationGroupCalls[i].row.size() + context.getResources().getString(R.string.history_count) + "\n";
					}
					else
					{
						for (String row : notificationGroupCalls[i].row) {
							notHistoryText += row + "\n";
						}
					}
					
					// The first pilot becomes ticker and title. Later pilots go into the body, so
					// the title needs no extra line.
					if (0 == i)
					{
						builder.setTicker(plt_nm);
						builder.setContentTitle(plt_nm);
					} else {
						tickerText.append(plt_nm);
						if (MainControllerInfo.SECURITY.HIGH != securityLevel)
						{
							tickerText.append("\n");
						}
					}

					if (MainControllerInfo.SECURITY.HIGH != securityLevel)
					{
						tickerText.append(notHistoryText);
					}
				}
				String ticker = tickerText.toString();
				
				builder.setContentText(ticker);
				builder.setWhen(System.currentTimeMillis());
				builder.setAutoCancel(false);

				// From API 26 (O) an incoming push uses the high-importance push channel and other
				// updates use the main channel. Before O, only incoming pushes get maximum
				// priority.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					builder.setChannelId(isIncoming ? CHANNEL_PUSH_ID : CHANNEL_MAIN_ID);
				} else if(isIncoming){
					builder.setPriority(Notification.PRIORITY_MAX);
				}
				builder.setStyle(new NotificationCompat.BigTextStyle().bigText(ticker));
				// A pattern of a single zero delay, with no vibration segment, so these
				// notifications never vibrate.
				long pattern[] = {0};
				builder.setVibrate(pattern);
				
				if (isIncoming) {
				   GroupCallManager.startTone(context);
				}

				PowerManager pm = null;
				PowerManager.WakeLock wlStayOn = null;
				pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
				// Wakes and turns on the screen for at most 5000 ms. The timed acquire releases
				// itself, so no release call is needed.
				wlStayOn = pm.newWakeLock( PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "ORCA:PUSH_GRP" );
				wlStayOn.acquire(5000);
				
				Notification notify = builder.build();
				// FLAG_NO_CLEAR keeps "clear all" from removing the group-call notification. It
				// goes away only through cancelPushNotification.
				notify.flags |= Notification.FLAG_NO_CLEAR;
				notificationManager.notify(NOTIFY_PUSH_GROUP_CALL_ID, notify);
				logger.t("showPushNotification() End.");
			} else {
				cancelPushNotification(context);
			}
		} catch (Exception ee) {
			logger.e(ee);
		}
	}

	/**
	 * Stops the tone before touching the NotificationManager, so the tone is silenced even if the
	 * service lookup returns null.
	 */
	public static void cancelPushNotification(Context context)
	{
		iMeRuLogger logger = iMeRuLogger.getLogger("PUSH");
		try {
		   logger.t("cancelPushNotification() Start.");

		   GroupCallManager.stopTone();
			
		   NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		   if (null != notificationManager) {
			   notificationManager.cancel(NOTIFY_PUSH_GROUP_CALL_ID);
		   }

		    logger.t("cancelPushNotification() End.");
		} catch (Exception ee) {
			logger.e(ee);
		}
	}
	
	/**
	 * Ignored unless initialised. The package is the class name up to its last dot, so "a.b.Main"
	 * gives "a.b". A name without a dot makes substring(0, -1) throw.
	 */
	public synchronized void changeNotificationMainActivity(String className)
	{
		if( initState != MainControllerInfo.INITIALIZE_INITIALIZE ){
			return;
		}
		
		mainActivityClassName = className;
		mainPackageName = mainActivityClassName.substring(0, mainActivityClassName.lastIndexOf("."));
		logger.i("main notification Activity change [" + mainPackageName + "][" +
						mainActivityClassName + "]");
	}

	/**
     * 通知から起動するアクティビティの設定
	 */
	public synchronized int setActivity(ActivitySettings activitySettings)
	{
		// Null leaves every target unchanged. Missed-call, voicemail and do-not-disturb targets
		// follow the start activity, while the IM targets are not touched here.
		if(activitySettings != null) {
			mainPackageName = activitySettings.start.packagegName;
			mainActivityClassName = activitySettings.start.className;
			mainCallPackageName = activitySettings.connected.packagegName;
			mainCallClassName = activitySettings.connected.className;
			
			incomingCallClassName = activitySettings.incomingcall.className;
			
			missedCallPackageName           = mainPackageName;
			missedCallClassName             = mainActivityClassName;
			vmPackageName                   = mainPackageName;
			vmClassName                     = mainActivityClassName;
			
			doNotDisturbPackageName         = mainPackageName;
			doNotDisturbClassName           = mainActivityClassName;
		}
		
		return SUCCESS;
	}

	/**
     * 通知モードの切り替え
	 */
	public synchronized int switchNotification(int mode)
	{
		// isSwitching is set before the reset so that initialize chooses logout icons for the
		// re-created status notifications.
		logger.t("switchNotification() Start. ["+mode+"]");
		
		isSwitching = true;

		uninitialize();
		initialize(mode);

		return SUCCESS;
	}

	/**
     * 機能の終了処理
	 */
	public synchronized int uninitialize()
	{
		// Only an initialised instance is torn down. Other callers that check for
		// INITIALIZE_INITIALIZE see the WAIT state while the cancels run.
		logger.t("uninitialize() Start.");
		
		// 機能が初期化済み以外なら何もしない
		if( initState != MainControllerInfo.INITIALIZE_INITIALIZE ){
			logger.i("Initialize states["+initState+"] fail");
			return 0;
		}
		
		initState = MainControllerInfo.INITIALIZE_UNINITIALIZE_WAIT;

		cancelNotificationMissedCall();
		cancelNotificationVm();
		cancelNotificationIm();
		cancelNotificationFailPushToken();
		cancelNotificationDoNotDisturb();
		
		// Each cancel has its own try, so a failure on one id does not stop the rest of the
		// teardown.
		try{notifiManager.cancel(notifyPhsId); notifyPhs = null;}catch(Exception e){}
		try{notifiManager.cancel(notifyMainId); notifyMain = null;}catch(Exception e){}
		
		for(int i = 0; i < subStatusIdList.size(); i++){
			try{
    			// Strips the "SUB:" prefix before parsing. An entry that does not parse is skipped
    			// by the empty catch.
    			String strId = subStatusIdList.get(i).substring(SUB_TAG.length());
    			logger.t("Main notification cancel ["+subStatusIdList.get(i)+"] ("+strId+")");
    			notifiManager.cancel(Integer.parseInt(strId));
			}catch (Exception e){
			}
		}

		logger.t("main notification cancel");
		// Leaves the foreground state and removes its notification, then drops the main content
		// intent.
		mainCtrl.stopForeground(true);
		mainContentIntent 	= null;
		
		// Returns to 0, the only state initialize accepts, so switchNotification can re-initialise
		// right after.
		initState = 0;
    	
    	return SUCCESS;
	}

	/**
	 * Cancels every recorded sub-notification, then empties the list so later ids are not
	 * cancelled twice.
	 */
	public void cancelSubStatusNotification()
	{
		logger.t("cancelSubStatusNotification() Start.");
		for(int i = 0; i < subStatusIdList.size(); i++){
			try{
    			String strId = subStatusIdList.get(i).substring(SUB_TAG.length());
    			logger.t("Main notification cancel ["+subStatusIdList.get(i)+"] ("+strId+")");
    			notifiManager.cancel(Integer.parseInt(strId));
			}catch (Exception e){
			}
		}
		try{
			subStatusIdList.clear();
		}catch (Exception e){
		}
	}

	/**
	 * Cancels one sub-notification by numeric id. Removing from the list mid-loop does not upset
	 * the index, because the method returns straight after.
	 */
	public void cancelSubStatusNotification(int id)
	{
		logger.t("cancelSubStatusNotification(" + id + ") Start.");
		for(int i = 0; i < subStatusIdList.size(); i++){
			try{
				String tag = subStatusIdList.get(i);
				int subId = Integer.parseInt(tag.substring(SUB_TAG.length()));
				if (id == subId) {
					logger.t("Main notification cancel ["+subStatusIdList.get(i)+"] ("+subId+")");
					notifiManager.cancel(subId);
					subStatusIdList.remove(tag);
					return;
				}
			}catch (Exception e){
			}
		}
	}

	/**
     * 機能の初期化処理
	 */
	public synchronized int initialize(int mode)
	{
		// The mode and isGt890 are updated even when initialisation is refused below, so a
		// rejected call still changes how later show calls behave.
		logger.t("initialize() Start. ["+mode+"]");
		
		notificationMode = mode;
		isGt890 = ModelInfo.isGT890(context);

		// 機能が初期化済み以外なら何もしない
		if( initState != 0 ){
			logger.e("Initialize states[" + initState + "] error");
			return 0;
		}
		
		// initialize only proceeds from state 0, so a second call before uninitialize logs an
		// error and returns 0.
		initState = MainControllerInfo.INITIALIZE_INITIALIZE_WAIT;

		// Channels are recreated before any builder sets a channel id on API 26 and later.
		channelInit();

    	// 通知メッセージのIntentの初期化
		Intent intent = new Intent();
		intent.setClassName(mainPackageName, mainActivityClassName);
    	intent.setAction(Intent.ACTION_VIEW);
    	
		// Mode 2 is PHS only. All other modes ask the main activity to scan Wi-Fi when it is
		// opened from the notification.
		if( 2 != mode ){
			intent.putExtra("WiFi_Scan", true) ;
		}

		int intenntFlag = PendingIntent.FLAG_UPDATE_CURRENT;
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { intenntFlag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE; }

    	// Uses notifyMainId as the request code, so later content intents built with the same code
    	// replace this one's extras.
    	mainContentIntent = PendingIntent.getActivity(context, notifyMainId, intent, intenntFlag);
    	
		// システムの通知を行う場合
    	if( MainControllerInfo.USE_PHONE_MODE_PHS_ONLY != mode ){
    		logger.t("main notification create");

			NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				builder.setChannelId(CHANNEL_MAIN_ID);
			}

    		// システムの通知を作成する
			builder.setContentIntent(mainContentIntent);
			// Four icons: SIP-only or dual mode, each with a logout variant while switching and a
			// not-connected variant otherwise.
			builder.setSmallIcon(MainControllerInfo.USE_PHONE_MODE_SIP_ONLY == mode ?
					(isSwitching ? MainControllerResources.main_notification_icon_logout
							: MainControllerResources.main_notification_icon_not_connect)
					: (isSwitching ? MainControllerResources.main_notification_icon_logout_sip
							: MainControllerResources.main_notification_icon_not_connect_sip));

    		// Login state comes from the controller. Any state other than LOGIN_LOGOUT shows
    		// "connecting" text.
    		TelephoneState state = MainController.getTelephoneStateStatic();
    		String ticker = tickerLogout;
			String text = textLogout;
    		// ログインの処理中なら状態を切り替える
    		if( state.login != MainControllerInfo.LOGIN_LOGOUT ){
    			ticker = tickerLoginWait;
    			text = textLoginWait;
    		}
    		
			// Outside SIP-only mode the SIP header marks which line the text belongs to, since a
			// PHS notification may sit beside it.
			if( MainControllerInfo.USE_PHONE_MODE_SIP_ONLY != notificationMode ){
				ticker = HEADER_SIP + ticker;
				text = HEADER_SIP + text;
			}
			
			builder.setContentTitle(this.getLocaleString(titleApp));
			builder.setTicker(this.getLocaleString(ticker));
			builder.setContentText(this.getLocaleString(text));
			builder.setWhen(System.currentTimeMillis());
			builder.setAutoCancel(false);

			// 現在の通知を更新する
			notifyMain = builder.build();
			// startForeground is called with the same id and notification before the plain notify,
			// so the service goes into the foreground with the SIP status notification.
			mainCtrl.startForeground(notifyMainId, notifyMain);
			notifiManager.notify(notifyMainId, notifyMain);

    		logger.t("Main notification update ["+ticker+"]["+titleApp+"]["+text+"]");
    	}

    	// PHSの通知を行う場合
    	if( 3 != mode ){

			// Built unless the mode is 3 (SIP only).
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				builder.setChannelId(CHANNEL_MAIN_ID);
			}

			builder.setContentIntent(mainContentIntent);
			TelephoneState state = MainController.getTelephoneStateStatic();
			builder.setSmallIcon(MainControllerInfo.USE_PHONE_MODE_PHS_ONLY == mode ? MainControllerResources.main_notification_icon_logout_phs
					: MainControllerResources.main_notification_icon_logout_phs);
			builder.setContentTitle(this.getLocaleString(titleApp));
			
			List<String> addrList = null;
			try {
				// A failure to read the PHS Bluetooth devices leaves addrList null, which keeps
				// the logout text below.
				addrList = MainController.getPhsBluetoothDeviceStatic();
			} catch (Exception e1) {
			}
			
    		// "Connecting" text is shown only when the system login is not LOGIN_LOGOUT and the
    		// device list was read.
    		String ticker = tickerLogoutPhs;
    		String text = textLogoutPhs;
    		// ログインの処理中なら状態を切り替える
    		if( state.login_system != MainControllerInfo.LOGIN_LOGOUT && addrList != null ){
    			ticker = tickerLoginWaitPhs;
    			text = textLoginWaitPhs;
    		}
			
    		if( MainControllerInfo.USE_PHONE_MODE_PHS_ONLY != notificationMode ){
    			ticker = HEADER_PHS + ticker;
    			text = HEADER_PHS + text;
			}
    		
			builder.setTicker(this.getLocaleString(ticker));
			builder.setContentText(this.getLocaleString(text));
			builder.setWhen(System.currentTimeMillis());
			builder.setAutoCancel(false);

			// 現在の通知を更新する
			notifyPhs = builder.build();
			notifyPhs.flags |= Notification.FLAG_NO_CLEAR;
			// PHSオンリーの場合はForegroundにする。Both modeの場合は通知バーだけ表示
			if(MainControllerInfo.USE_PHONE_MODE_PHS_ONLY == mode){
				// In PHS-only mode no SIP notification exists, so the PHS one holds the
				// foreground. In dual mode it is only posted.
				mainCtrl.startForeground(notifyPhsId, notifyPhs);
			}
			notifiManager.notify(notifyPhsId, notifyPhs);

			logger.t("Main notification update ["+ticker+"]["+titleApp+"]["+text+"]");
    	}

    	// Marking the instance initialised here lets the show methods post again, and clearing
    	// isSwitching returns icon choice to normal.
    	initState = MainControllerInfo.INITIALIZE_INITIALIZE;
    	isSwitching = false;
		// Sub-notification ids start again from 10 after each initialize.
		notifySubStatusId = NOTIFY_SUB_STATUS_ID_DEFAULT;
    	
    	return SUCCESS;
	}

	/**
	 * Returns the display name of the first contact whose normalised number equals phoneNumber
	 * exactly. It returns null when nothing matches or when any step throws, since all exceptions
	 * are swallowed.
	 */
	public static String getNameForContacts(ContentResolver resolver, String phoneNumber){
		String displayName = null;
		// The cursor is closed by try-with-resources. Rows are sorted by number and then by name,
		// so among duplicate numbers the alphabetically first name wins.
		try (Cursor cursor = resolver.query(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_FILTER_URI, Uri.encode(phoneNumber)),DISPLAY_NAME_PROJECTION, null, null, "data1 ASC, display_name ASC")) {
			if (cursor != null && cursor.moveToFirst()) {
				do {
					int phoneNumberColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
					String sysnum = null;

					if (phoneNumberColumn >= 0) {
						sysnum = cursor.getString(phoneNumberColumn);
					}
					try {
						// Stored numbers are normalised with getDialNumber before comparison. If
						// normalisation throws, the raw stored number is compared instead.
						sysnum = MainControllerUtil.getDialNumber(sysnum);
					} catch (Exception e) {
					}

					// Exact string equality, so the incoming phoneNumber must already be in the
					// same normalised form as the stored number.
					if (phoneNumber.equals(sysnum)) {
						int displayNameColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
						if (displayNameColumn >= 0) {
							displayName = cursor.getString(displayNameColumn);
						}
						break;
					}

				} while (cursor.moveToNext());
			}
		} catch (Exception ee) {
		}
		return displayName;
	}

	static {

		// On API 29 (Q) and later, different channel ids are used, so the channels created by
		// channelInit carry the newer settings.
		if (Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT) {
			CHANNEL_MAIN_ID = "orca_service_main_more_than_q";
			CHANNEL_POPUP_ID = "orca_service_popup_more_than_q";
		}

		// Only NUMBER and DISPLAY_NAME are read from each contact row.
		DISPLAY_NAME_PROJECTION = new String[] {
				ContactsContract.CommonDataKinds.Phone.NUMBER,
				ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
		};
	}

	///////////////////////////////////////////////////////
	// Private methods
	///////////////////////////////////////////////////////
	
	public void readResource(String methodNo) {
		// Loads every ticker and body text from MainControllerResources. methodNo also becomes the
		// PHS header and is formatted into the PHS logout and connecting strings.
		logger.t("readResource() ["+methodNo+"]");
		
	   	// The SIP header always comes from resources and ends in a full-width colon, like the PHS
	   	// header.
	   	HEADER_SIP = MainControllerResources.MAIN_NOTIFICATION_HEADER_SIP +"：";
    	if( methodNo != null ){
        	HEADER_PHS = methodNo + "：";
    		logger.t("Initialize PHS/DECT ["+HEADER_PHS+"]");
    	}else{
    		logger.t("Initialize PHS/DECT String.");
        	HEADER_PHS = "";
    	}

    	titleApp = MainControllerResources.main_notification_title_app;
    	tickerLogout = MainControllerResources.main_notification_ticker_logout;
    	// methodNo is formatted into the PHS strings, so the text names the configured PHS method.
    	tickerLogoutPhs = String.format(MainControllerResources.main_notification_ticker_logout_phs, methodNo);
    	tickerLoginWait = MainControllerResources.main_notification_ticker_login_wait;
    	tickerLoginWaitPhs = String.format(MainControllerResources.main_notification_ticker_login_wait_phs, methodNo);
    	tickerIdle = MainControllerResources.main_notification_ticker_idle;
    	tickerDisconnectBusyTone = MainControllerResources.main_notification_ticker_disconnect_busy_tone;
    	tickerOutgoing = MainControllerResources.main_notification_ticker_outgoing;
    	tickerIncoming = MainControllerResources.main_notification_ticker_incoming;
    	tickerConnect = MainControllerResources.main_notification_ticker_connect;
    	tickerHold = MainControllerResources.main_notification_ticker_hold;
    	tickerHeld = MainControllerResources.main_notification_ticker_held;
    	tickerTransferDial = MainControllerResources.main_notification_ticker_transfer_dial;
   	 	tickerTransfer = MainControllerResources.main_notification_ticker_transfer;
    	tickerMissedCall = MainControllerResources.main_notification_ticker_missed_call;
    	tickerMissedCallCecure = MainControllerResources.main_notification_ticker_missed_call_cecure;
    	tickerVm = MainControllerResources.main_notification_ticker_vm;
    	tickerIem4k = MainControllerResources.main_notification_ticker_iem4k;
    	tickerConferenceConnect = MainControllerResources.main_notification_ticker_conference_connect;
    	tickerIm = MainControllerResources.main_notification_ticker_im;
    	tickerImNoContext = MainControllerResources.main_notification_ticker_im_no_context;
    	tickerFailPushToken = MainControllerResources.main_notification_ticker_fail_push_token;
    	tickerDoNotDisturb = MainControllerResources.main_notification_ticker_do_not_disturb;

    	textLogout = MainControllerResources.main_notification_text_logout;
		textLogoutPhs = String.format(MainControllerResources.main_notification_text_logout_phs, methodNo);
		textLoginWait = MainControllerResources.main_notification_text_login_wait;
		textLoginWaitPhs = String.format(MainControllerResources.main_notification_text_login_wait_phs, methodNo);
		textIdle = MainControllerResources.main_notification_text_idle;
		textDisconnectBusyTone = MainControllerResources.main_notification_text_disconnect_busy_tone;
		textOutgoing = MainControllerResources.main_notification_text_outgoing;
		textIncoming = MainControllerResources.main_notification_text_incoming;
		textConnect = MainControllerResources.main_notification_text_connect;
		textHold = MainControllerResources.main_notification_text_hold;
		textHeld = MainControllerResources.main_notification_text_held;
		textTransferDial = MainControllerResources.main_notification_text_transfer_dial;
		textTransfer = MainControllerResources.main_notification_text_transfer;
		textMissedCall = MainControllerResources.main_notification_text_missed_call;
		textMissedCallCecure = MainControllerResources.main_notification_text_missed_call_cecure;
		textVm = MainControllerResources.main_notification_text_vm;
		textIem4k = MainControllerResources.main_notification_text_iem4k;
		textConferenceConnect = MainControllerResources.main_notification_text_conference_connect;
		textIm = MainControllerResources.main_notification_text_im;
		textImNoContext = MainControllerResources.main_notification_text_im_no_context;
		textInUcImNoContext = MainControllerResources.main_notification_text_inuc_im_no_context;
		textFailPushToken = MainControllerResources.main_notification_text_fail_push_token;
		textDoNotDisturb = MainControllerResources.main_notification_text_do_not_disturb;
		
		textAnonymous               = MainControllerResources.main_notification_number_anonymous;

		DIRECT_REPLY_IM_TEXT = MainControllerResources.main_notification_direct_im;
		DIRECT_REPLY_IM_TEXT_FOCUS = MainControllerResources.main_notification_direct_im_focus;
	}
	
	/**
	 * 通知バーの更新(Incoming)
	 * 
	 * @param notificationId 通知ID
	 * @param number 番号              [null: 無し]
	 * @param name 名前                [null: 無し]
	 * @param lampId LEDカラー         [0: 消灯]
	 * @param tickerFlg ティッカー     [false: 無し true: あり]
	 */
	public void showNotificationMainIncomingUpdate(
			int notificationId,
			String number,
			String name,
			int lampId,
			boolean tickerFlg,
			String callId,
			int videoCall,	
	 	    boolean startincomingcallactivity,
			int dialType)
	{
		// Builds and posts an incoming-call notification under the caller's id. Unlike
		// showNotificationMain, it skips the initState check and the sub-id bookkeeping.
		String showName = getShowName(name, number);
		String ticker = String.format(tickerIncoming, showName);
		String text = String.format(textIncoming, showName);

		String title = MainControllerResources.main_toast_terminal_incomming;
		
		int icon;
		if(MainControllerInfo.USE_PHONE_MODE_SIP_ONLY == notificationMode) {    		
			icon = MainControllerResources.main_notification_icon_call;
		} else if (MainControllerInfo.DIAL_TYPE.PHS == dialType) {
			icon = MainControllerResources.main_notification_icon_call_phs;
		} else {
			icon = MainControllerResources.main_notification_icon_call_sip;
		}

		// Lamp id 0 means no lamp. Otherwise isGt890 always uses lime, and other devices use the
		// chosen colour at 500/500 ms.
		int rgb = LAMP_COLOR_NONE_CODE;
		if (0 != lampId) {
			rgb = isGt890 ? LAMP_COLOR_LIME_CODE : getIncomingLampRgb(lampId);
		}

		boolean isVideoCall;
		if(1 == videoCall){
			isVideoCall = true;	    	
		} else {
			isVideoCall = false;
		}

		// Set before building so that buildNotificationMain puts the notification on the main
		// channel without waking the screen. Each branch clears it after building.
		mIsStartIncomingCallActivity  = startincomingcallactivity;

		if (MainControllerInfo.DIAL_TYPE.PHS == dialType) {
			if(MainControllerInfo.USE_PHONE_MODE_PHS_ONLY != notificationMode) {
				ticker = HEADER_PHS + ticker;
				text = HEADER_PHS + text;
			}
			notifyPhs = buildNotificationMainVideo(CallStates.INCOMING_RING, 
					true, ticker, icon, titleApp, text, 
					System.currentTimeMillis(), 
					false, 
					rgb,
					500, 500,
					callId,
					isVideoCall);
			// Cleared again here, as buildNotificationMain already did, so a stale true cannot
			// suppress the popup of a later incoming call.
			mIsStartIncomingCallActivity  = false;
			notifyPhs.flags |= Notification.FLAG_NO_CLEAR;
			notifiManager.notify(notificationId, notifyPhs);
		} else {

			if(MainControllerInfo.USE_PHONE_MODE_SIP_ONLY != notificationMode) {
				ticker = HEADER_SIP + ticker;
				text = HEADER_SIP + text;
			}
			notifyMain = buildNotificationMainVideo(CallStates.INCOMING_RING, true, ticker, icon, titleApp, text, 
					System.currentTimeMillis(), 
					false,
					rgb,
					500, 500,
					callId,
					isVideoCall);
			mIsStartIncomingCallActivity  = false;
			// 現在の通知を更新する
			notifyMain.flags |= Notification.FLAG_NO_CLEAR;
			notifiManager.notify(notificationId, notifyMain);
		}
		
	}

	/**
	 * 通知バーの更新
	 * 
	 * @param info 通知情報
	 * @return 通知ID
	 */
	public synchronized int showNotificationMain(NotificationInfo info) {
		// Renders one call session's state: chooses the tap target, builds the SIP and/or PHS
		// notification for the login or call state, then posts or cancels under the main id or a
		// sub id. It returns the id used, which callers pass back as info.notificationId on the
		// next update.
		int notificationId = info.notificationId;
		int dialType = info.dialType;
		int loginState = info.loginState;
		int callState = info.callState;
		String number = info.number;
		String name = info.name;
		int lampId = info.lampId;
		boolean tickerFlag= info.tickerFlag;
		String callId = info.callID;
		
		logger.t("showNotificationMain Start." +
				" Main notification update notificationId[" + notificationId + "]" +
				" callID[" + callId + "]" +
				" number[" + number + "]" +
				" name[" + name + "]" +
				" Type[" + dialType + "]" +
				" State[" + loginState + "]" +
				" callState[" + CallStates.getCallStates(callState) + "]" +
				" [" + info.partnerOrcaTelState + "]" +
				" isVideo[" + info.isVideo + "]");
		
		int rgb = LAMP_COLOR_NONE_CODE;
		Intent intent = new Intent( );
		intent.setAction(Intent.ACTION_VIEW);

		int intenntFlag = PendingIntent.FLAG_UPDATE_CURRENT;
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { intenntFlag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE; }

    	///////////////////////////////////////////////
		// Show Intent for main notification
    	//////////////////////////////////////////////
		if( callState == CallStates.IDLE ){
    		// Idle opens the main activity. Incoming opens the incoming-call screen with the call
    		// id, and hold opens the main activity, both with a fresh request code. Other states
    		// open the call screen with notifyMainId.
    		intent.setClassName(mainPackageName, mainActivityClassName);
    		mainContentIntent = PendingIntent.getActivity(context, notifyMainId, intent, intenntFlag);
		} else if( callState == CallStates.INCOMING_RING ){
    		intent.setClassName(mainCallPackageName, incomingCallClassName);
			logger.t("Set mCallIDSelectFromNotification["+callId+"]");			
			intent.putExtra("NOTIFICATION_SELECT_CALL_ID", callId);
			// A fresh request code per incoming call keeps each sub-notification's
			// NOTIFICATION_SELECT_CALL_ID from being overwritten by the next call's.
			mainContentIntent = PendingIntent.getActivity(context, REQUEST_CODE_INTENT++, intent, intenntFlag);
		} else if( callState != CallStates.HOLD ){
    		intent.setClassName(mainCallPackageName, mainCallClassName);
    		mainContentIntent = PendingIntent.getActivity(context, notifyMainId, intent, intenntFlag);
		} else{
    		intent.setClassName(mainPackageName, mainActivityClassName);
    		mainContentIntent = PendingIntent.getActivity(context, REQUEST_CODE_INTENT++, intent, intenntFlag);
		}
		
		String showName = getShowName(name ,number);
		// Defaults to the line's main id. Incoming and held calls replace it with a newly
		// allocated sub id below.
		int returnId = (dialType == MainControllerInfo.DIAL_TYPE.PHS) ? notifyPhsId : notifyMainId;
		
		// 通知バーを表示しない場合は終了する
		if( initState != MainControllerInfo.INITIALIZE_INITIALIZE ){
			// The content intent is refreshed even when nothing is posted, so mainContentIntent is
			// current once initialisation completes.
			return returnId;
		}

		// Not logged in: showNotificationMainLoginStatus only builds notifyMain/notifyPhs. Posting
		// still happens in the common block at the end, using callState.
		if( loginState != MainControllerInfo.LOGIN_LOGIN ){
			// ログインのステータスの通知を行う
			showNotificationMainLoginStatus(dialType, loginState, lampId, tickerFlag);
		} else {

		String ticker;
		String text;
			
		// Each case builds the SIP notification unless dialType is PHS, and the PHS one unless
		// dialType is SIP, so a dial type other than those two builds both.
		switch( callState ){
		case CallStates.IDLE:
			ticker = tickerIdle;
			text = textIdle;

			try{
				MainController ctrl = mainCtrl;
				TelephoneState telState = null;
				if( ctrl != null ){
					telState = ctrl._getTelephoneState();
				}

				// Only decided after mainContentIntent was created above.
				if( telState != null && MainControllerInfo.LOGIN_LOGIN != telState.login && MainControllerInfo.USE_PHONE_MODE_PHS_ONLY != notificationMode ){
					intent.putExtra("WiFi_Scan", true);
				}
			}catch(Exception e){}

			if( dialType != MainControllerInfo.DIAL_TYPE.PHS ){
				int mIcon = MainControllerInfo.USE_PHONE_MODE_SIP_ONLY == notificationMode ? MainControllerResources.main_notification_icon_idle
						: MainControllerResources.main_notification_icon_idle_sip;
				int intRgb = LAMP_COLOR_NONE_CODE;
				int intOnMs = 0;
				int intOffMs = 0;
				// Idle lamp: with isGt890, red at 500 ms on and 2000 ms off, which
				// setLightsForGt890 turns into light mode 2. Otherwise the chosen colour at
				// 500/500. Lamp id 0 leaves the lamp off.
				if (0 != lampId) {
					if (isGt890) {
						intRgb = LAMP_COLOR_RED_CODE;
						intOnMs = 500;
						intOffMs = 2000;
					} else {
						intRgb = getIncomingLampRgb(lampId);
						intOnMs = 500;
						intOffMs = 500;
					}
				}

				if(MainControllerInfo.USE_PHONE_MODE_SIP_ONLY != notificationMode) {
					ticker = HEADER_SIP + ticker;
					text = HEADER_SIP + text;
				}
				notifyMain = buildNotificationMain(callState, true, ticker, mIcon, titleApp, text,
						0, false, intRgb, intOnMs, intOffMs, callId, IS_NO_CONFERENCE);

    			logger.t("Main notification update ["+ticker+"]["+titleApp+"]["+text+"]["+lampId+"]["+tickerFlag+"]");
			}

			if( dialType != MainControllerInfo.DIAL_TYPE.SIP ){
				PhsSettingInfo phsInfo = MainController.getPhsSettingInfoStatic();
				if (phsInfo != null) {
					int phsIcon;
					// A non-zero alarm value on the PHS settings shows "connecting" text and the
					// logout icon even while idle.
					if (0 == phsInfo.alerm) {
						phsIcon = MainControllerInfo.USE_PHONE_MODE_PHS_ONLY == notificationMode ? MainControllerResources.main_notification_icon_idle_phs_nonchar
								: MainControllerResources.main_notification_icon_idle_phs;
					} else {
						ticker = tickerLoginWait;
						text = textLoginWait;
						phsIcon = MainControllerInfo.USE_PHONE_MODE_PHS_ONLY == notificationMode ? MainControllerResources.main_notification_icon_logout_phs_nonchar
								: MainControllerResources.main_notification_icon_logout_phs;
					}
					if (MainControllerInfo.USE_PHONE_MODE_PHS_ONLY != notificationMode) {
						ticker = HEADER_PHS + ticker;
						text = HEADER_PHS + text;
					}

					int intRgb = LAMP_COLOR_NONE_CODE;
					int intOnMs = 0;
					int intOffMs = 0;
					if (0 != lampId) {
						if (isGt890) {
							intRgb = LAMP_COLOR_RED_CODE;
							intOnMs = 500;
							intOffMs = 2000;
						} else {
							intRgb = getIncomingLampRgb(lampId);
							intOnMs = 500;
							intOffMs = 500;
						}
					}
					Notification notify = buildNotificationMain(callState, true, ticker, phsIcon, titleApp, text,
							0, false,
							intRgb,
							intOnMs, intOffMs,
							callId,
							IS_NO_CONFERENCE);

					notifyPhs = notify;
					// 現在の通知を更新する
					notifyPhs.flags |= Notification.FLAG_NO_CLEAR;
					logger.t("Main notification update [" + ticker + "][" + titleApp + "][" + text + "][" + lampId + "][" + tickerFlag + "]");
				}
			}
			
			break;
		
		case CallStates.OUTGOING_START_WAIT:
		case CallStates.OUTGOING_RING:
			ticker = String.format(tickerOutgoing, showName);
			text = String.format(textOutgoing, showName);
			
			if( dialType != MainControllerInfo.DIAL_TYPE.PHS ){
				int mIcon = MainControllerInfo.USE_PHONE_MODE_SIP_ONLY == notificationMode ? MainControllerResources.main_notification_icon_call
						: MainControllerResources.main_notification_icon_call_sip;

				if(MainControllerInfo.USE_PHONE_MODE_SIP_ONLY != notificationMode) {
					ticker = HEADER_SIP + ticker;
					text = HEADER_SIP + text;
				}
				notifyMain = buildNotificationMain(callState, true, ticker, mIcon, titleApp, text,
						System.currentTimeMillis(), false, LAMP_COLOR_NONE_CODE, 0, 0, callId, IS_NO_CONFERENCE);
    			logger.t("Main notification update ["+ticker+"]["+titleApp+"]["+text+"]["+lampId+"]["+tickerFlag+"]");
			}

			if( dialType != MainControllerInfo.DIAL_TYPE.SIP ){
				if(MainControllerInfo.USE_PHONE_MODE_PHS_ONLY != notificationMode) {
					ticker = HEADER_PHS + ticker;
					text = HEADER_PHS + text;
				}
				Notification notification = buildNotificationMain(callState, true, ticker, MainControllerResources.main_notification_icon_call_phs, titleApp, text,
						System.currentTimeMillis(), false, LAMP_COLOR_NONE_CODE, 0, 0, callId, IS_NO_CONFERENCE);
				notifyPhs = notification;
				notifyPhs.flags |= Notification.FLAG_NO_CLEAR;
    			logger.t("Main notification update ["+ticker+"]["+titleApp+"]["+text+"]["+lampId+"]["+tickerFlag+"]");
			}
			
			break;
			
		case CallStates.INCOMING_RING:
			ticker = String.format(tickerIncoming, showName);
			text = String.format(textIncoming, showName);

			if( dialType != MainControllerInfo.DIAL_TYPE.PHS ){
				int mIcon = MainControllerInfo.USE_PHONE_MODE_SIP_ONLY == notificationMode ? MainControllerResources.main_notification_icon_call
						: MainControllerResources.main_notification_icon_call_sip;

				if (0 != lampId) {
					if (isGt890) {
						rgb = LAMP_COLOR_LIME_CODE;
					} else {
						rgb = getIncomingLampRgb(lampId);
					}
				}

				if(MainControllerInfo.USE_PHONE_MODE_SIP_ONLY != notificationMode) {
					ticker = HEADER_SIP + ticker;
					text = HEADER_SIP + text;
				}
				notifyMain = buildNotificationMainVideo(callState, true, ticker, mIcon, titleApp, text,
						System.currentTimeMillis(), false, rgb, 500, 500, callId, info.isVideo);
    			logger.t("Main notification update ["+ticker+"]["+titleApp+"]["+text+"]["+lampId+"]["+tickerFlag+"]");
                // 現在の通知を更新する
                notifyMain.flags |= Notification.FLAG_NO_CLEAR;
    			// Incoming SIP calls get their own notification id. Right after initialize,
    			// returnId becomes 10, the counter 11, and "SUB:10" is recorded.
    			returnId = notifySubStatusId;
    			notifySubStatusId = returnId + 1;
    			logger.t("Main notification update <Incoming> [" + returnId + "]");
    			subStatusIdList.add(SUB_TAG+returnId);
			}

			if( dialType != MainControllerInfo.DIAL_TYPE.SIP ){
				if (0 != lampId) {
					if (isGt890) {
						rgb = LAMP_COLOR_LIME_CODE;
					} else {
						rgb = getIncomingLampRgb(lampId);
					}
				}

				if(MainControllerInfo.USE_PHONE_MODE_PHS_ONLY != notificationMode) {
					ticker = HEADER_PHS + ticker;
					text = HEADER_PHS + text;
				}
				notifyPhs = buildNotificationMainVideo(callState, true, ticker, MainControllerResources.main_notification_icon_call_phs, titleApp, text,
						System.currentTimeMillis(), false, rgb, 500, 500, callId, info.isVideo);
				notifyPhs.flags |= Notification.FLAG_NO_CLEAR;
				returnId = notifySubStatusId;
				notifySubStatusId = returnId + 1;
    			logger.t("Main notification update ["+ticker+"]["+titleApp+"]["+text+"]["+lampId+"]["+tickerFlag+"]");
    			subStatusIdList.add(SUB_TAG+returnId);
			}
				
			break;
					
		case CallStates.CONNECT_START_WAIT:
		case CallStates.CONNECT:
		case CallStates.TRANSFER_DIAL_WAIT:
		case CallStates.DROP_COMPLETE_WAIT:
			ticker = String.format(tickerConnect, showName);
			text = String.format(textConnect, showName);
			
			OrcaTelState partnerOrcaTelState = info.partnerOrcaTelState;
			// A partner session in CONNECT makes this a conference, and the text shows both
			// parties' names.
			boolean isConference = (null != partnerOrcaTelState && CallStates.CONNECT == partnerOrcaTelState.callState);
			if (isConference) {
				ticker = String.format(tickerConferenceConnect, showName, getShowName(partnerOrcaTelState));
				text = String.format(textConferenceConnect, showName, getShowName(info.partnerOrcaTelState));
			}
			
			if( dialType != MainControllerInfo.DIAL_TYPE.PHS ){
				int mIcon = MainControllerInfo.USE_PHONE_MODE_SIP_ONLY == notificationMode ? MainControllerResources.main_notification_icon_call
						: MainControllerResources.main_notification_icon_call_sip;
				if(MainControllerInfo.USE_PHONE_MODE_SIP_ONLY != notificationMode) {
					ticker = HEADER_SIP + ticker;
					text = HEADER_SIP + text;
				}
				notifyMain = buildNotificationMain(callState, true, ticker, mIcon, titleApp, text,
						System.currentTimeMillis(), false,
						LAMP_COLOR_NONE_CODE, 0, 0, callId, isConference);

    			logger.t("Main notification update ["+ticker+"]["+titleApp+"]["+text+"]["+lampId+"]["+tickerFlag+"]");
			}

			if( dialType != MainControllerInfo.DIAL_TYPE.SIP ){
				if(MainControllerInfo.USE_PHONE_MODE_PHS_ONLY != notificationMode) {
					ticker = HEADER_PHS + ticker;
					text = HEADER_PHS + text;
				}
				Notification notification = buildNotificationMain(callState, true, ticker, MainControllerResources.main_notification_icon_call_phs, titleApp, text,
						System.currentTimeMillis(), false, LAMP_COLOR_NONE_CODE, 0, 0, callId, IS_NO_CONFERENCE);

				notifyPhs = notification;
                notifyPhs.flags |= Notification.FLAG_NO_CLEAR;
    			logger.t("Main notification update ["+ticker+"]["+titleApp+"]["+text+"]["+lampId+"]["+tickerFlag+"]");
			}
			
			break;

		case CallStates.HOLD_START_WAIT:
		case CallStates.HOLD:
		case CallStates.HOLD_END_WAIT:
			ticker = String.format(tickerHold, showName);
			text = String.format(textHold, showName);
			if( dialType != MainControllerInfo.DIAL_TYPE.PHS ){
				int mIcon = MainControllerResources.main_notification_icon_hold;
				if(MainControllerInfo.USE_PHONE_MODE_SIP_ONLY != notificationMode) {
					ticker = HEADER_SIP + ticker;
					text = HEADER_SIP + text;
				}

				partnerOrcaTelState = info.partnerOrcaTelState;
				// For hold, the conference flag is recomputed from the partner session, since the
				// conference case above may not have set it.
				isConference = (null != partnerOrcaTelState && CallStates.CONNECT == partnerOrcaTelState.callState);

				notifyMain = buildNotificationMain(callState, true, ticker, mIcon, titleApp, text,
						System.currentTimeMillis(), false, LAMP_COLOR_NONE_CODE, 0, 0, callId, isConference);

    			logger.t("Main notification update ["+ticker+"]["+titleApp+"]["+text+"]["+lampId+"]["+tickerFlag+"]");
    			
     	       	// 現在の通知を更新する
     			notifyMain.flags |= Notification.FLAG_NO_CLEAR;
    			// Held SIP calls also get a sub id, so each held call keeps its own notification
    			// while the main one shows the active call.
    			returnId = notifySubStatusId;
    			notifySubStatusId = returnId + 1;
    			logger.t("Main notification update <Hold> ["+returnId+"]");
    			
    			subStatusIdList.add(SUB_TAG+returnId);
 			}

			if( dialType != MainControllerInfo.DIAL_TYPE.SIP ){
				if(MainControllerInfo.USE_PHONE_MODE_PHS_ONLY != notificationMode) {
					ticker = HEADER_PHS + ticker;
					text = HEADER_PHS + text;
				}
				Notification notification = buildNotificationMain(callState, true, ticker, MainControllerResources.main_notification_icon_hold_phs, titleApp, text,
						System.currentTimeMillis(), false, LAMP_COLOR_NONE_CODE, 0, 0, callId, IS_NO_CONFERENCE);

				notifyPhs = notification;
                notifyPhs.flags |= Notification.FLAG_NO_CLEAR;
    			returnId = notifySubStatusId;
    			notifySubStatusId = returnId + 1;
				logger.t("Main notification update ["+ticker+"]["+titleApp+"]["+text+"]["+lampId+"]["+tickerFlag+"]");
    			subStatusIdList.add(SUB_TAG+returnId);
			}
			
			break;

		case CallStates.HELD:
			ticker = String.format(tickerHeld, showName);
			text = String.format(textHeld, showName);
			if( dialType != MainControllerInfo.DIAL_TYPE.PHS ){
				int mIcon = MainControllerInfo.USE_PHONE_MODE_SIP_ONLY == notificationMode ? MainControllerResources.main_notification_icon_call
						: MainControllerResources.main_notification_icon_call_sip;
				if(MainControllerInfo.USE_PHONE_MODE_SIP_ONLY != notificationMode) {
					ticker = HEADER_SIP + ticker;
					text = HEADER_SIP + text;
				}
				notifyMain = buildNotificationMain(callState, true, ticker, mIcon, titleApp, text,
						System.currentTimeMillis(), false, LAMP_COLOR_NONE_CODE, 0, 0, callId, IS_NO_CONFERENCE);

    			logger.t("Main notification update ["+ticker+"]["+titleApp+"]["+text+"]["+lampId+"]["+tickerFlag+"]");
			}

			if( dialType != MainControllerInfo.DIAL_TYPE.SIP ){
				if(MainControllerInfo.USE_PHONE_MODE_PHS_ONLY != notificationMode) {
					ticker = HEADER_PHS + ticker;
					text = HEADER_PHS + text;
				}
				Notification notification = buildNotificationMain(callState, true, ticker, MainControllerResources.main_notification_icon_call_phs, titleApp, text,
						System.currentTimeMillis(), false, LAMP_COLOR_NONE_CODE, 0, 0, callId, IS_NO_CONFERENCE);
				notifyPhs = notification;
                notifyPhs.flags |= Notification.FLAG_NO_CLEAR;
    			logger.t("Main notification update ["+ticker+"]["+titleApp+"]["+text+"]["+lampId+"]["+tickerFlag+"]");
			}

			break;
			
		case CallStates.DISCONNECT_BUSY_TONE:
			ticker = String.format(tickerDisconnectBusyTone, showName);
			text = String.format(textDisconnectBusyTone, showName);
			if( dialType != MainControllerInfo.DIAL_TYPE.PHS ){
				int mIcon = MainControllerInfo.USE_PHONE_MODE_SIP_ONLY == notificationMode ? MainControllerResources.main_notification_icon_call
						: MainControllerResources.main_notification_icon_call_sip;

				if(MainControllerInfo.USE_PHONE_MODE_SIP_ONLY != notificationMode) {
					ticker = HEADER_SIP + ticker;
					text = HEADER_SIP + text;
				}
				notifyMain = buildNotificationMain(callState, true, ticker, mIcon, titleApp, text,
						System.currentTimeMillis(), false, LAMP_COLOR_NONE_CODE, 0, 0, callId, IS_NO_CONFERENCE);

    			logger.t("Main notification update ["+ticker+"]["+titleApp+"]["+text+"]["+lampId+"]["+tickerFlag+"]");
			}

			if( dialType != MainControllerInfo.DIAL_TYPE.SIP ){
				if(MainControllerInfo.USE_PHONE_MODE_PHS_ONLY != notificationMode) {
					ticker = HEADER_PHS + ticker;
					text = HEADER_PHS + text;
				}
				Notification notification = buildNotificationMain(callState, true, ticker, MainControllerResources.main_notification_icon_call_phs, titleApp, text,
						System.currentTimeMillis(), false, LAMP_COLOR_NONE_CODE, 0, 0, callId, IS_NO_CONFERENCE);
				notifyPhs = notification;
                notifyPhs.flags |= Notification.FLAG_NO_CLEAR;
    			logger.t("Main notification update ["+ticker+"]["+titleApp+"]["+text+"]["+lampId+"]["+tickerFlag+"]");
			}
			
			break;
			
		case CallStates.TRANSFER_DIAL:
		case CallStates.TRANSFER_OUTGOING_START_WAIT:
			// Transfer-dial texts carry no SIP/PHS header in either branch.
			ticker = tickerTransferDial;
			text = textTransferDial;
			if( dialType != MainControllerInfo.DIAL_TYPE.PHS ){
				int mIcon = MainControllerInfo.USE_PHONE_MODE_SIP_ONLY == notificationMode ? MainControllerResources.main_notification_icon_call
						: MainControllerResources.main_notification_icon_call_sip;

				notifyMain = buildNotificationMain(callState, true, ticker, mIcon, titleApp, text,
						System.currentTimeMillis(), false, LAMP_COLOR_NONE_CODE, 0, 0, callId, IS_NO_CONFERENCE);

    			logger.t("Main notification update ["+ticker+"]["+titleApp+"]["+text+"]["+lampId+"]["+tickerFlag+"]");
			}

			if( dialType != MainControllerInfo.DIAL_TYPE.SIP ){
					Notification notification = buildNotificationMain(callState, true, ticker, MainControllerResources.main_notification_icon_call_phs,
							titleApp, text, System.currentTimeMillis(), false, LAMP_COLOR_NONE_CODE, 0, 0, callId, IS_NO_CONFERENCE);
					notifyPhs = notification;
	                notifyPhs.flags |= Notification.FLAG_NO_CLEAR;
	    			logger.t("Main notification update ["+ticker+"]["+titleApp+"]["+text+"]["+lampId+"]["+tickerFlag+"]");
			}
			
			break;
			
		case CallStates.TRANSFER_OUTGOING:
		case CallStates.TRANSFER_CONNECT:
		case CallStates.TRANSFER_COMPLETE_WAIT:
			ticker = String.format(tickerTransfer, showName);
			text = String.format(textTransfer, showName);
			if( dialType != MainControllerInfo.DIAL_TYPE.PHS ){
				int mIcon = MainControllerInfo.USE_PHONE_MODE_SIP_ONLY == notificationMode ? MainControllerResources.main_notification_icon_call
						: MainControllerResources.main_notification_icon_call_sip;

				notifyMain = buildNotificationMain(callState, true, ticker, mIcon, titleApp, text,
						System.currentTimeMillis(), false, LAMP_COLOR_NONE_CODE, 0, 0, callId, IS_NO_CONFERENCE);

    			logger.t("Main notification update ["+ticker+"]["+titleApp+"]["+text+"]["+lampId+"]["+tickerFlag+"]");
			}

			if( dialType != MainControllerInfo.DIAL_TYPE.SIP ){
					Notification notification = buildNotificationMain(callState, true, ticker, MainControllerResources.main_notification_icon_call_phs,
							titleApp, text, System.currentTimeMillis(), false, LAMP_COLOR_NONE_CODE, 0, 0, callId, IS_NO_CONFERENCE);
					notifyPhs = notification;
	                notifyPhs.flags |= Notification.FLAG_NO_CLEAR;
	    			logger.t("Main notification update ["+ticker+"]["+titleApp+"]["+text+"]["+lampId+"]["+tickerFlag+"]");
			}

			break;

		default:
			break;
		}
		}
		////////////////////////////////////////////
		// Notificationの通知確定
		////////////////////////////////////////////

		if( dialType != MainControllerInfo.DIAL_TYPE.PHS && notificationMode != MainControllerInfo.USE_PHONE_MODE_PHS_ONLY){
			// SIP posting. A non-main returnId wins, otherwise the caller's id unless it is -1.
			// For example, an incoming call returns 10; when that call connects, the caller passes
			// 10, so sub 10 is cancelled and the main id 1 is updated.
			int tempId = notifyMainId;
			if( notifyMainId != returnId ) notificationId = returnId;
			if( -1 != notificationId ) tempId = notificationId;
			logger.t("Main notification update ["+tempId+"]");

			// A call going idle only removes its sub-notification. The main status notification is
			// left as it was.
			if( callState == CallStates.IDLE && notifyMainId != tempId ){
				logger.t("サブ呼をIDLEに(cancel)");
				notifiManager.cancel(tempId);
				subStatusIdList.remove(SUB_TAG+tempId);
			} else if( callState == CallStates.INCOMING_RING ) {
				logger.t("着信呼であれば、サブ呼として作成(notify)する");
				notifiManager.notify(tempId, notifyMain);
			} else if( (callState == CallStates.HOLD_START_WAIT) ||
				   (callState == CallStates.HOLD) ||
				   (callState == CallStates.HOLD_END_WAIT) ) {
				logger.t("保留呼であれば、サブ呼として作成(notify)する");
				notifiManager.notify(tempId, notifyMain);
			} else {
				if( notifyMainId != tempId ) {
					logger.t("それ以外であれば、サブ呼を削除し、");
					notifiManager.cancel(tempId);
					subStatusIdList.remove(SUB_TAG+tempId);   
				}
				logger.t("メイン状態を更新する");
				notifiManager.notify(notifyMainId, notifyMain);
			}
			// The chosen id is written back, so the PHS block below starts from the id the SIP
			// block used.
			notificationId = tempId;
		}
		
		if( dialType != MainControllerInfo.DIAL_TYPE.SIP && notificationMode != MainControllerInfo.USE_PHONE_MODE_SIP_ONLY){
			// PHS posting follows the same rules against notifyPhsId.
			int tempId = notifyPhsId;
			if( notifyPhsId != returnId ) notificationId = returnId;
			if( -1 != notificationId ) tempId = notificationId;
			logger.t("Main notification update ["+tempId+"]");
			
			if( callState == CallStates.IDLE && notifyPhsId != tempId ){
				logger.t("サブ呼をIDLEに(cancel)");
				notifiManager.cancel(tempId);
				subStatusIdList.remove(SUB_TAG+tempId);
			} else if( callState == CallStates.INCOMING_RING ) {
				logger.t("着信呼であれば、サブ呼として作成(notify)する");
				notifiManager.notify(tempId, notifyPhs);
			} else if( (callState == CallStates.HOLD_START_WAIT) ||
					(callState == CallStates.HOLD) ||
					(callState == CallStates.HOLD_END_WAIT) ) {
				logger.t("保留呼であれば、サブ呼として作成(notify)する");
				notifiManager.notify(tempId, notifyPhs);
			} else {
				logger.t("notifyPhsId[" + notifyPhsId + "] notificationId[" + tempId + "]");
				if( notifyPhsId != tempId ) {
					logger.t("それ以外であれば、サブ呼を削除し、");
					notifiManager.cancel(tempId);
					subStatusIdList.remove(SUB_TAG+tempId);
				}
				logger.t("メイン状態を更新する");
				notifiManager.notify(notifyPhsId, notifyPhs);
			}
		}

		logger.t("showNotificationMain End. return notificationId[" + returnId + "]");
		return returnId;
	}

	/**
	 * ログイン状態の通知
	 */
	public synchronized void showNotificationMainLoginStatus(int dialType, int loginState, int lampId, boolean tickerFlag)
	{
		// Builds notifyMain and/or notifyPhs for a non-logged-in state and refreshes
		// mainContentIntent, but posts nothing. The caller posts them. A login state not handled
		// here leaves both notifications unchanged.
		logger.t("showNotificationMainLoginStatus Start. Login[" + MainControllerInfo.getLoginState(loginState) + "]");
		Intent intent = new Intent( );
		intent.setClassName(mainPackageName, mainActivityClassName);
		intent.setAction(Intent.ACTION_VIEW);

		String ticker;
		String text;
		String title;
		int intRgb = LAMP_COLOR_NONE_CODE;
		int intenntFlag;
		
		switch( loginState ){
		case MainControllerInfo.LOGIN_LOGIN_WAIT:
		case MainControllerInfo.LOGIN_RELOGIN_WAIT:
			title = titleApp;
			ticker = tickerLoginWait;
			// The ticker is always the SIP connecting text. Only the body switches to the PHS
			// variant for PHS lines, and the header follows the line type.
			if(dialType == MainControllerInfo.DIAL_TYPE.PHS){
				text = textLoginWaitPhs;
				if(MainControllerInfo.USE_PHONE_MODE_PHS_ONLY != notificationMode) {
					ticker = HEADER_PHS + ticker;
					text = HEADER_PHS + text;
				}
			}else{
				text = textLoginWait;
				if(MainControllerInfo.USE_PHONE_MODE_SIP_ONLY != notificationMode) {
					ticker = HEADER_SIP + ticker;
					text = HEADER_SIP + text;
				}
			}
			if( MainControllerInfo.USE_PHONE_MODE_PHS_ONLY != notificationMode ){
				intent.putExtra("WiFi_Scan", true);
			}
			
			intenntFlag = PendingIntent.FLAG_UPDATE_CURRENT;
	    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { intenntFlag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE; }
			
			// Login notifications always open the main activity with notifyMainId, replacing any
			// call-screen intent.
			mainContentIntent = PendingIntent.getActivity(context, notifyMainId, intent, intenntFlag);
			
			if( dialType != MainControllerInfo.DIAL_TYPE.PHS ){
				int m = MainControllerInfo.USE_PHONE_MODE_SIP_ONLY == notificationMode ? MainControllerResources.main_notification_icon_logout
						: MainControllerResources.main_notification_icon_logout_sip;
				if (0 != lampId) {
					intRgb = getIncomingLampRgb(lampId);
				}

				notifyMain = buildNotificationMain(0, true, ticker, 
						m, title, text, System.currentTimeMillis(), false, intRgb, 500, 500, null, IS_NO_CONFERENCE);
				logger.t("Main notification update ["+ticker+"]["+title+"]["+text+"]["+lampId+"]["+tickerFlag+"]");
			}
			if( dialType != MainControllerInfo.DIAL_TYPE.SIP ){
				int phsIcon = MainControllerInfo.USE_PHONE_MODE_PHS_ONLY == notificationMode ? MainControllerResources.main_notification_icon_logout_phs_nonchar
						: MainControllerResources.main_notification_icon_logout_phs;
				// A PHS lamp uses the chosen colour when set. Otherwise it reuses intRgb, which is
				// still none in this path.
				int phsRgb = 0 != lampId ? getIncomingLampRgb(lampId) : intRgb;

				Notification notify = buildNotificationMain(0, true, ticker, 
						phsIcon, title, text, System.currentTimeMillis(), false, phsRgb, 500, 500, null, IS_NO_CONFERENCE);

				notifyPhs = notify;
				notifyPhs.flags |= Notification.FLAG_NO_CLEAR;
				logger.t("Main notification update ["+ticker+"]["+title+"]["+text+"]["+lampId+"]["+tickerFlag+"]");
			}
			// Returning here skips the logout branch. The logout case ends with break and reaches
			// the same end.
			return;
			
		case MainControllerInfo.LOGIN_LOGOUT:
		case MainControllerInfo.LOGIN_LOGOUT_WAIT:
			title = titleApp;

			if(MainControllerInfo.USE_PHONE_MODE_PHS_ONLY != notificationMode) {
				intent.putExtra("WiFi_Scan", true);
			}

	    	intenntFlag = PendingIntent.FLAG_UPDATE_CURRENT;
	    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { intenntFlag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE; }

			mainContentIntent = PendingIntent.getActivity(context, notifyMainId, intent, intenntFlag);
			
			if( dialType != MainControllerInfo.DIAL_TYPE.PHS ){
				ticker = tickerLogout;
				text = textLogout;

				// SIP-only mode separates LOGOUT_WAIT (logout icon) from LOGOUT (not-connected
				// icon). Dual mode always shows the SIP not-connected icon.
				int icon = MainControllerInfo.USE_PHONE_MODE_SIP_ONLY == notificationMode ?
						(MainControllerInfo.LOGIN_LOGOUT_WAIT == loginState ? MainControllerResources.main_notification_icon_logout
								: MainControllerResources.main_notification_icon_not_connect)
						: MainControllerResources.main_notification_icon_not_connect_sip;
				if (0 != lampId) {
					intRgb = getIncomingLampRgb(lampId);
				}

				if(MainControllerInfo.USE_PHONE_MODE_SIP_ONLY != notificationMode) {
					ticker = HEADER_SIP + ticker;
					text = HEADER_SIP + text;
				}
				notifyMain = buildNotificationMain(0, true, 
						ticker, icon, title, text, System.currentTimeMillis(), 
						false, 
						intRgb, 
						500, 500,
						null,
						IS_NO_CONFERENCE);
				logger.t("Main notification update ["+ticker+"]["+title+"]["+text+"]["+lampId+"]["+tickerFlag+"]");
			}
			if( dialType != MainControllerInfo.DIAL_TYPE.SIP ){
				ticker = tickerLogoutPhs;
				text = textLogoutPhs;
				int phsIcon = MainControllerResources.main_notification_icon_logout_phs;
				int phsRgb = 0 != lampId ? getIncomingLampRgb(lampId) : intRgb;

				if(MainControllerInfo.USE_PHONE_MODE_PHS_ONLY != notificationMode) {
					ticker = HEADER_PHS + ticker;
					text = HEADER_PHS + text;
				}
				Notification notification = buildNotificationMain(0, true,
						ticker, phsIcon, title, text, System.currentTimeMillis(), 
						false, 
						phsRgb, 
						500, 500,
						null,
						IS_NO_CONFERENCE);
				notifyPhs = notification;
				notifyPhs.flags |= Notification.FLAG_NO_CLEAR;
				logger.t("Main notification update ["+ticker+"]["+title+"]["+text+"]["+lampId+"]["+tickerFlag+"]");
			}
			
			break;

		default:
			return;
		}
	}
	
	/**
	 * 不在着信の通知
	 */
	public synchronized void showNotificationMissedCall(String number, String name, int dialType, int type, int lampColorId)
	{
		// Missed calls share one notification id: the first creates it with new intents, and later
		// calls rebuild it with the stored intents. Only the text changes, as the latest caller's.
		String showName = getShowName(name, number);
		int icon = MainControllerResources.main_notification_icon_missed;

		// 通知バーを表示しない場合は終了する
		if( initState != MainControllerInfo.INITIALIZE_INITIALIZE ){
			return;
		}
		
		if(dialType == MainControllerInfo.DIAL_TYPE.PHS){
			icon = MainControllerResources.main_notification_icon_missed_phs;
		}
		// 共通部分
		String ticker;
		String title = titleApp;
		String text;
		// Type 1 includes the caller's name or number. Any other type shows the generic
		// missed-call text.
		if(type == 1)
		{
			ticker = String.format(tickerMissedCall, showName);
			text = String.format(textMissedCall, showName);
		}else{   
			ticker = tickerMissedCallCecure;
			text = textMissedCallCecure;
		}

		// The header is added only for SIP or PHS lines in dual mode. Other dial types get no
		// header.
		if (MainControllerInfo.DIAL_TYPE.SIP == dialType && MainControllerInfo.USE_PHONE_MODE_SIP_ONLY != notificationMode) {
			ticker = HEADER_SIP + ticker;
			text = HEADER_SIP + text;
		}
		if (MainControllerInfo.DIAL_TYPE.PHS == dialType && MainControllerInfo.USE_PHONE_MODE_PHS_ONLY != notificationMode) {
			ticker = HEADER_PHS + ticker;
			text = HEADER_PHS + text;
		}
		
		// Existence of notifyMissedCall decides whether the pending intents must be created. The
		// delete broadcast clears it through cancelNotificationMissedCall.
		if( notifyMissedCall == null ){
			logger.t("MissedCall notification create ["+ticker+"]["+title+"]["+text+"]");

			// 通知メッセージのIntentの初期化
			Intent intent = new Intent( );
			intent.setClassName(missedCallPackageName, missedCallClassName);
			intent.setAction(Intent.ACTION_VIEW);
			intent.putExtra("ACTION", 2); 

			int intenntFlag = PendingIntent.FLAG_UPDATE_CURRENT;
	    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { intenntFlag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE; }

			// ACTION 2 tells the target activity which screen to open. The request code is
			// notifyMissedCallId, so repeated creation replaces the same pending intent.
			missedCallContentIntent = PendingIntent.getActivity(context, notifyMissedCallId, intent, intenntFlag);
			Intent dintent = new Intent(context, NotificationIntentReceive.class ); 
			dintent.setType("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.NOTIFICATION_MISSED_CALL"); 
			// Swiping the notification away broadcasts NOTIFICATION_MISSED_CALL, which resets this
			// class's missed-call state.
			missedCallDeleteIntent = PendingIntent.getBroadcast(context, notifyMissedCallId, dintent, intenntFlag); 
			
			// 通知を作成する
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				builder.setChannelId(CHANNEL_MAIN_ID);
			}

			builder.setContentIntent(missedCallContentIntent);
			builder.setDeleteIntent(missedCallDeleteIntent);
			builder.setTicker(this.getLocaleString(ticker));
			builder.setSmallIcon(icon);
			builder.setContentTitle(this.getLocaleString(title));
			builder.setContentText(this.getLocaleString(text));
			builder.setWhen(System.currentTimeMillis());
			// Auto-cancel removes it on tap. The delete intent then clears the state, so the next
			// missed call builds fresh intents.
			builder.setAutoCancel(true);

			// With isGt890 the lamp is driven directly (red, 500/2000, light mode 2) or closed.
			// Other devices use builder.setLights with the chosen colour.
			if (isGt890) {
				if (0 != lampColorId) {
					setLightsForGt890(LAMP_COLOR_RED_CODE, 500, 2000);
				} else {
					closeLightsForGt890();
				}
			} else if (0 != lampColorId) {
				builder.setLights(getIncomingLampRgb(lampColorId), 500, 2000);
			}

			long pattern[] = {0};
			builder.setVibrate(pattern);
        
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setGroup(GROUP_KEY_MISSED_CALL);
                builder.setGroupSummary(true);
            }

			builder.setStyle(new NotificationCompat.BigTextStyle().bigText(this.getLocaleString(text)));
			notifyMissedCall = builder.build();

			if (isGt890) {
				// Tagged RELIGHT_LED so closeLightsForGt890 knows an unread missed call should
				// keep the red lamp on.
				notifiManager.notify(RELIGHT_LED, notifyMissedCallId, notifyMissedCall);
			} else {
				notifiManager.notify(notifyMissedCallId, notifyMissedCall);
			}

		} else {
			logger.t("MissedCall notification update ["+ticker+"]["+title+"]["+text+"]");

			NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				builder.setChannelId(CHANNEL_MAIN_ID);
			}

			// Update path: reuses the content and delete intents from creation.
			builder.setContentIntent(missedCallContentIntent);
			builder.setDeleteIntent(missedCallDeleteIntent);
			builder.setTicker(this.getLocaleString(ticker));
			builder.setSmallIcon(icon);
			builder.setContentTitle(this.getLocaleString(title));
			builder.setContentText(this.getLocaleString(text));
			builder.setWhen(System.currentTimeMillis());
			builder.setAutoCancel(true);

			if (isGt890) {
				if (0 != lampColorId) {
					setLightsForGt890(LAMP_COLOR_RED_CODE, 500, 2000);
				} else {
					closeLightsForGt890();
				}
			} else if (0 != lampColorId) {
				builder.setLights(getIncomingLampRgb(lampColorId), 500, 2000);

			}

			long pattern[] = {0};
			builder.setVibrate(pattern);
        
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setGroup(GROUP_KEY_MISSED_CALL);
                builder.setGroupSummary(true);
            }
			
			builder.setStyle(new NotificationCompat.BigTextStyle().bigText(this.getLocaleString(text)));
			notifyMissedCall = builder.build();

			if (isGt890) {
				notifiManager.notify(RELIGHT_LED, notifyMissedCallId, notifyMissedCall);
			} else {
				notifiManager.notify(notifyMissedCallId, notifyMissedCall);
			}
		}
	}

	public synchronized void cancelNotificationMissedCall()
	{
		// Does nothing if no missed-call notification was created, so repeated delete broadcasts
		// are harmless.
		if( notifyMissedCall != null ){
			logger.t("MissedCall notification cancel");
			if (isGt890) {
				// Cancels with the same tag it was posted with. An untagged cancel would not
				// remove a tagged notification.
				notifiManager.cancel(RELIGHT_LED, notifyMissedCallId);
			} else {
				notifiManager.cancel(notifyMissedCallId);
			}
			notifyMissedCall = null;
			missedCallContentIntent = null;
			missedCallDeleteIntent = null;

			if (isGt890) {
				closeLightsForGt890();
			}

		}
	}

	public synchronized void changeNotificationMissedCallActivity(String className)
	{
		if( initState != MainControllerInfo.INITIALIZE_INITIALIZE ){
			return;
		}
		
		missedCallClassName = className;
		// Same derivation as the main activity: everything before the last dot is the package.
		missedCallPackageName = missedCallClassName.substring(0, missedCallClassName.lastIndexOf("."));
		logger.i("MissedCall notification Activity change [" + missedCallPackageName + "][" +
						missedCallClassName + "]");
	}
	
	/**
	 * IM未読の新着通知送信
	 */
	public synchronized void showNotificationIm(boolean isImWithContext, String number, String name, String text) {

		// One notification per sender number. A repeat message from the same number replaces its
		// notification, and a new number adds another.
		logger.t("showNotificationIm() Start. Number[" + number + "] Name[" + name + "]");
		
		// 通知バーを表示しない場合は終了する
		if( initState != MainControllerInfo.INITIALIZE_INITIALIZE ){
			return;
		}
		
		int icon =  MainControllerResources.main_notification_icon_im;

		String showName = null;
		// Display fallback: a non-empty name, then a non-empty number, then the localised
		// anonymous text.
		if (name != null && name.length() > 0) {
			showName = name;
		}
		if (showName == null) {
			if (number != null && number.length() > 0) {
				// 相手の名前がない場合は、番号を通知する
				showName = number;
			} else {
				// 番号もない場合は、非通知を通知する
				showName = textAnonymous;
			}
		}

		String ticker;
		String title = titleApp;
		String text2;
		if (isImWithContext) {
			ticker = String.format(tickerIm, showName, text);
			text2 = String.format(textIm, showName, text);
		} else {
			ticker = String.format(tickerImNoContext, showName);
			text2 = String.format(textImNoContext, showName);
		}

		logger.t("im notification create ["+ticker+"]["+title+"]["+text2+"]");

		// 通知メッセージのIntentの初期化
		Intent intent = new Intent( );
		intent.setClassName(imPackageName, imClassName);
		intent.setAction(Intent.ACTION_VIEW);
		intent.putExtra("NOTIFICATION_IM_NUMBER", number);
		intent.putExtra("ACTION", 1);

		int intentFlag = PendingIntent.FLAG_UPDATE_CURRENT;
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { intentFlag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE; }

		// A fresh request code per IM keeps each sender's NOTIFICATION_IM_NUMBER extra separate.
		imContentIntent = PendingIntent.getActivity(context, REQUEST_CODE_INTENT++, intent, intentFlag);

		// 通知を作成する
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			builder.setChannelId(CHANNEL_POPUP_ID);
		} else {
			builder.setPriority(Notification.PRIORITY_MAX);
		}
		
		// The receiver needs the StatesManager for the delete and reply broadcasts below, so it is
		// assigned before they can fire.
		NotificationIntentReceive.statesManager = mainCtrl.statesManager;

		Intent mainIntent = new Intent(context, NotificationIntentReceive.class);
        mainIntent.setType("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.NOTIFICATION_IM_RECV");
        mainIntent.putExtra("NOTIFICATION_IM_NUMBER", number);
        imDeleteIntent = PendingIntent.getBroadcast(context, REQUEST_CODE_INTENT++, mainIntent,intentFlag );
        
        // From API 24 (N), adds an inline reply action. The text is stored under DIRECT_REPLY_IM,
        // the key getMessageText reads back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			Intent iemIntent = new Intent( context, NotificationIntentReceive.class);
			iemIntent.setType("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.NOTIFICATION_IM_DIRECT");
			iemIntent.putExtra("NOTIFICATION_IM_NUMBER", number);
	        PendingIntent directIntent = PendingIntent.getBroadcast(context, REQUEST_CODE_INTENT++, iemIntent, intentFlag);
	        
	        // The focus text is the input hint. DIRECT_REPLY_IM_TEXT labels the action button.
	        RemoteInput direct_inputs = (new RemoteInput.Builder(DIRECT_REPLY_IM))
	           .setLabel(DIRECT_REPLY_IM_TEXT_FOCUS).build();

	        NotificationCompat.Action direct_action = new NotificationCompat.Action.Builder(
	           android.R.drawable.ic_menu_send, DIRECT_REPLY_IM_TEXT, directIntent)
	           .addRemoteInput(direct_inputs).build();

	        builder.addAction(direct_action);
        }

		builder.setContentIntent(imContentIntent);        
		builder.setDeleteIntent(imDeleteIntent);        

		builder.setTicker(this.getLocaleString(ticker));
		builder.setSmallIcon(icon);
		builder.setContentTitle(this.getLocaleString(title));
		builder.setContentText(this.getLocaleString(text2));
		builder.setWhen(System.currentTimeMillis());
		builder.setAutoCancel(true);

		long pattern[] = {0};
		builder.setVibrate(pattern);
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setGroup(GROUP_KEY_IM);
            builder.setGroupSummary(true);
        }

		builder.setStyle(new NotificationCompat.BigTextStyle().bigText(this.getLocaleString(text2)));
		notifiIm = builder.build();

		int no;
		// The first new number gets 10000, the next 10001. A repeat from a known number reuses its
		// id. A null number makes containsKey throw NullPointerException, because
		// ConcurrentHashMap rejects null keys.
		if (imNotificationGroupList.containsKey(number)) {
			no = imNotificationGroupList.get(number);
		} else {
			// Post-increment keeps the assigned id and the counter one apart.
			no = IM_NOTIFICATION_COUNT;
			IM_NOTIFICATION_COUNT++;

			imNotificationGroupList.put(number, no);
		}

		if (isGt890) {
			notifiManager.notify(RELIGHT_LED, no, notifiIm);
		} else {
			notifiManager.notify(no, notifiIm);
		}
	}

	/**
	 * IM未読の新着通知消去
	 */
	public synchronized void cancelNotificationIm() {

		// Cancels every per-sender IM notification, tagged when isGt890 is set, then empties the
		// map so the next IM from any number gets a new id.
		Iterator<Map.Entry<String, Integer>> it = imNotificationGroupList
				.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, Integer> entry = it.next();
			logger.t("im notification cancel [" + entry.getKey() + "]");
			if (isGt890) {
				notifiManager.cancel(RELIGHT_LED, entry.getValue());
			} else {
				notifiManager.cancel(entry.getValue());
			}
		}

		// Clearing before closeLightsForGt890 means the lamp is judged only by the other
		// notifications that remain.
		imNotificationGroupList.clear();
		if (isGt890) {
			closeLightsForGt890();
		}
	}

	/**
	 * IM未読の新着通知消去
	 */
	public synchronized void cancelNotificationIm(String number) {

		logger.t("im notification cancel [" + number + "]");
		// An unknown number does nothing, and the lamp is left alone.
		if (imNotificationGroupList.containsKey(number)) {
			if (isGt890) {
				notifiManager.cancel(RELIGHT_LED, imNotificationGroupList.get(number));
			} else {
				notifiManager.cancel(imNotificationGroupList.get(number));
			}
			imNotificationGroupList.remove(number);
			if (isGt890) {
				closeLightsForGt890();
			}
		}
	}

	public synchronized void changeNotificationImActivity(String className)
	{
		if( initState != MainControllerInfo.INITIALIZE_INITIALIZE ){
			return;
		}
		
		imClassName = className;
		// The target IM activity's package is everything before the last dot.
		imPackageName = imClassName.substring(0, imClassName.lastIndexOf("."));
		logger.i("MissedCall notification Activity change [" + imPackageName + "][" +
						imClassName + "]");
	}

	/**
	 * ボイスメール新着通知送信
	 */
	public synchronized void showNotificationVm() {
		// 通知バーを表示しない場合は終了する
		if( initState != MainControllerInfo.INITIALIZE_INITIALIZE ){
			return;
		}
		
		// If the state check throws, the error is logged and the notification is still shown.
		try {
			StatesManager statesManager = mainCtrl.statesManager;
			int callState = statesManager.activeTelState.callState;
	
			// A call in progress defers the notice: the flag is set and showNotificationVmOnIdle
			// replays it once the call ends.
			if( !statesManager.statesManagerHelper.isIDLE() ){
				logger.t("vm notification not create, because call status is not IDLE. [" + callState + "]");
				showNotificationVmWait = true;
				return;
			}
		} catch (Exception e) {
			logger.e(e);
		}

		int icon = MainControllerResources.main_notification_icon_vm;
				
		String ticker;
		String title = titleApp;
		String text;
		ticker = tickerVm;
		text = textVm;

		// Only created when absent. An existing voicemail notification is not rebuilt.
		if( notifyVm == null ){
			logger.t("vm notification create ["+ticker+"]["+title+"]["+text+"]");

			// 通知メッセージのIntentの初期化
			Intent intent = new Intent( );
			intent.setClassName(vmPackageName, vmClassName);
			intent.setAction(Intent.ACTION_VIEW);
			intent.putExtra("ACTION", 4);

			int intentFlag = PendingIntent.FLAG_UPDATE_CURRENT;
	    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { intentFlag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE; }

			vmContentIntent = PendingIntent.getActivity(context, notifyVmId, intent, intentFlag);

			Intent mwiIntent = new Intent(context, NotificationIntentReceive.class );
			mwiIntent.setType("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.NOTIFICATION_MWI");
			vmDeleteIntent = PendingIntent.getBroadcast(context, notifyVmId, mwiIntent,intentFlag );

			// 通知を作成する
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context);				
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				builder.setChannelId(CHANNEL_POPUP_ID);
			}
			else {
				builder.setPriority(Notification.PRIORITY_MAX);
			}

			builder.setContentIntent(vmContentIntent);				
			builder.setDeleteIntent(vmDeleteIntent);				
			
			builder.setTicker(this.getLocaleString(ticker));
			builder.setSmallIcon(icon);
			builder.setContentTitle(this.getLocaleString(title));
			builder.setContentText(this.getLocaleString(text));
			builder.setWhen(System.currentTimeMillis());
			builder.setAutoCancel(true);

			long pattern[] = {0};
			builder.setVibrate(pattern);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setGroup(GROUP_KEY_VM);
                builder.setGroupSummary(true);
            }

			notifyVm = builder.build();

			if (isGt890) {
				notifiManager.notify(RELIGHT_LED, notifyVmId, notifyVm);
			} else {
				notifiManager.notify(notifyVmId, notifyVm);
			}
		} else {
			// Nothing is posted while a voicemail notification already exists.
			logger.t("vm notification not update ["+ticker+"]["+title+"]["+text+"]");
		}

		// Assigned on both paths, so the MWI delete broadcast can reach the service even when
		// nothing was rebuilt.
		NotificationIntentReceive.statesManager = mainCtrl.statesManager;
	}

	/**
	 * コール開放されたのを契機にボイスメール新着通知送信
	 */
	public synchronized void showNotificationVmOnIdle() {
		// Replays a deferred voicemail notice through notifyMWI. The flag is cleared in either
		// case, so the replay happens at most once.
		logger.t("vm notification create?");
		if(this.showNotificationVmWait){
			logger.t("vm notification create.....");
			mainCtrl.statesManager.notifyMWI(MainControllerInfo.MWI.MESSAGE_EXISTS);
		}

		showNotificationVmWait = false;
	}

	/**
	 * ボイスメール新着通知消去
	 */
	public synchronized void cancelNotificationVm()
	{
		logger.t("vm notification cancel?");

		// Cleared before the existence check, so a pending replay is dropped even when no
		// notification is showing.
		showNotificationVmWait = false;

		if( notifyVm != null ){
			logger.t("vm notification cancel");
			if (isGt890) {
				notifiManager.cancel(RELIGHT_LED, notifyVmId);
			} else {
				notifiManager.cancel(notifyVmId);
			}
			notifyVm = null;
			vmContentIntent = null;
			vmDeleteIntent = null;

			if (isGt890) {
				closeLightsForGt890();
			}
		}
	}

	public void setShowNotificationVmWait()
	{
		// Lets other code defer a voicemail notice without going through showNotificationVm.
		showNotificationVmWait = true;
	}

	public synchronized void changeNotificationVmActivity(String className)
	{
		if( initState != MainControllerInfo.INITIALIZE_INITIALIZE ){
			return;
		}
		
		vmClassName = className;
		vmPackageName = vmClassName.substring(0, vmClassName.lastIndexOf("."));
		logger.i("VM notification Activity change [" + vmPackageName + "][" +
						vmClassName + "]");
	}

	public synchronized void changeNotificationMainCallActivity(String className)
	{
		if( initState != MainControllerInfo.INITIALIZE_INITIALIZE ){
			return;
		}

		mainCallClassName = className;
		mainCallPackageName = mainCallClassName.substring(0, mainCallClassName.lastIndexOf("."));
		logger.i("main call notification Activity change [" + mainCallPackageName + "][" +
						mainCallClassName + "]");
	}

    public void startForegroundDummy(){
    	try {
    		// Puts the service into the foreground with an empty notification under notifyMainId.
    		// initialize later reuses the same id for the real status notification.
    		logger.t("startForegroundDummy()...");
    		channelInit();

        	int intenntFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        	// FLAG_IMMUTABLE from API 23 (M) suits this empty intent, which is never updated.
        	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { intenntFlag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE; }

        	mainContentIntent = PendingIntent.getActivity(context, notifyMainId, new Intent(), intenntFlag);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setChannelId(CHANNEL_MAIN_ID);
            }
            
            builder.setContentIntent(mainContentIntent);
            builder.setSmallIcon(R.drawable.orca_notification_icon_dummy);
            // Empty texts and the dummy icon keep the placeholder as unobtrusive as possible.
            builder.setContentTitle("");
            builder.setTicker("");
            builder.setContentText("");
            builder.setAutoCancel(false);

            notifyMain = builder.build();
            mainCtrl.startForeground(notifyMainId, this.notifyMain);

		} catch (Exception ee) {
			logger.e(ee);
		}
    }

    public void stopForegroundDummy()
    {
    	try {
        	// Removes the placeholder notification and leaves the foreground state.
        	logger.t("stopForegroundDummy()...");
    		notifiManager.cancel(notifyMainId);
    		notifyMain = null;
			mainCtrl.stopForeground(true);
		} catch (Exception ee) {
			logger.e(ee);
		}
    }

	public synchronized void showNotificationCommunicationStatus(CommunicationState state) {
		// While the incoming-call screen is displayed, any link-quality notification is removed
		// instead of shown.
		if (mainCtrl.isIncomingCallDisplay()) {
			this.cancelNotificationCommunicationStatus();
			return;
		}
		logger.t("showNotificationCommunicationStatus() Start.");

		String text = "";

        // Not initialised: nothing is shown, but the incoming-screen cancel above can still run.
        if (MainControllerInfo.INITIALIZE_INITIALIZE != initState) {
            return;
        }

		Intent intent = new Intent();
		intent.setClassName(mainCallPackageName, mainCallClassName);

		int intentFlag = PendingIntent.FLAG_UPDATE_CURRENT;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			intentFlag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
		}

		communicationStatusIntent =  PendingIntent.getActivity(context,
				mNotifyCommunicationStatusId,
				intent,
				intentFlag);

		// 通知を作成する
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			builder.setChannelId(CHANNEL_POPUP_ID);
		} else {
            builder.setPriority(Notification.PRIORITY_MAX);
		}

		// update notification
		if (!state.updateNotifyCommunicationState) {
			// When the state does not ask for an update, the existing notification, if any, is
			// left as it is.
			return;
		}

		// The loss threshold comes from the system audio settings.
		SystemAudioSettingInfo sysAudioInfo = mainCtrl.profileManager.getSystemAudioSettingInfo();

		// For a connect state matching none of the three branches, the text stays empty and an
		// empty-bodied notification is still posted.
		if (state.connectState == MainControllerInfo.CONNECT_STATE.DISCONNECT) {
			logger.t("showNotificationCommunicationStatus() Not con");
			text = networkNotConnectedIcon + " " + MainControllerResources.connection_state_notification_network_not_connected;
		} else if (state.connectState == MainControllerInfo.CONNECT_STATE.CHANGE) {
			logger.t("showNotificationCommunicationStatus() change");
			text = networkChangedIcon + " " + MainControllerResources.connection_state_notification_network_changed;
		} else if (state.connectState == MainControllerInfo.CONNECT_STATE.NOT_CHANGE) {
			// With packet-loss display turned on, the loss rate is always shown. Otherwise, with
			// threshold 5, a rate of 3 cancels the notice and a rate of 7 shows the unstable text.
			SpecialLogSettingInfo info = mainCtrl._getSpecialLogSetting();
			if (null != info && info.rtpPacketLossDisplay) {
				logger.t("showNotificationCommunicationStatus() packet lost");
				text = largeCircleSymbol + " " +
						String.format(MainControllerResources.connection_state_notification_packet_lost, state.packetLostRate);
			} else {
				// The notice appears only when the loss rate is at or above the threshold.
				if (sysAudioInfo.sysAudioRtpPacketLossDetectionThreshold > state.packetLostRate) {
					logger.t("showNotificationCommunicationStatus() good");
					cancelNotificationCommunicationStatus();
					return;
				}
				logger.t("showNotificationCommunicationStatus() unstable");
				text = unstableIcon + " " + MainControllerResources.connection_state_notification_unstable;
			}
		}

        builder.setContentIntent(communicationStatusIntent);
        
        builder.setTicker(this.getLocaleString(""));
        builder.setSmallIcon(MainControllerResources.main_notification_icon_network_dummy);
        builder.setContentTitle(this.getLocaleString("ST500"));
        builder.setContentText(this.getLocaleString(text));
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);

        long pattern[] = {0};
		builder.setVibrate(pattern);
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setGroup(GROUP_KEY_COMMUNICATION_STATUS);
            builder.setGroupSummary(true);
        }

        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(this.getLocaleString(text)));
        mNotifyCommunicationStatus = builder.build();
        
        // Posted under a fixed id, so each update replaces the previous link-quality notice.
        notifiManager.notify(mNotifyCommunicationStatusId, mNotifyCommunicationStatus);
	}

	public synchronized void cancelNotificationCommunicationStatus()
	{
        // Cancels unconditionally, since no notification object is kept for this type.
        notifiManager.cancel(mNotifyCommunicationStatusId);
	}

	public synchronized void showNotificationFailPushToken()
	{
		// 通知バーを表示しない場合は終了する
		if( initState != MainControllerInfo.INITIALIZE_INITIALIZE ){
			return;
		}

		// 共通部分
		String title = titleApp;
		String ticker = tickerFailPushToken;
		String text = textFailPushToken;
		int icon = MainControllerResources.main_notification_icon_not_connect_sip;
		// Tapping and swiping both send NOTIFICATION_FAIL_PUSH_TOKEN, so either one clears the
		// state through cancelNotificationFailPushToken.
		if( notifyFailPushToken == null ){
			logger.t("fail push token notification create ["+ticker+"]["+title+"]["+text+"]");

			// Both pending intents have the same request code and an equal intent, so they resolve
			// to one broadcast pending intent.
			Intent message = new Intent(context, NotificationIntentReceive.class );
			message.setType("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.NOTIFICATION_FAIL_PUSH_TOKEN");

			int intenntFlag = PendingIntent.FLAG_UPDATE_CURRENT;
	    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { intenntFlag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE; }

			failPushTokenContentIntent = PendingIntent.getBroadcast(context, notifyFailPushTokenId, message, intenntFlag);

			Intent intent = new Intent(context, NotificationIntentReceive.class );
			intent.setType("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.NOTIFICATION_FAIL_PUSH_TOKEN");
			// Update path rebuilds the notification with the stored intents.
			failPushTokenDeleteIntent = PendingIntent.getBroadcast(context, notifyFailPushTokenId, intent, intenntFlag);

			NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				builder.setChannelId(CHANNEL_POPUP_ID);
			} else {
				builder.setPriority(Notification.PRIORITY_MAX);
			}
			builder.setContentIntent(failPushTokenContentIntent);
			builder.setDeleteIntent(failPushTokenDeleteIntent);
			builder.setTicker(this.getLocaleString(ticker));
			builder.setSmallIcon(icon);
			builder.setContentTitle(this.getLocaleString(title));
			builder.setContentText(this.getLocaleString(text));
			builder.setWhen(System.currentTimeMillis());
			builder.setAutoCancel(true);

			long pattern[] = {0};
			builder.setVibrate(pattern);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				builder.setGroup(GROUP_KEY_FAIL_PUSH_TOKEN);
				builder.setGroupSummary(true);
			}

			notifyFailPushToken = builder.build();

			if (isGt890) {
				notifiManager.notify(RELIGHT_LED, notifyFailPushTokenId, notifyFailPushToken);
			} else {
				notifiManager.notify(notifyFailPushTokenId, notifyFailPushToken);
			}
		} else {
			logger.t("fail push token notification not update ["+ticker+"]["+title+"]["+text+"]");

			NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				builder.setChannelId(CHANNEL_POPUP_ID);
			} else {
				builder.setPriority(Notification.PRIORITY_MAX);
			}
			builder.setContentIntent(failPushTokenContentIntent);
			builder.setDeleteIntent(failPushTokenDeleteIntent);
			builder.setTicker(this.getLocaleString(ticker));
			builder.setSmallIcon(icon);
			builder.setContentTitle(this.getLocaleString(title));
			builder.setContentText(this.getLocaleString(text));
			builder.setWhen(System.currentTimeMillis());
			builder.setAutoCancel(true);

			long pattern[] = {0};
			builder.setVibrate(pattern);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				builder.setGroup(GROUP_KEY_FAIL_PUSH_TOKEN);
				builder.setGroupSummary(true);
			}

			notifyFailPushToken = builder.build();

			if (isGt890) {
				notifiManager.notify(RELIGHT_LED, notifyFailPushTokenId, notifyFailPushToken);
			} else {
				notifiManager.notify(notifyFailPushTokenId, notifyFailPushToken);
			}
		}
		// Assigned after posting, so the receiver can clear the state when the user reacts.
		NotificationIntentReceive.statesManager = mainCtrl.statesManager;
	}

	public synchronized void cancelNotificationFailPushToken()
	{
		logger.t("fail push token notification cancel?");
		if( notifyFailPushToken != null ){
			logger.t("fail push token notification cancel");
			if (isGt890) {
				notifiManager.cancel(RELIGHT_LED, notifyFailPushTokenId);
			} else {
				notifiManager.cancel(notifyFailPushTokenId);
			}

			notifyFailPushToken = null;
			failPushTokenContentIntent = null;
			failPushTokenDeleteIntent = null;

			if (isGt890) {
				closeLightsForGt890();
			}

		}
	}

	public synchronized void showNotificationDoNotDisturb(int dialType, int lampColorId)
	{
    	// Same create-or-update pattern as missed calls. Dismissal broadcasts
    	// NOTIFICATION_DO_NOT_DISTURB, which clears notifyDoNotDisturb.
    	int icon = MainControllerResources.main_notification_icon_missed;

		// 通知バーを表示しない場合は終了する
		if( initState != MainControllerInfo.INITIALIZE_INITIALIZE ){
			return;
		}
		
		if(dialType == MainControllerInfo.DIAL_TYPE.PHS){
			icon = MainControllerResources.main_notification_icon_missed_phs;
		}
		// 共通部分
		String ticker = tickerDoNotDisturb;
		String title = titleApp;
		String text = textDoNotDisturb;
		// Created with new intents the first time; later calls rebuild the notification with the
		// same intents.
		if( notifyDoNotDisturb == null ){
			logger.t("DoNotDisturb notification create ["+ticker+"]["+title+"]["+text+"]");

			Intent intent = new Intent( );
			intent.setClassName(doNotDisturbPackageName, doNotDisturbClassName);
			intent.setAction(Intent.ACTION_VIEW);
			intent.putExtra("ACTION", 2);

			int intenntFlag = PendingIntent.FLAG_UPDATE_CURRENT;
	    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { intenntFlag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE; }

			doNotDisturbContentIntent = PendingIntent.getActivity(context, notifyDoNotDisturbId, intent, intenntFlag);
			Intent dintent = new Intent(context, NotificationIntentReceive.class ); 
			dintent.setType("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.NOTIFICATION_DO_NOT_DISTURB");
			doNotDisturbDeleteIntent = PendingIntent.getBroadcast(context, notifyDoNotDisturbId, dintent, intenntFlag);

			// 通知を作成する
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				builder.setChannelId(CHANNEL_MAIN_ID);
			}
			builder.setContentIntent(doNotDisturbContentIntent);        
			builder.setDeleteIntent(doNotDisturbDeleteIntent);        
			builder.setTicker(this.getLocaleString(ticker));
			builder.setSmallIcon(icon);
			builder.setContentTitle(this.getLocaleString(title));
			builder.setContentText(this.getLocaleString(text));
			builder.setWhen(System.currentTimeMillis());
			builder.setAutoCancel(true);

			if (isGt890) {
				if (0 != lampColorId) {
					setLightsForGt890(LAMP_COLOR_RED_CODE, 500, 2000);
				} else {
					closeLightsForGt890();
				}
			} else if (0 != lampColorId) {
				builder.setLights(getIncomingLampRgb(lampColorId), 500, 2000);
			}

			long pattern[] = {0};
			builder.setVibrate(pattern);
        
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setGroup(GROUP_KEY_DO_NOT_DISTURB);
                builder.setGroupSummary(true);
        	}
				
			builder.setStyle(new NotificationCompat.BigTextStyle().bigText(this.getLocaleString(text)));
			notifyDoNotDisturb = builder.build();

			if (isGt890) {
				notifiManager.notify(RELIGHT_LED, notifyDoNotDisturbId, notifyDoNotDisturb);
			} else {
				notifiManager.notify(notifyDoNotDisturbId, notifyDoNotDisturb);
			}
		} else {
			logger.t("DoNotDisturb notification update ["+ticker+"]["+title+"]["+text+"]");

			NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				builder.setChannelId(CHANNEL_MAIN_ID);
			}
			builder.setContentIntent(doNotDisturbContentIntent);        
			builder.setDeleteIntent(doNotDisturbDeleteIntent);        
			builder.setTicker(this.getLocaleString(ticker));
			builder.setSmallIcon(icon);
			builder.setContentTitle(this.getLocaleString(title));
			builder.setContentText(this.getLocaleString(text));
			builder.setWhen(System.currentTimeMillis());
			builder.setAutoCancel(true);

			if (isGt890) {
				if (0 != lampColorId) {
					setLightsForGt890(LAMP_COLOR_RED_CODE, 500, 2000);
				} else {
					closeLightsForGt890();
				}
			} else if (0 != lampColorId) {
				builder.setLights(getIncomingLampRgb(lampColorId), 500, 2000);

			}

			long pattern[] = {0};
			builder.setVibrate(pattern);
        
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setGroup(GROUP_KEY_DO_NOT_DISTURB);
                builder.setGroupSummary(true);
        	}
				
			builder.setStyle(new NotificationCompat.BigTextStyle().bigText(this.getLocaleString(text)));
			notifyDoNotDisturb = builder.build();

			if (isGt890) {
				notifiManager.notify(RELIGHT_LED, notifyDoNotDisturbId, notifyDoNotDisturb);
			} else {
				notifiManager.notify(notifyDoNotDisturbId, notifyDoNotDisturb);
			}
		}
	}

	/**
	 * Removes the rejected-call notification, with the RELIGHT_LED tag when isGt890 is set, and
	 * drops its intents so the next rejection creates them again.
	 */
	public synchronized void cancelNotificationDoNotDisturb()
	{
		if( notifyDoNotDisturb != null ){
			logger.t("DoNotDisturb notification cancel");
			if (isGt890) {
				notifiManager.cancel(RELIGHT_LED, notifyDoNotDisturbId);
			} else {
				notifiManager.cancel(notifyDoNotDisturbId);
			}
			notifyDoNotDisturb = null;
			doNotDisturbContentIntent = null;
			doNotDisturbDeleteIntent = null;

			if (isGt890) {
				closeLightsForGt890();
			}

		}
	}

	/**
	 * From API 26 (O), deletes every channel whose id starts with "orca_" and recreates main,
	 * popup and push. An app cannot change a channel's importance after creation, so recreating
	 * applies the settings below. The push id starts with "push_" and is not deleted.
	 */
	private void channelInit() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			try {
				// A failure while deleting is logged and the channels are still created.
				for(NotificationChannel item : notifiManager.getNotificationChannels()) {
					if (item != null && item.getId() != null) {
						if (item.getId().startsWith("orca_")) {
							logger.t("[Notification] Delete ID[" + item.getId() + "]");
							notifiManager.deleteNotificationChannel(item.getId());
						} else {
							logger.t("[Notification] Not delete ID[" + item.getId() + "]");
						}
					}
				}
			} catch (Exception e) {
				logger.e("[Notification] ",e);
			}

			NotificationChannel channel;
			// Main channel importance is DEFAULT from Q (29) and LOW below it.
			if (Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT) {
				channel = new NotificationChannel(CHANNEL_MAIN_ID, CHANNEL_MAIN_NAME, NotificationManager.IMPORTANCE_DEFAULT);
			} else {
				channel = new NotificationChannel(CHANNEL_MAIN_ID, CHANNEL_MAIN_NAME, NotificationManager.IMPORTANCE_LOW);
			}
			// All three channels are silent, with no vibration and no badge. Alerting comes from
			// channel importance and the ringtone handled elsewhere.
			channel.enableVibration(false);
			channel.setShowBadge(false);
			channel.setSound(null,null);

			NotificationChannel popupChannel = new NotificationChannel(CHANNEL_POPUP_ID, CHANNEL_POPUP_NAME, NotificationManager.IMPORTANCE_HIGH);
			popupChannel.enableVibration(false);
			popupChannel.setShowBadge(false);
			popupChannel.setSound(null,null);

			NotificationChannel pushChannel = new NotificationChannel(CHANNEL_PUSH_ID, CHANNEL_PUSH_NAME, NotificationManager.IMPORTANCE_HIGH);
			pushChannel.enableVibration(false);
			pushChannel.setShowBadge(false);
			pushChannel.setSound(null,null);

			// Creating a channel whose id already exists only updates its name and description.
			notifiManager.createNotificationChannel(channel);
			notifiManager.createNotificationChannel(popupChannel);
			notifiManager.createNotificationChannel(pushChannel);
		}
	}

	private String getShowName(OrcaTelState state) {
		// Uses the session's name, falling back to its number.
		return getShowName(state.name, state.telNumber);
	}

	private String getShowName(String name, String number) {

		String ret = "";
        // With the EOL setting enabled, the name is split on the literal "[NL]" and at most three
        // parts are joined with newlines, so "A[NL]B[NL]C[NL]D" gives "A\nB\nC".
        if(name!=null && name.length()>0){
        	if(true == isEolChecked()) {
				// 改行で3つ以降は使わない
				String[] strs = (name).split("\\[NL\\]", 0);
				// split with limit 0 drops trailing empty parts, so "A[NL]" gives the single part
				// "A".
				int nLen = strs.length;
				if (3 <= nLen) {
					nLen = 3;
				}
                for (int i = 0; i < nLen; i++) {
                    if (i > 0) {
                        ret += "\n";
                    }
                    ret += strs[i];
                }
        	} else {
        		ret = name.toString();
        	}
        }
        
        // An empty result falls back to the number, or to the anonymous text when the number is
        // null or empty.
        if (0 == ret.length()) {
            if (null != number) {
                if (number.length() > 0) {
                    ret = number.toString();
                } else {
                	ret = textAnonymous;
                }
            } else {
            	ret = textAnonymous;
            }
        }
		return ret;
	}

	private boolean isEolChecked() {
		try {
			// Any missing link in the profile chain throws, and the method then treats the EOL
			// check as disabled.
			return mainCtrl.statesManager.profileManager.loginConfigData.loginSetting.displayNameEolCheck == MainControllerInfo.LOGIN_SETTING_DISPLAYNAME_EOL_CHECK_ENABLE;
		} catch (Exception ee) {
			logger.e(ee);
			return false;
		}
	}

	public synchronized Notification buildNotificationMain(int callState, boolean event, String tickerText, int icon, String title, String message, long when, boolean ongoingEvent, int rgb, int onMs, int offMs, String callId, boolean isConference) {
		// Non-video variant: the call is never marked as video.
		return buildNotificationMain(callState, event, tickerText, icon, title, message, when, ongoingEvent, rgb, onMs, offMs, callId, isConference, false);
	}

	public synchronized Notification buildNotificationMainVideo(int callState, boolean event, String tickerText, int icon, String title, String message, long when, boolean ongoingEvent, int rgb, int onMs, int offMs, String callId, boolean isVideo) {
		// Video variant: a conference is never flagged, and isVideo decides whether the
		// video-answer action is offered.
		return buildNotificationMain(callState, event, tickerText, icon, title, message, when, ongoingEvent, rgb, onMs, offMs, callId, IS_NO_CONFERENCE, isVideo);
	}

	/**
	 * Builds, but does not post, a call notification. The incoming-ring state picks popup or main
	 * channel, wakes the screen and adds refuse, answer and video-answer buttons. Every other
	 * state uses the main channel with no actions.
	 */
	@SuppressLint("NotificationTrampoline")
	public synchronized Notification buildNotificationMain(int callState, boolean event, String tickerText, int icon, String title, String message, long when, boolean ongoingEvent, int rgb, int onMs, int offMs, String callId, boolean isConference, boolean isVideo ) {
		
		logger.t("buildNotificationMain Start."+" Main notification update callID["+callId+"] callState["+callState+"] isVideo["+isVideo+"]");
		
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

		// Uses whatever mainContentIntent the caller last set, so callers choose the tap target
		// before building.
		builder.setContentIntent(mainContentIntent);				

		if (event) {
			builder.setTicker(this.getLocaleString(tickerText));				
		}

		builder.setSmallIcon(icon);
		builder.setContentTitle(this.getLocaleString(title));				
		builder.setContentText(this.getLocaleString(message));				
		builder.setWhen(when);
		// ongoingEvent is passed straight through as the auto-cancel flag, so false keeps the
		// notification on tap.
		builder.setAutoCancel(ongoingEvent);

		long pattern[] = {0};
		builder.setVibrate(pattern);

		builder.setStyle(new NotificationCompat.BigTextStyle().bigText(this.getLocaleString(message)));
		
		// With isGt890 the lamp is driven right away, or closed when rgb is the none sentinel.
		// Other devices need a colour and both durations above zero before setLights is used.
		if (isGt890) {
			if (LAMP_COLOR_NONE_CODE != rgb) {
				setLightsForGt890(rgb, onMs, offMs);
			} else {
				closeLightsForGt890();
			}
		} else {
			if (LAMP_COLOR_NONE_CODE != rgb
					&& onMs > 0
					&& offMs > 0) {
				// 着信LEDランプを光らせる
				builder.setLights(rgb, onMs, offMs);
			}
		}

		// A terminal call state of 5 suppresses the answer buttons below.
		int connectedCallState = mainCtrl.statesManager.activeTelState.terminalCallState;
		if (CallStates.INCOMING_RING == callState) {
			
			// The incoming screen may already be showing. A visible chat view overrides this with
			// the profile's open-activity setting.
			boolean isStartIncoming = mainCtrl.isIncomingCallDisplay();
			View chatView = mainCtrl.statesManager.chatView;
			if (chatView != null && chatView.getVisibility() == View.VISIBLE) {
				ProfileData loginProfileData = mainCtrl.statesManager.profileManager.loginProfileData;
				if (null != loginProfileData
						&& MainControllerInfo.INCOMING_CALL_ACTION_OPEN_OFF != loginProfileData.incomingAction.openActivity) {
					isStartIncoming = true;
				} else {
					isStartIncoming = false;
				}
			}
			// A popup is used only when no incoming screen is shown or being started. Otherwise
			// the main channel avoids a heads-up duplicating the screen.
			if (!isStartIncoming && !mIsStartIncomingCallActivity) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					builder.setChannelId(CHANNEL_POPUP_ID);
				} else {
					builder.setPriority(Notification.PRIORITY_MAX);
				}

				try {
					logger.t("buildNotificationMain() DIM_WAKE_LOCK");
					PowerManager pm = null;
					PowerManager.WakeLock wlStayOn = null;
					pm = (PowerManager) mainCtrl.getApplicationContext().getSystemService(Context.POWER_SERVICE);
					// Dims the screen on for 1000 ms. ON_AFTER_RELEASE keeps it lit a little
					// longer after the timed release.
					wlStayOn = pm.newWakeLock( PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "ORCA:com.zenlabex.android.endd.univerge.st.orca.service.main.notification.incoming" );
					wlStayOn.acquire(1000);
				} catch (Exception ee) {
					logger.e(ee);
				}
				
			} else {
				logger.t("isIncomingCallDisplay[" + isStartIncoming + "] mIsStartIncomingCallActivity[" + mIsStartIncomingCallActivity + "]");
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					builder.setChannelId(CHANNEL_MAIN_ID);
				}
			}
			// Reset so the next incoming notification starts from the default popup behaviour.
			mIsStartIncomingCallActivity = false;
			// Call actions are added only when the hosting package equals this literal package
			// name.
			if( mainCtrl.getPackageName().equals("com.zenlabex.android.endd.univerge.st.st500")) {

				OrcaTelState orcaTelState = mainCtrl.statesManager.statesManagerHelper.getCallSession(callId);
				String ringerInfo = null;
				if (null != orcaTelState) {
					ringerInfo = orcaTelState.xRingerInfo;
				}
				// Sessions whose ringer info starts with "Nurse-Call-Ringer" get no refuse button.
				// Others get one that broadcasts NOTIFICATION_DROP.
				if (null == ringerInfo || !ringerInfo.startsWith("Nurse-Call-Ringer")) {
					NotificationIntentReceive.statesManager = mainCtrl.statesManager;
					NotificationIntentReceive.packageName = mainCallPackageName;
					NotificationIntentReceive.className = incomingCallClassName;
					Intent refualIntent = new Intent(context, NotificationIntentReceive.class );
					refualIntent.setType("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.NOTIFICATION_DROP");
					refualIntent.putExtra("NOTIFICATION_CALL_ID", callId);
					// Decides whether refusing opens the refusal-message screen or drops the call
					// directly.
					boolean isRefualMessage = isRefusalMessage(orcaTelState);
					if(isRefualMessage) {
						refualIntent.putExtra("NOTIFICATION_REFUSAL", true);
					} else {
						refualIntent.putExtra("NOTIFICATION_REFUSAL", false);
					}

					int intenntFlag = PendingIntent.FLAG_UPDATE_CURRENT;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
						intenntFlag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
					}

					// A fresh request code per notification keeps each call's call id extra apart.
					PendingIntent refualPIntent = PendingIntent.getBroadcast(context, REQUEST_CODE_INTENT++, refualIntent, intenntFlag);
					builder.addAction(MainControllerResources.main_notification_drop,
							MainControllerResources.main_notification_call_refual, refualPIntent);
				}
				// terminalCallState 5: answering is not possible
				if (5 != connectedCallState) {
					// Answer Intent
					Intent answerIntent = new Intent();
					answerIntent.setAction(Intent.ACTION_VIEW);
					answerIntent.setClassName(mainCallPackageName, mainCallClassName);
					answerIntent.putExtra("NOTIFICATION_ANSWER", true);
					answerIntent.putExtra("NOTIFICATION_CALL_ID", callId);
					// Nurse-call sessions are flagged, so the call screen can treat their answer
					// differently.
					if (null != ringerInfo && !ringerInfo.isEmpty() && ringerInfo.startsWith("Nurse-Call-Ringer") ) {
						answerIntent.putExtra("IS_NURSE", true);
					}
						int intenntFlag = PendingIntent.FLAG_UPDATE_CURRENT;
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
							intenntFlag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
						}

					PendingIntent answerPIntent = PendingIntent.getActivity(context, REQUEST_CODE_INTENT++, answerIntent, intenntFlag);
					builder.addAction(MainControllerResources.main_notification_answer,
							MainControllerResources.main_notification_call_answer , answerPIntent);
				}
				
				// Video answer needs a video call, granted video permissions and the camera check,
				// as well as an answerable terminal state.
				if (isVideo && PermissionUtil.isVideoPermissionOK(context) && PermissionUtil.isGT890CameraOK()) {
					if (5 != connectedCallState) {
						Intent answerVideoIntent = new Intent();
						answerVideoIntent.setAction(Intent.ACTION_VIEW);
						answerVideoIntent.setClassName(mainCallPackageName, mainCallClassName);
						answerVideoIntent.putExtra("NOTIFICATION_VIDEO_ANSWER", true);
						answerVideoIntent.putExtra("NOTIFICATION_CALL_ID", callId);

						int intenntFlag = PendingIntent.FLAG_UPDATE_CURRENT;
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
							intenntFlag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
						}

						PendingIntent answerVideoPIntent = PendingIntent.getActivity(context, REQUEST_CODE_INTENT++, answerVideoIntent, intenntFlag);
						builder.addAction(MainControllerResources.main_notification_answer_video,
								MainControllerResources.main_notification_call_answer_video, answerVideoPIntent);
					}
				}
			}
		} else {
			// Non-incoming states always use the main, low-key channel.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				builder.setChannelId(CHANNEL_MAIN_ID);
			}
		}
		return builder.build();
	}

	private static CharSequence getMessageText(Intent intent) {
		// Returns the text typed into the inline reply under DIRECT_REPLY_IM, or null when the
		// intent carries no remote-input results.
		Bundle remoteInput = RemoteInput.getResultsFromIntent(intent);
		if (null != remoteInput) {
			return remoteInput.getCharSequence(DIRECT_REPLY_IM);
		}
		return null;
	}

	// RTL表示の場合は文字列を右から左への記号で囲む
	private String getLocaleString(String text) {
		// Read on each call, so a layout-direction change takes effect on the next notification
		// built.
		Configuration conf = context.getResources().getConfiguration();
		if (conf.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
			text = "\u200F" + text + "\u200F";
		}
		return text;
	}

	/**
	 * Turns the lamp off unless a call is ringing or the state machine is busy. It then relights
	 * red in mode 2 if the call state is idle and a RELIGHT_LED-tagged notification (missed call,
	 * voicemail, IM, push token, DND) is still active.
	 */
	private void closeLightsForGt890() {
		logger.t("closeLightsForGt890()");
		if (!isGt890) {
			return;
		}

		try {
			// An incoming call still owns the lamp, so nothing is closed.
			if (mainCtrl.statesManager.statesManagerHelper.doseIncomingCallExistInCallSession()) {
				return;
			}

			StatesManager statesManager = mainCtrl.statesManager;
			// The lamp is not touched while the state machine reports running, stopped or busy.
			if (statesManager.isRunning
					|| statesManager.isStopped
					|| statesManager.busyFlag) {
				return;
			}
			// Closed before the relight check, so the lamp ends either off or red.
			GsLightsManager.instance().closeCustom();
			// Relighting is only considered while idle. During a call the lamp stays off.
			if (CallStates.IDLE == mainCtrl.statesManager.activeTelState.callState) {
				StatusBarNotification[] activeNotifications = notifiManager.getActiveNotifications();
				for (StatusBarNotification item : activeNotifications) {
					if (null != item.getTag() && item.getTag().equals(RELIGHT_LED)) {
						GsLightsManager.instance().openCustom(LAMP_COLOR_RED_CODE, 2);
						return;
					}
				}
			}
		} catch (Exception e) {
			logger.e(e);
			GsLightsManager.instance().closeCustom();
		}

	}

	/**
	 * Starts the lamp in colour rgb. The none sentinel, or a device without isGt890, does nothing.
	 */
	private void setLightsForGt890(int rgb, int onMs, int offMs) {
		logger.t("setLightsForGt890()");
		if (!isGt890) {
			return;
		}

		if (LAMP_COLOR_NONE_CODE == rgb) {
			return;
		}

		// Mode is picked from the timing: a shorter on than off gives 2 (for example 500/2000),
		// otherwise 1 (500/500).
		int lightNo = onMs < offMs ? 2 : 1;
		GsLightsManager.instance().closeCustom();
		GsLightsManager.instance().openCustom(rgb, lightNo);
	}

	/**
	 * Decides whether refusing should offer a refusal message. It needs IM activation, a SIP
	 * session with an identifiable caller and a suitable server entry, and any exception answers
	 * false.
	 */
	private boolean isRefusalMessage(OrcaTelState orcaTelState){
		logger.t("isRefusalMessage() Start");
		
		MainController controller = this.mainCtrl;
		// With no controller the answer is true, so the refusal screen is opened.
		if(controller == null) return true;

		try {
			// 1.拒否メッセージが設定されていなければ、何もしない
			if( controller.profileManager.configData.activationInfo.useIM == 0){
				logger.t("isRefusalMessage() End : ACTIVATION["+this.mainCtrl.profileManager.configData.activationInfo.useIM+"]");
				return false;
			}

			// 2.コールセッション情報が無ければ、何もしない
			if (null == orcaTelState) {
				logger.t("isRefusalMessage End : orcaTelState[null]");
				return false;
			}
			
			// 3. 着信の発信タイプチェック
			if(MainControllerInfo.DIAL_TYPE.SIP != orcaTelState.dialType){
				logger.t("isRefusalMessage End : DIAL_TYPE["+orcaTelState.dialType+"]");
				return false;
			}
			
			// 4.発信者情報から,名前をチェック
			String name = null;
			// The caller is identified by name, then display name, then number. Anonymous callers,
			// in English or Japanese, get no refusal message.
			if(orcaTelState.name != null && ! orcaTelState.name.isEmpty()){
				name = orcaTelState.name;
			}else if(orcaTelState.displayName != null && ! orcaTelState.displayName.isEmpty()){
				name = orcaTelState.displayName;
			}else{
				name = orcaTelState.telNumber;
			}
			
			// 5.着信が非通知だったら何もしない
			if("anonymous".equalsIgnoreCase(name) || "非通知".equalsIgnoreCase(name)
					|| "anonymous".equalsIgnoreCase(orcaTelState.telNumber) || "非通知".equalsIgnoreCase(orcaTelState.telNumber)){
				// Anonymous callers cannot receive a reply, so a plain drop is used.
				logger.t("isRefusalMessage End : name["+ name + "]");
				return false;
			}
			
			// 6. 着信用のSvInfo取得
			int profileId = this.mainCtrl.profileManager.getUseProfileInfo();
			// The server entry comes from the profile currently in use. With none, the answer is
			// false.
			SvInfo tempSv = this.mainCtrl.profileManager.getProfileSvInfo(profileId);
			if(tempSv == null){
				logger.t("isRefusalMessage End : SvInfo[null]");
				return false;
			}
			
			// Server id 1 qualifies only when the session is not isIpdtg, and id 2 always
			// qualifies. So id 1 without the flag gives true, id 1 with it gives false, and id 3
			// gives false.
			boolean isIpdtg = this.mainCtrl.statesManager.activeTelState.isIpdtg;
			if((tempSv.id == 1 && isIpdtg) || (tempSv.id != 1 && tempSv.id != 2)){
				logger.t("isRefusalMessage End : SvInfo["
					+tempSv.id+"] ipdtg["+this.mainCtrl.statesManager.activeTelState.isIpdtg + "]");
				return false;
			}
		} catch (Exception ee) {
			logger.e(ee);
			return false;
		}
		logger.t("isRefusalMessage End : true");
		return true;
	}

	/**
	 * One pilot's group in the group-call notification: its name and the formatted caller rows,
	 * newest first.
	 */
	static class GroupCallNotification
	{
		public String plt_nm = null;
		public ArrayList<String> row = new ArrayList<String>();
		GroupCallNotification(String plt_nm)
		{
			this.plt_nm = plt_nm;
		}
	}

}
