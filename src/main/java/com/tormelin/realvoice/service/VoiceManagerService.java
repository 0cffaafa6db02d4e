/*
 * Runs audio chapter playback for one book at a time as an Android service that is both started
 * and bound. A start intent names the book; the service loads the chapter list a page at a time
 * through protocol 1009, plays chapters through an IVoicePlayer, and handles per-chapter and
 * whole-book purchases. It records listening history and shelf read time as it goes. The bound
 * VoicePlayerBinder is the control surface for a UI, which gets its updates through
 * serviceListener; when no UI is attached, notifications and MediaPlayReceiver broadcasts take
 * over. Most state is shared by all of these paths: chapterIndex (one-based), pandaChapters,
 * bookInfo, chapterInfo, voiceLoaded and playFromStart. Database and history reads run on executor
 * or DB threads, and their results are posted back through handler.
 */
package com.tormelin.realvoice.service;

import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Binder;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tormelin.HttpBuilderFactory;
import com.tormelin.bookread.text.CacheBuilderFactory;
import com.tormelin.bookshelf.BookShelfItemHelper;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.ToastHelper;
import com.tormelin.database.DataBaseManager;
import com.tormelin.database.HistoryDB;
import com.tormelin.db.AppDBHelper;
import com.tormelin.db.entity.History;
import com.tormelin.extend.HttpCacheHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.kotlin.KotlinUtils;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.mainutil.AccountUtils;
import com.tormelin.mainutil.tutil.CountHelper;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.net.utils.NetUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.realvoice.IVoicePlayer;
import com.tormelin.realvoice.PlayerFactory;
import com.tormelin.realvoice.RealVoiceActivity;
import com.tormelin.realvoice.RealVoiceDiaologUtils;
import com.tormelin.realvoice.RealVoiceSharedPreferencesUtils;
import com.tormelin.realvoice.UrlLocalFileMapper;
import com.tormelin.realvoice.VoiceUtils;
import com.tormelin.realvoice.data.XmlyDataHelper;
import com.tormelin.realvoice.notify.RealVoicePlayNotifier;
import com.tormelin.realvoice.receiver.EarPhoneHelper;
import com.tormelin.realvoice.receiver.EarphoneChangeBroadcastReceiver;
import com.tormelin.realvoice.receiver.MediaPlayReceiver;
import com.tormelin.realvoice.receiver.RequestPlayStateReceiver;
import com.tormelin.realvoice.receiver.VoiceBuyRefreshReceiver;
import com.tormelin.widgets.receivers.ReceiverCompat;
import com.tormelin.zone.ndaction.NdAction;
import com.tormelin.zone.ndaction.PushToShelfNdAction;
import com.tormelin.zone.ndaction.ToVoicePlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VoiceManagerService extends Service {
    /**
     * BOOK_TYPE_XMLY and BOOK_TYPE_NORMAL equal the 3 and 1 literals the code passes, chosen by
     * isXmlyBook, when it builds the player URL and the add-to-shelf action.
     */
    public static final int BOOK_TYPE_XMLY = 3;
    public static final int BOOK_TYPE_NORMAL = 1;
    /**
     * Matches the literal 5 that requestChapterList sends as the page size and uses in its page
     * arithmetic.
     */
    public static final int PAGE_SIZE = 5;
    public VoiceBuyRefreshReceiver buyRefreshReceiver;
    /**
     * Set by onHostStop and cleared by onHostStart; updateNotification shows nothing while it is
     * false.
     */
    public boolean notifierActive;
    /**
     * While true, onComplete ends playback after the current chapter instead of moving on, and
     * clears the flag as it does so.
     */
    public boolean clockEndEnabled;
    public String sourceTag;
    /**
     * Written by loadVoice each time a data source is set, and returned by the binder's
     * getVoiceUrl.
     */
    public String currentVoiceUrl;
    public VoicePlayerBinder playerBinder;
    public IVoicePlayer player;
    public HttpHelper httpHelper;
    /**
     * Holds one page of the chapter list from the last 1009 response, plus any chapters
     * playChapter appended. findChapterByIndex and findChapterById search only this list, so a
     * chapter outside it means another page must be requested.
     */
    public List<ProtocolData.Response_1009_PandaChapterInfoForBinary> pandaChapters;
    public VoiceChapterInfo chapterInfo;
    public VoiceBookInfo bookInfo;
    public RealVoicePlayNotifier notifier;
    public RequestPlayStateReceiver playStateReceiver;
    public IVoiceControl.VoiceServiceListener serviceListener;
    public AddToShelfRunner addToShelfRunner;
    /**
     * Compared by the buffering callbacks so they skip a status update that equals it.
     */
    public RealVoiceActivity.PlayStatus playState;
    /**
     * True after a data source has been set and playback requested. togglePlay resumes rather than
     * reloading while it is true. handleStartIntent clears it for a new book, and the player's
     * onError clears it as well.
     */
    public boolean voiceLoaded;
    public CountDownTimer sleepTimer;
    public Handler handler;
    public EarphoneChangeBroadcastReceiver earphoneReceiver;
    public EarPhoneHelper.EarListener earListener;
    /**
     * buyClickTag and clickInterval hold the same 1194684 and 1000 that buyChapter passes to
     * Utils.isClickAllowed as literals. xmlyBuyProtocol and chapterBuyProtocol likewise match the
     * 20020 and 20019 chosen there.
     */
    public final int buyClickTag;
    public final int xmlyBuyProtocol;
    public final int chapterBuyProtocol;
    public String bookId;
    public final int clickInterval;
    /**
     * One-based chapter number. The history DB and the shelf item store it zero-based, so every
     * write subtracts 1 and every read adds 1 back.
     */
    public int chapterIndex;
    /**
     * The target chapter that skipChapter asks for when it is not on the loaded page;
     * chapterListCallback adopts it once that page arrives.
     */
    public int pendingChapterIndex;
    public HistoryDB historyDB;
    /**
     * Total chapter count from the last list response. It starts at -1 so isLastChapter stays
     * false until a list has loaded.
     */
    public int recordCount;
    public boolean isXmlyBook;
    /**
     * Makes the next history-based start play from 0. togglePlay resets it after one use;
     * handleStartIntent sets it when an explicit chapter is given or no history exists.
     */
    public boolean playFromStart;
    /**
     * Reset on each start intent; the XMLY upload in onStart and stop reports seconds elapsed
     * since this value.
     */
    public long playStartTime;
    public AudioManager.OnAudioFocusChangeListener afChangeListener;
    public HttpCallback<ProtocolData.Response_20019> chapterBuyCallback;
    public HttpCallback<ProtocolData.Response_1009> bookInfoCallback;
    public HttpCallback<ProtocolData.Response_1009> emptyChapterListCallback;
    public HttpCallback<ProtocolData.Response_1009> chapterListCallback;
    public IVoicePlayer.PlayerListener playerListener;
    public IVoicePlayer.OnProgressListener progressListener;

    /**
     * Builds every callback once. Each one reads the service's fields when it fires rather than
     * when it was created, so serviceListener may be null at any call and is checked every time.
     */
    public VoiceManagerService() {
        buyClickTag = 1194684;
        xmlyBuyProtocol = 20020;
        chapterBuyProtocol = 20019;
        bookId = "";
        clickInterval = 1000;
        chapterIndex = 1;
        pendingChapterIndex = 1;
        historyDB = DataBaseManager.getHistoryDB();
        recordCount = -1;
        isXmlyBook = false;
        playFromStart = false;
        playStartTime = 0L;
        afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                // Uses the AudioManager focus constants: -1, -2 and -3 are the loss kinds and
                // pause a playing player, while 1 and 2 are gains and resume playback, broadcast
                // the playing state and refresh the notification. Any other value, such as 3, does
                // nothing.
                if (focusChange != -3 && focusChange != -2 && focusChange != -1) {
                    if (focusChange == 1 || focusChange == 2) {
                        if (VoiceManagerService.this.player != null) {
                            VoiceManagerService.this.player.resume();
                        }
                        MediaPlayReceiver.notifyPlaying(VoiceManagerService.this.getApplicationContext(),
                                VoiceManagerService.this.getBookId(), true);
                        VoiceManagerService.this.updateNotification(true);
                    }
                } else if (VoiceManagerService.this.player != null
                        && VoiceManagerService.this.player.isPlaying()) {
                    VoiceManagerService.this.player.pause();
                }
            }
        };
        // Handles the response to buyChapter for both protocols, since both are parsed as
        // Response_20019. On result state 10000 it adopts the returned chapter, fills in its
        // license and voices, and starts playback. On 10011 it reports the chapter's coin price
        // through showCoinNotEnough.
        chapterBuyCallback = new HttpCallback<ProtocolData.Response_20019>() {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_20019 response) {
                try {
                    int resultState = response.resultState;
                    if (resultState == 10000) {
                        try {
                            // response.index becomes the new current chapter; if it fails to
                            // parse, chapterIndex keeps its previous value and the lookup below
                            // uses that.
                            VoiceManagerService.this.chapterIndex = Integer.parseInt(response.index);
                        } catch (Throwable e) {
                            e.getMessage();
                        }
                        if (!TextUtils.isEmpty(response.errMsg)) {
                            ToastHelper.showToast(response.errMsg);
                        }
                        AccountUtils.refreshUserInfo();
                        VoiceManagerService service = VoiceManagerService.this;
                        // Looks the chapter up by index first and falls back to response.id. On an
                        // id match, chapterIndex is taken from the found chapter, so the two stay
                        // consistent.
                        ProtocolData.Response_1009_PandaChapterInfoForBinary chapter = service.findChapterByIndex(
                                service.pandaChapters, service.chapterIndex);
                        if (chapter == null) {
                            chapter = service.findChapterById(service.pandaChapters, response.id);
                            if (chapter != null) {
                                try {
                                    service.chapterIndex = Integer.parseInt(chapter.index);
                                } catch (Throwable e) {
                                    // keep the current chapter index
                                }
                            }
                        }
                        // Playback starts only when the returned license is not "1" and the
                        // chapter is on the loaded page; otherwise the purchase is still counted,
                        // but nothing plays.
                        if (!response.license.trim().equals("1") && chapter != null) {
                            chapter.license = response.license;
                            chapter.voices = response.voices;
                            service.requestAudioFocus();
                            service.chapterInfo.update(chapter);
                            VoiceChapterInfo info = service.chapterInfo;
                            info.voices = response.voices;
                            service.playVoiceWithDialog(service.getVoiceInfo(info), service.chapterIndex);
                        }
                        // The statistics event classifies payType 1 or 2 as a book purchase and
                        // anything else, including a missing bookInfo, as a chapter purchase. The
                        // index is parsed a second time here, unguarded, so a non-numeric index
                        // lands in the catch below and the event is not sent.
                        String source = service.isXmlyBook ? CountHelper.SOURCE_XMLY : CountHelper.SOURCE_BOOK;
                        VoiceBookInfo book = service.bookInfo;
                        String payType;
                        if (book != null) {
                            int bookPayType = book.payType;
                            if (bookPayType == 2 || bookPayType == 1) {
                                payType = CountHelper.PAY_TYPE_BOOK;
                            } else {
                                payType = CountHelper.PAY_TYPE_CHAPTER;
                            }
                        } else {
                            payType = CountHelper.PAY_TYPE_CHAPTER;
                        }
                        CountHelper.onBuyEvent(book == null ? "" : book.bookId, payType, source, service.sourceTag, "",
                                Integer.parseInt(response.index));
                    } else if (resultState == 10011) {
                        VoiceManagerService service = VoiceManagerService.this;
                        ProtocolData.Response_1009_PandaChapterInfoForBinary chapter = service.findChapterByIndex(
                                service.pandaChapters, service.chapterIndex);
                        IVoiceControl.VoiceServiceListener listener = VoiceManagerService.this.serviceListener;
                        if (listener != null && chapter != null) {
                            listener.showCoinNotEnough(chapter.coin);
                        }
                    }
                    // Shows errMsg whatever the result state was.
                    ToastHelper.showToast(response.errMsg);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // Sits outside the try, so the loading indicator is hidden even when parsing or
                // playback threw.
                IVoiceControl.VoiceServiceListener listener = VoiceManagerService.this.serviceListener;
                if (listener != null) {
                    listener.hideLoading();
                }
            }

            @Override
            public void onError(int code, @Nullable Throwable e) {
                IVoiceControl.VoiceServiceListener listener = VoiceManagerService.this.serviceListener;
                if (listener != null) {
                    listener.hideLoading();
                    VoiceManagerService.this.serviceListener.setPlayStatus(RealVoiceActivity.PlayStatus.start);
                }
            }
        };
        // Handles the first chapter-list page for a newly started book. It copies the book fields
        // into bookInfo, stores the page and the total count, overlays cached licenses when
        // offline, and then prepares and starts the current chapter. Finally it pushes the book
        // info to the UI and arms the add-to-shelf runner.
        bookInfoCallback = new HttpCallback<ProtocolData.Response_1009>() {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_1009 response) {
                try {
                    VoiceManagerService service = VoiceManagerService.this;
                    if (response.resultState == 10000) {
                        service.bookInfo.bookId = String.valueOf(response.bookId);
                        VoiceBookInfo book = service.bookInfo;
                        book.anchor = response.sounder;
                        book.author = response.author;
                        book.coin = response.coin;
                        book.status = String.valueOf(response.status);
                        book.bookName = response.bookName;
                        book.coverUrl = response.cover;
                        book.description = response.desc;
                        book.link = response.toReadUrl;
                        book.coverImgUrl = response.coverImgUrl;
                        book.payType = response.payType;
                        book.fullPrice = response.fullPrice;
                        book.fullPriceOriginal = response.fullPrice_original;
                        book.source = response.source;
                        // pandaChapters and recordCount must be set before the chapter lookup and
                        // before any navigation update, because isLastChapter compares recordCount
                        // with chapterIndex.
                        service.pandaChapters = response.pandanotes;
                        service.recordCount = response.pageinfo.recordNum;
                        service.applyCachedLicenses(response);
                        final ProtocolData.Response_1009_PandaChapterInfoForBinary chapter = service.findChapterByIndex(
                                response.pandanotes, service.chapterIndex);
                        if (chapter != null) {
                            service.chapterInfo.update(chapter);
                            IVoiceControl.VoiceServiceListener listener = service.serviceListener;
                            if (listener != null) {
                                listener.updateChapterNavigation(service.isFirstChapter(), service.isLastChapter());
                                // Duration comes from the voice at the preferred quality index,
                                // converted from voice_length to the player's unit by multiplying
                                // by 1000. If that index throws, for example because it is out of
                                // range, the first voice is used: voice_length 300 gives 300000.
                                // With no voices the duration is 0.
                                int size = chapter.voices.size();
                                int duration = 0;
                                if (size > 0) {
                                    int voiceLength;
                                    try {
                                        voiceLength = chapter.voices.get(
                                                RealVoiceSharedPreferencesUtils.getReadVoiceQuality()).voice_length;
                                    } catch (Exception e) {
                                        voiceLength = chapter.voices.get(0).voice_length;
                                    }
                                    duration = voiceLength * 1000;
                                }
                                final int voiceDuration = duration;
                                ExecutorUtil.getExecutor().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        int progress;
                                        try {
                                            // Reads the saved position off the main thread, but
                                            // only when the first voice has a URL; an empty URL,
                                            // or any exception, gives position 0.
                                            if (!TextUtils.isEmpty(chapter.voices.get(0).voice_url)) {
                                                progress = VoiceManagerService.this.getHistoryProgress()[1];
                                            } else {
                                                progress = 0;
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            progress = 0;
                                        }
                                        // playFromStart forces a displayed start of 0, but it is
                                        // not cleared here; togglePlay clears it when it actually
                                        // plays.
                                        final int position = !VoiceManagerService.this.playFromStart ? progress : 0;
                                        VoiceManagerService.this.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                VoiceManagerService.this.serviceListener.initProgress(voiceDuration,
                                                        position);
                                            }
                                        });
                                    }
                                });
                            }
                            // When the book requires Wi-Fi, playback waits for the network dialog
                            // and starts only on confirm. Cancel only closes the dialog, and exit
                            // schedules the add-to-shelf runner right away. Without that
                            // requirement, playback starts at once.
                            if (RealVoiceSharedPreferencesUtils.isWifiRequired(service.bookId)) {
                                IVoiceControl.VoiceServiceListener tipListener = service.serviceListener;
                                if (tipListener != null) {
                                    tipListener.showNetworkTipDialog(new RealVoiceDiaologUtils.DialogListener() {
                                        @Override
                                        public void onCancel(Dialog dialog) {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onConfirm(Dialog dialog) {
                                            VoiceManagerService.this.requestAudioFocus();
                                            VoiceManagerService.this.playerBinder.togglePlay();
                                            if (dialog != null) {
                                                dialog.dismiss();
                                            }
                                        }

                                        @Override
                                        public void onExit(Dialog dialog) {
                                            VoiceManagerService.this.scheduleAddToShelf(0L);
                                        }
                                    });
                                }
                            } else {
                                service.requestAudioFocus();
                                // voiceLoaded was cleared when the new book came in, so togglePlay
                                // takes its load-and-play branch and starts from the history
                                // position.
                                service.playerBinder.togglePlay();
                            }
                        }
                        IVoiceControl.VoiceServiceListener listener = service.serviceListener;
                        if (listener != null) {
                            listener.updateBookInfo(service.bookInfo, service.chapterInfo);
                        }
                        // Only created once a book list has loaded; until then scheduleAddToShelf
                        // does nothing.
                        service.addToShelfRunner = service.new AddToShelfRunner(service.bookInfo.coverUrl);
                        // A sleep countdown left over from a previous book is cancelled when a new
                        // book's info arrives.
                        CountDownTimer timer = service.sleepTimer;
                        if (timer != null) {
                            timer.cancel();
                        }
                    } else {
                        // Any result state other than 10000 counts as a connection failure, and
                        // the book and chapter info stay as they were.
                        ToastHelper.showToast(com.tormelin.R.string.common_message_netConnectFail);
                        IVoiceControl.VoiceServiceListener listener = service.serviceListener;
                        if (listener != null) {
                            listener.hideLoading();
                        }
                    }
                    service.nullToEmpty(service.bookInfo.bookId);
                    String action = CountHelper.ACTION_LISTEN;
                    if (service.isXmlyBook) {
                        String source = CountHelper.SOURCE_XMLY;
                    } else {
                        String source = CountHelper.SOURCE_BOOK;
                    }
                    String tag = service.sourceTag;
                    int index = service.chapterIndex;
                } catch (Exception e) {
                    ToastHelper.showToast(com.tormelin.R.string.common_message_netConnectFail);
                    IVoiceControl.VoiceServiceListener listener = VoiceManagerService.this.serviceListener;
                    if (listener != null) {
                        listener.hideLoading();
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, @Nullable Throwable e) {
                IVoiceControl.VoiceServiceListener listener = VoiceManagerService.this.serviceListener;
                if (listener != null) {
                    listener.hideLoading();
                    VoiceManagerService.this.serviceListener.setPlayStatus(RealVoiceActivity.PlayStatus.start);
                }
            }
        };
        // Used by playChapter to request a chapter's page; both of its callbacks do nothing with
        // the result.
        emptyChapterListCallback = new HttpCallback<ProtocolData.Response_1009>() {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_1009 response) {}

            @Override
            public void onError(int code, @Nullable Throwable e) {}
        };
        // Completes skipChapter when the target chapter was not on the loaded page. The new page
        // replaces pandaChapters, chapterIndex moves to pendingChapterIndex only if that chapter
        // is found, and then it plays directly or goes through playChapter.
        chapterListCallback = new HttpCallback<ProtocolData.Response_1009>() {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_1009 response) {
                if (response.resultState == 10000) {
                    IVoiceControl.VoiceServiceListener listener = VoiceManagerService.this.serviceListener;
                    if (listener != null) {
                        listener.hideLoading();
                    }
                    VoiceManagerService.this.applyCachedLicenses(response);
                    VoiceManagerService service = VoiceManagerService.this;
                    service.recordCount = response.pageinfo.recordNum;
                    ProtocolData.Response_1009_PandaChapterInfoForBinary chapter = service.findChapterByIndex(
                            service.pandaChapters = response.pandanotes, service.pendingChapterIndex);
                    if (chapter != null) {
                        service.chapterIndex = service.pendingChapterIndex;
                        // Only license "1" is routed through playChapter here. Every other license
                        // is played directly, which is a looser test than canPlayDirectly, which
                        // also excludes "3" and "4".
                        if (!chapter.license.trim().equals("1")) {
                            service.chapterInfo.update(chapter);
                            service.playVoiceWithDialog(service.getVoiceInfo(service.chapterInfo), service.chapterIndex);
                        } else {
                            VoicePlayerBinder binder = service.playerBinder;
                            if (binder != null) {
                                binder.playChapter(chapter);
                            }
                        }
                    }
                }
                IVoiceControl.VoiceServiceListener listener = VoiceManagerService.this.serviceListener;
                if (listener != null) {
                    listener.hideLoading();
                }
            }

            @Override
            public void onError(int code, @Nullable Throwable e) {
                IVoiceControl.VoiceServiceListener listener = VoiceManagerService.this.serviceListener;
                if (listener != null) {
                    listener.hideLoading();
                    VoiceManagerService.this.serviceListener.setPlayStatus(RealVoiceActivity.PlayStatus.start);
                }
            }
        };
        // hasError remembers an error since the last start, pause or buffering start, so that a
        // buffering end arriving after an error does not flip the UI back to the playing status.
        playerListener = new IVoicePlayer.PlayerListener() {
            public boolean hasError;

            @Override
            public void onBufferingStart() {
                // The UI status names the opposite of the player's state: onStart reports pause,
                // and onPause and onError report start.
                hasError = false;
                VoiceManagerService service = VoiceManagerService.this;
                RealVoiceActivity.PlayStatus state = service.playState;
                RealVoiceActivity.PlayStatus loading = RealVoiceActivity.PlayStatus.loadding;
                if (state != loading) {
                    IVoiceControl.VoiceServiceListener listener = service.serviceListener;
                    if (listener != null) {
                        listener.setPlayStatus(loading);
                    }
                }
            }

            @Override
            public void onBufferingEnd() {
                if (!hasError) {
                    VoiceManagerService service = VoiceManagerService.this;
                    RealVoiceActivity.PlayStatus state = service.playState;
                    RealVoiceActivity.PlayStatus pause = RealVoiceActivity.PlayStatus.pause;
                    if (state != pause) {
                        IVoiceControl.VoiceServiceListener listener = service.serviceListener;
                        if (listener != null) {
                            listener.setPlayStatus(pause);
                        }
                    }
                }
            }

            @Override
            public void onError(String message) {
                // On a playback error the loaded flag is cleared, so the next togglePlay reloads
                // the chapter instead of resuming, and the notification is removed.
                hasError = true;
                IVoiceControl.VoiceServiceListener listener = VoiceManagerService.this.serviceListener;
                if (listener != null) {
                    listener.hideLoading();
                    VoiceManagerService.this.serviceListener.setPlayStatus(RealVoiceActivity.PlayStatus.start);
                }
                MediaPlayReceiver.notifyPaused(VoiceManagerService.this.getApplicationContext(), true);
                ToastHelper.showToast(message);
                VoiceManagerService service = VoiceManagerService.this;
                service.voiceLoaded = false;
                service.notifier.cancel();
            }

            @Override
            public void onPause() {
                hasError = false;
                IVoiceControl.VoiceServiceListener listener = VoiceManagerService.this.serviceListener;
                if (listener != null) {
                    listener.setPlayStatus(RealVoiceActivity.PlayStatus.start);
                }
                VoiceManagerService.this.updateNotification(false);
                MediaPlayReceiver.notifyPaused(VoiceManagerService.this.getApplicationContext(), true);
            }

            @Override
            public void onStart() {
                hasError = false;
                IVoiceControl.VoiceServiceListener listener = VoiceManagerService.this.serviceListener;
                if (listener != null) {
                    listener.setPlayStatus(RealVoiceActivity.PlayStatus.pause);
                }
                VoiceManagerService.this.updateNotification(true);
                MediaPlayReceiver.notifyPlaying(VoiceManagerService.this.getApplicationContext(),
                        VoiceManagerService.this.getBookId(), true);
                VoiceManagerService service = VoiceManagerService.this;
                if (service.isXmlyBook) {
                    String trackId = service.chapterInfo.trackId;
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    XmlyDataHelper.uploadXmlyCallback(trackId, (elapsedRealtime - service.playStartTime) / 1000L,
                            service.player.getPosition() / 1000, System.currentTimeMillis());
                }
            }

            @Override
            public void onPrepare() {}
        };
        progressListener = new IVoicePlayer.OnProgressListener() {
            @Override
            public void onProgress(int position) {
                VoiceManagerService service = VoiceManagerService.this;
                IVoiceControl.VoiceServiceListener listener = service.serviceListener;
                // While a UI is attached it gets the raw position. Otherwise the progress is
                // broadcast in seconds with a player URL built from the template, book id and type
                // 3 or 1; any failure there is swallowed.
                if (listener != null) {
                    listener.onProgress(position);
                } else {
                    try {
                        String currentBookId = service.getBookId();
                        VoiceBookInfo book = service.bookInfo;
                        MediaPlayReceiver.notifyProgress(service, currentBookId, book.bookName, book.coverUrl,
                                FormatStringUtils.format(ToVoicePlayer.urlTemplate, service.bookId,
                                        service.isXmlyBook ? 3 : 1),
                                position / 1000, service.player.getDuration() / 1000);
                    } catch (Throwable e) {
                        e.getMessage();
                    }
                }
            }

            @Override
            public void onBufferingUpdate(int percent) {
                IVoiceControl.VoiceServiceListener listener = VoiceManagerService.this.serviceListener;
                if (listener != null) {
                    listener.onBufferingUpdate(percent);
                }
            }

            @Override
            public void onComplete() {
                VoiceManagerService service = VoiceManagerService.this;
                if (service.clockEndEnabled) {
                    service.cancelClockEnd();
                    IVoiceControl.VoiceServiceListener listener = service.serviceListener;
                    if (listener == null) {
                        service.playerBinder.stop();
                    } else {
                        listener.setPlayStatus(RealVoiceActivity.PlayStatus.start);
                        service.pausePlayer();
                    }
                    return;
                }
                // Advancing is gated by Utils.isClickAllowed with key 1223629 and 3000. When the
                // gate refuses, the chapter simply ends and nothing advances.
                if (Utils.isClickAllowed(1223629, 3000)) {
                    IVoiceControl.VoiceServiceListener listener = service.serviceListener;
                    if (listener != null) {
                        listener.setPlayStatus(RealVoiceActivity.PlayStatus.start);
                    } else {
                        service.notifier.show(service.bookId, service.bookInfo.bookName, service.chapterInfo.name,
                                false, service.isXmlyBook);
                    }
                    VoicePlayerBinder binder = service.playerBinder;
                    if (binder != null) {
                        binder.next();
                    }
                }
            }
        };
    }

    /**
     * Removes any pending runner before posting, so at most one add-to-shelf action is queued. It
     * does nothing until bookInfoCallback has created the runner.
     */
    public void scheduleAddToShelf(long delay) {
        AddToShelfRunner runner = this.addToShelfRunner;
        if (runner != null) {
            handler.removeCallbacks(runner);
            handler.postDelayed(this.addToShelfRunner, delay);
        }
    }

    /**
     * Buys the whole book through protocol 20026. On result state 10000 it sets payType to 2,
     * which makes later buy requests skip the confirmation dialog, and then calls buyChapter to
     * fetch the current chapter's license and voices. On 10011 it reports the required coins.
     */
    public void buyWholeBook() {
        IVoiceControl.VoiceServiceListener listener = this.serviceListener;
        if (listener != null) {
            listener.showLoading();
        }
        NetWriter writer = new NetWriter();
        writer.append("BookId", bookInfo.bookId);
        String url = writer.url(20026);
        HttpHelper.Builder builder = httpHelper.newBuilder();
        builder.setDataClass(ProtocolData.Response_20026.class);
        builder.setUrl(url);
        builder.setTag(20026);
        builder.setForcePull(true);
        builder.setCallback(new HttpCallback<ProtocolData.Response_20026>() {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_20026 response) {
                try {
                    int resultState = response.resultState;
                    if (resultState == 10000) {
                        VoiceManagerService service = VoiceManagerService.this;
                        service.bookInfo.payType = 2;
                        service.buyChapter();
                    } else if (resultState == 10011) {
                        IVoiceControl.VoiceServiceListener listener = VoiceManagerService.this.serviceListener;
                        if (listener != null) {
                            listener.showCoinNotEnough(String.valueOf(response.need));
                        }
                    }
                    ToastHelper.showToast(response.errMsg);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                IVoiceControl.VoiceServiceListener listener = VoiceManagerService.this.serviceListener;
                if (listener != null) {
                    listener.hideLoading();
                }
            }

            @Override
            public void onError(int code, @Nullable Throwable e) {
                IVoiceControl.VoiceServiceListener listener = VoiceManagerService.this.serviceListener;
                if (listener != null) {
                    listener.hideLoading();
                    VoiceManagerService.this.serviceListener.setPlayStatus(RealVoiceActivity.PlayStatus.start);
                }
            }
        });
        builder.get();
    }

    /**
     * Throttled by Utils.isClickAllowed, so a repeat within the interval is dropped before any
     * loading is shown. The response is stored under the per-chapter cache file for the current
     * book and chapterIndex, which is the same path applyCachedLicenses later reads when offline.
     */
    public void buyChapter() {
        if (!Utils.isClickAllowed(1194684, 1000)) {
            return;
        }
        IVoiceControl.VoiceServiceListener listener = this.serviceListener;
        if (listener != null) {
            listener.showLoading();
        }
        int protocol;
        if (isXmlyBook) {
            protocol = 20020;
        } else {
            protocol = 20019;
        }
        String url = buildBuyUrl(protocol);
        File file = VoiceUtils.getChapterCacheFile(getBaseContext(), bookId, "" + chapterIndex);
        HttpHelper.Builder builder = httpHelper.newBuilder();
        builder.setDataClass(ProtocolData.Response_20019.class);
        builder.setUrl(url);
        builder.setTag(protocol);
        builder.setForcePull(true);
        builder.setFilePath(file.getAbsolutePath());
        builder.setCallback(chapterBuyCallback);
        builder.get();
    }

    /**
     * A no-op unless clockEndEnabled is set, so calling it before every manual play never clears
     * the clock text needlessly.
     */
    public void cancelClockEnd() {
        if (clockEndEnabled) {
            IVoiceControl.VoiceServiceListener listener = this.serviceListener;
            if (listener != null) {
                listener.updateClockText("");
            }
            clockEndEnabled = false;
        }
    }

    public final void playVoice(ProtocolData.Response_1009_VoiceInfo info, int index) {
        playVoice(info, index, 0);
    }

    /**
     * pausePlayer runs first so history is saved for the chapter still loaded; after loadVoice
     * replaces the data source, the save would record the new chapter instead. voiceLoaded is set
     * before play so togglePlay treats the chapter as loaded.
     */
    public final void playVoice(ProtocolData.Response_1009_VoiceInfo info, int index, int position) {
        pausePlayer();
        player.stop();
        this.chapterIndex = index;
        loadVoice(info.voice_url, index);
        voiceLoaded = true;
        player.play(position);
    }

    public boolean hasPlayer() {
        return player != null;
    }

    /**
     * The history read runs on the executor, and playback and UI updates are posted back to
     * handler. Element 1 of the history result is the saved position; playVoiceWithProgress
     * decides whether to use it.
     */
    public final void prepareVoiceAsync(final ProtocolData.Response_1009_VoiceInfo info, final int index) {
        ExecutorUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final int[] progress = VoiceManagerService.this.getHistoryProgress();
                VoiceManagerService.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        VoiceManagerService service = VoiceManagerService.this;
                        service.playVoiceWithProgress(info, index, progress[1]);
                        IVoiceControl.VoiceServiceListener listener = service.serviceListener;
                        if (listener != null) {
                            listener.updateChapterNavigation(service.isFirstChapter(), service.isLastChapter());
                            service.serviceListener.updateChapterInfo(service.chapterInfo);
                        }
                    }
                });
            }
        });
    }

    public final ProtocolData.Response_1009_VoiceInfo getCurrentVoiceInfo() {
        return getVoiceInfo(chapterInfo);
    }

    public final ProtocolData.Response_1009_VoiceInfo getVoiceInfo(VoiceChapterInfo info) {
        return getVoiceInfo(info, RealVoiceSharedPreferencesUtils.getReadVoiceQuality());
    }

    /**
     * quality is used as a list index, and an index past the end falls back to the first voice:
     * with two voices and quality 2, voices.get(0) is returned. It returns null when info is null
     * or has no voices.
     */
    public final ProtocolData.Response_1009_VoiceInfo getVoiceInfo(VoiceChapterInfo info, int quality) {
        if (info != null) {
            ArrayList<ProtocolData.Response_1009_VoiceInfo> voices = info.voices;
            if (voices != null && voices.size() != 0) {
                if (info.voices.size() > quality) {
                    return info.voices.get(quality);
                }
                return info.voices.get(0);
            }
        }
        return null;
    }

    public final void applyCachedLicenses(ProtocolData.Response_1009 response) {
        // offline: take licenses and voices from the cached 20019 responses
        if (!NetUtil.isNetworkAvailable() && response != null && response.pandanotes.size() > 0) {
            for (ProtocolData.Response_1009_PandaChapterInfoForBinary chapter : response.pandanotes) {
                File file = VoiceUtils.getChapterCacheFile(getBaseContext(), bookId, chapter.index);
                HttpCacheHelper.Builder builder = CacheBuilderFactory.createBuilder(HttpCacheHelper.INSTANCE,
                        ProtocolData.Response_20019.class);
                // The cache key is the per-chapter file path that buyChapter passes to
                // setFilePath, so a chapter bought earlier keeps its license and voices when the
                // list loads offline. The read is synchronous, one cache lookup per chapter on the
                // page.
                builder.setCacheKey(file.getAbsolutePath());
                builder.setSynchronous(true);
                ProtocolData.Response_20019 cached = (ProtocolData.Response_20019) builder.getCacheData();
                if (cached != null && cached.resultState == 10000) {
                    chapter.license = cached.license;
                    chapter.voices = cached.voices;
                }
            }
        }
    }

    public String getBookId() {
        return bookId;
    }

    /**
     * Order matters: the source tag and Ximalaya-type flag are taken from each intent before the
     * book is compared; only a new book clears the loaded flag. The book id compares
     * case-insensitively. An empty id in the intent leaves the current book in place, and a toast
     * appears only when both ids are empty.
     */
    public void handleStartIntent(final Intent intent) {
        // sourceTag is overwritten on every intent, even when the book stays the same.
        sourceTag = intent.getStringExtra(RealVoiceActivity.fromIdKey);
        String extraBookId = intent.getStringExtra(RealVoiceActivity.bookIdKey);
        if (TextUtils.isEmpty(extraBookId) && TextUtils.isEmpty(bookId)) {
            ToastHelper.showToast(getString(com.tormelin.R.string.date_exception));
        }
        isXmlyBook = intent.getBooleanExtra(RealVoiceActivity.ximalayaKey, false);
        // A null extra becomes "", which never matches a non-empty current id and is rejected by
        // the isEmpty test below, so the current book stays in place.
        String newBookId = nullToEmpty(extraBookId);
        if (bookId.equalsIgnoreCase(newBookId)) {
            // When the same book is reopened, it resumes only if something is loaded and not
            // playing; if nothing was loaded yet, the intent does nothing here.
            if (voiceLoaded) {
                VoicePlayerBinder binder = this.playerBinder;
                if (binder != null && !binder.isPlaying()) {
                    requestAudioFocus();
                    this.playerBinder.togglePlay();
                }
            }
        } else if (!TextUtils.isEmpty(newBookId)) {
            if (hasPlayer()) {
                pausePlayer();
                voiceLoaded = false;
            }
            voiceLoaded = false;
            bookId = newBookId;
            AppDBHelper.runOnDbThread(new Runnable() {
                @Override
                public void run() {
                    // Choosing the chapter runs on the DB thread. An explicit chapter extra wins
                    // and plays from the start. Otherwise the newest history row gives the
                    // chapter, stored zero-based so 4 becomes chapter 5 and resumes from its saved
                    // position. With no history, chapter 1 plays from the start.
                    String extraChapterIndex = intent.getStringExtra(RealVoiceActivity.chapterKey);
                    if (!TextUtils.isEmpty(extraChapterIndex)) {
                        try {
                            VoiceManagerService.this.chapterIndex = Integer.valueOf(extraChapterIndex);
                            VoiceManagerService.this.playFromStart = true;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else {
                        VoiceManagerService.this.chapterIndex = 1;
                        List<History> list = AppDBHelper.getHistoryDao().queryByBookId(VoiceManagerService.this.getBookId());
                        if (list != null && list.size() != 0) {
                            VoiceManagerService.this.chapterIndex = list.get(0).chapterIndex + 1;
                        } else {
                            VoiceManagerService service = VoiceManagerService.this;
                            service.chapterIndex = 1;
                            service.playFromStart = true;
                        }
                    }
                    // The chapter list request goes back through handler, and bookInfoCallback
                    // then starts playback for the page that contains chapterIndex.
                    VoiceManagerService.this.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            VoiceManagerService service = VoiceManagerService.this;
                            service.requestChapterList(service.bookInfoCallback, service.chapterIndex, true);
                        }
                    });
                }
            });
        }
    }

    /**
     * True only on the last chapter when the duration exceeds 1000 and fewer than 1000 remain:
     * duration 120000 at position 119500 leaves 500, so togglePlay does nothing. Player exceptions
     * count as not at end.
     */
    public boolean isPlaybackAtEnd() {
        boolean lastChapter = isLastChapter();
        boolean atEnd = false;
        if (lastChapter) {
            try {
                if (player.getDuration() > 1000 && player.getDuration() - player.getPosition() < 1000) {
                    atEnd = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return atEnd;
    }

    /**
     * Compares each trimmed index string with the decimal form of index, so "7" matches 7 but "07"
     * does not. The first match wins, and a null list gives null.
     */
    public ProtocolData.Response_1009_PandaChapterInfoForBinary findChapterByIndex(
            List<ProtocolData.Response_1009_PandaChapterInfoForBinary> list, int index) {
        ProtocolData.Response_1009_PandaChapterInfoForBinary found = null;
        if (list == null) {
            return null;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).index.trim().equals("" + index)) {
                found = list.get(i);
                break;
            }
        }
        return found;
    }

    /**
     * Matches the trimmed chapter id exactly against id, which is not trimmed; the first match
     * wins.
     */
    public ProtocolData.Response_1009_PandaChapterInfoForBinary findChapterById(
            List<ProtocolData.Response_1009_PandaChapterInfoForBinary> list, String id) {
        ProtocolData.Response_1009_PandaChapterInfoForBinary found = null;
        if (list == null) {
            return null;
        }
        for (int i = 0; i < list.size(); i++) {
            ProtocolData.Response_1009_PandaChapterInfoForBinary chapter = list.get(i);
            if (chapter.id.trim().equals(id)) {
                found = chapter;
                break;
            }
        }
        return found;
    }

    public String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Looks up the history row for the current chapter using the zero-based index. Element 0 is
     * raised by one to make it one-based again, and element 1 is the position callers start from.
     */
    public final int[] getHistoryProgress() {
        int historyIndex = chapterIndex - 1;
        int[] progress = historyDB.getHistoryProgress(getBookId(), historyIndex);
        progress[0]++;
        return progress;
    }

    /**
     * Protocol 20019 sends only BookId, Index and Quality. Protocol 20020 also sends price_type
     * and pay_content, which come from the current chapter's license: "3" or "4" buys with
     * price_type 2 and the book id, and any other license sends price_type 1 and the current
     * chapter's id from the loaded page.
     */
    public final String buildBuyUrl(int protocol) {
        NetWriter writer = new NetWriter();
        writer.append("BookId", bookId);
        if (protocol == 20019) {
            writer.append("Index", chapterIndex);
        } else {
            if (bookInfo != null) {
                if (!chapterInfo.license.equals("3") && !chapterInfo.license.equals("4")) {
                    if (chapterInfo != null) {
                        writer.append("price_type", 1);
                        writer.append("pay_content", findChapterByIndex(pandaChapters, chapterIndex).id);
                    }
                } else {
                    writer.append("price_type", 2);
                    writer.append("pay_content", bookInfo.bookId);
                }
            }
            writer.append("Index", chapterIndex);
        }
        writer.append("Quality", RealVoiceSharedPreferencesUtils.getReadVoiceQuality());
        return writer.url(protocol);
    }

    public final void showBuyDialog() {
        IVoiceControl.VoiceServiceListener listener = this.serviceListener;
        if (listener != null) {
            listener.showBuyDialog(bookInfo, chapterInfo);
        }
    }

    /**
     * Shows the buy dialog when confirmation is required and the book's payType is not 2;
     * otherwise it buys at once. The payType 2 set by buyWholeBook therefore skips confirmation.
     */
    public final void requestChapterBuy() {
        if (RealVoiceSharedPreferencesUtils.needBuyConfirm()) {
            VoiceBookInfo book = this.bookInfo;
            if (book.payType != 2) {
                IVoiceControl.VoiceServiceListener listener = this.serviceListener;
                if (listener != null) {
                    listener.showBuyDialog(book, chapterInfo);
                }
                return;
            }
        }
        buyChapter();
    }

    /**
     * Same rule as the no-argument form, but the dialog shows a fresh VoiceChapterInfo built from
     * the given chapter, and chapterInfo is left unchanged.
     */
    public final void requestChapterBuy(ProtocolData.Response_1009_PandaChapterInfoForBinary chapter) {
        if (RealVoiceSharedPreferencesUtils.needBuyConfirm() && bookInfo.payType != 2) {
            if (serviceListener != null) {
                VoiceChapterInfo info = new VoiceChapterInfo(0);
                info.update(chapter);
                serviceListener.showBuyDialog(bookInfo, info);
            }
        } else {
            buyChapter();
        }
    }

    /**
     * Next on the last chapter stops there: it broadcasts paused, cancels the notification and
     * sleep timer, and clears the clock text without changing chapters. Previous on chapter 1 does
     * nothing. Otherwise it moves one step and plays the target if it is on the loaded page.
     */
    public void skipChapter(boolean next) {
        try {
            if (isLastChapter() && next) {
                MediaPlayReceiver.notifyPaused(this, true);
                RealVoicePlayNotifier currentNotifier = this.notifier;
                if (currentNotifier != null) {
                    currentNotifier.cancel();
                }
                CountDownTimer timer = this.sleepTimer;
                if (timer != null) {
                    timer.cancel();
                }
                IVoiceControl.VoiceServiceListener listener = this.serviceListener;
                if (listener != null) {
                    listener.updateClockText("");
                }
                return;
            }
            if (isFirstChapter() && !next) {
                return;
            }
            int index;
            if (next) {
                index = chapterIndex + 1;
            } else {
                index = chapterIndex - 1;
            }
            ProtocolData.Response_1009_PandaChapterInfoForBinary chapter = findChapterByIndex(pandaChapters, index);
            if (chapter != null) {
                if (canPlayDirectly(chapter)) {
                    chapterInfo.update(chapter);
                    playVoiceWithDialog(getVoiceInfo(chapterInfo), index);
                } else {
                    VoicePlayerBinder binder = this.playerBinder;
                    if (binder != null) {
                        binder.playChapter(chapter);
                    }
                }
            } else {
                // The target is off the loaded page, so the page holding it is requested. From
                // chapter 5, next gives 6, and page (6+4)/5 = 2 is fetched and handled by
                // chapterListCallback.
                pendingChapterIndex = index;
                requestChapterList(chapterListCallback, index, true);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * A chapter plays without going through playChapter only when its trimmed license is none of
     * "1", "3" or "4".
     */
    public final boolean canPlayDirectly(ProtocolData.Response_1009_PandaChapterInfoForBinary chapter) {
        return !chapter.license.trim().equals("1") && !chapter.license.trim().equals("3")
                && !chapter.license.trim().equals("4");
    }

    /**
     * Unlocked means coin "0" or license "2" or "4", compared without trimming, unlike
     * canPlayDirectly. An unlocked chapter with no voice URL leads to buy(), which fetches its
     * voices.
     */
    public final boolean isCurrentChapterUnlocked() {
        return chapterInfo.coin.equals("0") || chapterInfo.license.equals("2") || chapterInfo.license.equals("4");
    }

    public final boolean isChapterUnlocked(ProtocolData.Response_1009_PandaChapterInfoForBinary chapter) {
        return chapter.coin.equals("0") || chapter.license.equals("2") || chapter.license.equals("4");
    }

    public boolean isFirstChapter() {
        return chapterIndex == 1;
    }

    /**
     * True only when chapterIndex equals recordCount; recordCount starts at -1, so this is false
     * until a list has loaded.
     */
    public boolean isLastChapter() {
        return recordCount == chapterIndex;
    }

    /**
     * Cancels clock-end on any chapter change. The network tip is shown only when the book
     * requires Wi-Fi and the voice has no local file; an exception while checking, for example a
     * null info, counts as no local file. Without a UI, a Wi-Fi-required download simply does not
     * start.
     */
    public void playVoiceWithDialog(final ProtocolData.Response_1009_VoiceInfo info, final int index) {
        cancelClockEnd();
        boolean exists;
        try {
            String voiceUrl = info.voice_url;
            String localPath = new UrlLocalFileMapper(this).getLocalFilePath(voiceUrl);
            exists = new File(localPath).exists();
        } catch (Exception e) {
            e.printStackTrace();
            exists = false;
        }
        if (RealVoiceSharedPreferencesUtils.isWifiRequired(bookId) && !exists) {
            RealVoiceDiaologUtils.DialogListener dialogListener = new RealVoiceDiaologUtils.DialogListener() {
                @Override
                public void onCancel(Dialog dialog) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onConfirm(Dialog dialog) {
                    VoiceManagerService.this.prepareVoiceAsync(info, index);
                }

                @Override
                public void onExit(Dialog dialog) {
                    VoiceManagerService.this.scheduleAddToShelf(0L);
                }
            };
            IVoiceControl.VoiceServiceListener listener = this.serviceListener;
            if (listener != null) {
                listener.showNetworkTipDialog(dialogListener);
            }
        } else {
            prepareVoiceAsync(info, index);
        }
    }

    /**
     * Used by setVoiceType to switch quality mid-chapter. It returns once chapterInfo is null
     * after onDestroy. A position above 1000 is also kept on chapterInfo.
     */
    public void replayWithVoice(ProtocolData.Response_1009_VoiceInfo info, int index, int position) {
        if (chapterInfo == null) {
            return;
        }
        playVoice(info, index, position);
        if (position > 1000) {
            chapterInfo.position = position;
        }
        IVoiceControl.VoiceServiceListener listener = this.serviceListener;
        if (listener != null) {
            listener.updateChapterNavigation(isFirstChapter(), isLastChapter());
            this.serviceListener.updateChapterInfo(chapterInfo);
        }
    }

    public final void requestChapterList(HttpCallback<ProtocolData.Response_1009> callback, int index) {
        requestChapterList(callback, index, true);
    }

    public final void requestChapterList(HttpCallback<ProtocolData.Response_1009> callback, int index,
            boolean userTriggered) {
        NetWriter writer = new NetWriter();
        writer.append("BookId", bookId);
        writer.append("albumid", bookId);
        // five chapters per page
        int page;
        // index 0 means the current chapter. A one-based chapter n lies on page (n+4)/5: chapter 5
        // gives 1, and chapter 6 gives 2.
        if (index == 0) {
            page = (chapterIndex + 4) / 5;
        } else {
            page = (index + 4) / 5;
        }
        writer.append("pi", page);
        writer.append("ps", 5);
        String url = writer.url(1009);
        // Each page has its own cache path, keyed by book, page size and page number.
        String cachePath = VoiceUtils.getChapterListCachePath(getBaseContext(), bookId, 5, page);
        HttpHelper.Builder builder = httpHelper.newBuilder();
        builder.setDataClass(ProtocolData.Response_1009.class);
        builder.setUrl(url);
        builder.setTag(1009);
        builder.setFilePath(cachePath);
        builder.setCallback(callback);
        builder.setForcePull(true);
        builder.setForcePull(true);
        builder.get();
    }

    /**
     * Resumes from the saved position only for an XMLY book whose voice is not yet loaded; every
     * other case starts at 0. With a saved position of 42000, an XMLY first play starts there and
     * a normal book starts at 0.
     */
    public void playVoiceWithProgress(ProtocolData.Response_1009_VoiceInfo info, int index, int position) {
        if (!voiceLoaded && isXmlyBook) {
            playVoice(info, index, position);
        } else {
            playVoice(info, index, 0);
        }
    }

    /**
     * The player gets the new source before anything else. Shelf and server updates are skipped
     * when there is no book id.
     */
    public final void loadVoice(String url, final int index) {
        currentVoiceUrl = url;
        player.setDataSource(url, index);
        if (StringUtil.isEmpty(bookId)) {
            return;
        }
        // The book id is captured now, so the background writes still target this book if another
        // book starts meanwhile.
        final String currentBookId = bookId;
        AppDBHelper.runOnDbThread(new Runnable() {
            @Override
            public void run() {
                // One readTime value goes both into the local shelf update, with the zero-based
                // chapter, and into the 9058 request, so the two carry the same time.
                final long readTime = System.currentTimeMillis() + 3000L;
                AppDBHelper.getBookShelfItemDao().updateReadTimeByBookId(readTime, index - 1, "", currentBookId);
                BookShelfItemHelper.refreshShelf();
                KotlinUtils.INSTANCE.runOnIo(null, new Runnable() {
                    @Override
                    public void run() {
                        NetWriter writer = new NetWriter();
                        writer.append("BookId", currentBookId);
                        writer.append("ChapterIndex", index);
                        writer.append("localReadTime", readTime);
                        String requestUrl = writer.url(9058);
                        HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
                        builder.setDataClass(ProtocolData.BaseResponse.class);
                        builder.setForcePull(true);
                        builder.setUrl(requestUrl);
                        builder.setTag(9058);
                        builder.setForcePull(true);
                        builder.setForcePull(true);
                        builder.get();
                    }
                });
            }
        });
    }

    /**
     * Called after a buy-refresh broadcast for the current book. It replaces only pandaChapters;
     * chapterInfo and playback are left untouched.
     */
    public void refreshPandaChapters() {
        requestChapterList(new HttpCallback<ProtocolData.Response_1009>() {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_1009 response) {
                if (response.resultState == 10000) {
                    VoiceManagerService.this.pandaChapters = response.pandanotes;
                }
            }

            @Override
            public void onError(int code, @Nullable Throwable e) {}
        }, chapterIndex, false);
    }

    /**
     * Answers requests broadcast with action com.tormelin.media.request.state. Operation 0, also
     * the default when the extra is missing, replies with the playing state and progress in
     * seconds, but only while playing. Operation 1 stops the service when no id is given or the id
     * matches the book, ignoring case.
     */
    public void registerPlayStateReceiver() {
        playStateReceiver = new RequestPlayStateReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int operation = intent.getIntExtra("com.tormelin.media.request.opera", 0);
                String requestId = intent.getStringExtra("com.tormelin.media.request.id");
                if (operation == 0) {
                    if (VoiceManagerService.this.player != null && VoiceManagerService.this.player.isPlaying()) {
                        MediaPlayReceiver.notifyPlaying(context, VoiceManagerService.this.getBookId(), true);
                        VoiceManagerService service = VoiceManagerService.this;
                        String currentBookId = service.getBookId();
                        VoiceBookInfo book = service.bookInfo;
                        MediaPlayReceiver.notifyProgress(service, currentBookId, book.bookName, book.coverUrl,
                                FormatStringUtils.format(ToVoicePlayer.urlTemplate, service.bookId,
                                        service.isXmlyBook ? 3 : 1),
                                service.player.getPosition() / 1000,
                                service.player.getDuration() / 1000);
                    }
                } else if (operation == 1 && (TextUtils.isEmpty(requestId)
                        || VoiceManagerService.this.getBookId().equalsIgnoreCase(requestId))
                        && VoiceManagerService.this.playerBinder != null) {
                    VoiceManagerService.this.playerBinder.stop();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tormelin.media.request.state");
        ReceiverCompat.registerReceiver(this, playStateReceiver, filter, false);
    }

    /**
     * Every client gets the same binder instance, created in onCreate.
     */
    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return playerBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        earphoneReceiver = new EarphoneChangeBroadcastReceiver();
        // Unplugging earphones pauses playback only when a voice is loaded.
        EarPhoneHelper.DefaultEarListener listener = new EarPhoneHelper.DefaultEarListener(0) {
            @Override
            public void onEarphoneUnplugged() {
                if (VoiceManagerService.this.player != null) {
                    VoiceManagerService service = VoiceManagerService.this;
                    if (service.voiceLoaded) {
                        service.player.pause();
                    }
                }
            }
        };
        earListener = listener;
        earphoneReceiver.setEarListener(listener);
        EarphoneChangeBroadcastReceiver.register(this, earphoneReceiver);
        // Created here on the main thread, so every handler.post and postDelayed in this class
        // runs on the main thread.
        handler = new Handler();
        bookInfo = new VoiceBookInfo(0);
        chapterInfo = new VoiceChapterInfo(0);
        // The binder must exist before the notifier, which receives it. The listeners must be
        // attached before any start intent arrives, since onStart follows onCreate.
        VoicePlayerBinder binder = playerBinder = new VoicePlayerBinder();
        (this.notifier = new RealVoicePlayNotifier(this, binder)).init();
        (player = PlayerFactory.create(this)).setPlayerListener(playerListener);
        player.setOnProgressListener(progressListener);
        httpHelper = new HttpHelper();
        registerPlayStateReceiver();
        registerBuyRefreshReceiver();
    }

    /**
     * Unregisters the receivers, releases the notifier, removes the pending shelf action and
     * cancels the sleep timer before the player factory is released. bookInfo and chapterInfo
     * become null, and setServiceListener, replayWithVoice and updateNotification return early on
     * seeing that.
     */
    @Override
    public void onDestroy() {
        unregisterBuyRefreshReceiver();
        unregisterPlayStateReceiver();
        EarphoneChangeBroadcastReceiver.unregister(this, earphoneReceiver);
        if (earphoneReceiver != null) {
            earphoneReceiver = null;
        }
        RealVoicePlayNotifier currentNotifier = this.notifier;
        if (currentNotifier != null) {
            try {
                currentNotifier.release();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        AddToShelfRunner runner = this.addToShelfRunner;
        if (runner != null) {
            handler.removeCallbacks(runner);
            this.addToShelfRunner = null;
            chapterInfo = null;
        }
        CountDownTimer timer = this.sleepTimer;
        if (timer != null) {
            timer.cancel();
            this.sleepTimer = null;
        }
        PlayerFactory.release();
        bookInfo = null;
        chapterInfo = null;
        super.onDestroy();
    }

    /**
     * The platform passes a null intent when it restarts the service, and such a start is ignored.
     * playStartTime resets on every intent, including one for the same book.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        if (intent == null) {
            return;
        }
        handleStartIntent(intent);
        // playStartTime is set after the intent is handled; the book's first onStart comes only
        // after the list and history load, so that first upload measures from here.
        playStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * The receiver object is created once, but it is registered on every call.
     */
    public void registerBuyRefreshReceiver() {
        if (buyRefreshReceiver == null) {
            buyRefreshReceiver = new VoiceBuyRefreshReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals(VoiceBuyRefreshReceiver.buyRefreshAction)) {
                        String refreshedBookId = intent.getStringExtra("KEY_BOOK_ID");
                        // Compares with equals, so unlike handleStartIntent the book id match here
                        // is case-sensitive.
                        if (!TextUtils.isEmpty(refreshedBookId)
                                && !TextUtils.isEmpty(VoiceManagerService.this.bookId)
                                && refreshedBookId.equals(VoiceManagerService.this.bookId)) {
                            VoiceManagerService.this.refreshPandaChapters();
                        }
                    }
                }
            };
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(VoiceBuyRefreshReceiver.buyRefreshAction);
        ReceiverCompat.registerReceiver(this, buyRefreshReceiver, filter, false);
    }

    /**
     * Requests permanent focus on the music stream (3 and 1 in AudioManager terms) with the shared
     * focus listener, and ignores the result.
     */
    public void requestAudioFocus() {
        ((AudioManager) getSystemService("audio")).requestAudioFocus(afChangeListener, 3, 1);
    }

    /**
     * Only while notifierActive, and only when bookInfo and chapterInfo are still set, so no
     * notification appears after onDestroy.
     */
    public final void updateNotification(boolean playing) {
        VoiceBookInfo book = this.bookInfo;
        if (book != null) {
            VoiceChapterInfo chapter = this.chapterInfo;
            if (chapter != null && notifierActive) {
                RealVoicePlayNotifier currentNotifier = this.notifier;
                if (currentNotifier != null) {
                    currentNotifier.show(bookId, book.bookName, chapter.name, playing, isXmlyBook);
                }
            }
        }
    }

    /**
     * The flag and the UI clock text change together; clock_end marks stop-after-chapter mode.
     */
    public void setClockEnd(boolean enabled) {
        clockEndEnabled = enabled;
        if (enabled) {
            IVoiceControl.VoiceServiceListener listener = this.serviceListener;
            if (listener != null) {
                listener.updateClockText(getString(com.tormelin.R.string.clock_end));
            }
        } else {
            IVoiceControl.VoiceServiceListener listener = this.serviceListener;
            if (listener != null) {
                listener.updateClockText("");
            }
        }
    }

    /**
     * A failing history save is swallowed, so pausing never throws because of the database.
     */
    public void pausePlayer() {
        player.pause();
        try {
            saveHistory();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void unregisterPlayStateReceiver() {
        RequestPlayStateReceiver receiver = this.playStateReceiver;
        if (receiver != null) {
            unregisterReceiver(receiver);
            this.playStateReceiver = null;
        }
    }

    public void unregisterBuyRefreshReceiver() {
        VoiceBuyRefreshReceiver receiver = buyRefreshReceiver;
        if (receiver != null) {
            unregisterReceiver(receiver);
            buyRefreshReceiver = null;
        }
    }

    /**
     * Skipped while the player's chapter index is 0. The index is stored zero-based, along with
     * the chapter name and the player's position.
     */
    public void saveHistory() {
        if (player.getChapterIndex() != 0) {
            HistoryDB db = this.historyDB;
            if (db != null && chapterInfo != null) {
                db.saveVoiceHistory(getBookId(), player.getChapterIndex() - 1, chapterInfo.name, player.getPosition(),
                        isXmlyBook);
            }
        }
    }

    /**
     * Control interface for bound clients and the notifier. Each method works directly on the
     * outer service's shared state.
     */
    public class VoicePlayerBinder extends Binder implements IVoiceControl {
        /**
         * payType 1 or 2 opens the book purchase UI, and anything else opens the chapter purchase
         * UI; nothing happens without a listener.
         */
        @Override
        public void showPurchase() {
            VoiceManagerService service = VoiceManagerService.this;
            IVoiceControl.VoiceServiceListener listener = service.serviceListener;
            if (listener == null) {
                return;
            }
            int payType = service.bookInfo.payType;
            if (payType != 1 && payType != 2) {
                listener.showChapterPurchase();
            } else {
                listener.showBookPurchase();
            }
        }

        /**
         * Only payType 1 buys the whole book; payType 2 and others buy the current chapter.
         */
        @Override
        public void buy() {
            VoiceManagerService service = VoiceManagerService.this;
            if (service.bookInfo.payType == 1) {
                service.buyWholeBook();
            } else {
                service.buyChapter();
            }
        }

        @Override
        public String getBookId() {
            return VoiceManagerService.this.bookId;
        }

        @Override
        public String getVoiceUrl() {
            return VoiceManagerService.this.currentVoiceUrl;
        }

        /**
         * A paused but loaded voice resumes. An unloaded one either starts from history
         * (playFromStart overrides it to 0 once) or goes to the purchase flow when the chosen
         * voice has no URL. History is saved after every path except a fresh load, whose saved
         * position is still being read.
         */
        @Override
        public void togglePlay() {
            VoiceManagerService.this.cancelClockEnd();
            // At the end of the last chapter, play does nothing: no restart and no history save.
            if (VoiceManagerService.this.isPlaybackAtEnd()) {
                return;
            }
            // Pausing also gives up audio focus, so other apps regain it until the next play
            // requests it again.
            if (VoiceManagerService.this.player.isPlaying()) {
                VoiceManagerService.this.pausePlayer();
                ((AudioManager) VoiceManagerService.this.getSystemService("audio"))
                        .abandonAudioFocus(VoiceManagerService.this.afChangeListener);
                MediaPlayReceiver.notifyPaused(VoiceManagerService.this, true);
            } else {
                VoiceManagerService service = VoiceManagerService.this;
                if (service.voiceLoaded) {
                    service.requestAudioFocus();
                    service.player.resume();
                    MediaPlayReceiver.notifyPlaying(service, service.getBookId(), true);
                } else {
                    VoiceChapterInfo info = service.chapterInfo;
                    // A chapter whose voices were never fetched cannot start; only a toast is
                    // shown.
                    if (info.voices == null) {
                        ToastHelper.showToast(service.getString(com.tormelin.R.string.has_not_chapter_info));
                        return;
                    }
                    // An empty URL at the preferred quality means the audio must be fetched or
                    // bought first. An unlocked chapter goes straight to buy() to fetch it.
                    // Otherwise payType 1 shows the buy dialog, and any other payType goes through
                    // requestChapterBuy.
                    if (TextUtils.isEmpty(service.getVoiceInfo(info).voice_url)) {
                        if (service.isCurrentChapterUnlocked()) {
                            buy();
                        } else {
                            if (service.bookInfo.payType == 1) {
                                service.showBuyDialog();
                            } else {
                                service.requestChapterBuy();
                            }
                        }
                    } else {
                        // Loads first, then reads the history position on the executor, and plays
                        // on the main thread once it arrives. voiceLoaded is set only after play
                        // is called.
                        service.requestAudioFocus();
                        service.loadVoice(service.getVoiceInfo(service.chapterInfo).voice_url, service.chapterIndex);
                        ExecutorUtil.getExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                int position = VoiceManagerService.this.getHistoryProgress()[1];
                                VoiceManagerService current = VoiceManagerService.this;
                                if (current.playFromStart) {
                                    position = 0;
                                    current.playFromStart = false;
                                }
                                final int startPosition = position;
                                current.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        VoiceManagerService.this.player.play(startPosition);
                                        VoiceManagerService playing = VoiceManagerService.this;
                                        playing.voiceLoaded = true;
                                        MediaPlayReceiver.notifyPlaying(playing, playing.getBookId(), true);
                                    }
                                });
                            }
                        });
                        // Returns before saveHistory, because the position saved in history is
                        // still being read and would be overwritten with the new source's
                        // position.
                        return;
                    }
                }
            }
            VoiceManagerService.this.saveHistory();
        }

        @Override
        public void playChapter(ProtocolData.Response_1009_PandaChapterInfoForBinary chapter) {
            // History for the outgoing chapter is saved before any state changes.
            VoiceManagerService.this.pausePlayer();
            VoiceManagerService service = VoiceManagerService.this;
            if (service.pandaChapters == null) {
                service.pandaChapters = new ArrayList<>();
            }
            // The list holds one page plus chapters added here (a chapter it holds already, as
            // Next and Previous pass, is not added again). It is cleared once it passes five
            // entries, so it never grows past six. Afterwards, lookups by index see only this
            // chapter until the next page loads.
            if (service.pandaChapters.size() > 5) {
                service.pandaChapters.clear();
            }
            if (service.findChapterByIndex(service.pandaChapters, Integer.parseInt(chapter.index)) == null) {
                service.pandaChapters.add(chapter);
            }
            service.chapterInfo.update(chapter);
            service.chapterIndex = Integer.parseInt(chapter.index);
            IVoiceControl.VoiceServiceListener listener = service.serviceListener;
            if (listener != null) {
                listener.updateChapterNavigation(service.isFirstChapter(), service.isLastChapter());
                service.serviceListener.updateChapterInfo(service.chapterInfo);
            }
            ProtocolData.Response_1009_VoiceInfo info = service.getVoiceInfo(service.chapterInfo);
            // A playable chapter with a URL goes through the Wi-Fi check; an unlocked one is
            // fetched through buy(). Otherwise its possibly empty URL is loaded and a chapter
            // purchase is requested, which may show the buy dialog first.
            if (service.canPlayDirectly(chapter) && !TextUtils.isEmpty(info.voice_url)) {
                service.playVoiceWithDialog(info, service.chapterIndex);
            } else if (service.isChapterUnlocked(chapter)) {
                buy();
            } else {
                service.loadVoice(info.voice_url, service.chapterIndex);
                service.requestChapterBuy();
            }
            // Also requests the chapter's own page in the background, and its result is ignored.
            service.requestChapterList(service.emptyChapterListCallback, service.chapterIndex, false);
        }

        @Override
        public int getChapterIndex() {
            return VoiceManagerService.this.chapterIndex;
        }

        @Override
        public void getPosition() {
            VoiceManagerService.this.player.getPosition();
        }

        /**
         * Ignored once bookInfo is null after onDestroy. Attaching a UI cancels the notification,
         * and a null listener detaches the UI without cancelling it.
         */
        @Override
        public void setServiceListener(IVoiceControl.VoiceServiceListener listener) {
            final VoiceManagerService service = VoiceManagerService.this;
            VoiceBookInfo book = service.bookInfo;
            if (book == null) {
                return;
            }
            service.serviceListener = listener;
            if (!TextUtils.isEmpty(book.bookId)) {
                // A loaded bookInfo whose id differs from bookId means a new book has been
                // requested but not loaded yet, so stop-after-chapter is turned off.
                if (!service.bookInfo.bookId.equals(service.bookId)) {
                    service.clockEndEnabled = false;
                }
            }
            // The current state is pushed only when both book and chapter names are known:
            // navigation, progress from history with the current voice's length times 1000, book
            // info, and the clock text when stop-after-chapter is on.
            if (!TextUtils.isEmpty(service.bookInfo.bookName) && !TextUtils.isEmpty(service.chapterInfo.name)) {
                IVoiceControl.VoiceServiceListener current = service.serviceListener;
                if (current != null) {
                    current.updateChapterNavigation(service.isFirstChapter(), service.isLastChapter());
                    ExecutorUtil.getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            final int position = service.getHistoryProgress()[1];
                            service.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    service.serviceListener.initProgress(
                                            service.getVoiceInfo(service.chapterInfo).voice_length * 1000, position);
                                }
                            });
                        }
                    });
                }
                IVoiceControl.VoiceServiceListener updated = service.serviceListener;
                if (updated != null) {
                    updated.updateBookInfo(service.bookInfo, service.chapterInfo);
                    if (service.clockEndEnabled) {
                        service.serviceListener.updateClockText(service.getString(com.tormelin.R.string.clock_end));
                    }
                }
            }
            if (service.serviceListener != null) {
                RealVoicePlayNotifier currentNotifier = service.notifier;
                if (currentNotifier != null) {
                    currentNotifier.cancel();
                }
            }
        }

        /**
         * Removes a queued add-to-shelf action, so a scheduled exit action does not fire.
         */
        @Override
        public void cancelAddToShelf() {
            VoiceManagerService service = VoiceManagerService.this;
            Handler serviceHandler = service.handler;
            if (serviceHandler != null) {
                serviceHandler.removeCallbacks(service.addToShelfRunner);
            }
        }

        @Override
        public boolean isPlaying() {
            return VoiceManagerService.this.player.isPlaying();
        }

        /**
         * Called when the host UI goes to the background. A playing notification appears if
         * playback is running, history is saved, and later state changes may refresh the
         * notification.
         */
        @Override
        public void onHostStop() {
            if (VoiceManagerService.this.notifier != null && isPlaying()) {
                try {
                    VoiceManagerService service = VoiceManagerService.this;
                    service.notifier.show(service.bookId, service.bookInfo.bookName, service.chapterInfo.name, true,
                            service.isXmlyBook);
                } catch (Throwable e) {
                    e.getMessage();
                }
            }
            if (VoiceManagerService.this.player.getChapterIndex() != 0) {
                VoiceManagerService.this.saveHistory();
            }
            VoiceManagerService.this.notifierActive = true;
        }

        @Override
        public void handleIntent(Intent intent) {
            VoiceManagerService.this.handleStartIntent(intent);
        }

        @Override
        public VoiceChapterInfo getChapterInfo() {
            return VoiceManagerService.this.chapterInfo;
        }

        @Override
        public VoiceBookInfo getBookInfo() {
            return VoiceManagerService.this.bookInfo;
        }

        /**
         * 0 turns every sleep mode off. A negative value pauses at the end of the current chapter.
         * A positive value starts a countdown; playback is started first if stopped. An existing
         * countdown is always cancelled first.
         */
        @Override
        public void setClockTimer(int timerValue) {
            CountDownTimer timer = VoiceManagerService.this.sleepTimer;
            if (timer != null) {
                timer.cancel();
            }
            if (timerValue == 0) {
                VoiceManagerService.this.setClockEnd(false);
                VoiceManagerService service = VoiceManagerService.this;
                service.sleepTimer = null;
                IVoiceControl.VoiceServiceListener listener = service.serviceListener;
                if (listener != null) {
                    listener.updateClockText("");
                }
            } else if (timerValue < 0) {
                // stop when the current chapter ends
                VoiceManagerService service = VoiceManagerService.this;
                service.sleepTimer = null;
                // Also starts playback, since stopping at chapter end needs something playing.
                if (!service.player.isPlaying()) {
                    togglePlay();
                }
                VoiceManagerService.this.setClockEnd(true);
            } else {
                VoiceManagerService.this.setClockEnd(false);
                if (!VoiceManagerService.this.player.isPlaying()) {
                    togglePlay();
                }
                // The countdown ticks every second, and each tick sends the remaining seconds to
                // the UI as clock text.
                VoiceManagerService.this.sleepTimer = new CountDownTimer(timerValue * 60, 1000L) {
                    @Override
                    public void onFinish() {
                        // When the countdown ends: with a UI the player pauses and history is
                        // saved, and without one the binder's stop runs. Either way the paused
                        // state is broadcast and the service stops itself.
                        IVoiceControl.VoiceServiceListener listener = VoiceManagerService.this.serviceListener;
                        if (listener != null) {
                            listener.updateClockText("");
                            VoiceManagerService.this.pausePlayer();
                        } else {
                            VoicePlayerBinder.this.stop();
                        }
                        MediaPlayReceiver.notifyPaused(VoiceManagerService.this, true);
                        VoiceManagerService.this.stopSelf();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        IVoiceControl.VoiceServiceListener listener = VoiceManagerService.this.serviceListener;
                        if (listener != null) {
                            listener.updateClockText(String.valueOf(millisUntilFinished / 1000L));
                        }
                    }
                }.start();
            }
        }

        @Override
        public void next() {
            VoiceManagerService.this.skipChapter(true);
        }

        /**
         * Called when the host UI comes back. The notification goes away and updateNotification
         * stays silent until onHostStop.
         */
        @Override
        public void onHostStart() {
            RealVoicePlayNotifier currentNotifier = VoiceManagerService.this.notifier;
            if (currentNotifier != null) {
                currentNotifier.cancel();
            }
            VoiceManagerService.this.notifierActive = false;
        }

        /**
         * Switches quality by replaying the current chapter from the current position. A position
         * under 500 counts as not started, so the saved history position is used instead: at 200
         * it resumes from history, at 90000 it stays at 90000.
         */
        @Override
        public void setVoiceType(final int quality) {
            final int currentPosition = VoiceManagerService.this.player.getPosition();
            ExecutorUtil.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    int position = currentPosition;
                    if (position < 500) {
                        VoiceManagerService service = VoiceManagerService.this;
                        if (service.historyDB != null) {
                            position = service.getHistoryProgress()[1];
                        } else {
                            position = 0;
                        }
                    }
                    final int startPosition = position;
                    VoiceManagerService.this.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                VoiceManagerService service = VoiceManagerService.this;
                                service.replayWithVoice(service.getVoiceInfo(service.chapterInfo, quality),
                                        service.chapterIndex, startPosition);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        }

        /**
         * Unlike togglePlay, it also pauses and saves when nothing is playing, and always abandons
         * audio focus.
         */
        @Override
        public void pause() {
            VoiceManagerService.this.pausePlayer();
            ((AudioManager) VoiceManagerService.this.getSystemService("audio"))
                    .abandonAudioFocus(VoiceManagerService.this.afChangeListener);
        }

        @Override
        public void previous() {
            VoiceManagerService.this.skipChapter(false);
        }

        /**
         * Runs the add-to-shelf action after delay through scheduleAddToShelf.
         */
        @Override
        public void pauseAfter(int delay) {
            VoiceManagerService.this.scheduleAddToShelf(delay);
        }

        /**
         * A seek before anything is loaded loads the current chapter's preferred voice first. Any
         * failure there shows the connection-failure toast.
         */
        @Override
        public void seekTo(int position) {
            VoiceManagerService.this.requestAudioFocus();
            VoiceManagerService service = VoiceManagerService.this;
            if (service.voiceLoaded) {
                service.player.seekTo(position);
            } else {
                try {
                    // voiceLoaded is set before loading, so a later togglePlay resumes instead of
                    // loading again.
                    service.voiceLoaded = true;
                    service.loadVoice(service.getVoiceInfo(service.chapterInfo).voice_url, service.chapterIndex);
                    service.player.seekTo(position);
                } catch (Throwable e) {
                    ToastHelper.showToast(com.tormelin.R.string.common_message_netConnectFail);
                }
            }
        }

        /**
         * Requests focus and starts the player without touching voiceLoaded or history.
         */
        @Override
        public void start() {
            VoiceManagerService.this.requestAudioFocus();
            VoiceManagerService.this.player.start();
        }

        /**
         * Full shutdown: an XMLY upload if applicable, then pause and save history, remove the
         * notification, abandon focus, and stop the service. onComplete and the sleep timer use it
         * when no UI is attached.
         */
        @Override
        public void stop() {
            VoiceManagerService service = VoiceManagerService.this;
            if (service.isXmlyBook) {
                String trackId = service.chapterInfo.trackId;
                long elapsedRealtime = SystemClock.elapsedRealtime();
                XmlyDataHelper.uploadXmlyCallback(trackId, (elapsedRealtime - service.playStartTime) / 1000L,
                        service.player.getPosition() / 1000, System.currentTimeMillis());
            }
            service.pausePlayer();
            service.notifier.cancel();
            ((AudioManager) service.getSystemService("audio")).abandonAudioFocus(service.afChangeListener);
            service.stopSelf();
        }
    }

    /**
     * Posted through scheduleAddToShelf. It acts only while a UI listener is attached, because the
     * action is executed by that listener.
     */
    public class AddToShelfRunner implements Runnable {
        public String coverUrl;

        public AddToShelfRunner(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        @Override
        public void run() {
            VoiceManagerService service = VoiceManagerService.this;
            if (service.serviceListener != null) {
                String currentBookId = service.getBookId();
                // The shelf action gets the zero-based chapter, a flag of true, and type 3 or 1
                // from isXmlyBook.
                NdAction.Builder builder = PushToShelfNdAction.createPushActionWithType(currentBookId, service.chapterIndex - 1,
                        true, service.isXmlyBook ? 3 : 1);
                service.serviceListener.executeNdAction(builder.build());
            }
        }
    }
}
