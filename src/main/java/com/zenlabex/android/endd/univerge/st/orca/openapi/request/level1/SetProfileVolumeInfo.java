/*
 * Checks and forwards a request to store six speaker and microphone volume levels for one profile.
 * setProfileVolumeInfo first logs the id and every level. It then returns false unless APILevel
 * accepts level "1" for the session. Next, validateVolumeInfo checks each field with
 * isValidVolumeLevel, and the controller is called only when all six pass. Any failure is logged
 * and becomes false, so callers get a plain boolean rather than an exception.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi.request.level1;

import android.os.RemoteException;

import com.zenlabex.android.endd.univerge.st.orca.openapi.APILevel;
import com.zenlabex.android.endd.univerge.st.orca.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.orca.openapi.log.OpenApiLog;
import com.zenlabex.android.endd.univerge.st.orca.service.main.IMainController;
import com.zenlabex.android.endd.univerge.st.orca.service.main.VolumeInfo;

public class SetProfileVolumeInfo  {

	IMainController mainController = null;

	/**
	 * Session whose APILevel gates the request; it is read outside any try block, so it must not
	 * be null.
	 */
	SessionInfo sessionInfo = null;

	public SetProfileVolumeInfo(IMainController mainController, SessionInfo sessionInfo) {
		this.mainController = mainController;
		this.sessionInfo = sessionInfo;
	}
	
	/**
	 * Accepts the closed range -5 to 5: for example -5 and 5 pass, 6 and -6 fail.
	 */
	boolean isValidVolumeLevel(int volume) {
		if (-5 <= volume && volume <= 5) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns true only if all six fields are in range, logging each bad one. The &= keeps one
	 * failure sticky but still visits the remaining fields, so a single call reports every bad
	 * value; e.g. normalSpk 7 and bluetoothMic -6 give two error lines and false.
	 */
	boolean validateVolumeInfo(VolumeInfo volumeInfo) {

		boolean result = true;

		// normalSpk
		result &= isValidVolumeLevel(volumeInfo.normalSpk);
		if (result == false) {
			OpenApiLog.getInstance().error("setProfileVolumeInfo Invalid Parameter. >> VolumeInfo.normalSpk = " + volumeInfo.normalSpk);
		}

		// normalMic
		result &= isValidVolumeLevel(volumeInfo.normalMic);
		// Later fields test their own value rather than result, so an earlier failure does not
		// make a valid field log an error.
		if (isValidVolumeLevel(volumeInfo.normalMic) == false) {
			OpenApiLog.getInstance().error("setProfileVolumeInfo Invalid Parameter. >> VolumeInfo.normalMic = " + volumeInfo.normalMic);
		}

		// handsfreeSpk
		result &= isValidVolumeLevel(volumeInfo.handsfreeSpk);
		if (isValidVolumeLevel(volumeInfo.handsfreeSpk) == false) {
			OpenApiLog.getInstance().error("setProfileVolumeInfo Invalid Parameter. >> VolumeInfo.handsfreeSpk = " + volumeInfo.handsfreeSpk);
		}

		// handsfreeMic
		result &= isValidVolumeLevel(volumeInfo.handsfreeMic);
		if (isValidVolumeLevel(volumeInfo.handsfreeMic) == false) {
			OpenApiLog.getInstance().error("setProfileVolumeInfo Invalid Parameter. >> VolumeInfo.handsfreeh"
					+ "Mic = " + volumeInfo.handsfreeMic);
		}

		// bluetoothSpk
		result &= isValidVolumeLevel(volumeInfo.bluetoothSpk);
		if (isValidVolumeLevel(volumeInfo.bluetoothSpk) == false) {
			OpenApiLog.getInstance().error("setProfileVolumeInfo Invalid Parameter. >> VolumeInfo.bluetoothSpk = " + volumeInfo.bluetoothSpk);
		}

		// bluetoothMic
		result &= isValidVolumeLevel(volumeInfo.bluetoothMic);
		if (isValidVolumeLevel(volumeInfo.bluetoothMic) == false) {
			OpenApiLog.getInstance().error("setProfileVolumeInfo Invalid Parameter. >> VolumeInfo.bluetoothMic = " + volumeInfo.bluetoothMic);
		}

		return result;
	}

	public boolean setProfileVolumeInfo(int nProfileId, VolumeInfo info) {

		// info is read here, outside the try, so a null VolumeInfo throws to the caller instead of
		// returning false.
		OpenApiLog.getInstance().info("mProfileId[" + nProfileId + "]");
		OpenApiLog.getInstance().info("mInfo.normalMic[" + info.normalMic + "]");
		OpenApiLog.getInstance().info("mInfo.normalSpk[" + info.normalSpk + "]");
		OpenApiLog.getInstance().info("mInfo.handsfreeMic[" + info.handsfreeMic + "]");
		OpenApiLog.getInstance().info("mInfo.handsfreeSpk[" + info.handsfreeSpk + "]");
		OpenApiLog.getInstance().info("mInfo.bluetoothMic[" + info.bluetoothMic + "]");
		OpenApiLog.getInstance().info("mInfo.bluetoothSpk[" + info.bluetoothSpk + "]");

		boolean invokeResult = false;

		if (!APILevel.isAvailable("1", sessionInfo.APILevel)) {
			OpenApiLog.getInstance().invalidAPILevel("1", sessionInfo.APILevel);
			return false;
		}

		// The range check runs after the level check and before the controller call, so
		// out-of-range volumes never reach the controller.
		if (validateVolumeInfo(info) == false) {
			return false;
		}

		try {

			invokeResult = mainController.setProfileVolumeInfo(nProfileId, info);
			return invokeResult;

		} catch (RemoteException remoteException) {
			// RemoteException is caught before the general handler because Java requires the
			// subclass first; other exceptions are logged with the profile id.
			OpenApiLog.getInstance().error("" + remoteException);
			return false;
		} catch (Exception exception) {

			String errorMessage = "";

			String strProfileId = "mProfileId = " + nProfileId;

			errorMessage += "" + strProfileId;
			OpenApiLog.getInstance().error("" + exception + " " + errorMessage);

			return false;
		}
	}
}
