package com.zenlabex.android.endd.univerge.st.orca.service.main;
import android.os.RemoteException;
import android.os.SystemClock;
import com.zenlabex.android.endd.univerge.st.orca.service.common.customview.PhsTestModeView;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.GuiPreferenceHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.media.MediaController;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.IPhsController;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.CallInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.ISipController;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

public class StatesManager extends Object {
	private MainController mainCtrl = null;
	ProfileManager profileManager = null;
	CallHistoryManager callHistoryManager = null;
	ConcurrentHashMap sessionMap = new ConcurrentHashMap();

	NotificationsManager notificationsManager = null;
	ISipController sipController = null;
	MediaController mediaController = null;
	IPhsController phsController = null;

	public StatesManagerHelper statesManagerHelper = null;    
    iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
    
    Timer timer = null;
    public TelephoneState activeTelState = null;
    Object stateLock = null;
    BusyToneStopThread busyToneStopThread = null;
    ImRingtoneStopThread imRingtoneStopThread = null;
    boolean imRingtoneFlag = false;
    long imRingtoneTime = 0L;
    VmRingtoneStopThread vmRingtoneStopThread = null;
    boolean vmRingtoneFlag = false;
    String dialNumber = "";
    NetworkManager networkManager = new NetworkManager();
    public int myAudioRtpPort = 0;
    public int myVideoRtpPort = 0;
    public int playBusyToneType = 0;
    public boolean connectWaitFlag = false;
    public boolean mIsGT890 = false;

    DeviceChangeThread deviceChangeThread = null;
	TerminalIncomingDeviceChangeThread terminalIncomingDeviceChangeThread = null;
	public int openCallActivityFlag = 0;
	
	public boolean isPushSuspended = false;

	private class DeviceChangeThread extends Thread {
		public int time = 1000;
		public int loop = 5;
		public int eventId = 2405;
		
		public void run() {
			super.run();
			logger.i("DeviceChangeThread start");
			
			try {
				// With the defaults this posts 5 events one second apart, with subType running
				// from 1 to 5.
				for (int i = 0; i < loop; i++) {
					Thread.sleep(time);
					
					// イベント登録
					StatesEventData ed1 = new StatesEventData();
					ed1.eventType = eventId;
					ed1.subType = i + 1;
					addStatesEventData(ed1);
				}
				// The field is cleared only after all events have been posted. On interrupt it is
				// left as is, because the stopping code clears it itself.
				deviceChangeThread = null;
				logger.i("DeviceChangeThread end");
			} catch (InterruptedException e) {
				logger.i("DeviceChangeThread end. sleep interrupted");
			}
		}
	}

	private class StatesThread extends Thread {
    	CommunicationState  communicationState = new CommunicationState();
        boolean stopRequested = false;
        Object  threadLock = new Object();
        boolean running = false;
    	iMeRuLogger apiCallbackLogger = iMeRuLogger.getLogger("API_CALLBACK_TEST"); 
        boolean paused = false;
        
        private void showNotificationVmOnIdle() {
        	if (1 == profileManager.loginProfileData.notifySetting.notifyVm &&
        			statesManagerHelper.isIDLE()) {
        		notificationsManager.showNotificationVmOnIdle();
        	}
        }
        
