/*
 * Shows a native ad result inside a wrapper view. bindResult keeps and shows the result only while
 * the view has a parent and is not destroyed, and otherwise releases it at once. dispose releases
 * the kept result, detaches this view from its parent and drops the reference.
 */
package com.tormelin.advertise.admob.view

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.tormelin.AndroidCompatUtils
import com.tormelin.advertise.AdvertiseViewResult
import com.tormelin.advertise.AdvertiseWrapperView

@Deprecated("废弃， 原生广告， 统一以广告对象式返回")
class NativeAdWrapView(context: Context) : AdvertiseWrapperView(context) {

    private var viewResult: AdvertiseViewResult? = null

    fun bindResult(viewResult: AdvertiseViewResult?, bundle: Bundle?) {
        if (viewResult != null && parent != null && !AndroidCompatUtils.isDestroyed(this)) {
            this.viewResult = viewResult
            viewResult.show(this, bundle, null)
        } else {
            viewResult?.release()
        }
    }

    override fun dispose() {
        viewResult?.release()
        removeAllViews()
        (parent as? ViewGroup)?.removeView(this)
        viewResult = null
    }

    override fun onStyleChange(style:Int) {
    }
}
