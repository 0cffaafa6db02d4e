/*
 * Implements Facebook login and sharing as a SocialApi, registered through AutoService so it is
 * listed as a SocialApi provider for ServiceLoader. init must run first: it initializes the
 * Facebook SDK and creates the CallbackManager that both login and the share dialog register on.
 * The host must forward activity results to onActivityResult so those callbacks fire. share checks
 * for a valid access token; without one, it runs the login flow and calls itself again once login
 * completes. Login results are flattened into a string map by convert before reaching the
 * AuthListener.
 */
package com.tormelin.share.facebook;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tormelin.ManifestUtils;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.share.AuthListener;
import com.tormelin.share.ShareListener;
import com.tormelin.share.SimpleSocialApi;
import com.tormelin.share.SocialApi;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.auto.service.AutoService;

import java.lang.ref.SoftReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@AutoService(SocialApi.class)
public class FacebookSocialApi extends SimpleSocialApi implements SocialApi.SocialAuthApi, SocialApi.SocialShareApi {

    /**
     * Created in init and replaced on each init call. It stays null until then, which
     * onActivityResult guards against.
     */
    CallbackManager callbackManager;

    @Override
    public int getSocialPlatform() {
        // Platform id for this API, also the only value share accepts.
        return 901;
    }

    /**
     * Each entry is put in its own try block so one failure does not lose the others. For example,
     * a null token drops access_token and uid but keeps name and iconurl. A null profile gives
     * empty name and iconurl values.
     */
    private Map<String, String> convert(AccessToken currentAccessToken, Profile user) {
        Map<String, String> userInfo = new HashMap<>();
        try {
            userInfo.put("name", user == null ? "" : user.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            userInfo.put("access_token", currentAccessToken.getToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            userInfo.put("uid", currentAccessToken.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            userInfo.put("iconurl", user != null ? user.getProfilePictureUri(200, 200).toString() : "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userInfo;
    }

    @Override
    public void getPlatformInfo(Activity context, final int platform, final AuthListener listener) {
        // Returns without notifying the listener when the platform is not supported.
        if (!isSupportAuth(platform)) {
            return;
        }
        // Logging out first makes every call go through a fresh login instead of reusing the
        // current session.
        LoginManager.getInstance().logOut();
        // The listener is held softly. If it has been cleared, login results are dropped.
        final SoftReference<AuthListener> listenerRef = new SoftReference<>(listener);
        FacebookCallback<LoginResult> registerCallBack = new FacebookCallback<LoginResult>() {
            @Override
            public void onError(FacebookException exception) {
                if (listenerRef != null && listenerRef.get() != null)
                    listenerRef.get().onError(platform, 1, exception);
                // Each outcome unregisters the login callback so it does not stay attached to the
                // shared callbackManager.
                LoginManager.getInstance().unregisterCallback(callbackManager);
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                // Profile.getCurrentProfile may be null here; convert then fills name and iconurl
                // with empty strings.
                Map<String, String> userInfo = convert(loginResult.getAccessToken(), Profile.getCurrentProfile());
                LoginManager.getInstance().unregisterCallback(callbackManager);
                if (listenerRef != null && listenerRef.get() != null)
                    listenerRef.get().onComplete(platform, 1, userInfo);
            }

            @Override
            public void onCancel() {
                if (listenerRef != null && listenerRef.get() != null)
                    listenerRef.get().onCancel(platform, 1);
                LoginManager.getInstance().unregisterCallback(callbackManager);
            }
        };
        LoginManager.getInstance().registerCallback(callbackManager, registerCallBack);
        // The login result arrives through onActivityResult, which forwards it to callbackManager
        // and the callback registered above.
        LoginManager.getInstance().logInWithReadPermissions(context, Arrays.asList("email", "public_profile"));
    }

    @Override
    public void onActivityResult(int suportType, int requestType, int requestCode, int resultCode, Intent data) {
        // Forwards the result to callbackManager, which dispatches it to whichever login or share
        // callback is registered. Exceptions are printed and swallowed.
        if (!isSupportShare(suportType)) {
            return;
        }
        try {
            if (callbackManager != null) {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void share(final Activity context, final String imgPath, final String textContent, final String title, final String url,
                      final int platform, final com.tormelin.share.ShareListener listener, final Object extendShareInfo) {
        if (platform != 901) {
            return;
        }
        // A token counts as usable only when it is present and not expired.
        boolean hasPlatformInfo = (AccessToken.getCurrentAccessToken() == null || AccessToken.Companion.getCurrentAccessToken().isExpired()) ? false : true;
        if (!hasPlatformInfo) {
            // After a successful login, share is called again with the same arguments. The token
            // is now valid, so that call proceeds to build content. Errors and cancellations are
            // passed straight to the original listener.
            getPlatformInfo(context, platform, new AuthListener() {
                @Override
                public void onError(int platform, int requestType, Throwable throwable) {
                    listener.onError(platform, throwable);
                }

                @Override
                public void onComplete(int authPlatform, int requestType, Map<String, String> userInfo) {
                    share(context, imgPath, textContent, title, url, platform, listener, extendShareInfo);
                }

                @Override
                public void onCancel(int platform, int requestType) {
                    listener.onCancel(platform);
                }
            });
            return;
        }

        final SoftReference<com.tormelin.share.ShareListener> listenerRef = new SoftReference<>(listener);
        ShareContent shareContent = null;
        // A non-empty url takes precedence and produces link content, with title as the quote and
        // textContent as the ref. In that case imgPath is not shared. If both url and imgPath are
        // empty, nothing is shown and the listener is never called.
        if (!StringUtil.isEmpty(url)) {
            ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
            builder.setContentUrl(Uri.parse(url));
            builder.setQuote(title);
            builder.setRef(textContent);
            StringUtil.isEmpty(imgPath);
            shareContent = builder.build();
        } else if (!StringUtil.isEmpty(imgPath)) {
            SharePhoto.Builder photoBuilder = new SharePhoto.Builder();
            // imgPath is parsed as a URI and used as the photo's image URL, with textContent as
            // the caption.
            photoBuilder.setImageUrl(Uri.parse(imgPath));
            photoBuilder.setCaption(textContent);
            SharePhoto photo = photoBuilder.build();
            shareContent = new SharePhotoContent.Builder()
                    .addPhoto(photo).build();
        }

        if (shareContent != null) {
            final ShareDialog shareDialog = new ShareDialog(context);
            FacebookCallback<Sharer.Result> shareCallBack = new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    if (listenerRef != null && listenerRef.get() != null)
                        listenerRef.get().onSuccess(platform);
                }

                @Override
                public void onCancel() {
                    if (listenerRef != null && listenerRef.get() != null)
                        listenerRef.get().onCancel(platform);
                }

                @Override
                public void onError(FacebookException error) {
                    if (listenerRef != null && listenerRef.get() != null)
                        listenerRef.get().onError(platform, error);
                }
            };
            // The share callback uses the same callbackManager, so its result also depends on
            // onActivityResult forwarding.
            shareDialog.registerCallback(callbackManager, shareCallBack);

            // The dialog is shown only while the activity is alive. Otherwise the call ends with
            // no listener callback.
            if (!context.isFinishing() && !context.isDestroyed()) {
                shareDialog.show(shareContent, ShareDialog.Mode.AUTOMATIC);
            }
        }
    }

    @Override
    public void init(Context context) {
        // The Application is taken from the context itself or from its application context. If
        // neither is an Application, SDK setup is skipped but callbackManager is still created.
        Application application = null;
        if (context instanceof Application) {
            application = (Application) context;
        } else if (context.getApplicationContext() instanceof Application) {
            application = (Application) context.getApplicationContext();
        }

        if (application != null) {
            // The client token is set from the manifest meta-data key com.facebook.sdk.ClientToken
            // before the SDK is initialized.
            FacebookSdk.setClientToken(ManifestUtils.getMetaData(application, "com.facebook.sdk.ClientToken", "fb"));
            try {
                // The SDK is initialized only once. Exceptions from initialization or app
                // activation are printed and do not stop callbackManager creation.
                if (!FacebookSdk.isInitialized())
                    FacebookSdk.sdkInitialize(application);
                AppEventsLogger.activateApp(application);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        callbackManager = CallbackManager.Factory.create();
    }
}
