package com.zenlabex.android.endd.univerge.st.orca.service.main;

import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;

/**
 * Persists settings through dbControl and mirrors them into the in-memory profileData and
 * configData caches. Every setter is synchronized on this object, so one call's database writes
 * and cache updates are never interleaved with another setter's. Setters return 1 or 0 rather than
 * throwing.
 */
public class ProfileManager
{
    private MainController mainCtrl = null;
    DBControll dbControl = null;
    iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
    public ProfileData profileData[] = null;
    ConfigData configData = null;
    public int loginProfileId = 0;
    public ProfileData loginProfileData = null;
    public ConfigData loginConfigData = null;
    public boolean isGt890 = false;

    /**
     * With isHidden set, the profile lookup is skipped: rows are written for any profileId and the
     * caches are left alone. Returns 0 only when a non-hidden profile is not found; a null info is
     * logged but still returns 1.
     */
    synchronized public int setProfileVolumeInfo(int profileId, VolumeInfo info, boolean isHidden){
        int index = -1;
        if(!isHidden){
            index = chkProfileData(profileId);
            if(index < 0){
                logger.e("profile is not found error");
                return 0;
            }
        }

        if(info != null){
            String value = Integer.toString(info.normalSpk);
            dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._ProfSpeakerNormal.intValue(), value);

            value = Integer.toString(info.normalMic);
            dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._ProfMicNormal.intValue(), value);

