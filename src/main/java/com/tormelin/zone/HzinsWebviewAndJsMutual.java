/*
 * Gives JavaScript in a WebView a payment call, holding the host activity only through a weak
 * reference. aliPay passes the order text to PayServiceHelper and shows a toast when that call
 * returns false. A successful result is forwarded to the activity when it is a CDWebViewActivity.
 * release drops the reference, and after that aliPay returns at once.
 */
package com.tormelin.zone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.tormelin.R;
import com.tormelin.common.ToastHelper;
import com.ralmetix.app.PayServiceHelper;
import com.ralmetix.web.RalmeTixWebViewClient;

import java.lang.ref.WeakReference;

@SuppressLint("DefaultLocale")
public class HzinsWebviewAndJsMutual {
	private WeakReference<Activity> act;

	public HzinsWebviewAndJsMutual(Activity act){
		this.act = new WeakReference<Activity>(act);
	}

	@JavascriptInterface
	public void aliPay(String txt){
		WeakReference<Activity> ref = act;
		final Activity activity = ref==null?null:ref.get();
		if(activity==null)return;

		if(!PayServiceHelper.payByAlipay(activity, txt,new RalmeTixWebViewClient.H5PayCallBack() {

			@Override
			public void onPayResult(RalmeTixWebViewClient.H5PayResult result) {
				if(result.succeeded&&act!=null&&act.get()!=null){
					Activity ac = act.get();
					if(ac instanceof CDWebViewActivity){
						((CDWebViewActivity)ac).notifyPayState(result.state);
					}
				}
			}
		})){
			ToastHelper.showToast(R.string.ipay_alipay_not_installed);
		}

	}

	public void release() {
		act=null;
	}
}
