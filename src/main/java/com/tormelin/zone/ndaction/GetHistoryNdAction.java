/*
 * Opens FavoritesActivity with show_view 0 and a favorites_amount taken from the history_amount
 * parameter.
 */
package com.tormelin.zone.ndaction;

import android.content.Intent;
import android.webkit.WebView;

import com.tormelin.favorite.FavoritesActivity;
import com.tormelin.mainutil.mutil.MathUtils;

/**
 * 阅览历史动作
 */
public class GetHistoryNdAction extends NdAction {
	public GetHistoryNdAction() {
		super(0);
	}

	@Override
	public String getActionName() {
		return "gethistory";
	}

	@Override
	public int execute(WebView webView, Entity entity,
			NdActionHandler handler) {
		String his = entity
				.getParameter("history_amount");

		// A missing or non-numeric history_amount passes 0: "abc" gives 0 and "20" gives 20.
		int amount = 0;
		if (MathUtils.isNumber(his)) {
			amount = Integer.parseInt(his);
		}

		Intent intent = createIntent(entity,
				FavoritesActivity.class);
		intent.putExtra("show_view", 0);
		intent.putExtra("favorites_amount", amount);
		getActivity().startActivity(intent);
		return 0;
	}

	@Override
	public int executeWithoutView(Entity entity, NdActionHandler handler) {
		return execute(null, entity, handler);
	}

}
