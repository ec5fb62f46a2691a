package com.zenlabex.android.endd.univerge.st.orca.service.main.gs;

/**
 * The settings the engine imports from the desk phone's NVRAM, by item number (the case numbers
 * of ProfileManager.importGT890), and the NVRAM key of each. A common item (type 1) has one key;
 * a profile item (type 2) has one key for each profile 1 to 16. A reflect flag of 1 marks an
 * item whose change must reach the logged-in profile.
 */
public class GsNvramItemMap {

    /** ID[item] = {type, reflect}. */
    public static final int[][] ID = {
        {2, 1},   // 0 ProfileName
        {2, 1},   // 1 PBXAddress01
        {2, 1},   // 2 UserID
        {2, 1},   // 3 CredentialUserID
        {2, 1},   // 4 UserPassword
        {2, 0},   // 5 VoiceMailAccessCode
        {2, 1},   // 6 RegisterInterval01
        {2, 0},   // 7 NoticeVM
        {2, 1},   // 8 ProtocolType01
        {2, 0},   // 9 3GAudioCodec1
        {2, 0},   // 10 3GAudioCodec2
        {2, 0},   // 11 3GAudioCodec3
        {2, 0},   // 12 3GAudioCodec4
        {2, 0},   // 13 3GAudioCodec5
        {2, 0},   // 14 3GAudioCodec6
        {2, 0},   // 15 Reserved15
        {2, 0},   // 16 Reserved16
        {2, 1},   // 17 UseSrtp01
        {1, 0},   // 18 PowerManageTLSKeepAliveInterval
        {2, 0},   // 19 VideoSkipLostFrame
        {1, 0},   // 20 ActivationKey
        {1, 0},   // 21 SIPPortMin
        {1, 0},   // 22 SIPPortMax
        {1, 0},   // 23 AudioPortMin
        {1, 0},   // 24 AudioPortMax
        {1, 0},   // 25 VideoPortMin
        {1, 0},   // 26 VideoPortMax
        {1, 0},   // 27 ProfilePrioritySettingPriorityList
        {2, 1},   // 28 PBXType01
        {2, 1},   // 29 Domain01
        {2, 1},   // 30 AddressFamily01
        {2, 1},   // 31 PBXAddress02
        {2, 1},   // 32 PBXAddress03
        {2, 1},   // 33 PBXAddress04
        {2, 1},   // 34 PBXAddress05
        {2, 1},   // 35 PBXAddress06
        {2, 1},   // 36 PBXAddress07
        {2, 1},   // 37 PBXAddress08
        {2, 0},   // 38 ToneLocale01
        {2, 0},   // 39 UCUser01
        {2, 0},   // 40 UCPassword01
        {2, 0},   // 41 UCAddress01
        {2, 0},   // 42 UCPort01
        {2, 0},   // 43 CallPickupAccessCode
        {2, 0},   // 44 CFAllSetNumber
        {2, 0},   // 45 CFAllResetNumber
        {2, 0},   // 46 CFNASetNumber
        {2, 0},   // 47 CFNAResetNumber
        {2, 0},   // 48 CFBusySetNumber
        {2, 0},   // 49 CFBusyResetNumber
        {2, 0},   // 50 CFOutOfZoneSetNumber
        {2, 0},   // 51 CFOutOfZoneResetNumber
        {2, 0},   // 52 Shortcut1
        {2, 0},   // 53 Shortcut2
        {2, 0},   // 54 Shortcut3
        {2, 0},   // 55 Shortcut4
        {2, 0},   // 56 Shortcut5
        {2, 0},   // 57 Shortcut6
        {2, 0},   // 58 Shortcut7
        {2, 0},   // 59 Shortcut8
        {2, 0},   // 60 Shortcut9
        {2, 0},   // 61 Shortcut10
        {2, 0},   // 62 VideoEncodeSettingResolution
        {2, 0},   // 63 VideoEncodeSettingBitrate
        {2, 0},   // 64 VideoEncodeSettingFramerate
        {2, 0},   // 65 VideoH264ProfileLevelId
        {2, 0},   // 66 UseDialPlanId
        {2, 0},   // 67 UseDialPlanType
        {2, 0},   // 68 Reserved68
        {2, 0},   // 69 Ringtone1
        {2, 0},   // 70 Ringtone2
        {2, 0},   // 71 Ringtone3
        {2, 0},   // 72 Ringtone4
        {2, 0},   // 73 Ringtone5
        {2, 0},   // 74 Ringtone6
        {1, 0},   // 75 SysAudioEHSType
        {1, 0},   // 76 VideoSettingEncodeOpenGLES
        {1, 0},   // 77 SysAudioUseHook
    };

