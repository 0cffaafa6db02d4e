/*
 * Runs the bookshelf screen. It binds the shelf layout, builds the book grid, the overflow menu,
 * the navigation bar and the edit and drag helpers, and passes user actions to the
 * BookShelfPresenter made in createPresenter. Results come back through viewer callbacks such as
 * updateShelfBooks and onResponse3525. If one arrives while the activity is not resumed, it is
 * stored in pendingListAction or pendingResponseAction and replayed in onResume. Reload requests
 * are debounced by MyHandler, which runs refreshSafely 800 ms after the last request. onDestroy
 * undoes the registrations made in onCreate and registerUmpListener.
 */
package com.tormelin.bookshelf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ActivityType;
import com.tormelin.ApplicationInit;
import com.tormelin.ClassMarkers;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsHelper;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.analytics.SaConst;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.bookshelf.mvp.BookShelfPresenter;
import com.tormelin.bookshelf.mvp.BookShelfViewer;
import com.tormelin.browser.filebrowser.FileBrowser;
import com.tormelin.browser.filebrowser.FileBrowserHelper;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.common.Common_Menu;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.guide.WizardHelper;
import com.tormelin.databinding.ShelfLayoutBinding;
import com.tormelin.download.DownloadData;
import com.tormelin.favorite.FavoritesActivity;
import com.tormelin.favorite.HistoryCache;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.kotlin.KotlinUtils;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.home.Changdu;
import com.tormelin.mainutil.AccountEvent;
import com.tormelin.mainutil.AccountUtils;
import com.tormelin.mvp.BaseMvpActivity;
import com.tormelin.mvp.devices.DeviceActivity;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.shelf.shelftop.BookShelfTopGroupViewHolder;
import com.tormelin.storage.KVFactory;
import com.tormelin.tracking.TrackExpose;
import com.tormelin.tracking.TrackPositionHelper2;
import com.tormelin.ump.UMPHelper;
import com.tormelin.ump.UmpEventListener;
import com.tormelin.utilfile.file.FileUtil;
import com.tormelin.utils.dialog.DialogViewUtil;
import com.tormelin.zone.CDWebViewActivity;
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper;
import com.tormelin.zone.ndaction.ToJifenCenterNdaction;
import com.tormelin.zone.search.SearchActivity;
import com.tormelin.zone.sessionmanage.SessionManage;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Serves as the presenter's view and as an observer of BookShelfItemHelper.observable, account
 * events, adapter item clicks and the empty-shelf holder, so one instance gets callbacks from all
 * of these sources.
 */
@ClassMarkers.TopActivity
@TrackExpose(pageId = "10005")
public class BookShelfActivity extends BaseMvpActivity<BookShelfPresenter> implements BookShelfViewer, Observer, AccountEvent, BookShelfRecyclerViewAdapter.OnItemClick, BookShelfNoBookViewHolder.NoBookListener {
    /**
     * Request code whose RESULT_OK makes onActivityResult call the presenter's refresh.
     */
    public final static int REQUEST_CODE_DETAIL = 1001;
    /**
     * Request code that makes onActivityResult schedule a debounced reload whatever the result
     * code is.
     */
    public final static int REQUEST_CODE_REFRESH = 0x03;
    /**
     * Pause length, compared with getResumeFromPauseInMillis in onResume; the presenter refreshes
     * only when the pause was longer than this and no stored response is waiting.
     */
    public static final long RESUME_REFRESH_THRESHOLD = 1000L;
    public static final int SHELF_TIMING_ID = 900119003;
    /**
     * Message that asks handleMessage2 to restart the debounce timer through scheduleRefresh.
     */
    public final static int MSG_SCHEDULE_REFRESH = 1;
    /**
     * Message that makes handleMessage2 call refreshSafely; scheduleRefresh removes any pending
     * copy of it before posting a new one.
     */
    public final static int MSG_DO_REFRESH = 2;
    /**
     * Dialog id passed to showDialog; onCreateDialog shows the sort popup for it.
     */
    public static final int DIALOG_SORT_SHELF = 3100;
    /**
     * Static, so it is shared by every instance: the free-space check in checkStorageAndInit runs
     * only while this is false, and onDestroy sets it back to false.
     */
    public static boolean storageChecked = false;
    public BookShelfRecyclerViewAdapter adapter;
    public BookShelfNoBookViewHolder noBookHolder;
    public BookShelfTopGroupViewHolder topGroupHolder;
    public ShelfNavigationHolder navigationHolder;
    /**
     * Grid metrics shared with the adapter, the edit helper and the item decoration;
     * initDisplayInfo replaces it, and setBooksToRecycler overwrites its itemHeight with a
     * measured value.
     */
    public DisplayInfo displayInfo;
    public BookShelfManageBookHelper manageBookHelper;
    public BookShelfRecyclerView recyclerView;
    /**
     * Shelf type of the last applied data; applyShelfData compares it with the incoming type to
     * decide whether to refresh the covers again.
     */
    public String shelfType;
    public IDrawablePullover drawablePullover;
    public View vipDeviceTipView;
    /**
     * Edit flag from the last applyShelfData call; isEditMode reads the adapter's flag instead.
     */
    public boolean editMode;
    @Nullable
    public ShelfLayoutBinding binding;
    /**
     * Kept so onDestroy can remove the same listener from UMPHelper; it stays null when no consent
     * request was needed.
     */
    public UmpEventListener umpListener;
    /**
     * Set to -1 and never changed by the shown code.
     */
    public final int initialPosition = -1;
    public final WizardHelper wizardHelper = new WizardHelper();
    /**
     * Request code for the web page opened by openWebPage; when it comes back, onActivityResult
     * schedules a reload.
     */
    public final int resultRequestCode = 1000;
    public BookShelfBookSwitchHelper bookSwitchHelper = null;
    public BookshelfEditHelper editHelper = null;

