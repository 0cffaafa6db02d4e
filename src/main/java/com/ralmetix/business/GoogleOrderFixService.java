/*
 * Repairs Google Play purchases the app has not finished handling, running as an Android service
 * that makes one pass per start. Once startFix connects the billing client, a chain of callbacks
 * runs the steps in order: consume in-app purchases, acknowledge subscriptions, optionally upload
 * purchase history, retry orders stored in OrderDB, resubmit unreported orders, and then end the
 * service. Each step passes the next one a StepCompleteListener, and most callbacks reach the
 * service only through a WeakReference and stop once Utils.isDestroyed reports it gone. Order
 * progress is kept in OrderDB as numeric status codes, and every step logs an analytics event
 * merged with the start extras. A 60-second message posted in onCreate ends the service whether or
 * not the chain has finished.
 */
package com.ralmetix.business;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.tormelin.analytics.AnalyticsFactory;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.data.Cancellable;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.data.BuildHelper;
import com.tormelin.extend.data.UrlBuilder;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;
import com.tormelin.frame.kotlin.KotlinUtils;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.storage.KVFactory;
import com.ralmetix.BillingManager;
import com.ralmetix.GoogleBilling;
import com.ralmetix.GooglePayReporter;
import com.ralmetix.PayConfirmListener;
import com.ralmetix.PaySetUpListener;
import com.ralmetix.QueryPurchaseHistoryListener;
import com.ralmetix.QueryPurchaseListener;
import com.ralmetix.app.OrderFixService;
import com.ralmetix.order.GoogleConst;
import com.ralmetix.order.OrderDB;
import com.ralmetix.order.OrderItem;
import com.ralmetix.protocol.base.PayConst;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

/**
 * Implements GooglePayReporter so billing helpers and sendOrderHistory can log through
 * reportEvent. The fields handler, billing, started and startExtras are shared by every step of a
 * pass.
 */
public class GoogleOrderFixService extends OrderFixService implements GooglePayReporter {
    /**
     * Main-looper handler that reacts to MSG_START_FIX and MSG_RETRY_FIX alike by calling
     * finishService.
     */
    public Handler handler;
    public static final boolean DEBUG_ENABLED = false;
    public GoogleBilling billing;
    public OrderFixService.OrderFixCompleteListener completeListener;
    /**
     * Set by the first startFix of a pass and cleared by finishService; while it is true, later
     * startFix calls only log an event with code 1.
     */
    public boolean started = false;
    /**
     * Extras of the startFix call that began the pass. They are merged into every event and read
     * for SourcePosition, and they are null when the pass was started through the binder.
     */
    public Bundle startExtras = null;
    /**
     * MSG_START_FIX is posted with a delay in onCreate as the timeout, and MSG_RETRY_FIX (778) is
     * posted by scheduleRetry; the handler does not tell them apart.
     */
    public static final int MSG_START_FIX = 777;
    public static final int MSG_RETRY_FIX = MSG_START_FIX + 1;

