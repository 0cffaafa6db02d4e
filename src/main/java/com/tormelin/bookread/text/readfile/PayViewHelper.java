/*
 * Static helpers for the reader's pay wall: rounded background drawables whose fill follows day or
 * night mode, handling of recharge item clicks, and the check that follows a successful charge. A
 * recharge click logs analytics, registers either the caller's PaySuccessListener or an internal
 * listener from chargeWithResult, then starts payment through CoinDataHelper.startPay. On a
 * charge-success callback, handleChargeResult shows a waiting indicator, verifies the charge on a
 * background executor, broadcasts a reader refresh when the server confirms it, and hides the
 * indicator on the UI thread. Activities are passed to these callbacks only through WeakReference.
 */
package com.tormelin.bookread.text.readfile;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.tormelin.AndroidCompatUtils;
import com.tormelin.analytics.AnalyticsFactory;
import com.tormelin.analytics.AnalyticsHelper;
import com.tormelin.analytics.SaConst;
import com.tormelin.bookread.text.BookReadReceiver;
import com.tormelin.bookread.text.rewards.StyleDViewTouchMonitor;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.frame.pay.PayUtils;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.netprotocol.data.ThirdPayInfo;
import com.tormelin.pay.PayHelper;
import com.tormelin.pay.shop.CoinDataHelper;
import com.tormelin.setting.SettingContent;
import com.tormelin.widgets.ColorStateListFactory;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.ndaction.RequestPayNdAction;

import java.lang.ref.WeakReference;

/**
 * 支付视图帮助类
 */
public class PayViewHelper {

    /**
     * Entry point for a charge-success result; it behaves exactly like the internal listener
     * registered by chargeWithResult.
     */
    public static void onChargeSuccess(final WeakReference<Activity> activity, PayUtils.ChargeSuccessResult result) {
        handleChargeResult(activity, result);
    }

    /**
     * 创建圆角背景
     */
    public static Drawable createRoundDrawable(Context context, int radius) {
        // Day mode uses black at 6% alpha; night mode uses a fixed gray whose alpha is part of the
        // hex string.
        int defaultFillColor = SettingContent.getInstance().isDayMode() ?
                ColorStateListFactory.applyAlpha(Color.BLACK, 0.06f) :
                Color.parseColor("#cc5c5c5c");

        // The stroke is transparent with width 0, so only the fill shows, with the same radius on
        // every corner.
        return GradientDrawableFactory.create(context, defaultFillColor, Color.TRANSPARENT, 0, radius);
    }

    /**
     * 创建半透明圆角背景
     */
    public static Drawable createBorderDrawable(Context context, int radius) {
        // By day this fill is lighter than createRoundDrawable's (4% instead of 6% black); by
        // night it is the gray at 20% alpha.
        int defaultFillColor = SettingContent.getInstance().isDayMode() ?
                ColorStateListFactory.applyAlpha(Color.BLACK, 0.04f) :
                ColorStateListFactory.applyAlpha(Color.parseColor("#5c5c5c"), 0.2f);

        return GradientDrawableFactory.create(context, defaultFillColor, Color.TRANSPARENT, 0, radius);
    }

    /**
     * Uses the same colors as createBorderDrawable, but the caller supplies a per-corner radius
     * array that is passed to the factory unchanged.
     */
    public static Drawable createCornerDrawable(Context context, float[] radius) {
        int defaultFillColor = SettingContent.getInstance().isDayMode() ?
                ColorStateListFactory.applyAlpha(Color.BLACK, 0.04f) :
                ColorStateListFactory.applyAlpha(Color.parseColor("#5c5c5c"), 0.2f);

        return GradientDrawableFactory.create(context, defaultFillColor, Color.TRANSPARENT, 0, radius);
    }

    public static Drawable createTopCornerDrawable(Context context, int radius) {
        int defaultFillColor = SettingContent.getInstance().isDayMode() ?
                Color.parseColor("#ff2e43") :
                Color.parseColor("#621017");

        // Following the pair labels, only top-left and bottom-right get the radius; top-right and
        // bottom-left stay square.
        return GradientDrawableFactory.create(context, defaultFillColor, Color.TRANSPARENT, 0,
                new float[]{
                        radius, radius,  // topLeft
                        0f, 0f,          // topRight
                        radius, radius,  // bottomRight
                        0f, 0f           // bottomLeft
                });
    }

    /**
     * 充值项点击事件
     */
    public static void onRechargeItemClick(
            View view,
            BookChapterInfo chapterInfo,
            StoreSvipDto item,
            SaConst.Element element,
            ThirdPayInfo threePayInfo,
            String coinResultName,
            int sourcePage,
            PayUtils.PaySuccessListener paySuccessListener
    ) {
        // If chapterInfo is null, trackRechargeEvent returns before using the id, so the empty
        // string only prevents a dereference here.
        String chapterId = (chapterInfo == null) ? "" : chapterInfo.getChapterId();

        // element and item must be non-null: element.id becomes the tracked element, and
        // item.eleSensorsData is read below.
        String eventName = element.id;

        trackRechargeEvent(
                view,
                chapterInfo,
                eventName,
                item.eleSensorsData,
                chapterId,
                sourcePage,
                false
        );

        AnalyticsFactory.getInstance().logEvent("ClickNewRechargeItem");

        Activity activity = AndroidCompatUtils.getActivity(view);
        // Shop items other than "850" that come with a caller listener use that listener. Item
        // "850", or a missing listener, uses the internal listener from chargeWithResult, which
        // verifies the charge through handleChargeResult.
        if (!"850".equals(item.shopItem) && paySuccessListener != null) {
            PayUtils.addPaySuccessListener(paySuccessListener);
        } else {
            chargeWithResult(activity);
        }

        StyleDViewTouchMonitor.recordClick(view);

        // Set before startPay, so the value is already in place when the payment flow begins.
        RequestPayNdAction.pendingPaySource = "none";

        // Runs after the listener is registered, so a listener already exists when the payment
        // reports back.
        CoinDataHelper.startPay(activity, item, threePayInfo, coinResultName, element);
    }

