package com.tormelin.realvoice;

import com.tormelin.ApplicationInit;
import com.tormelin.net.utils.NetUtil;
import com.tormelin.net.utils.NetworkUtils;
import com.tormelin.storage.KV;
import com.tormelin.storage.KVFactory;

/**
 * The audiobook settings: voice quality, whether chapter purchases are confirmed, and the books
 * the user allowed to stream over mobile data.
 */
public class RealVoiceSharedPreferencesUtils {
    /** Quality choices, in the order of the quality panel. */
    public static final int QUALITY_LOW = 0, QUALITY_HIGH = 1, QUALITY_STANDARD = 2, QUALITY_AUTO = 3;

    private static KV store() {
        return KVFactory.get("realvoice");
    }

    public static int getQualityIndex() {
        return store().getInt("quality_index", QUALITY_AUTO);
    }

    public static void saveQualityIndex(int index) {
        store().putInt("quality_index", index);
    }

    /** The index into a chapter's voices to play: the chosen quality; auto takes high quality on Wi-Fi, else low. */
    public static int getReadVoiceQuality() {
        int index = getQualityIndex();
        if (index != QUALITY_AUTO) {
            return index;
        }
        return NetworkUtils.isWifi(ApplicationInit.appContext) ? QUALITY_HIGH : QUALITY_LOW;
    }

    public static boolean needBuyConfirm() {
        return store().getBoolean("buy_confirm", true);
    }

    public static void setBuyConfirm(boolean confirm) {
        store().putBoolean("buy_confirm", confirm);
    }

    /** The user allows streaming the book over mobile data. */
    public static void allowMobileNetwork(String bookId) {
        store().putBoolean("mobile_" + bookId, true);
    }

    /**
     * 1 when the book may stream now (Wi-Fi, or mobile data allowed for it), 2 when mobile data
     * must be confirmed first, noNetwork when there is no connection.
     */
    public static int getNetworkState(String bookId, int noNetwork) {
        if (!NetUtil.isNetworkAvailable()) {
            return noNetwork;
        }
        if (NetworkUtils.isWifi(ApplicationInit.appContext) || store().getBoolean("mobile_" + bookId, false)) {
            return 1;
        }
        return 2;
    }

    /** Whether streaming the book must first be confirmed, being on mobile data. */
    public static boolean isWifiRequired(String bookId) {
        return getNetworkState(bookId, 0) == 2;
    }
}
