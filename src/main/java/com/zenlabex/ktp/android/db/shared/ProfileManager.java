/*
 * Stores each user's profile XML as one row of kind PROFILE in the shared provider table, and
 * converts between that stored form and the form handed out to callers. applySyncResult takes
 * request/response element pairs from a sync and replaces or deletes each user's row. It then
 * sends a broadcast to the ET465 package if the current user's converted profile string changed.
 * getProfile takes the row flagged as current user, picks its allocated profile, backs up and
 * rewrites the service URL and prefixes the profile id with the encoded user id; setProfile undoes
 * those steps and merges the element back into that user's row. Each database access first calls
 * SharedDbProvider.isAvailable and gives up with false or null when the provider is not installed.
 */
package com.zenlabex.ktp.android.db.shared;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.util.Base64;

import com.zenlabex.ktp.android.util.XmlUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * すべての卓プロファイルを管理するクラス.
 *
 */
public class ProfileManager {

    /**
     * すべてのユーザのプロファイルを保持する最大数.
     */
    private static final int MAX_USER_NUM = 2;

    /**
     * サービスURLがOrcaTalkのURLスキーマに準じている場合のURLスキーママーカー.
     */
    private static final String KTPURL_MARK = "$ktpurl$";

    /**
     * サービスURLを変換する際に付加する出力形式の指定とローカルホスト名.
     */
    private static final String KTPVIEW_EXT_URL = "ktpview-ext://localhost/?url=";

    /**
     * ET465のプロファイル差し替えを通知するブロードキャストのアクション文字列.
     */
    private static final String ST465_ACTION_RESET_PROFILE = "com.zenlabex.android.endd.univerge.st.orca.service.common.ACTION_RESET_PROFILE";

    /**
     * ET465のパッケージ名.
     */
    private static final String ST465_PACKAGE_NAME = "com.zenlabex.android.endd.univerge.st.orca";

    /**
     * 配下にぶら下げられている全文字列ノードを取得するXPath式.
     */
    private static final String XPATH_ALL_TEXTNODE = "*/text()";

    /**
     * 払い出されたプロファイルを取得するXPath.
     */
    private static final String XPATH_ALLOCATED_PROFILE = String.format("%s[@%s=\"true\"]",
                                                                        DeviceInfoXml.Tag.PROFILE.toString(),
                                                                        DeviceInfoXml.Attribute.ALLOCATED.toString());


    /**
     * Context given to the constructor; it supplies the content resolver, the package check in
     * isAvailable and the broadcast in notifyProfileResetToST465.
     */
    private Context context;

    /**
     * 卓プロファイルを挿入します.
     *
     * @param userId
     *            挿入対象のレコードのキー値
     * @param data
     *            プロファイル
     * @return DBに登録できた場合は{@code true}.
     */
    private boolean insertProfile(String userId, String data)
    {
        // Passes flag 0, so the new row does not carry the USER_CURRENT bit and
        // ProfileEntry.isCurrentUser reports false for it.
        return insertProfile(userId, data, (long)0);
    }

    /**
     * 卓プロファイルを挿入します.
     *
     * @param userId
     *            挿入対象のレコードのキー値
     * @param data
     *            プロファイル
     * @param flag
     *            フラグ
     * @return DBに登録できた場合は{@code true}.
     */
    private boolean insertProfile(String userId, String data, long flag) {
        // When the provider package is missing, nothing is written and the caller sees the same
        // false as for a failed insert.
        if (!SharedDbProvider.isAvailable(context)) {
            return false;
        }

        ContentValues values = new ContentValues();
        values.put(SharedDbProvider.Column.USERID.getValue(), userId);
        values.put(SharedDbProvider.Column.KIND.getValue(), SharedDbProvider.Kind.PROFILE.getValue());
        values.put(SharedDbProvider.Column.DATA.getValue(), data);
        values.put(SharedDbProvider.Column.FLAG.getValue(), flag);

        // The provider returns null unless SQLite gave a positive row id, so inserting a second
        // row with the same user_id and kind (the table's primary key) yields false here.
        Uri row = context.getContentResolver().insert(SharedDbProvider.DEVICE_INFO_URI, values);
        return row != null;
    }

