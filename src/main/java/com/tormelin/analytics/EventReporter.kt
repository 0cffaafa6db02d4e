/*
 * Turns UI clicks and exposures into analytics calls. Most methods fill a fresh TrackExtraData
 * (module type, element name, parent page, click content) and pass it with a SaConst id to
 * AnalyticsHelper or TrackPositionHelper2. Each click/exposure pair of wrappers differs only in
 * the Boolean it forwards. reportEvent and reportEventExposure go through reportEventAsync, which
 * runs the work on an executor. That executor sees the view only through a weak reference,
 * serializes the extra data there, and drops the event if the view is gone.
 */
package com.tormelin.analytics

import android.text.TextUtils
import android.view.View
import com.alibaba.fastjson.JSONObject
import com.tormelin.common.data.ObjectPoolCenter
import com.tormelin.net.utils.ExecutorUtil
import com.tormelin.tracking.TrackExtraData
import com.tormelin.tracking.TrackPositionHelper2
import java.lang.ref.WeakReference

object EventReporter {
    /**
     * 类型1：主要针对无限极的“分组位置点击/曝光”事件的上报
     */
    /**
     * 上报无限极操作位点击
     */
    fun reportOperationClick(view: View?, parentPage: String? = null) {
        reportOperation(view, false, parentPage)
    }

    /**
     * 上报无限极操作位曝光
     */
    fun reportOperationExposure(view: View?, parentPage: String? = null) {
        reportOperation(view, true, parentPage)
    }

    /**
     * 类型2
     */
    /**
     * 上报Position点击
     */
    fun reportPositionClick(view: View?) {
        reportPosition(view, false)
    }

    /**
     * 上报Position曝光
     */
    fun reportPositionExposure(view: View?) {
        reportPosition(view, true)
    }

    /**
     * 类型3
     */
    /**
     * 分组元素点击上报
     */
    fun reportEvent(
        view: View?,
        elementId: String?,
        clickContent: String? = null,
        isSecondMode: Boolean = true,
        parentPage: String?
    ) {
        // Clicks pass false for exposure; the report runs later on the executor, not before this
        // method returns.
        reportEventAsync(view, elementId, false, clickContent, isSecondMode, parentPage)
    }

    /**
     * 分组元素曝光上报
     */
    fun reportEventExposure(
        view: View?,
        elementId: String?,
        isSecondMode: Boolean = true,
        parentPage: String? = ""
    ) {
        reportEventAsync(view, elementId, true, null, isSecondMode, parentPage)
    }

    /**
     * 元素点击上报，带点击内容与附加的神策数据
     */
    fun reportElementClick(
        view: View?,
        sensorsData: String?,
        clickContent: String?,
        extraSensorsData: String? = null
    ) {
        // The sensorsData argument is stored in the pid field, while extraSensorsData is the value
        // that goes into the sensorsData field.
        val extraData = TrackExtraData.Builder().extraData
        extraData.pid = sensorsData
        extraData.clickContent = clickContent
        extraData.sensorsData = extraSensorsData
        AnalyticsHelper.trackElementClick(view, SaConst.ELEMENT.id, extraData)
    }

    /**
     * elementClose上报
     */
    fun reportElementClose(
        view: View?,
        elementId: String?,
        isSecondMode: Boolean = true,
        parentPage: String? = ""
    ) {
        // The element track data is created first and the extra data merged into it. The event is
        // then sent as elementClose with the view's context, which is null when view is null.
        val attr: JSONObject? = TrackPositionHelper2.createTrackData(SaConst.ELEMENT.id)
        val extraData = TrackExtraData.Builder().extraData
        // Module type is 2 in second mode and 1 otherwise; reportAsync uses the same mapping.
        extraData.moduleType = if (isSecondMode) 2 else 1
        extraData.modulePhysicalName = elementId
        extraData.parentPageName = parentPage
        TrackPositionHelper2.appendExtraData(attr, extraData)
        TrackPositionHelper2.trackEvent(
            view?.context,
            "elementClose",
            attr
        )
    }

    /**
     * 上报具体元素,类似于Type
     *
     * @param type具体元素的值
     */
    fun reportType(view: View?, type: String, exposure: Boolean) {
        val extraData = TrackExtraData.Builder().extraData
        extraData.elementType = type
        AnalyticsHelper.trackElement(
            view,
            SaConst.ELEMENT_TYPE.id,
            null,
            exposure,
            extraData
        )
    }

    /**
     * 上报Type点击
     */
    fun reportTypeClick(view: View?, type: String) {
        reportType(view, type, false)
    }

    /**
     * 上报Type曝光
     */
    fun reportTypeExposure(view: View?, type: String) {
        reportType(view, type, true)
    }

    /**
     * 弹窗点击上报
     */
    fun reportPopupClick(view: View?) {
        reportPopup(view, false)
    }

    /**
     * 弹窗曝光上报
     */
    fun reportPopupExposure(view: View?) {
        reportPopup(view, true)
    }

