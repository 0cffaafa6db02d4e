/*
 * Enumerates four request kinds: default, document, download and input stream.
 */
package com.tormelin.extend

enum class RequestType {
    DEFAULT, DOCUMENT, DOWNLOAD, INPUTSTREAM
}
