/*
 * Drives chapter loading for the text reader screen. The view calls startRecognize, jumpChapter,
 * loadChapter and prepareChapter on the main thread. Each one starts a coroutine in viewModelScope
 * that reads the chapter from its downloaded file first and falls back to a full load, then hands
 * the result to a LiveData the screen observes. The companion's helpers build each BookChapterInfo
 * and attach its extras: 30010 data (author word, chapter links, shop goods), 31002 paragraph
 * comment counts, notes and watermark, each read from a cache before a short network request.
 * Shared state is openInfo, which updateTextOpenInfo must set before any loader acts, plus the
 * per-index chapterJobs, the jumpJob slot and the companion flag pendingReload; results that fail
 * isChapterMatching are dropped.
 */
package com.tormelin.viewmodel

import android.app.Activity
import android.app.Application
import android.content.ContentValues
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.tormelin.BookNoteHelper
import com.tormelin.DbMap
import com.tormelin.HttpBuilderFactory
import com.tormelin.R
import com.tormelin.bookdetail.BookDetailPresenterImpl
import com.tormelin.bookread.cdl.CDLUtil
import com.tormelin.bookread.text.CacheBuilderFactory
import com.tormelin.bookread.text.ChargeBuyNow
import com.tormelin.bookread.text.TextOpenInfo
import com.tormelin.bookread.text.ViewerActivity
import com.tormelin.bookread.text.readfile.BookBriefInfoParagraph
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.bookread.text.readfile.ChapterParaCommentCountData
import com.tormelin.bookread.text.textpanel.BookChapterErrorReporter
import com.tormelin.changdulib.LogManager
import com.tormelin.changdulib.readfile.ParagraghData
import com.tormelin.changdulib.util.StringUtil
import com.tormelin.changdulib.util.storage.StorageUtils
import com.tormelin.common.data.DataCacheUtil
import com.tormelin.db.AppDBHelper
import com.tormelin.extend.HttpCacheHelper
import com.tormelin.extend.HttpHelper
import com.tormelin.frame.FrameConst
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.lib.netreader.NovelReadPara
import com.tormelin.mainutil.DateConstUtils
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.BookFirstChapterData
import com.tormelin.netprotocol.data.DetailCommentDto
import com.tormelin.netprotocol.data.PopPriceDiscountVo
import com.tormelin.netprotocol.netreader.NetWriter
import com.tormelin.storage.KVFactory
import com.tormelin.zone.ndaction.NdAction
import com.tormelin.zone.novelzone.ROChapterDownloadUtil
import com.tormelin.zone.sessionmanage.SessionManage
import java.io.File
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * The Application is non-null-asserted, so constructing this with null throws
 * NullPointerException.
 */
class TextViewerViewModel(application: Application?) : AbsViewModel(application!!) {
    /**
     * Receives a chapter after its author word or paragraph comment counts are refreshed;
     * postAuthorWordInfo posts it from a background thread.
     */
    @JvmField
    val commentLiveData = MutableLiveData<BookChapterInfo>()

    /**
     * Set on the main thread by completeChapterLoad when a prepareChapter prefetch finishes for
     * the open book.
     */
    @JvmField
    val completedLiveData = MutableLiveData<BookChapterInfo>()

    /**
     * Gets the ChargeBuyNow from loadBuyNowData, either at once or after a background load.
     */
    @JvmField
    val buyNowLiveData = MutableLiveData<ChargeBuyNow>()
    /**
     * Gets the held 202 response when flushResponse202 runs while no discount dialog is open.
     */
    @JvmField
    val response202LiveData = MutableLiveData<ProtocolData.Response202>()

    /**
     * Posted by postChapterValue, which preloadChapters calls after setting the watermark.
     */
    @JvmField
    val updateLiveData = MutableLiveData<BookChapterInfo>()
    /**
     * Posted by postTextValue, which drops null or empty text.
     */
    @JvmField
    val textLiveData = MutableLiveData<String>()

    /**
     * Receives the opening chapter from startRecognize; this is the in-memory brief page chapter
     * when the opening index is -1.
     */
    @JvmField
    val loadLiveData = MutableLiveData<BookChapterInfo>()
    @JvmField
    val reloadLiveData = MutableLiveData<BookChapterInfo>()
    /**
     * Receives the result of jumpChapter only when it belongs to the open book; a load that fails
     * entirely posts nothing.
     */
    @JvmField
    val jumpLiveData = MutableLiveData<BookChapterInfo>()

    /**
     * Held so that cancelAllJobs can stop an opening load that is still running.
     */
    private var recognizeJob: Job? = null

    /**
     * At most one delayed next-chapter download is kept; downloadNextChapter replaces it and
     * cancelDownloadJob drops it.
     */
    private var downloadNextJob: Job? = null

    /**
     * Marked volatile because postChapterValue clears it from an IO-dispatcher coroutine, while
     * main-thread methods read and cancel it.
     */
    @Volatile
    private var jumpJob: Job? = null

    /**
     * Cancelled at the start of each loadBuyNowData call before a new load may be stored.
     */
    private var buyNowJob: Job? = null

    /**
     * Every loader returns early while this is null; updateTextOpenInfo sets it.
     */
    var openInfo: TextOpenInfo? = null

    /**
     * Loaded in the background by updateTextOpenInfo and copied into the brief page chapter by
     * createChapterInfo; it stays null until that load finishes.
     */
    private var briefInfo: BookBriefInfoParagraph.BriefInfo? = null

    /**
     * Prefetch jobs from prepareChapter, keyed by chapter index, so one index has at most one
     * pending load.
     */
    private val chapterJobs: SparseArray<Job> = SparseArray<Job>()

    /**
     * Held until flushResponse202 posts it; setResponse202 overwrites any earlier response that
     * has not been flushed.
     */
    internal var response202: ProtocolData.Response202? = null
    /**
     * True while the discount popup raised by updateChapter is showing; flushResponse202 holds
     * back the 202 response until resetDiscountAndFlush clears it.
     */
    private var discountDialogShowing = false

    /**
     * Gets the chapter's discount offer when today's formatted date differs from the one stored
     * under ChapterDiscountInfoDialog.
     */
    @JvmField
    val popDiscountLiveData = MutableLiveData<PopPriceDiscountVo>()

