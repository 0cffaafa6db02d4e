/*
 * Shows a platform picker for social login and passes the result to a listener supplied by the
 * caller. Callers go through start or startWithConfig, which store the listener in a static field
 * and launch this activity for a result. initContent creates the auth API and wires each platform
 * choice to getPlatformInfo, whose callbacks are forwarded to the stored listener. Activity
 * results are handed back to the auth API so a platform's sign-in flow can finish. onDestroy
 * clears the static listener.
 */
package com.tormelin.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormelin.R;
import com.tormelin.common.ActivityManager;
import com.tormelin.frame.activity.BaseDownUpActivity;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.share.AuthApi;
import com.tormelin.share.AuthListener;
import com.tormelin.share.OnPlatformSelectListener;
import com.tormelin.share.ShareConst;
import com.tormelin.share.ShareFactory;

import java.util.Map;

public class AuthActivity extends BaseDownUpActivity implements View.OnClickListener
{
    public static int REQUEST_CODE = 2223;
    public static final String KEY_PLATFORM_CONFIG = "KEY_PLATFORM_CONFIG";
    public View contentView;
    public AuthApi authApi;
    /**
     * Static, so it is shared by every instance; each launch replaces the previous value, and only
     * the latest caller is notified.
     */
    public static AuthListener pendingListener;

    public static AuthListener getCurrentListener()
    {
        return pendingListener;
    }
    
    public static void start(Activity activity, AuthListener listener)
    {
        startWithConfig(activity, null, listener);
    }
    
    public static void startWithConfig(Activity activity, String platformConfig, AuthListener listener)
    {
        // A null result means no platform extra is put on the intent.
        int[] platforms = ShareConst.parsePlatforms(platformConfig);
        pendingListener = listener;
        Intent intent = new Intent(activity, AuthActivity.class);
        if (platforms != null)
        {
            intent.putExtra(KEY_PLATFORM_CONFIG, platforms);
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Forwards each callback only while a listener is stored. Only a completed login finishes the
     * activity; cancel and error leave the picker open so the user can choose again.
     */
    public AuthListener authListener = new AuthListener()
    {
        @Override
        public void onCancel(int platformType, int platformCode)
        {
            if (getCurrentListener() != null)
            {
                getCurrentListener().onCancel(platformType, platformCode);
            }
        }

        @Override
        public void onComplete(int platformType, int platformCode, Map<String, String> map)
        {
            if (getCurrentListener() != null)
            {
                getCurrentListener().onComplete(platformType, platformCode, map);
                finish();
            }
        }

        @Override
        public void onError(int platformType, int platformCode, Throwable error)
        {
            if (getCurrentListener() != null)
            {
                getCurrentListener().onError(platformType, platformCode, error);
            }
        }
    };

    public View inflateAuthView(Context context) 
    {
        return LayoutInflater.from(context).inflate(R.layout.auth_dialog_layout, null);
    }

    @Override
    public View createContentView()
    {
        View contentView = inflateAuthView(this);
        // The field holds the inner R.id.content view rather than the inflated root. initContent
        // casts it to ViewGroup, so that id must sit on a ViewGroup in the layout.
        this.contentView = contentView.findViewById(R.id.content);
        return contentView;
    }

    /**
     * 初始化内容视图，包括授权API的配置和设置平台选择的监听器。
     *
     * @param savedInstanceState 如果非空，此Bundle包含最新的保存状态数据。
     */
    @Override
    public void initContent(Bundle savedInstanceState)
    {
        // 创建授权API实例
        authApi = ShareFactory.getShareApi(this);
        // 从Intent中获取平台配置信息
        getIntent().getIntArrayExtra(KEY_PLATFORM_CONFIG);
        // 配置授权视图，传入内容视图容器和平台选择的监听器
        authApi.configAuthView((ViewGroup) contentView, new OnPlatformSelectListener()
        {
            @Override
            public void onPlatformSelect(int platform)
            {
                authApi.getPlatformInfo(AuthActivity.this, platform, authListener);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Results are forwarded so authApi can finish sign-in flows that were started from this
        // activity.
        super.onActivityResult(requestCode, resultCode, data);
        authApi.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View v)
    {
        // Repeated clicks on the same view within 3000 ms return early.
        if (!Utils.isClickAllowed(v.hashCode(), 3000))
        {
            return;
        }
    }

    @Override
    public void onDestroy()
    {
        // Cleared here so callbacks that arrive after the screen is gone find no listener and are
        // dropped.
        pendingListener = null;
        super.onDestroy();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // When ActivityManager counts this as the only open activity, it closes itself instead of
        // staying as the sole screen.
        if (ActivityManager.getInstance().getActivityCount() == 1)
        {
            finish();
        }
    }
}
