package com.tormelin.bookread.text;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import androidx.annotation.Nullable;
import com.tormelin.BookNoteHelper;
import com.tormelin.analytics.AnalyticsFactory;
import com.tormelin.bookdetail.BookDetailActivity;
import com.tormelin.bookplayer.PlayerUiController;
import com.tormelin.bookread.epub.EpubParser;
import com.tormelin.bookread.text.forbidcross.ForbidCrossProvider;
import com.tormelin.bookread.text.menu.ReadMenuHelper;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.BookChapterInfoProvider;
import com.tormelin.bookread.text.readfile.HalfScreenAction;
import com.tormelin.bookread.text.readfile.HalfScreenActionHandler;
import com.tormelin.bookread.text.readfile.PayWayListener;
import com.tormelin.bookread.text.readfile.WatchAdOnReadListener;
import com.tormelin.bookread.text.readfile.batch.ChapterBatchBuyBusiness;
import com.tormelin.bookread.text.readfile.cache.ReadingViewStateCacheProvider;
import com.tormelin.bookread.text.rewards.LimitFreeCardViewHolder;
import com.tormelin.bookread.text.rewards.PayWaitCountDownListener;
import com.tormelin.bookread.text.rewards.StyleDViewTouchMonitor;
import com.tormelin.bookread.text.textpanel.PageBitmap;
import com.tormelin.bookread.text.textpanel.TextDraw;
import com.tormelin.bookread.text.textpanel.WaterMarkPaintHelper;
import com.tormelin.bookread.text.warehouse.ChapterPrepareListener;
import com.tormelin.bookread.text.warehouse.PageBitmapWareHouse;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.ActivityRouter;
import com.tormelin.common.CallBackManager;
import com.tormelin.common.StateBarTrusteer;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.guide.WizardHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.activity.DarkModeAvailable;
import com.tormelin.frame.pay.PayUtils;
import com.tormelin.home.Changdu;
import com.tormelin.lib.netreader.NovelReadPara;
import com.tormelin.lib.netreader.NovelReadService;
import com.tormelin.mainutil.BookObserver;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.paragraphmark.ParagraphMarkPopupWindow;
import com.tormelin.returnpush.ReturnDialogHelper;
import com.tormelin.returnpush.ReturnPushDataHelper;
import com.tormelin.setting.SettingContent;
import com.tormelin.storage.KVFactory;
import com.tormelin.tracking.TrackExpose;
import com.tormelin.utilfile.navigationbar.NavigationBarCompatible;
import com.tormelin.viewmodel.TextViewerViewModel;
import com.tormelin.zone.ndaction.ReadOnlineNdAction;
import com.tormelin.zone.novelzone.ROChapterDownloadUtil;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.UserSessionInfo;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Observer;
import java.util.concurrent.Future;

/**
 * This is the text reading screen. Network callbacks and background tasks reach it only through a
 * WeakReference and check that it still exists before touching views.
 */
