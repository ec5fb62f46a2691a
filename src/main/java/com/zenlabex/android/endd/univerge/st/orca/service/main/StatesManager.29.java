package com.zenlabex.android.endd.univerge.st.orca.service.main;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.GuiPreferenceHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.StringHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.IPhsController;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the managers and controllers that the states thread drives, plus state shared across push
 * and Bluetooth handling. profileIdLoginFailed uses -1 to mean no profile.
 */
public class StatesManager {
	private MainController mainCtrl = null;
	ProfileManager profileManager = null;
	CallHistoryManager callHistoryManager = null;
	ConcurrentHashMap sessionMap = new ConcurrentHashMap();
	IPhsController phsController = null;
	public DeviceManager deviceManager = null;
	public StatesManagerHelper statesManagerHelper = null;
	iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
	BusyToneStopThread busyToneStopThread = null;
	ImRingtoneStopThread imRingtoneStopThread = null;
	VmRingtoneStopThread vmRingtoneStopThread = null;
	int bluetoothDiscoveryId = 0;
	private boolean existFailBackRequestOnCalling = false;
	private int profileIdLoginFailed = -1;

	/**
	 * Worker that handles push messages, PHS bridge requests and Bluetooth rescans. Its handlers
	 * return 1 on every path, including after a caught exception.
	 */
	private class StatesThread extends Thread {

		CommunicationState communicationState = new CommunicationState();
		boolean stopRequested = false;

		Object threadLock = new Object();

		public int receivePushMessages(PushMessageInfo pushMsgInfo,
				boolean isFinishPushProcess) {
			try {
				logger.logTrace("[PUSH] receivePushMessages() type["
						+ pushMsgInfo.pushType + "]" + " profileId["
						+ pushMsgInfo.pushProfileId + "]" + " isServiceRunning["
						+ pushMsgInfo.isServiceRunning + "]" + " isFinishPushProcess["+isFinishPushProcess+"]");

				// on_new_token only logs. kickoff and unknown types are logged as warnings and
				// ignored.
				if ("on_new_token".equals(pushMsgInfo.pushType)){
				  return receivePushMessagesNewToken(pushMsgInfo, isFinishPushProcess);
				}else if ("register".equals(pushMsgInfo.pushType)
						|| "mwi".equals(pushMsgInfo.pushType)
						|| "grp-call".equals(pushMsgInfo.pushType)) {
					return receivePushMessagesLogin(pushMsgInfo, isFinishPushProcess);

				} else if ("kickoff"
						.equals(pushMsgInfo.pushType)) {
					logger.logWarning("[PUSH] receivePushMessages() Know a little type["
							+ pushMsgInfo.pushType + "]");
				} else {
					logger.logWarning("[PUSH] receivePushMessages() Unknown type["
							+ pushMsgInfo.pushType + "]");
				}
			} catch (Exception e) {
				logger.logException(e);
			}

			return 1;
		}

		public int receivePushMessagesNewToken(PushMessageInfo msgInfo, boolean isFinishPushProcess) {
			logger.logTrace("[PUSH] receivePushMessagesNewToken()"
					+ " type["
					+ msgInfo.pushType + "]"
					+ " profileId[" + msgInfo.pushProfileId + "]"
					+ " isServiceRunning[" + msgInfo.isServiceRunning + "]"
					+ " isFinishPushProcess[" + isFinishPushProcess +"]");
			return 1;
		}

