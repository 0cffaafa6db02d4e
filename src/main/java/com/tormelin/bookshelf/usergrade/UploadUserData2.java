/*
 * Uploads edited profile fields, an optional introduction and email, and an avatar given either as
 * a bitmap or as a URL to fetch, then stores the returned user info. onPreExecute shows waiting on
 * a BaseActivity. doInBackground downloads the avatar when only avatarUrl is set, then buildParams
 * fills params and the intent and calls postResult. postResult runs uploadUserInfo synchronously
 * and hands its response to handler, which hides waiting and passes the response to
 * handleResponse, or shows a failure toast when there is none. email is read on the worker thread,
 * so setEmail has to run before the task starts.
 */
package com.tormelin.bookshelf.usergrade;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tormelin.R;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.util.IoUtils;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.changdulib.util.URLEncoder;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.guide.GuideActivity;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.mainutil.AccountUtils;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.storage.KVFactory;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class UploadUserData2 extends AsyncTask {
	public String nickName = null;
	public Bitmap avatarBitmap;
	public String avatarUrl;
	public int gender = -1;
	public String province;
	public String city;
	public String birthday;
	public Intent intent;

	public String introduction;
	public String country;

	public Activity activity;
	public boolean returnResult = false;

	public HashMap<Object, Object> params;
	public static final int timeoutMillis = 120 * 1000;// 120s

	public UploadUserData2(Intent intent, Bitmap avatarBitmap) {
		this.intent = intent;
		this.avatarBitmap = avatarBitmap;
	}
	
	public UploadUserData2(Activity activity, Intent intent,
			Bitmap avatarBitmap, String nickName, int gender, String province,
			String city, String birthday, String country, boolean returnResult) {
		// Delegates with a null introduction, so no Introduction field or introduce entry is sent.
		this(activity, intent, avatarBitmap, nickName, gender, province,
				city, birthday, country, null, returnResult);
	}
	
	public UploadUserData2(Activity activity, Intent intent,
			Bitmap avatarBitmap, String nickName, int gender, String province,
			String city, String birthday, String country, String introduction,
			boolean returnResult) {
		this.intent = intent;
		this.avatarBitmap = avatarBitmap;
		this.nickName = nickName;
		this.gender = gender;
		this.province = province;
		this.city = city;
		this.birthday = birthday;
		this.activity = activity;
		this.returnResult = returnResult;
		this.country = country;
		this.introduction = introduction;
	}
	
	public UploadUserData2(Activity activity, Intent intent,
			String avatarUrl, String nickName, int gender, String province,
			String city, String birthday, String country, boolean returnResult) {
		this(activity, intent, avatarUrl, nickName, gender, province,
				city, birthday, country, null, returnResult);
	}
	
	/**
	 * This variant leaves avatarBitmap null; doInBackground fetches the image from avatarUrl
	 * before building params.
	 */
	public UploadUserData2(Activity activity, Intent intent,
			String avatarUrl, String nickName, int gender, String province,
			String city, String birthday, String country, String introduction,
			boolean returnResult) {
		this.intent = intent;
		this.avatarUrl = avatarUrl;
		this.nickName = nickName;
		this.gender = gender;
		this.province = province;
		this.city = city;
		this.birthday = birthday;
		this.activity = activity;
		this.returnResult = returnResult;
		this.country = country;
		this.introduction = introduction;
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

	public final String resultCodePath = "resultState/code";
	public final String errorPath = "resultState/errorList/error";
	
	public IDrawablePullover pullover = DrawablePulloverFactory
			.createDrawablePullover();

	public static final String editNameCachePath = StorageUtils
			.getAbsolutePath("/temp/editname.xml");

	/**
	 * 请求服务器返回结果的处理
	 * 
	 */
	public final void handleResponse(ProtocolData.BaseResponse response) {
		// On success with returnResult, the caller gets RESULT_OK with the filled intent.
		// Otherwise the avatar bitmap is recycled after its JPEG bytes were already sent, and a
		// GuideActivity gets no toast. A failed state shows the server's errMsg without closing
		// the screen.
		if (response.resultState == 10000) {
			if(returnResult){
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			}else{
				if(avatarBitmap!=null && !avatarBitmap.isRecycled()){
					avatarBitmap.recycle();
				}
				if(activity instanceof GuideActivity)  
				{
					return;
				}else{
					if(!KVFactory.getDefault().getBoolean("is_gender_first_tag",false)){
						ToastHelper.showToast( R.string.usergrade_edit_success);
					}
				}
			}
		} else {
			ToastHelper.showToast(response.errMsg);
		}
	}
	
	/**
	 * Created with the no-argument Handler constructor, so it binds to the looper of the thread
	 * that constructs the task; building the task on the main thread keeps handleMessage on the UI
	 * thread.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (activity != null && activity instanceof BaseActivity) {
				((BaseActivity) activity).hideWaiting();
			}

			// uploadUserInfo returns its response whatever the state, so a null obj means no
			// request was made or no response came back. The failure toast then shows only when an
			// activity is present and is_gender_first_tag is not set.
			if (msg.obj != null && msg.obj instanceof ProtocolData.BaseResponse) {
				handleResponse((ProtocolData.BaseResponse) msg.obj);
			} else if (activity != null) {
				if (!KVFactory.getDefault()
						.getBoolean(
								"is_gender_first_tag", false)) {
					ToastHelper.showToast(R.string.usergrade_edit_fail);
				}
			}
		};
	};

	@Override
	public void onPreExecute() {
		super.onPreExecute();
		if (activity != null && activity instanceof BaseActivity) {
			((BaseActivity) activity).showWaiting(false,0);
		}
	}

	@Override
	public Object doInBackground(Object... params) {
		
		// Runs only when no bitmap was given. The avatar is pulled synchronously on the shared
		// executor, waiting at most 5 seconds; a timeout or any error is logged and the upload
		// goes on without an image.
		if (avatarBitmap == null && !StringUtil.isEmpty(avatarUrl))
		{
			try {
				Bitmap bitmap = ExecutorUtil.getExecutor().submit(new Callable<Bitmap>() {

					@Override
					public Bitmap call() throws Exception {
						return DrawablePulloverFactory.createDrawablePullover().pullDrawabeSync(null,avatarUrl);
					}
				}).get(5,TimeUnit.SECONDS);
				avatarBitmap = bitmap;
			} catch (Throwable e) {
				LogManager.logError(e);
			}
		}
		return buildParams(nickName, avatarBitmap, this.gender, province, city,birthday, country);
	}

	/**
	 * Appends each set field to a NetWriter URL built with 30011, the same value used as the
	 * request tag; a gender of -1 and null strings are skipped.
	 */
	public ProtocolData.GetUserInfoResponse uploadUserInfo(HashMap<Object, Object> params) {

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
		if (introduction != null){
			// an empty introduction is sent as a single space
			String intro = introduction.equals("") ? " " : introduction;
			netWriter.append("Introduction", intro);
		}
		if (email != null)
			netWriter.append("EMail", email);

		String url = netWriter.url(30011);
		ProtocolData.GetUserInfoResponse result = null;
		// Without params or a URL nothing is sent and null is returned.
		if (params != null && !TextUtils.isEmpty(url)) {
			byte[] body = (byte[]) params.get("img");
			
			// With an image, the raw JPEG bytes are passed under img through setParams and post,
			// while the fields stay in the URL; without an image a synchronous GET is made.
			if (body != null) {
				
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("img", body);
				HttpHelper.Builder builder1 = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
				builder1.setDataClass(ProtocolData.GetUserInfoResponse.class);
				builder1.setSyncRequest(true);
				builder1.setTag(30011);
				builder1.setUrl(url);
				builder1.setParams(map);
				result = (ProtocolData.GetUserInfoResponse) builder1.post();
			} 
			else 
			{
				HttpHelper.Builder builder1 = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
				builder1.setDataClass(ProtocolData.GetUserInfoResponse.class);
				builder1.setTag(30011);
				builder1.setUrl(url);
				builder1.setForcePull(true);
				builder1.setConsiderNetwork(false);
				builder1.setSyncRequest(true);
				result = (ProtocolData.GetUserInfoResponse) builder1.get();
				
			}
			
			
			// Only a success response is stored through AccountUtils.saveUserInfo, but every
			// response is returned, including failures, so handleResponse can show its errMsg.
			if(result != null && result.resultState == 10000)
			{
		    	 AccountUtils.saveUserInfo(result);
			}
		}

		return result;
	}

	/**
	 * Puts URL-encoded copies of the fields in params and the raw strings in a bundle that is
	 * merged into intent. A recycled bitmap is skipped, and a compression error is printed and
	 * ignored, so the upload proceeds without img.
	 */
	public final Object buildParams(String nickName, Bitmap bmp, int gender,
			String province, String city, String birthday, String country) {
		params = new HashMap<Object, Object>();
		Bundle bundle = new Bundle();
		if (nickName != null) {
			bundle.putString("name", nickName);
			params.put("name", urlEncode(nickName));
		}

		try {
			if (bmp != null && !bmp.isRecycled()) {
				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
				bmp.compress(Bitmap.CompressFormat.JPEG, 100,
						byteArrayOutputStream);
				byte[] imageByte = byteArrayOutputStream.toByteArray();
				IoUtils.closeQuietly(byteArrayOutputStream);
				intent.putExtra("img", imageByte);
				params.put("img", imageByte);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// gender is left out here only when it is 9, while uploadUserInfo skips only -1.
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
		// Bundle and params use the keys introduce and eMail, while the URL uses Introduction and
		// EMail; uploadUserInfo reads only img from params.
		if (introduction != null) {
			bundle.putString("introduce", introduction);
			params.put("introduce", urlEncode(introduction));
		}
		if (email != null) {
			bundle.putString("eMail", email);
			params.put("eMail", urlEncode(email));
		}
		intent.putExtras(bundle);

		// postResult runs the network call on this worker thread; buildParams itself always
		// returns null.
		postResult();
		return null;
	}

	public final void postResult() {
		ProtocolData.GetUserInfoResponse result = uploadUserInfo(params);
		Handler handler = this.handler;
		// handler uses only obj; the message code 0 is not checked.
		handler.sendMessage(handler.obtainMessage(0, result));
	}

	public String email;
	
	public void setEmail(String email){
		this.email = email;
	}
	
}
