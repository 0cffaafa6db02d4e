/*
 * Reads one reward popup item: an image string, then its reward text.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class RewardPopupItemVo implements NetReader.Readable {
    public String img, rewardText;

    public void read(NetReader r) {
        img = r.readString(); rewardText = r.readString();
    }
}
