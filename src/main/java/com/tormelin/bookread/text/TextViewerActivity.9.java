package com.tormelin.bookread.text;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import com.tormelin.analytics.EventReporter;
import com.tormelin.bookplayer.PlayerUiController;
import com.tormelin.bookread.epub.EpubHelper;
import com.tormelin.bookread.text.advertise.ReadRightTopAdHelper;
import com.tormelin.bookread.text.banner.TextReadBannerManager;
import com.tormelin.bookread.text.forbidcross.ForbidCrossProvider;
import com.tormelin.bookread.text.menu.ReadMenuHelper;
import com.tormelin.bookread.text.readfile.BookBriefInfoParagraph;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.BookChapterInfoProvider;
import com.tormelin.bookread.text.readfile.HalfScreenActionHandler;
import com.tormelin.bookread.text.readfile.ParaCommentCache;
import com.tormelin.bookread.text.readfile.PayWayListener;
import com.tormelin.bookread.text.readfile.TXTParagraph;
import com.tormelin.bookread.text.readfile.WatchAdOnReadListener;
import com.tormelin.bookread.text.readfile.cache.ReadingViewStateCacheProvider;
import com.tormelin.bookread.text.rewards.PayWaitCountDownListener;
import com.tormelin.bookread.text.rewards.StyleDViewTouchMonitor;
import com.tormelin.bookread.text.textpanel.PageBitmap;
import com.tormelin.bookread.text.textpanel.StateBannerManager;
import com.tormelin.bookread.text.textpanel.StateBannerView;
import com.tormelin.bookread.text.textpanel.TextDraw;
import com.tormelin.bookread.text.textpanel.WaterMarkPaintHelper;
import com.tormelin.bookread.text.warehouse.ChapterPrepareListener;
import com.tormelin.bookread.text.warehouse.PageBitmapWareHouse;
import com.tormelin.bookshelf.BookShelfUtil;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.BitmapHelper;
import com.tormelin.common.BrightnessRegulator;
import com.tormelin.common.CallBackManager;
import com.tormelin.common.DayNight;
import com.tormelin.common.PageTurnHelper;
import com.tormelin.common.ToastHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.activity.DarkModeAvailable;
import com.tormelin.frame.pay.PayUtils;
import com.tormelin.mainutil.BookObserver;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.BatteryCompartmentDto;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.paragraphmark.ParagraphMarkActivity;
import com.tormelin.paragraphmark.ParagraphMarkPopupWindow;
import com.tormelin.recharge.retention.RechargeRetentionHelper;
import com.tormelin.setting.SettingContent;
import com.tormelin.storage.KVFactory;
import com.tormelin.tracking.TrackExpose;
import com.tormelin.utilfile.navigationbar.NavigationBarCompatible;
import com.tormelin.utilfile.navigationbar.NavigationBarUtils;
import com.tormelin.viewmodel.TextViewerViewModel;
import com.tormelin.zone.BookType;
import com.tormelin.zone.novelzone.ROChapterDownloadUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Observer;

/**
 * Reading screen for text chapters: textDraw draws pages from pageBitmapWareHouse, and results
 * from charge, settings and paragraph-mark screens are routed back here.
 */
@TrackExpose(pageId = "10007")
public class TextViewerActivity extends ViewerActivity implements NavigationBarCompatible.ReadView, Observer, ChapterPrepareListener, TextDrawBackgroundManager.ReadBgListener, PayUtils.PaySuccessListener, HalfScreenActionHandler, BookObserver.BookObservable, ChargeBuyNowCallBack, ChapterEndChargeCallBack, StyleDViewTouchMonitor.StyleDPageMonitorProvider, PayWaitCountDownListener, DarkModeAvailable, ReadingViewStateCacheProvider, WatchAdOnReadListener, PayWayListener, BookChapterInfoProvider, ForbidCrossProvider, ChapterPreviewHelper.PreviewCacheListener, CallBackManager.CallBackListener {

