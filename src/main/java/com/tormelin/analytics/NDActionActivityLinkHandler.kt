/*
 * Extracts the activity_link value from an NdAction entity's url through several fallbacks.
 * updateActivityLink keeps the latest non-empty link in a static field and forwards it to
 * AnalyticsSa.
 */
package com.tormelin.analytics

import android.net.Uri
import com.tormelin.zone.ndaction.NdAction

object NDActionActivityLinkHandler {
    const val LATEST_READ_URL_FORMAT = "latestread_0_0_0_0_%s"
    const val ACTIVITY_LINK_KEY = "activity_link"
    @JvmField
    var activityLink = ""

    /**
     * Tries the entity's getParameter first, then the url's query parameter. For urls not starting
     * with "http" it then treats the whole url as a query string on a fixed http URL. For example,
     * "a=1&activity_link=x" has no '?', so if the first step yields nothing, the second finds no
     * query and the third returns x. The result is "" for a null entity, an empty url, a url
     * without the key text, or when every step fails.
     */
    fun parseActivityLink(entity: NdAction.Entity?): String {
        if (entity == null) return ""
        val url = entity.url
        if (url.isNullOrEmpty()) return ""

        // A cheap substring check that skips all parsing when the key cannot be present.
        if (!url.contains(ACTIVITY_LINK_KEY)) return ""

        val result = entity.getParameter(ACTIVITY_LINK_KEY)
        if (!result.isNullOrEmpty()) return result


        try {
            val uri = Uri.parse(entity.url)
            if (uri.isHierarchical) {
                val param = uri.getQueryParameter(ACTIVITY_LINK_KEY)
                if (!param.isNullOrEmpty()) return param
            }
        } catch (throwable: Throwable) {
            // Parse failures are reported with code 4 and the key, and then the next fallback
            // still runs.
            val e = IllegalArgumentException("url is : ${entity.url} ", throwable)
            AnalyticsSa.reportError(e, 4, ACTIVITY_LINK_KEY)
        }

        try {
            // 取出没有scheme的activity_link
            if (!url.startsWith("http", ignoreCase = false)) {
                val uriHttp = Uri.parse("http://www.baidu.com?$url")
                if (uriHttp.isHierarchical) {
                    val param = uriHttp.getQueryParameter(ACTIVITY_LINK_KEY)
                    if (!param.isNullOrEmpty()) return param
                }
            }
        } catch (throwable: Throwable) {
            AnalyticsSa.reportError(throwable, 4, ACTIVITY_LINK_KEY)
        }

        return ""
    }

    fun updateActivityLink(activityLink: String?) {
        // A null or empty link keeps the previously stored activityLink.
        if(activityLink.isNullOrEmpty()) return

        // this.activityLink names the field, which the parameter of the same name shadows.
        this.activityLink = activityLink
        AnalyticsSa.setActivityLink(activityLink)
    }
}
