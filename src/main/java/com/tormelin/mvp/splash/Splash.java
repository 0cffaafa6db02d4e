/*
 * Declares the splash screen's view, presenter and model contracts. The presenter loads ad data
 * and runs a countdown, and it passes the results to the view through showAd and showCountdown.
 */
package com.tormelin.mvp.splash;

import com.tormelin.mvp.IModel;
import com.tormelin.mvp.IPresent;
import com.tormelin.mvp.IView;
import com.tormelin.netprotocol.ProtocolData;

import java.util.List;

/**
 * 功能描述： 启动页 接口说明
 */
public class Splash {

    /**
     * In SplashPresenter the ad item list can be null, while the ad info is still delivered.
     * showCountdown receives the remaining time as whole seconds.
     */
    public interface Viewer extends IView {
        /**
         * 展现广告
         *
         * @param splashAdvInfo 启动页广告
         */

        void showAd(ProtocolData.PandaAdvInfo splashAdvInfo, List<ProtocolData.Response_1019_AdItem> adItemList);

        /**
         * 显示还有多少时间关闭
         */
        void showCountdown(int leftTime);
    }

    /**
     * SplashPresenter builds the timer on the first startCountdown call and also cancels it in
     * onDestroy.
     */
    public interface Presenter extends IPresent {
        /**
         * 加载广告
         */
        void loadAd();

        // 开始倒计时时间
        void startCountdown(int seconds);

        // 停止倒计时
        void cancelCountdown();

    }


    public interface Model extends IModel {

    }

}
