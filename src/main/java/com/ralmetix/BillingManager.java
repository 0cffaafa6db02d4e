/*
 * Runs purchases through one BillingClient per instance. A purchase first looks the product up,
 * then starts a billing flow tagged with the server's order id, and the updates Play sends go
 * straight to the PayBillingListener. The static verifyPurchase and submitPurchase post a paid
 * purchase to the server and mark the stored order verified when the reply's status is "1". Each
 * purchase handed to recordPurchase is also kept in a key-value store per product type, and
 * queryPurchaseHistory merges these with what Play still returns. The released flag is checked
 * only by startConnection.
 */
package com.ralmetix;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.changdulib.util.encrypter.MD5;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.data.BuildHelper;
import com.tormelin.extend.data.UrlBuilder;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.storage.KV;
import com.tormelin.storage.KVFactory;
import com.ralmetix.business.SearchProductResult;
import com.ralmetix.order.OrderDB;
import com.ralmetix.order.OrderItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * GoogleBilling over the Play Billing library. Each purchase carries the server's order id as its
 * obfuscated profile id; the server verifies the paid purchase before it is credited.
 */
public class BillingManager implements GoogleBilling, PurchasesUpdatedListener {

	/**
	 * Progress of one verifyPurchase call: onStart first, then at most one of onSuccess or onFail.
	 */
	public interface CallBackListener {
		void onStart();

		void onSuccess();

		void onFail(String result);
	}

	/** Purchases sent to the server, kept because Play Billing no longer returns a history. */
	private static final String RECORD_KV = "google_purchase_record";
	/** The order status once the server has verified the purchase. */
	public static final int STATUS_VERIFIED = 9;

	private final PayBillingListener listener;
	private final BillingClient client;
	/**
	 * Set by disconnect; volatile so a check on another thread sees it.
	 */
	private volatile boolean released;

	public BillingManager(Context context, PayBillingListener listener) {
		this.listener = listener;
		// Pending one-time purchases are enabled, so onPurchasesUpdated can deliver purchases that
		// are not paid yet.
		this.client = BillingClient.newBuilder(context.getApplicationContext())
				.setListener(this)
				.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
				.build();
	}

	public static String getOrderId(Purchase purchase) {
		if (purchase == null || purchase.getAccountIdentifiers() == null) {
			return null;
		}
		return purchase.getAccountIdentifiers().getObfuscatedProfileId();
	}

	public static OrderItem getOrderItem(Purchase purchase) {
		String orderId = getOrderId(purchase);
		// An empty or missing order id gives null without a database lookup.
		return TextUtils.isEmpty(orderId) ? null : OrderDB.getInstance().orderDao().getOrderItem(orderId);
	}

	/**
	 * Sends a paid purchase to the server's verify address (the jumpUrl of its order). fix is "1"
	 * when the order-fix flow sends it. On success the stored order is marked verified.
	 */
	public static void verifyPurchase(String url, final String orderId, String purchaseJson, String signature,
									  String fix, final CallBackListener listener, boolean sync) {
		if (listener != null) {
			listener.onStart();
		}
		if (TextUtils.isEmpty(url)) {
			if (listener != null) {
				listener.onFail("url empty");
			}
			return;
		}
		final HashMap<String, Object> params = new HashMap<>();
		// Null arguments are sent as empty strings; fix is sent as given.
		params.put("OrderId", orderId == null ? "" : orderId);
		params.put("PurchaseData", purchaseJson == null ? "" : purchaseJson);
		params.put("Signature", signature == null ? "" : signature);
		params.put("IsFix", fix);
		final String verifyUrl = url;
		Runnable task = new Runnable() {
			@Override
			public void run() {
				HttpHelper.Builder<String> builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
				builder.setDataClass(String.class);
				builder.setResolverClass(BuildHelper.find(String.class));
				builder.setUrl(verifyUrl);
				builder.setParams(params);
				// The request is synchronous inside task, so sync only decides whether task runs
				// on the caller's thread or on the executor.
				builder.setSyncRequest(true);
				String response = null;
				try {
					response = builder.post();
				} catch (Throwable e) {
					// A thrown error becomes the response text, so it fails the status check below
					// and goes to onFail.
					response = e.toString();
				}
				// The reply is "status|message", split at the first bar only. Example: "1|ok"
				// succeeds; "0|bad sign" fails with "bad sign"; "0" alone fails with "0". A null
				// reply becomes one empty part and fails.
				String[] parts = response == null ? new String[]{""} : response.split("\\|", 2);
				if ("1".equals(parts[0].trim())) {
					if (!TextUtils.isEmpty(orderId)) {
						// The order is marked before onSuccess runs, so the listener finds it
						// already verified in the database.
						OrderDB.getInstance().orderDao().updateStatus(orderId, STATUS_VERIFIED);
					}
					if (listener != null) {
						listener.onSuccess();
					}
				} else if (listener != null) {
					listener.onFail(parts.length > 1 ? parts[1] : parts[0]);
				}
			}
		};
		if (sync) {
			task.run();
		} else {
			ExecutorUtil.getExecutor().execute(task);
		}
	}

