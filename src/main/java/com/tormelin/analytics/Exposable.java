package com.tormelin.analytics;

/**
 * 可曝光的视图或 ViewHolder：显示到屏幕上时调用 expose 上报曝光
 */
public interface Exposable {
    void expose();
}
