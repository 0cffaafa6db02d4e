/*
 * Base activity for one payment channel: it takes the order details from the launch intent or from
 * saved state, creates an order on the pay server, and finishes with a result for the caller.
 * startPay and createPayIntent find the concrete subclass for a channel code and pack the extras
 * that onCreate reads back. Subclasses supply getChannelId, and createOrder posts the order. The
 * server reply goes to handlePayResult, which either finishes with a result or hands a PayEntity
 * to handlePayEntity, which opens a web view or calls the onPayEntityReceived hook. reportPayStep
 * and reportPayProcess send step events to analytics, carrying the shared uuid and orderId fields.
 */
package com.ralmetix.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tormelin.activity_center.HttpHelperFactory;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.TestConfig;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.Utils;
import com.tormelin.frame.pay.PayUtils;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.pay.PayStepInterruptRecorder;
import com.tormelin.tracking.TrackPositionHelper2;
import com.ralmetix.android.lib.R;
import com.ralmetix.protocol.NdDataResolver;
import com.ralmetix.protocol.ProtocolData;
import com.ralmetix.protocol.base.PayConst;
import com.ralmetix.protocol.pay.OrderCreateRequestInfo;
import com.ralmetix.util.Deviceinfo;
import com.ralmetix.util.PayConfigReader;
import com.ralmetix.util.PayConfigs;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class PayActivity extends BaseActivity{
	
	public static final String TAG = "PayActivity";

	/**
	 * Raw third-party pay parameter string from THIRD_PAY_PARA_KEY. onSaveInstanceState keeps it
	 * across recreation, it is sent as thirdPayParaJson in the order request, and it is logged
	 * with each createOrder analytics result.
	 */
	public String thirdPayParam;

	/**
	 * Static accessor used by the createOrder callback on the activity it gets back from its weak
	 * reference.
	 */
	public static String getThirdPayParam(PayActivity payActivity) {
		return payActivity.thirdPayParam;
	}

	public static void dispatchPayResult(PayActivity activity, ProtocolData.BaseProtocalData result, String requestContent) {
		activity.handlePayResult(result, requestContent);
	}

    /**
     * Intent and saved-state keys; onCreate, onSaveInstanceState and setResultData must use the
     * same key for each field, or the value is lost on the round trip.
     */
    public static final String SHOP_ITEM_KEY = "KEY_SHOP_ITEM";
    public static final String COUPON_KEY = "KEY_COUPON";
    public static final String MONEY_KEY = "KEY_MONEY";
    public static final String ACTUAL_PRICE_KEY = "KEY_ACTUAL_PRICE";
    public static final String ID_KEY = "KEY_ID";
    public static final String ITEM_ID_KEY = "KEY_ITEM_ID";
    public static final String OLD_ITEM_ID_KEY = "olditemid";
    public static final String OLD_TOKEN_KEY = "oldtoken";
    public static final String UPGRADE_MODE_KEY = "upgradeMode";
    public static final String CODE_KEY = "KEY_CODE";
    public static final String MERCHANDISE_NAME_KEY = "KEY_MERCHANDISENAMEE";
    public static final String PAY_SOURCE_KEY = "paysource";
    public static final String CUSTOM_DATA_KEY = "customdata";
    public static final String ORDER_START_JSON_KEY = "order_start_json";
    public static final String ORDER_CREATE_JSON_KEY = "order_create_json";
    public static final String THIRD_PAY_PARA_KEY = "thirdPayParaJson";
    public static final String ORDER_PAY_CODE_KEY = "order_pay_code";
    public static final String EXTRA_KEY = "KEY_EXTRO";
    public static final String KEY_PAGE_NAME = "pagename";
    public static final String KEY_PAY_PARAM = "payparam";
    public static final String PAY_ID = "payid";

    /**
     * Request code for the WebViewActivity started by handlePayEntity; onActivityResult acts only
     * on this code.
     */
    public static final int REQUEST_CODE_PAY = 1000;

    public static String PAGE_SOURCE_KEY = "page_source";

    public static final String ORDER_ID_KEY = "key_order_id";
    public static final String JUMP_URL_KEY = "key_jump_url";

    /**
     * getPackageId compares this prefix case-insensitively, so paySource values starting with
     * "Ps_", "ps_" or "PS_" all qualify.
     */
    public static final String PAY_SOURCE_PREFIX = "Ps_";

    /**
     * Returns null when PayServiceHelper has no activity class for the code. The ext extras are
     * copied after the core keys, so an ext entry with the same key replaces coupon, price, money,
     * shop item, item id or id. MERCHANDISE_NAME_KEY is written last and always keeps the
     * merchandiseName argument.
     */
    public static Intent createPayIntent(Context activity,
                                            int code,
                                            String money, String shopItem, long coupon,int id, String itemId, String merchandiseName,
                                            Bundle ext, String price) {
        Class payClass = PayServiceHelper.getPayActivityClass(activity,code);
        if (payClass != null) {
            Intent intent = new Intent(activity,payClass);
            intent.putExtra(COUPON_KEY, coupon);
            intent.putExtra(ACTUAL_PRICE_KEY, price);
            intent.putExtra(MONEY_KEY, money);
            intent.putExtra(SHOP_ITEM_KEY, shopItem);
            intent.putExtra(ITEM_ID_KEY, itemId);
            intent.putExtra(ID_KEY, id);
            if(ext!=null) {
                intent.putExtras(ext);
            }
            intent.putExtra(MERCHANDISE_NAME_KEY, merchandiseName);
            return intent;
        }
        return null;
    }

    /**
     * True only when an activity class is registered for the code; whether the pay app is
     * installed is not checked here.
     */
    public static boolean hasPayService(Context activity, int code) {
        return PayServiceHelper.getPayActivityClass(activity,code) != null;
    }

    public static boolean startPay(Activity activity,
                                   int requestCode,
                                   int code,
                                   String money,
                                   String shopItem,
                                   long coupon,
                                   int id, String itemId, String merchandiseName, Bundle ext,String price) {

        // When the pay app is missing, codes 14 and 18 get their own toast and every other code
        // fails silently; in each case the method returns false.
        boolean install = PayServiceHelper.isPayAppInstalled(activity,code);
        if (!install) {
            switch (code) {
                case 14:
                    ToastHelper.showToast(com.ralmetix.android.lib.R.string.ipay_mobile_wxnotinstall);
                    break;
                case 18:
                    ToastHelper.showToast(R.string.ipay_qq_no_install);
                    break;
                default:
                    break;
            }
        }

        if (install) {
            // createPayIntent can still return null when no activity class matches, which also
            // ends in false.
            Intent intent = PayActivity.createPayIntent(activity,
                    code, money, shopItem, coupon, id, itemId, merchandiseName,
                    ext,price);

            if (intent != null) {
                // REORDER_TO_FRONT brings an existing instance forward instead of stacking a new
                // one, and such an instance receives onNewIntent rather than onCreate.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.startActivityForResult(intent, requestCode);
                return true;
            }
        }

        return false;
    }

    /**
     * Order fields filled in onCreate and written back by onSaveInstanceState; orderId and jumpUrl
     * are restored only from saved state and are never read from the launch intent.
     */
    public String shopItem;
    public String money;
    public int rechargeId;
    public String itemId;
    public String oldItemId;
    public String oldToken;
    public int upgradeMode;
    public String orderId;
    public String jumpUrl;
    /**
     * Built in onCreate as the package name, a bar and itemId, e.g. "pkg|42"; a null itemId gives
     * the text "null" after the bar. It becomes ExtInfo in the order request.
     */
    public String packageKey;
    public String merchandiseName;
    public String paySource;
    public String customData;
    public String rechargeSensorsData;
    public String pageSource;
    public String uuid;
    public long couponId;
    /**
     * Set when a PayEntity is handled without a web view; from then on dispatchTouchEvent finishes
     * the screen on any touch.
     */
    public boolean finishOnTouch = false;
    /**
     * Created in onCreate; createOrder posts through it, and onDestroy cancels every pending
     * request on it.
     */
    public HttpHelper httpHelper;
    public String actualPrice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must exist before createOrder runs, since createOrder uses it with no null check.
        this.httpHelper = HttpHelperFactory.create(HttpHelper.Companion);

        // A null bundle means a fresh start, so values come from the launch intent and the start
        // event is tracked. On recreation the bundle is used instead, and the start event is not
        // sent again.
        if (savedInstanceState == null) {
            Intent intent = this.getIntent();

            this.couponId = intent.getLongExtra(PayActivity.COUPON_KEY, 0);
            this.shopItem = intent.getStringExtra(PayActivity.SHOP_ITEM_KEY);
            this.money = intent.getStringExtra(PayActivity.MONEY_KEY);
            this.actualPrice = intent.getStringExtra(PayActivity.ACTUAL_PRICE_KEY);
            this.rechargeId = intent.getIntExtra(PayActivity.ID_KEY, 0);
            this.itemId = intent.getStringExtra(PayActivity.ITEM_ID_KEY);
            this.oldItemId = intent.getStringExtra(PayActivity.OLD_ITEM_ID_KEY);
            this.oldToken = intent.getStringExtra(PayActivity.OLD_TOKEN_KEY);
            this.upgradeMode = intent.getIntExtra(PayActivity.UPGRADE_MODE_KEY, 0);
            this.merchandiseName = intent.getStringExtra(PayActivity.MERCHANDISE_NAME_KEY);
            this.paySource = intent.getStringExtra(PayActivity.PAY_SOURCE_KEY);
            this.customData = intent.getStringExtra(PayActivity.CUSTOM_DATA_KEY);
            this.rechargeSensorsData = intent.getStringExtra("rechargesensorsdata");
            this.uuid = intent.getStringExtra("uuid");
            this.pageSource = intent.getStringExtra(PayActivity.PAGE_SOURCE_KEY);
            thirdPayParam = intent.getStringExtra(THIRD_PAY_PARA_KEY);

            // This analytics step is best effort: a malformed start JSON is only printed, and
            // onCreate carries on.
            try {
                String startJson = intent.getStringExtra(ORDER_START_JSON_KEY);
                if (!TextUtils.isEmpty(startJson)) {
                    JSONObject json = JSON.parseObject(startJson);

                    AnalyticsSa.trackEvent("orderPayProcess",json);

                    ObjectPoolCenter.getInstance(JSONObject.class).release(json);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {

            this.couponId = savedInstanceState.getLong(PayActivity.COUPON_KEY, 0);
            this.shopItem = savedInstanceState.getString(PayActivity.SHOP_ITEM_KEY);
            this.money = savedInstanceState.getString(PayActivity.MONEY_KEY);
            this.actualPrice = savedInstanceState.getString(PayActivity.ACTUAL_PRICE_KEY);
            this.rechargeId = savedInstanceState.getInt(PayActivity.ID_KEY, 0);
            this.itemId = savedInstanceState.getString(PayActivity.ITEM_ID_KEY);
            this.oldItemId = savedInstanceState.getString(PayActivity.OLD_ITEM_ID_KEY);
            this.oldToken = savedInstanceState.getString(PayActivity.OLD_TOKEN_KEY);
            this.upgradeMode = savedInstanceState.getInt(PayActivity.UPGRADE_MODE_KEY, 0);
            this.merchandiseName = savedInstanceState.getString(PayActivity.MERCHANDISE_NAME_KEY);
            this.paySource = savedInstanceState.getString(PayActivity.PAY_SOURCE_KEY);
            this.customData = savedInstanceState.getString(PayActivity.CUSTOM_DATA_KEY);
            this.rechargeSensorsData = savedInstanceState.getString("rechargesensorsdata");
            this.uuid = savedInstanceState.getString("uuid");
            this.orderId = savedInstanceState.getString(ORDER_ID_KEY);
            this.jumpUrl = savedInstanceState.getString(JUMP_URL_KEY);
            this.pageSource = savedInstanceState.getString(PayActivity.PAGE_SOURCE_KEY);

            thirdPayParam = savedInstanceState.getString(THIRD_PAY_PARA_KEY);
        }

        TestConfig.getInstance().refresh();
        // Placeholder shop items "0" and the text "null" become empty, so later checks treat them
        // as no shop item.
        if ("0".equals(this.shopItem) || "null".equals(this.shopItem)) {
            this.shopItem = "";
        }
        // Uses itemId after it has been read from either source, so the key matches the restored
        // or launched item.
        this.packageKey = getPackageName() + "|" + this.itemId;

        showLoading();
    }

    @Override
    public void onDestroy() {
        // A failure in hideWaiting is swallowed so that pending requests are still cancelled and
        // super.onDestroy still runs.
        try {
            hideWaiting();
        } catch (Throwable e) {
        }
        HttpHelper helper = this.httpHelper;
        if (helper != null) {
            helper.cancelAll();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        // Must mirror the restore branch of onCreate key by key; a field restored there but not
        // saved here comes back as null or 0 after recreation.
        bundle.putLong(PayActivity.COUPON_KEY, this.couponId);
        bundle.putString(PayActivity.SHOP_ITEM_KEY, this.shopItem);
        bundle.putString(PayActivity.MONEY_KEY, this.money);
        bundle.putString(PayActivity.ACTUAL_PRICE_KEY, this.actualPrice);
        bundle.putString(PayActivity.ITEM_ID_KEY, this.itemId);
        bundle.putInt(PayActivity.ID_KEY, this.rechargeId);
        bundle.putString(PayActivity.MERCHANDISE_NAME_KEY, this.merchandiseName);
        bundle.putLong(PayActivity.COUPON_KEY, this.couponId);
        bundle.putString(PayActivity.OLD_ITEM_ID_KEY, this.oldItemId);
        bundle.putString(PayActivity.OLD_TOKEN_KEY, this.oldToken);
        bundle.putInt(PayActivity.UPGRADE_MODE_KEY, this.upgradeMode);
        bundle.putString(PayActivity.PAY_SOURCE_KEY, this.paySource);
        bundle.putString(PayActivity.CUSTOM_DATA_KEY, this.customData);
        bundle.putString("rechargesensorsdata", this.rechargeSensorsData);
        bundle.putString("uuid", this.uuid);
        bundle.putString(ORDER_ID_KEY, this.orderId);
        bundle.putString(JUMP_URL_KEY, this.jumpUrl);
        bundle.putString(PayActivity.PAGE_SOURCE_KEY, this.pageSource);
        bundle.putString(THIRD_PAY_PARA_KEY,this.thirdPayParam);
    }

    public void showLoading() {
        showWaitingMsg(com.ralmetix.android.lib.R.string.hint_loading);
    }

    /**
     * Builds the caller's result with result code 772. Coupon and id are put as strings, e.g.
     * couponId 5 becomes "5", so a receiver must read them with getStringExtra even though the
     * launch intent carried a long and an int.
     */
    public void setResultData()
    {
        Intent intent = new Intent();
        intent.putExtra(PayActivity.COUPON_KEY, String.valueOf(this.couponId));
        intent.putExtra(PayActivity.MONEY_KEY, this.money);
        intent.putExtra(PayActivity.ACTUAL_PRICE_KEY, this.actualPrice);
        intent.putExtra(PayActivity.SHOP_ITEM_KEY, this.shopItem);
        intent.putExtra("rechargesensorsdata", this.rechargeSensorsData);
        intent.putExtra(PayActivity.CUSTOM_DATA_KEY, this.customData);
        intent.putExtra(PayActivity.ITEM_ID_KEY, this.itemId);
        intent.putExtra(PayActivity.ID_KEY, String.valueOf(this.rechargeId));
        intent.putExtra(CODE_KEY, getChannelId());
        intent.putExtra(PAGE_SOURCE_KEY, this.pageSource);

        setResult(772, intent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The new intent's extras are not read, so an instance brought forward keeps the order
        // fields from its first launch.
        super.onNewIntent(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 全屏点击直接结束页面，不处理点击事件
        if (finishOnTouch) {
            this.finish();
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Channel code of the concrete subclass; getPayId, getPayType, setResultData,
     * notifyChargeSuccess, savePayAmount and the pay record in createOrder all key on it.
     */
    public abstract int getChannelId();

    public PayConfigs.Channel getChannel(int id) {
        return PayConfigReader.getInstance().getChannel(id, -1);
    }

    /**
     * Returns -1 when the channel code has no config entry; createOrder treats any negative id as
     * an unknown channel.
     */
    public int getPayId() {
        PayConfigs.Channel channel = getChannel(getChannelId());
        if (channel == null) return -1;

        return channel.PayId;
    }

    /**
     * Same lookup as getPayId, with the same -1 fallback when the channel is missing.
     */
    public int getPayType() {
        PayConfigs.Channel channel = getChannel(getChannelId());
        if (channel == null) return -1;

        return channel.PayType;
    }

    public String getChannelName() {
        return "\u8c37\u6b4c\u652f\u4ed8";
    }

    public String getRechargeTitle() {
        return this.getResources().getString(R.string.ipay_recharge_title);
    }

    /**
     * Finishes at once when the channel config yields no pay id or type. Otherwise it sends the
     * create event, merges uuid into customData, builds and serializes the request, and posts it
     * to the pay URL; the reply arrives in the callback below.
     */
    public void createOrder() {

        int payId = getPayId();
        int payType = getPayType();
        if (payId < 0 || payType < 0) {
            ToastHelper.showToast("channel not exit");
            finish();
            return;
        }

        reportOrderCreate();

        JSONObject json = null;
        if (!StringUtil.isEmpty(customData)) {
            try {
                json = JSON.parseObject(customData);
            } catch (Exception e) {
                LogManager.logError(e);
            }
        }

        // customData that is empty or not valid JSON falls back to a pooled object, which is
        // cleared so no keys from an earlier use are sent with the order.
        if (json == null) {
            json = ObjectPoolCenter.getInstance(JSONObject.class).create();
            json.clear();
        }

        // uuid is always added, replacing any uuid key already in customData; the string is taken
        // before the object is handed to release.
        json.put("uuid",uuid);
        String customData2 = json.toString();
        ObjectPoolCenter.getInstance(JSONObject.class).release(json);
        final OrderCreateRequestInfo request = buildOrderCreateRequest(payType, payId, packageKey,
                money, Deviceinfo.getPhoneNumber(), couponId, shopItem, merchandiseName,
                rechargeId, itemId, customData2);
        final byte[] bytes = request.toByteArray();


        // 向服务器发送请求
        String url = getBaseUrl();
        // The URL gets the common base parameters first and its ver value second; if appendVersion
        // throws, the URL is posted without the ver change.
        final String url2 = NetWriter.addBaseParatoUrl(url, false);

        String url3;
        try {
            url3 = this.appendVersion(url2);
        } catch (Exception e) {
            url3 = url2;
        }
        final String finalUrl = url3;

        // The callback reaches the activity only through this weak reference and drops the reply
        // when Utils.isActivityDestroyed rejects the activity.
        final WeakReference<PayActivity> activityRef = new WeakReference(this);

        // The reply is delivered as BaseProtocalData, as set by setDataClass, and the body is the
        // serialized request from above.
        this.httpHelper.<ProtocolData.BaseProtocalData>newBuilder()
                .setDataClass(ProtocolData.BaseProtocalData.class)
                .setUrl(finalUrl)
                .setTag(120006)
                .setResolverClass(NdDataResolver.class)
                .setBody(bytes)
                .setCallback(new HttpCallback<ProtocolData.BaseProtocalData>() {
                    @Override
                    public void onPulled(ProtocolData.BaseProtocalData result) {
                        // A reply for a destroyed activity is dropped. Otherwise it goes to
                        // handlePayResult together with the request content for step reporting,
                        // and a non-null reply is also logged as 1 for success or 0 for failure.
                        final PayActivity activity = activityRef.get();
                        if (Utils.isActivityDestroyed(activity)) {
                            return;
                        }

                        String requestContent;
                        if (request != null && request.content != null) {
                            requestContent = request.content.getContent();
                        } else {
                            requestContent = "";
                        }
                        dispatchPayResult(activity, result, requestContent);

                        if (result!=null){
                            AnalyticsSa.trackHttpResult(finalUrl,result.result?1:0,result.errorMsg,String.valueOf(bytes),"createOrder", getThirdPayParam(activity));
                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable throwable) {
                        // A transport error reports a failed step with the error code and the
                        // throwable's message, or an empty message when there is none. It then
                        // shows the code in a toast and finishes without setting a result here.
                        final PayActivity activity = activityRef.get();
                        if (Utils.isActivityDestroyed(activity)) {
                            return;
                        }

                        String requestContent;
                        if (request != null && request.content != null) {
                            requestContent = request.content.getContent();
                        } else {
                            requestContent = "";
                        }

                        AnalyticsSa.trackHttpResult(finalUrl,errorCode,Log.getStackTraceString(throwable),String.valueOf(bytes),"", getThirdPayParam(activity));

                        activity.reportPayStep(false, errorCode, throwable == null ? "" : throwable.getMessage(), "111110020", requestContent);

                        ToastHelper.showToast("errorCode:" + errorCode);

                        activity.finish();
                    }
                })
                .postByteArray();


        // Records the pay method by category name, whatever the order's outcome, and only when the
        // channel has a category with a non-empty name.
        int channelId = getChannelId();

        String payName = "";
        if (channelId != -1) {
            PayConfigs.Category config = PayConfigReader.getInstance().getCategory(channelId);
            if (config != null) {
                payName = config.name;
            }
        }

        if (!TextUtils.isEmpty(payName)) {
            com.ralmetix.util.Utils.updatePayRecord(payName, 1);
            //保存上一次用户使用的支付方式
            com.ralmetix.util.Utils.putString("lastpayid", payName);
        }

    }

    /**
     * Each empty argument falls back to the matching value from the current order info, e.g. an
     * empty ShopItemId uses chargePoint.shopItemId. Merchandise id, order serial and user fields
     * always come from the order info. PackageId works the other way round: it prefers the order
     * info and falls back to getPackageId.
     */
    public final OrderCreateRequestInfo buildOrderCreateRequest(
            int PayType, int PayId,
            String packageKey,
            String Money, String phoneNumer, long CouponId, String ShopItemId,
            String MerchandiseName, int rechargeId, String ItemId, String CustomCata
    ) {
        iCDPayOrderInfo chargePoint = PayOrderInfoManager.getInstance().getOrderInfo();

        OrderCreateRequestInfo request = newOrderCreateRequestInfo();

        OrderCreateRequestInfo.OrderCreateContent orderContent = (OrderCreateRequestInfo.OrderCreateContent) request.content;
        orderContent.PayId = PayId;
        orderContent.PayType = PayType;
        orderContent.MerchandiseID = chargePoint.merchandiseId; // 商品编号
        orderContent.MerchandiseName = TextUtils.isEmpty(MerchandiseName) ? chargePoint.merchandiseName : MerchandiseName; // 商品名称
        orderContent.CooperatorOrderSerial = chargePoint.cooperatorOrderSerial; // 商户订单流水号
        orderContent.PhoneNumber = phoneNumer; // 手机号码
        orderContent.OrderMoney = Money; // 商品价格
        orderContent.UserName = chargePoint.userName;
        orderContent.UserID = chargePoint.userId;

        orderContent.ShopItemId = TextUtils.isEmpty(ShopItemId) ? chargePoint.shopItemId : ShopItemId;
        orderContent.ExtInfo = TextUtils.isEmpty(packageKey) ? chargePoint.extInfo : packageKey;

        orderContent.customData = CustomCata;
        orderContent.thirdPayParaJson = getThirdPayParam(this);

        orderContent.ItemId = TextUtils.isEmpty(ItemId) ? chargePoint.itemId : ItemId;
        orderContent.PackageId = TextUtils.isEmpty(chargePoint.packageId) ? getPackageId() : chargePoint.packageId;

        // 抵扣券Id
        orderContent.CouponId = String.valueOf(CouponId);

        // Carries rechargeId, the ID_KEY extra, which defaults to 0 when absent.
        orderContent.PayConfigId = rechargeId;

        return request;
    }

    /**
     * Factory hook for subclasses; an override must keep content as an OrderCreateContent, because
     * buildOrderCreateRequest casts it.
     */
    public OrderCreateRequestInfo newOrderCreateRequestInfo() {
        return new OrderCreateRequestInfo();
    }

    public final String getBaseUrl() {
        return PayConst.payUrl;
    }

    /**
     * Returns paySource unchanged when it starts with the prefix in any case, e.g. "PS_12" gives
     * "PS_12", while "abc", null or empty give an empty string.
     */
    public String getPackageId() {
        if (!TextUtils.isEmpty(paySource) && paySource.toLowerCase().startsWith(PAY_SOURCE_PREFIX.toLowerCase())) {
            return paySource;
        }
        return "";
    }

    // 替换或追加url中的ver参数
    public final String appendVersion(String url) {
        // A null or empty URL yields an empty string.
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        // Only the first ver with a digit value after ? or & is replaced, and $1 keeps the
        // separator: "p?a=1&ver=12" becomes "p?a=1&ver=" followed by appKeyDefault. With no match,
        // "?ver=" is appended when there is no ?, e.g. "p" becomes "p?ver=...", and "&ver="
        // otherwise. A non-digit value such as ver=x is not matched, so a second ver gets
        // appended.
        Pattern pattern = Pattern.compile("([&?])ver=([0-9]+)");
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            return matcher.replaceFirst("$1ver=" + PayConst.appKeyDefault);
        } else if (url.indexOf('?') == -1) {
            return url + "?ver=" + PayConst.appKeyDefault;
        } else {
            return url + "&ver=" + PayConst.appKeyDefault;
        }
    }

    /**
     * A null reply finishes with an error toast and returns before any step is reported. A
     * successful PayEntity goes to handlePayEntity and the screen stays open. Any other success
     * shows the server message or a default text, notifies, returns RESULT_OK and finishes. A
     * failure shows the message and finishes without setting a result.
     */
    public final void handlePayResult(ProtocolData.BaseProtocalData result, String requestContent) {

        if (result == null) {
            this.finish();

            ToastHelper.showToast(R.string.error_title);

            return;
        }


        if (result.result) {
            if (result instanceof ProtocolData.PayEntity) {
                ProtocolData.PayEntity pay = (ProtocolData.PayEntity) result;
                this.handlePayEntity(pay);
            } else {
                if (TextUtils.isEmpty(result.errorMsg))
                    ToastHelper.showToast(R.string.ipay_pay_success);
                else
                    ToastHelper.showToast(result.errorMsg);

                this.notifyChargeSuccess();
                this.setResult(Activity.RESULT_OK);
                this.finish();
            }
        } else {
            ToastHelper.showToast(result.errorMsg);

            this.finish();
        }

        // Every non-null reply is reported as a step with error code 0, whether it succeeded or
        // not.
        this.reportPayStep(result.result, 0, result.errorMsg, "111110020", requestContent);
    }

    public final void handlePayEntity(ProtocolData.PayEntity result) {
        //保存支付信息缓存
        if (!TextUtils.isEmpty(money)) {

            // money must parse as a decimal here, because Double.parseDouble throws on other text
            // such as "1,99".
            com.ralmetix.util.Utils.savePayAmount(this, getChannelId(), Double.parseDouble(money));

        }

        // shouldOpenWebView is false by default, so the entity goes to onPayEntityReceived unless
        // a subclass opts in; the web view's result comes back through onActivityResult.
        if (!TextUtils.equals(result.url, "") && shouldOpenWebView()) {
            Intent newIntent = new Intent(this, WebViewActivity.class);
            if (getChannelId() > 0) {
                newIntent.putExtra("title", getRechargeTitle());
            } else {
                newIntent.putExtra("title", getRechargeTitle());
            }
            newIntent.putExtra("url", result.url);
            newIntent.putExtra("needQuitOrNot", this.quitRequested);
            newIntent.putExtra("hideWaitCursor", true);
            this.startActivityForResult(newIntent, REQUEST_CODE_PAY);
        } else {
            this.finishOnTouch = true;
            this.onPayEntityReceived(result);
        }
    }

    public boolean canUseCategory(Context context, PayConfigs.Category category) {
        return true;
    }

    /**
     * Default hooks: no web view here, and onPayEntityReceived below does nothing; subclasses
     * override what their channel needs.
     */
    public boolean shouldOpenWebView() {
        return false;
    }

    public void notifyChargeSuccess() {
        PayUtils.ChargeSuccessResult result = new PayUtils.ChargeSuccessResult();
        result.orderId = this.orderId;
        result.channelId = String.valueOf(this.getChannelId());
        result.customData = this.customData;

        PayUtils.notifyChargeSuccess(result);
    }

    public void onPayEntityReceived(ProtocolData.PayEntity result) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result from the web view finishes this screen; only RESULT_OK counts as a charge
        // success and is passed on to the caller.
        if (requestCode == PayActivity.REQUEST_CODE_PAY) {
            if (resultCode == RESULT_OK) {
                //充值成功，通知充值成功
                this.notifyChargeSuccess();

                //回传成功
                this.setResult(Activity.RESULT_OK);
            }

            this.finish();
        }
    }

    public void reportPayProcess(boolean success, int errorCode, String errorMsg) {
        if (!success) {
            trackPayError(errorCode, errorMsg);
        }

        JSONObject stepJson = new JSONObject();
        stepJson.put("order_id", orderId);

        // pay_type is "item" when there is no shop item and "subs" otherwise, e.g. shopItem ""
        // gives "item"; the step code is fixed for this report.
        boolean noShopItem = StringUtil.isEmpty(shopItem) || shopItem.equals("0");

        stepJson.put("pay_type", noShopItem ? "item" : "subs");
        stepJson.put("step", "111110060");
        stepJson.put("is_success", success);
        if (!success) {
            stepJson.put("error_parameter", TrackPositionHelper2.buildErrorParameter(errorCode, errorMsg));
        }

        stepJson.put("uuid",uuid);

        AnalyticsSa.trackEvent("orderPayProcess",stepJson);
    }

    /**
     * Sensors data is read from the current intent rather than the field; a null intent sends an
     * empty string.
     */
    public void trackPayError(int errorCode, String errorMsg) {
        String chargePointId = getPackageId();

        long currencyAmount = PayOrderInfoManager.getInstance().getCurrencyInfo().currencyAmount;
        long currencyId = PayOrderInfoManager.getInstance().getCurrencyInfo().currencyId;
        Intent intent = this.getIntent();
        String sensorsDataStr = intent == null ? "" : intent.getStringExtra("rechargesensorsdata");

        TrackPositionHelper2.trackPayFail(chargePointId, this.getChannelName(), currencyAmount, currencyId, sensorsDataStr, errorCode, errorMsg);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Passes null request content, so no request field is attached to the event.
     */
    public void reportPayStepSimple(boolean success, int errorCode, String errorMsg, String process) {
        reportPayStep(success, errorCode, errorMsg, process, null);
    }

    /**
     * Ends the interrupt record for this step first, then sends one orderPayProcess event. A
     * failure also goes through trackPayError and adds error_parameter, and step, is_success and
     * uuid are always set.
     */
    public void reportPayStep(boolean success, int errorCode, String errorMsg, String process, String requestContent) {
        PayStepInterruptRecorder.INSTANCE.recordEnd(process);
        if (!success) {
            trackPayError(errorCode, errorMsg);
        }

        JSONObject stepJson = new JSONObject();

        if (process == "111110020" || process == "111110050") {
            stepJson.put("order_id", orderId);

            if (process == "111110020") {
                stepJson.put("jump_url", jumpUrl);

                try {
                    if (!TextUtils.isEmpty(requestContent)) {
                        stepJson.put("request_content", requestContent);
                    }
                } catch (Exception e) {

                }
            }
        }

        try {
            if (process == "111110040") {
                if (!TextUtils.isEmpty(requestContent)) {
                    stepJson.put("search_google_product_content", requestContent);
                }
            }
        } catch (Exception e) {

        }

        stepJson.put("step", process);
        stepJson.put("is_success", success);
        if (!success) {
            stepJson.put("error_parameter", TrackPositionHelper2.buildErrorParameter(errorCode, errorMsg));
        }

        stepJson.put("uuid", uuid);

        AnalyticsSa.trackEvent("orderPayProcess", stepJson);
    }


    /**
     * Catches Throwable, so a bad create JSON or an analytics failure never stops createOrder from
     * posting the order.
     */
    public final void reportOrderCreate() {
        try {
            Intent intent = this.getIntent();
            String startJson = intent.getStringExtra(ORDER_CREATE_JSON_KEY);
            if (!TextUtils.isEmpty(startJson)) {
                JSONObject json = JSON.parseObject(startJson);
                AnalyticsSa.trackEvent("orderCreateAction",json);
                ObjectPoolCenter.getInstance(JSONObject.class).release(json);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
