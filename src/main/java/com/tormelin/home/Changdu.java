/*
 * Hosts the home tab activities inside binding.panelMain through the activity group, with one back
 * stack per tab id. The RecyclerView tab bar either switches tabs or, for the server's activity
 * tab, runs that tab's href as an action. onCreate builds the views, registers the pull-refresh
 * receiver, fills the tab bar and restores the last tab before it handles launch links, the splash
 * ad link and the pending dynamic link. It then starts the pop-up queue. The static instance lets
 * DynamicLinkHandler run a link that arrives later straight on this screen.
 */
package com.tormelin.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;

import com.tormelin.AbstractActivityGroup;
import com.tormelin.ClassMarkers;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsFactory;
import com.tormelin.bookshelf.BookShelfActivity;
import com.tormelin.changdutab.ChangduActivityTab;
import com.tormelin.common.ActivityRouter;
import com.tormelin.common.guide.NotificationIntentHandler;
import com.tormelin.databinding.LayoutShellBinding;
import com.tormelin.favorite.FavoritesActivity;
import com.tormelin.finder.FindActivity;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.home.newmenu.HeadGridLinearLayout;
import com.tormelin.mainutil.AccountUtils;
import com.tormelin.mainutil.DateConstUtils;
import com.tormelin.mvp.personal2.Personal2Activity;
import com.tormelin.recommend.RecommendBookDataHelper;
import com.tormelin.splash.SimpleSplashFragment;
import com.tormelin.storage.KVFactory;
import com.tormelin.welfare.WelfareActivity;
import com.tormelin.zone.BookStoreActivity;
import com.tormelin.zone.ndaction.NdAction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The home screen: a tab bar over the tab activities, each tab with its own back stack, and a
 * side drawer with the account menu.
 */
