package com.zenlabex.android.endd.univerge.st.orca.service.main;
import android.media.AudioManager;
import android.os.RemoteException;
import android.os.SystemClock;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.PermissionUtil;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.IPhsController;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.ISipController;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

public class StatesManager
{
	private MainController mainCtrl = null;
	ProfileManager profileManager = null;
	CallHistoryManager callHistoryManager = null;
	ImManager imManager = null;
	ConcurrentHashMap sessionMap = new ConcurrentHashMap<>();
	NotificationsManager notificationsManager = null;
	
	ISipController sipController = null;
	IPhsController phsController = null;
	public VibrationManager vibrationManager = null;
	public RingtonePlayManager ringtonePlayManager = null;
	public DeviceManager deviceManager = null;
	public StatesManagerHelper statesManagerHelper = null;

	iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
	Timer timer = null;
	
	int waitTimeout = 20000;
	
	public TelephoneState activeTelState = null;
	Object stateLock = null; 
	
	ImRingtoneStopThread imRingtoneStopThread = null;
	
	boolean isRunning = false;
	long lastEventTime = 0L;
	
	VmRingtoneStopThread vmRingtoneStopThread = null;
	
	InUcImRingtoneStopThread inUcImRingtoneStopThread = null;
	
	Object waitLock = new Object();
	boolean audioResetPending = false;
	
	public int appDisplayType = 0;
	
	public String appDisplayNumber = "";
	
	public boolean mIsGT890 = false;
	
	
	/**
	 * Sleeps for time ms, then queues event 3002. If interrupted, it clears isRunning and returns
	 * without posting, which is how a pending stop is cancelled.
	 */
	private class ImRingtoneStopThread extends Thread
	{
		public int time = 3000;
		
		@Override
		public void run() 
		{
			super.run();
			
			try 
			{
				Thread.sleep(time);
			} 
			catch (InterruptedException e) 
			{
				logger.i("sleep error [" + e.getMessage() + "]");
				isRunning = false;
				return;
			}
			
			// The reference is cleared before the event is queued, so a later recvIm does not
			// interrupt a thread that has already finished sleeping.
			imRingtoneStopThread = null;
			
			StatesEventData statesEventData = new StatesEventData();
			statesEventData.eventType = 3002;
			addStatesEventData(statesEventData);
		}
	}
	
	private class StatesThread extends Thread
	{
		CommunicationState communicationState = new CommunicationState();
		boolean stopRequested = false;
		PushProcessThread pushProcessThread = null;
		Object threadLock = new Object();
		boolean running = false;
		
