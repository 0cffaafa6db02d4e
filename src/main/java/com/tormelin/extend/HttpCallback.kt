/*
 * An abstract ICallback base that stores per-request settings through its setters and turns each
 * transport outcome into an onPulled or onError call for subclasses. onSuccess picks a path by
 * mRequestType. DOCUMENT parses the body stream with DocumentUtil, and INPUTSTREAM passes the raw
 * stream on. Any other type reads all bytes and uses a result already parsed for the raw response,
 * or else the resolver named by mResolverName with mClazz. Every successful path queues
 * mDataReadyBack.onDataReady on the ExecutorUtil executor, then calls onPulled on the current
 * thread, so the two can run in either order. Missing, empty or unparseable data reports -108, and
 * transport failure reports -102.
 */
package com.tormelin.extend

import android.text.TextUtils
import com.tormelin.extend.resolver.ResolverFactory
import com.tormelin.net.app.NetInit
import com.tormelin.net.poxy.HttpResponse
import com.tormelin.net.poxy.ICallback
import com.tormelin.net.poxy.IDataReadyBack
import com.tormelin.net.poxy.IRequestCall
import com.tormelin.net.utils.ExecutorUtil
import com.tormelin.net.utils.GsonUtil
import com.google.gson.Gson
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Objects
import okhttp3.ResponseBody

abstract class HttpCallback<T> : ICallback<T> {

    var mUrl: String? = null
    // 外部使用的tag
    var mTag: Int? = null
    var mResolverName: String? = null
    var mRequestType: RequestType? = null
    var mDataReadyBack: IDataReadyBack<T>? = null
    var mFilePath: String? = null
    var mClazz: Class<*>? = null

    /**
     * Reads the first type argument from the generic superclass of data's runtime class. It only
     * works when that class directly extends a parameterized type, as in object :
     * HttpCallback<User>() {}. A raw subclass throws, and a parameterized argument such as
     * List<User> fails the cast to Class.
     */
    fun resolveClass(data: Any): Class<T> {
        val superClass = data::class.java.genericSuperclass
        if (superClass is Class<*>)
            throw RuntimeException("Missing type parameter.")
        val params = (superClass as ParameterizedType).actualTypeArguments
        @Suppress("UNCHECKED_CAST")
        return params[0] as Class<T>
    }

    /**
     * Does the same lookup as resolveClass but returns the Type unchanged, so nested generics such
     * as List<User> survive for Gson.
     */
    fun resolveType(data: Any): Type {
        val superClass = data::class.java.genericSuperclass
        if (superClass is Class<*>)
            throw RuntimeException("Missing type parameter.")
        return (superClass as ParameterizedType).actualTypeArguments[0]
    }

    /**
     * Builds a new Gson on each call and targets the T declared by the concrete subclass, so it
     * throws for subclasses that give no type argument.
     */
    fun parseJson(json: String?): T {
        return Gson().fromJson(json, resolveType(this))
    }

    final override fun setUrl(url: String?) {
        mUrl = url
    }

    final override fun setTag(tag: Int?) {
        mTag = tag
    }

    final override fun setResolver(resolverName: String) {
        mResolverName = resolverName
    }

    final override fun setRequestType(requestType: RequestType?) {
        mRequestType = requestType
    }

    /**
     * Unlike the other setters this one is open, so subclasses may override it.
     */
    override fun setDataReadyBack(dataReadyBack: IDataReadyBack<T>?) {
        this.mDataReadyBack = dataReadyBack
    }

    final override fun setFilePath(filePath: String?) {
        mFilePath = filePath
    }

    final override fun <D> setDataClass(cls: Class<D>) {
        mClazz = cls
    }

    override fun onLoading(contentLength: Long, receiveBytes: Long) {
    }

    override fun onRequestStart(call: IRequestCall) {
    }

    override fun onRequestEnd(call: IRequestCall) {
    }

