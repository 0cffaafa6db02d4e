/*
 * Reloads the WebView for the reload action. When a handler is present and the view is tagged
 * reload_expand, message 3101 goes to that handler instead, and the view is not reloaded.
 */
package com.tormelin.zone.ndaction;

import android.webkit.WebView;

import com.tormelin.R;

public class ReloadNdAction extends NdAction {
	//reload_expand 表示已使用拓展reload
	public static String reloadTagKey = "reload_expand";
	/**
	 * Used as the key for View.getTag(int), which needs an application resource id; a string
	 * resource id meets that rule.
	 */
	public static int reloadTagId = R.string.app_name;
	
	public ReloadNdAction() {
		super(0);
	}

	@Override
	public String getActionName() {
		return "reload";
	}
	
	@Override
	public int execute(WebView web, Entity entity, NdActionHandler handler) {
		if(handler!=null) {
			// The tag must equal reload_expand exactly; any other tag, or no tag, falls back to a
			// plain reload.
			Object tag = web.getTag(reloadTagId);
			if(tag!=null && reloadTagKey.equals(tag)) {
				handler.sendEmptyMessage(3101);
			} else {
				web.reload();
			}
		} else {
			web.reload();
		}
		return 0;
	}

}
