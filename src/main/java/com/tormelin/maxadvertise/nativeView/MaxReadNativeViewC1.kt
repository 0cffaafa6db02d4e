/*
 * A MAX native ad view whose call-to-action view gets a rounded gradient background from
 * StyleHelper. The init block applies style 1 once, and onStyleChange can restyle the view later.
 */
package com.tormelin.maxadvertise.nativeView

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.applovin.sdk.AppLovinSdkUtils
import com.tormelin.advertise.AdStyleable
import com.tormelin.max.advertise.R

class MaxReadNativeViewC1(
    viewBinder: MaxNativeAdViewBinder?,
    context: Context?
) : MaxNativeAdView(viewBinder,context), AdStyleable {

    @JvmField
    var cta: TextView? = null
    @JvmField
    var background: View? = null

    init {
        // This runs after the superclass constructor, so the lookup sees the views built there. If
        // the view is missing, cta stays null and styling is skipped.
        cta = findViewById(R.id.cta)

        onStyleChange(1)
    }

    override fun onStyleChange(style: Int) {
        // Only style 1 passes true. Any other value passes false.
        val drawable: GradientDrawable = StyleHelper.createGradientDrawable(context, style == 1)
        // The 33 dp radius is converted to pixels for this screen's density.
        drawable.cornerRadius = AppLovinSdkUtils.dpToPx(context, 33).toFloat()
        drawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT

        cta?.background = drawable
    }
}
