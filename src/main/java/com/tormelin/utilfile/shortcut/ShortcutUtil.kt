package com.tormelin.utilfile.shortcut

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat

object ShortcutUtil {

    /** Edge in pixels of a shortcut icon. */
    const val ICON_SIZE = 192

    /** Asks the launcher to pin a shortcut; without an icon the app's own is used. */
    @JvmStatic
    fun create(context: Context, name: String, intent: Intent, icon: Bitmap?): Boolean {
        val shortcut = ShortcutInfoCompat.Builder(context, name)
            .setShortLabel(name)
            .setIntent(intent)
            .setIcon(if (icon != null) IconCompat.createWithBitmap(icon) else IconCompat.createWithResource(context, context.applicationInfo.icon))
            .build()
        return ShortcutManagerCompat.requestPinShortcut(context, shortcut, null)
    }
}