    public static final String KEY_CLOSE_LINK_EXECUTED = "KEY_CLOSE_LINK_EXECUTED";
    public static final int CONSTANT_TWO = 2;
    public ParagraphMarkPopupWindow paragraphMarkPopup;
    public RechargeRetentionHelper rechargeRetentionHelper;
    public ReadRightTopAdHelper readRightTopAdHelper;
    public WaterMarkPaintHelper waterMarkHelper;
    public ReadMenuHelper readMenuHelper;
    public View bgView;
    public TextReadingReporter readingReporter;
    public TextViewerViewModel viewModel;
    public BrightnessRegulator brightnessRegulator;
    public WeakReference<TextViewerActivity> activityRef;
    public int savedPageIndex;
    public Runnable idleWork;
    public StateBannerView stateBannerView;
    public StateBannerManager stateBannerManager;
    public BookChapterInfo currentChapterInfo;
    public Runnable delayedDrawRunnable;
    public HttpHelper httpHelper;
    public PageBitmapWareHouse pageBitmapWareHouse;
    public PageMonitor pageMonitor;
    public TextDrawScrollHelper scrollHelper;
    public TextReadBannerManager readBannerManager;
    public TextDraw textDraw = null;
    public View contentView = null;
    public PlayerUiController playerUiController = null;
    /**
     * Values -4, -1 and -2 pick the start position in reloadCurrentChapter, which resets this to
     * 0.
     */
    public int jumpState = 0;
    public boolean chargeSucceeded2 = false;
    public boolean openAtChapterStart = false;
    public boolean finishing = false;
    public boolean backPressEnabled = true;
    public ToolControlHandler toolControlHandler = new ToolControlHandler(this);

    @Override
    public void checkPreviewExposure() {
        BookChapterInfo currentBookChapterInfo = getCurrentBookChapterInfo();
        if (currentBookChapterInfo == null) {
            return;
        }
        if (httpHelper == null) {
            return;
        }
        NetWriter writer = new NetWriter();
        writer.append("bookId", currentBookChapterInfo.bookId);
        writer.append("chapterId", currentBookChapterInfo.getChapterId());
        String url = writer.url(200184);
        HttpHelper.Builder builder = httpHelper.newBuilder();
        builder.responseClass = ProtocolData.Response200184.class;
        builder.protocolCode = 200184;
        builder.url = url;
        // Silent request: the user sees no progress or error feedback.
        builder.silent = true;
        builder.callback = new HttpCallback<ProtocolData.Response200184>(0) {
            @Override
            public void onPulled(@Nullable ProtocolData.Response200184 response) {
                if (response == null) {
                    return;
                }
                // Only a response with resultState 10000 and isOverExposure set clears the shared
                // preview cache and refreshes the previews; errors are ignored.
                if (response.resultState == 10000 && response.isOverExposure) {
                    ChapterPreviewHelper.clearPreviewCache();
                    TextViewerActivity.this.pageBitmapWareHouse.refreshPreview();
                }
            }

            @Override
            public void onError(int code, @Nullable Throwable e) {
            }
        };
        builder.request();
    }

    public void resetWareHouse() {
        PageBitmapWareHouse wareHouse = this.pageBitmapWareHouse;
        if (wareHouse != null) {
            wareHouse.reset();
        }
    }

