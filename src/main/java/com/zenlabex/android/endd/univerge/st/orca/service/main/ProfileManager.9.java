package com.zenlabex.android.endd.univerge.st.orca.service.main;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;

/**
 * Keeps the loaded profiles (profileData), the shared settings (configData) and the logged-in
 * profile (loginProfileData), and writes each change to the database through dbControl. Every
 * public method is synchronized on this object, so a write and its cached update are never
 * interleaved with another setter.
 */
public class ProfileManager {
    iMeRuLogger logger = iMeRuLogger.getLogger("MainController");

    DBControll dbControl = null;

    public ProfileData[] profileData = null;
    ConfigData configData = null;

    public ProfileData loginProfileData = null;
    public boolean isGt890 = false;

    /**
     * When isApply is true, the profile is not looked up. Only the database rows are written and
     * profileData stays as it is, so profileIndex is not checked against the loaded profiles.
     */
    public synchronized int setPhsRingerTransformInfo (
            int profileIndex, PhsRingerTransformInfo info, boolean isApply) {
        // This stays -1 on the apply path, and every profileData[index] access is guarded by
        // !isApply.
        int index = -1;
        if (!isApply) {
            index = chkProfileData(profileIndex);
            if (index < 0) {
                logger.e("profile is not found error");
                return 0;
            }
        }
        if (info != null) {
            String value;
            // Numbers are stored as decimal text, so 30 becomes "30".
            value = "" + info.exLine;
            dbControl.OrcaDBUpdateProfileItem(profileIndex, DBItemMap.ID._PhsRingerTransformExLine.intValue(), value);
            value = "" + info.trunk;
            dbControl.OrcaDBUpdateProfileItem(profileIndex, DBItemMap.ID._PhsRingerTransformTrunk.intValue(), value);
            value = "" + info.extention;
            dbControl.OrcaDBUpdateProfileItem(profileIndex, DBItemMap.ID._PhsRingerTransformExtention.intValue(), value);

            // If clone throws, the database rows are already updated and the cached copies keep
            // their old values.
            if(!isApply) {
                try {
                    profileData[index].phsRingerTransform = info.clone();
                    // The login profile is updated separately from its profileData entry, so both
                    // must be set to keep them in step.
                    if(loginProfileData != null) {
                        if (loginProfileData.profileIndex == profileIndex) {
                            loginProfileData.phsRingerTransform = info.clone();
                        }
                    }
                } catch (CloneNotSupportedException e) {
                    logger.e("PhsRingerTransformInfo clone error");
                }
            }
            // The export runs on both the apply path and the normal path, after the database and
            // cache updates.
            this.exportKpProfile(profileIndex, true);
        } else {
            logger.e("info is null error");
        }
        return 1;
    }