        private void stopBusyToneStopThread() {
    		// Only the reference is dropped. The thread itself is not interrupted here.
    		if (busyToneStopThread != null) {
    			busyToneStopThread = null;
    		}

    		// Only tone types 2 and 3 are stopped, and any other value leaves the tone untouched.
    		switch (playBusyToneType) {
    		case 2:
    			// BZ(音)停止	
    			MediaControllerHelper.stopPlayTone(2, mediaController, logger);
    			break;
    		case 3:
    			// BZ(音)停止	
    			MediaControllerHelper.stopPlayTone(3, mediaController, logger);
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
        	if (1 == profileManager.loginProfileData.notifySetting.notifyCall) {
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
				notifyOnError(-2147481343);
				return 0;
			}            
			OrcaTelState info = statesManagerHelper.getCallSession(callID);
			if (null != info) {
				// PHS routing is decided before any RTP port is set, so a PHS answer never touches
				// the SIP audio port.
				if ((2 == activeTelState.dialType) || (2 == info.dialType)) {
					// 応答(PHS)処理
					return answerCallPhs();
				}
			}
			
			// ********** RTP用ポートを設定 **********
			if (changeAudioPort() == 0) {
				logger.e("audio port error");
				dropCall(callID, false, 0, -2147481341);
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
				setTelState(4, null, 1, activeTelState, videoStartInfo);
				activeTelState.notificationId = backupNotificationID;
				statesManagerHelper.updateCallSession(callID, activeTelState);
			}
			
			notifyOnTelephoneState(3);
			
			// ********** SIP着信応答処理 **********
			boolean useVideo = false;
			if (1 == activeTelState.useVideo) {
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
						activeTelState.callState = 0;
						statesManagerHelper.updateCallSessionState(callID, 3);
					}

					notifyOnTelephoneStateError(3, -2147481342);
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
				notifyOnError(-2147481343);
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
				setTelState(4, null, 2, activeTelState, null);
				activeTelState.notificationId = backupNotificationID;
				activeTelState.useVideo = 0;
				activeTelState.callSessionStartTime = SystemClock.elapsedRealtime();
				activeTelState.holdSessionStartTime = 0;
				activeTelState.callPickup = false;
				statesManagerHelper.updateCallSession("PHS", activeTelState);
			}

			notifyOnTelephoneState(3);
			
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
        		if (null != info &&  1 == info.callState) {
        			statesManagerHelper.delCallSession(oldCallID);
            	}
        		else
            	{
            		statesManagerHelper.updateCallSessionState(oldCallID, 17);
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
				notifyOnError(-2147469310);
				return 0;
			}            
			
			// ********** デバイス状況チェック **********
			if (0 != activeTelState.callState) {
				logger.e("call states[" + activeTelState.callState + "] error");
				notifyOnError(-2147469309);
				return 0;
			}

			if(0 != activeTelState.terminalCallState) {
				logger.e("3G call states error [" + activeTelState.terminalCallState + "]");
				notifyOnError(-2147469307);
				return 0;
			}

			// ********** 呼情報チェック **********
			// アクセスコードを取得
			String accessCode = profileManager.loginProfileData.accessCode;
			// A missing access code is reported but does not stop the call, which is dialled with
			// an empty prefix.
			if(null == accessCode || 0 == accessCode.length()) {
				logger.e("access code error");
				notifyOnError(-2147469308);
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
			if (0 == requestDialType) {
				logger.t("発信フラグ Default");
				if (2 == profileManager.loginProfileData.phoneSetting.usePhoneMode) {
					logger.t("PHSのみ PHS発信");
					return dialCallPhs(dstPhoneNumber, requestDialType, openCallActivity_flag);
				} else if (0 == profileManager.loginProfileData.phoneSetting.usePhoneMode) {
					// PHS優先
					if((1 == activeTelState.phsConnectState) 
								&& (antennaLevel > 0)
								&& (0 == alermStatus)
							) {
						logger.t("PHS優先 PHS発信");
						return dialCallPhs(dstPhoneNumber, requestDialType, openCallActivity_flag);
					} else {
						logger.t("PHS優先 PHS圏外");
					}
				} else if (1 == profileManager.loginProfileData.phoneSetting.usePhoneMode) {
					// SIP優先
					if((2 != activeTelState.login)
						&&  (1 == activeTelState.phsConnectState)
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
			if ((2 == requestDialType) || (2 == activeTelState.dialType)) {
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
				notifyOnError(-2147482367);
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
				setTelState(1, callInfo, 1, activeTelState, null);
				setTelStateDstInfoFromCallHistory(callHistoryInfo, activeTelState);
			}
			
			notifyOnTelephoneState(3);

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

				
				notifyOnTelephoneStateError(3, -2147469306);
				return 0;
			}

			// ********** SIP発信処理 **********
			boolean useVideo = false;
			if(1 == activeTelState.useVideo) {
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
					
					notifyOnTelephoneStateError(3, -2147469311);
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
	}
}
