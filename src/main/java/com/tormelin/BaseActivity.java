/*
 * Base screen that links the activity lifecycle to ad preloading, saving and restoring the system
 * settings set, the navigation bar and handling of finished downloads. onCreate restores the
 * system set that onSaveInstanceState stored under "systemSet", or captures a fresh one. onResume
 * marks the screen enabled and schedules an idle-time ad preload for getPositionValue(). onPause
 * cancels that preload and any runnable waiting for consent. The ad warehouse is created on first
 * use and is resumed, paused and destroyed along with the activity. The download-complete methods
 * can move a finished book's companion file onto the shelf and then ask, in a dialog, whether to
 * open the download.
 */
package com.tormelin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.tormelin.advertise.AdvertisePositionBuilder;
import com.tormelin.advertise.AdvertisePrepareHelper;
import com.tormelin.advertise.view.ViewAdvertiseWareHouse;
import com.tormelin.advertise.view.ViewAdvertiseWarehouseProvider;
import com.tormelin.bookshelf.BookShelfActivity;
import com.tormelin.bookshelf.BookShelfItemHelper;
import com.tormelin.bookshelf.BookShelfUtil;
import com.tormelin.browser.filebrowser.FileBrowserHelper;
import com.tormelin.changdulib.TestConfig;
import com.tormelin.common.ActivityManager;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.data.ErrorWarner;
import androidx.appcompat.app.AlertDialog;
import com.tormelin.database.DataBaseManager;
import com.tormelin.database.HistoryDB;
import com.tormelin.download.DownloadData;
import com.tormelin.download.DownloadHelper;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.home.Changdu;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.setting.ModeSet;
import com.tormelin.setting.SettingContent;
import com.tormelin.setting.power.SavePower;
import com.tormelin.ump.UMPHelper;
import com.tormelin.utilfile.navigationbar.NavigationBarCompatible;
import com.tormelin.utilfile.navigationbar.NavigationBarUtils;
import com.tormelin.zone.BookStoreActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

