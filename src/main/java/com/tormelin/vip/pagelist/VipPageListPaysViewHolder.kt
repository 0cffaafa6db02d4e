/*
 * Binds the payment-options row of the VIP page list by passing the wrapper's data, as a list of
 * VipPageItemVo, to a VipPayViewHolder cached in the item view's tag.
 */
package com.tormelin.vip.pagelist

import android.content.Context
import android.view.ViewGroup
import com.tormelin.R
import com.tormelin.vip.entity.VipPageItemWrapper
import com.tormelin.netprotocol.data.VipPageItemVo
import com.tormelin.vip.view.VipPayViewHolder

class VipPageListPaysViewHolder(context: Context?, parent: ViewGroup? = null) :
    VipPageListAdapter.ListItemViewHolder(context, R.layout.layout_vip_pays) {

    override fun bindData(source: VipPageItemWrapper?, position: Int) {
        var viewHolder = itemView.getTag(R.id.style_sub_view_holder) as? VipPayViewHolder
        if (viewHolder == null) {
            viewHolder = VipPayViewHolder(itemView)
            itemView.setTag(R.id.style_sub_view_holder, viewHolder)
        }
        // The as? check only confirms a List; a null source or non-list data gives null, the
        // non-null cast below then throws, and the catch ends binding with no change.
        val payList = source?.data as? List<VipPageItemVo>

        try {
            viewHolder.bind(payList as List<VipPageItemVo>)
        } catch (e: Exception) {
        }
    }


}
