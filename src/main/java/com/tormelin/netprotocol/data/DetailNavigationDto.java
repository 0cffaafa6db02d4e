/*
 * Reads the read and reward links, a collected flag, then a nested batch-buy object parsed by
 * DetailBatchBuyDto.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class DetailNavigationDto implements NetReader.Readable {
    public String readLink, rewardLink;
    public boolean hasCollect;
    public DetailBatchBuyDto batchBuy;

    public void read(NetReader r) {
        readLink = r.readString(); rewardLink = r.readString(); hasCollect = r.readBoolean();
        batchBuy = r.readObject(DetailBatchBuyDto::new);
    }
}
