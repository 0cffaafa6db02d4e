package com.tormelin.advertise;

public final class AdvertiseValueCompare {

    /**
     * Compares two results by their revenue ("valueMicrosSa"); a result without one counts as 0.
     */
    public static int compare(AdvertiseResult a, AdvertiseResult b) {
        return Double.compare(valueOf(a), valueOf(b));
    }

    private static double valueOf(AdvertiseResult result) {
        Object value = result.revenueMap == null ? null : result.revenueMap.get("valueMicrosSa");
        try {
            return value == null ? 0 : Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
