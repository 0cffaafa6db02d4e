package com.tormelin.bookread.text;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import com.tormelin.ApplicationInit;
import com.tormelin.analytics.AnalyticsFactory;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.analytics.ChapterRecord;
import com.tormelin.analytics.EventReporter;
import com.tormelin.bookdetail.BookDetailAdReadHolder;
import com.tormelin.bookplayer.PlayerUiController;
import com.tormelin.bookread.cdl.CdlInfo;
import com.tormelin.bookread.text.forbidcross.ForbidCrossProvider;
import com.tormelin.bookread.text.menu.ReadMenuHelper;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.BookChapterInfoProvider;
import com.tormelin.bookread.text.readfile.HalfScreenAction;
import com.tormelin.bookread.text.readfile.HalfScreenActionHandler;
import com.tormelin.bookread.text.readfile.PayWayListener;
import com.tormelin.bookread.text.readfile.WatchAdOnReadListener;
import com.tormelin.bookread.text.readfile.cache.ReadingViewStateCacheProvider;
import com.tormelin.bookread.text.rewards.PayRetentionCountDownManager;
import com.tormelin.bookread.text.rewards.PayWaitCountDownListener;
import com.tormelin.bookread.text.rewards.StyleDViewTouchMonitor;
import com.tormelin.bookread.text.textpanel.TextDraw;
import com.tormelin.bookread.text.warehouse.ChapterPrepareListener;
import com.tormelin.bookread.text.warehouse.PageBitmapWareHouse;
import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.changdulib.LanguageUtils;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.CallBackManager;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.guide.WizardHelper;
import com.tormelin.db.AppDBHelper;
import com.tormelin.favorite.data.BookNoteBean;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.activity.DarkModeAvailable;
import com.tormelin.frame.pay.PayUtils;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.lib.netreader.NovelReadPara;
import com.tormelin.mainutil.BookObserver;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.BatteryCompartmentDto;
import com.tormelin.pay.ThirdGuidePopHolder;
import com.tormelin.payment.PaymentFlowHelper;
import com.tormelin.payment.PaymentInfo;
import com.tormelin.resources.ResourceUtils;
import com.tormelin.returnpush.ReturnDialogHelper;
import com.tormelin.setting.SettingContent;
import com.tormelin.share.DefaultShareCallBackAdapter;
import com.tormelin.share.ShareDownUpActivity;
import com.tormelin.storage.KVFactory;
import com.tormelin.tracking.TrackExpose;
import com.tormelin.utilfile.navigationbar.NavigationBarCompatible;
import com.tormelin.viewmodel.TextViewerViewModel;
import com.tormelin.zone.BookType;
import com.tormelin.zone.loder.ChapterMenuHelper;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.ndaction.ReaduserdoNdAction;
import com.tormelin.zone.novelzone.ROChapterDownloadUtil;
import com.tormelin.zone.style.StyleViewBuilder;
import com.cd.hacker.util.SingleEntryMap;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Observer;
import java.util.Set;