    companion object {
        val DEBUG: Boolean = FrameConst.DEBUG && false

        // 由 startRecognize 记录打开信息的标志，首章数据挂载与 clearPendingAction 会读取它
        @JvmField
        var pendingReload = false

        // Blocks the calling worker thread with runBlocking until the CoroutineScope overload of
        // the same name returns, so it must not run on the main thread.
        @WorkerThread
        inline fun asyncRunAndMergeChapterInfo(crossinline function: () -> BookChapterInfo?): BookChapterInfo? {
            return runBlocking {
                this.asyncRunAndMergeChapterInfo { function() }
            }
        }

        // Builds a chapter only from a locally downloaded file. It returns null when there is no
        // chapter wrapper for the index or the wrapper has no local path, and callers then fall
        // back to a full load.
        private fun loadCacheChapter(
            downloadUtils: ROChapterDownloadUtil?,
            chapterIndex: Int,
            openInfo: TextOpenInfo?,
            novelReadPara: NovelReadPara?
        ): BookChapterInfo? {
            if (null == downloadUtils || null == openInfo) {
                return null
            }
            var chapterInfo: BookChapterInfo? = null

            // The model takes the wrapper's realChapterIndex, together with its book id, name,
            // download URL and chapter name.
            val warpEpubRealChapterInfo = downloadUtils.getChapter(chapterIndex)
            if (null != warpEpubRealChapterInfo) {
                val cachePath = ROChapterDownloadUtil.getLocalChapterPath(warpEpubRealChapterInfo)
                if (!StringUtil.isEmpty(cachePath)) {
                    val dDateFilePath = StorageUtils.getAbsolutePath(cachePath)
                    val bookIdValue = warpEpubRealChapterInfo.bookId
                    val bookNameValue = warpEpubRealChapterInfo.bookName
                    chapterInfo = BookChapterInfo(
                        dDateFilePath,
                        bookIdValue,
                        bookNameValue,
                        warpEpubRealChapterInfo.downloadURL,
                        warpEpubRealChapterInfo.realChapterIndex,
                        warpEpubRealChapterInfo.chapterName
                    )
                    chapterInfo.setRoBookChapter(warpEpubRealChapterInfo)
                    // Attaches the 30010 data, paragraph comment counts, notes and watermark
                    // through fetchChapterExtras inside the blocking helper.
                    asyncRunAndMergeChapterInfo {
                        fetchChapterExtras(downloadUtils, chapterInfo, openInfo)
                        chapterInfo
                    }
                }
            }

            // Also runs when no chapter was built; applyFirstChapterData returns at once on null.
            applyFirstChapterData(chapterInfo, openInfo, downloadUtils)

            return chapterInfo
        }

        // Full load through downloadUtils.loadChapterInfo, followed by the same extras and
        // first-chapter data as the cache path. It is declared to throw, and every caller in this
        // class catches Exception and logs it.
        @WorkerThread
        @Throws(Exception::class)
        internal fun loadChapterInfo(
            downloadUtils: ROChapterDownloadUtil?,
            requestedChapterIndex: Int,
            openInfo: TextOpenInfo?,
            novelReadPara: NovelReadPara?
        ): BookChapterInfo? {
            if (null == downloadUtils || null == openInfo) {
                return null
            }
            return asyncRunAndMergeChapterInfo {
                val chapterInfo = downloadUtils.loadChapterInfo(requestedChapterIndex, novelReadPara)
                fetchChapterExtras(downloadUtils, chapterInfo, openInfo)
                applyFirstChapterData(chapterInfo, openInfo, downloadUtils)
                chapterInfo
            }
        }

        /**
         * 只有打开的目标章节是第 0 章、pendingReload 与 openInfo 的标志都成立且目录带有书籍详情时，
         * 才把首章数据挂到章节模型上；否则清空。
         */
        internal fun applyFirstChapterData(
            bookChapterInfo: BookChapterInfo?,
            openInfo: TextOpenInfo,
            downloadUtils: ROChapterDownloadUtil?
        ) {
            bookChapterInfo ?: return
            if (TextUtils.isEmpty(bookChapterInfo.bookId) || null == downloadUtils) return

            val chapterListResponse = downloadUtils.getChaptersResponse()
            val responseBookInfo = chapterListResponse?.bookInfoDetail
            val requestedChapterIndex = openInfo.chapterIndex
            val isFirstChapterRequest = requestedChapterIndex == 0
            // Compares the opening index with the built chapter's index. Example: with
            // pendingReload true, autoAction set and a book-detail response present, opening index
            // 0 and loaded index 0 attach BookFirstChapterData, while opening index 0 and loaded
            // index 3 clear it.
            val targetChapterIsFirstChapter = requestedChapterIndex == bookChapterInfo.chapterIndex
            // pendingReload lives in the companion, so every instance shares it.
            // startRecognize sets it, and clearPendingAction reads it and clears it.
            if (pendingReload
                && openInfo.autoAction
                && targetChapterIsFirstChapter
                && isFirstChapterRequest
                && null != responseBookInfo
            ) {
                bookChapterInfo.setFirstChapterData(BookFirstChapterData.create(responseBookInfo))
            } else {
                // Any case that does not qualify resets the data to null, so only the qualifying
                // first-chapter open shows it.
                bookChapterInfo.setFirstChapterData(null)
            }
        }

        // Locked chapters get no extras at all. For other chapters with a bookId, each protocol
        // response is read from the cache first; a network request with a 3000 ms timeout follows
        // only when the cache has none or its resultState is not 10000. Notes and watermark are
        // set whatever the bookId. Any throw is logged and swallowed, and the steps after it are
        // then not applied.
        @WorkerThread
        private fun fetchChapterExtras(
            downloadUtils: ROChapterDownloadUtil?,
            chapterInfo: BookChapterInfo?,
            openInfo: TextOpenInfo
        ) {
            val chapterInfo = chapterInfo ?: return
            if (chapterInfo.isLocked()) {
                return
            }

            try {
                val bookId = chapterInfo.bookId
                if (!StringUtil.isEmpty(bookId)) {
                    var response30010 = getCached30010(chapterInfo)
                    // Stays false on a cache hit, so updateChapter can still refetch later because
                    // no network copy has been recorded.
                    var fromNetwork = false

                    if (response30010 == null || response30010.resultState != 10000) {
                        try {
                            response30010 = fetch30010Network(
                                chapterInfo,
                                openInfo.chapterIndex,
                                3000L
                            )
                            // A network reply with any resultState other than 10000 counts as not
                            // from the network and is not applied.
                            fromNetwork = response30010 != null && response30010.resultState == 10000
                        } catch (e: Throwable) {
                            LogManager.logError(e)
                            fromNetwork = false
                        }
                    }

                    if (response30010 != null && response30010.resultState == 10000) {
                        applyResponse30010(chapterInfo, response30010, fromNetwork)
                    }

                    var paraFromNetwork = false
                    var response31002 = getCached31002(chapterInfo)
                    // The request is skipped when paragraph comments are turned off in resources;
                    // getCached31002 also returns null in that case.
                    if ((response31002 == null || response31002.resultState != 10000)
                        && ResourceExtractor.getBoolean(R.bool.support_para_comment)
                    ) {
                        // bookId was checked as non-empty above, which is what the non-null
                        // assertion relies on.
                        response31002 = fetchParaCommentNetwork(
                            bookId!!,
                            chapterInfo.getChapterId(),
                            3000L
                        )
                        paraFromNetwork = response31002 != null && response31002.resultState == 10000
                    }
                    if (response31002 != null && response31002.resultState == 10000) {
                        val items = response31002.items
                        // The hash of the items' JSON is stored with them, together with whether
                        // they came from the network.
                        chapterInfo.setParaCommentCountData(
                            ChapterParaCommentCountData(
                                items,
                                JSON.toJSONString(items).hashCode(),
                                paraFromNetwork
                            )
                        )
                    }
                }

                val contributes = BookNoteHelper.getChapterNotes(chapterInfo, openInfo)
                chapterInfo.setNotes(contributes)
                // The watermark becomes null when downloadUtils is null.
                chapterInfo.setWaterMarkInfo(downloadUtils?.getWaterMarkInfo(chapterInfo.chapterIndex))
            } catch (throwable: Throwable) {
                LogManager.logError(throwable)
            }
        }

        // Public entry to fetchChapterExtras. It blocks on cache and network I/O, so it belongs
        // off the main thread.
        fun refreshChapterExtras(
            downloadUtils: ROChapterDownloadUtil?,
            chapterInfo: BookChapterInfo?,
            openInfo: TextOpenInfo
        ) {
            fetchChapterExtras(downloadUtils, chapterInfo, openInfo)
        }

        // Reads the cached 30010 response synchronously. The key combines BookId, ChapterId and
        // the session account (empty when there is no session), so each account has its own entry;
        // a chapter without an id returns null.
        @WorkerThread
        fun getCached30010(bookChapterInfo: BookChapterInfo): ProtocolData.Response_30010? {
            if (StringUtil.isEmpty(bookChapterInfo.getChapterId())) {
                return null
            }

            val sessionInfo = SessionManage.getSessionInfo()
            val values = ContentValues().apply {
                put("BookId", bookChapterInfo.bookId)
                put("ChapterId", bookChapterInfo.getChapterId())
                put("account", if (sessionInfo == null) "" else sessionInfo.getAccount())
            }

            val cacheKey = DataCacheUtil.getNdDataPath(
                30010,
                null,
                values,
                ProtocolData.Response_30010::class.java
            )

            val builder = CacheBuilderFactory.createBuilder(HttpCacheHelper, ProtocolData.Response_30010::class.java)
            builder.setSynchronous(true)
            builder.setCacheKey(cacheKey)

            val response30010 = builder.getCacheData() as ProtocolData.Response_30010?
            if (response30010?.tagChargeInfo != null) {
                // The cache file's modification time goes to the charge info; File.lastModified
                // returns 0 when no such file exists.
                response30010.tagChargeInfo.updateActivityLocalTime(File(cacheKey).lastModified())
            }
            return response30010
        }

        // Unlike the 30010 key, the account is not part of this key, so every account shares one
        // cached 31002 entry per chapter.
        private fun getCached31002(bookChapterInfo: BookChapterInfo): ProtocolData.Response_31002? {
            if (!ResourceExtractor.getBoolean(R.bool.support_para_comment)) {
                return null
            }

            if (StringUtil.isEmpty(bookChapterInfo.getChapterId())) {
                return null
            }

            val values = ContentValues().apply {
                put("BookId", bookChapterInfo.bookId)
                put("ChapterId", bookChapterInfo.getChapterId())
            }

            val cacheKey = DataCacheUtil.getNdDataPath(
                31002,
                null,
                values,
                ProtocolData.Response_31002::class.java
            )

            val builder = CacheBuilderFactory.createBuilder(HttpCacheHelper, ProtocolData.Response_31002::class.java)
            builder.setCacheKey(cacheKey)
            builder.setSynchronous(true)

            val response31002 = builder.getCacheData() as ProtocolData.Response_31002?
            return response31002
        }

        @WorkerThread
        private fun fetchParaComment(bookId: String, chapterId: String): ProtocolData.Response_31002? {
            // Uses a 10000 ms timeout for the explicit load in loadChapterExtras, against 3000 ms
            // during chapter loading.
            return fetchParaCommentNetwork(bookId, chapterId, 10000L)
        }

        // Forced, synchronous pull. Its file path is built from the same BookId and ChapterId
        // values as getCached31002's key.
        @WorkerThread
        private fun fetchParaCommentNetwork(
            bookId: String,
            chapterId: String,
            timeoutMs: Long
        ): ProtocolData.Response_31002? {
            val writer = NetWriter()
            writer.append("BookId", bookId)
            writer.append("ChapterId", chapterId)
            val requestUrl = writer.url(31002)
            val values = ContentValues().apply {
                put("BookId", bookId)
                put("ChapterId", chapterId)
            }
            val cacheKey = DataCacheUtil.getNdDataPath(
                31002,
                null,
                values,
                ProtocolData.Response_31002::class.java
            )
            val builder = HttpBuilderFactory.createBuilder<ProtocolData.Response_31002>(HttpHelper)
            builder.setDataClass(ProtocolData.Response_31002::class.java)
            builder.setTag(31002)
            val response31002 = builder.setAllTimeouts(timeoutMs).setUrl(requestUrl)
                .setFilePath(cacheKey).setForcePull(true)
                .setSyncRequest(true).get()
            return response31002 as ProtocolData.Response_31002?
        }

        @WorkerThread
        fun fetch30010(bookChapterInfo: BookChapterInfo, startReadingChapterIndex: Int): ProtocolData.Response_30010? {
            // Uses a 10000 ms timeout; this is the refresh path of updateChapter.
            return fetch30010Network(bookChapterInfo, startReadingChapterIndex, 10000L)
        }

        // Sends both the opening chapter index and this chapter's own index. The file path is
        // built from the same BookId, ChapterId and account as in getCached30010.
        @WorkerThread
        fun fetch30010Network(
            bookChapterInfo: BookChapterInfo,
            startReadingChapterIndex: Int,
            timeoutMs: Long
        ): ProtocolData.Response_30010? {
            val writer = NetWriter()
            writer.append("BookId", bookChapterInfo.bookId)
            val chapterId = bookChapterInfo.getChapterId()
            writer.append("ChapterId", chapterId)
            writer.append("StartReadingChapterIndex", startReadingChapterIndex)
            writer.append("CurrentChapterIndex", bookChapterInfo.chapterIndex)

            val sessionInfo = SessionManage.getSessionInfo()
            val values = ContentValues().apply {
                put("BookId", bookChapterInfo.bookId)
                put("ChapterId", chapterId)
                put("account", if (sessionInfo == null) "" else sessionInfo.getAccount())
            }
            val requestUrl = writer.url(30010)
            val cacheKey = DataCacheUtil.getNdDataPath(
                30010,
                null,
                values,
                ProtocolData.Response_30010::class.java
            )
            val builder = HttpBuilderFactory.createBuilder<ProtocolData.Response_30010>(HttpHelper)
            builder.setDataClass(ProtocolData.Response_30010::class.java)
            builder.setForcePull(true)
            builder.setTag(30010)
            val response30010 = builder.setAllTimeouts(timeoutMs).setUrl(requestUrl).setFilePath(cacheKey)
                .setSyncRequest(true).get() as ProtocolData.Response_30010?
            if (response30010?.tagChargeInfo != null) {
                response30010.tagChargeInfo.updateActivityLocalTime(File(cacheKey).lastModified())
            }
            return response30010
        }

        // Compares the hash of the response's JSON with the hash stored on the chapter; equal
        // hashes return false and change nothing. Otherwise it rebuilds the author word and
        // chapter links, sets the shop goods, marks the extras as changed and stores the response
        // with its hash and origin, then returns true. updateChapter posts to commentLiveData only
        // on true.
        @JvmStatic
        @WorkerThread
        fun applyResponse30010(
            bookChapterInfo: BookChapterInfo,
            response_30010: ProtocolData.Response_30010,
            updateFromNetWork: Boolean
        ): Boolean {
            val oldHashCode = bookChapterInfo.getResponse30010Hash()
            val newHashCode = JSON.toJSONString(response_30010).hashCode()
            val not_changed = newHashCode == oldHashCode
            if (DEBUG) {
                JSON.toJSONString(response_30010)
            }
            if (not_changed) {
                return false
            }

            val authorComment = response_30010.authorComment
            var authorWord: ParagraghData.AuthorWord? = null
            // An author word is built only when there is a comment or a recommend word; otherwise
            // the chapter's authorWord is set to null below.
            if (authorComment != null
                && (!StringUtil.isEmpty(authorComment.comment) || !StringUtil.isEmpty(authorComment.recommendWord))
            ) {
                val title = ResourceExtractor.getString(R.string.read_author_title)
                val word = ParagraghData.AuthorWord()
                word.title = title
                word.comment = authorComment.comment
                word.recommendWord = authorComment.recommendWord
                word.reLinkWord = authorComment.reLinkWord
                word.reLink = authorComment.reLink
                word.name = authorComment.name
                word.imgUrl = authorComment.imgUrl
                val recBook = authorComment.recBook
                if (recBook != null) {
                    val book = ParagraghData.CommentBook()
                    word.recBook = book
                    book.actionUrl = recBook.actionUrl
                    book.coverImg = recBook.coverImg
                    book.bookName = recBook.bookName
                    book.star = recBook.star
                }
                authorWord = word
            }

            // The VIP link, when present, comes first, followed by the foot links in order; foot
            // links carry an empty icon.
            val chapterLinks = ArrayList<ParagraghData.ChapterLink>()
            val vip = response_30010.vip
            if (vip != null) {
                val link = ParagraghData.ChapterLink()
                link.title = vip.title
                link.icon = vip.icon
                link.url = vip.url
                chapterLinks.add(link)
            }
            val footLinks = response_30010.footLinks
            if (footLinks != null) {
                for (footLink in footLinks) {
                    val link = ParagraghData.ChapterLink()
                    link.title = footLink.title
                    link.icon = ""
                    link.url = footLink.actionUrl
                    chapterLinks.add(link)
                }
            }

            bookChapterInfo.authorWord = authorWord
            bookChapterInfo.chapterLinks = chapterLinks
            bookChapterInfo.shopGoodsInfo = response_30010.shopGoodsInfo
            bookChapterInfo.setChapterExtraChanged(true)
            bookChapterInfo.setResponse30010Data(response_30010, newHashCode, updateFromNetWork)
            return true
        }
    }


