package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

import java.util.ArrayList;

public class WelfareCenterSignInfoVo implements NetReader.Readable {
    public int signId, taskId, taskType;
    public String btnInfo;
    public ArrayList<WelfareCenterDateInfoVo> dateInfos;
    public WelfareFullSignRewardInfoVo fullSignReward;
    public WelfareSignGetRewardDataVo signGetReward;

    public void read(NetReader r) {
        signId = r.readInt(); taskId = r.readInt(); taskType = r.readInt(); btnInfo = r.readString();
        dateInfos = r.readList(WelfareCenterDateInfoVo::new);
        fullSignReward = r.readObject(WelfareFullSignRewardInfoVo::new);
        signGetReward = r.readObject(WelfareSignGetRewardDataVo::new);
    }
}
