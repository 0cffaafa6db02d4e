/*
 * Shows a user VIP card inside a view stub. initView creates the binding from the inflated view.
 * bindData fills in the title, icon, subtitle and button text and sets the click action, but only
 * once a binding exists. expose reports an exposure event for the card's root view.
 */
package com.tormelin.mvp.personal2.autoscroll

import android.view.View
import android.view.ViewStub
import com.tormelin.R
import com.tormelin.analytics.EventReporter
import com.tormelin.bookshelf.ViewStubHolder
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.databinding.LayoutPersonalVipViewBinding
import com.tormelin.frameutil.ActionFactory
import com.tormelin.netprotocol.data.UserVIPCard

class PersonalVipViewHolder(viewStub: ViewStub) : ViewStubHolder<UserVIPCard>(viewStub) {
    /**
     * Stays null until initView runs with a non-null view.
     */
    var binding: LayoutPersonalVipViewBinding? = null

    override fun initView(view: View?) {
        if (view == null) {
            return
        }
        binding = LayoutPersonalVipViewBinding.bind(view)
    }

    override fun bindData(view: View?, data: UserVIPCard?) {
        // Nothing is bound until initView has produced a binding.
        val viewBinding = binding ?: return
        if (data == null) {
            return
        }
        viewBinding.content.text = data.title
        DrawablePulloverFactory.createDrawablePullover()
            .pullForImageView(data.iconUrl, R.drawable.vip_member_icon, viewBinding.ivVipIcon)
        viewBinding.otherContent.text = data.subTitle
        viewBinding.goText.text = data.btnName
        // The listener is replaced on each bind, so a click runs the action of the card bound
        // last.
        viewBinding.root.setOnClickListener {
            ActionFactory.executeAction(it, data.ndAction)
            // Uses the same label as expose, so clicks and exposures are reported under one type.
            EventReporter.reportTypeClick(it, "VIP引导")
        }
    }

    fun expose() {
        // Before initView has run, this passes a null root to the reporter.
        EventReporter.reportTypeExposure(binding?.root, "VIP引导")
    }

}
