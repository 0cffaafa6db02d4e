package com.tormelin.zone.novelzone;

import android.app.Activity;
import android.text.TextUtils;

import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.FrameConst;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.lib.netreader.NovelChargeInfo;
import com.tormelin.lib.netreader.NovelReadPara;
import com.tormelin.lib.netreader.NovelReadService;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.payment.PaymentFlowHelper;
import com.tormelin.zone.loder.ChapterMenuUserHelper;
import com.tormelin.payment.PaymentInfo;
import com.tormelin.utilfile.file.FileUtil;
import com.tormelin.viewmodel.DownloadNextChapterKt;
import com.tormelin.zone.BookType;
import com.tormelin.zone.RoBookChapterWrapper;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.UserSessionInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * The reader's model of an online book: the pages of its chapter list it has loaded, and the
 * chapters it fetches into their files (blocking calls: off the main thread). Chapter files lie
 * under /download/ in a folder named after the book (see getChapterFile).
 */
public class ROChapterDownloadUtil {

    public static final int PAGE_SIZE = RoBookChapterWrapper.PAGE_SIZE;
    /**
     * The pay wall of a chapter not bought (Action_20018_Response).
     */
    public static final int ACTION_CHAPTER_PAY = 20018;

    /**
     * Told on the main thread: onFinish when a page of the chapter list has come, onChapterLoaded
     * when a chapter has.
     */
    public interface ChapterLoaderListener {
        default void onFinish() {
        }

        default void onChapterLoaded(String filePath, ProtocolData.NdErrInfo error) {
        }
    }

    public interface OnChapterSelectListener {
        void onSelect(int chapterIndex);
    }

    public final String bookId;
    public final String bookName;
    public final String siteId;
    public String chaptersUrl;
    public ChapterLoaderListener listener;
    /** Told once, with the reader's listener, when the next chapter is loaded. */
    public final List<ChapterLoaderListener> onceListeners = new CopyOnWriteArrayList<>();
    public final RoBookChapterWrapper chapters = new RoBookChapterWrapper();
    public volatile ProtocolData.GetChaptersResponse chaptersResponse;
    public int currentChapterIndex;

    public ROChapterDownloadUtil(String bookId, String bookName, String siteId, ChapterLoaderListener listener) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.siteId = siteId;
        this.listener = listener;
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    /**
     * The book's chapter list request (protocol 1007).
     */
    public String getChaptersUrl() {
        if (chaptersUrl == null) {
            NetWriter writer = new NetWriter();
            writer.append("bookid", bookId);
            writer.append("siteid", siteId == null ? "" : siteId);
            writer.append("name", bookName == null ? "" : bookName);
            chaptersUrl = writer.url(ROChapterLoader.ACTION_CHAPTERS);
        }
        return chaptersUrl;
    }

    public int getBookType() {
        return BookType.fromUrl(getChaptersUrl());
    }

    /**
     * The last page of the chapter list that came; null before any.
     */
    public ProtocolData.GetChaptersResponse getChaptersResponse() {
        return chaptersResponse;
    }

    /**
     * The loaded chapter list; null before a page came.
     */
    public RoBookChapterWrapper getNextChapterWrapper() {
        return chaptersResponse == null ? null : chapters;
    }

    public int getChapterCount() {
        ProtocolData.GetChaptersResponse response = chaptersResponse;
        if (response == null) {
            return 0;
        }
        return response.pageinfo != null ? response.pageinfo.recordNum : response.chapters == null ? 0 : response.chapters.size();
    }

    public ROBookChapter getChapter(int index) {
        return chapters.getChapter(index);
    }

    public void loadChapterPage(int page) {
        loadChapterPage(page, null, false);
    }

    public void loadChapterPage(int page, ChapterLoaderListener pageListener) {
        loadChapterPage(page, pageListener, false);
    }

