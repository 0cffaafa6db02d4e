/*
 * Adapter row holder that shows the module's newBonus card info through a PayInfoCardNewHolder
 * stub. The constructor wires countdown, exposure, click, view-update and pay-success listeners
 * into the stub, and bindData passes only newBonus on. Padding and subtitle are read back from the
 * stub as its view type and the bound card's rechargeSensorsData.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.view.View;

import androidx.annotation.LayoutRes;

import com.tormelin.common.view.CountdownView;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.frame.pay.PayUtils;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.netprotocol.data.SubscribeModule;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.zone.adapter.creator.AsyncViewStubViewHolderCallBack;
import com.tormelin.zone.adapter.creator.ViewHolderExposeCallBack;

public class PayInfoSubModuleCardHolder extends PayInfoSubModuleAdapter.PayInfoSubModuleHolder<PayInfoCardNewHolder> {
    public PayInfoSubModuleCardHolder(Context context, @LayoutRes int layoutId,
                               CountdownView.CountDownListener<CustomCountDowView> timeUpListener,
                               boolean hasPadding,
                               ViewHolderExposeCallBack<PayInfoSubModuleAdapter.PayInfoSubModuleHolder<?>> exposeCallback,
                               PayUtils.PaySuccessListener paySuccessListener,
                               final View.OnClickListener clk) {
        super(context, layoutId, timeUpListener, hasPadding, exposeCallback);

        stubHolder.setCountdownListener(timeUpListener);
        // The stub's exposure is reported as exposure of this row. exposeCallback is called
        // without a check, so it must be non-null once the stub reports exposure.
        stubHolder.viewHolderCallBack = new AsyncViewStubViewHolderCallBack<CardInfo, AsyncViewStubHolder<CardInfo>>() {
            @Override
            public void onItemExpose(AsyncViewStubHolder<CardInfo> holder) {
                exposeCallback.onExpose(PayInfoSubModuleCardHolder.this);
            }

            @Override
            public void onItemClick(AsyncViewStubHolder<CardInfo> holder) {
                // Item clicks reach clk with the row view; a null clk ignores them.
                if (clk != null) {
                    clk.onClick(itemView);
                }
            }
        };

        stubHolder.setViewUpdateListener(this);
        stubHolder.setPaySuccessListener(paySuccessListener);
    }

    @Override
    public int getPadding() {
        // The padding value is the stub's view type, returned unchanged.
        return stubHolder.getViewType();
    }

    @Override
    public String getSubtitle() {
        CardInfo cardInfo = stubHolder.getData2();
        // Null until a CardInfo has been bound.
        return cardInfo == null ? null : cardInfo.rechargeSensorsData;
    }

    @Override
    public void bindData(SubscribeModule data, int position) {
        // data must be non-null here; a null newBonus is passed through to the stub.
        stubHolder.setData2(data.newBonus);
    }

    @Override
    public PayInfoCardNewHolder createStubHolder(AsyncViewStub stub) {
        // The stub is built with null as its second argument; all of its listeners are set
        // afterwards in the constructor.
        return new PayInfoCardNewHolder(stub, null);
    }
}
