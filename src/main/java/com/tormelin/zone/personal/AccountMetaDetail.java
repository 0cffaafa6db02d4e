/*
 * Shows the signed-in user's account panel: it inflates a layout, looks up its views, and on
 * create asks the inherited httpHelper for the user-info response (request type 1002) with a
 * forced pull. Both the initial load and pull-to-refresh send their results to one callback. On
 * success it reveals the scroll area and the recharge button and shows the session's user id; on
 * failure it hides them and shows the retry view and a network toast. The shared fields
 * requestType and isOverdue carry the request key and the force-pull flag between onCreate, the
 * refresh listener and the callback. Three builder methods fill account, points and reward-coin
 * rows, each adding dividers and switching a row to vertical layout when its measured width nears
 * the screen width.
 */
package com.tormelin.zone.personal;

import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.data.DataCacheUtil;
import com.tormelin.common.view.RefreshGroup;
import com.tormelin.common.view.ViewHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.UserSessionInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class AccountMetaDetail extends MetaDetail {

    /**
     * Starts at -1 and is set to 1002 in onCreate. It keys the URL, the cache path and the request
     * tag, and onPulled accepts a response only while it equals 1002.
     */
    private int requestType = -1;
    /**
     * Set to true just before each request is built and passed to setForcePull; both callbacks set
     * it back to false, so it is true only while a request is pending.
     */
    private boolean isOverdue;
    /**
     * Both entry lists are created empty by initData each time onCreate runs.
     */
    private ArrayList<AccoundEntry> accountEntryList;
    private ArrayList<IntegralEntry> pointsEntryList;

    /**
     * Root of the inflated layout, returned by getView; null until onCreate has run initView.
     */
    protected View panelMetaDetail;
    /**
     * 错误重试
     */
    private RefreshGroup refreshGroup;
    /**
     * 显示用户ID
     */
    private TextView tv_account;
    private ScrollView sv_more;
    private TextView tv_total;
    /**
     * 我的当前账户item
     */
    private LinearLayout panel_account;
    /**
     * 充值按钮
     */
    private Button btn_bottom;
    /**
     * 积分item
     */
    private TextView title_point;
    private LinearLayout panel_point;
    /**
     * 奖励阅币item
     */
    private LinearLayout title_reward_coin;
    private LinearLayout panel_reward_coin;

    /**
     * Holds the last non-null type-1002 response. It is stored before resultState is checked, so
     * it may hold a response whose result state is not 10000.
     */
    private ProtocolData.GetUserInfoResponse ndAccoundData;

    /**
     * Scroll changes are ignored; a header refresh drops pending requests and re-requests the same
     * endpoint with a forced pull.
     */
    private RefreshGroup.OnRefreshListener onHeaderViewRefreshListener = new RefreshGroup.OnRefreshListener() {
        @Override
        public void onScrollChanged(int dy) {
        }

        @Override
        public void onRefresh() {
            if (httpHelper != null) {
                // Cancels what the helper already holds, including an initial load still in
                // flight, before the new request is queued.
                httpHelper.cancelAll();
            }
            if (httpHelper != null) {
                // 强制去拉取数据
                isOverdue = true;
                // URL and cache path are both derived from requestType, so a refresh uses the same
                // endpoint and cache slot as the load in onCreate.
                String url = MetaDetailHelper.getUrl(requestType, null);
                String cache = DataCacheUtil.getNdDataPath(requestType, null, null, ProtocolData.GetUserInfoResponse.class);

                HttpHelper.Builder builder = httpHelper.newBuilder();
                builder.setDataClass(ProtocolData.GetUserInfoResponse.class);
                builder.setTag(requestType);
                builder.setUrl(url);
                builder.setFilePath(cache);
                builder.setForcePull(isOverdue);
                // The result arrives in retractListener, which also ends the header refresh.
                builder.setCallback(retractListener);
                builder.get();
            }
        }
    };

    /**
     * 充值按钮点击事件
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // 点击充值
            if (v.getId() == R.id.btn_bottom) {
                // Recharge navigation is handed to the action executor built from the host
                // activity.
                NdActionExecutor.from(activity).gotoRecharge();
            }
            // Tracking runs on every click, whether or not the recharge button was the view
            // clicked.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Serves both the onCreate load and pull-to-refresh. Each branch first hides the waiting
     * indicator and ends any running header refresh, then updates the content.
     */
    private HttpCallback<ProtocolData.GetUserInfoResponse> retractListener = new HttpCallback<ProtocolData.GetUserInfoResponse>() {
        @Override
        public void onError(int tag, @Nullable Throwable e) {
            hideWaitting();
            // The header is reset only while it is refreshing, so a reply to the initial load
            // leaves an idle header alone.
            if (refreshGroup != null && refreshGroup.isHeaderRefreshing()) {
                refreshGroup.triggerHeaderReset();
            }
            showErrorView();
            isOverdue = false;
        }

        @Override
        public void onPulled(@Nullable ProtocolData.GetUserInfoResponse getUserInfoResponse) {
            hideWaitting();
            if (refreshGroup != null && refreshGroup.isHeaderRefreshing()) {
                refreshGroup.triggerHeaderReset();
            }
            // A null body, or a requestType other than 1002, takes the error path. A non-null body
            // whose resultState is not 10000 is stored, but no view changes and no error is shown.
            if (requestType == 1002 && getUserInfoResponse != null) {
                ndAccoundData = getUserInfoResponse;

                // 10000 is the only result state that hides the retry view and reveals the content
                // and the recharge button.
                if (getUserInfoResponse.resultState == 10000) {
                    if (refreshGroup != null) {
                        if (refreshGroup.isErrorViewShown()) {
                            refreshGroup.hideErrorView();
                        }
                    }
                    if (btn_bottom != null) {
                        btn_bottom.setVisibility(View.VISIBLE);
                    }
                    if (sv_more != null) {
                        sv_more.setVisibility(View.VISIBLE);
                    }
                    // Reads the session again, so an id that changed after initView is shown.
                    updateUserId();
                    if (tv_total != null) {
                        // Only the text is set here; tv_total keeps the GONE visibility it got in
                        // initView.
                        tv_total.setText(activity.getString(R.string.usergrade_my_overage));
                    }
                }
            } else {
                showErrorView();
            }
            isOverdue = false;
        }
    };

    @Override
    public void onCreate(Bundle parameter) {
        super.onCreate(parameter);
        initData();
        // The views must exist before the request is sent, because both callbacks write to fields
        // that initView assigns.
        initView();

        // 默认请求账号页面
        requestType = 1002;
        if (httpHelper != null) {
            // The literal 1002 equals the requestType just assigned, so this cache path matches
            // the one the refresh listener builds.
            String cache = DataCacheUtil.getNdDataPath(1002, null, null, ProtocolData.GetUserInfoResponse.class);
            isOverdue = true;
            String url = MetaDetailHelper.getUrl(requestType, null);
            HttpHelper.Builder builder = httpHelper.newBuilder();
            builder.setDataClass(ProtocolData.GetUserInfoResponse.class);
            builder.setTag(requestType);
            builder.setUrl(url);
            builder.setFilePath(cache);
            builder.setForcePull(isOverdue);
            builder.setCallback(retractListener);
            builder.get();

            // Shown after the request is queued and hidden by either callback. If httpHelper is
            // null, nothing is requested and the content stays hidden.
            showWaitting();
        }
    }

    private void initData() {
        ndAccoundData = null;
        isOverdue = false;
        accountEntryList = new ArrayList<AccoundEntry>();
        pointsEntryList = new ArrayList<IntegralEntry>();
    }

    private void initView() {

        // Every section is hidden at first. onPulled later reveals only the scroll area and the
        // button; the points title and the reward sections stay GONE in this class.
        panelMetaDetail = View.inflate(activity, R.layout.usergrade_type_1, null);
        sv_more = (ScrollView) panelMetaDetail.findViewById(R.id.sv_more);
        sv_more.setVisibility(View.GONE);
        refreshGroup = (RefreshGroup) panelMetaDetail.findViewById(R.id.refreshGroup);
        refreshGroup.setMode(3);
        refreshGroup.hideErrorView();
        refreshGroup.setOnHeaderViewRefreshListener(onHeaderViewRefreshListener);
        tv_account = (TextView) panelMetaDetail.findViewById(R.id.tv_account);
        updateUserId();

        tv_total = (TextView) panelMetaDetail.findViewById(R.id.tv_total);
        tv_total.setVisibility(View.GONE);
        panel_account = (LinearLayout) panelMetaDetail.findViewById(R.id.panel_account);
        btn_bottom = (Button) panelMetaDetail.findViewById(R.id.btn_bottom);
        btn_bottom.setText(R.string.usergrade_account_btn);
        btn_bottom.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_recharge, 0, 0, 0);
        // The 5dp gap between the recharge icon and the label, converted to pixels.
        int drawablePadding = Utils.dpToPxInt(5);
        btn_bottom.setCompoundDrawablePadding(drawablePadding);
        btn_bottom.setVisibility(View.GONE);
        btn_bottom.setOnClickListener(listener);
        title_point = (TextView) panelMetaDetail.findViewById(R.id.title_point);
        title_point.setText(activity.getString(R.string.usergrade_points_label));
        title_point.setVisibility(View.GONE);
        panel_point = (LinearLayout) panelMetaDetail.findViewById(R.id.panel_point);
        title_reward_coin = (LinearLayout) panelMetaDetail.findViewById(R.id.title_reward_coin);
        panel_reward_coin = (LinearLayout) panelMetaDetail.findViewById(R.id.panel_reward_coin);
        title_reward_coin.setVisibility(View.GONE);
        panel_reward_coin.setVisibility(View.GONE);
    }

    @Override
    public MetaDetail.Meta getMeta() {
        return MetaDetail.Meta.accound;
    }

    @Override
    public View getView() {
        return panelMetaDetail;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (httpHelper != null) {
            // Runs after the superclass teardown and drops pending requests, so their callbacks do
            // not update the panel afterwards.
            httpHelper.cancelAll();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void pause() {
        super.pause();
    }

    public boolean isNeedToAdapt() {
        String model = Build.MODEL;
        // True only when Build.MODEL exactly equals this literal. The row builders then let the
        // link text span several lines.
        return "MI 1SC".equals(model);
    }

    @Override
    public void skinChanged() {
        super.skinChanged();
    }

    @Override
    public void saveInstanceState(Bundle bundle) {
        super.saveInstanceState(bundle);
    }

    private void updateUserId(){
        if(tv_account != null){
            UserSessionInfo sessionInfo = SessionManage.sessionInfo;
            // A missing session and an empty id both leave the label empty rather than given null
            // text.
            String userId = sessionInfo != null ? sessionInfo.getUserId() : "";
            tv_account.setText(!TextUtils.isEmpty(userId) ? userId : "");
        }
    }

    /**
     * 处理网络错误
     */
    private void showErrorView(){
        if (sv_more != null) {
            sv_more.setVisibility(View.GONE);
        }
        if (btn_bottom != null) {
            btn_bottom.setVisibility(View.GONE);
        }
        if (refreshGroup != null) {
            refreshGroup.resetErrorMessage();
            refreshGroup.showErrorView();
        }
        // The toast appears on every error, including failed pull-to-refresh attempts.
        ToastHelper.showToast(R.string.meta_network_error);
    }

    /**
     * 填充我的账户表单
     */
    private synchronized void createAccountTableLayout(LinearLayout linearLayoutAccoundList, ArrayList<AccoundEntry> accoundEntries) {
        // With a null container nothing changes. With an empty or null list the container is
        // cleared but gets no background.
        if (linearLayoutAccoundList == null) {
            return;
        }
        linearLayoutAccoundList.removeAllViews();
        if (accoundEntries == null || accoundEntries.isEmpty()) {
            return;
        }
        // The rounded background is applied only when at least one row will be added.
        linearLayoutAccoundList.setBackgroundResource(R.drawable.item_radius_bg);

        AccoundEntry entry;
        int count = accoundEntries.size();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < count; i++) {
            entry = accoundEntries.get(i);
            View accoundView = View.inflate(activity, R.layout.meta_account_item, null);

            TextView name = (TextView) accoundView.findViewById(R.id.name);
            name.setText(entry.title);
            // The gift icon replaces the layout's default icon when the title contains the
            // localized gift word.
            if (entry.title.contains(activity.getString(R.string.usergrade_gift))) {
                ((ImageView) accoundView.findViewById(R.id.imgv)).setImageResource(R.drawable.gift_coin);
            }
            TextView new_price = (TextView) accoundView.findViewById(R.id.new_price);
            // The int cast truncates toward zero, so a coin value of 12.9 is shown as 12.
            new_price.setText(Integer.toString((int) entry.coin));
            TextView url = (TextView) accoundView.findViewById(R.id.url);
            if (!TextUtils.isEmpty(entry.url)) {
                if (isNeedToAdapt()) {
                    url.setSingleLine(false);
                }
                url.setVisibility(View.VISIBLE);

                // The link text must be set before measuring, because the width estimate below
                // reads url's text.
                ViewHelper.setLinkText(activity, url, entry.url);

                // 内容宽度接近或超过屏幕宽度时改为竖直排列
                float itemPaddingLRDP = 10;
                float itemDrawablePaddingDP = 5;
                int itemPaddingLRPx = (int) (Utils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, itemPaddingLRDP) + 0.5);
                int itemDrawablePaddingPx = (int) (Utils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, itemDrawablePaddingDP) + 0.5);
                int itemDrawablePx = (int) (ResourceExtractor.getDimension(R.dimen.size_meta_coin) + 0.5);
                // Estimates the row width in pixels. At density 3, 10dp gives 30 and 5dp gives 15,
                // so the fixed part is 2*15 + 4*30 = 150, plus the coin icon size and the measured
                // widths of the name, price and link text. Adding 0.5 before the int cast rounds
                // each positive measure to the nearest pixel, so 29.6 becomes 30.
                int contentWidthGap = 2 * itemDrawablePaddingPx + 4 * itemPaddingLRPx + (int) (name.getPaint().measureText(name.getText().toString())
                        + 0.5) + itemDrawablePx + (int) (new_price.getPaint().measureText(new_price.getText().toString()) + 0.5)
                        + (int) (url.getPaint().measureText(url.getText().toString()) + 0.5);
                int displayWidth = ApplicationInit.appContext.getResources().getDisplayMetrics().widthPixels;
                // Wraps when the estimate exceeds the screen width or comes within 3 pixels of it.
                boolean isWrap = rangeMarginError(contentWidthGap, displayWidth);
                if (isWrap) {
                    // Sets the link view's parent to vertical so its children stack instead of
                    // sitting side by side.
                    View parent = (View) url.getParent();
                    if (parent != null && parent instanceof LinearLayout) {
                        ((LinearLayout) parent).setOrientation(LinearLayout.VERTICAL);
                    }
                }
            } else {
                url.setVisibility(View.GONE);
            }
            linearLayoutAccoundList.addView(accoundView, params);
            // 动态添加分割线
            if (i < count - 1) {
                LinearLayout line = new LinearLayout(activity);
                line.setBackgroundResource(R.drawable.line_v);
                // Each divider is full width and exactly 1 pixel high.
                LinearLayout.LayoutParams line_Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                line.setLayoutParams(line_Params);
                linearLayoutAccoundList.addView(line);
            }
        }
    }

    /**
     * 填充用户积分表单
     */
    private synchronized void createPointsTableLayout(LinearLayout linearLayoutPointsList, ArrayList<IntegralEntry> entries) {
        if (linearLayoutPointsList == null) {
            return;
        }
        linearLayoutPointsList.removeAllViews();
        if (entries == null || entries.isEmpty()) {
            return;
        }
        linearLayoutPointsList.setBackgroundResource(R.drawable.item_radius_bg);

        IntegralEntry entry;
        int count = entries.size();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < count; i++) {
            entry = entries.get(i);
            View pointsView = View.inflate(activity, R.layout.meta_points_item, null);
            TextView title = (TextView) pointsView.findViewById(R.id.title);
            String str_title = entry.title;
            String grade = entry.grade;
            // Title and grade are joined into one string. The first span colours the title range
            // dark gray and the second colours the grade range black. With the title "Level " (6
            // chars) and the grade "3", gray covers 0–6 and black covers 6–7.
            SpannableString old_title = new SpannableString(str_title + grade);
            old_title.setSpan(new ForegroundColorSpan(ApplicationInit.appContext.getResources().getColor(R.color.uniform_dark_gray)), 0, str_title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            old_title.setSpan(new ForegroundColorSpan(ApplicationInit.appContext.getResources().getColor(R.color.common_black)), str_title.length(), (str_title + grade).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            title.setText(old_title);
            TextView url = (TextView) pointsView.findViewById(R.id.url);
            if (!TextUtils.isEmpty(entry.url)) {
                if (isNeedToAdapt()) {
                    url.setSingleLine(false);
                }
                url.setVisibility(View.VISIBLE);

                ViewHelper.setLinkText(activity, url, entry.url);

                // 内容宽度接近或超过屏幕宽度时改为竖直排列
                float itemPaddingLRDP = 10;
                // A points row has no icon or price, so only the 10dp side padding (counted four
                // times), the title width and the link width are summed.
                int itemDrawablePaddingPx = (int) (Utils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, itemPaddingLRDP) + 0.5);
                int contentWidthGap = 4 * itemDrawablePaddingPx + (int) (title.getPaint().measureText(title.getText().toString())
                        + 0.5) + (int) (url.getPaint().measureText(url.getText().toString()) + 0.5);
                int displayWidth = ApplicationInit.appContext.getResources().getDisplayMetrics().widthPixels;
                boolean isWrap = rangeMarginError(contentWidthGap, displayWidth);
                if (isWrap) {
                    View parent = (View) url.getParent();
                    if (parent != null && parent instanceof LinearLayout) {
                        ((LinearLayout) parent).setOrientation(LinearLayout.VERTICAL);
                    }
                }
            } else {
                url.setVisibility(View.GONE);
            }
            linearLayoutPointsList.addView(pointsView, params);
            // 动态添加分割线
            if (i < count - 1) {
                LinearLayout line = new LinearLayout(activity);
                line.setBackgroundResource(R.drawable.line_v);
                LinearLayout.LayoutParams line_Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                line.setLayoutParams(line_Params);
                linearLayoutPointsList.addView(line);
            }
        }
    }

    /**
     * 奖励阅币
     */
    private synchronized void createRewardCoinLayout(LinearLayout linearLayoutRewardCoinList, String[] rewards) {
        // At least a name and an amount are needed. With fewer than 2 elements it returns without
        // clearing the container, unlike the other two builders, which clear first.
        if (linearLayoutRewardCoinList == null || rewards == null || rewards.length < 2) {
            return;
        }

        linearLayoutRewardCoinList.removeAllViews();

        linearLayoutRewardCoinList.setBackgroundResource(R.drawable.item_radius_bg);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Reuses the account-row layout, so a reward row has the same name, icon, price and link
        // views as an account row.
        View accoundView = View.inflate(activity, R.layout.meta_account_item, null);

        TextView name = (TextView) accoundView.findViewById(R.id.name);
        name.setText(rewards[0]);
        ((ImageView) accoundView.findViewById(R.id.imgv)).setImageResource(R.drawable.gift_coin);
        TextView new_price = (TextView) accoundView.findViewById(R.id.new_price);
        // The second element is shown exactly as given, with no number conversion, unlike coin in
        // the account rows.
        new_price.setText(rewards[1]);

        TextView url = (TextView) accoundView.findViewById(R.id.url);
        // A third element is optional; if it is missing or empty, the link view is hidden.
        if (rewards.length > 2 && !TextUtils.isEmpty(rewards[2])) {
            if (isNeedToAdapt()) {
                url.setSingleLine(false);
            }
            url.setVisibility(View.VISIBLE);

            // 点击链接
            ViewHelper.setLinkText(activity, url, rewards[2], new SimpleUrlSpan.OnUrlClickListener() {
                @Override
                public void onClick(String url, View widget) {
                    MetaDetail.metaAction(activity, url);
                }
            });


            // 内容宽度接近或超过屏幕宽度时改为竖直排列
            float itemPaddingLRDP = 10;
            float itemDrawablePaddingDP = 5;
            int itemPaddingLRPx = (int) (Utils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, itemPaddingLRDP) + 0.5);
            int itemDrawablePaddingPx = (int) (Utils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, itemDrawablePaddingDP) + 0.5);
            int itemDrawablePx = (int) (ResourceExtractor.getDimension(R.dimen.size_meta_coin) + 0.5);
            int contentWidthGap = 2 * itemDrawablePaddingPx + 4 * itemPaddingLRPx + (int) (name.getPaint().measureText(name.getText().toString())
                    + 0.5) + itemDrawablePx + (int) (new_price.getPaint().measureText(new_price.getText().toString()) + 0.5)
                    + (int) (url.getPaint().measureText(url.getText().toString()) + 0.5);
            int displayWidth = ApplicationInit.appContext.getResources().getDisplayMetrics().widthPixels;
            boolean isWrap = rangeMarginError(contentWidthGap, displayWidth);
            if (isWrap) {
                View parent = (View) url.getParent();
                if (parent != null && parent instanceof LinearLayout) {
                    ((LinearLayout) parent).setOrientation(LinearLayout.VERTICAL);
                }
            }
        } else {
            url.setVisibility(View.GONE);
        }
        // Exactly one row is added, with no divider.
        linearLayoutRewardCoinList.addView(accoundView, params);
    }

    /**
     * True when value exceeds referer or falls short of it by less than 3. With referer 1080: 1100
     * gives true, 1078 gives true (gap 2), 1077 gives false (gap 3), and 1000 gives false.
     */
    private boolean rangeMarginError(int value, int referer) {
        return value > referer || (value <= referer && (referer - value) < 3);
    }

    /**
     * 我的账户表单
     */
    public class AccoundEntry {

        /**
         * 奖励
         */
        public String title;
        /**
         * 阅币
         */
        public float coin;
        /**
         * 描述
         */
        public String url;

        @Override
        public String toString() {
            // String concatenation prints any null field as "null".
            return "title: " + title + ", coin: " + coin + ", url: " + url;
        }
    }

    /**
     * 积分表单
     */
    public class IntegralEntry {

        /**
         * 奖励
         */
        public String title;
        /**
         * 等级
         */
        public String grade;
        /**
         * 描述
         */
        public String url;

        @Override
        public String toString() {
            // As in AccoundEntry, a null field prints as "null" through string concatenation.
            return "title: " + title + ", grade: " + grade + ", url: " + url;

        }

    }
}
