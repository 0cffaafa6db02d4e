/*
 * Handles "tonewcomment(bookid=...)" by opening CommentListActivity for the bookid parameter. Only
 * null attributes return -1.
 */
package com.tormelin.zone.ndaction;

import android.webkit.WebView;

import com.tormelin.comment.CommentListActivity;

/**
 * 打开书评列表
 * ndaction:tonewcomment(bookid=123456)
 * bookid:书id
 * 
 */
public class ToNewCommentAction extends NdAction {

	public ToNewCommentAction() {
		super(0);
	}

	@Override
	public String getActionName() {
		return "tonewcomment";
	}

	@Override
	public int execute(WebView webview, Entity attrs, NdActionHandler mDestActionHandler) {
		if (attrs == null)
			return -1;

		// A missing bookid gives null, which is passed on as is.
		String bookId = attrs.getParameter("bookid");
        CommentListActivity.start(getActivity()
                , bookId);

		return 0;
	}

	@Override
    public int executeWithoutView(Entity attrs, NdActionHandler mDestActionHandler) {
        return execute(null, attrs, mDestActionHandler);
    }

}
