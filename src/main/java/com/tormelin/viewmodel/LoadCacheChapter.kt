/*
 * Runs TextViewerViewModel.processCacheChapter on the IO dispatcher for the chapter held in a
 * shared Ref, then returns whatever the Ref holds after processing. On API levels other than 27
 * and 28 it fetches battery compartment data at the same time and attaches it to that chapter when
 * the response's resultState is 10000. Battery failures and processing failures are both logged
 * rather than thrown, so a null chapter is the only sign that nothing was loaded.
 */
package com.tormelin.viewmodel

import android.os.Build
import com.tormelin.bookread.text.TextOpenInfo
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.changdulib.LogManager
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.zone.novelzone.ROChapterDownloadUtil
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

suspend fun CoroutineScope.loadCacheChapter(
    downloadUtils: ROChapterDownloadUtil,
    bookChapterInfo: Ref.ObjectRef<BookChapterInfo?>,
    textOpenInfo: TextOpenInfo
): BookChapterInfo? {
    val asyncAwait = async(Dispatchers.IO) {
        // Any Exception from processing is only logged, so the caller still receives the Ref's
        // chapter, which may be unprocessed.
        try {
            TextViewerViewModel.processCacheChapter(
                downloadUtils,
                bookChapterInfo.element,
                textOpenInfo
            )
        } catch (e: Exception) {
            LogManager.logError(e)
        }
        // The element is read after processing rather than captured beforehand, so any
        // reassignment of the Ref during processing is what gets returned.
        return@async bookChapterInfo.element
    }
    return when (Build.VERSION.SDK_INT) {
        // On these two API levels the battery lookup is skipped entirely and the chapter comes
        // back without battery data.
        Build.VERSION_CODES.P, Build.VERSION_CODES.O_MR1 -> {
            awaitAll(asyncAwait)[0]
        }

        else -> {
            // 并行获取电池仓数据，优先使用缓存
            val batteryCompartmentAsync = async(Dispatchers.Default) {
                return@async try {
                    BatteryActiveHelper.instance.let {
                        // The live fetch runs only when the cached value is null; an Exception
                        // from either call turns into a null response.
                        it.batteryCompartmentCacheData ?: it.batteryCompartmentData
                    }
                } catch (e: Exception) {
                    LogManager.logError(e)
                    null
                }

            }

            // Results arrive in argument order: index 0 is the chapter and index 1 is the battery
            // response.
            val results = awaitAll(asyncAwait, batteryCompartmentAsync)
            val awaitAsyncChapterInfo = results[0] as BookChapterInfo?
            val response = results[1] as ProtocolData.Response_3908?

            if (awaitAsyncChapterInfo != null) {
                // With a null chapter, or a response that is missing or has any other resultState,
                // the chapter is returned without battery data.
                if (response != null && response.resultState == 10000) {
                    val batteryCompartment = response.batteryCompartment
                    awaitAsyncChapterInfo.setBatteryCompartment(
                        batteryCompartment
                    )
                }
            }

            awaitAsyncChapterInfo
        }
    }
}
