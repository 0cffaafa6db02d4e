/*
 * Collects the device's non-loopback IPv4 addresses from every network interface as text.
 */
package com.tormelin.utilfile.net

import java.net.Inet4Address
import java.net.NetworkInterface

/**
 * getIpAddresses returns an empty array when the interface list is null or has no such address.
 */
object NetWorkHelper {

    /** The device's IPv4 addresses, loopback left out. */
    @JvmStatic
    fun getIpAddresses(): Array<String> =
        NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
            .flatMap { it.inetAddresses.toList() }
            .filter { it is Inet4Address && !it.isLoopbackAddress }
            .mapNotNull { it.hostAddress }
            .toTypedArray()
}
