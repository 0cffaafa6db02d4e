/*
 * Sets up the widget's discover button. It shows the to_bookshelf_book string and, when the layout
 * is tapped, opens the book store action tagged widget-书城.
 */
package com.tormelin.desk.subviews

import android.content.Context
import com.tormelin.R
import com.tormelin.desk.ChangduDeskHelper
import com.tormelin.desk.appwidget.BaseAppWidgetViews
import com.tormelin.frameutil.ResourceExtractor

class DiscoverAppWidgetViews(context: Context, parent: BaseAppWidgetViews) : BaseAppWidgetViews(context, parent) {

    override fun getLayoutId(): Int = R.layout.book_shelf_app_widget_layout_content_discover_button_layout

    override fun onPrepare() {
        remoteViews.setTextViewText(
            R.id.tv_discover,
            ResourceExtractor.getString(R.string.to_bookshelf_book)
        )
        val uriBundle = ChangduDeskHelper.createUriBundle(
            "ndaction:tobookstore()", "widget-书城"
        )
        // The fixed request code 100001 stays apart from the book slots' 100101 to 100104.
        val pendingIntent = createClickPendingIntent(uriBundle, 100001)
        remoteViews.setOnClickPendingIntent(R.id.layout_discover, pendingIntent)
    }
}
