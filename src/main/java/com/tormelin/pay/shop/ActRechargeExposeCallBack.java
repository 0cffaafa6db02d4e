/*
 * Forwards exposure events to the exposure tracking in CoinShop590ViewHolder.
 */
package com.tormelin.pay.shop;

import com.tormelin.bookread.text.readfile.actrecharge.list.ActRechargeListAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.creator.ViewHolderExposeCallBack;

public final class ActRechargeExposeCallBack implements ViewHolderExposeCallBack {

    public ActRechargeExposeCallBack() {
    }

    @Override
    public final void onExpose(AbsRecycleViewHolder holder) {
        // The holder is cast without a check, so it must be an
        // ActRechargeListAdapter.ItemViewHolder or the cast throws ClassCastException.
        CoinShop590ViewHolder.trackActRechargeItemExpose((ActRechargeListAdapter.ItemViewHolder) holder);
    }

    public ActRechargeExposeCallBack(int i) {
    }
}
