// Stand-in for the Play Billing library (com.android.billingclient): hears the end of a purchase sheet (purchases is null unless it was paid).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
