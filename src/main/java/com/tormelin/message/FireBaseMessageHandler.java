package com.tormelin.message;

/**
 * MessageAgentImpl.init 设置的监听，由 MyFirebaseMessagingService 回调
 */
public class FireBaseMessageHandler {
    public static volatile MessageListener listener;
}
