package com.tormelin.payment;

import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.novelzone.ROBookChapter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The chapters of each book the user has bought or unlocked with ads, kept for this process.
 */
public final class PaymentInfo {
    private static final Map<String, BuyInfo> buyInfos = new ConcurrentHashMap<>();

    public static class BuyInfo {
        private final Set<String> boughtIds = Collections.newSetFromMap(new ConcurrentHashMap<>());
        private final Map<String, ProtocolData.BuyChapterFromAd> adBuys = new HashMap<>();

        public BuyInfo(ProtocolData.GetBuyChaptersInfoResponse response) {
            if (response == null) {
                return;
            }
            if (response.boughtChapterIds != null) {
                boughtIds.addAll(response.boughtChapterIds);
            }
            if (response.adBuyChapters != null) {
                for (ProtocolData.BuyChapterFromAd ad : response.adBuyChapters) {
                    adBuys.put(ad.chapterId, ad);
                }
            }
        }

        public boolean isBought(ROBookChapter chapter) {
            return chapter != null && boughtIds.contains(chapter.getChapterId());
        }

        public boolean hasBought(BookChapterInfo chapterInfo) {
            return chapterInfo != null && boughtIds.contains(chapterInfo.getChapterId());
        }

        /** The ad unlock of the chapter; invalid once it has run out. */
        public ProtocolData.BuyChapterFromAd getAdBuy(String chapterId) {
            return adBuys.get(chapterId);
        }

        public ProtocolData.BuyChapterFromAd getAdRecord(String chapterId) {
            return getAdBuy(chapterId);
        }
    }

    public static BuyInfo getBuyInfo(String bookId) {
        return bookId == null ? null : buyInfos.get(bookId);
    }

    public static void saveBuyInfo(String bookId, BuyInfo buyInfo) {
        if (bookId != null && buyInfo != null) {
            buyInfos.put(bookId, buyInfo);
        }
    }

    /** The bought chapter ids, or null while the book's buy info is not loaded. */
    public static Set<String> getBoughtChapters(String bookId) {
        BuyInfo info = getBuyInfo(bookId);
        return info == null ? null : info.boughtIds;
    }

    public static Set<String> getBoughtIds(String bookId) {
        return getBoughtChapters(bookId);
    }

    /** Marks a chapter bought in the loaded buy info; a book not loaded yet gets it from the server. */
    public static void addBought(String bookId, String chapterId) {
        BuyInfo info = getBuyInfo(bookId);
        if (info != null && chapterId != null) {
            info.boughtIds.add(chapterId);
        }
    }
}
