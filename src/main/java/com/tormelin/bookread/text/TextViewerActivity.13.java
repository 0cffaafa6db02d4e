package com.tormelin.bookread.text;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ArrayRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import com.tormelin.ApplicationInit;
import com.tormelin.ThirdPartSdk;
import com.tormelin.bookread.text.advertise.AdvertiseColdDownManager;
import com.tormelin.bookread.text.advertise.BookReadAdvertiseManager;
import com.tormelin.bookread.text.advertise.WatchAdvertiseFreeChapterManager;
import com.tormelin.bookread.text.banner.TextReadBannerManager;
import com.tormelin.bookread.text.forbidcross.ForbidCrossProvider;
import com.tormelin.bookread.text.menu.ReadMenuHelper;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.BookChapterInfoProvider;
import com.tormelin.bookread.text.readfile.HalfScreenActionHandler;
import com.tormelin.bookread.text.readfile.PayWayListener;
import com.tormelin.bookread.text.readfile.TXTParagraph;
import com.tormelin.bookread.text.readfile.WatchAdOnReadListener;
import com.tormelin.bookread.text.readfile.WatchAdToastHolder;
import com.tormelin.bookread.text.readfile.cache.ReadingViewStateCache;
import com.tormelin.bookread.text.readfile.cache.ReadingViewStateCacheProvider;
import com.tormelin.bookread.text.rewards.LimitCardDismissListener;
import com.tormelin.bookread.text.rewards.LimitFreeCardDialog;
import com.tormelin.bookread.text.rewards.LimitFreeCardViewHolder;
import com.tormelin.bookread.text.rewards.PayWaitCountDownListener;
import com.tormelin.bookread.text.rewards.StyleDViewTouchMonitor;
import com.tormelin.bookread.text.textpanel.StateBannerView;
import com.tormelin.bookread.text.textpanel.TextDraw;
import com.tormelin.bookread.text.textpanel.WaterMarkPaintHelper;
import com.tormelin.bookread.text.warehouse.ChapterPrepareListener;
import com.tormelin.bookread.text.warehouse.PageBitmapWareHouse;
import com.tormelin.changdulib.LanguageUtils;
import com.tormelin.changdulib.readfile.ParagraghData;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.CallBackManager;
import com.tormelin.common.Shape;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.guide.WizardHelper;
import com.tormelin.db.AppDBHelper;
import com.tormelin.extend.HttpHelper;
import com.tormelin.favorite.data.BookNoteBean;
import com.tormelin.frame.activity.DarkModeAvailable;
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder;
import com.tormelin.frame.dialogfragment.DialogFragmentHelper;
import com.tormelin.frame.kotlin.KotlinUtils;
import com.tormelin.frame.pay.PayUtils;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.BookObserver;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.AdmobAdDto20018;
import com.tormelin.netprotocol.data.CardFreeBearLimit;
import com.tormelin.netprotocol.data.Response_20002_NewShopScreen;
import com.tormelin.paragraphmark.ParagraphMarkActivity;
import com.tormelin.paragraphmark.ParagraphMarkPopupWindow;
import com.tormelin.pay.ThirdGuidePopHolder;
import com.tormelin.payment.PaymentFlowHelper;
import com.tormelin.returnpush.ReturnPushDataHelper;
import com.tormelin.setting.FontUtils;
import com.tormelin.setting.SettingContent;
import com.tormelin.setting.SettingScheme;
import com.tormelin.setting.SettingSchemeHelper;
import com.tormelin.storage.KVFactory;
import com.tormelin.tracking.TrackExpose;
import com.tormelin.tts.TtsFactory;
import com.tormelin.utilfile.navigationbar.NavigationBarCompatible;
import com.tormelin.zone.novelzone.ROChapterDownloadUtil;
import com.tormelin.zone.personal.PrivateMessageObservable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.Future;

/**
 * Text reader screen. Most helper fields are null-checked before use, but textDraw,
 * readMenuHelper, returnPushDataHelper, styleDViewTouchMonitor and activityRef are used unchecked
 * in some methods and must be set first.
 */
