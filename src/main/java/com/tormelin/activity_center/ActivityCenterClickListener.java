/*
 * Forwards every click on a view to the activity center's static item-click handler.
 */
package com.tormelin.activity_center;

import android.view.View;

public final class ActivityCenterClickListener implements View.OnClickListener {

    public ActivityCenterClickListener() {
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ActivityCenterAct.onItemClick(view);
    }

    /**
     * The int argument is not used, so this behaves like the no-argument constructor.
     */
    public ActivityCenterClickListener(int i) {
    }
}
