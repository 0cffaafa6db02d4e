package com.cd.ads

/**
 * Told when AdsControl has read the ad switches: result is true once they came from the server
 * config.
 */
interface FunReduceInitCallback {
    fun onResult(result: Boolean)
}
