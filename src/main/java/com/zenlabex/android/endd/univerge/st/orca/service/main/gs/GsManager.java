/*
 * Maps the vendor audio-route, call-status and NVRAM APIs onto the int codes in
 * MainControllerInfo. The static initializeApiClient builds the ApiClient with the BaseCallApi,
 * AudioRouteApi and NvramApi names the instance methods call. initialize creates the
 * GsNvramManager that setProfileManager, startCallback, stopCallback and uninitialize forward to.
 * startMonitorHandset and stopMonitorHandset own the hook listener. Each instance method catches
 * exceptions from these calls, logs them and falls back to a default, so no failure reaches the
 * caller.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main.gs;

import android.content.Context;
import android.content.Intent;

import com.gs.common.client.ApiClient;
import com.gs.phone.api.audio.AudioRouteApi;
import com.gs.phone.api.call.BaseCallApi;
import com.gs.phone.entity.DialingInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.main.MainControllerInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.ProfileManager;

import java.util.Iterator;
import java.util.List;

public class GsManager {

	public static final String ACTIVATION_KEY = "YOUR_ACTIVATION_KEY";
	private static final String TAG = "GsManager";

	iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
	
	/**
	 * Null until startMonitorHandset creates it; stopMonitorHandset sets it back to null, so a
	 * non-null value means a listener was registered.
	 */
	GsHookStatusListener hookStatusListener = null;
	/**
	 * Set by initialize and cleared by uninitialize. startCallback, stopCallback and uninitialize
	 * skip their work when it is null, while setProfileManager logs an error in that case.
	 */
	GsNvramManager nvramManager = null;
	
	/**
	 * Returns the origin number of the first non-null DialingInfo in the "dialInfoList" extra. For
	 * a list [null, info with "123"], the loop skips the null and returns "123". It returns null
	 * when the intent, the extra or the list is missing, or when the list holds only nulls.
	 */
	public static String getCustomDialNumber(Intent intent) {
		String customDialNumber = null;
		
		if (intent != null) {
			if (intent.hasExtra("dialInfoList")) {
				List<DialingInfo> dialInfoList = intent.getParcelableArrayListExtra("dialInfoList");

				if (dialInfoList != null) {
					Iterator<DialingInfo> iter = dialInfoList.iterator();
					while (iter.hasNext()) {
						DialingInfo dialInfo = iter.next();
						
						if (dialInfo != null) {
							customDialNumber = dialInfo.getOriginNumber();
							break;
						}
					}
				}
			}
		}
		
		return customDialNumber;
	}

	/**
	 * Falls back to EHS_CONNECT_OFF when the query throws, so an error reads the same as a
	 * disconnected headset.
	 */
	public int getEhsConnected() {
		int result = MainControllerInfo.EHS_CONNECT_OFF;
		try {
			result = AudioRouteApi.isEhsHeadsetConnected()?MainControllerInfo.EHS_CONNECT_ON:MainControllerInfo.EHS_CONNECT_OFF;
		} catch (Exception e) {
			logger.logErrorWithCause("getEhsConnected error", e);
		}
		return result;
	}

	/**
	 * Returns a raw 1 for off hook and 0 for on hook rather than a MainControllerInfo constant; an
	 * exception also yields 0.
	 */
	public int getEhsOffHook() {
		int result = 0;
		try {
			result = AudioRouteApi.isEhsOffHook()?1:0;
		} catch (Exception e) {
			logger.logErrorWithCause("getEhsOffHook error", e);
		}
		return result;
	}

	public int getUsbConnected() {
		int result = MainControllerInfo.USB_CONNECT_OFF;
		try {
			result = AudioRouteApi.isVoiceOnUsbHeadset()?MainControllerInfo.USB_CONNECT_ON:MainControllerInfo.USB_CONNECT_OFF;
		} catch (Exception e) {
			logger.logErrorWithCause("getUsbConnected error", e);
		}
		return result;
	}

	/**
	 * The routes are tested in a fixed order and the first true one wins, so if both speaker and
	 * USB report voice, SPEAKER is returned. A handset route maps to DEVICE_TYPE_DEFAULT. The
	 * result stays UNKNOWN when no route matches or a query throws, and it is logged at info level
	 * on every call.
	 */
	public int getUseAudioDevice() {
		int result = MainControllerInfo.DEVICE_TYPE_UNKNOWN;
		try {
			if(AudioRouteApi.isVoiceOnSpeaker()) {
				result = MainControllerInfo.DEVICE_TYPE_SPEAKER;
			} else if(AudioRouteApi.isVoiceOnHandset()) {
				result = MainControllerInfo.DEVICE_TYPE_DEFAULT;
			} else if(AudioRouteApi.isVoiceOnEarphone()) {
				result = MainControllerInfo.DEVICE_TYPE_EARPHONE;
			} else if(AudioRouteApi.isVoiceOnBlueToothHeadset()) {
				result = MainControllerInfo.DEVICE_TYPE_BLUETOOTH;
			} else if(AudioRouteApi.isVoiceOnRJ9Headset()) {
				result = MainControllerInfo.DEVICE_TYPE_EHS_HEADSET;
			} else if(AudioRouteApi.isVoiceOnHdmi()) {
				result = MainControllerInfo.DEVICE_TYPE_HDMI;
			} else if(AudioRouteApi.isVoiceOnUsbHeadset()) {
				result = MainControllerInfo.DEVICE_TYPE_USB_HEADSET;
			}
		} catch (Exception e) {
			logger.logErrorWithCause("getUseAudioDevice error", e);
		}
		
		logger.logInfo("getUseAudioDevice " + result);
		
		return result;
		
	}

	/**
	 * The new manager is assigned before its initialize runs, so if initialize throws, the field
	 * still holds that partly set-up object.
	 */
	public void initialize() {
		logger.logTrace("initialize");
		
		try {
			nvramManager = new GsNvramManager();
			nvramManager.initialize();
		} catch (Exception e) {
			logger.logErrorWithCause("initialize GsNvramManager error", e);
		}
	}

	public void setProfileManager(ProfileManager profileManager) {
		try {
			nvramManager.setProfileManager(profileManager);
		} catch (Exception e) {
			logger.logErrorWithCause("setProfileManager error", e);
		}
	}

	/**
	 * Uses the same code-to-route mapping as getUseAudioDevice, in reverse. Any other value,
	 * including DEVICE_TYPE_UNKNOWN, falls through every branch and leaves the route unchanged.
	 */
	public void setUseAudioDevice(int useAudioDevice) {
		logger.logTrace("setUseAudioDevice " + useAudioDevice);
		try {
			if (MainControllerInfo.DEVICE_TYPE_SPEAKER == useAudioDevice) {
				AudioRouteApi.switchVoiceToSpeaker();
			} else if (MainControllerInfo.DEVICE_TYPE_DEFAULT == useAudioDevice) {
				AudioRouteApi.switchVoiceToHandset();
			} else if (MainControllerInfo.DEVICE_TYPE_EARPHONE == useAudioDevice) {
				AudioRouteApi.switchVoiceToEarphone();
			} else if (MainControllerInfo.DEVICE_TYPE_BLUETOOTH == useAudioDevice) {
				AudioRouteApi.switchVoiceToBlueToothHeadset();
			} else if (MainControllerInfo.DEVICE_TYPE_EHS_HEADSET == useAudioDevice) {
				AudioRouteApi.switchVoiceToRJ9Headset();
			} else if (MainControllerInfo.DEVICE_TYPE_HDMI == useAudioDevice) {
				AudioRouteApi.switchVoiceToHdmi();
			} else if (MainControllerInfo.DEVICE_TYPE_USB_HEADSET == useAudioDevice) {
				AudioRouteApi.switchVoiceToUsbHeadset();
			}
		} catch (Exception e) {
			logger.logErrorWithCause("setUseAudioDevice error", e);
		}
	}

	/**
	 * Does nothing when initialize has not run or uninitialize has already cleared the manager.
	 */
	public void startCallback() {
		logger.logTrace("startCallback");
		if(nvramManager != null) {
			try {
				nvramManager.startCallback();
			} catch (Exception e) {
				logger.logErrorWithCause("stopCallback startCallback error", e);
			}
		}
	}

	/**
	 * Creates a fresh listener, registers its callback with BaseCallApi under the "MonitorHandset"
	 * name, then traces a snapshot of every route and EHS flag. If registration throws, the field
	 * keeps the new listener, so stopMonitorHandset will still try to remove it.
	 */
	public void startMonitorHandset() {
		logger.logTrace("startMonitorHandset");
		try {
			hookStatusListener = new GsHookStatusListener();
			// listen for hook events
			BaseCallApi.addStatusListener("MonitorHandset", hookStatusListener.callback, 1024, false);

			logger.logTrace("GT890 Audio " + "isVoiceOnSpeaker:"  + AudioRouteApi.isVoiceOnSpeaker());
			logger.logTrace("GT890 Audio " + "isVoiceOnHandset:"  + AudioRouteApi.isVoiceOnHandset());
			logger.logTrace("GT890 Audio " + "isVoiceOnBlueToothHeadset:"  + AudioRouteApi.isVoiceOnBlueToothHeadset());
			logger.logTrace("GT890 Audio " + "isVoiceOnHdmi:"  + AudioRouteApi.isVoiceOnHdmi());
			logger.logTrace("GT890 Audio " + "isVoiceOnEarphone:"  + AudioRouteApi.isVoiceOnEarphone());
			logger.logTrace("GT890 Audio " + "isVoiceOnUsbHeadset:"  + AudioRouteApi.isVoiceOnUsbHeadset());
			logger.logTrace("GT890 Audio " + "isVoiceOnRJ9Headset:"  + AudioRouteApi.isVoiceOnRJ9Headset());
			logger.logTrace("GT890 Audio " + "isEhsHeadsetConnected:"  + AudioRouteApi.isEhsHeadsetConnected());
			logger.logTrace("GT890 Audio " + "isEhsOffHook:"  + AudioRouteApi.isEhsOffHook());
		} catch (Exception e) {
			logger.logErrorWithCause("startMonitorHandset addStatusListener error", e);
		}
	}

	/**
	 * Like startCallback, this is skipped when no manager exists; an exception from the manager is
	 * logged and not rethrown.
	 */
	public void stopCallback() {
		logger.logTrace("stopCallback");
		if(nvramManager != null) {
			try {
				nvramManager.stopCallback();
			} catch (Exception e) {
				logger.logErrorWithCause("stopCallback GsNvramManager error", e);
			}
		}
	}

	/**
	 * Removes the callback from BaseCallApi before destroying the listener. The field is cleared
	 * even when either step throws, so a later startMonitorHandset starts from a null listener.
	 */
	public void stopMonitorHandset() {
		logger.logTrace("stopMonitorHandset");
		if(hookStatusListener != null) {
			try {
				BaseCallApi.removeStatusListener(hookStatusListener.callback);
				hookStatusListener.destroy();
			} catch (Exception e) {
				logger.logErrorWithCause("stopMonitorHandset remove HookStatusListener error", e);
			}
			hookStatusListener = null;
		}

	}

	/**
	 * Static, with its own logger, because it needs no instance and so can be called before any
	 * GsManager exists.
	 */
	public static void initializeApiClient(Context context) {
		iMeRuLogger tmpLogger = iMeRuLogger.getLogger("MainController");
		
		try {
			tmpLogger.logTrace("initialize ApiClient");
	
			ApiClient.builder.setContext(context)
				   .addApi("BaseCallApi")
				   .addApi("AudioRouteApi")
				   .addApi("NvramApi")
				   .build();
			
			// Turns off automatic voice switching on handset hook, so hook changes alone do not
			// move the audio route; this runs only if build did not throw.
			AudioRouteApi.enableAutoSwitchVoiceByHandsetHook(false);
		} catch (Exception e) {
			tmpLogger.logErrorWithCause("initialize ApiClient build error.", e);
		}
	}

	/**
	 * Uninitializes the manager and then drops the reference even if that call throws, so
	 * startCallback and stopCallback become no-ops afterwards.
	 */
	public void uninitialize() {
		logger.logTrace("uninitialize");
		if (nvramManager != null) {
			try {
				nvramManager.uninitialize();
			} catch (Exception e) {
				logger.logErrorWithCause("uninitialize GsNvramManager error", e);
			}
			nvramManager = null;
		}

	}


}
