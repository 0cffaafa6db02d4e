/*
 * Shows a popup listing sign-in rewards, placed above or below a tapped anchor view, with an arrow
 * pointing at the anchor. ensureInflated inflates the ViewStub once, then sets a dark rounded
 * background and the list adapter. show calls it first, then positions the popup through
 * CoordinatorLayout margins and gravity and fills the list. hideIfShown and hideOnOutsideTouch
 * dismiss the popup and return whether they did, so callers can tell if the event was used. Holder
 * binds each reward's image and title into a row.
 */
package com.tormelin.welfare.holder

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import com.tormelin.R
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator
import com.tormelin.common.SmartBarUtils
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.databinding.LayoutArrowListWithWidthBinding
import com.tormelin.databinding.WelfareSignRewardListItemBinding
import com.tormelin.frame.FrameConst
import com.tormelin.frame.Utils
import com.tormelin.netprotocol.data.WelfareSignRewardInfoVo
import com.tormelin.widgets.GradientDrawableFactory
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.adapter.AbsRecycleViewHolder

class SignRewardListHolder(
    val context: Context,
    val viewStub: ViewStub,
) {
    /**
     * Minimum space in pixels above the anchor, beyond the navigation padding, that is needed to
     * put the popup above it.
     */
    private val threshold = Utils.dpToPx(180f)
    private val bubbleWidth = Utils.dpToPx(FrameConst.appContext, 105.0f)
    /**
     * A ViewStub can be inflated only once, so this flag keeps later calls from inflating it
     * again.
     */
    private var inflated = false
    private var binding: LayoutArrowListWithWidthBinding? = null
    private var adapter: Adapter? = null

    /**
     * Idempotent: the first call inflates and configures the popup, and later calls return at
     * once. binding and adapter stay null until this has run.
     */
    fun ensureInflated() {
        if (inflated) return
        inflated = true
        binding = LayoutArrowListWithWidthBinding.bind(viewStub.inflate()).also { b ->
            b.bgView.background = GradientDrawableFactory.create(
                context,
                Color.parseColor("#d9000000"),
                0,
                0,
                com.tormelin.mainutil.tutil.Utils.dpToPxInt(7f),
            )

            // The adapter exists only after inflation, which is why show checks it for null before
            // setting data.
            adapter = Adapter(context)
            b.list.addItemDecoration(SimpleHGapItemDecorator(0, Utils.dpToPx(8f), 0))
            b.list.adapter = adapter
        }
    }

    fun show(anchor: View, items: ArrayList<WelfareSignRewardInfoVo>?) {
        ensureInflated()
        binding?.root?.visibility = View.VISIBLE
        // The top padding is clamped to at least 31dp, so a smaller reported value is replaced by
        // 31dp.
        val navigationBarPadding =
            SmartBarUtils.getNavigationBarPaddingTop(anchor.context).let {
                val lp = com.tormelin.mainutil.tutil.Utils.dpToPxInt(31f)
                if (it < lp) {
                    lp
                } else {
                    it
                }
            }
        // The anchor's position in window coordinates: index 0 is x and index 1 is y.
        val fromY = IntArray(2).apply { anchor.getLocationInWindow(this) }
        val y = fromY[1]
        val x = fromY[0]
        // Show above the anchor when there is enough room, otherwise below it
        val downFlag = y > threshold + navigationBarPadding
        val arrowHeight = with(binding) {
            val height = this?.arrowDown?.drawable?.intrinsicHeight!!
            height
        }

        binding?.run {
            arrowDown.isVisible = downFlag
            arrowTop.isVisible = !downFlag
            // The parent's height turns the anchor's top y into a bottom margin when the popup is
            // anchored to the bottom.
            val tootHeight = (binding?.root?.parent as View).height
            val layoutParams = root.layoutParams
            val linearLayoutParams = layoutParams as? CoordinatorLayout.LayoutParams

            linearLayoutParams?.let {
                // Centers the popup on the anchor using the layout params width. Example: anchor
                // width 100, popup width 200 and x=50 give (100-200)/2+50 = 0.
                it.leftMargin = (anchor.width - it.width) / 2 + x

                if (downFlag) {
                    it.gravity = Gravity.BOTTOM
                    it.topMargin = 0

                    // With bottom gravity, a bottom margin of parent height minus y puts the
                    // popup's bottom edge at the anchor's top.
                    it.bottomMargin = tootHeight - y
                } else {
                    it.gravity = Gravity.TOP
                    // Below the anchor, the popup's top starts at the anchor's bottom edge.
                    it.topMargin = y + anchor.height
                    it.bottomMargin = 0
                }

                root.requestLayout()
            }
        }
        if (adapter != null) {
            // Copies the items into a new list, and a null list becomes an empty one.
            adapter?.setDataArray(ArrayList(items.orEmpty()))
        }
    }

    /**
     * Returns true only when the popup was visible and has now been hidden. It returns false if
     * the popup was never inflated or is already gone.
     */
    fun hideIfShown(): Boolean {
        if (!inflated) return false
        val b = binding ?: return false

        if (b.root.visibility == View.VISIBLE) {
            b.root.visibility = View.GONE
            return true
        }
        return false
    }


    /**
     * A touch inside the popup's bounds returns false and leaves it open. Any other touch hides it
     * and returns true. The event's x and y are compared with the root's left, top, right and
     * bottom, which are in its parent's coordinates.
     */
    fun hideOnOutsideTouch(ev: MotionEvent?): Boolean {
        if (ev == null) return false
        if (!inflated) return false
        val b = binding ?: return false
        if (b.root.visibility != View.VISIBLE) return false

        val anchorRect = Rect()
        binding?.root?.let {
            anchorRect.set(it.left, it.top, it.right, it.bottom)
            if (anchorRect.contains(ev.x.toInt(), ev.y.toInt())) return false
        }

        binding?.root?.visibility = View.GONE
        return true
    }

    private class Adapter(context: Context?) :
        AbsRecycleViewAdapter<WelfareSignRewardInfoVo, Holder>(context) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(inflateView(R.layout.welfare_sign_reward_list_item, parent))
        }
    }

    private class Holder(itemView: View?) :
        AbsRecycleViewHolder<WelfareSignRewardInfoVo>(itemView, 0) {
        /**
         * Each holder has its own loader, which places the item's image into iconImg.
         */
        var pullover = DrawablePulloverFactory.createDrawablePullover()
        var binding: WelfareSignRewardListItemBinding = WelfareSignRewardListItemBinding.bind(itemView!!)

        override fun bindData(item: WelfareSignRewardInfoVo, position: Int) {
            pullover.pullForImageView(
                item.img,
                binding.iconImg
            )

            binding.titleTv.text = item.title
        }
    }
}
