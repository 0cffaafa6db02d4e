/*
 * Binds book cards for the exit-reading popup, where items whose bookId is one of the two sentinel
 * ids are drawn as special cards. A "more" item loads its cover, shows the placeholder stub, and
 * seeds the adapter-wide cachedDrawable the first time. Normal items in view type 0, or in type 1
 * when the first item is the "add" entry, load through the pullover with that cached drawable once
 * it exists. The "add" item shows the extra stub and gets no click listener. Every other non-more
 * item gets onItemClickListener. Stubs are inflated at most once per holder and hidden again on
 * each bind, because holders are recycled.
 */
package com.tormelin.bookread.text.pop

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.tormelin.R
import com.tormelin.common.ViewModeWorker
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.common.view.BookCoverHelper
import com.tormelin.databinding.ExitReadingLayoutBookItemCardLayoutBinding
import com.tormelin.netprotocol.ProtocolData.Response_400262_BookInfo
import com.tormelin.setting.SettingContent
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.adapter.AbsRecycleViewHolder

internal class ExitReadingBookAdapter(context: Context) :
    AbsRecycleViewAdapter<Response_400262_BookInfo, ExitReadingBookAdapter.ViewHolder>(context) {

    /**
     * The day/night view mode is applied once, when the holder is created; bindData never
     * re-applies it.
     */
    inner class ViewHolder(private var binding: ExitReadingLayoutBookItemCardLayoutBinding) :
        AbsRecycleViewHolder<Response_400262_BookInfo>(binding.root, 0) {

        init {
            ViewModeWorker.applyViewMode(
                itemView,
                SettingContent.getInstance().isDayMode()
            )

            binding.cornerInCover.setRoundFactor(1.6f)
        }

        private var extraView: View? = null
        private var placeholderView: View? = null

        /**
         * Only forwards to onBindInfo, which does nothing in this class.
         */
        override fun bindData(item: Response_400262_BookInfo?, position: Int) {
            onBindInfo(item, position)
        }

        /**
         * If item is null, this returns after super, leaving the views as they were last bound.
         */
        override fun bindData(item: Response_400262_BookInfo?, itemViewType:Int, position: Int) {
            super.bindData(item, itemViewType, position)
            item ?: return

            binding.cornerInCover.bindCornerMark(item.cornerMark)
            // Stores the item and its position as view tags under the style_click ids.
            binding.ivContent.setTag(R.id.style_click_wrap_data, item)
            binding.ivContent.setTag(R.id.style_click_position, position)

            binding.bookName.text = item.bookName
            binding.author.text = item.authorName
            binding.bookDesc.text = item.introduce
            // 初始化所有的情况
            binding.root.setOnClickListener(null)
            // Resets state left by a previous item: a recycled holder that showed a "more" card
            // would otherwise keep its placeholder or extra view visible.
            hidePlaceholder()
            hideExtra()

            if (item.isMoreEntry) {
                // more占位
                BookCoverHelper.loadCover(binding.ivContent, item.imgUrl, null)
                // Captures whatever drawable ivContent holds right after loadCover, and only while
                // nothing is cached yet. The value then stays for the adapter's lifetime and is
                // shared by all holders.
                if(cachedDrawable==null) {
                    cachedDrawable = binding.ivContent.drawable
                }
                showPlaceholder()
            } else {
                when {
                    // getItem(0) exists whenever this item is bound. Example: view type 1 with an
                    // "add" entry at position 0 takes this branch; view type 1 without one falls
                    // to plain loadCover.
                    itemViewType == 0 || (itemViewType == 1 && getItem(0).isAddEntry) -> {
                        val drawable = cachedDrawable
                        if (drawable != null) {
                            DrawablePulloverFactory.createDrawablePullover()
                                .pullForImageView(item.imgUrl, drawable, binding.ivContent)
                        } else {
                            BookCoverHelper.loadCover(binding.ivContent, item.imgUrl, null)
                        }
                    }
                    else -> {
                        BookCoverHelper.loadCover(binding.ivContent, item.imgUrl, null)
                    }
                }

                when {
                    // The "add" entry stays without a click listener, since the root's listener
                    // was cleared above.
                    item.isAddEntry -> showExtra()
                    else -> binding.root.setOnClickListener(onItemClickListener)
                }
            }
        }

        // 防止重复生成布局
        fun showPlaceholder(): View? {
            // A ViewStub can be inflated only once, so the inflated view is kept and reused on
            // later binds.
            placeholderView =
                placeholderView ?: binding.emptyContentViewStub.inflate()
            placeholderView?.isVisible = true
            return placeholderView
        }

        fun hidePlaceholder() {
            placeholderView?.isVisible = false
        }

        // 防止重复生成布局
        fun showExtra(): View? {
            extraView =
                extraView ?: binding.guideRightViewStub.inflate()
            extraView?.isVisible = true
            return extraView
        }

        fun hideExtra() {
            extraView?.isVisible = false
        }

        open fun onBindInfo(info: Response_400262_BookInfo?, position: Int) {

        }

        fun getBinding(): ExitReadingLayoutBookItemCardLayoutBinding {
            return binding
        }

        fun setBinding(binding: ExitReadingLayoutBookItemCardLayoutBinding) {
            this.binding = binding
        }
    }

    /**
     * Read at bind time, so replacing it affects only rows bound afterwards.
     */
    var onItemClickListener: View.OnClickListener? = null
    private var cachedDrawable: Drawable? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflated without a parent view.
        val binding: ExitReadingLayoutBookItemCardLayoutBinding =
            ExitReadingLayoutBookItemCardLayoutBinding.inflate(
                LayoutInflater.from(context),
                null,
                false
            )


        return ViewHolder(binding)
    }

    companion object {
        /**
         * Both sentinel ids are negative, so isRealBook rejects them.
         */
        const val ADD_BOOK_ID = -1L
        const val MORE_BOOK_ID = -2L
    }
}
