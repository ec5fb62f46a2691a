package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.content.Context;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.common.push.GroupCallManager;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * プロファイル情報の管理を行う。
 */
public class ProfileManager {
    private MainController mainCtrl = null;

    /**
     * コンテキスト
     */
    Context context = null;

    /**
     * DB制御
     */
    DBControll dbControl = null;

    /**
     * ロガー
     */
    iMeRuLogger logger = iMeRuLogger.getLogger("MainController");

    /**
     * プロファイル情報リスト
     */
    public ProfileData[] profileData = null;

    /**
     * 共通情報
     */
    ConfigData configData = null;

    /**
     * ログインプロファイルデータ
     */
    public ProfileData loginProfileData = null;

    /**
     * 共通情報(ログインプロファイル反映後)
     */
    public ConfigData loginConfigData = null;

    /**
     * GT-890による端末機能制限あり or not
     */
    public boolean isGt890 = false;


    /**
     * プロファイルを新規作成する
     *
     * @param profileId     コピー元のプロファイルID、0の場合は初期値で作成する
     * @param profileName   プロファイル名
     * @param profileNumber このプロファイルIDで作成する、0の場合は空き番号で作成する
     * @return 作成したプロファイルID、失敗時は0
     */
    public synchronized int makeNewProfile(final int profileId, final String profileName, int profileNumber) {
        // 作成対象のプロファイルを生成
        ProfileData profileData = null;
        // Inside this method the local profileData hides the field, so the cached list is reached
        // only through this.profileData. Every failure returns 0; on success the new profile
        // number is returned.
        if (profileId == 0) {
            profileData = new ProfileData();

            // Ringtone slot i gets kind i+1, so slot 0 is kind 1 and slot 6 is kind 7. Only kind 7
            // also gets ringtoneTime 2.
            profileData.ringtones[0] = new RingtoneInfo();
            profileData.ringtones[0].kind = 1;
            profileData.ringtones[1] = new RingtoneInfo();
            profileData.ringtones[1].kind = 2;
            profileData.ringtones[2] = new RingtoneInfo();
            profileData.ringtones[2].kind = 3;
            profileData.ringtones[3] = new RingtoneInfo();
            profileData.ringtones[3].kind = 4;
            profileData.ringtones[4] = new RingtoneInfo();
            profileData.ringtones[4].kind = 5;
            profileData.ringtones[5] = new RingtoneInfo();
            profileData.ringtones[5].kind = 6;
            profileData.ringtones[6] = new RingtoneInfo();
            profileData.ringtones[6].kind = 7;
            profileData.ringtones[6].ringtoneTime = 2;

            profileData.incomingJudges[0] = new IncomingJudgeInfo();
            profileData.incomingJudges[0].type = 2;
            profileData.incomingJudges[1] = new IncomingJudgeInfo();
            profileData.incomingJudges[1].type = 3;

            profileData.additionalServices[0] = new AdditionalServiceInfo();
            profileData.additionalServices[1] = new AdditionalServiceInfo();
            profileData.additionalServices[2] = new AdditionalServiceInfo();
            profileData.additionalServices[3] = new AdditionalServiceInfo();
            profileData.additionalServices[4] = new AdditionalServiceInfo();
            profileData.additionalServices[5] = new AdditionalServiceInfo();
            profileData.additionalServices[6] = new AdditionalServiceInfo();
            profileData.additionalServices[7] = new AdditionalServiceInfo();

            // Slot i gets specialId i+1, filling ids 1 to 15 in slots 0 to 14.
            profileData.specialIncomingCalls[0] = new SpecialIncomingCallInfo();
            profileData.specialIncomingCalls[0].specialId = 1;
            profileData.specialIncomingCalls[1] = new SpecialIncomingCallInfo();
            profileData.specialIncomingCalls[1].specialId = 2;
            profileData.specialIncomingCalls[2] = new SpecialIncomingCallInfo();
            profileData.specialIncomingCalls[2].specialId = 3;
            profileData.specialIncomingCalls[3] = new SpecialIncomingCallInfo();
            profileData.specialIncomingCalls[3].specialId = 4;
            profileData.specialIncomingCalls[4] = new SpecialIncomingCallInfo();
            profileData.specialIncomingCalls[4].specialId = 5;
            profileData.specialIncomingCalls[5] = new SpecialIncomingCallInfo();
            profileData.specialIncomingCalls[5].specialId = 6;
            profileData.specialIncomingCalls[6] = new SpecialIncomingCallInfo();
            profileData.specialIncomingCalls[6].specialId = 7;
            profileData.specialIncomingCalls[7] = new SpecialIncomingCallInfo();
            profileData.specialIncomingCalls[7].specialId = 8;
            profileData.specialIncomingCalls[8] = new SpecialIncomingCallInfo();
            profileData.specialIncomingCalls[8].specialId = 9;
            profileData.specialIncomingCalls[9] = new SpecialIncomingCallInfo();
            profileData.specialIncomingCalls[9].specialId = 10;
            profileData.specialIncomingCalls[10] = new SpecialIncomingCallInfo();
            profileData.specialIncomingCalls[10].specialId = 11;
            profileData.specialIncomingCalls[11] = new SpecialIncomingCallInfo();
            profileData.specialIncomingCalls[11].specialId = 12;
            profileData.specialIncomingCalls[12] = new SpecialIncomingCallInfo();
            profileData.specialIncomingCalls[12].specialId = 13;
            profileData.specialIncomingCalls[13] = new SpecialIncomingCallInfo();
            profileData.specialIncomingCalls[13].specialId = 14;
            profileData.specialIncomingCalls[14] = new SpecialIncomingCallInfo();
            profileData.specialIncomingCalls[14].specialId = 15;

            // Fresh arrays replace whatever ProfileData holds. The 3G audio list holds the same
            // six values as audioCodec, in a different order.
            profileData.qualityInfo.audioCodec = new int[6];
            profileData.qualityInfo.audioCodec[0] = 125;
            profileData.qualityInfo.audioCodec[1] = 118;
            profileData.qualityInfo.audioCodec[2] = 9;
            profileData.qualityInfo.audioCodec[3] = 0;
            profileData.qualityInfo.audioCodec[4] = 8;
            profileData.qualityInfo.audioCodec[5] = 18;
            profileData.qualityInfo.videoCodec = new int[1];
            profileData.qualityInfo.videoCodec[0] = 109;
            profileData.qualityInfo.audioCodec_3G = new int[6];
            profileData.qualityInfo.audioCodec_3G[0] = 125;
            profileData.qualityInfo.audioCodec_3G[1] = 18;
            profileData.qualityInfo.audioCodec_3G[2] = 0;
            profileData.qualityInfo.audioCodec_3G[3] = 8;
            profileData.qualityInfo.audioCodec_3G[4] = 118;
            profileData.qualityInfo.audioCodec_3G[5] = 9;
            profileData.qualityInfo.videoCodec_3G = new int[1];
            profileData.qualityInfo.videoCodec_3G[0] = 109;

            // SIP未使用でPHSまたはDECTを使用する場合の電話モード設定
            if ((this.configData.activationInfo.useSIP == 0) && ((this.configData.activationInfo.usePHS == 1) || (this.configData.activationInfo.useDECT == 1))) {
                // configData must already be loaded, because it is dereferenced here and below for
                // new profiles.
                profileData.userInfo.usePhoneMode = 2;
            }

            // Camera2 APIの場合の回転設定
            if (this.configData.videoSetting.cameraApiVer == 2) {
                // The GT-890 block below sets portrait back to 0, so it must stay after this block
                // for the GT-890 value to win.
                profileData.videoCallSetting.portrait = 1;
            }

            // On GT-890 these values override the ones set above. The 3G audio list is rewritten
            // into the same order as audioCodec.
            if (this.isGt890 == true) {
                // GT-890用の初期値
                profileData.svInfo.network = 2;
                profileData.incomingAction.openActivity = 2;
                profileData.qualityInfo.videoEncodeSettingResolution = 3;
                profileData.qualityInfo.videoEncodeSettingFramerate = 2;
                profileData.qualityInfo.videoEncodeSettingBitrate = 1;
                profileData.qualityInfo.videoH264ProfileLevelId = "42801f";
                // 回転情報
                profileData.videoCallSetting.portrait = 0;
                // 3G用コーデック
                profileData.qualityInfo.audioCodec_3G[0] = 125;
                profileData.qualityInfo.audioCodec_3G[1] = 118;
                profileData.qualityInfo.audioCodec_3G[2] = 9;
                profileData.qualityInfo.audioCodec_3G[3] = 0;
                profileData.qualityInfo.audioCodec_3G[4] = 8;
                profileData.qualityInfo.audioCodec_3G[5] = 18;
            }

            // プロファイル保存アイテムマップの初期値を設定する
            profileData.extraParams = this.dbControl.OrcaDBCreateUsingProfileEditableMap(0, 2);

            // This block uses extraParams, so it must run after the map is created on the line
            // above. It runs after the GT-890 block and sets network to 2 again.
            if (this.configData.activationInfo.reservation2 == 0) {
                profileData.svInfo.useSrtp = 2;
                profileData.svInfo.port = 5061;
                profileData.svInfo.network = 2;
                profileData.extraParams.put(DBItemMap.ID._UseNetwork01.toString(), 0);
                profileData.svInfo.protocol = 2;
            }
        } else {
            // 指定したプロファイルIDのプロファイルが存在しない場合はエラーとする
            int chkResult = this.chkProfileData(profileId);
            // chkProfileData returns an index into this.profileData, or a negative value when no
            // profile has that id. Every method here uses the same rule.
            if (chkResult < 0) {
                // プロファイルなし
                this.logger.e("profile is not found error");
                return 0;
            }

            // 指定したプロファイル情報をコピーする
            try {
                // The copy is only as deep as ProfileData.clone makes it.
                profileData = this.profileData[chkResult].clone();
            } catch (CloneNotSupportedException e) {
                this.logger.e("profile clone error");
                return 0;
            }

            // ショートカット情報
            ShortcutManager shortcutMng = ShortcutManager.getInstance();
            // Shortcuts replace extraList only when the source profile has at least one. Otherwise
            // the cloned extraList is kept.
            if (shortcutMng != null) {
                ShortcutInfo[] shortcut = shortcutMng.getShortcut(profileId);
                if ((shortcut != null) && (shortcut.length > 0)) {
                    profileData.extraList = new ArrayList<ShortcutInfo>();
                    profileData.extraList.addAll(Arrays.asList(shortcut));
                }
            }

            // プロファイル保存アイテムマップの更新
            profileData.extraParams = this.dbControl.OrcaDBCreateUsingProfileEditableMap(profileId, 2);
        }

        String profileFileName;
        int newNumber;
        // With an explicit number, profileName is ignored and the stored name is an empty string.
        // The 1 to 20 range check and the duplicate-name check are skipped. Only the GT-890 limit
        // below still applies.
        if (profileNumber != 0) {
            // 指定のプロファイル番号とする
            profileFileName = "";
            newNumber = profileNumber;
        }

        // 新しいプロファイル番号を取得する
        else {
            newNumber = this.dbControl.OrcaDBReturnEmptyProfileNumber();
            // Any number the DB returns outside 1 to 20 is treated as having no free slot.
            if ((newNumber < 1) || (newNumber > 20)) {
                this.logger.e("max profile count error");
                return 0;
            }

            // プロファイル名を設定する
            profileFileName = profileName;
            if ((profileName == null) || (profileName.length() == 0)) {
                // デフォルトのプロファイル名を設定する
                profileFileName = MainControllerResources.main_profile_name_default;
                // For example, free number 5 gives the default name followed by "_5".
                profileFileName += "_" + newNumber;
            }

            if (this.profileData != null) {
                // プロファイル名の重複チェック
                int bufNo = 1;
                String profileNameBuf = profileFileName;
                boolean isNameFind = false;
                // Names are compared with ringtoneFileName, which holds the profile name in this
                // class. Each hit builds the next suffix from the base name and rescans the whole
                // list, so the suffixes never nest. With "A" and "A_2" present, "A" becomes "A_3".
                // The first suffix tried is _2.
                do {
                    isNameFind = false;
                    ProfileData[] arrayOfProfileData1 = this.profileData;
                    int j = arrayOfProfileData1.length;
                    for (int i = 0; i < j; i++) {
                        if (arrayOfProfileData1[i].ringtoneFileName.equals(profileNameBuf) == false)
                            continue;

                        // 同じ名称が存在する場合は連番を付けて再確認する
                        isNameFind = true;
                        bufNo++;
                        profileNameBuf = profileFileName;
                        profileNameBuf += "_" + bufNo;
                        break;
                    }
                } while (isNameFind == true);

                profileFileName = profileNameBuf;
            }
        }

        // プロファイル番号をチェック
        if (this.isGt890 == true) {
            // GT-890で使用できるプロファイル番号は16まで
            if (newNumber > 16) {
                this.logger.e("profile id error. profileId:" + newNumber);
                return 0;
            }
        }
        profileData.profileIndex = newNumber;
        profileData.ringtoneFileName = profileFileName;

        // DB登録
        ArrayList<ProfileData> profileList = new ArrayList<ProfileData>();
        profileList.add(profileData);
        // The insert result is not checked. The cached list is reloaded from the DB right after,
        // so it shows whatever the DB actually holds.
        this.dbControl.OrcaDBDeleteInsertCommonProfile(null, profileList);

        // The returned number is the one assigned above, not one read back from the DB.
        int createdNumber = profileData.profileIndex;

        // プロファイルリスト更新
        this.profileData = this.dbControl.OrcaDBSelectProfile();

        // プロファイル番号の指定がない場合は、GT-890の設定を出力する
        if (this.isGt890 == true) {
            if (profileNumber == 0) {
                // The GT-890 export runs only for automatically numbered profiles. Creation with
                // an explicit number skips it.
                this.exportGT890All(true);
            }
        }

        return createdNumber;
    }

