/*
 * Reads a tab's third-payment block: five strings, then its own list of foot links prefixed by an
 * int count. The list is null if fewer than four bytes remain.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

import java.util.ArrayList;

public class Response_20002_ThirdPayment implements NetReader.Readable {
    public String chargeTip, chargeTip2, charageMoneyTip, chargeDesc, chargeUrl;
    public ArrayList<Response_20002_FootLink> footLinks;

    public void read(NetReader r) {
        chargeTip = r.readString(); chargeTip2 = r.readString(); charageMoneyTip = r.readString();
        chargeDesc = r.readString(); chargeUrl = r.readString();
        footLinks = r.readList(Response_20002_FootLink::new);
    }
}
