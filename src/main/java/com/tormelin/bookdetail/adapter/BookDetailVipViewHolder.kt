/*
 * Shows a VIP market strip for market info of type 8. It has a title, a subtitle and a button
 * whose label shows a price. bindData2 works out a per-day price and asks LocalPriceHelper for a
 * local price text. If that text is empty, it falls back to the per-day price with two decimals in
 * a string template. binding stays null until initView, and bindData2 and onDayModeChanged return
 * early before that. onDayModeChanged picks between reader-tinted styling and fixed resources,
 * following isBookChapterProvider.
 */
package com.tormelin.bookdetail.adapter

import android.view.View
import com.tormelin.R
import com.tormelin.bookdetail.BookDetailViewCallBack
import com.tormelin.bookdetail.holder.BookMarketViewHolder
import com.tormelin.databinding.LayoutBookDetailVipViewBinding
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frameutil.ActionFactory
import com.tormelin.frameutil.FormatStringUtils
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.localprice.LocalPriceHelper
import com.tormelin.netprotocol.data.DetailBookMarketInfoDto
import com.tormelin.setting.SettingContent

class BookDetailVipViewHolder(asyncViewStub: AsyncViewStub, viewCallBack: BookDetailViewCallBack) :
    BookMarketViewHolder(asyncViewStub, viewCallBack) {
    var binding: LayoutBookDetailVipViewBinding? = null
    val viewCallBack: BookDetailViewCallBack = viewCallBack

    override fun isDataValid(data: DetailBookMarketInfoDto?): Boolean {
        // Only type 8 is accepted. Null data and every other type are rejected.
        return null != data && data.type == 8
    }

    override fun initView(rootView: View) {
        binding = LayoutBookDetailVipViewBinding.bind(rootView)
        rootView.setOnClickListener { view: View -> this.handleBuyClick(view) }
    }

    private fun handleBuyClick(view: View) {
        ActionFactory.executeAction(view, data.href)
        trackExposure(false)
    }

    override fun bindData2(view: View?, dto: DetailBookMarketInfoDto?) {
        dto ?: return
        binding ?: return

        binding?.contentText?.setText(dto.text)
        binding?.otherContentText?.setText(dto.subText)

        // The per-day price is priceTitleFloat divided by days. For example, 30 over 30 days gives
        // 1.0. When days is 0 the division is skipped and onePrice stays 0.
        var onePrice = 0f
        val days = dto.days
        if (days != 0) {
            onePrice = dto.priceTitleFloat / days
        }

        val itemId = dto.itemId
        val price = dto.actualPriceYuan

        // A non-null, non-empty result goes into the new button template. A null or empty result
        // falls back to the older template.
        var goVipText =
            LocalPriceHelper.getPriceText("", itemId, 0, onePrice, price)

        if (null != goVipText &&
            goVipText.isNotEmpty()
        ) {
            val template = ResourceExtractor.getString(R.string.bookdetail_vip_button_new)
            goVipText = FormatStringUtils.format(template, goVipText)
        } else {
            val template = ResourceExtractor.getString(R.string.bookdetail_vip_button)
            // A null locale is passed, and onePrice is formatted by formatDecimal with 2.
            goVipText = FormatStringUtils.formatWithLocale(
                null,
                template,
                FormatStringUtils.formatDecimal(onePrice.toDouble(), 2)
            )
        }

        binding?.goVipText?.setText(goVipText)
    }

    override fun onDayModeChanged() {
        binding ?: return
        val rootLayout = binding!!.root
        if (isBookChapterProvider) {
            applyBackground(rootLayout)
            val contentColor =  SettingContent.getInstance().getTextColor()

            binding!!.highLightView.setBackgroundResource(0)

            binding!!.contentText.setTextColor(contentColor)
            binding!!.otherContentText.setTextColor(contentColor)

            // In this branch the button is styled through applyButtonStyleWithRadius with a radius
            // taken from a dimension resource. The icon's alpha drops to 0.87 when dayMode is
            // false.
            val radius = ResourceExtractor.getDimension(R.dimen.book_detail_vip_view_button_radius).toInt()
            applyButtonStyleWithRadius(binding!!.goVipText, radius)

            binding!!.vipIcon.alpha =  if (dayMode) 1f else 0.87f
        } else {
            // The alpha is reset to 1 so that an alpha of 0.87 from the other branch does not
            // stay.
            binding!!.vipIcon.alpha = 1f
            binding!!
                .contentText
                .setTextColor(
                    ResourceExtractor.getColor(
                        R.color.book_detail_vip_view_content_text
                    )
                )

            binding!!.otherContentText.setTextColor(
                ResourceExtractor.getColor(
                    R.color.book_detail_vip_view_content_text_other
                )
            )

            binding!!.highLightView
                .setBackgroundResource(R.drawable.book_detail_vip_view_v_bg)
            binding!!.goVipText
                .setBackgroundResource(R.drawable.bg_book_detail_vip_view_button)
            binding!!.goVipText
                .setTextColor(
                    ResourceExtractor.getColor(
                        R.color.book_detail_vip_view_button_text
                    )
                )
            // The root background is set last, after the children have their fixed styles. The
            // other branch sets it through applyBackground instead.
            rootLayout.setBackgroundResource(R.drawable.bg_book_detail_vip_view)
        }
    }
}
