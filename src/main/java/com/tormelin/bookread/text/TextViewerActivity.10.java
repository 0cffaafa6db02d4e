package com.tormelin.bookread.text;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.FrameLayout;
import com.tormelin.BookNoteHelper;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.analytics.PathStack;
import com.tormelin.bookplayer.PlayerUiController;
import com.tormelin.bookread.text.advertise.AdvertiseColdDownManager;
import com.tormelin.bookread.text.advertise.BookReadAdvertiseManager;
import com.tormelin.bookread.text.advertise.ReadRightTopAdHelper;
import com.tormelin.bookread.text.banner.TextReadBannerManager;
import com.tormelin.bookread.text.forbidcross.ForbidCrossHelper;
import com.tormelin.bookread.text.forbidcross.ForbidCrossProvider;
import com.tormelin.bookread.text.menu.ChapterDiscountInfoDialog;
import com.tormelin.bookread.text.menu.ReadMenuHelper;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.BookChapterInfoProvider;
import com.tormelin.bookread.text.readfile.HalfScreenActionHandler;
import com.tormelin.bookread.text.readfile.PayInfoView;
import com.tormelin.bookread.text.readfile.PayParaView;
import com.tormelin.bookread.text.readfile.PayWayListener;
import com.tormelin.bookread.text.readfile.WatchAdOnReadListener;
import com.tormelin.bookread.text.readfile.WatchAdToastHolder;
import com.tormelin.bookread.text.readfile.cache.ReadingViewStateCacheProvider;
import com.tormelin.bookread.text.rewards.LimitFreeCardViewHolder;
import com.tormelin.bookread.text.rewards.PayRetentionCountDownManager;
import com.tormelin.bookread.text.rewards.PayWaitCountDownListener;
import com.tormelin.bookread.text.rewards.RetentionRechargeCountDownCenter;
import com.tormelin.bookread.text.rewards.StyleDViewTouchMonitor;
import com.tormelin.bookread.text.textpanel.DisplayInfoHelper;
import com.tormelin.bookread.text.textpanel.PageBitmap;
import com.tormelin.bookread.text.textpanel.PageInvalidate;
import com.tormelin.bookread.text.textpanel.StateBannerManager;
import com.tormelin.bookread.text.textpanel.TextDraw;
import com.tormelin.bookread.text.textpanel.TypesetConfig;
import com.tormelin.bookread.text.textpanel.WaterMarkPaintHelper;
import com.tormelin.bookread.text.warehouse.ChapterPrepareListener;
import com.tormelin.bookread.text.warehouse.PageBitmapWareHouse;
import com.tormelin.bookread.text.warehouse.TextReaderManager;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.TestConfig;
import com.tormelin.changdulib.readfile.TXTReader;
import com.tormelin.common.BrightnessRegulator;
import com.tormelin.common.CallBackManager;
import com.tormelin.common.StateBarTrusteer;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.data.ContextObjectPoolCenter;
import com.tormelin.common.data.ObjectFactory;
import com.tormelin.common.data.ObjectFactoryUtil;
import com.tormelin.common.guide.WizardHelper;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.frame.activity.DarkModeAvailable;
import com.tormelin.frame.dialogfragment.BaseDialogFragment;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.pay.PayUtils;
import com.tormelin.frameutil.BaseUtils;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.BookObserver;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.PopPriceDiscountVo;
import com.syreno.android.compat.CdViewCompat;
import com.tormelin.pay.ThirdGuidePopHolder;
import com.tormelin.realvoice.receiver.EarPhoneHelper;
import com.tormelin.realvoice.receiver.PhoneStateHelper;
import com.tormelin.recharge.retention.RechargeRetentionHelper;
import com.tormelin.returnpush.ReturnDialogHelper;
import com.tormelin.returnpush.ReturnPushDataHelper;
import com.tormelin.setting.DayNightHelper;
import com.tormelin.setting.SettingContent;
import com.tormelin.storage.KVFactory;
import com.tormelin.tracking.TrackExpose;
import com.tormelin.utilfile.navigationbar.NavigationBarCompatible;
import com.tormelin.viewmodel.TextViewerViewModel;
import com.tormelin.widgets.ViewShowingController;
import com.tormelin.zone.personal.PrivateMessageObservable;
import java.lang.ref.WeakReference;
import java.util.Observer;

