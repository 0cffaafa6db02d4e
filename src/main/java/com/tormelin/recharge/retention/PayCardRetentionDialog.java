/*
 * Shows a retention offer built from a Response_3709, with a left and a right coin bundle card, a
 * countdown, a buy button and a close image. initView must run first because it creates the
 * binding, both CoinBundleViewHolders and the CountDownHelper that the other methods use.
 * bindData2 fills the two cards and the corner mark, and onExposed starts the countdown and posts
 * the exposure analytics. A buy tap registers the pay listener, records the click, then either
 * runs the response's action string or pays for the right card, and closes. A close tap tells the
 * retention close and cancel listeners first and then closes, while countdown expiry closes
 * without calling either of them.
 */
package com.tormelin.recharge.retention;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tormelin.AndroidCompatUtils;
import com.tormelin.R;
import com.tormelin.analytics.SaConst;
import com.tormelin.bookread.text.ExitReadingPopupWindow;
import com.tormelin.bookread.text.rewards.RetentionRechargeCountDownCenter;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.common.view.ViewHelper;
import com.tormelin.databinding.PayCardRetentionLayoutBinding;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder;
import com.tormelin.frame.inflate.DialogViewStubHolder;
import com.tormelin.frame.pay.PayUtils;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.pay.bundle.BundleResource;
import com.tormelin.pay.bundle.CardInfoWrapper;
import com.tormelin.pay.bundle.CoinBundleViewHolder;
import com.tormelin.pay.shop.CoinDataHelper;
import com.tormelin.tracking.TrackPositionHelper2;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.ndaction.RequestPayNdAction;

import java.lang.ref.WeakReference;

/**
 * The fragment only sets window behaviour: it wraps content height, returns false from
 * isDismissOnBack, dims the background at 0.85 and dismisses on any click routed to it. All
 * content and logic live in DialogViewHolder.
 */
public class PayCardRetentionDialog extends BaseDialogFragmentWithViewHolder<ProtocolData.Response_3709, PayCardRetentionDialog.DialogViewHolder> implements View.OnClickListener {

    public static final String TAG10 = "PayCardRetentionDialog";

    @Override
    public boolean isWrapHeight() {
        return true;
    }

    @Override
    public boolean isDismissOnBack() {
        return false;
    }

