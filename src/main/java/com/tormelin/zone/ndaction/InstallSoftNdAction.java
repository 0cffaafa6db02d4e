/*
 * Passes the entity to DownloadHelper.install with the current activity and both flags false.
 */
package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.webkit.WebView;

import com.tormelin.download.DownloadHelper;

/**
 * 安装软件动作
 */
public class InstallSoftNdAction extends NdAction {
	public InstallSoftNdAction() {
		super(0);
	}

	@Override
	public String getActionName() {
		return "installsoft";
	}

	@Override
	public int execute(WebView webView, Entity entity,
			NdActionHandler handler) {
		Activity activity = getActivity();
		// Without an activity nothing is installed, yet 0 is still returned.
		if (activity != null)
			DownloadHelper.install(activity,
					entity, false, false);
		return 0;
	}

	@Override
	public int executeWithoutView(Entity entity, NdActionHandler handler) {
		// Drops the handler as well as the view.
		return execute(null, entity, null);
	}

}
