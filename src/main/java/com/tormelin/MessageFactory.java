package com.tormelin;

import com.tormelin.message.MessageApi;

import java.util.Iterator;
import java.util.ServiceLoader;

/**
 * The push message agent (Firebase Cloud Messaging), found through ServiceLoader.
 */
public class MessageFactory {
    public static MessageApi instance;

    public static synchronized MessageApi getInstance() {
        if (instance == null) {
            Iterator<MessageApi> it = ServiceLoader.load(MessageApi.class).iterator();
            if (!it.hasNext()) {
                throw new IllegalStateException("no MessageApi in META-INF/services");
            }
            instance = it.next();
            instance.init(ApplicationInit.appContext, ApplicationInit.getChannel(), null);
        }
        return instance;
    }
}
