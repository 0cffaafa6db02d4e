package com.tormelin.bookread.text;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.tormelin.BookNoteHelper;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsFactory;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.analytics.SaConst;
import com.tormelin.bookdetail.BookDetailAdReadHolder;
import com.tormelin.bookplayer.PlayerUiController;
import com.tormelin.bookread.cdl.CdlInfo;
import com.tormelin.bookread.text.advertise.AdvertiseColdDownManager;
import com.tormelin.bookread.text.advertise.ReadRightTopAdHelper;
import com.tormelin.bookread.text.banner.TextReadBannerManager;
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
import com.tormelin.bookread.text.rewards.RetentionRechargeCountDownCenter;
import com.tormelin.bookread.text.rewards.StyleDViewTouchMonitor;
import com.tormelin.bookread.text.textpanel.DisplayInfoHelper;
import com.tormelin.bookread.text.textpanel.StateBannerManager;
import com.tormelin.bookread.text.textpanel.StateBannerView;
import com.tormelin.bookread.text.textpanel.TextDraw;
import com.tormelin.bookread.text.warehouse.ChapterPrepareListener;
import com.tormelin.bookread.text.warehouse.PageBitmapWareHouse;
import com.tormelin.bookread.text.warehouse.TextReaderManager;
import com.tormelin.changdulib.LogManager;
import com.tormelin.common.BrightnessRegulator;
import com.tormelin.common.CallBackManager;
import com.tormelin.common.StateBarTrusteer;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.data.ContextObjectPoolCenter;
import com.tormelin.common.guide.WizardHelper;
import com.tormelin.common.widget.dialog.AlertDialog;
import com.tormelin.common.widget.dialog.ProgressDialog;
import com.tormelin.db.AppDBHelper;
import com.tormelin.desk.ChangduAppWidgetManager;
import com.tormelin.desk.ChangduDeskManager;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.activity.DarkModeAvailable;
import com.tormelin.frame.pay.PayUtils;
import com.tormelin.home.PayBusinessWork;
import com.tormelin.mainutil.BookObserver;
import com.tormelin.netprotocol.data.ReturnPush;
import com.tormelin.paragraphmark.ParagraphMarkPopupWindow;
import com.tormelin.pay.ThirdGuidePopHolder;
import com.tormelin.realvoice.receiver.EarPhoneHelper;
import com.tormelin.realvoice.receiver.PhoneStateHelper;
import com.tormelin.recharge.retention.RechargeRetentionHelper;
import com.tormelin.setting.DayNightHelper;
import com.tormelin.setting.SettingContent;
import com.tormelin.storage.KVFactory;
import com.tormelin.tracking.TrackExpose;
import com.tormelin.ump.UMPHelper;
import com.tormelin.ump.UmpEventListener;
import com.tormelin.utilfile.navigationbar.NavigationBarCompatible;
import com.tormelin.utils.dialog.DialogUtil;
import com.tormelin.viewmodel.TextViewerViewModel;
import com.tormelin.zone.ndaction.NdAction;
import com.tormelin.zone.ndaction.PushToShelfNdAction;
import com.tormelin.zone.personal.PrivateMessageObservable;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import java.io.IOException;
import java.util.Observer;

/**
 * 阅读界面
 */

