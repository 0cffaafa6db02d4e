/*
 * Splash fragment that may show an advertisement image with a skip countdown before handing
 * control to the host activity's guide flow. onCreate loads ad info in the background and arms a
 * fallback timeout; when the info reaches the UI thread, showAdvertisement cancels that timeout,
 * records exposure and decodes the image on an IO thread, and onBitmapLoaded then shows it and
 * starts the countdown. The splash ends through jumpToGuide from the timeout, the finished
 * countdown or the skip button, while tapping the image passes the ad link to the activity.
 * Delayed callbacks reach the fragment weakly and stop once it is destroyed.
 */
package com.tormelin.splash;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.tormelin.AndroidCompatUtils;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsHelper;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.analytics.SaConst;
import com.tormelin.analytics.saanalytics.ScreenAutoTracker;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.common.BitmapHelper;
import com.tormelin.common.guide.GuideRouter;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.frame.fragment.BaseFragment;
import com.tormelin.frame.kotlin.KotlinUtils;
import com.tormelin.home.AdvCheck;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.tracking.TrackExtraData;
import com.tormelin.tracking.TrackPositionHelper2;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.ndaction.NdAction;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.concurrent.Future;

public class SimpleSplashFragment extends BaseFragment<SimpleSplashFragment.ViewHolder> implements View.OnClickListener {
    public static final String SPLASH_KEY = "splash_key";

    /**
     * Argument read in onCreate; true allows a fresh ad fetch and a local image fallback, and is
     * tracked as start_type 0.
     */
    public static final String COLD_LAUNCH_KEY = "cold_launch";

    /**
     * Delay before the fallback timeout advances the guide.
     */
    public static final int SPLASH_DURATION_MS = 2000;

    /**
     * Ad on screen; set only when showAdvertisement accepts non-null info, and onClick treats null
     * as no ad.
     */
    public ProtocolData.PandaAdvInfo advInfo;

    /**
     * Built in showAdvertisement, started in onBitmapLoaded once the image is visible, cancelled
     * on an image tap and in onDestroy.
     */
    public CountDownTimer countDownTimer;

    /**
     * Background ad-info load from onCreate; cancelled with interruption in onDestroy.
     */
    public Future<?> loadTask;

    /**
     * Decoded ad image owned by the fragment; recycled in releaseResources.
     */
    public Bitmap bitmap;

    public boolean coldLaunch = false;

    /**
     * Delayed jump posted by scheduleSplashTimeout(true), kept so cancelTimeout can remove it.
     */
    public Runnable timeoutTask = null;

    /**
     * Hosts that do not implement GuideRouter get no navigation from here.
     */
    private void jumpToGuide() {
        Activity activity = getActivity();
        if (activity instanceof GuideRouter) {
            ((GuideRouter) activity).advanceStep(3);
        }
    }

    public static String getAdvCacheFile() {
        return StorageUtils.getAbsolutePath("/download/adv/91xmks.adv");
    }

    /**
     * Detaches the bitmap from the ImageView before recycling it, so the view no longer draws a
     * recycled bitmap; with no holder it returns before recycling.
     */
    private void releaseResources() {
        ViewHolder holder = getHolder();
        if (holder == null) {
            return;
        }

        ImageView imageView = holder.loadingImage;
        if (imageView != null) {
            imageView.clearAnimation();
            imageView.setImageBitmap(null);
        }

        BitmapHelper.recycle(bitmap);

        bitmap = null;
    }

    /**
     * Builds one payload for the splash element, with start_type 0 on a cold launch and 1
     * otherwise plus the ad's analytics string, and sends it as an exposure or click on the page
     * chosen by getTrackingActivity.
     */
    private void trackPositionEvent(String eventExtData, boolean isExposure) {
        Activity activity = getTrackingActivity();
        String modularName = SaConst.SplashPage.ELEMENT_ID;
        JSONObject jsonObject = TrackPositionHelper2.createTrackData(modularName);
        jsonObject.put("start_type", coldLaunch ? 0 : 1);
        TrackExtraData trackExtraData = new TrackExtraData.Builder().extraData;
        trackExtraData.sensorsData = eventExtData;
        TrackPositionHelper2.appendExtraData(jsonObject, trackExtraData);

        if (isExposure) {
            TrackPositionHelper2.trackEvent(activity, "operationPositionExposure", jsonObject);
        } else {
            TrackPositionHelper2.trackEvent(activity, "operationPositionClick", jsonObject);
        }
    }

