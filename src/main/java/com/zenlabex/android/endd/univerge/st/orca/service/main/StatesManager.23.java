package com.zenlabex.android.endd.univerge.st.orca.service.main;
import android.os.RemoteException;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.media.MediaController;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.IPhsController;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.CallInfo;
import java.util.ArrayList;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 電話状態・各操作を実施する管理クラス。<br>
 * アクティブな通話情報を保持します。<br>
 */
public class StatesManager {
	/* ********************************************* *
	 * variables
	 * ********************************************* */
	private MainController mainCtrl = null;
	StatesManager instance = null;
	ProfileManager profileManager = null;
	CallHistoryManager callHistoryManager = null;
	ImManager imManager = null;
	/** sphere_call_id と通話履歴IDの対応 */
	ConcurrentHashMap sessionMap = new ConcurrentHashMap<>();
	NotificationsManager notificationsManager = null;
	MediaController mediaController = null;
	IPhsController phsController = null;
	public StatesManagerHelper statesManagerHelper = null;
	/** util */
	iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
	Timer timer = null;
	int timeoutMillis = 20000;
	public TelephoneState activeTelState = null;
	/** アクティブ通話情報の排他用 */
	Object stateLock = null;
	ImRingtoneStopThread imRingtoneStopThread = null;

	/* ********************************************* *
	 * inner class
	 * ********************************************* */
	/**
	 * ステータスを制御するスレッド。
	 */
	private class StatesThread extends Thread {
		CommunicationStateThread communicationStateThread = null;
		CommunicationState communicationState = new CommunicationState();
		boolean running = false;
		PushProcessThread pushProcessThread = null;
		Object threadLock = new Object();
		boolean paused = false;
		boolean stopRequested = false;

		// **************************************************
		// public method
		// **************************************************
		/**
		 * [コール系] [HOLD]<br>
		 * #holdCallPhs<br>
		 */
		public int holdCallPhs() {
			logger.t("holdCallPhs() Start. Active(" + activeTelState.callID + "]");
			if (   !isLogin() ) {
				logger.e(loginStatesError());
				notifyOnError(-2147479551);
				return 0;
			}

			// Without a PHS session the hold request is never sent and 0 is returned.
			OrcaTelState orcaTelState = statesManagerHelper.getCallSession("PHS");
			if(orcaTelState == null){
				return 0;
			}

			try {
				logger.i("phs holdRequest(true)");
				// A failed hold request is only logged, and the state still moves to hold (7) and
				// 1 is returned.
				phsController.holdRequest(true);
			} catch (RemoteException e) {
				logger.e("phs holdRequest error [" + e.getMessage() + "]");
			}

			synchronized (stateLock) {
				logger.t("change activeTelState call hold");
				// The active call state changes only when PHS is the active call.
				if("PHS".equals(activeTelState.callID)){
					logger.t("setTelState() " +
							"[" + CallStates.getCallStates(activeTelState.callState) + "]" +
							" -> [" + CallStates.getCallStates(7) + "]");
					setTelState(7, // 次の通話状態
							null, // 発行された通話ID
							2,  // 次の画面状態
							activeTelState, null);
				}
			}

			// ステータス変更通知
			int notifyId = -1;
			if(1 == profileManager.loginProfileData.callSetting.notifyCall) {
				String telNumber = orcaTelState.telNumber;
				String name = orcaTelState.name;

				// 古い情報の削除
				if(-1 != orcaTelState.notificationId) {
					notificationsManager.cancelSubStatusNotification(orcaTelState.notificationId);
				}

				notifyId = notificationsManager.showNotificationMain(new NotificationInfo(
						-1,
						2,
						2,
						7,
						telNumber, name,
						0,
						true,
						"PHS"));

				if("PHS".equals(activeTelState.callID)){
					// A second notification with state 0 is shown only when the held call was the
					// active one.
					notificationsManager.showNotificationMain(new NotificationInfo(
							-1,
							2,
							2,
							0,
							telNumber, name,
							0,
							true,
							"PHS"));
				}
			}
			// notifyId is set here so that updateCallSession copies it into the stored PHS session
			// before the active state is reset.
			activeTelState.notificationId = notifyId;

			// コール種別を変更(アクティブ⇔非アクティブ)
			if ( "PHS".equals(activeTelState.callID) ) {
				// The session must be updated before resetActiveTalkState, or the held state would
				// be lost.
				statesManagerHelper.updateCallSession("PHS", activeTelState);
				// アクティブ通話情報を初期化
				resetActiveTalkState();
			}

			// 通知領域再設定済のマークをリセット
			activeTelState.notificationId = -1;
			// SHARP端末の場合、保留により3G着信拒否設定を解除する
			if ( 0 == activeTelState.callState &&
					3 == profileManager.loginConfigData.vendorType) {
				logger.t("<SHARP> 保留したため、3G着信拒否設定を解除します(for SHARP)");
				addSharpApiEventData(2);
			}

			// イベント通知
			updateMediaInfo("PHS");
			notifyOnTelephoneState(3);

			return 1;
		}

