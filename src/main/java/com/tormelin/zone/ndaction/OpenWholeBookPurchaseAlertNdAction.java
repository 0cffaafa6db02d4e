/*
 * Fetches whole-book purchase info for the bookid parameter and, when the server accepts, shows
 * FullBookBuyPopupWindow2 with that data. Failures are reported as toasts.
 */
package com.tormelin.zone.ndaction;

import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.tormelin.bookread.text.FullBookBuyPopupWindow2;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.ToastHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.frame.Utils;
import com.tormelin.netprotocol.ProtocolData;

public class OpenWholeBookPurchaseAlertNdAction extends NdAction {

    public OpenWholeBookPurchaseAlertNdAction() {
        super(0);
    }

    @Override
    public int execute(WebView webView, Entity ndActionEntity, NdActionHandler handler) {
        String bookid = ndActionEntity.getParameter("bookid");
        // An empty bookid returns -1 without sending a request.
        if (StringUtil.isEmpty(bookid)) {
            return -1;
        }

        // The load is asynchronous, so execute returns 0 before any reply arrives; the popup is
        // built later inside onPulled.
        FullBookBuyPopupWindow2.loadBuyInfo(bookid, new HttpCallback<ProtocolData.Response_40122>() {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_40122 data) {
                // Null data or a destroyed activity drops the reply with no message. Result state
                // 10000 opens the popup; any other state shows the server's errMsg.
                if (data == null || Utils.isActivityDestroyed(getActivity())) {
                    return;
                }
                if (data.resultState == 10000) {
                    FullBookBuyPopupWindow2 window = new FullBookBuyPopupWindow2(getActivity(), bookid, data, handler);
                    window.show();
                } else {
                    ToastHelper.showToast(data.errMsg);
                }
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable throwable) {
                // Network errors show only the numeric code, for example "errorCode:500".
                ToastHelper.showToast("errorCode:" + errorCode);
            }
        });
        return 0;
    }

    @Override
    public int executeWithoutView(Entity ndActionEntity, NdActionHandler handler) {
        return execute(null, ndActionEntity, handler);
    }

    @Override
    public String getActionName() {
        return "openwholebookpurchasealert";
    }
}
