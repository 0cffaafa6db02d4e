/*
 * Fetches one page of a book's chapter list with a blocking request, then stamps each chapter with
 * the book id, the book name and its index in the page, and hands the page out as an array. A good
 * answer (resultState 10000) goes into a static map that every loader shares, under a key from
 * getCacheKey. Any other answer, or none, is replaced by the stored page for the same key. When
 * neither exists, the call returns without touching the loader's fields. The page kept in response
 * feeds the getters, which fall back to 0, null, an empty string or 100 while no page has come.
 */
package com.tormelin.zone.novelzone;

import android.text.TextUtils;

import com.tormelin.HttpBuilderFactory;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.ActiveData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.payment.PaymentEntity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads an online book's chapter list from the server (protocol 1007), a page at a time (blocking:
 * call off the main thread). Pages that came are kept by their cache key (not by the extra query,
 * which the catalogue and the reader give differently), and stand in for a page the server does not give.
 */
public class ROChapterLoader implements IChapterLoader {

    /**
     * Protocol number written into the request url and also used as the request tag.
     */
    public static final int ACTION_CHAPTERS = 1007;

    /**
     * Static, so a page stored by one loader serves every loader; a concurrent map lets loads on
     * different threads read and write it at once.
     */
    private static final Map<String, ProtocolData.GetChaptersResponse> CACHE = new ConcurrentHashMap<>();
    /**
     * Shared by every loader and read in loadChapters when the caller passes an empty book name,
     * so it also goes into the cache key and onto the chapters.
     */
    private static String currentBookName;

    public String bookId;
    public String bookName;
    /**
     * The last page that came.
     */
    public ProtocolData.GetChaptersResponse response;

    /**
     * Out-parameter of loadChapters; it keeps its defaults (resultCode 0, null chapters and
     * response) when neither the server nor the cache has the page.
     */
    public static class ChapterDownLoadResult {
        /**
         * The answer's result state (10000: from the server).
         */
        public int resultCode;
        public ROBookChapter[] chapters;
        public ProtocolData.GetChaptersResponse response;

        public ChapterDownLoadResult() {
        }

        public ChapterDownLoadResult(int resultCode) {
            this.resultCode = resultCode;
        }
    }

    /**
     * The name of the book whose chapter list is shown, for loads that give none.
     */
    public static void setCurrentBookName(String bookName) {
        currentBookName = bookName;
    }

    /**
     * A null key is skipped because ConcurrentHashMap.remove throws on a null key.
     */
    public static void removeCache(String key, String bookName) {
        if (key != null) {
            CACHE.remove(key);
        }
    }

    /**
     * Example: page 3 gives "&PageIndex=3", which getCacheKey appends to the key so each page gets
     * its own entry.
     */
    public String getPageParam(int page) {
        return "&PageIndex=" + page;
    }

    /**
     * Joins book id, name and site id with "|", then the page size directly followed by the page
     * param; e.g. ("b1", "Name", "s2", size 100, page 0) gives "b1|Name|s2|100&PageIndex=0", and a
     * null part becomes "null" in the string.
     */
    public String getCacheKey(String bookId, String bookName, String siteId, int page, int pageSize, String pageParam, String extra) {
        return bookId + "|" + bookName + "|" + siteId + "|" + pageSize + pageParam;
    }

    /**
     * Returns the chapters array, or null when the page had no chapters or nothing came from the
     * server or the cache.
     */
    public ROBookChapter[] loadChapters(String bookId, String bookName, String siteId, int page, int pageSize, String extra, String path) {
        ChapterDownLoadResult result = new ChapterDownLoadResult();
        loadChapters(bookId, bookName, siteId, page, pageSize, extra, path, result);
        return result.chapters;
    }

