package com.tormelin.recharge;

import android.view.View;

import com.tormelin.R;
import com.tormelin.frameutil.ActionFactory;

public final class DiscountPayHelper {
    /** Runs the pay action the buy button carries as its click data. */
    public static void startPay(View buyButton) {
        Object action = buyButton.getTag(R.id.style_click_wrap_data);
        if (action instanceof String) {
            ActionFactory.executeAction(buyButton, (String) action);
        }
    }
}
