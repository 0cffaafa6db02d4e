/*
 * Base for widget pieces built on RemoteViews. The constructor creates the views from getLayoutId,
 * subclasses fill them in onPrepare, and refresh pushes them to AppWidgetManager. A piece built
 * with a negative widgetId, as the parent-only constructor does with -1, is a child that only
 * builds views. Its updateWidget forwards up the parent chain until a piece with a real id sends
 * its views. Helpers wrap launcher or activity intents into immutable PendingIntents for click
 * handling.
 */
package com.tormelin.desk.appwidget

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RemoteViews
import com.tormelin.desk.DeskUtils

/**
 * 本地小部件的基类
 */
abstract class BaseAppWidgetViews(
    val context: Context, val widgetId: Int, val parent: BaseAppWidgetViews? = null
) {

    protected lateinit var remoteViews: RemoteViews

    constructor(context: Context, parent: BaseAppWidgetViews) : this(context, -1, parent)

    protected abstract fun getLayoutId(): Int

    /**
     * Runs inside the base constructor, so getLayoutId is called before subclass properties are
     * initialised; an override must not read them.
     */
    init {
        initRemoteViews()
    }

    protected fun initRemoteViews() {
        remoteViews = RemoteViews(context.packageName, getLayoutId())
    }

    protected open fun onPrepare() {}

    /** Fills the views; a widget (not a child of one) is then updated with them. */
    fun refresh() {
        onPrepare()
        // A child only fills its views here; getViews hands them to whatever embeds them.
        if (!isNoWidget) {
            updateWidget()
        }
    }

    protected open val isNoWidget: Boolean
        get() = widgetId < 0

    protected fun createActivityPendingIntent(
        intent: Intent,
        requestCode: Int = 0,
    ): PendingIntent {
        return PendingIntent.getActivity(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
    }

    protected fun createClickPendingIntent(
        bundle: Bundle? = null,
        requestCode: Int = 0,
    ): PendingIntent {
        return createActivityPendingIntent(
            DeskUtils.createLauncherIntent(context, bundle),
            requestCode
        )
    }

    protected fun <T> createClickPendingIntent(
        clazz: Class<T>,
        bundle: Bundle? = null,
        requestCode: Int = 0,
    ): PendingIntent {
        val intent = Intent(context, clazz).apply {
            if (bundle != null) {
                putExtras(bundle)
            }
        }
        return createActivityPendingIntent(intent, requestCode)
    }

    protected fun updateWidget() {
        // Example: a child with widgetId -1 whose parent has id 12 sends the parent's remoteViews
        // for id 12. With no parent, nothing is sent.
        if (isNoWidget) {
            parent?.updateWidget()
            return
        }
        AppWidgetApi.getAppWidgetManager(context)?.updateAppWidget(widgetId, remoteViews)
    }

    protected fun getViewName(): String {
        return this::class.java.simpleName
    }

    fun getViews(): RemoteViews {
        return remoteViews
    }
}
