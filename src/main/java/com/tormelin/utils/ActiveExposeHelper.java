package com.tormelin.utils;

import android.view.View;

import com.tormelin.HttpBuilderFactory;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.ActiveData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.recharge.RechargeDiscountHelper;
import com.tormelin.recharge.RechargeDiscountNotifyDialog;
import com.tormelin.widgets.CustomCountDowView;

/** Countdowns, exposure reports and discount pop-ups of limited-time offers (ActiveData). */
public class ActiveExposeHelper {
    /** Whether the item belongs to an offer that has an end time. */
    public static boolean isActive(ActiveData.IActive2 data) {
        return data != null && data.getActiveData() != null && data.getActiveData().localActEndTime > 0;
    }

    public static void bindCountdown(ActiveData.IActive2 data, CustomCountDowView view) {
        bindCountdown(data == null ? null : data.getActiveData(), view);
    }

    /** Counts down to the offer's end; the view is hidden when there is no running offer. */
    public static void bindCountdown(ActiveData activeData, CustomCountDowView view) {
        if (view == null) {
            return;
        }
        long remaining = activeData == null ? 0 : activeData.localActEndTime - System.currentTimeMillis();
        if (remaining <= 0) {
            view.cancelTick();
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.startCountdown(remaining);
    }

    public static void expose(ActiveData.IActive2 data, View target) {
        expose(data == null ? null : data.getActiveData(), target);
    }

    /** Reports (protocol 3727) that a shown offer was seen, once per offer. */
    public static void expose(ActiveData activeData, View target) {
        if (activeData == null || !activeData.needExpose || activeData.costKey == null || activeData.costKey.isEmpty()
                || target == null || !target.isShown()) {
            return;
        }
        activeData.needExpose = false;
        NetWriter netWriter = new NetWriter();
        netWriter.append("costKey", activeData.costKey);
        HttpHelper.Builder<ProtocolData.BaseResponse> builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.BaseResponse.class).setTag(3727).setUrlBuilder(netWriter).setForcePull(true);
        builder.get();
    }

    /** Queues the discount pop-up for an offer that has one; the callback hears whether it was shown. */
    public static void exposeDiscount(ActiveData.IActive2 data, RechargeDiscountHelper helper,
                                      RechargeDiscountNotifyDialog.DiscountCallBack callBack) {
        if (helper == null || callBack == null) {
            return;
        }
        if (helper.isEligible(data)) {
            helper.enqueuePending(callBack);
            helper.scheduleShow();
        } else {
            helper.enqueueWaiting(callBack);
        }
    }
}