    /**
     * The string reaches both receivers as T through an unchecked cast, without any conversion. A
     * null or empty string goes to onError(-108, null) instead.
     */
    final override fun onDownSuccess(str: String?) {
        if (!TextUtils.isEmpty(str)) {
            if (NetInit.isDebug())
                Objects.toString(mTag ?: mUrl)

            // 回调IDataReadyBack
            mDataReadyBack?.let {
                // The queued task reads mDataReadyBack again instead of the let value, so a
                // callback cleared before the task runs is skipped.
                ExecutorUtil.getExecutor().execute {
                    @Suppress("UNCHECKED_CAST")
                    mDataReadyBack?.onDataReady(str as T, mFilePath)
                }
            }
            @Suppress("UNCHECKED_CAST")
            onPulled(str as T?)
        } else {
            if (NetInit.isDebug())
                Objects.toString(mTag ?: mUrl)

            onError(-108, null)
        }
    }

    /**
     * Both a null response and a response without a body end in onError(-108, null).
     */
    final override fun onSuccess(response: HttpResponse<ResponseBody>?) {
        val responseBody = response?.body
        if (responseBody == null) {
            if (NetInit.isDebug())
                Objects.toString(mTag ?: mUrl)

            onError(-108, null)
            return
        }

        // For documents, the whole stream is parsed and then closed before any callback runs. A
        // null parse result gives -108.
        if (mRequestType != null && mRequestType == RequestType.DOCUMENT) {
            val stream = responseBody.byteStream()
            val doc = DocumentUtil.parse(stream)
            stream.close()
            if (doc == null) {
                onError(-108, null)
                return
            }

            // 回调IDataReadyBack
            mDataReadyBack?.let {
                ExecutorUtil.getExecutor().execute {
                    @Suppress("UNCHECKED_CAST")
                    mDataReadyBack?.onDataReady(doc as T, mFilePath)
                }
            }

            if (NetInit.isDebug())
                Objects.toString(mTag ?: mUrl)

            @Suppress("UNCHECKED_CAST")
            onPulled(doc as T)
            return
        } else if (mRequestType != null && mRequestType == RequestType.INPUTSTREAM) {
            // This stream stays open here, and the data-ready task and onPulled both get the same
            // stream object.
            val data = responseBody.byteStream()

            // 回调IDataReadyBack
            mDataReadyBack?.let {
                ExecutorUtil.getExecutor().execute {
                    @Suppress("UNCHECKED_CAST")
                    mDataReadyBack?.onDataReady(data as T, mFilePath)
                }
            }

            if (NetInit.isDebug())
                Objects.toString(mTag ?: mUrl)

            @Suppress("UNCHECKED_CAST")
            onPulled(data as T)
            return
        }

        // bytes() loads the entire body into memory. Any exception from reading or resolving is
        // caught and reported as onError(-108, e).
        try {
            val bytes = responseBody.bytes()
            // A zero-length body skips resolving and reports -108.
            if (bytes.isNotEmpty()) {
                // 优先使用响应上已有的结果，否则交给resolver解析
                @Suppress("UNCHECKED_CAST")
                val data: T = ((response?.rawResponse).parsedResult()
                    ?: ResolverFactory.getResolver(mResolverName).parser(mClazz, bytes)) as T
                // The resolver may return null, and a null result is treated like an empty body.
                if (data == null) {
                    onError(-108, null)
                    return
                }
                // Any serialization failure in this debug-only block is caught, so debug mode
                // never changes which callback fires.
                if (NetInit.isDebug()) {
                    try {
                        val tag = mTag ?: mUrl
                        Thread.currentThread().name
                        GsonUtil.getGson().toJson(data)
                        Objects.toString(tag)
                    } catch (e: Exception) {

                    }
                }

                // 回调IDataReadyBack
                mDataReadyBack?.let {
                    ExecutorUtil.getExecutor().execute {
                        mDataReadyBack?.onDataReady(data, mFilePath)
                    }
                }

                // This runs on the thread that delivered the response, possibly before the queued
                // data-ready task.
                onPulled(data)
            } else {

                if (NetInit.isDebug())
                    Objects.toString(mTag ?: mUrl)

                onError(-108, null)
            }
        } catch (e: Exception) {

            if (NetInit.isDebug())
                Objects.toString(mTag ?: mUrl)

            onError(-108, e)
        }
    }

    /**
     * Every transport failure becomes code -102, with the throwable passed through even when it is
     * null.
     */
    final override fun onFailure(t: Throwable?) {
        if (NetInit.isDebug()) {
            val tag = mTag ?: mUrl
            t?.toString()
            Objects.toString(tag)
        }

        onError(-102, t)
    }
}
