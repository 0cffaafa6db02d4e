/*
 * Shows a member's avatar, avatar frame, name and description, plus a VIP icon that is hidden for
 * free members and otherwise switches between active and expired artwork.
 */
package com.tormelin.vip.view

import android.view.View
import com.tormelin.R
import com.tormelin.databinding.LayoutVipMemberBinding
import com.tormelin.utilfile.view.BindViewHolder
import com.tormelin.utilfile.view.setVisible
import com.tormelin.vip.entity.VipMemberInfo

class VipMemberViewHolder(view: View) : BindViewHolder<VipMemberInfo>(view) {

    var binding:LayoutVipMemberBinding? = null

    /**
     * The binding exists only after init, and onBind returns early while either it or the data is
     * null.
     */
    override fun init() {
        binding = LayoutVipMemberBinding.bind(itemView)
    }

    override fun onBind() {
        val data = data ?: return
        val binding = binding ?: return
        binding.avatarView.setHeadUrl(data.memberFace)
        binding.avatarView.setHeadFrameUrl(data.memberFaceBoxUrl)
        binding.tvName.text = data.memberName
        binding.tvDesc.text = data.memberText
        val isFreeState = data.isFree()
        binding.ivVipIcon.setVisible(!isFreeState)
        if(!isFreeState) {
            binding.ivVipIcon.setImageResource(if (data.isVipActive()) R.drawable.vip_member_icon else R.drawable.vip_member_icon_expired)
        }

    }
}