    /**
     * Stops the opening, next-download, jump and prefetch jobs and clears their slots; buyNowJob
     * is not touched.
     */
    @MainThread
    fun cancelAllJobs() {
        cancelJob(recognizeJob)
        recognizeJob = null

        cancelDownloadJob()

        cancelJob(jumpJob)
        jumpJob = null

        cancelChapterJobs()
    }

    @MainThread
    fun cancelChapterJobs() {
        // Walks the entries by position with valueAt; clearing after the loop means prepareChapter
        // finds no old jobs afterwards.
        val size = chapterJobs.size()
        for (i in 0 until size) {
            cancelJob(chapterJobs.valueAt(i))
        }
        chapterJobs.clear()
    }

    fun getLoadLiveDataValue(): LiveData<BookChapterInfo> = loadLiveData

    fun getReloadLiveDataValue(): LiveData<BookChapterInfo> = reloadLiveData

    fun getBuyNowLiveDataValue(): LiveData<ChargeBuyNow> = buyNowLiveData

    fun getUpdateLiveData(): LiveData<BookChapterInfo> = updateLiveData

    fun getPopDiscountLiveData(): LiveData<PopPriceDiscountVo> =
        popDiscountLiveData


    fun getCompletedLiveDataValue(): LiveData<BookChapterInfo> = completedLiveData

