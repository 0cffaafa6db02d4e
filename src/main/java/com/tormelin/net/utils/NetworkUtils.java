/*
 * Answers connectivity questions about the active network through ConnectivityManager. Context
 * methods first fetch the manager, and a null context or missing manager gives false. Most checks
 * read the active network's capabilities; isAvailableByManager falls back to NetworkInfo when
 * there are none, and isWap uses NetworkInfo alone.
 */
package com.tormelin.net.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

public class NetworkUtils {
    /** Connected means the network has internet; available means it is also validated. */
    public static boolean isConnectedByCapabilities(NetworkCapabilities capabilities) {
        // Null capabilities count as not connected.
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static boolean isAvailableByCapabilities(NetworkCapabilities capabilities) {
        // Validated means the system has confirmed the network really reaches the internet.
        return isConnectedByCapabilities(capabilities)
                && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }

    public static boolean isConnectedByContext(Context context) {
        ConnectivityManager manager = managerOf(context);
        return manager != null && isConnectedByCapabilities(capabilitiesOf(manager));
    }

    public static boolean isAvailableByContext(Context context) {
        ConnectivityManager manager = managerOf(context);
        return manager != null && isAvailableByManager(manager);
    }

    public static boolean isAvailableByManager(ConnectivityManager manager) {
        NetworkCapabilities capabilities = capabilitiesOf(manager);
        // With capabilities, the result is isConnectedByCapabilities; without them, the
        // NetworkInfo connected state decides.
        if (capabilities != null) {
            return isConnectedByCapabilities(capabilities);
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager manager = managerOf(context);
        NetworkCapabilities capabilities = manager == null ? null : capabilitiesOf(manager);
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    /** A mobile connection through a WAP access point. */
    public static boolean isWap(Context context) {
        ConnectivityManager manager = managerOf(context);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Matches a mobile network whose extra info contains wap in any letter case, for example
        // 3GWAP.
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE
                && info.getExtraInfo() != null && info.getExtraInfo().toLowerCase().contains("wap");
    }

    private static ConnectivityManager managerOf(Context context) {
        // Returns null for a null context rather than throwing.
        return context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static NetworkCapabilities capabilitiesOf(ConnectivityManager manager) {
        // No active network gives null capabilities, which callers read as not connected.
        Network network = manager.getActiveNetwork();
        return network == null ? null : manager.getNetworkCapabilities(network);
    }
}
