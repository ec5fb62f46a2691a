package com.zenlabex.android.endd.univerge.st.orca.service.main;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import java.util.ArrayList;
import java.util.Arrays;

// ============================================================================
// 
/**
 * プロファイル管理・具象
 */
// ============================================================
public class ProfileManager {
    
    /**
     * Every setter below is synchronized on this instance, so the database write and the in-memory
     * copy change together with respect to other setters. A setter returns 0 only when a check
     * fails before anything is written. Every other path returns 1, including a null data argument
     * that is only logged.
     */
    DBControll dbControl = null;
    
    // ログトレース
    iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
    
    /**
     * Indexed by the position chkProfileData returns, not by the profile id, so always look up pos
     * first.
     */
    public ProfileData[] profileData = null;            // プロファイル管理データ
    ConfigData configData = null;                                       // コンフィグ管理データ
    
    /**
     * Matched to a profile by profileIndex == id. Several setters copy the same value here so the
     * logged-in profile stays in step with profileData.
     */
    public ProfileData loginProfileData = null;
    
    /**
     * When true, some setters also pass changed items to exportGT890 and end each batch with one
     * exportGT890ApplyConfig call.
     */
    public boolean isGt890 = false;
    
    //==================================================================
    /**
     * set sv info method.
     *  SVデータを設定する
     * @return non 0:OK / 0:NG
     */
    //---------------------------------------------------------------------
    
