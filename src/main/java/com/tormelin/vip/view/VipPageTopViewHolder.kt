/*
 * Binds the VIP page header. init binds the layout, pushes its content below the navigation-bar
 * padding and creates the member and benefits sub-holders once. Each bind then converts the page
 * data to member info and passes its benefits to the benefits holder.
 */
package com.tormelin.vip.view

import android.view.View
import com.tormelin.R
import com.tormelin.common.SmartBarUtils
import com.tormelin.databinding.LayoutVipPageTopViewBinding
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.netprotocol.data.VipPageVo
import com.tormelin.utilfile.view.BindViewHolder
import com.tormelin.vip.entity.toMemberInfo

class VipPageTopViewHolder(view: View) : BindViewHolder<VipPageVo>(view) {
    private var binding: LayoutVipPageTopViewBinding? = null
    private var memberHolder: VipMemberViewHolder? = null
    private var powerHolder: VipPowerAsyncViewHolder? = null

    override fun init() {
        val binding = LayoutVipPageTopViewBinding.bind(itemView)
        this.binding = binding
        // The top padding is the navigation-bar padding plus the layout's own top dimension, so
        // the content clears the bar.
        binding.clContent.setPadding(
            0,
            SmartBarUtils.getNavigationBarPaddingTop(itemView.context) + ResourceExtractor.getDimension(R.dimen.vip_page_layout_top_content_padding_top).toInt(),
            0,
            0
        )
        memberHolder = VipMemberViewHolder(binding.layoutMember.root)
        powerHolder = VipPowerAsyncViewHolder(binding.avsVipPower)

    }

    override fun onBind() {
        val binding = binding ?: return
        val data = data ?: return
        // The !! holds because init sets both holders together with binding, and a null binding
        // has already returned.
        memberHolder!!.bind(toMemberInfo(data))
        powerHolder!!.setData2(data.benefits)
    }
}
