/*
 * Supplies the indicator rows for a list of CardModule entries, each inflated from one layout,
 * whose only visible state is whether it is selected. Binding compares each row's position with
 * selectPosition, which is not declared here, so changing that value and rebinding the rows moves
 * the highlight.
 */
package com.tormelin.mvp.personal2.autoscroll

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tormelin.R
import com.tormelin.netprotocol.data.CardModule
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.adapter.AbsRecycleViewHolder

class AutoScrollIndicatorAdapter(context: Context) : AbsRecycleViewAdapter<CardModule, AutoScrollIndicatorAdapter.ViewHolder>(context) {
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // If selectPosition is 2, only the third row is selected; a value outside the list selects
        // none.
        var currentSelectPosition = selectPosition == position
        // Setting the flag on every bind, including false, clears a highlight left on a recycled
        // view.
        holder.itemView.isSelected = currentSelectPosition
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because the list attaches the returned view itself.
        val view =  LayoutInflater.from(context).inflate(R.layout.layout_personal_auto_view_indicator_item, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View)  : AbsRecycleViewHolder<Any>(itemView, 0) {
        override fun bindData(data: Any?, position: Int) {
            val any = data as CardModule?
        }

        fun bind(module: CardModule?, position: Int) {

        }
    }
}
