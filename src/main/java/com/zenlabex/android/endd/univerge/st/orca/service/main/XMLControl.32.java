/*
 * Builds XML configuration exports from profile and terminal settings with the standard DOM and
 * transformer APIs. writeConfigFile builds one document whose root holds an optional Terminal
 * block and one Profile block per profile, serializes it with indentation, logs it, and can also
 * write it as UTF-8 to a file. writeKpConfigString instead builds a standalone document for each
 * named profile and joins their serialized forms without XML declarations. Both methods read
 * per-item editable maps through the DBController field, which must be set before either call.
 * Both catch every failure, log it and return false or null rather than throwing.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Holds the database helper and loggers that the two export methods use; writeToParcel writes
 * nothing, and DBController is transient, so neither field is carried through a parcel or plain
 * serialization.
 */
public class XMLControl implements Parcelable, Cloneable {

    /**
     * Receives error logs and the normal export trace; the second logger is used only when
     * writeConfigFile runs with addmode 3, which logs the full XML at trace level under its own
     * tag.
     */
    iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
    iMeRuLogger settingLogger = iMeRuLogger.getLogger("MainController_Setting");

    /**
     * Supplies the editable maps for both exports; it must be assigned before any call, otherwise
     * the first map lookup throws a NullPointerException, which each method turns into its failure
     * result.
     */
    public transient DBControll DBController;

