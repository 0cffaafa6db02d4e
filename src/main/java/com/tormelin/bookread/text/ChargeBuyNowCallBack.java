/*
 * Callback pair for charging: success hands over a PayUtils.ChargeSuccessResult, failure carries
 * nothing.
 */
package com.tormelin.bookread.text;

import com.tormelin.frame.pay.PayUtils;

/**
 * 充值及立即购买操作回调
 */
public interface ChargeBuyNowCallBack {
    void onChargeSuccess(PayUtils.ChargeSuccessResult result);

    void onChargeFailed();
}
