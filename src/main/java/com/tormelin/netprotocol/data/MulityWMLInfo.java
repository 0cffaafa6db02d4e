/*
 * Reads one charge option from the body: strings, two ints and two booleans interleaved in a fixed
 * wire order that differs from the field declarations. The read sequence must stay exactly as
 * written. isEnable returns the enable flag, which arrives as an int where any non-zero value is
 * true.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class MulityWMLInfo implements NetReader.Readable {
    public String autoID, name, discount, chargeUrl, href, sensorsData, eleSensorsData;
    public int coin, origin_Coin;
    public boolean isDefault, enable;

    public void read(NetReader r) {
        autoID = r.readString(); name = r.readString(); coin = r.readInt(); origin_Coin = r.readInt();
        discount = r.readString(); isDefault = r.readBoolean(); enable = r.readBoolean();
        chargeUrl = r.readString(); href = r.readString(); sensorsData = r.readString();
        eleSensorsData = r.readString();
    }

    public boolean isEnable() {
        return enable;
    }
}