    //==============================================================
    /**
     * 設定ファイルの書き込み処理
     *
     * @param applicationContext           アプリケーションコンテキスト
     * @param listProfile        プロファイル情報
     * @param configdata         コンフィグデータ
     * @param outputFile         書き込み先ファイルパス
     * @param addmode            出力モード
     * @return boolean true:成功, false:失敗
     */
    // プロファイルリストからXMLファイルに書き込み
    public boolean writeConfigFile(Context applicationContext, ProfileData[] listProfile, ConfigData configdata, String outputFile, int addmode) {
        // Never changed from true, so success only means the method reached its end without any
        // exception being caught.
        boolean ret = true;
        DocumentBuilderFactory docFactory = null;
        DocumentBuilder docBuilder = null;
        Document document = null;
        Element root = null;
        int i, len;

        // The terminal map (arguments 0, 1) is fetched first and used by the Terminal block before
        // the loop overwrites this variable with per-profile maps (profileId, 2); if the Terminal
        // block ran after the loop it would get the last profile's map instead.
        HashMap<String, Integer> listEditable;

        try {
            // 端末設定の編集可否マップ
            listEditable = DBController.OrcaDBCreateUsingProfileEditableMap(0, 1);

            // Terminal端末設定用XMLデータ生成
            // 親エレメント root 作成
            // ---|
            // root
            docFactory = DocumentBuilderFactory.newInstance();
            docBuilder = docFactory.newDocumentBuilder();
            document = docBuilder.newDocument();
            root = document.createElement("root");


            // addmode works as a level: 3 or more adds Terminal and full profiles; 2 skips
            // Terminal but writes user data and system data in mode 0; 1 or less gives each
            // Profile only its id attribute and an ExportTarget written in mode 1.
            if (addmode >= 3) {
                //---------------------------------------------------
                // 端末設定部分追加
                //
                // ---| 端末設定
                //    |  Terminal
                Element elementTerminal = document.createElement("Terminal");

                // The last argument 0 is the mode handed to writeConfigData, the same mode value
                // that full profile exports pass to the profile writers.
                writeConfigData(applicationContext, document, elementTerminal, configdata, listEditable, 0 );
                root.appendChild(elementTerminal);
                //
                //---------------------------------------------------
            }
            // ProfileListをループしてxml内容を作成する
            // <Profile id="(プロファイルID)">
            for (i = 0, len = listProfile.length; i < len; ++i) {
                // A null listProfile throws a NullPointerException here and the method returns
                // false; an empty array gives a root that holds at most the Terminal element.
                ProfileData profileData = listProfile[i];
                int profileId = profileData.profileIndex;

                //------------------------
                // プロファイル設定部分追加
                //
                // ---| プロファイル設定
                //    |  Profile
                listEditable = DBController.OrcaDBCreateUsingProfileEditableMap(profileId, 2);

                Element elementProfile = document.createElement("Profile");
                // The id comes from the numeric profileIndex, whereas the KP export keys each
                // profile by profileName.
                setValueAttribute( elementProfile, "id", profileId);

                if (addmode >= 2) {
                    // プロファイル部分書き込み
                    writeProfileDataUser(document, elementProfile, profileData, listEditable, 0);
                }

                //----------------------
                // 外線設定 （この部分は可変長）
                //
                // ---| プロファイル設定  外線設定
                //    |  <ExportTarget>
                //    |     ...
                //    |  </ExportTarget>
                //
                Element elementExportTarget = document.createElement("ExportTarget");
                // 出力モードにより出力タイプを切り替える
                if (addmode >= 2) {
                    // Mode 0 is paired with the user data written above, so ExportTarget carries
                    // the full system settings; it is the same switch on addmode as for the user
                    // data.
                    writeProfileDataSystem(document, elementExportTarget, profileData, listEditable, 0, profileId);
                } else {
                    // For addmode of 1 or less, no user data is written and ExportTarget is filled
                    // in mode 1.
                    writeProfileDataSystem(document, elementExportTarget, profileData, listEditable, 1, profileId);
                }

                // Appended after any user data, so ExportTarget is always the last child of each
                // Profile.
                elementProfile.appendChild(elementExportTarget);
                // end 外線設定
                //----------------------

                root.appendChild(elementProfile);

            }

            // 最後にrootを追加
            document.appendChild(root);



            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            // If the factory does not support secure processing, setFeature throws a
            // TransformerConfigurationException, and the method returns false before any output is
            // produced.
            transformerFactory.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);		// セキュアチェック機能の利用を宣言した
            Transformer transformer = transformerFactory.newTransformer();
            try {
                // Indentation is optional: the inner catch logs the failure and serialization goes
                // on unindented. The indent-amount key is specific to the Xalan transformer, and
                // other transformers may reject it.
                transformer.setOutputProperty(OutputKeys.INDENT, "yes");
                transformer.setOutputProperty("{http://xml.apache.org/xalan}indent-amount", "2");
            }catch (Exception e){
                logger.e("indent error", e);
            }

            StringWriter sWriter = new StringWriter();
            StreamResult streamResult = new StreamResult(sWriter);
            // The document is serialized to a string first, so the same text feeds both the log
            // and the file, and the file is touched only after serialization has succeeded.
            transformer.transform(new DOMSource(document), streamResult);
            String xmlStr = sWriter.toString();
            // Only addmode exactly 3 goes to the settings logger; levels 1, 2 and anything above 3
            // go to the main logger at info level.
            if(addmode == 3) {
                settingLogger.t("profile export [" + xmlStr + "]");
            } else {
                logger.i("profile export [" + xmlStr + "]");
            }

            // 出力　-------------------------------------------------------------
            if(outputFile != null) {
                //----------------------------
                // XMLファイルの出力

                // iMeRuファイルは削除してから作成
                File file = null;
                // When outputFile is null, the method stops after logging and returns true, so
                // callers can use it only to produce the log trace.
                File file_dir = new File(outputFile);
                if (!file_dir.exists()) {
                    file_dir.mkdir();
                }
                // Any existing entry at the path is deleted and then created again empty, so the
                // new XML replaces the old content instead of being appended to it.
                file = new File(outputFile);
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();

                // 出力ファイルをUTF-8 encodingで
                OutputStream outputStream = new FileOutputStream(file);
                // The encoding is named explicitly so the file does not depend on the platform
                // default charset; close flushes the buffered text, and a failed write surfaces as
                // an IOException and a return of false.
                Writer writerOutput = new OutputStreamWriter(outputStream, "UTF-8");
                writerOutput.write(xmlStr);
                writerOutput.close();
            }

        } catch (javax.xml.parsers.ParserConfigurationException ex) {
            logger.e("(export)file ParserConfigurationException error", ex);
            return false;
        } catch (TransformerConfigurationException ex) {
            logger.e("(export)file TransformerConfigurationException error", ex);
            return false;
        } catch (IOException ex) {
            logger.e("(export)file IOException error", ex);
            return false;
        } catch (TransformerException ex) {
            logger.e("(export)file TransformerException error", ex);
            return false;
        } catch(NullPointerException ex){
            // Covers an unset DBController, a null listProfile, or a null nested object inside a
            // ProfileData or the ConfigData.
            logger.e("error", ex);
            return false;
        } catch (Exception ex) {
            logger.e("(export)file Exception error", ex);
            return false;
        }

