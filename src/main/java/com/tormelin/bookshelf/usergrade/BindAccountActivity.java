/*
 * Shows one row for each social platform that the share API supports for authorization. It lets
 * the user link or unlink that platform and keeps the rows and the cached session in step with the
 * server. buildAccountList marks each row bound from the open ids held in
 * SessionManage.sessionInfo, and sortAndRefresh orders the adapter's list. Tapping an unbound row
 * runs the platform's authorization and then requestBind. Tapping a bound row opens a confirm
 * dialog that can lead to requestUnbind. On a resultState of 10000, both result handlers set or
 * clear a session open id, flip the row's bound flag, re-sort the list and call
 * AccountUtils.refreshUserInfo.
 */
package com.tormelin.bookshelf.usergrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tormelin.ApplicationInit;
import com.tormelin.BaseActivity;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.analytics.SaConst;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.Utils;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.AccountUtils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.share.AuthListener;
import com.tormelin.share.ChangduShareApi;
import com.tormelin.share.ShareConst;
import com.tormelin.share.ShareFactory;
import com.tormelin.tracking.TrackExpose;
import com.tormelin.tracking.TrackPositionHelper2;
import com.tormelin.utils.dialog.DialogViewUtil;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.UserSessionInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

@TrackExpose(pageId = "100458")
public class BindAccountActivity extends BaseActivity {

    /**
     * One row's state. platform holds the client-side code (901, 902, 903, 905) that the adapter,
     * the dialog and the result handlers switch on. ShareConst.toServerType converts this code
     * before it goes into a request.
     */
    public static class BindAccountInfo {
        /**
         * {@link com.tormelin.share.ShareConst}
         */
        public int platform;
        /**
         * This flag starts as whether the session holds a non-empty open id for the platform. It
         * is flipped only after the server answers with resultState 10000.
         */
        public boolean bound;
        // 用于排序：未绑定的排在前面，已绑定的排在后面，同组内按此值排列；
        // 绑定或者取消绑定时重新排序
        public int order;
    }

    /**
     * Renders BindAccountInfo rows. The activity's click listener reads the clicked row back from
     * the view tag R.id.style_click_wrap_data.
     */
    public static class BindAccountAdapter extends AbsRecycleViewAdapter<BindAccountInfo, BindAccountAdapter.ViewHolder> {
        public BindAccountAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(inflate(R.layout.bind_account_item));
        }

        public class ViewHolder extends AbsRecycleViewHolder<BindAccountInfo> {

            public TextView nameText;
            public ImageView icon;

            public ViewHolder(@NonNull View itemView) {
                super(itemView, 0);
                icon = itemView.findViewById(R.id.icon);
                nameText = itemView.findViewById(R.id.name);
            }

