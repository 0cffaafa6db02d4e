package com.tormelin.favorite;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.tormelin.databinding.ItemBookmarkMainBinding;
import com.tormelin.db.AppDBHelper;
import com.tormelin.db.entity.BookMark;
import com.tormelin.frame.FrameConst;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.label.Label;
import com.tormelin.zone.BookExtension;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.ndaction.ReadOnlineNdAction;

import java.util.List;

/**
 * The bookmarks tab: every bookmark, latest first; a tap opens the book at the marked chapter.
 */
public class BookMarkMainLabel extends Label {
    public BookMarkAdapter adapter;

    @Override
    protected View onCreateView(Activity activity) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new BookMarkAdapter(activity);
        adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag instanceof BookMark) {
                    openMark(v, (BookMark) tag);
                }
            }
        });
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void refresh() {
        final View view = getView();
        AppDBHelper.runOnDbThread(new Runnable() {
            @Override
            public void run() {
                final List<BookMark> marks = queryMarks(null);
                FrameConst.post(view, new Runnable() {
                    @Override
                    public void run() {
                        adapter.setDataArray(marks);
                    }
                });
            }
        });
    }

    /**
     * The marks not deleted, latest first; with a key only those of that book (its id or file).
     */
    public static List<BookMark> queryMarks(String key) {
        String sql = "SELECT * FROM T_BookMark WHERE deleteFlag = 0"
                + (key == null ? "" : " AND (BookID = ? OR AbsoluteFileName = ?)") + " ORDER BY LastReadTime DESC";
        Object[] args = key == null ? new Object[0] : new Object[]{key, key};
        return AppDBHelper.getDatabase().getBookMarkDao().rawQuery(new SimpleSQLiteQuery(sql, args));
    }

    public static void openMark(View view, BookMark mark) {
        ActionFactory.executeAction(view, ReadOnlineNdAction.buildReadUrl(mark.bookID, bookName(mark), mark.chapterIndex));
    }

    public static String bookName(BookMark mark) {
        return BookExtension.getBookNameFromPath(mark.bookID, mark.bookName);
    }

    public static class BookMarkAdapter extends AbsRecycleViewAdapter<BookMark, BookMarkAdapter.ViewHolder> {

        public BookMarkAdapter(Context context) {
            super(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(ItemBookmarkMainBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        public static class ViewHolder extends AbsRecycleViewHolder<BookMark> {
            public final ItemBookmarkMainBinding binding;

            public ViewHolder(ItemBookmarkMainBinding binding) {
                super(binding.getRoot(), 0);
                this.binding = binding;
            }

            @Override
            public void bindData(BookMark mark, int position) {
                binding.name.setText(bookName(mark));
                binding.content.setText(mark.chapterName);
                binding.time.setText(mark.lastReadTime);
            }
        }
    }
}