    @Override
    public void report(long position, Map<String, Object> params) {
        // Goes through reportEvent so that events from billing helpers also carry fixOrder and the
        // start extras.
        reportEvent(position, params);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The client is built here so onDestroy always has one to disconnect; startFix rebuilds it
        // if it was released.
        billing = new BillingManager(this, null);
        WeakReference<GoogleOrderFixService> serviceRef = new WeakReference<>(this);
        // Both the timeout and a retry request end the service
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                GoogleOrderFixService service = serviceRef.get();
                // A message may arrive after the service has been destroyed, so it is dropped in
                // that case.
                if (Utils.isDestroyed(service)) {
                    return;
                }
                switch(msg.what) {
                    case MSG_START_FIX:
                    case MSG_RETRY_FIX:
                        runFinish(service);
                        break;
                    default:
                        break;
                }
            }
        };
        // The 60_000 ms timeout starts at creation, not at startFix, so any pass that has not
        // already called scheduleRetry is ended by this message within a minute of onCreate.
        handler.sendEmptyMessageDelayed(MSG_START_FIX, 60_000);
    }

    @Override
    public void onDestroy() {
        // Clearing the queue first means neither the timeout nor a retry message can call
        // finishService once the service is gone.
        handler.removeCallbacksAndMessages(null);
        try {
            if (billing != null) {
                billing.disconnect();
                billing = null;
                // The disconnect event is logged only when a billing client was actually present.
                reportEvent(99990099, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // A null intent carries no extras and starts no pass; only the superclass result is
            // returned.
            startFix(intent.getExtras());
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Logs every call, but starts the billing flow only when no pass is running. A second call
     * during a pass logs code 1 and changes nothing else.
     */
    public final void startFix(Bundle extras) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("position", 99990098);
        params.put("fixOrder", 1);
        if (extras != null) {
            Set<String> keys = extras.keySet();
            for (String key : keys) {
                params.put(key, extras.get(key));
            }
        }

        // These keys are written after the extras, so they override extras with the same name; an
        // extra "code"=5 is logged as 0 or 1.
        params.put("code", started ? 1 : 0);
        params.put("bill_manager_work", (billing != null && !billing.isReleased()) ? 1 : 0);
        AnalyticsSa.trackEvent("CdGooglePayPath", params);

        if (!started) {
            this.startExtras = extras;
            started = true;
            // A released client is replaced so that setupBilling always connects a fresh one.
            if (billing == null || billing.isReleased()) {
                billing = new BillingManager(this, null);
            }
            setupBilling();
        }
    }

    @Override
    public OrderFixBinder createBinder() {
        return new OrderBinder();
    }

    /**
     * Connects billing and picks the first step from the setup result; billing is left unchanged
     * if the connection never reports back.
     */
    public final void setupBilling() {
        if (billing == null) {
            return;
        }
        WeakReference<GoogleOrderFixService> serviceRef = new WeakReference<>(this);
        billing.startConnection(new PaySetUpListener() {
            @Override
            public void onSetupFinished(BillingResult billingResult) {
                if (Utils.isDestroyed(serviceRef.get())) {
                    return;
                }
                // The result is handled on an IO thread because the steps that follow read and
                // write OrderDB, and recordMissingOrder is marked WorkerThread.
                KotlinUtils.INSTANCE.runOnIo(null, new Runnable() {
                    @Override
                    public void run() {
                        GoogleOrderFixService service = serviceRef.get();
                        if (Utils.isDestroyed(service)) {
                            return;
                        }
                        service.reportEvent(99990020, toResultMap(billingResult));
                        // Response code 0 (BillingResponseCode.OK) starts with the Play purchase
                        // queries. Any other code skips them and goes straight to the orders
                        // stored in OrderDB.
                        if (billingResult.getResponseCode() == 0) {
                            service.onBillingReady();
                        } else {
                            service.fixStoredOrders();
                        }
                    }
                });
            }

            @Override
            public void onServiceDisconnected() {
                if (Utils.isDestroyed(serviceRef.get())) {
                    return;
                }
                // A disconnect is only logged; the chain is not restarted from here.
                ExecutorUtil.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        GoogleOrderFixService service = serviceRef.get();
                        if (Utils.isDestroyed(service)) {
                            return;
                        }
                        runReportEvent(service, 99990080, null);
                    }
                });
            }
        });

    }

    /**
     * Chooses between loading goods info first and querying in-app purchases right away, based on
     * the SourcePosition start extra, which defaults to 0.
     */
    public void onBillingReady() {
        if (billing == null) {
            return;
        }
        int position = (startExtras != null) ? startExtras.getInt("SourcePosition", 0) : 0;
        // These source positions load the goods info before the purchases are queried
        if (position == 1
                || position == 6
                || position == 8) {
            WeakReference<GoogleOrderFixService> serviceRef = new WeakReference<>(this);
            int position1 = position;
            GoodsInfoService.loadGoodsInfo(billing, new StepCompleteListener() {
                @Override
                public void onComplete() {
                    GoogleOrderFixService service = serviceRef.get();
                    if (Utils.isDestroyed(service)) {
                        return;
                    }
                    // Position 8 ends the pass after the goods info loads: scheduleRetry posts
                    // MSG_RETRY_FIX, which the handler turns into finishService, so no purchases
                    // are queried.
                    if (position1 == 8) {
                        runScheduleRetry(service);
                    } else {
                        service.queryInappPurchases();
                    }
                }
            }, new Cancellable() {
                @Override
                public boolean isCancelled() {
                    return Utils.isDestroyed(serviceRef.get());
                }
            });
        } else {
            queryInappPurchases();
        }
    }

    /**
     * Records the purchase on the billing client, logs it, and sends it to the server through
     * submitPurchase. It calls the listener on both success and failure, so the chain goes on
     * whatever the server answers, and it does not change the order's DB status.
     */
    public void finishPurchase(Purchase p, StepCompleteListener listener, @NonNull OrderItem orderItem) {
        if (billing == null) {
            return;
        }
        billing.recordPurchase(p);
        String orderId = BillingManager.getOrderId(p);
        // orderItem is checked for null despite its annotation; a null item sends a null iapId.
        String iapId = orderItem != null ? orderItem.iapId : null;
        HashMap<String, Object> params = new HashMap<>();
        params.put("purchase", p.toString());
        params.put("order_item", JSON.toJSON(orderItem));
        reportEvent(99990065, params);
        // The last argument is false here, while verifyOrders passes true for the same call.
        BillingManager.submitPurchase(iapId, orderId, p.getOriginalJson(), p.getSignature(), "1", new BillingManager.CallBackListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.onComplete();
                }
            }

            @Override
            public void onFail(String s) {
                if (listener != null) {
                    listener.onComplete();
                }
            }
        }, false);
    }

    /**
     * Acknowledges with fromDb false; fromDb is only copied into the logged event.
     */
    public final void acknowledgeNewPurchase(Purchase p, OrderItem orderItem, StepCompleteListener listener) {
        acknowledgePurchase(p, orderItem, listener, false);
    }

    /**
     * Acknowledges a purchase, writes its OrderDB status, and then submits it through
     * finishPurchase. orderItem must be non-null, because its orderId is read on every path that
     * reaches the DB.
     */
    public final void acknowledgePurchase(Purchase p, OrderItem orderItem, StepCompleteListener listener, boolean fromDb) {
        if (billing == null) {
            return;
        }
        // A purchase that is already acknowledged gets status 2 and is submitted without another
        // call to Play.
        if (p.isAcknowledged()) {
            OrderDB.getInstance().orderDao().updateStatus(orderItem.orderId, 2);
            finishPurchase(p, listener, orderItem);
        } else {
            WeakReference<GoogleOrderFixService> serviceRef = new WeakReference<>(this);
            billing.acknowledgePurchase(p, new PayConfirmListener() {
                @Override
                public void onConfirmed(BillingResult billingResult, Purchase acknowledgePurchase) {
                    GoogleOrderFixService service = serviceRef.get();
                    if (Utils.isDestroyed(service)) {
                        return;
                    }
                    // A null result or purchase completes the step without changing the status.
                    if (billingResult != null && acknowledgePurchase != null) {
                        int responseCode = billingResult.getResponseCode();
                        // Status 2 is written before the code is checked, so code 5 later replaces
                        // it, while any other code keeps status 2.
                        OrderDB.getInstance().orderDao().updateStatus(orderItem.orderId, 2);
                        Map<String, Object> params = toResultMap(billingResult);
                        params.put("purchase", acknowledgePurchase.toString());
                        params.put("from_db", fromDb);
                        params.put("order_item", JSON.toJSONString(orderItem));
                        service.reportEvent(99990062, params);
                        // Other response codes leave the step unfinished
                        switch (responseCode) {
                            case 0:
                                service.finishPurchase(acknowledgePurchase, listener, orderItem);
                                break;
                            // Code 5 sets status 5, so the next fixPurchasedOrders run tries
                            // consuming this order instead of acknowledging it.
                            case 5:
                                OrderDB.getInstance().orderDao().updateStatus(orderItem.orderId, 5);
                                if (listener != null) {
                                    listener.onComplete();
                                }
                                break;
                            // Code 8 is handled like success: status 2, then submitted to the
                            // server.
                            case 8:
                                OrderDB.getInstance().orderDao().updateStatus(orderItem.orderId, 2);
                                service.finishPurchase(acknowledgePurchase, listener, orderItem);
                                break;
                            // The listener is not called here, so the chain stops at this purchase
                            // and only the 60-second timeout ends the service.
                            default:
                                break;
                        }
                    } else {
                        if (listener != null) {
                            listener.onComplete();
                        }
                    }
                }
            });
        }
    }

    /**
     * Consumes with fromDb false; fromDb is only copied into the logged event.
     */
    public final void confirmNewPurchase(Purchase p, OrderItem orderItem, StepCompleteListener listener) {
        confirmPurchase(p, orderItem, listener, false);
    }

    /**
     * Consumes a purchase through billing.consumePurchase and writes its status just as
     * acknowledgePurchase does, except that code 5 sets status 6. Example: an order stored with
     * status 5 that is consumed and gets code 5 is stored with status 6, and the next pass
     * acknowledges it instead.
     */
    public final void confirmPurchase(Purchase p, OrderItem orderItem, StepCompleteListener listener, boolean fromDb) {
        if (billing == null) {
            return;
        }
        WeakReference<GoogleOrderFixService> serviceRef = new WeakReference<>(this);
        billing.consumePurchase(p, new PayConfirmListener() {
            @Override
            public void onConfirmed(BillingResult billingResult, Purchase confirmPurchase) {
                GoogleOrderFixService service = serviceRef.get();
                if (Utils.isDestroyed(service)) {
                    return;
                }
                if (billingResult != null && confirmPurchase != null) {
                    int responseCode = billingResult.getResponseCode();
                    // Status 2 is written before the switch; code 5 below replaces it with 6.
                    OrderDB.getInstance().orderDao().updateStatus(orderItem.orderId, 2);
                    Map<String, Object> params = toResultMap(billingResult);
                    params.put("purchase", confirmPurchase.toString());
                    params.put("from_db", fromDb);
                    params.put("order_item", JSON.toJSONString(orderItem));
                    service.reportEvent(99990061, params);
                    // Other response codes leave the step unfinished
                    switch (responseCode) {
                        case 0:
                            service.finishPurchase(confirmPurchase, listener, orderItem);
                            break;
                        case 5:
                            OrderDB.getInstance().orderDao().updateStatus(orderItem.orderId, 6);
                            if (listener != null) {
                                listener.onComplete();
                            }
                            break;
                        case 8:
                            OrderDB.getInstance().orderDao().updateStatus(orderItem.orderId, 2);
                            service.finishPurchase(confirmPurchase, listener, orderItem);
                            break;
                        // No listener call here either, so the chain waits for the timeout.
                        default:
                            break;
                    }
                } else {
                    if (listener != null) {
                        listener.onComplete();
                    }
                }
            }
        });
    }

    /**
     * Returns a new mutable map so callers can add their own keys before logging.
     */
    public Map<String, Object> toResultMap(BillingResult billingResult) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", billingResult.getResponseCode());
        params.put("msg", billingResult.getDebugMessage());
        return params;
    }

    /**
     * First Play query of the chain. Its result feeds fixInappPurchases from index 0, and when
     * that list is done, finishListener moves on to the subscription query.
     */
    public void queryInappPurchases() {
        if (billing == null) {
            return;
        }
        WeakReference<GoogleOrderFixService> serviceRef = new WeakReference<>(this);
        StepCompleteListener finishListener = new StepCompleteListener() {
            @Override
            public void onComplete() {
                GoogleOrderFixService service = serviceRef.get();
                if (Utils.isDestroyed(service)) {
                    return;
                }
                runQuerySubsPurchases(service);
            }
        };

        billing.queryPurchases("inapp", new QueryPurchaseListener() {
            @Override
            public void report(long position, Map<String, Object> params) {
                GoogleOrderFixService service = serviceRef.get();
                if (Utils.isDestroyed(service)) {
                    return;
                }
                runReportEvent(service, position, params);
            }

            @Override
            public void onQueryResult(BillingResult billingResult, List<Purchase> list) {
                GoogleOrderFixService service = serviceRef.get();
                if (Utils.isDestroyed(service)) {
                    return;
                }
                // The BillingResult is not checked; a null or empty list makes fixInappPurchases
                // complete at once.
                runFixInappPurchases(service, list, 0, finishListener);
            }
        });
    }

    /**
     * Each static run* method only forwards to the instance method of the same name on the given
     * service. The callbacks call them with the instance they got back from their weak reference.
     */
    public static void runReportEvent(GoogleOrderFixService service, long position, Map<String, Object> params) {
        service.reportEvent(position, params);
    }

    public static void runQuerySubsPurchases(GoogleOrderFixService service) {
        service.querySubsPurchases();
    }

    public static void runFixInappPurchases(GoogleOrderFixService service, List<Purchase> list, int i, StepCompleteListener finishListener) {
        service.fixInappPurchases(list, i, finishListener);
    }

    public static void runFixSubsPurchases(GoogleOrderFixService service, List<Purchase> list, int i, StepCompleteListener finishListener) {
        service.fixSubsPurchases(list, i, finishListener);
    }

    public static void runReportHistoryIfEnabled(GoogleOrderFixService service) {
        service.reportHistoryIfEnabled();
    }

    public static void runQuerySubsHistory(GoogleOrderFixService service) {
        service.querySubsHistory();
    }

    public static void runReportHistory(GoogleOrderFixService service, String json, String md5, String type, StepCompleteListener finishListener) {
        service.reportHistory(json, md5, type, finishListener);
    }

    public static void runFinish(GoogleOrderFixService service) {
        service.finishService();
    }

    public static void runScheduleRetry(GoogleOrderFixService service) {
        service.scheduleRetry();
    }

    public static void runVerifyOrders(GoogleOrderFixService service, List<OrderItem> list, int index, StepCompleteListener finishListener) {
        service.verifyOrders(list, index, finishListener);
    }

    public static void runFixPurchasedOrders(GoogleOrderFixService service, List<OrderItem> list, int index, StepCompleteListener finishListener) {
        service.fixPurchasedOrders(list, index, finishListener);
    }

    public static void runFixStoredOrders(GoogleOrderFixService service) {
        service.fixStoredOrders();
    }

    public static void runFixPendingOrders(GoogleOrderFixService service) {
        service.fixPendingOrders();
    }

    /**
     * Handles one in-app purchase per call and moves to index + 1 only when the consume result
     * calls back. Past the end, or for a null or empty list, it completes finishListener.
     */
    public final void fixInappPurchases(List<Purchase> inappList, int index, StepCompleteListener finishListener) {
        if (inappList == null || inappList.size() == 0 || index >= inappList.size()) {
            if (finishListener != null) {
                finishListener.onComplete();
            }
            return;
        }
        Purchase purchase = inappList.get(index);
        // Creates a DB row first when none exists, so the status update and getOrderItem below
        // find the order.
        recordMissingOrder(purchase);
        String orderId = BillingManager.getOrderId(purchase);
        if (!StringUtil.isEmpty(orderId)) {
            // Status 5 is written before the consume, so if the pass stops midway, fixStoredOrders
            // will consume this order later.
            OrderDB.getInstance().orderDao().updateStatus(orderId, 5);
        } else {
            // A purchase with no order id is logged with its raw JSON and is still consumed below.
            if (purchase != null) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("purchase_data", purchase.getOriginalJson());
                reportEvent(99990000, params);
            }
        }

        OrderItem orderItem = BillingManager.getOrderItem(purchase);
        WeakReference<GoogleOrderFixService> serviceRef = new WeakReference<>(this);
        StepCompleteListener subFinishListener = new StepCompleteListener() {
            @Override
            public void onComplete() {
                GoogleOrderFixService service = serviceRef.get();
                if (Utils.isDestroyed(service)) {
                    return;
                }
                runFixInappPurchases(service, inappList, index + 1, finishListener);
            }
        };
        // Each in-app purchase goes through consume, not acknowledge.
        confirmPurchase(purchase, orderItem, subFinishListener, false);
    }

    /**
     * Second Play query; once every subscription is handled, finishListener goes on to the
     * optional history upload.
     */
    public final void querySubsPurchases() {
        if (billing == null) {
            return;
        }
        WeakReference<GoogleOrderFixService> serviceRef = new WeakReference<>(this);
        StepCompleteListener finishListener = new StepCompleteListener() {
            @Override
            public void onComplete() {
                GoogleOrderFixService service = serviceRef.get();
                if (Utils.isDestroyed(service)) {
                    return;
                }
                runReportHistoryIfEnabled(service);
            }
        };
        billing.queryPurchases("subs", new QueryPurchaseListener() {
            @Override
            public void report(long position, Map<String, Object> params) {
                GoogleOrderFixService service = serviceRef.get();
                if (Utils.isDestroyed(service)) {
                    return;
                }
                runReportEvent(service, position, params);
            }

            @Override
            public void onQueryResult(BillingResult billingResult, List<Purchase> list) {
                GoogleOrderFixService service = serviceRef.get();
                if (Utils.isDestroyed(service)) {
                    return;
                }
                // The query result is not checked; a null list completes at once.
                runFixSubsPurchases(service, list, 0, finishListener);
            }
        });
    }


    /**
     * Handles one subscription purchase per call through acknowledgePurchase, moving to the next
     * after its callback. Entries without an order id, and entries whose stored status is 9, are
     * skipped by a direct recursive call, so a run of skipped entries deepens the call stack.
     */
    public final void fixSubsPurchases(List<Purchase> inappList, int index, StepCompleteListener finishListener) {
        if (inappList == null || inappList.isEmpty() || index >= inappList.size()) {
            if (finishListener != null) {
                finishListener.onComplete();
            }
            return;
        }
        Purchase purchase = inappList.get(index);
        String orderId = BillingManager.getOrderId(purchase);
        // A purchase without an order id is logged and never acknowledged.
        if (StringUtil.isEmpty(orderId)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("purchase_data", purchase.getOriginalJson());
            reportEvent(99990000, params);
            fixSubsPurchases(inappList, index + 1, finishListener);
            return;
        }
        OrderItem orderItem = BillingManager.getOrderItem(purchase);
        if (orderItem != null && orderItem.status == 9) {
            fixSubsPurchases(inappList, index + 1, finishListener);
            return;
        }
        // A missing row is created, then read back so acknowledgePurchase has an item to update.
        if (orderItem == null) {
            recordMissingOrder(purchase);
            orderItem = BillingManager.getOrderItem(purchase);
        }
        // Status 6 marks the order for acknowledging, which fixPurchasedOrders repeats if this
        // pass stops.
        OrderDB.getInstance().orderDao().updateStatus(orderId, 6);

        WeakReference<GoogleOrderFixService> serviceRef = new WeakReference<>(this);
        OrderItem subOrderItem = orderItem;
        StepCompleteListener subFinishListener = new StepCompleteListener() {
            @Override
            public void onComplete() {
                GoogleOrderFixService service = serviceRef.get();
                if (Utils.isDestroyed(service)) {
                    return;
                }
                runFixSubsPurchases(service, inappList, index + 1, finishListener);
            }
        };
        acknowledgePurchase(purchase, subOrderItem, subFinishListener, false);
    }


    /**
     * Inserts a DB row only when getOrderItem finds none for the purchase, so repeated calls for
     * one purchase add one row. The iapId comes from GoogleConst, not from the purchase.
     */
    @WorkerThread
    public final void recordMissingOrder(Purchase p) {
        if (BillingManager.getOrderItem(p) == null) {
            OrderItem orderItem = new OrderItem(0);
            orderItem.orderId = BillingManager.getOrderId(p);
            orderItem.extra = "";
            orderItem.purchaseData = p.getOriginalJson();
            orderItem.iapId = GoogleConst.getIapId();
            orderItem.signature = p.getSignature();
            orderItem.remark = "";
            GoogleOrderFixer.saveOrder(orderItem);
        }
    }

    public final void reportHistoryIfEnabled() {
        // The flag is read from the default store and the URL from the "setting" store; both must
        // be set for the upload to run.
        boolean enable = KVFactory.getDefault().getBoolean("GOOGLE_ORDER_REPORT_ENABLE", false);
        String url = KVFactory.get("setting").getString("GOOGLE_ORDER_REPORT_URL", "");
        if (enable && !StringUtil.isEmpty(url)) {
            queryInappHistory();
        } else {
            // Without the upload, the chain goes straight on to the stored orders.
            fixStoredOrders();
        }
    }

    /**
     * Uploads the in-app history, then the subscription history, and then continues with
     * fixStoredOrders. The chain advances only when onHistoryResult is delivered.
     */
    public final void queryInappHistory() {
        WeakReference<GoogleOrderFixService> serviceRef = new WeakReference<>(this);
        if (billing == null) {
            return;
        }
        billing.queryPurchaseHistory("inapp", new QueryPurchaseHistoryListener() {
            @Override
            public void onHistoryResult(String json, String md5) {
                GoogleOrderFixService service = serviceRef.get();
                if (Utils.isDestroyed(service)) {
                    return;
                }
                runReportHistory(service, json, md5, "inapp", new StepCompleteListener() {
                    @Override
                    public void onComplete() {
                        GoogleOrderFixService service = serviceRef.get();
                        if (Utils.isDestroyed(service)) {
                            return;
                        }
                        runQuerySubsHistory(service);
                    }
                });
            }

            @Override
            public void report(long position, Map<String, Object> params) {
                GoogleOrderFixService service = serviceRef.get();
                if (Utils.isDestroyed(service)) {
                    return;
                }
                runReportEvent(service, position, params);
            }
        });
    }

    /**
     * Second half of the history upload; after it, the chain goes on to fixStoredOrders.
     */
    public final void querySubsHistory() {
        if (billing == null) {
            return;
        }
        WeakReference<GoogleOrderFixService> serviceRef = new WeakReference<>(this);
        billing.queryPurchaseHistory("subs", new QueryPurchaseHistoryListener() {
            @Override
            public void onHistoryResult(String json, String md5) {
                GoogleOrderFixService service = serviceRef.get();
                if (Utils.isDestroyed(service)) {
                    return;
                }
                runReportHistory(service, json, md5, "subs", new StepCompleteListener() {
                    @Override
                    public void onComplete() {
                        GoogleOrderFixService service = serviceRef.get();
                        if (Utils.isDestroyed(service)) {
                            return;
                        }
                        runFixStoredOrders(service);
                    }
                });
            }

            @Override
            public void report(long position, Map<String, Object> params) {
                GoogleOrderFixService service = serviceRef.get();
                if (Utils.isDestroyed(service)) {
                    return;
                }
                runReportEvent(service, position, params);
            }
        });
    }

    /**
     * Posts one purchase-history JSON to the configured URL and completes finishListener on every
     * path. It is static and takes its reporter and position as arguments, so it needs no service
     * instance. It remembers the md5 of the last history the server accepted for each product
     * type.
     */
    public static void sendOrderHistory(String json, String md5, String type, StepCompleteListener finishListener,
                                        GooglePayReporter reporter, int position) {
        HashMap<String, Object> params = new HashMap<>();
        // The URL is read from the default store here. An empty URL or an empty JSON completes the
        // step at once, with no request and no event.
        String url = KVFactory.getDefault().getString("GOOGLE_ORDER_REPORT_URL", "");

        params.put("historyUrl", url);
        params.put("product_type", type);

        if (StringUtil.isEmpty(url) || StringUtil.isEmpty(json)) {
            if (finishListener != null) {
                finishListener.onComplete();
            }
            return;
        }
        params.put("history_json", json);
        // The md5 is stored per type, e.g. the key HISTORY_MD5_KEY_PREFIX + "inapp".
        String klass = HISTORY_MD5_KEY_PREFIX + type;
        String oldMd5 = KVFactory.get("setting").getString(klass, "");
        // The old md5 is only logged; a match with the new one does not skip the upload.
        params.put("md5_history_old", oldMd5);
        params.put("md5_history", md5);

        // PayType, PackageId, UserID, SourcePosition and UserName are added as query parameters
        // before the URL is logged again.
        UrlBuilder urlBuilder = BuildHelper.build(url);
        urlBuilder.append("PayType", type);
        urlBuilder.append("PackageId", FrameConst.appContext.getPackageName());
        urlBuilder.append("UserID", PayConst.userId);
        urlBuilder.append("SourcePosition", position);
        urlBuilder.append("UserName", PayConst.userName);
        url = urlBuilder.build();
        params.put("historyUrl", url);
        HttpHelper.Builder requestBuilder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        requestBuilder.setDataClass(String.class);
        Class parserClass = BuildHelper.find(String.class);
        if (parserClass != null) {
            requestBuilder.setResolverClass(parserClass);
        }
        requestBuilder.setTag(0);
        requestBuilder.setUrl(url);
        // The request is synchronous, so it blocks the thread that delivered the history callback
        // until the server answers.
        requestBuilder.setSyncRequest(true);
        requestBuilder.setJson(json);
        String response = (String) requestBuilder.postJson();
        // The stored md5 is only updated when the server accepted the history
        if (response != null && response.split("\\|")[0].equalsIgnoreCase("1")) {
            KVFactory.get("setting").putString(klass, md5);
        }

        params.put("result", response);
        if (reporter != null) {
            // The event carries both md5 values and the raw response, which may be null.
            reporter.report(99990092, params);
        }
        if (finishListener != null) {
            finishListener.onComplete();
        }
    }

    /**
     * Uploads with the SourcePosition from the start extras, or 0 when there are none.
     */
    public final void reportHistory(String json, String md5, String type, StepCompleteListener listener) {
        int position = startExtras != null ? startExtras.getInt("SourcePosition", 0) : 0;
        sendOrderHistory(json, md5, type, listener, this, position);
    }

    /**
     * Prefix of the "setting" keys that hold the last accepted history md5, one per product type.
     */
    public static final String HISTORY_MD5_KEY_PREFIX = "google_order_history_md5_";

    /**
     * Ends the pass. Clearing started lets a later startFix begin a new pass if the service is
     * still alive; the single registered listener is notified before stopSelf.
     */
    public final void finishService() {
        started = false;
        if (completeListener != null) {
            completeListener.onComplete();
        }
        stopSelf();
    }

    /**
     * Posts MSG_RETRY_FIX with no delay. The handler treats it like the timeout and calls
     * finishService, so this ends the pass instead of restarting it.
     */
    public final void scheduleRetry() {
        if (handler != null) {
            handler.sendEmptyMessage(MSG_RETRY_FIX);
        }
    }

    /**
     * Builds the event map in a fixed order, so later writes win: position, then params, then
     * fixOrder=1, then every start extra. Example: params {"position":5} logs position 5, and an
     * extra "fixOrder"=0 overrides the 1.
     */
    public final void reportEvent(long position, Map<String, Object> params) {
        HashMap<String, Object> newParams = new HashMap<>();
        newParams.put("position", position);
        if (params != null) {
            newParams.putAll(params);
        }
        newParams.put("fixOrder", 1);
        if (startExtras != null) {
            Set<String> keys = startExtras.keySet();
            for (String key : keys) {
                Object value = startExtras.get(key);
                newParams.put(key, value);
            }
        }

        AnalyticsSa.trackEvent("CdGooglePayPath", newParams);
    }

    /**
     * For each product id, the text between "jiage" and the first "_" is logged as a USD price.
     * Example: "jiage4.99_month" gives start 5 and end 9, so "4.99". For "vip_jiage9.99" the first
     * "_" comes before "jiage", so nothing is logged.
     */
    public final void reportPriceEvent(Purchase p) {
        List<String> list = p.getProducts();

        if (list == null || list.size() == 0) {
            return;
        }
        for (String str : list) {

            // The price sits between "jiage" and the first "_" of the product id
            int index_start = str.indexOf("jiage");
            if (index_start == -1) {
                continue;
            }
            index_start += 5;
            int index_end = str.indexOf("_");
            if (index_end == -1) {
                continue;
            }
            if (index_start >= index_end) {
                continue;
            }
            String price = str.substring(index_start, index_end);
            HashMap<String, String> params = new HashMap<>();
            params.put("price", price);
            params.put("currency", "USD");
            AnalyticsFactory.getInstance().logEvent(this, "TYPE_PURCHASE", params);
        }
    }

    /**
     * One-shot continuation that each step calls to hand control to the next.
     */
    public interface StepCompleteListener {
        void onComplete();
    }

    /**
     * Last step of the chain: resubmits the orders getUnreportedOrders returns, then calls
     * scheduleRetry, which ends the pass.
     */
    public final void fixPendingOrders() {
        List<OrderItem> list = null;
        try {
            // A DB error is swallowed and leaves list null, so verifyOrders completes at once and
            // the pass still ends.
            list = OrderDB.getInstance().orderDao().getUnreportedOrders();
        } catch (Throwable e) {
            e.getMessage();
        }
        HashMap<String, Object> params = null;
        if (list != null && list.size() > 0) {
            params = new HashMap<>();
            params.put("order_item", JSON.toJSON(list));
        }
        reportEvent(99990094, params);

        WeakReference<GoogleOrderFixService> serviceRef = new WeakReference<>(this);
        verifyOrders(list, 0, new StepCompleteListener() {
            @Override
            public void onComplete() {
                GoogleOrderFixService service = serviceRef.get();
                if (Utils.isDestroyed(service)) {
                    return;
                }
                runScheduleRetry(service);
            }
        });
    }

    /**
     * Submits the orders one after another, advancing on both success and failure, and skips null
     * entries by direct recursion. The listener must be non-null, because reaching the end calls
     * it unconditionally.
     */
    public final void verifyOrders(List<OrderItem> list, int position, StepCompleteListener listener) {
        if (list != null && list.size() > position) {
            OrderItem orderItem = list.get(position);
            if (orderItem == null) {
                verifyOrders(list, position + 1, listener);
            } else {
                WeakReference<GoogleOrderFixService> serviceReference = new WeakReference<>(this);
                String purchaseJson = orderItem.purchaseData;
                String signature = orderItem.signature;
                HashMap<String, Object> params = new HashMap<>();
                params.put("order_item", JSON.toJSON(orderItem));
                reportEvent(99990065, params);
                BillingManager.submitPurchase(orderItem.iapId, orderItem.orderId, purchaseJson, signature, "1", new BillingManager.CallBackListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess() {
                        GoogleOrderFixService service = serviceReference.get();
                        if (Utils.isDestroyed(service)) {
                            return;
                        }
                        runVerifyOrders(service, list, position + 1, listener);
                    }

                    @Override
                    public void onFail(String s) {
                        GoogleOrderFixService service = serviceReference.get();
                        if (Utils.isDestroyed(service)) {
                            return;
                        }
                        runVerifyOrders(service, list, position + 1, listener);
                    }
                }, true);
            }
        } else {
            listener.onComplete();
        }
    }

    /**
     * Retries the orders getUnconfirmedOrders returns through fixPurchasedOrders, then runs
     * fixPendingOrders. An empty list or a DB error goes straight to fixPendingOrders.
     */
    public final void fixStoredOrders() {
        List<OrderItem> list = null;
        try {
            list = OrderDB.getInstance().orderDao().getUnconfirmedOrders();
        } catch (Throwable e) {
            e.getMessage();
        }
        HashMap<String, Object> params = null;
        if (list != null && list.size() > 0) {
            params = new HashMap<>();
            params.put("order_item", JSON.toJSON(list));
        }
        reportEvent(99990093, params);

        if (list == null || list.size() == 0) {
            fixPendingOrders();
            return;
        }

        WeakReference<GoogleOrderFixService> serviceRef = new WeakReference<>(this);
        fixPurchasedOrders(list, 0, new StepCompleteListener() {
            @Override
            public void onComplete() {
                GoogleOrderFixService service = serviceRef.get();
                if (Utils.isDestroyed(service)) {
                    return;
                }
                runFixPendingOrders(service);
            }
        });
    }

    /**
     * Finishes one stored order per call, rebuilding its Purchase from the stored JSON and
     * signature. Entries that are null, do not parse, or are not in the PURCHASED state are
     * skipped by direct recursion. The listener must be non-null.
     */
    public final void fixPurchasedOrders(List<OrderItem> list, int position, StepCompleteListener listener) {
        if (list == null || list.size() == 0 || position >= list.size()) {
            listener.onComplete();
            return;
        }
        OrderItem orderItem = list.get(position);
        if (orderItem == null) {
            fixPurchasedOrders(list, position + 1, listener);
            return;
        }
        Purchase purchase = null;
        try {
            purchase = new Purchase(orderItem.purchaseData, orderItem.signature);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (purchase == null || purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            fixPurchasedOrders(list, position + 1, listener);
            return;
        }
        StepCompleteListener stepCompleteListener = new StepCompleteListener() {
            @Override
            public void onComplete() {
                runFixPurchasedOrders(GoogleOrderFixService.this, list, position + 1, listener);
            }
        };
        // Status 5, as written by fixInappPurchases, means consume; status 6, as written by
        // fixSubsPurchases, means acknowledge.
        if (orderItem.status == 5) {
            confirmPurchase(purchase, orderItem, stepCompleteListener, true);
        } else if (orderItem.status == 6) {
            acknowledgePurchase(purchase, orderItem, stepCompleteListener, true);
        } else {
            // Unknown state: try both without waiting for the results
            confirmPurchase(purchase, orderItem, null, true);
            acknowledgePurchase(purchase, orderItem, null, true);
            // Moves on at once; the two requests run without a listener and each updates the
            // status on its own.
            stepCompleteListener.onComplete();
        }
    }

    /**
     * Binder handed to bound clients so they can register for completion and start or cancel a
     * pass.
     */
    public class OrderBinder extends Binder implements OrderFixBinder {

        @Override
        public void registerCompleteListener(OrderFixCompleteListener completeListener) {
            // Only one listener is kept; a new registration replaces the previous one.
            GoogleOrderFixService.this.completeListener = completeListener;
        }

        @Override
        public void cancel() {
            runFinish(GoogleOrderFixService.this);
        }

        @Override
        public void startFix() {
            // Passes null extras. If no pass is running, startExtras becomes null, so events carry
            // no extras and SourcePosition reads as 0.
            runStartFix(GoogleOrderFixService.this, null);
        }
    }

    /**
     * Forwards to startFix on the given service.
     */
    public static void runStartFix(GoogleOrderFixService service, Bundle extras) {
        service.startFix(extras);
    }
}
