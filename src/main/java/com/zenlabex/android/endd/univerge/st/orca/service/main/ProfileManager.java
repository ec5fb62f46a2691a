package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.content.Context;
import android.os.Build;
import android.util.Xml;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParser;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.LogUtil;
import com.zenlabex.android.endd.univerge.st.orca.service.main.gs.GsNvramItemMap;
import com.zenlabex.android.endd.univerge.st.orca.service.main.gs.GsNvramManager;
import com.zenlabex.android.endd.univerge.st.orca.service.common.KPUtil;
import java.util.HashMap;
import com.zenlabex.android.endd.univerge.st.orca.service.common.ModelInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.StringHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.media.VideoController;
import com.zenlabex.android.endd.univerge.st.orca.service.common.push.GroupCallManager;
import java.util.Arrays;
import java.util.List;
import com.zenlabex.android.endd.univerge.st.orca.service.main.DBItemMap.ID;

/**
 * Holds the profile and application settings in memory and writes each change to the DB through
 * DBControll, keeping both in step.
 */
public class ProfileManager {

    //-------------------------------------------------------------------------
    // 定数
    //-------------------------------------------------------------------------
    public static final int SUCCESS             = 1;            // 成功
    public static final int FAIL                = 0;            // 失敗


    //-------------------------------------------------------------------------
    // 定数
    //-------------------------------------------------------------------------
    // Terminal情報管理ファイル名
    private static final String TERMINAL_LIST_FILE_NAME = "TerminalList.xml";

    //-------------------------------------------------------------------------
    // メンバー変数
    //-------------------------------------------------------------------------
    // その他
    private MainController mainCtrl = null;
    // Logger
    iMeRuLogger logger = iMeRuLogger.getLogger("MainController");

    // Context
    Context context = null;
    // DBController
    DBControll dbControl = null;
    // ProfileData (プロファイル設定)
    public ProfileData[] profileData = null;
    // ConfigData (アプリ全体設定)
    ConfigData configData = null;

    // ログインプロファイルID
    public int loginProfileId = 0;
    // ログインProfileData
    public ProfileData loginProfileData = null;
    // ConfigEditableMapInfo Login時use
    public ConfigEditableMapInfo[] configEditableMapInfoList = null;
    //  ConfigData Login時use
    public ConfigData loginConfigData = null;

    // GT890かどうか
    public boolean isGt890 = false;

    //-------------------------------------------------------------------------
    // Stringからint
    //-------------------------------------------------------------------------
    private int getStringToInteger(int defValue, String str) {
        // "12" gives 12. "12a" gives defValue plus an error log. Null or "" gives defValue without
        // a log.
        int value = defValue;
        try {
            if (str != null && 0 < str.length()) {
                value = Integer.parseInt(str);
            }
        }
        catch (Exception e) {
            logger.e("error [" + e.getMessage() + "]");
        }
        return value;
    }

    //-------------------------------------------------------------------------
    // XML Element へのIDセット
    //-------------------------------------------------------------------------
    private void setValueAttribute(Element elem, String key, int id) {
        try {
            // The id is written as decimal text, so -1 becomes "-1".
            elem.setAttribute(key, Integer.toString(id));
        }
        catch (Exception e) {
            logger.e("setAttribute error", e);
        }
    }

    //-------------------------------------------------------------------------
    // Stringからint
    //-------------------------------------------------------------------------
    private int getStringToInteger(String str) {
        // Same rules as the overload above, with 0 as the fallback.
        int value = 0;
        try {
            if (str != null && 0 < str.length()) {
                value = Integer.parseInt(str);
            }
        }
        catch (Exception e) {
            logger.e("error [" + e.getMessage() + "]");
        }
        return value;
    }

    //-------------------------------------------------------------------------
    // XML Element へのIDセット
    //-------------------------------------------------------------------------
    private void setValueAttribute(Element elem, String key, String val) {
        try {
            // A null value is written as an empty attribute, so the attribute is always present.
            if (val == null) {
                val = "";
            }
            elem.setAttribute(key, val);
        }
        catch (Exception e) {
            logger.e("setAttribute error", e);
        }
    }

    //-------------------------------------------------------------------------
    // コンストラクタ
    //-------------------------------------------------------------------------
    public ProfileManager(MainController mainCtrl, Context context, DBControll dbControl) {
        this.mainCtrl = mainCtrl;
        this.context = context;
        this.dbControl = dbControl;
    }

    //-------------------------------------------------------------------------
    // ダイアルプランリストXML生成
    //-------------------------------------------------------------------------
    private String getDialPlanInfoXml(ArrayList<DialPlanInfo> dialPlanList) {
        String xml = null;
        try {
            DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = docBuilderFactory.newDocumentBuilder();
            Document document = documentBuilder.newDocument();
            Element root = document.createElement("DialPlanInfo");

            DialPlanInfo dpInfo;
            // Each DialPlan holds its DialPlanRule children in list order. An empty list gives the
            // root element alone. Any exception returns null rather than a partial string.
            for (int i = 0; i < dialPlanList.size(); i++) {
                dpInfo = dialPlanList.get(i);
                Element planElem = document.createElement("DialPlan");

                setValueAttribute(planElem, "id", dpInfo.planId);
                setValueAttribute(planElem, "name", dpInfo.planName);
                setValueAttribute(planElem, "editable", dpInfo.editable);

                DialPlanRuleInfo dpRuleInfo;
                for (int j = 0; j < dpInfo.dialPlanRules.size(); j++) {
                    dpRuleInfo = dpInfo.dialPlanRules.get(j);
                    Element ruleElem = document.createElement("DialPlanRule");

                    setValueAttribute(ruleElem, "id", dpRuleInfo.ruleId);
                    setValueAttribute(ruleElem, "name", dpRuleInfo.ruleName);
                    setValueAttribute(ruleElem, "enable", dpRuleInfo.enable);
                    setValueAttribute(ruleElem, "pattern", dpRuleInfo.pattern);
                    setValueAttribute(ruleElem, "prefix_add", dpRuleInfo.prefixAdd);
                    setValueAttribute(ruleElem, "prefix_del", dpRuleInfo.prefixDel);
                    setValueAttribute(ruleElem, "editable", dpRuleInfo.editable);

                    planElem.appendChild(ruleElem);
                }

                root.appendChild(planElem);
            }

            document.appendChild(root);

            TransformerFactory transFactory = TransformerFactory.newInstance();
            // Secure processing is set on the factory before the transformer is created from it.
            transFactory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            Transformer transformer = transFactory.newTransformer();

            StringWriter strwriter = new StringWriter();
            StreamResult stResult = new StreamResult(strwriter);

            transformer.transform(new DOMSource(document), stResult);
            xml = strwriter.toString();

        } catch (Exception e) {
            logger.e("getDialPlanInfoXml error", e);
        }

        return xml;
    }

    //-------------------------------------------------------------------------
    // 着信関連設定XML生成
    //-------------------------------------------------------------------------
    private String getRingtoneInfoXml(int profileId, RingtoneInfo ringtoneInfo) {
        String xml = null;
        try {
            DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = docBuilderFactory.newDocumentBuilder();
            Document document = documentBuilder.newDocument();
            Element root = null;

            // Only ids 69 to 74 give a root element. For any other id root stays null, and each
            // attribute write below fails and is only logged by setValueAttribute.
            if (profileId == 69) {
                root = document.createElement("Extention");
            }
            else if (profileId == 70) {
                root = document.createElement("Trunk");
            }
            else if (profileId == 71) {
                root = document.createElement("ExLine");
            }
            else if (profileId == 72) {
                root = document.createElement("Anonymous");
            }
            else if (profileId == 73) {
                root = document.createElement("VM");
            }
            else if (profileId == 74) {
                root = document.createElement("UCIM");
            }

            setValueAttribute(root, "sound", ringtoneInfo.ringtoneName);
            setValueAttribute(root, "usesound", ringtoneInfo.useRingtone);
            setValueAttribute(root, "vibe", ringtoneInfo.vibrationId);
            setValueAttribute(root, "vibeeffect", ringtoneInfo.normalModeVibration);
            setValueAttribute(root, "time", ringtoneInfo.ringtoneTime);
            setValueAttribute(root, "lamp", ringtoneInfo.lampId);

            document.appendChild(root);

            TransformerFactory transFactory = TransformerFactory.newInstance();
            transFactory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            Transformer transformer = transFactory.newTransformer();

            StringWriter strwriter = new StringWriter();
            StreamResult stResult = new StreamResult(strwriter);

            transformer.transform(new DOMSource(document), stResult);
            xml = strwriter.toString();
        }
        catch (Exception e) {
            logger.e("getRingtoneInfoXml error", e);
        }

        return xml;
    }

    //-------------------------------------------------------------------------
    // ダイアルプラン自動プリセットImport
    //-------------------------------------------------------------------------
    public int autoPresetDialPlanImport(int reason) {
        int result = SUCCESS;
        ImportConfigureFileErrorInfo errInfo = null;

        // Import errors are only logged. The method returns SUCCESS in every case.
        errInfo = importConfigureFile("PresetDialPlan.imr", MainControllerInfo.IMPORT_CONFIGURE_FILE_CHANGE_PROFILE_ENABLE, reason, false);
        if (errInfo != null) {
            logger.e("profileManager importConfigureFile error [" + errInfo.element + "][" + errInfo.itemId + "][" + errInfo.itemKey + "]");
        }
        // Only reason 6 clears the reimport flag here, in both the DB and ConfigData. configData
        // must be non-null for this path.
        if(reason == MainControllerInfo.IMPORT_CONFIGURE_FILE_HISTORY_SETTING_TYPE_DIAL_PLAN_APP_UPGRADE) {
            // Systemフラグ,ConfigData内のDialPlan再importフラグを0でクリア
            // Systemテーブルの更新
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._TerminalInfoDialPlanReimportFlag.intValue(), "0");
            // ConfigDataの設定値クリア
            configData.terminalInfo.dialPlanReimportFlag = MainControllerInfo.TERMINAL_INFO_DIAL_PLAN_REIMPORT_FLAG_DISABLE;
        }