    public synchronized int setProfileSvInfo(int id, SvInfo sv, boolean retransfer) {
        
        // With retransfer true the profile lookup is skipped and pos stays -1. Only the database
        // and exportKpProfile are updated, and profileData is never touched.
        int flag = 0;
        int pos = -1;
        
        if (!retransfer) {
            // チェックプロファイル有効
            pos = chkProfileData(id);
            if (pos < 0) {
                flag = 0;
                logger.logError("profile is not found error");
                return flag;
            }
        }
        
        if (sv != null) {
            
            // keys, items and values are parallel arrays: entry i writes values[i] to item
            // items[i] of profile keys[i]. All three must keep 47 entries in the same order.
            // Inserting a field in one list but not the others shifts every later value onto the
            // wrong item.
            int[] keys = new int[47] ;
            int[] items = {
                    DBItemMap.ID._PBXType01.intValue(),
                    DBItemMap.ID._UseNetwork01.intValue(),
                    DBItemMap.ID._AddressFamily01.intValue(),
                    DBItemMap.ID._UseVpn01.intValue(),
                    DBItemMap.ID._Domain01.intValue(),
                    DBItemMap.ID._PBXAddress01.intValue(),
                    DBItemMap.ID._PBXSSID01.intValue(),
                    DBItemMap.ID._PBXPort01.intValue(),
                    DBItemMap.ID._RegistrarServer01.intValue(),
                    DBItemMap.ID._ProtocolType01.intValue(),
                    DBItemMap.ID._UseSrtp01.intValue(),
                    DBItemMap.ID._UseRtcp01.intValue(),
                    DBItemMap.ID._RegisterInterval01.intValue(),
                    DBItemMap.ID._IncomingTimeoutTimer01.intValue(),
                    DBItemMap.ID._UseInfoOfDTMF01.intValue(),
                    DBItemMap.ID._ToneLocale01.intValue(),
                    DBItemMap.ID._UseVideo01.intValue(),
                    DBItemMap.ID._UseIncomingEarlyMedia01.intValue(),
                    DBItemMap.ID._UseReconnectAutoVideoAnswer01.intValue(),
                    DBItemMap.ID._UsePush01.intValue(),
                    DBItemMap.ID._UCUser01.intValue(),
                    DBItemMap.ID._UCPassword01.intValue(),
                    DBItemMap.ID._UCAddress01.intValue(),
                    DBItemMap.ID._UCPort01.intValue(),
                    DBItemMap.ID._PBXType02.intValue(),
                    DBItemMap.ID._UseNetwork02.intValue(),
                    DBItemMap.ID._AddressFamily02.intValue(),
                    DBItemMap.ID._UseVpn02.intValue(),
                    DBItemMap.ID._Domain02.intValue(),
                    DBItemMap.ID._PBXAddress02.intValue(),
                    DBItemMap.ID._PBXPort02.intValue(),
                    DBItemMap.ID._RegistrarServer02.intValue(),
                    DBItemMap.ID._ProtocolType02.intValue(),
                    DBItemMap.ID._UseSrtp02.intValue(),
                    DBItemMap.ID._RegisterInterval02.intValue(),
                    DBItemMap.ID._IncomingTimeoutTimer02.intValue(),
                    DBItemMap.ID._UseInfoOfDTMF02.intValue(),
                    DBItemMap.ID._ToneLocale02.intValue(),
                    DBItemMap.ID._UseVideo02.intValue(),
                    DBItemMap.ID._UseIncomingEarlyMedia02.intValue(),
                    DBItemMap.ID._UseReconnectAutoVideoAnswer02.intValue(),
                    DBItemMap.ID._PBXAddress03.intValue(),
                    DBItemMap.ID._PBXAddress04.intValue(),
                    DBItemMap.ID._PBXAddress05.intValue(),
                    DBItemMap.ID._PBXAddress06.intValue(),
                    DBItemMap.ID._PBXAddress07.intValue(),
                    DBItemMap.ID._PBXAddress08.intValue(),
            };
            // The order mirrors items exactly. Numbers are stored as decimal strings and
            // usePushNotification as "1" or "0".
            String[] values = {
                    Integer.toString(sv.id),
                    Integer.toString(sv.network),
                    Integer.toString(sv.addressFamily),
                    Integer.toString(sv.useVpn),
                    sv.domain,
                    sv.address,
                    sv.ssid,
                    Integer.toString(sv.port),
                    sv.registrarServer,
                    Integer.toString(sv.protocol),
                    Integer.toString(sv.useSrtp),
                    Integer.toString(sv.useRtcp),
                    Integer.toString(sv.register),
                    Integer.toString(sv.incomingTimeoutTimer),
                    Integer.toString(sv.dtmf_info),
                    sv.toneLocale,
                    Integer.toString(sv.useVideo),
                    Integer.toString(sv.useIncomingEarlyMedia),
                    Integer.toString(sv.useReconnectAutoVideoAnswer),
                    (sv.usePushNotification) ? "1" : "0",
                    sv.ucUser,
                    sv.ucPasswd,
                    sv.ucAddress,
                    Integer.toString(sv.ucPort),
                    Integer.toString(sv.id_secondary),
                    Integer.toString(sv.network_secondary),
                    Integer.toString(sv.addressFamily_secondary),
                    Integer.toString(sv.useVpn_secondary),
                    sv.domain_secondary,
                    sv.address_secondary,
                    Integer.toString(sv.port_secondary),
                    sv.registrarServer_secondary,
                    Integer.toString(sv.protocol_secondary),
                    Integer.toString(sv.useSrtp_secondary),
                    Integer.toString(sv.register_secondary),
                    Integer.toString(sv.incomingTimeoutTimer_secondary),
                    Integer.toString(sv.dtmf_info_secondary),
                    sv.toneLocale_secondary,
                    Integer.toString(sv.useVideo_secondary),
                    Integer.toString(sv.useIncomingEarlyMedia_secondary),
                    Integer.toString(sv.useReconnectAutoVideoAnswer_secondary),
                    sv.address_tertiary,
                    sv.address_quaternary,
                    sv.address_quinary,
                    sv.address_senary,
                    sv.address_septenary,
                    sv.address_octonary,
            };
            
            // Every row belongs to the same profile, so the key column is id repeated 47 times.
            Arrays.fill(keys, id);
            
            dbControl.OrcaDBUpdateProfileItems(keys, items, values);
            
            if (!retransfer) {
                // 収集結果を格納
                try {
                    // Stores a clone rather than the caller's object. If clone throws, the
                    // database already holds the new values while profileData keeps the old ones.
                    profileData[pos].svInfo = sv.clone();
                } catch (CloneNotSupportedException e1) {
                    logger.logError("SvInfo clone error");
                }
                
                // These exports run only on a non-retransfer call. All numbered items are exported
                // first, then one apply call follows.
                if (isGt890) {
                    exportGT890(1 , id, 2);
                    exportGT890(6 , id, 2);
                    exportGT890(8 , id, 2);
                    exportGT890(17, id, 2);
                    exportGT890(28, id, 2);
                    exportGT890(29, id, 2);
                    exportGT890(30, id, 2);
                    exportGT890(31, id, 2);
                    exportGT890(32, id, 2);
                    exportGT890(33, id, 2);
                    exportGT890(34, id, 2);
                    exportGT890(35, id, 2);
                    exportGT890(36, id, 2);
                    exportGT890(37, id, 2);
                    exportGT890(38, id, 2);
                    exportGT890(39, id, 2);
                    exportGT890(40, id, 2);
                    exportGT890(41, id, 2);
                    exportGT890(42, id, 2);
                    exportGT890ApplyConfig();
                }
                
                // UCPasswd is logged as a fixed mask, so the password value itself never reaches
                // the log.
                logger.logInfo("id:" + sv.id
                        + "\tnetwork:" + sv.network
                        + "\taddressFamily:" + sv.addressFamily
                        + "\tuseVpn:" + sv.useVpn
                        + "\tdomain:" + sv.domain
                        + "\taddress:" + sv.address
                        + "\tssid:" + sv.ssid
                        + "\tport:" + sv.port
                        + "\tregistrarServer:" + sv.registrarServer
                        + "\tprotocol:" + sv.protocol
                        + "\tuseSrtp:" + sv.useSrtp
                        + "\tuseRtcp:" + sv.useRtcp
                        + "\tregister:" + sv.register
                        + "\tincomingTimeoutTimer:" + sv.incomingTimeoutTimer
                        + "\tdtmf_info:" + sv.dtmf_info
                        + "\ttoneLocale:" + sv.toneLocale
                        + "\tuseVideo:" + sv.useVideo
                        + "\tuseIncomingEarlyMedia:" + sv.useIncomingEarlyMedia
                        + "\tuseReconnectAutoVideoAnswer:" + sv.useReconnectAutoVideoAnswer
                        + "\tusePushNotification:" + sv.usePushNotification
                        + "\tUCUser:" + sv.ucUser
                        + "\tUCPasswd:" + "****"
                        + "\tUCAddress:" + sv.ucAddress
                        + "\tUCPort:" + sv.ucPort
                        + "\taddress_secondary:" + sv.address_secondary);
            }
            
            // Runs on retransfer calls too.
            exportKpProfile(id, true);
            
        } else {
            // A null sv writes nothing and still returns 1.
            logger.logError("sv is null error");
        }
        
        return 1;
    }
    
