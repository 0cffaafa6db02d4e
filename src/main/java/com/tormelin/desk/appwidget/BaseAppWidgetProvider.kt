/*
 * Remembers which widget ids have been seen, so first additions can be told apart from refreshes.
 * onUpdate adds ids to the lazily loaded appWidgetIdList and fires onAppWidgetAdded only for new
 * ones, onDeleted removes them, and each change is saved as a comma-joined string on an IO
 * coroutine. The cache lives in a private SharedPreferences file named after the concrete class
 * unless readCache and writeCache are overridden.
 */
package com.tormelin.desk.appwidget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.tormelin.desk.DeskUtils
import com.tormelin.desk.removeAll
import com.tormelin.desk.splitToIntList
import com.tormelin.desk.toStringWithSeparator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class BaseAppWidgetProvider : AppWidgetProvider() {
    @JvmField
    val cacheKey: String = "KEY_APP_WIDGET_IDS"
    /**
     * Null until initAppWidgetIdList loads it from cache; after that it is never reloaded for this
     * instance.
     */
    var appWidgetIdList: MutableList<Int>? = null;

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null) {
            return;
        }

        if (intent == null) {
            return;
        }

        if (intent.action == null) {
            return;
        }

        // The custom update action is handled here and returns without calling super, so
        // AppWidgetProvider's own dispatch never sees it; every other action falls through to
        // super.
        if (TextUtils.equals(intent.action, getUpdateAction(context))) {

            // The ids come from AppWidgetApi for this concrete class, not from the intent, and the
            // stored id list is left untouched.
            val widgetIds = AppWidgetApi.getWidgetIds(context, this@BaseAppWidgetProvider.javaClass);
            if (widgetIds != null) {
                for (appWidgetId in widgetIds) {
                    onAppWidgetUpdated(context, AppWidgetApi.getAppWidgetManager(context), appWidgetId);
                }
            }
            return
        }
        super.onReceive(context, intent)
    }

    open fun getUpdateAction(context: Context?): String {
        if (context == null) {
            return "";
        }
        return context.packageName + ".appwidget.action.UPDATE";
    }

    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        appWidgetIds ?: return;
        appWidgetIds.forEach {
            // addAppWidgetId returns true only when the id was already stored, so onAppWidgetAdded
            // fires once per id while onAppWidgetUpdated fires every time.
            if (!addAppWidgetId(context, it)) {
                onAppWidgetAdded(context, appWidgetManager, it);
            }

            onAppWidgetUpdated(context, appWidgetManager, it)
        }
    }

    /**
     * 首次添加小部件时回调
     */
    open fun onAppWidgetAdded(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetId: Int) {

    }

    /***
     * 小部件更新时回调
     */
    open fun onAppWidgetUpdated(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetId: Int) {

    }

    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        removeAppWidgetIds(context, appWidgetIds)
    }

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
    }

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
    }

    override fun onRestored(context: Context?, oldWidgetIds: IntArray?, newWidgetIds: IntArray?) {
        super.onRestored(context, oldWidgetIds, newWidgetIds)
    }

    override fun onAppWidgetOptionsChanged(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)

    }

    /**
     * Returns whether the id was already known, adding and saving it if not; a null context
     * returns false, so onUpdate then treats every id as new.
     */
    fun addAppWidgetId(context: Context?, appWidgetId: Int): Boolean {
        context ?: return false;
        initAppWidgetIdList(context);
        return this.appWidgetIdList?.let {
            val containsResult = it.contains(appWidgetId);
            if (!containsResult) {
                it.add(appWidgetId);
                saveAppWidgetIdListCache(context, appWidgetIdList);
            }
            containsResult;
        } ?: false;
    }

    fun removeAppWidgetIds(context: Context?, appWidgetIds: IntArray?) {
        context ?: return;
        initAppWidgetIdList(context);

        // Each id removes one matching entry; the whole list is saved even when nothing matched.
        appWidgetIdList.removeAll(appWidgetIds);
        saveAppWidgetIdListCache(context, appWidgetIdList);
    }

    /**
     * With the default readCache a missing key reads as "", which splits to an empty list.
     */
    fun loadAppWidgetIdList(context: Context?): List<Int>? {
        context ?: return null;

        val caches = this.readCache(context, cacheKey)
        caches?.let {
            return caches.splitToIntList();
        }
        return null;
    }

    fun initAppWidgetIdList(context: Context?) {
        if (appWidgetIdList != null) {
            return;
        }
        // The list is set before loading, so an empty cache still leaves an empty, non-null list
        // and later calls skip reloading.
        this.appWidgetIdList = mutableListOf();
        this.loadAppWidgetIdList(context)?.let {
            this.appWidgetIdList?.addAll(it)
        }
    }

    fun saveAppWidgetIdListCache(context: Context?, appWidgetIdList: List<Int>?) {
        context ?: return;
        // Returns before the write; the list is joined only when the coroutine runs, so changes
        // made to the same list before then are included.
        DeskUtils.globalScope.launch(Dispatchers.IO) {
            val cache = appWidgetIdList.toStringWithSeparator();
            writeCache(context, cacheKey, cache);
        }
    }

    open fun writeCache(context: Context, key: String, cache: String) {
        val editor = getPreferences(context).edit() //获取编辑器
        editor.putString(key, cache)
        // commit blocks until written; the only caller here runs it on Dispatchers.IO.
        editor.commit() //提交修改
    }

    open fun readCache(context: Context, key: String): String? {
        return getPreferences(context)
            .getString(key, "")
    }

    fun getCacheFileName(): String {
        // Each subclass gets its own file, for example ChangduAppWidgetProvider_Cache_file.
        return javaClass.simpleName + "_Cache_file";
    }

    fun getCacheKey(): String {
        return cacheKey;
    }

    fun getPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(getCacheFileName(), Context.MODE_PRIVATE);
    }

    open fun getLogTag(): String {
        return "AppWidgetProvider" + this;
    }

    fun logInfo(msg: String) {
        Log.i(
            getLogTag(),
            msg
        )
    }
}