@TrackExpose(pageId = "10007")
public class TextViewerActivity extends ViewerActivity
        implements NavigationBarCompatible.ReadView, Observer, ChapterPrepareListener, TextDrawBackgroundManager.ReadBgListener,
        PayUtils.PaySuccessListener, HalfScreenActionHandler, BookObserver.BookObservable, ChargeBuyNowCallBack,
        ChapterEndChargeCallBack, StyleDViewTouchMonitor.StyleDPageMonitorProvider,
        PayWaitCountDownListener, DarkModeAvailable, ReadingViewStateCacheProvider, WatchAdOnReadListener, PayWayListener,
        BookChapterInfoProvider, ForbidCrossProvider, ChapterPreviewHelper.PreviewCacheListener, CallBackManager.CallBackListener {
    public static final String SAVE_INSTANCE_SUCCESS_KEY = "SAVE_INSTANCE_SUCCESS";
    public static final int REQUEST_CODE_LOGIN = 457;
    public static final int REQUEST_CODE_BUY = 458;
    public static final int REQUEST_CODE_SHARE = 462;
    public static final int MODE_DEFAULT = 1;
    public static final int INVALID_PAGE_INDEX = -5;
    public ReturnPushDataHelper returnPushDataHelper;
    public WaterMarkPaintHelper waterMarkHelper;
    public LimitFreeCardViewHolder limitFreeCardHolder;
    public ReadMenuHelper readMenuHelper;
    public View bgView;
    public TextReadingReporter readingReporter;
    public WeakReference<TextViewerActivity> activityRef;
    public WatchAdToastHolder watchAdToastHolder;
    public BookReadAdvertiseManager bookReadAdvertiseManager;
    public ThirdGuidePopHolder thirdGuidePopHolder;
    public AdvertiseColdDownManager.ColdDownListener coldDownListener;
    public Runnable discountTimeoutTask;
    public StateBannerView stateBannerView;
    public StyleDViewTouchMonitor styleDViewTouchMonitor;
    public BookChapterInfo lastChapterInfo;
    public HttpHelper httpHelper;
    public ProtocolData.Response_80009 inviteResponse;
    public PageBitmapWareHouse pageBitmapWareHouse;
    public TextDrawScrollHelper textDrawScrollHelper;
    public ReadingTimeAccumulator readingTimeAccumulator;
    public TextReadBannerManager readBannerManager;
    public ListenTimeAccumulator listenTimeAccumulator;
    public TextDraw textDraw = null;
    public View contentView = null;
    public final WizardHelper wizardHelper = new WizardHelper();
    public boolean autoPlayPending = false;
    public int jumpState = 0;
    public boolean pageRefreshPending = false;
    /**
     * Starts TRUE and is only ever set FALSE, by applyBookStatusResponse when the book has no
     * robot voice. Nothing here restores it.
     */
    public Boolean readingFlag = Boolean.TRUE;
    public Future<?> pendingFuture = null;
    public boolean needChargeSuccess = false;
    public ReadingViewStateCache readingViewStateCache = new ReadingViewStateCache();
    public boolean orientationPending = false;
    public int countDownSeconds = 0;
    public int lastState2 = 0;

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
                watchAdToastHolder.show(adView);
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
                float progress = this.stateBannerView.getProgress();
                // Scroll mode (turnPageMode not 0) reports scroll coordinates; page mode reports
                // the current page's. Returns null until both views exist and the content is
                // ready.
                if (settingContent.turnPageMode != 0) {
                    BookChapterInfo chapterInfo = this.textDraw.getScrollChapterInfo();
                    return new ViewerActivity.Position(this.textDraw.getScrollChapterIndex(), this.textDraw.getScrollLocation(), progress, this.textDraw.getScrollParagraphIndex(), chapterInfo);
                } else {
                    BookChapterInfo chapterInfo = this.textDraw.getPageChapterInfo();
                    return new ViewerActivity.Position(this.textDraw.getPageChapterIndex(), this.textDraw.getPageLocation(), progress, this.textDraw.getPageParagraphIndex(), chapterInfo);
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
            fetchBookPushInfo(openInfo.bookId);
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
            chapterDownloadUtil = createChapterLoader(openInfo, new ROChapterDownloadUtil.ChapterLoaderListener() {
                @Override
                public void onFinish() {
                    TextViewerActivity activity = (TextViewerActivity) ref.get();
                    if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
                        return;
                    }
                    TextViewerActivity.onChapterListLoaded(activity);
                }
            });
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
        // Backed by lastState2, which getSavedScrollOffset returns.
        this.lastState2 = offset;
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
            float margin = SettingContent.getInstance().getPageMarginDp();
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
                float margin = SettingContent.getInstance().getPageMarginDp();
                // When the window would overflow the page, it is pinned to the shape's bottom if
                // that is valid. It stays at that y only if it clears the anchor and still fits in
                // the page height; otherwise it is centred. Gravity 48 is TOP and 17 is CENTER.
                if (bottom - com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, margin) > this.textDraw.getPageHeight()) {
                    if (Shape.getInstance().valid) {
                        showY = Shape.getInstance().height - h;
                    }

                    if (showY - (bottomTop - com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 15.0F)) > 0 && this.textDraw.getPageHeight() - showY > h) {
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
        return this.lastState2;
    }

    public boolean isRobotVoiceAvailable() {
        if (!TtsFactory.isSupported()) {
            return false;
        } else {
            BookChapterInfo chapterInfo = this.pageBitmapWareHouse == null ? null : this.pageBitmapWareHouse.getCurrentChapterInfo();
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
        if (!Utils.canClick(65809, 1000)) {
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
            listenTimeAccumulator.startListen(getBookID(), Utils.getUrlParam(getIntent().getStringExtra("key_primeval_url"), "dstat"));
        }
        if (isAutoScrolling() || isScrollAnimating()) {
            setScrollEnabled(false);
            stopAutoScroll();
        }
        // Returning here happens after auto-scroll has been stopped and listening time started;
        // only the voice start is skipped.
        if (isTtsRunning() && isWaiting()) {
            return;
        }
        dismissReadMenu();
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
        startRobotVoice(true);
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
                SettingContent.getInstance().setTurnPageType(0);
                SettingContent.getInstance().setTurnAnimationEnabled(true);
                break;
            case 1:
                SettingContent.getInstance().setPageStyle(1);
                SettingContent.getInstance().setTurnPageType(1);
                SettingContent.getInstance().setTurnAnimationEnabled(true);
                break;
            case 2:
                SettingContent.getInstance().setPageStyle(0);
                SettingContent.getInstance().setTurnPageType(2);
                SettingContent.getInstance().setTurnAnimationEnabled(true);
                break;
            case 3:
                SettingContent.getInstance().setPageStyle(1);
                SettingContent.getInstance().setTurnPageType(3);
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
    public void showThirdGuidePop(View view, Response_20002_NewShopScreen screen) {
        // Shown only for the new style with a pop payload and an existing holder.
        if (view != null && screen != null && screen.thirdGuidePop != null && screen.thirdNewStyle) {
            if (thirdGuidePopHolder != null) {
                thirdGuidePopHolder.show(view, screen);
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
                            TextViewerActivity.handleLimitCardDismiss(viewerActivity, confirmed, type);
                        }
                    };
                    dialogFragmentViewHolder.bindCard(data);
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
}
