/*
 * Turns each get, post, JSON, byte-array, upload and download call into an OkHttp Request and runs
 * it on the shared RestCreator client, either blocking when sync is true or queued. Every path
 * calls start before the call runs and end once it has an outcome, so onRequestStart and
 * onRequestEnd frame each request. A sync call returns a SynResponseData with ResultCode.OK_0 and
 * the body, or an error code and exception. An async call returns null and reports through
 * ICallback via mainHandler. The REQUEST_TIME header of each received response goes to the
 * IRequestTimeBack.
 */
package com.tormelin.net.retrofit

import android.os.Handler
import android.os.Looper
import com.tormelin.extend.creator.BodyCreator
import com.tormelin.extend.data.DataHelper
import com.tormelin.net.ResultCode
import com.tormelin.net.poxy.HttpResponse
import com.tormelin.net.poxy.ICallback
import com.tormelin.net.poxy.IHttpProcessor
import com.tormelin.net.poxy.IRequestBack
import com.tormelin.net.poxy.IRequestCall
import com.tormelin.net.poxy.IRequestTimeBack
import com.tormelin.net.poxy.SynResponseData
import com.tormelin.net.utils.ConnectException
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Headers.Companion.toHeaders

/**
 * Sends HttpHelper's requests with the RestCreator client. Callbacks of async requests run on the
 * main thread; the parsing already happened in the interceptor on the network thread.
 */
class OkHttpProcessor : IHttpProcessor {
    /**
     * Async results and download progress are posted through this handler, so they run on the main
     * thread in the order they were posted.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun getClient(): OkHttpClient = RestCreator.OkHttpHolder.client

    override fun <T> get(url: String, headers: HashMap<String, String>, params: HashMap<String, Any>?, sync: Boolean,
                         callback: ICallback<T>?, requestBack: IRequestBack?, timeBack: IRequestTimeBack?): SynResponseData? {
        // Each param is added as a query parameter using the value's toString; a null map leaves
        // the URL unchanged. toHttpUrl throws IllegalArgumentException for a malformed URL before
        // start is called.
        val httpUrl = url.toHttpUrl().newBuilder()
        params?.forEach { (k, v) -> httpUrl.addQueryParameter(k, v.toString()) }
        val request = Request.Builder().url(httpUrl.build()).headers(headers.toHeaders()).get().build()
        return send(request, sync, callback, requestBack, timeBack)
    }

    override fun <T> post(url: String, headers: HashMap<String, String>, params: HashMap<String, Any>?, sync: Boolean,
                          callback: ICallback<T>?, requestBack: IRequestBack?, timeBack: IRequestTimeBack?): SynResponseData? {
        // Params become a URL-encoded form using toString of each value; with null params the form
        // is empty but the request is still a POST.
        val form = FormBody.Builder()
        params?.forEach { (k, v) -> form.add(k, v.toString()) }
        val request = Request.Builder().url(url).headers(headers.toHeaders()).post(form.build()).build()
        return send(request, sync, callback, requestBack, timeBack)
    }

    /**
     * The request body comes only from BodyCreator.toRequestBody; postByteArray and upload send
     * their BodyCreator the same way.
     */
    override fun <T> postJson(url: String, headers: HashMap<String, String>, body: BodyCreator, sync: Boolean,
                              callback: ICallback<T>?, requestBack: IRequestBack?, timeBack: IRequestTimeBack?): SynResponseData? =
        send(Request.Builder().url(url).headers(headers.toHeaders()).post(body.toRequestBody()).build(), sync, callback, requestBack, timeBack)

    override fun <T> postByteArray(url: String, headers: HashMap<String, String>, body: BodyCreator, sync: Boolean,
                                   callback: ICallback<T>?, requestBack: IRequestBack?, timeBack: IRequestTimeBack?): SynResponseData? =
        send(Request.Builder().url(url).headers(headers.toHeaders()).post(body.toRequestBody()).build(), sync, callback, requestBack, timeBack)

