package com.tormelin.common.widget;

import android.view.View;

/**
 * The page flow that a FlowIndicator follows; only its switch callback is used here.
 */
public final class ViewFlow {

	public interface ViewSwitchListener {

		void onSwitched(View view, int position);
	}
}
