package com.tormelin.bookshelf;

import com.tormelin.advertise.AdvertiseViewResult;
import com.tormelin.netprotocol.ProtocolData;

/**
 * A native ad in the shelf grid (the attachData of a BookShelfItem of type SHELF_AD).
 */
public class ShelfAdData {
    public ProtocolData.ShelfAdInfo adInfo;
    public AdvertiseViewResult adResult;
}