        return ret;
    }

    //==============================================================
    /**
     * KP用コンフィグXMLの作成
     *
     * @param listProfile        プロファイル情報
     * @param configdata         コンフィグデータ
     * @return String	KP用コンフィグXML（失敗時はnull）
     */
    public String writeKpConfigString(ProfileData[] listProfile, ConfigData configdata){
        // Stays null on every failure path; an empty string, not null, is returned when no profile
        // is exported.
        String ret = null;
        DocumentBuilderFactory docFactory = null;
        DocumentBuilder docBuilder = null;
        Document document = null;
        int i, len;
        HashMap<String, Integer> listEditable;
        HashMap<String, Integer> listTerminalEditable;

        // Gathers each profile's serialized XML in order; any exception returns null, so a partial
        // result built from earlier profiles is never returned.
        StringBuilder allOutputString = new StringBuilder();

        try {
            // 端末設定の編集可否マップ（ST465のアクティベーションキーで使用）
            listTerminalEditable = DBController.OrcaDBCreateUsingProfileEditableMap(0, 1);

            // インポートファイルのプロファイル数分のループ
            for ( i = 0, len = listProfile.length; i < len; ++i) {
                // Profiles whose profileName is null or empty are skipped entirely, including
                // their editable-map lookup.
                ProfileData profileData = listProfile[i];
                // IDが設定されていない場合はエクスポート出力しない
                if(profileData.profileName == null
                   || profileData.profileName.length() == 0
                        ){
                    // Skipping produces no placeholder, so the output holds only as many profile
                    // elements as there are named profiles.
                    continue;
                }
                int profileId = profileData.profileIndex;
                // Reloaded for each profile, while listTerminalEditable is fetched once before the
                // loop and shared by all profiles.
                listEditable = DBController.OrcaDBCreateUsingProfileEditableMap(profileId, 2);

                // プロファイルごとに個別のドキュメントを作成する
                //   <profile id="(ID)">
                //       <profile_name val="" editable="">
                //       ・
                //       <custom_field>
                //       <service_url>
                //       <service_url_org>
                //   </profile>
                docFactory = DocumentBuilderFactory.newInstance();
                // A fresh document is made for each profile because each profile element becomes
                // that document's root, and a DOM Document accepts only one root element.
                docBuilder = docFactory.newDocumentBuilder();
                document = docBuilder.newDocument();

                // The root tag is lowercase profile, and its id attribute holds profileName rather
                // than the numeric index used by writeConfigFile.
                Element elementProfile = document.createElement("profile");
                // プロファイル部分書き込み
                setValueAttribute(elementProfile, "id", profileData.profileName);

                // プロファイル名
                Element elementUserName = document.createElement("profile_name");
                setValueAttribute(elementUserName, "val", profileData.ringtoneFileName);
                setEditableAttribute(listEditable, 0, elementUserName, DBItemMap.ID._ProfileName.toString());
                elementProfile.appendChild(elementUserName);

                // ACTIVATION_KEY(ST450)
                Element elementActiveKey_ST450 = document.createElement("st450_activation_key");
                setValueAttribute(elementActiveKey_ST450, "val", profileData.ringtoneTitle);
                setEditableAttribute(listEditable, 0, elementActiveKey_ST450, DBItemMap.ID._ActivationKey_ST450.toString());
                elementProfile.appendChild(elementActiveKey_ST450);

                // ACTIVATION_KEY(ST465)
                Element elementActiveKey = document.createElement("st465_activation_key");
                // The ST465 key comes from the shared configdata and its editable flag from the
                // terminal map, so every exported profile repeats the same value.
                setValueAttribute(elementActiveKey, "val", configdata.activationInfo.key);
                setEditableAttribute(listTerminalEditable, 0, elementActiveKey, DBItemMap.ID._ActivationKey.toString());
                elementProfile.appendChild(elementActiveKey);

                // NETWORK
                Element elementNETWORK = document.createElement("network");
                setValueAttribute(elementNETWORK, "val", profileData.svInfo.network);
                setEditableAttribute(listEditable, 0, elementNETWORK, DBItemMap.ID._UseNetwork01.toString());
                elementProfile.appendChild(elementNETWORK);

                // PBXTYPE
                Element elementPBXTYPE = document.createElement("pbx_kind");
                setValueAttribute(elementPBXTYPE, "val", profileData.svInfo.id);
                setEditableAttribute(listEditable, 0, elementPBXTYPE, DBItemMap.ID._PBXType01.toString());
                elementProfile.appendChild(elementPBXTYPE);

                // DOMAIN
                Element elementDOMAIN = document.createElement("pbx_domain");
                setValueAttribute(elementDOMAIN, "val", profileData.svInfo.domain);
                setEditableAttribute(listEditable, 0, elementDOMAIN, DBItemMap.ID._Domain01.toString());
                elementProfile.appendChild(elementDOMAIN);

                // PBXADDRESS
                Element elementPBXADDRESS = document.createElement("pbx_host");
                setValueAttribute(elementPBXADDRESS, "val", profileData.svInfo.address);
                setEditableAttribute(listEditable, 0, elementPBXADDRESS, DBItemMap.ID._PBXAddress01.toString());
                elementProfile.appendChild(elementPBXADDRESS);

                // PBXPORT
                Element elementPBXPORT = document.createElement("pbx_port");
                setValueAttribute(elementPBXPORT, "val", profileData.svInfo.port);
                setEditableAttribute(listEditable, 0, elementPBXPORT, DBItemMap.ID._PBXPort01.toString());
                elementProfile.appendChild(elementPBXPORT);

                // PROTOCOL
                Element elementPROTOCOL = document.createElement("protocol");
                setValueAttribute(elementPROTOCOL, "val", profileData.svInfo.protocol);
                setEditableAttribute(listEditable, 0, elementPROTOCOL, DBItemMap.ID._ProtocolType01.toString());
                elementProfile.appendChild(elementPROTOCOL);

                // RegisterInterval
                Element elementRegisterInterval = document.createElement("register_interval");
                setValueAttribute(elementRegisterInterval, "val", profileData.svInfo.register);
                setEditableAttribute(listEditable, 0, elementRegisterInterval, DBItemMap.ID._RegisterInterval01.toString());
                elementProfile.appendChild(elementRegisterInterval);

                // USERID
                Element elementUserId = document.createElement("user_id");
                setValueAttribute(elementUserId, "val", profileData.userInfo.id);
                setEditableAttribute(listEditable, 0, elementUserId, DBItemMap.ID._UserID.toString());
                elementProfile.appendChild(elementUserId);

                // USERPASSWD
                Element elementUserPasswd = document.createElement("password");
                setValueAttribute(elementUserPasswd, "val", profileData.userInfo.passwd);
                setEditableAttribute(listEditable, 0, elementUserPasswd, DBItemMap.ID._UserPassword.toString());
                elementProfile.appendChild(elementUserPasswd);

                // UseLocalAddressbook
                Element elementUseLocalAddressbook = document.createElement("use_local_addressbook");
                // Integer flags pass through getIntegerBooleanToString before they are stored in
                // the val attribute, as do the other three use_local and use_server flags below.
                setValueAttribute(elementUseLocalAddressbook, "val", getIntegerBooleanToString(profileData.addressbookSetting.useLocalAddressbook));
                setEditableAttribute(listEditable, 0, elementUseLocalAddressbook, DBItemMap.ID._UseLocalAddressbook.toString());
                elementProfile.appendChild(elementUseLocalAddressbook);

                // UseLocalCallHistory
                Element elementUseLocalCallhistory = document.createElement("use_local_callhistory");
                setValueAttribute(elementUseLocalCallhistory, "val", getIntegerBooleanToString(profileData.callHistoryDisplay.useLocalCallhistory));
                setEditableAttribute(listEditable, 0, elementUseLocalCallhistory, DBItemMap.ID._UseLocalCallhistory.toString());
                elementProfile.appendChild(elementUseLocalCallhistory);

                // UseServerAddressbook
                Element elementUseServerAddressbook = document.createElement("use_server_addressbook");
                setValueAttribute(elementUseServerAddressbook, "val", getIntegerBooleanToString(profileData.addressbookSetting.useServerAddressbook));
                setEditableAttribute(listEditable, 0, elementUseServerAddressbook, DBItemMap.ID._UseServerAddressbook.toString());
                elementProfile.appendChild(elementUseServerAddressbook);

                // UseServerCallHistory
                Element elementUseServerCallhistory = document.createElement("use_server_callhistory");
                setValueAttribute(elementUseServerCallhistory, "val", getIntegerBooleanToString(profileData.callHistoryDisplay.useServerCallhistory));
                setEditableAttribute(listEditable, 0, elementUseServerCallhistory, DBItemMap.ID._UseServerCallhistory.toString());
                elementProfile.appendChild(elementUseServerCallhistory);

                //----------------------
                // 外線設定（および機種依存設定） （この部分は可変長）
                //
                // ---| プロファイル設定  custom_field
                //    |  <custom_field>
                //    |     ...
                //    |  </custom_field>
                // ---|

                Element elementCustomField = document.createElement("custom_field");

                // プロファイル部分の情報
                writeProfileDataUser(document, elementCustomField, profileData, listEditable, 2);

                // 外線設定部分の情報
                writeProfileDataSystem(document, elementCustomField, profileData, listEditable, 2, profileId);

                // カスタムフィールド部分の情報
                writeProfileDataCustomField(document, elementCustomField, profileData, listEditable, 2);

                // プロファイルに付与
                elementProfile.appendChild(elementCustomField);
                // end Custom Field

                {
                    // service_url
                    Element elementServiceUrl = document.createElement("service_url");
                    // ADDRESSBOOKURL
                    Element elementAddressBookUrl = document.createElement("addressbook");
                    // The service URLs go through setValueText, not the setValueAttribute call
                    // used for the fields above, and carry no editable attribute.
                    setValueText(elementAddressBookUrl, profileData.addressbookSetting.kp_addressbook);
                    elementServiceUrl.appendChild(elementAddressBookUrl);

                    // TRANSFERADDRESSBOOKURL
                    Element elementTransferAddressBookUrl = document.createElement("addressbook_transfer");
                    setValueText(elementTransferAddressBookUrl, profileData.addressbookSetting.kp_addressbook_transfer);
                    elementServiceUrl.appendChild(elementTransferAddressBookUrl);

                    // CALLHISTORYURL
                    Element elementCallHistoryUrl = document.createElement("call_history");
                    setValueText(elementCallHistoryUrl, profileData.callHistoryDisplay.kp_callhistory);
                    elementServiceUrl.appendChild(elementCallHistoryUrl);

                    // プロファイルに付与
                    elementProfile.appendChild(elementServiceUrl);
                }

                {
                    // service_url_org
                    Element elementServiceUrl = document.createElement("service_url_org");
                    // ADDRESSBOOKURL
                    Element elementAddressBookUrl = document.createElement("addressbook");
                    // This group mirrors service_url but reads the fields ending in _org, so both
                    // sets of URLs travel side by side in each profile.
                    setValueText(elementAddressBookUrl, profileData.addressbookSetting.kp_addressbook_org);
                    elementServiceUrl.appendChild(elementAddressBookUrl);

                    // TRANSFERADDRESSBOOKURL
                    Element elementTransferAddressBookUrl = document.createElement("addressbook_transfer");
                    setValueText(elementTransferAddressBookUrl, profileData.addressbookSetting.kp_addressbook_transfer_org);
                    elementServiceUrl.appendChild(elementTransferAddressBookUrl);

                    // CALLHISTORYURL
                    Element elementCallHistoryUrl = document.createElement("call_history");
                    setValueText(elementCallHistoryUrl, profileData.callHistoryDisplay.kp_callhistory_org);
                    elementServiceUrl.appendChild(elementCallHistoryUrl);

                    // プロファイルに付与
                    elementProfile.appendChild(elementServiceUrl);
                }
                // 最後にprofileをルートとして追加
                document.appendChild(elementProfile);

                // A new transformer is created for each profile, so secure processing and
                // indentation are set again on every pass.
                TransformerFactory transformerFactory = TransformerFactory.newInstance();
                transformerFactory.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);		// セキュアチェック機能の利用を宣言した
                Transformer transformer = transformerFactory.newTransformer();
                try {
                    transformer.setOutputProperty(OutputKeys.INDENT, "yes");
                    transformer.setOutputProperty("{http://xml.apache.org/xalan}indent-amount", "2");
                } catch (Exception e) {
                    logger.e("indent error", e);
                }

                StringWriter sWriter = new StringWriter();
                StreamResult streamResult = new StreamResult(sWriter);
                transformer.transform(new DOMSource(document), streamResult);
                // Each string starts with an XML declaration because every profile is serialized
                // as its own document.
                String xmlStr = sWriter.toString();

                //----------------------------
                // XMLの追加出力
                // XML宣言を除き、<profile>以降を連結する
                String xmlSplit = xmlStr.substring(xmlStr.indexOf("<profile"));

                // Before this append, the string is cut at the first "<profile", which is always
                // the root tag, so the declaration is dropped. The joined result is a sequence of
                // sibling profile elements with no shared root element.
                allOutputString.append(xmlSplit);

            }
        } catch (javax.xml.parsers.ParserConfigurationException ex) {
            logger.e("(export)file ParserConfigurationException error", ex);
            return null;
        } catch (TransformerConfigurationException ex) {
            logger.e("(export)file TransformerConfigurationException error", ex);
            return null;
        } catch (TransformerException ex) {
            logger.e("(export)file TransformerException error", ex);
            return null;
        } catch(NullPointerException ex){
            // No IOException catch is needed here because nothing is written to a file; a
            // NullPointerException again points to an unset DBController, a null listProfile or a
            // missing nested object.
            logger.e("error", ex);
            return null;
        } catch (Exception ex) {
            logger.e("(export)file Exception error", ex);
            return null;
        }

        // パスワードを含むためXMLの内容はログに出さない
        logger.i("KP profile export [" + allOutputString.length() + " chars]");
        // Yields an empty string when listProfile is empty or every profile lacks a name.
        ret = allOutputString.toString();
        return ret;
    }

    /**
     * Groups nine independent flags, each starting false when an instance is created.
     */
    private class TerminalInportChk{
        boolean inportCheckA = false;
        boolean inportCheckB = false;
        boolean inportCheckC = false;
        boolean inportCheckD = false;
        boolean inportCheckE = false;
        boolean inportCheckF = false;
        boolean inportCheckG = false;
        boolean inportCheckH = false;
        boolean inportCheckI = false;
    }  // TerminalInportChk


    /**
     * Writes nothing into dest, so parcelling this object carries none of its fields, DBController
     * included.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