		iMeRuLogger apiCallbackLogger = iMeRuLogger.getLogger("API_CALLBACK_TEST");

		
		/**
		 * Returns 1 once the IM is stored and 0 on any rejection. Rejections before
		 * insertImHistoryRecv store nothing.
		 */
		public int recvIm(String srcNumber, String message) 
		{
			if(srcNumber == null)
			{
				logger.e("dstNumber is null error");
				return 0;
			}

			if(!isLogin())
			{
				logger.e(loginStatesError());
				return 0;
			}
			

			if(profileManager.loginConfigData.activationInfo.useIM == 0)
			{
				logger.e("activation rank error");
				return 0;
			}
			
			ImHistory imHistory = imManager.insertImHistoryRecv(activeTelState.profile, srcNumber, message);
			if(imHistory == null)
			{
				logger.e("DB insert error");
				return 0;
			}
			
			boolean notify = true;
			
			long currentTime = SystemClock.elapsedRealtime();

			// IMs arriving within one second of the last one do not ring again
			if(currentTime - lastEventTime < 1000L)
			{
				logger.i("not notified. short time(" + (currentTime - lastEventTime) + ")");
				notify = false;
			}
			else
			{
				lastEventTime = currentTime;
			}
			
			if(notify)
			{
				// Rings only when callState is 0 or 19, terminalCallState is 0 and no incoming
				// call session exists.
				if((activeTelState.callState == 0 
						|| activeTelState.callState == 19) 
						&& activeTelState.terminalCallState == 0
						&& !statesManagerHelper.doseIncomingCallExistInCallSession())
				{
					if(activeTelState.callState == 0)
					{
						stopRingtoneTest();
					}
					if(activeTelState.isPlay_Dial_Tone && mIsGT890)
					{
						statesManagerHelper.stopDialTone();
					}
					// Cancels any pending stop timers before the new ringtone starts. An
					// interrupted ImRingtoneStopThread posts nothing, so it cannot stop this
					// ringtone early.
					if(imRingtoneStopThread != null)
					{
						imRingtoneStopThread.interrupt();
						imRingtoneStopThread = null;
					}
					if(vmRingtoneStopThread != null)
					{
						vmRingtoneStopThread.interrupt();
						vmRingtoneStopThread = null;
					}
					if(inUcImRingtoneStopThread != null)
					{
						inUcImRingtoneStopThread.interrupt();
						inUcImRingtoneStopThread = null;
					}
					
					int time = 0;
					RingtoneInfo ringtoneInfo = profileManager.loginProfileData.ringtones[4];
					String ringtoneFileSrc = ringtoneInfo.ringtoneName;
					
					// ringtoneTime 0 plays once; any other value loops until the stop event.
					boolean isLoop = ringtoneInfo.ringtoneTime != 0;
					
					int ringtonResult = 0;
					if(ringtoneInfo.useRingtone == 1)
					{
						setRingtoneDevice();
						ringtonResult = ringtonePlayManager.startRingtoneIm(ringtoneFileSrc, isLoop, true);
					}
					// Duration in ms comes from the ringtoneTime table when looping or when
					// ringtonResult is 0 or less, which also covers useRingtone != 1. Unlisted
					// values, including 0 and 2, keep 3000. Example: ringtoneTime 5 gives 10000
					// ms. Otherwise the positive ringtonResult is used as the duration.
					if(isLoop || ringtonResult <= 0)
					{
						time = 3000;
						switch(ringtoneInfo.ringtoneTime)
						{
						case 1:
							time = 1000;
							break;
							
						case 3:
							time = 5000;
							break;
							
						case 4:
							time = 7000;
							break;
							
						case 5:
							time = 10000;
							break;
							
						case 6:
							time = 15000;
							break;
							
						case 7:
							time = 20000;
							break;
							
						case 8:
							time = 25000;
							break;
							
						case 9:
							time = 30000;
							break;
						}
					}
					else
					{
						time = ringtonResult;
					}
					
					isRunning = true;
					
					imRingtoneStopThread = new ImRingtoneStopThread();
					imRingtoneStopThread.time = time;
					imRingtoneStopThread.start();
					
					// Vibrates in vibrate mode, or in normal mode when normalModeVibration is 1.
					if(activeTelState.extraRingerMode == AudioManager.RINGER_MODE_VIBRATE
							|| (activeTelState.extraRingerMode == AudioManager.RINGER_MODE_NORMAL
									&& profileManager.loginProfileData.ringtones[4].normalModeVibration == 1))
					{
						int vibrateInfo = profileManager.loginProfileData.ringtones[4].vibrationId;

						vibrationManager.startVibration(vibrateInfo);
					}
					else
					{
						logger.i("not start vibration (mode)");
					}
					
					int lampInfo = profileManager.loginProfileData.ringtones[4].lampId;
					notificationsManager.showNotificationMain(new NotificationInfo(-1, -1, 2, 0, "", "", lampInfo, false, "-1"));
				}
				else
				{
					logger.i("not play ringtone");
				}
			}
			
			// No IM notification when appDisplayType is 5 and the sender equals appDisplayNumber.
			// imReceive and the state callback below still run.
			if((appDisplayType == 5) && srcNumber.equals(appDisplayNumber))
			{
				logger.i("not show notification");
			}
			else if(profileManager.loginProfileData.incomingAction.notifyIm == 1)
			{
				boolean contextSpecifyRequired = false;
				
				if(profileManager.loginProfileData.incomingAction.notifyImContext != 0)
				{
					contextSpecifyRequired = true;
				}
				
				String name = "";
				
				if(profileManager.loginProfileData.addressbookSetting.useLocalAddressbook == 1)
				{
					// Without the permission the notification shows an empty name.
					if(PermissionUtil.checkPermissionContactAndUseAddressBook(mainCtrl))
					{
						name = MainControllerUtil.getContactName(mainCtrl, srcNumber);
					}
				}

				notificationsManager.showNotificationIm(contextSpecifyRequired, srcNumber, name, message);
			}

			synchronized (stateLock)
			{
				logger.i("change imReceive on");
				activeTelState.imReceive = 1;
			}
			
			notifyOnTelephoneStateIm(16, 1, imHistory);
			
			return 1;
		}
		

