/*
 * Decides when to show a book-recommendation dialog over the bookshelf or store screen, and
 * fetches the dialog's data. init stores the activity and loads the 300 config. When that config
 * arrives, schedulePopDelay posts popRunnable after the config's unreadSeconds, unless a default
 * pop was already recorded today. The runnable then requests the 151 data through loadPopData,
 * which shows RecommendDialog. Separately, checkReturnDialogDelay debounces by 500 ms, then
 * checkShowPop counts calls per day in the KV store and triggers a reset-type request when the
 * configured count is reached. Every check needs response300Cache filled first, and
 * downloadFirstChapterText turns a book's first chapter into preview text.
 */
package com.tormelin.recommend

import android.app.Activity
import android.app.ActivityGroup
import android.content.ContentValues
import com.tormelin.ApplicationInit
import com.tormelin.HttpBuilderFactory
import com.tormelin.UrlBuilder2
import com.tormelin.analytics.AnalyticsSa
import com.tormelin.analytics.PathStack
import com.tormelin.analytics.SaConst
import com.tormelin.bookread.text.readfile.PageTxtReader
import com.tormelin.bookshelf.BookShelfActivity
import com.tormelin.changdulib.readfile.LineReader
import com.tormelin.changdulib.readfile.ReadFileHelper
import com.tormelin.changdulib.util.IoUtils
import com.tormelin.changdulib.util.StringUtil
import com.tormelin.changdulib.util.storage.StorageUtils
import com.tormelin.common.ActivityManager
import com.tormelin.common.ResultMessage
import com.tormelin.common.data.DataCacheUtil
import com.tormelin.extend.HttpCallback
import com.tormelin.extend.HttpHelper
import com.tormelin.frame.Utils
import com.tormelin.home.DynamicLinkHandler
import com.tormelin.mainutil.DateConstUtils
import com.tormelin.net.ResultCode
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.netreader.NetWriter
import com.tormelin.storage.KVFactory
import com.tormelin.utilfile.file.FileUtil
import com.tormelin.zone.BookStoreActivity
import com.tormelin.zone.novelzone.ROChapterDownloadUtil
import com.tormelin.zone.sessionmanage.SessionManage
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Date

object RecommendBookDataHelper {

    // Stored as "<index>_<times shown that day>_<date>"
    private const val SHOW_TIMES_FORMAT = "%d_%d_%s"
    /**
     * Holds the counter string that checkShowPop reads and rewrites; clearCacheAndReload wipes it
     * with the rest of the config.
     */
    private const val SHOW_TIMES_KEY = "show_times_key"
    const val CONFIG_NAME = "recommend_config"
    /**
     * Time in milliseconds of the last default-type pop; written only in loadPopData for
     * DEFAULT_POP_TYPE and read by schedulePopDelay to skip scheduling for the rest of that day.
     */
    const val LAST_POP_TIME_KEY = "last_pop_time"

    /**
     * Request type for the timer-driven pop; it also selects ELEMENT_100393 for the dialog and is
     * the only type that records LAST_POP_TIME_KEY.
     */
    const val DEFAULT_POP_TYPE = 2

    /**
     * Request type sent when checkShowPop allows a pop; such pops do not update LAST_POP_TIME_KEY.
     */
    const val RESET_TYPE = 1

    /**
     * Debounce window for checkReturnDialogDelay; a newer call inside it cancels the pending job.
     */
    const val DELAY_MILLIS = 500L

    /**
     * Pending debounce job, replaced on each checkReturnDialogDelay call.
     */
    var returnDialogJob: Job? = null

    /**
     * Null until the 300 response arrives or after reset; checkShowPop and schedulePopDelay do
     * nothing while it is null.
     */
    var response300Cache: ProtocolData.Response300? = null

    /**
     * Set only in init; weak so a delayed runnable or network callback does not keep the activity
     * alive, and both give up once it is collected.
     */
    var currentActivityRef: WeakReference<Activity>? = null

