/*
 * Handles the "rechargecoin" action. The nested Builder encodes purchase fields into an action
 * URL, and execute reads them back from an Entity. execute connects the pay service unless
 * payInProgress is set, then calls doRecharge. doRecharge merges the URL parameters with the
 * static pending fields set by other code, checks sign-in, builds order_start and order_created
 * tracking JSON, and starts PayActivity. When there is no pay category, or neither a money amount
 * nor an item id, it falls back to the general pay page. Each pending field is cleared once
 * doRecharge reaches the step that reads it, so it applies to one payment at most.
 */
package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.ThirdPartSdk;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.BookChapterInfoProviderHelper;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.ToastHelper;
import com.tormelin.analytics.SaConst;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.mutil.MathUtils;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.pay.PayHelper;
import com.tormelin.pay.PayJitterDataCheckHelper;
import com.tormelin.pay.shop.CoinShopActivity;
import com.tormelin.tracking.TrackPositionHelper2;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.UserSessionInfo;
import com.tormelin.zone.sessionmanage.signin.SwitchAccountActivity;
import com.ralmetix.app.IServiceConnectListener;
import com.ralmetix.app.PayActivity;
import com.ralmetix.app.PayOrderUserInfoManager;
import com.ralmetix.app.iCDPayUtilsEx;
import com.ralmetix.protocol.base.PayConst;
import com.ralmetix.util.PayConfigs;

import java.net.URLDecoder;
import java.util.UUID;

/**
 * 请求充值
 */
public class RequestPayNdAction extends NdAction {
    /**
     * Used as the action name for URLs built by Builder.buildUrl and returned by getActionName, so
     * built URLs are routed back to this action.
     */
    public static final String ACTION_NAME = "rechargecoin";

    public static final String KEY_CODE = "code";

    public static final String KEY_MONEY = "money";
    public static final String KEY_SHOP_ITEM_ID = "shopitemid";
    public static final String KEY_ITEM_ID = "itemid";
    public static final String KEY_ID = "id";
    public static final String KEY_TITLE = "title";
    public static final String KEY_PICK_CHANNEL = "pickchannel";
    public static final String KEY_OLD_ITEM_ID = "olditemid";
    public static final String KEY_OLD_TOKEN = "oldtoken";
    public static final String KEY_UPGRADE_MODE = "upgradeMode";
    public static final String KEY_COUPON_ID = "couponid";

    public static final String KEY_ACTUAL_PRICE = "actualprice";

    /**
     * Request code handed to PayActivity.startPay, so the payment result returns to the activity
     * under 99.
     */
    public static final int PAY_REQUEST_CODE = 99;

    public RequestPayNdAction() {
        super(0);
    }

    public static class Builder {
        public int code;
        public int money;
        public String shopItemId = "";
        public String oldToken = "";
        public int upgradeMode = 0;
        public int pickChannel;

        public int id;
        public String itemId = "";
        public String oldItemId = "";
        public String title = "";
        public String couponId = "";

        public String sensorsData;
        public String rechargeSensorsData;
        public String paySource;
        public String customData;
        public String elementId;

        public int actualPrice;

        public Builder setId(int id) {
            this.id = id;
            return this;
        }

        public Builder setSensorsData(String sensorsData) {
            this.sensorsData = sensorsData;
            return this;
        }

        public Builder setRechargeSensorsData(String s) {
            this.rechargeSensorsData = s;
            return this;
        }

        public Builder setCustomData(String customData) {
            this.customData = customData;
            return this;
        }

        public Builder setElementId(String elementId) {
            this.elementId = elementId;
            return this;
        }

        public Builder setOldToken(String oldToken) {
            this.oldToken = oldToken;
            return this;
        }

        public Builder setUpgradeMode(int upgradeMode) {
            this.upgradeMode = upgradeMode;
            return this;
        }

        public Builder setPaySource(String paySource) {
            this.paySource = paySource;
            return this;
        }

        public Builder setCode(int code) {
            this.code = code;
            return this;
        }

        public Builder setActualPrice(int actualPrice) {
            this.actualPrice = actualPrice;
            return this;
        }

        public Builder setMoney(int money) {
            this.money = money;
            return this;
        }

        public Builder setShopItemId(String shopItemId) {
            this.shopItemId = shopItemId;
            return this;
        }

