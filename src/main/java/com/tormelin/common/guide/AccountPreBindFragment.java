/*
 * Runs a third-party sign-in step of a guided flow: the user either taps next to move on or picks
 * a platform to authorize. A successful authorization registers an account from the platform data,
 * uploads the profile fields, then logs in. When login succeeds, the session's gender is stored
 * and the guide advances to step 2, which tapping next also does directly. The async callbacks
 * hold the fragment and the activity holder through weak references and stop when these are gone.
 * Once nextClicked is set, later auth or login results no longer register or navigate. onCreate
 * separately fetches user info and refreshes the current session when the fetch succeeds.
 */
package com.tormelin.common.guide;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.tormelin.ActivityHolder;
import com.tormelin.ApplicationInit;
import com.tormelin.PackCompatConfig;
import com.tormelin.R;
import com.tormelin.bookshelf.usergrade.UploadUserData2;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.data.DataCacheUtil;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.fragment.BaseFragment;
import com.tormelin.frameutil.ActivityHelper;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.share.AuthListener;
import com.tormelin.share.OnPlatformSelectListener;
import com.tormelin.share.ShareFactory;
import com.tormelin.share.ShareUtils;
import com.tormelin.storage.KV;
import com.tormelin.storage.KVFactory;
import com.tormelin.zone.CDWebViewActivity;
import com.tormelin.zone.personal.MetaDetailHelper;
import com.tormelin.zone.sessionmanage.IThirdLogin;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.UserSessionInfo;
import com.tormelin.zone.sessionmanage.action.ActionResult;
import com.tormelin.zone.sessionmanage.action.LoginAction;
import com.tormelin.zone.sessionmanage.action.RegisterAction;

import java.lang.ref.WeakReference;
import java.util.Map;

public class AccountPreBindFragment extends BaseFragment<AccountPreBindFragment.ViewHolder> implements View.OnClickListener {



    /**
     * Set by the next button and never reset; the auth-complete and login callbacks check it so
     * that a late result does not register or navigate after the user has moved on.
     */
    public boolean nextClicked = false;

    @Override
    public int getLayoutId() {
        return R.layout.login_third;
    }
    /**
     * Finds the next button, the terms text and the platform container once in the inflated
     * layout.
     */
    public static class ViewHolder implements BaseFragment.ViewHolder {

        public View nextButton;
        public TextView termsView;
        public FrameLayout platformContainer;

        public ViewHolder(View root) {
            nextButton = root.findViewById(R.id.next);
            termsView = root.findViewById(R.id.terms);
            platformContainer = root.findViewById(R.id.platform);
        }
    }


    /**
     * Both views send clicks to onClick, and the terms link is made visible here.
     */
    @Override
    public AccountPreBindFragment.ViewHolder createViewHolder(View root) {
        AccountPreBindFragment.ViewHolder vh = new AccountPreBindFragment.ViewHolder(root);
        vh.nextButton.setOnClickListener(this);
        vh.termsView.setOnClickListener(this);
        vh.termsView.setVisibility(View.VISIBLE);
        
        // Weak reference so the share API's listener does not keep the fragment alive.
        WeakReference<AccountPreBindFragment> fragmentRef = new WeakReference<>(this);
        // The share API fills platformContainer with platform choices; picking one starts
        // authorization for that platform.
        ShareFactory.getShareApi(root.getContext()).configAuthView(vh.platformContainer, new OnPlatformSelectListener() {

            @Override
            public void onPlatformSelect(int platform) {
                AccountPreBindFragment fragment = fragmentRef.get();
                if(fragment == null) {
                    return;
                }

                fragment.requestPlatformAuth(platform);
            }
        });
        return vh;
    }

