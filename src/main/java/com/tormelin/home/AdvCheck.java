/*
 * Makes sure the advert images named in a cached response are on local storage, downloading any
 * that are missing and deleting any that are no longer listed. checkAsync or runCheck leads to
 * fetchAndCheck, which reads the cached Response_1012 (or, if none is cached, the splash response)
 * and passes it to handleResponse. handleResponse downloads each missing image through
 * downloadImage, calls the listener, and then prunes the image directory. downloadImage writes to
 * a temporary file, retries once, and replaces the target only on success. DefaultOnCheckListener
 * reports the download time of each new image as a timing event.
 */
package com.tormelin.home;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSONObject;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.analytics.SaConst;
import com.tormelin.bookread.text.CacheBuilderFactory;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.common.ResultMessage;
import com.tormelin.extend.DownResponseData;
import com.tormelin.extend.HttpCacheHelper;
import com.tormelin.extend.HttpHelper;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.net.ResultCode;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.splash.SplashHelper;
import com.tormelin.tracking.TrackPositionHelper2;
import com.tormelin.utilfile.file.FileUtil;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AdvCheck {

    public AdvCheck() {
    }

    public AdvCheck(int i) {
    }

    /** 检查广告内容并下载资源 */
    public void checkAsync(OnCheckedListener listener) {
        // Runs fetchAndCheck on ExecutorUtil's executor, so the cache read, the downloads and
        // every listener callback happen off the calling thread.
        ExecutorUtil.getExecutor().execute(()->{
            fetchAndCheck(listener);
        });
    }

    public final void fetchAndCheck(OnCheckedListener listener) {
        // Taken before the cache read, so each requestTime later passed to onImageReady also
        // covers the cache lookup and the downloads of earlier adverts in the list.
        long requestStart = System.currentTimeMillis();
        String cacheKey = StorageUtils.getAbsolutePath("/download/adv/91xmks.adv");

        HttpCacheHelper.Builder helper = CacheBuilderFactory.createBuilder(
                HttpCacheHelper.INSTANCE,
                ProtocolData.Response_1012.class
        );
        // In synchronous mode getCacheData returns the cached Response_1012 on this thread. A null
        // result means nothing is cached and triggers the splash fallback below.
        helper.setSynchronous(true);
        helper.setCacheKey(cacheKey);
        ProtocolData.Response_1012 response =
                (ProtocolData.Response_1012) helper.getCacheData();

        if (response == null) {
            // 没有缓存时使用启动页数据
            response = SplashHelper.fetchSplashResponse();
        }

        handleResponse(response, requestStart, listener);
    }

    @WorkerThread
    public final void handleResponse(ProtocolData.Response_1012 response, long requestStart, OnCheckedListener listener) {
        // A missing response or any resultState other than 10000 reports false and returns before
        // deleteStaleImages, so images already on disk are kept in that case.
        if (response == null || (response.resultState != 10000)) {
            if (listener != null) {
                listener.onChecked(false);
            }
            return;
        }
        // Becomes true once any advert image is on disk after its pass, whether it was already
        // there or was just downloaded.
        boolean hasDownloaded = false;
        List<String> imgSrcs = new ArrayList<>();
        if (response.pandaAdvInfoList != null && !response.pandaAdvInfoList.isEmpty()) {
            for (ProtocolData.PandaAdvInfo pandaAdv: response.pandaAdvInfoList) {
                // Added before the path check, so deleteStaleImages keeps this advert's file even
                // when its path cannot be resolved here.
                imgSrcs.add(pandaAdv.imgSrc);

                String filePath = StorageUtils.getAbsolutePath("/download/adv/img/" + ImageFileNames.imageFileName(pandaAdv.imgSrc));
                if (StringUtil.isEmpty(filePath)) {
                    continue;
                }
                File imgFile = new File(filePath);
                // 需要下载。
                if (!imgFile.exists() || imgFile.length() <= 0) {
                    // downloadImage replaces filePath only on success, so the file is checked
                    // again here to learn whether the download worked.
                    downloadImage(filePath, pandaAdv.imgSrc);
                    imgFile = new File(filePath);
                    if (imgFile.exists() && imgFile.length() > 0) {
                        hasDownloaded = true;

                        //下载开屏广告时存储图片文件并统计请求时间
                        if (listener != null) {
                            long requestEnd = System.currentTimeMillis();
                            long requestTime = requestEnd - requestStart;
                            // Called only for images downloaded in this pass, not for ones already
                            // on disk. For example, requestStart at 1000 ms and this image
                            // finishing at 3450 ms gives requestTime 2450.
                            listener.onImageReady(filePath, requestTime, pandaAdv);
                        }
                    }

                } else {
                    hasDownloaded = true;
                }
            }
        }

        if (listener != null) {
            // Called once for each successful response, after all of its onImageReady calls.
            listener.onChecked(hasDownloaded);
        }

        // 清理浪费空间
        deleteStaleImages(imgSrcs);
    }

    /**
     * Deletes each entry in the advert image directory whose name matches the imageFileName of no
     * entry in imgSrcs. With a null or empty list every entry passes the filter, so an empty
     * advert list clears the directory.
     */
    public final void deleteStaleImages(final List<String> imgSrcs) {
        File file = new File(StorageUtils.getAbsolutePath("/download/adv/img/"));
        if (file.exists() && file.isDirectory()) {
            File[] imgs = file.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    // In this filter, true means the entry will be deleted.
                    if(imgSrcs == null || imgSrcs.size() == 0){
                        return true;
                    }else{
                        for(String imgSrc : imgSrcs){
                            if(filename.equals(ImageFileNames.imageFileName(imgSrc))){
                                return false;
                            }
                        }
                    }
                    return true;
                }
            });
            if (null != imgs) {
                for (File img : imgs) {
                    FileUtil.deleteFile(img);
                }
            }
        }
    }

    @WorkerThread
    public static void downloadImage(String imageFile, String imageUrl) {
        if (TextUtils.isEmpty(imageFile) || TextUtils.isEmpty(imageUrl))
            return;

        // The download goes to a name with a millisecond suffix. A half-written file therefore
        // never sits at imageFile, which callers treat as ready once it exists and is non-empty.
        String tmpImageFrom = imageFile + "." + System.currentTimeMillis();
        // The suffixed path is made relative and resolved again by getWritablePath with a size
        // argument of 20 * 1024 * 1024 = 20971520. The download goes to the path it returns, not
        // to tmpImageFrom.
        String tmpImageTo = StorageUtils.getWritablePath(FileUtil.toRelativePath(tmpImageFrom), 20 * 1024 * 1024L);

        HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(String.class);
        builder.setUrl(imageUrl);
        builder.setFilePath(tmpImageTo);
        builder.setSyncRequest(true);
        DownResponseData responseData = builder.download();
        ResultMessage resultMessage;
        // The outcome is mapped to 0 for OK_0, to -9 for any other code (with the throwable's
        // message), and to -90 when there is no response data.
        if (responseData != null) {
            if (ResultCode.OK_0.getCode() == responseData.getCode()) {
                resultMessage = new ResultMessage(0);
            } else {
                resultMessage = new ResultMessage(-9);
                resultMessage.errorMsg = responseData.getT() == null ? null : responseData.getT().getMessage();
            }
        } else {
            resultMessage = new ResultMessage(-90);
        }

        // 失败后重试一次
        if (resultMessage.getCode() != 0) {
            // The partial temporary file is removed so the retry writes to the same path from
            // scratch.
            deleteFile(tmpImageTo);

            // The single retry builds its HttpHelper directly rather than through
            // HttpBuilderFactory, with the same URL, target file and synchronous mode.
            HttpHelper.Builder retryBuilder = new HttpHelper().newBuilder();
            retryBuilder.setDataClass(String.class);
            retryBuilder.setUrl(imageUrl);
            retryBuilder.setFilePath(tmpImageTo);
            retryBuilder.setSyncRequest(true);
            DownResponseData retryData = retryBuilder.download();
            if (retryData != null) {
                if (ResultCode.OK_0.getCode() == retryData.getCode()) {
                    resultMessage = new ResultMessage(0);
                } else {
                    resultMessage = new ResultMessage(-9);
                    resultMessage.errorMsg = retryData.getT() == null ? null : retryData.getT().getMessage();
                }
            } else {
                resultMessage = new ResultMessage(-90);
            }

            // After a second failure the temporary file is removed and imageFile is left exactly
            // as it was.
            if (resultMessage.getCode() != 0) {
                deleteFile(tmpImageTo);
                return;
            }
        }

        // The old image is deleted first so the rename can take its name. renameFile returns
        // quietly if the temporary file is missing.
        deleteFile(imageFile);
        renameFile(tmpImageTo, imageFile);
    }

    /**
     * Makes sure the advert image is on disk: a missing or empty file is downloaded again from
     * imageUrl on the calling (worker) thread.
     */
    @WorkerThread
    public static void checkImage(String imageFile, String imageUrl) {
        if (TextUtils.isEmpty(imageFile) || TextUtils.isEmpty(imageUrl)) {
            return;
        }
        File file = new File(imageFile);
        if (!file.exists() || file.length() == 0) {
            downloadImage(imageFile, imageUrl);
        }
    }

    public static void deleteFile(String filePath) {
        if (TextUtils.isEmpty(filePath))
            return;

        File target = new File(filePath);
        // Empty paths, missing files and directories are ignored; only existing regular files are
        // deleted.
        if (!target.exists() || !target.isFile())
            return;

        FileUtil.deleteFile(target);
    }

    public static void renameFile(String from, String to) {
        if (TextUtils.isEmpty(from) || TextUtils.isEmpty(to))
            return;

        File f = new File(from);
        if (!f.exists() || !f.isFile())
            return;

        f.renameTo(new File(to));
    }

    public static class DefaultOnCheckListener implements OnCheckedListener{
        /**
         * Held weakly so a listener handed to the background check does not keep the activity
         * alive. onImageReady drops the event once the activity is destroyed.
         */
        public WeakReference<Activity> activityRef;
        public DefaultOnCheckListener(Activity activity){
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onChecked(boolean hasCacheImg) {

        }

        @Override
        public void onImageReady(String path, long millis, ProtocolData.PandaAdvInfo adv) {
            // Runs on the worker thread that called handleResponse, not on the UI thread.
            final Activity activity = activityRef.get();
            if(com.tormelin.frame.Utils.isActivityDestroyed(activity)){
                return;
            }
            JSONObject trackData = TrackPositionHelper2.createTrackData(SaConst.SPLASH_ADV_TIMING.id);
            // millis / 10 is integer division on a long; dividing by 100.0F then gives seconds
            // truncated to hundredths. For example, 2456 ms becomes 245 and then 2.45.
            float requestTime = millis / 10 / 100.0F;
            trackData.put("requestTime", requestTime);

            // 开屏广告下载时上报
            TrackPositionHelper2.trackEvent(activity, "CDTiming", trackData);
        }
    }

    /**
     * Runs the whole check synchronously on the caller's thread, unlike checkAsync.
     */
    public static void runCheck(AdvCheck advCheck, OnCheckedListener onCheckedListener){
        advCheck.fetchAndCheck(onCheckedListener);
    }

    /**
     * Returns true when packageName is empty, when the package is not installed, or when
     * Utils.isVersionOlder reports true for versionCode. Because of short-circuiting,
     * isPackageInstalled never sees an empty name.
     */
    public static boolean needsUpdate(Context context, String packageName, String versionCode){
        if (TextUtils.isEmpty(packageName)
                || !Utils.isPackageInstalled(context, packageName)
                || Utils.isVersionOlder(packageName, versionCode)) {
            return true;
        }
        return false;
    }

    /**
     * For a successful response, onImageReady fires zero or more times, each time before the
     * single onChecked. A failed or missing response yields only onChecked(false).
     */
    public interface OnCheckedListener{
        void onChecked(boolean hasCacheImg);
        @WorkerThread
        void onImageReady(String path, long requestTime, ProtocolData.PandaAdvInfo advInfo);
    }
}
