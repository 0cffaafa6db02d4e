/*
 * Turns price texts into local-currency strings for items. It uses one shared LocalPriceData store
 * plus a blacklist of pay codes for which the original text is returned unchanged.
 * updateLocalPrice fills the store with one item per cdItemId. The getPriceText overloads all end
 * in the badgeType version. That version chooses between a factor-based conversion and a direct
 * lookup, and falls back to the original text when nothing is found. clearCache empties the
 * blacklist and invalidates the store. goodsInfoService writes the request data as JSON to a file
 * in the cache directory.
 */
package com.tormelin.localprice

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tormelin.localprice.data.GoogleItemData
import com.tormelin.localprice.data.LocalPriceData
import com.tormelin.localprice.data.TransmissionData
import com.tormelin.localprice.file.FileUtil
import java.io.File

object LocalPriceHelper {

    private const val DEFAULT_LOCAL_PRICE_CODE = 0

    const val ENABLE_LOCAL_PRICE_CODE = 0

    /**
     * 没有算出汇率
     */
    const val UN_ENABLE_FACTOR: Float = -1f

    /**
     * Pay codes whose prices stay in the original text and whose order params are empty.
     * setLocalPriceBlackCodeList replaces the whole list.
     */
    private val localPriceBlackCodeList = ArrayList<Int>()

    /**
     * Single store shared by every lookup and update in this object, so an update or clearCache
     * affects all later callers.
     */
    private val localPriceData: LocalPriceData = LocalPriceData()

    fun checkSymbol(symbol: String? = null) {
        localPriceData.checkSymbol(symbol)
    }

    fun clearCache() {
        localPriceBlackCodeList.clear()
        localPriceData.setDataInvalid()
    }

    /**
     * payCode在黑名单中时返回空参数
     */
    fun getOrderParam(itemId: String?, payCode: Int): Map<String, Any> {
        // Both constants are 0, so the first condition never holds, and only the blacklist decides
        // whether an empty map is returned.
        if (ENABLE_LOCAL_PRICE_CODE != DEFAULT_LOCAL_PRICE_CODE || localPriceBlackCodeList.contains(
                payCode
            )
        )
            return HashMap()
        return localPriceData.getOrderParam(itemId)
    }

    /**
     * payCode在黑名单中时返回空参数，否则以 rate / totalRate 作为汇率（无法计算时为1）
     */
    fun getOrderParam(itemId: String?, payCode: Int, totalRate: Float?, rate: Float?): Map<String, Any> {
        if (localPriceBlackCodeList.contains(payCode)) {
            return HashMap()
        }
        // Example: rate 50 and totalRate 200 give a factor of 0.25. A null value, or a totalRate
        // of 0, gives a factor of 1 instead of dividing.
        val factor = if (rate != null && totalRate != null && totalRate != 0f) rate / totalRate else 1f
        return localPriceData.getOrderParamWithFactor(itemId, factor)
    }

    fun getOriginString(
        originString: String?,
        factor: Float
    ): String {
        if (TextUtils.isEmpty(originString)) {
            return ""
        }
        val localPrice = localPriceData.getLocalFormatPriceByFactor(
            "",
            originString,
            factor
        )
        // A null or empty lookup becomes "", so callers never get null.
        return if (localPrice.isNullOrEmpty()) "" else localPrice
    }

    fun getPriceString(
        originString: String?
    ): String {
        if (TextUtils.isEmpty(originString)) {
            return ""
        }
        return localPriceData.getLocalPrice("", originString) ?: ""
    }

    fun getSavePath(context: Context?): String {
        if (context == null) {
            return ""
        }
        // Fixed file name under the app cache directory, so each call for the same context returns
        // the same path.
        val priceCacheFilePath = File(context.cacheDir, "local_price.txt")
        return priceCacheFilePath.absolutePath
    }

    fun goodsInfoService(
        context: Context?,
        itemIds: HashMap<String, List<GoogleItemData>>,
        subItemIds: HashMap<String, List<GoogleItemData>>
    ) {
        val data = TransmissionData(itemIds, subItemIds)
        val recodes = JSON.toJSONString(data)
        val filePath = getSavePath(context)
        // Any failure is caught and ignored, including the empty path from a null context, so the
        // caller gets no signal that nothing was written.
        try {
            val file = File(filePath)
            // Deleting first lets createNewFile return true, so the write always starts on a
            // freshly created file.
            if (file.exists()) {
                file.delete()
            }
            if (file.createNewFile()) {
                FileUtil.writeFile(file.absolutePath, recodes)
            }
        } catch (_: Throwable) {
        }
    }

    fun isDataInValid(): Boolean {
        return localPriceData.isDataInValid()
    }

    fun setDebug(isDebug: Boolean) {
        localPriceData.setDebug(isDebug)
    }

    fun setLocalPriceBlackCodeList(list: List<Int>) {
        localPriceBlackCodeList.clear()
        localPriceBlackCodeList.addAll(list)
    }

