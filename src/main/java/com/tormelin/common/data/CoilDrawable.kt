/*
 * Wraps Coil behind the IDrawablePullover interface, so callers can load images into views, view
 * backgrounds or listener callbacks, or read bitmaps synchronously. The constructor builds one
 * ImageLoader and installs it as Coil's process-wide singleton, so every later `imageLoader`
 * lookup in this class goes through that loader and its interceptor. Pausing works through shared
 * state: pause() sets isPaused, the interceptor parks each request with no memory-cache hit on a
 * deferred in concurrentQueue, and resume() later clears the flag on the main thread and completes
 * every parked deferred. Cache helpers read or clear the same loader's memory and disk caches.
 */
package com.tormelin.common.data

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.SparseArray
import android.view.View
import android.widget.AbsListView
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmap
import coil.Coil
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.decode.SvgDecoder
import coil.disk.DiskCache
import coil.executeBlocking
import coil.imageLoader
import coil.intercept.Interceptor
import coil.memory.MemoryCache
import coil.request.CachePolicy
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.ImageResult
import coil.request.SuccessResult
import coil.size.Size
import coil.transform.RoundedCornersTransformation
import coil.transform.Transformation
import coil.util.CoilUtils
import com.tormelin.ApplicationInit
import com.tormelin.analytics.AnalyticsSa
import com.tormelin.changdulib.LogManager
import com.tormelin.common.bitmaps.BitmapProcessor
import com.tormelin.setting.qaconfig.QAConfigHelp
import java.io.File
import java.lang.ref.SoftReference
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import kotlinx.coroutines.CompletableDeferred
import okhttp3.OkHttpClient

class CoilDrawable @JvmOverloads constructor(context: Context, client: OkHttpClient? = null) : IDrawablePullover {
    /**
     * Volatile because pause() and the resume runnable write this on the main thread while
     * RequestInterceptor reads it on loader threads.
     */
    @Volatile
    var isPaused = false

    val tag = "CoilDrawable"

    /**
     * Holds one deferred per request parked in waitCondition; satisfyCondition drains it, so a
     * deferred never stays here after a resume has run.
     */
    val concurrentQueue: ConcurrentLinkedQueue<CompletableDeferred<Unit>> = ConcurrentLinkedQueue()

    /**
     * Suspends the calling request until satisfyCondition completes the deferred it queued here,
     * or returns at once if the loader was resumed before the deferred was queued.
     */
    private suspend fun waitCondition() {
        // The deferred is queued before the flag is read. If the resume runnable runs between the
        // offer and the check, either the drain completes it or the check sees false; neither
        // order leaves it waiting.
        val deferred = CompletableDeferred<Unit>()
        concurrentQueue.offer(deferred)
        if (!isPaused) {
            deferred.complete(Unit)
        }
        // A deferred already completed by either path makes await return at once.
        deferred.await()
    }

    /**
     * Runs on the main looper, so the resume runnable and pause() never interleave with each
     * other.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * The flag is cleared before the queue is drained, so a request that queues itself during the
     * drain sees isPaused false and completes its own deferred.
     */
    val runnable = Runnable {
        isPaused = false
        satisfyCondition()
    }

