/*
 * Wraps Android's ShortcutManager to read, replace, update and remove dynamic launcher shortcuts,
 * list manifest ones, and build ShortcutInfo objects. Every method first checks for API level 25
 * (N_MR1); below it, it returns null or false or does nothing. Manager calls go through
 * getShortcutManager, which caches the service. Exceptions are printed and turned into null or
 * false. The Bundle overloads turn the bundle into a launch intent first; createShortcutInfo
 * finishes what createShortcutInfoBuilder starts.
 */
package com.tormelin.desk.shortcut

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import com.tormelin.desk.DeskUtils

object ShortcutApi {

    /**
     * Filled on the first call at API 25 or above and kept in this singleton. Later calls reuse it
     * whatever context they pass.
     */
    private var shortcutManager: ShortcutManager? = null

    fun getShortcutManager(context: Context) :  ShortcutManager?{
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return null
        }
        if (shortcutManager == null) {
            // If the lookup returns null, the field stays null and the next call looks it up
            // again.
            shortcutManager = context.getSystemService(ShortcutManager::class.java)
        }
        return shortcutManager
    }

    /**
     * 获取所有动态快捷方式
     */
    fun getDynamicShortcuts(context: Context): MutableList<ShortcutInfo>? {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            null
        } else {
            try {
                getShortcutManager(context)?.dynamicShortcuts
            } catch (e :Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * 动态添加快捷方式
     */
    fun setDynamicShortcuts(context: Context, list: List<ShortcutInfo>) : Boolean {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            false
        } else {
            val manager = getShortcutManager(context)
            try {
                // The platform call replaces the whole set of dynamic shortcuts with list rather
                // than adding to it. Its boolean is passed on, and a null manager gives false.
                manager?.setDynamicShortcuts(list) ?: false
            } catch (e :Exception) {
                e.printStackTrace()
                false
            }
        }
    }

    /**
     * 更新动态快捷方式
     */
    fun updateShortcuts(context: Context, list: List<ShortcutInfo>) : Boolean {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            false
        } else {
            val manager = getShortcutManager(context)
            try {
                // The platform changes only shortcuts whose ids already exist. Its boolean result
                // is passed on, and a null manager gives false.
                manager?.updateShortcuts(list) ?: false
            } catch (e :Exception) {
                e.printStackTrace()
                false
            }
        }
    }

    /**
     * 创建快捷方式基本信息
     * @param id 快捷方式ID
     * @param intent 具体打开的Intent
     */
    fun createShortcutInfoBuilder(
        context: Context,
        id: String,
        iconResId: Int,
        showLabel: String,
        intent: Intent
    ): ShortcutInfo.Builder? {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            null
        } else {
            try {
                // The same text is used for both the long and the short label. The caller can
                // still add settings to the returned builder before build().
                ShortcutInfo.Builder(context, id)
                    .setIcon(Icon.createWithResource(context, iconResId))
                    .setLongLabel(showLabel)
                    .setShortLabel(showLabel)
                    .setIntent(intent)
            } catch (e :Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * 创建快捷方式基本信息
     * @param id 快捷方式ID
     * @param bundle uri bundle
     */
    fun createShortcutInfoBuilder(
        context: Context,
        id: String,
        iconResId: Int,
        showLabel: String,
        bundle: Bundle
    ): ShortcutInfo.Builder? {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            null
        } else {
            try {
                // An exception while building the launch intent is caught the same way as one from
                // the builder.
                val intent = DeskUtils.createLauncherIntent(context, bundle)
                ShortcutInfo.Builder(context, id)
                    .setIcon(Icon.createWithResource(context, iconResId))
                    .setLongLabel(showLabel)
                    .setShortLabel(showLabel)
                    .setIntent(intent)
            } catch (e :Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * 创建快捷方式基本信息
     * @param id 快捷方式ID
     * @param intent 具体打开的Intent
     */
    fun createShortcutInfo(
        context: Context,
        id: String,
        iconResId: Int,
        showLabel: String,
        intent: Intent
    ): ShortcutInfo? {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            null
        } else {
            // Null here means the builder failed, and its exception was already printed.
            val builder = createShortcutInfoBuilder(context, id, iconResId, showLabel, intent)
            builder?.build()
        }
    }

    /**
     * 创建快捷方式基本信息
     * @param id 快捷方式ID
     * @param bundle uri bundle
     */
    fun createShortcutInfo(
        context: Context,
        id: String,
        iconResId: Int,
        showLabel: String,
        bundle: Bundle
    ): ShortcutInfo? {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            null
        } else {
            val builder = createShortcutInfoBuilder(context, id, iconResId, showLabel, bundle)
            builder?.build()
        }
    }

    /**
     * 删除所有动态快捷方式
     */
    fun removeAllDynamicShortcuts(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return
        }
        try {
            // Only dynamic shortcuts are removed; manifest shortcuts stay.
            getShortcutManager(context)?.removeAllDynamicShortcuts()
        } catch (e :Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 清单文件中内置的所有快捷方式
     */
    fun getManifestShortcuts(context: Context): MutableList<ShortcutInfo>? {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            null
        } else {
            try {
                getShortcutManager(context)?.manifestShortcuts
            } catch (e :Exception) {
                e.printStackTrace()
                null
            }
        }
    }
}