    /**
     * 弹窗点击曝光上报
     */
    fun reportPopup(view: View?, isExposure: Boolean) {
        val extraData = TrackExtraData.Builder().extraData
        // Popup events always carry module type 6 and the POPUP id, for clicks and exposures
        // alike.
        extraData.moduleType = 6
        AnalyticsHelper.trackElement(
            view,
            SaConst.POPUP.id,
            null,
            isExposure,
            extraData
        )
    }

    /**
     * 上报具体元素
     */
    fun reportElement(view: View?, elementId: String, parentPage: String?) {
        val extraData = TrackExtraData.Builder().extraData
        extraData.parentPageName = parentPage
        AnalyticsHelper.trackExposure(view, elementId, extraData)
    }

    /**
     * 上报content
     */
    fun reportClickContent(
        view: View?,
        clickContent: String,
        contentId: List<String>? = null
    ) {

        val extraData = TrackExtraData.Builder().extraData
        extraData.clickContent = clickContent
        extraData.contentId = contentId
        // Content clicks go through reportWithData with isExposure false under the CONTENT id.
        reportWithData(view, false, extraData)
    }

    /**
     * 上报曝光数据
     */
    fun reportDataExposure(view: View?) {
        // Exposures carry no extra data, so reportWithData forwards a null TrackExtraData.
        reportWithData(view, true)
    }

    /**
     * 上报数据
     */
    fun reportWithData(
        view: View?,
        isExposure: Boolean,
        extraData: TrackExtraData? = null
    ) {
        AnalyticsHelper.trackElement(
            view,
            SaConst.CONTENT.id,
            null,
            isExposure,
            extraData
        )
    }

    /**
     * 类型1：主要针对无限极的“分组位置点击/曝光”事件的上报
     */
    /**
     * 上报无限极操作位
     */
    fun reportOperation(view: View?, isExposure: Boolean, parentPage: String? = null) {
        // The event name is picked from isExposure, and an empty string is passed as the third
        // argument.
        TrackPositionHelper2.trackEvent(
            view,
            if (isExposure) "operationPositionExposure" else "operationPositionClick",
            "",
            parentPage,
            SaConst.OPERATION.id
        )
    }

    /**
     * 类型2
     */
    /**
     * 上报Position
     */
    fun reportPosition(view: View?, flag: Boolean) {
        val extraData = TrackExtraData.Builder().extraData
        // Position events always carry module type 10.
        extraData.moduleType = 10
        AnalyticsHelper.trackElement(
            view,
            SaConst.POSITION.id, null, flag,
            extraData
        )
    }

    /**
     * 上报
     */
    private fun reportAsync(
        isSecondMode: Boolean,
        elementId: String?,
        parentPage: String?,
        clickContent: String?,
        viewRef: WeakReference<View?>,
        exposure: Boolean
    ) {
        // Runs on the executor thread, so everything here happens after the public call has
        // returned.
        val extraData = TrackExtraData.Builder().extraData
        extraData.moduleType = if (isSecondMode) 2 else 1
        extraData.modulePhysicalName = elementId
        extraData.parentPageName = parentPage
        extraData.clickContent = clickContent
        // 序列化失败时沿用elementId
        val jsonStr = try {
            val attr = ObjectPoolCenter.getInstance(JSONObject::class.java).create() as JSONObject
            TrackPositionHelper2.appendExtraData(attr, extraData)
            attr.toString()
        } catch (throwable: Throwable) {
            elementId
        }
        // Serialization above runs before this check, so it is done even when the event is then
        // dropped. A view collected in the meantime ends the report silently.
        val view = viewRef.get() ?: return
        // Exposures call trackExposure; clicks call trackClick with a null second argument. Both
        // use the serialized string, or the bare elementId if serialization failed.
        if (exposure) {
            TrackPositionHelper2.trackExposure(
                view,
                jsonStr,
                SaConst.ELEMENT.id
            )
        } else {
            TrackPositionHelper2.trackClick(
                view,
                null,
                jsonStr,
                SaConst.ELEMENT.id
            )
        }
    }

    /**
     * The view is wrapped in a WeakReference before queuing so the pending task does not keep it
     * alive. Every argument is captured now, at call time.
     */
    fun reportEventAsync(
        view: View?,
        elementId: String?,
        pExposure: Boolean,
        clickContent: String? = null,
        isSecondMode: Boolean = true,
        parentPage: String?
    ) {
        val viewRef = WeakReference(view)
        ExecutorUtil.getExecutor().execute {
            reportAsync(
                isSecondMode,
                elementId,
                parentPage,
                clickContent,
                viewRef,
                pExposure
            )
        }
    }

    /**
     * 广播触发上报
     *
     * @param module 广播的module
     */
    fun reportSystemBroadcast(module: String?) {
        // TextUtils.isEmpty is true for both null and "", so neither sends an event.
        if (TextUtils.isEmpty(module)) {
            return
        }
        // Failures while building or sending the event are only printed and never reach the
        // caller.
        try {
            val jb = JSONObject()
            jb["app_module"] = module
            AnalyticsSa.trackEvent(
                "systemBroadcastReceiver",
                jb
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun reportDefaultElement(view: View?, pageName: String?) {
        // Reports the DEFAULT_ELEMENT id as an exposure, with pageName as the parent page.
        reportElement(view, SaConst.DEFAULT_ELEMENT.id, pageName)
    }
}
