/*
 * OkHttp interceptor for requests that carry the custom option headers below; any other request
 * passes straight through. interceptRequest copies the request, strips those headers from the copy
 * and runs four steps in order. prepareRequest rewrites the URL and form body through the
 * resolver, and tryLocalCache may answer from a local file. Otherwise proceedAndValidate sends the
 * request through proceedWithProxyRetry and can resend it after a validity check. cacheResponse
 * then parses the body, may save it to the file and puts the parsed object into ParseDataCache.
 * The helpers read options from the original request, because the builder no longer has those
 * headers.
 */
package com.tormelin.extend.interceptor

import android.net.Uri
import android.text.TextUtils
import com.tormelin.extend.RequestType
import com.tormelin.extend.ResponseHelper
import com.tormelin.extend.data.DataHelper
import com.tormelin.extend.data.ParseDataCache
import com.tormelin.extend.data.PullHelper
import com.tormelin.extend.data.UrlProxiable
import com.tormelin.extend.data.UrlProxyFactory
import com.tormelin.extend.resolver.ResolverFactory
import com.tormelin.net.app.NetInit
import com.tormelin.net.interceptor.DataValidityInterceptor
import com.tormelin.net.interceptor.WriteFileCallBack
import com.tormelin.net.utils.ConnectException
import com.tormelin.net.utils.NetUtil
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.File
import java.net.URLDecoder
import java.net.URLEncoder

/**
 * 扩展请求
 */
