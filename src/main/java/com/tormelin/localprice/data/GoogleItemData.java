/*
 * Holds one item of the local price config together with the Google Play price set later. It turns
 * that price into the currency and micros an order is created with. The provider constructor
 * copies the config fields; formatPrice, priceLong and priceCurrencyCode keep their defaults until
 * set.
 */
package com.tormelin.localprice.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.HashMap;
import java.util.Map;

/**
 * An app item with the price Google Play shows for it in the user's currency (set once the store
 * has answered). Prices are in micros.
 */
public class GoogleItemData {

    public String cdItemId;
    public String planId;
    public String titleFormat;
    public String briefTitleFormat;
    public int price;

    public String formatPrice;
    public long priceLong;
    public String priceCurrencyCode;

    public GoogleItemData() {
    }

    public GoogleItemData(GoogleItemDataProvider provider) {
        cdItemId = provider.getItemId();
        planId = provider.getPlanId();
        titleFormat = provider.getTitleFormat();
        briefTitleFormat = provider.getBriefTitleFormat();
        price = provider.getPrice();
    }

    public String getCdItemId() {
        return cdItemId;
    }

    public String getFormatPrice() {
        return formatPrice;
    }

    public long getPriceLong() {
        return priceLong;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    /** The title format for LocalPriceData.TITLE_FORMAT_DEFAULT or TITLE_FORMAT_ABBR, else null. */
    public String getTitleFormat(int localFormat) {
        if (localFormat == LocalPriceData.TITLE_FORMAT_DEFAULT) {
            return titleFormat;
        }
        // Any other format value gives null.
        return localFormat == LocalPriceData.TITLE_FORMAT_ABBR ? briefTitleFormat : null;
    }

    /**
     * Left out of JSON serialization, so the derived order param is not written when the item is
     * saved.
     */
    @JSONField(serialize = false)
    public OrderParam getOrderParam() {
        return getOrderParamWithFactor(1f);
    }

    /**
     * Scales the store price. For example, priceLong 4990000 with factor 0.5 gives 2495000 micros.
     * Any fraction is dropped by the long cast, and the product is taken in double rather than
     * float.
     */
    public OrderParam getOrderParamWithFactor(float factor) {
        return new OrderParam(priceCurrencyCode, (long) (priceLong * (double) factor));
    }

    /** The local price an order is created with. */
    public static class OrderParam {
        public final String currency;
        public final long priceMicros;

        public OrderParam(String currency, long priceMicros) {
            this.currency = currency;
            this.priceMicros = priceMicros;
        }

        /**
         * A new map on each call; currency is null while no store price has been set.
         */
        public Map<String, Object> toMap() {
            Map<String, Object> map = new HashMap<>();
            map.put("LocalCurrency", currency);
            map.put("LocalPriceMicros", priceMicros);
            return map;
        }
    }
}
