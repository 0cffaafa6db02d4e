/*
 * Moves the base provider's widget-id cache from SharedPreferences into a KVFactory store named by
 * getCacheFileName.
 */
package com.tormelin.desk

import android.content.Context
import com.tormelin.desk.appwidget.BaseAppWidgetProvider
import com.tormelin.storage.KVFactory

open class ChangduAppWidgetProvider : BaseAppWidgetProvider() {
    /**
     * The context is unused; "" is passed as the default for a missing key.
     */
    override fun readCache(context: Context, key: String): String? {
        return KVFactory.get(getCacheFileName()).getString(key, "")
    }

    override fun writeCache(context: Context, key: String, cache: String) {
        KVFactory.get(getCacheFileName()).putString(key, cache)
    }
}