    /**
     * Loads a page (from 1) of the chapter list unless it is there already (or reload is set);
     * then tells pageListener, or the reader's listener when it is null.
     */
    public void loadChapterPage(int page, ChapterLoaderListener pageListener, boolean reload) {
        if (reload || chapters.getPageInfo(page) == null) {
            ROChapterLoader.ChapterDownLoadResult result = new ROChapterLoader.ChapterDownLoadResult();
            RoChapterDownloadFactory.getLoader(bookId).loadChapters(bookId, bookName, siteId, page, PAGE_SIZE, null, null, result);
            onChaptersLoaded(bookId, page, result);
        }
        final ChapterLoaderListener target = pageListener != null ? pageListener : listener;
        if (target != null) {
            FrameConst.runOnUiThread(target::onFinish);
        }
    }

    public void addChapterLoaderListener(ChapterLoaderListener once) {
        onceListeners.add(once);
    }

    public void reloadChapters(int chapterIndex, ChapterLoaderListener pageListener) {
        loadChapterPage(chapterIndex / PAGE_SIZE + 1, pageListener, true);
    }

    /**
     * A page of this book's chapter list that came elsewhere (the chapter list page).
     */
    public void onChaptersLoaded(String bookId, int page, ROChapterLoader.ChapterDownLoadResult result) {
        if (result == null || result.response == null || !TextUtils.equals(bookId, this.bookId)) {
            return;
        }
        chapters.putPage(page, result.response);
        chaptersResponse = result.response;
    }

    public void setCurrentChapter(BookChapterInfo chapterInfo) {
        if (chapterInfo != null) {
            currentChapterIndex = chapterInfo.chapterIndex;
        }
    }

    /**
     * The reader turned to a chapter: the page of the chapter after it is loaded if missing.
     */
    public void onNewChapter(BookChapterInfo chapterInfo) {
        setCurrentChapter(chapterInfo);
        int next = currentChapterIndex + 1;
        if (getChapter(next) == null && next < getChapterCount()) {
            loadChapterPage(next / PAGE_SIZE + 1);
        }
    }

    /**
     * Whether a chapter after the one read may be fetched ahead: it is free, or bought.
     */
    public boolean canPreload(ROBookChapter chapter, int step) {
        PaymentInfo.BuyInfo buyInfo = PaymentInfo.getBuyInfo(bookId);
        return chapter != null && (!chapter.isCharge() || chapter.getChapterPrice() <= 0 || buyInfo != null && buyInfo.isBought(chapter));
    }

