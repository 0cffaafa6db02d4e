/*
 * Manages a lazily inflated chapter-pay discount layout. initView binds the inflated view and
 * wires up the tips icon and the countdown listener. bindData2 then fills in the discount text and
 * hands the countdown to ActiveExposeHelper. isDataValid rejects a DTO whose tips are null or
 * empty. Tapping the tips icon opens an ArrowMessagePopupWindow showing the DTO's remark, which is
 * kept in tipsPopup so dismissTips can close it. Day-mode colouring, binding and exposure all
 * return early until initView has created the binding.
 */
package com.tormelin.bookread.text.readfile.discount

import android.content.Context
import android.view.View
import com.tormelin.AndroidCompatUtils
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.common.view.CountdownView
import com.tormelin.databinding.LayoutChapterPayDiscountBinding
import com.tormelin.frame.Utils
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frame.inflate.AsyncViewStubHolder
import com.tormelin.frame.window.ArrowMessagePopupWindow
import com.tormelin.frame.window.PopupWindowHelper
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.netprotocol.data.DiscountCardInfoDto
import com.tormelin.setting.SettingContent
import com.tormelin.utils.ActiveExposeHelper
import com.tormelin.widgets.CustomCountDowView
import java.lang.ref.WeakReference

class ChapterPayDiscountViewHolder(viewStub: AsyncViewStub) :
    AsyncViewStubHolder<DiscountCardInfoDto>(viewStub) {

    /**
     * 倒计时结束监听
     */
    var countDownListener: CountdownView.CountDownListener<CustomCountDowView>? = null

    private var binding: LayoutChapterPayDiscountBinding? = null

    private var tipsPopup: ArrowMessagePopupWindow? = null

    var tipsShowing = false

    fun dismissTips() {
        // tipsPopup is cleared only when dismiss returns normally; an exception is swallowed and
        // leaves the reference set.
        tipsPopup
            ?.let {
                try {
                    it.dismiss()
                    tipsPopup = null
                } catch (e: Exception) {
                }
            }
    }

    private fun onTipsClick(anchorView: View) {
        // Stops when the anchor has no hosting activity, when the remark is missing or empty, or
        // when Utils.isClickAllowed rejects this view id with an 800 ms window.
        AndroidCompatUtils.getActivity(anchorView) ?: return

        val remark = data?.remark ?: return

        if (remark.isEmpty()) {
            return
        }

        if (!Utils.isClickAllowed(anchorView.id, 800)) {
            return
        }

        // The creator callback holds this holder only weakly, so a pending popup creation does not
        // keep it reachable; if the holder is gone by then, the popup is simply not recorded.
        val weakThis = WeakReference<ChapterPayDiscountViewHolder>(this)

        PopupWindowHelper.show(
            anchorView,
            com.tormelin.mainutil.tutil.Utils.dpToPxCtx(46f + 20f),
            Utils.dpToPx(ApplicationInit.appContext, -3f),
            0,
            true,
            object : PopupWindowHelper.PopWindowCreator<ArrowMessagePopupWindow> {
                override fun create(context: Context): ArrowMessagePopupWindow {
                    var popupWindow =
                        ArrowMessagePopupWindow(
                            context,
                            remark,
                            SettingContent.getInstance().isDayMode()
                        )
                    popupWindow.setWidth(
                        com.tormelin.mainutil.tutil.Utils.getWidthRatioPixels(196f + 20f + 2f)
                    )
                    popupWindow.setArrowOffset(Utils.dpToPx(ApplicationInit.appContext, 5.0f))
                    popupWindow.setAlpha(0)

                    return popupWindow
                }

                // Recording the created popup here is what lets dismissTips close it later.
                override fun onCreated(popupWindow: ArrowMessagePopupWindow?) {
                    weakThis.get()?.apply {
                        tipsPopup = popupWindow
                    }
                }
            }
        )
    }

    override fun initView(view: View) {
        binding = LayoutChapterPayDiscountBinding.bind(view).apply {
            ivDiscountTips.setOnClickListener {
                onTipsClick(it)
            }

            // countDownListener is read only at this point, so it must be assigned before the stub
            // inflates; a later assignment never reaches the countdown view.
            countDownView.setOnCountdownListener(
                1000,
                countDownListener
            )
        }
    }

    override fun onDayModeChanged() {
        val r = binding ?: return

        // In night mode the _night colour resources are used; time text and word text always share
        // the same colour pair.
        r.countDownView.setTimeBgColor(
            ResourceExtractor.getColor(
                if (!dayMode) R.color.chapter_pay_discount_layout_content_time_bg_night
                else R.color.chapter_pay_discount_layout_content_time_bg
            )
        )

        r.countDownView.setTimeTextColor(
            ResourceExtractor.getColor(
                if (!dayMode) R.color.chapter_pay_discount_layout_content_time_text_night
                else R.color.chapter_pay_discount_layout_content_time_text
            )
        )

        r.countDownView.setWordTextColor(
            ResourceExtractor.getColor(
                if (!dayMode) R.color.chapter_pay_discount_layout_content_time_text_night
                else R.color.chapter_pay_discount_layout_content_time_text
            )
        )
    }

    /**
     * Requires both a view and an existing binding; a null dto returns early and leaves the
     * previous text and countdown untouched.
     */
    override fun bindData2(view: View?, dto: DiscountCardInfoDto?) {
        if (view == null) {
            return
        }

        val r = binding ?: return

        if (dto == null) {
            return
        }

        r.tvDiscount.text = dto.tips

        ActiveExposeHelper.bindCountdown(dto.activeData, r.countDownView)
    }

    override fun isDataValid(dto: DiscountCardInfoDto?) = !dto?.tips.isNullOrEmpty()

    override fun onExposed() {
        val r = binding ?: return
        // Exposure needs both the binding and bound data; before either exists the call does
        // nothing.
        val dto = data ?: return
        ActiveExposeHelper.expose(dto.activeData, r.countDownView)
    }
}
