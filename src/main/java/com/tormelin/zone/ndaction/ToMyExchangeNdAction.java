/*
 * Handles "tomyexchange" by starting GoodsRemarkActivity with an intent that createIntent builds
 * from the attributes. Unlike the gift actions, it does not reject null attributes and always
 * returns 0.
 */
package com.tormelin.zone.ndaction;

import android.content.Intent;
import android.webkit.WebView;

import com.tormelin.integral.remark.goods.GoodsRemarkActivity;

/**
 * 我的兑换-toMyExchange
 */
public class ToMyExchangeNdAction  extends NdAction {

    public ToMyExchangeNdAction() {
        super(0);
    }

    @Override
    public String getActionName() {
        return "tomyexchange";
    }

    @Override
    public int execute(WebView webview, Entity attrs, NdActionHandler arg) {
        Intent intent = createIntent(attrs, GoodsRemarkActivity.class);
        getActivity().startActivity(intent);
        return 0;
    }

    @Override
    public int executeWithoutView(Entity attrs, NdActionHandler nexthandler) {
        // The view-less path runs the same launch with a null web view.
        return execute(null,attrs,nexthandler);
    }


}