    fun getResponse202LiveData(): LiveData<ProtocolData.Response202> {
        return response202LiveData
    }

    fun getResponse202(): ProtocolData.Response202? {
        return response202
    }


    fun getCommentLiveData(): MutableLiveData<BookChapterInfo> = commentLiveData

    fun getTextLiveData(): LiveData<String> = textLiveData

    fun getJumpLiveData(): LiveData<BookChapterInfo> = jumpLiveData

    /**
     * Returns the value of the first restype parameter of the URL, or an empty string for a null
     * or empty URL or when no such parameter exists.
     */
    fun getResType(url: String?): String {
        if (url != null && url != "") {
            var actionUrl: String = url
            // When the URL parses as an action entity, its inner url is searched instead.
            val entity = NdAction.Entity.parse(url, null)
            if (entity != null) {
                actionUrl = entity.url
            }
            val params = actionUrl.split("&").toTypedArray()
            for (i in params.indices) {
                // Matching ignores case, but the returned value keeps its case. Example: for
                // "a=1&ResType=Epub", the second part lowercases to "restype=epub", and
                // substring(8), the length of that prefix, of the original part gives "Epub".
                val param = params[i].lowercase(Locale.getDefault())
                if (param.startsWith("restype=")) {
                    return params[i].substring(8)
                }
            }
        }
        return ""
    }

