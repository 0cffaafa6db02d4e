/*
 * A thin facade for startup, reboot and upgrade hooks that forwards to the shortcut and widget
 * managers.
 */
package com.tormelin.desk

import android.content.Context

/**
 * @Description 用于管理 桌面插件 及 快捷方式
 * 
 */
object ChangduDeskManager {

    /**
     * Both callees only start background coroutines or return early, so this returns at once.
     */
    fun initDesk(context: Context) {
        ChangduShortcutsManager.ensureShortcuts(context)
        ChangduAppWidgetManager.updateWidgets(context)
    }

    /**
     * Despite its name, this routes to the after-reboot path, and all three widget paths end in
     * the same refresh.
     */
    fun updateWidgets(context: Context) {
        ChangduAppWidgetManager.updateWidgetsAfterReboot(context)
    }

    fun updateWidgetsOnUpgrade(context: Context) {
        ChangduAppWidgetManager.updateWidgetsOnUpgrade(context)
    }


    /**
     * 刷新快捷方式
     */
    fun forceCreateShortcuts(context: Context) {
        ChangduShortcutsManager.forceCreateShortcuts(context)
    }
}
