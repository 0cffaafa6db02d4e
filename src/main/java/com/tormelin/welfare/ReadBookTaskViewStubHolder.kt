/*
 * Fills a panel of reading-task books from a ViewStub. initView binds the layout, attaches a
 * StyleH3Adapter with 10dp gaps between books and a parent scroll handler, and registers this
 * holder as the item click listener. bindData only replaces the adapter's list, so it depends on
 * initView having run. A click opens the startReadingHref of the book stored in the clicked view's
 * style_click_wrap_data tag.
 */
package com.tormelin.welfare

import android.view.View
import android.view.ViewStub
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator
import com.tormelin.bookshelf.ViewStubHolder
import com.tormelin.databinding.PanelReadBookTaskBinding
import com.tormelin.frameutil.ActionFactory
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.widgets.RecyclerViewHelper
import com.tormelin.zone.bookstore.BookStoreH3ViewHolder

class ReadBookTaskViewStubHolder(
    viewStub: ViewStub, val callBack: WelfareViewCallBack
) : ViewStubHolder<List<ProtocolData.BookInfoViewDto>>(viewStub), View.OnClickListener {

    /**
     * Both lateinit fields are assigned only in initView, so bindData must not run before it.
     */
    lateinit var bind: PanelReadBookTaskBinding

    lateinit var adapter: BookStoreH3ViewHolder.StyleH3Adapter

    override fun bindData(
        viewStub: View?,
        dataList: List<ProtocolData.BookInfoViewDto>?
    ) {
        adapter.setDataArray(dataList)
    }

    /**
     * Null and empty lists count as having no data.
     */
    override fun hasData(data: List<ProtocolData.BookInfoViewDto>?): Boolean {
        return !data.isNullOrEmpty()
    }

    override fun onClick(v: View?) {
        // Clicks on views whose tag is missing or is not a BookInfoViewDto do nothing.
        val clickTag = v?.getTag(R.id.style_click_wrap_data)
        if (clickTag != null) {
            if (clickTag is ProtocolData.BookInfoViewDto) {
                ActionFactory.executeAction(v, clickTag.startReadingHref)
            }
        }
    }

    override fun initView(view: View) {
        bind = PanelReadBookTaskBinding.bind(view)
        adapter = BookStoreH3ViewHolder.StyleH3Adapter(
            view.context,
            R.layout.layout_book_store_h3_book_task,
            Utils.dpToPxCtx(93f),
            null
        )
        bind.bookList.adapter = adapter
        bind.bookList.addItemDecoration(
            SimpleHGapItemDecorator(
                0,
                com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 10f),
                0
            )
        )
        RecyclerViewHelper.addDefaultParentScrollHandler(bind.bookList)
        adapter.setItemClickListener(this)
    }

}
