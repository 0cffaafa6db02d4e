/*
 * Links books to the chapter update screen: buildBookAddUpdateUrl formats an action string that
 * carries a book id, and execute reads that id back and starts ChapterAddMoreActivity with it.
 */
package com.tormelin.zone.ndaction;

import android.text.TextUtils;
import android.webkit.WebView;

import com.tormelin.zone.personal.ChapterAddMoreActivity;

public class BookAddUpdateNdAction extends NdAction {

    public static final String bookAddUpdateTemplate = " ndaction:bookaddupdate(bookId=%s)";

    public BookAddUpdateNdAction() {
        super(0);
    }

    @Override
    public String getActionName() {
        return "bookaddupdate";
    }

    @Override
    public int execute(WebView view, Entity entity, NdActionHandler actionHandler) {
        String bookId = entity.getParameter("bookId");
        if (TextUtils.isEmpty(bookId)) {
            // This fallback applies when no named bookId parameter is found: the raw parameter
            // string minus "bookId=" is used, so "bookId=123" yields "123".
            bookId = entity.getParameterString().replace("bookId=", "");
        }

        // If neither path yields an id, nothing opens, but 0 is still returned.
        if (!TextUtils.isEmpty(bookId)) {
            ChapterAddMoreActivity.start(getActivity(), bookId);
        }
        return 0;
    }

    @Override
    public int executeWithoutView(NdAction.Entity extras, NdActionHandler actionHandler) {
        return execute(null, extras, actionHandler);
    }

    /**
     * 指向追更界面
     */
    public static String buildBookAddUpdateUrl(String bookId) {
        // For "123" this gives " ndaction:bookaddupdate(bookId=123)", keeping the leading space
        // from the template.
        return String.format(bookAddUpdateTemplate, bookId);
    }
}