    /**
     * Guards init against a second load; only reset clears it, so later init calls do nothing
     * until then.
     */
    var isLoading = false

    /**
     * One instance, so schedulePopDelay and removePopCallbacks remove exactly the callback that
     * was posted.
     */
    private val popRunnable = Runnable { showPopForCurrentActivity() }

    @JvmStatic
    fun showPopForCurrentActivity() {
        val activity = currentActivityRef?.get() ?: return
        // An ActivityGroup is unwrapped to its current child, since the main-page check is about
        // the visible screen; no child means no pop.
        val resolvedActivity = when (activity) {
            is ActivityGroup -> activity.currentActivity ?: return
            else -> activity
        }
        if (isMainPage(resolvedActivity)) {
            loadPopData()
        }
    }

    fun isMainPage(activity: Activity): Boolean {
        return activity is BookShelfActivity || activity is BookStoreActivity
    }

    fun removePopCallbacks() {
        ApplicationInit.handler.removeCallbacks(popRunnable)
    }

    /**
     * Returns whether a reset-type pop should show now, plus the book id from the recorded read,
     * and advances the per-day counter as a side effect; the second element becomes loadPopData's
     * params.
     */
    fun checkShowPop(activity: Activity): Pair<Boolean, String> {
        val response300 = response300Cache ?: return Pair(false, "")
        val cfg = response300.pushBookPopupCfg ?: return Pair(false, "")
        if (Utils.isActivityDestroyed(activity)) {
            return Pair(false, "")
        }
        // Called before the main-page check, so the record is consumed on every call that passes
        // the config and destroyed checks, even when no pop follows.
        val (isRead, bookId) = ActivityRecordHelper.consumeRecordedBook()
        val resolvedActivity = resolveActivity(activity) ?: return Pair(false, "")

        if (!isMainPage(resolvedActivity) || !isRead) {
            return Pair(false, "")
        }

        val today = DateConstUtils.instance.dateOnlyFormat.format(Calendar.getInstance().time)
        // A missing key defaults to "0_0_0", whose date never matches today, so a fresh install
        // starts from index 0 and zero shows.
        val storedValues = KVFactory.get(CONFIG_NAME)
            .getString(SHOW_TIMES_KEY, String.format(SHOW_TIMES_FORMAT, 0, 0, "0"))!!
            .split("_")

        if (storedValues.size != 3) {
            return Pair(false, "")
        }

        // A stored date other than today resets both counters, so the limits apply per calendar
        // day.
        val isSameDay = today.equals(storedValues[2], ignoreCase = true)
        val currentIndex = if (isSameDay) storedValues[0].toInt() else 0
        val todayShowTimes = if (isSameDay) storedValues[1].toInt() else 0

        // Daily cap reached: no pop and no write, so the counter stays frozen until the date
        // changes.
        if (todayShowTimes >= cfg.maxPopTimes) {
            return Pair(false, bookId)
        }

        val nextIndex = currentIndex + 1
        // The first show of the day needs firstPopTimes calls, and later ones need every
        // intervalTimes+1 calls. With firstPopTimes 3, intervalTimes 2 and maxPopTimes 2, stored
        // 0_0 goes to 1_0, then 2_0, then the third call shows and stores 0_1. It continues 1_1,
        // 2_1, then 3 % 3 == 0 shows and stores 0_2, after which the cap returns false.
        val shouldResetAfterShow = when (todayShowTimes) {
            0 -> nextIndex == cfg.firstPopTimes
            else -> nextIndex % (cfg.intervalTimes + 1) == 0
        }

        // On a show the index returns to 0 and the day's count rises; otherwise only the index
        // advances. The write comes before any dialog request, so a failed 151 load still counts
        // as a show.
        KVFactory.get(CONFIG_NAME).putString(
            SHOW_TIMES_KEY, String.format(
                SHOW_TIMES_FORMAT,
                if (shouldResetAfterShow) 0 else nextIndex,
                if (shouldResetAfterShow) todayShowTimes + 1 else todayShowTimes,
                today
            )
        )
        return Pair(shouldResetAfterShow, bookId)
    }

