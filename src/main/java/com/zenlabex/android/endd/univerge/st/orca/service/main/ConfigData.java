/*
 * Gathers the whole configuration into one package-private object: nested setting objects, many
 * single int, float and String settings, a list of dial plans and a map of named int values. clone
 * starts from a shallow super.clone(). copy() then swaps each nested setting object, the dial plan
 * list and the map for the results of their own clone() calls, so the clone no longer holds the
 * source's references. The activation settings are reachable under five field names that all point
 * at one object, and shareAliases() restores that link after activationInfo is replaced.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 設定情報
 */
public class ConfigData implements Cloneable {
	/**
	 * copy() replaces each of these setting objects with its own clone(). A new field of an object
	 * type needs a matching line there, or the clone will share that object with the source.
	 */
	ServicePorts servicePorts 			= new ServicePorts();		// VOIP情報
	boolean enabledFlag 				= false;					// Flag情報
	ActivationInfo activationInfo 		= new ActivationInfo();		// アクティベーション情報
	SoftwareAecSettingInfo softwareAecSetting = new SoftwareAecSettingInfo();	// エコーキャンセル設定
	int echoMode = 2;												// エコーモード
	VideoSettingInfo videoSetting 		= new VideoSettingInfo();	// ビデオ設定
	PhsSettingInfo phsSetting 			= new PhsSettingInfo();		// PHS設定
	LoginSettingInfo loginSetting 		= new LoginSettingInfo();	// ログイン設定
	int registerTimeout 				= 300;						// 登録が切れ、再登録までの時間
	int requestTimeout 					= 1000;						// 登録リクエストのタイムアウト
	SenserSettingInfo senserSetting  	= new SenserSettingInfo();	// 近接センサー設定
	PowerSupplyManagementInfo powerSupplyManagement = new PowerSupplyManagementInfo();	 // 電源供給管理設定
	DisplaySettingInfo displaySetting 	= new DisplaySettingInfo();
	AdvancedInfo advancedInfo 			= new AdvancedInfo();
	SystemVolumeCollection systemVolumes = new SystemVolumeCollection();
	int pollInterval = 1;											// 端末監視メニューの更新時間
	TerminalInfo terminalInfo 			= new TerminalInfo();
	ProvisioningInfo provisioningInfo		= new ProvisioningInfo();
	ProfilePrioritySettingInfo profilePriority = new ProfilePrioritySettingInfo();
	int incomingMethod = 0;												// 着信方式指定状態
	int autoDisconnectState = 1;										// 収去自動切断状態
	int maxRetry = 3;													// 最大再接続試行回数
	int keepAlivePacket = 1;											// コネクション維持パケット送出
	int statusCategory = 1;												// ステータス分類定義
	int statusNameSetting = 1;											// ステータス名称設定
	int incomingAction = 0;												// 着信時動作設定

	int statusLevel = 1;												// ステータスレベル設定
	int incomingQueueSize = 200;										// 着信通知キューサイズ
	int maxIncomingHistory = 1;											// 最大着信履歴蓄積数
	int forceDisconnect = 0;											// 強制切断処理有無
	int backgroundState = 1;											// バックグランド時動作状態
	int alarmThreshold = 5;												// その他アラーム通知閾値
	int gpsTimeOffset = -2;												// GPS受信時刻オフセット時間
	int autoLoginCode = -1;												// 自動ログイン状態コード
	int incomingResumeDelay = 300;										// 着信復帰待ち時間
	int voicePacketCollectLimit = 800;									// 音声パケット収集上限数
	int voicePacketDiscardLimit = 20;									// 音声パケット放棄上限数
	int voicePacketHoldLength = 130;									// 音声パケット保持上限長
	int noVoiceThreshold = 30;											// 音声到着無し閾値
	int screenScaleIndex = 2;											// 画面縮尺Index
	float videoMtGain = 0.7F;											// ビデオ通知MT用係数
	int sendStopMode = 2;												// 送信停止時動作
	int zoomMoveState = 0;												// ビデオ画面拡大中移動状態
	float ratio = 0.01F;												// スライドバー目盛計算係数
	int slideBarStep = 4;												// スライドバー移動量
	int slideBarInterval = 25;											// スライドバー目盛間隔
	float videoMtFactor = 0.7F;											// ビデオ通知MT時係数
	int minFlickDistance = 40;											// フリック最小距離
	int scaleCenterIndex = 2;											// 縮尺中心決定Index
	int transferDisabledInList = 2;										// 一覧起動中転送不可可否
	int phoneNoFlag = 0;												// PhoneNoFlag
	int serialResponse = 0;												// シリアル応答可否
	int powerKeyAction = 0;												// 電源Key動作設定
	int movingScreenState = 0;											// 移動画面中動作状態
	int pairingLog = 0;													// ペアリングログ保有状態
	int genderState = 0;												// 性別取得状態

