/*
 * Entry point for the network layer. init() stores the application context and the data-resolver
 * class, installs OkHttpProcessor in HttpHelper, and returns the shared Configurator for further
 * chained setup. The getters then read the Configurator map, and getOrNull turns any failure into
 * null.
 */
package com.tormelin.net.app

import android.content.Context
import com.tormelin.extend.HttpHelper
import com.tormelin.extend.Utils
import com.tormelin.net.app.ConfigKeys.API_HOST
import com.tormelin.net.app.ConfigKeys.APPLICATION_CONTEXT
import com.tormelin.net.app.ConfigKeys.DATA_RESOLVER
import com.tormelin.net.app.ConfigKeys.DEBUG
import com.tormelin.net.retrofit.OkHttpProcessor
import com.tormelin.net.retrofit.RestCreator
import com.tormelin.net.utils.NetworkListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object NetInit {
    /**
     * Unlike the other getters, this throws when the host is unset or the configuration is not
     * ready.
     */
    fun getApiHost(): String {
        return Configurator.instance.getOrThrow<String>(API_HOST)
    }

    fun getContext(): Context? {
        return getOrNull<Context>(APPLICATION_CONTEXT)
    }

    /**
     * Catches the not-ready and missing-key exceptions from getOrThrow, so callers get null before
     * markReady() or for an absent key.
     */
    inline fun <T> getOrNull(key: Any): T? {
       return try{
           val value = Configurator.instance.getOrThrow<Any>(key)
           value as T?
       }catch (_: Exception){
           null
       }
    }

    fun getConfigurator(): Configurator {
        return Configurator.instance
    }

    fun getDataResolver(): Class<*>? {
        return getOrNull<Class<*>>(DATA_RESOLVER)
    }

    /**
     * Writes straight into the map, so this works before markReady(), and makes HttpHelper send
     * through OkHttpProcessor. The network callback is registered on IO after this returns.
     */
    fun init(context: Context, dataResolver: Class<*>): Configurator {
        Configurator.instance.getConfigs()[APPLICATION_CONTEXT] = context.applicationContext
        Configurator.instance.getConfigs()[DATA_RESOLVER] = dataResolver
        HttpHelper.setProcessor(OkHttpProcessor())
        Utils.getGlobalScope().launch(Dispatchers.IO) {
            NetworkListener.instance.registerCallback(context.applicationContext)
        }
        return Configurator.instance
    }

    fun isDebug(): Boolean {
        // An unset or not-ready DEBUG value reads as false.
        return getOrNull<Boolean>(DEBUG)?:false
    }

    fun setDebug(debug: Boolean) {
        RestCreator.setDebug(debug)
    }

}