    /**
     * プロファイルを削除する
     *
     * @param profileId 対象のプロファイルID
     * @param force     trueの場合はログイン中のプロファイルも削除する
     * @return 成功 : 1、失敗 : 0
     */
    public synchronized int removeProfile(final int profileId, boolean force) {
        // 指定したプロファイルが存在しない場合はエラーとする
        int chkResult = this.chkProfileData(profileId);
        // profileId is matched against profileIndex, both here and in the login check below.
        if (chkResult < 0) {
            this.logger.e("profile is not found error");
            return 0;
        }

        // ログイン中のプロファイルは削除しない
        if (force == false) {
            // When force is false, deleting the logged-in profile is refused. When force is true
            // it is deleted, and loginProfileData still refers to the removed profile.
            if (this.loginProfileData != null) {
                if (this.loginProfileData.profileIndex == profileId) {
                    this.logger.e("login profile error");
                    return 0;
                }
            }
        }

        // The DB delete comes first, so a failure leaves the cached list unchanged.
        if (this.dbControl.OrcaDBDeleteProfile(profileId) == false) {
            return 0;
        }

        // プロファイルリスト更新
        this.profileData = this.dbControl.OrcaDBSelectProfile();

        // プロファイル削除後に、GT-890のデフォルト値を出力
        if (this.isGt890 == true) {
            // The GT-890 default values are written for the number that was just removed.
            this.exportGT890ProfileDefault(profileId);
        }

        return 1;
    }

