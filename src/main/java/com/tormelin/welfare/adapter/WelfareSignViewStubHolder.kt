/*
 * Binds the sign-in module once its stub view exists. initView makes the binding, a horizontal day
 * list and two click listeners. bindData2 copies the sign data onto the views and hands the day
 * items to the list adapter. Clicks and folding read state held here or in the base holder, so
 * they act on whichever item was bound last.
 */
package com.tormelin.welfare.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tormelin.databinding.WelfareItemSignStubBinding
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frame.inflate.AsyncViewStubHolder
import com.tormelin.netprotocol.data.WelfareFullSignRewardInfoVo
import com.tormelin.netprotocol.data.WelfareSignRewardInfoVo
import com.tormelin.welfare.BrowseThirdPageData
import com.tormelin.welfare.WelfareViewCallBack
import com.tormelin.welfare.adapter.sign.WelfareSignAdapter

/**
 * The sign-in module of the welfare center: the days of the sign-in week and the sign button
 * (1 claims today's reward, 3 runs its action, 4 opens the page to browse, others make up a
 * missed day). The day list can be folded.
 */
class WelfareSignViewStubHolder(stub: AsyncViewStub, private val callBack: WelfareViewCallBack) :
    AsyncViewStubHolder<WelfareAdapterItem>(stub) {

    private var binding: WelfareItemSignStubBinding? = null
    private var adapter: WelfareSignAdapter? = null
    /**
     * Starts unfolded. Each tap on the expand arrow flips it, and binding new data does not reset
     * it.
     */
    private var expanded = true

    fun bindItem(item: WelfareAdapterItem?) {
        setData2(item)
    }

    override fun initView(view: View) {
        val binding = WelfareItemSignStubBinding.bind(view)
        this.binding = binding
        val adapter = WelfareSignAdapter(view.context, 0, object : WelfareSignAdapter.SignAdapterCallBack {
            override fun onSignRewardClick(view: View, rewards: ArrayList<WelfareSignRewardInfoVo>?): Boolean {
                callBack.showSignRewards(view, rewards)
                return true
            }

            override fun onBigRewardClick(view: View, info: WelfareFullSignRewardInfoVo) {
                callBack.onFullSignReward(info)
            }

            // Any data change inside the day list redraws the whole list, not single rows.
            override fun onDataChanged() {
                this@WelfareSignViewStubHolder.adapter?.notifyDataSetChanged()
            }
        })
        this.adapter = adapter
        binding.signList.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
        binding.signList.adapter = adapter
        binding.btnGroup.setOnClickListener { v ->
            val dto = data?.signDto ?: return@setOnClickListener
            val btn = dto.info.btnInfo
            // A missing button info or a null button type also falls to the last branch, which
            // calls onMakeUpReward with the bound signGetReward.
            when (btn?.btnType) {
                1 -> callBack.onDefaultReward()
                // Type 3 with a null or empty link does nothing.
                3 -> if (!btn.btnLink.isNullOrEmpty()) callBack.onNdActionClick(v, btn.btnLink)
                4 -> callBack.onBrowseThirdPage(v, BrowseThirdPageData.from(dto.info))
                else -> callBack.onMakeUpReward(dto.signGetReward)
            }
        }
        binding.expandImg.setOnClickListener {
            expanded = !expanded
            binding.expandGroup.visibility = if (expanded) View.VISIBLE else View.GONE
            // The arrow sits at 0 degrees while unfolded and at 180 while folded, so it points the
            // other way.
            binding.expandImg.rotation = if (expanded) 0f else 180f
        }
    }

    override fun bindData2(view: View, item: WelfareAdapterItem?) {
        // Does nothing before initView has made the binding, or when the item has no sign data.
        val binding = binding ?: return
        val dto = item?.signDto ?: return
        binding.titleTv.text = dto.info.title
        binding.subTitleTv.text = dto.info.subTitle
        binding.subTitleTv.visibility = if (dto.info.subTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.signBtn.text = dto.info.btnInfo?.btnTitle
        // The button and its group are enabled together from btnEnabled, so a disabled state also
        // stops the group's click listener from firing.
        binding.signBtn.isEnabled = dto.btnEnabled
        binding.btnGroup.isEnabled = dto.btnEnabled
        adapter?.setDataArray(dto.items)
    }
}
