/*
 * init takes the listener that later hears messages and tokens, and register reports a token or a
 * failure code through its callback.
 */
package com.tormelin.message;

import android.app.Activity;
import android.content.Context;

import com.tormelin.Api;

/**
 * 推送消息接口，实现类通过 ServiceLoader 加载
 */
public interface MessageApi extends Api {

    void init(Context context, String chanelId, MessageListener listener);

    void register(RegisterCallBack callback);

    void onAppStart(Activity activity);

    String getToken();

    MessageSdk getSdk();
}
