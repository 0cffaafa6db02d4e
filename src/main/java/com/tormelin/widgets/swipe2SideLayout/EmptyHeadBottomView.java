/*
 * Supplies a blank view that can serve as either a refresh header or a refresh footer and ignores
 * every pull and animation callback. Only finish acts: it calls layout.onAnimationEnd() at once,
 * so the refresh layout completes without any visible animation.
 */
package com.tormelin.widgets.swipe2SideLayout;

import android.content.Context;
import android.view.View;

public class EmptyHeadBottomView extends View implements RefreshFooter, RefreshHeader {

    public EmptyHeadBottomView(Context context) {
        super(context);
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void reset() {
    }

    @Override
    public void onStartAnimation(float percent, float distance) {

    }

    @Override
    public void onPullingDown(float percent, float distance, float boundHeight) {
    }

    @Override
    public void onPullReleasing(float percent, float distance, float boundHeight) {

    }

    @Override
    public void onPullingUp(float percent, float distance, float boundHeight) {
    }

    @Override
    public void finish(RefreshLayout layout) {
        layout.onAnimationEnd();
    }

    @Override
    public View getView() {
        return this;
    }
}