    /**
     * 卓プロファイルを挿入します.
     *
     * @param userId
     *            挿入対象のレコードのキー値
     * @param profileElement
     *            XML形式のプロファイル
     * @return DBに登録できた場合は{@code true}.
     */
    private boolean insertProfile(String userId, Element profileElement) {
        // The profile is serialized without an XML declaration, so the stored data is a bare
        // fragment that the dummy-root parsing in getProfile and setProfile can wrap.
        String profileXml = XmlUtil.convertToXMLWithoutDeclaration(profileElement);
        return insertProfile(userId, profileXml);
    }

    /**
     * コンストラクタです.
     *
     * @param context
     *            コンテキスト
     */
    public ProfileManager(Context context) {
        this.context = context;
    }

    /**
     * ET465が元々保持していたサービスURLをバックアップします.
     *
     * @param profileElement
     *            変換対象のプロファイル
     * @return バックアップに成功した場合は{@code true}.
     */
    private static boolean backupServiceUrl(Element profileElement) {
        // Finds the first SERVICE_URL child of the profile; a failed XPath or a missing child
        // makes the backup fail, and getProfile then returns null.
        XPathFactory factory = XPathFactory.newInstance();
        XPath xpath = factory.newXPath();
        Element serviceUrlElem = null;
        try {
            serviceUrlElem = (Element) xpath.evaluate(DeviceInfoXml.Tag.SERVICE_URL.toString(),
                                                      profileElement,
                                                      XPathConstants.NODE);
        } catch (XPathExpressionException e) {
            return false;
        }
        if (serviceUrlElem == null) {
            return false;
        }
        // A deep copy renamed to SERVICE_URL_ORG is appended to the profile. convertKtpUrl later
        // rewrites only the SERVICE_URL element, so the copy keeps the unconverted URL that
        // setProfile puts back.
        Element serviceUrlClone = (Element) serviceUrlElem.cloneNode(true);
        serviceUrlElem.getOwnerDocument().renameNode(serviceUrlClone,
                                                     null,
                                                     DeviceInfoXml.Tag.SERVICE_URL_ORG.toString());
        profileElement.appendChild(serviceUrlClone);
        return true;
    }

    /**
     * OrcaTalkを呼び出すサービスURLを変換します.
     *
     * @param profileElement
     *            変換対象のプロファイル
     * @return 変換に成功した場合は{@code true}.
     */
    private static boolean convertKtpUrl(Element profileElement) {
        XPathFactory factory = XPathFactory.newInstance();
        XPath xpath = factory.newXPath();

        NodeList nodes = null;
        try {
            nodes = (NodeList) xpath.evaluate(XPATH_ALL_TEXTNODE,
                                              profileElement,
                                              XPathConstants.NODESET);
        } catch (XPathExpressionException e) {
            return false;
        }

        for (int i = 0; i < nodes.getLength(); i++) {
            Text text = (Text) nodes.item(i);
            String str = text.getNodeValue();
            // Only text that both starts and ends with the marker is rewritten; any other text
            // node is left unchanged. Note that replace strips every occurrence of the marker,
            // including any inside the text.
            if (!str.startsWith(KTPURL_MARK) || !str.endsWith(KTPURL_MARK)) {
                continue;
            }
            String ktpUrl = str.replace(KTPURL_MARK, "");
            String encordedUrl;
            try {
                encordedUrl =  KTPVIEW_EXT_URL + URLEncoder.encode(ktpUrl, "utf-8");
            } catch (UnsupportedEncodingException e) {
                // Returning here leaves text nodes already rewritten earlier in the loop in their
                // new form; getProfile discards the whole result anyway.
                return false;
            }
            text.setNodeValue(encordedUrl);
        }
        return true;
    }

    /**
     * プロファイルIDの値にプロファイルを保持するユーザの識別子をエンコードして付加します.
     *
     * @param userId
     *            ユーザID
     * @param profileElement
     *            変換対象のプロファイル
     * @return 変換に成功した場合は{@code true}.
     */
    private static boolean convertProfileId(String userId, Element profileElement) {
        DeviceInfoXml.Attribute attr = DeviceInfoXml.Attribute.ID;
        String profileId = profileElement.getAttribute(attr.toString());
        // getAttribute returns "" when the attribute is absent, so a profile without an id fails
        // the conversion.
        if (profileId.equals("")) {
            return false;
        }
        // The user id's bytes (default charset) are Base64-encoded on one line and joined to the
        // old id with ":". For example, user "u1" and id "p5" give "dTE=:p5". setProfile splits
        // this back with XmlUtil.getUserIdAndOriginalProfileId.
        String newProfileId = Base64.encodeToString(userId.getBytes(), Base64.NO_WRAP) + ":" + profileId;
        profileElement.setAttribute(attr.toString(),
                                    newProfileId);
        return true;
    }