    /**
     * Runs checkShowPop after a short pause and requests a reset-type pop if allowed; repeated
     * calls within DELAY_MILLIS collapse into the last one.
     */
    fun checkReturnDialogDelay(activity: Activity) {
        returnDialogJob?.let { job ->
            if (job.isActive) {
                job.cancel()
            }
        }
        // A collected or destroyed activity ends the delayed job quietly.
        val activityRef = WeakReference(activity)
        // Runs on Dispatchers.Default, so checkShowPop, its KV writes and the start of loadPopData
        // happen off the main thread.
        returnDialogJob = CoroutineScope(Dispatchers.Default).launch {
            delay(DELAY_MILLIS)
            val currentActivity = activityRef.get() ?: return@launch
            if (resolveActivity(currentActivity) == null) {
                return@launch
            }
            val (shouldShow, params) = checkShowPop(currentActivity)
            if (shouldShow) {
                // loadPopData sends the id only when it splits into exactly two parts on the
                // underscore.
                loadPopData(RESET_TYPE, params)
            }
        }
    }

    /**
     * Null when the activity is destroyed or is an ActivityGroup with no current child; otherwise
     * the screen actually shown.
     */
    private fun resolveActivity(activity: Activity): Activity? {
        if (Utils.isActivityDestroyed(activity)) {
            return null
        }
        return when (activity) {
            is ActivityGroup -> activity.currentActivity
            else -> activity
        }
    }

    /**
     * Remembers the activity, warms the KV config and loads the 300 response with pop scheduling
     * enabled.
     */
    fun init(activity: Activity) {
        if (isLoading) {
            return
        }
        isLoading = true
        currentActivityRef = WeakReference(activity)
        KVFactory.preload(CONFIG_NAME)
        loadResponse300(true)
    }

    /**
     * Posts popRunnable after the config's unreadSeconds; 30 becomes a 30000 ms delay, and zero,
     * negative or missing values post nothing.
     */
    private fun schedulePopDelay() {
        val response300 = response300Cache ?: return
        val lastTime = KVFactory.get(CONFIG_NAME).getLong(LAST_POP_TIME_KEY, 0L)
        if (lastTime > 0 && DateConstUtils.isToday(Date(lastTime))) {
            return
        }
        // Any earlier pending runnable is removed first, so at most one timed pop is queued.
        ApplicationInit.handler.removeCallbacks(popRunnable)
        response300.pushBookPopupCfg?.unreadSeconds?.takeIf { it > 0 }?.let { delay ->
            ApplicationInit.handler.postDelayed(popRunnable, delay * 1000L)
        }
    }