    @Override
    public float getDimAmount() {
        return 0.85f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setGravityBottom(false);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public boolean isDarkModeSupported() {
        return true;
    }

    /**
     * Listeners are injected through the setters before the dialog is shown and are read only when
     * the user buys or closes. The binding and the helpers exist only after initView.
     */
    public static class DialogViewHolder extends DialogViewStubHolder<ProtocolData.Response_3709> implements View.OnClickListener {
        public PayCardRetentionLayoutBinding binding;
        public CountDownHelper countDownHelper;
        public BundleResource bundleResource;
        public CoinBundleViewHolder leftCoinBundle;
        public CoinBundleViewHolder rightCoinBundle;
        public ExitReadingPopupWindow.Listener cancelListener;
        public RechargeRetentionHelper.RetentionCloseListener retentionCloseListener;
        public PayUtils.PaySuccessListener paySuccessListener;

        public DialogViewHolder(FragmentActivity owner) {
            super(owner, R.layout.pay_card_retention_layout);
            // Built in the constructor so it already exists when initView creates the two
            // CoinBundleViewHolders, which share this one instance.
            bundleResource = new BundleResource(owner, 1);
        }

        private void stopCountDown() {
            if (countDownHelper != null) {
                countDownHelper.stop();
            }
        }

        /**
         * Returns silently when there is no data or when onDestroy has already cleared the
         * binding. The retention close listener is told only when a countdown helper exists, and
         * it receives the seconds left plus the response. The cancel listener runs either way.
         * This method does not close the dialog; onClick calls closeListener afterwards.
         */
        private void notifyCancelled() {
            ProtocolData.Response_3709 data2 = getData2();
            if (data2 == null) {
                return;
            }

            if (binding == null) {
                return;
            }

            if (retentionCloseListener != null) {
                if (countDownHelper != null) {
                    int seconds = countDownHelper.getRemainingSeconds();
                    retentionCloseListener.onRetentionClose(seconds, data2);
                }
            }

            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        }

        // shown: exposure event, otherwise click event
        private void reportExposureEvent(boolean shown) {
            // Starts from the server-supplied sensoresData JSON. If parsing throws or gives null,
            // a pooled JSONObject is cleared and used instead, so keys from an earlier use cannot
            // leak in. For example, sensoresData {"a":1} with 42 seconds left becomes
            // {"a":1,"element_type":3,"countdown":42}.
            ProtocolData.Response_3709 data = getData2();
            if (data == null) {
                return;
            }

            JSONObject json;
            try {
                json = JSON.parseObject(data.sensoresData);
            } catch (Exception e) {
                e.printStackTrace();
                json = null;
            }

            if (json == null) {
                json = ObjectPoolCenter.getInstance(JSONObject.class).create();
                json.clear();
            }

            // The seconds are read at the moment of reporting, so a click event records how much
            // time was left when the user tapped buy.
            int countdown = countDownHelper.getRemainingSeconds();

            json.put("element_type", 3);
            json.put("countdown", countdown);

            // The JSON is serialized before the object goes back to the pool, so the string stays
            // valid after the release.
            String sensorsData = json.toJSONString();
            ObjectPoolCenter.getInstance(JSONObject.class).release(json);

            if (shown) {
                TrackPositionHelper2.trackExposure(binding.getRoot(), sensorsData, SaConst.PAY_CARD_RETENTION.id);
            } else {
                TrackPositionHelper2.trackClick(binding.getRoot(), null, sensorsData, SaConst.PAY_CARD_RETENTION.id);
            }
        }

        /**
         * Skipped when there is no countdown helper. Otherwise it forwards the remaining seconds
         * with element type 3 under the same element id as the exposure event.
         */
        private void reportCountDownEvent() {
            ProtocolData.Response_3709 data2 = getData2();
            if (data2 == null) {
                return;
            }

            if (countDownHelper != null) {
                int seconds = countDownHelper.getRemainingSeconds();
                RetentionRechargeCountDownCenter.reportCountDown(binding.getRoot(), seconds, data2, SaConst.PAY_CARD_RETENTION.id, 3);
            }
        }

        /**
         * The left card's cardValidityType is set to 0 in place on the response object, so any
         * other reader of the same response also sees 0. The corner mark is hidden whenever the
         * right card or its mark is absent, so a mark from earlier data does not stay on screen.
         * This method relies on initView having set binding.
         */
        @Override
        public void bindData2(View root, ProtocolData.Response_3709 response3709) {
            if (response3709 == null) {
                return;
            }

            if (leftCoinBundle != null) {
                CardInfo leftBonusRetention = response3709.leftBonusRetention;
                leftBonusRetention.cardValidityType = 0;
                leftCoinBundle.setData2(new CardInfoWrapper(leftBonusRetention, false));
            }
            if (rightCoinBundle != null) {
                rightCoinBundle.setData2(new CardInfoWrapper(response3709.rightBonusRetention,false));
            }
            binding.btnBuy.setText(ResourceExtractor.getString(R.string.btn_buy_now));
            binding.title.setText(response3709.title);

            if (response3709.rightBonusRetention != null && !TextUtils.isEmpty(response3709.rightBonusRetention.cornerMark)){
                binding.specialCorner.setVisibility(View.VISIBLE);
                binding.specialCorner.setText(response3709.rightBonusRetention.cornerMark);
            }else {
                binding.specialCorner.setVisibility(View.GONE);
            }
        }

        /**
         * Closes only through the base closeListener and notifies neither the retention listener
         * nor the cancel listener. The countdown expiry callback uses it.
         */
        public final void invokeOnClose() {
            if (closeListener != null) {
                closeListener.onClose();
            }
        }

        /**
         * The countdown layout is shown and started only when seconds is above 0. With 0 or a
         * negative value it is hidden and nothing starts. The analytics run later through
         * FrameConst.post, and the binding check inside skips them if onDestroy ran before the
         * posted task did.
         */
        @Override
        public void onExposed() {
            ProtocolData.Response_3709 data = getData2();
            boolean isValidity = data.seconds > 0;
            binding.countDownLayout.getRoot().setVisibility(isValidity ? View.VISIBLE : View.GONE);
            if (isValidity) {
                if (countDownHelper != null) {
                    countDownHelper.start(data.seconds);
                }
            }

            FrameConst.post(new Runnable() {
                @Override
                public void run() {
                    if (binding == null) {
                        return;
                    }
                    reportExposureEvent(true);
                    reportCountDownEvent();
                }
            });
        }

        public void setRetentionCloseListener(RechargeRetentionHelper.RetentionCloseListener retentionCloseListener) {
            this.retentionCloseListener = retentionCloseListener;
        }

        public void setCancelListener(ExitReadingPopupWindow.Listener listener) {
            cancelListener = listener;
        }

        public void setPaySuccessListener(PayUtils.PaySuccessListener paySuccessListener) {
            this.paySuccessListener = paySuccessListener;
        }

        @Override
        public void initView(View root) {
            // This activity is later cast to FragmentActivity for the CountDownHelper.
            Activity activity = AndroidCompatUtils.getActivity(root);
            binding = PayCardRetentionLayoutBinding.bind(root);

            final Context context = getContext2();

            int[] colors = new int[]{
                Color.parseColor("#007D7D7D"),
                Color.parseColor("#885E5474")
            };
            binding.shadowMask.setBackground(GradientDrawableFactory.create(context, colors, GradientDrawable.Orientation.LEFT_RIGHT));
            leftCoinBundle = new CoinBundleViewHolder(binding.leftView,bundleResource);
            rightCoinBundle = new CoinBundleViewHolder(binding.rightView,bundleResource);

            // A fill-and-stroke style with stroke width 1 thickens the title glyphs.
            Paint tp = binding.title.getPaint();
            tp.setStrokeWidth(1.0f);
            tp.setStyle(Paint.Style.FILL_AND_STROKE);
            GradientDrawable gd = ViewHelper.createRoundDrawable(context,true,Utils.dpToPx(23f));
            gd.setColors(new int[]{Color.parseColor("#ff5a92"),Color.parseColor("#ff693a")});
            gd.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);

            binding.btnBuy.setBackground(gd);

            // The countdown callback holds the holder only weakly, so a pending countdown does not
            // keep it alive. If the holder has been collected, expiry does nothing.
            final WeakReference<DialogViewHolder> holderRef = new WeakReference<>(this);
            countDownHelper = new CountDownHelper((FragmentActivity) activity, binding.countDownLayout, new CountDownHelper.ICountDown() {

                @Override
                public void onCountDownFinished() {
                    DialogViewHolder vh = holderRef.get();
                    if (vh == null) {
                        return;
                    }

                    vh.invokeOnClose();
                }
            });

            // setCornerRadii takes x/y pairs in the order top-left, top-right, bottom-right,
            // bottom-left. Only the top-left and bottom-right corners get the radius; the other
            // two stay square.
            float radius = Utils.convertDimension(FrameConst.appContext,6);
            GradientDrawable drawable = GradientDrawableFactory.create(context, Color.parseColor("#fcdaaa"),0,0,0);
            drawable.setCornerRadii(new float[]{radius,radius,0f,0f,radius,radius,0f,0f});
            ViewCompat.setBackground(binding.specialCorner,drawable);

            // Both views route to this holder's onClick, which branches on the view id.
            binding.btnBuy.setOnClickListener(this);
            binding.closeIm.setOnClickListener(this);
        }

        /**
         * Clearing binding is what makes notifyCancelled and the posted exposure task return early
         * after destruction.
         */
        @Override
        public void onDestroy() {
            if (countDownHelper != null) {
                countDownHelper.stop();
            }

            stopCountDown();
            binding = null;
        }

        /**
         * Utils.isClickAllowed is keyed by view id with an 800 window, which drops rapid repeat
         * taps. Any tap is ignored when there is no data.
         */
        @Override
        public void onClick(View v) {
            int id = v.getId();

            if (!Utils.isClickAllowed(id, 800)) {
                return;
            }

            Activity activity = AndroidCompatUtils.getActivity(v);
            ProtocolData.Response_3709 data = getData2();
            if(data == null){
                return;
            }

            if (R.id.btn_buy == id) {
                // Before the purchase starts, the pay listener is registered and the static
                // pending fields on RequestPayNdAction are filled with "retain" and an
                // element_type 3 JSON.
                PayUtils.addPaySuccessListener(paySuccessListener);
                reportExposureEvent(false);

                RequestPayNdAction.pendingCustomData = "retain";
                JSONObject json = ObjectPoolCenter.getInstance(JSONObject.class).create();
                json.put("element_type", 3);
                RequestPayNdAction.pendingSensorsData = json;

                // A non-empty ndAction takes priority and also sets the pending element id.
                // Otherwise the right card is paid for directly. If that card is null, nothing is
                // bought, but the dialog still closes below.
                if (!StringUtil.isEmpty(data.ndAction) ) {
                        RequestPayNdAction.pendingElementId = SaConst.PAY_CARD_RETENTION.id;
                        ActionFactory.executeAction(v, data.ndAction);
                }else{
                    if ( data.rightBonusRetention != null ) {
                        CoinDataHelper.payCard(activity, data.rightBonusRetention, null, data.paySource,SaConst.PAY_CARD_RETENTION);
                    }
                }

                if (closeListener != null) {
                    closeListener.onClose();
                }
            } else if (R.id.close_im == id) {
                notifyCancelled();

                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        }
    }
}
