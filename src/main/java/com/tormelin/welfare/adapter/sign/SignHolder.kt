/*
 * Renders a sign-in day that has not yet passed, on a warm tinted background. That background is
 * one drawable per holder, changed in bindExtra for each item. The bind hooks fill the one-, two-
 * or four-reward group and toggle the highlight view: hidden for pending and completed, shown for
 * finished. In the four-reward group, slots two to four also receive an add flag view.
 */
package com.tormelin.welfare.adapter.sign

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.tormelin.R
import com.tormelin.databinding.WelfareSignGroupItemBinding
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.widgets.GradientDrawableFactory

class SignHolder(context: Context, viewGroup: ViewGroup, adapter: WelfareSignAdapter) :
    SignMultiHolder(context, R.layout.welfare_sign_group_item, viewGroup, adapter.callBack) {

    val binding = WelfareSignGroupItemBinding.bind(itemView)


    /**
     * Starts as a single #fff4d1 fill; bindExtra later overwrites both its colours and its stroke.
     */
    val background =
        GradientDrawableFactory.create(context, Color.parseColor("#fff4d1"), 0, 0, Utils.dpToPxCtx(8f))

    init {
        // The orientation only has a visible effect once bindExtra gives the drawable two
        // different colours.
        background.orientation = GradientDrawable.Orientation.BL_TR
        itemView.background = background
    }


    override fun bindPending(data: WelfareSignItem) {
        binding.highLight.visibility = View.GONE
        bindSignData(
            binding.num1Group.num1Icon, binding.num1Group.num1Tv,
            if (data.clientDataList.size > 0) data.clientDataList[0] else null,
        )

    }

    override fun bindCompleted(data: WelfareSignItem) {
        binding.highLight.visibility = View.GONE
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
        binding.highLight.visibility = View.VISIBLE
        if (data.clientDataList.size == 1) {
            // a single reward is shown in the one-item layout
            getPrimaryView().visibility = View.VISIBLE
            // bindPending hides the highlight, so it must be shown again after this call.
            bindPending(data)
            binding.highLight.visibility = View.VISIBLE
            getOptionalView().visibility = View.GONE
        } else {
            getOptionalView().visibility = View.VISIBLE
            bindSignData(
                binding.num4Group.num41Icon, null,
                if (data.clientDataList.size > 0) data.clientDataList[0] else null,
            )
            // The first slot takes no flag; from here on, each slot passes its own add flag.
            bindSignData(
                binding.num4Group.num42Icon, null,
                if (data.clientDataList.size > 1) data.clientDataList[1] else null,
                binding.num4Group.addFlag1
            )
            bindSignData(
                binding.num4Group.num43Icon, null,
                if (data.clientDataList.size > 2) data.clientDataList[2] else null,
                binding.num4Group.addFlag2
            )
            bindSignData(
                binding.num4Group.num44Icon, null,
                if (data.clientDataList.size > 3) data.clientDataList[3] else null,
                binding.num4Group.addFlag3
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

    /**
     * Both branches set the stroke and the colours because the drawable is reused across items.
     * Dropping the else parts would leave a previous item's border or gradient on the row.
     */
    override fun bindExtra(data: WelfareSignItem) {
        if (data.fullSigned) {
            // The width is truncated to whole pixels, so for example 4.5 px becomes 4.
            background.setStroke(Utils.dpToPxCtx(1.5f).toInt(), Color.parseColor("#ffa14a"))
        } else {
            background.setStroke(0, 0)
        }
        // A giftNum of 4 gets a two-stop gradient. Any other count gets the same colour twice,
        // which gives a flat fill.
        if (data.giftNum == 4) {
            background.colors = intArrayOf(
                Color.parseColor("#FCEDBC"),
                Color.parseColor("#FFF3CB"),
            )
        } else {
            background.colors = intArrayOf(
                Color.parseColor("#fff4d1"),
                Color.parseColor("#fff4d1"),
            )
        }
    }
}