    public final void requestPlatformAuth(int id) {
        FragmentActivity activity = getActivity();
        // Does nothing while the fragment has no activity.
        if (activity == null) {
            return;
        }

        WeakReference<AccountPreBindFragment> fragmentRef = new WeakReference<>(this);
        AuthListener l = new AuthListener() {

            @Override
            public void onCancel(int platform, int requestType) {
                AccountPreBindFragment fragment = fragmentRef.get();
                if (fragment == null) {
                    return;
                }
                ToastHelper.showToast(R.string.grant_cancel);
            }

            @Override
            public void onComplete(int platform, int requestType, Map<String, String> map) {
                AccountPreBindFragment fragment = fragmentRef.get();
                if (fragment == null) {
                    return;
                }
                // Skips registration when the user has already pressed next.
                if (fragment.nextClicked) {
                    return;
                }
                fragment.registerWithAuthInfo(platform, map);
            }

            @Override
            public void onError(int platform, int requestType, Throwable t) {
                AccountPreBindFragment fragment = fragmentRef.get();
                if (fragment == null) {
                    return;
                }
                // A toast is shown only when the error has a message. It is prefixed with the
                // platform value.
                if (t != null && t.getMessage() != null) {
                    ToastHelper.showToast(platform + ResourceExtractor.getString(R.string.grant_failed) + t.getMessage());
                }
            }
        };


        // Asks the platform for the user's info; the outcome arrives through the listener above.
        ShareFactory.getShareApi(activity).getPlatformInfo(activity, id, l);
    }

    public final void registerWithAuthInfo(int platformType, Map<String, String> paramMap) {
        WeakReference<AccountPreBindFragment> fragmentRef = new WeakReference<>(this);
        // parseAuthInfo turns the platform's key-value map into the login type, account, password
        // and profile fields used below.
        final ShareUtils.AuthLoginInfo authInfo = ShareUtils.parseAuthInfo(platformType, paramMap);
        IThirdLogin loginCallback = new IThirdLogin() {
            @Override
            public void onThirdLoginResult(UserSessionInfo result) {
                AccountPreBindFragment fragment = fragmentRef.get();
                if (fragment == null) {
                    return;
                }
                fragment.uploadUserDataAndLogin(authInfo, result);
            }
        };
        RegisterAction action = new RegisterAction(loginCallback, true,
                authInfo.loginType, authInfo.account, authInfo.password, true, false);
        // Registration runs on the shared executor; its session result reaches
        // uploadUserDataAndLogin through the callback.
        action.executeOnExecutor(ExecutorUtil.getExecutor());
    }

    public final void uploadUserDataAndLogin(final ShareUtils.AuthLoginInfo authInfo, final UserSessionInfo sessionInfo) {
        FragmentActivity activity = getActivity();

        ActivityHolder activityHolder = null;
        // The waiting indicator is hidden first; without an ActivityHolder activity the flow stops
        // here and no upload or login happens.
        if (activity instanceof ActivityHolder) {
            activityHolder = (ActivityHolder) activity;
            activityHolder.hideWaiting();
        }
        if (activityHolder == null) {
            return;
        }
        WeakReference<ActivityHolder> holderRef = new WeakReference<>(activityHolder);
        WeakReference<AccountPreBindFragment> fragmentRef = new WeakReference<>(this);

        // The platform profile fills the account: avatar url, nick name, gender, location as the
        // province, birthday and the profile text as the introduction.
        UploadUserData2 uud = new UploadUserData2(activityHolder.getActivity(), new Intent(), authInfo.avatarUrl,
                authInfo.nickName, toGender(authInfo.gender), authInfo.location, null, authInfo.birthday, null,
                authInfo.signature, false) {

            @Override
            public void onPostExecute(Object o) {
                // The activity may have gone while the upload ran, so it is checked again before
                // login.
                ActivityHolder holder = holderRef.get();
                if (holder == null) {
                    return;
                }
                if (holder.getActivity() == null) {
                    return;
                }
                holder.hideWaiting();

                //得到用户信息后调用快捷登录进行登录
                LoginAction action = new LoginAction(holder, true, sessionInfo, null, false) {

                    @Override
                    public void onPostExecute(ActionResult rlt) {
                        super.onPostExecute(rlt);
                        // The login-finished notice goes out for every result, even null, before
                        // any of the checks below.
                        ActivityHelper.notifyLoginFinished(activity);
                        if (rlt == null) {
                            return;
                        }
                        ActivityHolder holder = holderRef.get();
                        if (holder == null) {
                            return;
                        }
                        if (holder.getActivity() == null) {
                            return;
                        }
                        holder.hideWaiting();
                        if (nextClicked) {
                            return;
                        }
                        if (holder.getActivity().isFinishing()) {
                            return;
                        }
                        // Only result code 1 counts as success; any other code ends here without a
                        // message or navigation.
                        if (rlt.resultCode == 1) {
                            ToastHelper.showToast(R.string.login_success);
                            AccountPreBindFragment fragment = fragmentRef.get();
                            if (fragment == null) {
                                return;
                            }
                            fragment.saveGenderAndNavigate();
                        }
                    }
                };
                action.executeOnExecutor(ExecutorUtil.getExecutor());
            }
        };
        uud.executeOnExecutor(ExecutorUtil.getExecutor());
    }

