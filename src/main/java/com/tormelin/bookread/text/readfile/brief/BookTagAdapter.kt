/*
 * RecyclerView adapter that shows each DetailTagInfoDto's tagName in an inflated tag item. When
 * the adapter has a ViewStyleConfig, each holder hands its TextView to that config. Otherwise the
 * holder applies its own day or night background and a fixed text colour. Styling runs once during
 * holder construction and again whenever onDayModeChanged is called. The two background drawables
 * are cached per holder, so repeated mode switches build each one at most once.
 */
package com.tormelin.bookread.text.readfile.brief

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tormelin.R
import com.tormelin.bookread.text.textpanel.DayModeChangeListener
import com.tormelin.databinding.BookDetailTagItemBinding
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.netprotocol.data.DetailTagInfoDto
import com.tormelin.utilfile.view.setTextSizePx
import com.tormelin.widgets.GradientDrawableFactory
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.adapter.AbsRecycleViewHolder

class BookTagAdapter(context: Context, val styleConfig: ViewStyleConfig?) :
    AbsRecycleViewAdapter<DetailTagInfoDto, BookTagAdapter.TagHolder>(context) {

    /**
     * For callers without custom styling; the null styleConfig selects the built-in day and night
     * look.
     */
    constructor(context: Context) : this(context, null)

    interface ViewStyleConfig {
        fun applyStyle(textView: TextView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagHolder {
        return TagHolder(
            inflateView(R.layout.book_detail_tag_item, parent),
            this
        )
    }

    class TagHolder(view: View, val adapter: BookTagAdapter) :
        AbsRecycleViewHolder<DetailTagInfoDto>(view, 0), DayModeChangeListener {

        private val binding = BookDetailTagItemBinding.bind(itemView)

        private var dayBackground: Drawable? = null
        private var nightBackground: Drawable? = null

        init {
            // Text size is set only here, so neither a style config nor onDayModeChanged changes
            // it.
            binding.nameTv.setTextSizePx(Utils.convertDimension(13f))
            // Styles the holder right away so it is already styled before its first bind.
            onDayModeChanged()
        }

        override fun bindData(item: DetailTagInfoDto?, position: Int) {
            // A null item clears the text instead of leaving a recycled holder's previous tag
            // name.
            binding.nameTv.text = item?.tagName
        }

        override fun onDayModeChanged() {
            val textView = binding.nameTv
            val styleConfig = adapter.styleConfig
            if (styleConfig != null) {
                // With a config present, the built-in backgrounds and text colour are skipped
                // entirely, so the config owns both day and night appearance.
                styleConfig.applyStyle(textView)
            } else {
                if (dayMode) {
                    // Created on first use and kept for the holder's lifetime; later switches back
                    // to day mode reuse the same drawable.
                    if (null == dayBackground) {
                        dayBackground =
                            GradientDrawableFactory.create(
                                itemView.context,
                                Color.parseColor("#08000000"),
                                0,
                                0,
                                Utils.dpToPxCtx(11f)
                            )
                    }
                    textView.background = dayBackground
                } else {
                    if (null == nightBackground) {
                        nightBackground =
                            GradientDrawableFactory.create(
                                itemView.context,
                                Color.parseColor("#1affffff"),
                                0,
                                0,
                                Utils.dpToPxCtx(11f)
                            )
                    }
                    textView.background = nightBackground
                }
                // Shared by both modes; only the background differs between day and night.
                textView.setTextColor(Color.parseColor("#999999"))
            }
        }
    }
}
