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
        errInfo = importConfigureFile("PresetDialPlan.imr", 1, reason, false);
        if (errInfo != null) {
            logger.e("profileManager importConfigureFile error [" + errInfo.element + "][" + errInfo.itemId + "][" + errInfo.itemKey + "]");
        }
        // Only reason 6 clears the reimport flag here, in both the DB and ConfigData. configData
        // must be non-null for this path.
        if(reason == 6) {
            // Systemフラグ,ConfigData内のDialPlan再importフラグを0でクリア
            // Systemテーブルの更新
            dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._TerminalInfoDialPlanReimportFlag.intValue(), "0");
            // ConfigDataの設定値クリア
            configData.terminalInfo.dialPlanReimportFlag = 0;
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
        if(configData.terminalInfo.dialPlanReimportFlag == 1) {
            // ImportReasonをセットして、ダイアルプラン自動プリセットImport
            autoPresetDialPlanImport(5);
        }else if(configData.terminalInfo.dialPlanReimportFlag == 2) {
            autoPresetDialPlanImport(6);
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
            autoTerminalSettingIdentification(false, 1);

        }else if(configData.terminalInfo.imrReimportFlag == 1) {
            // リインポート要求あり
            logger.t("Reimport terminal info");
            autoTerminalSettingIdentification(false, 2);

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
                autoTerminalSettingIdentification(true, 3);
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
        if(operandReason == 1) {
            // Reason 1 applies these settings on API level P and above. Both the in-memory value
            // and the DB row are written so the two stay in step.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                logger.t("Camera2 API ON");
                // Camera API version
                configData.videoSetting.cameraApiVer = 2;
                dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._VideoSettingCameraApiVer.intValue(), "" + configData.videoSetting.cameraApiVer);

                // 無線再接続OFF
                logger.t("retryWifiEnableNW OFF");
                configData.powerSupplyManagement.retryWifiEnableNW = 0;
                dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._PowerManageRetryWifiEnableNW.intValue(), "" + configData.powerSupplyManagement.retryWifiEnableNW);
            }
        }

        // 端末Info変更時(Android9へのOS Update): Camera2 API対応
        if(operandReason == 3) {
            // Runs only when the device now reports exactly API level P and the stored release
            // differs from the current one. It reads the stored androidVersion, so it must run
            // before autoTerminalSettingUpdate overwrites that value with the current release.
            if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {

                if(configData.terminalInfo.androidVersion.equals(android.os.Build.VERSION.RELEASE) == false) {
                    // OS Update
                    logger.t("Camera2 API ON (OS Update)");
                    configData.videoSetting.cameraApiVer = 2;
                    dbControl.OrcaDBUpdateCommonItem(DBItemMap.ID._VideoSettingCameraApiVer.intValue(), "" + configData.videoSetting.cameraApiVer);

                    // profileData must be non-null here. Every profile gets portrait set to 1, in
                    // memory and in the DB.
                    for(ProfileData profile:profileData) {
                        // カメラ表示方向
                        profile.videoCallSetting.portrait = 1;
                        dbControl.OrcaDBUpdateProfileItem(profile.profileIndex, DBItemMap.ID._VideoCallSettingPortrait.intValue(), "" + profile.videoCallSetting.portrait);
                    }

                    // 無線再接続OFF
                    logger.t("retryWifiEnableNW OFF");
                    configData.powerSupplyManagement.retryWifiEnableNW = 0;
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

        errInfo = importConfigureFile(listData.fileName, 1, operandReason, false);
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
        configData.terminalInfo.imrReimportFlag     = 0;
        configData.terminalInfo.dialPlanReimportFlag = 0;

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
        if(type == 1 || type == 0) {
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
        if(profileData[profileDataIndex].dialPlanList.size() >= 20) {
            // ダイアルプラン数最大
            logger.e("DialPlanList size over");
            return ret;
        }

        // コピー元のダイアルプランリスト取得
        DialPlanInfo info = null;
        try {
            if(type == 1) {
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
            info.type = 1;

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
}
