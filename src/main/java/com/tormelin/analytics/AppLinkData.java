/*
 * Holder of link or install-source data. The constructor sets only sdkType, so the other fields
 * stay null or zero until assigned.
 */
package com.tormelin.analytics;

import android.os.Bundle;

/**
 * 深度链接或安装来源数据
 */
public class AppLinkData {
    public int sdkType;
    public String link;
    /** Facebook 链接参数（Bundle）或安装来源详情（json 字符串） */
    public Object detail;
    public Bundle extra;
    public long timestamp;
    public long clickTimestamp;
    public int minimumAppVersion;

    public AppLinkData(int sdkType) {
        this.sdkType = sdkType;
    }
}
