/*
 * Reads the reward-claim block: int stauts, boolean hasGet, four strings, boolean btnTitleIsPrice,
 * itemId, boolean btnEnable, btnLink and the reward list. Each boolean is a 4-byte int on the
 * wire.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

import java.util.ArrayList;

public class WelfareSignGetRewardDataVo implements NetReader.Readable {
    public int stauts;
    public boolean hasGet, btnTitleIsPrice, btnEnable;
    public String title, subTitle, remark, btnTitle, itemId, btnLink;
    public ArrayList<WelfareSignRewardInfoVo> rewardList;

    public void read(NetReader r) {
        stauts = r.readInt(); hasGet = r.readBoolean(); title = r.readString(); subTitle = r.readString();
        remark = r.readString(); btnTitle = r.readString(); btnTitleIsPrice = r.readBoolean();
        itemId = r.readString(); btnEnable = r.readBoolean(); btnLink = r.readString();
        rewardList = r.readList(WelfareSignRewardInfoVo::new);
    }
}
