/*
 * Adapter row holder that hands the limit-free card with video-ad reduction to an async stub
 * holder. The constructor wraps the caller's click listener so that a buy click reports the row
 * view. bindData passes the module straight to the stub, and expose adds a callback after the base
 * behavior.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.view.View;

import androidx.annotation.LayoutRes;

import com.tormelin.common.view.CountdownView;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.netprotocol.data.SubscribeModule;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.zone.adapter.creator.ViewHolderExposeCallBack;

public class PayInfoSubModuleCardFree2Holder extends PayInfoSubModuleAdapter.PayInfoSubModuleHolder<PayInfoSubModuleCardFree2AsyncViewHolder> {
    public PayInfoSubModuleCardFree2Holder(Context context, @LayoutRes int layoutId,
                                    CountdownView.CountDownListener<CustomCountDowView> timeUpListener,
                                    boolean hasPadding,
                                    ViewHolderExposeCallBack<PayInfoSubModuleAdapter.PayInfoSubModuleHolder<?>> exposeCallback,
                                    final View.OnClickListener clk) {
        super(context, layoutId, timeUpListener, hasPadding, exposeCallback);
        // Relies on the base constructor having created stubHolder. The wrapper always passes
        // itemView to clk, not the tapped button, and a null clk makes clicks no-ops.
        stubHolder.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clk != null) {
                    clk.onClick(itemView);
                }
            }
        });
    }

    @Override
    public void bindData(SubscribeModule data, int position) {
        stubHolder.setData2(data);
    }

    @Override
    public PayInfoSubModuleCardFree2AsyncViewHolder createStubHolder(AsyncViewStub stub) {
        // Passes this holder as the update listener, so each finished stub bind notifies the row.
        return new PayInfoSubModuleCardFree2AsyncViewHolder(stub, this);
    }

    @Override
    public void expose() {
        // Base exposure runs first, then the optional callback receives this row.
        super.expose();

        if (exposeCallback != null) {
            exposeCallback.onExpose(this);
        }
    }
}
