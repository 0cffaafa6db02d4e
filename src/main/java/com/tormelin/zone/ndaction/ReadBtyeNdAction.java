/*
 * Handles the readbyte action. When the entity carries a parseable pull_tag, it records the
 * element data and then tries a book detail page, a fans page or the reading page in turn,
 * stopping at the first that opens. An OnReadByteListener set on the instance replaces only the
 * launch of the reading page, so a host page can take the tag itself. Both entry points share this
 * path, and a missing or non-numeric pull_tag makes the action do nothing.
 */
package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.tormelin.bookdetail.BookDetailActivity;
import com.tormelin.bookread.text.BookStyleIntent;
import com.tormelin.common.data.PaginationUtil;
import com.tormelin.frame.Utils;
import com.tormelin.mainutil.mutil.MathUtils;
import com.tormelin.mvp.fans.FansActivity;

public class ReadBtyeNdAction extends NdAction {

	/**
	 * Checked only at the last step of dispatchPull; a subclass reads it directly.
	 */
	public OnReadByteListener listener;
	
	public ReadBtyeNdAction() {
		super(0);
	}

	@Override
	public String getActionName() {
		return "readbyte";
	}

	@Override
	public int execute(WebView web, Entity entity, NdActionHandler handler) {
		return executeWithoutView(entity, handler);
	}

	@Override
	public int executeWithoutView(Entity entity, NdActionHandler handler) {
		if (entity != null) {
			// -1 is both the default for a missing or non-numeric tag and the "no action" marker,
			// so a literal pull_tag of -1 is ignored too.
			int byteFrom = MathUtils.parseInt(entity.getParameter("pull_tag"), -1);
			if(byteFrom!=-1)dispatchPull(entity);
		}
		return 0;
	}
	
	public final void dispatchPull(Entity entity) {
		String id = entity.getParameter("id");
		String type = entity.getParameter("h5elementdata");
		// Recording happens before the destroyed-activity check, so it takes place even when no
		// page is opened.
		ReadOnlineNdAction.recordElementData(getActivity(), type, id);
		int pull_tag = MathUtils.parseInt(entity.getParameter("pull_tag"), -1);
		
		Activity activity = getActivity();
		if (Utils.isActivityDestroyed(activity)) {
			return;
		}
		// Session-invalid tags first try the book detail page built from the entity text; if that
		// does not open, control falls through to the checks below.
		if(PaginationUtil.isSessionInvalidCode(pull_tag)) {
			if(BookDetailActivity.openFromUrl(activity, entity.text)) {
				return;
			}
		}
		// For these two tags the fans page is tried first; when it cannot start from the text, the
		// reading page is opened instead.
		if ((pull_tag == 400141 
				|| pull_tag == 40014) &&
				FansActivity.Companion.tryStartFromAction(getActivity(), entity.text)) {
			return;
		} else {
			openReadPage(getActivity(),entity,listener);
		}
	}
	
	/**
	 * @param listener listener不为空会回调回来，否则直接打开阅读页
	 */
	public static void openReadPage(Activity activity,Entity entity,OnReadByteListener listener) {
		// Parsed again because this static method can be called without dispatchPull; -1 returns
		// without calling the listener or opening anything, and the listener's boolean result is
		// ignored.
		int byteFrom = MathUtils.parseInt(entity.getParameter("pull_tag"), -1);
		if(byteFrom==-1)return;
		
		if (listener != null) {
			listener.onByteRead(byteFrom, entity);
		} else {
			// Without a listener, the entity's bundle is sent on with code_visit_url holding the
			// entity URL.
			Bundle bundle = entity.getBundle();
			bundle.putString("code_visit_url", entity.getUrl());
			Intent intent = BookStyleIntent.create(activity);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}
	
	public interface OnReadByteListener {
		/**
		 * @param from pull_tag的值
		 */
		boolean onByteRead(int from, Entity entity);
	}

	public void setListener(OnReadByteListener listener) {
		this.listener = listener;
	}
}
