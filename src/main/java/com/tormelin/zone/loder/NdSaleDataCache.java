package com.tormelin.zone.loder;

import com.tormelin.storage.KVFactory;

/**
 * Whether the user lets the chapters of a book be bought automatically (readuserdo's auto-pay),
 * kept per book.
 */
public class NdSaleDataCache {

    private static final NdSaleDataCache INSTANCE = new NdSaleDataCache();

    public static NdSaleDataCache getInstance() {
        return INSTANCE;
    }

    /**
     * saleKey: the book's sale the setting was made for; autoPay: 1 on, 0 off.
     */
    public void setAutoPay(String bookId, String saleKey, int autoPay) {
        KVFactory.getDefault().putInt("auto_pay_" + bookId, autoPay);
    }

    public boolean isAutoPay(String bookId) {
        return KVFactory.getDefault().getInt("auto_pay_" + bookId, 0) == 1;
    }
}
