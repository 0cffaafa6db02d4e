/*
 * Loads the battery compartment record for request 3908, either over the network with a
 * synchronous request or from the local cache. Both loaders derive the same cache path from 3908,
 * an empty ContentValues and the Response_31002 class, and the file check uses that path too. Each
 * loader blocks its thread for up to 3000 ms and returns null if nothing was assigned in that
 * time. When the result state is 10000, each loader also pulls the icon image synchronously.
 */
package com.tormelin.viewmodel

import android.content.ContentValues

import androidx.annotation.WorkerThread

import com.tormelin.ApplicationInit
import com.tormelin.bookread.text.CacheBuilderFactory
import com.tormelin.common.data.DataCacheUtil
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.extend.HttpCacheHelper
import com.tormelin.frame.FrameConst
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.BatteryCompartmentDto
import com.tormelin.netprotocol.netreader.NetWriter

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull

import java.io.File

class BatteryActiveHelper {
    companion object {
        @JvmField
        val instance = BatteryActiveHelper()
    }

    /**
     *得到蓄电池顶部数据
     * @return 蓄电池顶部数据
     */
    @WorkerThread
    fun getBatteryCompartmentData(): ProtocolData.Response_3908? {
        // The outer variable is returned rather than the timeout block's value. A timeout that
        // fires after the request has returned still yields the response, possibly without its
        // icon bitmap.
        var response: ProtocolData.Response_3908? = null
        runBlocking {
            // Timeout cancellation only takes effect at suspension points, so synchronous calls
            // inside are not cut short mid-call.
            withTimeoutOrNull(3000) {
                val writer = NetWriter()
                val param = ContentValues()
                // Parameters are appended before the URL is built, so the URL reflects the empty
                // parameter set.
                writer.append(param)
                val url =
                    writer.url(3908)

                val path = DataCacheUtil.getNdDataPath(
                    3908,
                    null,
                    param,
                    ProtocolData.Response_31002::class.java
                )

                response = ApplicationInit.httpHelper
                    .newBuilder<ProtocolData.Response_3908>()
                    .setDataClass(ProtocolData.Response_3908::class.java)
                    .setFilePath(path)
                    .setTag(3908)
                    .setUrl(url)
                    .setSyncRequest(true)
                    .get()
                // Only result state 10000 counts as success. Any other state is returned
                // unchanged, without the flag or the icon.
                if (response?.resultState == 10000) {
                    val batteryCompartment = response!!.batteryCompartment
                    batteryCompartment?.apply {
                        // Marks network-loaded records; the cache loader never sets this flag.
                        fromOnline = true
                    }
                    if (batteryCompartment != null) {
                        val icon = batteryCompartment.icon
                        if (icon != null) {
                            batteryCompartment.iconBitmap = DrawablePulloverFactory.createDrawablePullover()
                                .pullDrawabeSync(FrameConst.appContext, icon)
                        }
                    }
                }
                // This value is discarded; the assigned variable carries the result.
                return@withTimeoutOrNull response
            }
        }
        return response
    }

    /**
     * 判断2个对象引用的reponse内是都有变化
     * @return 同一个－true ; 不同就－false
     */
    fun isSameCompartment(response1: BatteryCompartmentDto? = null, response2: BatteryCompartmentDto? = null): Boolean {
        // Both null gives true, and exactly one null gives false. Two non-null records must share
        // non-null icon, text and href. For example, two records with identical fields but a null
        // text compare as different.
        return if(response1 == null && response2 == null) {
            true
        } else if (response1 != null && response2 != null) {
            if (response1.icon != null && response1.icon == response2.icon &&
                response1.text != null && response1.text == response2.text &&
                response1.href != null && response1.href == response2.href
            ) {
                true
            } else {
                false
            }
        } else {
            false
        }
    }

    /**
     * 从缓存获取
     * 返回可能接口返回值或者为null
     */
    @WorkerThread
    @Throws(InterruptedException::class)
    fun getBatteryCompartmentCacheData(): ProtocolData.Response_3908? {
        var ret: ProtocolData.Response_3908? = null
        runBlocking {
            withTimeoutOrNull(3000) {
                val param = ContentValues()
                val path = DataCacheUtil.getNdDataPath(
                    3908,
                    null,
                    param,
                    ProtocolData.Response_31002::class.java
                )

                // Reads through HttpCacheHelper using the path as the cache key, so it finds data
                // stored under the online loader's path.
                val builder = CacheBuilderFactory.createBuilder(
                    HttpCacheHelper,
                    ProtocolData.Response_3908::class.java
                )
                builder.setSynchronous(true)
                builder.setCacheKey(path)
                ret = builder.getCacheData()
                ret?.let {
                    if (it.resultState == 10000) {
                        // Pulls the icon bitmap for any successful cached record.
                        it.batteryCompartment?.apply {
                            iconBitmap = DrawablePulloverFactory.createDrawablePullover()
                                .pullDrawabeSync(FrameConst.appContext, icon)
                        }
                    }
                }
            }
        }
        return ret
    }

    /**
     * 判断本地是否有缓存文件
     */
    @WorkerThread
    fun hasCachedFile(): Boolean {
        // Without a resolvable path there is no cache.
        val path = DataCacheUtil.getNdDataPath(
            3908,
            null,
            ContentValues(),
            ProtocolData.Response_31002::class.java
        ) ?: return false
        val file = File(path)
        // A zero-length file counts as having no cache.
        return file.exists() && file.length() > 0
    }

}
