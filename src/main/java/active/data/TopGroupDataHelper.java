/*
 * Static accessors over an ActiveData.TopGroupData value, and all six ignore their argument. The
 * ThirdSealVo and StraightDownDto getters return null, the two String getters return an empty
 * string, and the enabled check returns false.
 */
package active.data;

import com.tormelin.netprotocol.data.ActiveData;
import com.tormelin.netprotocol.data.StraightDownDto;
import com.tormelin.netprotocol.data.ThirdSealVo;

public final class TopGroupDataHelper {
    public static ThirdSealVo getThirdSeal(ActiveData.TopGroupData d) {
        return null;
    }

    public static StraightDownDto getStraightDown(ActiveData.TopGroupData d) {
        return null;
    }

    /**
     * Callers can use this result without a null check, unlike the object getters.
     */
    public static String getTopGroupText(ActiveData.TopGroupData d) {
        return "";
    }

    public static boolean isTopGroupEnabled(ActiveData.TopGroupData d) {
        return false;
    }

    public static ThirdSealVo getSealData(ActiveData.TopGroupData d) {
        return null;
    }

    public static String getTipStr(ActiveData.TopGroupData d) {
        return "";
    }
}