    /**
     * Fetches the chapters after the one read (see downloadNextChapter).
     */
    public void downloadChapter(RoBookChapterWrapper wrapper, String url, NovelReadPara para) {
        final String chaptersUrl = TextUtils.isEmpty(url) ? getChaptersUrl() : url;
        try {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                    DownloadNextChapterKt.downloadNextChapter(scope, currentChapterIndex, wrapper, this, chaptersUrl, para, continuation));
        } catch (InterruptedException e) {
            LogManager.logError(e);
        }
    }

    /**
     * The chapter at index as the reader opens it: its file, fetched when missing, or the pay
     * wall when it is charged and not bought. Throws when neither comes.
     */
    public BookChapterInfo loadChapterInfo(int index, NovelReadPara para) throws Exception {
        ROBookChapter chapter = requireChapter(index);
        BookChapterInfo chapterInfo;
        boolean locked = TextUtils.isEmpty(getLocalChapterPath(chapter)) && PaymentFlowHelper.needsPayment(bookId, getBookType(), chapter);
        // mode bit 64: the pay wall's unlock (PayInfoView.buyChapter) buys the chapter first
        if (locked && para != null && (para.mode & 64) != 0) {
            locked = ChapterMenuUserHelper.buy(chapter) != null;
        }
        if (locked) {
            chapterInfo = new BookChapterInfo(null, bookId, bookName, chapter.getDownloadURL(), chapter.getRealChapterIndex(), chapter.getChapterName());
            chapterInfo.response = requestPayWall(chapter);
            // the download that the reader asks for next (no para) keeps the buy flag of the load before it
            if (para != null) {
                chapter.buyType = para.mode & 2;
            }
            chapterInfo.buyType = chapter.buyType;
            if (chapterInfo.response == null) {
                throw new Exception(ResourceExtractor.getString(R.string.network_error));
            }
        } else {
            NovelChargeInfo chargeInfo = new NovelReadService(getBookType()).loadChapter(chaptersResponse, chapter, para);
            if (TextUtils.isEmpty(chargeInfo.getChapterFilePath())) {
                throw chargeInfo.getCause() instanceof Exception ? (Exception) chargeInfo.getCause() : new Exception(ResourceExtractor.getString(R.string.network_error));
            }
            chapterInfo = new BookChapterInfo(chargeInfo.getChapterFilePath(), bookId, bookName, chapter.getDownloadURL(), chapter.getRealChapterIndex(), chapter.getChapterName());
        }
        chapterInfo.setRoBookChapter(chapter);
        final ChapterLoaderListener target = listener;
        final String filePath = chapterInfo.filePath;
        if (target != null) {
            FrameConst.runOnUiThread(() -> target.onChapterLoaded(filePath, null));
        }
        for (ChapterLoaderListener once : onceListeners) {
            onceListeners.remove(once);
            FrameConst.runOnUiThread(() -> once.onChapterLoaded(filePath, null));
        }
        return chapterInfo;
    }

    /**
     * Fetches the chapter at index into its file (chargeMsg NovelReadService.MSG_CHAPTER_READY).
     */
    public NovelChargeInfo loadChapter(int index, NovelReadPara para) {
        try {
            return new NovelReadService(getBookType()).loadChapter(chaptersResponse, requireChapter(index), para);
        } catch (Exception e) {
            return new NovelChargeInfo(0, null, e);
        }
    }

    private ROBookChapter requireChapter(int index) throws Exception {
        if (getChapter(index) == null) {
            loadChapterPage(index / PAGE_SIZE + 1);
        }
        ROBookChapter chapter = getChapter(index);
        if (chapter == null) {
            throw new Exception(ResourceExtractor.getString(R.string.network_error));
        }
        return chapter;
    }

    private ProtocolData.Action_20018_Response requestPayWall(ROBookChapter chapter) {
        NetWriter writer = new NetWriter();
        writer.append("BookId", bookId);
        writer.append("ChapterId", chapter.getChapterId());
        HttpHelper.Builder<ProtocolData.Action_20018_Response> builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.Action_20018_Response.class);
        builder.setUrl(writer.url(ACTION_CHAPTER_PAY));
        builder.setTag(ACTION_CHAPTER_PAY);
        builder.setForcePull(true);
        builder.setSyncRequest(true);
        return builder.get();
    }

    /**
     * Calls back, on the main thread, with the place in this book of the chapter the user chose.
     */
    public void selectChapter(Activity activity, BookChapterInfo chapterInfo, OnChapterSelectListener selectListener) {
        if (chapterInfo == null || selectListener == null) {
            return;
        }
        FrameConst.execute(() -> {
            ROBookChapter chapter = chapters.findChapter(chapterInfo.getChapterId());
            int index = chapter != null ? chapter.getRealChapterIndex() : chapterInfo.chapterIndex;
            FrameConst.runOnUiThread(activity, () -> selectListener.onSelect(index));
        });
    }

    /**
     * The watermark of a charged chapter's pages.
     */
    public String getWaterMarkInfo(int chapterIndex) {
        return waterMarkOf(getChapter(chapterIndex));
    }

    public String getWaterMark(String chapterId) {
        return waterMarkOf(chapters.findChapter(chapterId));
    }

    private String waterMarkOf(ROBookChapter chapter) {
        ProtocolData.GetChaptersResponse response = chaptersResponse;
        return chapter == null || !chapter.isCharge() || response == null ? null : response.waterMark;
    }

    /**
     * The reader left the book.
     */
    public void release() {
        listener = null;
        RoChapterDownloadFactory.release(this);
    }

    /**
     * Where a chapter's file goes, under the storage root; VIP sessions keep theirs apart.
     */
    public static String getChapterFile(ROBookChapter chapter) {
        UserSessionInfo session = SessionManage.getSessionInfo();
        String bookName = chapter.getBookName();
        String folder = "/download/" + (session != null && session.isVip ? "vip/" : "")
                + Utils.encodeUrlSafe(TextUtils.isEmpty(bookName) ? chapter.getBookId() : bookName);
        String name = chapter.getChapterName();
        return folder + "/" + (name.endsWith(".gif") ? name : name + chapter.getFileEnding());
    }

    /**
     * The chapter's file (relative path) when it is there, else null.
     */
    public static String getLocalChapterPath(ROBookChapter chapter) {
        return chapter == null ? null : findLocalFile(getChapterFile(chapter));
    }

    /**
     * path when its file is there; for a ".zip" path the ".gif" or ".txt" that it was unpacked
     * into. Null when none is.
     */
    public static String findLocalFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String[] candidates = path.endsWith(".zip") ? new String[]{path.replace(".zip", ".gif"), path.replace(".zip", ".txt")} : new String[]{path};
        for (String candidate : candidates) {
            if (isValidChapterFile(new File(StorageUtils.getAbsolutePath(candidate)))) {
                return candidate;
            }
        }
        return null;
    }

    public static boolean isValidChapterFile(File file) {
        return file != null && file.isFile() && file.length() > 0;
    }

    /**
     * Whether the reader's chapter of this download url lost its file and is to be fetched again.
     */
    public static boolean needRedownload(String contentUrl) {
        ROChapterDownloadUtil util = RoChapterDownloadFactory.getDownloadUtil();
        ROBookChapter chapter = util == null ? null : util.chapters.findChapter(contentUrl);
        return chapter != null && getLocalChapterPath(chapter) == null;
    }

    /**
     * A chapter's download url with the session's query, to put after the download base url.
     */
    public static String formatDownloadUrl(String url) {
        return TextUtils.isEmpty(url) ? "" : NetWriter.addBaseParatoUrl(url, url.contains("?"));
    }

    /**
     * The query part that names where a chapter list was opened from.
     */
    public static String toDownloadKey(String fromId) {
        return TextUtils.isEmpty(fromId) ? "" : "&dstat=" + fromId;
    }

    /**
     * Makes a downloaded chapter file (relative path) readable: a ".zip" is unpacked into
     * chapterName with its entry's extension beside it, and removed. Returns the absolute path.
     */
    public static String extractChapter(String url, String filePath, String chapterName) throws IOException {
        File file = new File(StorageUtils.getAbsolutePath(filePath));
        if (!filePath.endsWith(".zip")) {
            if (!isValidChapterFile(file)) {
                throw new IOException("no chapter file " + url);
            }
            return file.getAbsolutePath();
        }
        File target = null;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(file))) {
            ZipEntry entry;
            do {
                entry = in.getNextEntry();
            } while (entry != null && entry.isDirectory());
            if (entry == null) {
                throw new IOException("empty chapter zip " + url);
            }
            String entryName = entry.getName();
            int dot = entryName.lastIndexOf('.');
            target = new File(file.getParentFile(), chapterName + (dot < 0 ? ".txt" : entryName.substring(dot)));
            try (OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        }
        FileUtil.deleteFile(file);
        if (!isValidChapterFile(target)) {
            throw new IOException("empty chapter " + url);
        }
        return target.getAbsolutePath();
    }

    /**
     * The limit-free card of a book (protocol 202); the server's message about it.
     */
    public static String loadLimitCardFree(String bookId, int cardType) {
        NetWriter writer = new NetWriter();
        writer.append("bookid", bookId);
        writer.append("type", cardType);
        HttpHelper.Builder<ProtocolData.Response202> builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.Response202.class);
        builder.setUrl(writer.url(202));
        builder.setTag(202);
        builder.setForcePull(true);
        builder.setSyncRequest(true);
        ProtocolData.Response202 response = builder.get();
        return response == null || response.resultState != 10000 ? null : response.errMsg;
    }
}
