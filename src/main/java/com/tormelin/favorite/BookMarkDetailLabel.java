package com.tormelin.favorite;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.databinding.ItemBookmarkDetailBinding;
import com.tormelin.db.AppDBHelper;
import com.tormelin.db.entity.BookMark;
import com.tormelin.frame.FrameConst;
import com.tormelin.label.Label;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

import java.util.List;

/**
 * The bookmarks of one book (the bookID argument, else the bookName file); a tap opens the book at
 * the mark and closes the host screen.
 */
public class BookMarkDetailLabel extends Label {
    public MarkAdapter adapter;

    @Override
    protected View onCreateView(final Activity activity) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new MarkAdapter(activity);
        adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag instanceof BookMark) {
                    BookMarkMainLabel.openMark(v, (BookMark) tag);
                    activity.finish();
                }
            }
        });
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void refresh() {
        if (arguments == null) {
            return;
        }
        String bookId = arguments.getString("bookID");
        final String key = TextUtils.isEmpty(bookId) ? arguments.getString("bookName") : bookId;
        if (TextUtils.isEmpty(key)) {
            return;
        }
        final View view = getView();
        AppDBHelper.runOnDbThread(new Runnable() {
            @Override
            public void run() {
                final List<BookMark> marks = BookMarkMainLabel.queryMarks(key);
                FrameConst.post(view, new Runnable() {
                    @Override
                    public void run() {
                        adapter.setDataArray(marks);
                    }
                });
            }
        });
    }

    public static class MarkAdapter extends AbsRecycleViewAdapter<BookMark, MarkAdapter.ViewHolder> {

        public MarkAdapter(Context context) {
            super(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(ItemBookmarkDetailBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        public static class ViewHolder extends AbsRecycleViewHolder<BookMark> {
            public final ItemBookmarkDetailBinding binding;

            public ViewHolder(ItemBookmarkDetailBinding binding) {
                super(binding.getRoot(), 0);
                this.binding = binding;
            }

            @Override
            public void bindData(BookMark mark, int position) {
                binding.name.setText(mark.chapterName);
                binding.content.setText(mark.summary);
                binding.percent.setText(mark.percentum + "%");
                binding.time.setText(mark.lastReadTime);
            }
        }
    }
}
