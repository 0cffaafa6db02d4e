/*
 * Caches GoogleItemData entries by key and turns them into price strings, titles and order
 * parameters. Callers load entries with updateLocalPrice, which also stamps the update time.
 * isDataInValid reports the cache as stale when it is empty or older than one hour, and
 * setDataInvalid clears it. When a key has no entry, the lookups return the caller's own text
 * instead. getSelfSymbol caches a currency prefix parsed from a store-formatted price, and
 * getLocalFormatPriceByFactor uses it for the currency codes listed in needReplaceSymbol.
 */
package com.tormelin.localprice.data;

import android.text.TextUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.Nullable;

/**
 * 本地国际价格的统一管理类
 *
 */
public class LocalPriceData {

    /**
     * Cached prices are in micros, and dividing by this gives currency units; for example, 4990000
     * becomes 4.99.
     */
    public static final long MICROS_FACTOR = 1000 * 1000;
    /**
     * One hour in milliseconds, which is how long cached prices stay valid after the last update.
     */
    private static final long CACHE_TIME = 60 * 60 * 1000;
    /**
     * Currency codes, matched after upper-casing, whose NumberFormat symbol is swapped for the
     * prefix parsed by getSelfSymbol.
     */
    private static ArrayList<String> needReplaceSymbol = new ArrayList<>();
    /**
     * When true, getOriginText appends "test" to every fallback text.
     */
    private boolean DEBUG_SWITCH = false;
    private ConcurrentHashMap<String, GoogleItemData> priceMap = new ConcurrentHashMap<>();
    private Currency currency;
    private long updateLastTime = 0;
    /**
     * Starts as null and is set to "" by setDataInvalid. Once it is non-empty, getSelfSymbol
     * returns it for any later input until the data is invalidated.
     */
    private String selfSymbol;


    public static final int TITLE_FORMAT_DEFAULT = 1;
    public static final int TITLE_FORMAT_ABBR = 2;

    static {
        needReplaceSymbol.add("TWD");
    }

    public void setDebug(boolean debug) {
        DEBUG_SWITCH = debug;
    }

    /**
     * 是否需要更新
     *
     * @return
     */
    public boolean isDataInValid() {

        // An empty map counts as stale no matter what the timestamp says.
        if (priceMap.isEmpty()) {
            return true;
        }
        return System.currentTimeMillis() - updateLastTime > CACHE_TIME;
    }

    public void setDataInvalid() {
        priceMap.clear();
        updateLastTime = 0;
        selfSymbol = "";
    }

    /**
     * 更新本地国际价格
     */
    public void updateLocalPrice(Map<String, GoogleItemData> map) {
        // putAll merges rather than replaces, so keys missing from the new map keep their old
        // entries, and the fresh timestamp extends their life too.
        priceMap.putAll(map);
        updateLastTime = System.currentTimeMillis();
    }

    /**
     * 获取原始/模拟文本
     *
     * @param text
     * @return
     */
    private String getOriginText(String text) {
        if (DEBUG_SWITCH) {
            return text + "test";
        } else {
            return text;
        }
    }

    public void checkSymbol(@Nullable String symbol) {
        // The currency is set at most once, after the first successful lookup; later symbols are
        // ignored. An unknown code leaves it null, so a later call can try again.
        if (currency == null && !TextUtils.isEmpty(symbol)) {
            try {
                currency = Currency.getInstance(symbol);
            } catch (Throwable e) {
                // 获取货币失败，原因：货币标示不正确或不存在
            }
        }
    }