    /**
     * Prefetches one chapter in the background. An index outside isChapterOutOfRange, or one that
     * is still loading, is ignored; a finished job for the index is dropped and replaced. The
     * result reaches completedLiveData on the main thread through completeChapterLoad.
     */
    @MainThread
    fun prepareChapter(
        downloadUtils: ROChapterDownloadUtil?,
        chapterIndex: Int,
        novelReadPara: NovelReadPara?
    ) {
        downloadUtils ?: return
        val textOpenInfo = this.openInfo ?: return

        if (isChapterOutOfRange(chapterIndex, downloadUtils)) {
            return
        }

        val existingJob = chapterJobs.get(chapterIndex)
        if (DEBUG) {
            existingJob?.isActive
            existingJob?.isCompleted
            "${existingJob}"
        }

        if (existingJob != null) {
            if (!existingJob.isCompleted) {
                // 当前章节已在异步加载，不做处理
                return
            } else {
                chapterJobs.remove(chapterIndex)
                cancelJob(existingJob)
            }
        }

        // The coroutine reaches the view model only through a weak reference, so it posts nothing
        // once the view model has been collected.
        val weakReference = WeakReference<TextViewerViewModel>(this@TextViewerViewModel)

        val job = viewModelScope.launch(SupervisorJob() + Dispatchers.Default) {
            // 适当延迟
            delay(80)

            if (!isActive) return@launch

            // 优先读取缓存章节，缺失时再加载
            var chapterInfo: BookChapterInfo? = null
            chapterInfo = loadCacheChapterInfo(downloadUtils, chapterIndex, novelReadPara)

            if (!isActive) return@launch

            // A cache hit is posted at once, with no full load.
            if (chapterInfo != null) {
                withContext(Dispatchers.Main) {
                    weakReference.get()?.completeChapterLoad(chapterIndex, chapterInfo)
                }
                return@launch
            }

            try {
                chapterInfo = loadChapterInfo(
                    downloadUtils,
                    chapterIndex,
                    textOpenInfo,
                    novelReadPara
                )
            } catch (ex: Exception) {
                LogManager.logError(ex)
            }

            // A prefetch cancelled during the full load posts nothing; a failed load posts null,
            // which completeChapterLoad ignores.
            if (!isActive) return@launch

            withContext(Dispatchers.Main) {
                weakReference.get()?.completeChapterLoad(chapterIndex, chapterInfo)
            }
        }

        chapterJobs.put(chapterIndex, job)
    }

    /**
     * A null or non-matching result returns before the job is removed, so the finished job stays
     * in chapterJobs until the next prepareChapter for that index removes it.
     */
    @MainThread
    internal fun completeChapterLoad(chapterIndex: Int, chapterInfo: BookChapterInfo?) {
        if (!isChapterMatching(chapterInfo)) {
            return
        }

        chapterJobs.remove(chapterIndex)

        completedLiveData.value = chapterInfo
    }

    /**
     * A null chapter never matches. With no openInfo or an empty open bookId every chapter
     * matches; otherwise the bookIds must be equal. completeChapterLoad, postChapterValue,
     * postAuthorWordInfo and jumpChapter all drop results that fail this check.
     */
    fun isChapterMatching(chapterInfo: BookChapterInfo?): Boolean {
        if (null == chapterInfo) {
            return false
        }

        val info = this.openInfo
        if (null == info || StringUtil.isEmpty(info.bookId)) {
            return true
        }

        if (info.bookId != chapterInfo.bookId) {
            if (DEBUG) {
                JSON.toJSONString(chapterInfo)
                JSON.toJSONString(info)
                Exception()
            }
            return false
        }

        return true
    }

    /**
     * Index -1 is the brief page, built in memory from openInfo and briefInfo; every other index
     * goes to the cached-file loader.
     */
    internal fun loadCacheChapterInfo(
        downloadUtils: ROChapterDownloadUtil,
        chapterIndex: Int,
        novelReadPara: NovelReadPara?
    ): BookChapterInfo? {
        if (chapterIndex == -1) {
            return createChapterInfo()
        }
        return loadCacheChapter(downloadUtils, chapterIndex, openInfo, novelReadPara)
    }

    /**
     * Valid indices start at -1 when the book has a brief page and at 0 otherwise, and end below
     * the chapter count. Example: with 10 chapters and a brief page, -1 through 9 are in range,
     * while 10 and -2 are out.
     */
    fun isChapterOutOfRange(
        chapterIndex: Int,
        downloadUtils: ROChapterDownloadUtil
    ): Boolean {

        val tempStart = if (openInfo?.hasBriefPage == true) -1 else 0
        return chapterIndex < tempStart || chapterIndex >= downloadUtils.getChapterCount()
    }

    /**
     * A null open info gives an empty resType; otherwise resType is copied from it.
     */
    fun createNovelReadPara(
        warpEpubDownloadUtils: TextOpenInfo?,
        load_need_in_memory: Boolean,
        feeStatus: Int
    ): NovelReadPara {
        val para = NovelReadPara()
        para.feeStatus = feeStatus
        para.needInMemory = load_need_in_memory
        if (null == warpEpubDownloadUtils) {
            para.resType = ""
        } else {
            para.resType = warpEpubDownloadUtils.resType
        }

        return para
    }

    /**
     * Clears jumpJob without cancelling it, then posts from any thread; the selection callback in
     * downloadChapter then sees no active jump.
     */
    internal fun postChapterValue(chapterInfo: BookChapterInfo?) {
        if (!isChapterMatching(chapterInfo)) {
            return
        }

        jumpJob = null
        updateLiveData.postValue(chapterInfo)
    }

    internal fun postTextValue(text: String?) {
        if (StringUtil.isEmpty(text)) {
            return
        }
        textLiveData.postValue(text)
    }

    /**
     * Hands the new chapter to downloadUtils on IO, then either shows the discount popup or
     * flushes a pending 202 response; one call never does both.
     */
    fun updateChapter(
        downloadUtils: ROChapterDownloadUtil?,
        chapterInfo: BookChapterInfo?
    ) {
        if (null == downloadUtils) return
        if (null == chapterInfo) return

        viewModelScope.launch(Dispatchers.IO) {
            downloadUtils.onNewChapter(chapterInfo)
        }
        val discount = chapterInfo.getPopPriceDiscount()
        if (discount != null) {
            //判断是否今日弹过窗，若弹过则不再弹
            val currentDate = DateConstUtils.instance.dateOnlyFormat.format(Calendar.getInstance().time)
            val lastPopDate = KVFactory.getDefault().getString("ChapterDiscountInfoDialog", "")
            if (currentDate != lastPopDate) {
                popDiscountLiveData.value = discount
                discountDialogShowing = true
                return
            }
        }
        flushResponse202()
    }