    /**
     * 特定のプロファイルからDialPlan情報と、DialPlan情報に紐づくDialPlanRule情報を削除する
     *
     * @param profileId
     * @param planId
     * @return
     */
    public synchronized int removeProfileDialPlanInfo(int profileId, int planId) {
        // 指定したプロファイルが存在しない場合はエラーとする
        int chkresult = this.chkProfileData(profileId);
        // The profile must exist and planId must lie in 0 to 20 inclusive. The DB delete runs
        // before the in-memory lists change, so a DB failure leaves them as they were.
        if (chkresult < 0) {
            // プロファイルなし
            this.logger.e("profile is not found error");
            return 0;
        }

        // planId範囲確認
        if ((planId < 0) || (planId > 20)) {
            this.logger.e("planId error [" + planId + "]");
            return 0;
        }

        // DB更新
        boolean result = this.dbControl.OrcaDBDeleteDialPlan(profileId, planId);
        if (result == false) {
            // DB登録失敗
            this.logger.e("OrcaDBDeleteDialPlan error");
            return 0;
        }

        // 指定したプロファイルのDialPlan情報の更新
        for (int index = 0; index < this.profileData[chkresult].dialPlanList.size(); index++) {
            // DialPlan情報
            DialPlanInfo dialplan = (DialPlanInfo) this.profileData[chkresult].dialPlanList
                    .get(index);
            if (dialplan.planId == planId) {
                logger.i("profileId:" + profileId + "\tplanId:" + dialplan.planId
                        + "\tplanName:" + dialplan.planName + "\ttype:" + dialplan.type
                        + "\teditable:" + dialplan.editable);

                // Only the first plan with this id is removed. The break also keeps the loop index
                // from running past the shortened list. Rules are cleared before removal, so any
                // other holder of this DialPlanInfo sees an empty rule list.
                dialplan.dialPlanRules.clear();
                this.profileData[chkresult].dialPlanList.remove(index);
                break;
            }
        }

        // ログインプロファイルの更新
        if (this.loginProfileData != null) {
            // loginProfileData is kept in step separately from the cached entry and gets the same
            // removal.
            if (this.loginProfileData.profileIndex == profileId) {
                // ログインプロファイルのDialPlan情報の更新
                for (int index = 0; index < this.loginProfileData.dialPlanList.size(); index++) {
                    // DialPlan情報
                    DialPlanInfo dialplan = (DialPlanInfo) this.loginProfileData.dialPlanList
                            .get(index);
                    if (dialplan.planId == planId) {
                        dialplan.dialPlanRules.clear();
                        this.loginProfileData.dialPlanList.remove(index);
                        break;
                    }
                }

            }
        }

        // プロファイルの内容を出力する
        this.exportKpProfile(profileId, true);

        return 1;
    }

