/*
 * Renders selectable tab titles for the VIP book list. Each TabHolder builds a state-driven
 * background and text color once. On bind it asks its adapter whether the tab is selected and sets
 * that state on the row root, which Android passes down to the title view.
 */
package com.tormelin.vip.booklist.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.databinding.VipBookListTabItemLayoutBinding
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.vip.booklist.bean.TabData
import com.tormelin.widgets.ColorStateListFactory
import com.tormelin.widgets.GradientDrawableFactory
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.adapter.AbsRecycleViewHolder

class VipListTabAdapter(context: Context?, flag: Int = 0) :
    AbsRecycleViewAdapter<TabData?, VipListTabAdapter.TabHolder?>(context) {
    class TabHolder(itemView: View, val adapter: VipListTabAdapter) :
        AbsRecycleViewHolder<TabData?>(itemView, 0) {
       val binding: VipBookListTabItemLayoutBinding =
           VipBookListTabItemLayoutBinding.bind(itemView)

        init {
            val tv = binding.titleTv
            // Two rounded drawables are merged into one selector, so the title switches look by
            // state without rebinding: a filled one with 13dp corners and one with fill color 0
            // and 12dp corners.
            val back = GradientDrawableFactory.create(
                tv.context, Color.parseColor("#ffd0ae"), 0, 0, Utils.dpToPxCtx(
                    13f
                )
            )
            val selectBack = GradientDrawableFactory.create(
                tv.context, 0, 0, 0, com.tormelin.frame.Utils.dpToPx(
                    ApplicationInit.appContext, 12f
                )
            )
            val background = GradientDrawableFactory.createSelector(back, selectBack)
            tv.background = background
            tv.setTextColor(
                ColorStateListFactory.createSelected(
                    Color.parseColor("#4b3214"),
                    Color.parseColor("#fff0e8")
                )
            )
        }

        override fun bindData(tabData: TabData?, position: Int) {
            if (tabData == null) {
                return
            }
            val binding = this.binding
            // Setting selected on the root propagates to its children, so titleTv takes its
            // background and text color from the selectors built in init.
            binding.root.isSelected = adapter.isSelected(tabData)
            binding.titleTv.text = tabData.name
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabHolder {
        val view = inflateView(R.layout.vip_book_list_tab_item_layout, parent)
        // The holder keeps this adapter so it can query selection on every bind.
        return TabHolder(view, this)
    }
}
