/*
 * setRecords replaces the adapter's records and restarts a self-reposting scroll loop on listView;
 * release stops it, and must be called when the list goes away because the loop reposts itself
 * with no end.
 */
package com.tormelin.mvp.gift;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.mvp.gift.adapter.GiftSendListAdapter;
import com.tormelin.netprotocol.ProtocolData;

import java.util.List;

/**
 * The list of gifts others sent, scrolled on by one row every few seconds while it has records.
 */
public class GiftSendListHolder {
    public static final long SCROLL_INTERVAL = 2000;

    public final RecyclerView listView;
    public final GiftSendListAdapter adapter;
    public final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            LinearLayoutManager lm = (LinearLayoutManager) listView.getLayoutManager();
            if (lm != null) {
                // Example: with row 4 the last one visible, scrolls to row 5, then queues the next
                // step 2000 ms later.
                listView.smoothScrollToPosition(lm.findLastVisibleItemPosition() + 1);
            }
            listView.postDelayed(this, SCROLL_INTERVAL);
        }
    };

    public GiftSendListHolder(Context context, RecyclerView listView) {
        this.listView = listView;
        adapter = new GiftSendListAdapter(context);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setAdapter(adapter);
    }

    public void setRecords(List<ProtocolData.ResponseRecord400101> records) {
        // Cancels the pending step first, so repeated calls never stack two loops; an empty or
        // null list leaves the loop stopped.
        listView.removeCallbacks(scrollRunnable);
        adapter.setDataArray(records);
        adapter.notifyDataSetChanged();
        if (records != null && !records.isEmpty()) {
            listView.postDelayed(scrollRunnable, SCROLL_INTERVAL);
        }
    }

    public void release() {
        listView.removeCallbacks(scrollRunnable);
    }
}
