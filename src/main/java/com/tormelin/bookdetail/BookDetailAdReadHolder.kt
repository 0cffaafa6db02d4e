/*
 * Adapts the watch-ad tip holder for the book detail page. It reports the book-detail style and
 * repositions the tip message.
 */
package com.tormelin.bookdetail

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.zone.bookstore.WatchAdTipHolder

class BookDetailAdReadHolder(vs: AsyncViewStub?) : WatchAdTipHolder(vs) {
    /**
     * Sets a 5dp right margin on the message. It then drops the message's left constraint and
     * fixes its width at 200dp. When binding is null, nothing changes.
     */
    override fun adjustMessageLayout() {
        binding?.message?.run {
            (layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin = Utils.dpToPxCtx(5f)
        }
        binding?.run {
            // Cloning rootLayout first keeps all its other constraints; applyTo writes the edited
            // set back onto it.
            ConstraintSet().let {
                it.clone(rootLayout)
                it.clear(
                    message.id,
                    ConstraintSet.LEFT
                )
                it.constrainWidth(message.id, Utils.dpToPxCtx(200f))
                it.applyTo(rootLayout)
            }
        }
    }

    override fun isBookDetailStyle(): Boolean {
        return true
    }
}
