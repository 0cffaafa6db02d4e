/*
 * Builds and dispatches HTTP requests through one IHttpProcessor held in the companion object:
 * GET, form POST, raw-byte POST, JSON POST, file upload, download, and Document or InputStream
 * fetches. setProcessor must be called first, because while the processor is null no request is
 * sent. A Builder collects options in mutable fields. The wrapper methods, except getDocument,
 * getInputStream and download, first check the network. Each wrapper then either runs the request
 * on the calling thread or launches it on Dispatchers.IO, as isReadyToRun decides. Most worker
 * methods follow one order: ensureUrl, validate, applyCallback, buildHeaders, then the processor
 * call, with options sent as string entries keyed by HeaderKey names. Each processor call gets an
 * IRequestBack that adds the live request to the owning helper's callList on start and removes it
 * on end, and cancelAll walks that list.
 */
package com.tormelin.extend

import android.os.Looper
import android.util.ArrayMap
import com.tormelin.extend.creator.ByteArrayBodyCreator
import com.tormelin.extend.creator.FileBodyCreator
import com.tormelin.extend.creator.JsonBodyCreator
import com.tormelin.extend.data.DataHelper
import com.tormelin.extend.data.HeaderParamBuilder
import com.tormelin.extend.data.PostJsonParamBuilder
import com.tormelin.extend.data.UrlBuilder
import com.tormelin.extend.resolver.ResolverFactory
import com.tormelin.net.ResultCode
import com.tormelin.net.app.NetInit
import com.tormelin.net.poxy.ICallback
import com.tormelin.net.poxy.IDataReadyBack
import com.tormelin.net.poxy.IHttpCall
import com.tormelin.net.poxy.IHttpProcessor
import com.tormelin.net.poxy.IRequestBack
import com.tormelin.net.poxy.IRequestCall
import com.tormelin.net.poxy.IRequestTimeBack
import com.tormelin.net.poxy.SynResponseData
import com.tormelin.net.retrofit.callback.ILoad
import com.tormelin.net.utils.GsonUtil
import com.tormelin.net.utils.NetUtil
import java.io.File
import java.io.InputStream
import java.net.URLEncoder
import java.util.Objects
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.w3c.dom.Document

/**
 * Each instance owns its own callList, and builders from newBuilder share it, so cancelAll on one
 * helper reaches only requests started from its builders. The processor in the companion object is
 * shared by every instance.
 */
class HttpHelper {
    /**
     * A concurrent queue, because entries are added and removed from IO coroutine threads while
     * cancelAll may be iterating it. Its iterator is weakly consistent, so changes made during
     * that iteration do not throw.
     */
    var callList = ConcurrentLinkedQueue<IRequestCall>()

    /**
     * T fixes the result type of the builder's get and post methods. The builder receives this
     * helper's queue reference, so the requests it starts are registered where cancelAll looks.
     */
    fun <T> newBuilder():Builder<T> {
        return Builder(callList)
    }

    /**
     * Calls cancel on each call present at that moment, but does not remove it. Removal happens
     * only through onRequestEnd of the IRequestBack when the processor reports that the request
     * ended.
     */
    fun cancelAll() {
        val iterator = callList.iterator()
        while (iterator.hasNext()) {
            val requestCall = iterator.next()
            requestCall.cancel()
        }
    }

    /**
     * Setters return this for chaining. Several worker methods also write derived values back into
     * fields: url from ensureUrl, json from ensureJson, body in the byte and form-post paths, and
     * postJsonParams or headerParams in validate. A builder reused for a second request starts
     * from those derived values.
     */
    class Builder<T>(private val callList: ConcurrentLinkedQueue<IRequestCall>) {
        /**
         * Only forwarded as the CONSIDERNETWORK header string; checkNetwork does not read it.
         */
        private var considerNetwork = false

        /**
         * 是否必须从网络获取
         */
        private var forcePull = false

        /**
         *  无论成功或失败均保存结果
         */
        private var forceSave = false

        /**
         * 是否需要同步请求，如果在主线程上则内部抛至子线程，否进行应用开发者确认
         */
        private var syncRequest = false

        /**
         * 结果保存到本地是否使用同步的方式，默认为true
         */
        private var synSave = true

        /**
         * Processor calls receive it only when syncRequest is false. In synchronous mode null is
         * passed instead and the parsed result is returned to the caller.
         */
        private var callback: ICallback<T>? = null

        /**
         * Only handed to the callback by applyCallback; nothing else here reads it.
         */
        private var dataReadyBack: IDataReadyBack<T>? = null
        private var url: String? = null
        /**
         * Required by validate. buildHeaders reads it with !!, and the resolver uses it as the
         * target type when parsing response bytes.
         */
        private var dataClass: Class<*>? = null
        /**
         * Its name goes into the RESOLVER header and selects the parser through ResolverFactory.
         * When unset, getResolver receives null.
         */
        private var resolverClass: Class<*>? = null
        /**
         * Download target for downloadSync and downloadCallSync, and also sent URL-encoded in the
         * FILEPATH header by buildHeaders.
         */
        private var filePath: String? = null
        /**
         * Query or form parameters. Both post paths throw NullPointerException when this is null.
         */
        private var params: HashMap<String, Any>? = null
        /**
         * Raw payload for byte-array posts. Form posts whose params hold a File or ByteArray
         * replace it with the encoded params.
         */
        private var body: ByteArray? = null
        private var timeBack: IRequestTimeBack? = null
        /**
         * Passed to urlBuilder.build (0 when null) and to the callback through setTag.
         */
        private var tag: Int? = null
        /**
         * Only passed to processor.download.
         */
        private var overwrite = false

        /**
         * Only upload reads it; together with uploadKey and params it forms the FileBodyCreator.
         */
        private var uploadFile: File? = null
        private var uploadKey: String? = null

        /**
         * Used only when url is null or empty. If the same object also implements
         * PostJsonParamBuilder or HeaderParamBuilder, validate adopts it for that role as well.
         */
        private var urlBuilder: UrlBuilder? = null
        private var postJsonParams: PostJsonParamBuilder? = null

