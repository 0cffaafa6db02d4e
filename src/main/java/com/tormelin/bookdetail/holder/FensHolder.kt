/*
 * Shows a fans strip on the book detail page, inflated later through an AsyncViewStub. initView
 * binds the layout, gives it a white background with 10 dp corners, and gathers six head views.
 * bindData2 then fills the title and as many head views as the image list has entries. Tapping the
 * strip runs the data's action URL and reports a click. bindData2 depends on the binding and head
 * list that initView sets, so it returns early until the view exists.
 */
package com.tormelin.bookdetail.holder

import android.graphics.Color
import android.view.View
import com.tormelin.ApplicationInit
import com.tormelin.UserHeadView
import com.tormelin.analytics.SaConst
import com.tormelin.bookdetail.BookDetailViewCallBack
import com.tormelin.databinding.BookDetailFensLayoutBinding
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frame.inflate.AsyncViewStubHolder
import com.tormelin.frameutil.ActionFactory
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.netprotocol.data.FanListDto
import com.tormelin.widgets.GradientDrawableFactory

class FensHolder(viewStub: AsyncViewStub, val viewCallBack: BookDetailViewCallBack) :
    AsyncViewStubHolder<FanListDto>(viewStub) {

    /**
     * Fixed order fend1 to fend6, so image i of the fan list always lands in headViews[i].
     */
    var headViews: ArrayList<UserHeadView>? = null
    var binding: BookDetailFensLayoutBinding? = null

    init {
        bindOnAttach = true
    }

    fun onClick(view: View) {
        if (!Utils.isClickAllowed(view.id, 800)) {
            return
        }
        ActionFactory.executeAction(view, data?.actionUrl)
        viewCallBack.onReportElement(view, SaConst.DetailFans.id, false)
    }

    override fun initView(view: View) {
        val binding = BookDetailFensLayoutBinding.bind(view).apply {
            this@FensHolder.binding = this
        }

        binding.root.background = GradientDrawableFactory.create(
            binding.root.context,
            Color.WHITE,
            0,
            0,
            Utils.dpToPxCtx(10f)
        )

        headViews = arrayListOf<UserHeadView>(
            binding.fend1, binding.fend2, binding.fend3,
            binding.fend4, binding.fend5, binding.fend6
        )

        headViews?.forEach {
            it.setBorderColor(Color.WHITE)
            // A white border 1.5 dp wide, converted to pixels with the application context, is set
            // on every head view.
            it.setBorderWidth(com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 1.5f))
        }

        binding.root.setOnClickListener { onClick(it) }
    }

    override fun bindData2(view: View?, dto: FanListDto?) {
        if (dto == null) {
            return
        }
        // Null until initView has run, in which case nothing is bound.
        val binding = this.binding ?: return
        val headViews = this.headViews ?: return
        binding.titleView.text = dto.text
        // Example: with three images, heads 0 to 2 show them and heads 3 to 5 are hidden; images
        // beyond the sixth are never shown.
        for (i in 0 until headViews.size) {
            if (i < dto.imgList.size) {
                val fans = dto.imgList[i]
                headViews[i].visibility = View.VISIBLE
                headViews[i].setHeadFrameUrl(fans.headFrameUrl)
                headViews[i].setHeadUrl(fans.headUrl)
            } else {
                headViews[i].visibility = View.GONE
            }
        }
    }
}
