/*
 * Shows a limited-time recharge discount as a dialog. DialogViewHolder binds a RechargeDiscount to
 * the inflated views. When the dialog is exposed it starts the countdown, sends a cost request,
 * refreshes chapter previews and logs an impression. A buy click registers the holder for pay
 * results and starts payment. A close click shrinks the card toward an anchor view supplied by
 * DiscountCallBack and then reports closure. The binding field is the shared state: it is set in
 * initView and cleared in onDestroy, and the handlers return early while it is null. The outer
 * fragment only sets window behaviour and dismisses on its own clicks.
 */
package com.tormelin.recharge;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.tormelin.AndroidCompatUtils;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsHelper;
import com.tormelin.analytics.SaConst;
import com.tormelin.bookread.text.ChapterPreviewHelper;
import com.tormelin.common.view.CountdownView;
import com.tormelin.common.view.ViewHelper;
import com.tormelin.databinding.DialogRechargeDiscountNotifyBinding;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder;
import com.tormelin.frame.inflate.DialogViewStubHolder;
import com.tormelin.frame.pay.PayUtils;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.mutil.MathUtils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.LimitTimePopVo;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.pay.bundle.BundleResource;
import com.tormelin.utils.ActiveExposeHelper;
import com.tormelin.widgets.CustomCountDowView;

import java.lang.ref.WeakReference;

public class RechargeDiscountNotifyDialog extends BaseDialogFragmentWithViewHolder<RechargeDiscount, RechargeDiscountNotifyDialog.DialogViewHolder> implements View.OnClickListener {

    public static final String TAG9 = "RechargeDiscountNotifyDialog";


    /**
     * Owns the discount card's views and behaviour. It receives data through bindData2 and
     * lifecycle calls such as initView, onExposed and onDestroy, and it hears payment results as a
     * PaySuccessListener.
     */
    public static class DialogViewHolder extends DialogViewStubHolder<RechargeDiscount> implements View.OnClickListener, PayUtils.PaySuccessListener {

        /**
         * Split point of the close animation fraction. Card translation and rotation run only
         * after this fraction, and the inner parts are hidden once twice the fraction passes it,
         * that is after 0.25.
         */
        private static final float DURATION_FEATURE = 0.5f;

        public final RechargeDiscountHelper helper;
        /**
         * Supplies the anchor view for the close animation and receives charge-success results.
         */
        public final DiscountCallBack callBack;
        public DialogRechargeDiscountNotifyBinding binding;
        public Animation scaleOutAnim;
        public BundleResource bundleResource;

        public DialogViewHolder(FragmentActivity activity, RechargeDiscountHelper helper, DiscountCallBack callBack) {
            super(activity, R.layout.dialog_recharge_discount_notify);
            this.bundleResource = new BundleResource(activity, 1);
            // A null helper is replaced by one obtained for the activity, so onDismissed has a
            // helper to notify.
            this.helper = helper == null ? RechargeDiscountHelper.obtain(activity) : helper;
            this.callBack = callBack;
        }

        private void reset() {
        }

        /**
         * Final step of the animated and immediate close paths: closes through notifyClose, then
         * lets the helper inform callbacks with this holder's callBack.
         */
        private void onDismissed() {
            notifyClose();
            if (helper != null) {
                helper.notifyCallBacks(callBack);
            }
        }

        @Override
        public void bindData2(View contentView, RechargeDiscount data) {
            // With null data the views keep whatever text they already had.
            if (data == null) {
                return;
            }

            binding.title.setText(ResourceExtractor.getString(R.string.pop_limit1) + " ");
            binding.subTitle.setText(data.getSubTitle());
            binding.price.setText(data.getPrice());
            binding.priceOrigin.setText(data.getOriginPrice());
            // The discount value is inserted into the pop_limit4 format string.
            binding.discountText.setText(String.format(ResourceExtractor.getString(R.string.pop_limit4), data.getDiscount()));
            ActiveExposeHelper.bindCountdown(data.getActiveData(), binding.countDown);
        }

