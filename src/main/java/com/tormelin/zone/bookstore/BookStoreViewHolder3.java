/*
 * Abstract base for book-store rows whose content lives in an asynchronously inflated stub.
 * Subclasses build that stub holder in createStubHolder. The row registers itself as the stub's
 * callback, so reload and load-list requests pass up through callBackListener. bindData forwards
 * each item to the stub and runs the onBind hook only on the first bind.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tormelin.R;
import com.tormelin.extend.HttpCallback;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder;

public abstract class BookStoreViewHolder3<D extends BookStoreData1> extends BookStoreChannelAdapter.ViewHolder2<D> implements DtoFrameView.ViewHolderCallBackListener {

    public static int defaultMargin = Utils.dpToPxCtx(19);
    public final int minHeight = Utils.dpToPxCtx(40);
    /**
     * Set after the first bind so that onBind runs once for each holder, however often the row is
     * rebound.
     */
    public boolean firstBindDone = false;
    public AsyncViewStubForStoreHolder3<D> viewStubHolder;

    public BookStoreViewHolder3(Context context) {
        super(AsyncRecycleViewHolder.createAsyncLayout(context, R.layout.layout_book_store_default_1, 0, ViewGroup.LayoutParams.WRAP_CONTENT, false), 0);
        AsyncRecycleViewHolder.setClipFlags(itemView, false, false);
        // createStubHolder runs inside this constructor, before a subclass's own field
        // initialisers, so implementations must not rely on those fields.
        viewStubHolder = createStubHolder(itemView, (AsyncViewStub) itemView.findViewById(R.id.content));
        viewStubHolder.setCallBackListener(this);
    }

    @Override
    public void bindData(D data, int position) {
        if (viewStubHolder != null) {
            viewStubHolder.setData2(data);
            if (!firstBindDone) {
                onBind(itemView, data);
                firstBindDone = true;
            }
        }
    }

    /**
     * Hook called once, with the first data bound; the default does nothing.
     */
    public void onBind(View itemView, D data) {
    }

    public abstract AsyncViewStubForStoreHolder3<D> createStubHolder(View container, AsyncViewStub viewStub);

    public int getExtraHeight() {
        // Adds 40 dp (minHeight) when the stub's header exists and is visible, and 0 in every
        // other case.
        return (this.viewStubHolder != null && viewStubHolder.headerHolder != null && viewStubHolder.headerHolder.isVisible()) ? minHeight : 0;
    }

    @Override
    public void requestData(int type, NetWriter netWriter, Class responseClass, HttpCallback hcb) {

    }

    /**
     * 曝光
     */
    @Override
    public void expose() {
        if (viewStubHolder != null)
            viewStubHolder.expose();
    }

    /**
     * 重新加载
     */
    @Override
    public void onReload() {
        // Relays the stub's reload request to the row's own listener, if one is set.
        if (callBackListener != null)
            callBackListener.onReload();
    }

    /**
     * 加载数据
     */
    @Override
    public void loadBookList(ProtocolData.BookListViewDto dto) {
        if (callBackListener != null) {
            callBackListener.loadBookList(dto);
        }
    }
}
