// Stand-in for the Play Billing library's client (com.android.billingclient): there is no Play Store
// here. It connects at once, answers product details from products.txt, and the purchase sheet ends
// every purchase unpaid (the user cancelled). Only a test may set it to paid; a paid purchase is
// kept as owned until it is consumed. Every answer comes on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class ConnectionState {
        public static final int DISCONNECTED = 0;
        public static final int CONNECTED = 2;
        public static final int CLOSED = 3;
    }

    /** Set by tests alone: the purchase sheet then pays instead of being closed unpaid. */
    private static boolean paid;
    /** The purchases the store account owns and that are not consumed: {type, json}. */
    private static final List<String[]> owned = new ArrayList<>();
    private static int orders;

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private int state = ConnectionState.DISCONNECTED;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public int getConnectionState() {
        return state;
    }

    /**
     * Connects within the call and never calls onBillingServiceDisconnected; the library connects
     * to the Play service asynchronously and reports a lost connection through that method.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        state = ConnectionState.CONNECTED;
        main.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        state = ConnectionState.CLOSED;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener detailsListener) {
        BillingResult check = connected();
        List<ProductDetails> found = new ArrayList<>();
        if (check.getResponseCode() == BillingResponseCode.OK) {
            for (QueryProductDetailsParams.Product p : params.products) {
                String[] f = product(p.productId);
                if (f != null && f[0].equals(p.productType)) {
                    found.add(details(f));
                }
            }
        }
        main.post(() -> detailsListener.onProductDetailsResponse(check, new QueryProductDetailsResult(found)));
    }

    /** The purchase sheet: closed unpaid, or (set by a test) paid and owned until consumed. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult check = connected();
        if (check.getResponseCode() != BillingResponseCode.OK) {
            return check;
        }
        ProductDetails details = params.products.get(0).productDetails;
        if (!paid) {
            main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "The user closed the purchase sheet."), null));
            return check;
        }
        synchronized (owned) {
            if (owns(details.getProductId())) {
                main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.ITEM_ALREADY_OWNED, "Item already owned."), null));
                return check;
            }
            try {
                JSONObject json = new JSONObject();
                json.put("orderId", "GPA.0000-" + (++orders));
                json.put("packageName", context.getPackageName());
                json.put("productIds", new JSONArray().put(details.getProductId()));
                json.put("purchaseTime", System.currentTimeMillis());
                json.put("purchaseState", Purchase.PurchaseState.PURCHASED);
                json.put("purchaseToken", UUID.randomUUID().toString());
                json.put("obfuscatedProfileId", params.obfuscatedProfileId);
                json.put("acknowledged", false);
                if (ProductType.SUBS.equals(details.type)) {
                    json.put("autoRenewing", true);
                }
                owned.add(new String[]{details.type, json.toString()});
                List<Purchase> purchases = new ArrayList<>();
                // The purchase is given an empty signature, unlike purchases from the Play Store,
                // which come signed.
                purchases.add(new Purchase(json.toString(), ""));
                main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), purchases));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return check;
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener purchasesListener) {
        BillingResult check = connected();
        List<Purchase> list = new ArrayList<>();
        synchronized (owned) {
            for (String[] o : owned) {
                if (check.getResponseCode() == BillingResponseCode.OK && o[0].equals(params.productType)) {
                    list.add(purchase(o[1]));
                }
            }
        }
        main.post(() -> purchasesListener.onQueryPurchasesResponse(check, list));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        BillingResult answer = confirm(params.purchaseToken, true);
        main.post(() -> consumeListener.onConsumeResponse(answer, params.purchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        BillingResult answer = confirm(params.purchaseToken, false);
        main.post(() -> ackListener.onAcknowledgePurchaseResponse(answer));
    }

    /** Consumes (drops) or acknowledges the owned purchase of the token. */
    private BillingResult confirm(String token, boolean consume) {
        BillingResult check = connected();
        if (check.getResponseCode() != BillingResponseCode.OK) {
            return check;
        }
        synchronized (owned) {
            for (Iterator<String[]> it = owned.iterator(); it.hasNext(); ) {
                String[] o = it.next();
                Purchase p = purchase(o[1]);
                if (p.getPurchaseToken().equals(token)) {
                    if (consume) {
                        it.remove();
                    } else {
                        o[1] = acknowledged(o[1]);
                    }
                    return check;
                }
            }
        }
        return result(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned.");
    }

    private static String acknowledged(String json) {
        try {
            return new JSONObject(json).put("acknowledged", true).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean owns(String productId) {
        for (String[] o : owned) {
            if (purchase(o[1]).getProducts().contains(productId)) {
                return true;
            }
        }
        return false;
    }

    private static Purchase purchase(String json) {
        try {
            return new Purchase(json, "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private BillingResult connected() {
        return state == ConnectionState.CONNECTED ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.SERVICE_DISCONNECTED, "Billing client is not connected.");
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    /** The line of products.txt for the id: type, id, name, price in micros, currency, base plan. */
    private static String[] product(String id) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                BillingClient.class.getResourceAsStream("products.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] f = line.split("\\|");
                if (!line.startsWith("#") && f.length >= 5 && f[1].equals(id)) {
                    return f;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return null;
    }

    private static ProductDetails details(String[] f) {
        long micros = Long.parseLong(f[3]);
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
        format.setCurrency(Currency.getInstance(f[4]));
        ProductDetails.PricingPhase phase = new ProductDetails.PricingPhase(format.format(micros / 1e6), micros, f[4]);
        return new ProductDetails(f[1], f[0], f[2], phase, f.length > 5 ? f[5] : null);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The argument is ignored and build checks nothing, whereas the library's build throws
         * IllegalArgumentException when pending purchases for one-time products were not enabled.
         */
        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }
}
