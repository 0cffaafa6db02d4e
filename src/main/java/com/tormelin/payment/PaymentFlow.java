package com.tormelin.payment;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tormelin.HttpBuilderFactory;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.common.ResultMessage;
import com.tormelin.extend.DownResponseData;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;
import com.tormelin.net.ResultCode;
import com.tormelin.utilfile.file.FileUtil;
import com.tormelin.zone.novelzone.ROChapterDownloadUtil;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Fetches a chapter into its file; for a chapter not bought yet the server charges it as it is
 * fetched (buy=1). Results come on the main thread: onResult with the code (10000 when the chapter
 * is paid), then onSuccess once its text is there, or onFail (-11: no network; CODE_PAY_WALL: the
 * server answered the chapter's pay wall, as it does while the coins fall short).
 */
public abstract class PaymentFlow extends Handler {
    public static final int CODE_SUCCESS = 10000;
    public static final int CODE_NO_NETWORK = -11;
    public static final int CODE_PAY_WALL = ROChapterDownloadUtil.ACTION_CHAPTER_PAY;

    /** The folder the chapter file is written in, relative to the storage root. */
    public String downloadDir;
    private final WeakReference<Activity> activityRef;
    private final PaymentEntity entity;

    public PaymentFlow(Activity activity, PaymentEntity entity) {
        super(Looper.getMainLooper());
        this.activityRef = new WeakReference<>(activity);
        this.entity = entity;
    }

    public void setFolder(String folder) {
        this.downloadDir = folder;
    }

    public void start() {
        if (useLocalFile(entity)) {
            return;
        }
        FrameConst.execute(() -> {
            final ResultMessage result = download();
            post(() -> deliver(result));
        });
    }

    private ResultMessage download() {
        if (!TextUtils.isEmpty(downloadDir)) {
            new File(StorageUtils.getAbsolutePath(downloadDir)).mkdirs();
        }
        String url = entity.isPurchased() ? entity.getDownloadUrl() : entity.getDownloadUrl() + "&buy=1";
        HttpHelper.Builder<String> builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setUrl(url);
        builder.setFilePath(StorageUtils.getAbsolutePath(entity.getFilePath()));
        builder.setOverwrite(true);
        builder.setSyncRequest(true);
        if (!builder.checkNetwork()) {
            return new ResultMessage(CODE_NO_NETWORK);
        }
        DownResponseData data = builder.download();
        if (data == null) {
            return new ResultMessage(CODE_NO_NETWORK);
        }
        if (data.getCode() != ResultCode.OK_0.getCode()) {
            return new ResultMessage(data.getCode());
        }
        String name = new File(entity.getFilePath()).getName();
        try {
            ROChapterDownloadUtil.extractChapter(url, entity.getFilePath(), name.substring(0, name.lastIndexOf('.')));
        } catch (Exception e) {
            // not the chapter's text: its pay wall
            FileUtil.deleteFile(StorageUtils.getAbsolutePath(entity.getFilePath()));
            return new ResultMessage(CODE_PAY_WALL);
        }
        return new ResultMessage(CODE_SUCCESS);
    }

    private void deliver(ResultMessage result) {
        if (Utils.isActivityDestroyed(activityRef.get())) {
            onCancel();
            return;
        }
        onResult(result, entity);
        if (result.getCode() == CODE_SUCCESS) {
            onSuccess(entity);
        } else {
            onFail(result, entity);
        }
    }

    public boolean isChapterExists(PaymentEntity entity) {
        return new File(StorageUtils.getAbsolutePath(entity.getFilePath())).exists();
    }

    /** True when the page reads the chapter from its own file, so nothing is fetched. */
    public boolean useLocalFile(PaymentEntity entity) {
        return false;
    }

    public void onResult(ResultMessage result, PaymentEntity entity) {
    }

    public void onFail(ResultMessage result, PaymentEntity entity) {
    }

    public abstract void onSuccess(PaymentEntity entity);

    /** The page went away before the chapter came. */
    public abstract void onCancel();
}
