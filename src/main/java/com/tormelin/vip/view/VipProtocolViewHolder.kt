/*
 * Shows the VIP agreement panel: init binds the layout, and each onBind builds a fresh
 * VipAgreementViewHolder on the panel root and binds it with the context, without reading the
 * String data.
 */
package com.tormelin.vip.view

import android.view.View
import com.tormelin.databinding.LayoutVipProtocolBinding
import com.tormelin.pay.VipAgreementViewHolder
import com.tormelin.utilfile.view.BindViewHolder

class VipProtocolViewHolder(view: View) :
    BindViewHolder<String>(view) {
    var binding: LayoutVipProtocolBinding? = null

    override fun init() {
        binding = LayoutVipProtocolBinding.bind(itemView)
    }

    override fun onBind() {
        binding?.let {
            val vipAgreementViewHolder = VipAgreementViewHolder(it.agreementPanel.root)
            vipAgreementViewHolder.bind(itemView.context)
        }
    }
}
