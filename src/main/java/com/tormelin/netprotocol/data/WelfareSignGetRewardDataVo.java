package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

import java.util.ArrayList;

public class WelfareSignGetRewardDataVo implements NetReader.Readable {
    public int stauts;
    public String btnLink;
    public ArrayList<WelfareSignRewardInfoVo> rewardList;

    public void read(NetReader r) {
        stauts = r.readInt(); btnLink = r.readString(); rewardList = r.readList(WelfareSignRewardInfoVo::new);
    }
}
