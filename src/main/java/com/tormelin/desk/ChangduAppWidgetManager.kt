/*
 * Runs desktop widget refreshes and add-widget guide checks on the IO dispatcher of a shared
 * global coroutine scope. The three update entry points all switch to the application context and
 * go through onUpdate, which refreshes every bookshelf widget via
 * BookShelfAppWidgetProvider.updateAll. The chapter-read and sign-dismiss hooks hold the activity
 * only weakly. They re-check it inside the coroutine and then pass it to
 * AppWidgetAddGuideDialogManager, and resetGuide clears the activity that manager keeps.
 */
package com.tormelin.desk

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.desk.dialog.AppWidgetAddGuideDialogManager
import com.tormelin.desk.entity.ReadViewerInfo
import com.tormelin.extend.Utils
import com.tormelin.frame.Utils as FrameUtils
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * @Description 用于管理 AppWidget
 * 
 */
object ChangduAppWidgetManager {

    /**
     * 更新桌面插件
     */
    fun updateWidgets(context: Context) {
        // Passing the application context keeps the launched coroutine from holding on to a
        // caller's activity.
        onUpdate(context.applicationContext)
    }

    fun updateWidgetsAfterReboot(context: Context) {
        onUpdate(context.applicationContext)
    }

    fun updateWidgetsOnUpgrade(context: Context) {
        onUpdate(context.applicationContext)
    }

    /**
     * 阅读新章节
     */
    fun onReadNewChapter(activity: FragmentActivity?, chapterInfo: BookChapterInfo?, readViewerInfo: ReadViewerInfo? = null) {
        // The weak reference lets the activity be collected if it goes away before the coroutine
        // starts, so get() may return null by the time the check below runs.
        val weakReference = WeakReference(activity)
        Utils.getGlobalScope().launch(Dispatchers.IO) {
            val activity = weakReference.get()
            if(FrameUtils.isActivityDestroyed(activity)) {
                return@launch
            }
            // This call runs on an IO thread, not the main thread.
            AppWidgetAddGuideDialogManager.maybeShowReadChapterGuide(activity, chapterInfo, readViewerInfo)
        }
    }

    /**
     * 清空引导弹框管理器保存的引用
     */
    fun resetGuide() {
        AppWidgetAddGuideDialogManager.clearLastActivity()
    }

    /**
     * 签到弹框Dismiss时调用
     */
    fun onSignDismiss(activity: FragmentActivity?) {
        val weakReference = WeakReference(activity)
        Utils.getGlobalScope().launch(Dispatchers.IO) {
            val activity = weakReference.get()
            if(FrameUtils.isActivityDestroyed(activity)) {
                return@launch
            }
            AppWidgetAddGuideDialogManager.maybeShowCheckInGuide(activity)
        }
    }

    private const val TAG = "ChangduAppWidgetManager"
    /**
     * This is fire-and-forget: callers return before the widgets are refreshed.
     */
    private fun onUpdate(context: Context) {
        Utils.getGlobalScope().launch(Dispatchers.IO) {
            BookShelfAppWidgetProvider.updateAll(context)
        }
    }

}
