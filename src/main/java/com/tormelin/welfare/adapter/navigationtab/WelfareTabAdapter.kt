/*
 * Adapter for the welfare navigation tabs, built from NavigatorVo items. The whole list uses one
 * card size: two or fewer items get wide cards, and more get narrow ones. Both sizes inflate the
 * same layout, and the holder's big flag sets the card width and, for narrow cards, repositions
 * the icon with a ConstraintSet. Binding loads each item's image and title.
 */
package com.tormelin.welfare.adapter.navigationtab

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintSet
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.databinding.WelfareTabItemLayoutBinding
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.netprotocol.data.NavigatorVo
import com.tormelin.welfare.WelfareViewCallBack
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.adapter.AbsRecycleViewHolder

class WelfareTabAdapter(context: Context?, val viewCallBack: WelfareViewCallBack) :
    AbsRecycleViewAdapter<NavigatorVo, WelfareTabAdapter.WelfareTabHolder>(context) {

    companion object {
        const val TYPE_BIG = 0
        const val TYPE_SMALL = 1
    }

    /**
     * More than two tabs use the narrower small cards.
     */
    override fun getItemViewType(position: Int): Int {
        // The type depends on itemCount rather than position, so every row shares it: 2 items give
        // TYPE_BIG, 3 give TYPE_SMALL.
        return if (itemCount > 2) TYPE_SMALL else TYPE_BIG
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): WelfareTabHolder {
        return if (viewType == TYPE_BIG)
            // The two holder classes differ only in the big flag they pass up.
            BigWelfareTabHolder(context, R.layout.welfare_tab_item_layout, parent, viewCallBack)
        else
            SmallWelfareTabHolder(context, R.layout.welfare_tab_item_layout, parent, viewCallBack)
    }

    class BigWelfareTabHolder(
        context: Context?,
        @LayoutRes layoutId: Int,
        viewGroup: ViewGroup? = null,
        viewCallBack: WelfareViewCallBack
    ) : WelfareTabHolder(context, layoutId, viewGroup, true, viewCallBack)

    class SmallWelfareTabHolder(
        context: Context?,
        @LayoutRes layoutId: Int,
        viewGroup: ViewGroup? = null,
        viewCallBack: WelfareViewCallBack
    ) : WelfareTabHolder(context, layoutId, viewGroup, false, viewCallBack)

    open class WelfareTabHolder(
        context: Context?,
        @LayoutRes layoutId: Int,
        viewGroup: ViewGroup? = null,
        val big: Boolean,
        val viewCallBack: WelfareViewCallBack
    ) :
        AbsRecycleViewHolder<NavigatorVo>(
            LayoutInflater.from(context)
                .inflate(layoutId, viewGroup, false), 0
        ) {
        val binding: WelfareTabItemLayoutBinding

        init {
            binding = WelfareTabItemLayoutBinding.bind(itemView)
            if (big) {
                binding.root.run {
                    // Wide cards are 165 dp; narrow ones below are 107 dp.
                    layoutParams.width = Utils.dpToPxCtx(165f)
                }
            } else {
                binding.root.run {
                    layoutParams.width = Utils.dpToPxCtx(107f)
                    // Clones the current constraints so that only the icon's vertical placement
                    // changes.
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(binding.rootLayout)
                    // Drops the icon's bottom constraint and pins its top to the parent top (id 0
                    // is ConstraintSet.PARENT_ID) with a -12 dp margin.
                    constraintSet.clear(binding.iconImg.id, ConstraintSet.BOTTOM)
                    constraintSet.connect(
                        binding.iconImg.id, ConstraintSet.TOP, 0, ConstraintSet.TOP,
                        -com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 12f)
                    )
                    // The edited constraints only take effect once applied back to the root
                    // layout.
                    constraintSet.applyTo(binding.rootLayout);
                }

            }
        }

        override fun bindData(data: NavigatorVo, position: Int) {
            // Loads data.image into the icon through a newly created pullover from the factory.
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(
                data.image,
                binding.iconImg
            )
            binding.titleText.text = data.title

        }

    }
}
