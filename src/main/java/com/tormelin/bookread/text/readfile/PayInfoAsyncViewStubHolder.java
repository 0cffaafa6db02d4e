/*
 * Base for pay-area holders inflated from an async stub. It relays view updates and visibility
 * changes to an optional ViewParagraph listener and stores a pay-success listener for subclasses.
 * Its ad hooks report no ad and do nothing.
 */
package com.tormelin.bookread.text.readfile;

import android.view.ViewGroup;

import com.tormelin.analytics.Exposable;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.frame.pay.PayUtils;

public abstract class PayInfoAsyncViewStubHolder<D> extends AsyncViewStubHolder<D> implements Exposable, ViewParagraph.ViewUpdateListener {
    public ViewParagraph.ViewUpdateListener updateListener;
    
    public PayUtils.PaySuccessListener paySuccessListener;

    public PayInfoAsyncViewStubHolder(AsyncViewStub viewStub) {
        super(viewStub);
    }
    
    public void setPaySuccessListener(PayUtils.PaySuccessListener paySuccessListener) {
        this.paySuccessListener = paySuccessListener;
    }

    public void setViewUpdateListener(ViewParagraph.ViewUpdateListener updateListener) {
        this.updateListener = updateListener;
    }
    
    @Override
    public void onViewUpdated() {
        // A view update is relayed to the listener as a visibility change with false.
        onVisibilityChanged(false);
    }

    @Override
    public void onBindFinished() {
        // The listener is copied to a local before the null check and the call.
        ViewParagraph.ViewUpdateListener updateListener = this.updateListener;
        if (updateListener != null) {
            updateListener.onViewUpdated();
        }
    }
    
    @Override
    public void onVisibilityChanged(boolean isVisible) {
        ViewParagraph.ViewUpdateListener updateListener = this.updateListener;
        if (updateListener != null) {
            updateListener.onVisibilityChanged(isVisible);
        }
    }
    
    /**
     * By default there is no ad to show, and attachAdView and detachAdView below are likewise
     * empty.
     */
    public boolean shouldShowAd() {
        return false;
    }

    public void attachAdView(ViewGroup to) {

    }

    public void detachAdView() {

    }

    public PayInfoAsyncViewStubHolder(AsyncViewStub viewStub, int i) {
        super(viewStub);
    }
}
