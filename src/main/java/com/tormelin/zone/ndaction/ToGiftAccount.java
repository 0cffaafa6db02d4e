/*
 * Handles "togiftaccount" by starting GiftMoneyDetailsActivity with an intent that createIntent
 * builds from the attributes. It returns -1 only for null attributes and 0 otherwise.
 */
package com.tormelin.zone.ndaction;

import android.content.Intent;
import android.webkit.WebView;

import com.tormelin.bookshelf.usergrade.GiftMoneyDetailsActivity;

/**
 * 跳转到Gift账户明细
 *
 */
public class ToGiftAccount  extends NdAction {

	public ToGiftAccount() {
		super(0);
	}

	@Override
	public String getActionName() {
		return "togiftaccount";
	}

	@Override
	public int execute(WebView webview, Entity attrs, NdActionHandler nexthandler) {
		if (attrs == null)
			return -1;
		
		Intent intent = createIntent(attrs, GiftMoneyDetailsActivity.class);
		getActivity().startActivity(intent);
		return 0;
	}

	@Override
    public int executeWithoutView(Entity attrs, NdActionHandler nexthandler) {
        // The view-less path runs the same launch with a null web view.
        return execute(null,attrs,nexthandler);
    }

}
