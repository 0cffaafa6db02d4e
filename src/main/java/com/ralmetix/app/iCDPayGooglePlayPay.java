/*
 * Runs a Google Play purchase inside a payment page: it checks the user and item, waits for the
 * server's order reply, connects the billing client, launches an in-app or subscription purchase,
 * then consumes or acknowledges what was bought and has the server verify it before finishing with
 * RESULT_OK. The order reply enters through onPayEntityReceived and goes through handlePayEntity2
 * and connectBilling(false) to handleSubscribeResult and startBillingFlow. Purchase updates from
 * the billing manager then run onQueryResult, consumePurchases, confirmPurchases on an executor,
 * handlePurchaseResult, verifyPurchaseOnServer and finally onPayFinished. The methods share
 * orderId, jumpUrl, shopItem (empty means a one-time in-app product, otherwise a subscription) and
 * the billing field. Every asynchronous callback holds the activity through a WeakReference and
 * does nothing once it is destroyed.
 */
package com.ralmetix.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.tormelin.ThirdPartSdk;
import com.tormelin.analytics.AnalyticsFactory;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.TestConfig;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.ToastHelper;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;
import com.tormelin.frame.pay.PayUtils;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.pay.PayStepInterruptRecorder;
import com.tormelin.storage.KVFactory;
import com.cd.hacker.util.SingleEntryMap;
import com.ralmetix.BillingManager;
import com.ralmetix.GoogleBilling;
import com.ralmetix.PayBillingListener;
import com.ralmetix.PayConfirmListener;
import com.ralmetix.PaySetUpListener;
import com.ralmetix.QueryPurchaseHistoryListener;
import com.ralmetix.QueryPurchaseListener;
import com.ralmetix.android.lib.R;
import com.ralmetix.business.GoogleOrderFixService;
import com.ralmetix.business.GoogleOrderFixer;
import com.ralmetix.business.SearchProductResult;
import com.ralmetix.order.OrderDB;
import com.ralmetix.order.OrderItem;
import com.ralmetix.protocol.ProtocolData;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * itemId may carry a ':' suffix, which getItemCode strips before product ids from Play are
 * compared with it.
 */
public class iCDPayGooglePlayPay extends PayActivity {

    public static final String TAG14 = "iCDPayGooglePlayPay";

    /**
     * Created in onCreate, then disconnected and nulled in onDestroy; connectBilling,
     * startBillingFlow, confirmPurchases and handlePayEntity2 return or close the page when it is
     * null.
     */
    public GoogleBilling billing;
    /**
     * Stays empty if reading the id fails; onCreate closes the page for an empty or "0" value, and
     * later it is sent as subscriber_id and in purchase analytics.
     */
    public String userId = "";
    /**
     * Clears backBlocked when it runs; scheduled 5 seconds after onCreate and again on each
     * purchase update, and cancelled when billing setup succeeds.
     */
    public Runnable timeoutTask;

    /**
     * Starts true, so onBackPressed ignores the back key for at least the first 5 seconds and
     * again whenever setup success re-blocks it.
     */
    public boolean backBlocked = true;

    /**
     * Last step after server verification, reached on the posted callback through notifyPayResult.
     * Success sets RESULT_OK, notifies the charge and finishes; failure goes to showError, which
     * toasts the message and closes the page without a result.
     */
    @UiThread
    public final void onPayFinished(boolean success, String result) {
        reportPayStepSimple(success, 999, result, "111110070");
        if (success) {
            dismissWaiting();
            setResultOk();
            finish();
        } else {
            showError(999, result, null);
        }
    }

    @Override
    public void onPayEntityReceived(ProtocolData.PayEntity payEntity) {
        handleRechargeResult(payEntity);
    }

