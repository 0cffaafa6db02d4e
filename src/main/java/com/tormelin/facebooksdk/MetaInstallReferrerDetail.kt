/*
 * One install-referrer row read from a content provider, with the provider authority kept as
 * source, turned into a JSON string.
 */
package com.tormelin.facebooksdk

import org.json.JSONObject

/**
 * Meta 安装来源：来自 Facebook / Instagram 客户端的 InstallReferrerProvider
 */
class MetaInstallReferrerDetail(
    @JvmField val installReferrer: String?,
    @JvmField val isCt: Int,
    @JvmField val actualTimestamp: Long,
    @JvmField val source: String
) {
    fun toJsonStr(): String {
        // org.json drops a key that is put with a null value, so a null installReferrer leaves
        // install_referrer out.
        return JSONObject()
            .put("install_referrer", installReferrer)
            .put("is_ct", isCt)
            .put("actual_timestamp", actualTimestamp)
            .put("source", source)
            .toString()
    }
}
