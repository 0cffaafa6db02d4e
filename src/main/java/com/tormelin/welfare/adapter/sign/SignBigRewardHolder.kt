/*
 * Shows the full-sign grand reward row. Two backgrounds are built up front, and bindData swaps
 * between them depending on whether the item is selected, along with the text colour, the image
 * alpha and the complete mark. The progress text shows the current value over the needed value.
 * Clicks forward the bound item's grand reward to the adapter callback.
 */
package com.tormelin.welfare.adapter.sign

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup

import androidx.core.widget.TextViewCompat

import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.databinding.WelfareSignBigRewardItemBinding
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.widgets.GradientDrawableFactory

class SignBigRewardHolder(context: Context, viewGroup: ViewGroup, adapter: WelfareSignAdapter) :
    SignBaseHolder(context, R.layout.welfare_sign_big_reward_item, viewGroup, adapter.callBack) {

    val binding = WelfareSignBigRewardItemBinding.bind(itemView)

    val unfinishedBackground: GradientDrawable =
        GradientDrawableFactory.create(
            context,
            intArrayOf(Color.parseColor("#ffdd6d"), Color.parseColor("#ffebab")),
            GradientDrawable.Orientation.TOP_BOTTOM,
            0,
            0,
            Utils.dpToPxCtx(8f)
        )

    val finishedBackground: GradientDrawable =
        GradientDrawableFactory.create(
            context,
            intArrayOf(Color.parseColor("#f1f1f1"), Color.parseColor("#f9f9f9")),
            GradientDrawable.Orientation.TL_BR,
            0,
            0,
            com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 8f),
        )

    init {
        // Reads data when the click happens, so a recycled holder reports the item it was bound to
        // last. Nothing is sent when the reward or the callback is null.
        binding.root.setOnClickListener { view ->
            data?.fullSignReward?.let {
                callBack?.onBigRewardClick(view, it)
            }
        }
        // Auto-sizes the title between 5 and 9 in steps of 1; unit 2 is
        // TypedValue.COMPLEX_UNIT_SP.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(binding.titleTv, 5, 9, 1, 2)
    }

    override fun bindData(item: WelfareSignItem?, position: Int) {
        // An item without a grand reward leaves the views as the previous bind set them.
        if (item?.fullSignReward == null) return
        if (item.selected) {
            binding.titleTv.setTextColor(Color.parseColor("#c8c8c8"))
            binding.progressTv.setTextColor(Color.parseColor("#c8c8c8"))
            binding.root.setBackground(finishedBackground)
            binding.bigRewardImg.alpha = 0.2f
            binding.completeImg.visibility = View.VISIBLE
        } else {
            binding.titleTv.setTextColor(Color.parseColor("#ae6e32"))
            binding.progressTv.setTextColor(Color.parseColor("#ae6e32"))
            binding.bigRewardImg.alpha = 1f
            binding.root.setBackground(unfinishedBackground)
            binding.completeImg.visibility = View.GONE
        }
        // For example, currValue 3 and needValue 7 shows 3/7.
        binding.progressTv.text =
            "${item.fullSignReward!!.currValue}/${item.fullSignReward!!.needValue}"
    }
}
