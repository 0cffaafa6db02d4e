package com.tormelin.zone.bookstore;

import android.view.View;

/**
 * A row that shows a view made elsewhere (wrapView).
 */
public class WrapItem extends BookStoreData1 {

    public View wrapView;

    public WrapItem(View wrapView) {
        super(StoreViewType.WRAP, null);
        this.wrapView = wrapView;
    }
}
