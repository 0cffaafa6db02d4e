/*
 * Hosts an optional AdMob banner in a wrapper view; dispose clears its paid-event listener,
 * destroys it and removes it from the wrapper.
 */
package com.tormelin.advertise.admob.view

import android.content.Context
import com.tormelin.advertise.AdvertiseWrapperView
import com.google.android.gms.ads.AdView

class BannerAdWrapView(context: Context, val adView: AdView?) : AdvertiseWrapperView(context) {

    override fun onStyleChange(style: Int) {
    }

    init {
        addView(adView)
    }

    override fun dispose() {
        adView?.run {
            setOnPaidEventListener(null)
            destroy()
            this@BannerAdWrapView.removeAllViews()
        }
    }
}