    /**
     * 根据基准获取本地价格字符串,将原价乘以折扣，获得折扣价
     *
     * @param originText
     * @param key
     * @param factor
     * @return
     */
    public String getLocalFormatPriceByFactor(String originText, String key, float factor) {
        // An empty key or a zero factor gives an empty string, not the fallback text.
        if (TextUtils.isEmpty(key) || factor == 0) {
            return "";
        }
        GoogleItemData data = priceMap.get(key);

        if (data == null) {
            return getOriginText(originText);
        } else {

            try {
                long price = data.getPriceLong();
                // For example, a price of 4990000 micros with factor 0.8f gives 3992000, which
                // divides to 3.992 and is formatted with at most two decimals as 3.99.
                float priceInFactor = price * factor;

                String currencyCode = data.getPriceCurrencyCode();
                Currency currency = Currency.getInstance(currencyCode);

                // The formatter uses the default locale for layout, and setting the item's
                // currency makes the symbol match that currency's code.
                NumberFormat nf = NumberFormat.getCurrencyInstance();
                nf.setCurrency(currency);

                nf.setMaximumFractionDigits(2);

                String formatPrice = nf.format(priceInFactor / LocalPriceData.MICROS_FACTOR);
                if (needReplaceSymbol.contains(currencyCode.toUpperCase())) {
                    String temp = formatPrice;
                    String self = getSelfSymbol(data.getFormatPrice());
                    if (!TextUtils.isEmpty(self)) {
                        // Replaces the symbol from Currency with the prefix taken from the store's
                        // own formatted price.
                        formatPrice = temp.replace(currency.getSymbol(), self);
                    }
                }

                return formatPrice;
            } catch (Throwable e) {
                // If anything fails, such as an unknown currency code, the caller's text is
                // returned.
                return getOriginText(originText);
            }
        }
    }

    /**
     * 根据google数据获取本地价格字符串
     *
     * @param originText
     * @param key
     * @return
     */
    public String getLocalPrice(String originText, String key) {
        // An empty key returns the text unchanged, without the debug suffix that the missing-entry
        // case adds.
        if (TextUtils.isEmpty(key)) {
            return originText;
        }

        GoogleItemData data = priceMap.get(key);

        if (data == null) {
            return getOriginText(originText);
        } else {
            String head = data.getFormatPrice();
            return head;
        }
    }

    /**
     * 根据google数据获取本地标题，并重新拼接
     *
     * @param originTitle 产品title
     * @param key
     * @param localFormat
     * @return
     */
    public String getLocalTitle(String key, String originTitle, int localFormat) {
        if (TextUtils.isEmpty(key)) {
            return originTitle;
        }

        GoogleItemData data = priceMap.get(key);
        if (data != null) {
            String format = data.getTitleFormat(localFormat);
            // The stored format is applied only when it contains %s, which String.format fills
            // with the original title.
            if (!TextUtils.isEmpty(format) && format.contains("%s")) {
                return String.format(format, originTitle);
            } else {
                return originTitle;
            }
        } else {
            return originTitle;
        }
    }

    /**
     * 获取交易参数
     *
     * @param key
     * @return
     */
    public Map<String, Object> getOrderParam(String key) {
        GoogleItemData data = priceMap.get(key);
        if (data == null) {
            // A missing key gives a new, empty, mutable map.
            return new HashMap<>();
        }
        return data.getOrderParam().toMap();
    }

    /**
     * 折后交易参数
     *
     * @param key
     * @param factor 享受的折扣
     * @return
     */
    public Map<String, Object> getOrderParamWithFactor(String key, float factor) {

        GoogleItemData data = priceMap.get(key);
        if (data == null) {
            return new HashMap<>();
        }
        return data.getOrderParamWithFactor(factor).toMap();
    }

    public String getSelfSymbol(String originFormatPrice) {

        if (!TextUtils.isEmpty(selfSymbol)) {
            return selfSymbol;
        }

        String format = originFormatPrice;

        if (TextUtils.isEmpty(format)) {
            return "";
        }

        // Returns the text before the first run of digits. For example, "US$12.50" matches "12" at
        // index 3, so the result is "US$". A match at index 0 leaves the field as it was and
        // returns it, which may be null or empty.
        Pattern pattern = Pattern.compile("-?\\d+");
        Matcher matcher = pattern.matcher(format);

        try {
            if (matcher.find()) {
                int index = matcher.start();

                if (index != 0) {
                    selfSymbol = format.substring(0, index);
                }
                return selfSymbol;
            }
        } catch (Throwable e) {

        }

        return "";
    }

    /**
     * This is the symbol of the currency set by checkSymbol, and it stays empty until then.
     */
    public String getSymbol() {
        if (currency != null) {
            return currency.getSymbol();
        } else {
            return "";
        }
    }
}
