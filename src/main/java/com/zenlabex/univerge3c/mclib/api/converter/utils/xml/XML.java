/*
 * Writes a JSON object as XML by walking its keys, and reads XML back by parsing it with the
 * platform DOM parser and folding the tree into an org.json object. Writing runs from toString
 * through appendObject and appendValues, which call each other once per nesting level, and ends in
 * escape for leaf text. Reading runs from toJSONObject through readChildren and readElement, which
 * call each other once per element. No state is shared between calls: each call builds its own
 * buffer or parser.
 */
package com.zenlabex.univerge3c.mclib.api.converter.utils.xml;

import org.json.JSONArray;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Converts between JSON objects and XML text. Each key is an element: an object gives nested
 * elements, an array gives the element once per item, any other value gives its text. Reading
 * XML, repeated elements become an array, attributes become keys, and text is kept as a string;
 * text beside child elements or attributes is stored under "content".
 */
public final class XML {
    /**
     * Key for an element's text when the element also has attributes or child elements;
     * appendObject writes it back as bare text.
     */
    private static final String CONTENT = "content";

    private XML() {
    }

    public static String toString(JSONObject jsonObject) throws JSONException {
        StringBuilder sb = new StringBuilder();
        appendObject(sb, jsonObject.json);
        return sb.toString();
    }

    /**
     * Keys are written in the order the key iterator gives. A "content" key whose value is not an
     * object is written without a tag, so {"a":{"id":"1","content":"x"}} becomes
     * <a><id>1</id>x</a>; attributes read earlier come back as child elements.
     */
    private static void appendObject(StringBuilder sb, org.json.JSONObject object) {
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = object.opt(key);
            if (CONTENT.equals(key) && !(value instanceof org.json.JSONObject)) {
                appendValues(sb, null, value);
            } else {
                appendValues(sb, key, value);
            }
        }
    }

    private static void appendValues(StringBuilder sb, String tag, Object value) {
        // An array repeats the tag once per item, so {"n":[1,2]} gives <n>1</n><n>2</n>; an array
        // inside an array is flattened under the same tag.
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                appendValues(sb, tag, array.opt(i));
            }
            return;
        }
        if (tag != null) sb.append('<').append(tag).append('>');
        if (value instanceof org.json.JSONObject) {
            appendObject(sb, (org.json.JSONObject) value);
        } else if (value != null && value != org.json.JSONObject.NULL) {
            escape(sb, value.toString());
        }
        if (tag != null) sb.append("</").append(tag).append('>');
    }

    private static void escape(StringBuilder sb, String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
    }

    public static JSONObject toJSONObject(String xml) throws JSONException {
        // A null input reads as empty text and yields an empty object.
        String body = xml == null ? "" : xml.trim();
        // The declaration is removed because the text is wrapped in an extra root below, and a
        // declaration inside that root would not be well-formed.
        if (body.startsWith("<?")) {
            body = body.substring(body.indexOf("?>") + 2);
        }
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setExpandEntityReferences(false);
            // The <xml> root lets the input hold several top-level elements; it never becomes a
            // key, and text directly under it is dropped because readChildren's return value is
            // ignored. For example "<a>1</a><a>2</a>" gives {"a":["1","2"]}.
            Element root = factory.newDocumentBuilder()
                    .parse(new InputSource(new StringReader("<xml>" + body + "</xml>")))
                    .getDocumentElement();
            org.json.JSONObject result = new org.json.JSONObject();
            readChildren(root, result);
            return new JSONObject(result);
        } catch (Exception e) {
            throw new JSONException(e.getMessage(), e);
        }
    }

    // Adds the element children of parent to target and returns the text found beside them.
    private static String readChildren(Node parent, org.json.JSONObject target) throws org.json.JSONException {
        StringBuilder text = new StringBuilder();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                // accumulate stores the first value under a name as is and turns it into an array
                // on the second, so repeated siblings become an array in document order.
                target.accumulate(localName(node), readElement((Element) node));
            } else if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(node.getNodeValue());
            }
        }
        return text.toString();
    }

    private static Object readElement(Element element) throws org.json.JSONException {
        org.json.JSONObject object = new org.json.JSONObject();
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Node attribute = attributes.item(i);
            // Namespace declarations are skipped; other prefixed attributes keep only their local
            // name.
            if (!attribute.getNodeName().startsWith("xmlns")) {
                object.accumulate(localName(attribute), attribute.getNodeValue());
            }
        }
        // Children are added after the attributes, so an attribute and a child with the same local
        // name end up in one array.
        String text = readChildren(element, object);
        // No attributes and no child elements: the element becomes its untrimmed text, so <a> x
        // </a> gives " x " and an empty element gives "".
        if (object.length() == 0) {
            return text;
        }
        // Text beside attributes or children is trimmed and kept only when not blank: <a id="1"> x
        // </a> gives {"id":"1","content":"x"}.
        if (!text.trim().isEmpty()) {
            object.accumulate(CONTENT, text.trim());
        }
        return object;
    }

    private static String localName(Node node) {
        // Without a colon indexOf returns -1 and the whole name is kept; "s:item" gives "item".
        String name = node.getNodeName();
        return name.substring(name.indexOf(':') + 1);
    }
}
