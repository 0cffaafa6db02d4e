/*
 * Maps the active connection to a label: Wi-Fi, a cellular generation from 2G to 5G, Unknown for
 * unlisted cellular subtypes, or No network.
 */
package com.tencent.matrix.util

import android.net.ConnectivityManager
import android.telephony.TelephonyManager

object NetworkUtils {

    fun getNetworkType(cm: ConnectivityManager):String{
        // activeNetworkInfo is null when no network is active, so networkType becomes null and the
        // result is No network.
        val activeNetwork = cm.activeNetworkInfo
        val networkType = activeNetwork?.type
        return when {
            networkType == ConnectivityManager.TYPE_WIFI -> "Wi-Fi"
            networkType == ConnectivityManager.TYPE_MOBILE -> {
                // The !! cannot fail here, since matching TYPE_MOBILE means activeNetwork was
                // non-null.
                when (activeNetwork!!.subtype) {
                    TelephonyManager.NETWORK_TYPE_LTE -> "4G"
                    TelephonyManager.NETWORK_TYPE_NR -> "5G"
                    TelephonyManager.NETWORK_TYPE_HSPA,
                    TelephonyManager.NETWORK_TYPE_HSDPA,
                    TelephonyManager.NETWORK_TYPE_HSUPA,
                    TelephonyManager.NETWORK_TYPE_UMTS,
                    TelephonyManager.NETWORK_TYPE_EVDO_0,
                    TelephonyManager.NETWORK_TYPE_EVDO_A,
                    TelephonyManager.NETWORK_TYPE_EVDO_B,
                    TelephonyManager.NETWORK_TYPE_EHRPD,
                    TelephonyManager.NETWORK_TYPE_HSPAP -> "3G"
                    TelephonyManager.NETWORK_TYPE_GPRS,
                    TelephonyManager.NETWORK_TYPE_EDGE,
                    TelephonyManager.NETWORK_TYPE_CDMA,
                    TelephonyManager.NETWORK_TYPE_1xRTT,
                    TelephonyManager.NETWORK_TYPE_IDEN -> "2G"
                    else -> "Unknown"
                }
            }
            else -> "No network"
        }
    }
}
