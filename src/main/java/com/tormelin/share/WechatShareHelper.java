/*
 * Builds book share images for sharing to a friend chat or to a circle feed, then hands the result
 * back through PrepareSharePictureListener. requestShareInfo fetches share details from the
 * server. A share type of 1 leads to MiniProgramData plus a rendered progress image; any other
 * type leads to a rendered circle image. Each save method inflates a layout in an AsyncTask on the
 * thread pool, renders it to a bitmap, and writes it as a JPEG to a fixed file in the temp
 * directory. It then reports on the main thread in onPostExecute. Failures are reported as
 * onPrepared("", null), except where a cleared context ends the friend path silently.
 */
package com.tormelin.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormelin.ApplicationInit;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.common.BitmapHelper;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.view.BookCoverBgFactory;
import com.tormelin.common.view.BookCoverLayout;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.share.dto.MiniProgramData;

import java.io.File;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;

public class WechatShareHelper {
    /**
     * Renders the friend-share image synchronously on the calling thread and returns null if
     * rendering throws.
     */
    public static Bitmap createProgressShareBitmap(Context context, String coverUrl) {
        return renderProgressShareBitmap(context, coverUrl);
    }

    /**
     * Renders the circle-share image synchronously on the calling thread; exceptions from
     * rendering reach the caller.
     */
    public static Bitmap createCircleShareBitmap(Context context, ProtocolData.Response_40076 dto) {
        return renderCircleShareBitmap(context, dto);
    }

