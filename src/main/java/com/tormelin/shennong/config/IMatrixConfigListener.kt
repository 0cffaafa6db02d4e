/*
 * A callback pair for monitoring config: its first load, then its later changes.
 */
package com.tormelin.shennong.config

/**
 * 监控项配置加载完成或变化时回调
 */
interface IMatrixConfigListener {
    fun onLoaded()

    fun onChanged()
}