@TrackExpose(pageId = "10007")
public class TextViewerActivity extends ViewerActivity
        implements
        NavigationBarCompatible.ReadView,
        Observer,
        ChapterPrepareListener,
        TextDrawBackgroundManager.ReadBgListener,
        PayUtils.PaySuccessListener,
        HalfScreenActionHandler,
        BookObserver.BookObservable,
        ChargeBuyNowCallBack,
        ChapterEndChargeCallBack,
        StyleDViewTouchMonitor.StyleDPageMonitorProvider,
        PayWaitCountDownListener,
        DarkModeAvailable,
        ReadingViewStateCacheProvider,
        WatchAdOnReadListener,
        PayWayListener,
        BookChapterInfoProvider,
        ForbidCrossProvider,
        ChapterPreviewHelper.PreviewCacheListener,
        CallBackManager.CallBackListener {
    public final static int MSG_MENU_FOLD = 3326;
    public final static int MSG_READ_COUNT = 3329;
    public static final short LAST_READ_STATE = 15;
    public static final long REFRESH_INTERVAL = 200L;

    public static final String LISTEN_BOOK = "listen_book";
    public static final boolean DEBUG = false;
    public static final int TWO_PAGE_MODE = 2;

    public static final int REQUEST_CODE_READ = 989;

    public static final int REQUEST_CODE_PAY = 11121;

    public static final int MENU_SLIDE_OUT = -1;
    public static final int MENU_SLIDE_IN = -2;

    public final static int AUTO_SCROLL_NOT_STARTED = 100000;

    public final static int AUTO_PLAY_ON_LOCK = 100007;

    public boolean pendingScrollEnabled;
    public WizardMenuFirstViewHolder wizardMenuFirstViewHolder;
    public boolean languageChanged;
    public ReturnDialogHelper returnDialogHelper;
    public boolean needRedraw;
    public ReadMenuHelper readMenuHelper;
    public PayRetentionCountDownManager payRetentionCountDownManager;
    public TextReadingReporter textReadingReporter;
    public TextViewerViewModel viewModel;
    public WeakReference<TextViewerActivity> selfReference;
    public ThirdGuidePopHolder thirdGuidePopHolder;
    public PageBitmapWareHouse.State pendingState;
    public BookChapterInfo loadedChapterInfo;
    public BookDetailAdReadHolder bookDetailAdReadHolder;

    /**
     * 延时任务
     */
    public Runnable pendingRunnable;

    public PageBitmapWareHouse pageBitmapWareHouse;
    public PageMonitor pageMonitor;
    public TextDrawScrollHelper scrollHelper;
    public ReadingTimeAccumulator readingTimeAccumulator;

    public TextDraw textDraw = null;
    public View overlayView = null;
    public final WizardHelper wizardHelper = new WizardHelper();
    public PlayerUiController playerUiController = null;
    public boolean autoScrollState = false;
    public boolean chargeSuccessNotified = false;
    public boolean pageTurned = false;
    public int pendingPageIndex = 0;
    public boolean playing = false;
    public boolean pendingChargeSuccess = false;
    public ToolControlHandler toolControlHandler = new ToolControlHandler(this);
    public int countDownSeconds = 0;
    public boolean countingDown = false;
    public boolean readTimingEnabled = false;
    public int readTimingCount = 0;
    public ReadTimingHandler readTimingHandler = new ReadTimingHandler(this);
    public boolean waitingStopped = false;

    public void removeBookInBackground() {
        final long chargeOffset = settingContent.readMode == 0 ? textDraw.getFirstLineOffset()
                : textDraw.getPageOffset();
        final int chapterIndex = settingContent.readMode == 0 ? textDraw
                .getFirstLineChapterIndex() : textDraw.getPageChapterIndex();

        final long chapterPos = settingContent.readMode == 0 ? textDraw.getFirstLinePosition()
                : textDraw.getLinePosition(2);
        final int paragraphIndex = settingContent.readMode == 0 ? textDraw
                .getFirstLineParagraphIndex() : textDraw.getLineParagraphIndex(2);

        final int startOffset = (int) textDraw.getStartOffset();
        final int endOffset = (int) textDraw.getEndOffset();

        String lastPageText = settingContent.readMode == 0 ? textDraw
                .getFirstLineText() : textDraw.getPageText();
        final int readLength = (int) textDraw.getStartOffset();
        // Newlines become spaces so the bookmark text is one line; trim runs first, so leading or
        // trailing newlines are dropped rather than turned into spaces.
        final String pageText = lastPageText.trim().replace('\n', ' ');
        final float chargePercent = textDraw.getReadPercent();
        final CdlInfo cdlInfo = buildCdlInfo();
        final String bookID = getBookID();
        final BookChapterInfo bookChapterInfo = getCurrentBookChapterInfo();
        final TextOpenInfo info = this.textOpenInfo;

        final WeakReference<TextViewerActivity> activityRef = selfReference;

        // A bookmark at the position is deleted if one exists, otherwise one is added. On the
        // delete path, marked and the toast text are set only when the delete succeeds. On the add
        // path there is never a toast, and marked is whatever addBookmark returns.
        AppDBHelper.runOnDbThread(new Runnable() {
            @Override
            public void run() {
                // 已有书签则删除，否则添加
                boolean succ = callHasBookMarkAt(chargeOffset, chapterIndex, chapterPos, paragraphIndex, startOffset, endOffset, bookChapterInfo, info);

                final boolean marked;
                final String content;
                if (succ) {
                    if (callDeleteBookMarkAt(chargeOffset, chapterIndex, chapterPos, paragraphIndex, startOffset, endOffset, bookChapterInfo, info)) {
                        marked = true;
                        content = ResourceExtractor.getString(com.tormelin.R.string.textBrowser_label_deleteSuccess);
                    } else {
                        marked = false;
                        content = null;
                    }
                } else {
                    marked = addBookmark(pageText, chargeOffset, chargePercent, chapterIndex, readLength, bookChapterInfo, info);
                    syncCoverForBook(cdlInfo, bookID);
                    content = null;
                }

                // The activity is held weakly, so it may be gone by the time the database work
                // ends. It is checked here and again inside the UI runnable, because it can be
                // destroyed between posting and running.
                TextViewerActivity activity = activityRef.get();
                if (com.tormelin.frame.Utils.isDestroyed(activity)) {
                    return;
                }

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TextViewerActivity activity = activityRef.get();
                        if (com.tormelin.frame.Utils.isDestroyed(activity)) {
                            return;
                        }

                        if (marked) {
                            refreshLayoutState(activity);
                        }

                        if (!StringUtil.isEmpty(content)) {
                            ToastHelper.showToast(content);
                        }
                    }
                });
            }
        });
    }

    /**
     * A null info is ignored. The page monitor is refreshed for every non-null chapter, loaded or
     * not.
     */
    public void onChapterLoaded(BookChapterInfo info) {
        if (info == null) {
            return;
        }

        loadedChapterInfo = info;

        PageMonitor monitor = this.pageMonitor;
        if (monitor != null) {
            monitor.refresh();
        }

        if (info.isLoaded()) {
            // The pending state is taken and cleared before the null check, so one
            // requestChapterLoad is applied at most once even if load callbacks repeat. With no
            // pending state nothing below runs.
            PageBitmapWareHouse.State loadingState = pendingState;

            pendingState = null;

            if (loadingState == null) {
                return;
            }

            // The pending scroll flag and page index are consumed and reset to false and 0, so a
            // later load without its own request starts from those defaults.
            setScrollEnabled2(pendingScrollEnabled);
            pendingScrollEnabled = false;

            setSavedPageIndex(pendingPageIndex);
            pendingPageIndex = 0;

            applyChapterState(info, loadingState);
        } else {
            // A chapter that is not loaded yet is handed to the view model for download, and only
            // when a download util exists.
            ROChapterDownloadUtil util = chapterDownloadUtil;
            if (util != null) {
                viewModel.downloadChapter(this, util, info);
            }
        }
    }

    @Override
    public void onBookChanged(String bookId) {
        // bookId must not be null, because equals is called on it.
        if (bookId.equals(getBookID())) {
            reloadChapter();
        }
    }

    public final void onAutoPageMessage(Message message) {
        syncReadingState();

        if (readMenuHelper.isShowing()) {
            updateBannerPercent();
        }
    }

    /**
     * The count is read off the main thread and sent back through toolControlHandler as
     * MSG_READ_COUNT. If getCount throws, arg1 stays 0 and the message is still sent.
     */
    public final void queryReadCountAsync() {
        AppDBHelper.runOnDbThread(new Runnable() {
            @Override
            public void run() {
                if (callGetToolControlHandler(TextViewerActivity.this) != null) {
                    Message msg = toolControlHandler.obtainMessage();
                    msg.what = MSG_READ_COUNT;
                    try {
                        msg.arg1 = AppDBHelper.getHistoryDao().getCount();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    toolControlHandler.sendMessage(msg);
                }
            }
        });
    }

    public void pausePlayer() {
        playing = false;
        if (playerUiController != null) {
            playerUiController.pause();
        }
    }

    public final void cancelPendingRunnable() {
        if (pendingRunnable != null) {
            ApplicationInit.handler.removeCallbacks(pendingRunnable);
        }
    }

    public final void setScrollEnabled(boolean enabled) {
        TextDrawScrollHelper helper = scrollHelper;
        if (helper != null) {
            helper.setScrollEnabled(enabled);
        }
    }

    /**
     * 单章购买
     *
     * @param action
     * @param isPageAdLoadSuccess
     */
    public final void buySingleChapter(HalfScreenAction action, boolean isPageAdLoadSuccess) {
        AnalyticsFactory.getInstance().onEvent(this, "single_chapter_buy", null);
        // Mode 26 is passed when the page ad loaded, otherwise 10. The action argument is not used
        // here.
        loadChapterWithMode(false, isPageAdLoadSuccess ? 26 : 10);
    }

    /**
     * The first tick is scheduled one second out; each later tick is scheduled by handleCountDown.
     */
    public void startCountDown(int countDownSeconds) {
        this.countDownSeconds = countDownSeconds;
        if (readTimingHandler != null) {
            readTimingHandler.sendEmptyMessageDelayed(0, 1000L);
        }
    }

    public void startPlayer() {
        playing = true;
        if (playerUiController != null) {
            playerUiController.start();
        }
    }

    public final void reportExposure(BatteryCompartmentDto data) {
        if (data == null) {
            return;
        }

        View view = getActiveReadView();
        if (view != null && view.isShown()) {
            EventReporter.INSTANCE.reportOperation(view, true, data.sensorsData);
        }
    }

    /**
     * 停止滑动
     */
    public final void stopScroll() {
        TextDrawScrollHelper helper = scrollHelper;
        if (helper != null) {
            helper.stopScroll();
        }
    }

    /**
     * 倒计时消息：0 为每秒递减，1 为停止
     */
    public final void handleCountDown(Message message) {
        // Pending messages with the same what are removed first, so at most one tick is queued at
        // a time. For example, countDownSeconds = 3 shows 2 after one second, 1 after two, and 0
        // with onCountDownFinished after three. A value that was already 0 or lower goes negative
        // and stops with no callback.
        readTimingHandler.removeMessages(message.what);
        int what = message.what;
        if (what != 0) {
            if (what == 1) {
                // Message 1 only cancels the queued tick. countDownSeconds keeps its current
                // value.
                readTimingHandler.removeMessages(0);
            }
        } else {
            int remaining = countDownSeconds - 1;
            countDownSeconds = remaining;
            if (remaining > 0) {
                PlayerUiController controller = playerUiController;
                if (controller != null && controller.isTimerVisible()) {
                    playerUiController.updateCountDown(countDownSeconds);
                }
                readTimingHandler.sendEmptyMessageDelayed(0, 1000L);
            } else if (remaining == 0) {
                PlayerUiController controller = playerUiController;
                if (controller != null) {
                    controller.updateCountDown(0);
                    playerUiController.onCountDownFinished();
                }
                countingDown = false;
            }
        }
    }

    /**
     * 通知充值成功
     */
    public final void onChargeSuccess() {
        // This is a one-shot: the flag is cleared once the charge success is broadcast, so
        // repeated calls notify only once per pending charge.
        if (pendingChargeSuccess) {
            PayUtils.notifyChargeSuccess(new PayUtils.ChargeSuccessResult(0));
            pendingChargeSuccess = false;
            chargeSuccessNotified = true;
        }
    }

    public void flipPage(boolean isForward) {
        try {
            TextDraw draw = textDraw;
            if (draw == null) {
                return;
            }

            // The text view gets the first chance to take the turn, then the page warehouse.
            // pauseReading or onPageChanged runs, and pageTurned is set, only when neither of them
            // handled it.
            if (draw.interceptPageTurn(isForward)) {
                return;
            }

            PageBitmapWareHouse wareHouse = pageBitmapWareHouse;
            if (wareHouse == null) {
                return;
            }

            if (wareHouse.turnPage(isForward)) {
                return;
            }

            if (isForward) {
                pauseReading();
            } else {
                onPageChanged();
            }

            pageTurned = true;
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public final void showChapterPromo(BookChapterInfo chapterInfo) {
        BatteryCompartmentDto data = chapterInfo == null ? null : chapterInfo.getBatteryCompartment();
        // Order matters: no promo data or empty text, then the global switch, end the method
        // before anything is reported or posted.
        if (data == null || TextUtils.isEmpty(data.text)) {
            return;
        }

        if (!SettingContent.getInstance().batteryCompartmentOn) {
            return;
        }

        // An already drawn promo, or readMode 0, is reported at once. Otherwise the check is
        // delayed 800 ms, giving the page time to be drawn.
        if (data.hasDraw || SettingContent.getInstance().readMode == 0) {
            reportExposure(data);
            return;
        }

        FrameConst.postDelayed(this, () -> {
            checkBatteryCompartment(data);
        }, 800L);
    }

    /**
     * 设置页面放大比率
     *
     * @param scale
     */
    public final void setPageScale(float scale) {
        if (textDraw == null) {
            return;
        }

        PageBitmapWareHouse wareHouse = pageBitmapWareHouse;
        if (wareHouse != null) {
            wareHouse.setScale(scale);
        }
    }

    /**
     * 分享
     *
     * @param noteBean
     * @param chapterInfo
     * @param shelfItem
     */
    public final void shareBook(BookNoteBean noteBean, BookChapterInfo chapterInfo,
                                BookShelfItem shelfItem) {
        // shelfItem and chapterInfo must not be null. The share dialog opens before the book ID
        // check, so with an empty ID sharing still happens but no success callback is registered.
        String shareImageUrl = shelfItem.imgUrl;
        String shareDescription = shelfItem.introduction;
        ShareDownUpActivity.share(this, chapterInfo.bookId, chapterInfo.bookName, shareDescription, shareImageUrl, "");
        String bookId = getBookId();

        if (StringUtil.isEmpty(bookId)) {
            return;
        }

        HashMap<String, Object> paramInfos = SingleEntryMap.of("BookId", bookId);

        WeakReference<Activity> activityRef = new WeakReference<>(this);
        ShareDownUpActivity.setCallBack(this, new DefaultShareCallBackAdapter(paramInfos) {
            @Override
            public void onShareSuccess() {
                TextViewerActivity activity = (TextViewerActivity) activityRef.get();

                if (com.tormelin.frame.Utils.isDestroyed(activity)) {
                    return;
                }

                handleShareSuccess(activity);

                // After a successful share the share tip layer is hidden, if this layout has one.
                View layerShareTip = activity.findViewById(com.tormelin.R.id.share_tip);
                if (layerShareTip != null) {
                    layerShareTip.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 检测当前版本的 语言状态
     */
    public final void checkLanguageUpdate() {
        languageChanged = KVFactory.getDefault().getBoolean(LanguageUtils.KEY_LANGUAGE_CHANGED, false);
        if (languageChanged) {
            KVFactory.get("setting").putBoolean(LanguageUtils.KEY_LANGUAGE_CHANGED, false);

            WeakReference<TextViewerActivity> activityRef = selfReference;
            ResourceUtils.checkUpdate(new ResourceUtils.IchangeProgress() {
                @Override
                public void onProgress(boolean changed, boolean success) {
                }

                @Override
                public void onFinish() {
                    // The restart uses a weak reference, so the activity may already be collected
                    // by the time the update finishes.
                    ResourceUtils.restart((Activity) activityRef.get(), false);
                }

                @Override
                public void onStart() {
                }
            }, -1);
        }
    }

    public final void preloadChapter(BookChapterInfo chapterInfo) {
        PageBitmapWareHouse wareHouse = pageBitmapWareHouse;
        if (wareHouse != null) {
            wareHouse.preload(chapterInfo);
        }
    }

    public void updateViewModelChapter(BookChapterInfo currChapterInfo) {
        TextViewerViewModel model = viewModel;
        if (model != null) {
            model.updateChapter(chapterDownloadUtil, currChapterInfo);
        }
    }

    public boolean isParaCommentSupported() {
        return getResources().getBoolean(com.tormelin.R.bool.support_para_comment) && !TextUtils.isEmpty(getBookID());
    }

    /**
     * 打开章节菜单
     *
     * @param reverse
     */
    public void openChapterMenu(final boolean reverse) {
        final WeakReference<TextViewerActivity> activityRef = new WeakReference<>(this);

        String pageUrl = StyleViewBuilder.getChapterMenuAction();
        // Nothing happens unless a chapter menu action is configured. reverse is passed as order
        // 1, otherwise 0.
        if (!TextUtils.isEmpty(pageUrl)) {
            NdActionExecutor.executeReadUserDo((Activity) mContext, pageUrl,
                    ChapterMenuHelper.appendOrder(ChapterMenuHelper.buildUrl("", getBookID(), getReadType()), reverse ? 1 : 0),
                    null, new ReaduserdoNdAction.OnReadUserDoListener() {
                @Override
                public void onReadUserDoFail(ProtocolData.Response_7001 userDoResponse) {
                    TextViewerActivity thisObj = activityRef.get();
                    if (thisObj == null)
                        return;
                    if (userDoResponse == null)
                        return;

                    // A failure response with resultState 10000 still updates the menu state, the
                    // same as success.
                    if (10000 == userDoResponse.resultState) {
                        callSetMenuState(thisObj, reverse);
                    }
                }

                @Override
                public void onReadUserDoSuccess(ProtocolData.Response_7001 userDoResponse) {
                    TextViewerActivity thisObj = activityRef.get();
                    if (thisObj == null)
                        return;

                    callSetMenuState(thisObj, reverse);
                }
            });
        }
    }

    public boolean isGuideShowing() {
        if (thirdGuidePopHolder != null) {
            return thirdGuidePopHolder.isShowing();
        }
        return false;
    }

    public final void loadChapter(BookChapterInfo chapterInfo) {
        loadChapterWithFlag(chapterInfo, false);
    }

    public final void recordChapterView(BookChapterInfo chapterInfo) {
        // Placeholder chapters are not recorded. The key joins book ID and chapter index with an
        // underscore, e.g. book "123", chapter 5 gives "123_5".
        if (chapterInfo == null || chapterInfo.isPlaceholder()) {
            return;
        }

        ChapterRecord.getInstance().record(chapterInfo.bookId + "_" + chapterInfo.chapterIndex);
    }

    /**
     * 段评切换开关
     */
    public void toggleParaComment() {
        // The state is read before toggling, so the toast shows the new state: closed before gives
        // the open message. updateMenuItem gets the old value.
        boolean isOpen = settingContent.isParaCommentOpen();
        ToastHelper.showToast(!isOpen ? com.tormelin.R.string.para_switch_open : com.tormelin.R.string.para_switch_close, Gravity.CENTER, 1);
        settingContent.toggleParaComment();
        updateMenuItem(8, isOpen);

        TextDraw draw = textDraw;
        if (draw != null) {
            draw.invalidateContent(true);
        }
    }

    @Override
    public void onChapterChanged() {
        if (com.tormelin.frame.Utils.isDestroyed(this)) {
            return;
        }

        WeakReference<Activity> activityRef = new WeakReference<>(this);
        // The end-of-book handling is posted rather than run inline. The destroyed check is
        // repeated when it runs, because the activity may be destroyed before the post runs.
        FrameConst.post(this, new Runnable() {
            @Override
            public void run() {
                TextViewerActivity activity = (TextViewerActivity) activityRef.get();
                if (com.tormelin.frame.Utils.isDestroyed(activity)) {
                    return;
                }
                handleEndRecommend(activity, -1);
            }
        });
    }

    public void clearPageCache() {
        PageBitmapWareHouse wareHouse = pageBitmapWareHouse;
        if (wareHouse != null) {
            wareHouse.clear();
        }
    }

    public final void checkNextChapter() {
        tryLoadNextChapter(false);
    }

    public void toggleDrawMode() {
        TextDraw draw = textDraw;

        // If the layout is not ready yet, the page-changed path runs instead of a relayout. With
        // no text view, neither branch does anything.
        if (draw != null && !draw.isLayoutReady()) {
            onPageChanged();
        } else {
            if (textDraw != null) {
                textDraw.relayout();
            }
        }
    }

    public final void applyChapterState(BookChapterInfo chapterInfo, PageBitmapWareHouse.State loadingState) {
        // Order: chapter details load first, then the warehouse current chapter is set, then the
        // saved bitmap state is applied to that chapter.
        loadChapterDetail(chapterInfo, false);
        PageBitmapWareHouse wareHouse = pageBitmapWareHouse;
        if (wareHouse != null) {
            wareHouse.setCurrentChapter(chapterInfo);
        }

        applyPageBitmapState(chapterInfo, loadingState);
    }

    public void reportChapterRead(BookChapterInfo chapterInfo) {
        TextReadingReporter reporter = textReadingReporter;
        if (reporter == null) {
            return;
        }
        reporter.report(chapterInfo, 1);
    }

    public final void updateReadState() {
    }

    @Override
    public void stopWaiting() {
        waitingStopped = true;
        cancelPendingRunnable();
    }

    public void recyclePages() {
        PageBitmapWareHouse wareHouse = pageBitmapWareHouse;
        if (wareHouse != null) {
            wareHouse.recycle();
        }
    }

    /**
     * 尝试加载下一章
     *
     * @param tryRequestAd
     */
    public final void tryLoadNextChapter(boolean tryRequestAd) {
        // 当前下章节已经存在，不需要重新加载
        PageBitmapWareHouse wareHouse = pageBitmapWareHouse;
        // When the warehouse already holds the next chapter, nothing is loaded and no ad is
        // requested.
        if (wareHouse != null && wareHouse.hasNextChapter()) {
            return;
        }

        BookChapterInfo currentChapter = wareHouse == null ? null : wareHouse.getChapter(true);

        if (currentChapter == null) {
            return;
        }

        int currentChapterIndex = currentChapter.chapterIndex;
        // On the last chapter the end handling runs instead. For example, with 50 chapters, index
        // 49 meets 49 >= 50 - 1.
        if (chapterDownloadUtil != null
                && currentChapterIndex >= chapterDownloadUtil.getChapterCount() - 1) {
            onChapterChanged();
            return;
        }

        if (tryRequestAd) {
            // The ad request is gated by Utils.canTrigger on the text view's id with 4000, so
            // repeated calls do not each request an ad.
            if (textDraw != null && pageBitmapWareHouse != null && Utils.isClickAllowed(textDraw.getId(), 4000)) {
                pageBitmapWareHouse.requestAd();
            }
        }
    }

    /**
     * 重新加载指定位置
     */
    public void resetPagePosition() {
        loadChapterWithCallback(0, true);
    }

    public final void loadChapterWithFlag(BookChapterInfo chapterInfo, boolean showMark) {
        loadChapterState(chapterInfo, showMark, 0L);
    }

    public final void saveReadingTime() {
        if (readingTimeAccumulator != null) {
            BookChapterInfo chapterInfo = getCurrentBookChapterInfo();
            ReturnDialogHelper dialogHelper = returnDialogHelper;
            // isRequestRead is true only when a return dialog helper exists and has made its
            // request.
            boolean isRequestRead = dialogHelper != null && dialogHelper.hasRequested();
            readingTimeAccumulator.accumulate(chapterInfo, isRequestRead);
        }
    }

    public void requestChapterLoad(int index, int chapterPos, PageBitmapWareHouse.State loadingState) {
        if (viewModel == null) {
            return;
        }

        // The state is kept so onChapterLoaded can apply it once the view model reports the
        // chapter as loaded.
        pendingState = loadingState;
        NovelReadPara readPara = createReadPara(true, chapterPos);
        viewModel.loadChapter(chapterDownloadUtil, index, readPara);
    }

    @Override
    public void onPageStyleChanged() {
        PageBitmapWareHouse wareHouse = pageBitmapWareHouse;
        if (wareHouse != null) {
            wareHouse.refresh();
        }
    }

    public void postDelayedRefresh() {
        if (uiHandler == null) {
            return;
        }

        // Removing before sending debounces: calls within 800 ms collapse into one message 8, sent
        // 800 ms after the last call.
        uiHandler.removeMessages(8);
        uiHandler.sendEmptyMessageDelayed(8, 800L);
    }

    public final void refreshLayout() {
        loadPreviousChapter(false);
    }

    /**
     * 重新加载并滚动到指定位置
     *
     * @param position
     */
    public final void setPageIndex(int position) {
        loadChapterWithCallback(position, true);
    }

    /**
     * 加载章节状态
     *
     * @param chapterInfo
     * @param showMark
     * @param percent
     */
    public final void loadChapterState(BookChapterInfo chapterInfo, boolean showMark, long percent) {
        PageBitmapWareHouse.State loadingState = new PageBitmapWareHouse.State();
        loadingState.showMark = showMark;
        loadingState.percent = percent;

        // Only a NullPointerException is caught, and it is reported with the chapter's book name,
        // index and name when the chapter is known. Other exceptions still propagate.
        try {
            applyChapterState(chapterInfo, loadingState);
        } catch (NullPointerException e) {
            HashMap<String, Object> extraInfo = new HashMap<>();
            if (chapterInfo != null) {
                extraInfo.put("bookName", chapterInfo.bookName);
                extraInfo.put("chapterIndex", chapterInfo.chapterIndex);
                extraInfo.put("chapterName", chapterInfo.chapterName);
            }
            AnalyticsSa.reportException(e, extraInfo);
        }
    }

    /**
     * 上报当前书籍的章节阅读
     */
    public final void reportNoteReading(BookChapterInfo chapterInfo) {
        if (textReadingReporter == null) {
            return;
        }

        TextOpenInfo openInfo = this.textOpenInfo;
        if (openInfo == null) {
            return;
        }

        // The read is reported only when the chapter belongs to the book this viewer opened.
        boolean isCurrentBook = chapterInfo != null && StringUtil.isSame(chapterInfo.bookId, openInfo.bookId);
        if (isCurrentBook) {
            textReadingReporter.reportRead(chapterInfo);
        }
    }

    /**
     * 启动章节阅读器
     */
    public final void launchChapterReader() {
        TextOpenInfo openInfo = this.textOpenInfo;
        if (openInfo == null) {
            return;
        }

        BookChapterInfo chapterInfo = getCurrentBookChapterInfo();

        String strID = openInfo.bookId;
        String chapListURL = openInfo.url;
        if (chapterInfo == null) {
            return;
        }

        try {
            Intent intent = ReadBookIntent.create(this);
            // 缓存购买章节
            Set<String> map = PaymentInfo.getBoughtChapters(strID);
            if (map == null) {
                try {
                    PaymentFlowHelper.syncPurchased(null, strID, BookType.fromUrl(chapListURL), false);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            Bundle bundle = new Bundle();
            // The cover chapter is sent as index 0.
            bundle.putInt("chapterIndex", chapterInfo.isCover() ? 0 : chapterInfo.chapterIndex);
            bundle.putString("siteID", openInfo.siteId);
            bundle.putString("bookID", strID);
            bundle.putString("chapterURL", chapListURL);
            bundle.putString("book_name", openInfo.bookName);
            bundle.putInt("siteFlag", 1);
            bundle.putString("key_primeval_url", chapListURL);
            bundle.putBoolean("key_from_book_reading", true);
            intent.putExtras(bundle);
            intent.putExtra("absolutePath", chapterInfo.absolutePath);
            intent.putExtra("bookID", strID);
            intent.putExtra("chapterName", chapterInfo.chapterName);
            // from_id is added only when the list URL carries a dstat parameter.
            String fromPId = Utils.getQueryParamValue(chapListURL, "dstat");
            if (!TextUtils.isEmpty(fromPId)) {
                intent.putExtra("from_id", fromPId);
            }
            startActivityForResult(intent, 1236);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
