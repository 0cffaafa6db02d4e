/*
 * Book block with a header and a wrapping list of tags. A header click hands the tagged
 * BookListViewDto to callBackListener.loadBookList, and a tag click runs the tag's href through
 * ActionFactory. bindData feeds the same bookList to the header and its tags to TagAdapter, and
 * only the header reports exposure.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.common.ViewModeWorker;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.setting.SettingContent;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.xiaofeng.flowlayoutmanager.Alignment;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

public class BookStoreS1ViewHolder extends BookStoreChannelAdapter.ViewHolder<BookStoreData1> {

    public TagAdapter tagAdapter;
    public RecyclerView tagList;
    public BookStoreHeaderHolder headerHolder;

    public BookStoreS1ViewHolder(Context context) {
        super(context, R.layout.layout_book_store_s1);
        headerHolder = new BookStoreHeaderHolder((AsyncViewStub) findViewById(R.id.header), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked header view carries the BookListViewDto under style_click_wrap_data;
                // without that tag the click does nothing.
                ProtocolData.BookListViewDto dto = (ProtocolData.BookListViewDto) v.getTag(R.id.style_click_wrap_data);
                if (dto == null) {
                    return;
                }
                callBackListener.loadBookList(dto);
            }
        });
        tagList = (RecyclerView) findViewById(R.id.tags);
        tagList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

        // Tags flow left-aligned and wrap onto new rows, and auto-measure lets the list size
        // itself to the rows it lays out.
        FlowLayoutManager layoutManager = new FlowLayoutManager(2);
        layoutManager.setAlignment(Alignment.LEFT);
        layoutManager.setAutoMeasureEnabled(true);
        tagList.setLayoutManager(layoutManager);

        // Puts 10dp between tags in a row with no extra space at either end, and verticalGap adds
        // 9dp between rows.
        SimpleHGapItemDecorator itemDecorator = new SimpleHGapItemDecorator(0, Utils.dpToPxInt(10), 0);
        itemDecorator.verticalGap = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 9);
        tagList.addItemDecoration(itemDecorator);

        tagAdapter = new TagAdapter(context, 0);
        tagAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the same view id within one second are ignored.
                if (!com.tormelin.frame.Utils.isClickAllowed(v.getId(), 1000)) {
                    return;
                }
                ProtocolData.BookListTagDto data = (ProtocolData.BookListTagDto) v.getTag(R.id.style_click_wrap_data);
                if (data == null) {
                    return;
                }
                ActionFactory.executeAction(v, data.href);
            }
        });
        tagList.setAdapter(tagAdapter);
    }

    @Override
    public void bindData(BookStoreData1 data, int position) {
        headerHolder.setData2(data.bookList);
        tagAdapter.setDataArray(data.bookList.tags);
    }

    @Override
    public void expose() {
        if (headerHolder != null) {
            headerHolder.expose();
        }
    }

    public static class TagAdapter extends AbsRecycleViewAdapter<ProtocolData.BookListTagDto, TagAdapter.TagViewHolder> {

        public TagAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_book_store_s1_tag, parent, false);
            return new TagViewHolder(view);
        }

        /**
         * The int argument is not read.
         */
        public TagAdapter(Context context, int ignored) {
            super(context);
        }

        public static class TagViewHolder extends AbsRecycleViewHolder<ProtocolData.BookListTagDto> {
            public TextView name;
            public ImageView icon;

            public TagViewHolder(View itemView) {
                super(itemView, 0);
                icon = itemView.findViewById(R.id.icon);
                name = itemView.findViewById(R.id.name);

                // Each chip gets a white background from GradientDrawableFactory with 14dp, and
                // then the current view mode is applied over it.
                itemView.setBackground(GradientDrawableFactory.create(itemView.getContext(), Color.WHITE, 0, 0, Utils.dpToPxInt(14)));
                // Night mode is read once, when the holder is created, not on each bind.
                boolean isNight = SettingContent.getInstance().isNightMode();
                ViewModeWorker.applyViewMode(itemView, !isNight);
            }

            @Override
            public void bindData(ProtocolData.BookListTagDto data, int position) {
                // The icon is hidden on every bind; only tagName is shown.
                icon.setVisibility(View.GONE);
                name.setText(data.tagName);
            }
        }
    }
}