    public boolean reloadCurrentChapter() throws Exception {
        showCurrentChapterInfo();
        String fileName = this.currentChapterInfo.filePath;

        try {
            // If syncing the menu throws, the activity finishes and the method returns false
            // without loading anything.
            syncMenuShow();
        } catch (Exception e) {
            e.getMessage();
            finish();
            return false;
        }

        TextOpenInfo openInfo = this.textOpenInfo;
        long pos = 0L;
        long savedPos = openInfo == null ? 0L : openInfo.position;
        if (openInfo != null) {
            int chapterIndex = openInfo.chapterIndex;
        }
        int firstIndex;
        if (openInfo == null) {
            firstIndex = 0;
        } else {
            firstIndex = openInfo.firstIndex;
        }
        int state = this.jumpState;
        if (state == -4) {
            pos = startTime;
            firstIndex = 0;
        } else if (state == -1) {
            if (!openAtChapterStart) {
                pos = -100L;
            }
            firstIndex = 0;
        } else if (state != -2) {
            pos = savedPos;
        } else {
            firstIndex = 0;
        }

        isReloading = true;
        // Reset before loading, so the next reload falls back to the saved position unless a new
        // jump state is set.
        jumpState = 0;

        textDraw.resetState();

        // jumpState picks the start: -4 starts at startTime, -1 at -100 unless openAtChapterStart
        // (then 0), -2 at 0, and any other value at the saved position. A nonzero firstIndex takes
        // precedence over the position.
        loadChapterState(currentChapterInfo, true, firstIndex != 0 ? firstIndex : pos);

        textDraw.setToolControlHandler(toolControlHandler);
        if (textDraw != null) textDraw.setWaiting(false);

        pageMonitor.start();
        return true;
    }

    public void refreshPlayerState() {
        // Listen state 2 resumes playback in full screen; state 3 stops it and hides the player
        // UI; both then open the chapter-end page.
        if (getListenPlayState() == 2) {
            if (playerUiController != null) {
                setFullScreenMode(true);
                playerUiController.togglePlay();
                openChapterEndPage();
            }
        } else if (getListenPlayState() == 3) {
            if (playerUiController != null) {
                playerUiController.stopPlay();
                playerUiController.hideControl();
                playerUiController.setShowing(false);

                hideListenSettings();

                openChapterEndPage();
            }
        }
    }

    public final void applyCurrentChapter() {
        BookChapterInfo chapterInfo = this.currentChapterInfo;
        if (chapterInfo == null)
            return;

        if (viewModel != null) {
            viewModel.updateChapter(chapterInfo, false);
        }

        notifyChapterChanged(chapterInfo);

        if (viewModel != null) {
            viewModel.loadChapterExtras(chapterInfo);
        }
        if (viewModel != null) {
            viewModel.preloadChapters(chapterDownloadUtil, chapterInfo);
        }

        scheduleDelayedPreload(chapterInfo);

        ROChapterDownloadUtil chapterDownloadUtil = this.chapterDownloadUtil;
        if (chapterDownloadUtil != null) {
            chapterDownloadUtil.setCurrentChapter(chapterInfo);
        }

        if (chapterInfo.chapterIndex > 0) {
            if (viewModel != null) {
                // the pending flag is consumed once
                boolean pendingReload = TextViewerViewModel.pendingReload;
                TextViewerViewModel.pendingReload = false;
                if (pendingReload) {
                    pageBitmapWareHouse.reloadCurrent();
                }
            }
        }
    }

    @Override
    public boolean isUseDarkStatueBarForDefault() {
        return SettingContent.getInstance().isDayMode();
    }

    @Override
    public Object onCallBack(Bundle bundle) {
        if (bundle == null) return Boolean.FALSE;

        // Paragraphs are refreshed only when the bundle attached a comment; the result is always
        // FALSE.
        if (viewModel.attachCommentFromAction(bundle)) {
            pageBitmapWareHouse.refreshParagraphs(BookBriefInfoParagraph.class);
        }

        return Boolean.FALSE;
    }

    public final void reportCurrentPage() {
        TextDraw draw = textDraw;
        if (draw == null) {
            return;
        }
        PageBitmap pageBitmap = draw.getPageBitmap(true);
        if (pageBitmap == null) {
            return;
        }
        BookChapterInfo chapterInfo = pageBitmap.getChapterInfo();
        if (chapterInfo == null) {
            return;
        }
        // Locked chapters and chapter index -1 are not reported.
        if (chapterInfo.isLocked()) {
            return;
        }
        if (chapterInfo.chapterIndex == -1) {
            return;
        }
        readingReporter.reportPage(chapterInfo, pageBitmap);
    }

    public int getSavedPageIndex() {
        return savedPageIndex;
    }