    override fun <T> upload(url: String, headers: HashMap<String, String>, params: HashMap<String, Any>?, sync: Boolean, body: BodyCreator,
                            callback: ICallback<T>?, requestBack: IRequestBack?, timeBack: IRequestTimeBack?): SynResponseData? =
        send(Request.Builder().url(url).headers(headers.toHeaders()).post(body.toRequestBody()).build(), sync, callback, requestBack, timeBack)

    /**
     * Saves the body to filePath. Without overwrite an existing part is resumed with a Range
     * request; with overwrite the file starts again. A finished download gives code 0.
     */
    override fun <T> download(url: String, headers: HashMap<String, String>, filePath: String, overwrite: Boolean, sync: Boolean,
                              callback: ICallback<T>?, requestBack: IRequestBack?, timeBack: IRequestTimeBack?): SynResponseData? {
        // This runs before the length check, so whatever it does to an existing file decides
        // whether a Range header is sent.
        DataHelper.CheckFileOverWirte(filePath, overwrite)
        val file = File(filePath)
        val builder = Request.Builder().url(url).headers(headers.toHeaders())
        val existing = if (file.isFile) file.length() else 0L
        // Example: a 400-byte partial file sends Range: bytes=400-, asking only for the rest; a
        // missing or empty file sends no Range.
        if (existing > 0) builder.header("Range", "bytes=$existing-")
        val request = builder.build()
        // The call is built here rather than through send because save streams the body into the
        // file instead of handing the response to the callback.
        val call = getClient().newCall(request)
        val requestCall = RequestCall(call)
        start(requestCall, callback, requestBack)
        // work runs the call, saves, calls end, then posts the outcome for async callers. Any
        // exception, including a write failure, becomes a SynResponseData with codeOf's code and
        // no response.
        val work = {
            var result: SynResponseData
            try {
                // use closes the response after save, whether save returns or throws.
                call.execute().use { response -> result = save(response, file, existing, callback, timeBack) }
            } catch (e: Exception) {
                result = SynResponseData(codeOf(e), null, e, null)
            }
            end(requestCall, callback, requestBack)
            if (!sync && callback != null) {
                mainHandler.post {
                    // Success is judged by the code save returned, so a 416 on a resumed file also
                    // reaches onDownSuccess.
                    if (result.code == ResultCode.OK_0.code) callback.onDownSuccess(filePath) else callback.onFailure(result.extra)
                }
            }
            result
        }
        // Sync runs work on the caller's thread and returns its result. Async runs it on the
        // client dispatcher's executor, which is the ExecutorUtil pool when RestCreator is
        // configured so, and returns null at once.
        if (sync) return work()
        getClient().dispatcher.executorService.execute { work() }
        return null
    }

    private fun <T> save(response: Response, file: File, existing: Long, callback: ICallback<T>?, timeBack: IRequestTimeBack?): SynResponseData {
        reportTime(response, timeBack)
        // A 416 with a partial file means the requested range starts at or past the end, so the
        // download is taken as already finished.
        if (response.code == 416 && existing > 0) {
            return SynResponseData(ResultCode.OK_0.code, null, null, response)
        }
        val body = response.body
        // Any non-2xx code or a missing body becomes a failure carrying the HTTP code and a
        // ConnectException.
        if (!response.isSuccessful || body == null) {
            return SynResponseData(response.code, null, ConnectException(response.code, response.message, response.request.url.toString()), response)
        }
        // 206 means the server honoured the Range, so bytes are appended; a 200 reply rewrites the
        // file from the start.
        val append = response.code == 206
        // Example: 400 bytes on disk and a 206 with Content-Length 600 give total 1000, and
        // received starts at 400. An unknown length of -1 stays -1.
        val total = body.contentLength().let { if (it >= 0 && append) it + existing else it }
        var received = if (append) existing else 0L
        // Missing parent folders are created so FileOutputStream can open the file.
        file.parentFile?.mkdirs()
        body.byteStream().use { input ->
            FileOutputStream(file, append).use { out ->
                val buf = ByteArray(8192)
                var n: Int
                while (input.read(buf).also { n = it } != -1) {
                    out.write(buf, 0, n)
                    received += n
                    if (callback != null) {
                        // done copies received because a lambda capturing the var would read its
                        // later value by the time the handler runs. Progress is posted once per
                        // read chunk.
                        val done = received
                        mainHandler.post { callback.onLoading(total, done) }
                    }
                }
            }
        }
        return SynResponseData(ResultCode.OK_0.code, null, null, response)
    }

