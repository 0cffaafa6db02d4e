/*
 * Reads the welfare center's sign-in block: three ints, two strings, a boolean and sensorsData,
 * then the nested blocks in a fixed order. Each optional object starts with a flag int and each
 * list with a count int. Every nested read consumes its own fields from the shared reader, so
 * reordering any call shifts all later fields. Once the body has ended, the remaining objects and
 * lists come back null.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

import java.util.ArrayList;

public class WelfareCenterSignInfoVo implements NetReader.Readable {
    public int signId, taskId, taskType;
    public String title, subTitle, sensorsData;
    public boolean hasSignToday;
    public WelfareCenterBtnInfoVo btnInfo;
    public ArrayList<WelfareSignRewardInfoVo> autoCheckInRewardList;
    public ArrayList<WelfareCenterDateInfoVo> dateInfos;
    public WelfareFullSignRewardInfoVo fullSignReward;
    public WelfareSignGetRewardDataVo signGetReward;

    public void read(NetReader r) {
        signId = r.readInt(); taskId = r.readInt(); taskType = r.readInt(); title = r.readString();
        subTitle = r.readString(); hasSignToday = r.readBoolean(); sensorsData = r.readString();
        btnInfo = r.readObject(WelfareCenterBtnInfoVo::new);
        autoCheckInRewardList = r.readList(WelfareSignRewardInfoVo::new);
        // Each day entry reads its own reward list before the next day begins.
        dateInfos = r.readList(WelfareCenterDateInfoVo::new);
        fullSignReward = r.readObject(WelfareFullSignRewardInfoVo::new);
        signGetReward = r.readObject(WelfareSignGetRewardDataVo::new);
    }
}
