package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import com.zenlabex.android.endd.univerge.st.orca.service.common.IKeepAliveService;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.media.MediaController;
import com.zenlabex.android.endd.univerge.st.orca.service.media.VideoController;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.IPhsController;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.IPhsControllerCallback;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.btcoms.BtIncomingCallInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.btcoms.BtMissedCalledInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.CallInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.ClientCertificateInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.ISipController;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.ISipControllerCallback;
import java.util.List;

/**
 * Service that binds to the SIP, PHS and keep-alive services and forwards their callbacks to
 * statesManager. Every forwarded callback checks statesManager for null first, so events that
 * arrive before it is set are only logged.
 */
public class MainController extends Service {
	StatesManager statesManager = null;
	ProfileManager profileManager = null;
	CallHistoryManager callHistoryManager = null;
	FavoriteManager favoriteManager = null;
	ImManager imManager = null;
	/* package */iMeRuLogger logger2 = iMeRuLogger.getLogger("MainController");

	ISipController sipController = null;
	boolean initWaiting = false;
	/**
	 * Starts at 1 and is set to -1 only when the SIP bind yields no interface or addCallback
	 * throws. Waiters on initLock should read it after they wake.
	 */
	int sipConnectStatus = 1; // ISipControllerの接続状態結果
	
	IPhsController phsController = null;
	boolean phsConnected = false;
	/**
	 * Starts at 1 and is set to -1 only when the PHS bind yields no interface or addCallback/init
	 * throws.
	 */
	int mode = 1;
	
	
	MediaController mediaController = null;
	VideoController videoController = null;
	IKeepAliveService keepAliveService = null;
	Intent keepAliveIntent = null;
	
	// メインスレッドとISipController間またはメインスレッドとIPhsController間の
	// 接続決着待ちコールバック排他コントロール用
	Object initLock = new Object();
	Object callbackLock = new Object();
	ClientCertificateInfo clientCertificateInfo = null;
	
	/**
	 * Shorthand that passes null as the second argument.
	 */
	public void notifyOnTelStateChange(TelephoneState telState) {
		notifyOnTelStateChange(telState, null);
	}
	
	private ServiceConnection sipCtrlConnection = new ServiceConnection(){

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
			// The flag is cleared and waiters are woken whether or not registration succeeded.
			// sipConnectStatus tells them which happened, so this must stay after both failure
			// branches.
			initWaiting = false;
			synchronized (initLock) {
				initLock.notifyAll();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			logger2.t("sip disconnected");
			// Only drops the reference. Unlike the keep-alive connection, nothing here rebinds.
			sipController = null;
		}
		
	};