    /**
     * 指定されたユーザIDのレコードを削除します.
     *
     * @param userId
     *            削除対象のレコードのキー値
     * @return 削除できた場合は{@code true}.
     */
    private boolean deleteProfile(String userId) {
        if (!SharedDbProvider.isAvailable(this.context)) {
            return false;
        }

        // Both user_id and kind are matched, so rows of other kinds (such as HISTORY) for the same
        // user are kept.
        String where = SharedDbProvider.Column.USERID.getValue() + " = ?" +
                " AND " + SharedDbProvider.Column.KIND.getValue() + " = ?";
        String[] selectionArgs = {userId,
                                  SharedDbProvider.Kind.PROFILE.getValue()};
        int ret = context.getContentResolver().delete(SharedDbProvider.DEVICE_INFO_URI, where, selectionArgs);
        // The primary key is (user_id, kind), so at most one row can match. A result of 0 means no
        // profile row existed, which every caller here ignores.
        return ret == 1;
    }

    /**
     * 指定されたユーザIDに対応する卓プロファイルをデータベースから取得します.
     *
     * @param userId
     *            ユーザID
     * @return 卓プロファイルの有無を表すエントリオブジェクト.<br/>
     *         卓プロファイルが登録されていない場合は{@link ProfileEntry#EMPTY}を返します.
     * @throws NullPointerException
     *             引数userIdがnullの場合
     */
    private ProfileEntry getProfileFromDb(String userId) {
        // userId is used as a map key below, and null is rejected explicitly before any database
        // access.
        if (userId == null) {
            throw new NullPointerException("userId is null");
        }

        // A null map means the provider was missing or the query gave no cursor. Callers must tell
        // this null apart from ProfileEntry.EMPTY, which means the database was reached but this
        // user has no row.
        Map<String, ProfileEntry> profileEntries = getAllRawProfile();
        if (profileEntries == null) {
            return null;
        }

        ProfileEntry entry = null;
        if (profileEntries.containsKey(userId)) {
            entry = profileEntries.get(userId);
        }
        else {
            entry = ProfileEntry.EMPTY;
        }

        return entry;
    }

    /**
     * ET465にブロードキャストを送信して、プロファイルの差し替えを通知します.
     */
    private void notifyProfileResetToST465() {
        // setPackage makes this an explicit broadcast that only the ET465 package receives.
        Intent intent = new Intent();
        intent.setPackage(ST465_PACKAGE_NAME);
        intent.setAction(ST465_ACTION_RESET_PROFILE);
        context.sendBroadcast(intent);
    }

    /**
     * Handles a status-200 sync response. It parses the profile list, keeps the first profile
     * marked allocated="true", and replaces the user's row with it flagged as current user. The
     * method returns false only when the XPath fails, and then no row has been touched yet.
     */
    private boolean processStatus200(String userId, String plofileXml) {
        // The response may hold several sibling profile elements, so they are parsed under a dummy
        // root, and the XPath is evaluated against that root (the document's first child).
        Document dummyRootDoc = XmlUtil.convertToDocumentWithDummyRoot(plofileXml);

        XPathFactory factory = XPathFactory.newInstance();
        XPath xpath = factory.newXPath();
        Element profileElem;
        try {
            profileElem = (Element)xpath.evaluate(XPATH_ALLOCATED_PROFILE,
                                                  dummyRootDoc.getFirstChild(),
                                                  XPathConstants.NODE);
        } catch (XPathExpressionException e) {
            return false;
        }

        // The old row is deleted first because an insert with the same (user_id, kind) key would
        // fail. If the response has no allocated profile, the user is left with no row at all.
        deleteProfile(userId);
        if (profileElem != null) {
            // ProfileEntryのFLAGカラムにユーザがすでにログインしていることを示すフラグを付加します.
            long flag = SharedDbProvider.Flag.USER_CURRENT.getValue();
            // Only the allocated profile element is stored; the other profiles in the response are
            // dropped.
            String profile = XmlUtil.convertToXMLWithoutDeclaration(profileElem);
            profile = XmlUtil.removeWhiteSpaceBetweenXMLTags(profile);
            insertProfile(userId, profile, flag);
        }
        return true;
    }

