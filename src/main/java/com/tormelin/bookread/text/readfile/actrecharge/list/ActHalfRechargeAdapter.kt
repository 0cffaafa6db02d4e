/*
 * RecyclerView adapter that shows charge items in one of two card layouts, chosen by the viewType
 * on each ActHalfRechargeData. Each holder inflates through AsyncRecycleViewHolder2 and delegates
 * binding to a CoinItemHolderImpl created in initView. The act layout differs only in the
 * bound-text styling applied there. Every holder reports exposure through one shared wrapper,
 * which reads the public exposeCallBack at event time. The callback can therefore be set or
 * replaced after holders exist.
 */
package com.tormelin.bookread.text.readfile.actrecharge.list

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.analytics.ExposeCallBack
import com.tormelin.bookread.text.readfile.CoinItemHolderImpl
import com.tormelin.databinding.LayoutChapterPayCoinBundleStyle2Binding
import com.tormelin.frame.inflate.AsyncRecyclerViewStubHolder
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.netprotocol.data.ChargeItem_3707
import com.tormelin.utilfile.view.setTextSizePx
import com.tormelin.widgets.GradientDrawableFactory
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.adapter.AsyncRecycleViewHolder2

class ActHalfRechargeAdapter(
    context: Context
) : AbsRecycleViewAdapter<ActHalfRechargeAdapter.ActHalfRechargeData, AsyncRecycleViewHolder2<ActHalfRechargeAdapter.ActHalfRechargeData, AsyncRecyclerViewStubHolder<ActHalfRechargeAdapter.ActHalfRechargeData>>>(
    context
) {
    companion object {
        private const val VIEW_TYPE_NORMAL = 0
        /**
         * onCreateViewHolder tests only VIEW_TYPE_ACT; any other viewType, NORMAL included, gets
         * the plain layout.
         */
        private const val VIEW_TYPE_ACT = 1
    }

    var exposeCallBack: ExposeCallBack<ActHalfRechargeData>? = null

    private val exposeCallBackWrapper = object : ExposeCallBack<ActHalfRechargeData>() {
        override fun onExpose(view: View?, data: ActHalfRechargeData?) {
            exposeCallBack?.onExpose(view, data)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return try {
            // Falls back to the base view type when the item is null or the lookup throws, e.g.
            // for a position outside items.
            items[position]?.viewType ?: super.getItemViewType(position)
        } catch (e: Throwable) {
            super.getItemViewType(position)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AsyncRecycleViewHolder2<ActHalfRechargeData, AsyncRecyclerViewStubHolder<ActHalfRechargeData>> {
        return if (viewType == VIEW_TYPE_ACT) {

            // Act items use the _act layout, and act = true makes initView apply the darker, bold,
            // larger bound text.
            AsyncRecycleViewHolder2(
                context,
                R.layout.layout_chapter_pay_coin_bundle_style_2_act,
                -1,
                Utils.dpToPxCtx(62f),
                false,
                ActHalfViewHolderImpl(exposeCallBackWrapper, act = true)
            )
        } else {
            AsyncRecycleViewHolder2(
                context,
                R.layout.layout_chapter_pay_coin_bundle_style_2,
                -1,
                Utils.dpToPxCtx(62f),
                false,
                ActHalfViewHolderImpl(exposeCallBackWrapper)
            )
        }
    }

    class ActHalfViewHolderImpl(
        private val exposeCallBack: ExposeCallBack<ActHalfRechargeData>,
        val act: Boolean = false,
) : AsyncRecyclerViewStubHolder<ActHalfRechargeData>(0) {

        private var binding: LayoutChapterPayCoinBundleStyle2Binding? = null
        private var coinItemHolder: CoinItemHolderImpl? = null

        /**
         * Null data is ignored, and nothing is bound until initView has created coinItemHolder.
         */
        override fun bindData2(view: View?, data: ActHalfRechargeData?) {
            data ?: return
            val item = data.chargeItem
            coinItemHolder?.bind(item)
        }

        override fun onExposed() {
            // Exposure is skipped until initView has stored the binding, so a holder that is not
            // yet inflated reports nothing.
            binding ?: return
            exposeCallBack.onExpose(binding!!.root, data)
        }

        override fun initView(view: View) {
            val binding = LayoutChapterPayCoinBundleStyle2Binding.bind(view)
            binding.coinIconImg.setImageResource(R.drawable.icon_chapter_pay_coin)
            binding.boundIconImg.setImageResource(R.drawable.icon_chapter_pay_gift)
            binding.freeCardImg.setImageResource(R.drawable.icon_free_card_charge)
            val drawable = GradientDrawableFactory.create(
                context2,
                Color.WHITE,
                0,
                0,
                Utils.getWidthRatioPixels(8f)
            )
            binding.bg.background = drawable
            // Act cards show the bound and coin text at 17sp, converted to pixels with the
            // application context. The bound text is also bold and dark. Normal cards only use a
            // lighter bound colour.
            if (act) {
                binding.boundTv.setTextColor(Color.parseColor("#333333"))
                binding.boundTv.setTextSizePx(com.tormelin.frame.Utils.spToPx(ApplicationInit.appContext, 17f))
                binding.boundTv.paint.isFakeBoldText = true
                binding.coinTv.setTextSizePx(com.tormelin.frame.Utils.spToPx(ApplicationInit.appContext, 17f))
            } else {
                binding.boundTv.setTextColor(Color.parseColor("#666666"))
            }

            this.binding = binding

            // The coin holder is reset right after creation, before its first bind.
            coinItemHolder = CoinItemHolderImpl(view).apply {
                onReset()
            }
        }

        override fun onDayModeChanged() {
            // Releases the coin holder but keeps the reference, so a later bindData2 still calls
            // into the released holder.
            coinItemHolder?.release()
        }
    }

    /**
     * viewType picks the layout in onCreateViewHolder, and chargeItem is what bindData2 passes to
     * the coin holder.
     */
    class ActHalfRechargeData(
        val viewType: Int,
        @JvmField val chargeItem: ChargeItem_3707
    )
}
