/*
 * Reads one charge item with ids, texts, pay type and two flags; ints, strings and booleans are
 * interleaved, so the read order must stay as written.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class ChargeItem_3703 implements NetReader.Readable {
    public int id, shopPayType;
    public String itemId, shopItemId, title, detail, price, tipStr, tipColor, extStr, firstChargeMultiple,
            customData, rechargeSensorsData;
    public boolean isDfault, canUseCoupon;

    public void read(NetReader r) {
        id = r.readInt(); itemId = r.readString(); shopItemId = r.readString(); title = r.readString();
        // shopPayType and the two flags sit between price and tipStr in the stream.
        detail = r.readString(); price = r.readString(); shopPayType = r.readInt(); isDfault = r.readBoolean();
        canUseCoupon = r.readBoolean(); tipStr = r.readString(); tipColor = r.readString();
        extStr = r.readString(); firstChargeMultiple = r.readString(); customData = r.readString();
        rechargeSensorsData = r.readString();
    }
}
