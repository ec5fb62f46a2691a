package com.zenlabex.android.endd.univerge.st.orca.service.main;
import android.view.WindowManager;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.media.MediaController;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.IPhsController;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class StatesManager {

	ProfileManager profileManager = null;
	ConcurrentHashMap sessionMap = new ConcurrentHashMap<String, OrcaTelState>();
	MediaController mediaController = null;
	IPhsController phsController = null;
	public VibrationManager vibrationManager = null;
	public RingtonePlayManager ringtonePlayManager = null;
	public DeviceManager deviceManager = null;
	public StatesManagerHelper statesManagerHelper = null;
	iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
	int waitTimeout = 20000;
	public TelephoneState activeTelState = null;
    Object stateLock = null;
	BusyToneStopThread busyToneStopThread = null;
	ImRingtoneStopThread imRingtoneStopThread = null;
	boolean isRunning = false;
	long lastEventTime = 0L;

	boolean busyFlag = false;

	String statusText = "";

	public boolean isPlayCallWaitingTone = false;

	DeviceChangeThread deviceChangeThread = null;
	/**
	 * Posts eventId to the state queue loop times, one every time ms, with subType counting from 1
	 * to loop. The defaults give five events with subType 1 to 5 at about 1, 2, 3, 4 and 5
	 * seconds.
	 */
	private class DeviceChangeThread extends Thread {
		public int time = 1000;
		public int loop = 5;
		public int eventId = 2405;

		@Override
		public void run() {
			super.run();
			logger.i("DeviceChangeThread start");
			int index = 0;
			while (index < loop) {
				try {
					Thread.sleep(time);
				} catch (InterruptedException e) {
					logger.i("DeviceChangeThread end. sleep interrupted");
					return;
				}

				StatesEventData eventData = new StatesEventData();
				eventData.eventType = eventId;
				eventData.subType = ++index;
				addStatesEventData(eventData);
			}
			// The field is cleared only after a full run, so the next idle call can start a fresh
			// thread.
			deviceChangeThread = null;
			logger.i("DeviceChangeThread end");
		}
	}

	TerminalIncomingDeviceChangeThread terminalIncomingDeviceChangeThread = null;

	int phsRetryCount = 0;

	WindowManager windowManager = null;

	private class StatesThread extends Thread {

		CommunicationState communicationState = new CommunicationState();
		Object threadLock = new Object();
		boolean paused = false;

		/**
		 * Handles the device's own call becoming connected and always returns 1.
		 */
		public int terminalConnectCall() {
			logger.t("terminalConnectCall() Start.");
			int beforState;

			stopTerminalIncomingCallDeviceChangeThread();

			// The previous terminal state is captured before it is overwritten with 5. The values
			// 3 and 5 are kept, and any other value is reported as 2.
			if (3 == activeTelState.terminalCallState) {
				beforState = 3;
			} else if (5 == activeTelState.terminalCallState) {
				beforState = 5;
			} else {
				beforState = 2;
			}
			activeTelState.terminalCallState = 5;

			logger.i("3G call state connect");

			// check login states
			if(isLogin() == false) {
				logger.i("login states ["+activeTelState.login_system+"]");
			} else if (0 == activeTelState.callState
					|| 16 == activeTelState.callState
					|| 17 == activeTelState.callState
					|| 18 == activeTelState.callState
					|| 19 == activeTelState.callState
			) {
				logger.i("call states ["+activeTelState.callState+"]");
				notifyOnTelephoneState(3);

				// With no active call (0 or 16 to 19), sessions are dropped only in the
				// forced-disconnection version, and only ringing sessions (3) on audio device 2.
				OrcaTelState[] telStates = statesManagerHelper.getAllCallSession();

				for (OrcaTelState telState : telStates) {
					if (isForcedDisconnectionVersion()) {
						if (3 != telState.callState) {
							continue;
						}
						if (2 == telState.audioDevice) {
							dropCall(telState.callID, true, beforState, 1);
							continue;
						}
					}
					ringtonePlayManager.stopRingtone();
					vibrationManager.stopVibration();
					updateMediaInfo(telState.callID);
				}
				return 1;
			} else {
				// beforeRinging starts from the active state and is recomputed for each session
				// that reaches the last else. A state-5 session that is not held is dropped with
				// the value left over from before.
				boolean beforeRinging = false;
				if(3 == activeTelState.callState) {
					beforeRinging = true;
				}

				// execute terminate call
				OrcaTelState[] telStates = statesManagerHelper.getAllCallSession();

				for (OrcaTelState telState : telStates) {
					// Sessions in state 5 are held rather than dropped only when isSMP() is true.
					// Sessions in state 6 or 7 are left alone.
					if (5 == telState.callState) {
						if (isSMP()) {
							holdCall(telState.callID);
							continue;
						}
					} else if (7 == telState.callState ||
							6 == telState.callState) {
						continue;
					} else {
						beforeRinging = (3 == telState.callState);
					}
					dropCall(telState.callID, beforeRinging, beforState, 1);
				}
			}
			logger.t("terminalConnectCall() End.");
			return 1;
		}

		public int terminalIdleCall() {
			//着信制御用Thread終了
			stopTerminalIncomingCallDeviceChangeThread();

			// Both flags come from the terminal state before it is reset to 0. Nothing happens to
			// sessions if that state was already idle, and updateMediaInfo gets doTerminalHold
			// when it was connected (5).
			boolean doTerminalHold = false;
			boolean isStateConnect = true;

			if (0 == activeTelState.terminalCallState) {
				isStateConnect = false;
			}

			if (5 == activeTelState.terminalCallState) {
				doTerminalHold = true;
			}

			activeTelState.terminalCallState = 0;

			logger.i("3G call state idle");

			if(isPlayCallWaitingTone){
				logger.t("stop call waiting tone");
				MediaControllerHelper.stopPlayTone(14, mediaController, logger);
				isPlayCallWaitingTone = false;
			}

			// Proximity handling needs phsRetryCount to be exactly 6, matching releaseProximity
			// when a device call comes in.
			if(phsRetryCount == 6){
				if(windowManager != null) {
					acquireProximity();
				}
			}

			if(isStateConnect == true) {
				String conferenceCallID =
						statesManagerHelper.getPriorityCallId();

				if(isForcedDisconnectionVersion() == false) {
					OrcaTelState[] orcaTelStates = statesManagerHelper.getAllCallSession();
					// Restores each session's device recorded in oldAudioDevice and clears the
					// record with -1. A recorded device 2 is swapped for the default device unless
					// the session is in state 3 or 7.
					for(OrcaTelState orcaTelState : orcaTelStates) {
						if(orcaTelState.oldAudioDevice != -1) {
							int deviceType = orcaTelState.oldAudioDevice;
							if((orcaTelState.oldAudioDevice == 2)
								&& (orcaTelState.callState != 3)
								&& (orcaTelState.callState != 7)) {
								deviceType
									= getDefaultDeviceType();
							}
							statesManagerHelper.updateCallSessionAudioDevice(
									orcaTelState.callID,
									deviceType,
									-1);
						}
					}

					// The active device follows the priority session, or becomes -1 when that
					// session no longer exists.
					OrcaTelState priorityTelState
							= statesManagerHelper.getCallSession(conferenceCallID);
					if (priorityTelState != null) {
						activeTelState.audioDevice = priorityTelState.audioDevice;
					} else {
						activeTelState.audioDevice = -1;
					}
				}
				if (9 == activeTelState.callState) {
					if (2 == activeTelState.audioDevice) {
						changeAudioDevice(activeTelState.audioDevice);

					} else {
						updateMediaInfo(conferenceCallID,
							doTerminalHold, true);
					}
				}
				else {
					updateMediaInfo(conferenceCallID,
						doTerminalHold, true);
				}
				if(2 == activeTelState.audioDevice
						&& activeTelState != null) {
					// Any running DeviceChangeThread is interrupted first, so only one thread
					// posts 2405 events.
					if(deviceChangeThread != null) {
						deviceChangeThread.interrupt();
						deviceChangeThread = null;
					}
					// Device変更イベントをMsgQueueに投入
					deviceChangeThread = new DeviceChangeThread();
					deviceChangeThread.time = 1000;
					deviceChangeThread.loop = 5;
					deviceChangeThread.eventId = 2405;
					deviceChangeThread.start();
				}

				notifyOnTelephoneState(3);
			}

			return 1;
		}

		public int terminalIdleCallChangeDevice(int count) {

			logger.t("3G call state idle change device. count:"+ count);
			// Acts only while the device call is still idle, the user is logged in, and the call
			// is neither idle (0 or 19) nor ringing (3).
			if(0 == activeTelState.terminalCallState) {
				if (activeTelState != null && true == isLogin()) {

					if(0 != activeTelState.callState
							&& 19 != activeTelState.callState
							&& 3 != activeTelState.callState) {
						if (2 == activeTelState.audioDevice) {
							// Device 2 is reapplied only while SCO is off, so a headset link that
							// is already up is not set up again.
							if(deviceManager.isBluetoothScoOn() == false) {
								logger.t("[RE_LOGIN] 3G call state idle change device. count:"+ count);
								statesManagerHelper.setAudioDevice(activeTelState.audioDevice, false);
								statesManagerHelper.setAudioVolume(activeTelState.audioDevice);

							}
						}else {
							statesManagerHelper.setAudioDevice(activeTelState.audioDevice, false);
							statesManagerHelper.setAudioVolume(activeTelState.audioDevice);

							// 3回目の時だけAudioTrackの再起動をする
							if(count == 3){
								// The restart also needs audioTrackRestartMode 0. A result other
								// than 1 is only logged.
								if (profileManager.loginConfigData.audioTrackRestartMode == 0) {
									logger.i("media setAudioTrackRestart");
									int ret = mediaController.setAudioTrackRestart();
									if (ret != 1) {
										logger.e("media setAudioTrackRestart error [" + ret + "]");
									}
								}
							}
						}
					}
				}
			}

			return 1;
		}

		public int terminalIncomingCall() {
			logger.t("terminalIncomingCall() Start.");
			// The terminal state is set to 3 before any check. terminalIncomingCallChangeDevice
			// keeps working only while it stays 3.
			activeTelState.terminalCallState = 3;

			logger.i("3G call state incoming");

			// check login states
			if(isLogin() == true) {
				if(phsRetryCount == 6){
					releaseProximity();
				}
				// check incoming call
				boolean findIncomingCall = statesManagerHelper.doseIncomingCallExistInCallSession();

				// check hold call
				boolean findHoldCall = statesManagerHelper.doseHoldCallExistInCallSession();

				// check call states
				if (0 == activeTelState.callState
						&& (findIncomingCall == true || findHoldCall == true)) {
					// With no active call but with ringing or held sessions,
					// forcedDisconnectionType picks the reaction. Type 2 only logs.
					if (isForcedDisconnectionVersion()) {
						if (1 == profileManager.loginConfigData.forcedDisconnectionType) {
							logger.t("Forced disconnection of Device Call (Android API)");
							deviceManager.ForcedDisconnectionOfDeviceCall();
						} else if (2 == profileManager.loginConfigData.forcedDisconnectionType) {
							logger.t("Forced disconnection of Device Call (MEDIAS API)");
						} else if (3 == profileManager.loginConfigData.forcedDisconnectionType) {
							logger.t("Forced disconnection of Device Call (SHARP API)");
							if (statesManagerHelper.doseBluetoothDeviceExistInCallSession()) {
								logger.t("Forced disconnection of Device Call (Bluetooth Device)");
								deviceManager.ForcedDisconnectionOfDeviceCall();
							} else {
								if (findIncomingCall == true) {
									ringtonePlayManager.stopRingtone();
									vibrationManager.stopVibration();
								}
							}
						} else {
							if (statesManagerHelper.doseBluetoothDeviceExistInCallSession()) {
								logger.t("Forced disconnection of Device Call (Bluetooth Device)");
								deviceManager.ForcedDisconnectionOfDeviceCall();
							} else {
								notifyOnError(-2147477756);
							}
						}
					} else {
						if (2 == profileManager.loginConfigData.forcedDisconnectionType) {
							logger.t("Forced disconnection of Device Call (MEDIAS API)");

						} else if (3 == profileManager.loginConfigData.forcedDisconnectionType) {
							logger.t("Forced disconnection of Device Call (SHARP API)");
							if (statesManagerHelper.doseBluetoothDeviceExistInCallSession()) {
								logger.t("Forced disconnection of Device Call (Bluetooth Device)");
								deviceManager.ForcedDisconnectionOfDeviceCall();
							} else {
								if (findIncomingCall == true) {
									ringtonePlayManager.stopRingtone();
									vibrationManager.stopVibration();
								}
							}
						} else {
							// Sessions on device 2 are moved to the default device with 2 recorded
							// as their old device, so terminalIdleCall can restore it.
							ArrayList<String> bluetoothDeviceTargetCallIDList = statesManagerHelper.getCallIdBluetoothDeviceExistInCallSession();
							if (bluetoothDeviceTargetCallIDList != null) {
								for (String callID : bluetoothDeviceTargetCallIDList) {
									statesManagerHelper.updateCallSessionAudioDevice(
											callID, getDefaultDeviceType(),
											2);
								}
							}
							notifyOnError(-2147477756);

							if (findIncomingCall == true) {
								ringtonePlayManager.stopRingtone();
								vibrationManager.stopVibration();
							}
						}
					}
				} else if (0 != activeTelState.callState
						&& 16 != activeTelState.callState
						&& 17 != activeTelState.callState
						&& 18 != activeTelState.callState
						&& 19 != activeTelState.callState) {

					if (isForcedDisconnectionVersion()) {
						if (1 == profileManager.loginConfigData.forcedDisconnectionType) {
							logger.t("Forced disconnection of Device Call (Android API)");
							deviceManager.ForcedDisconnectionOfDeviceCall();

						} else if (2 == profileManager.loginConfigData.forcedDisconnectionType) {
							logger.t("Forced disconnection of Device Call (MEDIAS API)");
						} else if (3 == profileManager.loginConfigData.forcedDisconnectionType) {
							logger.t("Forced disconnection of Device Call (SHARP API)");
							if (2 == activeTelState.audioDevice) {
								logger.t("Forced disconnection of Device Call (Bluetooth Device)");
								deviceManager.ForcedDisconnectionOfDeviceCall();
							}
						} else if (2 == activeTelState.audioDevice) {
							logger.t("Forced disconnection of Device Call (Bluetooth Device)");
							deviceManager.ForcedDisconnectionOfDeviceCall();

						} else if (4 == profileManager.loginConfigData.forcedDisconnectionType) {
							if (1 == activeTelState.callState) {
								updateMediaInfo(activeTelState.callID);
								notifyOnError(-2147477756);

							} else {
								logger.t("start call waiting tone");

								statesManagerHelper.setMediaCallWaitingTone(true); // 待ち受けトーン制御
								isPlayCallWaitingTone = true;
								notifyOnError(-2147477756);

							}
						} else {
							notifyOnError(-2147477756);
						}
					} else {
						if (2 == profileManager.loginConfigData.forcedDisconnectionType) {
							logger.t("Forced disconnection of Device Call (MEDIAS API)");

						} else if (3 == profileManager.loginConfigData.forcedDisconnectionType) {
							logger.t("Forced disconnection of Device Call (SHARP API)");
							if (2 == activeTelState.audioDevice) {
								logger.t("Forced disconnection of Device Call (Bluetooth Device)");
								deviceManager.ForcedDisconnectionOfDeviceCall();
							}
						} else {
							if (1 == activeTelState.callState) {
    							updateMediaInfo(activeTelState.callID);
				    			notifyOnError(-2147477756);

    						} else {
    							logger.t("start call waiting tone");
    							// A waiting call on device 2 is moved to the default device by
    							// TerminalIncomingDeviceChangeThread. Any previous thread is
    							// interrupted first so only one runs.
    							int deviceType = activeTelState.audioDevice;
    							if(activeTelState.audioDevice == 2) {
    								deviceType = getDefaultDeviceType();
    							}
    							if(activeTelState != null) {
    							if(terminalIncomingDeviceChangeThread != null) {
    								terminalIncomingDeviceChangeThread.interrupt();
    								terminalIncomingDeviceChangeThread = null;
    							}
    							terminalIncomingDeviceChangeThread = new TerminalIncomingDeviceChangeThread();
    							terminalIncomingDeviceChangeThread.deviceType = deviceType;
    					    	terminalIncomingDeviceChangeThread.oldDevice = activeTelState.audioDevice;
    							terminalIncomingDeviceChangeThread.start();
    							}

								statesManagerHelper.setMediaCallWaitingTone(true); // 待ち受けトーン制御
								isPlayCallWaitingTone = true;
								notifyOnError(-2147477756);
    						}
						}
					}
                } else if (18 == activeTelState.callState) {
                	// State 18 ends the call through terminateCall, which stops the busy tone.
                	logger.t("Forced terminate call");
                    terminateCall();

				} else {
					logger.i("call states ["+activeTelState.callState+"]");
				}
			} else {
				logger.i("login states ["+activeTelState.login_system+"]");
			}
			logger.t("terminalIncomingCall() End.");
			return 1;
		}

		public int terminalIncomingCallChangeDevice(int audioDevice, int oldAudioDevice) {
			// Returns 0 only when there is no active state, and 1 on every other path. The thread
			// is stopped once the device call leaves state 3, the user is logged out, or the call
			// state is 0, 3, 4, 16 or 19.
			if (activeTelState == null) {
				logger.e("activeTelState is null");
				stopTerminalIncomingCallDeviceChangeThread();
				return 0;
			}
			if (activeTelState.terminalCallState != 3) {
				logger.t("3G call state is changed.");
				stopTerminalIncomingCallDeviceChangeThread();
				return 1;
			}
			// check login states
			if (isLogin()) {
				if (0 != activeTelState.callState
						&& 19 != activeTelState.callState
						&& 3 != activeTelState.callState
						&& 4 != activeTelState.callState
						&& 16 != activeTelState.callState) {
					activeTelState.audioDevice = audioDevice;
					deviceManager.changeAudioDevice(audioDevice,
							profileManager.loginConfigData.audioDeviceSetting, false);
					statesManagerHelper.setAudioVolume(activeTelState.audioDevice);
					// Only the session table update is guarded by stateLock. The device change
					// itself runs outside it.
					synchronized (stateLock) {
						statesManagerHelper.updateCallSessionAudioDevice(
								activeTelState.callID,
								activeTelState.audioDevice,
								oldAudioDevice);
					}
					notifyOnTelephoneState(8);
					return 1;
				}
			}
			stopTerminalIncomingCallDeviceChangeThread();
			return 1;
		}

		public int terminateCall() {

	    	printStartLog();

	    	// check login states
	    	if(isLogin() == false) {
	    		logger.e(loginStatesError());
				return 0;
	    	}

			// check call states
	    	if(activeTelState.callState != 18) {
				logger.e("call states error ["+activeTelState.callState+"]");

				// A state-16 call on systemType 3 is dropped through dropCall with no call ID
				// instead of being rejected.
				if(16 == activeTelState.callState
					&& 3 == profileManager.loginProfileData.systemType.id) {
					logger.t("System[AspireUX/SV91] State["+CallStates.getCallStates(activeTelState.callState)+"] .");
					return dropCall(null,false, 0, 1);
				}

	    		notifyOnError(-2147467007);
				return 0;
	    	}

			// stop busy tone
			return stopBusyTone(true);
		}
	}

}
