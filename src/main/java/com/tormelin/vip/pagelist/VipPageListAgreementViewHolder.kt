/*
 * Binds the agreement row of the VIP page list by handing its item view to a VipProtocolViewHolder
 * kept in a view tag; no list data is passed on.
 */
package com.tormelin.vip.pagelist

import android.content.Context
import android.view.ViewGroup
import com.tormelin.R
import com.tormelin.vip.entity.VipPageItemWrapper
import com.tormelin.vip.view.VipProtocolViewHolder

class VipPageListAgreementViewHolder(context: Context?, parent: ViewGroup? = null) :
    VipPageListAdapter.ListItemViewHolder(context, R.layout.layout_vip_protocol) {

    override fun bindData(source: VipPageItemWrapper?, position: Int) {
        // The sub-holder is cached under this tag, so a recycled row builds it only once.
        var viewHolder = itemView.getTag(R.id.style_sub_view_holder) as? VipProtocolViewHolder
        if (viewHolder == null) {
            viewHolder = VipProtocolViewHolder(itemView)
            itemView.setTag(R.id.style_sub_view_holder, viewHolder)
        }
        viewHolder.bind(null)
    }


}
