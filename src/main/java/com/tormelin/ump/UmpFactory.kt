/*
 * Lazily creates and caches the one UserMessagePlatformApi that UMPHelper uses. It takes the first
 * ServiceLoader provider found and otherwise falls back to the no-op default.
 */
package com.tormelin.ump

import java.util.ServiceLoader

// UMPFactory: 单例，用于 加载 UserMessagePlatformApi 的实现类。优先使用 SPI 方式加载实现类。
object UmpFactory {
    private var platformApi: UserMessagePlatformApi? = null

    fun getInstance(): UserMessagePlatformApi {
        // The lookup runs only on the first call, and every later call returns the cached
        // instance.
        if (platformApi == null){
            val loader = ServiceLoader.load(UserMessagePlatformApi::class.java)
            val iterator = loader.iterator()
            if (iterator.hasNext()) {
                // Only the first provider is used; any others are ignored.
                platformApi = iterator.next()
            }
            if (platformApi == null) {
                platformApi = DefaultUserMessagePlatformApi()
            }
        }
        return platformApi!!
    }
}