	int absenceMessageEnabled = 1;										// 不在メッセージ可否状態
	int profileAudioUnlock = 0;											// ProfileAudioUnlock有無
	int scaleChangeSize = 100;											// 縮尺変更サイズ
	int volumeChangeSize = 20;											// 音量大変更サイズ
	int longPress = 0;													// 長押し対応有無
	int mirrorDisplay = 0;												// 右、左表示反転
	int proximitySensor = 0;											// 近接センサ可否
	int incomingDiffHistory = 0;										// 着信差分履歴保持可否
	int absenceMessageAppLink = 0;										// 不在メッセージアプリ連携可否
	int iosAppLink = 0;													// iOSアプリ連携可否
	int videoCallEditable = 1;											// ビデオコール設定可否
	int micMute = 0;													// マイクミュート可否
	int faceAuthFlag = 0;												// 顔認証有効フラグ
	int manualLoginIdFlag = 0;											// ManualLoginId有効フラグ
	/**
	 * copy() clones this list element by element, so the clone gets its own list holding copies of
	 * each plan in the same order.
	 */
	ArrayList<DialPlanInfo> dialPlans = new ArrayList<DialPlanInfo>();						// ダイアルプラン(dialPlan)
	String domainName = "";												// ドメイン名
	int reauthDisabledMode = 1;											// ログインパスワードチェック時の再認証無効設定
	int onOffMode = 0;													// OnOff処理の設定動作
	TerminalPushSettingInfo terminalPushSetting = new TerminalPushSettingInfo();
	/**
	 * Copied with HashMap.clone(), which is shallow. Since String keys and Integer values cannot
	 * change, a put or remove on one map never shows in the other.
	 */
	HashMap<String, Integer> settingsMap = new HashMap<String, Integer>();	// settingsTableの設定値の格納マップ

	// The activation settings under the other names the engine reads them by. Each shares the
	// object of activationInfo, so a value loaded or edited under one name is the value saved and
	// read under the others; shareAliases() keeps it so after a clone.
	ActivationInfo activation = activationInfo;
	ActivationInfo c = activationInfo;
	ActivationInfo codecSettings = activationInfo;
	ActivationInfo settings = activationInfo;

