/*
 * Reads task id, type and data type as ints, a long game id, then a nested reward popup.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class GetTaskRewardVo implements NetReader.Readable {
    public int taskId, taskType, dataType;
    public long gameId;
    public RewardPopupVo rewardPopup;

    public void read(NetReader r) {
        taskId = r.readInt(); taskType = r.readInt(); dataType = r.readInt(); gameId = r.readLong();
        rewardPopup = r.readObject(RewardPopupVo::new);
    }
}
