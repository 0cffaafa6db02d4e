/*
 * A MAX native ad view for the shelf layout. It looks up its call-to-action button and background
 * view and gives the button a rounded gradient from StyleHelper. The init block applies style 1
 * once, and onStyleChange can restyle the button later.
 */
package com.tormelin.maxadvertise.nativeView

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.Button
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.applovin.sdk.AppLovinSdkUtils
import com.tormelin.advertise.AdDisposable
import com.tormelin.advertise.AdStyleable
import com.tormelin.max.advertise.R

class MaxShelfNativeViewC1(
    viewBinder: MaxNativeAdViewBinder?,
    context: Context?
) : MaxNativeAdView(viewBinder,context), AdStyleable, AdDisposable {

    @JvmField
    var cta: Button? = null
    @JvmField
    var background: View? = null

    init {
        cta = findViewById(R.id.cta)
        // background is only looked up here. onStyleChange styles only cta.
        background = findViewById(R.id.background)

        // This must follow the lookups, because it styles cta and does nothing while cta is null.
        onStyleChange(1)
    }

    override fun onStyleChange(style: Int) {
        // style == 1 picks the true variant, and every other style picks false. A new drawable is
        // built on each call, so the button shares no state across styles.
        val drawable: GradientDrawable = StyleHelper.createGradientDrawable(context, style == 1)
        drawable.cornerRadius = AppLovinSdkUtils.dpToPx(context, 33).toFloat()
        drawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT

        cta?.background = drawable
    }

    override fun dispose() {
    }

}
