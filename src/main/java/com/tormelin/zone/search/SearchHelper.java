/*
 * Keeps the search history as one newline-joined string in the default key-value store, newest
 * first and at most MAX_HISTORY words. Saving and clearing are synchronized, so two saves cannot
 * each read the old list and overwrite the other. Reads split the string back and filter it by
 * prefix. The row builders turn words and server items into SearchData rows for SearchAdapter.
 * buildDisplayList cuts a long list to a visible count and packs the rest into a TYPE_MORE row
 * that SearchAdapter.showMore expands.
 */
package com.tormelin.zone.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.storage.KVFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the search page, keeps the search history (the latest words first) and builds the rows of
 * the suggestion list.
 */
public class SearchHelper {

    public static final String KEY_HISTORY = "search_history_words";
    public static final int MAX_HISTORY = 10;

    /**
     * An empty keyword adds no extra, so the page opens without one.
     */
    public static void openSearch(Context context, String keyword) {
        Bundle extras = new Bundle();
        if (!TextUtils.isEmpty(keyword)) {
            extras.putString("keyword", keyword);
        }
        startSearch(context, extras);
    }

    public static void startSearch(Context context, Bundle extras) {
        if (context == null)
            return;

        Intent intent = new Intent(context, SearchActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static synchronized void saveHistory(String keyword) {
        if (TextUtils.isEmpty(keyword))
            return;

        // Newlines become spaces because newline is the separator in the store; trimming makes "
        // cat " and "cat" the same word.
        String word = keyword.trim().replace('\n', ' ');
        List<String> words = new ArrayList<>();
        // Example: with [dog, cat, fox] stored, saving cat gives [cat, dog, fox]; with 10 stored
        // and a new word, the oldest word is dropped.
        words.add(word);
        for (String w : getHistoryWords("")) {
            if (!w.equals(word) && words.size() < MAX_HISTORY) {
                words.add(w);
            }
        }
        KVFactory.getDefault().putString(KEY_HISTORY, TextUtils.join("\n", words));
    }

    public static synchronized void clearHistory() {
        KVFactory.getDefault().putString(KEY_HISTORY, "");
    }

    /**
     * The stored words that start with prefix, the latest first.
     */
    public static String[] getHistoryWords(String prefix) {
        // A missing or empty entry gives an empty array, empty lines are skipped, and prefix
        // matching is case-sensitive.
        String stored = KVFactory.getDefault().getString(KEY_HISTORY, "");
        List<String> words = new ArrayList<>();
        if (!TextUtils.isEmpty(stored)) {
            for (String w : stored.split("\n")) {
                if (!TextUtils.isEmpty(w) && (TextUtils.isEmpty(prefix) || w.startsWith(prefix))) {
                    words.add(w);
                }
            }
        }
        return words.toArray(new String[0]);
    }

    /**
     * The history words starting with prefix as rows of the given type.
     */
    public static ArrayList<SearchData> getHistoryData(int type, String prefix) {
        ArrayList<SearchData> list = new ArrayList<>();
        for (String w : getHistoryWords(prefix)) {
            // The word serves as both the row text and its data.
            list.add(new SearchData(type, w, w));
        }
        return list;
    }

    public static SearchData createClearItem() {
        return new SearchData(SearchData.TYPE_CLEAR_HISTORY, null, null);
    }

    /**
     * The relate words, then under title the book items of the books form.
     */
    public static ArrayList<SearchData> buildRelateData(String keyword, List<ProtocolData.PortalItem_Style3> relateWords,
                                                        ProtocolData.PortalForm booksForm, String title) {
        ArrayList<SearchData> list = new ArrayList<>();
        // Relate rows carry no text; SearchAdapter reads the word from the item.
        if (relateWords != null) {
            for (ProtocolData.PortalItem_Style3 item : relateWords) {
                list.add(new SearchData(SearchData.TYPE_RELATE, null, item));
            }
        }
        // The group title is added only when the form has items, and items of styles other than
        // PortalItem_Style4 are skipped.
        if (booksForm != null && booksForm.dataItemList != null && !booksForm.dataItemList.isEmpty()) {
            list.add(new SearchData(SearchData.TYPE_GROUP, title, null));
            for (ProtocolData.PortalItem_BaseStyle item : booksForm.dataItemList) {
                if (item instanceof ProtocolData.PortalItem_Style4) {
                    list.add(new SearchData(SearchData.TYPE_BOOK, null, item));
                }
            }
        }
        return list;
    }

    /**
     * The rows that fit visibleCount lines; when there are more, the last line is a TYPE_MORE row
     * that holds the rest.
     */
    public static ArrayList<SearchData> buildDisplayList(List<SearchData> list, int visibleCount) {
        ArrayList<SearchData> display = new ArrayList<>();
        if (list == null)
            return display;

        // A visibleCount of 0 or less means no limit.
        if (visibleCount <= 0 || list.size() <= visibleCount) {
            display.addAll(list);
            return display;
        }
        // Example: 7 rows with visibleCount 5 show rows 0 to 3, then a MORE row holding rows 4 to
        // 6, which is 5 lines in all; the rest is copied out of the passed list.
        display.addAll(list.subList(0, visibleCount - 1));
        display.add(new SearchData(SearchData.TYPE_MORE, null, new ArrayList<>(list.subList(visibleCount - 1, list.size()))));
        return display;
    }
}
