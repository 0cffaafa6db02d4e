/*
 * Base for a page paragraph that is shown by an Android view rather than drawn as text. layout and
 * bindAndLayout measure the view at the paragraph width with unbounded height and record its top
 * and bottom on the page. attachTo then places the view in a container at that top, and draw
 * paints it onto a canvas shifted to top. detachView removes the view and drops it unless kept,
 * and release adds onRelease after the base release. Day-mode, skin and drawable-pull callbacks,
 * and the change hooks, all end in refresh.
 */
package com.tormelin.bookread.text.readfile;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import com.tormelin.AndroidCompatUtils;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.analytics.Exposable;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.bookread.text.textpanel.DayModeChangeListener;
import com.tormelin.changdulib.LogManager;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.ViewMeasureHelper;
import com.tormelin.frame.Utils;
import com.syreno.android.compat.CdViewCompat;
import com.tormelin.tracking.TrackPositionHelper2;

public abstract class ViewParagraph<T extends View> extends OneLineParagraph implements ILayout, ILocation, IDrawablePullover.onDrawablePullListener, DayModeChangeListener {
	/**
	 * Page coordinates of the view; top also becomes its top margin when attached and the canvas
	 * offset when drawn.
	 */
	public float top, bottom;
	public T view;
	public Context context;
	public float height = 0;
	public float width = 0;
	/** Room left on the page below this paragraph's start at its last layout. */
	public float availableHeight = 0;

	public ViewParagraph(Context context, StringBuffer buf, int width) {
		this(context, buf, width, null);
	}

	/**
	 * Uses the given view, else the one createView builds. A failure in CdViewCompat.setupView is
	 * logged and construction carries on.
	 */
	public ViewParagraph(Context context, StringBuffer buf, int width, T view) {
		super(buf);
		this.context = context;
		this.width = width;

		if (null != view) {
			this.view = view;
		} else {
			this.view = createView(context);
		}

		try {
			CdViewCompat.setupView(this.view);
		} catch (Throwable e) {
			LogManager.logError(e);
		}
	}

	/**
	 * Copies position and size but shares the other paragraph's view instance rather than creating
	 * one. availableHeight is not copied and starts at 0.
	 */
	public ViewParagraph(ViewParagraph<T> other) {
		super(other);
		context = other.context;
		width = 0;
		top = other.top;
		bottom = other.bottom;
		height = other.height;
		width = other.width;
		view = other.view;
	}

	@Override
	public float getLocationTop() {
		return top;
	}

	@Override
	public boolean isInside(int row, float py) {
		return py >= top && py <= bottom;
	}

	@Override
	public float getParagraphHeight() {
		return height;
	}

	@Override
	public void onDayModeChanged() {
		refresh();
	}

	@Override
	public void onSkinChanged() {
		refresh();
	}

	public boolean isScrollable() {
		return false;
	}

	/**
	 * Returns null by default. With no view, layout leaves sy unchanged, measureHeight gives 0,
	 * and attaching, drawing and detaching do nothing.
	 */
	public T createView(Context context) {
		return null;
	}

	/** Binds the paragraph's data to its view; by default through {@link #bindViewHolder}. */
	public void bindView(T view) {
		bindViewHolder(view);
	}

	/** The paragraph's own binding of its view. */
	public void bindViewHolder(T view) {
	}

	/** The view was put into the page's container. */
	public void onAttached(ViewGroup parent) {
	}

	/** The view is taken off the page (the page is recycled). */
	public void onRecycle() {
	}

	/** The paragraph is released for good: requests and listeners are to be dropped. */
	public void onRelease() {
	}

	/** Whether the view is kept (only taken out of its container) when the paragraph is detached. */
	public boolean keepViewOnDetach() {
		return false;
	}

	/** The reading background (or the day and night mode) changed. */
	public void onBackgroundChanged() {
		refresh();
	}

	/** A reading setting (size, spacing, font) changed. */
	public void onSettingChanged() {
		refresh();
	}

	/** The paragraph's data was loaded again. */
	public void onDataRefresh() {
		refresh();
	}

	/** Room left on the page from this paragraph's top, at its last layout. */
	public float getAvailableHeight() {
		return availableHeight;
	}

