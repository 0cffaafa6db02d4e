package com.tormelin.common.widget;

/**
 * Page indicator driven by a ViewFlow. It receives switch and scroll events, and reads width and
 * page count back through GetViewFlowListener.
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

	/**
	 * Set {@link ViewFlow}, so that it{@link FlowIndicator} can get some
	 * information from it
	 */
	public void setGetViewFlowListener(GetViewFlowListener getViewFlowListener);

	/**
	 * Notification that the position has scrolled
	 */
	public void onScrolled(int h, int v, int oldh, int oldv);

	public interface GetViewFlowListener {

		public int getWidth();

		public int getPageCount();

	}
}