        return result;
    }

    //-------------------------------------------------------------------------
    // 端末設定系 自動処理
    //-------------------------------------------------------------------------
    public int autoTerminalSetting() {

        if (configData == null) {
            return FAIL;
        }

        // ダイアルプランのリインポート要求あり([5] or [6])
        if(configData.terminalInfo.dialPlanReimportFlag == MainControllerInfo.TERMINAL_INFO_DIAL_PLAN_REIMPORT_FLAG_ENABLE) {
            // ImportReasonをセットして、ダイアルプラン自動プリセットImport
            autoPresetDialPlanImport(MainControllerInfo.IMPORT_CONFIGURE_FILE_HISTORY_SETTING_TYPE_DIAL_PLAN);
        }else if(configData.terminalInfo.dialPlanReimportFlag == MainControllerInfo.TERMINAL_INFO_DIAL_PLAN_REIMPORT_FLAG_ENABLE_APP_UPGRADE) {
            autoPresetDialPlanImport(MainControllerInfo.IMPORT_CONFIGURE_FILE_HISTORY_SETTING_TYPE_DIAL_PLAN_APP_UPGRADE);
        }

        // Terminal情報のリインポート要求確認
        // 設定済み未設定の判定
        String terminalId = configData.terminalInfo.terminalId;
        // There are three cases. With no stored terminal id, reason 1 runs without the old-entry
        // check. With the IMR reimport flag at 1, reason 2 runs. With a change in Model, release
        // or build ID, reason 3 runs, and its import may be skipped when the file is unchanged. If
        // nothing changed, nothing is imported.
        if((terminalId == null) || (terminalId.length() == 0)) {
            // terminal Info設定なし
            logger.t("Unknown terminal info");
            autoTerminalSettingIdentification(false, MainControllerInfo.IMPORT_CONFIGURE_FILE_HISTORY_SETTING_TYPE_TERMINAL_RECOGNITION);

        }else if(configData.terminalInfo.imrReimportFlag == MainControllerInfo.TERMINAL_INFO_IMR_REIMPORT_FLAG_ENABLE) {
            // リインポート要求あり
            logger.t("Reimport terminal info");
            autoTerminalSettingIdentification(false, MainControllerInfo.IMPORT_CONFIGURE_FILE_HISTORY_SETTING_TYPE_APP_UPGRADE);

        }else {
            boolean variant = false;
            // Any one differing field is enough, and only the first one found is logged. The
            // stored values must be non-null, or equals throws.
            if(configData.terminalInfo.modelNo.equals(android.os.Build.MODEL) == false) {
                // ModelNo不正
                logger.t("ModelNo change");
                variant = true;
            }
            else if(configData.terminalInfo.androidVersion.equals(android.os.Build.VERSION.RELEASE) == false) {
                // AndroidVersion不正
                logger.t("AndroidVersion change");
                variant = true;
            }
            else if(configData.terminalInfo.bildNo.equals(android.os.Build.ID) == false) {
                // BuildNo不正
                logger.t("BildNo change");
                variant = true;
            }
            if(variant) {
                autoTerminalSettingIdentification(true, MainControllerInfo.IMPORT_CONFIGURE_FILE_HISTORY_SETTING_TYPE_OS_UPGRADE);
            }else {
                logger.t("Terminal info no change");
            }
        }

        return SUCCESS;
    }


    //-------------------------------------------------------------------------
    // バージョン文字列比較
    // return:[0]同一 / [1]ver1 < ver2 / [2]ver1 > ver2
    //-------------------------------------------------------------------------
    public int autoTerminalSettingChkAndroidVersion(String ver1, String ver2) {
        // Parts are compared as numbers, and a missing part counts as 0. For example, "9" vs
        // "9.0.1" compares 9=9, then 0=0, then 0<1, giving 1. "10" vs "9" gives 2, where a string
        // comparison would not. "9.0" vs "9" gives 0. A null argument or a non-numeric part
        // throws.
        String[] param1 = ver1.split("\\.");
        String[] param2 = ver2.split("\\.");

        int maxLength = param1.length;
        if(maxLength < param2.length) {
            maxLength = param2.length;
        }

        int result = 0;
        int num1;
        int num2;
        for(int i=0; i < maxLength; i++) {
            if(i < param1.length) {
                num1 = Integer.parseInt(param1[i]);
            }else {
                num1 = 0;
            }
            if(i < param2.length) {
                num2 = Integer.parseInt(param2[i]);
            }else {
                num2 = 0;
            }
            if(num1 < num2) {
                result = 1;
                break;
            }else if(num1 > num2) {
                result = 2;
                break;
            }
        }
        return result;
    }

    //-------------------------------------------------------------------------
    // 旧端末Info取得
    // return: 一致する端末Info / 見つからない場合null
    //-------------------------------------------------------------------------
    public TerminalListData autoTerminalSettingGetOldTerminalInfo() {
        TerminalListData ret = new TerminalListData();

        // configData must be set before this call, because this read sits outside the try.
        String terminalId = configData.terminalInfo.terminalId;

        try {
            // XmlParserを取得
            XmlPullParser xmlPullParser = Xml.newPullParser();

            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(TERMINAL_LIST_FILE_NAME)));

            // 1行ずつ読み込む
            String line;
            StringBuilder whole = new StringBuilder();

            int currentPosition=0;
            // Every line is trimmed and appended with no separator, so line breaks and indentation
            // between lines disappear from the text given to the parser. Only the first line is
            // checked for the UTF-8 byte order mark. If found, that one character is dropped and
            // the rest of the line is appended untrimmed.
            while((line = reader.readLine()) != null){
                if(currentPosition == 0) {
                    // 1行目だけBOM削除
                    if(line.length() > 0) {
                        byte[] bom = line.substring(0,1).getBytes("UTF-8");
                        if(bom[0] == (byte)0xEF && bom[1] == (byte)0xBB && bom[2] == (byte)0xBF){
                            logger.i("remove BOM");
                            // BOMを除いた残りの行をセット
                            if(line.length() > 1) {
                                line = line.substring(1);
                                whole.append(line);
                            }
                        }else {
                            line = line.trim();
                            whole.append(line);
                        }
                    }
                }else {
                    line = line.trim();
                    // 先頭のスペース削除済み
                    whole.append(line);
                }
                currentPosition ++;
            }
            xmlPullParser.setInput(new StringReader(whole.toString()));
            // イベント種別を取得
            int eventType = xmlPullParser.getEventType();
            boolean end = false;
            // 次のイベントがEND_DOCUMENT(処理するXMLドキュメントの末尾に達した)になるまで実行する
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG :
                        String elementName = xmlPullParser.getName();
                        if(elementName.equals("Terminal")) {
                            String attributeName = "TerminalId";
                            // A Terminal without this attribute yields null here and throws on
                            // equals. The catch then returns null for the whole lookup.
                            String attribute = xmlPullParser.getAttributeValue(null, attributeName);
                            // TerminalId一致
                            if(attribute.equals(terminalId)) {
                                ret.terminalId = attribute;
                                attributeName = "ModelNo";
                                attribute     = xmlPullParser.getAttributeValue(null, attributeName);
                                ret.modelNo   = attribute;

                                attributeName = "AndroidVersion";
                                attribute     = xmlPullParser.getAttributeValue(null, attributeName);
                                ret.androidVersion = attribute;

                                attributeName = "BildNo";
                                attribute     = xmlPullParser.getAttributeValue(null, attributeName);
                                ret.bildNo  = attribute;

                                attributeName   = "FileName";
                                attribute       = xmlPullParser.getAttributeValue(null, attributeName);
                                ret.fileName    = attribute;
                                end = true;
                            }
                        }
                        break;

                    default:
                        break;
                }
                // Stops at the first Terminal whose TerminalId equals the stored id. Forcing
                // END_DOCUMENT ends the loop without reading further.
                if(end) {
                    eventType = XmlPullParser.END_DOCUMENT;
                }else {
                    eventType = xmlPullParser.next();
                }
            }
        }
        catch (Exception e) {
            logger.e("error", e);
            return null;
        }

        if(ret.terminalId.length() <= 0) {
            return null;
        }

        return ret;
    }

    //-------------------------------------------------------------------------
    // 端末Info取得
    // return: 一致する端末Info(複数一致時は最後のもの) / 見つからない場合null
    //-------------------------------------------------------------------------
    public TerminalListData autoTerminalSettingGetTerminalInfo() {
        TerminalListData ret = new TerminalListData();

        try {
            // XmlParserを取得
            XmlPullParser xmlPullParser = Xml.newPullParser();

            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(TERMINAL_LIST_FILE_NAME)));
            // 1行ずつ読み込む
            String line;
            StringBuilder whole = new StringBuilder();
            int currentPosition=0;
            while((line = reader.readLine()) != null){
                if(currentPosition == 0) {
                    // 1行目だけBOM削除
                    if(line.length() > 0) {
                        byte[] bom = line.substring(0,1).getBytes("UTF-8");
                        if(bom[0] == (byte)0xEF && bom[1] == (byte)0xBB && bom[2] == (byte)0xBF){
                            logger.i("remove BOM");
                            // BOMを除いた残りの行をセット
                            if(line.length() > 1) {
                                line = line.substring(1);
                                whole.append(line);
                            }
                        }else {
                            line = line.trim();
                            // 先頭のスペース削除
                            whole.append(line);
                        }
                    }
                }else {
                    line = line.trim();
                    whole.append(line);
                }
                currentPosition ++;
            }
            xmlPullParser.setInput(new StringReader(whole.toString()));
            // イベント種別を取得
            int eventType = xmlPullParser.getEventType();
            // 次のイベントがEND_DOCUMENT(処理するXMLドキュメントの末尾に達した)になるまで実行する
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG :
                        String elementName = xmlPullParser.getName();
                        if(elementName.equals("Terminal")) {
                            String attributeName = "ModelNo";
                            String modelNo = xmlPullParser.getAttributeValue(null, attributeName);
                            if(modelNo.equals(android.os.Build.MODEL)) {
                                attributeName = "AndroidVersion";
                                String androidVersion = xmlPullParser.getAttributeValue(null, attributeName);
                                // 端末のAndroidVersion以下の定義のみ対象
                                if(autoTerminalSettingChkAndroidVersion(androidVersion, android.os.Build.VERSION.RELEASE) <= 1) {
                                    attributeName = "BildNo";
                                    String attribute = xmlPullParser.getAttributeValue(null, attributeName);

                                    // An empty BildNo matches any build. Otherwise it must equal
                                    // Build.ID exactly.
                                    if(attribute.length() == 0) {
                                        ret.terminalId = xmlPullParser.getAttributeValue(null, "TerminalId");
                                        ret.modelNo  = modelNo;
                                        ret.androidVersion  = androidVersion;
                                        ret.bildNo  = attribute;
                                        attributeName = "FileName";
                                        ret.fileName    = xmlPullParser.getAttributeValue(null, attributeName);
                                    }
                                    else if(attribute.equals(android.os.Build.ID)) {
                                        ret.terminalId = xmlPullParser.getAttributeValue(null, "TerminalId");
                                        ret.modelNo  = modelNo;
                                        ret.androidVersion  = androidVersion;
                                        ret.bildNo  = attribute;
                                        attributeName = "FileName";
                                        ret.fileName    = xmlPullParser.getAttributeValue(null, attributeName);
                                    }
                                }
                            }
                        }
                        break;

                    default:
                        break;
                }
                // The scan never stops early. Every matching Terminal overwrites ret, so the last
                // match in file order wins, even over an earlier entry that matched the exact
                // build ID.
                eventType = xmlPullParser.next();
            }
        }
        catch (Exception e) {
            logger.e("error", e);
            return null;
        }

        if(ret.terminalId.length() <= 0) {
            return null;
        }

        return ret;
    }

    //-------------------------------------------------------------------------
    // 端末設定系 自動処理
    //-------------------------------------------------------------------------
    public int autoTerminalSettingIdentification(boolean checkOldTerm, int operandReason) {

        // 端末Info未設定時: Camera2 API対応
        if(operandReason == MainControllerInfo.IMPORT_CONFIGURE_FILE_HISTORY_SETTING_TYPE_TERMINAL_RECOGNITION) {
            // Reason 1 applies these settings on API level P and above. Both the in-memory value
            // and the DB row are written so the two stay in step.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                logger.t("Camera2 API ON");
                // Camera API version
                configData.videoSetting.cameraApiVer = MainControllerInfo.VIDEO_SETTING_CAMERA_API_VER_CAEMRA2;
                dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._VideoSettingCameraApiVer.intValue(), "" + configData.videoSetting.cameraApiVer);

                // 無線再接続OFF
                logger.t("retryWifiEnableNW OFF");
                configData.powerSupplyManagement.retryWifiEnableNW = MainControllerInfo.RETRY_WIFI_ENABLENW_OFF;
                dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._PowerManageRetryWifiEnableNW.intValue(), "" + configData.powerSupplyManagement.retryWifiEnableNW);
            }
        }

        // 端末Info変更時(Android9へのOS Update): Camera2 API対応
        if(operandReason == MainControllerInfo.IMPORT_CONFIGURE_FILE_HISTORY_SETTING_TYPE_OS_UPGRADE) {
            // Runs only when the device now reports exactly API level P and the stored release
            // differs from the current one. It reads the stored androidVersion, so it must run
            // before autoTerminalSettingUpdate overwrites that value with the current release.
            if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {

                if(configData.terminalInfo.androidVersion.equals(android.os.Build.VERSION.RELEASE) == false) {
                    // OS Update
                    logger.t("Camera2 API ON (OS Update)");
                    configData.videoSetting.cameraApiVer = MainControllerInfo.VIDEO_SETTING_CAMERA_API_VER_CAEMRA2;
                    dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._VideoSettingCameraApiVer.intValue(), "" + configData.videoSetting.cameraApiVer);

                    // profileData must be non-null here. Every profile gets portrait set to 1, in
                    // memory and in the DB.
                    for(ProfileData profile:profileData) {
                        // カメラ表示方向
                        profile.videoCallSetting.portrait = MainControllerInfo.VIDEO_CALL_SETTING_PORTRAIT_ENABLE;
                        dbControl.OrcaDBUpdateProfileItem(profile.profileIndex, DBItemMap.ID._VideoCallSettingPortrait.intValue(), "" + profile.videoCallSetting.portrait);
                    }

                    // 無線再接続OFF
                    logger.t("retryWifiEnableNW OFF");
                    configData.powerSupplyManagement.retryWifiEnableNW = MainControllerInfo.RETRY_WIFI_ENABLENW_OFF;
                    dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._PowerManageRetryWifiEnableNW.intValue(), "" + configData.powerSupplyManagement.retryWifiEnableNW);
                }
            }
        }

        // 端末Info取得
        TerminalListData termInfo = autoTerminalSettingGetTerminalInfo();
        if(termInfo == null) {
            // TerminalInfoUpdate
            autoTerminalSettingUpdate(null);
            return FAIL;
        }

        if(checkOldTerm) {
            // 旧端末Infoと比較
            TerminalListData oldTerminalInfo = autoTerminalSettingGetOldTerminalInfo();
            if(oldTerminalInfo != null) {
                // FileNameが同一の場合、Importをパスさせる
                if(termInfo.fileName.equals(oldTerminalInfo.fileName)) {
                    // TerminalInfoUpdate
                    autoTerminalSettingUpdate(termInfo);
                    return SUCCESS;
                }
            }
        }

        // Import実行
        autoTerminalSettingImport(termInfo, operandReason);

        // TerminalInfoUpdate
        autoTerminalSettingUpdate(termInfo);

        return SUCCESS;
    }

    //-------------------------------------------------------------------------
    // Import実行
    //-------------------------------------------------------------------------
    public int autoTerminalSettingImport(TerminalListData listData, int operandReason) {
        ImportConfigureFileErrorInfo errInfo = null;

        errInfo = importConfigureFile(listData.fileName, MainControllerInfo.IMPORT_CONFIGURE_FILE_CHANGE_PROFILE_ENABLE, operandReason, false);
        // The import outcome is only logged. This method returns SUCCESS whether or not the import
        // worked.
        if(errInfo.result != SUCCESS) {
            logger.e("profileManager importConfigureFile error [" + errInfo.element + "][" + errInfo.itemId + "][" + errInfo.itemKey + "]");
        }

        // On GT890 the imported settings are exported right after the import.
        if(isGt890) {
            // GT890時：　export実行
            exportGT890All(false);
        }

        return SUCCESS;
    }

    //-------------------------------------------------------------------------
    // Systemテーブル/ConfigDataの設定値更新
    //-------------------------------------------------------------------------
    public int autoTerminalSettingUpdate(TerminalListData listData) {
        // "Unknown" is written when no terminal entry matched. The current Model, release and
        // build ID are stored either way, and both reimport flags are reset, so the same change
        // does not trigger a second import.
        String value = "Unknown";
        if(listData != null) {
            // Model見つかる
            value = listData.terminalId;
        }

        // Systemテーブルの更新
        dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._TerminalInfoTerminalId.intValue(), value);
        dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._TerminalInfoModelNo.intValue(), android.os.Build.MODEL);
        dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._TerminalInfoAndroidVersion.intValue(), android.os.Build.VERSION.RELEASE);
        dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._TerminalInfoBildNo.intValue(), android.os.Build.ID);
        dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._TerminalInfoImrReimportFlag.intValue(), "0");
        dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._TerminalInfoDialPlanReimportFlag.intValue(), "0");

        // ConfigDataの設定値更新
        configData.terminalInfo.terminalId          = value;
        configData.terminalInfo.modelNo             = android.os.Build.MODEL;
        configData.terminalInfo.androidVersion      = android.os.Build.VERSION.RELEASE;
        configData.terminalInfo.bildNo              = android.os.Build.ID;
        configData.terminalInfo.imrReimportFlag     = MainControllerInfo.TERMINAL_INFO_IMR_REIMPORT_FLAG_DISABLE;
        configData.terminalInfo.dialPlanReimportFlag = MainControllerInfo.TERMINAL_INFO_DIAL_PLAN_REIMPORT_FLAG_DISABLE;

        return SUCCESS;
    }

    //-------------------------------------------------------------------------
    // その他外部クラスの参照用のメソッド
    //-------------------------------------------------------------------------
    //-------------------------------------------------------------------------
    // GT890時のプロファイル設定プライオリティ設定指定チェック
    // return: true=正常 / false=不正
    //-------------------------------------------------------------------------
    public boolean chkGT890ProfilePrioritySettingPriorityList(String val) {
        boolean result = false;

        if(val != null && val.length() > 0) {
            // バリューのパース
            result = true;
            int[] paramList = DBControll.getIntListFromStringComma(val);

            // Each value must be from 1 to 16 and appear only once. "3,1,2" passes, while "1,1",
            // "0,4" and "17" fail. A null or empty string fails without parsing. Every pair is
            // compared, so the cost grows with the square of the list length.
            for(int i=0; i<paramList.length; i++) {
                // 値の範囲チェック
                if(paramList[i] < 1 ||
                        16 < paramList[i])  {
                    result = false;
                    break;
                }
                for(int j=0; j<paramList.length; j++) {
                    if(i != j) {
                        if(paramList[i] == paramList[j]) {
                            // 指定PriorityListに 同一値を指定
                            result = false;
                            break;
                        }
                    }
                }
            }
        }

        return result;
    }

    //-------------------------------------------------------------------------
    // プロファイル設定存在チェック
    // return[-1]:存在しない / [0-]:profileData内のインデックス
    //-------------------------------------------------------------------------
    public int chkProfileData(int profileIndex) {
        int result = -1;

        if(profileData == null) {
            return result;
        }

        // 一致するプロファイルを検索
        for(int i=0; i<profileData.length; i++) {
            // The first match wins. The result is -1 when profileData is null or no entry has this
            // index.
            if(profileIndex == profileData[i].profileIndex) {
                result = i;
                break;
            }
        }

        return result;
    }

    //-------------------------------------------------------------------------
    // ダイアルプラン情報コピー
    //-------------------------------------------------------------------------
    public synchronized int copyProfileDialPlanInfo(int profileIndex, int planId, int type, String name) {
        int ret = FAIL;

        // プロファイルチェック
        int profileDataIndex = chkProfileData(profileIndex);
        if(profileDataIndex < 0) {
            logger.e("profile is not found error");
            return ret;
        }

        // Type 1 copies from this profile's own list, and type 0 copies from configData.dialPlans.
        // Any other type is rejected before anything is read.
        if(type == MainControllerInfo.DIAL_PLAN_TYPE_CUSTOM || type == MainControllerInfo.DIAL_PLAN_TYPE_PRESET) {
            // ok
        }else {
            logger.e("Type error [" + type + "]");
            return ret;
        }

        // Name
        if(name == null) {
            logger.e("planName is null error");
            return ret;
        }
        // The limit is 64, counted by String.length, which counts UTF-16 units.
        if(name.length() > 64) {
            logger.e("planName is size error [" + name.length() + "][" + name + "]");
            return ret;
        }

        // プロファイル設定数空きチェック
        if(profileData[profileDataIndex].dialPlanList.size() >= MainControllerInfo.DIAL_PLAN_SIZE_MAX) {
            // ダイアルプラン数最大
            logger.e("DialPlanList size over");
            return ret;
        }

        // コピー元のダイアルプランリスト取得
        DialPlanInfo info = null;
        try {
            if(type == MainControllerInfo.DIAL_PLAN_TYPE_CUSTOM) {
                // profilesettingのダイアルプランからコピーする場合
                // コピーする項目NO番号の取得
                for(int j=0; j<profileData[profileDataIndex].dialPlanList.size(); j++) {
                    DialPlanInfo infoTmp = profileData[profileDataIndex].dialPlanList.get(j);
                    if(infoTmp.planId == planId) {
                        info        = infoTmp.clone();
                        break;
                    }
                }

            }else {
                // modesettingのダイアルプランからコピーする場合
                // コピーする項目NO番号の取得
                for(int j=0; j<configData.dialPlans.size(); j++) {
                    DialPlanInfo infoTmp = configData.dialPlans.get(j);
                    if(infoTmp.planId == planId) {
                        info        = infoTmp.clone();
                        break;
                    }
                }
            }
        }
        catch (CloneNotSupportedException e) {
            logger.e("DialPlanInfo clone error", e);
            info = null;
        }

        if(info != null) {
            // コピー登録するダイアルプラン自動IDセット (1～20の空きID)
            int freePlanId;
            // Picks the lowest id from 1 to 20 not in use. With ids {1,2,4} the copy gets 3. If 1
            // to 20 are all taken, the loop ends with 21.
            for(freePlanId=1; freePlanId<=20; freePlanId++) {
                boolean usePlanId = false;
                for(int k=0; k<profileData[profileDataIndex].dialPlanList.size(); k++) {
                    if(freePlanId == profileData[profileDataIndex].dialPlanList.get(k).planId) {
                        usePlanId = true;
                    }
                }
                if(usePlanId == false) {
                    // 空きIDあり
                    break;
                }
            }

            // コピー用ダイアルプランID,Name,isEditableのセット
            info.planId = freePlanId;
            info.planName = name;
            info.editable = 1;
            info.type = MainControllerInfo.DIAL_PLAN_TYPE_CUSTOM;

            // ダイアルプランルールIDセット
            for(int j=0; j<info.dialPlanRules.size(); j++) {
                DialPlanRuleInfo infoRule = info.dialPlanRules.get(j);
                infoRule.planId = info.planId;
                infoRule.editable = 1;
            }

            // コピー
            if(dbControl.OrcaDBUpdateDialPlan(profileIndex, info)) {
                // Reloads the profile's plan list from the DB, so profileData reflects what was
                // actually stored.
                dbControl.OrcaDBSelectDialPlanInfoList(profileData[profileDataIndex]);
                // 設定値更新
                if(loginProfileData != null) {
                    if(loginProfileData.profileIndex == profileIndex) {
                        // Login Profile一致 -> 内部変数も更新
                        try {
                            // The login copy gets clones rather than the same objects, so later
                            // edits to profileData do not show through loginProfileData. If a
                            // clone fails, the login list keeps only the entries cloned before the
                            // failure.
                            loginProfileData.dialPlanList = new ArrayList<DialPlanInfo>();
                            loginProfileData.dialPlanList.clear();
                            for(int j=0; j<profileData[profileDataIndex].dialPlanList.size(); j++) {
                                DialPlanInfo infoTmp = profileData[profileDataIndex].dialPlanList.get(j).clone();
                                loginProfileData.dialPlanList.add(infoTmp);
                            }
                        }
                        catch (CloneNotSupportedException e) {
                            logger.e("DialPlanInfo clone error", e);
                        }
                    }
                }
            }else {
                logger.e("OrcaDBUpdateDialPlan error");
                return ret;
            }
        }else {
            logger.e("DialPlan is not found error");
            return ret;
        }

        // profile項目edit反映 (KpProfile更新)
        exportKpProfile(profileIndex, true);

        ret = SUCCESS;
        return ret;
    }

    //-------------------------------------------------------------------------
    // LoginConfigData生成
    // return: SUCCESS
    //-------------------------------------------------------------------------
    public synchronized int createLoginConfigData() {
        int ret = SUCCESS;
        try {
            // If cloning fails, loginConfigData keeps its previous value and SUCCESS is still
            // returned.
            loginConfigData = configData.clone();
        }
        catch (CloneNotSupportedException e) {
            logger.e("ConfigData clone error [" + e.getMessage() + "]");
        }

        return ret;
    }

	//######################################################################################
	//
	//	Profile
	//
	//######################################################################################
	// create login profile data
	//
	synchronized public int createLoginProfileData(int profileIndex) {
		int result = 1;

		if (profileData == null) {
			logger.e("no profile error 2");
			loginProfileData = null;
			return 0;
		} else if (profileData.length <= 0) {
			logger.e("no profile error 1");
			loginProfileData = null;
			return 0;
		} else {
			int i;
			for (i=0; i<profileData.length; i++) {
				if (profileData[i].profileIndex == profileIndex) {
					try {
						loginProfileData = profileData[i].clone();
						// loginProfileId is set only after a successful clone, so on failure it
						// keeps its previous value.
						loginProfileId = profileIndex;
					} catch (final CloneNotSupportedException e) {
						logger.e("profileData clone error ["+e.getMessage()+"]");
						loginProfileData = null;
						result = 0;
					}
					// Breaking here leaves i below the array length, so a clone failure is not
					// also reported as "not found".
					break;
				}
			}
			// i reaches the length only when the loop finished without a match.
			if (i >= profileData.length) {
				logger.e("profile is not found error");
				loginProfileData = null;
				result = 0;
			}
		}

		return result;
	}

	// delete login config data
	//
	synchronized public int deleteLoginConfigData() {
		loginConfigData = null;
		return 1;
	}

	// delete login profile data
	//
	synchronized public int deleteLoginProfileData() {
		loginProfileData = null;
		loginProfileId = 0;
		return 1;
	}

	// export DBファイル出力
	//
	public synchronized int exportDbFile(final String exportPath) {
		String path = exportPath;
		// A null or empty path falls back to the log directory.
		if ((path == null) || (path.length() <= 0)){
			path = LogUtil.WRITE_LOG_PATH;
		}
		
		if (!dbControl.exportDataBase(path, 0)) {
			logger.e("DBControll exportDataBase error");
			return 0;
		}
		return 1;
	}

	// export GT890 NVRAM設定
	//
	// mode 1: skip the profile check and use series 1
	//
	synchronized public int exportGT890(final int item, final int seriesNo, final int mode) {
		int result = 1;
		String tmp, param;
		
		tmp = param = null;
		int profileSeriesNo = seriesNo;
		int chkProfileIndex = -1;
		// Mode 1 leaves chkProfileIndex at -1, so callers must pass only items that read
		// configData or nothing; any item that indexes profileData would use profileData[-1] and
		// throw.
		if (mode != 1) {
			chkProfileIndex = chkProfileData(profileSeriesNo);
			if (chkProfileIndex < 0) {
				logger.e("exportGt890 "
						+ "profile is not found error. item:" + item + " profileId:" + profileSeriesNo);
				return -1;
			}
		} else {
			profileSeriesNo = 1;
		}
		// The NVRAM id depends on both the item and the series number, so in mode 1 it always uses
		// series 1.
		final int id = GsNvramItemMap.getId(item, profileSeriesNo);

		final GsNvramManager nvramManager = GsNvramManager.getInstance();
		if (nvramManager == null) {
			logger.e("exportGt890 "
					+ "GsNvramManager is null error. item:" + item + " profileId:" + profileSeriesNo);
			return -4;
		}
		final String before = nvramManager.getNvram(id);
		String nvramData = before;
		// A missing NVRAM value is compared as "", which lets the equals checks below run without
		// a null check and treats an empty profile string as unchanged.
		if (nvramData == null) {
			nvramData = "";
		}
		String after = "";
		// The item name is used only in the log line, so a lookup failure is ignored and leaves it
		// as "".
		try {
			after = GsNvramItemMap.getItemName(item);
		} catch (final Exception e) {
		}
		
		switch (item) {
		case 0:
			if (!profileData[chkProfileIndex].profileName.equals(nvramData)) {
				tmp = profileData[chkProfileIndex].profileName;
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 1:											// サーバアドレス
			result = 1;
			// Port 5060 is left out of the stored address, so "host" is written for 5060 and
			// "host:5070" for 5070.
			if (profileData[chkProfileIndex].svInfo.port == 5060) {
				tmp = profileData[chkProfileIndex].svInfo.address;
			} else {
				tmp = profileData[chkProfileIndex].svInfo.address
								+ ":"
								+ Integer.toString(profileData[chkProfileIndex].svInfo.port);
			}
			if (tmp.equals(nvramData)) {
				result = 0;
			} else {
				nvramManager.setNvram(id, tmp);
			}
			break;
		case 2:											// サブスクライバID
			result = 1;
			if (!profileData[chkProfileIndex].userInfo.id.equals(nvramData)) {
				tmp = profileData[chkProfileIndex].userInfo.id;
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 3:											// 認証ユーザID
			if (!profileData[chkProfileIndex].userInfo.credentialUserID.equals(nvramData)) {
				tmp = profileData[chkProfileIndex].userInfo.credentialUserID;
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 4:											// 認証パスワード
			if (!profileData[chkProfileIndex].userInfo.passwd.equals(nvramData)) {
				tmp = profileData[chkProfileIndex].userInfo.passwd;
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 5:											// 表示名(2番目の名前)
			if (!profileData[chkProfileIndex].userNote.equals(nvramData)) {
				tmp = profileData[chkProfileIndex].userNote;
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 6:											// 登録有効期間(分)
			result = 1;
			// Converts the registration period in seconds to whole minutes, rounding up: 3600
			// gives "60", 3601 gives "61", 90 gives "2".
			if ((profileData[chkProfileIndex].svInfo.register % 60) == 0) {
				tmp = Integer.toString(profileData[chkProfileIndex].svInfo.register / 60);
			} else {
				tmp = Integer.toString((profileData[chkProfileIndex].svInfo.register / 60) + 1);
			}
			if (tmp.equals(nvramData)) {
				result = 0;
			} else {
				nvramManager.setNvram(id, tmp);
			}
			break;
		case 7:											// 通知種別
			if (profileData[chkProfileIndex].incomingAction.notifyVm != getStringToInteger(1, nvramData)) {
				tmp = Integer.toString(profileData[chkProfileIndex].incomingAction.notifyVm);
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 8:											// サーバタイプ
			if (profileData[chkProfileIndex].svInfo.protocol != getStringToInteger(0, nvramData)) {
				tmp = Integer.toString(profileData[chkProfileIndex].svInfo.protocol);
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 9:											// AudioCodec(3G) 優先順位1
		case 10:										// AudioCodec(3G) 優先順位2
		case 11:										// AudioCodec(3G) 優先順位3
		case 12:										// AudioCodec(3G) 優先順位4
		case 13:										// AudioCodec(3G) 優先順位5
		case 14:										// AudioCodec(3G) 優先順位6
			result = 1;
			{
				// Items 9 to 14 map to array positions 0 to 5.
				final int priority = item - 9;
				final int []values = profileData[chkProfileIndex].qualityInfo.audioCodec_3G;
				// When the codec list has fewer entries than this priority slot, the slot is
				// cleared to "", and nothing is written if it is already empty.
				if (values.length < priority + 1) {
					if (nvramData.equals("")) {
						result = 0;
					} else {
						tmp = "";
						nvramManager.setNvram(id, tmp);
					}
				} else {
					tmp = Integer.toString(values[priority]);
					// convert to the embedded codec number
					if (tmp.equals(Integer.toString(MainControllerInfo.AUDIO_CODEC_OPUS))) {
						tmp = "123";
					} else if (tmp.equals(Integer.toString(MainControllerInfo.AUDIO_CODEC_G7221))) {
						tmp = "98";
					}
					if (tmp.equals(nvramData)) {
						result = 0;
					} else {
						nvramManager.setNvram(id, tmp);
					}
				}
			}
			break;
		// These items are never written, so they always report 0.
		case 15:										// not exported
		case 16:
		case 68:
			result = 0;
			break;
		case 17:										// 暗号化有効
			if (profileData[chkProfileIndex].svInfo.useSrtp != getStringToInteger(0, nvramData)) {
				tmp = Integer.toString(profileData[chkProfileIndex].svInfo.useSrtp);
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 18:										// サーバ起動設定(TLS Keep Alive Interval(Power Supply Management))
			if (configData.powerSupplyManagement.tlsKeepAliveInterval != getStringToInteger(60, nvramData)) {
				tmp = Integer.toString(configData.powerSupplyManagement.tlsKeepAliveInterval);
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 19:										// ビデオコーデック, VPXフレームスキップ設定
			if (profileData[chkProfileIndex].qualityInfo.videoSkipLostFrame != getStringToInteger(1, nvramData)) {
				tmp = Integer.toString(profileData[chkProfileIndex].qualityInfo.videoSkipLostFrame);
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 20:										// アクティベーション共有鍵
			if (!configData.activationInfo.key.equals(nvramData)) {
				tmp = configData.activationInfo.key;
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 21:										// サーバポート情報(SIP信号ポート(from))
			if (configData.servicePorts.sipPort.min != getStringToInteger(MainControllerInfo.PORT_SIP_MIN_DEFAULT, nvramData)) {
				tmp = Integer.toString(configData.servicePorts.sipPort.min);
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 22:										// サーバポート情報(SIP信号ポート(to))
			if (configData.servicePorts.sipPort.max != getStringToInteger(MainControllerInfo.PORT_SIP_MAX_DEFAULT, nvramData)) {
				tmp = Integer.toString(configData.servicePorts.sipPort.max);
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 23:										// サーバポート情報(音声RTPポート(from))
			if (configData.servicePorts.audioPort.min != getStringToInteger(4000, nvramData)) {
				tmp = Integer.toString(configData.servicePorts.audioPort.min);
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 24:										// サーバポート情報(音声RTPポート(to))
			if (configData.servicePorts.audioPort.max != getStringToInteger(4008, nvramData)) {
				tmp = Integer.toString(configData.servicePorts.audioPort.max);
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 25:										// サーバポート情報(映像RTPポート(from))
			if (configData.servicePorts.videoPort.min != getStringToInteger(MainControllerInfo.PORT_VIDEO_RTP_MIN_DEFAULT, nvramData)) {
				tmp = Integer.toString(configData.servicePorts.videoPort.min);
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 26:										// サーバポート情報(映像RTPポート(to))
			if (configData.servicePorts.videoPort.max != getStringToInteger(MainControllerInfo.PORT_VIDEO_RTP_MAX_DEFAULT, nvramData)) {
				tmp = Integer.toString(configData.servicePorts.videoPort.max);
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 27:										// プロファイル優先度
			// Joins the priority list with commas, so {2, 1, 3} is stored as "2,1,3" and a null
			// list as "".
			param = "";
			if (configData.profilePriority.priorityList != null) {
				for (int i=0; i<configData.profilePriority.priorityList.length; i++) {
					if (i > 0) {
						param = param + ",";
					}
					param = param + configData.profilePriority.priorityList[i];
				}
			}
			if (!param.equals(nvramData)) {
				tmp = param;
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 28:										// サーバ識別子
			if (profileData[chkProfileIndex].svInfo.id != getStringToInteger(1, nvramData)) {
				tmp = Integer.toString(profileData[chkProfileIndex].svInfo.id);
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 29:										// ドメイン
			if (!profileData[chkProfileIndex].svInfo.domain.equals(nvramData)) {
				tmp = profileData[chkProfileIndex].svInfo.domain;
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 30:										// ADDRESS FAMILY
			if (profileData[chkProfileIndex].svInfo.addressFamily != getStringToInteger(0, nvramData)) {
				tmp = Integer.toString(profileData[chkProfileIndex].svInfo.addressFamily);
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 31:										// サーバアドレス(セカンダリ)
			if (!profileData[chkProfileIndex].svInfo.address_secondary.equals(nvramData)) {
				tmp = profileData[chkProfileIndex].svInfo.address_secondary;
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 32:										// サーバアドレス(3番目)
			if (!profileData[chkProfileIndex].svInfo.address_tertiary.equals(nvramData)) {
				tmp = profileData[chkProfileIndex].svInfo.address_tertiary;
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 33:										// サーバアドレス(4番目)
			if (!profileData[chkProfileIndex].svInfo.address_quaternary.equals(nvramData)) {
				tmp = profileData[chkProfileIndex].svInfo.address_quaternary;
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 34:										// サーバアドレス(5番目)
			if (!profileData[chkProfileIndex].svInfo.address_quinary.equals(nvramData)) {
				tmp = profileData[chkProfileIndex].svInfo.address_quinary;
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 35:										// サーバアドレス(6番目)
			if (!profileData[chkProfileIndex].svInfo.address_senary.equals(nvramData)) {
				tmp = profileData[chkProfileIndex].svInfo.address_senary;
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 36:										// サーバアドレス(7番目)
			if (!profileData[chkProfileIndex].svInfo.address_septenary.equals(nvramData)) {
				tmp = profileData[chkProfileIndex].svInfo.address_septenary;
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 37:										// サーバアドレス(8番目)
			if (!profileData[chkProfileIndex].svInfo.address_octonary.equals(nvramData)) {
				tmp = profileData[chkProfileIndex].svInfo.address_octonary;
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 38:										// LOCALE
			if (!profileData[chkProfileIndex].svInfo.toneLocale.equals(nvramData)) {
				tmp = profileData[chkProfileIndex].svInfo.toneLocale;
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 39:										// UCユーザID
			if (!profileData[chkProfileIndex].svInfo.ucUser.equals(nvramData)) {
				tmp = profileData[chkProfileIndex].svInfo.ucUser;
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 40:										// UCパスワード
			if (!profileData[chkProfileIndex].svInfo.ucPasswd.equals(nvramData)) {
				tmp = profileData[chkProfileIndex].svInfo.ucPasswd;
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 41:										// UCサーバアドレス
			if (!profileData[chkProfileIndex].svInfo.ucAddress.equals(nvramData)) {
				tmp = profileData[chkProfileIndex].svInfo.ucAddress;
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 42:										// UCサーバポート
			if (profileData[chkProfileIndex].svInfo.ucPort != getStringToInteger(0, nvramData)) {
				tmp = Integer.toString(profileData[chkProfileIndex].svInfo.ucPort);
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 43:										// MEMO
			if (!profileData[chkProfileIndex].userMemo.equals(nvramData)) {
				tmp = profileData[chkProfileIndex].userMemo;
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 44:										// DPMNSサービス情報1
		case 45:										// DPMNSサービス情報2
		case 46:										// DPMNSサービス情報3
		case 47:										// DPMNSサービス情報4
		case 48:										// DPMNSサービス情報5
		case 49:										// DPMNSサービス情報6
		case 50:										// DPMNSサービス情報7
		case 51:										// DPMNSサービス情報8
			{
				// Items 44 to 51 map to additionalServices positions 0 to 7, so that array must
				// hold at least eight entries.
				final int serviceNo = item - 44;
				if (!profileData[chkProfileIndex].additionalServices[serviceNo].accessCode.equals(nvramData)) {
					tmp = profileData[chkProfileIndex].additionalServices[serviceNo].accessCode;
					nvramManager.setNvram(id, tmp);
				} else {
					result = 0;
				}
			}
			break;
		case 52:										// ショートカットキー
		case 53:
		case 54:
		case 55:
		case 56:
		case 57:
		case 58:
		case 59:
		case 60:
		case 61:
			// All ten shortcut items export together for the series, and the result comes from
			// exportGT890Shortcut instead of this switch.
			result = exportGT890Shortcut(profileSeriesNo);
			break;
		case 62:										// ビデオ解像度設定
			result = 1;
			if (profileData[chkProfileIndex].qualityInfo.videoEncodeSettingResolution != getStringToInteger(3, nvramData)) {
				tmp = Integer.toString(profileData[chkProfileIndex].qualityInfo.videoEncodeSettingResolution);
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 63:										// ビットレート設定
			result = 1;
			if (profileData[chkProfileIndex].qualityInfo.videoEncodeSettingBitrate != getStringToInteger(1, nvramData)) {
				tmp = Integer.toString(profileData[chkProfileIndex].qualityInfo.videoEncodeSettingBitrate);
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 64:										// フレームレート設定
			result = 1;
			if (profileData[chkProfileIndex].qualityInfo.videoEncodeSettingFramerate != getStringToInteger(2, nvramData)) {
				tmp = Integer.toString(profileData[chkProfileIndex].qualityInfo.videoEncodeSettingFramerate);
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 65:										// H264 Profile Level
			result = 1;
			{
				final String _VideoH264ProfileLevelId = profileData[chkProfileIndex].qualityInfo.videoH264ProfileLevelId;
				// "3.1" is kept when the id is null, not 6 characters long, not hex, or holds a
				// level not listed below.
				tmp = "3.1";
				if ((_VideoH264ProfileLevelId != null) && (_VideoH264ProfileLevelId.length() == 6)) {
					try {
						// The last two hex digits of the 6-digit profile-level-id are read as base
						// 16, so the decimal case labels match hex text: "1f" is 31 and gives
						// "3.1", "0c" is 12 and gives "1.2", "28" is 40 and gives "4".
						int ProfileLevel = Integer.parseInt(_VideoH264ProfileLevelId.substring(4, 6), 16);
						switch (ProfileLevel) {
						case 12:	// 1.2
							tmp = "1.2";
							break;
						case 13:	// 1.3
							tmp = "1.3";
							break;
						case 20:	// 2
							tmp = "2";
							break;
						case 21:	// 2.1
							tmp = "2.1";
							break;
						case 22:	// 2.2
							tmp = "2.2";
							break;
						case 30:	// 3
							tmp = "3";
							break;
						case 31:	// 3.1
							tmp = "3.1";
							break;
						case 32:	// 3.2
							tmp = "3.2";
							break;
						case 40:	// 4
							tmp = "4";
							break;
						default:
							logger.e("exportGT890 _VideoH264ProfileLevelId is not found error");
							break;
						}
					} catch (Exception e) {
						logger.e("exportGT890 _VideoH264ProfileLevelId error");
					}
				}
				if (tmp.equals(nvramData)) {
					result = 0;
				} else {
					// NVRAM設定
					nvramManager.setNvram(id, tmp);
				}
			}
			break;
		case 66:										// 再試行回数
			if (profileData[chkProfileIndex].retryCount != getStringToInteger(0, nvramData)) {
				tmp = Integer.toString(profileData[chkProfileIndex].retryCount);
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 67:										// タイムアウト
			if (profileData[chkProfileIndex].timeout != getStringToInteger(0, nvramData)) {
				tmp = Integer.toString(profileData[chkProfileIndex].timeout);
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 69:										// 最優先着信設定
			tmp = getRingtoneInfoXml(69, profileData[chkProfileIndex].ringtones[0]);
			if (nvramData.equals(tmp)) {
				result = 0;
			} else {
				// NVRAM設定
				nvramManager.setNvram(id, tmp);
			}
			break;
		case 70:										// 2番目の高い優先着信設定
			tmp = getRingtoneInfoXml(70, profileData[chkProfileIndex].ringtones[1]);
			if (nvramData.equals(tmp)) {
				result = 0;
			} else {
				// NVRAM設定
				nvramManager.setNvram(id, tmp);
			}
			break;
		case 71:										// 3番目の高い優先着信設定
			tmp = getRingtoneInfoXml(71, profileData[chkProfileIndex].ringtones[2]);
			if (nvramData.equals(tmp)) {
				result = 0;
			} else {
				// NVRAM設定
				nvramManager.setNvram(id, tmp);
			}
			break;
		case 72:										// 4番目の高い優先着信設定
			tmp = getRingtoneInfoXml(72, profileData[chkProfileIndex].ringtones[3]);
			if (nvramData.equals(tmp)) {
				result = 0;
			} else {
				// NVRAM設定
				nvramManager.setNvram(id, tmp);
			}
			break;
		case 73:										// 6番目の高い優先着信設定
			// Items 73 and 74 read ringtones[5] and ringtones[6], so ringtones[4] is never
			// exported by this method.
			tmp = getRingtoneInfoXml(73, profileData[chkProfileIndex].ringtones[5]);
			if (nvramData.equals(tmp)) {
				result = 0;
			} else {
				// NVRAM設定
				nvramManager.setNvram(id, tmp);
			}
			break;
		case 74:										// 7番目の高い優先着信設定
			tmp = getRingtoneInfoXml(74, profileData[chkProfileIndex].ringtones[6]);
			if (nvramData.equals(tmp)) {
				result = 0;
			} else {
				// NVRAM設定
				nvramManager.setNvram(id, tmp);
			}
			break;
		case 75:
			if (configData.audioEhsType != getStringToInteger(0, nvramData)) {
				tmp = Integer.toString(configData.audioEhsType);
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 76:										// OpenGLES有効
			if (configData.videoSetting.encodeOpenGLES != getStringToInteger(0, nvramData)) {
				tmp = Integer.toString(configData.videoSetting.encodeOpenGLES);
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		case 77:
			if (configData.audioUseHook != getStringToInteger(1, nvramData)) {
				tmp = Integer.toString(configData.audioUseHook);
				nvramManager.setNvram(id, tmp);
			} else {
				result = 0;
			}
			break;
		default:
			// An unknown item reports 0, the same as "unchanged", not a negative error code.
			logger.e("exportGT890 item is not found error");
			result = 0;
			break;
		}

		final String outLog = "exportGT890 "
						+ result + " id:" + id + " item:" + item + " profile:" + profileSeriesNo
						+ " " + after + " " + nvramData + "->" + tmp;
		// Writes are always logged; unchanged items are logged only at the higher log level.
		if (result != 0) {
			logger.t(outLog);
		} else if (logger.isLevelHigh()) {
			logger.i(outLog);
		}

		return result;
	}
    
	/**
     * GS nvramへの反映（全てのプロファイルに対して処理）.
     * 
     * @param resetProfilePriority trueの場合優先度リストを無視して全プロファイルを処理する
     */
    public synchronized void exportGT890All( boolean resetProfilePriority )
    {
    	logger.t( "exportGT890All start. isResetProfilePriority:" + resetProfilePriority );
		
    	/* GSマネージャの取得 */
        if ( GsNvramManager.getInstance() == null ) {
            logger.e( "exportGT890All GsNvramManager is null error" );
            return;
        }

    	// Rows whose first column is 1 are shared items. exportGT890Profile and
    	// exportGT890ProfileDefault take exactly the other rows.
    	for ( int cnt = 0; cnt < GsNvramItemMap.ID.length; cnt++ ) {
    		if ( GsNvramItemMap.ID[cnt][0] == 1 ) {
    			/* シェアードデータだけ処理 */
    			exportGT890( cnt, 2, 1 );
    		}
    	}
        
        /* プロファイルデータ */
    	// プロファイル優先度によって処理が変わる
    	if ( resetProfilePriority ) {
    		// 「全てのプロファイルのGS nvramをリセット」の場合
    		// プロファイル優先度を無視して、すべてのプロファイルに対してnvramをリセット
    		for (int index = 1; index <= 16; index++) {
                if ( chkProfileData( index ) >= 0 ) {
                    exportGT890Profile(index);
                } else {
                    exportGT890ProfileDefault(index);
                }
            }
    	} else {
    		// Without resetProfilePriority, a null or empty priority list leaves every profile's
    		// nvram untouched, and only the shared items above are exported.
    		int[] priorityList = configData.profilePriority.priorityList;
    		if ( priorityList != null && priorityList.length > 0 ) {
    			// 優先度リストに記憶されたプロファイルでGS nvramを更新
    			for (int index = 0; index < priorityList.length; index++) {
                    // Priority entries are exported in list order. Profiles from 1 to 16 that are
                    // not in the list are then reset to their defaults.
                    exportGT890Profile( priorityList[index] );
    			}
    			
    			// 優先度リストにないプロファイルはリセット
    			for (int index = 1; index <= 16; index++) {
    				boolean profileFound = false;
    				
    				for (int priorityIndex = 0; priorityIndex < priorityList.length; priorityIndex++) {
    					if (index == priorityList[priorityIndex]) {
    						profileFound = true;
    						break;
    					}
    				}
    				
    	            if ( profileFound == false ) {
                        exportGT890ProfileDefault(index);
    	            }
	            }
    		}
    	}

    	// Runs after all shared and profile writes, so one apply covers every value set above.
    	exportGT890ApplyConfig();
    	
    	logger.t( "exportGT890All end" );
    	
    	return;
    }
    
    /**
     * GS設定反映
     */
    public synchronized void exportGT890ApplyConfig()
    {
        try {
			GsNvramManager gsnv = GsNvramManager.getInstance();
			if ( gsnv == null ) {
				return;
			}
			
			/* 設定反映指示 */
			gsnv.applyConfig();
        } catch (Exception e) {
            logger.e( "exportGT890ApplyConfig error", e );
        }
    }
    
    /**
     * GS nvramの設定を初期化.
     * 
     * @param item アイテム番号
     * @param profileId プロファイルID
     * @return 1:変更した 0:変更していない -4:エラー(GS nvramが取得できない)
     */
    public synchronized int exportGT890Default( int item, int profileId ) {
    	// Resets one item of one profile to its fixed default. Returns 1 if the value changed, 0
    	// if not, and -4 without a GS manager.
    	int id;
    	int write_flag = 0;
    	String value = null;
    	String nvRamVal = "";
    	String itemName = "";
		
		id = GsNvramItemMap.getId( item, profileId );

        /* GSマネージャの取得 */
        GsNvramManager gsnv = GsNvramManager.getInstance();
        if ( gsnv == null ) {
            logger.e( "exportGT890Default exportGT890Delete is null error. item:" + item + " profileId:" + profileId );
            return -4;
        }

		nvRamVal = gsnv.getNvram( id );
		try {
			// The item name is used only in the log line below, so a failed lookup is ignored.
			itemName = GsNvramItemMap.getItemName( item );
		} catch ( Exception exception ) {}

		switch (item) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 27:
		case 29:
		case 31:
		case 32:
		case 33:
		case 34:
		case 35:
		case 36:
		case 37:
		case 39:
		case 40:
		case 41:
		case 43:
		case 44:
		case 45:
		case 46:
		case 47:
		case 48:
		case 49:
		case 50:
		case 51:
		case 52:
		case 53:
		case 54:
		case 55:
		case 56:
		case 57:
		case 58:
		case 59:
		case 60:
		case 61:
		case 68:
		case 69:
		case 70:
		case 71:
		case 72:
		case 73:
		case 74:
			// An empty string is a real default: it clears the item and is compared like any other
			// value. Items 52 to 61 here are the shortcut slots.
			value = "";
			break;
		case 6:
			value = "60";
			break;
		case 7:
		case 19:
		case 28:
		case 77:
			value = "1";
			break;
		case 8:
		case 12:
		case 17:
		case 30:
		case 42:
		case 66:
		case 67:
		case 75:
		case 76:
			value = "0";
			break;
		case 9:
			value = "123";
			break;
		case 10:
			value = "98";
			break;
		case 11:
			value = "9";
			break;
		case 13:
			value = "8";
			break;
		case 14:
		case 15:
		case 16:
			value = "18";
			break;
		case 18:
			value = "20";
			break;
		case 20:
			value = "fec2922bb898fcba";
			break;
		case 21:
			value = "5060";
			break;
		case 22:
			value = "5070";
			break;
		case 23:
			value = "4000";
			break;
		case 24:
			value = "4008";
			break;
		case 25:
			value = "60010";
			break;
		case 26:
			value = "60018";
			break;
		case 38:
			value = "JP";
			break;
		case 62:
			value = Integer.toString(GsNvramManager.VIDEO_ENCODE_SETTING_RESOLUTION_DEFAULT);
			break;
		case 63:
			value = Integer.toString(GsNvramManager.VIDEO_ENCODE_SETTING_BITRATE_DEFAULT);
			break;
		case 64:
			value = Integer.toString(GsNvramManager.VIDEO_ENCODE_SETTING_FRAME_RATE_DEFAULT);
			break;
		case 65:
			value = "3.1";
			break;
		default:
			logger.e( "exportGT890Default item is not found error" );
			value = null;
			break;
		}
		
		// Writes only when the default differs from the current nvram value, so the return value
		// is 1 only on an actual change. An unknown item leaves value null, writes nothing and
		// returns 0.
		if ( value != null  &&  value.equals( nvRamVal ) == false ) {
			write_flag = 1;
			gsnv.setNvram( id, value );
		}
		if ( logger.isLevelHigh() ) logger.i( "exportGT890Default " + write_flag + " id:" + id + " item:" + item + " profile:" + profileId + " " + itemName + " " + nvRamVal + "->" + value );
        return write_flag;
    }

	/**
	 * GS nvramの設定反映.
	 * 
	 * @param profileIndex プロファイルインデックス
	 */
    public synchronized void exportGT890Profile( int profileIndex )
    {
    	logger.t( "exportGT890Profile start " + profileIndex );
		
    	for ( int cnt = 0; cnt < GsNvramItemMap.ID.length; cnt++ ) {
    		if ( GsNvramItemMap.ID[cnt][0] != 1 ) {
    			/* プロファイルデータだけ処理 */
    			exportGT890( cnt, profileIndex, 2 );
    		}
    	}
    	
    	logger.t( "exportGT890Profile end" );
    	
    	return;
    }
    
    /**
     * プロファイルのGT890へのエクスポート（デフォルト値）.
     * 項目毎のデフォルト値で初期化する
     * 
     * @param profileIndex プロファイルインデックス
     */
    public synchronized void exportGT890ProfileDefault( int profileIndex )
    {
    	logger.t( "exportGT890ProfileDefault start " + profileIndex );
		
    	for ( int cnt = 0; cnt < GsNvramItemMap.ID.length; cnt++ ) {
    		if ( GsNvramItemMap.ID[cnt][0] != 1 ) {
    			/* プロファイルデータだけ処理 */
    			exportGT890Default( cnt, profileIndex );
    		}
    	}
    	
    	logger.t( "exportGT890ProfileDefault end" );
    	
    	return;
    }

    /**
     * ショートカットのGT890へのエクスポート.
     *
     * @param profileIndex プロファイルインデックス
     * @return 1:変更有 0:変更無 negative number: エラー
     */
    public int exportGT890Shortcut( int profileIndex ) {
    	boolean updataFlag = false;
        GsNvramManager gsnv;
    	
    	try {
            
			/* NvRam設定 */
			gsnv = GsNvramManager.getInstance();
			if ( gsnv == null ) {
				logger.e( "exportGt890 GsNvramManager is null error." );
                return -4;
			}
			
			ShortcutManager smgr = ShortcutManager.getInstance();
			if ( smgr != null ) {
			    
			    /* ショートカット情報を取得 */
			    
			    ShortcutInfo[] avalShotcuts = smgr.getShortcut( profileIndex );
			    
			    /* GSのデータを読み込む */
			    
			    int cnt = 0;
			    
			    ShortcutInfo[] gsShortcuts = new ShortcutInfo[10];
			    
			    for (int i = 0; i < 10; i++) {
	                
	                // Items 52 to 61 are the ten shortcut slots for this profile, read in order.
	                final String gsg = gsnv.getNvram( GsNvramItemMap.getId( 52 + i, profileIndex ));
	                
	                int pos = gsg.lastIndexOf( "___" );
	                
	                // Rejects a value with no "___", one that starts with it (empty name), or one
	                // with nothing after it (empty access code). For "ab___12", pos is 2 and the
	                // length 7 exceeds 5, so it is kept. A null value throws inside the try and
	                // ends in return 0.
	                if ( pos <= 0 || gsg.length() <= pos + 3 ) {
	                    
	                    logger.i( "exportGT890Shortcut val fail. profileId:" + profileIndex + " val:" + gsg );
	                    
	                    continue;
	                    
	                }
	                
	                final String gsn = gsg.substring( 0, pos );
	                
	                final String gsd = gsg.substring( pos + 3 );
	                
	                // Names longer than 64 characters, and access codes longer than 128 or not
	                // dial-number-only, are skipped like malformed values, which leaves a gap and
	                // forces a rewrite.
	                if ( gsn.length() > 64 || !XMLControl.isDialNumberOnly( gsd ) || gsd.length() > 128 ) {
	                    
	                    logger.e( "exportGT890Shortcut val error. profileId:" + profileIndex + " val:" + gsg );
	                    
	                    continue;
	                    
	                }
	                
	                // A valid entry found after a skipped slot (i greater than cnt) is moved up in
	                // gsShortcuts, so the stored layout differs from the compacted one and a
	                // rewrite is forced even if the contents match.
	                if ( i != cnt ) {
	                    
	                    updataFlag = true;
	                    
	                }
	                
	                gsShortcuts[cnt] = new ShortcutInfo();
	                
	                // The index is read before cnt++ and the right side after, so the first valid
	                // entry goes to slot 0 with shortcutId 1: shortcut IDs are one-based and slots
	                // are zero-based.
	                gsShortcuts[cnt++].shortcutId = cnt;
	                
	                gsShortcuts[cnt - 1].name = gsn;
	                
	                gsShortcuts[cnt - 1].accessCode = gsd;
	                
			    }
                
                /* GSのデータとDBのデータを比較 */
                
                if ( avalShotcuts == null ) {
                    
                    if ( cnt > 0 ) {
                        
                        updataFlag = true;
                        
                    }
                    
                } else if ( avalShotcuts.length == cnt ) {
			        
			        // Entries are compared by position, so the same shortcuts in a different order
			        // still count as a change. A null name or access code in the database always
			        // counts as a change.
			        for (int i = 0; i < avalShotcuts.length; i++) {
			            
			            if ( avalShotcuts[i].name == null || !avalShotcuts[i].name.equals( gsShortcuts[i].name )
			                    || avalShotcuts[i].accessCode == null || !avalShotcuts[i].accessCode.equals( gsShortcuts[i].accessCode ) ) {
			                
			                updataFlag = true;
			            }
			        }
			        
                } else {
                    
                    updataFlag = true;
                    
                }
                
                /* GSへの書き込み */
                
                if ( updataFlag ){
                    
                    /* データを格納 */
                    for ( int i = 0; i < 10; i++ ) {
                        
                        // Slots past the end of the database list are written as "", which clears
                        // shortcuts that were removed.
                        String data = "";
                        
                        if( avalShotcuts != null && i < avalShotcuts.length ) {
                            
                            data = avalShotcuts[i].name + "___" + avalShotcuts[i].accessCode;
                            
                        }
                        
                        logger.t( "exportGT890Shortcut setNvram. count:" + i + " val:" + data );
                        
                        gsnv.setNvram( GsNvramItemMap.getId( 52 + i, profileIndex ), data );
                        
                    }
                    
                    // Returns 1 only after all ten slots are written. Any exception is logged and
                    // yields 0, the same as no change.
                    return 1;
                    
                }
	
            }
            
        } catch (Exception e) {
            
            logger.e( "exportGT890Shortcut error", e );
            
        }
        
        return 0;
    }

	public synchronized int exportKpProfile(int profileId, boolean isFull) {
		int i = 0;
		int isProfile = 0;
		ProfileData[] setData;
		
	    if( profileData != null ) {
            for( i=0; i < profileData.length; i++ ) {
            	// Profile ID 0 matches the first profile with a non-empty name. Otherwise the
            	// index must match and the name must be non-empty.
            	if (( profileId == 0  ||  profileData[i].profileIndex == profileId ) && profileData[i].profileName != null && profileData[i].profileName.length() > 0) {
					isProfile = 1;
					break;
				}
            }
        }
	    // Returns 1 when no named profile matches, so nothing is sent and the result looks like
	    // success.
	    if (isProfile == 0) {
			return 1;
		}
	    
	    // A single export sends the matched profile. A full export sends every profile, but still
	    // only after some named profile matched above.
	    if (isFull == false) {
			setData = new ProfileData[1];
			setData[0] = profileData[i];
		}
	    else {
			setData = profileData;
			if (setData.length <= 0) {
				logger.e("profile zero error");
				return 0;
			}
		}
	    
		XMLControl file = new XMLControl();
	    file.setDBControll(dbControl);
	    String profile = file.writeKpConfigString(setData, configData);
	    if (profile == null) {
			return 0;
		}
	    
	    boolean result = true;
		try {
			result = KPUtil.setProfile(context, profile);
		} catch (Exception e) {
			logger.e("KP setProfile error", e);
			return 0;
		}
	    // A false result from setProfile is only logged, and the method still returns 1. Only a
	    // null XML string or an exception returns 0.
	    if (!result) {
	    	logger.e("KP setProfile error");
	    }

		return 1;
	}
    
    /**
	 * プロファイルのエクスポート機能.
	 * 
	 * @param profileIndex : プロファイルインデックス
	 * @param path : 指定パス
	 * @return 処理結果<br>
	 *         1：成功<br>
	 *         0:失敗<br>
	 * */
    public synchronized int exportProfile(int profileIndex, String path) {
        int i;
        
        if ( path == null ) {
        	logger.e( "path is null error" );
            return FAIL;
        }

        if ( path.length() <= 0 ) {
            logger.e( "path size error" );
            return FAIL;
        }

        ProfileData[] setData;
        
        // Index 0 exports every profile. Any other index must name a held profile.
        if (profileIndex != 0) {
			i = chkProfileData(profileIndex);
			if (i < 0) {
				logger.e("profile is not found error");
				return FAIL;
			}
			setData = new ProfileData[1];
			setData[0] = profileData[i];
		}
        else {
        	setData = profileData;
        	if (setData.length <= 0) {
        		logger.e("profile zero error");
        		return FAIL;
        	}
		}
        
        XMLControl file = new XMLControl();
        file.setDBControll(dbControl);
        if (!file.writeConfigFile( context, setData, null, path, 1 )) {
        	return FAIL;
		}
        
        // History is recorded only after the file was written. A missing DBControll is logged, but
        // the export still returns 1.
        if (dbControl != null) {
            dbControl.OrcaDBInsertExportProfileHistory(path, profileIndex);
        } else {
            logger.e("DBControll is null error");
        }

        return SUCCESS;
    }

	/**
	 * アクティベーション項目の取得.
	 * 
	 * @return 情報
	 */
	public synchronized ActivationInfo getActivationInfo() {
		// Getters return a clone so callers cannot change the held data. If cloning fails, the
		// error is logged and the result is null.
		ActivationInfo src = null;
		
		try {
			src = configData.activationInfo.clone();
		} catch (CloneNotSupportedException e) {
			logger.e("ActivationInfo clone error");
		}
		
		return src;
	}
    
	/**
	 * アドバンスド設定項目の取得.
	 * 
	 * @return アドバンスド設定情報
	 */
    public synchronized AdvancedInfo getAdvancedInfo()
    {
    	AdvancedInfo src = null;
		
		try {
			src = configData.advancedInfo.clone();
		} catch (CloneNotSupportedException e) {
			logger.e("AdvancedInfo clone error");
		}
		
    	return src;
    }
    
    /**
     * ビジー中着信拒否設定の読み込み.
     * 
     * @return ビジー中着信拒否設定値
     */
	public synchronized int getBlockingIncomingCallInfo() {
		return configData.pollInterval;
	}
    
    /**
     * Configデータ設定項で更新可否の取得.
     * 
     * @param profileIndex プロファイルインデックス
     * @return 設定項目とその更新可否 1:可 0:否
     */
    public synchronized HashMap<String, Integer> getConfigEditableMapInfo(int profileIndex) {
        HashMap<String, Integer> linkedValue = dbControl.OrcaDBCreateUsingProfileEditableMap(profileIndex, 0);
		
		/* 範囲・優先順位を持つ項目は代表項目の更新可否を流用 */
		linkedValue.put("SIPPort", linkedValue.get("SIPPortMin").intValue());
		linkedValue.put("AudioPort", linkedValue.get("AudioPortMin").intValue());
		linkedValue.put("VideoPort", linkedValue.get("VideoPortMin").intValue());
		linkedValue.put("WiFiAudioCodec", linkedValue.get("WiFi1stAudioCodec").intValue());
		linkedValue.put("WiFiVideoCodec", linkedValue.get("WiFi1stVideoCodec").intValue());
		linkedValue.put("3GAudioCodec", linkedValue.get("3G1stAudioCodec").intValue());
		linkedValue.put("3GVideoCodec", linkedValue.get("3G1stVideoCodec").intValue());
		
        return linkedValue;
    }
    
	/**
     * 直接DBデータ取得メソッド.
     * 
     * @param profileIndex プロファイルインデックス（0の場合Configデータ）
     * @param id 項目ID
     */
    public synchronized String getDBItemDirect(int profileIndex, int id) {
    	String value = null;
    	// Profile index 0 reads config data instead of profile data.
    	if (profileIndex == 0) {
			value = dbControl.OrcaDBSelectConfigData(id);
		}
    	else {
			value = dbControl.OrcaDBSelectProfileData(profileIndex, id);
		}
		
		return value;
	}
    
    /**
     * 表示設定関連情報の取得.
     * 
     * @return 表示設定関連情報
     */
    public synchronized DisplaySettingInfo getDisplaySettingInfo()
    {
    	DisplaySettingInfo src = null;
		
		try {
			src = configData.displaySetting.clone();
		} catch (CloneNotSupportedException e) {
			logger.e("DisplaySettingInfo clone error");
		}
		
    	return src;
    }
    
    /**
     * 着信拒否の取得.
     * 
     * @return 1:ON 0:OFF
     */
    public synchronized int getDoNotDisturb()
    {
    	return configData.doNotDisturb;
    }
    
    /**
     * 着信拒否通知の取得.
     * 
     * @return 1:ON 0:OFF
     */
    public synchronized int getDoNotDisturbNotification()
    {
    	return configData.doNotDisturbNotification;
    }
    
    /**
     * DBからエクスポート履歴の取得.
     */
    public synchronized ExportProfileHistory[] getExportProfileHistory() {
        
        ExportProfileHistory[] dbdata;
        
        if ( dbControl != null ) {
            
            dbdata = dbControl.OrcaDBSelectExportProfileHistory();
            
        } else {
            
            logger.e("DBControll is null error");
            dbdata = null;
            
        }
        
        return dbdata;
    }
    
    /**
     * DBからインポート履歴の取得.
     */
    public synchronized ImportConfigureFileHistory[] getImportConfigureFileHistory() {
        
    	ImportConfigureFileHistory[] dbdata;
        
        if ( dbControl != null ) {
            
            dbdata = dbControl.OrcaDBSelectImportConfigureFileHistory();
            
        } else {
            
            logger.e("DBControll is null error");
            dbdata = null;
        }
        
        return dbdata;
    }
	
    /**
     * 着信時処理項目の取得.
     * 
     * @param profileIndex プロファイルインデックス
     * @return 着信時処理項目
     */
    public synchronized IncomingActionInfo getIncomingCallActionInfo(int profileIndex)
    {
    	int i;
    	IncomingActionInfo src = null;
		
	    i = chkProfileData(profileIndex);
	    if (i < 0) {
	    	logger.e("profile is not found error");
	        return null;
        }
		
		try {
			src = profileData[i].incomingAction.clone();
		} catch (CloneNotSupportedException e) {
			logger.e("IncomingActionInfo clone error");
		}
		
    	return src;
    }
    
    /**
     * ログイン設定関連情報の取得.
     * 
     * @return ログイン設定関連情報
     */
    public synchronized LoginSettingInfo getLoginSettingInfo()
    {
    	LoginSettingInfo src = null;
		
		try {
			src = configData.loginSetting.clone();
		} catch (CloneNotSupportedException e) {
			logger.e("LoginSettingInfo clone error");
		}
		
    	return src;
    }
    
    /**
     * ログアウト検知タイマー値の取得.
     * 
     * @return ログアウト検知タイマー値
     */
    public synchronized int getLogoutDetectTimer() {
        return configData.loginSetting.logoutDetectTimer;
    }
    
    /**
     * PHS着信リンギング転送項目の取得.
     * 
     * @param profileIndex プロファイルインデックス
     * @return PHS着信リンギング転送項目
     */
    public synchronized PhsRingerTransformInfo getPhsRingerTransformInfo(int profileIndex)
    {
    	int i;
    	PhsRingerTransformInfo src = null;
		
	    i = chkProfileData(profileIndex);
	    if (i < 0) {
	    	logger.e("profile is not found error");
	        return null;
        }
		
		try {
			src = profileData[i].phsRingerTransform.clone();
		} catch (CloneNotSupportedException e) {
			logger.e("PhsRingerTransformInfo clone error");
		}
		
    	return src;
    }
    
    /**
     * PHS関連設定の取得.
     * 
     * @return PHS関連設定
     */
    public synchronized PhsSettingInfo getPhsSettingInfo()
    {
    	PhsSettingInfo src = null;
		
		try {
			src = configData.phsSetting.clone();
		} catch (CloneNotSupportedException e) {
			logger.e("PhsSettingInfo clone error");
		}
		
    	return src;
    }
    
    /**
     * 電源供給管理情報の取得.
     * 
     * @return 電源供給管理情報
     */
    public synchronized PowerSupplyManagementInfo getPowerSupplyManagementInfo()
    {
    	PowerSupplyManagementInfo src = null;
		
		try {
			src = configData.powerSupplyManagement.clone();
		} catch (CloneNotSupportedException e) {
			logger.e("PowerSupplyManagementInfo clone error");
		}
		
    	return src;
    }
    
    /**
     * プロファイルアクティベーションキー項目の取得.
     * 
     * @param profileIndex プロファイルインデックス
     * @return アクティベーションキー
     */
    public synchronized String getProfileActivationKeyST450Info(int profileIndex)
    {
    	int i;
    	
	    // A negative index from chkProfileData means the profile is not held. This getter then
	    // returns "", while others return null or -1.
	    i = chkProfileData(profileIndex);
	    if (i < 0) {
	    	logger.e("profile is not found error");
	        return "";
        }
    	
    	return profileData[i].activationKeyST450;
    }
    	
	/**
     * プロファイルデータの追加サービス項目の取得.
     * 
     * @param profileIndex プロファイルインデックス
     * @param type 設定項目のタイプ
     * @return 追加サービス設定データ
     */
    public synchronized AdditionalServiceInfo getProfileAdditionalServiceInfo(int profileIndex, int type)
    {
    	int i;
    	AdditionalServiceInfo src = null;
        AdditionalServiceHistory dbdata;
		
        if ((type < 1) || (type > 8)) {
        	logger.e("unknown type error");
	        return null;
        }
        
	    i = chkProfileData(profileIndex);
	    if (i < 0) {
	    	logger.e("profile is not found error");
	        return null;
        }
		
		// Types 1 to 8 map to additionalServices[0..7]. This returns the stored object itself, not
		// a clone, and the history fields below are written into it.
		src = profileData[i].additionalServices[type - 1];
		
		dbdata = dbControl.OrcaDBSelectAllAdditionalServiceHistory(profileIndex, type);
		
		if (dbdata != null) {
			src.number = dbdata.number;
			src.date = dbdata.date;
			src.result = dbdata.result;
        }
		else {
			// With no history row, the number is "", the date is null and the result is 2.
			src.number = "";
			src.date = null;
			src.result = 2;
		}
		
    	return src;
    }
    
    /**
     * プロファイルデータのアドレス帳関連設定の取得.
     * 
     * @param profileIndex プロファイルインデックス
     * @return アドレス帳関連設定
     */
    public synchronized AddressbookSettingInfo getProfileAddressbookSettingInfo(int profileIndex)
    {
    	int i;
    	AddressbookSettingInfo src = null;
		
	    i = chkProfileData(profileIndex);
	    if (i < 0) {
	    	logger.e("profile is not found error");
	        return null;
        }
		
		try {
			src = profileData[i].addressbookSetting.clone();
		} catch (CloneNotSupportedException e) {
			logger.e("AddressbookSettingInfo clone error");
		}
		
    	return src;
    }

    /**
     * プロファイルデータの発着信履歴表示設定(表示モード)の取得.
     * 
     * @param profileIndex プロファイルインデックス
     * @return 履歴表示モード
     */
    public synchronized int getProfileCallHistoryDisplayMode(int profileIndex)
    {
    	int i;
    	
	    i = chkProfileData(profileIndex);
	    if (i < 0) {
	    	logger.e("profile is not found error");
	        return -1;
        }
    	
    	return profileData[i].callHistoryDisplay.callHistoryDisplayMode;
    }
    
    /**
     * プロファイルデータの発着信履歴表示設定の取得.
     * 
     * @param profileIndex プロファイルインデックス
     * @return 発着信履歴表示設定
     */
    public synchronized CallHistoryDisplaySettingInfo getProfileCallHistoryDisplaySettingInfo(int profileIndex)
    {
    	int i;
    	CallHistoryDisplaySettingInfo src = null;
		
	    i = chkProfileData(profileIndex);
	    if (i < 0) {
	    	logger.e("profile is not found error");
	        return null;
        }
		
		try {
			src = profileData[i].callHistoryDisplay.clone();
		} catch (CloneNotSupportedException e) {
			logger.e("CallHistoryDisplaySettingInfo clone error");
		}
		
    	return src;
    }
    
    /**
     * プロファイルのコールピックアップ番号項目の取得.
     * 
     * @param profileIndex プロファイルインデックス
     * @return コールピックアップ番号
     */
    public synchronized String getProfileCallPickupInfo(int profileIndex)
    {
    	int i;
    	
	    i = chkProfileData(profileIndex);
	    if (i < 0) {
	    	logger.e("profile is not found error");
	        return null;
        }
	    
	    return profileData[i].userMemo;
    }
    
    /**
     * プロファイルの初期デバイス情報の取得.
     * 
     * @param profileIndex プロファイルインデックス
     * @return 初期デバイス情報
     */
    public synchronized DefaultDeviceInfo getProfileDefaultDeviceInfo(int profileIndex)
    {
    	int i;
    	DefaultDeviceInfo src = null;
		
	    i = chkProfileData(profileIndex);
	    if (i < 0) {
	    	logger.e("profile is not found error");
	        return null;
        }
		
		try {
			src = profileData[i].defaultDevice.clone();
		} catch (CloneNotSupportedException e) {
			logger.e("DefaultDeviceInfo clone error");
		}
		
    	return src;
    }
    
    /**
     * ダイヤルプログラムデータの取得.
     * 
     * @param profileIndex プロファイルインデックス
     * @param dialProgramId ダイヤルプログラムID
     * @param type プロファイルデータか共有データかを判別
     * @return ダイヤルプログラム
     */
    public synchronized DialPlanInfo getProfileDialPlanInfo(int profileIndex, int dialProgramId, int type)
    {
    	int i;
    	DialPlanInfo src = null;
    	
    	i = chkProfileData(profileIndex);
		if (i < 0) {
			logger.e("profile is not found error");
			return null;
		}

		// Type 1 searches the profile's own plans, and any other type searches the shared plans.
		// The profile must exist in either case. Returns a new object with only planId, planName,
		// type and editable copied, or null when no plan matches.
		if (type == MainControllerInfo.DIAL_PLAN_TYPE_CUSTOM) {
			for (int j = 0; j < profileData[i].dialPlanList.size(); j++) {
				DialPlanInfo temp = profileData[i].dialPlanList.get(j);
				if (temp.planId == dialProgramId) {
					src = new DialPlanInfo();
					src.planId = temp.planId;
					src.planName = temp.planName;
					src.type = temp.type;
					src.editable = temp.editable;
					logger.i("profileId:" + profileIndex + "\tplanId:" + temp.planId + "\tplanName:" + temp.planName + "\ttype:" + temp.type + "\teditable:" + temp.editable);
					return src;
				}
			}
		}else {
			for (int k = 0; k < configData.dialPlans.size(); k++) {
				DialPlanInfo temp = configData.dialPlans.get(k);
				if (temp.planId == dialProgramId) {
					src = new DialPlanInfo();
					src.planId = temp.planId;
					src.planName = temp.planName;
					src.type = temp.type;
					src.editable = temp.editable;
					logger.i("profileId:" + "0" + "\tplanId:" + temp.planId + "\tplanName:" + temp.planName + "\ttype:" + temp.type + "\teditable:" + temp.editable);
					return src;
				}
			}
		}
		return src;
	}
    
    /**
     * ダイヤルプログラムリストの取得.
     * 
     * @param profileIndex プロファイルインデックス
     * @return ダイヤルプログラム
     */
    public synchronized DialPlanInfo[] getProfileDialPlanInfoList(int profileIndex)
    {
    	int i, j, count = 0, totalSize;
    	DialPlanInfo[] dialProgramData = null;
    	
    	i = chkProfileData(profileIndex);
    	if (i < 0) {
    		logger.e("profile is not found error");
    		return null;
    	}
    	
    	// Profile plans come first and shared plans follow in the result. When both lists are
    	// empty this returns null, not an empty array.
    	totalSize = configData.dialPlans.size() + profileData[i].dialPlanList.size();
    	
    	if (totalSize > 0) {
			dialProgramData = new DialPlanInfo[totalSize];
			for (j = 0; j < profileData[i].dialPlanList.size(); j++) {
				DialPlanInfo temp = profileData[i].dialPlanList.get(j);
				dialProgramData[count] = new DialPlanInfo();
				dialProgramData[count].planId = temp.planId;
				dialProgramData[count].planName = temp.planName;
				dialProgramData[count].type = temp.type;
				dialProgramData[count].editable = temp.editable;
				count++;
				logger.i("profileId:" + profileIndex + "\tplanId:" + temp.planId + "\tplanName:" + temp.planName + "\ttype:" + temp.type + "\teditable:" + temp.editable);
			}
			for (j = 0; j < configData.dialPlans.size(); j++) {
				DialPlanInfo temp = configData.dialPlans.get(j);
				dialProgramData[count] = new DialPlanInfo();
				dialProgramData[count].planId = temp.planId;
				dialProgramData[count].planName = temp.planName;
				dialProgramData[count].type = temp.type;
				dialProgramData[count].editable = temp.editable;
				count++;
				logger.i("profileId:" + profileIndex + "\tplanId:" + temp.planId + "\tplanName:" + temp.planName + "\ttype:" + temp.type + "\teditable:" + temp.editable);
			}
		}
		
		return dialProgramData;
	}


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


        if(orderByType == MainControllerInfo.DIAL_PLAN_TYPE_CUSTOM){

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

        if(orderByType == MainControllerInfo.DIAL_PLAN_TYPE_CUSTOM){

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
            case MainControllerInfo.INCOMINGCALL_TYPE_OUTSIDELINE:
               typeIndex = 0;
               break;
            case MainControllerInfo.INCOMINGCALL_TYPE_LEASEDLINE:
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
        if (official != MainControllerInfo.IMPORT_CONFIGURE_FILE_CHANGE_PROFILE_DISABLE && official != MainControllerInfo.IMPORT_CONFIGURE_FILE_CHANGE_PROFILE_ENABLE) {
            // official is normalized before it is passed to readConfigFile.
            official = MainControllerInfo.IMPORT_CONFIGURE_FILE_CHANGE_PROFILE_DISABLE;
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
        if (official != MainControllerInfo.IMPORT_CONFIGURE_FILE_CHANGE_PROFILE_DISABLE && official != MainControllerInfo.IMPORT_CONFIGURE_FILE_CHANGE_PROFILE_ENABLE) {
            official = MainControllerInfo.IMPORT_CONFIGURE_FILE_CHANGE_PROFILE_DISABLE;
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

	/**
	 * Imports one setting, identified by key, from the NVRAM into the in-memory profile and config
	 * data, the login copies and the DB. It returns -5 for key 0 or a setting that is not
	 * imported, -1 if the profile is unknown, -2 if the profile is not in the priority list, -4 if
	 * there is no NVRAM manager, -3 for an invalid value, 0 if nothing changed, 1 if something
	 * changed, and 2 if the change also has to be reflected on the logged-in profile. It is
	 * synchronized because it mutates shared profile and config state.
	 */
	public synchronized int importGT890( int key ){
		// Layout of the item: [0] item id, which selects the switch case below, [1] profile id,
		// [2] type, where 1 means a common setting with no profile, and [3] a reflect flag used
		// for result 2.
		int[] item = GsNvramItemMap.getItem(key);
		int id = item[0];
		int profile = item[1];
		int type = item[2];
		int reflect = item[3];
		int result = -3;

		if( key == 0 ){
			logger.e( "importGT890 id error. id:"+key );
			return -5;
		}
		
		// settings that are kept by the device and not imported
		if( id < 0 ){
			// These names are used only in the log line; any other negative id is logged with a
			// null name.
			String name = null;
			switch( key ){
			case 22036 :
				name = "Disable USB Port";
				break;
			case 22236 :
				name = "Disable Camera";
				break;
			case 22276 :
				name = "Emergency Call Numbers";
				break;
			case 22290 :
				name = "Handset Option";
				break;
			case 22289 :
				name = "Default Application(Phone)";
				break;
			case 25675 :
				name = "3rd Party App Package Name";
				break;
			}
			GsNvramManager nvramMng = GsNvramManager.getInstance();
			if( nvramMng != null ){
				String val = nvramMng.getNvram(key);
				logger.t( "importGT890 not import setting. id:"+key+" name:"+name+" val:"+val );
			}else{
				logger.e( "importGT890 not import setting. id:"+key );
			}
			return -5;
		}
		
		// Stays -1 for type 1 items, so the cases that index profileData must only be reached with
		// items whose type is not 1.
		int idxProfile = -1;
		
		if( type != 1 ){
			idxProfile = this.chkProfileData( profile );
			if( idxProfile < 0 ){
				logger.e( "importGT890 profile is not found error. id:"+key+" profileId:"+profile );
				return -1;
			}
			
			// only profiles in the priority list can be imported
			boolean find = false;
			// A null priority list means no profile can match, so every profile item returns -2.
			if( this.configData.profilePriority.priorityList != null ){
				for( int i = 0; i < this.configData.profilePriority.priorityList.length; i++ ){
					if( this.configData.profilePriority.priorityList[i] == profile ){
						find = true;
						break;
					}
				}
			}
			if( find == false ){
				logger.e( "importGT890 profile is not priority error. id:"+key+" profileId:"+profile );
				return -2;
			}
		}
		
		int profileId = profile;
		int itemId = id;
		
		GsNvramManager nvramMng = GsNvramManager.getInstance();
		if( nvramMng == null ){
			logger.e( "importGT890 GsNvramManager is null error. id:"+key );
			return -4;
		}
		
		String val = nvramMng.getNvram(key);
		// A missing NVRAM value is treated as empty so the equals and length calls below cannot
		// fail on null.
		if( val == null ) val = "";
		int intVal = -1;
		
		String valName = "";
		Object oldVal = null;
		int oldIntVal = -1;
		
		// The item name is only used for logging, so a failed lookup is ignored.
		try{
			valName = GsNvramItemMap.getItemName( id );
		}catch( Exception ex ){}
		
		switch( itemId ){
		
		case 0:
			// Equality is checked before validation, so a stored value that is now too long still
			// returns 0 rather than -3.
			if( this.profileData[idxProfile].profileName.equals(val) ){result = 0;break;}
			if( val.length() > 64 ){
				result = -3;
				break;
			}
			oldVal = this.profileData[idxProfile].profileName;
			this.profileData[idxProfile].profileName = val;
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.profileName = val;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._ProfileName.intValue(), val );
			result = 1;
			break;
		
		case 1:
			oldVal = null;
			try{
				// Examples: "pbx1:5070" becomes two parts, "pbx1" becomes one part, and "" becomes
				// one empty part. Parts after the second are ignored.
				String[] arrVal = val.split(":");
				
				if( arrVal != null ){
					if( arrVal.length > 1 ){
						String hostname = arrVal[0];
						// A non-numeric port throws; the catch below turns that into -3.
						int port = Integer.parseInt( arrVal[1] );
						if( XMLControl.isAlphaDigitOnly(hostname) && hostname.length() <= 256 && XMLControl.checkPortRange(port,1) ){
							String addrPort = this.profileData[idxProfile].svInfo.address+":"+this.profileData[idxProfile].svInfo.port;
							oldVal = addrPort;
							// A break here, inside the try, leaves the whole switch.
							if( addrPort.equals(val) ){result = 0;break;}
							this.profileData[idxProfile].svInfo.address = hostname;
							this.profileData[idxProfile].svInfo.port = port;
							if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
								this.loginProfileData.svInfo.address = hostname;
								this.loginProfileData.svInfo.port = port;
							}
							this.dbControl.OrcaDBUpdateProfileItem( profile,
									DBItemMap.ID._PBXAddress01.intValue(), hostname );
							this.dbControl.OrcaDBUpdateProfileItem( profile,
									DBItemMap.ID._PBXPort01.intValue(), Integer.toString(port) );
							result = 1;
						}else{
							result = -3;
							oldVal = null;
						}
					}else if( arrVal.length == 1 ){
						String hostname = arrVal[0];
						if( XMLControl.isAlphaDigitOnly(hostname) && hostname.length() <= 256 ){
							String address = this.profileData[idxProfile].svInfo.address;
							oldVal = address;
							// With no colon, val equals the host name, so this compares the old
							// address against the new host and the default port.
							if( address.equals(val) && this.profileData[idxProfile].svInfo.port == 5060 ){result = 0;break;}
							this.profileData[idxProfile].svInfo.address = hostname;
							this.profileData[idxProfile].svInfo.port = 5060;
							if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
								this.loginProfileData.svInfo.address = hostname;
								this.loginProfileData.svInfo.port = 5060;
							}
							this.dbControl.OrcaDBUpdateProfileItem( profile,
									DBItemMap.ID._PBXAddress01.intValue(), hostname );
							this.dbControl.OrcaDBUpdateProfileItem( profile,
									DBItemMap.ID._PBXPort01.intValue(), Integer.toString(5060) );
							result = 1;
						}else{
							result = -3;
							oldVal = null;
						}
					}else{
						// no host given: clear the address and use the default port
						String address = this.profileData[idxProfile].svInfo.address;
						// This branch is reached only when val is made of colons alone; for
						// example ":" splits to an empty array.
						oldVal = address;
						if( address.equals(val) && this.profileData[idxProfile].svInfo.port == 5060 ){result = 0;break;}
						this.profileData[idxProfile].svInfo.address = "";
						this.profileData[idxProfile].svInfo.port = 5060;
						if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
							this.loginProfileData.svInfo.address = "";
							this.loginProfileData.svInfo.port = 5060;
						}
						this.dbControl.OrcaDBUpdateProfileItem( profile,
								DBItemMap.ID._PBXAddress01.intValue(), "" );
						this.dbControl.OrcaDBUpdateProfileItem( profile,
								DBItemMap.ID._PBXPort01.intValue(), Integer.toString(5060) );
						result = 1;
					}
				}else{
					result = 0;
				}
			}catch( Exception ex ){
				logger.e( "importGT890 _PBXAddress01 error", ex );
				result = -3;
			}
			break;

		case 2:
			if( this.profileData[idxProfile].userInfo.id.equals(val) ){result = 0;break;}
			if( !(XMLControl.isAlphaDigitOnly(val) && val.length() <= 32) ){
				result = -3;
				break;
			}
			oldVal = this.profileData[idxProfile].userInfo.id;
			this.profileData[idxProfile].userInfo.id = val;
			
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.userInfo.id = val;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._UserID.intValue(), val );
			result = 1;
			break;
			
		case 3:
			if( this.profileData[idxProfile].userInfo.credentialUserID.equals(val) ){result = 0;break;}
			if( !(XMLControl.isAlphaDigitOnly(val) && val.length() <= 32) ){
				result = -3;
				break;
			}
			oldVal = this.profileData[idxProfile].userInfo.credentialUserID;
			this.profileData[idxProfile].userInfo.credentialUserID = val;
			
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.userInfo.credentialUserID = val;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._CredentialUserID.intValue(), val );
			result = 1;
			break;
		case 4:
			if( this.profileData[idxProfile].userInfo.passwd.equals(val) ){result = 0;break;}
			if( !(XMLControl.isAlphaDigitOnly(val) && val.length() <= 32) ){
				result = -3;
				break;
			}
			oldVal = this.profileData[idxProfile].userInfo.passwd;
			this.profileData[idxProfile].userInfo.passwd = val;
			
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.userInfo.passwd = val;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._UserPassword.intValue(), val );
			result = 1;
			break;
		case 5:
			if( this.profileData[idxProfile].userNote.equals(val) ){result = 0;break;}
			if( !(XMLControl.isDialNumberOnly(val) && val.length() <= 16) ){
				result = -3;
				break;
			}
			oldVal = this.profileData[idxProfile].userNote;
			this.profileData[idxProfile].userNote = val;
			
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.userNote = val;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._VoiceMailAccessCode.intValue(), val );
			result = 1;
			break;
			
		case 6:
			// the NVRAM holds minutes, the profile holds seconds
			intVal = this.getStringToInteger( -1, val ) * 60;
			// Example: an NVRAM value of "30" becomes 1800 seconds.
			oldIntVal = this.profileData[idxProfile].svInfo.register;
			if( oldIntVal == intVal ){
				result = 0;
				break;
			}
			// The range is in seconds. NVRAM minutes up to 1666 pass (99960); 1667 gives 100020
			// and is rejected.
			if( !(intVal >= 0 && 99999 >= intVal) ){
				result = -3;
				break;
			}
			oldVal = oldIntVal;
			this.profileData[idxProfile].svInfo.register = intVal;
			
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.svInfo.register = intVal;
			}
			val = Integer.toString(intVal);
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._RegisterInterval01.intValue(), Integer.toString(intVal) );
			result = 1;
			break;
		case 7:
			intVal = this.getStringToInteger( -1, val );
			oldIntVal = this.profileData[idxProfile].incomingAction.notifyVm;
			if( oldIntVal == intVal ){
				result = 0;
				break;
			}
			if( !(intVal >= 0 && 1 >= intVal) ){
				result = -3;
				break;
			}
			oldVal = oldIntVal;
			this.profileData[idxProfile].incomingAction.notifyVm = intVal;
			
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.incomingAction.notifyVm = intVal;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._NoticeVM.intValue(), Integer.toString(intVal) );
			result = 1;
			break;
			
		case 8:
			intVal = this.getStringToInteger( -1, val );
			oldIntVal = this.profileData[idxProfile].svInfo.protocol;
			if( oldIntVal == intVal ){
				result = 0;
				break;
			}
			if( !(intVal >= 0 && 2 >= intVal) ){
				result = -3;
				break;
			}
			oldVal = oldIntVal;
			this.profileData[idxProfile].svInfo.protocol = intVal;
			
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.svInfo.protocol = intVal;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._ProtocolType01.intValue(), Integer.toString(intVal) );
			result = 1;
			break;
			
		case 9:
			// Only the first codec item rejects an empty value. Items 9 to 14 all re-import the
			// profile's whole codec setup through one call.
			if( val.length() == 0 ){
				result = -3;
				break;
			}
			result = this.importGT8903GAudioCodec( profile, idxProfile, nvramMng );
			break;
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
			result = this.importGT8903GAudioCodec( profile, idxProfile, nvramMng );
			break;
		case 15:
		case 16:
		case 68:
			// These items are accepted but never change anything.
			result = 0;
			break;
			
		case 17:
			intVal = this.getStringToInteger( -1, val );
			oldIntVal = this.profileData[idxProfile].svInfo.useSrtp;
			if( oldIntVal == intVal ){
				result = 0;
				break;
			}
			if( !(intVal >= 0 && 2 >= intVal) ){
				result = -3;
				break;
			}
			oldVal = oldIntVal;
			this.profileData[idxProfile].svInfo.useSrtp = intVal;
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.svInfo.useSrtp = intVal;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._UseSrtp01.intValue(), Integer.toString(intVal) );
			result = 1;
			break;	
			
		case 18:
			intVal = this.getStringToInteger( val );
			oldIntVal = this.configData.powerSupplyManagement.tlsKeepAliveInterval;
			if( oldIntVal == intVal ){
				result = 0;
				break;
			}
			// The keep-alive interval must be between 10 and 99999.
			if( !(intVal >= 10 && 99999 >= intVal) ){
				result = -3;
				break;
			}
			oldVal = oldIntVal;
			this.configData.powerSupplyManagement.tlsKeepAliveInterval = intVal;
			if( this.loginConfigData != null ){
				this.loginConfigData.powerSupplyManagement.tlsKeepAliveInterval = intVal;
			}
			this.dbControl.OrcaDBUpdateCommonItem( DBItemMap.ID._PowerManageTLSKeepAliveInterval.intValue(), Integer.toString(intVal) );
			result = 1;
			break;
			
		case 19:
			// applied to every profile
			intVal = this.getStringToInteger( -1, val );
			if( intVal >= 0 && 1 >= intVal ){
				result = 0;	
			}
			
			oldVal = this.profileData[idxProfile].qualityInfo.videoSkipLostFrame;
			for( int i = 0; i < this.profileData.length; i++ ){
				if( this.profileData[i].qualityInfo.videoSkipLostFrame == intVal ) continue;
				this.profileData[i].qualityInfo.videoSkipLostFrame = intVal;
				if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){ this.loginProfileData.qualityInfo.videoSkipLostFrame = this.profileData[idxProfile].qualityInfo.videoSkipLostFrame;}
				this.dbControl.OrcaDBUpdateProfileItem( this.profileData[i].profileIndex,
						DBItemMap.ID._VideoSkipLostFrame.intValue(), Integer.toString(intVal) );
				
				result = 1;
			}
			break;
		
		case 20:
			// An empty NVRAM value restores the default key, so clearing it is not treated as
			// invalid.
			if( val.length() == 0 ) val = "DEFAULT_ACTIVATION_KEY";
			if( this.configData.activationInfo.key.equals(val) ){
				result = 0;
				break;
			}
			if( !(XMLControl.isActivationKey(val) && val.length() <= 256) ){
				result = -3;
				break;
			}
			
			ActivationInfo actInfo = this.configData.activationInfo;
			oldVal = actInfo.key;
			actInfo.key = val;
			if( this.loginConfigData != null ){
				this.loginConfigData.activationInfo.key = val;
			}
			this.dbControl.OrcaDBUpdateCommonItem( DBItemMap.ID._ActivationKey.intValue(), val );
			result = 1;
			break;
			
		case 21:
		{
			intVal = this.getStringToInteger( val );
			
			if( this.configData.servicePorts.sipPort.min == intVal ){result = 0;break;}
			
			int sipPortMax = this.configData.servicePorts.sipPort.max;
			
			// the other end of the range as currently set in the NVRAM
			String sipPortMaxTmp = nvramMng.getNvram( GsNvramItemMap.getId(22, 1) );
			// The matching max is taken from the NVRAM when set, so a min/max pair can be imported
			// in either order. Example: the stored range is 5060-5080 and the NVRAM holds
			// 6000-6020. Importing min 6000 checked against the stored max would fail, but against
			// the NVRAM max 6020 it passes. When the NVRAM value is empty, the stored max is used.
			if( sipPortMaxTmp != null && sipPortMaxTmp.length() > 0 ){
				sipPortMax = this.getStringToInteger( sipPortMax, sipPortMaxTmp );
			}
				
			if( !XMLControl.checkPortRange(intVal,0) || sipPortMax < intVal ){
				result = -3;
				break;
			}
			
			oldVal = this.configData.servicePorts.sipPort.min;
			this.configData.servicePorts.sipPort.min = intVal;
			if( this.loginConfigData != null ){
				this.loginConfigData.servicePorts.sipPort.min = intVal;
			}
			this.dbControl.OrcaDBUpdateCommonItem( DBItemMap.ID._SIPPortMin.intValue(), Integer.toString(intVal) );
			result = 1;
			
			break;
		}
			
		case 22:
		{
			intVal = this.getStringToInteger( val );
			if( this.configData.servicePorts.sipPort.max == intVal ){result = 0;break;}
			int sipPortMin = this.configData.servicePorts.sipPort.min;
			
			String sipPortMinTmp = nvramMng.getNvram( GsNvramItemMap.getId(21, 1) );
			if( sipPortMinTmp != null && sipPortMinTmp.length() > 0 ){
				sipPortMin = this.getStringToInteger( sipPortMin, sipPortMinTmp );
			}
			
			// Max must be at least the min, using the NVRAM min when one is set, as in the case
			// above.
			if( !(XMLControl.checkPortRange(intVal,0) && intVal >= sipPortMin) ){		
				result = -3;
				break;
			}
			
			oldVal = this.configData.servicePorts.sipPort.max;
			this.configData.servicePorts.sipPort.max = intVal;
			if( this.loginConfigData != null ){
				this.loginConfigData.servicePorts.sipPort.max = intVal;
			}
			this.dbControl.OrcaDBUpdateCommonItem( DBItemMap.ID._SIPPortMax.intValue(), Integer.toString(intVal) );
			result = 1;
			
			break;
		}
		case 23:
		{
			intVal = this.getStringToInteger( val );
			if( this.configData.servicePorts.audioPort.min == intVal ){result = 0;break;}
			int audioPortMax = this.configData.servicePorts.audioPort.max;
			
			String audioPortMaxTmp = nvramMng.getNvram( GsNvramItemMap.getId(24, 1) );
			if( audioPortMaxTmp != null && audioPortMaxTmp.length() > 0 ){
				audioPortMax = this.getStringToInteger( audioPortMax, audioPortMaxTmp );
			}
			
			// The audio range must span at least two ports. Example: min 10000 needs a max of
			// 10002 or more.
			if( !XMLControl.checkPortRange(intVal,2) || audioPortMax < (intVal+2) ){
				result = -3;
				break;
			}
			
			oldVal = this.configData.servicePorts.audioPort.min;
			this.configData.servicePorts.audioPort.min = intVal;
			if( this.loginConfigData != null ){
				this.loginConfigData.servicePorts.audioPort.min = intVal;
			}
			this.dbControl.OrcaDBUpdateCommonItem( DBItemMap.ID._AudioPortMin.intValue(), Integer.toString(intVal) );	
			result = 1;
			
			break;	
		}
		case 24:
		{
			intVal = this.getStringToInteger( val );
			if( this.configData.servicePorts.audioPort.max == intVal ){result = 0;break;}
			int audioPortMin = this.configData.servicePorts.audioPort.min;
			
			String audioPortMinTmp = nvramMng.getNvram( GsNvramItemMap.getId(23, 1) );
			if( audioPortMinTmp != null && audioPortMinTmp.length() > 0 ){
				audioPortMin = this.getStringToInteger( audioPortMin, audioPortMinTmp );
			}
			
			// The max must be at least min+2. Example: a min of 10000 allows a max of 10002 and
			// above.
			if( !(XMLControl.checkPortRange(intVal,0) && intVal >= (audioPortMin+2)) ){
				result = -3;
				break;
			}
			
			oldVal = this.configData.servicePorts.audioPort.max;
			this.configData.servicePorts.audioPort.max = intVal;
			if( this.loginConfigData != null ){
				this.loginConfigData.servicePorts.audioPort.max = intVal;
			}
			this.dbControl.OrcaDBUpdateCommonItem( DBItemMap.ID._AudioPortMax.intValue(), Integer.toString(intVal) );
			result = 1;
			
			break;	
		}
		case 25:
		{
			intVal = this.getStringToInteger( val );
			if( this.configData.servicePorts.videoPort.min == intVal ){result = 0;break;}
			int videoPortMax = this.configData.servicePorts.videoPort.max;
			
			String videoPortMaxTmp = nvramMng.getNvram( GsNvramItemMap.getId(26, 1) );
			if( videoPortMaxTmp != null && videoPortMaxTmp.length() > 0 ){
				videoPortMax = this.getStringToInteger( videoPortMax, videoPortMaxTmp );
			}
			
			// The same two-port minimum span as the audio range.
			if( !XMLControl.checkPortRange(intVal,2) || videoPortMax < (intVal+2) ){
				result = -3;
				break;
			}
			
			oldVal = this.configData.servicePorts.videoPort.min;
			this.configData.servicePorts.videoPort.min = intVal;
			if( this.loginConfigData != null ){
				this.loginConfigData.servicePorts.videoPort.min = intVal;
			}
			this.dbControl.OrcaDBUpdateCommonItem( DBItemMap.ID._VideoPortMin.intValue(), Integer.toString(intVal) );	
			result = 1;
			
			break;
		}
		case 26:
		{
			intVal = this.getStringToInteger( val );
			if( this.configData.servicePorts.videoPort.max == intVal ){result = 0;break;}
			int videoPortMin = this.configData.servicePorts.videoPort.min;
			
			String videoPortMinTmp = nvramMng.getNvram( GsNvramItemMap.getId(25, 1) );
			if( videoPortMinTmp != null && videoPortMinTmp.length() > 0 ){
				videoPortMin = this.getStringToInteger( videoPortMin, videoPortMinTmp );
			}
			
			// The max must be at least min+2, using the NVRAM min when one is set.
			if( !(XMLControl.checkPortRange(intVal,0) && intVal >= (videoPortMin+2)) ){
				result = -3;
				break;
			}
			
			oldVal = this.configData.servicePorts.videoPort.max;
			this.configData.servicePorts.videoPort.max = intVal;
			if( this.loginConfigData != null ){
				this.loginConfigData.servicePorts.videoPort.max = intVal;
			}
			this.dbControl.OrcaDBUpdateCommonItem( DBItemMap.ID._VideoPortMax.intValue(), Integer.toString(intVal) );
			result = 1;
			
			break;
		}
			
		case 27:
		{
			// Builds the current list as "1,2,3" with no spaces, so only an exactly matching val
			// counts as unchanged.
			String priStr = "";
			if( this.configData.profilePriority.priorityList != null ){
				for( int i = 0; i < configData.profilePriority.priorityList.length; i++ ){
					if( i > 0 ){
						priStr += ",";
					}
					priStr += configData.profilePriority.priorityList[i];
				}
			}
			if( priStr.equals(val) ){result = 0;break;}
			
			if( !chkGT890ProfilePrioritySettingPriorityList(val) ){
				result = -3;
				break;
			}
			
			int[] intArr = DBControll.getIntListFromStringComma(val);
			// a fixed profile must stay in the new list
			boolean isStartable = true;
			// A fixedProfileId of 0 skips the check. Otherwise the new list must contain it; for
			// example, a fixed profile 2 with val "1,3" gives -3.
			if( this.configData.fixedProfileId != 0 ){
				isStartable = false;
				for( int i = 0; i < intArr.length; i++ ){
					if( this.configData.fixedProfileId == intArr[i] ){
						isStartable = true;
					}
				}
			}
			if( !isStartable ){
				result = -3;
				break;
			}
			
			this.configData.profilePriority.priorityList = intArr;
			
			if( this.loginConfigData != null ){
				this.loginConfigData.profilePriority.priorityList = intArr;
			}
			this.dbControl.OrcaDBUpdateCommonItem( DBItemMap.ID._ProfilePrioritySettingPriorityList.intValue(), val );
			result = 1;
			// oldVal is only set once the change is applied, so it shows up in the log line only
			// for a successful import.
			oldVal = priStr;
			
			break;
		}
			
		case 28:
			intVal = this.getStringToInteger( val );
			oldIntVal = this.profileData[idxProfile].svInfo.id;
			if( oldIntVal == intVal ){
				result = 0;
				break;
			}
			// The server type must be between 1 and 4.
			if( !(intVal >= 1 && 4 >= intVal) ){
				result = -3;
				break;
			}
			oldVal = oldIntVal;
			this.profileData[idxProfile].svInfo.id = intVal;
			
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.svInfo.id = intVal;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._PBXType01.intValue(), Integer.toString(intVal) );
			result = 1;
			break;
		case 29:
			if( this.profileData[idxProfile].svInfo.domain.equals(val) ){result = 0;break;}
			if( !(XMLControl.isAlphaDigitOnly(val) && val.length() <= 256) ){
				result = -3;
				break;
			}
			oldVal = this.profileData[idxProfile].svInfo.domain;
			this.profileData[idxProfile].svInfo.domain = val;
			
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.svInfo.domain = val;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._Domain01.intValue(), val );
			result = 1;
			break;
		
		case 30:
			intVal = this.getStringToInteger( -1, val );
			oldIntVal = this.profileData[idxProfile].svInfo.addressFamily;
			if( oldIntVal == intVal ){
				result = 0;
				break;
			}
			if( !(intVal >= 0 && 1 >= intVal) ){
				result = -3;
				break;
			}
			oldVal = oldIntVal;
			this.profileData[idxProfile].svInfo.addressFamily = intVal;
			
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.svInfo.addressFamily = intVal;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._AddressFamily01.intValue(), Integer.toString(intVal) );
			result = 1;
			break;
			
		case 31:
			if( this.profileData[idxProfile].svInfo.address_secondary.equals(val) ){result = 0;break;}
			if( !(XMLControl.isAlphaDigitOnly(val) && val.length() <= 256) ){
				result = -3;
				break;
			}
			oldVal = this.profileData[idxProfile].svInfo.address_secondary;
			this.profileData[idxProfile].svInfo.address_secondary = val;
			
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.svInfo.address_secondary = val;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._PBXAddress02.intValue(), val );
			result = 1;
			break;
			
		case 32:
			if( this.profileData[idxProfile].svInfo.address_tertiary.equals(val) ){result = 0;break;}
			if( !(XMLControl.isAlphaDigitOnly(val) && val.length() <= 256) ){
				result = -3;
				break;
			}
			oldVal = this.profileData[idxProfile].svInfo.address_tertiary;
			this.profileData[idxProfile].svInfo.address_tertiary = val;
			
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.svInfo.address_tertiary = val;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._PBXAddress03.intValue(), val );
			result = 1;
			break;
			
		case 33:
			if( this.profileData[idxProfile].svInfo.address_quaternary.equals(val) ){result = 0;break;}
			if( !(XMLControl.isAlphaDigitOnly(val) && val.length() <= 256) ){
				result = -3;
				break;
			}
			oldVal = this.profileData[idxProfile].svInfo.address_quaternary;
			this.profileData[idxProfile].svInfo.address_quaternary = val;
			
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.svInfo.address_quaternary = val;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._PBXAddress04.intValue(), val );
			result = 1;
			break;
			
		case 34:
			if( this.profileData[idxProfile].svInfo.address_quinary.equals(val) ){result = 0;break;}
			if( !(XMLControl.isAlphaDigitOnly(val) && val.length() <= 256) ){
				result = -3;
				break;
			}
			oldVal = this.profileData[idxProfile].svInfo.address_quinary;
			this.profileData[idxProfile].svInfo.address_quinary = val;
			
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.svInfo.address_quinary = val;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._PBXAddress05.intValue(), val );
			result = 1;
			break;
			
		case 35:
			if( this.profileData[idxProfile].svInfo.address_senary.equals(val) ){result = 0;break;}
			if( !(XMLControl.isAlphaDigitOnly(val) && val.length() <= 256) ){
				result = -3;
				break;
			}
			oldVal = this.profileData[idxProfile].svInfo.address_senary;
			this.profileData[idxProfile].svInfo.address_senary = val;
			
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.svInfo.address_senary = val;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._PBXAddress06.intValue(), val );
			result = 1;
			break;
			
		case 36:
			if( this.profileData[idxProfile].svInfo.address_septenary.equals(val) ){result = 0;break;}
			if( !(XMLControl.isAlphaDigitOnly(val) && val.length() <= 256) ){
				result = -3;
				break;
			}
			oldVal = this.profileData[idxProfile].svInfo.address_septenary;
			this.profileData[idxProfile].svInfo.address_septenary = val;
			
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.svInfo.address_septenary = val;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._PBXAddress07.intValue(), val );
			result = 1;
			break;
			
		case 37:
			if( this.profileData[idxProfile].svInfo.address_octonary.equals(val) ){result = 0;break;}
			if( !(XMLControl.isAlphaDigitOnly(val) && val.length() <= 256) ){
				result = -3;
				break;
			}
			oldVal = this.profileData[idxProfile].svInfo.address_octonary;
			this.profileData[idxProfile].svInfo.address_octonary = val;
			
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.svInfo.address_octonary = val;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._PBXAddress08.intValue(), val );
			result = 1;
			break;
		
		case 38:
			if( this.profileData[idxProfile].svInfo.toneLocale.equals(val) ){result = 0;break;}
			if( !XMLControl.checkToneLocale(val) ){
				result = -3;
				break;
			}
			oldVal = this.profileData[idxProfile].svInfo.toneLocale;
			this.profileData[idxProfile].svInfo.toneLocale = val;
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.svInfo.toneLocale = val;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._ToneLocale01.intValue(), val );
			result = 1;
			break;
		
		case 39:
			if( this.profileData[idxProfile].svInfo.ucUser.equals(val) ){result = 0;break;}
			if( !(XMLControl.isAlphaDigitOnly(val) && val.length() <= 16) ){
				result = -3;
				break;
			}
			oldVal = this.profileData[idxProfile].svInfo.ucUser;
			this.profileData[idxProfile].svInfo.ucUser = val;
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.svInfo.ucUser = val;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._UCUser01.intValue(), val );
			result = 1;
			break;
			
		case 40:
			if( this.profileData[idxProfile].svInfo.ucPasswd.equals(val) ){result = 0;break;}
			if( !(XMLControl.isAlphaDigitOnly(val) && val.length() <= 16) ){
				result = -3;
				break;
			}
			oldVal = this.profileData[idxProfile].svInfo.ucPasswd;
			this.profileData[idxProfile].svInfo.ucPasswd = val;
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.svInfo.ucPasswd = val;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._UCPassword01.intValue(), val );
			result = 1;
			break;
			
		case 41:
			if( this.profileData[idxProfile].svInfo.ucAddress.equals(val) ){result = 0;break;}
			if( !(XMLControl.isAlphaDigitOnly(val) && val.length() <= 256) ){
				result = -3;
				break;
			}
			oldVal = this.profileData[idxProfile].svInfo.ucAddress;
			this.profileData[idxProfile].svInfo.ucAddress = val;
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.svInfo.ucAddress = val;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._UCAddress01.intValue(), val );
			result = 1;
			break;
			
		case 42:
			intVal = this.getStringToInteger( -1, val );
			oldIntVal = this.profileData[idxProfile].svInfo.ucPort;
			if( oldIntVal == intVal ){
				result = 0;
				break;
			}
			// The UC port may be 0, unlike the service ports, which are checked with
			// checkPortRange.
			if( !(intVal >= 0 && 65535 >= intVal) ){
				result = -3;
				break;
			}
			oldVal = oldIntVal;
			this.profileData[idxProfile].svInfo.ucPort = intVal;
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.svInfo.ucPort = intVal;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._UCPort01.intValue(), Integer.toString(intVal) );
			result = 1;
			break;

		case 43:
			if( this.profileData[idxProfile].userMemo.equals(val) ){result = 0;break;}
			if( !(XMLControl.isDialNumberOnly(val) && val.length() <= 16) ){
				result = -3;
				break;
			}
			oldVal = this.profileData[idxProfile].userMemo;
			this.profileData[idxProfile].userMemo = val;
			
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.userMemo = val;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._CallPickupAccessCode.intValue(), val );
			result = 1;
			break;
			
		case 44:
			if( this.profileData[idxProfile].additionalServices[0].accessCode.equals(val) ){result = 0;break;}
			if( !(XMLControl.isDialNumberOnly(val) && val.length() <= 16) ){
				result = -3;
				break;
			}
			oldVal = this.profileData[idxProfile].additionalServices[0].accessCode;
			this.profileData[idxProfile].additionalServices[0].accessCode = val;
			
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.additionalServices[0].accessCode = val;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._CFAllSetNumber.intValue(), val );
			result = 1;
			break;
		case 45:
			if( this.profileData[idxProfile].additionalServices[1].accessCode.equals(val) ){result = 0;break;}
			if( !(XMLControl.isDialNumberOnly(val) && val.length() <= 16) ){
				result = -3;
				break;
			}
			oldVal = this.profileData[idxProfile].additionalServices[1].accessCode;
			this.profileData[idxProfile].additionalServices[1].accessCode = val;
			
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.additionalServices[1].accessCode = val;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._CFAllResetNumber.intValue(), val );
			result = 1;
			break;
		case 46:
			if( this.profileData[idxProfile].additionalServices[2].accessCode.equals(val) ){result = 0;break;}
			if( !(XMLControl.isDialNumberOnly(val) && val.length() <= 16) ){
				result = -3;
				break;
			}
			oldVal = this.profileData[idxProfile].additionalServices[2].accessCode;
			this.profileData[idxProfile].additionalServices[2].accessCode = val;
			
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.additionalServices[2].accessCode = val;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._CFNASetNumber.intValue(), val );
			result = 1;
			break;
		case 47:
			if( this.profileData[idxProfile].additionalServices[3].accessCode.equals(val) ){result = 0;break;}
			if( !(XMLControl.isDialNumberOnly(val) && val.length() <= 16) ){
				result = -3;
				break;
			}
			oldVal = this.profileData[idxProfile].additionalServices[3].accessCode;
			this.profileData[idxProfile].additionalServices[3].accessCode = val;
			
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.additionalServices[3].accessCode = val;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._CFNAResetNumber.intValue(), val );
			result = 1;
			break;
		case 48:
			if( this.profileData[idxProfile].additionalServices[4].accessCode.equals(val) ){result = 0;break;}
			if( !(XMLControl.isDialNumberOnly(val) && val.length() <= 16) ){
				result = -3;
				break;
			}
			oldVal = this.profileData[idxProfile].additionalServices[4].accessCode;
			this.profileData[idxProfile].additionalServices[4].accessCode = val;
			
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.additionalServices[4].accessCode = val;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._CFBusySetNumber.intValue(), val );
			result = 1;
			break;
		case 49:
			if( this.profileData[idxProfile].additionalServices[5].accessCode.equals(val) ){result = 0;break;}
			if( !(XMLControl.isDialNumberOnly(val) && val.length() <= 16) ){
				result = -3;
				break;
			}
			oldVal = this.profileData[idxProfile].additionalServices[5].accessCode;
			this.profileData[idxProfile].additionalServices[5].accessCode = val;
			
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.additionalServices[5].accessCode = val;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._CFBusyResetNumber.intValue(), val );
			result = 1;
			break;
		case 50:
			if( this.profileData[idxProfile].additionalServices[6].accessCode.equals(val) ){result = 0;break;}
			if( !(XMLControl.isDialNumberOnly(val) && val.length() <= 16) ){
				result = -3;
				break;
			}
			oldVal = this.profileData[idxProfile].additionalServices[6].accessCode;
			this.profileData[idxProfile].additionalServices[6].accessCode = val;
			
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.additionalServices[6].accessCode = val;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._CFOutOfZoneSetNumber.intValue(), val );
			result = 1;
			break;
		case 51:
			if( this.profileData[idxProfile].additionalServices[7].accessCode.equals(val) ){result = 0;break;}
			if( !(XMLControl.isDialNumberOnly(val) && val.length() <= 16) ){
				result = -3;
				break;
			}
			oldVal = this.profileData[idxProfile].additionalServices[7].accessCode;
			this.profileData[idxProfile].additionalServices[7].accessCode = val;
			
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.additionalServices[7].accessCode = val;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._CFOutOfZoneResetNumber.intValue(), val );
			result = 1;
			break;
			
		case 52:
		case 53:
		case 54:
		case 55:
		case 56:
		case 57:
		case 58:
		case 59:
		case 60:
		case 61:
			result = this.importGT890Shortcut( profile );
			break;
			
		case 62:
			intVal = this.getStringToInteger( val );
			oldIntVal = this.profileData[idxProfile].qualityInfo.videoEncodeSettingResolution;
			if( oldIntVal == intVal ){
				result = 0;
				break;
			}
			// Resolution, bitrate and framerate each take only the values 1 to 3.
			if( !(intVal >= 1 && 3 >= intVal) ){
				result = -3;
				break;
			}
			oldVal = oldIntVal;
			this.profileData[idxProfile].qualityInfo.videoEncodeSettingResolution = intVal;
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.qualityInfo.videoEncodeSettingResolution = intVal;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._VideoEncodeSettingResolution.intValue(), Integer.toString(intVal) );
			result = 1;
			break;
		case 63:
			intVal = this.getStringToInteger( val );
			oldIntVal = this.profileData[idxProfile].qualityInfo.videoEncodeSettingBitrate;
			if( oldIntVal == intVal ){
				result = 0;
				break;
			}
			if( !(intVal >= 1 && 3 >= intVal) ){
				result = -3;
				break;
			}
			oldVal = oldIntVal;
			this.profileData[idxProfile].qualityInfo.videoEncodeSettingBitrate = intVal;
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.qualityInfo.videoEncodeSettingBitrate = intVal;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._VideoEncodeSettingBitrate.intValue(), Integer.toString(intVal) );
			result = 1;
			break;
		case 64:
			intVal = this.getStringToInteger( val );
			oldIntVal = this.profileData[idxProfile].qualityInfo.videoEncodeSettingFramerate;
			if( oldIntVal == intVal ){
				result = 0;
				break;
			}
			if( !(intVal >= 1 && 3 >= intVal) ){
				result = -3;
				break;
			}
			oldVal = oldIntVal;
			this.profileData[idxProfile].qualityInfo.videoEncodeSettingFramerate = intVal;
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.qualityInfo.videoEncodeSettingFramerate = intVal;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._VideoEncodeSettingFramerate.intValue(), Integer.toString(intVal) );
			result = 1;
			break;
			
		case 65:
		{
			// H.264 level -> profile-level-id
			String levelId;
			if( val.equals("1.2") ){
				levelId = "42800c";
			}else if( val.equals("1.3") ){
				levelId = "42800d";
			}else if( val.equals("2") ){
				levelId = "428014";
			}else if( val.equals("2.1") ){
				levelId = "428015";
			}else if( val.equals("2.2") ){
				levelId = "428016";
			}else if( val.equals("3") ){
				levelId = "42801e";
			}else if( val.equals("3.1") ){
				levelId = "42801f";
			}else if( val.equals("3.2") ){
				levelId = "428020";
			}else if( val.equals("4") ){
				levelId = "428028";
			}else{
				levelId = null;
			}
			// An unknown level name is rejected before any comparison with the stored level.
			if( levelId == null ){
				result = -3;
				break;
			}
			
			// current level, read from the last byte of the profile-level-id
			String levelName = "3.1";
			String curLevelId = this.profileData[idxProfile].qualityInfo.videoH264ProfileLevelId;
			if( curLevelId != null && curLevelId.length() == 6 ){
				try{
					// The last two hex digits hold the level times ten. Example: "42801f" gives
					// "1f", which is 31, which is "3.1".
					int level = Integer.parseInt( this.profileData[idxProfile].qualityInfo.videoH264ProfileLevelId.substring(4, 6), 16 );
					switch( level ){
					case 12:
						levelName = "1.2";
						break;
					case 13:
						levelName = "1.3";
						break;
					case 20:
						levelName = "2";
						break;
					case 21:
						levelName = "2.1";
						break;
					case 22:
						levelName = "2.2";
						break;
					case 30:
						levelName = "3";
						break;
					case 31:
						levelName = "3.1";
						break;
					case 32:
						levelName = "3.2";
						break;
					case 40:
						levelName = "4";
						break;
					default:
						logger.e( "importGT890 _VideoH264ProfileLevelId is not found error" );
						break;
					}
				}catch( Exception ex ){
					logger.e( "importGT890 _VideoH264ProfileLevelId error" );
				}
			}
			oldVal = levelName;
			if( levelName.equals(val) ){
				result = 0;
				break;
			}
			this.profileData[idxProfile].qualityInfo.videoH264ProfileLevelId = levelId;
			if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
				this.loginProfileData.qualityInfo.videoH264ProfileLevelId = levelId;
			}
			this.dbControl.OrcaDBUpdateProfileItem( profile,
					DBItemMap.ID._VideoH264ProfileLevelId.intValue(), levelId );
			result = 1;
			break;
		}
			
		case 66:
		case 67:
		{
			// dial plan id and type are imported together
			result = 0;
			oldVal = null;
			try{
				// Both values are read from the NVRAM whichever of the two keys was passed.
				// Importing 66 and then 67 applies the pair once, and the second call finds both
				// unchanged and returns 0.
				int dialPlanId = this.getStringToInteger( -1, nvramMng.getNvram( GsNvramItemMap.getId(66, 1) ) );
				int dialPlanType = this.getStringToInteger( -1, nvramMng.getNvram( GsNvramItemMap.getId(67, 1) ) );
				// The id must be 0 to 100 and the type 0 or 1. Type 0 checks the id against the
				// common dial plans, any other type against the profile's own plans. Example: with
				// three common plans, type 0 allows ids 0 to 3.
				if( dialPlanId < 0 || 100 < dialPlanId || dialPlanType < 0 || 1 < dialPlanType
						|| ( dialPlanType == MainControllerInfo.DIAL_PLAN_TYPE_PRESET && dialPlanId > this.configData.dialPlans.size() )
						|| ( dialPlanType != MainControllerInfo.DIAL_PLAN_TYPE_PRESET && dialPlanId > this.profileData[idxProfile].dialPlanList.size() ) ){
					result = -3;
					break;
				}
				oldVal = this.profileData[idxProfile].retryCount+","+this.profileData[idxProfile].timeout;
				
				// Each field is updated separately. The result is 1 if either one changed; for the
				// type field, 0 is left only when the id branch set it.
				if( dialPlanId != this.profileData[idxProfile].retryCount ){
					this.profileData[idxProfile].retryCount = dialPlanId;
					if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
						this.loginProfileData.retryCount = dialPlanId;
					}
					this.dbControl.OrcaDBUpdateProfileItem( profile,
							DBItemMap.ID._UseDialPlanId.intValue(), Integer.toString(dialPlanId) );
					result = 1;
				}else{
					result = 0;
				}
				if( dialPlanType != this.profileData[idxProfile].timeout ){
					this.profileData[idxProfile].timeout = dialPlanType;
					if( this.loginProfileData != null && this.loginProfileData.profileIndex == this.profileData[idxProfile].profileIndex ){
						this.loginProfileData.timeout = dialPlanType;
					}
					this.dbControl.OrcaDBUpdateProfileItem( profile,
							DBItemMap.ID._UseDialPlanType.intValue(), Integer.toString(dialPlanType) );
					result = 1;
				}
				// val is rewritten as "id,type" so that the log line shows the same form as
				// oldVal.
				val = this.profileData[idxProfile].retryCount+","+this.profileData[idxProfile].timeout;
			}catch( Exception ex ){
				// The result keeps whatever value it had reached before the exception, so a
				// partial update can still return 1.
				logger.e( "importGT890 UseDialPlan error", ex );
			}
			break;
		}
			
		case 69:
			// Keys 69 to 72 use ringtone slots 0 to 3, and keys 73 and 74 use slots 5 and 6. Slot
			// 4 is not imported here.
			oldVal = this.getRingtoneInfoXml( 69, this.profileData[idxProfile].ringtones[0] );
			if( val.equals(oldVal) ){result = 0;break;}
			result = this.importGT890Ringtone( profile, idxProfile, id, val );
			break;
		case 70:
			oldVal = this.getRingtoneInfoXml( 70, this.profileData[idxProfile].ringtones[1] );
			if( val.equals(oldVal) ){result = 0;break;}
			result = this.importGT890Ringtone( profile, idxProfile, id, val );
			break;
		case 71:
			oldVal = this.getRingtoneInfoXml( 71, this.profileData[idxProfile].ringtones[2] );
			if( val.equals(oldVal) ){result = 0;break;}
			result = this.importGT890Ringtone( profile, idxProfile, id, val );
			break;
		case 72:
			oldVal = this.getRingtoneInfoXml( 72, this.profileData[idxProfile].ringtones[3] );
			if( val.equals(oldVal) ){result = 0;break;}
			result = this.importGT890Ringtone( profile, idxProfile, id, val );
			break;
		case 73:
			oldVal = this.getRingtoneInfoXml( 73, this.profileData[idxProfile].ringtones[5] );
			if( val.equals(oldVal) ){result = 0;break;}
			result = this.importGT890Ringtone( profile, idxProfile, id, val );
			break;
		case 74:
			oldVal = this.getRingtoneInfoXml( 74, this.profileData[idxProfile].ringtones[6] );
			if( val.equals(oldVal) ){result = 0;break;}
			result = this.importGT890Ringtone( profile, idxProfile, id, val );
			break;
			
		case 75:
			intVal = this.getStringToInteger( -1, val );
			// For 75 to 77, the range is checked before equality, so an out-of-range value gives
			// -3 even when nothing would change.
			if( !(intVal >= 0 && 1 >= intVal) ){
				result = -3;
				break;
			}
			oldVal = this.configData.sysAudioEhsType;
			if( this.configData.sysAudioEhsType == intVal ){
				result = 0;
				break;
			}
			this.configData.sysAudioEhsType = intVal;
			if( this.loginConfigData != null ){
				this.loginConfigData.sysAudioEhsType = intVal;
			}
			this.dbControl.OrcaDBUpdateCommonItem( DBItemMap.ID._SysAudioEHSType.intValue(), Integer.toString(intVal) );
			result = 1;
			break;
			
		case 76:
			intVal = this.getStringToInteger( -1, val );
			if( !(intVal >= 0 && 1 >= intVal) ){
				result = -3;
				break;
			}
			oldVal = this.configData.videoSetting.encodeOpenGLES;
			if( this.configData.videoSetting.encodeOpenGLES == intVal ){
				result = 0;
				break;
			}
			this.configData.videoSetting.encodeOpenGLES = intVal;
			if( this.loginConfigData != null ){
				this.loginConfigData.videoSetting.encodeOpenGLES = intVal;
			}
			this.dbControl.OrcaDBUpdateCommonItem( DBItemMap.ID._VideoSettingEncodeOpenGLES.intValue(), Integer.toString(intVal) );
			result = 1;
			break;
			
		case 77:
			intVal = this.getStringToInteger( -1, val );
			if( !(intVal >= 0 && 1 >= intVal) ){
				result = -3;
				break;
			}
			oldVal = this.configData.sysAudioUseHook;
			if( this.configData.sysAudioUseHook == intVal ){
				result = 0;
				break;
			}
			this.configData.sysAudioUseHook = intVal;
			if( this.loginConfigData != null ){
				this.loginConfigData.sysAudioUseHook = intVal;
			}
			this.dbControl.OrcaDBUpdateCommonItem( DBItemMap.ID._SysAudioUseHook.intValue(), Integer.toString(intVal) );
			result = 1;
			break;

		default:
			logger.e( "importGT890 item is not found error. id:"+key+" item:"+id );
			// An unknown item id is logged but reported as unchanged rather than as an error.
			result = 0;
		}
		
		// a change to the logged-in profile needs to be reflected
		if( result == 1 && reflect == 1 && type != 1 ){
			// Result 2 is given only for a changed profile item flagged for reflect whose profile
			// id equals the logged-in profileIndex. Common items keep 1.
			result = ( this.loginProfileData != null && this.loginProfileData.profileIndex == profileId )?2:1;
		}
		
		// Unchanged items are logged only at the high log level, to keep routine imports out of
		// the log.
		if( result == 0 ){
			if( logger.isLevelHigh() ) logger.i( "importGT890 "+result+" id:"+key+" item:"+id+" profile:"+profileId+" "+valName+" "+oldVal+"->"+val );
		}else{
			logger.t( "importGT890 "+result+" id:"+key+" item:"+id+" profile:"+profileId+" "+valName+" "+oldVal+"->"+val );
		}
		
		return result;
	}
	
////////////////////////////////////////////////////////////////////////////////////////////	

	public int importGT8903GAudioCodec(int profileId, int idx, GsNvramManager gm) {

		int ret = 0;
		int val=0;
		String newStr="";
		// oldStr and newStr are the lists' numbers joined with no separator, e.g. {0, 18} gives
		// "018". They only decide whether anything is saved.
		String oldStr="";
		
		
		if(profileData[idx].qualityInfo.audioCodec_3G!=null) {
			for(int si=0;si<profileData[idx].qualityInfo.audioCodec_3G.length;si++) {
				oldStr += profileData[idx].qualityInfo.audioCodec_3G[si];
			}
		}
		
		int[] cdcnum =
		{
			-1,-1,-1,-1,-1,-1
		};
		int ci=0;
		
		for(int i=0; i<6; i++) {
			String s = gm.getNvram(GsNvramItemMap.getId(i + 9, profileId));
			
			// A missing item ends the list, and later slots are not read.
			if(s==null) {
				break;
			}
			val = getStringToInteger(-1,s);
			// codec number conversion
			if(s.equals("123")) {
				val = MainControllerInfo.AUDIO_CODEC_OPUS;
			} else if(s.equals("98")) {
				val = MainControllerInfo.AUDIO_CODEC_G7221;
			}
			// One invalid codec rejects the whole import before anything is changed.
			if(XMLControl.checkCodecNum(val, XMLControl.TYPE_AUDIO)) {
				boolean regFlg = false;
				for(int j=0;j<ci;j++) {
					if(cdcnum[j] == val) {
						regFlg = true;
						break;
					}
				}
				// A repeated codec ends the list there and keeps only the codecs read before it,
				// e.g. 0, 8, 0, 18 gives 0, 8.
				if(regFlg) {
					break;
				}
				newStr+=val;
				cdcnum[ci++] = val;
			} else {
				ret = -3;
				return ret;
			}
		}
		
		if(ci==0) {
			ret = -3;
			return ret;
		}
		
		if(oldStr.equals(newStr)==false) {
			int s[] = new int[ci];
			
			for(int i=0;i<ci;i++) {
				s[i] = cdcnum[i];
			}
			// The same array is shared with loginProfileData when it is this profile, so both stay
			// in step.
			profileData[idx].qualityInfo.audioCodec_3G = s;

			if((loginProfileData!=null)&&(loginProfileData.profileIndex == profileData[idx].profileIndex)) {
				loginProfileData.qualityInfo.audioCodec_3G = s;
			}

			// All six database slots are rewritten, and slots past the last codec get -1, so a
			// shorter list clears older entries.
			if(ci>=1)
				dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._3G1stAudioCodec.intValue(), Integer.toString(s[0]));
			else
				dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._3G1stAudioCodec.intValue(), Integer.toString(MainControllerInfo.AUDIO_CODEC_UNKNOWN));

			if(ci>=2)
				dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._3G2ndAudioCodec.intValue(), Integer.toString(s[1]));
			else
				dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._3G2ndAudioCodec.intValue(), Integer.toString(MainControllerInfo.AUDIO_CODEC_UNKNOWN));

			if(ci>=3)
				dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._3G3rdAudioCodec.intValue(), Integer.toString(s[2]));
			else
				dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._3G3rdAudioCodec.intValue(), Integer.toString(MainControllerInfo.AUDIO_CODEC_UNKNOWN));

			if(ci>=4)
				dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._3G4thAudioCodec.intValue(), Integer.toString(s[3]));
			else
				dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._3G4thAudioCodec.intValue(), Integer.toString(MainControllerInfo.AUDIO_CODEC_UNKNOWN));

			if(ci>=5)
				dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._3G5thAudioCodec.intValue(), Integer.toString(s[4]));
			else
				dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._3G5thAudioCodec.intValue(), Integer.toString(MainControllerInfo.AUDIO_CODEC_UNKNOWN));

			if(ci>=6)
				dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._3G6thAudioCodec.intValue(), Integer.toString(s[5]));
			else
				dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._3G6thAudioCodec.intValue(), Integer.toString(MainControllerInfo.AUDIO_CODEC_UNKNOWN));
			ret = 1;
		}

		return ret;
	}

	public synchronized void importGT890All(boolean removalFlg) {
		logger.t("importGT890All start");

		GsNvramManager gm = GsNvramManager.getInstance();
		
		if(gm==null) {
			logger.e("importGT890All GsNvramManager is null error");
			return;
		}
		
		String profilePrioritySettingPriorityList = gm.getNvram(GsNvramItemMap.getId(27, 1));

		if((removalFlg)&&(chkGT890ProfilePrioritySettingPriorityList(profilePrioritySettingPriorityList)==false)) {
			logger.t("importGT890All ProfilePrioritySettingPriorityList is null");
			logger.t("importGT890All Set default profile settings. START");

			// This loop ends only once profileData is null. Each removeProfile call must drop the
			// last entry and leave null after the final one, or the loop never exits.
			while(profileData!=null) {
				this.removeProfile(profileData[(profileData.length - 1)].profileIndex, true);
			}
			
			configData.useProfile = 0;
			dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._UseProfile.intValue(),"0");
			
			configData.profilePriority.priorityList = null;
			dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._ProfilePrioritySettingPriorityList.intValue(),"");
			
			String profilePriority="";
			
			// Rebuilds the priority list from profiles 1..16 whose NVRAM item 1 is non-empty, in
			// ascending order, e.g. profiles 1, 3 and 7 give "1,3,7". If none qualify, the list
			// stays null and no profile is imported below.
			for(int i=1;i<=16;i++) {
				
				String prof12 = gm.getNvram(GsNvramItemMap.getId(1, i));
				if( (prof12 != null) && (prof12.length() > 0) ) {
					logger.t("importGT890All Set profilePriority. " + i + " val:" + prof12 + " profilePriority:" + profilePriority);
					if( profilePriority.length() == 0 )
						profilePriority = profilePriority + i;
					else
						profilePriority = profilePriority + "," + i;
				}
			}
			
			if( profilePriority.length() > 0 ) {
				logger.t("importGT890All Set default profile settings. profilePriority:" + profilePriority);
				configData.profilePriority.priorityList = DBControll.getIntListFromStringComma(profilePriority);
				dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._ProfilePrioritySettingPriorityList.intValue(), profilePriority);
				gm.setNvram(GsNvramItemMap.getId(27, 1), profilePriority);
			}
			
			logger.t("importGT890All Set default profile settings. END");
		}
		
		// Items of type 1 are read once with profile id 1. Every other type is read per profile by
		// importGT890Profile.
		for(int i=0;i<GsNvramItemMap.ID.length;i++) {
			if(GsNvramItemMap.getItemType(i)==1) {
				importGT890(GsNvramItemMap.getId(i,1));
			}
		}

		int[] prof = configData.profilePriority.priorityList;
		if( (prof != null) && (prof.length > 0) ) {
			for(int i=0;i<prof.length;i++) {
				// Missing profiles are created here, before the removal pass below keeps only
				// profiles whose index is in prof.
				importGT890Profile(prof[i]);
			}

			if(profileData != null) {
				// remove profiles not in the priority list, rescanning after each removal
				boolean deleteFlg = true;
				while(deleteFlg) {
					deleteFlg = false;
					for(int i=0;i<profileData.length;i++) {
						boolean found = false;
						for(int p=0;p<prof.length;p++) {
							if(profileData[i].profileIndex == prof[p]) {
								found = true;
								break;
							}
						}
						if(found == false) {
							removeProfile(profileData[i].profileIndex, false);
							deleteFlg = true;
							break;
						}
					}
				}
			}
		}
		
		logger.t("importGT890All end");
	}
	
	/**
	 * Replaces the profile's dial plans with those in the XML text, and empty text deletes them
	 * all. value must not be null, since its length is read outside the try. Returns 1 on success,
	 * -3 on a parse error or out-of-range value, and 0 when another exception is caught.
	 */
	public int importGT890DialPlan(int profileId, int idx, String value) {
		logger.i("importGT890DialPlan [" + value + "]");
		if(value.length() > 0) {
		
			try{
				XmlPullParser xmlPullParser = Xml.newPullParser();
				xmlPullParser.setInput(new StringReader(value));
			
				int event;
				ArrayList<DialPlanInfo> dialplanList = new ArrayList<DialPlanInfo>();

				// The parser starts at depth 0, so the outer loop runs until the document end
				// brings the depth back to 0. DialPlan elements are accepted at any depth inside.
				int filterOuterDepth = xmlPullParser.getDepth() + 1;

				try {
					event = xmlPullParser.next();
				} catch (Exception e) {
					logger.e("importGT890DialPlan next. error", e);
					return -3;
				}
				while ( xmlPullParser.getDepth() >= filterOuterDepth) {
					if (event != XmlPullParser.START_TAG ) {
						try {
							event = xmlPullParser.next();
						}catch(Exception e) {
							logger.e("importGT890DialPlan next error", e);
							return -3;
						}
						continue;
					}
					if( xmlPullParser.getName().equals("DialPlan") ){
			        	DialPlanInfo dp = new DialPlanInfo();

			            // Plan ids must be 1..20 and names at most 64 chars. An out-of-range
			            // editable is only logged and reset to 1, not rejected.
			            String id = xmlPullParser.getAttributeValue(null, "id");
				        dp.planId = getStringToInteger(dp.planId, id);

			        	dp.planName = xmlPullParser.getAttributeValue(null, "name");
			        	
			            String editable = xmlPullParser.getAttributeValue(null, "editable");
			            dp.editable = getStringToInteger(1, editable);
			            
			            // Plans imported here are always stored with type 1.
			            dp.type = MainControllerInfo.DIAL_PLAN_TYPE_CUSTOM;

			            //check
			            if((dp.planId < 1) || (20 < dp.planId)) {
		            		logger.e("DialPlan id error [" + dp.planId + "]");
			            	return -3;
			            }
			            if(dp.planName == null) {
			            	dp.planName = "";
			            } else {
			            	if(dp.planName.length() > 64) {
		            			logger.e("DialPlan name error [" + dp.planId + "][" + dp.planName + "]");
				            	return -3;
			            	}
			            }
			            if((dp.editable < 0) || (1 < dp.editable)) {
			            	logger.e("DialPlan editable error [" + dp.planId + "][" + dp.editable + "]");
			            	dp.editable = 1;
			            }
				        // Duplicate ids are checked against plans already parsed, before this
				        // plan's rules are read.
				        for(int i=0;i<dialplanList.size();i++) {
				        	if(dialplanList.get(i).planId == dp.planId) {
			            			logger.e("DialPlan id overlap error [" + dp.planId + "]");
			        		       	return -3;
				        	}
				        }
			        	
		            	// The inner loop stops at this plan's END_TAG, which reports the same
		            	// depth as its START_TAG, so the outer loop resumes after the plan.
		            	int filterInnerDepth = xmlPullParser.getDepth() + 1;

			            try {
		    				event = xmlPullParser.next();
		                }catch(Exception e) {
		            		logger.e("error", e);
		    				return -3;
		    			}
			            while ( xmlPullParser.getDepth() >= filterInnerDepth) {
		        			if (event == XmlPullParser.START_TAG ) {
		                		if( xmlPullParser.getName().equals("DialPlanRule") ){
		        					DialPlanRuleInfo dr = new DialPlanRuleInfo();
		        					// This is set first so the error logs below can show the plan
		        					// id.
		        					dr.planId = dp.planId;

		            	            id = xmlPullParser.getAttributeValue(null, "id");
		        					dr.ruleId = getStringToInteger(dr.ruleId, id);

		        					dr.ruleName = xmlPullParser.getAttributeValue(null, "name");
		        					
		    			            String strenable = xmlPullParser.getAttributeValue(null, "enable");
		    			            dr.enable = getStringToInteger(dr.enable, strenable);
		    			            
		        					String strtype = xmlPullParser.getAttributeValue(null, "type");
		    			            int ruletype = getStringToInteger(0, strtype);
		    			            
		    			            dr.pattern = xmlPullParser.getAttributeValue(null, "pattern");
		        					
		            	            editable = xmlPullParser.getAttributeValue(null, "editable");
		    			            dr.editable = getStringToInteger(1, editable);
		    			            
			        				//check
		    			            if((dr.ruleId < 1) || (50 < dr.ruleId)) {
		    			            	logger.e("DialPlanRule id error [" + dr.ruleId + "]");
		    			            	return -3;
		    			            }
		    			            if(dr.ruleName == null) {
		    			            	dr.ruleName = "";
		    			            } else {
		    			            	if(dr.ruleName.length() > 64) {
		    			            		logger.e("DialPlanRule name error [" + dr.planId + "][" + dr.ruleId + "][" + dr.ruleName + "]");
		    					        	return -3;
		    			            	}
		    			            }
		    			            if((dr.enable < 0) || (1 < dr.enable)) {
		    			            		logger.e("DialPlanRule enable error [" + dr.planId + "][" + dr.ruleId + "][" + dr.enable + "]");
		    			            	return -3;
		    			            }
				        			
		    			            if((ruletype < 0) || (2 < ruletype)) {
			            				logger.e("DialPlanRule type error [" + dr.planId + "][" + dr.ruleId + "][" + ruletype + "]");
			            				return -3;
		    			            }						        			
		    			            if(dr.pattern == null)	dr.pattern = "";
		    			            else {
		    			            	if(dr.pattern.length() > 64) {
		    			            		logger.e("DialPlanRule pattern error [" + dr.planId + "][" + dr.ruleId + "][" + dr.pattern + "]");
		    					        	return -3;
		    			            	}
		    			            }
		    			            
		    			            // The rule type selects how prefixes are read. Type 1 puts
		    			            // "prefix" in prefixAdd, type 2 puts it in prefixDel, and type
		    			            // 0 reads separate prefix_add and prefix_del.
		    			            if ( ruletype == MainControllerInfo.DIAL_PLAN_RULE_TYPE_ADD)
		    			            	dr.prefixAdd = xmlPullParser.getAttributeValue(null, "prefix");
		    			            else if ( ruletype == MainControllerInfo.DIAL_PLAN_RULE_TYPE_DEL)
		    			            	dr.prefixDel = xmlPullParser.getAttributeValue(null, "prefix");
		    			            else {
		    			            	dr.prefixAdd= xmlPullParser.getAttributeValue(null, "prefix_add");
		    		    		        dr.prefixDel = xmlPullParser.getAttributeValue(null, "prefix_del");
		    			            }
		    			            
		    			            // Prefixes are at most 64 dial characters, and absent ones
		    			            // become empty strings.
		    			            if(dr.prefixAdd == null)	dr.prefixAdd = "";
		    			            else {
			    			            if(	(dr.prefixAdd.length() > 64) || (XMLControl.isDialNumberOnly(dr.prefixAdd) == false) ) {
		    				           		logger.e("DialPlanRule prefix_add error [" + dr.planId + "][" + dr.ruleId + "][" + dr.prefixAdd + "]");
		    				           		return -3;
		    				           	}
		    			           	}
		    			            if(dr.prefixDel == null)	dr.prefixDel = "";
		    			            else {
		    			            	if(	(dr.prefixDel.length() > 64) || (XMLControl.isDialNumberOnly(dr.prefixDel) == false) ) {
		    			            		logger.e("DialPlanRule prefix_del error [" + dr.planId + "][" + dr.ruleId + "][" + dr.prefixDel + "]");
		    			            		return -3;
		    			            	}
		    			            }
		    			            if((dr.editable < 0) || (1 < dr.editable)) {
		    				           	logger.e("DialPlanRule name error [" + dr.planId + "][" + dr.ruleId + "][" + dr.editable + "]");
		    				           	dr.editable = 1;
		    				        }
		    			            
		            	            dp.dialPlanRules.add(dr);
		                         }
		        			}
		        			
			        		try {
								event = xmlPullParser.next();
			                }catch(Exception e) {
			            		logger.e("error", e);
			    				return -3;
			    			}
		        		}
		        		
		        		//check
		        		if(dp.dialPlanRules.size() > MainControllerInfo.DIAL_PLAN_RULE_SIZE_MAX) {
	        				logger.e("DialPlanRuleList size over error [" + dp.planId + "][" + dp.dialPlanRules.size() + "]");
	        		       	return -3;
	        		    }
		        		
		        		dialplanList.add(dp);
					}
					try {
						event = xmlPullParser.next();
	                }catch(Exception e) {
	            		logger.e("importGT890DialPlan next error..", e);
	    				return -3;
	    			}
		        }
				
				//check
				if(dialplanList.size() > MainControllerInfo.DIAL_PLAN_SIZE_MAX) {
					logger.e("DialPlanList size over error [" + dialplanList.size() + "]");
		        	return -3;
				}

				// Nothing reaches the database until the whole document has been parsed and
				// checked, so a -3 return leaves the stored plans as they were.
				dbControl.OrcaDBInsertProfileDialPlanInfoList(profileId, dialplanList);
				dbControl.OrcaDBSelectDialPlanInfoList(profileData[idx]);
				
				if(loginProfileData != null) {
					if(loginProfileData.profileIndex == profileData[idx].profileIndex) {
						loginProfileData.dialPlanList = profileData[idx].dialPlanList;
					}
				}

				// A non-zero timeout is cleared along with the stored in-use plan id and type,
				// because the plan list has just been replaced. loginProfileData is cleared too
				// when it is this profile.
				if ( profileData[idx].timeout != 0 ) {
					logger.t("importGT890DialPlan reset use dialplan");
					profileData[idx].retryCount = 0;
					profileData[idx].timeout = 0;

					if((loginProfileData!=null)&&(loginProfileData.profileIndex == profileData[idx].profileIndex)) {
						loginProfileData.retryCount = 0; 
						loginProfileData.timeout = 0; 
					}
					dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._UseDialPlanId.intValue(), "0");
					dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._UseDialPlanType.intValue(), "0");
				}
				
				return 1;
			}
			catch (Exception e) {
				logger.e("importGT890DialPlan error", e);
			}
		} else {
			try {
				dbControl.OrcaDBDeleteAllDialPlan(profileId);
				dbControl.OrcaDBSelectDialPlanInfoList(profileData[idx]);
				
				if(loginProfileData != null) {
					if(loginProfileData.profileIndex == profileData[idx].profileIndex) {
						loginProfileData.dialPlanList = profileData[idx].dialPlanList;
					}
				}
				
				if ( profileData[idx].timeout != 0 ) {
					logger.t("importGT890DialPlan reset use dialplan.");
					profileData[idx].retryCount = 0;
					profileData[idx].timeout = 0;

					if((loginProfileData!=null)&&(loginProfileData.profileIndex == profileData[idx].profileIndex)) {
						loginProfileData.retryCount = 0; 
						loginProfileData.timeout = 0; 
					}
					dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._UseDialPlanId.intValue(), "0");
					dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._UseDialPlanType.intValue(), "0");
				}
				
				return 1;
			}
			catch (Exception e) {
				logger.e("importGT890DialPlan error.", e);
			}
		}
		return 0;
	}
	
	/**
	 * Creates the profile if it does not exist, then imports every NVRAM item whose type is not 1
	 * for this profile id.
	 */
	public synchronized void importGT890Profile(int profileId) {
		logger.t("importGT890Profile start " + profileId);
		if(chkProfileData(profileId) < 0) {
			logger.t("importGT890Profile makeNewProfile " + profileId);
			makeNewProfile(0,"",profileId);
		}
		for(int i=0;i<GsNvramItemMap.ID.length;i++) {
			if(GsNvramItemMap.getItemType(i)!=1) {
				importGT890(GsNvramItemMap.getId(i,profileId));
			}
		}
		logger.t("importGT890Profile end");
	}

    public int importGT890Ringtone(int profileId, int dataIndex, int ringtoneItem, String xml) {
        this.logger.i("importGT890Ringtone [" + xml + "]");
        // xml must not be null; an empty string returns 0 without touching the profile.
        if (xml.length() > 0) {
            try {
                XmlPullParser newPullParser = Xml.newPullParser();
                newPullParser.setInput(new StringReader(xml));
                int ringtoneType = MainControllerInfo.RINGTONE_TYPE_UNKNOWN;
                String tagName = null;
                if (ringtoneItem == 69) {
                    tagName = "Extention";
                    ringtoneType = MainControllerInfo.RINGTONE_TYPE_EXTENSION;
                } else if (ringtoneItem == 70) {
                    tagName = "Trunk";
                    ringtoneType = MainControllerInfo.RINGTONE_TYPE_OUTSIDELINE;
                } else if (ringtoneItem == 71) {
                    tagName = "ExLine";
                    ringtoneType = MainControllerInfo.RINGTONE_TYPE_LEASEDLINE;
                } else if (ringtoneItem == 72) {
                    tagName = "Anonymous";
                    ringtoneType = MainControllerInfo.RINGTONE_TYPE_ANONYMOUS;
                } else if (ringtoneItem == 73) {
                    tagName = "VM";
                    ringtoneType = MainControllerInfo.RINGTONE_TYPE_VM;
                } else if (ringtoneItem == 74) {
                    tagName = "UCIM";
                    ringtoneType = MainControllerInfo.RINGTONE_TYPE_UCIM;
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
                    if (ringtoneType == MainControllerInfo.RINGTONE_TYPE_EXTENSION) {
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneSoundExt.intValue(), importedInfo.ringtoneName);
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneUseSoundExt.intValue(), Integer.toString(importedInfo.useRingtone));
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneVibeExt.intValue(), Integer.toString(importedInfo.vibrationId));
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneVibeEffectExt.intValue(), Integer.toString(importedInfo.normalModeVibration));
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneRumblingTimeExt.intValue(), Integer.toString(importedInfo.ringtoneTime));
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneLampExt.intValue(), Integer.toString(importedInfo.lampId));
                    } else if (ringtoneType == MainControllerInfo.RINGTONE_TYPE_OUTSIDELINE) {
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneSoundTrunk.intValue(), importedInfo.ringtoneName);
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneUseSoundTrunk.intValue(), Integer.toString(importedInfo.useRingtone));
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneVibeTrunk.intValue(), Integer.toString(importedInfo.vibrationId));
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneVibeEffectTrunk.intValue(), Integer.toString(importedInfo.normalModeVibration));
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneRumblingTimeTrunk.intValue(), Integer.toString(importedInfo.ringtoneTime));
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneLampTrunk.intValue(), Integer.toString(importedInfo.lampId));
                    } else if (ringtoneType == MainControllerInfo.RINGTONE_TYPE_LEASEDLINE) {
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneSoundExLine.intValue(), importedInfo.ringtoneName);
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneUseSoundExLine.intValue(), Integer.toString(importedInfo.useRingtone));
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneVibeExLine.intValue(), Integer.toString(importedInfo.vibrationId));
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneVibeEffectExLine.intValue(), Integer.toString(importedInfo.normalModeVibration));
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneRumblingTimeExLine.intValue(), Integer.toString(importedInfo.ringtoneTime));
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneLampExLine.intValue(), Integer.toString(importedInfo.lampId));
                    } else if (ringtoneType == MainControllerInfo.RINGTONE_TYPE_ANONYMOUS) {
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneSoundAnonymous.intValue(), importedInfo.ringtoneName);
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneUseSoundAnonymous.intValue(), Integer.toString(importedInfo.useRingtone));
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneVibeAnonymous.intValue(), Integer.toString(importedInfo.vibrationId));
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneVibeEffectAnonymous.intValue(), Integer.toString(importedInfo.normalModeVibration));
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneRumblingTimeAnonymous.intValue(), Integer.toString(importedInfo.ringtoneTime));
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneLampAnonymous.intValue(), Integer.toString(importedInfo.lampId));
                    } else if (ringtoneType == MainControllerInfo.RINGTONE_TYPE_VM) {
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneSoundVM.intValue(), importedInfo.ringtoneName);
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneUseSoundVM.intValue(), Integer.toString(importedInfo.useRingtone));
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneVibeVM.intValue(), Integer.toString(importedInfo.vibrationId));
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneVibeEffectVM.intValue(), Integer.toString(importedInfo.normalModeVibration));
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneRumblingTimeVM.intValue(), Integer.toString(importedInfo.ringtoneTime));
                        this.dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RingtoneLampVM.intValue(), Integer.toString(importedInfo.lampId));
                    } else if (ringtoneType == MainControllerInfo.RINGTONE_TYPE_UCIM) {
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
            return this.configData.powerSupplyManagement.pushPowerSavingMode != MainControllerInfo.PUSH_POWER_SAVING_MODE_DISABLE;
        } else if (this.profileData == null) {
            return false;
        } else {
            for (int i = 0; i < this.profileData.length; i++) {
                if (!this.profileData[i].svInfo.usePushNotification) {
                    return false;
                }
            }
            return this.configData.powerSupplyManagement.pushPowerSavingMode != MainControllerInfo.PUSH_POWER_SAVING_MODE_DISABLE;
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
            profileData.incomingJudges[0].type = MainControllerInfo.INCOMINGCALL_TYPE_OUTSIDELINE;
            profileData.incomingJudges[1] = new IncomingJudgeInfo();
            profileData.incomingJudges[1].type = MainControllerInfo.INCOMINGCALL_TYPE_LEASEDLINE;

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
            profileData.qualityInfo.audioCodec[0] = MainControllerInfo.AUDIO_CODEC_OPUS;
            profileData.qualityInfo.audioCodec[1] = MainControllerInfo.AUDIO_CODEC_G7221;
            profileData.qualityInfo.audioCodec[2] = MainControllerInfo.AUDIO_CODEC_G722;
            profileData.qualityInfo.audioCodec[3] = MainControllerInfo.AUDIO_CODEC_G711U;
            profileData.qualityInfo.audioCodec[4] = MainControllerInfo.AUDIO_CODEC_G711A;
            profileData.qualityInfo.audioCodec[5] = MainControllerInfo.AUDIO_CODEC_G729A;
            profileData.qualityInfo.videoCodec = new int[1];
            profileData.qualityInfo.videoCodec[0] = MainControllerInfo.VIDEO_CODEC_H264;
            profileData.qualityInfo.audioCodec_3G = new int[6];
            profileData.qualityInfo.audioCodec_3G[0] = MainControllerInfo.AUDIO_CODEC_OPUS;
            profileData.qualityInfo.audioCodec_3G[1] = MainControllerInfo.AUDIO_CODEC_G729A;
            profileData.qualityInfo.audioCodec_3G[2] = MainControllerInfo.AUDIO_CODEC_G711U;
            profileData.qualityInfo.audioCodec_3G[3] = MainControllerInfo.AUDIO_CODEC_G711A;
            profileData.qualityInfo.audioCodec_3G[4] = MainControllerInfo.AUDIO_CODEC_G7221;
            profileData.qualityInfo.audioCodec_3G[5] = MainControllerInfo.AUDIO_CODEC_G722;
            profileData.qualityInfo.videoCodec_3G = new int[1];
            profileData.qualityInfo.videoCodec_3G[0] = MainControllerInfo.VIDEO_CODEC_H264;

            // SIP未使用でPHSまたはDECTを使用する場合の電話モード設定
            if ((this.configData.activationInfo.useSIP == 0) && ((this.configData.activationInfo.usePHS == 1) || (this.configData.activationInfo.useDECT == 1))) {
                // configData must already be loaded, because it is dereferenced here and below for
                // new profiles.
                profileData.userInfo.usePhoneMode = 2;
            }

            // Camera2 APIの場合の回転設定
            if (this.configData.videoSetting.cameraApiVer == MainControllerInfo.VIDEO_SETTING_CAMERA_API_VER_CAEMRA2) {
                // The GT-890 block below sets portrait back to 0, so it must stay after this block
                // for the GT-890 value to win.
                profileData.videoCallSetting.portrait = MainControllerInfo.VIDEO_CALL_SETTING_PORTRAIT_ENABLE;
            }

            // On GT-890 these values override the ones set above. The 3G audio list is rewritten
            // into the same order as audioCodec.
            if (this.isGt890 == true) {
                // GT-890用の初期値
                profileData.svInfo.network = 2;
                profileData.incomingAction.openActivity = MainControllerInfo.INCOMING_CALL_ACTION_OPEN_ALWAYS_ON;
                profileData.qualityInfo.videoEncodeSettingResolution = GsNvramManager.VIDEO_ENCODE_SETTING_RESOLUTION_DEFAULT;
                profileData.qualityInfo.videoEncodeSettingFramerate = GsNvramManager.VIDEO_ENCODE_SETTING_FRAME_RATE_DEFAULT;
                profileData.qualityInfo.videoEncodeSettingBitrate = GsNvramManager.VIDEO_ENCODE_SETTING_BITRATE_DEFAULT;
                profileData.qualityInfo.videoH264ProfileLevelId = "42801f";
                // 回転情報
                profileData.videoCallSetting.portrait = MainControllerInfo.VIDEO_CALL_SETTING_PORTRAIT_DISABLE;
                // 3G用コーデック
                profileData.qualityInfo.audioCodec_3G[0] = MainControllerInfo.AUDIO_CODEC_OPUS;
                profileData.qualityInfo.audioCodec_3G[1] = MainControllerInfo.AUDIO_CODEC_G7221;
                profileData.qualityInfo.audioCodec_3G[2] = MainControllerInfo.AUDIO_CODEC_G722;
                profileData.qualityInfo.audioCodec_3G[3] = MainControllerInfo.AUDIO_CODEC_G711U;
                profileData.qualityInfo.audioCodec_3G[4] = MainControllerInfo.AUDIO_CODEC_G711A;
                profileData.qualityInfo.audioCodec_3G[5] = MainControllerInfo.AUDIO_CODEC_G729A;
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
            return FAIL;
        }

        // ログイン中のプロファイルは削除しない
        if (force == false) {
            // When force is false, deleting the logged-in profile is refused. When force is true
            // it is deleted, and loginProfileData still refers to the removed profile.
            if (this.loginProfileData != null) {
                if (this.loginProfileData.profileIndex == profileId) {
                    this.logger.e("login profile error");
                    return FAIL;
                }
            }
        }

        // The DB delete comes first, so a failure leaves the cached list unchanged.
        if (this.dbControl.OrcaDBDeleteProfile(profileId) == false) {
            return FAIL;
        }

        // プロファイルリスト更新
        this.profileData = this.dbControl.OrcaDBSelectProfile();

        // プロファイル削除後に、GT-890のデフォルト値を出力
        if (this.isGt890 == true) {
            // The GT-890 default values are written for the number that was just removed.
            this.exportGT890ProfileDefault(profileId);
        }

        return SUCCESS;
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
            DialPlanInfo dialplan = this.profileData[chkresult].dialPlanList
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
                    DialPlanInfo dialplan = this.loginProfileData.dialPlanList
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
            dialplan = this.profileData[chkresult].dialPlanList.get(index);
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
                    DialPlanInfo dialplanWk = this.loginProfileData.dialPlanList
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
            return FAIL;
        }

        // DB更新
        this.dbControl.OrcaDBModifyAdditionalServiceAdditionalServiceHistory(profileId,
                additionalType, historyData, historyCount);

        return SUCCESS;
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
            String valueText = Integer.toString(info.logLevel);
            // Every write's result is ignored. All items go to the DB before configData is
            // updated.
            this.dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._LogLevel.intValue(), valueText);
            // ログファイル出力先
            this.dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._LogFilePath.intValue(),
                    info.logPath);
            // ログ容量
            valueText = Integer.toString(info.logSize);
            this.dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._LogSize.intValue(), valueText);
            // ログファイル世代数
            valueText = Integer.toString(info.generation);
            this.dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._LogGeneration.intValue(), valueText);
            // ZIP容量
            valueText = Integer.toString(info.zipSize);
            this.dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._ZipSize.intValue(), valueText);
            // logcatパスワード
            this.dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._LogcatPass.intValue(),
                    info.logcatPass);
            // ログ種類
            valueText = Integer.toString(info.logType);
            this.dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._LogType.intValue(), valueText);
            // コンフォートノイズのlogcat出力
            valueText = Integer.toString(info.confortNoiseLogcat);
            this.dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._ConfortNoiseLogcat.intValue(),
                    valueText);
            // AudioTrack位置ログ
            valueText = Integer.toString(info.audioTrackPositionLog);
            this.dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._AudioTrackPositionLog.intValue(),
                    valueText);
            // ハンドオーバートーン
            valueText = Integer.toString(info.handoverTone);
            this.dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._HandoverTone.intValue(), valueText);
            // メインスレッド優先度
            valueText = Integer.toString(info.mainThreadPriority);
            this.dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._MainThreadPriority.intValue(),
                    valueText);
            // SIPスレッド優先度
            valueText = Integer.toString(info.sipThreadPriority);
            this.dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._SipThreadPriority.intValue(),
                    valueText);
            // PHSスレッド優先度
            valueText = Integer.toString(info.phsThreadPriority);
            this.dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._PhsThreadPriority.intValue(),
                    valueText);
            // タッチパネル復旧処理
            valueText = Integer.toString(info.touchPanelRescueProcessA);
            this.dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._TouchPanelRescueProcessA.intValue(),
                    valueText);
            // お気に入り件数
            valueText = Integer.toString(info.favoriteMax);
            this.dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._MaxFavorite.intValue(), valueText);
            // 発着信履歴件数
            valueText = Integer.toString(info.callHistoryMax);
            this.dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._MaxCallHistory.intValue(), valueText);
            // IM履歴件数
            valueText = Integer.toString(info.imHistoryMax);
            this.dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._MaxIMHistory.intValue(), valueText);
            // IM protect履歴件数
            valueText = Integer.toString(info.imProtectHistoryMax);
            this.dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._MaxIMProtectHistory.intValue(),
                    valueText);
            // IM multi-send履歴件数
            valueText = Integer.toString(info.imMultiSendHistoryMax);
            this.dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._MaxIMMultiSendHistory.intValue(),
                    valueText);
        }
        // 上級者設定情報を設定する
        try {
            // If clone fails, the old advancedInfo stays, but the logger level and generation are
            // still applied and 1 is returned.
            this.configData.advancedInfo = info.clone();
            this.configData.shareAliases();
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
        String valueText = Integer.toString(blockingIncomingCall);
        // The DB result is ignored. The value is stored in pollInterval in both configData and
        // loginConfigData.
        this.dbControl
                .OrcaDBUpdateCommonItem(DBItemMap.ID._BlockingIncomingCall.intValue(), valueText);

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
     * @param itemId    アイテムID
     * @param value     アイテム値
     * @return 成功 : 1、失敗 : 0
     */
    public int setDBItemDirect(final int profileId, final int itemId, final String value) {
        boolean result = false;

        synchronized (this) {
            // profileId 0 selects common items, and only ids 598, 599 and 600 are accepted. Any
            // non-zero profileId is always rejected with 0, even for a profile that exists.
            if (profileId == 0) {
                switch (itemId) {
                    case 598: // グループ通話通知音
                        this.configData.groupCallRingTone = value;
                        GroupCallManager.setGroupCallNotificationTone(this.context, value);
                        break;
                    case 599: // グループ通話ソート順
                        // A non-numeric value makes parseInt throw NumberFormatException before
                        // anything is assigned or written.
                        this.configData.groupCallSortMode = Integer.parseInt(value);
                        GroupCallManager
                                .setSortMode(this.context, Integer.parseInt(value));
                        break;
                    case 600: // グループ通話セキュリティレベル
                        this.configData.modeV0 = Integer.parseInt(value);
                        GroupCallManager
                                .setSecurityLevel(this.context, Integer.parseInt(value));
                        break;
                    default: // error
                        this.logger.e("config item error. itemId:" + itemId + " value:"
                                + value);
                        return FAIL;
                }

                // 共通情報更新
                result = this.dbControl.OrcaDBUpdateCommonItem(itemId, value);
            } else {
                // プロファイル情報
                // 指定したプロファイルが存在しない場合はエラーとする
                int chkresult = this.chkProfileData(profileId);
                if (chkresult < 0) {
                    // プロファイルなし
                    this.logger.e("profile is not found error");
                    return FAIL;
                }
                // プロファイル項目は直接設定できない
                this.logger.e("profile item error. profileId:" + profileId + " itemId:" + itemId
                        + " value:" + value);
                return FAIL;
            }
        }

        // configData and GroupCallManager were updated before the DB write. A DB failure therefore
        // returns 0 while the in-memory values keep the new setting.
        if (result == false)    // 更新失敗
        {
            return FAIL;
        } else {
            return SUCCESS;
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
            String valueText = Integer.toString(info.notification);
            // Write results are ignored. If clone fails, the old displaySetting stays and 1 is
            // still returned.
            this.dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._DisplaySettingNotification
                    .intValue(), valueText);
            // ToastLevel設定
            valueText = Integer.toString(info.toastLevel);
            this.dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._DisplaySettingToastLevel
                    .intValue(), valueText);
            // enableCommunicationStateDisplay設定
            valueText = Integer.toString(info.enableCommunicationStateDisplay);
            this.dbControl
                    .OrcaDBUpdateCommonItem(
                            DBItemMap.ID._DisplaySettingEnableCommunicationStateDisplay
                                    .intValue(), valueText);
        }

        // 表示・通知設定を設定する
        try {
            this.configData.displaySetting = info.clone();
            this.configData.shareAliases();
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
        String valueText = Integer.toString(value);
        // flagP0 is updated only after the DB write succeeds. The same order applies to flagQ0 in
        // setDoNotDisturbNotification.
        boolean commonResult = this.dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._DoNotDisturb
                .intValue(), valueText);

        if (commonResult == false) {
            // DB登録失敗
            return 0;
        }

        this.configData.doNotDisturb = value;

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
        String valueText = Integer.toString(value);
        boolean commonResult = this.dbControl.OrcaDBUpdateCommonItem(
                DBItemMap.ID._DoNotDisturbNotification.intValue(), valueText);

        if (commonResult == false) {
            // DB登録失敗
            return 0;
        }

        this.configData.doNotDisturbNotification = value;

        return 1;
    }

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
                configData.shareAliases();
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
                configData.shareAliases();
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
                configData.shareAliases();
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
            if (judge == MainControllerInfo.ADDITIONAL_SERVICE_TYPE_1) {
                String value = Integer.toString(info.isNumber);
                dbControl.OrcaDBUpdateProfileItem(p_index, DBItemMap.ID._CFAllSetAdditionalNumber.intValue(), value);
                dbControl.OrcaDBUpdateProfileItem(p_index, DBItemMap.ID._CFAllSetNumber.intValue(), info.accessCode);
            } else if (judge == MainControllerInfo.ADDITIONAL_SERVICE_TYPE_2) {
                String value = Integer.toString(info.isNumber);
                dbControl.OrcaDBUpdateProfileItem(p_index, DBItemMap.ID._CFAllResetAdditionalNumber.intValue(), value);
                dbControl.OrcaDBUpdateProfileItem(p_index, DBItemMap.ID._CFAllResetNumber.intValue(), info.accessCode);
            } else if (judge == MainControllerInfo.ADDITIONAL_SERVICE_TYPE_3) {
                String value = Integer.toString(info.isNumber);
                dbControl.OrcaDBUpdateProfileItem(p_index, DBItemMap.ID._CFNASetAdditionalNumber.intValue(), value);
                dbControl.OrcaDBUpdateProfileItem(p_index, DBItemMap.ID._CFNASetNumber.intValue(), info.accessCode);
            } else if (judge == MainControllerInfo.ADDITIONAL_SERVICE_TYPE_4) {
                String value = Integer.toString(info.isNumber);
                dbControl.OrcaDBUpdateProfileItem(p_index, DBItemMap.ID._CFNAResetAdditionalNumber.intValue(), value);
                dbControl.OrcaDBUpdateProfileItem(p_index, DBItemMap.ID._CFNAResetNumber.intValue(), info.accessCode);
            } else if (judge == MainControllerInfo.ADDITIONAL_SERVICE_TYPE_5) {
                String value = Integer.toString(info.isNumber);
                dbControl.OrcaDBUpdateProfileItem(p_index, DBItemMap.ID._CFBusySetAdditionalNumber.intValue(), value);
                dbControl.OrcaDBUpdateProfileItem(p_index, DBItemMap.ID._CFBusySetNumber.intValue(), info.accessCode);
            } else if (judge == MainControllerInfo.ADDITIONAL_SERVICE_TYPE_6) {
                String value = Integer.toString(info.isNumber);
                dbControl.OrcaDBUpdateProfileItem(p_index, DBItemMap.ID._CFBusyResetAdditionalNumber.intValue(), value);
                dbControl.OrcaDBUpdateProfileItem(p_index, DBItemMap.ID._CFBusyResetNumber.intValue(), info.accessCode);
            } else if (judge == MainControllerInfo.ADDITIONAL_SERVICE_TYPE_7) {
                String value = Integer.toString(info.isNumber);
                dbControl.OrcaDBUpdateProfileItem(p_index, DBItemMap.ID._CFOutOfZoneSetAdditionalNumber.intValue(), value);
                dbControl.OrcaDBUpdateProfileItem(p_index, DBItemMap.ID._CFOutOfZoneSetNumber.intValue(), info.accessCode);
            } else if (judge == MainControllerInfo.ADDITIONAL_SERVICE_TYPE_8) {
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
	
	public synchronized int setProfileCallPickupInfo(int index,String sCallPickupInfo,boolean isLogin)
	{
		int profileIndex = -1;
		if(sCallPickupInfo == null)
		{
			logger.e("accessCode is null error");
			return 0;
		}
		if(!isLogin )
		{ 
			// index is the profile's id. chkProfileData gives its slot in profileData, or a
			// negative value when it is absent.
			profileIndex = chkProfileData(index);
			if(profileIndex<0)		
			{
				logger.e("profile is not found error");
				return 0;
			}
		}
		
		
		dbControl.OrcaDBUpdateProfileItem(index, DBItemMap.ID._CallPickupAccessCode.intValue(), sCallPickupInfo);
		if(!isLogin)		
		{
			// The call pickup code is cached in the profile's userMemo field.
			profileData[profileIndex].userMemo = sCallPickupInfo;
			if(loginProfileData != null)
			{
				if(loginProfileData.profileIndex==index)
				{
					loginProfileData.userMemo = sCallPickupInfo;
				}
			}
		}	

		exportKpProfile(index,true);
		if(isGt890)
		{
			exportGT890(43, index, 2);
			exportGT890ApplyConfig();
		}
		return 1;
	}
	
	public synchronized int setProfileDefaultDeviceInfo(int index,DefaultDeviceInfo devInfo,boolean isLogin)
	{
		int profileIndex = -1;		
		if(!isLogin )		
		{
			profileIndex =chkProfileData(index);
			if(profileIndex<0)		
			{
				logger.e("profile is not found error");
				return 0;
			}			
		}		

		
		if (devInfo != null)
		{
			String setVal = ""+ devInfo.audioDevice;
			dbControl.OrcaDBUpdateProfileItem(index, DBItemMap.ID._UseDefaultSoundDevice.intValue(), setVal);
			
			setVal =""+ devInfo.videoDevice;
			dbControl.OrcaDBUpdateProfileItem(index, DBItemMap.ID._UseDefaultVideoDevice.intValue(), setVal);	
			if(!isLogin)
			{
				try 
				{
					// The caches hold clones of devInfo. On a clone failure the database write
					// above still stands and the method returns 1.
					profileData[profileIndex].defaultDevice =  devInfo.clone();
					if(loginProfileData != null)
					{
						if(loginProfileData.profileIndex==index)
						{
							loginProfileData.defaultDevice =  devInfo.clone();
						}
					}					
				}
				catch (CloneNotSupportedException e)
				{
					logger.e("DefaultDeviceInfo clone error");
				}			
			}			
			
			exportKpProfile(index,true);		
		}
		else
		{
			logger.e("devInfo is null error");
		}

		// A null devInfo is only logged. The method still returns 1 without writing anything.
		return 1;
	}

	public synchronized int setProfileDialPlanInfo(int index,DialPlanInfo data,boolean isLogin)
	{
		int profileIndex =-1;
		boolean isInsi = false;
		if(!isLogin)
		{
			profileIndex =chkProfileData(index);
			if(profileIndex<0)		
			{
				logger.e("profile is not found error");
				return 0;
			}
		}			
		
		if(data == null)
		{
			logger.e("DialPlan is null error");					
			return 0;
		}			
			
		// planId 0 requests a new plan; 1 to 20 edits an existing one.
		if(data.planId<0 || 20<data.planId)
		{
			logger.e("planId error ["+data.planId+"]");
			return 0;
		}
		
		if(data.planName==null)
		{
			logger.e("planName is null error");
			return 0;
		}
		
		// Names longer than 64 characters are rejected; an empty name is accepted.
		if(data.planName.length()>64)
		{
			logger.e("planName is size error ["+data.planName.length()+"]["+data.planName+"]");
			return 0;
		}
		
		// Only type 1 is accepted.
		if(data.type !=MainControllerInfo.DIAL_PLAN_TYPE_CUSTOM)
		{
			logger.e("Type error ["+data.type+"]");
			return 0;			
		}
		
		// editable must be exactly 0 or 1.
		if(data.editable !=1 && data.editable!=0)
		{
			logger.e("editable error ["+data.editable+"]");
			return 0;			
		}

		// planId 0 means a new plan: it takes the lowest unused id
		if(data.planId==0)
		{
			// At most 20 plans per profile.
			if(profileData[profileIndex].dialPlanList.size() >= MainControllerInfo.DIAL_PLAN_SIZE_MAX)
			{
				logger.e("DialPlanList size over");
				return 0;
			}
			int first_plan_id =1;
			int cnt;
			// Takes the lowest planId from 1 to 20 not already in the list. For example, existing
			// ids 1, 2 and 4 give 3.
			for(cnt = first_plan_id;cnt <=20;cnt++)
			{				
				boolean flg = false;
				for(int cntDialPlan = 0;cntDialPlan < profileData[profileIndex].dialPlanList.size();cntDialPlan++)
				{
					if(cnt == profileData[profileIndex].dialPlanList.get(cntDialPlan).planId)
					{
						flg = true;
						break;
					}
				}
				if(!flg)
				{
					break;
				}
				
			}
			data.planId = cnt;
			// Any rules sent with a new plan are dropped. A new plan always starts with one rule:
			// ruleId 1, the exception rule name and pattern "0".
			data.dialPlanRules.clear();
			DialPlanRuleInfo rule = new DialPlanRuleInfo();				
			rule.planId = data.planId;
			rule.ruleId= 1;
			rule.ruleName = MainControllerResources.exception_rule;
			rule.pattern = "0";
				
			data.dialPlanRules.add(rule);
			
			isInsi = true;
		}
		if(!dbControl.OrcaDBUpdateDialPlan(index, data))
		{
			logger.e("OrcaDBUpdateDialPlan error");
			return 0;			
		}
		
		if (!isLogin)		
		{
			if(!isInsi)
			{
				// An edit changes only name, type and editable. The plan's rules are left as they
				// are.
				for(int cntDialPlan = 0;cntDialPlan < profileData[profileIndex].dialPlanList.size();cntDialPlan++)
				{
					DialPlanInfo tmpPlan = profileData[profileIndex].dialPlanList.get(cntDialPlan);
					if(tmpPlan.planId == data.planId)
					{
						tmpPlan.planName = data.planName;
						tmpPlan.type= data.type;
						tmpPlan.editable= data.editable;
						break;
					}
				}	
			}
			else
			{
				// A new plan is reloaded from the database instead of appended, so the cache holds
				// exactly what was stored, including the default rule.
				dbControl.OrcaDBSelectDialPlanInfoList(profileData[profileIndex]);
			}

			if(loginProfileData != null)
			{
				if(loginProfileData.profileIndex==index)
				{
					if(!isInsi)
					{
						DialPlanInfo tmpPlan = null;
						for(int cntDialPlan = 0;cntDialPlan < loginProfileData.dialPlanList.size();cntDialPlan++)
						{
							tmpPlan = loginProfileData.dialPlanList.get(cntDialPlan);
							if(tmpPlan .planId == data.planId)
							{
								tmpPlan .planName = data.planName;
								tmpPlan .type = data.type;
								tmpPlan .editable= data.editable;
								break;
							}
						}	
					}
					else
					{
						try 
						{
							// The login copy is rebuilt from clones, so it does not share plan
							// objects with profileData.
							loginProfileData.dialPlanList = new ArrayList<DialPlanInfo>();
							loginProfileData.dialPlanList.clear();
							for(int cntDialPlan = 0;cntDialPlan < profileData[profileIndex].dialPlanList.size();cntDialPlan++)
							{
								DialPlanInfo tmpPlan = profileData[profileIndex].dialPlanList.get(cntDialPlan);
								DialPlanInfo dialPlan = tmpPlan.clone();	
								loginProfileData.dialPlanList.add(dialPlan);
							}
						}
						catch (CloneNotSupportedException e) 
						{
							logger.e("DialPlanInfo clone error", e);
						}						
						
					}
				}
			}			
			// This line is logged only when the caches were updated.
			logger.i("profileId:"+index+"\tplanId:"+data.planId+"\tplanName:"+data.planName+"\ttype:"+data.type+"\teditable:" + data.editable);
		}	

		exportKpProfile(index,true);

		return 1;
	}
	
	public synchronized int setProfileDialPlanRuleInfo(int index,DialPlanRuleInfo data,boolean isLogin)
	{
		int profileIndex =-1;
		boolean isInsi = false;
		if(!isLogin)		
		{
			profileIndex =chkProfileData(index);
			if(profileIndex<0)		
			{
				logger.e("profile is not found error");
				return 0;
			}
		}			
		
		if(data == null)
		{
			logger.e("DialPlan is null error");					
			return 0;
		}			
			
		if(data.planId<0 || 20<data.planId)
		{
			logger.e("planId error ["+data.planId+"]");
			return 0;
		}

		// ruleId 0 requests a new rule; 1 to 50 edits an existing one.
		if(data.ruleId<0 || 50<data.ruleId)
		{
			logger.e("RuleId error ["+data.ruleId+"]");
			return 0;
		}
		
		if(data.ruleName==null)
		{
			logger.e("RuleName is null error");
			return 0;
		}
		
		// Name, pattern, prefixAdd and prefixDel each allow up to 64 characters and must not be
		// null.
		if(data.ruleName.length()>64)
		{
			logger.e("RuleName is size error ["+data.ruleName.length()+"]["+data.ruleName+"]");
			return 0;
		}		
		
		if(data.enable !=MainControllerInfo.DIAL_PLAN_RULE_ENABLE && data.enable!=MainControllerInfo.DIAL_PLAN_RULE_DISABLE)
		{
			logger.e("Enable error ["+data.enable+"]");
			return 0;			
		}
		
		if(data.pattern ==null)
		{
			logger.e("Pattern is null error");
			return 0;
		}
		
		if(data.pattern.length()>64)
		{
			logger.e("Pattern is size error ["+data.pattern.length()+"]["+data.pattern+"]");
			return 0;
		}			

		if(data.prefixAdd ==null)
		{
			logger.e("PrefixAdd is null error");
			return 0;
		}
			
		if(data.prefixAdd.length()>64)
		{
			logger.e("PrefixAdd is size error ["+data.prefixAdd.length()+"]["+data.prefixAdd+"]");
			return 0;
		}

		if(data.prefixDel ==null)
		{
			logger.e("PrefixDel is null error");
			return 0;
		}
				
		if(data.prefixDel.length()>64)
		{
			logger.e("PrefixDel is size error ["+data.prefixDel.length()+"]["+data.prefixDel+"]");
			return 0;
		}
		
		if(data.editable !=1 && data.editable!=0)
		{
			logger.e("editable error ["+data.editable+"]");
			return 0;			
		}
		DialPlanInfo telPlan = null;		
		for(int cntDialPlan = 0;cntDialPlan < profileData[profileIndex].dialPlanList.size();cntDialPlan++)
		{
			DialPlanInfo tmpPlan = profileData[profileIndex].dialPlanList.get(cntDialPlan);
			if(tmpPlan.planId == data.planId)
			{
				telPlan = tmpPlan;
				break;
			}
		}

		// The plan must already exist in the cached profile, for both new and edited rules.
		if(telPlan == null)
		{
			logger.e("DialPlan is not found error");
			return 0;
		}			
		// ruleId 0 means a new rule appended to the plan
		if(data.ruleId==0)		
		{
			// At most 50 rules per plan.
			if(telPlan.dialPlanRules.size()>=MainControllerInfo.DIAL_PLAN_RULE_SIZE_MAX )		
			{
				logger.e("DialPlan size over error");
				return 0;
			}
			
			// New rule ids continue from the list size. With rules numbered 1 to n, the new rule
			// gets n+1; for example, 3 rules give ruleId 4.
			data.ruleId = telPlan.dialPlanRules.size()+1;		
			isInsi = true;
		}
		if(!dbControl.OrcaDBUpdateDialPlanRule(index,data))
		{
			logger.e("OrcaDBUpdateDialPlanRule error");
			return 0;			
		}
		
		if (!isLogin)		
		{
			if(!isInsi)
			{
				// An edit overwrites the fields of the cached rule that has the same ruleId. If
				// none matches, the cache is left unchanged.
				for(int cntDialPlanRule = 0;cntDialPlanRule < telPlan.dialPlanRules.size();cntDialPlanRule++)
				{
					DialPlanRuleInfo dialPlanRule = telPlan.dialPlanRules.get(cntDialPlanRule);
					if(dialPlanRule.ruleId == data.ruleId)
					{
						dialPlanRule.ruleName = data.ruleName;
						dialPlanRule.enable = data.enable;
						dialPlanRule.pattern = data.pattern;
						dialPlanRule.prefixAdd = data.prefixAdd;
						dialPlanRule.prefixDel = data.prefixDel;
						dialPlanRule.editable = data.editable;
						break;
					}
				}
			}
			else
			{
				
				try 
				{
					// The cache stores a clone, so later changes to the caller's object do not
					// reach it.
					DialPlanRuleInfo dialPlanRule  = data.clone();
					telPlan.dialPlanRules.add(dialPlanRule);
				} 
				catch (CloneNotSupportedException e) 
				{
					logger.e("DialPlanRuleInfo clone error", e);			
					// On a clone failure the database row is already written but the cache is not
					// updated, and 0 is returned.
					return 0;
				} 				
			}
			
			if(loginProfileData != null)
			{
				if(loginProfileData.profileIndex==index)
				{
					DialPlanInfo tmpPlan = null;
					for(int cntDialPlan = 0;cntDialPlan < loginProfileData.dialPlanList.size();cntDialPlan++)
					{
						tmpPlan = loginProfileData.dialPlanList.get(cntDialPlan);
						if(tmpPlan .planId == data.planId)
						{
							tmpPlan.dialPlanRules.clear();
							// ArrayList.clone is shallow, so the login copy gets its own list but
							// shares the rule objects with profileData. The clear above also
							// empties the old list object it replaces.
							tmpPlan.dialPlanRules = (ArrayList<DialPlanRuleInfo>)telPlan.dialPlanRules.clone();
							break;
						}
					}
				}
			}			
			logger.i("profileId:"+index+"\tplanId:"+data.planId+"\truleId:"+data.ruleId+"\truleName:"+data.ruleName+"\tenable:"+data.enable+"\tpattern:"+data.pattern+"\tprefixAdd:"+data.prefixAdd+"\tprefixDel:"+data.prefixDel+"\teditable:" + data.editable);
		}	
		
		
		exportKpProfile(index,true);
		
		return 1;
	}	

	public synchronized  int setProfileDialPlanRuleInfoList(int index,DialPlanRuleInfo[] data,boolean isLogin)
	{
		int profileIndex =-1;		
		if(!isLogin)		
		{
			profileIndex =chkProfileData(index);
			if(profileIndex<0)		
			{
				logger.e("profile is not found error");
				return 0;
			}
		}			
		
		// An empty array is rejected like null, since the plan id is taken from element 0.
		if(data == null|| data.length==0)
		{
			logger.e("DialPlan is null error");					
			return 0;
		}			
		// All rules are written under the first element's planId. The planId of the other elements
		// is not checked.
		int dialPlanId = data[0].planId;
		DialPlanInfo telPlan = null;		
		for(int cntDialPlan = 0;cntDialPlan < profileData[profileIndex].dialPlanList.size();cntDialPlan++)
		{
			DialPlanInfo tmpPlan = profileData[profileIndex].dialPlanList.get(cntDialPlan);
			if(tmpPlan.planId == dialPlanId)
			{
				telPlan = tmpPlan;
				break;
			}
		}

		if(telPlan == null)
		{
			logger.e("DialPlan is not found error");
			return 0;
		}	

		// The per-rule log is only written at a high log level.
		if(logger.isLevelHigh())
		{		
			for(DialPlanRuleInfo rule : data)
			{
				logger.i("profileId:"+index+"\tplanId:"+rule.planId+"\truleId:"+rule.ruleId+"\truleName:"+rule.ruleName+"\tenable:"+rule.enable+"\tpattern:"+rule.pattern+"\tprefixAdd:"+rule.prefixAdd+"\tprefixDel:"+rule.prefixDel+"\teditable:" + rule.editable);
			}
		}
		
		if(!dbControl.OrcaDBUpdateDialPlanRuleList(index,dialPlanId,data))
		{
			logger.e("OrcaDBUpdateDialPlanRuleList error");
			return 0;			
		}
		
		if(!isLogin)		
		{
			// Rules are reread from the database into the cached plan rather than copied from
			// data, so the cache matches what was stored.
			if(!dbControl.OrcaDBSelectDialPlanRuleList(index, telPlan))
			{
				logger.e("OrcaDBSelectDialPlanRuleList error");
				return 0;			
			}
			
			if(loginProfileData != null)
			{
				if(loginProfileData.profileIndex==index)
				{
					DialPlanInfo tmpPlan = null;
					for(int cntDialPlan = 0;cntDialPlan < loginProfileData.dialPlanList.size();cntDialPlan++)
					{
						tmpPlan = loginProfileData.dialPlanList.get(cntDialPlan);
						if(tmpPlan .planId == dialPlanId)
						{
							tmpPlan.dialPlanRules.clear();
							tmpPlan.dialPlanRules = (ArrayList<DialPlanRuleInfo>)telPlan.dialPlanRules.clone();
							break;
						}
					}
				}
			}				
		}			
		
		exportKpProfile(index,true);
		
		return 1;
	}	
	
	
	public synchronized int setProfileDialPrefixInfo(int index,DialPrefixSettingInfo setInfo,boolean isLogin)
	{
		int profileIndex =-1;
		if(!isLogin)		
		{
			profileIndex =chkProfileData(index);
			if(profileIndex<0)		
			{
				logger.e("profile is not found error");
				return 0;
			}
		}			
		

		if(setInfo != null)
		{
			StringBuilder sbTarget = new StringBuilder();
			List<String> sblistTarget = setInfo.target;
			if(sblistTarget != null)
			{
				int setSize = sblistTarget.size();
				for (int i = 0; i < setSize; i++)
				{
					String valTarget = null;
					if (i == 0)
					{
						// Targets are stored as one string. Spaces inside each entry are removed
						// and entries are joined by single spaces; for example, ["0 3", "090"] is
						// stored as "03 090". A null list stores an empty string.
						valTarget = setInfo.target.get(i).replaceAll(" ", "");
						sbTarget.append(valTarget);
					} 
					else
					{
						sbTarget.append(" ").append(setInfo.target.get(i).replaceAll(" ", ""));
					}
				}
			}	
			dbControl.OrcaDBUpdateProfileItem(index, DBItemMap.ID._DialPrefixTarget.intValue(), sbTarget.toString());
			
			// addNumber is stored as given, without removing spaces.
			dbControl.OrcaDBUpdateProfileItem(index,DBItemMap.ID._DialPrefixAddNumber.intValue(), setInfo.addNumber);
			
			StringBuilder sbNoterget = new StringBuilder();
			List<String> sblistNoterget = setInfo.noterget;
			if(sblistNoterget != null)
			{
				int setSize = sblistNoterget.size();
				for (int i = 0; i < setSize; i++)
				{
					String valNoterget = null;
					if (i == 0)
					{
						// Same joining as the target list. For example, ["1 2", "3"] is stored as
						// "12 3".
						valNoterget = setInfo.noterget.get(i).replaceAll(" ", "");
						sbNoterget.append(valNoterget);
					} 
					else
					{
						sbNoterget.append(" ").append(setInfo.noterget.get(i).replaceAll(" ", ""));
					}
				}
			}
			dbControl.OrcaDBUpdateProfileItem(index, DBItemMap.ID._DialPrefixException.intValue(), sbNoterget.toString());

			if(!isLogin)		
			{
				try 
				{
					// The caches hold clones of setInfo. A clone failure is only logged after the
					// database has already been written.
					profileData[profileIndex].dialPrefixSetting=  setInfo.clone();
					if(loginProfileData != null)
					{
						if(loginProfileData.profileIndex==index)
						{
							loginProfileData.dialPrefixSetting =  setInfo.clone();
						}
					}					
				} 
				catch (CloneNotSupportedException e) 
				{
					logger.e("DialPrefixSettingInfo clone error");
				}					
			}			
			
			
			exportKpProfile(index,true);		
		}
		else
		{
			logger.e("prefix is null error");
		}		
		// A null setInfo is only logged and 1 is still returned.
		return 1;
	}

	public synchronized  int setProfileHoldConfirmToneInfo(int index,String sHoldConfirmToneFile,boolean isLogin)
	{
		int profileIndex =-1;
		if(!isLogin )
		{
			profileIndex =chkProfileData(index);
			if(profileIndex<0)		
			{
				logger.e("profile is not found error");
				return 0;
			}
		}		

		
		if(sHoldConfirmToneFile==null)
		{
			logger.e("name is null error");
			return 0;				
		}
		

		dbControl.OrcaDBUpdateProfileItem(index, DBItemMap.ID._HoldConfirmSound.intValue(), sHoldConfirmToneFile);
		if(!isLogin)		
		{
			// The hold confirm tone is cached in ringerName.
			profileData[profileIndex].ringerName = sHoldConfirmToneFile;
			if(loginProfileData != null)
			{
				if(loginProfileData.profileIndex==index)
				{
					loginProfileData.ringerName = sHoldConfirmToneFile;
				}
			}				
		}		

		exportKpProfile(index,true);		
		return 1;
	}


	public synchronized  int setProfileHoldToneInfo(int index,String sHoldToneFile,boolean isLogin)
	{
		int profileIndex =-1;
		if(!isLogin )
		{
			profileIndex =chkProfileData(index);
			if(profileIndex<0)		
			{
				logger.e("profile is not found error");
				return 0;
			}
		}		

		
		if(sHoldToneFile==null)
		{
			logger.e("name is null error");
			return 0;				
		}
		

		dbControl.OrcaDBUpdateProfileItem(index, DBItemMap.ID._HoldSound.intValue(), sHoldToneFile);
		if(!isLogin)		
		{
			// The hold tone is cached in ringtoneName.
			profileData[profileIndex].ringtoneName = sHoldToneFile;
			if(loginProfileData != null)
			{
				if(loginProfileData.profileIndex==index)
				{
					loginProfileData.ringtoneName = sHoldToneFile;
				}
			}				
		}		

		exportKpProfile(index,true);		
		return 1;
	}

	public synchronized  int setProfileIncomingCallActionInfo(int index,IncomingActionInfo setIncomingActionInfo,boolean isLogin)
	{
		int profileIndex =-1;
		if(!isLogin )
		{
			profileIndex =chkProfileData(index);
			if(profileIndex<0)		
			{
				logger.e("profile is not found error");
				return 0;
			}
		}		
		

		if(setIncomingActionInfo == null)
		{
			logger.e("action is null error");
		}
		else
		{
			// itemId and item below are paired by position (14 entries each). Adding or reordering
			// one array without the other writes values to the wrong items.
			int[] itemId = {
				DBItemMap.ID._NoticeIncomingCall.intValue(),
				DBItemMap.ID._NoticeBackGround.intValue(),
				DBItemMap.ID._NoticeAbsenceCall.intValue(),
				DBItemMap.ID._NoticeAbsenceCallLamp.intValue(),
				DBItemMap.ID._NoticeIMRecv.intValue(),
				DBItemMap.ID._NoticeIMRecvContext.intValue(),
				DBItemMap.ID._NoticeIMBackGround.intValue(),
				DBItemMap.ID._NoticeVM.intValue(),
				DBItemMap.ID._NoticeVMBackGround.intValue(),
				DBItemMap.ID._NoticeUCIMRecv.intValue(),
				DBItemMap.ID._NoticeUCIMRecvContext.intValue(),
				DBItemMap.ID._NotificationOutOfRange.intValue(),
				DBItemMap.ID._NotificationOutOfRangeThreshold.intValue(),
				DBItemMap.ID._NotificationPhsConnection.intValue(), };

			String[] item = {
				Integer.toString(setIncomingActionInfo.notifyCall),
				Integer.toString(setIncomingActionInfo.openActivity),
				Integer.toString(setIncomingActionInfo.notifyMissedCall),
				Integer.toString(setIncomingActionInfo.notifyMissedCallLamp),
				Integer.toString(setIncomingActionInfo.notifyIm),
				Integer.toString(setIncomingActionInfo.notifyImContext),
				Integer.toString(setIncomingActionInfo.openImActivity),
				Integer.toString(setIncomingActionInfo.notifyVm),
				Integer.toString(setIncomingActionInfo.openVmActivity),
				Integer.toString(setIncomingActionInfo.notifyUcIm),
				Integer.toString(setIncomingActionInfo.notifyUcImContext),
				Integer.toString(setIncomingActionInfo.outOfRange),
				Integer.toString(setIncomingActionInfo.outOfRangeThreshold),
				Integer.toString(setIncomingActionInfo.phsConnection), };
			int[] iProfileId = new int[itemId.length];
			// All 14 items go to the same profile.
			Arrays.fill(iProfileId,index);
			dbControl.OrcaDBUpdateProfileItems(iProfileId, itemId, item);


			if(!isLogin)		
			{
				try 
				{
					// The caches hold clones of the action info. A clone failure is only logged
					// after the database has already been written.
					profileData[profileIndex].incomingAction=  setIncomingActionInfo.clone();
					if(loginProfileData != null)
					{
						if(loginProfileData.profileIndex==index)
						{
							loginProfileData.incomingAction =  setIncomingActionInfo.clone();
						}
					}					
				} 
				catch (CloneNotSupportedException e) 
				{
					logger.e("IncomingActionInfo clone error");
				}					
			}			
			exportKpProfile(index,true);		
			if(isGt890)
			{
				exportGT890(7, index, 2);
				exportGT890ApplyConfig();
			}			
		}
		// A null action is only logged and 1 is still returned.
		return 1;
	}
	
	/**
	 * KlickTel連携(着信判定)のプロファイル情報を設定する
	 * @param profileIndex プロファイルNO
	 * @param item 対象項目(2:ｾﾝﾄﾚｯｸｽPubﾌｫﾝ着信判定 3:内線ﾌﾟﾚﾌｨｸｽ連携着信判定)
	 * @param judge 着信判定情報
	 * @param is_login true:プロファイルデータに反映しない
	 * @return 成功：1、失敗：0
	 */
	public synchronized int setProfileIncomingJudgeInfo(int profileIndex, int item, IncomingJudgeInfo judge, boolean is_login)
	{
		// Maps item 2 to incomingJudges slot 0 and item 3 to slot 1. Any other item returns 0
		// before any lookup or write.
		int item_id = 0;
		int profile_data_position = -1;
		switch(item){
		case 2:
			item_id = 0;
			break;
		case 3:
			item_id = 1;
			break;
		default:
			logger.e("unknown type error" );
			return FAIL;
		}

		// is_loginがfalse(プロファイルデータに反映する)の時のみリスト検索
		if( is_login == false )
		{
			// プロファイルデータのチェック
			profile_data_position = chkProfileData(profileIndex);
			if( profile_data_position < 0 ){
				logger.e("profile is not found error");
				return FAIL;
			}
		}
		
		if (judge != null) {
			
			String param = null;
			
			switch (item) {
			case 2:{
				// Spaces are removed inside each entry so that the single space used as a
				// separator stays unambiguous. For example, ["03 12", "05"] becomes "0312 05". A
				// null or empty list writes an empty string.
				StringBuilder targetStr = new StringBuilder();
				
				int size;
				if(judge.target != null){
					size = judge.target.size();
					for(int j = 0; j < size;j++){
						if(j==0)
							targetStr.append(judge.target.get(j).replaceAll(" ", ""));
						else
							targetStr.append(" ").append(judge.target.get(j).replaceAll(" ", ""));
					}
				}
	
				// The DB is written before the cache, and its result is not checked, so a failed
				// write still ends with the cache updated and 1 returned.
				dbControl.OrcaDBUpdateProfileItem(profileIndex,
						DBItemMap.ID._IncomingTrunkPrefixTarget.intValue(),
						targetStr.toString());
				
				StringBuilder noterget = new StringBuilder();
				if(judge.noterget != null){
					size = judge.noterget.size();
					for(int i = 0; i <size ;i++){
						if(i == 0){
							noterget.append(judge.noterget.get(i).replaceAll(" ", ""));
						}else{
							noterget.append(" ").append(judge.noterget.get(i).replaceAll(" ", ""));
						}
					}
				}
				dbControl.OrcaDBUpdateProfileItem(profileIndex,
						DBItemMap.ID._IncomingTrunkPrefixException.intValue(),
						noterget.toString());
				break;
			}
			case 3:
			{
				StringBuilder targetStr = new StringBuilder();
				int size;
				if(judge.target != null){
					size = judge.target.size();
					for(int j = 0; j < size;j++){
						if(j==0)
							targetStr.append(judge.target.get(j).replaceAll(" ", ""));
						else
							targetStr.append(" ").append(judge.target.get(j).replaceAll(" ", ""));
					}
				}
				dbControl.OrcaDBUpdateProfileItem(profileIndex,
						DBItemMap.ID._IncomingExLinePrefixTarget.intValue(),
						targetStr.toString());
				
				StringBuilder noterget = new StringBuilder();
				int size2;
				if(judge.noterget != null){
					size2 = judge.noterget.size();
					for(int j = 0; j < size2;j++){
						if(j == 0){
							noterget.append(judge.noterget.get(j).replaceAll(" ", ""));
						}else{
							noterget.append(" ").append(judge.noterget.get(j).replaceAll(" ", ""));
						}
					}
				}
				param = noterget.toString();
				
				dbControl.OrcaDBUpdateProfileItem(profileIndex,
						DBItemMap.ID._IncomingExLinePrefixException.intValue(),
						param);
			}
				break;
			}
			
			if( is_login == false )
			{
				try {
					// The judge is cloned so the cache does not share the caller's object, and a
					// separate clone goes to the login copy. If cloning fails, the DB is already
					// updated but the cache keeps its old judge.
					profileData[profile_data_position].incomingJudges[item_id] = judge.clone();
					if(loginProfileData != null && loginProfileData.profileIndex == profileIndex)
						loginProfileData.incomingJudges[item_id] = judge.clone();
				} catch (CloneNotSupportedException e) {
					logger.e("IncomingJudgeInfo clone error");
				}			
			}
			
			// The export runs even when is_login is true, because only the cache update is skipped
			// in that case.
			exportKpProfile(profileIndex, true);
		} else {
			logger.e("judge is null error");
		}

		// A null judge is logged, writes nothing, and is still reported as success (1).
		return SUCCESS;
	}
	
	/**
	 * プロファイル優先順位設定情報を設定する
	 * @param rankInfo 優先順位設定情報
	 * @return 成功：1、失敗：0
	 */
	public synchronized int setProfilePrioritySettingInfo(ProfilePrioritySettingInfo rankInfo)
	{
		if( rankInfo == null ){
			logger.e("param is null error");
			return FAIL;
		}
		
		boolean flg = false;
		
		// プロファイルデータのチェック
		if( rankInfo.priorityList != null && rankInfo.priorityList.length > 0 )
		{
			for( int i = 0; i < rankInfo.priorityList.length; i++ )
			{
				// A single unknown index rejects the whole list before anything is written.
				int profile_data_position = chkProfileData(rankInfo.priorityList[i]);
				if( profile_data_position < 0 ){
					logger.e("profile is not found error");
					return FAIL;
				}
				// Records whether the profile currently in use appears in the new priority list.
				if( configData.useProfileIndex == rankInfo.priorityList[i] ){
					flg = true;
				}
			}
		}
		// On GT890, a profile in use that is not 0 must appear in the list. A null or empty list
		// passes only when useProfileIndex is 0 or the device is not GT890.
		if( isGt890 && configData.useProfileIndex != 0 && flg == false ){
			logger.e("no use profile error");
			return FAIL;
		}
		
		String param = DBControll.getStringFromIntListComma(rankInfo.priorityList);
		// A failed DB write returns 0 before configData changes, so memory still matches the DB.
		if( dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._ProfilePrioritySettingPriorityList.intValue(),param) == false )
		{
			return FAIL;
		}
		logger.i( "priorityList:"+ param);
		
		try {
			// A clone failure is logged, but 1 is still returned and the DB already holds the new
			// list.
			configData.profilePriority = rankInfo.clone();
			configData.shareAliases();
		} catch (Exception e) {
			logger.e("ProfilePrioritySettingInfo clone error",e);
		}
		// On GT890, all settings are exported and then imported again, in this order.
		if( isGt890 ){ exportGT890All(false); importGT890All(false); }
		
		return SUCCESS;
	}
	
	/**
	 * Putting Flatly情報を設定する
	 * @param profileIndex プロファイルNO
	 * @param position Putting Flatly
	 * @param is_login true:プロファイルデータに反映しない
	 * @return 成功：1、失敗：0
	 */
	public synchronized int setProfilePuttingFlatly(int profileIndex, int position, boolean is_login)
	{
		int profile_data_position = -1;
		
		// is_loginがfalse(プロファイルデータに反映する)の時のみリスト検索
		if( is_login == false )
		{
			// プロファイルデータのチェック
			profile_data_position = chkProfileData(profileIndex);
			if( profile_data_position < 0 ){
				logger.e("profile is not found error");
				return FAIL;
			}
		}
		String param = Integer.toString(position);
		// The DB result is not checked here, and the cache is updated even if the write fails.
		dbControl.OrcaDBUpdateProfileItem(profileIndex,
				DBItemMap.ID._PuttingFlatly.intValue(),
				param);
		
		if( is_login == false )
		{
			// The login copy is refreshed only when it holds the same profile.
			profileData[profile_data_position].selectedPosition = position;
			if(loginProfileData != null && loginProfileData.profileIndex == profileIndex)
				loginProfileData.selectedPosition = position;
		}
		
		exportKpProfile(profileIndex, true);
		
		return SUCCESS;
	}
	
	/**
	 * コーデック情報の設定する
	 * @param profileIndex プロファイルNO
	 * @param quality コーデック情報
	 * @param is_login true:プロファイルデータに反映しない
	 * @return 成功：1、失敗：0
	 */
	public synchronized int setProfileQualityInfo(int profileIndex, QualityInfo quality, boolean is_login)
	{
		int profile_data_position = -1;
		
		// is_loginがfalse(プロファイルデータに反映する)の時のみリスト検索
		if( is_login == false )
		{
			// プロファイルデータのチェック
			profile_data_position = chkProfileData(profileIndex);
			if( profile_data_position < 0 ){
				logger.e("profile is not found error");
				return FAIL;
			}
		}
		
		if (quality != null) {
			
			/*
			 * リストを構築
			 */
			List<String> dbItemValues = new ArrayList<String>();
			List<Integer> dbRecordIDs = new ArrayList<Integer>();
			
			dbRecordIDs.add(DBItemMap.ID._WiFi1stAudioCodec.intValue());
			dbRecordIDs.add(DBItemMap.ID._WiFi2ndAudioCodec.intValue());
			dbRecordIDs.add(DBItemMap.ID._WiFi3rdAudioCodec.intValue());
			dbRecordIDs.add(DBItemMap.ID._WiFi4thAudioCodec.intValue());
			dbRecordIDs.add(DBItemMap.ID._WiFi5thAudioCodec.intValue());
			dbRecordIDs.add(DBItemMap.ID._WiFi6thAudioCodec.intValue());
			dbRecordIDs.add(DBItemMap.ID._WiFi1stVideoCodec.intValue());
			dbRecordIDs.add(DBItemMap.ID._3G1stAudioCodec.intValue());
			dbRecordIDs.add(DBItemMap.ID._3G2ndAudioCodec.intValue());
			dbRecordIDs.add(DBItemMap.ID._3G3rdAudioCodec.intValue());
			dbRecordIDs.add(DBItemMap.ID._3G4thAudioCodec.intValue());
			dbRecordIDs.add(DBItemMap.ID._3G5thAudioCodec.intValue());
			dbRecordIDs.add(DBItemMap.ID._3G6thAudioCodec.intValue());
			dbRecordIDs.add(DBItemMap.ID._3G1stVideoCodec.intValue());
			dbRecordIDs.add(DBItemMap.ID._VideoH264ProfileLevelId.intValue());
			dbRecordIDs.add(DBItemMap.ID._VideoEncodeSettingResolution.intValue());
			dbRecordIDs.add(DBItemMap.ID._VideoEncodeSettingFramerate.intValue());
			dbRecordIDs.add(DBItemMap.ID._VideoEncodeSettingBitrate.intValue());
			dbRecordIDs.add(DBItemMap.ID._VideoEncodeManualSettingUseManual.intValue());
			dbRecordIDs.add(DBItemMap.ID._VideoEncodeManualSettingWidth.intValue());
			dbRecordIDs.add(DBItemMap.ID._VideoEncodeManualSettingHeight.intValue());
			dbRecordIDs.add(DBItemMap.ID._VideoEncodeManualSettingFPS.intValue());
			dbRecordIDs.add(DBItemMap.ID._VideoEncodeManualSettingBitrate.intValue());
			dbRecordIDs.add(DBItemMap.ID._VideoEncodeManualSettingIFrameInterval.intValue());
			dbRecordIDs.add(DBItemMap.ID._VideoEncodeManualSettingIFrameIntervalNumber.intValue());
			dbRecordIDs.add(DBItemMap.ID._VideoEncodeManualSettingCameraWidth.intValue());
			dbRecordIDs.add(DBItemMap.ID._VideoEncodeManualSettingCameraHeight.intValue());
			dbRecordIDs.add(DBItemMap.ID._VideoEncodeManualSettingAspectRatioWidth.intValue());
			dbRecordIDs.add(DBItemMap.ID._VideoEncodeManualSettingAspectRatioHeight.intValue());	
			dbRecordIDs.add(DBItemMap.ID._VideoPictureFastUpdateInterval.intValue());
			dbRecordIDs.add(DBItemMap.ID._VideoSkipLostFrame.intValue());
			dbRecordIDs.add(DBItemMap.ID._WiFiJitterAlpha.intValue());
			dbRecordIDs.add(DBItemMap.ID._WiFiJitterBeta.intValue());
			dbRecordIDs.add(DBItemMap.ID._WiFiJitterGamma.intValue());
			dbRecordIDs.add(DBItemMap.ID._WiFiToSSIP.intValue());
			dbRecordIDs.add(DBItemMap.ID._WiFiToSAudio.intValue());
			dbRecordIDs.add(DBItemMap.ID._WiFiToSVideo.intValue());
			dbRecordIDs.add(DBItemMap.ID._3GJitterAlpha.intValue());
			dbRecordIDs.add(DBItemMap.ID._3GJitterBeta.intValue());
			dbRecordIDs.add(DBItemMap.ID._3GJitterGamma.intValue());
			dbRecordIDs.add(DBItemMap.ID._3GToSSIP.intValue());
			dbRecordIDs.add(DBItemMap.ID._3GToSAudio.intValue());
			dbRecordIDs.add(DBItemMap.ID._3GToSVideo.intValue());
			
			// Each codec list always adds exactly six values, and empty slots are padded with "-1"
			// so the later values stay aligned with their IDs. For example, {8, 0} stores 8, 0,
			// -1, -1, -1, -1. A null array stores six "-1", and entries past the sixth are
			// ignored.
			int[] codecs = quality.audioCodec;
			if( codecs != null ){
				int codec_size = codecs.length;
				if( codec_size >= 1 ){	
					dbItemValues.add(Integer.toString(codecs[0]));
				}
				else{
					dbItemValues.add(Integer.toString(MainControllerInfo.AUDIO_CODEC_UNKNOWN));
				}

				if( codec_size >= 2 ){	
					dbItemValues.add(Integer.toString(quality.audioCodec[1]));
				}
				else{
					dbItemValues.add(Integer.toString(MainControllerInfo.AUDIO_CODEC_UNKNOWN));
				}
				
				if( codec_size >= 3 ){	
					dbItemValues.add(Integer.toString(quality.audioCodec[2]));
				}
				else{
					dbItemValues.add(Integer.toString(MainControllerInfo.AUDIO_CODEC_UNKNOWN));
				}
	
				if( codec_size >= 4 ){	
					dbItemValues.add(Integer.toString(quality.audioCodec[3]));
				}
				else{
					dbItemValues.add(Integer.toString(MainControllerInfo.AUDIO_CODEC_UNKNOWN));
				}
	
				if( codec_size >= 5 ){	
					dbItemValues.add(Integer.toString(quality.audioCodec[4]));
				}
				else{
					dbItemValues.add(Integer.toString(MainControllerInfo.AUDIO_CODEC_UNKNOWN));
				}
	
				if( codec_size >= 6 ){	
					dbItemValues.add(Integer.toString(quality.audioCodec[5]));
				}
				else{
					dbItemValues.add(Integer.toString(MainControllerInfo.AUDIO_CODEC_UNKNOWN));
				}
			}else{
				String punc = Integer.toString(MainControllerInfo.AUDIO_CODEC_UNKNOWN);
				for( int i = 0; i < 6; i++ ){
					dbItemValues.add(punc);
				}
			}
			if( is_login == false ){
				// The cached profile takes the caller's array object itself, so later changes the
				// caller makes to that array also appear in the cache.
				profileData[profile_data_position].qualityInfo.audioCodec = quality.audioCodec;
			}
			
			codecs = quality.videoCodec;
			if( codecs != null ){
				int codec_size = codecs.length;
				if( codec_size >= 1 ){
					dbItemValues.add(Integer.toString(codecs[0]));
				}else{
					dbItemValues.add(Integer.toString(MainControllerInfo.VIDEO_CODEC_UNKNOWN));
				}
			}else{
				dbItemValues.add(Integer.toString(MainControllerInfo.VIDEO_CODEC_UNKNOWN));
			}
			if( is_login == false ){
				profileData[profile_data_position].qualityInfo.videoCodec = quality.videoCodec;
			}
			
			codecs = quality.audioCodec_3G;
			if( codecs != null ){
				int codec_size = codecs.length;
				if( codec_size >= 1 ){	
					dbItemValues.add(Integer.toString(codecs[0]));
				}
				else{
					dbItemValues.add(Integer.toString(MainControllerInfo.AUDIO_CODEC_UNKNOWN));
				}

				if( codec_size >= 2 ){	
					dbItemValues.add(Integer.toString(quality.audioCodec_3G[1]));
				}
				else{
					dbItemValues.add(Integer.toString(MainControllerInfo.AUDIO_CODEC_UNKNOWN));
				}
				
				if( codec_size >= 3 ){	
					dbItemValues.add(Integer.toString(quality.audioCodec_3G[2]));
				}
				else{
					dbItemValues.add(Integer.toString(MainControllerInfo.AUDIO_CODEC_UNKNOWN));
				}

				if( codec_size >= 4 ){	
					dbItemValues.add(Integer.toString(quality.audioCodec_3G[3]));
				}
				else{
					dbItemValues.add(Integer.toString(MainControllerInfo.AUDIO_CODEC_UNKNOWN));
				}

				if( codec_size >= 5 ){	
					dbItemValues.add(Integer.toString(quality.audioCodec_3G[4]));
				}
				else{
					dbItemValues.add(Integer.toString(MainControllerInfo.AUDIO_CODEC_UNKNOWN));
				}

				if( codec_size >= 6 ){	
					dbItemValues.add(Integer.toString(quality.audioCodec_3G[5]));
				}
				else{
					dbItemValues.add(Integer.toString(MainControllerInfo.AUDIO_CODEC_UNKNOWN));
				}
			}else{
				String punc = Integer.toString(MainControllerInfo.AUDIO_CODEC_UNKNOWN);
				for( int i = 0; i < 6; i++ ){
					dbItemValues.add(punc);
				}
			}
			if( is_login == false ){
				profileData[profile_data_position].qualityInfo.audioCodec_3G = quality.audioCodec_3G;
			}
			
			codecs = quality.videoCodec_3G;			
			if( codecs != null ){
				int codec_size = codecs.length;
				if( codec_size >= 1 ){	
					dbItemValues.add(Integer.toString(quality.videoCodec_3G[0]));
				}
				else{
					dbItemValues.add(Integer.toString(MainControllerInfo.VIDEO_CODEC_UNKNOWN));
				}
			}else{
				dbItemValues.add(Integer.toString(MainControllerInfo.VIDEO_CODEC_UNKNOWN));
			}
			if( is_login == false ){
				profileData[profile_data_position].qualityInfo.videoCodec_3G = quality.videoCodec_3G;
			}
			
			dbItemValues.addAll(Arrays.asList(
					quality.videoH264ProfileLevelId,
					Integer.toString(quality.videoEncodeSettingResolution),
					Integer.toString(quality.videoEncodeSettingFramerate),
					Integer.toString(quality.videoEncodeSettingBitrate),
					Integer.toString(quality.VideoEncodeManualSettingUseManual),
					Integer.toString(quality.VideoEncodeManualSettingWidth),
					Integer.toString(quality.VideoEncodeManualSettingHeight),
					Integer.toString(quality.VideoEncodeManualSettingFps),
					Integer.toString(quality.VideoEncodeManualSettingBitrate),
					Integer.toString(quality.videoEncodeManualSettingIFrameInterval),
					Integer.toString(quality.videoEncodeManualSettingIFrameIntervalNumber),
					Integer.toString(quality.VideoEncodeManualSettingCameraWidth),
					Integer.toString(quality.VideoEncodeManualSettingCameraHeight),
					Integer.toString(quality.VideoEncodeManualSettingAspectRatioWidth),
					Integer.toString(quality.VideoEncodeManualSettingAspectRatioHeight),
					Integer.toString(quality.videoPictureFastUpdateInterval),
					Integer.toString(quality.videoSkipLostFrame),
					Double.toString(quality.jitterBufferAlpha),
					Double.toString(quality.jitterBufferBeta),
					Double.toString(quality.jitterBufferGamma),
					Integer.toString(quality.sipTos),
					Integer.toString(quality.audioTos),
					Integer.toString(quality.videoTos),
					Double.toString(quality.jitterBufferAlpha_3G),
					Double.toString(quality.jitterBufferBeta_3G),
					Double.toString(quality.jitterBufferGamma_3G),
					Integer.toString(quality.sipTos_3G),
					Integer.toString(quality.audioTos_3G),
					Integer.toString(quality.videoTos_3G)
				));
			
			int[] profileIndexes = new int[43];
			Arrays.fill(profileIndexes, profileIndex);
			
			// 項目IDリストを配列に変換
			int[] dbRecordIDArray = new int[dbRecordIDs.size()];
			for( int j = 0; j < dbRecordIDArray.length; j++ ){
				dbRecordIDArray[j] = dbRecordIDs.get(j);
			}
			
			// With 43 values, toArray returns a new array of length 43, and the one-element array
			// passed in only sets the element type.
			dbControl.OrcaDBUpdateProfileItems(profileIndexes, dbRecordIDArray, dbItemValues.toArray(new String[1]));
			
			if( is_login == false )
			{
				profileData[profile_data_position].qualityInfo.videoH264ProfileLevelId = quality.videoH264ProfileLevelId;
				profileData[profile_data_position].qualityInfo.videoEncodeSettingResolution = quality.videoEncodeSettingResolution;
				profileData[profile_data_position].qualityInfo.videoEncodeSettingFramerate = quality.videoEncodeSettingFramerate;
				profileData[profile_data_position].qualityInfo.videoEncodeSettingBitrate = quality.videoEncodeSettingBitrate;
				profileData[profile_data_position].qualityInfo.VideoEncodeManualSettingUseManual = quality.VideoEncodeManualSettingUseManual;
				profileData[profile_data_position].qualityInfo.VideoEncodeManualSettingWidth = quality.VideoEncodeManualSettingWidth;
				profileData[profile_data_position].qualityInfo.VideoEncodeManualSettingHeight = quality.VideoEncodeManualSettingHeight;
				profileData[profile_data_position].qualityInfo.VideoEncodeManualSettingFps = quality.VideoEncodeManualSettingFps;
				profileData[profile_data_position].qualityInfo.VideoEncodeManualSettingBitrate = quality.VideoEncodeManualSettingBitrate;
				profileData[profile_data_position].qualityInfo.videoEncodeManualSettingIFrameInterval = quality.videoEncodeManualSettingIFrameInterval;
				profileData[profile_data_position].qualityInfo.videoEncodeManualSettingIFrameIntervalNumber = quality.videoEncodeManualSettingIFrameIntervalNumber;
				profileData[profile_data_position].qualityInfo.VideoEncodeManualSettingCameraWidth = quality.VideoEncodeManualSettingCameraWidth;
				profileData[profile_data_position].qualityInfo.VideoEncodeManualSettingCameraHeight = quality.VideoEncodeManualSettingCameraHeight;
				profileData[profile_data_position].qualityInfo.VideoEncodeManualSettingAspectRatioWidth = quality.VideoEncodeManualSettingAspectRatioWidth;
				profileData[profile_data_position].qualityInfo.VideoEncodeManualSettingAspectRatioHeight = quality.VideoEncodeManualSettingAspectRatioHeight;	
				profileData[profile_data_position].qualityInfo.videoPictureFastUpdateInterval = quality.videoPictureFastUpdateInterval;
				profileData[profile_data_position].qualityInfo.videoSkipLostFrame = quality.videoSkipLostFrame;
				profileData[profile_data_position].qualityInfo.jitterBufferAlpha = quality.jitterBufferAlpha;
				profileData[profile_data_position].qualityInfo.jitterBufferBeta = quality.jitterBufferBeta;
				profileData[profile_data_position].qualityInfo.jitterBufferGamma = quality.jitterBufferGamma;
				profileData[profile_data_position].qualityInfo.sipTos = quality.sipTos;
				profileData[profile_data_position].qualityInfo.audioTos = quality.audioTos;
				profileData[profile_data_position].qualityInfo.videoTos = quality.videoTos;
				profileData[profile_data_position].qualityInfo.jitterBufferAlpha_3G = quality.jitterBufferAlpha_3G;
				profileData[profile_data_position].qualityInfo.jitterBufferBeta_3G = quality.jitterBufferBeta_3G;
				profileData[profile_data_position].qualityInfo.jitterBufferGamma_3G = quality.jitterBufferGamma_3G;
				profileData[profile_data_position].qualityInfo.sipTos_3G = quality.sipTos_3G;
				profileData[profile_data_position].qualityInfo.audioTos_3G = quality.audioTos_3G;
				profileData[profile_data_position].qualityInfo.videoTos_3G = quality.videoTos_3G;
				
				// The login copy is cloned from the cached profile only after every field has been
				// updated, so it gets its own QualityInfo. If the clone fails, the error is logged
				// and the login copy keeps its old values while the DB and cache hold the new
				// ones.
				if(loginProfileData != null && loginProfileData.profileIndex == profileIndex){
					try{
						loginProfileData.qualityInfo = profileData[profile_data_position].qualityInfo.clone();
					}catch (Exception e) {
						logger.e("qualityInfo clone error",e);
					}
				}
				logger.i(
						"videoH264ProfileLevelId:"+quality.videoH264ProfileLevelId+"\t"+
						"videoEncodeSettingResolution:"+quality.videoEncodeSettingResolution+"\t"+
						"videoEncodeSettingFramerate:"+quality.videoEncodeSettingFramerate+"\t"+
						"videoEncodeSettingBitrate:"+quality.videoEncodeSettingBitrate+"\t"+
						"VideoEncodeManualSettingUseManual:"+quality.VideoEncodeManualSettingUseManual+"\t"+
						"VideoEncodeManualSettingWidth:"+quality.VideoEncodeManualSettingWidth+"\t"+
						"VideoEncodeManualSettingHeight:"+quality.VideoEncodeManualSettingHeight+"\t"+
						"VideoEncodeManualSettingFps:"+quality.VideoEncodeManualSettingFps+"\t"+
						"VideoEncodeManualSettingBitrate:"+quality.VideoEncodeManualSettingBitrate+"\t"+
						"videoEncodeManualSettingIFrameInterval:"+quality.videoEncodeManualSettingIFrameInterval+"\t"+
						"VideoEncodeManualSettingCameraWidth:"+quality.VideoEncodeManualSettingCameraWidth+"\t"+
						"VideoEncodeManualSettingCameraHeight:"+quality.VideoEncodeManualSettingCameraHeight+"\t"+
						"VideoEncodeManualSettingAspectRatioWidth:"+quality.VideoEncodeManualSettingAspectRatioWidth+"\t"+
						"VideoEncodeManualSettingAspectRatioHeight:"+quality.VideoEncodeManualSettingAspectRatioHeight+"\t"+
						"videoPictureFastUpdateInterval:"+quality.videoPictureFastUpdateInterval+"\t"+
						"videoSkipLostFrame:"+quality.videoSkipLostFrame+"\t"+
						"sipTos:"+quality.sipTos+"\t"+
						"audioTos:"+quality.audioTos+"\t"+
						"videoTos:"+quality.videoTos+"\t"+
						"sipTos_3G:"+quality.sipTos_3G+"\t"+
						"audioTos_3G:"+quality.audioTos_3G+"\t"+
						"videoTos_3G:"+quality.videoTos_3G
						);
			}
			
			exportKpProfile(profileIndex, true);
			if( isGt890 ){
				// On GT890, each call exports one numbered item for this profile. The config is
				// applied once, after all the items have been exported.
				exportGT890(9, profileIndex, 2);
				exportGT890(10, profileIndex, 2);
				exportGT890(11, profileIndex, 2);
				exportGT890(12, profileIndex, 2);
				exportGT890(13, profileIndex, 2);
				exportGT890(14, profileIndex, 2);
				exportGT890(15, profileIndex, 2);
				exportGT890(16, profileIndex, 2);
				exportGT890(19, profileIndex, 2);
				exportGT890(62, profileIndex, 2);
				exportGT890(63, profileIndex, 2);
				exportGT890(64, profileIndex, 2);
				exportGT890(65, profileIndex, 2);
				exportGT890ApplyConfig();
			}
			
		} else {
			// A null quality writes nothing but is still reported as success (1).
			logger.e("quality is null error");
		}		
		
		return SUCCESS;
	}
	
	/**
	 * Quick Silent 情報を設定する
	 * @param profileIndex プロファイルNO
	 * @param intValue quick silent値
	 * @param is_login true:プロファイルデータに反映しない
	 * @return 成功：1、失敗：0
	 */
	public synchronized int setProfileQuickSilent(int profileIndex, int intValue, boolean is_login)
	{
		int profile_data_position = -1;
		
		// is_loginがfalse(プロファイルデータに反映する)の時のみリスト検索
		if( is_login == false )
		{
			// プロファイルデータのチェック
			profile_data_position = chkProfileData(profileIndex);
			if( profile_data_position < 0 ){
				logger.e("profile is not found error");
				return FAIL;
			}
		}
		String param = Integer.toString(intValue);
		dbControl.OrcaDBUpdateProfileItem(profileIndex,
				DBItemMap.ID._QuickSilent.intValue(),
				param);
		
		if( is_login == false )
		{
			// The quick silent value is kept in the defaultAction field.
			profileData[profile_data_position].defaultAction = intValue;
			if(loginProfileData != null && loginProfileData.profileIndex == profileIndex)
				loginProfileData.defaultAction = intValue;
		}
		
		exportKpProfile(profileIndex, true);
		return SUCCESS;
	}
	
	/**
	 * 録音共通設定情報を設定する
	 * @param profileIndex プロファイルNO
	 * @param recCommon 録音共通設定情報
	 * @param is_login true:プロファイルデータに反映しない
	 * @return 成功：1、失敗：0
	 */
	public synchronized int setProfileRecCommonInfo(int profileIndex, RecCommon recCommon, boolean is_login)
	{
		int profile_data_position = -1;
		
		// is_loginがfalse(プロファイルデータに反映する)の時のみリスト検索
		if( is_login == false )
		{
			// プロファイルデータのチェック
			profile_data_position = chkProfileData(profileIndex);
			if( profile_data_position < 0 ){
				logger.e("profile is not found error");
				return FAIL;
			}
		}
		
		// The recording setters only change the cache, with no DB write and no export. When
		// is_login is true they do nothing and still return 1. The caller's object is stored as
		// is, and null is accepted.
		if( is_login == false )
		{
			profileData[profile_data_position].recordingCommon = recCommon;
		}		
		
		return SUCCESS;
	}
	
	/**
	 * 録音ファイル保存設定情報を設定する
	 * @param profileIndex プロファイルNO
	 * @param recSave 録音ファイル保存設定情報
	 * @param is_login true:プロファイルデータに反映しない
	 * @return 成功：1、失敗：0
	 */
	public synchronized int setProfileRecSaveInfo(int profileIndex, RecSaveInfo recSave, boolean is_login)
	{
		int profile_data_position = -1;
		
		// is_loginがfalse(プロファイルデータに反映する)の時のみリスト検索
		if( is_login == false )
		{
			// プロファイルデータのチェック
			profile_data_position = chkProfileData(profileIndex);
			if( profile_data_position < 0 ){
				logger.e("profile is not found error");
				return FAIL;
			}
		}
		
		if( is_login == false )
		{
			// The caller's object is stored without a copy, and the login copy is not touched.
			profileData[profile_data_position].recordingSave = recSave;
		}
		
		return SUCCESS;
	}
	
	/**
	 * 録音サーバー設定情報を設定する
	 * @param profileIndex プロファイルNO
	 * @param recServer 録音サーバー設定情報
	 * @param is_login true:プロファイルデータに反映しない
	 * @return 成功：1、失敗：0
	 */
	public synchronized int setProfileRecServerInfo(int profileIndex, RecServerInfo recServer, boolean is_login)
	{
		int profile_data_position = -1;
		
		// is_loginがfalse(プロファイルデータに反映する)の時のみリスト検索
		if( is_login == false )
		{
			// プロファイルデータのチェック
			profile_data_position = chkProfileData(profileIndex);
			if( profile_data_position < 0 ){
				logger.e("profile is not found error");
				return FAIL;
			}
		}
		
		if( is_login == false )
		{
			// The caller's object is stored without a copy, and the login copy is not touched.
			profileData[profile_data_position].recordingServer = recServer;
		}
		
		return SUCCESS;
	}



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
            return FAIL;
        }

        // プロファイルIDをインデックスに変換
        if (isLoginProfile == false) {
            // プロファイルID→index変換
            chpProfileNo = chkProfileData(chpProfileID);
            // A negative index means the ID is not in the profile array. Returning here keeps the
            // DB from being written for a profile that has no array entry.
            if (chpProfileNo < 0) {
                logger.e("profile is not found error");
                return FAIL;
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
                	copiedRingtoneInfo = info.clone();
                    profileData[chpProfileNo].ringtones[chpRingtoneNo] = copiedRingtoneInfo;
                    // ログイン中のプロファイルと同じIDなら、そちらにも反映
                    if ((loginProfileData != null) && (loginProfileData.profileIndex == chpProfileID)) {
                        // The login profile gets its own clone rather than the array's copy, so
                        // the two entries never share one object.
                        loginProfileData.ringtones[chpRingtoneNo] = info.clone();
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
        return SUCCESS;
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
                return FAIL;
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
                	sipLibrarySettingInfo = info.clone();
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
    	return SUCCESS;
    }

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
            if (usePlan.type == MainControllerInfo.DIAL_PLAN_TYPE_CUSTOM) {
                // Type 1 is checked against this profile's own dialPlanList, and any other type
                // against configData.dialPlans. A missing plan returns 0 before either item is
                // written.
                for (int i = 0; i < profileData[pos].dialPlanList.size(); i++) {
                    if (profileData[pos].dialPlanList.get(i).planId == usePlan.planId) {
                        isNotFound = false;
                        break;
                    }
                }
            } else {
                for (int i = 0; i < configData.dialPlans.size(); i++) {
                    if (configData.dialPlans.get(i).planId == usePlan.planId) {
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

    /**
     * With isHidden set, the profile lookup is skipped: rows are written for any profileId and the
     * caches are left alone. Returns 0 only when a non-hidden profile is not found; a null info is
     * logged but still returns 1.
     */
    synchronized public int setProfileVolumeInfo(int profileId, VolumeInfo info, boolean isHidden){
        int index = -1;
        if(!isHidden){
            index = chkProfileData(profileId);
            if(index < 0){
                logger.e("profile is not found error");
                return 0;
            }
        }

        if(info != null){
            String value = Integer.toString(info.normalSpk);
            dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._ProfSpeakerNormal.intValue(), value);

            value = Integer.toString(info.normalMic);
            dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._ProfMicNormal.intValue(), value);

            value = Integer.toString(info.handsfreeSpk);
            dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._ProfSpeakerHandsFree.intValue(), value);

            value = Integer.toString(info.handsfreeMic);
            dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._ProfMicHandsFree.intValue(), value);

            value = Integer.toString(info.bluetoothSpk);
            dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._ProfSpeakerBluetooth.intValue(), value);

            value = Integer.toString(info.bluetoothMic);
            dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._ProfMicBluetooth.intValue(), value);

            value = Integer.toString(info.earphoneSpk);
            dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._ProfSpeakerEarphone.intValue(), value);

            value = Integer.toString(info.earphoneMic);
            dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._ProfMicEarphone.intValue(), value);

            value = Integer.toString(info.usbSpk);
            dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._ProfSpeakerUsb.intValue(), value);

            value = Integer.toString(info.usbMic);
            dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._ProfMicUsb.intValue(), value);

            value = Integer.toString(info.hdmiSpk);
            dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._ProfSpeakerHdmi.intValue(), value);

            value = Integer.toString(info.hdmiMic);
            dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._ProfMicHdmi.intValue(), value);

            value = Integer.toString(info.ehsSpk);
            dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._ProfSpeakerEhs.intValue(), value);

            value = Integer.toString(info.ehsMic);
            dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._ProfMicEhs.intValue(), value);

            // index is still -1 for a hidden profile, so this guard must stay around the array
            // access or profileData[-1] throws ArrayIndexOutOfBoundsException.
            if(!isHidden){
                try{
                    // The cache gets a clone rather than the caller's object. The login copy gets
                    // a clone of its own, so the two holders never share one reference.
                    profileData[index].volume = info.clone();
                    profileData[index].shareAliases();
                    if(loginProfileData != null && loginProfileData.profileIndex == profileId){
                        loginProfileData.volume = info.clone();
                        loginProfileData.shareAliases();
                    }
                }catch (CloneNotSupportedException e) {
                    logger.e("VolumeInfo clone error");
                }
            }

            // Runs after the database writes, and also for hidden profiles.
            exportKpProfile(profileId, true);
        }else{
            logger.e("info is null error");
        }

        return 1;
    }

    /**
     * A null info writes nothing and returns 0. The address, location tag and ID are stored as the
     * given strings without conversion.
     */
    synchronized public int setProvisioningInfo(ProvisioningInfo info){
        if(info != null){
            String value = Integer.toString(info.useIem4000);
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._ProvisioningInfoUseIEM4000.intValue(), value);

            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._ProvisioningInfoIEM4000Address.intValue(), info.iem4000Address);
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._ProvisioningInfoIEM4000LocationTag.intValue(), info.iem4000LocationTag);
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._ProvisioningInfoIEM4000ID.intValue(), info.iem4000Id);

            try {
                configData.provisioningInfo = info.clone();
            } catch (CloneNotSupportedException e) {
                logger.e("ProvisioningInfo clone error");
            }
        }else{
            logger.e("info is null error");
            return 0;
        }

        return 1;
    }

    /**
     * Same lookup and isHidden rules as setProfileVolumeInfo, including returning 1 for a null
     * info. Unlike volume, the fields are copied into the existing refusalIm objects, so those
     * objects must be non-null.
     */
    synchronized public int setRefusaIMInfo(int profileId, RefusalIMInfo info, boolean isHidden) {
        int index = -1;
        if(!isHidden){
            index = chkProfileData(profileId);
            if(index < 0){
                logger.e("profile is not found error");
                return 0;
            }
        }

        if(info != null){
            String value = Integer.toString(info.type);
            dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RefusalReasonIMType.intValue(), value);
            dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RefusalReasonIMMessage1.intValue(), info.message1);
            dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RefusalReasonIMMessage2.intValue(), info.message2);
            dbControl.OrcaDBUpdateProfileItem(profileId, DBItemMap.ID._RefusalReasonIMMessage3.intValue(), info.message3);

            // Skipped for hidden profiles because index is still -1 here.
            if(!isHidden){
                profileData[index].refusalIm.type = info.type;
                profileData[index].refusalIm.message1 = info.message1;
                profileData[index].refusalIm.message2 = info.message2;
                profileData[index].refusalIm.message3 = info.message3;
                if(loginProfileData != null && loginProfileData.profileIndex == profileId){
                    loginProfileData.refusalIm.type = info.type;
                    loginProfileData.refusalIm.message1 = info.message1;
                    loginProfileData.refusalIm.message2 = info.message2;
                    loginProfileData.refusalIm.message3 = info.message3;
                }

                logger.i("type:" + info.type + "\tmessage1:" + info.message1
                        + "\tmessage2:" + info.message2 + "\tmessage3:" + info.message3);
            }

            exportKpProfile(profileId, true);
        }else{
            logger.e("conf is null error");
        }

        return 1;
    }

    /**
     * Stored as "1" or "0" in the database.
     */
    synchronized public int setServiceAutoStartInfo(boolean isAutoStart) {
        dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._AutoStart.intValue(), isAutoStart ? "1" : "0");
        configData.enabledFlag = isAutoStart;

        return 1;
    }

    /**
     * Each of the three ranges is handled on its own. A null range is logged and skipped while the
     * others are still saved. min and max are stored as given, and copied into the existing
     * configData range objects.
     */
    synchronized public int setServicePortsInfo(ServicePorts info) {
        if(info != null){
            if(info.sipPort != null){
                String value = Integer.toString(info.sipPort.min);
                dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._SIPPortMin.intValue(), value);

                value = Integer.toString(info.sipPort.max);
                dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._SIPPortMax.intValue(), value);

                configData.servicePorts.sipPort.min = info.sipPort.min;
                configData.servicePorts.sipPort.max = info.sipPort.max;
            }else{
                logger.e("sipPort is null error");
            }

            if(info.audioPort != null){
                String value = Integer.toString(info.audioPort.min);
                dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._AudioPortMin.intValue(), value);

                value = Integer.toString(info.audioPort.max);
                dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._AudioPortMax.intValue(), value);

                configData.servicePorts.audioPort.min = info.audioPort.min;
                configData.servicePorts.audioPort.max = info.audioPort.max;
            }else{
                logger.e("audioPort is null error");
            }

            if(info.videoPort != null){
                String value = Integer.toString(info.videoPort.min);
                dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._VideoPortMin.intValue(), value);

                value = Integer.toString(info.videoPort.max);
                dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._VideoPortMax.intValue(), value);

                configData.servicePorts.videoPort.min = info.videoPort.min;
                configData.servicePorts.videoPort.max = info.videoPort.max;
            }else{
                logger.e("videoPort is null error");
            }

            // This block runs whenever info is non-null, even if all three ranges were null and
            // skipped.
            if(isGt890){
                exportGT890(21, 1, 1);
                exportGT890(22, 1, 1);
                exportGT890(23, 1, 1);
                exportGT890(24, 1, 1);
                exportGT890(25, 1, 1);
                exportGT890(26, 1, 1);
                // Called once, after all item exports.
                exportGT890ApplyConfig();
            }
        }else{
            logger.e("ports is null error");
        }
        return 1;
    }

    synchronized public int setSoftwareAecSettingInfo(SoftwareAecSettingInfo info) {
        if(info != null){
            String value = Integer.toString(info.type);
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._SoftwareAecSettingType.intValue(), value);

            value = Integer.toString(info.useFifo);
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._SoftwareAecSettingUseFifo.intValue(), value);

            value = Integer.toString(info.useNs);
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._SoftwareAecSettingUseNs.intValue(), value);

            value = Integer.toString(info.aggressiveness);
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._SoftwareAecSettingAggressiveness.intValue(), value);

            value = Integer.toString(info.tailLength);
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._SoftwareAecSettingTailLength.intValue(), value);

            value = Integer.toString(info.playLatency);
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._SoftwareAecSettingPlayLatency.intValue(), value);

            value = Integer.toString(info.delayLogMetrics);
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._SoftwareAecSettingDelayLogMetrics.intValue(), value);

            try {
                configData.softwareAecSetting = info.clone();
                configData.shareAliases();
            } catch (CloneNotSupportedException e) {
                logger.e("PhsSettingInfo clone error");
            }
        }else{
            logger.e("info is null error");
            return 0;
        }

        return 1;
    }

    /**
     * A null info writes nothing and returns 0. Every value is written to the database before any
     * cache field changes.
     */
    synchronized public int setSystemAudioSettingInfo(SystemAudioSettingInfo info) {
        if (info != null) {
            String value = Integer.toString(info.sysAudioMode);
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._SysAudioMode.intValue(), value);

            value = Integer.toString(info.sysAudioSource);
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._SysAudioSource.intValue(), value);

            value = Integer.toString(info.sysAudioTrackLowLatencyMode);
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._SysAudioTrackLowLatencyMode.intValue(), value);

            value = Integer.toString(info.sysAudioTrackLowLatencyModeStereo);
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._SysAudioTrackLowLatencyModeStereo.intValue(), value);

            value = Integer.toString(info.sysAudioTrackBufferOptimization);
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._SysAudioTrackBufferOptimization.intValue(), value);

            value = Integer.toString(info.sysAudioEHSType);
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._SysAudioEHSType.intValue(), value);

            value = Integer.toString(info.sysAudioUseHook);
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._SysAudioUseHook.intValue(), value);

            value = Integer.toString(info.sysEncHpfType);
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._SysAudioEndHPFType.intValue(), value);

            value = Integer.toString(info.sysDecHpfType);
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._SysAudioDecHPFType.intValue(), value);

            value = Integer.toString(info.sysAcousticEchoCanceler);
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._SysAcousticEchoCanceler.intValue(), value);

            value = Integer.toString(info.sysNoiseSuppressor);
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._SysNoiseSuppressor.intValue(), value);

            value = Integer.toString(info.sysAutomaticGainControl);
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._SysAutomaticGainControl.intValue(), value);

            configData.audioMode = info.sysAudioMode;
            configData.maxRetry = info.sysAudioSource;
            configData.audioTrackLowLatencyMode = info.sysAudioTrackLowLatencyMode;
            configData.audioTrackLowLatencyModeStereo = info.sysAudioTrackLowLatencyModeStereo;
            configData.audioTrackBufferOptimization = info.sysAudioTrackBufferOptimization;
            configData.audioEhsType = info.sysAudioEHSType;
            configData.audioUseHook = info.sysAudioUseHook;
            configData.encHpfType = info.sysEncHpfType;
            configData.decHpfType = info.sysDecHpfType;
            configData.acousticEchoCanceler = info.sysAcousticEchoCanceler;
            configData.noiseSuppressor = info.sysNoiseSuppressor;
            configData.automaticGainControl = info.sysAutomaticGainControl;

            // Export happens after the cache is updated.
            if (isGt890) {
                exportGT890(75, 1, 1);
                exportGT890(77, 1, 1);
            }
            logger.i("AudioMode:" + info.sysAudioMode
                    + "\tAudioSource:" + info.sysAudioSource
                    + "\tAudioTrackLowLatencyMode:" + info.sysAudioTrackLowLatencyMode
                    + "\tAudioTrackLowLatencyModeStereo:" + info.sysAudioTrackLowLatencyModeStereo
                    + "\tAudioTrackBufferOptimization:" + info.sysAudioTrackBufferOptimization
                    + "\tEHSType:" + info.sysAudioEHSType
                    + "\tUseHook:" + info.sysAudioUseHook
                    + "\tEncHpfType:" + info.sysEncHpfType
                    + "\tDecHpfType:" + info.sysDecHpfType
                    + "\tAcousticEchoCanceler:" + info.sysAcousticEchoCanceler
                    + "\tNoiseSuppressor:" + info.sysNoiseSuppressor
                    + "\tAutomaticGainControl:" + info.sysAutomaticGainControl);
        }else{
            logger.e("info is null error");
            return 0;
        }

        return 1;
    }

    /**
     * The profile must exist in profileData; otherwise nothing is written and 0 is returned.
     */
    synchronized public int setUseProfileInfo(int profileId) {
        int index = chkProfileData(profileId);
        if(index < 0){
            logger.e("profile is not found error");
            return 0;
        }

        // The cache is updated only when the database update reports success, so useProfile
        // never holds a value the database refused.
        if(dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._UseProfile.intValue(), Integer.toString(profileId))){
            configData.useProfile = profileId;
        }else{
            return 0;
        }

        return 1;
    }

    synchronized public int setVideoQualityInfo(int quality) {
        String value = Integer.toString(quality);
        dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._VideoQuality.intValue(), value);
        configData.echoMode = quality;

        return 1;
    }

    /**
     * A null info writes nothing and returns 0.
     */
    synchronized public int setVideoSettingInfo(VideoSettingInfo info) {
        if(info != null){
            String value = Integer.toString(info.revarseAtTopAndBottomOfPreview);
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._VideoSettingRevarseAtTopAndBottomOfPreview.intValue(), value);

            value = Integer.toString(info.cameraApiVer);
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._VideoSettingCameraApiVer.intValue(), value);

            value = Integer.toString(info.encodeOpenGLES);
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._VideoSettingEncodeOpenGLES.intValue(), value);

            try {
                // configData gets a clone, which replaces the whole object.
                configData.videoSetting = info.clone();
                configData.shareAliases();
            } catch (CloneNotSupportedException e) {
                logger.e("PhsSettingInfo clone error");
            }

            // Here loginConfigData.videoSetting is updated field by field in place, so it must
            // already be non-null.
            if(loginConfigData != null){
                loginConfigData.videoSetting.revarseAtTopAndBottomOfPreview = info.revarseAtTopAndBottomOfPreview;
                loginConfigData.videoSetting.cameraApiVer = info.cameraApiVer;
                loginConfigData.videoSetting.encodeOpenGLES = info.encodeOpenGLES;
            }

            if(isGt890){
                exportGT890(76, 1, 1);
            }

            // The camera is reinitialized only when a video controller exists. It reads
            // cameraApiVer from configData, so if the clone above failed, the previous value is
            // used.
            if (mainCtrl.videoController != null) {
                mainCtrl.videoController.reinitializeCamera(
                        configData.videoSetting.cameraApiVer);
            }
        }else{
            logger.e("info is null error");
            return 0;
        }

        return 1;
    }

    /**
     * Only loginProfileId is reset. loginProfileData and loginConfigData keep their references.
     */
    synchronized public int uninitialize() {
        loginProfileId = 0;

        return 1;
    }
}