	/**
	 * Returns 0 by default, so the Math.max in layoutView keeps the measured bottom for
	 * non-negative coordinates; a larger value stretches the paragraph.
	 */
	public int getMaxBottom(float maxBottom) {
		return 0;
	}

	/**
	 * Likewise 0 keeps a downward paragraph's top at sy.
	 */
	public int getMinTop(float maxBottom) {
		return 0;
	}

	/**
	 * 段落控件
	 */
	public T getViewOrNull() {
		return view;
	}

	/**
	 * Height changes within 5dp count as unchanged in checkHeight.
	 */
	public int getTouchSlop() {
		return Utils.dpToPx(5);
	}

	/**
	 * 段落控件的宽度
	 */
	public float getWidth() {
		return width;
	}

	/**
	 * Hidden means no view, a visibility other than VISIBLE, or not attached to a window; draw
	 * does nothing in each case.
	 */
	public boolean isViewHidden() {
		if (null == view) {
			return true;
		}

		if (view.getVisibility() != View.VISIBLE) {
			return true;
		}

		if (!view.isAttachedToWindow()) {
			return true;
		}

		return false;
	}

	public boolean isDownward() {
		return true;
	}

	/**
	 * Acts only when the view's activity is TextViewerActivity, which is asked to preload this
	 * paragraph.
	 */
	public void notifyHeightChanged(int height) {
		Activity activity = AndroidCompatUtils.getActivity(view);

		if (activity instanceof TextViewerActivity) {
			((TextViewerActivity) activity).preloadParagraph(this);
		}
	}

	/**
	 * 检查高度
	 */
	@MainThread
	public void checkHeight() {
		// Returns quietly off the main thread instead of failing.
		if (!Utils.isMainThread()) {
			return;
		}

		if (view == null) {
			return;
		}

		int oldHeight = view.getHeight();
		// Measured at the current width. With a 5dp slop of 15px: old 300 and new 310 differ by 10
		// and only trigger refresh, while new 320 differs by 20 and calls notifyHeightChanged.
		int height = ViewMeasureHelper.measureHeight(view, view.getWidth());

		if (Math.abs(height - oldHeight) > getTouchSlop()) {
			try {
				notifyHeightChanged(height);
			} catch (Exception ex) {
				LogManager.logError(ex);
				AnalyticsSa.reportException(ex);
			}
		} else {
			refresh();
		}
	}

	public void setHeight(int height) {
		// Downward paragraphs keep top and move bottom, upward ones keep bottom and move top; for
		// example, top 200 with height 50 gives bottom 250.
		if (isDownward()) {
			this.bottom = top + height;
		} else {
			this.top = bottom - height;
		}

		this.height = bottom - top;

		// The view must be set here. Only margin layout params receive the new height and top
		// margin.
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

		if (null != lp) {
			lp.height = (int) this.height;
			lp.topMargin = (int) this.top;
		}

		view.requestLayout();

		setChanged(true);
	}

