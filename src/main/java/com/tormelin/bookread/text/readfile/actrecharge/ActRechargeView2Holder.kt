/*
 * Shows a titled recharge zone as a two-column grid of charge items with a countdown, built on an
 * async view stub. initView binds the layout and attaches the lazily created grid manager, item
 * gap decoration and adapter. bindData2 then fills the title, countdown and list from an
 * ActRechargeInfo, or hides the whole root when the filtered item list is empty. The grid's span
 * lookup and the item types both use the same odd-count rule, so the first item is both full width
 * and tagged type 1. The listener and callback fields must be set before initView, which copies
 * their current values into the adapter.
 */
package com.tormelin.bookread.text.readfile.actrecharge

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.tormelin.ApplicationInit
import com.tormelin.analytics.ExposeCallBack
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator
import com.tormelin.bookread.text.readfile.actrecharge.bean.ActRechargeInfo
import com.tormelin.bookread.text.readfile.actrecharge.list.ActHalfRechargeAdapter
import com.tormelin.common.view.CountdownView
import com.tormelin.databinding.LayoutActRechargeViewBinding
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frame.inflate.AsyncViewStubHolder
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.netprotocol.data.ChargeItem_3707
import com.tormelin.setting.SettingContent
import com.tormelin.utilfile.view.setVisible
import com.tormelin.utils.ActiveExposeHelper
import com.tormelin.widgets.CustomCountDowView
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper
import java.lang.ref.WeakReference

class ActRechargeView2Holder(
    viewStub: AsyncViewStub,
    val chargeFilter: Boolean = false,
) : AsyncViewStubHolder<ActRechargeInfo>(viewStub) {

    /**
     * Null until initView binds the inflated view; every callback that needs views returns early
     * while it is still null.
     */
    private var binding: LayoutActRechargeViewBinding? = null
    /**
     * Created on first use from context2; the span lookup below reads its itemCount to decide the
     * first item's width.
     */
    private val adapter: ActHalfRechargeAdapter by lazy {
        ActHalfRechargeAdapter(context2)
    }
    @JvmField
    var itemClickListener: View.OnClickListener? = null
    @JvmField
    var exposeCallBack: ExposeCallBack<ActHalfRechargeAdapter.ActHalfRechargeData>? = null

    private val layoutManager: GridLayoutManager by lazy {
        GridLayoutManager(context2, 2, GridLayoutManager.VERTICAL, false).also {
            it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // With an odd item count the first item takes the whole row
                override fun getSpanSize(position: Int): Int {
                    // Example: 5 items put item 0 alone on a row with 2 spans, then rows [1,2] and
                    // [3,4]; with 4 items every position takes 1 span.
                    return if (position == 0 && adapter.itemCount % 2 == 1) it.spanCount else 1
                }
            }
        }
    }

    /**
     * Applies chargeFilter through getDisplayItems, so the result can be empty even when
     * isDataValid accepted non-empty zoneItems.
     */
    private fun getChargeItems(info: ActRechargeInfo?): List<ChargeItem_3707>? {
        return info?.getDisplayItems(chargeFilter)
    }

    @JvmField
    var countDownListener: CountdownView.CountDownListener<CustomCountDowView>? = null

    /**
     * Either positive value counts; nulls fall back to 0, so actLeftTime 0 with surplusSeconds 30
     * gives true and both null gives false.
     */
    fun hasCountdown(info: ActRechargeInfo?): Boolean {
        return ((info?.activeData?.actLeftTime
            ?: 0) > 0) || ((info?.surplusSeconds ?: 0) > 0)
    }

    override fun onExposed() {
        val binding = binding ?: return
        ActiveExposeHelper.expose(data?.activeData, binding.countDownView)
        AbsRecycleViewHelper.exposeVisibleItems(binding.recyclerView)
    }

    /** The shop left: the list lets its items go. */
    override fun onDestroy() {
        val binding = binding ?: return
        AbsRecycleViewHelper.releaseRecyclerView(binding.recyclerView)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshAdapter() {
        adapter.notifyDataSetChanged()
    }


    override fun isDataValid(data: ActRechargeInfo?) = !data?.zoneItems.isNullOrEmpty()

    override fun initView(view: View) {
        binding = LayoutActRechargeViewBinding.bind(view).also {
            it.recyclerView.layoutManager = layoutManager
            it.recyclerView.addItemDecoration(
                SimpleHGapItemDecorator(
                    0,
                    Utils.dpToPxCtx(9f),
                    0,
                ).also {
                    // Rows are spaced 8dp apart, alongside the 9dp passed as the second
                    // constructor value.
                    it.verticalGap = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 8f)
                },
            )
            it.recyclerView.adapter = adapter
            WeakReference(it.recyclerView)
        }
        // The field values held at this moment are passed, so listeners assigned after initView do
        // not reach the adapter.
        adapter.setItemClickListener(itemClickListener)
        adapter.exposeCallBack = exposeCallBack
    }

    override fun onDayModeChanged() {
        val binding = binding ?: return
        // The mask shows only outside day mode; the visible rows are then refreshed so they redraw
        // for the new mode.
        val visible = !SettingContent.getInstance().isDayMode()
        binding.viewMask.setVisible(visible)
        AbsRecycleViewHelper.refreshVisibleItems(binding.recyclerView)
    }

    override fun bindData2(view: View?, data: ActRechargeInfo?) {
        if (data == null) return
        val binding = binding ?: return
        val items = getChargeItems(data)
        if (items.isNullOrEmpty()) {
            binding.root.setVisible(false)
        } else {
            binding.root.setVisible(true)
            binding.tvTitle.text = data.zoneName
            // With activeData the helper drives the countdown view; without it the view is shown
            // and started from remainingMillis.
            data.activeData?.let {
                ActiveExposeHelper.bindCountdown(it, binding.countDownView)
            } ?: run {
                binding.countDownView.setVisible(true)
                binding.countDownView.startCountdown(data.remainingMillis)
            }
            // Runs after the branch above, so when neither time is positive the countdown is
            // stopped and hidden even if it was just started.
            if (hasCountdown(data)) {
                binding.countDownView.setOnCountdownListener(1000, countDownListener)
            } else {
                binding.countDownView.cancelTick()
                binding.countDownView.setVisible(false)
            }

            // Same parity as the span lookup: with 3 items, item 0 gets type 1 and fills a row,
            // while items 1 and 2 get type 0 and share the next row.
            val firstItemHighlight = items.size % 2 == 1
            val list = items.mapIndexed { index, item ->
                if (index == 0 && firstItemHighlight) {
                    ActHalfRechargeAdapter.ActHalfRechargeData(
                        1,
                        item,
                    )
                } else {
                    ActHalfRechargeAdapter.ActHalfRechargeData(
                        0,
                        item,
                    )
                }
            }

            adapter.setDataArray(list)
        }
    }

}