@TrackExpose(pageId = "10007")
public class TextViewerActivity extends ViewerActivity implements
        NavigationBarCompatible.ReadView,
        Observer,
        ChapterPrepareListener,
        TextDrawBackgroundManager.ReadBgListener,
        PayUtils.PaySuccessListener,
        HalfScreenActionHandler,
        BookObserver.BookObservable,
        ChargeBuyNowCallBack,
        ChapterEndChargeCallBack, StyleDViewTouchMonitor.StyleDPageMonitorProvider, PayWaitCountDownListener, DarkModeAvailable, ReadingViewStateCacheProvider, WatchAdOnReadListener, PayWayListener, BookChapterInfoProvider, ForbidCrossProvider, ChapterPreviewHelper.PreviewCacheListener, CallBackManager.CallBackListener {
    public static final int defaultLimit = 12;
    public TextDraw textDraw = null;
    public DayNightHelper.DayNightListener dayNightListener;
    public final WizardHelper wizardHelper = new WizardHelper();
    public TextReadingReporter readingReporter;

    public boolean listenScreen = false;

    public PlayerUiController playerUiController = null;

    public int jumpState = 0;
    public boolean autoPlayPending = false;
    public boolean jumpStatePending = false;

    public boolean pendingRefresh = false;

    public int chapterPositionCode = 0;
    /**
     * 保存状态中记录当前 hash 的 key
     */
    public String activityHashKey = "act_hash";

    public boolean autoPopup = false;
    public ForbidCrossHelper forbidCrossHelper;
    /**
     * 记录阅读进入的时间
     */
    public long startTimeMillis = 0L;
    public boolean addedToShelf = false;
    public StateBarTrusteer stateBarTrusteer;
    public BrightnessRegulator brightnessRegulator;
    public FrameLayout brightnessLayout;
    public ViewGroup contentContainer;

    public ReadRightTopAdHelper readRightTopAdHelper;
    public PhoneStateHelper phoneStateHelper;
    public EarPhoneHelper earPhoneHelper;

    public LimitFreeCardViewHolder limitFreeCardHolder;

    public RechargeRetentionHelper rechargeRetentionHelper;

    public WatchAdToastHolder watchAdToastHolder;
    public ThirdGuidePopHolder thirdGuidePopHolder;
    public AdvertiseColdDownManager.ColdDownListener coldDownListener;
    public ReturnPushDataHelper returnPushDataHelper;
    public ReturnDialogHelper returnDialogHelper;
    public PayRetentionCountDownManager payRetentionCountDownManager;
    public StyleDViewTouchMonitor styleDViewTouchMonitor;
    public Runnable pendingTask;
    public WaterMarkPaintHelper waterMarkHelper;
    public ReadMenuHelper readMenuHelper;
    public TextViewerViewModel viewModel;
    public androidx.lifecycle.Observer<BookChapterInfo> chapterInfoObserver;
    public WeakReference<TextViewerActivity> selfReference;
    public BookReadAdvertiseManager bookReadAdvertiseManager;
    public StateBannerManager stateBannerManager;
    public HttpHelper httpHelper;
    public PageBitmapWareHouse pageBitmapWareHouse;
    public PageMonitor pageMonitor;
    public TextDrawScrollHelper scrollHelper;
    public TextReaderManager textReaderManager;
    public ReadingTimeAccumulator readingTimeAccumulator;
    public TextReadBannerManager readBannerManager;
    public ListenTimeAccumulator listenTimeAccumulator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            KVFactory.init("web_book_timer", "menu_bottom_wizard", "sp_name");
            viewModel = getDefaultViewModelProviderFactory().create(TextViewerViewModel.class);
            // Every asynchronous callback below reads the activity through this holder and returns
            // as soon as isActivityInvalid reports it, because the callbacks can arrive after the
            // activity has finished or been destroyed.
            final WeakReference<TextViewerActivity> activityHolder = new WeakReference<>(this);
            selfReference = activityHolder;

            // Null chapter info is ignored, so posting null never reaches handleCommentChapter.
            viewModel.commentLiveData.observe(this, new androidx.lifecycle.Observer<BookChapterInfo>() {
                @Override
                public void onChanged(BookChapterInfo info) {
                    TextViewerActivity textViewerActivity = activityHolder.get();
                    if (com.tormelin.frame.Utils.isActivityInvalid(textViewerActivity)) {
                        return;
                    }
                    if (info == null) return;
                    handleCommentChapter(textViewerActivity, info);
                }
            });
            //支持评论按钮
            CallBackManager.getInstance().register(this, "comment_callback", this);

            viewModel.buyNowLiveData.observe(this, new androidx.lifecycle.Observer<ChargeBuyNow>() {
                @Override
                public void onChanged(ChargeBuyNow chargeBuyNow) {
                    TextViewerActivity textViewerActivity = activityHolder.get();
                    if (com.tormelin.frame.Utils.isActivityInvalid(textViewerActivity)) {
                        return;
                    }
                    callChargeBuyNow(textViewerActivity, chargeBuyNow);
                }
            });

            viewModel.popDiscountLiveData.observe(this, new androidx.lifecycle.Observer<PopPriceDiscountVo>() {
                @Override
                public void onChanged(PopPriceDiscountVo discountVo) {
                    TextViewerActivity textViewerActivity = activityHolder.get();
                    if (com.tormelin.frame.Utils.isActivityInvalid(textViewerActivity)) {
                        return;
                    }
                    ChapterDiscountInfoDialog.show(textViewerActivity, discountVo, new BaseDialogFragment.OnDismissListener() {
                        @Override
                        public void onDismissed(BaseDialogFragment dialogFragment) {
                            TextViewerActivity textViewerActivity = activityHolder.get();
                            if (com.tormelin.frame.Utils.isActivityInvalid(textViewerActivity)) {
                                return;
                            }
                            callUpdateLayout(textViewerActivity);
                        }
                    });
                }
            });

            viewModel.loadLiveData.observe(this, new androidx.lifecycle.Observer<BookChapterInfo>() {
                @Override
                public void onChanged(BookChapterInfo bookChapterInfo) {
                    // Only non-null chapters are handled. The null check runs before the activity
                    // lookup.
                    if (bookChapterInfo == null) return;
                    TextViewerActivity textViewerActivity = activityHolder.get();
                    if (com.tormelin.frame.Utils.isActivityInvalid(textViewerActivity)) {
                        return;
                    }
                    handleLoadedChapter(textViewerActivity, bookChapterInfo);
                }
            });
            viewModel.reloadLiveData.observe(this, new androidx.lifecycle.Observer<BookChapterInfo>() {
                @Override
                public void onChanged(BookChapterInfo bookChapterInfo) {
                    if (bookChapterInfo == null) return;
                    TextViewerActivity textViewerActivity = activityHolder.get();
                    if (com.tormelin.frame.Utils.isActivityInvalid(textViewerActivity)) {
                        return;
                    }
                    // refreshContent is called only when callGetTextDraw returns a view. A reload
                    // that arrives before textDraw is attached does nothing.
                    if (callGetTextDraw(textViewerActivity) != null) {
                        textViewerActivity.textDraw.refreshContent();
                    }
                }
            });

            viewModel.response202LiveData.observe(this, new androidx.lifecycle.Observer<ProtocolData.Response202>() {
                @Override
                public void onChanged(ProtocolData.Response202 response) {
                    // Responses without a limitFreeCard are ignored whether or not the activity is
                    // still alive.
                    if (response == null || response.limitFreeCard == null) {
                        return;
                    }
                    TextViewerActivity textViewerActivity = activityHolder.get();
                    if (com.tormelin.frame.Utils.isActivityInvalid(textViewerActivity)) {
                        return;
                    }
                    callApplyLimitFreeCard(textViewerActivity, response.limitFreeCard);
                }
            });

            viewModel.jumpLiveData.observe(this, new androidx.lifecycle.Observer<BookChapterInfo>() {
                @Override
                public void onChanged(BookChapterInfo bookChapterInfo) {
                    if (bookChapterInfo == null) return;
                    TextViewerActivity textViewerActivity = activityHolder.get();
                    if (com.tormelin.frame.Utils.isActivityInvalid(textViewerActivity)) {
                        return;
                    }
                    handleJumpChapter(textViewerActivity, bookChapterInfo);
                }
            });
            phoneStateHelper = new PhoneStateHelper(this, new PhoneStateHelper.PhoneStateCallBack() {
                @Override
                public void onRinging() {
                    TextViewerActivity textViewerActivity = activityHolder.get();
                    if (com.tormelin.frame.Utils.isActivityInvalid(textViewerActivity)) {
                        return;
                    }
                    textViewerActivity.pausePlayer();
                }

                @Override
                public void onIdle() {
                    TextViewerActivity textViewerActivity = activityHolder.get();
                    if (com.tormelin.frame.Utils.isActivityInvalid(textViewerActivity)) {
                        return;
                    }
                    textViewerActivity.startPlayer();
                }
            });
            earPhoneHelper = new EarPhoneHelper(this, new EarPhoneHelper.EarListener() {
                @Override
                public void onDisconnected() {
                    TextViewerActivity textViewerActivity = activityHolder.get();
                    if (com.tormelin.frame.Utils.isActivityInvalid(textViewerActivity)) {
                        return;
                    }
                    textViewerActivity.stopPlayerUi();
                }

                @Override
                public void onConnected() {
                    TextViewerActivity textViewerActivity = activityHolder.get();
                    if (com.tormelin.frame.Utils.isActivityInvalid(textViewerActivity)) {
                        return;
                    }
                    textViewerActivity.resumePlayer();
                }

                @Override
                public void onStateChanged() {
                    TextViewerActivity textViewerActivity = activityHolder.get();
                    if (com.tormelin.frame.Utils.isActivityInvalid(textViewerActivity)) {
                        return;
                    }
                    textViewerActivity.refreshPlayerState();
                }
            });
            viewModel.loadingLiveData.observe(this, new androidx.lifecycle.Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                    BaseActivity activity = activityHolder.get();
                    if (com.tormelin.frame.Utils.isActivityInvalid(activity)) {
                        return;
                    }
                    // true shows the waiting indicator; false hides it.
                    if (aBoolean) {
                        activity.showWaiting(0);
                    } else {
                        activity.hideWaiting();
                    }
                }
            });
            viewModel.textLiveData.observe(this, new androidx.lifecycle.Observer<String>() {
                @Override
                public void onChanged(String text) {
                    if (com.tormelin.frame.Utils.isActivityInvalid(activityHolder.get())) {
                        return;
                    }
                    ToastHelper.showToast(text);
                }
            });
            viewModel.updateLiveData.observe(this, new androidx.lifecycle.Observer<BookChapterInfo>() {
                @Override
                public void onChanged(BookChapterInfo readMarkCollectionInfo) {
                    TextViewerActivity textViewerActivity = activityHolder.get();
                    if (com.tormelin.frame.Utils.isActivityInvalid(textViewerActivity)) {
                        return;
                    }
                    textViewerActivity.onChapterLoaded(readMarkCollectionInfo);
                }
            });

            chapterInfoObserver = new androidx.lifecycle.Observer<BookChapterInfo>() {
                @Override
                public void onChanged(BookChapterInfo info) {
                    // Ready chapters only; a chapter that is null or not yet ready is dropped
                    // without touching the activity.
                    if (info == null || !info.isReady()) {
                        return;
                    }
                    TextViewerActivity textViewerActivity = activityHolder.get();
                    if (com.tormelin.frame.Utils.isActivityInvalid(textViewerActivity)) {
                        return;
                    }
                    handleCompletedChapter(textViewerActivity, info);
                }
            };
            // observeForever is not bound to the lifecycle. This observer stays attached to
            // completedLiveData until removeObserver is called with the same instance, which is
            // why it is kept in chapterInfoObserver. It can also fire while the activity is
            // stopped, so it skips chapters that are not ready and activities that are no longer
            // valid.
            viewModel.completedLiveData.observeForever(chapterInfoObserver);
            startTimeMillis = System.currentTimeMillis();
            if (savedInstanceState != null) {
                // On recreation, the value saved under activityHashKey is used, falling back to
                // this instance's hashCode when the key is absent. A recreated activity has a new
                // hashCode, so only the saved value carries the earlier one.
                PayInfoView.pendingSetting = savedInstanceState.getInt(this.activityHashKey, this.hashCode());
            } else {
                PayInfoView.pendingSetting = this.hashCode();
            }
            TXTReader.setTypesetMode(ResourceExtractor.getBoolean(R.bool.typeset_chinese) ? 3 : 4);
            jumpStatePending = true;

            FrameLayout frameLayout = null;
            try {
                frameLayout = (FrameLayout) View.inflate(this, R.layout.textbrowser, null);
                CdViewCompat.setupView(frameLayout);
            } catch (Exception e) {
                e.getMessage();
                // A failed inflate of textbrowser is retried once. The activity is finished and
                // the error reported only if the second attempt also throws.
                try {
                    frameLayout = (FrameLayout) View.inflate(this, R.layout.textbrowser, null);
                    CdViewCompat.setupView(frameLayout);
                } catch (Exception el) {
                    // Android requires super.onCreate on every path out of onCreate and throws
                    // SuperNotCalledException otherwise, so this failure branch calls it before
                    // finish() even though no content view was ever set.
                    super.onCreate(savedInstanceState);
                    el.getMessage();
                    AnalyticsSa.reportError("TextViewerActivity", Log.getStackTraceString(el), PathStack.getCurrentPath(), null, null);
                    finish();
                    return;
                }
            }
            contentContainer = frameLayout;

            // setContentView has not run yet, so these stubs must be looked up on frameLayout
            // itself. this.findViewById would not find them at this point.
            watchAdToastHolder = new WatchAdToastHolder(this, (ViewStub) frameLayout.findViewById(R.id.watch_ad_toast_sub));

            thirdGuidePopHolder = new ThirdGuidePopHolder(this, (AsyncViewStub) frameLayout.findViewById(R.id.third_pay_guide_stub), Utils.dpToPxCtx(61.0F));

            // Any chapter split still in progress is cancelled before this reader sets itself up.
            SmartSplitChapter.cancelSplitting();

            settingContent = SettingContent.getInstance();

            screen_set = settingContent.getScreenSet();

            // When the activity is recreated in listen-screen mode, listenScreen is restored and
            // setScreen is skipped. Otherwise the stored screen setting is applied before
            // super.onCreate.
            if ((savedInstanceState != null) && savedInstanceState.getBoolean("isListenScreen", false)) {
                listenScreen = true;
            } else {
                setScreen(screen_set);
            }

            super.onCreate(savedInstanceState);
            readingReporter = new TextReadingReporter(this);
            TextDrawBackgroundManager.getInstance().prepare();
            // The preview is cancelled at once on the caller's thread. Page invalidation is posted
            // to the UI thread and re-reads the activity, since by then it may have been
            // collected.
            HalfChargeScreenTouchManager.getInstance().setTouchCallBack(new HalfChargeScreenTouchManager.TouchCallBack() {
                @Override
                public void onTouch() {
                    ChapterPreviewHelper.cancelPreview();
                    FrameConst.runOnUi(activityHolder.get(), new Runnable() {
                        @Override
                        public void run() {
                            TextViewerActivity textViewerActivity = activityHolder.get();
                            if (textViewerActivity == null)
                                return;
                            if (textViewerActivity.pageBitmapWareHouse != null)
                                textViewerActivity.pageBitmapWareHouse.invalidatePages();
                        }
                    });
                }
            });
            // 非调试环境下禁止截屏
            if (!(TestConfig.getInstance().isDebugMode() || TestConfig.getInstance().isTestMode()))
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

            TypesetConfig.init(this);
            DisplayInfoHelper.getInstance().attach(this);
            disableFlingExit();
            // Every this.findViewById call below (menu stubs, ad stubs, text_draw,
            // page_attach_group, panel_card_limit_free) depends on the content view being set here
            // first, so those lookups must stay after this line.
            setContentView(frameLayout);
            initView();
            BookNoteHelper.init(this);
            TextDrawBackgroundManager.getInstance().registerListener(this);
            readMenuHelper = new ReadMenuHelper(this,
                    (ViewStub) this.findViewById(R.id.tool_top_stub),
                    (ViewStub) this.findViewById(R.id.menu_stub),
                    (ViewStub) this.findViewById(R.id.tool_bottom_stub),
                    (ViewStub) this.findViewById(R.id.panel_setting_stub));
            httpHelper = new HttpHelper();
            // create() with no Context returns null, so pooled PayParaView instances come only
            // from create(Context), which inflates layout_chapter_pay without a parent.
            ObjectFactory uiBuilder = new ObjectFactory() {
                @Override
                public PayParaView create() {
                    return null;
                }

                @Override
                public PayParaView create(Context context) {
                    return (PayParaView) LayoutInflater.from(context).inflate(
                            R.layout.layout_chapter_pay, null);
                }

                @Override
                public void release(Object obj) {
                    ObjectFactoryUtil.releaseToFactory(this, obj);
                }
            };
            ContextObjectPoolCenter.register(this,
                    PayParaView.class, uiBuilder, 10);
            // The warehouse is marked active before the display info refresh and before the page
            // views are attached below.
            this.getWareHouse().setActive(true);
            DisplayInfoHelper.getInstance().refresh();

            coldDownListener = new AdvertiseColdDownManager.ColdDownListener() {
                @Override
                public void onComplete(AdvertiseColdDownManager.ColdInfo coldInfo) {
                    TextViewerActivity textViewerActivity = activityHolder.get();
                    if (com.tormelin.frame.Utils.isActivityInvalid(textViewerActivity)) {
                        return;
                    }

                    callShowColdDown(textViewerActivity, coldInfo);

                    if (isFinishing() || isDestroyed()) {
                        return;
                    }

                    // The cooling response is read only when chapterDownloadUtil and its download
                    // info both exist. Otherwise no popup is shown.
                    ProtocolData.GetChaptersResponse getChaptersResponse = chapterDownloadUtil != null && chapterDownloadUtil.getDownloadInfo() != null ? chapterDownloadUtil.getChaptersResponse() : null;
                    if (getChaptersResponse == null) {
                        return;
                    }
                    // The completion popup needs all three: a coolingRule, isOpenCooling set, and
                    // readPageActivityInfo present. Missing any one of them, the cooldown ends
                    // silently after callShowColdDown.
                    if (getChaptersResponse.coolingRule == null || !getChaptersResponse.coolingRule.isOpenCooling || getChaptersResponse.readPageActivityInfo == null) {
                        return;
                    }

                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    AdvertiseColdCompletePopWindow advertiseColdCompletePopWindow = new AdvertiseColdCompletePopWindow(textViewerActivity, getChaptersResponse.readPageActivityInfo);
                    advertiseColdCompletePopWindow.show();
                }

                @Override
                public void onUpdate(AdvertiseColdDownManager.ColdInfo coldInfo) {
                }
            };
            AdvertiseColdDownManager.instance.addListener(coldDownListener);
            ChapterPreviewHelper.setPreviewCacheListener(this);
            readRightTopAdHelper = new ReadRightTopAdHelper(this,
                    (AsyncViewStub) this.findViewById(
                            R.id.panel_read_task_stub),
                    (AsyncViewStub) this.findViewById(
                            R.id.panel_read_special_task_stub), new ReadRightTopAdHelper.TimeListener() {
                @Override
                public void onFinish() {
                    // The reading-time refresh runs 5000 ms after the top ad timer finishes. The
                    // runnable checks the activity again because it may have gone away during that
                    // delay.
                    FrameConst.postDelayed(activityHolder.get(), new Runnable() {
                        @Override
                        public void run() {
                            TextViewerActivity textViewerActivity = activityHolder.get();
                            if (com.tormelin.frame.Utils.isActivityInvalid(textViewerActivity)) {
                                return;
                            }
                            if (callGetReadingTimeAccumulator(textViewerActivity) != null) {
                                textViewerActivity.readingTimeAccumulator.refresh(true);
                            }
                        }
                    }, 5000L);
                }
            });
            bookReadAdvertiseManager = new BookReadAdvertiseManager();
            listenTimeAccumulator = new ListenTimeAccumulator();
            readingTimeAccumulator = new ReadingTimeAccumulator(this);
            readBannerManager = new TextReadBannerManager(this);
            readingTimeAccumulator.setTimeUploadCallBack(new ReadingTimeAccumulator.TimeUploadCallBack() {
                @Override
                public void onUploaded(ProtocolData.Response_500431 response) {
                    TextViewerActivity textViewerActivity = activityHolder.get();
                    if (com.tormelin.frame.Utils.isActivityInvalid(textViewerActivity)) {
                        return;
                    }
                    handleTimeUploadResponse(textViewerActivity, response);
                }
            });
            rechargeRetentionHelper = new RechargeRetentionHelper(this, 1);
            rechargeRetentionHelper.setBookInfo(TextViewerActivity.this.getBookId(), "half");
            runOnUiDelayed(0);
            pageMonitor = new PageMonitor(this);
            TextDraw.OnSizeChangeListener sizeChangeListener = new TextDraw.OnSizeChangeListener() {
                @Override
                public void onSizeChanged(int nw, int nh) {
                    // The field is read once into a local, so the null check and the call use the
                    // same instance.
                    final PageBitmapWareHouse wareHouse = pageBitmapWareHouse;
                    if (wareHouse != null) {
                        wareHouse.onSizeChanged(nw, nh);
                    }
                    // The background manager is notified even when no warehouse exists yet.
                    TextDrawBackgroundManager.getInstance().notifySizeChanged();
                }
            };
            // textDraw must be found and configured before PageBitmapWareHouse and
            // PlayerUiController are built, because both take it in their constructors.
            this.textDraw = (TextDraw) this.findViewById(R.id.text_draw);
            ViewGroup pageAttachGroup = (ViewGroup) this.findViewById(R.id.page_attach_group);
            this.textDraw.setPageAttachGroup(pageAttachGroup);
            this.textDraw.setPageSwitchListener(pageMonitor);
            this.textDraw.setPageInvalidator(new PageInvalidate() {
                @Override
                public void onInvalidateAll() {
                }

                @Override
                public void onPageInvalidate(PageBitmap pageBitmap) {
                    callShowBitmap(TextViewerActivity.this, pageBitmap);
                }
            });
            waterMarkHelper = new WaterMarkPaintHelper();
            this.textDraw.setWaterMarkPaintHelper(waterMarkHelper);
            this.textDraw.setSizeChangeListener(sizeChangeListener);
            textReaderManager = new TextReaderManager();
            pageBitmapWareHouse = new PageBitmapWareHouse(this, this, this.textDraw, textReaderManager);
            playerUiController = new PlayerUiController(this, textDraw, playListener, listenTimeAccumulator);
            syncMenuShow();
            initStateBanner();

            stateBannerManager = new StateBannerManager(this);
            stateBannerManager.setOnStateChangedListener(stateChangedListener);

            // Failures creating the status bar trusteer or the brightness regulator are swallowed
            // and setup continues. Either field may therefore be null afterwards, and code using
            // them has to allow for that.
            try {
                stateBarTrusteer = StateBarTrusteer.create(this);
                brightnessRegulator = BrightnessRegulator.createBrightnessRegulator(
                        this, brightnessLayout);
                brightnessRegulator.setOnBrightnessListener(brightnessListener);
            } catch (Throwable e) {
                e.getMessage();
            }

            // operation is static, so the most recently created reader replaces any earlier one.
            BookReadReceiver.operation = new BookReadReceiver.DefaultOperation(this);

            Intent intent = getIntent();
            // A restore during a reload ignores the intent's jump state. Otherwise key_jump_state
            // defaults to 0 when the extra is absent.
            if (savedInstanceState != null && isReloading) {
                jumpState = 0;
            } else {
                jumpState = intent.getIntExtra("key_jump_state", 0);
            }
            // Any non-zero jump state clears isReloading and opens the screen with no transition
            // animation.
            if (jumpState != 0)
                isReloading = false;

            if (jumpState != 0) {
                overridePendingTransition(0, 0);
            }

            BaseUtils.applyWindowMode(this, 34);
            //隐藏底部虚拟按键
            Utils.hideNavigationOnModel(getWindow().getDecorView());
            // The countdown starts only when all three hold: listen play state 4, an epub or
            // archive book, and a positive web book timer. getWebBookTimer() is passed through
            // unchanged.
            if (getListenPlayState() == 4 && isEpubOrArchive()
                    && getWebBookTimer() > 0) {
                startCountDown(getWebBookTimer());
            }
            registerButtonReceiver();
            PayUtils.registerListener(this);
            forbidCrossHelper = new ForbidCrossHelper(this);
            dayNightListener = new DayNightHelper.DayNightListener() {
                @Override
                public void onModeChanged() {
                }

                @Override
                public void reset() {
                    callSetEditing(TextViewerActivity.this, true);
                }
            };
            // The listener's reset puts the reader back into editing state. onModeChanged does
            // nothing here.
            DayNightHelper.addListener(dayNightListener);
            PrivateMessageObservable.getInstance().addObserver(this);
            BookObserver.register(this);
            returnPushDataHelper = new ReturnPushDataHelper(0);
            returnDialogHelper = new ReturnDialogHelper(0);
            // handleIntent runs after every helper above is created, and it receives
            // savedInstanceState so restore and fresh start can be told apart.
            handleIntent(intent, savedInstanceState);
            TextReadHelper.reset();
            limitFreeCardHolder = new LimitFreeCardViewHolder((ViewStub) this.findViewById(R.id.panel_card_limit_free), new LimitFreeCardViewHolder.LimitCardCallBack() {
                @Override
                public void onCardClick() {
                    TextViewerActivity textViewerActivity = activityHolder.get();
                    if (com.tormelin.frame.Utils.isActivityInvalid(textViewerActivity)) {
                        return;
                    }
                    // A click is ignored when there is no current chapter. Otherwise the view
                    // model is moved to that chapter's index.
                    BookChapterInfo info = textViewerActivity.getCurrentBookChapterInfo();
                    if (info == null) {
                        return;
                    }
                    textViewerActivity.updateViewModelPosition(info.chapterIndex, 2);
                }
            });
            styleDViewTouchMonitor = new StyleDViewTouchMonitor(this, rechargeRetentionHelper, returnPushDataHelper);
            // The callback holds the card holder only weakly. While the retention countdown view
            // is showing, the limit-free card is hidden, and it may show again once the countdown
            // view goes away.
            final WeakReference<LimitFreeCardViewHolder> reference = new WeakReference<>(limitFreeCardHolder);
            payRetentionCountDownManager = new PayRetentionCountDownManager(this, new ViewShowingController.ViewShowingCallBack() {
                @Override
                public void onShowingChanged(boolean b) {
                    LimitFreeCardViewHolder holder = reference.get();
                    if (holder != null) {
                        holder.setCanShow(!b);
                        holder.updateVisibility();
                    }
                }
            });
            // A charge success is handled exactly like a pay success: both reload the chapter with
            // mode 16. A cancel does nothing.
            payRetentionCountDownManager.setPaySuccessListener(new PayUtils.PaySuccessListener() {
                @Override
                public void onPayCancel() {
                }

                @Override
                public void onSuccess() {
                    TextViewerActivity textViewerActivity = activityHolder.get();
                    if (com.tormelin.frame.Utils.isActivityInvalid(textViewerActivity)) {
                        return;
                    }
                    textViewerActivity.loadChapterWithMode(false, 16);
                }

                @Override
                public void onChargeSuccess(PayUtils.ChargeSuccessResult chargeSuccessResult) {
                    onSuccess();
                }
            });
            RetentionRechargeCountDownCenter.register(this);
            KVFactory.getStorage("setting").putInt("lastVisitPage", R.id.changdu_tab_last_read);
            registerUmpListener();
            applyNightMode();
        } catch (Throwable e) {
            LogManager.printError(e);
            AnalyticsSa.reportException(e, 6);
            finish();
        }
    }
}
