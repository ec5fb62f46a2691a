package com.zenlabex.android.endd.univerge.st.orca.service.main;

import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.main.DBItemMap.ID;

/**
 * Keeps the cached profiles and the login profile in step with the per-profile items stored
 * through DBControll. Writes made through the synchronized method are serialized on the instance,
 * so the database writes, the cache updates and the export for one call do not interleave with
 * those of another call.
 */
public class ProfileManager {

	/**
	 * This stays null until it is assigned, and the write path dereferences it for every item
	 * without a check.
	 */
	DBControll dbControl = null;
	/**
	 * Log lines from this class appear under the "MainController" tag.
	 */
	iMeRuLogger logger = iMeRuLogger.getLogger("MainController");

	/**
	 * The array is indexed by the position that chkProfileData returns for a pid, not by the pid
	 * itself. Each entry carries a specialIncomingCalls array that holds one entry per slot.
	 */
	public ProfileData [] profileData = null;
	/**
	 * This holds the profile of the current login, or null when there is none. It is matched to a
	 * profile by comparing profileIndex with pid.
	 */
	public ProfileData loginProfileData = null;

    // Stores the special incoming call settings of one nurse slot (1..15) of a profile and,
    // unless isUpdate is set, copies them into the cached profile and the login profile.
    public synchronized int setProfileSpecialIncomingCallInfo(int pid, int type, SpecialIncomingCallInfo conf, boolean isUpdate) {
        // The index stays -1 when isUpdate is true. It is read only inside the isUpdate == false
        // branch further down, which is reached only after the lookup has returned an index of 0
        // or more.
        int index = -1;
        // This is reused as the string form of each numeric field just before that field is
        // written.
        String tmpData = "";

        // The range check runs before the profile lookup and before any write. A type outside
        // 1..15 returns 0 with the database, the cache and the export all left untouched.
        if ((type < 1) || (type > 15)) {
            logger.e("unknown type error");
            return 0;
        }
        // The cache lookup happens only when isUpdate is false. With isUpdate true, a pid that
        // chkProfileData would reject still gets its database items written and exported, and no
        // cached profile is changed.
        if (isUpdate == false) {
            index = chkProfileData(pid);
            if (index < 0) {
                logger.e("profile is not found error");
                return 0;
            }
        }
        // A null conf writes nothing, skips the cache and the export, and only logs. The method
        // still falls through to return 1, so callers cannot tell this case apart from a completed
        // write by the result alone.
        if (conf != null) {
            // Every branch writes the same eleven items in the same order: sound, vibe, vibe
            // effect, lamp, icon, message, flash, menu, dialpad, change device and mic mute. The
            // two-digit suffix of each ID name equals type, so type 7 writes the Nurse07 items. A
            // field added to SpecialIncomingCallInfo has to be written in all fifteen branches, or
            // only some slots will store it.
            if (type == 1) {
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneSoundNurse01.intValue(), conf.ringtoneName);
                // Integer fields are stored as decimal strings. For example, a vibrationId of 12
                // is written as "12" and a value of -1 as "-1". The same temporary string is
                // reused for each numeric field in turn.
                tmpData = Integer.toString(conf.vibrationId);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneVibeNurse01.intValue(), tmpData);
                tmpData = Integer.toString(conf.normalModeVibration);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneVibeEffectNurse01.intValue(), tmpData);
                tmpData = Integer.toString(conf.lampId);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneLampNurse01.intValue(), tmpData);
                tmpData = Integer.toString(conf.icon);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneIconNurse01.intValue(), tmpData);
                // The message and the ringtone name are strings and are passed through unchanged,
                // with no conversion step.
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneMessageNurse01.intValue(), conf.message);
                tmpData = Integer.toString(conf.flash);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneFlashNurse01.intValue(), tmpData);
                tmpData = Integer.toString(conf.useMenu);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneMenuNurse01.intValue(), tmpData);
                tmpData = Integer.toString(conf.useDialpad);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneDialpadNurse01.intValue(), tmpData);
                tmpData = Integer.toString(conf.useChangeDevice);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneChangeDeviceNurse01.intValue(), tmpData);
                tmpData = Integer.toString(conf.useMicMute);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneMicMuteNurse01.intValue(), tmpData);
            } else if (type == 2) {
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneSoundNurse02.intValue(), conf.ringtoneName);
                tmpData = Integer.toString(conf.vibrationId);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneVibeNurse02.intValue(), tmpData);
                tmpData = Integer.toString(conf.normalModeVibration);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneVibeEffectNurse02.intValue(), tmpData);
                tmpData = Integer.toString(conf.lampId);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneLampNurse02.intValue(), tmpData);
                tmpData = Integer.toString(conf.icon);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneIconNurse02.intValue(), tmpData);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneMessageNurse02.intValue(), conf.message);
                tmpData = Integer.toString(conf.flash);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneFlashNurse02.intValue(), tmpData);
                tmpData = Integer.toString(conf.useMenu);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneMenuNurse02.intValue(), tmpData);
                tmpData = Integer.toString(conf.useDialpad);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneDialpadNurse02.intValue(), tmpData);
                tmpData = Integer.toString(conf.useChangeDevice);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneChangeDeviceNurse02.intValue(), tmpData);
                tmpData = Integer.toString(conf.useMicMute);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneMicMuteNurse02.intValue(), tmpData);
            } else if (type == 3) {
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneSoundNurse03.intValue(), conf.ringtoneName);
                tmpData = Integer.toString(conf.vibrationId);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneVibeNurse03.intValue(), tmpData);
                tmpData = Integer.toString(conf.normalModeVibration);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneVibeEffectNurse03.intValue(), tmpData);
                tmpData = Integer.toString(conf.lampId);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneLampNurse03.intValue(), tmpData);
                tmpData = Integer.toString(conf.icon);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneIconNurse03.intValue(), tmpData);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneMessageNurse03.intValue(), conf.message);
                tmpData = Integer.toString(conf.flash);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneFlashNurse03.intValue(), tmpData);
                tmpData = Integer.toString(conf.useMenu);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneMenuNurse03.intValue(), tmpData);
                tmpData = Integer.toString(conf.useDialpad);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneDialpadNurse03.intValue(), tmpData);
                tmpData = Integer.toString(conf.useChangeDevice);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneChangeDeviceNurse03.intValue(), tmpData);
                tmpData = Integer.toString(conf.useMicMute);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneMicMuteNurse03.intValue(), tmpData);
            } else if (type == 4) {
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneSoundNurse04.intValue(), conf.ringtoneName);
                tmpData = Integer.toString(conf.vibrationId);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneVibeNurse04.intValue(), tmpData);
                tmpData = Integer.toString(conf.normalModeVibration);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneVibeEffectNurse04.intValue(), tmpData);
                tmpData = Integer.toString(conf.lampId);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneLampNurse04.intValue(), tmpData);
                tmpData = Integer.toString(conf.icon);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneIconNurse04.intValue(), tmpData);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneMessageNurse04.intValue(), conf.message);
                tmpData = Integer.toString(conf.flash);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneFlashNurse04.intValue(), tmpData);
                tmpData = Integer.toString(conf.useMenu);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneMenuNurse04.intValue(), tmpData);
                tmpData = Integer.toString(conf.useDialpad);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneDialpadNurse04.intValue(), tmpData);
                tmpData = Integer.toString(conf.useChangeDevice);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneChangeDeviceNurse04.intValue(), tmpData);
                tmpData = Integer.toString(conf.useMicMute);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneMicMuteNurse04.intValue(), tmpData);
            } else if (type == 5) {
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneSoundNurse05.intValue(), conf.ringtoneName);
                tmpData = Integer.toString(conf.vibrationId);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneVibeNurse05.intValue(), tmpData);
                tmpData = Integer.toString(conf.normalModeVibration);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneVibeEffectNurse05.intValue(), tmpData);
                tmpData = Integer.toString(conf.lampId);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneLampNurse05.intValue(), tmpData);
                tmpData = Integer.toString(conf.icon);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneIconNurse05.intValue(), tmpData);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneMessageNurse05.intValue(), conf.message);
                tmpData = Integer.toString(conf.flash);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneFlashNurse05.intValue(), tmpData);
                tmpData = Integer.toString(conf.useMenu);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneMenuNurse05.intValue(), tmpData);
                tmpData = Integer.toString(conf.useDialpad);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneDialpadNurse05.intValue(), tmpData);
                tmpData = Integer.toString(conf.useChangeDevice);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneChangeDeviceNurse05.intValue(), tmpData);
                tmpData = Integer.toString(conf.useMicMute);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneMicMuteNurse05.intValue(), tmpData);
            } else if (type == 6) {
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneSoundNurse06.intValue(), conf.ringtoneName);
                tmpData = Integer.toString(conf.vibrationId);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneVibeNurse06.intValue(), tmpData);
                tmpData = Integer.toString(conf.normalModeVibration);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneVibeEffectNurse06.intValue(), tmpData);
                tmpData = Integer.toString(conf.lampId);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneLampNurse06.intValue(), tmpData);
                tmpData = Integer.toString(conf.icon);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneIconNurse06.intValue(), tmpData);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneMessageNurse06.intValue(), conf.message);
                tmpData = Integer.toString(conf.flash);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneFlashNurse06.intValue(), tmpData);
                tmpData = Integer.toString(conf.useMenu);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneMenuNurse06.intValue(), tmpData);
                tmpData = Integer.toString(conf.useDialpad);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneDialpadNurse06.intValue(), tmpData);
                tmpData = Integer.toString(conf.useChangeDevice);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneChangeDeviceNurse06.intValue(), tmpData);
                tmpData = Integer.toString(conf.useMicMute);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneMicMuteNurse06.intValue(), tmpData);
            } else if (type == 7) {
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneSoundNurse07.intValue(), conf.ringtoneName);
                tmpData = Integer.toString(conf.vibrationId);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneVibeNurse07.intValue(), tmpData);
                tmpData = Integer.toString(conf.normalModeVibration);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneVibeEffectNurse07.intValue(), tmpData);
                tmpData = Integer.toString(conf.lampId);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneLampNurse07.intValue(), tmpData);
                tmpData = Integer.toString(conf.icon);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneIconNurse07.intValue(), tmpData);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneMessageNurse07.intValue(), conf.message);
                tmpData = Integer.toString(conf.flash);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneFlashNurse07.intValue(), tmpData);
                tmpData = Integer.toString(conf.useMenu);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneMenuNurse07.intValue(), tmpData);
                tmpData = Integer.toString(conf.useDialpad);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneDialpadNurse07.intValue(), tmpData);
                tmpData = Integer.toString(conf.useChangeDevice);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneChangeDeviceNurse07.intValue(), tmpData);
                tmpData = Integer.toString(conf.useMicMute);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneMicMuteNurse07.intValue(), tmpData);
            } else if (type == 8) {
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneSoundNurse08.intValue(), conf.ringtoneName);
                tmpData = Integer.toString(conf.vibrationId);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneVibeNurse08.intValue(), tmpData);
                tmpData = Integer.toString(conf.normalModeVibration);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneVibeEffectNurse08.intValue(), tmpData);
                tmpData = Integer.toString(conf.lampId);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneLampNurse08.intValue(), tmpData);
                tmpData = Integer.toString(conf.icon);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneIconNurse08.intValue(), tmpData);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneMessageNurse08.intValue(), conf.message);
                tmpData = Integer.toString(conf.flash);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneFlashNurse08.intValue(), tmpData);
                tmpData = Integer.toString(conf.useMenu);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneMenuNurse08.intValue(), tmpData);
                tmpData = Integer.toString(conf.useDialpad);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneDialpadNurse08.intValue(), tmpData);
                tmpData = Integer.toString(conf.useChangeDevice);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneChangeDeviceNurse08.intValue(), tmpData);
                tmpData = Integer.toString(conf.useMicMute);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneMicMuteNurse08.intValue(), tmpData);
            } else if (type == 9) {
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneSoundNurse09.intValue(), conf.ringtoneName);
                tmpData = Integer.toString(conf.vibrationId);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneVibeNurse09.intValue(), tmpData);
                tmpData = Integer.toString(conf.normalModeVibration);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneVibeEffectNurse09.intValue(), tmpData);
                tmpData = Integer.toString(conf.lampId);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneLampNurse09.intValue(), tmpData);
                tmpData = Integer.toString(conf.icon);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneIconNurse09.intValue(), tmpData);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneMessageNurse09.intValue(), conf.message);
                tmpData = Integer.toString(conf.flash);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneFlashNurse09.intValue(), tmpData);
                tmpData = Integer.toString(conf.useMenu);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneMenuNurse09.intValue(), tmpData);
                tmpData = Integer.toString(conf.useDialpad);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneDialpadNurse09.intValue(), tmpData);
                tmpData = Integer.toString(conf.useChangeDevice);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneChangeDeviceNurse09.intValue(), tmpData);
                tmpData = Integer.toString(conf.useMicMute);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneMicMuteNurse09.intValue(), tmpData);
            } else if (type == 10) {
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneSoundNurse10.intValue(), conf.ringtoneName);
                tmpData = Integer.toString(conf.vibrationId);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneVibeNurse10.intValue(), tmpData);
                tmpData = Integer.toString(conf.normalModeVibration);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneVibeEffectNurse10.intValue(), tmpData);
                tmpData = Integer.toString(conf.lampId);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneLampNurse10.intValue(), tmpData);
                tmpData = Integer.toString(conf.icon);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneIconNurse10.intValue(), tmpData);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneMessageNurse10.intValue(), conf.message);
                tmpData = Integer.toString(conf.flash);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneFlashNurse10.intValue(), tmpData);
                tmpData = Integer.toString(conf.useMenu);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneMenuNurse10.intValue(), tmpData);
                tmpData = Integer.toString(conf.useDialpad);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneDialpadNurse10.intValue(), tmpData);
                tmpData = Integer.toString(conf.useChangeDevice);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneChangeDeviceNurse10.intValue(), tmpData);
                tmpData = Integer.toString(conf.useMicMute);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneMicMuteNurse10.intValue(), tmpData);
            } else if (type == 11) {
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneSoundNurse11.intValue(), conf.ringtoneName);
                tmpData = Integer.toString(conf.vibrationId);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneVibeNurse11.intValue(), tmpData);
                tmpData = Integer.toString(conf.normalModeVibration);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneVibeEffectNurse11.intValue(), tmpData);
                tmpData = Integer.toString(conf.lampId);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneLampNurse11.intValue(), tmpData);
                tmpData = Integer.toString(conf.icon);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneIconNurse11.intValue(), tmpData);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneMessageNurse11.intValue(), conf.message);
                tmpData = Integer.toString(conf.flash);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneFlashNurse11.intValue(), tmpData);
                tmpData = Integer.toString(conf.useMenu);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneMenuNurse11.intValue(), tmpData);
                tmpData = Integer.toString(conf.useDialpad);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneDialpadNurse11.intValue(), tmpData);
                tmpData = Integer.toString(conf.useChangeDevice);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneChangeDeviceNurse11.intValue(), tmpData);
                tmpData = Integer.toString(conf.useMicMute);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneMicMuteNurse11.intValue(), tmpData);
            } else if (type == 12) {
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneSoundNurse12.intValue(), conf.ringtoneName);
                tmpData = Integer.toString(conf.vibrationId);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneVibeNurse12.intValue(), tmpData);
                tmpData = Integer.toString(conf.normalModeVibration);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneVibeEffectNurse12.intValue(), tmpData);
                tmpData = Integer.toString(conf.lampId);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneLampNurse12.intValue(), tmpData);
                tmpData = Integer.toString(conf.icon);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneIconNurse12.intValue(), tmpData);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneMessageNurse12.intValue(), conf.message);
                tmpData = Integer.toString(conf.flash);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneFlashNurse12.intValue(), tmpData);
                tmpData = Integer.toString(conf.useMenu);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneMenuNurse12.intValue(), tmpData);
                tmpData = Integer.toString(conf.useDialpad);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneDialpadNurse12.intValue(), tmpData);
                tmpData = Integer.toString(conf.useChangeDevice);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneChangeDeviceNurse12.intValue(), tmpData);
                tmpData = Integer.toString(conf.useMicMute);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneMicMuteNurse12.intValue(), tmpData);
            } else if (type == 13) {
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneSoundNurse13.intValue(), conf.ringtoneName);
                tmpData = Integer.toString(conf.vibrationId);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneVibeNurse13.intValue(), tmpData);
                tmpData = Integer.toString(conf.normalModeVibration);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneVibeEffectNurse13.intValue(), tmpData);
                tmpData = Integer.toString(conf.lampId);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneLampNurse13.intValue(), tmpData);
                tmpData = Integer.toString(conf.icon);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneIconNurse13.intValue(), tmpData);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneMessageNurse13.intValue(), conf.message);
                tmpData = Integer.toString(conf.flash);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneFlashNurse13.intValue(), tmpData);
                tmpData = Integer.toString(conf.useMenu);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneMenuNurse13.intValue(), tmpData);
                tmpData = Integer.toString(conf.useDialpad);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneDialpadNurse13.intValue(), tmpData);
                tmpData = Integer.toString(conf.useChangeDevice);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneChangeDeviceNurse13.intValue(), tmpData);
                tmpData = Integer.toString(conf.useMicMute);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneMicMuteNurse13.intValue(), tmpData);
            } else if (type == 14) {
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneSoundNurse14.intValue(), conf.ringtoneName);
                tmpData = Integer.toString(conf.vibrationId);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneVibeNurse14.intValue(), tmpData);
                tmpData = Integer.toString(conf.normalModeVibration);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneVibeEffectNurse14.intValue(), tmpData);
                tmpData = Integer.toString(conf.lampId);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneLampNurse14.intValue(), tmpData);
                tmpData = Integer.toString(conf.icon);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneIconNurse14.intValue(), tmpData);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneMessageNurse14.intValue(), conf.message);
                tmpData = Integer.toString(conf.flash);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneFlashNurse14.intValue(), tmpData);
                tmpData = Integer.toString(conf.useMenu);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneMenuNurse14.intValue(), tmpData);
                tmpData = Integer.toString(conf.useDialpad);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneDialpadNurse14.intValue(), tmpData);
                tmpData = Integer.toString(conf.useChangeDevice);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneChangeDeviceNurse14.intValue(), tmpData);
                tmpData = Integer.toString(conf.useMicMute);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneMicMuteNurse14.intValue(), tmpData);
            } else if (type == 15) {
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneSoundNurse15.intValue(), conf.ringtoneName);
                tmpData = Integer.toString(conf.vibrationId);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneVibeNurse15.intValue(), tmpData);
                tmpData = Integer.toString(conf.normalModeVibration);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneVibeEffectNurse15.intValue(), tmpData);
                tmpData = Integer.toString(conf.lampId);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneLampNurse15.intValue(), tmpData);
                tmpData = Integer.toString(conf.icon);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneIconNurse15.intValue(), tmpData);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneMessageNurse15.intValue(), conf.message);
                tmpData = Integer.toString(conf.flash);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneFlashNurse15.intValue(), tmpData);
                tmpData = Integer.toString(conf.useMenu);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneMenuNurse15.intValue(), tmpData);
                tmpData = Integer.toString(conf.useDialpad);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneDialpadNurse15.intValue(), tmpData);
                tmpData = Integer.toString(conf.useChangeDevice);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneChangeDeviceNurse15.intValue(), tmpData);
                tmpData = Integer.toString(conf.useMicMute);
                dbControl.OrcaDBUpdateProfileItem(pid, ID._RingtoneMicMuteNurse15.intValue(), tmpData);
            }
            // The cache is touched only after all of the database writes for the slot have been
            // issued. If conf.clone() throws, the database already holds the new values while the
            // cached slot keeps the old ones. If only the second clone throws, profileData is
            // updated but loginProfileData is not.
            if (isUpdate == false) {
                try {
                    // The value type - 1 maps slots 1..15 to indexes 0..14, so
                    // specialIncomingCalls must have at least 15 entries. Slot 1 lands in index 0
                    // and slot 15 in index 14. Each holder gets the result of its own clone() call
                    // rather than the caller's object.
                    profileData[index].specialIncomingCalls[type - 1] = conf.clone();
                    // The login profile is refreshed only when it exists and its profileIndex
                    // equals pid. A change to any other profile leaves loginProfileData as it is.
                    if ((loginProfileData != null) && (loginProfileData.profileIndex == pid)) {
                        loginProfileData.specialIncomingCalls[type - 1] = conf.clone();
                    }
                } catch (CloneNotSupportedException e) {
                    logger.e("SpecialIncomingCallInfo clone error");
                }
            }
            // The export runs for both values of isUpdate and after the database writes. It also
            // runs when a clone failed, so the export reflects the database even if the cache is
            // stale.
            exportKpProfile(pid, true);
        } else {
            logger.e("conf is null error");
        }
        // A return of 1 means the type check and, when isUpdate is false, the profile lookup both
        // passed. A return of 0 is used only for those two failures, and in both cases nothing has
        // been written.
        return 1;
    }


}
