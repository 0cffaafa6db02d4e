/*
 * Refreshes the regional store price data from protocol 3726 on a worker thread. The cached
 * response's md5 is sent with a forced request, and the newer response is kept only if its md5
 * differs. The charge and subscription items are grouped by product code and handed to
 * LocalPriceHelper. The server flag sets enabled, which blocks later refreshes until reset.
 */
package com.ralmetix

import androidx.annotation.WorkerThread
import com.tormelin.HttpBuilderFactory
import com.tormelin.bookread.text.CacheBuilderFactory
import com.tormelin.changdulib.LogManager
import com.tormelin.changdulib.util.IoUtils
import com.tormelin.changdulib.util.storage.StorageUtils
import com.tormelin.extend.HttpCacheHelper
import com.tormelin.extend.HttpHelper
import com.tormelin.frame.FrameConst
import com.tormelin.frameutil.FormatStringUtils
import com.tormelin.localprice.LocalPriceHelper
import com.tormelin.localprice.data.GoogleItemData
import com.tormelin.localprice.data.GoogleItemDataProvider
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.ChargeItemOther
import com.tormelin.netprotocol.data.Response3726AllItemVo
import com.tormelin.netprotocol.data.SvipChargeInfoDto
import com.tormelin.netprotocol.netreader.NetWriter
import java.io.File

object LocalPriceDataCheckHelper {
    const val tempDirectory = "temp/"
    /**
     * For example, 3726 gives temp/3726.dat and new_3726 gives temp/new_3726.dat.
     */
    val dataFileFormat = "$tempDirectory%1\$s.dat"

    @Volatile
    var enabled = true
        private set
    val targetItemCode = 12

    init {
        LocalPriceHelper.setDebug(false)
    }

    @WorkerThread
    fun refreshLocalPriceData() {
        if (!enabled) {
            return
        }

        // Returns unless LocalPriceHelper.isDataInValid() is true.
        if (!LocalPriceHelper.isDataInValid()) return

        // 3726协议接口，以缓存方式加载网络下来的包体商品真实地域价格相关数据
        val netWriter = NetWriter()

        // 还是读取缓存，更新完成后更新缓存
        var oldResponse: ProtocolData.Response3726?
        var response: ProtocolData.Response3726?
        val cacheFilePath = StorageUtils.getAbsolutePath(FormatStringUtils.format(dataFileFormat, 3726))
        val tempFilePath = StorageUtils.getAbsolutePath(FormatStringUtils.formatWithLocale(null, dataFileFormat, "new_3726"))

        // Synchronous cache read. When nothing is cached this is null, and DataMd5 is appended
        // with a null value.
        oldResponse = CacheBuilderFactory.createBuilder(
            HttpCacheHelper, ProtocolData.Response3726::class.java
        ).apply {
            setSynchronous(true)
            setCacheKey(cacheFilePath)
        }.getCacheData()

        netWriter.append("DataMd5", oldResponse?.dataMd5)
        // The download goes to the temp file, so the cache file only changes through the copy at
        // the end.
        response = HttpBuilderFactory.createBuilder<ProtocolData.Response3726>(HttpHelper).apply {
            setDataClass(ProtocolData.Response3726::class.java)
            setUrl(netWriter.url(3726))
            setForcePull(true)
            setSyncRequest(true)
            setFilePath(tempFilePath)
            setForceSave(true)
        }.setAllTimeouts(5000).get() as ProtocolData.Response3726?

        val changed = response != null && response.dataMd5.isNullOrEmpty() == false
                && response.dataMd5 != oldResponse?.dataMd5
        if (changed) {
            oldResponse = response
        }

        // 第一级数据分组方式：普通支付项、订阅支付项，其中的 "key" 由各自的产品Code来区分
        val normalPriceConfigInfoMap = HashMap<String, List<GoogleItemData>>()
        val subscribePriceConfigInfoMap = HashMap<String, List<GoogleItemData>>()

        // A missing response, or any flag value other than 1, disables refreshing.
        enabled = oldResponse?.isShowLocalizedCurrency == 1
        groupItems(oldResponse?.chargeItems, normalPriceConfigInfoMap)
        groupItems(oldResponse?.subscriptionItems, subscribePriceConfigInfoMap)
        oldResponse?.blackItems?.let {
            LocalPriceHelper.setLocalPriceBlackCodeList(it.mapNotNull { code -> code.toIntOrNull() })
        }

        // When disabled, prices are cleared and the temp download is never promoted to the cache
        // file.
        if (!enabled) {
            subscribePriceConfigInfoMap.clear()
            normalPriceConfigInfoMap.clear()
            LocalPriceHelper.clearCache()
            return
        }

        if (normalPriceConfigInfoMap.isEmpty() && subscribePriceConfigInfoMap.isEmpty()) {
            LocalPriceHelper.clearCache()
            return
        }

        val context = FrameConst.appContext ?: return
        val helper = LocalPriceHelper
        helper.goodsInfoService(context, normalPriceConfigInfoMap, subscribePriceConfigInfoMap)

        // 3726拿到数据，移入缓存目录
        if (changed) {
            // Any delete or copy failure is only logged.
            try {
                val src = File(tempFilePath)
                val dst = File(cacheFilePath)
                if (dst.exists()) {
                    IoUtils.deleteFile(dst)
                }
                com.tormelin.net.utils.IoUtils.copyFile(src, dst, true)
            } catch (e: Throwable) {
                LogManager.logError(e)
            }
        }
    }

    fun reset() {
        enabled = true
        LocalPriceHelper.clearCache()
    }

    /**
     * Returns the itemId of the first entry with code 12. Null entries are skipped. A null list,
     * no match, or a null itemId gives defaultId.
     */
    fun findChargeItemId(defaultId: String?, list: ArrayList<ChargeItemOther?>?): String? {
        return list?.filter {
            it?.code == targetItemCode
        }?.firstOrNull()?.itemId ?: defaultId
    }

    fun findSvipItemId(defaultId: String?, list: List<SvipChargeInfoDto?>?): String? {
        return list?.filter {
            it?.code == targetItemCode
        }?.firstOrNull()?.itemId ?: defaultId
    }

    /**
     * Replaces the map's contents with the groups built from items; a null list leaves the map as
     * it is. A null entry or itemId throws.
     */
    fun groupItems(
        items: ArrayList<Response3726AllItemVo?>?,
        goodItemDataMap: HashMap<String, List<GoogleItemData>>
    ) {
        items?.let { dataList ->
            val groupMap: Map<String, List<GoogleItemData>> = dataList.groupBy {
                it!!.itemId!!.split(":")[0]
            }.map {
                it.key to it.value.map {
                    // For example, "sku1:p2" goes under key "sku1" with plan id "p2", while "sku1"
                    // alone has an empty plan id.
                    val idArr = it!!.itemId!!.split(":")
                    GoogleItemData(object : GoogleItemDataProvider {
                        override fun getItemId(): String = it.itemId

                        override fun getBriefTitleFormat(): String = it.abbreviationTitle

                        override fun getTitleFormat(): String = it.title

                        override fun getPlanId(): String {
                            return if (idArr.size > 1) idArr[1] else ""
                        }

                        override fun getPrice(): Int = it.price
                    })
                }
            }.toMap()
            goodItemDataMap.clear()
            goodItemDataMap.putAll(groupMap)
        }
    }
}
