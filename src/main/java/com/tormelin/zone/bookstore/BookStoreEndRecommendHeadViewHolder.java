/*
 * Shows the end-of-book recommendation block with a 175 dp minimum height and hands layout and
 * binding to an EndInfoViewHolder built on the async stub with id content. Binding passes the
 * item's extra data only when it is a ProtocolData.Response145; any other value, including null,
 * is passed on as null. Exposure is forwarded to the inner holder.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.mvp.endrecommend.EndInfoViewHolder;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder;

/**
 * 单本缺省页的推荐
 */
public class BookStoreEndRecommendHeadViewHolder extends BookStoreChannelAdapter.ViewHolder2<BookStoreData1> {
    public EndInfoViewHolder endInfoHolder;

    public BookStoreEndRecommendHeadViewHolder(Context context) {
        super(AsyncRecycleViewHolder.createAsyncLayout(context, R.layout.text_browser_recommend_end_info, 0, -2, false), 0);
        itemView.setMinimumHeight(Utils.dpToPxCtx(175));

        endInfoHolder = new EndInfoViewHolder((AsyncViewStub) findViewById(R.id.content));

    }

    @Override
    public void bindData(BookStoreData1 data, int position) {
        Object r = data.getExtraData();

        ProtocolData.Response145 bookDetailDto = null;

        if (r instanceof ProtocolData.Response145) {
            bookDetailDto = (ProtocolData.Response145) r;
        }

        endInfoHolder.setData2(bookDetailDto);
    }

    @Override
    public void expose() {
        endInfoHolder.expose();
    }
}