    /**
     * Groups each list's items by cdItemId and then keeps the first item for each id. Because
     * putAll overwrites, an id found in a later group replaces the list from an earlier group.
     * Example: A=[x1(id1), x2(id1)] and B=[y1(id1)]; if B is iterated after A, id1 ends up with
     * y1.
     */
    fun updateLocalPrice(map: Map<String, List<GoogleItemData>>) {
        val productInfos: HashMap<String, ArrayList<GoogleItemData>> = HashMap()
        for (value in map.values) {
            val mapData = HashMap<String, ArrayList<GoogleItemData>>()
            for (value1 in value) {
                if (mapData[value1.cdItemId] == null) {
                    mapData[value1.cdItemId] = ArrayList()
                }
                mapData[value1.cdItemId]?.add(value1)
            }
            productInfos.putAll(mapData)
        }
        val data = LinkedHashMap<String, GoogleItemData>(productInfos.size)
        for ((key, value) in productInfos) {
            // Never empty, because a list is created only just before an item is added to it.
            data[key] = value[0]
        }
        localPriceData.updateLocalPrice(data)
    }

    /**
     * 显示本地货币文本（如果查不到本地货币，显示原始文本）
     * originString:   原始文本
     * functionCode: 当前功能对应的code
     */
    fun getPriceText(
        originString: String?,
        itemId: String?,
        functionCode: Int,
    ): String? {
        // Passing UN_ENABLE_FACTOR (-1) makes the factor test in the badgeType overload fail, so
        // the direct lookup is used with badgeType 0.
        return getPriceText(originString, itemId, functionCode, UN_ENABLE_FACTOR, false)
    }

    /**
     * totalRate为0时返回原始文本，否则以 factor / totalRate 作为汇率
     * originString:   原始文本
     * itemId:         功能对应的android code
     * payCode: 当前功能对应的code
     * factor:         汇率
     */
    fun getPriceText(
        originString: String?,
        itemId: String?,
        payCode: Int,
        factor: Float,
        totalRate: Float
    ): String? {
        // Example: a factor of 3 with a totalRate of 2 is passed on as 1.5. A totalRate of 0
        // returns the text unchanged instead of dividing.
        if (totalRate == 0f) return originString
        return getPriceText(originString, itemId, payCode, factor / totalRate)
    }

    /**
     * originString:   原始文本
     * itemId:         功能对应的android code
     * payCode: 当前功能对应的code
     * factor:         汇率
     */
    fun getPriceText(
        originString: String?,
        itemId: String?,
        payCode: Int,
        factor: Float
    ): String? {
        // false becomes badgeType 0 in the next overload.
        return getPriceText(originString, itemId, payCode, factor, false)
    }

    /**
     * originString:   原始文本
     * itemId:         功能对应的android code
     * payCode: 当前功能对应的code
     */
    fun getPriceText(
        originString: String?,
        itemId: String?,
        payCode: Int,
        factor: Float,
        isWithBadge: Boolean = false
    ): String? {
        // true maps to badgeType 1, false to 0.
        return getPriceText(originString, itemId, payCode, factor, if (isWithBadge) 1 else 0)
    }

    /**
     * payCode在黑名单中或itemId为空时显示原始文本；
     * factor大于[UN_ENABLE_FACTOR]时按汇率计算本地价格，否则直接取本地价格（查不到时显示原始文本）
     */
    fun getPriceText(
        originString: String?,
        itemId: String?,
        payCode: Int,
        factor: Float,
        badgeType: Int = 0
    ): String? {
        // The blacklist is checked first, so a blacklisted code returns the original text even
        // when the item has a local price.
        if (localPriceBlackCodeList.contains(payCode)) {
            return originString
        }
        return if (itemId.isNullOrEmpty()) {
            originString
        } else {
            // The test is strictly greater than -1, so a factor of 0 still takes the factor path,
            // and only factors of -1 or below use the direct lookup.
            if (factor > UN_ENABLE_FACTOR) {
                getLocalPriceByFactor(originString, itemId, factor, badgeType)
            } else {
                getLocalPrice(originString, itemId, badgeType)
            }
        }
    }

    /**
     * totalRate为0时返回原始文本，否则以 factor / totalRate 作为汇率
     * originString:   原始文本
     * itemId:         功能对应的android code
     * payCode: 当前功能对应的code
     * factor:         汇率
     */
    fun getPriceText(
        originString: String?,
        itemId: String?,
        payCode: Int,
        factor: Float,
        totalRate: Float,
        isWithBadge: Boolean = false
    ): String? {
        if (totalRate == 0f) return originString
        // Example: a factor of 6 with a totalRate of 4 gives 1.5, passed on with the badge flag
        // unchanged.
        return getPriceText(originString, itemId, payCode, factor / totalRate, isWithBadge)
    }

    private fun getLocalPriceByFactor(
        originString: String?,
        itemId: String,
        factor: Float,
        badgeType: Int
    ): String? {
        var localPrice = localPriceData.getLocalFormatPriceByFactor(
            originString,
            itemId,
            factor
        )
        // A missing or empty conversion falls back to the original text. The badge title is
        // applied only when badgeType is above 0.
        return if (localPrice.isNullOrEmpty()) {
            originString
        } else {
            if (badgeType > 0) {
                localPrice = localPriceData.getLocalTitle(itemId, localPrice, badgeType)
            }
            localPrice
        }
    }

    private fun getLocalPrice(
        originString: String?,
        itemId: String,
        badgeType: Int
    ): String? {
        val localPrice = localPriceData.getLocalPrice(originString, itemId)
        return if (localPrice.isNullOrEmpty()) {
            originString
        } else {
            // Unlike the factor path, getLocalTitle is called here even when badgeType is 0.
            localPriceData.getLocalTitle(itemId, localPrice, badgeType)
        }
    }
}
