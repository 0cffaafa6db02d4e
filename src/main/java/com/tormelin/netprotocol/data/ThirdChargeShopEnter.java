/*
 * A protocol value with no fields, so reading it consumes no bytes.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class ThirdChargeShopEnter implements NetReader.Readable {
    public void read(NetReader r) {
    }
}
