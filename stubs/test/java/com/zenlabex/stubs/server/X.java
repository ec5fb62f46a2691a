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
final class X {
    final String name;
    String text;
    final List<X> children = new ArrayList<>();

    X(String name) {
        this.name = name;
    }

    X(String name, Object text) {
        this.name = name;
        this.text = text == null ? null : String.valueOf(text);
    }

    static X parse(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Element root = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
        return of(root);
    }

    private static X of(Element element) {
        String name = element.getNodeName();
        X x = new X(name.substring(name.indexOf(':') + 1));
        StringBuilder text = new StringBuilder();
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) x.children.add(of((Element) n));
            else if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) text.append(n.getNodeValue());
        }
        if (x.children.isEmpty()) x.text = text.toString();
        return x;
    }

    /** Adds a child with the given text, unless the text is null; returns this. */
    X add(String name, Object text) {
        if (text != null) children.add(new X(name, text));
        return this;
    }

    /** Adds the given child, unless it is null; returns this. */
    X add(X child) {
        if (child != null) children.add(child);
        return this;
    }

    /** Adds a new empty child and returns the child. */
    X child(String name) {
        X child = new X(name);
        children.add(child);
        return child;
    }

    /** The first element along the slash-separated path, or null. */
    X get(String path) {
        X x = this;
        for (String part : path.split("/")) {
            X found = null;
            for (X c : x.children) {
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
        X x = get(path);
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
        for (X x : all(path, leaf)) if (x.text != null && !x.text.isEmpty()) out.add(x.text);
        return out;
    }

    /** All children named leaf of the element at path (or of this element, for ""). */
    List<X> all(String path, String leaf) {
        X parent = path.isEmpty() ? this : get(path);
        List<X> out = new ArrayList<>();
        if (parent != null) for (X c : parent.children) if (c.name.equals(leaf)) out.add(c);
        return out;
    }

    /** A deep copy under another name. */
    X copy(String newName) {
        X x = new X(newName, text);
        for (X c : children) x.children.add(c.copy(c.name));
        return x;
    }

    /** Replaces (or adds) the child with the given name and text. */
    X set(String name, Object text) {
        children.removeIf(c -> c.name.equals(name));
        return add(name, text);
    }

    void write(StringBuilder sb) {
        sb.append('<').append(name).append('>');
        if (text != null) escape(sb, text);
        for (X c : children) c.write(sb);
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