    /**
     * shareInfo must be a ShareData, because the cast below throws ClassCastException for any
     * other type. The request id 40076 is used for both the URL and the tag.
     */
    public static void requestShareInfo(final Context context, final int shareType,
                                        final PrepareSharePictureListener listener, Object shareInfo) {
        NetWriter netWriter = new NetWriter();
        ShareData data = (ShareData) shareInfo;
        netWriter.append("BookId", data.getBookId());
        netWriter.append("BookType", data.getType());
        netWriter.append("ShareType", shareType);

        String url = netWriter.url(40076);
        HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setUrl(url);
        builder.setTag(40076);
        builder.setDataClass(ProtocolData.Response_40076.class);
        builder.setForcePull(true);
        builder.setCallback(new HttpCallback<ProtocolData.Response_40076>() {

                    @Override
                    public void onPulled(@Nullable ProtocolData.Response_40076 response) {
                        // Only resultState 10000 is treated as success. Any other value, like a
                        // network error in onError, gives the listener an empty path and null
                        // info.
                        if (response.resultState == 10000) {
                            if (shareType == 1) {
                                // Title and description both receive response.description, while
                                // the type comes from the caller's ShareData rather than the
                                // response.
                                MiniProgramData data = new MiniProgramData(0);
                                data.path = response.path;
                                data.title = data.description = response.description;
                                data.appId = response.smallAppId;

                                int type = ((ShareData) shareInfo).getType();
                                data.type = type;

                                // A mini program share needs both a path and an appId. If either
                                // is empty, no image is rendered and the listener gets the failure
                                // result.
                                if (!TextUtils.isEmpty(data.path)
                                    && !TextUtils.isEmpty(data.appId)) {
                                    saveFriendSharePictureAsync(context, response.coverUrl, data, listener);
                                } else {
                                    if (listener != null) {
                                        listener.onPrepared("", null);
                                    }
                                }
                            } else {
                                saveCircleSharePictureAsync(context, response, listener);
                            }
                        } else {
                            if (listener != null) {
                                listener.onPrepared("", null);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, @Nullable Throwable error) {
                        if (listener != null) {
                            listener.onPrepared("", null);
                        }
                    }
                });
        builder.get();
    }

    /**
     * Entry point for callers that already hold a cover URL and MiniProgramData, skipping the
     * server request.
     */
    public static void prepareFriendSharePicture(Context context, String coverUrl, MiniProgramData miniProgramData,
                                             PrepareSharePictureListener listener) {
        saveFriendSharePictureAsync(context, coverUrl, miniProgramData, listener);
    }

    /**
     * Entry point for callers that already hold a server response, skipping the request.
     */
    public static void prepareCircleSharePicture(Context context, ProtocolData.Response_40076 dto,
                                                 PrepareSharePictureListener listener) {
        saveCircleSharePictureAsync(context, dto, listener);
    }

    /**
     * On success the listener receives an empty path and the same MiniProgramData, with imageUrl
     * set to a file URL of the saved JPEG.
     */
    public static void saveFriendSharePictureAsync(Context context, String coverUrl,
                                                   MiniProgramData miniProgramData,
                                                   PrepareSharePictureListener listener) {
        // The context is held only softly. If it has been cleared when the task runs,
        // doInBackground returns null, which is then treated as a failure.
        final SoftReference<Context> softReference = new SoftReference<>(context);
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                Context context = softReference.get();
                if (context == null) {
                    return null;
                }

                Bitmap bitmap = renderProgressShareBitmap(context, coverUrl);
                String imagePath = null;
                if (bitmap != null && !bitmap.isRecycled()) {
                    // The file name is fixed, so each call overwrites the previous friend-share
                    // image.
                    imagePath = StorageUtils.getDirectory("temp", 0) + "/share_friend.jpg";
                    BitmapHelper.saveBitmap(bitmap, 100, imagePath, true, Bitmap.CompressFormat.JPEG);
                    bitmap.recycle();
                    try {
                        // Turns the absolute path into a URL string, e.g.
                        // "/sdcard/temp/share_friend.jpg" becomes
                        // "file:/sdcard/temp/share_friend.jpg". The plain path is returned if URL
                        // conversion throws.
                        return new File(imagePath).toURI().toURL().toString();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        return imagePath;
                    }
                }
                // Still null here when rendering gave no usable bitmap, which sends onPostExecute
                // down the toast-and-failure branch.
                return imagePath;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // Null means either the context was gone or rendering failed. Both cases show the
                // error toast and report "" with null info.
                if (s == null) {
                    ToastHelper.showToast(com.tormelin.share.R.string.error_title);
                    if (listener != null) {
                        listener.onPrepared("", null);
                    }
                } else {
                    // If the context was cleared after the background step, the listener is never
                    // called.
                    if (softReference.get() == null) {
                        return;
                    }
                    // The caller's MiniProgramData object is modified in place before being passed
                    // back.
                    miniProgramData.imageUrl = s;
                    if (listener != null) {
                        listener.onPrepared("", miniProgramData);
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * The listener receives the saved JPEG path and null info. If the context was cleared before
     * the task ran, the path is null and no toast is shown.
     */
    public static void saveCircleSharePictureAsync(Context context, ProtocolData.Response_40076 dto,
                                                   PrepareSharePictureListener listener) {
        final SoftReference<Context> softReference = new SoftReference<>(context);
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                Context context = softReference.get();
                if (context == null) {
                    return null;
                }

                Bitmap bitmap = renderCircleShareBitmap(context, dto);
                // Fixed file name: each call overwrites the previous circle-share image.
                String imagePath = StorageUtils.getDirectory("temp", 0) + "/share_circle.jpg";
                BitmapHelper
                    .saveBitmap(bitmap, 100, imagePath, true, Bitmap.CompressFormat.JPEG);
                bitmap.recycle();
                return imagePath;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // Called on every outcome, including a null path.
                if (listener != null) {
                    listener.onPrepared(s, null);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Draws the cover into share_progress_layout and renders the view at 320dp by 256dp. Any
     * throwable from rendering is printed and null is returned.
     */
    public static Bitmap renderProgressShareBitmap(
            Context context, String coverPath) {

        View view = View.inflate(context, R.layout.share_progress_layout, null);
        ImageView cover = (ImageView) view.findViewById(R.id.cover);
        Bitmap bitmap = DrawablePulloverFactory.createDrawablePullover().pullDrawabeSync(context, coverPath);
        // A pulled bitmap counts as unusable when it is null, recycled, or has no config. In that
        // case the default cover style's resource is decoded instead.
        if (null == bitmap || bitmap.isRecycled() || bitmap.getConfig() == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), BookCoverLayout.CoverStyle.getCoverResID(BookCoverLayout.CoverStyle.DEFAULT));
        }
        cover.setImageBitmap(bitmap);
        cover.setImageBitmap(bitmap);
        Bitmap bmp = null;
        try {
            bmp = BitmapHelper.createViewBitmap(
                    view,
                    Utils.dpToPxCtx(320),
                    com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 256));
        } catch (final Throwable e) {
            e.printStackTrace();
        }
        return bmp;
    }

    /**
     * Fills share_to_circle_layout with the cover, book name, author, description and QR code,
     * then renders it at 360dp by 476dp. There is no try/catch, so failures propagate to the
     * caller.
     */
    public static Bitmap renderCircleShareBitmap(Context context, ProtocolData.Response_40076 dto) {
        View view = View.inflate(context, R.layout.share_to_circle_layout, null);
        ImageView cover = (ImageView) view.findViewById(R.id.cover);
        Bitmap bitmap = DrawablePulloverFactory.createDrawablePullover().pullDrawabeSync(context, dto.coverUrl);
        // Only the main cover falls back to the default drawable. cover1 and cover2 below get the
        // pulled bitmap, or no image when it is unusable.
        if (null == bitmap || bitmap.isRecycled() || bitmap.getConfig() == null) {
            cover.setImageDrawable(BookCoverBgFactory.createCoverBg());
            bitmap = null;
        } else {
            cover.setImageBitmap(bitmap);
        }
        ImageView cover1 = (ImageView) view.findViewById(R.id.cover1);
        ImageView cover2 = (ImageView) view.findViewById(R.id.cover2);
        cover1.setImageBitmap(bitmap);
        cover2.setImageBitmap(bitmap);
        // The two extra cover copies are drawn at half opacity behind the main cover.
        cover2.setAlpha(0.5f);
        cover1.setAlpha(0.5f);
        TextView bookName = (TextView) view.findViewById(R.id.book_name);
        bookName.setText(dto.bookName);
        TextView author = (TextView) view.findViewById(R.id.author);
        author.setText(dto.authorName);
        TextView content = (TextView) view.findViewById(com.tormelin.share.R.id.content);
        content.setText(dto.description);
        ImageView qrCode = (ImageView) view.findViewById(R.id.qr_code);
        // The QR code is fetched the same way as the cover but has no fallback image.
        qrCode.setImageBitmap(DrawablePulloverFactory.createDrawablePullover().pullDrawabeSync(context, dto.qrCodeUrl));

        Bitmap bmp = BitmapHelper.createViewBitmap(view, Utils.dpToPxCtx(360), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 476));
        return bmp;
    }

    /**
     * path carries the circle image path, or "" for the friend path and for failures. shareInfo
     * carries MiniProgramData only on a successful friend share.
     */
    public interface PrepareSharePictureListener {
        void onPrepared(String path, Object shareInfo);
    }
}
