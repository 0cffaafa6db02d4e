/*
 * Template variant whose button uses StyleHelper's gradient with 19 dp corners: day colours when
 * style is 1, night colours for any other value.
 */
package com.google.android.ads.nativetemplates

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import kotlin.jvm.JvmOverloads

class TemplateViewC1 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : TemplateView(context, attrs, defStyleAttr) {
    override fun setCallActionBg(style: Int) {
        val drawable = StyleHelper.createButtonBg(context, style == 1).apply {
            cornerRadius = dpToPx(19f).toFloat()
            orientation = GradientDrawable.Orientation.LEFT_RIGHT

        }
        callToActionView!!.background = drawable
    }
}