    private static final String[] NAME = {
        "ProfileName",
        "PBXAddress01",
        "UserID",
        "CredentialUserID",
        "UserPassword",
        "VoiceMailAccessCode",
        "RegisterInterval01",
        "NoticeVM",
        "ProtocolType01",
        "3GAudioCodec1",
        "3GAudioCodec2",
        "3GAudioCodec3",
        "3GAudioCodec4",
        "3GAudioCodec5",
        "3GAudioCodec6",
        "Reserved15",
        "Reserved16",
        "UseSrtp01",
        "PowerManageTLSKeepAliveInterval",
        "VideoSkipLostFrame",
        "ActivationKey",
        "SIPPortMin",
        "SIPPortMax",
        "AudioPortMin",
        "AudioPortMax",
        "VideoPortMin",
        "VideoPortMax",
        "ProfilePrioritySettingPriorityList",
        "PBXType01",
        "Domain01",
        "AddressFamily01",
        "PBXAddress02",
        "PBXAddress03",
        "PBXAddress04",
        "PBXAddress05",
        "PBXAddress06",
        "PBXAddress07",
        "PBXAddress08",
        "ToneLocale01",
        "UCUser01",
        "UCPassword01",
        "UCAddress01",
        "UCPort01",
        "CallPickupAccessCode",
        "CFAllSetNumber",
        "CFAllResetNumber",
        "CFNASetNumber",
        "CFNAResetNumber",
        "CFBusySetNumber",
        "CFBusyResetNumber",
        "CFOutOfZoneSetNumber",
        "CFOutOfZoneResetNumber",
        "Shortcut1",
        "Shortcut2",
        "Shortcut3",
        "Shortcut4",
        "Shortcut5",
        "Shortcut6",
        "Shortcut7",
        "Shortcut8",
        "Shortcut9",
        "Shortcut10",
        "VideoEncodeSettingResolution",
        "VideoEncodeSettingBitrate",
        "VideoEncodeSettingFramerate",
        "VideoH264ProfileLevelId",
        "UseDialPlanId",
        "UseDialPlanType",
        "Reserved68",
        "Ringtone1",
        "Ringtone2",
        "Ringtone3",
        "Ringtone4",
        "Ringtone5",
        "Ringtone6",
        "SysAudioEHSType",
        "VideoSettingEncodeOpenGLES",
        "SysAudioUseHook"
    };

    /** First key of the engine's settings in the NVRAM. */
    private static final int KEY_BASE = 30000;
    /** Key distance between two profiles' copies of the profile items. */
    private static final int PROFILE_STEP = 100;
    private static final int PROFILE_MAX = 16;
    /** Settings the device keeps: Disable USB Port, Disable Camera, Emergency Call Numbers,
     *  Handset Option, Default Application(Phone), 3rd Party App Package Name. */
    private static final int[] DEVICE_KEYS = {22036, 22236, 22276, 22290, 22289, 25675};

    /**
     * NVRAM key of an item for a profile; the profile is ignored for a common item.
     */
    public static int getId(int item, int profileId) {
        if (getItemType(item) == 1) {
            return KEY_BASE + item;
        }
        return KEY_BASE + profileId * PROFILE_STEP + item;
    }

    /**
     * {item, profile id, type, reflect} of an NVRAM key. A key that is not one of the engine's
     * items gives item -1, which importGT890 leaves to the device.
     */
    public static int[] getItem(int key) {
        int offset = key - KEY_BASE;
        if (offset >= 0 && offset < ID.length && ID[offset][0] == 1) {
            return new int[] {offset, 1, 1, ID[offset][1]};
        }
        int profileId = offset / PROFILE_STEP;
        int item = offset % PROFILE_STEP;
        if (offset >= 0 && profileId >= 1 && profileId <= PROFILE_MAX && item < ID.length && ID[item][0] != 1) {
            return new int[] {item, profileId, ID[item][0], ID[item][1]};
        }
        return new int[] {-1, -1, -1, 0};
    }

    /**
     * Type of an item: 1 common, 2 per profile.
     */
    public static int getItemType(int item) {
        return ID[item][0];
    }

    /**
     * The NVRAM keys to watch, comma separated: every key of the engine's items, and the
     * settings the device keeps, which importGT890 only logs.
     */
    public static String getCallbackListString() {
        StringBuilder sb = new StringBuilder();
        for (int key : DEVICE_KEYS) {
            sb.append(key).append(',');
        }
        for (int item = 0; item < ID.length; item++) {
            if (getItemType(item) == 1) {
                sb.append(getId(item, 1)).append(',');
            } else {
                for (int profileId = 1; profileId <= PROFILE_MAX; profileId++) {
                    sb.append(getId(item, profileId)).append(',');
                }
            }
        }
        sb.setLength(sb.length() - 1);
        return sb.toString();
    }

    public static String getItemName(int item) {
        return NAME[item];
    }
}
