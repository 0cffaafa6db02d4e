package com.tormelin.zone.loder;

import android.app.Activity;
import android.text.TextUtils;

import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.common.ResultMessage;
import com.tormelin.common.ToastHelper;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.FrameConst;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.lib.netreader.NovelChargeInfo;
import com.tormelin.lib.netreader.NovelReadService;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.payment.PaymentFlowHelper;
import com.tormelin.payment.PaymentInfo;
import com.tormelin.utilfile.file.FileUtil;
import com.tormelin.zone.novelzone.ROBookChapter;
import com.tormelin.zone.novelzone.ROChapterDownloadUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The batch download of chapters that the chapter menu starts: a queue of chapters fetched one
 * after another off the main thread, told through ChapterAdvancer. A charged chapter not bought
 * is bought when batch auto-buy or the book's auto-pay is on; else the queue waits for the user
 * (a result of code 10000, then continueDownload or cancelDownload).
 */
public class ChapterMenuUserHelper {

    public interface OnDispatchListener {
        void onDispatched();
    }

    /**
     * Gets the results that need the page: 10000 (buy the next chapter?) and failures.
     */
    public interface OnResultListener {
        void onResult(ResultMessage result);
    }

    public static final int CODE_CONFIRM_BUY = 10000;

    private static final LinkedHashMap<String, ROBookChapter> QUEUE = new LinkedHashMap<>();
    /**
     * The chapters the batch fetched.
     */
    private static final List<ROBookChapter> FETCHED = new ArrayList<>();
    private static ProtocolData.GetChaptersResponse page;
    private static int bookType;
    private static int total, done;
    private static boolean running, paused, batchAutoBuy, deleting;
    private static String fromId;
    static OnResultListener resultListener;

    public static String buildKey(String itemId, String chapterName) {
        return itemId + "_" + chapterName;
    }

    public static synchronized boolean isDownloading() {
        return !QUEUE.isEmpty();
    }

    public static synchronized boolean isInQueue(String key) {
        return QUEUE.containsKey(key);
    }

    /**
     * The share of the batch that came, in percent.
     */
    public static synchronized int getProgress() {
        return total == 0 ? 0 : done * 100 / total;
    }

    /**
     * 0 while the chapter waits in the queue, -1 when it is not in it.
     */
    public static int getProgress(String key) {
        return isInQueue(key) ? 0 : -1;
    }

    public static synchronized void removeTask(String key) {
        if (QUEUE.remove(key) != null) {
            total--;
        }
    }

    public static synchronized void setBatchAutoBuy(boolean autoBuy) {
        batchAutoBuy = autoBuy;
    }

    /**
     * Queues the chapters of a chapter list page (those not fetched yet) and starts.
     */
    public static synchronized int download(List<ROBookChapter> chapters, ProtocolData.GetChaptersResponse chapterPage, int type, String from) {
        int added = 0;
        for (ROBookChapter chapter : chapters) {
            String key = buildKey(chapter.getItemId(), chapter.getChapterName());
            if (!QUEUE.containsKey(key) && ROChapterDownloadUtil.getLocalChapterPath(chapter) == null) {
                QUEUE.put(key, chapter);
                added++;
            }
        }
        if (added > 0) {
            if (!running && !paused) {
                total = done = 0;
                FETCHED.clear();
                ChapterAdvancer.start();
            }
            total += added;
            page = chapterPage;
            bookType = type;
            fromId = from;
            continueDownload();
        }
        return added;
    }

    public static synchronized void continueDownload() {
        paused = false;
        if (!running && !QUEUE.isEmpty()) {
            running = true;
            FrameConst.execute(ChapterMenuUserHelper::runQueue);
        }
    }

    /**
     * Stops the batch and empties the queue. notify: tell the pages that it ended; deleteFiles:
     * remove the files of the chapters the batch fetched, and of the one being fetched.
     */
    public static synchronized void cancelDownload(boolean notify, boolean deleteFiles) {
        deleting = deleteFiles;
        QUEUE.clear();
        batchAutoBuy = false;
        total = done = 0;
        paused = false;
        for (int i = 0; deleteFiles && i < FETCHED.size(); i++) {
            FileUtil.deleteFile(StorageUtils.getAbsolutePath(ROChapterDownloadUtil.getChapterFile(FETCHED.get(i))));
        }
        FETCHED.clear();
        if (notify) {
            ChapterAdvancer.finish("");
        }
    }

    /**
     * The reader's chapter menu was opened (reverse: last chapters first); stop ends the batch.
     */
    public static void updateState(boolean stop, boolean reverse) {
        if (stop) {
            cancelDownload(true, false);
        }
    }

