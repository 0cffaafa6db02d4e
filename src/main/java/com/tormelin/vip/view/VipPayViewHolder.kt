/*
 * Shows the VIP purchase options as a horizontal list beside a rule text with a small pink bullet,
 * and reports analytics for the options on screen. init must run first: it finds the views, builds
 * the rule text span and sets up the RecyclerView with its layout manager, spacing, scroll
 * listener and a ListAdapter. onBind then hands the list to that adapter, scrolls back to the
 * start and posts an exposure pass. Another exposure pass runs each time scrolling comes to rest.
 * Each ItemViewHolder fills one option's badge, prices and per-day price, and a click on it starts
 * payment through the option's ndaction.
 */
package com.tormelin.vip.view

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.analytics.EventReporter
import com.tormelin.analytics.Exposable
import com.tormelin.analytics.SaConst
import com.tormelin.common.view.ViewHelper
import com.tormelin.databinding.LayoutVipPayItemBinding
import com.tormelin.frame.FrameConst
import com.tormelin.frame.pay.PayUtils
import com.tormelin.frameutil.ActionFactory
import com.tormelin.frameutil.FlingExit
import com.tormelin.frameutil.FormatStringUtils
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.frameutil.SpanHelper
import com.tormelin.localprice.LocalPriceHelper
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.netprotocol.data.VipPageItemVo
import com.tormelin.pay.PayHelper
import com.tormelin.span.VerticalImageSpan
import com.tormelin.utilfile.view.BindViewHolder
import com.tormelin.utilfile.view.setVisible
import com.tormelin.vip.entity.decodeSensorsData
import com.tormelin.widgets.GradientDrawableFactory
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.adapter.AbsRecycleViewHolder
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper
import com.tormelin.zone.ndaction.NdAction
import com.tormelin.zone.ndaction.RequestPayNdAction

class VipPayViewHolder(view: View) : BindViewHolder<List<VipPageItemVo>>(view) {

    var recyclerView: RecyclerView? = null
    /**
     * Created once in init and kept for every later onBind; it is null until init has run, so an
     * earlier onBind binds nothing.
     */
    var adapter: ListAdapter? = null
    var ruleTextView: TextView? = null

