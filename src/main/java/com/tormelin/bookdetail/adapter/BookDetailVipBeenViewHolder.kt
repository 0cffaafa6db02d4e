/*
 * Shows a market strip for market info of type 9: one text line with decorative arrows, where the
 * whole root opens the info's href. binding stays null until initView runs. bindData2 and
 * onDayModeChanged do nothing before that. onDayModeChanged picks one of two styles: colours
 * tinted from the reader settings when isBookChapterProvider is true, and fixed drawables and
 * colours otherwise.
 */
package com.tormelin.bookdetail.adapter

import android.view.View
import androidx.core.view.ViewCompat
import com.tormelin.R
import com.tormelin.bookdetail.BookDetailViewCallBack
import com.tormelin.bookdetail.holder.BookMarketViewHolder
import com.tormelin.databinding.LayoutBookDetailVipBeenViewBinding
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frameutil.ActionFactory
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.netprotocol.data.DetailBookMarketInfoDto
import com.tormelin.setting.SettingContent

class BookDetailVipBeenViewHolder(asyncViewStub: AsyncViewStub, viewCallBack: BookDetailViewCallBack) :
    BookMarketViewHolder(asyncViewStub, viewCallBack) {
    var binding:LayoutBookDetailVipBeenViewBinding? = null
    val viewCallBack: BookDetailViewCallBack = viewCallBack

    override fun isDataValid(data: DetailBookMarketInfoDto?): Boolean {
        // Only type 9 is accepted. Null data and every other type are rejected.
        return null != data && data.type ==9
    }

    override fun initView(rootView: View) {
        binding = LayoutBookDetailVipBeenViewBinding.bind(rootView)
        // The whole root acts as the button. There is no separate buy view.
        rootView.setOnClickListener { view: View -> this.handleBuyClick(view) }
    }

    /**
     * Uses the data held by the base class at click time. Exposure is tracked with false after the
     * action is launched.
     */
    private fun handleBuyClick(view: View) {
        ActionFactory.executeAction(view, data.href)
        trackExposure(false)
    }

    override fun bindData2(view: View?, dto: DetailBookMarketInfoDto?) {
        dto ?: return

       // Only the text changes here. Colours and backgrounds are set in onDayModeChanged.
       binding?.contentText?.text = dto.text
    }

    override fun onDayModeChanged() {
        binding ?: return
        val rootLayout  = binding!!.root
        // In this branch the background comes from applyBackground, and the text and both arrows
        // use the reader's text colour. A resource id of 0 removes bgView's background so the
        // fixed drawable from the other branch does not stay.
        if (isBookChapterProvider) {
            applyBackground(rootLayout)
            val contentColor =  SettingContent.getInstance().getTextColor()

            binding!!.contentText.setTextColor(contentColor)
            binding!!.bgView.setBackgroundResource(0)

            ViewCompat.setBackground(
                binding!!.arrowLeft,
                ResourceExtractor.getTintedDrawable(
                    contentColor,
                    R.drawable.book_detail_vip_been_view_content_icon_left
                )
            )
            ViewCompat.setBackground(
                binding!!.arrowRight,
                ResourceExtractor.getTintedDrawable(
                    contentColor,
                    R.drawable.book_detail_vip_been_view_content_icon_right
                )
            )
        } else {
            // In this branch every view gets a fixed drawable or colour. The arrows use the
            // untinted icons, which replaces any tint set by the other branch.
            rootLayout.setBackgroundResource(R.drawable.bg_book_detail_vip_been_view)
            binding!!.bgView.setBackgroundResource(R.drawable.book_detail_vip_been_view_v_bg)

            binding!!.contentText
                .setTextColor(
                    ResourceExtractor.getColor(
                        R.color.book_detail_vip_been_view_content_text
                    )
                )
            binding!!.arrowLeft.setBackgroundResource(R.drawable.book_detail_vip_been_view_content_icon_left)
            binding!!.arrowRight.setBackgroundResource(R.drawable.book_detail_vip_been_view_content_icon_right)
        }
    }
}
