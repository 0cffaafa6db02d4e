package com.tormelin.mvp.comment;

import com.tormelin.R;
import com.tormelin.frameutil.ResourceExtractor;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of a book's comment list: its comments as the server orders them, and the latest.
 */
public class CommentConst {
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_LATEST = 1;

    public static class Tab {
        public final int type;
        public final String name;

        public Tab(int type, String name) {
            this.type = type;
            this.name = name;
        }
    }

    public static List<Tab> getTabs() {
        List<Tab> tabs = new ArrayList<>();
        tabs.add(new Tab(TYPE_DEFAULT, ResourceExtractor.getString(R.string.label_comment)));
        tabs.add(new Tab(TYPE_LATEST, ResourceExtractor.getString(R.string.common_label_new)));
        return tabs;
    }
}
