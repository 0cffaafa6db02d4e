/*
 * Opens CoinBundleActivity with the action's paysource and bookid parameters copied into the
 * page-source and book-id keys that PayActivity and CoinShopActivity define. Only a null entity
 * returns -1; missing parameters are passed on as whatever getParameter returns.
 */
package com.tormelin.zone.ndaction;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.tormelin.pay.bundle.CoinBundleActivity;
import com.tormelin.pay.shop.CoinShopActivity;
import com.ralmetix.app.PayActivity;

public class ToCoinPackDetailNdAction extends NdAction {
    public ToCoinPackDetailNdAction() {
        super(0);
    }

    @Override
    public int execute(WebView view, Entity entity, NdActionHandler handler) {
        if (entity == null)
            return -1;

        Intent intent = createIntent(entity, CoinBundleActivity.class);

        Bundle bundle = new Bundle();
        
        bundle.putString(PayActivity.PAGE_SOURCE_KEY, entity.getParameter("paysource"));
        bundle.putString(CoinShopActivity.BOOK_ID_KEY, entity.getParameter("bookid"));
        intent.putExtras(bundle);
        
        // startActivity is used, not startActivityForResult, so no result comes back to this
        // action.
        getActivity().startActivity(intent);
        return 0;
    }

    @Override
    public int executeWithoutView(Entity entity, NdActionHandler handler) {
        return execute(null, entity, handler);
    }

    @Override
    public String getActionName() {
        return "tocoinpackdetail";
    }
}
