/*
 * Calls AccountUtils.refreshUserInfo whenever the refreshuserinfo action runs, with or without a
 * WebView; the entity and handler are ignored, and the result is always 0.
 */
package com.tormelin.zone.ndaction;

import android.webkit.WebView;

import com.tormelin.mainutil.AccountUtils;

public class RefreshUserInfoNdAction extends NdAction {

	public RefreshUserInfoNdAction() {
		super(0);
	}

	@Override
	public String getActionName() {
		return "refreshuserinfo";
	}
	
	@Override
	public int execute(WebView web, Entity entity, NdActionHandler handler) {
		return executeWithoutView(entity, handler);
	}
	
	@Override
	public int executeWithoutView(Entity entity, NdActionHandler handler) {
		AccountUtils.refreshUserInfo();
		return 0;
	}

}