    public void refreshTextDraw2() {
        textDraw.setPercentInvalidate();
        textDraw.invalidate();
    }

    public final void updateBannerVisibility(int visibility) {
        if (stateBannerView != null) {
            // Only 0 (View.VISIBLE) shows the banner; any other value hides it with GONE.
            stateBannerView.setVisibility(visibility == 0 ? View.VISIBLE : View.GONE);
        }
        if (readBannerManager != null) {
            readBannerManager.refresh();
        }
        refreshTopAd();
        if (textDraw != null) {
            textDraw.refreshLayout();
        }
        if (SettingContent.getInstance().isCustomBackground()) {
            TextDrawBackgroundManager.getInstance().refresh();
        }

        // Pages are rebuilt last so they pick up the banner, ad, layout and background changes
        // made above.
        pageBitmapWareHouse.refreshPages();
    }

    @MainThread
    public final void createShortcut(final Bitmap bitmap, String title, String targetId) {
        final WeakReference<TextViewerActivity> weakActivity = new WeakReference<>(this);

        BookShelfUtil.createShortcut(this, title, targetId, bitmap, new BookShelfUtil.ShortCutResultListener() {
            @Override
            public void onResult(boolean isCreated) {
                // The bitmap is recycled whether or not the shortcut was created, so the caller
                // must not use it afterwards.
                BitmapHelper.recycle(bitmap);

                if (com.tormelin.frame.Utils.isDestroyed(weakActivity.get())) return;

                if (isCreated) {
                    ToastHelper.showToast(com.tormelin.R.string.create_short_cut);
                }
            }
        });
        // The menu is shown straight away without waiting for the shortcut result.
        showReadMenu();
    }

    public final void scheduleDelayedDraw(BookChapterInfo chapterInfo) {
        Handler handler = this.uiHandler;
        if (handler == null) return;
        if (chapterInfo == null) return;

        // Removing any pending run first keeps at most one delayed draw queued, so calls within
        // 800 ms push the draw back.
        if (delayedDrawRunnable != null) {
            handler.removeCallbacks(delayedDrawRunnable);
        }

        final WeakReference<TextViewerActivity> weakActivity = activityRef;

        // The runnable is built once and reused, so it keeps the activityRef captured on the first
        // call.
        if (delayedDrawRunnable == null) {
            delayedDrawRunnable = new Runnable() {
                @Override
                public void run() {
                    TextViewerActivity activity = weakActivity.get();

                    if (com.tormelin.frame.Utils.isDestroyed(activity)) return;

                    TextViewerActivity.callDelayedDraw(activity);
                }
            };
        }

        this.uiHandler.postDelayed(delayedDrawRunnable, 800L);
    }

    @Override
    public boolean useDayTheme() {
        return SettingContent.getInstance().isDayMode();
    }

