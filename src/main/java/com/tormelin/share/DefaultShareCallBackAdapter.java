package com.tormelin.share;

import androidx.annotation.Nullable;

import com.tormelin.R;
import com.tormelin.analytics.Analytics_3007;
import com.tormelin.common.ToastHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.netprotocol.ProtocolData;

import java.util.HashMap;

/**
 * Reports a finished share to the server (3007) with the given statistics (BookId, Type).
 * onShareComplete runs once the share is done, onShareSuccess once the server has counted it.
 */
public class DefaultShareCallBackAdapter implements ShareListener {
	public final HashMap<String, Object> params;

	public DefaultShareCallBackAdapter(HashMap<String, Object> params) {
		this.params = params;
	}

	@Override
	public void onSuccess(int platform) {
		onShareComplete();
		Analytics_3007.requestShare(platform, params, new HttpCallback<ProtocolData.BaseResponse>() {
			@Override
			public void onPulled(@Nullable ProtocolData.BaseResponse response) {
				if (response != null && response.resultState == 10000) {
					ToastHelper.showToast(R.string.share_success);
					onShareSuccess();
				}
			}

			@Override
			public void onError(int code, @Nullable Throwable e) {
			}
		});
	}

	@Override
	public void onError(int platform, Throwable throwable) {
		if (throwable != null && throwable.getMessage() != null) {
			ToastHelper.showToast(throwable.getMessage());
		}
	}

	public void onShareComplete() {
	}

	public void onShareSuccess() {
	}
}