    /**
     * Shows a failed step's message, then tells listener.
     */
    public static void dispatchResult(Activity activity, ResultMessage result, OnDispatchListener listener) {
        String message = result == null || TextUtils.isEmpty(result.errorMsg) ? ResourceExtractor.getString(R.string.download_fail) : result.errorMsg;
        ToastHelper.showToast(message);
        if (listener != null) {
            listener.onDispatched();
        }
    }

    /**
     * The "freetype" of a book's url.
     */
    public static String getFreeType(String url) {
        return TextUtils.isEmpty(url) ? "" : Utils.getQueryParamValue(url, "freetype");
    }

    private static void runQueue() {
        String lastKey = "";
        ROBookChapter last = null;
        while (true) {
            ROBookChapter chapter;
            String key;
            synchronized (ChapterMenuUserHelper.class) {
                if (paused || QUEUE.isEmpty()) {
                    running = false;
                    if (!paused) { // the batch ended: its auto-buy does not carry over to another book's download
                        batchAutoBuy = false;
                    }
                    if (!paused && last != null && total > 0) {
                        total = done = 0;
                        ChapterAdvancer.complete(last.getRealChapterIndex() + 1);
                        ChapterAdvancer.finish(lastKey);
                    }
                    return;
                }
                key = QUEUE.keySet().iterator().next();
                chapter = QUEUE.get(key);
                deleting = false;
            }
            ChapterAdvancer.chapterProgress(chapter.getRealChapterIndex(), key);
            ResultMessage failure = null;
            if (PaymentFlowHelper.needsPayment(chapter.getBookId(), bookType, chapter)) {
                if (!batchAutoBuy && !NdSaleDataCache.getInstance().isAutoPay(chapter.getBookId())) {
                    ResultMessage ask = new ResultMessage(CODE_CONFIRM_BUY);
                    ask.tip = chapter.getChapterName() + "\n" + ResourceExtractor.getString(R.string.book_price_format, chapter.getChapterPrice());
                    synchronized (ChapterMenuUserHelper.class) {
                        paused = true;
                    }
                    report(ask);
                    continue;
                }
                failure = buy(chapter);
            }
            if (failure == null) {
                NovelChargeInfo info = new NovelReadService(bookType).loadChapter(page, chapter, null);
                if (info.getChargeMsg() != NovelReadService.MSG_CHAPTER_READY) {
                    failure = new ResultMessage(-9);
                    failure.throwable = info.getCause();
                }
            }
            synchronized (ChapterMenuUserHelper.class) {
                if (QUEUE.remove(key) != null && failure == null) {
                    done++;
                    FETCHED.add(chapter);
                }
                if (deleting) {
                    FileUtil.deleteFile(StorageUtils.getAbsolutePath(ROChapterDownloadUtil.getChapterFile(chapter)));
                }
            }
            last = chapter;
            lastKey = key;
            ChapterAdvancer.chapterProgress(chapter.getRealChapterIndex(), key);
            ChapterAdvancer.progress(getProgress());
            if (failure != null) {
                report(failure);
                if (failure.getCode() != -9) {
                    cancelDownload(false, false);
                }
            }
        }
    }

    /**
     * Buys a chapter (protocol 20002); null when it is bought, else the failure.
     */
    public static ResultMessage buy(ROBookChapter chapter) {
        NetWriter writer = new NetWriter();
        writer.append("BookId", chapter.getBookId());
        writer.append("ChapterId", chapter.getChapterId());
        if (!TextUtils.isEmpty(fromId)) {
            writer.append("dstat", fromId);
        }
        HttpHelper.Builder<ProtocolData.BuyResponse> builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.BuyResponse.class);
        builder.setUrl(writer.url(NovelReadService.ACTION_BUY_CHAPTER));
        builder.setTag(NovelReadService.ACTION_BUY_CHAPTER);
        builder.setForcePull(true);
        builder.setSyncRequest(true);
        ProtocolData.BuyResponse response = builder.get();
        if (response != null && response.resultState == 10000) {
            PaymentInfo.addBought(chapter.getBookId(), chapter.getChapterId());
            return null;
        }
        ResultMessage result = new ResultMessage(response == null ? -90 : response.resultState);
        result.errorMsg = response == null ? null : response.errMsg;
        return result;
    }

    private static void report(ResultMessage result) {
        OnResultListener listener = resultListener;
        if (listener != null) {
            FrameConst.runOnUiThread(() -> listener.onResult(result));
        }
    }
}
