package com.tormelin.bookread.text;

import android.app.Activity;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.MainThread;
import com.tormelin.ActivityType;
import com.tormelin.DbMap;
import com.tormelin.PackCompatConfig;
import com.tormelin.advertise.AdvertiseHelper;
import com.tormelin.analytics.AnalyticsHelper;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.analytics.SaConst;
import com.tormelin.bookread.text.advertise.BookReadAdvertiseManager;
import com.tormelin.bookread.text.advertise.ReadRightTopAdHelper;
import com.tormelin.bookread.text.banner.TextReadBannerManager;
import com.tormelin.bookread.text.forbidcross.ForbidCrossHelper;
import com.tormelin.bookread.text.forbidcross.ForbidCrossListener;
import com.tormelin.bookread.text.forbidcross.ForbidCrossProvider;
import com.tormelin.bookread.text.menu.ReadMenuHelper;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.BookChapterInfoProvider;
import com.tormelin.bookread.text.readfile.HalfScreenActionHandler;
import com.tormelin.bookread.text.readfile.PayWayListener;
import com.tormelin.bookread.text.readfile.WatchAdOnReadListener;
import com.tormelin.bookread.text.readfile.cache.ReadingViewStateCache;
import com.tormelin.bookread.text.readfile.cache.ReadingViewStateCacheProvider;
import com.tormelin.bookread.text.rewards.LimitFreeCardViewHolder;
import com.tormelin.bookread.text.rewards.PayRetentionCountDownManager;
import com.tormelin.bookread.text.rewards.PayWaitCountDownListener;
import com.tormelin.bookread.text.rewards.StyleDPageMonitor;
import com.tormelin.bookread.text.rewards.StyleDViewTouchMonitor;
import com.tormelin.bookread.text.textpanel.PageBitmap;
import com.tormelin.bookread.text.textpanel.StateBannerView;
import com.tormelin.bookread.text.textpanel.TextDraw;
import com.tormelin.bookread.text.textpanel.WaterMarkPaintHelper;
import com.tormelin.bookread.text.warehouse.ChapterPrepareListener;
import com.tormelin.bookread.text.warehouse.PageBitmapWareHouse;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.CallBackManager;
import com.tormelin.common.guide.WizardHelper;
import com.tormelin.db.AppDBHelper;
import com.tormelin.desk.ChangduAppWidgetManager;
import com.tormelin.desk.entity.ReadViewerInfo;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.activity.DarkModeAvailable;
import com.tormelin.frame.pay.PayUtils;
import com.tormelin.lib.netreader.NovelReadPara;
import com.tormelin.mainutil.AccountUtils;
import com.tormelin.mainutil.BookObserver;
import com.tormelin.mainutil.tutil.CountHelper;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.BatteryCompartmentDto;
import com.tormelin.pay.ThirdGuidePopHolder;
import com.tormelin.payment.PaymentFlowHelper;
import com.tormelin.payment.PaymentInfo;
import com.tormelin.returnpush.ReturnPushDataHelper;
import com.tormelin.setting.SettingContent;
import com.tormelin.storage.KVFactory;
import com.tormelin.tracking.TrackExpose;
import com.tormelin.utilfile.navigationbar.NavigationBarCompatible;
import com.tormelin.viewmodel.BatteryActiveHelper;
import com.tormelin.viewmodel.TextViewerViewModel;
import com.tormelin.widgets.receivers.ReceiverCompat;
import com.tormelin.zone.loder.ChapterMenuUserHelper;
import com.tormelin.zone.novelzone.ROBookChapter;
import com.tormelin.zone.novelzone.ROChapterDownloadUtil;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.UserSessionInfo;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Observer;

