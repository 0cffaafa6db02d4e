package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class DetailListHeaderInfoDto implements NetReader.Readable {
    public int style;
    public String sensorsData;

    public void read(NetReader r) {
        style = r.readInt(); sensorsData = r.readString();
    }
}
