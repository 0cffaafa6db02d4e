/*
 * Lists one row per book that has bookmarks, most recently read first, each showing its latest
 * bookmark. refresh queries on the executor and posts the result back to replace items and notify
 * the adapter made in onCreateView. A row tap starts BookMarkDetailActivity with the book's
 * display name, file and id.
 */
package com.tormelin.favorite;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.sqlite.db.SimpleSQLiteQuery;

import com.tormelin.R;
import com.tormelin.db.AppDBHelper;
import com.tormelin.db.entity.BookMark;
import com.tormelin.frame.FrameConst;
import com.tormelin.label.Label;
import com.tormelin.mainutil.DateConst;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.zone.BookExtension;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The bookmarks tab: the books that have bookmarks, each with its latest one; a tap lists the
 * book's bookmarks.
 */
public class BookMarkMainLabel extends Label {
    public final List<BookMark> items = new ArrayList<>();
    public BaseAdapter adapter;

    @Override
    protected View onCreateView(Activity activity) {
        FrameLayout root = new FrameLayout(activity);
        ListView listView = new ListView(activity);
        listView.setDivider(null);
        root.addView(listView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        View empty = LayoutInflater.from(activity).inflate(R.layout.layout_favorite_none, root, false);
        root.addView(empty);
        listView.setEmptyView(empty);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public BookMark getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = convertView != null ? convertView : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bookmark_main, parent, false);
                BookMark mark = getItem(position);
                // The display name is built from the id and the file path; the same string is sent
                // as showName.
                String name = BookExtension.getBookNameFromPath(mark.bookID, mark.bookName);
                ((TextView) v.findViewById(R.id.name)).setText(name);
                ((TextView) v.findViewById(R.id.content)).setText(mark.summary);
                ((TextView) v.findViewById(R.id.time)).setText(new SimpleDateFormat(DateConst.DATE_TIME_PATTERN).format(new Date(mark.readTime)));
                ((ImageView) v.findViewById(R.id.cover)).setImageResource(R.drawable.shelf_default_cover);
                v.setOnClickListener(view -> {
                    Intent intent = new Intent(activity, BookMarkDetailActivity.class);
                    intent.putExtra("showName", name);
                    // bookName and bookID are passed as stored, so either may be null.
                    intent.putExtra("bookName", mark.bookName);
                    intent.putExtra("bookID", mark.bookID);
                    activity.startActivity(intent);
                });
                return v;
            }
        };
        listView.setAdapter(adapter);
        return root;
    }

    @Override
    public void refresh() {
        ExecutorUtil.getExecutor().execute(() -> {
            // SQLite fills the bare columns of * from the row that holds MAX(ReadTime) in each
            // group, so each book's row is its latest bookmark. IFNULL makes a null id and an
            // empty one the same key: rows (null, "a.txt") and ("", "a.txt") form one group.
            // Groups are then sorted by that latest ReadTime.
            final List<BookMark> list = AppDBHelper.getDatabase().getBookMarkDao().rawQuery(new SimpleSQLiteQuery(
                    "SELECT *, MAX(ReadTime) FROM T_BookMark WHERE deleteFlag = 0"
                            + " GROUP BY IFNULL(BookID, ''), IFNULL(AbsoluteFileName, '') ORDER BY ReadTime DESC"));
            // Posting keeps changes to items off the executor thread.
            FrameConst.post(() -> {
                items.clear();
                items.addAll(list);
                // adapter is null before onCreateView, so an early refresh fills items without
                // notifying.
                if (adapter != null) adapter.notifyDataSetChanged();
            });
        });
    }
}
