package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.content.Context;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;

/**
 * Holds the profile list and common settings loaded from the DB and hands them out. Every accessor
 * is synchronized on this instance, so no reader runs while an import swaps profileData and
 * configData.
 */
public class ProfileManager {

    private MainController mainCtrl = null;

    Context context = null;
    DBControll dbControl = null;
    /**
     * Log lines from this class are tagged "MainController".
     */
    iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
    public ProfileData[] profileData = null;
    ConfigData configData = null;
    public boolean isGt890 = false;


    // orderByType == 1: search the profile's own dial plans, otherwise the common dial plans
    public synchronized DialPlanRuleInfo getProfileDialPlanRuleInfo(int profileId, int dialPlanId, int orderByType, int ruleId) {

        // A negative index from chkProfileData means no profile matched; every profile accessor
        // bails out at this point.
        int index = chkProfileData(profileId);
        if(index < 0) {
            logger.e("profile is not found error");
            return null;
        }


        DialPlanRuleInfo dialPlanRuleInfo_ = null;
        DialPlanInfo dialPlanInfo_ = null;


        if(orderByType == 1){

            for (int i = 0; i < profileData[index].dialPlanList.size(); i++) {
                dialPlanInfo_ = profileData[index].dialPlanList.get(i);

                if (dialPlanInfo_.planId == dialPlanId) {
                    break;
                }
                else {
                    // Resetting on each mismatch is what leaves dialPlanInfo_ null when no plan id
                    // matches; without it the last plan in the list would be used.
                    dialPlanInfo_ = null;
                }
            }

        } else{

            for (int i = 0; i < configData.dialPlans.size(); i++) {
                dialPlanInfo_ = configData.dialPlans.get(i);

                if (dialPlanInfo_.planId == dialPlanId) {
                    break;
                }
                else {
                    // Same reset as above, for the common dial plans.
                    dialPlanInfo_ = null;
                }
            }
        }


        if(dialPlanInfo_ == null) {
            logger.e("DialPlan is not found error");
            return null;
        }


        for (int i = 0; i < dialPlanInfo_.dialPlanRules.size(); i++) {
            DialPlanRuleInfo dialPlanRuleInfo = dialPlanInfo_.dialPlanRules.get(i);
            if (dialPlanRuleInfo.ruleId == ruleId) {
                try {
                    // Callers get the clone() result, not the rule held in the plan list.
                    dialPlanRuleInfo_ = dialPlanRuleInfo.clone();
                    logger.i("profileId:" + profileId +
                            "\tplanId:" + dialPlanRuleInfo.planId +
                            "\truleId:" + dialPlanRuleInfo.ruleId +
                            "\truleName:" + dialPlanRuleInfo.ruleName +
                            "\tenable:" + dialPlanRuleInfo.enable +
                            "\tpattern:" + dialPlanRuleInfo.pattern +
                            "\tprefixAdd:" + dialPlanRuleInfo.prefixAdd +
                            "\tprefixDel:" + dialPlanRuleInfo.prefixDel +
                            "\teditable:" + dialPlanRuleInfo.editable
                    );
                    // The loop stops only after a successful clone. If clone() throws, the search
                    // continues and may still find a later rule with the same ruleId.
                    break;
                } catch (CloneNotSupportedException e) {
                    logger.e("dialPlanRuleInfo clone error", e);
                }
            }
        }


        // Null is returned both when no rule has this ruleId and when every matching clone failed.
        if(dialPlanRuleInfo_ == null) {
            logger.e("DialPlanRuleInfo is not found error");
        }
        return dialPlanRuleInfo_;
    }


