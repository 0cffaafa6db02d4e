/*
 * Adds order repair and pay-event handling to the payment screen base. onCreate builds an
 * OrderFixWareHouse, attaches it and registers payEvent, and onDestroy undoes both in reverse
 * order, so the warehouse is usable only between those calls. When the warehouse reports unfixed
 * orders, onPriceTextBound fills a tip view whose clickable spans either start an order fix or
 * contact service. A finished fix shows a toast and schedules onPayFinished through the inherited
 * delayed-finish path.
 */
package com.tormelin.pay;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.view.ViewHelper;
import com.tormelin.frame.Utils;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.mvp.IPresent;
import com.tormelin.taghandler.FontCTagHandler;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.ralmetix.app.OrderFixService;
import com.ralmetix.business.OrderFixWareHouse;
import com.ralmetix.event.PayEvent;
import com.ralmetix.event.PayEventBroadcaster;

import java.lang.ref.WeakReference;

public abstract class AbsPay2Activity<P extends IPresent> extends AbsPayActivity<P> {

    public OrderFixWareHouse orderFixWareHouse;
    /**
     * Registered with PayEventBroadcaster for the activity's lifetime. Success and continue both
     * route to onPayFinished, and any Throwable from it is printed instead of reaching the
     * broadcaster.
     */
    public PayEvent payEvent = new PayEvent() {
        @Override
        public void onBack() {
            finish();
        }

        @Override
        public void onSuccess() {
            try {
                onPayFinished();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onContinue() {
            try {
                onPayFinished();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Hides the view when there is nothing to repair. Otherwise it enables link clicks and builds
     * the text through asyncBuildAndSetText, passing only a weak reference so the pending build
     * does not hold the activity.
     */
    public void onPriceTextBound(TextView priceTextView) {
        boolean show = orderFixWareHouse.hasUnfixedOrder();

        priceTextView.setVisibility(show ? View.VISIBLE : View.GONE);

        if (show) {
            priceTextView.setMovementMethod(LinkMovementMethod.getInstance());
            WeakReference<AbsPay2Activity> wr = new WeakReference<>(this);
            com.tormelin.utilfile.view.TextUtils.INSTANCE.asyncBuildAndSetText(priceTextView,
                    () -> getTipsText(wr)
            );
        }
    }

    /**
     * Prefers charge_tips_new with the service email substituted in, and falls back to charge_tips
     * when that string is empty. Returns an empty string when the referenced activity is reported
     * destroyed.
     */
    public final CharSequence getTipsText(WeakReference<AbsPay2Activity> wr) {
        AbsPay2Activity activity = wr.get();
        if (Utils.isActivityDestroyed(activity)) {
            return "";
        }

        String charMsg2 = activity.getResources().getString(R.string.charge_tips_new);

        if (!TextUtils.isEmpty(charMsg2)) {
            String emailStr = activity.getString(R.string.service_email);
            charMsg2 = FormatStringUtils.format(charMsg2, emailStr);
        } else {
            charMsg2 = activity.getResources().getString(R.string.charge_tips);
        }

        CharSequence charMessage = Html.fromHtml(ViewHelper.formatHtml(charMsg2), null, new FontCTagHandler(new FontCTagHandler.OnSpanClickListener() {
            @Override
            public void onSpanClick(View v, int tag) {
                // Span tag 1 starts an order fix and tag 2 opens customer service; any other tag
                // does nothing.
                switch (tag) {
                    case 1:
                        activity.registerCompleteListener();
                        break;
                    case 2:
                        NdActionExecutor.from(activity).contactService();
                        break;
                }
            }
        }));
        return charMessage;
    }

    /**
     * Needs onCreate to have run, since orderFixWareHouse is created there.
     */
    public final void registerCompleteListener() {
        orderFixWareHouse.fixOrder(orderFixCompleteListener);
    }

    /**
     * Runs once fixOrder finishes. It marks the fix done on the warehouse if the warehouse still
     * exists, shows a refresh toast, then reports the payment finished after the inherited delay.
     */
    public OrderFixService.OrderFixCompleteListener orderFixCompleteListener = new OrderFixService.OrderFixCompleteListener() {
        @Override
        public void onComplete() {
            if (orderFixWareHouse != null) {
                orderFixWareHouse.onFixComplete();
            }
            ToastHelper.showToast(getString(R.string.title_refresh_complete));
            postPayFinishedDelayed();
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        orderFixWareHouse = new OrderFixWareHouse(0);
        orderFixWareHouse.attach(this);

        PayEventBroadcaster.register(payEvent);
    }

    @Override
    public void onDestroy() {
        // Undoes onCreate in reverse order.
        PayEventBroadcaster.unregister(payEvent);

        orderFixWareHouse.destroy();

        super.onDestroy();
    }

}
