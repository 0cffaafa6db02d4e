/*
 * Returns the platform clipboard service from the application context stored in FrameConst, so no
 * caller Context is needed.
 */
package com.tormelin.frameutil;

import android.content.ClipboardManager;
import android.content.Context;

import com.tormelin.frame.FrameConst;

public class SystemServiceHelper {

    public static ClipboardManager getClipboardManager() {
        return (ClipboardManager) FrameConst.appContext.getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
