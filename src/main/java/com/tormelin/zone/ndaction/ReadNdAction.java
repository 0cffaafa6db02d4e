/*
 * Claims the read action name, and execute returns 0 without touching the view, entity or handler.
 */
package com.tormelin.zone.ndaction;

import android.webkit.WebView;

/*******************************************************
 * 不做特殊处理，仅作为标识使用。
 ******************************************************/
public class ReadNdAction extends NdAction{

	public ReadNdAction() {
		super(0);
	}

	@Override
	public String getActionName() {
		return "read";
	}
	
	@Override
	public int execute(WebView web, Entity entity, NdActionHandler handler) {
		return 0;
	}
}