        /**
         * Animates the card toward the anchor and dismisses when the animation ends. With no
         * binding, no anchor, or an anchor with no visible area, it dismisses at once without
         * animating.
         */
        public final void startCloseAnimation() {
            if (binding == null) {
                onDismissed();
                return;
            }

            View target = binding.mainRoot;
            View toView = callBack.findAnchorView(getData2().getPopVo());
            if (toView == null) { // 先简单处理一下，如果我们传的目的view为空则直接隐藏自身
                onDismissed();
                return;
            }
            Rect globRect = new Rect();
            // getGlobalVisibleRect returns false when no part of the anchor is visible on screen,
            // leaving nothing to fly to.
            boolean self = toView.getGlobalVisibleRect(globRect);
            if (!self) {
                onDismissed();
                return;
            }
            // The centre of the anchor's visible rectangle is the destination of the animation.
            float toX = globRect.centerX();
            float toY = globRect.centerY();
            final ValueAnimator scale = ValueAnimator.ofFloat(1.0f, 0.0f);
            scale.setDuration(800);
            scale.setInterpolator(new AccelerateDecelerateInterpolator());
            // Card centre is its position in the parent plus half its size; dx and dy are the
            // offset from it to the anchor centre.
            float transX = target.getX() + target.getWidth() / 2;
            float transY = target.getY() + target.getHeight() / 2;
            float dx = toX - transX;
            float dy = toY - transY;
            //添加动画事件监听
            WeakReference<DialogViewHolder> holderRef = new WeakReference<>(this);
            // The listeners reach the holder only through a WeakReference, so a running animator
            // does not keep it reachable; once it is collected, updates and the end callback do
            // nothing.
            scale.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                    DialogViewHolder holder = holderRef.get();
                    if (holder == null) {
                        return;
                    }
                    DialogRechargeDiscountNotifyBinding b = holder.binding;
                    // Binding becomes null in onDestroy, and the animator may still tick after
                    // that.
                    if (b == null) {
                        return;
                    }

                    View childAt = b.mainRoot;
                    float value = animation.getAnimatedFraction();
                    //缩小
                    float f = (1.0f - value);
                    // Card scale goes linearly from 1 to 0 over the whole run.
                    childAt.setScaleX(f);
                    childAt.setScaleY(f);
                    float value2 = 0;
                    // value2 stays 0 for the first half, then runs from 0 to 1. At fraction 0.75
                    // it is (0.75 - 0.5) / 0.5 = 0.5, so the card has moved half of dx and dy.
                    if (value > DURATION_FEATURE) {
                        value2 = (value - DURATION_FEATURE) / (1.0f - DURATION_FEATURE);
                    }
                    //位移
                    float moveX = dx * value2;
                    float moveY = dy * value2;
                    //透明化
                    float alpha = 1.0f - value / 2f;
                    // Alpha only falls to 0.5 at the end, since it is 1 - value / 2.
                    childAt.setAlpha(alpha);
                    childAt.setTranslationX(moveX);
                    childAt.setTranslationY(moveY);
                    //旋转
                    float angle1 = (float) MathUtils.angle(dx, dy, 1, 0);
                    // The angle is folded into -90..90 by shifting 180, then halved and negated.
                    // For 120 this gives -60, then -30, then 30, which is applied in proportion to
                    // value2.
                    if (angle1 > 90) {
                        angle1 = angle1 - 180;
                    }
                    if (angle1 < -90) {
                        angle1 = angle1 + 180;
                    }
                    angle1 = angle1 / 2;
                    angle1 = -angle1;
                    final float angle = angle1 * value2;

                    childAt.setRotation(angle);

                    // True once value exceeds 0.25. From then on the title group, countdown,
                    // action group and close icon are hidden.
                    boolean isShowEndAnim = value * 2 > DURATION_FEATURE;
                    b.groupTitle.setVisibility(isShowEndAnim ? View.INVISIBLE : View.VISIBLE);
                    b.countDown.setVisibility(isShowEndAnim ? View.INVISIBLE : View.VISIBLE);
                    b.groupAction.setVisibility(isShowEndAnim ? View.INVISIBLE : View.VISIBLE);
                    b.closeIm.setVisibility(isShowEndAnim ? View.INVISIBLE : View.VISIBLE);
                    if (!isShowEndAnim) {
                        // Before that point these parts shrink at twice the card's rate: value 0.2
                        // gives scale 0.6, reaching 0 at 0.25.
                        float scaleEnd = (1.0f - value * 2);
                        b.title.setScaleX(scaleEnd);
                        b.title.setScaleY(scaleEnd);

                        b.leftIcon.setScaleX(scaleEnd);
                        b.leftIcon.setScaleY(scaleEnd);
                        b.rightIcon.setScaleX(scaleEnd);
                        b.rightIcon.setScaleY(scaleEnd);

                        b.countDown.setScaleX(scaleEnd);
                        b.countDown.setScaleY(scaleEnd);

                        b.btnBuy.setScaleX(scaleEnd);
                        b.btnBuy.setScaleY(scaleEnd);
                        b.bgBtn.setScaleX(scaleEnd);
                        b.bgBtn.setScaleY(scaleEnd);
                        b.bgBtn1.setScaleX(scaleEnd);
                        b.bgBtn1.setScaleY(scaleEnd);

                        b.closeIm.setScaleX(scaleEnd);
                        b.closeIm.setScaleY(scaleEnd);
                    }
                }
            });
            scale.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationEnd(@NonNull Animator animation) {
                    DialogViewHolder holder = holderRef.get();
                    if (holder == null) {
                        return;
                    }
                    // Dismissal happens only when the animation ends; onAnimationCancel does
                    // nothing.
                    dismissHolder(holder);
                }

                @Override
                public void onAnimationStart(@NonNull Animator animation) {

                }

                @Override
                public void onAnimationCancel(@NonNull Animator animation) {

                }

                @Override
                public void onAnimationRepeat(@NonNull Animator animation) {

                }
            });
            scale.start();
            return;
        }

        /**
         * Calls onDismissed on the given holder; the end listener passes the weakly held holder
         * here.
         */
        public static void dismissHolder(DialogViewHolder holder) {
            holder.onDismissed();
        }

        /**
         * Without data or binding a close click does nothing, and the dialog stays open.
         */
        public final void onCloseClicked() {
            if (getData2() == null) {
                return;
            }
            if (binding == null) {
                return;
            }
            startCloseAnimation();
        }

        public final void trackDialogShow() {
            RechargeDiscount discount = getData2();
            if (discount == null) {
                return;
            }

            DialogRechargeDiscountNotifyBinding b = binding;
            if (b == null) {
                return;
            }

            // Reports the exposure with the countdown's remaining seconds and the discount's track
            // data under the discount popup id.
            AnalyticsHelper.trackRechargeExpose(b.rootLayout, null, b.countDown.getRemainingSeconds(), discount.getTrackData(), SaConst.DiscountPop.id);
        }

        public final void submitCostRequest() {
            RechargeDiscount discount = getData2();
            if (discount == null) {
                return;
            }
            // Only discounts that carry costInfo send the request.
            if (discount.costInfo == null) {
                return;
            }
            NetWriter netWriter = new NetWriter();
            netWriter.append("costKey", discount.costInfo.costKey);
            // The request sends costKey, tagged 3727 and forced to pull. No callback is set, so
            // the response is not handled here.
            HttpHelper.Builder<ProtocolData.BaseResponse> urlBuilder = HttpBuilderFactory.<ProtocolData.BaseResponse>createBuilder(HttpHelper.Companion).setDataClass(ProtocolData.BaseResponse.class)
                    .setTag(3727).setUrlBuilder(netWriter);
            urlBuilder.setForcePull(true);
            urlBuilder.get();
        }

        @Override
        public void onExposed() {
            if (binding == null) {
                return;
            }

            RechargeDiscount discount = getData2();
            if (discount == null) {
                return;
            }
            ActiveExposeHelper.expose(discount.getActiveData(), binding.countDown);

            submitCostRequest();

            ChapterPreviewHelper.refresh();

            trackDialogShow();
        }

        @Override
        public void onInflatedReady() {

        }

        @Override
        public void initView(@NonNull View contentView) {
            com.syreno.android.compat.CdViewCompat.setupView(contentView);

            binding = DialogRechargeDiscountNotifyBinding.bind(contentView);

            // Context used for the animation and the drawables below.
            Context appContext = getContext2();

            // 划线价
            binding.priceOrigin.getPaint().setStrikeThruText(true);

            // 关闭动画
            scaleOutAnim = AnimationUtils.loadAnimation(appContext, R.anim.scale_out_from_center);

            // 设置标题字体渐变色
            binding.title.setTextColors(
                    new int[]{
                            Color.parseColor("#ffcd47"),
                            Color.parseColor("#fffadd"),
                            Color.parseColor("#ffcd47")
                    },
                    new float[]{
                            0.2f,
                            0.5f,
                            0.8f
                    });

            // 购买按钮背景
            GradientDrawable buyBtnBg = ViewHelper.createRoundDrawable(appContext, true, Utils.dpToPx(23));
            buyBtnBg.setColors(
                    new int[]{
                            Color.parseColor("#ff5a92"),
                            Color.parseColor("#ff693a")
                    });
            buyBtnBg.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            binding.bgBtn.setBackground(buyBtnBg);

            // 购买按钮发光特效
            GradientDrawable gradientDrawable = ViewHelper.createRoundDrawable(appContext, true, Utils.dpToPx(FrameConst.appContext, 16f));
            gradientDrawable.setColors(new int[]{
                    Color.parseColor("#33ffffff"),
                    Color.parseColor("#00ffffff")
            });
            gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            binding.bgBtn1.setBackground(gradientDrawable);

            // 倒计时
            binding.countDown.setTimeBgWidth(Utils.dpToPx(FrameConst.appContext, 18));
            // Registered with 1000 as the first argument. Both callbacks are empty, so ticks and
            // the end of the countdown change nothing here.
            binding.countDown.setOnCountdownListener(1000, new CountdownView.CountDownListener<CustomCountDowView>() {
                @Override
                public void onEnd(CustomCountDowView view) {

                }

                @Override
                public void onInterval(CustomCountDowView view, long s) {

                }
            });
            // Both buttons route to the holder's onClick, not the fragment's.
            binding.btnBuy.setOnClickListener(this);
            binding.closeIm.setOnClickListener(this);
        }

        @Override
        public void onDestroy() {
            reset();
            binding = null;
        }

        @Override
        public void onDayModeChanged() {
            DialogRechargeDiscountNotifyBinding b = binding;
            if (b == null) {
                return;
            }
            // Day mode uses a transparent background; night mode uses a translucent dark overlay.
            b.rootLayout.setBackgroundColor(isDayMode() ? 0 : Color.parseColor("#88000000"));
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();

            // Clicks for which Utils.isClickAllowed(id, 800) returns false are dropped before
            // anything else runs.
            if (!Utils.isClickAllowed(id, 800)) {
                return;
            }

            com.syreno.android.compat.CdViewCompat.setupView(v);
            RechargeDiscount discount = getData2();
            if (discount == null) {
                return;
            }

            if (id == R.id.btn_buy) {
                // The holder registers as a pay success listener before payment starts, so
                // onChargeSuccess can reach it.
                PayUtils.addPaySuccessListener(this);
                DiscountPayHelper.startPay(v);
            } else if (id == R.id.close_im) {
                onCloseClicked();
            }
        }

        @Override
        public void onSuccess() {

        }

        @Override
        public void onChargeSuccess(PayUtils.ChargeSuccessResult result) {
            PayUtils.PaySuccessListener callBack = this.callBack;
            if (callBack != null) {
                callBack.onChargeSuccess(result);
            }

            notifyClose();
        }
    }

    /**
     * Host hooks. findAnchorView returns the view the closing card flies to, or null to close at
     * once. Charge results arrive through the inherited PaySuccessListener methods.
     */
    public interface DiscountCallBack extends PayUtils.PaySuccessListener {
        boolean isDiscountVisible();

        void onCloseFromPay(boolean showing);

        @Nullable
        View findAnchorView(LimitTimePopVo popVo);
    }

    @Override
    public boolean isWrapHeight() {
        return true;
    }


    @Override
    public float getDimAmount() {
        return 0.85f;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is not placed at the bottom.
        setGravityBottom(false);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public boolean isDarkModeSupported() {
        return true;
    }

    @Override
    public boolean isDismissOnBack() {
        return false;
    }


}
