package com.tormelin.bookread.text;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;
import androidx.annotation.WorkerThread;
import com.tormelin.net.utils.NetUtil;
import com.tormelin.ApplicationInit;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.PackCompatConfig;
import com.tormelin.advertise.view.ViewAdvertiseWareHouse;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.bookdetail.BookDetailAdReadHolder;
import com.tormelin.bookplayer.PlayListener;
import com.tormelin.bookplayer.PlayerUiController;
import com.tormelin.bookread.text.advertise.AdvertiseColdDownManager;
import com.tormelin.bookread.text.advertise.BookReadAdvertiseManager;
import com.tormelin.bookread.text.advertise.ReadRightTopAdHelper;
import com.tormelin.bookread.text.banner.TextReadBannerManager;
import com.tormelin.bookread.text.forbidcross.ForbidCrossHelper;
import com.tormelin.bookread.text.forbidcross.ForbidCrossProvider;
import com.tormelin.bookread.text.menu.ReadMenuHelper;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.BookChapterInfoProvider;
import com.tormelin.bookread.text.readfile.HalfScreenAction;
import com.tormelin.bookread.text.readfile.HalfScreenActionHandler;
import com.tormelin.bookread.text.readfile.HalfScreenChargePopupWindow;
import com.tormelin.bookread.text.readfile.PayWayListener;
import com.tormelin.bookread.text.readfile.WatchAdOnReadListener;
import com.tormelin.bookread.text.readfile.WatchAdToastHolder;
import com.tormelin.bookread.text.readfile.cache.ReadingViewStateCache;
import com.tormelin.bookread.text.readfile.cache.ReadingViewStateCacheProvider;
import com.tormelin.bookread.text.rewards.LimitFreeCardViewHolder;
import com.tormelin.bookread.text.rewards.PayRetentionCountDownManager;
import com.tormelin.bookread.text.rewards.PayWaitCountDownListener;
import com.tormelin.bookread.text.rewards.StyleDViewTouchMonitor;
import com.tormelin.bookread.text.textpanel.DisplayInfoHelper;
import com.tormelin.bookread.text.textpanel.StateBannerManager;
import com.tormelin.bookread.text.textpanel.StateBannerView;
import com.tormelin.bookread.text.textpanel.TextDraw;
import com.tormelin.bookread.text.textpanel.WaterMarkPaintHelper;
import com.tormelin.bookread.text.warehouse.ChapterPrepareListener;
import com.tormelin.bookread.text.warehouse.PageBitmapWareHouse;
import com.tormelin.bookread.text.warehouse.TextReaderManager;
import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.BitmapHelper;
import com.tormelin.common.BrightnessRegulator;
import com.tormelin.common.CallBackManager;
import com.tormelin.common.StateBarTrusteer;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.guide.WizardHelper;
import com.tormelin.database.BookMarkDB;
import com.tormelin.database.DataBaseManager;
import com.tormelin.db.AppDBHelper;
import com.tormelin.extend.HttpHelper;
import com.tormelin.favorite.data.BookNoteBean;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.activity.DarkModeAvailable;
import com.tormelin.frame.pay.PayUtils;
import com.tormelin.mainutil.mutil.RealNameHandler;
import com.tormelin.mainutil.BookObserver;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.ReturnPush;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.paragraphmark.ParagraphMarkPopupWindow;
import com.tormelin.pay.ThirdGuidePopHolder;
import com.tormelin.realvoice.receiver.EarPhoneHelper;
import com.tormelin.realvoice.receiver.PhoneStateHelper;
import com.tormelin.recharge.retention.RechargeRetentionHelper;
import com.tormelin.returnpush.ReturnDialogHelper;
import com.tormelin.returnpush.ReturnPushDataHelper;
import com.tormelin.setting.DayNightHelper;
import com.tormelin.setting.SettingContent;
import com.tormelin.tracking.TrackExpose;
import com.tormelin.ump.UmpEventListener;
import com.tormelin.utilfile.navigationbar.NavigationBarCompatible;
import com.tormelin.utilfile.shortcut.ShortcutUtil;
import com.tormelin.viewmodel.TextViewerViewModel;
import com.tormelin.zone.ndaction.ReadOnlineNdAction;
import com.tormelin.zone.novelzone.ROChapterDownloadUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Observer;
import java.util.concurrent.Future;
import android.app.Activity;
import android.app.PendingIntent;
import android.text.TextUtils;
import android.view.animation.AnimationUtils;
import androidx.annotation.Nullable;
import com.tormelin.BookNoteHelper;
import com.tormelin.R;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.db.dao.BookShelfItemDao;
import com.tormelin.db.dao.HistoryDao;
import com.tormelin.db.entity.BookMark;
import com.tormelin.db.entity.History;
import com.tormelin.favorite.data.BookNoteData;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.netprotocol.data.Response_20002_NewShopScreen;
import com.tormelin.realvoice.notify.PlayingNotifier;
import java.util.List;
import android.os.Looper;
import android.os.MessageQueue;
import com.tormelin.advertise.AdvertiseHelper;
import com.tormelin.advertise.AdvertiseTypeConverter;
import com.tormelin.bookread.cdl.CdlInfo;
import com.tormelin.bookread.text.epub.EpubChapterFactory;
import com.tormelin.bookread.text.epub.TxtChapterFactory;
import com.tormelin.bookread.text.epub.UmdChapterFactory;
import com.tormelin.bookread.text.epub.ZipChapterFactory;
import com.tormelin.bookread.text.textpanel.PageBitmap;
import com.tormelin.extend.HttpCallback;
import com.tormelin.frame.kotlin.KotlinUtils;
import com.tormelin.home.PayBusinessWork;
import com.tormelin.lib.netreader.NovelReadPara;
import com.tormelin.mvp.endrecommend.EndRecommenActivity;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.netprotocol.data.BatteryCompartmentDto;
import com.tormelin.utils.dialog.DialogUtil;
import com.tormelin.utils.dialog.ToastDialog;
import com.tormelin.zone.loder.ChapterMenuUserHelper;
import com.tormelin.zone.novelzone.RoChapterDownloadFactory;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.WindowManager;
import com.tormelin.analytics.AnalyticsFactory;
import com.tormelin.bookdetail.BookDetailActivity;
import com.tormelin.bookread.epub.EpubParser;
import com.tormelin.bookread.text.readfile.batch.ChapterBatchBuyBusiness;
import com.tormelin.common.ActivityRouter;
import com.tormelin.home.Changdu;
import com.tormelin.lib.netreader.NovelReadService;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.storage.KVFactory;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.UserSessionInfo;
import android.view.Gravity;
import com.tormelin.analytics.ChapterRecord;
import com.tormelin.analytics.EventReporter;
import com.tormelin.changdulib.LanguageUtils;
import com.tormelin.payment.PaymentFlowHelper;
import com.tormelin.payment.PaymentInfo;
import com.tormelin.resources.ResourceUtils;
import com.tormelin.share.DefaultShareCallBackAdapter;
import com.tormelin.share.ShareDownUpActivity;
import com.tormelin.zone.BookType;
import com.tormelin.zone.loder.ChapterMenuHelper;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.ndaction.ReaduserdoNdAction;
import com.tormelin.zone.style.StyleViewBuilder;
import com.cd.hacker.util.SingleEntryMap;
import java.util.HashMap;
import java.util.Set;
import android.graphics.PointF;
import android.net.Uri;
import android.view.MotionEvent;
import com.alibaba.fastjson.JSONObject;
import com.tormelin.AndroidCompatUtils;
import com.tormelin.advertise.AdvertiseActionHandler;
import com.tormelin.advertise.AdvertiseError;
import com.tormelin.advertise.AdvertiseInfo;
import com.tormelin.analytics.SaConst;
import com.tormelin.bookread.epub.EpubInfoActivity;
import com.tormelin.bookread.text.advertise.RechargeUnlockDataHelper;
import com.tormelin.bookread.text.advertise.WatchAdvertiseFreeChapterManager;
import com.tormelin.bookread.text.browse.HalfBrowseTaskFragment;
import com.tormelin.bookread.text.textpanel.StateBarHelper;
import com.tormelin.bookread.umd.UMDContents;
import com.tormelin.browser.compressfile.CompressFileActivity;
import com.tormelin.common.ViewPictureActivity;
import com.tormelin.favorite.BookNoteEditListActivity;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.zone.novelzone.ROChapterActivity;
import com.tormelin.mvp.gift.GiftSendActivity;
import com.tormelin.netprotocol.data.AdmobAdDto20018;
import com.tormelin.tracking.TrackExtraData;
import com.tormelin.tracking.TrackPositionHelper2;
import com.tormelin.zone.ndaction.NdAction;
import com.tormelin.zone.ndaction.PushToShelfNdAction;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.view.InputEvent;
import android.view.KeyEvent;
import androidx.lifecycle.Lifecycle;
import com.tormelin.bookread.text.readfile.AdvertiseParagraph;
import com.tormelin.netprotocol.data.MulityWMLInfo;
import com.tormelin.bookread.text.textpanel.TypesetConfig;
import com.tormelin.database.HistoryDB;
import com.tormelin.ump.UMPHelper;
import com.tormelin.zone.sessionmanage.signin.SwitchAccountActivity;
import android.content.IntentFilter;
import android.util.Pair;
import androidx.annotation.MainThread;
import com.tormelin.ActivityType;
import com.tormelin.DbMap;
import com.tormelin.analytics.AnalyticsHelper;
import com.tormelin.bookread.text.forbidcross.ForbidCrossListener;
import com.tormelin.bookread.text.rewards.StyleDPageMonitor;
import com.tormelin.desk.ChangduAppWidgetManager;
import com.tormelin.desk.entity.ReadViewerInfo;
import com.tormelin.mainutil.AccountUtils;
import com.tormelin.mainutil.tutil.CountHelper;
import com.tormelin.viewmodel.BatteryActiveHelper;
import com.tormelin.widgets.receivers.ReceiverCompat;
import com.tormelin.zone.novelzone.ROBookChapter;
import java.io.File;
import android.os.BaseBundle;
import android.util.DisplayMetrics;
import com.tormelin.bookread.epub.EpubHelper;
import com.tormelin.bookread.text.readfile.BookBriefInfoParagraph;
import com.tormelin.bookread.text.readfile.ParaCommentCache;
import com.tormelin.bookread.text.readfile.TXTParagraph;
import com.tormelin.bookshelf.BookShelfUtil;
import com.tormelin.common.DayNight;
import com.tormelin.common.PageTurnHelper;
import com.tormelin.paragraphmark.ParagraphMarkActivity;
import com.tormelin.utilfile.navigationbar.NavigationBarUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewStub;
import com.tormelin.analytics.PathStack;
import com.tormelin.bookread.text.menu.ChapterDiscountInfoDialog;
import com.tormelin.bookread.text.readfile.PayInfoView;
import com.tormelin.bookread.text.readfile.PayParaView;
import com.tormelin.bookread.text.rewards.RetentionRechargeCountDownCenter;
import com.tormelin.bookread.text.textpanel.PageInvalidate;
import com.tormelin.changdulib.TestConfig;
import com.tormelin.changdulib.readfile.TXTReader;
import com.tormelin.common.data.ContextObjectPoolCenter;
import com.tormelin.common.data.ObjectFactory;
import com.tormelin.common.data.ObjectFactoryUtil;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.frame.dialogfragment.BaseDialogFragment;
import com.tormelin.frameutil.BaseUtils;
import com.tormelin.netprotocol.data.PopPriceDiscountVo;
import com.syreno.android.compat.CdViewCompat;
import com.tormelin.widgets.ViewShowingController;
import com.tormelin.zone.personal.PrivateMessageObservable;
import android.content.DialogInterface;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import android.app.ProgressDialog;
import com.tormelin.desk.ChangduDeskManager;
import java.io.IOException;
import android.app.NotificationManager;
import android.os.AsyncTask;
import com.tormelin.bookread.EyestrainHelper;
import com.tormelin.bookread.text.readfile.PageTxtReader;
import com.tormelin.bookshelf.BookShelfItemHelper;
import com.tormelin.netprotocol.data.BookPushInfo;
import com.tormelin.netprotocol.data.TagChargeInfoDto;
import com.tormelin.resource.dynamic.DynamicResource;
import android.view.Window;
import androidx.annotation.ArrayRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import com.tormelin.ThirdPartSdk;
import com.tormelin.bookread.text.rewards.LimitCardDismissListener;
import com.tormelin.bookread.text.rewards.LimitFreeCardDialog;
import com.tormelin.changdulib.readfile.ParagraghData;
import com.tormelin.common.Shape;
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder;
import com.tormelin.frame.dialogfragment.DialogFragmentHelper;
import com.tormelin.netprotocol.data.CardFreeBearLimit;
import com.tormelin.setting.FontUtils;
import com.tormelin.setting.SettingScheme;
import com.tormelin.setting.SettingSchemeHelper;
import com.tormelin.tts.TtsFactory;
import java.util.Locale;
import java.util.Observable;
import android.content.BroadcastReceiver;
import androidx.annotation.StringRes;
import com.tormelin.SystemConst;
import com.tormelin.UrlBuilder2;
import com.tormelin.frame.window.AbsPopupWindow;
import com.tormelin.frameutil.SystemServiceHelper;
import com.tormelin.zone.CDWebViewActivity;
import java.util.Calendar;

/**
 * Acts as the listener for many reader collaborators at once, including chapter preparation,
 * payment, ads, playback, and day/night and book changes. Its callbacks can arrive after teardown,
 * which is why the handlers and posted tasks below re-check the activity before acting.
 */
/**
 * This is the text reading screen. Network callbacks and background tasks reach it only through a
 * WeakReference and check that it still exists before touching views.
 */
//普通小说阅读页面
/**
 * Reading screen for text chapters: textDraw draws pages from pageBitmapWareHouse, and results
 * from charge, settings and paragraph-mark screens are routed back here.
 */
/**
 * 阅读界面
 */
/**
 * 小说文本阅读器主Activity，{@link TextDraw}
 *
 */
/**
 * Text reader screen. Most helper fields are null-checked before use, but textDraw,
 * readMenuHelper, returnPushDataHelper, styleDViewTouchMonitor and activityRef are used unchecked
 * in some methods and must be set first.
 */
@TrackExpose(pageId = "10007")
public class TextViewerActivity extends ViewerActivity implements NavigationBarCompatible.ReadView, Observer, ChapterPrepareListener, TextDrawBackgroundManager.ReadBgListener, PayUtils.PaySuccessListener, HalfScreenActionHandler, BookObserver.BookObservable, ChargeBuyNowCallBack, ChapterEndChargeCallBack, StyleDViewTouchMonitor.StyleDPageMonitorProvider, PayWaitCountDownListener, DarkModeAvailable, ReadingViewStateCacheProvider, WatchAdOnReadListener, PayWayListener, BookChapterInfoProvider, ForbidCrossProvider, ChapterPreviewHelper.PreviewCacheListener, CallBackManager.CallBackListener {
    public static final int CODE_100008 = 100008;
    public static final int CODE_100009 = 100009;
    public static final int CODE_100010 = 100010;
    public static final int CODE_100011 = 100011;
    public static final int CODE_100012 = 100012;
    public static final int CODE_3326 = 3326;
    public static final int MSG_RESTORE_SCROLL = 3328;
    public static final int CODE_3329 = 3329;
    /**
     * The only message code handled while the viewer is disabled.
     */
    public static final short MESSAGE_CHECK_CODE = 15;
    public static final long DELAY_200 = 200L;
    public static final int CODE_76 = 76;
    public static final String listen_book = "listen_book";
    public static final String CLOSE_LINK_EXECUTED_KEY = "KEY_CLOSE_LINK_EXECUTED";
    public static final int CODE_231 = 231;
    public static final String INVITE_CODE_LINK = "INVITE_CODE_LINK";
    public static final boolean CODE_FALSE = false;
    public static final String TEXT_VIEWER_TAG = "TextViewerActivity";
    public static final int CODE_456 = 456;
    public static final String SAVE_INSTANCE_SUCCESS_KEY = "SAVE_INSTANCE_SUCCESS";
    /**
     * REQUEST_CODE_LOGIN and REQUEST_CODE_BUY double as dialog ids for showDialog when playback
     * needs a login or a purchase.
     */
    public static final int REQUEST_CODE_LOGIN = 457;
    public static final long DELAY_2000 = 2000L;
    public static final int REQUEST_CODE_BUY = 458;
    public static final int REQUEST_CODE_SHARE = 462;
    public static final String BUTTON_ID_KEY = "ButtonId";
    public static final int CODE_1236 = 1236;
    public static final int BUTTON_ID_FIRST = 2;
    public static final int CODE_1240 = 1240;
    public static final int CODE_3 = 3;
    public static final int CODE_989 = 989;
    public static final int CODE_0 = 0;
    public static final int CODE_100 = 100;
    public static final int MODE_SINGLE = 1;
    public static final int REQUEST_NOTE_EDIT = 101;
    public static final int CODE_NEG_1001 = -1001;
    public static final int CODE_5 = 5;
    public static final int CODE_1 = 1;
    public static final int CODE_1111 = 1111;
    public static final int CODE_11111 = 11111;
    public static final int CODE_1112 = 1112;
    public static final int CODE_11121 = 11121;
    public static final int INVALID_PAGE_INDEX = -5;
    public static final int CODE_NEG_1 = -1;
    public static final int CODE_2 = 2;
    public static final int CODE_NEG_2 = -2;
    public static final int CODE_6 = 6;
    public static final int CODE_NEG_6 = -6;
    public static final int CODE_NEG_8 = -8;
    public static final int CODE_9 = 9;
    public static final int defaultLimit = 12;
    public static final int CODE_NEG_12 = -12;
    public static final int CODE_113 = 113;
    public static final int CODE_114 = 114;
    public static final int CODE_100000 = 100000;
    public static final int CODE_100001 = 100001;
    public static final int CODE_100002 = 100002;
    public static final int CODE_100003 = 100003;
    public static final int CODE_100004 = 100004;
    public static final int CODE_100005 = 100005;
    public static final int CODE_100006 = 100006;
    public static final int CODE_100007 = 100007;
    public static final int NOTIFICATION_ID = PackCompatConfig.listenNotifyId;
    public static final String NOTIFY_ACTION = PackCompatConfig.actionButtonText;

    /**
     * 使用静态内部类避免内存泄漏
     */
    public static class ToolControlHandler extends Handler {
        public final WeakReference<TextViewerActivity> activityRef;

