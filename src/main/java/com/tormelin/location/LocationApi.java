/*
 * Looks up the device's place names off the main thread and delivers them on it. onCreate keeps
 * the application context. requestLocation picks the newest last-known fix among enabled
 * providers, reverse-geocodes it to one address and posts the result back. Only the latest pending
 * callback is answered, and onDestroy clears it so that callback gets nothing.
 */
package com.tormelin.location;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;

import com.tormelin.frame.FrameConst;
import com.tormelin.net.utils.ExecutorUtil;

import java.util.List;

/**
 * Finds the device's last known position (the caller holds the location permission) and looks up
 * its place names.
 */
public class LocationApi {
    private Context context;
    private LocationCallBack pending;

    public void onCreate(Activity activity) {
        // Keeps the application context, so the background task holds no reference to the
        // activity.
        context = activity.getApplicationContext();
    }

    public void onDestroy(Activity activity) {
        pending = null;
    }

    @SuppressLint("MissingPermission")
    public void requestLocation(LocationCallBack callBack) {
        // Before onCreate there is no context, so the request is ignored and no callback follows.
        if (context == null || callBack == null) {
            return;
        }
        // A newer request replaces the older one, whose callback is then never called.
        pending = callBack;
        // Captured so the task keeps using this context even if the field changes.
        Context ctx = context;
        ExecutorUtil.getExecutor().execute(() -> {
            Location result = null;
            try {
                LocationManager manager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
                android.location.Location best = null;
                if (manager != null) {
                    for (String provider : manager.getProviders(true)) {
                        android.location.Location l = manager.getLastKnownLocation(provider);
                        // Among the providers' last fixes, the one with the latest time wins; a
                        // provider without a fix is skipped.
                        if (l != null && (best == null || l.getTime() > best.getTime())) {
                            best = l;
                        }
                    }
                }
                if (best != null) {
                    List<Address> addresses = new Geocoder(ctx).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        Address a = addresses.get(0);
                        result = new Location();
                        result.countryName = a.getCountryName();
                        result.provinceName = a.getAdminArea();
                        result.cityName = a.getLocality();
                        result.districtName = a.getSubLocality();
                    }
                }
            } catch (Exception e) {
                // A failed lookup still reaches the callback below, as a null result.
                e.printStackTrace();
            }
            Location found = result;
            FrameConst.runOnUiThread(() -> {
                // Answers only if this callback is still pending, that is, not replaced by a newer
                // request and not cleared by onDestroy.
                if (pending == callBack) {
                    pending = null;
                    callBack.onLocationResult(found);
                }
            });
        });
    }
}
