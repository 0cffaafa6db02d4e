/*
 * Shows a book-detail market entry of type 5 as a banner with a title and an action button.
 * initView binds the layout and click handling once. bindData2 fills the texts. onDayModeChanged
 * picks reader styling or the fixed detail-page gradients depending on isBookChapterProvider.
 */
package com.tormelin.bookdetail.holder

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View

import com.tormelin.ApplicationInit
import com.tormelin.bookdetail.BookDetailViewCallBack
import com.tormelin.databinding.BookDetailSvipLayoutBinding
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frameutil.ActionFactory
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.netprotocol.data.DetailBookMarketInfoDto
import com.tormelin.setting.SettingContent
import com.tormelin.widgets.GradientDrawableFactory

class VipHolder(viewStub: AsyncViewStub, val viewCallBack: BookDetailViewCallBack) :
    BookMarketViewHolder(viewStub, viewCallBack) {

    /**
     * Stays null until initView runs, and both onDayModeChanged and bindData2 return early while
     * it is null, so calls made before initView change nothing.
     */
    var binding: BookDetailSvipLayoutBinding? = null

    override fun isDataValid(dto: DetailBookMarketInfoDto?): Boolean {
        // A null dto yields null, which never equals 5, so null is rejected along with every other
        // type.
        return dto?.type == 5
    }

    override fun initView(view: View) {
        binding = BookDetailSvipLayoutBinding.bind(view)

        binding?.vipDoButton?.setOnClickListener { v ->
            // Ignore repeated clicks within 800 ms
            if (!Utils.isClickAllowed(v.id, 800)) return@setOnClickListener
            // The holder's data is read when the click happens, so the href comes from whatever
            // entry is bound at that moment.
            ActionFactory.executeAction(v, data?.href)
            trackExposure(false)
        }
    }

    override fun onDayModeChanged() {
        val b = binding ?: return
        val context = b.root.context

        if (isBookChapterProvider) {
            // 阅读器模式
            applyBackground(b.root)
            val textColor = SettingContent.getInstance().getTextColor()

            applyButtonStyleWithRadius(b.vipDoButton, Utils.dpToPxInt(11f))
            b.vipTitleText.setTextColor(textColor)
            // Night mode dims the image to 0.87 opacity. The else branch sets it back to 1f, so
            // switching styles never leaves the dimming behind.
            b.vipImage.alpha = if (dayMode) 1.0f else 0.87f
        } else {
            // 书籍详情默认样式
            b.vipImage.alpha = 1f
            b.vipTitleText.setTextColor(Color.parseColor("#333333"))

            val colors = intArrayOf(
                Color.parseColor("#f9dcb3"),
                Color.parseColor("#fcecd4"),
                Color.parseColor("#f8d7aa")
            )
            b.root.background = GradientDrawableFactory.create(
                context, colors, GradientDrawable.Orientation.LEFT_RIGHT,
                0, 0, Utils.dpToPxInt(10f)
            )

            val btnColors = intArrayOf(
                Color.parseColor("#534b41"),
                Color.parseColor("#3e3228")
            )
            val btnStyle = GradientDrawableFactory.create(
                b.vipDoButton.context, btnColors, GradientDrawable.Orientation.LEFT_RIGHT,
                0, 0, com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 11f)
            )
            b.vipDoButton.setTextColor(Color.WHITE)
            b.vipDoButton.background = btnStyle
        }
    }

    override fun bindData2(view: View?, data: DetailBookMarketInfoDto?) {
        val b = binding ?: return

        if (data == null) {
            // A missing entry hides the whole root instead of leaving old text visible. A later
            // non-null entry shows it again.
            b.root.visibility = View.GONE
            return
        }
        b.root.visibility = View.VISIBLE
        b.vipTitleText.text = data.text
        b.vipDoButton.text = data.hrefText
    }
}