		/**
		 * Handles register, mwi and grp-call pushes. It checks in order: push enabled for the
		 * profile, token present, priority, network, then profile match and subtype. A login
		 * always targets the profile in use, never the pushed one.
		 */
		public int receivePushMessagesLogin(PushMessageInfo msgInfo, boolean isFinishPushProcess) {
			try {

				logger.logTrace("[PUSH] receivePushMessagesLogin()"
						+ " type["
						+ msgInfo.pushType + "]"
						+ " profileId[" + msgInfo.pushProfileId + "]"
						+ " isFinishPushProcess[" + isFinishPushProcess + "]");

				int useProfileId = profileManager.getUseProfileInfo();
				SvInfo usedSvInfo = profileManager.getProfileSvInfo(useProfileId);

				SvInfo svInfo = profileManager.getProfileSvInfo(msgInfo.pushProfileId);

				//　待ち受け、転送について有効状態かチェックする。
				if (svInfo != null && usePushNotificationCheck(svInfo)) {
					logger.logTrace("[PUSH] ## 1 ## Push notification is enable. profileid[" + msgInfo.pushProfileId + "]");

					// トークンの存在をチェックする
					String pushToken = GuiPreferenceHelper.getFirebaseToken(mainCtrl.getApplicationContext());
					if (StringHelper.isNotNullAndNone(pushToken) ) {
						logger.logTrace("[PUSH] ## 2 ## pushToken[***]");

						// フラグを設定する
						boolean restartFlag = false;

						// When not logged in, a full profile login is needed. When already logged
						// in, re-sending REGISTER is enough.
						if (isLogin()) {
							restartFlag = false;
						} else {
							restartFlag = true; // restart
						}

						boolean priorityFlag = false;
						ProfilePrioritySettingInfo info = profileManager
								.getProfilePrioritySettingInfo();
						if (info != null && info.priorityList != null) {
							for (int priorityProfileId : info.priorityList) {
								if (msgInfo.pushProfileId == priorityProfileId) {
									// 優先ユーザーと一致する。
									priorityFlag = true;
									break;
								}
							}
						}

						if ( priorityFlag ){
							logger.logTrace("[PUSH] ## 3 ## priorityFlag[" + priorityFlag + "] pushType[" + msgInfo.pushType + "]");

							if (usedSvInfo != null && usedNetWorkTypeCheck(usedSvInfo)) {
								logger.logTrace("[PUSH] ## 4 ## useProfileId[" + useProfileId + "] svInfo.network[" + usedSvInfo.network + "]");

								if (msgInfo.pushProfileId == useProfileId) {
									logger.logTrace("[PUSH] ## 5 ## useProfileId[" + useProfileId + "]");

									profileIdLoginFailed = -1 ;

										if ("broadcast"
												.equals(msgInfo.pushSubType)) {
											logger.logTrace("[PUSH] ## 6 ## info.subType[" + msgInfo.pushSubType + "]");
											// A broadcast push that arrives during an outgoing or
											// incoming call only sets the flag and returns, so the
											// re-login is deferred. This method never clears the
											// flag.
											if (statesManagerHelper.isCallExist()) {
												// 発信、着信があったら再ログイン（登録）を遅延する。
												existFailBackRequestOnCalling = true;
												logger.logTrace("[PUSH] ## 8 ## End. existFailBackRequestOnCalling[" + existFailBackRequestOnCalling + "]");
												return 1; // ★★★
											}

											logger.logTrace("[PUSH] ## 7 ## systemLoginChangeProfile(" + useProfileId + ")");
											systemLoginChangeProfile(useProfileId, null, false);
										} else {
											logger.logTrace("[PUSH] ## 9 ## info.subType[" + msgInfo.pushSubType + "]");
											// 再ログイン（登録）する。
											if (restartFlag) {
												logger.logTrace("[PUSH] ## 10 ## shouldRestartSipLibrary["
																+ restartFlag
																+ "] -> systemLoginChangeProfile("
																+ useProfileId + ")");

												systemLoginChangeProfile(
														useProfileId, null, false);
											} else {
												logger.logTrace("[PUSH] ## 11 ## shouldRestartSipLibrary["
																+ restartFlag
																+ "] -> sendREGISTER()");

												sendREGISTER();
											}
										}
								} else {

									logger.logTrace("[PUSH] ## 12 ## useProfileId[" + useProfileId + "] info.pushProfileId[" + msgInfo.pushProfileId + "]");

									if ("broadcast"
											.equals(msgInfo.pushSubType)) {
										logger.logTrace("[PUSH] ## 13 ## End. info.subType[" + msgInfo.pushSubType + "]");

										// Do Nothing
									} else {
										logger.logTrace("[PUSH] ## 14 ## info.subType[" + msgInfo.pushSubType + "]");

										// A priority profile other than the one in use got a push,
										// but the login still targets useProfileId. The pushed id
										// is recorded here so it can be told apart from the -1
										// "none" value that other branches reset to.
										profileIdLoginFailed = msgInfo.pushProfileId ;

										if (restartFlag) {
											logger.logTrace("[PUSH] ## 15 ## shouldRestartSipLibrary[" + restartFlag + "] -> systemLoginChangeProfile(" + useProfileId + ")");

											systemLoginChangeProfile(
													useProfileId, null, false);
										} else {
											logger.logTrace("[PUSH] ## 16 ## shouldRestartSipLibrary["
															+ restartFlag
															+ "] -> sendREGISTER()");

											sendREGISTER();
										}

									}
								}


							} else {
								// The in-use profile failed the network check, so the pushed
								// profile may wait for a Wi-Fi access point. If it does not wait,
								// the failed-profile marker is cleared and processing ends.
								if (suspendPushNotificationProcessUntilWifiAPConnectionIfNeeded(svInfo, msgInfo)) {
									logger.logTrace("[PUSH] ## 17 ## Wait 12 seconds.");
								} else {
									logger.logTrace("[PUSH] ## 18 ## End.");

									profileIdLoginFailed = -1 ;
									return 1;
								}
							}

						} else {
							logger.logTrace("[PUSH] ## 19 ## priorityFlag[" + priorityFlag + "]");

							// Without priority, a push only matters for the profile currently in
							// use. Pushes for any other profile are dropped.
							if (msgInfo.pushProfileId != useProfileId) {
								logger.logTrace("[PUSH] ## 29 ## useProfileId[" + useProfileId + "] info.pushProfileId["
										+ msgInfo.pushProfileId + "]");

								return 1;
							}else{
								logger.logTrace("[PUSH] ## 20 ## useProfileId[" + useProfileId + "]");

								if (suspendPushNotificationProcessUntilWifiAPConnectionIfNeeded(svInfo, msgInfo)) {
									logger.logTrace("[PUSH] ## 21 ## Wait 12 seconds.");
								} else {
									logger.logTrace("[PUSH] ## 22 ## svInfo.network[" + usedSvInfo.network + "]");
									profileIdLoginFailed = -1 ;

									if ("broadcast"
											.equals(msgInfo.pushSubType)) {
										logger.logTrace("[PUSH] ## 23 ## info.subType[" + msgInfo.pushSubType + "]");

										if (statesManagerHelper.isCallExist()) {
											// 発信、着信があったら再ログイン（登録）を遅延する。
											existFailBackRequestOnCalling = true;
											logger.logTrace("[PUSH] ## 25 ## End. existFailBackRequestOnCalling[" + existFailBackRequestOnCalling + "]");
											return 1; // ★★★
										}

										logger.logTrace("[PUSH] ## 24 ## systemLoginChangeProfile(" + useProfileId + ")");
										systemLoginChangeProfile(useProfileId, null, false);
									} else {
										logger.logTrace("[PUSH] ## 26 ## info.subType[" + msgInfo.pushSubType + "]");

										// 再ログイン（登録）する。
										if (restartFlag) {
											logger.logTrace("[PUSH] ## 27 ## systemLoginChangeProfile(" + useProfileId + ")");
											systemLoginChangeProfile(useProfileId, null, false);
										} else {
											logger.logTrace("[PUSH] ## 28 ## sendREGISTER()");
											sendREGISTER();
										}
									}
								}
							}
						}
					} else {
						logger.logWarning("[PUSH] ## 30 ## TOKEN is empty.");
						if (isFinishPushProcess) {
							logger.logTrace("showNotificationFailPushToken()");
							notifyOnError(-2147463167);
						}
					}

				}else {
                       logger.logTrace("[PUSH] ## 31 ## Push notification is disable. profileid[" + msgInfo.pushProfileId + "]");
                       return 1;
				}

			} catch (Exception e) {
				logger.logException(e);
			}
			logger.logTrace("[PUSH] receivePushMessagesLogin() End.");
			return 1;
		}