    public final void loadAfterPermissionCheck() {
        final WeakReference<TextViewerActivity> weakActivity = new WeakReference<>(this);
        ExecutorUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The low-end device check runs on a worker thread; the result is applied on the
                // UI thread only if the activity is still alive.
                final boolean flag = com.tormelin.frame.Utils.isLowEndDevice();
                FrameConst.runOnUiThread(weakActivity.get(), new Runnable() {
                    @Override
                    public void run() {
                        TextViewerActivity activity = weakActivity.get();
                        if (com.tormelin.frame.Utils.isDestroyed(activity)) return;
                        // Low-end devices get 4, others get 2.
                        TextViewerActivity.callApplyIndex(activity, flag ? 4 : 2);
                    }
                });
            }
        });
    }

    public final View getActiveReadView() {
        // Read mode 0 uses the banner view; every other mode uses textDraw.
        return SettingContent.getInstance().readMode == 0 ? stateBannerView : textDraw;
    }

    public final boolean isScrollAnimating() {
        return scrollHelper != null && scrollHelper.isScrolling();
    }

    public void loadParagraphAsync(final TXTParagraph txtParagraph) {
        workOnIdle(new Runnable() {
            @Override
            public void run() {
                PageBitmapWareHouse wareHouse = TextViewerActivity.this.pageBitmapWareHouse;
                if (wareHouse != null) {
                    wareHouse.loadParagraph(txtParagraph);
                }
            }
        });
    }

    public void setSavedPageIndex(int index) {
        this.savedPageIndex = index;
    }

    public final void applyDayNightUi() {
        boolean flag = SettingContent.getInstance().isDayMode();

        if (readMenuHelper != null) {
            readMenuHelper.setDayMode(flag);
        }

        // Any failure here, including a null contentView, is logged and not thrown.
        try {
            NavigationBarUtils.applyNavigationBar(getWindow());

            if (bgView != null)
                bgView.setBackgroundResource(DayNight.getResourceId("drawable", "real_voice", 0, flag));

            contentView.setBackgroundResource(flag ? com.tormelin.R.color.uniform_block : com.tormelin.R.color.night_main_color);
        } catch (Throwable e) {
            LogManager.error(e);
        }
    }

    public void reloadChapter() {
        // Loads online only when a network is connected; mode 0 gains bit 1 in
        // loadChapterInfoWithMode.
        loadChapterWithMode(Utils.isNetworkConnected(), 0);
    }

    public int getBookTypeFromIntent() {
        return BookType.fromUrl(getIntent().getStringExtra("key_primeval_url"));
    }

    public final boolean stopScroll2() {
        if (scrollHelper != null) {
            scrollHelper.stopScroll();
        }
        return false;
    }

    public void resumePlayer() {
        if (playerUiController != null) {
            setFullScreenMode(true);
            playerUiController.togglePlay();
            openChapterEndPage();
        }
    }

    public final void setScrollEnabled2(boolean canScroll) {
        if (scrollHelper != null) {
            scrollHelper.setScrollEnabled(canScroll);
        }
    }

    public void setSystemBrightness(boolean isSystemBrightness) {
        if (brightnessRegulator != null) {
            brightnessRegulator.userSystemLight(isSystemBrightness);
        }
    }

    public void loadChapterWithMode(boolean online, int mode) {
        loadChapterInfoWithMode(online, mode, currentChapterInfo);
    }

    public final boolean shouldShowBottomWizard() {
        // Defaults to true until setBottomWizardShown stores false, and needs a non-empty book id.
        return !TextUtils.isEmpty(getBookID()) && KVFactory.get("menu_bottom_wizard").getBoolean("menu_bottom_wizard_1", true);
    }

    public void executeChapterAction(BookChapterInfo chapterInfo) {
        BatteryCompartmentDto action = chapterInfo == null ? null : chapterInfo.getBatteryCompartment();
        // Nothing happens for a null chapter, a missing battery compartment or an empty href; the
        // report follows the action.
        if (action == null || TextUtils.isEmpty(action.href)) return;

        executeNdAction(action.href);

        View readView = getActiveReadView();
        EventReporter.INSTANCE.reportOperation(readView, false, action.sensorsData);
    }

    public final void fillExcursionState(BookExcursionState excursionState) {
        if (textDraw == null) return;
        // Read mode 1 uses the scroll range; 0 and any unknown mode use the page range.
        switch (settingContent.readMode) {
            case 0:
                excursionState.setStart(textDraw.getPageStart());
                excursionState.setEnd(textDraw.getPageEnd());
                break;
            case 1:
                excursionState.setStart(textDraw.getScrollStart());
                excursionState.setEnd(textDraw.getScrollEnd());
                break;
            default:
                excursionState.setStart(textDraw.getPageStart());
                excursionState.setEnd(textDraw.getPageEnd());
                break;
        }
        excursionState.setCursor(textDraw.getCursor());
    }

    public final void handleTurnDirection(int direction) {
        // Positive directions apply reading settings; zero or negative reset the menu.
        if (direction > 0) {
            applyReadingSettings();
        } else {
            resetReadMenu();
        }
    }

    public void loadChapterInfoWithMode(boolean online, int mode, BookChapterInfo chapterInfo) {
        // A null chapter falls back to the current one; a blocked chapter index loads nothing.
        if (chapterInfo == null) {
            chapterInfo = currentChapterInfo;
        }
        if (chapterInfo == null) {
            return;
        }
        if (isChapterBlocked(chapterInfo.chapterIndex)) {
            return;
        }
        // flag 0x10: locked chapters open the half-screen action instead
        if ((mode & 0x10) == 16 && chapterInfo.isLocked() && chapterInfo.isHalfScreenPay()) {
            showHalfScreenAction(null, true);
            return;
        }
        // Bit 1 is always set on the mode passed on.
        loadChapterInternal(online, mode | 1, chapterInfo);
    }

    public float getReadProgressPercent() {
        // Percentage of the chapter read, e.g. cursor 2500 of length 10000 gives 25.0.
        return (float) textDraw.getCursor() / getChapterTotalLength() * 100.0F;
    }

    public final boolean isPlayerPlaying() {
        return playerUiController != null && playerUiController.getPlayState() == 2;
    }

    public void saveReadingProgress() {
        try {
            BookExcursionState state = textDraw.getExcursionHolder().getState();

            // With no excursion state nothing is updated; any exception is swallowed.
            if (state != null) {
                long cursor = state.getCursor();
                // Rounds to two decimals, e.g. cursor 1 of total 3 gives 3333.33, rounded to 3333,
                // so 33.33.
                float readProgress = Math.round((float) cursor / getChapterTotalLength() * 100.0F * 100.0F) / 100.0F;

                pageBitmapWareHouse.setCursor(cursor);

                if (readMenuHelper != null) {
                    readMenuHelper.setProgress(readProgress);
                }
                syncExcursionMenu();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public final void setBottomWizardShown(boolean isShown) {
        KVFactory.get("menu_bottom_wizard").putBoolean("menu_bottom_wizard_1", isShown);
    }

    public final void refreshTopAd() {
        applyTopAdInfo(getReadPageActivityInfo());
    }

    public final void cancelIdleWork() {
        Runnable work = this.idleWork;
        if (work != null) {
            removeWork(work);
            // Clearing the field makes a repeated cancel a no-op.
            this.idleWork = null;
        }
    }

    public final long getChapterTotalLength() {
        PageBitmapWareHouse wareHouse = this.pageBitmapWareHouse;
        BookChapterInfo chapterInfo = wareHouse == null ? null : wareHouse.getCurrentChapter();

        // Falls back to a length of 100 when there is no warehouse or current chapter.
        return chapterInfo == null ? 100L : chapterInfo.totalLength;
    }

    public boolean hasValidBookId() {
        // Requires both a non-empty book id and an epub book.
        return !StringUtil.isEmpty(getBookID()) && isEpubBook();
    }

    public void downloadCurrentChapter() {
        final BookChapterInfo chapterInfo = getCurrentBookChapterInfo();

        if (chapterInfo == null) return;

        final WeakReference<TextViewerActivity> weakActivity = new WeakReference<>(TextViewerActivity.this);

        loadChapterAsync(new ROChapterDownloadUtil.ChapterLoaderListener() {
            @Override
            public void onFinish() {
                TextViewerActivity activity = weakActivity.get();

                if (com.tormelin.frame.Utils.isDestroyed(activity)) return;

                // Order on finish: refresh the view, notify the warehouse, report the download,
                // then drop cached page bitmaps.
                TextViewerActivity.callRefreshAfterLoad(activity);
                if (activity.pageBitmapWareHouse != null) {
                    activity.pageBitmapWareHouse.onChapterLoaded();
                }

                activity.onChapterDownloaded(activity.chapterDownloadUtil, chapterInfo);

                TextViewerActivity.this.clearPageBitmapCache();
            }
        });
    }

    public final void setMenuTitle(String title) {
        readMenuHelper.setTitle(title);
    }

    public final void applyTopAdInfo(ProtocolData.ReadPageActivityInfo item) {
        if (readRightTopAdHelper != null) {
            readRightTopAdHelper.bind(item);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EpubHelper.onActivityResult(requestCode, resultCode, data);

        // Request 76 only marks finishing; later branches still run.
        if (requestCode == 76) {
            finishing = true;
        }
        // Clears the pending action and reloads without the charge-success handling below.
        if (requestCode == 333 && resultCode == RESULT_OK) {
            if (viewModel != null) {
                viewModel.clearPendingAction();
            }

            reloadChapter();
            return;
        }

        // Every result not handled by the 333 branch above reaches this charge-success handling,
        // whatever the request or result code.
        onChargeSuccess();

        if (requestCode == 99) {
            chargeSucceeded2 = true;
        }

        // The retention helper gets the result only while backPressEnabled is true.
        if (rechargeRetentionHelper != null && backPressEnabled) {
            rechargeRetentionHelper.onActivityResult(requestCode, resultCode, data);
        }

        if (playerUiController != null) {
            playerUiController.onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == 178) {
            resetPagePosition();
        }
        if (requestCode == 1654) {
            finish();
        }
        if (resultCode == RESULT_OK && requestCode == 101) {
            if (pageBitmapWareHouse != null) {
                pageBitmapWareHouse.refreshPages();
            }
        }
        // On success the chapter comes from the result intent; any other result re-checks payment
        // for the current chapter.
        if (requestCode == 1236) {
            if (resultCode == RESULT_OK) {
                handleIntentChapter(data);
                return;
            }
            BookChapterInfo chapterInfo = getCurrentBookChapterInfo();

            if (chapterInfo != null) {
                checkChapterPayment(chapterInfo);
            }
        }

        // The returned intent is started as the next screen, and this activity then finishes.
        if (requestCode == 9990 && resultCode == RESULT_OK && data != null) {
            showReadMenu();

            startActivity(data);

            finish();
            return;
        }

        // Request 1655 always returns here, so the paragraph-mark branch below never runs for it.
        if (requestCode == 1655) {
            if (settingContent.refreshOnReturn) {
                refreshTopAd();
                if (readRightTopAdHelper != null) {
                    readRightTopAdHelper.refresh();
                }
                if (textDraw != null) {
                    textDraw.reloadSettings();
                    textDraw.refreshLayout();
                }

                applyNightMode();

                uiHandler.sendEmptyMessage(4);

                BookChapterInfo chapterInfo = getCurrentBookChapterInfo();

                // A chapter whose file still exists only has its pages rebuilt; a missing file
                // forces a full chapter reload.
                if (chapterInfo != null && new File(chapterInfo.filePath).exists()) {
                    pageBitmapWareHouse.refreshPages();
                } else {
                    reloadChapter();
                }
            }

            return;
        }

        if (requestCode == ParagraphMarkPopupWindow.REQUEST_CODE && resultCode == RESULT_OK) {
            BaseBundle bundle = data.getExtras();

            int paraNo = bundle.getInt(ParagraphMarkActivity.KEY_PARA_INDEX);
            String chapterId = bundle.getString(ParagraphMarkActivity.KEY_CHAPTER_ID);
            bundle.getString(ParagraphMarkActivity.KEY_BOOK_ID);
            // The comment is read from ParaCommentCache.lastComment, not from the result intent;
            // the book id extra is read but not used.
            ProtocolData.PCommentEntity comment = ParaCommentCache.lastComment;

            if (!settingContent.isParaCommentEnabled()) {
                settingContent.enableParaComment();
            }
            // A failure to attach the comment is ignored, but the comment display is still
            // refreshed below.
            try {
                pageBitmapWareHouse.getChapter(chapterId).addParaComment(paraNo, comment);

                if (paragraphMarkPopup != null) {
                    paragraphMarkPopup.addComment(comment);
                }
            } catch (Throwable ignore) {
            }

            if (textDraw != null) {
                textDraw.refreshParaComments(true);
            }
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        // Display metrics are refreshed on every content change so page turning uses the current
        // screen size.
        PageTurnHelper.setDisplayMetrics(outMetrics);
    }
}
