/*
 * Drives a launch screen that shows either a third-party splash ad or a locally cached promotional
 * image, then asks the host activity to move on. onCreate asks the presenter to load ad data, and
 * showAd, part of the viewer interface, arms a fallback jump timer. It then either loads ads into
 * the container or decodes the cached image on a worker thread and posts it back to the main
 * thread. The fields hasJumped, jumpOnResume, jumpRunnable and splashBitmap let the timer, the
 * skip text, ad callbacks and lifecycle methods agree on whether leaving has happened or waits for
 * the page to resume. Background tasks and ad callbacks reach the fragment only through weak
 * references, so a collected fragment simply ignores late results.
 */
package com.tormelin.splash;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.ApplicationInit;
import com.tormelin.PackCompatConfig;
import com.tormelin.R;
import com.tormelin.advertise.AdSdkType;
import com.tormelin.advertise.AdType;
import com.tormelin.advertise.AdvertiseTypeConverter;
import com.tormelin.advertise.AdvertiseError;
import com.tormelin.advertise.AdvertiseHelper;
import com.tormelin.advertise.AdvertiseInfo;
import com.tormelin.advertise.AdvertiseRewardResult;
import com.tormelin.advertise.SplashAdvertiseListener;
import com.tormelin.advertise.NormalAdvertiseListenerKt;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.BitmapHelper;
import com.tormelin.common.guide.GuideRouter;
import com.tormelin.frame.fragment.BaseFragment;
import com.tormelin.frame.fragment.BaseMvpFragment;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.mvp.splash.Splash;
import com.tormelin.mvp.splash.SplashPresenter;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.storage.KVFactory;
import com.tormelin.widgets.GradientDrawableFactory;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SplashFragment extends BaseMvpFragment<Splash.Presenter, SplashFragment.ViewHolder> implements Splash.Viewer, View.OnClickListener {
    public static final int MAX_SKIP_SECONDS = 4;

    /**
     * Created lazily by scheduleJump and then reused, so cancelJump and each re-arm remove and
     * post this same instance.
     */
    public Runnable jumpRunnable;
    /**
     * Set only in onSkipPressed; once true, late image and ad results are dropped, and
     * showAdWithBitmap recycles the bitmap it was given.
     */
    public boolean hasJumped = false;
    /**
     * Bitmap currently owned by the splash image; clearBitmaps recycles it, so a bitmap handed to
     * showBitmap must not be used elsewhere afterwards.
     */
    public Bitmap splashBitmap;
    /**
     * Set after an ad click so the jump waits for the user to come back; onResume consumes it and
     * jumpIfNotPending does nothing while it is set.
     */
    public boolean jumpOnResume;
    /**
     * Fallback wait in milliseconds before the automatic jump, also used by scheduleJump whenever
     * it is given a timeout of zero or less.
     */
    public final long delayMillis = 3000L;

    @Override
    public Splash.Presenter createPresenter() {
        return new SplashPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.splash_layout;
    }

    /**
     * 跳过启动画面
     */
    public final void onSkipPressed() {
        // Marking the jump before navigating makes any image or ad result still in flight discard
        // itself.
        hasJumped = true;
        getPresenter().cancelCountdown();
        jumpToMain();
    }

    /**
     * 跳转到主页面
     */
    public final void jumpToMain() {
        // Stops both the delayed runnable and the presenter countdown so neither fires after
        // navigation; hasJumped is not set on this path.
        cancelJump();
        getPresenter().cancelCountdown();

        // Navigation happens only when the host activity implements GuideRouter; otherwise the
        // call just cancels the timers.
        if (getActivity() instanceof GuideRouter) {
            ((GuideRouter) getActivity()).advanceStep(3);
        }
    }

    /**
     * 从文件中加载启动图片
     */
    public final void loadSplashImage(final ProtocolData.PandaAdvInfo adInfo) {
        if (hasJumped) {
            return;
        }

        if (adInfo == null) {
            return;
        }

        // The weak reference keeps the queued decode task from holding a finished fragment in
        // memory.
        WeakReference<SplashFragment> fragmentRef = new WeakReference<>(SplashFragment.this);

        ExecutorUtil.getExecutor().execute(new Runnable() {
            public void run() {
                // 获取本地图片路径
                String imgPath = SplashHelper.getReadyImagePath(adInfo);
                // A missing image yields a null bitmap that is still posted: showBitmap ignores
                // null, but showAdWithBitmap still tags the view and starts the countdown and
                // timer with this ad's duration.
                Bitmap bmp = StringUtil.isEmpty(imgPath) ? null : BitmapFactory.decodeFile(imgPath);

                // Views may only be touched on the main thread, so the decoded result is handed
                // back through the shared handler.
                ApplicationInit.handler.post(new Runnable() {
                    public void run() {
                        // 检查Fragment是否还存活
                        SplashFragment fragment = fragmentRef.get();

                        if (fragment == null) {
                            return;
                        }

                        handleAdBitmapLoaded(fragment, bmp, adInfo);
                    }
                });
            }
        });
    }

    /**
     * Runs on the main thread with the fragment recovered from the weak reference and forwards to
     * showAdWithBitmap.
     */
    public static void handleAdBitmapLoaded(SplashFragment _this, Bitmap bmp, ProtocolData.PandaAdvInfo adInfo) {
        _this.showAdWithBitmap(bmp, adInfo);
    }

    /**
     * Does nothing when the view has not been created or has been destroyed.
     */
    public final void hidePlatformIcon() {
        ViewHolder viewHolder = getHolder();
        if (viewHolder == null) return;

        if (viewHolder.platformIcon != null) {
            viewHolder.platformIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder createViewHolder(View rootView) {
        ViewHolder vh = new ViewHolder(rootView);

        // Both the countdown text and the splash image route clicks to onClick; the countdown
        // stays hidden until showAdWithBitmap reveals it.
        vh.countdownText.setOnClickListener(this);

        // 设置保持屏幕常亮
        vh.adContainer.setKeepScreenOn(true);

        // 初始时隐藏控件
        vh.countdownText.setVisibility(View.GONE);
        vh.splashImage.setOnClickListener(this);

        // 加载默认资源图片
        loadPlaceholderImage();

        return vh;
    }

    /**
     * 加载默认资源图片
     */
    public final void loadPlaceholderImage() {
        WeakReference<SplashFragment> splashFragmentWeakReference = new WeakReference<>(SplashFragment.this);

        ExecutorUtil.getExecutor().execute(new Runnable() {
            public void run() {
                // The placeholder is decoded on a worker thread; a failed decode returns early and
                // leaves the view unchanged.
                Bitmap bmp = BitmapFactory.decodeResource(ApplicationInit.appContext.getResources(), R.drawable.bg_bookshelf_load);

                if (bmp == null) {
                    return;
                }

                ApplicationInit.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        SplashFragment fragment = splashFragmentWeakReference.get();
                        if (fragment == null) {
                            return;
                        }
                        handleBitmapLoaded(fragment, bmp);
                    }
                });
            }
        });
    }

    /**
     * The placeholder and the ad image decode concurrently: if the ad image is shown first, the
     * late placeholder is recycled here, and if the placeholder comes first, showBitmap later
     * swaps it out for the ad image.
     */
    public static void handleBitmapLoaded(SplashFragment _this, Bitmap bmp) {
        // The placeholder must not replace an image that is already shown.
        if (_this.splashBitmap != null) {
            BitmapHelper.recycle(bmp);
            return;
        }
        _this.showBitmap(bmp);
    }

    /**
     * 广告被点击后，返回页面时再跳转
     */
    public final void setJumpOnResume() {
        jumpOnResume = true;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        /* 时间间隔| 2秒*/
        if (!Utils.isClickAllowed(v.getId(), 2 * 1000)) {
            // A repeat click within 2 seconds of the previous one on the same view is ignored but
            // still reported to the analytics tracker.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.et_adv_timer:
                // A tap on the countdown text re-arms the timer with a 1 ms delay, so the jump
                // goes through handleSkipTimeout and sets hasJumped.
                scheduleJump(1);
                break;
            case R.id.loading:
                // The ad info is a view tag set by showAdWithBitmap; a tap on the image while only
                // the placeholder is shown finds no tag and does nothing.
                Object data = v.getTag(R.id.style_click_wrap_data);
                if (data instanceof ProtocolData.PandaAdvInfo) {
                    ProtocolData.PandaAdvInfo info = (ProtocolData.PandaAdvInfo) data;
                    // The tapped ad's href is written to default key-value storage under
                    // "splash_key" before leaving.
                    KVFactory.getDefault().putString("splash_key", info.href);
                    jumpToMain();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void scheduleDefaultJump() {
        scheduleJump(delayMillis);
    }

    /**
     * Each call removes any pending run before posting, so only the latest timeout counts: showAd
     * arms 3000 ms, and an ad with duration 5 then re-arms to 5000 ms; a timeout of 0 falls back
     * to 3000 ms.
     */
    public void scheduleJump(long timeout) {
        if (jumpRunnable == null) {
            WeakReference<SplashFragment> fragmentRef = new WeakReference<>(SplashFragment.this);

            jumpRunnable = new Runnable() {
                @Override
                public void run() {
                    SplashFragment fragment = fragmentRef.get();
                    if (fragment == null) {
                        return;
                    }
                    handleSkipTimeout(fragment);
                }
            };
        }

        ApplicationInit.handler.removeCallbacks(jumpRunnable);
        ApplicationInit.handler.postDelayed(jumpRunnable, timeout > 0 ? timeout : delayMillis);
    }

    /**
     * Timer expiry goes through onSkipPressed, so an automatic leave also sets hasJumped.
     */
    public static void handleSkipTimeout(SplashFragment _this) {
        _this.onSkipPressed();
    }

    @Override
    public void showCountdown(int remainingSeconds) {
        SplashFragment.ViewHolder holder = getHolder();
        if (holder == null) return;

        // Produces the jump_to text, a space, then the seconds, for example the label followed by
        // " 3".
        String text = getString(R.string.jump_to) + " " + remainingSeconds;

        holder.countdownText.setText(text);
    }

    /**
     * Only removes the pending post; the runnable is kept so later calls reuse it.
     */
    public final void cancelJump() {
        if (this.jumpRunnable != null) {
            ApplicationInit.handler.removeCallbacks(this.jumpRunnable);
        }
    }

    /**
     * The image view is detached before recycling so it never draws a recycled bitmap.
     */
    public final void clearBitmaps() {
        SplashFragment.ViewHolder holder = getHolder();

        if (holder != null && holder.splashImage != null) {
            holder.splashImage.setImageBitmap(null);
        }

        if (splashBitmap != null) {
            BitmapHelper.recycle(splashBitmap);
            splashBitmap = null;
        }
    }

    public final void setCountdownVisible(boolean visible) {
        SplashFragment.ViewHolder holder = getHolder();
        if (holder == null) return;

        if (holder.countdownText != null) {
            holder.countdownText.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A null bitmap is ignored and the current image stays; otherwise the old bitmap is recycled
     * first and the new one becomes splashBitmap even without views, so onDestroyView can still
     * free it.
     */
    public final void showBitmap(Bitmap bitmap) {
        SplashFragment.ViewHolder holder = getHolder();

        if (bitmap != null) {
            clearBitmaps();

            splashBitmap = bitmap;

            if (holder != null) {
                if (holder.splashImage != null) {
                    holder.splashImage.setImageBitmap(bitmap);
                }
            }
        }
    }

    /**
     * 显示广告
     * @param bmp 广告图片
     * @param adInfo 广告信息
     */
    public final void showAdWithBitmap(Bitmap bmp, ProtocolData.PandaAdvInfo adInfo) {
        // 如果已经跳过，直接释放资源并返回
        if (hasJumped) {
            BitmapHelper.recycle(bmp);
            return;
        }

        SplashFragment.ViewHolder holder = getHolder();
        if (holder == null) return;

        // 取消自动跳转
        cancelJump();

        // The 3-second fallback from showAd was cancelled above; it is replaced by the ad's own
        // duration at the end of this method.
        showBitmap(bmp);
        // onClick reads this tag to find the ad's href.
        holder.splashImage.setTag(com.tormelin.R.id.style_click_wrap_data, adInfo);

        View view = holder.platformIcon;
        if(view != null){
            // isFllScreen equal to 1 hides the platform icon; any other value shows it.
            view.setVisibility(adInfo.isFllScreen == 1 ? View.GONE : View.VISIBLE);
        }

        TextView countdownText = holder.countdownText;
        if (countdownText != null) {
            countdownText.setText(R.string.jump_to);
        }
        // 启动倒计时
        getPresenter().startCountdown(adInfo.duration);
        setCountdownVisible(true);

        // Duration is in seconds and the presenter countdown uses the same value; for example, 5
        // arms the jump for 5000 ms.
        scheduleJump(adInfo.duration * 1000L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Loading starts in onCreate; a result that arrives while getHolder() returns null is
        // dropped by showAd.
        getPresenter().loadAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Bitmaps are released while the view hierarchy still exists.
        clearBitmaps();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The jump deferred by an ad click happens once; clearing the flag keeps later resumes
        // from repeating it.
        if (jumpOnResume) {
            jumpToMain();
            jumpOnResume = false;
        }
    }

    @Override
    public void showAd(ProtocolData.PandaAdvInfo advInfo, List<ProtocolData.Response_1019_AdItem> adItems) {
        if (hasJumped) {
            return;
        }

        ViewHolder viewHolder = getHolder();
        if (viewHolder == null) return;

        // 启动定时器以实现自动跳转
        scheduleJump(delayMillis);

        List<AdvertiseHelper.Advertise> advertiseList = AdvertiseTypeConverter.convert(adItems);

        // When the packaging flag is set, one fixed splash entry of type SDK_101 is appended,
        // creating the list if conversion returned null.
        if (PackCompatConfig.defaultFlag) {
            if (advertiseList == null) {
                advertiseList = new ArrayList<>();
            }

            AdvertiseHelper.Advertise advertise = new AdvertiseHelper.Advertise(0);
            advertise.adSdkType = AdSdkType.SDK_101;
            advertise.adType = AdType.SPLASH;
            advertise.gdsId = "322799417994248226";

            advertiseList.add(advertise);
        }

        // With no supported entry, the cached image is used instead, and the 3-second timer armed
        // above stays until showAdWithBitmap replaces it.
        boolean supportedAdvertise = advertiseList != null && AdvertiseHelper.hasSupportedAdvertise(advertiseList);

        if (!supportedAdvertise) {
            loadSplashImage(advInfo);
            return;
        }

        WeakReference<SplashFragment> __this__ = new WeakReference<>(SplashFragment.this);

        // Ads render into adContainer at the screen width in pixels; each callback resolves the
        // fragment weakly and ignores events once it is gone.
        AdvertiseHelper.loadAds(viewHolder.adContainer, advertiseList, AdvertiseHelper.createPositionBundle("splashAdLoad"), getResources().getDisplayMetrics().widthPixels, new SplashAdvertiseListener() {
            @Override
            public void onADClicked(AdvertiseInfo info) {
                SplashFragment fragment = __this__.get();
                if (fragment == null) {
                    return;
                }
                handleAdClicked(fragment);
            }

            @Override
            public void onADDismissed() {
                SplashFragment fragment = __this__.get();
                if (fragment == null) {
                    return;
                }
                handleAdDismissed(fragment);
            }

            @Override
            public void onADTick(long l) {
                SplashFragment fragment = __this__.get();
                if (fragment == null) {
                    return;
                }
                // Milliseconds left become seconds by integer division plus one: 2500 shows 3,
                // 3000 shows 4.
                fragment.showCountdown((int) (l / 1000L) + 1);
            }

            @Override
            public void onAdClose(AdvertiseInfo info) {
                // Close, load-result and pay events are passed to the shared default dispatch
                // helpers.
                NormalAdvertiseListenerKt.dispatchInfo(this, info);
            }

            @Override
            public void onAdError(AdvertiseError error) {
                SplashFragment fragment = __this__.get();
                if (fragment == null) {
                    return;
                }
                // An ad error falls back to the cached image for the same advInfo, so that path
                // can still run after an ad attempt.
                handleAdError(fragment, advInfo);
            }

            @Override
            public void onAdExposure(AdvertiseInfo info) {
                SplashFragment fragment = __this__.get();
                if (fragment == null) {
                    return;
                }
                handleAdExposure(fragment);
            }

            @Override
            public void onAdLoad(AdvertiseRewardResult info) {
                NormalAdvertiseListenerKt.dispatchResult(this, info);
            }

            @Override
            public void onAdLoaded(AdvertiseInfo info) {
                SplashFragment fragment = __this__.get();
                if (fragment == null) {
                    return;
                }
                handleAdLoaded(fragment);
            }

            @Override
            public void onEvent(String eventMsg, Bundle adMsg) {

            }

            @Override
            public void onPayEvent(AdvertiseInfo info) {
                NormalAdvertiseListenerKt.dispatchPayEvent(this, info);
            }
        });
    }

    public static void handleAdDismissed(SplashFragment _this) {
        // Dismissal leaves at once unless an earlier click deferred the jump to onResume.
        _this.jumpIfNotPending();
    }

    public final void jumpIfNotPending() {
        if (!jumpOnResume) {
            jumpToMain();
        }
    }

    public static void handleAdExposure(SplashFragment fragment) {
        fragment.onSplashShown();
    }

    /**
     * Once the ad is exposed, the fallback timer is cancelled so dismissal decides when to leave,
     * and the static image and platform icon are removed; after a jump it only calls setupAdView
     * on the container.
     */
    private void onSplashShown() {
        if (hasJumped) {
            ViewHolder viewHolder = getHolder();
            if (viewHolder != null) {
                AdvertiseHelper.setupAdView(viewHolder.adContainer);
            }
            return;
        }

        cancelJump();
        resetSplashView();
        hidePlatformIcon();
    }

    /**
     * Acts only after a jump has happened; it is reached from the ad-loaded callback.
     */
    public final void releaseAdViews() {
        if (hasJumped) {
            ViewHolder viewHolder = getHolder();
            if (viewHolder != null) {
                AdvertiseHelper.setupAdView(viewHolder.adContainer);
            }
        }
    }

    /**
     * Recycles the current image and hides the image view so the ad container shows through.
     */
    private void resetSplashView() {
        clearBitmaps();

        ViewHolder viewHolder = getHolder();
        if (viewHolder != null) {
            if (viewHolder.splashImage != null) {
                viewHolder.splashImage.setVisibility(View.GONE);
            }
        }
    }

    public static void handleAdLoaded(SplashFragment _this) {
        _this.releaseAdViews();
    }

    public static void handleAdError(SplashFragment _this, ProtocolData.PandaAdvInfo adInfo) {
        _this.loadSplashImage(adInfo);
    }

    public static void handleAdClicked(SplashFragment _this) {
        _this.setJumpOnResume();
    }

    /**
     * Looks up the four views once; countdownText is used directly, so the layout must contain
     * et_adv_timer.
     */
    public static class ViewHolder implements BaseFragment.ViewHolder {
        public ViewGroup adContainer;
        public ImageView splashImage;
        public TextView countdownText;
        public View platformIcon;

        public ViewHolder(View rootView) {
            adContainer = rootView.findViewById(R.id.gdtad);
            splashImage = rootView.findViewById(R.id.loading);
            countdownText = rootView.findViewById(R.id.et_adv_timer);

            // Gives the countdown text a semi-transparent black background built with 16 dp
            // converted to pixels.
            Drawable background = GradientDrawableFactory.create(countdownText.getContext(), Color.parseColor("#66000000"), 0, 0, Utils.dpToPxCtx(16.0F));
            countdownText.setBackground(background);
            platformIcon = rootView.findViewById(R.id.plathform_icon);
        }
    }
}
