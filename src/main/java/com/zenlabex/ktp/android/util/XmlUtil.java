/*
 * Provides static helpers that parse strings into DOM documents, serialize nodes back to strings,
 * and compare two XML texts structurally. Each thread gets its own DocumentBuilder and
 * Transformer, and both are reset before every hand-out. The string comparison strips whitespace
 * between tags, parses both texts, then walks the trees breadth-first. At each level it sorts
 * siblings with NodeComparator and checks them pairwise, so sibling order does not affect the
 * result. It also splits a colon-separated profile id into a Base64-decoded user id and the
 * remaining id.
 */
package com.zenlabex.ktp.android.util;

import android.util.Base64;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;

public class XmlUtil {

    /**
     * Each thread lazily creates its own parser on first get(), so the non-thread-safe
     * DocumentBuilder is never shared between threads; a configuration failure leaves null as that
     * thread's value.
     */
    private static final ThreadLocal<DocumentBuilder> localDocumentBuilder = new ThreadLocal<DocumentBuilder>() {
        protected DocumentBuilder initialValue() {
            try {
                return DocumentBuilderFactory.newInstance().newDocumentBuilder();
            } catch (ParserConfigurationException e) {
                return null;
            }
        }
    };

    /**
     * Per-thread Transformer with secure processing enabled on its factory; any failure while
     * creating it stores null for that thread.
     */
    private static final ThreadLocal<Transformer> localTransformer = new ThreadLocal<Transformer>() {
        protected Transformer initialValue() {
            try {
                TransformerFactory tf = TransformerFactory.newInstance();
                tf.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
                return tf.newTransformer();
            } catch (Exception e) {
                return null;
            }
        }
    };

    /**
     * Serializes with the transformer's default output properties, so the XML declaration is kept.
     */
    public static String convertToXML(Node node) {
        return convertToXML(node, new HashMap<String, String>());
    }

    /**
     * The transformer is reset and then given only the properties in this map, so settings never
     * leak from an earlier call on the same thread; returns null if no transformer is available or
     * the transform throws.
     */
    private static String convertToXML(Node node, Map<String, String> outputProperties) {

        Transformer transformer = getTransformer();
        if (transformer == null) {
            return null;
        }

        for (String property : outputProperties.keySet()) {
            transformer.setOutputProperty(property, outputProperties.get(property));
        }

        StringWriter writer = new StringWriter();
        try {
            transformer.transform(new DOMSource(node), new StreamResult(writer));
        } catch (Exception e) {
            return null;
        }

        return writer.toString();
    }

    /**
     * Two nulls count as equal and one null as unequal; text that fails to parse yields false
     * rather than an exception, and whitespace between tags is removed first so indentation does
     * not matter.
     */
    public static boolean isEqual(String xml1, String xml2) {

        if (xml1 == null || xml2 == null) {
            return xml1 == xml2;
        }

        xml1 = removeWhiteSpaceBetweenXMLTags(xml1);
        xml2 = removeWhiteSpaceBetweenXMLTags(xml2);

        Document doc1 = null;
        Document doc2 = null;
        DocumentBuilder builder = XmlUtil.getDocumentBuilder();
        try {
            doc1 = builder.parse(new InputSource(new StringReader(xml1)));
            doc2 = builder.parse(new InputSource(new StringReader(xml2)));
        } catch (Exception e) {
            return false;
        }

        return XmlUtil.isEqual(doc1, doc2);
    }

    /**
     * Normalizes both documents, which merges adjacent text nodes, then compares only the child
     * lists of each document's first child; if either document has no child, the result is true
     * only when both have none.
     */
    public static boolean isEqual(Document doc1, Document doc2) {

        doc1.normalizeDocument();
        doc2.normalizeDocument();

        Node rootNode1 = doc1.getFirstChild();
        Node rootNode2 = doc2.getFirstChild();
        if (rootNode1 == null || rootNode2 == null) {
            return rootNode1 == rootNode2;
        }

        return XmlUtil.isEqual(rootNode1.getChildNodes(), rootNode2.getChildNodes());
    }