        private var headerParams: HeaderParamBuilder? = null


        /**
         * A null timeout is simply not sent. A set timeout is sent as its decimal string,
         * unconverted, under the matching *MILLIS key.
         */
        private var connectTimeout: Long? = null
        private var readTimeout: Long? = null
        private var writeTimeout: Long? = null

        /**
         * An explicitly set json string wins over postJsonParams, because ensureJson builds only
         * when this is null or empty.
         */
        private var json: String? = null

        /**
         * Encodes options into the string map the processor receives. This must run after
         * validate, since dataClass is read with !! and a missing data class would throw here.
         * Custom header entries are copied last, so a custom header named like a HeaderKey
         * constant, such as FORCEPULL, replaces the flag written above.
         */
        private fun buildHeaders(): HashMap<String, String> {
            val headerMap = HashMap<String, String>()

            resolverClass?.let {
                headerMap[HeaderKey.RESOLVER.name] = it.name
            }

            headerMap[HeaderKey.DATACLASS.name] = dataClass!!.name

            filePath?.let {
                // Encoded so that spaces, slashes and non-ASCII letters fit in a header value; for
                // example, "/sdcard/a b.json" becomes "%2Fsdcard%2Fa+b.json".
                headerMap[HeaderKey.FILEPATH.name] = URLEncoder.encode(it, "UTF-8")
            }

            headerMap[HeaderKey.CONSIDERNETWORK.name] = considerNetwork.toString()
            headerMap[HeaderKey.FORCEPULL.name] = forcePull.toString()
            // 无论成功或失败均保存结果
            headerMap[HeaderKey.FORCESAVE.name] = forceSave.toString()
            headerMap[HeaderKey.SYNSAVE.name] = synSave.toString()

            connectTimeout?.let {
                headerMap[HeaderKey.CONNECTTIMEOUTMILLIS.name] = it.toString()
            }

            readTimeout?.let {
                headerMap[HeaderKey.READTIMEOUTMILLIS.name] = it.toString()
            }

            writeTimeout?.let {
                headerMap[HeaderKey.WRITETIMEOUTMILLIS.name] = it.toString()
            }

            headerParams?.let {
                val headerParams = it.headerParams
                if (!headerParams.isEmpty()) {
                    // Each custom value is stored through toString, so an Int 3 becomes "3". An
                    // existing entry with the same key is overwritten.
                    val headerIterator = ArrayMap(headerParams).entries.iterator()
                    while (headerIterator.hasNext()) {
                        val next = headerIterator.next()
                        val name = next.key
                        val value = next.value
                        headerMap.put(name, value.toString())
                    }
                }
            }

            return headerMap
        }


        /**
         * null keeps the current value. When true, processor calls get no callback and the parsed
         * result is returned directly; isReadyToRun then always keeps the work on the calling
         * thread.
         */
        fun setSyncRequest(sync: Boolean?): Builder<T> {
            sync?.let {
                this.syncRequest = sync
            }
            return this
        }

        fun setTimeBack(callback: IRequestTimeBack?): Builder<T> {
            timeBack = callback
            return this
        }

        /**
         * Passing null removes the callback, so asynchronous results and the -100 or -109 errors
         * have no receiver.
         */
        fun setCallback(callback: HttpCallback<T>?): Builder<T> {
            this.callback = callback
            return this
        }

        fun setTag(tag: Int?): Builder<T> {
            this.tag = tag
            return this
        }

        /**
         * Like the other Boolean? setters here, a null argument keeps the previous value instead
         * of resetting it to false.
         */
        fun setForcePull(isForcePull: Boolean?): Builder<T> {
            isForcePull?.let {
                forcePull = it
            }
            return this
        }
        fun setForceSave(forceSave: Boolean?): Builder<T> {
            forceSave?.let {
                this.forceSave = it
            }
            return this
        }

        fun setSynSave(synSave: Boolean?): Builder<T> {
            synSave?.let {
                this.synSave = it
            }
            return this
        }

        fun setDataReadyBack(dataReadyBack: IDataReadyBack<T>): Builder<T> {
            this.dataReadyBack = dataReadyBack;
            return this;
        }

        fun setConsiderNetwork(isConsiderNetwork: Boolean?): Builder<T> {
            isConsiderNetwork?.let {
                considerNetwork = it
            }
            return this
        }

        fun setOverwrite(isOverwrite: Boolean?): Builder<T> {
            isOverwrite?.let {
                overwrite = it
            }
            return this
        }

        /**
         * An explicit url wins over urlBuilder, since ensureUrl builds only when url is null or
         * empty. Passing null or "" hands the choice back to the builder.
         */
        fun setUrl(url: String?): Builder<T> {
            this.url = url
            return this
        }

        fun setFilePath(filePath: String?): Builder<T> {
            this.filePath = filePath
            return this
        }

        /**
         * Used by postBytes and postBytesWithCall; a null body is sent as a zero-length payload.
         */
        fun setBody(body: ByteArray?): Builder<T> {
            this.body = body
            return this
        }

        /**
         * Values that are ByteArray or File make encodeParams turn the whole map into an encoded
         * byte payload. Otherwise the map goes to processor.post as it is.
         */
        fun setParams(params: HashMap<String, Any>?): Builder<T> {
            this.params = params
            return this
        }

        fun setFile(file: File): Builder<T> {
            uploadFile = file
            return this
        }

        fun setUploadKey(uploadKey: String): Builder<T> {
            this.uploadKey = uploadKey
            return this
        }

        /**
         * null is ignored, so a resolver set earlier cannot be cleared through this method.
         */
        fun <R> setResolverClass(resolverClass: Class<R>?): Builder<T> {
            resolverClass?.let {
                this.resolverClass = it
            }
            return this
        }

        /**
         * null is ignored, so the validate check on dataClass still fails if no class was ever
         * set.
         */
        fun <D> setDataClass(dataClass: Class<D>?): Builder<T> {
            dataClass?.let {
                this.dataClass = it
            }
            return this;
        }

