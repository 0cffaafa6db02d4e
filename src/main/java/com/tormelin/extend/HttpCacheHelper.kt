/*
 * Reads JSON cached under a key through PullHelper and parses it with a resolver chosen by class
 * name. Freshness is judged by comparing the age of the file at the key path with the resolver's
 * next-update time for that data. Builder collects the settings, and getCacheData either returns
 * usable data directly or loads it on the global scope and reports through the data-ready and pull
 * callbacks.
 */
package com.tormelin.extend

import com.tormelin.extend.data.PullHelper
import com.tormelin.extend.resolver.ResolverFactory
import com.tormelin.net.app.NetInit
import com.tormelin.net.poxy.ICallback
import com.tormelin.net.poxy.IDataReadyBack
import com.tormelin.net.utils.GsonUtil
import java.io.File
import java.util.Objects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object HttpCacheHelper {
    // 常量定义
    private const val DEFAULT_CACHE_EXPIRY_TIME = 10 * 60 * 1000L // 10分钟
    const val TAG = "HttpCacheUtil"

    // 工具方法
    fun isCacheExpired(key: String?): Boolean {
        return isCacheExpired(key, DEFAULT_CACHE_EXPIRY_TIME)
    }

    /**
     * The key doubles as a file path whose modification time stands for the cache write time. A
     * null or empty key, or an expiryTime of zero or less, counts as expired. For example, with
     * the 10-minute default a file modified 9 minutes ago is fresh, and one modified exactly 10
     * minutes ago is expired.
     */
    fun isCacheExpired(key: String?, expiryTime: Long): Boolean {
        if (key.isNullOrEmpty() || expiryTime <= 0) {
            return true
        }
        val file = File(key)
        return !file.exists() || (System.currentTimeMillis() - file.lastModified() >= expiryTime)
    }

    /**
     * 泛型建造者类
     */
    class Builder<T> {
        private var dataReadyBack: IDataReadyBack<T>? = null
        private var cacheKey: String? = null
        /**
         * When true, parsed cached data is handed out even if the cache file has expired.
         */
        private var forceUpdate: Boolean = false
        private var synchronous: Boolean = false
        private var callback: ICallback<T>? = null
        private var logId: Int? = null
        private var resolverClass: Class<*>? = null
        private var dataClass: Class<*>? = null

        fun setDataReadyBack(dataReadyBack: IDataReadyBack<T>): Builder<T> {
            this.dataReadyBack = dataReadyBack
            return this
        }

        fun setCacheKey(cacheKey: String?): Builder<T> {
            this.cacheKey = cacheKey
            return this
        }

        fun setForceUpdate(forceUpdate: Boolean): Builder<T> {
            this.forceUpdate = forceUpdate
            return this
        }

        fun setSynchronous(synchronous: Boolean): Builder<T> {
            this.synchronous = synchronous
            return this
        }

        fun setCallback(callback: HttpCallback<T>): Builder<T> {
            this.callback = callback
            return this
        }
        fun setLogId(logId: Int?): Builder<T> {
            this.logId = logId
            return this
        }

        fun <R> setResolverClass(resolverClass: Class<R>): Builder<T> {
            this.resolverClass = resolverClass
            return this
        }

        fun <D> setDataClass(dataClass: Class<D>): Builder<T> {
            this.dataClass = dataClass
            return this
        }

        /**
         * An empty key returns null with no callbacks, and a missing dataClass throws before any
         * loading. In synchronous mode the usable data, or null, is returned directly. Otherwise
         * null is returned at once and the result arrives later through dataReadyBack, onPulled or
         * onError.
         */
        fun getCacheData(): T? {
            if (cacheKey.isNullOrEmpty()) {
                return null
            }
            if (dataClass == null) {
                throw NullPointerException("DataClass is null")
            }

            if (NetInit.isDebug()) {
                Objects.toString(logId ?: cacheKey)
            }

            if (synchronous) {
                val cacheData = loadCachedData()
                return if (needsRefresh(cacheData)) {
                    if (NetInit.isDebug()) {
                        GsonUtil.getGson().toJson(cacheData)
                        Objects.toString(logId ?: cacheKey)
                    }
                    cacheData
                } else {
                    if (NetInit.isDebug()) {
                        Objects.toString(logId ?: cacheKey)
                    }
                    null
                }
            }

            Utils.getGlobalScope().launch {
                val data = loadCachedData()
                if (needsRefresh(data)) {
                    dataReadyBack?.let {
                        // Runs as a child coroutine on IO and is not awaited, so onPulled below
                        // may run before onDataReady finishes.
                        launch {
                            withContext(Dispatchers.IO) {
                                it.onDataReady(data, cacheKey)
                            }
                        }
                    }

                    if (NetInit.isDebug()) {
                        GsonUtil.getGson().toJson(data)
                        Objects.toString(logId ?: cacheKey)
                    }

                    data?.let {
                        callback?.onPulled(it)
                    }
                } else {
                    if (NetInit.isDebug()) {
                        Objects.toString(logId ?: cacheKey)
                    }
                    // no usable cached data
                    callback?.onError(-108, null)
                }
            }
            return null
        }

        private fun loadCachedData(): T? {
            // Missing or empty stored JSON and any parse failure all yield null, which
            // needsRefresh treats as unusable.
            val localJson = PullHelper.getNdData(cacheKey) ?: return null
            if (localJson.isEmpty()) return null

            return try {
                ResolverFactory.getResolver(resolverClass?.name)
                    .parser(dataClass, localJson) as T?
            } catch (e: Exception) {
                null
            }
        }

        /**
         * False for null data; otherwise true when the cache file is younger than the resolver's
         * next-update time or when forceUpdate is set.
         */
        private fun needsRefresh(data: T?): Boolean {
            if (data == null) return false
            val resolver = ResolverFactory.getResolver(resolverClass?.name)
            // Each data item gets its own lifetime from the resolver; a value of zero or less
            // makes isCacheExpired report expired, so such data is used only with forceUpdate.
            val expiryTime = resolver.getNextUpdateTime(data)
            val isCacheValid = !isCacheExpired(cacheKey, expiryTime)
            return isCacheValid || forceUpdate
        }
    }

    fun <T> newBuilder(): Builder<T> {
        return Builder()
    }

}
