/*
 * Builds a sign-in dialog from a WelfareSignDto: it binds the reward items, the title and
 * subtitle, and a styled action button, then routes button clicks by button type. Rendering starts
 * in initView, which stores the binding and installs the click handlers; bindData2 and
 * bindRewardList fill the content, and updateButtonAnimation picks a slide, pulse or no animation
 * after each load. The binding field is null until initView runs, and every bind method returns
 * early while it is. dialogAnimHelper is paused on load start, driven after load end and released
 * in onDestroy, so its lifetime follows the holder's load callbacks.
 */
package com.tormelin.welfare.dialog

import android.graphics.Color
import android.graphics.Outline
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity

import com.alibaba.fastjson.JSON
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.analytics.AnalyticsAdHelper
import com.tormelin.analytics.AnalyticsHelper
import com.tormelin.analytics.SaConst
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.common.view.ViewHelper
import com.tormelin.databinding.SignRewardPackItemBinding
import com.tormelin.databinding.WelfareSignGainItemLayout715Binding
import com.tormelin.databinding.WelfareSignPopLayoutBinding
import com.tormelin.frame.FrameConst
import com.tormelin.frame.inflate.DialogViewStubHolder
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.netprotocol.data.WelfareSignRewardInfoVo
import com.tormelin.span.VerticalImageSpan
import com.tormelin.tracking.TrackExtraData
import com.tormelin.tracking.TrackPositionHelper2
import com.tormelin.welfare.BrowseThirdPageData
import com.tormelin.welfare.WelfareActivity
import com.tormelin.welfare.adapter.sign.WelfareSignDto
import com.tormelin.welfare.viewmodel.WelfareViewModel
import com.tormelin.widgets.ColorStateListFactory
import com.tormelin.widgets.GradientDrawableFactory

/**
 * The layout is inflated lazily through DialogViewStubHolder, so nothing here touches views before
 * initView has supplied binding.
 */
