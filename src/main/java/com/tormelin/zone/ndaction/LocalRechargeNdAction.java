/*
 * Starts the NAPayActivity payment screen from the current activity with request code 645.
 */
package com.tormelin.zone.ndaction;

import android.webkit.WebView;

import com.tormelin.payment.NAPay.NAPayActivity;

public class LocalRechargeNdAction extends NdAction {

    /**
     * Public, so code outside this action can recognise the same request code.
     */
    public static final int rechargeRequestCode = 645;

    public LocalRechargeNdAction() {
        super(0);
    }

    @Override
    public int execute(WebView webView, Entity ndActionEntity, NdActionHandler handler) {
        NAPayActivity.start(getActivity(), rechargeRequestCode);
        return 0;
    }

    @Override
    public int executeWithoutView(Entity ndActionEntity, NdActionHandler handler) {
        return execute(null, ndActionEntity, handler);
    }

    @Override
    public String getActionName() {
        return "localrecharge";
    }
}
