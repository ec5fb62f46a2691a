package com.zenlabex.android.endd.univerge.st.orca.service.main;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;

public class ProfileManager {


    // DB操作
    DBControll dbControl = null;


    // ############ 変数 ############

    /**
     * ロガー
     */
    iMeRuLogger logger = iMeRuLogger
            .getLogger("MainController");


    /** プロファイル配列 */
    public ProfileData[] profileData = null;
    /** ログイン中のプロファイル(実機与えられたプロファイル) */
    public ProfileData loginProfileData = null;
    /** GT890端末かどうか */
    public boolean isGt890 = false;



    /**
     * プロファイルの着信音設定情報を設定する
     * 
     * @param chpProfileID
     *            プロファイルID
     * @param ringtoneLineNo
     *            着信種別(1～7)
     * @param info
     *            着信音設定情報
     * @param isLoginProfile
     *            trueの場合はメモリ上のプロファイル配列を更新しない
     * @return 1:処理済み/0:失敗（種別不正、プロファイルが存在しない）
     */
    public synchronized int setProfileRingtoneInfo(int chpProfileID, int ringtoneLineNo, RingtoneInfo info, boolean isLoginProfile) {
        // Only the DB and in-memory state are written here. Every check happens before any DB
        // write, so a 0 return means nothing was changed.
        int chpProfileNo = -1;
        // Converts the 1-based line type to an index into the ringtones array, e.g. type 3 becomes
        // index 2. It is computed before the range check but used only after that check has
        // passed.
        int chpRingtoneNo = ringtoneLineNo - 1;
        
        // Types outside 1 to 7 are rejected here, before any DB write and before the profile
        // lookup.
        if ((ringtoneLineNo < 1) || (ringtoneLineNo > 7)) {
            logger.e("unknown type error");
            return 0;
        }

        // プロファイルIDをインデックスに変換
        if (isLoginProfile == false) {
            // プロファイルID→index変換
            chpProfileNo = chkProfileData(chpProfileID);
            // A negative index means the ID is not in the profile array. Returning here keeps the
            // DB from being written for a profile that has no array entry.
            if (chpProfileNo < 0) {
                logger.e("profile is not found error");
                return 0;
            }
        }
        
        // A null info skips the DB writes, the memory update and every export, but the method
        // still reaches the final return.
        if(info != null) {
            // DB更新
            switch (ringtoneLineNo) {
              // Each case writes the same six fields in the same order, only with that type's item
              // IDs. The integer fields are stored as decimal strings, e.g. lampId 2 is stored as
              // "2".
              case 1:
                dbControl.OrcaDBUpdateProfileItem(chpProfileID, DBItemMap.ID._RingtoneSoundExt.intValue(), info.ringtoneName);
                String value = Integer.toString(info.useRingtone);
                dbControl.OrcaDBUpdateProfileItem(chpProfileID, DBItemMap.ID._RingtoneUseSoundExt.intValue(), value);
                value = Integer.toString(info.vibrationId);
                dbControl.OrcaDBUpdateProfileItem(chpProfileID, DBItemMap.ID._RingtoneVibeExt.intValue(), value);
                value = Integer.toString(info.normalModeVibration);
                dbControl.OrcaDBUpdateProfileItem(chpProfileID, DBItemMap.ID._RingtoneVibeEffectExt.intValue(), value);
                value = Integer.toString(info.ringtoneTime);
                dbControl.OrcaDBUpdateProfileItem(chpProfileID, DBItemMap.ID._RingtoneRumblingTimeExt.intValue(), value);
                value = Integer.toString(info.lampId);
                dbControl.OrcaDBUpdateProfileItem(chpProfileID, DBItemMap.ID._RingtoneLampExt.intValue(), value);
                break;
              case 2:
                dbControl.OrcaDBUpdateProfileItem(chpProfileID, DBItemMap.ID._RingtoneSoundTrunk.intValue(), info.ringtoneName);
                value = Integer.toString(info.useRingtone);
                dbControl.OrcaDBUpdateProfileItem(chpProfileID, DBItemMap.ID._RingtoneUseSoundTrunk.intValue(), value);
                value = Integer.toString(info.vibrationId);
                dbControl.OrcaDBUpdateProfileItem(chpProfileID, DBItemMap.ID._RingtoneVibeTrunk.intValue(), value);
                value = Integer.toString(info.normalModeVibration);
                dbControl.OrcaDBUpdateProfileItem(chpProfileID, DBItemMap.ID._RingtoneVibeEffectTrunk.intValue(), value);
                value = Integer.toString(info.ringtoneTime);
                dbControl.OrcaDBUpdateProfileItem(chpProfileID, DBItemMap.ID._RingtoneRumblingTimeTrunk.intValue(), value);
                value = Integer.toString(info.lampId);
                dbControl.OrcaDBUpdateProfileItem(chpProfileID, DBItemMap.ID._RingtoneLampTrunk.intValue(), value);
                break;
              case 3:
                dbControl.OrcaDBUpdateProfileItem(chpProfileID, DBItemMap.ID._RingtoneSoundExLine.intValue(), info.ringtoneName);
                value = Integer.toString(info.useRingtone);
                dbControl.OrcaDBUpdateProfileItem(chpProfileID, DBItemMap.ID._RingtoneUseSoundExLine.intValue(), value);
                value = Integer.toString(info.vibrationId);
                dbControl.OrcaDBUpdateProfileItem(chpProfileID, DBItemMap.ID._RingtoneVibeExLine.intValue(), value);
                value = Integer.toString(info.normalModeVibration);
                dbControl.OrcaDBUpdateProfileItem(chpProfileID, DBItemMap.ID._RingtoneVibeEffectExLine.intValue(), value);
                value = Integer.toString(info.ringtoneTime);
                dbControl.OrcaDBUpdateProfileItem(chpProfileID, DBItemMap.ID._RingtoneRumblingTimeExLine.intValue(), value);
                value = Integer.toString(info.lampId);
                dbControl.OrcaDBUpdateProfileItem(chpProfileID, DBItemMap.ID._RingtoneLampExLine.intValue(), value);
                break;
              case 4:
                dbControl.OrcaDBUpdateProfileItem(chpProfileID, DBItemMap.ID._RingtoneSoundAnonymous.intValue(), info.ringtoneName);
                value = Integer.toString(info.useRingtone);
                dbControl.OrcaDBUpdateProfileItem(chpProfileID, DBItemMap.ID._RingtoneUseSoundAnonymous.intValue(), value);
                value = Integer.toString(info.vibrationId);
                dbControl.OrcaDBUpdateProfileItem(chpProfileID, DBItemMap.ID._RingtoneVibeAnonymous.intValue(), value);
                value = Integer.toString(info.normalModeVibration);
                dbControl.OrcaDBUpdateProfileItem(chpProfileID, DBItemMap.ID._RingtoneVibeEffectAnonymous.intValue(), value);
                value = Integer.toString(info.ringtoneTime);
                dbControl.OrcaDBUpdateProfileItem(chpProfileID, DBItemMap.ID._RingtoneRumblingTimeAnonymous.intValue(), value);
                value = Integer.toString(info.lampId);
                dbControl.OrcaDBUpdateProfileItem(chpProfileID, DBItemMap.ID._RingtoneLampAnonymous.intValue(), value);
                break;
              case 5:
                dbControl.OrcaDBUpdateProfileItem(chpProfileID, DBItemMap.ID._RingtoneSoundIM.intValue(), info.ringtoneName);
                value = Integer.toString(info.useRingtone);
                dbControl.OrcaDBUpdateProfileItem(chpProfileID, DBItemMap.ID._RingtoneUseSoundIM.intValue(), value);
                value = Integer.toString(info.vibrationId);
                dbControl.OrcaDBUpdateProfileItem(chpProfileID, DBItemMap.ID._RingtoneVibeIM.intValue(), value);
                value = Integer.toString(info.normalModeVibration);
                dbControl.OrcaDBUpdateProfileItem(chpProfileID, DBItemMap.ID._RingtoneVibeEffectIM.intValue(), value);
                value = Integer.toString(info.ringtoneTime);
                dbControl.OrcaDBUpdateProfileItem(chpProfileID, DBItemMap.ID._RingtoneRumblingTimeIM.intValue(), value);
                value = Integer.toString(info.lampId);
                dbControl.OrcaDBUpdateProfileItem(chpProfileID, DBItemMap.ID._RingtoneLampIM.intValue(), value);
                break;
              case 6:
                dbControl.OrcaDBUpdateProfileItem(chpProfileID, DBItemMap.ID._RingtoneSoundVM.intValue(), info.ringtoneName);
                value = Integer.toString(info.useRingtone);
                dbControl.OrcaDBUpdateProfileItem(chpProfileID, DBItemMap.ID._RingtoneUseSoundVM.intValue(), value);
                value = Integer.toString(info.vibrationId);
                dbControl.OrcaDBUpdateProfileItem(chpProfileID, DBItemMap.ID._RingtoneVibeVM.intValue(), value);
                value = Integer.toString(info.normalModeVibration);
                dbControl.OrcaDBUpdateProfileItem(chpProfileID, DBItemMap.ID._RingtoneVibeEffectVM.intValue(), value);
                value = Integer.toString(info.ringtoneTime);
                dbControl.OrcaDBUpdateProfileItem(chpProfileID, DBItemMap.ID._RingtoneRumblingTimeVM.intValue(), value);
                value = Integer.toString(info.lampId);
                dbControl.OrcaDBUpdateProfileItem(chpProfileID, DBItemMap.ID._RingtoneLampVM.intValue(), value);
                break;
              case 7:
                dbControl.OrcaDBUpdateProfileItem(chpProfileID, DBItemMap.ID._RingtoneSoundUCIM.intValue(), info.ringtoneName);
                value = Integer.toString(info.useRingtone);
                dbControl.OrcaDBUpdateProfileItem(chpProfileID, DBItemMap.ID._RingtoneUseSoundUCIM.intValue(), value);
                value = Integer.toString(info.vibrationId);
                dbControl.OrcaDBUpdateProfileItem(chpProfileID, DBItemMap.ID._RingtoneVibeUCIM.intValue(), value);
                value = Integer.toString(info.normalModeVibration);
                dbControl.OrcaDBUpdateProfileItem(chpProfileID, DBItemMap.ID._RingtoneVibeEffectUCIM.intValue(), value);
                value = Integer.toString(info.ringtoneTime);
                dbControl.OrcaDBUpdateProfileItem(chpProfileID, DBItemMap.ID._RingtoneRumblingTimeUCIM.intValue(), value);
                value = Integer.toString(info.lampId);
                dbControl.OrcaDBUpdateProfileItem(chpProfileID, DBItemMap.ID._RingtoneLampUCIM.intValue(), value);
                break;
            }

            // ログインプロファイルでない場合は、クラスにセット
            if (isLoginProfile == false) {
                // With isLoginProfile true, chpProfileNo is still -1. This block is skipped in
                // that case, so the index is never used.
                RingtoneInfo copiedRingtoneInfo = null;
                try {
                	// The array keeps a clone instead of the caller's object. Later changes the
                	// caller makes to info do not reach the stored profile.
                	copiedRingtoneInfo = (RingtoneInfo)info.clone();
                    profileData[chpProfileNo].ringtones[chpRingtoneNo] = copiedRingtoneInfo;
                    // ログイン中のプロファイルと同じIDなら、そちらにも反映
                    if ((loginProfileData != null) && (loginProfileData.profileIndex == chpProfileID)) {
                        // The login profile gets its own clone rather than the array's copy, so
                        // the two entries never share one object.
                        loginProfileData.ringtones[chpRingtoneNo] = (RingtoneInfo)info.clone();
                    }
                } catch (CloneNotSupportedException e) {
                    // A clone failure is only logged. The DB writes above are kept, and the export
                    // below still runs.
                    logger.e("RingtoneInfo clone error");
                }
            }

                // KPとServiceの設定を同期
                exportKpProfile(chpProfileID, true);

                // GT890 export runs only after the DB and memory updates, whichever branch the
                // clone step took. A type with no case in this switch goes straight to the apply
                // step.
                if (isGt890) {
                    // rintone note
                    switch (ringtoneLineNo) {
                        case 1:
                            exportGT890(69, chpProfileID, 2);
                            break;
                        case 2:
                            exportGT890(70, chpProfileID, 2);
                            break;
                        case 3:
                            exportGT890(71, chpProfileID, 2);
                            break;
                        case 4:
                            exportGT890(72, chpProfileID, 2);
                            break;
                        case 6:
                            exportGT890(73, chpProfileID, 2);
                            break;
                        case 7:
                            exportGT890(74, chpProfileID, 2);
                            break;
                        default:
                    }

                    // rintone note apply config
                    exportGT890ApplyConfig();
                }
        }
        else {
            // Nothing is written or exported on this path.
            logger.e("info is null error");
        }

        // The method returns 1 on every path that gets past the type and profile checks.
        return 1;
    }
    

    
    /**
     * プロファイルのSIPライブラリ設定情報を設定する
     * @param profileID プロファイルID
     * @param info プロファイルのSIPライブラリ設定情報
     * @param isLoginProfile trueの場合はメモリ上のプロファイル配列を更新しない
     * @return 1:処理済み/0:プロファイルが存在しない
     * 
     */
    public synchronized int setProfileSipLibrarySettingInfo(int profileID, SipLibrarySettingInfo info, boolean isLoginProfile) {
    	
    	// The method holds the instance lock, so these DB writes and the array update do not
    	// interleave with the other synchronized methods of this object.
    	logger.t("setProfileSipLibrarySettingInfo START [" + profileID + "]");
        
    	// プロファイルのインデックス
    	int profileIndex = -1;
        
    	
        // プロファイルIDをインデックスに変換
        if (isLoginProfile == false) {
            // A lookup is made only for a non-login profile. For a login profile the index stays
            // -1 and is never used.
            profileIndex = chkProfileData(profileID);
            // Returning here keeps the DB from being updated for a profile with no array entry.
            if (profileIndex < 0) {
                logger.e("profile is not found error");
                return 0;
            }
        }

        // A null info skips every write but still returns 1.
        if(info != null) {
            // DB更新
            String value = Integer.toString(info.allowContactRewrite);
            dbControl.OrcaDBUpdateProfileItem(profileID, DBItemMap.ID._SipLibrarySettingAllowContactRewrite.intValue(), value);
            value = Integer.toString(info.contactRewriteMethod);
            dbControl.OrcaDBUpdateProfileItem(profileID, DBItemMap.ID._SipLibrarySettingContactRewriteMethod.intValue(), value);
            value = Integer.toString(info.contactUseSrcPort);
            dbControl.OrcaDBUpdateProfileItem(profileID, DBItemMap.ID._SipLibrarySettingContactUseSrcPort.intValue(), value);
            value = Integer.toString(info.allowViaRewrite);
            dbControl.OrcaDBUpdateProfileItem(profileID, DBItemMap.ID._SipLibrarySettingAllowViaRewrite.intValue(), value);
            value = Integer.toString(info.allowSdpNatRewrite);
            dbControl.OrcaDBUpdateProfileItem(profileID, DBItemMap.ID._SipLibrarySettingAllowSdpNatRewrite.intValue(), value);
            value = Integer.toString(info.streamKeepAlive);
            dbControl.OrcaDBUpdateProfileItem(profileID, DBItemMap.ID._SipLibrarySettingStreamKeepAlive.intValue(), value);

            // ログインプロファイルでない場合は、クラスにセット
            if (isLoginProfile == false) {
            	// The array keeps a clone instead of the caller's object. Unlike the ringtone
            	// setter, this method does not update loginProfileData.
            	SipLibrarySettingInfo sipLibrarySettingInfo = null;
                try {
                	// オブジェクトのクローンを生成
                	sipLibrarySettingInfo = (SipLibrarySettingInfo)info.clone();
                	// プロファイルのSIPライブラリー設定オブジェクトに反映
                    profileData[profileIndex].sipLibrarySetting = sipLibrarySettingInfo;

                } catch (CloneNotSupportedException e) {
                    // A clone failure leaves the array entry unchanged, while the DB values
                    // written above stay.
                    logger.e("SipLibrarySettingInfo clone error");
                }
            }
        }
    	else {
    	    logger.e("info is null error");
    	}
        
    	// The method returns 1 on every path that gets past the profile check.
    	return 1;
    }

}