    init {
        try {
            // Chooses the memory cache share: 0.1 on low-RAM devices and 0.15 otherwise. With a
            // 256 MB memory class this gives about 25.6 MB or 38.4 MB.
            val accessibleTotal = (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).run {
                if(isLowRamDevice) {
                    0.1
                } else {
                    0.15
                }
            }

            // Any exception while building or installing the loader is caught, so construction
            // never fails.
            val loader = ImageLoader.Builder(context).apply {
                diskCachePolicy(CachePolicy.ENABLED)
                networkCachePolicy(CachePolicy.ENABLED)
                // File data is keyed without its last-modified time, so a file rewritten at the
                // same path can still hit the earlier cached entry.
                addLastModifiedToFileCacheKey(false)
                // A caller-supplied client takes precedence; only a null client makes
                // getMOkHttpClient build one with 10-second timeouts.
                okHttpClient(client ?: getMOkHttpClient())
                // Software bitmaps keep pixels readable, which toBitmap() in pullDrawabeSync and
                // the BitmapProcessor calls in CustomTransformation rely on.
                allowHardware(false)
                // Cache-Control and similar headers are ignored, so anything fetched is written to
                // the disk cache whatever the server says.
                respectCacheHeaders(false)

                // The fraction computed above sizes the memory cache. getFromMemory,
                // hasMemoryCache and the clear methods all read this same cache.
                memoryCache(
                    MemoryCache.Builder(context)
                        .maxSizePercent(accessibleTotal)
                        .build()
                )
                // disk cache 全局设置
                diskCache {
                    // Cached files go under the app cache directory in an image_cache folder;
                    // getFile and clearCache work on this directory through the loader.
                    DiskCache.Builder()
                        .directory(context.cacheDir.resolve("image_cache"))
                        .build()
                }

                // Registration order matters to Coil, which tries decoder factories in the order
                // they were added.
                components {
                    // On API 28+ the platform ImageDecoder handles animated images; older versions
                    // fall back to Coil's GIF decoder.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        add(ImageDecoderDecoder.Factory())
                    } else {
                        add(GifDecoder.Factory())
                    }
                    add(SvgDecoder.Factory())
                    // BptDecoder and its keyer are registered next to the standard decoders, and
                    // BptKeyer supplies cache keys for File data.
                    add(BptDecoder.Factory())
                    // Every request on this loader passes through RequestInterceptor, which
                    // applies the pause gate and the host rewrite.
                    add(RequestInterceptor())
                    add(BptKeyer(), File::class.java)
                }
            }
            // Replaces Coil's singleton, so creating a second instance swaps the loader that every
            // context.imageLoader call returns.
            Coil.setImageLoader(loader.build())
        } catch (e: Exception) {
        }
    }

    /**
     * Builds the fallback client used when the constructor gets none: a custom trust manager plus
     * 10-second connect, write and read timeouts.
     */
    private fun getMOkHttpClient(): OkHttpClient = OkHttpClient.Builder().run {
        val trustManager = MyTrustManager()

        // If building the socket factory fails it returns null, and the builder keeps its own
        // default factory.
        val socketFactory: SSLSocketFactory? = createSSLSocketFactory(trustManager)

        if (socketFactory != null) {
            sslSocketFactory(socketFactory, trustManager)
        }

        // 10 * 1000 ms is 10 seconds. The same value is used for all three timeouts.
        val httpConnectTimeout: Long = 10 * 1000
        connectTimeout(httpConnectTimeout, TimeUnit.MILLISECONDS)

        val httpWriteTimeout: Long = 10 * 1000
        writeTimeout(httpWriteTimeout, TimeUnit.MILLISECONDS)

        val httpReadTimeout: Long = 10 * 1000
        readTimeout(httpReadTimeout, TimeUnit.MILLISECONDS)

        build()
    }

    /**
     * 创建提供SSL加密通信的SSLSocketFactory对象
     *
     * @param trustManager 信任管理器
     * @return 返回SSL配置好的SSLSocketFactory
     */
    private fun createSSLSocketFactory(trustManager : MyTrustManager) : SSLSocketFactory? = try {
        // The context is given only this trust manager and no key managers, so the client presents
        // no client certificate.
        val sslContext = SSLContext.getInstance("TLS")
        val trustManagers = arrayOf<TrustManager>(trustManager)
        sslContext.init(null, trustManagers, SecureRandom())
        sslContext.socketFactory
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    /**
     * 自定义信任管理器，一般用于HTTPS的SSL验证
     */
    @SuppressLint("CustomX509TrustManager")
    class MyTrustManager : X509TrustManager {

        // verification is left to the platform's default trust manager
        private val delegate: X509TrustManager = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).run {
            // Initialising with a null KeyStore loads the platform's default CA set.
            init(null as KeyStore?)
            // first() throws when the factory returns no X509 manager; that exception surfaces
            // from the MyTrustManager constructor inside getMOkHttpClient.
            trustManagers.filterIsInstance<X509TrustManager>().first()
        }

        /**
         * @throws CertificateException
         */
        @Throws(CertificateException::class)
        override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
            // A CertificateException from the delegate propagates unchanged and rejects the chain.
            delegate.checkClientTrusted(chain, authType)
        }

        /**
         * @throws CertificateException
         */
        @Throws(CertificateException::class)
        override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
            delegate.checkServerTrusted(chain, authType)
        }

        /**
         * Reports the same issuers as the platform trust manager.
         */
        override fun getAcceptedIssuers(): Array<X509Certificate> {
            return delegate.acceptedIssuers
        }
    }

    /**
     * Delegates with no placeholder resource and no size, so Coil picks the target size itself.
     */
    override fun pullDrawable(context: Context?, imageUrl: String?, listener: IDrawablePullover.OnPullDrawableListener?): Future<Drawable>? {
        return pullDrawable(context, imageUrl, 0, 0, 0, listener)
    }

    /**
     * Always returns null; the result reaches the caller only through the listener. A null context
     * or application context enqueues nothing and sends no callback.
     */
    override fun pullDrawable(context: Context?, imageUrl: String?, defaultDrawableResId: Int, width: Int, height: Int, listener: IDrawablePullover.OnPullDrawableListener?): Future<Drawable>? {
        context?.applicationContext?.let {
            with(ImageRequest.Builder(it.applicationContext).apply {
                placeholder(defaultDrawableResId)
                error(defaultDrawableResId)
                fallback(defaultDrawableResId)
                data(imageUrl)
                // The same listener and URL are passed twice, once for the success path and once
                // for the failure path.
                this.listener(pullDrawableListener(listener, imageUrl, listener, imageUrl))
                // The size is applied only when both sides are positive. For example, 200×0 leaves
                // sizing to Coil.
                if (width > 0 && height > 0) {
                    size(width, height)
                }
            }.build()) {
                it.imageLoader.enqueue(this)
            }
        }

        return null
    }

    /**
     * Same flow as the non-rounded overload, plus RGB_565 decoding and a corner transformation
     * that is always added, even when roundConner is 0.
     */
    override fun pullDrawable(context: Context?, imageUrl: String?, defaultDrawableResId: Int, width: Int, height: Int, roundConner: Int, listener: IDrawablePullover.OnPullDrawableListener?): Future<Drawable>? {
        context?.applicationContext?.let {
            with(ImageRequest.Builder(it).apply {
                placeholder(defaultDrawableResId)
                error(defaultDrawableResId)
                fallback(defaultDrawableResId)
                allowRgb565(true)
                // The same radius is used for all four corners, converted from Int pixels to
                // Float.
                transformations(RoundedCornersTransformation(roundConner.toFloat(), roundConner.toFloat(), roundConner.toFloat(), roundConner.toFloat()))
                data(imageUrl)
                this.listener(pullDrawableRoundedListener(listener, imageUrl, listener, imageUrl))
                if (width > 0 && height > 0) {
                    size(width, height)
                }
            }.build()) {
                it.imageLoader.enqueue(this)
            }
        }
        return null
    }

    /**
     * onPulled receives a bitmap only when the drawable is a BitmapDrawable; any other drawable
     * type, such as an animated one, is reported with a null bitmap.
     */
    private fun pullDrawableListener(listener: IDrawablePullover.OnPullDrawableListener?, imageUrl: String?, weakRefListener: IDrawablePullover.OnPullDrawableListener?, weakRef: String?) = object : ImageRequest.Listener {
        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
            listener?.onPulled(0, (result.drawable as? BitmapDrawable)?.bitmap, imageUrl)
        }

        override fun onStart(request: ImageRequest) {

        }

        override fun onError(request: ImageRequest, result: ErrorResult) {
            // Failures report the URL, code 0 and the throwable's message, which can be null.
            weakRefListener?.onFail(weakRef, 0, result.throwable.message)
        }
    }

    /**
     * Same callback mapping as pullDrawableListener; used by the processor-based pullDrawable
     * overload.
     */
    private fun pullDrawableProcessorListener(listener: IDrawablePullover.OnPullDrawableListener?, imageUrl: String?, weakRefListener: IDrawablePullover.OnPullDrawableListener?, weakRef: String?) = object : ImageRequest.Listener {
        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
            listener?.onPulled(0, (result.drawable as? BitmapDrawable)?.bitmap, imageUrl)
        }

        override fun onStart(request: ImageRequest) {

        }

        override fun onError(request: ImageRequest, result: ErrorResult) {
            weakRefListener?.onFail(weakRef, 0, result.throwable.message)
        }
    }

    /**
     * Same callback mapping again, used by the rounded-corner pullDrawable overload.
     */
    private fun pullDrawableRoundedListener(listener: IDrawablePullover.OnPullDrawableListener?, imageUrl: String?, weakRefListener: IDrawablePullover.OnPullDrawableListener?, weakRef: String?) = object : ImageRequest.Listener {
        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
            listener?.onPulled(0, (result.drawable as? BitmapDrawable)?.bitmap, imageUrl)
        }

        override fun onStart(request: ImageRequest) {

        }

        override fun onError(request: ImageRequest, result: ErrorResult) {
            weakRefListener?.onFail(weakRef, 0, result.throwable.message)
        }
    }

    /**
     * Replaces the list's scroll listener with one that pauses this loader during scroll and fling
     * and forwards events to the caller's listener.
     */
    override fun pauseOnscroll(absListView: AbsListView?, onScrollListener: AbsListView.OnScrollListener?) {
        absListView?.setOnScrollListener(CoilPauseOnScrollListener(this, pauseOnScroll = true, pauseOnFling = true, customListener = onScrollListener))
    }

    /**
     * A null or empty URL sets the default background at once and skips the loader; otherwise the
     * request targets no view and the listener applies the background.
     */
    override fun pullForViewBg(imageUrl: String?, defaultDrawableResId: Int, width: Int, height: Int, roundConner: Int, view: View?, listener: IDrawablePullover.OnPullDrawableListener?) {
        val realImageUrl = imageUrl ?: ""
        if (realImageUrl.isEmpty()) {
            // With resource id 0, an empty URL returns without touching the view or calling the
            // listener.
            if (defaultDrawableResId != 0) {
                view?.setBackgroundResource(defaultDrawableResId)
                // Success is reported with a null bitmap because only the default resource was
                // applied.
                listener?.onPulled(0, null, imageUrl)
            }
            return
        }
        // The request is built on the application context but enqueued from the view's context; a
        // null view or context means nothing is loaded.
        ImageRequest.Builder(ApplicationInit.appContext).apply {
            data(realImageUrl)
            placeholder(defaultDrawableResId)
            error(defaultDrawableResId)
            this.listener(pullForViewBgListener(view, listener, imageUrl))
            if (width > 0 && height > 0) {
                size(width, height)
            }
            if(roundConner > 0) {
                transformations(
                    RoundedCornersTransformation(
                        roundConner.toFloat(),
                        roundConner.toFloat(),
                        roundConner.toFloat(),
                        roundConner.toFloat()
                    )
                )
            }
        }.build().let { request ->
            view?.context?.let {
                // Both contexts resolve to the same singleton loader, so the request runs through
                // RequestInterceptor.
                it.imageLoader.enqueue(request)
            }
        }

    }

    /**
     * On success it sets the view background and then calls onPulled; on error it calls only
     * onFail, so the placeholder or error resource is not applied to the background by this
     * listener.
     */
    private fun pullForViewBgListener(view: View?, listener: IDrawablePullover.OnPullDrawableListener?, imageUrl: String?) = object : ImageRequest.Listener {
        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
            view?.background = result.drawable
            listener?.onPulled(0, (result.drawable as? BitmapDrawable)?.bitmap, imageUrl)
        }

        override fun onStart(request: ImageRequest) {

        }

        override fun onError(request: ImageRequest, result: ErrorResult) {
            listener?.onFail(imageUrl, 0, result.throwable.message)
        }
    }

    /**
     * Drawable-based twin of the resource overload: a null or empty URL applies defaultDrawable
     * directly, and a null defaultDrawable returns with no callback.
     */
    override fun pullForViewBg(imageUrl: String?, defaultDrawable: Drawable?, width: Int, height: Int, roundedCornerRadius: Int, imageView: View?, listener: IDrawablePullover.OnPullDrawableListener?) {
        val realImageUrl = imageUrl ?: ""
        if (realImageUrl.isEmpty()) {
            if (defaultDrawable != null) {
                imageView?.background = defaultDrawable
                listener?.onPulled(0, null, imageUrl)
            }
            return
        }
        // defaultDrawable serves as both placeholder and error image, but neither is drawn into
        // the background; only the success drawable is set by the listener.
        with(ImageRequest.Builder(ApplicationInit.appContext).apply {
            data(realImageUrl)
            placeholder(defaultDrawable)
            error(defaultDrawable)
            this.listener(pullForViewBgDrawableListener(imageView, imageView, listener, imageUrl))
            if (width > 0 && height > 0) {
                size(width, height)
            }
            if(roundedCornerRadius > 0) {
                transformations(
                    RoundedCornersTransformation(
                        roundedCornerRadius.toFloat(),
                        roundedCornerRadius.toFloat(),
                        roundedCornerRadius.toFloat(),
                        roundedCornerRadius.toFloat()
                    )
                )
            }
        }.build()) {
            // Without a view context the request is never enqueued.
            imageView?.context?.let {
                it.imageLoader.enqueue(this)
            }
        }
    }

    /**
     * The view is passed as both view and vv. The null check on vv guards the background
     * assignment, and onPulled is sent either way.
     */
    private fun pullForViewBgDrawableListener(view: View?, vv: View?, listener: IDrawablePullover.OnPullDrawableListener?, imageUrl: String?) = object : ImageRequest.Listener {
        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
            if (vv != null) {
                view?.background = result.drawable
            }
            listener?.onPulled(0, (result.drawable as? BitmapDrawable)?.bitmap, imageUrl)
        }

        override fun onStart(request: ImageRequest) {

        }

        override fun onError(request: ImageRequest, result: ErrorResult) {
            listener?.onFail(imageUrl, 0, result.throwable.message)
        }
    }

    /**
     * Blocks the calling thread until the load finishes. A null URL returns null without a
     * request, and any thrown failure is logged, reported and turned into null.
     */
    override fun pullDrawabeSync(context: Context?, imageUrl: String?): Bitmap? = imageUrl?.let {
        runCatching {
            with(ImageRequest.Builder(ApplicationInit.appContext).apply {
                data(imageUrl)
            }.build()) {
                // An error result with no drawable yields null. toBitmap() returns a
                // BitmapDrawable's own bitmap or draws other drawables into a new one.
                ApplicationInit.appContext.imageLoader.executeBlocking(this).drawable?.toBitmap()
            }
        }.onFailure {
            // Only exceptions reach here; an ErrorResult comes back as a normal return with a null
            // drawable.
            LogManager.logError(it)
            AnalyticsSa.reportException(it)
        }.getOrNull()
    }

    /**
     * Like the one-URL overload, but the size is set only when both sides are positive.
     */
    override fun pullDrawabeSync(context: Context?, imageUrl: String?, width: Int, height: Int): Bitmap? = imageUrl?.let {
        runCatching {
            with( ImageRequest.Builder(ApplicationInit.appContext).apply {
                data(imageUrl)
                if(width > 0 && height > 0) {
                    size(width, height)
                }
            }.build()) {
                ApplicationInit.appContext.imageLoader.executeBlocking(this).drawable?.toBitmap()
            }
        }.onFailure {
            LogManager.logError(it)
            AnalyticsSa.reportException(it)
        }.getOrNull()
    }

    /**
     * The corner transformation is always applied, including radius 0, and it is part of the
     * request.
     */
    override fun pullDrawabeSync(context: Context?, imageUrl: String?, width: Int, height: Int, roundCorner: Int): Bitmap? = imageUrl?.let {
        runCatching {
            with(ImageRequest.Builder(ApplicationInit.appContext).apply {
                data(imageUrl)
                if(width > 0 && height > 0) {
                    size(width, height)
                }
                transformations(RoundedCornersTransformation(roundCorner.toFloat(), roundCorner.toFloat(), roundCorner.toFloat(), roundCorner.toFloat()))
            }.build()) {
                ApplicationInit.appContext.imageLoader.executeBlocking(this).drawable?.toBitmap()
            }
        }.onFailure {
            LogManager.logError(it)
            AnalyticsSa.reportException(it)
        }.getOrNull()
    }

    override fun setImageCache(array: SparseArray<SoftReference<Drawable?>?>?) {
    }

    /**
     * `?: return` leaves the method when the view or its loader is null. Otherwise Coil draws the
     * result straight into the ImageView.
     */
    override fun pullForImageView(url: String?, imageView: ImageView?) {
        with(imageView?.context?.imageLoader ?: return) {
            this.enqueue(ImageRequest.Builder(imageView.context).apply {
                data(url)
                target(imageView)
            }.build())
        }
    }

    /**
     * Same as the plain overload, plus a listener that reports the bitmap or the failure message.
     */
    override fun pullForImageView(url: String?, imageView: ImageView?, l: IDrawablePullover.onDrawablePullListener?) {
        with(imageView?.context?.imageLoader ?: return) {
            this.enqueue(ImageRequest.Builder(imageView.context).apply {
                data(url)
                target(imageView)
                listener(pullForImageViewListener(l, url, l, url))
            }.build())
        }
    }

    /**
     * Crossfade is off, so the result replaces the placeholder without a fade; the given drawable
     * also serves as the error image.
     */
    override fun pullForImageView(url: String?, drawable: Drawable?, imageView: ImageView?, l: IDrawablePullover.onDrawablePullListener?) {
        with(imageView?.context?.imageLoader ?: return) {
            this.enqueue(ImageRequest.Builder(imageView.context).apply {
                data(url)
                target(imageView)
                placeholder(drawable)
                crossfade(false)
                error(drawable)
                listener(pullForImageViewListener(l, url, l, url))
            }.build())
        }
    }

    /**
     * Loads into the view with the resource as both placeholder and error image, and always
     * applies the corner radius.
     */
    override fun pullForImageView(url: String?, drawableRes: Int, defWidth: Int, defHeight: Int, roundCornerRadius: Int, roundCorners: Int, imageView: ImageView?) {
        with(imageView?.context?.imageLoader ?: return) {
            this.enqueue(ImageRequest.Builder(imageView.context).apply {
                data(url)
                target(imageView)
                placeholder(drawableRes)
                error(drawableRes)
                if (defWidth > 0 && defHeight > 0) {
                    size(defWidth, defHeight)
                }
                transformations(RoundedCornersTransformation(roundCornerRadius.toFloat(), roundCornerRadius.toFloat(), roundCornerRadius.toFloat(), roundCornerRadius.toFloat()))
            }.build())
        }
    }

    /**
     * Same request as the overload above: resource placeholder and error image, optional size, and
     * a uniform corner radius.
     */
    override fun pullForImageView(url: String?, drawableRes: Int, defWidth: Int, defHeight: Int, roundCornerRadius: Int, imageView: ImageView?) {
        with(imageView?.context?.imageLoader ?: return) {
            this.enqueue(ImageRequest.Builder(imageView.context).apply {
                data(url)
                target(imageView)
                placeholder(drawableRes)
                error(drawableRes)
                if (defWidth > 0 && defHeight > 0) {
                    size(defWidth, defHeight)
                }
                transformations(RoundedCornersTransformation(roundCornerRadius.toFloat(), roundCornerRadius.toFloat(), roundCornerRadius.toFloat(), roundCornerRadius.toFloat()))
            }.build())
        }
    }

    /**
     * Resource placeholder and error image only, with no size or transformation.
     */
    override fun pullForImageView(url: String?, drawableRes: Int, imageView: ImageView?) {
        with(imageView?.context?.imageLoader ?: return) {
            this.enqueue(ImageRequest.Builder(imageView.context).apply {
                data(url)
                target(imageView)
                placeholder(drawableRes)
                error(drawableRes)
            }.build())
        }
    }

    override fun pullForViewBg(url: String?, view: View?) = pullForViewBg(url, 0, 0, 0, 0, view, null)

    override fun pullForViewBg(url: String?, view: View?, listener: IDrawablePullover.OnPullDrawableListener?) =
        pullForViewBg(url, 0, 0, 0, 0, view, listener)

    override fun pullForViewBg(url: String?, defaultDrawableId: Int, view: View?) = pullForViewBg(url, defaultDrawableId, 0, 0, 0, view, null)

    override fun pullForViewBg(url: String?, defaultDrawableId: Int, view: View?, listener: IDrawablePullover.OnPullDrawableListener?) =
        pullForViewBg(url, defaultDrawableId, 0, 0, 0, view, listener)

    override fun pullForViewBg(url: String?, width: Int, height: Int, defaultDrawableId: Int, errorDrawableId: Int, view: View?) =
        pullForViewBg(url, defaultDrawableId, width, height, 0, view, null)

    override fun pullForViewBg(url: String?, defaultDrawable: Drawable?, view: View?) = pullForViewBg(url, defaultDrawable, 0, 0, 0, view, null)

    override fun pullForViewBg(url: String?, defaultDrawable: Drawable?, view: View?, listener: IDrawablePullover.OnPullDrawableListener?) =
        pullForViewBg(url, defaultDrawable, 0, 0, 0, view, listener)

    override fun pullForImageView(url: String?, drawable: Drawable?, imageView: ImageView?) = pullForImageView(url, drawable, imageView, null)

    /**
     * Looks up the raw URL string as the memory key, so a hit needs an entry stored under exactly
     * that key. A null URL returns null.
     */
    override fun getFromMemory(url: String?): Bitmap? {
        if(url != null) {
            return ApplicationInit.appContext.imageLoader.memoryCache?.get(MemoryCache.Key(url))?.bitmap
        }
        return null
    }

    /**
     * Converts Coil callbacks to onDrawablePullListener calls. Non-bitmap drawables are reported
     * with a null bitmap.
     */
    private fun pullForImageViewListener(listener: IDrawablePullover.onDrawablePullListener?, imageUrl: String?, weakRefListener: IDrawablePullover.onDrawablePullListener?, weakRef: String?) = object : ImageRequest.Listener {
        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
            listener?.onPulled(0, (result.drawable as? BitmapDrawable)?.bitmap, imageUrl)
        }

        override fun onStart(request: ImageRequest) {

        }

        override fun onError(request: ImageRequest, result: ErrorResult) {
            weakRefListener?.onFail(weakRef, 0, result.throwable.message)
        }
    }

    /**
     * Resuming is debounced: each call cancels the pending run and reschedules it 80 ms later.
     * Calls at t=0 and t=50 ms clear the pause at about t=130 ms.
     */
    override fun resume() {
        handler.removeCallbacks(runnable)
        handler.postDelayed(runnable, 80)
    }

    /**
     * Schedules a resume only while paused, so calling it when loading is active posts nothing.
     */
    override fun resumeIfNeed() {
        if(isPaused) {
            resume()
        }
    }

    /**
     * Cancelling the pending runnable matters: a resume followed within 80 ms by a pause leaves
     * loading paused instead of having the delayed runnable clear the flag.
     */
    override fun pause() {
        isPaused = true
        handler.removeCallbacks(runnable)
    }

    /**
     * Completes and removes every parked deferred, releasing all requests blocked in
     * waitCondition. The poll result is null-checked because another thread may empty the queue
     * between isEmpty and poll.
     */
    fun satisfyCondition() {
        while (!concurrentQueue.isEmpty()) {
            val deferred = concurrentQueue.poll()
            deferred?.complete(Unit)
            deferred?.cancel()
        }
    }

    /**
     * A null URL does nothing. Memory caching is off and disk caching is on for this request, and
     * CoilDrawableLoadFileListener receives the callbacks.
     */
    override fun loadFile(url: String?, l: IDrawablePullover.OnFileLoadListener?) {
        url?.let {
            with(ImageRequest.Builder(ApplicationInit.appContext).apply {
                data(it)
                memoryCachePolicy(CachePolicy.DISABLED)
                diskCachePolicy(CachePolicy.ENABLED)
                listener(CoilDrawableLoadFileListener(l, url, l, url))
            }.build()) {
                ApplicationInit.appContext.imageLoader.enqueue(this)
            }
        }
    }

    /**
     * No target and no null-URL check: the request is enqueued as is, and the result reaches only
     * the listener.
     */
    override fun loadImage(url: String?, l: IDrawablePullover.onDrawablePullListener?) {
        with(ImageRequest.Builder(ApplicationInit.appContext).apply {
            data(url)
            listener(pullForImageViewListener(l, url, l, url))
        }.build()) {
            ApplicationInit.appContext.imageLoader.enqueue(this)
        }
    }

    override fun displayGif(url: String?, view: ImageView?, listener: IDrawablePullover.onDrawablePullListener?) {
        displayGif(url, 0, view, null)
    }

    override fun displayGif(url: String?, view: ImageView?) {
        displayGif(url, 0, view)
    }

    /**
     * A null view enqueues nothing. The image loads into the view and the listener gets the bitmap
     * or failure.
     */
    override fun displayGif(url: String?, defaultResource: Int, view: ImageView?, listener: IDrawablePullover.onDrawablePullListener?) {
        if (view != null) {
            view.context.imageLoader.enqueue(ImageRequest.Builder(view.context)
                .data(url)
                .target(view)
                .placeholder(defaultResource)
                .listener(displayGifListener(listener, url, listener, url))
                .build())
        }
    }

    /**
     * Same mapping as the other listener factories, with an empty onCancel added.
     */
    private fun displayGifListener(listener: IDrawablePullover.onDrawablePullListener?, imageUrl: String?, weakRefListener: IDrawablePullover.onDrawablePullListener?, weakRef: String?): ImageRequest.Listener {
        return object : ImageRequest.Listener {
            override fun onStart(request: ImageRequest) {

            }

            override fun onCancel(request: ImageRequest) {

            }

            override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                listener?.onPulled(0, (result.drawable as? BitmapDrawable)?.bitmap, imageUrl)
            }

            override fun onError(request: ImageRequest, result: ErrorResult) {
                weakRefListener?.onFail(weakRef, 0, result.throwable.message)
            }
        }
    }

    override fun displayGif(url: String?, defaultResource: Int, view: ImageView?) {
        displayGif(url, defaultResource, view, null)
    }

    override fun releaseHolderCache() {
    }

    override fun handleMessage(msg: Message?) {

    }

    override fun destroy() {

    }

    /**
     * Returns the disk-cached file for a URL, or null when the URL is null, the entry is missing,
     * reading throws or the file no longer exists.
     */
    override fun getFile(imageUrl: String?): File? {
        return imageUrl?.let {
            // Declared outside the try so the finally block can close it even when get() or
            // toFile() throws.
            var snapshot: DiskCache.Snapshot? = null
            try {
                // The URL string is used directly as the disk cache key.
                snapshot = ApplicationInit.appContext.imageLoader.diskCache?.get(imageUrl)
                snapshot?.data?.toFile()
            } catch (ignore: Throwable) {
                null
            } finally {
                // Closing is wrapped in runCatching so a failing close cannot replace the result
                // or throw from the method.
                runCatching { snapshot?.close() }
            }
        }?.takeIf {
            // Drops a path whose file has disappeared, so callers receive only files that exist at
            // this check.
            it.exists()
        }
    }

    override fun deleteCacheFile(streamUrl: String?) {

    }

    /**
     * Clears only the memory cache, and any exception is swallowed.
     */
    override fun clearMemoryCache() {
        val loader = ApplicationInit.appContext.imageLoader
        runCatching {
            loader.memoryCache?.clear()
        }
    }

    /**
     * Clears memory first, then disk, both inside runCatching; an exception in the first step
     * skips the second.
     */
    override fun clearCache(context: Context?) {
        runCatching {
            ApplicationInit.appContext?.let {
                it.imageLoader.memoryCache?.clear()
            }
            ApplicationInit.appContext?.let {
                it.imageLoader.diskCache?.clear()
            }
        }
    }

    override fun finish() {

    }

    /**
     * A null view is ignored. dispose cancels the request Coil has attached to the view.
     */
    override fun cancelDisplayTask(iv: ImageView?) {
        iv?.let {
            CoilUtils.dispose(it)
        }
    }

    override fun releaseResource() {

    }

    /**
     * Returns true only when the memory cache has an entry under data.toString(). Null data or no
     * cache gives false.
     */
    fun hasMemoryCache(url: Any?): Boolean {
        return url?.let {
            // Both String URLs and other data types are looked up by their string form.
            ApplicationInit.appContext.imageLoader.memoryCache?.get(MemoryCache.Key(it.toString()))
        }?.let {
            true
        }?:false
    }

    /**
     * Inner class so it can read isPaused and call waitCondition on the owning instance.
     */
    inner class RequestInterceptor: Interceptor {
        override suspend fun intercept(chain: Interceptor.Chain): ImageResult {
            // A memory hit passes straight through even while paused, since it needs no network or
            // disk read.
            if(hasMemoryCache(chain.request.data)) {
                // does not await when memory cache is hit
            } else {
                // The suspension lasts until resume's runnable drains the queue, so requests made
                // during a long scroll wait until it ends.
                if (isPaused) {
                    // avoid HTTP or local read request when paused
                    waitCondition()
                }
            }

            // let the QA configuration rewrite the request url
            val rebuildUrl = QAConfigHelp.replaceHost(chain.request.data.toString())

            // The rebuilt request carries the rewritten string as its data, replacing the original
            // data object with its string form.
            val request = chain.request.newBuilder().data(rebuildUrl).build()
            return chain.proceed(request)
        }

    }

    /**
     * Runs up to two BitmapProcessor steps on the decoded bitmap, pre first and then post on the
     * result of pre.
     */
    class CustomTransformation(var preProcessor: BitmapProcessor?, var postProcessor: BitmapProcessor?): Transformation {
        /**
         * The key uses identity hash codes, so only the same processor instances share cached
         * results; a null processor contributes 0.
         */
        override val cacheKey: String
            get() = "${javaClass.name}-${System.identityHashCode(preProcessor)}-${System.identityHashCode(postProcessor)}"

        /**
         * Each step is isolated by runCatching: if a step throws or returns null, the bitmap from
         * the previous step is kept. If pre fails, post still runs on the input.
         */
        override suspend fun transform(input: Bitmap, size: Size): Bitmap {
            var rebuildBitmap = input
            runCatching {
                preProcessor?.process(rebuildBitmap)?.let {
                    rebuildBitmap = it
                }
            }

            runCatching {
                postProcessor?.process(rebuildBitmap)?.let {
                    rebuildBitmap = it
                }
            }

            // With both processors null, the input bitmap is returned unchanged.
            return rebuildBitmap
        }
    }

    /**
     * Always returns null; the processed bitmap reaches the caller only through the listener. A
     * null context enqueues nothing.
     */
    override fun pullDrawable(context: Context?, imageUrl: String?, defaultDrawableResId: Int, preProcessor: BitmapProcessor?, postProcessor: BitmapProcessor?, listener: IDrawablePullover.OnPullDrawableListener?): Future<Drawable>? {
        context?.applicationContext?.let {
            with(ImageRequest.Builder(it).apply {
                placeholder(defaultDrawableResId)
                error(defaultDrawableResId)
                fallback(defaultDrawableResId)
                // Only one transformation is set, so no size or corner options apply here.
                transformations(CustomTransformation(preProcessor, postProcessor))
                data(imageUrl)
                this.listener(pullDrawableProcessorListener(listener, imageUrl, listener, imageUrl))
            }.build()) {
                it.imageLoader.enqueue(this)
            }
        }
        return null
    }

}
