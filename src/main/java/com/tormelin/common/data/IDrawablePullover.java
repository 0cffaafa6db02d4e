/*
 * Declares the image-loading contract that screens use: overloads that fill a view background or
 * an ImageView from a URL, async pulls that return a Future<Drawable>, synchronous Bitmap pulls,
 * GIF display, and cache and lifecycle hooks. Results reach callers through the nested listener
 * types. An instance comes from DrawablePulloverFactory, as ViewPictureActivity shows.
 */
package com.tormelin.common.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.tormelin.common.bitmaps.BitmapProcessor;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.concurrent.Future;

public interface IDrawablePullover {
    /**
     * Background overloads take the wider OnPullDrawableListener, so any implementation fits,
     * including OnPullDrawableAdapter.
     */
    void pullForViewBg(String url, int defaultDrawableId, View view, OnPullDrawableListener pullListener);

    /**
     * Defaults come as a resource id or a Drawable, while the error drawable is always a resource
     * id.
     */
    void pullForViewBg(String url, int width, int height, int defaultDrawableId, int errorDrawableId, View view, OnPullDrawableListener pullListener);

    void pullForViewBg(String url, int width, int height, int defaultDrawableId, int errorDrawableId, View view);

    void pullForViewBg(String url, Drawable defaultDrawable, int width, int height, int errorDrawableId, View view, OnPullDrawableListener pullListener);

    void pullForViewBg(String url, View view, OnPullDrawableListener pullListener);

    /**
     * ImageView overloads that take a listener require the narrower onDrawablePullListener, so a
     * class that implements only OnPullDrawableListener cannot be passed here.
     */
    void pullForImageView(String url, ImageView imageView, onDrawablePullListener pullListener);

    void pullForImageView(String url, int width, int height, int defaultDrawableId, int errorDrawableId, ImageView imageView);

    void pullForImageView(String url, Drawable defaultDrawable, ImageView imageView, onDrawablePullListener pullListener);

    void pullForViewBg(String url, int defaultDrawableId, View view);

    void pullForViewBg(String url, Drawable defaultDrawable, View view);

    void pullForViewBg(String url, Drawable defaultDrawable, View view, OnPullDrawableListener pullListener);

    void pullForViewBg(String url, View view);

    void pullForImageView(String url, int defaultDrawableId, ImageView imageView);

    void pullForImageView(String url, ImageView imageView);

    void pullForImageView(String url, Drawable defaultDrawable, ImageView imageView);

    /**
     * Only this overload takes a retry count.
     */
    void pullForImageView(String url, int width, int height, int defaultDrawableId, int errorDrawableId, int retryNum, ImageView imageView);

    void loadImage(String url, onDrawablePullListener loadListener);

    /**
     * Results arrive through OnFileLoadListener: the URL and file on success, only the URL on
     * failure.
     */
    @Deprecated
    void loadFile(String url, OnFileLoadListener pullListener);

    void releaseResource();

    void destroy();

    /* Release ImageHolder Cache */
    void releaseHolderCache();

    //兼容方法，不建议使用
    @Deprecated
    File getFile(String url);

    void cancelDisplayTask(ImageView imageView);

    /**
     * Returns a Bitmap rather than a Drawable, and takes no listener.
     */
    Bitmap getFromMemory(String url);

    void clearCache(Context context);

    void deleteCacheFile(String uri);

    void handleMessage(Message msg);

    void finish();


    /**
     * Both callbacks are empty, so callers override only what they need; ViewPictureActivity
     * overrides just onPulled, so failures do nothing there.
     */
    public abstract class OnPullDrawableAdapter implements onDrawablePullListener {

        @Override
        public void onFail(String url, int errorCode, String error) {
        }

        @Override
        public void onPulled(int state, Bitmap drawable, String url) {
        }
    }

    public interface OnFileLoadListener {

        void onSuccess(String url, File file);

        void onFail(String url);
    }

    /**
     * The base callback pair; failures carry the URL, a numeric code and a message text.
     */
    public interface OnPullDrawableListener {
        /**
         * 拉取图片结束
         * @param state 拉取状态
         * @param result 图片
         * @param url 请求的url
         */
        void onPulled(int state, Bitmap result, String url);
        void onFail(String url, int errorCode, String error);
    }

    /**
     * Redeclares onFail with the same signature and adds nothing, yet it is the distinct type that
     * the ImageView overloads, loadImage and displayGif require.
     */
    public interface onDrawablePullListener extends OnPullDrawableListener {
        @Override
        void onFail(String url, int errorCode, String error);
    }

    void clearMemoryCache();

    /**
     * Takes the list to watch plus a caller's own scroll listener.
     */
    void pauseOnscroll(AbsListView listView, AbsListView.OnScrollListener customListener);

    void pause();

    void resume();

    void resumeIfNeed();

    /**
     * Async pulls need a Context and return a Future<Drawable> along with reporting to the
     * listener.
     */
    Future<Drawable> pullDrawable(Context context, String url, OnPullDrawableListener pullListener);

    Future<Drawable> pullDrawable(Context context, String url, int width, int height, int defaultDrawableId, OnPullDrawableListener pullListener);

    /**
     * This variant takes only a width and a main and a backup BitmapProcessor.
     */
    Future<Drawable> pullDrawable(Context context, String url, int width, BitmapProcessor mainPro, BitmapProcessor backupPro, OnPullDrawableListener pullListener);

    Future<Drawable> pullDrawable(Context context, String url, int width, int height, int defaultDrawableId, int errorDrawableId, OnPullDrawableListener pullListener);

    /**
     * Synchronous pulls return the Bitmap directly and take no listener.
     */
    public Bitmap pullDrawabeSync(Context context, String url);
    public Bitmap pullDrawabeSync(Context context, String url, int width, int height);
    public Bitmap pullDrawabeSync(Context context, String url, int width, int height, int defaultDrawable);

    /**
     * The cache maps int keys to soft references to drawables.
     */
    public void setImageCache(SparseArray<SoftReference<Drawable>> imageCache);

    /**
     * The four GIF overloads cover each mix of an optional default resource and an optional
     * listener.
     */
    public void displayGif(String  url, int defaultResource, ImageView imageView, onDrawablePullListener listener);
    public void displayGif(String  url, int defaultResource, ImageView imageView);
    public void displayGif(String  url, ImageView imageView, onDrawablePullListener listener);
    public void displayGif(String  url, ImageView imageView);

}