    /**
     * Same plan lookup as getProfileDialPlanRuleInfo, but returns clones of every rule in the
     * plan, in list order.
     */
    public synchronized DialPlanRuleInfo[] getProfileDialPlanRuleInfoList(int profileId, int dialPlanId, int orderByType){

        int index = chkProfileData(profileId);
        if(index < 0) {
            logger.e("profile is not found error");
            return null;
        }


        DialPlanInfo dialPlanInfo_ = null;

        if(orderByType == 1){

            for (int i = 0; i < profileData[index].dialPlanList.size(); i++) {
                dialPlanInfo_ = profileData[index].dialPlanList.get(i);

                if (dialPlanInfo_.planId == dialPlanId) {
                    break;
                }
                else {
                    // Null on mismatch so that a missing plan id ends the loop with null.
                    dialPlanInfo_ = null;
                }
            }

        } else{

            for (int i = 0; i < configData.dialPlans.size(); i++) {
                dialPlanInfo_ = configData.dialPlans.get(i);

                if (dialPlanInfo_.planId == dialPlanId) {
                    break;
                }
                else {
                    dialPlanInfo_ = null;
                }
            }
        }


        if(dialPlanInfo_ == null) {
            logger.e("DialPlan is not found error");
            return null;
        }


        int size = dialPlanInfo_.dialPlanRules.size();
        DialPlanRuleInfo[] dialPlanRuleInfo_ = null;
        // A plan with no rules yields null, not an empty array.
        if(size > 0) {
            dialPlanRuleInfo_ = new DialPlanRuleInfo[size];

            for (int i = 0; i < size; i++) {
                DialPlanRuleInfo dialPlanRuleInfo = dialPlanInfo_.dialPlanRules.get(i);
                try {
                    dialPlanRuleInfo_[i] = dialPlanRuleInfo.clone();
                    logger.i("profileId:" + profileId +
                                   "\tplanId:" + dialPlanRuleInfo.planId +
                                   "\truleId:" + dialPlanRuleInfo.ruleId +
                                   "\truleName:" + dialPlanRuleInfo.ruleName +
                                   "\tenable:" + dialPlanRuleInfo.enable +
                                   "\tpattern:" + dialPlanRuleInfo.pattern +
                                   "\tprefixAdd:" + dialPlanRuleInfo.prefixAdd +
                                   "\tprefixDel:" + dialPlanRuleInfo.prefixDel +
                                   "\teditable:" + dialPlanRuleInfo.editable
                    );
                } catch (CloneNotSupportedException e) {
                    logger.e("DialPlanRuleInfo clone error", e);
                    // One failed clone discards the whole result, so the caller gets null rather
                    // than an array with gaps.
                    dialPlanRuleInfo_ = null;
                    break;
                }
            }
        }
        else {
            logger.e("DialPlanRuleInfo is not found error");
        }

        return dialPlanRuleInfo_;
    }


    public synchronized DialPrefixSettingInfo getProfileDialPrefixInfo(int profileID){
        int index = chkProfileData(profileID);
        if(index < 0) {
            logger.e("profile is not found error");
            return null;
        }

        DialPrefixSettingInfo dialPrefixSetting = null;
        try {
            dialPrefixSetting = this.profileData[index].dialPrefixSetting.clone();
        }
        catch (CloneNotSupportedException e) {
            logger.e("DialPrefixSettingInfo clone error");
        }

        return dialPrefixSetting;
    }


    public synchronized HoldToneList getProfileHoldConfirmToneInfo(int profile){
        // The result is created before the lookup, so a missing profile returns an empty
        // HoldToneList, never null.
        HoldToneList holdToneInfo = new HoldToneList();
        int index = chkProfileData(profile);
        if(index < 0) {
            logger.e("profile is not found error");
            return holdToneInfo;
        }

        holdToneInfo.name = this.profileData[index].ringerName;

        return holdToneInfo;
    }


    public synchronized HoldToneList getProfileHoldToneInfo(int profile){
        HoldToneList holdToneInfo = new HoldToneList();
        int index = chkProfileData(profile);
        if(index < 0) {
            logger.e("profile is not found error");
            return holdToneInfo;
        }

        holdToneInfo.name = this.profileData[index].ringtoneName;

        return holdToneInfo;
    }


