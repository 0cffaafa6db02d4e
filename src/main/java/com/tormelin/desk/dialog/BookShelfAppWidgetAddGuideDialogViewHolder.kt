/*
 * View holder for the add-widget guide dialog. It binds the inflated layout, wires the close and
 * add buttons, and reports exposure and clicks to analytics. The add button asks the launcher to
 * pin the bookshelf widget, then closes the dialog whether or not the request went through.
 * bindData2 ignores the config it receives, so only the layout's own content is shown.
 */
package com.tormelin.desk.dialog

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.tormelin.R
import com.tormelin.analytics.EventReporter
import com.tormelin.bookread.text.TextViewerActivity
import com.tormelin.common.ViewModeWorker
import com.tormelin.databinding.DialogBookShelfAppWidgetAddGuideBinding
import com.tormelin.desk.BookShelfAppWidgetProvider
import com.tormelin.desk.appwidget.AppWidgetApi
import com.tormelin.frame.inflate.DialogViewStubHolder
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.setting.SettingContent
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

internal class BookShelfAppWidgetAddGuideDialogViewHolder(
    val activity: FragmentActivity,
) : DialogViewStubHolder<ProtocolData.ComponentsGuideVo?>(
    activity, R.layout.dialog_book_shelf_app_widget_add_guide
) {

    var binding: DialogBookShelfAppWidgetAddGuideBinding? = null

    override fun initView(findViewById: View) {
        binding = DialogBookShelfAppWidgetAddGuideBinding.bind(findViewById)
        // Guards the later forced unwraps; without a binding no listener is set.
        if (binding == null) return
        binding!!.btnClose.setOnClickListener { view ->
            closeListener?.onClose()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        binding!!.btnAdd.setOnClickListener(::onAddClick)
        // Only inside the reader activity is the dialog restyled, following the reader's day-mode
        // setting.
        if (activity is TextViewerActivity) {
            //阅读页按夜间模式设置视图模式
            val viewModeType = SettingContent.getInstance().isDayMode()
            ViewModeWorker.applyViewMode(findViewById, viewModeType)
        }
    }

    override fun bindData2(
        findViewById: View?,
        vo: ProtocolData.ComponentsGuideVo?
    ) {
    }

    private fun onAddClick(view: View) {
        // Without a context the click is tracked, but nothing is requested and the dialog stays
        // open.
        if (getContext2() == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        // The Boolean result is ignored; the dialog closes below even if pinning is unsupported or
        // fails.
        AppWidgetApi.requestPinWidget(
            activity.applicationContext, BookShelfAppWidgetProvider::class.java
        )
        // The same position report serves both events: false here for the click, true in onExposed
        // for the exposure.
        EventReporter.reportPosition(view, false)
        closeListener?.onClose()
        // Every branch of each click handler ends with this call, so each tap is tracked exactly
        // once.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun onExposed() {
        binding?.let {
            EventReporter.reportPosition(it.root, true)
        }
    }
}
