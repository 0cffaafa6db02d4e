package com.tormelin.common;

import android.os.Build;

/**
 * From Android 9 the window brightness is linear in light output while the system slider follows
 * the eye. The fit maps a slider fraction to the linear value the system slider would give, so the
 * app's slider feels the same as the system one.
 */
public class BrightnessRegulatorFit {
    private static final float R = 0.5f;
    private static final float A = 0.17883277f;
    private static final float B = 0.28466892f;
    private static final float C = 0.55991073f;

    public static class Holder {
        public static final BrightnessRegulatorFit INSTANCE = new BrightnessRegulatorFit();
    }

    public boolean isEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public float getMinBrightness() {
        return 0.004f;
    }

    /** The inverse of the system slider's curve (hybrid log-gamma), scaled to 0..1. */
    public float fitBrightness(float fraction) {
        float linear = fraction <= R ? (fraction / R) * (fraction / R) : (float) Math.exp((fraction - C) / A) + B;
        return Math.max(getMinBrightness(), Math.min(1f, linear / 12f));
    }
}