    /**
     * Handles the server reply to the order request. A successful PayEntity moves on to billing, a
     * failed PayEntity or a BaseProtocalData supplies its errorMsg, and null keeps the default
     * tip; each error case toasts, falling back to the default tip for an empty message, and
     * closes the page. A value of any other type is ignored and the page stays open.
     */
    public final void handleRechargeResult(Object value) {
        String errorMessage = getString(R.string.ipay_recharge_error_tip);
        boolean isError = true;

        if (value != null) {
            if (value instanceof ProtocolData.PayEntity) {
                ProtocolData.PayEntity payEntity = (ProtocolData.PayEntity) value;

                if (payEntity.result) {
                    handlePayEntity2(payEntity);
                    isError = false;
                } else {
                    errorMessage = payEntity.errorMsg;
                }
            } else if (value instanceof ProtocolData.BaseProtocalData) {
                ProtocolData.BaseProtocalData baseProtocalData = (ProtocolData.BaseProtocalData) value;
                errorMessage = baseProtocalData.errorMsg;
            } else if (value instanceof Integer) {
                Integer errorCode = (Integer) value;
                // isError stays true on this branch, so after showPayError the page also toasts
                // the default tip and closes.
                showPayError(errorCode);
            } else {
                isError = false;
            }
        }

        if (isError) {
            ToastHelper.showToast(TextUtils.isEmpty(errorMessage) ? getString(R.string.ipay_recharge_error_tip) : errorMessage);
            exitPayPage();
        }
    }

