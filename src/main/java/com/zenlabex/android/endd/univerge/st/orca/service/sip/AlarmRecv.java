/*
 * Relays alarm broadcasts back into this app's own package. The type string of each received
 * intent becomes the action of a new package-scoped intent, which is rebroadcast after a short
 * partial wake lock is taken. Re-login alarms carry their profile id and send-only flag across.
 * The LCD-off alarm is handled here instead: while the screen is off it re-arms itself through
 * DeviceManager, and it is never forwarded. The static flag useLcdOffAlarm gates that re-arming.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.sip;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.main.DeviceManager;

public class AlarmRecv extends BroadcastReceiver {
	
	/**
	 * When false, an LCD-off alarm is neither re-armed nor forwarded; it is only logged and
	 * dropped.
	 */
	public static boolean useLcdOffAlarm = true; 
	
	private PowerManager.WakeLock wakeLockAlarm;
	iMeRuLogger sipLogger = iMeRuLogger.getLogger("SipController");
	iMeRuLogger mainLogger = iMeRuLogger.getLogger("MainController");
	iMeRuLogger wifiScanLogger = iMeRuLogger.getLogger("WI-FI_SCAN");
	
	/**
	 * Wake lock timeout in milliseconds. Because acquire(long) releases the lock by itself after
	 * this time, no release call is needed.
	 */
	private final static int wakeLockTime = 1000;
	
	@SuppressLint("Wakelock")
	private void acquireAlarm(Context context) {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		String tag = "ORCA:com.zenlabex.android.endd.univerge.st.orca.service.sip.ALARM";
		sipLogger.i("Set [PARTIAL_WAKE_LOCK] " + wakeLockTime + "msec");
		wakeLockAlarm = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,tag);
		// Taken just before the rebroadcast so the device stays awake briefly while the forwarded
		// intent is delivered. Each call replaces the field with a new lock.
		wakeLockAlarm.acquire(wakeLockTime);
		
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
	
		// setPackage limits delivery of the forwarded intent to components of this app.
		Intent bintent = new Intent();
		bintent.setPackage(context.getPackageName());
		
        // The action is read from the intent's type rather than from getAction(), so alarm intents
        // must carry the action string as their type.
        String act = intent.getType();
        bintent.setAction(act);
        if ("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.SIP_RE_LOGIN".equals(act)) {
			// The profile id extra is keyed by the action string itself; -1 marks a missing id,
			// and a missing send-only flag reads as false.
			int profileId = intent.getIntExtra(act, -1);
        	boolean sendOnly = intent.getBooleanExtra("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.SIP_RE_LOGIN_TYPE", false);
        	mainLogger.t("[RE_LOGIN] onReceive [" + act + "] profileID["+ profileId + "] sendonly["+ sendOnly + "]");
        	bintent.putExtra("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.SIP_RE_LOGIN", profileId);
            bintent.putExtra("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.SIP_RE_LOGIN_TYPE", sendOnly);
            bintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } 
        else if ("com.zenlabex.android.endd.univerge.st.orca.service.sip.COMMAND.SIP_RE_REGISTER".equals(act)) {
        	sipLogger.i("onReceive [" + act + "]");
        } 
        else if ("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND_DOZE_ALARM".equals(act)) {
        	mainLogger.t("onReceive [" + act + "]");
        }
        else if ("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND_LCD_OFF_ALARM".equals(act)) {
        	mainLogger.i("onReceive [" + act + "]");
            if(useLcdOffAlarm == true) {
	            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
	            // Re-arms only while the screen is off, so the chain of alarms stops once the
	            // screen is on. The value 240 is passed to DeviceManager as given. The return
	            // below skips both the wake lock and the rebroadcast.
	            if(!pm.isScreenOn()) {
	            	DeviceManager.setAlarmClock(context, "com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND_LCD_OFF_ALARM", 240);
	            }
            }
        	return;
        }
        else if ("com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.RETRY_WIFI_CONNECT".equals(act)) {
            wifiScanLogger.i("onReceive [" + act + "]");
        }
        else {
        	mainLogger.i("onReceive [" + act + "]");
        }

		// Every branch except LCD-off reaches this point, including unrecognised types, which are
		// forwarded after logging.
		acquireAlarm(context);
        context.sendBroadcast(bintent);

	}
}
