package com.tormelin.location;

import android.location.Geocoder;

/** A location source, or null on devices that can't turn positions into place names. */
public class LocationFactory {

    public static LocationApi create() {
        return Geocoder.isPresent() ? new LocationApi() : null;
    }
}
