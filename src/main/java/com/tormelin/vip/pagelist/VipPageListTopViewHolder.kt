/*
 * Binds the header row of the VIP page list by casting the wrapper's data to VipPageVo and passing
 * it to a VipPageTopViewHolder cached in the item view's tag.
 */
package com.tormelin.vip.pagelist

import android.content.Context
import android.view.ViewGroup
import com.tormelin.R
import com.tormelin.netprotocol.data.VipPageVo
import com.tormelin.vip.entity.VipPageItemWrapper
import com.tormelin.vip.view.VipPageTopViewHolder

class VipPageListTopViewHolder(context: Context?, parent: ViewGroup? = null) :
    VipPageListAdapter.ListItemViewHolder(context, R.layout.layout_vip_page_top_view) {

    override fun bindData(source: VipPageItemWrapper?, position: Int) {
        var viewHolder = itemView.getTag(R.id.style_sub_view_holder) as? VipPageTopViewHolder
        if (viewHolder == null) {
            viewHolder = VipPageTopViewHolder(itemView)
            itemView.setTag(R.id.style_sub_view_holder, viewHolder)
        }
        // A null source, or data of any other type, reaches bind as null.
        val vipPageVo = source?.data as? VipPageVo
        viewHolder.bind(vipPageVo)
    }

}
