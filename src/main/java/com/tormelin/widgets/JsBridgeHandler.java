package com.tormelin.widgets;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The page that hosts a BaseWebView and answers the JS bridge calls the view hands on.
 */
public interface JsBridgeHandler {
    /** Runs the ndaction the page asks for. */
    void onJsonCommand(JSONObject data, String nurl);

    void onCloseRequested();

    /** Shows or hides the native title bar; true when done. */
    boolean setTitleBarVisible(boolean show);

    /** The answer to a bridge request the view does not handle itself. */
    HashMap buildJsParams(String action, JSONObject params);
}
