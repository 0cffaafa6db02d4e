/*
 * Opens the personal favorites view: executeWithoutView looks up the favorite meta entry and
 * navigates to it through MetaDetailHelper with the current activity and the entity. execute
 * delegates there and ignores the WebView.
 */
package com.tormelin.zone.ndaction;

import android.webkit.WebView;

import com.tormelin.zone.personal.MetaDetail;
import com.tormelin.zone.personal.MetaDetailHelper;

/**
 * 个人收藏动作
 * 
 * <pre>
 * 调用格式
 * ndaction := ndaction:favorite() ;无参数
 * </pre>
 */
public class FavoriteNdAction extends NdAction {
	public FavoriteNdAction() {
		super(0);
	}

	@Override
	public String getActionName() {
		return "favorite";
	}

	@Override
	public int execute(WebView webView, Entity entity,
			NdActionHandler handler) {
		return executeWithoutView(entity, handler);
	}

	@Override
	public int executeWithoutView(Entity entity, NdActionHandler handler) {
		MetaDetailHelper.Entry entry = MetaDetailHelper
				.getPersonalDataEntry(MetaDetail.Meta.favorite);
		MetaDetailHelper.toMetaDeatil(getActivity(), entry, null,
				entity);
		return 0;
	}

}
