/*
 * Lists recent reading history with covers and reopens a book on tap. refresh picks the row limit
 * from the arguments, loads history through HistoryLabel on the executor and posts the list into
 * items, notifying the adapter made in onCreateView. open uses the local reader when the book's
 * file is still on disk, and the online read action otherwise.
 */
package com.tormelin.favorite;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.bookread.text.ReadBookIntent;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.favorite.data.HistoryData;
import com.tormelin.frame.FrameConst;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.label.Label;
import com.tormelin.mainutil.DateConst;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.zone.BookExtension;
import com.tormelin.zone.ndaction.ReadOnlineNdAction;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The reading-history tab: the books read, newest first (at most favorites_amount when given);
 * a tap goes on reading where the book was left.
 */
public class HistoryOnlineLabel extends Label {
    /**
     * Row limit used when no positive amount is given.
     */
    public static final int MAX_COUNT = 200;

    public final List<HistoryData> items = new ArrayList<>();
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
            public HistoryData getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = convertView != null ? convertView : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_content, parent, false);
                HistoryData history = getItem(position);
                ((TextView) v.findViewById(R.id.name)).setText(BookExtension.getBookNameFromPath(history.bookID, history.filePath));
                ((TextView) v.findViewById(R.id.content)).setText(history.chapterName);
                ((TextView) v.findViewById(R.id.percent)).setText(history.percentum + "%");
                ((TextView) v.findViewById(R.id.time)).setText(new SimpleDateFormat(DateConst.DATE_TIME_PATTERN).format(new Date(history.readTime)));
                DrawablePulloverFactory.createDrawablePullover().pullForImageView(history.coverUrl, R.drawable.shelf_default_cover, (ImageView) v.findViewById(R.id.cover));
                // The listener is set on each bind, so a recycled row opens the entry it now
                // shows.
                v.setOnClickListener(view -> open(view, history));
                return v;
            }
        };
        listView.setAdapter(adapter);
        return root;
    }

    /** Online books open at their chapter, local files where they were left. */
    public final void open(View view, HistoryData history) {
        // A path that is set but whose file has been deleted falls through to the online branch.
        if (!TextUtils.isEmpty(history.filePath) && new File(history.filePath).exists()) {
            // The reader gets the saved chapter and the three stored offsets, so reading resumes
            // at the same spot.
            ReadBookIntent.Builder builder = new ReadBookIntent.Builder(activity);
            builder.filePath = history.filePath;
            builder.chapterIndex = history.chapterIndex;
            builder.chapterName = history.chapterName;
            builder.markExcursion = history.markExcursion;
            builder.sectOffset = history.sectOffset;
            builder.offset = history.offset;
            builder.hasHistory = true;
            activity.startActivity(builder.build(activity));
            return;
        }
        // A stored chapter URL is run as an action unchanged. Only when it is empty is a read URL
        // built from the book id and the display name.
        String url = history.getChapterURL();
        ActionFactory.executeAction(view, TextUtils.isEmpty(url)
                ? ReadOnlineNdAction.buildReadUrl(history.bookID, BookExtension.getBookNameFromPath(history.bookID, history.filePath)) : url);
    }

    @Override
    public void refresh() {
        // For example, amount 50 loads 50 rows, while 0, a missing key or -1 gives MAX_COUNT,
        // which is 200.
        int amount = arguments == null ? 0 : arguments.getInt(FavoritesActivity.FAVORITES_AMOUNT_KEY, 0);
        final int count = amount > 0 ? amount : MAX_COUNT;
        // getRecentHistory reads the database, so it runs on the executor, and only the posted
        // runnable changes items.
        ExecutorUtil.getExecutor().execute(() -> {
            final List<HistoryData> list = HistoryLabel.getRecentHistory(count);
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
