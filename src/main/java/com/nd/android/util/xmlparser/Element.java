package com.nd.android.util.xmlparser;

/**
 * An element of a parsed XML text.
 */
public class Element {

    private final org.w3c.dom.Element node;

    Element(org.w3c.dom.Element node) {
        this.node = node;
    }

    /**
     * @return the attribute's value, or null when the element has no such attribute
     */
    public String getAttribute(String name) {
        return getAttributeOrDefault(name, null);
    }

    public String getAttributeOrDefault(String name, String defaultValue) {
        return node.hasAttribute(name) ? node.getAttribute(name) : defaultValue;
    }
}