		/**
		 * Handles a push for a profile with no login yet. It either logs that profile in or, if
		 * the service was started only for this push, stops it.
		 */
		public int receivePushMessagesNotLogin(PushMessageInfo msgInfo, boolean isFinishPushProcess) {
			try {

				logger.logTrace("[PUSH] receivePushMessagesNotLogin() type["
						+ msgInfo.pushType + "]" + " profileId["
						+ msgInfo.pushProfileId + "]" + " isServiceRunning["
						+ msgInfo.isServiceRunning + "]");

				boolean stopServiceFlag = false;
				SvInfo svInfo = profileManager.getProfileSvInfo(msgInfo.pushProfileId);
				if (svInfo != null && usePushNotificationCheck(svInfo)) {
					logger.logTrace("[PUSH] ## 1 ## usePushNotification[" + svInfo.usePushNotification + "]");

					// プライオリティチェック
					boolean priorityFlag = false;
					ProfilePrioritySettingInfo info = profileManager
							.getProfilePrioritySettingInfo();
					if (info != null && info.priorityList != null) {
						for (int priorityProfileId : info.priorityList) {
							if (msgInfo.pushProfileId == priorityProfileId) {
								// 優先ユーザーと一致する。
								priorityFlag = true;
								break;
							}
						}
					}

					// A group call push skips the priority check, so a non-priority profile can
					// still be logged in for it.
					if ( priorityFlag || "grp-call".equals(msgInfo.pushType)) {
						// プライオリティーチェックで対象
                        // or 	グループ発信
						logger.logTrace("[PUSH] ## 2 ## priorityFlag[" + priorityFlag + "] pushType[" + msgInfo.pushType + "]");

						// トークンの存在をチェックする
						String pushToken = GuiPreferenceHelper.getFirebaseToken(mainCtrl.getApplicationContext());
						if (StringHelper.isNotNullAndNone(pushToken) ) {
                            logger.logTrace("pushToken[***]");

							if ( usedNetWorkTypeCheck(svInfo) ){
								logger.logTrace("[PUSH] ## 3 ## systemLoginChangeProfile(" + msgInfo.pushProfileId + ")");

								systemLoginChangeProfile(msgInfo.pushProfileId,	null, false);
							}else {
								// ログインしない。
								logger.logTrace("[PUSH] ## 4 ## stopServiceFlag[false]->[true] isServiceRunning[" + msgInfo.isServiceRunning + "]");
								stopServiceFlag = true;
							}
						}else {
							logger.logWarning("[PUSH] TOKEN is empty.");

							// The token error is reported only on the final attempt of the push
							// process, which keeps earlier attempts from raising it again.
							if (isFinishPushProcess) {
								logger.logTrace("showNotificationFailPushToken()");
								notifyOnError(-2147463167);
							}
						}
					}else {
						//　待ち受け、転送について有効状態だが、優先ユーザーフラグがOFF状態
						logger.logTrace("[PUSH] ## 5 ## stopServiceFlag[" + stopServiceFlag + "]->[true] isServiceRunning[" + msgInfo.isServiceRunning + "]");
						stopServiceFlag = true;
					}
				}else {
					logger.logTrace("[PUSH] ## 6 ## stopServiceFlag[" + stopServiceFlag + "]->[true]");
					stopServiceFlag = true;
				}

				// The service is stopped only if it was not already running before this push. A
				// running service is left alone. An empty token leaves the flag false, so that
				// path never stops it.
				if (stopServiceFlag && msgInfo.isServiceRunning == false) {
					logger.logTrace("[PUSH] stopServiceFlag[" + stopServiceFlag + "] isServiceRunning["	+ msgInfo.isServiceRunning + "]");
					MainController.stopServiceSelf();
				}

			} catch (Exception e) {

				// On any exception, a service that the push itself started is stopped, the same as
				// the normal stop path.
				if (msgInfo.isServiceRunning == false) {
					MainController.stopServiceSelf();
				}
			}

			logger.logTrace("[PUSH] receivePushMessagesNotLogin End");
			return 1;
		}

