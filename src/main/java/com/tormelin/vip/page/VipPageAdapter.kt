/*
 * Supplies one VipPageHolder per VIP channel, each built from layout_vip_page and given the shared
 * page host.
 */
package com.tormelin.vip.page

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tormelin.R
import com.tormelin.vip.entity.VipChannelInfo
import com.tormelin.zone.adapter.AbsRecycleViewAdapter

class VipPageAdapter(context: Context, val pageHost:VipPageHost) :
    AbsRecycleViewAdapter<VipChannelInfo, VipPageHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): VipPageHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.layout_vip_page, parent, false)
        return VipPageHolder(view,pageHost)
    }

    override fun onBindViewHolder(holder: VipPageHolder, i: Int) {
        super.onBindViewHolder(holder, i)
        // Runs after the base bind, so the item view's tag always holds the position it was last
        // bound at.
        holder.itemView.tag = i
    }
}
