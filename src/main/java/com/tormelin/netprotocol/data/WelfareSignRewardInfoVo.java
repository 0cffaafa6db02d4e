/*
 * Reads one sign-in reward: the title and img strings, the int rType, then numStr and unitStr.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class WelfareSignRewardInfoVo implements NetReader.Readable {
    public String title, img, numStr, unitStr;
    public int rType;

    public void read(NetReader r) {
        title = r.readString(); img = r.readString(); rType = r.readInt(); numStr = r.readString();
        unitStr = r.readString();
    }

    public WelfareSignRewardInfoVo() {
    }
    
    /**
     * Builds a reward locally without reading, so rType stays 0 and numStr and unitStr stay null.
     */
    public WelfareSignRewardInfoVo(String title, String img) {
        this.title = title;
        this.img = img;
    }
}
