/*
 * Builds the extras Bundle that carries a launch URI and a source label for the desk shortcuts.
 */
package com.tormelin.desk

import android.os.Bundle

object ChangduDeskHelper {

    /**
     * 组建启动Bundle数据
     */
    fun createUriBundle(changduUri: String, from: String): Bundle {
        val bundle = Bundle()
        bundle.putString("changdu_uri", changduUri)
        bundle.putString("from", from)
        return bundle
    }
}
