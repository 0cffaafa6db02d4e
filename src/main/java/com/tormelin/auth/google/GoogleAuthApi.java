/*
 * Adds Google sign-in, under platform id 905, through the One Tap Identity API, and is registered
 * as a SocialApi through AutoService. getPlatformInfo stores the listener and builds a request
 * that accepts both saved passwords and Google ID tokens. It then launches the returned pending
 * intent with REQUEST_AUTH. onActivityResult turns the returned credential into a map of profile
 * fields and reports it. The listener field is the state shared by these two calls, and every
 * outcome path clears it after reporting, so later results are ignored. Sharing is not supported.
 */
package com.tormelin.auth.google;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.tormelin.ManifestUtils;
import com.tormelin.share.AuthListener;
import com.tormelin.share.SimpleSocialApi;
import com.tormelin.share.SocialApi;
import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.auto.service.AutoService;

import java.util.HashMap;

@AutoService(SocialApi.class)
public class GoogleAuthApi extends SimpleSocialApi implements SocialApi.SocialAuthApi
{
    /**
     * onActivityResult reads a credential only when the result carries this request code.
     */
    static final int REQUEST_AUTH = 126;
    public static String TAG = "GoogleAuthApi";
    private AuthListener authListener;
    private SignInClient oneTapClient;
    private BeginSignInRequest signInRequest;

    @Override
    public int getSocialPlatform()
    {
        // This id is also the switch key in getPlatformInfo and onActivityResult, and the
        // platformType passed to every callback.
        return 905;
    }

    // 仅支持授权登录，不支持分享
    @Override
    public boolean isSupportShare(int share_type)
    {
        return false;
    }

    @Override
    public void getPlatformInfo(Activity activity, int share_type, AuthListener authListener)
    {
        switch (share_type)
        {
            case 905:
                // Kept in a field so the async listeners and onActivityResult can reach it; a new
                // call replaces any pending listener.
                this.authListener = authListener;

                // The server client id comes from the GOOGLE_SERVER_CLIENT_ID manifest meta-data,
                // with null as the default. Auto-select lets a single matching credential sign in
                // without a chooser.
                signInRequest = BeginSignInRequest.builder()
                        .setPasswordRequestOptions(BeginSignInRequest.PasswordRequestOptions.builder()
                                .setSupported(true)
                                .build())
                        .setGoogleIdTokenRequestOptions(BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                                .setSupported(true)
                                // Your server's client ID, not your Android client ID.
                                .setServerClientId(ManifestUtils.getMetaData(activity, "GOOGLE_SERVER_CLIENT_ID", null))
                                // 不限于之前登录过的账户
                                .setFilterByAuthorizedAccounts(false)
                                .build())
                        .setAutoSelectEnabled(true)
                        .build();

                oneTapClient = Identity.getSignInClient(activity);

                // beginSignIn runs asynchronously. Both listeners are scoped to the activity, so
                // they are removed once it stops.
                oneTapClient.beginSignIn(signInRequest)
                        .addOnSuccessListener(activity, new OnSuccessListener<BeginSignInResult>()
                        {
                            @Override
                            public void onSuccess(BeginSignInResult result)
                            {
                                try
                                {
                                    // The One Tap UI returns to the activity's onActivityResult
                                    // with REQUEST_AUTH, and that result must be routed into this
                                    // class's onActivityResult.
                                    activity.startIntentSenderForResult(result.getPendingIntent().getIntentSender(),
                                            REQUEST_AUTH, null, 0, 0, 0);
                                }
                                catch (IntentSender.SendIntentException e)
                                {
                                    GoogleAuthApi.this.authListener.onError(905, 1, e);
                                    GoogleAuthApi.this.authListener = null;
                                }
                            }
                        })
                        .addOnFailureListener(activity, new OnFailureListener()
                        {
                            @Override
                            public void onFailure(@NonNull Exception e)
                            {
                                if (GoogleAuthApi.this.authListener != null)
                                {
                                    GoogleAuthApi.this.authListener.onError(905, 1, e);
                                    GoogleAuthApi.this.authListener = null;
                                }
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int share_type, int actionType, int requestCode, int resultCode, Intent data)
    {
        switch (share_type)
        {
            case 905:
                if (requestCode == REQUEST_AUTH)
                {
                    // No pending request, for example after an earlier outcome already cleared the
                    // listener, so the result is ignored.
                    if (authListener == null)
                    {
                        return;
                    }

                    // The user dismissed the One Tap UI, which is reported as a cancel rather than
                    // an error.
                    if (resultCode == Activity.RESULT_CANCELED)
                    {
                        authListener.onCancel(905, 1);
                        authListener = null;
                        return;
                    }
                    try
                    {
                        // A failed or empty result makes this throw, which the catch below reports
                        // through onError.
                        SignInCredential credential = oneTapClient.getSignInCredentialFromIntent(data);
                        if (credential != null)
                        {
                            String idToken = credential.getGoogleIdToken();
                            String username = credential.getId();
                            credential.getPassword();

                            // The id token is sent as access_token and the account id as both name
                            // and uid. access_token_secret is always an empty string, and iconurl
                            // is added only when a profile picture exists.
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("name", username);
                            hashMap.put("screen_name", credential.getDisplayName());
                            hashMap.put("access_token", idToken);
                            hashMap.put("access_token_secret", "");
                            hashMap.put("uid", credential.getId());

                            Uri uri = credential.getProfilePictureUri();
                            if (uri != null)
                                hashMap.put("iconurl", uri.toString());

                            authListener.onComplete(905, 1, hashMap);

                        }
                        else
                        {
                            authListener.onError(905, 1, new Exception("credential is null"));
                        }

                    }
                    catch (Throwable e)
                    {
                        authListener.onError(905, 1, e);
                    }
                }
                // Reached for any result under platform 905, even with another request code, so
                // the listener is cleared in that case too.
                authListener = null;
                break;
            default:
                break;
        }
    }
}
