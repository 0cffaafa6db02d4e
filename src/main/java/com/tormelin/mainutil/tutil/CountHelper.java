/*
 * Holds the key strings for analytics parameters, keeps statistics state in mutable static fields,
 * and reports purchases through AnalyticsSa. The static fields are shared process-wide, so any
 * caller that sets one changes what every later reader sees.
 */
package com.tormelin.mainutil.tutil;

import com.tormelin.analytics.AnalyticsSa;

import java.util.HashMap;

/** Names and values of the reading and buying statistics. */
public class CountHelper {
    public static final String PARAM_FROM = "from";
    public static final String PARAM_BOOK_ID = "bookid";
    public static final String PARAM_CHAPTERS = "chapters";
    public static final String KEY_FROM_ID = "fromid";
    public static final String KEY_CATEGORY = "category";
    public static final String KEY_BUY = "buy";
    public static final String PAGE_TAG = "page";
    public static final String POSITION_TAG = "position";
    public static final String EVENT_DETAIL = "detail";
    public static final String EVENT_LABEL = "label";
    public static final String ACTION_LISTEN = "listen";
    public static final String SOURCE_BOOK = "book";
    public static final String SOURCE_XMLY = "xmly";
    public static final String PAY_TYPE_BOOK = "book";
    public static final String PAY_TYPE_CHAPTER = "chapter";

    /** The statistics tag (dstat) that requests carry when the caller gives none. */
    public static String defaultStat = "0";
    /**
     * Copied from defaultStat once, when the class loads, so later changes to defaultStat do not
     * reach it.
     */
    public static String currentDstat = defaultStat;
    public static String modelId = "";
    public static String codeId = "";
    public static String pageFrom = "";
    public static String pageFromType = "";

    /**
     * Sends one buy event carrying the book, pay type, source, source tag, chapter id and chapter
     * index. The index is boxed into an Integer, and the other values go into the map as given,
     * null included.
     */
    public static void onBuyEvent(String bookId, String payType, String source, String sourceTag, String chapterId, int index) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(PARAM_BOOK_ID, bookId);
        params.put("pay_type", payType);
        params.put("source", source);
        params.put("source_tag", sourceTag);
        params.put("chapter_id", chapterId);
        params.put("chapter_index", index);
        AnalyticsSa.trackEvent(KEY_BUY, params);
    }
}
