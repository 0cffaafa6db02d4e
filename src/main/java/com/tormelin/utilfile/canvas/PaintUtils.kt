package com.tormelin.utilfile.canvas

import android.text.TextPaint
import android.text.TextUtils

class PaintUtils {
    companion object {
        /** The text cut with an ellipsis to fit the width in pixels. */
        fun ellipsize(paint: TextPaint, text: String, width: Int): String =
            TextUtils.ellipsize(text, paint, width.toFloat(), TextUtils.TruncateAt.END).toString()
    }
}
