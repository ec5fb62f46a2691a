package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.common.push.GroupCallManager;
import java.util.ArrayList;

/**
 * Open helper that also holds the open database handle every statement here runs on. The method
 * below rewrites the stored common and per-profile settings from in-memory objects in one
 * transaction. A caller either gets the whole new set or keeps the old rows.
 */
public class DBControll extends SQLiteOpenHelper
{
    /**
     * Static, so one Context is shared by every DBControll instance. The GroupCallManager calls
     * receive whatever is stored here when they run.
     */
    static Context context;
    /**
     * All reads and writes in this class go through this one handle. It must be open before
     * OrcaDBDeleteInsertCommonProfile is called, because that method's first step is to begin a
     * transaction on it.
     */
    private SQLiteDatabase orcaDataBase;
    /**
     * The log tag is MainController, not this class's name, so entries from here appear under that
     * tag.
     */
    iMeRuLogger logger = iMeRuLogger.getLogger("MainController");

    synchronized public boolean OrcaDBDeleteInsertCommonProfile(ConfigData configData, ArrayList<ProfileData> profileList) {
        // Nothing is committed until setTransactionSuccessful near the end. The finally block ends
        // the transaction on every path, so any exit before that point rolls back every DELETE and
        // INSERT made since here, whether the exception is caught or not. That includes the full
        // common_item wipe.
        try {
            //---トランザクション開始---
            this.orcaDataBase.beginTransaction();

            // A null configData leaves common_item and the terminal preset dial plans untouched
            // and skips the GroupCallManager calls; only the profile loop runs. A non-null
            // configData must carry every nested object read below.
            if(configData != null) {
                //---共通情報DELETE処理---
                String sqlString_Delete_common_Item = "DELETE FROM common_item";
                // Deletes every row, not only the IDs written below. Any common setting not
                // reinserted in this block is gone after commit, so a new DBItemMap ID meant to
                // persist needs its own insert here. If an insert later fails, this delete is
                // rolled back with it and the old rows return.
                orcaDataBase.execSQL(sqlString_Delete_common_Item);
            
                // Each call pairs a DBItemMap ID with the settingsMap entry looked up by that ID's
                // toString(), so the two must name the same constant. The third argument is the
                // value from configData to store under the ID. Whichever field is passed here is
                // what later reads of that ID get, since this is the only place the pairing is
                // made. settingsMap must be non-null, and so must activationInfo and every other
                // nested object read below. A null one throws NullPointerException, uncaught, and
                // the save rolls back.
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._ActivationKey.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._ActivationKey.toString()),
                        configData.activationInfo.key);

                OrcaDBInsertCommonItem(
                        DBItemMap.ID._AutoStart.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._AutoStart.toString()),
                        configData.enabledFlag);
                // The system volumes come from systemVolumes as speaker then mic for each device.
                // Each float is boxed with Float.valueOf, as every float setting in this block is;
                // int and other fields are passed as they are.
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysSpeakerNormal.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysSpeakerNormal.toString()),
                        Float.valueOf(configData.systemVolumes.NormalSpk));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysMicNormal.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysMicNormal.toString()),
                        Float.valueOf(configData.systemVolumes.NormalMic));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysSpeakerHandsFree.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysSpeakerHandsFree.toString()),
                        Float.valueOf(configData.systemVolumes.HandsFreeSpk));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysMicHandsFree.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysMicHandsFree.toString()),
                        Float.valueOf(configData.systemVolumes.HandsFreeMic));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysSpeakerBluetooth.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysSpeakerBluetooth.toString()),
                        Float.valueOf(configData.systemVolumes.BlueToothSpk));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysMicBluetooth.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysMicBluetooth.toString()),
                        Float.valueOf(configData.systemVolumes.BlueToothMic));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysSpeakerEarphone.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysSpeakerEarphone.toString()),
                        Float.valueOf(configData.systemVolumes.EarphoneSpk));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysMicEarphone.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysMicEarphone.toString()),
                        Float.valueOf(configData.systemVolumes.EarphoneMic));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysSpeakerUsb.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysSpeakerUsb.toString()),
                        Float.valueOf(configData.systemVolumes.UsbSpk));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysMicUsb.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysMicUsb.toString()),
                        Float.valueOf(configData.systemVolumes.UsbMic));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysSpeakerHdmi.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysSpeakerHdmi.toString()),
                        Float.valueOf(configData.systemVolumes.HdmiSpk));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysMicHdmi.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysMicHdmi.toString()),
                        Float.valueOf(configData.systemVolumes.HdmiMic));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysSpeakerEhs.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysSpeakerEhs.toString()),
                        Float.valueOf(configData.systemVolumes.EhsSpk));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysMicEhs.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysMicEhs.toString()),
                        Float.valueOf(configData.systemVolumes.EhsMic));
                // Audio tuning values are read from top-level configData fields. Only the gain
                // values among them are boxed as Float, the same way as the volumes.
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAudioMode.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAudioMode.toString()),
                        configData.audioMode);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAudioSource.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAudioSource.toString()),
                        configData.maxRetry);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysToneAudioStream.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysToneAudioStream.toString()),
                        configData.toneAudioStream);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysBluetooth.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysBluetooth.toString()),
                        configData.bluetooth);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAudioTrackLowLatencyMode.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAudioTrackLowLatencyMode.toString()),
                        configData.audioTrackLowLatencyMode);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAudioTrackLowLatencyModeStereo.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAudioTrackLowLatencyModeStereo.toString()),
                        configData.audioTrackLowLatencyModeStereo);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAudioTrackBufferOptimization.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAudioTrackBufferOptimization.toString()),
                        configData.audioTrackBufferOptimization);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAudioTrackBufferSize.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAudioTrackBufferSize.toString()),
                        configData.audioTrackBufferSize);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAudioTrackWatchInterval.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAudioTrackWatchInterval.toString()),
                        configData.audioTrackWatchInterval);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAudioEHSType.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAudioEHSType.toString()),
                        configData.audioEhsType);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAudioUseHook.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAudioUseHook.toString()),
                        configData.audioUseHook);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAudioRtpPacketLossDetectionThreshold.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAudioRtpPacketLossDetectionThreshold.toString()),
                        configData.rtpPacketLossDetectionThreshold);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAudioThreadPriority.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAudioThreadPriority.toString()),
                        configData.audioThreadPriority);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAudioSocketThreadPriority.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAudioSocketThreadPriority.toString()),
                        configData.audioSocketThreadPriority);
                // The jitter buffer sizes, limits and safe values are stored one row each. No
                // relation between them is checked here; each is stored as its field holds it.
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysJitterBufferSizeMax.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysJitterBufferSizeMax.toString()),
                        configData.jitterBufferSizeMax);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysJitterBufferUpperLimit.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysJitterBufferUpperLimit.toString()),
                        configData.jitterBufferUpperLimit);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysJitterBufferLowerLimit.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysJitterBufferLowerLimit.toString()),
                        configData.jitterBufferLowerLimit);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysJitterBufferUpperSafe.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysJitterBufferUpperSafe.toString()),
                        configData.jitterBufferUpperSafe);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysJitterBufferLowerSafe.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysJitterBufferLowerSafe.toString()),
                        configData.jitterBufferLowerSafe);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysJitterBufferControllerType.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysJitterBufferControllerType.toString()),
                        configData.jitterBufferControllerType);
                // CopyGain is the one Float among the jitter buffer settings and is boxed like the
                // volumes.
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysJitterBufferCopyGain.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysJitterBufferCopyGain.toString()),
                        Float.valueOf(configData.jitterBufferCopyGain));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysSortBufferThreshold.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysSortBufferThreshold.toString()),
                        configData.sortBufferThreshold);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysComfortNoiseSize.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysComfortNoiseSize.toString()),
                        configData.comfortNoiseSize);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysComfortNoisePlayGain.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysComfortNoisePlayGain.toString()),
                        Float.valueOf(configData.comfortNoisePlayGain));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysCopyLastDataSize.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysCopyLastDataSize.toString()),
                        configData.copyLastDataSize);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysCopyLastDataPlayMax.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysCopyLastDataPlayMax.toString()),
                        configData.copyLastDataPlayMax);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysCopyLastDataPlayGain.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysCopyLastDataPlayGain.toString()),
                        Float.valueOf(configData.copyLastDataPlayGain));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysRtpReceiveQueueSize.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysRtpReceiveQueueSize.toString()),
                        configData.rtpReceiveQueueSize);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAudioEndLPFType.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAudioEndLPFType.toString()),
                        configData.audioEndLpfType);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAudioDecLPFType.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAudioDecLPFType.toString()),
                        configData.audioDecLpfType);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAudioEndHPFType.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAudioEndHPFType.toString()),
                        configData.audioEndHpfType);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAudioDecHPFType.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAudioDecHPFType.toString()),
                        configData.audioDecHpfType);
                // Echo canceller, noise suppressor and gain control flags are stored as their
                // fields are, one row each.
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAcousticEchoCanceler.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAcousticEchoCanceler.toString()),
                        configData.acousticEchoCanceler);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysNoiseSuppressor.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysNoiseSuppressor.toString()),
                        configData.noiseSuppressor);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAutomaticGainControl.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAutomaticGainControl.toString()),
                        configData.automaticGainControl);
                // Rescue processes A to J each take the field with the same letter. Adding a
                // letter needs a DBItemMap ID and an insert here, because the delete above removes
                // every common row.
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAudioRescueProcessA.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAudioRescueProcessA.toString()),
                        configData.audioRescueProcessA);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAudioRescueProcessB.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAudioRescueProcessB.toString()),
                        configData.audioRescueProcessB);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAudioRescueProcessC.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAudioRescueProcessC.toString()),
                        configData.audioRescueProcessC);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAudioRescueProcessD.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAudioRescueProcessD.toString()),
                        configData.audioRescueProcessD);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAudioRescueProcessE.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAudioRescueProcessE.toString()),
                        configData.audioRescueProcessE);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAudioRescueProcessF.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAudioRescueProcessF.toString()),
                        configData.audioRescueProcessF);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAudioRescueProcessG.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAudioRescueProcessG.toString()),
                        configData.audioRescueProcessG);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAudioRescueProcessH.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAudioRescueProcessH.toString()),
                        configData.audioRescueProcessH);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAudioRescueProcessI.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAudioRescueProcessI.toString()),
                        configData.audioRescueProcessI);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysAudioRescueProcessJ.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysAudioRescueProcessJ.toString()),
                        configData.audioRescueProcessJ);
                // Tone volumes and, further down, the 3G and PHS offsets also come from
                // systemVolumes and are all boxed as Float.
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysDialTone.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysDialTone.toString()),
                        Float.valueOf(configData.systemVolumes.DialTone));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysBusyTone.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysBusyTone.toString()),
                        Float.valueOf(configData.systemVolumes.BusyTone));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysRingBackTone.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysRingBackTone.toString()),
                        Float.valueOf(configData.systemVolumes.RingBackTone));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysCallWaitingTone.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysCallWaitingTone.toString()),
                        Float.valueOf(configData.systemVolumes.CallWaitingTone));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysHoldTone.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysHoldTone.toString()),
                        Float.valueOf(configData.systemVolumes.HoldTone));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysIncomingIdentificationTone.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysIncomingIdentificationTone.toString()),
                        Float.valueOf(configData.systemVolumes.IncomingIdentificationTone));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysDialPushTone.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysDialPushTone.toString()),
                        Float.valueOf(configData.systemVolumes.DialPushTone));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysDtmfTone.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysDtmfTone.toString()),
                        Float.valueOf(configData.systemVolumes.DtmfTone));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysDialPushToneOfConnect.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysDialPushToneOfConnect.toString()),
                        Float.valueOf(configData.systemVolumes.DialPushToneOfConnect));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysServiceSetTone.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysServiceSetTone.toString()),
                        Float.valueOf(configData.systemVolumes.ServiceSetTone));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysHoldConfirmTone.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysHoldConfirmTone.toString()),
                        Float.valueOf(configData.systemVolumes.HoldConfirmTone));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysComfortNoise.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysComfortNoise.toString()),
                        Float.valueOf(configData.systemVolumes.ComfortNoise));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysSpeaker3GOffset.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysSpeaker3GOffset.toString()),
                        Float.valueOf(configData.systemVolumes.Speaker3GOffset));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysMic3GOffset.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysMic3GOffset.toString()),
                        Float.valueOf(configData.systemVolumes.Mic3GOffset));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysSpeakerPHSOffset.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysSpeakerPHSOffset.toString()),
                        Float.valueOf(configData.systemVolumes.SpeakerPHSOffset));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SysMicPHSOffset.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SysMicPHSOffset.toString()),
                        Float.valueOf(configData.systemVolumes.MicPHSOffset));
                // The software AEC values all come from softwareAecSetting, which must be non-null
                // for this block.
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SoftwareAecSettingType.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SoftwareAecSettingType.toString()),
                        configData.softwareAecSetting.type);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SoftwareAecSettingUseFifo.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SoftwareAecSettingUseFifo.toString()),
                        configData.softwareAecSetting.useFifo);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SoftwareAecSettingUseNs.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SoftwareAecSettingUseNs.toString()),
                        configData.softwareAecSetting.useNs);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SoftwareAecSettingAggressiveness.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SoftwareAecSettingAggressiveness.toString()),
                        configData.softwareAecSetting.aggressiveness);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SoftwareAecSettingTailLength.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SoftwareAecSettingTailLength.toString()),
                        configData.softwareAecSetting.tailLength);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SoftwareAecSettingPlayLatency.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SoftwareAecSettingPlayLatency.toString()),
                        configData.softwareAecSetting.playLatency);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SoftwareAecSettingDelayLogMetrics.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SoftwareAecSettingDelayLogMetrics.toString()),
                        configData.softwareAecSetting.delayLogMetrics);
                // Each port range is stored as two independent rows. min and max are not compared
                // here, so a reversed range is stored as given.
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SIPPortMin.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SIPPortMin.toString()),
                        configData.servicePorts.sipPort.min);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SIPPortMax.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SIPPortMax.toString()),
                        configData.servicePorts.sipPort.max);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._AudioPortMin.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._AudioPortMin.toString()),
                        configData.servicePorts.audioPort.min);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._AudioPortMax.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._AudioPortMax.toString()),
                        configData.servicePorts.audioPort.max);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._VideoPortMin.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._VideoPortMin.toString()),
                        configData.servicePorts.videoPort.min);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._VideoPortMax.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._VideoPortMax.toString()),
                        configData.servicePorts.videoPort.max);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._VideoQuality.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._VideoQuality.toString()),
                        configData.echoMode);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._VideoSettingRevarseAtTopAndBottomOfPreview.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._VideoSettingRevarseAtTopAndBottomOfPreview.toString()),
                        configData.videoSetting.revarseAtTopAndBottomOfPreview);
                // The video settings come from videoSetting, which must be non-null.
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._VideoSettingCameraApiVer.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._VideoSettingCameraApiVer.toString()),
                        configData.videoSetting.cameraApiVer);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._VideoSettingEncodeOpenGLES.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._VideoSettingEncodeOpenGLES.toString()),
                        configData.videoSetting.encodeOpenGLES);
                // PHS values come from phsSetting. Slots Os1 to Os3 each store a display type and
                // an extension number under separate IDs.
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._PhsSettingDeviceName.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._PhsSettingDeviceName.toString()),
                        configData.phsSetting.deviceName);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._PhsSettingAutoReconnect.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._PhsSettingAutoReconnect.toString()),
                        configData.phsSetting.autoReconnect);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._PhsSettingKeepAliveInterval.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._PhsSettingKeepAliveInterval.toString()),
                        configData.phsSetting.keepAliveInterval);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._PhsSettingIncomingCallKeepAliveInterval.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._PhsSettingIncomingCallKeepAliveInterval.toString()),
                        configData.phsSetting.incomingCallKeepAliveInterval);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._PhsSettingOs1NumberDisplayType.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._PhsSettingOs1NumberDisplayType.toString()),
                        configData.phsSetting.os1NumberDisplayType);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._PhsSettingOs1ExtensionNumber.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._PhsSettingOs1ExtensionNumber.toString()),
                        configData.phsSetting.os1ExtensionNumber);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._PhsSettingOs2NumberDisplayType.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._PhsSettingOs2NumberDisplayType.toString()),
                        configData.phsSetting.os2NumberDisplayType);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._PhsSettingOs2ExtensionNumber.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._PhsSettingOs2ExtensionNumber.toString()),
                        configData.phsSetting.os2ExtensionNumber);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._PhsSettingOs3NumberDisplayType.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._PhsSettingOs3NumberDisplayType.toString()),
                        configData.phsSetting.os3NumberDisplayType);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._PhsSettingOs3ExtensionNumber.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._PhsSettingOs3ExtensionNumber.toString()),
                        configData.phsSetting.os3ExtensionNumber);
                // The login timer and the per-system login flags all come from loginSetting.
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._LogoutDetectTimer.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._LogoutDetectTimer.toString()),
                        configData.loginSetting.logoutDetectTimer);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._LoginSettingSV8100.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._LoginSettingSV8100.toString()),
                        configData.loginSetting.sv8100);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._LoginSettingSV8500IM.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._LoginSettingSV8500IM.toString()),
                        configData.loginSetting.sv8500Im);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._LoginSettingSV8300IM.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._LoginSettingSV8300IM.toString()),
                        configData.loginSetting.sv8300Im);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._LoginSettingSV8100IM.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._LoginSettingSV8100IM.toString()),
                        configData.loginSetting.sv8100Im);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._LoginSettingToHeaderCheck.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._LoginSettingToHeaderCheck.toString()),
                        configData.loginSetting.toHeaderCheck);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._LoginSettingDisplayNameEOLCheck.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._LoginSettingDisplayNameEOLCheck.toString()),
                        configData.loginSetting.displayNameEolCheck);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._LoginSettingTagParamAlphanum.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._LoginSettingTagParamAlphanum.toString()),
                        configData.loginSetting.tagParamAlphanum);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._WaitMakeCallResponseTimer.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._WaitMakeCallResponseTimer.toString()),
                        configData.registerTimeout);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._WakelockWhenReceiving.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._WakelockWhenReceiving.toString()),
                        configData.requestTimeout);
                // Gravity and acceleration thresholds are floats and are boxed; the time and
                // cancel-time thresholds are passed as their fields are.
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SenserSettingFaceDownThresholdGravity.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SenserSettingFaceDownThresholdGravity.toString()),
                        Float.valueOf(configData.senserSetting.faceDownThresholdGravity));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SenserSettingFaceDownThresholdTime.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SenserSettingFaceDownThresholdTime.toString()),
                        configData.senserSetting.faceDownThresholdTime);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SenserSettingFaceDownThresholdCancelTime.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SenserSettingFaceDownThresholdCancelTime.toString()),
                        configData.senserSetting.faceDownThresholdCancelTime);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SenserSettingFaceUpThresholdGravity.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SenserSettingFaceUpThresholdGravity.toString()),
                        Float.valueOf(configData.senserSetting.faceUpThresholdGravity));
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SenserSettingFaceUpThresholdTime.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SenserSettingFaceUpThresholdTime.toString()),
                        configData.senserSetting.faceUpThresholdTime);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SenserSettingFaceUpThresholdCancelTime.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SenserSettingFaceUpThresholdCancelTime.toString()),
                        configData.senserSetting.faceUpThresholdCancelTime);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SenserSettingSwingThresholdAcceleration.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SenserSettingSwingThresholdAcceleration.toString()),
                        Float.valueOf(configData.senserSetting.swingThresholdAcceleration));
                // Each powerSupplyManagement field becomes one common row; the object must be
                // non-null.
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._PowerManageNetworkMaintenanceType.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._PowerManageNetworkMaintenanceType.toString()),
                        configData.powerSupplyManagement.networkMaintenanceType);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._PowerManageProximityType.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._PowerManageProximityType.toString()),
                        configData.powerSupplyManagement.proximityType);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._PowerManageRegisterTimerType.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._PowerManageRegisterTimerType.toString()),
                        configData.powerSupplyManagement.registerTimerType);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._PowerManageAutoWiFiRestore.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._PowerManageAutoWiFiRestore.toString()),
                        configData.powerSupplyManagement.autoWiFiRestore);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._PowerManageAutoBluetoothRestore.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._PowerManageAutoBluetoothRestore.toString()),
                        configData.powerSupplyManagement.autoBluetoothRestore);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._PowerManageUDPKeepAliveInterval.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._PowerManageUDPKeepAliveInterval.toString()),
                        configData.powerSupplyManagement.udpKeepAliveInterval);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._PowerManageTLSKeepAliveInterval.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._PowerManageTLSKeepAliveInterval.toString()),
                        configData.powerSupplyManagement.tlsKeepAliveInterval);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._PowerManageReloginInterval.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._PowerManageReloginInterval.toString()),
                        configData.powerSupplyManagement.reloginInterval);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._PowerManageReloginWifiScan.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._PowerManageReloginWifiScan.toString()),
                        configData.powerSupplyManagement.reloginWifiScan);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._PowerManageWifiScanActive.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._PowerManageWifiScanActive.toString()),
                        configData.powerSupplyManagement.wifiScanActive);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._PowerManageRetryWifiInterval.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._PowerManageRetryWifiInterval.toString()),
                        configData.powerSupplyManagement.retryWifiInterval);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._PowerManageRetryWifiEnableNW.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._PowerManageRetryWifiEnableNW.toString()),
                        configData.powerSupplyManagement.retryWifiEnableNW);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._PowerManageULiveConnectAutoWiFiOff.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._PowerManageULiveConnectAutoWiFiOff.toString()),
                        configData.powerSupplyManagement.uLiveConnectAutoWiFiOff);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._PowerManagePushPowerSavingMode.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._PowerManagePushPowerSavingMode.toString()),
                        configData.powerSupplyManagement.pushPowerSavingMode);
                // CallKit settings are read from top-level configData fields, not from a nested
                // object.
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._CallKitSettingUseCallKit.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._CallKitSettingUseCallKit.toString()),
                        configData.useCallKit);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._CallKitSettingRecordCallHistoryOnPhoneApp.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._CallKitSettingRecordCallHistoryOnPhoneApp.toString()),
                        configData.recordCallHistoryOnPhoneApp);
                
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._BlockingIncomingCall.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._BlockingIncomingCall.toString()),
                        configData.pollInterval);
                // The display settings come from displaySetting, one row per field.
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._DisplaySettingNotification.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._DisplaySettingNotification.toString()),
                        configData.displaySetting.notification);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._DisplaySettingToastLevel.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._DisplaySettingToastLevel.toString()),
                        configData.displaySetting.toastLevel);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._DisplaySettingEnableCommunicationStateDisplay.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._DisplaySettingEnableCommunicationStateDisplay.toString()),
                        configData.displaySetting.enableCommunicationStateDisplay);
                // The terminal preset dial plans are written here, inside the configData check and
                // the same transaction. They are skipped when configData is null and roll back
                // with everything else on failure.
                OrcaDBInsertTerminalPresetDialPlanInfoList(configData.dialPlans);
                // The log and advanced settings come from advancedInfo. Row order inside the
                // transaction does not change the stored result, since all rows commit together.
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._LogLevel.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._LogLevel.toString()), 
                        configData.advancedInfo.logLevel);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._LogFilePath.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._LogFilePath.toString()), 
                        configData.advancedInfo.logPath);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._LogSize.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._LogSize.toString()),
                        configData.advancedInfo.logSize);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._LogGeneration.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._LogGeneration.toString()),
                        configData.advancedInfo.generation);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._ZipSize.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._ZipSize.toString()),
                        configData.advancedInfo.zipSize);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._LogcatPass.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._LogcatPass.toString()),
                        configData.advancedInfo.logcatPass);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._LogType.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._LogType.toString()),
                        configData.advancedInfo.logType);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._ConfortNoiseLogcat.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._ConfortNoiseLogcat.toString()),
                        configData.advancedInfo.confortNoiseLogcat);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._AudioTrackPositionLog.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._AudioTrackPositionLog.toString()),
                        configData.advancedInfo.audioTrackPositionLog);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._HandoverTone.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._HandoverTone.toString()),
                        configData.advancedInfo.handoverTone);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._MainThreadPriority.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._MainThreadPriority.toString()),
                        configData.advancedInfo.mainThreadPriority);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SipThreadPriority.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._SipThreadPriority.toString()),
                        configData.advancedInfo.sipThreadPriority);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._PhsThreadPriority.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._PhsThreadPriority.toString()),
                        configData.advancedInfo.phsThreadPriority);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._TouchPanelRescueProcessA.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._TouchPanelRescueProcessA.toString()),
                        configData.advancedInfo.touchPanelRescueProcessA);
                // History and favourite maximums are stored as they are; nothing here limits their
                // range.
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._MaxCallHistory.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._MaxCallHistory.toString()),
                        configData.advancedInfo.callHistoryMax);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._MaxFavorite.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._MaxFavorite.toString()),
                        configData.advancedInfo.favoriteMax);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._MaxIMHistory.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._MaxIMHistory.toString()), 
                        configData.advancedInfo.imHistoryMax);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._MaxIMProtectHistory.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._MaxIMProtectHistory.toString()), 
                        configData.advancedInfo.imProtectHistoryMax);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._MaxIMMultiSendHistory.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._MaxIMMultiSendHistory.toString()),
                        configData.advancedInfo.imMultiSendHistoryMax);
                // The terminal identity values come from terminalInfo, which must be non-null.
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._TerminalInfoTerminalId.intValue(), 
                        configData.settingsMap.get(DBItemMap.ID._TerminalInfoTerminalId.toString()),
                        configData.terminalInfo.terminalId);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._TerminalInfoModelNo.intValue(), 
                        configData.settingsMap.get(DBItemMap.ID._TerminalInfoModelNo.toString()),
                        configData.terminalInfo.modelNo);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._TerminalInfoAndroidVersion.intValue(), 
                        configData.settingsMap.get(DBItemMap.ID._TerminalInfoAndroidVersion.toString()),
                        configData.terminalInfo.androidVersion);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._TerminalInfoBildNo.intValue(), 
                        configData.settingsMap.get(DBItemMap.ID._TerminalInfoBildNo.toString()),
                        configData.terminalInfo.bildNo);
                
                // The reimport flags are rewritten on every save with whatever terminalInfo holds
                // at that moment.
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._TerminalInfoImrReimportFlag.intValue(), 
                        configData.settingsMap.get(DBItemMap.ID._TerminalInfoImrReimportFlag.toString()),
                        configData.terminalInfo.imrReimportFlag);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._TerminalInfoDialPlanReimportFlag.intValue(), 
                        configData.settingsMap.get(DBItemMap.ID._TerminalInfoDialPlanReimportFlag.toString()),
                        configData.terminalInfo.dialPlanReimportFlag);
                // The provisioning values come from provisioningInfo, one row per field.
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._ProvisioningInfoUseIEM4000.intValue(),
                        configData.settingsMap.get(DBItemMap.ID._ProvisioningInfoUseIEM4000.toString()), 
                        configData.provisioningInfo.useIem4000);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._ProvisioningInfoIEM4000Address.intValue(), 
                        configData.settingsMap.get(DBItemMap.ID._ProvisioningInfoIEM4000Address.toString()),
                        configData.provisioningInfo.iem4000Address);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._ProvisioningInfoIEM4000LocationTag.intValue(), 
                        configData.settingsMap.get(DBItemMap.ID._ProvisioningInfoIEM4000LocationTag.toString()),
                        configData.provisioningInfo.iem4000LocationTag);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._ProvisioningInfoIEM4000ID.intValue(), 
                        configData.settingsMap.get(DBItemMap.ID._ProvisioningInfoIEM4000ID.toString()),
                        configData.provisioningInfo.iem4000Id);
                
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._DoNotDisturb.intValue(), 
                        configData.settingsMap.get(DBItemMap.ID._DoNotDisturb.toString()),
                        configData.doNotDisturb);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._DoNotDisturbNotification.intValue(), 
                        configData.settingsMap.get(DBItemMap.ID._DoNotDisturbNotification.toString()),
                        configData.doNotDisturbNotification);
                // The priority list is passed as the field itself; how it is stored is decided by
                // OrcaDBInsertCommonItem.
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._ProfilePrioritySettingPriorityList.intValue(), 
                        configData.settingsMap.get(DBItemMap.ID._ProfilePrioritySettingPriorityList.toString()),
                        configData.profilePriority.priorityList);
            
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._GroupCallRingTone.intValue(), 
                        configData.settingsMap.get(DBItemMap.ID._GroupCallRingTone.toString()),
                        configData.groupCallRingTone);
                // Called right after the ring tone row is inserted, with the same value, so the
                // manager only receives it once that insert has returned without throwing. If a
                // later insert or profile fails, the row is rolled back, but this call has already
                // been made with the new value.
                GroupCallManager.setGroupCallNotificationTone(context, configData.groupCallRingTone);

                OrcaDBInsertCommonItem(
                        DBItemMap.ID._GroupCallSortMode.intValue(), 
                        configData.settingsMap.get(DBItemMap.ID._GroupCallSortMode.toString()),
                        configData.groupCallSortMode);
                // Same ordering as the ring tone: the row goes in first, then the same value is
                // handed to GroupCallManager with the shared static context.
                GroupCallManager.setSortMode(context, configData.groupCallSortMode);

                OrcaDBInsertCommonItem(
                        DBItemMap.ID._SecurityLevel.intValue(), 
                        configData.settingsMap.get(DBItemMap.ID._SecurityLevel.toString()),
                        configData.securityLevel);
                // Same pattern for the security level. This is the last GroupCallManager call, and
                // it runs before any profile is written.
                GroupCallManager.setSecurityLevel(context, configData.securityLevel);
            
                // This value comes from terminalPushSetting, which must be non-null.
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._AllowUserContactRewrite.intValue(), 
                        configData.settingsMap.get(DBItemMap.ID._AllowUserContactRewrite.toString()),
                        configData.terminalPushSetting.allowUserContactRewrite);
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._TerminalInport.intValue(), 
                        configData.settingsMap.get(DBItemMap.ID._TerminalInport.toString()),
                        configData.terminalImport);
                // This is the last common row. Any new common item belongs inside this block so
                // that it keeps the configData null check.
                OrcaDBInsertCommonItem(
                        DBItemMap.ID._UseProfile.intValue(), 
                        configData.settingsMap.get(DBItemMap.ID._UseProfile.toString()),
                                configData.useProfile);
            }
            
            //---プロファイル情報DELETE/INSERT処理---
            for(int count = 0; count < profileList.size(); ++count) {
                
                // Profiles are handled in list order. If two entries share a profileIndex, the
                // later one deletes and rewrites what the earlier one wrote, so the last entry
                // wins. The default groups are created on the first pass, and the group check then
                // finds them on the second. A null entry throws NullPointerException while the
                // delete statement is built. That exception is uncaught and rolls the whole save
                // back, common rows included.
                ProfileData profile = profileList.get(count);

                //---プロファイル項目DELETE処理---
                String sqlString_Delete_Profile_Item = String.format("DELETE FROM profile_item WHERE profile_id = %s",
                                                                     Integer.toString(profile.profileIndex));
                // Only this profile's items are deleted; profiles not in profileList keep their
                // stored rows untouched. profileIndex is an int, so the formatted statement holds
                // only digits and an optional minus sign. For example, index 3 gives DELETE FROM
                // profile_item WHERE profile_id = 3.
                orcaDataBase.execSQL(sqlString_Delete_Profile_Item);

                //プロファイル情報
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneSoundExt.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneSoundExt.toString()),
                        profile.ringtones[0].ringtoneName);
                // Each ringtone slot stores six IDs: sound name, use flag, vibration, vibration
                // effect, ring time and lamp. ringtones[0] feeds the Ext IDs, and extraParams must
                // be non-null for the lookups.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneUseSoundExt.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneUseSoundExt.toString()),
                        profile.ringtones[0].useRingtone);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeExt.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeExt.toString()),
                        profile.ringtones[0].vibrationId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeEffectExt.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeEffectExt.toString()),
                        profile.ringtones[0].normalModeVibration);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneRumblingTimeExt.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneRumblingTimeExt.toString()),
                        profile.ringtones[0].ringtoneTime);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneLampExt.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneLampExt.toString()),
                        profile.ringtones[0].lampId);
                
                // ringtones[1] feeds the Trunk IDs. The array positions are fixed: 0 Ext, 1 Trunk,
                // 2 ExLine, 3 Anonymous, 4 IM, 5 VM, 6 UCIM. The array needs at least seven
                // non-null entries. A shorter array throws ArrayIndexOutOfBoundsException, which
                // is not caught and rolls the save back.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneSoundTrunk.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneSoundTrunk.toString()),
                        profile.ringtones[1].ringtoneName);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneUseSoundTrunk.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneUseSoundTrunk.toString()),
                        profile.ringtones[1].useRingtone);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeTrunk.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeTrunk.toString()),
                        profile.ringtones[1].vibrationId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeEffectTrunk.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeEffectTrunk.toString()),
                        profile.ringtones[1].normalModeVibration);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneRumblingTimeTrunk.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneRumblingTimeTrunk.toString()),
                        profile.ringtones[1].ringtoneTime);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneLampTrunk.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneLampTrunk.toString()),
                        profile.ringtones[1].lampId);

                // ringtones[2] feeds the ExLine IDs.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneSoundExLine.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneSoundExLine.toString()),
                        profile.ringtones[2].ringtoneName);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneUseSoundExLine.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneUseSoundExLine.toString()),
                        profile.ringtones[2].useRingtone);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeExLine.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeExLine.toString()),
                        profile.ringtones[2].vibrationId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeEffectExLine.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeEffectExLine.toString()) ,
                        profile.ringtones[2].normalModeVibration);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneRumblingTimeExLine.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneRumblingTimeExLine.toString()),
                        profile.ringtones[2].ringtoneTime); 
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneLampExLine.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneLampExLine.toString()), 
                        profile.ringtones[2].lampId);
                
                // ringtones[3] feeds the Anonymous IDs.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneSoundAnonymous.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneSoundAnonymous.toString()),
                        profile.ringtones[3].ringtoneName);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneUseSoundAnonymous.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneUseSoundAnonymous.toString()),
                        profile.ringtones[3].useRingtone);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeAnonymous.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeAnonymous.toString()),
                        profile.ringtones[3].vibrationId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeEffectAnonymous.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeEffectAnonymous.toString()),
                        profile.ringtones[3].normalModeVibration);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneRumblingTimeAnonymous.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneRumblingTimeAnonymous.toString()),
                        profile.ringtones[3].ringtoneTime);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneLampAnonymous.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneLampAnonymous.toString()),
                        profile.ringtones[3].lampId);
                
                // ringtones[4] feeds the IM IDs.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneSoundIM.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneSoundIM.toString()),
                        profile.ringtones[4].ringtoneName);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneUseSoundIM.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneUseSoundIM.toString()),
                        profile.ringtones[4].useRingtone);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeIM.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeIM.toString()),
                        profile.ringtones[4].vibrationId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeEffectIM.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeEffectIM.toString()),
                        profile.ringtones[4].normalModeVibration);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneRumblingTimeIM.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneRumblingTimeIM.toString()),
                        profile.ringtones[4].ringtoneTime);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneLampIM.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneLampIM.toString()),
                        profile.ringtones[4].lampId);
                
                // ringtones[5] feeds the VM IDs.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneSoundVM.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneSoundVM.toString()),
                        profile.ringtones[5].ringtoneName);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneUseSoundVM.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneUseSoundVM.toString()),
                        profile.ringtones[5].useRingtone);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeVM.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeVM.toString()),
                        profile.ringtones[5].vibrationId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeEffectVM.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeEffectVM.toString()),
                        profile.ringtones[5].normalModeVibration);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneRumblingTimeVM.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneRumblingTimeVM.toString()),
                        profile.ringtones[5].ringtoneTime);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneLampVM.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneLampVM.toString()),
                        profile.ringtones[5].lampId);
                
                // ringtones[6] feeds the UCIM IDs; this is the highest ringtone index read.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneSoundUCIM.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneSoundUCIM.toString()),
                        profile.ringtones[6].ringtoneName);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneUseSoundUCIM.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneUseSoundUCIM.toString()),
                        profile.ringtones[6].useRingtone);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeUCIM.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeUCIM.toString()),
                        profile.ringtones[6].vibrationId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeEffectUCIM.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeEffectUCIM.toString()),
                        profile.ringtones[6].normalModeVibration);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneRumblingTimeUCIM.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneRumblingTimeUCIM.toString()),
                        profile.ringtones[6].ringtoneTime);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneLampUCIM.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneLampUCIM.toString()),
                        profile.ringtones[6].lampId);

                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UseOtherPhoneApp.intValue(), 
                        profile.extraParams.get(DBItemMap.ID._UseOtherPhoneApp.toString()),
                                                                       profile.silentMode);

                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._ActivationKey_ST450.intValue(),
                        profile.extraParams.get(DBItemMap.ID._ActivationKey_ST450.toString()),
                        profile.activationKeySt450);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._QuickSilent.intValue(),
                        profile.extraParams.get(DBItemMap.ID._QuickSilent.toString()),
                        profile.defaultAction);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._PuttingFlatly.intValue(),
                        profile.extraParams.get(DBItemMap.ID._PuttingFlatly.toString()),
                        profile.selectedPosition);
                // defaultDevice must be non-null; the audio and video device choices are separate
                // rows.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UseDefaultSoundDevice.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UseDefaultSoundDevice.toString()),
                        profile.defaultDevice.audioDevice);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UseDefaultVideoDevice.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UseDefaultVideoDevice.toString()),
                        profile.defaultDevice.videoDevice);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._TouchSoundEffect.intValue(),
                        profile.extraParams.get(DBItemMap.ID._TouchSoundEffect.toString()),
                        profile.enabled);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._HoldSound.intValue(),
                        profile.extraParams.get(DBItemMap.ID._HoldSound.toString()),
                        profile.ringerName);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._HoldConfirmSound.intValue(),
                        profile.extraParams.get(DBItemMap.ID._HoldConfirmSound.toString()),
                        profile.holdConfirmSound);
                // Per-profile volumes come from profile.volume as speaker then mic for each
                // device. Unlike the common system volumes, they are passed without Float.valueOf.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._ProfSpeakerNormal.intValue(),
                        profile.extraParams.get(DBItemMap.ID._ProfSpeakerNormal.toString()),
                        profile.volume.normalSpk);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._ProfMicNormal.intValue(),
                        profile.extraParams.get(DBItemMap.ID._ProfMicNormal.toString()),
                        profile.volume.normalMic);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._ProfSpeakerHandsFree.intValue(),
                        profile.extraParams.get(DBItemMap.ID._ProfSpeakerHandsFree.toString()),
                        profile.volume.handsfreeSpk);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._ProfMicHandsFree.intValue(),
                        profile.extraParams.get(DBItemMap.ID._ProfMicHandsFree.toString()),
                                                                       profile.volume.handsfreeMic);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._ProfSpeakerBluetooth.intValue(),
                        profile.extraParams.get(DBItemMap.ID._ProfSpeakerBluetooth.toString()),
                        profile.volume.bluetoothSpk);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._ProfMicBluetooth.intValue(),
                        profile.extraParams.get(DBItemMap.ID._ProfMicBluetooth.toString()),
                        profile.volume.bluetoothMic);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._ProfSpeakerEarphone.intValue(),
                        profile.extraParams.get(DBItemMap.ID._ProfSpeakerEarphone.toString()),
                        profile.volume.earphoneSpk);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._ProfMicEarphone.intValue(),
                        profile.extraParams.get(DBItemMap.ID._ProfMicEarphone.toString()), 
                        profile.volume.earphoneMic);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._ProfSpeakerUsb.intValue(), 
                        profile.extraParams.get(DBItemMap.ID._ProfSpeakerUsb.toString()),
                        profile.volume.usbSpk);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._ProfMicUsb.intValue(),
                        profile.extraParams.get(DBItemMap.ID._ProfMicUsb.toString()),
                        profile.volume.usbMic);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._ProfSpeakerHdmi.intValue(),
                        profile.extraParams.get(DBItemMap.ID._ProfSpeakerHdmi.toString()),
                        profile.volume.hdmiSpk);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._ProfMicHdmi.intValue(),
                        profile.extraParams.get(DBItemMap.ID._ProfMicHdmi.toString()),
                        profile.volume.hdmiMic);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._ProfSpeakerEhs.intValue(),
                        profile.extraParams.get(DBItemMap.ID._ProfSpeakerEhs.toString()),
                        profile.volume.ehsSpk);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._ProfMicEhs.intValue(),
                        profile.extraParams.get(DBItemMap.ID._ProfMicEhs.toString()),
                        profile.volume.ehsMic);

                // Incoming-call and message notification behaviour comes from incomingAction, one
                // row per field.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._NoticeIncomingCall.intValue(),
                        profile.extraParams.get(DBItemMap.ID._NoticeIncomingCall.toString()),
                        profile.incomingAction.notifyCall);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._NoticeBackGround.intValue(),
                        profile.extraParams.get(DBItemMap.ID._NoticeBackGround.toString()),
                        profile.incomingAction.openActivity);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._NoticeAbsenceCall.intValue(),
                        profile.extraParams.get(DBItemMap.ID._NoticeAbsenceCall.toString()),
                        profile.incomingAction.notifyMissedCall);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._NoticeAbsenceCallLamp.intValue(),
                        profile.extraParams.get(DBItemMap.ID._NoticeAbsenceCallLamp.toString()),
                        profile.incomingAction.notifyMissedCallLamp);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._NoticeIMRecv.intValue(),
                        profile.extraParams.get(DBItemMap.ID._NoticeIMRecv.toString()),
                        profile.incomingAction.notifyIm);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._NoticeIMRecvContext.intValue(),
                        profile.extraParams.get(DBItemMap.ID._NoticeIMRecvContext.toString()),
                        profile.incomingAction.notifyImContext);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._NoticeIMBackGround.intValue(),
                        profile.extraParams.get(DBItemMap.ID._NoticeIMBackGround.toString()),
                        profile.incomingAction.openImActivity);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._NoticeVM.intValue(),
                        profile.extraParams.get(DBItemMap.ID._NoticeVM.toString()),
                        profile.incomingAction.notifyVm);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._NoticeVMBackGround.intValue(),
                        profile.extraParams.get(DBItemMap.ID._NoticeVMBackGround.toString()),
                        profile.incomingAction.openVmActivity);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._NoticeUCIMRecv.intValue(),
                        profile.extraParams.get(DBItemMap.ID._NoticeUCIMRecv.toString()),
                        profile.incomingAction.notifyUcIm);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._NoticeUCIMRecvContext.intValue(),
                        profile.extraParams.get(DBItemMap.ID._NoticeUCIMRecvContext.toString()),
                        profile.incomingAction.notifyUcImContext);

                // The out-of-range notification and its threshold are separate rows, and the
                // threshold is stored as given.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._NotificationOutOfRange.intValue(), 
                        profile.extraParams.get(DBItemMap.ID._NotificationOutOfRange.toString()),
                        profile.incomingAction.outOfRange);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, DBItemMap.ID._NotificationOutOfRangeThreshold.intValue(), 
                        profile.extraParams.get(DBItemMap.ID._NotificationOutOfRangeThreshold.toString()),
                        profile.incomingAction.outOfRangeThreshold);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._NotificationPhsConnection.intValue(), 
                        profile.extraParams.get(DBItemMap.ID._NotificationPhsConnection.toString()),
                        profile.incomingAction.phsConnection);
                // Address book choices come from addressbookSetting; the local and server flags
                // are independent rows.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UseLocalAddressbook.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UseLocalAddressbook.toString()),
                        profile.addressbookSetting.useLocalAddressbook);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UseServerAddressbook.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UseServerAddressbook.toString()),
                        profile.addressbookSetting.useServerAddressbook);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._KP_addressbook.intValue(),
                        profile.extraParams.get(DBItemMap.ID._KP_addressbook.toString()),
                        profile.addressbookSetting.kp_addressbook);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._KP_addressbook_transfer.intValue(),
                        profile.extraParams.get(DBItemMap.ID._KP_addressbook_transfer.toString()),
                        profile.addressbookSetting.kp_addressbook_transfer);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._KP_addressbook_org.intValue(),
                        profile.extraParams.get(DBItemMap.ID._KP_addressbook_org.toString()),
                        profile.addressbookSetting.kp_addressbook_org);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._KP_addressbook_transfer_org.intValue(),
                        profile.extraParams.get(DBItemMap.ID._KP_addressbook_transfer_org.toString()),
                        profile.addressbookSetting.kp_addressbook_transfer_org);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UseLocalAddressbookRingtone.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UseLocalAddressbookRingtone.toString()),
                        profile.addressbookSetting.useLocalAddressbookRingtone);
                // The call history display mode and its sources come from callHistoryDisplay.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._CallHistoryDisplayMode.intValue(),
                        profile.extraParams.get(DBItemMap.ID._CallHistoryDisplayMode.toString()),
                        profile.callHistoryDisplay.callHistoryDisplayMode);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UseLocalCallhistory.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UseLocalCallhistory.toString()),
                        profile.callHistoryDisplay.useLocalCallhistory);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UseServerCallhistory.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UseServerCallhistory.toString()),
                        profile.callHistoryDisplay.useServerCallhistory);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._KP_callhistory.intValue(),
                        profile.extraParams.get(DBItemMap.ID._KP_callhistory.toString()),
                        profile.callHistoryDisplay.kp_callhistory);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._KP_callhistory_transfer.intValue(),
                        profile.extraParams.get(DBItemMap.ID._KP_callhistory_transfer.toString()),
                        profile.callHistoryDisplay.kp_callhistory_transfer);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._KP_callhistory_org.intValue(),
                        profile.extraParams.get(DBItemMap.ID._KP_callhistory_org.toString()),
                        profile.callHistoryDisplay.kp_callhistory_org);
                // The video call behaviour comes from videoCallSetting, which must be non-null.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._VideoCallSettingStart.intValue(),
                        profile.extraParams.get(DBItemMap.ID._VideoCallSettingStart.toString()),
                        profile.videoCallSetting.start);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._VideoCallSettingSend.intValue(),
                        profile.extraParams.get(DBItemMap.ID._VideoCallSettingSend.toString()),
                        profile.videoCallSetting.send);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._VideoCallSettingPreview.intValue(),
                        profile.extraParams.get(DBItemMap.ID._VideoCallSettingPreview.toString()),
                        profile.videoCallSetting.preview);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._VideoCallSettingZoom.intValue(),
                        profile.extraParams.get(DBItemMap.ID._VideoCallSettingZoom.toString()),
                        profile.videoCallSetting.zoom);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._VideoCallSettingPortrait.intValue(),
                        profile.extraParams.get(DBItemMap.ID._VideoCallSettingPortrait.toString()),
                        profile.videoCallSetting.portrait);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._VideoCallSettingAudioDeviceWhenStopping.intValue(),
                        profile.extraParams.get(
                                DBItemMap.ID._VideoCallSettingAudioDeviceWhenStopping.toString()),
                        profile.videoCallSetting.audioDeviceWhenStopping);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._VideoCallSettingPictureWhenStopping.intValue(),
                        profile.extraParams.get(
                                DBItemMap.ID._VideoCallSettingPictureWhenStopping.toString()),
                        profile.videoCallSetting.pictureWhenStopping);
                // The silent sound values are read from profile fields directly, not from a nested
                // object.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._SilentSoundSettingUseSilentSound.intValue(),
                        profile.extraParams.get(
                            DBItemMap.ID._SilentSoundSettingUseSilentSound.toString()),
                            profile.useSilentSound);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._SilentSoundSettingSoundInterval.intValue(),
                        profile.extraParams.get(
                                DBItemMap.ID._SilentSoundSettingSoundInterval.toString()),
                                profile.silentSoundInterval);
                // The refusal type and its three messages come from refusalIm.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RefusalReasonIMType.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RefusalReasonIMType.toString()),
                        profile.refusalIm.type);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RefusalReasonIMMessage1.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RefusalReasonIMMessage1.toString()),
                        profile.refusalIm.message1);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RefusalReasonIMMessage2.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RefusalReasonIMMessage2.toString()),
                        profile.refusalIm.message2);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RefusalReasonIMMessage3.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RefusalReasonIMMessage3.toString()),
                        profile.refusalIm.message3);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._ProfileName.intValue(),
                        profile.extraParams.get(DBItemMap.ID._ProfileName.toString()),
                                       profile.ringtoneFileName);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UseTransceiverMode.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UseTransceiverMode.toString()),
                                       profile.specialFlag);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._KP_profileId.intValue(),
                        profile.extraParams.get(DBItemMap.ID._KP_profileId.toString()),
                                       profile.profileName);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._KP_otherCustomField.intValue(),
                        profile.extraParams.get(DBItemMap.ID._KP_otherCustomField.toString()),
                                       profile.profileDescription);

                // Account values come from userInfo, which must be non-null.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UserID.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UserID.toString()),
                                       profile.userInfo.id);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UserPassword.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UserPassword.toString()),
                                       profile.userInfo.passwd);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._CredentialUserID.intValue(),
                        profile.extraParams.get(DBItemMap.ID._CredentialUserID.toString()),
                                       profile.userInfo.credentialUserID);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._MACAddress.intValue(),
                        profile.extraParams.get(DBItemMap.ID._MACAddress.toString()),
                                       profile.userInfo.macAddress);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._CustomUserAgent.intValue(),
                        profile.extraParams.get(DBItemMap.ID._CustomUserAgent.toString()),
                                       profile.userInfo.customUserAgent);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._AutoLogin.intValue(),
                        profile.extraParams.get(DBItemMap.ID._AutoLogin.toString()),
                                       profile.userInfo.auto);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UsePhoneMode.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UsePhoneMode.toString()),
                                       profile.userInfo.usePhoneMode);
                // Server 01 values come from the svInfo fields without a suffix. The matching 02
                // values further down come from the fields ending in _secondary.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._PBXType01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._PBXType01.toString()),
                                       profile.svInfo.id);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UseNetwork01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UseNetwork01.toString()),
                                       profile.svInfo.network);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._AddressFamily01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._AddressFamily01.toString()),
                                       profile.svInfo.addressFamily);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UseVpn01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UseVpn01.toString()),
                                       profile.svInfo.useVpn);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._Domain01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._Domain01.toString()),
                                       profile.svInfo.domain);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._PBXAddress01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._PBXAddress01.toString()),
                                       profile.svInfo.address);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._PBXSSID01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._PBXSSID01.toString()), 
                                       profile.svInfo.ssid);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._PBXPort01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._PBXPort01.toString()),
                                       profile.svInfo.port);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RegistrarServer01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RegistrarServer01.toString()),
                                       profile.svInfo.registrarServer);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._ProtocolType01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._ProtocolType01.toString()),
                                       profile.svInfo.protocol);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UseSrtp01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UseSrtp01.toString()), 
                                       profile.svInfo.useSrtp);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UseRtcp01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UseRtcp01.toString()),
                                       profile.svInfo.useRtcp);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RegisterInterval01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RegisterInterval01.toString()),
                                       profile.svInfo.register);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._IncomingTimeoutTimer01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._IncomingTimeoutTimer01.toString()),
                                       profile.svInfo.incomingTimeoutTimer);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UseInfoOfDTMF01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UseInfoOfDTMF01.toString()),
                                       profile.svInfo.dtmf_info);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._ToneLocale01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._ToneLocale01.toString()),
                                       profile.svInfo.toneLocale);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UseVideo01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UseVideo01.toString()),
                                       profile.svInfo.useVideo);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UseIncomingEarlyMedia01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UseIncomingEarlyMedia01.toString()),
                                       profile.svInfo.useIncomingEarlyMedia);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UseReconnectAutoVideoAnswer01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UseReconnectAutoVideoAnswer01.toString()),
                                       profile.svInfo.useReconnectAutoVideoAnswer);
                // The boolean is stored as 1 or 0, so a reader of this ID gets an int, not a
                // boolean.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UsePush01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UsePush01.toString()),
                                       profile.svInfo.usePushNotification?1:0);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._ReceiveAutoRelogin01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._ReceiveAutoRelogin01.toString()),
                                       profile.svInfo.isReceiveAutoRelogin);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._SystemLoginTimeoutTimer01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._SystemLoginTimeoutTimer01.toString()),
                                       profile.svInfo.systemLoginTimeoutTimer);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._WiFiReconnectTimer01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._WiFiReconnectTimer01.toString()),
                                       profile.svInfo.wifiReconnectTimer);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UCUser01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UCUser01.toString()),
                                       profile.svInfo.ucUser);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UCPassword01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UCPassword01.toString()),
                                       profile.svInfo.ucPasswd);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UCAddress01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UCAddress01.toString()),
                                       profile.svInfo.ucAddress);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UCPort01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UCPort01.toString()),
                                       profile.svInfo.ucPort);
                // Server 02 covers only part of the 01 IDs. There is no 02 row here for SSID,
                // RTCP, push, auto relogin, login timeout, Wi-Fi reconnect or the UC values.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._PBXType02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._PBXType02.toString()),
                                       profile.svInfo.id_secondary);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UseNetwork02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UseNetwork02.toString()),
                                       profile.svInfo.network_secondary);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._AddressFamily02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._AddressFamily02.toString()),
                                       profile.svInfo.addressFamily_secondary);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UseVpn02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UseVpn02.toString()),
                                       profile.svInfo.useVpn_secondary);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._Domain02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._Domain02.toString()),
                                       profile.svInfo.domain_secondary);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._PBXAddress02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._PBXAddress02.toString()),
                                       profile.svInfo.address_secondary);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._PBXPort02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._PBXPort02.toString()),
                                       profile.svInfo.port_secondary);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RegistrarServer02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RegistrarServer02.toString()),
                                       profile.svInfo.registrarServer_secondary);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._ProtocolType02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._ProtocolType02.toString()),
                                       profile.svInfo.protocol_secondary);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UseSrtp02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UseSrtp02.toString()),
                                       profile.svInfo.useSrtp_secondary);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RegisterInterval02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RegisterInterval02.toString()),
                                       profile.svInfo.register_secondary);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._IncomingTimeoutTimer02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._IncomingTimeoutTimer02.toString()),
                                       profile.svInfo.incomingTimeoutTimer_secondary);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UseInfoOfDTMF02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UseInfoOfDTMF02.toString()),
                                       profile.svInfo.dtmf_info_secondary);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._ToneLocale02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._ToneLocale02.toString()),
                                       profile.svInfo.toneLocale_secondary);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UseVideo02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UseVideo02.toString()),
                                       profile.svInfo.useVideo_secondary);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UseIncomingEarlyMedia02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UseIncomingEarlyMedia02.toString()),
                                       profile.svInfo.useIncomingEarlyMedia_secondary);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UseReconnectAutoVideoAnswer02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UseReconnectAutoVideoAnswer02.toString()),
                                       profile.svInfo.useReconnectAutoVideoAnswer_secondary);
                // Addresses 03 to 08 take the tertiary to octonary fields in that order; only the
                // address is stored for these servers.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._PBXAddress03.intValue(),
                        profile.extraParams.get(DBItemMap.ID._PBXAddress03.toString()),
                                       profile.svInfo.address_tertiary);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._PBXAddress04.intValue(),
                        profile.extraParams.get(DBItemMap.ID._PBXAddress04.toString()),
                                       profile.svInfo.address_quaternary);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._PBXAddress05.intValue(),
                        profile.extraParams.get(DBItemMap.ID._PBXAddress05.toString()),
                                       profile.svInfo.address_quinary);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._PBXAddress06.intValue(),
                        profile.extraParams.get(DBItemMap.ID._PBXAddress06.toString()),
                                       profile.svInfo.address_senary);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._PBXAddress07.intValue(),
                        profile.extraParams.get(DBItemMap.ID._PBXAddress07.toString()),
                                       profile.svInfo.address_septenary);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._PBXAddress08.intValue(),
                        profile.extraParams.get(DBItemMap.ID._PBXAddress08.toString()),
                                       profile.svInfo.address_octonary);
                
                
                // A null audioCodec array writes none of the six Wi-Fi audio codec rows. This
                // profile's profile_item rows were deleted above, so those IDs are absent for the
                // profile after commit. A non-null array always writes all six: slot n takes
                // audioCodec[n-1] when the array is long enough, otherwise -1. Example: audioCodec
                // {5, 7} stores 5 under 1st, 7 under 2nd, and -1 under 3rd through 6th. Entries
                // past index 5 are never stored.
                if(profile.qualityInfo.audioCodec != null) {
                    // An empty but non-null array still reaches this point and takes every else
                    // branch. All six rows then hold -1 instead of being left out, as they are for
                    // null.
                    if(profile.qualityInfo.audioCodec.length > 0) {
                        OrcaDBInsertProfileItem(
                                profile.profileIndex,
                                DBItemMap.ID._WiFi1stAudioCodec.intValue(),
                                profile.extraParams.get(DBItemMap.ID._WiFi1stAudioCodec.toString()),
                                                               profile.qualityInfo.audioCodec[0]);
                    } else {
                        // -1 fills a slot the array does not reach. Every later slot uses the same
                        // filler, so a reader sees a row for each of the six IDs whenever the
                        // array was non-null.
                        OrcaDBInsertProfileItem(
                                profile.profileIndex,
                                DBItemMap.ID._WiFi1stAudioCodec.intValue(),
                                profile.extraParams.get(DBItemMap.ID._WiFi1stAudioCodec.toString()),
                                                               -1);
                    }
                    if(profile.qualityInfo.audioCodec.length > 1) {
                        OrcaDBInsertProfileItem(
                                profile.profileIndex,
                                DBItemMap.ID._WiFi2ndAudioCodec.intValue(),
                                profile.extraParams.get(DBItemMap.ID._WiFi2ndAudioCodec.toString()),
                                                               profile.qualityInfo.audioCodec[1]);
                    } else {
                        OrcaDBInsertProfileItem(
                                profile.profileIndex,
                                DBItemMap.ID._WiFi2ndAudioCodec.intValue(),
                                profile.extraParams.get(DBItemMap.ID._WiFi2ndAudioCodec.toString()),
                                                               -1);
                    }
                    // Each slot tests that the length exceeds the zero-based index it reads. Here
                    // length must be above 2 before audioCodec[2] is read; an array of length 2
                    // stores -1.
                    if(profile.qualityInfo.audioCodec.length > 2) {
                        
                        OrcaDBInsertProfileItem(
                                profile.profileIndex,
                                DBItemMap.ID._WiFi3rdAudioCodec.intValue(),
                                profile.extraParams.get(DBItemMap.ID._WiFi3rdAudioCodec.toString()),
                                                               profile.qualityInfo.audioCodec[2]);
                    }
                    else{
                            
                        OrcaDBInsertProfileItem(
                                profile.profileIndex,
                                DBItemMap.ID._WiFi3rdAudioCodec.intValue(),
                                profile.extraParams.get(DBItemMap.ID._WiFi3rdAudioCodec.toString()), 
                                -1);
                        }
                        // Slot 4 reads index 3, so any array of length 3 or less stores -1 here.
                        if(profile.qualityInfo.audioCodec.length > 3) {
                            OrcaDBInsertProfileItem(
                                    profile.profileIndex,
                                    DBItemMap.ID._WiFi4thAudioCodec.intValue(),
                                    profile.extraParams.get(DBItemMap.ID._WiFi4thAudioCodec.toString()), 
                                    profile.qualityInfo.audioCodec[3]);
                        }else{
                                OrcaDBInsertProfileItem(
                                        profile.profileIndex,
                                        DBItemMap.ID._WiFi4thAudioCodec.intValue(),
                                        profile.extraParams.get(DBItemMap.ID._WiFi4thAudioCodec.toString()), 
                                        -1);
                            }
                            // Slot 5 reads index 4; an array of length 4 or less stores -1.
                            if(profile.qualityInfo.audioCodec.length > 4) {
                                OrcaDBInsertProfileItem(
                                        profile.profileIndex,
                                        DBItemMap.ID._WiFi5thAudioCodec.intValue(),
                                        profile.extraParams.get(DBItemMap.ID._WiFi5thAudioCodec.toString()), 
                                                                       profile.qualityInfo.audioCodec[4]);
                            }else{
                                OrcaDBInsertProfileItem(
                                    profile.profileIndex,
                                    DBItemMap.ID._WiFi5thAudioCodec.intValue(),
                                    profile.extraParams.get(DBItemMap.ID._WiFi5thAudioCodec.toString()), 
                                                            -1);
                            }
                            // Slot 6 reads index 5, the last one stored. A longer array's seventh
                            // and later entries are dropped.
                            if(profile.qualityInfo.audioCodec.length > 5) {
                                OrcaDBInsertProfileItem(
                                    profile.profileIndex,
                                    DBItemMap.ID._WiFi6thAudioCodec.intValue(),
                                    profile.extraParams.get(DBItemMap.ID._WiFi6thAudioCodec.toString()), 
                                    profile.qualityInfo.audioCodec[5]);
                            }else{
                                    OrcaDBInsertProfileItem(
                                            profile.profileIndex,
                                            DBItemMap.ID._WiFi6thAudioCodec.intValue(),
                                            profile.extraParams.get(DBItemMap.ID._WiFi6thAudioCodec.toString()), 
                                            -1);
                                }
                }
                // Only the first video codec is stored, under the single 1st ID. A null or empty
                // videoCodec writes no row at all rather than -1. Unlike the audio slots, this ID
                // can therefore be missing for the profile after the delete above, even when the
                // array exists but is empty.
                if(profile.qualityInfo.videoCodec != null && profile.qualityInfo.videoCodec.length > 0){
                    OrcaDBInsertProfileItem(
                            profile.profileIndex,
                            DBItemMap.ID._WiFi1stVideoCodec.intValue(),
                            profile.extraParams.get(DBItemMap.ID._WiFi1stVideoCodec.toString()), 
                            profile.qualityInfo.videoCodec[0]);
                }
                // Same six-slot rule as the Wi-Fi audio codecs, applied to audioCodec_3G. Null
                // writes nothing; otherwise every slot gets its array entry or -1. An empty array
                // yields six rows of -1.
                if(profile.qualityInfo.audioCodec_3G != null){
                    if(profile.qualityInfo.audioCodec_3G.length > 0) {
                        OrcaDBInsertProfileItem(
                                profile.profileIndex,
                                DBItemMap.ID._3G1stAudioCodec.intValue(),
                                profile.extraParams.get(DBItemMap.ID._3G1stAudioCodec.toString()),
                                                               profile.qualityInfo.audioCodec_3G[0]);
                    } else {
                        OrcaDBInsertProfileItem(
                                profile.profileIndex,
                                DBItemMap.ID._3G1stAudioCodec.intValue(),
                                profile.extraParams.get(DBItemMap.ID._3G1stAudioCodec.toString()),
                                                               -1);
                    }
                    if(profile.qualityInfo.audioCodec_3G.length > 1) {
                        OrcaDBInsertProfileItem(
                                profile.profileIndex,
                                DBItemMap.ID._3G2ndAudioCodec.intValue(),
                                profile.extraParams.get(DBItemMap.ID._3G2ndAudioCodec.toString()),
                                                               profile.qualityInfo.audioCodec_3G[1]);
                    } else {
                        OrcaDBInsertProfileItem(
                                profile.profileIndex,
                                DBItemMap.ID._3G2ndAudioCodec.intValue(),
                                profile.extraParams.get(DBItemMap.ID._3G2ndAudioCodec.toString()),
                                                               -1);
                    }
                    if(profile.qualityInfo.audioCodec_3G.length > 2) {
                        OrcaDBInsertProfileItem(
                                profile.profileIndex,
                                DBItemMap.ID._3G3rdAudioCodec.intValue(),
                                profile.extraParams.get(DBItemMap.ID._3G3rdAudioCodec.toString()),
                                                               profile.qualityInfo.audioCodec_3G[2]);
                    } else {
                        OrcaDBInsertProfileItem(
                                profile.profileIndex,
                                DBItemMap.ID._3G3rdAudioCodec.intValue(),
                                profile.extraParams.get(DBItemMap.ID._3G3rdAudioCodec.toString()),
                                                               -1);
                    }
                    if(profile.qualityInfo.audioCodec_3G.length > 3) {
                        OrcaDBInsertProfileItem(
                                profile.profileIndex,
                                DBItemMap.ID._3G4thAudioCodec.intValue(),
                                profile.extraParams.get(DBItemMap.ID._3G4thAudioCodec.toString()),
                                                               profile.qualityInfo.audioCodec_3G[3]);
                    } else {
                        OrcaDBInsertProfileItem(
                                profile.profileIndex,
                                DBItemMap.ID._3G4thAudioCodec.intValue(),
                                profile.extraParams.get(DBItemMap.ID._3G4thAudioCodec.toString()),
                                                               -1);
                    }
                    if(profile.qualityInfo.audioCodec_3G.length > 4) {
                        OrcaDBInsertProfileItem(
                                profile.profileIndex,
                                DBItemMap.ID._3G5thAudioCodec.intValue(),
                                profile.extraParams.get(DBItemMap.ID._3G5thAudioCodec.toString()),
                                                               profile.qualityInfo.audioCodec_3G[4]);
                    } else {
                        OrcaDBInsertProfileItem(
                                profile.profileIndex,
                                DBItemMap.ID._3G5thAudioCodec.intValue(),
                                profile.extraParams.get(DBItemMap.ID._3G5thAudioCodec.toString()),
                                                               -1);
                    }
                    if(profile.qualityInfo.audioCodec_3G.length > 5) {
                        OrcaDBInsertProfileItem(
                                profile.profileIndex,
                                DBItemMap.ID._3G6thAudioCodec.intValue(),
                                profile.extraParams.get(DBItemMap.ID._3G6thAudioCodec.toString()),
                                                               profile.qualityInfo.audioCodec_3G[5]);
                    } else {
                        OrcaDBInsertProfileItem(
                                profile.profileIndex,
                                DBItemMap.ID._3G6thAudioCodec.intValue(),
                                profile.extraParams.get(DBItemMap.ID._3G6thAudioCodec.toString()),
                                                                -1);
                    }
                }
                // Same as the Wi-Fi video codec: only index 0 is stored, and no row is written
                // when the 3G array is null or empty.
                if(profile.qualityInfo.videoCodec_3G != null && 
                        profile.qualityInfo.videoCodec_3G.length > 0){
                    OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._3G1stVideoCodec.intValue(),
                        profile.extraParams.get(DBItemMap.ID._3G1stVideoCodec.toString()), 
                        profile.qualityInfo.videoCodec_3G[0]);
                }
                // The video encode values from qualityInfo are stored whether or not the codec
                // rows above were written.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._VideoH264ProfileLevelId.intValue(),
                        profile.extraParams.get(DBItemMap.ID._VideoH264ProfileLevelId.toString()),
                                                       profile.qualityInfo.videoH264ProfileLevelId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._VideoEncodeSettingResolution.intValue(),
                        profile.extraParams.get(DBItemMap.ID._VideoEncodeSettingResolution.toString()),
                                       profile.qualityInfo.videoEncodeSettingResolution);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._VideoEncodeSettingFramerate.intValue(),
                        profile.extraParams.get(DBItemMap.ID._VideoEncodeSettingFramerate.toString()),
                                       profile.qualityInfo.videoEncodeSettingFramerate);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._VideoEncodeSettingBitrate.intValue(),
                        profile.extraParams.get(DBItemMap.ID._VideoEncodeSettingBitrate.toString()),
                                       profile.qualityInfo.videoEncodeSettingBitrate);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._VideoEncodeManualSettingUseManual.intValue(),
                        profile.extraParams.get(DBItemMap.ID._VideoEncodeManualSettingUseManual.toString()),
                                               profile.qualityInfo.VideoEncodeManualSettingUseManual);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._VideoEncodeManualSettingWidth.intValue(),
                        profile.extraParams.get(DBItemMap.ID._VideoEncodeManualSettingWidth.toString()),
                                               profile.qualityInfo.VideoEncodeManualSettingWidth);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._VideoEncodeManualSettingHeight.intValue(),
                        profile.extraParams.get(DBItemMap.ID._VideoEncodeManualSettingHeight.toString()),
                                               profile.qualityInfo.VideoEncodeManualSettingHeight);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._VideoEncodeManualSettingFPS.intValue(),
                        profile.extraParams.get(DBItemMap.ID._VideoEncodeManualSettingFPS.toString()),
                                               profile.qualityInfo.VideoEncodeManualSettingFps);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._VideoEncodeManualSettingBitrate.intValue(),
                        profile.extraParams.get(DBItemMap.ID._VideoEncodeManualSettingBitrate.toString()),
                                               profile.qualityInfo.VideoEncodeManualSettingBitrate);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._VideoEncodeManualSettingIFrameInterval.intValue(),
                        profile.extraParams.get(DBItemMap.ID._VideoEncodeManualSettingIFrameInterval.toString()),
                                               profile.qualityInfo.videoEncodeManualSettingIFrameInterval);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._VideoEncodeManualSettingIFrameIntervalNumber.intValue(),
                        profile.extraParams.get(DBItemMap.ID._VideoEncodeManualSettingIFrameIntervalNumber.toString()),
                                               profile.qualityInfo.videoEncodeManualSettingIFrameIntervalNumber);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._VideoEncodeManualSettingCameraWidth.intValue(),
                        profile.extraParams.get(DBItemMap.ID._VideoEncodeManualSettingCameraWidth.toString()),
                                               profile.qualityInfo.VideoEncodeManualSettingCameraWidth);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._VideoEncodeManualSettingCameraHeight.intValue(),
                        profile.extraParams.get(DBItemMap.ID._VideoEncodeManualSettingCameraHeight.toString()),
                                               profile.qualityInfo.VideoEncodeManualSettingCameraHeight);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._VideoEncodeManualSettingAspectRatioWidth.intValue(),
                        profile.extraParams.get(DBItemMap.ID._VideoEncodeManualSettingAspectRatioWidth.toString()),
                                               profile.qualityInfo.VideoEncodeManualSettingAspectRatioWidth);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._VideoEncodeManualSettingAspectRatioHeight.intValue(),
                        profile.extraParams.get(DBItemMap.ID._VideoEncodeManualSettingAspectRatioHeight.toString()),
                                               profile.qualityInfo.VideoEncodeManualSettingAspectRatioHeight);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._VideoPictureFastUpdateInterval.intValue(),
                        profile.extraParams.get(DBItemMap.ID._VideoPictureFastUpdateInterval.toString()),
                                               profile.qualityInfo.videoPictureFastUpdateInterval);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._VideoSkipLostFrame.intValue(),
                        profile.extraParams.get(DBItemMap.ID._VideoSkipLostFrame.toString()),
                                               profile.qualityInfo.videoSkipLostFrame);
                // Jitter alpha, beta and gamma are boxed with Double.valueOf, not the Float boxing
                // used in the common block.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._WiFiJitterAlpha.intValue(),
                        profile.extraParams.get(DBItemMap.ID._WiFiJitterAlpha.toString()), 
                                                Double.valueOf(profile.qualityInfo.jitterBufferAlpha));
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._WiFiJitterBeta.intValue(),
                        profile.extraParams.get(DBItemMap.ID._WiFiJitterBeta.toString()), 
                                                Double.valueOf(profile.qualityInfo.jitterBufferBeta));
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._WiFiJitterGamma.intValue(),
                        profile.extraParams.get(DBItemMap.ID._WiFiJitterGamma.toString()), 
                                                Double.valueOf(profile.qualityInfo.jitterBufferGamma));
                // The ToS values for SIP, audio and video are stored per network: these three for
                // Wi-Fi, and the _3G fields further down.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._WiFiToSSIP.intValue(),
                        profile.extraParams.get(DBItemMap.ID._WiFiToSSIP.toString()),
                                                            profile.qualityInfo.sipTos);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._WiFiToSAudio.intValue(), 
                        profile.extraParams.get(DBItemMap.ID._WiFiToSAudio.toString()),
                                                              profile.qualityInfo.audioTos);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._WiFiToSVideo.intValue(),
                        profile.extraParams.get(DBItemMap.ID._WiFiToSVideo.toString()),
                                                              profile.qualityInfo.videoTos);
                // The 3G jitter values are boxed as Double, the same way as the Wi-Fi ones.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._3GJitterAlpha.intValue(),
                        profile.extraParams.get(DBItemMap.ID._3GJitterAlpha.toString()), 
                                                Double.valueOf(profile.qualityInfo.jitterBufferAlpha_3G));
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._3GJitterBeta.intValue(),
                        profile.extraParams.get(DBItemMap.ID._3GJitterBeta.toString()),
                                                Double.valueOf(profile.qualityInfo.jitterBufferBeta_3G));
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._3GJitterGamma.intValue(),
                        profile.extraParams.get(DBItemMap.ID._3GJitterGamma.toString()), 
                                                Double.valueOf(profile.qualityInfo.jitterBufferGamma_3G));
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._3GToSSIP.intValue(),
                        profile.extraParams.get(DBItemMap.ID._3GToSSIP.toString()),
                                                            profile.qualityInfo.sipTos_3G);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._3GToSAudio.intValue(), 
                        profile.extraParams.get(DBItemMap.ID._3GToSAudio.toString()),
                                                              profile.qualityInfo.audioTos_3G);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._3GToSVideo.intValue(),
                        profile.extraParams.get(DBItemMap.ID._3GToSVideo.toString()),
                                                              profile.qualityInfo.videoTos_3G);
                // Joins the target list into one string with a single space between entries, after
                // stripping every space character inside each entry. Example: target ["0 3", "06"]
                // is stored as "03 06". Because spaces inside entries are removed first, the
                // separators are the only spaces left. Splitting the stored value on a space then
                // gives the entries back, except that an entry made only of spaces comes back as
                // an empty token.
                StringBuilder builder = new StringBuilder();
                // A null list stores an empty string under the ID instead of skipping the row. An
                // empty list stores the same, so a reader cannot tell the two apart.
                if(profile.dialPrefixSetting.target != null) {
                    // replaceAll takes a regular expression. A one-space pattern removes only the
                    // plain space character, so tabs or other whitespace inside an entry stay in
                    // the stored text.
                    for(int i=0; i < profile.dialPrefixSetting.target.size(); i++) {
                        // Only the first entry is written without a leading space, so the result
                        // has no leading or trailing separator. A null entry in the list throws
                        // NullPointerException at replaceAll. That exception is not caught here
                        // and rolls the whole save back.
                        if(i == 0)
                            builder.append(profile.dialPrefixSetting.target.get(i).replaceAll(" ", ""));
                        else
                            builder.append(" ").append(profile.dialPrefixSetting.target.get(i).replaceAll(" ", ""));
                    }
                }
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._DialPrefixTarget.intValue(),
                        profile.extraParams.get(DBItemMap.ID._DialPrefixTarget.toString()),
                        builder.toString());
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._DialPrefixAddNumber.intValue(),
                        profile.extraParams.get(DBItemMap.ID._DialPrefixAddNumber.toString()),
                        profile.dialPrefixSetting.addNumber);
                // Same join as above, for the exception list in noterget, stored under
                // _DialPrefixException. A null list again stores an empty string.
                StringBuilder builder1 = new StringBuilder();
                if(profile.dialPrefixSetting.noterget != null) {
                    for(int i=0; i<profile.dialPrefixSetting.noterget.size(); i++) {
                        if(i == 0)
                            builder1.append(profile.dialPrefixSetting.noterget.get(i).replaceAll(" ", ""));
                        else
                            builder1.append(" ").append(profile.dialPrefixSetting.noterget.get(i).replaceAll(" ", ""));
                    }
                }
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._DialPrefixException.intValue(),
                        profile.extraParams.get(DBItemMap.ID._DialPrefixException.toString()),
                        builder1.toString());
                // incomingJudges[0] feeds the trunk prefix IDs, and incomingJudges[1] feeds the
                // ex-line IDs further down. The array needs at least two non-null entries. Each
                // list is joined the same way as the dial prefix lists.
                StringBuilder builder2 = new StringBuilder();
                if(profile.incomingJudges[0].target != null) {
                    for(int i=0; i < profile.incomingJudges[0].target.size(); i++) {
                        if(i == 0)
                            builder2.append(profile.incomingJudges[0].target.get(i).replaceAll(" ", ""));
                        else
                            builder2.append(" ").append(profile.incomingJudges[0].target.get(i).replaceAll(" ", ""));
                    }
                }
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._IncomingTrunkPrefixTarget.intValue(),
                        profile.extraParams.get(DBItemMap.ID._IncomingTrunkPrefixTarget.toString()),
                        builder2.toString());
                // Exception list for the trunk judge, joined and defaulted like the target list
                // above.
                StringBuilder builder3 = new StringBuilder();
                if(profile.incomingJudges[0].noterget != null) {
                    for(int i=0; i<profile.incomingJudges[0].noterget.size(); i++) {
                        if(i == 0)
                            builder3.append(profile.incomingJudges[0].noterget.get(i).replaceAll(" ", ""));
                        else
                            builder3.append(" ").append(profile.incomingJudges[0].noterget.get(i).replaceAll(" ", ""));
                    }
                }
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._IncomingTrunkPrefixException.intValue(),
                        profile.extraParams.get(DBItemMap.ID._IncomingTrunkPrefixException.toString()),
                        builder3.toString());
                // incomingJudges[1] is the ex-line judge. A one-element array throws
                // ArrayIndexOutOfBoundsException here, uncaught, and the save rolls back.
                StringBuilder builder4 = new StringBuilder();
                if(profile.incomingJudges[1].target != null) {
                    for(int i=0; i < profile.incomingJudges[1].target.size(); i++) {
                        if(i == 0)
                            builder4.append(profile.incomingJudges[1].target.get(i).replaceAll(" ", ""));
                        else
                            builder4.append(" ").append(profile.incomingJudges[1].target.get(i).replaceAll(" ", ""));
                    }
                }
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._IncomingExLinePrefixTarget.intValue(),
                        profile.extraParams.get(DBItemMap.ID._IncomingExLinePrefixTarget.toString()),
                        builder4.toString());
                // Exception list for the ex-line judge, same join and null handling.
                StringBuilder builder5 = new StringBuilder();
                if(profile.incomingJudges[1].noterget != null) {
                    for(int i=0; i<profile.incomingJudges[1].noterget.size(); i++) {
                        if(i == 0)
                            builder5.append(profile.incomingJudges[1].noterget.get(i).replaceAll(" ", ""));
                        else
                            builder5.append(" ").append(profile.incomingJudges[1].noterget.get(i).replaceAll(" ", ""));
                    }
                }
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._IncomingExLinePrefixException.intValue(),
                        profile.extraParams.get(DBItemMap.ID._IncomingExLinePrefixException.toString()),
                        builder5.toString());
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UseDialPlanId.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UseDialPlanId.toString()),
                        profile.retryCount);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._UseDialPlanType.intValue(),
                        profile.extraParams.get(DBItemMap.ID._UseDialPlanType.toString()),
                        profile.timeout);
                // The profile dial plan list is written with this profileIndex between the item
                // inserts, inside the same transaction.
                OrcaDBInsertProfileDialPlanInfoList(profile.profileIndex, profile.dialPlanList);
                

                // additionalServices positions pair up as set then reset: 0 and 1 CFAll, 2 and 3
                // CFNA, 4 and 5 CFBusy, 6 and 7 CFOutOfZone. The array needs at least eight
                // non-null entries. Each entry gives an access code row and an additional number
                // row.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._CFAllSetNumber.intValue(),
                        profile.extraParams.get(DBItemMap.ID._CFAllSetNumber.toString()),
                                       profile.additionalServices[0].accessCode);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._CFAllSetAdditionalNumber.intValue(),
                        profile.extraParams.get(DBItemMap.ID._CFAllSetAdditionalNumber.toString()),
                                       profile.additionalServices[0].isNumber);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._CFAllResetNumber.intValue(),
                        profile.extraParams.get(DBItemMap.ID._CFAllResetNumber.toString()),
                                       profile.additionalServices[1].accessCode);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._CFAllResetAdditionalNumber.intValue(),
                        profile.extraParams.get(DBItemMap.ID._CFAllResetAdditionalNumber.toString()),
                                       profile.additionalServices[1].isNumber);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._CFNASetNumber.intValue(),
                        profile.extraParams.get(DBItemMap.ID._CFNASetNumber.toString()),
                                       profile.additionalServices[2].accessCode);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._CFNASetAdditionalNumber.intValue(),
                        profile.extraParams.get(DBItemMap.ID._CFNASetAdditionalNumber.toString()),
                                       profile.additionalServices[2].isNumber);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._CFNAResetNumber.intValue(),
                        profile.extraParams.get(DBItemMap.ID._CFNAResetNumber.toString()),
                                       profile.additionalServices[3].accessCode);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._CFNAResetAdditionalNumber.intValue(),
                        profile.extraParams.get(DBItemMap.ID._CFNAResetAdditionalNumber.toString()),
                                       profile.additionalServices[3].isNumber);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._CFBusySetNumber.intValue(),
                        profile.extraParams.get(DBItemMap.ID._CFBusySetNumber.toString()),
                                       profile.additionalServices[4].accessCode);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._CFBusySetAdditionalNumber.intValue(),
                        profile.extraParams.get(DBItemMap.ID._CFBusySetAdditionalNumber.toString()),
                                       profile.additionalServices[4].isNumber);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._CFBusyResetNumber.intValue(),
                        profile.extraParams.get(DBItemMap.ID._CFBusyResetNumber.toString()),
                                       profile.additionalServices[5].accessCode);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._CFBusyResetAdditionalNumber.intValue(),
                        profile.extraParams.get(DBItemMap.ID._CFBusyResetAdditionalNumber.toString()),
                                       profile.additionalServices[5].isNumber);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._CFOutOfZoneSetNumber.intValue(),
                        profile.extraParams.get(DBItemMap.ID._CFOutOfZoneSetNumber.toString()),
                                       profile.additionalServices[6].accessCode);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._CFOutOfZoneSetAdditionalNumber.intValue(),
                        profile.extraParams.get(DBItemMap.ID._CFOutOfZoneSetAdditionalNumber.toString()),
                                       profile.additionalServices[6].isNumber);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._CFOutOfZoneResetNumber.intValue(),
                        profile.extraParams.get(DBItemMap.ID._CFOutOfZoneResetNumber.toString()),
                                       profile.additionalServices[7].accessCode);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._CFOutOfZoneResetAdditionalNumber.intValue(),
                        profile.extraParams.get(DBItemMap.ID._CFOutOfZoneResetAdditionalNumber.toString()),
                                       profile.additionalServices[7].isNumber);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._CallPickupAccessCode.intValue(),
                        profile.extraParams.get(DBItemMap.ID._CallPickupAccessCode.toString()),
                                       profile.userMemo);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._VoiceMailAccessCode.intValue(),
                        profile.extraParams.get(DBItemMap.ID._VoiceMailAccessCode.toString()),
                                       profile.userNote);
                // The shortcut list is written with this profileIndex inside the same transaction,
                // so a failure there also undoes this profile's deletes.
                OrcaDBInsertProfileShortcutInfoList(profile.profileIndex, profile.extraList);
                // The ringer transform values for ex-line, trunk and extension come from
                // phsRingerTransform, which must be non-null.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._PhsRingerTransformExLine.intValue(),
                        profile.extraParams.get(DBItemMap.ID._PhsRingerTransformExLine.toString()),
                                       profile.phsRingerTransform.exLine );
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._PhsRingerTransformTrunk.intValue(),
                        profile.extraParams.get(DBItemMap.ID._PhsRingerTransformTrunk.toString()),
                                       profile.phsRingerTransform.trunk);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._PhsRingerTransformExtention.intValue(),
                        profile.extraParams.get(
                                DBItemMap.ID._PhsRingerTransformExtention.toString()),
                                               profile.phsRingerTransform.extention);
                // specialIncomingCalls[n-1] feeds the Nurse IDs numbered n, eleven IDs each:
                // Nurse01 reads index 0 and Nurse15 reads index 14. The array needs at least
                // fifteen non-null entries, or the save throws and rolls back.
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneSoundNurse01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneSoundNurse01.toString()),
                                               profile.specialIncomingCalls[0].ringtoneName);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeNurse01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeNurse01.toString()),
                                               profile.specialIncomingCalls[0].vibrationId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeEffectNurse01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeEffectNurse01.toString()),
                                               profile.specialIncomingCalls[0].normalModeVibration);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneLampNurse01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneLampNurse01.toString()),
                                               profile.specialIncomingCalls[0].lampId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneIconNurse01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneIconNurse01.toString()),
                                               profile.specialIncomingCalls[0].icon);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMessageNurse01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMessageNurse01.toString()),
                                               profile.specialIncomingCalls[0].message);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneFlashNurse01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneFlashNurse01.toString()),
                                               profile.specialIncomingCalls[0].flash);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMenuNurse01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMenuNurse01.toString()),
                                               profile.specialIncomingCalls[0].useMenu);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneDialpadNurse01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneDialpadNurse01.toString()),
                                               profile.specialIncomingCalls[0].useDialpad);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneChangeDeviceNurse01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneChangeDeviceNurse01.toString()),
                                               profile.specialIncomingCalls[0].useChangeDevice);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMicMuteNurse01.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMicMuteNurse01.toString()),
                                               profile.specialIncomingCalls[0].useMicMute);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneSoundNurse02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneSoundNurse02.toString()),
                                               profile.specialIncomingCalls[1].ringtoneName);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeNurse02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeNurse02.toString()),
                                               profile.specialIncomingCalls[1].vibrationId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeEffectNurse02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeEffectNurse02.toString()),
                                               profile.specialIncomingCalls[1].normalModeVibration);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneLampNurse02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneLampNurse02.toString()),
                                               profile.specialIncomingCalls[1].lampId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneIconNurse02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneIconNurse02.toString()),
                                               profile.specialIncomingCalls[1].icon);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMessageNurse02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMessageNurse02.toString()),
                                               profile.specialIncomingCalls[1].message);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneFlashNurse02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneFlashNurse02.toString()),
                                               profile.specialIncomingCalls[1].flash);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMenuNurse02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMenuNurse02.toString()),
                                               profile.specialIncomingCalls[1].useMenu);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneDialpadNurse02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneDialpadNurse02.toString()),
                                               profile.specialIncomingCalls[1].useDialpad);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneChangeDeviceNurse02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneChangeDeviceNurse02.toString()),
                                               profile.specialIncomingCalls[1].useChangeDevice);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneMicMuteNurse02.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMicMuteNurse02.toString()),
                                               profile.specialIncomingCalls[1].useMicMute);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneSoundNurse03.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneSoundNurse03.toString()),
                                               profile.specialIncomingCalls[2].ringtoneName);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeNurse03.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeNurse03.toString()),
                                               profile.specialIncomingCalls[2].vibrationId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeEffectNurse03.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeEffectNurse03.toString()),
                                               profile.specialIncomingCalls[2].normalModeVibration);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneLampNurse03.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneLampNurse03.toString()),
                                               profile.specialIncomingCalls[2].lampId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneIconNurse03.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneIconNurse03.toString()),
                                               profile.specialIncomingCalls[2].icon);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMessageNurse03.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMessageNurse03.toString()),
                                               profile.specialIncomingCalls[2].message);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneFlashNurse03.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneFlashNurse03.toString()),
                                               profile.specialIncomingCalls[2].flash);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneMenuNurse03.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMenuNurse03.toString()),
                                               profile.specialIncomingCalls[2].useMenu);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneDialpadNurse03.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneDialpadNurse03.toString()),
                                               profile.specialIncomingCalls[2].useDialpad);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneChangeDeviceNurse03.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneChangeDeviceNurse03.toString()),
                                               profile.specialIncomingCalls[2].useChangeDevice);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMicMuteNurse03.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMicMuteNurse03.toString()),
                                               profile.specialIncomingCalls[2].useMicMute);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneSoundNurse04.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneSoundNurse04.toString()),
                                               profile.specialIncomingCalls[3].ringtoneName);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeNurse04.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeNurse04.toString()),
                                               profile.specialIncomingCalls[3].vibrationId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeEffectNurse04.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeEffectNurse04.toString()),
                                               profile.specialIncomingCalls[3].normalModeVibration);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneLampNurse04.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneLampNurse04.toString()),
                                               profile.specialIncomingCalls[3].lampId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneIconNurse04.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneIconNurse04.toString()),
                                               profile.specialIncomingCalls[3].icon);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMessageNurse04.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMessageNurse04.toString()),
                                               profile.specialIncomingCalls[3].message);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneFlashNurse04.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneFlashNurse04.toString()),
                                               profile.specialIncomingCalls[3].flash);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMenuNurse04.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMenuNurse04.toString()),
                                               profile.specialIncomingCalls[3].useMenu);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneDialpadNurse04.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneDialpadNurse04.toString()),
                                               profile.specialIncomingCalls[3].useDialpad);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneChangeDeviceNurse04.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneChangeDeviceNurse04.toString()),
                                               profile.specialIncomingCalls[3].useChangeDevice);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMicMuteNurse04.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMicMuteNurse04.toString()),
                                               profile.specialIncomingCalls[3].useMicMute);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneSoundNurse05.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneSoundNurse05.toString()),
                                               profile.specialIncomingCalls[4].ringtoneName);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeNurse05.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeNurse05.toString()),
                                               profile.specialIncomingCalls[4].vibrationId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneVibeEffectNurse05.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeEffectNurse05.toString()),
                                               profile.specialIncomingCalls[4].normalModeVibration);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneLampNurse05.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneLampNurse05.toString()),
                                               profile.specialIncomingCalls[4].lampId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneIconNurse05.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneIconNurse05.toString()),
                                               profile.specialIncomingCalls[4].icon);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMessageNurse05.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMessageNurse05.toString()),
                                               profile.specialIncomingCalls[4].message);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneFlashNurse05.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneFlashNurse05.toString()),
                                               profile.specialIncomingCalls[4].flash);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMenuNurse05.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMenuNurse05.toString()),
                                               profile.specialIncomingCalls[4].useMenu);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneDialpadNurse05.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneDialpadNurse05.toString()),
                                               profile.specialIncomingCalls[4].useDialpad);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneChangeDeviceNurse05.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneChangeDeviceNurse05.toString()),
                                               profile.specialIncomingCalls[4].useChangeDevice);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMicMuteNurse05.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMicMuteNurse05.toString()),
                                               profile.specialIncomingCalls[4].useMicMute);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneSoundNurse06.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneSoundNurse06.toString()),
                                               profile.specialIncomingCalls[5].ringtoneName);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeNurse06.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeNurse06.toString()),
                                               profile.specialIncomingCalls[5].vibrationId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeEffectNurse06.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeEffectNurse06.toString()),
                                               profile.specialIncomingCalls[5].normalModeVibration);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneLampNurse06.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneLampNurse06.toString()),
                                               profile.specialIncomingCalls[5].lampId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneIconNurse06.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneIconNurse06.toString()),
                                               profile.specialIncomingCalls[5].icon);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMessageNurse06.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMessageNurse06.toString()),
                                               profile.specialIncomingCalls[5].message);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneFlashNurse06.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneFlashNurse06.toString()),
                                               profile.specialIncomingCalls[5].flash);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMenuNurse06.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMenuNurse06.toString()),
                                               profile.specialIncomingCalls[5].useMenu);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneDialpadNurse06.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneDialpadNurse06.toString()),
                                               profile.specialIncomingCalls[5].useDialpad);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneChangeDeviceNurse06.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneChangeDeviceNurse06.toString()),
                                               profile.specialIncomingCalls[5].useChangeDevice);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneMicMuteNurse06.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMicMuteNurse06.toString()),
                                               profile.specialIncomingCalls[5].useMicMute);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneSoundNurse07.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneSoundNurse07.toString()),
                                               profile.specialIncomingCalls[6].ringtoneName);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeNurse07.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeNurse07.toString()),
                                               profile.specialIncomingCalls[6].vibrationId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeEffectNurse07.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeEffectNurse07.toString()),
                                               profile.specialIncomingCalls[6].normalModeVibration);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneLampNurse07.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneLampNurse07.toString()),
                                               profile.specialIncomingCalls[6].lampId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneIconNurse07.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneIconNurse07.toString()),
                                               profile.specialIncomingCalls[6].icon);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMessageNurse07.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMessageNurse07.toString()),
                                               profile.specialIncomingCalls[6].message);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneFlashNurse07.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneFlashNurse07.toString()),
                                               profile.specialIncomingCalls[6].flash);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMenuNurse07.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMenuNurse07.toString()),
                                               profile.specialIncomingCalls[6].useMenu);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneDialpadNurse07.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneDialpadNurse07.toString()),
                                               profile.specialIncomingCalls[6].useDialpad);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneChangeDeviceNurse07.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneChangeDeviceNurse07.toString()),
                                               profile.specialIncomingCalls[6].useChangeDevice);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneMicMuteNurse07.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMicMuteNurse07.toString()),
                                               profile.specialIncomingCalls[6].useMicMute);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneSoundNurse08.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneSoundNurse08.toString()),
                                               profile.specialIncomingCalls[7].ringtoneName);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneVibeNurse08.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeNurse08.toString()),
                                               profile.specialIncomingCalls[7].vibrationId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeEffectNurse08.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeEffectNurse08.toString()),
                                               profile.specialIncomingCalls[7].normalModeVibration);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneLampNurse08.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneLampNurse08.toString()),
                                               profile.specialIncomingCalls[7].lampId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneIconNurse08.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneIconNurse08.toString()),
                                               profile.specialIncomingCalls[7].icon);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMessageNurse08.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMessageNurse08.toString()),
                                               profile.specialIncomingCalls[7].message);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneFlashNurse08.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneFlashNurse08.toString()),
                                               profile.specialIncomingCalls[7].flash);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMenuNurse08.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMenuNurse08.toString()),
                                               profile.specialIncomingCalls[7].useMenu);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneDialpadNurse08.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneDialpadNurse08.toString()),
                                               profile.specialIncomingCalls[7].useDialpad);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneChangeDeviceNurse08.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneChangeDeviceNurse08.toString()),
                                               profile.specialIncomingCalls[7].useChangeDevice);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneMicMuteNurse08.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMicMuteNurse08.toString()),
                                               profile.specialIncomingCalls[7].useMicMute);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneSoundNurse09.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneSoundNurse09.toString()),
                                               profile.specialIncomingCalls[8].ringtoneName);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeNurse09.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeNurse09.toString()),
                                               profile.specialIncomingCalls[8].vibrationId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeEffectNurse09.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeEffectNurse09.toString()),
                                               profile.specialIncomingCalls[8].normalModeVibration);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneLampNurse09.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneLampNurse09.toString()),
                                               profile.specialIncomingCalls[8].lampId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneIconNurse09.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneIconNurse09.toString()),
                                               profile.specialIncomingCalls[8].icon);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneMessageNurse09.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMessageNurse09.toString()),
                                               profile.specialIncomingCalls[8].message);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneFlashNurse09.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneFlashNurse09.toString()),
                                               profile.specialIncomingCalls[8].flash);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneMenuNurse09.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMenuNurse09.toString()),
                                               profile.specialIncomingCalls[8].useMenu);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneDialpadNurse09.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneDialpadNurse09.toString()),
                                               profile.specialIncomingCalls[8].useDialpad);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneChangeDeviceNurse09.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneChangeDeviceNurse09.toString()),
                                               profile.specialIncomingCalls[8].useChangeDevice);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneMicMuteNurse09.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMicMuteNurse09.toString()),
                                               profile.specialIncomingCalls[8].useMicMute);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneSoundNurse10.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneSoundNurse10.toString()),
                                               profile.specialIncomingCalls[9].ringtoneName);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneVibeNurse10.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeNurse10.toString()),
                                               profile.specialIncomingCalls[9].vibrationId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneVibeEffectNurse10.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeEffectNurse10.toString()),
                                               profile.specialIncomingCalls[9].normalModeVibration);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneLampNurse10.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneLampNurse10.toString()),
                                               profile.specialIncomingCalls[9].lampId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneIconNurse10.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneIconNurse10.toString()),
                                               profile.specialIncomingCalls[9].icon);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneMessageNurse10.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMessageNurse10.toString()),
                                               profile.specialIncomingCalls[9].message);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneFlashNurse10.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneFlashNurse10.toString()),
                                               profile.specialIncomingCalls[9].flash);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMenuNurse10.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMenuNurse10.toString()),
                                               profile.specialIncomingCalls[9].useMenu);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneDialpadNurse10.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneDialpadNurse10.toString()),
                                               profile.specialIncomingCalls[9].useDialpad);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneChangeDeviceNurse10.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneChangeDeviceNurse10.toString()),
                                               profile.specialIncomingCalls[9].useChangeDevice);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMicMuteNurse10.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMicMuteNurse10.toString()),
                                               profile.specialIncomingCalls[9].useMicMute);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneSoundNurse11.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneSoundNurse11.toString()),
                                               profile.specialIncomingCalls[10].ringtoneName);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneVibeNurse11.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeNurse11.toString()),
                                               profile.specialIncomingCalls[10].vibrationId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeEffectNurse11.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeEffectNurse11.toString()),
                                               profile.specialIncomingCalls[10].normalModeVibration);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneLampNurse11.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneLampNurse11.toString()),
                                               profile.specialIncomingCalls[10].lampId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneIconNurse11.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneIconNurse11.toString()),
                                               profile.specialIncomingCalls[10].icon);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMessageNurse11.intValue(), 
                        profile.extraParams.get(DBItemMap.ID._RingtoneMessageNurse11.toString()),
                                               profile.specialIncomingCalls[10].message);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneFlashNurse11.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneFlashNurse11.toString()),
                                               profile.specialIncomingCalls[10].flash);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMenuNurse11.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMenuNurse11.toString()),
                                               profile.specialIncomingCalls[10].useMenu);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneDialpadNurse11.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneDialpadNurse11.toString()),
                                               profile.specialIncomingCalls[10].useDialpad);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneChangeDeviceNurse11.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneChangeDeviceNurse11.toString()),
                                               profile.specialIncomingCalls[10].useChangeDevice);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneMicMuteNurse11.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMicMuteNurse11.toString()),
                                               profile.specialIncomingCalls[10].useMicMute);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneSoundNurse12.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneSoundNurse12.toString()), 
                                               profile.specialIncomingCalls[11].ringtoneName);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeNurse12.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeNurse12.toString()),
                                               profile.specialIncomingCalls[11].vibrationId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeEffectNurse12.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeEffectNurse12.toString()),
                                               profile.specialIncomingCalls[11].normalModeVibration);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneLampNurse12.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneLampNurse12.toString()),
                                               profile.specialIncomingCalls[11].lampId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneIconNurse12.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneIconNurse12.toString()),
                                               profile.specialIncomingCalls[11].icon);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneMessageNurse12.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMessageNurse12.toString()),
                                               profile.specialIncomingCalls[11].message);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneFlashNurse12.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneFlashNurse12.toString()),
                                               profile.specialIncomingCalls[11].flash);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMenuNurse12.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMenuNurse12.toString()),
                                               profile.specialIncomingCalls[11].useMenu);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneDialpadNurse12.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneDialpadNurse12.toString()),
                                               profile.specialIncomingCalls[11].useDialpad);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneChangeDeviceNurse12.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneChangeDeviceNurse12.toString()),
                                               profile.specialIncomingCalls[11].useChangeDevice);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneMicMuteNurse12.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMicMuteNurse12.toString()),
                                               profile.specialIncomingCalls[11].useMicMute);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneSoundNurse13.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneSoundNurse13.toString()),
                                               profile.specialIncomingCalls[12].ringtoneName);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneVibeNurse13.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeNurse13.toString()),
                                               profile.specialIncomingCalls[12].vibrationId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeEffectNurse13.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeEffectNurse13.toString()),
                                               profile.specialIncomingCalls[12].normalModeVibration);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneLampNurse13.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneLampNurse13.toString()),
                                               profile.specialIncomingCalls[12].lampId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneIconNurse13.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneIconNurse13.toString()),
                                               profile.specialIncomingCalls[12].icon);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMessageNurse13.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMessageNurse13.toString()),
                                               profile.specialIncomingCalls[12].message);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneFlashNurse13.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneFlashNurse13.toString()),
                                               profile.specialIncomingCalls[12].flash);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMenuNurse13.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMenuNurse13.toString()),
                                               profile.specialIncomingCalls[12].useMenu);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneDialpadNurse13.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneDialpadNurse13.toString()),
                                               profile.specialIncomingCalls[12].useDialpad);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneChangeDeviceNurse13.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneChangeDeviceNurse13.toString()),
                                               profile.specialIncomingCalls[12].useChangeDevice);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMicMuteNurse13.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMicMuteNurse13.toString()),
                                               profile.specialIncomingCalls[12].useMicMute);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneSoundNurse14.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneSoundNurse14.toString()),
                                               profile.specialIncomingCalls[13].ringtoneName);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeNurse14.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeNurse14.toString()),
                                               profile.specialIncomingCalls[13].vibrationId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneVibeEffectNurse14.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeEffectNurse14.toString()),
                                               profile.specialIncomingCalls[13].normalModeVibration);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneLampNurse14.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneLampNurse14.toString()),
                                               profile.specialIncomingCalls[13].lampId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneIconNurse14.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneIconNurse14.toString()),
                                               profile.specialIncomingCalls[13].icon);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMessageNurse14.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMessageNurse14.toString()),
                                               profile.specialIncomingCalls[13].message);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneFlashNurse14.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneFlashNurse14.toString()),
                                               profile.specialIncomingCalls[13].flash);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMenuNurse14.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMenuNurse14.toString()),
                                               profile.specialIncomingCalls[13].useMenu);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneDialpadNurse14.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneDialpadNurse14.toString()),
                                               profile.specialIncomingCalls[13].useDialpad);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneChangeDeviceNurse14.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneChangeDeviceNurse14.toString()),
                                               profile.specialIncomingCalls[13].useChangeDevice);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMicMuteNurse14.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMicMuteNurse14.toString()),
                                               profile.specialIncomingCalls[13].useMicMute);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneSoundNurse15.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneSoundNurse15.toString()),
                                               profile.specialIncomingCalls[14].ringtoneName);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneVibeNurse15.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeNurse15.toString()),
                                               profile.specialIncomingCalls[14].vibrationId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneVibeEffectNurse15.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneVibeEffectNurse15.toString()),
                                               profile.specialIncomingCalls[14].normalModeVibration);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneLampNurse15.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneLampNurse15.toString()),
                                               profile.specialIncomingCalls[14].lampId);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneIconNurse15.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneIconNurse15.toString()),
                                               profile.specialIncomingCalls[14].icon);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMessageNurse15.intValue(), 
                        profile.extraParams.get(DBItemMap.ID._RingtoneMessageNurse15.toString()),
                                                       profile.specialIncomingCalls[14].message);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneFlashNurse15.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneFlashNurse15.toString()),
                                               profile.specialIncomingCalls[14].flash);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneMenuNurse15.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMenuNurse15.toString()),
                                               profile.specialIncomingCalls[14].useMenu);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._RingtoneDialpadNurse15.intValue(), 
                        profile.extraParams.get(DBItemMap.ID._RingtoneDialpadNurse15.toString()),
                                                       profile.specialIncomingCalls[14].useDialpad);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneChangeDeviceNurse15.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneChangeDeviceNurse15.toString()),
                                               profile.specialIncomingCalls[14].useChangeDevice);
                OrcaDBInsertProfileItem(
                        profile.profileIndex, 
                        DBItemMap.ID._RingtoneMicMuteNurse15.intValue(),
                        profile.extraParams.get(DBItemMap.ID._RingtoneMicMuteNurse15.toString()),
                                               profile.specialIncomingCalls[14].useMicMute);
                // The SIP library flags come from sipLibrarySetting, which must be non-null. These
                // are the last profile_item rows written before the group check.
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._SipLibrarySettingAllowContactRewrite.intValue(), 
                                                profile.extraParams.get(DBItemMap.ID._SipLibrarySettingAllowContactRewrite.toString()),
                                                       profile.sipLibrarySetting.allowContactRewrite);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._SipLibrarySettingContactRewriteMethod.intValue(), 
                                                profile.extraParams.get(DBItemMap.ID._SipLibrarySettingContactRewriteMethod.toString()),
                                                       profile.sipLibrarySetting.contactRewriteMethod);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._SipLibrarySettingContactUseSrcPort.intValue(), 
                                                profile.extraParams.get(DBItemMap.ID._SipLibrarySettingContactUseSrcPort.toString()),
                                                       profile.sipLibrarySetting.contactUseSrcPort);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._SipLibrarySettingAllowViaRewrite.intValue(), 
                                                profile.extraParams.get(DBItemMap.ID._SipLibrarySettingAllowViaRewrite.toString()),
                                                       profile.sipLibrarySetting.allowViaRewrite);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._SipLibrarySettingAllowSdpNatRewrite.intValue(), 
                        profile.extraParams.get(DBItemMap.ID._SipLibrarySettingAllowSdpNatRewrite.toString()),
                                                       profile.sipLibrarySetting.allowSdpNatRewrite);
                OrcaDBInsertProfileItem(
                        profile.profileIndex,
                        DBItemMap.ID._SipLibrarySettingStreamKeepAlive.intValue(), 
                                                profile.extraParams.get(DBItemMap.ID._SipLibrarySettingStreamKeepAlive.toString()),
                                                       profile.sipLibrarySetting.streamKeepAlive);
                
                //既にグループが存在するかチェックする
                Cursor group_key_cursor = this.orcaDataBase.rawQuery("SELECT group_id FROM group_name WHERE profile_id = ?;", new String[]{ Integer.toString(profile.profileIndex) });
                // moveToFirst returns false only when the query found no row. The flag therefore
                // says whether this profile already has at least one group row, whatever its
                // group_id.
                boolean isMovedFirst = group_key_cursor.moveToFirst();
                // The cursor is closed before the inserts below run, so no cursor on group_name is
                // still open while rows are added to that table.
                group_key_cursor.close();
                // Default groups are created only for a profile with no group row at all. Existing
                // groups are left exactly as they are, including renamed ones or a profile holding
                // only group 2. Unlike profile_item, group_name rows are never deleted here, so
                // groups survive every later save of the same profile.
                if (!isMovedFirst) {
                    // VALUES without a column list fills group_name's columns in table order. This
                    // relies on the table having exactly three columns: profile_id, group_id, then
                    // the name. For profileIndex 4 the first statement reads INSERT INTO
                    // group_name VALUES(4,1,'Group1').
                    String sqlString_Insert_group_name = String.format("INSERT INTO group_name VALUES(%s,1,'Group1')", Integer.toString(profile.profileIndex));
                    orcaDataBase.execSQL(sqlString_Insert_group_name);

                    // Group numbers 1 to 3 and their names are fixed. All three rows are added
                    // together in this transaction and roll back together if a later profile
                    // fails.
                    sqlString_Insert_group_name = String.format("INSERT INTO group_name VALUES(%s,2,'Group2')", Integer.toString(profile.profileIndex));
                    orcaDataBase.execSQL(sqlString_Insert_group_name);

                    sqlString_Insert_group_name = String.format("INSERT INTO group_name VALUES(%s,3,'Group3')", Integer.toString(profile.profileIndex));
                    orcaDataBase.execSQL(sqlString_Insert_group_name);
                }
            }


            //---トランザクションをコミットする---
            this.orcaDataBase.setTransactionSuccessful();

        } catch (SQLException e) {
            // Caught failures return false. The finally block then ends the transaction without it
            // being marked successful, so the common_item delete and every profile change made so
            // far are undone.
            logger.e("error [" + e.getMessage() + "]", e);
            return false;
        } catch (IllegalStateException e) {
            // Handled the same way as SQLException, with the exception object passed to the logger
            // as well.
            logger.e("error [" + e.getMessage() + "]", e);
            return false;
        } catch (DBControllException e) {
            // Unlike the two handlers above, only the message is logged, without the exception
            // object.
            logger.e("error [" + e.getMessage() + "]");
            return false;
        } finally {
            //---トランザクション終了---
            this.orcaDataBase.endTransaction();
        }
        // Reached only when no exception left the try block, that is, after
        // setTransactionSuccessful ran. By then the finally block has ended the transaction as
        // successful.
        return true;
    }

}
