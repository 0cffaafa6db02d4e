package com.nd.android.util.xmlparser;

import com.nd.android.util.xmlparser.exception.XmlFormatErrorException;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

/**
 * Parses XML text with the platform's DOM parser.
 */
public final class XmlParser {

    private XmlParser() {
    }

    /**
     * @return the root element of xml
     * @throws XmlFormatErrorException when xml is not well-formed
     */
    public static Element parse(String xml) throws XmlFormatErrorException {
        try {
            return new Element(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml))).getDocumentElement());
        } catch (Exception e) {
            throw new XmlFormatErrorException(e);
        }
    }
}
