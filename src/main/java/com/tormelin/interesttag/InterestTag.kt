/*
 * Decides whether and when to open InterestTagActivity, and loads its protocol 1038 data from
 * memory, a file cache or the network. requestInterestTag is the entry point: it checks the
 * session and the requesting flag, then tries the current activity at once or again after 800 ms.
 * Only on BookStoreActivity or BookShelfActivity does it fetch on a background coroutine and open
 * the screen on the main thread if the activity is resumed. The requesting flag and cachedData
 * carry state between calls, and each path that does not open the screen calls showInterestTag or
 * dismissInterestTag. An rType of 1 bypasses the caches and the dialog handling.
 */
package com.tormelin.interesttag

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.coroutineScope
import com.tormelin.ApplicationInit
import com.tormelin.BaseActivity
import com.tormelin.analytics.AnalyticsSa
import com.tormelin.bookread.text.CacheBuilderFactory
import com.tormelin.bookshelf.BookShelfActivity
import com.tormelin.changdulib.LogManager
import com.tormelin.common.data.DataCacheUtil
import com.tormelin.extend.HttpCacheHelper
import com.tormelin.extend.HttpHelper
import com.tormelin.frame.FrameConst
import com.tormelin.frame.Utils
import com.tormelin.home.Changdu
import com.tormelin.home.DialogConst
import com.tormelin.home.DialogQueue
import com.tormelin.net.utils.ExecutorUtil
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.netreader.NetWriter
import com.tormelin.utilfile.file.FileUtil
import com.tormelin.zone.BookStoreActivity
import com.tormelin.zone.sessionmanage.SessionManage
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object InterestTag {

    /**
     * Set true just before the background fetch starts and reset on each path that does not open
     * InterestTagActivity. While it is true, canShowInterestTag returns false and new requests
     * only hand control to the dialog queue.
     */
    private var requesting = false

    /**
     * Last good 1038 response, kept when the screen could not be shown so that a later request
     * reuses it instead of fetching; cleared by clearCachedFile.
     */
    private var cachedData: ProtocolData.Response_1038? = null

    /**
     * For rType 1 this does nothing; otherwise DialogQueue.showNext runs on Changdu.instance, and
     * nothing happens if that is null.
     */
    fun showInterestTag(rType: Int = 0) {
        if (isTypeOne(rType)) return
        val currentActivity = Changdu.instance ?: return
        DialogQueue.showNext(InterestTag::class.java, currentActivity)
    }

    fun dismissInterestTag(rType: Int = 0) {
        if (isTypeOne(rType)) return
        DialogConst.isShowingInterestTag = false
    }

    /**
     * The activity argument is not consulted; the result depends only on requesting and on whether
     * a session exists.
     */
    fun canShowInterestTag(activity: Activity): Boolean {
        if (requesting) return false
        if (SessionManage.getSessionInfo() == null) return false
        return true
    }

    @JvmStatic
    fun clearCachedData() {
        clearCachedFile()
    }

    /**
     * The memory copy is dropped first, then the file at getCachePath() is deleted. Delete
     * failures are logged and reported, not thrown.
     */
    fun clearCachedFile() {
        cachedData = null
        val cachePath = getCachePath()
        try {
            if (!TextUtils.isEmpty(cachePath)) {
                FileUtil.deleteFile(cachePath)
            }
        } catch (e: Exception) {
            LogManager.logError(e)
            AnalyticsSa.reportException(e)
        }
    }

    /**
     * Example: with rType 0, forceRefresh false, cachedData null and no cache file, the builder
     * yields null and fetchInterestTag runs.
     */
    fun getCachedOrFetch(
        httpHelper: HttpHelper,
        rType: Int = 0,
        forceRefresh: Boolean = false,
    ): ProtocolData.Response_1038? {
        return if (forceRefresh or isTypeOne(rType)) {
            fetchInterestTag(httpHelper, rType)
        } else {
            // Lookup order is memory, then the file cache read synchronously, then the network
            // when neither holds data.
            cachedData ?: run {
                val builder = CacheBuilderFactory.createBuilder(
                    HttpCacheHelper,
                    ProtocolData.Response_1038::class.java
                )
                builder.setCacheKey(getCachePath())
                builder.setSynchronous(true)
                builder.getCacheData() as ProtocolData.Response_1038?
            } ?: fetchInterestTag(httpHelper, rType)
        }
    }

    /**
     * Runs clearCachedData on the ExecutorUtil executor, so the file delete stays off the calling
     * thread.
     */
    fun clearCacheAsync() {
        ExecutorUtil.getExecutor().execute(Runnable {
            clearCachedData()
        })
    }

    /**
     * A synchronous forced pull with RType set. Only an rType other than 1 writes the response to
     * the path that getCachedOrFetch reads, so type 1 data never lands in the file cache.
     */
    private fun fetchInterestTag(
        httpHelper: HttpHelper,
        rType: Int = 0,
    ): ProtocolData.Response_1038? {
        val writer = NetWriter()
        writer.append("RType", rType)
        val builder = httpHelper.newBuilder<ProtocolData.Response_1038>()
            .setDataClass(ProtocolData.Response_1038::class.java)
            .setTag(1038)
            .setUrlBuilder(writer)
            .setForcePull(true)
            .setSyncRequest(true)
        if (!isTypeOne(rType)) {
            builder.setFilePath(getCachePath())
        }
        return builder.get() as ProtocolData.Response_1038?
    }

    /**
     * The same path serves as the download file path in fetchInterestTag and as the cache key in
     * getCachedOrFetch.
     */
    private fun getCachePath(): String {
        return DataCacheUtil.getNdDataPath(
            1038,
            null,
            null,
            ProtocolData.Response_1038::class.java
        )
    }

    fun isTypeOne(rType: Int = 0): Boolean {
        return rType == 1
    }

    fun fetchBooksByCids(httpHelper: HttpHelper, cids: String): ProtocolData.BaseResponse? {
        val writer = NetWriter()
        writer.append("CIDs", cids)
        return httpHelper.newBuilder<ProtocolData.BaseResponse>()
            .setDataClass(ProtocolData.BaseResponse::class.java)
            .setTag(1039)
            .setUrlBuilder(writer)
            .setForcePull(true)
            .setSyncRequest(true)
            .get() as ProtocolData.BaseResponse?
    }

    fun fetchInterestList(httpHelper: HttpHelper): ProtocolData.BaseResponse? {
        return httpHelper.newBuilder<ProtocolData.BaseResponse>()
            .setDataClass(ProtocolData.BaseResponse::class.java)
            .setTag(1040)
            .setUrlBuilder(NetWriter())
            .setForcePull(true)
            .setSyncRequest(true)
            .get() as ProtocolData.BaseResponse?
    }

    /**
     * With a request already running or no session, control passes to the dialog queue instead.
     * Otherwise the current activity is tried at once; if Changdu has none yet, one retry runs
     * after 800 ms through a weak reference, so the delay does not keep the activity alive.
     */
    fun requestInterestTag(act: Changdu) {
        if (!canShowInterestTag(act)) {
            showInterestTag()
            return
        }

        if (tryShowOnCurrentActivity(act)) return

        val weakAct = WeakReference(act)
        FrameConst.postDelayed(act, { showDelayed(weakAct) }, 800)
    }

    /**
     * A destroyed or collected activity, or still no current activity, clears the showing flag.
     */
    private fun showDelayed(weakAct: WeakReference<Changdu>) {
        val delayedAct = weakAct.get()
        if (Utils.isActivityDestroyed(delayedAct)) {
            dismissInterestTag()
            return
        }

        if (!tryShowOnCurrentActivity(delayedAct as Changdu)) {
            dismissInterestTag()
        }
    }

    /**
     * Returns true whenever a current activity exists, even one that is neither store nor shelf,
     * in which case the showing flag is cleared. False means only that there is no current
     * activity, so the caller may retry.
     */
    private fun tryShowOnCurrentActivity(act: Changdu): Boolean {
        val currentActivity = act.getCurrentActivity() ?: return false
        if (currentActivity is BookStoreActivity || currentActivity is BookShelfActivity) {
            requestAndShowInterestTagIfNeedForBookStoreOrShelf(currentActivity as BaseActivity)
        } else {
            dismissInterestTag()
        }
        return true
    }

    private fun requestAndShowInterestTagIfNeedForBookStoreOrShelf(activity: BaseActivity) {
        if (requesting) {
            showInterestTag()
            return
        }

        // Determine a HttpHelper (prefer activity's dataPullover, fallback to the application's one)
        val pullerCandidate: HttpHelper? = if (activity is com.tormelin.zone.BookStoreActivity) {
            activity.dataPullover
        } else null

        val puller = pullerCandidate ?: ApplicationInit.httpHelper

        if (puller == null) {
            showInterestTag()
            return
        }

        // Set before launching so that overlapping calls take the early branch above.
        requesting = true
        val weakAct = WeakReference(activity)

        activity.lifecycle.coroutineScope.launch(SupervisorJob() + Dispatchers.Default) {
            // try cached first
            val resp = cachedData ?: getCachedOrFetch(puller, 0, true)
            // 10000 is the state treated as success; a null response or any other state releases
            // the flag and hands control to the dialog queue.
            if (resp == null || resp.resultState != 10000) {
                requesting = false
                showInterestTag()
                return@launch
            }
            if (resp.items.isNullOrEmpty()) {
                requesting = false
                showInterestTag()
                return@launch
            }

            // switch to Main to interact with UI
            launch(SupervisorJob() + Dispatchers.Main) {
                val ui = weakAct.get()
                // When the activity is gone or not resumed, the response is kept in cachedData so
                // the next request skips the network.
                if (Utils.isActivityDestroyed(ui)) {
                    cachedData = resp
                    requesting = false
                    dismissInterestTag()
                    return@launch
                }
                // Only a resumed activity starts InterestTagActivity, and requesting is not reset
                // on that path.
                if (ui!!.isActivityResumed()) {
                    InterestTagActivity.start(ui)
                }else{
                    cachedData = resp
                    requesting = false
                    dismissInterestTag()
                }

            }
        }
    }
}
