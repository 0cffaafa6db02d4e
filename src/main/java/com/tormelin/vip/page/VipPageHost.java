package com.tormelin.vip.page;

import androidx.lifecycle.Lifecycle;

import com.tormelin.vip.entity.VipChannelInfo;

/**
 * The screen that hosts the VIP channel pages and loads their data.
 */
public interface VipPageHost {
    Lifecycle getPageLifecycle();

    void requestPageData(VipChannelInfo channel, boolean showLoading);

    void onPageHostEvent();

    void finish();
}
