package com.tormelin.zone.bookstore;

import com.tormelin.netprotocol.data.UserBookStoreVipVo;

/**
 * The VIP block row at the top of a channel.
 */
public class BookStoreVipViewData extends BookStoreData1 {

    public UserBookStoreVipVo vipInfo;

    public BookStoreVipViewData() {
        super(StoreViewType.VIP, null);
    }
}