    //==================================================================
    /**
     * set profile info method.
     *  トランシーバモード設定を設定する
     */
    //---------------------------------------------------------------------
    
    public synchronized int setProfileTransceiverModeInfo(int id, boolean transceiverMode, boolean retransfer) {
        
        int flag = 0;
        int pos = -1;
        
        if (!retransfer) {
            // チェックプロファイル有効
            pos = chkProfileData(id);
            if (pos < 0) {
                flag = 0;
                logger.logError("profile is not found error");
                return flag;
            }
        }
        
        String value;
        
        value = transceiverMode ? "1" : "0";
        // Stored as "1" or "0". In memory the same flag is kept in specialFlag.
        dbControl.OrcaDBUpdateProfileItem(id, DBItemMap.ID._UseTransceiverMode.intValue(), value);
        
        if (!retransfer) {
            
            // 収集結果を格納
            profileData[pos].specialFlag = transceiverMode;
        }
        
        flag = 1;
        
        return flag;
    }
    
    //==================================================================
    /**
     * set profile info method.
     *  使用ダイヤルプランを設定する
     */
    //---------------------------------------------------------------------
    
    public synchronized int setProfileUseDialPlan(int id, UseDialPlanInfo usePlan, boolean retransfer) {
        
        int flag = 0;
        int pos = -1;
        
        if (!retransfer) {
            // チェックプロファイル有効
            pos = chkProfileData(id);
            if (pos < 0) {
                flag = 0;
                logger.logError("profile is not found error");
                return flag;
            }
        }
        
        // A planId of 0 is accepted without looking for a matching plan.
        if (usePlan.planId != 0) {
            
            boolean isNotFound = true;
            
            // type 1 はプロファイル側、それ以外はコンフィグ側のダイヤルプランを検索
            if (usePlan.type == 1) {
                // Type 1 is checked against this profile's own dialPlanList, and any other type
                // against configData.dialPlans. A missing plan returns 0 before either item is
                // written.
                for (int i = 0; i < profileData[pos].dialPlanList.size(); i++) {
                    if (((DialPlanInfo) profileData[pos].dialPlanList.get(i)).planId == usePlan.planId) {
                        isNotFound = false;
                        break;
                    }
                }
            } else {
                for (int i = 0; i < configData.dialPlans.size(); i++) {
                    if (((DialPlanInfo) configData.dialPlans.get(i)).planId == usePlan.planId) {
                        isNotFound = false;
                        break;
                    }
                }
            }
            
            if (isNotFound) {
                flag = 0;
                logger.logError("DialPlan is not found error. id:" + usePlan.planId + " type:" + usePlan.type);
                return flag;
            }
        }
        
        String value;
        
        // Plan id and type go to two separate items, and both are written on every accepted call.
        value = Integer.toString(usePlan.planId);
        dbControl.OrcaDBUpdateProfileItem(id, DBItemMap.ID._UseDialPlanId.intValue(), value);
        
        value = Integer.toString(usePlan.type);
        dbControl.OrcaDBUpdateProfileItem(id, DBItemMap.ID._UseDialPlanType.intValue(), value);
        
        // In memory the plan id is held in retryCount and the type in timeout, on profileData and
        // on loginProfileData. Code reading those fields must read them that way.
        if (!retransfer) {
            
            // 収集結果を格納
            profileData[pos].retryCount = usePlan.planId;
            profileData[pos].timeout = usePlan.type;
            // ログインプロファイル有効
            if ((loginProfileData != null) && (loginProfileData.profileIndex == id)) {
                // 収集結果を格納
                loginProfileData.retryCount = usePlan.planId;
                loginProfileData.timeout = usePlan.type;
            }
        }
        
        logger.logInfo("profileId:" + id + "\tplanId:" + usePlan.planId + "\ttype:" + usePlan.type);
        
        exportKpProfile(id, true);
        
        // Unlike the profileData update, these exports also run on retransfer calls.
        if (isGt890) {
            exportGT890(66, id, 2);
            exportGT890(67, id, 2);
            exportGT890ApplyConfig();
        }
        
        return 1;
    }
    
