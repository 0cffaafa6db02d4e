package com.tormelin.bookread.text;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.tormelin.AndroidCompatUtils;
import com.tormelin.BookNoteHelper;
import com.tormelin.advertise.AdvertiseActionHandler;
import com.tormelin.advertise.AdvertiseError;
import com.tormelin.advertise.AdvertiseInfo;
import com.tormelin.analytics.SaConst;
import com.tormelin.bookplayer.PlayerUiController;
import com.tormelin.bookread.epub.EpubInfoActivity;
import com.tormelin.bookread.text.advertise.AdvertiseColdDownManager;
import com.tormelin.bookread.text.advertise.RechargeUnlockDataHelper;
import com.tormelin.bookread.text.advertise.WatchAdvertiseFreeChapterManager;
import com.tormelin.bookread.text.banner.TextReadBannerManager;
import com.tormelin.bookread.text.browse.HalfBrowseTaskFragment;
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
import com.tormelin.bookread.text.textpanel.StateBarHelper;
import com.tormelin.bookread.text.textpanel.TextDraw;
import com.tormelin.bookread.text.warehouse.ChapterPrepareListener;
import com.tormelin.bookread.text.warehouse.PageBitmapWareHouse;
import com.tormelin.bookread.umd.UMDContents;
import com.tormelin.browser.compressfile.CompressFileActivity;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.BrightnessRegulator;
import com.tormelin.common.CallBackManager;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.ViewPictureActivity;
import com.tormelin.favorite.BookNoteEditListActivity;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.activity.DarkModeAvailable;
import com.tormelin.frame.pay.PayUtils;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.lib.netreader.NovelReadPara;
import com.tormelin.mainutil.BookObserver;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.mvp.gift.GiftSendActivity;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.AdmobAdDto20018;
import com.tormelin.tracking.TrackExpose;
import com.tormelin.tracking.TrackExtraData;
import com.tormelin.tracking.TrackPositionHelper2;
import com.tormelin.utilfile.navigationbar.NavigationBarCompatible;
import com.tormelin.viewmodel.TextViewerViewModel;
import com.tormelin.zone.ndaction.NdAction;
import com.tormelin.zone.ndaction.PushToShelfNdAction;
import com.tormelin.zone.novelzone.ROChapterDownloadUtil;
import com.tormelin.zone.style.StyleViewBuilder;
import java.lang.ref.WeakReference;
import java.util.Observer;

//普通小说阅读页面
@TrackExpose(pageId = "10007")
public class TextViewerActivity extends ViewerActivity implements NavigationBarCompatible.ReadView, Observer, ChapterPrepareListener, TextDrawBackgroundManager.ReadBgListener, PayUtils.PaySuccessListener, HalfScreenActionHandler, BookObserver.BookObservable, ChargeBuyNowCallBack, ChapterEndChargeCallBack, StyleDViewTouchMonitor.StyleDPageMonitorProvider, PayWaitCountDownListener, DarkModeAvailable, ReadingViewStateCacheProvider, WatchAdOnReadListener, PayWayListener, BookChapterInfoProvider, ForbidCrossProvider, ChapterPreviewHelper.PreviewCacheListener, CallBackManager.CallBackListener {

    /**
     * The only message code handled while the viewer is disabled.
     */
    public static final short MESSAGE_CHECK_CODE = 15;

    public static final String SAVE_INSTANCE_SUCCESS_KEY = "SAVE_INSTANCE_SUCCESS";

    public static final int REQUEST_NOTE_EDIT = 101;

    public ReadMenuHelper readMenuHelper;

    public TextReadingReporter readingReporter;

    public TextNoteWindow noteWindow;

    public TextViewerViewModel viewModel;

    public BrightnessRegulator brightnessRegulator;

    public WeakReference<TextViewerActivity> activityRef;

    /**
     * Start state for the next chapter load, set just before the load is requested.
     */
    public PageBitmapWareHouse.State pendingState;

    public Runnable delayedTask;

    //状态栏
    public StateBannerView stateBannerView;

    public StyleDViewTouchMonitor styleDViewTouchMonitor;

    public PageBitmapWareHouse pageBitmapWareHouse;

    //banner广告
    public TextReadBannerManager readBannerManager;

    public TextDraw textDraw = null;

    public PlayerUiController playerUiController = null;

    /**
     * Time in ms of the last accepted contents open, used for the 2000 ms repeat check.
     */
    public long lastMenuClickTime = 0L;

