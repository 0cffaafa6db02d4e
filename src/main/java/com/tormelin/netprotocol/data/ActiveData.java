/*
 * Holds an activity countdown (seconds left, expose key, expose flag), decoded from the wire or
 * copied from any IActive source. updateLocal turns the relative seconds into an absolute local
 * end time in milliseconds. read does not call it, so localActEndTime stays 0 until a caller does.
 * Fields marked serialize = false are left out of fastjson output, which leaves costKey as the
 * only one written.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ActiveData implements NetReader.Readable, Serializable {

    @JSONField(serialize = false)
    public int actLeftTime;
    @JSONField(serialize = false)
    public long localActEndTime;
    public String costKey;
    @JSONField(serialize = false)
    public boolean needExpose;

    public ActiveData() {
    }

    /**
     * Uses the current wall-clock time as the base, so call it right after actLeftTime is set for
     * the end time to stay accurate.
     */
    public void updateLocal() {
        updateLocal(System.currentTimeMillis());
    }

    /**
     * A null source leaves every field at its default and skips updateLocal, so localActEndTime
     * stays 0.
     */
    public ActiveData(IActive iActive) {
        if (iActive != null) {
            actLeftTime = iActive.getActLeftTime();
            needExpose = iActive.needExpose();
            costKey = iActive.getExposeKey();
            updateLocal();
        }
    }

    public void updateLocal(long localTime) {
        // Example: actLeftTime 90 and localTime 1,000,000 give 1,090,000. The 1000L literal makes
        // the product a long, so large second counts do not overflow int.
        localActEndTime = actLeftTime * 1000L + localTime;
    }

    public interface IActive {

        int getActLeftTime();

        String getExposeKey();

        boolean needExpose();
    }

    public interface IActive2 {

        ActiveData getActiveData();

        int getChargeType();

        LimitTimePopVo getLimitPop();

        int getLimitTimeType();

        boolean hasOriginPrice();
    }

    public interface TopGroupData {

        IActive2 getActiveData2();

        String getCorner();

        String getPercent();

        ThirdSealVo getSealData();

        StraightDownDto getStraightDown();

        String getTipStr();

        boolean isTipNewStyle();
    }

    /**
     * The field order must match the server's encoding exactly: int, string, then boolean.
     */
    public void read(NetReader r) {
        actLeftTime = r.readInt(); costKey = r.readString(); needExpose = r.readBoolean();
    }
}
