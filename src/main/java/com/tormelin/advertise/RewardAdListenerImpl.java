/*
 * Turns reward-ad events into calls on an optional IRewardCallBack, plus user toasts. A reward
 * with a non-empty id sends a forced GET for request 1025 carrying that id. Every non-null
 * response shows its errMsg as a toast, and only a resultState of 10000 fires onSuccess. A load
 * failure reports onFailed and then onComplete, while a successful load reports only onComplete.
 */
package com.tormelin.advertise;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tormelin.HttpBuilderFactory;
import com.tormelin.common.ToastHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

public class RewardAdListenerImpl implements RewardAdListener {
	
	public RewardAdListenerImpl(IRewardCallBack callback) {
		this.callback = callback;
	}

	public RewardAdListenerImpl() {
	}

	/**
	 * The int argument is ignored, and the callback stays null.
	 */
	public RewardAdListenerImpl(int i) {
	}
	
	/**
	 * Public and mutable. Every use is null-safe, so leaving it unset just disables the callbacks.
	 */
	public IRewardCallBack callback ;
	
	public static interface IRewardCallBack {
		void onSuccess();
		void onComplete();
		void onFailed();
	}
	
	/**
	 * Callbacks that implement this also hear when playback starts, through onVideoStarted.
	 */
	public static interface IRewardCallBackNew extends IRewardCallBack {
		void onPlayStart();
	}

	@Override
	public void onVideoComplete() {

	}

	@Override
	public void onRewarded(String cboxID, String boxToken, int probability) {
		// A null or empty id skips the request, so no success callback can follow that reward.
		if (!TextUtils.isEmpty(cboxID)) {
			NetWriter netWriter = new NetWriter();
			netWriter.append("AdmobID", cboxID);
			String url = netWriter.url(1025);

			HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
			builder.setTag(1025);
			builder.setUrl(url);
			builder.setDataClass(ProtocolData.BaseResponse.class);
			builder.setForcePull(true);
			builder.setCallback(new HttpCallback<ProtocolData.BaseResponse>() {
				@Override
				public void onPulled(@Nullable ProtocolData.BaseResponse response) {
					// A null response ends here with no toast and no callback. Network errors are
					// also ignored, because onError is empty.
					if (response == null) return;
					ToastHelper.showToast(response.errMsg);
					if (response.resultState == 10000) {
						if (null != RewardAdListenerImpl.this.callback)
							RewardAdListenerImpl.this.callback.onSuccess();
					}
				}

				@Override
				public void onError(int code, @Nullable Throwable e) {
				}
			});
			builder.get();
		}
	}

	@Override
	public void onVideoStarted() {
		if (callback instanceof IRewardCallBackNew)
			((IRewardCallBackNew)callback).onPlayStart();
	}

	@Override
	public void onAdFailedToLoad(int code, String msg) {
		// onFailed always comes before onComplete, so onComplete marks the end of the attempt on
		// both the failure path and the loaded path.
		if (null != callback) {
			callback.onFailed();
			callback.onComplete();
		}
		// Code 3 shows the no-ad message; every other code shows the generic loading-failure
		// message.
		if(code == 3){
			ToastHelper.showToast(ResourceExtractor.getString(R.string.no_ad_message));
		}else{
			ToastHelper.showToast(ResourceExtractor.getString(R.string.ad_loading_fail));
		}
	}

	@Override
	public void onAdLoaded() {
		if(null != callback) {
			callback.onComplete();
		}
	}
	@Override
	public void onAdClosed() {
	}
	@Override
	public void onAdOpened() {
	}
}
