package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.push.GroupCallManager;
import com.zenlabex.android.endd.univerge.st.orca.service.main.DBItemMap.ID;

/**
 * SQLiteOpenHelper subclass. setConfigData converts one stored id and value pair into the
 * in-memory ConfigData.
 */
public class DBControll extends SQLiteOpenHelper {
	/**
	 * Static, so every instance shares it. The group call branches below pass it to
	 * GroupCallManager, so it must be set before those ids are loaded. Whatever value it holds at
	 * that moment is what the manager receives.
	 */
	static Context context;
	/**
	 * Applies one stored setting, given as an id and its text value, to the matching field of cd.
	 * The ids are checked one after another and only the first match is applied, so two ids with
	 * the same int value would never reach the later branch. An id with no branch leaves cd
	 * unchanged and raises no error. Numeric branches throw if the text does not parse, and
	 * nothing has been written to cd at that point. String branches store the text exactly as
	 * given, including an empty string or null.
	 */
	private void setConfigData(ConfigData cd, int nId, String sValue)
	{
		if( nId == ID._ActivationKey.intValue() )
		{
			cd.activation.key = sValue;
		}
		else if( nId == ID._AutoStart.intValue() )
		{
			// Only text that parses to exactly 1 gives true. Text like "0", "2" or "-1" gives
			// false. Integer.parseInt does not trim, so " 1" throws instead of giving true.
			cd.autoStart = Integer.parseInt( sValue ) == 1 ? true : false;
		}
		else if( nId == ID._SysSpeakerNormal.intValue() )
		{
			// Float.parseFloat trims surrounding whitespace and also accepts forms like "1e-1",
			// "NaN" and "Infinity". No range is enforced here, so "1.5" is stored as 1.5f and "
			// 0.8 " as 0.8f. The same holds for every Float branch below.
			cd.volume.NormalSpk = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysMicNormal.intValue() )
		{
			cd.volume.NormalMic = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysSpeakerHandsFree.intValue() )
		{
			cd.volume.HandsFreeSpk = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysMicHandsFree.intValue() )
		{
			cd.volume.HandsFreeMic = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysSpeakerBluetooth.intValue() )
		{
			cd.volume.BlueToothSpk = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysMicBluetooth.intValue() )
		{
			cd.volume.BlueToothMic = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysSpeakerEarphone.intValue() )
		{
			cd.volume.EarphoneSpk = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysMicEarphone.intValue() )
		{
			cd.volume.EarphoneMic = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysSpeakerUsb.intValue() )
		{
			cd.volume.UsbSpk = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysMicUsb.intValue() )
		{
			cd.volume.UsbMic = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysSpeakerHdmi.intValue() )
		{
			cd.volume.HdmiSpk = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysMicHdmi.intValue() )
		{
			cd.volume.HdmiMic = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysSpeakerEhs.intValue() )
		{
			cd.volume.EhsSpk = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysMicEhs.intValue() )
		{
			cd.volume.EhsMic = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysAudioMode.intValue() )
		{
			// Integer.parseInt accepts a leading sign but not surrounding whitespace or a decimal
			// point. For example, "-2" gives -2, while "2.0" or " 2" throws NumberFormatException.
			// The same holds for every integer branch below.
			cd.audioMode = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysAudioSource.intValue() )
		{
			cd.audioSource = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysToneAudioStream.intValue() )
		{
			cd.toneAudioStream = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysBluetooth.intValue() )
		{
			cd.bluetooth = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysAudioTrackLowLatencyMode.intValue() )
		{
			cd.audioTrackLowLatencyMode = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysAudioTrackLowLatencyModeStereo.intValue() )
		{
			cd.audioTrackLowLatencyModeStereo = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysAudioTrackBufferOptimization.intValue() )
		{
			cd.audioTrackBufferOptimization = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysAudioTrackBufferSize.intValue() )
		{
			cd.audioTrackBufferSize = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysAudioTrackWatchInterval.intValue() )
		{
			cd.audioTrackWatchInterval = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysAudioEHSType.intValue() )
		{
			cd.audioEhsType = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysAudioUseHook.intValue() )
		{
			cd.audioUseHook = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysAudioRtpPacketLossDetectionThreshold.intValue() )
		{
			cd.audioRtpPacketLossDetectionThreshold = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysAudioThreadPriority.intValue() )
		{
			cd.audioThreadPriority = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysAudioSocketThreadPriority.intValue() )
		{
			cd.audioSocketThreadPriority = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysJitterBufferSizeMax.intValue() )
		{
			// The jitter buffer sizes, limits and safe values are each stored as they arrive. No
			// ordering between them is enforced here.
			cd.jitterBufferSizeMax = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysJitterBufferUpperLimit.intValue() )
		{
			cd.jitterBufferUpperLimit = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysJitterBufferLowerLimit.intValue() )
		{
			cd.jitterBufferLowerLimit = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysJitterBufferUpperSafe.intValue() )
		{
			cd.jitterBufferUpperSafe = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysJitterBufferLowerSafe.intValue() )
		{
			cd.jitterBufferLowerSafe = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysJitterBufferControllerType.intValue() )
		{
			cd.jitterBufferControllerType = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysJitterBufferCopyGain.intValue() )
		{
			// This gain is a float, unlike the integer jitter buffer values around it. Text such
			// as "1.5" would throw if it were sent to one of the integer branches.
			cd.jitterBufferCopyGain = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysSortBufferThreshold.intValue() )
		{
			cd.sortBufferThreshold = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysComfortNoiseSize.intValue() )
		{
			cd.comfortNoiseSize = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysComfortNoisePlayGain.intValue() )
		{
			cd.comfortNoisePlayGain = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysCopyLastDataSize.intValue() )
		{
			cd.copyLastDataSize = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysCopyLastDataPlayMax.intValue() )
		{
			cd.copyLastDataPlayMax = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysCopyLastDataPlayGain.intValue() )
		{
			cd.copyLastDataPlayGain = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysRtpReceiveQueueSize.intValue() )
		{
			cd.rtpReceiveQueueSize = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysAudioEndLPFType.intValue() )
		{
			cd.audioEndLpfType = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysAudioDecLPFType.intValue() )
		{
			cd.audioDecLpfType = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysAudioEndHPFType.intValue() )
		{
			cd.audioEndHpfType = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysAudioDecHPFType.intValue() )
		{
			cd.audioDecHpfType = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysAcousticEchoCanceler.intValue() )
		{
			cd.acousticEchoCanceler = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysNoiseSuppressor.intValue() )
		{
			cd.noiseSuppressor = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysAutomaticGainControl.intValue() )
		{
			cd.automaticGainControl = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysAudioRescueProcessA.intValue() )
		{
			cd.audioRescueProcessA = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysAudioRescueProcessB.intValue() )
		{
			cd.audioRescueProcessB = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysAudioRescueProcessC.intValue() )
		{
			cd.audioRescueProcessC = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysAudioRescueProcessD.intValue() )
		{
			cd.audioRescueProcessD = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysAudioRescueProcessE.intValue() )
		{
			cd.audioRescueProcessE = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysAudioRescueProcessF.intValue() )
		{
			cd.audioRescueProcessF = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysAudioRescueProcessG.intValue() )
		{
			cd.audioRescueProcessG = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysAudioRescueProcessH.intValue() )
		{
			cd.audioRescueProcessH = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysAudioRescueProcessI.intValue() )
		{
			cd.audioRescueProcessI = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysAudioRescueProcessJ.intValue() )
		{
			cd.audioRescueProcessJ = Integer.parseInt( sValue );
		}
		else if( nId == ID._SysDialTone.intValue() )
		{
			cd.volume.DialTone = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysBusyTone.intValue() )
		{
			cd.volume.BusyTone = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysRingBackTone.intValue() )
		{
			cd.volume.RingBackTone = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysCallWaitingTone.intValue() )
		{
			cd.volume.CallWaitingTone = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysHoldTone.intValue() )
		{
			cd.volume.HoldTone = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysIncomingIdentificationTone.intValue() )
		{
			cd.volume.IncomingIdentificationTone = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysDialPushTone.intValue() )
		{
			cd.volume.DialPushTone = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysDtmfTone.intValue() )
		{
			cd.volume.DtmfTone = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysDialPushToneOfConnect.intValue() )
		{
			cd.volume.DialPushToneOfConnect = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysServiceSetTone.intValue() )
		{
			cd.volume.ServiceSetTone = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysHoldConfirmTone.intValue() )
		{
			cd.volume.HoldConfirmTone = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysComfortNoise.intValue() )
		{
			cd.volume.ComfortNoise = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysSpeaker3GOffset.intValue() )
		{
			cd.volume.Speaker3GOffset = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysMic3GOffset.intValue() )
		{
			cd.volume.Mic3GOffset = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysSpeakerPHSOffset.intValue() )
		{
			cd.volume.SpeakerPHSOffset = Float.parseFloat( sValue );
		}
		else if( nId == ID._SysMicPHSOffset.intValue() )
		{
			cd.volume.MicPHSOffset = Float.parseFloat( sValue );
		}
		else if( nId == ID._SoftwareAecSettingType.intValue() )
		{
			cd.softwareAecSetting.type = Integer.parseInt( sValue );
		}
		else if( nId == ID._SoftwareAecSettingUseFifo.intValue() )
		{
			cd.softwareAecSetting.useFifo = Integer.parseInt( sValue );
		}
		else if( nId == ID._SoftwareAecSettingUseNs.intValue() )
		{
			cd.softwareAecSetting.useNs = Integer.parseInt( sValue );
		}
		else if( nId == ID._SoftwareAecSettingAggressiveness.intValue() )
		{
			cd.softwareAecSetting.aggressiveness = Integer.parseInt( sValue );
		}
		else if( nId == ID._SoftwareAecSettingTailLength.intValue() )
		{
			cd.softwareAecSetting.tailLength = Integer.parseInt( sValue );
		}
		else if( nId == ID._SoftwareAecSettingPlayLatency.intValue() )
		{
			cd.softwareAecSetting.playLatency = Integer.parseInt( sValue );
		}
		else if( nId == ID._SoftwareAecSettingDelayLogMetrics.intValue() )
		{
			cd.softwareAecSetting.delayLogMetrics = Integer.parseInt( sValue );
		}
		else if( nId == ID._SIPPortMin.intValue() )
		{
			// Each port bound arrives as a separate id, so min and max are set independently.
			// Nothing here checks that min is no greater than max or that either lies in the port
			// range. The order in which the two ids are loaded makes no difference.
			cd.portSetting.sipPort.min = Integer.parseInt( sValue );
		}
		else if( nId == ID._SIPPortMax.intValue() )
		{
			cd.portSetting.sipPort.max = Integer.parseInt( sValue );
		}
		else if( nId == ID._AudioPortMin.intValue() )
		{
			cd.portSetting.audioPort.min = Integer.parseInt( sValue );
		}
		else if( nId == ID._AudioPortMax.intValue() )
		{
			cd.portSetting.audioPort.max = Integer.parseInt( sValue );
		}
		else if( nId == ID._VideoPortMin.intValue() )
		{
			cd.portSetting.videoPort.min = Integer.parseInt( sValue );
		}
		else if( nId == ID._VideoPortMax.intValue() )
		{
			cd.portSetting.videoPort.max = Integer.parseInt( sValue );
		}
		else if( nId == ID._VideoQuality.intValue() )
		{
			cd.videoQuality = Integer.parseInt( sValue );
		}
		else if( nId == ID._VideoSettingRevarseAtTopAndBottomOfPreview.intValue() )
		{
			cd.videoSetting.revarseAtTopAndBottomOfPreview = Integer.parseInt( sValue );
		}
		else if( nId == ID._VideoSettingCameraApiVer.intValue() )
		{
			cd.videoSetting.cameraApiVer = Integer.parseInt( sValue );
		}
		else if( nId == ID._VideoSettingEncodeOpenGLES.intValue() )
		{
			cd.videoSetting.encodeOpenGLES = Integer.parseInt( sValue );
		}
		else if( nId == ID._PhsSettingDeviceName.intValue() )
		{
			// Stored as text, with no trimming or parsing. An empty value stays empty.
			cd.phsSetting.deviceName = sValue;
		}
		else if( nId == ID._PhsSettingAutoReconnect.intValue() )
		{
			cd.phsSetting.autoReconnect = Integer.parseInt( sValue );
		}
		else if( nId == ID._PhsSettingKeepAliveInterval.intValue() )
		{
			cd.phsSetting.keepAliveInterval = Integer.parseInt( sValue );
		}
		else if( nId == ID._PhsSettingIncomingCallKeepAliveInterval.intValue() )
		{
			cd.phsSetting.incomingCallKeepAliveInterval = Integer.parseInt( sValue );
		}
		else if( nId == ID._PhsSettingOs1NumberDisplayType.intValue() )
		{
			cd.phsSetting.os1NumberDisplayType = Integer.parseInt( sValue );
		}
		else if( nId == ID._PhsSettingOs1ExtensionNumber.intValue() )
		{
			// The extension number is kept as a string rather than parsed. Leading zeros such as
			// "0123" therefore survive unchanged.
			cd.phsSetting.os1ExtensionNumber = sValue;
		}
		else if( nId == ID._PhsSettingOs2NumberDisplayType.intValue() )
		{
			cd.phsSetting.os2NumberDisplayType = Integer.parseInt( sValue );
		}
		else if( nId == ID._PhsSettingOs2ExtensionNumber.intValue() )
		{
			cd.phsSetting.os2ExtensionNumber = sValue;
		}
		else if( nId == ID._PhsSettingOs3NumberDisplayType.intValue() )
		{
			cd.phsSetting.os3NumberDisplayType = Integer.parseInt( sValue );
		}
		else if( nId == ID._PhsSettingOs3ExtensionNumber.intValue() )
		{
			cd.phsSetting.os3ExtensionNumber = sValue;
		}
		else if( nId == ID._LogoutDetectTimer.intValue() )
		{
			cd.loginSetting.logoutDetectTimer = Integer.parseInt( sValue );
		}
		else if( nId == ID._LoginSettingSV8100.intValue() )
		{
			cd.loginSetting.sv8100 = Integer.parseInt( sValue );
		}
		else if( nId == ID._LoginSettingSV8500IM.intValue() )
		{
			cd.loginSetting.sv8500Im = Integer.parseInt( sValue );
		}
		else if( nId == ID._LoginSettingSV8300IM.intValue() )
		{
			cd.loginSetting.sv8300Im = Integer.parseInt( sValue );
		}
		else if( nId == ID._LoginSettingSV8100IM.intValue() )
		{
			cd.loginSetting.sv8100Im = Integer.parseInt( sValue );
		}
		else if( nId == ID._LoginSettingToHeaderCheck.intValue() )
		{
			cd.loginSetting.toHeaderCheck = Integer.parseInt( sValue );
		}
		else if( nId == ID._LoginSettingDisplayNameEOLCheck.intValue() )
		{
			cd.loginSetting.displayNameEolCheck = Integer.parseInt( sValue );
		}
		else if( nId == ID._LoginSettingTagParamAlphanum.intValue() )
		{
			cd.loginSetting.tagParamAlphanum = Integer.parseInt( sValue );
		}
		else if( nId == ID._WaitMakeCallResponseTimer.intValue() )
		{
			cd.waitMakeCallResponseTimer = Integer.parseInt( sValue );
		}
		else if( nId == ID._WakelockWhenReceiving.intValue() )
		{
			cd.wakelockWhenReceiving = Integer.parseInt( sValue );
		}
		else if( nId == ID._SenserSettingFaceDownThresholdGravity.intValue() )
		{
			// Gravity thresholds are floats, while the matching time and cancel-time thresholds
			// are integers.
			cd.sensorSetting.faceDownThresholdGravity = Float.parseFloat( sValue );
		}
		else if( nId == ID._SenserSettingFaceDownThresholdTime.intValue() )
		{
			cd.sensorSetting.faceDownThresholdTime = Integer.parseInt( sValue );
		}
		else if( nId == ID._SenserSettingFaceDownThresholdCancelTime.intValue() )
		{
			cd.sensorSetting.faceDownThresholdCancelTime = Integer.parseInt( sValue );
		}
		else if( nId == ID._SenserSettingFaceUpThresholdGravity.intValue() )
		{
			cd.sensorSetting.faceUpThresholdGravity = Float.parseFloat( sValue );
		}
		else if( nId == ID._SenserSettingFaceUpThresholdTime.intValue() )
		{
			cd.sensorSetting.faceUpThresholdTime = Integer.parseInt( sValue );
		}
		else if( nId == ID._SenserSettingFaceUpThresholdCancelTime.intValue() )
		{
			cd.sensorSetting.faceUpThresholdCancelTime = Integer.parseInt( sValue );
		}
		else if( nId == ID._SenserSettingSwingThresholdAcceleration.intValue() )
		{
			// The acceleration threshold is a float, parsed the same way as the gravity
			// thresholds.
			cd.sensorSetting.swingThresholdAcceleration = Float.parseFloat( sValue );
		}
		else if( nId == ID._PowerManageNetworkMaintenanceType.intValue() )
		{
			cd.powerManage.networkMaintenanceType = Integer.parseInt( sValue );
		}
		else if( nId == ID._PowerManageProximityType.intValue() )
		{
			cd.powerManage.proximityType = Integer.parseInt( sValue );
		}
		else if( nId == ID._PowerManageRegisterTimerType.intValue() )
		{
			cd.powerManage.registerTimerType = Integer.parseInt( sValue );
		}
		else if( nId == ID._PowerManageAutoWiFiRestore.intValue() )
		{
			cd.powerManage.autoWiFiRestore = Integer.parseInt( sValue );
		}
		else if( nId == ID._PowerManageAutoBluetoothRestore.intValue() )
		{
			cd.powerManage.autoBluetoothRestore = Integer.parseInt( sValue );
		}
		else if( nId == ID._PowerManageUDPKeepAliveInterval.intValue() )
		{
			cd.powerManage.udpKeepAliveInterval = Integer.parseInt( sValue );
		}
		else if( nId == ID._PowerManageTLSKeepAliveInterval.intValue() )
		{
			cd.powerManage.tlsKeepAliveInterval = Integer.parseInt( sValue );
		}
		else if( nId == ID._PowerManageReloginInterval.intValue() )
		{
			cd.powerManage.reloginInterval = Integer.parseInt( sValue );
		}
		else if( nId == ID._PowerManageReloginWifiScan.intValue() )
		{
			cd.powerManage.reloginWifiScan = Integer.parseInt( sValue );
		}
		else if( nId == ID._PowerManageWifiScanActive.intValue() )
		{
			cd.powerManage.wifiScanActive = Integer.parseInt( sValue );
		}
		else if( nId == ID._PowerManageRetryWifiInterval.intValue() )
		{
			cd.powerManage.retryWifiInterval = Integer.parseInt( sValue );
		}
		else if( nId == ID._PowerManageRetryWifiEnableNW.intValue() )
		{
			cd.powerManage.retryWifiEnableNW = Integer.parseInt( sValue );
		}
		else if( nId == ID._PowerManageULiveConnectAutoWiFiOff.intValue() )
		{
			cd.powerManage.uLiveConnectAutoWiFiOff = Integer.parseInt( sValue );
		}
		else if( nId == ID._PowerManagePushPowerSavingMode.intValue() )
		{
			cd.powerManage.pushPowerSavingMode = Integer.parseInt( sValue );
		}
		else if( nId == ID._BlockingIncomingCall.intValue() )
		{
			cd.blockingIncomingCall = Integer.parseInt( sValue );
		}
		else if( nId == ID._CallKitSettingUseCallKit.intValue() )
		{
			cd.useCallKit = Integer.parseInt( sValue );
		}
		else if( nId == ID._CallKitSettingRecordCallHistoryOnPhoneApp.intValue() )
		{
			cd.recordCallHistoryOnPhoneApp = Integer.parseInt( sValue );
		}
		else if( nId == ID._DisplaySettingNotification.intValue() )
		{
			cd.displaySetting.notification = Integer.parseInt( sValue );
		}
		else if( nId == ID._DisplaySettingToastLevel.intValue() )
		{
			cd.displaySetting.toastLevel = Integer.parseInt( sValue );
		}
		else if( nId == ID._DisplaySettingEnableCommunicationStateDisplay.intValue() )
		{
			cd.displaySetting.enableCommunicationStateDisplay = Integer.parseInt( sValue );
		}
		else if( nId == ID._LogLevel.intValue() )
		{
			cd.logSetting.logLevel = Integer.parseInt( sValue );
		}
		else if( nId == ID._LogFilePath.intValue() )
		{
			// The path is stored exactly as given. Nothing here checks that it exists or is
			// non-empty.
			cd.logSetting.logPath = sValue;
		}
		else if( nId == ID._LogSize.intValue() )
		{
			cd.logSetting.logSize = Integer.parseInt( sValue );
		}
		else if( nId == ID._LogGeneration.intValue() )
		{
			cd.logSetting.generation = Integer.parseInt( sValue );
		}
		else if( nId == ID._ZipSize.intValue() )
		{
			cd.logSetting.zipSize = Integer.parseInt( sValue );
		}
		else if( nId == ID._LogcatPass.intValue() )
		{
			// Stored as the raw text, unchanged.
			cd.logSetting.logcatPass = sValue;
		}
		else if( nId == ID._LogType.intValue() )
		{
			cd.logSetting.logType = Integer.parseInt( sValue );
		}
		else if( nId == ID._ConfortNoiseLogcat.intValue() )
		{
			cd.logSetting.confortNoiseLogcat = Integer.parseInt( sValue );
		}
		else if( nId == ID._AudioTrackPositionLog.intValue() )
		{
			cd.logSetting.audioTrackPositionLog = Integer.parseInt( sValue );
		}
		else if( nId == ID._HandoverTone.intValue() )
		{
			cd.logSetting.handoverTone = Integer.parseInt( sValue );
		}
		else if( nId == ID._MainThreadPriority.intValue() )
		{
			cd.logSetting.mainThreadPriority = Integer.parseInt( sValue );
		}
		else if( nId == ID._SipThreadPriority.intValue() )
		{
			cd.logSetting.sipThreadPriority = Integer.parseInt( sValue );
		}
		else if( nId == ID._PhsThreadPriority.intValue() )
		{
			cd.logSetting.phsThreadPriority = Integer.parseInt( sValue );
		}
		else if( nId == ID._TouchPanelRescueProcessA.intValue() )
		{
			cd.logSetting.touchPanelRescueProcessA = Integer.parseInt( sValue );
		}
		else if( nId == ID._MaxCallHistory.intValue() )
		{
			cd.logSetting.callHistoryMax = Integer.parseInt( sValue );
		}
		else if( nId == ID._MaxFavorite.intValue() )
		{
			cd.logSetting.favoriteMax = Integer.parseInt( sValue );
		}
		else if( nId == ID._MaxIMHistory.intValue() )
		{
			cd.logSetting.imHistoryMax = Integer.parseInt( sValue );
		}
		else if( nId == ID._MaxIMProtectHistory.intValue() )
		{
			cd.logSetting.imProtectHistoryMax = Integer.parseInt( sValue );
		}
		else if( nId == ID._MaxIMMultiSendHistory.intValue() )
		{
			cd.logSetting.imMultiSendHistoryMax = Integer.parseInt( sValue );
		}

		else if( nId == ID._TerminalInfoTerminalId.intValue() )
		{
			// The terminal info text fields are copied without parsing. Only the two reimport
			// flags below are converted to integers.
			cd.terminalInfo.terminalId = sValue;
		}
		else if( nId == ID._TerminalInfoModelNo.intValue() )
		{
			cd.terminalInfo.modelNo = sValue;
		}
		else if( nId == ID._TerminalInfoAndroidVersion.intValue() )
		{
			cd.terminalInfo.androidVersion = sValue;
		}
		else if( nId == ID._TerminalInfoBildNo.intValue() )
		{
			cd.terminalInfo.bildNo = sValue;
		}
		else if( nId == ID._TerminalInfoImrReimportFlag.intValue() )
		{
			cd.terminalInfo.imrReimportFlag = Integer.parseInt( sValue );
		}
		else if( nId == ID._TerminalInfoDialPlanReimportFlag.intValue() )
		{
			cd.terminalInfo.dialPlanReimportFlag = Integer.parseInt( sValue );
		}
		else if( nId == ID._ProvisioningInfoUseIEM4000.intValue() )
		{
			cd.provisioningInfo.useIem4000 = Integer.parseInt( sValue );
		}
		else if( nId == ID._ProvisioningInfoIEM4000Address.intValue() )
		{
			// The address, location tag and id are stored as text with no format check. Only
			// useIem4000 is numeric.
			cd.provisioningInfo.iem4000Address = sValue;
		}
		else if( nId == ID._ProvisioningInfoIEM4000LocationTag.intValue() )
		{
			cd.provisioningInfo.iem4000LocationTag = sValue;
		}
		else if( nId == ID._ProvisioningInfoIEM4000ID.intValue() )
		{
			cd.provisioningInfo.iem4000Id = sValue;
		}
		else if( nId == ID._DoNotDisturb.intValue() )
		{
			cd.doNotDisturb = Integer.parseInt( sValue );
		}
		else if( nId == ID._DoNotDisturbNotification.intValue() )
		{
			cd.doNotDisturbNotification = Integer.parseInt( sValue );
		}
		else if( nId == ID._ProfilePrioritySettingPriorityList.intValue() )
		{
			// The comma-separated text is converted by getIntListFromStringComma. Whatever list it
			// returns replaces the previous priority list as a whole.
			cd.profilePrioritySetting.priorityList = getIntListFromStringComma(sValue);
		}
		else if (nId == ID._GroupCallRingTone.intValue())
		{
			cd.groupCallRingTone = sValue;
			// Besides filling cd, this branch pushes the value to GroupCallManager. cd is assigned
			// first, so if this call throws, cd already holds the new tone while the manager does
			// not.
			GroupCallManager.setGroupCallNotificationTone(context, sValue);
		}
		else if (nId == ID._GroupCallSortMode.intValue())
		{
			// The value is parsed again on the next line with the same result. If the text is not
			// an integer, the first parse throws, and neither cd nor GroupCallManager is updated.
			cd.groupCallSortMode = Integer.parseInt(sValue);
			GroupCallManager.setSortMode(context, Integer.parseInt(sValue));
		}
		else if (nId == ID._SecurityLevel.intValue())
		{
			// Same pattern as the sort mode. A failed parse leaves both cd and GroupCallManager
			// unchanged. Once this line succeeds, both receive the same number.
			cd.securityLevel = Integer.parseInt(sValue);
			GroupCallManager.setSecurityLevel(context, Integer.parseInt(sValue));
		}
		else if( nId == ID._AllowUserContactRewrite.intValue() )
		{
			cd.contactSetting.allowUserContactRewrite = Integer.parseInt( sValue );
		}
		else if( nId == ID._TerminalInport.intValue() )
		{
			cd.terminalImport = Integer.parseInt( sValue );
		}
		else if( nId == ID._UseProfile.intValue() )
		{
			cd.useProfile = Integer.parseInt( sValue );
		}
		
	}
}