    public final void scheduleSplashTimeout(boolean needDelay) {
        // Cancelling first leaves at most one delayed jump queued.
        cancelTimeout();
        if (needDelay) {
            WeakReference<SimpleSplashFragment> fragmentRef = new WeakReference<>(this);
            // Runs after SPLASH_DURATION_MS through a weak reference and does nothing if the
            // fragment was destroyed by then.
            timeoutTask = new Runnable() {
                @Override
                public void run() {
                    SimpleSplashFragment fragment = fragmentRef.get();
                    if (com.tormelin.frame.Utils.isDestroyed(fragment)) {
                        return;
                    }

                    fragment.jumpToGuide();
                }
            };
            // Posted against the activity, so cancelTimeout removes it through that same activity.
            FrameConst.postDelayed(getActivity(), timeoutTask, SPLASH_DURATION_MS);
        } else {
            jumpToGuide();
        }
    }

    /**
     * Picks the page for tracking: the attached activity if it reports a non-empty page id, else
     * the one from getActivityAt(1) if it has a page id, else the attached activity.
     */
    public final Activity getTrackingActivity() {
        Activity attachActivity = AndroidCompatUtils.getActivity(getContext());
        String activityId = "";
        if (attachActivity instanceof ScreenAutoTracker) {
            activityId = ((ScreenAutoTracker) attachActivity).getPageId();
        }
        if (!StringUtil.isEmpty(activityId)) {
            return attachActivity;
        }
        BaseActivity topActivity = com.tormelin.common.ActivityManager.getInstance()
                .getActivityAt(1);
        if (topActivity == null) {
            return attachActivity;
        }
        activityId = topActivity.getPageId();
        if (!StringUtil.isEmpty(activityId)) {
            return topActivity;
        }
        return attachActivity;
    }

    /**
     * Skip text and ad image both send taps to onClick, which tells them apart by view id.
     */
    @Override
    public SimpleSplashFragment.ViewHolder createViewHolder(View rootView) {
        SimpleSplashFragment.ViewHolder holder = new SimpleSplashFragment.ViewHolder(rootView);
        holder.advTimerText.setOnClickListener(this);
        holder.loadingImage.setOnClickListener(this);
        return holder;
    }

    @Override
    public int getLayoutId() {
        return R.layout.light_splash_layout;
    }