    //==================================================================
    /**
     * プロファイル プッシュトーン 設定を設定する .
     */
    //---------------------------------------------------------------------
    
    public synchronized int setProfileUseDialPushToneInfo(int id, boolean useDialPushTone, boolean retransfer) {
        
        int flag = 0;
        int pos = -1;
        
        if (!retransfer) {
            // チェックプロファイル有効
            pos = chkProfileData(id);
            if (pos < 0) {
                flag = 0;
                logger.logError("profile is not found error");
                return flag;
            }
        }
        
        String value;
        
        value = useDialPushTone ? "1" : "0";
        dbControl.OrcaDBUpdateProfileItem(id, DBItemMap.ID._TouchSoundEffect.intValue(), value);
        
        // In memory the dial push tone flag is kept in enabled.
        if (!retransfer) {
            
            // 収集結果を格納
            profileData[pos].enabled = useDialPushTone;
            // ログインプロファイル有効
            if ((loginProfileData != null) && (loginProfileData.profileIndex == id)) {
                // 収集結果を格納
                loginProfileData.enabled = useDialPushTone;
            }
        }
        
        exportKpProfile(id, true);
        
        return 1;
    }
    
    //==================================================================
    /**
     * プロファイル アプリ起動 設定を設定する .
     */
    //---------------------------------------------------------------------
    
