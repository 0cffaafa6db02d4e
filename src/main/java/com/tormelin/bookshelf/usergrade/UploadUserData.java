/*
 * Sends edited profile fields and an optional avatar to the server as an AsyncTask, then reports
 * the outcome on the main thread. onPreExecute shows a waiting indicator. doInBackground calls
 * buildParams, which fills params and the caller's intent and then calls postUploadResult. That
 * method runs upload synchronously on the worker thread and posts the response through handler,
 * which hides the indicator and either calls handleResult or shows a failure toast. upload reads
 * only the "img" entry of the shared params map and takes every other field straight from the
 * task's own fields.
 */
package com.tormelin.bookshelf.usergrade;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tormelin.R;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.changdulib.util.IoUtils;
import com.tormelin.changdulib.util.URLEncoder;
import com.tormelin.common.ToastHelper;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.data.DataHelper;
import com.tormelin.frame.Utils;
import com.tormelin.frameutil.ActivityHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.storage.KVFactory;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public class UploadUserData extends AsyncTask {
	public String nickName = null;
	public Bitmap avatarBitmap;
	public int gender = -1;
	public String province;
	public String city;
	public String birthday;
	public Intent intent;
	public String country;

	/**
	 * Held weakly so a pending upload does not keep the screen alive; handler and handleResult
	 * return early once the activity is gone.
	 */
	public WeakReference<Activity> activityRef;
	public boolean returnResult = false;

	public HashMap<Object, Object> params;

	public UploadUserData(Intent intent, Bitmap avatarBitmap) {
		this.intent = intent;
		this.avatarBitmap = avatarBitmap;
	}

	public UploadUserData(Activity activity, Intent intent,
			Bitmap avatarBitmap, String nickName, int gender, String province,
			String city, String birthday, String country, boolean returnResult) {
		this.intent = intent;
		this.avatarBitmap = avatarBitmap;
		this.nickName = nickName;
		this.gender = gender;
		this.province = province;
		this.city = city;
		this.birthday = birthday;

		activityRef = new WeakReference<Activity>(activity);
		this.returnResult = returnResult;
		this.country = country;
	}

	/**
	 * If encoding throws, the input is returned unchanged.
	 */
	public final String urlEncode(String source) {
		String s = source;
		try {
			s = URLEncoder.encode(s, "utf-8");
		} catch (Exception e) {
			e.getMessage();
		}
		return s;
	}

	/**
	 * Bound to the main looper, so messages sent from the background thread in postUploadResult
	 * are handled on the UI thread.
	 */
	public Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Activity a = activityRef.get();
			if (Utils.isActivityDestroyed(a))
				return;

			ActivityHelper.hideWaiting(a);
			// upload returns null for any failure, including a response whose state is not 10000.
			// A null obj therefore leads to the failure toast unless the is_gender_first_tag
			// preference is set.
			if (msg.obj instanceof ProtocolData.BaseResponse) {
				handleResult((ProtocolData.BaseResponse) msg.obj);
			} else if (!KVFactory.getDefault().getBoolean("is_gender_first_tag",
						false)) {
				com.tormelin.common.ToastHelper.showToast(R.string.usergrade_edit_fail);
			}
		};
	};

	/**
	 * 请求服务器返回结果的处理
	 * 
	 */
	public final void handleResult(ProtocolData.BaseResponse result) {
		Activity a = activityRef.get();
		if (Utils.isActivityDestroyed(a))
			return;

		// 10000 is the success state. With returnResult set, the intent goes back to the caller as
		// RESULT_OK, now holding the fields and image bytes added by buildParams.
		if (result.resultState == 10000) {
			if (returnResult) {
				a.setResult(Activity.RESULT_OK, intent);
				a.finish();
			} else {
				if (!KVFactory.getDefault()
						.getBoolean(
								"is_gender_first_tag", false)) {
					ToastHelper.showToast(R.string.usergrade_edit_success);
				}
			}
		} else {
			ToastHelper.showToast(result.errMsg);
			a.finish();
		}
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();
		ActivityHelper.showWaiting(activityRef.get());
	}

	@Override
	public Object doInBackground(Object... params) {
		// buildParams always returns null; the result travels through handler instead of
		// onPostExecute.
		return buildParams(nickName, avatarBitmap, gender, province, city,
				birthday, country);
	}

	/**
	 * Appends each set field to a NetWriter URL built with 30011, the same value later used as the
	 * request tag; a gender of -1 and null strings are left out.
	 */
	public ProtocolData.BaseResponse upload(HashMap<Object, Object> params) {

		NetWriter netWriter = new NetWriter();
		if (nickName != null)
			netWriter.append("nkname", nickName);
		if (gender != -1)
			netWriter.append("sexy", gender);
		if (province != null)
			netWriter.append("Province", province);
		if (city != null)
			netWriter.append("City", city);
		if (birthday != null)
			netWriter.append("Birthday", birthday);
		if (country != null)
			netWriter.append("Country", country);

		String url = netWriter.url(30011);
		ProtocolData.BaseResponse baseResponse = null;
		// Without params or a URL nothing is sent.
		if (params == null || TextUtils.isEmpty(url))
		{
			return null;
		}
			
		byte[] body = (byte[])  params.get("img");
		
		if (body != null)
		{
			// With an image, the JPEG bytes are wrapped as an upload entity named img, encoded,
			// and posted synchronously, while the fields stay in the URL.
			DataHelper.UploadEntity upload = new DataHelper.UploadEntity("img", body);
				try
				{
					// If encoding fails, nothing is sent and null is returned.
					body = DataHelper.encode(upload);
				}
				
				catch (Exception e) 
				{
					e.getMessage();
					return null;
				}
			HttpHelper.Builder builder1 = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
			builder1.setDataClass(ProtocolData.BaseResponse.class);
			builder1.setSyncRequest(true);
			builder1.setTag(30011);
			builder1.setUrl(url);
			builder1.setBody(body);
			baseResponse = (ProtocolData.BaseResponse) builder1.postByteArray();
		}
		else 
		{
			// Without an image, the fields travel only in the URL and a synchronous GET is made.
			HttpHelper.Builder builder1 = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
			builder1.setDataClass(ProtocolData.BaseResponse.class);
			builder1.setTag(30011);
			builder1.setUrl(url);
			builder1.setForcePull(true);
			builder1.setConsiderNetwork(false);
			builder1.setSyncRequest(true);
			baseResponse = (ProtocolData.BaseResponse) builder1.get();
		}
		
		// Anything but a success response becomes null, so callers see a single failure value.
		if(baseResponse != null && baseResponse.resultState == 10000)
		{
	    	 return baseResponse;
		}else
		{
			return null;
		}
	}

	/**
	 * Fills params with URL-encoded copies of the non-null fields and fills a bundle with the raw
	 * strings; the bundle is merged into intent for the caller.
	 */
	public final Object buildParams(String nickName, Bitmap bmp, int gender,
			String province, String city, String birthday, String country) {
		params = new HashMap<Object, Object>();
		Bundle bundle = new Bundle();
		if (nickName != null) {
			bundle.putString("name", nickName);
			params.put("name", urlEncode(nickName));
		}

		if (bmp != null) {
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			// Quality 100 keeps full JPEG quality. The same bytes go both into intent as the img
			// extra and into params for upload.
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
			byte[] imageByte = byteArrayOutputStream.toByteArray();
			IoUtils.closeQuietly(byteArrayOutputStream);
			intent.putExtra("img", imageByte);
			params.put("img", imageByte);
		}
		// upload leaves gender out only when it is -1, while this map leaves it out only for 9, so
		// the default -1 is still stored here.
		if (gender != 9) {
			params.put("gender", gender);
		}
		if (province != null) {
			bundle.putString("province", province);
			params.put("province", urlEncode(province));
		}
		if (city != null) {
			bundle.putString("city", city);
			params.put("city", urlEncode(city));
		}
		if (birthday != null) {
			bundle.putString("birthday", birthday);
			params.put("birthday", urlEncode(birthday));
		}
		if (country != null) {
			bundle.putString("country", country);
			params.put("country", urlEncode(country));
		}
		intent.putExtras(bundle);

		// The network call runs on this same background thread before buildParams returns.
		postUploadResult();
		return null;
	}

	public final void postUploadResult() {
		ProtocolData.BaseResponse result = upload(params);
		Handler handler = this.handler;
		// handler never checks the message code 0; only obj decides between success and failure.
		handler.sendMessage(handler.obtainMessage(0, result));
	}
}