    /**
     * Fetches paragraph comment counts over the network with the longer timeout. It does nothing
     * when the feature is off, the chapter is null or locked or has no bookId, or the counts
     * already came from the network. A reply other than 10000 is discarded; a good one replaces
     * the counts and is posted to commentLiveData.
     */
    fun loadChapterExtras(chapterInfo: BookChapterInfo?) {
        //需要段评才请求
        if (!ResourceExtractor.getBoolean(R.bool.support_para_comment)) {
            return
        }

        val chapterInfo = chapterInfo ?: return
        val bookId = chapterInfo.bookId ?: return
        val chapterId = chapterInfo.getChapterId()
        val isEpub = chapterInfo.isLocked()
        if (isEpub) {
            return
        }
        val paraCount = chapterInfo.getParaCommentCountData()

        if (paraCount != null && paraCount.fromNetwork) {
            return
        }

        viewModelScope.launch(SupervisorJob() + Dispatchers.Default) {
            val response31002 = fetchParaComment(bookId, chapterId) ?: return@launch
            if (response31002.resultState != 10000) {
                return@launch
            }
            val items = response31002.items
            chapterInfo.setParaCommentCountData(
                ChapterParaCommentCountData(items, JSON.toJSONString(items).hashCode(), true)
            )
            postAuthorWordInfo(chapterInfo)
        }
    }

    /**
     * Clears the open info's contents but keeps the reference, and drops briefInfo.
     */
    fun clearOpenInfo() {
        openInfo?.clear()
        briefInfo = null
    }

    /**
     * Only the response data is dropped; the brief info object stays, and attachCommentFromAction
     * then returns false.
     */
    fun clearBriefInfoResponse() {
        briefInfo?.let {
            it.responseData = null
        }
    }

    /**
     * Returns when there is no book id, no chapter list response or no chapter wrapper at the
     * index, and when both isLock() and getLockType() are 1; otherwise runs
     * LoadLimitCardFreeAction on the default dispatcher.
     */
    fun jumpToPosition(downloadUtils: ROChapterDownloadUtil?, currentChapterIndex: Int, text: Int) {
        val bookId = openInfo?.bookId ?: return
        if (downloadUtils == null || null == downloadUtils.getChaptersResponse()) return
        val chapterInfo = downloadUtils.getChapter(currentChapterIndex) ?: return
        if (chapterInfo.isLock() == 1 && chapterInfo.getLockType() == 1) return

        viewModelScope.launch(SupervisorJob() + Dispatchers.Default) {
            LoadLimitCardFreeAction(bookId, text, this@TextViewerViewModel).run()
        }
    }

    /**
     * Cancels any earlier load first. An unlocked chapter, or one that already has buy-now data,
     * is posted at once on the main thread; otherwise ChargeBuyNow.load runs in the background and
     * its result is posted.
     */
    fun loadBuyNowData(book: BookChapterInfo) {
        cancelJob(buyNowJob)
        buyNowJob = null

        if (!book.isLocked() || book.hasBuyNowData()) {
            // 仅购买单章
            buyNowLiveData.value = ChargeBuyNow(book, null)
            return
        }

        buyNowJob = viewModelScope.launch(SupervisorJob() + Dispatchers.Default) {
            buyNowLiveData.postValue(ChargeBuyNow.load(book))
        }
    }

    /**
     * Uses postValue, so the worker coroutines of jumpChapter, loadChapter and startRecognize can
     * call it.
     */
    internal fun postAutoFlag(value: Boolean) {
        loading.postValue(value)
    }

    /**
     * Cancels only active jobs; null or finished jobs are skipped, and any throw is logged.
     */
    fun cancelJob(job: Job?) {
        try {
            if (null != job && job.isActive) {
                job.cancel()
            }
        } catch (e: Throwable) {
            LogManager.logError(e)
        }
    }

    /**
     * Clears the slot before cancelling, so a second call finds nothing.
     */
    fun cancelDownloadJob() {
        val job = downloadNextJob
        downloadNextJob = null
        job ?: return

        if (job.isActive) {
            job.cancel()
        }
    }

    /**
     * Adds a comment carried in an action Bundle to the loaded brief info's detail comments. It
     * returns false when there is no brief response, or when action_data is not a Response_7001
     * whose first item is a PortalItem_Style9. Missing comment containers are created before the
     * insert.
     */
    fun attachCommentFromAction(data: Bundle): Boolean {
        val responseData = briefInfo?.responseData ?: return false
        val portalStyle: ProtocolData.PortalItem_Style9? = try {
            val serializable = data.getSerializable("action_data")
            if (serializable != null && serializable is ProtocolData.Response_7001) {
                // Only the first item of the first form is read; an empty list throws, which is
                // logged and treated as no comment.
                val dataItemList = serializable.formList[0].dataItemList
                val item = dataItemList[0]
                if (item is ProtocolData.PortalItem_Style9) item else null
            } else {
                null
            }
        } catch (ex: java.lang.Exception) {
            LogManager.logError(ex)
            null
        }
        portalStyle ?: return false
        // 写点评进来刷新点评的逻辑补充，默认加在第一个位置
        var commentWrap = responseData.comments
        if (commentWrap == null) {
            commentWrap = DetailCommentDto()
            responseData.comments = commentWrap
        }
        val currentCommentList = commentWrap.comments ?: ArrayList()
        commentWrap.comments = currentCommentList
        // commentCount goes up by one, and the new entry is placed first in the list.
        commentWrap.commentCount = commentWrap.commentCount + 1
        currentCommentList.add(0, BookDetailPresenterImpl.createCommentInfo(portalStyle))
        return true
    }

    /**
     * Refetches the 30010 data for an unlocked chapter that has a bookId, using the opening index
     * as the start index, and posts the chapter only when applyResponse30010 reports a change.
     */
    fun updateChapter(chapterInfo: BookChapterInfo?, hasAuthorWord: Boolean) {
        val chapterInfo = chapterInfo ?: return
        if (StringUtil.isEmpty(chapterInfo.bookId)) {
            return
        }

        if (chapterInfo.isLocked()) {
            return
        }

        val info = openInfo ?: return
        val chapterIndex = info.chapterIndex

        // Example: hasAuthorWord false with network 30010 data already applied returns here;
        // hasAuthorWord true refetches even then.
        if (!hasAuthorWord && chapterInfo.getResponse30010Data()?.fromNetwork == true) {
            return
        }
        viewModelScope.launch(SupervisorJob() + Dispatchers.Default) {
            val response30010 = fetch30010(chapterInfo, chapterIndex)
            if (response30010 != null && response30010.resultState == 10000
                && applyResponse30010(chapterInfo, response30010, true)
            ) {
                postAuthorWordInfo(chapterInfo)
            }
        }
    }

    fun setResponse202(response: ProtocolData.Response202?) {
        this.response202 = response
    }

