/*
 * Turns UI clicks and exposures into tracking events. Most entry points create a payload with
 * TrackPositionHelper2.createTrackData for the element id and may pre-fill book or chapter fields.
 * They then hand it to the private report, which adds chapter info, a nonzero index, the element's
 * sensors data, the item's sensors data and the extra data, in that order. report sends the result
 * as an expose or click event. The named-event trackEvent skips chapter and index handling, and
 * trackLaunchSource bypasses TrackPositionHelper2 and goes straight to AnalyticsSa.
 */
package com.tormelin.analytics

import android.util.Pair
import com.alibaba.fastjson.JSONObject
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.tracking.TrackExtraData
import com.tormelin.tracking.TrackPositionHelper2

/**
 * 元素点击/曝光埋点。host 为 View 或 Context；isExposure 为 true 时上报曝光，否则上报点击
 */
object AnalyticsHelper {

    /**
     * json defaults to a fresh payload for elementId, and callers that pre-fill fields pass their
     * own. When chapterInfo is non-null, appendChapterInfo runs first and overwrites any
     * pre-filled book_id, chapter_id, chapter_index or chapter_name.
     */
    private fun report(
        host: Any?,
        isExposure: Boolean,
        elementId: String?,
        sensorsData: String?,
        extra: TrackExtraData? = null,
        chapterInfo: BookChapterInfo? = null,
        index: Int = 0,
        eleSensorsData: String? = null,
        json: JSONObject = TrackPositionHelper2.createTrackData(elementId)
    ) {
        appendChapterInfo(chapterInfo, json)
        // Zero means no index, so an item at index 0 gets no index key, while index 3 writes
        // "index": 3.
        if (index != 0) json["index"] = index
        // The element's sensors data is merged before the item's, and the extra data comes last.
        TrackPositionHelper2.putSensorsData(eleSensorsData, json)
        TrackPositionHelper2.putSensorsData(sensorsData, json)
        TrackPositionHelper2.appendExtraData(json, extra)
        TrackPositionHelper2.trackEvent(
            host,
            if (isExposure) TrackPositionHelper2.EVENT_EXPOSE else TrackPositionHelper2.EVENT_CLICK,
            json
        )
    }

    /**
     * 阅读页、充值等模块内的元素：eleSensorsData 为元素的神策数据，sensorsData 为所在条目的
     */
    @JvmStatic
    fun trackClick(
        host: Any?,
        chapterInfo: BookChapterInfo? = null,
        index: Int = 0,
        eleSensorsData: String? = null,
        sensorsData: String? = null,
        elementID: String? = null,
        isExposure: Boolean = false
    ) {
        // Without @JvmOverloads, Java callers must pass all seven arguments.
        report(host, isExposure, elementID, sensorsData, null, chapterInfo, index, eleSensorsData)
    }

    @JvmStatic
    fun trackPayElement(
        host: Any?, bookId: String?, chapterId: String?, index: Int, eleSensorsData: String?,
        sensorsData: String?, elementID: String?, isExposure: Boolean
    ) {
        // book_id and chapter_id are set directly, and report gets a null chapterInfo, so nothing
        // overwrites them.
        val json = TrackPositionHelper2.createTrackData(elementID)
        json["book_id"] = bookId
        json["chapter_id"] = chapterId
        report(host, isExposure, elementID, sensorsData, null, null, index, eleSensorsData, json)
    }

    @JvmStatic
    fun trackElement(host: Any?, elementId: String?, sensorsData: String?, isExposure: Boolean, extra: TrackExtraData?) {
        report(host, isExposure, elementId, sensorsData, extra)
    }

    @JvmStatic
    fun trackElementClick(host: Any?, elementId: String?, extra: TrackExtraData?) {
        report(host, false, elementId, null, extra)
    }

    @JvmStatic
    fun trackExposure(host: Any?, elementId: String?, extra: TrackExtraData?) {
        report(host, true, elementId, null, extra)
    }

