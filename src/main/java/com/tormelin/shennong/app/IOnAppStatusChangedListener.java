/*
 * Receives foreground and background switches, which every implementer must handle, and page
 * creation and destruction, whose default bodies do nothing, so implementing those two is
 * optional.
 */
package com.tormelin.shennong.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 应用前后台切换与页面创建、销毁的回调；Intent 为触发切换的页面的 Intent
 */
public interface IOnAppStatusChangedListener {
    void onForeground(Intent intent);

    void onBackground(Intent intent);

    default void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    default void onActivityDestroyed(Activity activity) {
    }
}
