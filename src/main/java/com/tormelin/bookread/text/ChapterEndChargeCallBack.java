package com.tormelin.bookread.text;

import com.tormelin.frame.pay.PayUtils;

/** Told when a top-up made from a chapter's end pay wall succeeds. */
public interface ChapterEndChargeCallBack {
    void onPaySuccess(PayUtils.ChargeSuccessResult result);
}
