/*
 * Watches an activity's content view layouts to report when the soft keyboard appears or
 * disappears. Each global layout cancels the previous measurement task and submits a new one to a
 * shared executor. That task reads the visible window frame height and posts it back through
 * FrameConst.post onto the content view, where onHeightMeasured compares it with the last height
 * and calls the listener. Both stages reach the instance through a weak reference, so queued work
 * neither keeps it alive nor runs after it is collected.
 */
package com.tormelin.bugs;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.WorkerThread;

import com.tormelin.changdulib.LogManager;
import com.tormelin.frame.FrameConst;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.net.utils.ExecutorUtil;

import java.lang.ref.WeakReference;
import java.util.concurrent.Future;

public class SoftKeyBoardWorkaround implements ViewTreeObserver.OnGlobalLayoutListener {
	public View contentView;
	public int lastHeight = -1;
	public Future<?> pendingTask;
	public final int fullHeight;
	public Rect visibleFrame = new Rect();

	public SoftKeyBoardWorkaround(Activity activity) {
		Activity parent = activity;
		// Walks up to the top-level activity so that its content frame and size are used.
		while (parent.getParent() != null) {
			parent = parent.getParent();
		}
		FrameLayout content = parent.findViewById(android.R.id.content);
		contentView = content.getChildAt(0);
		if (null != contentView)
			contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
		// The baseline is the second element of the activity size; lastHeight starts there, so the
		// first measurement is compared against it.
		fullHeight = Utils.getActivitySize(parent)[1];
		lastHeight = fullHeight;
	}

	public void unregister() {
		contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	}

	@WorkerThread
	public final int measureVisibleHeight() {
		if (null == contentView)
			return 0;
		// Fills the shared visibleFrame rect and returns its bottom minus top.
		contentView.getWindowVisibleDisplayFrame(visibleFrame);
		return visibleFrame.bottom - visibleFrame.top;
	}

	public final void onHeightMeasured(int height) {
		if (null == contentView)
			return;
		// Only a jump of more than a quarter of fullHeight counts, e.g. 2000 px needs a change
		// above 500. A height above 1500 means the keyboard closed, a lower one that it opened.
		if (Math.abs(height - lastHeight) > fullHeight / 4) {
			if (null != listener) {
				if (height > fullHeight * 3 / 4) {
					listener.onKeyboardHidden();
				} else {
					listener.onKeyboardShown();
				}
			}
		}
		// Updated on every result, so each jump is judged only against the previous measurement,
		// not the baseline.
		lastHeight = height;
	}

	@Override
	public void onGlobalLayout() {
		// A task that has already posted its result to the view is not stopped by this cancel.
		if (null != pendingTask) {
			try {
				pendingTask.cancel(true);
			} catch (Throwable e) {
				LogManager.logError(e);
			}
		}

		final WeakReference ref = new WeakReference(this);
		pendingTask = ExecutorUtil.getExecutor().submit(new Runnable() {
			@Override
			public void run() {
				try {
					final int height = measureVisibleHeight();
					SoftKeyBoardWorkaround workaround = (SoftKeyBoardWorkaround) ref.get();
					if (null == workaround)
						return;
					FrameConst.post(workaround.contentView, new Runnable() {
						@Override
						public void run() {
							SoftKeyBoardWorkaround workaround = (SoftKeyBoardWorkaround) ref.get();
							if (null == workaround)
								return;
							workaround.onHeightMeasured(height);
						}
					});
				} catch (Exception e) {
					LogManager.logError(e);
				}
			}
		});
	}

	public SoftKeyBoardListener listener;

	public void setListener(SoftKeyBoardListener listener) {
		this.listener = listener;
	}

	public interface SoftKeyBoardListener {
		void onKeyboardShown();

		void onKeyboardHidden();
	}
}
