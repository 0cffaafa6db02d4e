package com.tormelin.bookread.text.rewards;

import com.tormelin.netprotocol.ProtocolData;

/** A screen that shows the wait after a store payment until the coins arrive. */
public interface PayWaitCountDownListener {
    void onPayWaitCountDown(long billingPaySuccessTime, ProtocolData.Response_3709 response);
}