            @Override
            public void bindData(BindAccountInfo object, int position) {
                Context context = itemView.getContext();
                String name;
                int icId;
                int txtColor;
                GradientDrawable background;
                if (object.bound) {
                    // A bound row uses the fixed bindaccount2 text, with no platform title.
                    name = ResourceExtractor.getString(R.string.bindaccount2);
                    background = GradientDrawableFactory.create(context,Color.parseColor("#ededed"),0, 0, com.tormelin.mainutil.tutil.Utils.dpToPxCtx(22.0f));
                    txtColor = Color.parseColor("#b0b0b0");
                    switch (object.platform) {
                        case 901:
                            icId = R.drawable.unbind_facebook;
                            break;
                        case 902:
                            icId = R.drawable.unbind_line;
                            break;
                        case 903:
                            icId = R.drawable.unbind_twitter;
                            break;
                        case 905:
                            icId = R.drawable.unbind_google;
                            break;
                        // An unknown platform leaves icId at 0, so setImageResource clears the
                        // icon.
                        default:
                            icId = 0;
                    }
                } else {
                    String title;
                    switch (object.platform) {
                        case 901:
                            title = ResourceExtractor.getString(R.string.title_facebook);
                            background = GradientDrawableFactory.create(context,Color.parseColor("#3279f6"),
                                    0, 0, com.tormelin.mainutil.tutil.Utils.dpToPxCtx(22.0f));
                            txtColor = Color.parseColor("#fefefe");
                            icId = R.drawable.bind_facebook;
                            break;
                        case 902:
                            title = ResourceExtractor.getString(R.string.title_line);
                            background = GradientDrawableFactory.create(context,Color.parseColor("#06c755"),
                                    0, 0, com.tormelin.mainutil.tutil.Utils.dpToPxCtx(22.0f));
                            txtColor = Color.parseColor("#ffffff");
                            icId = R.drawable.bind_line;
                            break;
                        case 903:
                            title = ResourceExtractor.getString(R.string.title_twitter);
                            background = GradientDrawableFactory.create(context,Color.parseColor("#1d9bf0"),
                                    0, 0, com.tormelin.mainutil.tutil.Utils.dpToPxCtx(22.0f));
                            txtColor = Color.parseColor("#ffffff");
                            icId = R.drawable.bind_twitter;
                            break;
                        case 905:
                            title = ResourceExtractor.getString(R.string.title_google);
                            txtColor = Color.parseColor("#333333");
                            // Google is the only unbound style with a border: a white fill, a 1dp
                            // #b2b2b2 stroke and dark #333333 text.
                            background = GradientDrawableFactory.create(context,Color.parseColor("#ffffff"),
                                    Color.parseColor("#b2b2b2"), com.tormelin.mainutil.tutil.Utils.dpToPxCtx(1.0f), Utils.dpToPx(ApplicationInit.appContext, 22f));
                            icId = R.drawable.bind_google;
                            break;
                        // An unknown platform gets no background and no icon. Its label still goes
                        // through the bindaccount1 format, with an empty title.
                        default:
                            title = "";
                            txtColor = Color.WHITE;
                            icId = 0;
                            background = null;
                            break;
                    }
                    name = FormatStringUtils.format(ResourceExtractor.getString(R.string.bindaccount1), title);
                }
                nameText.setText(name);
                // Background, text colour and icon are set on every bind, so a recycled holder
                // does not keep the previous row's styling.
                itemView.setBackground(background);
                nameText.setTextColor(txtColor);
                icon.setImageResource(icId);
            }
        }
    }

    /**
     * The start is skipped when Utils.isActivityDestroyed reports that the calling activity is
     * gone.
     */
    public static void launch(Activity context) {
        if (Utils.isActivityDestroyed(context))
            return;

        Intent goIntent = new Intent(context, BindAccountActivity.class);
        context.startActivity(goIntent);
    }

    public BindAccountAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Used for isSupportAuth checks and to receive onActivityResult. startAuthorization fetches
     * its own instance from ShareFactory instead.
     */
    public ChangduShareApi shareApi;

    public NavigationBar navigationBar;
    public TextView welcomeText;


    /**
     * initView must run before buildAccountList because it creates the adapter that gets filled.
     * shareApi must be set before buildAccountList because isSupportAuth is called on it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_account);
        shareApi = ShareFactory.getShareApi(this);
        initView();
        buildAccountList();
    }

    private void initView() {
        navigationBar = findViewById(R.id.navigation_bar);
        navigationBar.setBarOpaque(0.0f, true);

        welcomeText = findViewById(R.id.txt_welcome);
        welcomeText.setText(FormatStringUtils.format(R.string.bindaccount4, ResourceExtractor.getString(R.string.my_app_name)));

        recyclerView = findViewById(R.id.items);
        adapter = new BindAccountAdapter(this);
        recyclerView.setAdapter(adapter);
        // The default params are overridden to 45dp tall and full width. RecyclerView applies them
        // to item views that arrive without their own layout params.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                RecyclerView.LayoutParams params = super.generateDefaultLayoutParams();
                params.height = com.tormelin.mainutil.tutil.Utils.dpToPxCtx(45.0f);
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                return params;
            }
        });
        recyclerView.addItemDecoration(new SimpleHGapItemDecorator(0, com.tormelin.mainutil.tutil.Utils.dpToPxCtx(24.0f), 0));
        adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A null tag means the click carries no row. The analytics call is still made
                // before returning, so every path reports the click.
                BindAccountInfo info = (BindAccountInfo) v.getTag(R.id.style_click_wrap_data);
                if (info == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if (info.bound) {
                    showUnbindDialog(info);
                } else {
                    startAuthorization(info);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Asks the share SDK for the platform's user data. The listener holds the activity only
     * weakly, and each callback returns early if the activity is collected or destroyed.
     * Completion hands the returned map to requestBind. Error and cancel only record a failed
     * login, and cancel also shows a toast.
     */
    public final void startAuthorization(BindAccountInfo info) {
        WeakReference<BindAccountActivity> activityRef = new WeakReference<>(this);
        ShareFactory.getShareApi(this).getPlatformInfo(this, info.platform, new AuthListener() {
            @Override
            public void onComplete(int type, int reqId, Map<String, String> datas) {
                BindAccountActivity context = activityRef.get();
                if (Utils.isActivityDestroyed(context))
                    return;
                context.requestBind(info, type, reqId, datas);
            }

            @Override
            public void onError(int type, int reqId, Throwable error) {
                BindAccountActivity context = activityRef.get();
                if (Utils.isActivityDestroyed(context))
                    return;
                // A null error is tracked with an empty message rather than null.
                context.trackLoginResult(false, type, error == null ? "" : error.getMessage());
            }

            @Override
            public void onCancel(int type, int reqId) {
                BindAccountActivity context = activityRef.get();
                if (Utils.isActivityDestroyed(context))
                    return;
                ToastHelper.showToast(R.string.grant_cancel);
                context.trackLoginResult(false, type, ResourceExtractor.getString(R.string.cancel));
            }
        });
    }

    /**
     * Unbind sends only the server type with Login=0. The waiting dialog shown here is hidden in
     * handleUnbindResult, or on a request error.
     */
    public final void requestUnbind(BindAccountInfo info) {
        int type = ShareConst.toServerType(info.platform);

        NetWriter netWriter = new NetWriter();
        netWriter.append("type", type);
        netWriter.append("Login", 0);

        showWaiting(0);

        WeakReference<BindAccountActivity> activityRef = new WeakReference<>(this);
        HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.BaseResponse.class);
        HttpHelper.Builder requestBuilder = builder.setUrlBuilder(netWriter);
        requestBuilder.setTag(613);
        requestBuilder.setForcePull(true);
        requestBuilder.setCallback(new HttpCallback<ProtocolData.BaseResponse>() {
                    @Override
                    public void onError(int errorCode, @Nullable Throwable e) {
                        // The error toast is shown even when the activity is gone; only
                        // hideWaiting needs the activity.
                        ToastHelper.showToast("errorCode:" + errorCode);
                        BindAccountActivity context = activityRef.get();
                        if (Utils.isActivityDestroyed(context)) return;
                        context.hideWaiting();
                    }

                    @Override
                    public void onPulled(@Nullable ProtocolData.BaseResponse response) {
                        BindAccountActivity context = activityRef.get();
                        if (Utils.isActivityDestroyed(context)) return;
                        // Any exception from the session update or refresh in handleUnbindResult
                        // is logged here rather than thrown into the HTTP callback.
                        try {
                            context.handleUnbindResult(info, response);
                        } catch (Exception ex) {
                            LogManager.logError(ex);
                        }
                    }
                });
        requestBuilder.get();
    }

    /**
     * Builds the bind request from the authorization map. uid becomes OpenId, and the token comes
     * from accessToken, falling back to access_token when the first key is missing or empty. A
     * null row or a null map ends silently. currentPlatform is the type reported by the auth
     * callback and is used only for failure tracking; the row's own platform, converted, goes into
     * the request.
     */
    public final void requestBind(BindAccountInfo info, int currentPlatform, int reqId, Map<String, String> datas) {
        if (info == null)
            return;
        if (datas == null)
            return;

        int platform = ShareConst.toServerType(info.platform);
        String name = datas.get("name");
        String openId = datas.get("uid");
        String token = datas.get("accessToken");
        if (StringUtil.isEmpty(token)) {
            token = datas.get("access_token");
        }

        NetWriter netWriter = new NetWriter();
        netWriter.append("type", platform);
        netWriter.append("OpenId", openId);
        netWriter.append("Login", 0);
        netWriter.append("AccessToken", token);

        WeakReference<BindAccountActivity> activityRef = new WeakReference<>(this);
        HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.BaseResponse.class);
        builder.setTag(612);
        HttpHelper.Builder requestBuilder = builder.setUrlBuilder(netWriter);
        requestBuilder.setCallback(new HttpCallback<ProtocolData.BaseResponse>() {
                    @Override
                    public void onError(int errorCode, @Nullable Throwable e) {
                        ToastHelper.showToast("errorCode:" + errorCode);
                        BindAccountActivity context = activityRef.get();
                        if (Utils.isActivityDestroyed(context)) return;
                        context.hideWaiting();
                        context.trackLoginResult(false, currentPlatform, String.valueOf(errorCode));
                    }

                    @Override
                    public void onPulled(@Nullable ProtocolData.BaseResponse response) {
                        BindAccountActivity context = activityRef.get();
                        if (Utils.isActivityDestroyed(context))
                            return;
                        // handleBindResult never hides the waiting dialog itself, so it is closed
                        // here first, even for a null response.
                        context.hideWaiting();
                        // openId is passed along so that the handler can store it in the session
                        // on success.
                        context.handleBindResult(info, response, openId);
                    }
                });
        requestBuilder.get();
    }

    /**
     * Shows the platform's unbind icon in a two-button dialog. doButton2 starts requestUnbind and
     * doButton1 does nothing. The dialog is built before the finishing check but shown only while
     * the activity is alive.
     */
    public final void showUnbindDialog(BindAccountInfo info) {
        View view = View.inflate(this, R.layout.unbind_account_dialog_view, null);
        int icId = getUnbindIcon(info.platform);
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(icId);
        DialogViewUtil dialog = new DialogViewUtil(this, 0, view, R.string.cancel, R.string.dialog_yes, null);
        dialog.listener = new DialogViewUtil.ClickListenerInterface() {

            @Override
            public void doButton2(int requestCode) {
                requestUnbind(info);
            }

            @Override
            public void doButton1(int requestCode) {
            }
        };

        if (isFinishing() || isDestroyed())
            return;

        dialog.show();
    }

    /**
     * Returns 0 for unknown platforms, which leaves the dialog icon empty.
     */
    public final int getUnbindIcon(int platform) {
        switch (platform) {
            case 901:
                return R.drawable.unbind_icon_facebook;
            case 902:
                return R.drawable.unbind_icon_line;
            case 903:
                return R.drawable.unbind_icon_twitter;
            case 905:
                return R.drawable.unbind_icon_google;
            default:
                return 0;
        }
    }

    /**
     * The waiting dialog is hidden first so it closes even for a null response; a null response
     * then ends with no toast. On 10000 the matching session open id is cleared, the row moves to
     * the unbound group and user info is refreshed. The server's errMsg is toasted on success and
     * on failure alike.
     */
    public final void handleUnbindResult(BindAccountInfo info, ProtocolData.BaseResponse response) {
        hideWaiting();
        if (response == null)
            return;

        boolean result = response.resultState == 10000;
        if (result) {
            // An empty string is what buildAccountList treats as unbound the next time the list is
            // built.
            UserSessionInfo sessionInfo = SessionManage.sessionInfo;
            if (sessionInfo != null) {
                switch (info.platform) {
                    case 901:
                        sessionInfo.facebookOpenId = "";
                        break;
                    case 905:
                        sessionInfo.googleOpenId = "";
                        break;
                    case 902:
                        sessionInfo.lineOpenId = "";
                        break;
                    case 903:
                        sessionInfo.twitterOpenId = "";
                        break;
                }
            }

            // 调整原有的账号信息和顺序
            info.bound = false;
            sortAndRefresh();
            AccountUtils.refreshUserInfo();
        }
        ToastHelper.showToast(response.errMsg);
    }

    /**
     * Returns with no toast or tracking when the response or the row is null. On 10000, openId is
     * stored in the session field picked by switching on the converted server type, the row is
     * marked bound and the list is re-sorted. errMsg is then toasted and the outcome tracked for
     * both success and failure.
     */
    public final void handleBindResult(BindAccountInfo info, ProtocolData.BaseResponse response, String openId) {
        if (response == null)
            return;
        if (info == null)
            return;

        boolean result = response.resultState == 10000;
        if (result) {
            int platform = ShareConst.toServerType(info.platform);
            UserSessionInfo session = SessionManage.sessionInfo;
            if (session != null) {
                switch (platform) {
                    case 901:
                        session.facebookOpenId = openId;
                        break;
                    case 905:
                        session.googleOpenId = openId;
                        break;
                    case 902:
                        session.lineOpenId = openId;
                        break;
                    case 903:
                        session.twitterOpenId = openId;
                        break;
                }
            }

            // 调整原有的账号信息和顺序
            info.bound = true;
            sortAndRefresh();
            AccountUtils.refreshUserInfo();

        }

        ToastHelper.showToast(response.errMsg);
        // Tracking here uses the row's platform, while bind request errors use the type from the
        // auth callback.
        trackLoginResult(result, info.platform, response.errMsg);
    }

    /**
     * Sorts the list from adapter.getItems() in place, unbound rows before bound ones and by order
     * within each group, then redraws every row. Example: Facebook (order 0) bound with Twitter
     * (1) and Google (3) unbound gives Twitter, Google, Facebook.
     */
    public final void sortAndRefresh() {
        if (adapter == null)
            return;

        Collections.sort(adapter.getItems(), new Comparator<BindAccountInfo>() {
            @Override
            public int compare(BindAccountInfo o1, BindAccountInfo o2) {
                // When both rows are bound or both are unbound, the one with the lower order comes
                // first.
                if (o1.bound && o2.bound || !o1.bound && !o2.bound) {
                    return  o1.order > o2.order ? 1 : -1;
                }
                return o1.bound ? 1 : -1;
           }
        });

        adapter.notifyDataSetChanged();
    }

    /**
     * With no session, the adapter is never given data. Each platform gets a row only if the share
     * API supports auth for it, so the list holds zero to four rows.
     */
    private void buildAccountList() {
        UserSessionInfo sessionInfo = SessionManage.sessionInfo;
        if (sessionInfo == null)
            return;

        ArrayList<BindAccountInfo> infoList = new ArrayList<>();

        //  Facebook在最前面
        if (shareApi.isSupportAuth(901)) {
            BindAccountInfo info = new BindAccountInfo();
            info.platform = 901;
            info.order = 0;
            info.bound = !StringUtil.isEmpty(sessionInfo.facebookOpenId);
            infoList.add(info);
        }

        // Twitter排第二
        if (shareApi.isSupportAuth(903)) {
            BindAccountInfo info = new BindAccountInfo();
            info.platform = 903;
            info.bound = !StringUtil.isEmpty(sessionInfo.twitterOpenId);
            info.order = 1;
            infoList.add(info);
        }

        // Line排第三
        if (shareApi.isSupportAuth(902)) {
            BindAccountInfo info = new BindAccountInfo();
            info.platform = 902;
            info.bound = !StringUtil.isEmpty(sessionInfo.lineOpenId);
            info.order = 2;
            infoList.add(info);
        }

        // Google排第四
        if (shareApi.isSupportAuth(905)) {
            BindAccountInfo info = new BindAccountInfo();
            info.platform = 905;
            info.bound = !StringUtil.isEmpty(sessionInfo.googleOpenId);
            info.order = 3;
            infoList.add(info);
        }

        // The data must be set before sortAndRefresh, since the sort works on the adapter's items.
        adapter.setDataArray(infoList);
        sortAndRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results go to shareApi, the instance created in onCreate, not to the one
        // startAuthorization fetches from ShareFactory.
        if (shareApi != null) {
            shareApi.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Borrows a JSONObject from the pool and clears what an earlier user left in it. It is
     * released only after its JSON string has been handed to the tracker, so the object must not
     * be kept beyond this call.
     */
    private void trackLoginResult(boolean result, int platform, String error) {
        String loginType = ShareConst.getPlatformName(platform);

        JSONObject paramJson = ObjectPoolCenter.getInstance(JSONObject.class).create();
        paramJson.clear();
        paramJson.put("login_type", loginType);
        paramJson.put("is_success", result);
        paramJson.put("error_parameter", error);
        TrackPositionHelper2.trackEvent(this, "loginAction", null, paramJson.toJSONString(), SaConst.Element.ID.LOGIN);
        ObjectPoolCenter.getInstance(JSONObject.class).release(paramJson);
    }


}
