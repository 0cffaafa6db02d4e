package com.tormelin.extend.resolver

import com.tormelin.extend.data.DataResolver
import com.tormelin.net.app.NetInit
import java.util.concurrent.ConcurrentHashMap

/**
 * One DataResolver per class name, made on first use. A null or empty name means the resolver
 * given to NetInit.init.
 */
object ResolverFactory {
    private val resolvers = ConcurrentHashMap<String, DataResolver>()

    @JvmStatic
    fun getResolver(name: String?): DataResolver {
        val className = (if (name.isNullOrEmpty()) NetInit.getDataResolver()?.name else name)
            ?: throw IllegalStateException("No data resolver: call NetInit.init first")
        return resolvers.getOrPut(className) {
            Class.forName(className).getDeclaredConstructor().newInstance() as DataResolver
        }
    }
}
