package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class SuspensionTaskVo implements NetReader.Readable {
    public int taskId, taskType, taskStatus, showInterval;
    public long gameId, countEndTime;
    public String btnNdaction, sensorsData;

    public void read(NetReader r) {
        taskId = r.readInt(); taskType = r.readInt(); taskStatus = r.readInt(); gameId = r.readLong();
        btnNdaction = r.readString(); countEndTime = r.readLong(); showInterval = r.readInt();
        sensorsData = r.readString();
    }
}
