/*
 * Shows a time-limited market block on the book detail screen. The block has content text, a
 * countdown to the end time in the data, an ad-free button and a nested watch-ad holder. initView
 * binds the layout and wires the countdown, button and root-click listeners. bindData2 fills in
 * the block or hides it. onExposed starts the countdown ticking, and onDayModeChanged restyles
 * every part. The binding stays null until initView runs, so the other methods do nothing before
 * then.
 */
package com.tormelin.bookdetail.holder

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.view.isVisible
import com.tormelin.R
import com.tormelin.bookdetail.BookDetailViewCallBack
import com.tormelin.bookstore.StoreAdHeaderManager
import com.tormelin.common.view.CountdownView
import com.tormelin.databinding.BookDetailAdReadViewLayoutBinding
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frameutil.ActionFactory
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.netprotocol.data.AdFreeListHeaderVo
import com.tormelin.netprotocol.data.DetailBookMarketInfoDto
import com.tormelin.setting.SettingContent
import com.tormelin.widgets.ColorStateListFactory
import com.tormelin.widgets.CustomCountDowView
import com.tormelin.widgets.GradientDrawableFactory
import com.tormelin.zone.bookstore.BookStoreHeaderWatchAdHolder
import java.lang.ref.WeakReference

class AdReadHolder(viewStub: AsyncViewStub, val viewCallBack: BookDetailViewCallBack) :
    BookMarketViewHolder(viewStub, viewCallBack) {

    /**
     * Set only in initView; every method that needs it returns early while it is still null.
     */
    var binding: BookDetailAdReadViewLayoutBinding? = null
    /**
     * One instance is reused on every bind, with hasAdFreeNum set to true. The ad-free click
     * instead builds a fresh instance with false.
     */
    private val adData by lazy {
        AdFreeListHeaderVo()
    }
    /**
     * Created over watchAdStub in initView and null before that, so it is always called through a
     * safe call.
     */
    private var watchAdHolder: BookStoreHeaderWatchAdHolder? = null

    /**
     * Null data hides the whole block and skips the rest; non-null data makes it visible again
     * before the content and countdown are refreshed.
     */
    override fun bindData2(view: View?, data: DetailBookMarketInfoDto?) {
        val binding = binding ?: return
        if (data == null) {
            binding.root.isVisible = false
            return
        } else {
            binding.root.isVisible = true
        }
        binding.content.text = data.text
        // Remaining time in ms. For example, an end time 60000 ms ahead shows the countdown with a
        // 60000 ms duration, while an end time already past gives zero or less and hides it.
        val time = data.localEndTime - System.currentTimeMillis()
        if (time <= 0) {
            binding.countdown.isVisible = false
        } else {
            binding.countdown.isVisible = true
            binding.countdown.setDurationMillis(time)
        }
        adData.hasAdFreeNum = true
        watchAdHolder?.setData2(adData)
    }

    /**
     * Exposure is tracked even before binding exists. Ticking starts only for a visible countdown,
     * that is, one whose remaining time was positive at the last bind, and the visibility check is
     * stopped first.
     */
    override fun onExposed() {
        trackExposure(true)
        val binding = binding ?: return
        if (binding.countdown.visibility == View.VISIBLE) {
            binding.countdown.stopVisibilityCheck()
            binding.countdown.startTicking()
        }
    }

    /**
     * Only non-null data whose type is 7 is accepted.
     */
    override fun isDataValid(data: DetailBookMarketInfoDto?): Boolean {
        return data != null && data.type == 7
    }

    override fun initView(itemView: View) {
        val binding = BookDetailAdReadViewLayoutBinding.bind(itemView)
        this.binding = binding
        watchAdHolder = BookStoreHeaderWatchAdHolder(binding.watchAdStub)
        // The countdown listener reaches the callback only through this weak reference; if it has
        // been collected, onEnd skips the notification.
        val viewCallBackWeakReference = WeakReference(viewCallBack)
        // Ticks every 1000 ms with nothing done per tick. When the countdown ends it hides itself
        // and reports onBookDetailShown.
        binding.countdown.setOnCountdownListener(1000,
            object : CountdownView.CountDownListener<CustomCountDowView> {

                override fun onInterval(view: CustomCountDowView?, millis: Long) {

                }

                override fun onEnd(view: CustomCountDowView?) {
                    view?.visibility = View.GONE
                    viewCallBackWeakReference.get()?.onBookDetailShown()
                }
            })
        binding.adFreeButton.setOnClickListener(object : View.OnClickListener {

            // A null view ends the click. Otherwise a new header object without ad-free count,
            // carrying the tip from data, is dispatched from the clicked view.
            override fun onClick(v: View?) {
                v ?: return
                val adFreeListHeaderVo = AdFreeListHeaderVo()
                adFreeListHeaderVo.hasAdFreeNum = false
                adFreeListHeaderVo.adFreeTip = data?.adFreeTip
                StoreAdHeaderManager.dispatchHeaderData(v, adFreeListHeaderVo)
            }
        })
        binding.root.setOnClickListener {
            // Ignore repeated clicks within 800 ms
            if (!Utils.isClickAllowed(it.id, 800)) {
                return@setOnClickListener
            }
            // Runs the action in data's href from the clicked view, then records the click through
            // trackExposure(false).
            ActionFactory.executeAction(it, data?.href)
            trackExposure(false)
        }
    }

    /**
     * Picks one of two styles. Inside a chapter it follows the reader's text color with day or
     * night alpha. Elsewhere it uses a fixed warm gradient, a highlight image and brown text. Both
     * paths end by giving the ad-free button a background filled with bgColor.
     */
    override fun onDayModeChanged() {
        val binding = binding ?: return
        val bg = binding.root
        // The corner radius in px: the int form feeds the root gradient, the float form the
        // button's corner array.
        val radiusInt = Utils.dpToPxCtx(10.0f)
        val radius = radiusInt.toFloat()
        var bgColor : Int
        if (isBookChapterProvider) {
            applyBackground(bg)
            val textColor = SettingContent.getInstance().getTextColor()
            // Resource id 0 clears the highlight image in this style.
            binding.highLight.setImageResource(0)
            binding.content.setTextColor(textColor)
            binding.adFreeButton.alpha = if (isDayMode) 1f else 0.87f
            applyCountdownColors(binding.countdown)
            binding.adFreeButton.setTextColor(textColor)
            // White at 0.87 alpha in day mode and 0.15 otherwise.
            bgColor = ColorStateListFactory.applyAlpha(Color.WHITE, if (isDayMode) 0.87f else 0.15f)
        } else {
            binding.adFreeButton.alpha = 1f
            binding.content.setTextColor(Color.parseColor("#503c28"))
            binding.highLight.setImageDrawable(null)
            binding.highLight.setImageResource(R.drawable.book_detail_limit_time_high_light)
            binding.highLight.isVisible = true

            val colors = intArrayOf(
                Color.parseColor("#f9d7ab"),
                Color.parseColor("#ffd7a4")
            )

            bg.background = GradientDrawableFactory.create(
                bg.context,
                colors,
                GradientDrawable.Orientation.LEFT_RIGHT, 0,
                0,
                radiusInt
            )
            binding.countdown.setTimeBgColor(Color.parseColor("#99ffffff"))
            var colorInt = Color.parseColor("#8d6a4a")
            binding.countdown.setTimeTextColor(colorInt)
            binding.countdown.setWordTextColor(colorInt)
            binding.countdown.setSuffixTextColor(colorInt)
            binding.adFreeButton.setTextColor(Color.parseColor("#a48971"))
            bgColor = Color.parseColor("#99ffffff")
        }

        binding.adFreeButton.background = GradientDrawableFactory.create(
            context2,
            bgColor,
            0,
            0,
            floatArrayOf(0f, 0f, radius, radius, 0f, 0f, radius, radius)
        )
        // The nested holder refreshes after the restyle so it follows the same mode.
        watchAdHolder?.refresh2()
    }
}