		/**
		 * Exceptions from the controller are logged and not passed to the caller.
		 */
		public int phsS2pConfigureTestMode(boolean setTest) {

			try {
				logger.logTrace("phsS2pConfigureTestMode() [" + setTest + "]");
				phsController.configureTestMode(setTest);
			} catch (Exception e) {
				logger.logException(e);
			}
			return 1;
		}

		public int phsReLogin(String phsMacadress)  {
			logger.logTrace("[PHS-Bridge] phsReLogin Start. ["+phsMacadress+"]");
			try {

				// The pending request is reset and the link disconnected before reconnecting, so
				// the new connect starts from an idle controller.
				logger.logTrace("[PHS-Bridge] resetRequest()...");
				phsController.resetRequest();

				logger.logTrace("[PHS-Bridge] disconnect()...");
				phsController.disconnect();

				String target = null;
				// The device entry is matched by prefix, because each entry starts with the
				// address. If nothing matches, target stays null and null is passed to phsConnect.
				for (String nad : deviceManager.getNewBluetoothDevicesNameAndAddress()) {
					if (nad.startsWith(phsMacadress)) {
						target = nad;
						break;
					}
				}
				logger.logTrace("[PHS-Bridge] phsReLogin devNameAndAddress["+target+"]");

				phsConnect(0, target, 0);
			}catch (Exception e){
				logger.logErrorWithCause("[PHS-Bridge] phsReLogin error.", e);
			}
			logger.logTrace("[PHS-Bridge] phsReLogin End.");
			return 1;
		}

		/**
		 *
		 * @param scanTarget true:Bluetoothデバイスの再スキャン対象
		 */
		public void reScanBluetoothDevice(boolean scanTarget)  {
			if (scanTarget){
				bluetoothDiscoveryId++;
			}else  {
				bluetoothDiscoveryId = 0;
			}

			try {
				logger.logTrace("[PHS-Bridge] reScanBluetoothDevice Start. ["+bluetoothDiscoveryId+"]");
				logger.logTrace("[PHS-Bridge] resetRequest()...");
				phsController.resetRequest();

				logger.logTrace("[PHS-Bridge] disconnect()...");
				phsController.disconnect();

				// 3回目の再スキャンではBluetoothを再起動する
				if (3 == bluetoothDiscoveryId){
					bluetoothDiscoveryId = 0;

					// This is set before restartBluetooth so the thread sees a stop request while
					// Bluetooth restarts. Plain rediscovery clears it.
					stopRequested = true;

					restartBluetooth();
				}else {
					stopRequested = false;
					deviceManager.reStartDiscovery();
				}

			}catch (Exception e){
				logger.logError("[PHS-Bridge] reScanBluetoothDevice");
			}
		}

	}

}