@TrackExpose(pageId = "10007")
public class TextViewerActivity extends ViewerActivity implements NavigationBarCompatible.ReadView,
        Observer, ChapterPrepareListener, TextDrawBackgroundManager.ReadBgListener, PayUtils.PaySuccessListener, HalfScreenActionHandler,
        BookObserver.BookObservable, ChargeBuyNowCallBack, ChapterEndChargeCallBack, StyleDViewTouchMonitor.StyleDPageMonitorProvider,
        PayWaitCountDownListener, DarkModeAvailable, ReadingViewStateCacheProvider, WatchAdOnReadListener, PayWayListener, BookChapterInfoProvider,
        ForbidCrossProvider, ChapterPreviewHelper.PreviewCacheListener, CallBackManager.CallBackListener {
    public static final int REQUEST_CODE_READ = 100011;
    public static final String KEY_LISTEN_BOOK = "listen_book";
    public static final int BUTTON_ID_FIRST = 2;
    public TextDraw textDraw = null;
    public View contentView = null;

    public final WizardHelper wizardHelper = new WizardHelper();
    public WizardMenuFirstViewHolder wizardMenuHolder;
    public ButtonBroadcastReceiver buttonReceiver;
    public PlayerUiController playerUiController = null;
    public ParagraphMarkPopupWindow paragraphMarkPopup;
    public ReturnPush returnPush;

    public StateBannerView stateBannerView;
    public StateBannerManager stateBannerManager;

    /**
     * Boxed Boolean that onKeyDown unboxes with "!contentReady" and "contentReady &&". It must
     * never be set to null, or key handling throws.
     */
    public Boolean contentReady = false;
    public boolean autoPlayPending = false;
    public boolean chargeSucceeded2 = false;
    public int pendingState = 0;
    public DayNightHelper.DayNightListener dayNightListener;
    public RechargeRetentionHelper rechargeRetentionHelper;
    public ReadRightTopAdHelper readRightTopAdHelper;
    public LimitFreeCardViewHolder limitFreeCardHolder;
    public ReadMenuHelper readMenuHelper;

    public EarPhoneHelper earPhoneHelper;
    public PhoneStateHelper phoneStateHelper;
    public TextReadingReporter readingReporter;

    public FrameLayout frameLayout;
    public ViewGroup contentContainer;
    public TextNoteWindow noteWindow;
    public StateBarTrusteer stateBarTrusteer;
    public BrightnessRegulator brightnessRegulator;

    public androidx.lifecycle.Observer<BookChapterInfo> chapterInfoObserver;
    public TextViewerViewModel viewModel;
    public UmpEventListener umpEventListener;

    public BookDetailAdReadHolder bookDetailAdHolder;
    public ThirdGuidePopHolder thirdGuidePopHolder;

    public AdvertiseColdDownManager.ColdDownListener coldDownListener;
    public HttpHelper httpHelper;
    public PageBitmapWareHouse pageBitmapWareHouse;
    public PageMonitor pageMonitor;
    public TextDrawScrollHelper scrollHelper;
    public TextReaderManager textReaderManager;
    public TextReadBannerManager readBannerManager;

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
                        builder.addParam("sa_element_id", SaConst.ADD_TO_BOOKSHELF.value);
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
                            if (callGetSettings(TextViewerActivity.this).turnPageMode == 0 && !textDraw.isPageAligned()) {
                                textDraw.scrollToOffset((int) textDraw.getScrollOffset());
                            }
                            playerUiController.startListen(false, false);
                            setScreen(0);
                            hideListenSettings();
                        } else if (id == 458) {
                            // Restart only touches playerUiController when the getter reports one.
                            // Both buttons hide the listen settings.
                            if (callGetPlayerUiController(TextViewerActivity.this) != null) {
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
            bookDetailAdHolder.release();
        }
        ChapterPreviewHelper.removeCacheListener(this);
        RetentionRechargeCountDownCenter.removeListener(this);
        if (null != umpEventListener) {
            UMPHelper.INSTANCE.removeEventListener(umpEventListener);
            umpEventListener = null;
        }
        releaseAdvertiseRequester();

        if (null != chapterDownloadUtil) {
            chapterDownloadUtil.cancel();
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
            PayUtils.release();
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

        TextDrawBackgroundManager.getInstance().removeReadBgListener(this);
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
            PayBusinessWork.onPayEvent(4);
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
                LogManager.logException(e);
                AnalyticsSa.reportException(e);
            }
        }
    };

    public ReadTimingHandler readTimingHandler = new ReadTimingHandler(this);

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
            if (SettingContent.getInstance().volumeKeyTurnPage) {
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
                                        if (!textDraw.isAtTop())
                                            textDraw.scrollUp(true);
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
            if (SettingContent.getInstance().volumeKeyTurnPage) {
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
                                        if (!textDraw.isAtBottom())
                                            textDraw.scrollDown(false, true);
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
                    textDraw.scrollDown(false, true);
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
                        textDraw.scrollUp(true);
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
        handleIntent(intent, null);
        setIntent(intent);
    }
}
