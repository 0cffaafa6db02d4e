package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class ActivityCenterSummaryVo implements NetReader.Readable {
    public String herf, sensorsData;

    public void read(NetReader r) {
        herf = r.readString(); sensorsData = r.readString();
    }
}
