/*
 * Declares an Api for logging in, paying an order by id and a per-Activity onDestroy hook, with
 * results reported through callbacks.
 */
package com.tormelin.ec;

import android.app.Activity;

import com.tormelin.Api;

public interface ECApi extends Api {
	/**
	 * 登录
	 */
	void login(Activity context, LoginCallBack callBack);
	/**
	 * 扣款
	 */
	void pay(Activity context, String orderId, TradeCallback callback);
	
	void onDestroy(Activity context);
}