    /**
     * Writes to the common rows shared by all profiles, not to any single profile. A null info
     * returns 0 and writes nothing.
     */
    public synchronized int setLoginSettingInfo (LoginSettingInfo info) {
        if(info != null) {
            String value;
            value = "" + info.logoutDetectTimer;
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._LogoutDetectTimer.intValue(), value);
            value = "" + info.sv8100;
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._LoginSettingSV8100.intValue(), value);
            value = "" + info.sv8500Im;
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._LoginSettingSV8500IM.intValue(), value);
            value = "" + info.sv8300Im;
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._LoginSettingSV8300IM.intValue(), value);
            value = "" + info.sv8100Im;
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._LoginSettingSV8100IM.intValue(), value);
            value = "" + info.toHeaderCheck;
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._LoginSettingToHeaderCheck.intValue(), value);
            value = "" + info.displayNameEolCheck;
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._LoginSettingDisplayNameEOLCheck.intValue(), value);
            value = "" + info.tagParamAlphanum;
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._LoginSettingTagParamAlphanum.intValue(), value);

            // The cache is replaced only after every row has been written. If the clone fails, the
            // database holds the new values while the cache keeps the old ones.
            try {
                configData.loginSetting = info.clone();
            } catch (CloneNotSupportedException e) {
                logger.e("LoginSettingInfo clone error");
            }
        } else {
            logger.e("info is null error");
            return 0;
        }
        return 1;
    }

    /**
     * Persists the power settings and, on GT890 devices only, exports them and applies the
     * configuration. A null info returns 0.
     */
    public synchronized int setPowerSupplyManagementInfo (PowerSupplyManagementInfo info) {
        if(info != null) {
            String value;
            value = "" + info.networkMaintenanceType;
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._PowerManageNetworkMaintenanceType.intValue(), value);
            value = "" + info.proximityType;
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._PowerManageProximityType.intValue(), value);
            value = "" + info.registerTimerType;
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._PowerManageRegisterTimerType.intValue(), value);
            value = "" + info.autoWiFiRestore;
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._PowerManageAutoWiFiRestore.intValue(), value);
            value = "" + info.autoBluetoothRestore;
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._PowerManageAutoBluetoothRestore.intValue(), value);
            value = "" + info.udpKeepAliveInterval;
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._PowerManageUDPKeepAliveInterval.intValue(), value);
            value = "" + info.tlsKeepAliveInterval;
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._PowerManageTLSKeepAliveInterval.intValue(), value);
            value = "" + info.reloginInterval;
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._PowerManageReloginInterval.intValue(), value);
            value = "" + info.reloginWifiScan;
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._PowerManageReloginWifiScan.intValue(), value);
            value = "" + info.wifiScanActive;
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._PowerManageWifiScanActive.intValue(), value);
            value = "" + info.retryWifiInterval;
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._PowerManageRetryWifiInterval.intValue(), value);
            value = "" + info.retryWifiEnableNW;
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._PowerManageRetryWifiEnableNW.intValue(), value);
            value = "" + info.uLiveConnectAutoWiFiOff;
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._PowerManageULiveConnectAutoWiFiOff.intValue(), value);
            value = "" + info.pushPowerSavingMode;
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._PowerManagePushPowerSavingMode.intValue(), value);

            try {
                configData.powerSupplyManagement = info.clone();
            } catch (CloneNotSupportedException e) {
                logger.e("PowerSupplyManagementInfo clone error");
            }

            // The export and apply run after the cache update, and only when isGt890 is set.
            if(isGt890 == true) {
                this.exportGT890(18, 1, 1);
                this.exportGT890ApplyConfig();
            }
        } else {
            logger.e("info is null error");
            return 0;
        }
        return 1;    }

    /**
     * Persists the user-editable PHS settings only. Status and sync fields set by the other PHS
     * setters are not written here.
     */
    public synchronized int setPhsSettingInfo (PhsSettingInfo info) {
        if(info != null) {
            String value;
            // String fields are passed as they are, so a null name reaches the database call
            // unchanged. Number fields are turned into text.
            value = info.deviceName;
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._PhsSettingDeviceName.intValue(), value);
            value = "" + info.autoReconnect;
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._PhsSettingAutoReconnect.intValue(), value);
            value = "" + info.keepAliveInterval;
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._PhsSettingKeepAliveInterval.intValue(), value);
            value = "" + info.incomingCallKeepAliveInterval;
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._PhsSettingIncomingCallKeepAliveInterval.intValue(), value);
            value = "" + info.os1NumberDisplayType;
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._PhsSettingOs1NumberDisplayType.intValue(), value);
            value = info.os1ExtensionNumber;
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._PhsSettingOs1ExtensionNumber.intValue(), value);
            value = "" + info.os2NumberDisplayType;
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._PhsSettingOs2NumberDisplayType.intValue(), value);
            value = info.os2ExtensionNumber;
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._PhsSettingOs2ExtensionNumber.intValue(), value);
            value = "" + info.os3NumberDisplayType;
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._PhsSettingOs3NumberDisplayType.intValue(), value);
            value = info.os3ExtensionNumber;
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._PhsSettingOs3ExtensionNumber.intValue(), value);

            try {
                configData.phsSetting = info.clone();
            } catch (CloneNotSupportedException e) {
                logger.e("PhsSettingInfo clone error");
            }
        } else {
            logger.e("info is null error");
            return 0;
        }
        return 1;    }

    /**
     * On the apply path, only the database rows are written and the profile is exported. The
     * cached profile is left untouched.
     */
    public synchronized int setProfileAddressbookSettingInfo (int profileId, AddressbookSettingInfo conf, boolean isApply) {
        int index = -1;
        if (!isApply) {
            index = chkProfileData(profileId);
            if (index < 0) {
                logger.e("profile is not found error");
                return 0;
            }
        }

        if(conf != null) {
            String value;

            value = "" + conf.useLocalAddressbook;
            dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._UseLocalAddressbook.intValue(), value);
            value = "" + conf.useServerAddressbook;
            dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._UseServerAddressbook.intValue(), value);

            // These kp_ values are stored as strings exactly as given, with no conversion.
            dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._KP_addressbook.intValue(), conf.kp_addressbook);
            dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._KP_addressbook_transfer.intValue(), conf.kp_addressbook_transfer);

            dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._KP_addressbook_org.intValue(), conf.kp_addressbook_org);
            dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._KP_addressbook_transfer_org.intValue(), conf.kp_addressbook_transfer_org);

            value = "" + conf.useLocalAddressbookRingtone;
            dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._UseLocalAddressbookRingtone.intValue(), value);

            // Every addressbook field is mirrored into the loaded profile, but none of them reach
            // the login profile inside this block.
            if(!isApply) {
                profileData[index].addressbookSetting.useLocalAddressbook = conf.useLocalAddressbook;
                profileData[index].addressbookSetting.useServerAddressbook = conf.useServerAddressbook;

                profileData[index].addressbookSetting.kp_addressbook = conf.kp_addressbook;
                profileData[index].addressbookSetting.kp_addressbook_transfer = conf.kp_addressbook_transfer;
                profileData[index].addressbookSetting.kp_addressbook_org = conf.kp_addressbook_org;
                profileData[index].addressbookSetting.kp_addressbook_transfer_org = conf.kp_addressbook_transfer_org;

                profileData[index].addressbookSetting.useLocalAddressbookRingtone = conf.useLocalAddressbookRingtone;
                logger.i("useLocalAddressbook:" + conf.useLocalAddressbook +
                        "\tuseLocalAddressbookRingtone:" + conf.useLocalAddressbookRingtone +
                        "\tuseServerAddressbook:" + conf.useServerAddressbook +
                        "\tkp_addressbook:" + conf.kp_addressbook +
                        "\tkp_addressbook_transfer:" + conf.kp_addressbook_transfer +
                        "\tkp_addressbook_org:" + conf.kp_addressbook_org +
                        "\tkp_addressbook_transfer_org:" + conf.kp_addressbook_transfer_org
                );
            }
            this.exportKpProfile(profileId, true);

            // Only the ringtone flag is mirrored into the login profile. Unlike the other fields,
            // this also happens on the apply path.
            if(loginProfileData != null) {
                if (loginProfileData.profileIndex == profileId) {
                    loginProfileData.addressbookSetting.useLocalAddressbookRingtone = conf.useLocalAddressbookRingtone;
                }
            }
        } else {
            logger.e("conf is null error");
        }
        return 1;    }

    /**
     * Same pattern as the addressbook setter. The database is written first, then the cache on the
     * normal path, then the profile is exported.
     */
    public synchronized int setProfileCallHistoryDisplaySettingInfo (int profileId, CallHistoryDisplaySettingInfo conf, boolean isApply) {
        int index = -1;
        if (!isApply) {
            index = chkProfileData(profileId);
            if (index < 0) {
                logger.e("profile is not found error");
                return 0;
            }
        }
        if(conf != null) {
            String value;

            value = "" + conf.callHistoryDisplayMode;
            dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._CallHistoryDisplayMode.intValue(), value);

            value = "" + conf.useLocalCallhistory;
            dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._UseLocalCallhistory.intValue(), value);
            value = "" + conf.useServerCallhistory;
            dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._UseServerCallhistory.intValue(), value);

            dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._KP_callhistory.intValue(), conf.kp_callhistory);
            dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._KP_callhistory_transfer.intValue(), conf.kp_callhistory_transfer);

            dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._KP_callhistory_org.intValue(), conf.kp_callhistory_org);

            // The cache is updated only after all the database writes.
            if(!isApply) {
                profileData[index].callHistoryDisplay.callHistoryDisplayMode = conf.callHistoryDisplayMode;
                profileData[index].callHistoryDisplay.useLocalCallhistory = conf.useLocalCallhistory;
                profileData[index].callHistoryDisplay.useServerCallhistory = conf.useServerCallhistory;

                profileData[index].callHistoryDisplay.kp_callhistory = conf.kp_callhistory;
                profileData[index].callHistoryDisplay.kp_callhistory_transfer = conf.kp_callhistory_transfer;
                profileData[index].callHistoryDisplay.kp_callhistory_org = conf.kp_callhistory_org;

                // Only the display mode is mirrored into the login profile, and only on the normal
                // path.
                if(loginProfileData != null) {
                    if (loginProfileData.profileIndex == profileId) {
                        loginProfileData.callHistoryDisplay.callHistoryDisplayMode = conf.callHistoryDisplayMode;
                    }
                }
                logger.i("callHistoryDisplayMode:" + conf.callHistoryDisplayMode +
                                "\tuseLocalCallhistory:" + conf.useLocalCallhistory +
                                "\tuseServerCallhistory:" + conf.useServerCallhistory +
                                "\tkp_callhistory:" + conf.kp_callhistory +
                                "\tkp_callhistory_transfer:" + conf.kp_callhistory_transfer +
                                "\tkp_callhistory_org:" + conf.kp_callhistory_org
                );
            }
            this.exportKpProfile(profileId, true);
        } else {
            logger.e("conf is null error");
        }
        return 1;    }

    /**
     * Status values are kept in memory only and never written to the database.
     * configData.phsSetting must already exist, because nothing here checks it for null.
     */
    public synchronized int setPhsSettingInfoPhsStatusReport (int location, int antenna_level, int battery_level) {
        configData.phsSetting.location = location;
        configData.phsSetting.antennaLevel = antenna_level;
        configData.phsSetting.batteryLevel = battery_level;
        return 1;    }

    /**
     * Held in memory only. This value is not persisted.
     */
    public synchronized int setPhsSettingInfoPhsQualityAlerm (int level) {
        configData.phsSetting.alerm = level;
        return 1;    }

    /**
     * Unlike the other PHS setters, this path persists the change, because it goes through
     * setPhsSettingInfo.
     */
    public synchronized int setPhsSettingInfoPhsDeviceName (String name) {
        // info is the cached object itself, so the new name is already in memory before
        // setPhsSettingInfo writes it. That call then replaces configData.phsSetting with
        // info.clone().
        PhsSettingInfo info = configData.phsSetting;
        info.deviceName = name;
        setPhsSettingInfo(info);
        return 1;    }

    /**
     * Copies the device-reported fields into memory without writing them to the database. A null
     * conf returns 0 and changes nothing.
     */
    public synchronized int setPhsSettingInfoPhsSync (PhsSettingInfo conf) {
        if(conf != null) {
            configData.phsSetting.modelName = conf.modelName;
            configData.phsSetting.fwVersion = conf.fwVersion;
            configData.phsSetting.location = conf.location;
            configData.phsSetting.antennaLevel = conf.antennaLevel;
            configData.phsSetting.batteryLevel = conf.batteryLevel;
            configData.phsSetting.os = conf.os;
            configData.phsSetting.os1psNumber = conf.os1psNumber;
            configData.phsSetting.os2psNumber = conf.os2psNumber;
            configData.phsSetting.os3psNumber = conf.os3psNumber;
            configData.phsSetting.testMode = conf.testMode;
            configData.phsSetting.alerm = conf.alerm;
        } else {
            logger.e("info is null error");
            return 0;
        }
        return 1;    }

    /**
     * Held in memory only. Only these four fields are taken from conf and the rest of phsSetting
     * is kept.
     */
    public synchronized int setPhsSettingInfoPhsSettingRequest (PhsSettingInfo conf) {
        if(conf != null) {
            configData.phsSetting.consoleLock = conf.consoleLock;
            configData.phsSetting.sleepMode = conf.sleepMode;
            configData.phsSetting.sleepTime = conf.sleepTime;
            configData.phsSetting.bluetoothClass = conf.bluetoothClass;
        } else {
            logger.e("info is null error");
            return 0;
        }
        return 1;    }

    /**
     * Updates just the display mode. It uses the same lookup, cache and export rules as
     * setProfileCallHistoryDisplaySettingInfo.
     */
    public synchronized int setProfileCallHistoryDisplayMode (int p_index, int mode, boolean isApply) {
        int index = -1;
        if (!isApply) {
            index = chkProfileData(p_index);
            if (index < 0) {
                logger.e("profile is not found error");
                return 0;
            }
        }
        String value = "" + mode;
        dbControl.OrcaDBUpdateProfileItem(p_index, DBItemMap.ID._CallHistoryDisplayMode.intValue(), value);

        if(!isApply) {
            profileData[index].callHistoryDisplay.callHistoryDisplayMode = mode;
            if(loginProfileData != null) {
                if (loginProfileData.profileIndex == p_index) {
                    loginProfileData.callHistoryDisplay.callHistoryDisplayMode = mode;
                }
            }
        }
        this.exportKpProfile(p_index, true);
        return 1;
    }

    /**
     * judge must be 1 to 8 and selects one of eight Set/Reset column pairs. It also picks slot
     * judge - 1 in additionalServices, so judge 3 writes the CFNASet columns and slot 2.
     */
    public synchronized int setProfileAdditionalServiceInfo (int p_index, int judge, AdditionalServiceInfo info, boolean isApply) {

        // This is checked before the profile lookup, so an out-of-range judge returns 0 even on
        // the apply path.
        if (judge < 1 || judge > 8) {
            logger.e("unknown type error");
            return 0;
        }

        int index = -1;
        if (!isApply) {
            index = chkProfileData(p_index);
            if (index < 0) {
                logger.e("profile is not found error");
                return 0;
            }
        }

        if (info != null) {
            if (judge == 1) {
                String value = Integer.toString(info.isNumber);
                dbControl.OrcaDBUpdateProfileItem(p_index, DBItemMap.ID._CFAllSetAdditionalNumber.intValue(), value);
                dbControl.OrcaDBUpdateProfileItem(p_index, DBItemMap.ID._CFAllSetNumber.intValue(), info.accessCode);
            } else if (judge == 2) {
                String value = Integer.toString(info.isNumber);
                dbControl.OrcaDBUpdateProfileItem(p_index, DBItemMap.ID._CFAllResetAdditionalNumber.intValue(), value);
                dbControl.OrcaDBUpdateProfileItem(p_index, DBItemMap.ID._CFAllResetNumber.intValue(), info.accessCode);
            } else if (judge == 3) {
                String value = Integer.toString(info.isNumber);
                dbControl.OrcaDBUpdateProfileItem(p_index, DBItemMap.ID._CFNASetAdditionalNumber.intValue(), value);
                dbControl.OrcaDBUpdateProfileItem(p_index, DBItemMap.ID._CFNASetNumber.intValue(), info.accessCode);
            } else if (judge == 4) {
                String value = Integer.toString(info.isNumber);
                dbControl.OrcaDBUpdateProfileItem(p_index, DBItemMap.ID._CFNAResetAdditionalNumber.intValue(), value);
                dbControl.OrcaDBUpdateProfileItem(p_index, DBItemMap.ID._CFNAResetNumber.intValue(), info.accessCode);
            } else if (judge == 5) {
                String value = Integer.toString(info.isNumber);
                dbControl.OrcaDBUpdateProfileItem(p_index, DBItemMap.ID._CFBusySetAdditionalNumber.intValue(), value);
                dbControl.OrcaDBUpdateProfileItem(p_index, DBItemMap.ID._CFBusySetNumber.intValue(), info.accessCode);
            } else if (judge == 6) {
                String value = Integer.toString(info.isNumber);
                dbControl.OrcaDBUpdateProfileItem(p_index, DBItemMap.ID._CFBusyResetAdditionalNumber.intValue(), value);
                dbControl.OrcaDBUpdateProfileItem(p_index, DBItemMap.ID._CFBusyResetNumber.intValue(), info.accessCode);
            } else if (judge == 7) {
                String value = Integer.toString(info.isNumber);
                dbControl.OrcaDBUpdateProfileItem(p_index, DBItemMap.ID._CFOutOfZoneSetAdditionalNumber.intValue(), value);
                dbControl.OrcaDBUpdateProfileItem(p_index, DBItemMap.ID._CFOutOfZoneSetNumber.intValue(), info.accessCode);
            } else if (judge == 8) {
                String value = Integer.toString(info.isNumber);
                dbControl.OrcaDBUpdateProfileItem(p_index, DBItemMap.ID._CFOutOfZoneResetAdditionalNumber.intValue(), value);
                dbControl.OrcaDBUpdateProfileItem(p_index, DBItemMap.ID._CFOutOfZoneResetNumber.intValue(), info.accessCode);
            }

            // Slot contents are replaced by clones, so later changes to info do not touch the
            // cache. If clone fails, the database already has the new values.
            if (!isApply) {
                try {
                    // The slot is 0-based while judge is 1-based. For example, judge 8 maps to
                    // slot 7, the last entry of an eight-element array.
                    profileData[index].additionalServices[judge - 1] = info.clone();

                    if(loginProfileData != null) {
                        if (loginProfileData.profileIndex == p_index) {
                            loginProfileData.additionalServices[judge - 1] = info.clone();
                        }
                    }
                } catch (CloneNotSupportedException e) {
                    logger.e("AdditionalServiceInfo clone error");
                }
            }


            this.exportKpProfile(p_index, true);
            // The same eight exports run whatever judge was given. They do not depend on which
            // slot changed, and the apply call always comes after them.
            if(isGt890 == true) {
                this.exportGT890(44, p_index, 2);
                this.exportGT890(45, p_index, 2);
                this.exportGT890(46, p_index, 2);
                this.exportGT890(47, p_index, 2);
                this.exportGT890(48, p_index, 2);
                this.exportGT890(49, p_index, 2);
                this.exportGT890(50, p_index, 2);
                this.exportGT890(51, p_index, 2);
                this.exportGT890ApplyConfig();
            }
        } else {
            logger.e("judge is null error");
        }
        return 1;    }

}
