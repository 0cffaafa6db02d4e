/*
 * Hosts the book reward carousel in a list row whose layout comes from
 * AsyncRecycleViewHolder.createAsyncLayout with a 48 dp value. It hands the real work to a
 * BookDetailRewardViewStubHolder built on the content stub. Exposure and binding are passed on to
 * that stub holder, so this class itself only sets 10 dp of side padding.
 */
package com.tormelin.bookdetail.adapter

import android.content.Context
import android.view.ViewGroup
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.analytics.Exposable
import com.tormelin.bookdetail.BookDetailViewCallBack
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.zone.adapter.AsyncRecycleViewHolder

class BookDetailRewardViewHolder(
    context: Context,
    viewGroup: ViewGroup,
    private val viewCallBack: BookDetailViewCallBack
) :
    BookDetailListAdapter.BookDetailHolder(
        AsyncRecycleViewHolder.createAsyncLayout(
            context,
            R.layout.book_detail_reward_layout,
            0,
            Utils.dpToPxCtx(48f), false
        )
    ),
    Exposable {
    private val stubHolder: BookDetailRewardViewStubHolder

    init {
        val view = itemView.findViewById<AsyncViewStub>(R.id.content)
        stubHolder = BookDetailRewardViewStubHolder(view, viewCallBack)

        val padding = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 10f).toInt()
        itemView.setPadding(padding, 0, padding, 0)
    }

    override fun expose() {
        stubHolder.expose()
    }

    override fun bindData(item: BookDetailAdapterItem?, position: Int) {
        // A null item or a missing bookInfo passes null on, and the stub holder's isDataValid
        // rejects it.
        stubHolder.setData2(item?.bookInfo?.bookReward)
    }
}