class SignDialogViewHolder(val activity: FragmentActivity) :
    DialogViewStubHolder<WelfareSignDto>(activity, R.layout.welfare_sign_pop_layout) {
    var binding: WelfareSignPopLayoutBinding? = null
    /**
     * This is null when the host is not a WelfareActivity, and then a type 4 click only sends its
     * tracking event.
     */
    val welfareActivity = activity as? WelfareActivity
    var pageName: String? = ""
    /**
     * This is assigned from outside; while it is null, the reward, task and refresh clicks do
     * nothing after the click is tracked.
     */
    var viewModel: WelfareViewModel? = null
    private val signListDataHelper = SignListDataHelper()
    /**
     * The item bindings are reused across binds and resized by signListDataHelper.bindItems
     * instead of being recreated each time.
     */
    private val gainItemBindings = ArrayList<WelfareSignGainItemLayout715Binding>()
    private val dialogAnimHelper = DialogAnimHelper()

    override fun bindData2(view: View?, dto: WelfareSignDto?) {
        val binding = binding ?: return
        dto ?: return
        // The reward source is chosen in order: dto.rewardList, then info.autoCheckInRewardList,
        // then the reward list of the dateInfo marked today. If several entries are marked today,
        // each one rebinds in turn and the last one wins.
        if (!dto.rewardList.isNullOrEmpty()) {
            bindRewardList(dto.rewardList)
        } else if (!dto.info.autoCheckInRewardList.isNullOrEmpty()) {
            bindRewardList(dto.info.autoCheckInRewardList)
        } else {
            dto.info.dateInfos.forEach { dateInfo ->
                if (dateInfo.isToday) {
                    bindRewardList(dateInfo.rewardList)
                }
            }
        }
        // After today's sign-in, the title becomes a fixed string and info.title moves into the
        // highlighted subtitle. Otherwise an empty subTitle leaves subTitleTv with whatever text
        // it already had.
        if (dto.info.hasSignToday) {
            binding.titleTv.text = ResourceExtractor.getString(R.string.check_in_title)
            binding.subTitleTv.text = ViewHelper.highlightText(
                activity,
                dto.info.title,
                Color.parseColor("#fb5a9c"),
                false,
                true,
                Utils.spToPx(14f).toInt(),
            )
        } else {
            binding.titleTv.text = dto.info.title
            if (!dto.info.subTitle.isNullOrEmpty()) {
                binding.subTitleTv.text = ViewHelper.highlightText(
                    activity,
                    dto.info.subTitle,
                    Color.parseColor("#fb5a9c"),
                    false,
                    true,
                    Utils.spToPx(14f).toInt(),
                )
            }
        }
        // The button defaults to the confirm string with no icon. For example, type 0 with an
        // empty remark shows only that string.
        var btnContentStr: CharSequence = ResourceExtractor.getString(R.string.common_btn_confirm)
        var imgSpan: SpannableString? = null
        var hintSp: CharSequence = ""
        when (dto.info.btnInfo.btnType) {
            1 -> {
                btnContentStr = dto.info.btnInfo.btnTitle
            }
            3 -> {
                // "<left_img>" is 10 characters long, so a span over 0 to 10 replaces the whole
                // placeholder with the drawable.
                imgSpan = SpannableString("<left_img>")
                val drawable = ResourceExtractor.getDrawable(R.drawable.welfare_watch_ad_btn_icon)
                drawable.setBounds(0, 0, Utils.dpToPxCtx(17f), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 13f))
                imgSpan.setSpan(VerticalImageSpan(drawable), 0, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                btnContentStr = dto.info.btnInfo.btnSubTitle
            }
            4 -> {
                imgSpan = SpannableString("<left_img>")
                val drawable = ResourceExtractor.getDrawable(R.drawable.browse_third_page_icon)
                drawable.setBounds(0, 0, Utils.dpToPxCtx(13f), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 13f))
                imgSpan.setSpan(VerticalImageSpan(drawable), 0, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                btnContentStr = dto.info.btnInfo.btnTitle
                if (!dto.info.btnInfo.btnSubTitle.isNullOrEmpty()) {
                    // The subtitle becomes a second, smaller line in its own color. It is appended
                    // only when it is not empty.
                    hintSp = SpannableString(dto.info.btnInfo.btnSubTitle)
                    val colorSpan = ForegroundColorSpan(Color.parseColor("#ccffffff"))
                    val sizeSpan = AbsoluteSizeSpan(com.tormelin.frame.Utils.spToPx(ApplicationInit.appContext, 10f).toInt())
                    hintSp.setSpan(colorSpan, 0, hintSp.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    hintSp.setSpan(sizeSpan, 0, hintSp.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
            else -> {
                val remark = dto.remark
                if (!remark.isNullOrEmpty()) {
                    imgSpan = SpannableString("<left_img>")
                    val drawable = ResourceExtractor.getDrawable(R.drawable.welfare_sign_dialog_btn_padding_left)
                    drawable.setBounds(0, 0, Utils.dpToPxCtx(24f), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 18f))
                    imgSpan.setSpan(VerticalImageSpan(drawable), 0, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    btnContentStr = ResourceExtractor.getString(R.string.get_rewards_button)
                }
            }
        }
        // The text is assembled as [icon + two spaces] + label + ["\n" + hint]. For example, type
        // 4 with a subtitle produces icon, the btnTitle, a line break, then the subtitle at 10sp.
        val ssb = SpannableStringBuilder()
        if (null != imgSpan) {
            ssb.append(imgSpan)
            ssb.append("  ")
        }
        ssb.append(SpannableString(btnContentStr))
        if (hintSp.isNotEmpty()) {
            ssb.append("\n")
            ssb.append(hintSp)
        }
        binding.signBtn.text = ssb
    }

    /**
     * A null or empty list leaves the previously bound rewards untouched.
     */
    fun bindRewardList(list: ArrayList<WelfareSignRewardInfoVo>? = null) {
        val binding = binding ?: return
        if (list.isNullOrEmpty()) return
        // Rewards with rType 0 are the item rewards, capped at 4. With six of them, only the first
        // four are shown.
        val gainData = list.filter { it.rType == 0 }.take(4)
        var count = gainData.size
        val layoutInflater = activity.layoutInflater
        // 奖励列表选项
        signListDataHelper.bindItems(count, gainItemBindings, layoutInflater, binding.signList, binding.listFlow)

        var index = 0
        // Indexing gainData relies on bindItems leaving exactly count bindings in
        // gainItemBindings.
        gainItemBindings.forEach {
            val rewardInfoVo = gainData[index++]
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(rewardInfoVo.img, it.iconImg)
            it.nameTv.text = rewardInfoVo.title
        }

        // Rewards with rType 1 are shown as pack entries. When there are none, the old pack views
        // are removed and the pack group is hidden.
        val packData = list.filter { it.rType == 1 }
        if (packData.isEmpty()) {
            binding.packRewardGroup.removeAllViews()
            binding.signPackGroup.visibility = View.GONE
            return
        }
        val ownerActivity = activity.takeIf { it != null } ?: return
        binding.packRewardGroup.removeAllViews()
        packData.forEach {
            val itemViewBinding = SignRewardPackItemBinding.inflate(ownerActivity.layoutInflater, null, false)
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(it.img, itemViewBinding.iconImg)
            itemViewBinding.titleTv.text = it.numStr
            itemViewBinding.subTitleTv.text = it.unitStr
            // A width of 0 with weight 1 splits the row equally among all pack items.
            val lp = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                weight = 1f
            }
            binding.packRewardGroup.addView(itemViewBinding.root, lp)
        }
        binding.signPackGroup.visibility = View.VISIBLE
    }

    override fun onExposed() {
        binding?.run {
            this@SignDialogViewHolder.trackSignView(root, true)
        }
    }

    /**
     * This returns false without data or for types 1 and 3. A null btnInfo counts as ordinary,
     * because null differs from both 1 and 3.
     */
    fun isOrdinaryButton() : Boolean {
        val data = data ?: return false
        return data.info.btnInfo?.btnType != 1 && data.info.btnInfo?.btnType != 3
    }

    private fun trackSignView(view: View, isExpose: Boolean) {
        val elementId = SaConst.WELFARE_SIGN_POP.id
        val extraData = TrackExtraData.Builder().extraData
        extraData.extraInfo = "签到弹窗"
        AnalyticsHelper.trackElement(view, elementId, pageName, isExpose, extraData)
    }

    /**
     * The event starts from the BROWSE_THIRD_PAGE track data and merges in info.sensorsData as
     * JSON. A parse failure is swallowed, so the event is still sent with only the base params.
     */
    fun trackElement(isExpose: Boolean) {
        val params = TrackPositionHelper2.createTrackData(SaConst.BROWSE_THIRD_PAGE.id)
        if (!data?.info?.sensorsData.isNullOrEmpty()) {
            try {
                params.putAll(JSON.parseObject(data?.info?.sensorsData))
            } catch (e: Throwable) {
            }
        }
        TrackPositionHelper2.trackEvent(
            getContext2(),
            if (isExpose) "element_expose" else "element_click",
            params
        )
    }

    override fun initView(rootView: View) {
        val binding = WelfareSignPopLayoutBinding.bind(rootView).apply {
            this@SignDialogViewHolder.binding = this
        }

        binding.btnGroup.apply {
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    // The rounded outline, combined with clipToOutline, clips the button group and
                    // everything drawn inside it to 21dp corners.
                    outline?.setRoundRect(0, 0, view!!.width, view.height, Utils.dpToPxCtx(21f).toFloat())
                }
            }
            clipToOutline = true
        }

        with(binding.signBtn) {
            val normalColor = Color.parseColor("#fb5a9c")
            val normalColorDrawable = GradientDrawableFactory.create(context, normalColor, 0, 0, 0)
            val disableColorDrawable = GradientDrawableFactory.create(context, Color.parseColor("#f2f2f2"), 0, 0, 0)
            // The background and text color both follow the enabled state, so disabling signBtn
            // switches it to the grey pair without any other code.
            val bgSelector = GradientDrawableFactory.createEnabledSelector(disableColorDrawable, normalColorDrawable)
            background = bgSelector
            val txtSelector = ColorStateListFactory.createEnabledColors(Color.parseColor("#aaaaaa"), Color.WHITE)
            setTextColor(txtSelector)
        }

        binding.btnGroup.setOnClickListener { v: View ->
            if (!com.tormelin.mainutil.tutil.Utils.isClickAllowed(v.id, 1_000)) {
                return@setOnClickListener
            }
            val m = data ?: return@setOnClickListener
            trackSignView(v, false)
            // Dispatch is by type. Type 1 requests the reward, type 3 runs the login-gated task
            // with btnLink, and type 4 starts third-page browsing and tracks the click. For types
            // 0 and 2, the dialog closes when remark is empty and otherwise refreshes with remark.
            // Any other type is tracked but does nothing else.
            when (m.info?.btnInfo?.btnType) {
                1 -> {
                    viewModel?.requestReward(0)
                }
                3 -> {
                    viewModel?.requireLoginForTask(rootView, m.info.btnInfo?.btnLink, m.taskId, m.taskType)
                }
                4 -> {
                    welfareActivity?.startThirdPageBrowse(rootView, BrowseThirdPageData.from(m.info))
                    trackElement(false)
                }
                0, 2 -> {
                    if (m.remark.isNullOrEmpty()) {
                        closeListener?.onClose()
                        return@setOnClickListener
                    }
                    viewModel?.requireLoginForRefresh(v, m.remark)
                }
            }
        }
        binding.closeImg.setOnClickListener { v: View ->
            closeListener?.onClose()
        }
    }

    /**
     * Until the holder is loaded, only the slide is paused. After that, every call re-sends the
     * exposure report for the current type before it chooses an animation.
     */
    fun updateButtonAnimation() {
        if (!loaded) {
            dialogAnimHelper.pauseSlide()
            return
        }

        val binding = binding ?: return
        val view = binding.root
        val dto = data ?: return
        when (dto.info?.btnInfo?.btnType) {
            3 -> {
                AnalyticsAdHelper.reportExpose(view, dto.info.btnInfo?.btnLink)
            }
            4 -> {
                trackElement(true)
            }
            0, 2 -> {
                if (!dto.remark.isNullOrEmpty()) {
                    AnalyticsAdHelper.reportExpose(view, data?.remark)
                }
            }
            else -> {
            }
        }
        val type = dto.info.btnInfo.btnType
        // Tracing the cases: type 1 gives play without pulse, so the button slides. Types 3 and 4,
        // and any other type except 1 with a non-empty remark, give both play and pulse. Type 0 or
        // 2 without a remark gives neither, so all animation stops.
        val isPlay =
            type == 1
                    || type == 3
                    || type == 4
                    || !dto.remark.isNullOrEmpty()
        val isPulse = type == 3 || type == 4 || (type != 1 && !dto.remark.isNullOrEmpty())
        when {
            // The pulse runs on btnGroup only after the slide is paused, so the two animations
            // never run together.
            isPlay && isPulse -> {
                dialogAnimHelper.pauseSlide()
                dialogAnimHelper.startPulse(binding.btnGroup)
            }
            isPlay -> {
                dialogAnimHelper.clearViewAnimation(binding.btnGroup)
                dialogAnimHelper.startSlide(binding.signBtn, binding.btnHighLight)
            }
            else -> {
                dialogAnimHelper.pauseSlide()
                dialogAnimHelper.clearViewAnimation(binding.btnGroup)
            }
        }
    }

    override fun onDestroy() {
        // This frees the animation helper when the holder is destroyed; after that, the holder
        // does not restart any animation.
        dialogAnimHelper.release()
    }

    override fun onLoadStart() {
        // The slide is paused while new content loads, so it does not run over a button that is
        // being rebound.
        dialogAnimHelper.pauseSlide()
    }

    override fun onLoadEnd() {
        // The animation update is deferred through FrameConst.post rather than run inline in the
        // callback.
        FrameConst.post(activity) { updateButtonAnimation() }
    }
}
