/*
 * Decides whether to show a dialog asking the user to add the bookshelf widget to the home screen.
 * It is triggered from two paths: reaching a chapter while reading, and checking in. Both paths
 * read limits from the cached server config and skip when the launcher cannot pin or a bookshelf
 * widget already exists. Displays are capped by a lifetime counter and a per-day counter, both
 * kept in one key-value file. The dialog is posted to the main thread through a weak reference.
 */
package com.tormelin.desk.dialog

import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.calendar.CalendarUtils
import com.tormelin.desk.BookShelfAppWidgetProvider
import com.tormelin.desk.appwidget.AppWidgetApi
import com.tormelin.desk.entity.ReadViewerInfo
import com.tormelin.extend.Utils
import com.tormelin.frame.Utils as FrameUtils
import com.tormelin.frame.dialogfragment.DialogFragmentHelper
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.recommend.RecommendBookDataHelper
import com.tormelin.storage.KVFactory
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal object AppWidgetAddGuideDialogManager {

    private const val TAG = "AppWidgetDialogManager"

    private fun isWidgetAddable(context: Context): Boolean {
        if (!AppWidgetApi.isPinSupported(context)) return false//桌面不支持添加控件
        return !hasWidgetAdded(context)//已添加了则不添加
    }

    private const val CACHE_FILE_NAME = "AppWidgetAddGuideCacheFile"
    private const val KEY_CHECK_IN_DAILY =
        "KEY_SHOW_BOOK_SHELF_APP_WIDGET_ADD_GUIDE_DIALOG_CHECK_IN_DAILY"
    private const val KEY_CHECK_IN_ALL =
        "KEY_SHOW_BOOK_SHELF_APP_WIDGET_ADD_GUIDE_DIALOG_CHECK_IN_ALL"
    private const val KEY_READ_CHAPTER_DAILY =
        "KEY_SHOW_BOOK_SHELF_APP_WIDGET_ADD_GUIDE_DIALOG_READ_CHAPTER_DAILY"
    private const val KEY_READ_CHAPTER_ALL =
        "KEY_SHOW_BOOK_SHELF_APP_WIDGET_ADD_GUIDE_DIALOG_READ_CHAPTER_ALL"

    /**获取组件添加引导配置数据类*/
    private fun getComponentsGuide(): ProtocolData.ComponentsGuideVo? {
        // Null until response300Cache holds a config; every caller then skips the guide.
        return RecommendBookDataHelper.response300Cache?.componentsGuideCfg
    }

    /**读取对应类型&具体时间戳的记录次数*/
    private fun getCountForDate(key: String, todayMillis: Long): Int {
        var count = 0
        val string = KVFactory.get(CACHE_FILE_NAME).getString(key, "")
        if (!TextUtils.isEmpty(string)) {
            try {
                // Parse errors from toLong or toInt are swallowed, leaving the count at 0.
                val strings = string!!.split("=")
                if (strings.size >= 2) {
                    val millis = strings[0].toLong()
                    if (millis == todayMillis) {
                        //仅指定时间戳有效
                        count = strings[1].toInt()
                    }
                }
            } catch (e: Exception) {
            }
        }
        return count
    }

    /**是否已经添加了书架小部件*/
    private fun hasWidgetAdded(context: Context): Boolean {
        val widgetIds = AppWidgetApi.getWidgetIds(context, BookShelfAppWidgetProvider::class.java)
        return widgetIds != null && widgetIds.isNotEmpty()
    }

    /**
     * The toString of the last activity that got the reading guide; only the reading path sets it,
     * and clearLastActivity resets it so that activity can get the guide again.
     */
    private var lastActivity: String? = null

    fun maybeShowReadChapterGuide(
        activity: FragmentActivity?,
        bookInfo: BookChapterInfo?,
        readViewerInfo: ReadViewerInfo? = null
    ) {
        if (activity == null) return
        if (bookInfo == null) return
        // No guide while either reader-state flag is set.
        if (readViewerInfo != null && (readViewerInfo.isLighting || readViewerInfo.isShowingAd)) {
            return
        }
        val appContext = activity.applicationContext
        if (!isWidgetAddable(appContext)) return
        if (bookInfo.isLocalBook()) return
        if (TextUtils.equals(activity.toString(), lastActivity)) return//别一直弹
        val componentsGuide = getComponentsGuide() ?: return//没配置
        val config = componentsGuide.readChapterNum
        if (config <= 0) return//阈值
        // chapterIndex is zero-based. With readChapterNum 5, index 3 returns here (4 < 5), and
        // index 4, the fifth chapter, goes on.
        if (bookInfo.chapterIndex + 1 < config) return//已读章节数未达到阈值
        val totalCount = KVFactory.get(CACHE_FILE_NAME).getInt(KEY_READ_CHAPTER_ALL, 0)
        // A lifetime limit of 0 or less means the guide never shows on this path.
        if (totalCount >= componentsGuide.readChapterAllTimes) return
        // The daily counter only carries over when its stored prefix equals this value exactly.
        val todayMillis = CalendarUtils.todayAtTime(0, 0, 0)
        val dailyCount = getCountForDate(KEY_READ_CHAPTER_DAILY, todayMillis)
        if (dailyCount >= componentsGuide.readChapterDailyTimes) return
        showGuideDialog(activity, true)
        // Counters are bumped once the dialog is scheduled, not once it appears. A show dropped
        // because the activity was destroyed still counts.
        KVFactory.get(CACHE_FILE_NAME).putInt(KEY_READ_CHAPTER_ALL, totalCount + 1)
        saveCount(KEY_READ_CHAPTER_DAILY, todayMillis, dailyCount + 1)
    }

    fun clearLastActivity() {
        lastActivity = null
    }

    /**签到引导*/
    fun maybeShowCheckInGuide(activity: FragmentActivity?) {
        if (activity == null) return
        val appContext = activity.applicationContext
        if (!isWidgetAddable(appContext)) return
        val componentsGuide = getComponentsGuide() ?: return//没配置
        // Only whether checkinNum is positive matters on this path; unlike readChapterNum, its
        // size sets no threshold.
        val config = componentsGuide.checkinNum
        if (config <= 0) return//阈值
        val totalCount = KVFactory.get(CACHE_FILE_NAME).getInt(KEY_CHECK_IN_ALL, 0)
        if (totalCount >= componentsGuide.checkinAllTimes) return
        val todayMillis = CalendarUtils.todayAtTime(0, 0, 0)
        val dailyCount = getCountForDate(KEY_CHECK_IN_DAILY, todayMillis)
        if (dailyCount >= componentsGuide.checkinDailyTimes) return
        showGuideDialog(activity, false)
        KVFactory.get(CACHE_FILE_NAME).putInt(KEY_CHECK_IN_ALL, totalCount + 1)
        saveCount(KEY_CHECK_IN_DAILY, todayMillis, dailyCount + 1)
    }

    private fun showGuideDialog(activity: FragmentActivity, rememberLast: Boolean = false) {
        if (rememberLast) lastActivity = activity.toString()//引导阅读
        val weakReference = WeakReference(activity)
        // Posting on the main dispatcher lets callers on any thread schedule the dialog. The weak
        // reference lets a closed activity be collected before the block runs.
        Utils.getGlobalScope().launch(Dispatchers.Main) {
            val contextRef = weakReference.get()
            if (FrameUtils.isActivityDestroyed(contextRef)) return@launch
            DialogFragmentHelper.show(
                contextRef,
                object : DialogFragmentHelper.DialogFragmentCreator {
                    override fun create(activity: FragmentActivity?): DialogFragment? {
                        if (activity == null) return null
                        val holder = BookShelfAppWidgetAddGuideDialogViewHolder(activity)
                        // The config is read again at creation time, so it may differ from the one
                        // the checks used.
                        holder.setData2(getComponentsGuide())
                        val fragment = BookShelfAppWidgetAddGuideDialog()
                        fragment.viewHolder = holder
                        return fragment
                    }
                }, "AppWidgetAddGuideDialog"
            )
        }
    }

    private fun saveCount(key: String, todayMillis: Long, count: Int) {
        // Replaces the whole entry, e.g. "T=1" becomes "T=2". On a new day, getCountForDate
        // returned 0, so the entry restarts at 1.
        KVFactory.get(CACHE_FILE_NAME).putString(key, "$todayMillis=$count")
    }
}
