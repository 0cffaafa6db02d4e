/*
 * Holds one conversation's state for the presenter. onDataLoaded merges each page of messages,
 * which arrives newest first, into entries kept oldest first, and makes the last message
 * selectedEntry. hasMore reads the stored pagination to tell whether an older page remains, and
 * replaceEntry swaps in or appends a message.
 */
package com.tormelin.bookshelf.usergrade;

import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.UniformData;
import com.tormelin.zone.personal.MessageMetaData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The conversation with one user: its messages oldest first, loaded page by page from the newest.
 */
public class SamsDetailModel implements SamsDetail.Model {
    public MessageMetaData.Entry currentEntry;
    public MessageMetaData.Entry selectedEntry;
    /**
     * Oldest message at index 0, newest at the end; getEntries returns this same list object, so
     * callers see later changes to it.
     */
    public final List<MessageMetaData.Entry> entries = new ArrayList<>();
    public BaseNdData.Pagination pagination;
    public boolean loading;

    @Override
    public MessageMetaData.Entry getCurrentEntry() {
        return currentEntry;
    }

    @Override
    public MessageMetaData.Entry getSelectedEntry() {
        return selectedEntry;
    }

    @Override
    public List<MessageMetaData.Entry> getEntries() {
        return entries;
    }

    @Override
    public BaseNdData.Pagination getPagination() {
        return pagination;
    }

    /** Page 0 replaces the messages; a later (older) page goes before them. */
    @Override
    public void onDataLoaded(UniformData<MessageMetaData.Entry> uniformData) {
        pagination = uniformData.pagination;
        List<MessageMetaData.Entry> page = new ArrayList<>(uniformData.content);
        // The page arrives newest first; reversing it lets it go in front as one oldest-first
        // block, e.g. [m20 … m1] becomes [m1 … m20].
        Collections.reverse(page);
        if (pagination.pageIndex == 0) {
            entries.clear();
        }
        entries.addAll(0, page);
        if (!entries.isEmpty()) {
            // The newest message becomes the selected one; an empty list keeps the earlier
            // selection.
            selectedEntry = entries.get(entries.size() - 1);
        }
    }

    @Override
    public boolean hasMore() {
        // pageIndex counts from 0, so with pageNum 3 pages 0 and 1 have more (1+1<3) and page 2
        // does not; before any load there is no pagination and nothing more.
        return pagination != null && pagination.pageIndex + 1 < pagination.pageNum;
    }

    @Override
    public void setLoading(boolean isLoading) {
        loading = isLoading;
    }

    @Override
    public void replaceEntry(MessageMetaData.Entry entry, MessageMetaData.Entry newEntry) {
        // A message not in the list, such as null for a new one, sends newEntry to the end as the
        // newest.
        int index = entries.indexOf(entry);
        if (index >= 0) {
            entries.set(index, newEntry);
        } else {
            entries.add(newEntry);
        }
        selectedEntry = entries.get(entries.size() - 1);
    }
}
