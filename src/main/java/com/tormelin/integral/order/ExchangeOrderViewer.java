/*
 * Callbacks the order presenter uses to draw item and quantity, announce success and close the
 * screen.
 */
package com.tormelin.integral.order;

import com.tormelin.mvp.IView;
import com.tormelin.netprotocol.ProtocolData;

public interface ExchangeOrderViewer extends IView {
    void showExchangeInfo(ProtocolData.Response_3523 item,int quantity);
    void showExchangeSuccess();
    void finish();
}
