/*
 * Keeps the table of call sessions, keyed by call ID, and drives call audio: tones, ringer mute,
 * audio device choice and volume. initialize copies references from a StatesManager, and every
 * later call works on those shared objects, above all activeTelState and callSessionList. Session
 * reads go through getCallSession, which returns clone() of the stored entry; writers change that
 * copy and store it back with replace or putIfAbsent. Each setMedia* method usually runs
 * startAudio or stops the other tones first, then starts voice streams or a tone, and finally
 * re-evaluates the call-waiting tone. Tones are guarded by isPlay_* flags on activeTelState, so a
 * tone starts only once and stopMediaConnectTone can stop them together. The device comes from
 * getDefaultAudioDevice, is checked by chkAudioDevice and applied by setAudioDevice, and
 * setAudioVolume turns decibel settings into linear gain.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Build;
import android.os.SystemClock;

import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.StringHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.media.MediaController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StatesManagerHelper {
    /**
     * Logs under the tag "MainController", not this class's name, so these trace lines appear
     * together with the controller's own.
     */
    iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
    /**
     * The six references below are set by initialize and cleared by uninitialize; many methods
     * dereference them without a null check, so initialize must run before anything else.
     */
    StatesManager statesManager = null;
    ProfileManager profileManager = null; 
    public DeviceManager deviceManager = null;
    MediaController mediaController = null;
    /**
     * Holds the very object StatesManager held at initialize time, so tone flags and audioDevice
     * written here are seen through StatesManager for as long as it keeps that object.
     */
    public TelephoneState activeTelState = null;
    /**
     * Maps call ID to OrcaTelState; the session methods below all read and write this one shared
     * map.
     */
    public ConcurrentHashMap<String, OrcaTelState> callSessionList = null;
	
    /**
     * Takes references, not copies. If StatesManager later assigns new objects to these fields,
     * this helper keeps the old ones until initialize runs again, or until setServiceInstance
     * refreshes deviceManager and mediaController.
     */
    public void initialize(StatesManager statesManager){
        this.statesManager = statesManager;
        this.profileManager = statesManager.profileManager; 
        this.deviceManager = statesManager.deviceManager;
        this.mediaController = statesManager.mediaController;
        this.activeTelState = statesManager.activeTelState;
        this.callSessionList = statesManager.callSessionList;
    }
    
    /**
     * After this, methods that touch these fields need initialize to be called again first;
     * statesManager is cleared last.
     */
    public void uninitialize(){
        this.profileManager = null; 
        this.deviceManager = null;
        this.mediaController = null;
        this.activeTelState = null;
        this.callSessionList = null;
        this.statesManager = null;
    }
    
	/**
	 * Re-reads only deviceManager and mediaController from statesManager, which is useful after
	 * StatesManager replaces those two objects; statesManager must already be set by initialize.
	 */
	public void setServiceInstance(){
        this.deviceManager = statesManager.deviceManager;
        this.mediaController = statesManager.mediaController;
	}
    /**
     * On a forced-disconnection build the POLLING_INTERVAL setting picks the call: any value but 4
     * uses setRingerModeFilter, while 4 uses setRingerModeSilent. On other builds
     * setStreamRingMute is used, subject to the guard below.
     */
    private void setRingerModeSilent(boolean silent) {
        if (statesManager.isForcedDisconnectionVersion()){
            if(profileManager.loginConfigData.POLLING_INTERVAL != 4){
                deviceManager.setRingerModeFilter(silent);
            }else{
                deviceManager.setRingerModeSilent(silent);
            }
        }else{
            // Keep the ringer muted while a 3G call is in progress
            if (!silent && activeTelState != null && activeTelState.terminalCallState != 0) {
                return;
            }
            deviceManager.setStreamRingMute(silent);
        }
    }
    
    
	/**
	 * Unmutes the ringer, stops progress tones, the call-waiting tone, voice record, voice
	 * playback and audio, then works out the device the call should use. Only the session entry
	 * for callID gets that device. activeTelState.audioDevice is not changed; it is stored in the
	 * entry as oldAudioDevice.
	 */
	public void setMediaIncomingCall(String callID) {
        logger.logTrace("setMediaIncomingCall");
        int device = MainControllerInfo.DEVICE_TYPE_DEFAULT;

        setRingerModeSilent(false);
        stopMediaConnectTone();
        setMediaCallWaitingTone(false);
        MediaControllerHelper.stopAudioRecordVoice(mediaController, logger);
        MediaControllerHelper.stopAudioPlayVoice(mediaController, logger);
        MediaControllerHelper.stopAudio(mediaController, logger);
        // With isPrivate false the active device is kept when chkAudioDevice accepts it, so apart
        // from the model and Bluetooth overrides in getDefaultAudioDevice, the entry changes only
        // when the current device is unknown or rejected.
        device = getDefaultAudioDevice(false);
        if(activeTelState.audioDevice != device){
            logger.logTrace("change activeTelState audioDevice["+device+"]");
            updateCallSessionAudioDevice(callID, device, activeTelState.audioDevice);
        }
	}

	/**
	 * Without early media, and when the dial type is not PHS, voice streams are stopped and tone 4
	 * is played once, guarded by isPlay_RingBack_Tone so that repeated state updates do not
	 * restart it. With early media or on a PHS call, voice playback and recording are started
	 * instead.
	 */
	public void setMediaOutgoingCall() {
		logger.logTrace("setMediaOutgoingCall");

        // startAudio comes before any tone or voice stream, because it mutes the ringer, picks and
        // applies the device, starts audio and sets the volume.
        startAudio(0);
        if (!activeTelState.earlyMedia && MainControllerInfo.DIAL_TYPE.PHS != activeTelState.dialType) {
            MediaControllerHelper.stopAudioRecordVoice(mediaController, logger);
            MediaControllerHelper.stopAudioPlayVoice(mediaController, logger);
            if (!activeTelState.isPlay_RingBack_Tone) {
                // Any other flagged tone (dial, hold, busy or service-set) is stopped and its flag
                // cleared before tone 4 starts.
                stopMediaConnectTone();
                MediaControllerHelper.startPlayTone(4, mediaController, profileManager, logger);
                activeTelState.isPlay_RingBack_Tone = true;
            }
        } else {
            stopMediaConnectTone();
            MediaControllerHelper.startAudioPlayVoice(mediaController, logger);
            MediaControllerHelper.startAudioRecordVoice(mediaController, logger);
        }
        // This re-check ends each setMedia* step, so the call-waiting tone follows whether some
        // session is ringing.
        setMediaCallWaitingTone();
	}

	/**
	 * Starts audio and stops the progress tones and both voice streams. It then forces tone 14 on
	 * through the boolean overload, whether or not any session is ringing.
	 */
	public void setMediaOutgoingStartWait() {
        startAudio(0);
        stopMediaConnectTone();
        MediaControllerHelper.stopAudioRecordVoice(mediaController, logger);
        MediaControllerHelper.stopAudioPlayVoice(mediaController, logger);
        setMediaCallWaitingTone(true);
	}
	
	/**
	 * Starts audio, stops progress tones, starts both voice directions and re-checks call waiting.
	 */
	public void setMediaConnectCall() {
		logger.logTrace("setMediaConnectCall");

        startAudio(0);
        stopMediaConnectTone();
        MediaControllerHelper.startAudioRecordVoice(mediaController, logger);
        MediaControllerHelper.startAudioPlayVoice(mediaController, logger);
        setMediaCallWaitingTone();
	}

    /**
     * mediaType 2 keeps voice playback running and stops recording. Any other value plays the hold
     * tone once, from the path getHoldTonePath gives for the profile's ringtone name. The return
     * value is startPlayHoldTone's result only when the tone is started by this call; otherwise it
     * is 1, which includes the case where the tone was already playing.
     */
    public int setMediaHeldCall(int mediaType) {
        logger.logTrace("setMediaHeldCall type:"+mediaType);

        startAudio(0);
        int result = 1;
        if (2 == mediaType) {
            stopMediaConnectTone();
            MediaControllerHelper.stopAudioRecordVoice(mediaController, logger);
            MediaControllerHelper.startAudioPlayVoice(mediaController, logger);
        } else {
            if (!activeTelState.isPlay_Hold_Tone) {
                stopMediaConnectTone();
                result = MediaControllerHelper.startPlayHoldTone(statesManager.getHoldTonePath(profileManager.loginProfileData.ringtoneName), true, false, mediaController, profileManager, logger);
                // The flag is set whatever startPlayHoldTone returned, so a later call does not
                // start the hold tone again until stopMediaConnectTone clears the flag.
                activeTelState.isPlay_Hold_Tone = true;
            }
        }
        setMediaCallWaitingTone();
        return result;
    }

    /**
     * Type 4 plays tone 3 under isPlay_ServiceSet_Tone, 15 plays tone 15, and any other value
     * plays tone 2. Type 15 and the default branch share isPlay_Busy_Tone, so while either one is
     * playing, a call with the other type leaves the running tone as it is. startAudio mutes the
     * ringer and the next line unmutes it again.
     */
    public void setMediaBusyTone(int type) {
        logger.logTrace("setMediaBusyTone toneType:"+type);

        startAudio(0);
        setRingerModeSilent(false);
        MediaControllerHelper.stopAudioRecordVoice(mediaController, logger);
        MediaControllerHelper.stopAudioPlayVoice(mediaController, logger);
        if (4 == type) {
            // Service-Set-Tone
            if (!activeTelState.isPlay_ServiceSet_Tone) {
                stopMediaConnectTone();
                MediaControllerHelper.startPlayTone(3, mediaController, profileManager, logger);
                activeTelState.isPlay_ServiceSet_Tone = true;
            }
        } else if (15 == type) {
            // FastBusy-Tone
            if (!activeTelState.isPlay_Busy_Tone) {
                stopMediaConnectTone();
                MediaControllerHelper.startPlayTone(15, mediaController, profileManager, logger);
                activeTelState.isPlay_Busy_Tone = true;
            }
        } else {
            if (!activeTelState.isPlay_Busy_Tone) {
                stopMediaConnectTone();
                MediaControllerHelper.startPlayTone(2, mediaController, profileManager, logger);
                activeTelState.isPlay_Busy_Tone = true;
            }
        }
        setMediaCallWaitingTone();
    }

    /**
     * Shorthand for type 15; it shares isPlay_Busy_Tone with the ordinary busy tone.
     */
    public void setMediaFastBusyTone() {
        setMediaBusyTone(15);
    }

    /**
     * Only the exact text "Service-Set-Tone" selects PLAY_TONE.SST. Any other text, null included,
     * passes PLAY_TONE.NONE on to the int overload.
     */
    public void setMediaBusyTone(String tone) {
        int type = MainControllerInfo.PLAY_TONE.NONE;
        if ("Service-Set-Tone".equals(tone)) {
            type = MainControllerInfo.PLAY_TONE.SST;
        }
        setMediaBusyTone(type);
    }
    
    /**
     * Stops tones and call waiting, then turns the speaker off except on GT890. Voice, audio and
     * the normal device are reset only when terminalCallState is 0, and the ringer is unmuted
     * last. An exception is logged, not thrown, so the steps after the failing one are skipped.
     */
    public void setMediaIdle() {
        logger.logTrace("setMediaIdle");
        try {
            stopMediaConnectTone();
            setMediaCallWaitingTone(false);
            if(!statesManager.mIsGT890){
                deviceManager.setSpeakerOff();
            }

            if (0 == activeTelState.terminalCallState) {
                MediaControllerHelper.stopAudioRecordVoice(mediaController, logger);
                MediaControllerHelper.stopAudioPlayVoice(mediaController, logger);
                MediaControllerHelper.stopAudio(mediaController, logger);
                setNomalDevice();
            }
            setRingerModeSilent(false);
        } catch (Exception e) {
            logger.logException(e);
        }
    }

    /**
     * Copies a stored session into the active state, the reverse of setOrcaTelState. Some fields
     * follow a rule rather than a plain copy: the conference partner is kept only while its
     * session exists, sphere_call_id only on the SMP server type, the number only when telState
     * has none, and displayName only with a copied number. notificationId is logged but not
     * copied, so telState keeps its own.
     */
    public void setActiveTelInfo(TelephoneState telState, OrcaTelState orcaTelState1) {
        logger.logTrace("ActiveTelState CallID["+telState.callID+"] <- ["+orcaTelState1.callID+"] State["+telState.callState+"] <- ["+orcaTelState1.callState+"]");
        telState.callID = orcaTelState1.callID;
        // A partner ID other than "-1" is used only if getCallSession still finds that session. If
        // it does not, both partner fields are reset, so telState never points to a removed call.
        // For example, partner "12" whose entry was deleted gives "-1" and a null number.
        if (!"-1".equals(orcaTelState1.conferencePartnerCallID)) {
            logger.logTrace("setActiveTelInfo() conferencePartnerCallID");
            OrcaTelState partnerTelState = getCallSession(orcaTelState1.conferencePartnerCallID);
            if (partnerTelState != null) {
                logger.logTrace("setActiveTelInfo() conferencePartnerCallID ["+orcaTelState1.conferencePartnerCallID+"]");
                telState.conferencePartnerCallID = orcaTelState1.conferencePartnerCallID;
                telState.conferencePartnerTelNumber = partnerTelState.telNumber;
            } else {
                telState.conferencePartnerCallID = "-1";
                telState.conferencePartnerTelNumber = null;
            }
        } else {
            telState.conferencePartnerCallID = "-1";
            telState.conferencePartnerTelNumber = null;
        }
        // oldCallState must be saved before callState is overwritten; in the other order both
        // would hold the new state.
        telState.oldCallState = telState.callState;
        telState.callState = orcaTelState1.callState;
        if (MainControllerInfo.SV_TYPE_SMP == profileManager.loginProfileData.svInfo.id) {
            telState.sphere_call_id = orcaTelState1.sphere_call_id;
        }
        boolean numberCopied = false;
        // An existing non-empty number wins. For example, telState "200" with session "300" keeps
        // "200" and logs an error, while a null or empty telState number takes "300" and sets
        // numberCopied.
        if (telState.telNumber != null && telState.telNumber.isEmpty() == false) {
            if (!orcaTelState1.telNumber.equals(telState.telNumber)) {
                logger.logError("Not copy Telephone number, ["+telState.telNumber+"] ><- ["+orcaTelState1.telNumber+"]");
            }
            numberCopied = false;
        } else {
            logger.logTrace("Copy Telephone number, ["+telState.telNumber+"] <- ["+orcaTelState1.telNumber+"]");
            telState.telNumber = orcaTelState1.telNumber;
            numberCopied = true;
        }
        telState.name = orcaTelState1.name;
        telState.diversion = orcaTelState1.diversion;
        // The display name is only taken over together with a copied number
        if (orcaTelState1.displayName != null && orcaTelState1.displayName.isEmpty() == false && numberCopied) {
            telState.displayName = orcaTelState1.displayName;
        }
        telState.callHistoryId = orcaTelState1.callHistoryId;
        logger.logTrace("notificationID["+orcaTelState1.notificationId+"] ->< ["+telState.notificationId+"]");
        logger.logTrace("callSessionStartTime["+telState.callSessionStartTime+"] <- ["+orcaTelState1.callSessionStartTime+"]");
        telState.callSessionStartTime = orcaTelState1.callSessionStartTime;
        telState.holdSessionStartTime = orcaTelState1.holdSessionStartTime;
        telState.dtmf = orcaTelState1.dtmf;
        telState.encryption = orcaTelState1.encryption;
        telState.dialType = orcaTelState1.dialType;
        telState.photo = orcaTelState1.photo;
        telState.company = orcaTelState1.company;
        // Empty values and the literal "No-Ringer" are ignored, so a stored X-Ringer-Info survives
        // an update that carries none.
        if (null != orcaTelState1.xRingerInfo && orcaTelState1.xRingerInfo.isEmpty() == false && "No-Ringer".equals(orcaTelState1.xRingerInfo) == false) {
            logger.logTrace("X-Ringer-Info["+telState.xRingerInfo+"] <- ["+orcaTelState1.xRingerInfo+"]");
            telState.xRingerInfo = orcaTelState1.xRingerInfo;
        }
        // Copied only when StringHelper.isNotNullAndNone accepts the new value; otherwise the
        // current X-URL-Info stays.
        if(StringHelper.isNotNullAndNone(orcaTelState1.xUrlInfo)){
            logger.logTrace("X-URL-Info["+telState.xUrlInfo+"] <- ["+orcaTelState1.xUrlInfo+"]");
            telState.xUrlInfo = orcaTelState1.xUrlInfo;
        }
        // From here on each field is overwritten without a check, so empty values in the session
        // do replace the active ones.
        telState.drop = orcaTelState1.drop;
        telState.statusCode = orcaTelState1.statusCode;
        telState.dialType = orcaTelState1.dialType;
        telState.incomingType = orcaTelState1.incomingType;
        telState.useVideo = orcaTelState1.useVideo;
        telState.videoSend = orcaTelState1.videoSend;
        telState.videoPreview = orcaTelState1.videoPreview;
        telState.micMute = orcaTelState1.micMute;
        telState.audioDevice = orcaTelState1.audioDevice;
        telState.videoDevice = orcaTelState1.videoDevice;
        telState.earlyMedia = orcaTelState1.earlyMedia;
        telState.callPickup = orcaTelState1.callPickup;
        telState.isHandsfree = orcaTelState1.isHandsfree;
        telState.pauseDial = orcaTelState1.pauseDial;
        telState.isEncodingUtf8Base64 = orcaTelState1.isEncodingUtf8Base64;
        telState.isPushGroupCall = orcaTelState1.isPushGroupCall;
        telState.isCallPickUpNumber = orcaTelState1.isCallPickUpNumber;
    }

    /**
     * Reads the session for callID and writes only activeTelState; the map entry is not changed.
     * An unknown ID only logs an error, and so does a null ID, because getCallSession turns the
     * map's rejection into null.
     */
    public void setActiveTelInfo(String callID) {
        logger.logTrace("setActiveTelInfo CallID["+callID+"]");
        OrcaTelState orcaTelState1 = getCallSession(callID);
        if (orcaTelState1 != null) {
            setActiveTelInfo(activeTelState, orcaTelState1);
        } else {
            logger.logError("OrcaTelState is NULL.");
        }
    }
    
	/**
	 * Merges the active state into a session object, the counterpart of setActiveTelInfo. callID
	 * and conferencePartnerCallID are not touched, so links set by the conference methods survive.
	 * notificationId is always copied, and sphere_call_id only when it is non-zero. displayName,
	 * customRingtone, X-Ringer-Info and X-URL-Info are copied only when the active value is set.
	 * The map is not touched here; the caller must store the object.
	 */
	public void setOrcaTelState(OrcaTelState orcaTelState1, TelephoneState activeTelState)
	{
		logger.logTrace("#_#_# CallID["+orcaTelState1.callID+"] State["+orcaTelState1.callState+"] -> ["+activeTelState.callState+"] ["+orcaTelState1.telNumber+"] -> ["+activeTelState.telNumber+"]");
		
		if (0 != activeTelState.sphere_call_id) {
		    orcaTelState1.sphere_call_id = activeTelState.sphere_call_id;
		}
        logger.logTrace("notificationID["+orcaTelState1.notificationId+"] <- ["+activeTelState.notificationId+"]");
        orcaTelState1.notificationId = activeTelState.notificationId;
		
		// The previous state is moved aside before the new one is written, because the realtime
		// check below relies on it.
		orcaTelState1.oldCallState = orcaTelState1.callState;
		orcaTelState1.callState = activeTelState.callState;

        // realtime is stamped only when the state first becomes 3, so later updates keep the
        // arrival time. getPriorityCallId compares these stamps.
        if (CallStates.INCOMING_RING == orcaTelState1.callState && CallStates.INCOMING_RING != orcaTelState1.oldCallState) {
            orcaTelState1.realtime = SystemClock.elapsedRealtime();
        }

        // A stored number with a comma is kept when the new one has none. For example, stored
        // "100,23" with active "100" keeps "100,23", while stored "100" with active "100,23" takes
        // "100,23".
        if (StringHelper.isNotNullAndNone(orcaTelState1.telNumber)
                && true == orcaTelState1.telNumber.contains(",")
                && false == activeTelState.telNumber.contains(",")) {
            logger.logError("Not update number");
        } else {
            orcaTelState1.telNumber = activeTelState.telNumber;
        }
        orcaTelState1.name = activeTelState.name;
        orcaTelState1.diversion = activeTelState.diversion;
        if (activeTelState.displayName != null && activeTelState.displayName.isEmpty() == false) {
            orcaTelState1.displayName = activeTelState.displayName;
        }
        orcaTelState1.callHistoryId = activeTelState.callHistoryId;
        logger.logTrace("callSessionStartTime["+orcaTelState1.callSessionStartTime+"] <- ["+activeTelState.callSessionStartTime+"]");
        orcaTelState1.callSessionStartTime = activeTelState.callSessionStartTime;
        orcaTelState1.holdSessionStartTime = activeTelState.holdSessionStartTime;
        orcaTelState1.dtmf = activeTelState.dtmf;
        orcaTelState1.encryption = activeTelState.encryption;
        orcaTelState1.dialType = activeTelState.dialType;
        orcaTelState1.photo = activeTelState.photo;
        orcaTelState1.company = activeTelState.company;
        if (StringHelper.isNotNullAndNone(activeTelState.customRingtone)) {
            orcaTelState1.customRingtone = activeTelState.customRingtone;
        }
        if (null != activeTelState.xRingerInfo && activeTelState.xRingerInfo.isEmpty() == false && "No-Ringer".equals(activeTelState.xRingerInfo) == false) {
            logger.logTrace("X-Ringer-Info["+orcaTelState1.xRingerInfo+"] <- ["+activeTelState.xRingerInfo+"]");
            orcaTelState1.xRingerInfo = activeTelState.xRingerInfo;
        }
        if(StringHelper.isNotNullAndNone(activeTelState.xUrlInfo)){
            logger.logTrace("X-URL-Info["+orcaTelState1.xUrlInfo+"] <- ["+activeTelState.xUrlInfo+"]");
            orcaTelState1.xUrlInfo = activeTelState.xUrlInfo;
        }
        orcaTelState1.drop = activeTelState.drop;
        orcaTelState1.statusCode = activeTelState.statusCode;
        orcaTelState1.dialType = activeTelState.dialType;
        orcaTelState1.incomingType = activeTelState.incomingType;
        orcaTelState1.useVideo = activeTelState.useVideo;
        orcaTelState1.videoSend = activeTelState.videoSend;
        orcaTelState1.videoPreview = activeTelState.videoPreview;
        orcaTelState1.micMute = activeTelState.micMute;
        orcaTelState1.audioDevice = activeTelState.audioDevice;
        orcaTelState1.videoDevice = activeTelState.videoDevice;
        orcaTelState1.earlyMedia = activeTelState.earlyMedia;
        orcaTelState1.callPickup = activeTelState.callPickup;
        orcaTelState1.isHandsfree = activeTelState.isHandsfree;
        orcaTelState1.pauseDial = activeTelState.pauseDial;
        orcaTelState1.isEncodingUtf8Base64 = activeTelState.isEncodingUtf8Base64;
        orcaTelState1.isPushGroupCall = activeTelState.isPushGroupCall;
        orcaTelState1.isCallPickUpNumber = activeTelState.isCallPickUpNumber;
	}
    
    /**
     * Inserts or updates the session from the active state. An existing entry is read through
     * getCallSession, merged by setOrcaTelState and written back; an unknown ID goes to
     * addCallSession. Every path returns 1, including the null or empty ID error, so callers
     * cannot tell these cases apart.
     */
    public int updateCallSession(String callID, TelephoneState activeTelState){
        logger.logTrace("updateCallSession() Start. Call-ID["+callID+"] notificationID["+activeTelState.notificationId+"]");
        OrcaTelState orcaTelState1 = null;
        
        if(callID == null || callID.isEmpty()){
            logger.logError("updateCallSession() Error ["+callID+"]");
            return 1;
        }
        
        orcaTelState1 = getCallSession(callID);
        if(orcaTelState1 != null){
            setOrcaTelState(orcaTelState1, activeTelState);
            logger.logTrace("updateCallSession() Add Call-ID["+callID+"] conferencePartnerCallID["+orcaTelState1.conferencePartnerCallID+"] CallStates["+CallStates.getCallStates(orcaTelState1.callState)+"]");
            // ConcurrentHashMap.replace stores only if the key is still present, so an entry
            // deleted between the read and this line is not put back.
            callSessionList.replace(callID, orcaTelState1);
        }else{
            this.addCallSession(callID, activeTelState);
        }
        return 1;
    }
    
    /**
     * Builds a new entry from the active state and inserts it with putIfAbsent. If an entry for
     * callID already exists, that entry stays and the new one is dropped. Null or empty IDs are
     * logged and ignored, and 1 is returned either way.
     */
    public int addCallSession(String callID, TelephoneState activeTelState){
        logger.logTrace("addCallSession() Start.");
        if(callID == null || callID.isEmpty()){
            logger.logError("addCallSession() Error ["+callID+"]");
        }else{
            OrcaTelState orcaTelState1 = setOrcaTelState(callID, activeTelState);
            logger.logTrace("addCallSession() Call-ID["+callID+"] Number["+activeTelState.telNumber+"] notificationID["+activeTelState.notificationId+"] conferencePartnerCallID["+orcaTelState1.conferencePartnerCallID+"]");
            callSessionList.putIfAbsent(callID, orcaTelState1);
            printCallSession();
        }
        return 1;
    }

	/**
	 * Creates a fresh OrcaTelState for callID and fills it from the active state, but does not
	 * insert it into the map. conferencePartnerCallID keeps whatever the OrcaTelState constructor
	 * sets.
	 */
	public OrcaTelState setOrcaTelState(String callID, TelephoneState activeTelState)
	{
		OrcaTelState orcaTelState1 = new OrcaTelState();
		orcaTelState1.callID = callID;
		
		if("PHS".equals(callID)){
		    logger.logTrace("[PHS-Bridge] Dial type is PHS.");
		    orcaTelState1.dialType = MainControllerInfo.DIAL_TYPE.PHS;
		}
		
		setOrcaTelState(orcaTelState1, activeTelState);
		
		return orcaTelState1;
	}
	
	/**
	 * Stores clone() of the source under callID_new with its callID changed; the source entry
	 * stays. putIfAbsent leaves any existing entry for callID_new as it is, and a missing source
	 * only logs.
	 */
	public void copyCallSession(String callID_src, String callID_new){
        logger.logTrace("copyCallSession() Start. Call-ID["+callID_src+"](OLD) -> ["+callID_new+"](NEW)");
        try{   
            OrcaTelState orcaTelState1 = callSessionList.get(callID_src);
            if(orcaTelState1 != null){
                OrcaTelState orcaTelState2 = orcaTelState1.clone();
                orcaTelState2.callID = callID_new;
                logger.logTrace("copyCallSession() copy........");
                callSessionList.putIfAbsent(callID_new, orcaTelState2);
                printCallSession();
            }else{
                logger.logTrace("copyCallSession() src is NULL.");
            }
        }catch(Exception exp){
            logger.logErrorWithCause("copyCallSession() error Call-ID["+callID_src+"]", exp);
        }
	}

    /**
     * Sets only callState. Unlike setOrcaTelState, it neither moves the old value into
     * oldCallState nor stamps realtime, so a call moved to INCOMING_RING through here keeps its
     * earlier realtime for getPriorityCallId.
     */
    public int updateCallSessionState(String callID, int callState){
        logger.logTrace("#_#_# updateCallSessionState() Start. Call-ID["+callID+"]");
        OrcaTelState orcaTelState1 = getCallSession(callID);
        if(orcaTelState1 != null){
            orcaTelState1.callState = callState;
            logger.logTrace("#_#_# updateCallSessionState() Add Call-ID["+callID+"] CallStates["+CallStates.getCallStates(orcaTelState1.callState)+"]");
            // getCallSession returned clone() of the entry, and this replace stores the updated
            // object back under callID.
            callSessionList.replace(callID, orcaTelState1);
        }
        return 1;
    }
    
    /**
     * Stores the passed object itself, not a clone, and only when callID is already present; an
     * unknown ID is skipped without a log. Since the map then holds the caller's object, later
     * changes to that object also change the stored entry.
     */
    public int updateCallSession(String callID, OrcaTelState orcaTelState){
        try{
            if(callID == null || callID.isEmpty()){
                logger.logError("updateCallSession() Error ["+callID+"]");
                return 1;
            }
            if(callSessionList.containsKey(callID)){
                logger.logTrace("updateCallSession() Add Call-ID["+callID+"] conferencePartnerCallID["+orcaTelState.conferencePartnerCallID+"] CallStates["+CallStates.getCallStates(orcaTelState.callState)+"]");
                callSessionList.replace(callID, orcaTelState);
            }
        }catch(Exception exp){
            logger.logException(exp);
        }
        return 1;
    }

    /**
     * Only conferenceState 0 has an effect: it resets this call's partner to "-1". The partner's
     * own entry keeps its link to this call, and any other value returns 1 with no change.
     */
    public int updateCallSessionConferenceState(String callID, int conferenceState){
        int err = 1;
        if(conferenceState == 0){
            OrcaTelState orcaTelState1 = getCallSession(callID);
            if(orcaTelState1 != null){
                orcaTelState1.conferencePartnerCallID = "-1";
                callSessionList.replace(callID, orcaTelState1);
            }
        }
        return err;
    }
	
    /**
     * Clears the partner link of callID by removing the entry and inserting it again with
     * conferencePartnerCallID "-1". Only this side is reset, and an unknown ID returns at once.
     */
    public int updateCallSessionConferenceCancel(String callID){
        logger.logTrace("updateCallSessionConferenceCancel() Start. ["+callID+"]");
        OrcaTelState orcaTelState1 = getCallSession(callID);
        if (orcaTelState1 == null) {
            return 1;
        }
        delCallSession(callID);
        
        orcaTelState1.conferencePartnerCallID = "-1";
        callSessionList.putIfAbsent(callID, orcaTelState1);
        return 1;
    }
    
    /**
     * Links two calls both ways, and first clears the link of any third call that either side was
     * bound to. For example, with A linked to C, linking A and B sets C's partner to "-1", then A
     * to B and B to A. If one side has no session, only the other side is updated.
     */
    public int updateCallSessionConference(String callID, String partnerCallID){
        logger.logTrace("updateCallSessionConference() Start. Call-ID["+callID+"] conferencePartnerCallID["+partnerCallID+"]");

        OrcaTelState orcaTelState1 = getCallSession(callID);
        if(orcaTelState1 != null){
            logger.logTrace("updateCallSessionConference() Start. Call-ID["+callID+"] conferencePartnerCallID["+partnerCallID+"] orcaTelState1.conferencePartnerCallID["+orcaTelState1.conferencePartnerCallID+"]");
            // No cancel is made when the call is already linked to partnerCallID or to nobody
            // ("-1"), so linking the same pair again changes nothing else.
            if (false == orcaTelState1.conferencePartnerCallID.equals(partnerCallID)
                    && false == "-1".equals(orcaTelState1.conferencePartnerCallID)) {
                updateCallSessionConferenceCancel(orcaTelState1.conferencePartnerCallID);
            }
            orcaTelState1.conferencePartnerCallID = partnerCallID;
            logger.logTrace("updateCallSessionConference() Add Call-ID["+orcaTelState1.callID+"] conferencePartnerCallID["+orcaTelState1.conferencePartnerCallID+"]");
            callSessionList.replace(callID, orcaTelState1);
        }

        OrcaTelState orcaTelState2 = getCallSession(partnerCallID);
        if(orcaTelState2 != null){
            logger.logTrace("updateCallSessionConference() Start. Call-ID["+callID+"] conferencePartnerCallID["+partnerCallID+"] orcaTelState2.conferencePartnerCallID["+orcaTelState2.conferencePartnerCallID+"]");
            if (false == orcaTelState2.conferencePartnerCallID.equals(callID)
                    && false == "-1".equals(orcaTelState2.conferencePartnerCallID)) {
                updateCallSessionConferenceCancel(orcaTelState2.conferencePartnerCallID);
            }
            orcaTelState2.conferencePartnerCallID = callID;
            logger.logTrace("updateCallSessionConference() Add Call-ID["+orcaTelState2.callID+"] conferencePartnerCallID["+orcaTelState2.conferencePartnerCallID+"]");
            callSessionList.replace(partnerCallID, orcaTelState2);
        }
        return 1;
    }
    
    /**
     * Records -1 as the previous device.
     */
    public int updateCallSessionAudioDevice(String callID, int micDevice){
        logger.logTrace("#_#_# updateCallSessionAudioDevice() Start. Call-ID["+callID+"]");
        return updateCallSessionAudioDevice(callID, micDevice, -1);
    }
	
    /**
     * Writes the device and its previous value into the session entry only; activeTelState is left
     * alone, and unknown IDs are ignored.
     */
    public int updateCallSessionAudioDevice(String callID, int micDevice, int oldMicDevice){
        logger.logTrace("#_#_# updateCallSessionAudioDevice() Start. Call-ID["+callID+"]");
        OrcaTelState orcaTelState1 = getCallSession(callID);
        if(orcaTelState1 != null){
            orcaTelState1.audioDevice = micDevice;
            orcaTelState1.oldAudioDevice = oldMicDevice;
            logger.logTrace("#_#_# updateCallSessionAudioDevice() Add Call-ID["+callID+"] CallStates["+CallStates.getCallStates(orcaTelState1.callState)+"]");
            callSessionList.replace(callID, orcaTelState1);
        }
        return 1;
    }
    
    /**
     * Empties the whole table; a null or already empty map is skipped.
     */
    public int delCallSession(){
        logger.logTrace("delCallSession() Start.");
        if(callSessionList != null && callSessionList.isEmpty() == false){
            logger.logTrace("delCallSession() All clear.");
            callSessionList.clear();
        }

        return 1;
    }

    /**
     * Null or empty IDs are only logged; removing an ID that is not present has no effect.
     */
    public int delCallSession(String callID){
        if(callID == null || callID.isEmpty()){
            logger.logTrace("delCallSession() ... Call-ID["+callID+"]");
        }else{
            logger.logTrace("delCallSession() Start. Call-ID["+callID+"]");
            callSessionList.remove(callID);
        }
        return 1;
    }
    
    /**
     * Returns clone() of the stored entry, or null when the ID is unknown. A null callID makes
     * ConcurrentHashMap.get throw NullPointerException, which is caught and logged, so it also
     * yields null. To change the map, callers must write the edited result back.
     */
    public OrcaTelState getCallSession(String callID){
        OrcaTelState orcaTelState1 = null;
        try{   
            orcaTelState1 = callSessionList.get(callID);
            if(orcaTelState1 != null){
                OrcaTelState clon = orcaTelState1.clone();
                return clon;
            }
        }catch(Exception exp){
            logger.logErrorWithCause("getCallSession() error Call-ID["+callID+"]", exp);
        }
        return null;
    }
    
    /**
     * Snapshot of all sessions as cloned objects. The array is sized from size() before iterating,
     * and the map may change meanwhile. The i < length check stops an overrun, and Arrays.copyOf
     * trims unused slots: size 3 with one entry removed during iteration gives i = 2 and a
     * two-element result. Any exception returns null.
     */
    public OrcaTelState[] getAllCallSession(){
        OrcaTelState[] calls = null;
        try{   
            calls = new OrcaTelState[callSessionList.size()];
            int i = 0;
            Iterator<Map.Entry<String, OrcaTelState>> it = callSessionList.entrySet().iterator();
            while (it.hasNext() && i < calls.length) {
                Map.Entry<String, OrcaTelState> map = it.next();
                OrcaTelState clon = map.getValue().clone();
                calls[i] = clon;
                i++;
            }
            calls = Arrays.copyOf(calls, i);
        }catch(Exception exp){
            logger.logErrorWithCause("getCallSession() error", exp);
            calls = null;
        }
        return calls;
    }
    
    /**
     * Counts sessions whose callState equals the literal 3; an empty map gives 0.
     */
    public int getIncomingCallCount(){
        int count = 0;
        for (Map.Entry<String, OrcaTelState> mapEntry : callSessionList.entrySet()) {
            if(3 == mapEntry.getValue().callState){
                count++;
            }
        }
        return count;
    }
    
    /**
     * Returns the first INCOMING_RING session in the map's iteration order, or null.
     * ConcurrentHashMap defines no order, so with several ringing calls this is not the earliest
     * one; getPriorityCallId compares arrival times for that.
     */
    public String getIncomingCallCallID(){
        String callID = null;
        Iterator<Map.Entry<String, OrcaTelState>> iterator = callSessionList.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, OrcaTelState> mapEntry = iterator.next();
            OrcaTelState orcaTelState1 = mapEntry.getValue();
            if (CallStates.INCOMING_RING == orcaTelState1.callState) {
                callID = orcaTelState1.callID;
                break;
            }
        } 
        
        return callID;
    }
    
    /**
     * Counts sessions whose callState equals the literal 7.
     */
    public int getHoldCallCount(){
        int count = 0;
        for (Map.Entry<String, OrcaTelState> mapEntry : callSessionList.entrySet()) {
            if (7 == mapEntry.getValue().callState) {
                count++;
            }
        }
        return count;
    }
    
    /**
     * First HOLD session in iteration order, or null when there is none.
     */
    public String getHoldCallCallID(){
        String callID = null;
        Iterator<Map.Entry<String, OrcaTelState>> iterator = callSessionList.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, OrcaTelState> mapEntry = iterator.next();
            OrcaTelState orcaTelState1 = mapEntry.getValue();
            if(CallStates.HOLD == orcaTelState1.callState) {
                callID = orcaTelState1.callID;
                break;
            }
        } 

        return callID;
    }

    /**
     * A non-empty active call ID is always returned as it is. Otherwise the INCOMING_RING session
     * with the smallest realtime is chosen, or null when none is ringing.
     */
    public String getPriorityCallId() {
        String callID = activeTelState.callID;
        if (callID == null || callID.isEmpty()) {
            OrcaTelState[] calls = getAllCallSession();
            callID = null;
            long oldestRealtime = 0L;
            // Pick the incoming call that arrived first
            for (OrcaTelState orcaTelState1 : calls) {
                // While callID is null the first ringing session is taken whatever its stamp; a
                // later one replaces it only with a smaller realtime. For example, A at 5000 then
                // B at 3000 picks A, then B because 5000 > 3000, and equal stamps keep the one
                // seen first.
                if (CallStates.INCOMING_RING == orcaTelState1.callState && (callID == null || oldestRealtime > orcaTelState1.realtime)) {
                    callID = orcaTelState1.callID;
                    oldestRealtime = orcaTelState1.realtime;
                }
            }
        }
        return callID;
    }

    /**
     * The default lamp is ringtones[incomingType - 1]. It is replaced by
     * specialIncomingCalls[special - 1] when CallHistoryManager reports a non-zero special type
     * for the number. For example, incomingType 2 with special 0 uses ringtones[1], and special 3
     * uses specialIncomingCalls[2]. An exception, such as an out-of-range index for incomingType
     * 0, is logged, and the last value assigned, starting from 1, is returned.
     */
    public int getIncomingCallLampId(int incomingType, String telNumber) {
        int lampId = 1;
        int index = incomingType - 1;
        try {
            int specialIncomingType = CallHistoryManager.getSpecialIncomingType(telNumber);
            ProfileData loginProfileData = profileManager.loginProfileData;
            lampId = loginProfileData.ringtones[index].lampId;
            if (specialIncomingType != 0) {
                lampId = loginProfileData.specialIncomingCalls[specialIncomingType - 1].lampId;
            }
        } catch (Exception e) {
            logger.logException(e);
        }
        return lampId;
    }
    
    /**
     * IDs of sessions in INCOMING_RING or HOLD; the result is an empty list, never null, when none
     * match.
     */
    public ArrayList<String> getCallIdIncomingAndHoldCallExistInCallSession(){
        logger.logTrace("getCallIdIncomingCallExistInCallSession() Start.");
        ArrayList<String> callIdList = new ArrayList<String>();
        
        for (Map.Entry<String, OrcaTelState> mapEntry : callSessionList.entrySet()) {
            OrcaTelState orcaTelState1 = mapEntry.getValue();
            if (CallStates.INCOMING_RING == orcaTelState1.callState ||
                CallStates.HOLD == orcaTelState1.callState) {
                callIdList.add(orcaTelState1.callID);
            }
        } 
        logger.logTrace("getCallIdIncomingCallExistInCallSession() End");
        return callIdList;
    }
	
    /**
     * Same state filter as above, narrowed to sessions whose audioDevice is Bluetooth; sessions in
     * other states are only logged.
     */
    public ArrayList<String> getCallIdBluetoothDeviceExistInCallSession(){
        logger.logTrace("getCallIdBluetoothDeviceExistInCallSession() Start.");
        ArrayList<String> callIdList = new ArrayList<String>();
        
        for (Map.Entry<String, OrcaTelState> mapEntry : callSessionList.entrySet()) {
            OrcaTelState orcaTelState1 = mapEntry.getValue();
            if(CallStates.INCOMING_RING == orcaTelState1.callState ||
                    CallStates.HOLD == orcaTelState1.callState){
                if (MainControllerInfo.DEVICE_TYPE_BLUETOOTH == orcaTelState1.audioDevice) {
                    callIdList.add(orcaTelState1.callID);
                }
            }else{
                logger.logTrace("getCallIdBluetoothDeviceExistInCallSession() CallID["+orcaTelState1.callID+"] State["+CallStates.getCallStates(orcaTelState1.callState)+"]");
            }
        } 
        logger.logTrace("getCallIdBluetoothDeviceExistInCallSession() End");
        return callIdList;
    }
	
    /**
     * True at the first INCOMING_RING session; each session visited before it is logged.
     */
    public boolean doseIncomingCallExistInCallSession(){
        boolean ret = false;
        logger.logTrace("doseIncomingCallExistInCallSession() Start.");
        
        for ( Map.Entry<String, OrcaTelState> mapEntry : callSessionList.entrySet()) {
            OrcaTelState orcaTelState1 = mapEntry.getValue();
            if (CallStates.INCOMING_RING == orcaTelState1.callState) {
                ret = true;
                break;
            }
            logger.logTrace("doseIncomingCallExistInCallSession() CallID["+orcaTelState1.callID+"] "
            		+ "State["+CallStates.getCallStates(orcaTelState1.callState)+"]");
        } 
        logger.logTrace("doseIncomingCallExistInCallSession() End ("+ret+")");
        return ret;
    }

    /**
     * The target's own ringing call does not count. targetCallId must not be null, because equals
     * is called on it.
     */
    public boolean doseOtherIncomingCallExistInCallSession(String targetCallId){
        boolean ret = false;
        logger.logTrace("doseOtherIncomingCallExistInCallSession("+targetCallId+") Start.");
        
        for ( Map.Entry<String, OrcaTelState> mapEntry : callSessionList.entrySet()) {
            OrcaTelState orcaTelState1 = mapEntry.getValue();
            if (CallStates.INCOMING_RING == orcaTelState1.callState && targetCallId.equals(orcaTelState1.callID) == false) {
                ret = true;
                break;
            }
            logger.logTrace("doseOtherIncomingCallExistInCallSession() CallID["+orcaTelState1.callID+"] "
                    + "State["+CallStates.getCallStates(orcaTelState1.callState)+"]");
        } 
        logger.logTrace("doseOtherIncomingCallExistInCallSession() End ("+ret+")");
        return ret;
    }
    
	
    /**
     * True at the first HOLD session found.
     */
    public boolean doseHoldCallExistInCallSession(){
        boolean ret = false;
        logger.logTrace("doseHoldCallExistInCallSession() Start.");
        
        for (Map.Entry<String, OrcaTelState> mapEntry : callSessionList.entrySet()) {
            OrcaTelState orcaTelState1 = mapEntry.getValue();
            if(CallStates.HOLD == orcaTelState1.callState) {
                ret = true;
                break;
            }

            logger.logTrace("doseHoldCallExistInCallSession() CallID["+orcaTelState1.callID+"] State["+CallStates.getCallStates(orcaTelState1.callState)+"]");
        } 
        logger.logTrace("doseHoldCallExistInCallSession() End ("+ret+")");
        return ret;
    }
    
    /**
     * Only HOLD sessions are checked for Bluetooth, so a ringing call on Bluetooth does not count
     * here, unlike in getCallIdBluetoothDeviceExistInCallSession.
     */
    public boolean doseBluetoothDeviceExistInCallSession(){
        boolean ret = false;
        logger.logTrace("doseBluetoothDeviceExistInCallSession() Start.");

        for (Map.Entry<String, OrcaTelState> mapEntry : callSessionList.entrySet()) {
            OrcaTelState orcaTelState1 = mapEntry.getValue();
            if(CallStates.HOLD == orcaTelState1.callState) {
                if (MainControllerInfo.DEVICE_TYPE_BLUETOOTH == orcaTelState1.audioDevice) {
                    ret = true;
                    break;
                }
            }else{
                logger.logTrace("doseBluetoothDeviceExistInCallSession() CallID["+orcaTelState1.callID+"] State["+CallStates.getCallStates(orcaTelState1.callState)+"]");
            }
        } 
        logger.logTrace("doseBluetoothDeviceExistInCallSession() End ("+ret+")");
        return ret;
    }
    /**
     * Matches on the SIP dial type alone, whatever the call state.
     */
    public boolean doseSipCallExistInCallSession(){
        logger.logTrace("doseSipCallExistInCallSession() Start.");
        for (Map.Entry<String, OrcaTelState> mapEntry : callSessionList.entrySet()) {
            OrcaTelState orcaTelState1 = mapEntry.getValue();
            if (MainControllerInfo.DIAL_TYPE.SIP == orcaTelState1.dialType) {
            	logger.logTrace("doseSipCallExistInCallSession() End (true)");
            	return true;
            }
        }
        logger.logTrace("doseSipCallExistInCallSession() End (false)");
    	return false;
    }
    
    /**
     * A PHS session counts unless it is in DISCONNECT_BUSY_TONE or DROP_COMPLETE_WAIT.
     */
    public boolean dosePhsCallExistInCallSession(){
        logger.logTrace("dosePhsCallExistInCallSession() Start.");
        for (Map.Entry<String, OrcaTelState> mapEntry : callSessionList.entrySet()) {
            OrcaTelState orcaTelState1 = mapEntry.getValue();
            if (MainControllerInfo.DIAL_TYPE.PHS == orcaTelState1.dialType) {
                if (CallStates.DISCONNECT_BUSY_TONE != orcaTelState1.callState &&
                        CallStates.DROP_COMPLETE_WAIT != orcaTelState1.callState) {
                    logger.logTrace("dosePhsCallExistInCallSession() End (true)");
                    return true;
                }
            }
        }
        logger.logTrace("dosePhsCallExistInCallSession() End (false)");
        return false;
    }
    
    /**
     * True for a session that is both INCOMING_RING and PHS.
     */
    public boolean dosePhsIncomingCallExistInCallSession(){
        logger.logTrace("dosePhsIncomingCallExistInCallSession() Start.");
        
        for(Map.Entry<String, OrcaTelState> mapEntry : callSessionList.entrySet()){
            OrcaTelState orcaTelState1 = mapEntry.getValue();
            if(CallStates.INCOMING_RING == orcaTelState1.callState && MainControllerInfo.DIAL_TYPE.PHS == orcaTelState1.dialType){
                logger.logTrace("dosePhsIncomingCallExistInCallSession() End (true)");
                return true;
            }else{
                logger.logTrace("dosePhsIncomingCallExistInCallSession() CallID["+orcaTelState1.callID+"] State["+CallStates.getCallStates(orcaTelState1.callState)+"]");
            }
        } 
        logger.logTrace("dosePhsIncomingCallExistInCallSession() End (false)");
        return false;
    }
    
    /**
     * True for a session that is both HOLD and PHS.
     */
    public boolean dosePhsHoldCallExistInCallSession(){
        logger.logTrace("dosePhsHoldCallExistInCallSession() Start.");

        for(Map.Entry<String, OrcaTelState> mapEntry : callSessionList.entrySet()){
            OrcaTelState orcaTelState1 = mapEntry.getValue();
            if(CallStates.HOLD == orcaTelState1.callState && MainControllerInfo.DIAL_TYPE.PHS == orcaTelState1.dialType){
                logger.logTrace("dosePhsHoldCallExistInCallSession() End (true)");
                return true;
            }else{
                logger.logTrace("dosePhsHoldCallExistInCallSession() CallID["+orcaTelState1.callID+"] State["+CallStates.getCallStates(orcaTelState1.callState)+"]");
            }
        } 
        logger.logTrace("dosePhsHoldCallExistInCallSession() End (false)");
        return false;
    }
    
    /**
     * True when the map holds any entry, whatever its state.
     */
    public boolean isCallExist(){
        boolean ret = false;
        if (0 < callSessionList.size()) {
            ret = true;
        }

        return ret;
    }
    
    /**
     * Idle means activeTelState is IDLE and no session is ringing or on HOLD; sessions in other
     * states, such as CONNECT, do not change the result. The checks run in order and stop at the
     * first one that fails.
     */
    public boolean isIDLE(){
        boolean ret = true;
        
        if(activeTelState.callState != CallStates.IDLE){
            ret = false;
        }else if(doseIncomingCallExistInCallSession()) {
            ret = false;
        }else if(doseHoldCallExistInCallSession()) {
            ret = false;
        }
        return ret;
    }
    
    /**
     * Although it returns a String, this finds another call in state 5: the first session whose
     * callID differs from targetCallId, or null.
     */
    public String isActiveConnectCallExist(String targetCallId){
        String callID = null;
        
        Iterator<Map.Entry<String,OrcaTelState>> iterator = callSessionList.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String,OrcaTelState> mapEntry = iterator.next();
            if(targetCallId.equals(mapEntry.getValue().callID) == false && 5 == mapEntry.getValue().callState) {
            	callID = mapEntry.getValue().callID;
            	break;
            }
        } 
        return callID;
    }
    
    /**
     * True when some session other than targetCallId is in one of isActiveCall's states; HOLD and
     * INCOMING_RING are not in that set.
     */
    public boolean isActiveCallExist(String targetCallId){
        boolean ret = false;
        
        Iterator<Map.Entry<String,OrcaTelState>> iterator = callSessionList.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String,OrcaTelState> mapEntry = iterator.next();
            if(targetCallId.equals(mapEntry.getValue().callID) == false && isActiveCall(mapEntry.getValue().callState)) {
                ret = true;
                break;
            }
        } 
        return ret;
    }
    
    /**
     * Eleven states count as active, including the wait states around hold, transfer and drop, and
     * DISCONNECT_BUSY_TONE. INCOMING_RING, HOLD, IDLE and any other value fall through to false.
     */
    public boolean isActiveCall(int callState){
        logger.logTrace("isActiveCall() Start. ["+CallStates.getCallStates(callState)+"]");
        switch (callState) {
        case CallStates.OUTGOING_START_WAIT:
        case CallStates.OUTGOING_RING:
        case CallStates.CONNECT_START_WAIT:
        case CallStates.CONNECT:
        case CallStates.HOLD_START_WAIT:
        case CallStates.HOLD_END_WAIT:
        case CallStates.HELD:
        case CallStates.HELD_END_WAIT:
        case CallStates.TRANSFER_COMPLETE_WAIT:
        case CallStates.DROP_COMPLETE_WAIT:
        case CallStates.DISCONNECT_BUSY_TONE:
            return true;
        default:
            return false;
        }
    }

    /**
     * Checks every session against the proximity set, with no call excluded.
     */
    public boolean isActiveCallExistForProximity(){
        for(Map.Entry<String,OrcaTelState> mapEntry : callSessionList.entrySet()) {
            if(isActiveCallForProximity(mapEntry.getValue().callState)) {
                return true;
            }
        } 
        return false;
    }
    
    /**
     * The same set as isActiveCall without HOLD_START_WAIT and HOLD_END_WAIT, nine states in all.
     */
    public boolean isActiveCallForProximity(int callState){
        logger.logTrace("isActiveCall() Start. ["+CallStates.getCallStates(callState)+"]");
        switch (callState) {
        case CallStates.OUTGOING_START_WAIT:
        case CallStates.OUTGOING_RING:
        case CallStates.CONNECT_START_WAIT:
        case CallStates.CONNECT:
        case CallStates.HELD:
        case CallStates.HELD_END_WAIT:
        case CallStates.TRANSFER_COMPLETE_WAIT:
        case CallStates.DROP_COMPLETE_WAIT:
        case CallStates.DISCONNECT_BUSY_TONE:
            return true;
        default:
            return false;
        }
    }

    /**
     * True when some session has a callID other than targetCallID. An empty map, or one that holds
     * only the target, gives false and logs the map size.
     */
    public boolean isOtherCallExist(String targetCallID) {
        boolean ret = false;
        Iterator<OrcaTelState> callList = callSessionList.values().iterator();
        while (callList.hasNext()) {
            OrcaTelState tmpOrcaTelState = callList.next();
            if (targetCallID.equals(tmpOrcaTelState.callID) == false) {
                logger.logTrace("callID["+targetCallID+"] >< ["+tmpOrcaTelState.callID+"]");
                ret = true;
                break;
            }
        }
        if (!ret) {
            logger.logTrace("callID["+targetCallID+"] ("+callSessionList.size()+")");
        }
        return ret;
    }
    
    /**
     * Trace dump of every entry. The map key and the stored callID are logged separately, so an
     * entry whose key differs from its own callID shows up.
     */
    public void printCallSession(){
        Iterator<Map.Entry<String, OrcaTelState>> callList = callSessionList.entrySet().iterator();
        while(callList.hasNext()) {
            Map.Entry<String, OrcaTelState> callListEntry = callList.next();
            OrcaTelState tmpOrcaTelState = callListEntry.getValue();
            String callId = callListEntry.getKey();                                
            
            String callID = tmpOrcaTelState.callID;
            String telNumber = tmpOrcaTelState.telNumber;
            String displayName = tmpOrcaTelState.displayName;
            
            String conferencePartnerCallID = tmpOrcaTelState.conferencePartnerCallID;
            String callState = CallStates.getCallStates(tmpOrcaTelState.callState);
            int notificationId = tmpOrcaTelState.notificationId;
            int callHistoryId = tmpOrcaTelState.callHistoryId;
            logger.logTrace("printCallSession() ["+callId+"] == callID["+callID+"] telNumber["+telNumber+"] displayName["+displayName+"] conferencePartnerCallID["+conferencePartnerCallID+"] State["+callState+"] notificationId["+notificationId+"] callHistoryId["+callHistoryId+"]");
        }
    }
    
    /**
     * With isPrivate false the current device is kept when chkAudioDevice accepts it. With
     * isPrivate true, or when the device is unknown or rejected, a fresh choice is made from the
     * hardware state. Two overrides follow: the rk3288 model gets the default device, and a
     * Bluetooth choice is replaced by getDefaultDeviceType while terminalCallState is non-zero on
     * builds without forced disconnection.
     */
    public int getDefaultAudioDevice(boolean isPrivate) {
        int device = MainControllerInfo.DEVICE_TYPE_DEFAULT;
        boolean targetDefault = isPrivate;
        
        device = activeTelState.audioDevice;
        // For an unknown device with isPrivate true, chkAudioDevice is skipped; in every other
        // case a device it rejects forces a fresh choice.
        if (device == MainControllerInfo.DEVICE_TYPE_UNKNOWN && isPrivate == true) {
            targetDefault = true;
        } else if (chkAudioDevice(device) == false) {
            targetDefault = true;
        }
        
        // The first match wins. Handsfree without video, not on GT890, gives speaker. Bluetooth
        // connected in SIP-only phone mode gives Bluetooth, and earphone or USB gives default. EHS
        // connected (hook mode 0) or off hook (mode 1) gives the EHS headset. Handset on hook
        // gives speaker, as does a tablet or video on a non-GT890; anything else gives default.
        // For example, no handsfree, Bluetooth, earphone or EHS, with the handset on hook, gives
        // speaker.
        if(device == MainControllerInfo.DEVICE_TYPE_UNKNOWN || targetDefault == true){
            device = MainControllerInfo.DEVICE_TYPE_DEFAULT; 
            if(activeTelState.isHandsfree == true && 
                    activeTelState.useVideo != 1 && 
                    statesManager.mIsGT890 == false){
                device = MainControllerInfo.DEVICE_TYPE_SPEAKER; 
            }else if(activeTelState.bluetooth == 1 && (MainControllerInfo.USE_PHONE_MODE_SIP_ONLY == profileManager.loginProfileData.userInfo.usePhoneMode)){
                device = MainControllerInfo.DEVICE_TYPE_BLUETOOTH; 
            }else if(activeTelState.earphoneConnect == MainControllerInfo.EARPHONE_CONNECT_ON || activeTelState.usbConnect == MainControllerInfo.USB_CONNECT_ON){
                device = MainControllerInfo.DEVICE_TYPE_DEFAULT; 
            }else if((profileManager.configData.ehsHookMode == 0 && activeTelState.ehsConnect == MainControllerInfo.EHS_CONNECT_ON) || 
                    (profileManager.configData.ehsHookMode == 1 && activeTelState.ehsOffHook == 1)) {
                device = MainControllerInfo.DEVICE_TYPE_EHS_HEADSET; 
            }else if(activeTelState.handsetOffHook == MainControllerInfo.HANDSET_ON_HOOK){  
                device = MainControllerInfo.DEVICE_TYPE_SPEAKER;
            }else if(statesManager.mIsTablet ||
                    (statesManager.mIsGT890 == false && activeTelState.useVideo == 1)){
                device = MainControllerInfo.DEVICE_TYPE_SPEAKER; 
            }else{
                device = MainControllerInfo.DEVICE_TYPE_DEFAULT; 
            }
        }
        if (Build.MODEL.equals("rk3288")) {
            device = MainControllerInfo.DEVICE_TYPE_DEFAULT;
        }

        // A Bluetooth choice stands while terminalCallState is 0; otherwise it is replaced unless
        // this is a forced-disconnection build.
        if(device == MainControllerInfo.DEVICE_TYPE_BLUETOOTH){
        	if(activeTelState.terminalCallState == 0){
        	}else{
        		if(statesManager.isForcedDisconnectionVersion() == false){
        			device = statesManager.getDefaultDeviceType();
        		}
        	}
        }
        logger.logTrace("getDefaultAudioDevice device["+device+"] old["+activeTelState.audioDevice+"] mIsTablet["+statesManager.mIsTablet+"]"
                + " isHandsfree["+activeTelState.isHandsfree+"] bluetooth["+activeTelState.bluetooth+"]" 
                + " earphone["+activeTelState.earphoneConnect+"] handset["+activeTelState.handsetOffHook+"]" 
                + " ehs["+profileManager.configData.ehsHookMode+","+activeTelState.ehsConnect+","+activeTelState.ehsOffHook+"]" 
                + " video["+activeTelState.useVideo+"] 3G["+activeTelState.terminalCallState+"]");
        
        return device;
    }
    
    /**
     * Returns the device in use after the change. It returns 0 when not logged in, or when
     * device_setting is not one of the five accepted types. A request that chkAudioDevice rejects
     * is swapped for getDefaultAudioDevice(true). If changeAudioDevice returns anything but 1, the
     * method returns DEVICE_TYPE_DEFAULT.
     */
    public int setAudioDevice(int device_setting, boolean chkHook) {
        int device = MainControllerInfo.DEVICE_TYPE_UNKNOWN; 
        int err = 1;
        
        if(statesManager.isLogin() == false){
            logger.logError(statesManager.loginStatesError());
            return 0;
        }
        
        if (!((MainControllerInfo.DEVICE_TYPE_DEFAULT == device_setting) ||
            (MainControllerInfo.DEVICE_TYPE_SPEAKER == device_setting) ||
            (MainControllerInfo.DEVICE_TYPE_BLUETOOTH == device_setting) ||
            (MainControllerInfo.DEVICE_TYPE_EHS_HEADSET == device_setting) ||
            (MainControllerInfo.DEVICE_TYPE_HDMI == device_setting))) {
            logger.logError("deviceType["+device_setting+"] error");
            return 0;
        }
        
        // On the rk3288 model every accepted request becomes the default device, as in
        // getDefaultAudioDevice.
        if (Build.MODEL.equals("rk3288")) {
            device_setting = MainControllerInfo.DEVICE_TYPE_DEFAULT;
        }
        device = device_setting;
        if (chkAudioDevice(device_setting) == false) {
            device = getDefaultAudioDevice(true);
        }
        err = deviceManager.changeAudioDevice(device, profileManager.loginConfigData.audioDeviceMode, chkHook);
        if (err != 1) {
            logger.logError("changeAudioDevice error ["+err+"]");
            device = MainControllerInfo.DEVICE_TYPE_DEFAULT;
            return device;
        }
        return device;
    }
    
    /**
     * Returns false in only three cases: Bluetooth while activeTelState.bluetooth is not 1; the
     * default device on GT890 with no earphone, no USB headset and the handset on hook; and the
     * EHS headset without a connection in hook mode 0 or not off hook in mode 1. Other devices,
     * and EHS with any other hook mode, pass.
     */
    public boolean chkAudioDevice(int device){
        boolean ret = true;
        
        if(device == MainControllerInfo.DEVICE_TYPE_BLUETOOTH){
        	if(activeTelState.bluetooth == 1){
        		ret = true;
        	}else{
                logger.logError("chkAudioDevice error. bluetooth off");
        		ret = false;
        	}
        }
        if(statesManager.mIsGT890 && device == MainControllerInfo.DEVICE_TYPE_DEFAULT){
            if(activeTelState.earphoneConnect == MainControllerInfo.EARPHONE_CONNECT_ON ||
                activeTelState.usbConnect == MainControllerInfo.USB_CONNECT_ON ||
                activeTelState.handsetOffHook == MainControllerInfo.HANDSET_OFF_HOOK){
            }else{
                logger.logError("chkAudioDevice error. GT890 default fail");
                ret = false;
            }
        }
        if(device == MainControllerInfo.DEVICE_TYPE_EHS_HEADSET){
            if(profileManager.configData.ehsHookMode == 0){
                if(activeTelState.ehsConnect == MainControllerInfo.EHS_CONNECT_ON){
                }else{
                    logger.logError("chkAudioDevice error. ehs no connect");
                    ret = false;
                }
            }
            else if(profileManager.configData.ehsHookMode == 1){
                if(activeTelState.ehsOffHook == 1){
                }else{
                    logger.logError("chkAudioDevice error. ehs on hook");
                    ret = false;
                }
            }
        }
        return ret;
    }
    
    /**
     * The dial tone plays only on a GT890 whose system audio setting uses the hook, and only once
     * until stopDialTone clears isPlay_Dial_Tone. Tone 5 is used when a HOLD session exists and
     * tone 1 otherwise. startAudio mutes the ringer and the following call unmutes it, and errors
     * are logged.
     */
    public void startDialTone() {
        logger.logTrace("startDialTone() isPlay_Dial_Tone["+activeTelState.isPlay_Dial_Tone+"]");
        try{
            SystemAudioSettingInfo sysAudioSettingInfo = profileManager.getSystemAudioSettingInfo();
            if (true == statesManager.mIsGT890
                    && 0 != sysAudioSettingInfo.sysAudioUseHook) {
                if (false == activeTelState.isPlay_Dial_Tone) {
                    startAudio(0);
                    setRingerModeSilent(false);
                    MediaControllerHelper.stopAudioRecordVoice(mediaController, logger);
                    MediaControllerHelper.stopAudioPlayVoice(mediaController, logger);
                    if (doseHoldCallExistInCallSession()) {
                        MediaControllerHelper.startPlayTone(5, mediaController, profileManager, logger);
                    } else {
                        MediaControllerHelper.startPlayTone(1, mediaController, profileManager, logger);
                    }
                    activeTelState.isPlay_Dial_Tone = true;
                }
            }
        }catch(Exception exp){
            logger.logErrorWithCause("startDialTone Error", exp);
        }
    }
    
    /**
     * Uses the same GT890 and hook condition as startDialTone. When terminalCallState is 0, it
     * also stops voice and audio and sets audioDevice to DEVICE_TYPE_UNKNOWN, so the next
     * getDefaultAudioDevice makes a fresh choice instead of keeping the old device.
     */
    public void stopDialTone() {
        logger.logTrace("stopDialTone() isPlay_Dial_Tone["+activeTelState.isPlay_Dial_Tone+"]");
        try{
            SystemAudioSettingInfo sysAudioSettingInfo = profileManager.getSystemAudioSettingInfo();
            if (statesManager.mIsGT890 == true && sysAudioSettingInfo.sysAudioUseHook != 0) {
                if (activeTelState.isPlay_Dial_Tone == true) {
                    MediaControllerHelper.stopPlayTone(0, mediaController, logger);
                    activeTelState.isPlay_Dial_Tone = false;
                    if (0 == activeTelState.terminalCallState) {

                        MediaControllerHelper.stopAudioRecordVoice(mediaController, logger);
                        MediaControllerHelper.stopAudioPlayVoice(mediaController, logger);
                        MediaControllerHelper.stopAudio(mediaController, logger);
                        logger.logTrace("change activeTelState audioDevice[-1]");
                        activeTelState.audioDevice = MainControllerInfo.DEVICE_TYPE_UNKNOWN;
                        // With the handset on hook and EHS not off hook, the calling thread sleeps
                        // 100 ms before setNomalDevice; an interrupt during the sleep is
                        // swallowed.
                        if(activeTelState.handsetOffHook == MainControllerInfo.HANDSET_ON_HOOK && activeTelState.ehsOffHook == 0){
                        	try {
    							Thread.sleep(100);
    						} catch (Exception e) {
    						}
                        }
                        setNomalDevice();
                    }
                }
            }
        }catch(Exception exp){
            logger.logErrorWithCause("stopDialTone Error", exp);
        }
    }
    
    /**
     * Calls setNomalDevice(0) only when terminalCallState is 0; a null activeTelState is logged
     * and skipped.
     */
    public void setNomalDevice() {
        if (activeTelState == null) {
            logger.logError("activeTelState is null error");
            return;
        }
        if (0 == activeTelState.terminalCallState) {
            deviceManager.setNomalDevice(0);
        }
    }
	
    /**
     * Unless keepDevice is true, a connected earphone selects default and a connected Bluetooth
     * then overrides it, so Bluetooth wins when both are present; an unknown device falls back to
     * default. The value setAudioDevice returns is not written to activeTelState here.
     */
    public void setMediaTerminalConnectCall(boolean keepDevice) {
        int device = activeTelState.audioDevice;
        logger.logTrace("device["+device+"]");
        if (keepDevice != true) {
            if (activeTelState.earphoneConnect == MainControllerInfo.EARPHONE_CONNECT_ON) {
                device = MainControllerInfo.DEVICE_TYPE_DEFAULT;
                logger.logTrace("device = DEVICE_TYPE_DEFAULT");
            }
            if(activeTelState.bluetooth == 1){
                device = MainControllerInfo.DEVICE_TYPE_BLUETOOTH;
                logger.logTrace("device = DEVICE_TYPE_BLUETOOTH");
            }
            if (device == MainControllerInfo.DEVICE_TYPE_UNKNOWN) {
                device = MainControllerInfo.DEVICE_TYPE_DEFAULT;
                logger.logTrace("device = DEVICE_TYPE_DEFAULT");
            }
        }

        boolean chkHook = false;
        // Audio rescue modes 1 and 2 make changeAudioDevice check the hook, the same rule that
        // startAudio uses.
        if(profileManager.configData.audioRescueMode == 1 || profileManager.configData.audioRescueMode == 2){
            chkHook = true;
        }

        logger.logTrace("device["+device+"]");
        setAudioDevice(device, chkHook);
    }
    
    /**
     * Converts decibels to linear gain as 10^((decibel + vol) / 20). For example, -6 and 0 give
     * about 0.501, 0 and 0 give 1.0, and 0 and 6 give about 1.995.
     */
    public float getAudioVolume(float decibel, int vol) {
        float gain = (float) Math.pow(10.0, ((decibel + vol) / 20.0)); 
        return gain;
    }
    
    /**
     * On GT890 the default device uses the earphone or USB headset volumes when one of those is
     * connected. Before login data exists, base values come from configData with no user, 3G or
     * PHS offsets. After login they come from loginConfigData plus the profile's per-device
     * offsets. A device with no branch keeps 0 dB and offset 0, which is a gain of 1.0.
     */
    public void setAudioVolume(int device) {
        float vol1 = 0.0f;
        float vol2 = 0.0f;
        int normalVolumeOffset1 = 0;
        int normalVolumeOffset2 = 0;
        int err = 1; 
        if(statesManager.mIsGT890 && device == MainControllerInfo.DEVICE_TYPE_DEFAULT){
            if(activeTelState.earphoneConnect == MainControllerInfo.EARPHONE_CONNECT_ON){
                device = MainControllerInfo.DEVICE_TYPE_EARPHONE;
            }
            else if(activeTelState.usbConnect == MainControllerInfo.USB_CONNECT_ON){
                device = MainControllerInfo.DEVICE_TYPE_USB_HEADSET;
            }
        }
        
        if (null == profileManager.loginConfigData
                || null == profileManager.loginProfileData) {
            if ((MainControllerInfo.DEVICE_TYPE_DEFAULT == device)) {
                vol1 = profileManager.configData.systemVolumes.NormalMic;
                vol2 = profileManager.configData.systemVolumes.NormalSpk;
            }
            else if (MainControllerInfo.DEVICE_TYPE_SPEAKER == device) {
                vol1 = profileManager.configData.systemVolumes.HandsFreeMic;
                vol2 = profileManager.configData.systemVolumes.HandsFreeSpk;
            }
            else if (MainControllerInfo.DEVICE_TYPE_BLUETOOTH == device) {
                vol1 = profileManager.configData.systemVolumes.BlueToothMic;
                vol2 = profileManager.configData.systemVolumes.BlueToothSpk;
            }
            else if (MainControllerInfo.DEVICE_TYPE_EARPHONE == device) {
                vol1 = profileManager.configData.systemVolumes.EarphoneMic;
                vol2 = profileManager.configData.systemVolumes.EarphoneSpk;
            }
            else if (MainControllerInfo.DEVICE_TYPE_HDMI == device) {
                vol1 = profileManager.configData.systemVolumes.HdmiMic;
                vol2 = profileManager.configData.systemVolumes.HdmiSpk;
            }
            else if (MainControllerInfo.DEVICE_TYPE_USB_HEADSET == device) {
                vol1 = profileManager.configData.systemVolumes.UsbMic;
                vol2 = profileManager.configData.systemVolumes.UsbSpk;
            }
            else if (MainControllerInfo.DEVICE_TYPE_EHS_HEADSET == device) {
                vol1 = profileManager.configData.systemVolumes.EhsMic;
                vol2 = profileManager.configData.systemVolumes.EhsSpk;
            }
        }
        else {
            if (MainControllerInfo.DEVICE_TYPE_DEFAULT == device) {
                vol1 = profileManager.loginConfigData.systemVolumes.NormalMic;
                vol2 = profileManager.loginConfigData.systemVolumes.NormalSpk;
                normalVolumeOffset1 = profileManager.loginProfileData.volume.normalMic;
                normalVolumeOffset2 = profileManager.loginProfileData.volume.normalSpk;
            }
            else if (MainControllerInfo.DEVICE_TYPE_SPEAKER == device) {
                vol1 = profileManager.loginConfigData.systemVolumes.HandsFreeMic;
                vol2 = profileManager.loginConfigData.systemVolumes.HandsFreeSpk;
                normalVolumeOffset1 = profileManager.loginProfileData.volume.handsfreeMic;
                normalVolumeOffset2 = profileManager.loginProfileData.volume.handsfreeSpk;
            }
            else if (MainControllerInfo.DEVICE_TYPE_BLUETOOTH == device) {
                vol1 = profileManager.loginConfigData.systemVolumes.BlueToothMic;
                vol2 = profileManager.loginConfigData.systemVolumes.BlueToothSpk;
                normalVolumeOffset1 = profileManager.loginProfileData.volume.bluetoothMic;
                normalVolumeOffset2 = profileManager.loginProfileData.volume.bluetoothSpk;
            }
            else if (MainControllerInfo.DEVICE_TYPE_EARPHONE == device) {
                vol1 = profileManager.loginConfigData.systemVolumes.EarphoneMic;
                vol2 = profileManager.loginConfigData.systemVolumes.EarphoneSpk;
                normalVolumeOffset1 = profileManager.loginProfileData.volume.earphoneMic;
                normalVolumeOffset2 = profileManager.loginProfileData.volume.earphoneSpk;
            }
            else if (MainControllerInfo.DEVICE_TYPE_HDMI == device) {
                vol1 = profileManager.loginConfigData.systemVolumes.HdmiMic;
                vol2 = profileManager.loginConfigData.systemVolumes.HdmiSpk;
                normalVolumeOffset1 = profileManager.loginProfileData.volume.hdmiMic;
                normalVolumeOffset2 = profileManager.loginProfileData.volume.hdmiSpk;
            }
            else if (MainControllerInfo.DEVICE_TYPE_USB_HEADSET == device) {
                vol1 = profileManager.loginConfigData.systemVolumes.UsbMic;
                vol2 = profileManager.loginConfigData.systemVolumes.UsbSpk;
                normalVolumeOffset1 = profileManager.loginProfileData.volume.usbMic;
                normalVolumeOffset2 = profileManager.loginProfileData.volume.usbSpk;
            }
            else if (MainControllerInfo.DEVICE_TYPE_EHS_HEADSET == device) {
                vol1 = profileManager.loginConfigData.systemVolumes.EhsMic;
                vol2 = profileManager.loginConfigData.systemVolumes.EhsSpk;
                normalVolumeOffset1 = profileManager.loginProfileData.volume.ehsMic;
                normalVolumeOffset2 = profileManager.loginProfileData.volume.ehsSpk;
            }
            
            // A network value other than 1 adds the 3G offsets, and a PHS dial type adds the PHS
            // offsets as well; both can apply. For example, NormalSpk -3 with a 3G offset of 2 and
            // a user offset of 1 gives 10^((-1 + 1) / 20) = 1.0.
            if (profileManager.loginProfileData.svInfo.network != 1) { //3G
                vol1 = vol1 + profileManager.loginConfigData.systemVolumes.Mic3GOffset;
                vol2 = vol2 + profileManager.loginConfigData.systemVolumes.Speaker3GOffset;
            }
            if(activeTelState.dialType == MainControllerInfo.DIAL_TYPE.PHS){
                vol1 = vol1 + profileManager.loginConfigData.systemVolumes.MicPHSOffset;
                vol2 = vol2 + profileManager.loginConfigData.systemVolumes.SpeakerPHSOffset;
            }
        }

        float mic_voc_vol = getAudioVolume(vol1, normalVolumeOffset1);
        float speaker_vol = getAudioVolume(vol2, normalVolumeOffset2);
        logger.logInfo("setAudioVolume device:"+device+" spk sys:"+vol2+" user:"+normalVolumeOffset2+" vol:"+speaker_vol+" mic sys:"+vol1+" user:"+normalVolumeOffset1+" vol:"+mic_voc_vol);
        // Mic and speaker are set in separate try blocks, so a failure on one still lets the other
        // be applied; errors are only logged.
        try{
            err = mediaController.setMicVolume(mic_voc_vol);
            if (err != 1) {
                logger.logError("media setMicVolume error ["+err+"]");
            }
        }catch(Exception e){
            logger.logError("media setMicVolume error ["+e.getMessage()+"]");
        }

        try{
            err = mediaController.setSpeakerVolume(speaker_vol);
            if (err != 1) {
                logger.logError("media setSpeakerVolume error ["+err+"]");
            }
        }catch(Exception e){
            logger.logError("media setSpeakerVolume error ["+e.getMessage()+"]");
        }
    }
    
    /**
     * Turns the speakerphone off only when the active device is default, no earphone is connected
     * and audio rescue mode is 3.
     */
    public void setSpeakerOff() {
        if ((MainControllerInfo.DEVICE_TYPE_DEFAULT == activeTelState.audioDevice)
                && ((MainControllerInfo.EARPHONE_CONNECT_OFF == activeTelState.earphoneConnect)
                && (3 == profileManager.configData.audioRescueMode))) {
            logger.logInfo("AudioRescueProcessA-3(speakerphone off)");
            deviceManager.setSpeakerOff();
        }
    }
	
    /**
     * The ringer is muted first, then the default device is chosen and applied. If the applied
     * device differs from activeTelState.audioDevice, the active state and its session are
     * updated. PHS calls start audio with mute flag 1. Volume is set after the device is final
     * because it is chosen per device, and the call's micMute is applied last. tel_state is passed
     * through unchanged.
     */
    private void startAudio(int tel_state) {
        boolean chkHook = false;
        int device = MainControllerInfo.DEVICE_TYPE_DEFAULT;

        setRingerModeSilent(true);

        device = getDefaultAudioDevice(false);
        if(profileManager.configData.audioRescueMode == 1 || profileManager.configData.audioRescueMode == 2){
            chkHook = true;
        }
        device = setAudioDevice(device, chkHook);

        if(activeTelState.audioDevice != device){
            logger.logTrace("change activeTelState audioDevice["+device+"]");
            activeTelState.audioDevice = device;
            // Keeps the session in step with the device change. An unknown callID creates a new
            // entry through addCallSession, and an empty one is only logged.
            updateCallSession(activeTelState.callID, activeTelState);
        }

        boolean mute = (MainControllerInfo.DIAL_TYPE.PHS == activeTelState.dialType) ? true : false;
        MediaControllerHelper.startAudio(tel_state, (mute ? 1 : 0), mediaController, logger);
        setAudioVolume(activeTelState.audioDevice);
        MediaControllerHelper.setAudioMute(activeTelState.micMute, mediaController, logger);
    }
    
    /**
     * Turns tone 14 on when any session is INCOMING_RING, or when terminalCallState is 3 subject
     * to the build check below; otherwise it turns the tone off. isPlay_CallWaiting_Tone makes
     * each start and each stop happen once.
     */
    private void setMediaCallWaitingTone() {
        boolean existIncoming = false;
        existIncoming = doseIncomingCallExistInCallSession();
        if (true == existIncoming) {
            if (activeTelState.isPlay_CallWaiting_Tone) {
                return;
            }
            logger.logTrace("setMediaCallWaitingTone start call waiting tone");
            MediaControllerHelper.startPlayTone(14, mediaController, profileManager, logger);
            activeTelState.isPlay_CallWaiting_Tone = true;
        } else {
            // The condition below reduces to this: skip on a forced-disconnection build whose
            // POLLING_INTERVAL is not 4, or when the tone already plays. For example, a forced
            // build with interval 4 starts the tone, and a build without forced disconnection
            // starts it whenever it is not playing.
            if (3 == activeTelState.terminalCallState) {
                // Incoming 3G call while in a call
                if ((statesManager.isForcedDisconnectionVersion() &&
                        !((statesManager.isForcedDisconnectionVersion()) && 
                        (4 == profileManager.loginConfigData.POLLING_INTERVAL)))
                        || activeTelState.isPlay_CallWaiting_Tone) {
                    return;
                }
                logger.logTrace("setMediaCallWaitingTone start call waiting tone (3G)");
                MediaControllerHelper.startPlayTone(14, mediaController, profileManager, logger);
                activeTelState.isPlay_CallWaiting_Tone = true;
            } else {
                // With no ringing session and no terminalCallState 3, a playing tone is stopped;
                // nothing is done when it is already off.
                if (!activeTelState.isPlay_CallWaiting_Tone) {
                    return;
                }
                logger.logTrace("setMediaCallWaitingTone stop call waiting tone");
                MediaControllerHelper.stopPlayTone(14, mediaController, logger);
                activeTelState.isPlay_CallWaiting_Tone = false;
            }
        }
    }
    
    /**
     * Starts or stops tone 14 on request, ignoring the sessions; each direction does nothing when
     * the flag already matches.
     */
    public void setMediaCallWaitingTone(boolean isPlayTone) {
        logger.logTrace("setMediaCallWaitingTone("+isPlayTone+") Start.");
        if (true == isPlayTone) {
            if (activeTelState.isPlay_CallWaiting_Tone) {
                return;
            }
            logger.logTrace("setMediaCallWaitingTone start call waiting tone");
            MediaControllerHelper.startPlayTone(14, mediaController, profileManager, logger);
            activeTelState.isPlay_CallWaiting_Tone = true;
        } else {
            if (!activeTelState.isPlay_CallWaiting_Tone) {
                return;
            }
            logger.logTrace("setMediaCallWaitingTone stop call waiting tone");
            MediaControllerHelper.stopPlayTone(14, mediaController, logger);
            activeTelState.isPlay_CallWaiting_Tone = false;
        }
    }
    
    /**
     * Issues a single stopPlayTone(0) and clears all five tone flags. The call-waiting flag is
     * left to setMediaCallWaitingTone, and nothing reaches the media layer when no flag is set.
     */
    private void stopMediaConnectTone() {
        if (activeTelState.isPlay_RingBack_Tone ||
            activeTelState.isPlay_Dial_Tone ||
            activeTelState.isPlay_Hold_Tone ||
            activeTelState.isPlay_Busy_Tone ||
            activeTelState.isPlay_ServiceSet_Tone) {
            logger.logTrace("stopMediaConnectTone stop tone. RBT:"+activeTelState.isPlay_RingBack_Tone+" DT:"+activeTelState.isPlay_Dial_Tone+" HT:"+activeTelState.isPlay_Hold_Tone +" BT:"+activeTelState.isPlay_Busy_Tone+" SST:"+activeTelState.isPlay_ServiceSet_Tone);
            MediaControllerHelper.stopPlayTone(0, mediaController, logger);
            activeTelState.isPlay_RingBack_Tone = false;
            activeTelState.isPlay_Dial_Tone = false;
            activeTelState.isPlay_Hold_Tone = false;
            activeTelState.isPlay_Busy_Tone = false;
            activeTelState.isPlay_ServiceSet_Tone = false;
        }
    }
    
    /**
     * True when any session, with no call excluded, is in one of isActiveCall's states;
     * isActiveCallExist(String) skips a given call instead.
     */
    public boolean isActiveCallExist(){
        boolean ret = false;
        for (Map.Entry<String, OrcaTelState> mapEntry : callSessionList.entrySet()) {
            OrcaTelState orcaTelState1 = mapEntry.getValue();
            if(isActiveCall(orcaTelState1.callState) == true){
                ret = true;
                break;
            }
        } 
        return ret;
    }
}
