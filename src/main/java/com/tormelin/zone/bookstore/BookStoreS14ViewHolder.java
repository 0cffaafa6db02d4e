/*
 * Binds one bookstore list item made of a header area and a ranking-content area, each inflated
 * lazily through its own AsyncViewStub holder. bindData hands the same bookList to both holders,
 * and expose forwards exposure to both. The content holder cannot reach the network itself: its
 * requestData calls are routed back through this holder's callBackListener, and are dropped once
 * this holder has been collected or its item view is destroyed.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.view.View;

import com.tormelin.R;
import com.tormelin.extend.HttpCallback;
import com.tormelin.frame.Utils;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;

public class BookStoreS14ViewHolder extends BookStoreChannelAdapter.ViewHolder2<BookStoreData1> implements View.OnClickListener {

    public BookStoreHeaderHolder headerHolder;
    public BookStoreS14ViewStubHolder contentHolder;

    public BookStoreS14ViewHolder(Context context) {
        super(context, R.layout.layout_book_store_s14);
        headerHolder = new BookStoreHeaderHolder((AsyncViewStub) findViewById(R.id.header), null);
        // A weak reference keeps the anonymous callback, which the content holder keeps, from
        // holding this view holder alive after the list recycles or drops it.
        final WeakReference<BookStoreS14ViewHolder> holderRef = new WeakReference<>(this);
        contentHolder = new BookStoreS14ViewStubHolder((AsyncViewStub) findViewById(R.id.content), new DtoFrameView.ViewHolderCallBackListener() {
            @Override
            public void onReload() {
                // nothing
            }

            @Override
            public <T> void requestData(int protocolNum, NetWriter netWriter, Class<T> classOfT, HttpCallback<T> callback) {
                BookStoreS14ViewHolder holder = holderRef.get();
                if (holder == null) {
                    return;
                }
                // Requests issued after the item view is destroyed are ignored, so no response is
                // delivered into a dead view.
                if (Utils.isDestroyed(holder.itemView)) {
                    return;
                }
                // With no listener set, the request is dropped and the HttpCallback is never
                // invoked, so the caller's loading flag is not reset here.
                if (holder.callBackListener != null) {
                    holder.callBackListener.requestData(protocolNum, netWriter, classOfT, callback);
                }
            }

            @Override
            public void loadBookList(ProtocolData.BookListViewDto viewDto) {
                // nothing
            }
        });
    }

    @Override
    public void bindData(BookStoreData1 data, int position) {
        // Null data or a null bookList leaves both holders showing whatever they were last bound
        // to.
        if (data == null) return;
        if (data.bookList == null) return;
        this.headerHolder.setData2(data.bookList);
        // The header is bound even without s14Data; the ranking content is bound only when
        // s14Data is present.
        if (data.bookList.s14Data == null) return;

        contentHolder.setData2(data.bookList);
    }

    @Override
    public void expose() {
        if (contentHolder != null) {
            contentHolder.expose();
        }
        if (headerHolder != null) {
            headerHolder.expose();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Clicks on this holder are only reported to the analytics helper; no other action is
        // taken.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
