/*
 * Shows the reward popup for a finished welfare task step. The fragment receives a
 * TaskResultWrapper, and DialogViewHolder binds its rewardPopup into the make-up pop layout:
 * reward icons and names, title, tip, and a confirm button. The button's text, icon and enabled
 * state depend on adsType, isShowWatchIcon and adHref. bindData2 closes the dialog when binding is
 * still null, so initView must have run first. A confirm click opens a third-page browse, closes
 * the dialog or hands adHref to the view model's login-gated task flow, and exposures and clicks
 * are reported to analytics.
 */
package com.tormelin.welfare.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson.JSON
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.analytics.AnalyticsAdHelper
import com.tormelin.analytics.SaConst
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.databinding.WelfareMakeUpPopLayoutBinding
import com.tormelin.databinding.WelfareSignDialogMakeUpRewardListItemBinding
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder
import com.tormelin.frame.inflate.DialogViewStubHolder
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.frameutil.SpanHelper
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.netprotocol.data.GetTaskRewardVo
import com.tormelin.span.VerticalImageSpan
import com.tormelin.tracking.TrackPositionHelper2
import com.tormelin.welfare.BrowseThirdPageData
import com.tormelin.welfare.WelfareActivity
import com.tormelin.welfare.viewmodel.WelfareViewModel
import com.tormelin.widgets.ColorStateListFactory
import com.tormelin.widgets.GradientDrawableFactory
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * The fragment itself only sets sizing in onCreate; all content and click behaviour lives in
 * DialogViewHolder.
 */
