/*
 * Reads one pay tab: an int type and two icon URLs, then an optional third-payment block
 * introduced by a flag int, where 0 gives null.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class Response_20002_Tab implements NetReader.Readable {
    public int type;
    public String iconUrl, iconBlackUrl;
    public Response_20002_ThirdPayment thirdPaymentInfo;

    public void read(NetReader r) {
        type = r.readInt(); iconUrl = r.readString(); iconBlackUrl = r.readString();
        thirdPaymentInfo = r.readObject(Response_20002_ThirdPayment::new);
    }
}
