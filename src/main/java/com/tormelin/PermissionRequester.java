/*
 * Checks each asked permission against the activity and reports at once when none are missing.
 * Otherwise it asks only for the missing ones under a fresh request code. The listener waits in
 * listeners under that code until the activity passes its permission result into
 * onRequestPermissionsResult. That method sorts the answer into granted and denied and calls the
 * listener once.
 */
package com.tormelin;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions for one activity and hands each result to the listener of its
 * request. Permissions already granted are reported at once without asking.
 */
public class PermissionRequester {
    public final Activity activity;
    public final SparseArray<PermissionResultListener> listeners = new SparseArray<>();
    /**
     * Request codes count up from 0x3100, one per system dialog, so results of overlapping
     * requests reach their own listeners.
     */
    public int nextRequestCode = 0x3100;

    public PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    public void requestPermission(String[] permissions, PermissionResultListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (listener != null) {
                // An empty permissions array also reaches here and is reported as granted.
                listener.onGranted(permissions);
            }
            return;
        }
        int requestCode = nextRequestCode++;
        // A null listener is stored too; its result is then dropped in onRequestPermissionsResult.
        listeners.put(requestCode, listener);
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionResultListener listener = listeners.get(requestCode);
        if (listener == null) {
            return;
        }
        // Removed before the callback, so a repeated delivery with this code does nothing.
        listeners.remove(requestCode);
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // Only the permissions asked in the dialog are reported, not ones granted earlier. An
        // empty answer, as when the dialog is interrupted, goes to onDenied with an empty array.
        if (denied.isEmpty() && !granted.isEmpty()) {
            listener.onGranted(granted.toArray(new String[0]));
        } else {
            listener.onDenied(denied.toArray(new String[0]));
        }
    }
}
