package com.tormelin.advertise.view;

/**
 * A screen that keeps a warehouse of banner and native ads for its views.
 */
public interface ViewAdvertiseWarehouseProvider {
    ViewAdvertiseWareHouse getWareHouse();
}
