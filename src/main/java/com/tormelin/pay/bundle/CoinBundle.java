/*
 * Groups the coin bundle screen's contracts. The viewer shows a Response_3708, and the presenter
 * submits a payment for a selected ID.
 */
package com.tormelin.pay.bundle;

import com.tormelin.mvp.IPresent;
import com.tormelin.mvp.IView;
import com.tormelin.netprotocol.ProtocolData;

class CoinBundle {
    public CoinBundle() {
    }

    public interface Viewer extends IView {
        void showBundleInfo(ProtocolData.Response_3708 response);
    }

    public interface Presenter extends IPresent {
        void submitPayment(String dataType, String selectedID, boolean cancelZero);
    }
}
