/*
 * Handles taps on the welfare navigation tabs, reading the tab's NavigatorVo and position from
 * view tags. Each tap is tracked, then successorType picks the effect: 1 runs successorContent as
 * an action, 2 treats it as a module type and scrolls the list to the first adapter item of that
 * type after collapsing the header.
 */
package com.tormelin.welfare

import android.view.View
import com.tormelin.R
import com.tormelin.analytics.AnalyticsHelper
import com.tormelin.analytics.SaConst
import com.tormelin.frameutil.ActionFactory
import com.tormelin.netprotocol.data.NavigatorVo
import com.tormelin.tracking.TrackExtraData
import com.tormelin.welfare.adapter.WelfareAdapterItem
import com.tormelin.widgets.LinearVerticalLayoutManager

class TabClickListener(private val activity: WelfareActivity) : (view: View) -> Unit {

    override fun invoke(view: View) {
        val binding = WelfareActivity.getBindingOf(activity) ?: return
        val adapter = activity.adapter ?: return
        val data = view.getTag(R.id.style_click_wrap_data)
        val position = view.getTag(R.id.style_click_position)
        if (data is NavigatorVo) {
            if (position is Int) {
                val builder = TrackExtraData.Builder()
                builder.extraData.clickContent = data.title
                // Tags hold a zero-based position and tracking reports it one-based, so the first
                // tab is sent as 1.
                val trackExtraData = builder.position(position + 1).build()
                AnalyticsHelper.trackElement(
                    view, SaConst.WELFARE_TAB.id,
                    activity.pageHeaderSensorData, false,
                    trackExtraData
                )
            }

            if (data.successorType == 1) {
                ActionFactory.executeAction(view, data.successorContent)
            }

            if (data.successorType == 2) {
                try {
                    // successorContent 为目标模块的 moduleType
                    val moduleType = data.successorContent.toInt()

                    // For content "5" and item module types [3, 5, 5] the index is 1; no match
                    // leaves the list untouched.
                    val index = (0 until adapter.itemCount).indexOfFirst { i ->
                        (adapter.items[i] as WelfareAdapterItem).module?.moduleType == moduleType
                    }

                    if (index != -1) {
                        // The header collapses with animation and any running scroll is stopped
                        // before scrollToTabPosition moves the list.
                        activity.behavior.setExpanded(false, true)
                        binding.welfareList.stopScroll()
                        if (binding.welfareList.layoutManager is LinearVerticalLayoutManager) {
                            activity.scrollToTabPosition(
                                binding.welfareList,
                                binding.welfareList.layoutManager as LinearVerticalLayoutManager,
                                index
                            )
                        }
                    }
                } catch (t: Throwable) {
                    // 容错
                }
            }
        }
    }
}