	// Single settings, loaded from the database, the configuration file and the device.
	int POLLING_INTERVAL;
	/**
	 * These have no initializer and start at 0 or 0.0f. copy() never assigns them, so a clone gets
	 * them only from super.clone(), which copies every field as it is.
	 */
	int acousticEchoCanceler;
	float audioClGain;
	float audioCnGain;
	int audioDecHpfType;
	int audioDecLpfType;
	int audioDeviceMode;
	int audioRescueProcess;
	int bluetoothUse;
	int deviceConfig;
	int audioDeviceSetting;
	int audioEHSType;
	int audioEffectFirst;
	int audioEffectSecond;
	int audioEffectThird;
	int audioEhsType;
	int audioEndHpfType;
	int audioEndLpfType;
	int audioMode;
	int audioRescueMode;
	int audioRescueProcessA;
	int audioRescueProcessB;
	int audioRescueProcessC;
	int audioRescueProcessD;
	int audioRescueProcessE;
	int audioRescueProcessF;
	int audioRescueProcessG;
	int audioRescueProcessH;
	int audioRescueProcessI;
	int audioRescueProcessJ;
	int audioRtpPacketLossDetectionThreshold;
	int audioSetting;
	int audioSocketThreadPriority;
	int audioThreadPriority;
	int audioTrackBufferOptimization;
	int audioTrackBufferSize;
	int audioTrackLowLatencyMode;
	int audioTrackLowLatencyModeStereo;
	int audioTrackRestartMode;
	int audioTrackWatchInterval;
	int audioUseHook;
	int automaticGainControl;
	int bluetooth;
	int bluetoothActivateMode;
	int bluetoothEnable;
	float comfortNoisePlayGain;
	int comfortNoiseSize;
	float copyLastDataPlayGain;
	int copyLastDataPlayMax;
	int copyLastDataSize;
	int decHpfType;
	int decLpfType;
	int doNotDisturb;
	int doNotDisturbNotification;
	int ehsHookDetection;
	int ehsHookMode;
	int ehsMode;
	int encHpfType;
	int encLpfType;
	int fixedProfileId;
	int forcedDisconnectionType;
	/**
	 * Starts as an empty string rather than null, unlike a String field with no initializer.
	 */
	String groupCallRingTone = "";
	int groupCallSortMode;
	int jbLowerLimit;
	int jbLowerSafe;
	int jbUpperLimit;
	int jbUpperSafe;
	int jitterBufferControllerType;
	float jitterBufferCopyGain;
	int jitterBufferFirst;
	int jitterBufferFourth;
	int jitterBufferLowerLimit;
	int jitterBufferLowerSafe;
	int jitterBufferSecond;
	int jitterBufferSizeMax;
	int jitterBufferThird;
	int jitterBufferUpperLimit;
	int jitterBufferUpperSafe;
	int loginProfile;
	int lowLatencyModeFirst;
	int lowLatencyModeSecond;
	int miracastFlag;
	int modeV0;
	int noiseSuppressor;
	int nomalDeviceMode;
	int notifyRingerType;
	int p;
	int packetLossThreshold;
	int recordCallHistoryOnPhoneApp;
	int ringerMode;
	int rtpReceiveQueueSize;
	int securityLevel;
	int sortBufferThreshold;
	int sysAudioEhsType;
	int sysAudioSocketThreadPriority;
	int sysAudioThreadPriority;
	int sysAudioUseHook;
	int terminalImport;
	int terminalInport;
	int terminalType;
	int toneAudioStream;
	int useBluetooth;
	int useCallKit;
	int useProfile;
	int useProfileIndex;
	int vendorType;
	

	
	/** 自インスタンスのコピーを作成して返す */
	@Override
	public ConfigData clone() throws CloneNotSupportedException {

		// Object.clone() copies every field as it stands. At this point the copy shares every
		// nested object, the list and the map with this instance, and its four alias fields still
		// point at this instance's activationInfo.
		ConfigData copy = (ConfigData)super.clone();

		// copy() runs on the new object with this instance as the source and replaces the shared
		// references one by one.
		copy.copy(this);

		return copy;
	}
	
