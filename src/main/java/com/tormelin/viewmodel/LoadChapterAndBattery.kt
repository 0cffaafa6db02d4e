/*
 * Loads one chapter and, on most SDK levels, battery compartment data in parallel, then attaches
 * the battery data to the chapter. The chapter is downloaded on the IO dispatcher and cached when
 * present. Battery data is read from cache first and fetched only on a cache miss. Errors in
 * either task are logged and turned into null rather than thrown. The function returns the chapter
 * info, or null.
 */
package com.tormelin.viewmodel

import android.os.Build
import com.tormelin.bookread.text.TextOpenInfo
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.changdulib.LogManager
import com.tormelin.lib.netreader.NovelReadPara
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.zone.novelzone.ROChapterDownloadUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

suspend fun CoroutineScope.loadChapterAndBattery(
    chapterDownloadUtil: ROChapterDownloadUtil,
    chapterIndex: Int,
    textOpenInfo: TextOpenInfo,
    readPara: NovelReadPara
): BookChapterInfo? = coroutineScope {
    val chaptersDeferred = async(Dispatchers.IO) {
        var bookChapterInfo: BookChapterInfo? = null
        try {
            val newBookChapterInfo: BookChapterInfo? =
                chapterDownloadUtil.downloadChapterInfo(chapterIndex, textOpenInfo, readPara, null)
            if (newBookChapterInfo != null) {
                bookChapterInfo = newBookChapterInfo
                TextViewerViewModel.cacheChapterInfo(chapterDownloadUtil, newBookChapterInfo, textOpenInfo)
            }
        } catch (e: Exception) {
            LogManager.logError(e)
        }
        // Runs even when the download threw or returned null, so listeners are told about failures
        // too.
        TextViewerViewModel.notifyChapterLoaded(bookChapterInfo, textOpenInfo, chapterDownloadUtil)
        bookChapterInfo
    }
    val sdk = Build.VERSION.SDK_INT
    // Android 8.1 / 9 只加载章节，不请求电池仓数据
    if (sdk == 28 || sdk == 27) {
        // On SDK 27 and 28 only the chapter is awaited, and the battery task is never started.
        return@coroutineScope awaitAll(chaptersDeferred)[0]
    }
    val batteryRepDeferred = async(Dispatchers.Default) {
        var response: ProtocolData.Response_3908? = null
        try {
            val helper = BatteryActiveHelper
            response = helper.getBatteryCompartmentCacheData()
            if (response == null) {
                response = helper.getBatteryCompartmentData()
            }
        } catch (e: Exception) {
            LogManager.logError(e)
        }
        response
    }
    val results = awaitAll(chaptersDeferred, batteryRepDeferred)
    // Results come back in the order the deferreds were passed to awaitAll: chapter first, battery
    // second.
    val textInfo = results[0] as BookChapterInfo?
    val batteryRep = results[1] as ProtocolData.Response_3908?
    if (textInfo != null && batteryRep != null && batteryRep.resultState == 10000) {
        textInfo.setBatteryCompartment(batteryRep.batteryCompartment)
    }
    textInfo
}
