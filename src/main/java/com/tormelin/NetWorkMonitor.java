/*
 * Gives callers one shared instance, made with the int constructor, through the public INSTANCE
 * field and getInstance.
 */
package com.tormelin;

import android.content.Context;

public class NetWorkMonitor {

    public static NetWorkMonitor INSTANCE = new NetWorkMonitor(0);

    public NetWorkMonitor() {
    }

    public static NetWorkMonitor getInstance() {
        return INSTANCE;
    }

    public void attach(Context context) {
    }

    public NetWorkMonitor(int i) {
    }
}
