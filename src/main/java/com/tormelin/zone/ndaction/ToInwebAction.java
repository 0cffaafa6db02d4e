/*
 * Handles "toinweb(URL)" by opening the URL in CDWebViewActivity, and other actions here reach it
 * through buildActionUrl. execute reads an optional request_code, intent flags and sendid from the
 * attributes, and appends sendid when the URL lacks it. It turns the refreshdisable and
 * flyexitdisable markers into extras, then starts the activity either normally or for a result.
 */
package com.tormelin.zone.ndaction;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.tormelin.common.statusbar.RomUtils;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.zone.CDWebViewActivity;

/**
 * ndaction:toinweb(URL)
 * 准备打开需要访问的URL的URL地址
 * 
 */
public class ToInwebAction extends NdAction {
	public ToInwebAction() {
		super(0);
	}

	@Override
	public String getActionName() {
		return "toinweb";
	}

	/**
	 * Wraps a URL as an action string; for example, "page" becomes "ndaction:toinweb(page)".
	 */
	public static String buildActionUrl(String url)
	{
		return FormatStringUtils.format("ndaction:toinweb(%s)", url);
	}
	@Override
	public int execute(WebView webview, Entity attrs, NdActionHandler arg) {
		if (attrs == null)
			return -1;
		
		boolean hasRequestCode = false;
		int requestCode = 0;
		try
		{
		    // Replacing "/#/" with "/" moves a query that sits behind a hash route into the real
		    // query, so request_code can be found. Any failure, including a missing or non-numeric
		    // value, leaves hasRequestCode false.
		    String requestCodeStr = Uri.parse(attrs.getUrl().replace("/#/", "/")).getQueryParameter("request_code");
		    requestCode = Integer.valueOf(requestCodeStr);
		    hasRequestCode = true;
		} catch (Throwable e) {
		}
		String openUrl = attrs.getUrl();

		if (TextUtils.isEmpty(openUrl)) {
			return -1;
		}
		openUrl = openUrl.trim();
		boolean bContainQury = openUrl.contains("?");
		int intent_flag = 0;
		if(attrs.getIntentFlag() != null){
			String flag = attrs.getIntentFlag().trim();
			intent_flag = Integer.parseInt(flag);
		}		
		//添加&sendid=%s到url后面
		String sendid = attrs.getParameter("sendid");
		// Appends only when the URL contains no "sendid" text at all, using '&' or '?' depending
		// on whether a query already exists.
		if (!openUrl.contains("sendid") && !TextUtils.isEmpty(sendid))
		{
		    openUrl = new StringBuilder(openUrl)
		            .append(bContainQury ? "&" : "?")
		            .append("sendid=")
		            .append(sendid)
		            .toString();
		}
		Intent intent = createIntent(openUrl, intent_flag);

		if (openUrl.contains("refreshdisable"))
		{
			intent.putExtra("layout_to_refresh_enable", false);
		}
		if (openUrl.contains("flyexitdisable"))
		{
			intent.putExtra("slide_to_exit", false);
		}
		
		// A request code of 0 counts as none, so startActivity is used.
		if(!hasRequestCode || requestCode == 0)
	    {
		    getActivity().startActivity(intent);
		}
		else
		{
		    getActivity().startActivityForResult(intent, requestCode);
		}
		
		return 0;
	}
	
	@Override
    public int executeWithoutView(Entity attrs, NdActionHandler nexthandler) {
        return execute(null,attrs,nexthandler);
    }

	/**
	 * Builds the web view intent with the URL in code_visit_url. The given flags are added to the
	 * intent's flags rather than replacing them.
	 */
	public Intent createIntent(String openUrl, int intent_flag) {
		RomUtils.checkRom();
		Intent intent = new Intent(getActivity(), CDWebViewActivity.class);
		intent.putExtra("code_visit_url", openUrl);
		intent.addFlags(intent_flag);
		
		return intent;
	}
}