class TaskStepResultDialog :
    BaseDialogFragmentWithViewHolder<TaskStepResultDialog.TaskResultWrapper, TaskStepResultDialog.DialogViewHolder>() {

    class DialogViewHolder(val activity: FragmentActivity) :
        DialogViewStubHolder<TaskResultWrapper>(
            activity,
            R.layout.welfare_make_up_pop_layout
        ) {
        /**
         * Nothing in this class assigns it; while it stays null, the adHref branch of onOkClick
         * does nothing except track the click.
         */
        var viewModel: WelfareViewModel? = null
        var binding: WelfareMakeUpPopLayoutBinding? = null
        private val rewardListHelper = RewardListHelper()

        /**
         * Reused across binds; populateRewards sizes it, and fillRewardItems reads it by position,
         * so binding i shows reward i.
         */
        private val rewardItemBindings =
            ArrayList<WelfareSignDialogMakeUpRewardListItemBinding>()
        private val layoutInflater: LayoutInflater = activity.layoutInflater

        /**
         * Any missing input (data, binding or rewardPopup) closes the dialog through closeListener
         * instead of showing an empty popup.
         */
        override fun bindData2(view: View?, data: TaskResultWrapper?) {
            if (data == null || binding == null) {
                closeListener?.onClose()
                return
            }

            val rewardPopup = data.data.rewardPopup

            if (rewardPopup == null) {
                closeListener?.onClose()
                return
            }

            // Only the count is passed, so the helper builds the item views; their contents are
            // filled afterwards by fillRewardItems.
            val rewardSize = rewardPopup.rewards.size
            // 创建奖励项容器
            rewardListHelper.populateRewards(
                rewardSize,
                rewardItemBindings,
                layoutInflater,
                binding!!.rewardListGroup,
                binding!!.rewardListFlow
            )
            // Must follow populateRewards, because it walks the bindings that call just created or
            // reused.
            fillRewardItems()

            binding!!.titleTv.text = rewardPopup.title
            binding!!.subTitleTv.visibility = View.GONE
            binding!!.makeUpTipTv.text = rewardPopup.tipText
            // When adsType is 1 the tip is hidden here and drawn as a second line inside the
            // button instead, further below.
            binding!!.makeUpTipTv.visibility =
                if (!rewardPopup.tipText.isNullOrEmpty() && rewardPopup.adsType != 1) View.VISIBLE else View.GONE
            // The base size is set before branching so that the watch-icon branch reads this size
            // from okBtn.textSize when it sizes its icon.
            binding!!.okBtn.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                Utils.convertDimension(17f)
            )
            if (rewardPopup.adsType == 1) {
                binding!!.okBtn.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    com.tormelin.frame.Utils.spToPx(
                        ApplicationInit.appContext,
                        14f
                    )
                )
                // "<left_img>" is exactly 10 characters, so the span over 0..10 replaces the
                // placeholder with the icon and the following space becomes the gap before
                // btnText.
                val spannable = SpannableString("<left_img> " + rewardPopup.btnText)
                val d1 = ResourceExtractor.getDrawable(
                    R.drawable.browse_third_page_icon,
                )
                d1.setBounds(
                    0,
                    0,
                    com.tormelin.frame.Utils.dpToPx(
                        ApplicationInit.appContext,
                        13f
                    ),
                    com.tormelin.frame.Utils.dpToPx(
                        ApplicationInit.appContext,
                        13f
                    ),
                )
                val imageSpan = VerticalImageSpan(d1)
                imageSpan.customOffset =
                    com.tormelin.frame.Utils.dpToPx(
                        ApplicationInit.appContext,
                        0.5f
                    ).toFloat()
                spannable.setSpan(imageSpan, 0, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                val ss = SpannableStringBuilder()
                ss.append(spannable)
                // The tip goes on its own line at 75% of the button text size, in white at 80%
                // alpha (#cc) in day mode and 50% alpha (#80) otherwise.
                if (!rewardPopup.tipText.isNullOrEmpty()) {
                    ss.append("\n")
                    val style = SpanHelper.SpanStyle()
                    style.color =
                        Color.parseColor(if (dayMode) "#ccffffff" else "#80ffffff")
                    style.relativeSize = 0.75f
                    val tip = SpanHelper.applySpans(rewardPopup.tipText, null, style, -1)
                    ss.append(tip)
                }
                binding!!.okBtn.text = ss
            } else if (data.isShowWatchIcon) {
                // An empty btnText leaves okBtn with whatever text it had before; no text is set
                // on this path.
                if (!rewardPopup.btnText.isNullOrEmpty()) {
                    val spannable = SpannableString("<left_img> " + rewardPopup.btnText)
                    val d1 = ResourceExtractor.getDrawable(
                        R.drawable.welfare_task_step_btn_icon,
                    )
                    val padding = com.tormelin.frame.Utils.dpToPx(
                        ApplicationInit.appContext,
                        1f
                    )
                    // The icon is a square as tall as the current text plus 1dp; for example, a
                    // 48px text size with 1dp equal to 3px gives a 51×51 icon.
                    d1.setBounds(
                        0,
                        0,
                        binding!!.okBtn.textSize.toInt() + padding,
                        binding!!.okBtn.textSize.toInt() + padding,
                    )
                    val imageSpan = VerticalImageSpan(d1)
                    spannable.setSpan(imageSpan, 0, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    binding!!.okBtn.text = spannable
                }
            } else {
                binding!!.okBtn.text = rewardPopup.btnText
            }

            // This rule also applies when adsType is 1. A disabled button shows the disabled
            // colours from initView, and onLoadEnd does not pulse it.
            binding!!.okBtn.isEnabled = !rewardPopup.adHref.isNullOrEmpty()

        }

        /**
         * Each binding takes the reward at the same index: its img is loaded into icon, and its
         * rewardText goes into nameTv.
         */
        private fun fillRewardItems() {
            val pullover = DrawablePulloverFactory.createDrawablePullover()
            rewardItemBindings.forEachIndexed { index, item ->
                data?.data?.rewardPopup?.rewards?.let { rewards ->
                    val model = rewards[index]
                    pullover.pullForImageView(
                        model.img, item.icon,

                        )
                    item.nameTv.text = model.rewardText

                }
            }
        }

        private val dialogAnimHelper = DialogAnimHelper()

        /**
         * 确认按钮点击
         */
        @SensorsDataInstrumented
        private fun onOkClick(holder: DialogViewHolder, v: View) {
            // Clicks on the same view id within 1000 ms are dropped, but they are still
            // auto-tracked before returning.
            if (!Utils.isClickAllowed(v.id, 1000)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            val rewardPopup = holder.data?.data?.rewardPopup
            //跳转第三页
            if (rewardPopup?.adsType == 1) {
                (holder.activity as? WelfareActivity)?.startThirdPageBrowse(
                    v, BrowseThirdPageData.from(
                        holder.data
                    )
                )
                // Only the adsType 1 path sends an explicit element_click event; the other paths
                // rely on the auto-track call at the end.
                holder.trackElement(false)
            } else if (rewardPopup?.adHref.isNullOrEmpty()) {
                holder.closeListener?.onClose()
            } else {
                // holder.data is non-null on this path, since adHref was read through it; the !!
                // operators only unwrap the safe-call chain.
                holder.viewModel?.requireLoginForTask(
                    v,
                    holder.data?.data?.rewardPopup?.adHref,
                    holder.data?.taskId!!,
                    holder.data?.taskType!!,
                    holder.data?.data?.dataType!!,
                    holder.data?.data?.gameId
                )
            }
            // Every path reaches this call except the debounced return, which tracks on its own,
            // so each click is tracked once.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        private fun trackElement(b: Boolean) {

            // Starts from the reward-popup base fields; the popup's sensorsData JSON, when
            // present, is merged over them.
            val ext = TrackPositionHelper2.createTrackData(SaConst.RewardPopup.id)
            if (data?.data?.rewardPopup?.sensorsData?.isNotEmpty() == true) {
                try {
                    ext.putAll(
                        JSON.parseObject(
                            data?.data?.rewardPopup?.sensorsData
                        )
                    )
                } catch (_: Throwable) {
                }
            }

            TrackPositionHelper2.trackEvent(
                context2,
                if (b) "element_expose" else "element_click", ext
            )

        }

        @SensorsDataInstrumented
        private fun onCloseClick(holder: DialogViewHolder, v: View) {
            holder.closeListener?.onClose()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        override fun onLoadStart() {
            binding?.okBtn?.clearAnimation()
        }

        /**
         * The pulse runs only on an enabled button, matching the adHref rule set in bindData2.
         */
        override fun onLoadEnd() {
            binding?.let {
                if (it.okBtn.isEnabled) {
                    dialogAnimHelper.startPulse(it.okBtn)
                } else {
                    it.okBtn.clearAnimation()
                }
            }
        }

        override fun initView(view: View) {
            binding = WelfareMakeUpPopLayoutBinding.bind(view)
            binding!!.root.setBackgroundResource(R.drawable.bg_ffffff_18)

            // 1. 绘制按钮背景
            val s = binding!!.okBtn
            // The pink (#fb5a9c) and light grey (#f2f2f2) 22dp-radius drawables are combined into
            // one selector that switches on the enabled state.
            val borderDrawable = GradientDrawableFactory.create(
                s.context,
                Color.parseColor("#fb5a9c"),
                0,
                0,
                Utils.dpToPxCtx(22f)
            )

            val okBtnBackDrawable = GradientDrawableFactory.create(
                s.context,
                Color.parseColor("#f2f2f2"),
                0,
                0,
                com.tormelin.frame.Utils.dpToPx(
                    ApplicationInit.appContext,
                    22f
                )
            )
            s.background = GradientDrawableFactory.createEnabledSelector(
                okBtnBackDrawable,
                borderDrawable
            )
            // 按钮禁用文本颜色
            val color = ColorStateListFactory.createEnabledColors(
                Color.parseColor("#aaaaaa"), Color.WHITE
            )
            s.setTextColor(color)

            binding!!.close.setOnClickListener {
                onCloseClick(
                    this,
                    it
                )
            }
            binding!!.okBtn.setOnClickListener { onOkClick(this, it) }
        }

        /**
         * adsType 1 popups send a Sensors element_expose event; all others report exposure of
         * adHref through AnalyticsAdHelper, using the root view.
         */
        override fun onExposed() {
            if (binding == null) {
                return
            }
            val rewardPopup = data!!.data.rewardPopup
            if (rewardPopup?.adsType == 1) {
                trackElement(true)
            } else {
                val href = data?.data?.rewardPopup?.adHref
                AnalyticsAdHelper.reportExpose(
                    binding!!.root, href
                )
            }
        }


        /**
         * Releases the pulse animation helper started in onLoadEnd.
         */
        override fun onDestroy() {
            dialogAnimHelper.release()
        }


    }

    /**
     * isShowWatchIcon only matters when adsType is not 1; it chooses the icon-prefixed button text
     * over plain btnText.
     */
    data class TaskResultWrapper(
        val taskId: Int,
        val taskType: Int,
        val data: GetTaskRewardVo,
        val isShowWatchIcon: Boolean
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /**
         * Set after super.onCreate, so the values are in place before the dialog window is created
         * later in the lifecycle.
         */
        widthRatio = 0.8611111f
        gravityBottom = false
    }
}
