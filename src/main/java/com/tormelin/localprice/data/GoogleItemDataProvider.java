package com.tormelin.localprice.data;

/**
 * One item of the local price config: its app item id ("productId" or "productId:planId"), title
 * formats, plan and price.
 */
public interface GoogleItemDataProvider {
    String getItemId();

    String getTitleFormat();

    String getBriefTitleFormat();

    String getPlanId();

    int getPrice();
}
