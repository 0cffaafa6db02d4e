/*
 * Opens an author page for the "toauthorpage" action, using the book id and author id read from
 * the entity.
 */
package com.tormelin.zone.ndaction;

import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.mvp.personal.AuthorActivity;

public class AuthorPageNdAction extends NdAction2 {
    public static final String authorIdParam = "authorid";

    @Override
    public int execute(android.webkit.WebView view, Entity entity, NdActionHandler ndActionHandler) {
        String bookId = entity.getParameter("bookid");
        String authorId = entity.getParameter(authorIdParam);

        // Both ids are required: if either one is empty, nothing opens and -1 is returned.
        if (StringUtil.isEmpty(bookId) || StringUtil.isEmpty(authorId)) {
            // 没找到参数
            return -1;
        }

        AuthorActivity.start(getActivity(), bookId, authorId);
        return 0;
    }

    @Override
    public String getActionName() {
        return "toauthorpage";
    }

}
