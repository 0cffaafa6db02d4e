package com.tormelin.bookread.text;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;

import com.alibaba.fastjson.JSONObject;
import com.tormelin.ApplicationInit;
import com.tormelin.PackCompatConfig;
import com.tormelin.advertise.view.ViewAdvertiseWareHouse;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.bookplayer.PlayerUiController;
import com.tormelin.bookread.EyestrainHelper;
import com.tormelin.bookread.text.advertise.AdvertiseColdDownManager;
import com.tormelin.bookread.text.advertise.ReadRightTopAdHelper;
import com.tormelin.bookread.text.forbidcross.ForbidCrossProvider;
import com.tormelin.bookread.text.menu.ReadMenuHelper;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.BookChapterInfoProvider;
import com.tormelin.bookread.text.readfile.HalfScreenActionHandler;
import com.tormelin.bookread.text.readfile.PageTxtReader;
import com.tormelin.bookread.text.readfile.PayWayListener;
import com.tormelin.bookread.text.readfile.WatchAdOnReadListener;
import com.tormelin.bookread.text.readfile.cache.ReadingViewStateCacheProvider;
import com.tormelin.bookread.text.rewards.PayRetentionCountDownManager;
import com.tormelin.bookread.text.rewards.PayWaitCountDownListener;
import com.tormelin.bookread.text.rewards.StyleDViewTouchMonitor;
import com.tormelin.bookread.text.textpanel.PageBitmap;
import com.tormelin.bookread.text.textpanel.StateBannerManager;
import com.tormelin.bookread.text.textpanel.StateBannerView;
import com.tormelin.bookread.text.textpanel.StateBarHelper;
import com.tormelin.bookread.text.textpanel.TextDraw;
import com.tormelin.bookread.text.textpanel.TypesetConfig;
import com.tormelin.bookread.text.textpanel.WaterMarkPaintHelper;
import com.tormelin.bookread.text.warehouse.ChapterPrepareListener;
import com.tormelin.bookread.text.warehouse.PageBitmapWareHouse;
import com.tormelin.bookread.text.warehouse.TextReaderManager;
import com.tormelin.bookshelf.BookShelfItemHelper;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.BrightnessRegulator;
import com.tormelin.common.CallBackManager;
import com.tormelin.favorite.data.BookNoteBean;
import com.tormelin.frame.activity.DarkModeAvailable;
import com.tormelin.frame.pay.PayUtils;
import com.tormelin.mainutil.BookObserver;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.BookPushInfo;
import com.tormelin.netprotocol.data.TagChargeInfoDto;
import com.tormelin.resource.dynamic.DynamicResource;
import com.tormelin.returnpush.ReturnPushDataHelper;
import com.tormelin.setting.SettingContent;
import com.tormelin.tracking.TrackExpose;
import com.tormelin.utilfile.navigationbar.NavigationBarCompatible;
import com.tormelin.viewmodel.TextViewerViewModel;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

/**
 * 小说文本阅读器主Activity，{@link TextDraw}
 *
 */