    public synchronized IncomingJudgeInfo getProfileIncomingJudgeInfo(int profile, int judgeType){
        int typeIndex = 0;
        IncomingJudgeInfo incomingJudge = null;
        // Only judge types 2 and 3 are accepted, as slots 0 and 1 of incomingJudges. The type is
        // checked before the profile, so an unknown type logs "unknown type" even when the profile
        // is missing.
        switch(judgeType){
            case 2:
               typeIndex = 0;
               break;
            case 3:
               typeIndex = 1;
               break;
            default:
                logger.e("unknown type error");
                return incomingJudge;
        }

        int index = chkProfileData(profile);
        if(index < 0) {
            logger.e("profile is not found error");
            return incomingJudge;
        }

        try {
            incomingJudge = this.profileData[index].incomingJudges[typeIndex].clone();
        }
        catch (CloneNotSupportedException e) {
            logger.e("IncomingJudgeInfo clone error");
        }

        return incomingJudge;
    }


    public synchronized String getProfileKpProfileIdInfo(int profileId){

        int index = chkProfileData(profileId);
        if(index < 0) {
            logger.e("profile is not found error");
            // A missing profile gives an empty string here, while getProfileVoiceMailAccessCode
            // gives null.
            return "";
        }

        return this.profileData[index].profileName;
    }


    public synchronized ProfileListInfo[] getProfileListInfo(){
        ProfileListInfo[] profileList = null;
        // With no profiles loaded, the result is null, not an empty array.
        if (profileData != null && profileData.length > 0) {

            profileList = new ProfileListInfo[profileData.length];

            for (int i = 0; i < profileData.length; i++) {
                ProfileListInfo info = new ProfileListInfo();

                profileList[i] = info;
                // One entry per loaded profile, in profileData order.
                info.id = profileData[i].profileIndex;
                info.name = profileData[i].ringtoneFileName;
                info.kp_profileId = profileData[i].profileName;
            }
        }
        return profileList;
    }


    public synchronized ProfilePrioritySettingInfo getProfilePrioritySettingInfo(){

        ProfilePrioritySettingInfo profilePriority = null;
        try {
            profilePriority = configData.profilePriority.clone();
        }
        catch (Exception e) {
            logger.e("ProfilePrioritySettingInfo clone error", e);
        }

        return profilePriority;
    }


    public synchronized int getProfilePuttingFlatly(int profile){
        int index = chkProfileData(profile);
        if(index < 0) {
            logger.e("profile is not found error");
            // 0 is returned for a missing profile and cannot be told apart from a stored 0.
            return 0;
        }

        return this.profileData[index].selectedPosition;
    }


    public synchronized QualityInfo getProfileQualityInfo(int profile){
        QualityInfo qualityInfo = null;
        int index = chkProfileData(profile);
        if(index < 0) {
            logger.e("profile is not found error");
            return qualityInfo;
        }

        try {
            qualityInfo = this.profileData[index].qualityInfo.clone();
        }
        catch (CloneNotSupportedException e) {
            logger.e("QualityInfo clone error");
        }

        return qualityInfo;
    }


    public synchronized int getProfileQuickSilent(int profile){

        int index = chkProfileData(profile);
        if(index < 0) {
            logger.e("profile is not found error");
            // As in getProfilePuttingFlatly, 0 also stands for a missing profile.
            return 0;
        }

        return this.profileData[index].defaultAction;
    }


    public synchronized RecCommon getProfileRecCommonInfo(int profileID){
        int index = chkProfileData(profileID);
        if(index < 0) {
            logger.e("profile is not found error");
            return null;
        }

        RecCommon recordingCommon = null;
        try {
            recordingCommon = this.profileData[index].recordingCommon.clone();
        }
        catch (CloneNotSupportedException e) {
            logger.e("RecCommon clone error");
        }

        return recordingCommon;
    }


    public synchronized RecSaveInfo getProfileRecSaveInfo(int profileID){
        int index = chkProfileData(profileID);
        if(index < 0) {
            logger.e("profile is not found error");
            return null;
        }

        RecSaveInfo recordingSave = null;
        try {
            recordingSave = this.profileData[index].recordingSave.clone();
        }
        catch (CloneNotSupportedException e) {
            logger.e("RecSaveInfo clone error");
        }

        return recordingSave;
    }


