/*
 * Reads values from the app's own manifest, falling back to a default when the lookup fails.
 */
package com.tormelin;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.tormelin.changdulib.LogManager;

public class ManifestUtils {

    /**
     * The application's meta-data value for key, as a string; defValue when absent.
     */
    public static String getMetaData(Context context, String key, String defValue) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A key whose value is null also yields defValue.
            if (info.metaData != null && info.metaData.get(key) != null) {
                // Any meta-data type becomes a string; an integer value 5 gives "5".
                return String.valueOf(info.metaData.get(key));
            }
        } catch (Exception e) {
            LogManager.logError(e);
        }
        return defValue;
    }

    public static int getVersionCode(Context context) {
        try {
            // The long version code is narrowed to int; 0 when the package lookup fails.
            return (int) context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (Exception e) {
            LogManager.logError(e);
            return 0;
        }
    }
}
