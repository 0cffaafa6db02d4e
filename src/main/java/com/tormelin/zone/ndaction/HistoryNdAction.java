/*
 * Opens FavoritesActivity with show_view 0, the same view GetHistoryNdAction opens, but with no
 * favorites_amount extra.
 */
package com.tormelin.zone.ndaction;

import android.content.Intent;
import android.webkit.WebView;

import com.tormelin.favorite.FavoritesActivity;

/**
 * 阅读历史 ndaction:history();
 */
public class HistoryNdAction extends NdAction {
	public static final String HISTORY_URL = "ndaction:history()";

	public HistoryNdAction() {
		super(0);
	}

	@Override
	public String getActionName() {
		return "history";
	}

	@Override
	public int execute(WebView webView, Entity entity,
			NdActionHandler handler) {
		// The intent is built from the entity alone; the WebView is never used, which is why
		// executeWithoutView can pass null.
		Intent intent = createIntent(entity,
				FavoritesActivity.class);
		intent.putExtra("show_view", 0);
		getActivity().startActivity(intent);
		return 0;
	}

	@Override
	public int executeWithoutView(Entity entity, NdActionHandler handler) {
		return execute(null, entity, handler);
	}

}
