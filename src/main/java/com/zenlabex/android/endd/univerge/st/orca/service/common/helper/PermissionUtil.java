/*
 * Builds the runtime permission list that fits the running Android release and answers yes/no
 * questions about granted permissions, overlay drawing, camera use and video activation. A static
 * initializer swaps requestList and requestListSize for the array matching the highest release the
 * device meets, so checkPermissionAll and checkMinimalPermission check that release's set; below
 * Oreo the six-entry default stays. The request helpers call requestPermissions only when the
 * matching check fails. The overlay check asks Settings first and, on Oreo and later, falls back
 * to adding and removing a throwaway overlay view.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.common.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import com.zenlabex.android.endd.univerge.st.orca.service.common.ModelInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.main.ActivationInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.main.MainController;
import com.zenlabex.android.endd.univerge.st.orca.service.main.gs.GsNvramManager;

public class PermissionUtil {

	private static iMeRuLogger logger = iMeRuLogger.getLogger("iMeRuUI");
	
	/**
	 * requestListSize must equal requestList.length. The default 6 matches the six entries below,
	 * and the static block always resets both together.
	 */
	public static int requestListSize = 6;
	public static String[] requestList = {
		Manifest.permission.READ_PHONE_STATE,		//0
		Manifest.permission.CALL_PHONE,				//1
		Manifest.permission.USE_SIP,				//2
		Manifest.permission.READ_CONTACTS,          //3
		Manifest.permission.WRITE_CONTACTS,          //4
		Manifest.permission.RECORD_AUDIO, // 5
	};

	@RequiresApi(api = Build.VERSION_CODES.O)
	public static final String[] requestListForOreo = {
			Manifest.permission.READ_PHONE_STATE,		//0
			Manifest.permission.CALL_PHONE,				//1
			Manifest.permission.USE_SIP,				//2
			Manifest.permission.READ_CONTACTS,          //3
			Manifest.permission.WRITE_CONTACTS,          //4
			Manifest.permission.RECORD_AUDIO, // 5
			Manifest.permission.ANSWER_PHONE_CALLS, // 6
	        Manifest.permission.MANAGE_OWN_CALLS, // 7
			Manifest.permission.ACCESS_FINE_LOCATION, // 8
	};

	@RequiresApi(api = Build.VERSION_CODES.P)
	public static final String[] requestListForPie = {
			Manifest.permission.READ_PHONE_STATE,		//0
			Manifest.permission.CALL_PHONE,				//1
			Manifest.permission.USE_SIP,				//2
			Manifest.permission.READ_CONTACTS,          //3
			Manifest.permission.WRITE_CONTACTS,          //4
			Manifest.permission.RECORD_AUDIO, // 5
			Manifest.permission.FOREGROUND_SERVICE,		//6
			Manifest.permission.ANSWER_PHONE_CALLS, // 7
			Manifest.permission.MANAGE_OWN_CALLS, // 8
			Manifest.permission.ACCESS_FINE_LOCATION, // 9
	};
	@RequiresApi(api = Build.VERSION_CODES.Q)
	public static final String[] requestListForQ = {
			Manifest.permission.READ_PHONE_STATE,		//0
			Manifest.permission.CALL_PHONE,				//1
			Manifest.permission.USE_SIP,				//2
			Manifest.permission.READ_CONTACTS,          //3
			Manifest.permission.WRITE_CONTACTS,          //4
			Manifest.permission.RECORD_AUDIO, // 5
			Manifest.permission.FOREGROUND_SERVICE,		//6
			Manifest.permission.ANSWER_PHONE_CALLS, // 7
			Manifest.permission.MANAGE_OWN_CALLS, // 8
			Manifest.permission.ACCESS_FINE_LOCATION, // 9
	};

	@RequiresApi(api = Build.VERSION_CODES.S)
	public static final String[] requestListForS = {
			Manifest.permission.READ_PHONE_STATE,		//0
			Manifest.permission.CALL_PHONE,				//1
			Manifest.permission.USE_SIP,				//2
			Manifest.permission.READ_CONTACTS,          //3
			Manifest.permission.WRITE_CONTACTS,          //4
			Manifest.permission.RECORD_AUDIO, // 5
			Manifest.permission.FOREGROUND_SERVICE,		//6
			Manifest.permission.ANSWER_PHONE_CALLS, // 7
			Manifest.permission.MANAGE_OWN_CALLS, // 8
			Manifest.permission.ACCESS_FINE_LOCATION, // 9
			Manifest.permission.BLUETOOTH_CONNECT, // 10
	};

	@RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
	public static final String[] requestListForTiramisu = {
			Manifest.permission.READ_PHONE_STATE,		//0
			Manifest.permission.CALL_PHONE,				//1
			Manifest.permission.USE_SIP,				//2
			Manifest.permission.READ_CONTACTS,          //3
			Manifest.permission.WRITE_CONTACTS,          //4
			Manifest.permission.RECORD_AUDIO, // 5
			Manifest.permission.FOREGROUND_SERVICE,		//6
			Manifest.permission.ANSWER_PHONE_CALLS, // 7
			Manifest.permission.MANAGE_OWN_CALLS, // 8
			Manifest.permission.ACCESS_FINE_LOCATION, // 9
			Manifest.permission.BLUETOOTH_CONNECT, // 10
			Manifest.permission.NEARBY_WIFI_DEVICES // 11
	};

	static {
		// Static initializers run in textual order, so the per-release arrays above already exist
		// here. Checks go from newest to oldest and the first match wins; for example, API 31
		// fails the TIRAMISU test and takes requestListForS with 11 entries.
		if( Build.VERSION_CODES.TIRAMISU <= Build.VERSION.SDK_INT ) {
			requestList = requestListForTiramisu;
			requestListSize = requestList.length;
		}
		else if( Build.VERSION_CODES.S <= Build.VERSION.SDK_INT ) {
			requestList = requestListForS;
			requestListSize = requestList.length;
		}
		else if( Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT ) {
			requestList = requestListForQ;
			requestListSize = requestList.length;
		}
		else if( Build.VERSION_CODES.P <= Build.VERSION.SDK_INT ) {
			requestList = requestListForPie;
			requestListSize = requestList.length;
		}
		else if( Build.VERSION_CODES.O <= Build.VERSION.SDK_INT ) {
			requestList = requestListForOreo;
			requestListSize = requestList.length;
		}
	}

	public static final String VIDEO_PERMISSION[] = {
			Manifest.permission.CAMERA
	};


	/**
	 * These permissions are only logged at trace level when missing and never change any result.
	 */
	public static final String requestList2[] = {
			Manifest.permission.ACCESS_FINE_LOCATION
	};
	public static final int requestList2Size = requestList2.length;

	/**
	 * Checks every entry instead of stopping at the first denial, so each missing permission is
	 * logged. The result is false if any entry is not granted, and the checkPermission2 pass never
	 * changes it. On Oreo and later ACCESS_FINE_LOCATION is also in requestList, so it counts
	 * there.
	 */
	public static boolean checkPermissionAll(Context context, iMeRuLogger logger) {
		boolean result = true;
		boolean check;
		for (int i = 0; i < requestListSize; i++) {
			check = context.checkSelfPermission(requestList[i]) != PackageManager.PERMISSION_GRANTED;
			if ( check ) {
				logger.e("checkSelfPermission error. Permission=" + requestList[i]);
				result = false;
			}
		}

		checkPermission2(context, logger);

		return result;
	}

	public static void checkPermission2(Context context, iMeRuLogger logger) {
		boolean check;
		for (int i = 0; i < requestList2Size; i++) {
			check = context.checkSelfPermission(requestList2[i]) != PackageManager.PERMISSION_GRANTED;
			if ( check ) {
				logger.t("checkSelfPermission error. Permission=" + requestList2[i]);
			}
		}
	}
	
	/**
	 * Uses the same list as checkPermissionAll but ignores the contacts permissions, so a device
	 * that denied only READ_CONTACTS still passes. Any other denied entry makes it return false,
	 * and nothing is logged.
	 */
	public static boolean checkMinimalPermission(Context context) {
		boolean error = false;
		for (int i = 0; i < requestList.length; i++) {
			if ( PackageManager.PERMISSION_DENIED == context.checkSelfPermission(requestList[i])) {
				// Contacts permissions are not required for the minimal set.
				if ( requestList[i].equals(Manifest.permission.READ_CONTACTS)
						|| requestList[i].equals(Manifest.permission.WRITE_CONTACTS) ) {
					continue;
				}
				error = true;
			}
		}
		if ( error ) {
			return false;
		}
		return true;
	}

	public static void requestSelfPermissionAccessFineLocation(Activity activity, iMeRuLogger logger) {
		// Asks only when the permission is not yet granted; the rationale flag is merely logged
		// and does not decide whether the request is made. The camera request below uses the same
		// request code 2.
		if ( !checkPermissionAccessFineLocation(activity) ) {
			logger.e("requestSelfPermission ACCESS_FINE_LOCATION showFlag:" + activity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION));
			activity.requestPermissions(new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, 2);
		}
	}

	public static void requestSelfPermissionCamera(Activity activity, iMeRuLogger logger) {
		logger.t("requestSelfPermissionCamera() Start.");
		if ( !checkPermissionCamera(activity) ) {
			logger.e("requestSelfPermission CAMERA showFlag:" + activity.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA));
			activity.requestPermissions(new String[] {Manifest.permission.CAMERA}, 2);
		}
	}

	public static boolean checkPermissionCamera(Context context) {
		return ( context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
	}

	/**
	 * True only when READ_CONTACTS and WRITE_CONTACTS are both granted; either one alone gives
	 * false.
	 */
	public static boolean checkPermissionContact(Context context) {
		return ( context.checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
				&& context.checkSelfPermission(Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED);
	}

	public static boolean checkPermissionAccessFineLocation(Context context) {
		return ( context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
	}

	public static boolean checkPermissionContactAndUseAddressBook(Context context) {
		int useAddressBook = GuiPreferenceHelper.getUseAddressBook(context);
		// Needs both contacts permissions and an address-book setting of 1 or 3. For example, with
		// the permissions granted and a setting of 2, the method returns false.
		if ( !checkPermissionContact(context) || (1 != useAddressBook && 3 != useAddressBook)) {
			return false;
		}else {
			return true;
		}
	}

	public static boolean isGT890CameraOK() {
		// Returns false only for this model when GsNvramManager reports the camera disabled. Every
		// other model gives true without consulting GsNvramManager.
		if ( ModelInfo.isGT890(null)) {
			if ( GsNvramManager.getInstance().isDisableCamera() ) {		//カメラ不可の場合false
				return false;
			}
		}
		return true;
	}

	public static boolean isVideoActivationOK() {
		try {
			// Any exception while fetching the activation info is logged and treated as not
			// activated. A null info and a useVideo value other than 1 also give false.
			ActivationInfo info = MainController.getActivationInfoStatic();
			if (info != null && 1 == info.useVideo) {
				return true;
			}
		} catch (Exception e) {
			logger.e(e);
		}
		return false;
	}

	/**
	 * Only the camera permission is checked; the activation and model restrictions are separate
	 * methods.
	 */
	public static boolean isVideoPermissionOK(Context context) {

		return checkPermissionCamera(context);
	}

	/**
	 * Probes overlay access by really adding a zero-sized, non-focusable, non-touchable view and
	 * removing it at once. Any exception from creating, adding or removing the view counts as no
	 * access.
	 */
	private static boolean canDrawOverlaysForOreo(Context context) {
		try {
			logger.t("canDrawOverlaysForOreo() Start.");
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			if ( wm == null ) {
				return false;
			}
			int type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;		// 2003 = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
			// TYPE_APPLICATION_OVERLAY replaces the system-alert type on Oreo and later; the older
			// type stays only when this runs below Oreo.
			if( Build.VERSION_CODES.O <= Build.VERSION.SDK_INT) {
				type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
			}
			WindowManager.LayoutParams lp =new WindowManager.LayoutParams(
					0,
					0,
					type,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
					PixelFormat.TRANSPARENT );
			View view = new View(context);
			view.setLayoutParams(lp);
			wm.addView(view, lp);
			// Removing the view right after adding it keeps the probe from leaving a view in the
			// window. If addView throws, removeView is never reached.
			wm.removeView(view);
			logger.t("canDrawOverlaysForOreo() End.");
		} catch (Exception e) {
			logger.t("canDrawOverlaysForOreo() End.");
			return false;
		}
		return true;
	}

	public static boolean checkOverlayPermissionForMarshmallow(Context context) {
		// When Settings reports true, that answer is returned as is and the view probe never runs.
		boolean result = Settings.canDrawOverlays(context);
		logger.t("checkOverlayPermissionForMarshmallow() [" + result + "]");
		if( result == false ) {
			// On Oreo and later, fall back to actually adding an overlay view.
			if ( Build.VERSION_CODES.O <= Build.VERSION.SDK_INT ) {
				result = canDrawOverlaysForOreo(context);
				logger.t("checkOverlayPermissionForMarshmallow() -> canDrawOverlaysForOreo()... [" + result + "]");
			}
		}
		return result;

	}

	/**
	 * Wraps the overlay check so that an exception is logged and returned as false instead of
	 * reaching the caller. No settings screen is opened here; the method only reports whether
	 * overlays are allowed.
	 */
	public static boolean checkOverlaySettings(Context context) {
		try {
			logger.t("showOverlaySettings() Start.");
			if (PermissionUtil.checkOverlayPermissionForMarshmallow(context)) {
				logger.t("showOverlaySettings() End, Permission OK.");
				return true;
			}
		} catch ( Exception e ) {
			logger.e("showOverlaySettings error", e );
		}
		logger.t("showOverlaySettings End.");
		return false;

	}
}
