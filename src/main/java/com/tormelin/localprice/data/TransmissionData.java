package com.tormelin.localprice.data;

import java.util.HashMap;
import java.util.List;

/**
 * The items whose local price is to be asked from Google Play, by product id: in-app products and
 * subscriptions. Saved as JSON for the order-fix service, which asks the store.
 */
public class TransmissionData {
    public HashMap<String, List<GoogleItemData>> itemIds = new HashMap<>();
    public HashMap<String, List<GoogleItemData>> subItemIds = new HashMap<>();

    public TransmissionData() {
    }

    public TransmissionData(HashMap<String, List<GoogleItemData>> itemIds, HashMap<String, List<GoogleItemData>> subItemIds) {
        this.itemIds = itemIds;
        this.subItemIds = subItemIds;
    }
}
