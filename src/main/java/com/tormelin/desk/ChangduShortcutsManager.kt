/*
 * Defines three dynamic launcher shortcuts (search, check-in and last read) and republishes them
 * when needed. Each builder combines a localized label, an icon and a Bundle holding an action URI
 * plus a source tag. A builder may return null, and null shortcuts are skipped. createShortcuts
 * runs on an IO coroutine and republishes when it is forced, when the version stored in the KV
 * file is below SHORTCUTS_VERSION, or when no dynamic shortcuts exist.
 */
package com.tormelin.desk

import android.content.Context
import android.content.pm.ShortcutInfo
import android.os.Build
import com.tormelin.R
import com.tormelin.desk.shortcut.ShortcutApi
import com.tormelin.extend.Utils
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.storage.KVFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ChangduShortcutsManager {

    private const val TAG = "ChangduShortcutsManager"

    // 每次快捷方式信息更新后，变更此版本
    private const val SHORTCUTS_VERSION = 2

    /**
     * These are the KV file and key that hold the last shortcut version recorded, which reads as 0
     * when absent.
     */
    private const val CACHE_FILE_NAME = "SHORTCUTS_CACHE_FILE"
    private const val VERSION_KEY = "KEY_SHORTCUTS_VERSION"

    fun ensureShortcuts(context: Context) {
        createShortcuts(context.applicationContext)
    }

    /**
     * 最近阅读
     */
    fun lastReadShortcut(context: Context): ShortcutInfo? {
        val tipText = ResourceExtractor.getString(R.string.shortcut_resume)
        return ShortcutApi.createShortcutInfo(
            context = context,
            id = "shortcut_last_read",
            iconResId = R.drawable.shortcut_last_read_icon,
            showLabel = tipText,
            bundle = ChangduDeskHelper.createUriBundle("ndaction:lastread()", "shortcut-最近阅读")
        )
    }

    /**
     * 搜索
     */
    fun searchShortcut(context: Context): ShortcutInfo? {
        val tipText = ResourceExtractor.getString(R.string.shortcut_search)
        return ShortcutApi.createShortcutInfo(
            context = context,
            id = "shortcut_search",
            iconResId = R.drawable.shortcut_search_icon,
            showLabel = tipText,
            bundle = ChangduDeskHelper.createUriBundle("ndaction:tosearch()", "shortcut-搜索")
        )
    }

    /**
     * 签到
     */
    fun checkinShortcut(context: Context): ShortcutInfo? {
        val tipText = ResourceExtractor.getString(R.string.shortcut_checkin)
        return ShortcutApi.createShortcutInfo(
            context = context,
            id = "shortcut_signin",
            iconResId = R.drawable.shortcut_signin_icon,
            showLabel = tipText,
            bundle = ChangduDeskHelper.createUriBundle("ndaction:towelfarecenter()", "shortcut-签到")
        )
    }

    fun forceCreateShortcuts(context: Context) {
        createShortcuts(context.applicationContext, true)
    }

    private fun publishAllShortcuts(context: Context) {
        // Shortcuts are added in the order search, check-in, last read, and setDynamicShortcuts
        // receives them in that order.
        val shortcutInfoList: MutableList<ShortcutInfo> = mutableListOf()
        //搜索
        searchShortcut(context)?.let { shortcutInfoList.add(it) }
        // 签到
        checkinShortcut(context)?.let { shortcutInfoList.add(it) }
        //最近阅读
        lastReadShortcut(context)?.let { shortcutInfoList.add(it) }
        ShortcutApi.setDynamicShortcuts(context, shortcutInfoList)
    }

    private fun createShortcuts(context: Context, isForce: Boolean = false) {
        // Dynamic shortcuts need API 25 (N_MR1), so older devices do nothing and never record a
        // version.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return
        }

        // isNeed is captured and changed inside the coroutine, and the launch itself returns
        // immediately.
        var isNeed = isForce
        // 升级版本时且之前安装过强制一次
        Utils.getGlobalScope().launch(Dispatchers.IO) {
            // For example, with a stored value of 1 and a SHORTCUTS_VERSION of 2, isNeed becomes
            // true and 2 is stored before publishing, so later non-forced calls skip this branch.
            // A forced call never updates the stored version.
            if (!isForce && KVFactory.get(CACHE_FILE_NAME).getInt(VERSION_KEY, 0) < SHORTCUTS_VERSION) {
                isNeed = true
                KVFactory.get(CACHE_FILE_NAME).putInt(VERSION_KEY, SHORTCUTS_VERSION)
            }

            val shortcutInfoList = ShortcutApi.getDynamicShortcuts(context)
            // A null or empty result counts as having no shortcuts.
            val hasShortcut = shortcutInfoList != null && !shortcutInfoList.isEmpty()

            // The method skips only when nothing requires a refresh and shortcuts already exist.
            if (!isNeed && hasShortcut) {
                return@launch
            }
            // Reaching here with isNeed false implies hasShortcut is false, so removal happens
            // exactly when isNeed is true.
            if (hasShortcut || isNeed) {
                ShortcutApi.removeAllDynamicShortcuts(context)
            }

            // Publishing is reached when forced, when the version is stale, or when no dynamic
            // shortcuts exist.
            publishAllShortcuts(context)
        }
    }
}
