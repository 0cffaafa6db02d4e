/*
 * Tracks a tab-selection animation on a TabGroup by setting the group's animating flag when it
 * starts and, when it ends, posting a tab-changed message for the stored index plus an end message
 * to the group's handler.
 */
package com.tormelin.common.view;

import android.view.animation.Animation;

class SelectionAnimationListener implements Animation.AnimationListener {
    public final TabGroup group;
    public final int index;

    public SelectionAnimationListener(TabGroup group, int index) {
        this.group = group;
        this.index = index;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        group.animating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (group.handler != null) {
            // Both messages go out with a 10 ms delay; MSG_TAB_CHANGED carries the tab index in
            // arg1, and the group's handler clears animating when it receives it.
            group.handler.sendMessageDelayed(group.handler.obtainMessage(TabGroup.MSG_TAB_CHANGED, index, 0, null), 10);
            group.handler.sendEmptyMessageDelayed(TabGroup.MSG_ANIM_END, 10);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