    public synchronized int setProfileUseOpenAppInfo(int id, boolean useOpenApp, boolean retransfer) {
        
        int flag = 0;
        int pos = -1;
        
        if (!retransfer) {
            // チェックプロファイル有効
            pos = chkProfileData(id);
            if (pos < 0) {
                flag = 0;
                logger.logError("profile is not found error");
                return flag;
            }
        }
        
        String value;
        
        value = useOpenApp ? "1" : "0";
        dbControl.OrcaDBUpdateProfileItem(id, DBItemMap.ID._UseOtherPhoneApp.intValue(), value);
        
        // In memory the open-app flag is kept in silentMode.
        if (!retransfer) {
            
            // 収集結果を格納
            profileData[pos].silentMode = useOpenApp;
            // ログインプロファイル有効
            if ((loginProfileData != null) && (loginProfileData.profileIndex == id)) {
                // 収集結果を格納
                loginProfileData.silentMode = useOpenApp;
            }
        }
        
        exportKpProfile(id, true);
        
        return 1;
    }
    
    //==================================================================
    /**
     * set profile user info method.
     *  USRデータを設定する
     * @param id Profile Id
     * @param user USRデータ
     * @return non 0:OK / 0:NG 
     */
    //---------------------------------------------------------------------
    
    public synchronized int setProfileUserInfo(int id, UserInfo user, boolean retransfer) {
        
        logger.logTrace("setProfileUserInfo START [" + id + "]");
        
        int flag = 0;
        int pos = -1;
        
        if (!retransfer) {
            // チェックプロファイル有効
            pos = chkProfileData(id);
            if (pos < 0) {
                flag = 0;
                logger.logError("profile is not found error");
                return flag;
            }
        }
        
        if (user != null) {
            
            // The seven zeros are placeholders that Arrays.fill below overwrites with id. The
            // length must match items and values.
            int[] keys = {0,0,0,0,0,0,0};
            int[] items = {
                    DBItemMap.ID._UserID.intValue(),
                    DBItemMap.ID._UserPassword.intValue(),
                    DBItemMap.ID._CredentialUserID.intValue(),
                    DBItemMap.ID._MACAddress.intValue(),
                    DBItemMap.ID._CustomUserAgent.intValue(),
                    DBItemMap.ID._AutoLogin.intValue(),
                    DBItemMap.ID._UsePhoneMode.intValue(),
            };
            // Same order as items. auto and usePhoneMode are stored as decimal strings.
            String[] values = {
                    user.id,
                    user.passwd,
                    user.credentialUserID,
                    user.macAddress,
                    user.customUserAgent,
                    Integer.toString(user.auto),
                    Integer.toString(user.usePhoneMode),
            };
            
            Arrays.fill(keys, id);
            
            dbControl.OrcaDBUpdateProfileItems(keys, items, values);
            
            if (!retransfer) {
                // 収集結果を格納
                try {
                    profileData[pos].userInfo = user.clone();
                } catch (CloneNotSupportedException e1) {
                    logger.logError("UserInfo clone error");
                }
                
                if (isGt890) {
                    exportGT890(2, id, 2);
                    exportGT890(3, id, 2);
                    exportGT890(4, id, 2);
                    exportGT890ApplyConfig();
                }
                
                // The password is masked here as well.
                logger.logInfo("id:" + user.id
                        + "\tpasswd:" + "****"
                        + "\tcredentialUserID:" + user.credentialUserID
                        + "\tmacAddress:" + user.macAddress
                        + "\tcustomUserAgent:" + user.customUserAgent
                        + "\tauto:" + user.auto
                        + "\tusePhoneMode:" + user.usePhoneMode
                        );
            }
            
            exportKpProfile(id, true);

        } else {
            // A null user writes nothing and still returns 1.
            logger.logError("usr is null error");
        }
        
        return 1;
    }
    
    //==================================================================
    /**
     * set profile user info method.
     *  USRデータを設定する
     * @param profileIds Profile Id
     * @return non 0:OK / 0:NG
     */
    //---------------------------------------------------------------------
    
