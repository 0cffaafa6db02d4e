/*
 * Opens a book in the reader through OpenFileHelper: the book named by a bookid query, or the last
 * book read when no id is found.
 */
package com.tormelin.zone.ndaction;

import android.text.TextUtils;
import android.webkit.WebView;

import com.tormelin.common.OpenFileHelper;

public class LastReadNdAction extends NdAction2 {
    public static String bookIdParam = "bookid";

    public static final String getLastReadUrl() {
        return "ndaction:lastread()";
    }

    @Override
    public int execute(WebView webView, Entity ndActionEntity, NdActionHandler handler) {
        String bookId = null;
        if (ndActionEntity != null && !TextUtils.isEmpty(ndActionEntity.getQuery())) {
            if (ndActionEntity.getQuery().contains(bookIdParam)) {
                // The query is split on "=", so an id is found only when the text before the first
                // "=" is exactly "bookid". For example, "bookid=123" yields "123"; otherwise
                // openLastBook runs.
                String[] s = ndActionEntity.getQuery().split("=");
                if (s.length >= 2) {
                    if (TextUtils.equals(s[0], bookIdParam)) {
                        bookId = s[1];
                    }
                }
            }
        }
        final OpenFileHelper openFileHelper = new OpenFileHelper(getActivity(), null);
        if (TextUtils.isEmpty(bookId)) {
            openFileHelper.openLastBook(false);
        } else {
            openFileHelper.openBook(bookId, false);
        }
        return 0;
    }

    @Override
    public String getActionName() {
        return "lastread";
    }
}
