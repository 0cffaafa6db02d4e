package com.tormelin.realvoice.service;

import android.content.Intent;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.realvoice.RealVoiceActivity;
import com.tormelin.realvoice.RealVoiceDiaologUtils;

/**
 * What the audiobook screen asks of VoiceManagerService, and what the service tells the screen.
 */
public interface IVoiceControl {

    /** The screen's side; the service calls it on the main thread. */
    interface VoiceServiceListener {
        void setPlayStatus(RealVoiceActivity.PlayStatus status);

        void updateBookInfo(VoiceBookInfo bookInfo, VoiceChapterInfo chapterInfo);

        void updateChapterInfo(VoiceChapterInfo chapterInfo);

        /** isFirst and isLast disable the previous and next buttons. */
        void updateChapterNavigation(boolean isFirst, boolean isLast);

        /** duration and position in milliseconds. */
        void initProgress(int duration, int position);

        void onProgress(int position);

        void onBufferingUpdate(int buffered);

        /** Seconds left on the sleep timer, a note such as "end of chapter", or "" for none. */
        void updateClockText(String text);

        void showLoading();

        void hideLoading();

        /** Asks to confirm streaming over mobile data, or confirms at once when that is not needed. */
        void showNetworkTipDialog(RealVoiceDiaologUtils.DialogListener listener);

        /** Offers the chapter for sale. */
        void showBuyDialog(VoiceBookInfo bookInfo, VoiceChapterInfo chapterInfo);

        /** The coins are short for a purchase costing coin. */
        void showCoinNotEnough(String coin);

        void showBookPurchase();

        void showChapterPurchase();

        void executeNdAction(String action);

        void onIdle();
    }

    void setServiceListener(VoiceServiceListener listener);

    /** Starts the book the intent names. */
    void handleIntent(Intent intent);

    String getBookId();

    VoiceBookInfo getBookInfo();

    VoiceChapterInfo getChapterInfo();

    int getChapterIndex();

    String getVoiceUrl();

    boolean isPlaying();

    void getPosition();

    void togglePlay();

    void start();

    void pause();

    void stop();

    void seekTo(int position);

    void next();

    void previous();

    void playChapter(ProtocolData.Response_1009_PandaChapterInfoForBinary chapter);

    /** Plays the voice of the quality at index. */
    void setVoiceType(int quality);

    /** The sleep timer, in minutes times 1000; 0 clears it, a negative value stops at the end of the chapter. */
    void setClockTimer(int timerValue);

    /** Buys what the book sells: the whole book (payType 1) or the current chapter. */
    void buy();

    /** Opens the purchase screen of the book or of its chapters. */
    void showPurchase();

    /** Adds the book to the shelf after delay milliseconds. */
    void pauseAfter(int delay);

    void cancelAddToShelf();

    /** The screen is shown again: the notification goes. */
    void onHostStart();

    /** The screen is hidden: the playing notification comes back. */
    void onHostStop();
}
