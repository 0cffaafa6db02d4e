/*
 * Tracks whether the device has a usable network by caching a connected flag, which is refreshed
 * either by system network callbacks or by polling on demand. The shared instance is registered on
 * the first refreshConnected call that has a non-null context. Afterwards, refreshConnected
 * re-queries only while the cached flag says disconnected. Every event goes through setConnected,
 * which also stamps lastUpdateTime. The latest capabilities are kept so that checkNetworkState and
 * checkNetworkAvailable can answer from them while registered, and query the context otherwise.
 */
package com.tormelin.net.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import com.tormelin.net.app.NetInit

class NetworkListener private constructor() : ConnectivityManager.NetworkCallback() {
    private var registered = false
    private var context: Context? = null
    private var capabilities: NetworkCapabilities? = null

    /**
     * Starts true, so callers see a connected state before any check has run.
     */
    private var connected = true

    @Volatile
    private var lastUpdateTime: Long = 0
    /**
     * 5 * 60 * 1000 = 300000 ms; this throttles re-polling only while the flag says disconnected.
     */
    private val timeoutMs = 5 * 60 * 1000

    fun refreshConnected(context: Context?): Boolean {
        // With a null context the else branch runs, and isNetworkAvailable(null) reports true, so
        // a cached disconnected flag becomes connected once the timeout passes.
        if (context != null && !registered) {
            registerCallback(context)
        } else {
            var current = System.currentTimeMillis()
            // If the flag went false at t=0, a call at t=299999 returns the cached false, while a
            // call at t=300000 queries the system again.
            if (!connected && current - lastUpdateTime >= timeoutMs) {
                setConnected(isNetworkAvailable(context))

                if (NetInit.isDebug()) {
                    Thread.currentThread().name
                }
            }
        }
        return connected
    }

    fun checkNetworkState(context: Context?): Boolean {
        return if (registered) NetworkUtils.isConnectedByCapabilities(capabilities) else NetworkUtils.isConnectedByContext(context)
    }

    fun checkNetworkAvailable(context: Context?): Boolean {
        return if (registered) NetworkUtils.isAvailableByCapabilities(capabilities) else NetworkUtils.isAvailableByContext(context)
    }

    fun onStateChanged(info: String?) {
        setConnected(isNetworkAvailable(context))
        if (NetInit.isDebug()) {
            Thread.currentThread().name
        }
        // Dropping the capabilities stops the capability-based checks from reading the lost
        // network's values.
        if (!connected) {
            capabilities = null
        }
    }

    fun registerCallback(context: Context?) {
        if (null == context) {
            return
        }

        // Unregistering clears context and the registered flag before the new context is stored.
        if (registered) {
            unregisterCallback()
        }

        this.context = context

        var manager: ConnectivityManager
        manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        try {
            // Reads the state synchronously, so connected has a value before the first callback
            // arrives.
            setConnected(isNetworkAvailableByManager(manager))
            if (NetInit.isDebug()) {
                Thread.currentThread().name
            }
            // On API 24 and later this follows the system default network; older versions register
            // a request listing four transport types.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                manager.registerDefaultNetworkCallback(this)
            } else {
                manager.registerNetworkCallback(
                    NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
                        .addTransportType(NetworkCapabilities.TRANSPORT_BLUETOOTH).build(), this
                )
            }
            // This is set only after registration succeeds; on an exception, registered stays
            // false and connected is forced false.
            registered = true
        } catch (e: Exception) {
            e.printStackTrace()
            setConnected(false)
        }
    }

    private fun setConnected(connected: Boolean) {
        this.connected = connected
        this.lastUpdateTime = System.currentTimeMillis()
    }

    fun unregisterCallback() {
        // Cleared first, so the flag is false even when there is no context to unregister with.
        registered = false
        context?.let {
            var manager = it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            try {
                manager.unregisterNetworkCallback(this)
            } catch (ignore: Exception) {
            }
            context = null
        }
    }

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        onStateChanged("NetworkListener NetworkCallback onAvailable ")
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities)

        // Availability is re-queried through the stored context rather than derived from
        // networkCapabilities.
        setConnected(isNetworkAvailable(context))
        capabilities = networkCapabilities
        if (NetInit.isDebug()) {
            Thread.currentThread().name
        }
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        onStateChanged("NetworkListener NetworkCallback onLost ")
    }

    override fun onUnavailable() {
        super.onUnavailable()
        onStateChanged("NetworkListener NetworkCallback onUnavailable ")
    }

    companion object {
        /**
         * The constructor is private, so this lazily built, synchronized instance is the only way
         * to get a listener.
         */
        @JvmStatic
        val instance: NetworkListener by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NetworkListener() }

        @JvmStatic
        fun isNetworkAvailable(context: Context?): Boolean {
            // A missing context is treated as available rather than as offline.
            if (null == context) {
                return true
            }
            var cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return isNetworkAvailableByManager(cm)
        }

        @JvmStatic
        fun isNetworkAvailableByManager(manager: ConnectivityManager?): Boolean {
            // A missing manager, or a query that throws, yields false.
            if (null == manager) {
                return false
            }
            try {
                return NetworkUtils.isAvailableByManager(manager)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }
    }
}