    private fun <T> send(request: Request, sync: Boolean, callback: ICallback<T>?, requestBack: IRequestBack?,
                         timeBack: IRequestTimeBack?): SynResponseData? {
        val call = getClient().newCall(request)
        val requestCall = RequestCall(call)
        start(requestCall, callback, requestBack)
        // A sync 2xx response is returned with its body still open, so the caller owns closing it;
        // an error response is closed here and carries the HTTP code.
        if (sync) {
            return try {
                val response = call.execute()
                reportTime(response, timeBack)
                if (response.isSuccessful) SynResponseData(ResultCode.OK_0.code, response.body, null, response)
                else SynResponseData(response.code, null, ConnectException(response.code, response.message, request.url.toString()), response)
                    .also { response.close() }
            } catch (e: IOException) {
                // Only IOException is caught; codeOf maps it to a network result code.
                SynResponseData(codeOf(e), null, e, null)
            } finally {
                // finally runs end after success, HTTP error and IOException alike.
                end(requestCall, callback, requestBack)
            }
        }
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // end runs on OkHttp's thread before the post, so onRequestEnd always precedes
                // onFailure.
                end(requestCall, callback, requestBack)
                mainHandler.post { callback?.onFailure(e) }
            }

            override fun onResponse(call: Call, response: Response) {
                reportTime(response, timeBack)
                end(requestCall, callback, requestBack)
                mainHandler.post {
                    // Without a callback nothing reads the response, so it is closed to free the
                    // connection. On success the callback gets the open body inside HttpResponse
                    // and must close it.
                    if (callback == null) {
                        response.close()
                    } else if (response.isSuccessful) {
                        callback.onSuccess(HttpResponse(response.body, response))
                    } else {
                        response.close()
                        callback.onFailure(ConnectException(response.code, response.message, request.url.toString()))
                    }
                }
            }
        })
        // Async calls return null; results arrive only through the callback.
        return null
    }

    private fun start(call: IRequestCall, callback: ICallback<*>?, requestBack: IRequestBack?) {
        // requestBack is told before callback.
        requestBack?.onRequestStart(call)
        callback?.onRequestStart(call)
    }

    private fun end(call: RequestCall, callback: ICallback<*>?, requestBack: IRequestBack?) {
        // finished is set first so isExecuted already reports true inside onRequestEnd.
        call.finished = true
        requestBack?.onRequestEnd(call)
        callback?.onRequestEnd(call)
    }

    /** The time that RequestTimeInterceptor measured, in milliseconds. */
    private fun reportTime(response: Response, timeBack: IRequestTimeBack?) {
        // A missing or non-numeric header returns without calling timeBack. Example: REQUEST_TIME
        // 235 calls onRequestTime(235), and on a 2xx also onRequestSuccessTime(235).
        val time = response.header("REQUEST_TIME")?.toLongOrNull() ?: return
        timeBack?.onRequestTime(time)
        if (response.isSuccessful) timeBack?.onRequestSuccessTime(time)
    }

    /**
     * Timeouts and unknown hosts get their own codes; every other exception counts as
     * disconnected.
     */
    private fun codeOf(e: Exception): Int = when (e) {
        is SocketTimeoutException -> ResultCode.NET_TIMEOUT.code
        is UnknownHostException -> ResultCode.ERROR_UNKNOWN_HOST.code
        else -> ResultCode.NET_DISCONNECTED.code
    }

    /**
     * Wraps a Call so listeners can cancel it or ask whether it is done.
     */
    private class RequestCall(private val call: Call) : IRequestCall {
        /**
         * Written by end on a network or worker thread and read from others, hence volatile.
         */
        @Volatile
        var finished = false

        override fun cancel() = call.cancel()

        /**
         * Done means end has run or the call was canceled.
         */
        override fun isExecuted(): Boolean = finished || call.isCanceled()
    }
}