        public ToolControlHandler(TextViewerActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TextViewerActivity activity = activityRef.get();
            // Messages that arrive after the activity has finished or been destroyed are dropped,
            // so delayed tool-control messages never touch a torn-down UI.
            if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
                return;
            }
            callHandleMessage(activity, msg);
        }
    }

    /**
     * Unlike ToolControlHandler, this handler only checks that the activity has not been
     * collected. Messages are still handled while the activity is finishing or destroyed.
     */
    public static class ReadTimingHandler extends Handler {

        public final WeakReference<TextViewerActivity> activityRef;

        public ReadTimingHandler(TextViewerActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() != null) {
                handleCountDown(activityRef.get(), msg);
            }
        }
    }

    public boolean fullScreen;
    public WizardMenuFirstViewHolder wizardMenuHolder;
    public ButtonBroadcastReceiver buttonBroadcastReceiver;
    public ParagraphMarkPopupWindow paragraphMarkPopupWindow;
    public DayNightHelper.DayNightListener dayNightListener;
    public RechargeRetentionHelper rechargeRetentionHelper;
    public boolean returnDialogShown;
    public ReturnDialogHelper returnDialogHelper;
    public ReturnPushDataHelper returnPushDataHelper;
    public ReadRightTopAdHelper readRightTopAdHelper;
    public HalfScreenAction halfScreenAction;
    public WaterMarkPaintHelper waterMarkPaintHelper;
    public LimitFreeCardViewHolder limitFreeCardHolder;
    public boolean payRetentionPending;
    public ReadMenuHelper readMenuHelper;
    public PayRetentionCountDownManager payRetentionCountDownManager;
    //耳机 服务
    public EarPhoneHelper earPhoneHelper;
    //电话监听
    public PhoneStateHelper phoneStateHelper;
    public View maskView;
    public TextReadingReporter readingReporter;//阅读信息收集汇报
    public FrameLayout contentFrame;
    public TextNoteWindow noteWindow;
    public ViewGroup containerView;
    public ReturnPush returnPush;
    public TextViewerViewModel viewModel;
    public StateBarTrusteer stateBarTrusteer;
    public androidx.lifecycle.Observer<BookChapterInfo> chapterInfoObserver;
    public BrightnessRegulator brightnessRegulator;
    public WeakReference<TextViewerActivity> selfReference = new WeakReference<>(this);
    public UmpEventListener umpEventListener;
    public WatchAdToastHolder watchAdToastHolder;
    public BookReadAdvertiseManager bookReadAdvertiseManager;
    public ThirdGuidePopHolder thirdGuidePopHolder;
    public int pageIndex;
    /**
     * This is set by loadChapterPage for each chapter load.
     */
    /**
     * Start state for the next chapter load, set just before the load is requested.
     */
    public PageBitmapWareHouse.State pendingState;
    public long openTime;
    public AdvertiseColdDownManager.ColdDownListener coldDownListener;
    public Runnable delayedTask;
    public Runnable resumeTask;
    public Runnable pauseTask;
    //状态栏
    public StateBannerView stateBannerView;
    public StateBannerManager stateBannerManager;
    public StyleDViewTouchMonitor styleDViewTouchMonitor;
    public boolean bannerVisible;
    public BookChapterInfo currentChapterInfo;
    public ViewAdvertiseWareHouse.AdvertiseRequester advertiseRequester;
    public Runnable advertiseTask;
    public boolean firstResume;
    public HttpHelper httpHelper;
    public ProtocolData.Response_80009 response80009;
    public BookDetailAdReadHolder bookDetailAdHolder;
    public Runnable scrollTask;
    public PageBitmapWareHouse pageBitmapWareHouse;
    public PageMonitor pageMonitor;
    public TextDrawScrollHelper textDrawScrollHelper;
    public TextReaderManager textReaderManager;
    public ReadingTimeAccumulator readingTimeAccumulator; // 阅读时长累计器
    public ForbidCrossHelper forbidCrossHelper;
    //banner广告
    //底部通栏广告
    public TextReadBannerManager readBannerManager;
    public ListenTimeAccumulator listenTimeAccumulator;
    /**
     * 文本绘图板
     */
    public TextDraw textDraw = null;//文字排版绘图
    public View menuView = null;
    public Animation showAnimation = null;
    public Animation hideAnimation = null;
    /**
     * 使用初阶引导帮手类
     */
    public final WizardHelper wizardHelper = new WizardHelper();
    /**
     * Once an index is marked TRUE, the session-mismatch reload in onChapterChanged is not
     * repeated for that chapter while this activity lives.
     */
    public SparseArray<Boolean> chapterAlertedMap = new SparseArray<>();//减少章节重复弹alert
    public boolean listenScreen = false;
    public PlayerUiController playerUiController = null;
    public int retryCount = 0;
    public Boolean firstPageLoaded = Boolean.FALSE;
    public long lastClickTime = 0L;
    public boolean menuShowing = false;
    public HashSet<Integer> shownChapterSet = new HashSet<>();
    public boolean chapterLoaded = false;
    public boolean resumed = false;
    public boolean paused = false;
    public boolean guideShown = false;
    public boolean exitRequested = false;
    public Boolean needRefreshPage = Boolean.TRUE;
    public int chapterPositionCode = 0;
    public boolean nightModeChanged = false;
    /**
     * 保存状态中记录当前 hash 的 key
     */
    public String activityHashKey = "act_hash";
    public boolean backPressEnabled = true;
    public boolean reportStarted = false;
    public boolean reportSent = false;
    public long readStartTime = 0L;
    /**
     * Runs the read-state refresh behind a catch, so an exception in a posted refresh is logged
     * and reported instead of crashing the looper.
     */
    public final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                syncReadingState();
            } catch (Exception e) {
                LogManager.logError(e);
                AnalyticsSa.reportException(e);
            }
        }
    };
    public Future<?> pendingFuture2 = null;
    public StateBannerManager.OnStateChangedListener stateChangedListener = new StateBannerManager.OnStateChangedListener() {

        @Override
        public void onTimeChanged() {
            DisplayInfoHelper.getInstance().updateTime();
            // When statusBarStyle is 1, the status banner is drawn by the text page itself and
            // textDraw is invalidated. Any other value uses the separate stateBannerView. The
            // shared display info is updated first so the redraw reads the new time or battery
            // level.
            if (SettingContent.getInstance().statusBarStyle == 1) {
                if (TextViewerActivity.this.textDraw != null) {
                    TextViewerActivity.this.textDraw.invalidateStateBanner();
                }
            } else if (TextViewerActivity.this.stateBannerView != null) {
                TextViewerActivity.this.stateBannerView.invalidate();
            }
        }

        @Override
        public void onBatteryChanged(float level) {
            DisplayInfoHelper.getInstance().updateBattery(level);
            if (SettingContent.getInstance().statusBarStyle == 1) {
                if (TextViewerActivity.this.textDraw != null) {
                    TextViewerActivity.this.textDraw.invalidateStateBanner();
                }
            } else if (TextViewerActivity.this.stateBannerView != null) {
                TextViewerActivity.this.stateBannerView.invalidate();
            }
        }
    };
    /**
     * While true, dispatchTouchEvent consumes every touch.
     */
    public boolean autoPlayPending = false;
    public boolean adRequested = false;
    public Runnable pendingAction = null;
    public LinkedList<Integer> pendingIntegers = new LinkedList<>();
    public boolean processingPending = false;
    public ToolControlHandler toolControlHandler = new ToolControlHandler(this);
    public ReadingViewStateCache readingViewStateCache = new ReadingViewStateCache();
    public boolean forbidCrossChecked = false;
    public BrightnessRegulator.OnBrightnessListener brightnessListener = new BrightnessRegulator.OnBrightnessListener() {

        @Override
        public void onBrightnessChanged(View view, int brightness) {

        }

        @Override
        public void onPanelDismissed() {

        }

        @Override
        public void onPanelHidden(View view) {
            if (TextViewerActivity.this.textDraw != null) {
                TextViewerActivity.this.textDraw.setBrightShow(false);
            }
        }

        @Override
        public void onPanelClicked(View view) {

        }

        // Showing the brightness panel also opens the read menu and marks the page as having the
        // brightness panel up. onPanelHidden clears that mark.
        @Override
        public void onPanelShown(View view) {
            showReadMenu();
            TextDraw draw = textDraw;
            if (draw != null) {
                draw.setBrightShow(true);
            }
        }
    };
    public PlayListener playListener = new PlayListener() {
        @Override
        public void onChapterEnd() {
            openChapterEndPage();
        }

        @Override
        public void onChangeScreen(int chapterInfoIndex) {
            updateViewModelPosition(chapterInfoIndex, 1);
        }

        @Override
        public void onStart(boolean openFlag) {
            // If the player panel is showing and the page is already in listen mode, a repeated
            // start is ignored. The saved page index and chapter position are then left untouched.
            if (TextViewerActivity.this.playerUiController != null && playerUiController.isShowing()) {
                TextDraw draw = textDraw;
                if (draw != null && draw.isListening()) {
                    return;
                }
            }

            // chapterPositionCode moves from 0 to 1 only on the first start. A value already set
            // elsewhere is kept.
            if (chapterPositionCode == 0) {
                chapterPositionCode = 1;
            }
            setSavedPageIndex(0);

            BookChapterInfo chapterInfo = currentChapterInfo;
            if (chapterInfo != null && chapterInfo.isAudio()) {
                ToastHelper.showToast(com.tormelin.R.string.listen_toast1);
            }
        }

        @Override
        public void onStop() {
            // The saved page index and listen-screen flag are reset only when no chapter is
            // loading. During a load they keep their values.
            if (!(loadingFlag != null && loadingFlag.get())) {
                setSavedPageIndex(0);
                listenScreen = false;
            }

            ListenTimeAccumulator ta = listenTimeAccumulator;
            if (ta != null) {
                ta.pause();
            }

            readingTimeAccumulator.setListening(false);

            // The earphone and phone-state receivers are unregistered on every stop, whether or
            // not the page state above was reset.
            EarPhoneHelper earHelper = earPhoneHelper;
            if (earHelper != null) {
                earHelper.unregister();
            }
            PhoneStateHelper phoneHelper = phoneStateHelper;
            if (phoneHelper != null) {
                phoneHelper.unregister();
            }
        }

        @Override
        public void onNeedLogin() {
            // A dialog is shown only while the window is alive. Showing one on a finishing or
            // destroyed activity can fail with a bad window token.
            if (!isFinishing() && !isDestroyed()) {
                showDialog(REQUEST_CODE_LOGIN);
            }
        }

        @Override
        public void onResume() {
            if (TextViewerActivity.this.listenTimeAccumulator != null) {
                listenTimeAccumulator.resume();
            }
        }

        @Override
        public void onProgress(float ratio) {
            setReadPercent(ratio * 100);
        }

        @Override
        public void onNeedBuy() {
            if (!isFinishing() && !isDestroyed()) {
                showDialog(REQUEST_CODE_BUY);
            }
        }

        @Override
        public void onCancelNotification() {
            callCancelNotification(TextViewerActivity.this);
        }

        @Override
        public void onPause() {
            if (TextViewerActivity.this.listenTimeAccumulator != null) {
                listenTimeAccumulator.pause();
            }
        }
    };
    public final View.OnClickListener styleClickListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Clicks on the same view id within 800 ms are ignored. The click is still passed to
            // the analytics tracker on that path, so every exit of onClick reports it.
            if (!Utils.isClickAllowed(v.getId(), 800)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            Object tag = v.getTag(com.tormelin.R.id.style_click_wrap_data);

            // Only a String tag is run as an action. A missing tag or a tag of another type does
            // nothing beyond the tracking call.
            if (tag instanceof String) {
                String data = (String) tag;
                executeNdAction(data);
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

    };
    public int countDownSeconds = 0;
    public boolean countDownRunning = false;
    public boolean payWaiting = false;
    public int savedScrollOffset = 0;
    public ReadTimingHandler readTimingHandler = new ReadTimingHandler(this);
    public Boolean readTimingEnabled = null;
    public boolean halfScreenPending = false;

    public static void callHandleDialogResult(TextViewerActivity instance, boolean showDialog,
            boolean fromStart) {
        instance.handleDialogResult(showDialog, fromStart);
    }

    public static void callSaveBookNote2(TextViewerActivity instance, BookNoteBean bean) {
        instance.saveBookNote(bean);
    }

    public static void callCancelNotification(TextViewerActivity instance) {
        instance.cancelNotification();
    }

    public static void callLoadChapterDetail(TextViewerActivity instance, BookChapterInfo chapterInfo) {
        instance.loadChapterDetail(chapterInfo, false);
    }

    // 在数据库线程中准备桌面快捷方式的信息
    public static void addShortcut(TextViewerActivity activity, TextOpenInfo info) {
        if (info == null) {
            return;
        }
        // With no current chapter info there is nothing to build a shortcut from, so the call is a
        // no-op.
        if (activity.getCurrentBookChapterInfo() == null) {
            return;
        }
        String bookName = info.bookName;
        // A local book, one with no netBookId, opens from its file path. A network book opens
        // through a read URL built from the current book id and name.
        String url = StringUtil.isEmpty(info.netBookId) ? info.filePath
                : ReadOnlineNdAction.buildReadUrl(activity.getBookID(), activity.getCurrentBookName());
        String bookID = activity.getBookID();
        // The database task holds the activity only weakly, so a slow cover lookup does not keep a
        // closed reader alive.
        WeakReference reference = new WeakReference<>(activity);
        AppDBHelper.runOnDbThread(new ShortcutCoverTask(bookID, url, reference, bookName));
    }

    public static void notifyBookDataChanged(WeakReference reference) {
        // Callers pass a reference to this activity type; the cast fails for any other referent.
        // An invalid or collected activity is skipped silently.
        TextViewerActivity activity = (TextViewerActivity) reference.get();
        if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
            return;
        }
        activity.refreshReadView();
    }

    public static void callOnChapterDownloaded(TextViewerActivity instance, ROChapterDownloadUtil util,
            BookChapterInfo chapterInfo) {
        instance.onChapterDownloaded(util, chapterInfo);
    }

    public static void callReloadChapterDetail(TextViewerActivity instance, BookChapterInfo chapterInfo,
            boolean flag) {
        instance.loadChapterDetail(chapterInfo, flag);
    }

    public static void callStartBookLoad(TextViewerActivity instance, Intent intent, Bundle savedInstanceState) {
        instance.startBookLoad(intent, savedInstanceState);
    }

    public static void callRefreshReadMenu(TextViewerActivity instance) {
        instance.refreshReadMenuInfo(instance.getCurrentBookChapterInfo());
    }

    public static void callSaveNoteInfo(TextViewerActivity instance, BookNoteBean note, BookChapterInfo chap) {
        instance.saveNoteInfo(note, chap);
    }

    public static void callUpdateBookState(TextViewerActivity instance) {
        instance.updateCurrentBookState();
    }

    public static boolean saveReadProgress(long readPosition, int readOffset, long chapterPosition,
            int chapterOffset, int percentage, int type, BookChapterInfo chapterInfo, TextOpenInfo openInfo) {
        // Both chapter and open info are required. If either is null, or the database call throws,
        // the method returns false and no exception reaches the caller.
        if (chapterInfo != null && openInfo != null) {
            BookMarkDB db = DataBaseManager.getBookMarkDB();
            try {
                String chapterUrl = openInfo.url;
                return db.saveReadMark(openInfo.filePath, openInfo.netBookId, chapterUrl, chapterInfo.chapterName,
                        chapterInfo.filePath, readPosition, readOffset, chapterPosition, chapterOffset,
                        percentage, type);
            } catch (Exception e) {
                e.getMessage();
                return false;
            }
        }
        return false;
    }

    public static void handleCountDown(TextViewerActivity instance, Message message) {
        instance.handleCountDown(message);
    }

    public static void callShowBookPush(TextViewerActivity instance, ArrayList list) {
        instance.updateBookPushState(list);
    }

    /**
     * Loads and sizes the shortcut cover on a worker thread, then hands the result to the main
     * thread. The cover comes from coverUrl, or from the server when neither a URL nor a shelf
     * item exists.
     */
    @WorkerThread
    public static void loadShortcutIcon(WeakReference<TextViewerActivity> activityRef, String bookId, String url,
            String bookName, BookShelfItem item, String coverUrl) {
        // Without a URL the shortcut has no target, so nothing is fetched or posted.
        if (StringUtil.isEmpty(url)) {
            return;
        }
        // 书架中没有该书且没有封面地址时，向服务器请求封面
        if (StringUtil.isEmpty(coverUrl) && item == null) {
            NetWriter writer = new NetWriter();
            writer.append("BookId", bookId);
            String requestUrl = writer.url(8004);
            HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
            builder.setTag(8004);
            builder.setDataClass(ProtocolData.Response_8004_Book.class);
            builder.setForcePull(true);
            builder.setUrl(requestUrl);
            // The request is synchronous and blocks the calling thread until the server answers,
            // which is why this method is marked as worker-thread only.
            builder.setSyncRequest(true);
            ProtocolData.Response_8004_Book book = (ProtocolData.Response_8004_Book) builder.getSync();
            // Only a non-null response whose resultState is 10000 supplies the cover. Any other
            // outcome leaves coverUrl empty, so no image is fetched and the shortcut is still
            // posted with a null icon.
            if (book != null && book.resultState == 10000) {
                coverUrl = book.imgUrl;
            }
        }
        boolean emptyCover = StringUtil.isEmpty(coverUrl);
        Bitmap bitmap = null;
        Bitmap cover;
        if (!emptyCover) {
            cover = DrawablePulloverFactory.createDrawablePullover().pullDrawabeSync(ApplicationInit.appContext, coverUrl);
        } else {
            cover = null;
        }
        // The image loader may return null or a bitmap that was already recycled. Either one is
        // treated as having no cover, because a recycled bitmap cannot be measured, scaled or
        // copied.
        if (cover != null && !BitmapHelper.isRecycled(cover)) {
            int width = cover.getWidth();
            int iconSize = ShortcutUtil.ICON_SIZE;
            // Scaling happens only when a side exceeds ShortcutUtil.ICON_SIZE. A cover that fits
            // within that square on both sides is used at its own size.
            if (width <= iconSize && cover.getHeight() <= iconSize) {
                bitmap = cover;
            } else {
                bitmap = BitmapHelper.scale(cover, iconSize, iconSize);
            }
            // 使用副本，避免与图片缓存共用同一个位图
            if (bitmap == cover) {
                bitmap = Bitmap.createBitmap(cover);
            }
        }
        Bitmap icon = bitmap;
        // The shortcut is created on the main thread. The activity is looked up again inside the
        // runnable because it may have been destroyed while the cover was loading.
        FrameConst.post(activityRef.get(), new Runnable() {
            @Override
            public void run() {
                TextViewerActivity activity = activityRef.get();
                if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
                    // No shortcut will be created for an activity that is gone, so the bitmap
                    // prepared for the icon is recycled here rather than left for the collector.
                    // Icon may be null here, which the helper is given as is.
                    BitmapHelper.recycle(icon);
                    return;
                }
                // A failure while creating the shortcut is logged and reported instead of
                // propagating, so it cannot crash the main thread.
                try {
                    activity.createShortcut(icon, bookName, url);
                } catch (Exception e) {
                    LogManager.logError(e);
                    AnalyticsSa.reportException(e);
                }
            }
        });
    }
    public ParagraphMarkPopupWindow paragraphMarkPopup;
    public ViewGroup contentContainer;
    public View contentView = null;
    public View bgView;
    public FrameLayout frameLayout;
    public boolean bookPushed;  //本书是否已被推送
    /**
     * When true, handleExitReading closes directly without offering the return dialog.
     */
    public boolean finishing = false;
    public TextDrawScrollHelper scrollHelper;

    public boolean isNoteEditing = false;

    private void closeReadMenu() {
        if (readMenuHelper != null) {
            readMenuHelper.dismiss();
        }
    }

    /**
     * Returns false for null inputs and for any query failure. Returns true as soon as at least
     * one bookmark matches.
     */
    public static boolean hasBookMarkAt(long originalStartPosition, int toCurPage, long readPosition, int sectOffset, int charOffset, int lineOffset, BookChapterInfo chapterInfo, TextOpenInfo openInfo) {
        if (chapterInfo == null || openInfo == null) {
            return false;
        }
        BookMarkDB db = DataBaseManager.getBookMarkDB();
        try {
            List<BookMark> list = db.queryBookMarks(openInfo.filePath, openInfo.bookId, openInfo.url, chapterInfo.chapterIndex, chapterInfo.chapterName, originalStartPosition, toCurPage, readPosition, sectOffset, charOffset, lineOffset);
            if (list != null && list.size() > 0)
                return true;
        } catch (Exception e) {
            e.getMessage();
        }
        return false;
    }

    /**
     * Synchronized so concurrent callers create at most one helper. prepare() runs on every call,
     * not only after creation.
     */
    private synchronized void ensureScrollHelperReady() {
        if (this.scrollHelper == null) {
            this.scrollHelper = createScrollHelper();
        }
        this.scrollHelper.prepare();
    }

    private void updateToolbarVisibility(boolean hidden) {
        // This call sits outside the try, so readMenuHelper must be non-null here. Everything
        // after it swallows any exception.
        readMenuHelper.hideMenu(hidden);
        try {
            View rightView = findViewById(R.id.btn_right);
            // The right button is hidden only when a book ID is present. The animation plays only
            // when hiding.
            if (rightView != null && !TextUtils.isEmpty(getBookID())) {
                rightView.setVisibility(View.GONE);
                // The animation is loaded once and reused, with its duration fixed at 200 ms.
                if (this.hideAnimation == null) {
                    this.hideAnimation = AnimationUtils.loadAnimation(this, R.anim.hide_left_anim);
                    this.hideAnimation.setDuration(200);
                }
                if (hidden && this.hideAnimation != null)
                    rightView.startAnimation(this.hideAnimation);
            }
            if (this.textDraw != null)
                this.textDraw.setAction(true);
            if (this.textDraw != null)
                this.textDraw.setMenuShow(false);
            if (this.stateBarTrusteer != null) {
                boolean needHideStatusBar = this.readMenuHelper.needHideStatusBar();
                this.stateBarTrusteer.update(needHideStatusBar, this.settingContent.isFullScreen(), hidden);
            }
        } catch (Exception e) {
        }
    }

    private void initView() {
        frameLayout = findViewById(R.id.main);
        this.contentView = findViewById(R.id.padding_top_part);
        ViewGroup.LayoutParams lp = this.contentView.getLayoutParams();
        // Sizes the top padding view to the navigation bar's top padding.
        lp.height = SmartBarUtils.getNavigationBarPaddingTop(this);
        this.bgView = findViewById(R.id.btn_real_voice);
        if (this.bgView != null) {
            this.bgView.setOnClickListener(onRealVoiceClickListener);
        }
        View arrowMessageView = findViewById(R.id.arrow_message_group);
        // The arrow message view must be an AsyncViewStub, or this cast throws.
        AsyncViewStub asyncViewStub = (AsyncViewStub) arrowMessageView;
        bookDetailAdHolder = new BookDetailAdReadHolder(asyncViewStub);
    }

    /**
     * openInfo is dereferenced without a check, so only chapterInfo may be null. A null
     * chapterInfo saves nothing.
     */
    public static void saveBookNote(String content, long markExcursion, float percentum, int sectOffset, int actualOffset, long noteBeginLocation, long noteEndLocation, BookChapterInfo chapterInfo, TextOpenInfo openInfo) {
        if (chapterInfo == null)
            return;

        int chapterIndex = chapterInfo.chapterIndex;
        String bookName;
        // Local files have an empty book ID, so their file path stands in as the note's book name.
        if (StringUtil.isEmpty(openInfo.bookId)) {
            bookName = openInfo.filePath;
        } else {
            bookName = chapterInfo.bookName;
        }

        try {
            BookNoteData noteData = new BookNoteData();
            noteData.setBookName(bookName);
            noteData.setChapterIndex(chapterIndex);
            noteData.setMarkExcursion(markExcursion);
            noteData.setSummary(content);
            // The fraction is dropped, not rounded; for example, 37.9 is stored as 37.
            noteData.setPercentum((int) percentum);
            noteData.setTime(System.currentTimeMillis());

            noteData.setSectOffset(sectOffset);
            String chapterURL = openInfo.url;
            noteData.setBookID(openInfo.bookId);
            noteData.setSiteID(openInfo.siteId);

            // The type stays -1 when the URL is empty or matches none of the patterns. The first
            // match wins. For example, "ndaction:ReadOnline(...)" lowercases to a readonline match
            // and gives type 0.
            int bookType = -1;
            if (chapterURL != null && !chapterURL.equals("")) {
                chapterURL = chapterURL.toLowerCase();
                if (chapterURL.contains("ndaction:readonline") || chapterURL.contains("ndaction:listenonline")) {
                    bookType = 0;
                } else if (chapterURL.contains("ndaction:readcomic")) {
                    bookType = 1;
                } else if (chapterURL.contains("restype=8") || chapterURL.contains("ndaction:listenbook")) {
                    bookType = 2;
                }
            }

            noteData.setChapterName(chapterInfo.chapterName);
            noteData.setChapterIndex(chapterInfo.chapterIndex);
            noteData.setSiteFlag(openInfo.siteFlag);
            // Note that the lowercased URL is what gets stored, not the original.
            noteData.setChapterURL(chapterURL);
            noteData.setType(bookType);
            noteData.setOffset(actualOffset);
            noteData.setNoteBeginLocation(noteBeginLocation);
            noteData.setNoteEndLocation(noteEndLocation);
            noteData.setColor(BookNoteHelper.getCurrent().getColor());
            // Color and content come from the current BookNoteHelper state, so it must be set
            // before this call.
            noteData.setNoteContent(BookNoteHelper.current.getNoteContent());

            // Any failure while building or inserting is caught, and the note is then silently not
            // saved.
            DataBaseManager.getHistoryDB().insertNote(noteData);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public static void checkChargeDialog(TextViewerActivity activity, TextOpenInfo openInfo, int curPage) {
        if (openInfo == null)
            return;

        // When the dialog is skipped, or on page 0 or below, reading exits directly. Otherwise
        // dialog 462 is shown.
        if (openInfo.skipChargeDialog || curPage < 1) {
            activity.handleExitReading();
        } else {
            activity.showDialog(462);
        }
    }

    /**
     * Runs database queries, so keep it off the main thread. Returns null when data is null or
     * when neither history nor a shelf entry is found.
     */
    @WorkerThread
    @Nullable
    public static Bundle buildResumeBundle(Intent data) {
        if (data == null)
            return null;

        String bookId = data.getStringExtra("bookID");
        String absolutePath = data.getStringExtra("absolutePath");

        Bundle bundle = null;
        List<History> list = null;
        HistoryDao dao = AppDBHelper.getHistoryDao();
        // 从各自的阅读记录获取，然后获取阅读进度
        if (!StringUtil.isEmpty(bookId)) {
            list = dao.queryByBookId(bookId);
        } else {
            list = dao.queryByFilePath(absolutePath);
        }

        History history = null;
        if (list != null && !list.isEmpty()) {
            // Only the first history row is used.
            history = list.get(0);
        }

        if (history != null) {
            bundle = new Bundle();
            bundle.putInt("key_jump_state", 0);
            bundle.putString("key_primeval_url", history.chapterURL);// 依据章节的Url
            bundle.putLong("file_location", history.markExcursion);// 文件的绝对位置
            bundle.putInt("sectOffset", history.sectOffset);
            bundle.putInt("actualOffset", history.offset);
            bundle.putString("absolutePath", StorageUtils.getAbsolutePath(history.filePath));
            bundle.putString("chapterName", history.chapterName);
            bundle.putInt("chapterIndex", history.chapterIndex);
            bundle.putString("chapterId", history.getChapterId());
            bundle.putString("siteID", history.siteID);
            bundle.putString("bookID", history.bookID);
            bundle.putInt("siteFlag", history.siteFlag);
        }

        // 如果书架Item存在
        if (bundle == null) {
            BookShelfItem item = null;
            BookShelfItemDao bookShelfItemDao = AppDBHelper.getBookShelfItemDao();
            if (!StringUtil.isEmpty(bookId)) {
                List<BookShelfItem> itemList = bookShelfItemDao.queryByBookId(bookId);
                if (itemList != null && !itemList.isEmpty()) {
                    item = itemList.get(0);
                }
            } else {
                item = bookShelfItemDao.findByAbsolutePath(absolutePath);
            }

            if (item != null) {
                bundle = new Bundle();
                bundle.putInt("key_jump_state", 0);
                // The read URL is built from the bookId argument, while the "bookID" entry below
                // comes from the shelf item.
                bundle.putString("key_primeval_url", ReadOnlineNdAction.buildReadUrl(bookId, item.fileName, item.lastReadChapterIndex));// 依据章节的Url
                bundle.putLong("file_location", 0L);// 文件的绝对位置
                bundle.putInt("sectOffset", 0);// 该章节的开始位置
                bundle.putInt("actualOffset", 0);// 文件开始阅读位置
                bundle.putString("bookID", item.bookId);// 文件的唯一标识
                bundle.putString("absolutePath", StorageUtils.getAbsolutePath(item.absolutePath));// 文件的绝对路径
                bundle.putString("chapterName", item.lastReadChapterName);// 依据章节的名称
                bundle.putInt("chapterIndex", item.lastReadChapterIndex);// 章节的顺序号
            }
        }

        return bundle;
    }

    public static void showPlayingNotification(Activity activity, TextOpenInfo openInfo, BookChapterInfo chapterInfo, int pageMode) {
        // A null chapterInfo or openInfo throws here, and the catch swallows it, so no
        // notification is shown.
        try {
            String chapterTitle = chapterInfo.chapterName;
            String bookName = openInfo.bookName;
            if (TextUtils.isEmpty(bookName)) {
                bookName = ResourceExtractor.getString(R.string.app_name);
            }

            Intent intent = new Intent(NOTIFY_ACTION);
            String packageName = activity.getPackageName();
            intent.setPackage(packageName);
            intent.putExtra("ButtonId", BUTTON_ID_FIRST);
            // The same Intent object is reused for both buttons. Each getBroadcast call takes the
            // extras as they are at that moment. Intent matching ignores extras, so the two
            // request codes (2 and 3) are what keep these as separate PendingIntents. If they
            // shared a request code, FLAG_UPDATE_CURRENT would overwrite the first ButtonId with
            // 3.
            PendingIntent btnLastPendingIntent = PendingIntent.getBroadcast(activity, BUTTON_ID_FIRST, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            intent.putExtra("ButtonId", 3);
            PendingIntent btnNextPendingIntent = PendingIntent.getBroadcast(activity, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // CLEAR_TOP with SINGLE_TOP brings back a running reader instead of stacking a new
            // one. The existing instance receives this "listen_book" intent through onNewIntent.
            intent = new Intent(activity, TextViewerActivity.class);
            intent.setPackage(packageName);
            int flag = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
            intent.setFlags(flag);
            intent.setAction("listen_book");

            PendingIntent orgPendingIntent = PendingIntent//
                    .getActivity(activity, 1, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            // Only page modes 2 and 5 mark the notifier as playing. Any other mode shows it
            // paused.
            boolean bPlaying = pageMode == 2 || pageMode == 5;

            PlayingNotifier notifier = new PlayingNotifier(activity, btnNextPendingIntent, btnLastPendingIntent, orgPendingIntent, NOTIFICATION_ID);
            notifier.bookName = bookName;
            notifier.chapterName = chapterTitle;
            notifier.playing = bPlaying;
            notifier.show(null, orgPendingIntent);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public static boolean isPageStyleThree(BookChapterInfo chapterInfo) {
        if (chapterInfo == null) {
            return false;
        }
        // Returns true only when a shop screen exists and its pageStyle equals 3.
        Response_20002_NewShopScreen payScreen = chapterInfo.getShopScreen();
        return payScreen != null && payScreen.pageStyle == 3;
    }
    public static final int REQUEST_CODE_READ = 100011;
    //水印paint帮助类
    public WaterMarkPaintHelper waterMarkHelper;
    /**
     * Background tasks capture this reference and check isInvalidActivity on the main thread
     * before touching the activity.
     */
    /**
     * Background and delayed tasks capture this weak reference rather than the activity, and
     * re-check ref.get() before touching it. That way a pending task does not keep a finished
     * activity alive. It must be assigned before those methods run, or ref.get() throws.
     */
    public WeakReference<TextViewerActivity> activityRef = new WeakReference<>(this);
    /**
     * Starts TRUE and is only ever set FALSE, by applyBookStatusResponse when the book has no
     * robot voice. Nothing here restores it.
     */
    public Boolean readingFlag = Boolean.TRUE;
    /**
     * Holds the in-flight startBookLoad task, and is null once the parsed book has been handed to
     * openBook.
     */
    public Future<?> pendingFuture = null;
    public Runnable pendingTask;
    public Runnable discountLimitTask;
    public boolean addedToShelf = false;
    public Runnable pendingPreloadTask = null;

    public static void scheduleChapterOpen(TextViewerActivity activity, BookChapterInfo chapterInfo, TextOpenInfo openInfo) {
        // A null chapter or open info schedules nothing.
        if (openInfo == null || chapterInfo == null) {
            return;
        }
        final WeakReference<TextViewerActivity> reference = new WeakReference<>(activity);
        // 在主线程消息队列空闲时打开章节
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                TextViewerActivity activity1 = reference.get();
                if (activity1 != null) {
                    updateShelfReadTime(activity1, chapterInfo, openInfo);
                }
                // Returning false removes the handler after its first run, so the chapter opens
                // once.
                return false;
            }
        });
    }

    public static void setParagraphMarkPopup(TextViewerActivity activity, ParagraphMarkPopupWindow window) {
        activity.paragraphMarkPopup = window;
    }

    public static void handleEndRecommend(TextViewerActivity activity, int recommendType) {
        activity.showEndRecommend(recommendType);
    }

    /**
     * 更新书架中的阅读时间并上报阅读进度
     */
    public static void updateShelfReadTime(TextViewerActivity activity, BookChapterInfo chapterInfo, TextOpenInfo openInfo) {
        final WeakReference<TextViewerActivity> reference = new WeakReference<>(activity);
        AppDBHelper.runOnDbThread(new Runnable() {
            @Override
            public void run() {
                // The stored time is three seconds ahead of the clock; a clock of 10000 ms stores
                // 13000 ms. The same value is sent to the server as localReadTime.
                long readTime = System.currentTimeMillis() + 3000L;
                BookShelfItemDao dao = AppDBHelper.getBookShelfItemDao();
                // Books with an id are matched by book id, except .epub files, which are matched
                // by file path like books without an id. The check reads openInfo.bookId, but the
                // update uses chapterInfo.bookId.
                if (!StringUtil.isEmpty(openInfo.bookId) && !".epub".equalsIgnoreCase(openInfo.fileExtension)) {
                    dao.updateReadTimeByBookId(readTime, chapterInfo.chapterIndex, chapterInfo.chapterId, chapterInfo.bookId);
                } else {
                    dao.updateReadTimeByPath(readTime, chapterInfo.chapterIndex, chapterInfo.chapterId, openInfo.filePath);
                }
                // The shelf row is written even if the activity is gone; only the refresh and the
                // server report need a live activity.
                TextViewerActivity activity1 = reference.get();
                if (activity1 == null) {
                    return;
                }
                activity1.postDelayedRefresh();
                activity1.addedToShelf = true;
                KotlinUtils.INSTANCE.runOnMain((Activity) reference.get(), new Runnable() {
                    @Override
                    public void run() {
                        NetWriter web = new NetWriter();
                        web.append("BookId", chapterInfo.bookId);
                        // The chapter index is sent 1-based: local index 0 is sent as 1.
                        web.append("ChapterIndex", chapterInfo.chapterIndex + 1);
                        web.append("localReadTime", readTime);
                        String apiString = web.url(9058);
                        HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
                        builder.setDataClass(ProtocolData.BaseResponse.class);
                        builder.setTag(9058);
                        builder.setUrl(apiString);
                        builder.setForcePull(true);
                        builder.setForcePull(true);
                        builder.get();
                    }
                });
            }
        });
    }

    public static void setAddedToShelf(TextViewerActivity activity, boolean addedToShelf) {
        activity.addedToShelf = addedToShelf;
    }

    public static void callSetFullScreenMode(TextViewerActivity activity, boolean full) {
        activity.setFullScreenMode(full);
    }

    public static void setPendingFuture(TextViewerActivity activity, Future pendingFuture) {
        activity.pendingFuture = pendingFuture;
    }

    public static void callApplyMenuState(TextViewerActivity activity, boolean isActive, int index) {
        activity.updateMenuItem(index, isActive);
    }

    public static void setDelayedTask(TextViewerActivity activity, Runnable task) {
        activity.pendingTask = task;
    }

    public static void callSetPageScale(TextViewerActivity activity, float scale) {
        activity.setPageScale(scale);
    }

    /**
     * 根据文件后缀创建章节加载工具
     */
    public static ROChapterDownloadUtil createChapterDownloadUtil(TextOpenInfo info, ROChapterDownloadUtil.ChapterLoaderListener listener) {
        // Matching ignores case, so ".EPUB" picks the EPUB factory. fileExtension must not be
        // null. Any other extension uses the network chapter factory.
        String extension = info.fileExtension.toLowerCase();
        ROChapterDownloadUtil util;
        switch (extension) {
            case ".umd":
                util = new UmdChapterFactory(info, listener);
                break;
            case ".zip":
                util = new ZipChapterFactory(info, listener);
                break;
            case ".epub":
                util = new EpubChapterFactory(info, listener);
                break;
            case ".txt":
                // A .txt of an online book is its chapter's file; only a book of its own is read from the file.
                util = StringUtil.isEmpty(info.bookId) ? new TxtChapterFactory(info, listener) : null;
                break;
            default:
                util = null;
                break;
        }
        return util == null ? RoChapterDownloadFactory.create(info.bookId, info.bookName, info.siteId, listener) : util;
    }

    public static void setChapterPositionCode(TextViewerActivity activity, int code) {
        activity.chapterPositionCode = code;
    }

    public static void callRunOnUiDelayed(TextViewerActivity activity, int delayMillis) {
        activity.runOnUiDelayed(delayMillis);
    }

    public static void setBackPressEnabled(TextViewerActivity activity, boolean enabled) {
        activity.backPressEnabled = enabled;
    }

    public static void callUpdateMenuAdInfo(TextViewerActivity activity) {
        activity.updateMenuAdInfo();
    }

    public static void callCheckAudioActive(TextViewerActivity activity, boolean pauseOnActive) {
        activity.checkAudioActive(pauseOnActive);
    }

    public static void callSyncReadingState(TextViewerActivity activity) {
        activity.syncReadingState();
    }

    public static TextDraw callGetTextDraw(TextViewerActivity activity) {
        return activity.textDraw;
    }

    public static void callSaveBookNote(TextViewerActivity activity, BookNoteBean note, BookChapterInfo chapterInfo, BookShelfItem shelfItem) {
        activity.shareBook(note, chapterInfo, shelfItem);
    }

    /** Whether the book is being read aloud. */
    public boolean isListening() {
        return getListenPlayState() == PlayerUiController.STATE_PLAYING;
    }

    public static void callHandleMessage(TextViewerActivity activity, Message msg) {
        activity.handleViewerMessage(msg);
    }

    public static boolean callIsPageStyleThree(BookChapterInfo chapterInfo) {
        return isPageStyleThree(chapterInfo);
    }

    public static void callRefreshPage(TextViewerActivity activity) {
        activity.safeRefresh();
    }

    public static void callSetScreen(TextViewerActivity activity, int option) {
        activity.setScreen(option);
    }

    public static void callBuyChapterFromAd(TextViewerActivity activity, BookChapterInfo chapterInfo, ProtocolData.BuyChapterFromAd ad) {
        activity.showChapterPayExpireNotify(chapterInfo, ad);
    }

    public static void retryLoadChapterDetail(TextViewerActivity activity, BookChapterInfo chapterInfo, boolean notifyObserver) {
        activity.loadChapterDetail(chapterInfo, notifyObserver);
    }

    public static void performFlingExit(TextViewerActivity activity) {
        activity.handleExitReading();
    }

    public static void confirmExit(TextViewerActivity activity) {
        activity.onBackPressedClose();
    }

    public static void setFinishing(TextViewerActivity activity, boolean finishing) {
        activity.finishing = finishing;
    }

    public static void cancelExit(TextViewerActivity activity) {
        if (activity.returnDialogHelper != null) {
            activity.returnDialogHelper.dismissDialog(activity);
        }
        // The offer shows once: closed, the next back key leaves the book.
        activity.returnPushDataHelper.clearChargeResponse();
    }

    public static void onChapterBatchDownloaded(TextViewerActivity activity) {
        activity.onChapterListLoaded();
    }

    public static void onBatteryCompartmentUpdated(TextViewerActivity activity) {
        activity.refreshDrawLayer();
    }

    public static void handleShareSuccess(TextViewerActivity activity) {
        activity.reloadChapterState();
    }

    public static SettingContent getSettingContent(TextViewerActivity activity) {
        return activity.settingContent;
    }

    public static ParagraphMarkPopupWindow getParagraphMarkPopup(TextViewerActivity activity) {
        return activity.paragraphMarkPopup;
    }

    public static void hidePopupWindows(TextViewerActivity activity) {
        if (activity.noteWindow != null && activity.noteWindow.isShowing()) {
            activity.noteWindow.dismiss();
        }
    }

    public static void updateBookNote(TextViewerActivity activity, BookNoteBean note) {
        activity.saveBookNote2(note);
    }

    public static void shareNote(TextViewerActivity activity, BookNoteBean note, BookChapterInfo chapterInfo) {
        ExecutorUtil.getExecutor().execute(new ShareBookRunnable(activity, activity.textOpenInfo, activity.activityRef, note, chapterInfo));
    }

    /** Reads the text a note marks from its chapter file, off the main thread, and hands it to listener on it. */
    public static void readNoteText(TextViewerActivity activity, BookNoteBean note, BookChapterInfo chapterInfo, NoteTextReadListener listener) {
        final WeakReference<TextViewerActivity> ref = activity.activityRef;
        ExecutorUtil.getExecutor().execute(() -> {
            String text = TextNoteWindow.buildNoteContent(note, chapterInfo, 0, ref);
            if (!StringUtil.isEmpty(text)) {
                FrameConst.runOnUiThread(ref.get(), () -> listener.onTextRead(text));
            }
        });
    }

    /** Asks for the note's text and saves the note with it. */
    public static void editNote(TextViewerActivity activity, BookNoteBean note, BookChapterInfo chapterInfo, TextOpenInfo openInfo) {
        final EditText input = new EditText(activity);
        input.setText(note.noteContent);
        new android.app.AlertDialog.Builder(activity)
                .setTitle(R.string.book_note_old)
                .setView(input)
                .setPositiveButton(R.string.common_btn_confirm, (dialog, which) -> {
                    note.noteContent = input.getText().toString();
                    activity.saveNoteInfo(note, chapterInfo);
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public void saveNoteInfo(BookNoteBean note, BookChapterInfo chapterInfo) {
        AppDBHelper.runOnDbThread(new SaveNoteRunnable(this, note, chapterInfo, (int) textDraw.getStartOffset(), textOpenInfo, activityRef));
    }

    /**
     * 弹出退出文本阅读界面的确认框
     */
    public final void showExitConfirmDialog() {
        ToastDialog.showWithResources(this, com.tormelin.R.string.hite_humoral, com.tormelin.R.string.hint_exit_textviewer, com.tormelin.R.string.cancel, com.tormelin.R.string.common_btn_confirm, false, new DialogUtil.ClickListenerInterface() {
            @Override
            public void doButton1() {
            }

            // Only the second button acts: it updates the chapter menu state and opens the chapter
            // menu. The first button only closes the dialog.
            @Override
            public void doButton2() {
                ChapterMenuUserHelper.updateState(true, false);
                TextViewerActivity.this.openChapterMenu();
            }
        });
    }

    /**
     * 更新书籍的状态信息
     */
    public void updateCurrentBookState() {
        // Does nothing for books without an id.
        if (StringUtil.isEmpty(getBookID())) {
            return;
        }
        sendBookStateUpdate(getBookID());
    }

    /**
     * 显示冷却完成弹窗
     */
    public final void showColdCompletePopup(AdvertiseColdDownManager.ColdInfo info) {
        // The popup shows only for type 1 with cooling open and page activity info present; any
        // missing piece shows nothing.
        if (info.type != 1) {
            return;
        }
        ROChapterDownloadUtil chapterUtil = this.chapterDownloadUtil;
        if (chapterUtil == null) {
            return;
        }
        ProtocolData.GetChaptersResponse chaptersResponse = chapterUtil.getChaptersResponse();
        if (chaptersResponse == null) {
            return;
        }
        ProtocolData.CoolingRule coolingRule = chaptersResponse.coolingRule;
        if (coolingRule == null || !coolingRule.isOpenCooling) {
            return;
        }
        ProtocolData.ReadPageActivityInfo pageActivityInfo = chaptersResponse.readPageActivityInfo;
        if (pageActivityInfo == null) {
            return;
        }
        AdvertiseColdCompletePopWindow completePopWindow = new AdvertiseColdCompletePopWindow(this, pageActivityInfo);
        completePopWindow.show();
    }

    public final void loadPageInsertAd(BookChapterInfo chapterInfo) {
        // Runs before every early return below, so all exits leave the earlier requester released.
        releaseAdvertiseRequester();

        // Page insert ads load only in mode 1.
        if (SettingContent.getInstance().pageInsertAdMode != 1) {
            return;
        }

        ViewAdvertiseWareHouse wareHouse = getWareHouse();
        if (wareHouse == null)
            return;

        if (chapterInfo == null)
            return;

        // Paid chapters never request a page insert ad.
        if (chapterInfo.needPay()) {
            return;
        }

        if (!chapterInfo.isAdFree()) {

            ProtocolData.ReadPageInsertAdInfo adInfo = chapterInfo.getReadPageInsertAdInfo();
            if (adInfo != null) {
                Bundle extra = new Bundle();
                extra.putString("KEY_SOURCE", "Core1");
                extra.putString("position", "pageInsertLoad");

                List<AdvertiseHelper.Advertise> advertiseList = AdvertiseTypeConverter.convert(adInfo.admobAdDList);
                // An empty converted list sends no request, so advertiseRequester keeps its value.
                if (advertiseList.isEmpty()) {
                    return;
                }

                advertiseRequester = wareHouse.enqueueRequest(advertiseList, extra, null);
            }
        } else {
            // Ad-free chapters request nothing and trim the cached ads instead.
            wareHouse.trimCache();
        }

    }

    public final void scheduleDelayedPreload(BookChapterInfo chapterInfo) {
        // Chapters without a book id are never preloaded.
        if (StringUtil.isEmpty(chapterInfo.bookId)) {
            return;
        }

        // Debounce: the same Runnable is removed and posted again, so repeated calls within 800 ms
        // push the preload back and only the last call runs it.
        Runnable loadPageInsertAdTask = pendingPreloadTask;
        if (loadPageInsertAdTask != null) {
            removeWork(loadPageInsertAdTask);
        }

        // The Runnable is created once and reused, which lets removeWork find the earlier post.
        if (pendingPreloadTask == null) {
            final WeakReference<TextViewerActivity> reference = activityRef;
            pendingPreloadTask = new Runnable() {
                @Override
                public void run() {
                    TextViewerActivity activity = reference.get();
                    if (com.tormelin.frame.Utils.isActivityDestroyed(activity))
                        return;
                    activity.prefetchChapters();
                }
            };
        }

        delayWork(pendingPreloadTask, 800L);
    }

    public final void refreshToolbar() {
        updateMenuItem(4, true);
    }

    public final void sendBookStateUpdate(final String bid) {
        // Asks for the opposite of the current push state: 1 when bookPushed is false, 0 when it
        // is true.
        int chapterFlag = 1 - (bookPushed ? 1 : 0);

        if (httpHelper == null) {
            return;
        }

        final WeakReference<TextViewerActivity> vc = new WeakReference<>(this);

        NetWriter web = new NetWriter();
        web.append("BookIDS", bid);
        web.append("StateType", chapterFlag);

        String apiString = web.url(70006);
        // The waiting indicator is hidden in both onError and onPulled, but only if the activity
        // is still reachable.
        showWaiting(0);

        HttpHelper.Builder builder = httpHelper.newBuilder();
        builder.setTag(70006);
        builder.setUrl(apiString);
        builder.setDataClass(ProtocolData.BaseResponse.class);
        builder.setForcePull(true);
        builder.setCallback(new HttpCallback<ProtocolData.BaseResponse>() {
            @Override
            public void onError(int errorCode, @Nullable Throwable throwable) {
                TextViewerActivity textViewerActivity = vc.get();
                if (textViewerActivity == null)
                    return;
                textViewerActivity.hideWaiting();
            }

            @Override
            public void onPulled(@Nullable ProtocolData.BaseResponse baseResponse) {
                TextViewerActivity textViewerActivity = vc.get();
                if (textViewerActivity == null)
                    return;
                textViewerActivity.hideWaiting();
                if (baseResponse == null) {
                    return;
                }
                // Only a resultState of 10000 changes the page ad flag and menu item 3; any other
                // state only shows the error toast.
                if (baseResponse.resultState == 10000) {
                    textViewerActivity.bookPushed = chapterFlag != 0;
                    ToastHelper.showToast(chapterFlag != 0 ? com.tormelin.R.string.menu_update_tip : com.tormelin.R.string.menu_update_tip2);
                    textViewerActivity.updateMenuItem(3, chapterFlag != 0);
                } else {
                    ToastHelper.showToast(com.tormelin.R.string.notify_me_by_new_chapter_error);
                }

            }
        });
        builder.get();
    }

    public final TextDrawScrollHelper createScrollHelper() {
        return new TextDrawScrollHelper(this, textDraw);
    }

    public final void refreshTextDraw() {
        TextDraw draw = textDraw;
        if (draw != null) {
            draw.refresh();
        }
    }

    /**
     * 刷新当前章节信息，限制调用频率
     */
    public final void refreshCurrentChapterInfo() {

        // Throttled to one call per 800 ms, keyed by the banner view id; stateBannerView must
        // already exist.
        if (!Utils.isClickAllowed(stateBannerView.getId(), 800)) {
            return;
        }

        executeChapterAction(getCurrentBookChapterInfo());
    }

    public final void loadAdForBitmap(PageBitmap pageBitmap) {
        if (pageBitmap == null)
            return;

        // The first page of a chapter always starts a fresh load. Later pages retry only after a
        // finished, failed request, never while one is pending or after one succeeded.
        if (pageBitmap.isChapterStart()) {
            loadPageInsertAd(pageBitmap.chapterInfo);
        } else {
            // 上次请求已结束但未成功时重新加载广告
            ViewAdvertiseWareHouse.AdvertiseRequester requester = advertiseRequester;
            if (requester != null && requester.completed && !requester.succeeded) {
                BookChapterInfo cur = pageBitmap.getCurrentChapterInfo();
                loadPageInsertAd(cur);
            }
        }
    }

    public final void showReadSourceToast() {
        int source = getIntent().getIntExtra("source", 0);
        // The source extra defaults to 0; only positive values show the toast.
        if (source > 0) {
            ReadSourceToast.show(this, source);
        }
    }

    public final void updateMenuItem(int index, boolean isActive) {
        readMenuHelper.setItemState(index, isActive);
    }

    public void saveBookNote(final BookNoteBean note) {
        // The note is saved on a background executor, off the calling thread.
        ExecutorUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                BookNoteHelper.save(note);
            }
        });
    }

    public void reloadChapterState() {
        TextViewerViewModel model = viewModel;
        if (model != null) {
            model.cancelChapterJobs();
        }

        BookChapterInfo chapterInfo = this.currentChapterInfo;
        // A free chapter, or no current chapter, is refreshed in place. A paid chapter clears all
        // cached pages and jumps back to offset 0 of the same chapter.
        if (chapterInfo == null || !chapterInfo.needPay()) {
            PageBitmapWareHouse warehouse = pageBitmapWareHouse;
            if (warehouse != null) {
                warehouse.refresh();
            }
            return;
        }
        pageBitmapWareHouse.clear();

        PageBitmapWareHouse.State currentState = new PageBitmapWareHouse.State();
        currentState.jump = true;
        currentState.offset = 0L;

        // Recorded before the jump is requested.
        pendingState = currentState;

        // 重新下载当前章节
        viewModel.jumpChapter(chapterDownloadUtil, chapterInfo.chapterIndex, null);
    }

    public final void handleBatteryCompartment(BatteryCompartmentDto dto) {
        // Only components that were drawn are reported.
        if (!dto.hasDraw) {
            return;
        }
        reportExposure(dto);
    }

    public final void reloadChapterContent() {
        BookChapterInfo chapter = this.currentChapterInfo;
        if (chapter == null)
            return;

        if (viewModel != null) {
            NovelReadPara param = createReadPara(true, 0);
            // Requests the current chapter index again rather than the next one.
            viewModel.downloadNextChapter(chapterDownloadUtil, param, chapter.chapterIndex);
        }
    }

    public final void showEndRecommend(int recommendType) {
        TextOpenInfo openInfo = this.textOpenInfo;
        if (openInfo == null) {
            return;
        }
        // Local files without a book id get the last-chapter toast and no recommend page.
        if (StringUtil.isEmpty(openInfo.bookId)) {
            ToastHelper.showToast(com.tormelin.R.string.last_chapter);
            return;
        }
        // The recommend page opens when the thread is idle, and only if the activity is still
        // valid. The menu is hidden and playback paused right away.
        final WeakReference<TextViewerActivity> reference = new WeakReference<>(this);
        workOnIdle(new Runnable() {
            @Override
            public void run() {
                TextViewerActivity activity = reference.get();
                if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
                    return;
                }
                EndRecommenActivity.start(activity, activity.getBookID(), activity.hasBookId(), 76);
            }
        });

        if (readMenuHelper.isShowing()) {
            updateToolbarVisibility(false);
        }

        PlayerUiController controller = playerUiController;
        if (controller != null) {
            controller.pause();
        }
    }

    public final void updateAutoPayFlag(final boolean autoBatchBuyState) {
        // The global auto-buy setting changes at once, while the per-book flag is written on the
        // DB thread. The book id is read on the calling thread before posting.
        SettingContent.getInstance().setAutoBuy(autoBatchBuyState ? 1 : 0);
        final String bookId = getBookID();
        AppDBHelper.runOnDbThread(new Runnable() {
            @Override
            public void run() {
                AppDBHelper.getCdlInfoDao().updateAutoBuy(autoBatchBuyState, bookId);
            }
        });
        TextDraw draw = textDraw;
        if (draw != null) {
            draw.refreshPage();
        }
    }

    public final void handleIntentChapter(Intent intent) {
        if (intent == null) {
            return;
        }

        BookChapterInfo currentChapterInfo = this.currentChapterInfo;
        ROChapterDownloadUtil chapterUtil = this.chapterDownloadUtil;
        ProtocolData.GetChaptersResponse chaptersResponse = chapterUtil == null ? null : chapterUtil.getChaptersResponse();
        if (chaptersResponse != null) {
            int index = intent.getIntExtra("chapterIndex", -1);
            if (index != -1) {
                // The position moves only when chapters are loaded, the intent names a chapter
                // other than the current one, and the response has a free card.
                if (currentChapterInfo == null || currentChapterInfo.chapterIndex != index) {
                    if (chaptersResponse.hasFreeCard) {
                        updateViewModelPosition(index, 1);
                    }
                }
            }
        }
        Intent readIntent = getIntent();
        if (null != readIntent) {
            // Carries receptpage from the current intent into the new one, with 0 when it is
            // absent.
            intent.putExtra("receptpage", readIntent.getIntExtra("receptpage", 0));
        }
        processIntent(intent, null);
    }

    public final void requestBookInfo() {
        if (httpHelper == null) {
            return;
        }
        String bookId = getBookId();
        if (StringUtil.isEmpty(bookId)) {
            return;
        }
        NetWriter web = new NetWriter();
        web.append("bid", bookId);
        String apiString = web.url(80009);
        final WeakReference<TextViewerActivity> reference = activityRef;
        HttpHelper.Builder builder = httpHelper.newBuilder();
        builder.setTag(80009);
        builder.setUrl(apiString);
        builder.setForcePull(true);
        builder.setDataClass(ProtocolData.Response_80009.class);
        builder.setCallback(new HttpCallback<ProtocolData.Response_80009>() {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_80009 response) {
                TextViewerActivity textViewerActivity = reference.get();
                if (textViewerActivity == null) {
                    return;
                }
                if (response == null) {
                    return;
                }
                // Only a resultState of 10000 is applied; errors and other states are ignored.
                if (response.resultState == 10000) {
                    textViewerActivity.applyBookStatusResponse(response);
                }
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable throwable) {
            }
        });
        builder.get();
    }

    public final void safeRefresh() {
        // Exceptions are logged and reported, not rethrown, so a failure here does not end the
        // caller.
        try {
            onReadingStarted();
        } catch (Exception e) {
            LogManager.logError(e);
            AnalyticsSa.reportException(e);
        }
    }

    public final void applyPageBitmapState(BookChapterInfo chapter, PageBitmapWareHouse.State state) {
        final PageBitmapWareHouse warehouse = pageBitmapWareHouse;
        if (warehouse == null)
            return;

        // clearFirst is applied before the chapter is set. If both jump and toLast are set, jump
        // wins. A null state loads normally.
        if (state != null && state.clearFirst) {
            warehouse.clear();
        }

        warehouse.setChapter(chapter);
        if (state == null) {
            warehouse.load();
            return;
        }

        if (state.jump) {
            warehouse.loadAt(chapter, state.offset);
        } else if (state.toLast) {
            warehouse.loadLastPage();
        } else {
            warehouse.load();
        }
    }

    public final void dispatchScrollMessage(Message message) {
        TextDrawScrollHelper helper = this.scrollHelper;
        if (helper != null) {
            helper.handleMessage(message);
        }
    }

    public final void releaseViewModel() {
        TextViewerViewModel model = viewModel;
        if (model != null) {
            model.cancelAllJobs();
        }
    }

    public void openTextInfo() {
        openTextInfo(textOpenInfo);
    }

    /**
     * 限时折扣倒计时结束后刷新，并刷新菜单中的折扣信息
     */
    public final void handleChaptersResponse(ProtocolData.GetChaptersResponse response) {
        // Runs before any new timeout is scheduled.
        cancelDelayedDraw();
        long limitMillis;
        if (response == null) {
            limitMillis = 0L;
        } else {
            // discountLimitTime is in seconds; 90 becomes 90000 ms. The 1000L factor makes the
            // product a long. A null response or a value <= 0 schedules no timeout.
            limitMillis = response.discountLimitTime * 1000L;
        }
        if (limitMillis > 0L) {
            final WeakReference<TextViewerActivity> reference = new WeakReference<>(this);
            delayWork(discountLimitTask = () -> onDiscountLimitTimeout(reference), limitMillis);
        }
        ReadMenuHelper helper = readMenuHelper;
        // The discount in the menu is only refreshed while the menu is showing.
        if (helper != null && helper.isShowing()) {
            boolean available = isChapterAvailable();
            readMenuHelper.updateDiscount(available, response);
        }
    }

    public void onPageChanged() {
        // Auto-scroll is turned off when the page changes.
        if (isAutoScrolling()) {
            setScrollEnabled(false);
        }
        loadPreviousChapterWithToast();
    }

    /**
     * 每隔30秒执行一次，共执行total - current次
     */
    public final void scheduleRepeatedPay(final int current, final int total) {
        if (current >= total) {
            return;
        }

        final WeakReference<TextViewerActivity> reference = new WeakReference<>(this);
        pendingTask = new Runnable() {
            @Override
            public void run() {
                TextViewerActivity activity = reference.get();
                // The chain stops when the activity is collected or invalid, because the next link
                // is only posted from inside a live run.
                if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
                    return;
                }
                // Clears pendingTask before the next link is posted, so between runs the field is
                // null and afterwards it holds only the newest scheduled Runnable.
                setDelayedTask(activity, null);
                PayBusinessWork.execute(7);
                activity.scheduleRepeatedPay(current + 1, total);
            }
        };
        ApplicationInit.handler.postDelayed(pendingTask, 1000 * 30);
    }

    /**
     * 加载书籍的自动购买设置
     *
     * @param bookid 书籍ID
     */
    public final void loadCdlSettings(final String bookid) {
        if (StringUtil.isEmpty(bookid))
            return;
        AppDBHelper.runOnDbThread(new Runnable() {
            @Override
            public void run() {
                if (!StringUtil.isEmpty(bookid)) {
                    // No stored record means auto-buy is off.
                    CdlInfo cdlInfo = AppDBHelper.getCdlInfoDao().findByBookId(bookid);
                    SettingContent.getInstance().setAutoBuy(cdlInfo != null && cdlInfo.autoBuy ? 1 : 0);
                }
            }
        });
    }
    public boolean languageChanged;
    /**
     * runPendingHalfScreenAction consumes this flag and resets it to false.
     */
    public boolean chargeSucceeded;

    // action whose link was executed; run again by runPendingHalfScreenAction
    public HalfScreenAction pendingHalfScreenAction;
    /**
     * Message 6 switches to full screen only while this is true.
     */
    public boolean jumpStatePending = false;
    public ProtocolData.Response_80009 inviteResponse;

    /**
     * This is set once the current chapter's page has been reported, which stops further reports.
     */
    public boolean pageBitmapHandled = false;

    public final void onReadingStarted() {
        // Nothing happens while auto-play is pending or while stopScroll2 reports true.
        if (this.autoPlayPending || stopScroll2()) {
            return;
        }

        BookNoteHelper.dismissNote(null, null);
        // In any listen state other than 4 the menu is not shown. Full-screen mode is entered only
        // when a jump state is pending.
        if (this.getListenPlayState() != 4) {
            if (this.jumpStatePending) {
                setFullScreenMode(true);
            }
            return;
        }

        View view = findViewById(com.tormelin.R.id.btn_right);
        String bookID = getBookID();
        if (view != null && !TextUtils.isEmpty(bookID)) {
            view.setVisibility(View.VISIBLE);

            // The animation is loaded once and reused. The 200 ms duration replaces whatever the
            // resource defines.
            if (showAnimation == null) {
                showAnimation = AnimationUtils.loadAnimation(this, com.tormelin.R.anim.show_left_anim);
                showAnimation.setDuration(200);
            }

            if (showAnimation != null) {
                view.startAnimation(showAnimation);
            }
        }

        if (shouldShowBottomWizard()) {
            // The delayed task holds the activity only weakly, so the activity is not kept alive
            // after it closes. The task exits once the activity is destroyed.
            WeakReference<TextViewerActivity> weakActivity = new WeakReference<>(this);
            runOnUiThread(() -> {
                TextViewerActivity activity = weakActivity.get();
                if (com.tormelin.frame.Utils.isDestroyed(activity)) {
                    return;
                }

                ViewGroup contentContainer = activity.contentContainer;
                if (contentContainer == null) {
                    return;
                }

                activity.wizardMenuHolder = new WizardMenuFirstViewHolder(activity,
                        contentContainer,
                        activity.getBookID(),
                        activity.readMenuHelper,
                        new WizardMenuFirstViewHolder.WizardCloseListener() {
                            @Override
                            public void onDismiss() {
                                TextViewerActivity activity1 = weakActivity.get();
                                if (activity1 == null) {
                                    return;
                                }

                                // The holder reference is dropped on dismiss so that a closed
                                // wizard is not reused.
                                activity1.wizardMenuHolder = null;
                            }
                        }
                );
                activity.setBottomWizardShown(false);
            }, 300);
        }

        boolean chapterAvailable = isChapterAvailable();
        ProtocolData.GetChaptersResponse volumesResponse = null;

        if (this.chapterDownloadUtil != null) {
            volumesResponse = this.chapterDownloadUtil.getChaptersResponse();
        }

        readMenuHelper.showMenu(textOpenInfo, chapterAvailable, volumesResponse);
        syncReadingState();
        textDraw.setMenuShow(true);
        if (stateBarTrusteer != null) {
            stateBarTrusteer.updateStateBar(settingContent.isStatusBarShown());
        }
        // The warehouse's current chapter is preferred, with currentChapterInfo as the fallback
        // when no warehouse exists.
        refreshReadMenuInfo(pageBitmapWareHouse == null ? currentChapterInfo : pageBitmapWareHouse.getCurrentChapter());
    }

    public final void notifyChapterChanged(BookChapterInfo chapterInfo) {
        ROChapterDownloadUtil chapterDownloadUtil = this.chapterDownloadUtil;
        if (chapterDownloadUtil == null) {
            return;
        }
        if (chapterInfo == null) {
            return;
        }
        if (viewModel != null) {
            viewModel.updateChapter(chapterDownloadUtil, chapterInfo);
        }
    }

    @Override
    public void onAutoScrollStop() {
        // Preview chapters never write reading history.
        if (currentChapterInfo != null && currentChapterInfo.isPreview()) {
            return;
        }

        // Any exception, including one from a null viewModel or textDraw, is swallowed so that a
        // failed save does not disturb stopping the scroll.
        try {
            ViewerActivity.Position position = getReadPosition();
            viewModel.saveReadingHistory(position, System.currentTimeMillis() - startTimeMillis);
        } catch (Exception unused) {
            unused.getMessage();
        }
    }

    public final void buyBatchChapters(HalfScreenAction payInfo, boolean isRetry) {
        BookChapterInfo book = getCurrentBookChapterInfo();
        if (book == null) {
            return;
        }

        ChapterBatchBuyBusiness.startBatchBuy(this, payInfo, book, isRetry, new ChapterBatchBuyBusiness.OnBatchBuyListener() {
        });
    }

    public final void showChapterPayExpireNotify(BookChapterInfo bookChapterInfo, ProtocolData.BuyChapterFromAd ad) {
        // The notice applies only to the chapter currently open, and never to free chapters.
        if (bookChapterInfo == null || currentChapterInfo == null || currentChapterInfo.chapterIndex != bookChapterInfo.chapterIndex) {
            return;
        }
        if (bookChapterInfo.isFree()) {
            return;
        }
        loadChapterWithMode(Utils.isChargeConfirmed(), 0x100);//reload the chapter

        if (ad != null) {
            String cacheKey = bookChapterInfo.chapterId + "_" + bookChapterInfo.getChapterKey() + "<";//"<" ends each entry
            String cacheValue = KVFactory.getDefault().getString("key_reward_expire_chapters", "");

            // The popup shows at most once per chapter id and key pair, for as long as that entry
            // remains in the stored value.
            if (!cacheValue.contains(cacheKey)) {
                new ChapterPayExpireNotifyPopupWindow(this, ad).show();

                StringBuilder strId = new StringBuilder(cacheValue);
                strId.append(cacheKey);
                // drop the oldest entry when the stored value gets too long
                if (strId.length() > 3000) {
                    // This removes everything up to and including the first "<", which is the
                    // oldest entry. Only one entry goes per append, so the stored value can stay
                    // slightly over 3000 characters. Example: "a_1<b_2<" plus "c_3<" over the
                    // limit becomes "b_2<c_3<".
                    strId.delete(0, strId.indexOf("<") + 1);
                }

                KVFactory.get("setting").putString("key_reward_expire_chapters", strId.toString());
            }

        }
    }

    public final void requestBookPushInfo(String bookId) {
        if (StringUtil.isEmpty(bookId)) {
            return;
        }
        NetWriter writer = new NetWriter();
        writer.append("bookId", bookId);
        WeakReference<TextViewerActivity> weakActivity = new WeakReference<>(this);
        HttpHelper.Builder builder = httpHelper.newBuilder();
        builder.setDataClass(ProtocolData.Response_1014.class);
        builder.setTag(1014);
        builder.setUrl(writer.url(1014));
        // forcePull is set so the push info is requested every time rather than taken from a
        // stored copy.
        builder.setForcePull(true);
        builder.setCallback(new HttpCallback<ProtocolData.Response_1014>() {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_1014 response) {
                TextViewerActivity activity = weakActivity.get();
                if (activity == null) {
                    return;
                }
                // Only a result state of 10000 is used. Errors and responses after the activity
                // has gone are ignored.
                if (response != null && response.resultState == 10000) {
                    activity.updateBookPushState(response.bookPushInfoList);
                }
            }

            @Override
            public void onError(int tag, @Nullable Throwable e) {
            }
        });
        builder.get();
    }

    public void openBookDetailSafely() {
        try {
            // Any Throwable from opening the detail page is swallowed.
            openBookDetailPage(false);
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    public final void setFullScreenMode(boolean full) {
        if (playerUiController != null && full) {
            playerUiController.reset();
            openChapterEndPage();
            if (getSavedPageIndex2() > 0) {
                setPayWaiting(true);
            }

            this.postReadTimingMessage();
        }

        if (readMenuHelper.isShowing()) {
            showReadMenu();
        }

        // In landscape only the listen flag and the screen mode change; the player is not shown.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            listenScreen = true;
            setScreen(0);
        } else {
            // FLAG_FORCE_NOT_FULLSCREEN keeps the status bar visible while the player panel is
            // shown.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            textDraw.setListenSettingShow(true);
            // playerUiController must be non-null outside landscape, because it is used here
            // without a check.
            playerUiController.setStartPosition(textDraw.getPageLocation());
            playerUiController.show();
        }
    }

    public final void buySingleChapter(HalfScreenAction payInfo) {
        AnalyticsFactory.getInstance().onEvent(this, "single_chapter_buy", null);
        loadChapterWithMode(false, 2);
    }

    public final void loadChapterPage(boolean isLoadContent, int jumpType, BookChapterInfo chapterInfo) {
        ROChapterDownloadUtil chapterDownloadUtil = this.chapterDownloadUtil;
        if (chapterDownloadUtil == null) {
            return;
        }

        if (chapterInfo == null) {
            // pageBitmapWareHouse must be non-null by the time a load runs, because it is used
            // here and at the clear below without a check.
            chapterInfo = pageBitmapWareHouse.getCurrentChapter();
        }
        if (chapterInfo == null) {
            return;
        }
        pageBitmapWareHouse.clear();

        NovelReadPara para = createReadPara(isLoadContent, jumpType);

        // A fresh State is created on every load and replaces any earlier pending one.
        pendingState = new PageBitmapWareHouse.State();
        boolean isFree = chapterInfo.isFree();
        // Free chapters always jump by paragraph. Paid chapters do so only when bit 0x100 is set
        // in jumpType. For example, 0x100 | 0x200 sets both this and the later clear.
        boolean jumpParagraph = isFree || (jumpType & 0x100) == 256;

        long mark = 0;
        // The saved mark offset is only used for paid chapters with bit 0x100 set. Free chapters
        // jump with an offset of 0.
        if (jumpParagraph && !isFree) {
            ViewerActivity.Position position = getReadPosition();
            mark = position == null ? 0 : position.markExcursion;
        }

        pendingState.jumpParagraph = jumpParagraph;
        pendingState.markExcursion = mark;
        pendingState.needLayout = true;
        pendingState.needNotify = true;

        viewModel.jumpChapter(chapterDownloadUtil, chapterInfo.chapterIndex, para);

        // Bit 0x200 clears the warehouse a second time, after jumpChapter has been issued. For
        // example, 0x300 sets both 0x100 and 0x200.
        if ((jumpType & 0x200) == 512) {
            if (pageBitmapWareHouse != null) {
                pageBitmapWareHouse.clear();
            }
        }
    }

    public final void hideParentTabs() {
        try {
            // If the parent is not a Changdu, the ClassCastException is caught and the tabs are
            // left as they are.
            Changdu changduTab = (Changdu) getParent();
            if (changduTab != null) {
                changduTab.setTabVisible(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void openBookDetailPage(boolean fetchBookInfo) throws Throwable {
        if (fetchBookInfo) {
            setMenuTitle("");
        }
        String primevalUrl = Utils.stripTrailingParams(getIntent().getStringExtra("key_primeval_url"));
        String bookId = getBookID();

        // The detail page opens only if there is a book id, either the current one or one parsed
        // from the key_primeval_url extra.
        if (!TextUtils.isEmpty(TextUtils.isEmpty(bookId) ? ViewerActivity.getBookId(primevalUrl) : bookId)) {
            BookDetailActivity.startForResult(getActivity(), getBookId(), fetchBookInfo, 0);
        }
    }

    public void requestParagraphComments(String chapterId, int paragraph, Rect anchor, String source) {
        // Repeated taps on the same chapter and paragraph within 1000 ms are ignored. Different
        // paragraphs are throttled separately because they use different keys.
        if (!Utils.isClickAllowed(("showParaComment" + chapterId + paragraph).hashCode(), 1000)) {
            return;
        }
        if (TextUtils.isEmpty(getBookID()) || httpHelper == null) {
            return;
        }

        BookChapterInfo chapterInfo = pageBitmapWareHouse == null ? null : pageBitmapWareHouse.findChapter(chapterId);
        if (chapterInfo == null) {
            return;
        }

        ProtocolData.Response_31002_Item paragraphItem = chapterInfo.getParagraph(paragraph);
        if (paragraphItem == null) {
            return;
        }
        // Scrolling stays disabled and the waiting indicator stays up until a callback reaches the
        // popup.
        setScrollEnabled(false);

        showWaiting(0);
        NetWriter netWriter = new NetWriter();

        netWriter.append("BookId", getBookID());
        netWriter.append("ChapterId", chapterId);
        netWriter.append("PIndex", paragraphItem.pIndex);
        netWriter.append("pi", 1);
        netWriter.append("ps", ParagraphMarkPopupWindow.PAGE_SIZE);
        String url = netWriter.url(31003);

        // activityRef must be set before this runs, because both callbacks dereference it.
        WeakReference<TextViewerActivity> weakActivity = activityRef;
        HttpHelper.Builder builder = httpHelper.newBuilder();
        builder.setDataClass(ProtocolData.Response_31003.class);
        builder.setForcePull(true);
        builder.setTag(31003);
        builder.setUrl(url);
        builder.setCallback(new HttpCallback<ProtocolData.Response_31003>() {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_31003 response) {
                TextViewerActivity activity = weakActivity.get();
                if (com.tormelin.frame.Utils.isDestroyed(activity)) {
                    return;
                }

                activity.onParagraphCommentsLoaded(chapterId, anchor, source, paragraphItem, response);
            }

            @Override
            public void onError(int tag, @Nullable Throwable e) {
                TextViewerActivity activity = weakActivity.get();
                if (com.tormelin.frame.Utils.isDestroyed(activity)) {
                    return;
                }

                // On error the popup is still shown, with a null response, so the paragraph opens
                // without new comments.
                activity.onParagraphCommentsLoaded(chapterId, anchor, source, paragraphItem, null);
            }
        });
        builder.get();
    }

    @Override
    public void handleActionLink(HalfScreenAction payInfo) {
        if (!StringUtil.isEmpty(payInfo.link)) {
            // The action is stored before the link runs so that it can be replayed later. An empty
            // link leaves any earlier pending action in place.
            pendingHalfScreenAction = payInfo;
            executeNdAction(payInfo.link);
        }
    }

    public final void reloadNovelData(HalfScreenAction halfScreenAction, boolean isRetry) {
        TextOpenInfo openInfo = textOpenInfo;
        if (openInfo == null) {
            return;
        }

        showWaitingAll();
        WeakReference<TextViewerActivity> weakActivity = activityRef;
        ExecutorUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                TextViewerActivity activity = weakActivity.get();
                if (activity == null) {
                    return;
                }

                // The request runs on the IO executor. The weak reference is checked again before
                // and on the UI thread, because the activity may close meanwhile.
                ProtocolData.BaseResponse response = NovelReadService.request(activity, openInfo.filePath, isRetry);

                if (com.tormelin.frame.Utils.isDestroyed(activity)) {
                    return;
                }
                Activity ownerActivity = weakActivity.get();
                if (ownerActivity == null) {
                    return;
                }
                ownerActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TextViewerActivity activity = weakActivity.get();
                        if (activity == null) {
                            return;
                        }

                        activity.hideWaitingAll();
                        // A null response only removes the waiting indicator. Any other response
                        // shows its errMsg and reloads the chapter.
                        if (response == null) {
                            return;
                        }

                        ToastHelper.showToast(response.errMsg);
                        activity.reloadChapter();
                    }
                });
            }
        });
    }

    public final void applyChargeBuyNow(ChargeBuyNow result) {
        ReturnPushDataHelper returnPushDataHelper = this.returnPushDataHelper;
        // pushResponse is overwritten on every call and becomes null when result is null.
        returnPushDataHelper.pushResponse = result == null ? null : result.response;
        if (result == null) {
            return;
        }

        BookChapterInfo chapterInfo = currentChapterInfo;
        boolean isLoadCurrentBookChapter = chapterInfo != null && chapterInfo.getChapterType() == 2;
        PageBitmap currentPageBitmap = getCurrentPageBitmap();
        if (currentPageBitmap == null) {
            return;
        }

        BookChapterInfo pageChapterInfo = currentPageBitmap.chapterInfo;
        if (pageChapterInfo != null) {
            // Buy-now info applies only when the shown page belongs to the charged chapter.
            // result.chapterInfo must be non-null here.
            if (pageChapterInfo.chapterIndex != result.chapterInfo.chapterIndex) {
                return;
            }
            ProtocolData.Response_200186 item = null;
            // Unless the current chapter type is 2, null is passed, which clears the buy-now info
            // and entrance.
            if (isLoadCurrentBookChapter) {
                item = result.response;
            }
            currentPageBitmap.setBuyNowInfo(item, this);

            LimitFreeCardViewHolder holder = limitFreeCardHolder;
            if (holder != null) {
                holder.bindBuyNowEntrance(item == null ? null : item.buyNowEntrance);
            }
        }
    }

    public final void updateViewModelPosition(int readType, int jumpType) {
        if (viewModel != null) {
            viewModel.jumpToPosition(chapterDownloadUtil, readType, jumpType);
        }
    }

    public final void onBackPressedClose() {
        // The reading time is saved before any dialog, link or navigation can interrupt closing.
        saveReadingTime();
        ReturnDialogHelper returnDialogHelper = this.returnDialogHelper;
        if (returnDialogHelper != null) {
            returnDialogHelper.dismissDialog(this);
        }

        if (inviteResponse != null) {
            String inviteCodeLink = KVFactory.getDefault().getString("INVITE_CODE_LINK", "");
            if (!TextUtils.isEmpty(inviteCodeLink)) {
                executeNdAction(inviteCodeLink);
                // The invite link is cleared after it runs, so it executes at most once.
                KVFactory.get("setting").putString("INVITE_CODE_LINK", "");
            } else {
                UserSessionInfo sessionInfo = SessionManage.sessionInfo;
                // The flag is stored per user id, with 0 when there is no session, so the close
                // link is handled once per user.
                String key = "KEY_CLOSE_LINK_EXECUTED" + (sessionInfo == null ? 0L : sessionInfo.getUserId());
                boolean executed = KVFactory.get("setting").getBoolean(key, false);
                if (!executed && !StringUtil.isEmpty(this.inviteResponse.closeLink)) {
                    KVFactory.get("setting").putBoolean(key, true);
                    ActivityRouter.goHome(this);
                }
            }
        }

        EpubParser.release();
        // After a language change the app restarts instead of only finishing this screen.
        if (languageChanged) {
            ActivityRouter.restart(this);
        } else {
            finish();
        }
    }

    public void showParagraphCommentPopup(String chapterId, ProtocolData.Response_31002_Item paragraphItem, BaseNdData.Pagination pageInfo, Rect paragraphRect, String bookGuid) {
        textDraw.setParagraphRect(paragraphRect);
        int[] location = new int[2];
        textDraw.getLocationOnScreen(location);
        int[] textSize = new int[]{textDraw.getWidth(), textDraw.getHeight()};//read textview size
        // The popup is created once and then reused. Later calls only push the new size and data
        // into it.
        if (paragraphMarkPopup != null) {
            paragraphMarkPopup.setTextSize(textSize);
            paragraphMarkPopup.update(paragraphItem, pageInfo, chapterId, paragraphItem.pIndex, bookGuid);
        } else {
            paragraphMarkPopup = new ParagraphMarkPopupWindow(
                    TextViewerActivity.this,
                    paragraphItem,
                    pageInfo,
                    getBookID(),
                    chapterId,
                    paragraphItem.pIndex,
                    bookGuid,
                    textSize
            );
        }
        // This method is used as it stands to get the rectangle's centre coordinates.
        int centerX = (paragraphRect.right - paragraphRect.left) / 2 + paragraphRect.left;
        int centerY = (paragraphRect.bottom - paragraphRect.top) / 2 + paragraphRect.top;
        // Only the y position is shifted, by the view's on-screen y offset; x is passed unchanged.
        // The third argument is two thirds of the rect height using integer division, so a height
        // of 100 gives 66.
        paragraphMarkPopup.showAt(centerX, centerY + location[1], (paragraphRect.height()) * 2 / 3);
    }

    /** A pay-wall button that plays a rewarded ad: its link runs, and readers refresh once the reward came. */
    public final void handleWatchAdAction(HalfScreenAction action, boolean isRetry) {
        if (StringUtil.isEmpty(action.link)) {
            return;
        }
        ActionFactory.executeAction(this, action.link, new AdvertiseActionHandler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 9088) {
                    BookReadReceiver.sendRefresh(true, 1, null);
                }
            }
        });
    }

    /** The online book's catalog; the chapter picked there comes back as request 1236. */
    public final void showChapterCatalog() {
        Intent intent = new Intent(this, ROChapterActivity.class);
        intent.putExtra("from", "TextViewer");
        intent.putExtra("bookid", getBookID());
        intent.putExtra("bookname", getCurrentBookName());
        intent.putExtra("siteid", textOpenInfo.siteId);
        intent.putExtra("chaptersurl", chapterDownloadUtil == null ? "" : chapterDownloadUtil.getChaptersUrl());
        intent.putExtra("chapterIndex", currentChapterInfo == null ? 0 : currentChapterInfo.chapterIndex);
        startActivityForResult(intent, 1236);
    }

    public void executeHalfScreenAction(HalfScreenAction halfScreenAction, boolean isRetry) {
        switch (halfScreenAction.style) {
            case 0:
                // Auto-buy is enabled only while chapterLoaded is false, and type 7 flips that
                // flag. A retry adds bit 16 to the mode: 64 + 16 = 80.
                Utils.setChargeConfirmFlag(!chapterLoaded);
                loadChapterWithMode(false, isRetry ? 80 : 64);
                break;
            case 1:
                reloadNovelData(halfScreenAction, isRetry);
                break;
            // Types 2 and 6 both go to batch buying. Type 4 and any unlisted type do nothing.
            case 2:
                buyBatchChapters(halfScreenAction, isRetry);
                break;
            case 3:
                buySingleChapter(halfScreenAction);
                break;
            case 5:
                handleWatchAdAction(halfScreenAction, isRetry);
                break;
            case 6:
                buyBatchChapters(halfScreenAction, isRetry);
                break;
            case 7:
                chapterLoaded = !chapterLoaded;
                break;
            default:
                break;
        }
    }

    public final void onParagraphCommentsLoaded(String chapterId, Rect paragraphRect, String bookGuid, ProtocolData.Response_31002_Item paragraphItem, ProtocolData.Response_31003 commentResponse) {
        // The waiting indicator is hidden first so that it also goes away on the early return.
        hideWaiting();
        if (paragraphItem == null) {
            return;
        }
        BaseNdData.Pagination pageInfo = null;
        // Comments are replaced only when the result state is 10000. Otherwise the paragraph keeps
        // its earlier comments and the popup gets null paging.
        if (commentResponse != null && commentResponse.resultState == 10000) {
            // write comment list into paragraph
            if (paragraphItem.commentData == null) {
                paragraphItem.commentData = new ArrayList<>();
            } else {
                // The list is cleared before adding, so each load replaces the comments rather
                // than appending to them.
                paragraphItem.commentData.clear();
            }
            paragraphItem.commentData.addAll(commentResponse.commentData);
            pageInfo = commentResponse.pageInfo;
        }
        showParagraphCommentPopup(chapterId, paragraphItem, pageInfo, paragraphRect, bookGuid);
    }

    public final void cancelPendingTasks() {
        Handler uiHandler = this.uiHandler;
        if (uiHandler != null) {
            // Passing null removes every pending callback and message on that handler.
            uiHandler.removeCallbacksAndMessages(null);
        }
        Handler toolHandler = toolControlHandler;
        if (toolHandler != null) {
            toolHandler.removeCallbacksAndMessages(null);
        }
        Handler handler = readTimingHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public final void applyReadingSettings() {
        // The change flag is set before the menu reloads the settings, and the page is redrawn
        // last.
        SettingContent.getInstance().settingChanged = true;
        readMenuHelper.updateSetting(true);
        if (textDraw != null) {
            textDraw.refreshPage();
        }
    }

    public final void runPendingHalfScreenAction() {
        if (chargeSucceeded) {
            HalfScreenAction payInfo = pendingHalfScreenAction;
            if (payInfo != null) {
                // The action is replayed with isRetry set to true. For action type 0 this selects
                // mode 80 instead of 64.
                executeHalfScreenAction(payInfo, true);
            }
        }
        // Both fields are reset whether or not the action ran. An action is replayed at most once,
        // and it is dropped if no charge succeeded since the link was executed.
        pendingHalfScreenAction = null;
        chargeSucceeded = false;
    }

    public final void onPageBitmapShown(PageBitmap pageBitmap) {
        if (pageBitmapHandled) {
            return;
        }
        // This runs on every call until a page is handled, even when pageBitmap is null.
        ReadOnlineNdAction.clearPending();
        if (pageBitmap == null) {
            return;
        }
        BookChapterInfo chapterInfo = pageBitmap.getChapterInfo();
        if (chapterInfo == null) {
            return;
        }
        BookChapterInfo current = this.currentChapterInfo;
        if (current == null) {
            return;
        }

        String chapterId = chapterInfo.chapterId;
        String currentId = current.chapterId;
        // A chapter with a null id counts as matching. The shown chapter is then reported once,
        // because the flag stops later calls.
        if (chapterId == null || chapterId.equals(currentId)) {
            pageBitmapHandled = true;
            if (ReadOnlineNdAction.takeListen(getBookID())) {
                startListen(false, 0);
            }
            TextReadingReporter textReadingReporter = this.readingReporter;
            if (textReadingReporter != null) {
                readingReporter.reportChapterShown(this.currentChapterInfo);
            }
            updateBannerPercent();
        }
    }
    public final static int MSG_MENU_FOLD = 3326;
    public final static int MSG_READ_COUNT = 3329;
    public static final short LAST_READ_STATE = 15;
    public static final long REFRESH_INTERVAL = 200L;

    public static final String LISTEN_BOOK = "listen_book";
    public static final boolean DEBUG = false;
    public static final int TWO_PAGE_MODE = 2;

    public static final int REQUEST_CODE_PAY = 11121;

    public static final int MENU_SLIDE_OUT = -1;
    public static final int MENU_SLIDE_IN = -2;

    public final static int AUTO_SCROLL_NOT_STARTED = 100000;

    public final static int AUTO_PLAY_ON_LOCK = 100007;

    public boolean pendingScrollEnabled;
    public WizardMenuFirstViewHolder wizardMenuFirstViewHolder;
    public boolean needRedraw;
    public TextReadingReporter textReadingReporter;
    public BookChapterInfo loadedChapterInfo;
    public BookDetailAdReadHolder bookDetailAdReadHolder;

    /**
     * 延时任务
     */
    public Runnable pendingRunnable;
    public View overlayView = null;
    public boolean autoScrollState = false;
    public boolean chargeSuccessNotified = false;
    public boolean pageTurned = false;
    public int pendingPageIndex = 0;
    public boolean playing = false;
    public boolean pendingChargeSuccess = false;
    public boolean countingDown = false;
    public int readTimingCount = 0;
    public boolean waitingStopped = false;

    public void removeBookInBackground() {
        final long chargeOffset = settingContent.readMode == 0 ? textDraw.getPageLocation()
                : textDraw.getPageLocation();
        final int chapterIndex = settingContent.readMode == 0 ? textDraw
                .getFirstLineChapterIndex() : textDraw.getPageChapterIndex();

        final long chapterPos = settingContent.readMode == 0 ? textDraw.getPageLocation()
                : textDraw.getPageLocation();
        final int paragraphIndex = settingContent.readMode == 0 ? textDraw
                .getFirstLineParagraphIndex() : textDraw.getPageParagraphIndex();

        final int startOffset = (int) textDraw.getPageLocation();
        final int endOffset = (int) textDraw.getPageEnd();

        String lastPageText = settingContent.readMode == 0 ? textDraw
                .getFirstLineText() : textDraw.getPageText();
        final int readLength = (int) textDraw.getPageLocation();
        // Newlines become spaces so the bookmark text is one line; trim runs first, so leading or
        // trailing newlines are dropped rather than turned into spaces.
        final String pageText = lastPageText.trim().replace('\n', ' ');
        final float chargePercent = textDraw.getReadPercent() / 100f;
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
                boolean succ = hasBookMarkAt(chargeOffset, chapterIndex, chapterPos, paragraphIndex, startOffset, endOffset, bookChapterInfo, info);

                final boolean marked;
                final String content;
                if (succ) {
                    if (deleteBookMarkAt(chargeOffset, chapterIndex, chapterPos, paragraphIndex, startOffset, endOffset, bookChapterInfo, info)) {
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
                            activity.syncReadingState();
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
                if (TextViewerActivity.this.toolControlHandler != null) {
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
            checkBatteryCompartment(chapterInfo);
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
                    ChapterMenuHelper.appendOrder(ChapterMenuHelper.buildUrl("", getBookID(), getBookTypeFromIntent()), reverse ? 1 : 0),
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
                        ChapterMenuUserHelper.updateState(true, reverse);
                    }
                }

                @Override
                public void onReadUserDoSuccess(ProtocolData.Response_7001 userDoResponse) {
                    TextViewerActivity thisObj = activityRef.get();
                    if (thisObj == null)
                        return;

                    ChapterMenuUserHelper.updateState(true, reverse);
                }
            });
        }
    }

    public boolean isGuideShowing() {
        if (thirdGuidePopHolder != null) {
            return thirdGuidePopHolder.isVisible();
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
        // the open message. updateMenuItem gets the new value.
        boolean isOpen = settingContent.isParaCommentOpen();
        ToastHelper.showToast(!isOpen ? com.tormelin.R.string.para_switch_open : com.tormelin.R.string.para_switch_close, Gravity.CENTER, 1);
        settingContent.toggleParaComment();
        updateMenuItem(8, !isOpen);

        TextDraw draw = textDraw;
        if (draw != null) {
            draw.refreshDraw(true);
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
                textDraw.refreshPage();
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
        TextReadingReporter reporter = readingReporter;
        if (reporter == null) {
            return;
        }
        reporter.report(chapterInfo, 1);
    }

    public final void updateReadState() {
    }

    public void stopWaiting() {
        waitingStopped = true;
        cancelPendingRunnable();
    }

    public void recyclePages() {
        PageBitmapWareHouse wareHouse = pageBitmapWareHouse;
        if (wareHouse != null) {
            wareHouse.clear();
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

        BookChapterInfo currentChapter = wareHouse == null ? null : wareHouse.getCurrentChapter();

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
            boolean isRequestRead = dialogHelper != null && dialogHelper.hasDialogFragment();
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
        if (readingReporter == null) {
            return;
        }

        TextOpenInfo openInfo = this.textOpenInfo;
        if (openInfo == null) {
            return;
        }

        // The read is reported only when the chapter belongs to the book this viewer opened.
        boolean isCurrentBook = chapterInfo != null && StringUtil.isSame(chapterInfo.bookId, openInfo.bookId);
        if (isCurrentBook) {
            readingReporter.reportRead(chapterInfo);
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
            intent.putExtra("absolutePath", chapterInfo.filePath);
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

    /**
     * Time in ms of the last accepted contents open, used for the 2000 ms repeat check.
     */
    public long lastMenuClickTime = 0L;

    public final void loadPreviousChapter(boolean userTap) {
        if (viewModel == null) return;
        if (chapterDownloadUtil == null) return;
        // A request made while the warehouse is busy is ignored rather than queued, so page turns
        // never overlap.
        if (pageBitmapWareHouse != null && pageBitmapWareHouse.isBusy()) {
            return;
        }
        BookChapterInfo curChapter = pageBitmapWareHouse != null ? pageBitmapWareHouse.getCurrentChapter() : null;
        if (curChapter == null) return;

        int preIndex = curChapter.chapterIndex - 1;
        // At chapter 0 the index below is -1, which shows the first-chapter toast. Any other
        // out-of-range index returns without a toast.
        if (viewModel.isChapterOutOfRange(preIndex, chapterDownloadUtil)) {
            if (curChapter.chapterIndex == 0) {
                ToastHelper.showToast(com.tormelin.R.string.first_chapter);
            }
            return;
        }

        // Only user taps turn the page here, and only when isFastClick reports true for the view
        // id with a 4000 ms window. Non-user calls stop after the range check.
        if (userTap && textDraw != null && pageBitmapWareHouse != null) {
            if (Utils.isClickAllowed(textDraw.getId(), 4000)) {
                pageBitmapWareHouse.showPreviousPage();
            }
        }
    }

    public final void loadChapterWithCallback(int pageIndex, boolean byUser) {
        // The listener holds the activity weakly and returns if it has been destroyed before the
        // chapter arrives.
        WeakReference<TextViewerActivity> activityRef = new WeakReference<>(this);
        if (chapterDownloadUtil != null) {
            chapterDownloadUtil.addChapterLoaderListener(new ROChapterDownloadUtil.ChapterLoaderListener() {
                @Override
                public void onChapterLoaded(String filePath, ProtocolData.NdErrInfo error) {
                    TextViewerActivity activity = activityRef.get();
                    if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
                        return;
                    }
                    ROChapterDownloadUtil utilAfter = activity.chapterDownloadUtil;
                    activity.handleChaptersResponse(utilAfter != null ? utilAfter.getChaptersResponse() : null);
                }
            });
        }
    }

    public final void onChapterListLoaded() {
        // Posts the view-state reset with zero delay, so it runs after this method returns rather
        // than inside it.
        runOnUiDelayed(0);
        refreshReadMenuInfo(getCurrentBookChapterInfo());
        ROChapterDownloadUtil downloadUtil = chapterDownloadUtil;
        ProtocolData.GetChaptersResponse chapters = downloadUtil == null ? null : downloadUtil.getChaptersResponse();
        styleDViewTouchMonitor.setChaptersResponse(chapters);
        ProtocolData.CoolingRule coolingRule = chapters == null ? null : chapters.coolingRule;
        // A missing chapter response passes null as the cooling rule.
        AdvertiseColdDownManager.Companion.setCoolingRule(coolingRule);
        prefetchChapters();
        ProtocolData.WatchVideoDelAdVo noAdInfo = chapters == null ? null : chapters.watchVideoDelAd;
        if (noAdInfo != null) {
            // The no-ad end time is compared with the wall clock. An end time 90000 ms ahead
            // schedules the refresh in 90 s. An end time already past schedules nothing.
            long remaining = noAdInfo.noAdEndTime - System.currentTimeMillis();
            if (remaining > 0L) {
                WeakReference<TextViewerActivity> reference = new WeakReference<>(this);
                // 免广告时间结束时刷新
                delayWork(delayedTask = new Runnable() {
                    @Override
                    public void run() {
                        TextViewerActivity activity = reference.get();
                        if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
                            return;
                        }
                        activity.onNoAdTimeEnd();
                    }
                }, remaining);
            }
        }
        reloadChapterState();
        // The download util is read from the field again at this point instead of reusing
        // downloadUtil from above.
        ROChapterDownloadUtil utilAfter = chapterDownloadUtil;
        handleChaptersResponse(utilAfter != null ? utilAfter.getChaptersResponse() : null);
    }

    /**
     * dto must be non-null. Its sensors data is attached to an element click event for the
     * watch-ad element.
     */
    public final void trackAdClick(AdmobAdDto20018 dto) {
        JSONObject object = TrackPositionHelper2.createTrackData(SaConst.READ_WATCH_AD.id);
        TrackExtraData.Builder builder = new TrackExtraData.Builder();
        String sensorsData = dto.sensorsData;
        TrackExtraData extraData = builder.extraData;
        extraData.sensorsData = sensorsData;
        TrackPositionHelper2.appendExtraData(object, extraData);
        TrackPositionHelper2.trackEvent(this, "element_click", object);
    }

    /**
     * Nothing loads while isWaiting() is true.
     */
    public final void loadNextChapter() {
        if (isWaiting()) {
            return;
        }

        BookChapterInfo currentChapter = pageBitmapWareHouse != null ? pageBitmapWareHouse.getCurrentChapter() : null;
        if (currentChapter == null) return;

        // 需要加载的章节index
        int targetIndex = currentChapter.chapterIndex + 1;
        int totalChapters = chapterDownloadUtil != null ? chapterDownloadUtil.getChapterCount() : 0;
        // Past the last chapter, the request is handed to tryLoadNextChapter. With 20 chapters,
        // current index 19 gives target 20 > 19. When the count is 0 the bound is not checked and
        // the load goes ahead.
        if (totalChapters > 0 && targetIndex > totalChapters - 1) {
            tryLoadNextChapter(true);
            return;
        }

        // The new chapter opens at its start with progress 0. The state is stored before the load
        // request is issued.
        PageBitmapWareHouse.State state = new PageBitmapWareHouse.State();
        state.fromStart = true;
        state.progress = 0L;
        pendingState = state;

        NovelReadPara readPara = createReadPara(true, 0);

        viewModel.loadChapter(chapterDownloadUtil, targetIndex, readPara);
    }

    @Override
    public void onReadBgChanged() {
        if (pageBitmapWareHouse != null) {
            pageBitmapWareHouse.onBackgroundChanged();
        }
        if (textDraw != null) {
            textDraw.refreshDraw(true);
        }
        if (stateBannerView != null) {
            stateBannerView.setColor(StateBarHelper.getTextColor());
        }
        if (readBannerManager != null) {
            readBannerManager.refreshColor();
        }
    }

    public final void pushToShelfIfNeeded(int triggerChapterIndex) {
        pushToShelfAction(triggerChapterIndex, true, false);
    }

    public final void handleViewerMessage(Message message) {
        // While the viewer is disabled, every message is dropped except MESSAGE_CHECK_CODE. The
        // gate runs before the switch, so no case below runs in that state.
        if (!isEnable && message.what != MESSAGE_CHECK_CODE) {
            return;
        }

        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        switch (message.what) {
            case -12:
                hideMenuPanel();
                break;
            case -8:
                if (textDraw != null) {
                    textDraw.setJumping(false);
                }
                break;
            case 9:
                if (message.obj != null && message.obj instanceof String) {
                    ViewPictureActivity.launch(TextViewerActivity.this,
                            (String) message.obj, getCurrentBookName());
                }
                break;
            case 12:
                reloadChapter();
                break;
            case 3326: {
                BookExcursionState excursionState = new BookExcursionState(0);
                fillExcursionState(excursionState);
                textDraw.getExcursionController().setState(excursionState);
                syncExcursionMenu();
                break;
            }
            case 11111:
                tryLoadNextChapter(true);
                break;
            case 11121:
                loadPreviousChapter(true);
                break;
            case -6:
                if (playerUiController != null) {
                    playerUiController.setShowing(false);
                    openChapterEndPage();
                }
                break;
            case -5:
                textDraw.clearSelection();
                break;
            case -2:
                // An open brightness panel takes priority: it is hidden, and the menu is left as
                // it is.
                if (brightnessRegulator != null && brightnessRegulator.isBrightnessShow()) {
                    brightnessRegulator.hideBrightnessPanel();
                } else if (readMenuHelper.isShowing()) {
                    showReadMenu();
                }
                break;
            case -1:
                textDraw.clearSelection();
                break;
            case 1:
                handleBack();
                break;
            case 2:
                // Brightness panel first. Otherwise a hidden menu triggers a refresh, and a
                // showing menu goes to showReadMenu.
                if (brightnessRegulator != null && brightnessRegulator.isBrightnessShow()) {
                    brightnessRegulator.hideBrightnessPanel();
                } else if (!readMenuHelper.isShowing()) {
                    safeRefresh();
                } else {
                    showReadMenu();
                }
                break;
            case 5:
                handleMenuAction();
                break;
            case 6:
                // Full screen is entered only while a jump state is pending.
                if (jumpStatePending) {
                    setFullScreenMode(true);
                }
                break;
            case 113:
                dispatchScrollMessage(message);
                break;
            case 114:
                onPageChanged();
                break;
            case 1111:
                tryLoadNextChapter(false);
                break;
            case 1112:
                loadPreviousChapter(false);
                break;
            case 3328:
                scrollToOffset(message.arg1);
                break;
            case 3329:
                handleTurnDirection(message.arg1);
                break;
            case 100003:
                if (noteWindow != null && noteWindow.isShowing()) {
                    noteWindow.dismiss();
                    textDraw.setPopWndShowing(false);
                }
                break;
            case 100004:
                if (noteWindow != null && noteWindow.isShowing()) {
                    noteWindow.dismiss();
                }
                break;
            // Any open note window is dismissed before a new one is shown for the selected note.
            case 100005:// 划线后
                if (noteWindow != null && noteWindow.isShowing()) {
                    noteWindow.dismiss();
                    textDraw.setPopWndShowing(false);
                }
                noteWindow = showNoteWindow(com.tormelin.R.array.text_note_add, BookNoteHelper.getSelectedNote(), BookNoteHelper.selectedChapterInfo);
                break;
            case 100006:
                if (noteWindow != null && noteWindow.isShowing()) {
                    noteWindow.dismiss();
                    textDraw.setPopWndShowing(false);
                }
                // The edit window is shown for the touched note, and the draw view is told a popup
                // is up.
                noteWindow = showNoteWindow(com.tormelin.R.array.text_note_edit, BookNoteHelper.getSelectedNote(), textDraw.getPageChapterInfo());
                textDraw.setPopWndShowing(true);
                break;
            case 100007: {// 已划线段点击
                String noteIds = (String) message.obj;
                // Ids arrive comma-separated. More than one id opens the list editor for a result,
                // and a single id only dismisses the open note window.
                String[] noteStr = noteIds.split(",");
                if (noteStr.length > 1) {
                    Intent intent = new Intent(TextViewerActivity.this, BookNoteEditListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("booknoteids", noteIds);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_NOTE_EDIT);
                } else {
                    if (noteWindow != null && noteWindow.isShowing()) {
                        noteWindow.dismiss();
                        textDraw.setPopWndShowing(false);
                    }
                }
                break;
            }
            case 100008:
                // A MotionEvent gives raw screen coordinates for hiding the panel at that point.
                // Any other payload hides it without a point.
                if (brightnessRegulator != null && message.obj != null
                        && message.obj instanceof MotionEvent) {
                    MotionEvent event = (MotionEvent) message.obj;
                    PointF point = new PointF(event.getRawX(), event.getRawY());
                    brightnessRegulator.hideBrightnessPanel(point);
                } else if (brightnessRegulator != null) {
                    brightnessRegulator.hideBrightnessPanel();
                }
                break;
            case 100011:
                // Turns off auto brightness in the settings and in the regulator, so both agree.
                settingContent.setAutoBrightness(false);
                if (brightnessRegulator != null) {
                    brightnessRegulator.setAutoBrightnessOutside(false);
                }
                break;
            case 100012:
                // The gift page opens only for a non-empty book id other than "0".
                if (!TextUtils.isEmpty(getBookID()) && !TextUtils.equals("0", getBookID())) {
                    GiftSendActivity.launch(TextViewerActivity.this, getBookID(), "", "2", 0);
                }
                break;
            default:
                break;
        }
    }

    public final void resetMenuItem() {
        updateMenuItem(4, false);
    }

    /**
     * Any Throwable from opening the detail page is swallowed so it cannot reach the caller.
     */
    public void saveReadingProgressSafely() {
        try {
            openBookDetailPage(true);
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    public void refreshDrawLayer() {
        if (textDraw != null) {
            textDraw.refreshDraw(true);
        }
    }

    /**
     * Unlike loadPreviousChapter, this method requests the previous chapter itself. When no
     * previous chapter exists, it clears any text selection first.
     */
    public final void loadPreviousChapterWithToast() {
        BookChapterInfo curChapter = pageBitmapWareHouse != null ? pageBitmapWareHouse.getCurrentChapter() : null;
        if (curChapter == null) return;
        if (chapterDownloadUtil == null) return;
        if (viewModel == null) return;

        int preIndex = curChapter.chapterIndex - 1;
        if (viewModel.isChapterOutOfRange(preIndex, chapterDownloadUtil)) {
            textDraw.clearSelection();
            if (curChapter.chapterIndex == 0) {
                ToastHelper.showToast(getString(com.tormelin.R.string.first_chapter));
            }
            return;
        }

        PageBitmapWareHouse.State state = new PageBitmapWareHouse.State();
        state.fromStart = true;
        state.progress = 0L;
        pendingState = state;

        NovelReadPara readPara = createReadPara(true, 0);

        viewModel.loadChapter(chapterDownloadUtil, preIndex, readPara);
    }

    @Override
    public void onWatchAdClicked(View view, AdmobAdDto20018 info) {
        if (view == null || info == null) {
            return;
        }
        BookChapterInfo currentBookChapterInfo = getCurrentBookChapterInfo();
        if (currentBookChapterInfo == null) {
            return;
        }

        // Show type 3 opens the half-screen task panel and records the click. Every other type
        // runs the ad's action link.
        if (info.showType == 3) {
            //半屏
            HalfBrowseTaskFragment.Companion.show(this, info, currentBookChapterInfo);
            trackAdClick(info);
            return;
        }

        // The view is held weakly so the ad callbacks never keep it alive.
        WeakReference<View> contextWeakReference = new WeakReference<>(view);

        ActionFactory.executeAction(AndroidCompatUtils.getActivity(view),
                info.ndactionLink, new AdvertiseActionHandler() {
                    @Override
                    public void onAdError(AdvertiseError error) {
                        super.onAdError(error);
                        Activity activity = AndroidCompatUtils.getActivity(contextWeakReference.get());
                        if (com.tormelin.frame.Utils.isActivityDestroyed(activity))
                            return;
                        RechargeUnlockDataHelper.INSTANCE.loadDialog(activity, currentBookChapterInfo, 1);
                    }

                    @Override
                    public void onAdReward(AdvertiseInfo advertiseInfo) {
                        super.onAdReward(advertiseInfo);
                    }

                    @Override
                    public void handleMessage(Message msg) {
                        // After the reward message, readers are told to refresh. Page style three
                        // stops there, with no dialog.
                        if (msg.what == 9088) {
                            BookReadReceiver.sendRefresh(true, 1, null);
                            if (TextViewerActivity.callIsPageStyleThree(currentBookChapterInfo)) {
                                return;
                            }
                            View targetView = contextWeakReference.get();
                            if (targetView == null)
                                return;

                            // The dialog gets a new dto built from info with the watch count one
                            // higher. The count on info itself is not incremented.
                            AdmobAdDto20018 adDto = new AdmobAdDto20018(info);
                            adDto.currentWatchNum++;

                            WatchAdvertiseFreeChapterManager.INSTANCE.showDialogIfNeeded(
                                    com.tormelin.AndroidCompatUtils.getActivity(targetView), adDto, true,
                                    currentBookChapterInfo);
                        }
                    }
                });
    }

    /**
     * Guards run in order: open info, book id, shelf state, then threshold. A threshold of 0 or
     * less disables auto-push even when useThreshold is false. With threshold 5, trigger 4 returns
     * and trigger 5 pushes.
     */
    public final void pushToShelfAction(int triggerChapterIndex, boolean useThreshold, boolean isAutoAdd) {

        TextOpenInfo openInfo = textOpenInfo;
        if (openInfo == null) {
            return;
        }
        if (StringUtil.isEmpty(getBookID())) {
            return;
        }

        // 在书架上
        if (openInfo.inShelf) {
            return;
        }

        int thresholdChapterIndex = StyleViewBuilder.getAddShelfChapterIndex();
        if (thresholdChapterIndex <= 0) {
            return;
        }

        if (useThreshold) {
            if (triggerChapterIndex < thresholdChapterIndex) {
                return;
            }
        }

        NdAction.Builder pushActionBuilder = PushToShelfNdAction.createPushActionWithToast(getBookID(), triggerChapterIndex, isAutoAdd);
        pushActionBuilder.addParameter("sa_element_id", SaConst.ADD_TO_SHELF.id);
        executeNdAction(pushActionBuilder.build());

        if (readMenuHelper != null) {
            readMenuHelper.updateShelfButton();
        }
    }

    public final void reportReadingProgress(int direction) {
        if (readingReporter != null) {
            readingReporter.report(direction);
        }
    }

    public void showReadMenu() {
        updateToolbarVisibility(true);
    }

    public void openChapterContents() {
        TextOpenInfo openInfo = this.textOpenInfo;
        if (openInfo == null) {
            return;
        }
        BookChapterInfo currentBookChapterInfo = getCurrentBookChapterInfo();
        if (currentBookChapterInfo == null) {
            return;
        }
        // 两秒内重复点击不处理
        if (System.currentTimeMillis() - lastMenuClickTime >= 2000L) {
            lastMenuClickTime = System.currentTimeMillis();
            updateToolbarVisibility(false);
            String bookID = getBookID();
            int chapterIndex = currentBookChapterInfo.chapterIndex;
            String chapterName = currentBookChapterInfo.chapterName;
            // Epub contents open for a result with request code 10010. Rar, zip and umd open
            // without a result. Other file types open the catalog only for online books.
            if (".epub".equalsIgnoreCase(this.textOpenInfo.fileExtension)) {
                Intent intent = new Intent(this, EpubInfoActivity.class);
                intent.putExtra("absolutePath", openInfo.filePath);
                intent.putExtra("chapterIndex", chapterIndex);
                intent.putExtra("code_request_info_content", 1);
                intent.putExtra("bookID", bookID);
                intent.putExtra("key_primeval_url", openInfo.url);
                intent.putExtra("chapterName", chapterName);
                startActivityForResult(intent, 10010);
            } else {
                if (matchesFileType(".rar") || matchesFileType(".zip")) {
                    Intent intent = new Intent(this, CompressFileActivity.class);
                    intent.putExtra("absolutePath", openInfo.filePath);
                    String primevalUrl = openInfo.url;
                    intent.putExtra("bookID", openInfo.bookId);
                    intent.putExtra("chapterIndex", chapterIndex);
                    intent.putExtra("key_primeval_url", primevalUrl);
                    intent.putExtra("chapterName", chapterName);
                    startActivity(intent);
                    return;
                }
                if (matchesFileType(".umd")) {
                    Intent intent = new Intent(this, UMDContents.class);
                    intent.putExtra("absolutePath", openInfo.filePath);
                    String primevalUrl = openInfo.url;
                    intent.putExtra("bookID", openInfo.bookId);
                    intent.putExtra("chapterIndex", chapterIndex);
                    intent.putExtra("key_primeval_url", primevalUrl);
                    intent.putExtra("chapterName", chapterName);
                    startActivity(intent);
                    return;
                }
                if (!StringUtil.isEmpty(bookID)) {
                    showChapterCatalog();
                }
            }
        }
    }

    /**
     * 重置状态
     */
    public void clearPageBitmapCache() {
        if (pageBitmapWareHouse != null) {
            pageBitmapWareHouse.clear();
        }
    }

    /**
     * The posted runnable reads the activity through the activityRef field and returns if the
     * activity is destroyed.
     */
    public final void runOnUiDelayed(int delayMillis) {
        WeakReference<TextViewerActivity> activityRef = this.activityRef;
        FrameConst.postDelayed(TextViewerActivity.this, new Runnable() {
            @Override
            public void run() {
                TextViewerActivity activity = activityRef.get();
                if (com.tormelin.frame.Utils.isActivityDestroyed(activity))
                    return;
                TextViewerActivity.resetViewState(activity);
            }

        }, delayMillis);
    }
    public static final int REQUEST_CODE_456 = 456;
    public static final int REQUEST_CODE_458 = 458;

    public final static int REQUEST_CODE_11111 = 11111;
    public final static int REQUEST_CODE_1112 = 1112;
    public final static int REQUEST_CODE_11121 = 11121;
    public static final int INDEX_NONE = -1;
    public boolean autoPopup = false;

    public static final int MSG_REFRESH = 100012;
    public Boolean lastNightMode = null;
    public boolean chapterFinished = false;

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
                        activity.loadChapterDetail(bookChapterInfo, false);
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
            if (Utils.isClickAllowed(1048593, 1000) || StringUtil.isEmpty(getBookID())) {
                handleExitReading();
            }
        } else {
            textDraw.clearSelection();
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
        applyDayNightUi();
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

    public final void checkAudioActive(boolean pauseOnActive) {
        final int listenState = getListenPlayState();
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
                final boolean musicActive = isMusicActive;
                FrameConst.post(activityRef.get(), new Runnable() {
                    @Override
                    public void run() {
                        TextViewerActivity viewerActivity = activityRef.get();
                        if (com.tormelin.frame.Utils.isActivityDestroyed(viewerActivity))
                            return;
                        // Exceptions from the result handler are logged and reported instead of
                        // escaping the posted main-thread task.
                        try {
                            TextViewerActivity.onMusicActiveChecked(viewerActivity, musicActive, pauseOnActive);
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
        BookChapterInfo chapterInfo = pageBitmapWareHouse == null ? null : pageBitmapWareHouse.getCurrentChapter();
        if (chapterInfo == null) return;
        ReadErrorReportActivity.start(this, chapterInfo.bookId, chapterInfo.bookName, chapterInfo.chapterIndex, chapterInfo.chapterName);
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
        final long startPos = settingContent.readMode == 0 ? textDraw.getPageLocation() : textDraw.getPageLocation();
        final int absolutePage = settingContent.readMode == 0 ? textDraw.getPageIndex() : textDraw.getPageIndex();
        final long bookMarkPos = settingContent.readMode == 0 ? textDraw.getPageLocation() : textDraw.getPageLocation();
        final int bookMarkIndex = settingContent.readMode == 0 ? textDraw.getPageParagraphIndex() : textDraw.getPageParagraphIndex();
        final int paragraphIndex = (int) textDraw.getPageLocation();
        final int parProgress = (int) textDraw.getPageEnd();
        final WeakReference<TextViewerActivity> activityRef = new WeakReference<>(this);
        BookChapterInfo chapterInfo = getCurrentBookChapterInfo();
        TextOpenInfo openInfo = this.textOpenInfo;
        // With no chapter or open info, nothing is queued on the database thread.
        if (chapterInfo == null) return;
        if (openInfo == null) return;

        AppDBHelper.runOnDbThread(new Runnable() {
            @Override
            public void run() {
                boolean hasBookmark = TextViewerActivity.hasBookMarkAt(startPos, absolutePage, bookMarkPos, bookMarkIndex,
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
                            viewerActivity.readMenuHelper.setBookmarkState(true);
                        } else {
                            viewerActivity.readMenuHelper.setBookmarkState(false);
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
        pageBitmapWareHouse.refresh();
        if (readBannerManager != null)
            readBannerManager.updateChapter(currChapterInfo);

        // A page-style-three chapter rebuilds every page; other chapters only drop their advertise
        // paragraphs.
        if (isPageStyleThree) {
            if (pageBitmapWareHouse != null) {
                pageBitmapWareHouse.refresh();
            }
        } else {
            if (pageBitmapWareHouse != null)
                pageBitmapWareHouse.removeParagraphs(AdvertiseParagraph.class);
        }
        loadChapterWithCallback(0, false);
        if (viewModel != null) {
            viewModel.updateChapter(currChapterInfo, true);
        }
    }

    public final void handleDialogResult(boolean showDialog, boolean fromStart) {
        // Showing dialog 457 clears autoPlayPending so touches are no longer swallowed by
        // dispatchTouchEvent.
        if (showDialog) {
            showDialog(457);
            autoPlayPending = false;
        } else {
            try {
                // A failure to start listening is logged and reported, and the play listener is
                // told so it can leave its playing state.
                startListen(fromStart, 0);
            } catch (Throwable e) {
                LogManager.logError(e);
                AnalyticsSa.reportException(e);
                if (playListener != null) {
                    playListener.onPlayError();
                }
            }
        }
    }

    /** Back with nothing open leaves the book; while chapters download, the user is asked first. */
    public void openChapterMenu() {
        if (ChapterMenuUserHelper.isDownloading()) {
            showExitConfirmDialog();
            return;
        }
        handleExitReading();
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
        if (textOpenInfo != null) {
            textOpenInfo.clear();
        }
        loadChapterWithMode(true, 1);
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
        if (thirdGuidePopHolder != null && thirdGuidePopHolder.handleKeyEvent(event)) {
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
                bookDetailAdHolder.handleTouchEvent(event)) {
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
                    watchAdToastHolder.removeToast();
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
    public boolean isDayMode() {
        return true;
    }

    public boolean hasNextChapter() {
        if (chapterDownloadUtil == null) {
            return false;
        }

        if (pageBitmapWareHouse == null) return false;

        BookChapterInfo chapterInfo = pageBitmapWareHouse.getCurrentChapter();
        // Indices run from 0 to count minus 1, e.g. with 10 chapters index 8 has a next chapter
        // and index 9 does not; a count of 0 makes the bound -1, so the result is false.
        return chapterInfo != null && !chapterInfo.isFinished() && chapterInfo.chapterIndex < chapterDownloadUtil.getChapterCount() - 1;
    }

    public final boolean dismissPopupIfShowing() {
        if (noteWindow != null && noteWindow.isShowing()) {
            noteWindow.dismiss();
            textDraw.setNoteEditing(false);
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
            pageBitmapWareHouse.clear();
        }

        // Chapters are fetched in 1-based batches of 100 by index, e.g. index 0 to 99 gives batch
        // 1 and index 250 gives batch 3.
        final int page = (c.chapterIndex / 100) + 1;
        final WeakReference<TextViewerActivity> activityRef = new WeakReference<>(this);
        ExecutorUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                downloader.loadChapterPage(page, null, true);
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
            final int maxHeight = (int) draw.measureMaxHeight(pageSize, draw.getLineSpace());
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
                        bookNoteBean.bookName = openInfo.bookName;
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
        if (returnDialogHelper != null && returnDialogHelper.isDialogShowing()) {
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
                        dialogHelper.dismissDialog(activity);
                    }
                    pushDataHelper.clear();
                }

                @Override
                public void onBookClick(ProtocolData.Response_400262_BookInfo response_400262_bookInfo) {
                    TextViewerActivity activity = activityRef.get();
                    if (com.tormelin.frame.Utils.isActivityDestroyed(activity))
                        return;
                    if (dialogHelper != null) {
                        dialogHelper.dismissDialog(activity);
                    }
                }

                @Override
                public void onContinue() {
                    TextViewerActivity activity = activityRef.get();
                    if (com.tormelin.frame.Utils.isActivityDestroyed(activity))
                        return;
                    if (dialogHelper != null) {
                        dialogHelper.dismissDialog(activity);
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

            // returnPush must be assigned before showReturnDialog so the dialog is built with the
            // current push data.
            dialogHelper.returnPush = returnPush;
            // The activity only stays open when the dialog was actually shown; if a helper is
            // missing or showing fails, it falls through to the close below.
            if (dialogHelper.showReturnDialog(this, c, autoPopup, pushDataHelper, styleDViewTouchMonitor, listener)) {
                return;
            }
        }
        onBackPressedClose();
    }
    public ButtonBroadcastReceiver buttonReceiver;
    /**
     * A set, so revisiting a chapter records it once. Negative indexes are kept here but left out
     * when reporting.
     */
    public HashSet<Integer> loadedChapterIndexes = new HashSet<>();
    public boolean closeAppOnFinish = false;
    public static final int loginRequestCode = 100003;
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
            applyReadMode(settingContent.turnPageMode);
        } else {
            SettingContent.getInstance().crollModel = false;
            applyReadMode(settingContent.turnPageMode);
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
                boolean isSame = batteryActiveHelper.isSameCompartment(batteryDto, newDto);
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

        if (thirdGuidePopHolder != null && thirdGuidePopHolder.isVisible()) {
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

        pushToShelfIfNeeded(newChapterInfo.chapterIndex);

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
                    equals = sessionInfo.getUid() == userId && sessionInfo.getAccountType() == accountType;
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
                        reloadChapterState();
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
        ChangduAppWidgetManager.INSTANCE.onReadNewChapter(this, newChapterInfo, readViewerInfo);
        if (returnPushDataHelper != null) {
            returnPushDataHelper.requestChargeIfNeeded(newChapterInfo);
        }
        reportCurrentPage();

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

    public final void refreshChapterInfo(BookChapterInfo info) {
        PageBitmapWareHouse warehouse = pageBitmapWareHouse;
        if (warehouse == null) {
            return;
        }
        if (info == null) {
            return;
        }
        // The warehouse is updated by chapter key. The watermark follows only when a helper
        // exists. A chapter fetched ahead that the warehouse does not hold yet is taken in.
        if (warehouse.find(info) == null) {
            warehouse.preload(info);
        }
        warehouse.updateChapter(info.chapterKey);
        if (waterMarkHelper != null) {
            waterMarkHelper.update(info);
        }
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
        BookChapterInfo info = this.pageBitmapWareHouse != null ? this.pageBitmapWareHouse.getCurrentChapter() : null;
        return info == null ? currentChapterInfo : info;
    }

    public String getCurrentCaptureTitle() {
        BookChapterInfo info = pageBitmapWareHouse == null ? null : pageBitmapWareHouse.getCurrentChapter();
        return info == null ? "" : info.chapterName;
    }

    public PageBitmap getCurrentPageBitmap() {
        if (textDraw == null) {
            return null;
        }
        return textDraw.getCurrentPage();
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

                // The UI step (a reload of the chapter) runs only when the chapter is no longer
                // paid for: a chapter bought would otherwise be loaded again after every load.
                // effectRecordCopy may be null.
                if (!result) {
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
        if (pageBitmap.firstPage && pageBitmap.chapterInfo.chapterIndex <= 0) {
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

    public static final String KEY_CLOSE_LINK_EXECUTED = "KEY_CLOSE_LINK_EXECUTED";
    public static final int CONSTANT_TWO = 2;
    public int savedPageIndex;
    public Runnable idleWork;
    public Runnable delayedDrawRunnable;
    /**
     * Values -4, -1 and -2 pick the start position in reloadCurrentChapter, which resets this to
     * 0.
     */
    public int jumpState = 0;
    public boolean chargeSucceeded2 = false;
    public boolean openAtChapterStart = false;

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
        builder.setDataClass(ProtocolData.Response200184.class);
        builder.setTag(200184);
        builder.setUrl(url);
        // Silent request: the user sees no progress or error feedback.
        builder.setForcePull(true);
        builder.setCallback(new HttpCallback<ProtocolData.Response200184>() {
            @Override
            public void onPulled(@Nullable ProtocolData.Response200184 response) {
                if (response == null) {
                    return;
                }
                // Only a response with resultState 10000 and isOverExposure set clears the shared
                // preview cache and refreshes the previews; errors are ignored.
                if (response.resultState == 10000 && response.isOverExposure) {
                    ChapterPreviewHelper.refresh();
                    TextViewerActivity.this.pageBitmapWareHouse.refresh();
                }
            }

            @Override
            public void onError(int code, @Nullable Throwable e) {
            }
        });
        builder.get();
    }

    public void resetWareHouse() {
        PageBitmapWareHouse wareHouse = this.pageBitmapWareHouse;
        if (wareHouse != null) {
            wareHouse.clear();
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
        long savedPos = openInfo == null ? 0L : openInfo.fileLocation;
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
                    pageBitmapWareHouse.refresh();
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
        PageBitmap pageBitmap = draw.getCurrentPage();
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
        textDraw.invalidateStateBanner();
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
            textDraw.refreshPage();
        }
        if (SettingContent.getInstance().isCustomBackground()) {
            TextDrawBackgroundManager.getInstance().refreshBackground();
        }

        // Pages are rebuilt last so they pick up the banner, ad, layout and background changes
        // made above.
        pageBitmapWareHouse.refresh();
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

                    activity.refreshTextDraw();
                }
            };
        }

        this.uiHandler.postDelayed(delayedDrawRunnable, 800L);
    }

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
                        activity.setPageIndex(flag ? 4 : 2);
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
            LogManager.logError(e);
        }
    }

    public void reloadChapter() {
        // Loads online only when a network is connected; mode 0 gains bit 1 in
        // loadChapterInfoWithMode.
        loadChapterWithMode(NetUtil.isNetworkAvailable(), 0);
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
                excursionState.setStart(textDraw.getPageLocation());
                excursionState.setEnd(textDraw.getPageEnd());
                break;
            case 1:
                excursionState.setStart(textDraw.getPageLocation());
                excursionState.setEnd(textDraw.getPageEnd());
                break;
            default:
                excursionState.setStart(textDraw.getPageLocation());
                excursionState.setEnd(textDraw.getPageEnd());
                break;
        }
        excursionState.setCursor(textDraw.getPageLocation());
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
        if (viewModel.isChapterOutOfRange(chapterInfo.chapterIndex, chapterDownloadUtil)) {
            return;
        }
        // flag 0x10: locked chapters open the half-screen action instead
        if ((mode & 0x10) == 16 && chapterInfo.isLocked() && chapterInfo.isHalfScreenPay()) {
            showHalfScreenAction(null, true);
            return;
        }
        // Bit 1 is always set on the mode passed on.
        loadChapterPage(online, mode | 1, chapterInfo);
    }

    public float getReadProgressPercent() {
        // Percentage of the chapter read, e.g. cursor 2500 of length 10000 gives 25.0.
        return (float) textDraw.getPageLocation() / getChapterTotalLength() * 100.0F;
    }

    public final boolean isPlayerPlaying() {
        return playerUiController != null && playerUiController.getPlayState() == 2;
    }

    public void saveReadingProgress() {
        try {
            BookExcursionState state = textDraw.getExcursionController().getState();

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

    /** Fetches the current chapter's file off the main thread, then runs listener's onFinish on it. */
    public final void loadChapterAsync(final ROChapterDownloadUtil.ChapterLoaderListener listener) {
        final ROChapterDownloadUtil util = chapterDownloadUtil;
        final BookChapterInfo chapterInfo = getCurrentBookChapterInfo();
        if (util == null || chapterInfo == null) {
            return;
        }
        final NovelReadPara para = createReadPara(false, 0);
        ExecutorUtil.getExecutor().execute(() -> {
            util.loadChapter(chapterInfo.chapterIndex, para);
            FrameConst.runOnUiThread(listener::onFinish);
        });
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
                activity.refreshAfterUpdate();
                if (activity.pageBitmapWareHouse != null) {
                    activity.pageBitmapWareHouse.refresh();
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
        RealNameHandler.onActivityResult(this, requestCode, resultCode, data);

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
        if (resultCode == RESULT_OK && requestCode == REQUEST_NOTE_EDIT) {
            if (pageBitmapWareHouse != null) {
                pageBitmapWareHouse.refresh();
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
                    textDraw.refreshPage();
                }

                applyNightMode();

                uiHandler.sendEmptyMessage(4);

                BookChapterInfo chapterInfo = getCurrentBookChapterInfo();

                // A chapter whose file still exists only has its pages rebuilt; a missing file
                // forces a full chapter reload.
                if (chapterInfo != null && new File(chapterInfo.filePath).exists()) {
                    pageBitmapWareHouse.refresh();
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
            // The comment is read from ParaCommentCache.pendingComment, not from the result intent;
            // the book id extra is read but not used.
            ProtocolData.PCommentEntity comment = ParaCommentCache.pendingComment;
            ParaCommentCache.pendingComment = null;

            if (!settingContent.isParaCommentOpen()) {
                settingContent.enableParaComment();
            }
            // A failure to attach the comment is ignored, but the comment display is still
            // refreshed below.
            try {
                pageBitmapWareHouse.findChapter(chapterId).addParaComment(paraNo, comment);

                if (paragraphMarkPopup != null) {
                    paragraphMarkPopup.addComment(comment);
                }
            } catch (Throwable ignore) {
            }

            if (textDraw != null) {
                textDraw.refreshPage();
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

    public boolean pendingRefresh = false;
    /**
     * 记录阅读进入的时间
     */
    public long startTimeMillis = 0L;
    public FrameLayout brightnessLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            KVFactory.preload("web_book_timer", "menu_bottom_wizard", "sp_name");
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
                    if (com.tormelin.frame.Utils.isActivityDestroyed(textViewerActivity)) {
                        return;
                    }
                    if (info == null) return;
                    textViewerActivity.pageBitmapWareHouse.updateChapterInfo(info);
                }
            });
            //支持评论按钮
            CallBackManager.getInstance().register(this, "comment_callback", this);

            viewModel.buyNowLiveData.observe(this, new androidx.lifecycle.Observer<ChargeBuyNow>() {
                @Override
                public void onChanged(ChargeBuyNow chargeBuyNow) {
                    TextViewerActivity textViewerActivity = activityHolder.get();
                    if (com.tormelin.frame.Utils.isActivityDestroyed(textViewerActivity)) {
                        return;
                    }
                    textViewerActivity.applyChargeBuyNow(chargeBuyNow);
                }
            });

            viewModel.popDiscountLiveData.observe(this, new androidx.lifecycle.Observer<PopPriceDiscountVo>() {
                @Override
                public void onChanged(PopPriceDiscountVo discountVo) {
                    TextViewerActivity textViewerActivity = activityHolder.get();
                    if (com.tormelin.frame.Utils.isActivityDestroyed(textViewerActivity)) {
                        return;
                    }
                    ChapterDiscountInfoDialog.show(textViewerActivity, discountVo, new BaseDialogFragment.OnDismissListener() {
                        @Override
                        public void onDismissed(BaseDialogFragment dialogFragment) {
                            TextViewerActivity textViewerActivity = activityHolder.get();
                            if (com.tormelin.frame.Utils.isActivityDestroyed(textViewerActivity)) {
                                return;
                            }
                            textViewerActivity.refreshTextDraw();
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
                    if (com.tormelin.frame.Utils.isActivityDestroyed(textViewerActivity)) {
                        return;
                    }
                    textViewerActivity.onChapterLoaded(bookChapterInfo);
                }
            });
            viewModel.reloadLiveData.observe(this, new androidx.lifecycle.Observer<BookChapterInfo>() {
                @Override
                public void onChanged(BookChapterInfo bookChapterInfo) {
                    if (bookChapterInfo == null) return;
                    TextViewerActivity textViewerActivity = activityHolder.get();
                    if (com.tormelin.frame.Utils.isActivityDestroyed(textViewerActivity)) {
                        return;
                    }
                    // refreshContent is called only when textDraw exists. A reload
                    // that arrives before textDraw is attached does nothing.
                    if (textViewerActivity.textDraw != null) {
                        textViewerActivity.textDraw.refreshPage();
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
                    if (com.tormelin.frame.Utils.isActivityDestroyed(textViewerActivity)) {
                        return;
                    }
                    textViewerActivity.showLimitFreeCard(response.limitFreeCard);
                }
            });

            viewModel.jumpLiveData.observe(this, new androidx.lifecycle.Observer<BookChapterInfo>() {
                @Override
                public void onChanged(BookChapterInfo bookChapterInfo) {
                    if (bookChapterInfo == null) return;
                    TextViewerActivity textViewerActivity = activityHolder.get();
                    if (com.tormelin.frame.Utils.isActivityDestroyed(textViewerActivity)) {
                        return;
                    }
                    textViewerActivity.setCurrentChapterAndInit(bookChapterInfo);
                }
            });
            phoneStateHelper = new PhoneStateHelper(this, new PhoneStateHelper.PhoneStateCallBack() {
                @Override
                public void onRinging() {
                    TextViewerActivity textViewerActivity = activityHolder.get();
                    if (com.tormelin.frame.Utils.isActivityDestroyed(textViewerActivity)) {
                        return;
                    }
                    textViewerActivity.pausePlayer();
                }

                @Override
                public void onIdle() {
                    TextViewerActivity textViewerActivity = activityHolder.get();
                    if (com.tormelin.frame.Utils.isActivityDestroyed(textViewerActivity)) {
                        return;
                    }
                    textViewerActivity.startPlayer();
                }
            });
            earPhoneHelper = new EarPhoneHelper(this, new EarPhoneHelper.EarListener() {
                @Override
                public void onDisconnected() {
                    TextViewerActivity textViewerActivity = activityHolder.get();
                    if (com.tormelin.frame.Utils.isActivityDestroyed(textViewerActivity)) {
                        return;
                    }
                    textViewerActivity.stopPlayerUi();
                }

                @Override
                public void onConnected() {
                    TextViewerActivity textViewerActivity = activityHolder.get();
                    if (com.tormelin.frame.Utils.isActivityDestroyed(textViewerActivity)) {
                        return;
                    }
                    textViewerActivity.resumePlayer();
                }

                @Override
                public void onStateChanged() {
                    TextViewerActivity textViewerActivity = activityHolder.get();
                    if (com.tormelin.frame.Utils.isActivityDestroyed(textViewerActivity)) {
                        return;
                    }
                    textViewerActivity.refreshPlayerState();
                }
            });
            viewModel.loading.observe(this, new androidx.lifecycle.Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                    BaseActivity activity = activityHolder.get();
                    if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
                        return;
                    }
                    // true shows the waiting indicator; false hides it. The flag is a state, not a
                    // count: a load cancelled by the next one posts no false, so a true while the
                    // indicator shows adds no second wait that no false would take away.
                    if (aBoolean) {
                        if (!activity.isWaiting()) {
                            activity.showWaiting(0);
                        }
                    } else {
                        activity.hideWaiting();
                    }
                }
            });
            viewModel.textLiveData.observe(this, new androidx.lifecycle.Observer<String>() {
                @Override
                public void onChanged(String text) {
                    if (com.tormelin.frame.Utils.isActivityDestroyed(activityHolder.get())) {
                        return;
                    }
                    ToastHelper.showToast(text);
                }
            });
            viewModel.updateLiveData.observe(this, new androidx.lifecycle.Observer<BookChapterInfo>() {
                @Override
                public void onChanged(BookChapterInfo readMarkCollectionInfo) {
                    TextViewerActivity textViewerActivity = activityHolder.get();
                    if (com.tormelin.frame.Utils.isActivityDestroyed(textViewerActivity)) {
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
                    if (com.tormelin.frame.Utils.isActivityDestroyed(textViewerActivity)) {
                        return;
                    }
                    textViewerActivity.refreshChapterInfo(info);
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

            screen_set = settingContent.getScreenOrientation();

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
            TextDrawBackgroundManager.getInstance().retain();
            // The preview is cancelled at once on the caller's thread. Page invalidation is posted
            // to the UI thread and re-reads the activity, since by then it may have been
            // collected.
            HalfChargeScreenTouchManager.getInstance().setTouchCallBack(new HalfChargeScreenTouchManager.TouchCallBack() {
                @Override
                public void onTouch() {
                    ChapterPreviewHelper.refresh();
                    FrameConst.runOnUiThread(activityHolder.get(), new Runnable() {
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
            if (!(TestConfig.getInstance().isEnabled() || TestConfig.getInstance().isEnabled()))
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
            TextDrawBackgroundManager.getInstance().addListener(this);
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
            this.getWareHouse().resume();
            DisplayInfoHelper.getInstance().refresh();

            coldDownListener = new AdvertiseColdDownManager.ColdDownListener() {
                @Override
                public void onComplete(AdvertiseColdDownManager.ColdInfo coldInfo) {
                    TextViewerActivity textViewerActivity = activityHolder.get();
                    if (com.tormelin.frame.Utils.isActivityDestroyed(textViewerActivity)) {
                        return;
                    }

                    textViewerActivity.refreshTopAd();

                    if (isFinishing() || isDestroyed()) {
                        return;
                    }

                    // The cooling response is read only when chapterDownloadUtil and its download
                    // info both exist. Otherwise no popup is shown.
                    ProtocolData.GetChaptersResponse getChaptersResponse = chapterDownloadUtil != null && chapterDownloadUtil.getNextChapterWrapper() != null ? chapterDownloadUtil.getChaptersResponse() : null;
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
                            if (com.tormelin.frame.Utils.isActivityDestroyed(textViewerActivity)) {
                                return;
                            }
                            if (textViewerActivity.readingTimeAccumulator != null) {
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
                    if (com.tormelin.frame.Utils.isActivityDestroyed(textViewerActivity)) {
                        return;
                    }
                    BookReadReceiver.notifyReadTaskChanged();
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
                    onPageBitmapShown(pageBitmap);
                }
            });
            waterMarkHelper = new WaterMarkPaintHelper();
            this.textDraw.setWaterMarkPaintHelper(waterMarkHelper);
            this.textDraw.setSizeChangeListener(sizeChangeListener);
            this.textDraw.setToolControlHandler(toolControlHandler);
            pageMonitor.start();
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
                        this, contentContainer);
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
            Utils.hideNavigationBarIfNeeded(getWindow().getDecorView());
            // The countdown starts only when all three hold: listen play state 4, an epub or
            // archive book, and a positive web book timer. getWebBookTimer() is passed through
            // unchanged.
            if (getListenPlayState() == 4 && isEpubOrArchive()
                    && getWebBookTimer() > 0) {
                startCountDown(getWebBookTimer());
            }
            registerButtonReceiver();
            PayUtils.addPaySuccessListener(this);
            forbidCrossHelper = new ForbidCrossHelper(this);
            dayNightListener = new DayNightHelper.DayNightListener() {
                @Override
                public void onModeChanged() {
                }

                @Override
                public void reset() {
                    isNoteEditing = true;
                }
            };
            // The listener's reset puts the reader back into editing state. onModeChanged does
            // nothing here.
            DayNightHelper.addListener(dayNightListener);
            PrivateMessageObservable.getInstance().addObserver(this);
            BookObserver.register(this);
            returnPushDataHelper = new ReturnPushDataHelper(0);
            returnDialogHelper = new ReturnDialogHelper();
            // handleIntent runs after every helper above is created, and it receives
            // savedInstanceState so restore and fresh start can be told apart.
            processIntent(intent, savedInstanceState);
            TextReadHelper.reset();
            limitFreeCardHolder = new LimitFreeCardViewHolder((ViewStub) this.findViewById(R.id.panel_card_limit_free), new LimitFreeCardViewHolder.LimitCardCallBack() {
                @Override
                public void onCardClick() {
                    TextViewerActivity textViewerActivity = activityHolder.get();
                    if (com.tormelin.frame.Utils.isActivityDestroyed(textViewerActivity)) {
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
                public void onShowingChanged(boolean showing) {
                    LimitFreeCardViewHolder holder = reference.get();
                    if (holder != null) {
                        holder.setCanShow(!showing);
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
                    if (com.tormelin.frame.Utils.isActivityDestroyed(textViewerActivity)) {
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
            KVFactory.get("setting").putInt("lastVisitPage", R.id.changdu_tab_last_read);
            registerUmpListener();
            applyNightMode();
        } catch (Throwable e) {
            LogManager.logError(e);
            AnalyticsSa.reportExceptionWithType(e, 6);
            finish();
        }
    }
    public static final String KEY_LISTEN_BOOK = "listen_book";

    /**
     * Boxed Boolean that onKeyDown unboxes with "!contentReady" and "contentReady &&". It must
     * never be set to null, or key handling throws.
     */
    public Boolean contentReady = false;

    @Override
    public Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case 462:
                BookChapterInfo chapterInfo = getCurrentBookChapterInfo();
                // With no current chapter info, -1 is passed as the chapter index when adding to
                // the shelf.
                int remove = chapterInfo == null ? -1 : chapterInfo.chapterIndex;
                DialogUtil util = new DialogUtil(this, 0, R.string.hint_exit_bookshelf_tip, R.string.cancel, R.string.join_the_bookshelf);
                if (!isFinishing() && !isDestroyed()) {
                    util.show();
                }

                final int index = remove;
                // The listener is set after show(). Button clicks can only arrive later on the UI
                // thread, so it is in place by then.
                util.listener = new DialogUtil.ClickListenerInterface() {
                    @Override
                    public void doButton1() {
                        callRefreshPage(TextViewerActivity.this);
                    }

                    @Override
                    public void doButton2() {
                        // Adds the book to the shelf at the captured chapter index, then leaves
                        // reading. The Cancel button only refreshes the page and stays.
                        NdAction.Builder builder = PushToShelfNdAction.createPushAction(getBookID(), index);
                        builder.addParameter("sa_element_id", SaConst.ADD_TO_BOOKSHELF.id);
                        executeNdAction(builder.build());
                        AnalyticsFactory.getInstance().logEvent("AddToBookshelf");

                        handleExitReading();
                    }
                };
                // This case returns null from onCreateDialog. The DialogUtil dialog shows itself
                // and is not managed by the activity.
                break;

            case 456: {
                int currentScreenLandscaped = (settingContent.getScreenOrientation() + 1) % 3;
                AlertDialog.Builder b = new AlertDialog.Builder(this)
                        .setTitle(R.string.screen_orientation)
                        .setSingleChoiceItems(R.array.orientation_option, currentScreenLandscaped,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        callSetScreen(TextViewerActivity.this, ((which + 2) % 3));
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    }
                                })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        });
                return b.create();
            }

            case 457:
            case 458: {
                int idTitle = R.string.title_listen_dialog;
                AlertDialog.Builder b = new AlertDialog.Builder(this).setTitle(idTitle);

                ScrollView sv = new ScrollView(this);
                TextView tv = new TextView(this);
                tv.setTextColor(getResources().getColor(R.color.common_black));
                tv.setTextSize(20);
                tv.setPadding(10, 10, 10, 10);
                tv.setText(getString(R.string.hint_other_audio_palying));
                tv.setScrollContainer(true);
                sv.addView(tv);
                b.setView(sv);
                b.setPositiveButton(R.string.common_btn_confirm, new DialogInterface.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        if (id == 457) {
                            // Before listening starts in page mode (turnPageMode 0), a page that
                            // is not aligned is first snapped to its current scroll offset.
                            if (TextViewerActivity.this.settingContent.turnPageMode == 0 && !textDraw.isContentReady()) {
                                textDraw.refresh();
                            }
                            playerUiController.startListen(false, false);
                            setScreen(0);
                            hideListenSettings();
                        } else if (id == 458) {
                            // Restart only touches playerUiController when the getter reports one.
                            // Both buttons hide the listen settings.
                            if (TextViewerActivity.this.playerUiController != null) {
                                playerUiController.restartListen();
                            }
                            hideListenSettings();
                        }
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
                b.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
                return b.create();
            }

            // Any other id gets a non-cancelable, indeterminate loading dialog, so it stays until
            // dismissed in code.
            default: {
                ProgressDialog pd = new ProgressDialog(this);
                pd.setMessage(getResources().getString(R.string.common_message_isLoading));
                pd.setIndeterminate(true);
                pd.setCancelable(false);
                return pd;
            }
        }
        return dialog;
    }

    /**
     * Teardown order: global listeners and observers are removed first so no callbacks reach a
     * half-destroyed activity. Then helpers are released and fields nulled. super.onDestroy() runs
     * near the end, with TextReadHelper cleared and delayed drawing cancelled only after it.
     */
    @Override
    public void onDestroy() {
        ChangduAppWidgetManager.INSTANCE.resetGuide();
        ChangduDeskManager.INSTANCE.updateWidgetsOnUpgrade(this);

        CallBackManager.getInstance().unregister(this);

        if (null != thirdGuidePopHolder) {
            thirdGuidePopHolder.dismiss();
        }
        if (null != bookDetailAdHolder) {
            bookDetailAdHolder.destroy();
        }
        ChapterPreviewHelper.removeCacheListener(this);
        RetentionRechargeCountDownCenter.unregister(this);
        if (null != umpEventListener) {
            UMPHelper.INSTANCE.removeEventListener(umpEventListener);
            umpEventListener = null;
        }
        releaseAdvertiseRequester();

        if (null != chapterDownloadUtil) {
            chapterDownloadUtil.release();
            chapterDownloadUtil = null;
        }

        if (null != pageMonitor) {
            pageMonitor.destroy();
            pageMonitor = null;
        }

        if (null != readingReporter) {
            readingReporter.destroy();
            readingReporter = null;
        }

        if (null != limitFreeCardHolder) {
            limitFreeCardHolder.destroy();
            limitFreeCardHolder = null;
        }

        // The observer is removed from the view model's live data before the reference is dropped.
        // Otherwise it would keep receiving chapter info.
        if (null != chapterInfoObserver) {
            if (null != viewModel) {
                viewModel.completedLiveData.removeObserver(chapterInfoObserver);
            }

            chapterInfoObserver = null;
        }

        // The book info and id are read here on the UI thread, before the teardown below clears
        // fields. The runnable runs later on the DB thread and must not depend on activity state
        // at that time.
        final CdlInfo cdlInfo = buildCdlInfo();
        final String bookId = getBookID();

        AppDBHelper.runOnDbThread(new Runnable() {
            @Override
            public void run() {
                ViewerActivity.syncCoverForBook(cdlInfo, bookId);
            }
        });

        if (null != readMenuHelper) {
            readMenuHelper.destroy();
        }

        if (null != textReaderManager) {
            textReaderManager.release();
        }

        HalfChargeScreenTouchManager.getInstance().clear();

        if (null != pageBitmapWareHouse) {
            pageBitmapWareHouse.release();
            pageBitmapWareHouse = null;
        }

        if (null != rechargeRetentionHelper) {
            rechargeRetentionHelper.destroy();
            rechargeRetentionHelper = null;
        }
        PrivateMessageObservable.getInstance().deleteObserver(this);

        if (null != readBannerManager) {
            readBannerManager.destroy();
        }
        // Any Throwable from the release is swallowed so the rest of onDestroy still runs.
        try {
            PayUtils.clearPaySuccessListener();
        } catch (Throwable th) {

        }
        if (dayNightListener != null) {
            DayNightHelper.removeDayNightListener(dayNightListener);
        }
        DisplayInfoHelper.getInstance().unregister(this);
        try {
            // Records the bookshelf tab as the last visited page. A storage failure is only
            // printed and does not stop the teardown.
            KVFactory.getDefault().putInt("lastVisitPage", R.id.changdu_tab_book_shelf);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null != this.earPhoneHelper) {
            this.earPhoneHelper.unregister();
            this.earPhoneHelper = null;
        }
        if (null != this.phoneStateHelper) {
            this.phoneStateHelper.unregister();
            this.phoneStateHelper = null;
        }

        BookNoteHelper.clear(this);
        // Playback is stopped before textDraw is destroyed. The controller itself is destroyed and
        // nulled further down.
        if (null != this.playerUiController) {
            this.playerUiController.stopPlay(true, false);
        }
        this.cancelNotification();
        if (null != this.textDraw) {
            this.textDraw.destroy();
            this.textDraw = null;
        }
        stateBannerView = null;
        if (null != this.noteWindow && noteWindow.isShowing()) {
            this.noteWindow.dismiss();
        }

        if (null != this.scrollHelper) {
            this.scrollHelper.release();
        }
        if (null != brightnessRegulator) {
            brightnessRegulator.release();
            brightnessRegulator = null;
        }

        if (null != stateBarTrusteer) {
            stateBarTrusteer.release();
            stateBarTrusteer = null;
        }
        if (playerUiController != null) {
            playerUiController.destroy(true);
            playerUiController = null;
        }

        if (null != stateBannerManager) {
            stateBannerManager.destroy();
            stateBannerManager = null;
        }

        TextDrawBackgroundManager.getInstance().removeListener(this);
        TextDrawBackgroundManager.getInstance().release();

        // Posted before readTimingHandler is cleared below. Messages 0 and 1 are removed from the
        // handler and the handler is then dropped.
        postReadTimingMessage();

        if (null != httpHelper) {
            httpHelper.cancelAll();
            httpHelper = null;
        }

        if (null != buttonReceiver) {
            unregisterReceiver(buttonReceiver);
        }

        PayUtils.removePaySuccessListener(this);

        BookReadReceiver.unregister(this);

        if (null != readTimingHandler) {
            readTimingHandler.removeMessages(0);
            readTimingHandler.removeMessages(1);
            readTimingHandler = null;
        }

        cancelPendingTasks();

        if (null != coldDownListener) {
            AdvertiseColdDownManager.Companion.removeListener(coldDownListener);
            coldDownListener = null;
        }
        cancelPendingRunnable();

        // Reported only when chargeSucceeded2 was set during this session.
        if (chargeSucceeded2) {
            PayBusinessWork.execute(4);
        }

        ContextObjectPoolCenter.onDestroy(this);

        BookObserver.unregister(this);

        if (null != readRightTopAdHelper) {
            readRightTopAdHelper.release();
            readRightTopAdHelper = null;
        }

        if (null != frameLayout) {
            frameLayout = null;
        }

        if (null != contentContainer) {
            contentContainer.removeAllViews();
            contentContainer = null;
        }

        super.onDestroy();

        TextReadHelper.clear();
        cancelDelayedDraw();
    }

    public final Runnable exitRunnable = new Runnable() {

        @Override
        public void run() {
            // Errors during the fling exit are logged and reported, not rethrown, so a failure
            // here cannot crash the posted callback.
            try {
                performFlingExit(TextViewerActivity.this);
            } catch (Exception e) {
                LogManager.logError(e);
                AnalyticsSa.reportException(e);
            }
        }
    };

    @Override
    public boolean onFlingExitExcute() {
        // Any pending exit is cancelled before reposting, so at most one exit is queued. It runs
        // after 300 ms and is not queued while the read menu is active. Returning false leaves the
        // fling unconsumed.
        removeWork(exitRunnable);
        if (!isReadMenuActive()) {
            delayWork(exitRunnable, 300);
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While autoPlayPending is set, the menu key is swallowed.
        if (KeyEvent.KEYCODE_MENU == keyCode && autoPlayPending) {
            return true;
        }
        // Returning false leaves the headset hook key unhandled here, so other receivers can act
        // on it.
        if (KeyEvent.KEYCODE_HEADSETHOOK == keyCode) {
            return false;
        }

        // The player gets the first chance at every key, except Menu during autoPlayPending and
        // the headset hook.
        if (playerUiController != null && playerUiController.handleKeyDown(keyCode, event)) {
            return true;
        }

        // For any key other than volume, a pending saved page index is abandoned before content is
        // ready: the index resets to 0 and hasPendingLoad clears, so later volume keys are no
        // longer blocked by it.
        if (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (!contentReady && getSavedPageIndex() != 0) {
                ToastHelper.showToast(R.string.display_end_listening);
                setSavedPageIndex(0);
                hasPendingLoad = false;
            }
        }

        // While waiting, every key is consumed.
        if (isWaiting()) {
            return true;
        }
        // While auto scrolling or animating, the first non-volume key only stops the scroll and is
        // consumed. Volume keys fall through unchanged.
        if (isAutoScrolling() || isScrollAnimating()) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                /**当自动播放时候也要能调用系统声音*/
            } else {
                setScrollEnabled(true);
                return true;
            }
        }
        // Menu closes the top-most layer first: player settings, then note window, then any popup.
        // Only when none is open does it toggle the read menu. Hiding the brightness panel does
        // not return, so the popup and menu checks still run on the same press.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (playerUiController != null && playerUiController.hideSettingPanel()) {
                return true;
            }
            if (brightnessRegulator != null && brightnessRegulator.isBrightnessShow()) {
                brightnessRegulator.hideBrightnessPanel();
            } else if (noteWindow != null && noteWindow.isShowing()) {
                noteWindow.dismiss();
                textDraw.setPopWndShowing(false);
                return true;
            }
            if (dismissPopupIfShowing()) {
                return true;
            }
            if (readMenuHelper.isShowing()) {
                showReadMenu();
            } else if (readMenuHelper.isSubPanelShowing()) {
                hideMenuPanel();
            } else {
                safeRefresh();
            }
            return true;
        } else if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
            // While the text is being listened to, volume keys go to the default handling so they
            // change the volume instead of turning pages.
            if (textDraw != null && textDraw.isListening()) {
                return super.onKeyDown(keyCode, event);
            }
        }

        // With volume-key paging off, this returns false so the system handles the volume. With it
        // on, the key is always consumed, even when the page cannot turn because content is not
        // ready, a load is pending or listening is active. The one exception is when the read menu
        // is showing: control then falls through to the later checks.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (SettingContent.getInstance().turnBySoundKey) {
                if (textDraw == null || !textDraw.isListening()) {
                    if (contentReady && !isWaiting() && !hasPendingLoad) {
                        if (playerUiController != null && playerUiController.hideSettingPanel()) {
                            return true;
                        }
                        if (noteWindow != null && noteWindow.isShowing()) {
                            noteWindow.dismiss();
                            textDraw.setPopWndShowing(false);
                            return true;
                        }
                        if (dismissPopupIfShowing()) {
                            return true;
                        }
                        if (!readMenuHelper.isShowing()) {
                            try {
                                long now = System.currentTimeMillis();
                                // Shared with the volume-down branch, so presses of either volume
                                // key within 200 ms of the last accepted one are ignored. They are
                                // still consumed by the return below.
                                if (now - this.lastKeyTime > 200) {
                                    lastKeyTime = now;

                                    // turnPageMode 0 turns whole pages. Any other mode scrolls,
                                    // and the scroll is skipped when already at the top.
                                    if (settingContent.turnPageMode == 0) {
                                        textDraw.pageUp(true);
                                    } else {
                                        if (textDraw.getPageIndex() > 0)
                                            textDraw.pageUp(true);
                                    }
                                }
                            } catch (IOException e) {
                                e.getMessage();
                            }
                            return true;
                        }
                    } else {
                        return true;
                    }
                } else {
                    return true;
                }
            } else {
                return false;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (SettingContent.getInstance().turnBySoundKey) {
                if (textDraw == null || !textDraw.isListening()) {
                    if (contentReady && !isWaiting() && !hasPendingLoad) {
                        if (playerUiController != null && playerUiController.hideSettingPanel()) {
                            return true;
                        }
                        if (noteWindow != null && noteWindow.isShowing()) {
                            noteWindow.dismiss();
                            textDraw.setPopWndShowing(false);
                            return true;
                        }
                        if (dismissPopupIfShowing()) {
                            return true;
                        }
                        if (!readMenuHelper.isShowing()) {
                            try {
                                long now = System.currentTimeMillis();
                                if (now - this.lastKeyTime > 200) {
                                    lastKeyTime = now;

                                    // Same as the volume-up branch: mode 0 pages down, otherwise
                                    // it scrolls unless already at the bottom.
                                    if (settingContent.turnPageMode == 0) {
                                        textDraw.pageDown(true);
                                    } else {
                                        if (textDraw.isContentReady())
                                            textDraw.pageDown(true);
                                    }
                                }
                            } catch (Exception e) {
                                e.getMessage();
                            }
                            return true;
                        }
                    } else {
                        return true;
                    }
                } else {
                    return true;
                }
            } else {
                return false;
            }
        }

        // Right does not return, so after turning the page the key also reaches the default
        // handler. Left below returns true.
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (!readMenuHelper.isShowing()) {
                textDraw.getSelectionHelper().clearSelection(); // 隐藏文字选中
                if (settingContent.turnPageMode == 0) {
                    textDraw.pageDown(true);
                } else {
                    textDraw.pageDown(true);
                }
            }
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (!readMenuHelper.isShowing()) {
                textDraw.getSelectionHelper().clearSelection(); // 隐藏文字选中
                try {
                    if (settingContent.turnPageMode == 0) {
                        textDraw.pageUp(true);
                    } else {
                        textDraw.pageUp(true);
                    }
                } catch (IOException e) {
                    e.getMessage();
                }
                return true;
            }
        }
        // Back is always consumed and never finishes the activity here. While wizardMenuHolder is
        // set, the key does nothing. Otherwise it peels layers as Menu does. With nothing open, it
        // opens the chapter menu, gated by canClickBack(800) so repeated presses do not reopen it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != wizardMenuHolder) {
                return true;
            }

            if (playerUiController != null && playerUiController.hideSettingPanel()) {
                return true;
            }
            if (noteWindow != null && noteWindow.isShowing()) {
                noteWindow.dismiss();
                textDraw.setPopWndShowing(false);
                return true;
            }
            if (dismissPopupIfShowing()) {
                return true;
            }

            if (brightnessRegulator != null && brightnessRegulator.isBrightnessShow()) {
                brightnessRegulator.hideBrightnessPanel();
            } else if (readMenuHelper.isShowing()) {
                showReadMenu();
            } else if (readMenuHelper.isSubPanelShowing()) {
                hideMenuPanel();
            } else {
                if (canClickBack(800)) {
                    openChapterMenu();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public long lastKeyTime;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Volume key-ups are always consumed, including when the matching key-down was passed to
        // the default handler.
        if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (null != readMenuHelper && readMenuHelper.isShowing()) {
            updateToolbarVisibility(false);
        }
        enterAnimation();
        super.onNewIntent(intent);
        // handleIntent runs before setIntent, so during handleIntent getIntent() still returns the
        // previous intent. The new one arrives only through the parameter.
        processIntent(intent, null);
        setIntent(intent);
    }
    public boolean playerPlaying = false;
    public Runnable pendingHideTask;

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
        onPauseReading();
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
            textDraw.clearAnimation();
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
        applyDayNightUi();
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

        if (readMenuHelper.isShowing()) {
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

        if (settingContent.isStatusBarShown()) {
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
                if (textDraw.isInSelectMode()) {
                    textDraw.clearSelection();
                    textDraw.clearSelection();
                }
            }
            if (noteWindow != null && noteWindow.isShowing()) {
                noteWindow.dismiss();
            }
            if (brightnessRegulator != null && brightnessRegulator
                    .isBrightnessShow()) {
                brightnessRegulator.hideBrightnessPanel();
            }
            onRobotVoiceClick();

            EyestrainHelper.restTriggered = false;
        }

        // Message 4 is sent only when the page has content.
        if (textDraw != null && textDraw.isContentReady())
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
                .putString("key_primeval_url", openInfo.url);

        long savedFileLocation;
        int savedSectOffset;
        int actualOffset;

        // The live position is read only when a page is ready and no page turn is in progress.
        // Otherwise the position from the open info is saved, so a half-finished turn never gets
        // stored.
        if (textDraw != null && textDraw.isContentReady() && !textDraw.isTurning()) {
            // 按翻页模式取当前阅读位置
            switch (settingContent.readMode) {
                case 0:
                    savedFileLocation = textDraw.getPageLocation();
                    savedSectOffset = textDraw.getStartOffset();
                    break;
                case 1:
                    savedFileLocation = textDraw.getPageLocation();
                    savedSectOffset = textDraw.getStartOffset();
                    break;
                default:
                    savedFileLocation = 0;
                    savedSectOffset = 0;
                    break;
            }
            // The cast to int drops any fractional part of the offset.
            actualOffset = (int) textDraw.getStartOffset();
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
        savedInstanceState.putString("absolutePath", isDefault ? "" : chapterInfo.filePath);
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
        return readMenuHelper != null && (readMenuHelper.isPanelShowing() || readMenuHelper.isShowing());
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
        setReadPercent(percent);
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
        viewModel.updateTextOpenInfo(info);
        applyOpenInfo(info);
    }

    public final void syncMenuShow() {
        if (textDraw != null) {
            textDraw.setMenuShow(readMenuHelper.isShowing());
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
        pageBitmapWareHouse.clear();
        textDraw.refreshPage();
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
    public static final int MODE_DEFAULT = 1;
    public Runnable discountTimeoutTask;
    public BookChapterInfo lastChapterInfo;
    public boolean pageRefreshPending = false;
    public boolean orientationPending = false;

    @Override
    public void update(Observable observable, Object arg) {
        // Other observables are ignored. A non-empty ReadNd action sets the flag and reapplies
        // reading settings; an empty one resets the menu.
        if (observable instanceof PrivateMessageObservable) {
            if (!TextUtils.isEmpty(((PrivateMessageObservable) observable).getReadNdAction())) {
                SettingContent.getInstance().hasReadNdAction = true;
                this.applyReadingSettings();
            } else {
                this.resetReadMenu();
            }
        }
    }

    @Override
    public void onWatchAdShown(View adView, AdmobAdDto20018 adData) {
        BookChapterInfo currentBookChapterInfo = getCurrentBookChapterInfo();
        if (currentBookChapterInfo == null)
            return;

        // Page style three shows neither the toast nor the dialog. showType 3 only suppresses the
        // toast; the free-chapter dialog check still runs.
        if (isPageStyleThree(currentBookChapterInfo))
            return;

        if (adData != null && adView != null) {
            if (adData.showType != 3 && watchAdToastHolder != null) {
                watchAdToastHolder.checkAndShowOnView(adView);
            }

            WatchAdvertiseFreeChapterManager.INSTANCE.showDialogIfNeeded(this, adData, false, currentBookChapterInfo);
        }
    }

    public final void onChapterDownloaded(ROChapterDownloadUtil la, BookChapterInfo b) {
        if (la == null || b == null) {
            return;
        }

        if (bookReadAdvertiseManager != null) {
            bookReadAdvertiseManager.onChapterLoaded(la, b);
        }

        // A chapter whose index matches the banner manager's chapterIndex has its banner turned
        // off.
        if (readBannerManager != null && b.chapterIndex == readBannerManager.chapterIndex) {
            b.setShowBanner(false);
        }
    }

    @Nullable
    public ViewerActivity.Position getReadPosition() {
        if (this.textDraw != null && this.stateBannerView != null) {
            if (!this.textDraw.isContentReady()) {
                return null;
            } else {
                float progress = this.stateBannerView.getPercent();
                // Scroll mode (turnPageMode not 0) reports scroll coordinates; page mode reports
                // the current page's. Returns null until both views exist and the content is
                // ready.
                if (settingContent.turnPageMode != 0) {
                    BookChapterInfo chapterInfo = this.textDraw.getPageChapterInfo();
                    return new ViewerActivity.Position(this.textDraw.getPageText(), this.textDraw.getPageLocation(), progress, this.textDraw.getPageParagraphIndex(), chapterInfo);
                } else {
                    BookChapterInfo chapterInfo = this.textDraw.getPageChapterInfo();
                    return new ViewerActivity.Position(this.textDraw.getPageText(), this.textDraw.getPageLocation(), progress, this.textDraw.getPageParagraphIndex(), chapterInfo);
                }
            }
        } else {
            return null;
        }
    }

    public boolean hasBookId() {
        return !TextUtils.isEmpty(this.getBookID());
    }

    /**
     * Expects openInfo to be non-null.
     */
    public final void applyOpenInfo(TextOpenInfo openInfo) {
        boolean bookChanged;
        // A book counts as changed when there was no previous open info, or when both book ids are
        // present and differ, or when ids are missing and either url is empty. Two urls are
        // compared only when both are non-empty.
        if (textOpenInfo != null) {
            if (!StringUtil.isEmpty(textOpenInfo.bookId) && !StringUtil.isEmpty(openInfo.bookId)) {
                bookChanged = !textOpenInfo.bookId.equals(openInfo.bookId);
            } else if (StringUtil.isEmpty(textOpenInfo.url) || StringUtil.isEmpty(openInfo.url)) {
                bookChanged = true;
            } else {
                // 新旧sourceId任一为空时才去判断url
                bookChanged = !textOpenInfo.url.equals(openInfo.url);
            }
        } else {
            bookChanged = true;
        }
        // Everything tied to the previous book is reset here: page bitmaps, reading and listening
        // time, the reporter, per-book settings, push info and the view-state cache. Reopening the
        // same book keeps them and only refreshes the page warehouse at the end.
        if (bookChanged) {
            ThirdPartSdk.logContentView(this, openInfo.bookId);
            textDraw.setLoading(true);
            if (pageBitmapWareHouse != null) {
                pageBitmapWareHouse.clear();
            }
            if (readingTimeAccumulator != null) {
                readingTimeAccumulator.switchBook(openInfo.bookId, openInfo.readTime);
            }
            if (readingReporter != null) {
                readingReporter.reset();
            }
            if (listenTimeAccumulator != null) {
                listenTimeAccumulator.switchBook(openInfo.bookId, openInfo.listenTime);
            }
            loadCdlSettings(openInfo.bookId);
            requestBookPushInfo(openInfo.bookId);
            readingViewStateCache.clear();
        }
        returnPushDataHelper.setBookId(openInfo.bookId);
        checkLanguageUpdate();
        // The font locale changes only when the book has a locale that differs from the current
        // one.
        Locale language = LanguageUtils.getBookLocale(this, openInfo.bookId);
        if (language != null && !language.equals(FontUtils.getLocale())) {
            FontUtils.locale = language;
        }
        setTextOpenInfo(openInfo);
        if (bookChanged) {
            String bookId = openInfo.bookId;
            KotlinUtils.INSTANCE.runOnIo(null, () -> PaymentFlowHelper.preload(bookId, -1));
        }
        // The chapter loader is rebuilt only for a new book or when none exists. The old one is
        // released first, and the start chapter is loaded only after the new loader is in place.
        if (chapterDownloadUtil == null || bookChanged) {
            if (chapterDownloadUtil != null) {
                chapterDownloadUtil.release();
            }
            // The listener holds the activity weakly and drops the callback once the activity is
            // destroyed, so a slow chapter list cannot keep a closed reader alive.
            WeakReference ref = new WeakReference(this);
            chapterDownloadUtil = createChapterDownloadUtil(openInfo, new ROChapterDownloadUtil.ChapterLoaderListener() {
                @Override
                public void onFinish() {
                    TextViewerActivity activity = (TextViewerActivity) ref.get();
                    if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
                        return;
                    }
                    activity.onChapterListLoaded();
                }
            });
            loadChapterAt(openInfo.chapterIndex);
        } else if (currentChapterInfo != null && openInfo.chapterIndex >= 0 && openInfo.chapterIndex != currentChapterInfo.chapterIndex) {
            // Another chapter of the book read (the chapter list's choice) is loaded.
            loadChapterAt(openInfo.chapterIndex);
        }

        readMenuHelper.reset();
        orientationPending = false;
        resetPageState();
        requestBookInfo();
        BookReadAdvertiseManager.resetSession();
        if (pageBitmapWareHouse != null && !bookChanged) {
            pageBitmapWareHouse.refresh();
        }
    }

    public void setSavedPageIndex2(int index) {
        // Backed by countDownSeconds, which getSavedPageIndex2 returns.
        this.countDownSeconds = index;
    }

    public void applySettingScheme(SettingScheme scheme) {
        int night = SettingContent.getInstance().isNightMode() ? 1 : 0;
        // Theme type 0 is the night theme here. With night mode on, night is 1 and night ^ 1 is 0,
        // so a scheme of type 1 differs and switches night mode off. A scheme whose type already
        // matches leaves the mode alone and skips applyNightMode.
        if (scheme.getThemeType() != (night ^ 1)) {
            SettingContent.getInstance().setNightMode(scheme.getThemeType() == 0);
            this.applyNightMode();
        }

        SettingSchemeHelper.apply(this.textDraw, scheme);
        if (this.waterMarkHelper != null) {
            this.waterMarkHelper.refresh();
        }

        TextDrawBackgroundManager.getInstance().refreshBackground();
    }

    public int getSavedPageIndex2() {
        return this.countDownSeconds;
    }

    public boolean isNonEpubBook() {
        return !TextUtils.isEmpty(this.getBookID()) && !this.matchesFileType(".epub");
    }

    public final void openParagraphMark(TXTParagraph paragraph) {
        if (paragraph != null) {
            ParagraghData paragraghData = paragraph.getParagraphData();
            if (paragraghData != null) {
                String paragraphText = paragraghData.getContent();
                // Preview text is cut to MAX_PREVIEW_LENGTH characters; shorter text is passed
                // whole. Nothing opens unless the paragraph, its data and its chapter info are all
                // present.
                String subParaContent = paragraphText.length() > ParagraphMarkActivity.MAX_PREVIEW_LENGTH ? paragraphText.substring(0, ParagraphMarkActivity.MAX_PREVIEW_LENGTH) : paragraphText;
                int paragraphIndex = paragraph.index;
                BookChapterInfo info = paragraph.getChapterInfo();
                if (info != null) {
                    ParagraphMarkActivity.launchWithRealNameCheck(this, subParaContent, info.bookId, info.getChapterId(), paragraphIndex, ParagraphMarkPopupWindow.FROM_READER);
                }
            }
        }
    }

    public void setSavedScrollOffset(int offset) {
        // Backed by savedScrollOffset, which getSavedScrollOffset returns.
        this.savedScrollOffset = offset;
    }

    public final void updateReadProgressMenu() {
        try {
            if (this.readMenuHelper != null) {
                // Percentage rounded to two decimals. For example, location 1 of length 3 gives
                // 33.333… × 100 = 3333.3, rounded to 3333, so 33.33.
                this.readMenuHelper.setProgress(Math.round((float) this.textDraw.getPageLocation() / this.getChapterTotalLength() * 100.0F * 100.0F) / 100.0F);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public final TextNoteWindow showNoteWindow(@ArrayRes int flags, BookNoteBean bookNote, BookChapterInfo bookChapter) {
        TextNoteWindow textNoteWindow = new TextNoteWindow(this);
        int[] menuStringIds = ResourceExtractor.getIntArray(flags);
        ArrayList<Integer> idsData = new ArrayList<>();
        if (menuStringIds != null) {
            for (int id : menuStringIds) {
                // Ids other than the paragraph-comment label are always kept. That label is kept
                // only when support_para_comment is true and the book has an id.
                if (id != com.tormelin.R.string.label_para_comment || getResources().getBoolean(com.tormelin.R.bool.support_para_comment) && !StringUtil.isEmpty(getBookID())) {
                    idsData.add(id);
                }
            }
        }

        textNoteWindow.setNoteData(idsData, new TextNoteClickListener(bookNote, bookChapter));
        float scale = this.getResources().getDisplayMetrics().scaledDensity;
        float lineHeight = FontUtils.getTextHeight();
        int top = (int) this.textDraw.getScreenY(this.textDraw.getSelectionTop());
        int h = textNoteWindow.getHeight();
        int showY = top - h - Utils.dpToPxInt(7.0F);
        int bottomTop;
        // First try above the selection with a 7dp gap. If that top edge would sit more than 10dp
        // above the status bar (or above 0 in full screen), place the window below the selection
        // instead. Its y is then the selection bottom plus the page margin, one line height and
        // 15dp, then 7dp more.
        if (showY < (SettingContent.getInstance().isFullScreen() ? 0 : SmartBarUtils.getStatusBarHeight(this)) - com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 10.0F)) {
            float textBottom = this.textDraw.getScreenY(this.textDraw.getSelectionBottom());
            float margin = SettingContent.getInstance().getPaddingTop();
            bottomTop = (int) (textBottom + com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, margin) + lineHeight + com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 15.0F));
            showY = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 7.0F) + bottomTop;
            textNoteWindow.adapter.setCenterStyle(false);
        } else {
            bottomTop = 0;
        }

        // A popup cannot be shown on a finishing or destroyed activity. In that case the window is
        // still returned unshown, and show failures are swallowed.
        if (!this.isDestroyed() && !this.isFinishing()) {
            int bottom = showY + h;
            try {
                float margin = SettingContent.getInstance().getPaddingTop();
                // When the window would overflow the page, it is pinned to the shape's bottom if
                // that is valid. It stays at that y only if it clears the anchor and still fits in
                // the page height; otherwise it is centred. Gravity 48 is TOP and 17 is CENTER.
                if (bottom - com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, margin) > this.textDraw.getHeight()) {
                    if (Shape.getInstance().valid) {
                        showY = Shape.getInstance().height - h;
                    }

                    if (showY - (bottomTop - com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 15.0F)) > 0 && this.textDraw.getHeight() - showY > h) {
                        textNoteWindow.adapter.setCenterStyle(false);
                        textNoteWindow.showAtLocation(this.textDraw.getRootView(), 48, 0, showY);
                    } else {
                        textNoteWindow.adapter.setCenterStyle(true);
                        textNoteWindow.showAtLocation(this.textDraw.getRootView(), 17, 0, 0);
                    }
                } else {
                    textNoteWindow.showAtLocation(this.textDraw.getRootView(), 48, 0, showY);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return textNoteWindow;
    }

    public int getSavedScrollOffset() {
        return this.savedScrollOffset;
    }

    public boolean isRobotVoiceAvailable() {
        if (!TtsFactory.isSupported()) {
            return false;
        } else {
            BookChapterInfo chapterInfo = this.pageBitmapWareHouse == null ? null : this.pageBitmapWareHouse.getCurrentChapter();
            // Robot voice is unavailable when TTS is unsupported, when the current chapter is
            // locked, or when readingFlag has been cleared.
            boolean locked = chapterInfo != null && chapterInfo.isLocked();

            if (locked) {
                return false;
            }

            if (!this.readingFlag) {
                return false;
            }

            return true;
        }
    }

    public void onRobotVoiceClick() {
        // Taps refused by canClick are ignored.
        if (!Utils.isClickAllowed(65809, 1000)) {
            return;
        }
        if (!readingFlag) {
            ToastHelper.showToast(com.tormelin.R.string.tip_robotvoice_not_support);
            return;
        }
        BookChapterInfo chapterInfo = this.lastChapterInfo;
        if (chapterInfo != null && chapterInfo.isChapterEnd()) {
            loadNextChapter();
        }
        if (listenTimeAccumulator != null) {
            listenTimeAccumulator.startListen(getBookID(), Utils.getQueryParamValue(getIntent().getStringExtra("key_primeval_url"), "dstat"));
        }
        if (isAutoScrolling() || isScrollAnimating()) {
            setScrollEnabled(false);
            stopScroll();
        }
        // Returning here happens after auto-scroll has been stopped and listening time started;
        // only the voice start is skipped.
        if (isPlayerPlaying() && isWaiting()) {
            return;
        }
        closeReadMenu();
        // When orientation is not 0 and the device is not in portrait (configuration value 1),
        // voice is not started now. autoPlayPending is set and the screen is switched to portrait
        // instead. If the device is already in portrait, the setting is saved as 0 before
        // starting.
        if (settingContent.getScreenOrientation() != 0) {
            if (getResources().getConfiguration().orientation != 1) {
                autoPlayPending = true;
                setScreen(0);
                return;
            }
            settingContent.setScreenOrientation(0);
            setScreen(0);
        }
        setFullScreenMode(true);
    }

    public void applyReadMode(int mode) {
        try {
            jumpState = 0;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        int originalMode = SettingContent.getInstance().turnPageMode;
        // Modes 0 to 3 set page style, turn type and animation together; any other value changes
        // nothing. Banner visibility is updated only when turnPageMode differs before and after.
        switch (mode) {
            case 0:
                SettingContent.getInstance().setPageStyle(1);
                SettingContent.getInstance().setTurnPageMode(0);
                SettingContent.getInstance().setTurnAnimationEnabled(true);
                break;
            case 1:
                SettingContent.getInstance().setPageStyle(1);
                SettingContent.getInstance().setTurnPageMode(1);
                SettingContent.getInstance().setTurnAnimationEnabled(true);
                break;
            case 2:
                SettingContent.getInstance().setPageStyle(0);
                SettingContent.getInstance().setTurnPageMode(2);
                SettingContent.getInstance().setTurnAnimationEnabled(true);
                break;
            case 3:
                SettingContent.getInstance().setPageStyle(1);
                SettingContent.getInstance().setTurnPageMode(3);
                SettingContent.getInstance().setTurnAnimationEnabled(false);
                break;
            default:
                break;
        }

        int newMode = SettingContent.getInstance().turnPageMode;
        if (originalMode != newMode) {
            updateBannerVisibility(newMode);
        }
    }

    public void applyFullScreenFlags() {
        boolean isFullscreen = settingContent.isFullScreen();
        contentView.setVisibility(isFullscreen ? View.GONE : View.VISIBLE);
        Window window;
        WindowManager.LayoutParams layoutParams;
        // The fullscreen flag is written only when its state actually changes, avoiding redundant
        // setAttributes calls. Leaving full screen also clears 512, FLAG_LAYOUT_NO_LIMITS.
        if (isFullscreen) {
            window = getWindow();
            layoutParams = window.getAttributes();
            if ((layoutParams.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != WindowManager.LayoutParams.FLAG_FULLSCREEN) {
                layoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                window = getWindow();
                window.setAttributes(layoutParams);
            }
        } else {
            window = getWindow();
            layoutParams = window.getAttributes();
            if ((layoutParams.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
                layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                window = getWindow();
                window.setAttributes(layoutParams);
            }
            window = getWindow();
            window.clearFlags(512);
        }
    }

    @Override
    public void onPayWaySelected(View view, Response_20002_NewShopScreen screen) {
        // Shown only for the new style with a pop payload and an existing holder.
        if (view != null && screen != null && screen.thirdGuidePop != null && screen.thirdNewStyle) {
            if (thirdGuidePopHolder != null) {
                thirdGuidePopHolder.showWithAnchor(view, screen);
            }
        }
    }

    public final void processIntent(Intent intent, Bundle bundle) {
        // Any earlier pending load is cancelled and cleared before a new intent is processed, even
        // if cancel throws.
        if (pendingFuture != null) {
            try {
                pendingFuture.cancel(true);
            } catch (Throwable ignored) {
            } finally {
                pendingFuture = null;
            }
        }

        // A saved bundle without SAVE_INSTANCE_SUCCESS set defers loading through the database
        // thread and back to the UI thread. The destroyed check is repeated on each hop because
        // the activity can close between them. With no bundle, or with the flag true, loading
        // starts at once.
        if (intent != null && bundle != null && !bundle.getBoolean(SAVE_INSTANCE_SUCCESS_KEY, false)) {
            WeakReference<TextViewerActivity> reference = this.activityRef;
            AppDBHelper.runOnDbThread(new Runnable() {
                @Override
                public void run() {
                    TextViewerActivity activity = reference.get();
                    if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
                                return;
                            }
                            // The intent is installed before loading so getIntent sees the one
                            // being loaded.
                            activity.setIntent(intent);
                            activity.startBookLoad(intent, bundle);
                        }
                    });
                }
            });
        } else {
            this.startBookLoad(intent, bundle);
        }
    }

    public int getWebBookTimer() {
        // Stored in its own store under the same key; reads 0 when never set.
        return KVFactory.get("web_book_timer").getInt("web_book_timer", 0);
    }

    public void pauseReading() {
        // Auto-scroll is disabled only if running; the next chapter is loaded in both cases.
        if (this.isAutoScrolling()) {
            this.setScrollEnabled(false);
        }

        this.loadNextChapter();
    }

    public final void showLimitFreeCard(CardFreeBearLimit data) {
        if (limitFreeCardHolder != null) {
            limitFreeCardHolder.bindData(null);
        }
        // The dismiss listener holds the activity weakly, and the creator returns null when no
        // activity is given. The inline card holder is unbound before the dialog is requested.
        WeakReference ref = activityRef;
        DialogFragmentHelper.show(this, new DialogFragmentHelper.DialogFragmentCreator() {
            @Override
            @Nullable
            public DialogFragment create(@Nullable FragmentActivity activity) {
                if (activity != null) {
                    BaseDialogFragmentWithViewHolder dialogFragment = new LimitFreeCardDialog();
                    LimitFreeCardDialog.ViewHolder dialogFragmentViewHolder = new LimitFreeCardDialog.ViewHolder(activity);
                    dialogFragmentViewHolder.dismissListener = new LimitCardDismissListener() {
                        @Override
                        public void onDismiss(boolean confirmed, int type) {
                            TextViewerActivity viewerActivity = (TextViewerActivity) ref.get();
                            if (com.tormelin.frame.Utils.isActivityDestroyed(viewerActivity)) {
                                return;
                            }
                            if (confirmed) {
                    viewerActivity.reloadChapter();
                }
                        }
                    };
                    dialogFragmentViewHolder.setData2(data);
                    dialogFragment.viewHolder = dialogFragmentViewHolder;
                    return dialogFragment;
                }
                return null;
            }
        }, "LimitFreeCardDialog");
        // Touch tracking is reset right after the dialog is requested.
        styleDViewTouchMonitor.resetTouch();
    }

    public void setWebBookTimer(int count) {
        KVFactory.get("web_book_timer").putInt("web_book_timer", count);
    }

    public final void applyBookStatusResponse(ProtocolData.Response_80009 response) {
        if (response == null) {
            return;
        }
        inviteResponse = response;
        // A count of 0 leaves the title untouched; 42 shows "42", and 150 shows "99+".
        if (response.newCommentCount != 0) {
            if (response.newCommentCount > 99) {
                setMenuTitle("99+");
            } else {
                setMenuTitle("" + response.newCommentCount);
            }
        }

        if (!response.hasRobotVoice) {
            this.readingFlag = Boolean.FALSE;
        }

        // Only a positive interval overrides the global setting; 0 or a negative value keeps the
        // previous one.
        if (response.intervalChapterNum > 0) {
            SettingContent.getInstance().intervalChapterNum = response.intervalChapterNum;
        }

        final boolean hasVoice = inviteResponse.hasVoice;
        // bgView is shown only for books with voice, and only then is its click tag set to the
        // voice link. A hidden view keeps any older tag.
        if (bgView != null) {
            bgView.setVisibility(hasVoice ? View.VISIBLE : View.GONE);
            if (hasVoice) {
                bgView.setTag(com.tormelin.R.id.style_click_wrap_data, inviteResponse.voiceLink);
            }
        }

        SettingContent.getInstance().setBookSubscribeStatus(response.bookSubscribeStatus);
        // The book id is read on the calling thread, so the database write uses the id current
        // when the response was applied. Status 1 is stored as subscribed, anything else as not.
        final String bookId = getBookID();
        AppDBHelper.runOnDbThread(new Runnable() {
            @Override
            public void run() {
                AppDBHelper.getInstance().updateBookSubscribe(response.bookSubscribeStatus == 1, bookId);
            }
        });

        // An empty link keeps the previously stored one.
        if (!StringUtil.isEmpty(response.inviteFriendsCodeLink)) {
            KVFactory.getDefault().putString("INVITE_CODE_LINK", response.inviteFriendsCodeLink);
        }
    }

    public static final int STATE_PAUSE = 2;

    public static final int REQUEST_CODE_TEXT_VIEWER = 100006;

    /**
     * Parses the open request on a background executor, then opens the book on the UI thread. The
     * task keeps only the weak reference, so a queued or running parse does not keep a closed
     * activity alive.
     */
    @MainThread
    public final void startBookLoad(final Intent intent, final Bundle savedInstanceState) {
        final WeakReference<TextViewerActivity> reference = activityRef;

        // The Future is stored so the load can be cancelled. A cancelled task that sees its
        // interrupt flag skips posting to the UI thread.
        pendingFuture = ExecutorUtil.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                final TextOpenInfo info = ReadBookIntent.parse(intent, savedInstanceState);
                // Parsing can take a while. Checking the interrupt flag afterwards avoids opening
                // a book after the load was cancelled.
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }

                FrameConst.runOnUiThread(reference.get(), new Runnable() {
                    @Override
                    public void run() {
                        // The activity may have been finished or collected while parsing ran, so
                        // it is fetched and checked again on the UI thread.
                        final TextViewerActivity activity = reference.get();

                        if (com.tormelin.frame.Utils.isActivityDestroyed(activity))
                            return;

                        // The pending future is cleared before openBook, so it never points at a
                        // task that has already finished.
                        setPendingFuture(activity, null);

                        activity.openTextInfo(info);

                    }
                });
            }
        });
    }

    public void toggleNightMode() {
        // Switching modes is ignored while the text panel reports itself busy, so a redraw in
        // progress is not restyled halfway.
        if (textDraw != null && textDraw.isBusy()) {
            return;
        }

        if (settingContent.isNightMode()) {
            settingContent.setNightMode(false);

            // The setting scheme is re-applied only when leaving night mode. Entering night mode
            // just applies the night style and background.
            SettingSchemeHelper.applyScheme();
            applyNightMode();
            TextDrawBackgroundManager.getInstance().refreshBackground();
        } else {
            settingContent.setNightMode(true);

            applyNightMode();
            TextDrawBackgroundManager.getInstance().refreshBackground();
        }
    }

    @Override
    public int getPositionValue() {
        return 3;
    }

    @Override
    public boolean shouldUpdateBarStatueAfterResume() {
        return false;
    }

    public final void refreshReadView() {
        launchChapterReader();
    }

    public final void scrollToOffset(int pos) {
        scheduleRepeatedPay(0, pos);
    }

    public final void refreshStatusBarMode() {
        updateStatueBarMode(SettingContent.getInstance().isNightMode());
    }

    /**
     * 判断是否是章节文章或相关状态
     *
     * @return true if chapter available
     */
    public final boolean isChapterAvailable() {
        // Either a valid book id or a non-empty id string makes a chapter available. A current
        // chapter in page style three always overrides this to false.
        boolean hasBookId = !TextUtils.isEmpty(getBookId());
        boolean chapterAvailable = hasValidBookId() || hasBookId;
        if (chapterAvailable && isPageStyleThree(currentChapterInfo)) {
            chapterAvailable = false;
        }
        return chapterAvailable;
    }

    public boolean tipShowing = false;

    //通知栏响应类
    public class ButtonBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals(NOTIFY_ACTION)) {
                // A missing extra gives 0, which matches no case and is ignored.
                int buttonId = intent.getIntExtra("ButtonId", 0);

                switch (buttonId) {
                    // Play/pause button. State 2 (the value of STATE_PAUSE) resumes playback in
                    // full screen; otherwise a playing controller is paused. The chapter end page
                    // is opened either way, even without a controller.
                    case 2:
                        if (playerUiController != null) {
                            if (getListenPlayState() == 2) {
                                playerUiController.resume();
                                setFullScreenMode(true);
                            } else if (!playerUiController.isPaused()) {
                                playerUiController.pause();
                                playerUiController.setPlaying(false);
                            }
                        }
                        openChapterEndPage();
                        break;
                    // Stop button. Playback stops and the notification is removed.
                    case 3:
                        if (playerUiController != null) {
                            playerUiController.stop();
                        }
                        cancelNotification();
                        break;
                }
            }
        }
    }

    /**
     * 批注点击事件
     */
    public class TextNoteClickListener implements TextNoteWindow.OnNoteClickListener {
        /**
         * The note the popup was opened for. Every action is skipped when it is null.
         */
        public BookNoteBean c_note;
        //当前章节
        public BookChapterInfo f_chapterInfo;

        public TextNoteClickListener(BookNoteBean note, BookChapterInfo chapterInfo) {
            this.c_note = note;
            this.f_chapterInfo = chapterInfo;
        }

        @Override
        public void onNoteClick(@StringRes int resid) {
            if (c_note == null) {
                return;
            }

            switch (resid) {
                case R.string.book_report_3://段翻译错误提交
                    final TXTParagraph paragraph = TextViewerActivity.this.textDraw.findParagraph(c_note);
                    StringBuilder questionFragmentBuilder = textDraw.getNoteFragment(c_note);

                    // Falls back to an empty fragment when the panel has no text for the note.
                    final String finalFragment = questionFragmentBuilder == null ? "" : questionFragmentBuilder.toString();
                    // A paragraph with a translation reports the translation's error (8100); any
                    // other opens the report of the chapter's text. In every case the popup is
                    // dismissed.
                    if (paragraph != null && paragraph.getTranslation() != null) {//当前段落有翻译内容
                        String url = UrlBuilder2.buildUrl(8100);
                        HttpHelper.Builder<ProtocolData.Response_8100> builder = httpHelper.newBuilder();
                        builder.setDataClass(ProtocolData.Response_8100.class);
                        builder.setTag(8100);
                        builder.setUrl(url);
                        // Always pulls from the network, so the list of error types is fresh.
                        builder.setForcePull(true);
                        builder.setCallback(new HttpCallback<ProtocolData.Response_8100>() {

                            @Override
                            public void onPulled(@Nullable ProtocolData.Response_8100 response) {
                                if (response == null) {
                                    return;
                                }
                                // Only resultState 10000 opens the report window; any other state
                                // shows the server message.
                                if (10000 == response.resultState) {

                                    AbsPopupWindow<TranslateErrorReportPopupWindow.TranslateErrorReportViewHolder> window = new TranslateErrorReportPopupWindow(TextViewerActivity.this, paragraph, response.errorTypes, finalFragment);
                                    // The response can arrive after the activity has closed, so
                                    // the window is shown only while it is still alive.
                                    if (!isFinishing() && !isDestroyed()) {
                                        window.show();
                                    }
                                } else {
                                    ToastHelper.showToast(response.errMsg);
                                }
                            }

                            @Override
                            public void onError(int errorCode, @Nullable Throwable e) {
                                ToastHelper.showToast("errorCode:" + errorCode);
                            }
                        });
                        builder.get();
                    } else {
                        reportReadError();
                    }
                    dismissPopupIfShowing();
                    break;
                case R.string.delete://删除
                    // Editing mode ends before the note is deleted from storage and removed, so the
                    // refresh that follows draws the page without the removed note.
                    TextViewerActivity.this.textDraw.setNoteEditing(false);
                    BookNoteHelper.delete(c_note, f_chapterInfo, textOpenInfo);
                    f_chapterInfo.removeNote(c_note);
                    textDraw.refresh();
                    noteWindow.dismiss();
                    textDraw.setPopWndShowing(false);
                    break;
                case R.string.note_color://颜色
                    // The current color is passed as the checked index of the choice list.
                    int color = 0;
                    if (c_note != null) {
                        color = c_note.getColor();
                    }

                    AlertDialog d = new AlertDialog.Builder(TextViewerActivity.this)
                            .setTitle(R.string.note_color)
                            .setSingleChoiceItems(R.array.list_note_color_label, color, new DialogInterface.OnClickListener() {

                                @Override
                                @SensorsDataInstrumented
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    if (c_note != null) {
                                        c_note.setColor(which);
                                        updateBookNote(TextViewerActivity.this, c_note);
                                    }
                                    // The chosen index also becomes the default color for later
                                    // notes.
                                    getSettingContent(TextViewerActivity.this).setNoteColor(which);
                                    textDraw.setNoteEditing(false);
                                    // Every way out of the dialog (choice, cancel, negative
                                    // button) clears the selected note and the popup-showing flag.
                                    BookNoteHelper.setSelectedNote(null, null);
                                    textDraw.refresh();
                                    dialog.dismiss();
                                    textDraw.setPopWndShowing(false);
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }

                            })
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {

                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    TextViewerActivity.this.textDraw.setNoteEditing(false);
                                    BookNoteHelper.setSelectedNote(null, null);
                                    dialog.dismiss();
                                    textDraw.setPopWndShowing(false);
                                }

                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    TextViewerActivity.this.textDraw.setNoteEditing(false);
                                    BookNoteHelper.setSelectedNote(null, null);
                                    dialog.dismiss();
                                    textDraw.setPopWndShowing(false);
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }
                            })
                            .create();
                    // The dialog is shown only while the activity is alive, but the popups are
                    // hidden either way.
                    if (!isFinishing() && !isDestroyed())
                        d.show();
                    hidePopupWindows(TextViewerActivity.this);
                    break;
                case R.string.label_para_comment:
                    // Any open paragraph-mark popup is dismissed and dropped before a new one is
                    // opened for this note's paragraph.
                    if (getParagraphMarkPopup(TextViewerActivity.this) != null) {
                        paragraphMarkPopup.dismiss();
                        paragraphMarkPopup = null;
                    }

                    openParagraphMark(textDraw.findParagraph(c_note));
                    dismissPopupIfShowing();
                    break;
                case R.string.common_button_search:
                    readNoteText(TextViewerActivity.this, c_note, f_chapterInfo, new NoteTextReadListener() {
                        @Override
                        public void onTextRead(String reason) {
                            // The note text is encoded, appended to the search URL and opened in
                            // the web view.
                            String url = SystemConst.readSearchUrlCopy;
                            url = url + Uri.encode(reason);
                            Intent intent = new Intent(TextViewerActivity.this, CDWebViewActivity.class);
                            intent.putExtra("code_visit_url", url);
                            startActivity(intent);
                        }
                    });
                    dismissPopupIfShowing();
                    break;
                case R.string.person_share://分享
                    shareNote(TextViewerActivity.this, c_note, f_chapterInfo);
                    break;
                case R.string.label_copy://复制
                    try {
                        readNoteText(TextViewerActivity.this, c_note, f_chapterInfo, new NoteTextReadListener() {
                            @Override
                            public void onTextRead(String text) {
                                SystemServiceHelper.getClipboardManager().setText(text);
                                // Stores the time of this copy under "lastcliptime".
                                KVFactory.getDefault().putLong("lastcliptime", Calendar.getInstance().getTimeInMillis());
                                ToastHelper.showToast(getString(R.string.hint_copy_success));
                            }
                        });
                    } catch (Exception exception) {
                        exception.getMessage();
                    }
                    break;
                case R.string.book_note_old://笔记
                    // Passes the current open info so the note editor can tell which book the note
                    // belongs to.
                    editNote(TextViewerActivity.this, c_note, f_chapterInfo, textOpenInfo);
                    dismissPopupIfShowing();
                    textDraw.clearSelection();
                    break;
                default:
                    break;
            }
        }
    }

    public boolean isFirstPreload = false;

    public Boolean firstLoad = Boolean.TRUE;

    public LinkedList<Integer> indexList = new LinkedList<>();

    public View.OnClickListener onRealVoiceClickListener = v -> styleClickListener.onClick(v); // runs the voice link that the book's status set as its tag

    /** Loads the chapter the book is opened at, at the place saved for it. */
    public final void loadChapterAt(int index) {
        PageBitmapWareHouse.State state = new PageBitmapWareHouse.State();
        TextOpenInfo openInfo = textOpenInfo;
        state.jump = openInfo != null && openInfo.fileLocation > 0;
        state.offset = openInfo == null ? 0 : openInfo.fileLocation;
        requestChapterLoad(index, 0, state);
    }

    /** Asks for the chapter after the one read, so it is there when the reader turns on. */
    public final void prefetchChapters() {
        BookChapterInfo chapterInfo = getCurrentBookChapterInfo();
        if (chapterInfo != null && chapterDownloadUtil != null && chapterInfo.chapterIndex + 1 < chapterDownloadUtil.getChapterCount()) {
            prepareChapter(chapterInfo.chapterIndex + 1);
        }
    }

    /** The ad-free time ended: pages are made again, with their ads. */
    public final void onNoAdTimeEnd() {
        if (pageBitmapWareHouse != null) {
            pageBitmapWareHouse.refresh();
        }
    }

    /**
     * An offer to unlock several chapters was chosen on the pay wall: it is bought like the
     * wall's batch buttons (its purchase link, or its page when it has none).
     */
    public final void showWmlInfo(MulityWMLInfo wmlInfo, BookChapterInfo chapterInfo) {
        if (wmlInfo == null) {
            return;
        }
        HalfScreenAction action = new HalfScreenAction(2);
        action.link = wmlInfo.chargeUrl;
        action.href = wmlInfo.href;
        ChapterBatchBuyBusiness.startBatchBuy(this, action, chapterInfo != null ? chapterInfo : currentChapterInfo, false,
                new ChapterBatchBuyBusiness.OnBatchBuyListener() {
                });
    }

    /** A view paragraph's height changed: its chapter is paged again. */
    public final void preloadParagraph(TXTParagraph paragraph) {
        if (pageBitmapWareHouse != null && paragraph != null) {
            pageBitmapWareHouse.loadParagraph(paragraph);
        }
    }

    /** The reward video that removes ads was watched: the chapter-end ads and the banner go. */
    public final void onRewardVideoFinished() {
        if (pageBitmapWareHouse != null) {
            pageBitmapWareHouse.removeParagraphs(AdvertiseParagraph.class);
        }
        if (readBannerManager != null) {
            readBannerManager.refresh();
        }
    }

    public final void cancelDelayedDraw() {
        if (discountLimitTask != null) {
            removeWork(discountLimitTask);
            discountLimitTask = null;
        }
    }

    /** A limited-time discount ended: the chapter's pay state is fetched again. */
    public static void onDiscountLimitTimeout(WeakReference<TextViewerActivity> reference) {
        TextViewerActivity activity = reference.get();
        if (!com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
            activity.reloadChapterState();
        }
    }

    /** Opens the read menu, or closes it when open. */
    public final void handleMenuAction() {
        if (readMenuHelper.isShowing()) {
            showReadMenu();
        } else {
            safeRefresh();
        }
    }

    /** The pay views' saved states are dropped, after the chapter list came. */
    public static void resetViewState(TextViewerActivity activity) {
        activity.readingViewStateCache.clear();
    }

    /** Other audio playing when listening starts pauses the book's playback. */
    public static void onMusicActiveChecked(TextViewerActivity activity, boolean musicActive, boolean pauseOnActive) {
        if (musicActive && pauseOnActive) {
            activity.pausePlayer();
        }
    }

    /** Deletes the bookmarks at the place; false when none was deleted or on any failure. */
    public static boolean deleteBookMarkAt(long originalStartPosition, int toCurPage, long readPosition, int sectOffset, int charOffset, int lineOffset, BookChapterInfo chapterInfo, TextOpenInfo openInfo) {
        if (chapterInfo == null || openInfo == null) {
            return false;
        }
        try {
            BookMarkDB db = DataBaseManager.getBookMarkDB();
            List<BookMark> list = db.queryBookMarks(openInfo.filePath, openInfo.bookId, openInfo.url, chapterInfo.chapterIndex, chapterInfo.chapterName, originalStartPosition, toCurPage, readPosition, sectOffset, charOffset, lineOffset);
            boolean deleted = false;
            for (BookMark mark : list) {
                deleted |= db.deleteBookMark(mark);
            }
            return deleted;
        } catch (Exception e) {
            e.getMessage();
            return false;
        }
    }

    /** Shows the listen button again after listening stopped. */
    public final void showFloatingButton() {
        if (bgView != null) {
            bgView.setVisibility(View.VISIBLE);
        }
    }

    /** Starts listening, opening the player panel. */
    public final void startListen(boolean fromStart, int position) {
        setFullScreenMode(true);
        playerUiController.startListen(fromStart, false);
    }

    /** Reading ends without the return dialog when the reader is closing anyway or the book is local. */
    public final boolean shouldExitDirectly(BookChapterInfo chapterInfo) {
        return finishing || StringUtil.isEmpty(chapterInfo.bookId);
    }

    public final void resetPageState() {
        pageBitmapHandled = false;
        chapterLoaded = false;
    }

    /** Opens the half-screen pay wall of the current chapter. */
    public final void showHalfScreenAction(HalfScreenAction action, boolean isRetry) {
        BookChapterInfo chapterInfo = getCurrentBookChapterInfo();
        if (chapterInfo == null) {
            return;
        }
        new HalfScreenChargePopupWindow(this, chapterInfo.bookId, chapterInfo.getChapterId(), null, action == null ? null : action.link, null).show();
    }

    @Override
    public void onChargeFailed() {
        pendingChargeSuccess = false;
    }

    @Override
    public void onPayWaitCountDown(long billingPaySuccessTime, ProtocolData.Response_3709 response) {
        if (payRetentionCountDownManager != null) {
            payRetentionCountDownManager.setPayWaitData(billingPaySuccessTime, response);
        }
    }
}
