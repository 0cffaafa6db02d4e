package com.tormelin.common.data

import android.widget.AbsListView

/**
 * Pauses image loading while a list scrolls (or flings), resumes it when the list comes to rest,
 * and passes every scroll event on to the custom listener.
 */
class CoilPauseOnScrollListener(
    private val pullover: IDrawablePullover,
    private val pauseOnScroll: Boolean,
    private val pauseOnFling: Boolean,
    private val customListener: AbsListView.OnScrollListener?
) : AbsListView.OnScrollListener {

    override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
        when (scrollState) {
            AbsListView.OnScrollListener.SCROLL_STATE_IDLE -> pullover.resume()
            AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL -> if (pauseOnScroll) pullover.pause()
            AbsListView.OnScrollListener.SCROLL_STATE_FLING -> if (pauseOnFling) pullover.pause()
        }
        customListener?.onScrollStateChanged(view, scrollState)
    }

    override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        customListener?.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount)
    }
}
