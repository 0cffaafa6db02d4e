/*
 * Reads a floating task: three ints, a long gameId, four strings, then countDown, countEndTime and
 * showInterval, and finally sensorsData. gameId and countEndTime are 8-byte longs, so reading
 * either as an int would shift every later field.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class SuspensionTaskVo implements NetReader.Readable {
    public int taskId, taskType, taskStatus, countDown, showInterval;
    public long gameId, countEndTime;
    public String text, icon, btnText, btnNdaction, sensorsData;

    public void read(NetReader r) {
        taskId = r.readInt(); taskType = r.readInt(); taskStatus = r.readInt(); gameId = r.readLong();
        text = r.readString(); icon = r.readString(); btnText = r.readString(); btnNdaction = r.readString();
        countDown = r.readInt(); countEndTime = r.readLong(); showInterval = r.readInt();
        sensorsData = r.readString();
    }
}
