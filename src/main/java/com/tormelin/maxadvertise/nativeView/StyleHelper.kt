/*
 * Builds a left-to-right two-color gradient drawable for buttons, looking up its start and end
 * colors by resource name at runtime in the app's own package. Light or night color names are
 * chosen by a flag, and a single fixed color fills in for any name that is not found.
 * createButtonDrawable is the light-mode shortcut.
 */
package com.tormelin.maxadvertise.nativeView

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * 样式工具类
 */
object StyleHelper {

    @JvmStatic
    fun createButtonDrawable(context: Context): GradientDrawable {
        return createGradientDrawable(context)
    }

    @JvmStatic
    @JvmOverloads
    fun createGradientDrawable(context: Context, isLight: Boolean = true): GradientDrawable {
        val defaultBtnColor = Color.parseColor("#FFFF2122")

        // getIdentifier returns 0 when no color with that name exists, so the > 0 checks pick the
        // fallback; if only bg_btn_left exists, the gradient runs from that color to the default.
        val startColorId = context.resources.getIdentifier(
            if (isLight) "bg_btn_left" else "bg_btn_left_night", "color", context.packageName
        )
        val startColor = if (startColorId > 0) {
            context.resources.getColor(startColorId)
        } else {
            defaultBtnColor
        }

        val endColorId = context.resources.getIdentifier(
            if (isLight) "bg_btn_right" else "bg_btn_right_night", "color", context.packageName
        )
        val endColor = if (endColorId > 0) {
            context.resources.getColor(endColorId)
        } else {
            defaultBtnColor
        }

        return GradientDrawable().apply {
            orientation = GradientDrawable.Orientation.LEFT_RIGHT
            setGradientCenter(0.5f, 0.5f)
            colors = intArrayOf(startColor, endColor)
        }
    }
}
