/*
 * Reads a batch-buy link and prompt, then a nested ActiveData object.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class DetailBatchBuyDto implements NetReader.Readable {
    public String actionUrl, prompt;
    public ActiveData activeData;

    public void read(NetReader r) {
        actionUrl = r.readString(); prompt = r.readString(); activeData = r.readObject(ActiveData::new);
    }
}
