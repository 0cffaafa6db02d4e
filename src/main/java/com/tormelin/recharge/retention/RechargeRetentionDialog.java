/*
 * Shows a recharge retention offer that compares a left and a right ticket-return option from a
 * Response_3709, each with a localized price, an optional base number and up to two extra rows,
 * plus a countdown. initView must run first because it creates the binding and the
 * CountDownHelper; bindData2 returns early without them. onExposed starts the countdown when
 * seconds is positive and always records a recharge exposure. A pay tap delegates to the injected
 * buyClickListener and then closes. A close tap reports the remaining seconds to the retention
 * close listener, calls the cancel listener and then closes, while countdown expiry closes with no
 * callbacks.
 */
package com.tormelin.recharge.retention;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.tormelin.AndroidCompatUtils;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsHelper;
import com.tormelin.analytics.SaConst;
import com.tormelin.bookread.text.ExitReadingPopupWindow;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.databinding.RechargeRetentionLayoutBinding;
import com.tormelin.frame.activity.DarkModeAvailable;
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder;
import com.tormelin.frame.inflate.DialogViewStubHolder;
import com.tormelin.frameutil.SpanHelper;
import com.tormelin.localprice.LocalPriceHelper;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.GradientDrawableFactory;

import java.lang.ref.WeakReference;

/**
 * The fragment only sets window behaviour: it wraps content height, returns false from
 * isDismissOnBack and dismisses on any click routed to it. Content and logic sit in
 * DialogViewHolder.
 */
public class RechargeRetentionDialog extends BaseDialogFragmentWithViewHolder<ProtocolData.Response_3709, RechargeRetentionDialog.DialogViewHolder> implements View.OnClickListener {

    public static final String PAGE_NAME = "recharge_remain";

    @Override
    public boolean isWrapHeight() {
        return true;
    }