    /**
     * Takes the held response out before posting, so each one is delivered at most once; while the
     * discount dialog shows, it stays held.
     */
    internal fun flushResponse202() {
        if (discountDialogShowing) return

        val previous = response202
        response202 = null

        if (previous != null) {
            response202LiveData.postValue(previous)
        }
    }

    /**
     * Called once the discount popup is gone, so the 202 response held back by updateChapter is
     * released.
     */
    fun resetDiscountAndFlush() {
        discountDialogShowing = false
        flushResponse202()
    }

    fun onRestoreState(savedInstanceState: Bundle?) {
    }

    fun onResume() {
    }

    /**
     * Returns without downloadUtils; the activity is passed through even when null.
     */
    @MainThread
    fun downloadChapter(
        activity: Activity?,
        downloadUtils: ROChapterDownloadUtil?,
        chapterInfo: BookChapterInfo?
    ) {
        val actualActivity = activity
        val actualDownloadUtils = downloadUtils ?: return

        val weakReference = WeakReference<TextViewerViewModel>(this@TextViewerViewModel)

        // The selection callback passes a null NovelReadPara. feeStatus then counts as 0, which
        // sets the auto flag. A jump under way (a pay wall's unlock, asked for after the chapter
        // came) is newer than this one: it is kept, not cancelled.
        actualDownloadUtils.selectChapter(actualActivity, chapterInfo) jc@{ newIndex ->
            val viewModel = weakReference.get() ?: return@jc
            if (viewModel.jumpJob?.isActive == true) return@jc
            viewModel.jumpChapter(actualDownloadUtils, newIndex, null)
        }
    }

    /**
     * Skipped for open info without a bookId; the report runs in viewModelScope on its default
     * main dispatcher.
     */
    private fun reportBookOpenError(
        exception: Exception?,
        openInfo: TextOpenInfo?,
        resType: String
    ) {
        val actualOpenInfo = openInfo ?: return
        if (StringUtil.isEmpty(actualOpenInfo.bookId)) {
            return
        }
        val bookIndicate = actualOpenInfo.filePath
        val bookId = actualOpenInfo.bookId
        viewModelScope.launch {
            BookChapterErrorReporter().reportOpenError(bookIndicate, resType, bookId, exception)
        }
    }

    /**
     * Reports on the calling thread, passing only the chapter.
     */
    fun reportChapterError(roChapterDownloadUtil: ROChapterDownloadUtil, bookChapterInfo: BookChapterInfo) {
        val reporter = BookChapterErrorReporter()
        reporter.report(bookChapterInfo)
    }

    /**
     * openInfo is set at once so loaders can start, while the remaining fields and briefInfo are
     * filled in on the default dispatcher. Until that finishes, a brief page chapter from
     * createChapterInfo carries a null briefInfo.
     */
    fun updateTextOpenInfo(textOpenInfo: TextOpenInfo) {
        openInfo = textOpenInfo
        briefInfo = null

        viewModelScope.launch(SupervisorJob() + Dispatchers.Default) {
            // txt encoding, epub id and name, new-book flag (UpdateTextOpenInfo.kt)
            com.tormelin.viewmodel.updateTextOpenInfo(textOpenInfo)
            briefInfo = BookBriefInfoParagraph.loadBriefInfo(textOpenInfo)
        }
    }

    /**
     * Cancels the previous jump and every prefetch, so only the latest jump can post. It tries the
     * cache, then the full load, and sends a matching result to jumpLiveData on the main thread.
     * Example: feeStatus 0x21 has bit 0x20 set, so the loading flag is neither raised nor cleared;
     * feeStatus 0 raises it and clears it at the end.
     */
    @MainThread
    fun jumpChapter(
        downloadUtils: ROChapterDownloadUtil?,
        chapterIndex: Int,
        novelReadPara: NovelReadPara?
    ) {
        val actualDownloadUtils = downloadUtils ?: return
        val info = openInfo ?: return

        Companion
            .run {
                if (DEBUG) {
                    JSON.toJSONString(novelReadPara)
                    Exception()
                }
            }

        jumpJob?.cancel()
        jumpJob = null

        cancelChapterJobs()

        val feeStatus = novelReadPara?.feeStatus ?: 0
        val needAutoFlag = (feeStatus and 0x20) != 0x20
        if (needAutoFlag) {
            loading.value = true
        }
        val weakReference = WeakReference<TextViewerViewModel>(this@TextViewerViewModel)

        jumpJob = viewModelScope.launch(SupervisorJob() + Dispatchers.Default) {
            var chapterInfo: BookChapterInfo? = null
            try {
                chapterInfo = loadCacheChapterInfo(actualDownloadUtils, chapterIndex, novelReadPara)
                    ?: loadChapterInfo(actualDownloadUtils, chapterIndex, info, novelReadPara)
            } catch (e: Exception) {
                LogManager.logError(e)
            }
            withContext(Dispatchers.Main) {
                val viewModel = weakReference.get() ?: return@withContext
                if (viewModel.isChapterMatching(chapterInfo)) {
                    viewModel.jumpLiveData.value = chapterInfo
                }
            }
            if (needAutoFlag) {
                postAutoFlag(false)
            }
        }
    }

    /** Loads a chapter (the cache first) and posts it to updateLiveData; see JumpChapter.kt. */
    @MainThread
    fun loadChapter(
        downloadUtils: ROChapterDownloadUtil?,
        chapterIndex: Int,
        novelReadPara: NovelReadPara?
    ) {
        val actualDownloadUtils = downloadUtils ?: return
        val info = openInfo ?: return
        // A missing NovelReadPara defaults to feeStatus 0, so the waiting flag is shown.
        val readPara = novelReadPara ?: createNovelReadPara(info, true, 0)
        // As in jumpChapter, bit 0x20 of feeStatus turns the waiting flag off.
        val showWaiting = (readPara.feeStatus and 0x20) != 0x20
        if (showWaiting) {
            loading.value = true
        }
        // Only the previous jump is cancelled; unlike jumpChapter, prefetch jobs in chapterJobs
        // keep running.
        jumpJob?.cancel()
        val weakReference = WeakReference<TextViewerViewModel>(this@TextViewerViewModel)
        jumpJob = viewModelScope.launch(SupervisorJob() + Dispatchers.Default) {
            jumpChapter(readPara.feeStatus, chapterIndex, this@TextViewerViewModel, actualDownloadUtils, readPara,
                weakReference, info, showWaiting)
            // A chapter already downloaded is posted without clearing the waiting flag.
            if (showWaiting) {
                postAutoFlag(false)
            }
        }
    }

