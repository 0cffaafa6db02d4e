/*
 * Handles "tojifendetail" by opening the integral record screen through
 * JifenRemarkActivity.startJifenRemarkActivity. The attributes are not read, and both entry points
 * return 0.
 */
package com.tormelin.zone.ndaction;

import android.webkit.WebView;

import com.tormelin.integral.remark.jifen.JifenRemarkActivity;

/**
 * 打开积分记录页面
 */
public class ToJifenDetailNdAction extends NdAction {

	public ToJifenDetailNdAction() {
		super(0);
	}

	@Override
	public String getActionName() {
		return "tojifendetail";
	}

	@Override
	public int execute(WebView webview, Entity attrs, NdActionHandler arg) {
		JifenRemarkActivity.startJifenRemarkActivity(getActivity());
		return 0;
	}
	
	@Override
    public int executeWithoutView(Entity attrs, NdActionHandler nexthandler) {
        return execute(null,attrs,nexthandler);
    }


}
