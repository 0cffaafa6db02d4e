/*
 * Template variant that sets its colours in code. Style 1 gives a pink-to-red gradient button and
 * a light red outline on the ad label. Any other style gives a solid dark red button and a darker
 * outline. The base setCallActionBg is not called.
 */
package com.google.android.ads.nativetemplates

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import kotlin.jvm.JvmOverloads

class TemplateViewC2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : TemplateView(context, attrs, defStyleAttr) {
    override fun setCallActionBg(style: Int) {
        val drawable = GradientDrawable().apply {
            cornerRadius = dpToPx(19f).toFloat()

            // Two colours with LEFT_RIGHT give a horizontal gradient; setColor gives one solid
            // fill, on which the orientation has no visible effect.
            if (style == 1) setColors(
                intArrayOf(
                    Color.parseColor("#fe5f8e"),
                    Color.parseColor("#fa4646")
                )
            ) else setColor(
                Color.parseColor("#983d49")
            )
            orientation = GradientDrawable.Orientation.LEFT_RIGHT
        }
        callToActionView!!.background = drawable

        val adLabelBackground = GradientDrawable().apply {
            setStroke(
                dpToPx(1f),
                Color.parseColor(if (style == 1) "#ff6c6c" else "#ad2f2f")
            )
            cornerRadius = dpToPx(2f).toFloat()
        }
        // 3 dp of side padding keeps the label text off the 1 dp outline.
        ad_notification_view!!.setPadding(dpToPx(3f), dpToPx(0f), dpToPx(3f), dpToPx(0f))
        ad_notification_view!!.background = adLabelBackground
    }
}