    /**
     * Gets a book's first chapter, extracting it from a downloaded zip unless the .txt copy
     * already exists, and returns up to its first ten lines joined by newlines, or an empty string
     * when nothing could be read.
     */
    suspend fun downloadFirstChapterText(bookDto: ProtocolData.BookDto): String {
        val bookId = bookDto.bookId.toString()
        val firstChapterName = bookDto.firstChapterName
        val firstChapterJsonUrl = bookDto.firstChapterUrl
        // The sanitized chapter name serves both as the chapter id for extraction and as the file
        // name, so the zip and txt differ only in extension.
        val firstChapterId = FileUtil.checkFileName(firstChapterName)
        val savePath = FileUtil.checkFileName(firstChapterName)
        val rootPath = FileUtil.checkFileName("/download/${bookDto.title}") + "/$savePath.zip"
        // If this file exists, an earlier call already extracted the chapter.
        val saveContentPath = rootPath.replace(".zip", ".txt")
        val content = if (!StorageUtils.exists(saveContentPath)) {
            val rootPathFile = StorageUtils.getAbsolutePath(rootPath)
            var resultMessage: ResultMessage? = null
            // Synchronous request, so the download has finished or failed before the result is
            // checked below.
            val result = HttpBuilderFactory.createBuilder<String>(HttpHelper).apply {
                setDataClass(String::class.java)
                setUrl(firstChapterJsonUrl)
                setFilePath(rootPathFile)
                setSyncRequest(true)
            }.download()

            // OK_0 maps to 0, and any other code becomes -9 carrying the request's throwable; a
            // null result leaves the message null and falls through to the error report.
            result?.let {
                resultMessage = if (ResultCode.OK_0.code == it.code) {
                    ResultMessage(0)
                } else {
                    ResultMessage(-9).apply {
                        throwable = it.t
                    }

                }
            }
            var contentPath: String? = null
            val message = resultMessage
            if (message != null && message.code == 0) {
                // An extraction failure is reported and leaves contentPath null.
                try {
                    contentPath =
                        ROChapterDownloadUtil.extractChapter(firstChapterJsonUrl, rootPath, firstChapterId)
                } catch (e: Exception) {
                    AnalyticsSa.reportExtractError(
                        firstChapterJsonUrl,
                        rootPath,
                        e,
                        bookId,
                        "",
                        "",
                        firstChapterId
                    )
                }
                // Without extracted content the zip is deleted, so a later call downloads again.
                if (contentPath.isNullOrEmpty()) {
                    FileUtil.deleteFile(StorageUtils.getAbsolutePath(rootPath))
                }
            } else {
                val path = PathStack.getCurrentPath()
                val downloadException = message?.throwable
                AnalyticsSa.reportDownloadError(
                    firstChapterJsonUrl,
                    rootPath,
                    downloadException,
                    bookId,
                    "",
                    "",
                    firstChapterId,
                    path
                )
            }
            contentPath
        } else {
            // Cached case: the .txt file is read directly with no network access.
            StorageUtils.getAbsolutePath(saveContentPath)
        }
        val lineDatas: MutableList<ReadFileHelper.LineData> = ArrayList<ReadFileHelper.LineData>()
        val readText = StringBuilder()
        if (!StringUtil.isEmpty(content)) {
            val lineReader: LineReader = PageTxtReader(
                content, 0, firstChapterJsonUrl,
                bookId, bookDto.title, 0, firstChapterId
            )
            // Read errors are printed and keep whatever lines were collected; the reader is closed
            // either way.
            try {
                lineReader.prepare()
                lineDatas.addAll(ReadFileHelper.readLines(lineReader))
            } catch (e: Throwable) {
                e.printStackTrace()
            } finally {
                IoUtils.closeQuietly(lineReader)
            }
            // At most ten lines are used; a blank line still adds a newline, so the preview keeps
            // its paragraph breaks.
            for (i in 0 until 10) {
                if (i < lineDatas.size) {
                    val curLineData = lineDatas[i]
                    if (curLineData.text.isNotBlank()) {
                        readText.append(curLineData.text)
                    }
                    readText.append("\n")
                }
            }
        }
        return readText.toString()
    }

