/*
 * Subclasses implement onExpose, which receives the view and its bound data typed as T.
 */
package com.tormelin.analytics;

import android.view.View;

/**
 * 列表条目曝光回调
 */
public abstract class ExposeCallBack<T> {
    public abstract void onExpose(View view, T data);
}
