/*
 * Wraps the platform AppWidgetManager for the rest of the app. One manager instance is fetched
 * once and kept in the object. It is then used to look up the widget ids bound to a provider class
 * and to ask the launcher to pin a new widget. Each call turns a missing manager or a thrown
 * exception into null or false, so callers only have to check the return value.
 */
package com.tormelin.desk.appwidget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.os.Build

object AppWidgetApi {

    private const val TAG = "AppWidgetApi"

    /**
     * Set on the first getAppWidgetManager call and returned unchanged on every later call,
     * whatever context is passed then.
     */
    private var cachedManager: AppWidgetManager? = null

    fun getAppWidgetManager(context: Context): AppWidgetManager? {
        if (cachedManager == null) {
            cachedManager = AppWidgetManager.getInstance(context)
        }
        return cachedManager
    }

    fun <T> getWidgetIds(context: Context, providerClass: Class<T>): IntArray? {
        val manager = getAppWidgetManager(context) ?: return null
        return try {
            val componentName = ComponentName(context, providerClass)
            return manager.getAppWidgetIds(componentName)
        } catch (exception: Exception) {
            exception.printStackTrace()
            null
        }
    }

    fun isPinSupported(context: Context): Boolean {
        // Pin requests exist only from API 26 (O); below that the answer is false without touching
        // the manager.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false
        }
        val manager = getAppWidgetManager(context) ?: return false
        return try {
            manager.isRequestPinAppWidgetSupported
        } catch (exception: Exception) {
            exception.printStackTrace()
            false
        }
    }

    /**
     * 请求添加到桌面
     */
    fun <T> requestPinWidget(context: Context, providerClass: Class<T>): Boolean {
        // Returns true only when the launcher accepted the request to show its pin prompt; the
        // user may still decline, so true does not mean a widget now exists.
        if (!isPinSupported(context)) return false
        val manager = getAppWidgetManager(context) ?: return false
        return try {
            // Repeats the version check from isPinSupported so the API 26 call stays inside an
            // explicit guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val componentName = ComponentName(context, providerClass)
                manager.requestPinAppWidget(componentName, null, null)
            } else false
        } catch (exception: Exception) {
            exception.printStackTrace()
            false
        }
    }
}
