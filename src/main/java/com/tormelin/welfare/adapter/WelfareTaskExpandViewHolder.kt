/*
 * Renders one tappable row in the welfare list. At construction its background view gets a
 * drawable built from two fixed colours and two dp sizes, plus this holder as click listener. A
 * tap passes the holder's bound data to the callback's show-more handler. Exposure sends a
 * tracking event through the same callback.
 */
package com.tormelin.welfare.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import com.tormelin.R
import com.tormelin.analytics.Exposable
import com.tormelin.analytics.SaConst
import com.tormelin.databinding.WelfareItemTaskExpandBinding
import com.tormelin.frame.FrameConst
import com.tormelin.frame.Utils
import com.tormelin.tracking.TrackExtraData
import com.tormelin.welfare.WelfareViewCallBack
import com.tormelin.widgets.GradientDrawableFactory

class WelfareTaskExpandViewHolder(context: Context, val viewCallBack: WelfareViewCallBack) :
    WelfareHolder(context, R.layout.welfare_item_task_expand, null), View.OnClickListener ,
    Exposable {
    var binding: WelfareItemTaskExpandBinding = WelfareItemTaskExpandBinding.bind(itemView)

    init {
        binding.bg.setOnClickListener(this)
        // The last two arguments are dp values converted to pixels when the holder is built, so
        // they scale with screen density.
        binding.bg.background = GradientDrawableFactory.create(
            itemView.context,
            Color.parseColor("#73ffffff"),
            Color.parseColor("#eae8f3"),
            Utils.dpToPx(1f),
            Utils.dpToPx(FrameConst.appContext, 15f)
        )
    }

    override fun expose() {
        // The payload carries a fixed click-content label and is reported under the welfare-expand
        // event id, together with this item's view.
        val extra = TrackExtraData.Builder().extraData.apply {
            clickContent = "展示更多"
        }
        this.viewCallBack.onTrackEvent(itemView, SaConst.welfareExpand.id, extra)
    }

    override fun onClick(v: View?) {
        // Null views are dropped here, so onShowMoreClick only ever receives a real view.
        if (v == null) return
        viewCallBack?.onShowMoreClick(v, data)
    }
}
