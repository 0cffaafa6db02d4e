/*
 * Sends purchase-funnel analytics events and holds an attribution uid for requests. Each logging
 * method goes through logAnalyticsEvent. That method always puts the name, adds price and currency
 * only when they are non-empty, and hands the map to AnalyticsFactory's instance. For example,
 * logContentView(ctx, "42") sends content_view with only {name: "42"}.
 */
package com.tormelin;

import android.content.Context;

import com.tormelin.analytics.AnalyticsFactory;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.netprotocol.netreader.NetWriter;

import java.util.HashMap;

public class ThirdPartSdk {

    public static String afUid;

    public final static String afUidKey = "afuid";

    public final static String purchaseInAppType = "TYPE_PURCHASE_INAPP";
    public final static String purchaseSubscribeType = "TYPE_PURCHASE_SUBSCRIBE";

    public final static String addToCartEvent = "add_to_cart";
    public final static String contentViewEvent = "content_view";
    public final static String rechargeEvent = "recharge";

    public final static String nameKey = "name";
    public final static String currencyKey = "currency";
    public final static String priceKey = "price";


    /**
     * Default currency for add_to_cart and recharge events. It is mutable and is read again on
     * each call.
     */
    public static String currencyCode = "USD";

    /**
     * Adds afuid to the buffer only after setAfUid has stored a non-empty value.
     */
    public static void appendAfUid(StringBuffer buffer) {
        if (buffer == null) {
            return;
        }

        if (!StringUtil.isEmpty(afUid)){
            NetWriter.append(buffer, afUidKey, afUid);
        }
    }

    public static void logAnalyticsEvent(Context context, String eventName, String productName, String productPrice, String productCurrencyCode) {
        // A null productName is still put under "name".
        HashMap eventValues = new HashMap();
        eventValues.put(nameKey, productName);

        if (!StringUtil.isEmpty(productPrice)){
            eventValues.put(priceKey, productPrice);
        }

        if (!StringUtil.isEmpty(productCurrencyCode)) {
            eventValues.put(currencyKey, productCurrencyCode);
        }

        AnalyticsFactory.getInstance().logEvent(context, eventName, eventValues);
    }

    /**
     * The price is passed on as text and is not parsed.
     */
    public static void logAddToCart(Context context, String productName, String productPrice) {
        logAnalyticsEvent(context, addToCartEvent, productName, productPrice, currencyCode);
    }

    public static void logContentView(Context context, String contentId) {
        logAnalyticsEvent(context, contentViewEvent, contentId, null, null);
    }

    /**
     * Reports a recharge started from a page: the name is the page code (the open book's id, or
     * ""), the price the amount as the action gave it, in currencyCode.
     */
    public static void onRecharge(Context context, String pageCode, String money) {
        logAnalyticsEvent(context, rechargeEvent, pageCode, money, currencyCode);
    }

    public static void setAfUid(String afUid) {
        ThirdPartSdk.afUid = afUid;
    }

}
