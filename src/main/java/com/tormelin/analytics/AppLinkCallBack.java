/*
 * Callback that receives an AppLinkData through onAppLink.
 */
package com.tormelin.analytics;

public interface AppLinkCallBack {
    void onAppLink(AppLinkData data);
}
