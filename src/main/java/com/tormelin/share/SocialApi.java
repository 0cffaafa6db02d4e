/*
 * Declares what each third-party social integration offers: support checks that ShareViewImpl uses
 * to filter panel items, setup and activity lifecycle hooks, and result forwarding; SocialShareApi
 * adds sharing and SocialAuthApi adds authorization.
 */
package com.tormelin.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tormelin.Api;

/**
 * 我项目中的第三方接口父类
 */
public interface SocialApi extends Api {
    boolean isSupportShare(int platform);

    boolean isSupportAuth(int platform);

    void init(Context context);

    boolean isInstall(Activity activity, int platform);

    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    /**
     * Takes two request codes and an extra code alongside the result code.
     */
    void onActivityResult(int requestCode, int act_requestCode, int resultCode, int extraCode, Intent data);

    interface SocialShareApi extends SocialApi {
        /**
         * 分享接口
         */
        void share(final Activity activity, String title, String targetLink, String description, String imgURL, int platform, ShareListener listener, Object objExtra);
    }

    interface SocialAuthApi extends SocialApi {
        /**
         * 授权接口
         */
        void getPlatformInfo(Activity activity, int platform, AuthListener authListener);
    }
}