	/**
	 * The order-fix form of verifyPurchase: the verify address is the one saved with the last
	 * order, and the in-app pay id stored with the order goes with it.
	 */
	public static void submitPurchase(String iapId, String orderId, String purchaseJson, String signature,
									  String fix, CallBackListener listener, boolean sync) {
		// An empty address goes on unchanged to verifyPurchase, which then fails with "url empty".
		String url = KVFactory.get("GOOGLE_PAY_IFNO").getString("FIELD_JUMP_URL", "");
		if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(iapId)) {
			UrlBuilder builder = BuildHelper.build(url);
			// IapId is appended only when both the address and iapId are non-empty.
			builder.append("IapId", iapId);
			url = builder.build();
		}
		verifyPurchase(url, orderId, purchaseJson, signature, fix, listener, sync);
	}

	@Override
	public void startConnection(final PaySetUpListener setUpListener) {
		if (released) {
			return;
		}
		// listener hears every setup result before setUpListener does; only setUpListener hears of
		// a disconnect.
		client.startConnection(new BillingClientStateListener() {
			@Override
			public void onBillingSetupFinished(BillingResult billingResult) {
				if (listener != null) {
					listener.onSetupFinished(billingResult);
				}
				if (setUpListener != null) {
					setUpListener.onSetupFinished(billingResult);
				}
			}

			@Override
			public void onBillingServiceDisconnected() {
				if (setUpListener != null) {
					setUpListener.onServiceDisconnected();
				}
			}
		});
	}

	@Override
	public void disconnect() {
		// Set first, so any later startConnection returns without using the ended client.
		released = true;
		client.endConnection();
	}

	@Override
	public boolean isReleased() {
		return released;
	}

	@Override
	public void startInAppPurchase(Activity activity, String itemId, String orderId) {
		launchPurchase(activity, BillingClient.ProductType.INAPP, itemId, orderId);
	}

	@Override
	public void startSubscribePurchase(Activity activity, String itemId, String orderId) {
		launchPurchase(activity, BillingClient.ProductType.SUBS, itemId, orderId);
	}

	/**
	 * itemId is "productId" or "productId:basePlanId". The product is looked up first; the flow
	 * starts only for a product Google Play knows.
	 */
	private void launchPurchase(final Activity activity, final String type, String itemId, final String orderId) {
		// Example: "vip_month:monthly" gives productId "vip_month" and planId "monthly";
		// "coins100" gives planId "". Parts after a second colon are dropped.
		String[] ids = itemId.split(":");
		final String productId = ids[0];
		final String planId = ids.length > 1 ? ids[1] : "";
		QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
				.setProductList(Collections.singletonList(QueryProductDetailsParams.Product.newBuilder()
						.setProductId(productId).setProductType(type).build()))
				.build();
		client.queryProductDetailsAsync(params, (billingResult, result) -> {
			List<ProductDetails> list = result == null ? null : result.getProductDetailsList();
			// The raw response is recorded before the checks, so failures are recorded too.
			SearchProductResult.getInstance().setResultText(billingResult.getResponseCode() + ":" + billingResult.getDebugMessage()
					+ (list == null ? "" : list.toString()));
			// A non-OK code, null details or an empty list ends in onError with the response code;
			// no flow starts.
			if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || list == null || list.isEmpty()) {
				notifyError(billingResult.getResponseCode(), "product " + productId + " not found: " + billingResult.getDebugMessage());
				return;
			}
			ProductDetails details = list.get(0);
			BillingFlowParams.ProductDetailsParams.Builder productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
					.setProductDetails(details);
			if (BillingClient.ProductType.SUBS.equals(type)) {
				String offerToken = null;
				if (details.getSubscriptionOfferDetails() != null) {
					for (ProductDetails.SubscriptionOfferDetails offer : details.getSubscriptionOfferDetails()) {
						// The first offer is kept as a fallback and replaced by any offer whose
						// base plan equals planId; with several matches the last wins. Example:
						// offers for plans "a" and "b" with planId "b" pick b's token; planId ""
						// keeps a's.
						if (offerToken == null || offer.getBasePlanId().equals(planId)) {
							offerToken = offer.getOfferToken();
						}
					}
				}
				// Only a subscription without any offer reaches this.
				if (offerToken == null) {
					notifyError(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, "no offer for " + productId);
					return;
				}
				productParams.setOfferToken(offerToken);
			}
			BillingFlowParams flowParams = BillingFlowParams.newBuilder()
					.setProductDetailsParamsList(Collections.singletonList(productParams.build()))
					.setObfuscatedProfileId(orderId)
					.build();
			// The flow is launched on the activity's UI thread; a launch error goes to onError,
			// while the purchase's outcome comes later through onPurchasesUpdated.
			activity.runOnUiThread(() -> {
				BillingResult launch = client.launchBillingFlow(activity, flowParams);
				if (launch.getResponseCode() != BillingClient.BillingResponseCode.OK) {
					notifyError(launch.getResponseCode(), launch.getDebugMessage());
				}
			});
		});
	}

	private void notifyError(final int code, final String message) {
		if (listener != null) {
			// Errors reach the listener on the UI thread, with null as the third argument.
			com.tormelin.frame.FrameConst.runOnUiThread(() -> listener.onError(code, message, null));
		}
	}

	@Override
	public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
		if (listener != null) {
			listener.onPurchasesUpdated(billingResult, purchases);
		}
	}

	@Override
	public void queryProductDetails(String productType, List<String> productIds, ProductDetailsResponseListener detailsListener) {
		List<QueryProductDetailsParams.Product> products = new ArrayList<>();
		for (String id : productIds) {
			products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType(productType).build());
		}
		client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(), detailsListener);
	}

	/** The answer comes on a worker thread: the order fix goes on to the database and the network from it. */
	@Override
	public void queryPurchases(final String productType, final QueryPurchaseListener queryListener) {
		// The result is moved to the executor first, so queryListener runs off the callback
		// thread; params carry the code, message, type and count, 0 for a null list.
		client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(productType).build(), (billingResult, list) -> ExecutorUtil.getExecutor().execute(() -> {
			if (queryListener == null) {
				return;
			}
			Map<String, Object> params = new HashMap<>();
			params.put("code", billingResult.getResponseCode());
			params.put("msg", billingResult.getDebugMessage());
			params.put("product_type", productType);
			params.put("count", list == null ? 0 : list.size());
			queryListener.report(99990030, params);
			queryListener.onQueryResult(billingResult, list);
		}));
	}

	/**
	 * The purchases still owned together with those sent to the server before, as a JSON array of
	 * purchase records; md5 lets the caller skip an unchanged history.
	 */
	@Override
	public void queryPurchaseHistory(final String productType, final QueryPurchaseHistoryListener historyListener) {
		queryPurchases(productType, new QueryPurchaseListener() {
			@Override
			public void report(long position, Map<String, Object> params) {
				if (historyListener != null) {
					historyListener.report(position, params);
				}
			}

			@Override
			public void onQueryResult(BillingResult billingResult, List<Purchase> purchases) {
				// Records are keyed by purchase token, so a purchase both stored and still owned
				// appears once, with Play's current JSON replacing the stored one.
				JSONObject records = JSONObject.parseObject(recordKv().getString(productType, "{}"));
				if (purchases != null) {
					for (Purchase p : purchases) {
						records.put(p.getPurchaseToken(), JSONObject.parseObject(p.getOriginalJson()));
					}
				}
				// No records give an empty json and an empty md5; otherwise md5 is the hash of the
				// array text and changes whenever that text changes.
				String json = records.isEmpty() ? "" : new JSONArray(new ArrayList<>(records.values())).toJSONString();
				if (historyListener != null) {
					historyListener.onHistoryResult(json, TextUtils.isEmpty(json) ? "" : new MD5().hashString(json));
				}
			}
		});
	}

	@Override
	public void consumePurchase(final Purchase purchase, final PayConfirmListener confirmListener) {
		ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
		// Consume and acknowledge both end in confirmed, which calls confirmListener on the
		// executor with Play's result, whether it succeeded or not.
		client.consumeAsync(params, (billingResult, token) -> confirmed(confirmListener, billingResult, purchase));
	}

	@Override
	public void acknowledgePurchase(final Purchase purchase, final PayConfirmListener confirmListener) {
		AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
		client.acknowledgePurchase(params, billingResult -> confirmed(confirmListener, billingResult, purchase));
	}

	private void confirmed(final PayConfirmListener confirmListener, final BillingResult billingResult, final Purchase purchase) {
		if (confirmListener != null) {
			ExecutorUtil.getExecutor().execute(() -> confirmListener.onConfirmed(billingResult, purchase));
		}
	}

	@Override
	public void recordPurchase(Purchase purchase) {
		// A purchase whose JSON has an autoRenewing key is filed under SUBS and any other under
		// INAPP; queryPurchaseHistory reads by the same type keys.
		String type = purchase.getOriginalJson().contains("\"autoRenewing\"") ? BillingClient.ProductType.SUBS : BillingClient.ProductType.INAPP;
		// The read, change and write of the stored map is locked on the class, so two concurrent
		// recordings cannot drop each other's entry.
		synchronized (BillingManager.class) {
			KV kv = recordKv();
			JSONObject records = JSONObject.parseObject(kv.getString(type, "{}"));
			// Recording the same token again replaces its earlier record.
			records.put(purchase.getPurchaseToken(), JSONObject.parseObject(purchase.getOriginalJson()));
			kv.putString(type, records.toJSONString());
		}
	}

	private static KV recordKv() {
		return KVFactory.get(RECORD_KV);
	}
}
