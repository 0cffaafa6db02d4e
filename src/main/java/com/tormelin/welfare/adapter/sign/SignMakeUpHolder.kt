/*
 * Renders a make-up sign-in day over a translucent dark background, with a tag whose top-right and
 * bottom-left corners are rounded. Only the one- and two-reward groups are used here, bound
 * icon-only with null text views. The finished state binds nothing, and there is no optional
 * group.
 */
package com.tormelin.welfare.adapter.sign

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.databinding.WelfareSignMakeUpGroupItemBinding
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.widgets.GradientDrawableFactory

class SignMakeUpHolder(context: Context, viewGroup: ViewGroup, adapter: WelfareSignAdapter) :
    SignMultiHolder(
        context,
        R.layout.welfare_sign_make_up_group_item,
        viewGroup,
        adapter.callBack
    ) {

    val binding = WelfareSignMakeUpGroupItemBinding.bind(itemView)

    /**
     * Black at partial alpha, laid over the row.
     */
    val background: GradientDrawable =
        GradientDrawableFactory.create(context, Color.parseColor("#66000000"), 0, 0, Utils.dpToPxCtx(8f))

    init {
        itemView.background = background

        binding.makeUpFlag.background = GradientDrawableFactory.create(
            context, Color.parseColor("#ffb85b"), 0, 0,
            com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 0f)
        ).apply {
            val radius = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 8f).toFloat()
            // The radii pairs run top-left, top-right, bottom-right, bottom-left. So only the
            // top-right and bottom-left corners curve, at 8 dp.
            cornerRadii = floatArrayOf(
                0f, 0f,
                radius, radius,
                0f, 0f,
                radius, radius
            )
        }
    }

    override fun bindPending(data: WelfareSignItem) {
        bindSignData(
            binding.num1Group.num1Icon, null,
            if (data.clientDataList.size > 0) data.clientDataList[0] else null,
        )
    }

    override fun bindCompleted(data: WelfareSignItem) {
        bindSignData(
            binding.num2Group.num21Icon, null,
            if (data.clientDataList.size > 0) data.clientDataList[0] else null,
        )
        // The second slot also gets the add flag view; the first does not.
        bindSignData(
            binding.num2Group.num22Icon, null,
            if (data.clientDataList.size > 1) data.clientDataList[1] else null,
            binding.num2Group.addFlag
        )
    }

    override fun bindFinished(data: WelfareSignItem) {
        // nothing happen
    }

    override fun getPrimaryView(): View {
        return binding.num1Group.root
    }

    override fun getSecondaryView(): View {
        return binding.num2Group.root
    }

    /**
     * Returns null because this holder has no four-reward group.
     */
    override fun getOptionalView(): View? {
        return null
    }

    override fun getDateView(): TextView {
        return binding.titleTv
    }

}
