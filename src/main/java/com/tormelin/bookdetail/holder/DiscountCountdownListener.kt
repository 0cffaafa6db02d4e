package com.tormelin.bookdetail.holder

import com.tormelin.bookdetail.BookDetailViewCallBack
import com.tormelin.common.view.CountdownView
import com.tormelin.widgets.CustomCountDowView
import java.lang.ref.WeakReference

/** When the discount's countdown ends, the detail screen refreshes what it shows. */
class DiscountCountdownListener(private val callBack: WeakReference<BookDetailViewCallBack>) :
    CountdownView.CountDownListener<CustomCountDowView> {
    override fun onInterval(view: CustomCountDowView?, l: Long) {}

    override fun onEnd(view: CustomCountDowView?) {
        callBack.get()?.onBookDetailShown()
    }
}