    public synchronized int setProfileUserInfoAuto(ArrayList<Integer> profileIds, ArrayList<Integer> autos) {
        
        logger.logTrace("setProfileUserInfoAuto START");
        
        // Every id is checked before any write, so one unknown id makes the whole call return 0
        // with nothing stored. An empty profileIds passes through to an update with empty arrays.
        int flag = 0;
        int pos = -1;
        
        // チェックプロファイル有効
        for (int id: profileIds) {
            pos = chkProfileData(id);
            if (pos < 0) {
                flag = 0;
                logger.logError("profile is not found error");
                return flag;
            }
        }
        
        // profileIds and autos are paired by index, so both lists must have the same length and
        // order. Example: ids [3, 5] with autos [1, 0] write AutoLogin 1 for profile 3 and 0 for
        // profile 5.
        int[] keys = new int[profileIds.size()] ;
        int[] items = new int[profileIds.size()] ;
        for (int i=0; i<profileIds.size(); i++) {
            keys[i] = profileIds.get(i);
            items[i] = DBItemMap.ID._AutoLogin.intValue();
        }
        String[] values = new String[autos.size()] ;
        for (int i=0; i<autos.size(); i++) {
            values[i] = String.valueOf(autos.get(i));
        }
        
        dbControl.OrcaDBUpdateProfileItems(keys, items, values);
        
        // The database write has already happened. Any exception here stops the remaining
        // in-memory updates and exports and is logged, and the call still returns 1.
        try {
            int profileIndex;
            for (int i = 0; i < profileIds.size(); i++) {
                profileIndex = profileIds.get(i);
                // Looked up again because positions were not kept from the check loop, which found
                // every id.
                pos = chkProfileData(profileIndex);
                
                // Only auto changes on the stored userInfo. The other user fields keep their
                // previous values.
                profileData[pos].userInfo.auto = autos.get(i);
                
                logger.logInfo("id:" + profileData[pos].userInfo.id
                    + "\tpasswd:" + "****"
                    + "\tcredentialUserID:" + profileData[pos].userInfo.credentialUserID
                    + "\tmacAddress:" + profileData[pos].userInfo.macAddress
                    + "\tcustomUserAgent:" + profileData[pos].userInfo.customUserAgent
                    + "\tauto:" + profileData[pos].userInfo.auto
                    + "\tusePhoneMode:" + profileData[pos].userInfo.usePhoneMode
                    );
                
                exportKpProfile(profileIndex, true);
            }
            
        } catch (Exception e) {
            logger.logError("UserInfo clone error");
        }
        
        return 1;
    }
    
    
    //==================================================================
    /**
     * method.
     *  ＤＢにビデオ通話の設定データを設定する
     * @param id Profile Id
     * @param conf 設定データ
     * @return non 0:OK / 0:NG 
     */
    //---------------------------------------------------------------------
    public synchronized int setProfileVideoCallSettingInfo(int id, VideoCallSettingInfo conf, boolean retransfer) {
        
        int flag = 0;
        int pos = -1;
        
        if (!retransfer) {
            // チェックプロファイル有効
            pos = chkProfileData(id);
            if (pos < 0) {
                flag = 0;
                logger.logError("profile is not found error");
                return flag;
            }
        }
        
        // Each of the seven settings is a separate single-item update. A null conf writes nothing
        // and still returns 1.
        if (conf != null) {
            
            String value;
            
            value = Integer.toString(conf.start);
            dbControl.OrcaDBUpdateProfileItem(id, DBItemMap.ID._VideoCallSettingStart.intValue(), value);
            
            value = Integer.toString(conf.send);
            dbControl.OrcaDBUpdateProfileItem(id, DBItemMap.ID._VideoCallSettingSend.intValue(), value);
            
            value = Integer.toString(conf.preview);
            dbControl.OrcaDBUpdateProfileItem(id, DBItemMap.ID._VideoCallSettingPreview.intValue(), value);
            
            value = Integer.toString(conf.zoom);
            dbControl.OrcaDBUpdateProfileItem(id, DBItemMap.ID._VideoCallSettingZoom.intValue(), value);
            
            value = Integer.toString(conf.portrait);
            dbControl.OrcaDBUpdateProfileItem(id, DBItemMap.ID._VideoCallSettingPortrait.intValue(), value);
            
            value = Integer.toString(conf.audioDeviceWhenStopping);
            dbControl.OrcaDBUpdateProfileItem(id, DBItemMap.ID._VideoCallSettingAudioDeviceWhenStopping.intValue(), value);
            
            value = Integer.toString(conf.pictureWhenStopping);
            dbControl.OrcaDBUpdateProfileItem(id, DBItemMap.ID._VideoCallSettingPictureWhenStopping.intValue(), value);
            
            
            // videoCallSetting is updated field by field on profileData and, for the logged-in
            // profile, on loginProfileData, so both objects must already exist.
            if (!retransfer) {
                // 収集結果を格納
                profileData[pos].videoCallSetting.start = conf.start;
                profileData[pos].videoCallSetting.send = conf.send;
                profileData[pos].videoCallSetting.preview = conf.preview;
                profileData[pos].videoCallSetting.zoom = conf.zoom;
                profileData[pos].videoCallSetting.portrait = conf.portrait;
                profileData[pos].videoCallSetting.audioDeviceWhenStopping = conf.audioDeviceWhenStopping;
                profileData[pos].videoCallSetting.pictureWhenStopping = conf.pictureWhenStopping;
                
                // ログインプロファイル有効
                if ((loginProfileData != null) && (loginProfileData.profileIndex == id)) {
                    // 収集結果を格納
                    loginProfileData.videoCallSetting.start = conf.start;
                    loginProfileData.videoCallSetting.send = conf.send;
                    loginProfileData.videoCallSetting.preview = conf.preview;
                    loginProfileData.videoCallSetting.zoom = conf.zoom;
                    loginProfileData.videoCallSetting.portrait = conf.portrait;
                    loginProfileData.videoCallSetting.audioDeviceWhenStopping = conf.audioDeviceWhenStopping;
                    loginProfileData.videoCallSetting.pictureWhenStopping = conf.pictureWhenStopping;
                }
                
                logger.logInfo("start:" + conf.start
                        + "\tsend:" + conf.send
                        + "\tpreview:" + conf.preview
                        + "\tzoom:" + conf.zoom
                        + "\tportrait:" + conf.portrait
                        + "\taudioDeviceWhenStopping:" + conf.audioDeviceWhenStopping
                        + "\tpictureWhenStopping:" + conf.pictureWhenStopping);
            }
            
        } else {
            logger.logError("conf is null error");
        }
        
        return 1;
    }
    
