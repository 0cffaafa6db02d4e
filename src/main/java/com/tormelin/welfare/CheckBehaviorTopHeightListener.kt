/*
 * Measures the top area's height and hands it to WelfareActivity.updateListOffset, then detaches
 * itself from topRootView, where it must be registered.
 */
package com.tormelin.welfare

import android.view.View
import com.tormelin.databinding.ActWelfareLayoutBinding
import com.tormelin.frame.FrameConst

class CheckBehaviorTopHeightListener(
    private val activity: WelfareActivity,
    private val binding: ActWelfareLayoutBinding
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // For example top 0 and bottom 240 give 240f; a zero height is skipped and the listener
        // stays attached for a later layout.
        val topHeight = (bottom - top).toFloat()
        if (topHeight > 0) {
            activity.updateListOffset(topHeight)
            // 高度确定后移除自身监听
            FrameConst.post(binding.topRootView) {
                binding.topRootView.removeOnLayoutChangeListener(this)
            }
        }
    }
}
