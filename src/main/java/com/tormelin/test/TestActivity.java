/*
 * A developer test screen whose layout is inflated asynchronously in onCreate and bound in
 * onContentCreate, which stores the binding and wires each button to one exercise. The exercises
 * include loading ads from fixed lists or from spinner and text input, pushing random books to the
 * shelf through action strings, writing and copying large log files, repeatedly starting another
 * screen, toggling cache auto-clean, resetting consent, crashing a worker thread and blocking the
 * main thread. Background work runs on the ExecutorUtil executor or KotlinUtils.runOnIo, and UI
 * changes are sent back through FrameConst.runOnUiThread. Several of these tasks hold the activity
 * only through a WeakReference, so the task does not keep the screen alive. The binding field is
 * the shared state: it is null until onContentCreate runs, so loadAdvertises and every listener
 * depend on that call having happened first.
 */
package com.tormelin.test;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.advertise.AdSdkType;
import com.tormelin.advertise.AdType;
import com.tormelin.advertise.AdvertiseError;
import com.tormelin.advertise.AdvertiseFactory;
import com.tormelin.advertise.AdvertiseHelper;
import com.tormelin.advertise.AdvertiseInfo;
import com.tormelin.advertise.AdvertiseResult;
import com.tormelin.advertise.AdvertiseTypeConverter;
import com.tormelin.advertise.ChangduRewardVideoAdvertiseAdapter;
import com.tormelin.advertise.NormalAdvertiseListener;
import com.tormelin.analytics.SaConst;
import com.tormelin.bookread.text.readfile.cache.TextCacheHelper;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.util.IoUtils;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.common.ToastHelper;
import com.tormelin.databinding.ActivityTestBinding;
import com.tormelin.db.AppDBHelper;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.frame.kotlin.KotlinUtils;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.frameutil.ActivityHelper;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.home.CloudShelfCenter;
import com.tormelin.home.DynamicLinkHandler;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.tracking.TrackPositionHelper2;
import com.tormelin.ump.UMPHelper;
import com.tormelin.utils.dialog.DialogUtil;
import com.tormelin.zone.adapter.AbstractAdapter;
import com.tormelin.zone.adapter.AbstractAdapter2;
import com.tormelin.zone.bookstore.BookStoreHeaderHolder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class TestActivity extends BaseActivity {

    /**
     * Opens this screen with an explicit intent that carries no extras.
     */
    public static void start(Context context) {
        context.startActivity(new android.content.Intent(context, TestActivity.class));
    }
    /**
     * Null until onContentCreate binds the inflated layout. loadAdvertises and the click listeners
     * dereference it directly, while the UI callbacks in exportLogFiles reach it through a weak
     * activity reference and check it for null first.
     */
    public ActivityTestBinding binding;

    /**
     * Runs 100 pushtoshelf actions on an executor thread, one after another, each with a fresh
     * random book ID.
     */
    public final void pushRandomBooksToShelf() {
        ExecutorUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Random r = new Random();
                for (int i = 0; i < 100; i ++) {
                    // nextInt(90000) yields 0 to 89999, so bookId always falls in 10000 to 99999
                    // and has five digits; a draw of 42 gives 10042. The draws are independent, so
                    // the same ID can be pushed more than once.
                    int bookId = 10000 + r.nextInt(90000);
                    String action = "ndaction:pushtoshelf(bookId=%s&chapterindex=%s)";
                    // The first placeholder receives bookId followed by "322". The second receives the
                    // plain book ID.
                    action = FormatStringUtils.format(action, bookId + "322", String.valueOf(bookId));
                    // Runs on the executor thread with this activity as the context and null as
                    // the third argument.
                    ActionFactory.executeAction(TestActivity.this, action, null);
                }
            }
        });
    }

    /**
     * Gives the view focus, then detaches it from its parent in a task run on the main thread.
     */
    public final void removeViewFromParent(View view) {
        view.requestFocus();
        FrameConst.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The parent is read when the posted task runs, not when the method is called. If
                // the view has no ViewGroup parent by then, nothing is removed.
                ViewParent parent = view.getParent();
                if (parent instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) parent;
                    group.removeView(view);
                    group.invalidate();
                }
            }
        });
        view.invalidate();
    }

    /**
     * Loops 10000 times on the calling thread. Each pass queues an IO task that adds a one-shot
     * pre-draw listener, then requests a layout, so up to 10000 listeners may be pending before a
     * frame is drawn.
     */
    public final void stressTestLayout(View view) {
        for (int i = 0 ; i < 10000; i ++) {

            KotlinUtils.INSTANCE.runOnIo(null, new Runnable() {
                @Override
                public void run() {
                    // The observer is fetched inside the IO task, so it is whichever observer the
                    // view has when that task runs.
                    ViewTreeObserver vto = view.getViewTreeObserver();
                    vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // Fetches the observer again instead of reusing vto, because a view's
                            // observer can be replaced when the view attaches, and removing a
                            // listener through an observer that is no longer alive throws.
                            // Returning true lets the frame draw.
                            view.getViewTreeObserver().removeOnPreDrawListener(this);
                            return true;
                        }
                    });
                }
            });

            view.requestLayout();
        }
    }

    /**
     * Shows the waiting indicator, then runs three stages on an IO thread. First it writes a large
     * text 10000 times to Log/Log.txt. Next it copies that file to numbered files until a copy
     * fails. Last it writes a shorter text 100 times. Each step posts a status line to
     * msgStorageText.
     */
    public final void exportLogFiles() {
        showWaiting(0);

        // Every UI callback below reads this reference again and null-checks both the activity and
        // its binding, because the activity may be gone by the time the posted task runs.
        final WeakReference<TestActivity> activityRef = new WeakReference<>(this);
        KotlinUtils.INSTANCE.runOnIo(null, new Runnable() {
            @Override
            public void run() {
                final String path = StorageUtils.getAbsolutePath("Log/Log.txt");
                File file = new File(path);
                Throwable e = null;
                try {
                    // Creates the parent directories and an empty file when the path does not
                    // exist yet. A failure here throws into the catch below and skips the rest of
                    // stage one.
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }

                    String msg = "The short answer to your question is NO. You cannot play around with the USB mass storage permission programmatically. You also wont find any Android apps that can do this reliably for any/all phones.\n" +
                            "\n" +
                            "By default, the Android framework does not allow third-party applications to programmatically bypass the USB storage permissions. That choice is always left to the user, and that is the correct approach. Just think about it: if it were permitted, any third-party app could misuse that permission and transfer data over the USB connection.\n" +
                            "\n" +
                            "The approach you have tried to use assumes that we know the names of the relevant methods and call them through reflection. This will work for certain OEMs' that have modified the base framework and exposed the relevant API calls. But it assumes that you know the names of those methods, and it will only work on a tiny subset of the vast number of Android phone models out there. It won't work on most phones, and it certainly wont work on any of the Nexus devices that have the original Android OS source code.";
                    // Appends ten more copies to the base text, so msg holds eleven copies of the
                    // paragraph.
                    for (int i = 0; i < 10; i ++) {
                        msg += ("The short answer to your question is NO. You cannot play around with the USB mass storage permission programmatically. You also wont find any Android apps that can do this reliably for any/all phones.\n" +
                                "\n" +
                                "By default, the Android framework does not allow third-party applications to programmatically bypass the USB storage permissions. That choice is always left to the user, and that is the correct approach. Just think about it: if it were permitted, any third-party app could misuse that permission and transfer data over the USB connection.\n" +
                                "\n" +
                                "The approach you have tried to use assumes that we know the names of the relevant methods and call them through reflection. This will work for certain OEMs' that have modified the base framework and exposed the relevant API calls. But it assumes that you know the names of those methods, and it will only work on a tiny subset of the vast number of Android phone models out there. It won't work on most phones, and it certainly wont work on any of the Nexus devices that have the original Android OS source code.");
                    }

                    for (int i = 0; i < 10000; i ++) {
                        // Each of the 10000 writes is followed by a posted status update, so up to
                        // 10000 UI tasks can queue up behind this loop.
                        LogManager.writeToFile(msg, file, false);

                        FrameConst.runOnUiThread(activityRef.get(), new Runnable() {
                            @Override
                            public void run() {
                                TestActivity activity = activityRef.get();
                                if (activity != null) {
                                    ActivityTestBinding binding = activity.binding;
                                    if (binding != null) {
                                        binding.msgStorageText.setText("working----writing string to:" + path);
                                    }
                                }
                            }
                        });
                    }
                } catch (Throwable e1) {
                    // A failure in stage one is only recorded and logged. Stages two and three
                    // still run, and e ends up holding the most recent throwable.
                    e = e1;
                    LogManager.logError(e1);
                }

                // Ends at the first copy that throws (via break) or after ten million target
                // names. Only Exception is caught here, so an Error escapes run() entirely.
                for (int i = 0; i < 10000000; i ++) {
                    try {
                        // Builds the target name from the loop index; i = 3 gives "Log/Log3.txt"
                        // under the storage root.
                        final String path1 = StorageUtils.getAbsolutePath("Log/Log" + i + ".txt");
                        IoUtils.copyFile(file,new File(path1));

                        FrameConst.runOnUiThread(activityRef.get(), new Runnable() {
                            @Override
                            public void run() {
                                TestActivity activity = activityRef.get();
                                if (activity != null) {
                                    ActivityTestBinding binding = activity.binding;
                                    if (binding != null) {
                                        binding.msgStorageText.setText("working----copy file to:" + path1);
                                    }
                                }
                            }
                        });
                    } catch (Exception e1) {
                        e = e1;
                        LogManager.logError(e);
                        break;
                    }
                }

                // Writes one copy of the paragraph per pass, up to 100 times, and stops at the
                // first failure.
                for (int i = 0; i < 100; i ++) {
                    try {
                        LogManager.writeToFile("The short answer to your question is NO. You cannot play around with the USB mass storage permission programmatically. You also wont find any Android apps that can do this reliably for any/all phones.\n" +
                                "\n" +
                                "By default, the Android framework does not allow third-party applications to programmatically bypass the USB storage permissions. That choice is always left to the user, and that is the correct approach. Just think about it: if it were permitted, any third-party app could misuse that permission and transfer data over the USB connection.\n" +
                                "\n" +
                                "The approach you have tried to use assumes that we know the names of the relevant methods and call them through reflection. This will work for certain OEMs' that have modified the base framework and exposed the relevant API calls. But it assumes that you know the names of those methods, and it will only work on a tiny subset of the vast number of Android phone models out there. It won't work on most phones, and it certainly wont work on any of the Nexus devices that have the original Android OS source code.", file, false);

                        FrameConst.runOnUiThread(activityRef.get(), new Runnable() {
                            @Override
                            public void run() {
                                TestActivity activity = activityRef.get();
                                if (activity != null) {
                                    ActivityTestBinding binding = activity.binding;
                                    if (binding != null) {
                                        binding.msgStorageText.setText("working----writing string to:" + path);
                                    }
                                }
                            }
                        });
                    } catch (Throwable e1) {
                        e = e1;
                        LogManager.logError(e);
                        break;
                    }
                }

                // When no stage recorded a throwable, the task ends here. The hideWaiting call and
                // the toast below run only after a failure.
                if (null == e) {
                    return;
                }

                // e is reassigned above, so it is not effectively final. A final copy is needed
                // for the anonymous Runnable to capture it.
                Throwable finalE = e;
                FrameConst.runOnUiThread(activityRef.get(), new Runnable() {
                    @Override
                    public void run() {
                        ActivityHelper.hideWaiting(activityRef.get());
                        // Shows the message of the last recorded throwable. getMessage() can
                        // return null for exceptions created without one.
                        ToastHelper.showToast(finalE.getMessage());
                    }
                });
            }
        });
    }

    public final void placeholder() {

    }

    // Reads the decor view's ViewRootImpl attach info and its tree observer via reflection.
    public final void installTreeObserverHook() {
        try {
            Class<?> clz = Class.forName("com.android.internal.policy.DecorView");
            // getMethod searches public methods, including inherited ones, so the lookup succeeds
            // if any superclass of the decor view class declares the method publicly.
            Method method = clz.getMethod("getViewRootImpl");
            method.setAccessible(true);
            View topLevelView = getWindow().getDecorView();
            Object root = method.invoke(topLevelView);
            clz = Class.forName("android.view.ViewRootImpl");
            // getDeclaredField sees only fields declared on that exact class, whatever their
            // access, which is why setAccessible is called before reading.
            Field mAttachInfo = clz.getDeclaredField("mAttachInfo");
            mAttachInfo.setAccessible(true);
            Object attachInfo = mAttachInfo.get(root);
            // A nested class is looked up by its binary name, with '$' separating the outer and
            // inner class names.
            clz = Class.forName("android.view.View$AttachInfo");
            Field mTreeObserver = clz.getDeclaredField("mTreeObserver");
            mTreeObserver.setAccessible(true);
            ViewTreeObserver treeObserver = (ViewTreeObserver) mTreeObserver.get(attachInfo);
        } catch (Throwable e) {
            // ignored: hidden fields may be missing on this device
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No parent is given for the inflation. Because binding is assigned only in
        // onContentCreate, nothing here touches views.
        inflateAsync(R.layout.activity_test, null);
    }

    /**
     * Shows a toast, then hands the list to AdvertiseHelper.loadAds with binding.container as the
     * host. binding must already be set, so this may only run after onContentCreate.
     */
    public final void loadAdvertises(List<AdvertiseHelper.Advertise> list) {
        ToastHelper.showToast("广告加载中。。。。");
        // Passes the full display width in pixels, for example 1080 on a 1080-pixel-wide screen.
        AdvertiseHelper.loadAds(binding.container, list, null, getResources().getDisplayMetrics().widthPixels, new NormalAdvertiseListener() {
            @Override
            public void onADClicked(@NonNull AdvertiseInfo advertiseInfo) {

            }

            @Override
            public void onAdClose(@NonNull AdvertiseInfo advertiseInfo) {
                // Interface.super syntax calls the listener interface's default implementation
                // rather than overriding it.
                NormalAdvertiseListener.super.onAdClose(advertiseInfo);
            }

            @Override
            public void onAdError(@NonNull AdvertiseError error) {
                // Failures are reported only as a toast that includes the error's toString().
                ToastHelper.showToast("广告加载失败:" + error.toString());
            }

            @Override
            public void onAdExposure(@NonNull AdvertiseInfo advertiseInfo) {

            }

            @Override
            public void onAdLoad(@NonNull AdvertiseResult advertiseResult) {
                NormalAdvertiseListener.super.onAdLoad(advertiseResult);
            }

            @Override
            public void onAdLoaded(@NonNull AdvertiseInfo advertiseInfo) {

            }

            @Override
            public void onEvent(String s, Bundle bundle) {

            }

            @Override
            public void onPayEvent(@NonNull AdvertiseInfo advertiseInfo) {
                NormalAdvertiseListener.super.onPayEvent(advertiseInfo);
            }
        });
    }

    /**
     * Builds three entries that share one SDK type and differ in ad type (banner, native, rewarded
     * video), then loads them into the container.
     */
    public final void loadSampleAds() {
        List<AdvertiseHelper.Advertise> adList = new ArrayList<>();
        adList.clear();
        AdvertiseHelper.Advertise advertise = new AdvertiseHelper.Advertise(0);
        advertise.adSdkType = AdSdkType.ADMOB;
        advertise.adType = AdType.BANNER;
        advertise.gdsId = "/6499/example/banner1";
        adList.add(advertise);
        advertise = new AdvertiseHelper.Advertise(0);
        advertise.adSdkType = AdSdkType.ADMOB;
        advertise.adType = AdType.NATIVE;
        advertise.gdsId = "/6499/example/native";
        adList.add(advertise);
        advertise = new AdvertiseHelper.Advertise(0);
        advertise.adSdkType = AdSdkType.ADMOB;
        advertise.adType = AdType.REWARDED_VIDEO;
        advertise.gdsId = "/6499/example/rewarded";
        adList.add(advertise);
        // The list converted from an empty input receives the three entries through addAll, so the
        // returned list has to accept additions. The fixed entries end up after anything the
        // converter produced.
        List<AdvertiseHelper.Advertise> list = AdvertiseTypeConverter.convert(new ArrayList<>());
        list.addAll(adList);
        loadAdvertises(list);
    }

    /**
     * Runs off the main thread: it clears every database table first and resets the cloud shelf
     * state afterwards.
     */
    public final void clearLocalData() {
        ExecutorUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                AppDBHelper.getDatabase().clearAllTables();
                CloudShelfCenter.reset();
            }
        });
    }

    @Override
    public int getPositionValue() {
        return 9999;
    }

    @Override
    public void onContentCreate(View layout) {
        // Assigned before anything else, because every listener and helper wired below reads
        // binding.
        binding = ActivityTestBinding.bind(layout);

        // The 2000 ms duration matches the 2000 ms delay before roll() below.
        binding.rollingText.setDuration(2000);
        binding.rollingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Random random= new Random();
                // nextFloat() is in [0, 1) and the multiplier is 10 to the power 0 through 5. With
                // 0.25 and an exponent of 3, the value is 250.0, which gives the text
                // "Us$250.0/weak".
                float available = random.nextFloat() * ((int) Math.pow(10.0, random.nextInt(6)));
                float totals = random.nextFloat() * ((int) Math.pow(10.0, random.nextInt(6)));
                String header1 = "Us$" + available + "/weak";
                String cut = "Us$" + totals + "/weak";
                binding.rollingText.setText(header1, cut);

                // The roll is posted on the clicked view and starts 2000 ms after the new texts
                // are set.
                FrameConst.postDelayed(v, new Runnable() {
                    @Override
                    public void run() {
                        binding.rollingText.roll(true);
                    }
                }, 2000);
            }
        });

        // The concatenation yields " Watch [3] ads to unlock this  yy ".
        binding.testText.setText(" Watch [" + 3 + "] ads to unlock this  " + "yy".trim() + " ");

        // Feeds a header holder built on headerStub a list DTO whose only filled field is the
        // header title "  unlock this  yy".
        AsyncViewStubHolder<ProtocolData.BookListViewDto> dataHolder = new BookStoreHeaderHolder(binding.headerStub, null);
        ProtocolData.BookListViewDto bookListViewDto = ProtocolData.getInstance(). new BookListViewDto();
        bookListViewDto.header = ProtocolData.getInstance(). new BookListHeaderInfoDto();
        bookListViewDto.header.title = "  " + "unlock this" + "  " + "yy";
        dataHolder.setData2(bookListViewDto);

        // testText is detached from its parent during setup, right after its text is set.
        removeViewFromParent(binding.testText);
        // Runs the reflection probe once each time the content is created. Any failure is
        // swallowed inside the method.
        installTreeObserverHook();

        binding.inflateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Inflates the person stub asynchronously. Both callbacks are empty, so nothing
                // else happens once the view is ready.
                binding.personStub.inflateAsync(new AsyncViewStub.CallBack<View>() {
                    @Override
                    public void onBackground(View view) {

                    }

                    @Override
                    public void onInflated(View view) {

                    }
                });
            }
        });

        binding.testIdleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The background task posts a scale animation to the main thread and then queues
                // 10000 empty runnables through workOnIdle.
                ExecutorUtil.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        FrameConst.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                binding.testIdleButton.startAnimation(AnimationUtils.loadAnimation(TestActivity.this, R.anim.animate_scale));
                            }
                        });
                        for (int j = 0; j < 10000; j ++) {
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                }
                            };
                            workOnIdle(runnable);
                        }
                    }
                });

                // While that happens, the click handler queues another 10000 from the main thread,
                // so each click submits 20000 idle runnables in total.
                for (int i = 0; i < 10000; i ++) {
                    workOnIdle(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            }
        });

        binding.openBookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestActivity activity = TestActivity.this;
                // Saves the track position for the book before the action opens it, so the read is
                // attributed to the test position.
                TrackPositionHelper2.saveBookPosition(activity, "11715322", SaConst.TEST_BOOK_POSITION.id);
                // The first action goes through executeNdAction. A second, separate action string
                // with an encoded tracking payload goes through DynamicLinkHandler.
                executeNdAction("ndaction:readonline(https://api.novelhost.example/api.aspx?actionid=1007&bookid=11715322&siteid=322&dstat=bbbbbbbbbbbbbbbbbbb&name=You+are+MINE!&restype=5&taskid=390051)");
                DynamicLinkHandler.handleAction(TestActivity.this, "ndaction:readonline(https://frapi.novelhost.example/api.aspx?actionid=1007&bookid=60825322&siteid=322&name=Love+After+Divorce&restype=5&sendid=60825322_banner_9792881_8683220_8792439_20240810,TrackPosition=%7b%22position%22%3a30010100%2c%22index%22%3a2%2c%22moduleid%22%3a%22BookStoreIndexBanner%22%2c%22modulename%22%3a%22BookStoreIndexBanner%22%2c%22type%22%3a0%2c%22serial%22%3a60825322%2c%22sendid%22%3a%2260825322_banner_9792881_8683220_8792439_20240810%22%2c%22style%22%3a%22%22%2c%22bookname%22%3a%22%22%2c%22bookid%22%3a0%2c%22chapterid%22%3a0%2c%22itemcount%22%3a0%2c%22source%22%3a%22%22%7d)");
            }
        });

        binding.testStartActivityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the screen up to 10 times with 5000 ms pauses, so about 50 seconds in
                // all. Before each start it checks that the weakly held activity is not destroyed
                // and stops otherwise.
                WeakReference<TestActivity> activityRef = new WeakReference<>(TestActivity.this);
                ExecutorUtil.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < 10; i ++) {
                            TestActivity activity = activityRef.get();
                            if (Utils.isDestroyed(activity)) {
                                return;
                            }

                            String action = "ndaction:startactivity(class=com.tormelin.welfare.WelfareActivity)";
                            ActionFactory.executeAction(activity, action, null);
                            try {
                                // An interrupted sleep is only printed. The exception clears the
                                // interrupt flag, so the loop goes on with the next start.
                                Thread.sleep(5000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });

        // Created once during setup and captured by the load-ad listener below, so that listener
        // does not hold the activity strongly.
        WeakReference<Activity> activityRef = new WeakReference<>(TestActivity.this);
        binding.loadAdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that isClickAllowed rejects for this view's hash code with a 1500
                // argument are ignored. The same guard sits on several buttons below.
                if (!com.tormelin.mainutil.tutil.Utils.isClickAllowed(v.hashCode(), 1500)) {
                    return;
                }
                List<AdvertiseHelper.Advertise> adList = new ArrayList<>();
                AdvertiseHelper.Advertise advertise = new AdvertiseHelper.Advertise(0);
                advertise.adSdkType = AdSdkType.ADMOB;
                advertise.adType = AdType.REWARDED_VIDEO;
                advertise.gdsId = "ca-app-pub-3940256099942544/5224354917";
                adList.add(advertise);
                advertise = new AdvertiseHelper.Advertise(0);
                advertise.adSdkType = AdSdkType.SDK_101;
                advertise.adType = AdType.REWARDED_VIDEO;
                advertise.gdsId = "YOUR_AD_UNIT_ID";
                adList.add(advertise);

                Activity activity = activityRef.get();
                if (null == activity) {
                    return;
                }

                // Preloads both entries first, then requests a rewarded ad from the same list
                // through an anonymous adapter subclass that overrides nothing.
                AdvertiseHelper.preloadAdvertise(adList, 0, "", false);
                AdvertiseHelper.loadRewardAdvertise(activity, adList, null, new ChangduRewardVideoAdvertiseAdapter(activity, 0, null) {
                });
            }
        });

        binding.addShelfButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!com.tormelin.mainutil.tutil.Utils.isClickAllowed(v.hashCode(), 1500)) {
                    return;
                }

                pushRandomBooksToShelf();
            }
        });

        binding.testStorageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!com.tormelin.mainutil.tutil.Utils.isClickAllowed(v.hashCode(), 1500)) {
                    return;
                }

                exportLogFiles();
            }
        });

        binding.openClearStorageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!com.tormelin.mainutil.tutil.Utils.isClickAllowed(v.hashCode(), 1500)) {
                    return;
                }

                // disableAutoClean is a static field, so the setting stays in effect for the rest
                // of the process, beyond this screen.
                TextCacheHelper.disableAutoClean = false;

                ToastHelper.showToast("已经打开存储自动清理");
            }
        });
        binding.closeClearStorageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!com.tormelin.mainutil.tutil.Utils.isClickAllowed(v.hashCode(), 1500)) {
                    return;
                }

                TextCacheHelper.disableAutoClean = true;

                ToastHelper.showToast("已经关闭存储自动清理");
            }
        });

        binding.crashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExecutorUtil.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Throwing null raises a NullPointerException on the executor thread, and
                        // nothing here catches it.
                        throw null;
                    }
                });
            }
        });

        binding.anrButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Sleeps on the main thread for 5000 ms, during which no input or drawing is
                    // processed.
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        binding.testAdDebugButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdvertiseFactory.getInstance().startTestAd();
            }
        });

        binding.btnNdAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whatever action string is typed into the field is executed as-is, with the
                // clicked view as the context.
                String action = binding.txtNdAction.getText().toString();
                ActionFactory.executeAction(v, action);
            }
        });

        binding.umpResetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the stored consent state, then shows a long toast.
                UMPHelper.INSTANCE.resetConsent();

                ToastHelper.showToast("重置成功  ------   请重启", 0, android.widget.Toast.LENGTH_LONG);
            }
        });
        binding.umpTestSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText et = binding.umpTestEt;
                if (et != null) {
                    // Passes the typed text without trimming or checks, so an empty string is
                    // passed as well.
                    String deviceDde = et.getText().toString();
                    UMPHelper.INSTANCE.addTestDevice(deviceDde);
                }
            }
        });

        // Each spinner lists every constant of its enum, in declaration order, via setDataArray.
        AbstractAdapter<AdSdkType> adSdkTypeAbstractAdapter = new SdkTypeAdapter(this);
        binding.sdkSpinner.setAdapter(adSdkTypeAbstractAdapter);
        adSdkTypeAbstractAdapter.setDataArray(AdSdkType.values());
        AbstractAdapter<AdType> adTypeAbstractAdapter = new ADTypeAdapter(this);
        binding.adTypeSpinner.setAdapter(adTypeAbstractAdapter);
        adTypeAbstractAdapter.setDataArray(AdType.values());

        binding.loadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!com.tormelin.mainutil.tutil.Utils.isClickAllowed(v.hashCode(), 1500)) {
                    return;
                }
                String adId = binding.adId.getText().toString().trim();
                // The casts rely on each spinner's adapter holding only that spinner's enum type.
                AdSdkType adSdkType = (AdSdkType) binding.sdkSpinner.getSelectedItem();
                AdType adType = (AdType) binding.adTypeSpinner.getSelectedItem();
                // Nothing loads unless both spinners have a selection and the trimmed ID is
                // non-empty; an ID of "  " trims to "" and returns here.
                if (null == adSdkType || null == adType || StringUtil.isEmpty(adId)) {
                    return;
                }
                AdvertiseHelper.Advertise advertise = new AdvertiseHelper.Advertise(0);
                advertise.adSdkType = adSdkType;
                advertise.adType = adType;
                advertise.gdsId = adId;
                // Arrays.asList gives a fixed-size, one-element list.
                loadAdvertises(Arrays.asList(advertise));
            }
        });
    }

    @Override
    public void preInitContent(View layout) {
        // Adds nothing beyond the base class behaviour.
        super.preInitContent(layout);

    }

    /**
     * An inner class, so each instance is tied to this activity. Every row is a centered TextView
     * created in code without layout params, and it shows the SDK constant's declared name.
     */
    public class SdkTypeAdapter extends AbstractAdapter2<AdSdkType, SdkTypeAdapter.ViewHolder> {

        public SdkTypeAdapter(Context context) {
            super(context, null, 0);
        }

        @Override
        public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
            // A new TextView is built for each holder, using the parent's context.
            return new ViewHolder(new TextView(parent.getContext()));
        }

        public class ViewHolder extends AbstractAdapter2.ViewHolder<AdSdkType> {

            public ViewHolder(View itemView) {
                super(itemView);

                ((TextView) itemView).setGravity(Gravity.CENTER);
            }

            @Override
            public void bindData(AdSdkType item) {
                ((TextView)v).setText(item.name());
            }
        }
    }

    /**
     * Same as the SDK adapter but for ad types: a centered TextView per row showing the constant's
     * declared name.
     */
    public class ADTypeAdapter extends AbstractAdapter2<AdType, ADTypeAdapter.ViewHolder> {

        public ADTypeAdapter(Context context) {
            super(context, null, 0);
        }

        @Override
        public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(new TextView(parent.getContext()));
        }

        public class ViewHolder extends AbstractAdapter2.ViewHolder<AdType> {

            public ViewHolder(View itemView) {
                super(itemView);

                ((TextView) itemView).setGravity(Gravity.CENTER);
            }

            @Override
            public void bindData(AdType item) {
                ((TextView)v).setText(item.name());
            }
        }
    }

    /**
     * Builds a dialog with an empty title, the given text and two buttons labeled from string
     * resources. The listener is attached before show(), and both button callbacks are empty.
     */
    private void showDialog(String text) {
        DialogUtil dialogUtil = new DialogUtil(this,
                "", text, getString(R.string.common_btn_confirm), getString(R.string.switch_account));
        dialogUtil.listener = new DialogUtil.ClickListenerInterface() {

            @Override
            public void doButton1() {
            }

            @Override
            public void doButton2() {
            }
        };
        dialogUtil.show();
    }
}
