/*
 * Renders a sign-in day that has already passed, in a greyed style: grey gradient background, grey
 * text, and icons at 20% opacity, all set once when the holder is built. The overridden bind hooks
 * fill one of three layouts with the item's reward list: the one-item group, the two-item group or
 * the four-item group. Each slot gets the reward at its index, or null when the list is shorter.
 * The get*View overrides hand those groups and the title to the shared base class.
 */
package com.tormelin.welfare.adapter.sign

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.tormelin.R
import com.tormelin.databinding.WelfareSignAlreadyGroupItemBinding
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.widgets.GradientDrawableFactory

class SignAlreadyHolder(context: Context, viewGroup: ViewGroup, adapter: WelfareSignAdapter) :
    SignMultiHolder(
        context,
        R.layout.welfare_sign_already_group_item,
        viewGroup,
        adapter.callBack
    ) {

    val binding = WelfareSignAlreadyGroupItemBinding.bind(itemView)

    /**
     * Gradient from #f1f1f1 to #f9f9f9 running top-left to bottom-right. It is built once per
     * holder and stays on the row for every item the holder later shows.
     */
    val background: GradientDrawable =
        GradientDrawableFactory.create(
            context,
            intArrayOf(Color.parseColor("#f1f1f1"), Color.parseColor("#f9f9f9")),
            GradientDrawable.Orientation.TL_BR,
            0,
            0,
            Utils.dpToPxCtx(8f)
        )

    init {
        itemView.background = background

        // The add flags stay hidden in this style. No bind call in this class passes a flag view,
        // so nothing here shows them again.
        binding.num2Group.addFlag.visibility = View.INVISIBLE
        binding.num4Group.addFlag1.visibility = View.INVISIBLE
        binding.num4Group.addFlag2.visibility = View.INVISIBLE
        binding.num4Group.addFlag3.visibility = View.INVISIBLE

        val color = Color.parseColor("#c8c8c8")

        listOf(
            binding.num1Group.num1Tv,
            binding.num2Group.num21Tv,
            binding.num2Group.num22Tv
        ).forEach {
            it.setTextColor(color)
        }
        listOf(
            binding.num1Group.num1Icon,
            binding.num2Group.num21Icon,
            binding.num2Group.num22Icon,

            binding.num4Group.num41Icon,
            binding.num4Group.num42Icon,
            binding.num4Group.num43Icon,
            binding.num4Group.num44Icon,
        ).forEach {
            it.alpha = 0.2f
        }
    }

    override fun bindPending(data: WelfareSignItem) {
        bindSignData(
            binding.num1Group.num1Icon, binding.num1Group.num1Tv,
            if (data.clientDataList.size > 0) data.clientDataList[0] else null,
        )
    }

    override fun bindCompleted(data: WelfareSignItem) {
        bindSignData(
            binding.num2Group.num21Icon, binding.num2Group.num21Tv,
            if (data.clientDataList.size > 0) data.clientDataList[0] else null,
        )
        bindSignData(
            binding.num2Group.num22Icon, binding.num2Group.num22Tv,
            if (data.clientDataList.size > 1) data.clientDataList[1] else null,
        )
    }

    override fun bindFinished(data: WelfareSignItem) {
        // Exactly one reward reuses the one-item group through bindPending and hides the four-item
        // group. Zero rewards fall to the else branch and bind four null slots.
        if (data.clientDataList.size == 1) {
            // a single reward is shown in the one-item layout
            getPrimaryView().visibility = View.VISIBLE
            bindPending(data)
            getOptionalView().visibility = View.GONE
        } else {
            getOptionalView().visibility = View.VISIBLE
            // Only icons are bound here, with no text views. With three rewards, slots 41 to 43
            // get indices 0 to 2 and slot 44 gets null.
            bindSignData(
                binding.num4Group.num41Icon, null,
                if (data.clientDataList.size > 0) data.clientDataList[0] else null,
            )
            bindSignData(
                binding.num4Group.num42Icon, null,
                if (data.clientDataList.size > 1) data.clientDataList[1] else null,
            )
            bindSignData(
                binding.num4Group.num43Icon, null,
                if (data.clientDataList.size > 2) data.clientDataList[2] else null,
            )
            bindSignData(
                binding.num4Group.num44Icon, null,
                if (data.clientDataList.size > 3) data.clientDataList[3] else null,
            )
        }
    }

    override fun getPrimaryView(): View {
        return binding.num1Group.root
    }

    override fun getSecondaryView(): View {
        return binding.num2Group.root
    }

    override fun getOptionalView(): View {
        return binding.num4Group.root
    }

    override fun getDateView(): TextView {
        return binding.titleTv
    }

}
