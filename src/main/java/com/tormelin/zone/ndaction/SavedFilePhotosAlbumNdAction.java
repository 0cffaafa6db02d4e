/*
 * Downloads an image and a file (typically a video) named in a JSON parameter, asks for
 * write-storage permission, and copies what arrived into the shared image and video collections
 * through MediaStore. When a view is present, it then reports to the page by running a JavaScript
 * callback with "1" or "0". execute parses the parameter on the calling thread and runs both
 * synchronous downloads on a background executor. It then switches to the UI thread to register
 * and launch the permission request, and a grant sends saveImageAndVideo back to the executor. The
 * permissionLauncher field is shared by requestStoragePermission and observeLifecycleForCleanup,
 * which unregisters it when the activity is destroyed.
 */
package com.tormelin.zone.ndaction;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.alibaba.fastjson.JSON;
import com.tormelin.ApplicationInit;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.changdulib.util.IoUtils;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.common.ResultMessage;
import com.tormelin.extend.DownResponseData;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.Utils;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.net.ResultCode;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.utilfile.file.FileUtil;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SavedFilePhotosAlbumNdAction extends NdAction {

    /**
     * Holds the launcher from the latest requestStoragePermission call, and each call overwrites
     * it. observeLifecycleForCleanup reads this field later to unregister the launcher on
     * ON_DESTROY.
     */
    public ActivityResultLauncher permissionLauncher;
    /**
     * Message codes sent to the handler after each gallery copy. failCode is sent for a failed
     * copy or an unopenable output, and successCode for a completed copy.
     */
    public static int failCode = -1;
    public static int successCode = 0;
    /**
     * Template for the page callback: runJsCallback puts its argument in place of %s, e.g. "1"
     * gives javascript:savedfilesphotosalbum('1').
     */
    public static String callbackFormat = "javascript:savedfilesphotosalbum('%s')";

    public SavedFilePhotosAlbumNdAction() {
        super(0);
    }

    public static String getCallbackFormat() {
        return callbackFormat;
    }
    /**
     * Matches any URL that has a "?" among non-whitespace characters; extractExtension uses a
     * match to decide whether to cut off a query before reading the extension.
     */
    public static final Pattern queryPattern = Pattern.compile("\\S*[?]\\S*");

    /**
     * 解析扩展
     *
     * @param url 图片链接
     */
    public static String parseExtension(String url) {
        return extractExtension(url);
    }

    /**
     * Builds this action's own ndaction URL with the given url in place of %s, e.g. "x" becomes
     * ndaction:savedfilesphotosalbum(x).
     */
    public static String buildActionUrl(String url) {
        String instruction = "savedfilesphotosalbum";
        String format = "ndaction:" + instruction + "(%s)";
        return FormatStringUtils.format(format, url);
    }

    public static String extractExtension(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Matcher matcher = queryPattern.matcher(url);
        String[] split = url.toString().split("/");
        String s = split[split.length - 1];

        if (matcher.find()) {
            String[] parts = s.split("\\?")[0].split("\\.");
            return parts.length > 1 ? parts[parts.length - 1] : "";
        } else if (s.length() > 1) {
            String[] parts = s.split("\\.");
            return parts.length > 1 ? parts[parts.length - 1] : "";
        }

        return "";
    }

    @Override
    public int execute(final WebView view, final Entity entity, final NdActionHandler handler) {
        // A null entity, an empty parameter or an empty map returns 0 before any work starts, so
        // the page receives no callback in those cases.
        if (null == entity)
            return 0;

        String parameter = entity.getParameterString();
        if (TextUtils.isEmpty(parameter)) return 0;
        // The parameter arrives as URL-encoded JSON with optional "img" and "file" keys, and each
        // key is handled on its own below.
        parameter = URLDecoder.decode(parameter);
        Map<String, Object> map = JSON.parseObject(parameter, Map.class);
        if (null == map || map.isEmpty()) return 0;

        // The downloads below are synchronous (setSyncRequest(true)), so the whole job runs on the
        // shared executor instead of the calling thread.
        ExecutorUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Only a non-empty String value under "img" is downloaded; anything else leaves
                // img false and imagePath "".
                Object path = map.get("img");
                boolean img = false;
                String imagePath = "";
                if (path instanceof String) {
                    String url = (String) path;
                    if (!TextUtils.isEmpty(url)) {
                        String extension = parseExtension(url);
                        if (TextUtils.isEmpty(extension)) {
                            extension = "jpg";
                        }
                        //区分生成不同名称;使用url生成hash值，保证每次生成的名称都相同。
                        String localPath = StorageUtils.getAbsolutePath("/download/" + path.hashCode() + "." + extension);
                        // A leftover file with the same hash-based name is deleted first, so a
                        // later save cannot pick up an older download.
                        File file = new File(localPath);
                        if (file.exists()) {
                            IoUtils.deleteFile(file);
                        }
                        // The download goes to the writable location that getWritablePath returns
                        // for the relative form of localPath, passing 20 * 1024 * 1024 = 20971520
                        // bytes; imagePath still records the absolute localPath.
                        String downloadPath = StorageUtils.getWritablePath(FileUtil.toRelativePath(localPath), 20 * 1024 * 1024L);
                        ResultMessage resultMessage = null;
                        HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
                        builder.setDataClass(String.class);
                        builder.setUrl(url);
                        builder.setFilePath(downloadPath);
                        builder.setOverwrite(true);
                        builder.setSyncRequest(true);
                        DownResponseData resultData = builder.download();
                        // Code 0 only when the download reports ResultCode.OK_0. -9 carries the
                        // download's throwable, and -90 means no response came back. Only code 0
                        // sets img to true.
                        if (resultData != null) {
                            if (ResultCode.OK_0.getCode() == resultData.getCode()) {
                                resultMessage = new ResultMessage(0);
                            } else {
                                resultMessage = new ResultMessage(-9);
                                resultMessage.throwable = resultData.getT();
                            }
                        } else {
                            resultMessage = new ResultMessage(-90);
                        }
                        img = (resultMessage.getCode() == 0);
                        // imagePath is set even after a failed download, but saveImageAndVideo
                        // opens it only when img is true.
                        imagePath = localPath;
                    }
                }

                // Repeats the image steps for the "file" key, defaulting the extension to "mp4"
                // and keeping the results in video and filePath.
                Object file = map.get("file");
                String filePath = "";
                boolean video = false;
                if (file instanceof String) {
                    String url = (String) file;
                    if (!TextUtils.isEmpty(url)) {
                        String extension = parseExtension(url);
                        if (TextUtils.isEmpty(extension)) {
                            extension = "mp4";
                        }
                        //区分生成不同名称;使用url生成hash值，保证每次生成的名称都相同。
                        String localPath = StorageUtils.getAbsolutePath("/download/" + file.hashCode() + "." + extension);
                        File fileFile = new File(localPath);
                        FileUtil.deleteFile(fileFile);
                        String downloadPath = StorageUtils.getWritablePath(FileUtil.toRelativePath(localPath), 20 * 1024 * 1024L);

                        ResultMessage resultMessage = null;
                        HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
                        builder.setDataClass(String.class);
                        builder.setUrl(url);
                        builder.setFilePath(downloadPath);
                        builder.setOverwrite(true);
                        builder.setSyncRequest(true);//syncRequest：是否同步返回数据，是的话为true
                        DownResponseData resultData = builder.download();
                        if (resultData != null) {
                            if (ResultCode.OK_0.getCode() == resultData.getCode()) {
                                resultMessage = new ResultMessage(0);

                            } else {
                                resultMessage = new ResultMessage(-9);
                                resultMessage.throwable = resultData.getT();
                            }
                        } else {
                            resultMessage = new ResultMessage(-90);
                        }
                        video = (resultMessage.getCode() == 0);
                        filePath = localPath;
                    }
                }

                // Effectively final copies so that the nested Runnables can capture the download
                // results.
                final boolean finalImg = img;
                final String finalImagePath = imagePath;
                final boolean finalVideo = video;
                final String finalFilePath = filePath;
                Activity activity = getActivity();
                // If the activity is gone once the downloads finish, nothing is saved and no
                // callback reaches the page.
                if (Utils.isActivityDestroyed(activity))
                    return;

                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Checked again because the activity can be destroyed between posting this
                        // Runnable and running it.
                        if (Utils.isActivityDestroyed(activity))
                            return;

                        try {
                            // Registering and launching the permission request happens here on the
                            // UI thread; on a grant, saveImageAndVideo runs later on the executor.
                            requestStoragePermission(view, new Runnable() {
                                @Override
                                public void run() {
                                    saveImageAndVideo(finalImg, finalVideo, finalImagePath, finalFilePath, view, handler);
                                }
                            }, handler);
                        } catch (Exception e) {
                            // An exception from registering or launching is swallowed, so the page
                            // gets no callback in that case.
                            e.getMessage();
                        }
                    }

                });

            }
        });

        return 0;
    }

    @Override
    public int executeWithoutView(Entity entity, NdActionHandler handler) {
        // Runs execute with a null view, so runJsCallback sends nothing to a page and only handler
        // messages report results.
        return execute(null, entity, handler);
    }

    /**
     * Sends "1" only when at least one download succeeded and every attempted gallery copy
     * succeeded. saved starts true so a skipped item is not counted as a failure, and &= keeps an
     * image failure even when the video copy works. Example: img true, video false, image copy
     * true gives "1"; both downloads failing gives "0".
     */
    public final void saveImageAndVideo(boolean img, boolean video, String imagePath, String filePath, WebView view, NdActionHandler handler) {
        boolean saved = true;
        if (img) {
            File file = new File(imagePath);
            saved = saveImageToGallery(file, view, handler);
        }

        if (video) {
            File file = new File(filePath);
            saved &= saveVideoToGallery(file, view, handler);
        }

        if ((!img && !video) || !saved) {
            runJsCallback(view, "0", handler);
        } else {
            runJsCallback(view, "1", handler);
        }
    }

    /**
     * 保存图片
     *
     * @param img 图片
     */
    public final boolean saveImageToGallery(File img, WebView view, NdActionHandler handler) {
        // A null file counts as success and sends no handler message.
        if (img == null) {
            return true;
        }
        ContentResolver localContentResolver = getActivity().getContentResolver();
        // Inserts an empty row into the external image collection and copies the file's bytes into
        // that row's output stream; no name or MIME type is set here.
        Uri imgUri = localContentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        try {
            // The stream is passed to copyFileToStream, and this method does not close os itself.
            OutputStream os = localContentResolver.openOutputStream(imgUri, "rw");
            boolean result = FileUtil.copyFileToStream(img.getAbsolutePath(), os);
            if (result) {
                if (null != handler)
                    handler.sendMessage(handler.obtainMessage(successCode));
            } else {
                if (null != handler)
                    handler.sendMessage(handler.obtainMessage(failCode));
            }
            return result;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            if (null != handler)
                handler.sendMessage(handler.obtainMessage(failCode));
            return false;
        }
    }

    /**
     * 保存视频
     *
     * @param file 视频
     */
    public final boolean saveVideoToGallery(File file, WebView view, NdActionHandler handler) {
        // Same steps as saveImageToGallery, but for the external video collection.
        if (file == null) {
            return true;
        }
        ContentResolver localContentResolver = getActivity().getContentResolver();
        Uri imgUri = localContentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        try {
            OutputStream os = getActivity().getContentResolver().openOutputStream(imgUri, "rw");
            boolean result = FileUtil.copyFileToStream(file.getAbsolutePath(), os);
            if (result) {
                if (null != handler)
                    handler.sendMessage(handler.obtainMessage(successCode));
            } else {
                if (null != handler)
                    handler.sendMessage(handler.obtainMessage(failCode));
            }
            return result;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            if (null != handler)
                handler.sendMessage(handler.obtainMessage(failCode));
            return false;
        }
    }

    /**
     * Registers a new launcher under a key made distinct by the activity's getAndIncrement
     * counter, then launches the WRITE_EXTERNAL_STORAGE request. A grant runs the task on the
     * executor; a denial sends "0" to the page. Both paths then schedule cleanup.
     */
    public final void requestStoragePermission(WebView view, final Runnable runnable, NdActionHandler handler) {
        permissionLauncher = ((BaseActivity) getActivity()).registerLauncher("startRequestPermission" + ((BaseActivity) getActivity()).getAndIncrement(),
                new ActivityResultContracts.RequestPermission(),
                new ActivityResultCallback<Boolean>() {
                    @Override
                    public void onActivityResult(Boolean isGranted) {
                        if (isGranted) {
                            ExecutorUtil.getExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    runnable.run();
                                    // Cleanup is scheduled only after the save task has finished
                                    // on the executor thread.
                                    observeLifecycleForCleanup();
                                }
                            });
                        } else {
                            runJsCallback(view, "0", handler);
                            observeLifecycleForCleanup();
                        }
                    }
                });
        permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    /**
     * Posts to ApplicationInit.handler to add an observer that unregisters the launcher held in
     * the field when the activity reaches ON_DESTROY. Nothing happens if no launcher was
     * registered or the handler is null.
     */
    public final void observeLifecycleForCleanup() {
        if (permissionLauncher == null) {
            return;
        }
        Handler handler = ApplicationInit.handler;
        if (handler == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    ((BaseActivity) getActivity()).getLifecycle()
                            .addObserver((LifecycleEventObserver) (lifecycleOwner, event) -> {
                                if (event == Lifecycle.Event.ON_DESTROY) {
                                    if (permissionLauncher != null) {
                                        permissionLauncher.unregister();
                                    }
                                }
                            });
                } catch (Exception e) {
                    // Failures while adding the observer, such as a host that is not a
                    // BaseActivity, are only printed.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Does nothing when view is null. Otherwise it posts to the view so the script, built by
     * filling the callback template with callJsMethod, is loaded there.
     */
    public final void runJsCallback(WebView view, String callJsMethod, NdActionHandler handler) {
        if (view != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    // webview已经被释放了
                    if (view == null) return;

                    String js = FormatStringUtils.format(getCallbackFormat(), callJsMethod);
                    JSHookAop.loadUrl(view, js);
                    view.loadUrl(js);
                }
            });
        }
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public String getActionName() {
        return "savedfilesphotosalbum";
    }
}