        /**
         * Returns false, which means "launch on IO and return null now", only when the request is
         * asynchronous, url is null or empty, and the current thread is the main thread. For
         * example, syncRequest=false with url=null on main gives false. The same with url set
         * gives true, so the request runs on the caller's thread. syncRequest=true always gives
         * true, even on main.
         */
        private fun isReadyToRun(): Boolean {
            if (!syncRequest && (url == null || url!!.isEmpty())) {
                return !isMainThread
            }
            return true
        }

        /**
         * Passes the live request call to the JobHttpCall that the caller holds, through
         * setNewCall, and keeps callList in step for cancelAll.
         */
        private fun newBindCallback(call: JobHttpCall<T>): IRequestBack {
            return object : IRequestBack {
                override fun onRequestEnd(requestCall: IRequestCall) {
                    callList.remove(requestCall)
                }

                override fun onRequestStart(requestCall: IRequestCall) {
                    call.setNewCall(requestCall)
                    callList.add(requestCall)
                }
            }
        }

        /**
         * Same role as newBindCallback, but for the JobDownloadCall returned by downloadCall.
         */
        private fun newDownloadBindCallback(call: JobDownloadCall): IRequestBack {
            return object : IRequestBack {
                override fun onRequestEnd(requestCall: IRequestCall) {
                    callList.remove(requestCall)
                }

                override fun onRequestStart(requestCall: IRequestCall) {
                    call.setNewCall(requestCall)
                    callList.add(requestCall)
                }
            }
        }

        fun setReadTimeout(readTimeout: Long): Builder<T> {
            this.readTimeout = readTimeout
            return this
        }

        fun setWriteTimeout(writeTimeout: Long): Builder<T> {
            this.writeTimeout = writeTimeout
            return this
        }

        fun setConnectTimeout(connectTimeout: Long): Builder<T> {
            this.connectTimeout = connectTimeout
            return this
        }

        /**
         * For example, 15000 sends "15000" under all three timeout keys.
         */
        fun setAllTimeouts(timeouts: Long): Builder<T> {
            connectTimeout = timeouts
            readTimeout = timeouts
            writeTimeout = timeouts
            return this
        }

        /**
         * Only consulted by ensureUrl when url is empty, and by validate as a possible JSON or
         * header source.
         */
        fun setUrlBuilder(
            urlBuilder: UrlBuilder
        ): Builder<T> {
            this.urlBuilder = urlBuilder
            return this
        }

        fun setPostJsonParams(
            paramBuilder: PostJsonParamBuilder?
        ): Builder<T> {
            postJsonParams = paramBuilder
            return this
        }

        fun setJson(json: String?): Builder<T> {
            this.json = json
            return this
        }

        /**
         * Returns false when NetUtil reports no network. In asynchronous mode the callback also
         * receives onError(-100, null); in synchronous mode the caller only sees false, and the
         * wrappers turn that into null or an empty call.
         */
        fun checkNetwork(): Boolean {
            if (!NetUtil.isNetworkAvailable()) {
                if (NetInit.isDebug()) {
                    Objects.toString(tag ?: url)
                }
                if (!syncRequest) {
                    callback?.onError(-100, null)
                }
                return false
            }
            return true
        }

        /**
         * Throws NullPointerException for a missing url (every caller uses the default
         * urlRequired=true) or a missing data class. Callers run ensureUrl first so that a
         * urlBuilder can supply the url before this check. It also adopts urlBuilder as the JSON
         * or header source when it implements those types and none was set.
         */
        private fun validate(urlRequired: Boolean = true) {
            // 对参数进行约束校验
            if (urlRequired) {
                if (url.isNullOrEmpty()) {
                    throw NullPointerException("URL is null")
                }
            }
            if (dataClass == null) {
                throw NullPointerException("DataClass is null")
            }
            if (postJsonParams == null && urlBuilder is PostJsonParamBuilder) {
                postJsonParams = urlBuilder as PostJsonParamBuilder?
            }
            if (headerParams == null && urlBuilder is HeaderParamBuilder) {
                headerParams = urlBuilder as HeaderParamBuilder?
            }
        }

        /**
         * Copies request details into the callback. It runs after ensureUrl and validate so the
         * callback sees the built url. Resolver and data class are set only when present, so null
         * never overwrites them on the callback.
         */
        private fun applyCallback() {
            callback?.let {
                it.setUrl(url)
                it.setFilePath(filePath)
                resolverClass?.let { cls -> it.setResolver(cls.name) }
                dataClass?.let { cls -> it.setDataClass(cls) }
                it.setTag(tag)
                it.setDataReadyBack(dataReadyBack)
            }
        }


        /**
         * For example, url=null with tag=null calls urlBuilder.build(0), and tag=7 calls build(7).
         * The result is stored in url, so later requests from the same builder reuse it instead of
         * building again.
         */
        private fun ensureUrl() {
            if (url.isNullOrEmpty() && urlBuilder != null) {
                url = urlBuilder?.build((if (tag != null) tag else 0)!!)
                if (NetInit.isDebug()) {
                    Thread.currentThread().name
                }
            }
        }

        /**
         * Builds json from postJsonParams only when json is null or empty, and stores it for reuse
         * by later calls.
         */
        private fun ensureJson() {
            if (json.isNullOrEmpty() && postJsonParams != null) {
                json = postJsonParams!!.buildJson()
                if (NetInit.isDebug()) {
                    Thread.currentThread().name
                }
            }
        }

