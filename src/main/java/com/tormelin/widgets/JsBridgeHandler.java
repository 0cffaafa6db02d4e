package com.tormelin.widgets;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Takes the JS bridge calls of a BaseWebView's page that the screen hosting it handles.
 */
public interface JsBridgeHandler {
    void ndAction(JSONObject param, String cbName);

    void closePage();

    /**
     * True when the title bar was shown or hidden as asked.
     */
    boolean nativeTitleBarVisible(boolean isShow);

    /**
     * The answer to a bridge request no other call takes; null when there is none.
     */
    HashMap<String, Object> unhandledJsBridgeRequest(String protocol, JSONObject args);
}
