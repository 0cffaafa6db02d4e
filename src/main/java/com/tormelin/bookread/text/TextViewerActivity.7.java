package com.tormelin.bookread.text;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Message;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import androidx.lifecycle.Lifecycle;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.bookdetail.BookDetailAdReadHolder;
import com.tormelin.bookplayer.PlayerUiController;
import com.tormelin.bookread.text.advertise.AdvertiseColdDownManager;
import com.tormelin.bookread.text.advertise.BookReadAdvertiseManager;
import com.tormelin.bookread.text.banner.TextReadBannerManager;
import com.tormelin.bookread.text.forbidcross.ForbidCrossProvider;
import com.tormelin.bookread.text.menu.ReadMenuHelper;
import com.tormelin.bookread.text.readfile.AdvertiseParagraph;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.BookChapterInfoProvider;
import com.tormelin.bookread.text.readfile.HalfScreenActionHandler;
import com.tormelin.bookread.text.readfile.PayWayListener;
import com.tormelin.bookread.text.readfile.WatchAdOnReadListener;
import com.tormelin.bookread.text.readfile.WatchAdToastHolder;
import com.tormelin.bookread.text.readfile.cache.ReadingViewStateCacheProvider;
import com.tormelin.bookread.text.rewards.LimitFreeCardViewHolder;
import com.tormelin.bookread.text.rewards.PayRetentionCountDownManager;
import com.tormelin.bookread.text.rewards.PayWaitCountDownListener;
import com.tormelin.bookread.text.rewards.StyleDViewTouchMonitor;
import com.tormelin.bookread.text.textpanel.StateBannerView;
import com.tormelin.bookread.text.textpanel.TextDraw;
import com.tormelin.bookread.text.textpanel.TypesetConfig;
import com.tormelin.bookread.text.textpanel.WaterMarkPaintHelper;
import com.tormelin.bookread.text.warehouse.ChapterPrepareListener;
import com.tormelin.bookread.text.warehouse.PageBitmapWareHouse;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.BrightnessRegulator;
import com.tormelin.common.CallBackManager;
import com.tormelin.common.guide.WizardHelper;
import com.tormelin.database.DataBaseManager;
import com.tormelin.database.HistoryDB;
import com.tormelin.db.AppDBHelper;
import com.tormelin.favorite.data.BookNoteBean;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.activity.DarkModeAvailable;
import com.tormelin.frame.pay.PayUtils;
import com.tormelin.mainutil.BookObserver;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.ReturnPush;
import com.tormelin.pay.ThirdGuidePopHolder;
import com.tormelin.payment.PaymentFlowHelper;
import com.tormelin.realvoice.receiver.EarPhoneHelper;
import com.tormelin.realvoice.receiver.PhoneStateHelper;
import com.tormelin.returnpush.ReturnDialogHelper;
import com.tormelin.returnpush.ReturnPushDataHelper;
import com.tormelin.setting.SettingContent;
import com.tormelin.tracking.TrackExpose;
import com.tormelin.ump.UMPHelper;
import com.tormelin.ump.UmpEventListener;
import com.tormelin.utilfile.navigationbar.NavigationBarCompatible;
import com.tormelin.viewmodel.TextViewerViewModel;
import com.tormelin.zone.loder.ChapterMenuUserHelper;
import com.tormelin.zone.novelzone.ROChapterDownloadUtil;
import com.tormelin.zone.sessionmanage.signin.SwitchAccountActivity;
import java.lang.ref.WeakReference;
import java.util.Observer;