        /**
         * Fetches a Document parsed by DocumentUtil. Unlike the get and post workers it skips
         * validate and buildHeaders, so no data class is required and only the REQUESTTYPE header
         * is sent. A Document comes back only in synchronous mode with a response body; otherwise
         * the result is null and asynchronous delivery goes to the callback.
         */
        private fun documentSync(): Document? {
            ensureUrl()

            if (NetInit.isDebug()) {
                Thread.currentThread().name
                Objects.toString(tag ?: url)
            }

            if (url.isNullOrEmpty()) {
                throw NullPointerException("URL is null")
            }
            // The callback is tagged with DOCUMENT even in synchronous mode, though the processor
            // receives it only when asynchronous.
            this.callback?.let {
                it.setUrl(url)
                it.setRequestType(RequestType.DOCUMENT)
            }

            val headerMap: HashMap<String, String> = HashMap()
            headerMap[HeaderKey.REQUESTTYPE.name] = RequestType.DOCUMENT.name
            val syncResponseData: SynResponseData? = processor?.get(
                url!!,
                headerMap,
                params,
                syncRequest,
                if (syncRequest) null else callback,
                object : IRequestBack {
                    override fun onRequestEnd(call: IRequestCall) {
                        callList.remove(call)
                    }

                    override fun onRequestStart(call: IRequestCall) {
                        callList.add(call)
                    }
                },
                timeBack
            )
            if (syncRequest) {
                syncResponseData?.body?.let {
                    // The stream is closed after parsing, so the response body is fully consumed
                    // here and cannot be read again.
                    val inputStream = it.byteStream()
                    val document = DocumentUtil.parse(inputStream)
                    inputStream.close()
                    if (NetInit.isDebug()) {
                        Objects.toString(tag ?: url)
                    }
                    return document
                }
                if (NetInit.isDebug()) {
                    Objects.toString(tag ?: url)
                }
            }

            return null
        }

        /**
         * 返回[Document]
         */
        fun getDocument(): Document? {
            // 判断是否是不能在主线程上执行
            return if (!isReadyToRun()) {
                // The launched coroutine's Document is discarded; the caller gets null and must
                // rely on the callback.
                Utils.getGlobalScope().launch(Dispatchers.IO) { documentSync() }
                null
            } else {
                documentSync()
            }
        }

        /**
         * Same flow as documentSync, but the body's byte stream is returned unread and unclosed,
         * so closing it is left to the caller.
         */
        private fun inputStreamSync(): InputStream? {
            ensureUrl()

            if (NetInit.isDebug()) {
                Thread.currentThread().name
                Objects.toString(tag ?: url)
            }

            if (url.isNullOrEmpty()) {
                throw NullPointerException("URL is null")
            }
            this.callback?.let {
                it.setUrl(url)
                it.setRequestType(RequestType.INPUTSTREAM)
            }

            val headerMap: HashMap<String, String> = HashMap()
            headerMap[HeaderKey.REQUESTTYPE.name] = RequestType.INPUTSTREAM.name
            val syncResponseData: SynResponseData? = processor?.get(
                url!!,
                headerMap,
                params,
                syncRequest,
                if (syncRequest) null else callback,
                object : IRequestBack {
                    override fun onRequestEnd(call: IRequestCall) {
                        callList.remove(call)
                    }

                    override fun onRequestStart(call: IRequestCall) {
                        callList.add(call)
                    }
                },
                timeBack
            )
            if (syncRequest) {
                syncResponseData?.body?.let {
                    if (NetInit.isDebug()) {
                        Objects.toString(tag ?: url)
                    }
                    return it.byteStream()
                }
                if (NetInit.isDebug()) {
                    Objects.toString(tag ?: url)
                }
            }

            return null
        }


        fun getInputStream(): InputStream? {
            // 判断是否是不能在主线程上执行
            return if (!isReadyToRun()) {
                // As with getDocument, the result of the launched work is dropped and null is
                // returned at once.
                Utils.getGlobalScope().launch(Dispatchers.IO) { inputStreamSync() }
                null
            } else {
                inputStreamSync()
            }
        }

        /**
         * 发起Post请求，根据请求类型判定是否跑在协程内
         */
        fun post(): T? {
            // 判断网络是否可用
            if (!checkNetwork()) {
                return null
            }

            // 判断是否是不能在主线程上执行
            return if (!isReadyToRun()) {
                // The return value is null both when no network is found and when the work is
                // launched, so a caller cannot tell the two apart from the result.
                Utils.getGlobalScope().launch(Dispatchers.IO) { postSync() }
                null
            } else {
                postSync()
            }
        }

        /**
         * 发起Post请求，根据请求类型判定是否跑在协程内
         */
        fun postByteArray(): T? {
            // 判断网络是否可用
            if (!checkNetwork()) {
                return null
            }

            // 判断是否是不能在主线程上执行
            return if (!isReadyToRun()) {
                Utils.getGlobalScope().launch(Dispatchers.IO) { postBytes() }
                null
            } else {
                postBytes()
            }
        }

        /**
         * 发起Post请求，根据请求类型判定是否跑在协程内
         */
        fun postJson(): T? {
            // 判断网络是否可用
            if (!checkNetwork()) {
                return null
            }

            // 判断是否是不能在主线程上执行
            return if (!isReadyToRun()) {
                Utils.getGlobalScope().launch(Dispatchers.IO) { postJsonSync() }
                null
            } else {
                postJsonSync()
            }
        }

        /**
         * 发起Post请求，根据请求类型判定是否跑在协程内
         */
        fun postCall(): IHttpCall<T> {
            // 判断网络是否可用
            val callBack = newHttpCall()
            // The call object is created before the network check, so with no network the caller
            // still gets a call. Its callData is null and getData returns null.
            if (!checkNetwork()) {
                return callBack
            }

            // 判断是否是不能在主线程上执行
            return if (!isReadyToRun()) {
                // The job is stored on the returned call, which comes back at once while the
                // request runs on IO.
                callBack.job = Utils.getGlobalScope().launch(Dispatchers.IO) {
                    if (NetInit.isDebug()) {
                        Thread.currentThread().name
                    }
                    postWithCall(callBack)
                }
                callBack
            } else {
                if (NetInit.isDebug()) {
                    Thread.currentThread().name
                }
                postWithCall(callBack)
            }
        }

