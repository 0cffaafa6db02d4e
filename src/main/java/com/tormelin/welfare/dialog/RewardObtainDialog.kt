/*
 * Shows the reward dialog for a make-up or full sign-in, built from a WelfareSignGetRewardDataVo,
 * and passes the button press on to WelfareViewModel. onContentViewCreated binds the layout,
 * styles the button, creates one item binding per reward through RewardListHelper, fills those
 * items, binds the texts, and then posts an exposure event. The click and tracking methods read
 * the fields that the secondary constructor sets. A fragment built with the no-arg constructor has
 * no rewardData, so it dismisses itself as soon as its view is created.
 */
package com.tormelin.welfare.dialog

import android.graphics.Color
import android.view.View

import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.analytics.AnalyticsAdHelper
import com.tormelin.analytics.AnalyticsHelper
import com.tormelin.analytics.SaConst
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.databinding.WelfareMakeUpPopLayoutBinding
import com.tormelin.databinding.WelfareSignDialogMakeUpRewardListItemBinding
import com.tormelin.frame.FrameConst
import com.tormelin.frame.dialogfragment.BaseDialogFragment
import com.tormelin.localprice.LocalPriceHelper
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.netprotocol.data.WelfareSignGetRewardDataVo
import com.tormelin.tracking.TrackExtraData
import com.tormelin.welfare.viewmodel.WelfareViewModel
import com.tormelin.widgets.ColorStateListFactory
import com.tormelin.widgets.GradientDrawableFactory

/**
 * 补签、满签获得的礼包弹窗
 */
class RewardObtainDialog() : BaseDialogFragment(){

    /**
     * Assigned only after the null checks in onContentViewCreated, so bindRewardData throws if it
     * is called before then.
     */
    lateinit var binding: WelfareMakeUpPopLayoutBinding

    private var rewardData: WelfareSignGetRewardDataVo? = null

    private var viewModel: WelfareViewModel? = null

    // 1：补签，其他：满签
    var makeUpType:Int = 1

    private val rewardItemBindings = ArrayList<WelfareSignDialogMakeUpRewardListItemBinding>()
    private val rewardListHelper = RewardListHelper()
    var trackParam:String? = null

    /**
     * This is the only path that supplies the data and the view model, and they are kept only in
     * fields.
     */
    constructor(makeUpData: WelfareSignGetRewardDataVo, viewModel: WelfareViewModel, makeUpType: Int, trackParam:String? = null) : this() {
        this.rewardData = makeUpData
        this.viewModel = viewModel
        this.makeUpType = makeUpType
        this.trackParam = trackParam
    }

    override fun getLayoutRes(): Int {
        return R.layout.welfare_make_up_pop_layout
    }

    override fun onContentViewCreated(contentView: View?) {
        // Closes at once rather than showing an empty dialog when there is no view or nothing to
        // show.
        if (contentView == null || rewardData == null) {
            dismissAllowingStateLoss()
            return
        }
        binding = WelfareMakeUpPopLayoutBinding.bind(contentView)
        widthRatio = 0.8611111f
        gravityBottom = false
        binding.rootView.setBackgroundResource(R.drawable.bg_ffffff_18)
        with(binding.okBtn){
            val defaultBg = GradientDrawableFactory.create(context, Color.parseColor("#fb5a9c"), 0,0, Utils.dpToPx(22f))
            background = GradientDrawableFactory.createEnabledSelector(
                    GradientDrawableFactory.create(context, Color.parseColor("#f2f2f2"), 0,0,
                        com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 22f)), defaultBg)
            // -1 is the ARGB int for opaque white, paired here with the grey #aaaaaa.
            setTextColor(ColorStateListFactory.createEnabledColors(Color.parseColor("#aaaaaa"), -1))
        }
        binding.close.setOnClickListener(::closeOnClick)
        val size = rewardData!!.rewardList.size
        // fillRewardItems walks rewardItemBindings and reads rewardList at the same index, so this
        // step must run first and must not yield more bindings than rewards.
        rewardListHelper.populateRewards(
            size, rewardItemBindings, layoutInflater,
            binding.rewardListGroup, binding.rewardListFlow
        )
        fillRewardItems()
        binding.okBtn.setOnClickListener(::onObtainClick)
        bindRewardData(rewardData)
        // Exposure tracking is deferred through FrameConst.post instead of running inline.
        FrameConst.post(contentView){ trackExposure(contentView) }
    }

    private fun closeOnClick(v: View){
        dismissAllowingStateLoss()
    }

    private fun onObtainClick(v: View){
        // Returns early when Utils.isClickAllowed rejects this view id within a 1000 window.
        if (!Utils.isClickAllowed(v.id, 1000)) {
            return
        }
        if (rewardData == null) {
            return
        }
        trackDialogEvent(v,false)
        // A status of 0 requests the reward for makeUpType; any other status goes through the
        // login-and-refresh path with btnLink.
        if (rewardData!!.stauts == 0) {
            viewModel?.requestReward(makeUpType)
        } else {
            viewModel?.requireLoginForRefresh(v, rewardData!!.btnLink)
        }
    }

    private fun trackExposure(v: View){
        trackDialogEvent(v,true)
    }

    private fun trackDialogEvent(v: View, isExposure:Boolean){
        AnalyticsHelper.trackElement(
            v,
            SaConst.rewardDialog.id,
            trackParam,
            isExposure,
            TrackExtraData.Builder().extraData.apply {
                // A makeUpType of 1 is labelled as the make-up dialog, and every other value as
                // the full sign-in dialog.
                extraInfo = if(makeUpType == 1) "补签弹窗" else "满签弹窗"
            }
        )
    }

    /**
     * Can be called again to refresh texts and button state. A null argument leaves everything
     * unchanged, and the reward items are not refilled.
     */
    fun bindRewardData(data: WelfareSignGetRewardDataVo?) {
        data?.let {
            this.rewardData = it
            binding.subTitleTv.visibility = if (it.subTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.titleTv.text = it.title
            binding.subTitleTv.text = it.subTitle
            binding.makeUpTipTv.text = it.remark
            // When the title is a price, the button shows the text that LocalPriceHelper builds
            // from btnTitle and itemId.
            if (it.btnTitleIsPrice) {
                binding.okBtn.text = LocalPriceHelper.getPriceText(
                    it.btnTitle,
                    it.itemId,
                    0
                )
            } else {
                binding.okBtn.text = it.btnTitle
            }
            binding.okBtn.isEnabled = it.btnEnable
            AnalyticsAdHelper.reportExpose(binding.rootView, it.btnLink)
        }
    }

    fun fillRewardItems() {
        val drawablePullover = DrawablePulloverFactory.createDrawablePullover()
        rewardItemBindings.forEachIndexed { index, it ->
            rewardData?.rewardList?.let { items->
                val item = items[index]
                drawablePullover.pullForImageView(item.img, it.icon)
                it.nameTv.text = item.title
            }
        }
    }
}
