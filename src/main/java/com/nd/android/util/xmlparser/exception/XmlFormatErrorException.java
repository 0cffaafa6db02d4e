package com.nd.android.util.xmlparser.exception;

/**
 * Thrown when a text is not well-formed XML.
 */
public class XmlFormatErrorException extends Exception {

    public XmlFormatErrorException(Throwable cause) {
        super(cause);
    }
}