        /**
         * 发起Post请求，根据请求类型判定是否跑在协程内
         */
        fun postByteArrayCall(): IHttpCall<T> {
            // 判断网络是否可用
            val callBack = newHttpCall()
            if (!checkNetwork()) {
                return callBack
            }

            // 判断是否是不能在主线程上执行
            return if (!isReadyToRun()) {
                // Same pattern as postCall: the job is stored on the call and the call returned at
                // once.
                callBack.job = Utils.getGlobalScope().launch(Dispatchers.IO) { postBytesWithCall(callBack) }
                callBack
            } else {
                postBytesWithCall(callBack)
            }
        }

        /**
         * 发起Post请求，根据请求类型判定是否跑在协程内
         */
        fun postJsonCall(): IHttpCall<T> {
            // 判断网络是否可用
            val callBack = newHttpCall()
            if (!checkNetwork()) {
                return callBack
            }

            // 判断是否是不能在主线程上执行
            return if (!isReadyToRun()) {
                // Same pattern as postCall, with the JSON body built inside postJsonWithCall on
                // the IO thread.
                callBack.job = Utils.getGlobalScope().launch(Dispatchers.IO) { postJsonWithCall(callBack) }
                callBack
            } else {
                postJsonWithCall(callBack)
            }
        }


        fun get(): T? {
            // 判断网络是否可用
            if (!checkNetwork()) {
                return null
            }

            // 判断是否是不能在主线程上执行
            if (!isReadyToRun()) {
                // The url is null or empty here, so a urlBuilder is expected to produce it inside
                // getSync on the IO thread.
                Utils.getGlobalScope().launch(Dispatchers.IO) {
                    if (NetInit.isDebug()) {
                        Thread.currentThread().name
                    }
                    getSync()
                }

                return null;
            } else {
                if (NetInit.isDebug()) {
                    Thread.currentThread().name
                }
                return getSync();
            }
        }

        fun getCall(): IHttpCall<T> {
            val callBack = newHttpCall()
            // 判断网络是否可用
            if (!checkNetwork()) {
                return callBack
            }

            // 判断是否是不能在主线程上执行
            if (!isReadyToRun()) {
                // The returned call has no callData until getWithCall finishes on IO.
                callBack.job = Utils.getGlobalScope().launch(Dispatchers.IO) {
                    if (NetInit.isDebug()) {
                        Thread.currentThread().name
                    }
                    getWithCall(callBack)
                }

                return callBack;
            } else {
                if (NetInit.isDebug()) {
                    Thread.currentThread().name
                }
                return getWithCall(callBack);
            }
        }

        /**
         * 发起上传请求，根据请求类型判定是否跑在协程内
         */
        fun upload2(): T? {
            // 判断网络是否可用
            if (!checkNetwork()) {
                return null
            }

            // 判断是否是不能在主线程上执行
            return if (!isReadyToRun()) {
                // upload runs the same validation in both branches; in the launched branch its
                // thrown exceptions stay inside the coroutine.
                Utils.getGlobalScope().launch(Dispatchers.IO) { upload() }
                null
            } else {
                upload()
            }
        }


        /**
         * No network check here, unlike downloadCall; problems surface through downloadSync's
         * result codes or the processor.
         */
        fun download(): DownResponseData? {
            // 判断是否是不能在主线程上执行
            return if (!isReadyToRun()) {
                Utils.getGlobalScope().launch(Dispatchers.IO) { downloadSync() }
                null
            } else {
                downloadSync()
            }
        }

        fun downloadCall(): IHttpCall<String> {
            // Both constructor arguments are null; callData is filled later by downloadCallSync or
            // by the no-network branch below.
            val downloadCall = JobDownloadCall(null, null)
            // 判断网络是否可用
            if (!checkNetwork()) {
                // Without network the call is returned at once with DownResponseData(-100, false,
                // null, null) already set.
                downloadCall.callData = DownResponseData(-100, false, null, null)
                return downloadCall
            }

            // 判断是否是不能在主线程上执行
            return if (!isReadyToRun()) {
                downloadCall.job = Utils.getGlobalScope().launch(Dispatchers.IO) { downloadCallSync(downloadCall) }
                downloadCall
            } else {
                downloadCallSync(downloadCall)
            }
        }