@TrackExpose(pageId = "10007")
public class TextViewerActivity extends ViewerActivity
        implements NavigationBarCompatible.ReadView,
        Observer,
        ChapterPrepareListener, TextDrawBackgroundManager.ReadBgListener, PayUtils.PaySuccessListener, HalfScreenActionHandler,
        BookObserver.BookObservable, ChargeBuyNowCallBack, ChapterEndChargeCallBack, StyleDViewTouchMonitor.StyleDPageMonitorProvider, PayWaitCountDownListener, DarkModeAvailable, ReadingViewStateCacheProvider,
        WatchAdOnReadListener, PayWayListener, BookChapterInfoProvider, ForbidCrossProvider, ChapterPreviewHelper.PreviewCacheListener,
        CallBackManager.CallBackListener
{

    public TextDraw textDraw = null;
    public static final int MSG_RESTORE_SCROLL = 3328;
    public static final short MESSAGE_CHECK_CODE = 15;
    public ReadMenuHelper readMenuHelper;
    public WeakReference<TextViewerActivity> activityRef;
    public Animation showAnimation = null;
    public boolean languageChanged;
    public final WizardHelper wizardHelper = new WizardHelper();
    public WizardMenuFirstViewHolder wizardMenuHolder;

    public ParagraphMarkPopupWindow paragraphMarkPopup;

    public boolean listenScreen = false;
    public PlayerUiController playerUiController = null;

    public LimitFreeCardViewHolder limitFreeCardHolder;
    public ReturnDialogHelper returnDialogHelper;
    /**
     * runPendingHalfScreenAction consumes this flag and resets it to false.
     */
    public boolean chargeSucceeded;

    public TextViewerViewModel viewModel;

    // action whose link was executed; run again by runPendingHalfScreenAction
    public HalfScreenAction pendingHalfScreenAction;
    /**
     * This is set by loadChapterPage for each chapter load.
     */
    public PageBitmapWareHouse.State pendingState;
    public ReturnPushDataHelper returnPushDataHelper;
    public boolean autoPlayPending = false;
    public boolean jumpStatePending = false;
    public Future<?> pendingFuture = null;
    public TextReadingReporter readingReporter;
    public boolean chapterLoaded = false;
    public HttpHelper httpHelper;
    public ToolControlHandler toolControlHandler = new ToolControlHandler(this);
    public ProtocolData.Response_80009 inviteResponse;

    public WaterMarkPaintHelper waterMarkHelper;

    /**
     * This is set once the current chapter's page has been reported, which stops further reports.
     */
    public boolean pageBitmapHandled = false;
    public BookChapterInfo currentChapterInfo;
    public int lastState2 = 0;
    public ReadTimingHandler readTimingHandler = new ReadTimingHandler(this);
    public StateBarTrusteer stateBarTrusteer;
    public PageBitmapWareHouse pageBitmapWareHouse;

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

                ViewGroup contentContainer = callGetContentContainer(activity);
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
        refreshReadMenuInfo(pageBitmapWareHouse == null ? currentChapterInfo : pageBitmapWareHouse.getCurrentChapter(true));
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
            viewModel.saveReadingHistory(position, textDraw.getCurrentPageInfo());
        } catch (Exception unused) {
            unused.getMessage();
        }
    }

    public final void buyBatchChapters(HalfScreenAction payInfo, boolean isRetry) {
        BookChapterInfo book = getCurrentBookChapterInfo();
        if (book == null) {
            return;
        }

        ChapterBatchBuyBusiness.startBatchBuy(this, payInfo.batchInfo, book, isRetry, new ChapterBatchBuyBusiness.OnBatchBuyListener() {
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
                    TextViewerActivity.onBookPushInfoLoaded(activity, response.bookPushInfoList);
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
            playerUiController.setStartPosition(textDraw.getListenPosition());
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
            chapterInfo = pageBitmapWareHouse.getCurrentChapter(true);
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
            BookDetailActivity.start(getActivity(), getBookId(), fetchBookInfo, 0);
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

                callShowPopup(activity, chapterId, anchor, source, paragraphItem, response);
            }

            @Override
            public void onError(int tag, @Nullable Throwable e) {
                TextViewerActivity activity = weakActivity.get();
                if (com.tormelin.frame.Utils.isDestroyed(activity)) {
                    return;
                }

                // On error the popup is still shown, with a null response, so the paragraph opens
                // without new comments.
                callShowPopup(activity, chapterId, anchor, source, paragraphItem, null);
            }
        });
        builder.get();
    }

    @Override
    public void handleActionLink(HalfScreenAction payInfo) {
        if (!StringUtil.isEmpty(payInfo.ndActionUrl)) {
            // The action is stored before the link runs so that it can be replayed later. An empty
            // link leaves any earlier pending action in place.
            pendingHalfScreenAction = payInfo;
            executeNdAction(payInfo.ndActionUrl);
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
                ProtocolData.BaseResponse response = NovelReadService.request(activity, openInfo.path, isRetry);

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

        ProtocolData.Response_80009 response9 = inviteResponse;
        if (response9 != null) {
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

    public void executeHalfScreenAction(HalfScreenAction halfScreenAction, boolean isRetry) {
        switch (halfScreenAction.actionType) {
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
            TextReadingReporter textReadingReporter = this.readingReporter;
            if (textReadingReporter != null) {
                textReadingReporter.reportChapterShown(this.currentChapterInfo);
            }
            updateBannerPercent();
        }
    }
}
