/*
 * Opens VoucherActivity with 0 as its second argument on both execute paths, ignoring the view and
 * entity and returning 0, so even a null entity opens it.
 */
package com.tormelin.zone.ndaction;

import android.webkit.WebView;

import com.tormelin.VoucherActivity;

public class ToCouponDetailNdAction extends NdAction {

	public ToCouponDetailNdAction() {
		super(0);
	}

	@Override
	public int execute(WebView view, Entity entity,
			NdActionHandler handler) {
		VoucherActivity.start(getActivity(), 0);
		return 0;
	}

    @Override
    public int executeWithoutView(Entity entity, NdActionHandler handler)
    {
        return execute(null,entity,handler);
    }

    @Override
    public String getActionName() {
		return "tocoupondetail";
	}

}