    //==================================================================
    /**
     * method.
     *  ボイスメールアクセスコードを設定する
     */
    //---------------------------------------------------------------------
    
    public synchronized int setProfileVoiceMailAccessCode(int id, String accessCode, boolean retransfer) {
        
        int flag = 0;
        int pos = -1;
        
        // The null check comes first, so a null code returns 0 even on a retransfer call. An empty
        // string is accepted and written.
        if (accessCode == null) {
            flag = 0;
            logger.logError("accessCode is null error");
            return flag;
        }
        
        if (!retransfer) {
            // チェックプロファイル有効
            pos = chkProfileData(id);
            if (pos < 0) {
                flag = 0;
                logger.logError("profile is not found error");
                return flag;
            }
        }
        
        dbControl.OrcaDBUpdateProfileItem(id, DBItemMap.ID._VoiceMailAccessCode.intValue(), accessCode);
        
        // In memory the access code is held in userNote.
        if (!retransfer) {
            // 収集結果を格納
            profileData[pos].userNote = accessCode;
            // ログインプロファイル有効
            if ((loginProfileData != null) && (loginProfileData.profileIndex == id)) {
                // 収集結果を格納
                loginProfileData.userNote = accessCode;
            }
        }
        
        exportKpProfile(id, true);
        
        // Runs on retransfer calls as well.
        if (isGt890) {
            exportGT890(5, id, 2);
            exportGT890ApplyConfig();
        }
        
        return 1;
    }
}
