/*
 * Adapter row holder that shows a VIP or SVIP offer from a subscription module through a
 * ChapterPaySVipViewHolder stub. The constructor attaches update, countdown, item-click and
 * pay-success listeners to the stub. bindData picks which offer to bind from the module's style.
 * Padding and subtitle are read back from the stub.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;

import androidx.annotation.LayoutRes;

import com.tormelin.common.view.CountdownView;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.pay.PayUtils;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.netprotocol.data.SubscribeModule;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.zone.adapter.creator.ViewHolderExposeCallBack;

public class PayInfoSubModuleStoreSVipHolder extends PayInfoSubModuleAdapter.PayInfoSubModuleHolder<ChapterPaySVipViewHolder> {
    public PayInfoSubModuleStoreSVipHolder(Context context, @LayoutRes int layoutId,
                                   CountdownView.CountDownListener<CustomCountDowView> timeUpListener,
                                   boolean hasPadding,
                                   ViewHolderExposeCallBack<PayInfoSubModuleAdapter.PayInfoSubModuleHolder<?>> exposeCallback,
                                   ChapterPayVipAbsViewHolder.VipItemClickListener vipClk,
                                   PayUtils.PaySuccessListener listener) {
        super(context, layoutId, timeUpListener, hasPadding, exposeCallback);
        stubHolder.setViewUpdateListener(this);
        stubHolder.setCountDownListener(timeUpListener);
        stubHolder.setItemClickListener(vipClk);
        stubHolder.setPaySuccessListener(listener);
    }

    @Override
    public int getPadding() {
        // The padding value is the stub's view type, returned unchanged.
        return stubHolder.getViewType();
    }

    @Override
    public String getSubtitle() {
        StoreSvipDto data = stubHolder.getData2();
        // Null while no offer is bound, which includes after a module whose style is neither 6 nor
        // 1.
        return data == null ? null : data.rechargeSensorsData;
    }

    @Override
    public void bindData(SubscribeModule data, int position) {
        // A null module binds null instead of throwing.
        stubHolder.setData2(data == null ? null : pickVipDto(data));
    }

    @Override
    public ChapterPaySVipViewHolder createStubHolder(AsyncViewStub stub) {
        return new ChapterPaySVipViewHolder(stub);
    }

    public final StoreSvipDto pickVipDto(SubscribeModule data) {
        // Style 6 selects vip and style 1 selects svip. Any other style, for example 2, yields
        // null, so the stub is bound with no data.
        if (data.style == 6) {
            return data.vip;
        } else if (data.style == 1) {
            return data.svip;
        } else {
            return null;
        }
    }
}
