/*
 * Shows one book's bookmarks and opens one in the reader on tap. refresh reads the bookID and
 * bookName arguments, queries the rows whose deleteFlag is 0 on the executor, and posts the list
 * back to replace items and notify the adapter made in onCreateView. The Clear menu item flags the
 * book's rows and then runs refresh again.
 */
package com.tormelin.favorite;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.sqlite.db.SimpleSQLiteQuery;

import com.tormelin.R;
import com.tormelin.bookread.text.ReadBookIntent;
import com.tormelin.db.AppDBHelper;
import com.tormelin.db.dao.BookMarkDao;
import com.tormelin.db.entity.BookMark;
import com.tormelin.frame.FrameConst;
import com.tormelin.label.Label;
import com.tormelin.mainutil.DateConst;
import com.tormelin.net.utils.ExecutorUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The bookmarks of one book (bookID, else the file bookName) in reading order. A tap opens the
 * reader there: as the result of a contents page opened for one, else as a new page. The menu's
 * Clear removes them all.
 */
public class BookMarkDetailLabel extends Label {
    /**
     * Item id of the Clear menu entry that onOptionsItemSelected checks.
     */
    public static final int MENU_CLEAR = 1;

    /**
     * Filled only inside runnables that refresh posts; the adapter reads it directly.
     */
    public final List<BookMark> items = new ArrayList<>();
    public BaseAdapter adapter;

    @Override
    protected View onCreateView(Activity activity) {
        FrameLayout root = new FrameLayout(activity);
        ListView listView = new ListView(activity);
        listView.setDivider(null);
        root.addView(listView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The empty layout goes into the same frame so that ListView can show it while items is
        // empty.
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
                // A recycled row view is reused, and only its texts are rewritten.
                View v = convertView != null ? convertView : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bookmark_detail, parent, false);
                BookMark mark = getItem(position);
                ((TextView) v.findViewById(R.id.name)).setText(mark.chapterName);
                ((TextView) v.findViewById(R.id.content)).setText(mark.summary);
                ((TextView) v.findViewById(R.id.percent)).setText(mark.percentum + "%");
                ((TextView) v.findViewById(R.id.time)).setText(new SimpleDateFormat(DateConst.DATE_TIME_PATTERN).format(new Date(mark.readTime)));
                // The listener is set on every bind, so a reused row opens the mark it now shows.
                v.setOnClickListener(view -> open(mark));
                return v;
            }
        };
        listView.setAdapter(adapter);
        return root;
    }

    public final void open(BookMark mark) {
        ReadBookIntent.Builder builder = new ReadBookIntent.Builder(activity);
        builder.bookId = mark.bookID;
        builder.filePath = mark.bookName;
        builder.chaptersUrl = mark.chapterURL;
        builder.chapterIndex = mark.chapterIndex;
        builder.chapterName = mark.chapterName;
        builder.markExcursion = mark.markExcursion;
        builder.sectOffset = mark.sectOffset;
        builder.offset = mark.offset;
        Intent intent = builder.build(activity);
        // getCallingActivity is non-null only when this screen was started for a result. In that
        // case the reader intent is returned to the caller and the screen closes; otherwise the
        // reader starts on top.
        if (activity.getCallingActivity() != null) {
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_CLEAR, Menu.NONE, R.string.common_button_clear);
        return true;
    }

    /** Clear removes all the book's bookmarks. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != MENU_CLEAR) return false;
        final String bookId = arguments == null ? null : arguments.getString("bookID");
        final String file = arguments == null ? null : arguments.getString("bookName");
        ExecutorUtil.getExecutor().execute(() -> {
            BookMarkDao dao = AppDBHelper.getDatabase().getBookMarkDao();
            // Each key is applied when present, so rows matched by book id and rows matched by
            // file are flagged alike; an empty key is skipped.
            if (!TextUtils.isEmpty(bookId)) dao.updateDeleteFlagByBook(bookId, 1);
            if (!TextUtils.isEmpty(file)) dao.updateDeleteFlag(file, 1);
            // refresh is posted only after both updates have run, so its query sees the updated
            // rows.
            FrameConst.post(this::refresh);
        });
        return true;
    }

    @Override
    public void refresh() {
        // The arguments are read on the calling thread before the work moves to the executor.
        final String bookId = arguments == null ? null : arguments.getString("bookID");
        final String file = arguments == null ? null : arguments.getString("bookName");
        ExecutorUtil.getExecutor().execute(() -> {
            // The first branch needs a non-empty bookId. With bookId "b7", rows match BookID b7 or
            // the file name. With bookId null, it becomes "", that branch is false, and only
            // AbsoluteFileName = file matches. Rows are sorted by ChapterIndex, then
            // MarkExcursion.
            final List<BookMark> list = AppDBHelper.getDatabase().getBookMarkDao().rawQuery(new SimpleSQLiteQuery(
                    "SELECT * FROM T_BookMark WHERE deleteFlag = 0 AND ((? <> '' AND BookID = ?) OR AbsoluteFileName = ?)"
                            + " ORDER BY ChapterIndex, MarkExcursion",
                    new Object[]{bookId == null ? "" : bookId, bookId == null ? "" : bookId, file == null ? "" : file}));
            // The list is handed back by posting, so items is never changed on the executor
            // thread.
            FrameConst.post(() -> {
                items.clear();
                items.addAll(list);
                // adapter is null until onCreateView runs, so an earlier refresh fills items
                // without notifying.
                if (adapter != null) adapter.notifyDataSetChanged();
            });
        });
    }
}
