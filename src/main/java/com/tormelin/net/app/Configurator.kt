/*
 * Holds the networking settings as one key-value map shared by every Configurator, read through
 * the lazily created singleton instance. Setters write straight into the map and return the same
 * Configurator, so calls can be chained. Reads go through getOrThrow(), which checks the
 * CONFIG_READY flag first and fails until markReady() sets it to true. The flag starts false when
 * the singleton is first built.
 */
package com.tormelin.net.app

import com.tormelin.extend.interceptor.BaseInterceptor
import com.tormelin.net.app.ConfigKeys.API_HOST
import com.tormelin.net.app.ConfigKeys.CACHE
import com.tormelin.net.app.ConfigKeys.COMMON_HEADERS
import com.tormelin.net.app.ConfigKeys.COMMON_HEADERS_MAP
import com.tormelin.net.app.ConfigKeys.CONFIG_READY
import com.tormelin.net.app.ConfigKeys.DEBUG
import com.tormelin.net.app.ConfigKeys.ENABLE_PROXY
import com.tormelin.net.app.ConfigKeys.EVENT_LISTENER_FACTORY
import com.tormelin.net.app.ConfigKeys.INTERCEPTOR
import com.tormelin.net.app.ConfigKeys.REQ_TIMEOUT
import com.tormelin.net.app.ConfigKeys.USE_APP_EXECUTE_SERVICE
import com.tormelin.net.app.ConfigKeys.VERIFY_HOST
import com.tormelin.net.utils.LogUtil
import okhttp3.Cache
import okhttp3.EventListener
import okhttp3.Headers

class Configurator {

    /**
     * Lazy holder: the singleton is built, and its init runs, on the first access to instance.
     */
    private object Holder{
        val instance = Configurator()
    }

    fun getConfigs(): HashMap<Any, Any> {
        return getSharedConfigs()
    }

    companion object{
        val instance: Configurator
            get() = Holder.instance
        /**
         * Lives in the companion, so there is one map per process, not one per Configurator
         * object.
         */
        private val configs = HashMap<Any,Any>()
        fun getSharedConfigs(): HashMap<Any, Any> {
            return configs
        }

    }
    init {
        getSharedConfigs()[CONFIG_READY] = false
    }

    fun checkReady(){
        val isReady = getSharedConfigs()[CONFIG_READY] as Boolean

        if(!isReady){
            throw RuntimeException("Configuration is not ready,call configure()")
        }
    }

    fun markReady(){
        getSharedConfigs()[CONFIG_READY] = true
    }

    /**
     * Throws RuntimeException before markReady() and NullPointerException when the key has no
     * value. Otherwise it returns the value with an unchecked cast to T, so a wrong T only fails
     * where the caller uses the result.
     */
    fun <T> getOrThrow(key: Any): T {
        checkReady()

        val data = getSharedConfigs()[key] ?: throw NullPointerException("${key}IS NULL")
        return data as T
    }

    fun setCache(cache:Cache):Configurator{
        getSharedConfigs()[CACHE] = cache
        return this
    }

    fun setCommonHeadersMap(headers:Map<String,String>):Configurator{
        getSharedConfigs()[COMMON_HEADERS_MAP] = headers
        return this
    }
    fun setHeaders(headers:Headers):Configurator{
        getSharedConfigs()[COMMON_HEADERS] = headers
        return this
    }

    /**
     * Besides storing the flag, this switches logging in LogUtil on or off at once.
     */
    fun setDebug(isDebug:Boolean):Configurator{
        getSharedConfigs()[DEBUG] = isDebug
        LogUtil.setLogAllowed(isDebug)
        return this
    }
    fun setEventListenerFactory(factory: EventListener.Factory):Configurator{
        getSharedConfigs()[EVENT_LISTENER_FACTORY] = factory
        return this
    }

    fun setEnableProxy(isEnable:Boolean):Configurator{
        getSharedConfigs()[ENABLE_PROXY] = isEnable
        return this
    }
    fun setInterceptor(interceptor: BaseInterceptor):Configurator{
        getSharedConfigs()[INTERCEPTOR] = interceptor
        return this
    }

    fun setReqTimeout(timeout:Long):Configurator{
        getSharedConfigs()[REQ_TIMEOUT] = timeout
        return this
    }

    /**
     * Stores the vararg array itself, as Array<out String>, under VERIFY_HOST. Calling it with
     * zero arguments stores an empty array.
     */
    fun setVerifyHosts(vararg  arr:String):Configurator{
        getSharedConfigs()[VERIFY_HOST] = arr
        return this
    }

    fun setUseAppExecuteService(isUse:Boolean):Configurator{
        getSharedConfigs()[USE_APP_EXECUTE_SERVICE] = isUse
        return this
    }

    fun setApiHost(host:String):Configurator{
        getSharedConfigs()[API_HOST] = host
        return this
    }
}