    /**
     * A null ad or missing views leave the onCreate timeout armed so the splash still ends.
     * Otherwise the timeout is cancelled, the ad stored, exposure recorded in both tracking forms,
     * the countdown prepared and the image decoded off the main thread.
     */
    public final void showAdvertisement(final ProtocolData.PandaAdvInfo advInfo) {
        ViewHolder holder = getHolder();
        if (holder == null) {
            return;
        }

        if (advInfo == null || holder.rootView == null) {
            return;
        }

        cancelTimeout();
        this.advInfo = advInfo;

        trackPositionEvent(advInfo.sensorsData, true);
        trackAdvEvent(true);

        // Timer and UI callbacks reach the fragment through this reference and skip their work
        // once it is destroyed.
        WeakReference<SimpleSplashFragment> fragmentRef = new WeakReference<>(this);

        // 倒计时
        countDownTimer = new CountDownTimer(advInfo.duration * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                SimpleSplashFragment fragment = fragmentRef.get();
                if (com.tormelin.frame.Utils.isDestroyed(fragment)) {
                    return;
                }

                fragment.updateSkipText(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                SimpleSplashFragment fragment = fragmentRef.get();
                if (com.tormelin.frame.Utils.isDestroyed(fragment)) {
                    return;
                }

                // When the countdown runs out the guide advances at once, with no extra delay.
                fragment.scheduleSplashTimeout(false);
            }
        };

        // 加载UI
        KotlinUtils.INSTANCE.runOnIo(null, new Runnable() {
            @Override
            public void run() {
                // Prefers the image SplashHelper reports as ready; on a cold launch without one it
                // falls back to the local path and checks it against the ad's image source,
                // logging and reporting a failure without stopping the decode.
                String path = SplashHelper.getReadyImagePath(SimpleSplashFragment.this.advInfo);
                if (coldLaunch && path == null) {
                    path = SplashHelper.getLocalImagePath(SimpleSplashFragment.this.advInfo);

                    try {
                        AdvCheck.checkImage(path, SimpleSplashFragment.this.advInfo.imgSrc);
                    } catch (Throwable e) {
                        LogManager.logError(e);
                        AnalyticsSa.reportException(e);
                    }
                }

                // Decoded on the IO thread; if the fragment is destroyed before the UI step runs,
                // the bitmap is recycled there.
                final Bitmap bitmap = BitmapHelper.decodeFile(path);

                FrameConst.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SimpleSplashFragment fragment = fragmentRef.get();
                        if (com.tormelin.frame.Utils.isDestroyed(fragment)) {
                            BitmapHelper.recycle(bitmap);
                            return;
                        }

                        try {
                            // onBitmapLoaded also takes a null bitmap and then schedules the
                            // delayed jump; exceptions are logged and reported rather than thrown
                            // on the UI thread.
                            fragment.onBitmapLoaded(bitmap);
                        } catch (Exception e) {
                            LogManager.logError(e);
                            AnalyticsSa.reportException(e);
                        }
                    }
                });
            }
        });
    }

    public final void cancelTimeout() {
        // timeoutTask is not cleared, so a repeat call just repeats the removal.
        if (timeoutTask != null) {
            FrameConst.removeCallbacks(getActivity(), timeoutTask);
        }
    }

    /**
     * Second tracking form for the ad, keyed by the position id taken from the ad link; skipped
     * when no ad is shown.
     */
    public final void trackAdvEvent(boolean isExposure) {
        if (advInfo == null) {
            return;
        }

        String eventId = NdAction.getPositionId(advInfo.href);
        TrackExtraData trackExtraData = new TrackExtraData.Builder().extraData;
        trackExtraData.sensorsData = advInfo.sensorsData;
        TrackPositionHelper2.trackOperation(getTrackingActivity(), eventId, SaConst.SplashPage.ELEMENT_ID, isExposure, trackExtraData);
    }

    public final void onBitmapLoaded(Bitmap bitmap) {
        this.loadTask = null;

        ViewHolder holder = getHolder();
        // Without a bitmap or views the splash falls back to the delayed jump and the countdown
        // never starts.
        if (bitmap == null || holder == null) {
            scheduleSplashTimeout(true);
            return;
        }

        this.bitmap = bitmap;

        ImageView imageView = holder.loadingImage;
        imageView.setImageBitmap(bitmap);

        // Fades the image in over 500 ms, then reveals the skip control on its drawn background.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        animation.setDuration(500);
        imageView.startAnimation(animation);
        holder.advTimerLayout.setVisibility(View.VISIBLE);

        View textView = holder.advTimerText;
        textView.setBackground(GradientDrawableFactory.create(textView.getContext(),
                Color.parseColor("#66000000"), 0, 0, com.tormelin.mainutil.tutil.Utils.dpToPx(16f)));

        // isFllScreen 1 hides the platform icon; any other value shows it.
        holder.platformIcon.setVisibility(advInfo.isFllScreen == 1 ? View.GONE : View.VISIBLE);

        // Starts only now, so the countdown covers the time the image is visible.
        countDownTimer.start();
    }

    public final void updateSkipText(long millisecond) {
        ViewHolder holder = getHolder();
        if (holder == null) {
            return;
        }

        if (holder.advTimerText == null) {
            return;
        }

        // Truncated seconds plus one: 4200 ms gives 4 + 1 = 5, and 0 to 999 ms give 1.
        String text = getString(R.string.jump_to) + " " + (millisecond / 1000 + 1);
        holder.advTimerText.setText(text);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Repeat taps on the same view within 1000 ms are dropped; the auto-track helper is still
        // called on every exit path.
        if (!com.tormelin.mainutil.tutil.Utils.isClickAllowed(v.getId(), 1000)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        int id = v.getId();
        // Skip: records the element click, with the ad's analytics data when there is an ad, then
        // advances the guide at once.
        if (id == R.id.et_adv_timer) {
            TrackExtraData trackExtraData = null;
            if (advInfo != null) {
                trackExtraData = new TrackExtraData.Builder().extraData;
                trackExtraData.sensorsData = advInfo.sensorsData;
            }
            AnalyticsHelper.trackElementClick(v, SaConst.SplashPage.ELEMENT_ID, trackExtraData);
            scheduleSplashTimeout(false);
        } else if (id == R.id.loading) {
            if (advInfo == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            trackPositionEvent(advInfo.sensorsData, false);
            trackAdvEvent(false);

            Activity activity = getActivity();
            if (activity instanceof GuideRouter) {
                GuideRouter router = (GuideRouter) activity;
                cancelTimeout();
                router.onSplashData(advInfo.href, 3);
            } else {
                scheduleSplashTimeout(false);
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Missing arguments count as a warm launch.
        coldLaunch = (bundle != null) && bundle.getBoolean(COLD_LAUNCH_KEY, false);

        WeakReference<SimpleSplashFragment> fragmentRef =
                new WeakReference<SimpleSplashFragment>(SimpleSplashFragment.this);
        loadTask = ExecutorUtil.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                // Cached info first; on a cold launch whose cached ad has no ready image, fresh
                // info is fetched instead.
                ProtocolData.PandaAdvInfo finalAdvInfo = SplashHelper.loadAdInfo(true);
                boolean hasImage = finalAdvInfo != null && SplashHelper.getReadyImagePath(finalAdvInfo) != null;
                if (coldLaunch && !hasImage) {
                    finalAdvInfo = SplashHelper.fetchAdInfo();
                }

                final ProtocolData.PandaAdvInfo advInfo = finalAdvInfo;

                FrameConst.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SimpleSplashFragment fragment = fragmentRef.get();
                        if (com.tormelin.frame.Utils.isDestroyed(fragment)) {
                            return;
                        }

                        fragment.showAdvertisement(advInfo);
                    }
                });
            }
        });

        // Fallback so the splash ends after SPLASH_DURATION_MS if no ad is shown;
        // showAdvertisement cancels it once a non-null ad arrives.
        scheduleSplashTimeout(true);
    }

    @Override
    public void onDestroy() {
        // Stops the countdown and cancels the load with interruption; work already queued still
        // checks isDestroyed through its weak reference.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (loadTask != null) {
            try {
                loadTask.cancel(true);
            } catch (Throwable e) {
            }

            loadTask = null;
        }

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The view can go before onDestroy, so the image is released here.
        releaseResources();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Looks up the splash views by id; the timer layout starts hidden until onBitmapLoaded shows
     * it.
     */
    public static class ViewHolder implements BaseFragment.ViewHolder {
        public ImageView loadingImage;
        public View advTimerLayout;
        public TextView advTimerText;
        public ImageView platformIcon;

        public View rootView;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.platformIcon = rootView.findViewById(R.id.plathform_icon);
            this.advTimerLayout = this.rootView.findViewById(R.id.ll_adv_timer);
            this.advTimerLayout.setVisibility(View.GONE);
            this.advTimerText =  this.rootView.findViewById(R.id.et_adv_timer);
            this.loadingImage = this.rootView.findViewById(R.id.loading);
        }
    }
}
