/*
 * Refreshes a promotional tab's data on a background coroutine, writes it to a key-value store,
 * then notifies a listener on the main thread. checkDataValid runs at most once per 10 seconds,
 * cancels any earlier run and waits for a login session. It then uses a cached response file that
 * is still inside its update span and not expired; otherwise it makes a synchronous HTTP request
 * that saves to the same file path. The serialized response is compared with the stored copy. Only
 * when they differ, or the end-time key is missing, are the link, image, tracking data and end
 * time rewritten and the listener called.
 */
package com.tormelin.changdutab

import android.content.ContentValues
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.tormelin.ApplicationInit
import com.tormelin.HttpBuilderFactory
import com.tormelin.UTCTimeExchange
import com.tormelin.UrlBuilder2
import com.tormelin.bookread.text.CacheBuilderFactory
import com.tormelin.common.data.DataCacheUtil
import com.tormelin.extend.HttpCacheHelper
import com.tormelin.extend.HttpHelper
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.storage.KVFactory
import com.tormelin.zone.sessionmanage.SessionManage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class ChangduActivityTab(
    private val lifecycleOwner: LifecycleOwner,
    private val tabInfoListener: TabInfoListener
) {
    interface TabInfoListener{
        fun onTabInfoUpdated()
    }

    /**
     * Throttle window in seconds; it is multiplied by 1000 because the check compares
     * milliseconds.
     */
    val refreshIntervalSeconds = 10
    /**
     * Wall-clock millis of the last accepted call; starting at 0 lets the first call through.
     */
    var lastCheckTime = 0L
    var job: Job? = null

    fun checkDataValid(){

        // Example: a call 4 s after the last accepted one gives 4000 < 10000, so it returns and
        // does nothing.
        if (System.currentTimeMillis() - lastCheckTime < refreshIntervalSeconds * 1000) {
            //10秒间隔
            return
        }
        // Stamped before the coroutine starts, so a run that later finds no session or fails still
        // blocks further calls for 10 seconds.
        lastCheckTime = System.currentTimeMillis()

        // Any earlier refresh is cancelled; cancellation only takes effect at its suspension
        // points such as delay or withContext.
        job?.cancel()

        job = lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            //这里需要确保有登录态
            val userSessionInfo = lifecycleOwner.lifecycleScope.async {
                //延迟 尝试 读取登录态
                val MAX_TRY_NUM = 5

                // Polls up to 5 times, 500 ms apart, so it waits about 2.5 s at most; if no
                // session appears, the launch returns with no store write and no callback.
                for (i in 0 until MAX_TRY_NUM) {
                    val sessionInfo = SessionManage.getSessionInfo()
                    if (sessionInfo == null) {
                        delay(500)
                        continue
                    }
                    return@async sessionInfo
                }

                return@async null
            }.await() ?: return@launch

            val url = UrlBuilder2.buildUrl(160)

            val params = ContentValues().apply {
                put("land_id", ApplicationInit.languageId)
                put("user_id", userSessionInfo.userId)
            }

            // Built from the same params as the request, and used both to read the cache and as
            // the save path of the HTTP request.
            val tabInfoKey = DataCacheUtil.getNdDataPath(
                160,
                null,
                params,
                ProtocolData.TabRecommendResponse::class.java
            )

            var localTabResponse: ProtocolData.TabRecommendResponse? = null
            //1.读取本地
            //本地数据 是否有效
            val cacheFile = File(tabInfoKey)
            if (cacheFile.exists() && cacheFile.isFile) {
                val connector = CacheBuilderFactory.createBuilder(
                    HttpCacheHelper,
                    ProtocolData.TabRecommendResponse::class.java
                ).apply {
                    // Synchronous mode lets getCacheData return the cached object directly.
                    setSynchronous(true)
                    setCacheKey(tabInfoKey)
                }
                val tabInfo = connector.getCacheData() as? ProtocolData.TabRecommendResponse

                val lastModifyTime = cacheFile.lastModified()

                // Cache is fresh while the file time plus nextUpdateTimeSpan seconds is in the
                // future; e.g. a file written at T with a span of 600 is valid until T + 600000
                // ms.
                if (tabInfo != null && (lastModifyTime + tabInfo.nextUpdateTimeSpan * 1000L > System.currentTimeMillis())) {

                    // A response with no tabInfo is accepted as is; otherwise its utcDateTimeStamp
                    // must still be unexpired.
                    if (tabInfo.tabInfo == null || UTCTimeExchange.isNotExpired(tabInfo.tabInfo.utcDateTimeStamp)) {
                        //当前没有过期
                        //直接使用
                        localTabResponse = tabInfo
                    }
                }
            }

            //本地无效时重新读取
            //缓存的数据 优先级高些
            val tab = localTabResponse ?: HttpBuilderFactory.createBuilder<ProtocolData.TabRecommendResponse>(HttpHelper)
                .setDataClass(ProtocolData.TabRecommendResponse::class.java)
                .setTag(160)
                .setForcePull(true)
                .setUrl(url)
                .setFilePath(tabInfoKey)
                .setForceSave(true)
                .setSyncRequest(true)
                .get() as? ProtocolData.TabRecommendResponse

            val kvActivity = KVFactory.get("CIRCLE")

            val oldTabInfoStr = kvActivity.getString(TAB_INFO_KEY, "")

            var newTabInfoStr = ""
            if (tab != null) {
                // If serialization throws, newTabInfoStr stays empty and compares the same as
                // having no tab.
                runCatching {
                    newTabInfoStr = JSON.toJSONString(tab)
                }
            }

            var hasKey = kvActivity.contains(TAB_ACT_END_TIME_KEY)

            // Compare ignores case; a missing end-time key forces a write even when both strings
            // are empty, as on a first run with no tab.
            if (!newTabInfoStr.equals(oldTabInfoStr, true) || !hasKey) {
                kvActivity.putString(TAB_INFO_KEY, newTabInfoStr)

                // Fields are filled only when isShow is true and tabInfo exists; otherwise link,
                // image and tracking values are cleared to empty strings.
                val dataOK = tab?.let { it.isShow && it.tabInfo != null } ?: false
                kvActivity.putString(
                    TAB_ACTION_INFO_KEY,
                    if (dataOK) tab?.tabInfo?.href else ""
                )

                kvActivity.putString(
                    TAB_IMG_INFO_KEY,
                    if (dataOK) tab?.tabInfo?.img else ""
                )

                kvActivity.putString(
                    TAB_SA_DATA_INFO_KEY,
                    if (dataOK) tab?.tabInfo?.sensorsData else ""
                )

                // Falls back to the current time in seconds when the tab is not usable or has no
                // timestamp.
                kvActivity.putLong(
                    TAB_ACT_END_TIME_KEY,
                    if (dataOK) tab?.tabInfo?.utcDateTimeStamp ?: (System.currentTimeMillis() / 1000) else System.currentTimeMillis() / 1000
                )

                //通知 UI 改变
                withContext(Dispatchers.Main) {
                    // Runs only after all store writes above are done, so the UI reads the new
                    // values.
                    tabInfoListener.onTabInfoUpdated()
                }
            }
        }
    }

    companion object{
        //tab 信息
        const val TAB_INFO_KEY = "changdu_tab_info"

        //tab icon
        const val TAB_IMG_INFO_KEY = "changdu_tab_img_info"
        //tab 跳转链接
        const val TAB_ACTION_INFO_KEY = "changdu_tab_action_info"
        //tab 埋点数据
        const val TAB_SA_DATA_INFO_KEY = "changdu_tab_sa_data_info"
        //活动结束时间
        const val TAB_ACT_END_TIME_KEY = "changdu_tab_act_end_time_info"
    }
}