    /**
     * onDestroy clears this map and sets it to null.
     */
    public HashMap<String, Integer> cacheMap = new HashMap<>();
    /**
     * Newest top-section response held back while the activity was not resumed; a later call
     * replaces an earlier one, so only the last is replayed.
     */
    public Runnable pendingResponseAction = null;
    /**
     * Newest shelf list update held back while the activity was not resumed; like the response
     * action, only the last one survives until onResume.
     */
    public Runnable pendingListAction = null;
    /**
     * Redraws the visible cells so covers get reloaded; it is posted with a delay by
     * applyShelfData and run at once by runRefreshNow.
     */
    public final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            AbsRecycleViewHelper.refreshVisibleItems(recyclerView);
        }
    };
    /**
     * Turns true after the first applyShelfData that finds a binding; that first pass enables
     * parent swipe and forces a cover refresh.
     */
    public boolean hasLoaded = false;
    public Common_Menu menu = null;
    /**
     * Set to null in onDestroy, after all its messages and callbacks have been removed.
     */
    public MyHandler handler = new MyHandler(this);
    /**
     * Cached by getWeightedLayoutParams so one instance is reused.
     */
    public LinearLayout.LayoutParams layoutParams = null;
    /**
     * While true, dispatchTouchEvent skips the drag handling of edit mode; loadBooksAsync sets it,
     * and only setTouchLocked clears it.
     */
    public boolean touchLocked = false;

    /**
     * These static forwarders give anonymous listeners access to the instance's fields and private
     * methods through a passed activity.
     */
    public static BookShelfBookSwitchHelper getBookSwitchHelper(BookShelfActivity bookShelfActivity) {
        return bookShelfActivity.bookSwitchHelper;
    }

    public static BookShelfRecyclerView getRecyclerView(BookShelfActivity bookShelfActivity) {
        return bookShelfActivity.recyclerView;
    }

    public static Common_Menu getMenu(BookShelfActivity bookShelfActivity) {
        return bookShelfActivity.menu;
    }

    public static MyHandler getHandler(BookShelfActivity bookShelfActivity) {
        return bookShelfActivity.handler;
    }

    public static ShelfNavigationHolder getNavigationHolder(BookShelfActivity bookShelfActivity) {
        return bookShelfActivity.navigationHolder;
    }

    /**
     * Used by MyHandler, which keeps only a weak reference and hands each message to
     * handleMessage2.
     */
    public static void dispatchMessage(BookShelfActivity bookShelfActivity, Message message) {
        bookShelfActivity.handleMessage2(message);
    }

    /**
     * Called by the scroll listener when the grid becomes idle, so the covers of the cells now
     * visible are reloaded at once.
     */
    public static void onScrollIdle(BookShelfActivity bookShelfActivity) {
        bookShelfActivity.runRefreshNow();
    }

    public static void applyBookItems(BookShelfActivity bookShelfActivity, ArrayList arrayList, String str) {
        bookShelfActivity.setBooksToRecycler(arrayList, str);
    }

    public static void setParentBarVisibleStatic(BookShelfActivity bookShelfActivity, boolean visible) {
        bookShelfActivity.setParentBarVisible(visible);
    }

    public static void trackSearchClick(BookShelfActivity bookShelfActivity) {
        bookShelfActivity.trackElementClick();
    }

    /**
     * Used by the Runnable stored in onResponse3525 to apply the held response once the activity
     * resumes.
     */
    public static void applyDelayedResponse(BookShelfActivity bookShelfActivity, ProtocolData.Response_3525 response_3525) {
        bookShelfActivity.applyResponse3525(response_3525);
    }

    public static void onManageClick(BookShelfActivity bookShelfActivity) {
        bookShelfActivity.enterManageMode();
    }

    /**
     * Registers a consent listener only when UMPHelper reports that consent must be requested;
     * otherwise umpListener stays null.
     */
    private void registerUmpListener() {
        UMPHelper umpHelper = UMPHelper.INSTANCE;
        if (!umpHelper.shouldRequestConsent()) {
            return;
        }

        // A weak reference, so the listener kept by the UMPHelper singleton does not hold the
        // activity.
        final WeakReference<BookShelfActivity> activityRef = new WeakReference<>(this);
        umpHelper.addEventListener(umpListener = new UmpEventListener() {

            @Override
            public void onConsentChanged() {
                BookShelfActivity activity = activityRef.get();
                if (Utils.isActivityDestroyed(activity)) {
                    return;
                }

                // A consent change while the shelf is in the background does nothing; there is no
                // later replay, and a reload happens only through other paths.
                if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    activity.refreshSafely();
                }
            }
        });
    }

    /**
     * Passes a user info response to the VIP device check and to the navigation bar's language
     * list. It is used both for the cached info in onContentCreate and for fresh info in
     * onUserInfoLoaded.
     */
    private void applyUserInfo(ProtocolData.GetUserInfoResponse getUserInfoResponse) {
        applyVipDeviceLimit(getUserInfoResponse);
        ShelfNavigationHolder shelfNavigationHolder = this.navigationHolder;
        if (shelfNavigationHolder != null) {
            shelfNavigationHolder.setLangListShown(getUserInfoResponse);
        }
    }

    /**
     * 正常的书籍Item(不是空白的)
     */
    public static boolean isValidBook(BookShelfItem item) {
        // An item counts as a real book when its bookId is non-empty.
        return !StringUtil.isEmpty(item.bookId);
    }

    /**
     * 是否包含没有bookId的Item
     */
    public static boolean hasValidBook(List<BookShelfItem> items) {
        // Returns true as soon as one item has an empty bookId, and false for an empty list or one
        // where every item has a bookId. Example: ids "12", "" gives true.
        for (int i = 0, size = items.size(); i < size; i++) {
            if (!isValidBook(items.get(i))) return true;
        }

        return false;
    }

    /**
     * The cast fails when the parent is not a Changdu; that exception is logged and reported, and
     * swipe stays as it was.
     */
    private void enableParentSwipe() {
        try {
            ((Changdu) getParent()).setSwipeEnabled(true);
        } catch (Exception e) {
            LogManager.logError(e);
            AnalyticsSa.reportException(e);
        }
    }

    /**
     * Unlike enableParentSwipe, this checks the parent type first and does nothing when the check
     * fails.
     */
    private void setParentBarVisible(boolean visible) {
        Activity activity = getParent();
        if (isInChangduActivityGroup(activity)) {
            ((Changdu) activity).setTabVisible(visible);
        }
    }

    @Override
    public void onItemClick(View view, BookShelfItem item) {
        // In edit mode the manage panel's select state is updated from the adapter's current
        // selection before the click is handled.
        if (adapter != null && adapter.isEdit()) {
            manageBookHelper.updateSelectState(adapter.getSelectItems(), adapter.getItems());
        }
        onBookClick(view, item);
    }

    @Override
    public void showDeleteDialog(List<BookShelfItem> books) {
        // The dialog is built before the check, but it is shown only while the activity is neither
        // finishing nor destroyed.
        Dialog dialog = createDeleteDialog(books);
        if (isFinishing() || isDestroyed()) return;
        dialog.show();
    }


    @Override
    public void refreshParentTab() {
        // The instanceof check makes this a no-op when the activity has no Changdu parent.
        if (getParent() instanceof Changdu) ((Changdu) getParent()).refreshTabs();
    }

    @Override
    public void updateShelfBooks(List<BookShelfItem> books, List<BookShelfItem> selectItems, String type, boolean editMode) {
        // When not resumed, the data is held as a Runnable and applied by onResume. A second call
        // before resuming replaces the first, so only the newest list is shown.
        if (!isActivityResumed()) {
            pendingListAction = new Runnable() {
                @Override
                public void run() {
                    applyShelfData(books, selectItems, type, editMode);
                }
            };
            return;
        }

        applyShelfData(books, selectItems, type, editMode);
    }

    /**
     * Applies one shelf snapshot to every view in a fixed order: page id and title, empty-state
     * holder, adapter data and selection, manage panel, a delayed cover refresh, the navigation
     * bar, and the edit-mode wizard and tabs. It does nothing before the binding exists.
     */
    public void applyShelfData(List<BookShelfItem> books, List<BookShelfItem> selectItems, String type, boolean editMode) {
        if (this.binding == null) {
            return;
        }

        this.editMode = editMode;
        boolean defaultShelf = BookShelfItemHelper.isDefaultShelf(type);
        // Computed before shelfType is overwritten further down. A null type would throw here,
        // while a null shelfType on the first call only counts as a change.
        boolean typeChanged = !type.equals(shelfType);

        // The default shelf and any other shelf type report different page ids and titles.
        this.setPageId(defaultShelf ? "10005" : "100373");
        this.setTitle(defaultShelf ? R.string.BookShelfActivity : R.string.BookShelfActivity1);

        noBookHolder.bindBooks(books);

        adapter.setEdit(editMode);

        // The data and the selection are both set before a single full notify, so cells bind with
        // matching selection state.
        adapter.setNewData(books);
        adapter.setSelectItems(selectItems);
        adapter.notifyDataSetChanged();

        manageBookHelper.setEditMode(editMode); // 先更新编辑状态再更新勾选状态
        if (editMode) manageBookHelper.updateSelectState(selectItems, books);

        // The delay lets the new cells be laid out before their covers are refreshed; the refresh
        // happens only on the first load or after switching shelf type.
        if (!hasLoaded || typeChanged) {
            // 延迟刷新书籍封面
            FrameConst.postDelayed(this, refreshRunnable, 600L);
        }

        shelfType = type;

        // Parent swipe is enabled once, on the first load; later snapshots leave it alone.
        if (!hasLoaded) {
            enableParentSwipe();
            hasLoaded = true;
        }

        if (navigationHolder != null) {
            navigationHolder.updateState(shelfType, defaultShelf, this.editMode);
            navigationHolder.updateBadgeVisibility();
        }

        if (editMode) wizardHelper.showWizard(BookShelfActivity.this, WizardHelper.Wizard.book_shelf_file);
        if (editMode) refreshSyrenoTabs();
    }

    /**
     * Always rebuilds displayInfo. The edit helper is created only once, and it keeps the
     * DisplayInfo instance it got at that time.
     */
    public final void initEditHelper(@NonNull ShelfLayoutBinding binding) {
        initDisplayInfo();

        if (editHelper == null) {
            editHelper = new BookshelfEditHelper(this, binding.shelfEditMainViewStub, displayInfo);
        }
    }

    @Override
    public void onLogout() {

    }

    /**
     * Builds a confirm dialog for removing invalid items. The option view toggles its selected
     * state on each tap, and that state is read only when confirm is pressed.
     */
    public final Dialog createClearBadItemDialog(final BookShelfItem item) {
        View deleteTypeView = getLayoutInflater().inflate(R.layout.layout_clear_bad_bookshelf_item, null);
        deleteTypeView.findViewById(R.id.delete_hint);
        final View deleteOption = deleteTypeView.findViewById(R.id.delete_option);
        deleteOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
            }
        });

        DialogViewUtil dialog = new DialogViewUtil(this
                , R.string.download_title
                , deleteTypeView
                , R.string.cancel
                , R.string.common_btn_confirm
                , null);

        dialog.listener = new DialogViewUtil.ClickListenerInterface() {
            @Override
            public void doButton2(int whichButton) {
                // The one toggle supplies both flags of clearInvalidBooks, so they are always
                // equal.
                boolean clearAll = deleteOption.isSelected();
                getPresenter().clearInvalidBooks(clearAll, clearAll);
            }

            @Override
            public void doButton1(int whichButton) {
                dialog.dismiss();
            }
        };

        return dialog;
    }

    @Override
    public BookShelfPresenter createPresenter() {
        return new BookShelfPresenterImpl(this);
    }

    @Override
    public void showEditMessage(String errorMessage) {
        if (editHelper != null) {
            editHelper.showMessage(errorMessage);
        }
    }

    /**
     * Builds the delete confirmation for the given books. Confirm passes the option's selected
     * state to deleteSelectedBooks and cancel does nothing.
     */
    public final Dialog createDeleteDialog(final List<BookShelfItem> books) {
        final View deleteTypeView = getLayoutInflater().inflate(R.layout.layout_delete_bookshelf_item, null);
        deleteTypeView.findViewById(R.id.delete_hint);
        final View deleteOption = deleteTypeView.findViewById(R.id.delete_option);
        deleteOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
            }
        });
        // The disk-delete option is shown only when hasValidBook is true, that is, when at least
        // one book has an empty bookId; otherwise it is GONE.
        final boolean isDeleteDownloadVisible = hasValidBook(books);
        deleteOption.setVisibility(isDeleteDownloadVisible ? View.VISIBLE : View.GONE);
        DialogViewUtil dialog = new DialogViewUtil(this
                , R.string.delete_hint
                , deleteTypeView
                , R.string.cancel
                , R.string.common_btn_confirm
                , null);

        dialog.listener = new DialogViewUtil.ClickListenerInterface() {
            @Override
            public void doButton1(int whichButton) {
            }

            @Override
            public void doButton2(int whichButton) {
                boolean deleteDiskBook = deleteOption.isSelected();
                getPresenter().deleteSelectedBooks(deleteDiskBook);
            }
        };

        return dialog;
    }

    /**
     * Routes MyHandler messages: MSG_SCHEDULE_REFRESH restarts the debounce timer and
     * MSG_DO_REFRESH runs the reload. Any other message code is ignored.
     */
    public final void handleMessage2(Message msg) {
        switch (msg.what) {
            case MSG_SCHEDULE_REFRESH:
                scheduleRefresh();
                break;
            case MSG_DO_REFRESH:
                refreshSafely();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResumeRefresh() {
        // Returning to the shelf first leaves edit mode, then asks the parent to refresh its tabs.
        if (isEditMode()) {
            getPresenter().switchEditMode(false, null);
        }

        Activity activity = getParent();
        if (activity instanceof Changdu) {
            try {
                ((Changdu) activity).refreshTabs();
            } catch (Exception e) {
                LogManager.logError(e);
                AnalyticsSa.reportException(e);
            }
        }
    }

    @Override
    public void updateFilterText(String filterText) {
        // Returns early before binding, then has the adapter redraw the cells matching the given
        // value through notifyItemChangedByDownloadId.
        if (binding == null) return;

        if (adapter != null) {
            adapter.notifyItemChangedByDownloadId(filterText);
        }
    }

    /**
     * Runs on every resume. The free-space check runs on an executor only once while
     * storageChecked is false, and the search bar gets focus each time.
     */
    public void checkStorageAndInit() {
        // execute a check for required storage space in non UI-Thread thread
        if (!storageChecked) {
            ExecutorUtil.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // 512 * 1024 * 2 gives 1,048,576, which is the amount passed to
                    // hasAvailableSpace.
                    long storageSpaceRequired = 512 * 1024 * 2L;
                    if (!StorageUtils.hasAvailableSpace(storageSpaceRequired)) {
                        ToastHelper.showToast(R.string.availale_not_enough_shelf);
                    }
                }
            });
        }

        // Set right after the task is queued, not when it finishes, so a second resume never
        // queues another check.
        storageChecked = true;

        if (navigationHolder != null) {
            navigationHolder.focusSearch();
        }
    }

    /**
     * Removing the pending post first means a delayed refresh from applyShelfData does not run a
     * second time after this one.
     */
    public final void runRefreshNow() {
        // 取消上次封面刷新请求然后立即执行
        FrameConst.removeCallbacks(this, refreshRunnable);
        refreshRunnable.run();
    }

    public LinearLayout.LayoutParams getWeightedLayoutParams() {
        if (this.layoutParams == null) {
            // -1 is MATCH_PARENT for both width and height; with weight 1 the view takes the free
            // space in a LinearLayout.
            this.layoutParams = new LinearLayout.LayoutParams(-1, -1);
            this.layoutParams.weight = 1.0f;
        }
        return this.layoutParams;
    }

    /**
     * Reached from loadBooksAsync on the UI thread. It measures the first visible cell so the edit
     * helper sees the real item height, then passes it the prepared items and whether the type is
     * the default shelf.
     */
    public final void setBooksToRecycler(ArrayList<BookShelfItem> arrayList, String str) {
        if (editHelper == null) return;
        BookShelfRecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 == null) return;

        int itemHeight = 0;
        View childAt = recyclerView2.getChildAt(0);
        if (childAt != null) {
            itemHeight = childAt.getHeight();
        }
        // A height of 0 (no child yet, or a child not laid out) keeps the earlier itemHeight.
        if (itemHeight > 0 && displayInfo != null) {
            displayInfo.itemHeight = itemHeight;
        }

        editHelper.setItems(arrayList, BookShelfItemHelper.isDefaultShelf(str));
    }

    /**
     * Compares a VIP account's logged-in device count with the last one stored under
     * "<account>_LogonDeviceNum". Stored 2 and new 3 shows the tip; stored 3 and new 3 hides it;
     * new 1 after 0 hides it, because the count must also be above 1. When nothing is stored (-1)
     * the tip is not changed. The new count is stored after every VIP response.
     */
    public final void applyVipDeviceLimit(ProtocolData.GetUserInfoResponse getUserInfoResponse) {
        if (getUserInfoResponse == null) return;

        if (getUserInfoResponse.isVip) {
            String mapKey = getUserInfoResponse.account + "_LogonDeviceNum";
            int preDeviceNum = KVFactory.getDefault().getInt(mapKey, -1);
            if (preDeviceNum != -1) {
                int newDeviceNUm = getUserInfoResponse.LogonDeviceNum;
                if (newDeviceNUm > preDeviceNum && newDeviceNUm > 1) {
                    showVipDeviceTip(newDeviceNUm);
                } else {
                    hideVipTip(newDeviceNUm);
                }
            }
            KVFactory.get("setting").putInt(mapKey, getUserInfoResponse.LogonDeviceNum);
        }
    }

    @Override
    public void onEmptyCallback() {

    }

    /**
     * A parent that is not a Changdu, or no parent at all, throws here; the error is logged and
     * reported instead of crashing.
     */
    public final void refreshSyrenoTabs() {
        try {
            Changdu activity = (Changdu) getParent();
            activity.refreshTabs();
        } catch (Exception e) {
            LogManager.logError(e);
            AnalyticsSa.reportException(e);
        }
    }

    @Override
    public void onLogin() {

    }

    /**
     * Null-safe: nothing happens before bindShelfLayout has built the menu.
     */
    public void closeMenuIfShown() {
        if (menu == null) return;

        if (menu.isShowing()) menu.dismiss();
    }

    /**
     * The device count passed in is not used; the tip is only hidden, and only once it has been
     * inflated.
     */
    public void hideVipTip(int newDeviceNUm) {
        if (vipDeviceTipView != null) {
            vipDeviceTipView.setVisibility(View.GONE);
        }
    }

    @Override
    public void openWebPage(String url) {
        // The URL goes in the "code_visit_url" extra, and the result code is resultRequestCode so
        // the return schedules a reload.
        Intent intent = new Intent(this, CDWebViewActivity.class);
        intent.putExtra("code_visit_url", url);
        startActivityForResult(intent, resultRequestCode);
    }

    /**
     * Builds all view-side helpers from an inflated layout and returns the binding; it does not
     * assign the binding field. The order matters: initEditHelper creates displayInfo, which
     * initRecycler reads for column count and gap, and the switch helper needs both the recycler
     * and the edit helper.
     */
    @AnyThread
    public ShelfLayoutBinding bindShelfLayout(View view) {
        ShelfLayoutBinding binding = ShelfLayoutBinding.bind(view);
        noBookHolder = new BookShelfNoBookViewHolder(binding.noBookIcon, this);
        AsyncViewStub pathView = null;
        Activity activity = getParent();
        try {
            // The parent's shelf menu stub is used when one is available; any failure, or a
            // non-Changdu parent, falls back to the stub inside this layout.
            if (activity instanceof Changdu) pathView = ((Changdu) activity).getShelfMenuViewStub();
        } catch (Exception e) {
            LogManager.logError(e);
            AnalyticsSa.reportException(e);
        }
        if (pathView == null) pathView = binding.shelfCommonMenu;

        // 更多菜单初始化
        menu = new Common_Menu(pathView, new int[]{R.string.book_list, R.string.menu_lib_shelf_sort, R.string.menu_lib_shelf_manger}, new int[]{R.drawable.book_list_shelf, R.drawable.sort_selector_shelf, R.drawable.edit_sel_shelf}, new Common_Menu.MenuPanelListener() {

            @Override
            public void onMenuItemClick(View v, int menuId) {
                switch (menuId) {
                    case R.string.book_list:
                        Intent intent = new Intent(BookShelfActivity.this, FavoritesActivity.class);
                        startActivity(intent);
                        break;
                    case R.string.menu_lib_shelf_sort:
                        // The menu is dismissed before the sort dialog opens, so the two are never
                        // shown together.
                        if (BookShelfActivity.getMenu(BookShelfActivity.this) == null) {
                            return;
                        }
                        menu.dismiss();
                        showDialog(DIALOG_SORT_SHELF);

                        break;
                    case R.string.menu_lib_shelf_manger:
                        BookShelfActivity.onManageClick(BookShelfActivity.this);
                        break;
                }
            }

            @Override
            public void onMenuHide() {
                if (BookShelfActivity.getNavigationHolder(BookShelfActivity.this) != null) {
                    navigationHolder.playCloseAnimation();
                }
            }

            @Override
            public void onMenuShow() {
                if (BookShelfActivity.getNavigationHolder(BookShelfActivity.this) != null) {
                    navigationHolder.playOpenAnimation();
                }
            }
        });

        navigationHolder = new ShelfNavigationHolder(binding.navigationBar, new ShelfNavigationHolder.ShelfNavigationListener() {
            @Override
            public void onComplete(View view) {
                // Finishing edit mode clears any drag state first, then asks the presenter to
                // leave edit mode.
                if (BookShelfActivity.getBookSwitchHelper(BookShelfActivity.this) != null) bookSwitchHelper.reset();
                getPresenter().switchEditMode(false, null);
            }

            @Override
            public void onSearch(View view) {
                Intent intent = new Intent(BookShelfActivity.this, SearchActivity.class);
                BookShelfActivity.this.startActivity(intent);
                BookShelfActivity.trackSearchClick(BookShelfActivity.this);
            }

            @Override
            public void onWifi(View view) {
                // Toggles the overflow menu; it opens only outside edit mode, and closes in either
                // mode.
                if (BookShelfActivity.getMenu(BookShelfActivity.this) == null) {
                    return;
                }
                if (menu.isShowing()) {
                    menu.dismiss();
                } else {
                    if (!isEditMode()) {
                        menu.show();
                    }
                }
            }

            @Override
            public void onEdit(View view) {
                BookShelfActivity.onManageClick(BookShelfActivity.this);
            }

            @Override
            public void onUplevel(View view) {
                // getMenu is not null-checked here, so this path relies on the menu being built
                // just above it in this method.
                if (BookShelfActivity.getMenu(BookShelfActivity.this).isShowing()) {
                    menu.dismiss();
                }
                getPresenter().onBackPressed();
            }

            @Override
            public void onNavButton(View view) {
                // In edit mode the nav button is ignored; otherwise it shows the parent's tab bar
                // and closes the menu.
                if (!isEditMode()) {
                    BookShelfActivity.setParentBarVisibleStatic(BookShelfActivity.this, true);
                    if (menu.isShowing()) {
                        menu.dismiss();
                    }
                }
            }
        });

        navigationHolder.setData2(new Object());

        // Must run before initRecycler, which reads displayInfo.columnCount and itemGap.
        initEditHelper(binding);

        initRecycler(binding);

        // Built only after initRecycler has assigned recyclerView and initEditHelper has created
        // editHelper.
        bookSwitchHelper = new BookShelfBookSwitchHelper(binding.layoutDrag, recyclerView, editHelper);
        manageBookHelper = new BookShelfManageBookHelper(binding.shelfEditPanel, binding.shelfContent, new BookShelfManageBookHelper.BookShelfManage() {
            @Override
            public void onSelectAll() {
                getPresenter().selectAll();
            }

            @Override
            public void onDelete() {
                getPresenter().requestDelete();
            }

            @Override
            public void onMove() {
                getPresenter().moveToGroup();
            }
        });

        // Runs last because it needs navigationHolder, created above.
        adjustNavigationPadding(binding);

        return binding;
    }

    /**
     * Builds the grid from displayInfo, so displayInfo must already exist. Every cell takes one
     * span, the same gap is applied horizontally and vertically, and cover loading pauses while
     * the list scrolls.
     */
    public void initRecycler(@NonNull ShelfLayoutBinding binding) {
        recyclerView = binding.shelfList;

        AbsRecycleViewHelper.setupRecyclerView(recyclerView);

        adapter = new BookShelfRecyclerViewAdapter(this, displayInfo);

        GridLayoutManager layoutManager = new GridLayoutManager(this, displayInfo.columnCount);

        SimpleHGapItemDecorator gap = new SimpleHGapItemDecorator(0, displayInfo.itemGap, 0);
        gap.verticalGap = displayInfo.itemGap;
        recyclerView.addItemDecoration(gap);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
               // Idle resumes drawable loading and reloads the covers now on screen; dragging or
               // settling pauses loading.
               if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    DrawablePulloverFactory.onResume();
                    BookShelfActivity.onScrollIdle(BookShelfActivity.this);
                } else {
                    DrawablePulloverFactory.onPause();
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        recyclerView.setAdapter(adapter);

        adapter.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try {
                    // Cells carry their BookShelfItem as a view tag. A missing or wrong tag ends
                    // in the catch, so the long press is not consumed.
                    Object extra = v.getTag(R.id.style_click_wrap_data);
                    final BookShelfItem item = (BookShelfItem) extra;
                    // In edit mode a long press starts a drag; otherwise the presenter handles it.
                    if (adapter != null && adapter.isEdit()) {//当前是编辑状态
                        bookSwitchHelper.startDrag(v, item);
                    } else {
                        getPresenter().onItemLongClick(item);
                    }
                    return true;
                } catch (Exception e) {
                    LogManager.logError(e);
                    AnalyticsSa.reportException(e);
                    return false;
                }
            }
        });

        adapter.setOnItemClickListener(this);

        final BookShelfActivity activity = this;
        // The top group holder reloads the shelf through refreshPresenter, which logs rather than
        // throws on failure.
        topGroupHolder = new BookShelfTopGroupViewHolder(this, binding.signPanelStub, () -> activity.refreshPresenter());

    }

    /**
     * In edit mode, single-pointer events go to the drag helper first, and an event it consumes
     * never reaches the views. Multi-touch, a locked screen or any exception falls through to
     * normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            if (touchLocked) {
                return super.dispatchTouchEvent(ev);
            }

            if (adapter != null && adapter.isEdit() && ev.getPointerCount() == 1) {
                // 编辑模式下只支持单指操作
                if (bookSwitchHelper != null && bookSwitchHelper.handleTouch(ev)) {
                    return true;
                }
            }
        } catch (Throwable e) {
            LogManager.logError(e);
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Reads the adapter's flag rather than the editMode field; it is false before the recycler is
     * built.
     */
    public boolean isEditMode() {
        return adapter == null ? false : adapter.isEdit();
    }

    public boolean isTouchLocked() {
        return touchLocked;
    }

    @Override
    public void finish() {
        super.finish();
        // Releases BookShelfItemHelper after the normal finish.
        BookShelfItemHelper.release();
    }

    @Override
    public ActivityType getActivityType() {
        return ActivityType.bookshelf;
    }

    @Override
    public void openFileBrowser() {
        // Edit mode is left before opening the file browser.
        if (isEditMode()) refreshDefault();
        startActivity(new Intent(this, FileBrowser.class));
    }


    /**
     * Back is handled in priority order: an open menu is closed first, then the presenter may
     * consume it (resetting any drag), and otherwise false lets the caller handle it. Before
     * binding, it is never handled here.
     */
    @Override
    public boolean handBackPress() {
        if (binding == null) return false;

        if (menu != null && menu.isShowing()) {
            menu.dismiss();
            return true;
        }

        BookShelfPresenter presenter = getPresenter();
        if (presenter != null && presenter.onBackPressed()) {
            if (bookSwitchHelper != null) {
                bookSwitchHelper.reset();
            }
            return true;
        }

        return false;
    }

    /**
     * Used by the top group holder; a missing presenter is skipped and exceptions are only logged.
     */
    public final void refreshPresenter() {
        try {
            BookShelfPresenter presenter = getPresenter();
            if (presenter != null) presenter.refresh();
        } catch (Exception e) {
            LogManager.logError(e);
        }
    }

    @Override
    public void setSwitchBookInterface(BookShelfPresenter.SwitchBookInterface switchBookInterface) {
        if (bookSwitchHelper != null) bookSwitchHelper.setSwitchBookInterface(switchBookInterface);
    }

    /**
     * A tap while the menu is open only closes the menu. Otherwise the presenter gets the click,
     * and outside edit mode a click on an item with a bookId is also tracked with its extra
     * analytics data.
     */
    public void onBookClick(View view, BookShelfItem item) {
        if (binding == null) return;

        if (menu.isShowing()) {
            menu.dismiss();
            return;
        }

        getPresenter().onItemClick(item);

        if (!editMode && !StringUtil.isEmpty(item.bookId)) {
            String bookId = item.bookId;
            BookShelfExtraData extraData = item.shelfExtraData;
            AnalyticsHelper.trackBookClick(view, bookId, extraData == null ? null : extraData.sensorsData, SaConst.ShelfBook.id);
        }
    }

    public void onLayoutSync() {

    }

    @Override
    public void onAccountUpdated() {
    }

    /**
     * The reload that every debounced refresh ends in: the presenter reloads, then any drag state
     * is reset. A failure is logged and reported instead of thrown.
     */
    public void refreshSafely() {
        try {
            getPresenter().reloadData();
            if (bookSwitchHelper != null) bookSwitchHelper.reset();
        } catch (Exception e) {
            LogManager.logError(e);
            AnalyticsSa.reportException(e);
        }
    }

    /**
     * Debounce: the pending MSG_DO_REFRESH is dropped before a new one is posted 800 ms out. Calls
     * at 0 ms, 300 ms and 600 ms give a single refreshSafely at about 1400 ms.
     */
    public void scheduleRefresh() {
        handler.removeMessages(MSG_DO_REFRESH);
        handler.sendEmptyMessageDelayed(MSG_DO_REFRESH, 800L);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to the file browser helper and the edit helper before this class
        // handles its own request codes.
        FileBrowserHelper.onActivityResult(requestCode, resultCode, data);

        if (editHelper != null) {
            editHelper.onActivityResult(requestCode, resultCode, data);
        }

        // Branches are exclusive. For example, REQUEST_CODE_DETAIL with RESULT_CANCELED skips the
        // first branch and matches nothing in the last, so it does nothing.
        if ((requestCode == REQUEST_CODE_DETAIL || requestCode == ToJifenCenterNdaction.REQUEST_CODE) && resultCode == RESULT_OK) {
            getPresenter().refresh();
        } else if (requestCode == 10030 && resultCode == RESULT_OK) {
            getPresenter().syncAfterLogin();
        } else {
            // Request 178 refreshes whatever the result code; the two codes below get a debounced
            // reload instead.
            if (requestCode == 178) {
                getPresenter().refresh();
            }
            if (requestCode == REQUEST_CODE_REFRESH) {
                scheduleRefresh();
            } else if (requestCode == resultRequestCode) {
                scheduleRefresh();
            }
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
    }

    /**
     * The layout may already have been bound by preInitContent and stored as a view tag; reusing
     * it avoids building the helpers twice. Otherwise the layout is bound here. A reload is then
     * scheduled and the cached user info applied.
     */
    @Override
    public void onContentCreate(@NonNull View contentView) {
        Object holder = contentView.getTag(R.id.style_view_holder);
        if (holder instanceof ShelfLayoutBinding) {
            binding = (ShelfLayoutBinding) holder;
        } else {
            binding = bindShelfLayout(contentView);
        }

        scheduleRefresh();

        applyUserInfo(AccountUtils.getUserInfo());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before anything can change the shelf items; onDestroy removes it.
        BookShelfItemHelper.observable.addObserver(this);

        // 账号操作监听
        AccountUtils.register(this);

        // 创建主界面
        inflateAsync(R.layout.shelf_layout, null);

        drawablePullover = DrawablePulloverFactory.createDrawablePullover();

        disableFlingExit();
        HistoryCache.getInstance().save();

        registerUmpListener();
    }

    /**
     * Shows the sort popup itself and always returns null, so showDialog gets no Dialog to manage.
     * A sort change only posts MSG_SCHEDULE_REFRESH, which leads to one debounced reload.
     */
    @Override
    public Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_SORT_SHELF:
                SortShelfBookPopupWindow shelfBookPopupWindow = new SortShelfBookPopupWindow(this, new SortShelfBookPopupWindow.SortChangeListener() {
                    @Override
                    public void onSortChanged(int sortType1, int sortType2) {
                        // 触发刷新
                        BookShelfActivity.getHandler(BookShelfActivity.this).sendEmptyMessage(MSG_SCHEDULE_REFRESH);
                    }
                });

                // The popup is not shown once the activity is finishing or destroyed.
                if (isFinishing() || isDestroyed()) {
                    break;
                }

                shelfBookPopupWindow.show();

                break;
        }

        return null;
    }

    @Override
    public void onDestroy() {
        // Stored actions are dropped first so nothing held back is replayed against a torn-down
        // activity.
        pendingListAction = null;
        pendingResponseAction = null;

        // destroy时务必进行清理
        if (umpListener != null) {
            UMPHelper.INSTANCE.removeEventListener(umpListener);
            umpListener = null;
        }

        BookShelfItemHelper.observable.deleteObserver(this);

        AccountUtils.unregister(this);

        if (drawablePullover != null) {
            drawablePullover.releaseHolderCache();
            drawablePullover.releaseResource();
            drawablePullover = null;
        }

        // Clearing all messages and callbacks cancels any pending debounced reload before the
        // handler is dropped.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1236);

        // 清除session
        SessionManage.applySession(null);

        // 存储检测
        storageChecked = false;

        KotlinUtils.INSTANCE.runOnIo(null, new Runnable() {
            @Override
            public void run() {
                try {
                    // Expired files are cleared on the IO runner. An IOException is logged and
                    // reported and does not reach the caller.
                    FileUtil.clearExpiredFiles(172800000L);
                } catch (IOException e) {
                    LogManager.logError(e);
                    AnalyticsSa.reportException(e);
                }
            }
        });

        // The map is cleared and then set to null.
        if (cacheMap != null) {
            cacheMap.clear();
            cacheMap = null;
        }

        if (noBookHolder != null) {
            noBookHolder.onDestroy();
        }

        // Dropping the helpers releases their views.
        this.editHelper = null;
        this.bookSwitchHelper = null;
        this.manageBookHelper = null;

        // The history cache is saved here as well as in onCreate and onPause.
        HistoryCache.getInstance().save();
        super.onDestroy();
    }

    @Override
    public void onDownloadComplete_book(DownloadData downloadData, String fileFormat, boolean needReboot) {
        super.onDownloadComplete_book(downloadData, fileFormat, needReboot);
        // Only a completed epub download triggers a shelf reload; other formats only get the base
        // handling.
        if ("epub".equals(fileFormat) && downloadData.isComplete()) {

            scheduleRefresh();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Uses the right-to-left slide animation when the activity is brought back with a new
        // intent.
        overridePendingTransition(R.anim.slide_enter_right, R.anim.slide_exit_left);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (navigationHolder != null) navigationHolder.onActivityPause();

        if (noBookHolder != null) noBookHolder.onPause();

        if (topGroupHolder != null) topGroupHolder.onActivityPause();

        BookShelfPresenter presenter = getPresenter();
        if (presenter != null) presenter.onPause();

        HistoryCache.getInstance().save();
    }

    /**
     * Resume order: lifecycle-aware holders resume, the last page is recorded, the menu is closed
     * and storage checked. A stored response is replayed or, failing that, the presenter refreshes
     * after a long pause. A stored list update is then applied, or the covers are refreshed right
     * away.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (navigationHolder != null) navigationHolder.onActivityResume();

        if (noBookHolder != null) noBookHolder.onResume();

        if (topGroupHolder != null) topGroupHolder.onActivityResume();
        KVFactory.getDefault().putInt("lastVisitPage", R.id.changdu_tab_book_shelf);
        closeMenuIfShown();
        checkStorageAndInit();

        // Read and cleared before running, so an action that stores a new one is not lost or run
        // twice.
        Runnable responseAction = pendingResponseAction;
        pendingResponseAction = null;
        if (responseAction != null) {
            responseAction.run();
        } else {
            if (getResumeFromPauseInMillis() > RESUME_REFRESH_THRESHOLD) {
                getPresenter().refresh();
            }
        }

        // applyShelfData already schedules its own cover refresh, so runRefreshNow runs only when
        // no stored list is applied.
        Runnable listAction = pendingListAction;
        pendingListAction = null;
        if (listAction != null) {
            listAction.run();
        } else {
            runRefreshNow();
        }

        reportTimingOnCreate(20000010L);
    }

    @Override
    public void onResumeFromPause() {
        super.onResumeFromPause();
        // On a return from pause the user info is refetched; its result arrives through
        // onUserInfoLoaded.
        AccountUtils.refreshUserInfo();
    }

    /**
     * Touches no child handles end up here; a finger lift closes the menu, and returning true
     * consumes every such event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // 收起更多菜单
            if (menu != null && menu.isShowing()) {
                menu.dismiss();
            }
        }
        return true;
    }

    @Override
    public boolean isNeedExecuteFlingExit() {
        return false;
    }

    @Override
    public int getPositionValue() {
        return 2;
    }

    public final void trackElementClick() {
        TrackPositionHelper2.trackEvent(this, "element_click", null, null, SaConst.ShelfSearch.id);
    }

    /**
     * Binds the layout early and stores the binding as a view tag for onContentCreate to pick up.
     */
    @Override
    public void preInitContent(View contentView) {
        contentView.setTag(R.id.style_view_holder, bindShelfLayout(contentView));
    }

    /**
     * Prepares the items off the main thread, then applies them on the UI thread only if the
     * activity still exists. Touch is locked for the duration, and nothing in this class clears
     * the lock except setTouchLocked.
     */
    @Override
    public void loadBooksAsync(List<BookShelfItem> list, String type) {
        touchLocked = true;
        final WeakReference<BookShelfActivity> activityRef = new WeakReference<>(this);
        ExecutorUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // prepareItems runs on the executor; the resulting list goes to setBooksToRecycler
                // through applyBookItems.
                ArrayList newList = BookShelfUtil.prepareItems(list, type);
                FrameConst.runOnUiThread(activityRef.get(), new Runnable() {
                    @Override
                    public void run() {
                        BookShelfActivity activity = activityRef.get();
                        if (Utils.isActivityDestroyed(activity)) {
                            return;
                        }

                        BookShelfActivity.applyBookItems(activity, newList, type);
                    }
                });
            }
        });
    }

    /**
     * Leaving edit mode is the only action taken here.
     */
    public final void refreshDefault() {
        // 刷新
        getPresenter().switchEditMode(false, null);
    }

    public void setTouchLocked(boolean locked) {
        touchLocked = locked;
    }

    /**
     * The first call inflates the stub and wires its listeners, and later calls just make it
     * visible again. The listeners keep the device count from that first call, though hideVipTip
     * does not use it.
     */
    public void showVipDeviceTip(final int newDeviceNUm) {
        if (binding == null) return;

        if (vipDeviceTipView == null) {
            ((ViewStub) findViewById(R.id.vip_device_tip_stub)).inflate();
            vipDeviceTipView = findViewById(R.id.vip_device_tip);

            vipDeviceTipView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideVipTip(newDeviceNUm);
                }
            });

            vipDeviceTipView.findViewById(R.id.vip_device_tip_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideVipTip(newDeviceNUm);
                    DeviceActivity.start(BookShelfActivity.this);
                }
            });
        } else {
            vipDeviceTipView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes the top-section response to the navigation bar sign and the top group holder, then
     * reports the group's exposure.
     */
    public final void applyResponse3525(ProtocolData.Response_3525 response_3525) {
        if (navigationHolder != null) {
            navigationHolder.applyTopSign(response_3525);
        }

        if (topGroupHolder != null) {
            topGroupHolder.setData2(response_3525);
            topGroupHolder.expose();
        }
    }

    @Override
    public void onItemChanged(BookShelfItem item) {
        if (adapter != null) adapter.onItemChange(item);
    }

    public final void scheduleRefreshAgain() {
        scheduleRefresh();
    }

    /**
     * Observer callback for shelf item changes. Notices sent with this activity as the argument
     * are ignored. A Boolean true also tells the presenter the books changed, and every other
     * notice schedules a debounced reload.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (arg == this) return;

        if (arg instanceof Boolean && (Boolean) arg) {
            getPresenter().onBooksChanged();
        }
        scheduleRefreshAgain();
    }

    /**
     * Closes the menu, asks the presenter to enter edit mode and refreshes the parent's tabs;
     * nothing happens before binding.
     */
    public final void enterManageMode() {
        if (binding == null) return;

        if (menu.isShowing()) {
            menu.dismiss();
        }

        getPresenter().switchEditMode(true, null);
        refreshSyrenoTabs();
    }

    @Override
    public void onResponse3525(final ProtocolData.Response_3525 response_3525) {
        // Same holding pattern as updateShelfBooks: a response that arrives while not resumed
        // replaces any earlier held one and is applied in onResume.
        if (!isActivityResumed()) {
            pendingResponseAction = new Runnable() {
                @Override
                public void run() {
                    BookShelfActivity.applyDelayedResponse(BookShelfActivity.this, response_3525);
                }
            };
            return;
        }

        applyResponse3525(response_3525);
    }

    public void initDisplayInfo() {
        displayInfo = new DisplayInfo();
    }

    /**
     * Pushes the navigation bar down by the status bar padding and grows it by the same amount,
     * then starts the content below it. Example: padding 60 px and bar height 144 px give a 204 px
     * bar and a 204 px top margin for shelfContent.
     */
    public final void adjustNavigationPadding(@NonNull ShelfLayoutBinding binding) {
        int statusBarPaddingTop = SmartBarUtils.getNavigationBarPaddingTop(this);
        final int normalNavigationHeight = (int) ResourceExtractor.getDimension(R.dimen.syt_top_bar_height);
        View navigationView = navigationHolder.getView2();
        int leftPadding = navigationView.getPaddingLeft();
        int rightPadding = navigationView.getPaddingRight();
        int bottomPadding = navigationView.getPaddingBottom();
        navigationView.setPadding(leftPadding, statusBarPaddingTop, rightPadding, bottomPadding);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) navigationView.getLayoutParams();
        layoutParams.height = normalNavigationHeight + statusBarPaddingTop;
        navigationView.setLayoutParams(layoutParams);

        ViewGroup.MarginLayoutParams contentLayoutParams = (ViewGroup.MarginLayoutParams) binding.shelfContent.getLayoutParams();
        contentLayoutParams.topMargin = layoutParams.height;
        binding.shelfContent.setLayoutParams(contentLayoutParams);
    }

    @Override
    public void onDataChanged() {
        if (adapter == null) {
            return;
        }
        adapter.updateDataSetChange();
    }

    public void setNavigationEnabled(boolean enabled) {
        if (navigationHolder != null) {
            navigationHolder.setSignVisible(enabled);
        }
    }

    @Override
    public void showDeleteOptions(BookShelfItem item) {
        Dialog dialog = createClearBadItemDialog(item);
        if (isFinishing() || isDestroyed()) return;
        dialog.show();
    }

    @Override
    public void onUserInfoLoaded(ProtocolData.GetUserInfoResponse detailData) {
        applyUserInfo(detailData);
    }

    /**
     * Grid metrics derived from resources and the shorter screen side, so the result does not
     * depend on orientation.
     */
    public static class DisplayInfo {
        /**
         * 屏幕最小边长
         */
        public final int screenSize;
        /**
         * 默认为4列
         */
        public int columnCount = 4;
        /**
         * These initial values are replaced in the constructor: the cover and item sizes are read
         * from resources and then rescaled by computeLayout.
         */
        public int itemHeight = com.tormelin.mainutil.tutil.Utils.dpToPxCtx(180.0f);
        public int coverWidth = 160;
        public int coverHeight = 160;
        public int itemGap = 0;
        public int baseCoverWidth = 160;

        public DisplayInfo() {
            coverWidth = baseCoverWidth = (int) ResourceExtractor.getDimension(R.dimen.book_shelf_cover_width);
            itemHeight = (int) ResourceExtractor.getDimensionPixelSize(R.dimen.book_shelf_item_height);
            coverHeight = (int) ResourceExtractor.getDimensionPixelSize(R.dimen.book_shelf_cover_height);

            Resources resources = ApplicationInit.appContext.getResources();
            int wScreen = resources.getDisplayMetrics().widthPixels;
            int hScreen = resources.getDisplayMetrics().heightPixels;
            // Uses the smaller of the screen's width and height.
            screenSize = Math.min(hScreen, wScreen);

            computeLayout();
        }

        /**
         * Picks the column count nearest to what fits, then scales cover width, gap and item
         * height so that the columns fill the width. Example: screenSize 1080 with 40 px padding
         * on each side gives 1000 px; with a 20 px gap and 160 px width, (1000+20)/180+0.5 = 6.17,
         * so 6 columns. The scale is 1000/(5*20+6*160) = 0.943, giving cover 150, height 210 and
         * gap 18. Each call rescales the current values, so a second call compounds them.
         */
        public void computeLayout() {
            float desirePadding = ResourceExtractor.getDimension(R.dimen.book_shelf_padding_left);

            float screenWidth = screenSize - desirePadding - ResourceExtractor.getDimensionPixelSize(R.dimen.book_shelf_padding_right);
            // 单元格间距
            int colGap = (int) ResourceExtractor.getDimensionPixelSize(R.dimen.book_shelf_cover_h_gap);
            int colW = baseCoverWidth;

            // 估算列数
            columnCount = (int) ((screenWidth + colGap)/ (colW + colGap) + 0.5);
            // 计算缩放比例
            float fScale = screenWidth / ((columnCount - 1) * colGap + columnCount * colW);

            baseCoverWidth = (int) (colW * fScale);
            coverWidth = baseCoverWidth;
            // The resource cover height is overwritten here by a fixed 1.4 ratio to the width.
            coverHeight = (int) (coverWidth * 1.4f);

            itemGap = (int) (colGap *  fScale);
            itemHeight = (int) (itemHeight * fScale);
        }
    }

    /**
     * Runs on the main looper and keeps only a weak reference, so posted messages do not hold the
     * activity; a message that arrives after the activity is collected is dropped.
     */
    public static class MyHandler extends Handler {
        public final WeakReference<BookShelfActivity> activityRef;

        public MyHandler(BookShelfActivity activity) {
            super(Looper.getMainLooper());
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (activityRef.get() != null) {
                BookShelfActivity.dispatchMessage(activityRef.get(), message);
            }
        }
    }
}
