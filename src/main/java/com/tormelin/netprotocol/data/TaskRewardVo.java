/*
 * Reads a reward as an int type followed by its display text string.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class TaskRewardVo implements NetReader.Readable {
    public int rewardType;
    public String rewardText;

    public void read(NetReader r) {
        rewardType = r.readInt(); rewardText = r.readString();
    }
}
