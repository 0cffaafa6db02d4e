/*
 * Static accessors over an ActiveData.IActive2 value. Each of the eight methods ignores its
 * argument and returns a fixed result: 0 for the four int getters, null for the two LimitTimePopVo
 * getters, and false for the two boolean checks.
 */
package active.data;

import com.tormelin.netprotocol.data.ActiveData;
import com.tormelin.netprotocol.data.LimitTimePopVo;

/**
 * No argument is ever read, so passing null is allowed and returns the same constants.
 */
public final class ActiveDataHelper {
    public static int getActiveStatus(ActiveData.IActive2 d) {
        return 0;
    }

    public static LimitTimePopVo getLimitTimePop(ActiveData.IActive2 d) {
        return null;
    }

    public static int getActiveVersion(ActiveData.IActive2 d) {
        return 0;
    }

    public static boolean isActiveValid(ActiveData.IActive2 d) {
        return false;
    }

    public static LimitTimePopVo getLimitPop(ActiveData.IActive2 d) {
        return null;
    }

    public static int getChargeType(ActiveData.IActive2 d) {
        return 0;
    }

    public static int getLimitTimeType(ActiveData.IActive2 d) {
        return 0;
    }

    public static boolean hasOriginPrice(ActiveData.IActive2 d) {
        return false;
    }
}
