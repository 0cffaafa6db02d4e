package com.tormelin.extend

import java.io.InputStream
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Document

object DocumentUtil {
    /**
     * Parses an XML stream into a DOM document; null when it cannot be parsed. The stream is left
     * open.
     */
    fun parse(inputStream: InputStream): Document? {
        return try {
            DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inputStream)
        } catch (e: Exception) {
            null
        }
    }
}