        /**
         * The returned call's getData decodes from callData when asked. A result already set on
         * the response wins; otherwise the resolver for resolverClass parses the body bytes into
         * dataClass. An exception is printed and yields null, as does missing callData or a
         * missing body.
         */
        fun newHttpCall(): JobHttpCall<T> {
            return object : JobHttpCall<T>(null, null) {
                override fun getData(): Any? {
                    callData?.let {
                        val data = it.body
                        if (data != null) {
                            try {
                                var responseObject = it.getResult()
                                if (responseObject == null) {
                                    responseObject =
                                        ResolverFactory.getResolver(resolverClass?.name)
                                            .parser(dataClass, data.bytes())
                                }
                                if (NetInit.isDebug()) {
                                    GsonUtil.getGson().toJson(responseObject)
                                    Objects.toString(tag ?: url)
                                }
                                return responseObject;
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    return null
                }
            }
        }

        /**
         * Order matters: ensureUrl runs before validate so a built url passes the url check, and
         * validate runs before buildHeaders because of the dataClass!! there. A parsed value comes
         * back only in synchronous mode; asynchronous mode always returns null here and reports
         * through the callback.
         */
        fun getSync(): T? {
            ensureUrl();

            if (NetInit.isDebug()) {
                Thread.currentThread().name
                Objects.toString(tag ?: url)
                (params ?: "").toString()
            }

            validate()

            applyCallback()

            val headerMap = buildHeaders()
            val syncResponseData: SynResponseData? = processor?.get(
                url!!,
                headerMap,
                params,
                syncRequest,
                if (syncRequest) null else callback,
                object : IRequestBack {
                    override fun onRequestEnd(call: IRequestCall) {
                        callList.remove(call)
                    }

                    override fun onRequestStart(call: IRequestCall) {
                        callList.add(call)
                    }
                },
                timeBack
            )

            var responseObject: Any? = null;
            if (syncRequest) {
                syncResponseData?.let {
                    it.body?.let { data ->
                        try {
                            // A result already present on the response is preferred. The resolver
                            // parses raw bytes only when there is none.
                            responseObject = it.getResult()
                            if (responseObject == null) {
                                responseObject = ResolverFactory.getResolver(resolverClass?.name)
                                    .parser(dataClass, data.bytes())
                            }
                            if (NetInit.isDebug()) {
                                GsonUtil.getGson().toJson(responseObject)
                                Objects.toString(tag ?: url)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // Parse failures end as null, the same value as a missing body or
                            // missing processor, so callers cannot tell these cases apart by the
                            // return value.
                            responseObject = null
                        }
                    }
                }

                if (responseObject == null) {
                    if (NetInit.isDebug()) {
                        Objects.toString(tag ?: url)
                    }
                }
            }

            // Unchecked cast: the resolver's output is trusted to match T, and a mismatch shows
            // only where the caller uses the value.
            return responseObject as T?;
        }

        /**
         * Stores whatever the processor returned on the call, or null when no processor is set,
         * and leaves decoding to getData.
         */
        fun getWithCall(call: JobHttpCall<T>): IHttpCall<T> {
            ensureUrl();

            if (NetInit.isDebug()) {
                Thread.currentThread().name
                Objects.toString(tag ?: url)
                (params ?: "").toString()
            }

            validate()

            applyCallback()

            var syncResponseData: SynResponseData? = null;
            processor?.let {
                syncResponseData = processor?.get(
                    url!!,
                    buildHeaders(),
                    params,
                    syncRequest,
                    if (syncRequest) null else callback,
                    newBindCallback(call),
                    timeBack
                )
            }

            call.callData = syncResponseData

            return call;
        }


        /**
         * Needs uploadFile or body to pass the first check, but a body creator is built only from
         * uploadFile. With only body set, the bodyCreator check below throws.
         */
        fun upload(): T? {
            ensureUrl();
            if (NetInit.isDebug()) {
                Thread.currentThread().name
                Objects.toString(tag ?: url)
            }

            validate()

            if (uploadFile == null && body == null) {
                throw NullPointerException("File is null")
            }

            var bodyCreator: FileBodyCreator? = null
            applyCallback()

            val headerMap: HashMap<String, String> = buildHeaders()

            // The progress listener below reads this value, so no progress is reported in
            // synchronous mode.
            val currentCallback: ICallback<T>? = if (syncRequest) null else this.callback;

            if (uploadFile != null) {
                // The listener forwards each onLoading(currentSize, totalSize) pair to the
                // callback unchanged.
                bodyCreator = FileBodyCreator(uploadFile!!, uploadKey, params, object : ILoad {
                    override fun onLoading(currentSize: Long, totalSize: Long) {
                        currentCallback?.onLoading(currentSize, totalSize)
                    }
                })
            }

            if (bodyCreator == null) {
                throw NullPointerException("bodyCreator is null")
            }

            val syncResponseData: SynResponseData? = processor?.upload(
                url!!,
                headerMap,
                params,
                syncRequest,
                bodyCreator,
                currentCallback,
                object : IRequestBack {
                    override fun onRequestEnd(call: IRequestCall) {
                        callList.remove(call)
                    }

                    override fun onRequestStart(call: IRequestCall) {
                        callList.add(call)
                    }
                },
                timeBack
            )

            var responseObject: Any? = null;
            if (syncRequest) {
                syncResponseData?.let {
                    it.body?.let { data ->
                        try {
                            responseObject = it.getResult()
                            if (responseObject == null) {
                                responseObject = ResolverFactory.getResolver(resolverClass?.name)
                                    .parser(dataClass, data.bytes())
                            }
                            if (NetInit.isDebug()) {
                                GsonUtil.getGson().toJson(responseObject)
                                Objects.toString(tag ?: url)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            responseObject = null
                        }
                    }
                }

                if (responseObject == null) {
                    if (NetInit.isDebug()) {
                        Objects.toString(tag ?: url)
                    }
                }
            }

            return responseObject as T?;
        }

        /**
         * A null body becomes a local empty array sent as a zero-length payload. Unlike
         * postBytesWithCall, the body field itself is not changed.
         */
        fun postBytes(): T? {
            ensureUrl();
            if (NetInit.isDebug()) {
                Thread.currentThread().name
                Objects.toString(tag ?: url)
            }

            validate();

            var byteArray = body
            byteArray?.let {} ?: run {
                byteArray = "".toByteArray()
            }

            val bodyCreator = ByteArrayBodyCreator(byteArray!!)

            applyCallback()

            val headerMap = buildHeaders()
            val syncResponseData: SynResponseData? = processor?.postByteArray(
                url!!,
                headerMap,
                bodyCreator,
                syncRequest,
                if (syncRequest) null else callback,
                object : IRequestBack {
                    override fun onRequestEnd(call: IRequestCall) {
                        callList.remove(call)
                    }

                    override fun onRequestStart(call: IRequestCall) {
                        callList.add(call)
                    }
                },
                timeBack
            )

            var responseObject: Any? = null;
            if (syncRequest) {
                syncResponseData?.let {
                    it.body?.let { data ->
                        try {
                            responseObject = it.getResult()
                            if (responseObject == null) {
                                responseObject = ResolverFactory.getResolver(resolverClass?.name)
                                    .parser(dataClass, data.bytes())
                            }
                            if (NetInit.isDebug()) {
                                GsonUtil.getGson().toJson(responseObject)
                                Objects.toString(tag ?: url)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            responseObject = null
                        }
                    }
                }

                if (responseObject == null) {
                    if (NetInit.isDebug()) {
                        Objects.toString(tag ?: url)
                    }
                }
            }

            return responseObject as T?;
        }

        private fun postBytesWithCall(call: JobHttpCall<T>): IHttpCall<T> {
            ensureUrl()
            if (NetInit.isDebug()) {
                Thread.currentThread().name
                Objects.toString(tag ?: url)
            }

            validate();

            // Here the empty array is written back into body, so a later request from the same
            // builder sends it too.
            if (body == null) {
                body = "".toByteArray()
            }


            var syncResponseData: SynResponseData? = null;

            applyCallback()

            val bodyCreator = ByteArrayBodyCreator(body!!)
            processor?.let {
                syncResponseData = processor?.postByteArray(
                    url!!,
                    buildHeaders(),
                    bodyCreator,
                    syncRequest,
                    if (syncRequest) null else callback,
                    newBindCallback(call),
                    timeBack
                )
            }

            call.callData = syncResponseData

            return call;
        }

        /**
         * params must be non-null. When encodeParams yields bytes, the request becomes a
         * byte-array post through postBytesWithCall, which runs ensureUrl and validate again and
         * sends the new body.
         */
        private fun postWithCall(call: JobHttpCall<T>): IHttpCall<T> {
            ensureUrl()
            validate();

            var syncResponseData: SynResponseData? = null;
            if (params == null) {
                throw NullPointerException("Params is null")
            }

            val data = encodeParams()
            if (data != null) {
                body = data;
                return postBytesWithCall(call)
            }

            if (NetInit.isDebug()) {
                Thread.currentThread().name
                Objects.toString(tag ?: url)
                (params ?: "").toString()
            }

            applyCallback()

            processor?.let {
                syncResponseData = processor?.post(
                    url!!,
                    buildHeaders(),
                    params,
                    syncRequest,
                    if (syncRequest) null else callback,
                    newBindCallback(call),
                    timeBack
                )
            }

            call.callData = syncResponseData

            return call;
        }

        // 参数中含有文件或字节数组时，将全部参数编码为上传数据
        private fun encodeParams(): ByteArray? {
            // The first File or ByteArray value triggers encoding of every entry, plain strings
            // included, and the return inside run leaves the function at once. For example,
            // {name="a", avatar=File} gives two UploadEntity items, while {name="a"} returns null
            // and the ordinary form post is used. Null or empty params also return null.
            params?.let {
                for ((_, value) in it) {
                    if (value is ByteArray ||value is File) {
                        kotlin.run {
                            val uploadEntityList: MutableList<DataHelper.UploadEntity> = ArrayList()
                            for ((key, value) in it) {
                                uploadEntityList.add(DataHelper.UploadEntity(key,value))
                            }
                            val encode = DataHelper.encode(uploadEntityList)
                            return encode
                        }
                    }
                }
            }

            return null;
        }

        /**
         * Mirrors postWithCall without a call object. Encoded params redirect to postBytes, whose
         * result is returned directly.
         */
        private fun postSync(): T? {
            ensureUrl()
            validate();

            if (params == null) {
                throw NullPointerException("Params is null")
            }
            val data = encodeParams();
            if (data != null) {
                body = data
                // postBytes runs ensureUrl, validate and applyCallback again before sending the
                // encoded body.
                return postBytes()
            }

            if (NetInit.isDebug()) {
                Thread.currentThread().name
                Objects.toString(tag ?: url)
                (params ?: "").toString()
            }

            applyCallback()

            val headerMap = buildHeaders()
            val syncResponseData: SynResponseData? = processor?.post(
                url!!,
                headerMap,
                params,
                syncRequest,
                if (syncRequest) null else callback,
                object : IRequestBack {
                    override fun onRequestEnd(call: IRequestCall) {
                        callList.remove(call)
                    }

                    override fun onRequestStart(call: IRequestCall) {
                        callList.add(call)
                    }
                },
                timeBack
            )

            var responseObject: Any? = null;
            if (syncRequest) {
                syncResponseData?.let {

                    it.body?.let { data ->
                        try {
                            responseObject = it.getResult()
                            if (responseObject == null) {
                                responseObject = ResolverFactory.getResolver(resolverClass?.name)
                                    .parser(dataClass, data.bytes())
                            }
                            if (NetInit.isDebug()) {
                                GsonUtil.getGson().toJson(responseObject)
                                Objects.toString(tag ?: url)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            responseObject = null
                        }
                    }
                }

                if (responseObject == null) {
                    if (NetInit.isDebug()) {
                        Objects.toString(tag ?: url)
                    }
                }
            }

            return responseObject as T?;
        }

        /**
         * A json string set explicitly wins over postJsonParams. The result is returned only in
         * synchronous mode, as in getSync.
         */
        private fun postJsonSync(): T? {
            ensureUrl()
            if (NetInit.isDebug()) {
                Thread.currentThread().name
                Objects.toString(tag ?: url)
            }

            validate()

            ensureJson();

            // Only null fails. An empty json string with no postJsonParams is left unchanged by
            // ensureJson and is sent.
            if (json == null) {
                throw NullPointerException("json is null")
            }

            applyCallback()

            val bodyCreator = JsonBodyCreator(json!!)


            val headerMap = buildHeaders()
            val syncResponseData: SynResponseData? = processor?.postJson(
                url!!,
                headerMap,
                bodyCreator,
                syncRequest,
                if (syncRequest) null else callback,
                object : IRequestBack {
                    override fun onRequestEnd(call: IRequestCall) {
                        callList.remove(call)
                    }

                    override fun onRequestStart(call: IRequestCall) {
                        callList.add(call)
                    }
                },
                timeBack
            )

            var responseObject: Any? = null;
            if (syncRequest) {
                syncResponseData?.let {

                    it.body?.let { data ->
                        try {
                            responseObject = it.getResult()
                            if (responseObject == null) {
                                responseObject = ResolverFactory.getResolver(resolverClass?.name)
                                    .parser(dataClass, data.bytes())
                            }
                            if (NetInit.isDebug()) {
                                GsonUtil.getGson().toJson(responseObject)
                                Objects.toString(tag ?: url)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            responseObject = null
                        }
                    }
                }

                if (responseObject == null) {
                    if (NetInit.isDebug()) {
                        Objects.toString(tag ?: url)
                    }
                }
            }

            return responseObject as T?;
        }

        /**
         * Same steps as postJsonSync, but the raw response is stored on the call for getData to
         * decode.
         */
        private fun postJsonWithCall(call: JobHttpCall<T>): IHttpCall<T> {
            ensureUrl()
            if (NetInit.isDebug()) {
                Thread.currentThread().name
                Objects.toString(tag ?: url)
            }

            var syncResponseData: SynResponseData? = null;
            validate();

            ensureJson()

            if (json == null) {
                throw NullPointerException("json is null")
            }

            applyCallback()

            val bodyCreator = JsonBodyCreator(json!!)
            processor?.let {
                syncResponseData = processor?.postJson(
                    url!!,
                    buildHeaders(),
                    bodyCreator,
                    syncRequest,
                    if (syncRequest) null else callback,
                    newBindCallback(call),
                    timeBack
                )
            }

            call.callData = syncResponseData

            return call;
        }


        /**
         * Skips validate and buildHeaders, so no data class is needed and only
         * REQUESTTYPE=DOWNLOAD is sent. Synchronous mode returns a DownResponseData; asynchronous
         * mode returns null and reports through the callback.
         */
        private fun downloadSync(): DownResponseData? {
            ensureUrl();
            if (NetInit.isDebug()) {
                Thread.currentThread().name
                Objects.toString(tag ?: url)
            }

            // A missing url is reported as -109 instead of thrown. Asynchronous mode gets
            // onError(-109) and null; synchronous mode gets DownResponseData(-109, false, null,
            // null).
            if (url.isNullOrEmpty()) {
                if (!syncRequest) {
                    callback?.onError(-109, null)
                    return null
                }
                return DownResponseData(-109, false, null, null)
            }

            // A missing target path is thrown rather than coded, unlike a missing url.
            if (filePath.isNullOrEmpty()) {
                throw NullPointerException("filePath is null")
            }
            applyCallback()

            val currentCallback = if (syncRequest) null else callback;

            val headerMap: HashMap<String, String> = HashMap<String, String>()
            headerMap[HeaderKey.REQUESTTYPE.name] = RequestType.DOWNLOAD.name

            val syncResponseData: SynResponseData? = processor?.download(
                url!!,
                headerMap,
                filePath!!,
                overwrite,
                syncRequest,
                currentCallback,
                object : IRequestBack {
                    override fun onRequestEnd(call: IRequestCall) {
                        callList.remove(call)
                    }

                    override fun onRequestStart(call: IRequestCall) {
                        callList.add(call)
                    }
                },
                timeBack
            )
            if (syncRequest) {
                if (syncResponseData != null) {
                    if (NetInit.isDebug()) {
                        Objects.toString(tag ?: url)
                    }
                    // Any response counts as finished. A code equal to ResultCode.OK_0.code is
                    // kept; any other code, such as 404, becomes -108. The second field is true in
                    // both cases, and filePath and extra are passed on.
                    return DownResponseData((if (syncResponseData.code == ResultCode.OK_0.code) ResultCode.OK_0.code else -108), true, filePath, syncResponseData.extra)
                }
                if (NetInit.isDebug()) {
                    Objects.toString(tag ?: url)
                }
                // -102 means no response came back, which includes the case where no processor is
                // set.
                return DownResponseData(-102, false, null, null)
            }

            return null;
        }

        /**
         * Uses the same codes as downloadSync, but writes them to call.callData and returns the
         * same call on every path. In asynchronous mode callData is left as it was.
         */
        private fun downloadCallSync(call: JobDownloadCall): IHttpCall<String> {
            ensureUrl();
            if (NetInit.isDebug()) {
                Thread.currentThread().name
                Objects.toString(tag ?: url)
            }

            if (url.isNullOrEmpty()) {
                if (!syncRequest) {
                    callback?.onError(-109, null)
                }

                // Unlike downloadSync, the -109 result is stored on the call in both modes, so the
                // caller always has a code to read.
                call.callData = DownResponseData(-109, false, null, null)
                return call;
            }

            if (filePath.isNullOrEmpty()) {
                throw NullPointerException("filePath is null")
            }
            applyCallback()

            val currentCallback = if (syncRequest) null else callback;

            val headerMap: HashMap<String, String> = HashMap<String, String>()
            headerMap[HeaderKey.REQUESTTYPE.name] = RequestType.DOWNLOAD.name

            val syncResponseData: SynResponseData? = processor?.download(
                url!!,
                headerMap,
                filePath!!,
                overwrite,
                syncRequest,
                currentCallback,
                newDownloadBindCallback(call),
                timeBack
            )
            if (syncRequest) {
                if (syncResponseData != null) {
                    if (NetInit.isDebug()) {
                        Objects.toString(tag ?: url)
                    }
                    call.callData =
                        DownResponseData(
                            (if (syncResponseData.code == ResultCode.OK_0.code) ResultCode.OK_0.code else -108),
                            true,
                            filePath,
                            syncResponseData.extra
                        )
                } else {
                    if (NetInit.isDebug()) {
                        Objects.toString(tag ?: url)
                    }
                    call.callData = DownResponseData(-102, false, null, null)
                }
                return call;
            }

            return call;
        }
    }

    /**
     * State here is static and shared by every HttpHelper instance and Builder.
     */
    companion object {

        fun newInstance(): HttpHelper {
            return HttpHelper()
        }

        /**
         * Captured once so isMainThread can compare against it on any thread.
         */
        private val mainLooper: Looper = Looper.getMainLooper()

        /**
         * When null, every processor?. call is skipped. Workers then return null or store null
         * callData, while the synchronous download path reports -102.
         */
        private var processor: IHttpProcessor? = null

        /**
         * Null until a processor is set; it reads the processor's client on each access.
         */
        val client: OkHttpClient?
            get() = processor?.getClient()

        /**
         * 设置处理器
         */
        fun setProcessor(processor: IHttpProcessor?) {
            // Takes effect for all later requests, including those from builders that already
            // exist.
            this.processor = processor
        }

        /**
         * True only on the thread running the main Looper. isReadyToRun uses it to decide whether
         * to move work onto Dispatchers.IO.
         */
        val isMainThread: Boolean
            get() = mainLooper.isCurrentThread
    }
}
