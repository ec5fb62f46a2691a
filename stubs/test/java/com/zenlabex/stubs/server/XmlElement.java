// Stand-in for the app's SOAP/XML server (tests and the start command only): a small XML element
// tree used to read requests and write responses.
package com.zenlabex.stubs.server;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/** An XML element: a name, its text, its child elements. Names carry no namespace prefix. */
final class XmlElement {
    final String name;
    String text;
    final List<XmlElement> children = new ArrayList<>();

    XmlElement(String name) {
        this.name = name;
    }

    XmlElement(String name, Object text) {
        this.name = name;
        this.text = text == null ? null : String.valueOf(text);
    }

    static XmlElement parse(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Element root = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
        return of(root);
    }

    private static XmlElement of(Element element) {
        String name = element.getNodeName();
        XmlElement x = new XmlElement(name.substring(name.indexOf(':') + 1));
        StringBuilder text = new StringBuilder();
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) x.children.add(of((Element) n));
            else if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) text.append(n.getNodeValue());
        }
        if (x.children.isEmpty()) x.text = text.toString();
        return x;
    }

    /** Adds a child with the given text, unless the text is null; returns this. */
    XmlElement add(String name, Object text) {
        if (text != null) children.add(new XmlElement(name, text));
        return this;
    }

    /** Adds the given child, unless it is null; returns this. */
    XmlElement add(XmlElement child) {
        if (child != null) children.add(child);
        return this;
    }

    /** Adds a new empty child and returns the child. */
    XmlElement child(String name) {
        XmlElement child = new XmlElement(name);
        children.add(child);
        return child;
    }

    /** The first element along the slash-separated path, or null. */
    XmlElement get(String path) {
        XmlElement x = this;
        for (String part : path.split("/")) {
            XmlElement found = null;
            for (XmlElement c : x.children) {
                if (c.name.equals(part)) {
                    found = c;
                    break;
                }
            }
            if (found == null) return null;
            x = found;
        }
        return x;
    }

    /** The text at the path, or null when the element is absent or empty. */
    String s(String path) {
        XmlElement x = get(path);
        return x == null || x.text == null || x.text.isEmpty() ? null : x.text;
    }

    String s(String path, String fallback) {
        String s = s(path);
        return s == null ? fallback : s;
    }

    long l(String path, long fallback) {
        String s = s(path);
        return s == null ? fallback : Long.parseLong(s.trim());
    }

    Boolean b(String path) {
        String s = s(path);
        return s == null ? null : Boolean.valueOf(s.trim());
    }

    /** The texts of all elements named leaf under the element at path (or directly, for ""). */
    List<String> texts(String path, String leaf) {
        List<String> out = new ArrayList<>();
        for (XmlElement x : all(path, leaf)) if (x.text != null && !x.text.isEmpty()) out.add(x.text);
        return out;
    }

    /** All children named leaf of the element at path (or of this element, for ""). */
    List<XmlElement> all(String path, String leaf) {
        XmlElement parent = path.isEmpty() ? this : get(path);
        List<XmlElement> out = new ArrayList<>();
        if (parent != null) for (XmlElement c : parent.children) if (c.name.equals(leaf)) out.add(c);
        return out;
    }

    /** A deep copy under another name. */
    XmlElement copy(String newName) {
        XmlElement x = new XmlElement(newName, text);
        for (XmlElement c : children) x.children.add(c.copy(c.name));
        return x;
    }

    /** Replaces (or adds) the child with the given name and text. */
    XmlElement set(String name, Object text) {
        children.removeIf(c -> c.name.equals(name));
        return add(name, text);
    }

    void write(StringBuilder sb) {
        sb.append('<').append(name).append('>');
        if (text != null) escape(sb, text);
        for (XmlElement c : children) c.write(sb);
        sb.append("</").append(name).append('>');
    }

    static void escape(StringBuilder sb, String s) {
        for (char c : s.toCharArray()) {
            if (c == '<') sb.append("&lt;");
            else if (c == '>') sb.append("&gt;");
            else if (c == '&') sb.append("&amp;");
            else sb.append(c);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        write(sb);
        return sb.toString();
    }
}
