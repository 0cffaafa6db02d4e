package com.tormelin.common.data;

import com.tormelin.ManifestUtils;
import com.tormelin.frame.FrameConst;

public class AssetFileUrl {

    public static final String SCHEME = "file:///android_asset/";

    /**
     * 给 asset 文件 url 加上 scheme 和版本号参数
     */
    public static String wrapAssetFileUrl(String url) {
        int version = ManifestUtils.getVersionCode(FrameConst.appContext);

        if (!url.startsWith(SCHEME)) {
            url = SCHEME + url;
        }

        StringBuilder urlSb = new StringBuilder(url);
        urlSb.append(url.indexOf("?") != -1 ? "&" : "?");
        String newUrl = urlSb.toString() + "version=" + version;
        return newUrl;
    }

}