		/**
		 * [コール系] [Hold Call Result]<br>
		 * #holdCallResult<br>
		 */
		public int holdCallResult(boolean result, String callID, CallInfo info){
			logger.t("holdCallResult() Start. Call-ID[" + callID + "] Active(" + activeTelState.callID + "]");
			if(!isLogin()) {
				logger.e(loginStatesError());
				return 0;
			}

			// 通話情報が存在しない場合
			OrcaTelState orcaTelState = statesManagerHelper.getCallSession(callID);
			// With no stored session, one is built from info, so info must not be null in this
			// branch.
			if(null == orcaTelState){
				logger.t("orcaTelState is NULL.");
				setTelState(7,    // 次の通話状態
						info,    // 発行された通話ID
						1,     // 次の画面状態,
						activeTelState,            // 保持するアクティブ通話情報
						null);
				// [Seamless HO] 退避していた通話履歴IDを引き継ぐ
				if( sessionMap.containsKey( info.sphere_call_id ) ) {
					// The saved history ID is removed once it is used, so it is carried over to
					// only one session.
					int oriID = (Integer) sessionMap.get(info.sphere_call_id);
					logger.t("[Seamless HO] CallHistory ID is 0? Call-ID[" + activeTelState.callID + "] " +
							"sphere_call_id[" + activeTelState.sphere_call_id + "] " +
							"CallHistory-ID A[" + activeTelState.callHistoryId + "] " +
							"O[" + oriID + "] " +
							"conferencePartnerCallID[" + info.conferencePartnerCallID + "]");
					sessionMap.remove( info.sphere_call_id );
					activeTelState.callHistoryId = oriID;
				}
				activeTelState.conferencePartnerCallID = info.conferencePartnerCallID;
				statesManagerHelper.addCallSession(callID, activeTelState);
				// Fetched again so that orcaTelState refers to the session just stored.
				orcaTelState = statesManagerHelper.getCallSession(callID);
			}

			// 会議パートナーのコールIDから、管理情報を取得
			OrcaTelState conferenceOrcaTelState = statesManagerHelper.getCallSession(orcaTelState.conferencePartnerCallID);
			if(result) {

				// アクティブ通話情報の更新
				synchronized (stateLock) {
					logger.t("change activeTelState call hold");
					if(callID.equals(activeTelState.callID)) {
						logger.t("setTelState() " +
								"[" + CallStates.getCallStates(activeTelState.callState) + "]" +
								" -> [" + CallStates.getCallStates(7) + "]");
						setTelState(7,    // 次の通話状態
								null,   // 発行された通話ID
								1,    // 次の画面状態,
								activeTelState,            // 保持するアクティブ通話情報
								null);
					}
				}

				// 通知情報の作成
				int notifyId = -1;
				if(1 == profileManager.loginProfileData.callSetting.notifyCall) {
					String telNumber = orcaTelState.telNumber;
					String name = orcaTelState.name;

					// 古い情報の削除
					if(-1 != orcaTelState.notificationId) {
						notificationsManager.cancelSubStatusNotification(orcaTelState.notificationId);
					}

					String displayName = getNotificationName(name,
							orcaTelState.displayName,
							orcaTelState.xRingerInfo);
					notifyId = notificationsManager.showNotificationMain(new NotificationInfo(
							-1,
							1,
							2,
							7,
							telNumber,
							displayName,
							0,
							true,
							callID,
							conferenceOrcaTelState));
					if(activeTelState.callID.equals(callID)) {
						notificationsManager.showNotificationMain(new NotificationInfo(
								-1,
								1,
								2,
								0,
								telNumber,
								displayName,
								0,
								true,
								callID,
								conferenceOrcaTelState));
					}
				}

				// 会議パートナーが通話中の場合、パートナーをアクティブ通話とする
				if(!"-1".equals(orcaTelState.conferencePartnerCallID)
						&& (5 == conferenceOrcaTelState.callState
						|| 9 == conferenceOrcaTelState.callState)) {
					// 通話情報を構築し、アクティブ状態に
					CallInfo conferCallInfo = new CallInfo();
					conferCallInfo.callID = conferenceOrcaTelState.callID;
					conferCallInfo.number = conferenceOrcaTelState.telNumber;
					conferCallInfo.displayName = conferenceOrcaTelState.displayName;
					conferCallInfo.sphere_call_id = conferenceOrcaTelState.sphere_call_id;
					conferCallInfo.conferencePartnerCallID = conferenceOrcaTelState.conferencePartnerCallID;
					setTelState(conferenceOrcaTelState.callState,    // 次の通話状態
							conferCallInfo,    // 発行された通話ID
							1,    // 次の画面状態,
							activeTelState,            // 保持するアクティブ通話情報
							null);

					// CallInfo does not carry these fields, so they are copied directly from the
					// partner session.
					activeTelState.callHistoryId   = conferenceOrcaTelState.callHistoryId;
					activeTelState.name            = conferenceOrcaTelState.name;
					activeTelState.photo           = conferenceOrcaTelState.photo;
					activeTelState.company         = conferenceOrcaTelState.company;
					activeTelState.callSessionStartTime = conferenceOrcaTelState.callSessionStartTime;
					// 通知(設定時のみ)
					if(1 == profileManager.loginProfileData.callSetting.notifyCall) {
						notificationsManager.showNotificationMain(new NotificationInfo(
								conferenceOrcaTelState.notificationId,
								1,
								2,
								5,
								conferCallInfo.number,
								conferCallInfo.displayName,
								0,
								true,
								conferCallInfo.callID,
								orcaTelState));
						// The partner's notification has been reused above, so its ID is cleared
						// to stop it being cancelled again.
						conferenceOrcaTelState.notificationId = -1;
					}
					// 管理情報を更新
					statesManagerHelper.updateCallSession(conferenceOrcaTelState.callID, activeTelState);
				}
				activeTelState.notificationId = notifyId;

				// コール種別を変更(アクティブ⇔非アクティブ)
				if( activeTelState.callID.equals(callID) ) {
					statesManagerHelper.updateCallSession(callID, activeTelState);
					// アクティブ通話情報を初期化
					resetActiveTalkState();
				} else {
					// 非アクティブ通話情報を更新
					TelephoneState tmpState = new TelephoneState();
					statesManagerHelper.setActiveTelInfo(tmpState, orcaTelState);
					tmpState.callState = 7;
					tmpState.notificationId = notifyId;
					statesManagerHelper.updateCallSession(callID, tmpState);
				}
				// 通知領域再設定済のマークをリセット
				activeTelState.notificationId = -1;

				// SHARP端末の場合、保留により3G着信拒否設定を解除する
				if ( 0 == activeTelState.callState &&
						3 == profileManager.loginConfigData.vendorType) {
					logger.t("<SHARP> 保留したため、3G着信拒否設定を解除します(for SHARP)");
					addSharpApiEventData(2);
				}
			} else {
				// 保留失敗のため通話中に戻す
				synchronized (stateLock) {
					logger.t("change activeTelState call connect");
					// A failed hold puts the call back into state 5, and the state-change event
					// below is sent only on success.
					activeTelState.callState = 5;
				}
				notifyOnTelephoneStateError(3, -2147479550);
			}

			// イベント通知
			updateMediaInfo(callID);
			if(result) {
				notifyOnTelephoneState(3);
			}
			printEndLog();
			return 1;
		}

