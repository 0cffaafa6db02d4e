/*
 * Shows a book-detail market entry of type 3 as a card with a content line, a struck-through old
 * price, a new price, an optional discount label and an action button. initView binds the layout,
 * sets the label's fixed gradient and shape, and wires the click. bindData2 fills the texts and
 * hides or shows the label. onDayModeChanged restyles the card for reader or detail-page mode. The
 * methods share the binding field, and nothing is styled or filled until initView has set it.
 */
package com.tormelin.bookdetail.holder

import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.view.View

import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.bookdetail.BookDetailViewCallBack
import com.tormelin.databinding.BookDetailWholeBookLayoutBinding
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frameutil.ActionFactory
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.netprotocol.data.DetailBookMarketInfoDto
import com.tormelin.setting.SettingContent
import com.tormelin.widgets.ColorStateListFactory
import com.tormelin.widgets.GradientDrawableFactory

class WholeHolder(viewStub: AsyncViewStub, val viewCallBack: BookDetailViewCallBack) :
    BookMarketViewHolder(viewStub, viewCallBack) {

    /**
     * Set only in initView. The other methods return early while it is null.
     */
    var binding: BookDetailWholeBookLayoutBinding? = null

    override fun isDataValid(dto: DetailBookMarketInfoDto?): Boolean {
        // Null input gives null, which never equals 3, so only type 3 entries pass.
        return dto?.type == 3
    }

    override fun initView(view: View) {
        binding = BookDetailWholeBookLayoutBinding.bind(view)
        val b = binding ?: return

        // 初始化标签样式（斜角渐变）
        b.cornerText.background = GradientDrawableFactory.create(
            b.cornerText.context,
            intArrayOf(Color.parseColor("#ff6565"), Color.parseColor("#ff2727")),
            GradientDrawable.Orientation.TL_BR
        ).apply {
            val r = Utils.dpToPxInt(7f).toFloat()
            // GradientDrawable corner radii take x/y pairs for top-left, top-right, bottom-right
            // and bottom-left. For example, if r came out as 21 px, the first three corners would
            // be rounded at 21 px and the bottom-left corner would stay square.
            cornerRadii = floatArrayOf(r, r, r, r, r, r, 0f, 0f)
        }

        b.actionText.setOnClickListener { view ->
            // Ignore repeated clicks within 800 ms
            if (!Utils.isClickAllowed(view.id, 800)) return@setOnClickListener
            ActionFactory.executeAction(view, data?.href)
            trackExposure(false)
        }

        // The OR keeps the view's existing paint flags and only adds strike-through to the old
        // price.
        b.oldPriceText.paintFlags = b.oldPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    override fun onDayModeChanged() {
        val b = binding ?: return

        if (isBookChapterProvider) {
            // 阅读器模式
            applyBackground(b.bgView)
            applyButtonStyleWithRadius(b.actionText, Utils.dpToPxInt(11f))
            val textColor = SettingContent.getInstance().getTextColor()

            b.contentText.setTextColor(textColor)
            b.newPriceText.setTextColor(textColor)
            b.oldPriceText.setTextColor(ColorStateListFactory.applyAlpha(textColor, 0.7f))

            // The night mask goes on the foreground, so the label's gradient background stays
            // intact underneath. The else branch also clears the foreground, so a mask never
            // carries over into the detail-page style.
            b.cornerText.foreground = if (dayMode) null else createMaskBackground()
        } else {
            // 书籍详情默认样式
            val context = b.bgView.context
            val colors = intArrayOf(Color.parseColor("#fbede2"), Color.parseColor("#f7d6c8"))
            b.bgView.background = GradientDrawableFactory.create(
                context, colors, GradientDrawable.Orientation.TL_BR, 0, 0, Utils.dpToPxInt(10f)
            )

            val btnColors = intArrayOf(Color.parseColor("#ff8a4e"), Color.parseColor("#ff6b1e"))
            val btnStyle = GradientDrawableFactory.create(
                b.actionText.context, btnColors, GradientDrawable.Orientation.TL_BR,
                0, 0, com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 11f)
            )
            b.actionText.background = btnStyle
            b.actionText.setTextColor(Color.WHITE)

            b.contentText.setTextColor(Color.parseColor("#875744"))

            val priceColor = Color.parseColor("#7d482a")
            b.newPriceText.setTextColor(priceColor)
            b.oldPriceText.setTextColor(ColorStateListFactory.applyAlpha(priceColor, 0.5f))

            b.cornerText.foreground = null
        }
    }

    /**
     * The mask uses the same eight radii as the label background, so it covers the label's shape
     * exactly. It is built from context2 and the night mask color resource.
     */
    fun createMaskBackground(): GradientDrawable {
        val r = Utils.dpToPxInt(7f).toFloat()
        return GradientDrawableFactory.create(
            context2, ResourceExtractor.getColor(R.color.color_night_mask),
            0, 0, floatArrayOf(r, r, r, r, r, r, 0f, 0f)
        )
    }

    override fun bindData2(view: View?, data: DetailBookMarketInfoDto?) {
        val b = binding ?: return

        if (data == null) {
            b.rootLayout.visibility = View.GONE
            return
        }
        b.rootLayout.visibility = View.VISIBLE

        // A price of 30 shows as "30" followed by the coins string. The new price below shows
        // buyoutPrice with no suffix.
        b.oldPriceText.text = data.price.toString() + ResourceExtractor.getString(R.string.coins)
        b.newPriceText.text = data.buyoutPrice.toString()

        b.actionText.text = data.hrefText
        b.contentText.text = data.text

        // A null or empty disCount hides the label. Because of that, the label's visibility always
        // reflects the entry bound most recently.
        if (data.disCount.isNullOrEmpty()) {
            b.cornerText.visibility = View.GONE
        } else {
            b.cornerText.visibility = View.VISIBLE
            b.cornerText.text = data.disCount
        }
    }
}
