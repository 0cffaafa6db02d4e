/*
 * Fetches splash ad data on a background executor and runs the countdown for the splash view.
 * fetchAd makes a synchronous request for the URL that UrlBuilder2 builds from 10021, reads ad
 * info through SplashHelper.loadAdInfo(false), and posts both to ApplicationInit.handler, where
 * deliverAd hands them to the view. The countdown uses one CountDownTimer field that the first
 * startCountdown creates and later calls reuse. onDestroy cancels httpHelper's requests and the
 * timer, then drops the timer. Both callbacks reach the presenter through weak references, and
 * nothing is shown once getView() returns null.
 */
package com.tormelin.mvp.splash;

import android.os.CountDownTimer;

import com.tormelin.ApplicationInit;
import com.tormelin.UrlBuilder2;
import com.tormelin.activity_center.HttpHelperFactory;
import com.tormelin.extend.HttpHelper;
import com.tormelin.mvp.BasePresenter;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.splash.SplashHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SplashPresenter extends BasePresenter<Splash.Viewer, Splash.Model> implements Splash.Presenter {

    // 每隔一秒刷新一次
    public final long tickInterval = 1000;

    // 额外添加0.1s
    public final long initialDelay = 100;

    /**
     * 默认计时器
     */
    public CountDownTimer countDownTimer;

    public SplashPresenter(Splash.Viewer viewer) {
        super(viewer);
    }

    @Override
    public Splash.Model createModel() {
        return new SplashModel();
    }

    public HttpHelper httpHelper = HttpHelperFactory.create(HttpHelper.Companion);

    /**
     * 加载广告数据
     */
    @Override
    public void loadAd() {
        fetchAd();
    }

    /**
     * 投递广告数据
     */
    public synchronized void deliverAd(ArrayList<ProtocolData.Response_1019_AdItem> adList, ProtocolData.PandaAdvInfo splashAdvInfo) {
        Splash.Viewer presentView = getView();
        if (null == presentView)
            return;

        presentView.showAd(splashAdvInfo,adList);
    }

    /**
     * 触发广告加载数据
     */
    private void fetchAd() {
        // The queued task and the posted callback hold only this weak reference, so pending work
        // does not keep the presenter reachable.
        WeakReference<SplashPresenter> presenterRef = new WeakReference<>(this);
        ExecutorUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String url = UrlBuilder2.buildUrl(10021);

                HttpHelper.Builder builder = httpHelper.newBuilder();
                builder.setSyncRequest(true);
                builder.setDataClass(ProtocolData.Response_10021.class);
                builder.setUrl(url);
                builder.setForcePull(true);
                builder.setTag(10021);
                builder.setSyncRequest(true);
                ProtocolData.Response_10021 response = (ProtocolData.Response_10021) builder.get();

                // 获取开屏广告信息
                final ProtocolData.PandaAdvInfo advInfo = SplashHelper.loadAdInfo(false);

                ApplicationInit.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        SplashPresenter presenter = presenterRef.get();
                        if (null == presenter)
                            return;

                        ArrayList<ProtocolData.Response_1019_AdItem> adItemList = null;
                        // Items are passed only when a response arrived with resultState 10000.
                        // Otherwise the view gets a null list, but advInfo is still delivered.
                        if (null != response && response.resultState == 10000) {
                            adItemList = response.adList;
                        }
                        presenter.deliverAd(adItemList, advInfo);
                    }
                });
            }
        });
    }

    /**
     * 显示剩余时间
     *
     * @param millisUntilFinished 毫秒值
     */
    public final void showCountdown(long millisUntilFinished) {
        Splash.Viewer presentView = getView();
        if (null == presentView)
            return;

        // Integer division truncates, so 2999 ms shows as 2.
        presentView.showCountdown((int) (millisUntilFinished / 1000));
    }


    /**
     * 通知倒计时
     */
    public static void notifyCountdown(final SplashPresenter presenter, long millisUntilFinished) {
        presenter.showCountdown(millisUntilFinished);
    }


    @Override
    public void onDestroy() {
        if (null != httpHelper) {
            httpHelper.cancelAll();
        }

        //页面退出取消计时器
        cancelCountdown();
        // After this, a later startCountdown builds a fresh timer instead of restarting the
        // cancelled one.
        countDownTimer = null;
    }

    @Override
    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 开始倒计时
     */
    @Override
    public void startCountdown(int leftTime) {
        // Only the first call builds the timer. A later call restarts the same timer with the
        // first call's duration until onDestroy clears the field.
        if (countDownTimer == null) {
            WeakReference<SplashPresenter> presenterRef = new WeakReference<>(this);
            // The duration is leftTime seconds plus initialDelay. For leftTime 3 the timer runs
            // 3100 ms and ticks near 3100, 2100 and 1100 ms, which showCountdown turns into 3, 2
            // and 1. The extra 100 ms keeps a slightly late tick from dropping a second.
            countDownTimer = new CountDownTimer(leftTime * 1000L + initialDelay, tickInterval) {
                @Override
                public void onTick(long millisUntilFinished) {
                    SplashPresenter presenter = presenterRef.get();
                    if (null == presenter)
                        return;

                    notifyCountdown(presenter, millisUntilFinished);
                }

                @Override
                public void onFinish() {

                }
            };
        }
        countDownTimer.start();

    }

}