    private void saveGenderAndNavigate() {
        // Navigation needs the activity to be a GuideRouter; otherwise no gender is saved either,
        // and the guide does not advance.
        if (!(getActivity() instanceof GuideRouter)) {
            return;
        }
        UserSessionInfo sessionInfo = SessionManage.sessionInfo;
        // Gender 0 is not stored; any other value is saved with the is_gender_first_tag flag set,
        // and the guide then advances to step 2 either way.
        if (sessionInfo != null && sessionInfo.getGender() != 0) {
            KV kv = KVFactory.getDefault();
            kv.putBoolean("is_gender_first_tag", true);
            kv.putInt("first_select_gender", sessionInfo.getGender());
        }

        ((GuideRouter) getActivity()).advanceStep(2);
    }

    @Override
    public void onClick(View v) {
        // Utils.isClickAllowed is given the view id and 1000; when it refuses, the click is
        // dropped.
        if(!Utils.isClickAllowed(v.getId(), 1000)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.next) {
            // Set before navigating so that auth or login results arriving later are ignored.
            nextClicked = true;
            saveGenderAndNavigate();
        } else if (id == R.id.terms) {
            String url = PackCompatConfig.getTermsOfServiceUrl();
            // The terms page opens only when a non-empty url is configured.
            if (!StringUtil.isEmpty(url)) {
                CDWebViewActivity.start(v.getContext(), url);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share API so it can finish a platform authorization that went
        // through another activity.
        ShareFactory.getShareApi(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Errors are ignored; only a result whose resultState is 10000 refreshes the current
        // session's user info.
        HttpCallback callback = new HttpCallback<ProtocolData.GetUserInfoResponse>() {
            @Override
            public void onError(int errorCode, @Nullable Throwable t) {

            }

            @Override
            public void onPulled(@Nullable ProtocolData.GetUserInfoResponse result) {
                if (result == null || result.resultState != 10000) {
                    return;
                }
                // Exceptions from the refresh are printed and swallowed, so the callback never
                // throws.
                try {
                    UserSessionInfo userInfo = SessionManage.sessionInfo;
                    if (userInfo != null) {
                        userInfo.refreshUserInfo();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        //将数据缓存
        int tag = 1001;
        // Tag 1001 selects the cache file path and the request url, and is also set as the request
        // tag.
        String getUserInfoFilePath = DataCacheUtil.getNdDataPath(tag, null, null,
                ProtocolData.GetUserInfoResponse.class);
        ContentValues values = new ContentValues();
        // The channel and the time zone offset in seconds go into the url's query values.
        values.put("chl", ApplicationInit.getChannel());
        values.put("UtcOffset", Utils.getTimeZoneOffsetSeconds());
        String url = MetaDetailHelper.getUrl(tag, values);

        // The response is cached at the path from DataCacheUtil, force pull is set, and get()
        // starts the request with the callback above.
        HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setFilePath(getUserInfoFilePath);
        builder.setDataClass(ProtocolData.GetUserInfoResponse.class);
        builder.setForcePull(true);
        builder.setTag(tag);
        builder.setUrl(url);
        builder.setCallback(callback);
        builder.get();
    }

    /**
     * The platform's gender as the account stores it: 1 male, 2 female, -1 not given.
     */
    public static int toGender(String gender) {
        if (gender == null) {
            return -1;
        }
        // Input is trimmed and lower-cased first, so " Male " gives 1; note that "0" gives 2, and
        // anything unmatched gives -1.
        String g = gender.trim().toLowerCase(java.util.Locale.ROOT);
        if (g.equals("1") || g.equals("m") || g.equals("male") || g.equals("男")) {
            return 1;
        }
        if (g.equals("2") || g.equals("0") || g.equals("f") || g.equals("female") || g.equals("女")) {
            return 2;
        }
        return -1;
    }
}
