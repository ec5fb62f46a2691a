/*
 * Keeps per-user history XML in the shared device-info content provider, one row of kind HISTORY
 * per user whose data is a run of profile elements, each holding history elements keyed by an id
 * attribute. setHistory parses that stored XML (or starts a fresh profile element), merges
 * incoming history fragments by id, trims to the newest entries by trigger time, and writes the
 * row back with an insert or update. applySyncResult runs the other way: for each response with
 * status 200 it removes the echoed history entries from the stored XML, rewriting the row or
 * deleting it once no profile remains.
 */
package com.zenlabex.ktp.android.db.shared;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zenlabex.ktp.android.db.shared.DeviceInfoXml.Attribute;
import com.zenlabex.ktp.android.db.shared.DeviceInfoXml.Tag;
import com.zenlabex.ktp.android.db.shared.ProfileManager.ProfileEntry;
import com.zenlabex.ktp.android.db.shared.SharedDbProvider.Column;
import com.zenlabex.ktp.android.db.shared.SharedDbProvider.Kind;
import com.zenlabex.ktp.android.util.XmlUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class HistoryManager {

    private static final int MAX_USER_NUM = 2;

    /**
     * Upper bound on history elements kept under one profile element; removeExceededHistory keeps
     * the 50 newest by trigger time and detaches the rest.
     */
    private static final int MAX_HISTORY_NUM = 50;

    /**
     * One HISTORY row as read from the provider: the user id column and the whitespace-stripped
     * data XML.
     */
    public static class HistoryEntry {
        private String userId;

        private String data;

        public HistoryEntry(String userId, String data) {
            this.userId = userId;
            this.data = data;
        }

        public String getData() {
            return data;
        }

        public String getUserId() {
            return userId;
        }

        /**
         * getHistoryFromDb returns this very instance when the user has no row; HistoryEntry does
         * not override equals, so callers' equals checks match only this instance, not another
         * entry that happens to hold nulls.
         */
        public final static HistoryEntry EMPTY = new HistoryEntry(null, null);
    }

    private Context context;

    public HistoryManager(Context context) {
        this.context = context;
    }

    /**
     * Merges by id: each incoming element replaces any existing child with the same id, so a
     * re-sent entry moves to the end instead of being duplicated; incoming elements without an id
     * never reach the loop because convertToIdElementMap skips them, and duplicate incoming ids
     * keep only the last one.
     */
    private void appendChild(Element parentElement, NodeList childElements) {
        Map<String, Element> addedElements = convertToIdElementMap(childElements);
        Map<String, Element> prevElements = convertToIdElementMap(parentElement.getChildNodes());

        for (Entry<String, Element> entry : addedElements.entrySet()) {
            Element oldElement = prevElements.get(entry.getKey());
            if (oldElement != null) {
                oldElement.getParentNode().removeChild(oldElement);
            }
            // The incoming nodes belong to the parsed fragment document, so they must be imported
            // into the parent's owner document before appending; appending a foreign node would
            // raise a wrong-document DOM error.
            Element importElement = (Element) parentElement.getOwnerDocument().importNode(entry.getValue(), true);
            parentElement.appendChild(importElement);
        }

        removeExceededHistory(parentElement.getChildNodes());
    }

    /**
     * Casts every node to Element, so a text node such as whitespace between tags would throw
     * ClassCastException; callers strip that whitespace before parsing. A missing id reads as "",
     * and such elements are left out of the map.
     */
    private Map<String, Element> convertToIdElementMap(NodeList nodeList) {
        Map<String, Element> elementMap = new HashMap<String, Element>();

        for (int i = 0; i < nodeList.getLength(); i++) {
            Element element = (Element) nodeList.item(i);
            String id = element.getAttribute(Attribute.ID.toString());
            if (!id.equals("")) {
                elementMap.put(id, element);
            }
        }

        return elementMap;
    }

    /**
     * Fragments are joined and wrapped in a dummy root so several top-level history elements parse
     * as one document; the root's children are returned with inter-tag whitespace already removed,
     * leaving only elements.
     */
    private NodeList convertToNodeList(String[] xmlList) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String xml : xmlList) {
            stringBuilder.append(xml);
        }
        Document document = XmlUtil.convertToDocumentWithDummyRoot(XmlUtil
                .removeWhiteSpaceBetweenXMLTags(stringBuilder.toString()));
        return document.getFirstChild().getChildNodes();
    }

    // Map<ProfileId, Map<HistoryId, Element>
    private Map<String, Map<String, Element>> convertToProfileIdHistoryElementMap(Document previousHistory) {
        // Builds a two-level lookup from a dummy-rooted document; for example a root holding
        // profile p1 with history h1 yields {p1: {h1: element}}. Non-profile root children,
        // profiles with an empty id and history elements lacking an id are skipped.
        if (previousHistory == null) {
            throw new IllegalArgumentException();
        }

        Map<String, Map<String, Element>> map = new HashMap<String, Map<String, Element>>();

        NodeList rootChildNodes = previousHistory.getFirstChild().getChildNodes();
        for (int i = 0; i < rootChildNodes.getLength(); i++) {
            Element profileElement = (Element) rootChildNodes.item(i);
            if (profileElement.getNodeName().equals(DeviceInfoXml.Tag.PROFILE.toString())) {
                String profileId = profileElement.getAttribute(Attribute.ID.toString());
                if (profileId.equals("")) {
                    continue;
                }

                Map<String, Element> historyElementMap = new HashMap<String, Element>();

                NodeList profileChildNodes = profileElement.getChildNodes();
                for (int j = 0; j < profileChildNodes.getLength(); j++) {
                    Element historyElement = (Element) profileChildNodes.item(j);
                    if (historyElement.getNodeName().equals(DeviceInfoXml.Tag.HISTORY.toString())) {
                        String historyId = historyElement.getAttribute(Attribute.ID.toString());
                        if (!historyId.equals("")) {
                            historyElementMap.put(historyId, historyElement);
                        }
                    }
                }

                map.put(profileId, historyElementMap);
            }
        }

        return map;
    }

    /**
     * The element is made the document element of a fresh document so it has an owner document for
     * later importNode calls; a null return when no builder is available makes setHistory fail.
     */
    private Element createElement(String name, String id) {
        DocumentBuilder builder = XmlUtil.getDocumentBuilder();
        if (builder == null) {
            return null;
        }

        Document document = builder.newDocument();
        Element element = document.createElement(name);
        element.setAttribute(Attribute.ID.toString(), id);
        document.appendChild(element);

        return element;
    }

    private void deleteHistory(String userId) {
        // When the provider is unavailable this returns before the null check, so a null userId
        // then passes silently.
        if (!SharedDbProvider.isAvailable(context)) {
            return;
        }

        if (userId == null) {
            throw new NullPointerException("userId is null");
        }

        String where = Column.USERID.getValue() + " = ? AND " + Column.KIND.getValue() + " = ?";
        String[] selectionArgs = new String[] { userId, Kind.HISTORY.getValue() };

        context.getContentResolver().delete(SharedDbProvider.DEVICE_INFO_URI, where, selectionArgs);
    }

    /**
     * Three results: null when the provider is unavailable or its query fails, HistoryEntry.EMPTY
     * when the user has no row, otherwise the user's entry; it reads all history rows and picks
     * one.
     */
    private HistoryEntry getHistoryFromDb(String userId) {
        if (userId == null) {
            throw new NullPointerException("userId is null");
        }

        Map<String, HistoryEntry> historyList = getAllRawHistory();
        if (historyList == null) {
            return null;
        }

        HistoryEntry historyEntry = HistoryEntry.EMPTY;

        if (historyList.containsKey(userId)) {
            historyEntry = historyList.get(userId);
        }

        return historyEntry;
    }

    /**
     * Fails without writing when the provider is unavailable or either argument is null; success
     * means the insert returned a non-null Uri.
     */
    private boolean insertHistory(String userId, String data) {
        if (!SharedDbProvider.isAvailable(context)) {
            return false;
        }

        if (userId == null || data == null) {
            return false;
        }

        boolean result = false;

        ContentValues initialValues = new ContentValues();
        initialValues.put(Column.USERID.getValue(), userId);
        initialValues.put(Column.KIND.getValue(), Kind.HISTORY.getValue());
        initialValues.put(Column.DATA.getValue(), data);

        if (context.getContentResolver().insert(SharedDbProvider.DEVICE_INFO_URI, initialValues) != null) {
            result = true;
        }

        return result;
    }

    /**
     * The response's text content is itself history XML naming entries the server accepted;
     * matching stored entries are removed, and an empty response text leaves the row untouched.
     * Nothing happens for users without a stored row.
     */
    private void processStatus200(String userId, Element historyResponse) {
        HistoryEntry historyEntry = getHistoryFromDb(userId);
        if (historyEntry == null || historyEntry.equals(HistoryEntry.EMPTY)) {
            return;
        }

        Document prevHistoryDoc = XmlUtil.convertToDocumentWithDummyRoot(historyEntry.getData());

        String text = XmlUtil.removeWhiteSpaceBetweenXMLTags(historyResponse.getTextContent());
        if (text != null && !text.equals("")) {
            Document resHistoryDoc = XmlUtil.convertToDocumentWithDummyRoot(text);
            removeHistoryElement(prevHistoryDoc, resHistoryDoc);

            // removeHistoryElement already drops profiles it emptied, so zero root children means
            // no profile is left and the whole row is deleted instead of storing an empty string.
            NodeList childList = prevHistoryDoc.getFirstChild().getChildNodes();
            if (childList.getLength() == 0) {
                deleteHistory(userId);
                return;
            }

            /* Update the DB because it has been deleted by modifying this node list. */
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < childList.getLength(); i++) {
                Element element = (Element) childList.item(i);
                builder.append(XmlUtil.convertToXMLWithoutDeclaration(element));
            }

            updateHistory(userId, builder.toString());
        }
    }

    private NodeList removeExceededHistory(NodeList childNodes) {
        // At or below the cap the list is returned as is. Above it, for example 53 children,
        // elements are sorted newest first and the 3 from index 50 on are detached; entries with a
        // missing or unparseable trigger time count as 0 and so are removed first.
        if (childNodes.getLength() <= MAX_HISTORY_NUM) {
            return childNodes;
        }

        List<Element> nodeList = new ArrayList<Element>();
        for (int i = 0; i < childNodes.getLength(); i++) {
            Element e = (Element) childNodes.item(i);
            nodeList.add(e);
        }

        Collections.sort(nodeList, new HistoryElementTrrigerTimeComparator());

        for (int i = MAX_HISTORY_NUM; i < nodeList.size(); i++) {
            Element element = nodeList.get(i);
            element.getParentNode().removeChild(element);
        }

        // Returns the parent's live child list after removal; appendChild ignores this return
        // value.
        return nodeList.get(0).getParentNode().getChildNodes();
    }

    /**
     * Remove exceeded user, information besides saved in database.
     *
     * @return true for success.
     * @return false for fail.
     */
    private boolean removeExceededUser() {
        Map<String, HistoryEntry> prevHistoryMap = getAllRawHistory();
        Map<String, ProfileEntry> prevProfileMap = new ProfileManager(context).getAllRawProfile();

        // Starts at rows minus one so one row survives. Rows are visited in provider order; any
        // user flagged current by ProfileManager is skipped, others are deleted until the count
        // hits zero. With three rows and one current user, the two others go and true is returned;
        // false means the loop ran out first, as when several users are flagged current.
        int uncheckUserNum = prevHistoryMap.size() - 1; /* Because current user is not
                                                          checked, It is necessary to reduce 1
                                                          from overall number. **/

        if (uncheckUserNum <= 0) {
            return true;
        }

        for (Entry<String, HistoryEntry> userHistoryEntry : prevHistoryMap.entrySet()) {
            String userId = userHistoryEntry.getKey();
            ProfileEntry profileEntry = prevProfileMap.get(userId);
            if (profileEntry != null && profileEntry.isCurrentUser()) {
                continue;
            }

            deleteHistory(userId);

            if (--uncheckUserNum == 0) {
                return true;
            }

        }

        return false;
    }

    /**
     * Mutates prevHistoryDoc in place: for each profile id present in both documents, stored
     * history elements whose id appears in the response are removed. Response profiles or
     * histories unknown to the stored document are ignored.
     */
    private void removeHistoryElement(Document prevHistoryDoc, Document resHistoryDoc) {
        Map<String, Map<String, Element>> prevProfileIdElementMap = convertToProfileIdHistoryElementMap(prevHistoryDoc);
        Map<String, Map<String, Element>> responseProfileIdElementMap = convertToProfileIdHistoryElementMap(resHistoryDoc);

        for (Entry<String, Map<String, Element>> responseEntry : responseProfileIdElementMap.entrySet()) {
            Map<String, Element> prevHistoryMap = prevProfileIdElementMap.get(responseEntry.getKey());

            if (prevHistoryMap == null || prevHistoryMap.isEmpty()) {
                continue;
            }

            for (Entry<String, Element> historyEntry : responseEntry.getValue().entrySet()) {
                Element prevElement = prevHistoryMap.get(historyEntry.getKey());
                if (prevElement == null) {
                    continue;
                }

                Node parent = prevElement.getParentNode();
                parent.removeChild(prevElement);

                // Once its last history is removed, the profile element itself is detached from
                // the root so emptied profiles are not written back.
                if (!parent.hasChildNodes()) {
                    parent.getParentNode().removeChild(parent);
                }
            }
        }
    }

    /**
     * Success requires the update to touch exactly one row; a user without a row yields 0 and so
     * false, which is why setHistory inserts rather than updates for a new user.
     */
    private boolean updateHistory(String userId, String data) {
        if (!SharedDbProvider.isAvailable(context)) {
            return false;
        }

        boolean result = false;

        ContentValues values = new ContentValues();
        values.put(Column.USERID.getValue(), userId);
        values.put(Column.KIND.getValue(), Kind.HISTORY.getValue());
        values.put(Column.DATA.getValue(), data);

        String where = Column.USERID.getValue() + "= ? AND " + Column.KIND.getValue() + " = ?";
        String[] selectionArgs = new String[] { userId, Kind.HISTORY.getValue() };

        if (context.getContentResolver().update(SharedDbProvider.DEVICE_INFO_URI, values, where, selectionArgs) == 1) {
            result = true;
        }

        return result;
    }

    public void applySyncResult(Map<Element, Element> historyResMap) {
        // Keys are request elements whose "id" attribute carries the user id; values are the
        // matching response elements with a numeric "status" attribute.
        for (Element reqHistory : historyResMap.keySet()) {
            String userId = reqHistory.getAttribute("id");
            if (userId == null || userId.equals("")) {
                continue;
            }

            Element historyRes = historyResMap.get(reqHistory);
            // A missing or non-numeric status makes parseInt throw NumberFormatException, which
            // aborts processing of the remaining pairs.
            int status = Integer.parseInt(historyRes.getAttribute("status"));
            if (status != 200) {
                continue;
            }

            processStatus200(userId, historyRes);
        }
    }

    /**
     * Removes the HISTORY rows of all users at once; other kinds of rows in the same provider are
     * kept.
     */
    public void clear() {
        if (!SharedDbProvider.isAvailable(context)) {
            return;
        }

        String where = Column.KIND.getValue() + " = ?";
        String[] selectionArgs = new String[] { Kind.HISTORY.getValue() };

        context.getContentResolver().delete(SharedDbProvider.DEVICE_INFO_URI, where, selectionArgs);
    }

    public Map<String, HistoryEntry> getAllRawHistory() {
        // Returns null when the provider is unavailable or the query gives no cursor. The
        // LinkedHashMap keeps cursor order, which decides which users removeExceededUser deletes
        // first; a repeated user id keeps its last row.
        if (!SharedDbProvider.isAvailable(context)) {
            return null;
        }

        String[] projection = new String[] { Column.USERID.getValue(), Column.DATA.getValue() };

        String selection = Column.KIND.getValue() + " = ?";
        String[] selectionArgs = new String[] { Kind.HISTORY.getValue() };

        Cursor cursor = context.getContentResolver().query(SharedDbProvider.DEVICE_INFO_URI, projection, selection,
                selectionArgs, null);

        if (cursor == null) {
            return null;
        }

        Map<String, HistoryEntry> historyList = new LinkedHashMap<String, HistoryEntry>();
        while (cursor.moveToNext()) {
            String userId = cursor.getString(0);
            // Whitespace between tags is stripped on read so later DOM walks that cast every child
            // to Element see no text nodes.
            String data = XmlUtil.removeWhiteSpaceBetweenXMLTags(cursor.getString(1));
            historyList.put(userId, new HistoryEntry(userId, data));
        }
        cursor.close();

        return historyList;
    }

    public boolean setHistory(String originalProfileId, String[] historyXMLArray) {
        // The combined id is split by XmlUtil into the user id, which selects the provider row,
        // and the profile id, which selects the profile element inside that row's XML.
        String[] idSet = XmlUtil.getUserIdAndOriginalProfileId(originalProfileId);
        String userId = idSet[0];
        String profileId = idSet[1];

        HistoryEntry historyEntry = getHistoryFromDb(userId);
        if (historyEntry == null) {
            return false;
        }

        // No row yet: build a lone profile element, prune other users' rows, merge the fragments,
        // then insert; a null builder or failed insert returns false.
        if (historyEntry.equals(HistoryEntry.EMPTY)) {
            Element profileElement = createElement(DeviceInfoXml.Tag.PROFILE.toString(), profileId);
            if (profileElement == null) {
                return false;
            }

            // Runs only when a new user row is about to be added, before the insert, so the
            // incoming user is not among the rows counted; its result is ignored.
            removeExceededUser();
            appendChild(profileElement, convertToNodeList(historyXMLArray));

            return insertHistory(userId, XmlUtil.convertToXMLWithoutDeclaration(profileElement));
        }

        Document document = XmlUtil.convertToDocumentWithDummyRoot(historyEntry.getData());
        if (document == null) {
            return false;
        }

        Element profileElement = document.getElementById(profileId);
        // When no profile with this id is found, a new one is appended under the dummy root so the
        // merged history has a home.
        if (profileElement == null) {
            profileElement = document.createElement(Tag.PROFILE.toString());
            profileElement.setAttribute(Attribute.ID.toString(), profileId);
            document.getFirstChild().appendChild(profileElement);
        }

        appendChild(profileElement, convertToNodeList(historyXMLArray));

        // Each root child is serialized separately, leaving out the dummy root, so the stored data
        // stays a run of profile elements that a later read wraps again.
        StringBuilder builder = new StringBuilder();
        NodeList childNodes = document.getFirstChild().getChildNodes();
        for (int i = 0; i < childNodes.getLength(); i++) {
            Element e = (Element) childNodes.item(i);
            builder.append(XmlUtil.convertToXMLWithoutDeclaration(e));
        }

        return updateHistory(userId, builder.toString());
    }

    /**
     * Sorts newest first: compare returns 1 when the first element is earlier, so later trigger
     * times come before earlier ones and equal times tie.
     */
    private static class HistoryElementTrrigerTimeComparator implements Comparator<Element> {

        /**
         * Each comparator owns its formatter, parsing in the default locale and time zone;
         * DATE_FORMAT is a compile-time constant, so it is usable here despite being declared
         * below.
         */
        private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());

        private static final String DATE_FORMAT = "yyyy/MM/dd HH:mm:ss";

        @Override
        public int compare(Element element1, Element element2) {
            long time1 = getTrrigerTimeMillis(element1);
            long time2 = getTrrigerTimeMillis(element2);

            if (time1 < time2) {
                return 1;
            } else if (time1 == time2) {
                return 0;
            }

            return -1;
        }

        private long getTrrigerTimeMillis(Element element) {
            // getElementsByTagName searches all descendants, not just direct children; none or
            // more than one match makes the time 0.
            NodeList nodeList = element.getElementsByTagName(Tag.TRIGGER_TIME.toString());

            int length = nodeList.getLength();
            if (length != 1) {
                return 0;
            }

            Element triggerTimeElement = (Element) nodeList.item(0);

            long time = 0;
            try {
                String text = triggerTimeElement.getTextContent();
                // A DOM or parse failure leaves time at 0, which sorts the element as the oldest.
                time = simpleDateFormat.parse(text).getTime();
            } catch (DOMException e) {
            } catch (ParseException e) {
            }
            return time;
        }

    }
}