@TrackExpose(pageId = "10007")
public class TextViewerActivity extends ViewerActivity implements NavigationBarCompatible.ReadView, Observer,
        ChapterPrepareListener, TextDrawBackgroundManager.ReadBgListener, PayUtils.PaySuccessListener,
        HalfScreenActionHandler, BookObserver.BookObservable, ChargeBuyNowCallBack, ChapterEndChargeCallBack,
        StyleDViewTouchMonitor.StyleDPageMonitorProvider, PayWaitCountDownListener, DarkModeAvailable,
        ReadingViewStateCacheProvider, WatchAdOnReadListener, PayWayListener, BookChapterInfoProvider,
        ForbidCrossProvider, ChapterPreviewHelper.PreviewCacheListener, CallBackManager.CallBackListener {

    public static final String SAVE_INSTANCE_SUCCESS_KEY = "SAVE_INSTANCE_SUCCESS";

    public static final int NOTIFICATION_ID = PackCompatConfig.listenNotifyId;
    public static final int MSG_RESTORE_SCROLL = 3328;
    public static final int BUTTON_ID_FIRST = 2;
    public TextViewerViewModel viewModel;
    public ViewAdvertiseWareHouse.AdvertiseRequester advertiseRequester;
    public Runnable pendingTask;

    public BrightnessRegulator brightnessRegulator;
    public ReadMenuHelper readMenuHelper;

    public StateBannerView stateBannerView;
    public StateBannerManager stateBannerManager;

    public boolean jumpStatePending = false;

    public PageBitmapWareHouse pageBitmapWareHouse;
    public TextDrawScrollHelper scrollHelper;

    public TextDraw textDraw = null;
    public WaterMarkPaintHelper waterMarkHelper;

    public boolean listenScreen = false;

    public TextNoteWindow noteWindow;

    public PlayerUiController playerUiController = null;

    public boolean bookPushed;  //本书是否已被推送
    public boolean playerPlaying = false;

    public boolean addedToShelf = false;

    public TextReaderManager textReaderManager;
    public TextReadingReporter readingReporter;//阅读信息收集汇报

    public boolean needChargeSuccess = false;
    public boolean chargeChecked;
    public boolean chargeSucceeded;
    public ReadingTimeAccumulator readingTimeAccumulator; // 阅读时长累计器
    public ListenTimeAccumulator listenTimeAccumulator;

    public ToolControlHandler toolControlHandler = new ToolControlHandler(this);

    public boolean countDownRunning = false;
    public boolean payWaiting = false;
    public Runnable pendingHideTask;
    public Runnable delayedTask;
    public ReadTimingHandler readTimingHandler = new ReadTimingHandler(this);
    public boolean chapterFinished = false;
    public BookChapterInfo currentChapterInfo;

    public ReadRightTopAdHelper readRightTopAdHelper;
    public PayRetentionCountDownManager payRetentionCountDownManager;
    public AdvertiseColdDownManager.ColdDownListener coldDownListener;

    public ReturnPushDataHelper returnPushDataHelper;

    @Override
    public void onPause() {
        if (readingReporter != null) {
            readingReporter.pause();
        }

        if (textDraw != null) {
            textDraw.onHostPause();
        }
        if (payRetentionCountDownManager != null) {
            payRetentionCountDownManager.pause();
        }
        // The global reading flag is false while paused and set back to true in onResume.
        ApplicationInit.isReading = false;
        if (readingTimeAccumulator != null) {
            readingTimeAccumulator.pause();
        }
        if (listenTimeAccumulator != null) {
            listenTimeAccumulator.pause();
        }
        // The shelf is notified once per addition. The flag is then cleared, so later pauses do
        // not notify again.
        if (addedToShelf) {
            BookShelfItemHelper.notifyShelfChanged(this);
            addedToShelf = false;
        }

        hideWaiting();
        if (textDraw != null) {
            textDraw.setWaiting(false);
        }

        if (playerUiController != null) {
            playerUiController.setHostPaused(true);
        }

        setScrollEnabled(false);

        super.onPause();

        // The floating player is shown after the parent's onPause, and only while playback is
        // running.
        if (playerPlaying && null != playerUiController) {
            playerUiController.showFloatingPlayer();
        }

        if (textDraw != null) {
            textDraw.stopPageAnimation();
            setScrollPaused(false);
        }

        onAutoScrollStop();
        // 跟随系统方向时，离开前锁定为当前方向
        if (getChangingConfigurations() == 0) {
            if (screen_set == 2) {
                int ori = getResources().getConfiguration().orientation; // 获取屏幕方向
                if (ori == 1) {
                    setRequestedOrientation(1);
                    screen_set = 0;
                } else if (ori == 2) {
                    setRequestedOrientation(0);
                    screen_set = 1;
                }
            }
        }

        if (brightnessRegulator != null) {
            brightnessRegulator.pause();
        }

        // Read chapters are reported on every pause, keyed by the original url from the launching
        // intent.
        reportReadChapters(getIntent().getStringExtra("key_primeval_url"));

        // Cleared on every pause. onPaySuccess sets it again when a payment succeeds while the
        // reader is away.
        chargeSucceeded = false;
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case 456:
                // Dialog 456 is removed on dismiss and on cancel. Its cached instance is
                // discarded, so the next showDialog builds a fresh one.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface arg0) {
                        removeDialog(id);
                    }
                });

                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface arg0) {
                        removeDialog(id);
                    }
                });

                break;

            default:
                // Other dialog ids keep the parent's behaviour.
                super.onPrepareDialog(id, dialog);
                break;
        }
    }

    @Override
    public void onResourceChange() {
        DynamicResource.refresh(this);
        BookReadReceiver.resetCache();
        reloadSkin();
    }

    @Override
    public void onResume() {
        if (textDraw != null) {
            textDraw.onHostResume();
        }

        // A NullPointerException from the parent's onResume is only printed, so the rest of this
        // resume still runs.
        try {
            super.onResume();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        PageBitmap pageBitmap = getCurrentPageBitmap();
        if (pageBitmap != null) {
            pageBitmap.expose();
        }

        if (payRetentionCountDownManager != null) {
            payRetentionCountDownManager.resume();
        }
        reportNoteReading(getCurrentBookChapterInfo());

        ApplicationInit.isReading = true;
        if (readingTimeAccumulator != null) {
            readingTimeAccumulator.resume();
        }
        if (listenTimeAccumulator != null) {
            listenTimeAccumulator.resume();
        }

        // Eye-strain scheduling is started only if it is not already running, so resuming never
        // schedules it twice.
        if (!EyestrainHelper.isScheduled()) {
            EyestrainHelper.schedule();
        }

        queryReadCountAsync();

        TypesetConfig.update(this);

        if (playerUiController != null) {
            if (playerUiController.isSettingShowing()) {
                textDraw.setListenSettingShow(true);
            }
        }

        applyFullScreenFlags();

        if (readMenuHelper.isMenuShowing()) {
            updateToolbarVisibility(false);
        }

        if (readMenuHelper.isPanelShowing()) {
            hideMenuPanel();
            closeReadMenu();
        }

        // 横竖屏
        if (!listenScreen) {
            if (settingContent.getScreenOrientation() == 2) {
                screen_set = 2;
                setScreen(2);
            } else if (screen_set != settingContent.getScreenOrientation()) {
                setScreen(settingContent.getScreenOrientation());
                // Returns straight after applying a changed orientation. The state bar, eye-strain
                // handling, book info request, chapter info display and pending half-screen action
                // below are all skipped for this resume.
                return;
            }
        }

        if (settingContent.showStateBar) {
            try {
                if (stateBannerView != null) {
                    stateBannerView.bringToFront();
                }
            } catch (Exception e) {
                e.getMessage();
            }
            if (stateBannerView != null) {
                stateBannerView.setColor(StateBarHelper.getTextColor());
            }
            textDraw.invalidate();
            textDraw.setWaiting(false);
        }

        // 护眼提醒触发后，收起选区、笔记窗口和亮度面板
        if (EyestrainHelper.restTriggered) {
            if (textDraw != null) {
                if (textDraw.touchState.selecting) {
                    textDraw.cancelSelection();
                    textDraw.dismissSelectionMenu();
                }
            }
            if (noteWindow != null && noteWindow.isShowing()) {
                noteWindow.dismiss();
            }
            if (brightnessRegulator != null && brightnessRegulator
                    .isBrightnessShow()) {
                brightnessRegulator.hideBrightnessPanel();
            }
            toggleRobotVoice();

            EyestrainHelper.restTriggered = false;
        }

        // Message 4 is sent only when the page has content.
        if (textDraw != null && !textDraw.isContentEmpty())
            uiHandler.sendEmptyMessage(4);

        hideParentTabs();
        requestBookInfo();

        // 对当前信息的展示
        showCurrentChapterInfo();

        // Called on every resume that gets past the orientation check.
        reportTimingOnCreate(50000000L);
        runPendingHalfScreenAction();
    }

    @Override
    public void onResumeFromPause() {
        super.onResumeFromPause();

        onChargeSuccess();

        // A finished chapter is handled once. The flag is cleared right after scheduling.
        if (chapterFinished) {
            scheduleRepeatedPay(0, 3);
            chapterFinished = false;
        }

        showChapterPromo(getCurrentBookChapterInfo());
    }

    public final void clearFreeCardState() {
        if (returnPushDataHelper == null) {
            return;
        }

        TagChargeInfoDto video = returnPushDataHelper.getTagChargeInfo();
        if (video != null) {
            video.videoFreeCard = null;
            video.freeCardGear = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // Written as false first and set to true only on the last line. Any early return (player
        // playing, no current chapter, no open info) leaves a bundle that holds only this flag and
        // the page index, and the flag marks it as incomplete.
        savedInstanceState.putBoolean(SAVE_INSTANCE_SUCCESS_KEY, false);
        savedInstanceState.putInt("key_auto_playbook", getSavedPageIndex());

        if (isPlayerPlaying())
            return;

        Intent source = getIntent();

        BookChapterInfo chapterInfo = currentChapterInfo;
        if (chapterInfo == null) {
            return;
        }
        TextOpenInfo openInfo = textOpenInfo;
        if (openInfo == null) {
            return;
        }

        savedInstanceState
                .putBoolean("key_auto_scroll", isAutoScrolling() || isScrollAnimating());
        savedInstanceState.putBoolean("isListenScreen", listenScreen);
        savedInstanceState.putInt("key_jump_state", 0);
        savedInstanceState
                .putString("key_primeval_url", openInfo.primevalUrl);

        long savedFileLocation;
        int savedSectOffset;
        int actualOffset;

        // The live position is read only when a page is ready and no page turn is in progress.
        // Otherwise the position from the open info is saved, so a half-finished turn never gets
        // stored.
        if (textDraw != null && textDraw.isPageReady() && !textDraw.isTurning()) {
            // 按翻页模式取当前阅读位置
            switch (settingContent.scrollMode) {
                case 0:
                    savedFileLocation = textDraw.getFileLocation();
                    savedSectOffset = textDraw.getSectOffset();
                    break;
                case 1:
                    savedFileLocation = textDraw.getScrollFileLocation();
                    savedSectOffset = textDraw.getScrollSectOffset();
                    break;
                default:
                    savedFileLocation = 0;
                    savedSectOffset = 0;
                    break;
            }
            // The cast to int drops any fractional part of the offset.
            actualOffset = (int) textDraw.getActualOffset();
        } else {
            savedFileLocation = openInfo.fileLocation;
            savedSectOffset = openInfo.sectOffset;
            actualOffset = openInfo.actualOffset;
        }

        savedInstanceState.putLong("file_location", savedFileLocation);
        savedInstanceState.putInt("sectOffset", savedSectOffset);
        savedInstanceState.putInt("actualOffset", actualOffset);

        savedInstanceState.putInt("receptpage", source.getIntExtra("receptpage", 0));

        // For a default chapter, path, name and id are saved as empty strings and the index as 0,
        // instead of the chapter's own values.
        boolean isDefault = chapterInfo.isDefault();
        savedInstanceState.putString("absolutePath", isDefault ? "" : chapterInfo.absolutePath);
        savedInstanceState.putString("chapterName", isDefault ? "" : chapterInfo.chapterName);
        savedInstanceState.putString("from", currentUrl);// 前一个url
        savedInstanceState.putInt("chapterIndex", isDefault ? 0 : chapterInfo.chapterIndex);// 当前在第几章
        savedInstanceState.putString("chapterId", isDefault ? "" : chapterInfo.getChapterId());

        savedInstanceState.putString("siteID", openInfo.siteId);
        savedInstanceState.putString("bookID", openInfo.bookId);
        savedInstanceState
                .putInt("siteFlag", openInfo.siteFlag);

        savedInstanceState.putBoolean(SAVE_INSTANCE_SUCCESS_KEY, true);
    }

    @Override
    public void onStart() {
        super.onStart();

        if (stateBannerManager != null) {
            stateBannerManager.start();
        }

        // True only between onStart and onStop.
        jumpStatePending = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (stateBannerManager != null) {
            stateBannerManager.stop();
        }

        jumpStatePending = false;

        loadAfterPermissionCheck();
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    public boolean isPayWaiting() {
        return payWaiting;
    }

    public boolean isCurrentChapterLocked() {
        PageBitmapWareHouse warehouse = pageBitmapWareHouse;
        // Treats a missing warehouse or a missing current chapter as not locked.
        BookChapterInfo info = warehouse == null ? null : warehouse.getCurrentChapter();
        return info != null && info.isLocked();
    }

    public void requestRedraw() {
        // Marks the charge as checked before redrawing the chapter info.
        chargeChecked = true;
        showCurrentChapterInfo();
    }

    public void setPayWaiting(boolean isPay) {
        payWaiting = isPay;
    }

    public final void hideRightTopAd() {
        if (readRightTopAdHelper != null) {
            readRightTopAdHelper.hide();
        }
    }

    public final void cancelPendingHideTask() {
        if (pendingHideTask != null) {
            removeWork(pendingHideTask);
            pendingHideTask = null;
        }
    }

    public final void loadNoteParagraphs(final BookNoteBean noteBean, final BookChapterInfo chapterInfo,
            final NoteTextReadListener listener) {
        // Nothing is read and the listener is never called when the note, listener or chapter is
        // null.
        if (noteBean == null || listener == null) {
            return;
        }
        if (chapterInfo == null) {
            return;
        }

        AsyncTask<Void, Void, String> backgroundTask = new AsyncTask<Void, Void, String>() {
            @Override
            public String doInBackground(Void... params) {
                StringBuilder builder = new StringBuilder();
                List<String> noteTexts = null;
                PageTxtReader reader = null;
                try {
                    reader = textReaderManager.obtainReader(chapterInfo);
                    noteTexts = reader.readParagraphs(noteBean.getNoteBeginLocation(),
                            noteBean.getNoteEndLocation());
                } catch (Throwable e) {
                    e.getMessage();
                } finally {
                    // Release runs on every path, including when obtaining the reader threw and
                    // reader is still null.
                    textReaderManager.releaseReader(chapterInfo, reader);
                }

                if (noteTexts != null) {
                    for (String noteText : noteTexts) {
                        // Blank paragraphs are skipped. A read failure leaves noteTexts null, and
                        // the listener then receives an empty string rather than null.
                        if (noteText == null || noteText.trim().equalsIgnoreCase("")) {
                            continue;
                        }

                        // 去掉段首空白；全为空白时停在最后一个字符
                        int length = noteText.length();
                        int index = -1;
                        for (int i = 0; i < length; i++) {
                            index = i;
                            if (!StringUtil.isWhitespace(noteText.charAt(i))) {
                                break;
                            }
                        }

                        if (index > 0) {
                            noteText = noteText.substring(index);
                        }

                        if (builder.length() > 0) {
                            builder.append('\u3000');
                            builder.append('\u3000');
                        }

                        builder.append(noteText).append("\r\n");
                    }

                    if (builder.length() > 0) {
                        builder.setLength(builder.length() - 2);
                    }
                }

                return builder.toString();
            }

            @Override
            public void onPostExecute(String result) {
                super.onPostExecute(result);

                // onPostExecute runs on the main thread, so the listener may touch views.
                listener.onTextRead(result);
            }
        };

        backgroundTask.executeOnExecutor(ExecutorUtil.getExecutor());
    }

    public final void loadNoteExcerpt(final BookNoteBean noteBean, final BookChapterInfo chapterInfo,
            final NoteTextReadListener listener) {
        // Same early exits as loadNoteParagraphs: a null note, listener or chapter means the
        // listener is never called.
        if (noteBean == null || listener == null) {
            return;
        }
        if (chapterInfo == null) {
            return;
        }

        AsyncTask<Void, Void, String> backgroundTask = new AsyncTask<Void, Void, String>() {
            @Override
            public String doInBackground(Void... params) {
                String noteText = null;
                PageTxtReader reader = null;
                try {
                    reader = textReaderManager.obtainReader(chapterInfo);
                    noteText = reader.readText(noteBean.getNoteBeginLocation(),
                            noteBean.getNoteEndLocation());
                } catch (Throwable e) {
                    e.getMessage();
                } finally {
                    textReaderManager.releaseReader(chapterInfo, reader);
                }

                // Line breaks are normalised from "\r\n" to "\n". If the read fails, the listener
                // receives null; unlike loadNoteParagraphs, it does not get an empty string here.
                if (noteText != null && !noteText.equals("")) {
                    noteText = noteText.replaceAll("\r\n", "\n");
                }

                return noteText;
            }

            @Override
            public void onPostExecute(String result) {
                super.onPostExecute(result);

                listener.onTextRead(result);
            }
        };

        backgroundTask.executeOnExecutor(ExecutorUtil.getExecutor());
    }

    public final void cancelPendingShowTask() {
        if (delayedTask != null) {
            removeWork(delayedTask);
            delayedTask = null;
        }
    }

    public final boolean isReadMenuActive() {
        return readMenuHelper != null && (readMenuHelper.isPanelShowing() || readMenuHelper.isMenuShowing());
    }

    public boolean isMenuLocked() {
        return countDownRunning;
    }

    public void setMenuLocked(boolean locked) {
        countDownRunning = locked;
    }

    public boolean isEpubOrArchive() {
        // True when the file type matches any of .epub, .rar or .zip.
        return matchesFileType(".epub") || matchesFileType(".rar") || matchesFileType(".zip");
    }

    public void recordExcursionState() {
        if (textDraw == null || textDraw.getExcursionStateList() == null) {
            return;
        }

        BookExcursionStateList excursionList = textDraw.getExcursionStateList();
        // A new state is recorded only into an empty list or one that reports it can take more.
        // The back button's visibility is then refreshed to match.
        if (excursionList.isEmpty() || excursionList.canAdd()) {
            BookExcursionState state = new BookExcursionState(0);
            fillExcursionState(state);
            excursionList.add(state);
            syncExcursionMenu();
        }
    }

    public void onProgressSeek(float percent) {
        seekToPercent(percent);
        if (textDraw != null && textDraw.getExcursionStateList() != null) {
            // Any pending 3326 message is dropped before a new one is posted 100 ms later, so a
            // burst of seeks yields a single message.
            toolControlHandler.removeMessages(3326);
            toolControlHandler.sendEmptyMessageDelayed(3326, 100L);
        }
    }

    public final void syncExcursionMenu() {
        if (textDraw == null || textDraw.getExcursionStateList() == null) {
            return;
        }

        BookExcursionStateList list = textDraw.getExcursionStateList();
        if (list != null) {
            // The back button is shown only while the list has an earlier state to return to.
            boolean show = list.hasPrevious();
            if (readMenuHelper != null) {
                readMenuHelper.setExcursionBackVisible(show);
            }
        }
    }

    public final void openTextInfo(TextOpenInfo info) {
        if (info == null) {
            return;
        }
        // The view model is updated before the info is applied to this activity.
        viewModel.setOpenInfo(info);
        applyOpenInfo(info);
    }

    public final void syncMenuShow() {
        if (textDraw != null) {
            textDraw.setMenuShow(readMenuHelper.isMenuShowing());
        }
    }

    public final void updateBookPushState(ArrayList<BookPushInfo> bookPushInfoList) {
        boolean pushed = false;
        if (bookPushInfoList != null) {
            // The loop does not stop at the first match. Any entry whose bookID equals this book
            // marks it as pushed. A null or empty list means not pushed.
            for (BookPushInfo info : bookPushInfoList) {
                String bookId = info.bookID;
                if (bookId != null && bookId.equals(getBookID())) {
                    pushed = true;
                }
            }
        }
        bookPushed = pushed;
        updateMenuItem(3, pushed);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // Reset on every launch for a result. It is true only for request code 154, so it never
        // carries over from an earlier launch.
        needChargeSuccess = requestCode == 154;
        // Request code 99 also cancels the pending runnable.
        if (requestCode == 99) {
            cancelPendingRunnable();
        }
    }

    @Override
    public void onPaySuccess(PayUtils.ChargeSuccessResult result) {
        chargeSucceeded = true;
    }

    public final void cancelNotification() {
        // The notification is cancelled on the shared executor. A failure there is logged and
        // reported, never thrown to the caller.
        ExecutorUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    NotificationManager nm = (NotificationManager) ApplicationInit.appContext
                            .getSystemService(NOTIFICATION_SERVICE);
                    nm.cancel(TextViewerActivity.NOTIFICATION_ID);
                } catch (Exception e) {
                    LogManager.logError(e);
                    AnalyticsSa
                            .reportException(e);
                }
            }

        });
    }

    public ProtocolData.ReadPageActivityInfo getReadPageActivityInfo() {
        ProtocolData.GetChaptersResponse chaptersResponse = chapterDownloadUtil == null ? null : chapterDownloadUtil.getChaptersResponse();
        return chaptersResponse != null ? chaptersResponse.readPageActivityInfo : null;
    }

    /**
     * 收听时长是否正在累计
     */
    public boolean isListenTimeRunning() {
        ListenTimeAccumulator accumulator = listenTimeAccumulator;
        return accumulator != null && accumulator.isRunning();
    }

    public final int getListenPlayState() {
        // Returns 4 when there is no player controller.
        return playerUiController != null ? playerUiController.getPlayState() : 4;
    }

    public void applyReadSettings() {
        // Settings are committed and the page cache cleared before reloading, so the reloaded
        // pages are laid out with the new settings instead of cached bitmaps.
        SettingContent.getInstance().commit();
        pageBitmapWareHouse.clearCache();
        textDraw.reloadPages(true);
    }

    /**
     * 设置滚动暂停
     *
     * @param paused 是否暂停
     */
    public void setScrollPaused(boolean paused) {
        if (scrollHelper != null)
            scrollHelper.setPaused(paused);
    }

    public boolean isAutoScrolling() {
        return scrollHelper != null && scrollHelper.isScrolling();
    }

    public final void refreshChapterInfo(BookChapterInfo info) {
        PageBitmapWareHouse warehouse = pageBitmapWareHouse;
        if (warehouse == null) {
            return;
        }
        if (info == null) {
            return;
        }
        // The warehouse is updated by chapter key. The watermark follows only when a helper
        // exists.
        warehouse.updateChapter(info.chapterKey);
        if (waterMarkHelper != null) {
            waterMarkHelper.update(info);
        }
    }

    public void postToolControlMessage() {
        if (toolControlHandler != null) {
            toolControlHandler.sendEmptyMessage(114);
        }
    }

    /**
     * 发送阅读汇报
     */
    public void postReadTimingMessage() {
        if (readTimingHandler != null) {
            readTimingHandler.sendEmptyMessage(1);
        }
    }

    public final void releaseAdvertiseRequester() {
        if (advertiseRequester != null) {
            // The requester is marked finished before the reference is dropped, so it is released
            // only once.
            advertiseRequester.markFinished();
            advertiseRequester = null;
        }
    }

    public void hideRollingShow() {
        TextDraw textDraw = this.textDraw;
        if (textDraw != null)
            textDraw.setRollingShow(false);
    }

    public void reportTextData(JSONObject data) {
        if (readingReporter != null)
            readingReporter.report(data);
    }

}