	public final float layoutView(float sx, float sy, int maxHeight, boolean update) {
		if (null == view) {
			return sy;
		}

		// Recorded before measuring, so it is set even when the view later does not fit.
		availableHeight = maxHeight - sy;

		// Only bindAndLayout passes true; plain layout measures whatever the view already shows.
		if (update) {
			bindView(view);
		}

		// Exact paragraph width and unbounded height, so the measured height is the view's full
		// content height.
		view.measure(View.MeasureSpec.makeMeasureSpec((int) width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

		height = view.getMeasuredHeight();

		if (sy + height > maxHeight) {
			if (isScrollable()) {
				view.measure(View.MeasureSpec.makeMeasureSpec((int) width, View.MeasureSpec.EXACTLY),
						View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				height = view.getMeasuredHeight();
			}
		}

		// A downward paragraph starts at sy. An upward one is pinned against maxHeight: sy 300,
		// height 200 and maxHeight 1000 give top max(299, 800) = 800 and bottom min(1000, 1000) =
		// 1000.
		if (isDownward()) {
			this.top = Math.max(sy, getMinTop(maxHeight));
			this.bottom = Math.max(top + height, getMaxBottom(maxHeight));
		} else {
			this.top = Math.max(sy - 1, maxHeight - height);
			this.bottom = Math.min(top + height, maxHeight);
		}

		// Height is recomputed from the final edges. An upward view taller than maxHeight - sy + 1
		// is clipped to that, and getMaxBottom can lengthen a downward one.
		height = this.bottom - top;
		return bottom;
	}

	@Override
	public void releaseDrawingCache() {
		// Errors while dropping the cache are only logged.
		try {
			if (null != view) {
				view.destroyDrawingCache();
			}
		} catch (Exception e) {
			LogManager.logError(e);
		}
	}

	@Override
	public float measureHeight() {
		if (null == view) {
			return 0;
		}

		// Binds data on every call before measuring at the paragraph width. Returns 0 when there
		// is no view or when binding or measuring throws; a thrown error is also reported.
		try {
			bindView(view);
			view.measure(View.MeasureSpec.makeMeasureSpec((int) width, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

			return view.getMeasuredHeight();
		} catch (Exception e) {
			LogManager.logError(e);
			AnalyticsSa.reportException(e);
		}

		return 0;
	}

	@Override
	@MainThread
	public void draw(Canvas canvas, Paint paint) {
		// canDraw comes from the base paragraph and is checked before visibility.
		if (!canDraw()) {
			return;
		}

		if (isViewHidden()) {
			return;
		}

		try {
			canvas.save();
			// Shifts the canvas to the paragraph's top so the view paints at its page position;
			// the shift is truncated to int.
			canvas.translate(0, (int) top);
			view.draw(canvas);
			canvas.restore();
		} catch (Throwable e) {
			LogManager.logError(e);
		}
	}

	/**
	 * 绘制内容的相对Y偏移值
	 */
	@Override
	public float getDrawOffsetY() {
		return top;
	}

	@Override
	public float layout(float sx, float sy, int maxHeight) {
		return layoutView(sx, sy, maxHeight, false);
	}

	@Override
	public void expose() {
		// Views implementing Exposable report themselves, and every view is also passed to
		// exposure tracking.
		if (view instanceof Exposable) {
			((Exposable) view).expose();
		}

		TrackPositionHelper2.trackExposure(view);
	}

	@Override
	@CallSuper
	public void release() {
		// The base release runs first, then the subclass hook.
		super.release();
		onRelease();
	}

	@Override
	public float bindAndLayout(float sx, float sy, int maxHeight) {
		return layoutView(sx, sy, maxHeight, true);
	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	public void attachTo(ViewGroup container) {
		if (null == view) {
			return;
		}

		try {
			// A view can have only one parent, so it is taken out of any previous container first;
			// errors there are ignored.
			if (view.getParent() instanceof ViewGroup) {
				((ViewGroup) view.getParent()).removeView(view);
			}
		} catch (Throwable e) {

		}

		container.addView(view);

		// After addView the view has layout params. They are sized here from the last layout, with
		// top used as the top margin when margins are supported.
		ViewGroup.LayoutParams lp = view.getLayoutParams();

		lp.width = (int) this.width;
		lp.height = (int) height;

		if (lp instanceof ViewGroup.MarginLayoutParams) {
			((ViewGroup.MarginLayoutParams) lp).leftMargin = 0;
			((ViewGroup.MarginLayoutParams) lp).topMargin = (int) top;
		}
		// The subclass hook runs after sizing and placement.
		onAttached(container);
	}

	@Override
	public void onFail(String msg, int code, String resId) {
		// Failure and success of a drawable pull both end in refresh.
		refresh();
	}

	@Override
	public void onPulled(int pulldrawableType, Bitmap bitmap, String bookId) {
		refresh();
	}

	/**
	 * 控件删除
	 */
	@Override
	@CallSuper
	public void detachView() {
		if (null == view) {
			return;
		}

		// onRecycle runs while the view is still in its container.
		onRecycle();
		boolean keepView = keepViewOnDetach();

		try {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent instanceof ViewGroup) {
				parent.removeView(view);
			}
		} catch (Exception e) {
			LogManager.logError(e);
		} finally {
			// In finally, so the view is dropped unless kept even when removal throws. Afterwards
			// layout, draw and attachTo treat the paragraph as having no view.
			if (!keepView) {
				view = null;
			}
		}
	}

	public abstract static interface ViewUpdateListener {
		void onViewUpdated();

		void onVisibilityChanged(boolean visible);
	}
}
