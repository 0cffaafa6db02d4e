package com.tormelin.payment;

import com.tormelin.HttpBuilderFactory;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.novelzone.ROBookChapter;

/**
 * Loads which chapters of a book are bought (blocking: call off the main thread) into PaymentInfo.
 */
public final class PaymentFlowHelper {
    /** The protocol of a book's bought chapters. */
    public static final int ACTION_BUY_CHAPTERS_INFO = 1008;

    /** The book's bought and ad-unlocked chapters, around chapterIndex (-1: the whole book). */
    public static ProtocolData.GetBuyChaptersInfoResponse getBuyChaptersInfo(String bookId, int chapterIndex) {
        NetWriter netWriter = new NetWriter();
        netWriter.append("BookId", bookId);
        netWriter.append("ChapterIndex", chapterIndex);
        HttpHelper.Builder<ProtocolData.GetBuyChaptersInfoResponse> builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.GetBuyChaptersInfoResponse.class);
        builder.setUrl(netWriter.url(ACTION_BUY_CHAPTERS_INFO));
        builder.setTag(ACTION_BUY_CHAPTERS_INFO);
        builder.setForcePull(true);
        builder.setSyncRequest(true);
        ProtocolData.GetBuyChaptersInfoResponse response = builder.get();
        return response != null && response.resultState == 10000 ? response : null;
    }

    /** Null when the server did not answer. */
    public static PaymentInfo.BuyInfo loadBuyInfo(String bookId, int chapterIndex) {
        ProtocolData.GetBuyChaptersInfoResponse response = getBuyChaptersInfo(bookId, chapterIndex);
        return response == null ? null : new PaymentInfo.BuyInfo(response);
    }

    public static void requestPaymentInfo(String bookId, int chapterIndex) {
        PaymentInfo.saveBuyInfo(bookId, loadBuyInfo(bookId, chapterIndex));
    }

    public static void preload(String bookId, int chapterIndex) {
        requestPaymentInfo(bookId, chapterIndex);
    }

    public static void refreshChapterPayment(String bookId, int chapterIndex) {
        requestPaymentInfo(bookId, chapterIndex);
    }

    /** Loads the book's buy info when it is missing or when force is set; then runs onDone. */
    public static void syncPurchased(Runnable onDone, String bookId, int bookType, boolean force) {
        if (force || PaymentInfo.getBuyInfo(bookId) == null) {
            requestPaymentInfo(bookId, -1);
        }
        if (onDone != null) {
            onDone.run();
        }
    }

    /** A charged chapter the user has not bought. */
    public static boolean needsPayment(String bookId, int bookType, ROBookChapter chapter) {
        if (chapter == null || !chapter.isCharge() || chapter.getChapterPrice() <= 0) {
            return false;
        }
        PaymentInfo.BuyInfo info = PaymentInfo.getBuyInfo(bookId);
        if (info == null) {
            info = loadBuyInfo(bookId, -1);
            PaymentInfo.saveBuyInfo(bookId, info);
        }
        return info == null || !info.isBought(chapter);
    }

    /** Records a chapter the user has just paid for; itemId is the chapter's shop item. */
    public static void saveBuyRecord(String bookId, String itemId, String chapterId) {
        PaymentInfo.addBought(bookId, chapterId);
    }

    /** Chapters a reward unlocked (unlockType 0: an ad reward) count as bought from now on. */
    public static void unlockChapters(String bookId, int unlockType, String... chapterIds) {
        for (String chapterId : chapterIds) {
            PaymentInfo.addBought(bookId, chapterId);
        }
    }
}
