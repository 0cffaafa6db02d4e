/*
 * Keeps one lazily built OkHttpClient whose options come from NetInit values. Its interceptors run
 * in order: RestInterceptor, the configured BaseInterceptor or RequestInterceptor,
 * RequestTimeInterceptor, then logging. Cache, event listener, proxy, host verifier and dispatcher
 * change only when their keys are set. The logging interceptor is a single instance, so setDebug
 * changes its level on the client already built.
 */
package com.tormelin.net.retrofit

import android.util.Log
import com.tormelin.extend.getRequestTimeout
import com.tormelin.extend.interceptor.BaseInterceptor
import com.tormelin.extend.interceptor.RequestInterceptor
import com.tormelin.net.app.ConfigKeys
import com.tormelin.net.app.NetInit
import com.tormelin.net.interceptor.RequestTimeInterceptor
import com.tormelin.net.utils.ExecutorUtil
import com.tormelin.net.utils.LogUtil
import java.net.Proxy
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import okhttp3.Cache
import okhttp3.Dispatcher
import okhttp3.EventListener
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

/** Builds the app's one OkHttpClient from the Configurator settings, on first use. */
class RestCreator {
    class OkHttpHolder {
        companion object {
            /**
             * Starts at BODY when NetInit.isDebug() is true, otherwise NONE; it is created when
             * OkHttpHolder's companion first loads.
             */
            val logging = HttpLoggingInterceptor(HttpLogger()).apply {
                level = if (NetInit.isDebug()) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
            }

            /**
             * Built on the first read of client; config values changed after that do not reach it.
             */
            val client: OkHttpClient by lazy {
                // One timeout in milliseconds covers connect, read and write.
                val timeout = getRequestTimeout()
                val builder = OkHttpClient.Builder()
                    .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                    .readTimeout(timeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                    .addInterceptor(RestInterceptor())
                // RequestInterceptor reads HttpHelper's control headers; a configured interceptor replaces it.
                builder.addInterceptor(NetInit.getOrNull<BaseInterceptor>(ConfigKeys.INTERCEPTOR) ?: RequestInterceptor())
                // Application interceptors run in the order added, so logging sees the request
                // after every earlier interceptor has changed it.
                builder.addInterceptor(RequestTimeInterceptor()).addInterceptor(logging)
                NetInit.getOrNull<Cache>(ConfigKeys.CACHE)?.let { builder.cache(it) }
                NetInit.getOrNull<EventListener.Factory>(ConfigKeys.EVENT_LISTENER_FACTORY)?.let { builder.eventListenerFactory(it) }
                // Only an explicit false disables proxies; null or true keeps the system default.
                if (NetInit.getOrNull<Boolean>(ConfigKeys.ENABLE_PROXY) == false) {
                    builder.proxy(Proxy.NO_PROXY)
                }
                // When VERIFY_HOST is set, host names go through the platform's default
                // HttpsURLConnection verifier.
                NetInit.getOrNull<Array<String>>(ConfigKeys.VERIFY_HOST)?.let { hosts ->
                    builder.hostnameVerifier { host, session ->
                        HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session)
                    }
                }
                // Only an explicit true moves the dispatcher onto the ExecutorUtil pool, which
                // OkHttpProcessor's async downloads then share.
                if (NetInit.getOrNull<Boolean>(ConfigKeys.USE_APP_EXECUTE_SERVICE) == true) {
                    builder.dispatcher(Dispatcher(ExecutorUtil.getExecutor()))
                }
                builder.build()
            }

            /** Adds the configured common headers to every request; a header the request has wins. */
            fun interceptRequest(chain: Interceptor.Chain): Response {
                val request = chain.request()
                val builder = request.newBuilder()
                // Names are checked against the original request, not the builder, so when both
                // COMMON_HEADERS and COMMON_HEADERS_MAP hold a name the map wins: X-A 1 then X-A 2
                // gives X-A 2.
                NetInit.getOrNull<Headers>(ConfigKeys.COMMON_HEADERS)?.forEach { (name, value) ->
                    if (request.header(name) == null) builder.header(name, value)
                }
                NetInit.getOrNull<Map<String, String>>(ConfigKeys.COMMON_HEADERS_MAP)?.forEach { (name, value) ->
                    if (request.header(name) == null) builder.header(name, value)
                }
                return chain.proceed(builder.build())
            }

            fun logMessage(message: String) {
                // Writes to Logcat under tag OkHttp only while LogUtil allows logging.
                if (LogUtil.isLogAllowed()) {
                    Log.d("OkHttp", message)
                }
            }
        }
    }

    companion object {
        /** Switches the body logging of the client. */
        @JvmStatic
        fun setDebug(debug: Boolean) {
            // LogUtil is switched too, so logMessage follows the same flag.
            LogUtil.setLogAllowed(debug)
            OkHttpHolder.logging.level = if (debug) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        }
    }
}
