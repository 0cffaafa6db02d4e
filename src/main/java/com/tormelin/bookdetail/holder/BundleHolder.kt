/*
 * Shows a bundle offer (market type 4) on the book detail page from an async view stub. initView
 * binds the inflated layout and wires the action button. bindData2 fills the title and button
 * text. onDayModeChanged restyles the block in one of two ways: with the reader's theme colours
 * when shown inside a book, or with a fixed orange gradient otherwise.
 */
package com.tormelin.bookdetail.holder

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View

import com.tormelin.ApplicationInit
import com.tormelin.bookdetail.BookDetailViewCallBack
import com.tormelin.databinding.BookDetailBundleLayoutBinding
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frameutil.ActionFactory
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.netprotocol.data.DetailBookMarketInfoDto
import com.tormelin.setting.SettingContent
import com.tormelin.widgets.GradientDrawableFactory

class BundleHolder(viewStub: AsyncViewStub, val viewCallBack: BookDetailViewCallBack) : BookMarketViewHolder(viewStub,viewCallBack) {

    private var binding: BookDetailBundleLayoutBinding? = null

    override fun initView(view: View) {
        binding = BookDetailBundleLayoutBinding.bind(view)
        // Runs the offer's href and reports a click (trackExposure(false)), throttled to one tap
        // per 800 ms.
        binding!!.bundleDo.setOnClickListener {
            if (!Utils.isClickAllowed(it.id, 800)) return@setOnClickListener
            ActionFactory.executeAction(it, data?.href)
            trackExposure(false)
        }
    }

    override fun isDataValid(marketInfo: DetailBookMarketInfoDto?): Boolean {
        // Only market info of type 4 is handled by this holder.
        return marketInfo?.type == 4
    }

    override fun bindData2(view: View?, marketInfo: DetailBookMarketInfoDto?) {
        // binding is null until initView has run on the inflated stub, so an earlier bind is
        // skipped.
        val binding = binding ?: return

        // A null market info hides the whole block instead of leaving stale text.
        if (marketInfo == null) {
            binding.root.visibility = View.GONE
            return
        }
        binding.root.visibility = View.VISIBLE

        binding.bundleDo.setText(marketInfo.hrefText)
        binding.bundleTitleTv.text = marketInfo.text
    }


    override fun onDayModeChanged() {
        val binding = binding ?: return
        val layout = binding.root
        // Inside a book, the block follows the reader's background and text colour. In night mode
        // the image is dimmed to 87% alpha.
        if (isBookChapterProvider) {
            applyBackground(layout)
            // 书内价格
            val priceColor = SettingContent.getInstance().getTextColor()
            applyButtonStyleWithRadius(binding.bundleDo, Utils.dpToPxCtx(11.0f))
            binding.bundleTitleTv.setTextColor(priceColor)
            binding.bundleImg.setAlpha(if (dayMode) 1.0f else 0.87f)
            return
        }
        binding.bundleImg.setAlpha(1.0f)
        binding.bundleTitleTv.setTextColor(Color.parseColor("#7d482a"))

        // Outside a book, the block uses a fixed left-to-right gradient with 10 dp corners.
        GradientDrawableFactory.create(
            layout.getContext(), intArrayOf(
                Color.parseColor("#ffebdb"),
                Color.parseColor("#ffe5d9")
            ), GradientDrawable.Orientation.LEFT_RIGHT,
            0, 0, Utils.dpToPxCtx(10.0f)
        ).let {
            layout.background = it
        }

        val bookDetailBugEnterClickDrawable = GradientDrawableFactory.create(
            binding.bundleDo.getContext(),
            intArrayOf(Color.parseColor("#ff8a4e"), Color.parseColor("#ff6b1e")),
            GradientDrawable.Orientation.LEFT_RIGHT,
            0, 0, com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 11.0f)
        )
        // White text on the orange gradient button with 11 dp corners.
        binding.bundleDo.setTextColor(Color.WHITE)
        binding.bundleDo.setBackground(bookDetailBugEnterClickDrawable)
    }
}
