/*
 * Loads the entity's URL into the given WebView, notifying the Sensors JS hook first, when it is a
 * network URL; anything else shows the url_wrong toast.
 */
package com.tormelin.zone.ndaction;

import android.webkit.URLUtil;
import android.webkit.WebView;

import com.tormelin.R;
import com.tormelin.common.ToastHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

/**
 * 用法:ndaction:go(url);
 */
public class GoNdAction extends NdAction {
	public GoNdAction() {
		super(0);
	}

	@Override
	public String getActionName() {
		return "go";
	}

	@Override
	public int execute(WebView webView, Entity entity,
			final NdActionHandler handler) {
		String url = entity.getUrl();
		if (URLUtil.isNetworkUrl(url)) {
			JSHookAop.loadUrl(webView, url);
			webView.loadUrl(url);
		} else
			ToastHelper.showToast(R.string.url_wrong);
		return 0;
	}

}