            value = Integer.toString(info.handsfreeSpk);
            dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._ProfSpeakerHandsFree.intValue(), value);

            value = Integer.toString(info.handsfreeMic);
            dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._ProfMicHandsFree.intValue(), value);

            value = Integer.toString(info.bluetoothSpk);
            dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._ProfSpeakerBluetooth.intValue(), value);

            value = Integer.toString(info.bluetoothMic);
            dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._ProfMicBluetooth.intValue(), value);

            value = Integer.toString(info.earphoneSpk);
            dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._ProfSpeakerEarphone.intValue(), value);

            value = Integer.toString(info.earphoneMic);
            dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._ProfMicEarphone.intValue(), value);

            value = Integer.toString(info.usbSpk);
            dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._ProfSpeakerUsb.intValue(), value);

            value = Integer.toString(info.usbMic);
            dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._ProfMicUsb.intValue(), value);

            value = Integer.toString(info.hdmiSpk);
            dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._ProfSpeakerHdmi.intValue(), value);

            value = Integer.toString(info.hdmiMic);
            dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._ProfMicHdmi.intValue(), value);

            value = Integer.toString(info.ehsSpk);
            dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._ProfSpeakerEhs.intValue(), value);

            value = Integer.toString(info.ehsMic);
            dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._ProfMicEhs.intValue(), value);

            // index is still -1 for a hidden profile, so this guard must stay around the array
            // access or profileData[-1] throws ArrayIndexOutOfBoundsException.
            if(!isHidden){
                try{
                    // The cache gets a clone rather than the caller's object. The login copy gets
                    // a clone of its own, so the two holders never share one reference.
                    profileData[index].volume = info.clone();
                    if(loginProfileData != null && loginProfileData.profileIndex == profileId){
                        loginProfileData.volume = info.clone();
                    }
                }catch (CloneNotSupportedException e) {
                    logger.e("VolumeInfo clone error");
                }
            }

            // Runs after the database writes, and also for hidden profiles.
            exportKpProfile(profileId, true);
        }else{
            logger.e("info is null error");
        }

        return 1;
    }

    /**
     * A null info writes nothing and returns 0. The address, location tag and ID are stored as the
     * given strings without conversion.
     */
    synchronized public int setProvisioningInfo(ProvisioningInfo info){
        if(info != null){
            String value = Integer.toString(info.useIem4000);
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._ProvisioningInfoUseIEM4000.intValue(), value);

            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._ProvisioningInfoIEM4000Address.intValue(), info.iem4000Address);
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._ProvisioningInfoIEM4000LocationTag.intValue(), info.iem4000LocationTag);
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._ProvisioningInfoIEM4000ID.intValue(), info.iem4000Id);

            try {
                configData.provisioningInfo = info.clone();
            } catch (CloneNotSupportedException e) {
                logger.e("ProvisioningInfo clone error");
            }
        }else{
            logger.e("info is null error");
            return 0;
        }

        return 1;
    }

    /**
     * Same lookup and isHidden rules as setProfileVolumeInfo, including returning 1 for a null
     * info. Unlike volume, the fields are copied into the existing refusalIm objects, so those
     * objects must be non-null.
     */
    synchronized public int setRefusaIMInfo(int profileId, RefusalIMInfo info, boolean isHidden) {
        int index = -1;
        if(!isHidden){
            index = chkProfileData(profileId);
            if(index < 0){
                logger.e("profile is not found error");
                return 0;
            }
        }

        if(info != null){
            String value = Integer.toString(info.type);
            dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RefusalReasonIMType.intValue(), value);
            dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RefusalReasonIMMessage1.intValue(), info.message1);
            dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RefusalReasonIMMessage2.intValue(), info.message2);
            dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RefusalReasonIMMessage3.intValue(), info.message3);

            // Skipped for hidden profiles because index is still -1 here.
            if(!isHidden){
                profileData[index].refusalIm.type = info.type;
                profileData[index].refusalIm.message1 = info.message1;
                profileData[index].refusalIm.message2 = info.message2;
                profileData[index].refusalIm.message3 = info.message3;
                if(loginProfileData != null && loginProfileData.profileIndex == profileId){
                    loginProfileData.refusalIm.type = info.type;
                    loginProfileData.refusalIm.message1 = info.message1;
                    loginProfileData.refusalIm.message2 = info.message2;
                    loginProfileData.refusalIm.message3 = info.message3;
                }

                logger.i("type:" + info.type + "\tmessage1:" + info.message1
                        + "\tmessage2:" + info.message2 + "\tmessage3:" + info.message3);
            }

            exportKpProfile(profileId, true);
        }else{
            logger.e("conf is null error");
        }

        return 1;
    }

    /**
     * Stored as "1" or "0" in the database.
     */
    synchronized public int setServiceAutoStartInfo(boolean isAutoStart) {
        dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._AutoStart.intValue(), isAutoStart ? "1" : "0");
        configData.enabledFlag = isAutoStart;

        return 1;
    }

    /**
     * Each of the three ranges is handled on its own. A null range is logged and skipped while the
     * others are still saved. min and max are stored as given, and copied into the existing
     * configData range objects.
     */
    synchronized public int setServicePortsInfo(ServicePorts info) {
        if(info != null){
            if(info.sipPort != null){
                String value = Integer.toString(info.sipPort.min);
                dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._SIPPortMin.intValue(), value);

                value = Integer.toString(info.sipPort.max);
                dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._SIPPortMax.intValue(), value);

                configData.servicePorts.sipPort.min = info.sipPort.min;
                configData.servicePorts.sipPort.max = info.sipPort.max;
            }else{
                logger.e("sipPort is null error");
            }

            if(info.audioPort != null){
                String value = Integer.toString(info.audioPort.min);
                dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._AudioPortMin.intValue(), value);

                value = Integer.toString(info.audioPort.max);
                dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._AudioPortMax.intValue(), value);

                configData.servicePorts.audioPort.min = info.audioPort.min;
                configData.servicePorts.audioPort.max = info.audioPort.max;
            }else{
                logger.e("audioPort is null error");
            }

            if(info.videoPort != null){
                String value = Integer.toString(info.videoPort.min);
                dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._VideoPortMin.intValue(), value);

                value = Integer.toString(info.videoPort.max);
                dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._VideoPortMax.intValue(), value);

                configData.servicePorts.videoPort.min = info.videoPort.min;
                configData.servicePorts.videoPort.max = info.videoPort.max;
            }else{
                logger.e("videoPort is null error");
            }

            // This block runs whenever info is non-null, even if all three ranges were null and
            // skipped.
            if(isGt890){
                exportGT890(21, 1, 1);
                exportGT890(22, 1, 1);
                exportGT890(23, 1, 1);
                exportGT890(24, 1, 1);
                exportGT890(25, 1, 1);
                exportGT890(26, 1, 1);
                // Called once, after all item exports.
                exportGT890ApplyConfig();
            }
        }else{
            logger.e("ports is null error");
        }
        return 1;
    }

    synchronized public int setSoftwareAecSettingInfo(SoftwareAecSettingInfo info) {
        if(info != null){
            String value = Integer.toString(info.type);
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._SoftwareAecSettingType.intValue(), value);

            value = Integer.toString(info.useFifo);
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._SoftwareAecSettingUseFifo.intValue(), value);

            value = Integer.toString(info.useNs);
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._SoftwareAecSettingUseNs.intValue(), value);

            value = Integer.toString(info.aggressiveness);
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._SoftwareAecSettingAggressiveness.intValue(), value);

            value = Integer.toString(info.tailLength);
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._SoftwareAecSettingTailLength.intValue(), value);

            value = Integer.toString(info.playLatency);
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._SoftwareAecSettingPlayLatency.intValue(), value);

            value = Integer.toString(info.delayLogMetrics);
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._SoftwareAecSettingDelayLogMetrics.intValue(), value);

            try {
                configData.softwareAecSetting = info.clone();
            } catch (CloneNotSupportedException e) {
                logger.e("PhsSettingInfo clone error");
            }
        }else{
            logger.e("info is null error");
            return 0;
        }

        return 1;
    }

    /**
     * A null info writes nothing and returns 0. Every value is written to the database before any
     * cache field changes.
     */
    synchronized public int setSystemAudioSettingInfo(SystemAudioSettingInfo info) {
        if (info != null) {
            String value = Integer.toString(info.sysAudioMode);
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._SysAudioMode.intValue(), value);

            value = Integer.toString(info.sysAudioSource);
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._SysAudioSource.intValue(), value);

            value = Integer.toString(info.sysAudioTrackLowLatencyMode);
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._SysAudioTrackLowLatencyMode.intValue(), value);

            value = Integer.toString(info.sysAudioTrackLowLatencyModeStereo);
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._SysAudioTrackLowLatencyModeStereo.intValue(), value);

            value = Integer.toString(info.sysAudioTrackBufferOptimization);
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._SysAudioTrackBufferOptimization.intValue(), value);

            value = Integer.toString(info.sysAudioEHSType);
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._SysAudioEHSType.intValue(), value);

            value = Integer.toString(info.sysAudioUseHook);
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._SysAudioUseHook.intValue(), value);

            value = Integer.toString(info.sysEncHpfType);
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._SysAudioEndHPFType.intValue(), value);

            value = Integer.toString(info.sysDecHpfType);
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._SysAudioDecHPFType.intValue(), value);

            value = Integer.toString(info.sysAcousticEchoCanceler);
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._SysAcousticEchoCanceler.intValue(), value);

            value = Integer.toString(info.sysNoiseSuppressor);
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._SysNoiseSuppressor.intValue(), value);

            value = Integer.toString(info.sysAutomaticGainControl);
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._SysAutomaticGainControl.intValue(), value);

            configData.audioMode = info.sysAudioMode;
            configData.maxRetry = info.sysAudioSource;
            configData.audioTrackLowLatencyMode = info.sysAudioTrackLowLatencyMode;
            configData.audioTrackLowLatencyModeStereo = info.sysAudioTrackLowLatencyModeStereo;
            configData.audioTrackBufferOptimization = info.sysAudioTrackBufferOptimization;
            configData.audioEhsType = info.sysAudioEHSType;
            configData.audioUseHook = info.sysAudioUseHook;
            configData.encHpfType = info.sysEncHpfType;
            configData.decHpfType = info.sysDecHpfType;
            configData.acousticEchoCanceler = info.sysAcousticEchoCanceler;
            configData.noiseSuppressor = info.sysNoiseSuppressor;
            configData.automaticGainControl = info.sysAutomaticGainControl;

            // Export happens after the cache is updated.
            if (isGt890) {
                exportGT890(75, 1, 1);
                exportGT890(77, 1, 1);
            }
            logger.i("AudioMode:" + info.sysAudioMode
                    + "\tAudioSource:" + info.sysAudioSource
                    + "\tAudioTrackLowLatencyMode:" + info.sysAudioTrackLowLatencyMode
                    + "\tAudioTrackLowLatencyModeStereo:" + info.sysAudioTrackLowLatencyModeStereo
                    + "\tAudioTrackBufferOptimization:" + info.sysAudioTrackBufferOptimization
                    + "\tEHSType:" + info.sysAudioEHSType
                    + "\tUseHook:" + info.sysAudioUseHook
                    + "\tEncHpfType:" + info.sysEncHpfType
                    + "\tDecHpfType:" + info.sysDecHpfType
                    + "\tAcousticEchoCanceler:" + info.sysAcousticEchoCanceler
                    + "\tNoiseSuppressor:" + info.sysNoiseSuppressor
                    + "\tAutomaticGainControl:" + info.sysAutomaticGainControl);
        }else{
            logger.e("info is null error");
            return 0;
        }

        return 1;
    }

    /**
     * The profile must exist in profileData; otherwise nothing is written and 0 is returned.
     */
    synchronized public int setUseProfileInfo(int profileId) {
        int index = chkProfileData(profileId);
        if(index < 0){
            logger.e("profile is not found error");
            return 0;
        }

        // The cache is updated only when the database update reports success, so useProfileId
        // never holds a value the database refused.
        if(dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._UseProfile.intValue(), Integer.toString(profileId))){
            configData.useProfileId = profileId;
        }else{
            return 0;
        }

        return 1;
    }

    synchronized public int setVideoQualityInfo(int quality) {
        String value = Integer.toString(quality);
        dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._VideoQuality.intValue(), value);
        configData.echoMode = quality;

        return 1;
    }

    /**
     * A null info writes nothing and returns 0.
     */
    synchronized public int setVideoSettingInfo(VideoSettingInfo info) {
        if(info != null){
            String value = Integer.toString(info.revarseAtTopAndBottomOfPreview);
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._VideoSettingRevarseAtTopAndBottomOfPreview.intValue(), value);

            value = Integer.toString(info.cameraApiVer);
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._VideoSettingCameraApiVer.intValue(), value);

            value = Integer.toString(info.encodeOpenGLES);
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._VideoSettingEncodeOpenGLES.intValue(), value);

            try {
                // configData gets a clone, which replaces the whole object.
                configData.videoSetting = info.clone();
            } catch (CloneNotSupportedException e) {
                logger.e("PhsSettingInfo clone error");
            }

            // Here loginConfigData.videoSetting is updated field by field in place, so it must
            // already be non-null.
            if(loginConfigData != null){
                loginConfigData.videoSetting.revarseAtTopAndBottomOfPreview = info.revarseAtTopAndBottomOfPreview;
                loginConfigData.videoSetting.cameraApiVer = info.cameraApiVer;
                loginConfigData.videoSetting.encodeOpenGLES = info.encodeOpenGLES;
            }

            if(isGt890){
                exportGT890(76, 1, 1);
            }

            // The camera is reinitialized only when a video controller exists. It reads
            // cameraApiVer from configData, so if the clone above failed, the previous value is
            // used.
            if (mainCtrl.videoController != null) {
                mainCtrl.videoController.reinitializeCamera(
                        configData.videoSetting.cameraApiVer);
            }
        }else{
            logger.e("info is null error");
            return 0;
        }

        return 1;
    }

    /**
     * Only loginProfileId is reset. loginProfileData and loginConfigData keep their references.
     */
    synchronized public int uninitialize() {
        loginProfileId = 0;

        return 1;
    }

}
