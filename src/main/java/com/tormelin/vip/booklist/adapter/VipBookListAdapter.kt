/*
 * Shows VIP book list rows whose views are inflated asynchronously. The adapter creates a
 * BookViewHolder for every position, and that holder hands each BookInfo to a BookViewStubHolder
 * once the stub layout exists. The stub holder styles the row in initView and fills the title,
 * author, description, cover, corner mark and tags in bindData2. It also reports show and hide
 * events keyed by book id. initView has to run before bindData2, because binding stays null until
 * then and bindData2 returns early without it.
 */
package com.tormelin.vip.booklist.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.tormelin.R
import com.tormelin.analytics.SaConst
import com.tormelin.common.view.BookCoverHelper
import com.tormelin.databinding.LayoutVipBookListLayoutBinding
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frame.inflate.AsyncViewStubHolder
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.tracking.TrackPositionHelper2
import com.tormelin.vip.booklist.bean.BookInfo
import com.tormelin.widgets.GradientDrawableFactory
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.adapter.AsyncRecycleViewHolder
import com.tormelin.zone.bookstore.StoreTagAdapter

class VipBookListAdapter(context: Context) :
    AbsRecycleViewAdapter<BookInfo?, VipBookListAdapter.BookViewHolder>(
        context
    ) {
    /**
     * viewType and parent are ignored, so every row uses the same holder and layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookViewHolder {
        return VipBookListAdapter.BookViewHolder(context)
    }


    /**
     * The base holder is given the row layout and a height of 130dp converted to pixels;
     * onViewCreated later switches that height to WRAP_CONTENT.
     */
    class BookViewHolder(context: Context) : AsyncRecycleViewHolder<BookInfo?, BookViewStubHolder>(
        context!!, R.layout.layout_vip_book_list_layout, Utils.dpToPxCtx(130f)
    ) {
        override fun bindData(bookInfo: BookInfo?, position: Int) {
            // Null items leave the row untouched; otherwise the item goes to the stub holder, and
            // the cast holds because createStubHolder only returns BookViewStubHolder.
            if (bookInfo == null) {
                return
            }
            (stubHolder as BookViewStubHolder).setData2(bookInfo)
        }

        override fun createStubHolder(asyncViewStub: AsyncViewStub): BookViewStubHolder {
            return BookViewStubHolder(asyncViewStub)
        }

        override fun onViewCreated(itemView: ViewGroup) {
            val layoutParams = itemView.getLayoutParams()
            if (layoutParams != null) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }

        /**
         * The safe call makes this a no-op while no stub holder exists.
         */
        fun stopTracking() {
            stubHolder?.trackPosition(false)
        }
    }

    class BookViewStubHolder(viewStub: AsyncViewStub) :
        AsyncViewStubHolder<BookInfo>(viewStub) {
        protected var binding: LayoutVipBookListLayoutBinding? = null
        /**
         * Created together with the holder, before initView, and given one text color and one
         * background color before it is attached to the tag container.
         */
        var tagAdapter: StoreTagAdapter = StoreTagAdapter(context2)
        override fun initView(view: View) {
            val layoutVipBookListLayoutBinding = LayoutVipBookListLayoutBinding.bind(view)
            layoutVipBookListLayoutBinding.rootLayout.background =
                GradientDrawableFactory.create(
                    context2,
                    Color.parseColor("#fff9f5"),
                    0,
                    0,
                    Utils.dpToPxCtx(14f)
                )
            layoutVipBookListLayoutBinding.bookName.setTextColor(
                Color.parseColor(
                    "#6a3313"
                )
            )
            layoutVipBookListLayoutBinding.author.setTextColor(
                Color.parseColor(
                    "#804f2f"
                )
            )
            layoutVipBookListLayoutBinding.bookDesc.setTextColor(
                Color.parseColor(
                    "#804f2f"
                )
            )
            tagAdapter.setColors(
                intArrayOf(Color.parseColor("#804f2f")),
                intArrayOf(Color.parseColor("#f1e1d7"))
            )
            tagAdapter.attachTo(layoutVipBookListLayoutBinding.bookTag)
            // Stored last, so bindData2 sees a binding only after all styling and the tag adapter
            // hookup are done.
            binding = layoutVipBookListLayoutBinding
        }

        override fun bindData2(view: View?, item: BookInfo?) {
            if (item == null) {
                return
            }
            // Returns silently if initView has not run yet.
            val binding = this.binding ?: return
            binding.bookName.setText(item.title)
            binding.bookDesc.setText(item.introduce)
            binding.author.setText(item.author)
            BookCoverHelper.loadCover(
                binding.bookCover.coverImg,
                item.img,
                null
            )
            binding.bookCover.cornerMark.bindCornerMark(item.cornerMark)
            tagAdapter.setDataArray(item.tags)
        }

        override fun onExposed() {
            trackPosition(true)
        }

        /**
         * Both branches read data!!, so this throws if called before any item is bound; show and
         * hide use the same book id string and VIP list position constant.
         */
        fun trackPosition(isAppear: Boolean) {
            if (isAppear) {
                TrackPositionHelper2.onItemShow(context2, data!!.bookId.toString(), SaConst.VipBookList.POSITION)
            } else {
                TrackPositionHelper2.onItemHide(context2, data!!.bookId.toString(), SaConst.VipBookList.POSITION)
            }
        }

        init {
            bindOnAttach = true
        }

        fun stopTracking() {
            trackPosition(false)
        }
    }
}