@TrackExpose(pageId = "10007")
public class TextViewerActivity extends ViewerActivity implements NavigationBarCompatible.ReadView, Observer, ChapterPrepareListener, TextDrawBackgroundManager.ReadBgListener,
        PayUtils.PaySuccessListener, HalfScreenActionHandler, BookObserver.BookObservable, ChargeBuyNowCallBack, ChapterEndChargeCallBack, StyleDViewTouchMonitor.StyleDPageMonitorProvider,
        PayWaitCountDownListener, DarkModeAvailable, ReadingViewStateCacheProvider, WatchAdOnReadListener, PayWayListener,
        BookChapterInfoProvider, ForbidCrossProvider, ChapterPreviewHelper.PreviewCacheListener, CallBackManager.CallBackListener {
    /**
     * Background and delayed tasks capture this weak reference rather than the activity, and
     * re-check ref.get() before touching it. That way a pending task does not keep a finished
     * activity alive. It must be assigned before those methods run, or ref.get() throws.
     */
    public WeakReference<TextViewerActivity> activityRef;
    public static final String CLOSE_LINK_EXECUTED_KEY = "KEY_CLOSE_LINK_EXECUTED";
    public static final int INVALID_PAGE_INDEX = -5;

    public TextViewerViewModel viewModel;
    public StateBannerView stateBannerView;
    public StyleDViewTouchMonitor styleDViewTouchMonitor;
    public ViewGroup contentContainer;
    public FrameLayout frameLayout;
    public HttpHelper httpHelper;
    public PageBitmapWareHouse pageBitmapWareHouse;
    public TextDraw textDraw = null;
    public ReturnPushDataHelper returnPushDataHelper;
    public View contentView = null;
    public ThirdGuidePopHolder thirdGuidePopHolder;
    public BookChapterInfo currentChapterInfo;
    public WaterMarkPaintHelper waterMarkHelper;
    public LimitFreeCardViewHolder limitFreeCardHolder;
    public ReadingTimeAccumulator readingTimeAccumulator;
    public PayRetentionCountDownManager payRetentionCountDownManager;
    public ForbidCrossHelper forbidCrossHelper;
    public ReadRightTopAdHelper readRightTopAdHelper;
    public BookReadAdvertiseManager bookReadAdvertiseManager;
    public TextReadBannerManager readBannerManager;

    public ButtonBroadcastReceiver buttonReceiver;
    public ReadMenuHelper readMenuHelper;

    public final WizardHelper wizardHelper = new WizardHelper();
    /**
     * Once an index is marked TRUE, the session-mismatch reload in onChapterChanged is not
     * repeated for that chapter while this activity lives.
     */
    public SparseArray<Boolean> chapterAlertedMap = new SparseArray<>();//减少章节重复弹alert
    public boolean listenScreen = false;
    public boolean autoPlayPending = false;
    /**
     * A set, so revisiting a chapter records it once. Negative indexes are kept here but left out
     * when reporting.
     */
    public HashSet<Integer> loadedChapterIndexes = new HashSet<>();
    public boolean closeAppOnFinish = false;
    public static final short MESSAGE_CHECK_CODE = 15;
    public static final int loginRequestCode = 100003;
    public static final int BUTTON_ID_FIRST = 2;
    public static final String NOTIFY_ACTION = PackCompatConfig.actionButtonText;
    public int chapterPositionCode = 0;
    public boolean chapterLoaded = false;
    public ReadingViewStateCache readingViewStateCache = new ReadingViewStateCache();
    public boolean chargeChecked;
    public boolean needChargeSuccess = false;

    public void registerButtonReceiver() {
        buttonReceiver = new ButtonBroadcastReceiver();
        IntentFilter commonFilter = new IntentFilter();
        commonFilter.addAction(NOTIFY_ACTION);
        ReceiverCompat.registerReceiver(this, buttonReceiver, commonFilter, true);
    }

    public void pauseReadingTimer() {
        if (readingTimeAccumulator != null) {
            readingTimeAccumulator.pause();
        }
    }

    public void updateDarkModeSetting() {
        // A scroll model of 1 turns crollModel on, and any other value turns it off. The read mode
        // is refreshed in both cases before the scroll helper is checked.
        if (Utils.getCrollModel() == 1) {
            SettingContent.getInstance().crollModel = true;
            refreshReadMode(true);
        } else {
            SettingContent.getInstance().crollModel = false;
            refreshReadMode(true);
        }
        ensureScrollHelperReady();
    }

    public final void refreshReadMenuInfo(BookChapterInfo chapterInfo) {
        if (readMenuHelper == null) {
            return;
        }
        // A null argument falls back to the current chapter. Nothing happens before the menu
        // exists or when no chapter is known.
        if (chapterInfo == null) {
            chapterInfo = getCurrentBookChapterInfo();
        }
        if (chapterInfo == null) {
            return;
        }
        readMenuHelper.updateChapterInfo(chapterInfo);
    }

    @Override
    public void finish() {
        super.finish();
        // After a preview chapter, its book is removed from the database on the database thread.
        // The bookId is copied first, so the task does not depend on currentChapterInfo.
        if (currentChapterInfo != null && currentChapterInfo.isPreview() && !StringUtil.isEmpty(currentChapterInfo.bookId)) {
            final String bookId = currentChapterInfo.bookId;
            AppDBHelper.runOnDbThread(new Runnable() {
                @Override
                public void run() {
                    AppDBHelper.getInstance().deleteCdlInfo(bookId);
                    DbMap.setHasRecord(bookId, false);
                }
            });
        }

        if (closeAppOnFinish) {
            // With closeAppOnFinish set, finishing this screen exits the whole app.
            Utils.exitToLauncher(this, true);
        }

        // The exit event is sent only when a reading timer exists.
        if (readingTimeAccumulator != null) {
            BookChapterInfo bookChapterInfo = currentChapterInfo;
            String sourcePageName = (readingTimeAccumulator == null) ? "" : readingTimeAccumulator.getSourcePageName();
            String type = "";
            if (bookChapterInfo != null) {
                // The type label follows needBuy() and isBalanceEnough(). It stays empty when no
                // chapter is known.
                type = bookChapterInfo.needBuy() ? (bookChapterInfo.isBalanceEnough() ? "余额足" : "余额不足") : "阅读器";
            }
            AnalyticsHelper.trackEvent(this, SaConst.READER_EXIT.id,
                    bookChapterInfo, false,
                    new Pair<>("read_source_page_name", sourcePageName),
                    new Pair<>("type", type));
        }
    }

    @Override
    public void prepareChapter(int index) {
        BookChapterInfo bookChapterInfo = getCurrentBookChapterInfo();
        // The read flag is 160 when preparing a chapter before the current one, and 32 otherwise,
        // including when no current chapter is known.
        int readFlag = bookChapterInfo != null && index < bookChapterInfo.chapterIndex ? 160 : 32;
        NovelReadPara para = createReadPara(true, readFlag);
        // Prepare failures are logged and reported instead of thrown, so a failed prefetch does
        // not break reading.
        try {
            viewModel.prepareChapter(chapterDownloadUtil, index, para);
        } catch (Exception e) {
            LogManager.logError(e);
            AnalyticsSa.reportException(e);
        }
    }

    public final void checkBatteryCompartment(BookChapterInfo bookChapterInfo) {
        if (bookChapterInfo == null) {
            return;
        }

        BatteryCompartmentDto batteryDto = bookChapterInfo.getBatteryCompartment();
        // A compartment that came from online is kept as is. Only a missing or non-online one
        // starts a background refresh.
        if (batteryDto != null && batteryDto.fromOnline) {
            // 已经判断好了
            return;
        }

        final WeakReference<TextViewerActivity> ref = activityRef;
        ExecutorUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                BatteryActiveHelper batteryActiveHelper = BatteryActiveHelper.instance;

                ProtocolData.Response_3908 response = batteryActiveHelper.getBatteryCompartmentData();
                BatteryCompartmentDto newDto = response == null ? null : response.batteryCompartment;
                boolean isSame = batteryActiveHelper.isSameCompartment(newDto, newDto);
                if (isSame) {
                    return;
                }

                // The new value is stored on the worker thread. The UI callback runs only if the
                // activity is still valid.
                bookChapterInfo.setBatteryCompartment(newDto);

                FrameConst.runOnUiThread((Activity) ref.get(), new Runnable() {
                    @Override
                    public void run() {
                        TextViewerActivity activity = ref.get();
                        if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
                            return;
                        }

                        onBatteryCompartmentUpdated(activity);
                    }
                });
            }
        });
    }

    public final void exposePageBitmap(final PageBitmap pageBitmap, final int failedCount) {
        if (pageBitmap == null) {
            return;
        }

        if (textDraw == null) {
            return;
        }

        // A page is exposed once drawing is ready, or unconditionally on the fifth retry. Retries
        // are 300 ms apart, so exposure waits at most 5 × 300 = 1500 ms.
        if (textDraw.isDrawReady() || failedCount >= 5) {
            pageBitmap.expose();
            return;
        }

        final WeakReference<TextViewerActivity> ref = activityRef;
        delayWork(new Runnable() {
            @Override
            public void run() {
                TextViewerActivity activity = ref.get();
                if (activity == null) {
                    return;
                }

                PageBitmap currentPageBitmap = activity.getCurrentPageBitmap();
                // The retry continues only while the same page (by id) is still current. After a
                // page turn this chain stops, and the old page is never exposed by it.
                if (currentPageBitmap != null && currentPageBitmap.id == pageBitmap.id) {
                    activity.exposePageBitmap(pageBitmap, failedCount + 1);
                }
            }
        }, 300L);
    }

    public final void initStateBanner() {
        stateBannerView = (StateBannerView) findViewById(com.tormelin.R.id.state_banner);
        // The initial visibility uses readMode alone. Page updates later also hide the banner on
        // full-screen pages.
        boolean visible = SettingContent.getInstance().readMode == 0;
        stateBannerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        stateBannerView.setOnReadingStatusHotAreaClickListener(() -> refreshCurrentChapterInfo());
    }

    public void onChapterChanged(BookChapterInfo oldChapterInfo, BookChapterInfo newChapterInfo) {
        if (newChapterInfo == null) {
            return;
        }
        // Preview chapters only update the timer and current info. Purchase checks, ads,
        // reporting, widgets and loadedChapterIndexes are all skipped for them.
        if (newChapterInfo.isPreview()) {
            if (readingTimeAccumulator != null) {
                readingTimeAccumulator.setChapter(newChapterInfo);
            }
            this.currentChapterInfo = newChapterInfo;
            return;
        }
        boolean newIsVipChapter = newChapterInfo.needBuy();

        if (styleDViewTouchMonitor != null) {
            styleDViewTouchMonitor.setChapterInfo(newChapterInfo);
        }

        if (limitFreeCardHolder != null) {
            limitFreeCardHolder.bindChapter(newChapterInfo);
        }

        // The old chapter is reported before currentChapterInfo is replaced.
        reportChapterRead(oldChapterInfo);

        boolean isPayChapter = newChapterInfo.isBalanceEnough();
        // In readMode 1, a chapter that needs buying with enough balance, buyType 0 and auto-buy
        // off is not shown as is. It is force-reloaded in mode 2, and everything below is skipped.
        // The offset is 0 when moving forward or staying on the same index, and -100 when going
        // back or when there is no previous chapter.
        if (SettingContent.getInstance().readMode == 1 && newIsVipChapter && isPayChapter && newChapterInfo.getBuyType() == 0 && !Utils.isChargeConfirmed()) {
            PageBitmapWareHouse.State state = new PageBitmapWareHouse.State();
            state.forceRefresh = true;
            state.offset = oldChapterInfo != null && oldChapterInfo.chapterIndex <= newChapterInfo.chapterIndex ? 0L : -100L;
            requestChapterLoad(newChapterInfo.chapterIndex, 2, state);
            return;
        }

        if (thirdGuidePopHolder != null && thirdGuidePopHolder.isShowing()) {
            if (!newIsVipChapter) {
                thirdGuidePopHolder.dismiss();
            }
        }

        reportNoteReading(newChapterInfo);

        this.currentChapterInfo = newChapterInfo;
        HalfChargeScreenTouchManager.getInstance().bind(this, newChapterInfo);

        scheduleChapterOpen(this, newChapterInfo, textOpenInfo);

        chapterLoaded = true;
        recordChapterView(newChapterInfo);

        if (readingTimeAccumulator != null) {
            readingTimeAccumulator.setChapter(newChapterInfo);
        }
        readBannerManager.onChapterChanged(newChapterInfo);

        loadedChapterIndexes.add(newChapterInfo.chapterIndex);

        if (newIsVipChapter) {
            if (isAutoScrolling() && SettingContent.getInstance().readMode == 1) {
                stopScroll();
            }

            // The saved page index is kept in chapterPositionCode only on the first such chapter,
            // while it is still 0. The saved index is then reset to 0.
            if (chapterPositionCode == 0) {
                chapterPositionCode = getSavedPageIndex();
            }
            setSavedPageIndex(0);
            hasPendingLoad = false;
            autoPlayPending = false;
            // chargeChecked latches: once it is true, later chapters cannot clear it here.
            if (!chargeChecked) {
                chargeChecked = isScrollAnimating();
            }
            setScrollEnabled2(false);
        }

        if (stateBannerView != null) {
            stateBannerView.setBookChapterInfo(newChapterInfo);
        }

        pushToShelfWithDefaults(newChapterInfo.chapterIndex);

        if (isPlayerPlaying()) {
            openChapterEndPage();
        }

        if (newIsVipChapter) {
            if (!isPayChapter) {
                Utils.setBalanceLow(true);
            }

            int userId = newChapterInfo.getSessionUserId();
            int accountType = newChapterInfo.getSessionAccountType();
            long sessionTime = newChapterInfo.getSessionTime();

            // Any -1 session field means the chapter carries no session snapshot.
            if (userId != -1 && accountType != -1 && sessionTime != -1L) {
                boolean equals = true;
                UserSessionInfo sessionInfo = SessionManage.sessionInfo;
                if (sessionInfo != null) {
                    equals = sessionInfo.getUserId() == userId && sessionInfo.getAccountType() == accountType;
                }

                // The account check applies only when the chapter carries a full session snapshot
                // (no field is -1). With no current session, equals stays true and nothing
                // happens. Otherwise the chapter is reloaded when the snapshot is older than 60
                // 000 ms (one minute) and the user id or account type differs. This happens at
                // most once per chapter index, and the rest of this method is skipped.
                if ((System.currentTimeMillis() - sessionTime) > 60000L && !equals) {
                    Boolean showed = chapterAlertedMap.get(newChapterInfo.chapterIndex);
                    if (showed == null || !showed) {
                        chapterAlertedMap.put(newChapterInfo.chapterIndex, Boolean.TRUE);
                        AccountUtils.notifyAccountChanged();
                        reloadChapter();
                        checkLoginState();
                        return;
                    }
                }
            }

            if (ChapterPreviewHelper.isExpired(sessionTime)) {
                reloadChapter();
                return;
            }
        }

        if (newIsVipChapter) {
            long fetchTime = newChapterInfo.fetchTime;
            // A chapter fetched before the stored last language change time is reloaded. A
            // fetchTime of -1 never triggers this, and neither does a missing change time: no
            // fetchTime above -1 is below -1.
            if (fetchTime > -1L && fetchTime < KVFactory.getDefault().getLong("LAST_LANGUAGE_CHANGE_TIME", -1L)) {
                reloadChapter();
                return;
            }
        }

        // A free online chapter whose content must be fetched again is reloaded with flag 256. The
        // payment, ad and reporting steps below are then skipped. Otherwise the delayed draw is
        // scheduled and the method continues.
        if (newChapterInfo.isOnlineChapter() && !isEpubBook() && !newIsVipChapter && ROChapterDownloadUtil.needRedownload(newChapterInfo.contentUrl)) {
            loadChapterWithMode(Utils.isChargeConfirmed(), 256);
            return;
        } else {
            scheduleDelayedDraw(newChapterInfo);
        }

        checkChapterPayment(newChapterInfo);

        loadPageInsertAd(newChapterInfo);

        viewModel.loadBuyNowData(newChapterInfo);

        ReadViewerInfo readViewerInfo = new ReadViewerInfo(0);
        readViewerInfo.autoScroll = isAutoScrolling();
        readViewerInfo.listening = isPlayerPlaying();
        ChangduAppWidgetManager.instance.updateWidget(this, newChapterInfo, readViewerInfo);
        if (returnPushDataHelper != null) {
            returnPushDataHelper.requestChargeIfNeeded(newChapterInfo);
        }
        reportPageRead();

        showChapterPromo(newChapterInfo);
        checkBatteryCompartment(newChapterInfo);
    }

    public void reportReadChapters(String bookId) {
        if (TextUtils.isEmpty(Utils.getQueryParamValue(bookId, CountHelper.PARAM_FROM))) {
            getIntent().getStringExtra("epub_dstat");
        }
        StringBuffer buffer = new StringBuffer();
        // This builds a comma list with a trailing comma, for example indexes 3 and 5 give "3,5,".
        // HashSet iteration order is not fixed.
        for (Integer chapterIndex : loadedChapterIndexes) {
            if (chapterIndex < 0) {
                continue;
            }
            buffer.append((int) chapterIndex);
            buffer.append(",");
        }

        // The method returns when no non-negative index was collected.
        if (TextUtils.isEmpty(buffer.toString())) {
            return;
        }

        getBookID();
        String bookIdKey = CountHelper.PARAM_BOOK_ID;
        String chaptersKey = CountHelper.PARAM_CHAPTERS;
    }

    public final void refreshChapterInfo(final BookChapterInfo newChapterInfo) {
        loadChapterDetail(newChapterInfo, false);
    }

    @Override
    public ActivityType getActivityType() {
        return ActivityType.text_view;
    }

    public String getBookFreeType() {
        return ChapterMenuUserHelper.getFreeType(getIntent().getStringExtra("key_primeval_url"));
    }

    public String getBookId() {
        return getBookID();
    }

    public String getChapterId() {
        BookChapterInfo bcInfo = getCurrentBookChapterInfo();
        return bcInfo != null ? bcInfo.getChapterId() : "";
    }

    @Override
    public BookChapterInfo getCurrentBookChapterInfo() {
        // The warehouse's current chapter wins. The field is only a fallback when there is no
        // warehouse or it has no chapter.
        BookChapterInfo info = this.pageBitmapWareHouse != null ? this.pageBitmapWareHouse.getCurrentChapterInfo() : null;
        return info == null ? currentChapterInfo : info;
    }

    public String getCurrentCaptureTitle() {
        BookChapterInfo info = pageBitmapWareHouse == null ? null : pageBitmapWareHouse.getCurrentChapterInfo();
        return info == null ? "" : info.chapterName;
    }

    public PageBitmap getCurrentPageBitmap() {
        if (textDraw == null) {
            return null;
        }
        return textDraw.getCurrentPage(true);
    }

    public String getFilePath() {
        return textOpenInfo == null ? "" : textOpenInfo.filePath;
    }

    @Override
    public ForbidCrossListener getForbidCrossProvider() {
        return forbidCrossHelper;
    }

    public String getFromId() {
        return textOpenInfo == null ? "" : textOpenInfo.fromId;
    }

    @Override
    public StyleDPageMonitor getMonitor() {
        return styleDViewTouchMonitor;
    }

    @Override
    public ReadingViewStateCache getViewStateCache() {
        return readingViewStateCache;
    }

    /**
     * 通过访问购买信息及本地章节压缩包，来检查是否有购买权限
     */
    public final void checkChapterPayment(BookChapterInfo bookChapterInfo) {
        // Chapters that need buying and preview chapters are skipped. The check itself runs off
        // the main thread.
        if (bookChapterInfo == null) {
            return;
        }
        if (bookChapterInfo.needBuy()) {
            return;
        }
        if (bookChapterInfo.isPreview()) {
            return;
        }

        final WeakReference<TextViewerActivity> ref = activityRef;
        // These values are copied into finals before the task is queued, because the task runs on
        // the executor.
        final String bookId = bookChapterInfo.bookId;
        final int chapterIndex = bookChapterInfo.chapterIndex;
        final String chapterId = bookChapterInfo.getChapterId();
        final boolean isPayable = bookChapterInfo.isPayable();
        FrameConst.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Buy info is cached per book. On a miss it is loaded, saved and read back, and it
                // may still be null.
                PaymentInfo.BuyInfo buyInfo = PaymentInfo.getBuyInfo(bookId);
                if (buyInfo == null) {
                    PaymentInfo.saveBuyInfo(bookId, PaymentFlowHelper.loadBuyInfo(bookId, chapterIndex));
                    buyInfo = PaymentInfo.getBuyInfo(bookId);
                }

                ProtocolData.BuyChapterFromAd effectRecord = null;
                boolean effectRecordFound = false;
                boolean result = false;

                if (buyInfo != null) {
                    // An ad purchase record for this chapter decides result by its invalid flag.
                    // Without one, result is true only for a payable chapter not yet bought.
                    effectRecord = buyInfo.getAdRecord(chapterId);
                    if (effectRecord != null) {
                        effectRecordFound = true;
                        result = effectRecord.invalid;
                    }
                    if (!effectRecordFound && isPayable && !buyInfo.hasBought(bookChapterInfo)) {
                        result = true;
                    }
                }

                boolean needRequest = result || bookChapterInfo.needBuy() || !ROChapterDownloadUtil.isValidChapterFile(new File(bookChapterInfo.filePath));
                // The method stops only when a request would be needed and result is false. The UI
                // step therefore runs when result is true, or when result is false, needBuy() is
                // false and the chapter file is valid. effectRecordCopy may be null.
                if (needRequest && !result) {
                    return;
                }

                final ProtocolData.BuyChapterFromAd effectRecordCopy = effectRecord;
                FrameConst.runOnUiThread((Activity) ref.get(), new Runnable() {
                    @Override
                    public void run() {
                        TextViewerActivity activity = ref.get();
                        if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
                            return;
                        }
                        callBuyChapterFromAd(activity, bookChapterInfo, effectRecordCopy);
                    }
                });
            }
        });

    }

    public void flushPageWareHouse() {
        if (this.pageBitmapWareHouse == null) {
            return;
        }

        this.pageBitmapWareHouse.refresh();
    }

    @MainThread
    public final void setCurrentChapterAndInit(BookChapterInfo info) {
        // The field is set before reloading so that the reload sees this chapter. Reload failures
        // are logged, not thrown.
        this.currentChapterInfo = info;

        try {
            reloadCurrentChapter();
        } catch (Exception e) {
            LogManager.logError(e);
            AnalyticsSa.reportException(e);
        }
    }

    public void onPageBitmapReady(PageBitmap pageBitmap) {
        if (pageBitmap == null) {
            return;
        }

        // Fling-to-exit is enabled only on the first page of a chapter with index 0 or below.
        if (pageBitmap.isFirstPage && pageBitmap.chapterInfo.chapterIndex <= 0) {
            enableFlingExit();
        } else {
            disableFlingExit();
        }

        postToolControlMessage();

        if (payRetentionCountDownManager != null) {
            payRetentionCountDownManager.onPageChanged(pageBitmap);
        }

        if (readBannerManager != null) {
            readBannerManager.onPageChanged(pageBitmap);
        }

        if (readRightTopAdHelper != null) {
            readRightTopAdHelper.onPageChanged(pageBitmap);
        }

        loadAdForBitmap(pageBitmap);

        // Exposure starts only while resumed, with the retry counter at 0.
        if (isActivityResumed()) {
            exposePageBitmap(pageBitmap, 0);
        }

        if (stateBannerView != null) {
            // The banner shows only in readMode 0 and never over a full-screen page.
            boolean visible = SettingContent.getInstance().readMode == 0 && !pageBitmap.isFullScreen();
            stateBannerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void openChapterEndPage() {
        int playState = getListenPlayState();
        showPlayingNotification(this, textOpenInfo, getCurrentBookChapterInfo(), playState);
    }

    public final void loadChapterDetail(final BookChapterInfo newChapterInfo, final boolean notifyObserver) {
        if (newChapterInfo == null) {
            return;
        }

        if (TextUtils.isEmpty(getBookID())) {
            return;
        }

        if (chapterDownloadUtil == null) {
            return;
        }

        // Chapter info belonging to another book is ignored. An empty bookId is accepted.
        if (!StringUtil.isEmpty(newChapterInfo.bookId) && !newChapterInfo.bookId.equals(chapterDownloadUtil.getBookId())) {
            return;
        }

        ROBookChapter roBookChapter;
        try {
            roBookChapter = chapterDownloadUtil.getChapter(newChapterInfo.chapterIndex);
        } catch (Throwable e) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("bookName", newChapterInfo.bookName);
            params.put("chapterIndex", newChapterInfo.chapterIndex);
            AnalyticsSa.reportException(e, params);
            roBookChapter = null;
        }
        // A missing chapter is retried after 1000 ms through retryLoadChapterDetail, only if the
        // activity is still valid.
        if (roBookChapter == null) {
            final WeakReference<TextViewerActivity> ref = activityRef;
            delayWork(new Runnable() {
                @Override
                public void run() {
                    TextViewerActivity activity = ref.get();
                    if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
                        return;
                    }
                    retryLoadChapterDetail(activity, newChapterInfo, true);
                }
            }, 1000L);
            return;
        }


        newChapterInfo.setBookChapter(roBookChapter);

        // Without an ad manager, the chapter is attached but ad handling and page cache updates
        // are skipped.
        if (bookReadAdvertiseManager != null) {
            onChapterDownloaded(chapterDownloadUtil, newChapterInfo);

            boolean hasCacheBefore = newChapterInfo.hasAdCache();
            List<AdvertiseHelper.Advertise> advertiseList = newChapterInfo.getAdvertises();
            if (notifyObserver) {
                boolean hasCacheAfter = newChapterInfo.hasAdCache();
                //广告缓存发生变化
                if (hasCacheBefore != hasCacheAfter) {
                    clearPageBitmapCache();
                } else if (advertiseList != newChapterInfo.getAdvertises()) {
                    //广告内容发生变化
                    pageBitmapWareHouse.updateChapterInfo(newChapterInfo);
                }

            }
        }
    }

}
