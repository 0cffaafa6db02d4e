/*
 * Evaluates XPath expressions relative to a given element, with a new XPath object on each call.
 * Any evaluation error becomes an empty list or null.
 */
package com.tormelin.changdulib.util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** XPath look-ups in a DOM tree. */
public class DomUtils {
    public static List<Element> getElements(Element parent, String xpath) {
        List<Element> result = new ArrayList<>();
        try {
            NodeList nodes = (NodeList) XPathFactory.newInstance().newXPath().evaluate(xpath, parent, XPathConstants.NODESET);
            for (int i = 0; i < nodes.getLength(); i++) {
                Node node = nodes.item(i);
                // Matched text or attribute nodes are dropped, and elements keep the order of the
                // node set.
                if (node instanceof Element) {
                    result.add((Element) node);
                }
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    /** The text at xpath under parent; null when there is none. */
    public static String getText(Element parent, String xpath) {
        try {
            Node node = (Node) XPathFactory.newInstance().newXPath().evaluate(xpath, parent, XPathConstants.NODE);
            // With NODE only the first match in document order is used, and its text includes all
            // descendants' text, so "title" on <book><title>A</title></book> gives A.
            return node == null ? null : node.getTextContent();
        } catch (Exception e) {
            return null;
        }
    }
}
