/*
 * Abstract RecyclerView adapter for ChargeItem_3707 rows that leaves holder construction to
 * subclasses. Before the base bind runs, it copies into each holder a position-zero highlight flag
 * and the shared exposure callback. Each ItemViewHolder lazily creates one
 * ActRechargeItemViewHolder and caches it in the item view's tag under R.id.style_sub_view_holder.
 * Binding and exposure both reuse that cached sub-holder.
 */
package com.tormelin.bookread.text.readfile.actrecharge.list

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.tormelin.R
import com.tormelin.analytics.Exposable
import com.tormelin.netprotocol.data.ChargeItem_3707
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.adapter.AbsRecycleViewHolder
import com.tormelin.zone.adapter.creator.ViewHolderExposeCallBack

abstract class ActRechargeListAdapter(context: Context) :
    AbsRecycleViewAdapter<ChargeItem_3707, ActRechargeListAdapter.ItemViewHolder>(context) {

    /**
     * Copied into a holder only when that holder is bound, so reassigning it reaches on-screen
     * holders only at their next bind.
     */
    var exposeCallBack: ViewHolderExposeCallBack<ItemViewHolder>? = null

    var firstItemHighlight: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return createItemViewHolder()
    }

    override fun onBindViewHolder(
        holder: ItemViewHolder?,
        item: ChargeItem_3707?,
        position: Int,
        subPosition: Int
    ) {
        holder?.apply {
            // Only position 0 is flagged, and only while firstItemHighlight is true; it is set
            // before the base bind call so the flag is already in place when that call runs.
            firstItem = position == 0 && firstItemHighlight
        }
        holder?.exposeCallBack = exposeCallBack
        super.onBindViewHolder(holder, item, position, subPosition)
    }

    abstract fun createItemViewHolder(): ItemViewHolder

    open class ItemViewHolder(itemView: View) :
        AbsRecycleViewHolder<ChargeItem_3707>(itemView, 0), Exposable {

        var firstItem: Boolean = false

        var exposeCallBack: ViewHolderExposeCallBack<ItemViewHolder>? = null

        override fun bindData(item: ChargeItem_3707?, position: Int) {
            if (item == null) {
                return
            }
            bindSubHolder(item)
        }

        fun getSubViewHolder(): ActRechargeItemViewHolder {
            val tag = itemView.getTag(R.id.style_sub_view_holder)
            // Reuses the sub-holder stored in the tag when there is one; otherwise it builds one
            // and stores it, so later binds and expose calls share the same instance.
            val holder = tag as? ActRechargeItemViewHolder ?: (ActRechargeItemViewHolder(itemView)
                .apply {
                    itemView.setTag(R.id.style_sub_view_holder, this)
                })

            // Refreshed on every lookup because a recycled view can move between position 0 and
            // other positions.
            holder.horizontal = firstItem
            return holder
        }

        fun bindSubHolder(data: ChargeItem_3707): ActRechargeItemViewHolder {
            val holder = getSubViewHolder()
            bindItemData(data, holder)
            return holder
        }

        open fun bindItemData(
            data: ChargeItem_3707,
            dataViewHolder: ActRechargeItemViewHolder,
        ) {
            dataViewHolder.bind(data)
        }

        override fun expose() {
            exposeCallBack?.onExpose(this)
            getSubViewHolder().exposeItem()
        }

    }

}
