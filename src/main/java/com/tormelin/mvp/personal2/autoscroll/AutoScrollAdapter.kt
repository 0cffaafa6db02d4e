/*
 * Supplies pages for an auto-scrolling pager of card modules. createPageView inflates a page and
 * stores a PageViewHolder on it under a view tag, and bindPageView reads that holder back to bind
 * data. Each PageViewHolder creates a sub-holder for each card kind from a view stub on first use,
 * keeps it, and resets any existing sub-holders before each bind. The countdown listener passed to
 * the adapter is passed on to the VIP group sub-holder.
 */
package com.tormelin.mvp.personal2.autoscroll

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.tormelin.R
import com.tormelin.databinding.LayoutPersonalAutoViewItemBinding
import com.tormelin.mvp.personal2.VipGroupNewViewHolder
import com.tormelin.netprotocol.data.CardModule
import com.tormelin.netprotocol.data.NewCardInfo
import com.tormelin.netprotocol.data.UserVIPCard
import com.tormelin.zone.adapter.AbsPagerAdapter
import com.tormelin.zone.adapter.AbsRecycleViewHolder

class AutoScrollAdapter(context: Context, private val countEndListener: CountEndListener) :
    AbsPagerAdapter<CardModule>() {

    override fun bindPageView(view: View?, data: MutableList<CardModule>?, position: Int) {
        // The holder comes from the tag set in createPageView; a view without that tag is left
        // unbound.
        val holder: AbsRecycleViewHolder<CardModule>? = view?.getTag(R.id.style_view_holder) as? PageViewHolder
        if (holder == null) {
            return
        }
        // The position is stored as the view's plain tag, apart from the keyed holder tag.
        holder.itemView.setTag(position)
        holder.bindData(data?.get(0))
    }

    override fun createPageView(context: Context?): View {
        val view =
            LayoutInflater.from(context).inflate(R.layout.layout_personal_auto_view_item, null, false)
        val pageViewHolder = PageViewHolder(view, countEndListener)
        view.setTag(R.id.style_view_holder, pageViewHolder)
        return view
    }

    class PageViewHolder(contentView: View, val endListener: CountEndListener) :
        AbsRecycleViewHolder<CardModule>(contentView, 0) {
        private val binding: LayoutPersonalAutoViewItemBinding = LayoutPersonalAutoViewItemBinding.bind(contentView)
        private var vipGroupHolder: VipGroupNewViewHolder? = null
        private var personalVipHolder: PersonalVipViewHolder? = null

        /**
         * nPos is not used.
         */
        override fun bindData(data: CardModule?, nPos: Int) {
            if (data == null) {
                return
            }
            vipGroupHolder?.reset()
            personalVipHolder?.reset()

            // newCardInfo takes precedence. userVIPInfo is bound only when newCardInfo is null,
            // and nothing is bound when both are null.
            data.newCardInfo?.let {
                bindVipGroup(it)
            } ?: data.userVIPInfo?.let {
                bindPersonalVip(it)
            }
        }

        private fun bindPersonalVip(data: UserVIPCard) {
            (personalVipHolder ?: PersonalVipViewHolder(binding.vsPersonalVip)).also {
                if (personalVipHolder == null) {
                    personalVipHolder = it
                }
            }.bind(data)
        }

        private fun bindVipGroup(data: NewCardInfo) {
            (vipGroupHolder ?: VipGroupNewViewHolder(binding.vsVipWelfare, endListener)).also {
                if (vipGroupHolder == null) {
                    vipGroupHolder = it
                }
            }.bind(data)
        }

        fun expose() {
            // Uses the same precedence as bindData. A kind whose sub-holder was never created
            // reports nothing.
            val module = data ?: return
            if (module.newCardInfo != null) {
                vipGroupHolder?.expose()
            } else if (module.userVIPInfo != null) {
                personalVipHolder?.expose()
            }
        }
    }

    /**
     * Supplied by the adapter's creator and handed to each VIP group holder its pages create.
     */
    interface CountEndListener{
        fun onCountEnd(isTargetPosition:Boolean)
    }
}