    /**
     * 以 eventName 为事件名上报
     */
    @JvmStatic
    fun trackEvent(host: Any?, eventName: String, elementId: String?, sensorsData: String?, extra: TrackExtraData?) {
        // Sends under the caller's event name, with no chapter fields and no index.
        val json = TrackPositionHelper2.createTrackData(elementId)
        TrackPositionHelper2.putSensorsData(sensorsData, json)
        TrackPositionHelper2.appendExtraData(json, extra)
        TrackPositionHelper2.trackEvent(host, eventName, json)
    }

    @JvmStatic
    fun trackEvent(host: Any?, elementId: String?, chapterInfo: BookChapterInfo?, isExposure: Boolean, vararg params: Pair<String, *>) {
        val json = TrackPositionHelper2.createTrackData(elementId)
        // Pairs are written in order, so a later pair with the same key wins. A non-null
        // chapterInfo then overwrites the book and chapter keys inside report.
        for (param in params) {
            json[param.first] = param.second
        }
        report(host, isExposure, elementId, null, null, chapterInfo, json = json)
    }

    @JvmStatic
    @JvmOverloads
    fun trackBookClick(host: Any?, bookId: String?, sensorsData: String?, elementId: String?, extra: TrackExtraData? = null) {
        trackBookEvent(host, bookId, sensorsData, elementId, false, extra)
    }

    @JvmStatic
    @JvmOverloads
    fun trackBookExpose(host: Any?, bookId: String?, sensorsData: String?, elementId: String?, extra: TrackExtraData? = null) {
        trackBookEvent(host, bookId, sensorsData, elementId, true, extra)
    }

    @JvmStatic
    fun trackBookEvent(
        host: Any?, bookId: String?, sensorsData: String?, elementId: String?,
        isExposure: Boolean, extra: TrackExtraData?
    ) {
        val json = TrackPositionHelper2.createTrackData(elementId)
        json["book_id"] = bookId
        report(host, isExposure, elementId, sensorsData, extra, json = json)
    }

    /**
     * 充值、支付弹窗等模块的曝光
     */
    @JvmStatic
    @JvmOverloads
    fun trackRechargeExpose(
        host: Any?, chapterInfo: BookChapterInfo?, index: Int, sensorsData: String?,
        elementId: String?, isExposure: Boolean = true
    ) {
        // isExposure defaults to true, so this reports an exposure unless told otherwise.
        // @JvmOverloads adds a Java form without that argument.
        report(host, isExposure, elementId, sensorsData, null, chapterInfo, index)
    }

    @JvmStatic
    fun trackRechargeExpose(host: Any?, index: Int, sensorsData: String?, elementId: String?) {
        // Same as the five-argument form with no chapter info, always sent as an exposure.
        trackRechargeExpose(host, null, index, sensorsData, elementId)
    }

    @JvmStatic
    fun trackItem(host: Any?, trackData: String?, index: Int, position: String?, bookId: String?, isExposure: Boolean) {
        // position serves as the element id, and trackData serves as the item's sensors data.
        val json = TrackPositionHelper2.createTrackData(position)
        json["book_id"] = bookId
        report(host, isExposure, position, trackData, null, null, index, json = json)
    }

    @JvmStatic
    fun appendChapterInfo(chapterInfo: BookChapterInfo?, json: JSONObject?) {
        // Does nothing unless both arguments are non-null.
        if (chapterInfo == null || json == null) return
        json["book_id"] = chapterInfo.bookId
        json["chapter_id"] = chapterInfo.getChapterId()
        json["chapter_index"] = chapterInfo.chapterIndex
        json["chapter_name"] = chapterInfo.chapterName
    }

    /**
     * 启动来源：冷/热启动与外部来源
     */
    @JvmStatic
    fun trackLaunchSource(isColdLaunch: Boolean, from: String?) {
        // Uses a bare JSONObject instead of createTrackData and takes no host.
        // AnalyticsSa.trackEvent adds activity_link when one is set.
        val json = JSONObject()
        json["is_cold_launch"] = isColdLaunch
        json["from"] = from
        AnalyticsSa.trackEvent("appLaunch", json)
    }
}
