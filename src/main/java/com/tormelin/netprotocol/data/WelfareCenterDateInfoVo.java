/*
 * Reads one day of the sign-in calendar: the int stat, the boolean isToday (sent as an int,
 * non-zero is true), the days string, then that day's reward list.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

import java.util.ArrayList;

public class WelfareCenterDateInfoVo implements NetReader.Readable {
    public int stat;
    public boolean isToday;
    public String days;
    public ArrayList<WelfareSignRewardInfoVo> rewardList;

    public void read(NetReader r) {
        stat = r.readInt(); isToday = r.readBoolean(); days = r.readString(); rewardList = r.readList(WelfareSignRewardInfoVo::new);
    }
}