    override fun init() {
        recyclerView = itemView.findViewById(R.id.recycler_view)
        ruleTextView = itemView.findViewById(R.id.rule_tv)

        val text = ResourceExtractor.getString(R.string.special_vip_explain)
        val drawable = GradientDrawableFactory.create(
            itemView.context,
            Color.parseColor("#fb5a9c"), 0, 0, Utils.dpToPxCtx(2f)
        )
        // Bounds are set by hand to 3dp by 8dp because an ImageSpan draws the drawable at its
        // bounds.
        drawable.setBounds(
            0,
            0,
            com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 3.0f),
            com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 8.0f)
        )
        // The span below covers indices 0 to 10, so this prefix and that end index must change
        // together; the two spaces leave a gap between the bullet and the text.
        val s = "<left_img>  " + text
        val ss = SpannableString(s)
        // the leading "<left_img>" placeholder (10 chars) is drawn as the bullet drawable
        ss.setSpan(
            VerticalImageSpan(drawable),
            0,
            10,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ruleTextView?.text = ss


        recyclerView!!.let {
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // 0 is RecyclerView.SCROLL_STATE_IDLE, so exposure is reported only once
                    // scrolling settles. Every other state sets FlingExit.isFlinging.
                    if (newState == 0) {
                        exposeVisibleItems()
                    } else {
                        FlingExit.isFlinging = true
                    }
                }
            })

            it.layoutManager =
                LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            val spacePx = ResourceExtractor.getDimension(R.dimen.vip_page_content_padding).toInt()
            it.addItemDecoration(
                SpacesItemDecoration(
                    spacePx,
                    ResourceExtractor.getDimension(R.dimen.vip_page_content_pay_item_margin).toInt()
                )
            )

            adapter = ListAdapter(itemView.context)
            it.adapter = adapter
        }
    }


    override fun onBind() {
        // Binds only when both the list and its data exist; an empty list hides the RecyclerView
        // but is still passed to the adapter.
        recyclerView?.let {holder->
            data?.let {
                holder.setVisible( it.isNotEmpty())
                adapter?.setDataArray(it)
                // Returns to the first item, the one bindData marks as selected, since a reused
                // holder may keep an earlier scroll offset.
                holder.scrollToPosition(0)
                // Posted so exposure runs after the new items are laid out; run at once, it could
                // still see the previous children.
                FrameConst.post(holder) { exposeVisibleItems() }
            }
        }
    }


    /**
     * Called after each bind and whenever scrolling goes idle; does nothing while recyclerView is
     * null.
     */
    fun exposeVisibleItems(){
        recyclerView?.let { AbsRecycleViewHelper.exposeVisibleItems(it) }
    }

    class ListAdapter(context: Context) :
        AbsRecycleViewAdapter<VipPageItemVo, ItemViewHolder>(context) {

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemViewHolder {
            // Inflating with a null parent means the XML root's layout parameters are not applied
            // at this point.
            val itemView = View.inflate(context, R.layout.layout_vip_pay_item, null)
            val holder = ItemViewHolder(itemView)
            return holder
        }
    }

    class ItemViewHolder(itemView: View) : AbsRecycleViewHolder<VipPageItemVo>(itemView, 0),
        Exposable {
        val binding = LayoutVipPayItemBinding.bind(itemView)
        override fun bindData(data: VipPageItemVo?, position: Int) {
            data ?: return

            // The item id parsed from the ndaction is passed to every
            // LocalPriceHelper.getPriceText call below.
            val localProductId =
                RequestPayNdAction.getItemId(NdAction.Entity.parse(data.ndaction, null))

            // Only the first option shows as selected, and clicking does not move the selection
            // here.
            val isDefault = position == 0
            binding.payLayout.isSelected = isDefault

            // A null or empty cornerMark hides the badge, and its text is set only when the badge
            // is shown.
            val cornerHidden = data.cornerMark.isNullOrEmpty()
            binding.cornerMarkTv.setVisible(!cornerHidden)
            if (!cornerHidden) {
                binding.cornerMarkTv.text = data.cornerMark
            }

            binding.itemTypeTv.text = data.itemType

            // The price text gets 1.5x size and bold type over its whole length.
            val priceStyle = SpanHelper.SpanStyle(0)
            priceStyle.relativeSize = 1.5f
            priceStyle.style = Typeface.BOLD
            binding.priceTv.text = SpanHelper.applyStyleToAll(
                LocalPriceHelper.getPriceText(
                    data.priceText,
                    localProductId,
                    0,
                    data.priceTextFloat,
                    data.actualPriceYuan
                ),
                priceStyle
            )
            binding.originalPriceTv.apply {
                paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                text = LocalPriceHelper.getPriceText(
                    data.originalPriceText,
                    localProductId,
                    0,
                    data.originalPriceTextFloat,
                    data.actualPriceYuan
                )
            }
            // Per-day price is the total price divided by days, or 0 when days is 0 so nothing
            // divides by zero; for example, 30 over 30 days gives 1.
            val dayPriceFloat = if (data.days == 0) 0f else data.priceTextFloat / data.days
            val dayPriceText = FormatStringUtils.formatDecimal(dayPriceFloat.toDouble(), 2)
            val dayPriceLocalText = LocalPriceHelper.getPriceText(
                "",
                localProductId,
                0,
                dayPriceFloat,
                data.actualPriceYuan
            )
            // If no local per-day price text comes back, the plain decimal fills
            // vip_good_dayprice; otherwise the local text fills vip_good_dayprice_new.
            binding.dayPriceTv.text = if (dayPriceLocalText.isNullOrEmpty()) FormatStringUtils.formatWithLocale(
                null,
                ResourceExtractor.getString(R.string.vip_good_dayprice),
                dayPriceText
            ) else
                FormatStringUtils.formatWithLocale(
                    null,
                    ResourceExtractor.getString(R.string.vip_good_dayprice_new),
                    dayPriceLocalText
                )
            // The pay success handler and the pending element id are set before the action runs,
            // so they are in place for the payment it starts.
            binding.payLayout.setOnClickListener {
                PayUtils.setPaySuccessListener(PayHelper.defaultPayHandler)
                RequestPayNdAction.pendingElementId = SaConst.VipPay.POSITION
                ActionFactory.executeAction(it, data.ndaction)
            }
        }

        /**
         * Reports nothing for items without an ndaction or without decoded sensors data.
         */
        override fun expose() {
            val data = data ?: return
            if (data.ndaction.isNullOrEmpty()) return
            val sensorsData = data.decodeSensorsData()
            if (sensorsData.isNullOrEmpty()) return
            EventReporter.reportDefaultElement(itemView, sensorsData)
        }

    }
}