    /**
     * プロファイルバックアップの上限値を超えていた場合、ログイン中のユーザ以外のプロファイルを削除します.
     *
     * @return 削除処理が成功した場合は{@code true}.
     */
    private boolean removeExceededProfile() {
        // With MAX_USER_NUM 2, removeCount is size minus 1, which leaves room for exactly one more
        // row. For example, 2 stored rows give removeCount 1 and 1 row gives 0, in which case
        // nothing is deleted.
        Map<String, ProfileEntry> allProfile = getAllRawProfile();
        int removeCount = allProfile.size() - (MAX_USER_NUM - 1);
        if (removeCount <= 0) {
            return true;
        }
        // Rows are visited in query order, kept by the LinkedHashMap, and the current user's row
        // is never deleted. The method returns false when there are too few other rows to reach
        // the count.
        for (Map.Entry<String, ProfileEntry> entry : allProfile.entrySet()) {
            if (entry.getValue().isCurrentUser()) {
                continue;
            }
            deleteProfile(entry.getKey());
            removeCount--;
            if (removeCount == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Overwrites the data of the user's PROFILE row. FLAG is not in the values, so the
     * USER_CURRENT bit set by processStatus200 survives. The result is true only when exactly one
     * row was changed, i.e. the row already existed.
     */
    private boolean updateProfile(String userId, String data) {
        if (!SharedDbProvider.isAvailable(context)) {
            return false;
        }

        ContentValues values = new ContentValues();
        values.put(SharedDbProvider.Column.USERID.getValue(), userId);
        values.put(SharedDbProvider.Column.KIND.getValue(), SharedDbProvider.Kind.PROFILE.getValue());
        values.put(SharedDbProvider.Column.DATA.getValue(), data);
        String where = SharedDbProvider.Column.USERID.getValue() + "= ?" +
                " AND " + SharedDbProvider.Column.KIND.getValue() + " = ?";
        String[] selectionArgs = {userId,
                                  SharedDbProvider.Kind.PROFILE.getValue()};
        int ret = context.getContentResolver().update(SharedDbProvider.DEVICE_INFO_URI, values, where, selectionArgs);
        return ret == 1;
    }

    /**
     * Each key is a request element with "id" and "current" attributes, mapped to a response
     * element with a "status" attribute. A current user's row is replaced on 200, deleted on 404,
     * and left alone for any other status. Every non-current user's row is deleted, and a request
     * with an empty id is skipped.
     */
    public void applySyncResult(Map<Element, Element> responses) {
        // Snapshot of the converted current profile (null if none) before any change, compared at
        // the end to decide on the broadcast.
        String prevProfile = getProfile();

        for (Element request : responses.keySet()) {
            String userId = request.getAttribute("id");
            if (userId == null || userId.equals("")) {
                continue;
            }
            // parseBoolean is true only for "true", ignoring case. A missing "current" attribute
            // gives "" and therefore false, so that user's row is deleted.
            if (Boolean.parseBoolean(request.getAttribute("current"))) {
                Element response = responses.get(request);
                // A missing or non-numeric status attribute makes parseInt throw. That ends the
                // loop, and no broadcast is sent even if earlier rows changed.
                int status = Integer.parseInt(response.getAttribute("status"));
                switch (status) {
                case 200: {
                    String profileXml = response.getTextContent();
                    profileXml = XmlUtil.removeWhiteSpaceBetweenXMLTags(profileXml);
                    processStatus200(userId, profileXml);
                    // continue skips the deleteProfile call below. Status 404 instead breaks out
                    // of the switch and reaches that call.
                    continue;
                }
                case 404:
                    break;
                default:
                    // 200/404以外のステータスは何もしない
                    continue;
                }
            }
            deleteProfile(userId);
        }

        String newProfile = getProfile();
        // The broadcast goes out only when the handed-out form changed, such as a new allocated
        // profile, a change of current user or a profile removed (null versus non-null).
        if (!XmlUtil.isEqual(prevProfile, newProfile)) {
            notifyProfileResetToST465();
        }
    }

    /**
     * 卓プロファイルをクリアします.
     */
    public void clear() {
        // With the provider missing or no profile rows stored, clear returns without deleting or
        // broadcasting.
        if (!SharedDbProvider.isAvailable(this.context)) {
            return;
        }
        Map<String, ProfileEntry> profiles = getAllRawProfile();
        if (profiles.size() == 0) {
            return;
        }

        // Deletes every user's PROFILE row in one call; rows of other kinds are kept.
        String where = SharedDbProvider.Column.KIND.getValue() + " = ?";
        String[] selectionArgs = {SharedDbProvider.Kind.PROFILE.getValue()};
        this.context.getContentResolver().delete(SharedDbProvider.DEVICE_INFO_URI, where, selectionArgs);
        notifyProfileResetToST465();
    }

    /**
     * バックアップされているすべての卓プロファイルを取得します.
     *
     * @return すべてのユーザの卓プロファイル<br/>
     *         データベースアクセスに失敗した場合は{@code null}を返します.
     */
    public Map<String, ProfileEntry> getAllRawProfile() {
        // Null here and for a null cursor signals an unreachable database; an empty map means the
        // database was reached but holds no profiles.
        if (!SharedDbProvider.isAvailable(this.context)) {
            return null;
        }

        String[] columns = {SharedDbProvider.Column.USERID.getValue(),
                            SharedDbProvider.Column.DATA.getValue(),
                            SharedDbProvider.Column.FLAG.getValue()};
        String selection = SharedDbProvider.Column.KIND.getValue() + " = ?";
        String[] selectionArgs = {SharedDbProvider.Kind.PROFILE.getValue()};
        Cursor cursor = this.context.getContentResolver().query(SharedDbProvider.DEVICE_INFO_URI,
                                                                columns,
                                                                selection,
                                                                selectionArgs,
                                                                null);
        if (cursor == null) {
            return null;
        }

        // The LinkedHashMap keeps cursor order, which decides which rows removeExceededProfile
        // deletes first. The primary key guarantees one row per user id.
        Map<String, ProfileEntry> profileEntries = new LinkedHashMap<String, ProfileEntry>();
        while (cursor.moveToNext()) {
            // Indexes 0, 1 and 2 follow the order of the columns projection above.
            String userId = cursor.getString(0);
            // Whitespace between tags is stripped here, so setProfile merges into a compact copy
            // of the stored data.
            String data = XmlUtil.removeWhiteSpaceBetweenXMLTags(cursor.getString(1));
            long flag = cursor.getLong(2);
            ProfileEntry profile = new ProfileEntry(userId, data, flag);
            profileEntries.put(userId, profile);
        }
        cursor.close();

        return profileEntries;
    }

    /**
     * 卓プロファイルを取得します.
     *
     * @return 卓プロファイル<br/>
     *         データベースアクセスに失敗した場合や処理に失敗した場合は{@code null}を返します.
     */
    public String getProfile() {
        if (!SharedDbProvider.isAvailable(this.context)) {
            return null;
        }

        String[] columns = {SharedDbProvider.Column.USERID.getValue(),
                            SharedDbProvider.Column.DATA.getValue(),
                            SharedDbProvider.Column.FLAG.getValue()};
        String selection = SharedDbProvider.Column.KIND.getValue() + " = ?";
        String[] selectionArgs = {SharedDbProvider.Kind.PROFILE.getValue()};
        Cursor cursor = this.context.getContentResolver().query(SharedDbProvider.DEVICE_INFO_URI,
                                                                columns,
                                                                selection,
                                                                selectionArgs,
                                                                null);
        if (cursor == null) {
            return null;
        }
        // No profile rows at all yields null, the same value as a database failure.
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        }
        List<ProfileEntry> profileEntries = new ArrayList<ProfileEntry>();
        while (cursor.moveToNext()) {
            String userId = cursor.getString(0);
            String data = cursor.getString(1);
            long flag = cursor.getLong(2);
            ProfileEntry entry = new ProfileEntry(userId, data, flag);
            profileEntries.add(entry);
        }
        cursor.close();

        ProfileEntry profileEntry = null;
        // The first row with the USER_CURRENT bit is used; if none is flagged, there is no profile
        // to hand out.
        for (ProfileEntry entry : profileEntries) {
            if (entry.isCurrentUser()) {
                profileEntry = entry;
                break;
            }
        }
        if (profileEntry == null) {
            return null;
        }
        String profile = profileEntry.getData();
        // The stored data may hold several sibling profile elements, so it is wrapped in a dummy
        // root before querying.
        Document profileDoc = XmlUtil.convertToDocumentWithDummyRoot(profile);
        if (profileDoc == null) {
            return null;
        }

        XPathFactory factory = XPathFactory.newInstance();
        XPath xpath = factory.newXPath();
        Element profileElement;
        try {
            // Picks the first profile whose allocated attribute is "true" among the dummy root's
            // children.
            profileElement = (Element) xpath.evaluate(XPATH_ALLOCATED_PROFILE,
                                                      profileDoc.getFirstChild(),
                                                      XPathConstants.NODE);
        } catch (XPathExpressionException e) {
            return null;
        }
        // The allocated marker is dropped from the copy handed out; setProfile restores it from
        // the stored element with the same id.
        profileElement.removeAttribute(DeviceInfoXml.Attribute.ALLOCATED.toString());

        // The backup must come before convertKtpUrl, so that SERVICE_URL_ORG holds the URL before
        // any $ktpurl$ rewrite.
        if (!backupServiceUrl(profileElement)) {
            return null;
        }

        Element serviceUrlElement;
        try {
            serviceUrlElement = (Element) xpath.evaluate(DeviceInfoXml.Tag.SERVICE_URL.toString(),
                                                         profileElement,
                                                         XPathConstants.NODE);
        } catch (XPathExpressionException e) {
            return null;
        }
        if (!convertKtpUrl(serviceUrlElement)) {
            return null;
        }

        // The user id prefix is added last. The result is just this one profile element,
        // serialized without a declaration.
        if (!convertProfileId(profileEntry.getUserId(), profileElement)) {
            return null;
        }
        return XmlUtil.convertToXMLWithoutDeclaration(profileElement);
    }

    /**
     * 指定のプロファイルを登録します.<br/>
     * プロファイルに対してステータス200のレスポンスに対する処理を行うことができます.
     *
     * @param profileXml
     *            登録するプロファイル(ステータス200の場合はstatus属性のない変換済みのXML文字列)
     * @return プロファイルの登録が成功した場合は{@code true}.
     */
    public boolean setProfile(String profileXml) {
        // Expects a profile in the form getProfile returns, as the document's root element (no
        // dummy root here).
        Document profileDoc = XmlUtil.convertToDocument(XmlUtil.removeWhiteSpaceBetweenXMLTags(profileXml));
        Element profileElement = (Element) profileDoc.getFirstChild();

        // The backed-up SERVICE_URL_ORG is required. The converted SERVICE_URL is removed and the
        // backup renamed to SERVICE_URL, which restores the original URL.
        NodeList backupNode = profileElement.getElementsByTagName(DeviceInfoXml.Tag.SERVICE_URL_ORG.toString());
        Element serviceUrlOrgElement = (Element) backupNode.item(0);
        if (serviceUrlOrgElement == null) {
            return false;
        }

        DeviceInfoXml.Tag serviceUrlTag = DeviceInfoXml.Tag.SERVICE_URL;
        Element serviceUrlElement = (Element) profileElement.getElementsByTagName(serviceUrlTag.toString()).item(0);
        if (serviceUrlElement == null) {
            return false;
        }
        serviceUrlElement.getParentNode().removeChild(serviceUrlElement);
        profileDoc.renameNode(serviceUrlOrgElement, null, serviceUrlTag.toString());

        DeviceInfoXml.Attribute idAttr = DeviceInfoXml.Attribute.ID;
        String wrappedProfileId = profileElement.getAttribute(idAttr.toString());
        if (wrappedProfileId.equals("")) {
            return false;
        }

        // Splits the "<Base64 user>:<profile id>" value built by convertProfileId, and puts the
        // original id back on the element.
        String[] idInfo = XmlUtil.getUserIdAndOriginalProfileId(wrappedProfileId);
        String userId = idInfo[0];
        String originalProfileId = idInfo[1];
        profileElement.setAttribute(idAttr.toString(), originalProfileId);

        // Null means the database was unreachable, which is different from EMPTY.
        ProfileEntry entry = getProfileFromDb(userId);
        if (entry == null) {
            return false;
        }

        // ProfileEntry does not override equals, so this is an identity test against the EMPTY
        // instance that getProfileFromDb returns for a missing user. In that case room is made
        // first and the profile becomes a new row with flag 0.
        if (entry.equals(ProfileEntry.EMPTY)) {
            if (!removeExceededProfile()) {
                return false;
            }
            if (!insertProfile(userId, profileElement)) {
                return false;
            }
        }
        else {
            Document allProfileDoc = XmlUtil.convertToDocumentWithDummyRoot(entry.getData());
            if (allProfileDoc == null) {
                return false;
            }
            // Looks up the stored profile with the same original id; without one, the new profile
            // is added alongside the existing ones.
            Element oldProfileElement = allProfileDoc.getElementById(originalProfileId);
            if (oldProfileElement == null) {
                if (!removeExceededProfile()) {
                    return false;
                }
            }
            else {
                // The old element is replaced. If it was allocated, the new one inherits
                // allocated="true", so getProfile hands it out again.
                oldProfileElement.getParentNode().removeChild(oldProfileElement);
                DeviceInfoXml.Attribute allocateAttr = DeviceInfoXml.Attribute.ALLOCATED;
                if (Boolean.parseBoolean(oldProfileElement.getAttribute(allocateAttr.toString()))) {
                    profileElement.setAttribute(allocateAttr.toString(), "true");
                }
            }
            // The element belongs to the document parsed from profileXml. adoptNode moves it into
            // allProfileDoc, because DOM appendChild rejects a node owned by another document.
            allProfileDoc.adoptNode(profileElement);
            allProfileDoc.getFirstChild().appendChild(profileElement);

            // Each child of the dummy root is serialized and the results are concatenated, so the
            // stored data stays a declaration-less fragment without the dummy root.
            StringBuilder sb = new StringBuilder();
            NodeList nl = allProfileDoc.getFirstChild().getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Element elem = (Element) nl.item(i);
                sb.append(XmlUtil.convertToXMLWithoutDeclaration(elem));
            }

            // updateProfile leaves the flag column untouched, so the current-user marking of an
            // existing row is kept.
            if (!updateProfile(userId, sb.toString())) {
                return false;
            }
        }
        return true;
    }

    /**
     * 卓プロファイルのデータベースのレコードに対する1エントリをカプセル化するクラス.
     *
     */
    public static class ProfileEntry {
        /**
         * 卓プロファイルを未保持の状態を表すプロファイルエントリ.
         */
        public static final ProfileEntry EMPTY = new ProfileEntry(null, null, 0);

        /**
         * レコードのキー:ユーザID.
         */
        private String userId;

        /**
         * レコードの値:XML形式の卓プロファイル.
         */
        private String data;

        /**
         * レコードの属性値.
         */
        private long flag;

        /**
         * コンストラクタです.
         *
         * @param userId
         *            レコードのキー:ユーザID
         * @param data
         *            レコードの値:XML形式の卓プロファイル
         * @param flag
         *            レコードの属性値
         */
        public ProfileEntry(String userId, String data, long flag) {
            this.userId = userId;
            this.data = data;
            this.flag = flag;
        }

        /**
         * レコードの値:XML形式の卓プロファイルを取得します.
         *
         * @return XML形式の卓プロファイル
         */
        public String getData() {
            return data;
        }

        /**
         * レコードのキー:ユーザIDを取得します.
         *
         * @return レコードのキー:ユーザID
         */
        public String getUserId() {
            return userId;
        }

        /**
         * このレコードのユーザIDが現在ログイン中のユーザIDであるかどうかを示します.
         *
         * @return プロファイルがログイン中のユーザのものの場合は{@code true}.
         */
        public boolean isCurrentUser() {
            // USER_CURRENT.getValue() is 1 (bit 0), so flag 1 gives true and flag 0, as in EMPTY
            // or rows inserted by insertProfile(userId, data), gives false.
            return (flag & SharedDbProvider.Flag.USER_CURRENT.getValue()) != 0;
        }
    }
}