		/**
		 * <h3>[[IEM] Import Configure]</h3>
		 *
		 * 渡された設定文字列をプロビジョニングとして取り込み、
		 * プロファイルの自動設定と優先順位を見直す。
		 */
		public void importIemConfigureString(String providedLineConfig) {
			if(null != profileManager) {
				// スペースジャンク除去
				String removedJunkConfig = providedLineConfig.replaceAll(" +<", "<");
				String removedJunkURLConfig = removedJunkConfig.replaceAll("\r\n","");
				String removedJunkURLConfig2 = removedJunkURLConfig.replaceAll("\n","");
				logger.t("importConfigureString()... \r\n[" + removedJunkURLConfig2 + "]");

				// GetSetting処理を停止
				if(null != mainCtrl) {
					if(null != mainCtrl.gsManager) {
						mainCtrl.gsManager.stopCallback();
					}
				}

				// 変更前のプロファイル優先順位を退避しておく
				ProfilePrioritySettingInfo oldPriorityInfo = profileManager.getProfilePrioritySettingInfo();

				// 渡されたプロビジョニングを取り込む
				ImportConfigureFileErrorInfo errorInfo = profileManager.importConfigureString(removedJunkURLConfig2, 1, 7, true);
				logger.t("importConfigureString() [" + errorInfo.result + "] [" + errorInfo.element +  "]");
				setActivationInfo();
				// イベント作成
				StatesEventData statesData = new StatesEventData();
				statesData.eventType = 1007;
				int viewResult = -1879048192;
				if(1 == errorInfo.result) {
					logger.t("importIemConfigureString result SUCCESS[" + errorInfo.result + "]");
					mainCtrl.profileManager.setUseProfileInfo(21);
					statesData.subType = 21;

					try {
						// 変更後のプロファイル優先順位の見直しを行う
						ProfilePrioritySettingInfo newPriorityInfo = profileManager.getProfilePrioritySettingInfo();

						// 全プロファイルの自動設定を見直す
						ProfileListInfo[] profileList = profileManager.getProfileListInfo();
						ArrayList<Integer> targetProfileList = new ArrayList<Integer>();
						// Rules for each profile: an auto profile in neither list is queued for
						// appending, an auto profile that dropped out of the new list is switched
						// off, and a non-auto profile in the new list is switched on.
						for(ProfileListInfo profileListInfo : profileList){
							int profileId = profileListInfo.id;
							UserInfo tmpuserInfo = profileManager.getProfileUserInfo(profileId);
							if(1 == tmpuserInfo.auto) {
								if(!isContainsPriorityList(newPriorityInfo, profileId)
										&& !isContainsPriorityList(oldPriorityInfo, profileId)
										) {
									// 新旧どちらの優先順位にも無い場合は追加対象として登録しておく
									logger.t("[RE_LOGIN] List add ID[" + profileId + "]");
									targetProfileList.add(profileId);
								} else {
									if(!isContainsPriorityList(newPriorityInfo, profileId)) {
										// 新しい優先順位から外れた場合はOFFに
										tmpuserInfo.auto = 0;
										logger.t("[RE_LOGIN] Auto OFF ID[" + profileId + "]");
										profileManager.setProfileUserInfo(profileId, tmpuserInfo, false);
									}
								}
							} else {
								if(isContainsPriorityList(newPriorityInfo, profileId)) {
									// 新しい対象になった場合はONに
									tmpuserInfo.auto = 1;
									logger.t("[RE_LOGIN] Auto ON ID[" + profileId + "]");
									profileManager.setProfileUserInfo(profileId, tmpuserInfo, false);
								}
							}
						}
						// 追加対象があれば優先順位リストの末尾に追加する
						if(0 < targetProfileList.size()) {
							// Despite its name, this holds the length of the new priority list,
							// and stays 0 when that list is null or empty.
							int oldPrioSize = 0;
							if ((null != newPriorityInfo)
									&& (null != newPriorityInfo.priorityList)
									&& (0 < newPriorityInfo.priorityList.length)) {
								oldPrioSize = newPriorityInfo.priorityList.length;
							}
							// For example, a new list [3,5] plus queued IDs [8] gives a list of
							// size 3, [3,5,8]; existing order is kept and queued IDs go at the
							// end.
							int targetPrioSize = targetProfileList.size() + oldPrioSize;
							ProfilePrioritySettingInfo tmpPriorityInfo = new ProfilePrioritySettingInfo();
							tmpPriorityInfo.priorityList = new int[targetPrioSize];
							int pos = 0;
							if(0 < oldPrioSize) {
								for(int old : newPriorityInfo.priorityList) {
									logger.t("[RE_LOGIN] New list ID[" + old + "] (" + pos + ") DB");
									tmpPriorityInfo.priorityList[pos] = old;
									pos++;
								}
							}
							for(Integer newId : targetProfileList) {
								logger.t("[RE_LOGIN] New list ID[" + newId + "] (" + pos + ") Add");
								tmpPriorityInfo.priorityList[pos] = newId;
								pos++;
							}
							// リストを再登録する
							profileManager.setProfilePrioritySettingInfo(tmpPriorityInfo);
						}
					} catch (Exception e) {
						logger.e("[RE_LOGIN]", e);
					}
				} else {
					logger.t("importIemConfigureString result FAIL[" + errorInfo.result + "][" + errorInfo.element +  "]");
					// 状態復帰用イベント
					statesData.subType = profileManager.getUseProfileInfo();
					viewResult = -1879048187;
				}
				statesData.muted = false;

				addStatesEventData(statesData);

				// This is called on success too, with the success result code.
				notifyOnError(viewResult);

				// GetSetting処理を開始
				if(null != mainCtrl) {
					if(null != mainCtrl.gsManager) {
						mainCtrl.gsManager.startCallback();
					}
				}
			} else {
				// With no ProfileManager nothing is imported, and no event or notification is
				// sent.
				logger.t("Not called importConfigureString()");
			}
		}
	}

}
