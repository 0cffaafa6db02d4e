/*
 * Builds a left-to-right gradient for the call-to-action button. Its start and end colours are
 * looked up by name among the app's colour resources, using the day or night names. Any name that
 * is not defined falls back to a fixed red.
 */
package com.google.android.ads.nativetemplates

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * 广告样式相关的一些帮助类
 */
object StyleHelper {

    @JvmOverloads
    @JvmStatic
    fun createButtonBg(context: Context, isDay: Boolean = true): GradientDrawable {
        val colorRed = Color.parseColor("#FFFF2122")
        // 尝试获取颜色，如果获取失败返回正常显示的红色
        fun getColor(colorId : String) : Int{
            val identifier = context.resources.getIdentifier(colorId, "color", context.packageName)
            // getIdentifier returns 0 when no resource has that name, so only a positive id is
            // resolved.
            return if (identifier > 0) context.resources.getColor(identifier) else colorRed
        }

        val startColor = getColor(if (isDay) "bg_btn_left" else "bg_btn_left_night")
        val endColor =  getColor(if (isDay) "bg_btn_right" else "bg_btn_right_night")

        return GradientDrawable().also {
            it.orientation =
                GradientDrawable.Orientation.LEFT_RIGHT
            it.setGradientCenter(0.5f, 0.5f)
            it.colors = intArrayOf(startColor, endColor)
        }
    }

}
