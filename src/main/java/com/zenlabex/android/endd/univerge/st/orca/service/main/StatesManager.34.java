package com.zenlabex.android.endd.univerge.st.orca.service.main;
import android.os.RemoteException;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.PermissionUtil;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.media.HoldToneInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.media.MediaController;
import com.zenlabex.android.endd.univerge.st.orca.service.media.VideoController;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.IPhsController;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.ISipController;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each Utility status manager. <br>
 */
public class StatesManager {
	private MainController mainCtrl = null;
	ProfileManager profileManager = null;
	ImManager imManager = null;
	ConcurrentHashMap sessionMap = new ConcurrentHashMap();
	NotificationsManager notificationsManager = null;
	ISipController sipController = null;
	MediaController mediaController = null;
	IPhsController phsController = null;
	public VibrationManager vibrationManager = null;
	public RingtonePlayManager ringtonePlayManager = null;
	public DeviceManager deviceManager = null;
	public StatesManagerHelper statesManagerHelper = null;
	iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
	Timer timer = null;
	public TelephoneState activeTelState = null;
	Object stateLock = null;

	HoldToneInfo[] holdToneInfos = null;

	ImRingtoneStopThread imRingtoneStopThread = null;
	boolean isRunning = false;
	VmRingtoneStopThread vmRingtoneStopThread = null;
	boolean isStopped = false;
	boolean busyFlag = false;

	Object waitLock = new Object();
	int counter = 0;

	public boolean mIsGT890 = false;
	Thread logoutThread = null;

	private class StatesThread extends Thread {
		CommunicationState communicationState = new CommunicationState();
		PushProcessThread pushProcessThread = null;
		Object threadLock = new Object();
		boolean running = false;
		iMeRuLogger apiCallbackLogger = iMeRuLogger
				.getLogger("API_CALLBACK_TEST");

		boolean paused = false;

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
			notifyOnTelephoneState(5);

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
				if (activeTelState.callState == 18
						|| activeTelState.callState == 17) {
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
					if (17 == call.callState
							|| 18 == call.callState) {
						if (1 == profileManager.loginProfileData.callSetting.notifyCall) {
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

			notifyOnTelephoneState(3);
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
			if (activeTelState.callState == 0
					|| activeTelState.callState == 19) {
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
				notifyOnTelephoneState(30005);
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
				notifyOnError(-2147481343);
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
					if (1 == profileManager.loginProfileData.callSetting.notifyCall) {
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

			if (activeTelState.testLed != 1) {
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
				notifyOnTelephoneState(14);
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
			} else if (activeTelState.callState != 0) {
				if (activeTelState.rec != 1) {
					notifyOnTelephoneState(4);
				} else {
					notifyOnError(-2147475424);
				}
				return 1;
			} else {
				logger.e("call states error ["
						+ activeTelState.callState + "]");
			}
			notifyOnError(-2147475424);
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

			if (activeTelState.testLed == 1) {
				logger.i("lec test stop");
				activeTelState.testLed = 0;
			}

			if (activeTelState.testHoldtone == 1) {
				logger.i("holdtone test stop");
				MediaControllerHelper.stopPlayTone(6,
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
				notifyOnTelephoneState(12);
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
				notifyOnTelephoneState(12);
				return 1;
			}
		}

		/**
		 * stop hold tone test.
		 * 
		 * @return
		 */
		public int stopHoldToneTest() {

			if (activeTelState.testHoldtone != 1) {
				logger.w("testHoldtone states error");
				return 0;
			} else {

				MediaControllerHelper.stopPlayTone(6,
						mediaController, logger);
				mediaController.stopAudio();

				// update status
				synchronized (stateLock) {
					logger.t("change activeTelState holdtone test off");
					activeTelState.testHoldtone = 0;
					// -1 clears the audio device the hold tone test used.
					activeTelState.audioDevice = -1;
				}
				notifyOnTelephoneState(15);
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
				notifyOnTelephoneState(13);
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

				if (activeTelState.callState == 5) {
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

				notifyOnTelephoneState(5);
			}

			// Audio device 1 moves to 0 only when the profile asks for it and mIsGT890 is false.
			if (isVideo && !mIsGT890
					&& 1 == profileManager.loginProfileData.audioSetting.audioDeviceWhenStopping
					&& activeTelState.audioDevice == 1) {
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
			if (activeTelState.callState == 0
					|| activeTelState.callState == 19) {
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
				notifyOnTelephoneState(30005);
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
			if (activeTelState.callState != 0) {
				logger.e("call states error ["
						+ activeTelState.callState + "]");
				notifyOnError(-2147482590);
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
						&& userInfo.usePhoneMode == 3) {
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

	}// end of StatesThread class

}
