/*
 * Holds one profile's settings as package-private fields and nested setting objects, and makes
 * copies of it. clone() lets Object.clone() copy every field shallowly, then copy() replaces the
 * nested setting objects, the arrays of them and the dial plan list with the results of their own
 * clone() calls; strings and primitives are reassigned from the source. Fields that copy() does
 * not name keep what the shallow copy gave them. After the copy, shareAliases() points v and u at
 * the clone's own svInfo and userInfo.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fields carry no access modifier, so only code in this package reads or writes them directly.
 */
public class ProfileData
        implements Cloneable {
    int                         profileIndex    = 0;
    String                      profileName                        = "";
    String                      profileDescription                 = "";
    /**
     * Unlike its neighbours, this field is not reassigned in copy(); a clone holds it only through
     * the shallow field copy of super.clone().
     */
    String                      ringtoneFileName                   = "";
    String                      ringtoneTitle                      = "";
    /**
     * Seven slots, each null until filled; copy() calls clone() on every slot, so each must hold
     * an object before the profile is cloned.
     */
    RingtoneInfo[]              ringtones       = new RingtoneInfo[7];

    boolean                     silentMode      = false;
    int                         defaultAction                      = 0;
    int                         selectedPosition                   = 0;
    DefaultDeviceInfo           defaultDevice                      = new DefaultDeviceInfo();
    boolean                     enabled                            = true;
    String                      ringtoneName                       = "Menuett";
    String                      ringerName                         = "Menuett";

    VolumeInfo                  volume          = new VolumeInfo();
    IncomingActionInfo          incomingAction  = new IncomingActionInfo();
    AddressbookSettingInfo      addressbookSetting        = new AddressbookSettingInfo();
    CallHistoryDisplaySettingInfo
                                callHistoryDisplay   = new CallHistoryDisplaySettingInfo();
    VideoCallSettingInfo        videoCallSetting             = new VideoCallSettingInfo();
    RefusalIMInfo               refusalIm    = new RefusalIMInfo();
    boolean                     specialFlag                        = false;
    UserInfo                    userInfo        = new UserInfo();
    SvInfo                      svInfo          = new SvInfo();
    QualityInfo                 qualityInfo     = new QualityInfo();
    DialPrefixSettingInfo       dialPrefixSetting               = new DialPrefixSettingInfo();
    /**
     * Like ringtones, this array and the ones for additional services and special incoming calls
     * start with null slots, and copy() clones each slot.
     */
    IncomingJudgeInfo[]         incomingJudges  = new IncomingJudgeInfo[2];
    AdditionalServiceInfo[]     additionalServices                  = new AdditionalServiceInfo[8];
    RecCommon                   recordingCommon                        = new RecCommon();
    RecSaveInfo                 recordingSave                       = new RecSaveInfo();
    RecServerInfo               recordingServer                     = new RecServerInfo();
    String                      userMemo                        = "";
    String                      userNote                          = "";
    PhsRingerTransformInfo      phsRingerTransform        = new PhsRingerTransformInfo();
    SpecialIncomingCallInfo[]   specialIncomingCalls            = new SpecialIncomingCallInfo[15];
    SipLibrarySettingInfo       sipLibrarySetting            = new SipLibrarySettingInfo();
    int                         retryCount                        = 0;
    int                         timeout                           = 0;
    /**
     * Starts empty; copy() gives a clone a new list holding clones of the source's entries in the
     * same order.
     */
    ArrayList<DialPlanInfo>     dialPlanList    = new ArrayList<DialPlanInfo>();
    int                         version                           = 1;
    int                         status                            = 0;
    /**
     * copy() does not touch this field, so a clone refers to the same list, or to null, as the
     * source.
     */
    ArrayList                   extraList                           = null;
    /**
     * copy() gives a clone its own HashMap; String keys and Integer values are immutable, so later
     * puts on one map do not show in the other.
     */
    HashMap<String, Integer>    extraParams     = new HashMap<String, Integer>();

    /**
     * copy() carries this flag over, so a copy of a modified profile is also marked changed.
     */
    boolean                     changed   = false;

    // The server and user settings under the names the activation check in StatesManager reads
    // them by. Each shares the object of the field named first; shareAliases() keeps it so after a
    // clone.
    SvInfo                      v = svInfo;
    UserInfo                    u = userInfo;

    // Single settings of the profile, loaded from the database and the configuration file.
    String                      accessCode = "";
    String                      activationKey = "";
    String                      activationKeySt450 = "";
    String                      activationKeyST450 = "";
    String                      holdTone = "";
    String                      holdSound = "";
    String                      holdConfirmSound = "";
    /**
     * None of the fields from accessCode down are named in copy(); a clone holds their values only
     * because super.clone() copied every field first.
     */
    int                         horizontalMode;
    int                         shakingMode;
    boolean                     keyToneEnabled;
    boolean                     skipDialNumberConversion;
    boolean                     useRawNumber;
    int                         puttingFlatly;
    int                         quickSilent;
    int                         silentSoundInterval;
    int                         useSilentSound;
    int                         touchSoundEffect;
    int                         useOtherPhoneApp;

    /**
     * ProfileData implements Cloneable, so super.clone() does not throw here; an error inside
     * copy() is logged and not passed to the caller.
     */
    public ProfileData clone()
            throws CloneNotSupportedException {
        ProfileData cloned = (ProfileData) super.clone();
        cloned.copy(this);
        return cloned;
    }

    /**
     * HashMap.clone() returns Object, and the cast to a typed map is unchecked; the annotation
     * silences that warning.
     */
    @SuppressWarnings("unchecked")
    private void copy(ProfileData orig) {
        // Any exception, such as a NullPointerException from a null array slot, stops the copy at
        // that step. The catch logs it and clone() still returns the object: fields not yet
        // reached still share the source's objects, and v and u are not re-pointed.
        try {
            profileIndex = orig.profileIndex;
            profileName = orig.profileName;
            profileDescription = orig.profileDescription;
            ringtoneTitle = orig.ringtoneTitle;
            // A null source array leaves this field null as super.clone() copied it; otherwise a
            // new array of the same length is filled with element clones.
            if (orig.ringtones != null) {
                this.ringtones = new RingtoneInfo[orig.ringtones.length];
                for (int i=0; i< orig.ringtones.length; i++) {
                    this.ringtones[i] = orig.ringtones[i].clone();
                }
            }
            silentMode = orig.silentMode;
            defaultAction = orig.defaultAction;
            selectedPosition = orig.selectedPosition;
            defaultDevice = orig.defaultDevice.clone();
            enabled = orig.enabled;
            ringtoneName = orig.ringtoneName;
            ringerName = orig.ringerName;
            volume = orig.volume.clone();
            incomingAction = orig.incomingAction.clone();
            addressbookSetting = orig.addressbookSetting.clone();
            callHistoryDisplay = orig.callHistoryDisplay.clone();
            videoCallSetting = orig.videoCallSetting.clone();
            refusalIm = orig.refusalIm.clone();
            specialFlag = orig.specialFlag;
            // Replacing userInfo and svInfo leaves v and u pointing at the source's objects,
            // because super.clone() copied those references; shareAliases() at the end re-points
            // them.
            userInfo = orig.userInfo.clone();
            svInfo = orig.svInfo.clone();
            qualityInfo = orig.qualityInfo.clone();
            dialPrefixSetting = orig.dialPrefixSetting.clone();
            if (orig.incomingJudges != null) {
                this.incomingJudges = new IncomingJudgeInfo[orig.incomingJudges.length];
                for (int i=0; i< orig.incomingJudges.length; i++) {
                    this.incomingJudges[i] = orig.incomingJudges[i].clone();
                }
            }
            if (orig.additionalServices != null) {
                this.additionalServices = new AdditionalServiceInfo[orig.additionalServices.length];
                for (int i=0; i< orig.additionalServices.length; i++) {
                    this.additionalServices[i] = orig.additionalServices[i].clone();
                }
            }
            recordingCommon = orig.recordingCommon.clone();
            recordingSave = orig.recordingSave.clone();
            recordingServer = orig.recordingServer.clone();
            userMemo = orig.userMemo;
            userNote = orig.userNote;
            phsRingerTransform = orig.phsRingerTransform.clone();
            if (orig.specialIncomingCalls != null) {
                this.specialIncomingCalls = new SpecialIncomingCallInfo[orig.specialIncomingCalls.length];
                for (int i=0; i< orig.specialIncomingCalls.length; i++) {
                    this.specialIncomingCalls[i] = orig.specialIncomingCalls[i].clone();
                }
            }
            this.sipLibrarySetting = orig.sipLibrarySetting.clone();
            this.retryCount = orig.retryCount;
            this.timeout = orig.timeout;
            // A new list replaces the one super.clone() shared with the source, so adding to or
            // removing from the clone's list leaves the source's list as it was.
            dialPlanList = new ArrayList<DialPlanInfo>();
            dialPlanList.clear();

            for (int i=0; i< orig.dialPlanList.size(); i++) {
                DialPlanInfo dialPlanInfo = orig.dialPlanList.get(i).clone();
                dialPlanList.add(dialPlanInfo);
            }

            this.version = orig.version;
            this.status = orig.status;
            this.extraParams = (HashMap<String, Integer>) orig.extraParams.clone();
            this.changed = orig.changed;
            // Must run after userInfo and svInfo are replaced; if it ran earlier, v and u would
            // refer to objects the clone no longer uses.
            shareAliases();
        }
        catch (Exception e) {
            iMeRuLogger.getLogger("MainController").e("ProfileData clone error", e);
        }
    }

    /**
     * Points every other name at the object of its setting again; called after a clone and after
     * a setting object is replaced.
     */
    void shareAliases() {
        this.v = this.svInfo;
        this.u = this.userInfo;
    }
}