        public Builder setItemId(String itemId) {
            this.itemId = itemId;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCouponId(String couponId) {
            this.couponId = couponId;
            return this;
        }

        public Builder setOldItemId(String oldItemId) {
            this.oldItemId = oldItemId;
            return this;
        }

        public Builder setPickChannel(int pickChannel) {
            this.pickChannel = pickChannel;
            return this;
        }

        /**
         * Writes each field under the same key that doRecharge reads. The int fields are always
         * written, including zeros. paysource is added only when non-empty. The olditemid,
         * oldtoken and upgradeMode group is added only when oldItemId is non-empty, so a plain
         * purchase URL carries no upgrade data.
         */
        public String buildUrl() {
            NdAction.Builder builder = new NdAction.Builder(ACTION_NAME);
            builder.addParameter(KEY_CODE, code);
            builder.addParameter(KEY_MONEY, money);
            builder.addParameter(KEY_SHOP_ITEM_ID, shopItemId);
            builder.addParameter(KEY_ID, id);
            builder.addParameter(KEY_ITEM_ID, itemId);
            builder.addParameter(KEY_COUPON_ID, couponId);
            builder.addParameter(KEY_TITLE, title);
            builder.addParameter(KEY_PICK_CHANNEL, pickChannel);
            builder.addParameter(KEY_ACTUAL_PRICE, actualPrice);
            if (!StringUtil.isEmpty(paySource))
                builder.addParameter("paysource", paySource);

            builder.addParameter("customdata", customData);
            builder.addParameter("element_id", elementId);

            builder.addParameter("rechargesensorsdata", rechargeSensorsData);
            builder.addParameter("sensorsdata", sensorsData);
            if (!StringUtil.isEmpty(oldItemId)) {
                builder.addParameter(KEY_OLD_ITEM_ID, oldItemId);
                builder.addParameter(KEY_OLD_TOKEN, oldToken);
                builder.addParameter(KEY_UPGRADE_MODE, upgradeMode);
            }

            return builder.build();
        }
    }

    /**
     * Key for Utils.isClickAllowed in execute, which groups every pay request under one debounce
     * slot.
     */
    public static final int PAY_CHECK_CODE = 386407326;
    /**
     * When true, execute skips connecting the pay service and calls doRecharge directly; nothing
     * in this class sets it.
     */
    public static boolean payInProgress;

    @Override
    public int executeWithoutView(final NdAction.Entity entity, NdActionHandler actionHandler) {
        return execute(null, entity, actionHandler);
    }

    @Override
    public int execute(WebView webView, final Entity entity, NdActionHandler actionHandler) {
        // 防抖
        if (!Utils.isClickAllowed(PAY_CHECK_CODE, 1000))
            return 0;

        // Read before branching, because connectService needs the pay code to pick the service it
        // connects.
        int payCode = getPayCode(entity);
        if (payInProgress) {
            doRecharge(entity);
        } else {
            showLoading();
            // onSuccess runs doRecharge and then hides the loading view. onError shows the
            // service's message, or the generic pay_fail string when the message is empty. The
            // toast is shown even if the activity has gone.
            iCDPayUtilsEx.connectService(payCode, new IServiceConnectListener() {

                @Override
                public void onError(@NonNull ConnectionError connectionError) {
                    ToastHelper.showToast(TextUtils.isEmpty(connectionError.message) ? ResourceExtractor.getString(R.string.pay_fail) : connectionError.message);
                    // hideLoading is skipped for a destroyed activity, so a failure that arrives
                    // after the page closes never touches its views.
                    if (com.tormelin.frame.Utils.isActivityDestroyed(getActivity())) {
                        return;
                    }
                    hideLoading();
                }

                @Override
                public void onSuccess() {
                    doRecharge(entity);
                    hideLoading();
                }
            });
        }
        return 0;
    }


    /**
     * Returns "" for a null entity or a missing value. It tries "itemid" first, then "itemId". A
     * non-empty value is passed through decodeParameter; if decoding throws, the raw value is
     * returned unchanged.
     */
    public static String getItemId(NdAction.Entity entity) {
        if (entity == null)
            return "";

        String v;
        v = entity.getParameter(KEY_ITEM_ID);
        if (StringUtil.isEmpty(v)) {
            v = entity.getParameter("itemId");
        }

        if (StringUtil.isEmpty(v))
            v = "";
        else {
            try {
                v = NdAction.decodeParameter(v);
            } catch (Throwable e) {
                LogManager.logError(e);
            }
        }
        return v;
    }

