package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.content.Context;
import android.util.Xml;
import com.zenlabex.android.endd.univerge.st.orca.service.common.ModelInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.StringHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.main.gs.GsNvramItemMap;
import com.zenlabex.android.endd.univerge.st.orca.service.main.gs.GsNvramManager;
import com.zenlabex.android.endd.univerge.st.orca.service.media.VideoController;
import java.io.StringReader;
import org.xmlpull.v1.XmlPullParser;

/**
 * Holds the cached profile and common config loaded from the database, plus the logged-in copies.
 * It imports GT890 ringtones and shortcuts and imports or exports configuration XML.
 */
public class ProfileManager {
    private MainController mainCtrl = null;
    Context context = null;
    DBControll dbControl = null;
    /**
     * Logs under the "MainController" tag, so this class's entries appear with that tag.
     */
    iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
    public ProfileData[] profileData = null;
    ConfigData configData = null;
    public int loginProfileId = 0;
    public ProfileData loginProfileData = null;
    public ConfigData loginConfigData = null;
    public boolean isGt890 = false;

    public int importGT890Ringtone(int profileId, int dataIndex, int ringtoneItem, String xml) {
        this.logger.i("importGT890Ringtone [" + xml + "]");
        // xml must not be null; an empty string returns 0 without touching the profile.
        if (xml.length() > 0) {
            try {
                XmlPullParser newPullParser = Xml.newPullParser();
                newPullParser.setInput(new StringReader(xml));
                int ringtoneType = 0;
                String tagName = null;
                if (ringtoneItem == 69) {
                    tagName = "Extention";
                    ringtoneType = 1;
                } else if (ringtoneItem == 70) {
                    tagName = "Trunk";
                    ringtoneType = 2;
                } else if (ringtoneItem == 71) {
                    tagName = "ExLine";
                    ringtoneType = 3;
                } else if (ringtoneItem == 72) {
                    tagName = "Anonymous";
                    ringtoneType = 4;
                } else if (ringtoneItem == 73) {
                    tagName = "VM";
                    ringtoneType = 6;
                } else if (ringtoneItem == 74) {
                    tagName = "UCIM";
                    ringtoneType = 7;
                }
                // Only items 69 to 74 are mapped, to slots 1, 2, 3, 4, 6 and 7, so slot 5 is never
                // touched here. Any other ringtoneItem leaves ringtoneType at 0; the index -1 then
                // throws, and the outer catch makes the method return 0.
                RingtoneInfo currentInfo = this.profileData[dataIndex].ringtones[ringtoneType - 1];
                RingtoneInfo importedInfo;
                // Before the first next() the parser sits at START_DOCUMENT with depth 0, so depth
                // is 1 and the loop walks the whole document until END_DOCUMENT brings the depth
                // back to 0.
                int depth = newPullParser.getDepth() + 1;
                int next;
                try {
                    next = newPullParser.next();
                    importedInfo = null;
                } catch (Exception e) {
                    this.logger.e("importGT890Ringtone next. error", e);
                    return -3;
                }
                while (newPullParser.getDepth() >= depth) {
                    // Skip everything that is not a start tag
                    if (next != 2) {
                        try {
                            next = newPullParser.next();
                            continue;
                        } catch (Exception e) {
                            this.logger.e("importGT890Ringtone next error", e);
                            return -3;
                        }
                    }
                    // A matching element is accepted at any depth. If several match, each is
                    // validated and the last one wins.
                    if (newPullParser.getName().equals(tagName)) {
                        importedInfo = new RingtoneInfo();
                        importedInfo.ringtoneName = XMLControl.getStringToString(currentInfo.ringtoneName, newPullParser.getAttributeValue(null, "sound"));
                        importedInfo.useRingtone = getStringToInteger(currentInfo.useRingtone, newPullParser.getAttributeValue(null, "usesound"));
                        importedInfo.vibrationId = getStringToInteger(currentInfo.vibrationId, newPullParser.getAttributeValue(null, "vibe"));
                        importedInfo.normalModeVibration = getStringToInteger(currentInfo.normalModeVibration, newPullParser.getAttributeValue(null, "vibeeffect"));
                        importedInfo.ringtoneTime = getStringToInteger(currentInfo.ringtoneTime, newPullParser.getAttributeValue(null, "time"));
                        importedInfo.lampId = getStringToInteger(currentInfo.lampId, newPullParser.getAttributeValue(null, "lamp"));
                        // A single failing element aborts with -3 before anything is written to
                        // the database or the cache.
                        if (!XMLControl.checkRingtoneInfo(importedInfo)) {
                            this.logger.e("importGT890Ringtone checkRingtoneInfo error");
                            return -3;
                        }
                    }
                    try {
                        next = newPullParser.next();
                    } catch (Exception e) {
                        this.logger.e("importGT890Ringtone next error..", e);
                        return -3;
                    }
                }
                // Return codes: 1 when a matching element was stored, -3 on a parser error, a
                // failed check or no matching element, and 0 for empty xml or any other exception.
                if (importedInfo != null) {
                    if (ringtoneType == 1) {
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneSoundExt.intValue(), importedInfo.ringtoneName);
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneUseSoundExt.intValue(), Integer.toString(importedInfo.useRingtone));
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneVibeExt.intValue(), Integer.toString(importedInfo.vibrationId));
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneVibeEffectExt.intValue(), Integer.toString(importedInfo.normalModeVibration));
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneRumblingTimeExt.intValue(), Integer.toString(importedInfo.ringtoneTime));
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneLampExt.intValue(), Integer.toString(importedInfo.lampId));
                    } else if (ringtoneType == 2) {
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneSoundTrunk.intValue(), importedInfo.ringtoneName);
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneUseSoundTrunk.intValue(), Integer.toString(importedInfo.useRingtone));
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneVibeTrunk.intValue(), Integer.toString(importedInfo.vibrationId));
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneVibeEffectTrunk.intValue(), Integer.toString(importedInfo.normalModeVibration));
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneRumblingTimeTrunk.intValue(), Integer.toString(importedInfo.ringtoneTime));
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneLampTrunk.intValue(), Integer.toString(importedInfo.lampId));
                    } else if (ringtoneType == 3) {
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneSoundExLine.intValue(), importedInfo.ringtoneName);
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneUseSoundExLine.intValue(), Integer.toString(importedInfo.useRingtone));
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneVibeExLine.intValue(), Integer.toString(importedInfo.vibrationId));
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneVibeEffectExLine.intValue(), Integer.toString(importedInfo.normalModeVibration));
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneRumblingTimeExLine.intValue(), Integer.toString(importedInfo.ringtoneTime));
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneLampExLine.intValue(), Integer.toString(importedInfo.lampId));
                    } else if (ringtoneType == 4) {
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneSoundAnonymous.intValue(), importedInfo.ringtoneName);
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneUseSoundAnonymous.intValue(), Integer.toString(importedInfo.useRingtone));
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneVibeAnonymous.intValue(), Integer.toString(importedInfo.vibrationId));
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneVibeEffectAnonymous.intValue(), Integer.toString(importedInfo.normalModeVibration));
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneRumblingTimeAnonymous.intValue(), Integer.toString(importedInfo.ringtoneTime));
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneLampAnonymous.intValue(), Integer.toString(importedInfo.lampId));
                    } else if (ringtoneType == 6) {
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneSoundVM.intValue(), importedInfo.ringtoneName);
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneUseSoundVM.intValue(), Integer.toString(importedInfo.useRingtone));
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneVibeVM.intValue(), Integer.toString(importedInfo.vibrationId));
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneVibeEffectVM.intValue(), Integer.toString(importedInfo.normalModeVibration));
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneRumblingTimeVM.intValue(), Integer.toString(importedInfo.ringtoneTime));
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneLampVM.intValue(), Integer.toString(importedInfo.lampId));
                    } else if (ringtoneType == 7) {
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneSoundUCIM.intValue(), importedInfo.ringtoneName);
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneUseSoundUCIM.intValue(), Integer.toString(importedInfo.useRingtone));
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneVibeUCIM.intValue(), Integer.toString(importedInfo.vibrationId));
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneVibeEffectUCIM.intValue(), Integer.toString(importedInfo.normalModeVibration));
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneRumblingTimeUCIM.intValue(), Integer.toString(importedInfo.ringtoneTime));
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneLampUCIM.intValue(), Integer.toString(importedInfo.lampId));
                    }
                    // The cache is replaced only after all six database items are written. Keep
                    // that order so memory never shows values the database lacks.
                    this.profileData[dataIndex].ringtones[ringtoneType - 1] = importedInfo;
                    // The login copy is matched by profileIndex, not by array position. After this
                    // line both arrays share the same RingtoneInfo object.
                    if (this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[dataIndex].profileIndex) {
                        this.loginProfileData.ringtones[ringtoneType - 1] = this.profileData[dataIndex].ringtones[ringtoneType - 1];
                    }
                    return 1;
                }
                this.logger.e("importGT890Ringtone no data error");
                return -3;
            } catch (Exception e3) {
                this.logger.e("importGT890Ringtone error", e3);
            }
        }
        return 0;
    }

    /**
     * Copies the ten GT890 shortcut slots from NVRAM into the profile's shortcuts. Returns -4
     * without an NVRAM manager, 1 when the list was replaced, and 0 when nothing changed, there is
     * no ShortcutManager, or an exception occurred.
     */
    public int importGT890Shortcut(int profileId) {
        int result = 0;
        try {
            GsNvramManager nvramManager = GsNvramManager.getInstance();
            if (nvramManager == null) {
                this.logger.e("exportGt890 GsNvramManager is null error.");
                return -4;
            }
            ShortcutManager shortcutManager = ShortcutManager.getInstance();
            if (shortcutManager != null) {
                ShortcutInfo[] currentShortcuts = shortcutManager.getShortcut(profileId);
                ShortcutInfo[] importedShortcuts = new ShortcutInfo[10];
                int importedCount = 0;
                for (int slot = 0; slot < 10; slot++) {
                    // Each NVRAM value is stored as "<name>___<accessCode>"
                    String nvram = nvramManager.getNvram(GsNvramItemMap.getId(slot + 52, profileId));
                    // lastIndexOf lets a name contain "___" itself. For example, "Office___1234"
                    // gives index 6, so the name is "Office" and the access code is "1234".
                    int lastIndexOf = nvram.lastIndexOf("___");
                    // An index of 0 means the name is empty, and -1 means there is no separator.
                    // Index + 3 equal to the length means the access code is empty. All of these
                    // skip the slot.
                    if (lastIndexOf <= 0 || nvram.length() <= lastIndexOf + 3) {
                        this.logger.i("importGT890Shortcut val fail. count:" + slot + " profileId:" + profileId + " val:" + nvram);
                    } else {
                        String name = nvram.substring(0, lastIndexOf);
                        String accessCode = nvram.substring(lastIndexOf + 3);
                        if (name.length() <= 64 && XMLControl.isDialNumberOnly(accessCode) && accessCode.length() <= 128) {
                            importedShortcuts[importedCount] = new ShortcutInfo();
                            importedCount++;
                            // Valid entries are packed to the front and numbered from 1 in import
                            // order. If only slots 0 and 2 are valid, they get ids 1 and 2.
                            importedShortcuts[importedCount - 1].shortcutId = importedCount;
                            importedShortcuts[importedCount - 1].name = name;
                            importedShortcuts[importedCount - 1].accessCode = accessCode;
                        } else {
                            this.logger.e("importGT890Shortcut val error.. count:" + slot + " profileId:" + profileId + " val:" + nvram);
                        }
                    }
                }
                boolean changed = false;
                // With nothing stored and nothing valid imported, this is no change and the method
                // returns 0.
                if (currentShortcuts == null) {
                    if (importedCount > 0) {
                        changed = true;
                    }
                } else if (currentShortcuts.length == importedCount) {
                    for (int index = 0; index < currentShortcuts.length; index++) {
                        if (currentShortcuts[index].name == null || !currentShortcuts[index].name.equals(importedShortcuts[index].name) || currentShortcuts[index].accessCode == null || !currentShortcuts[index].accessCode.equals(importedShortcuts[index].accessCode)) {
                            changed = true;
                        }
                    }
                } else {
                    changed = true;
                }
                if (changed) {
                    this.logger.t("importGT890Shortcut removeShortcutAll.");
                    // Every shortcut of the profile is removed before the imported ones are
                    // written, so an exception in the writes returns 0 after the old list is gone.
                    shortcutManager.removeShortcutAll(profileId);
                    for (int index = 0; index < importedCount; index++) {
                        this.logger.t("importGT890Shortcut updateShortcut. count:" + index + " name:" + importedShortcuts[index].name + " accessCode:" + importedShortcuts[index].accessCode);
                        shortcutManager.updateShortcut(profileId, importedShortcuts[index], false);
                    }
                    result = 1;
                }
            }
        } catch (Exception e) {
            this.logger.e("importGT890Shortcut error", e);
        }
        return result;
    }

    public synchronized ImportConfigureFileErrorInfo importKpConfigureFile(String path) {
        ImportConfigureFileErrorInfo importConfigureFileErrorInfo = new ImportConfigureFileErrorInfo();
        // A null or empty path is only logged. The read below still runs, and the caches are still
        // reloaded.
        if (path == null) {
            this.logger.e("importKpConfigureFile path is null");
        } else if (path.length() == 0) {
            this.logger.e("importKpConfigureFile path error");
        }
        XMLControl xMLControl = new XMLControl();
        xMLControl.setDBControll(this.dbControl);
        xMLControl.readKpConfigFile(path, null, this.context, this.profileData, this.configData, importConfigureFileErrorInfo);
        // The caches are reloaded from the database after the read, so what the import wrote there
        // replaces the in-memory arrays. Activation rank, log level and camera all follow from the
        // reloaded config.
        this.profileData = this.dbControl.OrcaDBSelectProfile();
        this.configData = this.dbControl.OrcaDBSelectCommon();
        setActivationRank(this.configData.activationInfo.key);
        iMeRuLogger.setLevel(this.configData.advancedInfo.logLevel);
        VideoController videoController = this.mainCtrl.videoController;
        if (videoController != null) {
            videoController.reinitializeCamera(this.configData.videoSetting.cameraApiVer);
        }
        return importConfigureFileErrorInfo;
    }

    public synchronized ImportConfigureFileErrorInfo importKpConfigureString(String importString) {
        ImportConfigureFileErrorInfo importConfigureFileErrorInfo = new ImportConfigureFileErrorInfo();
        // A null or empty string is only logged. The read below still runs, and the caches are
        // still reloaded.
        if (importString == null) {
            this.logger.e("importKpConfigureFile importString is null");
        } else if (importString.length() == 0) {
            this.logger.e("importKpConfigureFile importString error");
        }
        XMLControl xMLControl = new XMLControl();
        xMLControl.setDBControll(this.dbControl);
        xMLControl.readKpConfigFile(null, importString, this.context, this.profileData, this.configData, importConfigureFileErrorInfo);
        // The same reload as the file import: the database, not the passed arrays, supplies the
        // new cached profile and config.
        this.profileData = this.dbControl.OrcaDBSelectProfile();
        this.configData = this.dbControl.OrcaDBSelectCommon();
        setActivationRank(this.configData.activationInfo.key);
        iMeRuLogger.setLevel(this.configData.advancedInfo.logLevel);
        VideoController videoController = this.mainCtrl.videoController;
        if (videoController != null) {
            videoController.reinitializeCamera(this.configData.videoSetting.cameraApiVer);
        }
        return importConfigureFileErrorInfo;
    }

    public synchronized int initialize() {
        this.isGt890 = ModelInfo.isGT890(null);
        // The config is loaded first because the activation key check below reads it.
        this.configData = this.dbControl.OrcaDBSelectCommon();
        this.profileData = this.dbControl.OrcaDBSelectProfile();
        // A key import is only tried on a GT890 whose stored key is null or empty. Other models
        // keep an empty key.
        if (!StringHelper.isNotNullAndNone(this.configData.activationInfo.key) && this.isGt890) {
            this.logger.t("Import activation key for GT890.");
            String format = String.format("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><Terminal><ActivationKey val=\"%s\" editable=\"0\" /></Terminal></root>", "GT890_ACTIVATION_KEY_PLACEHOLDER");
            importConfigureString(format, 1, 8, false);
        }
        setActivationRank(this.configData.activationInfo.key);
        // History limits are pushed to the database from the loaded config on every initialize.
        this.dbControl.OrcaDBSetHistoryMax(this.configData.advancedInfo.favoriteMax, this.configData.advancedInfo.callHistoryMax, this.configData.advancedInfo.imHistoryMax, this.configData.advancedInfo.imProtectHistoryMax, this.configData.advancedInfo.imMultiSendHistoryMax);
        this.loginProfileId = 0;
        return 1;
    }

    /**
     * With a logged-in profile, only that profile's push setting counts. Otherwise every profile
     * must use push notifications. An empty profile array falls through to the power saving
     * setting alone.
     */
    public boolean isProfilePushAndPowerSavingMode() {
        if (this.loginProfileData != null) {
            if (!this.loginProfileData.svInfo.usePushNotification) {
                return false;
            }
            return this.configData.powerSupplyManagement.pushPowerSavingMode != 0;
        } else if (this.profileData == null) {
            return false;
        } else {
            for (int i = 0; i < this.profileData.length; i++) {
                if (!this.profileData[i].svInfo.usePushNotification) {
                    return false;
                }
            }
            return this.configData.powerSupplyManagement.pushPowerSavingMode != 0;
        }
    }

    public synchronized int logExportLoginProfileData() {
        if (this.loginProfileData == null || this.loginConfigData == null) {
            this.logger.e("profile is null error");
        } else {
            // Only the logged-in profile is exported, wrapped in a one-element array.
            ProfileData[] profileDataArr = {this.loginProfileData};
            XMLControl xMLControl = new XMLControl();
            xMLControl.setDBControll(this.dbControl);
            xMLControl.writeConfigFile(this.context, profileDataArr, this.loginConfigData, null, 3);
        }
        // Returns 1 even when nothing was exported because no login data was present.
        return 1;
    }
}