    @Override
    public int getChannelId() {
        return 12;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (backBlocked) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Held weakly so the 5-second task does not keep a finished activity alive.
        WeakReference<iCDPayGooglePlayPay> activityRef = new WeakReference<>(this);
        //暂时控制返回键
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                iCDPayGooglePlayPay activity = activityRef.get();
                if (Utils.isActivityDestroyed(activity)) {
                    return;
                }
                activity.backBlocked = false;

            }
        };
        delayWork(timeoutTask, 5000L);
        try {
            // Any exception leaves userId as the empty string, which the next check rejects.
            userId = String.valueOf(PayOrderUserInfoManager.getInstance().getUserId());
        } catch (Throwable e) {
        }
        if (StringUtil.isEmpty(userId) || "0".equals(userId.trim())) {
            ToastHelper.showToast(R.string.ipay_param_error);
            finish();
            return;
        }
        if (StringUtil.isEmpty(itemId) || "0".equals(itemId.trim())) {
            ToastHelper.showToast("itemId null error");
            finish();
            return;
        }

        if (billing == null) {
            billing = createBillingManager();
        }

        Bundle params = new Bundle();
        params.putString("itemId", itemId == null ? "" : itemId);
        params.putString("shopItemId", shopItem == null ? "" : shopItem);
        params.putString("value", money == null ? "" : money);
        if (StringUtil.isEmpty(shopItem)) {//不为空表示订阅，反之
            AnalyticsFactory.getInstance().onEvent(this, "charge_amount", params);
        } else {
            AnalyticsFactory.getInstance().onEvent(this, "charge_subscribe", params);
        }
        if (billing == null) {
            exitPayPage();
            return;
        }
        if (savedInstanceState == null) {
            // First launch creates the order; a restored activity only reconnects billing.
            PayStepInterruptRecorder.INSTANCE.recordStart("111110010");
            createOrder();
            if (TestConfig.getInstance().isSimulateOrderLost()) {
                //判断是否是测试状态
                ToastHelper.showToast("当前是测试状态，订单支付成功后，不会提交后台，" + " 模拟订单丢失。由补单流程完成。");
                return;
            }
            return;
        }
        // With true, the setup callback neither reports the step nor launches a purchase, so a
        // restored page only reconnects and waits for purchase updates.
        connectBilling(true);
    }

    /**
     * Builds the manager on the application context and sends its three callbacks back through a
     * weak reference, dropping them once the activity is destroyed. Setup goes to
     * onBillingSetupFinished, errors to showError and purchase updates to onQueryResult.
     */
    public final GoogleBilling createBillingManager() {
        WeakReference<iCDPayGooglePlayPay> activityRef = new WeakReference<>(this);
        return new BillingManager(getApplicationContext(), new PayBillingListener() {
            @Override
            public void onSetupFinished(BillingResult billingResult) {
                iCDPayGooglePlayPay activity = activityRef.get();
                if (Utils.isActivityDestroyed(activity)) return;
                activity.onBillingSetupFinished(billingResult);
            }

            @Override
            public void onError(int code, String message, Throwable throwable) {
                iCDPayGooglePlayPay activity = activityRef.get();
                if (Utils.isActivityDestroyed(activity)) {
                    return;
                }
                activity.showError(code, message, throwable);
            }

            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                iCDPayGooglePlayPay activity = activityRef.get();
                if (Utils.isActivityDestroyed(activity)) {
                    return;
                }
                activity.onQueryResult(billingResult, purchases);
            }
        });
    }


    /**
     * The step report runs on an executor together with SearchProductResult's text. On success the
     * pending back-unblock task is cancelled and back stays blocked until a purchase update
     * schedules the task again.
     */
    public void onBillingSetupFinished(final BillingResult billingResult) {
        iCDPayGooglePlayPay activity = this;
        if (null == billingResult) {
            activity.finishWithFailure();
            return;
        }
        boolean success = billingResult.getResponseCode() == BillingResponseCode.OK;
        final int code = billingResult.getResponseCode();
        final String debugMessage = billingResult.getDebugMessage();
        ExecutorUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String sku = SearchProductResult.getInstance().getResultText();
                activity.reportPayStep(success, code, debugMessage, "111110040", sku);
            }
        });
        if (billingResult.getResponseCode() != BillingResponseCode.OK) {
            // 初始化失败,停止流程
            activity.showBillingError(billingResult);
        } else {
            removeWork(timeoutTask);
            activity.backBlocked = true;
            dismissWaiting();
        }

    }

    /**
     * code and throwable are not used. The toast is the init-failed string, ':' and the message,
     * for example "<init failed>:Item unavailable", and the page then closes with no result set.
     */
    public void showError(int code, String message, Throwable e) {
        ToastHelper.showToast(getString(R.string.ipay_app_init_failed) + ":" + message);
        finishWithFailure();
    }

    public void showBillingError(final BillingResult billingResult) {
        this.showError(billingResult.getResponseCode(), billingResult.getDebugMessage(), null);
    }


    @AnyThread
    public final void finishWithFailure() {
        WeakReference<iCDPayGooglePlayPay> activityRef = new WeakReference<>(this);
        FrameConst.post(new Runnable() {
            @Override
            public void run() {
                iCDPayGooglePlayPay activity = activityRef.get();
                if (Utils.isActivityDestroyed(activity)) {
                    return;
                }
                closePayPageSafely(activity);
            }
        });
    }

    /**
     * Same ending as a successful onPayFinished, without the step report.
     */
    public final void finishWithSuccess() {
        dismissWaiting();
        setResultOk();
        finish();
    }

    @MainThread
    private void exitPayPage() {
        dismissWaiting();
        finish();
    }

    /**
     * Called from the ITEM_ALREADY_OWNED branch with the purchases returned by queryPurchases. It
     * reports step 111110050 like onQueryResult and then consumes the list, including when the
     * list is null or empty, which closes the page.
     */
    @MainThread
    public void onPurchaseUpdated(BillingResult billingResult, List<Purchase> purchases) {
        iCDPayGooglePlayPay activity = this;
        if (null == billingResult) {
            activity.finishWithFailure();
            return;
        }
        boolean success = billingResult.getResponseCode() == BillingResponseCode.OK;
        if (success) {
            ToastHelper.showToast(getString(R.string.ipay_pay_success));
        }

        //将orderId保存
        //以防返回的orderId与之前请求时候的不符合
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                String sku = getItemCode();
                List<String> skus = purchase.getProducts();
                for (String sku2 : skus) {
                    // Product ids are compared without case, and a later matching purchase
                    // overwrites the order id taken from an earlier one.
                    if (sku2 != null && sku2.equalsIgnoreCase(sku)) {
                        String oid = BillingManager.getOrderId(purchase);
                        if (!TextUtils.isEmpty(oid)) {
                            // The new orderId is what the executor task in consumePurchases and
                            // verifyPurchaseOnServer read, so fix-up records, status updates and
                            // server verification all use the Play order id.
                            this.orderId = oid;
                        }
                    }
                }

            }
        }

        reportPayStepSimple(success, billingResult.getResponseCode(), billingResult.getDebugMessage(), "111110050");
        consumePurchases(purchases);
    }

    @MainThread
    public final void onPurchaseSuccess(final List<Purchase> purchases) {
        ToastHelper.showToast(iCDPayGooglePlayPay.this.getString(R.string.ipay_pay_success));
        iCDPayGooglePlayPay.this.showLoading();
        // 测试状态下直接退出，由补单流程完成订单
        if (TestConfig.getInstance().isSimulateOrderLost()) {
            ToastHelper.showToast("测试情况，订单强制异常退出。由补单完成订单流程");
            exitPayPage();
            return;
        }
        consumePurchases(purchases);
    }

    @MainThread
    public void onQueryResult(
            final BillingResult billingResult,
            final List<Purchase> purchases
    ) {
        iCDPayGooglePlayPay activity = this;

        if (null == billingResult) {
            activity.exitPayPage();
            return;
        }
        WeakReference<iCDPayGooglePlayPay> activityRef = new WeakReference<>(this);

        delayWork(timeoutTask, 5000L);

        int code = billingResult.getResponseCode();
        reportPayStepSimple(billingResult.getResponseCode() == BillingResponseCode.OK, code, billingResult.getDebugMessage(), "111110050");

        switch (code) {
            case BillingResponseCode.OK:
                this.showLoading();
                this.onPurchaseSuccess(purchases);
                break;
            // setResultData runs before showError closes the page.
            case BillingResponseCode.USER_CANCELED:
                this.onBillingError(code, billingResult.getDebugMessage());
                break;
            // The owned purchases of the same product type are fetched and passed to
            // onPurchaseUpdated, which consumes and verifies them; a failed query shows the
            // original ITEM_ALREADY_OWNED result, not the query's.
            case BillingResponseCode.ITEM_ALREADY_OWNED:
                this.showLoading();

                String type = StringUtil.isEmpty(shopItem) ? BillingClient.ProductType.INAPP : BillingClient.ProductType.SUBS;
                billing.queryPurchases(type, new QueryPurchaseListener() {
                    @Override
                    public void report(long responseCode, Map<String, Object> data) {
                        // do nothing
                    }

                    @Override
                    public void onQueryResult(BillingResult result, List<Purchase> purchases) {
                        // The result goes through FrameConst.post and the activity is checked
                        // again before onPurchaseUpdated, which is annotated @MainThread.
                        FrameConst.post(new Runnable() {
                            @Override
                            public void run() {
                                iCDPayGooglePlayPay selfRef = activityRef.get();
                                if (Utils.isActivityDestroyed(selfRef)) {
                                    return;
                                }
                                if (result != null && result.getResponseCode() == BillingResponseCode.OK) {
                                    selfRef.onPurchaseUpdated(result, purchases);
                                } else {
                                    iCDPayGooglePlayPay.this.showBillingError(billingResult);
                                }
                            }
                        });
                    }
                });
                break;
            // The purchase history of the product type is uploaded through GoogleOrderFixService
            // on an executor, then the original error is shown and the page closes.
            case BillingResponseCode.DEVELOPER_ERROR:
                final String type2 = StringUtil.isEmpty(shopItem) ? BillingClient.ProductType.INAPP : BillingClient.ProductType.SUBS;
                billing.queryPurchaseHistory(type2, new QueryPurchaseHistoryListener() {

                    @Override
                    public void report(long responseCode, Map<String, Object> data) {
                        // do nothing
                    }

                    @Override
                    public void onHistoryResult(final String skuDetailsJson, final String originUnConsumesJson) {
                        ExecutorUtil.getExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                GoogleOrderFixService.sendOrderHistory(skuDetailsJson, originUnConsumesJson, type2, null, null, 0);
                            }
                        });
                        // The upload is queued before this check, so it runs even if the page is
                        // already gone.
                        iCDPayGooglePlayPay selfRef = activityRef.get();
                        if (Utils.isActivityDestroyed(selfRef)) {
                            return;
                        }
                        selfRef.showBillingError(billingResult);
                    }
                });
                break;

            // Any other code, such as SERVICE_UNAVAILABLE or ITEM_UNAVAILABLE, toasts the debug
            // message and closes the page.
            default:
                this.showBillingError(billingResult);
                break;
        }
    }

    /**
     * Called when the billing service disconnects during connectBilling.
     */
    public void onSetupFailed() {
        finishWithFailure();
    }

    public void onBillingError(final int code, String message) {
        setResultData();
        this.showError(code, message, null);
    }

    /**
     * A null or empty list closes the page with no result. The item code is fixed before queuing,
     * while shopItem, orderId and jumpUrl are read when the executor task runs, so an orderId
     * adopted in onPurchaseUpdated is included. Confirmation outcomes come back through
     * handleConfirmResult on a worker thread.
     */
    public final void consumePurchases(final List<Purchase> purchases) {
        iCDPayGooglePlayPay activity = this;
        if (purchases == null || purchases.size() == 0) {
            activity.exitPayPage();
            return;
        }

        PayConfirmListener pl = new PayConfirmListener() {
            @Override
            @WorkerThread
            public void onConfirmed(BillingResult billingResult, Purchase purchase) {
                iCDPayGooglePlayPay.handleConfirmResult(activity, billingResult, purchase);
            }
        };

        final String sku = getItemCode();
        ExecutorUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                iCDPayGooglePlayPay.confirmPurchasesOnWorker(
                    activity,
                    purchases,
                    sku,
                    activity.shopItem,
                    activity.orderId,
                    activity.jumpUrl,
                    pl
                );
            }
        });
    }

    @WorkerThread
    public final void confirmPurchases(List<Purchase> purchases, String sku, String shopItem, String orderId, String jumpUrl, PayConfirmListener pl) {
        if (pl == null || purchases == null) {
            return;
        }

        GoogleBilling google = this.billing;
        if (google == null) {
            return;
        }

        for (Purchase purchase : purchases) {
            List<String> skus = purchase.getProducts();
            for (String sku2 : skus) {

                if (purchase.getPurchaseState() != 1) { //不是已经付款状态
                    continue;
                }

                //用于补单
                saveOrderItem(
                        purchase,
                        jumpUrl,
                        shopItem,
                        orderId
                );

                trackPurchaseEvent(purchase);

                if (!sku2.equalsIgnoreCase(sku)) {//不是要购买的商品
                    continue;
                }

                //开始处理订单,按具体类型进行调用
                if (StringUtil.isEmpty(shopItem)) {
                    logPurchaseEvent(purchase, BillingClient.ProductType.INAPP);
                    OrderDB billingDb = OrderDB.getInstance();
                    billingDb.orderDao().updateStatus(orderId, 5);
                    //向googleplay发送消耗货物信息
                    google.consumePurchase(purchase, pl);
                } else {
                    logPurchaseEvent(purchase, BillingClient.ProductType.SUBS);
                    //发送已经取得该资源的状态
                    if (!purchase.isAcknowledged()) {
                        OrderDB.getInstance().orderDao().updateStatus(orderId, 6);
                        google.acknowledgePurchase(purchase, pl);
                    } else {
                        pl.onConfirmed(new BillingResult(), purchase);
                    }
                }
            }
        }
    }

    /**
     * Builds the fix-up record from the purchase's original JSON and signature plus orderId,
     * shopItem as iapId, jumpUrl and the coupon id as text; a null purchase is ignored.
     */
    public final void saveOrderItem(
            Purchase purchase,
            String jumpUrl,
            String shopItem,
            String orderId
    ) {
        if (purchase == null) {
            return;
        }

        OrderItem orderItem = new OrderItem(0);
        orderItem.orderId = orderId;
        orderItem.iapId = shopItem;
        orderItem.purchaseData = purchase.getOriginalJson();
        orderItem.jumpUrl = jumpUrl;
        orderItem.signature = purchase.getSignature();
        orderItem.couponId = String.valueOf(couponId);
        GoogleOrderFixer.saveOrder(orderItem);
    }

    /**
     * Checks in order: missing data or jumpUrl, then an empty orderId, each of which toasts the
     * recharge tip and closes the page. jumpUrl is written to the key-value store and orderId
     * overwritten before the orderId check, so both change even when the page then closes.
     */
    public void handlePayEntity2(ProtocolData.PayEntity data) {
        if (data == null || StringUtil.isEmpty(data.jumpUrl)) {
            ToastHelper.showToast(getString(R.string.ipay_recharge_error_tip));
            exitPayPage();
            return;
        }

        KVFactory.get("GOOGLE_PAY_IFNO").putString("FIELD_JUMP_URL", data.jumpUrl);

        //需要更新orderID
        orderId = data.orderId;
        if (TextUtils.isEmpty(orderId)) {
            ToastHelper.showToast(getString(R.string.ipay_recharge_error_tip));
            exitPayPage();
            return;
        }

        jumpUrl = data.jumpUrl;

        if (billing == null) {
            exitPayPage();
            return;
        }
        WeakReference<iCDPayGooglePlayPay> activityRef = new WeakReference<>(this);
        // Connecting with initConnect false is the path that reports the setup step and launches
        // the purchase.
        postWork(new Runnable() {
            @Override
            public void run() {
                iCDPayGooglePlayPay activity = activityRef.get();
                if (Utils.isActivityDestroyed(activity)) return;
                connectBillingSafely(activity, false);
            }
        });
    }

    @Override
    public void onDestroy() {
        // After billing is nulled, worker callbacks still running see null: confirmPurchases
        // returns early and verifyPurchaseOnServer skips recordPurchase.
        disconnectBilling();
        PayStepInterruptRecorder.INSTANCE.clear();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Runs before super.onStop, so the recorded pay steps are saved whenever the page leaves
        // the foreground.
        PayStepInterruptRecorder.INSTANCE.persistAsync();
        super.onStop();
    }

    /**
     * Without a billing manager or an order id the page just finishes. Otherwise itemId is
     * launched with orderId attached, as an in-app or subscription purchase by shopItem;
     * subscriptions first log the user id as subscriber_id.
     */
    public void startBillingFlow() {
        PayUtils.markPayStart();
        TestConfig.getInstance().checkPayTest();
        if (billing == null || TextUtils.isEmpty(orderId)) {
            finish();
            return;
        }
        if (StringUtil.isEmpty(shopItem)) {
            billing.startInAppPurchase(this, itemId, orderId);
        } else {
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("subscriber_id", userId);
            AnalyticsFactory.getInstance().logEvent("IDENTITY_SUBSCRIBE", data);
            billing.startSubscribePurchase(this, itemId, orderId);
        }
    }

    private void disconnectBilling() {
        if (this.billing != null) {
            this.billing.disconnect();
            this.billing = null;
        }
    }

    //网络请求成功后
    public final void setResultOk() {
        setResult(RESULT_OK);
        notifyChargeSuccess();
    }

    public final void connectBilling(final boolean initConnect) {
        if (this.billing == null) {
            exitPayPage();
            return;
        }
        WeakReference<iCDPayGooglePlayPay> handler = new WeakReference<>(this);
        this.billing.startConnection(new PaySetUpListener() {
            @Override
            public void onSetupFinished(BillingResult billingResult) {
                iCDPayGooglePlayPay activity = handler.get();
                if (Utils.isActivityDestroyed(activity)) return;
                // initConnect is negated here, so connectBilling(false) from handlePayEntity2
                // reports and starts the flow, while connectBilling(true) only checks the result.
                handleSetupResult(activity, billingResult, !initConnect);
            }

            @Override
            public void onServiceDisconnected() {
                iCDPayGooglePlayPay activity = handler.get();
                if (Utils.isActivityDestroyed(activity)) return;
                activity.onSetupFailed();
            }
        });
    }

    /**
     * Sends the full purchase details under an in-app or subscription event name: product ids
     * joined with ',', the price from getPrice, ThirdPartSdk's currency code, original JSON,
     * signature, Play order id and token. Any skuType other than INAPP is logged as a
     * subscription.
     */
    public final void logPurchaseEvent(Purchase purchase, String skuType) {
        String skuName = StringUtil.join(purchase.getProducts(), ",");

        String userId = this.userId;
        String price = String.valueOf(getPrice());
        String currency = ThirdPartSdk.currencyCode;

        String purchaseOriginJson = purchase.getOriginalJson();
        String signature = purchase.getSignature();

        HashMap params = SingleEntryMap.of("name", skuName);
        params.put("userId", userId);
        params.put("price", price);
        params.put("currency", currency);
        params.put("purchaseOriginJson", purchaseOriginJson);
        params.put("signature", signature);
        // google 订单号
        params.put("gpOrderId", purchase.getOrderId());
        // google token
        params.put("purchaseToken", purchase.getPurchaseToken());

        if (Objects.equals(skuType, BillingClient.ProductType.INAPP)) {
            AnalyticsFactory.getInstance().logEvent(
                    this,
                    "TYPE_PURCHASE_INAPP",
                    params
            );
        } else {// BillingClient.ProductType.SUBS
            AnalyticsFactory.getInstance().logEvent(
                    this,
                    "TYPE_PURCHASE_SUBSCRIBE",
                    params
            );
        }
    }

    /**
     * Returns the part of itemId before the first ':'; for example "gold_100:promo" gives
     * "gold_100", and an id with no ':' comes back whole. A null itemId throws inside, the
     * exception is logged, and null is returned.
     */
    public String getItemCode() {
        try {
            return itemId.split(":")[0];
        } catch (Exception e) {
            LogManager.logError(e);
            // FALLBACK
        }
        return itemId;
    }

    /**
     * Logs only the price and a fixed "USD" currency, while logPurchaseEvent uses
     * ThirdPartSdk.currencyCode; confirmPurchases calls this once for each paid product entry.
     */
    public final void trackPurchaseEvent(Purchase purchase) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("price", String.valueOf(getPrice()));
        params.put("currency", "USD");
        AnalyticsFactory.getInstance().logEvent(this, "TYPE_PURCHASE", params);

    }

    /**
     * Sends the subscription purchase event with fixed literal values only, taking no data from
     * any purchase.
     */
    public final void trackTestPurchase() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("name", "name");
        params.put("userId", "userid");
        params.put("price", "13.0");
        params.put("currency", "currency");
        params.put("purchaseOriginJson", "json");
        params.put("signature", "signature");
        params.put("gpOrderId", "XXXXXXXXXXXXX");
        params.put("purchaseToken", "TESTTESTTEST");
        AnalyticsFactory.getInstance().logEvent(
                this,
                "TYPE_PURCHASE_SUBSCRIBE",
                params
        );
    }

    /**
     * Finds the analytics class by name at runtime and invokes validateAndTrackInAppPurchase with
     * a null receiver, so the target has to be static. If the class or method is absent or the
     * call throws, the stack trace is printed and nothing else happens.
     */
    public final void trackAppsFlyerPurchase(
            Activity activity,
            String base64EncodedPublicKey,
            String signatureData, String signature,
            String price, String currency
    ) {
        try {
            Class<?> clazz = Class.forName("com.analytics.appsflyer.AnalyticsImpl");
            Method method = clazz.getMethod("validateAndTrackInAppPurchase", Context.class, String.class, String.class,
                    String.class, String.class, String.class);
            if (null != method) {
                method.invoke(null, activity, base64EncodedPublicKey, signatureData, signature, price, currency);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public final String getAmountString() {
        return String.valueOf(couponId);
    }

    /**
     * Parses money as a double. If that fails, every non-digit is removed and the rest parsed, so
     * "$12" gives 12.0 and "$4.99" gives 499.0 because the dot is removed too. Null money, or text
     * with no digits, gives 0.
     */
    public final double getPrice() {
        double price;

        try {
            price = Double.valueOf(money);
        } catch (Throwable ignore) {
            Matcher p = Pattern.compile("[^0-9]").matcher(money == null ? "" : money);
            try {
                price = Float.valueOf(p.replaceAll("").trim()).floatValue();
            } catch (Throwable e) {
                price = 0;
            }
        }

        return price;
    }

    /**
     * Receives each consume or acknowledge outcome from confirmPurchases on a worker thread and
     * passes it straight to handlePurchaseResult.
     */
    @WorkerThread
    public static void handleConfirmResult(@NonNull iCDPayGooglePlayPay activity, BillingResult billingResult, Purchase originPurchase) {
        handlePurchaseResult(activity, billingResult, originPurchase);
    }

    /**
     * A missing result or purchase closes the page; otherwise the process step is reported first.
     * A non-OK code shows the billing error and closes the page, and OK goes to server
     * verification.
     */
    @WorkerThread
    public static void handlePurchaseResult(@NonNull iCDPayGooglePlayPay activity, BillingResult billingResult, Purchase originPurchase) {
        if (null == billingResult || null == originPurchase) {
            activity.finishWithFailure();
            return;
        }
        boolean isSuccess = billingResult.getResponseCode() == BillingResponseCode.OK;
        activity.reportPayProcess(isSuccess, billingResult.getResponseCode(), billingResult.getDebugMessage());

        //测试代码，用于给补单流程做测试
        if (TestConfig.getInstance().isForceExitAfterConsume()) {
            ToastHelper.showToast("测试情况，订单强制异常退出。由补单完成订单流程");
            activity.finishWithFailure();
            return;
        }

        boolean isConsume = isSuccess;
        if (!isConsume) {
            activity.showBillingError(billingResult);
        } else {
            //后续验证，要模拟可以在回调中下断点
            verifyPurchaseOnServer(activity, originPurchase);
        }
    }

    @WorkerThread
    public static void verifyPurchaseOnServer(@NonNull iCDPayGooglePlayPay activity, @NonNull Purchase purchase) {
        String url = activity.jumpUrl;
        String orderId = activity.orderId;
        WeakReference<iCDPayGooglePlayPay> activityRef = new WeakReference<>(activity);
        GoogleBilling google = activity.billing;

        if (google != null) {
            google.recordPurchase(purchase);
        }

        BillingManager.verifyPurchase(
                url,
                orderId,
                purchase.getOriginalJson(),
                purchase.getSignature(),
                "0",
                new BillingManager.CallBackListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFail(final String result) {
                        iCDPayGooglePlayPay activity = activityRef.get();
                        if (Utils.isActivityDestroyed(activity)) {
                            return;
                        }
                        FrameConst.post(new Runnable() {
                            @Override
                            public void run() {
                                iCDPayGooglePlayPay current = activityRef.get();
                                if (Utils.isActivityDestroyed(current)) {
                                    return;
                                }
                                notifyPayResult(current, false, result);
                            }
                        });
                    }

                    @Override
                    public void onSuccess() {
                        iCDPayGooglePlayPay activity = activityRef.get();
                        if (Utils.isActivityDestroyed(activity)) {
                            return;
                        }
                        FrameConst.post(new Runnable() {
                            @Override
                            public void run() {
                                iCDPayGooglePlayPay current = activityRef.get();
                                if (Utils.isActivityDestroyed(current)) {
                                    return;
                                }
                                notifyPayResult(current, true, null);
                            }
                        });
                    }
                },
                false
        );


    }

    /**
     * Each of these static helpers only forwards to the matching instance method on the given
     * activity.
     */
    public static void handleSetupResult(iCDPayGooglePlayPay activity, BillingResult billingResult, boolean initConnect) {
        activity.handleSubscribeResult(billingResult, initConnect);
    }

    public static void connectBillingSafely(iCDPayGooglePlayPay activity, boolean initConnect) {
        activity.connectBilling(initConnect);
    }

    public static void closePayPageSafely(iCDPayGooglePlayPay activity) {
        activity.exitPayPage();
    }

    public static void confirmPurchasesOnWorker(
            iCDPayGooglePlayPay activity,
            List<Purchase> purchases,
            String sku,
            String shopItem,
            String orderId,
            String jumpUrl,
            PayConfirmListener pl
    ) {
        activity.confirmPurchases(purchases, sku, shopItem, orderId, jumpUrl, pl);
    }

    public static void notifyPayResult(iCDPayGooglePlayPay activity, boolean success, String message) {
        activity.onPayFinished(success, message);
    }

    /**
     * Handles the billing setup result.
     *
     * @param billingResult setup result.
     * @param initConnect   {@code true} to report the step and start the billing flow.
     */
    public final void handleSubscribeResult(BillingResult billingResult, boolean initConnect) {
        if (null == billingResult) {
            finishWithFailure();
            return;
        }
        int code = billingResult.getResponseCode();
        boolean success = code == BillingResponseCode.OK;
        if (initConnect) {
            reportPayStepSimple(success, billingResult.getResponseCode(), billingResult.getDebugMessage(), "111110030");
        }
        // A failed setup closes the page whatever initConnect is; success without the flag leaves
        // the page waiting for purchase updates.
        if (success) {
            if (initConnect) {
                startBillingFlow();
            }
        } else {
            showBillingError(billingResult);
        }
    }
}