    /**
     * extra: more query of the request ("&dstat=..."); path: the page path the list is shown from.
     */
    public void loadChapters(String bookId, String bookName, String siteId, int page, int pageSize, String extra, String path, ChapterDownLoadResult result) {
        // The fallback name goes into the cache key and onto every chapter, so a list loaded
        // without a name shares entries with one loaded under the current name.
        if (TextUtils.isEmpty(bookName)) {
            bookName = currentBookName;
        }
        // Book id, page index and page size are always written; site id and page path only when
        // not empty; extra is appended as given.
        NetWriter writer = new NetWriter();
        writer.append("BookId", bookId);
        if (!TextUtils.isEmpty(siteId)) {
            writer.append("SiteId", siteId);
        }
        writer.append("PageIndex", page);
        writer.append("PageSize", pageSize);
        if (!TextUtils.isEmpty(path)) {
            writer.append("page_path", path);
        }
        writer.append(extra);
        // The request is set up as synchronous, and get() returns the parsed GetChaptersResponse
        // on this thread, which is why callers run this off the main thread.
        HttpHelper.Builder<ProtocolData.GetChaptersResponse> builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.GetChaptersResponse.class);
        builder.setUrl(writer.url(ACTION_CHAPTERS));
        builder.setTag(ACTION_CHAPTERS);
        builder.setForcePull(true);
        builder.setSyncRequest(true);
        ProtocolData.GetChaptersResponse answer = builder.get();
        // Built after the request, using bookName after the currentBookName fallback has been
        // applied.
        String key = getCacheKey(bookId, bookName, siteId, page, pageSize, getPageParam(page), extra);
        // Only a 10000 answer is stored; a failed or error answer is swapped for the last good
        // page under the same key, so the caller then sees resultCode 10000 from the stored page
        // instead of the error.
        if (answer != null && answer.resultState == 10000) {
            CACHE.put(key, answer);
        } else {
            answer = CACHE.get(key);
        }
        // No answer and nothing stored: the loader keeps its previous book, name and response, and
        // result stays untouched.
        if (answer == null) {
            return;
        }
        // Chapters are changed in place, cached ones included, so a page read back from the cache
        // is stamped again with this call's id and name; chapterIndex counts from 0 within each
        // page.
        if (answer.chapters != null) {
            for (int i = 0; i < answer.chapters.size(); i++) {
                ROBookChapter chapter = answer.chapters.get(i);
                chapter.bookId = bookId;
                chapter.bookName = bookName;
                chapter.chapterIndex = i;
            }
        }
        // Set only on a server answer or a cache hit, so the getters below describe the last page
        // that actually came.
        this.bookId = bookId;
        this.bookName = bookName;
        response = answer;
        if (result != null) {
            result.resultCode = answer.resultState;
            result.response = answer;
            // A new array on each call; replacing its slots does not change the list held in the
            // response.
            result.chapters = answer.chapters == null ? null : answer.chapters.toArray(new ROBookChapter[0]);
        }
    }

    /**
     * False until a page with at least one chapter has been loaded.
     */
    public boolean hasChapters() {
        return response != null && response.chapters != null && !response.chapters.isEmpty();
    }

    public int getPageCount() {
        return response == null || response.pageinfo == null ? 0 : response.pageinfo.pageNum;
    }

    /**
     * Falls back to 100 when no page info came or the server gave a size of 0 or less.
     */
    public int getPageSize() {
        return response == null || response.pageinfo == null || response.pageinfo.pageSize <= 0 ? 100 : response.pageinfo.pageSize;
    }

    @Override
    public int getChapterCount() {
        // Reports recordNum from the page info rather than counting response.chapters.
        return response == null || response.pageinfo == null ? 0 : response.pageinfo.recordNum;
    }

    @Override
    public String getChapterListId() {
        return response == null ? null : response.chapterListId;
    }

    @Override
    public int getBuyState() {
        return response == null ? 0 : response.buyState;
    }

    public String getChapterKeyPart() {
        return bookName;
    }

    public String getCaption() {
        return response == null ? null : response.caption;
    }

    public int getChargeType() {
        return response == null ? 0 : response.chargeType;
    }

    public int getFullBookPrice() {
        return response == null ? 0 : response.fullBookPrice;
    }

    public int getResourceType() {
        return response == null ? 0 : response.resourceType;
    }

    public String getDiscountTip() {
        return response == null ? null : response.discountTip;
    }

    public ActiveData getActiveData() {
        return response == null ? null : response.activeData;
    }

    /**
     * What a chapter's download url is put after.
     */
    public String getDownloadBaseUrl() {
        // An empty string instead of null, so createPaymentEntity can concatenate without
        // producing "null".
        return response == null || response.downloadBaseUrl == null ? "" : response.downloadBaseUrl;
    }

    public PaymentEntity createPaymentEntity(ROBookChapter chapter, String filePath, int bookType, boolean purchased) {
        // The chapter's own url goes through ROChapterDownloadUtil.formatDownloadUrl and is
        // prefixed with the base url of the last page; with no page loaded, the prefix is empty.
        String downloadUrl = getDownloadBaseUrl() + ROChapterDownloadUtil.formatDownloadUrl(chapter.getDownloadURL());
        return new PaymentEntity(chapter.getBookId(), chapter.getItemId(), chapter.getChapterId(), downloadUrl, filePath, bookType, purchased);
    }
}
