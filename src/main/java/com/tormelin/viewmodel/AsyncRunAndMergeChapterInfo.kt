/*
 * Runs the supplied chapter-loading block on the IO dispatcher and returns its result. On API
 * levels other than 27 and 28 it also fetches battery compartment data on the Default dispatcher
 * at the same time, then attaches that data to the loaded chapter. Both coroutines are children of
 * the receiver scope. An exception from the chapter block comes out of awaitAll, while battery
 * errors are logged and treated as null.
 */
package com.tormelin.viewmodel

import android.os.Build
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.changdulib.LogManager
import com.tormelin.netprotocol.ProtocolData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

suspend fun CoroutineScope.asyncRunAndMergeChapterInfo(loadChapterBlock: () -> BookChapterInfo?): BookChapterInfo? {
    val bookChapterInfoAsync = async(Dispatchers.IO) {
        return@async loadChapterBlock.invoke()
    }
    // On P and O_MR1 only the chapter is awaited and returned unchanged, without any battery
    // lookup.
    return when (Build.VERSION.SDK_INT) {
        Build.VERSION_CODES.P, Build.VERSION_CODES.O_MR1 -> {
            awaitAll(bookChapterInfoAsync)[0]
        }

        else -> {
            // 并行获取电池仓数据，优先使用缓存
            val batteryCompartmentAsync = async(Dispatchers.Default) {
                return@async try {
                    BatteryActiveHelper.instance.let {
                        it.getBatteryCompartmentCacheData() ?: it.getBatteryCompartmentData()
                    }
                } catch (e: Exception) {
                    LogManager.logError(e)
                    null
                }

            }

            // awaitAll returns results in argument order, so the casts below depend on index 0
            // being the chapter and index 1 being the battery response.
            val results = awaitAll(bookChapterInfoAsync, batteryCompartmentAsync)
            val bookChapterInfo = results[0] as BookChapterInfo?
            val response = results[1] as ProtocolData.Response_3908?

            if (bookChapterInfo != null) {
                // Battery data is attached only when both a chapter and a response with
                // resultState 10000 exist; otherwise the chapter is returned as loaded, possibly
                // null.
                if (response != null && response.resultState == 10000) {
                    val batteryCompartment = response.batteryCompartment
                    bookChapterInfo.setBatteryCompartment(batteryCompartment)
                }
            }

            bookChapterInfo
        }
    }
}
