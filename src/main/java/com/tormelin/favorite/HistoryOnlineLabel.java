package com.tormelin.favorite;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.databinding.ItemHistoryContentBinding;
import com.tormelin.db.AppDBHelper;
import com.tormelin.favorite.data.HistoryData;
import com.tormelin.frame.FrameConst;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.label.Label;
import com.tormelin.zone.BookExtension;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.ndaction.ReadOnlineNdAction;

import java.util.ArrayList;

/**
 * The history tab: the books read, latest first (as many as the favorites_amount argument asks,
 * 200 without it). A tap reads on where the book was left; a long press takes the book out of the
 * history.
 */
public class HistoryOnlineLabel extends Label {
    public static final int MAX_COUNT = 200;

    public HistoryAdapter adapter;

    @Override
    protected View onCreateView(Activity activity) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new HistoryAdapter(activity);
        adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag instanceof HistoryData) {
                    HistoryData history = (HistoryData) tag;
                    String url = history.chapterURL;
                    ActionFactory.executeAction(v, TextUtils.isEmpty(url) ? ReadOnlineNdAction.buildReadUrl(history.bookID, bookName(history)) : url);
                }
            }
        });
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void refresh() {
        final int amount = arguments == null ? 0 : arguments.getInt("favorites_amount", 0);
        final View view = getView();
        AppDBHelper.runOnDbThread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<HistoryData> items = HistoryLabel.getRecentHistory(amount > 0 ? amount : MAX_COUNT);
                FrameConst.post(view, new Runnable() {
                    @Override
                    public void run() {
                        adapter.setDataArray(items);
                    }
                });
            }
        });
    }

    @Override
    public void onPause() {
        HistoryCache.getInstance().save();
    }

    public static String bookName(HistoryData history) {
        return BookExtension.getBookNameFromPath(history.bookID, history.filePath);
    }

    public static class HistoryAdapter extends AbsRecycleViewAdapter<HistoryData, HistoryAdapter.ViewHolder> {

        public HistoryAdapter(Context context) {
            super(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(ItemHistoryContentBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), this);
        }

        public static class ViewHolder extends AbsRecycleViewHolder<HistoryData> {
            public final ItemHistoryContentBinding binding;

            public ViewHolder(ItemHistoryContentBinding binding, final HistoryAdapter adapter) {
                super(binding.getRoot(), 0);
                this.binding = binding;
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        HistoryData history = getData();
                        if (history == null) {
                            return false;
                        }
                        HistoryCache.getInstance().remove(TextUtils.isEmpty(history.bookID) ? history.filePath : history.bookID);
                        adapter.removeItem(history);
                        return true;
                    }
                });
            }

            @Override
            public void bindData(HistoryData history, int position) {
                binding.name.setText(bookName(history));
                binding.content.setText(history.chapterName);
                binding.percent.setText(history.percentum + "%");
                binding.time.setText(history.lastReadTime);
                DrawablePulloverFactory.createDrawablePullover().pullForImageView(history.coverUrl, binding.cover);
            }
        }
    }
}
