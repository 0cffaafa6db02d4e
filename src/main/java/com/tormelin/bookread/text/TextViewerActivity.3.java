package com.tormelin.bookread.text;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import androidx.annotation.Nullable;
import com.tormelin.ApplicationInit;
import com.tormelin.BookNoteHelper;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.advertise.AdvertiseHelper;
import com.tormelin.advertise.AdvertiseTypeConverter;
import com.tormelin.advertise.view.ViewAdvertiseWareHouse;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.bookplayer.PlayerUiController;
import com.tormelin.bookread.cdl.CdlInfo;
import com.tormelin.bookread.text.advertise.AdvertiseColdDownManager;
import com.tormelin.bookread.text.epub.EpubChapterFactory;
import com.tormelin.bookread.text.epub.UmdChapterFactory;
import com.tormelin.bookread.text.epub.ZipChapterFactory;
import com.tormelin.bookread.text.forbidcross.ForbidCrossProvider;
import com.tormelin.bookread.text.menu.ReadMenuHelper;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.BookChapterInfoProvider;
import com.tormelin.bookread.text.readfile.HalfScreenActionHandler;
import com.tormelin.bookread.text.readfile.PayWayListener;
import com.tormelin.bookread.text.readfile.WatchAdOnReadListener;
import com.tormelin.bookread.text.readfile.cache.ReadingViewStateCacheProvider;
import com.tormelin.bookread.text.rewards.LimitFreeCardViewHolder;
import com.tormelin.bookread.text.rewards.PayWaitCountDownListener;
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
import com.tormelin.common.ToastHelper;
import com.tormelin.common.guide.WizardHelper;
import com.tormelin.db.AppDBHelper;
import com.tormelin.db.dao.BookShelfItemDao;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.favorite.data.BookNoteBean;
import com.tormelin.frame.activity.DarkModeAvailable;
import com.tormelin.frame.kotlin.KotlinUtils;
import com.tormelin.frame.pay.PayUtils;
import com.tormelin.home.PayBusinessWork;
import com.tormelin.lib.netreader.NovelReadPara;
import com.tormelin.mainutil.BookObserver;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.mvp.endrecommend.EndRecommenActivity;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.BatteryCompartmentDto;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.paragraphmark.ParagraphMarkPopupWindow;
import com.tormelin.setting.SettingContent;
import com.tormelin.tracking.TrackExpose;
import com.tormelin.utilfile.navigationbar.NavigationBarCompatible;
import com.tormelin.utils.dialog.DialogUtil;
import com.tormelin.utils.dialog.ToastDialog;
import com.tormelin.viewmodel.TextViewerViewModel;
import com.tormelin.zone.loder.ChapterMenuUserHelper;
import com.tormelin.zone.novelzone.ROChapterDownloadUtil;
import com.tormelin.zone.novelzone.RoChapterDownloadFactory;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Observer;
import java.util.concurrent.Future;

@TrackExpose(pageId = "10007")
public class TextViewerActivity extends ViewerActivity implements NavigationBarCompatible.ReadView, Observer, ChapterPrepareListener, TextDrawBackgroundManager.ReadBgListener, PayUtils.PaySuccessListener, HalfScreenActionHandler, BookObserver.BookObservable, ChargeBuyNowCallBack, ChapterEndChargeCallBack, StyleDViewTouchMonitor.StyleDPageMonitorProvider, PayWaitCountDownListener, DarkModeAvailable, ReadingViewStateCacheProvider, WatchAdOnReadListener, PayWayListener, BookChapterInfoProvider, ForbidCrossProvider, ChapterPreviewHelper.PreviewCacheListener, CallBackManager.CallBackListener {
    public static final short MESSAGE_CHECK_CODE = 15;
    public static final int REQUEST_CODE_READ = 100011;
    public final WizardHelper wizardHelper = new WizardHelper();
    public PageBitmapWareHouse.State pendingState;
    public WaterMarkPaintHelper waterMarkHelper;
    public PlayerUiController playerUiController = null;
    public TextViewerViewModel viewModel;
    public ReadMenuHelper readMenuHelper;
    public PageBitmapWareHouse pageBitmapWareHouse;
    public HttpHelper httpHelper;
    public StateBannerView stateBannerView;
    public WeakReference<TextViewerActivity> activityRef;
    public ParagraphMarkPopupWindow paragraphMarkPopup;
    public LimitFreeCardViewHolder limitFreeCardHolder;
    public TextDraw textDraw = null;
    public TextDrawScrollHelper scrollHelper;
    public boolean bookPushed;
    public Boolean readingFlag = true;
    public int chapterPositionCode = 0;
    public ViewAdvertiseWareHouse.AdvertiseRequester advertiseRequester;
    public BookChapterInfo currentChapterInfo;
    public boolean backPressEnabled = true;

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
                    callOpenChapterInfo(activity1, chapterInfo, openInfo);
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
                KotlinUtils.Companion.runOnActivity((Activity) reference.get(), new Runnable() {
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

    public static void callSetFullScreenMode(TextViewerActivity activity, boolean z) {
        activity.setFullScreenMode(z);
    }

    public static void setPendingFuture(TextViewerActivity activity, Future pendingFuture) {
        activity.pendingFuture = pendingFuture;
    }

    public static void callApplyMenuState(TextViewerActivity activity, boolean z, int i) {
        activity.applyMenuState(z, i);
    }

    public static void setDelayedTask(TextViewerActivity activity, Runnable task) {
        activity.pendingTask = task;
    }

    public static void callSetPageScale(TextViewerActivity activity, float f) {
        activity.setPageScale(f);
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
            default:
                util = null;
                break;
        }
        return util == null ? RoChapterDownloadFactory.create(info.bookId, info.bookName, info.siteId, listener) : util;
    }

    public static void setChapterPositionCode(TextViewerActivity activity, int code) {
        activity.chapterPositionCode = code;
    }

    public static void callRunOnUiDelayed(TextViewerActivity activity, int i) {
        activity.runOnUiDelayed(i);
    }

    public static void setBackPressEnabled(TextViewerActivity activity, boolean enabled) {
        activity.backPressEnabled = enabled;
    }

    public static void callUpdateMenuAdInfo(TextViewerActivity activity) {
        activity.updateMenuAdInfo();
    }

    public static void callCheckAudioActive(TextViewerActivity activity, boolean z) {
        activity.checkAudioActive(z);
    }

    public static void callSyncReadingState(TextViewerActivity activity) {
        activity.syncReadingState();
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
                    callPreloadChapter(activity);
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
                    callSetPageAdFlag(textViewerActivity, chapterFlag != 0);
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
            model.refresh();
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
        viewModel.jumpChapter(chapterDownloadUtil, 0, null);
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
            draw.refreshPayState();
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
        dispatchIntent(intent, null);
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
                    callApplyResponse80009(textViewerActivity, response);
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
            model.release();
        }
    }

    public void openTextInfo() {
        startOpenTextInfo(this, textOpenInfo);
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

}
