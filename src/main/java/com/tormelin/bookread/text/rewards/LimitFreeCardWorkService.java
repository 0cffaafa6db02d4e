package com.tormelin.bookread.text.rewards;

import android.app.Activity;
import android.text.TextUtils;

import com.tormelin.frame.pay.PayUtils;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.netprotocol.data.CardFreeBearLimit;
import com.tormelin.netprotocol.data.LimitFreeCardAdReductionVo;
import com.tormelin.zone.ndaction.NdActionHandler;

/**
 * Gets the reader a limit-free card: runs the card's link, which either claims it at once (a
 * free card, e.g. after the reward videos were watched) or starts its purchase. The callback
 * learns whether the card was got: at once for a free claim, or when the payment succeeds or is
 * cancelled.
 */
public final class LimitFreeCardWorkService {

    /** Told whether the card was got. */
    public interface FreeCardCallBack {
        void onResult(boolean success);
    }

    /** The purchase waiting for its payment result; a newer purchase replaces it. */
    private static PayUtils.PaySuccessListener pendingPayListener;

    private LimitFreeCardWorkService() {
    }

    /** Buys the card offered on the pay wall or in the card dialog. */
    public static void receiveFreeCard(Activity activity, CardFreeBearLimit card, FreeCardCallBack callBack) {
        if (card == null) {
            notify(callBack, false);
            return;
        }
        buy(activity, card.href, callBack);
    }

    /** Claims (after the videos) or buys the video-discounted card. */
    public static void receiveFreeCard(Activity activity, LimitFreeCardAdReductionVo vo, FreeCardCallBack callBack) {
        if (vo == null) {
            notify(callBack, false);
            return;
        }
        if (vo.freeReceive) {
            claim(activity, vo.cardLink, callBack);
        } else {
            buy(activity, vo.cardLink, callBack);
        }
    }

    private static void claim(Activity activity, String link, final FreeCardCallBack callBack) {
        if (activity == null || TextUtils.isEmpty(link)) {
            notify(callBack, false);
            return;
        }
        ActionFactory.executeAction(activity, link, new NdActionHandler(0) {
            @Override
            public void onExecuteSuccess() {
                LimitFreeCardWorkService.notify(callBack, true);
            }
        });
    }

    private static void buy(Activity activity, String link, final FreeCardCallBack callBack) {
        if (activity == null || TextUtils.isEmpty(link)) {
            notify(callBack, false);
            return;
        }
        if (pendingPayListener != null) {
            PayUtils.removePaySuccessListener(pendingPayListener);
        }
        PayUtils.PaySuccessListener listener = new PayUtils.PaySuccessListener() {
            @Override
            public void onChargeSuccess(PayUtils.ChargeSuccessResult result) {
                finish(this, callBack, true);
            }

            @Override
            public void onPayCancel() {
                finish(this, callBack, false);
            }
        };
        pendingPayListener = listener;
        PayUtils.addPaySuccessListener(listener);
        ActionFactory.executeAction(activity, link);
    }

    private static void finish(PayUtils.PaySuccessListener listener, FreeCardCallBack callBack, boolean success) {
        PayUtils.removePaySuccessListener(listener);
        if (pendingPayListener == listener) {
            pendingPayListener = null;
        }
        notify(callBack, success);
    }

    private static void notify(FreeCardCallBack callBack, boolean success) {
        if (callBack != null) {
            callBack.onResult(success);
        }
    }
}
