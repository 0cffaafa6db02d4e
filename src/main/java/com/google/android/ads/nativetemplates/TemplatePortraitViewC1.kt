/*
 * Portrait template variant that, on each style change, runs the base button setup and then
 * replaces the background with StyleHelper's gradient rounded to 19 dp.
 */
package com.google.android.ads.nativetemplates

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import kotlin.jvm.JvmOverloads

class TemplatePortraitViewC1 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    TemplatePortraitView(context, attrs, defStyleAttr) {
    override fun onStyleChange(style: Int) {
        setCallActionBg(style)
    }

    override fun setCallActionBg(style: Int) {
        super.setCallActionBg(style)
        // The style is not passed on, so the day colours apply for every style.
        val drawable: Drawable = StyleHelper.createButtonBg(context).apply {
            cornerRadius = dpToPx(19f).toFloat()
        }
        callToActionView!!.background = drawable
    }
}