	// 各パラメータをコピーするprivateメソッド
	@SuppressWarnings("unchecked")
	private void copy (ConfigData data){
		
		// Any exception from a nested clone lands in the catch below. Fields after the failing
		// line keep the shared references that super.clone() left.
		try{
	
			this.servicePorts 			= data.servicePorts.clone();
			this.enabledFlag 			= data.enabledFlag;
			// From here the copy's activationInfo is a new object, while its four alias fields
			// still refer to the source's object until shareAliases() runs at the end.
			this.activationInfo 		= data.activationInfo.clone();
			this.softwareAecSetting 	= data.softwareAecSetting.clone();
			this.echoMode 				= data.echoMode;
			this.videoSetting 			= data.videoSetting.clone();
			this.phsSetting 			= data.phsSetting.clone();
			this.loginSetting 			= data.loginSetting.clone();
			this.registerTimeout		= data.registerTimeout;
			this.requestTimeout			= data.requestTimeout;
			this.senserSetting			= data.senserSetting.clone();
			this.powerSupplyManagement 	= data.powerSupplyManagement.clone(); 	// 電源管理設定
			this.displaySetting 		= data.displaySetting.clone();
			this.advancedInfo 			= data.advancedInfo.clone();
			this.systemVolumes 			= data.systemVolumes.clone();
			this.pollInterval 			= data.pollInterval;
			this.terminalInfo 			= data.terminalInfo.clone();
			this.provisioningInfo		= data.provisioningInfo.clone();
			this.profilePriority 		= data.profilePriority.clone();

			// The int and float values are already equal after super.clone(); these assignments
			// set them again to the same values.
			this.incomingMethod = data.incomingMethod;
			this.autoDisconnectState = data.autoDisconnectState;
			this.maxRetry = data.maxRetry;
			this.keepAlivePacket = data.keepAlivePacket;
			this.statusCategory = data.statusCategory;
			this.statusNameSetting = data.statusNameSetting;
			this.incomingAction = data.incomingAction;
			this.statusLevel = data.statusLevel;
			this.incomingQueueSize = data.incomingQueueSize;
			this.maxIncomingHistory = data.maxIncomingHistory;
			this.forceDisconnect = data.forceDisconnect;
			this.backgroundState = data.backgroundState;
			this.alarmThreshold = data.alarmThreshold;
			this.gpsTimeOffset = data.gpsTimeOffset;
			this.autoLoginCode = data.autoLoginCode;
			this.incomingResumeDelay = data.incomingResumeDelay;
			this.voicePacketCollectLimit = data.voicePacketCollectLimit;
			this.voicePacketDiscardLimit = data.voicePacketDiscardLimit;
			this.voicePacketHoldLength = data.voicePacketHoldLength;
			this.noVoiceThreshold = data.noVoiceThreshold;
			this.screenScaleIndex = data.screenScaleIndex;
			this.videoMtGain = data.videoMtGain;
			this.sendStopMode = data.sendStopMode;
			this.zoomMoveState = data.zoomMoveState;
			this.ratio = data.ratio;
			this.slideBarStep = data.slideBarStep;
			this.slideBarInterval = data.slideBarInterval;
			this.videoMtFactor = data.videoMtFactor;
			this.minFlickDistance = data.minFlickDistance;
			this.scaleCenterIndex = data.scaleCenterIndex;
			this.transferDisabledInList = data.transferDisabledInList;
			this.phoneNoFlag = data.phoneNoFlag;
			this.serialResponse = data.serialResponse;
			this.powerKeyAction = data.powerKeyAction;
			this.movingScreenState = data.movingScreenState;
			this.pairingLog = data.pairingLog;
			this.genderState = data.genderState;

			this.absenceMessageEnabled = data.absenceMessageEnabled;
			this.profileAudioUnlock = data.profileAudioUnlock;
			this.scaleChangeSize = data.scaleChangeSize;
			this.volumeChangeSize = data.volumeChangeSize;
			this.longPress = data.longPress;
			this.mirrorDisplay = data.mirrorDisplay;
			this.proximitySensor = data.proximitySensor;
			this.incomingDiffHistory = data.incomingDiffHistory;
			this.absenceMessageAppLink = data.absenceMessageAppLink;
			this.iosAppLink = data.iosAppLink;
			this.videoCallEditable = data.videoCallEditable;
			this.micMute = data.micMute;
			this.manualLoginIdFlag = data.manualLoginIdFlag;

			// ListViewにセットするDialPlanを格納
			this.dialPlans = new ArrayList<DialPlanInfo>();
			this.dialPlans.clear();
			for(int i = 0 ; i < data.dialPlans.size(); i++){
				// DialPlanInfo.clone() is protected but reachable here because both classes are in
				// the same package. A null element would throw NullPointerException on this line,
				// which the catch logs.
				DialPlanInfo aPlan = data.dialPlans.get(i).clone();
				this.dialPlans.add(aPlan);
			}
			// Strings are immutable, so sharing domainName needs no copy.
			this.domainName = data.domainName;
			this.reauthDisabledMode = data.reauthDisabledMode;
			this.onOffMode = data.onOffMode;
			this.terminalPushSetting = data.terminalPushSetting.clone(); // TerminalPushSettingInfo のcopy
			// The cast from Object is unchecked, which is why copy() carries the SuppressWarnings
			// annotation.
			this.settingsMap = (HashMap<String, Integer>)data.settingsMap.clone();
			// This has to run after activationInfo is replaced above. Run earlier, the aliases
			// would point at the source's object, and edits made under those names would change
			// the source.
			this.shareAliases();
			

		}catch (Exception e){
			// The error is only logged. clone() still returns the partly copied object, and the
			// caller sees no exception.
			iMeRuLogger.getLogger("MainController").e("ConfigData clone error", e);
		}
	}

	/**
	 * Points every other name at the object of its setting again; called after a clone and after
	 * a setting object is replaced.
	 */
	void shareAliases() {
		// Example: after a clone, copy.activationInfo is a new object A2 while the four aliases
		// still hold the source's A1; these four lines set all of them to A2.
		this.activation = this.activationInfo;
		this.c = this.activationInfo;
		this.codecSettings = this.activationInfo;
		this.settings = this.activationInfo;
	}

}