public class Changdu extends AbstractActivityGroup implements ChangduDrawMenuHolder.DrawMenuListener,
        ChangduActivityTab.TabInfoListener {
    public static final String ACTION_PULL_REFRESH = "com.tormelin.home.ACTION_PULL_REFRESH";
    /**
     * TAB_IDS, TAB_CLASSES, TAB_TEXTS and TAB_ICONS are parallel arrays, and the index from
     * indexOfTab selects from all four, so a new tab needs an entry at the same position in each
     * array.
     */
    public static final int[] TAB_IDS = {R.id.changdu_tab_book_shelf, R.id.changdu_tab_book_store,
            R.id.changdu_tab_finder, R.id.changdu_tab_welfare, R.id.changdu_tab_personal};
    public static final Class<?>[] TAB_CLASSES = {BookShelfActivity.class, BookStoreActivity.class,
            FindActivity.class, WelfareActivity.class, Personal2Activity.class};
    public static final int[] TAB_TEXTS = {R.string.changdu_tab_book_shelf, R.string.changdu_tab_book_store,
            R.string.changdu_tab_finder, R.string.changdu_tab_welfare, R.string.changdu_tab_personal};
    public static final int[] TAB_ICONS = {R.drawable.changdu_tab_book_shelf_selector, R.drawable.changdu_tab_book_store_selector,
            R.drawable.changdu_tab_finder_selector, R.drawable.changdu_tab_welfare_selector, R.drawable.changdu_tab_personal_selector};

    /**
     * Set in onCreate and cleared in onDestroy only while it still points to this activity;
     * DynamicLinkHandler.prepare reads it to run a link at once.
     */
    public static Changdu instance;

    public LayoutShellBinding binding;
    public ChangduTabAdapter tabAdapter;
    public ChangduDrawMenuHolder drawMenuHolder;
    public ChangduActivityTab activityTab;
    public DialogQueue dialogQueue;
    /**
     * Holds a tab id from TAB_IDS, not an index; it is 0 only until the first switchTab.
     */
    public int currentTab = 0;

    /**
     * Registered in onCreate for local broadcasts of ACTION_PULL_REFRESH and unregistered in
     * onDestroy.
     */
    public final BroadcastReceiver pullRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            activityTab.checkDataValid();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        binding = LayoutShellBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Must be set before switchTab below, which shows the tab activities inside this
        // container.
        container = binding.panelMain;
        localActivityManager = getLocalActivityManager();

        tabAdapter = new ChangduTabAdapter(this);
        tabAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter stores each tab's TabData under this tag; a view without it is
                // ignored.
                ChangduTabAdapter.TabData data = (ChangduTabAdapter.TabData) v.getTag(R.id.style_click_wrap_data);
                if (data == null) {
                    return;
                }
                // The activity tab has no page of its own: tapping it runs its href and leaves the
                // current tab selected.
                if (data.viewType == ChangduTabAdapter.VIEW_TYPE_ACTIVITY) {
                    ActionFactory.executeAction(Changdu.this, data.href);
                } else {
                    switchTab(data.id);
                }
            }
        });
        binding.tabs.setAdapter(tabAdapter);

        // The drawer content is refreshed on every opening, so account changes show without
        // recreating this screen.
        drawMenuHolder = new ChangduDrawMenuHolder(binding.menuPartStub, this);
        binding.drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                drawMenuHolder.setUserInfo(AccountUtils.getUserInfo());
                drawMenuHolder.loadContent();
            }
        });
        // The drawer starts locked closed; switchTab unlocks it only for the shelf tab.
        setSwipeEnabled(false);

        // Created before the receiver is registered, because the receiver calls
        // activityTab.checkDataValid.
        activityTab = new ChangduActivityTab(this, this);
        LocalBroadcastManager.getInstance(this).registerReceiver(pullRefreshReceiver, new IntentFilter(ACTION_PULL_REFRESH));
        // The tab data must be in the adapter before switchTab selects a tab in it.
        refreshTabs();

        int lastTab = KVFactory.getDefault().getInt("lastVisitPage", R.id.changdu_tab_book_shelf);
        // A saved id that is not in TAB_IDS gives index -1, so the shelf tab opens instead.
        switchTab(indexOfTab(lastTab) < 0 ? R.id.changdu_tab_book_shelf : lastTab);
        activityTab.checkDataValid();

        // Launch links are handled in a fixed order. When AppLinkHandler opens a link it marks
        // DynamicLinkHandler as handled, so handlePending below then finds no pending link and
        // runs nothing.
        NotificationIntentHandler.processNotificationIntent(this, getIntent());
        ActivityRouter.checkRoute();
        AppLinkHandler.handle(this, false);
        // the link of the splash ad the user tapped on the way in
        String splashHref = KVFactory.getDefault().getString(SimpleSplashFragment.SPLASH_KEY, "");
        if (!TextUtils.isEmpty(splashHref)) {
            // Removed before it runs, so the splash link opens only once.
            KVFactory.getDefault().remove(SimpleSplashFragment.SPLASH_KEY);
            ActionFactory.executeAction(this, splashHref);
        }
        DynamicLinkHandler.handlePending(this);
        // The pop-up queue starts only after any launch link has begun, on top of whatever page
        // that link opened.
        dialogQueue = new DialogQueue();
        dialogQueue.start(this);
        RecommendBookDataHelper.INSTANCE.init(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes getIntent return the new intent for anything that reads it later.
        setIntent(intent);
        NotificationIntentHandler.processNotificationIntent(this, intent);
        ActivityRouter.checkRoute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set when the app comes back to the foreground; clearing it here limits the data check to
        // once per return.
        if (DialogConst.foregroundResumed) {
            DialogConst.foregroundResumed = false;
            activityTab.checkDataValid();
        }
        RecommendBookDataHelper.INSTANCE.checkReturnDialogDelay(this);
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pullRefreshReceiver);
        // Null only when onCreate stopped before it created the queue.
        if (dialogQueue != null) {
            dialogQueue.release();
        }
        RecommendBookDataHelper.INSTANCE.removePopCallbacks();
        RecommendBookDataHelper.INSTANCE.reset();
        // A newer home screen may have replaced the instance already; it must not be cleared for
        // that one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the app update step, which the queue keeps as updateHandler.
        if (dialogQueue != null && dialogQueue.updateHandler != null) {
            dialogQueue.updateHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the drawer, then pops the current tab's back stack, and finishes only
        // when that stack is empty.
        if (binding.drawerLayout.isDrawerOpen(binding.menu)) {
            binding.drawerLayout.closeDrawer(binding.menu);
        } else if (hasBackStack()) {
            backToPrevious();
        } else {
            finish();
        }
    }

    @Override
    public ViewGroup createContainer() {
        return binding.panelMain;
    }

    /**
     * Each tab keeps its own back stack.
     */
    @Override
    public int getGroupId() {
        // The tab id is the key of the back stack, so hasActivity and backToPrevious work only on
        // the current tab's activities.
        return currentTab;
    }

    /**
     * Tab roots stay in the container when another tab shows, so switching back is instant.
     */
    @Override
    public boolean shouldKeepView(Activity activity) {
        // Only activities whose class carries the TopActivity marker keep their views.
        return activity != null && activity.getClass().isAnnotationPresent(ClassMarkers.TopActivity.class);
    }

    /**
     * Linear search over TAB_IDS; returns -1 for an id that is not a tab, for example the activity
     * tab's id.
     */
    public static int indexOfTab(int tabId) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == tabId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Shows the tab: the top of its back stack, or its root activity the first time.
     */
    @SuppressWarnings("unchecked")
    public void switchTab(int tabId) {
        int index = indexOfTab(tabId);
        if (index < 0) {
            return;
        }
        // currentTab must change before the group calls below, because getGroupId reads it to pick
        // the back stack.
        currentTab = tabId;
        tabAdapter.selectById(tabId);
        tabAdapter.notifyDataSetChanged();
        // If the tab's root activity already exists, the top of that tab's stack is shown again;
        // otherwise the root is started.
        if (hasActivity(TAB_CLASSES[index].getName())) {
            showTopActivity();
        } else {
            showActivity(null, (Class<? extends Activity>) TAB_CLASSES[index], null, 0, false);
        }
        // Swiping the drawer open works only on the shelf tab.
        setSwipeEnabled(tabId == R.id.changdu_tab_book_shelf);
    }

    /**
     * Rebuilds the tab bar: the five tabs, the server's activity tab while it runs, the welfare
     * dot until today's sign-in tip was seen.
     */
    public void refreshTabs() {
        List<ChangduTabAdapter.TabData> tabs = new ArrayList<>();
        for (int i = 0; i < TAB_IDS.length; i++) {
            ChangduTabAdapter.TabData data = new ChangduTabAdapter.TabData();
            data.id = TAB_IDS[i];
            data.text = getString(TAB_TEXTS[i]);
            data.drawableId = TAB_ICONS[i];
            tabs.add(data);
        }
        // The welfare dot shows until the stored sign-tip date equals today's date, so it returns
        // each new day.
        String today = DateConstUtils.instance.dateOnlyFormat.format(Calendar.getInstance().getTime());
        tabs.get(indexOfTab(R.id.changdu_tab_welfare)).showRed =
                !today.equals(KVFactory.get("CIRCLE").getString("KEY_TAB_SIGN_TIP_DATE", ""));

        String href = KVFactory.get("CIRCLE").getString(ChangduActivityTab.TAB_ACTION_INFO_KEY, "");
        long endTime = KVFactory.get("CIRCLE").getLong(ChangduActivityTab.TAB_ACT_END_TIME_KEY, 0L);
        // The end time is stored in seconds, hence the factor of 1000. The tab is added only while
        // that time is still ahead and the href is a valid ndaction.
        if (NdAction.isNdAction(href) && endTime * 1000L > System.currentTimeMillis()) {
            ChangduTabAdapter.TabData data = new ChangduTabAdapter.TabData();
            data.viewType = ChangduTabAdapter.VIEW_TYPE_ACTIVITY;
            data.href = href;
            data.imgUrl = KVFactory.get("CIRCLE").getString(ChangduActivityTab.TAB_IMG_INFO_KEY, "");
            data.sensorsData = KVFactory.get("CIRCLE").getString(ChangduActivityTab.TAB_SA_DATA_INFO_KEY, "");
            // Inserted in the middle: with five tabs, 5 / 2 = 2, so it goes between the store and
            // finder tabs and the bar has six columns.
            tabs.add(tabs.size() / 2, data);
        }
        // One grid column per tab, so the bar always fills its width in a single row.
        binding.tabs.setLayoutManager(new GridLayoutManager(this, tabs.size()));
        tabAdapter.setDataArray(tabs);
        // The new list has no selection until the current tab is selected again.
        tabAdapter.selectById(currentTab);
    }

    @Override
    public void onTabInfoUpdated() {
        refreshTabs();
    }

    public void setTabVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        binding.tabs.setVisibility(visibility);
        binding.tabsBg.setVisibility(visibility);
    }

    public void setSwipeEnabled(boolean enabled) {
        binding.drawerLayout.setDrawerLockMode(enabled ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void showWelfareTabTip(boolean show) {
        tabAdapter.setRedDot(R.id.changdu_tab_welfare, show);
    }

    public AsyncViewStub getShelfMenuViewStub() {
        return binding.shelfCommonMenu;
    }

    public AsyncViewStub getStoreLastReadMenuViewStub() {
        return binding.viewStubLastRead;
    }

    /**
     * "Add books" on the shelf leads to the book store.
     */
    public void handleAddShelfAction() {
        switchTab(R.id.changdu_tab_book_store);
    }

    public static void onNotificationPermissionGranted() {
        AnalyticsFactory.getInstance().logEvent("notification_permission_granted");
    }

    /**
     * The drawer closes first, so the action's page is not opened behind it.
     */
    public void openDrawerAction(String action) {
        binding.drawerLayout.closeDrawer(binding.menu);
        ActionFactory.executeAction(this, action);
    }

    @Override
    public void onAvatarClick(View view) {
        openDrawerAction(NdAction.Builder.build("toaccountinfo", ""));
    }

    @Override
    public void onChangduCoinClick(View view) {
        openDrawerAction(NdAction.Builder.build("tocoinshop", ""));
    }

    @Override
    public void onGiftCoinClick(View view) {
        openDrawerAction(NdAction.Builder.build("togiftmoney", ""));
    }

    @Override
    public void onPhoneBindClick(View view) {
        openDrawerAction(NdAction.Builder.build("gotobindphone", ""));
    }

    @Override
    public void onRechargeClick(View view) {
        openDrawerAction(NdAction.Builder.build("tocoinshop", ""));
    }

    @Override
    public void onSignClick(View view) {
        binding.drawerLayout.closeDrawer(binding.menu);
        switchTab(R.id.changdu_tab_welfare);
    }

    @Override
    public void onSettingClick(View view) {
        openDrawerAction(NdAction.Builder.build("setting", ""));
    }

    @Override
    public void onChangduToPersonClick(View view) {
        binding.drawerLayout.closeDrawer(binding.menu);
        switchTab(R.id.changdu_tab_personal);
    }

    @Override
    public void onGridItemClick(int menu) {
        switch (menu) {
            case HeadGridLinearLayout.MENU_BOOK_LIST: // as the shelf menu's Book lists
                binding.drawerLayout.closeDrawer(binding.menu);
                startActivity(new Intent(this, FavoritesActivity.class));
                break;
            case HeadGridLinearLayout.MENU_MESSAGE: // as the Me tab's Messages
                onChangduToPersonClick(null);
                // switchTab may show a deeper page of the Me tab's stack; the message center opens
                // only when the tab's root page is on top.
                Activity current = getLocalActivityManager().getCurrentActivity();
                if (current instanceof Personal2Activity) {
                    ((Personal2Activity) current).openMessageCenter();
                }
                break;
            case HeadGridLinearLayout.MENU_COMMENT:
                openDrawerAction(NdAction.Builder.build("tocomment", ""));
                break;
            case HeadGridLinearLayout.MENU_SETTING:
                openDrawerAction(NdAction.Builder.build("setting", ""));
                break;
            case HeadGridLinearLayout.MENU_HELP:
                openDrawerAction(NdAction.Builder.build("tofaq", ""));
                break;
        }
    }
}
