/*
 * Reads a popup's title and sensors data, then its list of entries, each parsed by
 * BuyNowPopListVo.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

import java.util.ArrayList;

public class BuyNowPopVo implements NetReader.Readable {
    public String popTitle, sensorsData;
    public ArrayList<BuyNowPopListVo> popBuyNowList;

    public void read(NetReader r) {
        popTitle = r.readString(); sensorsData = r.readString();
        popBuyNowList = r.readList(BuyNowPopListVo::new);
    }
}
