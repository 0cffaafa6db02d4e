/*
 * Reads the not-enough-coins response: six strings, then a list of tabs, a list of foot links and
 * an optional new-shop screen. Each nested entry reads its own fields from the same reader, so the
 * tab list is fully consumed before the foot links begin.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

import java.util.ArrayList;

public class Response_20002_AmountNotEnough implements NetReader.Readable {
    public String separator, chargeTip, chargeTip2, charageMoneyTip, chargeDesc, chargeUrl;
    public ArrayList<Response_20002_Tab> chargeTabInfo;
    public ArrayList<Response_20002_FootLink> footLinks;
    public Response_20002_NewShopScreen newShopScreen;

    public void read(NetReader r) {
        separator = r.readString(); chargeTip = r.readString(); chargeTip2 = r.readString();
        charageMoneyTip = r.readString(); chargeDesc = r.readString(); chargeUrl = r.readString();
        chargeTabInfo = r.readList(Response_20002_Tab::new);
        footLinks = r.readList(Response_20002_FootLink::new);
        // Null when its flag int is 0 or when the body has already ended.
        newShopScreen = r.readObject(Response_20002_NewShopScreen::new);
    }
}
