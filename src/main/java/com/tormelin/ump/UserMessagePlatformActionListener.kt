/*
 * Being a fun interface, a Kotlin lambda can implement onComplete directly.
 */
package com.tormelin.ump

/**
 * 同意表单关闭回调
 */
fun interface UserMessagePlatformActionListener {
    fun onComplete(canRequestAds: Boolean)
}
