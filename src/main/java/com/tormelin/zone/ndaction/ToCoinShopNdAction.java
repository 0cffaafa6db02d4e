/*
 * Opens the coin shop through PayHelper.toCoinShop with a bundle carrying the bookid and paysource
 * parameters. Both execute paths call openCoinShop, which returns -1 only for a null entity.
 */
package com.tormelin.zone.ndaction;

import android.os.Bundle;
import android.webkit.WebView;

import com.tormelin.pay.PayHelper;
import com.tormelin.pay.shop.CoinShopActivity;
import com.ralmetix.app.PayActivity;

public class ToCoinShopNdAction extends NdAction {
    public ToCoinShopNdAction() {
        super(0);
    }

    @Override
    public int execute(WebView view, Entity entity, NdActionHandler handler) {
        return openCoinShop(entity);
    }

    @Override
    public int executeWithoutView(Entity entity, NdActionHandler handler) {
        return openCoinShop(entity);
    }

    public final int openCoinShop(Entity entity) {
        if (entity == null)
            return -1;

        try {
            // The parsed value is discarded; a non-numeric parameter string only prints a stack
            // trace, and the method carries on.
            Integer.valueOf(entity.getParameterString());
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // bookId stays the empty string only when getParameter throws; whatever it returns
        // otherwise goes into the bundle.
        String bookId = "";
        try {
            bookId = entity.getParameter("bookid");
        } catch (Throwable e) {
        }
            
        String pageSource = entity.getParameter("paysource");
        
        Bundle bundle = new Bundle();
        bundle.putString(CoinShopActivity.BOOK_ID_KEY, bookId);
        bundle.putString(PayActivity.PAGE_SOURCE_KEY, pageSource);
        
        PayHelper.toCoinShop(getActivity(), false, bundle);
        return 0;
    }

    @Override
    public String getActionName() {
        return "tocoinshop";
    }
}
