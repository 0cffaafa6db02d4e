/*
 * Reads each price twice, first as display text and then as a 4-byte IEEE float, alternating text
 * and float for each price.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class StraightDownDto implements NetReader.Readable {
    public String downTip, downOriginalPrice;
    public float downTipFloat, downOriginalPriceFloat;

    public void read(NetReader r) {
        downTip = r.readString(); downTipFloat = r.readFloat(); downOriginalPrice = r.readString();
        downOriginalPriceFloat = r.readFloat();
    }
}