    public synchronized RecServerInfo getProfileRecServerInfo(int profileID){
        int index = chkProfileData(profileID);
        if(index < 0) {
            logger.e("profile is not found error");
            return null;
        }

        RecServerInfo recordingServer = null;
        try {
            recordingServer = this.profileData[index].recordingServer.clone();
        }
        catch (CloneNotSupportedException e) {
            logger.e("RecServerInfo clone error");
        }

        return recordingServer;
    }


    // source is 1..7, mapped to ringtone slots 0..6
    public synchronized RingtoneInfo getProfileRingtoneInfo(int profile, int source){
        // The source range is checked before the profile lookup, so an unknown source never
        // reaches chkProfileData.
        int typeIndex = 0;
        RingtoneInfo ringtone = null;
        switch(source){
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
               typeIndex = source - 1;
               break;
            default:
                logger.e("unknown type error");
                return ringtone;
        }

        int index = chkProfileData(profile);
        if(index < 0) {
            logger.e("profile is not found error");
            return ringtone;
        }

        try {
            ringtone = this.profileData[index].ringtones[typeIndex].clone();
        }
        catch (CloneNotSupportedException e) {
            logger.e("RingtoneInfo clone error");
        }

        return ringtone;
    }


    public synchronized SipLibrarySettingInfo getProfileSipLibrarySettingInfo(int profileId){
        int index = chkProfileData(profileId);
        if(index < 0) {
            logger.e("profile is not found error");
            return null;
        }

        SipLibrarySettingInfo sipLibrarySetting = null;
        try {
            sipLibrarySetting = this.profileData[index].sipLibrarySetting.clone();
        }
        catch (CloneNotSupportedException e) {
            logger.e("SipLibrarySettingInfo clone error");
        }

        return sipLibrarySetting;
    }


    public synchronized SpecialIncomingCallInfo getProfileSpecialIncomingCallInfo(int profile, int type){

        // Type 1..15 maps to slot 0..14; for example, type 15 reads specialIncomingCalls[14].
        // typeind is only used after the range check below.
        int typeind = type - 1;

        if(type < 1 || type > 15) {
            logger.e("unknown type error");
            return null;
        }

        int index = chkProfileData(profile);
        if(index < 0) {
            logger.e("profile is not found error");
            return null;
        }

        SpecialIncomingCallInfo specialIncomingCall = null;
        try {
            specialIncomingCall = this.profileData[index].specialIncomingCalls[typeind].clone();
        }
        catch (CloneNotSupportedException e) {
            logger.e("SpecialIncomingCallInfo clone error");
        }

        return specialIncomingCall;
    }


    public synchronized SpecialIncomingCallInfo[] getProfileSpecialIncomingCallInfoAll(int profile){

        SpecialIncomingCallInfo[] specialIncomingCalls = null;

        int index = chkProfileData(profile);
        if(index < 0) {
            logger.e("profile is not found error");
            return specialIncomingCalls;
        }

        try {
                // The result always has 15 slots. The copy loop runs over the profile's own array.
                specialIncomingCalls = new SpecialIncomingCallInfo[15];

            for(int i=0;i<this.profileData[index].specialIncomingCalls.length;i++){
                specialIncomingCalls[i] = this.profileData[index].specialIncomingCalls[i].clone();
            }
        }
        catch (CloneNotSupportedException e) {
            // If a clone fails part way, the slots filled so far are kept and the rest stay null.
            // The partly filled array is still returned.
            logger.e("SpecialIncomingCallInfo clone error");
        }

        return specialIncomingCalls;
    }


    public synchronized SvInfo getProfileSvInfo(int profileID){
        int index = chkProfileData(profileID);
        if(index < 0) {
            logger.e("profile is not found error");
            return null;
        }

        SvInfo svInfo = null;
        try {
            svInfo = this.profileData[index].svInfo.clone();
        }
        catch (CloneNotSupportedException e) {
            logger.e("SvInfo clone error");
        }

        return svInfo;
    }