    /**
     * Requests the 151 recommendation data and shows RecommendDialog. params is expected as
     * "bookId_chapterId": "123_45" sends both parts, an empty part is skipped, and any other
     * shape, including the default empty string, sends neither.
     */
    fun loadPopData(type: Int = DEFAULT_POP_TYPE, params: String= ""){
        val writer = NetWriter()
        writer.append("type", type)
        var bookId = ""
        var chapterId = ""
        params.split("_")?.also {
            if (it.size == 2){
                bookId = it[0]
                chapterId = it[1]
                if (bookId.isNotEmpty()){
                    writer.append("bookId", bookId)
                }
                if (chapterId.isNotEmpty()){
                    writer.append("chapterId", chapterId)
                }
            }
        }
        val url = writer.url(151)
        HttpBuilderFactory.createBuilder<ProtocolData.Response151>(HttpHelper).apply {
            setDataClass(ProtocolData.Response151::class.java)
            setTag(151)
            setUrl(url)
            setForcePull(true)
            setCallback(object : HttpCallback<ProtocolData.Response151>() {
                override fun onPulled(ndData: ProtocolData.Response151) {
                    // Only resultState 10000 with at least one book leads to a dialog; other
                    // results and empty lists are dropped silently.
                    if (ndData.resultState == 10000) {
                        ndData.bookInfo?.let { bookInfo ->
                            if (!bookInfo.books.isNullOrEmpty()) {
                                // The activity is re-read here because the response arrives later,
                                // and the screen may have changed or been destroyed by then.
                                var activity = currentActivityRef?.get() ?: return
                                if (Utils.isActivityDestroyed(activity)) {
                                    return
                                }
                                when (activity) {
                                    is ActivityGroup -> activity =
                                        activity.currentActivity
                                            ?: return
                                }
                                // only over the shelf or store, not over a page opened on top of home
                                if (isMainPage(activity) && ActivityManager.getInstance().findActivity { !it.isFinishing } === activity) {
                                    // Only the timed pop records its time, which stops
                                    // schedulePopDelay from scheduling another that day.
                                    if (DEFAULT_POP_TYPE == type){
                                        KVFactory.get(CONFIG_NAME)
                                            .putLong(LAST_POP_TIME_KEY, System.currentTimeMillis())
                                    }
                                    // The analytics element passed to the dialog tells the timed
                                    // pop from the reset-type pop.
                                    RecommendDialog.show(activity as AppCompatActivity,
                                        ndData,
                                        bookId,
                                        chapterId,
                                        if (type == DEFAULT_POP_TYPE) SaConst.ELEMENT_100393 else SaConst.ELEMENT_100392)
                                }
                            }
                        }
                    }
                }

                // Failures are ignored: no dialog and no retry.
                override fun onError(code: Int, e: Throwable?) {}
            })
        }.get()
    }

    /**
     * Loads the 300 config into response300Cache, with a cache file path keyed by language and,
     * when a session exists, by user id.
     */
    fun loadResponse300(
        schedulePop: Boolean = false,
        forcePull: Boolean = false
    ) {
        val host300 = UrlBuilder2.buildUrl(300)
        val contentValues = ContentValues()
        contentValues.put("land_id", ApplicationInit.languageId)
        val sessionInfo = SessionManage.sessionInfo
        if (sessionInfo != null) {
            contentValues.put("user_id", sessionInfo.userId)
        }

        val bookUrl = DataCacheUtil.getNdDataPath(
            300,
            null,
            contentValues,
            ProtocolData.Response300::class.java
        )
        HttpBuilderFactory.createBuilder<ProtocolData.Response300>(HttpHelper).apply {
            setDataClass(ProtocolData.Response300::class.java)
            setTag(300)
            setUrl(host300)
            setFilePath(bookUrl)
            setForcePull(forcePull)
            setCallback(object : HttpCallback<ProtocolData.Response300>() {
                override fun onPulled(response300: ProtocolData.Response300) {
                    response300Cache = response300

                    // Scheduling runs only when requested, and is skipped while a dynamic link is
                    // pending or once one has been handled.
                    if (schedulePop && !DynamicLinkHandler.hasPendingLink() && !DynamicLinkHandler.isLinkHandled) {
                        schedulePopDelay()
                    }
                }

                override fun onError(code: Int, e: Throwable?) {

                }
            })
        }.get()

    }

    /**
     * Drops the config and clears the init guard so the next init loads again; posted runnables
     * and the debounce job are left untouched.
     */
    fun reset() {
        response300Cache = null
        isLoading = false
    }

    /**
     * Clears the stored counters and last pop time, then refetches the 300 config with forcePull
     * and without scheduling a pop.
     */
    fun clearCacheAndReload() {
        KVFactory.get(CONFIG_NAME).clear()
        loadResponse300(forcePull = true)
    }
}