public class BaseActivity extends com.tormelin.frame.activity.BaseActivity
        implements ActivityHolder, ActivityCompat.OnRequestPermissionsResultCallback, AdvertisePrepareHelper.AdvertisePositionSupport,
        ViewAdvertiseWarehouseProvider {

    /**
     * Only the onDownloadComplete_book overloads use this; they compare it against the end of the
     * download path after a dot.
     */
    public static final String EPUB_SUFFIX = "epub";
    /**
     * True while the app only serves a file handed over by an outside browser; screens that make
     * no sense then (the image browser) close when they resume.
     */
    public static boolean isFromBrowser;
    /**
     * Static, so every instance shares it: onResume and each canClickBack call overwrite it with
     * the current time.
     */
    private static long lastClickTime;
    protected Context mContext;
    /**
     * Holds the last option passed to setScreen, even one outside 0 to 2.
     */
    protected int screen_set;
    protected SettingContent settingContent;
    protected String skin;

    /**
     * Kept so the pending idle task can be removed before a new one is scheduled and again in
     * onPause.
     */
    private Runnable preloadAdvertiseHandler;

    private ViewAdvertiseWareHouse viewAdvertiseWareHouse;

    /**
     * True only between onResume and onPause.
     */
    protected boolean isEnable = false;

    /**
     * onResume fetches the instance again if this field has become null.
     */
    public BaseActivity() {
        this.settingContent = SettingContent.getInstance();
    }

    public static void showPositionAdvertise(BaseActivity activity, AdvertisePrepareHelper.PositionAdvertise ad) {
        activity.showAdvertise(ad);
    }

    /**
     * Every call records the current time, so this measures the gap since the previous call or the
     * last onResume. Example: last = 1000, now = 3500, time = 2000 gives 2500 > 2000, so true. A
     * second call 100 ms later gives false. A zero starting value also gives false.
     */
    public boolean canClickBack(long time) {
        long backTime = System.currentTimeMillis();
        long lastTime = lastClickTime;
        lastClickTime = backTime;
        return lastTime > 0 && backTime - lastTime > time;
    }

    /**
     * Final, so every subclass passes action URLs through ActionFactory unchanged.
     */
    @Override
    public final void executeNdAction(String url) {
        ActionFactory.executeAction(this, url);
    }

    /**
     * Generic return type lets callers assign the view without a cast.
     */
    public <T extends View> T find(int id) {
        return findViewById(id);
    }

    @Override
    public void finish() {
        // A group root inside a Changdu parent hands control back to the parent's previous screen
        // instead of closing. BookStoreActivity is exempt and always finishes normally.
        if (getParent() != null && (getParent() instanceof Changdu) &&
                AbstractActivityGroup.ActivityGroupHelper.isGroupRoot(this) &&
                !(this instanceof BookStoreActivity)) {
            AbstractActivityGroup.ActivityGroupHelper.restoreParentActivity(this);
        } else {
            supposeExitChangdu();
            super.finish();
            exitAnimation();
        }
    }

    /**
     * Subclasses override this. The type decides image settings in onCreate and onResume, the
     * second hideWaiting in onPause, and which screens the download dialogs and supposeExitChangdu
     * match.
     */
    public ActivityType getActivityType() {
        return ActivityType.other;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Created on first call. onDestroy clears the field, so a later call builds a new warehouse.
     */
    @MainThread
    @Override
    public final ViewAdvertiseWareHouse getWareHouse() {
        if (viewAdvertiseWareHouse == null) {
            viewAdvertiseWareHouse = new ViewAdvertiseWareHouse(this);
        }
        return viewAdvertiseWareHouse;
    }

    public boolean isEnable() {
        return this.isEnable;
    }

    public boolean isInChangduActivityGroup() {
        return isInChangduActivityGroup(getParent());
    }

    /**
     * Only BookShelfActivity counts as main; supposeExitChangdu relies on this.
     */
    public boolean isMainActivity() {
        return this instanceof BookShelfActivity;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so code reached from the parent class already sees a
        // context.
        mContext = this;
        super.onCreate(savedInstanceState);
        if (ActivityType.view_image == getActivityType()) {
            SettingContent.applyImageViewSettings();
        }

        // A non-null bundle means the activity is being recreated, so the set saved in
        // onSaveInstanceState is restored instead of recapturing the current one.
        if (savedInstanceState != null) {
            SavePower.restoreSystemSet((ModeSet) savedInstanceState.getParcelable("systemSet"));
        } else {
            SavePower.captureSystemSet();
        }
        enterAnimation();
        // requestWindowFeature throws once content has been added, so any failure here is
        // swallowed and the window keeps its title state.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Throwable e) {
        }
    }

    @Override
    public void onDestroy() {
        // The warehouse is torn down before super.onDestroy, and the shared settings are saved
        // afterwards.
        if (viewAdvertiseWareHouse != null) {
            viewAdvertiseWareHouse.destroy();
            viewAdvertiseWareHouse = null;
        }
        super.onDestroy();
        SettingContent.getInstance().save();
    }

    /**
     * A null download shows only a toast. Otherwise a scrolling message dialog is built. "Yes"
     * registers the file with the file browser helper and may finish a matched screen. "No"
     * refreshes the shelf when this activity is the bookshelf. Both buttons are also tracked.
     */
    public void onDownloadComplete(final DownloadData downloadData) {
        if (downloadData != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.title_download_end);
            ScrollView scrollView = new ScrollView(this);
            TextView textView = new TextView(this);
            textView.setTextColor(this.getResources().getColor(R.color.common_black));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.convertDimension(20.0f));
            textView.setPadding(10, 10, 10, 10);
            String downloadmsg = DownloadHelper.buildMessage(downloadData.getName(), downloadData.getType());
            textView.setText(downloadmsg);
            textView.setScrollContainer(true);
            scrollView.addView(textView);
            builder.setView(scrollView);
            builder.setPositiveButton(R.string.btn_yes_download_end, new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    if (downloadData != null) {
                        String path = downloadData.getPath();
                        FileBrowserHelper fileHelper = FileBrowserHelper.getInstance(BaseActivity.this);
                        fileHelper.addFile(new File(path));
                        // Looks up an open activity that the filter below accepts.
                        BaseActivity target = ActivityManager.getInstance().findActivity(new ActivityManager.ActivityFilter() {
                            @Override
                            public boolean matches(BaseActivity activity) {
                                final ActivityType type = activity.getActivityType();
                                // Accepts any activity whose type is none of the eight listed.
                                return !(ActivityType.info_browser.equals(type) ||
                                        ActivityType.other.equals(type) ||
                                        ActivityType.typeface.equals(type) ||
                                        ActivityType.download_panel.equals(type) ||
                                        ActivityType.synchro_dialog.equals(type) ||
                                        ActivityType.synchro_shelf.equals(type) ||
                                        ActivityType.bookshelf.equals(type) ||
                                        ActivityType.bookshop.equals(type));
                            }
                        });
                        if (Utils.isNotBookShelf(target)) {
                            target.finish();
                        }
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            builder.setNegativeButton(R.string.btn_no_download_end, new DialogInterface.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    BaseActivity activity = BaseActivity.this;
                    if (activity != null && activity instanceof BookShelfActivity) {
                        BookShelfActivity shelfActivity = (BookShelfActivity) activity;
                        shelfActivity.scheduleRefresh();
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }

            });
            // A dialog shown on a finishing or destroyed activity would fail to attach its window,
            // so it is silently dropped.
            if (!isFinishing() && !isDestroyed()) {
                builder.show();
            }

        } else {
            ToastHelper.showToast(R.string.title_download_end);
        }
    }

    /**
     * A null suffix means the path matched neither umd nor epub, and only an error toast is shown.
     * A non-null suffix needs a non-null downloadData, because getPath is called on it directly.
     * If the companion is missing, only the optional dialog follows.
     */
    public void onDownloadComplete_book(final DownloadData downloadData, String suffix, boolean isShow) {

        if (suffix != null) {
            HistoryDB historyDb = DataBaseManager.getHistoryDB();
            // The literal suffix is replaced only at the end of the path. Example: "/books/a.epub"
            // with suffix "epub" becomes "/books/a.ndl".
            String source = downloadData.getPath().replaceAll(Pattern.quote(suffix) + "$", "ndl");
            File souuceFile = new File(source);
            File oldFile = new File(downloadData.getPath());
            //如果导入文件下载完成直接导入到书架
            if (souuceFile != null && souuceFile.exists()) {
                historyDb.deleteHistory(downloadData.getId());
                boolean isBackupFile = false;
                // Both paths are mapped to their backup locations, so the companion's backup can
                // be renamed onto the download's backup path.
                source = BookShelfUtil.toBackupPath(source);
                String dest = downloadData.getPath();
                dest = BookShelfUtil.toBackupPath(dest);
                // The companion's backup is moved to the downloaded file's backup path only when
                // the file at source exists.
                if (source != null && new File(source).exists()) {
                    isBackupFile = true;
                }
                if (isBackupFile) {
                    File backupFile = new File(source);
                    File destFile = new File(dest);
                    backupFile.renameTo(destFile);
                }
                addToBookShelf(souuceFile);
            }

            // With isShow false nothing is shown at all, neither dialog nor toast.
            if (isShow) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.title_download_end);
                ScrollView scrollView = new ScrollView(this);
                TextView textView = new TextView(this);
                textView.setTextColor(this.getResources().getColor(R.color.common_black));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.convertDimension(20.0f));
                textView.setPadding(10, 10, 10, 10);
                String downloadmsg = DownloadHelper.buildMessage(downloadData.getName(), downloadData.getType());
                textView.setText(downloadmsg);
                textView.setScrollContainer(true);
                scrollView.addView(textView);
                builder.setView(scrollView);
                builder.setPositiveButton(R.string.btn_yes_download_end, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        if (downloadData != null) {
                            String path = downloadData.getPath();
                            FileBrowserHelper fileHelper = FileBrowserHelper.getInstance(BaseActivity.this);
                            fileHelper.addFile(new File(path));
                            BaseActivity target = ActivityManager.getInstance().findActivity(new ActivityManager.ActivityFilter() {
                                @Override
                                public boolean matches(BaseActivity activity) {
                                    final ActivityType type = activity.getActivityType();
                                    return !(ActivityType.info_browser.equals(type) ||
                                            ActivityType.other.equals(type) ||
                                            ActivityType.typeface.equals(type) ||
                                            ActivityType.download_panel.equals(type) ||
                                            ActivityType.synchro_dialog.equals(type) ||
                                            ActivityType.synchro_shelf.equals(type) ||
                                            ActivityType.bookshelf.equals(type) ||
                                            ActivityType.bookshop.equals(type));
                                }
                            });
                            if (Utils.isNotBookShelf(target)) {
                                target.finish();
                            }
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
                builder.setNegativeButton(R.string.btn_no_download_end, new DialogInterface.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        BaseActivity activity = BaseActivity.this;
                        if (activity != null && activity instanceof BookShelfActivity) {
                            BookShelfActivity shelfActivity = (BookShelfActivity) activity;
                            shelfActivity.scheduleRefresh();
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }

                });
                if (!isFinishing() && !isDestroyed()) {
                    builder.show();
                }

            }
        } else {
            ToastHelper.showToast(R.string.download_suffix_error);
        }
    }

    @Override
    public void onPause() {
        // Cleared first, so the screen reports itself disabled for the rest of the pause.
        isEnable = false;

        // Cancels the scheduled ad preload and any ad display still waiting for consent, so
        // neither runs after the screen leaves the foreground.
        removeIdleWork(preloadAdvertiseHandler);
        UMPHelper.INSTANCE.clearPendingRunnable();
        super.onPause();
        // Failures from this first hideWaiting are only logged, so the warehouse still gets
        // paused.
        try {
            hideWaiting();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (viewAdvertiseWareHouse != null) {
            viewAdvertiseWareHouse.pause();
        }
        if (getActivityType() != ActivityType.bookshelf && getActivityType() != ActivityType.epub_download) {
            hideWaiting();
        }
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        // The warehouse is resumed after super.onResume, mirroring onPause, which pauses it after
        // super.onPause.
        super.onResume();

        if (viewAdvertiseWareHouse != null) {
            viewAdvertiseWareHouse.resume();
        }

        // Restarts the canClickBack interval from the moment the screen returns.
        lastClickTime = System.currentTimeMillis();
        isEnable = true;
        if (ActivityType.view_image == getActivityType()) {
            SettingContent.applyImageViewSettings();
        }
        if (this.settingContent == null) {
            this.settingContent = SettingContent.getInstance();
        }

        // Only reading screens that do not hide the navigation bar get it reapplied.
        if (this instanceof NavigationBarCompatible.ReadView && !isHideNavigationBar()) {
            NavigationBarUtils.applyNavigationBar(getWindow());
        }

        // A ready flag means an ad was already prepared, so this resume skips preloading and
        // clears the flag. Example: ready → no preload, flag now false; the next resume preloads
        // again.
        if (!AdvertisePrepareHelper.isAdvertiseReady()) {
            startPreloadAdvertiseNeeded(getPositionValue());
        } else {
            AdvertisePrepareHelper.setAdvertiseReady(false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Stored under the key that onCreate reads back when the activity is recreated.
        bundle.putParcelable("systemSet", SavePower.captureSystemSet());
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * 0 requests portrait, 1 landscape and 2 unspecified. Any other value leaves the orientation
     * alone but is still stored in screen_set and in the settings. The method always returns
     * false.
     */
    public boolean setScreen(int option) {
        switch (option) {
            case 0:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case 1:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case 2:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                break;
        }

        screen_set = option;
        SettingContent.getInstance().setScreenOrientation(option);
        return false;
    }

    @Override
    public void showErrorMessage(int res) {
        ErrorWarner.showMessage(res);
    }

    /** Reports a tap on this page's element at position: its position id is the page's id and the position. */
    public void reportTrackPositionRelative(int position) {
        // Example: if getPageId returns "shelf", position 3 reports "shelf_3".
        com.tormelin.tracking.TrackPositionHelper2.trackPosition(this, getPageId() + "_" + position, com.tormelin.tracking.TrackPositionHelper2.EVENT_CLICK);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean finishSpecify() {
        return false;
    }

    /**
     * Zero makes startPreloadAdvertiseNeeded return early, so only subclasses that return a
     * positive position preload ads.
     */
    @Override
    public int getPositionValue() {
        return 0;
    }

    public void startPreloadAdvertiseNeeded(int position) {
        // Any earlier pending preload is removed first, so at most one is queued per activity.
        removeIdleWork(preloadAdvertiseHandler);
        if (position <= 0) {
            return;
        }

        // A weak reference keeps the queued task and the ad callbacks from holding the activity
        // alive. Each stage rechecks it and stops if the activity was destroyed.
        WeakReference<BaseActivity> activityRef = new WeakReference<>(this);
        preloadAdvertiseHandler = new Runnable() {
            @Override
            public void run() {
                try {
                    BaseActivity activity = activityRef.get();
                    if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
                        return;
                    }

                    // 请求广告
                    AdvertisePrepareHelper.prepare(activity.getActivityHandler(), position, new AdvertisePrepareHelper.AdvertisePrepareListener() {
                        @Override
                        public void onPrepared(AdvertisePrepareHelper.PositionAdvertise positionAdvertise) {
                            BaseActivity activity = activityRef.get();
                            if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
                                return;
                            }

                            // With the test config enabled the ad is shown at once. Otherwise
                            // display waits for consent, and onPause clears that wait.
                            if (TestConfig.getInstance().isEnabled()) {
                                showPositionAdvertise(activity, positionAdvertise);
                            } else {
                                UMPHelper.INSTANCE.runAfterConsent(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                BaseActivity activity = activityRef.get();
                                                if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
                                                    return;
                                                }

                                                showPositionAdvertise(activity, positionAdvertise);
                                            }
                                        }
                                );
                            }
                        }

                        @Override
                        public void onAdvertiseError(int code, ProtocolData.Response_40037 response) {
                            // Here "this" is the listener, not the activity.
                            AdvertisePositionBuilder.handleResponse(this, code, response);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // 空闲时延迟预加载广告
        workOnIdle(preloadAdvertiseHandler, 2000L);
    }

    public boolean supposeExitChangdu() {
        // True only when at most one activity is tracked, none of the tracked ones is a bookshelf,
        // and this is not BookShelfActivity. Example: a single reader screen gives true, while a
        // single bookshelf gives false.
        return ActivityManager.getInstance().getActivityCount() <= 1 &&
                !ActivityManager.getInstance().hasActivity(new ActivityManager.ActivityFilter() {
                    @Override
                    public boolean matches(BaseActivity activity) {
                        if (activity != null) {
                            ActivityType type = activity.getActivityType();
                            if (ActivityType.bookshelf == type) {
                                return true;
                            }
                            return false;
                        }
                        return false;
                    }
                }) &&
                !isMainActivity();
    }


    public final void addToBookShelf(File file) {
        // Passes the absolute path, so relative File objects resolve against the process working
        // directory.
        BookShelfItemHelper.addBook(file.getAbsolutePath());
    }


    /**
     * 显示广告
     */
    public final void showAdvertise(AdvertisePrepareHelper.PositionAdvertise positionAdvertise) {
        AdvertisePrepareHelper.display(positionAdvertise);
    }


    public boolean isInChangduActivityGroup(Activity parent) {
        // A null parent gives false.
        return parent != null && (parent instanceof Changdu);
    }

    /**
     * The suffix is picked from the path end, and the match is case-sensitive. "a.umd" gives "umd"
     * and "a.epub" gives "epub". "a.txt" or "a.EPUB" gives null, which leads to the suffix-error
     * toast.
     */
    public void onDownloadComplete_book(DownloadData downloadData, boolean isShow) {
        if (downloadData != null) {
            String suffix = downloadData.getPath().endsWith(".umd") ? "umd" : downloadData.getPath().endsWith("." + EPUB_SUFFIX) ? EPUB_SUFFIX : null;
            onDownloadComplete_book(downloadData, suffix, isShow);
        } else {
            ToastHelper.showToast(R.string.title_download_end);
        }
    }

    /**
     * Same as the overload above, with the dialog always requested.
     */
    public void onDownloadComplete_book(DownloadData downloadData) {
        if (downloadData != null) {
            String suffix = downloadData.getPath().endsWith(".umd") ? "umd" : downloadData.getPath().endsWith("." + EPUB_SUFFIX) ? EPUB_SUFFIX : null;
            onDownloadComplete_book(downloadData, suffix, true);
        } else {
            ToastHelper.showToast(R.string.title_download_end);
        }
    }

    /**
     * Empty by default; subclasses that reload their content override it.
     */
    @Override
    public void reloadData() {
    }

}
