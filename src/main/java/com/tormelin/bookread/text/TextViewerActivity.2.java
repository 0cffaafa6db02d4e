package com.tormelin.bookread.text;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import com.tormelin.BookNoteHelper;
import com.tormelin.PackCompatConfig;
import com.tormelin.R;
import com.tormelin.bookdetail.BookDetailAdReadHolder;
import com.tormelin.bookplayer.PlayerUiController;
import com.tormelin.bookread.text.forbidcross.ForbidCrossProvider;
import com.tormelin.bookread.text.menu.ReadMenuHelper;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.BookChapterInfoProvider;
import com.tormelin.bookread.text.readfile.HalfScreenActionHandler;
import com.tormelin.bookread.text.readfile.PayWayListener;
import com.tormelin.bookread.text.readfile.WatchAdOnReadListener;
import com.tormelin.bookread.text.readfile.cache.ReadingViewStateCacheProvider;
import com.tormelin.bookread.text.rewards.PayWaitCountDownListener;
import com.tormelin.bookread.text.rewards.StyleDViewTouchMonitor;
import com.tormelin.bookread.text.textpanel.StateBannerView;
import com.tormelin.bookread.text.textpanel.TextDraw;
import com.tormelin.bookread.text.warehouse.ChapterPrepareListener;
import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.common.CallBackManager;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.common.StateBarTrusteer;
import com.tormelin.common.guide.WizardHelper;
import com.tormelin.database.BookMarkDB;
import com.tormelin.database.DataBaseManager;
import com.tormelin.db.AppDBHelper;
import com.tormelin.db.dao.BookShelfItemDao;
import com.tormelin.db.dao.HistoryDao;
import com.tormelin.db.entity.BookMark;
import com.tormelin.db.entity.History;
import com.tormelin.extend.HttpHelper;
import com.tormelin.favorite.data.BookNoteData;
import com.tormelin.frame.activity.DarkModeAvailable;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.pay.PayUtils;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.BookObserver;
import com.tormelin.netprotocol.data.Response_20002_NewShopScreen;
import com.tormelin.paragraphmark.ParagraphMarkPopupWindow;
import com.tormelin.realvoice.notify.PlayingNotifier;
import com.tormelin.realvoice.receiver.EarPhoneHelper;
import com.tormelin.realvoice.receiver.PhoneStateHelper;
import com.tormelin.tracking.TrackExpose;
import com.tormelin.utilfile.navigationbar.NavigationBarCompatible;
import com.tormelin.zone.ndaction.ReadOnlineNdAction;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Observer;

@TrackExpose(pageId = "10007")
public class TextViewerActivity extends ViewerActivity implements NavigationBarCompatible.ReadView, Observer, ChapterPrepareListener, TextDrawBackgroundManager.ReadBgListener, PayUtils.PaySuccessListener, HalfScreenActionHandler, BookObserver.BookObservable, ChargeBuyNowCallBack, ChapterEndChargeCallBack, StyleDViewTouchMonitor.StyleDPageMonitorProvider, PayWaitCountDownListener, DarkModeAvailable, ReadingViewStateCacheProvider, WatchAdOnReadListener, PayWayListener, BookChapterInfoProvider, ForbidCrossProvider, ChapterPreviewHelper.PreviewCacheListener, CallBackManager.CallBackListener {

    public final static int NOTIFICATION_ID = PackCompatConfig.listenNotifyId;
    public final static String NOTIFY_ACTION = PackCompatConfig.actionButtonText;
    public final static int BUTTON_ID_FIRST = 2;
    public TextDraw textDraw = null;//文字排版绘图
    public ParagraphMarkPopupWindow paragraphMarkPopup;
    public ReadMenuHelper readMenuHelper;
    public ViewGroup contentContainer;
    public StateBarTrusteer stateBarTrusteer;
    public StateBannerView stateBannerView;
    public View contentView = null;
    public Animation hideAnimation = null;
    public final WizardHelper wizardHelper = new WizardHelper();
    public EarPhoneHelper earPhoneHelper;
    public PhoneStateHelper phoneStateHelper;
    public View bgView;
    public boolean listenScreen = false;
    public PlayerUiController playerUiController = null;
    public BookDetailAdReadHolder bookDetailAdHolder;
    public FrameLayout frameLayout;
    public boolean bookPushed;
    public HttpHelper httpHelper;
    public TextNoteWindow noteWindow;

    public boolean autoPlayPending = false;

    public boolean finishing = false;

    public TextDrawScrollHelper scrollHelper;

    public ReadingTimeAccumulator readingTimeAccumulator;

    public int chapterPositionCode = 0;

    public ListenTimeAccumulator listenTimeAccumulator;

    public boolean isNoteEditing = false;

    public ToolControlHandler toolControlHandler = new ToolControlHandler(this);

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
            List<BookMark> list = db.queryBookMarks(openInfo.filePath, openInfo.bookId, openInfo.chapterUrl, chapterInfo.chapterIndex, chapterInfo.chapterName, originalStartPosition, toCurPage, readPosition, sectOffset, charOffset, lineOffset);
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

    /**
     * Holds the activity weakly so queued messages do not keep a destroyed reader alive. Messages
     * that arrive after the activity is invalid are dropped.
     */
    public static class ToolControlHandler extends Handler {
        public final WeakReference<TextViewerActivity> activityRef;

        public ToolControlHandler(TextViewerActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final TextViewerActivity activity = activityRef.get();
            if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
                return;
            }
            activity.dispatchMessage(msg);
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
        bookDetailAdHolder = new BookDetailAdReadHolder(asyncViewStub, 0);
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
            String chapterURL = openInfo.chapterUrl;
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
}
