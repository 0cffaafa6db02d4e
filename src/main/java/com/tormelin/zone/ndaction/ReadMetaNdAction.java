/*
 * Abstract base for actions that show or hide a waiting dialog or start an activity from the main
 * thread. Each call stores the entity's clickId and then hands off to onDispatch, a no-op hook for
 * subclasses to override. They can post the MSG_ constants to the shared handler, which does the
 * UI work on the main looper whichever thread posted. Waiting dialogs appear only on activities
 * that extend BaseActivity.
 */
package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import com.tormelin.bookshelf.BookShelfActivity;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.zone.search.SearchActivity;

public abstract class ReadMetaNdAction extends NdAction {
	
	public static final int MSG_HIDE_WAITING = 0;
	public static final int MSG_SHOW_WAITING = 1;
	public static final int MSG_START_ACTIVITY = 2;
	public static final int MSG_HIDE_WAITING_ON_SHELF = 3;
	
	/**
	 * Overwritten on each call and set to null when the entity has no clickId; left unchanged when
	 * the entity itself is null.
	 */
	public String clickId;
	public boolean autoScroll = false;

	/**
	 * Bound to the main looper so subclasses can post to it from background threads.
	 */
	public Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_HIDE_WAITING) {
				hideWaitingDialog();
			} else if (msg.what == MSG_SHOW_WAITING) {
				showWaitingDialog();
			} else if (msg.what == MSG_START_ACTIVITY) {
				// Messages without an Intent payload are dropped.
				if (msg.obj != null && msg.obj instanceof Intent) {
					Intent intent = (Intent) msg.obj;
					
					// Only the listenbook and listenonline actions with autoScroll set give the
					// started page auto-scroll off and a bookshop auto-play marker of 1.
					if ((getActionName().equals("listenbook") || getActionName().equals("listenonline")) && autoScroll) {
						intent.putExtra("key_auto_scroll", false);
						intent.putExtra("key_auto_playbook_from_bookshop", 1);
					}
					getActivity().startActivity(intent);
				}
			} else if (msg.what == MSG_HIDE_WAITING_ON_SHELF) {//仅在书架页、搜索页隐藏等待框
				// Any other activity, or no activity, keeps its waiting dialog.
				if (getActivity() == null || !(getActivity() instanceof BookShelfActivity || getActivity() instanceof SearchActivity))return;
				hideWaitingDialog();
			}
			else {
				super.handleMessage(msg);
			}
		}
	};

	public ReadMetaNdAction() {
		super(0);
	}

	@Override
	public int execute(WebView web, Entity entity, NdActionHandler handler) {
		return executeWithoutView(entity, handler);
	}

	@Override
	public int executeWithoutView(Entity entity, NdActionHandler handler) {
		if (entity != null) {
			clickId = entity.getParameter("clickId");
		}

		// Called even when entity is null, so overrides must handle a null entity.
		onDispatch(entity, handler);
		return 0;
	}

	public void onDispatch(Entity entity, NdActionHandler handler) {}

	public void showWaitingDialog() {
		Activity activity = getActivity();
		if (activity != null && activity instanceof BaseActivity) {
			((BaseActivity) activity).showWaiting(true, 1);
		}
	}

	public void hideWaitingDialog() {
		Activity activity = getActivity();
		if (activity != null && activity instanceof BaseActivity) {
			((BaseActivity) activity).hideWaiting();
		}
	}
}