    /**
     * 默认充值点击
     */
    public static void onDefaultRechargeClick(View view,
                                              BookChapterInfo chapterInfo,
                                              StoreSvipDto item,
                                              ThirdPayInfo threePayInfo,
                                              String coinResultName,
                                              int sourcePage,
                                              PayUtils.PaySuccessListener paySuccessListener) {
        // Same as onRechargeItemClick, with the element fixed to SaConst.DEFAULT_RECHARGE.
        onRechargeItemClick(view, chapterInfo, item, SaConst.DEFAULT_RECHARGE, threePayInfo, coinResultName, sourcePage, paySuccessListener);
    }

    /**
     * 埋点事件
     */
    public static void trackRechargeEvent(View view,
                                          BookChapterInfo chapterInfo,
                                          String vElement,
                                          String vElementSensorsData,
                                          String trdId,
                                          int sourcePage,
                                          boolean isExposure) {
        // Without chapter context no event is sent.
        if (chapterInfo == null) return;

        // trdId and the sensors data are passed in the order AnalyticsHelper.trackClick takes
        // them, which differs from this method's parameter order.
        AnalyticsHelper.trackClick(
                view,
                chapterInfo,
                sourcePage,
                vElementSensorsData,
                trdId,
                vElement,
                isExposure
        );
    }

    /**
     * Returns without registering anything when the activity is already destroyed.
     */
    public static void chargeWithResult(Activity activity) {
        if (Utils.isActivityDestroyed(activity)) {
            return;
        }

        // The listener captures only this weak reference, not the activity itself.
        WeakReference<Activity> activityRef = new WeakReference<>(activity);

        // A new listener is added on each call. Only onChargeSuccess does work; success without a
        // charge result and cancellation are ignored.
        PayUtils.addPaySuccessListener(new PayUtils.PaySuccessListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onChargeSuccess(PayUtils.ChargeSuccessResult chargeSuccessResult) {
                handleChargeResult(activityRef, chargeSuccessResult);
            }

            @Override
            public void onPayCancel() {
            }
        });
    }

    public static void handleChargeResult(final WeakReference<Activity> activityRef, PayUtils.ChargeSuccessResult chargeSuccessResult) {
        // The activity may have been collected or destroyed while payment was running; in that
        // case nothing is verified.
        final Activity activity = activityRef.get();
        if (Utils.isActivityDestroyed(activity)) {
            return;
        }

        // Only a BaseActivity shows the waiting indicator; other activities still get the check,
        // but with no indicator.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showWaiting(0);
        }

        ExecutorUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The verification request runs on the executor thread, off the main thread.
                ProtocolData.Response200185 response = PayHelper.checkChargeResult(chargeSuccessResult);

                // The reader refresh is sent only when a response exists, its resultState equals
                // 10000, and isSuc is true.
                if (null != response && response.resultState == 10000 && response.isSuc) {
                    BookReadReceiver.sendRefresh(false);
                }

                // The indicator is hidden whatever the outcome. The activity is read again because
                // it may have been destroyed during the check.
                FrameConst.runOnUiThread(
                        activityRef.get(),
                        new Runnable() {
                            @Override
                            public void run() {
                                Activity activity = activityRef.get();
                                if (Utils.isActivityDestroyed(activity)) {
                                    return;
                                }

                                if (activity instanceof BaseActivity) {
                                    ((BaseActivity) activity).hideWaiting();
                                }
                            }
                        }
                );
            }
        });
    }

    /** Background of the small tip over a recharge item: red by day, dark red by night. */
    public static Drawable createTipBackground(Context context, int radius) {
        // Same day and night reds as createTopCornerDrawable, but with one radius on all corners.
        int fillColor = SettingContent.getInstance().isDayMode() ?
                Color.parseColor("#ff2e43") :
                Color.parseColor("#621017");
        return GradientDrawableFactory.create(context, fillColor, Color.TRANSPARENT, 0, radius);
    }

    /** A click on the super-VIP item of the pay wall: tracked and paid like a recharge item. */
    public static void paySvip(View view,
                               BookChapterInfo chapterInfo,
                               StoreSvipDto item,
                               ThirdPayInfo threePayInfo,
                               String coinResultName,
                               int sourcePage,
                               PayUtils.PaySuccessListener paySuccessListener) {
        // chapterInfo may still be null; that only skips tracking.
        if (view == null || item == null) {
            return;
        }
        // Tracked under the SaConst.SVIP element; the rest of the flow is the same as a recharge
        // item click.
        onRechargeItemClick(view, chapterInfo, item, SaConst.SVIP, threePayInfo, coinResultName, sourcePage, paySuccessListener);
    }

    /**
     * Click (or, with expose, exposure) of the pay wall's recharge panel: the element's sensors
     * data (forced by the caller, or none) and the position data of the clicked item. actLeftTime,
     * the seconds left of a running activity offer, has no field in the element event and is not
     * sent.
     */
    public static void trackRechargeClick(View view,
                                          BookChapterInfo chapterInfo,
                                          String elementId,
                                          String forceEleSensorsData,
                                          String positionData,
                                          int actLeftTime,
                                          boolean expose) {
        if (chapterInfo == null) {
            return;
        }
        // sourcePage is always sent as 0 here.
        AnalyticsHelper.trackClick(view, chapterInfo, 0, forceEleSensorsData, positionData, elementId, expose);
    }
}