		public int resendIm(int refId, String srcNumber, String message) 
		{
			if(!isLogin())
			{
				logger.e(loginStatesError());
				notifyOnError(-2147473663);
				return 0;
			}
			
			if(srcNumber == null)
			{
				logger.e("number is null error");
				notifyOnError(-2147473661);
				return 0;
			}
			
			if(srcNumber.length() == 0)
			{
				logger.e("number size zero error");
				notifyOnError(-2147473661);
				return 0;
			}

			if(message == null)
			{
				logger.w("textMessage is null");
				message = "";
			}
			
			if(!profileManager.loginProfileData.specialFlag)
			{
				try
				{
					// If getDialNumber throws, the number given by the caller is kept and still
					// checked below.
					srcNumber = MainControllerUtil.getDialNumber(srcNumber);
				}
				catch(Exception e)
				{
					logger.e("getDialNumber error [" + e.getMessage() + "]");
				}
			
				if(srcNumber == null)
				{
					logger.e("dialNumber is null error");
					notifyOnError(-2147473661);
					return 0;
				}
				
				if(srcNumber.length() == 0)
				{
					logger.e("dialNumber size zero error");
					notifyOnError(-2147473661);
					return 0;
				}
			}
			
			// Single-element out parameter that receives the message id from sendIM. It stays ""
			// unless sendIM sets it.
			String[] messageIdOut = new String[1];
			messageIdOut[0] = "";
			
			try
			{
				logger.i("sip sendIM[" + srcNumber + "][" + message + "][" + messageIdOut[0] + "]");
				
				int rtn = sipController.sendIM(srcNumber, message, messageIdOut);
				
				// A nonzero result records a failed resend under refId and reports it instead of
				// the success callback.
				if(rtn != 0)
				{
					logger.e("sip sendIM error [" + rtn + "]");
					
					ImHistory imHistory = imManager.insertImHistoryResendFail(activeTelState.profile, srcNumber, message, messageIdOut[0], refId);
					notifyOnTelephoneStateImError(17, 1, imHistory, -2147473662);
					return 0;
				}
			}
			catch(RemoteException e)
			{
				logger.e("sip sendIM error [" + e.getMessage() + "]");
			}
			
			ImHistory imHistory = imManager.insertImHistoryResend(activeTelState.profile, srcNumber, message, messageIdOut[0], refId);

			notifyOnTelephoneStateIm(17, 1, imHistory);

			return 1;
		}
		

		/**
		 * Always returns 1. The device is changed only when logged in and callState is none of 0,
		 * 16, 17, 18, 19.
		 */
		public int resetAudioDevice() 
		{
			logger.t("START");
			
			if(!isLogin())
			{
				logger.e(loginStatesError());
			}
			else if(activeTelState.callState == 0 
					|| activeTelState.callState == 17
					|| activeTelState.callState == 18 
					|| activeTelState.callState == 16 
					|| activeTelState.callState == 19)
			{
				logger.e("callState states[" + activeTelState.callState + "] error");
			}
			else
			{
				int result = deviceManager.changeAudioDevice(activeTelState.audioDevice, profileManager.loginConfigData.audioSetting, true);
				
				if(result != 1)
				{
					logger.e("changeAudioDevice error [" + result + "]");
				}
			}
			
			// wake up a caller waiting for the audio device reset
			synchronized (waitLock) 
			{
				// The waiter is woken whether or not the device change succeeded. notify wakes a
				// single waiter.
				if(audioResetPending)
				{
					waitLock.notify();
				}
			}
			logger.i("END");
			return 1;
		}
	}
}
