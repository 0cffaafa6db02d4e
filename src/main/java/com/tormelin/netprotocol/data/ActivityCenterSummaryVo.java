package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class ActivityCenterSummaryVo implements NetReader.Readable {
    public String herf, sensorsData, img, label;
    /** Seconds the campaign still runs; localEndTime is that moment on this device's clock. */
    public int leftTime;
    public long localEndTime;

    public void read(NetReader r) {
        herf = r.readString(); sensorsData = r.readString();
        img = r.readString(); label = r.readString(); leftTime = r.readInt();
        localEndTime = leftTime > 0 ? System.currentTimeMillis() + leftTime * 1000L : 0;
    }
}
