/*
 * Shows a horizontally scrolling row of VIP benefits, each with an icon, name and corner mark.
 * init sets up the RecyclerView, its gap decorator and a ListAdapter once. onBind then pushes the
 * benefit list into that adapter and decides whether and when the row becomes visible. Short lists
 * are hidden first and revealed after a delay once the gaps are reapplied, while longer lists show
 * at once.
 */
package com.tormelin.vip.view

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tormelin.R
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.databinding.LayoutVipPowerItemBinding
import com.tormelin.frame.FrameConst
import com.tormelin.frameutil.FlingExit
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.netprotocol.data.VipBenefitsDto
import com.tormelin.utilfile.view.applyHorizontalGapToChild
import com.tormelin.utilfile.view.setVisible
import com.tormelin.utilfile.view.BindViewHolder
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.adapter.AbsRecycleViewHolder

class VipPowerViewHolder(view: View) : BindViewHolder<List<VipBenefitsDto?>?>(view) {
    var recyclerView: RecyclerView? = null
    var listAdapter: ListAdapter? = null
    var itemDecorator: SimpleHGapItemDecorator? = null
    /**
     * Lists with at most this many items take the delayed reveal path in onBind.
     */
    val scrollThreshold = 3

    override fun init() {
        recyclerView = itemView.findViewById<View>(R.id.recycler_view) as RecyclerView?
        val recyclerView = recyclerView
        recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Each scroll state other than idle sets the shared FlingExit flag.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    FlingExit.isFlinging = true
                }
            }
        })
        recyclerView.setLayoutManager(LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false))
        val hgap = ResourceExtractor.getDimension(R.dimen.vip_page_content_padding)
            .toInt()
        val topGap = ResourceExtractor.getDimension(R.dimen.vip_page_header_power_item_margin)
            .toInt()
        // The content padding is used on both sides and the header item margin on top.
        itemDecorator = SimpleHGapItemDecorator(hgap, topGap, hgap)
        recyclerView.addItemDecoration(itemDecorator!!)
        listAdapter = ListAdapter(itemView.context)
        recyclerView.setAdapter(listAdapter)
    }

    override fun onBind() {
        val recyclerView = recyclerView ?: return
        // Null and empty lists are treated alike and end with the row hidden.
        val isEmpty = data == null || data!!.isEmpty()
        // 更新数据
        listAdapter?.setDataArray(data)
        // Resets any scroll offset a recycled row may still carry.
        recyclerView.scrollToPosition(0)
        if (!isEmpty) {
            // 少量的内容需要特殊处理
            if (data!!.size <= scrollThreshold) {
                recyclerView.setVisible(false)
                // 延迟后再设置间距并显示
                FrameConst.postDelayed({ showRecyclerContent(recyclerView) }, 200L)
            } else {
                // 数据多的时候，显示内容
                recyclerView.setVisible(true)
            }
        } else {
            recyclerView.setVisible(false)
        }
    }

    private fun showRecyclerContent(recyclerView: RecyclerView) {
        // Reapplies the decorator's horizontal gap to the children before the row becomes visible.
        recyclerView.applyHorizontalGapToChild(itemDecorator, 0)
        recyclerView.setVisible(true)
    }

    class ListAdapter(context: Context) :
        AbsRecycleViewAdapter<VipBenefitsDto?, ItemViewHolder>(context) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            // 初始化View
            val view = View.inflate(context, R.layout.layout_vip_power_item, null)
            // 返回一个Holder对象
            return ItemViewHolder(view)
        }
    }

    class ItemViewHolder(itemView: View) :
        AbsRecycleViewHolder<VipBenefitsDto?>(itemView, 0) {
        val binding: LayoutVipPowerItemBinding = LayoutVipPowerItemBinding.bind(itemView)
        override fun bindData(bean: VipBenefitsDto?, position: Int) {
            if (bean == null) {
                return
            }
            val binding = this.binding
            TextUtils.isEmpty(bean.text)
            binding.powerName.text = bean.text
            // Clearing first stops a recycled row from showing the previous benefit's icon while
            // the new one loads.
            binding.powerIcon.setImageDrawable(null)
            val pullerImage = DrawablePulloverFactory.createDrawablePullover()
            pullerImage.pullForImageView(bean.img, binding.powerIcon)
            binding.cornerMark.bindCornerMark(bean.cornerMark)
        }
    }
}
