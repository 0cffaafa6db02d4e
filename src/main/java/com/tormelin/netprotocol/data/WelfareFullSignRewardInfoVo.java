/*
 * Reads full-sign progress: the currValue and needValue ints, the hasFinish and hasGet booleans,
 * then the reward list, which is null if fewer than four bytes remain.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

import java.util.ArrayList;

public class WelfareFullSignRewardInfoVo implements NetReader.Readable {
    public int currValue, needValue;
    public boolean hasFinish, hasGet;
    public ArrayList<WelfareSignRewardInfoVo> rewardList;

    public void read(NetReader r) {
        currValue = r.readInt(); needValue = r.readInt(); hasFinish = r.readBoolean(); hasGet = r.readBoolean();
        rewardList = r.readList(WelfareSignRewardInfoVo::new);
    }
}