    /**
     * 特定のプロファイルのDialPlan情報からDialPlanRule情報を削除する
     *
     * @param profileId
     * @param planId
     * @return
     */
    public synchronized int removeProfileDialPlanRuleInfo(int profileId, int planId,
                                                          int ruleId) {
        // 指定したプロファイルが存在しない場合はエラーとする
        int chkresult = this.chkProfileData(profileId);
        if (chkresult < 0) {
            // プロファイルなし
            this.logger.e("profile is not found error");
            return 0;
        }

        // DialPlan情報を取得
        DialPlanInfo dialplan = null;
        // Each entry that does not match resets dialplan to null, so null after the loop means the
        // plan was not found. Unlike removeProfileDialPlanInfo, planId has no range check here.
        for (int index = 0; index < this.profileData[chkresult].dialPlanList.size(); index++) {
            // DialPlan情報
            dialplan = (DialPlanInfo) this.profileData[chkresult].dialPlanList.get(index);
            if (dialplan.planId == planId) {
                break;
            }
            dialplan = null;
        }
        if (dialplan == null) {
            // DialPlanなし
            this.logger.e("DialPlan is not found error");
            return 0;
        }

        // DB更新
        boolean result = this.dbControl.OrcaDBDeleteDialPlanRule(profileId, planId, ruleId);
        // After the rule is deleted, dialplan is passed to OrcaDBSelectDialPlanRuleList, and the
        // login copy below takes its rule list from that plan.
        if (result == false) {
            // DB登録失敗
            this.logger.e("OrcaDBDeleteDialPlanRule error");
            return 0;
        }

        // DB参照
        result = this.dbControl.OrcaDBSelectDialPlanRuleList(profileId, dialplan);
        if (result == false) {
            // DB参照失敗
            this.logger.e("OrcaDBSelectDialPlanRuleList error");
            return 0;
        }

        // ログインプロファイルの更新
        if (this.loginProfileData != null) {
            if (this.loginProfileData.profileIndex == profileId) {
                // ログインプロファイルのDialPlan情報の更新
                for (int index = 0; index < this.loginProfileData.dialPlanList.size(); index++) {
                    // DialPlan情報
                    DialPlanInfo dialplanWk = (DialPlanInfo) this.loginProfileData.dialPlanList
                            .get(index);
                    if (dialplanWk.planId == planId) {
                        dialplanWk.dialPlanRules.clear();
                        // ArrayList.clone gives the login plan its own list, but the rule objects
                        // in it are shared with the cached plan.
                        dialplanWk.dialPlanRules = (ArrayList) dialplan.dialPlanRules
                                .clone();
                        break;
                    }
                }
            }
        }

        return 1;
    }

