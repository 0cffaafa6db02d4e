/*
 * Checks whether a shop item can be redeemed now and sends the redemption through
 * ExchangeDataHelper. The result becomes a toast and is passed on to the listener set by
 * setOnExchangeResultListener. The address set with setAddress is kept across calls, so a later
 * exchange call can go ahead once it is set.
 */
package com.tormelin.integral.exchange;

import android.app.Activity;
import android.text.TextUtils;

import com.tormelin.R;
import com.tormelin.common.ToastHelper;
import com.tormelin.integral.address.AddressInfo;
import com.tormelin.integral.address.ExchangeAddressActivity;
import com.tormelin.netprotocol.ProtocolData;

/**
 * Redeems a confirmed item for points. Goods that are sent need an address first: without one the
 * address page opens (request 10001), and its answer comes back through setAddress.
 */
public class ExchangeHelper {

    public ExchangeDataHelper dataHelper = new ExchangeDataHelper();
    public AddressInfo address;
    public ExchangeDataHelper.IExchangeListener listener;

    public void setAddress(AddressInfo address) {
        this.address = address;
    }

    public void setOnExchangeResultListener(ExchangeDataHelper.IExchangeListener listener) {
        this.listener = listener;
    }

    public void exchange(Activity activity, ProtocolData.JiFenShopItem item) {
        // Virtual items skip the address check. A physical item needs an address whose address
        // text is non-empty; a name or phone alone does not count.
        if (!item.isVirtual() && (address == null || TextUtils.isEmpty(address.address))) {
            ExchangeAddressActivity.launchForResult(activity, 10001);
            return;
        }
        dataHelper.exchange(item, new ExchangeDataHelper.IExchangeListener() {
            @Override
            public void onExchangeResult(boolean success, boolean noCredit, String errMsg) {
                if (success) {
                    ToastHelper.showToast(R.string.exchange_success);
                } else {
                    ToastHelper.showToast(errMsg);
                }
                // The listener is optional; the toast is shown whether or not one is set.
                if (listener != null) {
                    listener.onExchangeResult(success, noCredit, errMsg);
                }
            }
        });
    }
}