@TrackExpose(pageId = "10007")
public class TextViewerActivity extends ViewerActivity implements NavigationBarCompatible.ReadView, Observer, ChapterPrepareListener,
        TextDrawBackgroundManager.ReadBgListener, PayUtils.PaySuccessListener, HalfScreenActionHandler, BookObserver.BookObservable,
        ChargeBuyNowCallBack, ChapterEndChargeCallBack, StyleDViewTouchMonitor.StyleDPageMonitorProvider, PayWaitCountDownListener,
        DarkModeAvailable, ReadingViewStateCacheProvider, WatchAdOnReadListener, PayWayListener, BookChapterInfoProvider,
        ForbidCrossProvider,ChapterPreviewHelper.PreviewCacheListener, CallBackManager.CallBackListener {
    public static final int REQUEST_CODE_456 = 456;
    public static final int REQUEST_CODE_458 = 458;

    public final static int REQUEST_CODE_11111 = 11111;
    public final static int REQUEST_CODE_1112 = 1112;
    public final static int REQUEST_CODE_11121 = 11121;
    public static final int INDEX_NONE = -1;

    /**
     * Background tasks capture this reference and check isInvalidActivity on the main thread
     * before touching the activity.
     */
    public WeakReference<TextViewerActivity> activityRef;

    public TextDraw textDraw = null;

    public View contentView = null;

    /**
     * 使用初阶引导帮手类
     */
    public final WizardHelper wizardHelper = new WizardHelper();


    public ReadMenuHelper readMenuHelper;

    public PlayerUiController playerUiController = null;

    /**
     * While true, dispatchTouchEvent consumes every touch.
     */
    public boolean autoPlayPending = false;
    public LimitFreeCardViewHolder limitFreeCardHolder;
    //水印paint帮助类
    public WaterMarkPaintHelper waterMarkHelper;
    //底部通栏广告
    public TextReadBannerManager readBannerManager;

    public boolean chargeSucceeded;

    public TextNoteWindow noteWindow;
    /**
     * When true, handleExitReading closes directly without offering the return dialog.
     */
    public boolean finishing = false;
    public boolean backPressEnabled = true;
    public ReturnPush returnPush;
    public ReturnDialogHelper returnDialogHelper;
    public boolean autoPopup = false;
    public ReturnPushDataHelper returnPushDataHelper;

    public ToolControlHandler toolControlHandler = new ToolControlHandler(this);

    public static final int MSG_REFRESH = 100012;

    public int countDownSeconds = 0;
    public PayRetentionCountDownManager payRetentionCountDownManager;

    public boolean payWaiting = false;
    public BookChapterInfo currentChapterInfo;

    public ReadingTimeAccumulator readingTimeAccumulator;

    public BrightnessRegulator brightnessRegulator;
    public int lastState2 = 0;
    public Boolean lastNightMode = null;

    public WatchAdToastHolder watchAdToastHolder;
    //耳机 服务
    public EarPhoneHelper earPhoneHelper;
    //电话监听
    public PhoneStateHelper phoneStateHelper;
    public boolean chapterFinished = false;
    public ThirdGuidePopHolder thirdGuidePopHolder;
    public BookDetailAdReadHolder bookDetailAdHolder;
    public PageBitmapWareHouse pageBitmapWareHouse;
    public AdvertiseColdDownManager.ColdDownListener coldDownListener;
    public StateBannerView stateBannerView;

    public StyleDViewTouchMonitor styleDViewTouchMonitor;
    public UmpEventListener umpEventListener;

    public TextViewerViewModel viewModel;

    public final void registerUmpListener() {
        UMPHelper instance = UMPHelper.INSTANCE;
        // Nothing is registered when consent does not need to be requested, so umpEventListener
        // stays null in that case.
        if (!instance.shouldRequestConsent()) {
            return;
        }
        // The listener is held by a singleton, so it reaches the activity only through a weak
        // reference and does nothing once the activity is invalid.
        WeakReference<TextViewerActivity> activityRef = new WeakReference<>(this);

        umpEventListener = new UmpEventListener() {
            @Override
            public void onConsentChanged() {
                TextViewerActivity activity = activityRef.get();
                if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
                    return;
                }
                Lifecycle.State currentState = activity.getLifecycle().getCurrentState();
                // Chapter info is reloaded only when the activity is at least RESUMED; a consent
                // change while in the background triggers no reload.
                if (currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    BookChapterInfo bookChapterInfo = activity.getCurrentBookChapterInfo();
                    if (bookChapterInfo != null) {
                        activity.reloadChapterInfo(bookChapterInfo, false);
                    }
                }
            }
        };
        instance.addEventListener(umpEventListener);
    }

    public void handleBack() {
        if (!textDraw.isInSelectMode()) {
            // Outside select mode, closing is gated by the click-interval check keyed on 1048593
            // with a 1000 ms window, unless there is no book id.
            if (Utils.checkClickInterval(1048593, 1000) || StringUtil.isEmpty(getBookID())) {
                closeReading();
            }
        } else {
            textDraw.exitSelectMode();
        }
    }

    /**
     * 开关白天黑夜模式
     */
    public final void applyNightMode() {
        boolean isNightMode = SettingContent.getInstance().isNightMode();
        //暗黑模式未改变，不更新
        if (lastNightMode != null && isNightMode == lastNightMode)
            return;
        lastNightMode = isNightMode;
        hideRightTopAd();
        if (waterMarkHelper != null) {
            waterMarkHelper.onNightModeChanged();
        }
        if (limitFreeCardHolder != null) {
            limitFreeCardHolder.onNightModeChanged();
        }
        if (payRetentionCountDownManager != null) {
            payRetentionCountDownManager.onNightModeChanged();
        }
        BrightnessRegulator.resumeBrightness(this);
        if (readBannerManager != null) {
            readBannerManager.onNightModeChanged();
        }
        if (textDraw != null) {
            textDraw.onNightModeChanged();
        }
        refreshStatusBarMode();
        applyNightModeUi();
    }

    public final void refreshAfterUpdate() {
        closeReadMenu();
    }

    public final void updateMenuAdInfo() {
        if (com.tormelin.frame.Utils.isActivityDestroyed(this)) return;

        ProtocolData.GetChaptersResponse chaptersResponse = null;
        if (chapterDownloadUtil != null) {
            chaptersResponse = chapterDownloadUtil.getChaptersResponse();
        }
        readMenuHelper.setDelAdInfo(chaptersResponse != null ? chaptersResponse.menuDelAd : null);
        readBannerManager.setChaptersResponse(chaptersResponse);
    }

    public final void openSwitchAccount() {
        Intent intent = new Intent(this, SwitchAccountActivity.class);
        startActivity(intent);
    }


    public void onPauseReading() {
        if (readingTimeAccumulator != null) {
            readingTimeAccumulator.pause(true);
        }
        if (earPhoneHelper != null) {
            earPhoneHelper.unregister();
        }
        if (phoneStateHelper != null) {
            phoneStateHelper.unregister();
        }

    }


    public final void hideListenSettings() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        textDraw.setListenSettingShow(false);
    }

    public void stopPlayerUi() {
        if (playerUiController != null) {
            playerUiController.hidePanel();
            // With play state 2 only the panel is hidden; playback and the listen settings are
            // left as they are.
            if (playerUiController.getPlayState() == 2) {
                return;
            }
            playerUiController.stopPlay();
            playerUiController.setVisible(false);

            hideListenSettings();
            showFloatingButton();
        }
    }


    public void sendRefreshMessage() {
        Message msg = new Message();
        msg.what = MSG_REFRESH;
        toolControlHandler.sendMessage(msg);
    }


    public final void updateBannerPercent() {
        float percent = textDraw.getReadPercent();
        if (stateBannerView != null) {
            stateBannerView.setPercent(percent);
        }
    }

    public final void checkAudioActive(boolean d) {
        final int listenState = getListenState();
        final boolean finalD = d;
        final WeakReference<TextViewerActivity> activityRef = this.activityRef;
        // The intent extra and listen state are read on the calling thread before the work moves
        // to the executor.
        final int autoPlayBook = getIntent().getIntExtra("key_auto_playbook", 0);

        ExecutorUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                AudioManager am = (AudioManager) ApplicationInit.appContext.getSystemService(Context.AUDIO_SERVICE);
                boolean isMusicActive = am.isMusicActive();
                // An active music stream is sampled a second time after 200 ms, but only when the
                // listen state is neither 2 nor 3 and no auto-play extra was passed.
                if (isMusicActive && listenState != 2 && listenState != 3 && autoPlayBook == 0) {
                    //等待200毫秒后再检查一次
                    try {
                        Thread.sleep(200L);
                    } catch (InterruptedException e) {
                        // The interrupt flag is restored so the executor can still see the
                        // interruption; the second sample is taken anyway.
                        Thread.currentThread().interrupt();
                    }
                    isMusicActive = am.isMusicActive();
                }
                final boolean z = isMusicActive;
                FrameConst.post(activityRef.get(), new Runnable() {
                    @Override
                    public void run() {
                        TextViewerActivity viewerActivity = activityRef.get();
                        if (com.tormelin.frame.Utils.isActivityDestroyed(viewerActivity))
                            return;
                        // Exceptions from the result handler are logged and reported instead of
                        // escaping the posted main-thread task.
                        try {
                            TextViewerActivity.onMusicActiveChecked(viewerActivity, z, finalD);
                        } catch (Exception e) {
                            LogManager.logError(e);
                            AnalyticsSa.reportException(e);
                        }
                    }
                });
            }
        });
    }

    public void reportReadError() {
        BookChapterInfo chapterInfo = pageBitmapWareHouse == null ? null : pageBitmapWareHouse.getCurrentChapterInfo();
        if (chapterInfo == null) return;
        ReadErrorReportActivity.start(this, chapterInfo.bookId, chapterInfo.bookName, chapterInfo.chapterIndex, chapterInfo.chapterId);
    }

    public final void resetReadMenu() {
        readMenuHelper.setMenuVisible(false);
        SettingContent.getInstance().readMenuShowing = false;
        if (textDraw != null) {
            textDraw.resetMenuState();
        }
    }

    public void setReadPercent(float enterPercent) {
        if (textDraw != null && textDraw.getExcursionStateList() != null) {
            BookExcursionStateList bookExcursionStateList = textDraw.getExcursionStateList();
            // When the excursion list is empty or at its end, the current position is recorded
            // before the jump and the menu is synced to it.
            if (bookExcursionStateList.isAtEnd() || bookExcursionStateList.isEmpty()) {
                BookExcursionState bookExcursionState = new BookExcursionState(0);
                fillExcursionState(bookExcursionState);
                bookExcursionStateList.add(bookExcursionState);
                syncExcursionMenu();
            }
        }
        // Only percentages from 0 to 100 inclusive trigger a jump; out-of-range values skip it,
        // but message 3326 is still scheduled when an excursion list exists.
        if (enterPercent <= 100.0F && enterPercent >= 0.0F) {
            uiHandler.sendEmptyMessage(4);
            if (null != pageBitmapWareHouse)
                pageBitmapWareHouse.jumpToPercent(enterPercent);
        }

        if (textDraw != null && textDraw.getExcursionStateList() != null) {
            toolControlHandler.sendEmptyMessageDelayed(3326, 300L);
        }
    }

    public final void dismissDialogSafely(Dialog dialog) {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Throwable e) {
                //avoid crash
            }
        }
    }

    public final void syncReadingState() {
        // Position, page and bookmark values come from different TextDraw getters depending on
        // whether pageLayout is 0. All of them are read here on the calling thread before the
        // database work starts.
        final long startPos = settingContent.pageLayout == 0 ? textDraw.getStartPosition() : textDraw.getPageStartPosition();
        final int absolutePage = settingContent.pageLayout == 0 ? textDraw.getAbsolutePage() : textDraw.getPageAbsoluteIndex();
        final long bookMarkPos = settingContent.pageLayout == 0 ? textDraw.getBookmarkPosition() : textDraw.getBookmarkPositionAt(2);
        final int bookMarkIndex = settingContent.pageLayout == 0 ? textDraw.getBookmarkIndex() : textDraw.getBookmarkIndexAt(2);
        final int paragraphIndex = (int) textDraw.getParagraphIndex();
        final int parProgress = (int) textDraw.getParagraphProgress();
        final WeakReference<TextViewerActivity> activityRef = new WeakReference<>(this);
        BookChapterInfo chapterInfo = getCurrentBookChapterInfo();
        TextOpenInfo openInfo = this.textOpenInfo;
        // With no chapter or open info, nothing is queued on the database thread.
        if (chapterInfo == null) return;
        if (openInfo == null) return;

        AppDBHelper.runOnDbThread(new Runnable() {
            @Override
            public void run() {
                boolean hasBookmark = TextViewerActivity.checkBookmark(startPos, absolutePage, bookMarkPos, bookMarkIndex,
                        paragraphIndex, parProgress, chapterInfo, openInfo);
                FrameConst.runOnUiThread(activityRef.get(), new Runnable() {
                    @Override
                    public void run() {
                        TextViewerActivity viewerActivity = activityRef.get();
                        if (com.tormelin.frame.Utils.isActivityDestroyed(viewerActivity))
                            return;
                        // The bookmark result is applied on the main thread, and only while the
                        // activity is still valid.
                        if (hasBookmark) {
                            TextViewerActivity.onBookmarkExists(viewerActivity);
                        } else {
                            TextViewerActivity.onBookmarkMissing(viewerActivity);
                        }
                    }
                });
            }
        });
    }

    @Override
    public boolean canHandleFlingInput(InputEvent e) {
        // Fling input is ignored while the read menu is active.
        return !isReadMenuActive();
    }

    @Override
    public void onChargeSuccess(PayUtils.ChargeSuccessResult result) {
        if (pageBitmapWareHouse == null) {
            return;
        }

        BookChapterInfo currChapterInfo = getCurrentBookChapterInfo();
        if (currChapterInfo == null) return;

        // The pay flag is set and the pay state reset before pages are rebuilt, so the reload
        // below sees the paid state.
        BookReadAdvertiseManager.paySucceeded = true;
        boolean isPageStyleThree = currChapterInfo.isPageStyleThree();
        pageBitmapWareHouse.resetPayState();
        if (readBannerManager != null)
            readBannerManager.updateChapter(currChapterInfo);

        // A page-style-three chapter rebuilds every page; other chapters only drop their advertise
        // paragraphs.
        if (isPageStyleThree) {
            if (pageBitmapWareHouse != null) {
                pageBitmapWareHouse.reloadAll();
            }
        } else {
            if (pageBitmapWareHouse != null)
                pageBitmapWareHouse.removeParagraphs(AdvertiseParagraph.class);
        }
        loadChapterWithCallback(0, false);
        if (viewModel != null) {
            viewModel.refreshChapter(currChapterInfo, true);
        }
    }

    public final void handleDialogResult(boolean showDialog, boolean z1) {
        // Showing dialog 457 clears autoPlayPending so touches are no longer swallowed by
        // dispatchTouchEvent.
        if (showDialog) {
            showDialog(457);
            autoPlayPending = false;
        } else {
            try {
                // A failure to start listening is logged and reported, and the play listener is
                // told so it can leave its playing state.
                startListen(z1, 0);
            } catch (Throwable e) {
                LogManager.logError(e);
                AnalyticsSa.reportException(e);
                if (playListener != null) {
                    playListener.onPlayError();
                }
            }
        }
    }

    public void openChapterMenu() {
        // When the chapter-menu helper is in use, the exit confirmation is shown instead of the
        // chapter menu.
        if (ChapterMenuUserHelper.useChapterMenu()) {
            showExitConfirmDialog();
            return;
        }

        String bookId = getBookID();
        BookChapterInfo chapterInfo = currentChapterInfo;
        // Chapter index 0 is used when no current chapter is known.
        int chapterIndex = (chapterInfo == null) ? 0 : chapterInfo.chapterIndex;
        if (StringUtil.isEmpty(bookId)) {
            handleExitReading();
        } else {
            TextViewerActivity.showChapterMenu(this, textOpenInfo, chapterIndex);
        }
    }

    /**
     * 阅读相关浮窗隐藏
     */
    public void hideMenuPanel() {
        readMenuHelper.hideMenu();
        if (textDraw != null) {
            textDraw.setAction(true);
            textDraw.setSettingPanelShow(false);
        }
    }

    public void resetAndReload() {
        clearFreeCardState();
        resetReadState();
        reloadContent(true, 1);
    }

    public void saveBrightnessProgress(int progress) {
        if (brightnessRegulator != null) {
            brightnessRegulator.saveProgressData(progress);
        }
    }

    public final void saveBookNote2(BookNoteBean bookNoteBean) {
        ExecutorUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                HistoryDB mDb = DataBaseManager.getHistoryDB();
                try {
                    mDb.saveBookNote(bookNoteBean);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The third-party guide popup gets the key first. The player and the text-viewer wizard
        // can then swallow it before normal dispatch.
        if (thirdGuidePopHolder != null && thirdGuidePopHolder.consumeKeyEvent(event)) {
            return true;
        }

        if ((playerUiController != null && playerUiController.isInterceptingKeys())
                || !wizardHelper.canDispatchKey(WizardHelper.Wizard.text_viewer))
            return true;
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While an auto-play start is pending, every touch is consumed here before any view sees
        // it; handleDialogResult clears the flag on its dialog path.
        if (autoPlayPending) {
            return true;
        }
        if (bookDetailAdHolder != null &&
                bookDetailAdHolder.interceptTouch(event)) {
            return true;
        }
        if (playerUiController != null && playerUiController.interceptTouch(event)) {
            return true;
        }
        // The super call runs before the waiting check, so views still receive the event while
        // waiting, but its return value is ignored and the activity then reports its own result.
        super.dispatchTouchEvent(event);
        if (isWaiting()) {
            return true;
        }
        if (textDraw != null) {
            if (!textDraw.isTurning() && !textDraw.isDragging() && !textDraw.isLongPressing()) {

                if (watchAdToastHolder != null) {
                    watchAdToastHolder.hide();
                }
                int action = event.getAction();
                // ACTION_MASK strips the pointer-index bits so an up event from any pointer
                // matches; touching is only reset when no page turn, drag or long press is in
                // progress.
                if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    settingContent.touching = false;
                }
            }

            return false;
        }
        return false;
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        // Trackball events go to the text view only when no page turn is in progress.
        if (textDraw != null && !textDraw.isTurning())
            return textDraw.onTrackballEvent(event);
        return false;
    }

    @Override
    public boolean isDarkModeAvailable() {
        return true;
    }


    public boolean hasNextChapter() {
        if (chapterDownloadUtil == null) {
            return false;
        }

        if (pageBitmapWareHouse == null) return false;

        BookChapterInfo chapterInfo = pageBitmapWareHouse.getVisibleChapterInfo(true);
        // Indices run from 0 to count minus 1, e.g. with 10 chapters index 8 has a next chapter
        // and index 9 does not; a count of 0 makes the bound -1, so the result is false.
        return chapterInfo != null && !chapterInfo.isFinished() && chapterInfo.chapterIndex < chapterDownloadUtil.getChapterCount() - 1;
    }

    public final boolean dismissPopupIfShowing() {
        if (noteWindow != null && noteWindow.isShowing()) {
            noteWindow.dismiss();
            textDraw.setNoting(false);
            textDraw.setPopWndShowing(false);
            textDraw.postInvalidate();
            return true;
        }
        return false;
    }

    public void downloadChapterBatch() {
        final BookChapterInfo c = getCurrentBookChapterInfo();
        if (c == null) return;

        final ROChapterDownloadUtil downloader = chapterDownloadUtil;
        if (downloader == null) return;

        if (pageBitmapWareHouse != null) {
            // Cached pages are dropped before the download starts so the reload on the main thread
            // rebuilds them from the refreshed chapter data.
            pageBitmapWareHouse.clearPages();
        }

        // Chapters are fetched in 1-based batches of 100 by index, e.g. index 0 to 99 gives batch
        // 1 and index 250 gives batch 3.
        final int page = (c.chapterIndex / 100) + 1;
        final WeakReference<TextViewerActivity> activityRef = new WeakReference<>(this);
        ExecutorUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                downloader.downloadChapterPage(page, null, true);
                // The payment state for the current chapter is refreshed after the batch download
                // and before the main-thread reload.
                PaymentFlowHelper.refreshChapterPayment(c.bookId, c.chapterIndex);
                FrameConst.post(activityRef.get(), new Runnable() {
                    @Override
                    public void run() {
                        TextViewerActivity activity = activityRef.get();
                        if (com.tormelin.frame.Utils.isActivityDestroyed(activity))
                            return;
                        onChapterBatchDownloaded(activity);
                        // The chapter is reloaded only after the batch callback has run on the
                        // still-valid activity.
                        activity.reloadChapter();
                    }
                });

            }
        });

    }

    public final void submitNoteTask(BookNoteBean bookNoteBean, BookChapterInfo chapterInfo, TextOpenInfo openInfo) {
        // Nothing is queued unless the note, chapter and open info are all present.
        if (chapterInfo == null || openInfo == null || bookNoteBean == null) return;

        try {
            TextDraw draw = textDraw;
            int pageSize = TypesetConfig.pageSize;
            // The height is measured on the calling thread because it reads the live TextDraw;
            // only building the content runs on the executor.
            final int maxHeight = (int) draw.measureMaxHeight(pageSize, pageSize, draw.getLineSpace(), textDraw.getLineSpace());
            final WeakReference<TextViewerActivity> activityRef = this.activityRef;
            ExecutorUtil.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    String content = TextNoteWindow.buildNoteContent(bookNoteBean, chapterInfo, maxHeight, activityRef);
                    // This check runs before noteContent is assigned below, so a note with neither
                    // content nor noteContent is never saved.
                    if (bookNoteBean.content == null && bookNoteBean.noteContent == null)
                        return;
                    bookNoteBean.capter_name = chapterInfo.chapterName;
                    bookNoteBean.chapterTotalIndex = chapterInfo.chapterIndex;
                    if (openInfo != null) {
                        bookNoteBean.bookName = openInfo.mBookName;
                        bookNoteBean.noteContent = content;
                    }
                    // Saving is queued as a further executor task, and a failing save is dropped
                    // without reaching the caller.
                    TextViewerActivity.this.saveBookNote2(bookNoteBean);
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public final void showCurrentChapterInfo() {
        refreshReadMenuInfo(currentChapterInfo);
    }

    @Override
    public void enterAnimation() {
        overridePendingTransition(R.anim.in_from_right, R.anim.hold);
    }

    @Override
    public void exitAnimation() {
        overridePendingTransition(R.anim.hold, R.anim.out_to_right);
    }

    public void setBrightnessProgress(int progress) {
        if (brightnessRegulator != null) {
            brightnessRegulator.userSystemLight(false);
            brightnessRegulator.setProgressData(progress);
        }
    }

    public final void handleExitReading() {
        // The exit checks run in a fixed order: no book id, dialog already showing, no current
        // chapter, finishing set, or a finished chapter that should exit directly. Each of these
        // except the showing dialog closes at once.
        if (StringUtil.isEmpty(getBookID())) {
            onBackPressedClose();
            return;
        }
        // A second back press while the return dialog is up is ignored instead of closing or
        // stacking another dialog.
        if (returnDialogHelper != null && returnDialogHelper.isShowing()) {
            return;
        }

        final BookChapterInfo c = getCurrentBookChapterInfo();

        if (null == c) {
            onBackPressedClose();
            return;
        }
        final boolean isChapterFinished = c.isFinished();

        if (finishing) {
            onBackPressedClose();
            return;
        }
        if (isChapterFinished && shouldExitDirectly(c)) {
            onBackPressedClose();
            return;
        }
        final ReturnDialogHelper dialogHelper = returnDialogHelper;
        final ReturnPushDataHelper pushDataHelper = returnPushDataHelper;
        WeakReference<TextViewerActivity> activityRef = this.activityRef;
        if (dialogHelper != null && pushDataHelper != null) {
            ExitReadingPopupWindow.Listener listener = new ExitReadingPopupWindow.Listener() {
                @Override
                public void onExit() {
                    TextViewerActivity activity = activityRef.get();
                    if (com.tormelin.frame.Utils.isActivityDestroyed(activity))
                        return;
                    confirmExit(activity);
                    if (dialogHelper != null) {
                        dialogHelper.dismiss(activity);
                    }
                    pushDataHelper.clear();
                }

                @Override
                public void onBookClick(ProtocolData.Response_400262_BookInfo response_400262_bookInfo) {
                    TextViewerActivity activity = activityRef.get();
                    if (com.tormelin.frame.Utils.isActivityDestroyed(activity))
                        return;
                    if (dialogHelper != null) {
                        dialogHelper.dismiss(activity);
                    }
                }

                @Override
                public void onContinue() {
                    TextViewerActivity activity = activityRef.get();
                    if (com.tormelin.frame.Utils.isActivityDestroyed(activity))
                        return;
                    if (dialogHelper != null) {
                        dialogHelper.dismiss(activity);
                    }
                    // Continuing sets finishing, so the next exit request skips the dialog and
                    // closes directly; back handling is also disabled.
                    setFinishing(activity, true);
                    activity.backPressEnabled = false;
                }

                @Override
                public void onCancel() {
                    TextViewerActivity activity = activityRef.get();
                    if (com.tormelin.frame.Utils.isActivityDestroyed(activity))
                        return;
                    cancelExit(activity);
                }
            };

            // returnPush must be assigned before showExitDialog so the dialog is built with the
            // current push data.
            dialogHelper.returnPush = returnPush;
            // The activity only stays open when the dialog was actually shown; if a helper is
            // missing or showing fails, it falls through to the close below.
            if (dialogHelper.showExitDialog(this, c, autoPopup, pushDataHelper, styleDViewTouchMonitor, listener)) {
                return;
            }
        }
        onBackPressedClose();
    }

}
