/*
 * Final class with one static dispatch method that takes a listener and a channel id, and whose
 * body performs no work.
 */
package com.tormelin.message;

public final class MessageHelper {

    public static void dispatch(MessageListener listener, String channelId) {
    }


}