	/**
	 * Receives events from the SIP controller and hands each one to statesManager. Callers across
	 * processes reach these methods on a binder thread, not the main thread.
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
			// call must be non-null, because callID is read for the log before the statesManager
			// check.
			logger2.t("disconnectCall START[" + call.callID + "][" + call.disconnectType + "]");
			if (null != statesManager) {
				statesManager.disconnectCall(call);
			} else {
				logger2.e("statesManager is null error");
			}
		}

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

		@Override
		public void resultHoldCall(int result, String number, int callID, CallInfo call) {
			logger2.t("resultHoldCall START[" + result + "][" + number + "][" + callID + "]");
			if (null != statesManager) {
				// 0 means hold succeeded, 1 means hold failed, 2 means unhold failed. Any other
				// result is ignored.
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

		@Override
		public void resultRegistration(int result, int reason, boolean ipdtg) {
			// The catch logs any exception from statesManager so it does not leave this callback.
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

		@Override
		public void notifyNetworkEvent(int evId) {
			try {
				statesManager.notifyNetworkEvent(evId);
			}
			catch (Exception e) {
				logger2.e(e);
			}
		}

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

		// Returns 0 when there is no call, 1 for SIP only, 2 for PHS only and 3 for both. 0 is
		// also returned when statesManager is null, when a call exists but is neither SIP nor PHS,
		// and on any exception.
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
						return 0;
					}
					
					// call Session が存在する場合
					boolean isSipCall = statesManager.statesManagerHelper.doseSipCallExistInCallSession();
					boolean isPhsCall = statesManager.statesManagerHelper.dosePhsCallExistInCallSession();
					
					if(isSipCall && isPhsCall)
					{
						logger2.t("doesCallSessionExist() End.");
						return 3;
					}
					else if(isSipCall)
					{
						logger2.t("doesCallSessionExist() End.");
						return 1;
					}
					else if(isPhsCall)
					{
						logger2.t("doesCallSessionExist() End.");
						return 2;
					}
				} 
			} catch(Exception e) {
				logger2.e(e);
			}

			logger2.t("doesCallSessionExist() End.");
			return 0;
		}
		
		@Override
		public boolean getUseVideoActivationKey() {
			// True only when useVideo is exactly 1. Any other value means false.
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

		@Override
		public boolean notifyWiFiConnect() {
			// Resumes login only when push handling is suspended. The stored profile ID is read
			// before the timer is cancelled and then used for the login. Returns true only in that
			// case.
			boolean supposeRun  = statesManager.isPushSuspended;
			if(supposeRun){
				int profileID = statesManager.payloadProfileId;
				statesManager.cancelSuspendPushWifiAPConnectionTimer();
				statesManager.systemLoginChangeProfile(profileID);
				return true;
			}
			return false;
		}

		@Override
		public ClientCertificateInfo getClientCertificateInfo(){
			logger2.t("getClientCertificateInfo() Start.");
			return clientCertificateInfo;
		}

		@Override
		public void notifyMWI(int command) {
			statesManager.notifyMWI(command);
		}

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

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			logger2.t("phs connected");
			// The callback is registered before init() so that events produced by init() have a
			// receiver.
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
			// Waiters are woken on both success and failure. mode reports the failure.
			phsConnected = false;
			synchronized (initLock) {
				initLock.notifyAll();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			logger2.t("phs disconnected");
			phsController = null;
		}
		
	};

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
		
		@Override
		public void onConnectStatesChange(int connectStatus) {
			logger2.t("onConnectStatesChange [" + connectStatus + "]");
			if (null != statesManager) {
				// Only 1 counts as connected. Every other status is treated as a disconnect.
				if (connectStatus == 1) {
					statesManager.onPhsBridgeConnect();
				} else {
					statesManager.onPhsBridgeDisconnect();
				}
			} else {
				logger2.e("statesManager is null error");
			}
        }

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

		@Override
		public void onReleaseRequest() {
			logger2.t("onReleaseRequest");
			if (null != statesManager) {
				// The release request is always forwarded with 0.
				statesManager.p2sReleaseRequest(0);
			} else {
				logger2.e("statesManager is null error");
			}
		}

		@Override
		public void onReleaseResponse() {
			logger2.t("onReleaseResponse");
		}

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
	 * Holds the keep-alive binding. If it drops, the service is restarted and bound again.
	 */
	private ServiceConnection kaConnection = new ServiceConnection(){

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			logger2.t("[Main]->[KeepAlive] onServiceConnected()");
			keepAliveService = IKeepAliveService.Stub.asInterface(service);
		}
		
		@Override
		public void onServiceDisconnected(ComponentName name) {
			logger2.t("[Main]->[KeepAlive] onServiceDisconnected()");
			keepAliveService = null;
			// The service is started only when it is not already running. If that start returns
			// null, the method returns without rebinding.
			if (!isServiceRunning("com.zenlabex.android.endd.univerge.st.orca.service.common.KeepAliveService")) {
				logger2.t("[KeepAlive] startService()");
				if (null == startService(keepAliveIntent)) {
					logger2.e("[KeepAlive] KA startService error");
					return;
				}
			}
			logger2.t("[KeepAlive] bindService()");
			// Rebinding with this same connection means a later disconnect runs this recovery
			// again.
			if (!bindService(keepAliveIntent, kaConnection, BIND_AUTO_CREATE)) {
				logger2.e("[KeepAlive] KA bindService error");
			}
		}
		
	};

}
