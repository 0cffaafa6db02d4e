package com.tormelin.zone.search;

/**
 * One row of the search suggestion list.
 */
public class SearchData {

    public static final int TYPE_CLEAR_HISTORY = 0;
    public static final int TYPE_RELATE = 0x1000;
    public static final int TYPE_HISTORY = 0x1001;
    public static final int TYPE_GROUP = 0x1010;
    public static final int TYPE_BOOK = 0x1100;
    public static final int TYPE_MORE = 0x100100;

    public int type;
    public CharSequence text;
    /**
     * The row's item: a word, a portal item, or for TYPE_MORE the rows it stands for.
     */
    public Object data;

    public SearchData(int type, CharSequence text, Object data) {
        this.type = type;
        this.text = text;
        this.data = data;
    }
}
