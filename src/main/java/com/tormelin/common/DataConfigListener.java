package com.tormelin.common;

import java.util.LinkedHashMap;

/** Supplies the app's common request parameters and session to the network layer. */
public interface DataConfigListener {
    void putExtraParams(LinkedHashMap<String, Object> paramMap);

    void appendCommonParams(StringBuffer buffer);

    void onSessionIdChanged(String newSessionId);

    String getClientInfo();

    String getSessionId();
}
