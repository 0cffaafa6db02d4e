/*
 * Fetches online chapters into local files and buys chapters by file path. loadChapter returns a
 * stored file unless a reload is asked for, stops with a need-pay result for a charged chapter not
 * bought, and otherwise downloads into the chapter file and extracts it. downloadChapter is the
 * prefetch entry and skips chapters that need payment. request finds the reader's chapter by its
 * file path in the current download util and sends the buy protocol for it.
 */
package com.tormelin.lib.netreader;

import android.app.Activity;
import android.text.TextUtils;

import com.tormelin.HttpBuilderFactory;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.extend.DownResponseData;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.payment.PaymentFlowHelper;
import com.tormelin.utilfile.file.FileUtil;
import com.tormelin.zone.novelzone.ROBookChapter;
import com.tormelin.zone.novelzone.ROChapterDownloadUtil;
import com.tormelin.zone.novelzone.RoChapterDownloadFactory;

/**
 * Fetches chapters of an online book into their files through the chapter model (blocking: call
 * off the main thread).
 */
public class NovelReadService {

    /**
     * Charge message of a chapter whose file is there.
     */
    public static final int MSG_CHAPTER_READY = 6;
    /**
     * Charge message of a charged chapter not bought: nothing was fetched.
     */
    public static final int MSG_NEED_PAY = 1;
    /**
     * NovelReadPara.flags: fetch the chapter again even when its file is there.
     */
    public static final int FLAG_RELOAD = 256;
    /**
     * Protocol number of a chapter purchase, used both as the URL action and as the request tag.
     */
    public static final int ACTION_BUY_CHAPTER = 20002;

    /**
     * The book type passed to every payment check.
     */
    private final int bookType;

    public NovelReadService(int bookType) {
        this.bookType = bookType;
    }

    /**
     * Fetches a chapter ahead of reading; page is the chapter list page it is on.
     */
    public void downloadChapter(String bookId, ProtocolData.GetChaptersResponse page, ROBookChapter chapter, NovelReadPara para) {
        // Prefetch never leads to a purchase: a chapter needing payment is skipped, and the load
        // result is dropped.
        if (!PaymentFlowHelper.needsPayment(bookId, bookType, chapter)) {
            loadChapter(page, chapter, para);
        }
    }

    public NovelChargeInfo loadChapter(ProtocolData.GetChaptersResponse page, ROBookChapter chapter, NovelReadPara para) {
        String localPath = ROChapterDownloadUtil.getLocalChapterPath(chapter);
        // A stored file is returned at once unless para sets FLAG_RELOAD; with flags 257, (257 &
        // 256) is 256, so the chapter is fetched again. A null para counts as no reload.
        if (localPath != null && (para == null || (para.flags & FLAG_RELOAD) == 0)) {
            return new NovelChargeInfo(MSG_CHAPTER_READY, StorageUtils.getAbsolutePath(localPath), null);
        }
        // The payment check comes after the local-file check, so a chapter already stored is
        // returned even if it is charged.
        if (PaymentFlowHelper.needsPayment(chapter.getBookId(), bookType, chapter)) {
            return new NovelChargeInfo(MSG_NEED_PAY, null, null);
        }
        // Without a page or base URL, the formatted download URL is used on its own.
        String base = page == null || page.downloadBaseUrl == null ? "" : page.downloadBaseUrl;
        String url = base + ROChapterDownloadUtil.formatDownloadUrl(chapter.getDownloadURL());
        String filePath = ROChapterDownloadUtil.getChapterFile(chapter);
        HttpHelper.Builder<String> builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(String.class);
        builder.setUrl(url);
        // With overwrite on, a file already at this path is replaced; the request is synchronous,
        // so this thread waits for the download.
        builder.setFilePath(FileUtil.prepareFile(StorageUtils.getAbsolutePath(filePath)));
        builder.setOverwrite(true);
        builder.setSyncRequest(true);
        DownResponseData data = builder.download();
        // On failure, the result carries the download's code and throwable, or code 0 and no cause
        // when there was no response.
        if (data == null || !data.isSuccess()) {
            return new NovelChargeInfo(data == null ? 0 : data.getCode(), null, data == null ? null : data.getT());
        }
        try {
            // The extracted chapter's path becomes the result's file path.
            return new NovelChargeInfo(MSG_CHAPTER_READY, ROChapterDownloadUtil.extractChapter(url, filePath, chapter.getChapterName()), null);
        } catch (Exception e) {
            // A file that can't be extracted is deleted, so a later loadChapter finds no stored
            // file and downloads it again.
            FileUtil.deleteFile(StorageUtils.getAbsolutePath(filePath));
            return new NovelChargeInfo(0, null, e);
        }
    }

    /**
     * Buys the reader's chapter whose file is filePath (protocol 20002); the server's answer.
     */
    public static ProtocolData.BaseResponse request(Activity activity, String filePath, boolean isRetry) {
        ROChapterDownloadUtil util = RoChapterDownloadFactory.getDownloadUtil();
        if (util == null || TextUtils.isEmpty(filePath)) {
            return null;
        }
        ROBookChapter chapter = null;
        // Scans the chapters in order and stops at the first whose chapter file name, with .zip
        // turned into .txt, ends filePath.
        for (int i = 0; i < util.getChapterCount() && chapter == null; i++) {
            ROBookChapter candidate = util.getChapter(i);
            if (candidate != null && filePath.endsWith(ROChapterDownloadUtil.getChapterFile(candidate).replace(".zip", ".txt"))) {
                chapter = candidate;
            }
        }
        // Null when no chapter matches, as it is when the download util or path is missing.
        if (chapter == null) {
            return null;
        }
        NetWriter writer = new NetWriter();
        writer.append("BookId", chapter.getBookId());
        writer.append("ChapterId", chapter.getChapterId());
        HttpHelper.Builder<ProtocolData.BaseResponse> builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.BaseResponse.class);
        builder.setUrl(writer.url(ACTION_BUY_CHAPTER));
        builder.setTag(ACTION_BUY_CHAPTER);
        builder.setForcePull(true);
        // Synchronous: the calling thread waits for the server's answer.
        builder.setSyncRequest(true);
        return builder.get();
    }
}