    @Override
    public boolean isDismissOnBack() {
        return false;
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
     * The setters must be called before binding or exposure to take effect. chapterInfo is read
     * only for the exposure tracking.
     */
    public static class DialogViewHolder extends DialogViewStubHolder<ProtocolData.Response_3709> {
        public String localPriceCode;
        public RechargeRetentionLayoutBinding binding;
        public CountDownHelper countDownHelper;
        public View.OnClickListener buyClickListener;
        public RechargeRetentionHelper.RetentionCloseListener retentionCloseListener;
        public ExitReadingPopupWindow.Listener cancelListener;
        public BookChapterInfo chapterInfo;

        public DialogViewHolder(FragmentActivity owner) {
            super(owner,R.layout.recharge_retention_layout);
        }

        /**
         * With no data, nothing happens, not even closing. Without a countdown helper the listener
         * receives 0 seconds. The order is retention close, then cancel, then closeListener.
         */
        private void closeWithCallback() {
            ProtocolData.Response_3709 response = getData2();
            if(response == null){
                return;
            }
            if (retentionCloseListener != null) {
                retentionCloseListener.onRetentionClose(countDownHelper == null ? 0 : countDownHelper.getRemainingSeconds(), response);
            }

            if (cancelListener != null) {
                cancelListener.onCancel();
            }

            if (closeListener != null) {
                closeListener.onClose();
            }
        }

        /**
         * Closes without calling the retention listener or the cancel listener. Countdown expiry
         * goes through this path.
         */
        public final void dismissDialog() {
            if (closeListener != null) {
                closeListener.onClose();
            }
        }

        @Override
        public void bindData2(View root, ProtocolData.Response_3709 response3709) {
            if (response3709 == null || binding == null) {
                return;
            }

            binding.titleTv.setText(response3709.title);
            binding.titleTv.setVisibility(TextUtils.isEmpty(response3709.title) ? View.GONE : View.VISIBLE);

            binding.tip.setText(response3709.remark);

            Context context = binding.getRoot().getContext();

            // A count counts as present only when it is non-empty and not the literal "0"; "0.0"
            // would still count. With a base number, the extra row comes first and the free card
            // second. Without a base number, the free card comes first. At most two slots get
            // filled, and i counts them. For example, base "100", ext "20" and free "0" put ext in
            // slot 0 and leave i at 1.
            if (response3709.rightTicketReturn != null) {
                TextView[] rightNumsArray = new TextView[]{binding.rightExtText1, binding.rightExtText2};
                TextView[] rightTxtsArray = new TextView[]{binding.rightExtTitle1, binding.rightExtTitle2};

                boolean rightHasBase = !StringUtil.isEmpty(response3709.rightTicketReturn.baseNum)
                    && !"0".equals(response3709.rightTicketReturn.baseNum);
                boolean rightHasExt = !StringUtil.isEmpty(response3709.rightTicketReturn.extNum)
                    && !"0".equals(response3709.rightTicketReturn.extNum);
                boolean rightHasFree = !StringUtil.isEmpty(response3709.rightTicketReturn.freeCardNum)
                    && !"0".equals(response3709.rightTicketReturn.freeCardNum);

                int i = 0;

                if (rightHasBase) {
                    if (rightHasExt) {
                        rightNumsArray[i].setText(response3709.rightTicketReturn.extNum);
                        rightTxtsArray[i].setText(response3709.rightTicketReturn.extTitle);
                        i++;
                    }

                    if (rightHasFree) {
                        rightNumsArray[i].setText(response3709.rightTicketReturn.freeCardNum);
                        rightTxtsArray[i].setText(response3709.rightTicketReturn.freeCardTitle);
                        i++;
                    }

                } else {
                    if (rightHasFree) {
                        rightNumsArray[i].setText(response3709.rightTicketReturn.freeCardNum);
                        rightTxtsArray[i].setText(response3709.rightTicketReturn.freeCardTitle);
                        i++;
                    }

                    if (rightHasExt) {
                        rightNumsArray[i].setText(response3709.rightTicketReturn.extNum);
                        rightTxtsArray[i].setText(response3709.rightTicketReturn.extTitle);
                        i++;
                    }
                }

                // Slots at or beyond i are hidden, so values from an earlier bind do not show.
                // Titles use size 23 when exactly one row is filled and 19 otherwise.
                for (int j = 0; j < rightNumsArray.length; j++) {
                    rightNumsArray[j].setVisibility(j < i ? View.VISIBLE : View.GONE);
                    rightTxtsArray[j].setVisibility(j < i ? View.VISIBLE : View.GONE);
                    rightTxtsArray[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.convertDimension(i == 1 ? 23 : 19));
                }

                CharSequence priceSpannable;
                // The server title is the price text. It is localized only when localPriceCode is
                // set, and then its decimal part is styled with a 1.3 factor.
                String priceText = response3709.rightTicketReturn.title;
                if (!StringUtil.isEmpty(localPriceCode)) {
                    priceText = LocalPriceHelper.INSTANCE.getPriceText(priceText, localPriceCode, 0);
                }
                priceSpannable = SpanHelper.applyDecimalSpan(
                    context,
                    priceText,
                    1.3f,
                    0,
                    1
                );
                binding.rightPriceTv.setText(priceSpannable);

                binding.rightBaseNum.setVisibility(rightHasBase ? View.VISIBLE : View.GONE);
                if (rightHasBase) {
                    binding.rightBaseNum.setText(SpanHelper.applyDecimalSpan(context, response3709.rightTicketReturn.baseNum, 1.17f, 0, 1));
                }
            }

            // The slot order matches the right side. Unlike the right side, the title sizes are
            // left unchanged and every number slot is struck through.
            if (response3709.leftTicketReturn != null) {
                TextView[] leftNumsArray = new TextView[]{binding.leftExtNum, binding.leftExtNum1};
                TextView[] leftTxtsArray = new TextView[]{binding.leftExtTitle, binding.leftExtTitle1};

                boolean leftHasBase = !StringUtil.isEmpty(response3709.leftTicketReturn.baseNum)
                    && !"0".equals(response3709.leftTicketReturn.baseNum);
                boolean leftHasExt = !StringUtil.isEmpty(response3709.leftTicketReturn.extNum)
                    && !"0".equals(response3709.leftTicketReturn.extNum);
                boolean leftHasFree = !StringUtil.isEmpty(response3709.leftTicketReturn.freeCardNum)
                    && !"0".equals(response3709.leftTicketReturn.freeCardNum);

                int i = 0;

                if (leftHasBase) {
                    if (leftHasExt) {
                        leftNumsArray[i].setText(response3709.leftTicketReturn.extNum);
                        leftTxtsArray[i].setText(response3709.leftTicketReturn.extTitle);
                        i++;
                    }

                    if (leftHasFree) {
                        leftNumsArray[i].setText(response3709.leftTicketReturn.freeCardNum);
                        leftTxtsArray[i].setText(response3709.leftTicketReturn.freeCardTitle);
                        i++;
                    }

                } else {
                    if (leftHasFree) {
                        leftNumsArray[i].setText(response3709.leftTicketReturn.freeCardNum);
                        leftTxtsArray[i].setText(response3709.leftTicketReturn.freeCardTitle);
                        i++;
                    }

                    if (leftHasExt) {
                        leftNumsArray[i].setText(response3709.leftTicketReturn.extNum);
                        leftTxtsArray[i].setText(response3709.leftTicketReturn.extTitle);
                        i++;
                    }
                }

                for (int j = 0; j < leftNumsArray.length; j++) {
                    leftNumsArray[j].setVisibility(j < i ? View.VISIBLE : View.GONE);
                    leftTxtsArray[j].setVisibility(j < i ? View.VISIBLE : View.GONE);
                    // The strike-through is reapplied on every bind. It is also set on leftExtNum
                    // in initView.
                    leftNumsArray[j].getPaint().setStrikeThruText(true);
                }

                CharSequence priceSpannable;
                String priceText = response3709.leftTicketReturn.title;
                if (!StringUtil.isEmpty(localPriceCode)) {
                    priceText = LocalPriceHelper.INSTANCE.getPriceText(priceText, localPriceCode, 0);
                }
                priceSpannable = SpanHelper.applyDecimalSpan(
                    context,
                    priceText,
                    1.3f,
                    0,
                    1
                );
                binding.leftPriceTv.setText(priceSpannable);

                binding.leftBaseNum.setVisibility(leftHasBase ? View.VISIBLE : View.GONE);
                if (leftHasBase) {
                    // Unlike the right side, the left base number is styled with
                    // applyIntegerSpanWithColor in white.
                    binding.leftBaseNum.setText(SpanHelper.applyIntegerSpanWithColor(context, response3709.leftTicketReturn.baseNum, 1.17f, Color.WHITE));
                }
            }
        }

        /**
         * The countdown view's visibility and start go through the helper, so nothing is shown or
         * started when the helper is null. The exposure is tracked whatever the seconds value.
         */
        @Override
        public void onExposed() {
            ProtocolData.Response_3709 data = getData2();
            if (data == null) {
                return;
            }

            boolean isValidity = data.seconds > 0;
            if (countDownHelper != null) {
                countDownHelper.setVisibility(isValidity ? View.VISIBLE : View.GONE);
                if (isValidity) {
                    countDownHelper.start(data.seconds);
                }
            }

            AnalyticsHelper.trackRechargeExpose(AndroidCompatUtils.getActivity(getView2()), chapterInfo, 0, data.recharegeSensorsData, SaConst.RECHARGE_RETENTION.id);
        }

        public void setBuyClickListener(View.OnClickListener buyClickListener) {
            this.buyClickListener = buyClickListener;
        }

        public void setRetentionCloseListener(RechargeRetentionHelper.RetentionCloseListener retentionCloseListener) {
            this.retentionCloseListener = retentionCloseListener;
        }

        public void setCancelListener(ExitReadingPopupWindow.Listener listener) {
            cancelListener = listener;
        }

        /**
         * This must be set before bindData2, because the price text is localized only while
         * binding.
         */
        public void setLocalPriceCode(String localPriceCode) {
            this.localPriceCode = localPriceCode;
        }

        @Override
        public void initView(View root) {
            binding = RechargeRetentionLayoutBinding.bind(root);

            Activity activity = AndroidCompatUtils.getActivity(root);

            // The weak reference keeps a running countdown from holding this holder. Expiry does
            // nothing once the holder is collected.
            final WeakReference<DialogViewHolder> holderRef = new WeakReference<>(this);
            countDownHelper = new CountDownHelper((FragmentActivity) activity, binding.countDownLayout, new CountDownHelper.ICountDown() {

                @Override
                public void onCountDownFinished() {
                    DialogViewHolder vh = holderRef.get();
                    if (vh == null) {
                        return;
                    }

                    vh.dismissDialog();
                }
            });

            // Gives the pay button a gradient background with a 25 dp corner radius.
            GradientDrawable gd = GradientDrawableFactory.create(getContext2(),new int[]{Color.parseColor("#ff693a"),Color.parseColor("#ff5a92")},GradientDrawable.Orientation.RIGHT_LEFT);
            gd.setCornerRadius(Utils.dpToPxCtx(25.0f));
            binding.btnPay.setBackground(gd);

            // The night mask is visible only when the activity implements DarkModeAvailable and
            // reports that it is not in day mode.
            if (activity instanceof DarkModeAvailable) {
                boolean dayMode = ((DarkModeAvailable) activity).isDayMode();
                binding.nightMask.setVisibility(dayMode ? View.GONE : View.VISIBLE);
            } else {
                binding.nightMask.setVisibility(View.GONE);
            }

            binding.leftExtNum.getPaint().setFlags(binding.leftExtNum.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            binding.closeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeWithCallback();
                }
            });

            binding.btnPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The debounce is keyed by the view's hashCode with a 1000 window. Unlike the
                    // close tap, a buy tap closes even when there is no data or no buy listener.
                    if (!com.tormelin.frame.Utils.isClickAllowed(v.hashCode(),1000)) {
                        return;
                    }

                    if (buyClickListener != null) {
                        buyClickListener.onClick(v);
                    }

                    if (closeListener != null) {
                        closeListener.onClose();
                    }
                }
            });
        }

        /**
         * Stops the countdown so it cannot fire dismissDialog after destruction. The binding is
         * kept.
         */
        @Override
        public void onDestroy() {
            if (countDownHelper != null) {
                countDownHelper.stop();
            }
        }
    }
}
