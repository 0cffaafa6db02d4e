/*
 * The dialog works only on the chapter list page that the book's loader holds. It picks the
 * chapters whose real index falls in the count after chapterIndex, and prices those that charge
 * and are not bought. An empty pick shows a toast and no dialog. On confirm it turns on batch
 * auto-buy, then hands the pick to ChapterMenuUserHelper.download.
 */
package com.tormelin.bookread.text.textpanel;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.tormelin.R;
import com.tormelin.common.ToastHelper;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.payment.PaymentInfo;
import com.tormelin.zone.loder.ChapterMenuUserHelper;
import com.tormelin.zone.novelzone.ROBookChapter;
import com.tormelin.zone.novelzone.ROChapterLoader;
import com.tormelin.zone.novelzone.RoChapterDownloadFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Offers the count chapters after the one being read (those on the loaded chapter list page) at
 * the price of the ones not bought yet; confirmed, they are fetched as a batch download that buys
 * each of them.
 */
public class BatchBuyChapterDialog {

    public static void showDialog(Activity activity, String bookId, String chapterListId, int chapterIndex, String chapterId, int count, String fromId) {
        ROChapterLoader loader = RoChapterDownloadFactory.getLoader(bookId);
        ProtocolData.GetChaptersResponse page = loader.response;
        List<ROBookChapter> chapters = new ArrayList<>();
        int price = 0;
        if (page != null && page.chapters != null) {
            PaymentInfo.BuyInfo buyInfo = PaymentInfo.getBuyInfo(bookId);
            for (ROBookChapter chapter : page.chapters) {
                int index = chapter.getRealChapterIndex();
                // A half-open range: chapterIndex 10 and count 5 take indexes 11 to 15. Chapters
                // off the loaded page are never picked.
                if (index > chapterIndex && index <= chapterIndex + count) {
                    chapters.add(chapter);
                    // With no buy info for the book, every charging chapter in the range is
                    // counted.
                    if (chapter.isCharge() && (buyInfo == null || !buyInfo.isBought(chapter))) {
                        price += chapter.getChapterPrice();
                    }
                }
            }
        }
        // Also reached when the loader holds no chapter page.
        if (chapters.isEmpty()) {
            ToastHelper.showToast(R.string.last_chapter);
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.batch_buy)
                .setMessage(ResourceExtractor.getString(R.string.voice_buy_need_money, String.valueOf(price)))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.common_btn_confirm, (dialog, which) -> {
                    // The flag is set before download is called.
                    ChapterMenuUserHelper.setBatchAutoBuy(true);
                    // A return of 0 is taken to mean nothing was left to fetch, so the reader is
                    // told all are already downloaded.
                    if (ChapterMenuUserHelper.download(chapters, page, loader.getResourceType(), fromId) == 0) {
                        ToastHelper.showToast(R.string.batch_buy_all_has_download);
                    }
                })
                .show();
    }
}