class RequestInterceptor(
    /**
     * 文件保存成功回调
     */
    var writeFileCallBack: WriteFileCallBack? = null
) : BaseInterceptor(0) {
    /**
     * Names of request headers that carry per-request options into this interceptor;
     * interceptRequest removes all of them before anything is sent.
     */
    companion object {
        const val RESOLVER = "RESOLVER"
        const val DATACLASS = "DATACLASS"
        const val FILE_PATH = "FILEPATH"
        const val REQUESTTYPE = "REQUESTTYPE"
        const val CONSIDERNETWORK = "CONSIDERNETWORK"
        const val FORCEPULL = "FORCEPULL"
        const val FORCESAVE = "FORCESAVE"
        const val SYNSAVE = "SYNSAVE"
        const val CHECKTOKEN = "CHECKTOKEN"
        const val METHOD_GET = "GET"
        const val METHOD_POST = "POST"
    }

    /**
     * 测试数据一致性的拦截器
     */
    var validityInterceptor: DataValidityInterceptor? = null

    /**
     * Passes failures to UrlProxyFactory, except errors whose message is "Canceled" in any letter
     * case, as OkHttp reports for a cancelled call.
     */
    private fun handleError(url: String, e: Throwable) {
        if ("Canceled".equals(e.message, true)) {
            return
        }
        UrlProxyFactory.getInstance()?.onNetWorkError(url, e)
    }

    /**
     * Caps how deep proceedWithProxyRetry recurses: retryCount starts at 0 and a retry URL is
     * tried only while it is below 5, so one request makes at most six attempts.
     */
    private val maxRetryCount = 5//重定向收敛检查

    /**
     * 关闭响应
    **/
    private fun closeResponse(oldRs: Response?) {
        // Errors from close are swallowed so that cleanup never replaces the result or the error
        // being returned.
        try {
            oldRs?.close()
        } catch (e: java.lang.Exception) {
        }
    }

    // URL 加密 & POST 表单重新编码
    private fun prepareRequest(request: Request, builder: Request.Builder) {
        // Download, document and input-stream requests are sent without URL encryption or body
        // re-encoding.
        val requestType = request.header(REQUESTTYPE)
        if (!TextUtils.isEmpty(requestType) && (requestType == RequestType.DOWNLOAD.name || requestType == RequestType.DOCUMENT.name || requestType == RequestType.INPUTSTREAM.name)) {
            return
        }
        val convertName = request.header(RESOLVER)
        // The resolver named by the RESOLVER header is used for URL encryption, video handling
        // and, in the other steps, parsing.
        val resolverIns = ResolverFactory.getResolver(convertName)
        // URL加密
        builder.url(resolverIns.doUrlEncrypt(request.url.toString()))
        // 视频加密
        if (resolverIns.doVideoEncrypt(request, builder)) {
            // When doVideoEncrypt reports that it handled the request, form re-encoding is
            // skipped.
            return
        }
        // POST表单重新编码
        if (request.method != METHOD_GET && request.method == METHOD_POST) {
            val body = request.body
            // Only FormBody bodies are rebuilt; multipart, JSON or raw bodies are left as they
            // are.
            if (body is FormBody) {
                try {
                    val dataList: MutableList<DataHelper.UploadEntity> = ArrayList()
                    val size = body.size
                    for (i in 0 until size) {
                        val value = body.value(i)
                        // FormBody.value returns decoded text, so each value is URL-encoded again
                        // with UTF-8 before DataHelper.encode builds the new body; for example "a
                        // b" becomes "a+b".
                        dataList.add(DataHelper.UploadEntity(body.name(i), URLEncoder.encode(value, "UTF-8")))
                    }
                    val uploadData = DataHelper.encode(dataList)
                    val method = request.method
                    val requestBody = uploadData.toRequestBody("application/x-www-form-urlencoded".toMediaTypeOrNull())
                    builder.method(method, requestBody)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    // 处理缓存命中逻辑
    private fun tryLocalCache(request: Request, builder: Request.Builder): Response? {
        // The cache is used only for GET requests that are not download, document or input-stream
        // types.
        val requestType = request.header(REQUESTTYPE)
        if (!TextUtils.isEmpty(requestType) && (requestType == RequestType.DOWNLOAD.name
                    || requestType == RequestType.DOCUMENT.name
                    || requestType == RequestType.INPUTSTREAM.name)
        ) {
            // 下载、文件类型不处理缓存
            return null
        }
        if (request.method != METHOD_GET) {
            return null
        }
        val clazzName = request.header(DATACLASS)
        val convertName = request.header(RESOLVER)
        val ndFilePath = request.header(FILE_PATH)?.let { URLDecoder.decode(it, "UTF-8") }
        val pullLocal = request.header(CONSIDERNETWORK)?.toBoolean()!!
        val forcePull = request.header(FORCEPULL)?.toBoolean()!!
        // Counts as offline only when CONSIDERNETWORK is "true" and no network is available;
        // toBoolean gives true only for "true", in any letter case.
        val isNetErr = pullLocal && !NetUtil.isNetworkAvailable()
        var parseData: Any? = null
        var cacheData: ByteArray? = null

        // 检查本地缓存数据
        if (!clazzName.isNullOrEmpty() && (!forcePull || isNetErr) && !ndFilePath.isNullOrEmpty()) {
            cacheData = PullHelper.getNdData(ndFilePath)
            if (cacheData != null && cacheData.isNotEmpty()) {
                if (NetInit.isDebug()) {
                    Thread.currentThread().name
                }
                // The cached bytes are parsed to prove they are usable; if the parse returns null,
                // the file counts as having no cache.
                parseData = ResolverFactory.getResolver(convertName).parser(Class.forName(clazzName), cacheData)
                if (parseData != null) {
                    // With no factory the time is -1, and since lastModified is never below -1,
                    // the language check then never rejects the file.
                    val langTime = UrlProxyFactory.getInstance()?.languageChangeTime ?: -1L
                    val localFile = File(ndFilePath)
                    // 文件早于语言切换时间，缓存不可用
                    val isBeforeLanguageChange = localFile.exists() && localFile.isFile && localFile.lastModified() < langTime
                    val nextUpdateTime = ResolverFactory.getResolver(convertName).getNextUpdateTime(parseData)
                    // A next update time of 0 deletes the file, so the isCacheExpired check below
                    // finds no file and treats the cache as expired.
                    if (nextUpdateTime == 0L) {
                        val f = File(ndFilePath)
                        f.delete()
                    }
                    // A fresh cache is served as a response built from the stripped, rewritten
                    // request, and the network is never called.
                    if (!isBeforeLanguageChange && !isCacheExpired(ndFilePath, nextUpdateTime)) {
                        val response = ResponseHelper.buildResponse(builder.build(), cacheData)
                        return response
                    }
                }
            }
        }

        // 如果网络异常且本地无数据，返回错误响应
        if (isNetErr) {
            // When offline, a cache that parsed but is stale or older than the language change is
            // still returned; without one, a network-unavailable response is returned.
            return if (parseData != null && cacheData != null) {
                ResponseHelper.buildResponse(builder.build(), cacheData)
            } else {
                ResponseHelper.networkUnavailableResponse(builder.build())
            }
        }
        // A null result tells interceptRequest to go to the network.
        return null
    }

    // 执行请求 & 校验数据
    private fun proceedAndValidate(chain: Interceptor.Chain, builder: Request.Builder, checkToken: Boolean): Response {
        // oldUrl is the URL already rewritten by prepareRequest; it stays the key for retry
        // lookups and error reports even if qaNewUrl replaces the URL sent.
        val oldUrl: String = builder.build().url.toString()
        if (NetInit.isDebug()) {
        }
        val newUrl = UrlProxyFactory.getInstance()?.qaNewUrl(oldUrl)
        if (NetInit.isDebug()) {
        }
        newUrl?.let {
            builder.url(it)
        }
        var rs: Response? = null
        try {
            val convertName = chain.request().header(RESOLVER)
            // The clientinfo header comes from the resolver, or from DataHelper.getHeadProperties
            // when that is empty; if both are null, no header is set.
            var clientInfo = ResolverFactory.getResolver(convertName).clientInfo
            if (clientInfo.isNullOrEmpty()) {
                clientInfo = DataHelper.getHeadProperties(oldUrl)
            }
            clientInfo?.let {
                builder.header("clientinfo", it)
            }
            // A failure of every attempt is reported here and leaves rs null, which becomes a
            // network-unavailable response at the end.
            rs = proceedWithProxyRetry(oldUrl, chain, builder, 0)
        } catch (e: Exception) {
            if (NetInit.isDebug()) {
                e.toString()
            }
            handleError(oldUrl, e)
        }

        // Keeps the body bytes once they are read, because a body can be read only once and the
        // catch block must rebuild the response from them.
        var readBytes: ByteArray? = null
        try {
            // Validation runs only when validityInterceptor.isValid accepted the original headers
            // and a validityInterceptor is set.
            if (checkToken) {
                if (validityInterceptor != null) {
                    var newRs: Response? = null
                    var bytes: ByteArray? = null
                    val request = chain.request()
                    val convertName = request.header(RESOLVER)
                    val clazzName = request.header(DATACLASS)
                    bytes = rs?.body?.bytes()
                    readBytes = bytes
                    if (bytes != null) {
                        val bean = ResolverFactory.getResolver(convertName).parser(Class.forName(clazzName), bytes)
                        // If prepare returns false, the request is sent again through the retry
                        // path using the same builder that prepare received; otherwise the first
                        // response is rebuilt around the bytes already read.
                        if (validityInterceptor?.prepare(bean, builder) == false) {
                            // 重试
                            newRs = proceedWithProxyRetry(oldUrl, chain, builder, 0)
                        } else {
                            newRs = ResponseHelper.rebuildWithBody(
                                request,
                                rs!!.newBuilder().build(),
                                bytes
                            )
                        }
                    }
                    // 无新响应则使用原始响应
                    if (newRs == null) {
                        newRs = ResponseHelper.rebuildWithBody(
                            request,
                            rs!!.newBuilder().build(),
                            bytes
                        )
                    }
                    // The first response is closed only after its bytes have been copied into the
                    // replacement.
                    closeResponse(rs)
                    rs = newRs
                }
            }
        } catch (e: Exception) {
            if (NetInit.isDebug()) {
                e.toString()
            }
            handleError(oldUrl, e)
            // The original body was already read, so the response is rebuilt from those bytes.
            val consumed = rs
            // If an error happens after the body was read, the response is rebuilt from the saved
            // bytes so that callers do not get a consumed body.
            if (consumed != null && readBytes != null) {
                rs = ResponseHelper.rebuildWithBody(chain.request(), consumed.newBuilder().build(), readBytes)
                closeResponse(consumed)
            }
        }
        return rs ?: ResponseHelper.networkUnavailableResponse(builder.build())
    }

    // 保存缓存 & 构建响应
    private fun cacheResponse(request: Request, builder: Request.Builder, rs: Response): Response {
        // File-type responses and unsuccessful responses are returned untouched, so they are never
        // parsed or saved.
        val requestType = request.header(REQUESTTYPE)
        if (!TextUtils.isEmpty(requestType) && (requestType == RequestType.DOWNLOAD.name || requestType == RequestType.DOCUMENT.name || requestType == RequestType.INPUTSTREAM.name)) {
            return rs
        }
        if (!rs.isSuccessful) {
            return rs
        }
        var newRs: Response = rs
        try {
            val fileFullPath = request.header(FILE_PATH)?.let { URLDecoder.decode(it, "UTF-8") }
            val dataclass = request.header(DATACLASS)
            val convertName = request.header(RESOLVER)
            // FORCESAVE defaults to false and SYNSAVE to true when the header is absent.
            val forceSave = (request.header(FORCESAVE) ?: "false").toBoolean()
            val syncSave = (request.header(SYNSAVE) ?: "true").toBoolean()
            val url = request.url.toString()
            var bytes: ByteArray? = null
            // Without DATACLASS, for example a request that carries only REQUESTTYPE, the response
            // is returned without being parsed.
            if (!dataclass.isNullOrEmpty()) {
                val body = rs.body
                if (body != null) {
                    // Parse and save errors are ignored, and the response is still rebuilt from
                    // whatever bytes were read; if reading failed, the bytes are null.
                    try {
                        bytes = body.bytes()
                        if (bytes != null && bytes.isNotEmpty()) {
                            if (NetInit.isDebug()) {
                                Thread.currentThread().name
                            }
                            val convert = ResolverFactory.getResolver(convertName)
                            val bean = convert.parser(Class.forName(dataclass), bytes)
                            // The body is saved only with a file path and either a positive next
                            // update time or FORCESAVE. With 0 and no FORCESAVE it is not saved,
                            // which matches tryLocalCache deleting such files.
                            if (bean != null) {
                                // 保存缓存
                                if (!fileFullPath.isNullOrEmpty() && (convert.getNextUpdateTime(bean) > 0 || forceSave)) {
                                    if (NetInit.isDebug()) {
                                    }
                                    if (syncSave) {//同步存储
                                        PullHelper.synSaveNdData(url, bytes, fileFullPath, writeFileCallBack)
                                    } else {
                                        // The asynchronous save gets its own copy, because the
                                        // same array is then used to rebuild the response.
                                        PullHelper.asyncSaveNdData(url, bytes.copyOf(), fileFullPath, writeFileCallBack)
                                    }
                                }

                                val parseDataCache = ParseDataCache
                                val key = parseDataCache.getDataKey(bean)
                                if (NetInit.isDebug()) {
                                    bean.toString()
                                }
                                // The parsed object is stored in ParseDataCache, and its key is
                                // returned in the PARSE_DATA_CACHE_KEY_HEADER response header.
                                newRs = newRs.newBuilder().addHeader("PARSE_DATA_CACHE_KEY_HEADER", key).build()
                                parseDataCache.putData(key, bean)
                            }
                        }
                    } catch (_: Exception) {
                    }
                    // 关闭原始响应并重建响应
                    return ResponseHelper.rebuildWithBody(builder.build(), newRs, bytes)
                }
            }
        } catch (_: Exception) {
        }
        // Reached when there is no DATACLASS or no body, or when an outer step failed; newRs is
        // then still the original response.
        return newRs
    }

    //实际业务逻辑
    private fun interceptRequest(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val dataClass = request.header(DATACLASS)
        val requestType = request.header(REQUESTTYPE)
        // Decided from the original headers, because CHECKTOKEN and the others are removed from
        // the builder below.
        val needCheckToken = validityInterceptor?.isValid(request.headers) ?: false
        // Only a request with neither DATACLASS nor REQUESTTYPE skips all of the custom handling.
        if (dataClass == null&&requestType==null) {
            // 非自定义请求，直接执行
            if (NetInit.isDebug()) {
            }
            return chain.proceed(request)
        }
        // The builder is what is sent and cached against, so it loses every option header, while
        // the helpers keep reading them from the original request.
        val builder = request.newBuilder()
        // 清理自定义头
        builder.removeHeader(DATACLASS)
        builder.removeHeader(RESOLVER)
        builder.removeHeader(FILE_PATH)
        builder.removeHeader(CONSIDERNETWORK)
        builder.removeHeader(FORCEPULL)
        builder.removeHeader(REQUESTTYPE)
        builder.removeHeader(FORCESAVE)
        builder.removeHeader(SYNSAVE)
        builder.removeHeader(CHECKTOKEN)
        // URL加密 & POST表单重新编码
        prepareRequest(request, builder)
        // 执行缓存命中
        var response = tryLocalCache(request, builder)
        // prepareRequest runs before the cache lookup, so a cached response is tied to the
        // rewritten request.
        if (response != null) {
            return response
        }
        // 执行请求并校验数据
        val rs = proceedAndValidate(chain, builder, needCheckToken)
        // 保存缓存并构建最终响应
        return cacheResponse(request, builder, rs)
    }

    /**
     * Any Throwable becomes a network-unavailable response instead of propagating, and it is
     * reported unless it is a cancellation.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            return interceptRequest(chain)
        } catch (e: Throwable){
            handleError(chain.request().url.toString(), e)
            return  ResponseHelper.networkUnavailableResponse(chain.request())
        }
    }

    /**
     * The file is fresh only when it exists and is younger than nextUpdateTime milliseconds. For
     * example, a file modified 30000 ms ago with nextUpdateTime 60000 is fresh, while a
     * nextUpdateTime of 0 or less is always expired.
     */
    private fun isCacheExpired(localCacheFile: String?, nextUpdateTime: Long): Boolean {
        if (!localCacheFile.isNullOrEmpty()) {
            val file = File(localCacheFile)
            if (file.exists()) {
                val curTime = System.currentTimeMillis()
                val endTime = file.lastModified()
                if (curTime - endTime < nextUpdateTime) {
                    return false
                }
            }
        }
        return true
    }

    // 网络请求
    @Throws(Exception::class)
    private fun proceedWithProxyRetry(oldUrl: String, chain: Interceptor.Chain, builder: Request.Builder, retryCount: Int): Response? {
        // Sends the request and, when the proxy manager is active, follows retry URLs by
        // recursion. It throws the connect error when no response can be returned.
        var rs: Response? = null
        var newRs: Response? = null
        var internalOldUrl: String? = oldUrl
        var error: Exception? = null
        try {
            newRs = chain.proceed(builder.build())
        } catch (e: Throwable) {
            if (NetInit.isDebug()) {
            }
            // A throw from the chain is kept as a ConnectException tagged with the current URL
            // instead of leaving the method.
            error = ConnectException(10030, e.message, internalOldUrl, e)
        }

        // A retry is considered for no response, an unsuccessful response, or whenever the factory
        // forces a retry.
        if (newRs == null || !newRs.isSuccessful || UrlProxyFactory.getInstance()?.isForceRetry == true) {
            val proxyRetryManager: UrlProxiable? = UrlProxyFactory.getInstance()
            if (proxyRetryManager?.isProxyWork == true && retryCount < maxRetryCount) {
                val retryUrl = UrlProxyFactory.getInstance()?.getRetryUrl(internalOldUrl)
                // With no distinct retry URL, a connect failure is thrown; otherwise the failed
                // response itself is returned.
                if (retryUrl.isNullOrEmpty() || retryUrl == internalOldUrl) {
                    if (error != null) {
                        closeResponse(newRs)
                        throw error
                    }
                    rs = newRs
                } else {
                    if (NetInit.isDebug()) {
                    }
                    try {
                        val originUrl = Uri.parse(internalOldUrl)
                        originUrl.host?.let {
                            // The Host header keeps the original host while the URL points at the
                            // retry address.
                            builder.header("Host", it)
                        }
                        if (UrlProxyFactory.getInstance()?.isForceRetry == true) {
                            val uri = Uri.parse(retryUrl)
                            builder.header("oldHost", originUrl.host + ":" + originUrl.port)
                            // Android Uri gives port -1 when a URL has none, so these values can
                            // look like "host:-1".
                            builder.header("replaceHost", uri.host + ":" + uri.port)
                        }
                        builder.url(retryUrl)
                        // The failed response is closed before the next attempt, and the retry URL
                        // becomes the base for the next lookup.
                        closeResponse(newRs)
                        internalOldUrl = retryUrl
                        rs = proceedWithProxyRetry(internalOldUrl, chain, builder, retryCount + 1)
                    } catch (e: Exception) {
                        // A failure while setting up the retry is kept, so the check below throws
                        // it when no response exists.
                        error = e
                        if (NetInit.isDebug()) {
                            e.toString()
                        }
                    }
                }
            } else {
                rs = newRs
            }
        } else {
            rs = newRs
        }

        // If there is no response and an error was recorded, the error is thrown for
        // proceedAndValidate to report.
        if (rs == null) {
            if (error != null) {
                closeResponse(newRs)
                throw error
            } else {
                rs = newRs
            }
        }
        return rs
    }
}