    /**
     * Missing, non-numeric or zero codes all become 12. A value that passes isNumber but overflows
     * int throws in parseInt, is logged, and also ends as 12. For example, code=5 gives 5, while
     * code=abc, code=0 or no code give 12.
     */
    public static int getPayCode(NdAction.Entity entity) {
        if (entity == null)
            return 0;

        int v;
        try {
            String s = entity.getParameter(KEY_CODE);
            v = MathUtils.isNumber(s) ? Integer.parseInt(s) : 0;
        } catch (Throwable e) {
            LogManager.logError(e);
            v = 0;
        }

        if (v == 0)
            v = 12;

        return v;
    }

    /**
     * Used by doRecharge as the page name, taking precedence over the "pagename" parameter; it is
     * cleared only after the sign-in checks pass.
     */
    public static String pendingCustomData;
    /**
     * Extra recharge tracking fields. doRecharge takes and clears them at once and merges them
     * over the URL's rechargesensorsdata.
     */
    public static JSONObject pendingSensorsData;
    /**
     * Fallback for the element_id parameter in the order_created tracking data; it is cleared only
     * on the path that starts an order.
     */
    public static String pendingElementId;
    /**
     * The page source used when the action URL carries no paysource.
     */
    public static String pendingPaySource;
    /**
     * Status of the pop-up that started the payment (SaConst.PopStatus); a non-default value is
     * added to the recharge sensors data as pop_status.
     */
    public static int pendingPopStatus = SaConst.PopStatus.DEFAULT;


