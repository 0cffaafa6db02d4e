/*
 * Models fling travel as a power law, scaled by a coefficient that grows with screen density and
 * scroll friction. getFlingDistance maps a velocity to the pixels it travels, and
 * getVelocityByDistance inverts that mapping, so feeding one method's result into the other gives
 * back roughly the starting value.
 */
package com.tormelin.widgets;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.ViewConfiguration;

/**
 * Converts between a fling velocity and the distance it travels, with the deceleration curve of
 * the platform's scrollers.
 */
public class FlingUtil {
    private static final float INFLEXION = 0.35f;
    private static final double DECELERATION_RATE = Math.log(0.78) / Math.log(0.9);

    private static double physicalCoeff(Context context) {
        // A density of 1 is taken as 160 pixels per inch.
        float ppi = context.getResources().getDisplayMetrics().density * 160.0f;
        return SensorManager.GRAVITY_EARTH * 39.37f * ppi * 0.84f * ViewConfiguration.getScrollFriction();
    }

    public static double getFlingDistance(Context context, int velocity) {
        double coeff = physicalCoeff(context);
        double l = Math.log(INFLEXION * Math.abs(velocity) / coeff);
        // DECELERATION_RATE is above 1, so the exponent is positive and the velocity's sign is
        // ignored; a velocity of 0 gives a log of negative infinity and therefore a distance of 0.
        return coeff * Math.exp(DECELERATION_RATE / (DECELERATION_RATE - 1.0) * l);
    }

    public static int getVelocityByDistance(Context context, double distance) {
        double coeff = physicalCoeff(context);
        double l = Math.log(Math.abs(distance) / coeff) * (DECELERATION_RATE - 1.0) / DECELERATION_RATE;
        // The result is truncated to an int with its sign dropped, so it is never negative.
        return (int) Math.abs(Math.exp(l) * coeff / INFLEXION);
    }
}