    /**
     * Breadth-first comparison: the list holds pairs of sibling lists still to check, and
     * remove(0) takes them in the order they were added. Each pair is sorted with the same
     * comparator, so siblings that differ only in order still match. A single differing node or
     * child count ends the walk with false.
     */
    private static boolean isEqual(NodeList nodeList1, NodeList nodeList2) {

        if (nodeList1.getLength() != nodeList2.getLength()) {
            return false;
        }

        NodeComparator comparator = new NodeComparator();
        List<NodeListPair> nodePairs = new ArrayList<NodeListPair>();
        nodePairs.add(new NodeListPair(nodeList1, nodeList2));

        // Both lists in a pair always have the same length, because the top level is checked above
        // and each child pair is queued only after its lengths match.
        while (!nodePairs.isEmpty()) {

            NodeListPair nodePair = nodePairs.remove(0);
            nodeList1 = nodePair.getFirst();
            nodeList2 = nodePair.getSecond();

            List<Node> subNodes1 = sort(nodeList1, comparator);
            List<Node> subNodes2 = sort(nodeList2, comparator);

            for (int i = 0; i < subNodes1.size(); i++) {

                Node subNode1 = subNodes1.get(i);
                Node subNode2 = subNodes2.get(i);

                if (comparator.compare(subNode1, subNode2) != 0) {
                    return false;
                }

                NodeList subNodeList1 = subNode1.getChildNodes();
                NodeList subNodeList2 = subNode2.getChildNodes();
                // Checked before queuing, so the lists in every queued pair keep equal lengths.
                if (subNodeList1.getLength() != subNodeList2.getLength()) {
                    return false;
                }

                if (subNodeList1.getLength() == 1) {
                    // In case of having a Text Element with the children, compare the texts regardless of the case.
                    Node textNode = subNodeList1.item(0);
                    Node textNode2 = subNodeList2.item(0);
                    if (textNode.getNodeType() == Node.TEXT_NODE && textNode.getNodeType() == textNode2.getNodeType()) {
                        String text1 = ((Text) textNode).getWholeText();
                        String text2 = ((Text) textNode2).getWholeText();
                        if (text1.compareToIgnoreCase(text2) != 0) {
                            return false;
                        }
                    }
                }

                nodePairs.add(new NodeListPair(subNodeList1, subNodeList2));
            }
        }

        return true;
    }

    /**
     * Copies the live NodeList into an ArrayList so it can be sorted without touching the DOM.
     */
    private static List<Node> sort(NodeList nodeList, NodeComparator comparator) {

        List<Node> nodes = new ArrayList<Node>();
        for (int i = 0; i < nodeList.getLength(); i++) {
            nodes.add(nodeList.item(i));
        }

        Collections.sort(nodes, comparator);
        return nodes;
    }

    /**
     * Immutable holder for two sibling lists that are compared together.
     */
    private static class NodeListPair {

        private NodeList first;
        private NodeList second;

        private NodeListPair(NodeList first, NodeList second) {
            this.first = first;
            this.second = second;
        }

        public NodeList getFirst() {
            return first;
        }

        public NodeList getSecond() {
            return second;
        }
    }

    /**
     * Gives nodes a total order used both to sort siblings and to test equality, where zero means
     * the two nodes match in type, name, attributes and value.
     */
    private static class NodeComparator implements Comparator<Node> {

        /**
         * Compares two values.
         * Returns a negative integer, zero, or a positive integer as the first argument is less than,
         * equal to, or greater than the second.
         *
         * The order is this: Type of Node, Name of Node, Attributes, Value.
         */
        @Override
        public int compare(Node node1, Node node2) {
            int result = compareNodeType(node1, node2);
            if (result != 0) {
                return result;
            }

            result = compareNodeName(node1, node2);
            if (result != 0) {
                return result;
            }

            result = compareNodeAttributes(node1, node2);
            if (result != 0) {
                return result;
            }

            return compareNodeValue(node1, node2);
        }

        /**
         * Only elements carry attributes here; because the type is compared first, both nodes are
         * elements when this gets past the check. Example: a="1" b="2" on either node in any order
         * yields "a1b2".
         */
        private int compareNodeAttributes(Node node1, Node node2) {
            if (node1.getNodeType() != Node.ELEMENT_NODE) {
                return 0;
            }

            String attributes1 = getConcatnatedAttributes(node1);
            String attributes2 = getConcatnatedAttributes(node2);

            return attributes1.compareTo(attributes2);
        }

        private int compareNodeName(Node node1, Node node2) {
            String name1 = node1.getNodeName();
            String name2 = node2.getNodeName();

            return name1.compareTo(name2);
        }

        /**
         * DOM node types are small positive shorts, so the subtraction cannot overflow.
         */
        private int compareNodeType(Node node1, Node node2) {
            short type1 = node1.getNodeType();
            short type2 = node2.getNodeType();

            return type1 - type2;
        }

        /**
         * A null value sorts after a non-null one, so an element (null value) with the same name
         * as a non-null-valued node would sort second; two nulls are equal.
         */
        private int compareNodeValue(Node node1, Node node2) {

            String value1 = node1.getNodeValue();
            String value2 = node2.getNodeValue();

            if (value1 != null) {
                if (value2 != null) {
                    return value1.compareTo(value2);
                }
                else {
                    return -1;
                }
            }
            else if (value2 != null) {
                return 1;
            }
            else {
                return 0;
            }
        }