    /**
     * Runs downloadUtils.reloadChapters on the IO dispatcher; results reach the caller only
     * through chapterLoaderListener.
     */
    fun reloadChapters(
        downloadUtils: ROChapterDownloadUtil?,
        currentChapterIndex: Int,
        chapterLoaderListener: ROChapterDownloadUtil.ChapterLoaderListener?
    ) {
        val actualDownloadUtils = downloadUtils ?: return

        viewModelScope.launch(Dispatchers.IO) {
            actualDownloadUtils.reloadChapters(currentChapterIndex, chapterLoaderListener)
        }
    }

    /**
     * Sets the watermark for the chapter's index on IO, then posts the chapter to updateLiveData
     * through postChapterValue, which also clears jumpJob.
     */
    fun preloadChapters(downloadUtils: ROChapterDownloadUtil?, chapterInfo: BookChapterInfo?) {
        downloadUtils ?: return
        chapterInfo ?: return

        viewModelScope.launch(SupervisorJob() + Dispatchers.IO) {
            chapterInfo.setWaterMarkInfo(downloadUtils.getWaterMarkInfo(chapterInfo.chapterIndex))
            postChapterValue(chapterInfo)
        }
    }


    /**
     * Needs openInfo and a position with a chapter. The chapter name is the chapter's own for
     * non-epub books with a bookId and the open file path otherwise, and the same name is passed
     * twice. The write runs on the database thread, and DbMap marks the book as having a record
     * only after saveHistory returns without throwing.
     */
    fun saveReadingHistory(readPosition: ViewerActivity.Position?, readedTime: Long) {
        val info = openInfo ?: return
        readPosition?.chapterInfo ?: return
        val bookId = info.bookId
        val bookFiles = info.filePath
        val chapterFile = info.bookType
        val chapterInfo = readPosition.chapterInfo
        val chapterIndex = chapterInfo.chapterKey
        val realChapterIndex = chapterInfo.chapterIndex
        val starReadingUrl = Utils.wrapUrlFunction(CDLUtil.getCdlUrl(info.url))
        val chapterName =
            if (!".epub".equals(info.fileExtension, true) && !StringUtil.isEmpty(chapterInfo.bookId)) {
                chapterInfo.chapterName
            } else {
                info.filePath
            }
        val bookName = info.fileExtension
        AppDBHelper.runOnDbThread {
            // toInt keeps only the low 32 bits of readedTime.
            val readTime = readedTime.toInt()
            try {
                ReadingHistoryHelper.saveHistory(
                    readPosition,
                    bookName,
                    chapterIndex,
                    chapterName,
                    realChapterIndex,
                    chapterName,
                    bookId,
                    bookFiles,
                    chapterFile,
                    chapterInfo,
                    starReadingUrl,
                    readTime
                )
                DbMap.setHasRecord(bookId, true)
            } catch (e: Exception) {
                LogManager.logError(e)
            }
        }
    }

    /**
     * Read and reset: the first call after startRecognize returns that open's autoAction, and
     * later calls return false until the next startRecognize.
     */
    fun clearPendingAction(): Boolean {
        val value = pendingReload
        pendingReload = false
        return value
    }

    /**
     * Builds the in-memory brief page chapter at index -1 with the open book's id, name and
     * current briefInfo.
     */
    private fun createChapterInfo() : BookChapterInfo {
        val baseChapterInfo = BookChapterInfo()
        baseChapterInfo.briefInfo = briefInfo
        val info = openInfo
        baseChapterInfo.bookId = info?.bookId
        baseChapterInfo.chapterIndex = -1
        baseChapterInfo.bookName = info?.bookName
        return baseChapterInfo
    }

    /**
     * Uses postValue so the background fetches in loadChapterExtras and updateChapter can deliver
     * results.
     */
    private fun postAuthorWordInfo(chapterInfo: BookChapterInfo?) {
        if (!isChapterMatching(chapterInfo)) {
            return
        }
        commentLiveData.postValue(chapterInfo)
    }

    /**
     * Schedules a download of the next chapter after delayTime seconds, replacing any earlier
     * scheduled download. Nothing is scheduled without a next-chapter wrapper or a session.
     */
    fun downloadNextChapter(
        downloadUtils: ROChapterDownloadUtil?,
        novelReadPara: NovelReadPara?,
        delayTime: Int
    ) {
        cancelDownloadJob()

        if (null == downloadUtils || null == downloadUtils.getNextChapterWrapper()) {
            return
        }

        if (null == downloadUtils.getNextChapterWrapper()) {
            return
        }

        try {
            // A throw from the session lookup is logged, and scheduling still goes ahead.
            if (null == SessionManage.getSessionInfo()) {
                return
            }
        } catch (exception: Exception) {
            LogManager.logError(exception)
        }

        val warpRoBookChapter = downloadUtils.getNextChapterWrapper()
        if (null == warpRoBookChapter) {
            return
        }

        val currentUrl = openInfo?.url


        downloadNextJob = viewModelScope.launch(SupervisorJob() + Dispatchers.Default) {
            // delayTime is in seconds: 3 waits 3000 ms. Cancelling during the delay stops the
            // download before it starts.
            delay(delayTime * 1000L)
            downloadUtils.downloadChapter(warpRoBookChapter, currentUrl, novelReadPara)
        }
    }

    /**
     * Opens the book: it records autoAction in pendingReload, raises the loading flag, cancels
     * every earlier job and loads the opening chapter, which is the brief page for index -1. The
     * result goes to loadLiveData; failures are logged and reported as open errors.
     */
    fun startRecognize(warpEpubDownloadUtils: ROChapterDownloadUtil?) {
        val downloadUtils = warpEpubDownloadUtils ?: return
        val info = openInfo ?: return

        // Set before the load, so applyFirstChapterData sees this open's autoAction.
        pendingReload = info.autoAction
        setLoading(true)

        val novelReadPara = createNovelReadPara(info, true, 0)

        val weakReference = WeakReference<TextViewerViewModel>(this@TextViewerViewModel)

        cancelAllJobs()

        recognizeJob = viewModelScope.launch(SupervisorJob() + Dispatchers.Default) {
            try {
                val chapterIndex = info.chapterIndex
                val chapterInfo = if (chapterIndex == -1) {
                    createChapterInfo()
                } else {
                    loadChapterInfo(downloadUtils, chapterIndex, info, novelReadPara)
                }
                withContext(Dispatchers.Main) {
                    val viewModel = weakReference.get() ?: return@withContext
                    viewModel.loadLiveData.value = chapterInfo
                }
            } catch (e: Exception) {
                // Cancellation is rethrown, so it is neither logged nor reported; the
                // postAutoFlag(false) below is then skipped as well.
                if (e is CancellationException) throw e
                LogManager.logError(e)
                reportBookOpenError(e, info, getResType(info.url))
            }
            postAutoFlag(false)
        }
    }

    /**
     * Cancels every tracked job when the view model is cleared.
     */
    override fun onCleared() {
        super.onCleared()

        cancelAllJobs()
    }
}
