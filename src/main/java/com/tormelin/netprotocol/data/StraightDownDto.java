package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class StraightDownDto implements NetReader.Readable {
    public String downTip;
    public float downOriginalPriceFloat;

    public void read(NetReader r) {
        downTip = r.readString(); downOriginalPriceFloat = r.readFloat();
    }
}
