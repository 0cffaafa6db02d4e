package com.tormelin.zone.bookstore;

import com.tormelin.frame.inflate.AsyncViewStub;

/**
 * The ad-free tip bubble of the book store.
 */
public class StoreWatchAdTipHolder extends WatchAdTipHolder {

    public StoreWatchAdTipHolder(AsyncViewStub stub, int type) {
        super(stub);
    }
}
