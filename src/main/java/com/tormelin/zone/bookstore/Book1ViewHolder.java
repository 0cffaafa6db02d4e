/*
 * Binds one book entry inside an async stub. After inflation it looks up the cover, title, author,
 * intro and tag-list views. On each bind it fills them from a BookInfoViewDto and stores that DTO
 * on the root view under style_click_wrap_data, where the click listener reads it back.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.analytics.Exposable;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.netprotocol.ProtocolData;

public class Book1ViewHolder extends AsyncViewStubHolder<ProtocolData.BookInfoViewDto> implements Exposable {
    public StoreBookCoverView coverView;
    public TextView authorView;
    public TextView nameView;
    public TextView msgView;
    /**
     * Read in initView, so it must be set before the stub inflates for the root view to receive
     * it.
     */
    public BookInfoViewDtoClickListener clickListener;

    public RecyclerView tagsView;
    public StoreTagAdapter tagAdapter;

    public Book1ViewHolder(AsyncViewStub viewStub) {
        super(viewStub);
        enableBindOnAttach();
    }

    @Override
    public void onExposed() {
        ProtocolData.BookInfoViewDto data = getData2();
        if (data == null) {
            return;
        }

        // Returns until the stub has inflated and data is set; only then are the view and data
        // handed to the listener's onItemClick.
        if (!isInflated()) {
            return;
        }

        if (clickListener != null) {
            clickListener.onItemClick(getView2(), getData2());
        }
    }

    @Override
    public void initView(@NonNull View parentView) {
        Context context = parentView.getContext();

        coverView = parentView.findViewById(R.id.cover);
        authorView = parentView.findViewById(R.id.author);
        nameView = parentView.findViewById(R.id.name);
        msgView = parentView.findViewById(R.id.msg);

        tagsView = parentView.findViewById(R.id.tags);
        tagAdapter = new StoreTagAdapter(context);
        // Tags are shown through their own adapter attached to the inner RecyclerView.
        tagAdapter.attachTo(tagsView);

        parentView.setOnClickListener(clickListener);
    }

    @Override
    public void bindData2(View parentView, ProtocolData.BookInfoViewDto data) {
        coverView.setBook(data);
        nameView.setText(data.title);
        msgView.setText(data.introduce);
        tagAdapter.setDataArray(data.tags);
        authorView.setText(data.author);
        // Lets BookInfoViewDtoClickListener.onClick find this row's book.
        parentView.setTag(R.id.style_click_wrap_data, data);
    }

    public void setClickListener(BookInfoViewDtoClickListener listener) {
        this.clickListener = listener;
    }

}