    /**
     * Message 6 switches to full screen only while this is true.
     */
    public boolean jumpStatePending = false;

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
            if (Utils.isFastClick(textDraw.getId(), 4000)) {
                pageBitmapWareHouse.showPreviousPage();
            }
        }
    }

    public final void loadChapterWithCallback(int pageIndex, boolean byUser) {
        // The listener holds the activity weakly and returns if it has been destroyed before the
        // chapter arrives.
        WeakReference<TextViewerActivity> activityRef = new WeakReference<>(this);
        if (chapterDownloadUtil != null) {
            addChapterLoaderListener(new ROChapterDownloadUtil.ChapterLoaderListener() {
                @Override
                public void onChapterLoaded(String filePath, ProtocolData.NdErrInfo error) {
                    TextViewerActivity activity = activityRef.get();
                    if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
                        return;
                    }
                    ROChapterDownloadUtil utilAfter = activity.chapterDownloadUtil;
                    activity.onChaptersLoaded(utilAfter != null ? utilAfter.getChaptersResponse() : null);
                }
            });
        }
    }

    public final void onChapterListLoaded() {
        // Posts the view-state reset with zero delay, so it runs after this method returns rather
        // than inside it.
        runOnUiDelayed(0);
        updateChapterViews();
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
        refreshChapterState();
        // The download util is read from the field again at this point instead of reusing
        // downloadUtil from above.
        ROChapterDownloadUtil utilAfter = chapterDownloadUtil;
        onChaptersLoaded(utilAfter != null ? utilAfter.getChaptersResponse() : null);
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
    public void refreshReadTheme() {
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
                    ViewPictureActivity.start(TextViewerActivity.this,
                            (String) message.obj, getCurrentBookName());
                }
                break;
            case 12:
                refreshReading();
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
                handlePageChangeMessage(message);
                break;
            case 1111:
                tryLoadNextChapter(false);
                break;
            case 1112:
                loadPreviousChapter(false);
                break;
            case 3328:
                handleChapterMessage(message);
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
                noteWindow = showNoteWindow(com.tormelin.R.array.text_note_edit, textDraw.getTouchedNote(), textDraw.getTouchedChapterInfo());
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
                    GiftSendActivity.start(TextViewerActivity.this, getBookID(), "", "2", 0);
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
                ToastHelper.showMessage(getString(com.tormelin.R.string.first_chapter));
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

        ActionFactory.Companion.execute(AndroidCompatUtils.getActivity(view),
                info.ndactionLink, new AdvertiseActionHandler() {
                    @Override
                    public void onAdError(AdvertiseError error) {
                        super.onAdError(error);
                        Activity activity = AndroidCompatUtils.getActivity(contextWeakReference.get());
                        if (com.tormelin.frame.Utils.isActivityDestroyed(activity))
                            return;
                        RechargeUnlockDataHelper.Companion.loadDialog(activity, currentBookChapterInfo, 1);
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
                            BookReadReceiver.notifyRefresh(true, 1, null);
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

                            WatchAdvertiseFreeChapterManager.Companion.showDialogIfNeeded(
                                    com.tormelin.commonutils.AndroidCompatUtils.getActivity(targetView), adDto, true,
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
        pushActionBuilder.put("sa_element_id", SaConst.ADD_TO_SHELF.id);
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
        TextOpenInfo openInfo = this.openInfo;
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
            if (".epub".equalsIgnoreCase(this.openInfo.fileType)) {
                Intent intent = new Intent(this, EpubInfoActivity.class);
                intent.putExtra("absolutePath", openInfo.filePath);
                intent.putExtra("chapterIndex", chapterIndex);
                intent.putExtra("code_request_info_content", 1);
                intent.putExtra("bookID", bookID);
                intent.putExtra("key_primeval_url", openInfo.primevalUrl);
                intent.putExtra("chapterName", chapterName);
                startActivityForResult(intent, 10010);
            } else {
                if (isBookType(".rar") || isBookType(".zip")) {
                    Intent intent = new Intent(this, CompressFileActivity.class);
                    intent.putExtra("absolutePath", openInfo.filePath);
                    String primevalUrl = openInfo.primevalUrl;
                    intent.putExtra("bookID", openInfo.bookId);
                    intent.putExtra("chapterIndex", chapterIndex);
                    intent.putExtra("key_primeval_url", primevalUrl);
                    intent.putExtra("chapterName", chapterName);
                    startActivity(intent);
                    return;
                }
                if (isBookType(".umd")) {
                    Intent intent = new Intent(this, UMDContents.class);
                    intent.putExtra("absolutePath", openInfo.filePath);
                    String primevalUrl = openInfo.primevalUrl;
                    intent.putExtra("bookID", openInfo.bookId);
                    intent.putExtra("chapterIndex", chapterIndex);
                    intent.putExtra("key_primeval_url", primevalUrl);
                    intent.putExtra("chapterName", chapterName);
                    startActivity(intent);
                    return;
                }
                if (isOnlineBook()) {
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
            pageBitmapWareHouse.reset();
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
}
