/*
 * Portrait template variant that uses flat colours. On each style change it sets a solid red
 * button rounded to 19 dp and a light grey card rounded to 7 dp. After an ad is bound, it puts the
 * ad flag drawable in the primary left icon.
 */
package com.google.android.ads.nativetemplates

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import com.tormelin.advertise.admob.R
import com.google.android.gms.ads.nativead.NativeAd
import kotlin.jvm.JvmOverloads

class TemplatePortraitViewC2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    TemplatePortraitView(context, attrs, defStyleAttr) {

    override fun onStyleChange(style: Int) {
        setCallActionBg(style)
    }

    override fun setCallActionBg(style: Int) {
        // The parent's setup runs first, and the button background it leaves is then replaced
        // here.
        super.setCallActionBg(style)

        //主按钮背景
        val drawable = GradientDrawable().apply {
            cornerRadius = dpToPx(19f).toFloat()
            setColor(Color.parseColor("#FFFF2122"))
        }
        callToActionView!!.background = drawable

        val bgDrawable = GradientDrawable().apply {
            setColor(Color.parseColor("#E7E7E7"))
            cornerRadius = dpToPx(7f).toFloat()
        }
        // The grey shape goes through setImageDrawable on the base template's background property,
        // not View.setBackground.
        background!!.setImageDrawable(bgDrawable)
    }

    override fun setNativeAd(nativeAd: NativeAd) {
        super.setNativeAd(nativeAd)

        // This runs after the base binding, so it is the last icon written for the ad.
        setPrimaryLeftIcon(resources.getDrawable(R.drawable.shelf_ad_flag))
    }
}