    public synchronized boolean getProfileTransceiverMoceInfo(int profileId) {

        int index = chkProfileData(profileId);
        if(index < 0) {
            // Unlike the other accessors, a missing profile is logged here as a warning.
            logger.w("profile is not found error");
            return false;
        }

        return this.profileData[index].specialFlag;
    }


    public synchronized UseDialPlanInfo getProfileUseDialPlan(int profileID){

        int index = chkProfileData(profileID);
        if(index < 0) {
            logger.e("profile is not found error");
            return null;
        }


        // A new object is built on every call, filled from the profile's stored fields rather than
        // cloned.
        UseDialPlanInfo useDialPlanInfo = new UseDialPlanInfo();

        useDialPlanInfo.planId = this.profileData[index].retryCount;
        useDialPlanInfo.type = this.profileData[index].timeout;

        logger.i("profileId:" + profileID +
        		"\tplanId:" + useDialPlanInfo.planId +
        		"\ttype:" + useDialPlanInfo.type
        		);

        return useDialPlanInfo;
    }


    public synchronized boolean getProfileUseDialPushToneInfo(int profile){
        int index = chkProfileData(profile);
        if(index < 0) {
            logger.e("profile is not found error");
            return false;
        }

        // false is returned both for a missing profile and for a stored false.
        return this.profileData[index].enabled;
    }


    public synchronized boolean getProfileUseOpenAppInfo(int profile){

        int index = chkProfileData(profile);
        if(index < 0) {
            logger.e("profile is not found error");
            return false;
        }

        return this.profileData[index].silentMode;
    }


    public synchronized UserInfo getProfileUserInfo(int profile){
        UserInfo userInfo = null;
        int index = chkProfileData(profile);
        if(index < 0) {
            logger.e("profile is not found error");
            return null;
        }

        try {
            userInfo = this.profileData[index].userInfo.clone();
        }
        catch (CloneNotSupportedException e) {
            logger.e("UserInfo clone error");
        }

        return userInfo;
    }


    public synchronized VideoCallSettingInfo getProfileVideoCallSettingInfo(int profileId){
        int index = chkProfileData(profileId);
        if(index < 0) {
            logger.e("profile is not found error");
            return null;
        }

        VideoCallSettingInfo videoCallSetting = null;
        try {
            videoCallSetting = this.profileData[index].videoCallSetting.clone();
        }
        catch (CloneNotSupportedException e) {
            logger.e("VideoCallSettingInfo clone error");
        }

        return videoCallSetting;
    }


    public synchronized String getProfileVoiceMailAccessCode(int profile){
        int index = chkProfileData(profile);
        if(index < 0) {
            logger.e("profile is not found error");
            return null;
        }

        return this.profileData[index].userNote;
    }


    public synchronized VolumeInfo getProfileVolumeInfo(int profile){

        VolumeInfo volumeInfo = null;

        int index = chkProfileData(profile);
        if (index < 0) {
            logger.e("profile is not found error");
            return null;
        }

        try {
            volumeInfo = this.profileData[index].volume.clone();
        }
        catch (CloneNotSupportedException e) {
            logger.e("VolumeInfo clone error");
        }

        return volumeInfo;
    }


    public synchronized ProvisioningInfo getProvisioningInfo(){
        ProvisioningInfo provisioningInfo = null;
        try {
            provisioningInfo = this.configData.provisioningInfo.clone();
        }
        catch (CloneNotSupportedException e) {
            logger.e("ProvisioningInfo clone error");
        }

        return provisioningInfo;
    }


    public synchronized RefusalIMInfo getRefusaIMInfo(int profile){

        int index = chkProfileData(profile);
        if(index < 0) {
            logger.e("profile is not found error");
            return null;
        }

        RefusalIMInfo refusalIm = null;

        try {
            refusalIm = this.profileData[index].refusalIm.clone();
        }
        catch (CloneNotSupportedException e) {
            logger.e("RefusalIMInfo clone error");
        }

        return refusalIm;
    }