    /**
     * プロファイル情報のプロファイル名変更する
     *
     * @param profileId      対象のプロファイルID
     * @param newProfileName 変更後プロファイル名
     * @return
     */
    public synchronized int renameProfile(final int profileId, final String newProfileName) {
        // 指定したプロファイルが存在しない場合はエラーとする
        int chkresult = this.chkProfileData(profileId);
        // The DB update result is not checked. The cache and the login profile take the new name
        // in any case, a null name included. The name is kept in ringtoneFileName.
        if (chkresult < 0) {
            // プロファイルなし
            this.logger.e("profile is not found error");
            return 0;
        }

        // DB更新
        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._ProfileName.intValue(),
                newProfileName);


        // プロファイル更新
        this.profileData[chkresult].ringtoneFileName = newProfileName;

        // ログインプロファイル更新
        if (this.loginProfileData != null) {
            if (this.loginProfileData.profileIndex == profileId) {
                this.loginProfileData.ringtoneFileName = newProfileName;
            }
        }

        // プロファイルの内容を出力する
        this.exportKpProfile(profileId, true);

        if (this.isGt890 == true) {
            this.exportGT890(0, profileId, 2);
            this.exportGT890ApplyConfig();
        }

        return 1;
    }

    /**
     * アクティベーションキー設定する
     *
     * @param activationKey 変更後アクティベーションキー
     * @return
     */
    public synchronized int setActivationKey(final String activationKey) {
        if (activationKey == null) {
            this.logger.e("activationKey is null error");
            return 0;
        }

        // DB更新
        boolean result = this.dbControl.OrcaDBUpdateCommonItem(
                DBItemMap.ID._ActivationKey.intValue(), activationKey);
        // configData takes the key only after the DB write succeeds.
        if (result == false) {
            // DB登録失敗
            return 0;
        }

        // アクティベーションキーを設定する
        this.configData.activationInfo.key = activationKey;
        // ログインプロファイル更新
        if (this.loginConfigData != null) {
            this.loginConfigData.activationInfo.key = activationKey;
        }


        // アクティベーションキーによるランク設定する
        this.setActivationRank(activationKey);

        if (isGt890 == true) {
            this.exportGT890(20, 1, 1);
            this.exportGT890ApplyConfig();
        }

        // 1 is returned even when setActivationRank rejects the key. The key still stays in the DB
        // and in configData.
        return 1;
    }

    /**
     * アクティベーションキー情報を元に利用機能を設定する
     *
     * @param activationKey アクティベーションキー
     * @return 1:成功、0:失敗
     */
    public int setActivationRank(String activationKey) {
        // 引数チェック
        if (activationKey == null) {
            // 必須情報
            this.logger.e("activationKey is null error");
            return 0;
        }

        // アクティベーションキー情報を取得
        ActivationManager activationInfoManager = new ActivationManager();
        // Unlike the other setters, this method is not synchronized, yet it writes configData.
        String activationKeyRank = activationInfoManager.getActivationInfo(activationKey);
        if (activationKeyRank != null) {
            this.logger.t("##_## activationKey is [" + activationKeyRank
                    + "]");
        }

        // Only the exact string "ACTIVATION_INVALID" is rejected. A null rank is passed on to
        // setUseFunction.
        if ("ACTIVATION_INVALID".equals(activationKeyRank) == true) {
            this.logger.e("setActivationRank error.");
            return 0;
        }

        // アクティベーション情報を設定する
        this.configData.activationInfo.setUseFunction(activationKeyRank);
        // ログインプロファイル更新
        if (this.loginConfigData != null) {
            this.logger.t("##_## loginConfigData Set activationKey");
            this.loginConfigData.activationInfo.setUseFunction(activationKeyRank);
        }

        return 1;
    }

    /**
     * プロファイルの付加サービスの履歴情報を更新する
     *
     * @param profileId      対象のプロファイルID
     * @param additionalType 付加サービス種別
     * @param historyData    履歴情報
     * @param historyCount   最大表示件数
     * @return 1：成功 / 0：失敗
     */
    public synchronized int setAdditionalServiceHistory(final int profileId,
                                                        final int additionalType, final String historyData, final int historyCount) {
        // プロファイルを取得する
        int chkresult = this.chkProfileData(profileId);
        // Only the profile's existence is checked. The DB result is ignored and the cached profile
        // is not changed.
        if (chkresult < 0) {
            // プロファイルなし
            this.logger.e("profile is not found error");
            return 0;
        }

        // DB更新
        this.dbControl.OrcaDBModifyAdditionalServiceAdditionalServiceHistory(profileId,
                additionalType, historyData, historyCount);

        return 1;
    }

    /**
     * 上級者設定情報を設定する
     *
     * @param info 上級者設定情報格納クラス
     * @return
     */
    public synchronized int setAdvancedInfo(final AdvancedInfo info) {
        // ログレベル退避
        int backupLogLv = this.configData.advancedInfo.logLevel;

        // パラメータチェック
        if (info == null) {
            // configData.advancedInfo has already been read above, so it must be non-null even
            // when info is null.
            this.logger.e("info is null error");
            return 0;
        }

        // DB更新
        {
            // ログレベル
            String String = Integer.toString(info.logLevel);
            // Every write's result is ignored. All items go to the DB before configData is
            // updated.
            this.dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._LogLevel.intValue(), String);
            // ログファイル出力先
            this.dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._LogFilePath.intValue(),
                    info.logPath);
            // ログ容量
            String = Integer.toString(info.logSize);
            this.dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._LogSize.intValue(), String);
            // ログファイル世代数
            String = Integer.toString(info.generation);
            this.dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._LogGeneration.intValue(), String);
            // ZIP容量
            String = Integer.toString(info.zipSize);
            this.dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._ZipSize.intValue(), String);
            // logcatパスワード
            this.dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._LogcatPass.intValue(),
                    info.logcatPass);
            // ログ種類
            String = Integer.toString(info.logType);
            this.dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._LogType.intValue(), String);
            // コンフォートノイズのlogcat出力
            String = Integer.toString(info.confortNoiseLogcat);
            this.dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._ConfortNoiseLogcat.intValue(),
                    String);
            // AudioTrack位置ログ
            String = Integer.toString(info.audioTrackPositionLog);
            this.dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._AudioTrackPositionLog.intValue(),
                    String);
            // ハンドオーバートーン
            String = Integer.toString(info.handoverTone);
            this.dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._HandoverTone.intValue(), String);
            // メインスレッド優先度
            String = Integer.toString(info.mainThreadPriority);
            this.dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._MainThreadPriority.intValue(),
                    String);
            // SIPスレッド優先度
            String = Integer.toString(info.sipThreadPriority);
            this.dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._SipThreadPriority.intValue(),
                    String);
            // PHSスレッド優先度
            String = Integer.toString(info.phsThreadPriority);
            this.dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._PhsThreadPriority.intValue(),
                    String);
            // タッチパネル復旧処理
            String = Integer.toString(info.touchPanelRescueProcessA);
            this.dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._TouchPanelRescueProcessA.intValue(),
                    String);
            // お気に入り件数
            String = Integer.toString(info.favoriteMax);
            this.dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._MaxFavorite.intValue(), String);
            // 発着信履歴件数
            String = Integer.toString(info.callHistoryMax);
            this.dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._MaxCallHistory.intValue(), String);
            // IM履歴件数
            String = Integer.toString(info.imHistoryMax);
            this.dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._MaxIMHistory.intValue(), String);
            // IM protect履歴件数
            String = Integer.toString(info.imProtectHistoryMax);
            this.dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._MaxIMProtectHistory.intValue(),
                    String);
            // IM multi-send履歴件数
            String = Integer.toString(info.imMultiSendHistoryMax);
            this.dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._MaxIMMultiSendHistory.intValue(),
                    String);
        }
        // 上級者設定情報を設定する
        try {
            // If clone fails, the old advancedInfo stays, but the logger level and generation are
            // still applied and 1 is returned.
            this.configData.advancedInfo = info.clone();
        } catch (CloneNotSupportedException e) {
            this.logger.e("AdvancedInfo clone error");
        }
        // ログレベル設定
        iMeRuLogger.setLevel(info.logLevel);
        // ログファイル世代数
        iMeRuLogger.setGeneration(info.generation);

        // ログ出力レベルが変更された場合はログ出力設定を反映
        if (backupLogLv != info.logLevel) {
            // The states manager is told only when the level has actually changed.
            mainCtrl.statesManager.setLoggingLevel();
        }
        return 1;
    }

    /**
     * 着信拒否設定情報を設定する
     *
     * @param blockingIncomingCall 着信拒否設定
     * @return
     */
    public synchronized int setBlockingIncomingCallInfo(
            final int blockingIncomingCall) {
        // DB更新
        String String = Integer.toString(blockingIncomingCall);
        // The DB result is ignored. The value is stored in pollInterval in both configData and
        // loginConfigData.
        this.dbControl
                .OrcaDBUpdateCommonItem(DBItemMap.ID._BlockingIncomingCall.intValue(), String);

        // 共通情報を設定する
        this.configData.pollInterval = blockingIncomingCall;
        // ログインプロファイル更新
        if (this.loginConfigData != null) {
            this.loginConfigData.pollInterval = blockingIncomingCall;
        }
        return 1;
    }

    /**
     * DB項目に直接値をセットする<br>
     *
     * @param profileId プロファイルID
     * @param name      アイテムID
     * @param value     アイテム値
     * @return 成功 : 1、失敗 : 0
     */
    public int setDBItemDirect(final int profileId, final int name, final String value) {
        boolean result = false;

        synchronized (this) {
            // profileId 0 selects common items, and only ids 598, 599 and 600 are accepted. Any
            // non-zero profileId is always rejected with 0, even for a profile that exists.
            if (profileId == 0) {
                switch (name) {
                    case 598: // グループ通話通知音
                        this.configData.textT0 = value;
                        GroupCallManager.setGroupCallNotificationTone(this.context, value);
                        break;
                    case 599: // グループ通話ソート順
                        // A non-numeric value makes parseInt throw NumberFormatException before
                        // anything is assigned or written.
                        this.configData.modeU0 = Integer.parseInt(value);
                        GroupCallManager
                                .setSortMode(this.context, Integer.parseInt(value));
                        break;
                    case 600: // グループ通話セキュリティレベル
                        this.configData.modeV0 = Integer.parseInt(value);
                        GroupCallManager
                                .setSecurityLevel(this.context, Integer.parseInt(value));
                        break;
                    default: // error
                        this.logger.e("config item error. itemId:" + name + " value:"
                                + value);
                        return 0;
                }

                // 共通情報更新
                result = this.dbControl.OrcaDBUpdateCommonItem(name, value);
            } else {
                // プロファイル情報
                // 指定したプロファイルが存在しない場合はエラーとする
                int chkresult = this.chkProfileData(profileId);
                if (chkresult < 0) {
                    // プロファイルなし
                    this.logger.e("profile is not found error");
                    return 0;
                }
                // プロファイル項目は直接設定できない
                this.logger.e("profile item error. profileId:" + profileId + " itemId:" + name
                        + " value:" + value);
                return 0;
            }
        }

        // configData and GroupCallManager were updated before the DB write. A DB failure therefore
        // returns 0 while the in-memory values keep the new setting.
        if (result == false)    // 更新失敗
        {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * 端末設定の表示・通知設定を設定する
     *
     * @param info 表示・通知設定格納クラス
     * @return
     */
    public synchronized int setDisplaySettingInfo(final DisplaySettingInfo info) {
        // パラメータチェック
        if (info == null) {
            this.logger.e("info is null error");
            return 0;
        }

        // DB更新
        {
            // 通知設定
            String String = Integer.toString(info.notification);
            // Write results are ignored. If clone fails, the old displaySetting stays and 1 is
            // still returned.
            this.dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._DisplaySettingNotification
                    .intValue(), String);
            // ToastLevel設定
            String = Integer.toString(info.toastLevel);
            this.dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._DisplaySettingToastLevel
                    .intValue(), String);
            // enableCommunicationStateDisplay設定
            String = Integer.toString(info.enableCommunicationStateDisplay);
            this.dbControl
                    .OrcaDBUpdateCommonItem(
                            DBItemMap.ID._DisplaySettingEnableCommunicationStateDisplay
                                    .intValue(), String);
        }

        // 表示・通知設定を設定する
        try {
            this.configData.displaySetting = info.clone();
        } catch (CloneNotSupportedException e) {
            this.logger.e("DisplaySettingInfo clone error");
        }

        this.logger.i("notification:" + info.notification + "\ttoastLevel:"
                + info.toastLevel + "\tenableCommunicationStateDisplay:"
                + info.enableCommunicationStateDisplay);

        return 1;
    }

    /**
     * Do Not Disturb設定を行う
     *
     * @param value Do Not Disturb設定値
     * @return
     */
    public synchronized int setDoNotDisturb(final int value) {
        // DB更新
        String String = Integer.toString(value);
        // flagP0 is updated only after the DB write succeeds. The same order applies to flagQ0 in
        // setDoNotDisturbNotification.
        boolean commonResult = this.dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._DoNotDisturb
                .intValue(), String);

        if (commonResult == false) {
            // DB登録失敗
            return 0;
        }

        this.configData.flagP0 = value;

        return 1;
    }

    /**
     * Do Not Disturb通知設定を行う
     *
     * @param value Do Not Disturb通知設定値
     * @return
     */
    public synchronized int setDoNotDisturbNotification(final int value) {
        // DB更新
        String String = Integer.toString(value);
        boolean commonResult = this.dbControl.OrcaDBUpdateCommonItem(
                DBItemMap.ID._DoNotDisturbNotification.intValue(), String);

        if (commonResult == false) {
            // DB登録失敗
            return 0;
        }

        this.configData.flagQ0 = value;

        return 1;
    }

}
