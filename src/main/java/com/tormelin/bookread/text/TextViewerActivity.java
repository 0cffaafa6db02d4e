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
import android.widget.FrameLayout;
import androidx.annotation.WorkerThread;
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

/**
 * Acts as the listener for many reader collaborators at once, including chapter preparation,
 * payment, ads, playback, and day/night and book changes. Its callbacks can arrive after teardown,
 * which is why the handlers and posted tasks below re-check the activity before acting.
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
    public EarPhoneHelper earPhoneHelper;
    public PhoneStateHelper phoneStateHelper;
    public View maskView;
    public TextReadingReporter readingReporter;
    public FrameLayout contentFrame;
    public TextNoteWindow noteWindow;
    public ViewGroup containerView;
    public ReturnPush returnPush;
    public TextViewerViewModel viewModel;
    public StateBarTrusteer stateBarTrusteer;
    public androidx.lifecycle.Observer<BookChapterInfo> chapterInfoObserver;
    public BrightnessRegulator brightnessRegulator;
    public WeakReference<TextViewerActivity> selfReference;
    public UmpEventListener umpEventListener;
    public WatchAdToastHolder watchAdToastHolder;
    public BookReadAdvertiseManager bookReadAdvertiseManager;
    public ThirdGuidePopHolder thirdGuidePopHolder;
    public int pageIndex;
    public PageBitmapWareHouse.State pendingState;
    public long openTime;
    public AdvertiseColdDownManager.ColdDownListener coldDownListener;
    public Runnable delayedTask;
    public Runnable resumeTask;
    public Runnable pauseTask;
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
    public ReadingTimeAccumulator readingTimeAccumulator;
    public ForbidCrossHelper forbidCrossHelper;
    public TextReadBannerManager readBannerManager;
    public ListenTimeAccumulator listenTimeAccumulator;
    public TextDraw textDraw = null;
    public View menuView = null;
    public Animation showAnimation = null;
    public Animation hideAnimation = null;
    public final WizardHelper wizardHelper = new WizardHelper();
    public SparseArray<Boolean> chapterAlertedMap = new SparseArray<>();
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
                callUpdateReadState(TextViewerActivity.this);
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
                if (callGetTextDraw(TextViewerActivity.this) != null) {
                    TextViewerActivity.this.textDraw.invalidateStateBanner();
                }
            } else if (callGetStateBannerView(TextViewerActivity.this) != null) {
                TextViewerActivity.this.stateBannerView.invalidate();
            }
        }

        @Override
        public void onBatteryChanged(float level) {
            DisplayInfoHelper.getInstance().updateBattery(level);
            if (SettingContent.getInstance().statusBarStyle == 1) {
                if (callGetTextDraw(TextViewerActivity.this) != null) {
                    TextViewerActivity.this.textDraw.invalidateStateBanner();
                }
            } else if (callGetStateBannerView(TextViewerActivity.this) != null) {
                TextViewerActivity.this.stateBannerView.invalidate();
            }
        }
    };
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
            if (callGetTextDraw(TextViewerActivity.this) != null) {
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
            callChangeScreen(TextViewerActivity.this, chapterInfoIndex);
        }

        @Override
        public void onStart(boolean openFlag) {
            // If the player panel is showing and the page is already in listen mode, a repeated
            // start is ignored. The saved page index and chapter position are then left untouched.
            if (callGetPlayerUiController(TextViewerActivity.this) != null && playerUiController.isShowing()) {
                TextDraw draw = textDraw;
                if (draw != null && draw.isListenMode()) {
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
            if (!callIsChapterLoading(TextViewerActivity.this)) {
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
            if (callGetListenTimeAccumulator(TextViewerActivity.this) != null) {
                listenTimeAccumulator.resume();
            }
        }

        @Override
        public void onProgress(float ratio) {
            applyScrollRatio(TextViewerActivity.this, ratio);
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
            if (callGetListenTimeAccumulator(TextViewerActivity.this) != null) {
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
    public int lastState2 = 0;
    public ReadTimingHandler readTimingHandler = new ReadTimingHandler(this);
    public Boolean readTimingEnabled = null;
    public boolean halfScreenPending = false;

    public static void callHandleDialogResult(TextViewerActivity instance, boolean isWholeChapter,
            boolean keepCursor) {
        instance.handleDialogResult(isWholeChapter, keepCursor);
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
        activity.onBookDataChanged();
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
        instance.refreshReadMenu();
    }

    public static void callSaveNoteInfo(TextViewerActivity instance, BookNoteBean note, BookChapterInfo chap) {
        instance.saveNoteInfo(note, chap);
    }

    public static void callUpdateBookState(TextViewerActivity instance) {
        instance.updateBookState();
    }

    public static boolean saveReadProgress(long readPosition, int readOffset, long chapterPosition,
            int chapterOffset, int percentage, int type, BookChapterInfo chapterInfo, TextOpenInfo openInfo) {
        // Both chapter and open info are required. If either is null, or the database call throws,
        // the method returns false and no exception reaches the caller.
        if (chapterInfo != null && openInfo != null) {
            BookMarkDB db = DataBaseManager.getBookMarkDB();
            try {
                String chapterUrl = openInfo.chapterUrl;
                return db.saveReadMark(openInfo.filePath, openInfo.netBookId, chapterUrl, chapterInfo.chapterTitle,
                        chapterInfo.chapterPath, readPosition, readOffset, chapterPosition, chapterOffset,
                        percentage, type);
            } catch (Exception e) {
                e.getMessage();
                return false;
            }
        }
        return false;
    }

    public static void handleCountDown(TextViewerActivity instance, Message message) {
        instance.handleReadTimingMessage(message);
    }

    public static void callShowBookPush(TextViewerActivity instance, ArrayList list) {
        instance.showBookPush(list);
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
                    callCreateShortcut(activity, icon, url, bookName);
                } catch (Exception e) {
                    LogManager.logError(e);
                    AnalyticsSa.reportException(e);
                }
            }
        });
    }
}