    public synchronized SenserSettingInfo getSenserSettingInfo(){

        SenserSettingInfo senserSetting = null;

        try {
            senserSetting = this.configData.senserSetting.clone();
        }
        catch (CloneNotSupportedException e) {
            logger.e("SenserSettingInfo clone error");
        }

        return senserSetting;
    }


    public synchronized boolean getServiceAutoStartInfo(){

        // Reads configData directly. Like the other common-setting getters, it has no profile
        // lookup and no null check.
        return this.configData.enabledFlag;
    }


    public synchronized ServicePorts getServicePortsInfo() {
        ServicePorts servicePorts = null;

        try {
            servicePorts = this.configData.servicePorts.clone();
        }
        catch (CloneNotSupportedException e) {
            logger.e("ServicePorts clone error");
        }

        return servicePorts;
    }


    public synchronized SoftwareAecSettingInfo getSoftwareAecSettingInfo(){
        SoftwareAecSettingInfo softwareAecSetting = null;
        try {
        	softwareAecSetting = this.configData.softwareAecSetting.clone();
        }
        catch (CloneNotSupportedException e) {
            logger.e("PhsSettingInfo clone error");
        }

        return softwareAecSetting;
    }


    public synchronized SystemAudioSettingInfo getSystemAudioSettingInfo(){

        // The result is copied field by field into a new object on every call. A setting added to
        // configData reaches callers only if it is also copied here.
        SystemAudioSettingInfo systemAudioSettingInfo = new SystemAudioSettingInfo();
        systemAudioSettingInfo.sysAudioMode = this.configData.audioMode;
        systemAudioSettingInfo.sysAudioSource = this.configData.maxRetry;
        systemAudioSettingInfo.sysBluetooth = this.configData.bluetooth;
        systemAudioSettingInfo.sysAudioTrackLowLatencyMode = this.configData.audioTrackLowLatencyMode;
        systemAudioSettingInfo.sysAudioTrackLowLatencyModeStereo = this.configData.audioTrackLowLatencyModeStereo;
        systemAudioSettingInfo.sysAudioTrackBufferOptimization = this.configData.audioTrackBufferOptimization;
        systemAudioSettingInfo.sysAudioTrackBufferSize = this.configData.audioTrackBufferSize;
        systemAudioSettingInfo.sysAudioTrackWatchInterval = this.configData.audioTrackWatchInterval;
        systemAudioSettingInfo.sysAudioEHSType = this.configData.audioEHSType;
        systemAudioSettingInfo.sysAudioUseHook = this.configData.audioUseHook;
        systemAudioSettingInfo.sysAudioRtpPacketLossDetectionThreshold = this.configData.audioRtpPacketLossDetectionThreshold;
        systemAudioSettingInfo.sysAudioThreadPriority = this.configData.audioThreadPriority;
        systemAudioSettingInfo.sysAudioSocketThreadPriority = this.configData.audioSocketThreadPriority;
        systemAudioSettingInfo.sysJitterBufferSizeMax = this.configData.jitterBufferSizeMax;
        systemAudioSettingInfo.sysJitterBufferUpperLimit = this.configData.jitterBufferUpperLimit;
        systemAudioSettingInfo.sysJitterBufferLowerLimit = this.configData.jitterBufferLowerLimit;
        systemAudioSettingInfo.sysJitterBufferUpperSafe = this.configData.jitterBufferUpperSafe;
        systemAudioSettingInfo.sysJitterBufferLowerSafe = this.configData.jitterBufferLowerSafe;
        systemAudioSettingInfo.sysJitterBufferControllerType = this.configData.jitterBufferControllerType;
        systemAudioSettingInfo.sysJitterBufferCopyGain = this.configData.jitterBufferCopyGain;
        systemAudioSettingInfo.sysSortBufferThreshold = this.configData.sortBufferThreshold;
        systemAudioSettingInfo.sysComfortNoiseSize = this.configData.comfortNoiseSize;
        systemAudioSettingInfo.sysComfortNoisePlayGain = this.configData.comfortNoisePlayGain;
        systemAudioSettingInfo.sysCopyLastDataSize = this.configData.copyLastDataSize;
        systemAudioSettingInfo.sysCopyLastDataPlayMax = this.configData.copyLastDataPlayMax;
        systemAudioSettingInfo.sysCopyLastDataPlayGain = this.configData.copyLastDataPlayGain;
        systemAudioSettingInfo.sysRtpReceiveQueueSize = this.configData.rtpReceiveQueueSize;
        systemAudioSettingInfo.sysEncLpfType = this.configData.encLpfType;
        systemAudioSettingInfo.sysDecLpfType = this.configData.decLpfType;
        systemAudioSettingInfo.sysEncHpfType = this.configData.encHpfType;
        systemAudioSettingInfo.sysDecHpfType = this.configData.decHpfType;
        systemAudioSettingInfo.sysAcousticEchoCanceler = this.configData.acousticEchoCanceler;
        systemAudioSettingInfo.sysNoiseSuppressor = this.configData.noiseSuppressor;
        systemAudioSettingInfo.sysAutomaticGainControl = this.configData.automaticGainControl;
        systemAudioSettingInfo.sysAudioRescueProcessA = this.configData.audioRescueProcessA;
        systemAudioSettingInfo.sysAudioRescueProcessB = this.configData.audioRescueProcessB;
        systemAudioSettingInfo.sysAudioRescueProcessC = this.configData.audioRescueProcessC;
        systemAudioSettingInfo.sysAudioRescueProcessD = this.configData.audioRescueProcessD;
        systemAudioSettingInfo.sysAudioRescueProcessE = this.configData.audioRescueProcessE;
        systemAudioSettingInfo.sysAudioRescueProcessF = this.configData.audioRescueProcessF;
        systemAudioSettingInfo.sysAudioRescueProcessG = this.configData.audioRescueProcessG;
        systemAudioSettingInfo.sysAudioRescueProcessH = this.configData.audioRescueProcessH;
        systemAudioSettingInfo.sysAudioRescueProcessI = this.configData.audioRescueProcessI;
        systemAudioSettingInfo.sysAudioRescueProcessJ = this.configData.audioRescueProcessJ;

        return systemAudioSettingInfo;
    }


