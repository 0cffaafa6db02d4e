/*
 * Handles "toinpayweb(ids,URL)" by removing the action wrapper, splitting the text at the first
 * comma into an id part and a URL, and opening the URL in CDWebViewActivity through the
 * code_visit_url extra. An empty id part only gets NetWriter's base parameters. Otherwise, when a
 * session exists, the signed-in user's uid, nick and headurl are appended, followed by a
 * millisecond timestamp and an MD5 sign over those values.
 */
package com.tormelin.zone.ndaction;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.tormelin.ApplicationInit;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.CDWebViewActivity;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.UserSessionInfo;

/**
 * ndaction:toinpayweb(00000,URL)
 * 准备打开需要访问的URL的URL地址
 * 参数:帐号id,传入空字符串时只附加基础参数
 * 
 */
public class ToInPaywebAction extends NdAction {
	public ToInPaywebAction() {
		super(0);
	}

	@Override
	public String getActionName() {
		return "toinpayweb";
	}

	@Override
	public int execute(WebView webview, Entity attrs, NdActionHandler arg) {
		if (attrs == null)
			return -1;
		// The whole attribute text is parsed, not a single named parameter.
		String openUrl = attrs.toString();
		if (TextUtils.isEmpty(openUrl)) {
			return -1;
		}
		String action1 = "ndaction:toinpayweb(";
		openUrl = openUrl.trim();
		openUrl = openUrl.replace(action1, "");
		// Drops the last character, the closing parenthesis, once the prefix is gone. For example,
		// "12,page?x=1)" becomes "12,page?x=1".
		String notify = openUrl.substring(0, openUrl.length() - 1);
		String split = ",";
		String pids = "";
		// The limit of 2 keeps any later commas inside the URL. With no comma, sp has one element,
		// so both pids and notify hold the whole text.
		String[] sp = notify.split(split, 2);
		if(sp != null && sp.length > 0){
			pids = sp[0].trim();
			if(sp.length > 1){
				notify = sp[1].trim();
			}
		}
		
		Intent intent = createIntent(attrs, CDWebViewActivity.class);
		if(TextUtils.isEmpty(pids)){
			// The flag tells addBaseParatoUrl whether the URL already has a query string.
			boolean bContainQury = notify.contains("?");
			notify = NetWriter.addBaseParatoUrl(notify, bContainQury);
		}else{
			UserSessionInfo session = SessionManage.sessionInfo;
			// Without a session the URL is opened exactly as given.
			if(null != session){
				boolean bContainQury = notify.contains("?");
				String start = null;
				if(bContainQury){
					start = "&";
					notify = notify + start;
				}else{
					start = "?";
					notify = notify + start;
				}
				String uid = "uid=";
				notify = notify  + uid;
				String androidID = session.getUserId() + "";
				notify = notify + androidID;
				
				String nick = "&nick=";
				String userName = session.nickName;
				notify = notify + nick;
				notify = notify + encodeParam(userName);
				
				String headurl = "&headurl=";
				String headUrl = session.getHeadUrl();
				notify = notify + headurl;
				notify = notify + encodeParam(headUrl);
				
				String ts = "&ts=";
				String timeMills = System.currentTimeMillis() + "";
				notify = notify + ts;
				notify = notify + timeMills;
				
				String sign = "&sign=";
				// The sign is the MD5 of uid, the raw nick, the raw head URL and the timestamp,
				// concatenated in that order before any URL encoding. A null nick or head URL
				// contributes the text "null".
				String md5 = NetWriter.getMd5String(androidID + userName + headUrl + timeMills);
				notify = notify + sign;
				notify = notify + md5;
			}
		}
		
		intent.putExtra("code_visit_url", notify);
		getActivity().startActivity(intent);
		return 0;
	}
	
	@Override
    public int executeWithoutView(Entity attrs, NdActionHandler nexthandler) {
        return execute(null,attrs,nexthandler);
    }

	/**
	 * String.valueOf turns null into "null" before encoding. If UTF-8 is reported unsupported, the
	 * text is returned unencoded.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}

}