        /**
         * Attribute order in a NamedNodeMap is not fixed, so each name+value string is sorted
         * before joining, which makes the result independent of source order.
         */
        private String getConcatnatedAttributes(Node node) {
            NamedNodeMap list = node.getAttributes();
            List<String> attrs = new ArrayList<String>();
            for (int i = 0; i < list.getLength(); i++) {
                Attr attr = (Attr) list.item(i);
                attrs.add(attr.getName() + attr.getValue());
            }
            Collections.sort(attrs);

            StringBuilder sb = new StringBuilder();
            for (String s : attrs) {
                sb.append(s);
            }

            return sb.toString();
        }
    }

    /**
     * Returns null when this thread has no parser or when parsing throws; parse errors are
     * swallowed.
     */
    public static Document convertToDocument(String xml) {

        InputSource is = new InputSource(new StringReader(xml));
        DocumentBuilder builder = getDocumentBuilder();
        if (builder == null) {
            return null;
        }

        Document doc = null;
        try {
            doc = builder.parse(is);
        } catch (Exception ignore) {
        }
        if (doc == null) {
            return null;
        }

        return doc;
    }

    /**
     * Wraps the value in a root element so a fragment with several top-level elements or bare text
     * can still parse. Example: "<a/><b/>" is parsed as "<root><a/><b/></root>". A null value
     * throws NullPointerException.
     */
    public static Document convertToDocumentWithDummyRoot(String value) {
        Objects.requireNonNull(value);

        return convertToDocument("<root>" + value + "</root>");
    }

    /**
     * Same as convertToXML but sets OMIT_XML_DECLARATION, so the output starts at the node itself.
     */
    public static String convertToXMLWithoutDeclaration(Node node) {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put(OutputKeys.OMIT_XML_DECLARATION, "yes");
        return convertToXML(node, properties);
    }

    /**
     * Every item must be an Element, or the cast throws ClassCastException. The first element
     * whose id attribute equals id is returned, and null if none matches. A missing attribute
     * reads as an empty string.
     */
    public static Element findElementById(NodeList nodeList, String id) {
        for (int i = 0; i < nodeList.getLength(); i++) {
            Element element = (Element) nodeList.item(i);
            if (id.equals(element.getAttribute("id"))) {
                return element;
            }
        }
        return null;
    }

    /**
     * Reset clears any state left by this thread's previous parse before the builder is returned.
     */
    public static DocumentBuilder getDocumentBuilder() {
        DocumentBuilder documentBuilder = localDocumentBuilder.get();
        documentBuilder.reset();
        return documentBuilder;
    }

    /**
     * Reset restores default output properties, which convertToXML relies on before applying its
     * own map.
     */
    public static Transformer getTransformer() {
        Transformer transfomer = localTransformer.get();
        transfomer.reset();
        return transfomer;
    }

    /**
     * @return [0]=userId, [1]=originalProfileId
     */
    public static String[] getUserIdAndOriginalProfileId(String profileId) {
        // Splits at the first colon: the part before it is Base64 text and everything after it is
        // the original profile id. A profileId without a colon throws IllegalArgumentException.
        int index = profileId.indexOf(":");
        if (index == -1) {
            throw new IllegalArgumentException("profileId not valid");
        }

        String encodedUserId = profileId.substring(0, index);
        // The quoted prefix occurs at index zero, so this removes exactly the leading "prefix:";
        // any later colons stay. Example: "X:p:q" gives "p:q".
        String originalProfileId = profileId.replaceFirst(Pattern.quote(encodedUserId + ":"), "");

        // Rejects ":abc" (empty prefix) and "X:" (empty remainder).
        if (encodedUserId.equals("") || originalProfileId.equals("")) {
            throw new IllegalArgumentException("profileId not valid");
        }

        String[] results = new String[2];

        // Decoded bytes become a String in the platform default charset; invalid Base64 makes
        // Base64.decode throw IllegalArgumentException.
        results[0] = new String(Base64.decode(encodedUserId, Base64.NO_WRAP));
        results[1] = originalProfileId;

        return results;
    }

    public static String removeWhiteSpaceBetweenXMLTags(String xmlString) {

        if (xmlString == null) {
            return null;
        }

        // Removes whitespace runs that sit between a closing '>' and the next '<', then trims the
        // ends. Example: "<a>\n  <b/>\n</a>" becomes "<a><b/></a>". A whitespace-only text node
        // such as "<a> </a>" is removed as well.
        return xmlString.replaceAll(">\\s+<", "><").trim();
    }

}