    public synchronized SystemVolumeCollection getSystemVolumeInfo(){

        SystemVolumeCollection systemVolumes = null;


        try {
            systemVolumes = this.configData.systemVolumes.clone();
        }
        catch (CloneNotSupportedException e) {
            logger.e("SystemVolumeCollection clone error");
        }

        return systemVolumes;
    }


    public synchronized TerminalInfo getTerminalInfo(){
        TerminalInfo terminalInfo = null;
        try {
        terminalInfo = this.configData.terminalInfo.clone();
        }
        catch (CloneNotSupportedException e) {
        logger.e("TerminalInfo clone error");
        }

        return terminalInfo;
    }


    public synchronized int getTerminalInportInfo() {

        // Returned as stored, with no range check.
        int terminalMode = this.configData.terminalInport;

        return terminalMode;
    }


    public synchronized int getUseProfileInfo(){

        // The stored use-profile id is checked against the loaded profiles on every call.
        int usePrifileID = this.configData.useProfile;

        if(0 > chkProfileData(usePrifileID)) {
            logger.w("use profile is not found");
            // When the stored id matches no profile, it falls back to 0.
            usePrifileID = 0;

            // DBのuse_profileを更新
            String str = Integer.toString(usePrifileID);
            // The fallback goes to the DB first and then to configData, so later reloads from the
            // DB and later calls both see the same id.
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._UseProfile.intValue(),str);

            this.configData.useProfile = usePrifileID;
        }