    /**
     * The entity must be non-null, since its parameters are read directly. The method does nothing
     * if the activity is already destroyed.
     */
    public final void doRecharge(NdAction.Entity entity) {
        Activity activity = getActivity();
        if (com.tormelin.frame.Utils.isActivityDestroyed(activity))
            return;

        int id;
        try {
            String v = entity.getParameter(KEY_ID);
            // A missing or unparseable id becomes 0 instead of aborting the payment.
            id = !StringUtil.isEmpty(v) ? Integer.valueOf(v) : 0;
        } catch (Throwable e) {
            LogManager.logError(e);
            id = 0;
        }

        String orderId = getItemId(entity);

        String rechargeSensorsdata = null;

        try {
            String v = entity.getParameter("rechargesensorsdata");
            if (!StringUtil.isEmpty(v))
                rechargeSensorsdata = URLDecoder.decode(v, "UTF-8");
        } catch (Throwable e) {
            LogManager.logError(e);
        }

        // The pending tracking data and pop status are taken and reset before any early return, so
        // a failed or redirected attempt cannot leak them into the next payment.
        JSONObject jsonObject = pendingSensorsData;
        pendingSensorsData = null;
        int popStatus = pendingPopStatus;
        pendingPopStatus = SaConst.PopStatus.DEFAULT;
        // A non-default pop status needs a JSON object to carry it, so one is taken from the pool
        // if no pending data was set.
        if (popStatus != SaConst.PopStatus.DEFAULT) {
            if (jsonObject == null) {
                jsonObject = ObjectPoolCenter.getInstance(JSONObject.class).create();
            }
            jsonObject.put("pop_status", popStatus);
        }
        // If the URL's rechargesensorsdata parses to an object, the pending keys overwrite its
        // keys and the merged object becomes the result. For example, URL {"a":1} with pending
        // {"a":2,"pop_status":3} gives {"a":2,"pop_status":3}. Without URL data, the pending
        // object alone becomes the string.
        if (jsonObject != null) {
            JSONObject currentSensorsData = null;
            if (!StringUtil.isEmpty(rechargeSensorsdata)) {
                currentSensorsData = JSON.parseObject(rechargeSensorsdata);
            }
            if (currentSensorsData != null) {
                currentSensorsData.putAll(jsonObject);
                ObjectPoolCenter.getInstance(JSONObject.class).release(jsonObject);
                jsonObject = currentSensorsData;
            }
            rechargeSensorsdata = jsonObject.toString();
            ObjectPoolCenter.getInstance(JSONObject.class).release(jsonObject);
        }

        String sensorsdata = null;

        try {
            String v = entity.getParameter("sensorsdata");
            if (!StringUtil.isEmpty(v))
                sensorsdata = URLDecoder.decode(v, "UTF-8");
        }  catch (Throwable e) {
            LogManager.logError(e);
        }

        String customData = null;
        try {
            String v = entity.getParameter("customdata");
            if (!StringUtil.isEmpty(v))
                customData = URLDecoder.decode(v, "UTF-8");
        } catch (Throwable e) {
            LogManager.logError(e);
        }

        String oldItemId = entity.getParameter(KEY_OLD_ITEM_ID);
        String oldToken = entity.getParameter(KEY_OLD_TOKEN);
        int upgradeMode;
        try {
            String v = entity.getParameter(KEY_UPGRADE_MODE);
            upgradeMode = !StringUtil.isEmpty(v) ? Integer.valueOf(v) : 0;
        } catch (Throwable e) {
            LogManager.logError(e);
            upgradeMode = 0;
        }

        String actualPrice = "";
        String tempActualPrice = entity.getParameter(KEY_ACTUAL_PRICE);
        // actualprice is in hundredths. For example, "1999" becomes "19.99" and "600" becomes
        // "6.0". Empty, "0" or unparseable values leave actualPrice empty, so money falls back to
        // the money parameter.
        if (!StringUtil.isEmpty(tempActualPrice) && !"0".equals(tempActualPrice)) {
            try {
                double value = Double.parseDouble(tempActualPrice);
                actualPrice = String.valueOf(value / 100);
            } catch (Throwable ignore) {
            }
        }

        String money = TextUtils.isEmpty(actualPrice) ? entity.getParameter(KEY_MONEY) : actualPrice;

        int payCode = getPayCode(entity);

        // Only code 12, which is also the default from getPayCode, reports the recharge to
        // ThirdPartSdk, tagged with the current chapter's book id or "".
        if (payCode == 12) {
            BookChapterInfo chapterInfo = BookChapterInfoProviderHelper.getChapterInfo(activity);
            String pageCode = null == chapterInfo ? "" : chapterInfo.bookId;
            ThirdPartSdk.onRecharge(activity, pageCode, money);
        }

        // The camel-case "shopItemId" wins over "shopitemid" when both are present.
        String shopItemId = entity.getParameter("shopItemId");
        if (StringUtil.isEmpty(shopItemId)) {
            shopItemId = entity.getParameter(KEY_SHOP_ITEM_ID);
        }
        long couponId;
        try {
            String v = entity.getParameter(KEY_COUPON_ID);
            // Parsed as long; a missing or invalid value becomes 0.
            couponId = !StringUtil.isEmpty(v) ? Long.valueOf(v) : 0;
        } catch (Throwable e) {
            LogManager.logError(e);
            couponId = 0;
        }
        // 页面来源
        String paySource = null;
        try {
            String v = entity.getParameter("paysource");
            if (!StringUtil.isEmpty(v))
                paySource = URLDecoder.decode(v, "UTF-8");
        } catch (Throwable e) {
            LogManager.logError(e);
        }

        // Precedence is the URL paysource, then pendingPaySource, then "". pendingPaySource is
        // cleared either way so it applies to one attempt only.
        if (TextUtils.isEmpty(paySource))
            paySource = pendingPaySource;
        pendingPaySource = null;
        if (TextUtils.isEmpty(paySource))
            paySource = "";

        String elementId = entity.getParameter("element_id");

        String title = entity.getParameter(KEY_TITLE);
        // pickchannel=1 passes false as getCategory's second argument; any other value, including
        // a missing one, passes true.
        boolean noLoop = "1".equalsIgnoreCase(entity.getParameter(KEY_PICK_CHANNEL));
        if (TextUtils.isEmpty(title))
            title = activity.getString(R.string.charge_coin);

        PayConfigs.Category category = iCDPayUtilsEx.getCategory(payCode, !noLoop);

        UserSessionInfo info = SessionManage.sessionInfo;
        // With no session or a non-positive uid, the sign-in screen starts with request code 10
        // and no order is created. The pending data consumed above is dropped, while
        // pendingCustomData and pendingElementId survive.
        if (info == null || info.getUid() <= 0) {// 未登录
            activity.startActivityForResult(new Intent(activity, SwitchAccountActivity.class), 10);
            return;
        }

        // The pay module keeps its own user info. It is filled from the session on demand, and if
        // it is still absent afterwards, the user is sent to sign in.
        if (!PayOrderUserInfoManager.getInstance().hasUserInfo()) {
            PayOrderUserInfoManager.getInstance().setUserInfo(info);
            if (!PayOrderUserInfoManager.getInstance().hasUserInfo()) {
                activity.startActivityForResult(new Intent(activity, SwitchAccountActivity.class), 10);
                return;
            }
        }

        String pageName = pendingCustomData;
        if (StringUtil.isEmpty(pageName)) {
            pageName = entity.getParameter("pagename");
        }

        pendingCustomData = null;


        // The fallback opens the general pay page with only the book id and page name, skipping
        // tracking JSON and the duplicate check.
        if (category == null || (StringUtil.isEmpty(money) && StringUtil.isEmpty(orderId))) {
            String bookId;
            try {
                bookId = entity.getParameter("bookid");
            } catch (Throwable e) {
                bookId = "";
                LogManager.logError(e);
            }

            Bundle extras = new Bundle();
            extras.putString(CoinShopActivity.BOOK_ID_KEY, bookId);
            extras.putString(PayActivity.KEY_PAGE_NAME, pageName);
            payWithBundle(activity, extras);
            return;
        }

        // A duplicate item id ends the call silently, before pendingElementId is consumed.
        if (PayJitterDataCheckHelper.INSTANCE.isDuplicate(orderId))
            return;

        Bundle bundle = new Bundle();
        bundle.putString(KEY_OLD_ITEM_ID, oldItemId);
        bundle.putString(KEY_OLD_TOKEN, oldToken);
        bundle.putInt(KEY_UPGRADE_MODE, upgradeMode);

        bundle.putString("paysource", paySource);
        bundle.putString("rechargesensorsdata", rechargeSensorsdata);

        // The same uuid goes into the bundle and into the order_start JSON, linking the launched
        // payment to its tracking event.
        String uuid = UUID.randomUUID().toString();
        bundle.putString("uuid", uuid);
        bundle.putString(PayActivity.KEY_PAGE_NAME, pageName);
        bundle.putString("customdata", customData);

        // "0" and the literal "null" count as no shop item, which makes payMethod "item" rather
        // than "subs".
        if ("0".equals(shopItemId) || "null".equals(shopItemId) )
            shopItemId = "";

        if (StringUtil.isEmpty(elementId))
            elementId = pendingElementId;

        pendingElementId = null;
        // order_start 埋点数据
        String productId = PayConst.getPayTypeName(category.payType);
        String payMethod = StringUtil.isEmpty(shopItemId) ? "item" : "subs";

        // The order_start data combines the item id, pay type name, method, account, tracking
        // strings and uuid.
        String orderStartJson = TrackPositionHelper2.getOrderStartJson(activity,orderId,productId,payMethod,info.getAccount(),info.getUserName(),sensorsdata,rechargeSensorsdata,uuid);

        // order_created 埋点数据
        String orderCreateJson = TrackPositionHelper2.getOrderCreateJson(activity, elementId, paySource,productId,info.getAccount(),info.getUserName(),rechargeSensorsdata,null);

        ObjectPoolCenter.getInstance(JSONObject.class).release((JSONObject) null);

        bundle.putString("order_start_json", orderStartJson);
        bundle.putString("order_create_json", orderCreateJson);
        // Passes the raw actualprice parameter as well as the converted money. If startPay returns
        // false, the same bundle, including the tracking JSON, is handed to the general pay page.
        if (!PayActivity.startPay(activity, PAY_REQUEST_CODE, category.payType, money, shopItemId, couponId, id, orderId, title, bundle, tempActualPrice)) {
            payWithBundle(activity, bundle);
        }
    }

    /**
     * Opens the pay page through PayHelper, passing false as the flag, and is used by both
     * fallback paths in doRecharge.
     */
    public void payWithBundle(Activity activity, Bundle bundle) {
        PayHelper.openPayPage(activity, false, bundle);
    }

    public void hideLoading() {
        // Loading is shown and hidden only when the host is a BaseActivity; other activities get
        // no waiting indicator.
        if (getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).hideWaiting();
    }

    public void showLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showWaiting(0);
        }
    }

    @Override
    public String getActionName() {
        return ACTION_NAME;
    }
}
