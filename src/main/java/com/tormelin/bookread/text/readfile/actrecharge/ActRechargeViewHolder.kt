/*
 * Abstract base for a titled recharge zone shown as a two-column grid with a countdown, filled
 * from an ActRechargeInfo. Subclasses supply the adapter through createAdapter and may replace the
 * decoration or the item selection through createItemDecoration and getChargeItems. initView
 * attaches the lazily built grid manager, decoration and adapter to the bound layout. bindData2
 * then sets the title and countdown and hands the items over, after marking on both the decoration
 * and the adapter whether the first item stands alone. autoHide decides whether the night-mode
 * mask may appear.
 */
package com.tormelin.bookread.text.readfile.actrecharge

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.tormelin.bookread.text.readfile.actrecharge.bean.ActRechargeInfo
import com.tormelin.bookread.text.readfile.actrecharge.list.ActRechargeItemDecoration
import com.tormelin.bookread.text.readfile.actrecharge.list.ActRechargeListAdapter
import com.tormelin.common.view.CountdownView
import com.tormelin.databinding.LayoutActRechargeViewBinding
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frame.inflate.AsyncViewStubHolder
import com.tormelin.netprotocol.data.ChargeItem_3707
import com.tormelin.setting.SettingContent
import com.tormelin.utilfile.view.setVisible
import com.tormelin.utils.ActiveExposeHelper
import com.tormelin.widgets.CustomCountDowView
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper
import com.tormelin.zone.adapter.creator.ViewHolderExposeCallBack

abstract class ActRechargeViewHolder(
    viewStub: AsyncViewStub,
    private val chargeFilter: Boolean = false,
    private val autoHide: Boolean = true,
) : AsyncViewStubHolder<ActRechargeInfo>(viewStub) {

    /**
     * Always passes autoHide as true.
     */
    constructor(viewStub: AsyncViewStub, chargeFilter: Boolean = false) : this(viewStub, chargeFilter, true)

    private var binding: LayoutActRechargeViewBinding? = null
    /**
     * Built by the subclass's createAdapter on first access, whether that comes from initView or
     * from the span lookup.
     */
    protected val adapter: ActRechargeListAdapter by lazy { createAdapter() }
    private val layoutManager: GridLayoutManager by lazy {
        GridLayoutManager(context2, 2, GridLayoutManager.VERTICAL, false).also {
            it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // With an odd item count the first item takes the whole row
                override fun getSpanSize(position: Int): Int {
                    // Example: 5 items make position 0 span both columns, leaving rows [1,2] and
                    // [3,4]; with 4 items every position keeps 1 span.
                    return if (position == 0) {
                        if (adapter.itemCount % 2 == 1) {
                            it.spanCount
                        } else {
                            1
                        }
                    } else {
                        1
                    }
                }
            }
        }
    }
    /**
     * Lazy, so an override of createItemDecoration runs only when initView or bindData2 first
     * touches this property.
     */
    protected val itemDecoration: ActRechargeItemDecoration by lazy { createItemDecoration() }
    open fun createItemDecoration(): ActRechargeItemDecoration {
        return ActRechargeItemDecoration()
    }

    @JvmField
    var itemClickListener: View.OnClickListener? = null
    @JvmField
    var exposeCallBack: ViewHolderExposeCallBack<ActRechargeListAdapter.ItemViewHolder>? = null

    /**
     * Reads the adapter's items property on each access instead of keeping a list of its own.
     */
    val currentItems: MutableList<ChargeItem_3707>?
        get() = adapter.items

    /**
     * The default applies chargeFilter; the result can be empty even when isDataValid accepted
     * non-empty zoneItems, and bindData2 then hides the root.
     */
    protected open fun getChargeItems(info: ActRechargeInfo?): MutableList<ChargeItem_3707>? {
        return info?.getDisplayItems(chargeFilter)
    }

    /**
     * Either positive value counts; nulls fall back to 0, so actLeftTime 0 with surplusSeconds 30
     * gives true.
     */
    private fun hasCountdown(info: ActRechargeInfo?): Boolean {
        return ((info?.activeData?.actLeftTime
            ?: 0) > 0) || ((info?.surplusSeconds ?: 0) > 0)
    }

    @JvmField
    var countDownListener: CountdownView.CountDownListener<CustomCountDowView>? = null


    abstract fun createAdapter(): ActRechargeListAdapter

    override fun onExposed() {
        val binding = binding ?: return
        ActiveExposeHelper.expose(data?.activeData, binding.countDownView)
        AbsRecycleViewHelper.exposeVisibleItems(binding.recyclerView)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshAdapter() {
        adapter.notifyDataSetChanged()
    }

    override fun isDataValid(data: ActRechargeInfo?) = !data?.zoneItems.isNullOrEmpty()

    override fun initView(view: View) {
        binding = LayoutActRechargeViewBinding.bind(view).also {
            it.recyclerView.layoutManager = layoutManager
            it.recyclerView.addItemDecoration(itemDecoration)
            it.recyclerView.adapter = adapter
        }
        // Copies the listener values held now; assignments made after initView are not passed on
        // to the adapter.
        adapter.setItemClickListener(itemClickListener)
        adapter.exposeCallBack = exposeCallBack

    }

    override fun onDayModeChanged() {
        val binding = binding ?: return
        // With autoHide false the mask stays hidden in every mode.
        val visible = autoHide && !SettingContent.getInstance().isDayMode()
        binding.viewMask.setVisible(visible)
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
            // Comes after the branch above, so when neither time is positive the countdown is
            // cancelled and hidden even if it was just started.
            if (hasCountdown(data)) {
                binding.countDownView.setOnCountdownListener(1000, countDownListener)
            } else {
                binding.countDownView.cancelTick()
                binding.countDownView.setVisible(false)
            }
            // For 3 items both flags become true, matching the full-width first cell from the span
            // lookup; both are set before setDataArray receives the items.
            itemDecoration.skipFirstItem = items.size % 2 == 1
            adapter.firstItemHighlight = itemDecoration.skipFirstItem

            adapter.setDataArray(items)
        }
    }

}