        return usePrifileID;

    }


    public synchronized int getVideoQualityInfo(){

        return this.configData.echoMode;
    }


    public synchronized VideoSettingInfo getVideoSettingInfo(){
        VideoSettingInfo videoSetting = null;
        try {
            videoSetting = this.configData.videoSetting.clone();
        }
        catch (CloneNotSupportedException e) {
            logger.e("VideoSettingInfo clone error");
        }

        return videoSetting;
    }


    public synchronized int getWaitMakeCallResponseTimer(){

        return this.configData.registerTimeout;
    }


    public synchronized int getWakelockWhenReceiving(){

        return this.configData.requestTimeout;
    }


    /**
     * Reads a configuration file into the DB, then reloads all in-memory settings from the DB and
     * re-applies the parts that depend on them. Keep this in step with importConfigureString,
     * which differs only in its input.
     */
    public synchronized ImportConfigureFileErrorInfo importConfigureFile(String filePath, int official, int selectMode, boolean requestSend){
        ImportConfigureFileErrorInfo errInfo = new ImportConfigureFileErrorInfo();

        // only 0 and 1 are accepted, anything else falls back to 0
        if (official != 0 && official != 1) {
            // official is normalized before it is passed to readConfigFile.
            official = 0;
        }

        // read xml file to DB
        XMLControl xmlContl = new XMLControl();
        xmlContl.setDBControll(dbControl);
        // The current profileData and configData are passed in and read during the import; they
        // are replaced only afterwards.
        boolean readExe = xmlContl.readConfigFile(filePath, null, this.context, profileData, configData, official, errInfo, selectMode);

        // DBの内容をメモリ内に読み直す
        this.profileData = dbControl.OrcaDBSelectProfile();
        this.configData = dbControl.OrcaDBSelectCommon();
        // This must follow the reload, because it uses the activation key from the new configData.
        this.setActivationRank(this.configData.activationInfo.key);

        // The log level is applied from the reloaded settings, so a changed level takes effect on
        // the next log line.
        iMeRuLogger.setLevel(this.configData.advancedInfo.logLevel);

        // The camera is re-initialized only when a video controller exists; otherwise the new
        // camera API setting waits until one is created.
        if(mainCtrl.videoController != null) {
        	mainCtrl.videoController.reinitializeCamera(this.configData.videoSetting.cameraApiVer);
        }
        // Configureをexportする
        this.exportKpProfile(0,true);

        // write XML files for GT890
        if(this.isGt890 && readExe) this.exportGT890All(requestSend);


        // readExe is not returned; callers learn of problems only through errInfo.
        return errInfo;
    }


    /**
     * Same flow as importConfigureFile, with the XML taken from configString and a null file path.
     */
    public synchronized ImportConfigureFileErrorInfo importConfigureString(String configString, int official, int selectMode, boolean requestSend){
        ImportConfigureFileErrorInfo errInfo = new ImportConfigureFileErrorInfo();

        // only 0 and 1 are accepted, anything else falls back to 0
        if (official != 0 && official != 1) {
            official = 0;
        }

        // read xml string to DB
        XMLControl xmlContl = new XMLControl();
        xmlContl.setDBControll(dbControl);
        // A null path with a non-null string selects string input in readConfigFile.
        boolean readExe = xmlContl.readConfigFile(null, configString, this.context, profileData, configData, official, errInfo, selectMode);

        // DBの内容をメモリ内に読み直す
        this.profileData = dbControl.OrcaDBSelectProfile();
        this.configData = dbControl.OrcaDBSelectCommon();
        // This depends on the reload above and must stay after it.
        this.setActivationRank(this.configData.activationInfo.key);

        iMeRuLogger.setLevel(this.configData.advancedInfo.logLevel);

        if(mainCtrl.videoController != null) {
        	mainCtrl.videoController.reinitializeCamera(this.configData.videoSetting.cameraApiVer);
        }
        // Configureをexportする
        this.exportKpProfile(0,true);

        // write XML files for GT890
        if(this.isGt890 && readExe) this.exportGT890All(requestSend);

        return errInfo;
    }



}
