package com.tormelin.net.utils;

import com.tormelin.net.app.NetInit;

public class NetUtil {
    /** The connection state that NetworkListener tracks for the app context. */
    public static boolean isNetworkAvailable() {
        return NetworkListener.getInstance().refreshConnected(NetInit.INSTANCE.getContext());
    }
}
