/*
 * The push providers a MessageApi can name; only Firebase is listed.
 */
package com.tormelin.message;

public enum MessageSdk {
    FIREBASE
}
